package com.welsavel.qsm.wise.seller.activity.setting.config;

/**
 * @Description: 系统设置枚举
 */
public enum Config {
    IO(1),                              // 出入库（编码取自空缺的编号）
    SN(2),                              // 序列号
    HX(3),                              // 核销方式
    ZQ(4),                              // 账期
    BUY_TAX(5),                         // 进货税率
    SALE_TAX(6),                        // 销售税率
    ALLOW_NEGATIVE(7),                 // 负库存
    CHECK_LOW_SALE(8),                  // 最低售价控制
    SALE_AUTO_COMPLETE_AMT(9),          // 销售单自动完成收款
    SALERETURN_AUTO_COMPLETE_AMT(60),   // 退货单自动完成退款
    BUY_AUTO_COMPLETE_AMT(10),           // 进货单自动完成结算
    SHARE_CLIENT(11),                   // 客户共享
    SHARE_SUPPLIERS(12),                // 供应商共享
    PRICE_DECIMAL(13),                  // 单价小数控制
    NUMBER_DECIMAL(14),                 // 数量小数控制
    STAPLE_UNIT(15),                    // 主辅单位
    LOWER_SALE_TYPE(49),               // 销售低于最低售价时的处理
    MULTI_WAREHOUSE(16),                // 多仓库
    CLIENT_RANK(17),                    // 客户等级
    ODD(18),                            // 零头处理
    SALERETURNODD(51),                     // 退货零头处理
    SALE_DETAIL_DISCOUNT(20),           // 明细折扣
    REDPACKET(21),                      // 红包
    ACTIVITY(99),                       // 活动
    HOUSEHOLD_ACTIVITY(100),            // 快消活动
    INTELLIGENTSELECTWAREHOUSE(34),     // 智能选择仓库

    SaleReturnCountConfig(35),   // 退货和零售单独设置
    IsOpenQuickAddClient(53),    // 开启快速新增客户
    IsGenMutiInstallOrder(55),   // 下单后立即生成多次安装单
    IsAllowClientTelRepeat(54),  // 允许新增客户联系电话重复,
    SALE_NEAR_PRICE(58),         // 允许销售开单参考最近售价
    BUY_NEAR_PRICE(61),          // 允许进货开单参考最近售价
    SALEORDER_UPDATE_PRICE(59);  // 销售根据订单转单时更新商品定价到订单价格

    /**
     * Each constant carries a fixed numeric code, and codes do not follow declaration order
     * (SALERETURN_AUTO_COMPLETE_AMT is 60 but comes before BUY_AUTO_COMPLETE_AMT at 10), so use
     * getCode(), never ordinal().
     */
    Config(int code) {
        this.code = code;
    }

    private int code;

    /**
     * Returns the code set at declaration; it is never reassigned.
     */
    public int getCode() {
        return code;
    }
}
