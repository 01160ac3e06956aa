package com.welsavel.qsm.wise.seller.activity.print;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;
import com.dothantech.lpapi.LPAPI;
import com.module.mprinter.PrinterKit;
import com.puty.sdk.PrinterInstance;
import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.labelprint.AMPrinter;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrint60;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import com.welsavel.qsm.wise.seller.labelprint.YP1Printer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chooses how a bill or labels are printed from the launching intent's extras. It then either
 * hands off to another print screen or connects to the chosen Bluetooth printer and runs
 * printThread.
 */
public class BluetoothActivity extends BaseActivity implements YPCallback{

    private int connectMode;    //当前的连接模式,0-非标签打印模式, 1-标签打印模式

    /**
     * In normal mode onConnectResult replaces this with the connected device's address.
     */
    private String billCode;    //当标签打印模式时,billCode=mIp
    private String sleepInterval;//当标签打印模式时,deviceName=mDeviceName

    private BluetoothBusiness bluetoothBusiness ;

    private PrintDataBusiness printDataBusiness;

    private JSONObject billData;

    private String billNo;
    private String fontSizeEnlarge;
    private int saleOrderType;
    private String printTitle;

    private BluetoothDevice mDevice;
    private ArrayList<LabelPrintModel> labelPrintModels;
    private int templateType;
    private int connectAction;
    private PrinterInstance mLabelPrinterInstance;
    public static boolean isConnected;
    SaleAndStorageBusiness saleAndStorageBusiness;
    ProgressDialog progressDialog;
    private int printType;
    BluetoothDevice tempDevice;

    Thread printThread;

    private void startPrintToDevice(BluetoothDevice device) {
            // The Bluetooth-off check applies only in normal mode (0). Label mode (1) continues
            // even when the adapter is off.
            if (!bluetoothBusiness.isOpen() && connectMode == 0) {
                AndroidUtil.showToastMessage(this, "系统蓝牙已关闭，无法连接打印设备", 1);
                return;
            } else {
                // printType 1 with widths 110/58/80/888, and printType 9, 13 or 14 with widths
                // 58/80/1/2, go straight to PrintImmediately110Activity. These checks run before
                // the generic branch at the next printType test, so their order decides which
                // extras are sent.
                if (("110".equals(getIntent().getStringExtra("WidthType"))
                        || "58".equals(getIntent().getStringExtra("WidthType"))
                        || "80".equals(getIntent().getStringExtra("WidthType"))
                        || "888".equals(getIntent().getStringExtra("WidthType"))) && 1 == printType) {
                    Intent intent = new Intent(this, PrintImmediately110Activity.class);
                    // The bill travels as a sticky event, while PrintData is left as an empty
                    // string. The event must be posted before startActivity so the new screen can
                    // receive it when it subscribes.
                    EventBus.getDefault().postSticky(new PrintEvent(billData));
                    intent.putExtra("PrintData", "");
                    intent.putExtra("Type", "" + printType);
                    intent.putExtra("WidthType", getIntent().getStringExtra("WidthType"));
                    intent.putExtra("ShareMiniUrl", getIntent().getStringExtra("ShareMiniUrl"));
                    intent.putExtra("ShopMiniUrl", getIntent().getStringExtra("ShopMiniUrl"));

                    intent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                    intent.putExtra("IsModel", getIntent().getStringExtra("IsModel"));
                    intent.putExtra("PrintIP", device.getAddress());
                    intent.putExtra("DeviceName", device.getName());
                    startActivity(intent);

                    return;
                }

                if (("58".equals(getIntent().getStringExtra("WidthType"))
                        || "80".equals(getIntent().getStringExtra("WidthType"))
                        || "1".equals(getIntent().getStringExtra("WidthType"))
                        || "2".equals(getIntent().getStringExtra("WidthType")))
                        && 9 == printType) {
                    Intent intent = new Intent(this, PrintImmediately110Activity.class);
                    EventBus.getDefault().postSticky(new PrintEvent(billData));
                    intent.putExtra("PrintData", "");
                    intent.putExtra("Type", "" + printType);
                    intent.putExtra("WidthType", getIntent().getStringExtra("WidthType"));

                    intent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                    intent.putExtra("IsModel", getIntent().getStringExtra("IsModel"));
                    intent.putExtra("PrintIP", device.getAddress());
                    intent.putExtra("DeviceName", device.getName());
                    startActivity(intent);

                    return;
                }

                if (("58".equals(getIntent().getStringExtra("WidthType"))
                        || "80".equals(getIntent().getStringExtra("WidthType"))
                        || "1".equals(getIntent().getStringExtra("WidthType"))
                        || "2".equals(getIntent().getStringExtra("WidthType")))
                        && 13 == printType) {
                    Intent intent = new Intent(this, PrintImmediately110Activity.class);
                    EventBus.getDefault().postSticky(new PrintEvent(billData));
                    intent.putExtra("PrintData", "");
                    intent.putExtra("Type", "" + printType);
                    intent.putExtra("WidthType", getIntent().getStringExtra("WidthType"));

                    intent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                    intent.putExtra("IsModel", getIntent().getStringExtra("IsModel"));
                    intent.putExtra("PrintIP", device.getAddress());
                    intent.putExtra("DeviceName", device.getName());
                    startActivity(intent);

                    return;
                }

                if (("58".equals(getIntent().getStringExtra("WidthType"))
                        || "80".equals(getIntent().getStringExtra("WidthType"))
                        || "1".equals(getIntent().getStringExtra("WidthType"))
                        || "2".equals(getIntent().getStringExtra("WidthType")))
                        && 14 == printType) {
                    Intent intent = new Intent(this, PrintImmediately110Activity.class);
                    EventBus.getDefault().postSticky(new PrintEvent(billData));
                    intent.putExtra("PrintData", "");
                    intent.putExtra("Type", "" + printType);
                    intent.putExtra("WidthType", getIntent().getStringExtra("WidthType"));

                    intent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                    intent.putExtra("IsModel", getIntent().getStringExtra("IsModel"));
                    intent.putExtra("PrintIP", device.getAddress());
                    intent.putExtra("DeviceName", device.getName());
                    startActivity(intent);

                    return;
                }

                // The remaining print types 1/9/13/14 reach here only without an IsModel extra.
                if ((1 == printType || 14 == printType || 9 == printType || 13 == printType) && !getIntent().hasExtra("IsModel")) {
                    Intent familyIntent;
                    // A non-empty image URL skips the template setup below. Only the item names
                    // and the URL are forwarded, plus PrintIP and DeviceName.
                    if (getIntent().hasExtra("PrintImageUrl") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintImageUrl"))) {
                        familyIntent = new Intent(this, PrintImmediately110Activity.class);
                        familyIntent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                        familyIntent.putExtra("PrintImageUrl", getIntent().getStringExtra("PrintImageUrl"));
                    } else {
                        // WidthType 8 to 14 first asks the server for a print image URL. Both the
                        // success path and an exception during setup return here, so the intent
                        // built below is never used for these widths.
                        if (getIntent().hasExtra("WidthType")
                                && ("8".equals(getIntent().getStringExtra("WidthType"))
                                || "9".equals(getIntent().getStringExtra("WidthType"))
                                || "10".equals(getIntent().getStringExtra("WidthType"))
                                || "11".equals(getIntent().getStringExtra("WidthType"))
                                || "12".equals(getIntent().getStringExtra("WidthType"))
                                || "13".equals(getIntent().getStringExtra("WidthType"))
                                || "14".equals(getIntent().getStringExtra("WidthType")))) {
                            try {
                                JSONObject iData = new JSONObject();
                                //单据id
                                iData.put("BusiId" +
                                        "", getIntent().getStringExtra("BusiId"));
                                //单据类型
                                iData.put("BusiType", BusiUtil.getWebPrintBusiTypeByType(getIntent().getStringExtra("Type")));
                                //打印机类型
                                iData.put("TemplateCode", BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType")));
                                // startActivity is posted through runOnUiThread so it runs on the
                                // main thread, whatever thread delivers the result. The activity
                                // is started only from the success callback.
                                AsyncRequestUtil.getInstance().request(result ->
                                        {
                                            JSONObject jsonObject = result.getJSONObject("Data");
                                            String printImageUrl = jsonObject.getString("PrintImageUrl");
                                            runOnUiThread(() -> {
                                                Intent familyIntent1 = new Intent(this, PrintImmediately110Activity.class);
                                                EventBus.getDefault().postSticky(new PrintEvent(billData));
                                                familyIntent1.putExtra("PrintData", "");
                                                familyIntent1.putExtra("Type", "" + printType);
                                                familyIntent1.putExtra("PrintImageUrl", printImageUrl);
                                                familyIntent1.putExtra("WidthType", getIntent().getStringExtra("WidthType"));

                                                familyIntent1.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                                                familyIntent1.putExtra("PrintIP", device.getAddress());
                                                familyIntent1.putExtra("DeviceName", device.getName());
                                                startActivity(familyIntent1);
                                            });
                                        }, error ->
                                        {
                                        }, iData
                                        , "User//Print/GetPrintReportImage");

                            } catch (Exception e) {
                                // The device address and name are used directly, so connectMode
                                // does not change PrintIP for these widths.
                                return;
                            }
                            return;
                        }
                        familyIntent = new Intent(WiseActions.PrintImmediatelyActivity_Action);
                        if (billData != null) {
                            EventBus.getDefault().postSticky(new PrintEvent(billData));
                            familyIntent.putExtra("PrintData", "");
                        } else {
                            familyIntent.putExtra("BusiId", BusiUtil.getValueFromIntent(getIntent(), "BusiId"));
                        }
                        if (getIntent().hasExtra("IsModel")) {
                            familyIntent.putExtra("IsModel", true);
                        } else {
                            familyIntent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                        }
                        if (getIntent().hasExtra("PrintSize")) {
                            // hasExtra has already passed, so the 80 default applies only when the
                            // extra is not stored as an int.
                            familyIntent.putExtra("PrintSize", getIntent().getIntExtra("PrintSize", 80));
                        }
                        familyIntent.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
                        familyIntent.putExtra("Type", "" + printType);
                        familyIntent.putExtra("FontSizeEnlarge", fontSizeEnlarge);
                        //A4
                        if (getIntent().hasExtra("A4")) {
                            familyIntent.putExtra("A4", "1");
                            if (getIntent().hasExtra("A4RUS"))
                                familyIntent.putExtra("A4RUS", "1");

                            if (getIntent().hasExtra("ShowTax"))
                                familyIntent.putExtra("ShowTax", getIntent().getStringExtra("ShowTax"));
                            familyIntent.putExtra("header", getIntent().getStringExtra("header"));
                            familyIntent.putExtra("footer", getIntent().getStringExtra("footer"));

                        }
                        familyIntent.putExtra("SaleOrderType", saleOrderType);
                        if (getIntent().hasExtra("AccountType")) {
                            familyIntent.putExtra("AccountType", getIntent().getStringExtra("AccountType"));
                        }
                        if (getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt)) {
                            familyIntent.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
                        }
                    }

                    // Normal mode forwards the chosen device. Label mode forwards the saved
                    // address and name kept in billCode and sleepInterval.
                    if (connectMode == 0) {
                        familyIntent.putExtra("PrintIP", device.getAddress());
                        familyIntent.putExtra("DeviceName", device.getName());
                    } else {
                        familyIntent.putExtra("PrintIP", billCode);
                        familyIntent.putExtra("DeviceName", sleepInterval);
                    }
                    startActivity(familyIntent);
                    return;
                }
                if (connectMode == 0) {//普通模式
                    printDataBusiness.setDevice(device);
                    String ip = device.getAddress();
                    boolean connect;
                    if (BusiUtil.isPTSDKPrint(device.getName())) {
                        // The JC printer is reopened only when disconnected or connected to a
                        // printer with another name. The connect state is then read synchronously.
                        if (!JCPrinter.isPrinterConnected() || !JCPrinter.getLPAPIInstance().getPrinterName().equals(device.getName())) {
                            JCPrinter.openPrinter(device.getName());
                        }
                        connect = JCPrinter.isPrinterConnected();
                        onConnectResult(connect, device);
                    } else if (BusiUtil.isYP1Print(device.getName())) {
                        // YP1 connects asynchronously. If already connected to this exact address,
                        // continue at once. Otherwise connectAction is set to 2, the connect is
                        // started, and this method returns without calling onConnectResult.
                        if (ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected
                                && ypsdk.getPrinterInfo().getAddress().equals(device.getAddress())) {
                            connect = true;
                            onConnectResult(connect, device);
                        } else {
                            Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                            connectAction = 2;
                            ypsdk.openPrinterByAddress(device.getAddress());
                            return;
                        }
                    } else if (BusiUtil.isAMSDKPrint(device.getName())) {
                        // AM printers are matched by name, not address. A missing or different
                        // connection takes the asynchronous path like YP1.
                        if (com.module.mprinter.PrinterInfo.isConnect() && com.module.mprinter.PrinterInfo.getName().equals(device.getName())) {
                            connect = true;
                            onConnectResult(connect, device);
                        } else {
                            connectAction = 2;
                            Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                            PrinterKit.connect(device.getName());
                            return;
                        }
                    } else {
                        // Any other printer connects synchronously by address through
                        // printDataBusiness.
                        connect = printDataBusiness.connect(ip);
                        onConnectResult(connect, device);

                    }
                } else {//标签打印模式
                    // Label mode reports success without connecting here.
                    onConnectResult(true, device);
                }
            }

    }

    //按 80 或 58 纸宽打印采购单
    private void printBuyReceipt(int dataType) throws Exception{
        // A missing or malformed PrintItemNames leaves an empty object, so printing still
        // proceeds.
        JSONObject result = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                result = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only 80 selects the 80 mm layout. Every other value prints the 58 mm layout.
        if (80 == dataType) {
            PrintBuyUtil.printBuy80(printDataBusiness, result, billData, sleepInterval);
        } else {
            PrintBuyUtil.printBuy58(printDataBusiness, result, billData, sleepInterval);
        }
    }

    private void disconnectPrinter(BluetoothDevice device){
        if (!bluetoothBusiness.isOpen()) {  //ble已关闭
            AndroidUtil.showToast("系统蓝牙已关闭，无法连接打印设备");
            return;
        }
        // Only templates 1 and 2 support label printers. For any other template, the saved label
        // printer address and name (keys prefixed with suffix) are cleared and nothing connects.
        if(templateType != 1 && templateType != 2){//非标签打印
            mDevice = null;
            BusiUtil.setSharedPreferencesValue(baseContext, suffix + "LabelPrintIpAddress", "");
            BusiUtil.setSharedPreferencesValue(baseContext, suffix + "LabelPrintName", "");
            AndroidUtil.showToastMessage(BluetoothActivity.this,"该模板暂不支持此类型打印机", Toast.LENGTH_SHORT);
            return;
        }
        // isConnected is static, so the flag is shared by every instance of this activity. In this
        // branch only the flag is reset before reconnecting.
        if (isConnected) {
            LogUtil.i("BluetoothActivity", "isConnected为true,并且mLabelPrinterInstance为null");
            isConnected = false;
            connectPrinter();
            return;
        }else if (mLabelPrinterInstance != null) {
            // The old label printer connection is closed and dropped before connectPrinter opens a
            // new one.
            mLabelPrinterInstance.closeConnection();
            mLabelPrinterInstance = null;
            isConnected = false;
            LogUtil.d("BluetoothActivity", "isConnected为false,并且mLabelPrinterInstance不为null");
        }
        connectPrinter();
    }

    /**
     * A Thread can be started only once, so a second successful result on the same printThread
     * throws IllegalThreadStateException. Any retry path must create a new thread before reaching
     * here again.
     */
    private void onConnectResult(boolean result, BluetoothDevice device) {
        if (result) {
            if (connectMode == 0) {//连接为普通模式
                // In normal mode billCode and sleepInterval are overwritten with this device's
                // address and name. The receipt printers later read sleepInterval.
                tempDevice = device;

                billCode = device.getAddress();
                sleepInterval = tempDevice.getName();
                // The loading spinner is shown only for SDK printers or image printing.
                if (BusiUtil.isPTSDKPrint(device.getName())
                        || BusiUtil.isAMSDKPrint(device.getName())
                        || BusiUtil.isYP1Print(device.getName())
                        || StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintImageUrl"))) {
                    findViewById(R.id.rl_loading).setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(this, R.anim.sync_round);
                    anim.setInterpolator(new LinearInterpolator());
                    findViewById(R.id.iv_loading).startAnimation(anim);
                }
                AndroidUtil.showToastMessage(BluetoothActivity.this,"设备连接成功，开始打印！", 1);
                printThread.start();
            } else {
                printThread.start();
            }
        } else {
            alert("设备连接失败！\n1.若打印设备被占用，请稍候再试\n2.若打印设备未占用，请重启打印设备");
        }
    }

    //二维码地址请求的回调，全部返回后开始打印
    public void onQrCodeResponse(Map printMap, int i, int[] isoTypeCodeFour, BluetoothDevice mDevice, JSONObject data) throws JSONException {
        JSONObject jdata = data.getJSONObject("Data");
        //记录商品对应的 QRCodeImageUrl
        printMap.put(labelPrintModels.get(i).getProductId().toLowerCase(), jdata.getString("QRCodeImageUrl"));
        isoTypeCodeFour[0]++;

        if (isoTypeCodeFour[0] == labelPrintModels.size()) {
            printLabelResources(printMap, mDevice);
        }
    }

    //打印二维码
    private void printLabelResources(Map<String, String> printMap, BluetoothDevice mDevice) {
        // Each model is printed separately with its own copy count, taken from getPrintCount.
        for (int i = 0; i < labelPrintModels.size(); i++) {
            Map printMap2 = new HashMap();
            String productName = labelPrintModels.get(i).getProductName();
            LabelPrint60 labelPrint60 = new LabelPrint60(labelPrintModels.get(i));
            String barCode = labelPrint60.getBarCodeStr(labelPrintModels.get(i));
            printMap2.put("BARCODE", barCode);
            printMap2.put("NAME", productName);
            // Field4, Field5 and Field6 add the spec, attribute and price lines only when their
            // int extra is exactly 1. An empty spec or attribute prints "无".
            if (1 == getIntent().getIntExtra("Field4", 0)) {
                printMap2.put("FORM", "规格：" + (StringUtil.isStringNotEmpty(labelPrintModels.get(i).getProductForm()) ? labelPrintModels.get(i).getProductForm() : "无"));
            }
            if (1 == getIntent().getIntExtra("Field5", 0)) {
                printMap2.put("HOME", "属性：" + (StringUtil.isStringNotEmpty(labelPrintModels.get(i).getProductAttr()) ? labelPrintModels.get(i).getProductAttr() : "无"));
            }
            if (1 == getIntent().getIntExtra("Field6", 0)) {
                printMap2.put("PRICE", "零售价：" + labelPrintModels.get(i).getSalePrice());
            }

            printMap2.put("IsDemo", "0");
            int expectPrintCount = labelPrintModels.get(i).getPrintCount();
            // The QR image comes from the map filled by onQrCodeResponse. This is null if that
            // product id got no response.
            printMap2.put("ImageUrlLocalPath", printMap.get(labelPrintModels.get(i).getProductId().toLowerCase()));
            //AM设备，打印二维码的逻辑
            if(BusiUtil.isAMSDKPrint(mDevice.getName())){
                AMPrinter.printResources(templateType, printMap2, expectPrintCount, mDevice.getName());
            }else if (BusiUtil.isYP1Print(mDevice.getName())){//YP1
                // YP1 is told which call is the last label, which is true only for the final
                // model.
                YP1Printer.printResources(templateType, printMap2, expectPrintCount, mDevice.getName(), i == labelPrintModels.size() - 1);
            }else{//jc设备，打印二维码的逻辑
                // Only JC printers get printCallback.
                JCPrinter.printResources(templateType, printMap2, printCallback, expectPrintCount, mDevice.getName());
            }

        }
    }

    /**
     * Used only for JC label printing.
     */
    final LPAPI.Callback printCallback;

    private void printBorrowReceipt(int dataType) throws Exception{
        JSONObject result = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                result = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // dataType is passed on as a decimal string, for example 80 becomes "80".
        PrintBorrowUtil.printBorrow(printDataBusiness, result, billData, sleepInterval, dataType + "");
    }

    private void sendFormattedLine(String billno, String date, int width) {
        // Nothing is sent when both values are empty. When only the date is present, it is sent
        // alone on the line.
        if (StringUtil.isStringNotEmpty(billno) || StringUtil.isStringNotEmpty(date)) {
            String strTitle = "";
            if (StringUtil.isStringNotEmpty(billno)) {
                // billno goes through formatPrintStr with width, and the date is then appended on
                // the same line.
                strTitle = formatPrintStr(billno, width);
            }
            if (StringUtil.isStringNotEmpty(date)) {
                printDataBusiness.send(strTitle + date + "\n");
            } else {
                printDataBusiness.send(strTitle + "\n");
            }

        }

    }

    private void sendLine(String title) {
        // Empty titles are skipped, so no blank line is printed.
        if (StringUtil.isStringNotEmpty(title)) {
            printDataBusiness.send(title + "\n");
        }

    }

}
