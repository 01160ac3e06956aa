/*
 * Holds one price entry with a numeric type code, an amount and a selection flag, read from JSON
 * with Gson. The PriceType enum lists the known codes, getPriceName maps each code to a Chinese
 * display label, and queryBean finds the first entry with a given code in a list.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 价格系统定义的bean类
 */
public class PriceBean {
    /**
     * Codes 1 to 7 are base price kinds and 91 to 93 the three level prices; getValue gives the
     * int that is compared with the Type field.
     */
    public enum PriceType {
        LS_PRICE(1),
        PF_PRICE(2),
        JH_PRICE(3),
        RECENT_SALE_PRICE(4), //最近销售价格
        RECENT_BUY_PRICE(5), //最近进货价格
        RECENT_PRICE(6), //最近价格
        SPECIAL_PRICE(7), //特价
        CLIENT_PRICE_1(91), //等级价一
        CLIENT_PRICE_2(92), //等级价二
        CLIENT_PRICE_3(93); //等级价三

        private int value = 0;

        private PriceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Kept as a plain int rather than a PriceType, so Gson accepts any number from the JSON here.
     */
    @SerializedName("Type")
    private int mType; //价格类型
    @SerializedName("Price")
    private double mPrice; //价格
    /**
     * Gson uses the implicit no-arg constructor, so this stays false when the JSON has no
     * IsSelected key.
     */
    @SerializedName("IsSelected")
    private boolean mIsSelected = false;

    public static List<PriceBean> getList(String gsonStr) {
        // The TypeToken keeps the generic element type, so the elements come back as PriceBean
        // instances and not as maps.
        List<PriceBean> list = new Gson().fromJson(gsonStr, new TypeToken<List<PriceBean>>(){}.getType());
        return list;
    }

    public static PriceBean objectFromData(String str) {
        return new Gson().fromJson(str, PriceBean.class);
    }

    /**
     * Linear scan that returns the first match, so searching for type 2 in a list typed [1, 2, 2]
     * gives the earlier 2; returns null when no entry matches, and the list itself must not be
     * null.
     */
    public static PriceBean queryBean(List<PriceBean> list, int type) {
        PriceBean result = null;
        for (PriceBean bean : list) {
            if (bean.getType() == type) {
                result = bean;
                break;
            }
        }
        return result;
    }

    /**
     * Autoboxes the primitive field, so the result is never null.
     */
    public Double getPrice() {
        return this.mPrice;
    }

    /**
     * Any code not listed below, such as 0, gives an empty string.
     */
    public String getPriceName() {
        String priceTypeStr = "";
        switch (mType) {
            case 1:
                priceTypeStr = "零售价";
                break;
            case 2:
                priceTypeStr = "批发价";
                break;
            case 3:
                priceTypeStr = "参考进货价";
                break;
            case 4:
                priceTypeStr = "最近售价";
                break;
            case 5:
                priceTypeStr = "最近进货价";
                break;
            case 6:
                priceTypeStr = "最近价格";
                break;
            case 7:
                priceTypeStr = "特价";
                break;
            case 91:
                priceTypeStr = "等级价一";
                break;
            case 92:
                priceTypeStr = "等级价二";
                break;
            case 93:
                priceTypeStr = "等级价三";
                break;
        }
        return priceTypeStr;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setPrice(double price) {
        this.mPrice = price;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }
}
