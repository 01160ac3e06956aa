/*
 * Sends the online-store customer analytics requests. Four of the five calls start from a
 * date-filter body built fresh by dateParam. The paged detail call adds search, sort and paging
 * keys to that body, and the summary call sends an empty object. A failure while filling a body is
 * printed, and the request is still sent with whatever keys were set.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网店客户分析报表业务处理
 */
public class ReportBusiness extends BaseBusiness {

    /**
     * These action names are private, so callers can't refer to them from outside this class.
     */
    private static final String ACT_QuerySituation = "ACT_QuerySituation";
    private static final String ACT_QueryVisitTrend = "ACT_QueryVisitTrend";
    private static final String ACT_QueryInvClient = "ACT_QueryInvClient";
    private static final String ACT_QueryClientComponent = "ACT_QueryClientComponent";
    private static final String ACT_QueryInvClientDetail = "ACT_QueryInvClientDetail";

    public ReportBusiness(BaseActivity ctx) {
        super(ctx);
    }

    /**
     * 查询网店概况（客户数、订货数、今日访问与订货）
     */
    public void queryClientComponentDetail() {
        // An empty JSONObject, not null, is sent as the body, because the summary takes no
        // filters.
        requestServer(new JSONObject(), APPUrl.getTransPath(APPUrl.URL_QuerySitudation), ACT_QuerySituation);
    }

    /**
     * 查询访问与订货趋势；selectDateType 为空时按起止日期查询
     */
    public void queryVisitTrend(String selectDateType, String startDate, String endDate) {
        // The same dateParam body shape is used by queryInvClient and queryClientComponent. Only
        // path and action name tell the three apart.
        requestServer(dateParam(selectDateType, startDate, endDate), APPUrl.getTransPath(APPUrl.URL_QueryVisitTrend), ACT_QueryVisitTrend);
    }

    /**
     * 查询业务员发展客户
     */
    public void queryInvClient(String selectDateType, String startDate, String endDate) {
        requestServer(dateParam(selectDateType, startDate, endDate), APPUrl.getTransPath(APPUrl.URL_QueryInvClient), ACT_QueryInvClient);
    }

    /**
     * 查询网店客户构成
     */
    public void queryClientComponent(String selectDateType, String startDate, String endDate) {
        requestServer(dateParam(selectDateType, startDate, endDate), APPUrl.getTransPath(APPUrl.URL_QueryClientComponent), ACT_QueryClientComponent);
    }

    /**
     * 查询业务员发展客户详细，分页
     */
    public void queryInvClientDetail(String selectDateType, String startDate, String endDate, String searchKey,
                                     String sortName, String sortOrder, int page, int rp) {
        // Paging and sort keys are added to the fresh date body. With page 1 and rp 20 the body
        // holds the three date keys plus SearchKey, SortName, SortOrder, Page 1 and Rp 20.
        JSONObject json = dateParam(selectDateType, startDate, endDate);
        try {
            json.put("SearchKey", searchKey);
            json.put("SortName", sortName);
            json.put("SortOrder", sortOrder);
            json.put("Page", page);
            json.put("Rp", rp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestServer(json, APPUrl.getTransPath(APPUrl.URL_QueryInvClientDetail), ACT_QueryInvClientDetail);
    }

    /**
     * Returns a new object on every call, so adding keys never affects another request. With a
     * null selectDateType that key is omitted, because org.json removes null values, and only
     * StartDate and EndDate are sent.
     */
    private JSONObject dateParam(String selectDateType, String startDate, String endDate) {
        JSONObject json = new JSONObject();
        try {
            json.put("SelectDateType", selectDateType);
            json.put("StartDate", startDate);
            json.put("EndDate", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
