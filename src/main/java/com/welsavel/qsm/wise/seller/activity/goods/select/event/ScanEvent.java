/*
 * Event holding a scanned product's JSON text, fixed at construction, plus a flag set afterward
 * that tells whether the match came by barcode.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.event;

/**
 * 扫一扫查到的商品：商品json（含单位、价格等），以及是否按条码（而非编号/序列号）查到
 */
public class ScanEvent {

    private final String productJson;
    private boolean barcode;

    public ScanEvent(String productJson) {
        this.productJson = productJson;
    }

    public void setBarcode(boolean barcode) {
        this.barcode = barcode;
    }

    public String getProductJson() {
        return productJson;
    }
}
