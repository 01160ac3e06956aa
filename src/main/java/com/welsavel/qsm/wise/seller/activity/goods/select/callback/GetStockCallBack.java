/*
 * Receives one stock figure as a boxed Double rather than a primitive.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

/**
 * 获取库存的回调
 */
public interface GetStockCallBack {
    void onLoad(Double stock);
}
