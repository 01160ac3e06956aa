/*
 * Builds the request that loads one sales order by id and sends it through the inherited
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
 * 销售订单业务处理
 */
public class SaleOrderBusiness extends BaseBusiness {

    public SaleOrderBusiness(BaseActivity act) {
        super(act);
    }

    /**
     * 根据订单id查询订单数据
     */
    public void querySaleOrderById(String id, String flagReturn, String print) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("SaleId", id);
        // FlagReturn is sent only when StringUtil.isStringNotEmpty accepts it. Otherwise the key
        // is absent rather than blank.
        if (StringUtil.isStringNotEmpty(flagReturn)) {
            js.put("FlagReturn", flagReturn);
        }
        // Print is put every time, unlike FlagReturn. A null value still leaves it out, since
        // org.json's put removes null-valued keys.
        js.put("Print", print);
        requestServer(js, APPUrl.getTransPath(APPUrl.URL_SaleOrder_QuerySaleOrderById), "ACT_SaleOrder_QuerySaleOrderById");
    }
}
