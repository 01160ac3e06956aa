/*
 * Holds one product's catalogue record as parsed from JSON by Gson field names, plus client-side
 * state such as the low-stock label flag and the top class id. Getters fill in defaults for
 * missing values: 0 for most prices, 1 for unit ratio and product state, and "" for form and
 * property list. Unit-dependent answers (current unit, ratio, decimal mode, stock text,
 * special-price check) look up the unit id held by the inherited business bean in mUnitList. When
 * that list is absent or lacks the id, they fall back to the product's own default-unit fields.
 * Main stock count can be read from the field or loaded on demand from a warehouse query through a
 * callback.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.bean;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.DoubleUtil;
import com.welsavel.qsm.app.core.common.ProductUtils;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.HollowBackgroundColorSpan;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.select.callback.GetStockCallBack;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.GsonUtil;
import com.welsavel.qsm.wise.seller.repository.SaleRepository;

import java.util.List;

/**
 * 产品信息
 *
 */

public class ProductBean extends BaseProductBean {

    @SerializedName("SaleCount")
    private double SaleCount;
    @SerializedName("ProductId")
    private String productId;                                                   // 商品id
    @SerializedName("ProductImg")
    private String productImg;                                                  // 商品图片
    @SerializedName("ProductForm")
    private String productForm;                                                 // 规格
    @SerializedName("ProductName")
    private String productName;                                                 // 商品名
    @SerializedName("ProductUnit")
    private String productUnit;                                                 // 默认单位id

    /**
     * Gson fills this from either the ProductUnitName or the UnitName key.
     */
    @SerializedName(value = "ProductUnitName", alternate = "UnitName")
    private String  productUnitName;                                                // 默认单位名称
    /**
     * When this is null, getProductState reports 1 rather than null.
     */
    @SerializedName("ProductState")
    private Integer productState;                                               // 产品状态 0删除 1启用 2停用
    @SerializedName("ProductCode")
    private String  productCode;                                                // 产品编码
    @SerializedName("ProductMainName")
    private String  productMainName;                                            // 商品主辅助名
    @SerializedName("BarCode")
    private String  barCode;                                                    //barCode 条形码
    @SerializedName("ProductRemark")
    private String  productRemark;                                              // 商品备注
    @SerializedName("ProductLabel")
    private String productLabel;

    @SerializedName("ClassId")
    private String classId;
    @SerializedName("ClassName")
    private String className;
    /**
     * Starts at 0 and is compared with 1 in isCurUnitDecimal when no matching unit exists. It is
     * also passed as text to the multi-unit stock formatting.
     */
    @SerializedName("IsDecimal")
    private Integer isDecimal = 0;                                              // 计量方式 0:整数 1:小数

    @SerializedName("DefaultUnitId")
    private String defaultUnitId;                                         //默认单位id
    @SerializedName("DefaultUnitName")
    private String defaultUnitName;                                               //默认单位名称

    @SerializedName("PFPrice")                                                  // 批发价
    private Double pfPrice;
    @SerializedName("PFPrice1")
    private Double pfPrice1;                                                    // 批发价1
    @SerializedName("PFPrice2")
    private Double pfPrice2;                                                    // 批发价2
    @SerializedName("PFPrice3")
    private Double pfPrice3;                                                    // 批发价3
    /**
     * Gson accepts either ProductSalePrice or SalePrice, so both payload shapes fill this field.
     */
    @SerializedName(value = "ProductSalePrice",
                    alternate = "SalePrice")
    private Double productSalePrice;                                            // 零售价
    @SerializedName("ProductCostPrice")
    private Double productCostPrice;                                            // 成本价
    @SerializedName("PropertyList")
    private String propertyList;                                                // 属性
    /**
     * Null or 0 is treated as 1 by getUnitRatio and by both stock-text methods, so the stock
     * division never uses 0.
     */
    @SerializedName("UnitRatio")
    private Double unitRatio;                                                   // 换算率

    @SerializedName("Property1")
    private String property1;
    @SerializedName("Property2")
    private String property2;
    @SerializedName("Property3")
    private String property3;
    @SerializedName("Property4")
    private String property4;
    @SerializedName("Property5")
    private String property5;
    @SerializedName("IsShelf")
    private Integer isShelf;                                                    // 是否上架 0否 1是


    @SerializedName("HighStock")
    private String highStock;                                                   //高库存
    @SerializedName("InitStockCount")
    private String initStockCount;                                              //初始库存数量
    @SerializedName("InitStockAmt")
    private String initStockAmt;                                                //初始库存金额
    /**
     * Threshold for isLessThanLower; null disables the low-stock check.
     */
    @SerializedName("LowerStock")
    private Double  lowerStock;                                                     //催货数量
    @SerializedName("LowSalePrice")
    private String lowSalePrice;                                                //最低售价

    @SerializedName("IsDel")
    private Integer isDel;                                                      // 是否删除 删除 1 反删除 0


    @SerializedName("IsMainUnit")
    private Integer isMainUnit;                                                 // 是否主单位,0：否，1：是
    /**
     * JSON "Id" is the business-record id, while the product's identity comes from ProductId and
     * is what getId returns.
     */
    @SerializedName("Id")
    private String  mDetailId;                                                  // 对应业务的id
    /**
     * 特价商品为1，非特价商品为0
     */
    @SerializedName("IsSpecial")
    private Integer isSpecial;

    /**
     * 零售参考价
     */
    @SerializedName("RefPrice")
    private Double mRefPrice;
    /**
     * 批发特价
     */
    @SerializedName("PTPrice")
    private Double mPTPrice;
    /**
     * 批发特价起订量
     */
    @SerializedName("PTCount")
    private Double mPTCount;

    /**
     * 主仓当前库存
     */
    @SerializedName("CurStoreCount")
    private Double mMainStockCount;

    /**
     * Null means single-unit mode: unit lookups fall back to productUnit, productUnitName,
     * unitRatio and isDecimal.
     */
    @SerializedName("UnitList")
    private List<UnitBean> mUnitList;

    /**
     * Compared with the business price in isCurPriceSpecial only when there is no unit list;
     * otherwise each unit's own special price is used.
     */
    @SerializedName("SpecialPrice")
    private Double mSpecialPrice;

    /**
     * Starts at 0; getSnManage also maps null to 0.
     */
    @SerializedName("SNManage")
    private Integer snManage = 0;

    @SerializedName("PTAmt")
    private Double mPTAmt;
    /**
     * 标示显示低库存标签
     */
    private boolean mShowLessStockLabel = false;


    /**
     * Starts as an empty string rather than null, so getTopClassId returns "" until it is set.
     */
    private String topClassId = "";

    public static ProductBean objectFromData(String str) {

        // Parsing goes through the builder prepared by GsonUtil.ToIntegerDoubleType, whereas
        // toJson writes with a plain Gson.
        return GsonUtil.ToIntegerDoubleType(new GsonBuilder()).create().fromJson(str, ProductBean.class);
    }

    public String getBarCode() {
        return barCode;
    }

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }

    @Override
    public CharSequence getCompleteName() {
        // getProductForm and getPropertyList never return null, so only the name can reach the
        // helper as null.
        return ProductUtils.getProductNameWithSpecificationProperty(getProductName(), getProductForm(), getPropertyList());
    }

    /**
     * With a unit list, the result is whatever UnitBean.getUnitBeanById finds for the business
     * bean's unit id. Without a list, a new UnitBean is built from the default-unit fields, so
     * edits to it are not stored back here.
     */
    public UnitBean getCurUnitBean() {
        if (mUnitList != null) {
            return UnitBean.getUnitBeanById(mUnitList, getBusiBean().getUnitId());
        }
        // 单位列表不存在时, 用默认单位构造
        UnitBean unit = new UnitBean();
        unit.setUnitId(productUnit);
        unit.setUnitName(productUnitName);
        unit.setIsMainUnit(isMainUnit);
        unit.setUnitRatio(unitRatio);
        return unit;
    }

    public String getDefaultUnitId() {
        return defaultUnitId;
    }

    public String getDefaultUnitName() {
        return defaultUnitName;
    }

    public String getDetailId() {
        return mDetailId;
    }

    public String getHighStock() {
        return highStock;
    }

    @Override
    public String getId() {
        return productId;
    }

    public String getInitStockAmt() {
        return initStockAmt;
    }

    public String getInitStockCount() {
        return initStockCount;
    }

    public Integer getIsDecimal() {
        return isDecimal;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public Integer getIsMainUnit() {
        return isMainUnit;
    }

    public Integer getIsShelf() {
        return isShelf;
    }

    public Integer getIsSpecial() {
        // Null maps to 0, so callers such as getSpannableStringCompleteName can compare with 1
        // directly.
        return isSpecial == null ? 0 : isSpecial;
    }

    public String getLowSalePrice() {
        return lowSalePrice;
    }

    public Double getLowerStock() {
        return lowerStock;
    }

    public Double getMainStockCount() {
        return mMainStockCount;
    }

    @Override
    public CharSequence getName() {
        return getProductName();
    }

    public Double getPTCount() {
        return mPTCount;
    }

    public Double getPTPrice() {
        return mPTPrice;
    }

    public Double getPfPrice() {
        // Missing wholesale price reads as 0; the same holds for pfPrice1 and pfPrice2.
        return pfPrice == null ? 0 : pfPrice;
    }

    public Double getPfPrice1() {
        return pfPrice1 == null ? 0 : pfPrice1;
    }

    public Double getPfPrice2() {
        return pfPrice2 == null ? 0 : pfPrice2;
    }

    public Double getPfPrice3() {
        // Unlike the other wholesale getters, this one returns null when the price is absent.
        return pfPrice3;
    }

    public String getProductCode() {
        return productCode;
    }

    public Double getProductCostPrice() {
        // Missing cost price reads as 0.
        return productCostPrice == null ? 0 : productCostPrice;
    }

    public String getProductForm() {
        return productForm == null ? "" : productForm;
    }

    public String getProductId() {
        return getId();
    }

    public String getProductImg() {
        return productImg;
    }

    public String getProductLabel() {
        return productLabel;
    }

    public String getProductMainName() {
        return productMainName;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductRemark() {
        return productRemark;
    }

    public Double getProductSalePrice() {
        // Missing retail price reads as 0.
        return productSalePrice == null ? 0 : productSalePrice;
    }

    public Integer getProductState() {
        return productState == null ? 1 : productState;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public String getProductUnitName() {
        return productUnitName;
    }

    public String getProperty1() {
        return property1;
    }

    public String getProperty2() {
        return property2;
    }

    public String getProperty3() {
        return property3;
    }

    public String getProperty4() {
        return property4;
    }

    public String getProperty5() {
        return property5;
    }

    public String getPropertyList() {
        return propertyList == null ? "" : propertyList;
    }

    /**
     * Picks the ratio of the unit with the given id. For example, with a list holding units "a"
     * (ratio 1) and "b" (ratio 12), id "b" gives 12, while id "x" falls back to getUnitRatio,
     * which is unitRatio or 1.
     */
    public Double getRatioByUnitId(String unitId) {
        // An empty list is handled the same as a null one.
        if (mUnitList == null || mUnitList.size() == 0) {
            return getUnitRatio();
        } else {
            UnitBean unitBeanById = UnitBean.getUnitBeanById(mUnitList, unitId);
            if (unitBeanById == null) {
                // 单位在商品单位中不存在时, 采用商品默认单位的换算率
                return getUnitRatio();
            }
            return unitBeanById.getUnitRatio();
        }
    }

    public Integer getSnManage() {
        return snManage == null ? 0 : snManage;
    }

    @Override
    public CharSequence getSpannableStringCompleteName() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Order of the result is the "低" badge, then the "特价" badge, then the plain name; each
        // span covers just its badge characters.
        if (isShowLessStockLabel()) {
            SpannableString ss = new SpannableString("低");
            ss.setSpan(new HollowBackgroundColorSpan(R.color.all_label_lower_stock), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss);
        }
        // The special badge shows if the current business price is the special price, or if the
        // product itself is flagged special.
        if(isCurPriceSpecial() || getIsSpecial() == 1){
            SpannableString ss = new SpannableString("特价");
            ss.setSpan(new HollowBackgroundColorSpan(R.color.all_label_special_price), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(ss);
        }
        SpannableString regularText = new SpannableString(ProductUtils.getProductNameWithSpecificationProperty(getProductName(), getProductForm(), getPropertyList()));
        builder.append(regularText);
        return builder;
    }

    public Double getSpecialPrice() {
        return mSpecialPrice == null ? 0 : mSpecialPrice;
    }

    /**
     * Builds the stock text in the currently selected unit. Multi-unit formatting is used only
     * when the list has more than one unit, the unit id is non-empty and the unit is found.
     */
    public String getStockByCurUnit() {
        String unitId = getBusiBean().getUnitId();
        if (mUnitList != null && mUnitList.size() > 1 && StringUtil.isStringNotEmpty(unitId)) {
            UnitBean unitBeanById = UnitBean.getUnitBeanById(mUnitList, unitId);
            if (unitBeanById != null) {
                // 多单位下, 按各单位换算显示库存
                return StringUtil.getMultiUnitCount(unitBeanById.getUnitRatioStr(), getProductUnitName(), unitBeanById.getUnitName(), StringUtil.doubleToString(mMainStockCount), Integer.toString(isDecimal), UserLoginInfo.getInstances().getCountDecimalDigits());
            }
        }
        // Copying into a local applies the same null/0-to-1 rule as getUnitRatio without changing
        // the field. For example, a stock of 24 and a ratio of 12 are passed to DoubleUtil.div,
        // and the formatted result is followed by productUnitName.
        Double unitRatio = this.unitRatio;
        if (unitRatio == null || unitRatio == 0) {
            unitRatio = 1D;
        }
        return String.format("%s%s", StringUtil.formatCount(DoubleUtil.div(getMainStockCount(), unitRatio), UserLoginInfo.getInstances().getCountDecimalDigits()), getProductUnitName());
    }

    /**
     * 在线开单选择商品时, 将在线开单中已存在的数量和库存数量累加后显示处理
     * @param existInOrderCount 当前开单已有的商品数量
     */
    public String getStockByCurUnitForOnline(double existInOrderCount) {
        // Same logic as getStockByCurUnit, except existInOrderCount is added to the main stock
        // before any unit conversion. For example, a stock of 10 with 3 already in the order is
        // shown from 13.
        String unitId = getBusiBean().getUnitId();
        if (mUnitList != null && mUnitList.size() > 1 && StringUtil.isStringNotEmpty(unitId)) {
            UnitBean unitBeanById = UnitBean.getUnitBeanById(mUnitList, unitId);
            if (unitBeanById != null) {
                // 多单位下, 按各单位换算显示库存
                return StringUtil.getMultiUnitCount(unitBeanById.getUnitRatioStr(), getProductUnitName(), unitBeanById.getUnitName(), StringUtil.doubleToString(mMainStockCount + existInOrderCount), Integer.toString(isDecimal), UserLoginInfo.getInstances().getCountDecimalDigits());
            }
        }
        Double unitRatio = this.unitRatio;
        if (unitRatio == null || unitRatio == 0) {
            unitRatio = 1D;
        }
        return String.format("%s%s", StringUtil.formatCount(DoubleUtil.div(getMainStockCount() + existInOrderCount, unitRatio), UserLoginInfo.getInstances().getCountDecimalDigits()), getProductUnitName());
    }

    public String getTopClassId() {
        return topClassId;
    }

    public List<UnitBean> getUnitList() {
        return mUnitList;
    }

    public Double getUnitRatio() {
        // Null and 0 both read as 1, so callers can divide by the result.
        return unitRatio == null || unitRatio == 0 ? 1D : unitRatio;
    }

    /**
     * Requires the business price type to be SPECIAL_PRICE. Without a unit list, it also requires
     * the price to equal mSpecialPrice when that is set. With a list, the current unit must be
     * found and its special price must equal the business price. Double.equals compares exact
     * values, so any rounding difference makes this false.
     */
    public boolean isCurPriceSpecial() {
        ProductBusiBean busiBean = getBusiBean();
        if (busiBean != null) {
            String unitId = getBusiBean().getUnitId();
            Double price = getBusiBean().getPrice();
            int priceTye = getBusiBean().getPriceTye();
            if (mUnitList == null) {
                if (mSpecialPrice != null) {
                    return priceTye == PriceBean.PriceType.SPECIAL_PRICE.getValue() && price.equals(mSpecialPrice);
                } else {
                    return priceTye == PriceBean.PriceType.SPECIAL_PRICE.getValue();
                }
            } else {
                // A current unit id that is not in mUnitList is treated as not special.
                UnitBean curUnit = UnitBean.getUnitBeanById(mUnitList, unitId);
                return priceTye == PriceBean.PriceType.SPECIAL_PRICE.getValue() && curUnit != null && price.equals(curUnit.getSpecialPrice());
            }
        }
        return false;
    }

    /**
     * Uses the current unit's decimal flag when the unit is found in the list, and the
     * product-level isDecimal otherwise.
     */
    public boolean isCurUnitDecimal() {
        if (mUnitList == null || mUnitList.size() == 0) {
            return isDecimal == 1;
        }
        UnitBean unitBeanById = UnitBean.getUnitBeanById(mUnitList, getBusiBean().getUnitId());
        if (unitBeanById == null) {
            return isDecimal == 1;
        } else {
            return unitBeanById.getIsDecimal() == 1;
        }
    }

    /**
     * False when no reorder level is set or the main stock count has not been loaded.
     */
    public boolean isLessThanLower() {
        // The comparison is strict, so a stock equal to the threshold (5 against 5) is not low.
        return lowerStock != null && mMainStockCount != null && getMainStockCount() < lowerStock;
    }

    /**
     * A single unit in the list does not count as multi-unit.
     */
    public boolean isMultiUnit() {
        if (mUnitList == null) {
            return false;
        }
        return mUnitList.size() > 1;
    }

    public boolean isShowLessStockLabel() {
        return mShowLessStockLabel;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setHighStock(String highStock) {
        this.highStock = highStock;
    }

    @Override
    public void setId(String id) {
        // The generic id setter writes productId, matching getId.
        setProductId(id);
    }

    public void setInitStockAmt(String initStockAmt) {
        this.initStockAmt = initStockAmt;
    }

    public void setInitStockCount(String initStockCount) {
        this.initStockCount = initStockCount;
    }

    public void setIsDecimal(Integer isDecimal) {
        this.isDecimal = isDecimal;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public void setIsMainUnit(Integer isMainUnit) {
        this.isMainUnit = isMainUnit;
    }

    public void setIsShelf(Integer isShelf) {
        this.isShelf = isShelf;
    }

    public void setIsSpecial(Integer isSpecial) {
        this.isSpecial = isSpecial;
    }

    public void setLowSalePrice(String lowSalePrice) {
        this.lowSalePrice = lowSalePrice;
    }

    public void setLowerStock(Double lowerStock) {
        this.lowerStock = lowerStock;
    }

    public void setMainStockCount(Double mainStockCount) {
        mMainStockCount = mainStockCount;
    }

    @Override
    public void setName(String name) {
        // The generic name setter writes productName, matching getName.
        setProductName(name);
    }

    public void setPfPrice(Double pfPrice) {
        this.pfPrice = pfPrice;
    }

    public void setPfPrice1(Double pfPrice1) {
        this.pfPrice1 = pfPrice1;
    }

    public void setPfPrice2(Double pfPrice2) {
        this.pfPrice2 = pfPrice2;
    }

    public void setPfPrice3(Double pfPrice3) {
        this.pfPrice3 = pfPrice3;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setProductCostPrice(Double productCostPrice) {
        this.productCostPrice = productCostPrice;
    }

    public void setProductForm(String productForm) {
        this.productForm = productForm;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public void setProductMainName(String productMainName) {
        this.productMainName = productMainName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductRemark(String productRemark) {
        this.productRemark = productRemark;
    }

    public void setProductSalePrice(Double productSalePrice) {
        this.productSalePrice = productSalePrice;
    }

    public void setProductState(Integer productState) {
        this.productState = productState;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public void setProductUnitName(String productUnitName) {
        this.productUnitName = productUnitName;
    }

    public void setProperty1(String property1) {
        this.property1 = property1;
    }

    public void setProperty2(String property2) {
        this.property2 = property2;
    }

    public void setProperty3(String property3) {
        this.property3 = property3;
    }

    public void setProperty4(String property4) {
        this.property4 = property4;
    }

    public void setProperty5(String property5) {
        this.property5 = property5;
    }

    public void setPropertyList(String propertyList) {
        this.propertyList = propertyList;
    }

    public void setRefPrice(Double refPrice) {
        mRefPrice = refPrice;
    }

    public void setShowLessStockLabel(boolean isShow) {
        mShowLessStockLabel = isShow;
    }

    public void setSnManage(Integer snManage) {
        this.snManage = snManage;
    }

    public void setTopClassId(String topClassId) {
        this.topClassId = topClassId;
    }

    /**
     * Besides storing the list, copies the id, name and ratio of each unit marked main (IsMainUnit
     * == 1) into the default-unit fields. If several units are marked main, the last one wins. If
     * none is marked, those fields keep their old values.
     */
    public void setUnitList(List<UnitBean> unitList) {
        mUnitList = unitList;
        for (UnitBean unitBean : unitList) {
            if (unitBean.getIsMainUnit() == 1) {
                setProductUnit(unitBean.getUnitId());
                setProductUnitName(unitBean.getUnitName());
                setUnitRatio(unitBean.getUnitRatio());
            }
        }
    }

    /**
     * Stores the list without touching productUnit, productUnitName or unitRatio, unlike
     * setUnitList.
     */
    public void setUnitListOnly(List<UnitBean> unitList) {
        mUnitList = unitList;
    }

    public void setUnitRatio(Double unitRatio) {
        this.unitRatio = unitRatio;
    }

    @Override
    public String toJson() {
        // Plain Gson writes every non-transient field, including mShowLessStockLabel and
        // topClassId under their field names.
        return new Gson().toJson(this);
    }

    /**
     * A cached count is delivered synchronously. Otherwise, if a warehouse id is present, the
     * count is fetched through SaleRepository and the callback runs from that query's result
     * handler.
     */
    public void getMainStockCount(GetStockCallBack callBack, String warehouseId) {
        if (mMainStockCount != null) {
            callBack.onLoad(mMainStockCount);
        } else {
            if (StringUtil.isStringNotEmpty(warehouseId)) {
                SaleRepository.queryProductStock(object -> {
                    // Re-checks the field because it may have been filled after the request was
                    // sent. Only the first value is kept, and the callback always receives the
                    // stored value.
                    if (mMainStockCount == null) {
                        setMainStockCount(object.getDouble("CurStoreCount"));
                    }
                    callBack.onLoad(getMainStockCount());
                }, warehouseId, productId);
            } else {
                // With no warehouse id the callback gets 1e9, which is not stored, so a later call
                // with a warehouse id still queries.
                callBack.onLoad(1e9);
            }
        }
    }

    @Override
    public boolean isNormalProduct() {
        // Always true for this type.
        return true;
    }
}
