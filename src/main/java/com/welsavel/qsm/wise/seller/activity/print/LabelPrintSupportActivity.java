/*
 * Shows a fixed help text that lists which Bluetooth label printer models support which label
 * sizes, ending with a note to pair the printer first. The text is set once in onCreate and does
 * not change.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 标签打印支持：列出可打印标签的打印机型号和各自支持的标签尺寸
 */
public class LabelPrintSupportActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_print_support);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("标签打印支持");
        ((TextView) findViewById(R.id.tv_labelPrintSupport)).setText(
                "支持以下蓝牙标签打印机：\n\n"
                        + "1. 型号含B11、B50、YP-80、SII、YCN-M3的打印机：支持全部标签尺寸\n\n"
                        + "2. 型号含M002、Q002、Q006、Q009、Q026、Q045的打印机：支持通用40*30mm（不含商品名称）以外的标签尺寸\n\n"
                        + "3. YP-1、YP10、YP10S：支持通用40*30mm（不含商品名称）以外的标签尺寸\n\n"
                        + "4. 其他蓝牙标签打印机：支持通用40*30mm、通用57*40mm\n\n"
                        + "使用前请先在系统蓝牙中配对打印机，首次打印时选择该打印机。");
    }
}
