package com.welsavel.qsm.wise.seller.rfid;

/**
 * RFID读取结果回调
 */
public interface BackResult {
    /**
     * 回传读取到的标签
     *
     * @param datas 标签数据，下标1为序列号
     */
    void postResult(String[] datas);
}
