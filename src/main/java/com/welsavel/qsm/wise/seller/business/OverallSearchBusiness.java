/*
 * Sends search-history requests (query, save, delete), each with its own ACT_ tag. The history
 * type is carried in HisType and the keyword in HisKey.
 */
package com.welsavel.qsm.wise.seller.business;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.CommonBusiness;

import org.json.JSONException;
import org.json.JSONObject;

public class OverallSearchBusiness extends CommonBusiness {


    public static String ACT_querySearchHistory = "OverallSearchBusiness.ACT_querySearchHistory";//查询已有搜索
    public static String ACT_saveSearchHistory = "OverallSearchBusiness.ACT_saveSearchHistory";//保存搜索
    public static String ACT_deleteSearchHistory = "OverallSearchBusiness.ACT_deleteSearchHistory";//删除已有搜索

    public OverallSearchBusiness(BaseActivity ctx) {
        super(ctx);
    }


    /**
     * 删除搜索记录
     * @param hisType
     * @throws JSONException
     */
    public void deleteSearchHistory(String hisType) throws JSONException
    {
        // Only HisType is sent, with no keyword, so the delete request covers a whole history
        // type.
        JSONObject json = new JSONObject();
        json.put("HisType", hisType);
        requestServer(json, APPUrl.getTransPath("User/OverallSearch/DeleteSearchHistoryList"),ACT_deleteSearchHistory);
    }

    /**
     * 查询搜索记录
     * @param hisKey 搜索关键字
     * @param hisType 搜索类型
     */
    public void querySearchHistory(String hisKey,String hisType) throws JSONException
    {
        // With org.json, a null hisKey or hisType removes that key from the body rather than
        // sending a JSON null.
        JSONObject json = new JSONObject();
        json.put("HisType", hisType);
        json.put("HisKey", hisKey);
        requestServer(json, APPUrl.getTransPath("User/OverallSearch/QuerySearchHistoryList"),ACT_querySearchHistory);
    }


    /**
     * 保存搜索
     * @param hisKey 搜索关键字
     * @param hisType 搜索类型
     */
    public void saveSearchHistory(String hisKey,String hisType) throws JSONException
    {
        JSONObject json = new JSONObject();
        json.put("HisKey", hisKey);
        json.put("HisType", hisType);
        requestServer(json, APPUrl.getTransPath("User/OverallSearch/SaveSearchHistory"),ACT_saveSearchHistory);
    }

}
