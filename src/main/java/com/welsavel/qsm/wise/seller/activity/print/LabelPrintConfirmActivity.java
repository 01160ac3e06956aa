/*
 * Confirms and runs a batch label print for the LabelPrintModel list passed in the launching
 * intent, and picks the print path from the name of the saved Bluetooth printer. On creation it
 * totals the labels, finds the bonded device whose address was saved, and asks the server for the
 * user's print template. The reply, handled in handle, opens either the settings reminder or the
 * confirm dialog. After confirmation, startPrintFlow sends the job to the Bluetooth page, to
 * LabelPrintService through the PrinterInstance SDK, or to printToDevice, which connects the
 * JCPrinter, AMPrinter or YP1Printer path and then calls printLabelsOnDevice. Templates 11 and 12
 * first collect one QR image per product through requests and downloads, counted in shared int
 * arrays, and the template fields set by the settings reply are read by every later step.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dothantech.lpapi.IAtBitmap;
import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;
import com.module.mprinter.PrinterKit;
import com.puty.sdk.PrinterInstance;
import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.rmicro.labelprinter.sdk.PrinterInfo;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.service.LabelPrintService;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.event.BaseEvent;
import com.welsavel.qsm.wise.seller.labelprint.AMPrinter;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrint60;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import com.welsavel.qsm.wise.seller.labelprint.YP1Printer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements YPCallback so the YP-1 SDK set up in onCreate reports connection changes here;
 * onPrinterConState then runs a print that printToDevice queued.
 */
public class LabelPrintConfirmActivity extends BaseActivity implements YPCallback {

    private static final String TAG = "LabelPrintConfirmActivity";

    /**
     * Created during field initialization, which runs while the activity is constructed on the
     * main thread, so runnables posted from SDK callbacks run on the UI thread.
     */
    private final Handler uiHandler = new Handler();

    /* ===== 业务数据 ===== */
    private ArrayList<LabelPrintModel> printModels = new ArrayList<>();
    private BluetoothDevice    selectedDevice;   // 上次保存的、已配对的打印机设备
    /**
     * Created by connectPutyPrinter the first time that path is used; once it is non-null, the SPP
     * callbacks are known to be registered and are not set again.
     */
    private PrinterInstance      puttyPrinter;
    /**
     * Filled by loadBondedDevices from the adapter's bonded set; findSavedPrinter searches it.
     */
    private ArrayList<BluetoothDevice> bondedDeviceList = new ArrayList<>();

    /* ===== 页面状态 ===== */
    private ProgressDialog progressDialog = null;
    /** 0=无待打印任务 1=等待连接后打印 */
    private int     pendingPrintState = 0;
    /** Puty 打印机连接状态 */
    public static boolean isConnected = false;
    /** 标签总数（所有型号之和） */
    private int totalLabelCount;
    /** 商品型号种类数 */
    private int productTypeCount;
    /** 商品类型（2=配件，其余为商品） */
    private String productType = "1";

    /* ===== 打印模板配置 ===== */
    private int sizeId = 2;
    /**
     * sizeId defaults to 2 and colorId to 1 until applyPrintSettings replaces them; both are
     * 1-based, picking one of the five product properties, and after subtracting one they index
     * BaseActivity.jsonArrayForProperty.
     */
    private int colorId = 1;
    /**
     * Template number taken from the server's WidthType or from the settings page, default 2.
     * Templates 1 and 2 use the service or the Bluetooth page, 11 and 12 use QR images, 7 is drawn
     * through LPAPI, and the rest go to per-SDK printResources.
     */
    private int printSize = 2;

    /**
     * Receives LPAPI print and connection events; it is registered in onCreate and also passed to
     * JCPrinter.printResources, and each handled case is posted to uiHandler so its handler runs
     * on the UI thread.
     */
    final LPAPI.Callback printCallback = new LPAPI.Callback() {
        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress arg0, Object arg1, IDzPrinter.PrintProgress arg2, Object arg3) {
            // Only final outcomes are acted on; any other print progress value is ignored.
            switch (arg2) {
                case Success:
                    uiHandler.post(() -> onPrintSuccess());
                    break;
                case Failed:
                    uiHandler.post(() -> onPrintFailed());
                    break;
                default:
                    break;
            }
        }
        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress arg0, IDzPrinter.PrinterInfo arg1) { }
        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo arg0, Object arg1) { }
        @Override
        public void onStateChange(IDzPrinter.PrinterAddress arg0, IDzPrinter.PrinterState arg1) {
            // Both connected states go to logPrinterAddress; a disconnect clears the printer
            // remembered by BluetoothActivity, so printToDevice sends the user to the Bluetooth
            // page next time.
            switch (arg1) {
                case Connected:
                case Connected2:
                    uiHandler.post(() -> logPrinterAddress(arg0));
                    break;
                case Disconnected:
                    uiHandler.post(() -> clearLastPrinterForLabel());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.shade_activity);
        // Registered before any request so eventBusCallBack can receive finish events; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);

        // 解析从外部传入的打印数据
        Bundle bundle = getIntent().getBundleExtra("BUNDLE_LABEL_PRINT");
        // Precondition: the launching intent carries BUNDLE_LABEL_PRINT with a
        // printModelArrayList, and both are dereferenced without checks.
        printModels = (ArrayList<LabelPrintModel>) bundle.getSerializable("printModelArrayList");
        // productTypeCount is the number of models and totalLabelCount is the sum of their print
        // counts. For counts 2, 5 and 1 this gives 3 kinds and 8 labels, the figures shown in the
        // confirm dialog and checked against the 1000 limit.
        productTypeCount = printModels.size();
        for (LabelPrintModel item : printModels) {
            totalLabelCount += item.getPrintCount();
        }

        // selectedDevice is resolved here, before the settings request whose reply eventually
        // leads startPrintFlow to read it.
        loadBondedDevices();
        // The reply is matched by action name in handle, which opens one of the two dialogs.
        loadPrintSettings();

        // Initializes the LPAPI printer singleton with printCallback, which then reports
        // connection and print results.
        IDzPrinter.Factory.getInstance().init(this, printCallback);
        // Lets printerConnectListener start a queued AM print once that printer connects;
        // onDestroy removes it.
        PrinterKit.subscribePrinterConnectStateListener(printerConnectListener);

        // The YP-1 SDK instance and its Bluetooth service are started only while ypsdk is null,
        // but the callback is pointed at this activity on every creation.
        if (ypsdk == null) {
            ypsdk = MalibYpSdkApi.getInstance(this);
            ypsdk.startBTService();
        }
        ypsdk.setCallBack(this);
    }

    /**
     * 初始化时加载已配对的蓝牙设备列表
     */
    private void loadBondedDevices() {
        // Copies the bonded set into bondedDeviceList, skipping any device already in the list,
        // then looks up the saved printer among them.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bondedDevices = bluetoothAdapter.getBondedDevices();
        bondedDeviceList.clear();
        for (BluetoothDevice device : bondedDevices) {
            if (bondedDeviceList.contains(device)) {
                continue;
            }
            bondedDeviceList.add(device);
        }
        LogUtil.d(TAG, "bluetoothDeviceArrayList:" + bondedDeviceList.size());

        // Null when no address is saved or the saved device is not bonded; startPrintFlow then
        // opens the Bluetooth page instead of printing.
        selectedDevice = findSavedPrinter(bondedDeviceList);
    }

    /**
     * 从服务器加载打印设置
     */
    private void loadPrintSettings() {
        // Asks for the user's setting of type 15; an exception while starting the request is only
        // logged.
        try {
            SaleAndStorageBusiness business = new SaleAndStorageBusiness(this);
            business.getSettingByUserIdAndType("15");
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    private void clearLastPrinterForLabel() {
        // Called on an LPAPI disconnect; with this static cleared, printToDevice routes to the
        // Bluetooth page until a printer is chosen again.
        BluetoothActivity.LasePrinterForLabel = null;
    }

    /**
     * 配对中时每 50ms 轮询一次配对状态
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Message 1 rechecks bondingDevice. While it is still BOND_BONDING the message is
                // re-sent after 50 ms, so polling stops by itself once bonding ends, and
                // bondCheckEnabled can stop it earlier. Any exception is printed and also ends the
                // polling.
                if (1 == msg.what && bondCheckEnabled) {
                    LogUtil.d(TAG, "bondingDevice.getBondState()" + bondingDevice.getBondState());

                    if (bondingDevice.getBondState() == BluetoothDevice.BOND_BONDING) {
                        mHandler.sendEmptyMessageDelayed(1, 50);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result 102 comes from LabelPrintSettingActivity, opened by the reminder dialog. OK reads
        // the chosen template from PrintSize (default 2) and shows the confirm dialog; any other
        // result closes this activity.
        if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                printSize = intent.getIntExtra("PrintSize", 2);
                showPrintConfirmDialog();
            } else {
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    // -------------------------------------------------------------------------
    // 打印流程入口：先检查打印设置，再弹窗确认
    // -------------------------------------------------------------------------

    /**
     * 展示打印确认提示框；标签总数超限则拦截，确认后进入打印流程
     */
    private void showPrintConfirmDialog() {
        // ProductType is read again on each call; "2" switches the wording to accessories, and any
        // other value, null included, keeps the product wording.
        productType = getIntent().getStringExtra("ProductType");

        String productName = "商品";
        if ("2".equals(productType)) {
            productName = "配件";
        }

        String confirmMsg = "打印" + productTypeCount + "种" + productName
                + "标签，共打印" + totalLabelCount + "张，确认打印？";

        // When MainProductCount is present, the message uses the caller's main and single product
        // counts, passed as strings, in place of productTypeCount; the label total is the same in
        // both messages.
        if (getIntent().hasExtra("MainProductCount")) {
            confirmMsg = "打印" + getIntent().getStringExtra("MainProductCount")
                    + "种" + productName + "（合" + getIntent().getStringExtra("SingleProductCount")
                    + "种单品），共打印" + totalLabelCount + "张，确认打印？";
        }

        AndroidUtil.initDialog(this, confirmMsg, "打印确认",
                "确认打印", "取消", (dialogInterface, i) -> {
                    // 标签总数超限（>1000张）则提示并关闭页面
                    if (totalLabelCount > 1000) {
                        // The limit is checked only after the user confirms. More than 1000
                        // labels, e.g. 1001, shows the outOfRange text and closes the page without
                        // printing, while exactly 1000 goes ahead.
                        String outOfRangeMsg = getResources().getString(R.string.outOfRange);
                        AndroidUtil.showToast(outOfRangeMsg);
                        finish();
                        return;
                    }

                    // The confirm dialog is dismissed before the print flow starts, while the
                    // cancel button below closes the whole activity.
                    dialogInterface.dismiss();
                    startPrintFlow();
                },
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                }, false).show();
    }

    /**
     * 检查打印机是否已连接，未连接或连接中时给出提示并返回 false
     */
    private boolean isPrinterConnected() {
        // Reads the LPAPI printer state. Null or Disconnected shows "not connected" and Connecting
        // shows "connecting", both returning false; any other state returns true. Only printText
        // calls this.
        IDzPrinter printerInstance = IDzPrinter.Factory.getInstance();
        IDzPrinter.PrinterState printerState = printerInstance.getPrinterState();

        if (printerState == null || printerState.equals(IDzPrinter.PrinterState.Disconnected)) {
            String noPrinterMsg = "打印机未连接";
            AndroidUtil.showToastMessage(this, noPrinterMsg, 0);
            return false;
        } else if (printerState.equals(IDzPrinter.PrinterState.Connecting)) {
            String connectingMsg = "打印机正在连接";
            AndroidUtil.showToastMessage(this, connectingMsg, 0);
            return false;
        }
        return true;
    }

    private void startPrintFlow() {
        // With a saved bonded printer, a progress dialog is shown first and the device name
        // decides the SDK; without one, the user is sent to the Bluetooth page.
        if (selectedDevice != null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("正在连接打印机...");
            progressDialog.show();

            // PT, AM or YP-1 names go to printToDevice; any other bonded printer goes to the
            // PrinterInstance path, which accepts only templates 1 and 2.
            if (BusiUtil.isPTSDKPrint(selectedDevice.getName())
                    || BusiUtil.isAMSDKPrint(selectedDevice.getName())
                    || BusiUtil.isYP1Print(selectedDevice.getName())) {
                // PT / AM / YP-1 打印机走各自 SDK 打印
                printToDevice(selectedDevice);
            } else {
                // 其余打印机使用 Puty SDK
                connectPutyPrinter(selectedDevice);
            }
        } else {
            // 无绑定打印机：跳转蓝牙配置页面
            Bundle bundle = getIntent().getBundleExtra("BUNDLE_LABEL_PRINT");
            // The Bluetooth page gets the template state and the original print bundle. Field4 to
            // Field6 are sent only for templates 11 and 12, and Field4 and Field5 for 14, matching
            // the flags applyPrintSettings reads for them.
            Intent intent = new Intent();
            intent.setAction(WiseActions.Bluetooth_Action);
            intent.putExtra("ColorId", colorId);
            intent.putExtra("SizeId", sizeId);
            intent.putExtra("printSize", printSize);
            if (11 == printSize || 12 == printSize) {
                intent.putExtra("Field4", showForm);
                intent.putExtra("Field5", showAttr);
                intent.putExtra("Field6", showPrice);
            } else if (14 == printSize) {
                intent.putExtra("Field4", showForm);
                intent.putExtra("Field5", showAttr);
            }
            intent.putExtra("printType", 1);
            intent.putExtra("BUNDLE_LABEL_PRINT", bundle);
            startActivity(intent);
        }
    }

    /**
     * 获取打印参数，只加入已设置的值
     *
     * @param copies    打印份数
     * @param direction 打印方向
     * @return 打印参数 Bundle
     */
    private Bundle getPrintParam(int copies, int direction) {
        // Negative values mean unset, so density, speed and gap type are added only when >= 0;
        // direction is added only when non-zero and copies only above one. With copies 3,
        // direction 0 and nothing configured, the bundle holds only PRINT_COPIES = 3.
        Bundle bundle = new Bundle();
        if (printDensity >= 0) {
            bundle.putInt("PRINT_DENSITY", printDensity);
        }
        if (printSpeed >= 0) {
            bundle.putInt("PRINT_SPEED", printSpeed);
        }
        if (gapType >= 0) {
            bundle.putInt("GAP_TYPE", gapType);
        }
        if (direction != 0) {
            bundle.putInt("PRINT_DIRECTION", direction);
        }
        if (copies > 1) {
            bundle.putInt("PRINT_COPIES", copies);
        }
        return bundle;
    }

    /**
     * Device whose bond state mHandler polls.
     */
    BluetoothDevice bondingDevice = null;
    /**
     * Gate for mHandler's polling; because it is static, all instances of this activity share its
     * value.
     */
    private static boolean bondCheckEnabled = true;

    /**
     * Shown when the server has no saved setting. 去设置 opens the settings page for result 102,
     * handled in onActivityResult, and 直接打印 goes straight to the confirm dialog with the default
     * template values.
     */
    private void showLabelPrintRemindDialog() {
        LabelPrintConfirmActivity activity = this;
        AndroidUtil.initDialog(activity,
                getResources().getString(R.string.labelPrintRemind),
                getResources().getString(R.string.labelPrintRemind_tig),
                "友情提示",
                "去设置",
                "直接打印",
                (dialogInterface, i) -> {
                    Intent intent = new Intent(activity, LabelPrintSettingActivity.class);
                    startActivityForResult(intent, 102);
                    dialogInterface.dismiss();
                },
                (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    showPrintConfirmDialog();
                }, false, 1, true).show();
    }

    /**
     * 打印失败
     */
    private void onPrintFailed() {
        String message = "打印失败";
        AndroidUtil.showToastMessage(this, message, 0);
    }

    /**
     * 开始打印（仅弹出提示）
     */
    private void onPrintStart() {
        // Shown when the LPAPI print call returns true; the final outcome arrives later through
        // printCallback.
        String message = "正在打印......";
        AndroidUtil.showToastMessage(this, message, 0);
    }

    private ArrayList<BluetoothDevice> connectedDevices = new ArrayList<>();
    /**
     * -1 means not configured; getPrintParam leaves such values out of the print bundle.
     */
    private int printDensity = -1;
    private int printSpeed = -1;
    private int gapType = -1;
    /**
     * Set from the HasData flag of the settings reply in handle.
     */
    private boolean hasSetting = false;
    /**
     * Show flags for the form, attribute and price lines: 1 shows the line and any other value
     * hides it. printWithImageMap and template 14 read them, and they default to shown.
     */
    int showForm = 1;
    int showAttr = 1;
    int showPrice = 1;

    /**
     * 按模板绘制文字与一维码并打印
     */
    public static boolean printText1DBarcode(String productName, String productForm, String price, String barcode, Bundle b, int printSize) {
        // Builds one LPAPI bitmap job and returns the result of print with bundle b. Layout values
        // are kept in small units and multiplied by 100 when drawn, so a labelWidth of 30 matches
        // the 3000-wide job started for templates 3 and 4.
        IAtBitmap atBitmap = IAtBitmap.Factory.createInstance();
        int textHeight = 22;
        int barcodeY = 30;
        int fontHeight = 2;
        int textY = 10;
        int labelWidth;
        int barcodeWidth;
        int barcodeX;
        // Templates 3 and 4 use a 3000 by 2000 job with a zero-height name area and a barcode at x
        // 200, y 600 and width 100.
        if (printSize == 3 || printSize == 4) {
            atBitmap.startJob(3000, 2000);
            labelWidth = 30;
            barcodeX = 2;
            textY = 0;
            textHeight = 0;
            barcodeY = 6;
            barcodeWidth = 1;
        } else if (printSize == 5 || printSize == 6) {
            if (printSize == 5) {
                atBitmap.startJob(4000, 8000);
                barcodeY = 34;
            } else {
                atBitmap.startJob(4000, 6000);
            }
            labelWidth = 40;
            fontHeight = 3;
            textHeight = 0;
            barcodeWidth = 1;
            barcodeX = 4;
        } else if (printSize == 7) {
            atBitmap.startJob(5000, 8000);
            // 按品名长度调整文字区高度和条码纵向位置
            int length = productName.length();
            // The height steps come every 11 characters. For a 30-character name the branch > 22
            // applies, giving textHeight 17 and barcodeY 35, so the form is drawn at 1800, the
            // price at 2500 and the barcode at 3500. The > 33 branch keeps the default textHeight
            // of 22.
            if (length > 44) {
                textHeight = 27;
                barcodeY = 43;
            } else if (length > 33) {
                barcodeY = 39;
            } else if (length > 22) {
                textHeight = 17;
                barcodeY = 35;
            } else if (length > 11) {
                textHeight = 15;
                barcodeY = 29;
            } else {
                textHeight = 12;
                barcodeY = 24;
            }
            barcodeX = 0;
            textY = 5;
            fontHeight = 4;
            labelWidth = 50;
            barcodeWidth = 50;
        } else {
            // Any other template gets zero geometry for every drawn item.
            fontHeight = 0;
            textY = 0;
            textHeight = 0;
            labelWidth = 0;
            barcodeWidth = 0;
            barcodeY = 0;
            barcodeX = 0;
        }
        // Template 7 draws the name from x 0 and the others from x 200; the box width is
        // labelWidth minus 4, e.g. 46 units (4600) for template 7.
        atBitmap.setItemHorizontalAlignment(0);
        if (printSize == 7) {
            atBitmap.drawRichText(productName, 0, textY * 100, (labelWidth - 4) * 100, textHeight * 100, fontHeight * 100, 0);
        } else {
            atBitmap.drawRichText(productName, 200, textY * 100, (labelWidth - 4) * 100, textHeight * 100, fontHeight * 100, 0);
        }
        // Only template 7 prints form and price. With a form, the form sits 17 units above the
        // barcode and the price 10 units above it; without one, the price takes the form's place.
        if (printSize == 7) {
            if (StringUtil.isStringNotEmpty(productForm)) {
                int textWidth = (labelWidth - 4) * 100;
                int textAreaHeight = textHeight * 100;
                atBitmap.drawRichText(productForm, 0, (barcodeY - 17) * 100, textWidth, textAreaHeight, 300, 0);
                atBitmap.drawRichText(price, 0, (barcodeY - 10) * 100, textWidth, textAreaHeight, 400, 1);
            } else {
                atBitmap.drawRichText(price, 0, (barcodeY - 17) * 100, (labelWidth - 4) * 100, textHeight * 100, 400, 1);
            }
        }
        // Template 7 draws its barcode with alignment 1 and a width reduced by 4 units to 4600;
        // other templates use alignment 0 at the x and y set above.
        if (printSize == 7) {
            atBitmap.setItemHorizontalAlignment(1);
            barcodeWidth -= 4;
            atBitmap.draw1DBarcode(barcode, 60, 2, barcodeY * 100, barcodeWidth * 100, 1100, 300);
        } else {
            atBitmap.setItemHorizontalAlignment(0);
            atBitmap.draw1DBarcode(barcode, 60, barcodeX * 100, barcodeY * 100, barcodeWidth * 100, 1000, 0);
        }
        // Template 7 adds a fixed footer text at y 7000 across the full width. Templates 5 and 6
        // print the barcode digits 11 units below the barcode: at 4500 for template 5 and 4100 for
        // template 6.
        if (printSize == 7) {
            atBitmap.setItemHorizontalAlignment(1);
            atBitmap.drawRichText("Example Shop  ", 0, 7000, labelWidth * 100, 0, 400, 1);
        } else if (printSize == 5 || printSize == 6) {
            atBitmap.setItemHorizontalAlignment(0);
            barcodeY += 11;
            atBitmap.drawRichText(barcode, barcodeX * 100, barcodeY * 100, 0, 0, 300, 0);
        }
        // The job is ended before it is passed to print.
        atBitmap.endJob();
        return IDzPrinter.Factory.getInstance().print(atBitmap, b);
    }

    public void printText(String str1, String str2, String str3, String barcode, int count) {
        // Does nothing unless the LPAPI printer is connected. Otherwise it sends one job with the
        // item's count as copies and shows start or failure from print's return value.
        if (isPrinterConnected()) {
            Bundle b = getPrintParam(count, 0);
            if (printText1DBarcode(str1, str2, str3, barcode, b, printSize)) {
                onPrintStart();
            } else {
                onPrintFailed();
            }
        }
    }

    @Override
    public void finish() {
        // Turns off the exit animation and closes the progress dialog so it is not left on a
        // finishing window; every path that calls finish goes through this.
        overridePendingTransition(0, 0);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        LogUtil.d(TAG, "finish已执行");
        super.finish();
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations made in onCreate.
        EventBus.getDefault().unregister(this);
        PrinterKit.unSubscribePrinterConnectStateListener(printerConnectListener);
        super.onDestroy();
    }

    @Subscribe
    public void eventBusCallBack(BaseEvent baseEvent) {
        // Closes the page when LabelPrintService reports print_finish or print_error (the latter
        // with a toast), or when BluetoothActivity posts finish.
        if (baseEvent.getTag().equals("LabelPrintService") && baseEvent.getAction().equals("print_finish")) {
            finish();
        } else if (baseEvent.getTag().equals("LabelPrintService") && baseEvent.getAction().equals("print_error")) {
            AndroidUtil.showToast("打印异常");
            finish();
        } else if ("BluetoothActivity".equals(baseEvent.getTag()) && "finish".equals(baseEvent.getAction())) {
            finish();
        }
    }

    // -------------------------------------------------------------------------
    // 网络请求回调处理
    // -------------------------------------------------------------------------

    @Override
    public void handle(Object object, MessageType messageType) {
        try {
            // Only BusinessData results are handled, and the settings action must report success
            // or nothing happens. Any JSON or other exception is printed and swallowed.
            if (!(object instanceof BusinessData)) {
                return;
            }

            BusinessData data = (BusinessData) object;
            if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                if ("ACT_getSettingByUserIdAndType".equals(data.getActionName())) {
                    JSONObject json = data.getData().getJSONObject("Data");
                    // With HasData the template is applied and hasSetting is set; without data the
                    // reminder dialog is shown.
                    if (json.getBoolean("HasData")) {
                        applyPrintSettings(json.getJSONObject("SettingData"));
                        hasSetting = true;
                    } else {
                        hasSetting = false;
                    }

                    if (hasSetting) {
                        // With a saved setting, the confirm dialog appears only for at least one
                        // label; a total of 0 leaves the page open with no dialog.
                        if (totalLabelCount > 0) {
                            showPrintConfirmDialog();
                        }
                    } else {
                        showLabelPrintRemindDialog();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从设置 JSON 中解析并应用打印模板配置
     *
     * @param json 打印设置数据
     */
    private void applyPrintSettings(JSONObject json) {
        try {
            // WidthType becomes printSize; the show flags are read only for templates 11, 12 and
            // 14.
            printSize = json.getInt("WidthType");
            if (11 == printSize || 12 == printSize) {
                showForm = json.getInt("Field4");
                showAttr = json.getInt("Field5");
                showPrice = json.getInt("Field6");
            } else if (14 == printSize) {
                showForm = json.getInt("Field4");
                showAttr = json.getInt("Field5");
            }

            // Field8 and Field9 are zero-based in the reply and stored one-based: a Field8 of 1
            // gives sizeId 2, which later picks property 2 and entry 1 of jsonArrayForProperty. A
            // missing key stops parsing at that point and is only logged, keeping the values
            // already set.
            sizeId = json.getInt("Field8") + 1;
            colorId = json.getInt("Field9") + 1;
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    // -------------------------------------------------------------------------
    // 本地图片打印（图片已全部下载完毕后调用）
    // -------------------------------------------------------------------------

    /**
     * 所有商品二维码图片下载完毕后，按型号循环打印
     *
     * @param localImageMap 商品ID -> 本地图片路径
     * @param curSelectedDevice   目标打印设备
     */
    private void printWithImageMap(Map<String, String> localImageMap, BluetoothDevice curSelectedDevice) {
        // Prints each model with the downloaded QR image found by its lower-cased product id, so
        // repeated products share one image path.
        for (int i = 0; i < printModels.size(); i++) {
            Map<String, String> param = new HashMap<>();

            // An empty form is replaced with "" before it is used.
            if (StringUtil.isStringEmpty(printModels.get(i).getProductForm())) {
                printModels.get(i).setProductForm("");
            }

            String name = printModels.get(i).getProductName();
            LabelPrint60 productLabel = new LabelPrint60(printModels.get(i));
            param.put("BARCODE", productLabel.getBarCodeStr(printModels.get(i)));
            param.put("NAME", name);

            // Each optional line is added only when its flag is 1. An empty form or attribute
            // prints 无, and the price line uses getSalePrice as given.
            if (1 == showForm && null != printModels.get(i)) {
                param.put("FORM", "规格：" + (StringUtil.isStringNotEmpty(printModels.get(i).getProductForm()) ? printModels.get(i).getProductForm() : "无"));
            }

            if (1 == showAttr && null != printModels.get(i)) {
                param.put("HOME", "属性：" + (StringUtil.isStringNotEmpty(printModels.get(i).getProductAttr()) ? printModels.get(i).getProductAttr() : "无"));
            }

            if (1 == showPrice && null != printModels.get(i)) {
                param.put("PRICE", "零售价：" + printModels.get(i).getSalePrice());
            }

            // Image labels are always sent as non-demo.
            param.put("IsDemo", "0");
            int printCount = null != printModels.get(i) ? printModels.get(i).getPrintCount() : 1;
            param.put("ImageUrlLocalPath", localImageMap.get(printModels.get(i).getProductId().toLowerCase()));

            // The device name chooses AMPrinter, YP1Printer or JCPrinter, each with the model's
            // print count. YP1Printer also receives whether this is the last model, and JCPrinter
            // gets printCallback for results.
            if (14 == printSize
                    && !BusiUtil.isPTSDKPrint(curSelectedDevice.getName())) {
                AndroidUtil.showToastMessage(baseContext, "该模板暂不支持该打印机", 0);
                break;
            } else if (BusiUtil.isAMSDKPrint(curSelectedDevice.getName())) {
                AMPrinter.printResources(printSize, param, printCount, curSelectedDevice.getName());
            } else if (BusiUtil.isYP1Print(curSelectedDevice.getName())) {
                YP1Printer.printResources(printSize, param, printCount, curSelectedDevice.getName(), i == printModels.size() - 1);
            } else {
                JCPrinter.printResources(printSize, param, printCallback, printCount, curSelectedDevice.getName());
            }
        }

        // The page closes right after every model has been sent.
        finish();
    }

    // -------------------------------------------------------------------------
    // 打印服务启动
    // -------------------------------------------------------------------------

    private void startPrintService(ArrayList<LabelPrintModel> printModels) {
        // Passes the whole list and printSize to LabelPrintService in the same bundle layout this
        // activity received, then closes the page.
        Intent intent = new Intent();
        intent.setAction(WiseActions.Bluetooth_LabelPrint);
        intent.setClass(this, LabelPrintService.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("printModelArrayList", printModels);
        intent.putExtra("BUNDLE_LABEL_PRINT", bundle);
        intent.putExtra("printSize", printSize);

        // Android 8.0 and later restrict plain startService for background starts, so
        // startForegroundService is used there.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        finish();
    }

    /**
     * 打印成功回调（暂无额外处理）
     */
    private void onPrintSuccess() {
    }

    /**
     * 打印机连接成功时拼接设备名称与地址（结果未使用）
     *
     * @param printerAddress 打印机地址（蓝牙 MAC 等）
     */
    private void logPrinterAddress(IDzPrinter.PrinterAddress printerAddress) {
        String logInfo = "";
        IDzPrinter printerInstance = IDzPrinter.Factory.getInstance();

        logInfo += printerInstance.getPrinterInfo().deviceName + "\n";
        logInfo += printerInstance.getPrinterInfo().deviceAddress;
    }

    // -------------------------------------------------------------------------
    // 打印机扫描 / 连接设备查找
    // -------------------------------------------------------------------------

    /**
     * AM 打印机连接状态监听，连接成功后执行待打印任务
     */
    private final PrinterKit.OnPrinterConnectStateChangeListener printerConnectListener = new PrinterKit.OnPrinterConnectStateChangeListener() {
        @Override
        public void onPrinterConnected() {
            // Prints only if printToDevice queued a job by setting pendingPrintState to 1.
            // Resetting it first keeps a later connect event from printing the same batch again.
            if (pendingPrintState != 0 && 1 == pendingPrintState) {
                pendingPrintState = 0;
                printLabelsOnDevice(selectedDevice, true);
            }
        }

        @Override
        public void onPrinterConnecting() {
        }

        @Override
        public void onPrinterConnectionFailed() {
        }

        @Override
        public void onPrinterDisconnected(boolean b) {
        }
    };

    /**
     * 从已配对的设备列表中按上次保存的 MAC 地址查找设备
     *
     * @param bluetoothDeviceArrayList 已配对设备列表
     * @return 匹配到的设备，未找到返回 null
     */
    private BluetoothDevice findSavedPrinter(ArrayList<BluetoothDevice> bluetoothDeviceArrayList) {
        // The address saved in shared preferences under suffix + "LabelPrintIpAddress" is compared
        // with each device's MAC address. The first match is returned; an empty or unmatched value
        // returns null.
        String savedAddress = BusiUtil.getSharedPreferencesValue(baseContext, suffix + "LabelPrintIpAddress");
        BluetoothDevice result = null;

        if (!TextUtils.isEmpty(savedAddress)) {
            for (int i = 0; i < bluetoothDeviceArrayList.size(); i++) {
                if (bluetoothDeviceArrayList.get(i).getAddress().equals(savedAddress)) {
                    result = bluetoothDeviceArrayList.get(i);
                    break;
                }
            }
        }
        return result;
    }

    // -------------------------------------------------------------------------
    // Puty 打印机连接与打印
    // -------------------------------------------------------------------------

    /**
     * 通过 Puty SDK 连接打印机，连接成功后启动打印服务
     *
     * @param selectedDevice 待连接的蓝牙设备
     */
    private void connectPutyPrinter(BluetoothDevice selectedDevice) {
        // This path accepts only templates 1 and 2; any other template shows a notice and closes
        // the page.
        if (printSize != 1 && printSize != 2) {
            String message = "该模板暂不支持该打印机";
            AndroidUtil.showToastMessage(baseContext, message, 0);
            finish();
        } else {
            // The SDK instance and its static SPP callbacks are set up once. On connect, the
            // callback closes the dialog and starts the print service on the UI thread.
            if (puttyPrinter == null) {
                puttyPrinter = PrinterInstance.getPrinterInstance(this);
                PrinterInstance.setPutySppCallbacksImp(new PrinterInstance.PutySppCallbacksImp() {
                    @Override
                    public void sppConnected(BluetoothDevice bluetoothDevice) {
                        LogUtil.d(TAG, "连接成功");
                        runOnUiThread(() -> {
                            isConnected = true;
                            progressDialog.dismiss();
                            startPrintService(printModels);
                        });
                    }

                    @Override
                    public void sppDisconnected(BluetoothDevice bluetoothDevice) {
                        runOnUiThread(() -> {
                            isConnected = false;
                        });
                    }
                });
            }

            // If the SDK already holds a connection the service starts at once; otherwise it
            // connects by MAC address and sppConnected continues the flow.
            if (PrinterInstance.getConnectDevice().isConnected()) {
                isConnected = true;
                progressDialog.dismiss();
                startPrintService(printModels);
            } else {
                progressDialog.show();
                PrinterInstance.getConnectDevice().connect(selectedDevice.getAddress());
            }
        }
    }

    // -------------------------------------------------------------------------
    // PT / AM / YP-1 打印机：连接后逐型号打印
    // -------------------------------------------------------------------------

    /**
     * 按打印机类型连接目标设备，已连接则直接打印；没有上次使用的打印机时跳转蓝牙页
     *
     * @param selectedDevice 目标蓝牙设备
     */
    private void printToDevice(BluetoothDevice selectedDevice) {
        // For PT, AM or YP-1 printers, templates 1 and 2 are not printed here; the job goes to the
        // Bluetooth page with the template ids instead.
        if (printSize == 1 || printSize == 2) {
            Bundle bundle = getIntent().getBundleExtra("BUNDLE_LABEL_PRINT");

            Intent intent = new Intent();
            intent.setAction(WiseActions.Bluetooth_Action);
            intent.putExtra("ColorId", colorId);
            intent.putExtra("SizeId", sizeId);
            intent.putExtra("printSize", printSize);
            intent.putExtra("printType", 1);
            intent.putExtra("BUNDLE_LABEL_PRINT", bundle);
            startActivity(intent);
            return;
        }

        // Direct printing needs the printer remembered by BluetoothActivity, which is cleared on
        // an LPAPI disconnect.
        if (null != BluetoothActivity.LasePrinterForLabel) {
            if (BusiUtil.isPTSDKPrint(selectedDevice.getName())) {
                // Reopens the printer when none is connected or a differently named one is. It
                // then prints right away, passing the connection state read just after the open
                // call; false makes printLabelsOnDevice report a failure and finish.
                if (!JCPrinter.isPrinterConnected()
                        || !JCPrinter.getLPAPIInstance().getPrinterName().equals(BluetoothActivity.LasePrinterForLabel.getName())) {
                    JCPrinter.openPrinter(BluetoothActivity.LasePrinterForLabel.getName());
                }
                printLabelsOnDevice(selectedDevice, JCPrinter.isPrinterConnected());
            } else if (BusiUtil.isAMSDKPrint(selectedDevice.getName())) {
                // Queues the print before connecting, and printerConnectListener runs it when the
                // AM printer reports connected; an existing connection prints at once.
                pendingPrintState = 1;
                if (com.module.mprinter.PrinterInfo.isConnect()) {
                    printLabelsOnDevice(selectedDevice, true);
                } else {
                    PrinterKit.connect(selectedDevice.getName());
                }
            } else if (BusiUtil.isYP1Print(selectedDevice.getName())) {
                // Prints directly only when the SDK is connected to this same address. Otherwise
                // it opens the printer by address, and onPrinterConState runs the queued job.
                pendingPrintState = 1;
                if (ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected && ypsdk.getPrinterInfo().getAddress().equals(selectedDevice.getAddress())) {
                    printLabelsOnDevice(selectedDevice, true);
                } else {
                    Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                    ypsdk.openPrinterByAddress(selectedDevice.getAddress());
                }
            }
        } else {
            // Without a remembered printer the Bluetooth page is opened with the same template
            // extras as in startPrintFlow.
            Bundle bundle = getIntent().getBundleExtra("BUNDLE_LABEL_PRINT");

            Intent intent = new Intent();
            intent.setAction(WiseActions.Bluetooth_Action);
            intent.putExtra("ColorId", colorId);
            intent.putExtra("SizeId", sizeId);
            if (11 == printSize || 12 == printSize) {
                intent.putExtra("Field4", showForm);
                intent.putExtra("Field5", showAttr);
                intent.putExtra("Field6", showPrice);
            } else if (14 == printSize) {
                intent.putExtra("Field4", showForm);
                intent.putExtra("Field5", showAttr);
            }
            intent.putExtra("printSize", printSize);
            intent.putExtra("printType", 1);
            intent.putExtra("BUNDLE_LABEL_PRINT", bundle);
            startActivity(intent);
        }
    }

    /**
     * 连接成功后按模板组装数据并打印；模板 11/12 需先获取商品二维码图片
     */
    private void printLabelsOnDevice(BluetoothDevice curSelectedDevice, boolean connected) {
        String sizeStr = "";
        String colorStr = "";

        // A failed connection shows a notice and finishes; otherwise the progress dialog, created
        // in startPrintFlow, switches to printing text.
        if (connected) {
            progressDialog.setMessage("正在打印...");
            progressDialog.show();
        } else {
            AndroidUtil.showToastMessage(this, "连接打印机失败", 0);
            finish();
            return;
        }

        try {
            // The captions for the size and colour lines come from the shared property array at
            // sizeId - 1 and colorId - 1; a JSON error leaves them empty.
            sizeStr = BaseActivity.jsonArrayForProperty.getJSONObject(sizeId - 1).getString("ColumnShowName");
            colorStr = BaseActivity.jsonArrayForProperty.getJSONObject(colorId - 1).getString("ColumnShowName");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (printSize == 11 || printSize == 12) {
            // && binds tighter than ||, so the mini-program image is used for any product type
            // other than 51, and for type 51 only when the app mall is open. Type 51 with the mall
            // closed uses the share URL path.
            boolean isMiniProgramImg = 51 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenAppMall() || 51 != BusiUtil.getProductType();
            Map<String, String> localImageMap = new HashMap<>();
            // A one-element array serves as a mutable counter shared with the callbacks. When it
            // reaches the number of models, every QR URL is in localImageMap and the downloads
            // start.
            int[] readyCount = {0};

            for (int i = 0; i < printModels.size(); i++) {
                // The map is filled only in request callbacks, so which ids are already present
                // here depends on which replies have arrived.
                if (localImageMap.containsKey(printModels.get(i).getProductId().toLowerCase())) {
                    // 重复商品，直接计数，无需重复请求
                    readyCount[0]++;
                    if (readyCount[0] == printModels.size()) {
                        downloadImagesThenPrint(localImageMap, curSelectedDevice);
                    }
                } else if (isMiniProgramImg) {
                    // Request body for the mini-program image of this product; QrCodeCallback
                    // carries the map, the index, the counter and the device for the reply.
                    JSONObject paramsJson = new JSONObject();
                    try {
                        paramsJson.put("ProductId", printModels.get(i).getProductId());
                        paramsJson.put("IsShowRecommendProduct", "0");
                        paramsJson.put("IsShowShopInfo", "0");
                        paramsJson.put("IsTransparent", "0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    QrCodeCallback callback = new QrCodeCallback(this, localImageMap, i, readyCount, curSelectedDevice);
                    AsyncRequestUtil.getInstance().request(callback, paramsJson, "User/Product/SelectProductMiniProgramImgV2");
                } else {
                    // Two chained requests: first the product's short share URL, then a QR image
                    // URL for it, stored under the lower-cased product id. Whichever reply counts
                    // the last model starts the downloads.
                    JSONObject paramsJson = new JSONObject();
                    try {
                        paramsJson.put("Id", printModels.get(i).getProductId());
                        paramsJson.put("Type", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final int finalI = i;
                    final Map<String, String> finalLocalImageMap = localImageMap;
                    final int[] finalReadyCount = readyCount;
                    AsyncRequestUtil.getInstance().request(response -> {
                        JSONObject data = response.getJSONObject("Data");
                        String productShareUrl = data.getString("ShortUrl");

                        JSONObject json = new JSONObject();
                        try {
                            json.put("ProductUrl", productShareUrl);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AsyncRequestUtil.getInstance().request(response1 -> {
                            JSONObject data1 = response1.getJSONObject("Data");
                            finalLocalImageMap.put(printModels.get(finalI).getProductId().toLowerCase(), data1.getString("QRCodeImageUrl"));
                            finalReadyCount[0]++;
                            if (finalReadyCount[0] == printModels.size()) {
                                downloadImagesThenPrint(finalLocalImageMap, curSelectedDevice);
                            }
                        }, json, "User/Common/GetProductQRCodeImg");
                    }, paramsJson, "User/Product/GetShareShortUrl");
                }
            }
        } else {
            // Direct templates: each model becomes a map of text fields for the SDK, or text for
            // the LPAPI drawing in template 7.
            for (int i = 0; i < printModels.size(); i++) {
                Map<String, String> param = new HashMap<>();

                // Form and the five properties are set to "" whenever StringUtil reports them
                // empty, so the fields built below get blank text for them.
                if (StringUtil.isStringEmpty(printModels.get(i).getProductForm())) {
                    printModels.get(i).setProductForm("");
                }

                if (StringUtil.isStringEmpty(printModels.get(i).getProductProperty1())) {
                    printModels.get(i).setProductProperty1("");
                }
                if (StringUtil.isStringEmpty(printModels.get(i).getProductProperty2())) {
                    printModels.get(i).setProductProperty2("");
                }

                if (StringUtil.isStringEmpty(printModels.get(i).getProductProperty3())) {
                    printModels.get(i).setProductProperty3("");
                }

                if (StringUtil.isStringEmpty(printModels.get(i).getProductProperty4())) {
                    printModels.get(i).setProductProperty4("");
                }

                if (StringUtil.isStringEmpty(printModels.get(i).getProductProperty5())) {
                    printModels.get(i).setProductProperty5("");
                }

                String color = "";
                String size = "";
                // colorId and sizeId each pick one of properties 1 to 5, and any other value
                // leaves the text blank; colorId 3 picks property 3 as the colour.
                int colorIndex = colorId;
                if (colorIndex == 1) {
                    color = printModels.get(i).getProductProperty1();
                } else if (colorIndex == 2) {
                    color = printModels.get(i).getProductProperty2();
                } else if (colorIndex == 3) {
                    color = printModels.get(i).getProductProperty3();
                } else if (colorIndex == 4) {
                    color = printModels.get(i).getProductProperty4();
                } else if (colorIndex == 5) {
                    color = printModels.get(i).getProductProperty5();
                }

                int sizeIndex = sizeId;
                if (sizeIndex == 1) {
                    size = printModels.get(i).getProductProperty1();
                } else if (sizeIndex == 2) {
                    size = printModels.get(i).getProductProperty2();
                } else if (sizeIndex == 3) {
                    size = printModels.get(i).getProductProperty3();
                } else if (sizeIndex == 4) {
                    size = printModels.get(i).getProductProperty4();
                } else if (sizeIndex == 5) {
                    size = printModels.get(i).getProductProperty5();
                }

                String name = printModels.get(i).getProductName();
                // Templates 3 and 4 cut the name to its first 15 characters, so a 20-character
                // name loses its last five.
                if (printSize == 3 || printSize == 4) {
                    if (name.length() > 15) {
                        name = name.substring(0, 15);
                    }
                }

                String Field3 = "";
                String Field2 = "";
                // Each template fills its own keys. Template 3 sets name and date, 4 name and
                // price with unit, 5 and 8 add code, size and colour, and 6 is the same without
                // colour. Templates 9 and 10 use form, with 10 adding size as HOME; 13 sends raw
                // values without captions, and 14 adds form and attribute by the show flags.
                if (printSize == 3) {
                    param.put("NAME", "品名：" + name);
                    param.put("DATE", "日期：");
                    name = "品名：" + name + "\n日期：";
                } else if (printSize == 4) {
                    param.put("NAME", "品名：" + name);
                    param.put("PRICE", "价格：" + printModels.get(i).getSalePrice() + "/" + printModels.get(i).getProductUnitName());
                    name = "品名：" + name + "\n价格：" + printModels.get(i).getSalePrice() + "/" + printModels.get(i).getProductUnitName();
                } else if (printSize == 5 || printSize == 8) {
                    param.put("NAME", "品名：" + name);
                    param.put("NO", "货号：" + printModels.get(i).getProductCode());
                    param.put("PRICE", "价格：" + printModels.get(i).getSalePrice() + "/" + printModels.get(i).getProductUnitName());
                    param.put("SIZE", sizeStr + "：" + size);
                    param.put("COLOR", colorStr + "：" + color);
                    name = "品名：" + name + "\n货号:" + printModels.get(i).getProductCode() + "\n" + sizeStr + "：" + size + "\n" + colorStr + "：" + color
                            + "\n价格：" + printModels.get(i).getSalePrice() + "/" + printModels.get(i).getProductUnitName();
                } else if (printSize == 6) {
                    param.put("NAME", "品名：" + name);
                    param.put("NO", "货号：" + printModels.get(i).getProductCode());
                    param.put("PRICE", "价格：" + printModels.get(i).getSalePrice() + "/" + printModels.get(i).getProductUnitName());
                    param.put("SIZE", sizeStr + "：" + size);
                    name = "品名：" + name + "\n货号:" + printModels.get(i).getProductCode() + "\n" + sizeStr + "：" + size
                            + "\n价格：" + printModels.get(i).getSalePrice() + "/" + printModels.get(i).getProductUnitName();
                } else if (printSize == 7) {
                    // Template 7 adds a form line only when a form exists. Its price line drops
                    // the sale price's first character and puts $ in front, so "#9.90" with unit
                    // "pc" gives "$9.90/pc" between newlines.
                    Field3 = StringUtil.isStringNotEmpty(printModels.get(i).getProductForm()) ? "\n" + printModels.get(i).getProductForm() : "";
                    Field2 = "\n$" + printModels.get(i).getSalePrice().substring(1, printModels.get(i).getSalePrice().length()) + "/" + printModels.get(i).getProductUnitName() + "\n";
                } else if (printSize == 9) {
                    param.put("NAME", "品名:" + name);
                    param.put("FORM", "规格:" + printModels.get(i).getProductForm());
                    param.put("PRICE", "价格:" + printModels.get(i).getSalePrice());
                } else if (printSize == 10) {
                    param.put("NAME", "品名:" + name);
                    param.put("FORM", "规格：" + printModels.get(i).getProductForm());
                    param.put("HOME", sizeStr + "：" + size);
                    param.put("PRICE", "价格:" + printModels.get(i).getSalePrice());
                } else if (printSize == 13) {
                    param.put("NAME", name);
                    param.put("FORM", printModels.get(i).getProductForm());
                    param.put("HOME", printModels.get(i).getProductAttrExce());
                    param.put("PRICE", printModels.get(i).getSalePrice() + "/" + printModels.get(i).getProductUnitName());
                } else if (printSize == 14) {
                    param.put("NAME", name);
                    if (1 == showForm) {
                        param.put("FORM", "规格：" + (StringUtil.isStringNotEmpty(printModels.get(i).getProductForm()) ? printModels.get(i).getProductForm() : "无"));
                    }

                    if (1 == showAttr) {
                        param.put("HOME", "属性：" + (StringUtil.isStringNotEmpty(printModels.get(i).getProductAttrExce()) ? printModels.get(i).getProductAttrExce() : "无"));
                    }
                }

                // Every template gets its barcode text from LabelPrint60.
                LabelPrint60 productLabel = new LabelPrint60(printModels.get(i));
                param.put("BARCODE", productLabel.getBarCodeStr(printModels.get(i)));

                // Template 7 prints through the LPAPI drawing with the model's count as copies.
                // Template 14 on a non-PT printer only shows a notice and skips this model, and
                // the rest go to the SDK matching the device name.
                if (printSize == 7) {
                    printText(name, Field3, Field2, productLabel.getBarCodeStr(printModels.get(i)), printModels.get(i).getPrintCount());
                } else if (14 == printSize
                        && !BusiUtil.isPTSDKPrint(curSelectedDevice.getName())) {
                    AndroidUtil.showToastMessage(baseContext, "该模板暂不支持该打印机", 0);
                } else if (BusiUtil.isAMSDKPrint(curSelectedDevice.getName())) {
                    AMPrinter.printResources(printSize, param, printModels.get(i).getPrintCount(), curSelectedDevice.getName());
                } else if (BusiUtil.isYP1Print(curSelectedDevice.getName())) {
                    YP1Printer.printResources(printSize, param, printModels.get(i).getPrintCount(), curSelectedDevice.getName(), i == printModels.size() - 1);
                } else {
                    JCPrinter.printResources(printSize, param, printCallback, printModels.get(i).getPrintCount(), curSelectedDevice.getName());
                }

                // The page closes after the last model is sent; with an empty list the loop never
                // runs and the page stays open.
                if (i == printModels.size() - 1) {
                    finish();
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // 二维码图片准备：批量下载并打印
    // -------------------------------------------------------------------------

    /**
     * 小程序码请求回调：记录二维码地址，全部就绪后开始下载图片
     */
    public void onQrCodeResponse(Map<String, String> localImageMap, int index, int[] readyCount, BluetoothDevice curSelectedDevice, JSONObject response) throws JSONException {
        // Stores the QR URL for the model at index under its lower-cased id and bumps the shared
        // counter; the reply that brings the counter to the model count starts the downloads. A
        // reply without Data or QRCodeImageUrl throws JSONException to the caller.
        JSONObject data = response.getJSONObject("Data");
        localImageMap.put(printModels.get(index).getProductId().toLowerCase(), data.getString("QRCodeImageUrl"));
        readyCount[0]++;
        if (readyCount[0] == printModels.size()) {
            downloadImagesThenPrint(localImageMap, curSelectedDevice);
        }
    }

    /**
     * 二维码直链已收集完毕，开始本地下载图片，下载完成后交给 printWithImageMap 打印
     *
     * @param qrCodeUrlMap 商品ID -> 二维码直链 URL
     * @param curSelectedDevice    目标打印设备
     */
    private void downloadImagesThenPrint(Map<String, String> qrCodeUrlMap, BluetoothDevice curSelectedDevice) {
        // Downloads each QR URL to a file and records the file's absolute path by lower-cased
        // product id. downloadCount counts finished models, and when it reaches the model count,
        // printWithImageMap runs with the new map.
        Map<String, String> localImageMap = new HashMap<>();
        final int[] downloadCount = {0};

        for (int i = 0; i < printModels.size(); i++) {
            final int index = i;
            String productId = printModels.get(i).getProductId().toLowerCase();
            if (localImageMap.containsKey(productId)) {
                // 重复商品，直接计数，无需重复下载
                downloadCount[0]++;
                if (downloadCount[0] == printModels.size()) {
                    printWithImageMap(localImageMap, curSelectedDevice);
                }
            } else {
                // The URL is looked up with the same lower-cased id key used while collecting.
                ImageUtil.downloadImage(qrCodeUrlMap.get(printModels.get(index).getProductId().toLowerCase()), file -> {
                    downloadCount[0]++;
                    localImageMap.put(productId, file.getAbsolutePath());
                    if (downloadCount[0] == printModels.size()) {
                        printWithImageMap(localImageMap, curSelectedDevice);
                    }
                }, false);
            }
        }
    }

    /**
     * Required by YPCallback; Bluetooth state changes are not used here.
     */
    @Override
    public void onPrinterBTState(MalibYpSdkApi.BTState bTState, PrinterInfo printerInfo) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the dialog and the page, then returns false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPrinterState(MalibYpSdkApi.PrinterState printerState) {

    }

    @Override
    public void onPrinterConState(MalibYpSdkApi.PrinterConState printerConState, PrinterInfo printerInfo) {
        // Only Connected is acted on. When printToDevice has queued a YP-1 job, the flag is
        // cleared first and the batch is printed once.
        if (printerConState == MalibYpSdkApi.PrinterConState.Connected) {
            LogUtil.d(TAG, "YP-1打印机链接成功，执行打印任务");
            if (pendingPrintState != 0 && 1 == pendingPrintState) {
                pendingPrintState = 0;
                printLabelsOnDevice(selectedDevice, true);
            }
        }
    }
}
