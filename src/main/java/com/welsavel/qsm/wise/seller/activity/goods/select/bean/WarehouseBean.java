/*
 * Represents one warehouse option read from JSON, together with local selection and order flags.
 * Lists are parsed in one call with a Gson TypeToken; putSelectToList and queryBean then locate
 * entries through isSame, which compares ids without regard to case. Stock checking defaults to
 * on, and the available stock is held as text and converted when read.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.welsavel.qsm.app.core.common.StringUtil;

import java.lang.reflect.Type;
import java.util.List;

public class WarehouseBean {
    @SerializedName("WarehouseId")
    private String mWarehouseId;
    @SerializedName("WarehouseName")
    private String mWarehouseName;
    @SerializedName("BranchId")
    private String mBranchId;
    @SerializedName("BranchName")
    private String mBranchName;
    @SerializedName("DefaultOption")
    private int mDefaultOption;
    @SerializedName("IsLocked")
    private int mIsLocked;
    @SerializedName("IsSys")
    private int mIsSys;
    /**
     * Defaults to 1, so a warehouse whose JSON lacks IsInvtak counts as stock-checked by
     * getIsCheckStock.
     */
    @SerializedName("IsInvtak")
    private int mIsCheckStock = 1;


    /**
     * Kept as text and parsed on each read by getAvailableStockCount.
     */
    @SerializedName("AvailableStockCount")
    private String mAvailableStockCount;

    /**
     * These flags have no SerializedName and are set locally, yet toJson still writes them under
     * their field names.
     */
    private boolean isSelected = false;
    private boolean mIsOrder = false;

    public static List<WarehouseBean> getList(String str){
        Type type = new TypeToken<List<WarehouseBean>>() {}.getType();
        return new Gson().fromJson(str,type);
    }

    public static WarehouseBean objectFromData(String str) {

        return new Gson().fromJson(str, WarehouseBean.class);
    }

    /**
     * A null list or an empty id returns the list unchanged. Otherwise every bean is set, so
     * matching beans become selected and all others are deselected.
     */
    public static List<WarehouseBean> putSelectToList(List<WarehouseBean> warehouseBeanList, final String warehouseId) {
        if (warehouseBeanList != null && !StringUtil.isStringEmpty(warehouseId)) {
            for (WarehouseBean warehouseBean : warehouseBeanList) {
                warehouseBean.setSelected(warehouseBean.isSame(warehouseId));
            }
        }
        return warehouseBeanList;
    }

    /**
     * Returns the first bean whose id matches ignoring case, or null when none does.
     */
    public static WarehouseBean queryBean(List<WarehouseBean> beans, String id) {
        for (WarehouseBean warehouseBean : beans) {
            if (warehouseBean.isSame(id)) return warehouseBean;
        }
        return null;
    }

    public double getAvailableStockCount() {
        return StringUtil.strToDouble(mAvailableStockCount);
    }

    public String getBranchId() {
        return mBranchId;
    }

    public String getBranchName() {
        return mBranchName;
    }


    public int getDefaultOption() {
        return mDefaultOption;
    }

    public boolean getIsCheckStock() {
        return mIsCheckStock == 1;
    }

    public int getIsLocked() {
        return mIsLocked;
    }

    public int getIsSys() {
        return mIsSys;
    }


    public String getWarehouseId() {
        return mWarehouseId;
    }

    public String getWarehouseName() {
        return mWarehouseName;
    }

    /**
     * The hash uses the id alone, so the id must be set before the bean goes into a hash-based
     * collection.
     */
    @Override
    public int hashCode() {
        return mWarehouseId.hashCode();
    }

    public boolean isOrder() {
        return mIsOrder;
    }

    /**
     * A null argument matches only a bean with no id; otherwise ids match ignoring case, so "ab12"
     * equals "AB12".
     */
    public boolean isSame(String warehouseId) {
        if (warehouseId == null) return mWarehouseId == null;
        return mWarehouseId != null && mWarehouseId.toLowerCase().equals(warehouseId.toLowerCase());
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setBranchId(String branchId) {
        mBranchId = branchId;
    }

    public void setBranchName(String branchName) {
        mBranchName = branchName;
    }

    public void setDefaultOption(int defaultOption) {
        mDefaultOption = defaultOption;
    }

    public void setIsLocked(int IsLocked) {
        mIsLocked = IsLocked;
    }

    public void setIsSys(int sys) {
        mIsSys = sys;
    }

    public void setOrder(boolean order) {
        mIsOrder = order;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setWarehouseId(String warehouseId) {
        mWarehouseId = warehouseId;
    }

    public void setWarehouseName(String warehouseName) {
        mWarehouseName = warehouseName;
    }

    public void setmAvailableStockCount(String availableStockCount) {
        mAvailableStockCount = availableStockCount;
    }

    public String toJson(){
        return new Gson().toJson(this);
    }
}
