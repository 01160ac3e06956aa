/*
 * Signals that the lock-state update completed, without passing any result value.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

/**
 * 更新仓库锁定状态完成的回调
 */
public interface UpdateWarehouseStateCallBack {
    void onLoad();
}
