/*
 * Describes one unit of a product, mapped by Gson from server JSON: its id, name, ratio to the
 * main unit, barcode and a set of prices. Most getters replace a missing value with a default,
 * such as 0, 1 or another price. getBusiPrice selects one price and its PriceType for a given
 * document type. Each candidate is tried in a fixed priority order, and the choice is gated by
 * permission checks from BusiUtil and settings from UserLoginInfo. Static helpers find a unit by
 * id, falling back to the main unit, mark the selected unit in a list, convert a list to a
 * JsonArray and find the main unit's name.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.PriceBean.PriceType;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.GsonUtil;

import java.util.List;

/**
 * 单位类。
 */
public class UnitBean {
    /**
     * Compared case-insensitively by isSame; it must be non-null for any lookup through isSame, or
     * toLowerCase throws a NullPointerException.
     */
    @SerializedName("UnitId")
    private String mUnitId;

    @SerializedName("UnitName")
    private String mUnitName;          // 单位名称

    @SerializedName("UnitRatio")
    private Double mUnitRatio;         // 与主单位的比率

    @SerializedName("IsMainUnit")
    private Integer mIsMainUnit;

    @SerializedName("BarCode")
    private String  mBarCode;

    @SerializedName("SalePrice")
    private Double mSalePrice;        // 零售价

    /**
     * When parsing, Gson accepts either "PFPrice" or "NormalPFPrice". When writing, Gson always
     * uses the value name, "PFPrice".
     */
    @SerializedName(alternate = "NormalPFPrice", value="PFPrice")//多种解析
    private Double mPFPrice;          //单位批发价

    @SerializedName("BuyPrice")
    private Double mBuyPrice;         // 进货价

    @SerializedName("ClientPrice")
    private Double mClientPrice;      // 客户价

    @SerializedName("NearPrice")
    private Double mNearPrice;        // 最近一次交易单价

    @SerializedName("LowerPrice")
    private Double mLowerPrice;        //单位最低售价

    @SerializedName("SpecialPrice")
    private Double mSpecialPrice;         // 特价

    @SerializedName("IsDecimal")
    private Integer mIsDecimal;        // 是否支持小数

    @SerializedName("IsSpecial")
    private Integer mIsSpecial;        // 是否特价

    @SerializedName("PFPrice1")
    private Double mPFPrice1;          //批发价格1

    @SerializedName("PFPrice2")
    private Double mPFPrice2;          //批发价格2

    @SerializedName("PFPrice3")
    private Double mPFPrice3;          //批发价格3

    @SerializedName("LSPrice")
    private Double mLsPrice;	       	  //零售价格

    /**
     * This field has no SerializedName, so Gson reads and writes it under the name "isSelected".
     * If the input JSON lacks it, the initializer leaves it false.
     */
    private boolean isSelected = false; // 是否选中

    /**
     * Both ids are lower-cased with the default locale before comparison, so "AB12" matches
     * "ab12". A null on either side throws a NullPointerException.
     */
    public boolean isSame(String unitId) {
        return mUnitId.toLowerCase().equals(unitId.toLowerCase());
    }

    public static UnitBean objectFromData(String str) {
        // Parsing goes through a builder configured by GsonUtil.ToIntegerDoubleType, whereas
        // toJson below uses a plain Gson, so reading and writing are not configured alike.
        return GsonUtil.ToIntegerDoubleType(new GsonBuilder()).create().fromJson(str, UnitBean.class);
    }

    public static List<UnitBean> getList(String jsonStr) {
        return GsonUtil.ToIntegerDoubleType(new GsonBuilder()).create().fromJson(jsonStr, new TypeToken<List<UnitBean>>(){}.getType());
    }

    public String toJson() {
        // A plain Gson omits null fields by default, so unset prices do not appear in the output
        // at all.
        return new Gson().toJson(this);
    }

    public String getUnitId() {
        return mUnitId;
    }

    public void setUnitId(String unitId) {
        this.mUnitId = unitId;
    }

    public String getUnitName() {
        return mUnitName;
    }

    public void setUnitName(String unitName) {
        this.mUnitName = unitName;
    }

    public Double getUnitRatio() {
        return mUnitRatio;
    }

    public void setUnitRatio(Double unitRatio) {
        mUnitRatio = unitRatio;
    }

    public String getUnitRatioStr() {
        // Formats the ratio using the decimal-digit count from the logged-in user's settings.
        return StringUtil.formatCount(mUnitRatio, UserLoginInfo.getInstances().getCountDecimalDigits());
    }

    public Integer getIsMainUnit() {
        // A missing flag counts as main unit (1). As a result, getUnitBeanById and getMainUnitName
        // treat a unit with no flag as the main one.
        if (mIsMainUnit == null)
            return 1;
        return mIsMainUnit;
    }

    public void setIsMainUnit(Integer isMainUnit) {
        this.mIsMainUnit = isMainUnit;
    }

    public String getBarCode() {
        return mBarCode;
    }

    public void setBarCode(String barCode) {
        this.mBarCode = barCode;
    }

    public Double getSalePrice() {
        return mSalePrice;
    }

    public void setSalePrice(Double salePrice) {
        this.mSalePrice= salePrice;
    }

    public Double getPFPrice() {
        // Mixing the int 0 with a Double makes the result a double, so a null price comes back as
        // 0.0 and never as null.
        return mPFPrice == null ? 0 : mPFPrice;
    }

    public void setPFPrice(Double PFPrice) {
        this.mPFPrice= PFPrice;
    }

    public Double getBuyPrice() {
        return mBuyPrice == null ? 0 : mBuyPrice;
    }

    public void setBuyPrice(Double buyPrice) {
        this.mBuyPrice = buyPrice;
    }

    public Double getClientPrice() {
        return mClientPrice == null ? 0: mClientPrice;
    }

    public Double getNearPrice() {
        // May return null; the pricing methods check mNearPrice directly before they use this
        // getter.
        return mNearPrice;
    }

    public Double getLowerPrice() {
        return mLowerPrice == null ? 0 : mLowerPrice;
    }

    public void setLowerPrice(Double lowerPrice) {
        this.mLowerPrice = lowerPrice;
    }

    public Double getSpecialPrice() {
        // May return null even when isSpecial is true, so a special unit with no SpecialPrice
        // yields a PriceBean whose price is null.
        return mSpecialPrice;
    }

    public Integer getIsDecimal() {
        return mIsDecimal == null ? 0 : mIsDecimal;
    }

    public void setIsDecimal(Integer isDecimal) {
        this.mIsDecimal = isDecimal;
    }

    public Double getPFPrice1() {
        // Fallback chain: PFPrice1, then ClientPrice, then 0. For example, if PFPrice1 is null and
        // ClientPrice is 12.5, the result is 12.5; if both are null, it is 0.0. PFPrice2 and
        // PFPrice3 below work the same way.
        return mPFPrice1 == null ? getClientPrice() : mPFPrice1;
    }

    public void setPFPrice1(Double PFPrice1) {
        this.mPFPrice1 = PFPrice1;
    }

    public Double getPFPrice2() {
        return mPFPrice2 == null ? getClientPrice() : mPFPrice2;
    }

    public void setPFPrice2(Double PFPrice2) {
        this.mPFPrice2 = PFPrice2;
    }

    public Double getPFPrice3() {
        return mPFPrice3 == null ? getClientPrice() : mPFPrice3;
    }

    public void setPFPrice3(Double PFPrice3) {
        this.mPFPrice3 = PFPrice3;
    }

    public boolean isSpecial() {
        if (mIsSpecial == null) {
            return false;
        }
        // Only the exact value 1 marks the unit as special; null, 0 or 2 give false.
        return mIsSpecial == 1;
    }

    public void setIsSpecial(Integer isSpecial) {
        mIsSpecial = isSpecial;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Double getLsPrice() {
        // Falls back to SalePrice, which can itself be null.
        return mLsPrice == null ? getSalePrice() : mLsPrice;
    }

    /**
     * 获得单据业务相关的价格
     * @param busiType  单据类型
     *                  1：销售开单
     *                  2：销售退货开单
     *                  3：进货开单
     *                  4：进货退货开单
     *                  5：销售订货开单
     *                  6：进货订货开单
     * @param priceLevel 价格级别 0：零售价，1：批发价
     * @param clientRank 客户价级别，1：客户1价，2：客户2价，3：客户3价，0表示无客户价
     */
    public PriceBean getBusiPrice(int busiType, int priceLevel, int clientRank) {
        // Types 1 and 5 share the sale logic, and types 3, 4 and 6 share the purchase logic. Any
        // other value, such as 7, falls through and returns null, so callers must handle that
        // case.
        switch (busiType) {
            case 1:
            case 5:
                return getBusiPriceForSaleAndSaleOrder(priceLevel, clientRank);
            case 2:
                return getBusiPriceForSaleReturn(priceLevel, clientRank);
            case 3:
            case 4:
            case 6:
                return getBusiPriceForBuy();
        }
        return null;
    }

    /**
     * 获得销售开单或销售订货单业务相关的价格
     */
    private PriceBean getBusiPriceForSaleAndSaleOrder(int priceLevel, int clientRank) {
        PriceBean priceBean = new PriceBean();
        // Priority for sales: special price first, then the most recent transaction price, then
        // the client-rank price, then the retail or wholesale price.
        if (isSpecial()) { // 特价产品
            priceBean.setType(PriceType.SPECIAL_PRICE.getValue());
            priceBean.setPrice(getSpecialPrice());
        } else if (mNearPrice != null) { // 有最近成交的交易
            priceBean.setType(PriceType.RECENT_PRICE.getValue());
            priceBean.setPrice(getNearPrice());
        } else if(clientRank != 0 && BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice)
                && UserLoginInfo.getInstances().isOpenClientRankPrice()){ // 有客户价
            if (clientRank == 1) {
                priceBean.setType(PriceType.CLIENT_PRICE_1.getValue());
                priceBean.setPrice(getPFPrice1());
            } else if (clientRank == 2) {
                priceBean.setType(PriceType.CLIENT_PRICE_2.getValue());
                priceBean.setPrice(getPFPrice2());
            } else {
                // Any rank other than 1 or 2, such as 3, 5 or -1, receives client price 3.
                priceBean.setType(PriceType.CLIENT_PRICE_3.getValue());
                priceBean.setPrice(getPFPrice3());
            }
        } else {
            // Only 0 selects retail; any other level, such as 2, falls into the wholesale branch.
            if (priceLevel == 0) { // 零售价
                priceBean.setType(PriceType.LS_PRICE.getValue());
                // The type is set before the permission check, so a user without permission still
                // gets the LS_PRICE type with a price of 0.
                if (BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)) {
                    priceBean.setPrice(getSalePrice());
                } else {
                    priceBean.setPrice(0d);
                }
            } else { //批发价
                priceBean.setType(PriceType.PF_PRICE.getValue());
                if (BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice)) {
                    priceBean.setPrice(getPFPrice());
                } else {
                    priceBean.setPrice(0d);
                }
            }
        }
        return priceBean;
    }

    /**
     * 获得进货或进货订货业务相关的价格
     */
    private PriceBean getBusiPriceForBuy() {
        PriceBean priceBean = new PriceBean();
        if (mNearPrice != null) { // 有最近成交的交易
            // The recent purchase price is shown only with view permission on menu "100201".
            // Without it, the result is the JH_PRICE type with a price of 0, rather than the
            // stored buy price.
            if (BusiUtil.getPermByMenuId("100201", BusiUtil.PERM_VIEW)) {
                priceBean.setType(PriceType.RECENT_BUY_PRICE.getValue());
                priceBean.setPrice(getNearPrice());
            } else {
                priceBean.setType(PriceType.JH_PRICE.getValue());
                priceBean.setPrice(0d);
            }
        } else {
            priceBean.setType(PriceType.JH_PRICE.getValue());
            // Without the purchase-price permission, the price is 0 while the type stays JH_PRICE.
            if (BusiUtil.getBasePerm(BusiUtil.Perm_JHPrice)) {
                priceBean.setPrice(getBuyPrice());
            } else {
                priceBean.setPrice(0d);
            }
        }
        return priceBean;
    }

    /**
     * 获得销售退货开单相关的价格
     */
    private PriceBean getBusiPriceForSaleReturn(int priceLevel, int clientRank) {
        PriceBean priceBean = new PriceBean();
        // Here the recent price outranks the special price, the reverse of the sale order. For
        // example, a special unit with a NearPrice of 8.0 gives SPECIAL_PRICE on a sale but
        // RECENT_PRICE at 8.0 on a sale return.
        if (mNearPrice != null) { // 客户若有最近交易，优先最近交易单价
            priceBean.setType(PriceType.RECENT_PRICE.getValue());
            priceBean.setPrice(getNearPrice());
        } else if (isSpecial()) { // 特价产品
            priceBean.setType(PriceType.SPECIAL_PRICE.getValue());
            priceBean.setPrice(getSpecialPrice());
        } else if(clientRank != 0 && BusiUtil.getBasePerm(BusiUtil.Perm_ClientRankPrice)
                && UserLoginInfo.getInstances().isOpenClientRankPrice()){ // 客户有客户价，优先客户价
            if (clientRank == 1) {
                priceBean.setType(PriceType.CLIENT_PRICE_1.getValue());
                priceBean.setPrice(getPFPrice1());
            } else if (clientRank == 2) {
                priceBean.setType(PriceType.CLIENT_PRICE_2.getValue());
                priceBean.setPrice(getPFPrice2());
            } else {
                priceBean.setType(PriceType.CLIENT_PRICE_3.getValue());
                priceBean.setPrice(getPFPrice3());
            }
        } else {
            if (priceLevel == 0) { // 零售价
                priceBean.setType(PriceType.LS_PRICE.getValue());
                if (BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)) {
                    priceBean.setPrice(getSalePrice());
                } else {
                    priceBean.setPrice(0d);
                }
            } else { //批发价
                priceBean.setType(PriceType.PF_PRICE.getValue());
                if (BusiUtil.getBasePerm(BusiUtil.Perm_PFPrice)) {
                    priceBean.setPrice(getPFPrice());
                } else {
                    priceBean.setPrice(0d);
                }
            }
        }
        return priceBean;

    }

    /**
     * Search order: first an id match, then the first unit flagged as main (a null flag counts as
     * main). If neither is found, a new, empty UnitBean is returned whose fields are all null. The
     * list and unitId must be non-null.
     */
    public static UnitBean getUnitBeanById(List<UnitBean> unitList, String unitId) {
        for (UnitBean bean : unitList) {
            if (bean.isSame(unitId)) {
                return bean;
            }
        }
        for (UnitBean bean : unitList) {
            if (bean.getIsMainUnit() == 1) {
                return bean;
            }
        }
        return new UnitBean();
    }

    public static List<UnitBean> putSelectToList(List<UnitBean> mUnitList, String unitId) {
        // Nothing changes if the list is null or StringUtil reports the id as empty. Otherwise
        // every unit is updated in place, with matches selected and all others cleared, and the
        // same list is returned.
        if(mUnitList != null && !StringUtil.isStringEmpty(unitId)){
            for (UnitBean bean : mUnitList) {
                bean.setSelected(bean.isSame(unitId));
            }
        }
        return mUnitList;
    }

    /**
     * bean转拼装字符串json
     */
    public static JsonArray toJson(List<UnitBean> list) {
        JsonArray result = new JsonArray();
        // A null list gives an empty JsonArray.
        if(list == null){
            return result;
        }
        // The list is serialized to a string and parsed back, so the keys are the SerializedName
        // values plus "isSelected", and null fields are left out.
        String jsonUnitList = new Gson().toJson(list);
        JsonParser jsonparer = new JsonParser();
        JsonElement list_el = jsonparer.parse(jsonUnitList);
        return list_el.getAsJsonArray();
    }

    public static String getMainUnitName(List<UnitBean> UnitList) {
        // Stays "" when the list is empty or has no main unit. A unit with a null IsMainUnit
        // counts as main, so the first such unit's name is returned.
        String mainUnitName = "";
        for (UnitBean bean : UnitList) {
            if (bean.getIsMainUnit() == 1) {
                mainUnitName = bean.getUnitName();
                break;
            }
        }
        return  mainUnitName;
    }
}
