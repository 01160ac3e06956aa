/*
 * Callback with no arguments, invoked when an operation finishes.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

/**
 * 无参数的完成回调
 */
public interface CallBack {
    void onCall();
}
