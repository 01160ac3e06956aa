/*
 * Builds JSON bodies for sales queries (stock, prices, product visibility and sale lookup) and
 * sends each one to a fixed server path through AsyncRequestUtil. Most methods pass the caller's
 * callback straight through. queryProductPriceWithContact filters and relabels the price rows
 * first, and the single-product queryProductStock passes on only the first stock entry. Several
 * bodies read the logged-in user, the branch and price settings from UserLoginInfo and BusiUtil at
 * call time. A JSONException while filling a body is printed and the request still goes out.
 */
package com.welsavel.qsm.wise.seller.repository;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.SuccessCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.PriceBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.ProductBean;

import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleRepository {

    public static void queryProductAllStock(SuccessCallBack successCallBack, String productId) {
        JSONObject request = new JSONObject();
        try {
            request.put("ProductId", productId);
            request.put("UserId", UserLoginInfo.getInstances().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Product/ACommodityWarehouseStockSum");
    }

    public static void queryProductIsCanLook(SuccessCallBack successCallBack, String id, String clientId, boolean isOpenContact) {
        JSONObject request = new JSONObject();
        try {
            // Without the contact flag the id is sent as PTId, and with it as ProductId. ClientId
            // is sent either way.
            if (!isOpenContact) {
                request.put("PTId", id);
            } else {
                request.put("ProductId", id);
            }
            request.put("ClientId", clientId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Client/QueryProductCanLook");
    }

    public static void queryProductListBusiPrice(SuccessCallBack successCallBack, List<ProductBean> productBeans, String storageId, String clientName, int flagPrice) {
        JSONArray productList = new JSONArray();
        // Adds one entry per product with its unit id and product id. An entry that fails to build
        // is skipped and the rest still go out. An empty list sends an empty ProductList.
        for (ProductBean storeBean : productBeans) {
            try {
                JSONObject package1 = new JSONObject();
                package1.put("UnitId", storeBean.getProductUnit());
                package1.put("ProductId", storeBean.getProductId());
                productList.put(package1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        JSONObject request = new JSONObject();
        try {
            request.put("WarehouseId", storageId);
            request.put("ContactName", clientName);
            // Both flags go out here as the strings "1" and "0".
            request.put("IsOpenClientRankPrice", UserLoginInfo.getInstances().isOpenClientRankPrice() ? "1" : "0");
            request.put("HasClientPricePerm", BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice) ? "1" : "0");
            request.put("BranchId", UserLoginInfo.getInstances().getBranchId());
            request.put("ProductList", productList);
            // Any nonzero flagPrice maps to SaleType "2", and zero maps to "1".
            request.put("SaleType", flagPrice != 0 ? "2" : "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Product/QueryProductPackageDetailPrice");
    }

    public static void queryProductNearPriceAndUnitByClient(SuccessCallBack successCallBack, int saleType, int priceType, String productId, String clientName, int productType, String branchId, boolean isOpenContact) {

        // Folds sale types before sending: 4 becomes 3 and 2 becomes 1, while other values pass
        // through. For example, 4 becomes 3 in the first step and the second step leaves it as 3.
        saleType = (saleType == 4 ? 3 : saleType);
        saleType = (saleType == 2 ? 1 : saleType);

        JSONObject request = new JSONObject();
        try {
            // The folded saleType goes out as Type, priceType as Position, clientName as CSName
            // and productType as SaleType.
            request.put("Type", saleType);
            request.put("Position", priceType);
            request.put("ProductId", productId);
            request.put("CSName", clientName);
            request.put("SaleType", productType);
            request.put("BranchId", branchId);
            request.put("OnlySpecial", isOpenContact ? "1" : "0");
            // These two flags are sent as JSON booleans, unlike the string flags in
            // queryProductListBusiPrice.
            request.put("HasClientPricePerm", BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice));
            request.put("IsOpenClientRankPrice", UserLoginInfo.getInstances().isOpenClientRankPrice());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Product/QueryProductNearPriceAndUnitByClient");
    }

    public static void queryProductPriceWithContact(SuccessCallBack successCallBack, int saleType, String productId, String unitId, String clientName) {
        JSONObject request = new JSONObject();
        try {
            request.put("Type", saleType);
            request.put("ProductUnit", unitId);
            request.put("ProductId", productId);
            request.put("CSName", clientName);
            request.put("BranchId", UserLoginInfo.getInstances().getBranchId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The callback is wrapped so the caller sees only rows whose Price is not empty.
        AsyncRequestUtil.getInstance().request(businessData -> {
            JSONArray data = businessData.getJSONArray("Data");
            JSONArray array = new JSONArray();
            for (int i = 0; i < data.length(); i++) {
                JSONObject jsonObject = data.getJSONObject(i);
                if (StringUtil.isStringNotEmpty(BusiUtil.getValue(jsonObject, "Price"))) {
                    // Type 99 rows are relabelled by ClientRank: ranks 1, 2 and 3 become the
                    // matching PriceBean client price types, and any other rank keeps 99.
                    if (jsonObject.getInt("Type") == 99) {
                        if (jsonObject.getInt("ClientRank") == 1) {
                            jsonObject.put("Type", PriceBean.PriceType.CLIENT_PRICE_1.getValue());
                        } else if (jsonObject.getInt("ClientRank") == 2) {
                            jsonObject.put("Type", PriceBean.PriceType.CLIENT_PRICE_2.getValue());
                        } else if (jsonObject.getInt("ClientRank") == 3) {
                            jsonObject.put("Type", PriceBean.PriceType.CLIENT_PRICE_3.getValue());
                        }
                    }
                    array.put(jsonObject);
                }
            }
            // Data is replaced in the response object itself before forwarding, so the caller gets
            // the same object holding the filtered array.
            businessData.put("Data", array);
            successCallBack.onSuccess(businessData);
        }, request, "User/Product/QueryProductNearPrice");
    }

    /**
     * 获取库存
     *
     * @param successCallBack
     * @param storageId
     * @param productId
     */
    public static void queryProductStock(SuccessCallBack successCallBack, String storageId, String productId) {
        JSONObject request = new JSONObject();
        JSONArray productInfo = new JSONArray();
        JSONObject object = new JSONObject();
        try {
            object.put("WarehouseId", storageId);
            object.put("ProductId", productId);
            productInfo.put(object);
            request.put("ProductInfo", productInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(businessData -> {
            // The caller receives only the first Data element, not the whole response. The error
            // handler below does nothing, so on failure the callback is never called.
            successCallBack.onSuccess(businessData.getJSONArray("Data").getJSONObject(0));
        }, businessError -> {
        }, request, "User/Product/QueryProductListStockByIsMultiWarehouseId");
    }

    public static void querySaleDetail(SuccessCallBack successCallBack, String saleId, int isFlag) {
        JSONObject request = new JSONObject();
        try {
            request.put("SaleId", saleId);
            // FlagReturn is always "1" and Print is always empty. Only IsRemoveStopPtProduct
            // varies, taking isFlag.
            request.put("FlagReturn", "1");
            request.put("Print", "");
            request.put("IsRemoveStopPtProduct", isFlag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Sale/QuerySaleById");
    }

    public static void querySaleId(SuccessCallBack successCallBack, String saleNo) {
        JSONObject request = new JSONObject();
        try {
            // The sale number goes out under the SaleId key. For product type 51 the body also
            // asks for the online order id.
            request.put("SaleId", saleNo);
            if (BusiUtil.getProductType() == 51) {
                request.put("IsReturnOnlineOrderId", true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Sale/QuerySaleIdBySaleNo");
    }

    /**
     * 获取库存
     *
     * @param successCallBack
     * @param storageId
     * @param selectedProductsIds
     */
    public static void queryProductStock(SuccessCallBack successCallBack, String storageId, Set<String> selectedProductsIds) {
        JSONObject request = new JSONObject();
        JSONArray productInfo = new JSONArray();
        try {
            // Adds one ProductInfo entry per id, all for the same warehouse, and an empty set
            // sends an empty array. Unlike the single-product overload, the whole response goes to
            // the callback.
            for (String id : selectedProductsIds) {
                JSONObject object = new JSONObject();
                object.put("WarehouseId", storageId);
                object.put("ProductId", id);
                productInfo.put(object);
            }

            request.put("ProductInfo", productInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(successCallBack, request, "User/Product/QueryProductListStockByIsMultiWarehouseId");
    }
}
