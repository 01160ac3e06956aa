/*
 * Wraps one bill JSONObject, set once in the constructor and read back through getBillDetail, with
 * no setter.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import org.json.JSONObject;

/**
 * 打印数据事件：把要打印的单据内容（粘性事件）交给打印界面
 */
public class PrintEvent {

    /** 单据内容 */
    private JSONObject billDetail;

    public PrintEvent(JSONObject billDetail) {
        this.billDetail = billDetail;
    }

    public JSONObject getBillDetail() {
        return billDetail;
    }
}
