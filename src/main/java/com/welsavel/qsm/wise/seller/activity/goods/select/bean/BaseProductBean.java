/*
 * Turns JSON into a mixed list of package beans and single-product beans, choosing the concrete
 * type from the keys each object carries, and turns lists back into a Gson array. Each bean can
 * hold a bill bean and a business bean. getBillList parses the bill bean from the same JSON object
 * and drops entries whose need-return count is zero. copy round-trips a bean through its own
 * toJson and picks the parser through isNormalProduct.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础产品（商品或套餐）bean类
 */
public abstract class BaseProductBean {

    /**
     * Bill data; getBillList parses it from the same JSON object as the product itself.
     */
    @SerializedName("BillBean")
    private ProductBillBean mBillBean;
    @SerializedName("BusiBean")
    private ProductBusiBean mBusiBean;

    /**
     * Objects with a PackageDetail key become package beans and all others become single-product
     * beans. A string that is not an array gives an empty list, and a bad element ends the loop
     * with the entries added before it.
     */
    public static List<BaseProductBean> getBillList(String jsonArray) {
        List<BaseProductBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.has("PackageDetail")) {
                    ProductBillBean billBean = ProductBillBean.objectFromData(object.toString());
                    // Entries whose need-return count is zero are left out, so an array of three
                    // with one zero count yields two beans.
                    if (billBean.getNeedReturnCount() != 0) {
                        BaseProductBean bean = ProductPackageBean.objectFromData(object.toString());
                        // Attach the separately parsed bill bean so callers can read its counts
                        // through getBillBean.
                        bean.setBillBean(billBean);
                        list.add(bean);
                    }
                } else {
                    ProductBillBean billBean = ProductBillBean.objectFromData(object.toString());
                    if (billBean.getNeedReturnCount() != 0) {
                        BaseProductBean bean = ProductBean.objectFromData(object.toString());
                        bean.setBillBean(billBean);
                        list.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Unlike getBillList, this classifies by the PTId key, keeps every entry and attaches no bill
     * bean; on a JSON error it returns what was parsed before it.
     */
    public static List<BaseProductBean> getList(String jsonArray) {
        List<BaseProductBean> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                if (object.has("PTId")) {
                    ProductPackageBean bean = ProductPackageBean.objectFromData(object.toString());
                    list.add(bean);
                } else {
                    ProductBean bean = ProductBean.objectFromData(object.toString());
                    list.add(bean);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns null when the string is not a JSON object, so callers must check the result.
     */
    public static BaseProductBean objectFromData(String str)  {
        try {
            JSONObject object = new JSONObject(str);
            if (object.has("PackageDetail")) {
                return ProductPackageBean.objectFromData(object.toString());
            } else {
                return ProductBean.objectFromData(object.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JsonArray toJson(List<BaseProductBean> list) {
        JsonArray array = new JsonArray();
        // A null list gives an empty array rather than null.
        if (list == null)
            return array;
        Gson gson = new Gson();
        // Gson serializes the list by reflection, and the string is parsed again into a JsonArray
        // tree.
        String str = gson.toJson(list);
        return new JsonParser().parse(str).getAsJsonArray();
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract CharSequence getName();

    public abstract void setName(String name);

    public abstract CharSequence getCompleteName();

    public abstract CharSequence getSpannableStringCompleteName();

    /**
     * Defaults to false, so copy parses any bean as a package unless a subclass overrides this.
     */
    public boolean isNormalProduct() {
        return false;
    }

    /**
     * Builds a new instance by round-tripping through the subclass's toJson, so only what toJson
     * writes and objectFromData reads carries over.
     */
    public BaseProductBean copy() {
        if (isNormalProduct()) {
            return ProductBean.objectFromData(toJson());
        } else {
            return ProductPackageBean.objectFromData(toJson());
        }
    }


    public ProductBillBean getBillBean() {
        return mBillBean;
    }

    public void setBillBean(ProductBillBean billBean) {
        mBillBean = billBean;
    }

    public abstract String toJson();

    public ProductBusiBean getBusiBean() {
        return mBusiBean;
    }

    public void setBusiBean(ProductBusiBean busiBean) {
        mBusiBean = busiBean;
    }
}
