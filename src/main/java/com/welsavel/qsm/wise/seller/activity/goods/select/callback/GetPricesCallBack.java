/*
 * Receives the list of prices loaded for a product in one call.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

import com.welsavel.qsm.wise.seller.activity.goods.select.bean.PriceBean;

import java.util.List;

/**
 * 获取商品价格列表的回调
 */
public interface GetPricesCallBack {
    void onLoad(List<PriceBean> prices);
}
