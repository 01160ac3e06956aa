package com.welsavel.qsm.wise.seller.activity.login;

import com.welsavel.qsm.app.core.common.BusiUtil;

/**
 * 演示账号。DEMO_ACCOUNTS 与 DEMO_ACCOUNTS_PASSWORD 的下标依次为 [产品][行业][角色]：
 * 产品下标 1~3 对应产品类型 1~3，其他产品类型用 0；行业下标与 SelectTradeActivity.tradeCodeToStrMap
 * 的顺序一致；角色下标与 DEMO_ROLES 一致
 */
public class DemoAccountConstant {
    /**
     * 演示账号的角色，最后一个（老板）为默认角色
     */
    public static final String[] DEMO_ROLES = {"销售员", "采购员", "库管员", "财务", "老板"};
    public static final int DEMO_DEFAULT_ROLE = 4;

    public static final String[][][] DEMO_ACCOUNTS = new String[4][SelectTradeActivity.tradeCodeToStrMap.size()][DEMO_ROLES.length];
    public static final String[][][] DEMO_ACCOUNTS_PASSWORD = new String[4][SelectTradeActivity.tradeCodeToStrMap.size()][DEMO_ROLES.length];

    static {
        // Demo accounts are numbered 199 + product + trade + role, e.g. product 3, trade 0, role 4
        // is 19903000004; all share one demo password.
        for (int product = 0; product < DEMO_ACCOUNTS.length; product++) {
            for (int trade = 0; trade < DEMO_ACCOUNTS[product].length; trade++) {
                for (int role = 0; role < DEMO_ROLES.length; role++) {
                    DEMO_ACCOUNTS[product][trade][role] = String.format("199%02d%02d%04d", product, trade, role);
                    DEMO_ACCOUNTS_PASSWORD[product][trade][role] = "DEMO_PASSWORD_PLACEHOLDER";
                }
            }
        }
    }

    /**
     * 当前产品类型对应的产品下标
     */
    public static int getProductIndex() {
        int productType = BusiUtil.getProductType();
        return productType >= 1 && productType <= 3 ? productType : 0;
    }
}
