/*
 * Event carrying the serial-number list as JSON text fixed at construction, with the caller's row
 * id attached afterward through setId.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.event;

/**
 * 已录入/已选的序列号列表（json数组文本），id为调用方传入的商品行Id
 */
public class ShowSelectedSNEvent {

    private final String snList;
    private String id;

    public ShowSelectedSNEvent(String snList) {
        this.snList = snList;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSnList() {
        return snList;
    }
}
