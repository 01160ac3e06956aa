/*
 * Builds JSON request bodies for server calls and passes each to BaseBusiness.requestServer
 * together with a path and an action tag. The tags are public static strings, so response handlers
 * can tell which request a reply belongs to. Most paths are wrapped by APPUrl.getTransPath, while
 * savePageLog, queryIOState, getMainActivity and insertDeepLinkRecord pass their paths unchanged.
 * User id, admin status and permission flag come from the UserLoginInfo singleton at the moment of
 * each call.
 */
package com.welsavel.qsm.app.core.common;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.business.BaseBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonBusiness extends BaseBusiness {

    public CommonBusiness(BaseActivity mActivity) {
        super(mActivity);
    }

    //添加快速搜索
    public static String ACT_searchList = "CommonBusiness.searchList";
    /**
     * Tag values are only identifiers matched by callers, not URLs, even where they resemble
     * paths.
     */
    public static String ACT_OverallsearchProductDetail = "CommonBusiness.ACT_OverallsearchProductDetail";
    public static String ACT_StoreReserve_GetSOBState = "ACT_StoreReserve_GetSOBState";
    public static String ACT_SavePageLog = "ACT_SavePageLog";
    public static String ACT_GetMainActivity = "ACT_GetMainActivity";
    //获取余额列表信息
    public static String ACT_QueryBalanceList = "Balance/QueryBalanceList";
    public static String ACT_AccountPeriod_QueryClientOverdue = "AccountPeriod_QueryClientOverdue";
    public static String ACT_OperateLog_InsertLog = "OperateLog.InsertLog";
    public static String ACT_Query_IO_State = "CommonBusiness.queryIOState";
    public static String ACT_QueryAllSysConfig = "SystemConfig/QueryAllSysConfig";
    public static String ACT_Common_InsertDeepLinkRecord = "CommonBusiness.InsertDeepLinkRecord";
    public static String ACT_QueryEmployee = "CommonBusiness.queryEmployee";
    public static String ACT_QueryShopGuide = "CommonBusiness.queryShopGuide";
    public static String ACT_Query_Sn_Detail = "CommonBusiness.querySnDetail";
    /**
     * 快速搜索请求
     *
     * @param FromScan
     * @param billType
     * @param searchType
     * @param searchKey
     * @param CurPage
     * @param PageSize
     * @throws JSONException
     */
    public void searchList(String FromScan, String billType, String searchType, String searchKey, int CurPage, int PageSize) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("FromScan", FromScan);
        params.put("BillType", billType);
        // searchKey must not be null, because it is trimmed before being sent.
        params.put("SearchKey", searchKey.trim());
        params.put("SearchType", searchType);
        // Admins send an empty BillTypeList. Other users send their permitted bill types joined
        // with commas, e.g. [1, 5, 9] becomes "1,5,9", and an empty permission array gives "".
        if (UserLoginInfo.getInstances().getIsAdmin()) {
            params.put("BillTypeList", "");
        } else {
            JSONArray array = BusiUtil.getOverallSearchBillPermission();
            StringBuffer BillTypeList = new StringBuffer();
            for (int i = 0; i < array.length(); i++) {
                // The comma goes after every element except the last, so the list has no trailing
                // separator.
                if (i != array.length() - 1)
                    BillTypeList.append(array.get(i) + ",");
                else
                    BillTypeList.append(array.get(i));
            }
            params.put("BillTypeList", BillTypeList.toString());
        }
        params.put("UserId", UserLoginInfo.getInstances().getUserId());
        params.put("Page", CurPage);
        params.put("Rp", PageSize);
        params.put("UserId", UserLoginInfo.getInstances().getUserId());

        //产品类型不为2且非管理员时加上PermFlag权限码
        if (BusiUtil.getProductType() != 2 && !UserLoginInfo.getInstances().getIsAdmin()) {
            // PermFlag is added only when the product type is not 2 and the user is not an admin.
            params.put("PermFlag", UserLoginInfo.getInstances().getPermFlag());
        }

        requestServer(params, APPUrl.getTransPath("User/Query/SearchList"), ACT_searchList);
    }


    /**
     * Catches every exception, so a failure to build or send is only printed and never reaches the
     * caller.
     */
    public void savePageLog(String FunId) {
        try {
            JSONObject params = new JSONObject();
            params.put("FunId", FunId);
            requestServer(params, "User/Common/InsertPageLog", ACT_SavePageLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void queryBalanceList() throws JSONException {
        JSONObject params = new JSONObject();
        params.put("UserId", UserLoginInfo.getInstances().getUserId());
        requestServer(params, APPUrl.getTransPath("User/Balance/QueryBalanceList"), ACT_QueryBalanceList);
    }

    /**
     * @param BillType
     * @param warehouseId
     * @param ProductId
     * @throws JSONException
     */
    public void searchProductDetail(String BillType, String warehouseId, String ProductId) throws JSONException {
        // The body carries warehouse, product and current user id.
        JSONObject params = new JSONObject();
        params.put("WarehouseId", warehouseId);
        params.put("ProductId", ProductId);
        params.put("UserId", UserLoginInfo.getInstances().getUserId());
        requestServer(params, APPUrl.getTransPath("User/Common/SearchProductDetail"), ACT_OverallsearchProductDetail);
    }

    public void getSOBState(String SOBId) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("SOBId", SOBId);
        requestServer(params, APPUrl.getTransPath("User/StoreReserve/GetSOBState"), ACT_StoreReserve_GetSOBState);
    }

    public void insertLog(String moduleId, String desc, String busiId, String busiNo, String clientName) {
        JSONObject params = new JSONObject();
        // On a JSONException the request is still sent with the fields put before the failure.
        try {
            params.put("MoudleId", moduleId);
            params.put("OperateDesc", desc);
            params.put("BusiId", busiId);
            params.put("BusiNo", busiNo);
            params.put("BusiName", clientName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call is outside the try block, so it runs even when building the parameters failed.
        requestServer(params, APPUrl.getTransPath("User/Common/InsertLog"), ACT_OperateLog_InsertLog);
    }

    public void queryAllSysConfig(boolean isChangeSob) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("IsChangeSOB", isChangeSob);
        requestServer(params, APPUrl.getTransPath("User/SystemConfig/QueryAllSysConfig"), ACT_QueryAllSysConfig);
    }


    public void queryIOState(String userId, String endDate) throws JSONException {
        // Raw path, not passed through getTransPath; only userId goes into the body.
        String url = "User/IO/QueryIOState";
        JSONObject params = new JSONObject();
        params.put("UserId", userId);
        requestServer(params, url, ACT_Query_IO_State);
    }

    public void  getMainActivity() throws JSONException{
        // Sends an empty body; the server gets no user-specific fields from this call.
        JSONObject params = new JSONObject();
        requestServer(params, "User/Main/GetMainActivity", ACT_GetMainActivity);
    }

    public void insertDeepLinkRecord(String recordId, String contactId, String userId, int type) throws JSONException {
        JSONObject params = new JSONObject();
        params.put("ContactId",contactId);
        params.put("RecordId",recordId);
        params.put("UserId",userId);
        // Type is sent as a JSON number, not a string.
        params.put("Type",type);
        requestServer(params, "User/Common/InsertDeepLinkRecord", ACT_Common_InsertDeepLinkRecord);
    }

}
