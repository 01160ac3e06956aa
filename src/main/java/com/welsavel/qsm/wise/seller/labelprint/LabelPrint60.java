/*
 * Chooses the value printed as a label's barcode, reading the preferred type only once, when the
 * object is constructed.
 */
package com.welsavel.qsm.wise.seller.labelprint;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

/**
 * 商品标签的条码内容，按标签打印设置的首选打印类型（LABEL_PRINT_FIRST：1首选条形码，2首选商品编号）取值
 */
public class LabelPrint60 {

    private final int printFirst;

    public LabelPrint60(LabelPrintModel model) {
        // The key is prefixed with BaseActivity.suffix, so each suffix keeps its own setting. The
        // default of 1 means barcode first.
        printFirst = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, BaseActivity.suffix + "LABEL_PRINT_FIRST", 1);
    }

    /**
     * 首选商品编号时为商品编号；首选条形码时为商品条码，商品没有条码时用商品编号
     */
    public String getBarCodeStr(LabelPrintModel model) {
        // Example: with setting 1 and an empty barcode the result is the product code; with
        // setting 2 it is always the product code.
        if (2 == printFirst || StringUtil.isStringEmpty(model.getBarCode())) {
            return model.getProductCode();
        }
        return model.getBarCode();
    }
}
