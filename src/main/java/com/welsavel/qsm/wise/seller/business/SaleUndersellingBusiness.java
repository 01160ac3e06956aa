package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.CommonBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 滞销预警
 *
 */
public class SaleUndersellingBusiness extends CommonBusiness {

    /**
     * Used only as the action key for requestServer. The request path is built separately below.
     */
    public static final String ACT_QueryLowSaleList = "Warning/QueryLowSaleList";

    public SaleUndersellingBusiness(BaseActivity ctx) {
        super(ctx);
    }

    // 服务端请求
    /**
     * 滞销预警列表
     * @param branchId 登录机构
     * @param isAdmin 是否为管理员
     * @param dataBranchId 单据机构
     * @param searchBranchId 可查询机构
     * @param searchKey 搜索条件
     * @param page 分页index
     * @param rp 分页条目
     * @throws JSONException
     */
    public void  queryUnderSellingList(String branchId,boolean isAdmin,String dataBranchId,String searchBranchId,String searchKey,int page, int rp) throws JSONException {
        JSONObject json = new JSONObject();
        // The login branch id is sent under the key PermFlag.
        json.put("PermFlag", branchId);
        // isAdmin goes as the string "1" or "0".
        json.put("IsAdmin",isAdmin ? "1" : "0");
        json.put("SearchBranchId", searchBranchId);
        json.put("SearchKey", searchKey);
        json.put("Page", page);
        json.put("Rp", rp);
        requestServer(json, APPUrl.getTransPath("User/Warning/QueryLowSaleList"), ACT_QueryLowSaleList);
    }
}
