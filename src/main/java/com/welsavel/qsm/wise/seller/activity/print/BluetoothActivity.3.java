package com.welsavel.qsm.wise.seller.activity.print;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;
import com.module.mprinter.PrinterKit;
import com.puty.sdk.PrinterInstance;
import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.rmicro.labelprinter.sdk.PrinterInfo;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.event.BaseEvent;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import com.welsavel.qsm.wise.seller.labelprint.YP1Printer;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi"})
/**
 * 连接蓝牙、列出已连接、扫描新蓝牙列表
 */
public class BluetoothActivity extends BaseActivity implements YPCallback {

    private LinearLayout printLayout;
    private Context context;

    ProgressDialog progressDialog;

    private int fontSize;
    private String printTitle;
    private ArrayList<Boolean> labelPrintFields;

    private BluetoothBusiness bluetoothBusiness;
    private String billCode;

    private String sourceTag;
    int paperWidth;


    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_device);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registering here also delivers any sticky PrintEvent at once through receivePrintData,
        // so billData is set before printing begins further down.
        EventBus.getDefault().register(this);
        saleAndStorageBusiness = new SaleAndStorageBusiness(BluetoothActivity.this);
        Intent intent = getIntent();
        billCode = getIntent().getStringExtra("PrintIP");
        sleepInterval = BusiUtil.getValueFromIntent(getIntent(), "DeviceName");

        IDzPrinter.Factory.getInstance().init(this, printCallback);

		if(ypsdk == null) {
			try {
				ypsdk = MalibYpSdkApi.getInstance(this);
				ypsdk.startBTService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ypsdk.setCallBack(this);
        PrinterKit.subscribePrinterConnectStateListener(connectStateListener);

        fontSize = intent.getIntExtra("printType", 0);
        connectMode = intent.getIntExtra("PrinterType", 0);
        if(intent.hasExtra("SaleOrderType")) {
            saleOrderType = intent.getIntExtra("SaleOrderType",1);
        }
        if(intent.hasExtra("printSize")) {
            templateType = getIntent().getIntExtra("printSize", 13);
        }
        if(intent.hasExtra("ColorId")) {
            colorId = getIntent().getIntExtra("ColorId", 1);
        }
        if(intent.hasExtra("SizeId")) {
            sizeId = getIntent().getIntExtra("SizeId", 2);
        }
        if (fontSize == 1) {
            sourceTag = intent.getStringExtra("LabelPrintPreviewActivityTag");
            if ("LabelPrintPreviewActivityTag".equals(sourceTag)) {
                Bundle bundle = intent.getBundleExtra("BUNDLE_LABEL_PRINT");
                labelPrintFields = (ArrayList<Boolean>) bundle.getSerializable("labelPrintField");
            }
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在连接打印机...");
            try {
                Bundle bundle = intent.getBundleExtra("BUNDLE_LABEL_PRINT");
                labelPrintModels = (ArrayList<LabelPrintModel>) bundle.getSerializable("printModelArrayList");
                LogUtil.e("BluetoothActivity", "labelPrintModelArrayList长度:" + labelPrintModels.size());
            } catch (Exception ex) {
                LogUtil.e("BluetoothActivity", ex.toString());
            }
        }
        // The paper width defaults to 80 when none is passed.
        paperWidth = getIntent().getIntExtra("PrintSize", 80);
        initViews();
        openBluetooth(); //打开蓝牙
        context = this;


        if (jsonArrayForProperty == null) {
            try {
                SaleAndStorageBusiness ss = new SaleAndStorageBusiness(baseAct);
                ss.queryPropertyList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // A nonzero connectMode shows the cloud print screen and starts printing at once, without
        // choosing a device.
        if(connectMode != 0)//云打印界面
        {

            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            findViewById(R.id.rl_normal_print).setVisibility(View.GONE);
            findViewById(R.id.rl_cloud_print).setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.sync_round);
            LinearInterpolator lin = new LinearInterpolator();
            operatingAnim.setInterpolator(lin);
            findViewById(R.id.iv_load).startAnimation(operatingAnim);

            startPrintToDevice(null);
        }

    }


    @Override
    public void onDestroy() {
        // For printType 1 or 9 when no IsModel extra came in, and for printType 13, the printer
        // connection is left open; every other case closes both connections.
        if ((1 == printType || 9 == printType) && !getIntent().hasExtra("IsModel")) {
        } else if (13 == printType) {
        } else {
            if (printDataBusiness != null) {
                printDataBusiness.disconnect();
            }
            if (printerInstance != null) {
                printerInstance.closeConnection();
            }
        }
        // Matches the register in onCreate, so events stop reaching this finished screen.
        EventBus.getDefault().unregister(this);
        PrinterKit.unSubscribePrinterConnectStateListener(connectStateListener);
        printData_new = null;
        super.onDestroy();
    }


    @Override
    public void onPrinterConState(MalibYpSdkApi.PrinterConState state, PrinterInfo info) {
        if (state == MalibYpSdkApi.PrinterConState.Connected) {
            LogUtil.d("BluetoothActivity", "YP-1打印机链接成功，执行打印任务");
            // 连接成功后继续执行等待中的打印任务
            if (connectAction == 1) {
                connectAction = 0;
                printLabels(true, pendingDevice);
            } else if (connectAction == 2) {
                connectAction = 0;
                printToDevice(true, pendingDevice);
            }
        } else if (state == MalibYpSdkApi.PrinterConState.Failed) {
            Toast.makeText(BaseActivity.baseContext, "打印机连接失败，请重试", Toast.LENGTH_SHORT).show();
        } else if (state == MalibYpSdkApi.PrinterConState.Connecting) {
            Toast.makeText(BaseActivity.baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
        }
    }


    public String formatPrintStr(String str, final int length) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(str);
        int mylength = 0;
        try {
            mylength = str.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Pads to a width counted in GBK bytes, where a Chinese character takes 2; "单价" is 4
        // bytes, so with length 10 it gets 6 spaces. A longer string comes back as it is, not cut.
        if (mylength < length) {
            for (int i = 0; i < length - mylength; i++) {
                stringBuffer.append(" ");
            }
        }
        return stringBuffer.toString();
    }

    public String formatPrintStrToCenter(String str, final int length, boolean tail) {
        int mylength = 0;
        try {
            mylength = str.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (str.length() < length) {
            // Each side gets half the free GBK bytes, rounded down; "合计" (4 bytes) centred in 32
            // gets 14 spaces before it and, with tail set, 14 after it.
            for (int i = 0; i < (length - mylength) / 2; i++) {
                stringBuffer.append(" ");
            }
        }
        stringBuffer.append(str);
        if (tail) {
            if (str.length() < length) {
                for (int i = 0; i < (length - mylength) / 2; i++) {
                    stringBuffer.append(" ");
                }
            }
        }
        return stringBuffer.toString();
    }

    public String formatRepeatedPrintStr(String str, final int length) {
        StringBuilder sob = new StringBuilder();
        // Repeats str length times and ends the line, so "-" with 32 gives one 32-dash rule;
        // length 0 gives only "\n".
        for (int i = 0; i < length; i++) {
            sob.append(str);
        }
        sob.append("\n");
        return sob.toString();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with RESULT_OK reloads the data; other results are ignored.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                initData();
            }
        }
    }

    /*
    分列打印
     */
    public void printA4Lab(List<String> columnStrings) {
        List<Integer> rows = new ArrayList();
        List<Integer> lastRow = new ArrayList();
        List<String> tempStr = new ArrayList<>();
        // columnStrings must not be empty, since its size divides 104. Each column gets an equal
        // share of a 104-byte line, less 2 bytes for the gap sent after it; with 4 columns that is
        // 104 / 4 - 2 = 24 bytes of text plus 2 spaces, which fills 104.
        int columnLength = 104 / columnStrings.size() - 2;
        try {
            for (int i = 0; i < columnStrings.size(); i++) {
                // Rows per column is the GBK byte length divided by columnLength, rounded up; a
                // 50-byte value in a 24-byte column needs 3 rows.
                rows.add(
                        columnStrings.get(i).getBytes("GBK").length % columnLength > 0 ?
                                columnStrings.get(i).getBytes("GBK").length / columnLength + 1 : columnStrings.get(
                                i).getBytes("GBK").length / columnLength);

                lastRow.add(0);
                tempStr.add("");

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Every row still sends every column, as blanks once a shorter column runs out, so later
        // columns stay aligned.
        for (int j = 1; j <= Collections.max(rows); j++) {
            printDataBusiness.printTab();
            for (int k = 0; k < columnStrings.size(); k++) {
                if (rows.get(k) < j) {
                    tempStr.set(k, "");
                } else {
                    // lastRow holds each column's offset into its string and moves forward by
                    // exactly the part printed on this row.
                    tempStr.set(k,
                            StringUtil.subString(columnStrings.get(k), lastRow.get(k), lastRow.get(k) + StringUtil.printLenth(StringUtil.subString(
                                    columnStrings.get(
                                            k), lastRow.get(k), lastRow.get(k) + columnLength), columnLength)));
                    lastRow.set(k, lastRow.get(k) + StringUtil.printLenth(StringUtil.subString(columnStrings.get(k),
                                    lastRow.get(
                                            k), lastRow.get(k) + columnLength),
                            columnLength));
                }
                printDataBusiness.send(StringUtil.formatPrintStr(tempStr.get(k), columnLength)
                                + StringUtil.formatPrintStr(" ", 2),
                        PrintDataBusiness.BYTE_COMMANDS[17]);
            }
            printDataBusiness.send("\n");

        }
    }


    // 58 prints a sale receipt, 80 and 808 a bill, and 800 the second receipt layout; any other
    // size prints nothing but still carries on to the steps below.
    public void printData(int printSize) throws JSONException {
        if (printSize == 58) {
            printSaleReceipt(printSize);
        } else if (printSize == 80 || printSize == 808) {
            printBill(printSize);
        } else if (printSize == 800) {
            printSaleReceipt2(printSize);
        }


        BusiUtil.sleep(sleepInterval);
        /**蓝牙小票打印完之后再进行修改数据**/
        if (!getIntent().hasExtra("IsModel")) {
            if (printType == 1 || printType == 2 || printType == 9 || printType == 5 || printType == 6
                    || printType == 13) {
                String busiNo = BusiUtil.getValue(billData, "BusiNo");
                String finalBusiNo = "";
                if (busiNo.contains("单号")) {
                    // Drops the first three characters when the number carries the 单号 label,
                    // leaving just the number.
                    finalBusiNo = busiNo.substring(3, busiNo.length());
                } else {
                    finalBusiNo = busiNo;
                }
                String typeId = "";
                // The type sent differs from printType for some bills: 9 becomes "3", and 5 and 6
                // both become "4".
                if (1 == printType) {
                    typeId = "1";
                } else if (2 == printType) {
                    typeId = "2";
                } else if (9 == printType) {
                    typeId = "3";
                } else if (5 == printType || 6 == printType) {
                    typeId = "4";
                } else if (13 == printType) {
                    typeId = "13";
                }
                saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "BusiId"), finalBusiNo, typeId);
            }
        }


        BusiUtil.sleep(sleepInterval);
        // Errors while sending the last blank lines and the closing command are ignored, so they
        // cannot undo a print that already went out.
        try {
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
        } catch (Exception e1) {
        }

    }

    /**
     * 接受打印内容
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void receivePrintData(PrintEvent PrintDataSticky) {
        billData = PrintDataSticky.getBillDetail();
    }


    protected static ArrayList<BluetoothDevice> unbondDevices;
    /**
     * 判断当前是否正在扫描蓝牙
     */
    boolean isDiscovering;

    public void searchDevices() {
        if (bluetoothBusiness.isOpen()) {
            // Closes any dialog still open, so that repeated refreshes show only one.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(this, "请稍等...", "搜索蓝牙设备中...", true);
            if (unbondDevices != null) {
                unbondDevices.clear();
            }
            // The receiver is registered before discovery starts, so the start broadcast is
            // caught.
            registerDiscoveryReceiver();
            printDataBusiness.bluetoothAdapter.startDiscovery();      //扫描蓝牙
        } else {
            isDiscovering = false;
            AndroidUtil.showToastMessage(this, "系统蓝牙已关闭，无法刷新列表", Toast.LENGTH_LONG);
        }
    }


    BluetoothDevice candidateDevice;

    @Override
    protected void onResume() {
        super.onResume();
    }


    private PrinterInstance printerInstance;


    /**
     * 进入页面自动默认打印开关切换
     */
    @SuppressLint("NewApi")
    public void switchDefaultPrint(View v) {
        // The switch flips between "1" and empty. Turning it on also clears the cloud printer
        // settings for both "1" and "2".
        if ("1".equals(BusiUtil.getPrintType(baseContext))) {
            BusiUtil.setPrintType(BluetoothActivity.this, "");
            defaultPrintIcon.setImageResource(R.drawable.unable);
        } else {
            BusiUtil.setPrintType(BluetoothActivity.this, "1");
            BusiUtil.setCloudPrinter(BaseActivity.baseContext, 0, "", "", "1");
            BusiUtil.setCloudPrinter(BaseActivity.baseContext, 0, "", "", "2");
            defaultPrintIcon.setImageResource(R.drawable.able);
        }
    }


    private void printLend(int pageWidth) throws Exception {
        JSONObject printItemNames = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                // Bad item-name JSON leaves the empty object in place, so printing still runs.
                printItemNames = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PrintLendUtil.printLend(printDataBusiness, printItemNames, billData, sleepInterval, pageWidth + "");
    }

    private void printStore(int pageWidth) throws Exception {
        JSONObject printItemNames = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemNames = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only 80 selects the wide layout; every other width prints the 58 layout.
        if (80 == pageWidth) {
            PrintStoreUtil.printStore80(printDataBusiness, printItemNames, billData, sleepInterval);
        } else {
            PrintStoreUtil.printStore58(printDataBusiness, printItemNames, billData, sleepInterval);
        }
    }


    private void printRepairImage() {
        // Text is set through runOnUiThread here and below, so this method can be called off the
        // UI thread.
        runOnUiThread(() -> ((TextView) findViewById(R.id.tips)).setText("正在打印，请稍后..."));
        String imageUrl = getIntent().getStringExtra("ImageUrl");
        int printCount = getIntent().getIntExtra("PrintCount", 1);
        printDataBusiness.downloadImage(imageUrl, bmp -> {
            if (BusiUtil.isYP1Print(sleepInterval)) {
                YP1Printer.printOnlineRepairLabel(bmp, printCount);
            } else if (BusiUtil.isPTSDKPrint(sleepInterval)) { //普条标云打印
                JCPrinter.printOnlineRepairLabel(bmp, printCount);
            }
            // Waits two seconds after the print call before closing this screen.
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            runOnUiThread(() -> {
                findViewById(R.id.iv_loading).clearAnimation();
                findViewById(R.id.rl_loading).setVisibility(View.GONE);
                finish();
            });
        });
    }

    private void registerDiscoveryReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(discoveryReceiver, filter);
    }


    public void addUnbondDevices(BluetoothDevice device) {
        // A device already listed is ignored. After a new one is added, every entry without a name
        // is removed, including the one just added.
        if (!unbondDevices.contains(device)) {
            unbondDevices.add(device);
            Iterator<BluetoothDevice> iterator = unbondDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice tempBluetooth = iterator.next();
                if (StringUtil.isStringEmpty(tempBluetooth.getName())) {
                    iterator.remove();
                }
            }
        }
    }







    @Subscribe
    public void eventBusCallBack(BaseEvent baseEvent) {
        // A finished label print closes the screen; a failed one only shows a message and leaves
        // it open.
        if (baseEvent.getTag().equals("LabelPrintService") && baseEvent.getAction().equals("print_finish")) {
            finish();
        } else if (baseEvent.getTag().equals("LabelPrintService") && baseEvent.getAction().equals("print_error")) {
            AndroidUtil.showToast("打印异常");
        }

    }



    @Override
    public void finish() {
        // Posted as sticky before closing, so subscribers that register later still see that this
        // screen finished.
        EventBus.getDefault().postSticky(new BaseEvent("BluetoothActivity", "finish"));
        super.finish();
    }



    private int connectMode;
    private int colorId;
    private int sizeId;
    private int saleOrderType;
    private int connectAction;
    private int printType;
    private ArrayList<LabelPrintModel> labelPrintModels;
    SaleAndStorageBusiness saleAndStorageBusiness;
    private int templateType;
    private String sleepInterval;

    private PrintDataBusiness printDataBusiness;
    public static JSONObject printData_new;

    private JSONObject billData;

    private BluetoothDevice pendingDevice;

    private PrinterKit.OnPrinterConnectStateChangeListener connectStateListener;

    private ImageView defaultPrintIcon;

    private ProgressDialog loadingDialog;

    final LPAPI.Callback printCallback;

    private BroadcastReceiver discoveryReceiver;
}
