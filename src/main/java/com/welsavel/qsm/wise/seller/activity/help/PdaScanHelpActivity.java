/*
 * Shows a fixed title and a three-step text about pairing, connecting and finding Bluetooth
 * printers in the pda_scan_help layout. It keeps no state of its own.
 */
package com.welsavel.qsm.wise.seller.activity.help;

import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 蓝牙打印页右上角“提示”打开的帮助页：说明怎样配对、连接蓝牙打印机。标题栏返回键关闭本页。
 */
public class PdaScanHelpActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pda_scan_help);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("使用帮助");
        ((TextView) findViewById(R.id.tv_help)).setText(
                "1. 打开手机蓝牙。已配对的打印机列在本页上方，点击打印机名称即连接并打印。\n"
                        + "2. 未配对的打印机：点右上角刷新按钮搜索，再在下方列表中点击打印机名称进行配对。\n"
                        + "3. 搜索不到时，请确认打印机已开机、在手机附近且未被其他设备连接。");
    }
}
