/*
 * Carries a snapshot of the selected products from whoever builds it to whoever reads it. The
 * constructor fixes the count and a Gson JSON string of the list. The warehouse, the settle flag
 * and the bill detail are attached afterwards through setters.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.event;

import com.google.gson.Gson;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.BaseProductBean;

import java.util.List;

import org.json.JSONObject;

public class ShowSelectedProductEvent {

    private String warehouseId;
    private String warehouseName;
    private int selectedProductCount;
    private String selectedProductJson;
    private JSONObject billDetail;


    /**
     * Stays false unless setSettle is called, so readers see a non-settle event by default.
     */
    private boolean settle = false;

    /**
     * Both values are taken once here, so later changes to the list are not seen. The count is the
     * number of top-level entries, and a null list fails on size().
     */
    public ShowSelectedProductEvent(List<BaseProductBean> list) {
        this.selectedProductCount = list.size();
        this.selectedProductJson = new Gson().toJson(list);
    }

    /**
     * 获取已选商品数量
     *
     * @return 已选商品数量
     */
    public int getSelectedProductCount() {
        return selectedProductCount;
    }

    /**
     * 获取已选商品列表
     *
     * @return 已选商品列表的json
     */
    public String getSelectedProductJson() {
        return selectedProductJson;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setSettle(boolean settle) {
        this.settle = settle;
    }

    public boolean isSettle() {
        return settle;
    }

    public void setBillDetail(JSONObject mBillDetail) {
        this.billDetail = mBillDetail;
    }

    public JSONObject getBillDetail() {
        return billDetail;
    }
}
