/*
 * Builds JSON bodies for product class and unit queries and sends each one to a fixed server path
 * through AsyncRequestUtil with the caller's callback. The methods are static and share no state.
 * A JSONException while filling a body is printed and the request still goes out.
 */
package com.welsavel.qsm.wise.seller.repository;

import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.SuccessCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductRepository {

    public static void queryProductClass(SuccessCallBack successCallBack, String parentClassId) {
        JSONObject request = new JSONObject();
        try {
            request.put("ParentClassId", parentClassId);
            // Paging values are fixed at page 1 with Rp set to Integer.MAX_VALUE, so callers
            // cannot ask for another page.
            request.put("Page", 1);
            request.put("Rp", Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/ProductClass/QueryProductClassList");
    }

    /**
     * This method and queryTopClassIdByProductId call two paths of the same ProductClassSetting
     * service. One is keyed by a class id, the other by the productIds string as given.
     */
    public static void queryTopClassId(SuccessCallBack successCallBack, String classId) {
        JSONObject request = new JSONObject();
        try {
            request.put("ClassId", classId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/ProductClassSetting/GetTopClassId");
    }

    public static void queryTopClassIdByProductId(SuccessCallBack successCallBack, String productIds) {
        JSONObject request = new JSONObject();
        try {
            request.put("ProductIds", productIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/ProductClassSetting/GetTopClassIdByProductId");
    }

    public static void queryUnitListByProductId(SuccessCallBack successCallBack, String productId) {
        JSONObject request = new JSONObject();
        try {
            request.put("ProductId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Product/QueryUnitListByProductId");
    }
}
