/*
 * Receives the loaded warehouse list in one call, with no separate error method.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

import com.welsavel.qsm.wise.seller.activity.goods.select.bean.WarehouseBean;

import java.util.List;

/**
 * 获取仓库列表的回调
 */
public interface GetWarehousesCallBack {
    void onLoad(List<WarehouseBean> warehouses);
}
