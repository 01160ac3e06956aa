package com.welsavel.qsm.wise.seller.activity.goods.select.callback;

import com.welsavel.qsm.wise.seller.activity.goods.select.bean.BaseProductBean;

import java.util.List;

/**
 * 获取关联单据明细的回调
 */
public interface GetBillDetailCallBack {
    /**
     * @param list          单据中的商品
     * @param billNo        单据编号
     * @param warehouseName 仓库名称
     */
    void onLoad(List<BaseProductBean> list, String billNo, String warehouseName);

    /**
     * @param errorCode 2：单据已锁定
     */
    void onError(int errorCode);
}
