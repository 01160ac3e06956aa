/*
 * Sends one paged search for customers with opening receivable balances through the inherited
 * requestServer.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户业务处理
 */
public class CustomBusiness extends BaseBusiness {

    private static final String ACT_QueryInitCustom = "CustomBusiness.QueryInitCustom";

    public CustomBusiness(BaseActivity ctx) {
        super(ctx);
    }

    /**
     * 查询初始化客户信息（期初应收欠款）
     */
    public void queryInitCustom(String searchKey, int page, int rp) throws JSONException {
        // A null searchKey sends no SearchKey at all, because org.json's put removes a key whose
        // value is null.
        JSONObject json = new JSONObject();
        json.put("SearchKey", searchKey);
        json.put("Page", page);
        json.put("Rp", rp);
        requestServer(json, APPUrl.getTransPath(APPUrl.URL_QueryInitCustom), ACT_QueryInitCustom);
    }
}
