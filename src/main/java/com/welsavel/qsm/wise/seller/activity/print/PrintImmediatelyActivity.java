/*
 * Routes an immediate-print request. For Type "100" with an ImageUrl it spins a loading icon,
 * connects a label printer, downloads the image and prints it PrintCount times. Anything else is
 * forwarded as a bill to PrintImmediately110Activity, and this screen closes. A YP-1 connection
 * completes asynchronously: connectPending marks a request made here, and onPrinterConState
 * carries it on. The other printer is opened and checked synchronously.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.rmicro.labelprinter.sdk.PrinterInfo;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import com.welsavel.qsm.wise.seller.labelprint.YP1Printer;

import org.json.JSONObject;

/**
 * 立即打印（网口、SDK打印机）：单据小票交给PrintImmediately110Activity按类型和纸宽排版打印；
 * 线上维修标签（Type为100，带ImageUrl、PrintCount）在YP-1或普条标签打印机上直接打印图片
 */
public class PrintImmediatelyActivity extends BaseActivity implements YPCallback {

    /**
     * 打印预览页交来的单据，没有PrintData时作为PrintData转交，用后清空
     */
    public static JSONObject printData_new;

    private String deviceName = "";

    /**
     * Address from PrintIP; for YP-1 it is both the connect target and the value compared with the
     * connected printer's address.
     */
    private String printerAddress = "";

    /** 已请求YP-1连接，等待连接结果 */
    private boolean connectPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_immediately_110);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        deviceName = BusiUtil.getValueFromIntent(getIntent(), "DeviceName");
        printerAddress = BusiUtil.getValueFromIntent(getIntent(), "PrintIP");
        // Type "100" without a non-empty ImageUrl falls through to the bill path.
        if ("100".equals(getIntent().getStringExtra("Type")) && StringUtil.isStringNotEmpty(getIntent().getStringExtra("ImageUrl"))) {
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.sync_round);
            animation.setInterpolator(new LinearInterpolator());
            findViewById(R.id.iv_load).startAnimation(animation);
            connectLabelPrinter();
        } else {
            printBill();
        }
    }

    /**
     * 单据小票：参数原样转交立即打印页，静态单据转为PrintData，纸宽PrintSize转为WidthType
     */
    private void printBill() {
        Intent intent = new Intent(getIntent());
        intent.setClass(this, PrintImmediately110Activity.class);
        if (printData_new != null && !intent.hasExtra("PrintData")) {
            intent.putExtra("PrintData", printData_new.toString());
        }
        // Cleared whether it was used or not, so a bill left here is not forwarded by a later
        // call.
        printData_new = null;
        // Filled from the int PrintSize only when WidthType is absent, e.g. PrintSize 58 becomes
        // "58"; 80 is the fallback getIntExtra returns if the stored value is not an int.
        if (!intent.hasExtra("WidthType") && intent.hasExtra("PrintSize")) {
            intent.putExtra("WidthType", String.valueOf(intent.getIntExtra("PrintSize", 80)));
        }
        startActivity(intent);
        finish();
    }

    /**
     * YP-1按地址连接，已连上该地址时直接打印；其他按名称打开普条打印机
     */
    private void connectLabelPrinter() {
        if (BusiUtil.isYP1Print(deviceName)) {
            // Created, with its Bluetooth service started, only while ypsdk is null; later calls
            // reuse it.
            if (ypsdk == null) {
                ypsdk = MalibYpSdkApi.getInstance(this);
                ypsdk.startBTService();
            }
            // Registered before any connect request so that the result reaches onPrinterConState.
            ypsdk.setCallBack(this);
            // An existing link is reused only when it goes to this same address.
            if (ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected
                    && printerAddress.equals(ypsdk.getPrinterInfo().getAddress())) {
                printRepairLabel();
            } else {
                // Set before opening so the callback can tell that the result answers this
                // request.
                connectPending = true;
                Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                ypsdk.openPrinterByAddress(printerAddress);
            }
        } else {
            // Opens by name when nothing is connected or a printer with a different name is; the
            // connection state is then checked straight away.
            if (!JCPrinter.isPrinterConnected() || !deviceName.equals(JCPrinter.getLPAPIInstance().getPrinterName())) {
                JCPrinter.openPrinter(deviceName);
            }
            if (JCPrinter.isPrinterConnected()) {
                printRepairLabel();
            } else {
                onConnectFailed();
            }
        }
    }

    /**
     * 下载标签图片，按PrintCount张数打印后关闭页面
     */
    private void printRepairLabel() {
        ((TextView) findViewById(R.id.tips)).setText("正在打印，请稍后...");
        int printCount = getIntent().getIntExtra("PrintCount", 1);
        // The printer branch is picked again inside the download callback, from the same
        // deviceName.
        new PrintDataBusiness(this, 0, printerAddress, deviceName).downloadImage(getIntent().getStringExtra("ImageUrl"), bmp -> {
            if (BusiUtil.isYP1Print(deviceName)) {
                YP1Printer.printOnlineRepairLabel(bmp, printCount);
            } else {
                JCPrinter.printOnlineRepairLabel(bmp, printCount);
            }
            // finish is posted to the UI thread instead of being called directly from the download
            // callback.
            runOnUiThread(this::finish);
        });
    }

    private void onConnectFailed() {
        findViewById(R.id.iv_load).clearAnimation();
        alert("设备连接失败！\n1.若打印设备被占用，请稍候再试\n2.若打印设备未占用，请重启打印设备", (dialog, which) -> finish());
    }

    @Override
    public void onPrinterState(MalibYpSdkApi.PrinterState printerState) {
    }

    @Override
    public void onPrinterBTState(MalibYpSdkApi.BTState btState, PrinterInfo printerInfo) {
    }

    @Override
    public void onPrinterConState(MalibYpSdkApi.PrinterConState printerConState, PrinterInfo printerInfo) {
        // 只处理本页发起的连接，连上打印，失败提示
        if (!connectPending) {
            // Ignores state changes when no request from this screen is waiting on them.
            return;
        }
        // Any other state leaves connectPending set, so the screen waits for a later callback.
        if (printerConState == MalibYpSdkApi.PrinterConState.Connected) {
            connectPending = false;
            printRepairLabel();
        } else if (printerConState == MalibYpSdkApi.PrinterConState.Failed) {
            connectPending = false;
            onConnectFailed();
        }
    }
}
