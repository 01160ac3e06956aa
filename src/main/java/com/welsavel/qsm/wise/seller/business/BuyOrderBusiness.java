/*
 * Builds the request that loads one purchase order by its id and sends it through the inherited
 * requestServer.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进货订单业务处理
 */
public class BuyOrderBusiness extends BaseBusiness {

    public BuyOrderBusiness(BaseActivity act) {
        super(act);
    }

    /**
     * 根据进货订单id查询订单数据
     */
    public void queryBuyOrderById(String buyId, String flagReturn) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("BuyId", buyId);
        // FlagReturn is sent only when StringUtil.isStringNotEmpty accepts it. Otherwise the key
        // is absent from the body instead of being blank.
        if (StringUtil.isStringNotEmpty(flagReturn)) {
            js.put("FlagReturn", flagReturn);
        }
        // The action name is a string literal here, so any code matching this reply must use
        // exactly the same text.
        requestServer(js, APPUrl.getTransPath(APPUrl.URL_SaleAndStorage_BuyOrder_QueryBuyOrderById), "ACT_BuyOrder_QueryBuyOrderById");
    }
}
