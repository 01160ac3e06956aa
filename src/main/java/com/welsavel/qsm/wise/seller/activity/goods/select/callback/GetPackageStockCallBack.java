/*
 * Delivers stock levels for package items as one map per call.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

import java.util.Map;

/**
 * 获取套餐商品库存的回调，key：商品ID，value：库存
 */
public interface GetPackageStockCallBack {
    void onLoad(Map<String, Double> stockMap);
}
