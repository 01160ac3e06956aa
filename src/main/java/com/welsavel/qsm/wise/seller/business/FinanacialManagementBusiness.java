/*
 * Sends the finance screens' requests for income and expense items and for receipts, payments and
 * balances. Each method builds a JSON body and resolves a path through APPUrl.getTransPath. It
 * then hands both to the inherited requestServer along with one of the public action constants.
 * Listing items, receipt/payment detail and balance lookups take their paths from APPUrl
 * constants. The single-item lookup, save and delete use literal "User/Project/..." paths.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.APPUrl;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 财务管理业务处理
 */
public class FinanacialManagementBusiness extends BaseBusiness {

    public static final String ACT_Project_QueryProject = "FinanacialManagementBusiness.queryProject";
    public static final String ACT_ReceivePay_ReceivePayDetail = "FinanacialManagementBusiness.queryReceiveAndPayDetail";
    /**
     * Unlike its neighbours, this value is not prefixed with the class name. Whoever matches it
     * must use this exact text.
     */
    public static final String ACT_ReceivePay_QueryReceivePayByCSId = "ACT_ReceivePay_QueryReceivePayByCSId";
    public static final String ACT_Project_QueryProjectById = "FinanacialManagementBusiness.queryProjectById";
    public static final String ACT_Project_SaveProject = "FinanacialManagementBusiness.saveProject";
    public static final String ACT_Project_RemoveProject = "FinanacialManagementBusiness.removeProject";

    public FinanacialManagementBusiness(BaseActivity activity) {
        super(activity);
    }

    /**
     * 查询收支项目
     *
     * @param type 1：收入项目 2：支出项目
     */
    public void queryProject(String type, int page, int rp) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("Type", type);
        js.put("Page", page);
        js.put("Rp", rp);
        // Page and Rp are sent as given. With page 2 and rp 20 the body is {"Type": type, "Page":
        // 2, "Rp": 20}.
        String url = APPUrl.getTransPath(APPUrl.URL_Project_QueryProject);
        requestServer(js, url, ACT_Project_QueryProject);
    }

    /**
     * 查询收支项目信息
     */
    public void queryProjectById(String projectId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ProjectId", projectId);
        // The path is a literal relative string rather than an APPUrl constant. saveProject and
        // removeProject use the same "User/Project" prefix.
        requestServer(js, APPUrl.getTransPath("User/Project/QueryProjectById"), ACT_Project_QueryProjectById);
    }

    /**
     * 保存收支项目，ProjectId为空时新增
     */
    public void saveProject(JSONObject project) {
        // The caller's object is sent unchanged as the body, so the caller supplies every key,
        // including ProjectId. Nothing is put here, so this method cannot throw JSONException.
        requestServer(project, APPUrl.getTransPath("User/Project/SaveProject"), ACT_Project_SaveProject);
    }

    /**
     * 删除收支项目
     */
    public void removeProject(String projectId) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ProjectId", projectId);
        // The body holds only the item id, the same shape as queryProjectById. The two requests
        // differ only in path and action name.
        requestServer(js, APPUrl.getTransPath("User/Project/RemoveProject"), ACT_Project_RemoveProject);
    }

    /**
     * 查询收付款单明细
     *
     * @param type 1：收款单 2：付款单
     */
    public void queryReceiveAndPayDetail(String receivePayId, String type) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("ReceivePayId", receivePayId);
        js.put("Type", type);
        String url = APPUrl.getTransPath(APPUrl.URL_detailReceivePay);
        requestServer(js, url, ACT_ReceivePay_ReceivePayDetail);
    }

    /**
     * 根据客户/供应商id查询应收应付
     *
     * @param type 1：客户 2：供应商
     */
    public void queryReceivePayByCSId(String csId, String type, String csName) throws JSONException {
        JSONObject js = new JSONObject();
        js.put("CSId", csId);
        js.put("Type", type);
        // A null csName drops CSName from the body, because org.json removes keys put with a null
        // value.
        js.put("CSName", csName);
        String url = APPUrl.getTransPath(APPUrl.URL_QueryReceivePayByCSId);
        requestServer(js, url, ACT_ReceivePay_QueryReceivePayByCSId);
    }
}
