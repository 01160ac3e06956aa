/*
 * Holds one product related to another. setData(JSONObject) reads a server record, and
 * setData(Map) reads a map such as the one toMap builds. toJSONObject gives the request form,
 * which carries only the id. productPrice is a combined "price/unit" label, while maxPFPrice and
 * productUnitName keep its two parts separately.
 */
package com.welsavel.qsm.wise.seller.order.product.entity;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RelativeProductEntity implements Serializable {
    private String productId = "";
    private String productName = "";
    /**
     * Built by both setData overloads as "price/unit", for example "12.5/box".
     */
    private String productPrice = "";
    private String productImageUrl = "";
    private int shelf = 0;
    private int productState = 1;
    private String productForm;
    private String propertyList;
    private String productUnitName;
    private String maxPFPrice;
    private String reletedId;

    public String getMaxPFPrice() {
        return maxPFPrice;
    }

    public String getProductForm() {
        return productForm;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public int getProductState() {
        return productState;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public String getPropertyList() {
        return propertyList;
    }

    public String getReletedId() {
        return reletedId;
    }

    /**
     * An entity counts as empty when productId is empty, as it is for a new instance.
     */
    public boolean isEmpty() {
        return StringUtil.isStringEmpty(productId);
    }

    public boolean isShelf() {
        return shelf == 1;
    }

    /**
     * ProductId, ProductName, MaxProductPFPrice, MaxProductUnitName, IsShelf, ProductState and
     * IsDel must be present. The first one missing throws JSONException, which is printed, and the
     * fields after it keep their previous values.
     */
    public void setData(JSONObject jsonObject) {
        try {
            this.productId = jsonObject.getString("ProductId");
            this.productName = jsonObject.getString("ProductName");
            // Locale.CHINA fixes the formatting locale. The two values are inserted as strings, so
            // "12.5" and "box" give "12.5/box".
            this.productPrice = String.format(Locale.CHINA,"%s/%s",
                    jsonObject.getString("MaxProductPFPrice"),
                    jsonObject.getString("MaxProductUnitName"));
            // ProductImg is optional, and without it the current URL, "" by default, is kept.
            this.productImageUrl = jsonObject.has("ProductImg")?jsonObject.getString("ProductImg"):this.productImageUrl;
            this.shelf = jsonObject.getInt("IsShelf");
            this.productState = jsonObject.getInt("ProductState");
            // The value is discarded. The call only makes IsDel a required key, since a missing
            // one throws and stops the remaining reads.
            jsonObject.getInt("IsDel");
            this.productForm = BusiUtil.getValue(jsonObject,"ProductForm");
            this.propertyList = BusiUtil.getValue(jsonObject,"PropertyList");
            this.productUnitName = BusiUtil.getValue(jsonObject,"MaxProductUnitName");
            this.maxPFPrice = BusiUtil.getValue(jsonObject,"MaxProductPFPrice");
            this.reletedId = BusiUtil.getValue(jsonObject, "RelateId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setReletedId(String reletedId) {
        this.reletedId = reletedId;
    }

    /**
     * 返回接口需要的数据
     */
    public JSONObject toJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("relateProductId", productId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public Map<String ,Object> toMap() {
        Map<String ,Object> map = new HashMap<>();
        map.put("ProductId", productId);
        map.put("ProductName", productName);
        map.put("PFPrice", productPrice);
        map.put("ProductImg", productImageUrl);
        // IsHot and IsShelf both carry the shelf value.
        map.put("IsHot", shelf);
        map.put("ProductForm", productForm);
        map.put("PropertyList", propertyList);
        map.put("MaxPFPrice", maxPFPrice);
        map.put("MaxProductUnitName", productUnitName);
        map.put("IsShelf", shelf);
        return map;
    }
    /**
     * Keys that are absent leave the current values, except for the price label, IsShelf,
     * productUnitName and maxPFPrice. The price prefers MaxProductPFPrice and falls back to
     * MaxPFPrice, so a map from toMap with MaxPFPrice "12.5" and MaxProductUnitName "box" yields
     * "12.5/box". A missing value is formatted as "null". productState and reletedId are not read
     * from the map.
     */
    public void setData(Map<String ,Object> map) {
        this.productId = map.containsKey("ProductId")?map.get("ProductId").toString():this.productId;
        this.productName = map.containsKey("ProductName")?map.get("ProductName").toString():this.productName;
        this.productPrice = String.format(Locale.CHINA,"%s/%s",
                map.containsKey("MaxProductPFPrice") ? map.get("MaxProductPFPrice") : map.get("MaxPFPrice"),
                map.get("MaxProductUnitName"));
        this.productImageUrl = map.containsKey("ProductImg")?map.get("ProductImg").toString():this.productImageUrl;
        // IsShelf must be present and hold an Integer, since the cast and the unboxing throw
        // otherwise.
        this.shelf = (Integer) map.get("IsShelf");
        this.productForm = map.containsKey("ProductForm")?map.get("ProductForm").toString():this.productForm;
        this.propertyList = map.containsKey("PropertyList")?map.get("PropertyList").toString():this.propertyList;
        this.productUnitName = BusiUtil.getValueFromMap(map, "MaxProductUnitName");
        this.maxPFPrice = BusiUtil.getValueFromMap(map, "MaxPFPrice");
    }
}
