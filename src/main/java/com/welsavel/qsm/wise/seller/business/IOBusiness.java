/*
 * Sends stock-in and stock-out document detail requests, plus a paged serial-number list for one
 * document line, through the inherited requestServer.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 出入库业务处理
 */
public class IOBusiness extends BaseBusiness {

    /**
     * Only the serial-number request uses a named constant. The two detail requests pass literal
     * action names, which callers must match exactly.
     */
    public static String ACT_IO_SN_Select = "IOBusiness.IOSNSelect";

    public IOBusiness(BaseActivity act) {
        super(act);
    }

    /**
     * 入库单详情
     */
    public void queryIOInDetail(String print, String ioId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("IOId", ioId);
        js.put("Print", print);
        // The in and out detail methods build identical bodies. They differ only in path and
        // action name, so pick the method by document direction.
        requestServer(js, APPUrl.getTransPath(APPUrl.URL_IO_IN_Detail), "IOBusiness.QueryIOINDetail");
    }

    /**
     * 出库单详情
     */
    public void queryIOOutDetail(String print, String ioId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("IOId", ioId);
        js.put("Print", print);
        requestServer(js, APPUrl.getTransPath(APPUrl.URL_IO_OUT_Detail), "IOBusiness.QueryIOOUTDetail");
    }

    /**
     * 出入库明细行的序列号列表（分页）
     */
    public void queryIOSNList(String searchKey, String busiDetailId, String busiType, int page, int rp) throws JSONException {
        JSONObject js = new JSONObject();
        // The document line's id goes under the key "Id" and the business type under "Type". These
        // keys are not named after the parameters.
        js.put("Id", busiDetailId);
        js.put("Type", busiType);
        js.put("SearchKey", searchKey);
        js.put("Page", page);
        js.put("Rp", rp);
        requestServer(js, APPUrl.getTransPath(APPUrl.URL_IO_SN_Select), ACT_IO_SN_Select);
    }
}
