/*
 * Wraps one line of an existing bill as parsed from JSON; count, amount and price accept the
 * generic key or sale- and purchase-specific keys through Gson alternates. Getters give defaults
 * for missing values: 0 for the already-IO count and price type, "1" for the ratio, and an empty
 * JsonArray for the SN list. getWarehouseId falls back to the old warehouse id. getList parses an
 * array with a plain Gson, while objectFromData uses the GsonUtil-prepared builder.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.GsonUtil;

import java.util.List;

/**
 * 已开单商品详情的包装类
 *
 */

public class ProductBillBean {

    @SerializedName(alternate = {"SaleCount", "BuyCount"}, value = "BillCount")
    private Double mBillCount = 0D;
    /**
     * Field initializers chain from mBillCount, so mAmt, mNoReturnCount, mIOCount and
     * mAlreadyIOCount each start at 0 unless the JSON supplies them.
     */
    @SerializedName(alternate = {"SaleAmt", "BuyAmt"}, value = "Amt")
    private Double mAmt = mBillCount;
    @SerializedName("UnitRatio") // 出库单位换算率
    private String mUnitRatio;
    @SerializedName("NoReturnCount") // 未退货数量
    private Double mNoReturnCount = mAmt;
    @SerializedName(alternate = {"SalePrice", "BuyPrice"}, value = "Price")
    private Double billPrice;
    @SerializedName("TaxRate")
    private Double taxRate;
    @SerializedName("DiscountRate")
    private Double billDiscount;
    @SerializedName("IOCount") // 出库数量(与单据出库有关)
    private Double mIOCount = mNoReturnCount;
    @SerializedName("ProductUnit") // 原始基本单位
    private String unitId;
    @SerializedName("Id")
    private String mDetailId;

    @SerializedName("ProductUnitName")
    private String unitName;
    @SerializedName("PriceType")
    private Integer mPriceType;
    @SerializedName("NeedReturnCount")
    private Double mNeedReturnCount;

    @SerializedName("RefPrice")
    private Double mRefPrice;
    @SerializedName("SNList")
    private JsonArray mSnList;
    /**
     * 类似于iocount, 与出/入库有关的字段
     */
    @SerializedName("AlreadyIOCount")
    private Double mAlreadyIOCount = mIOCount;
    @SerializedName("WarehouseId")
    private String warehouseId;
    @SerializedName("WarehouseName")
    private String warehouseName;
    @SerializedName("OldWarehouseId")
    private String oldWarehouseId;
    /* 是否有仓库权限 true 有  false 无 */
    @SerializedName("WarehousePerm")
    private boolean warehousePerm = true;

    public static List<ProductBillBean> getList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<ProductBillBean>>() {
        }.getType());
    }

    public static ProductBillBean objectFromData(String str) {

        return GsonUtil.ToIntegerDoubleType(new GsonBuilder()).create().fromJson(str, ProductBillBean.class);
    }

    public Double getAlreadyIOCount() {
        return mAlreadyIOCount == null ? 0D : mAlreadyIOCount;
    }

    public Double getAmt() {
        return mAmt;
    }

    public Double getBillCount() {
        return mBillCount;
    }

    public Double getBillDiscount() {
        return billDiscount;
    }

    public Double getBillPrice() {
        return billPrice;
    }

    public String getDetailId() {
        return mDetailId;
    }

    public Double getIOCount() {
        return mIOCount;
    }

    public Double getNeedReturnCount() {
        // When NeedReturnCount is missing, the no-return count is used instead.
        return mNeedReturnCount == null ? getNoReturnCount() : mNeedReturnCount;
    }

    public Double getNoReturnCount() {
        return mNoReturnCount;
    }

    public String getOldWarehouseId() {
        return oldWarehouseId;
    }

    public Integer getPriceType() {
        return mPriceType == null ? 0 : mPriceType;
    }

    public Double getRefPrice() {
        return mRefPrice;
    }

    public JsonArray getSnList() {
        // A new empty array is returned when absent; it is not stored.
        return mSnList == null ? new JsonArray() : mSnList;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getWarehouseId() {
        // An empty current warehouse with a non-empty old one returns the old id; otherwise the
        // current value is returned as is.
        if (StringUtil.isStringEmpty(warehouseId) && StringUtil.isStringNotEmpty(getOldWarehouseId())) {
            return getOldWarehouseId();
        }
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public String getmUnitRatio() {
        // A missing ratio reads as the string "1".
        return mUnitRatio == null ? "1" : mUnitRatio;
    }

    public boolean isPartReturn() {
        // Partial return means some quantity remains returnable but less than was moved. For
        // example, already-IO 10 with no-return 4 gives true, while no-return 0 or 10 gives false.
        return mNoReturnCount < getAlreadyIOCount() && mNoReturnCount > 0.0D;
    }

    public boolean isWarehousePerm() {
        return warehousePerm;
    }

    public void setWarehouseId(String warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setWarehousePerm(boolean warehousePerm) {
        this.warehousePerm = warehousePerm;
    }
}
