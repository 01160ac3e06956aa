/*
 * Builds JSON request bodies for purchase-order queries and sends each one to a fixed server path
 * through the shared AsyncRequestUtil, passing the caller's callback through unchanged. Every
 * method is static and no state is kept. A JSONException while filling a body is only printed, and
 * the request is still sent with whatever keys were added.
 */
package com.welsavel.qsm.wise.seller.repository;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.SuccessCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyRepository {
    public static void queryBuyById(SuccessCallBack successCallBack, String buyId, String flagReturn) {
        JSONObject request = new JSONObject();
        try {
            request.put("BuyId", buyId);
            request.put("FlagReturn", flagReturn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Buy/QueryBuyById");
    }

    public static void queryBuyIdByBuyNo(SuccessCallBack successCallBack, String buyNo) {
        JSONObject request = new JSONObject();
        try {
            request.put("BuyNo", buyNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Buy/QueryBuyIdByBuyNo");
    }

    public static void queryProductNearPriceAndUnitBySupplier(SuccessCallBack successCallBack, int supplierType, int buyType, String productId, String supplierName, int saleType, String branchId) {

        JSONObject request = new JSONObject();
        try {
            // Parameter names differ from the keys sent: supplierType goes out as Type, buyType as
            // Position, supplierName as CSName and saleType as SaleType.
            request.put("Type", supplierType);
            request.put("Position", buyType);
            request.put("ProductId", productId);
            request.put("CSName", supplierName);
            request.put("SaleType", saleType);
            // An empty branchId falls back to the logged-in user's branch at call time.
            request.put("BranchId", StringUtil.isStringEmpty(branchId) ? UserLoginInfo.getInstances().getBranchId() : branchId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Product/GetBuyNearUnitBySupplier");
    }


}
