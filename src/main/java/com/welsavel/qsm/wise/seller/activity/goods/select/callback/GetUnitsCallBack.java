/*
 * Receives the list of units available for a product in one call.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

import com.welsavel.qsm.wise.seller.activity.goods.select.bean.UnitBean;

import java.util.List;

/**
 * 获取商品单位列表的回调
 */
public interface GetUnitsCallBack {
    void onLoad(List<UnitBean> units);
}
