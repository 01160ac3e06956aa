/*
 * Holds the business values of one product line (count, price, reference price, amount, tax,
 * discount rate, warehouse and serial numbers), read from JSON by Gson and edited through setters.
 * The getters substitute defaults for missing numbers (count 1, other amounts 0), so calculations
 * made through them never see null. The no-argument setters derive values from one another:
 * setAmt() from price and count, setTaxAmt() from that amount and the tax rate, and
 * setDiscountRate() from price against reference price, so the amount must be set before the tax.
 * Moving to a different warehouse clears the serial numbers, count and derived amounts when a
 * serial list is held.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.DoubleUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

import java.math.BigDecimal;
import java.util.Date;

public class ProductBusiBean {

    /**
     * Count read through getCount falls back to 1 when unset, so an entry with no count is priced
     * as a single unit by setAmt().
     */
    @SerializedName("Count")
    private Double mCount;
    @SerializedName("DiscountRate")
    private Double mDiscountRate;
    @SerializedName("Amt")
    private Double mAmt = 0.0;
    @SerializedName("Price")
    private Double mPrice;
    @SerializedName("RefPrice")
    private Double refPrice = 0.0;
    @SerializedName("TaxRate")
    private Double mTaxRate;
    @SerializedName("TaxAmt")
    private Double mTaxAmt;
    @SerializedName("UnitId")
    private String mUnitId;
    @SerializedName("UnitName")
    private String mUnitName;
    @SerializedName("WarehouseName")
    private String warehouseName;
    @SerializedName("WarehouseId")
    private String warehouseId ;
    /**
     * Any of the four JSON keys fills remark on input; Gson writes it back out under Remark.
     */
    @SerializedName(value = "Remark", alternate = {"SaleRemark", "BuyRemark","ReturnRemark"})
    private String remark;
    @SerializedName("SNList")
    private JsonArray mSnList;

    /**
     * This field has no SerializedName, so Gson matches the JSON key StockCount by the field name
     * itself.
     */
    private double StockCount;
    @SerializedName("PriceType")
    private int mPriceTye;


    private Date mModifyTime = new Date();

    private boolean mIsRedMarked = false;

    public static ProductBusiBean objectFromData(String str) {
        return new Gson().fromJson(str, ProductBusiBean.class);
    }

    public Double getAfterTaxAmt() {
        return DoubleUtil.add(getAmt(), getTaxAmt());
    }

    public Double getAmt() {
        return mAmt == null ? 0 : mAmt;
    }

    public Double getCount() {
        return mCount == null ? 1 : mCount;
    }

    public Double getDiscountRate() {
        return mDiscountRate == null ? 0 : mDiscountRate;
    }

    public Date getModifyTime() {
        return mModifyTime;
    }

    public Double getPrice() {
        return mPrice == null ? 0 : mPrice;
    }

    public int getPriceTye() {
        return mPriceTye;
    }

    public Double getRefPrice() {
        return refPrice == null ? 0 : refPrice;
    }

    public String getRemark() {
        return remark;
    }

    public int getSNCount() {
        return getSnList().size();
    }

    /**
     * When no list was set, each call returns a new empty array, so elements added to it are not
     * kept on the bean; getSNCount then reports 0.
     */
    public JsonArray getSnList() {
        return mSnList == null ? new JsonArray() : mSnList;
    }

    public double getStockCount() {
        return StockCount;
    }

    public Double getTaxAmt() {
        return mTaxAmt == null ? 0 : mTaxAmt;
    }

    /**
     * A null tax amount is shown as zero, formatted to the same number of price decimal digits as
     * a set value.
     */
    public String getTaxAmtStr() {
        if (mTaxAmt == null)
            return StringUtil.parseMoneyEdit("0",
                    UserLoginInfo.getInstances().getPriceDecimalDigits());
        return StringUtil.parseMoneyEdit(mTaxAmt.toString(),
                UserLoginInfo.getInstances().getPriceDecimalDigits());
    }

    public Double getTaxRate() {
        return mTaxRate == null ? 0 : mTaxRate;
    }

    public String getTaxRateStr() {
        if (mTaxRate == null)
            return StringUtil.doubleToString(0.0);
        else return StringUtil.doubleToString(mTaxRate);
    }

    /**
     * 商品单位
     */
    public String getUnitId() {
        return mUnitId == null ? "" : mUnitId;
    }

    /**
     * 业务单位
     */
    public String getUnitName() {
        return mUnitName;
    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return StringUtil.isStringEmpty(warehouseName) ? "" : warehouseName;
    }

    /**
     * 是否有折扣,只是判断为 null, 0也是有折扣(折扣率)
     */
    public boolean hasDiscountRate() {
        return mDiscountRate != null;
    }

    /**
     * True when the entry names a warehouse but carries no id, which is the state
     * setWarehouseIdForOrder leaves when a name is already present.
     */
    public boolean isOrderWarehouse() {
        return StringUtil.isStringEmpty(warehouseId) && StringUtil.isStringNotEmpty(warehouseName);
    }

    public boolean isPriceNull() {
        return mPrice == null;
    }

    public boolean isRedMarked() {
        return mIsRedMarked;
    }

    /**
     * Rounds half up to the user's price decimal digits. BigDecimal.valueOf works from the
     * double's shortest decimal text, so with 2 digits 1.005 becomes 1.01 rather than 1.0.
     */
    public void setAmt(Double amt) {
        int decimalDigits = UserLoginInfo.getInstances().getPriceDecimalDigits();
        mAmt = BigDecimal.valueOf(amt).setScale(decimalDigits, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }

    public void setCount(Double count) {
        mCount = count;
    }

    /**
     * Goes through the string overload so that numeric input is truncated to two decimals exactly
     * like text input.
     */
    public void setDiscountRate(Double discountRate) {
        setDiscountRate(discountRate.toString());
    }

    public void setModifyTime(Date modifyTime) {
        mModifyTime = modifyTime;
    }

    public void setPrice(Double price) {
        mPrice = price;
    }

    public void setPriceTye(int priceType) {
        mPriceTye = priceType;
    }

    public void setRedMarked(Boolean isRedMarked) {
        mIsRedMarked = isRedMarked;
    }

    public void setRefPrice(Double refPrice) {
        this.refPrice = refPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSnList(String snList) {
        mSnList = new JsonParser().parse(snList).getAsJsonArray();
    }

    public void setStockCount(double stockCount) {
        StockCount = stockCount;
    }

    public void setTaxAmt(Double taxAmt) {
        mTaxAmt = taxAmt;
    }

    public void setTaxRate(Double taxRate) {
        mTaxRate = taxRate;
    }

    /**
     * 设置仓库id
     * 老仓库有值, 新仓库为空, 什么都不做
     */
    public void setWarehouseId(String warehouseId) {
        if (StringUtil.isStringNotEmpty(this.warehouseId) && StringUtil.isStringEmpty(warehouseId))
            return;
        // Null is normalised to an empty id before the comparison, so this setter never stores a
        // null id.
        if (warehouseId == null) warehouseId = "";
        // Setting the same id again returns here and leaves serial numbers and counts untouched.
        if (warehouseId.equals(this.warehouseId)) return;
        this.warehouseId = warehouseId;

        //更换仓库,清空序列号和数量
        if (mSnList != null) {
            mSnList = new JsonArray();
            mCount = 0.0;
            setAmt();
            if (mTaxAmt != null) setTaxAmt();
        }
    }

    public void setWarehouseIdForOrder() {
        this.warehouseId = "";
    }

    /**
     * 设置仓库名称
     */
    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public void setCount(String count) {
        this.mCount = StringUtil.strToDouble(count);
    }

    /**
     * 折扣截断保留两位
     */
    public void setDiscountRate(String discountRate) {
        // ROUND_DOWN truncates toward zero: "77.777" becomes 77.77 and "-1.239" becomes -1.23.
        this.mDiscountRate = new BigDecimal(discountRate).setScale(2, BigDecimal.ROUND_DOWN)
                .doubleValue();
    }

    /**
     * Empty text clears the price to null, which isPriceNull reports and getPrice reads as 0.
     */
    public void setPrice(String price) {
        if (StringUtil.isStringEmpty(price)) mPrice = null;
        else mPrice = StringUtil.strToDouble(price);
    }

    public void setRefPrice(String refPrice) {
        this.refPrice = StringUtil.strToDouble(refPrice);
    }

    public void setTaxAmt(String taxAmt) {
        this.mTaxAmt = StringUtil.strToDouble(taxAmt);
    }

    public void setTaxRate(String taxRate) {
        this.mTaxRate = StringUtil.strToDouble(taxRate);
    }

    /**
     * The tax amount is the amount times a percentage rate over 100, so setAmt() has to run first;
     * an amount of 37.5 at rate 13 gives 4.875, stored without rounding.
     */
    public void setTaxAmt() {
        mTaxAmt = DoubleUtil.div(DoubleUtil.mul(getAmt(), getTaxRate()), 100);
    }

    public void setAmt(String amt) {
        setAmt(StringUtil.strToDouble(amt));
    }

    /**
     * The amount is price times count, rounded afterwards by setAmt(Double); a price of 12.5 and a
     * count of 3 give 37.5.
     */
    public void setAmt() {
        setAmt(DoubleUtil.mul(getPrice(), getCount()));
    }

    /**
     * A zero reference price or zero price yields a rate of 100 instead of a division. A price of
     * 7 against a reference of 9 gives 77.77..., which is truncated to 77.77.
     */
    public void setDiscountRate() {
        if (getRefPrice() == 0 || getPrice() == 0) {
            setDiscountRate(100.0);
        } else {
            setDiscountRate(DoubleUtil.mul(100, DoubleUtil.div(getPrice(), getRefPrice())));
        }
    }
}
