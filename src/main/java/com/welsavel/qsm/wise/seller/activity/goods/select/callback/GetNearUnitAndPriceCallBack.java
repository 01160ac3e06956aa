/*
 * Two outcomes for a lookup of the most recent unit and price: onLoad gets both plus the full unit
 * list, and onNoRecord gets the unit list alone.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

import com.welsavel.qsm.wise.seller.activity.goods.select.bean.PriceBean;
import com.welsavel.qsm.wise.seller.activity.goods.select.bean.UnitBean;

import java.util.List;

/**
 * 获取最近交易单位和价格的回调
 */
public interface GetNearUnitAndPriceCallBack {
    void onLoad(PriceBean priceBean, UnitBean unitBean, List<UnitBean> units);

    /**
     * 没有最近交易单位时只返回单位列表
     */
    void onNoRecord(List<UnitBean> units);
}
