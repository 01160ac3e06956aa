/*
 * Lets the user pick a Bluetooth printer, then prints the bill or the product labels that the
 * launching intent describes. onCreate reads the extras, starts the printer SDKs and opens
 * Bluetooth. In list mode (connectMode 0) it shows bonded and discovered devices and waits for a
 * tap; in cloud mode it starts printing at once with the address and name it was given. A tap
 * either saves a default printer, hands the bill to another print screen, prints labels through
 * one of several SDKs, or connects and starts printThread. printThread dispatches on printType and
 * paper width to a layout method that writes lines and commands through printDataBusiness and then
 * marks the bill printed. Work left waiting for an asynchronous connect is kept in connectAction
 * and resumed by the SDK connection callbacks.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dothantech.lpapi.LPAPI;
import com.dothantech.printer.IDzPrinter;
import com.module.mprinter.PrinterKit;
import com.puty.sdk.PrinterInstance;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import com.dothantech.lpapi.IAtBitmap;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.wise.seller.activity.help.PdaScanHelpActivity;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import android.annotation.SuppressLint;
import android.content.IntentFilter;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.rmicro.labelprinter.sdk.PrinterInfo;
import com.welsavel.qsm.wise.seller.event.BaseEvent;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;
import com.welsavel.qsm.wise.seller.labelprint.YP1Printer;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.welsavel.qsm.app.core.common.PrintUtil;
import org.json.JSONArray;
import android.os.Build;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.service.LabelPrintService;
import java.lang.reflect.InvocationTargetException;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.wise.seller.labelprint.AMPrinter;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrint60;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.app.core.common.ImageUtil;

/**
 * Screen that lists bonded and unbonded Bluetooth devices. Tapping a device either saves it as the
 * default printer or prints the current bill or label on it, depending on the intent extras.
 *
 * 连接蓝牙、列出已连接、扫描新蓝牙列表
 *
 * Activity that sends bill data to a label printer through printDataBusiness, either as a
 * 48-column ticket or as a wide A4 table, and then marks the bill printed.
 *
 * 蓝牙打印：连接打印机并打印单据、标签
 *
 * Sends bill text to the printer through printDataBusiness, choosing the layout from the bill type
 * and the paper width.
 *
 * 蓝牙
 * 
 *
 * Chooses how a bill or labels are printed from the launching intent's extras. It then either
 * hands off to another print screen or connects to the chosen Bluetooth printer and runs
 * printThread.
 *
 * Activity that sends receipt sections to a Bluetooth printer line by line and prints product
 * labels. It also receives printer state callbacks through YPCallback.
 */
@SuppressLint({"NewApi"})
public class BluetoothActivity extends BaseActivity implements YPCallback {

    // Created in onCreate, before any print path can run. The layout methods that mark a bill
    // printed call setPrinted on it, and so do the image-print callbacks inside printThread. It is
    // used only from the activity and its print thread, so a second instance is never needed.
    SaleAndStorageBusiness saleAndStorageBusiness = null;

    // Shared by the scan flow and the pairing flow. Each new dialog first dismisses the previous
    // one, and the discovery-finished broadcast or the bond handler dismisses it at the end. It
    // stays null until the first scan or pairing starts, so the handlers that dismiss it rely on
    // one of those having run.
    ProgressDialog progressDialog = null;

    /**
     * @描述: 保存未配对远程蓝牙设备
     *
     * 未配对的蓝牙设备
     */
    protected static ArrayList<BluetoothDevice> unbondDevices;

    /**
     * @描述: 保存已配对远程蓝牙设备
     *
     * 已配对的蓝牙设备
     */
    protected static ArrayList<BluetoothDevice> bondedDevices;

    private ArrayList<Boolean> deviceSelectedStates;
    // Assigned only at the end of onCreate, after openBluetooth. connectPrinter registers
    // bondStateReceiver through it, and connectPrinter runs only after a device tap, so the field
    // is set by then.
    private Context context;
    // Holds the per-user flag that records whether the first-run tip has been shown. initViews
    // reads it from preferences and writes true after showing the tip once.
    private boolean isRetrying;
    // Created lazily by connectPrinter, together with its SPP connection callbacks. When the user
    // switches to another address it is set back to null, so the next connectPrinter call installs
    // fresh callbacks. onDestroy closes it for the bill types that are not handed off.
    private PrinterInstance printerInstance;// Puty SDK打印机实例

    /**
     * @描述: 正在配对的设备在未配对列表中的下标，默认初始值为-1
     */
    int deviceIndex = -1;

    /**
     * @描述: 用户选定的远程蓝牙设备
     */
    BluetoothDevice bluetoothDevice = null;

    BluetoothDevice candidateDevice = null;

    /*endregion@title 变量区域*/
    /*region@title 服务反馈字段*/
    private String printTitle = "";// 传给标签打印服务的 barcodeStr
    // Holds the intent's int extra "printType", not the bill type. The value 1 switches the screen
    // into label mode. In that mode onCreate loads labelPrintModels and the loading dialog, and a
    // tap on a bonded device goes to the label branch.
    private int fontSize = 0;
    private int printMode = 0;
    // sppConnected compares the connected device with this address, so only a connection to the
    // device the user last chose starts LabelPrintService. A tap on a different address closes the
    // old connection first.
    private String connectAddress = "";// 需要在连接成功后开始标签打印的设备地址
    // Holds a printer address. onCreate reads the PrintIP extra into it, and onConnectResult
    // overwrites it with the connected device's address. In cloud mode it is forwarded as PrintIP
    // to the next print screen and given to PrintDataBusiness.
    private String billCode = "";    //当标签打印模式时,billCode=mIp
    // Set on each bonded-device tap before any branch is chosen. The asynchronous connect
    // callbacks (aimoConnectListener, onPrinterConState and connectPrinter) therefore act on the
    // device the user tapped last.
    private BluetoothDevice pendingDevice = null;// 选中的蓝牙设备

    private LinearLayout rootLayout = null;// 根布局
    // Container for the bonded-device rows. showBondedDevices clears it before inflating again, so
    // a redraw after pairing or rescanning replaces the rows instead of appending to them.
    private LinearLayout printLayout = null;

    private TitleBarView titleBar = null;// 公共顶部操作栏

    /*region@title 变量区域*/
    private BluetoothBusiness bluetoothBusiness = null;//蓝牙事务业务
    // Created in initData, so it stays null until Bluetooth is ready. Its bluetoothAdapter field
    // drives discovery and the bonded-device query. Its send methods write each text line or
    // printer command to the connected device, and every layout method below goes through it.
    private PrintDataBusiness printDataBusiness = null;// 打印通信类
    // Filled from the BUNDLE_LABEL_PRINT extra only in label mode; otherwise it stays an empty
    // list. Every label loop iterates over it, so when the extra cannot be read there is simply
    // nothing to print.
    ArrayList<LabelPrintModel> labelPrintModels = new ArrayList<>();// 标签数据
    // Read from the SaleOrderType extra, default 1. It is only forwarded to the next print screen
    // in startPrintToDevice.
    private int saleOrderType = 1;

    /* 打印单据数据 */
    private JSONObject billData = null;     //打印的单据内容在此数据中

    // Created only in label mode (fontSize 1). connectPrinter shows it and the SPP connect
    // callback dismisses it, so connectPrinter can only be reached from the label branch.
    private ProgressDialog loadingDialog = null;
    // Parsed from the string extra Type in initData. It picks the layout in printThread, the
    // hand-off rules in startPrintToDevice, the log entry in insertPrintLog, the setPrinted type
    // code, and onDestroy's choice to keep or close the connection.
    private int printType = 0;// 打印单据类型
    // Holds the default printer's name, not a bill number. initData reads it from
    // DefaultDeviceName, and saveDefaultDevice toggles it and returns it in the activity result.
    private String billNo = "";
    // Equal to LabelPrintPreviewActivityTag only when the preview screen started this one. In that
    // case printLabels prints fixed sample data driven by labelPrintFields instead of
    // labelPrintModels, and the service intent carries the same tag.
    private String sourceTag = "";// 来源,如果是标签打印预览界面，跳转的时候需要特殊处理

    // Prefix of a per-user preference key; the user id is appended to it. Example: for user id
    // "abc" the key is "IsShowTipabc", so each user sees the first-run tip once.
    private String showTipKey = "IsShowTip";
    /** 字体大小设置开关值，为"1"时放大打印 */
    /**
     * "1" switches the ticket header and shop name to enlarged output. The value is compared
     * directly, so it must be set before printing a ticket.
     *
     * "1" turns on enlarged printing for header, name and contact lines.
     */
    private String fontSizeEnlarge = "0";//是否放大打印字号，1-是|0-否

    // Address of the saved default printer. It is static, so it keeps its value into the next
    // instance until initData reads DefaultDeviceIp again. showBondedDevices marks the row whose
    // address equals it.
    public static String defaultDeviceIp = "";
    public static String demoBarcode;
    // Replaced by the RelateBusi extra on A4 prints. It is printed after the 关联业务 (related
    // business) label in printBill2's A4 header.
    private String busiTypeName = "销售"; //A4打印时关联业务的名称

    /**
     * 是否为选择默认打印机模式
     */
    public static boolean isSelectDevice; //设备选中状态

    // Static flag written from PrinterInstance's SPP callbacks on the UI thread. disconnectPrinter
    // reads it, and clears it before calling connectPrinter again.
    public static boolean isConnected = false;  // 是否已经连接上

    // 爱墨打印机连接成功后要执行的打印任务：0-无，1和2为两种不同的打印任务
    private int connectAction = 0;//1：等待打印机连接成功

    // Found in initData and updated by switchDefaultPrint, which therefore depends on initData
    // having run. The icon shows whether automatic printing is on.
    private ImageView defaultPrintIcon = null;


    /**
     * 判断当前是否正在扫描蓝牙
     */
    boolean isDiscovering = false;    // 是否正在扫描蓝牙设备
    /*endregion@title 服务反馈字段*/
    int paperWidth = 58;

    // Records the device used for the latest label job; printLabels sets it before printing. It is
    // static, so it keeps its value after this screen closes.
    public static BluetoothDevice LasePrinterForLabel = null;
    /** 打印数据行间间隔 */
    /**
     * sleepInterval is passed as a string to BusiUtil.sleep between groups of sends.
     *
     * Passed to BusiUtil.sleep between batches of printer sends.
     *
     * Kept as a string and handed to BusiUtil.sleep as is. It sets the pause between groups of
     * sends.
     */
    private String sleepInterval = "";//字节发送间隔

    // Polls the pairing state after a tap on an unbonded device. Message 1 is sent again every 50
    // ms while the device is still bonding. On BOND_BONDED the device at deviceIndex moves from
    // unbondDevices to bondedDevices and both lists are redrawn. The no-argument Handler binds to
    // the Looper of the thread that builds the activity, which is the main thread, so posts from
    // SDK callbacks run there.
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // isBondAllowed is false after a createBond call has thrown, so a poll message
                // still queued from that attempt is ignored until the next tap sets it true again.
                if (1 == msg.what && BluetoothActivity.isBondAllowed) {
                    // bluetoothDevice and deviceIndex were set by the tap just before the first
                    // message was queued. They must still describe the same entry in
                    // unbondDevices, or the wrong device would be moved.
                    switch (bluetoothDevice.getBondState()) {
                        case BluetoothDevice.BOND_BONDING:
                            // Still bonding: check again in 50 ms and return, so the dialog is not
                            // dismissed yet.
                            mHandler.sendEmptyMessageDelayed(1, 50);
                            return;
                        case BluetoothDevice.BOND_BONDED:
                            AndroidUtil.showToastMessage(BluetoothActivity.this, "配对成功！", Toast.LENGTH_LONG);
                            // The move is done by index, so unbondDevices must not change between
                            // the tap and this message. The device is added to the bonded list
                            // before it is removed from the other list.
                            bondedDevices.add(unbondDevices.get(deviceIndex));
                            unbondDevices.remove(deviceIndex);
                            showBondedDevices();
                            showUnbondedDevices();
                            progressDialog.dismiss();
                            return;
                        case BluetoothDevice.BOND_NONE:
                            AndroidUtil.showToastMessage(BluetoothActivity.this, "配对失败！", Toast.LENGTH_LONG);
                            progressDialog.dismiss();
                            break;
                    }
                    // Reached after BOND_NONE and for any state the switch does not return from;
                    // the pairing dialog closes in each of these cases.
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                // Any exception here, such as a null dialog or an index outside the list, is
                // printed and the message is dropped.
                e.printStackTrace();
            }

        }
    };
    /**
     * Static, so it applies to every instance of this activity and stays set after the activity is
     * finished.
     *
     * Static, so a pairing failure blocks bond messages for every instance until the next pairing
     * attempt starts.
     */
    private static boolean isBondAllowed = true;

    // Collects devices during a scan. registerDiscoveryReceiver registers it. The receiver
    // unregisters itself when discovery finishes, and onDestroy tries again, ignoring the
    // IllegalArgumentException for a receiver that is already removed.
    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 搜索到未配对的设备时加入未配对列表
                BluetoothDevice bluetoothDevice1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Bonded devices already appear through bondedDevices, so only devices that are
                // not bonded are collected here.
                if (bluetoothDevice1.getBondState() != BluetoothDevice.BOND_BONDED) {
                    addUnbondDevices(bluetoothDevice1);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // 开始搜索时不做处理
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The list is redrawn once when the scan ends, not on each ACTION_FOUND, so rows
                // do not jump while the scan runs.
                showUnbondedDevices();//显示未配对设备
                progressDialog.dismiss();
                // Stops the adapter and unregisters this receiver. isDiscovering is then cleared
                // so that taps on devices are accepted again.
                printDataBusiness.bluetoothAdapter.cancelDiscovery();
                BluetoothActivity.this.unregisterReceiver(discoveryReceiver);
                isDiscovering = false;
            }
        }
    };
    // Only logs and toasts each bond-state action it receives. connectPrinter registers it when
    // the chosen label printer is not bonded, and onDestroy removes it.
    private BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String action = arg1.getAction();
            LogUtil.i("BluetoothActivity", "boundDeviceReceiver的action：" + action);
            AndroidUtil.showToast(action);
        }

    };
    // 按打印类型执行打印任务
    Thread printThread = new Thread(() -> {
        // Runs off the UI thread, so every UI change goes through runOnUiThread. The Thread object
        // exists once per activity and onConnectResult starts it. A second start would throw
        // IllegalThreadStateException, so each screen allows at most one successful connect
        // result.
        JSONObject printItemObject = new JSONObject();
        int printCount = 1;
        // PrintCount is read only when PrintItemNames is present and IsModel is not "1"; otherwise
        // one copy is printed. Malformed JSON is printed to the log and also leaves the count at
        // 1.
        if (getIntent().hasExtra("PrintItemNames") && !"1".equals(getIntent().getStringExtra("IsModel"))) {
            try {
                printItemObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));

                if (printItemObject.has("PrintCount") && StringUtil.isStringNotEmpty(printItemObject.getString("PrintCount"))) {
                    // Example: PrintItemNames {"PrintCount":"3"} gives printCount 3. The
                    // server-image branch and the text branch below use it; the branch for a ready
                    // image URL prints only once.
                    printCount = StringUtil.StringToInt(printItemObject.getString("PrintCount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A ready image URL supplied by the caller is printed directly, once. This branch does not
        // call finish; the screen stays open with the spinner hidden.
        if (getIntent().hasExtra("PrintImageUrl") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintImageUrl"))) {
            runOnUiThread(() -> ((TextView) findViewById(R.id.tips)).setText("正在打印，请稍后..."));
            // The template code is derived from WidthType. The completion callback sleeps 2 s,
            // hides the spinner on the UI thread, then logs the print and marks the bill printed.
            printDataBusiness.printImageByUrl(getIntent().getStringExtra("PrintImageUrl"), BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType")), () -> {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    findViewById(R.id.iv_loading).clearAnimation();
                    findViewById(R.id.rl_loading).setVisibility(View.GONE);
                });
                // Template previews, where IsModel is "1", are neither logged nor marked printed.
                if (!"1".equals(getIntent().getStringExtra("IsModel"))) {
                    insertPrintLog(getIntent().getStringExtra("BusiId"), getIntent().getStringExtra("BusiNo"));

                    // Maps printType to setPrinted's type code: 1 gives "1", 2 gives "2", 9 gives
                    // "3", 5 or 6 give "4", and 13 gives "13". Any other type stays empty and the
                    // bill is not marked.
                    String type = "";
                    if (1 == printType) {
                        type = "1";
                    } else if (2 == printType) {
                        type = "2";
                    } else if (9 == printType) {
                        type = "3";
                    } else if (5 == printType || 6 == printType) {
                        type = "4";
                    } else if (13 == printType) {
                        type = "13";
                    }

                    if (StringUtil.isStringNotEmpty(type)) {
                        saleAndStorageBusiness.setPrinted("1", getIntent().getStringExtra("BusiId"), getIntent().getStringExtra("BusiNo"), type);
                    }
                }
            });
        } else {
            // Type 100 prints a downloaded repair image. printRepairImage closes the screen
            // itself, so this branch returns before the shared finish at the end.
            if (100 == printType) {
                printRepairImage();
                return;
            }

            // WidthTypes 8 to 14 are printed as a server-rendered image. The bill is posted to
            // GetPrintReportImage, and the PrintImageUrl in the reply is printed printCount times.
            if (getIntent().hasExtra("WidthType") && ("8".equals(getIntent().getStringExtra("WidthType")) || "9".equals(getIntent().getStringExtra("WidthType"))
                    || "10".equals(getIntent().getStringExtra("WidthType"))
                    || "11".equals(getIntent().getStringExtra("WidthType"))
                    || "12".equals(getIntent().getStringExtra("WidthType"))
                    || "13".equals(getIntent().getStringExtra("WidthType"))
                    || "14".equals(getIntent().getStringExtra("WidthType")))) {
                try {
                    JSONObject requestJson = new JSONObject();
                    // BusiType and TemplateCode are derived from the Type and WidthType extras by
                    // BusiUtil helpers; BusiId is passed through unchanged.
                    requestJson.put("BusiId", getIntent().getStringExtra("BusiId"));
                    requestJson.put("BusiType", BusiUtil.getWebPrintBusiTypeByType(getIntent().getStringExtra("Type")));
                    requestJson.put("TemplateCode", BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType")));

                    // The lambda below can only capture an effectively final local, so the count
                    // is copied here.
                    int finalPrintCount = printCount;
                    AsyncRequestUtil.getInstance().request(response -> {
                        String url = response.getJSONObject("Data").getString("PrintImageUrl");
                        runOnUiThread(() -> ((TextView) findViewById(R.id.tips)).setText("正在打印，请稍后..."));
                        // Each copy is queued through printImageByUrl. When more than one copy is
                        // requested, the loop waits 5 s after each copy, the last one included.
                        for (int i = 0; i < finalPrintCount; i++) {
                            printDataBusiness.printImageByUrl(url, BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType")), () -> {
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                runOnUiThread(() -> {
                                    findViewById(R.id.iv_loading).clearAnimation();
                                    findViewById(R.id.rl_loading).setVisibility(View.GONE);
                                });
                                // The callback of every copy logs the print and marks the bill, so
                                // three copies produce three log entries and three setPrinted
                                // calls.
                                if (!"1".equals(getIntent().getStringExtra("IsModel"))) {
                                    insertPrintLog(getIntent().getStringExtra("BusiId"), getIntent().getStringExtra("BusiNo"));
                                    String type = "";
                                    if (1 == printType) {
                                        type = "1";
                                    } else if (2 == printType) {
                                        type = "2";
                                    } else if (9 == printType) {
                                        type = "3";
                                    } else if (5 == printType || 6 == printType) {
                                        type = "4";
                                    } else if (13 == printType) {
                                        type = "13";
                                    }

                                    if (StringUtil.isStringNotEmpty(type)) {
                                        saleAndStorageBusiness.setPrinted("1", getIntent().getStringExtra("BusiId"), getIntent().getStringExtra("BusiNo"), type);
                                    }
                                }
                            });
                            if (finalPrintCount > 1) {
                                try {
                                    Thread.sleep(5000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }, response -> {

                        // A request error hides the spinner and shows the failure toast on the UI
                        // thread. The screen stays open.
                        showPrintImageFailed();
                    }, requestJson, "User//Print/GetPrintReportImage");
                } catch (Exception ignored) {
                    // A failure while building the request, such as a JSON error, is handled in
                    // the same way as a request error.
                    showPrintImageFailed();

                }
            } else {
                // Text printing path: the log entry is written before printing. It uses BusiId and
                // BusiNoStr from billData, and template previews are not logged.
                if (!"1".equals(getIntent().getStringExtra("IsModel"))) {
                    insertPrintLog(BusiUtil.getValue(billData, "BusiId"), BusiUtil.getValue(billData, "BusiNoStr"));
                }

                // PrintSize picks the layout in the methods below. 58, 80, 110 and 808 select
                // ticket layouts and 800 selects the A4 table. The default is 80.
                int windowWidth = getIntent().getIntExtra("PrintSize", 80);
                // Widths 800, 880 and 881 always print a single copy, whatever PrintCount asked
                // for.
                if (800 == windowWidth || 880 == windowWidth || 881 == windowWidth) {
                    printCount = 1;
                }

                // Each pass prints one copy by dispatching on printType. Most branches drop their
                // exceptions, so a failed copy does not stop the copies after it.
                for (int i = 0; i < printCount; i++) {
                    if (printType == 11) {
                        try {
                            printWriteOffReceipt(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 3) {
                        try {
                            printBuyReceipt(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 10) {
                        try {
                            printBuyOrderBill(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 4) {
                        try {
                            printBuyReturnReceipt(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 12) {
                        try {
                            printTransferBill(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 666 && (58 == windowWidth || 80 == windowWidth)) {
                        // Type 666 at width 58 or 80 uses the shared outbound ticket layout.
                        try {
                            printOrderIO(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 666) {
                        // Type 666 at any other width goes to printStockBill, which has both a
                        // 48-byte ticket layout and an A4 layout.
                        printStockBill(windowWidth);
                    } else if (printType == 6 && (58 == windowWidth || 80 == windowWidth)) {
                        // Type 6 at 58 or 80 uses printOrderIO. At any other width it falls
                        // through to the generic branch below.
                        try {
                            printOrderIO(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 5) {
                        try {
                            printIOBill(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 40) {
                        try {
                            printByPaperWidth(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 41) {
                        try {
                            printInstall(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 44) {
                        try {
                            printStore(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 7) {
                        try {
                            printReceiveBill(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 8) {
                        try {
                            printPay(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 13) {
                        try {
                            printOnlineOrder(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 14) {
                        try {
                            printSaleExchange(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 2) {
                        try {
                            printSaleReturn(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 81) {
                        try {
                            printBorrowReceipt(windowWidth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (printType == 82) {
                        try {
                            printLend(windowWidth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (printType == 91) {
                        try {
                            printBorrowReturn(windowWidth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (printType == 92) {
                        try {
                            printLendReturn(windowWidth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (printType != 100) {
                        // Every remaining type except 100 ends up here. The IsIO extra selects
                        // printBill2 (outbound and inbound layouts); otherwise printData picks a
                        // sale layout by width. Types 1, 9, 13 and 14 reach printThread only when
                        // the IsModel extra is present, because startPrintToDevice hands every
                        // other case to another screen.
                        try {
                            if (getIntent().getBooleanExtra("IsIO", false)) {
                                printBill2(windowWidth);
                            } else {
                                printData(windowWidth);
                            }
                        } catch (JSONException e) {
                            // 数据解析失败时不再打印剩余份数
                            e.printStackTrace();
                            break;
                        }
                    } else {
                        try {
                            printRepairImage();
                        } catch (Exception ignored) {
                        }
                    }
                    // When more than one copy is requested, each pass ends with a 1 s pause, the
                    // last one included.
                    if (printCount > 1) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The text path closes the screen after all copies are sent. finish also posts the
                // sticky finish event.
                finish();
            }

        }

    });

    /**
     * 标签模板类型
     */
    private int templateType = 13;
    /**
     * The SDK reports print and connection events through this callback. Each reaction is posted
     * to mHandler, so it runs on the thread that created that handler, not on the callback's
     * thread.
     *
     * Used only for JC label printing.
     */
    final LPAPI.Callback printCallback = new LPAPI.Callback() {
        /**
         * 打印状态改变。
         */
        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress address, Object userInfo, IDzPrinter.PrintProgress progress, Object data) {
            // Success posts resetPrinterState and Failed posts the shared failure toast, both onto
            // mHandler's thread rather than the SDK's callback thread.
            switch (progress) {
                case Success: // 打印成功。
                    mHandler.post(BluetoothActivity.this::resetPrinterState);
                    break;
                case Failed: // 打印失败。
                    mHandler.post(()->BluetoothActivity.onPrintFailed());
                    break;
                default:
                    break;
            }
        }

        /**
         * 连接状态改变。
         */
        @Override
        public void onStateChange(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterState state) {
            // Both connected states post describePrinter, and Disconnected posts
            // releaseBluetoothState; other states are ignored.
            switch (state) {
                case Connected: // 连接成功。
                case Connected2:
                    mHandler.post(()->BluetoothActivity.this.describePrinter(address));
                    break;
                case Disconnected: // 断开连接。
                    mHandler.post(BluetoothActivity.this::releaseBluetoothState);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onProgressInfo(IDzPrinter.ProgressInfo progressInfo, Object data) {

        }

        @Override
        public void onPrinterDiscovery(IDzPrinter.PrinterAddress address, IDzPrinter.PrinterInfo info) {

        }
    };


    // 标签打印右上边选择的商品属性id
    private int colorId = 1;
    // Together with colorId, this takes a value from 1 to 5 and chooses which of the five product
    // properties fills the size field. It is also used as the index sizeId − 1 into
    // jsonArrayForProperty for the caption. The defaults pick property 1 for colour and property 2
    // for size.
    private int sizeId = 2;

    // Static fallback bill that initData uses when the intent has no PrintData extra. onDestroy
    // clears it, so a later screen does not print a stale bill.
    public static JSONObject printData_new;


    public static int barcodeWidth;

    // 爱墨打印机连接成功后执行待处理的打印任务
    private PrinterKit.OnPrinterConnectStateChangeListener aimoConnectListener = new PrinterKit.OnPrinterConnectStateChangeListener() {
        @Override
        public void onPrinterConnected() {
            LogUtil.d("BluetoothActivity", "爱墨打印机链接成功，执行打印任务");
            // Only a pending action is resumed. connectAction is reset before the call, so a
            // repeated connect event does not print twice. Value 1 resumes label printing and
            // value 2 resumes the bill path through onConnectResult.
            if (connectAction != 0) {
                if (1 == connectAction) {
                    connectAction = 0;
                    printLabels(true, pendingDevice);
                } else if (2 == connectAction) {
                    connectAction = 0;
                    onConnectResult(true, pendingDevice);
                }
            }
        }

        @Override
        public void onPrinterConnecting() {
        }

        @Override
        public void onPrinterConnectionFailed() {
        }

        @Override
        public void onPrinterDisconnected(boolean z) {
        }
    };
    // Read from the PrinterType extra. 0 lists devices and waits for a tap. Any other value hides
    // the list and prints at once through startPrintToDevice(null), using billCode and
    // sleepInterval where a device would be used.
    private int connectMode;    //当前的连接模式,0-非标签打印模式, 1-标签打印模式

    // Container for discovered unbonded devices, rebuilt on each call to showUnbondedDevices.
    private LinearLayout llDeviceList;
    private TitleBarView titleBarView;
    // 打印预览
    private ArrayList<Boolean> labelPrintFields;// 标签打印字段

    private String printerNo;

	int selectedPosition;
	BluetoothDevice selectedDevice;
	BluetoothDevice lastDevice;

    private BluetoothDevice mDevice;
    private PrinterInstance mLabelPrinterInstance;
    // The device from the last successful list-mode connection, stored by onConnectResult before
    // its name is copied into sleepInterval.
    BluetoothDevice tempDevice;

    // Builds the print settings for IDzPrinter. PRINT_DIRECTION is added only when printDirection
    // is not 0, and PRINT_COPIES only when more than one copy is wanted, so a default request is
    // an empty Bundle. Example: getPrintParam(3, 0) holds only PRINT_COPIES = 3, and
    // getPrintParam(1, 0) holds nothing.
    public static Bundle getPrintParam(int printCopies, int printDirection) {
        Bundle bundle = new Bundle();
        if (printDirection != 0)
            bundle.putInt("PRINT_DIRECTION", printDirection);
        if (printCopies > 1)
            bundle.putInt("PRINT_COPIES", printCopies);
        return bundle;
    }

    // Asks the IDzPrinter singleton for its state. A null state or Disconnected returns false with
    // a "not connected" toast, Connecting returns false with a "connecting" toast, and any other
    // state returns true. The toasts go through BaseActivity.baseAct, so no activity reference is
    // needed.
    public static boolean isPrinterConnected() {
        IDzPrinter.PrinterState ps = IDzPrinter.Factory.getInstance()
                .getPrinterState();
        if (null == ps || ps.equals(IDzPrinter.PrinterState.Disconnected)) {
            AndroidUtil
                    .showToastMessage(BaseActivity.baseAct, "打印机未连接", Toast.LENGTH_SHORT);
            return false;
        } else if (ps.equals(IDzPrinter.PrinterState.Connecting)) {
            AndroidUtil
                    .showToastMessage(BaseActivity.baseAct, "打印机正在连接",
                            Toast.LENGTH_SHORT);
            return false;
        }
        return true;
    }

    // Redraws the bonded list from bondedDevices. Each row shows the device name, or its address
    // when the name is null, and in select mode a check mark on the saved default. Each row
    // captures its index, so its click handler reads bondedDevices at that index and relies on the
    // list not changing after drawing.
    private void showBondedDevices() {
        ArrayList<Map<String, Object>> bondData = new ArrayList<Map<String, Object>>();
        ArrayList<Map<String, Object>> ptBondData = new ArrayList<Map<String, Object>>();
        int nSize = bondedDevices.size();
        for (int i = 0; i < nSize; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            String deviceName = bondedDevices.get(i).getName();
            String deviceIp = bondedDevices.get(i).getAddress();
            // A device without a name shows its address, so every row has text and the check
            // against defaultDeviceIp still works.
            if (deviceName == null) {
                deviceName = deviceIp;
            }
            map.put("deviceName", deviceName);
            map.put("deviceIp", deviceIp);
            bondData.add(map);
        }

        // Builds a second list, in reverse order, of only those devices whose names pass
        // isPTSDKPrint, isAMSDKPrint or isYP1Print.
        for (int i = nSize - 1; i > -1; i--) {
            Map<String, Object> map = new HashMap<String, Object>();
            String deviceName = bondedDevices.get(i).getName();
            String deviceIp = bondedDevices.get(i).getAddress();
            if (deviceName == null) {
                deviceName = deviceIp;
            }
            if (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isAMSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName)) {
                map.put("deviceName", deviceName);
                map.put("deviceIp", deviceIp);
                ptBondData.add(map);
            }
        }


        // Cleared first, so repeated calls after pairing or rescanning replace the rows instead of
        // adding to them.
        printLayout.removeAllViews();
        int bSize = bondData.size();
        for (int i = 0; i < bSize; i++) {
            try {
                Map<String, Object> map = bondData.get(i);

                View parent = getLayoutInflater().inflate(
                        R.layout.bonddevice_item, null);

                TextView title = parent.findViewById(R.id.device_name);
                ImageView selectIcon = parent.findViewById(R.id.select_check_icon);

                String deviceName = BusiUtil.getValueFromMap(map, "deviceName");
                String deviceIp = BusiUtil.getValueFromMap(map, "deviceIp");
                title.setText(deviceName);
                // The check mark appears only in select mode and only on the row whose address
                // equals defaultDeviceIp; every other row hides it.
                if (isSelectDevice && deviceIp.equals(defaultDeviceIp)) {
                    selectIcon.setVisibility(View.VISIBLE);
                } else {
                    selectIcon.setVisibility(View.GONE);
                }

                final int index = i;
                parent.findViewById(R.id.ll_main).setOnClickListener(v -> {

                    BluetoothDevice device = bondedDevices.get(index);
                    // Stored before any branch is chosen, so the asynchronous connect callbacks
                    // later act on this device.
                    pendingDevice = device;
                    LogUtil.d("BluetoothActivity", "选择的打印机名称为：" + device.getName());
                    // Taps during a refresh scan are ignored. The refresh button sets
                    // isDiscovering, and the discovery-finished broadcast clears it.
                    if (!isDiscovering) {
                        // Branch order: select mode saves the default. Type 100 needs a printer
                        // that passes isPTSDKPrint or isYP1Print. Label mode (fontSize 1) prints
                        // labels. Everything else is a bill print.
                        if (isSelectDevice) {
                            saveDefaultDevice(device);
                        } else if (100 == BluetoothActivity.this.printType) {
                            if (BusiUtil.isPTSDKPrint(device.getName()) ||
                                    BusiUtil.isYP1Print(device.getName())) {
                                startPrintToDevice(device);
                            } else {
                                AndroidUtil.showToast("当前连接的打印机暂不支持，请重新选择");
                            }
                        } else {
                            /**
                             * 标签打印：缓存所选打印机
                             */
                            if (fontSize == 1) {
                                // The chosen label printer is cached under keys prefixed with
                                // suffix before any check runs, so it is remembered even when the
                                // template then turns out to be unsupported.
                                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, suffix + "LabelPrintIpAddress", device.getAddress());
                                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, suffix + "LabelPrintName", device.getName());
                                LogUtil.d("BluetoothActivity", "缓存的设备ip：" + BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, suffix + "LabelPrintIpAddress"));
                                // Template 14 prints only on printers whose names pass
                                // isPTSDKPrint; any other printer gets a toast and nothing is
                                // sent.
                                if (templateType == 14) {
                                    if (!BusiUtil.isPTSDKPrint(device.getName())) {
                                        AndroidUtil.showToastMessage(BaseActivity.baseContext, "该模板暂不支持该打印机", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                }
                                // Printers recognised by the three SDK name checks print through
                                // printToDevice. Any other printer goes through PrinterInstance by
                                // way of disconnectPrinter, which accepts only templates 1 and 2.
                                if (BusiUtil.isPTSDKPrint(device.getName()) || BusiUtil.isAMSDKPrint(device.getName()) || BusiUtil.isYP1Print(device.getName())) {
                                    printToDevice(device);
                                } else {
                                    // 切换到其他打印机时先关闭原有连接
                                    if (StringUtil.isStringNotEmpty(connectAddress) && !connectAddress.equals(device.getAddress())) {
                                        // A different address was connected before, so the old
                                        // PrinterInstance connection is closed and the field
                                        // cleared. connectPrinter then creates a new instance with
                                        // fresh callbacks for the new device.
                                        PrinterInstance mPrinter = PrinterInstance.getPrinterInstance(this);
                                        mPrinter.closeConnection();
                                        printerInstance = null;
                                    }
                                    connectAddress = device.getAddress();
                                    disconnectPrinter(device);
                                }

                            } else {
                                try {
                                    // A printer recognised by the label SDK checks is refused for
                                    // WidthType 4 to 14 with a size-mismatch toast. Other
                                    // printers, or other widths, go on to startPrintToDevice.
                                    if ((BusiUtil.isPTSDKPrint(device.getName()) ||
                                            BusiUtil.isAMSDKPrint(device.getName()) ||
                                            BusiUtil.isYP1Print(device.getName())) && getIntent().hasExtra("WidthType") && ("4".equals(getIntent().getStringExtra("WidthType"))
                                            || "5".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "6".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "7".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "8".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "9".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "10".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "11".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "12".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "13".equals(
                                            getIntent().getStringExtra("WidthType"))
                                            || "14".equals(
                                            getIntent().getStringExtra("WidthType")))) {
                                        AndroidUtil.showToast("当前连接的打印机与所打印模板尺寸不匹配，请检查打印设置");
                                        return;
                                    }
                                    // Exceptions from the checks or from startPrintToDevice are
                                    // caught here and nothing is shown to the user.
                                    startPrintToDevice(device);
                                } catch (Exception e) {
                                }
                            }

                        }


                    }
                });
                printLayout.addView(parent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    // Redraws the discovered-device list from unbondDevices, showing each device's name. A tap
    // starts pairing by calling createBond through reflection, then polls the result with mHandler
    // message 1. Taps are ignored while isDiscovering is true.
    private void showUnbondedDevices() {
        ArrayList<Map<String, Object>> undeviceData = new ArrayList<Map<String, Object>>();
        int size = unbondDevices.size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("deviceName", unbondDevices.get(i).getName());
            undeviceData.add(map);
        }
        llDeviceList.removeAllViews();
        int nSize = undeviceData.size();
        for (int i = 0; i < nSize; i++) {
            try {
                Map<String, Object> map = undeviceData.get(i);
                View item = getLayoutInflater().inflate(
                        R.layout.unbonddevice_item, null);
                TextView title = item.findViewById(R.id.undevice_name);
                String deviceName = BusiUtil.getValueFromMap(map, "deviceName");
                title.setText(deviceName);
                final int index = i;
                item.findViewById(R.id.ll_main).setOnClickListener(v -> {
                    try {
                        if (!isDiscovering) {
                            registerDiscoveryReceiver();
                            // 绑定蓝牙设备
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Replaces any open dialog. mHandler dismisses this one when pairing
                            // ends, and the catch below dismisses it when the bond call fails.
                            progressDialog = ProgressDialog.show(
                                    BluetoothActivity.this, "请稍等...",
                                    "蓝牙配对中...", true);
                            // createBond is looked up by reflection. A missing method or a failing
                            // call lands in the catch, which sets isBondAllowed false so a queued
                            // poll is ignored.
                            Method createBondMethod = BluetoothDevice.class
                                    .getMethod("createBond");
                            bluetoothDevice = unbondDevices.get(index);
                            createBondMethod.invoke(bluetoothDevice);
                            // deviceIndex and isBondAllowed are set after the bond request and
                            // before the first poll, which reads both 50 ms later.
                            deviceIndex = index;
                            isBondAllowed = true;
                            mHandler.sendEmptyMessageDelayed(1, 50L);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isBondAllowed = false;
                        progressDialog.dismiss();
                        Toast.makeText(BluetoothActivity.this, "配对失败！",
                                Toast.LENGTH_SHORT).show();
                    }
                });
                llDeviceList.addView(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // Static, so the SDK callback and printText can report a failure without an activity
    // reference; the toast goes through BaseActivity.baseAct.
    public static void onPrintFailed() {
        AndroidUtil.showToastMessage(BaseActivity.baseAct, "打印失败",
                Toast.LENGTH_SHORT);
    }

    // printText calls it when the SDK accepts a job; like onPrintFailed it toasts through
    // BaseActivity.baseAct.
    public static void onPrintStart() {
        AndroidUtil.showToastMessage(BaseActivity.baseAct, "正在打印......",
                Toast.LENGTH_SHORT);
    }

    // Can be called from any thread, such as a network or print callback, because all of its UI
    // work is posted with runOnUiThread.
    private void showPrintImageFailed() {
        runOnUiThread(() -> {
            findViewById(R.id.iv_loading).clearAnimation();
            findViewById(R.id.rl_loading).setVisibility(View.GONE);
            AndroidUtil.showToast("打印失败");
        });
    }

    // When Bluetooth is off in list mode, BluetoothBusiness is asked to turn it on and initData is
    // not called here; onActivityResult calls it for request 1 with RESULT_OK. Otherwise,
    // including cloud mode, initData runs immediately.
    private void openBluetooth() {
        bluetoothBusiness = new BluetoothBusiness(this);
        if (!bluetoothBusiness.isOpen() && connectMode == 0) {
            bluetoothBusiness.openBluetooth(this);
        } else {
            initData();
        }
    }

    /**
     * 打印销售出库单
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    private void printOrderIO(int paperWidth) throws Exception {
        // PrintItemNames carries the caller's field settings. A missing or malformed extra leaves
        // an empty object, which the layout helper receives as it is.
        JSONObject printItem = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItem = new JSONObject(
                        getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Only 80 selects the wide layout; 58 and any other width use the 58 layout.
        if (80 == paperWidth) {
            PrintOutUtil.printIO80(printDataBusiness, printItem, billData, sleepInterval);
        } else {
            PrintOutUtil.printIO58(printDataBusiness, printItem, billData, sleepInterval);
        }
        // The outbound bill is then marked printed by its IOId and IONo with type code "4".
        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "IOId"), BusiUtil.getValue(billData, "IONo"), "4");
    }

    /**
     * 销售补货单
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    private void printSaleExchange(int paperWidth) throws Exception {
        // Item settings are parsed as in printOrderIO. No setPrinted call follows this layout.
        JSONObject printItem = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItem = new JSONObject(
                        getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (80 == paperWidth) {
            PrintSaleExchangeUtil.printSaleExchange80(printDataBusiness, printItem, billData, sleepInterval);
        } else {
            PrintSaleExchangeUtil.printSaleExchange58(printDataBusiness, printItem, billData, sleepInterval);
        }
    }

    /**
     * 打印销售退货单
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    private void printSaleReturn(int paperWidth) throws Exception {
        // As in printOrderIO, a bad PrintItemNames extra leaves an empty settings object.
        JSONObject printItem = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItem = new JSONObject(
                        getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (80 == paperWidth) {
            PrintSaleReturnUtil.printSaleReturn80(printDataBusiness, printItem, billData, sleepInterval);
        } else {
            PrintSaleReturnUtil.printSaleReturn58(printDataBusiness, printItem, billData, sleepInterval);
        }
        // Marks the return bill printed by ReturnId and ReturnNo with type code "2".
        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "ReturnId"), BusiUtil.getValue(billData, "ReturnNo"), "2");
    }

    /**
     * 打印线上订单
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    private void printOnlineOrder(int paperWidth) throws Exception {
        // Same structure as printSaleReturn: the settings parse, then the 80 or 58 layout. No
        // setPrinted call follows.
        JSONObject printItem = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItem = new JSONObject(
                        getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (80 == paperWidth) {
            PrintOnlineOrderUtil.printOnlineOrder80(printDataBusiness, printItem, billData, sleepInterval);
        } else {
            PrintOnlineOrderUtil.printOnlineOrder58(printDataBusiness, printItem, billData, sleepInterval);
        }
    }

    /**
     * 打印标签
     *
     * @param productName 商品名称
     * @param skuAttr     尺码
     * @param price       价格
     * @param barcode     商品条码
     */
    public static void printText(String productName, String skuAttr, String price, String barcode, int printCopies, int labelType) {
        // Returns early with a toast when the IDzPrinter connection is down, so no bitmap job is
        // built for a printer that cannot take it.
        if (!isPrinterConnected()) {
            return;
        }
        // Copies become PRINT_COPIES only when above 1, and the direction argument 0 leaves the
        // direction key out.
        if (printText1DBarcode(productName, skuAttr, price,
                barcode, getPrintParam(printCopies, 0), labelType)) {
            BluetoothActivity.onPrintStart();
        } else {
            BluetoothActivity.onPrintFailed();
        }
    }

    /**
     * 打印一维条码文本
     *
     * @param productName 商品名
     * @param skuAttr     颜色和尺码
     * @param price       价格
     * @param barcode     条码
     * @param settings
     */
    public static boolean printText1DBarcode(String productName, String skuAttr,
                                             String price, String barcode, Bundle settings, int labelType) {
        // Each position and size below is a whole unit that is multiplied by 100 when passed to
        // IAtBitmap. labelType chooses the page size given to startJob and the positions. Types 3
        // to 7 have layouts; any other type starts no job and leaves every size at 0.
        IAtBitmap lpBmp = IAtBitmap.Factory.createInstance();
        //商品名区域的高度
        int font = 22;
        //条形码的Y轴坐标
        int cy2 = 30;
        //商品名的字号
        int textSize = 2;
        //商品名的Y轴坐标
        int y = 10;
        //宽
        int w;
        //条形码的宽度
        int ch;
        //条形码和可见条码的X轴坐标
        int cx;

        // Types 3 and 4 use a 3000 × 2000 page, a 30-unit text box starting at x 200, and a
        // barcode 1 unit high at y 6.
        if (labelType == 3 || labelType == 4) {
            //启动打印任务。使用本函数后，后续将执行连续打印标签
            lpBmp.startJob(3000, 2000);
            w = 30;
            cx = 2;
            y = 0;
            font = 0;
            cy2 = 6;
            ch = 1;
        } else if (labelType == 5 || labelType == 6) {
            // Type 5 uses a 4000 × 8000 page with the barcode at y 34; type 6 uses 4000 × 6000 and
            // keeps the default y of 30. Both use a 40-unit box and text size 3.
            if (labelType == 5) {
                lpBmp.startJob(4000, 8000);
                cy2 = 34;
            } else {
                lpBmp.startJob(4000, 6000);
            }
            w = 40;
            textSize = 3;
            font = 0;
            ch = 1;
            cx = 4;
        } else if (labelType == 7) {
            // Type 7 uses a 5000 × 8000 page. Its text area grows with the product name, and the
            // barcode moves down with it. Example: a 30-character name takes the "> 22" branch,
            // giving font 17 and barcode y 35. Without size text the price then sits at (35 − 17)
            // × 100 = 1800.
            lpBmp.startJob(5000, 8000);
            //商品名越长，区域越高，条形码越靠下
            if (productName.length() > 44) {
                font = 27;
                cy2 = 43;
            } else if (productName.length() > 33) {
                font = 22;
                cy2 = 39;
            } else if (productName.length() > 22) {
                font = 17;
                cy2 = 35;
            } else if (productName.length() > 11) {
                font = 15;
                cy2 = 29;
            } else {
                font = 12;
                cy2 = 24;
            }
            cx = 0;
            y = 5;
            textSize = 4;
            w = 50;
            ch = 50;
        } else {
            textSize = 0;
            y = 0;
            font = 0;
            w = 0;
            ch = 0;
            cy2 = 0;
            cx = 0;
        }

        // Text is left-aligned. Type 7 starts the name at x 0 and the other types at x 200; the
        // box is 4 units narrower than w.
        lpBmp.setItemHorizontalAlignment(0);

        //添加一个区域，用于打印标签商品名
        if (labelType == 7) {
            // The name box height is font × 100. For types 3 to 6 font is 0, so the height is left
            // to the SDK.
            lpBmp.drawRichText(productName, 0, y * 100, (w - 4) * 100, font * 100, textSize * 100, 0);
        } else {
            lpBmp.drawRichText(productName, 200, y * 100, (w - 4) * 100, font * 100, textSize * 100, 0);
        }

        if (labelType == 7) {
            /**
             * 打印尺码和价格子元素
             */
            if (StringUtil.isStringNotEmpty(skuAttr)) {
                // With size text, the size sits 17 units above the barcode and the price 10 units
                // above it. Without size text, the price takes the size row.
                lpBmp.drawRichText(skuAttr, 0, (cy2 - 17) * 100, (w - 4) * 100, font * 100, 300, 0);
                lpBmp.drawRichText(price, 0, (cy2 - 10) * 100, (w - 4) * 100, font * 100, 400, 1);
            } else {
                lpBmp.drawRichText(price, 0, (cy2 - 17) * 100, (w - 4) * 100, font * 100, 400, 1);
            }
        }

        /**
         * 打印条形码子元素
         */

        if (labelType == 7) {
            lpBmp.setItemHorizontalAlignment(1);
            // The type 7 barcode is centred and drawn 4 units shorter than its 50-unit height,
            // which is 4600 after scaling.
            ch -= 4;
            lpBmp.draw1DBarcode(barcode, 60, 2, cy2 * 100, ch * 100, 1100, 300);
        } else {
            lpBmp.setItemHorizontalAlignment(0);
            lpBmp.draw1DBarcode(barcode, 60, cx * 100, cy2 * 100, ch * 100, 1000, 0);
        }

        if (labelType == 7) {
            lpBmp.setItemHorizontalAlignment(1);
            // Type 7 ends with a fixed centred footer line at y 7000, as wide as the label.
            lpBmp.drawRichText("Sample Shop  ", 0, 7000, w * 100, 0, 400, 1);
        } else if (labelType == 5 || labelType == 6) {
            lpBmp.setItemHorizontalAlignment(0);

            //在条形码下方打印条码数字
            cy2 += 11;
            // Types 5 and 6 print the barcode digits 11 units below the barcode's top,
            // left-aligned at the barcode's x.
            lpBmp.drawRichText(barcode,
                    cx * 100, cy2 * 100, 0, 0, 300, 0);
        }

        //结束打印任务
        lpBmp.endJob();
        //进行纸张打印
        boolean ret = IDzPrinter.Factory.getInstance().print(lpBmp, settings);
        return ret;
    }

    // Runs once Bluetooth is ready. It builds printDataBusiness from connectMode, billCode and
    // sleepInterval, which onCreate set from PrintIP and DeviceName. It creates the static device
    // lists on first use, chooses billData and printType from the extras, loads the enlarged-font
    // switch, sets up select mode and, in list mode, shows the devices.
    private void initData() {
        printDataBusiness = new PrintDataBusiness(this, connectMode, billCode, sleepInterval);
        // The lists are static, so they are created once per process and shared by later
        // instances; their contents carry over until cleared.
        if (unbondDevices == null) {
            unbondDevices = new ArrayList<>();
        }
        if (bondedDevices == null) {
            bondedDevices = new ArrayList<>();
        }
        // How billData is chosen: a non-empty PrintData extra is parsed into a new object, and
        // when there is no PrintData extra the static printData_new is used. An empty PrintData
        // extra keeps whatever the sticky PrintEvent delivered when onCreate registered with
        // EventBus.
        if (getIntent().hasExtra("PrintData")) {
            String printData = getIntent().getStringExtra("PrintData");
            if (StringUtil.isStringNotEmpty(printData)) {
                try {
                    billData = new JSONObject(printData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if ((null != printData_new)) {
                billData = printData_new;
            }
        }

        if (getIntent().hasExtra("Type")) {
            // Type arrives as a string such as "1" and becomes the int printType used by every
            // dispatch below.
            printType = StringUtil.StringToInt(getIntent()
                    .getStringExtra("Type"));
        }

        // The saved switch is keyed by user id followed by printType, so each bill type keeps its
        // own setting. Example: user "abc" printing type 2 reads key "abc2". An explicit
        // FontSizeEnlarge extra overrides it.
        SharedPreferences share_client = getSharedPreferences(
                APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
        fontSizeEnlarge = share_client.getString(UserLoginInfo.getInstances().getUserId() + printType, "0");
        if (getIntent().hasExtra("FontSizeEnlarge")) {
            fontSizeEnlarge = getIntent().getStringExtra("FontSizeEnlarge");
        }

        // Reset first because the field is static and may still hold the previous screen's value.
        isSelectDevice = false;
        if (getIntent().hasExtra("IsSelectDevice")) {
            isSelectDevice = getIntent().getBooleanExtra("IsSelectDevice", false);
        }
        defaultPrintIcon = (ImageView) findViewById(R.id.default_print);

        if (isSelectDevice) {
            ((TextView) findViewById(R.id.tv_device_tip))
                    .setText("选择已配对的打印机作为默认的打印机");
            findViewById(R.id.ll_default_print_set).setVisibility(View.VISIBLE);
            // The default-print icon shows on when BusiUtil.getPrintType returns "1", and off for
            // any other value.
            if ("1".equals(BusiUtil.getPrintType(BaseActivity.baseContext))) {
                defaultPrintIcon.setImageResource(R.drawable.able);
            } else {
                defaultPrintIcon.setImageResource(R.drawable.unable);
            }
            findViewById(R.id.btn_modify_print_temp).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_modify_print_temp).setOnClickListener(v -> {
                Intent backIntent = new Intent();
                // Returns result code 2 with an empty intent and closes the screen without
                // choosing a device.
                BluetoothActivity.this.setResult(2, backIntent);
                BluetoothActivity.this.finish();
            });
        }


        // DefaultDeviceIp and DefaultDeviceName describe the saved default, so its row can be
        // marked and saveDefaultDevice can toggle it.
        defaultDeviceIp = BusiUtil.getValueFromIntent(getIntent(), "DefaultDeviceIp");
        billNo = BusiUtil.getValueFromIntent(getIntent(), "DefaultDeviceName");

        // Cloud mode never lists devices; it prints from onCreate instead.
        if (connectMode == 0) {
            loadDevices();
        }
    }

    /**
     * 加载蓝牙设备
     */
    private void loadDevices() {
        // bondedDevices is rebuilt from the adapter's bonded set each time, which drops stale
        // entries left by earlier screens in the static list.
        Set<BluetoothDevice> devices = printDataBusiness.bluetoothAdapter.getBondedDevices();
        bondedDevices.clear();
        for (BluetoothDevice device : devices) {
            if (!bondedDevices.contains(device)) {
                bondedDevices.add(device);
            }
        }

        // When both lists are empty a scan starts automatically; otherwise the lists are shown and
        // the user can rescan with the refresh button.
        boolean bShow = false;
        if (bondedDevices != null && bondedDevices.size() != 0) {
            showBondedDevices();
            bShow = true;
        }
        if (unbondDevices != null && unbondDevices.size() != 0) {
            showUnbondedDevices();
            bShow = true;
        }
        if (!bShow) {
            searchDevices();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Both device containers are looked up here, before openBluetooth runs initData, because
        // loadDevices draws into them.
        llDeviceList = (LinearLayout) findViewById(R.id.unbondDevices);
        printLayout = (LinearLayout) findViewById(R.id.bondDevices);

        titleBarView = (TitleBarView) findViewById(R.id.titleBar);

        findViewById(R.id.iv_default_print_tip).setOnClickListener(
                v -> alert("该设置仅对本机生效，清空缓存会导致设置值清空。", "友情提示", "知道了", null, true));

        titleBarView.setTitle("蓝牙打印");
        // The refresh button sets isDiscovering before scanning, which blocks device taps until
        // the scan's finished broadcast clears it. The scan started automatically by loadDevices
        // does not set it.
        titleBarView.setBtnRightSecond(R.drawable.refresh_bluetooth_device, v -> {
            isDiscovering = true;
            searchDevices();
        }, "蓝牙打印");
        titleBarView.setBtnRightFirst(R.drawable.tip_icon1, v -> {
            Intent intent = new Intent();
            intent.putExtra("className", BluetoothActivity.class.getName());
            intent.setClass(BluetoothActivity.this, PdaScanHelpActivity.class);
            startActivity(intent);
        }, "提示");
        SharedPreferences sp = getSharedPreferences(
                APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
        // The first-run tip is keyed per user, and a missing key counts as not yet shown.
        if (sp.contains(showTipKey + UserLoginInfo.getInstances().getUserId())) {
            isRetrying = sp.getBoolean(showTipKey + UserLoginInfo.getInstances().getUserId(), false);
        }
        // Shown once: the overlay hides after 2 s, and true is written with commit, which saves it
        // synchronously.
        if (!isRetrying) {
            Handler handler = new Handler();
            RelativeLayout relativeLayout = findViewById(R.id.relativelayout1);
            relativeLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> relativeLayout.setVisibility(View.GONE), 2000);
            isRetrying = true;
            sp.edit().putBoolean(showTipKey + UserLoginInfo.getInstances().getUserId(), isRetrying).commit();
        }
    }

    // The order here matters. EventBus registration delivers any sticky PrintEvent into billData
    // before initData runs. The SDKs are initialised and their callbacks attached before any
    // connect. Label extras are read before openBluetooth, which may call initData and list
    // devices. Cloud mode starts printing last, after every field is set.
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bluetooth_device);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        EventBus.getDefault().register(this);
        saleAndStorageBusiness = new SaleAndStorageBusiness(BluetoothActivity.this);
        Intent intent = getIntent();
        // PrintIP becomes billCode, the printer address used in cloud mode and given to
        // PrintDataBusiness.
        billCode = getIntent().getStringExtra("PrintIP");
        // sleepInterval receives the DeviceName extra, so from here on it holds a printer name;
        // onConnectResult later overwrites it with the connected device's name. The same string
        // goes to BusiUtil.sleep, to PrintDataBusiness, and to the model checks in
        // printRepairImage.
        sleepInterval = BusiUtil.getValueFromIntent(getIntent(), "DeviceName");

        // From now on the IDzPrinter singleton reports print progress and connection state through
        // printCallback.
        IDzPrinter.Factory.getInstance().init(this, printCallback);

		// ypsdk is created, and its Bluetooth service started, only while it is still null. Later
		// screens reuse the same instance, and each sets itself as the callback.
		if(ypsdk == null) {
			try {
				ypsdk = MalibYpSdkApi.getInstance(this);
				ypsdk.startBTService();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		ypsdk.setCallBack(this);
        // Subscribed here and unsubscribed in onDestroy, so PrinterKit connection events can
        // resume this screen's pending action only while the screen exists.
        PrinterKit.subscribePrinterConnectStateListener(aimoConnectListener);

        // Label mode comes from the int extra printType, and the PrinterType extra gives
        // connectMode.
        fontSize = intent.getIntExtra("printType", 0);
        connectMode = intent.getIntExtra("PrinterType", 0);
        if(intent.hasExtra("SaleOrderType")) {
            saleOrderType = intent.getIntExtra("SaleOrderType",1);
        }
        if(intent.hasExtra("printSize")) {
            // templateType keeps its default of 13 when the printSize extra is missing.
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
            // Only the preview screen passes labelPrintField, the switches for which fields its
            // sample label shows.
            if ("LabelPrintPreviewActivityTag".equals(sourceTag)) {
                Bundle bundle = intent.getBundleExtra("BUNDLE_LABEL_PRINT");
                labelPrintFields = (ArrayList<Boolean>) bundle.getSerializable("labelPrintField");
            }
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setMessage("正在连接打印机...");
            try {
                // When the bundle is missing the failure is logged and labelPrintModels keeps its
                // initial empty list.
                Bundle bundle = intent.getBundleExtra("BUNDLE_LABEL_PRINT");
                labelPrintModels = (ArrayList<LabelPrintModel>) bundle.getSerializable("printModelArrayList");
                LogUtil.e("BluetoothActivity", "labelPrintModelArrayList长度:" + labelPrintModels.size());
            } catch (Exception ex) {
                LogUtil.e("BluetoothActivity", ex.toString());
            }
        }
        // paperWidth mirrors PrintSize (default 80). It is used for the PrintUtil.getPrintKey
        // lookups in the ticket headers.
        paperWidth = getIntent().getIntExtra("PrintSize", 80);
        initViews();
        openBluetooth(); //打开蓝牙
        // context is assigned only after openBluetooth. Code reached during openBluetooth does not
        // use it; connectPrinter, its only user, runs after a tap.
        context = this;


        // The property captions printed on labels are requested only while jsonArrayForProperty is
        // null; handle stores the reply.
        if (jsonArrayForProperty == null) {
            try {
                SaleAndStorageBusiness ss = new SaleAndStorageBusiness(baseAct);
                ss.queryPropertyList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        // Cloud print: swap to the cloud layout, spin the loading icon, and start printing without
        // a device. startPrintToDevice then uses billCode and sleepInterval.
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


    // Closes the printer connection, except for bill types 1 and 9 without the IsModel extra, and
    // for type 13. It then removes both receivers (ignoring any that were never registered), the
    // EventBus and PrinterKit subscriptions, and the static fallback bill.
    @Override
    public void onDestroy() {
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
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That is the normal case after a scan has finished or when pairing never ran.
        try {
            unregisterReceiver(discoveryReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        try {
            unregisterReceiver(bondStateReceiver);
        } catch (IllegalArgumentException ignored) {
        }
        EventBus.getDefault().unregister(this);
        PrinterKit.unSubscribePrinterConnectStateListener(aimoConnectListener);
        printData_new = null;
        super.onDestroy();
    }


    // YPCallback entry for connection changes. Connected clears connectAction and resumes what it
    // held: 1 prints labels and 2 continues the bill path. Failed and Connecting only show a
    // toast.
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
                onConnectResult(true, pendingDevice);
            }
        } else if (state == MalibYpSdkApi.PrinterConState.Failed) {
            Toast.makeText(BaseActivity.baseContext, "打印机连接失败，请重试", Toast.LENGTH_SHORT).show();
        } else if (state == MalibYpSdkApi.PrinterConState.Connecting) {
            Toast.makeText(BaseActivity.baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
        }
    }


    // Pads str on the right with spaces up to length GBK bytes, the column unit of the ticket
    // layouts, where a Chinese character counts as 2 and ASCII as 1. Example: formatPrintStr("商品",
    // 12) adds 8 spaces. Longer text is returned unchanged, and a null str throws
    // NullPointerException.
    public String formatPrintStr(String str, final int length) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(str);
        int mylength = 0;
        try {
            // If GBK were unsupported the length would stay 0 and the full width would be padded.
            mylength = str.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (mylength < length) {
            for (int i = 0; i < length - mylength; i++) {
                stringBuffer.append(" ");
            }
        }
        return stringBuffer.toString();
    }

    // Centres str in a field of length GBK bytes by adding (length − bytes) / 2 spaces in front,
    // and the same number after it when tail is true. Example: "销售单" (6 bytes) in 48 gets 21
    // spaces in front. The guard compares characters, not bytes, so text whose byte length exceeds
    // length gets a negative count and no padding.
    public String formatPrintStrToCenter(String str, final int length, boolean tail) {
        int mylength = 0;
        try {
            mylength = str.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (str.length() < length) {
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

    // Repeats str length times and ends with a newline, so the result is a complete ruled line.
    // Example: ("=", 48) gives 48 "=" characters followed by "\n".
    public String formatRepeatedPrintStr(String str, final int length) {
        StringBuilder sob = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sob.append(str);
        }
        sob.append("\n");
        return sob.toString();
    }


    // Request 1 returning RESULT_OK lets initData run. For any other result printDataBusiness and
    // the device lists are never set up on this screen.
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
        // Prints several values side by side in the A4 layout. Each column gets 104 / n − 2 GBK
        // bytes. Each value is cut into rows of that width, and the table prints as many rows as
        // the longest value needs, with blank cells in the shorter columns. An empty list divides
        // by zero and throws ArithmeticException.
        List<Integer> rows = new ArrayList();
        List<Integer> lastRow = new ArrayList();
        List<String> tempStr = new ArrayList<>();
        // Example: 3 columns give 104 / 3 = 34, minus 2 is 32 bytes; 2 columns give 50 bytes.
        int columnLength = 104 / columnStrings.size() - 2;
        try {
            for (int i = 0; i < columnStrings.size(); i++) {
                // The row count for each column is its byte length divided by the width, rounded
                // up. Example: 70 bytes at width 32 need 3 rows, 64 bytes need 2.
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

        // When every value is empty the largest row count is 0, so nothing is printed.
        for (int j = 1; j <= Collections.max(rows); j++) {
            printDataBusiness.printTab();
            for (int k = 0; k < columnStrings.size(); k++) {
                if (rows.get(k) < j) {
                    tempStr.set(k, "");
                } else {
                    // Takes the next piece of the value from its lastRow offset.
                    // StringUtil.printLenth decides how many characters of the next width-sized
                    // window are used, and the offset moves on by that amount so the next row
                    // continues where this one ended.
                    tempStr.set(k,
                            StringUtil.subString(columnStrings.get(k), lastRow.get(k), lastRow.get(k) + StringUtil.printLenth(StringUtil.subString(
                                    columnStrings.get(
                                            k), lastRow.get(k), lastRow.get(k) + columnLength), columnLength)));
                    lastRow.set(k, lastRow.get(k) + StringUtil.printLenth(StringUtil.subString(columnStrings.get(k),
                                    lastRow.get(
                                            k), lastRow.get(k) + columnLength),
                            columnLength));
                }
                // Each cell is padded to the column width plus two spaces and sent with
                // BYTE_COMMANDS[17], the same command the A4 tables use for their rows.
                printDataBusiness.send(StringUtil.formatPrintStr(tempStr.get(k), columnLength)
                                + StringUtil.formatPrintStr(" ", 2),
                        PrintDataBusiness.BYTE_COMMANDS[17]);
            }
            printDataBusiness.send("\n");

        }
    }


    // Prints a sale-type bill by width: 58 uses printSaleReceipt, 80 or 808 use printBill, and 800
    // uses printSaleReceipt2. Any other width prints no body but still runs the marking and the
    // feed below.
    public void printData(int printSize) throws JSONException {
        if (printSize == 58) {
            printSaleReceipt(printSize);
        } else if (printSize == 80 || printSize == 808) {
            printBill(printSize);
        } else if (printSize == 800) {
            printSaleReceipt2(printSize);
        }


        // Pauses with BusiUtil.sleep on sleepInterval between the body and the marking, and again
        // before the feed.
        BusiUtil.sleep(sleepInterval);
        /**蓝牙小票打印完之后再进行修改数据**/
        if (!getIntent().hasExtra("IsModel")) {
            // Unless the IsModel extra is present, only these six types are marked printed; the
            // type mapping matches the one in printThread.
            if (printType == 1 || printType == 2 || printType == 9 || printType == 5 || printType == 6
                    || printType == 13) {
                String busiNo = BusiUtil.getValue(billData, "BusiNo");
                String finalBusiNo = "";
                // BusiNo may start with a label. When it contains 单号, substring(3) drops the first
                // three characters, so "单号：XS001" becomes "XS001".
                if (busiNo.contains("单号")) {
                    finalBusiNo = busiNo.substring(3, busiNo.length());
                } else {
                    finalBusiNo = busiNo;
                }
                String typeId = "";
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
        // Four blank lines and BYTE_COMMANDS[20] end the job. They are sent inside a try whose
        // failures are ignored, so a connection drop at the end does not undo the marking.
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
        // Sticky, with POSTING delivery, so a PrintEvent posted before this screen registered
        // arrives during EventBus.register in onCreate, on the registering thread.
        // startPrintToDevice also posts one, and this subscriber receives that too.
        billData = PrintDataSticky.getBillDetail();
    }

    // Starts a fresh scan. It closes any open dialog and shows a progress dialog, clears
    // unbondDevices, and registers the receiver that collects ACTION_FOUND results. With Bluetooth
    // off it clears isDiscovering and shows a toast instead, so taps stay enabled.
    public void searchDevices() {
        if (bluetoothBusiness.isOpen()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            progressDialog = ProgressDialog.show(this, "请稍等...", "搜索蓝牙设备中...", true);
            // Cleared before discovery, so devices that are out of range no longer appear after
            // the scan.
            if (unbondDevices != null) {
                unbondDevices.clear();
            }
            registerDiscoveryReceiver();
            printDataBusiness.bluetoothAdapter.startDiscovery();      //扫描蓝牙
        } else {
            isDiscovering = false;
            AndroidUtil.showToastMessage(this, "系统蓝牙已关闭，无法刷新列表", Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * 进入页面自动默认打印开关切换
     */
    @SuppressLint("NewApi")
    public void switchDefaultPrint(View v) {
        // Toggles automatic printing, where "1" means on. Turning it on also resets the cloud
        // printer settings under both keys "1" and "2" to 0 with empty values. The icon follows
        // the new state.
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


    // Parses the item settings as the other delegating printers do and passes the width on as a
    // string, for example "58".
    private void printLend(int pageWidth) throws Exception {
        JSONObject printItemNames = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemNames = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PrintLendUtil.printLend(printDataBusiness, printItemNames, billData, sleepInterval, pageWidth + "");
    }

    // Store bills: 80 uses the wide layout, and 58 or any other width uses the narrow layout of
    // PrintStoreUtil.
    private void printStore(int pageWidth) throws Exception {
        JSONObject printItemNames = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemNames = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (80 == pageWidth) {
            PrintStoreUtil.printStore80(printDataBusiness, printItemNames, billData, sleepInterval);
        } else {
            PrintStoreUtil.printStore58(printDataBusiness, printItemNames, billData, sleepInterval);
        }
    }


    // Downloads the repair image named by the ImageUrl extra and prints it PrintCount times
    // (default 1). After a 2 s wait the spinner is hidden and the screen closes, whether or not a
    // supported printer printed.
    private void printRepairImage() {
        runOnUiThread(() -> ((TextView) findViewById(R.id.tips)).setText("正在打印，请稍后..."));
        String imageUrl = getIntent().getStringExtra("ImageUrl");
        int printCount = getIntent().getIntExtra("PrintCount", 1);
        printDataBusiness.downloadImage(imageUrl, bmp -> {
            // sleepInterval holds the printer's name by this point, set in onCreate or
            // onConnectResult. Only names that pass isYP1Print or isPTSDKPrint print anything.
            if (BusiUtil.isYP1Print(sleepInterval)) {
                YP1Printer.printOnlineRepairLabel(bmp, printCount);
            } else if (BusiUtil.isPTSDKPrint(sleepInterval)) { //普条标云打印
                JCPrinter.printOnlineRepairLabel(bmp, printCount);
            }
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
        // ACTION_STATE_CHANGED is part of the filter, but discoveryReceiver has no branch for it,
        // so it is received and ignored.
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.registerReceiver(discoveryReceiver, filter);
    }


    // Skips a device that is already listed. After an add, every device without a name is removed
    // from the whole list, so a device appears only once its name is known.
    public void addUnbondDevices(BluetoothDevice device) {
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







    /**
     * 商品属性名称列表（onCreate中没有时请求），标签上的尺码、颜色名称取自此列表
     */
    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            // Only a successful QueryPropertyNameList reply is kept. Its List entries supply the
            // ColumnShowName captions that printLabels reads at sizeId − 1 and colorId − 1.
            if (obj instanceof BusinessData && SaleAndStorageBusiness.ACT_Product_QueryPropertyNameList.equals(((BusinessData) obj).getActionName())
                    && ((BusinessData) obj).getData().getBoolean(BusinessData.RP_IsSuccess)) {
                jsonArrayForProperty = ((BusinessData) obj).getData().getJSONObject(BusinessData.PARAM_DATA).getJSONArray("List");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // LabelPrintService reports through EventBus: print_finish closes this screen and print_error
    // only shows a toast. Events with other tags are ignored.
    @Subscribe
    public void eventBusCallBack(BaseEvent baseEvent) {
        if (baseEvent.getTag().equals("LabelPrintService") && baseEvent.getAction().equals("print_finish")) {
            finish();
        } else if (baseEvent.getTag().equals("LabelPrintService") && baseEvent.getAction().equals("print_error")) {
            AndroidUtil.showToast("打印异常");
        }

    }



    // Posts a sticky BaseEvent before closing, so a subscriber that registers after this screen is
    // gone still sees that it finished. Every close in this class, including the print thread's,
    // goes through here.
    @Override
    public void finish() {
        EventBus.getDefault().postSticky(new BaseEvent("BluetoothActivity", "finish"));
        super.finish();
    }

	// A4-style sale print for width 800. Header lines and the bill name are centred in 52 bytes
	// with BYTE_COMMANDS[14], then BYTE_COMMANDS[15] follows. Next come a 101-character rule
	// indented by 4, the party and handler rows, and a product table from a preview screen's
	// listData. Totals, delivery, payment and trade fields, the print time and the footer follow,
	// and BYTE_COMMANDS[16] closes the print.
	private void printSaleReceipt2(int type) {
		String clientName = BusiUtil.getValue(billData, "ClientName");
		String busiNo = BusiUtil.getValue(billData, "BusiNo");
		String busiDate = BusiUtil.getValue(billData, "BusiDate");
		BusiUtil.getValue(billData, "AllCount");
		String allAmt = BusiUtil.getValue(billData, "AllAmt");
		String taxAmt = BusiUtil.getValue(billData, "TaxAmt");
		String otherFee = BusiUtil.getValue(billData, "OtherFee");
		String shouldPayAmt = BusiUtil.getValue(billData, "ShouldPayAmt");
		String createUser = BusiUtil.getValue(billData, "CreateUser");
		String createDate = BusiUtil.getValue(billData, "CreateData");
		String realPayAmt = BusiUtil.getValue(billData, "RealPayAmt");
		String operateUserName = BusiUtil.getValue(billData, "OperateUserName");

		String header = BusiUtil.getValue(billData, "Header");
		String busiName = BusiUtil.getValue(billData, "BusiName");
		BusiUtil.getValue(billData, "AccountName");
		String footer = BusiUtil.getValue(billData, "Footer");
		BusiUtil.getValue(billData, "DeductAmt");
		BusiUtil.getValue(billData, "OderAmt");
		BusiUtil.getValue(billData, "AllDebt");
		String sendDate = BusiUtil.getValue(billData, "SendDate");
		String discountRate = BusiUtil.getValue(billData, "DiscountRate");
		String sendLink = BusiUtil.getValue(billData, "SendLink");
		String sendTel = BusiUtil.getValue(billData, "SendTel");
		String sendAddress = BusiUtil.getValue(billData, "SendAddress");
		String saleType = BusiUtil.getValue(billData, "SaleType");
		BusiUtil.getValue(billData, "FractionAmt");
		boolean isOpenTax = false;

		try {
			// IsOpenTax must be a JSON boolean; when it is missing the exception is printed and
			// tax stays off.
			isOpenTax = billData.getBoolean("IsOpenTax");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (StringUtil.isStringNotEmpty(header)) {
			String[] tHeader = header.split("\n");
			for (String tHead : tHeader) {
				String shopName = tHead;
				printDataBusiness.send(formatPrintStrToCenter(shopName, 52, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[14]);
			}
		}
		printDataBusiness.send(formatPrintStrToCenter(busiName, 52, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[14]);
		printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[15]);
		printDataBusiness.send("\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatRepeatedPrintStr("=", 101));
		printDataBusiness.send("\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr(clientName, 50) + formatPrintStr(busiNo, 32) + "\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr("经手人:" + operateUserName, 50) + formatPrintStr(busiDate, 30) + "\n");
		// The sale type and the warehouse name share one row; the newline comes after the
		// warehouse, or from the next send when there is no warehouse.
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr(saleType, 50));
		if (billData.has("WarehouseName")) {
			try {
				String warehouseName = billData.getString("WarehouseName");
				printDataBusiness.send(formatPrintStr(warehouseName, 30) + "\n");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		printDataBusiness.send("\n");
		BusiUtil.sleep(sleepInterval);
		printDataBusiness.send(formatPrintStr(" ", 4) + formatRepeatedPrintStr("-", 101));
		printDataBusiness.send("\n");
		// 获取初始化参数
		boolean showProductForm = true;
		// The product spec and properties are appended unless PrintProductForm is false; barcodes
		// are put in front only when PrintBarCode is true.
		if (billData.has("PrintProductForm")) {
			try {
				showProductForm = billData.getBoolean("PrintProductForm");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		boolean isPrintBarCode = false;
		if (billData.has("PrintBarCode")) {
			try {
				isPrintBarCode = billData.getBoolean("PrintBarCode");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		String sn = "";
		// Label of the last header column: 序列号 (serial number) when getIsOpenSN is false and 备注
		// (remark) when it is true. The row text under it is always productRemark.
		if (!UserLoginInfo.getInstances().getIsOpenSN()) {
			sn = "序列号";
		} else {
			sn = "备注";
		}
		// With tax on, a 12-byte 税率 (tax rate) column sits between price × count and the amount.
		if (isOpenTax) {
			printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr("商品", 12) + formatPrintStr("商品编号", 16) + formatPrintStr("单价*数量", 16) + formatPrintStr("税率",
			 12) + formatPrintStr("金额（元）", 12) + sn + "\n");
		} else {
			printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr("商品", 12) + formatPrintStr("商品编号", 16) + formatPrintStr("单价*数量", 16) + formatPrintStr
			 ("金额（元）", 12) + sn + "\n");
		}
		printDataBusiness.send("\n");

		// Rows come from the static listData of PrintPreviewModelActivity for templates (IsModel
		// present) or of PrintPreviewActivity otherwise. A null list prints the headers only.
		List<Map<String, Object>> listData = null;
		if (getIntent().hasExtra("IsModel")) {
			listData = PrintPreviewModelActivity.listData;
		} else {
			listData = PrintPreviewActivity.listData;
		}
		if (listData != null) {
			for (int i = 0; i < listData.size(); i++) {
				Map<String, Object> map = listData.get(i);
				// Each row map must hold ProductName, ProductForm, ProductSN, ProductCode,
				// ProductRemark, BarCode, SalePrice, SaleCount, TaxRate and SaleAmt; toString on a
				// missing key throws NullPointerException.
				String productName = map.get("ProductName").toString();
				String productForm = map.get("ProductForm").toString();
				map.get("ProductSN").toString();
				String productCode = map.get("ProductCode").toString();
				String productRemark = map.get("ProductRemark").toString();
				String barCode = map.get("BarCode").toString();
				String propertyList = BusiUtil.getValueFromMap(map, "PropertyList");
				propertyList = BusiUtil.formatPropertyList(propertyList);
				// Product type 3 never shows properties.
				if (BusiUtil.getProductType() == 3) {
					propertyList = "";
				}
				// Templates append the properties right after the spec, while real bills put a "/"
				// between them. Example: name 衬衫, spec L and property 蓝 give "衬衫/L/蓝" on a bill
				// and "衬衫/L蓝" on a template.
				if (showProductForm) {
					if (getIntent().hasExtra("IsModel")) {
						productName = productName + (StringUtil.isStringEmpty(productForm) ? "" :  ("/" + productForm)) +
						(StringUtil.isStringEmpty(propertyList) ? "" : propertyList);
					} else {
						productName = productName + (StringUtil.isStringEmpty(productForm) ? "" :  ("/" + productForm)) +
						(StringUtil.isStringEmpty(propertyList) ? "" : ("/" + propertyList));
					}
				}
				if (isPrintBarCode) {
					if (StringUtil.isStringNotEmpty(barCode)) {
						productName = "【" + barCode + "】" + productName;
					}
				}
				String salePrice = map.get("SalePrice").toString();
				String saleCount = map.get("SaleCount").toString();
				String isDecimal = BusiUtil.getValueFromMap(map, "IsDecimal");
				// Counts of decimal products are reformatted to the user's number of count decimal
				// digits.
				if("1".equals(isDecimal)){
					saleCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(saleCount),UserLoginInfo.getInstances().getCountDecimalDigits());
				}
				String unitName = "";
				// The product unit is used when it is present and non-empty, otherwise the base
				// UnitName, otherwise no unit.
				if (map.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName"))) {
					unitName = map.get("ProductUnitName").toString();
				} else if (map.containsKey("UnitName")) {
					unitName = map.get("UnitName").toString();
				}
				String taxRate = map.get("TaxRate").toString();
				String saleAmt = map.get("SaleAmt").toString();
				printDataBusiness.send(formatPrintStr(" ", 4) + productName + "\n");
				// The second row starts at byte 16, so the code, price×count+unit, tax and amount
				// line up under their headers.
				printDataBusiness.send(formatPrintStr("", 16) + formatPrintStr(productCode, 16) + formatPrintStr(salePrice + "*" + saleCount + unitName, 16));
				if (isOpenTax) {
					// A "%" is added to TaxRate when it has none: "13" prints as "13%".
					if (taxRate.indexOf("%") > -1) {
						printDataBusiness.send(" " + formatPrintStr(taxRate, 12));
					} else {
						printDataBusiness.send(" " + formatPrintStr(taxRate + "%", 12));
					}

				}
				printDataBusiness.send(formatPrintStr(saleAmt, 12));

				// With serial numbers on, the remark is wrapped every 17 characters and
				// continuation rows are indented 73 bytes to stay in the last column. Example: 40
				// characters print as 17, 17 and 6. A length that is a multiple of 17 ends with an
				// empty indented row.
				if (UserLoginInfo.getInstances().getIsOpenSN()) {
					// Wrap the remark in chunks of 17 characters, indenting continuation lines
					for (int j = 0; j < productRemark.length() / 17 + 1; j++) {
						if ((j == 0) && productRemark.length() > 17) {
							printDataBusiness.send(productRemark.substring(j * 17, (j + 1) * 17) + "\n");
						} else if (j == 0) {
							printDataBusiness.send(productRemark + "\n");
						} else if (j == productRemark.length() / 17) {
							printDataBusiness.send(formatPrintStr(" ", 73) + productRemark.substring(j * 17) + "\n");
						} else {
							printDataBusiness.send(formatPrintStr(" ", 73) + productRemark.substring(j * 17, (j + 1) * 17) + "\n");
						}
					}
				} else {
					printDataBusiness.send(productRemark + "\n");
				}
				// Pauses between products with BusiUtil.sleep on sleepInterval.
				BusiUtil.sleep(sleepInterval);
			}
		}
		printDataBusiness.send("\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatRepeatedPrintStr("-", 101));
		printDataBusiness.send("\n");
		// The totals rows use 20-byte columns: total, discount, tax and other fee on the first;
		// payable and paid on the second; creator and creation date on the third.
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr("总金额:￥" + allAmt, 20) + formatPrintStr(discountRate, 20) + formatPrintStr(taxAmt,20) + formatPrintStr(otherFee, 20) + "\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr(shouldPayAmt, 20) + formatPrintStr(realPayAmt, 20) + "\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr(createUser, 20) + formatPrintStr(createDate, 20) + "\n");
		BusiUtil.sleep(sleepInterval);
		// Delivery fields print only when their keys exist; the contact and the phone share one
		// row.
		if (billData.has("SendDate")) {
			try {
				sendDate = billData.getString("SendDate");
				printDataBusiness.send(formatPrintStr(" ", 4) + "送货日期：" + sendDate + "\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (billData.has("SendLink")) {
			try {
				sendLink = billData.getString("SendLink");
				printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr("客户联系人：" + sendLink, 20));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (billData.has("SendTel")) {
			try {
				sendTel = billData.getString("SendTel");
				printDataBusiness.send("联系电话：" + sendTel + "\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (billData.has("SendAddress")) {
			try {
				sendAddress = billData.getString("SendAddress");
				printDataBusiness.send(formatPrintStr(" ", 4) + "送货地址：" + sendAddress + "\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (billData.has("Remark")) {
			try {
				String markText = billData.getString("Remark");
				printDataBusiness.send(formatPrintStr(" ", 4) + markText + "\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Payment trade details are set off by a dashed line of 30 "- " pairs and each prints only
		// when non-empty.
		try {
			if (billData.has("TradeTime") && StringUtil.isStringNotEmpty(billData.getString("TradeTime"))) {
				printDataBusiness.send(StringUtil.formatRepeatedPrintStr("- ", 30));
				printDataBusiness.send(billData.getString("TradeTime") + "\n");
				printDataBusiness.send("\n");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (billData.has("TradeNo") && StringUtil.isStringNotEmpty(billData.getString("TradeNo"))) {
				printDataBusiness.send(billData.getString("TradeNo") + "\n");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (billData.has("RefundTime") && StringUtil.isStringNotEmpty(billData.getString("RefundTime"))) {
				printDataBusiness.send(billData.getString("RefundTime") + "\n");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			if (billData.has("RefundNo") && StringUtil.isStringNotEmpty(billData.getString("RefundNo"))) {
				printDataBusiness.send(billData.getString("RefundNo") + "\n");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The print time is the device's local time when this line is built.
		Date date = new Date();
		String pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
		String dataPrintTime = sdf.format(date);
		printDataBusiness.send(formatPrintStr(" ", 4) + "打印时间: " + dataPrintTime + "\n");
		printDataBusiness.send(" \n");
				if(StringUtil.isStringNotEmpty(footer)){
					String[] tFooter = footer.split("\n");
					for (String tFoot : tFooter) {
						String footerStr = tFoot;
						printDataBusiness.send(formatPrintStr(" ", 4) + footerStr + "\n");
					}
				}
		// BYTE_COMMANDS[16] closes this layout; printData then adds the blank lines and
		// BYTE_COMMANDS[20].
		printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[16]);
	}


	// Installation bills by width through PrintInstallUtil: 110, 80, and the 58 layout for any
	// other value.
	private void printByPaperWidth(int paperWidth) throws Exception {
		JSONObject printItemNames = new JSONObject();
		if (getIntent().hasExtra("PrintItemNames")) {
			try {
				printItemNames = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		if (110 == paperWidth) {
			PrintInstallUtil.printInstall110(printDataBusiness, printItemNames, billData, sleepInterval);
		} else if (80 == paperWidth) {
			PrintInstallUtil.printInstall80(printDataBusiness, printItemNames, billData, sleepInterval);
		} else {
			PrintInstallUtil.printInstall58(printDataBusiness, printItemNames, billData, sleepInterval);
		}
	}

	// Tapping the current default clears it; tapping another device makes that device the default.
	// Result code 1 carries the address and name, and the screen closes.
	private void saveDefaultDevice(BluetoothDevice device) {
		String deviceIp = device.getAddress();
		if (defaultDeviceIp.equals(deviceIp)) {
			defaultDeviceIp = "";
			billNo = "";
		} else {
			defaultDeviceIp = device.getAddress();
			billNo = device.getName();
		}
		Intent intent = new Intent();
		intent.putExtra("DefaultDeviceIp", defaultDeviceIp);
		intent.putExtra("DefaultDeviceName", billNo);
		setResult(1, intent);
		finish();
	}

    /**
     * 打印单据：808 为小票格式，800 为 A4 格式
     */
    private void printBill2(int printCode) {
        // Outbound and inbound bills (IsIO extra). Code 808 prints a 48-byte ticket and 800 an A4
        // box table; any other code prints no body and only runs the ending. The ending is
        // sendPrintEnd, blank lines, BYTE_COMMANDS[20] and setPrinted with type "4".
        String shopName = BusiUtil.getValue(billData, "Name");// 供应商或客户名称
        String busiNo = BusiUtil.getValue(billData, "BusiNo");// 单号
        String relatedNo = BusiUtil.getValue(billData, "RelatedNo");// 关联单号
        String wareHouseName = BusiUtil.getValue(billData, "WarehouseName");// 仓库名称
        String ioWareHouseName = BusiUtil.getValue(billData, "IOWarehouseName");// 入库仓库
        String branchName = BusiUtil.getValue(billData, "BranchName");//门店名称
        String busiDate = BusiUtil.getValue(billData, "BusiDate");//业务日期
        String allCount = BusiUtil.getValue(billData, "AllCount");// 总数量
        String handerName = BusiUtil.getValue(billData, "OperateUserName");//操作人名称
        String header = BusiUtil.getValue(billData, "Header");// 打印头
        String billType = BusiUtil.getValue(billData, "BusiName");// 单据类型名称
        String footer = BusiUtil.getValue(billData, "Footer");// 打印尾
        // Type 5 labels the count column as inbound (入库数量) and every other type as outbound
        // (出库数量).
        String outPutName = printType == 5 ? "入库数量" : "出库数量"; // 出库还是入库
        // PrintPC adds a batch and expiry row under each product, and PrintPCProductionDate a
        // production date and shelf-life row, each only when the row has the value.
        boolean printPC = false;
        if(billData.has("PrintPC")){
            try {
                printPC = billData.getBoolean("PrintPC");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean printPCProductionDate = false;
        if(billData.has("PrintPCProductionDate")){
            try {
                printPCProductionDate = billData.getBoolean("PrintPCProductionDate");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (printCode == 808) {
            if (StringUtil.isStringNotEmpty(header)) {// 打印头
                String[] headerArr = header.split("\n");
                for (String str : headerArr) {
                    // Enlarged output centres each header line in 24 instead of 48 and sends
                    // BYTE_COMMANDS[4] with the line.
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(formatPrintStrToCenter(str, 24, false) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(formatPrintStrToCenter(str, 48,
                                false) + "\n");
                    }
                }
            }
            printDataBusiness.send(formatPrintStrToCenter(billType, 48, false) + "\n");// 单据类型名称
            printDataBusiness.send(formatRepeatedPrintStr("=", 48));
            if (StringUtil.isStringNotEmpty(shopName)) {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(shopName + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {// 打印供应商
                    printDataBusiness.send(shopName + "\n");
                }
            }
            printDataBusiness.send(busiNo + "\n");
            BusiUtil.sleep(sleepInterval);
            // RelatedNo, WarehouseName and IOWarehouseName print only when the bill has the key,
            // as the bill does not always carry a warehouse.
            if (billData.has("RelatedNo"))// 关联单号
                printDataBusiness.send(relatedNo + "\n");
            if (billData.has("WarehouseName")) {// 单据上不一定会有仓库
                printDataBusiness.send(wareHouseName + "\n");
            }
            if (billData.has("IOWarehouseName")) {// 出入库仓库类型单据
                printDataBusiness.send(ioWareHouseName + "\n");
            }
            // The date is padded to 26 bytes, with the handler on the same row.
            printDataBusiness.send(formatPrintStr(busiDate, 26) + handerName + "\n");
            BusiUtil.sleep(sleepInterval);
            printDataBusiness.send(formatRepeatedPrintStr("-", 48));
            boolean printProductForm = true;
            if(billData.has("PrintProductForm")){
                try {
                    printProductForm = billData.getBoolean("PrintProductForm");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            boolean printBarcode = false;
            if(billData.has("PrintBarCode")){
                try {
                    printBarcode = billData.getBoolean("PrintBarCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Column headers: 商品 (27 bytes), count (14 bytes) and unit. The names go through
            // PrintUtil.getPrintKey with the paperWidth field and printType.
            printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品",paperWidth+"",printType+""), 27) +
                    StringUtil.formatPrintStr(PrintUtil.getPrintKey(outPutName,paperWidth+"",printType+""), 14) +
                    PrintUtil.getPrintKey("单位",paperWidth+"",printType+"")+ "\n");
            // Rows default to PrintPreviewActivity.listData and switch to
            // PrintPreviewModelActivity.listData for templates.
            List<Map<String, Object>> listMapRet = PrintPreviewActivity.listData;
            if(getIntent().hasExtra("IsModel")){//商品模板
                listMapRet = PrintPreviewModelActivity.listData;
            }
            if (listMapRet != null) {// 商品列表
                for (int i = 0; i < listMapRet.size(); i++) {
                    Map<String, Object> map = listMapRet.get(i);
                    String fullName = map.get("ProductName").toString();
                    String productForm = BusiUtil.getValueFromMap(map,"ProductForm");
                    String barCode = BusiUtil.getValueFromMap(map,"BarCode");
                    String listProperty = BusiUtil.getValueFromMap(map,"PropertyList");
                    String propertyStr = BusiUtil.formatPropertyList(listProperty);
                    if (BusiUtil.getProductType()==3) {// 商品类型为3时不显示属性
                        propertyStr="";
                    }
                    if(printProductForm){
                        if(getIntent().hasExtra("IsModel")){
                            fullName += StringUtil.isStringEmpty(productForm) ? "" : "/"+productForm;
                            fullName += StringUtil.isStringEmpty(propertyStr) ? "" : propertyStr;
                        }else{
                            fullName += StringUtil.isStringEmpty(productForm) ? "" : "/"+productForm;
                            fullName += (StringUtil.isStringEmpty(propertyStr)) ? "" : "/"+propertyStr;
                        }
                    }
                    if(printBarcode && StringUtil.isStringNotEmpty(barCode)){
                        fullName = "【"+barCode+"】"+fullName;
                    }
                    String unitName = map.get("UnitName").toString();
                    String ioCount = map.get("IOCount").toString();
                    // The product name gets its own row; the count follows at byte 28 with the
                    // unit after it.
                    printDataBusiness.send(fullName + "\n");// 名称
                    printDataBusiness.send(formatPrintStr(" ", 28) + formatPrintStr(ioCount, 14)// 数量
                            + formatPrintStr(unitName, 4) + "\n");// 单位
                    if (printPC && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map,"PCCode"))) {
                        printDataBusiness.send(formatPrintStr(BusiUtil.getValueFromMap(map,"PCCode"), 24)// 批次
                                + formatPrintStr(StringUtil.isStringEmpty(BusiUtil.getValueFromMap(map,"PCEndDate"))?"":
                                BusiUtil.getValueFromMap(map,"PCEndDate") + "到期", 24)// 到期时间
                                + "\n");
                    }
                    if (printPCProductionDate && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map,"ProductionDate"))) {// 生产日期
                        printDataBusiness.send(formatPrintStr(BusiUtil.getValueFromMap(map,"ProductionDate"), 24)
                                + formatPrintStr(BusiUtil.getValueFromMap(map,"QPBDays"), 24)// 到期天数
                                + "\n");
                    }
                    // Serial numbers print for outbound bills (type 6) when the Field9 extra is
                    // "1". SNList is a JSON array string of objects with SerialNo, joined with
                    // "、". Example: [{"SerialNo":"A"},{"SerialNo":"B"}] gives "序列号：A、B", sent
                    // through sendLongString with the print code.
                    if (6 == printType && "1".equals(getIntent().getStringExtra("Field9"))) { // 打印序列号
                        if (map.containsKey("SNList")) {
                            if (map.get("SNList") != null && StringUtil.isStringNotEmpty(map.get("SNList").toString())) { // 存在序列号才打印
                                try {
                                    JSONArray snArr = new JSONArray(map.get("SNList").toString());
                                    String sn = "序列号：";
                                    for (int j = 0, jlen = snArr.length(); j < jlen; j++) {
                                        if (j == 0) {
                                            sn += snArr.getJSONObject(j).getString("SerialNo");
                                        } else {
                                            sn += "、" + snArr.getJSONObject(j).getString("SerialNo");
                                        }
                                    }
                                    printDataBusiness.sendLongString(sn + "\n", printCode);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    BusiUtil.sleep(sleepInterval);
                }
            }
            printDataBusiness.send(formatRepeatedPrintStr("-", 48));
            // Total row: 合计, 24 spaces, then the formatted AllCount.
            printDataBusiness.send("合计"// 合计数量
                    + formatPrintStr("", 24)
                    + StringUtil.getStockCount(allCount) + "\n");
            printDataBusiness.send(" " + "\n");
            // -------------物流信息开始---------------
            if (billData.has("wl_no")) {// 单据上有物流单号就打印物流信息
                // The logistics block prints only when wl_no is present: company, number,
                // settlement and fee on separate rows, with a pause after the number.
                String wl_no = BusiUtil.getValue(billData, "wl_no");// 物流单号
                String wl_fee = BusiUtil.getValue(billData, "wl_fee");// 物流运费
                String wl_account = BusiUtil.getValue(billData, "wl_account");// 结算方式
                String wl_company = BusiUtil.getValue(billData, "wl_company");// 物流公司

                printDataBusiness.send(wl_company + "\n");// 物流公司
                printDataBusiness.send(wl_no + "\n");// 物流单号
                BusiUtil.sleep(sleepInterval);
                printDataBusiness.send(wl_account + "\n");// 结算方式
                printDataBusiness.send(wl_fee + "\n");// 物流运费

            }
            // -------------物流信息结束

            if (billData.has("Remark")) {// 打印备注
                try {
                    printDataBusiness.send(billData.getString("Remark") + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // 打印时间
            Date myDate = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String st1 = sdf1.format(myDate);
            printDataBusiness.send(PrintUtil.getPrintKey("打印时间", printCode+"", printType+"")+": " + st1 + "\n");
            printDataBusiness.send(" " + "\n");
            BusiUtil.sleep(sleepInterval);
            if (StringUtil.isStringNotEmpty(footer)) { // 打印尾
                String[] footerArr = footer.split("\n");
                for (String str : footerArr) {
                    printDataBusiness.send(formatPrintStrToCenter(str, 48, false) + "\n");
                }
            }
        } else if (printCode == 800) {//A4打印
            // On A4 the caller can supply its own header and footer; each "%&&*" in them becomes a
            // newline, so "A%&&*B" prints as two lines.
            if (getIntent().hasExtra("A4")) {
                String headTemp = getIntent().getStringExtra("header");
                String footTemp = getIntent().getStringExtra("footer");
                header = headTemp.replace("%&&*", "\n");
                footer = footTemp.replace("%&&*", "\n");

                if (getIntent().hasExtra("RelateBusi")) {
                    busiTypeName = getIntent().getStringExtra("RelateBusi");
                }
            }
            if (StringUtil.isStringNotEmpty(header)) {// 打印头
                String[] headerArr = header.split("\n");
                for (String str : headerArr) {
                    // A4 header lines are centred in 53 with BYTE_COMMANDS[14]; the title 出库单
                    // follows, then BYTE_COMMANDS[15].
                    printDataBusiness.send(StringUtil.formatPrintStrToCenter(str, 53, false) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[14]);
                }
            }
            printDataBusiness.send(StringUtil.formatPrintStrToCenter("出库单", 53, false) + "\n",
                    PrintDataBusiness.BYTE_COMMANDS[14]);// 单据类型名称
            printDataBusiness.send("",PrintDataBusiness.BYTE_COMMANDS[15]);

            BusiUtil.sleep(sleepInterval);

            String CRName = BusiUtil.getValue(billData, "CRName");// 供应商或客户名称
            String IONo = BusiUtil.getValue(billData, "IONo");// 单号
            String BusiNo = BusiUtil.getValue(billData, "BusiNo");// 关联单号
            String CreateUserName = BusiUtil.getValue(billData, "CreateUserName");
            String createDate = BusiUtil.getValue(billData, "CreateDate");
            String ReceDate = BusiUtil.getValue(billData, "ReceDate");
            String ClientLink = BusiUtil.getValue(billData, "ClientLink");
            String ClientTel = BusiUtil.getValue(billData, "ClientTel");
            String ReceAddress = BusiUtil.getValue(billData, "ReceAddress");
            String LogisticCompany = BusiUtil.getValue(billData, "LogisticCompany");
            String LogisticNo = BusiUtil.getValue(billData, "LogisticNo");
            String AccountName = BusiUtil.getValue(billData, "AccountName");
            String IOUserName = BusiUtil.getValue(billData, "IOUserName");
            String Freight = BusiUtil.getValue(billData, "Freight");
            // Freight is formatted to MoneyDecimalDigits for display; the raw value is tested
            // separately before the logistics row.
            Freight = StringUtil.parseMoneySplitEdit(Freight, BaseActivity.MoneyDecimalDigits);
            String InWarehouseName = BusiUtil.getValue(billData, "InWarehouseName");
            String InBranchName = BusiUtil.getValue(billData, "InBranchName");

            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + formatRepeatedPrintStr("=", 101));
            List list = new ArrayList<>();
            // An empty partner name means a warehouse move, so the second cell shows the
            // in-warehouse or stays blank. Otherwise CRType "1" labels the partner as 客户 (client)
            // and any other value as 供应商 (supplier).
            if (StringUtil.isStringEmpty(CRName) ) {//出入库
                list.add("出库仓库:"+BusiUtil.getNowVersionStr(branchName, wareHouseName));
                if (StringUtil.isStringEmpty(InWarehouseName)) {
                    list.add("");
                } else {
                    list.add("入库仓库:"+BusiUtil.getNowVersionStr(InBranchName, InWarehouseName));
                }
                list.add("单号："+IONo);
                printA4Lab(list);
                list.clear();
            } else {
                String Ontion = BusiUtil.getValue(billData, "CRType").equals("1")?"客户：":"供应商:";
                list.add("出库仓库:"+ BusiUtil.getNowVersionStr(branchName, wareHouseName));
                list.add(Ontion+CRName);
                list.add("单号："+IONo);
                printA4Lab(list);
                list.clear();
            }
            printDataBusiness.send(StringUtil.formatPrintStr(" " , 4)
                    + StringUtil.formatPrintStr("关联业务:"+busiTypeName,34)
                    + StringUtil.formatPrintStr("关联业务单号："+BusiNo,32) + "\n");

            // The delivery row prints when any of address, date, contact or phone is set; the
            // address then gets a line of its own.
            if (!StringUtil.isStringEmpty(ReceAddress)
                    || !StringUtil.isStringEmpty(ReceDate) || !StringUtil.isStringEmpty(ClientLink)
                    || !StringUtil.isStringEmpty(ClientTel)) {
                list.add("送货日期：" + ReceDate);
                list.add("客户联系人：" + ClientLink);
                list.add("联系电话：" + ClientTel);
                printA4Lab(list);
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "送货地址：" + ReceAddress + "\n");
            }
            // DetailList items become maps of strings. Each value goes through
            // StringUtil.objectToDoubleString, so numbers print in normalised form.
            List<Map<String, Object>> listMapRet = new ArrayList<Map<String, Object>>();
            try {
                JSONArray arr = billData.getJSONArray("DetailList");
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject jupdate = arr.getJSONObject(i);
                    Map<String, Object> mapRet = new HashMap<String, Object>();
                    Iterator<String> it = jupdate.keys();
                    while (it.hasNext()) {
                        String key = it.next();

                        // 数值像5.6000重新转
                        Object o = jupdate.get(key);
                        String jsonval = StringUtil.objectToDoubleString(o);

                        mapRet.put(key, jsonval);
                    }
                    listMapRet.add(mapRet);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // 商品，商品编号，数量，批次，到期日期，备注
            String topLine;
            String midLine;
            String btmLine;
            // With shelf-life tracking (getIsOpenQPB) the table has six columns of 30, 14, 8, 10,
            // 10 and 16 bytes: product, code, count, batch, expiry and remark. Without it there
            // are four columns of 36, 14, 14 and 26 bytes. The box strings are drawn to match
            // these widths.
            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                topLine = "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510";
                midLine = "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524";
                btmLine = "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518";
            } else {// 商品，商品编号，数量，备注
                topLine = "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510";
                midLine = "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2524";
                btmLine = "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518";
            }
            // Every table row is sent with BYTE_COMMANDS[17], like the printA4Lab cells.
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + topLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo("商品", 30, true)
                        + StringUtil.formatPrintStrTo("商品编号", 14, true)
                        + StringUtil.formatPrintStrTo(outPutName, 8, true)
                        + StringUtil.formatPrintStrTo("批次", 10, true)
                        + StringUtil.formatPrintStrTo("到期日期", 10, true)
                        + StringUtil.formatPrintStrTo("备注", 16, true) + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            } else {
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo("商品", 36, true) + StringUtil.formatPrintStrTo("商品编号", 14, true)
                        + StringUtil.formatPrintStrTo(outPutName, 14, true)
                        + StringUtil.formatPrintStrTo("备注", 26, true)
                        + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            }
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + midLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            // Summed from the displayed counts, so the total uses the same rounding as the rows.
            double totalOutPut = 0.0D;
            for (int i = 0; i < listMapRet.size(); i++) {
                Map<String, Object> map = listMapRet.get(i);
                String fullName = BusiUtil.getValueFromMap(map, "ProductName");
                String productForm = BusiUtil.getValueFromMap(map, "ProductForm");
                String prCode = BusiUtil.getValueFromMap(map, "ProductCode");
                String barCode = BusiUtil.getValueFromMap(map, "BarCode");
                String remark = BusiUtil.getValueFromMap(map, "IORemark");
                String pcCode = BusiUtil.getValueFromMap(map, "PCCode");
                String pcEndDate = BusiUtil.getValueFromMap(map, "PCEndDate");
                String ProductionDate = BusiUtil.getValueFromMap(map, "ProductionDate");
                String QPBDays = BusiUtil.getValueFromMap(map, "QPBDays");

                String listProperty = BusiUtil.getValueFromMap(map, "PropertyList");
                String propertyStr = BusiUtil.formatPropertyList(listProperty);
                if (BusiUtil.getProductType() == 3) {// 商品类型为3时不显示属性
                    propertyStr = "";
                }
                if (getIntent().hasExtra("IsModel")) {//商品模板
                    fullName += StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm;
                    fullName += StringUtil.isStringEmpty(propertyStr) ? "" : propertyStr;
                } else {
                    fullName += StringUtil.isStringEmpty(productForm) ? "" : "/" + productForm;
                    fullName += (StringUtil.isStringEmpty(propertyStr)) ? "" : "/" + propertyStr;
                }
                if (StringUtil.isStringNotEmpty(barCode)) {
                    fullName = "【" + barCode + "】" + fullName;
                }
                String ioCount = map.get("IOCount").toString();
                if("1".equals(BusiUtil.getValueFromMap(map,"IsDecimal"))){ // 是否支持小数
                    double iocount = StringUtil.strToDouble(ioCount); // 格式化数量格式
                    ioCount = StringUtil.doubleToStringForCount(iocount,UserLoginInfo.getInstances().getCountDecimalDigits());
                }
                // Each row's displayed count is added to the total with StringUtil.add.
                totalOutPut = StringUtil.add(StringUtil.strToDouble(ioCount), totalOutPut);
                // 如果有商品计量单位，使用商品计量单位,
                // 没有的话使用基本单位
                String unitName = "";
                if (map.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName"))) {
                    unitName = map.get("ProductUnitName").toString();
                } else if (map.containsKey("UnitName")) {
                    unitName = map.get("UnitName").toString();
                }

                BusiUtil.sleep(sleepInterval);
                // Rows each column needs: its GBK byte length divided by the column width, rounded
                // up. Example without tracking: a 50-byte name at width 36 needs 2 rows and a
                // 10-byte code at 14 needs 1, so this product takes 2 rows.
                List<Integer> spaceNum = new ArrayList<Integer>();
                try {
                    if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                        spaceNum.add(
                                (fullName.getBytes("GBK").length % 30 > 0) ? (fullName.getBytes("GBK").length / 30) + 1 : fullName.getBytes("GBK").length / 30
                        );
                        spaceNum.add(
                                (prCode.getBytes("GBK").length % 14 > 0) ? (prCode.getBytes("GBK").length / 14) + 1 : prCode.getBytes("GBK").length / 14
                        );
                        spaceNum.add((ioCount + unitName).getBytes("GBK").length % 8 > 0 ?
                                (ioCount + unitName).getBytes("GBK").length / 8 + 1 : (ioCount + unitName).getBytes("GBK").length / 8
                        );
                        spaceNum.add(
                                (pcCode.getBytes("GBK").length % 10 > 0) ? (pcCode.getBytes("GBK").length / 10) + 1 : pcCode.getBytes("GBK").length / 10
                        );
                        spaceNum.add(
                                (pcEndDate.getBytes("GBK").length % 10 > 0) ? (pcEndDate.getBytes("GBK").length / 10) + 1 : pcEndDate.getBytes("GBK").length / 10
                        );
                        spaceNum.add(
                                (remark.getBytes("GBK").length % 16 > 0) ? (remark.getBytes("GBK").length / 16) + 1 : remark.getBytes("GBK").length / 16
                        );

                    } else {
                        spaceNum.add(
                                (fullName.getBytes("GBK").length % 36 > 0) ? (fullName.getBytes("GBK").length / 36) + 1 : fullName.getBytes("GBK").length / 36
                        );
                        spaceNum.add(
                                (prCode.getBytes("GBK").length % 14 > 0) ? (prCode.getBytes("GBK").length / 14) + 1 : prCode.getBytes("GBK").length / 14
                        );
                        spaceNum.add((ioCount + unitName).getBytes("GBK").length % 14 > 0 ?
                                (ioCount + unitName).getBytes("GBK").length / 14 + 1 : (ioCount + unitName).getBytes("GBK").length / 14
                        );
                        spaceNum.add(
                                (remark.getBytes("GBK").length % 26 > 0) ? (remark.getBytes("GBK").length / 26) + 1 : remark.getBytes("GBK").length / 26
                        );
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                // 按各列宽度把商品行拆成多行打印
                int countItem = 0; int remarkItem = 0;
                // Row j prints the j-th slice of each column, and a column that is used up prints
                // blank. Names and remarks advance by StringUtil.printLenth on a window of the
                // column width. Codes, counts, batches and dates are cut by character index at
                // multiples of the width, which matches the byte layout for single-byte text.
                for (int j = 1; j <= Collections.max(spaceNum); j++) {
                    String cardNo = null;
                    if (spaceNum.get(0) < j) {
                        cardNo = "";
                    } else {
                        if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                            cardNo = StringUtil.subString(fullName, countItem, countItem + StringUtil.printLenth(StringUtil.subString(fullName, countItem, countItem + 30), 30));
                            countItem = countItem + StringUtil.printLenth(StringUtil.subString(fullName, countItem, countItem + 30), 30); //从下一个字符开始截取
                        } else {
                            cardNo = StringUtil.subString(fullName, countItem, countItem + StringUtil.printLenth(StringUtil.subString(fullName, countItem, countItem + 36), 36));
                            countItem = countItem + StringUtil.printLenth(StringUtil.subString(fullName, countItem, countItem + 36), 36);
                        }
                    }
                    String fieldCode = null;
                    if (spaceNum.get(1) < j) {
                        fieldCode = "";
                    } else {
                        if (spaceNum.get(1) == j) {
                            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                                fieldCode = prCode.substring((j - 1) * 14);
                            } else {
                                fieldCode = prCode.substring((j - 1) * 14);
                            }
                        } else {
                            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                                fieldCode = prCode.substring((j - 1) * 14, j * 14);
                            } else {
                                fieldCode = prCode.substring((j - 1) * 14, j * 14);
                            }
                        }
                    }
                    String doubleOut = null;
                    if (spaceNum.get(2) < j) {
                        doubleOut = "";
                    } else {
                        if (spaceNum.get(2) == j) {
                            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                                doubleOut = (ioCount + unitName).substring((j - 1) * 8);
                            } else {
                                doubleOut = (ioCount + unitName).substring((j - 1) * 14);
                            }
                        } else {
                            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                                doubleOut = (ioCount + unitName).substring((j - 1) * 8, j * 8);
                            } else {
                                doubleOut = (ioCount + unitName).substring((j - 1) * 14, j * 14);
                            }
                        }
                    }
                    String c = null;
                    String d = null;
                    String e = null;
                    if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                        if (spaceNum.get(3) < j) {
                            c = "";
                        } else {
                            if (spaceNum.get(3) == j) {
                                c = pcCode.substring((j - 1) * 10);
                            } else {
                                c = pcCode.substring((j - 1) * 10, j * 10);
                            }
                        }
                        if (spaceNum.get(4) < j) {
                            d = "";
                        } else {
                            if (spaceNum.get(4) == j) {
                                d = pcEndDate.substring((j - 1) * 10);
                            } else {
                                d = pcEndDate.substring((j - 1) * 10, j * 10);
                            }
                        }
                        if (spaceNum.get(5) < j) {
                            e = "";
                        } else {
                                e = StringUtil.subString(remark, remarkItem, remarkItem + StringUtil.printLenth(StringUtil.subString(remark, remarkItem, remarkItem + 16), 16));
                                remarkItem = remarkItem + StringUtil.printLenth(StringUtil.subString(remark, remarkItem, remarkItem + 16), 16); //从下一个字符开始截取
                        }
                    } else {
                        if (spaceNum.get(3) < j) {
                            c = "";
                            d = "";
                            e = "";
                        } else {
                                e = StringUtil.subString(remark, remarkItem, remarkItem + StringUtil.printLenth(StringUtil.subString(remark, remarkItem, remarkItem + 26), 26));
                                remarkItem = remarkItem + StringUtil.printLenth(StringUtil.subString(remark, remarkItem, remarkItem + 26), 26); //从下一个字符开始截取
                        }
                    }
                    // Cells other than the name are centred only on a product's first row.
                    boolean isItemOne = j == 1 ? true : false;

                    if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                        printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo(cardNo, 30, false) + StringUtil.formatPrintStrTo(fieldCode, 14, isItemOne) +
                                StringUtil.formatPrintStrTo(doubleOut, 8, isItemOne) + StringUtil.formatPrintStrTo(c, 10, isItemOne) +
                                StringUtil.formatPrintStrTo(d, 10, isItemOne) + StringUtil.formatPrintStrTo(e, 16, isItemOne)
                                + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
                    } else {
                        printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo(cardNo, 36, false) + StringUtil.formatPrintStrTo(fieldCode, 14, isItemOne) +
                                StringUtil.formatPrintStrTo(doubleOut, 14, isItemOne)
                                + StringUtil.formatPrintStrTo(e, 26, isItemOne)

                                + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
                    }
                }
                // There is no separator after the last product. The separator below the loop
                // closes the product rows before the total row.
                if(i != listMapRet.size() - 1){
                    printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + midLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);//如果是最后一个就省略
                }
            }

            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + midLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            // The total count is formatted with the user's count decimal digits.
            String totalCount = ""+StringUtil.getStockCount(StringUtil.doubleToStringForCount(totalOutPut,UserLoginInfo.getInstances().getCountDecimalDigits()));
            if (UserLoginInfo.getInstances().getIsOpenQPB()) {

                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo("合计", 30, true) + StringUtil.formatPrintStrTo("", 14, true)
                        + StringUtil.formatPrintStrTo(totalCount, 8, true)
                        + StringUtil.formatPrintStrTo("", 10, true)
                        + StringUtil.formatPrintStrTo("", 10, true)
                        + StringUtil.formatPrintStrTo("", 16, true)
                        + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│" + StringUtil.formatPrintStrTo("合计", 36, true) + StringUtil.formatPrintStrTo("", 14, true)
                        + StringUtil.formatPrintStrTo(totalCount, 14, true)
                        + StringUtil.formatPrintStrTo("", 26, true)
                        + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            }


            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + btmLine + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            String totalCountTemp = BusiUtil.getValue(billData, "Freight");
            // The logistics row prints when the number or company is set, or when Freight is
            // non-empty and not "0".
            if (StringUtil.isStringNotEmpty(LogisticNo) || StringUtil.isStringNotEmpty(LogisticCompany)
                    || (StringUtil.isStringNotEmpty(totalCountTemp) && !"0".equals(totalCountTemp))) {
                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + StringUtil.formatPrintStr("物流公司:" + LogisticCompany, 26)
                        + StringUtil.formatPrintStr("物流单号：" + LogisticNo, 25)
                        + StringUtil.formatPrintStr("运费(元):" + Freight, 26)
                        + StringUtil.formatPrintStr("结算方式:" + AccountName, 26)

                        + "\n");
            }
            //底部打印--
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + StringUtil.formatPrintStr("经手人:" + IOUserName, 26)
                    + StringUtil.formatPrintStr("业务日期:" + busiDate, 25)
                    + StringUtil.formatPrintStr("制单人:" + CreateUserName, 26)
                    + StringUtil.formatPrintStr("制单日期:" + createDate, 25) + "\n");

            // IORemark wraps at about 100 GBK bytes per row. The loop prints ceil(bytes / 100) − 1
            // slices using 102-byte windows, and whatever is left prints last. Example: 250 bytes
            // give 3 rows, so 2 sliced rows plus the rest.
            if(billData.has("IORemark")){
                try {
                    String IORemark = billData.getString("IORemark");// 备注
                    IORemark = "备注:" + IORemark;
                    int homeNum = 0;
                    int homeNumB = IORemark.getBytes("GBK").length % 100 > 0 ?
                            (IORemark.getBytes("GBK").length / 100 + 1) : IORemark.getBytes("GBK").length / 100; // 备注行数
                    for (int i = 1; i < homeNumB; i++) {
                        String subErr = StringUtil.subString(IORemark, homeNum, homeNum + StringUtil.printLenth(StringUtil.subString(IORemark, homeNum, homeNum + 102), 102));
                        homeNum = homeNum + StringUtil.printLenth(StringUtil.subString(IORemark, homeNum, homeNum + 102), 102); //从下一个字符开始截取
                        printDataBusiness.send(StringUtil.formatPrintStr(" " , 4)  +subErr + "\n");

                    }
                    if (homeNum < IORemark.length()) {
                        printDataBusiness.send(StringUtil.formatPrintStr(" " , 4)  +IORemark.substring(homeNum) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            printDataBusiness.send(StringUtil.formatPrintStr(" " , 4) + formatRepeatedPrintStr("-", 101));
            Date myDate = new Date();
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String printDataStr = sdf1.format(myDate);
            if (StringUtil.isStringNotEmpty(footer)) {// 打印尾
                String[] footerArr = footer.split("\n");
                for (String str : footerArr) {
                    printDataBusiness.send(StringUtil.formatPrintStr(" " , 4)  + str);
                }
            }
            printDataBusiness.send( "\n" + StringUtil.formatPrintStr(" " , 4)  +"打印时间: " + printDataStr);
            printDataBusiness.send("",PrintDataBusiness.BYTE_COMMANDS[16]);
        }

        // Shared ending for both layouts; an unknown print code reaches it directly.
        printDataBusiness.sendPrintEnd(printCode);
        BusiUtil.sleep(sleepInterval);
        try {
            printDataBusiness.send(" " + "\n");
            printDataBusiness.send(" " + "\n");
            printDataBusiness.send(" " + "\n");
            printDataBusiness.send(" " + "\n");
            printDataBusiness.send("",PrintDataBusiness.BYTE_COMMANDS[20]);
        } catch (Exception e) {
        }
        // This local shadows the billNo field. The 单号 prefix is stripped as in printData before
        // the bill is marked with type "4".
        String billNo = BusiUtil.getValue(billData,"BusiNo");
        if(billNo.contains("单号")){
            billNo = billNo.substring(3,billNo.length());
        }
        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData,"BusiId"),billNo,"4");
    }

    // Transfer bills. Widths 58, 80 and 808 delegate to PrintTransferUtil and rethrow its errors
    // as RuntimeException. Width 800 builds an A4 box table with product, code, count, unit and a
    // remark or serial column. No setPrinted call is made.
    private void printTransferBill(int paperSize) {
        JSONObject PItems;
        String OutWarehouseName = BusiUtil.getValue(billData, "OutWarehouseName");
        String InWarehouseName = BusiUtil.getValue(billData, "InWarehouseName");
        String BillNo = BusiUtil.getValue(billData, "BillNo");
        String OperateUserName = BusiUtil.getValue(billData, "OperateUserName");
        String Header = BusiUtil.getValue(billData, "Header");
        String BusiDate = BusiUtil.getValue(billData, "BusiDate");
        String OtherFee = BusiUtil.getValue(billData, "OtherFee");
        String Footer = BusiUtil.getValue(billData, "Footer");
        if (paperSize == 58 || paperSize == 80 || paperSize == 808) {
            PItems = new JSONObject();
            if (this.getIntent().hasExtra("PrintItemNames")) {
                try {
                    PItems = new JSONObject(this.getIntent().getStringExtra("PrintItemNames"));   //注意此处为下面使用做个中间过程
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 808 shares the 80 layout.
            if (paperSize == 80 || paperSize == 808) {
                try {
                    PrintTransferUtil.printTransfer80(printDataBusiness, PItems, this.billData, this.sleepInterval);
                } catch (Exception e) {
                    // Wrapped because the helper declares Exception; printThread's catch for type
                    // 12 drops the wrapped error.
                    throw new RuntimeException(e);
                }
            } else {
                try {
                    PrintTransferUtil.printTransfer58(printDataBusiness, PItems, this.billData, this.sleepInterval);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        } else if (paperSize == 800) {
            // The header and footer can be overridden exactly as in printBill2's A4 branch.
            if (this.getIntent().hasExtra("A4")) {
                String a4Header = this.getIntent().getStringExtra("header");
                String a4Footer = this.getIntent().getStringExtra("footer");

                Header = a4Header.replace("%&&*", "\n");
                Footer = a4Footer.replace("%&&*", "\n");

                if (this.getIntent().hasExtra("RelateBusi")) {
                    busiTypeName = this.getIntent().getStringExtra("RelateBusi");
                }
            }

            if(StringUtil.isStringNotEmpty(Header)){
                String[] titles = Header.split("\n");
                for (String title : titles) {
                    this.printDataBusiness.send(StringUtil.formatPrintStrToCenter(title, 53, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[14]);
                }
            }
            this.printDataBusiness.send(StringUtil.formatPrintStrToCenter("调拨单", 53, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[14]);
            this.printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[15]);

            BusiUtil.sleep(sleepInterval);
            String TranNo = BusiUtil.getValue(billData, "TranNo");
            String TranDate = BusiUtil.getValue(billData, "TranDate");
            String CreateUserName = BusiUtil.getValue(billData, "CreateUserName");
            String CreateDate = BusiUtil.getValue(billData, "CreateDate");
            String AccountName = BusiUtil.getValue(billData, "AccountName");
            // An empty settlement account prints as 无 (none).
            if(StringUtil.isStringEmpty(AccountName)){
                AccountName = "无";
            }
            String TranUserName = BusiUtil.getValue(billData, "TranUserName");


            // The last column shows serial numbers only when serials are on and getIsOpenIO is
            // off; otherwise it shows each line's TranRemark.
            String thirdColumn = "备注";
            if ( UserLoginInfo.getInstances().getIsOpenSN() && !UserLoginInfo.getInstances().getIsOpenIO()){
                thirdColumn = "序列号";
            }


            // getNowVersionStr combines the branch and warehouse names for each side of the
            // transfer.
            String inNowName = BusiUtil.getNowVersionStr(BusiUtil.getValue(billData, "InBranchName"), InWarehouseName);
            String outNowName = BusiUtil.getNowVersionStr(BusiUtil.getValue(billData, "OutBranchName"), OutWarehouseName);

            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + formatRepeatedPrintStr("=", 101));
            List arrStr = new ArrayList();
            arrStr.add("出库仓库:" + outNowName);
            arrStr.add("入库仓库:" + inNowName);
            arrStr.add("单号：" + TranNo);
            printA4Lab(arrStr);
            arrStr.clear();



            // TranDetails values are copied as they are, so SNList stays a JSONArray for the
            // serial column below.
            List detailList = new ArrayList();
            try {
                JSONArray Details = this.billData.getJSONArray("TranDetails");
                for (int i = 0; i < Details.length(); i++) {
                    Map map = new HashMap();
                    JSONObject json = Details.getJSONObject(i);
                    Iterator it = json.keys();
                    while (it.hasNext()) {
                        String key = (String) it.next();
                        Object value = json.get(key);
                        map.put(key, value);
                    }

                    detailList.add(map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+"┌───────────────┬───────┬─────┬────┬─────────────┐\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            // Header columns of 30, 14, 10, 8 and 26 bytes, centred, matching the box strings.
            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    "│" +
                    StringUtil.formatPrintStrTo("商品", 30, true) +
                    StringUtil.formatPrintStrTo("商品编号", 14, true) +
                    StringUtil.formatPrintStrTo("数量", 10, true) +
                    StringUtil.formatPrintStrTo("单位", 8, true) +
                    StringUtil.formatPrintStrTo(thirdColumn, 26, true) +
                    "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+"├───────────────┼───────┼─────┼────┼─────────────┤\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            double TotalCount = 0;
            for (int i = 0; i < detailList.size(); i++) {
                Map map = (Map) detailList.get(i);
                String ProductName = BusiUtil.getValueFromMap(map, "ProductName");   //品名商品名称，规格，变种，如果有条码显示【条码】
                String ProductForm = BusiUtil.getValueFromMap(map, "ProductForm");
                String ProductCode = BusiUtil.getValueFromMap(map, "ProductCode");
                String BarCode = BusiUtil.getValueFromMap(map, "BarCode");
                String TranRemark = BusiUtil.getValueFromMap(map, "TranRemark");

                String PropertyList = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(map, "PropertyList"));
                if (BusiUtil.getProductType() == 3) {
                    PropertyList = "";
                }

                String ProductInfo = "";

                if (this.getIntent().hasExtra("IsModel")) {
                    ProductInfo = ProductName + (StringUtil.isStringEmpty(ProductForm) ? "" : "/" + ProductForm) + (StringUtil.isStringEmpty(PropertyList) ? "" : PropertyList);
                } else {
                    ProductInfo = ProductName + (StringUtil.isStringEmpty(ProductForm) ? "" : "/" + ProductForm) + (StringUtil.isStringEmpty(PropertyList) ? "" : "/" + PropertyList);
                }

                if (StringUtil.isStringNotEmpty(BarCode)) {
                    ProductInfo = "【" + BarCode + "】" + ProductInfo;
                }
                String TranCount = map.get("TranCount").toString();
                String IsDecimalV = BusiUtil.getValueFromMap(map, "IsDecimal");
                //是否可小数：1可小数 0 不是 如果是可小数 则按小数位数显示数量
                if ("1".equals(IsDecimalV)) {
                    double TranCountDouble = StringUtil.strToDouble(TranCount);
                    TranCount = StringUtil.doubleToStringForCount(TranCountDouble, UserLoginInfo.getInstances().getCountDecimalDigits());
                }
                // The displayed count is added into TotalCount for the total row.
                double TranCountDouble = StringUtil.add(StringUtil.strToDouble(TranCount), TotalCount);
                TotalCount = TranCountDouble;

                String UnitName = "";
                if (map.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName"))) {
                    UnitName = map.get("ProductUnitName").toString();
                } else {
                    if (map.containsKey("UnitName")) {
                        UnitName = map.get("UnitName").toString();
                    }
                }

                BusiUtil.sleep(sleepInterval);
                // SNList is used only when it is a JSONArray; any other value counts as no
                // serials.
                JSONArray SNList = map.get("SNList") instanceof JSONArray ? (JSONArray) map.get("SNList") : null;
                List lineNum = new ArrayList();
                try {
                    // Rows per column: bytes divided by width, rounded up, as in printBill2. The
                    // serial column instead counts one row per serial plus one more for each
                    // serial longer than 26 characters.
                    lineNum.add(ProductInfo.getBytes("GBK").length % 30 > 0 ? (ProductInfo.getBytes("GBK").length / 30 + 1) : (ProductInfo.getBytes("GBK").length / 30));
                    lineNum.add(ProductCode.getBytes("GBK").length % 14 > 0 ? (ProductCode.getBytes("GBK").length / 14 + 1) : (ProductCode.getBytes("GBK").length / 14));
                    lineNum.add(TranCount.getBytes("GBK").length % 10 > 0 ? (TranCount.getBytes("GBK").length / 10 + 1) : (TranCount.getBytes("GBK").length / 10));
                    lineNum.add(UnitName.getBytes("GBK").length % 8 > 0 ? (UnitName.getBytes("GBK").length / 8 + 1) : (UnitName.getBytes("GBK").length / 8));
                    if ("备注".equals(thirdColumn)) {
                        lineNum.add(TranRemark.getBytes("GBK").length % 26 > 0 ? (TranRemark.getBytes("GBK").length / 26 + 1) : (TranRemark.getBytes("GBK").length / 26));
                    } else {
                        if (SNList == null) {
                            lineNum.add(0);
                        } else {
                            // 超过26位的序列号占两行
                            int sNLen = 0;
                            for (int k = 0; k < SNList.length(); k++) {
                                try {
                                    if (SNList.getJSONObject(k).getString("SerialNo").length() > 26) {
                                        sNLen++;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    break;
                                }
                            }
                            lineNum.add(SNList.length() + sNLen);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int nameStart = 0;
                String printProductInfo = "";
                String printProductCode = "";
                String printTranCount = "";
                int UnitStart = 0;
                String printUnitName = "";
                int snStart = 0;
                String printSnList = "";
                int SNLine = 0;
                boolean SNLineIsComing = false;

                // Each row j takes the next slice of every column, and a used-up column prints
                // blank. Name, unit and remark advance by printLenth windows; code and count are
                // cut by character index.
                for (int j = 1; j <= ((Integer) Collections.max(lineNum)).intValue(); j++) {
                    if (((Integer) lineNum.get(0)).intValue() < j) {
                        printProductInfo = "";
                    } else {
                        printProductInfo = StringUtil.subString(ProductInfo, nameStart, StringUtil.printLenth(StringUtil.subString(ProductInfo, nameStart, nameStart + 30), 30) + nameStart);
                        nameStart += StringUtil.printLenth(StringUtil.subString(ProductInfo, nameStart, nameStart + 30), 30);
                    }
                    if (((Integer) lineNum.get(1)).intValue() < j) {
                        printProductCode = "";
                    } else {
                        if (((Integer) lineNum.get(1)).intValue() == j) {
                            printProductCode = ProductCode.substring(14 * (j - 1));
                        } else {
                            printProductCode = ProductCode.substring(14 * (j - 1), 14 * j);
                        }
                    }

                    if (((Integer) lineNum.get(2)).intValue() < j) {
                        printTranCount = "";
                    } else {
                        if (((Integer) lineNum.get(2)).intValue() == j) {
                            printTranCount = TranCount.substring(10 * (j - 1));
                        } else {
                            printTranCount = TranCount.substring(10 * (j - 1), 10 * j);
                        }
                    }
                    if (((Integer) lineNum.get(3)).intValue() < j) {
                        printUnitName = "";
                    } else {
                        printUnitName = StringUtil.subString(UnitName, UnitStart, StringUtil.printLenth(StringUtil.subString(UnitName, UnitStart, UnitStart + 8), 8) + UnitStart);
                        UnitStart += StringUtil.printLenth(StringUtil.subString(UnitName, UnitStart, UnitStart + 8), 8);
                    }
                    if ("备注".equals(thirdColumn)) {
                        if (((Integer) lineNum.get(4)).intValue() < j) {
                            printSnList = "";
                        } else {
                            printSnList = StringUtil.subString(TranRemark, snStart, StringUtil.printLenth(StringUtil.subString(TranRemark, snStart, snStart + 26), 26) + snStart);
                            snStart += StringUtil.printLenth(StringUtil.subString(TranRemark, snStart, snStart + 26), 26);
                        }
                    } else {
                        if (j > ((Integer) lineNum.get(4)).intValue() || SNList == null) {
                            printSnList = "";
                        } else {
                            if (SNLine > 0) {
                                try {
                                    if (SNList.getJSONObject(j - SNLine).getString("SerialNo").length() > 26) {
                                        if (SNLineIsComing) {
                                            printSnList = SNList.getJSONObject(j - SNLine).getString("SerialNo").substring(26);
                                            SNLineIsComing = false;
                                        } else {
                                            printSnList = SNList.getJSONObject(j - SNLine).getString("SerialNo").substring(0, 26);
                                            SNLineIsComing = true;
                                        }
                                    } else {
                                        printSnList = SNList.getJSONObject(j - SNLine).getString("SerialNo");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    printSnList = "";
                                }
                            } else {
                                try {
                                    if (SNList.getJSONObject(j - 1).getString("SerialNo").length() > 26) {
                                        printSnList = SNList.getJSONObject(j - 1).getString("SerialNo").substring(0, 26);
                                        SNLine++;
                                        SNLineIsComing = true;
                                    } else {
                                        printSnList = SNList.getJSONObject(j - 1).getString("SerialNo");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    printSnList = "";
                                }
                            }
                        }
                    }

                    // The serial column is centred on every row; the other cells are centred only
                    // on the first row.
                    boolean isNeedCenter = j == 1;
                    this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                            "│" +
                            StringUtil.formatPrintStrTo(printProductInfo, 30, false) +
                            StringUtil.formatPrintStrTo(printProductCode, 14, isNeedCenter) +
                            StringUtil.formatPrintStrTo(printTranCount, 10, isNeedCenter) +
                            StringUtil.formatPrintStrTo(printUnitName, 8, isNeedCenter) +
                            StringUtil.formatPrintStrTo(printSnList, 26, "序列号".equals(thirdColumn) || isNeedCenter) +
                            "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
                }
                // Separators go only between products; the one after the loop comes before the
                // total.
                if (i != detailList.size() - 1) {
                    this.printDataBusiness.send(
                            StringUtil.formatPrintStr(" ", 4)+"├───────────────┼───────┼─────┼────┼─────────────┤\n",
                            PrintDataBusiness.BYTE_COMMANDS[17]);
                }

            }

            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+"├───────────────┼───────┼─────┼────┼─────────────┤\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            String stockUnitCount = "";
            stockUnitCount += StringUtil.getStockCount(StringUtil.doubleToStringForCount(TotalCount, UserLoginInfo.getInstances().getCountDecimalDigits()));

            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    "│" +
                    StringUtil.formatPrintStrTo("合计", 30, true) +
                    StringUtil.formatPrintStrTo("", 14, true) +
                    StringUtil.formatPrintStrTo(stockUnitCount, 10, true) +
                    StringUtil.formatPrintStrTo("", 8, true) +
                    StringUtil.formatPrintStrTo("", 26, true) +
                    "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+"└───────────────┴───────┴─────┴────┴─────────────┘\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            // OtherFee is formatted to MoneyDecimalDigits before it is printed next to the
            // settlement account.
            OtherFee = StringUtil.parseMoneySplitEdit(OtherFee, MoneyDecimalDigits);
            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    StringUtil.formatPrintStr("结算方式:" + AccountName, 26) +
                    StringUtil.formatPrintStr("其他费用:" + OtherFee, 26)
                    + "\n");
            this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    StringUtil.formatPrintStr("经手人:" + TranUserName, 26) +
                    StringUtil.formatPrintStr("业务日期:" + TranDate, 25) +
                    StringUtil.formatPrintStr("制单人:" + CreateUserName, 26) +
                    StringUtil.formatPrintStr("制单日期:" + CreateDate, 25)
                    + "\n");

            // TranRemark wraps exactly like printBill2's IORemark: slices of 102-byte windows,
            // then the remainder.
            if (this.billData.has("TranRemark")) {
                int start = 0;
                try {
                    StringBuilder info = new StringBuilder().append("备注:").append(this.billData.getString("TranRemark"));
                    for (int i = 1; i < ((info.toString().getBytes("GBK").length % 100 > 0) ?
                            (info.toString().getBytes("GBK").length / 100 + 1) : (info.toString().getBytes("GBK").length / 100)); i++) {
                        String printCustomInfo = StringUtil.subString(info.toString(), start, StringUtil.printLenth(StringUtil.subString(info.toString(), start, start + 102), 102) + start);
                        start += StringUtil.printLenth(StringUtil.subString(info.toString(), start, start + 102), 102);
                        this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                                printCustomInfo + "\n");
                    }
                    if (start < info.toString().length()) {
                        this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                                info.toString().substring(start) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            this.printDataBusiness.send(
                    StringUtil.formatPrintStr(" ", 4)+ formatRepeatedPrintStr("-",101));

            Date systemDate = new Date();
            String PrintDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(systemDate);

            if (StringUtil.isStringNotEmpty(Footer)) {
                String[] footers = Footer.split("\n");
                for (String footer : footers) {
                    this.printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)+footer);
                }
            }
            this.printDataBusiness.send("\n" + StringUtil.formatPrintStr(" ", 4) + "打印时间: " + PrintDate);
            this.printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[16]);
            // sendPrintEnd runs before the blank feed lines and BYTE_COMMANDS[20], in the same
            // order as printBill2.
            this.printDataBusiness.sendPrintEnd(paperSize);

            LogUtil.d(BusiUtil.Log_Tag,"调拨单开始切纸");

            try {
                //空行作为缓冲区，保证最后打印内容能正常打印出来
                this.printDataBusiness.send(" \n");
                this.printDataBusiness.send(" \n");
                this.printDataBusiness.send(" \n");
                this.printDataBusiness.send(" \n");
                this.printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
            } catch (Exception e) {

            }
        }
    }

	/**
	 * 连接打印机
	 */
	private void connectPrinter() {
		// 显示正在连接的弹出框
		loadingDialog.show();
		// The PrinterInstance and its SPP callbacks are set up once per value of the field. The
		// field is cleared when the user switches printers, so a switch installs new callbacks.
		if (null == printerInstance) {
			printerInstance = PrinterInstance.getPrinterInstance(this);
			PrinterInstance.setPutySppCallbacksImp(new PrinterInstance.PutySppCallbacksImp() {

				@Override
				public void sppConnected(BluetoothDevice bluetoothDevice) {
					LogUtil.d("BluetoothActivity", "连接成功");
					// The callbacks update state and UI through runOnUiThread. Only a connection
					// to connectAddress starts LabelPrintService.
					runOnUiThread(() -> {
						isConnected =  true;
						loadingDialog.dismiss();
						if(StringUtil.isStringNotEmpty(connectAddress) && connectAddress.equals(bluetoothDevice.getAddress())) {
							startLabelPrintService();
						}
					});
				}

				@Override
				public void sppDisconnected(BluetoothDevice bluetoothDevice) {
					runOnUiThread(() -> isConnected = false);
				}

			});
		}

		// An open connection is reused without reconnecting. Otherwise pendingDevice is connected
		// and sppConnected starts the service later. This needs loadingDialog, which only label
		// mode creates, and a non-null pendingDevice.
		if (PrinterInstance.getConnectDevice().isConnected()) {
			isConnected = true;
			loadingDialog.dismiss();
			startLabelPrintService();
		} else {
			PrinterInstance.getConnectDevice().connect(pendingDevice.getAddress());
		}

		// A device that is not bonded is also paired through reflective createBond.
		// bondStateReceiver is registered through context to log the bond changes, and the result
		// of createBond is logged.
		if (pendingDevice.getBondState() == BluetoothDevice.BOND_NONE) {
			IntentFilter bondStateFilter = new IntentFilter();
			bondStateFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			LogUtil.d("BluetoothActivity", "mDevice未绑定");
			context.registerReceiver(bondStateReceiver, bondStateFilter);
			boolean isSuccess = false;
			try {
				// createBond 通过反射调用
				Method method = BluetoothDevice.class.getMethod("createBond");
				isSuccess = (boolean) method.invoke(pendingDevice);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
			LogUtil.i("BluetoothActivity", "createBond is success? : " + isSuccess);
		}
	}

	/**
	 * 销售单小票打印
	 */
	private void printSaleReceipt(int printWidth) throws JSONException {
		// 58 mm sale ticket, 32 bytes wide. It prints the header, bill name, client, sale type,
		// warehouse, handler, number, branch, related number and date. Each product gets a price,
		// count and unit row and a subtotal. Totals, discounts, payments, debts, delivery fields,
		// trade details, the print time and the footer follow, then sendPrintEnd.
		String ClientName = BusiUtil.getValue(billData, "ClientName");
		String BusiNo = BusiUtil.getValue(billData, "BusiNo");
		BusiUtil.getValue(billData, "BusiId");
		String BusiDate = BusiUtil.getValue(billData, "BusiDate");
		String AllCount = BusiUtil.getValue(billData, "AllCount");
		String AllAmt = BusiUtil.getValue(billData, "AllAmt");
		String TaxAmt = BusiUtil.getValue(billData, "TaxAmt");

		String OtherFee = BusiUtil.getValue(billData, "OtherFee");
		String ShouldPayAmt = BusiUtil.getValue(billData, "ShouldPayAmt");
		BusiUtil.getValue(billData, "CreateUser");
		BusiUtil.getValue(billData, "CreateData");
		String RealPayAmt = BusiUtil.getValue(billData, "RealPayAmt");
		String OperateUserName = BusiUtil.getValue(billData, "OperateUserName");
		String Header = BusiUtil.getValue(billData, "Header");
		String BusiName = BusiUtil.getValue(billData, "BusiName");
		String AccountName = BusiUtil.getValue(billData, "AccountName");
		String Footer = BusiUtil.getValue(billData, "Footer");
		String DeductAmt = BusiUtil.getValue(billData, "DeductAmt");
		String OderAmt = BusiUtil.getValue(billData, "OderAmt");
		String AllDebt = BusiUtil.getValue(billData, "AllDebt");
		BusiUtil.getValue(billData, "DiscountRate");
		BusiUtil.getValue(billData, "SaleType");
		String FractionAmt = BusiUtil.getValue(billData, "FractionAmt");
		boolean isOpenTax;
		try {
			// A missing or non-boolean IsOpenTax counts as off.
			isOpenTax = billData.getBoolean("IsOpenTax");
		} catch (JSONException e) {
			isOpenTax = false;
			e.printStackTrace();
		}

		// A blank line first, then the header.
		printDataBusiness.send(" " + "\n");

		//打印内容：头部
		if (StringUtil.isStringNotEmpty(Header)) {
			for (String str : Header.split("\n")) {
				// Enlarged header lines are centred in 16 bytes and sent with BYTE_COMMANDS[4];
				// normal ones are centred in 32.
				if(fontSizeEnlarge.equals("1")){
					printDataBusiness.send(formatPrintStrToCenter(str, 16, false) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
				}else {
					printDataBusiness.send(formatPrintStrToCenter(str, 32, false) + "\n");
				}

			}
		}

		//单据名称
		printDataBusiness.send(formatPrintStrToCenter(BusiName, 32, false) + "\n");
		printDataBusiness.send(formatRepeatedPrintStr("=", 31));

		//客户名称：
		if(fontSizeEnlarge.equals("1")){
			printDataBusiness.send(ClientName + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
		}else {
			printDataBusiness.send(ClientName + "\n");
		}
		try {
			// Online orders (type 13) leave out the sale type; otherwise it is sent with
			// BYTE_COMMANDS[3].
			if (billData.has("SaleType") && 13 != printType ) {
				printDataBusiness.send(billData.getString("SaleType") + "\n", PrintDataBusiness.BYTE_COMMANDS[3]);
			}
			if (billData.has("WarehouseName")) {
				printDataBusiness.send(billData.getString("WarehouseName") + "\n");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		printDataBusiness.send("经手人: " + OperateUserName + "\n");

		//拼接打印订单号
		String printBusiNo = BusiNo;

		printDataBusiness.send(printBusiNo + "\n");

		if (billData.has("BranchName")) {
			String BranchName = BusiUtil.getValue(billData, "BranchName");
			printDataBusiness.send(BranchName + "\n");
		}

		if (billData.has("RelatedNo")) {
			try {
				printDataBusiness.send(billData.getString("RelatedNo") + "\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		BusiUtil.sleep(sleepInterval);

		printDataBusiness.send(BusiDate + "\n");

		printDataBusiness.send(formatRepeatedPrintStr("=", 31));

		//打印表头
		boolean orderDetailHasProductForm = true;
		if (billData.has("PrintProductForm")) {
			try {
				orderDetailHasProductForm = billData.getBoolean("PrintProductForm");
			} catch (JSONException e) {
				orderDetailHasProductForm = true;
				e.printStackTrace();
			}
		}

		boolean orderDetailHasBarcode = false;
		if (billData.has("PrintBarCode")) {
			try {
				orderDetailHasBarcode = billData.getBoolean("PrintBarCode");
			} catch (JSONException e) {
				orderDetailHasBarcode = false;
				e.printStackTrace();
			}
		}

		//商品 折后单价 数量 单位
		if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (1 == printType || 2 == printType || 9 == printType || 13 == printType)) {
			// The discount-price header is used when detail discounts are on and the type is 1, 2,
			// 9 or 13.
			printDataBusiness.send("商品     折后单价   数量   单位 \n");
		} else {
			printDataBusiness.send("商品   单价   数量   单位 \n");
		}

		BusiUtil.sleep(sleepInterval);

		List<Map<String, Object>> listDataSource = null;
		if(getIntent().hasExtra("IsModel")) {
			listDataSource = PrintPreviewModelActivity.listData;
		}else {
			listDataSource = PrintPreviewActivity.listData;
		}
		// A null product list skips the rows; the totals still print.
		if(listDataSource!=null){
		for (int i = 0; i < listDataSource.size(); i++) {
			Map<String, Object> temp = listDataSource.get(i);

			String prodName = temp.get("ProductName").toString();

			String prodProdForm = temp.get("ProductForm").toString();

			String prodNo = temp.get("BarCode").toString();

			String barCodeForImageStr = prodNo;

			// BarCodeForImage, when present, is the string rendered as the barcode image, while
			// BarCode stays the printed text. The image prints above the product only for type 1
			// at widths 58, 80 or 808, and only for product type 51 with Field13 "1" or product
			// type 1 with Field12 "1".
			if(temp.containsKey("BarCodeForImage")){
				barCodeForImageStr = temp.get("BarCodeForImage").toString();
			}

			//如果蓝牙打印机ESC支持打印条码的情况下，则在商品的上面增加一行打印商品条码
			//如果条码不为空，并且多规格打印条码的开关打开，则打印条码
			if (1 == printType && (58 == printWidth || 80 == printWidth || 808 == printWidth) && StringUtil.isStringNotEmpty(barCodeForImageStr)
					&& ((BusiUtil.getProductType() == 51 && "1".equals(getIntent().getStringExtra("Field13"))) || (BusiUtil.getProductType() == 1 && "1".equals(getIntent().getStringExtra("Field12"))))) {
				//ESC打印条码
				printDataBusiness.send(PrintUtil.getBarcodeCmd(barCodeForImageStr,printDataBusiness.getDeviceName()), true, prodNo);
			}

			//格式化多规格
			String propertyListValue = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(temp, "PropertyList"));
			if (BusiUtil.getProductType() == 3){
				propertyListValue = "";
			}
			if (orderDetailHasProductForm){
				//拼接商品名规格单位
				if (getIntent().hasExtra("IsModel")) {
					prodName = prodName + (StringUtil.isStringEmpty(prodProdForm) ? "" : ("/" + prodProdForm)) + (StringUtil.isStringEmpty(propertyListValue) ? "" : propertyListValue);
				}else {
					prodName = prodName + (StringUtil.isStringEmpty(prodProdForm) ? "" : ("/" + prodProdForm)) + (StringUtil.isStringEmpty(propertyListValue) ? "" : ("/" + propertyListValue));
				}
			}
			if (orderDetailHasBarcode && StringUtil.isStringNotEmpty(prodNo)){
				//拼接编号
				prodName = "【" + prodNo + "】" + prodName;
			}

			String price = ""; //单价
			String qty = ""; //数量
			String unit = ""; //单位
			String amount = ""; //金额

			//单价
			if (temp.containsKey("SalePrice") && (temp.get("SalePrice") != null)){
				// A missing or null price or count prints as "0".
				price = temp.get("SalePrice").toString();
			}else {
				price = "0";
			}

			//数量
			if (temp.containsKey("SaleCount") && (temp.get("SaleCount") != null)){
				qty = temp.get("SaleCount").toString();
			}else {
				qty = "0";
			}
			//如果多规格是小数 ，处理 多规格小数点
			if ("1".equals(BusiUtil.getValueFromMap(temp,"IsDecimal"))){
				qty = StringUtil.doubleToStringForCount(StringUtil.strToDouble(qty),UserLoginInfo.getInstances().getCountDecimalDigits());
			}
			//单位
			if (temp.containsKey("ProductUnitName"))
			{
				// Unlike printBill, ProductUnitName is used here even when it is empty.
				unit = temp.get("ProductUnitName").toString();
			}
			else if (temp.containsKey("UnitName"))
			{
				unit = temp.get("UnitName").toString();
			}
			else
			{
				unit = "";
			}
			//金额
			amount = temp.get("SaleAmt").toString();

			//打印商品名称
			printDataBusiness.send(prodName + "\n");

			//打印单价、数量、单位
			printDataBusiness.send(formatPrintStr(" ", 7) + formatPrintStr(price, 7) + " " + formatPrintStr(qty, 5) + formatPrintStr(unit, 3) + "\n");

			//需要打印商品批号
			if(1 == printType && billData.has("PrintPCProductionDate") && billData.getBoolean("PrintPCProductionDate") && temp.containsKey("QPBRecords")
							&& temp.get("QPBRecords") != null) {
				// For sale bills with PrintPCProductionDate true, QPBRecords must be a JSONArray,
				// since it is cast. Each record adds a row with production date and shelf life in
				// 16 bytes each. The price row above starts at byte 7, with a 7-byte price, a
				// 5-byte count and a 3-byte unit.
				JSONArray qpbRecords = (JSONArray) temp.get("QPBRecords");
				int len = qpbRecords.length();
				for(int j = 0; j< len; j++) {
					JSONObject data = qpbRecords.getJSONObject(j);
					String productionDate = BusiUtil.getValue(data, "ProductionDate");
					String qpbDay = BusiUtil.getValue(data, "QPBDays");
					printDataBusiness.send(formatPrintStr(productionDate, 16)+formatPrintStr(qpbDay, 16)+"\n");
				}
			}

			//打印商品小计金额
			printDataBusiness.send("小计金额" + formatPrintStr(" ", 13) + formatPrintStrToCenter(amount, 13, false) + "\n");

			// Pauses between products so the printer is fed in groups.
			BusiUtil.sleep(sleepInterval);
		}
		}

		//合计
		printDataBusiness.send(formatRepeatedPrintStr("=", 31));
		// Total row: 合计, 12 spaces, the count centred in 6 with trailing padding, a space, and the
		// amount centred in 11.
		printDataBusiness.send("合计" + formatPrintStr("", 12) +
				formatPrintStrToCenter(StringUtil.getStockCount(AllCount), 6, true ) + formatPrintStr(" ", 1) +
				formatPrintStrToCenter(AllAmt, 11, false) + "\n");

		printDataBusiness.send(" " + "\n");
		//优惠
		if(billData.has("DiscountRate")) {
			try {
				printDataBusiness.send(billData.getString("DiscountRate") + "\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		//税金
		if (isOpenTax && billData.has("TaxAmt")) {
			printDataBusiness.send(TaxAmt + "\n");
		}

		//红包：
		if(billData.has("RedPacket")) {
			try {
				printDataBusiness.send(billData.getString("RedPacket")+ "\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		//其他费用
		if(billData.has("OtherFee")) {
			printDataBusiness.send(OtherFee + "\n");
		}

		//抹零处理
		if(StringUtil.isStringNotEmpty(FractionAmt)) {
			// A plain amount gets the 抹零 (rounding-off) label and money formatting; text that
			// already contains the label prints unchanged.
			if (FractionAmt.indexOf("抹零") == -1) {
				FractionAmt = "抹零：" + StringUtil.parseMoneyEdit(FractionAmt, MoneyDecimalDigits);
			}
			printDataBusiness.send(FractionAmt+ "\n");
		}

		BusiUtil.sleep(sleepInterval);

		//应收金额
		printDataBusiness.send(ShouldPayAmt + "\n");

		//优惠金额
		if(StringUtil.isStringNotEmpty(DeductAmt)) {
			printDataBusiness.send(DeductAmt + "\n");
		}

		//结账方式
		//判断单据是否有一个结算方式的一个数组
		if(billData.has("AccountList") && billData.getJSONArray("AccountList")!=null && billData.getJSONArray("AccountList").length() != 0 ) {
			// A non-empty AccountList prints each account's name and amount on separate rows;
			// otherwise a non-empty AccountName prints on its own.
			int accountLength = billData.getJSONArray("AccountList").length();
			for(int i = 0 ;i < accountLength; i++) {
				printDataBusiness.send(billData.getJSONArray("AccountList").getJSONObject(i).getString("AccountName") + "\n");
				printDataBusiness.send(billData.getJSONArray("AccountList").getJSONObject(i).getString("AccountAmt") + "\n");
			}
		}else if(billData.has("AccountName")&& StringUtil.isStringNotEmpty(billData.getString("AccountName"))) {
			printDataBusiness.send(AccountName + "\n");
		}

		if (StringUtil.isStringNotEmpty(OderAmt)) {
			//订金
			printDataBusiness.send(OderAmt + "\n");
		}
		//付款金额
		if (StringUtil.isStringNotEmpty(RealPayAmt)) {
			printDataBusiness.send(RealPayAmt + "\n");
		}
		//本次欠款
		if(billData.has("ThisReceivables")){
			String thisReceivableAmt = billData.getString("ThisReceivables");
			printDataBusiness.send(thisReceivableAmt+"\n");
		}
		if(billData.has("AllDebt")) {
			printDataBusiness.send(AllDebt + "\n");
		}

		//打印预存余额
		boolean flag =  2 == printType && (billData.has("AccountId")?billData.getString("AccountId").indexOf("11111111-1111-1111-1111-111111111111")>-1:false);
		// The stored balance prints only on sale returns (type 2) whose AccountId contains the
		// fixed account id written in the literal above.
		if(flag){
			printDataBusiness.send("储值余额：" + StringUtil.parseMoneyEdit(billData.getString("TotalStoreAmt"),MoneyDecimalDigits)+"\n");
		}


		if(billData.has("Remark")) {
			try {
				printDataBusiness.send(billData.getString("Remark")+"\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//物流单号
		if(billData.has("LogisticsCode")) {
			try {
				printDataBusiness.send(PrintUtil.getPrintKey("物流单号",StringUtil.intToString( printWidth),"1") + "：" + StringUtil.replaceNullStr(billData.getString("LogisticsCode"))+"\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//物流公司
		if(billData.has("LogisticsCompany")) {
			try {
				printDataBusiness.send(PrintUtil.getPrintKey("物流公司",StringUtil.intToString( printWidth),"1") + "：" + StringUtil.replaceNullStr(billData.getString("LogisticsCompany"))+"\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//送货日期
		if(billData.has("SendDate")) {
			try {
				printDataBusiness.send(PrintUtil.getPrintKey("送货日期",StringUtil.intToString( printWidth),"1") + "：" + StringUtil.replaceNullStr(billData.getString("SendDate"))+"\n");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//送货地址
		if(billData.has("SendAddress")) {
			try {
				String sendAddress = billData.getString("SendAddress");
				// Enlarged mode prints the value alone with BYTE_COMMANDS[4]; normal mode puts the
				// width-specific label from PrintUtil.getPrintKey in front.
				if(fontSizeEnlarge.equals("1")){
					printDataBusiness.send(StringUtil.replaceNullStr(sendAddress)+"\n", PrintDataBusiness.BYTE_COMMANDS[4]);
				}else {
					printDataBusiness.send(PrintUtil.getPrintKey("送货地址",StringUtil.intToString( printWidth),"1") + ":" + StringUtil.replaceNullStr(sendAddress) + "\n");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}


		//联系电话
		if(billData.has("SendTel")) {
			try {
				if(fontSizeEnlarge.equals("1")){
					printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
				}else {
					printDataBusiness.send(PrintUtil.getPrintKey("联系电话",StringUtil.intToString( printWidth),"1") + "：" + StringUtil.replaceNullStr(billData.getString("SendTel"))+"\n");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		//客户联系人
		if(billData.has("SendLink")) {
			try {
				if(fontSizeEnlarge.equals("1")){
					printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
				}else {
					printDataBusiness.send(PrintUtil.getPrintKey("客户联系人",StringUtil.intToString( printWidth),"1") + "：" + StringUtil.replaceNullStr(billData.getString("SendLink"))+"\n");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}



		printDataBusiness.send("\n");

		//购买时间
		try {
			if (billData.has("TradeTime")) {
				if (StringUtil.isStringNotEmpty(billData.getString("TradeTime"))) {
					printDataBusiness.send(StringUtil.formatRepeatedPrintStr("- ", 19));
					printDataBusiness.send(billData.getString("TradeTime") + "\n");
					printDataBusiness.send("\n");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//支付单号
		try {
			if (billData.has("TradeNo")) {
				if (StringUtil.isStringNotEmpty(billData.getString("TradeNo"))) {
					printDataBusiness.send(billData.getString("TradeNo") + "\n");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//退款时间
		try {
			if (billData.has("RefundTime")) {
				if (StringUtil.isStringNotEmpty(billData.getString("RefundTime"))) {
					printDataBusiness.send(billData.getString("RefundTime")+ "\n");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//退款单号
		try {
			if (billData.has("RefundNo")) {
				if (StringUtil.isStringNotEmpty(billData.getString("RefundNo"))) {
					printDataBusiness.send(billData.getString("RefundNo")+ "\n");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//打印时间
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String dateTime = formatter.format(date);
		// The print-time label is looked up by width and type, like the other labels.
		String printtitle = PrintUtil.getPrintKey("打印时间",printWidth+"",printType+"");
		printDataBusiness.send( printtitle +": " + dateTime +"\n" );

		printDataBusiness.send(" " + "\n");


		//单据底部信息
		if (StringUtil.isStringNotEmpty(Footer)) {
			for (String str : Footer.split("\n")) {
				printDataBusiness.send(formatPrintStrToCenter(str, 32, false) + "\n");
			}
		}

		// Ends with sendPrintEnd only; printData sends the blank lines and the last command
		// afterwards.
		printDataBusiness.sendPrintEnd(printWidth);
	}

	/**
	 * 采购退货单小票打印
	 */
	private void printBuyReturnReceipt(int printWidth) throws Exception {
		// Purchase returns: 80 uses the wide layout of PrintBuyReturnUtil, and any other width the
		// 58 layout.
		JSONObject printItemsObj = new JSONObject();
		if (getIntent().hasExtra("PrintItemNames")) {
			try {
				printItemsObj = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (80 == printWidth){
			PrintBuyReturnUtil.printBuyReturn80(printDataBusiness, printItemsObj, billData ,sleepInterval);
		}else {
			PrintBuyReturnUtil.printBuyReturn58(printDataBusiness, printItemsObj, billData ,sleepInterval);

		}
	}

	/**
	 * 核销单小票打印
	 */
	private void printWriteOffReceipt( int verifyOrderFlag) throws Exception {
		// verifyOrderFlag receives the paper width from printThread and is passed on as a string.
		JSONObject printItemsObj = new JSONObject();
		if (getIntent().hasExtra("PrintItemNames")) {
			try {
				printItemsObj = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

        // The write-off helper takes the width string and chooses its own layout.
        PrintWriteOffUtil.printWriteOff(printDataBusiness, printItemsObj, billData, sleepInterval,verifyOrderFlag + "");

	}

	/**
	 * 自定义单据小票打印（80）
	 */
	private void printCustomReceipt() throws Exception {
		// Prints billData with PrintReceiveUtil's 80 layout and no item settings.
		PrintReceiveUtil.printCustomReceive80(printDataBusiness, billData, sleepInterval);
	}

	/**
	 * 开启标签打印服务
	 */
	private void startLabelPrintService() {
		// Hands the label job to LabelPrintService: the models, templateType as printSize and
		// printTitle as barcodeStr, plus the field switches and tag for preview prints.
		// eventBusCallBack handles the print_finish and print_error events tagged
		// LabelPrintService.
		Intent intent = new Intent();
		intent.setAction(WiseActions.Bluetooth_LabelPrint);
		intent.setClass(this, LabelPrintService.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("printModelArrayList", labelPrintModels);
		intent.putExtra("printSize", templateType);
		intent.putExtra("barcodeStr", printTitle);
		if ("LabelPrintPreviewActivityTag".equals(this.sourceTag)) {
			if (this.labelPrintFields != null) {
				bundle.putSerializable("labelPrintField", labelPrintFields);
				intent.putExtra("LabelPrintPreviewActivityTag", "LabelPrintPreviewActivityTag");
			}
		}
		intent.putExtra("BUNDLE_LABEL_PRINT", bundle);
		// From API 26 the service is started with startForegroundService, which requires it to
		// call startForeground soon after starting.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(intent);
		} else {
			startService(intent);
		}
	}

    // 48-byte ticket for widths 80 and 808; billId receives that width from printData. It prints
    // the header, the bill name, and a party block that depends on the type: type 9 through
    // printClientHeader, type 10 through printHandlerLine, others inline. A product table whose
    // columns depend on tax and detail discounts follows. Then come totals, a money block that
    // depends on the type, trade details, the print time and the footer, ending with sendPrintEnd.
    private void printBill(int billId) throws JSONException {
        LogUtil.d(BusiUtil.Log_Tag, "开始打印");
        String clientName = BusiUtil.getValue(billData,"ClientName");
        String busiNo = BusiUtil.getValue(billData,"BusiNo");
        String busiDate = BusiUtil.getValue(billData,"BusiDate");
        String allCount = BusiUtil.getValue(billData,"AllCount");
        String allAmt = BusiUtil.getValue(billData,"AllAmt");
        String taxAmt = BusiUtil.getValue(billData,"TaxAmt");
        String otherFee = BusiUtil.getValue(billData,"OtherFee");
        String shouldPayAmt = BusiUtil.getValue(billData,"ShouldPayAmt");
        String realPayAmt = BusiUtil.getValue(billData,"RealPayAmt");
        String operateUserName = BusiUtil.getValue(billData,"OperateUserName");
        String header = BusiUtil.getValue(billData,"Header");
        String busiName = BusiUtil.getValue(billData,"BusiName");
        String accountName = BusiUtil.getValue(billData,"AccountName");
        String footer = BusiUtil.getValue(billData,"Footer");
        String deductAmt = BusiUtil.getValue(billData,"DeductAmt");
        String oderAmt = BusiUtil.getValue(billData,"OderAmt");
        String allDebt = BusiUtil.getValue(billData,"AllDebt");
        BusiUtil.getValue(billData,"SendDate");
        String discountRate = BusiUtil.getValue(billData,"DiscountRate");
        BusiUtil.getValue(billData,"SendLink");
        BusiUtil.getValue(billData,"SendTel");
        BusiUtil.getValue(billData,"SendAddress");
        BusiUtil.getValue(billData, "SaleType");
        // 抹零金额
        String fractionAmt = BusiUtil.getValue(billData, "FractionAmt");
        // IsOpenTax is read through BusiUtil's overload that defaults to false.
        boolean isOpenTax = BusiUtil.getValue(billData,"IsOpenTax",false);
        String remark = BusiUtil.getValue(billData,"Remark");
        if (StringUtil.isStringNotEmpty(header)){
            String[] headerList = header.split("\n");
            for (String str : headerList) {
                if (fontSizeEnlarge.equals("1")){
                    printDataBusiness.send(formatPrintStrToCenter(str,24,false) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                }else{
                    printDataBusiness.send(formatPrintStrToCenter(str,48,false) + "\n");
                }
            }
        }
        printDataBusiness.send(formatPrintStrToCenter(busiName,48,false) + "\n");
        printDataBusiness.send(formatRepeatedPrintStr("=", 48));
        // Types 9 and 10 print their party rows through helpers; every other type prints the
        // client inline.
        if (printType == 9){
            printClientHeader(operateUserName, busiDate, busiNo);
        }else if (printType == 10){
            printHandlerLine(clientName, operateUserName, busiDate, busiNo);
        } else {
            if (fontSizeEnlarge.equals("1")){
                printDataBusiness.send(clientName + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
            }else{
                printDataBusiness.send(clientName + "\n");
            }
            // Bills other than online orders show the sale type padded to 26 bytes followed by the
            // warehouse, on one row, and only when something is set.
            if(printType != 13) {
                String headerStr = "";
                //销售类型
                if (billData.has("SaleType")) {
                    try {
                        headerStr = formatPrintStr(billData.getString("SaleType"),26);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (billData.has("WarehouseName")) {
                    try {
                        headerStr += billData.getString("WarehouseName");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtil.isStringNotEmpty(headerStr)) {
                    printDataBusiness.send(headerStr + "\n");
                }
            }
            // Online orders put the handler and the number on one row, then OrderDate and the
            // number again.
            if(printType == 13){
                String jdlNumStr = "经手人: " + operateUserName;
                jdlNumStr += busiNo;
                printDataBusiness.send(jdlNumStr + "\n");
                if (billData.has("OrderDate")) {
                    try {
                        printDataBusiness.send(billData.getString("OrderDate") + "\n");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtil.isStringNotEmpty(busiNo)) {
                    printDataBusiness.send(busiNo + "\n");
                }
            }else {
                // The handler label comes from PrintUtil.getPrintKey with the paperWidth field and
                // printType; the number is padded to 26 bytes and followed by the date.
                printDataBusiness.send(PrintUtil.getPrintKey("经手人", paperWidth + "", printType + "") + ": " + operateUserName + "\n");
                printDataBusiness.send(formatPrintStr(busiNo, 26) + busiDate + "\n");
            }
            if (billData.has("RelatedNo")) {
                try {
                    printDataBusiness.send(billData.getString("RelatedNo") + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        BusiUtil.sleep(sleepInterval);
        printDataBusiness.send(formatRepeatedPrintStr("=", 48));
        boolean printProductForm = true;
        if(billData.has("PrintProductForm")){
            try {
                printProductForm = billData.getBoolean("PrintProductForm");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        boolean printBarCode = false;
        if(billData.has("PrintBarCode")){
            try {
                printBarCode = billData.getBoolean("PrintBarCode");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Four header variants: tax on or off, combined with a discount-price header (10-byte
        // product, 10-byte price) or a plain price header (14 and 8). Count 8, unit 5 and tax 6
        // follow, then the amount.
        if(isOpenTax){
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (printType == 1
                    || printType == 2 || printType == 9
                    || printType == 13)) {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth+"", printType+""), 10) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("折后单价", paperWidth+"", printType+""), 10) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单位", paperWidth+"", printType+""), 5) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("税率", paperWidth+"", printType+""), 6) +
                        PrintUtil.getPrintKey("金额", paperWidth+"", printType+"") + "\n");
            }else {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth+"", printType+""), 14) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单价", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单位", paperWidth+"", printType+""), 5) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("税率", paperWidth+"", printType+""), 6) +
                        PrintUtil.getPrintKey("金额", paperWidth+"", printType+"") + "\n");
            }
        }else{
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (printType == 1 ||
                    printType == 2 || printType == 9
                    || printType == 13)) {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth+"", printType+""), 10) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("折后单价", paperWidth+"", printType+""), 10) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单位", paperWidth+"", printType+""), 5) +
                        PrintUtil.getPrintKey("金额", paperWidth+"", printType+"") + "\n");
            }else {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth+"", printType+""), 14) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单价", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", paperWidth+"", printType+""), 8) +
                        StringUtil.formatPrintStr(PrintUtil.getPrintKey("单位", paperWidth+"", printType+""), 5) +
                        PrintUtil.getPrintKey("金额", paperWidth+"", printType+"") + "\n");
            }
        }
        // Rows come from the preview screen's listData, as in printSaleReceipt.
        List<Map<String, Object>> list;
        if(getIntent().hasExtra("IsModel")){
            list = PrintPreviewModelActivity.listData;
        }else {
            list = PrintPreviewActivity.listData;
        }
        if (list!=null){
            int size = list.size() ;
            for (int i = 0; i < size; i++) {
                Map<String, Object> map =  list.get(i);
                String productName = map.get("ProductName").toString();
                String form = map.get("ProductForm").toString();
                String barcode = map.get("BarCode").toString();
                String barcodeForImage = barcode;
                if (map.containsKey("BarCodeForImage")) {
                    barcodeForImage = map.get("BarCodeForImage").toString();
                }
                // Barcode images print above products under the same conditions as in
                // printSaleReceipt, with billId as the width.
                if (1 == printType && (58 == billId || 80 == billId || 808 == billId)
                        && StringUtil.isStringNotEmpty(barcodeForImage) &&
                        ( (51 == BusiUtil.getProductType() && "1".equals(getIntent().getStringExtra("Field13"))) || (1 == BusiUtil.getProductType() && "1".equals(getIntent().getStringExtra("Field12")))) ) {
                    //打印条形码
                    printDataBusiness.send(PrintUtil.getBarcodeCmd(barcodeForImage,printDataBusiness.getDeviceName()),true,barcode);
                }
                String propertyListStr = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(map, "PropertyList"));
                if (BusiUtil.getProductType() == 3) {
                    propertyListStr = "";
                }
                if (printProductForm) {
                    if(getIntent().hasExtra("IsModel")){
                        productName += (StringUtil.isStringEmpty(form) ? "" : "/" + form) + (StringUtil.isStringEmpty(propertyListStr) ? "" : propertyListStr);
                    }else{
                        productName += (StringUtil.isStringEmpty(form) ? "" : "/" + form) + (StringUtil.isStringEmpty(propertyListStr) ? "" : "/" + propertyListStr);
                    }
                }
                if (printBarCode && StringUtil.isStringNotEmpty(barcode)) {
                    productName = "【"+barcode+"】" + productName;
                }
                String salePrice = map.get("SalePrice").toString();
                String saleCount = map.get("SaleCount").toString();
                if("1".equals(BusiUtil.getValueFromMap(map, "IsDecimal"))) {
                    saleCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(saleCount), UserLoginInfo.getInstances().getCountDecimalDigits());
                }
                // The unit is ProductUnitName when it is present and non-empty, otherwise
                // UnitName, otherwise empty.
                String productUnitName = (map.containsKey("ProductUnitName")
                        && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName")))
                        ? map.get("ProductUnitName").toString() : (map.containsKey("UnitName") ? map.get("UnitName").toString() : "");
                String taxRate = map.get("TaxRate").toString();
                String saleAmt = map.get("SaleAmt").toString();
                printDataBusiness.send(productName + "\n");
                // Data rows start at byte 15, with an 8-byte price, a 6-byte count and a 5-byte
                // unit. With tax on, a space and a 6-byte rate follow, with "%" added when
                // missing.
                if(isOpenTax){
                    printDataBusiness.send(formatPrintStr("", 15)
                            + formatPrintStr(salePrice, 8)
                            + formatPrintStr(saleCount, 6)
                            + formatPrintStr(productUnitName, 5)
                            + " " //留位置给税率符号
                            + formatPrintStr((taxRate.indexOf("%") > -1 ? taxRate : taxRate + "%"), 6) + saleAmt + "\n");
                }else{
                    printDataBusiness.send(formatPrintStr("", 15)
                            + formatPrintStr(salePrice, 8)
                            + formatPrintStr(saleCount, 6)
                            + formatPrintStr(productUnitName, 5)
                            + saleAmt + "\n");
                }
                // Production-date rows for sale bills, as in printSaleReceipt but with 24-byte
                // columns.
                if (1 == printType && billData.has("PrintPCProductionDate")
                        && billData.getBoolean("PrintPCProductionDate") && map.containsKey("QPBRecords")
                        && map.get("QPBRecords") != null){
                    JSONArray qpbRecords = (JSONArray) map.get("QPBRecords");
                    int len = qpbRecords.length();
                    JSONObject qpbRecord;
                    for (int j = 0; j < len; j++) {
                        qpbRecord = qpbRecords.getJSONObject(j);
                        String productionDate = BusiUtil.getValue(qpbRecord,"ProductionDate");
                        String QPBDays = BusiUtil.getValue(qpbRecord,"QPBDays");
                        printDataBusiness.send(formatPrintStr(productionDate, 24) + formatPrintStr(QPBDays,24) + "\n");
                    }
                }
                BusiUtil.sleep(sleepInterval);
            }
        }
        // Totals use the same column widths as the chosen header variant.
        printDataBusiness.send(formatRepeatedPrintStr("=", 48));
        if (isOpenTax) {
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (printType == 1
                    || printType == 2 || printType == 9
                    || printType == 13)) {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 10)
                        + StringUtil.formatPrintStr("", 10)
                        + StringUtil.formatPrintStr(StringUtil.getStockCount(allCount), 8)
                        + StringUtil.formatPrintStr("", 5)
                        + StringUtil.formatPrintStr("", 6) + allAmt + "\n");
            }else {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 14)
                        + StringUtil.formatPrintStr("", 8)
                        + StringUtil.formatPrintStr(StringUtil.getStockCount(allCount), 8)
                        + StringUtil.formatPrintStr("", 5)
                        + StringUtil.formatPrintStr("", 6) + allAmt + "\n");
            }
        } else {
            if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() && (printType == 1
                    || printType == 2 || printType == 9
                    || printType == 13)) {

                printDataBusiness.send(StringUtil.formatPrintStr("合计", 10)
                        + StringUtil.formatPrintStr("", 10)
                        + StringUtil.formatPrintStr(StringUtil.getStockCount(allCount), 8)
                        + StringUtil.formatPrintStr("", 5) + allAmt + "\n");

            }else {
                printDataBusiness.send(StringUtil.formatPrintStr("合计", 14)
                        + StringUtil.formatPrintStr("", 8)
                        + StringUtil.formatPrintStr(StringUtil.getStockCount(allCount), 8)
                        + StringUtil.formatPrintStr("", 5) + allAmt + "\n");
            }
        }
        // Money block by type: 9 uses printAmountDetails, 10 uses printAccountSummary, 1 uses
        // printShippingInfo, and the others are handled inline below.
        if (printType == 9){
            printAmountDetails(isOpenTax,taxAmt,otherFee,fractionAmt,shouldPayAmt,oderAmt,accountName,billId);
        }else if (printType == 10){
            printAccountSummary(isOpenTax,discountRate,isOpenTax ? taxAmt : "",otherFee,shouldPayAmt,oderAmt,accountName,realPayAmt);
        }else if (printType == 1){
            String taxStr = isOpenTax ? taxAmt : "";
            String redPacket = "";
            if(billData.has("RedPacket")){
                try {
                    redPacket = billData.getString("RedPacket");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The arguments fill printShippingInfo's parameters by position: discount with tax,
            // red packet, other fee with rounding-off, payable with deduction, account with paid
            // amount (or the account list then paid), debt, remark, and the width for the
            // logistics labels.
            printShippingInfo(discountRate,taxStr,otherFee,fractionAmt,accountName, shouldPayAmt, deductAmt, realPayAmt,allDebt,remark,oderAmt,billId,redPacket);
        }else {
            // Discount and tax (only when tax is on) share a row, with the discount padded to 26.
            sendFormattedLine(discountRate, isOpenTax ? taxAmt : "", 26);
            // Sale returns print other fee and rounding-off on one row, adding the 抹零 label to a
            // plain amount, then the payable amount. Other types put other fee and payable on one
            // row.
            if (2 == printType) {
                String otherFeeStr = "";
                if (billData.has("OtherFee")) {
                    otherFeeStr = formatPrintStr(otherFee, 26);
                }
                // 抹零金额
                String fractionAmtStr = "";
                if (billData.has("FractionAmt")) {
                    if (fractionAmt.indexOf("抹零") == -1) {
                        fractionAmtStr = "抹零：" + StringUtil.parseMoneyEdit(fractionAmt, MoneyDecimalDigits);
                    } else {
                        fractionAmtStr = fractionAmt;
                    }
                }
                if (StringUtil.isStringNotEmpty(otherFeeStr) || StringUtil.isStringNotEmpty(fractionAmtStr) ){
                    printDataBusiness.send(otherFeeStr
                            + fractionAmtStr + "\n");
                }
                printDataBusiness.send(shouldPayAmt + "\n");
            } else {
                String otherFeeStr = "";
                if (billData.has("OtherFee")) {
                    otherFeeStr = formatPrintStr(otherFee, 26);
                }
                printDataBusiness.send(otherFeeStr + shouldPayAmt + "\n");
            }
            BusiUtil.sleep(sleepInterval);
            JSONArray accountList = null;
            if(billData.has("AccountList")){
                accountList = billData.getJSONArray("AccountList");
            }
            String accountName2 = "";
            if (billData.has("AccountName")) {
                if (StringUtil.isStringNotEmpty(accountName)){
                    accountName2 = formatPrintStr(accountName,26);
                }
            }
            // With a deduction, purchase bills (type 3) print the deduction line first, then the
            // account and the paid amount; other types print the account with the deduction. An
            // AccountList replaces the single account with one row per account, followed by the
            // paid amount.
            if (StringUtil.isStringNotEmpty(deductAmt)){
                // 抵扣时先打印抵扣行
                if (3 == printType) {
                    sendLine(deductAmt);
                    // 收款帐户 + 收款金额
                    if (accountList == null || accountList.length() == 0){
                        printDataBusiness.send(accountName2 + realPayAmt + "\n");
                    }else {
                        int length = accountList.length();
                        for (int i = 0; i < length; i++) {
                            printDataBusiness.send(StringUtil.formatPrintStr(accountList.getJSONObject(i).getString("AccountName"),26) +accountList.getJSONObject(i).getString("AccountAmt") + "\n");
                        }
                        printDataBusiness.send(realPayAmt + "\n");
                    }
                } else {
                    if (accountList == null || accountList.length() == 0){
                        printDataBusiness.send(accountName2 + deductAmt + "\n");  // 收款帐户 + 抵扣金额
                    }else{
                        int length = accountList.length();
                        for (int i = 0; i < length; i++) {
                            printDataBusiness.send(StringUtil.formatPrintStr(accountList.getJSONObject(i).getString("AccountName"),26) +accountList.getJSONObject(i).getString("AccountAmt") + "\n");
                        }
                        printDataBusiness.send(realPayAmt + "\n");
                    }
                }
            } else {  // 没有抵扣
                if(accountList == null || accountList.length() == 0){
                    printDataBusiness.send(accountName2 +  realPayAmt + "\n");  // 收款帐户  + 实收
                } else {
                    int length = accountList.length();
                    for (int i = 0; i < length; i++) {
                        printDataBusiness.send(StringUtil.formatPrintStr(accountList.getJSONObject(i).getString("AccountName"),26) + accountList.getJSONObject(i).getString("AccountAmt") + "\n");
                    }
                    printDataBusiness.send(realPayAmt + "\n");
                }
            }
            // The cumulative debt prints only when the bill has AllDebt.
            if (billData.has("AllDebt")) {
                printDataBusiness.send(allDebt + "\n");
            }
            // The stored balance prints as in printSaleReceipt, only for type 2.
            if (2 == printType) {
                boolean canRecharge = billData.has("AccountId")
                        && billData.getString("AccountId").indexOf(
                        "11111111-1111-1111-1111-111111111111") > -1 ? true
                        : false;

                if (canRecharge) {
                    printDataBusiness.send("储值余额："
                            + StringUtil.parseMoneyEdit(billData.getString("TotalStoreAmt"), MoneyDecimalDigits)
                            + "\n");
                }
            }
            // 备注
            if (billData.has("Remark")) {
                try {
                    String remarkStr = billData.getString("Remark");
                    printDataBusiness.send(remarkStr + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Logistics and delivery fields use billId as the width key for PrintUtil.getPrintKey.
            // Enlarged mode prints the address, phone and contact alone with BYTE_COMMANDS[4].
            if (billData.has("LogisticsCode")) {
                try {
                    String remarkStr = billData.getString("LogisticsCode");
                    printDataBusiness.send(PrintUtil.getPrintKey("物流单号：", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(remarkStr) + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("LogisticsCompany")) {
                try {
                    String remarkStr = billData.getString("LogisticsCompany");
                    printDataBusiness.send(PrintUtil.getPrintKey("物流公司:", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(remarkStr) + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("SendDate")) {
                try {
                    String remarkStr = billData.getString("SendDate");
                    printDataBusiness.send(PrintUtil.getPrintKey("送货日期", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(remarkStr) + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("SendAddress")) {
                try {
                    String remarkStr = billData.getString("SendAddress");
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send("" + StringUtil.replaceNullStr(remarkStr) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(PrintUtil.getPrintKey("送货地址", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(remarkStr) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("SendTel")) {
                try {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(PrintUtil.getPrintKey("联系电话", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (billData.has("SendLink")) {
                try {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(PrintUtil.getPrintKey("客户联系人", StringUtil.intToString(billId), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        printDataBusiness.send("\n");
        try {
            if(billData.has("TradeTime") && StringUtil.isStringNotEmpty(billData.getString("TradeTime"))){
                printDataBusiness.send(StringUtil.formatRepeatedPrintStr("- ",30));
                printDataBusiness.send(billData.getString("TradeTime") + "\n");
                printDataBusiness.send("\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if(billData.has("TradeNo") && StringUtil.isStringNotEmpty(billData.getString("TradeNo"))){
                printDataBusiness.send(billData.getString("TradeNo") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if(billData.has("RefundTime") && StringUtil.isStringNotEmpty(billData.getString("RefundTime"))){
                printDataBusiness.send(billData.getString("RefundTime") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if(billData.has("RefundNo") && StringUtil.isStringNotEmpty(billData.getString("RefundNo"))){
                printDataBusiness.send(billData.getString("RefundNo") + "\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Print time, a blank line, centred footer lines and two blank lines come before
        // sendPrintEnd.
        Date date = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String format = formatter.format(date);
        printDataBusiness.send(PrintUtil.getPrintKey("打印时间", billId + "", printType + "") + ": " +  format + "\n");
        printDataBusiness.send(" \n");
        if (StringUtil.isStringNotEmpty(footer)){
            String[] footerList = footer.split("\n");
            for (String str : footerList) {
                printDataBusiness.send(formatPrintStrToCenter(str,48,false) + "\n");
            }
        }
        printDataBusiness.send(" \n");
        printDataBusiness.send(" \n");
        printDataBusiness.sendPrintEnd(billId);
    }

    // Inbound and outbound tickets through PrintInUtil, 80 or 58 layout; the bill is then marked
    // printed by IOId and IONo with type "4".
    private void printIOBill(int paperWidth) throws Exception {
        JSONObject printItemList = new JSONObject();

        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemList = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (80 == paperWidth) {
            PrintInUtil.printIO80(printDataBusiness, printItemList, billData, sleepInterval);
        } else {
            PrintInUtil.printIO58(printDataBusiness, printItemList, billData, sleepInterval);
        }

        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "IOId"), BusiUtil.getValue(billData, "IONo"),
                "4");

    }

    /**
     * 收款单打印
     *
     * @param paperWidth
     * @throws Exception
     */
    private void printReceiveBill(int paperWidth) throws Exception {
        // Receipt bills pass the width as a string, so PrintReceiveUtil picks its own layout.
        JSONObject printItemList = new JSONObject();

        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemList = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        PrintReceiveUtil.printReceive(printDataBusiness, printItemList, billData, sleepInterval, "" + paperWidth);
    }

    // Purchase orders: 80 uses PrintBuyOrderUtil's wide layout, and any other width the 58 layout.
    private void printBuyOrderBill(int paperWidth) throws Exception {
        JSONObject printItemList = new JSONObject();

        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItemList = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (80 == paperWidth) {
            PrintBuyOrderUtil.printBuyOrder80(printDataBusiness, printItemList, billData, sleepInterval);
        } else {
            PrintBuyOrderUtil.printBuyOrder58(printDataBusiness, printItemList, billData, sleepInterval);
        }
    }


    /**
     * 出库单、入库单
     *
     * @param printPaperWidth
     */
    private void printStockBill(int printPaperWidth) {
        // Stock bills by width. 808 prints a 48-byte ticket and 800 an A4 pending-outbound table.
        // Both end with sendPrintEnd, blank lines, BYTE_COMMANDS[20] and setPrinted with type "4".
        // Type 666 adds a not-yet-shipped count (IONCount) next to the count.
        String CRName = BusiUtil.getValue(billData, "Name");
        BusiUtil.getValue(billData, "BusiNo");
        String RelatedNo = BusiUtil.getValue(billData, "RelatedNo");
        String outWarehouse = BusiUtil.getValue(billData, "WarehouseName");
        String inWarehouse = BusiUtil.getValue(billData, "IOWarehouseName");
        String BranchName = BusiUtil.getValue(billData, "BranchName");
        String BusiDate = BusiUtil.getValue(billData, "BusiDate");
        String AllCount = BusiUtil.getValue(billData, "AllCount");
        String OperateUserName = BusiUtil.getValue(billData, "OperateUserName");
        String head = BusiUtil.getValue(billData, "Header");
        String Title = BusiUtil.getValue(billData, "BusiName");
        String footer = BusiUtil.getValue(billData, "Footer");
        String IONCount = BusiUtil.getValue(billData, "IONCount");
        String Count = "";
        // Count column label: inbound for type 5, plain 数量 for 666, outbound otherwise.
        if (printType == 5) {
            Count = "入库数量";
        } else if (printType == 666) {
            Count = "数量";
        } else {
            Count = "出库数量";
        }

        // The ticket layout prints the party name in enlarged type when fontSizeEnlarge is "1".
        if (printPaperWidth == 808) {


            if (StringUtil.isStringNotEmpty(head)) {
                String[] headstr = head.split("\n");
                for (String s : headstr) {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(formatPrintStrToCenter(s, 24, false) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness.send(formatPrintStrToCenter(s, 48, false) + "\n");
                    }
                }
            }

            printDataBusiness.send(formatPrintStrToCenter(Title, 48, false) + "\n");
            printDataBusiness.send(formatRepeatedPrintStr("=", 48));

            if (fontSizeEnlarge.equals("1")) {
                printDataBusiness.send(CRName + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
            } else {
                printDataBusiness.send(CRName + "\n");
            }

            BusiUtil.sleep(sleepInterval);


            if (billData.has("WarehouseName")) {
                printDataBusiness.send(outWarehouse + "\n");
            }

            if (billData.has("IOWarehouseName")) {
                printDataBusiness.send(inWarehouse + "\n");
            }

            if (billData.has("RelatedNo")) {
                printDataBusiness.send(RelatedNo + "\n");
            }

            printDataBusiness.send(formatPrintStr(BusiDate, 26) + OperateUserName + "\n");


            BusiUtil.sleep(sleepInterval);

            printDataBusiness.send(formatRepeatedPrintStr("-", 48));

            boolean printProductForm;
            if (billData.has("PrintProductForm")) {
                try {
                    printProductForm = billData.getBoolean("PrintProductForm");
                } catch (JSONException e) {
                    e.printStackTrace();
                    printProductForm = true;
                }
            } else {
                printProductForm = true;
            }

            boolean printBarCode;
            if (billData.has("PrintBarCode")) {
                try {
                    printBarCode = billData.getBoolean("PrintBarCode");
                } catch (JSONException e) {
                    e.printStackTrace();
                    printBarCode = false;
                }
            } else {
                printBarCode = false;
            }
            // The 666 header has product 14, count 7 and pending 18 before the unit; other types
            // have product 27 and count 14 before the unit.
            if (printType == 666) {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth + "", printType + ""), 14) + StringUtil.formatPrintStr(PrintUtil.getPrintKey(Count, paperWidth + "", printType + ""), 7) + StringUtil.formatPrintStr(PrintUtil.getPrintKey("未出库数量", paperWidth + "", printType + ""), 18) + PrintUtil.getPrintKey("单位", paperWidth + "", printType + "") + "\n");
            } else {
                printDataBusiness.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", paperWidth + "", printType + ""), 27) + StringUtil.formatPrintStr(PrintUtil.getPrintKey(Count, paperWidth + "", printType + ""), 14) + PrintUtil.getPrintKey("单位", paperWidth + "", printType + "") + "\n");
            }
            List<Map<String, Object>> dataList;
            if (getIntent().hasExtra("IsModel")) {
                dataList = PrintPreviewModelActivity.listData;
            } else {
                dataList = PrintPreviewActivity.listData;
            }

            if (null != dataList) {
                for (int i = 0; i < dataList.size(); ++i) {
                    Map<String, Object> data = dataList.get(i);
                    String productName = data.get("ProductName").toString();
                    String productForm = BusiUtil.getValueFromMap(data, "ProductForm");
                    String productCode = BusiUtil.getValueFromMap(data, "BarCode");
                    String propertyNames = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(data, "PropertyList"));

                    if (BusiUtil.getProductType() == 3) {
                        propertyNames = "";
                    }
                    if (printProductForm) {
                        if (getIntent().hasExtra("IsModel")) {
                            productName += ((StringUtil.isStringEmpty(productForm)) ? "" : "/" + productForm)
                                    + (StringUtil.isStringEmpty(propertyNames) ? "" : propertyNames);
                        } else {
                            productName += ((StringUtil.isStringEmpty(productForm)) ? "" : "/" + productForm)
                                    + ((StringUtil.isStringEmpty(propertyNames)) ? "" : "/" + propertyNames);
                        }
                    }

                    if (printBarCode && StringUtil.isStringNotEmpty(productCode)) {
                        productName = "【" + productCode + "】" + productName;
                    }
                    String unitName = data.get("UnitName").toString();
                    String isDecimal;
                    // A missing IsDecimal counts as "0", so the counts print unchanged.
                    if (data.containsKey("IsDecimal")) {
                        isDecimal = data.get("IsDecimal").toString();
                    } else {
                        isDecimal = "0";
                    }

                    String curCount = data.get("IOCount").toString();
                    String curNCount = BusiUtil.getValueFromMap(data, "IONCount");
                    // Decimal products have both counts formatted to the user's count decimal
                    // digits.
                    if ("1".equals(isDecimal)) {
                        curCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(curCount),
                                UserLoginInfo.getInstances().getCountDecimalDigits());
                        curNCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(curNCount),
                                UserLoginInfo.getInstances().getCountDecimalDigits());
                    }
                    printDataBusiness.send(productName + "\n");
                    // 666 rows: 14 spaces, count in 14, pending count in 14. Other rows: 28 spaces
                    // and count in 14. The unit, padded to 4, follows on the same row.
                    if (printType == 666) {
                        printDataBusiness.send(formatPrintStr(" ", 14) + formatPrintStr(curCount, 14) + formatPrintStr(curNCount, 14));
                    } else {
                        printDataBusiness.send(formatPrintStr(" ", 28) + formatPrintStr(curCount, 14));
                    }

                    printDataBusiness.send(formatPrintStr(unitName, 4) + "\n");


                    BusiUtil.sleep(sleepInterval);
                }
            }

            printDataBusiness.send(formatRepeatedPrintStr("-", 48));
            // The 666 totals show AllCount and IONCount 12 bytes apart; other types show AllCount
            // after 24 spaces.
            if (printType == 666) {
                printDataBusiness.send("合计" + formatPrintStr("", 12) + StringUtil.getStockCount(AllCount) + formatPrintStr("", 12) + StringUtil.getStockCount(IONCount) + "\n");
            } else {
                printDataBusiness.send("合计" + formatPrintStr("", 24) + StringUtil.getStockCount(AllCount) + "\n");
            }

            printDataBusiness.send(" \n");

            // The logistics block prints only when wl_no is present, as in printBill2.
            if (billData.has("wl_no")) {
                String wl_no = BusiUtil.getValue(billData, "wl_no");
                String wl_fee = BusiUtil.getValue(billData, "wl_fee");
                String wl_account = BusiUtil.getValue(billData, "wl_account");
                String wl_company = BusiUtil.getValue(billData, "wl_company");
                printDataBusiness.send(wl_company + "\n");
                printDataBusiness.send(wl_no + "\n");
                BusiUtil.sleep(sleepInterval);
                printDataBusiness.send(wl_account + "\n");
                printDataBusiness.send(wl_fee + "\n");
            }

            if (billData.has("SendDate")) {
                try {
                    printDataBusiness
                            .send(PrintUtil.getPrintKey("送货日期", StringUtil.intToString(printPaperWidth), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendDate")) + "\n");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (billData.has("SendAddress")) {
                try {
                    String address = billData.getString("SendAddress");
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(address) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness
                                .send(PrintUtil.getPrintKey("送货地址", StringUtil.intToString(printPaperWidth), "1") + "：" + StringUtil.replaceNullStr(address) + "\n");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (billData.has("SendTel")) {
                try {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness
                                .send(PrintUtil.getPrintKey("联系电话", StringUtil.intToString(printPaperWidth), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (billData.has("SendLink")) {
                try {
                    if (fontSizeEnlarge.equals("1")) {
                        printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n",
                                PrintDataBusiness.BYTE_COMMANDS[4]);
                    } else {
                        printDataBusiness
                                .send(PrintUtil.getPrintKey("客户联系人", StringUtil.intToString(printPaperWidth), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            if (billData.has("Remark")) {
                try {
                    String remark = billData.getString("Remark");
                    printDataBusiness.send(remark + "\n");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String curTime = formatter.format(curDate);
            printDataBusiness.send(PrintUtil.getPrintKey("打印时间", printPaperWidth + "", printType + "") + ": " + curTime + "\n");

            printDataBusiness.send(" \n");

            BusiUtil.sleep(sleepInterval);

            if (StringUtil.isStringNotEmpty(footer)) {
                String[] footstr = footer.split("\n");
                for (String s : footstr) {
                    printDataBusiness.send(formatPrintStrToCenter(s, 48, false) + "\n");
                }
            }
        } else if (printPaperWidth == 800) {
            // Header and footer overrides as in printBill2's A4 branch; the title is fixed as 待出库单
            // (pending outbound).
            if (getIntent().hasExtra("A4")) {
                String headerExtra = getIntent().getStringExtra("header");
                String footerExtra = getIntent().getStringExtra("footer");
                head = headerExtra.replace("%&&*", "\n");
                footer = footerExtra.replace("%&&*", "\n");

                if (getIntent().hasExtra("RelateBusi")) {
                    busiTypeName = getIntent().getStringExtra("RelateBusi");
                }
            }

            if (StringUtil.isStringNotEmpty(head)) {
                String[] headstr = head.split("\n");
                for (String s : headstr) {
                    printDataBusiness.send(StringUtil.formatPrintStrToCenter(s, 53, false) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[14]);
                }
            }
            printDataBusiness
                    .send(StringUtil.formatPrintStrToCenter("待出库单", 53, false) + "\n",
                            PrintDataBusiness.BYTE_COMMANDS[14]);
            printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[15]);

            BusiUtil.sleep(sleepInterval);

            // The A4 fields come from their own keys in billData, separate from the ticket fields
            // above.
            String outId = BusiUtil.getValue(billData, "CRName");
            String BillNo = BusiUtil.getValue(billData, "BusiNo");
            String receiver = BusiUtil.getValue(billData, "CreateUserName");// 制单人
            String printDate = BusiUtil.getValue(billData, "CreateDate");// 制单日期
            String orderDate = BusiUtil.getValue(billData, "ReceDate");// 送货日期
            String linkMan = BusiUtil.getValue(billData, "ClientLink");// 客户联系人
            String linkTel = BusiUtil.getValue(billData, "ClientTel");// 联系电话
            String adress = BusiUtil.getValue(billData, "ReceAddress");// 送货地址
            String clerk = BusiUtil.getValue(billData, "IOUserName");// 经手人

            String inBranch = BusiUtil.getValue(billData, "InBranchName");
            String inBranchWarehouse = BusiUtil.getValue(billData, "InWarehouseName");

            printDataBusiness
                    .send(StringUtil.formatPrintStr(" ", 4) + formatRepeatedPrintStr("=", 101));
            List<String> listPrintContent = new ArrayList<>();

            // Same party logic as printBill2's A4 header, but the third cell holds the related
            // bill number.
            if (StringUtil.isStringEmpty(outId)) {
                listPrintContent.add("出库仓库:" + BusiUtil.getNowVersionStr(BranchName, outWarehouse));
                if (StringUtil.isStringEmpty(inBranchWarehouse)) {
                    listPrintContent.add("");
                } else {
                    listPrintContent.add("入库仓库:" + BusiUtil.getNowVersionStr(inBranch, inBranchWarehouse));
                }
                listPrintContent.add("关联业务单号：" + BillNo);
                printA4Lab(listPrintContent);
                listPrintContent.clear();
            } else {
                String type = BusiUtil.getValue(billData, "CRType").equals("1") ? "客户：" : "供应商:";

                listPrintContent.add("出库仓库:" + BusiUtil.getNowVersionStr(BranchName, outWarehouse));
                listPrintContent.add(type + outId);
                listPrintContent.add("关联业务单号：" + BillNo);
                printA4Lab(listPrintContent);
                listPrintContent.clear();
            }


            if (!StringUtil.isStringEmpty(adress) || !StringUtil.isStringEmpty(orderDate) || !StringUtil.isStringEmpty(linkMan) || !StringUtil.isStringEmpty(linkTel)) {
                listPrintContent.add("送货日期：" + orderDate);
                listPrintContent.add("客户联系人：" + linkMan);
                listPrintContent.add("联系电话：" + linkTel);
                printA4Lab(listPrintContent);

                printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "送货地址：" + adress + "\n");
            }


            // DetailList values are normalised to strings, as in printBill2.
            List<Map<String, Object>> dataList = new ArrayList<>();
            try {
                JSONArray array = billData.getJSONArray("DetailList");
                for (int i = 0; i < array.length(); i++) {
                    Map<String, Object> obj = new HashMap<>();
                    JSONObject itemObj = array.getJSONObject(i);
                    Iterator<String> keys = itemObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        obj.put(key, StringUtil.objectToDoubleString(itemObj.get(key)));
                    }
                    dataList.add(obj);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Five columns of 46, 14, 10, 10 and 8 bytes: product, code, count, pending count and
            // unit.
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2500\u252c\u2500\u2500\u2500\u2500\u2510\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);

            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "│"
                    + StringUtil.formatPrintStrTo("商品", 46, true)
                    + StringUtil.formatPrintStrTo("商品编号", 14, true)
                    + StringUtil.formatPrintStrTo("数量", 10, true)
                    + StringUtil.formatPrintStrTo("未出库数量", 10, true)
                    + StringUtil.formatPrintStrTo("单位", 8, true)
                    + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);

            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2524\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);


            // Both count columns are summed for the total row.
            double total_count = 0.0, total_all_count = 0.0;
            for (int i = 0; i < dataList.size(); i++) {
                Map<String, Object> item = dataList.get(i);

                String goodsname = BusiUtil.getValueFromMap(item, "ProductName");
                String form = BusiUtil.getValueFromMap(item, "ProductForm");
                String productCode = BusiUtil.getValueFromMap(item, "ProductCode");
                String productBarCode = BusiUtil.getValueFromMap(item, "BarCode");
                String propertyNames = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(item, "PropertyList"));

                if (BusiUtil.getProductType() == 3) {
                    propertyNames = "";
                }

                if (getIntent().hasExtra("IsModel")) {
                    goodsname += ((StringUtil
                            .isStringEmpty(form)) ? "" : "/" + form) + (StringUtil
                            .isStringEmpty(propertyNames) ? "" : propertyNames);
                } else {
                    goodsname += ((StringUtil
                            .isStringEmpty(form)) ? "" : "/" + form) + ((StringUtil
                            .isStringEmpty(propertyNames)) ? "" : "/" + propertyNames);
                }

                if (StringUtil.isStringNotEmpty(productBarCode)) {
                    goodsname = "【" + productBarCode + "】" + goodsname;
                }
                String count = item.get("IOCount").toString();
                String allCount = item.get("IONCount").toString();

                if ("1".equals(BusiUtil.getValueFromMap(item, "IsDecimal"))) {
                    count = StringUtil.doubleToStringForCount(StringUtil.strToDouble(count), UserLoginInfo.getInstances().getCountDecimalDigits());
                    allCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(allCount), UserLoginInfo.getInstances().getCountDecimalDigits());
                }

                total_count = StringUtil.add(StringUtil.strToDouble(count), total_count);
                total_all_count = StringUtil.add(StringUtil.strToDouble(allCount), total_all_count);

                String unit = "";
                if (item.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(item, "ProductUnitName"))) {
                    unit = item.get("ProductUnitName").toString();
                } else if (item.containsKey("UnitName")) {
                    unit = item.get("UnitName").toString();
                }


                BusiUtil.sleep(sleepInterval);

                // number of printed rows each column needs
                List<Integer> length = new ArrayList<>();
                try {
                    length.add(goodsname.getBytes("GBK").length % 46 > 0 ? (goodsname.getBytes("GBK").length / 46 + 1) : (goodsname.getBytes("GBK").length / 46));
                    length.add(productCode.getBytes("GBK").length % 14 > 0 ? (productCode.getBytes("GBK").length / 14 + 1) : (productCode.getBytes("GBK").length / 14));
                    length.add(count.getBytes("GBK").length % 10 > 0 ? (count.getBytes("GBK").length / 10 + 1) : (count.getBytes("GBK").length / 10));
                    length.add(allCount.getBytes("GBK").length % 10 > 0 ? (allCount.getBytes("GBK").length / 10 + 1) : (allCount.getBytes("GBK").length / 10));
                    length.add(unit.getBytes("GBK").length % 8 > 0 ? (unit.getBytes("GBK").length / 8 + 1) : (unit.getBytes("GBK").length / 8));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                int length1 = 0, length2 = 0;

                // Slicing follows printBill2's A4 rows: name and unit by printLenth windows, code
                // and counts by character index.
                for (int j = 1; j <= Collections.max(length); j++) {
                    String goodsname2 = "";
                    if (length.get(0) < j) {
                        goodsname2 = "";
                    } else {
                        goodsname2 = StringUtil.subString(goodsname, length1, length1 + StringUtil.printLenth(StringUtil.subString(goodsname, length1, length1 + 46), 46));
                        length1 += StringUtil.printLenth(StringUtil.subString(goodsname, length1, length1 + 46), 46);
                    }
                    String formNo = "";
                    if (length.get(1) < j) {
                        formNo = "";
                    } else if (length.get(1) == j) {
                        formNo = productCode.substring((j - 1) * 14);
                    } else {
                        formNo = productCode.substring((j - 1) * 14, j * 14);
                    }
                    String buyCount = "";
                    if (length.get(2) < j) {
                        buyCount = "";
                    } else if (length.get(2) == j) {
                        buyCount = count.substring((j - 1) * 10);
                    } else {
                        buyCount = count.substring((j - 1) * 10, j * 10);
                    }
                    String inCount = "";
                    if (length.get(3) < j) {
                        inCount = "";
                    } else if (length.get(3) == j) {
                        inCount = allCount.substring((j - 1) * 10);
                    } else {
                        inCount = allCount.substring((j - 1) * 10, j * 10);
                    }
                    String unitStr = "";
                    if (length.get(4) < j) {
                        unitStr = "";
                    } else {
                        unitStr = StringUtil.subString(unit, length2, length2 + StringUtil.printLenth(StringUtil.subString(unit, length2, length2 + 8), 8));
                        length2 += StringUtil.printLenth(StringUtil.subString(unit, length2, length2 + 8), 8);
                    }

                    boolean inFirst = false;
                    if (j == 1) {
                        inFirst = true;
                    } else {
                        inFirst = false;
                    }

                    printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + "│"
                            + StringUtil.formatPrintStrTo(goodsname2, 46, false)
                            + StringUtil.formatPrintStrTo(formNo, 14, inFirst)
                            + StringUtil.formatPrintStrTo(buyCount, 10, inFirst)
                            + StringUtil.formatPrintStrTo(inCount, 10, inFirst)
                            + StringUtil.formatPrintStrTo(unitStr, 8, inFirst)
                            + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
                }
                // Separators go only between products; the one after the loop precedes the total.
                if (i != dataList.size() - 1) {
                    printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                            + "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2524\n",
                            PrintDataBusiness.BYTE_COMMANDS[17]);
                }
            }

            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "\u251c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2500\u253c\u2500\u2500\u2500\u2500\u2524\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            String curCount = "" + StringUtil.getStockCount(StringUtil.doubleToStringForCount(total_count, UserLoginInfo.getInstances().getCountDecimalDigits()));
            String curMoney = "" + StringUtil.getStockCount(StringUtil.doubleToStringForCount(total_all_count, UserLoginInfo.getInstances().getCountDecimalDigits()));
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "│"
                    + StringUtil.formatPrintStrTo("合计", 46, true)
                    + StringUtil.formatPrintStrTo("", 14, true)
                    + StringUtil.formatPrintStrTo(curCount, 10, true)
                    + StringUtil.formatPrintStrTo(curMoney, 10, true)
                    + StringUtil.formatPrintStrTo("", 8, true)
                    + "\n", PrintDataBusiness.BYTE_COMMANDS[17]);
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4)
                    + "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2500\u2534\u2500\u2500\u2500\u2500\u2518\n",
                    PrintDataBusiness.BYTE_COMMANDS[17]);
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) +
                    StringUtil.formatPrintStr("经手人:" + clerk, 26) + StringUtil.formatPrintStr("业务日期:" + BusiDate, 25) + StringUtil.formatPrintStr("制单人:" + receiver, 26) + StringUtil.formatPrintStr("制单日期:" + printDate, 25) + '\n');


            // IORemark wraps as in printBill2.
            if (billData.has("IORemark")) {
                try {
                    String remark = "备注:" + billData.getString("IORemark");
                    int i = 0;
                    int maxLine = remark.getBytes("GBK").length % 100 > 0 ? (remark.getBytes("GBK").length / 100 + 1) : (remark.getBytes("GBK").length / 100);
                    for (int n = 1; n < maxLine; n++) {
                        String curStr = StringUtil.subString(remark, i, i + StringUtil.printLenth(StringUtil.subString(remark, i, i + 102), 102));
                        i += StringUtil.printLenth(StringUtil.subString(remark, i, i + 102), 102);
                        printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + curStr + "\n");
                    }
                    if (i < remark.length()) {
                        printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + remark.substring(i) + "\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + formatRepeatedPrintStr("-", 101));

            Date curDate = new Date(System.currentTimeMillis());
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String curTime = formatter.format(curDate);
            if (StringUtil.isStringNotEmpty(footer)) {
                for (String s : footer.split("\n")) {
                    printDataBusiness.send(StringUtil.formatPrintStr(" ", 4) + s);
                }
            }
            printDataBusiness.send("\n" + StringUtil.formatPrintStr(" ", 4) + "打印时间: " + curTime);
            printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[16]);
        }

        // Shared ending for both widths; any other width only runs this ending.
        printDataBusiness.sendPrintEnd(printPaperWidth);
        BusiUtil.sleep(sleepInterval);

        try {
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send(" \n");
            printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[20]);
        } catch (Exception e) {

        }

        // The 单号 prefix is stripped before the bill is marked with type "4".
        String BusiNo = BusiUtil.getValue(billData, "BusiNo");
        if (BusiNo.contains("单号")) {
            BusiNo = BusiNo.substring(3, BusiNo.length());
        }

        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "BusiId"), BusiNo, "4");
    }

	/**
	 * 打印借还
	 * @param reserveCount 默认打印份数
	 * @throws Exception 
	 */
	private void printBorrowReturn(int reserveCount) throws Exception{

		// reserveCount receives the paper width from printThread and goes to PrintBorrowReturnUtil
		// as a string.
		JSONObject printObject = new JSONObject();
		if(getIntent().hasExtra("PrintItemNames")) {
			try {
				printObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		PrintBorrowReturnUtil.printBorrowReturn(printDataBusiness, printObject, billData, sleepInterval, reserveCount + "");
	}

	/**
	 * 打印付款
	 * @param reserveCount 默认打印份数
	 * @throws Exception 
	 */
	private void printPay(int reserveCount) throws Exception{
	    
	    // Like printBorrowReturn, the width from printThread is passed on as a string.
	    JSONObject printObject = new JSONObject();
	    if(getIntent().hasExtra("PrintItemNames")) {
	        try {
	            printObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
	        } catch (JSONException e) {
	            e.printStackTrace();
	        }
	    }
	    PrintPayUtil.printPay(printDataBusiness, printObject, billData, sleepInterval, reserveCount + "");
	}

	/**
	 * 打印领用退回
	 * @param reserveCount 默认打印份数
	 * @throws Exception
	 */
	private void printLendReturn(int reserveCount) throws Exception{
		// Same pattern as printBorrowReturn, for PrintLendReturnUtil.
		JSONObject printObject = new JSONObject();
		if(getIntent().hasExtra("PrintItemNames")) {
			try {
				printObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		PrintLendReturnUtil.printLendReturn(printDataBusiness, printObject, billData, sleepInterval, reserveCount + "");
	}

	// Repair and installation layouts through PrintRepairUtil: 110, 80, otherwise 58. printThread
	// sends type 41 here and type 40 to printByPaperWidth.
	private void printInstall(int itemWidth) throws Exception{
		JSONObject printObject = new JSONObject();
		if(getIntent().hasExtra("PrintItemNames")) {
			try {
				printObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if(110 == itemWidth){
			PrintRepairUtil.printInstall110(printDataBusiness, printObject, billData, sleepInterval);
		}else if(80 == itemWidth){
			PrintRepairUtil.printInstall80(printDataBusiness, printObject, billData, sleepInterval);
		}else{
			PrintRepairUtil.printInstall58(printDataBusiness, printObject, billData, sleepInterval);
		}
	}

	// Writes an operation log through CommonBusiness for bill types 1 to 10; other types, or an
	// empty second argument, log nothing. printThread passes the bill id first and the bill number
	// second.
	private void insertPrintLog(String billCode, String jsonStr) {
		if (StringUtil.isStringNotEmpty(jsonStr)) {
			switch (printType) {
				case 1:
					new CommonBusiness(baseAct).insertLog("2", "打印销售单：", billCode, jsonStr, "");
					break;
				case 2:
					new CommonBusiness(baseAct).insertLog("3", "打印销售退货单：", billCode, jsonStr, "");
					break;
				case 3:
					new CommonBusiness(baseAct).insertLog("4", "打印进货单：", billCode, jsonStr, "");
					break;
				case 4:
					new CommonBusiness(baseAct).insertLog("5", "打印进货退货单：", billCode, jsonStr, "");
					break;
				case 5:
					new CommonBusiness(baseAct).insertLog("12", "打印入库单：", billCode, jsonStr, "");
					break;
				case 6:
					new CommonBusiness(baseAct).insertLog("13", "打印出库单：", billCode, jsonStr, "");
					break;
				case 7:
					new CommonBusiness(baseAct).insertLog("17", "打印收款单：", billCode, jsonStr, "");
					break;
				case 8:
					new CommonBusiness(baseAct).insertLog("18", "打印付款单：", billCode, jsonStr, "");
					break;
				case 9:
					// The type 9 title depends on product type 51 outside the household app.
					String titlea;
					if (BusiUtil.getProductType() == 51 && !BusiUtil.isHouseholdApp()) {
						titlea = "打印门店预订";
					} else {
						titlea = "打印销售预订";
					}
					new CommonBusiness(baseAct).insertLog("41", titlea + "：", billCode, jsonStr, "");
					break;
				case 10:
					new CommonBusiness(baseAct).insertLog("40", "打印进货预订：", billCode, jsonStr, "");
					break;
			}
		}
	}
	// Label printing on SDK printers. Templates 1 and 2 belong to the PrinterInstance path, so
	// here they clear the cached label printer and are refused.
	private void printToDevice(BluetoothDevice device) {
		if (templateType == 1
                || templateType == 2) {
			pendingDevice = null;
			//清除默认标签打印机
			BusiUtil.setSharedPreferencesValue(baseContext, suffix + "LabelPrintIpAddress", "");
			//清除默认标签打印机
			BusiUtil.setSharedPreferencesValue(baseContext, suffix + "LabelPrintName", "");

			AndroidUtil.showToastMessage(this, "该模板暂不支持此类型打印机", Toast.LENGTH_SHORT);
		} else {
			if (device != null) {
			    // A printer that passes isPTSDKPrint is reopened when nothing or another printer
			    // is connected, and printed at once with the state read right after the open.
			    if(BusiUtil.isPTSDKPrint(device.getName())){
    				//先判断打印机是否连接上并打开端口
    				if(!JCPrinter.isPrinterConnected() || !JCPrinter.getLPAPIInstance().getPrinterName().equals(device.getName())){//打印机没打开，则立刻打开
    					JCPrinter.openPrinter(device.getName());
    				}
    				printLabels(JCPrinter.isPrinterConnected(), device);
			    }else if(BusiUtil.isAMSDKPrint(device.getName())){
			        // isAMSDKPrint printers print at once when already connected to the same name;
			        // otherwise connectAction 1 waits for aimoConnectListener.
			        if(com.module.mprinter.PrinterInfo.isConnect() && com.module.mprinter.PrinterInfo.getName().equals(device.getName())){
			            printLabels(true, device);
			        } else {
                        connectAction = 1;

                        Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                        PrinterKit.connect(device.getName());
                    }
                }else if(BusiUtil.isYP1Print(device.getName())){
			        // isYP1Print printers compare addresses instead; otherwise connectAction 1
			        // waits for onPrinterConState.
			        if(ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected
                            && ypsdk.getPrinterInfo().getAddress().equals(device.getAddress())){
                        printLabels(true, device);
                    } else {
                        connectAction = 1;
                        Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                        ypsdk.openPrinterByAddress(device.getAddress());
                    }
                }
			}
		}
	}

    /**
     * 打印标签
     *
     * @param isConnected 是否已连接
     */
    private void printLabels(boolean isConnected, BluetoothDevice bluetoothDevice) {
        // Without a connection only a failure toast appears. Size and colour captions come from
        // jsonArrayForProperty at sizeId − 1 and colorId − 1; a missing entry leaves them empty.
        if (isConnected) {
            String sizeName = "";
            String colorName = "";
            try {
                sizeName = jsonArrayForProperty.getJSONObject(sizeId - 1).getString("ColumnShowName");
                colorName = jsonArrayForProperty.getJSONObject(colorId - 1).getString("ColumnShowName");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Recorded before printing, so the last label printer used is known.
            LasePrinterForLabel = bluetoothDevice;
            LabelPrintModel labelPrintModel = new LabelPrintModel();
            // Preview prints use fixed sample data for each template and print one copy. The
            // preview's switches decide the optional fields of templates 11 to 14: index 0 name, 1
            // spec, 2 attribute, 3 price.
            if ("LabelPrintPreviewActivityTag".equals(sourceTag) && labelPrintFields != null) {
                Map<String, String> dataMap = new HashMap<>();
                dataMap.put("BARCODE", "6988888");
                String sendData = "";
                String price = "";
                if (templateType == 3) {
                    dataMap.put("NAME", "品名：雪花勇闯天涯啤酒");
                    dataMap.put("DATE", "日期：");
                    sendData = "品名：雪花勇闯天涯啤酒\n日期：";
                } else if (templateType == 4) {
                    dataMap.put("NAME", "品名：雪花勇闯天涯啤酒");
                    dataMap.put("PRICE", "价格：5.00/瓶");
                    sendData = "品名：雪花勇闯天涯啤酒\n价格：5.00/瓶";
                } else if (templateType == 5 || templateType == 8) {
                    dataMap.put("NAME", "品名:阿玛尼衬衫");
                    dataMap.put("NO", "货号：88888888");
                    dataMap.put("PRICE", "价格：100.00元/件");
                    dataMap.put("SIZE", sizeName + "：属性值");
                    dataMap.put("COLOR", colorName + "：属性值");
                    sendData = "品名:阿玛尼衬衫" + "\n" + "货号：88888888" + "\n" + sizeName + "：属性值" + "\n" + colorName + "：属性值" + "\n" + "价格:100.00元/件";

                } else if (templateType == 6) {
                    dataMap.put("NAME", "品名：阿玛尼衬衫");
                    dataMap.put("NO", "货号：88888888");
                    dataMap.put("PRICE", "价格：100.00元/件");
                    dataMap.put("SIZE", sizeName + "：属性值");
                    sendData = "品名:阿玛尼衬衫" +
                            "\n" +
                            "货号：88888888" +
                            "\n" +
                            sizeName + "：属性值" +
                            "\n" +
                            "价格:100.00元/件";
                } else if (templateType == 7) {
                    sendData = "t63DiningTable金菱3589-4雪花白+双1065白纹龙面,配t63加大脚2.1*1.1";
                    price = "0.3立方，每个一件\n$200.00/SET";
                } else if (templateType == 9) {
                    dataMap.put("NAME", "品名：钻戒");
                    dataMap.put("FORM", "规格：1克拉");
                    dataMap.put("PRICE", "价格：¥10000.00");
                } else if (templateType == 10) {
                    dataMap.put("NAME", "品名：翡翠手镯");
                    dataMap.put("FORM", "规格：贵妃镯");
                    dataMap.put("HOME", sizeName + "：属性值");
                    dataMap.put("PRICE", "价格：¥1000.00");
                } else if (templateType == 11 || templateType == 12) {
                    dataMap.put("BARCODE", "SP20201127000");
                    dataMap.put("NAME", "阿玛尼衬衫夏季新款");
                    if (labelPrintFields.get(1)) {
                        dataMap.put("FORM", "规格：无");
                    }
                    if (labelPrintFields.get(2)) {
                        dataMap.put("HOME", "属性：浅蓝，L");
                    }
                    if (labelPrintFields.get(3)) {
                        dataMap.put("PRICE", "零售价：¥180.00");
                    }
                    // 是否展示演示标签
                    dataMap.put("IsDemo", "1");
                } else if (templateType == 13) {
                    dataMap.put("BARCODE", "6988888");
                    if (labelPrintFields.get(0)) {
                        dataMap.put("NAME", "雪花勇闯天涯啤酒");
                    }
                    dataMap.put("FORM", "");
                    if (labelPrintFields.get(2)) {
                        dataMap.put("HOME", "原木箱装/250ml");
                    }
                    if (labelPrintFields.get(3)) {
                        dataMap.put("PRICE", "¥10.00/箱");
                    }
                    // 是否展示演示标签
                    dataMap.put("IsDemo", "1");
                } else if (templateType == 14) {
                    dataMap.put("BARCODE", "SP20201127000");
                    dataMap.put("NAME", "阿玛尼衬衫夏季新款");
                    if (labelPrintFields.get(1)) {
                        dataMap.put("FORM", "规格：无");
                    }
                    if (labelPrintFields.get(2)) {
                        dataMap.put("HOME", "属性：浅蓝，L");
                    }
                    // 是否展示演示标签
                    dataMap.put("IsDemo", "1");
                }

                // Printer choice: template 7 goes through printText on the IDzPrinter SDK.
                // Template 14 is refused on printers that do not pass isPTSDKPrint. Otherwise
                // AMPrinter, YP1Printer or JCPrinter is chosen by name.
                if (templateType == 7) {
                    printText(sendData, "", price, "SP12345678901A", 1, templateType);
                } else if (templateType == 14 && !BusiUtil.isPTSDKPrint(bluetoothDevice.getName())) {
                    AndroidUtil.showToastMessage(baseContext, "该模板暂不支持该打印机", Toast.LENGTH_SHORT);
                } else if (BusiUtil.isAMSDKPrint(bluetoothDevice.getName())) {
                    AMPrinter.printResources(templateType, dataMap, 1, bluetoothDevice.getName());
                } else if (BusiUtil.isYP1Print(bluetoothDevice.getName())) {
                    YP1Printer.printResources(templateType, dataMap, 1, bluetoothDevice.getName(), true);
                } else {
                    JCPrinter.printResources(templateType, dataMap, printCallback, 1, bluetoothDevice.getName());
                }
            } else {
                // Templates 11 and 12 need a QR image for each product before printing. count is a
                // one-element array so the request callbacks can share and increment it. When it
                // reaches labelPrintModels.size(), the images are downloaded and printed.
                if (11 == templateType || 12 == templateType) {
                    Map<String, String> dataMap = new HashMap<>();
                    boolean isOpenProductUrl = false;
                    // The mini-program image is used for product type 51 with the app mall open,
                    // and for every other product type. Otherwise a short product URL is fetched
                    // and turned into a QR image.
                    if ((51 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenAppMall()) || 51 != BusiUtil.getProductType()) {
                        isOpenProductUrl = true;
                    }
                    int count[] = {0};
                    for (int a = 0; a < labelPrintModels.size(); a++) {
                        // A product already in dataMap is counted without a new request.
                        if (dataMap.containsKey(labelPrintModels.get(a).getProductId().toLowerCase())) {
                            count[0] = count[0] + 1;
                            if (count[0] == labelPrintModels.size()) {
                                downloadProductImages(dataMap, bluetoothDevice);
                            }
                        } else {
                            if (isOpenProductUrl) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("ProductId", labelPrintModels.get(a).getProductId());
                                    jsonObject.put("IsShowRecommendProduct", "0");
                                    jsonObject.put("IsShowShopInfo", "0");
                                    jsonObject.put("IsTransparent", "0");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // MiniProgramImgCallback gets the shared map, index, counter and
                                // device; onQrCodeResponse below takes the same values.
                                AsyncRequestUtil.getInstance().request(
                                        new MiniProgramImgCallback(this, dataMap, a, count, bluetoothDevice),
                                        jsonObject, "User/Product/SelectProductMiniProgramImgV2");
                            } else {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("Id", labelPrintModels.get(a).getProductId());
                                    jsonObject.put("Type", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // num keeps the index for the nested callbacks, because the loop
                                // variable a is not effectively final.
                                int num = a;
                                // Two chained requests: GetShareShortUrl returns ShortUrl, then
                                // GetProductQRCodeImg returns QRCodeImageUrl, which is stored
                                // under the lowercase product id.
                                AsyncRequestUtil.getInstance().request(response -> {
                                    String shortUrl = response.getJSONObject("Data").getString("ShortUrl");

                                    JSONObject jsonObjectShortUrl = new JSONObject();
                                    try {
                                        jsonObjectShortUrl.put("ProductUrl", shortUrl);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    AsyncRequestUtil.getInstance().request(qrCodeResponse -> {
                                        JSONObject data = qrCodeResponse.getJSONObject("Data");
                                        dataMap.put(labelPrintModels.get(num).getProductId().toLowerCase(), data.getString("QRCodeImageUrl"));
                                        count[0] = count[0] + 1;
                                        if (count[0] == labelPrintModels.size()) {
                                            downloadProductImages(dataMap, bluetoothDevice);
                                        }
                                    }, jsonObjectShortUrl, "User/Common/GetProductQRCodeImg");
                                }, jsonObject, "User/Product/GetShareShortUrl");
                            }
                        }
                    }
                } else {
                    // Other templates print each model directly, each with its own copy count.
                    for (int a = 0; a < labelPrintModels.size(); a++) {
                        Map<String, String> dataMap = new HashMap<>();
                        String colorValue = "";
                        // colorId and sizeId choose among the five product properties; an id
                        // outside 1 to 5 leaves the value empty.
                        if (colorId == 1) {
                            colorValue = labelPrintModels.get(a).getProductProperty1();
                        } else if (colorId == 2) {
                            colorValue = labelPrintModels.get(a).getProductProperty2();
                        } else if (colorId == 3) {
                            colorValue = labelPrintModels.get(a).getProductProperty3();
                        } else if (colorId == 4) {
                            colorValue = labelPrintModels.get(a).getProductProperty4();
                        } else if (colorId == 5) {
                            colorValue = labelPrintModels.get(a).getProductProperty5();
                        }

                        String sizeValue = "";
                        if (sizeId == 1) {
                            sizeValue = labelPrintModels.get(a).getProductProperty1();
                        } else if (sizeId == 2) {
                            sizeValue = labelPrintModels.get(a).getProductProperty2();
                        } else if (sizeId == 3) {
                            sizeValue = labelPrintModels.get(a).getProductProperty3();
                        } else if (sizeId == 4) {
                            sizeValue = labelPrintModels.get(a).getProductProperty4();
                        } else if (sizeId == 5) {
                            sizeValue = labelPrintModels.get(a).getProductProperty5();
                        }
                        String productName = labelPrintModels.get(a).getProductName();
                        // Templates 3 and 4 cut the name to its first 15 characters.
                        if (templateType == 3 || templateType == 4) {
                            if (productName.length() > 15) {
                                productName = productName.substring(0, 15);
                            }
                        }
                        String sendData = "";
                        String price = "";
                        String productForm = "";

                        if (templateType == 3) {
                            dataMap.put("NAME", "品名：" + productName);
                            dataMap.put("DATE", "日期：");
                            sendData = "品名：" + productName + "\n日期：";
                        } else if (templateType == 4) {
                            dataMap.put("NAME", "品名：" + productName);
                            dataMap.put("PRICE", "价格：" + labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName());
                            sendData = "品名：" + productName + "\n价格：" + labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName();
                        } else if (templateType == 5 || templateType == 8) {
                            dataMap.put("NAME", "品名：" + productName);
                            dataMap.put("NO", "货号：" + labelPrintModels.get(a).getProductCode());
                            dataMap.put("PRICE", "价格：" + labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName());
                            dataMap.put("SIZE", sizeName + "：" + sizeValue);
                            dataMap.put("COLOR", colorName + "：" + colorValue);
                            sendData = "品名：" +
                                    productName +
                                    "\n" +
                                    "货号:" +
                                    labelPrintModels.get(a).getProductCode() +
                                    "\n" +
                                    sizeName + "：" +
                                    sizeValue +
                                    "\n" +
                                    sizeName + "：" +
                                    colorValue +
                                    "\n" +
                                    "价格：" +
                                    labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName();
                        } else if (templateType == 6) {
                            dataMap.put("NAME", "品名：" + productName);
                            dataMap.put("NO", "货号：" + labelPrintModels.get(a).getProductCode());
                            dataMap.put("PRICE", "价格：" + labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName());
                            dataMap.put("SIZE", sizeName + "：" + sizeValue);
                            sendData = "品名：" +
                                    productName +
                                    "\n" +
                                    "货号:" +
                                    labelPrintModels.get(a).getProductCode() +
                                    "\n" +
                                    sizeName + "：" +
                                    sizeValue +
                                    "\n" +
                                    "价格：" +
                                    labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName();
                        } else if (templateType == 7) {
                            sendData = productName;
                            productForm = StringUtil.isStringNotEmpty(labelPrintModels.get(a).getProductForm()) ? "\n" + labelPrintModels.get(a).getProductForm() : "";
                            // Template 7 drops the first character of getSalePrice and puts "$" in
                            // front. Example: "¥12.50" with unit 件 gives "\n$12.50/件\n".
                            price = "\n$" + labelPrintModels.get(a).getSalePrice().substring(1, labelPrintModels.get(a).getSalePrice().length()) + "/" + labelPrintModels.get(a).getProductUnitName() + "\n";
                        } else if (templateType == 9) {
                            dataMap.put("NAME", "品名:" + productName);
                            dataMap.put("FORM", "规格:" + labelPrintModels.get(a).getProductForm());
                            dataMap.put("PRICE", "价格:" + labelPrintModels.get(a).getSalePrice());
                        } else if (templateType == 10) {
                            dataMap.put("NAME", "品名:" + productName);
                            dataMap.put("FORM", "规格：" + labelPrintModels.get(a).getProductForm());
                            dataMap.put("HOME", sizeName + "：" + sizeValue);
                            dataMap.put("PRICE", "价格:" + labelPrintModels.get(a).getSalePrice());
                        } else if (templateType == 13) {
                            dataMap.put("NAME", productName);
                            dataMap.put("FORM", labelPrintModels.get(a).getProductForm());
                            dataMap.put("HOME", labelPrintModels.get(a).getProductAttrExce());
                            dataMap.put("PRICE", labelPrintModels.get(a).getSalePrice() + "/" + labelPrintModels.get(a).getProductUnitName());
                        } else if (templateType == 14) {
                            dataMap.put("NAME", productName);
                            // Template 14 shows the spec and attribute only when the Field4 and
                            // Field5 int extras are 1; empty values print as 无.
                            int pos = getIntent().getIntExtra("Field4", 0);
                            if (1 == pos) {
                                dataMap.put("FORM", "规格：" + (StringUtil.isStringNotEmpty(labelPrintModels.get(a).getProductForm()) ? labelPrintModels.get(a).getProductForm() : '无'));
                            }
                            pos = getIntent().getIntExtra("Field5", 0);
                            if (1 == pos) {
                                dataMap.put("HOME", "属性：" + (StringUtil.isStringNotEmpty(labelPrintModels.get(a).getProductAttrExce()) ? labelPrintModels.get(a).getProductAttrExce() : '无'));
                            }
                        }

                        // For every template the barcode text comes from LabelPrint60.
                        LabelPrint60 labelPrint60 = new LabelPrint60(labelPrintModels.get(a));
                        dataMap.put("BARCODE", labelPrint60.getBarCodeStr(labelPrintModels.get(a)));

                        if (templateType == 7) {
                            printText(sendData, productForm, price, labelPrint60.getBarCodeStr(labelPrintModels.get(a)), labelPrintModels.get(a).getPrintCount(), templateType);
                        } else if (templateType == 14 && !BusiUtil.isPTSDKPrint(bluetoothDevice.getName())) {
                            AndroidUtil.showToastMessage(baseContext, "该模板暂不支持该打印机", Toast.LENGTH_SHORT);
                        } else if (BusiUtil.isAMSDKPrint(bluetoothDevice.getName())) {
                            AMPrinter.printResources(templateType, dataMap, labelPrintModels.get(a).getPrintCount(), bluetoothDevice.getName());
                        } else if (BusiUtil.isYP1Print(bluetoothDevice.getName())) {
                            // YP1Printer is told which label is the last of the batch.
                            YP1Printer.printResources(templateType, dataMap, labelPrintModels.get(a).getPrintCount(), bluetoothDevice.getName(), (a == labelPrintModels.size() - 1));
                        } else {
                            JCPrinter.printResources(templateType, dataMap, printCallback, labelPrintModels.get(a).getPrintCount(), bluetoothDevice.getName());
                        }

                    }
                }

            }
        } else {
            // Reached when the caller reports no connection.
            AndroidUtil.showToastMessage(BluetoothActivity.this, "连接打印机失败", Toast.LENGTH_SHORT);
        }

    }

    // Decides where a bill print goes. With Bluetooth off in list mode it stops. Some type and
    // WidthType pairs, and types 1, 9, 13 and 14 outside templates, go to another print activity.
    // Everything else connects here in list mode and reaches onConnectResult directly or through
    // connectAction 2; cloud mode calls onConnectResult(true). device is null in cloud mode, so
    // the ternaries use billCode and sleepInterval.
    private void startPrintToDevice(BluetoothDevice device) {
            if (!bluetoothBusiness.isOpen() && connectMode == 0) {
                AndroidUtil.showToastMessage(this, "系统蓝牙已关闭，无法连接打印设备", 1);
                return;
            } else {
                // Sale bills (type 1) at WidthType 110, 58, 80 or 888 print on
                // PrintImmediately110Activity.
                if (("110".equals(getIntent().getStringExtra("WidthType"))
                        || "58".equals(getIntent().getStringExtra("WidthType"))
                        || "80".equals(getIntent().getStringExtra("WidthType"))
                        || "888".equals(getIntent().getStringExtra("WidthType"))) && 1 == printType) {
                    Intent intent = new Intent(this, PrintImmediately110Activity.class);
                    // The bill goes as a sticky PrintEvent while PrintData is sent empty; in this
                    // class that pair makes initData keep the event's bill.
                    EventBus.getDefault().postSticky(new PrintEvent(billData));
                    intent.putExtra("PrintData", "");
                    intent.putExtra("Type", "" + printType);
                    intent.putExtra("WidthType", getIntent().getStringExtra("WidthType"));
                    intent.putExtra("ShareMiniUrl", getIntent().getStringExtra("ShareMiniUrl"));
                    intent.putExtra("ShopMiniUrl", getIntent().getStringExtra("ShopMiniUrl"));

                    intent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                    intent.putExtra("IsModel", getIntent().getStringExtra("IsModel"));
                    // In list mode the tapped device supplies PrintIP and DeviceName; in cloud
                    // mode billCode and sleepInterval do.
                    intent.putExtra("PrintIP", connectMode == 0 ? device.getAddress() : billCode);
                    intent.putExtra("DeviceName", connectMode == 0 ? device.getName() : sleepInterval);
                    startActivity(intent);

                    return;
                }

                // Types 9, 13 and 14 at WidthType 58, 80, 1 or 2 go to the same screen. These
                // three blocks differ only in the type and in the mini-program URLs sent for type
                // 1.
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
                    intent.putExtra("PrintIP", connectMode == 0 ? device.getAddress() : billCode);
                    intent.putExtra("DeviceName", connectMode == 0 ? device.getName() : sleepInterval);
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
                    intent.putExtra("PrintIP", connectMode == 0 ? device.getAddress() : billCode);
                    intent.putExtra("DeviceName", connectMode == 0 ? device.getName() : sleepInterval);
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
                    intent.putExtra("PrintIP", connectMode == 0 ? device.getAddress() : billCode);
                    intent.putExtra("DeviceName", connectMode == 0 ? device.getName() : sleepInterval);
                    startActivity(intent);

                    return;
                }

                // The remaining sales-type bills outside templates. A given image URL goes to the
                // 110 screen. WidthType 8 to 14 first fetches the server image and then opens the
                // 110 screen on the UI thread. Anything else opens the
                // PrintImmediatelyActivity_Action screen with the bill and its print options.
                if ((1 == printType || 14 == printType || 9 == printType || 13 == printType) && !getIntent().hasExtra("IsModel")) {
                    Intent familyIntent;
                    if (getIntent().hasExtra("PrintImageUrl") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintImageUrl"))) {
                        familyIntent = new Intent(this, PrintImmediately110Activity.class);
                        familyIntent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                        familyIntent.putExtra("PrintImageUrl", getIntent().getStringExtra("PrintImageUrl"));
                    } else {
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
                                // The activity starts inside the response, on the UI thread; this
                                // method returns right away.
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
                                                familyIntent1.putExtra("PrintIP", connectMode == 0 ? device.getAddress() : billCode);
                                                familyIntent1.putExtra("DeviceName", connectMode == 0 ? device.getName() : sleepInterval);
                                                startActivity(familyIntent1);
                                            });
                                        }, error ->
                                        {
                                            runOnUiThread(() -> AndroidUtil.showToast("打印失败"));
                                        }, iData
                                        , "User//Print/GetPrintReportImage");

                            } catch (Exception e) {
                                // PrintIP and DeviceName follow connectMode, as in the branches
                                // above.
                                return;
                            }
                            return;
                        }
                        // Without billData only the BusiId extra is passed.
                        familyIntent = new Intent(WiseActions.PrintImmediatelyActivity_Action);
                        if (billData != null) {
                            EventBus.getDefault().postSticky(new PrintEvent(billData));
                            familyIntent.putExtra("PrintData", "");
                        } else {
                            familyIntent.putExtra("BusiId", BusiUtil.getValueFromIntent(getIntent(), "BusiId"));
                        }
                        // Templates send IsModel as a boolean and skip the item settings.
                        if (getIntent().hasExtra("IsModel")) {
                            familyIntent.putExtra("IsModel", true);
                        } else {
                            familyIntent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                        }
                        if (getIntent().hasExtra("PrintSize")) {
                            familyIntent.putExtra("PrintSize", getIntent().getIntExtra("PrintSize", 80));
                        }
                        familyIntent.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
                        familyIntent.putExtra("Type", "" + printType);
                        familyIntent.putExtra("FontSizeEnlarge", fontSizeEnlarge);
                        //A4
                        if (getIntent().hasExtra("A4")) {
                            // A4 prints pass the header and footer strings on with their "%&&*"
                            // separators unchanged.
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

                    // The printer identity comes from the tapped device in list mode and from
                    // billCode and sleepInterval in cloud mode.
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
                // Direct printing: printDataBusiness gets the device, and the way to connect
                // depends on the printer's SDK.
                if (connectMode == 0) {//普通模式
                    printDataBusiness.setDevice(device);
                    String ip = device.getAddress();
                    boolean connect;
                    if (BusiUtil.isPTSDKPrint(device.getName())) {
                        // Reopens when nothing or another printer name is connected; the state is
                        // read right after the open.
                        if (!JCPrinter.isPrinterConnected() || !JCPrinter.getLPAPIInstance().getPrinterName().equals(device.getName())) {
                            JCPrinter.openPrinter(device.getName());
                        }
                        connect = JCPrinter.isPrinterConnected();
                        onConnectResult(connect, device);
                    } else if (BusiUtil.isYP1Print(device.getName())) {
                        if (ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected
                                && ypsdk.getPrinterInfo().getAddress().equals(device.getAddress())) {
                            connect = true;
                            onConnectResult(connect, device);
                        } else {
                            Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                            // Asynchronous connect: onPrinterConState continues with
                            // onConnectResult when connectAction is 2.
                            connectAction = 2;
                            ypsdk.openPrinterByAddress(device.getAddress());
                            return;
                        }
                    } else if (BusiUtil.isAMSDKPrint(device.getName())) {
                        if (com.module.mprinter.PrinterInfo.isConnect() && com.module.mprinter.PrinterInfo.getName().equals(device.getName())) {
                            connect = true;
                            onConnectResult(connect, device);
                        } else {
                            // Same pattern for PrinterKit, with aimoConnectListener continuing the
                            // print.
                            connectAction = 2;
                            Toast.makeText(baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                            PrinterKit.connect(device.getName());
                            return;
                        }
                    } else {
                        // Other printers connect through printDataBusiness.connect on the address,
                        // and its boolean decides success.
                        connect = printDataBusiness.connect(ip);
                        onConnectResult(connect, device);

                    }
                } else {//标签打印模式
                    // In cloud mode no device is connected here, and printing starts at once.
                    onConnectResult(true, device);
                }
            }

    }

    //按 80 或 58 纸宽打印采购单
    private void printBuyReceipt(int dataType) throws Exception{
        // Purchase receipts: 80 uses PrintBuyUtil's wide layout, and any other width the 58
        // layout.
        JSONObject result = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                result = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (80 == dataType) {
            PrintBuyUtil.printBuy80(printDataBusiness, result, billData, sleepInterval);
        } else {
            PrintBuyUtil.printBuy58(printDataBusiness, result, billData, sleepInterval);
        }
    }

    // Routes a label printer that is not an SDK printer to connectPrinter. Bluetooth must be on,
    // and only templates 1 and 2 are supported. Other templates clear the cached label printer and
    // are refused. A set isConnected flag is cleared before connectPrinter, which reuses an open
    // connection.
    private void disconnectPrinter(BluetoothDevice device){
        if (!bluetoothBusiness.isOpen()) {  //ble已关闭
            AndroidUtil.showToast("系统蓝牙已关闭，无法连接打印设备");
            return;
        }
        // Templates other than 1 and 2 also clear mDevice and the saved label printer keys.
        if(templateType != 1 && templateType != 2){//非标签打印
            mDevice = null;
            BusiUtil.setSharedPreferencesValue(baseContext, suffix + "LabelPrintIpAddress", "");
            BusiUtil.setSharedPreferencesValue(baseContext, suffix + "LabelPrintName", "");
            AndroidUtil.showToastMessage(BluetoothActivity.this,"该模板暂不支持此类型打印机", Toast.LENGTH_SHORT);
            return;
        }
        // Either way connectPrinter runs next; the flag only decides whether the old instance is
        // closed first.
        if (isConnected) {
            LogUtil.i("BluetoothActivity", "isConnected为true,并且mLabelPrinterInstance为null");
            isConnected = false;
            connectPrinter();
            return;
        }else if (mLabelPrinterInstance != null) {
            mLabelPrinterInstance.closeConnection();
            mLabelPrinterInstance = null;
            isConnected = false;
            LogUtil.d("BluetoothActivity", "isConnected为false,并且mLabelPrinterInstance不为null");
        }
        connectPrinter();
    }

    // Continues after a connect attempt. On success in list mode it remembers the device and
    // overwrites billCode and sleepInterval with its address and name, which printThread's helpers
    // then read. It shows the spinner for SDK printers and image prints, then starts printThread.
    // Failure shows an alert with retry hints.
    private void onConnectResult(boolean result, BluetoothDevice device) {
        if (result) {
            if (connectMode == 0) {//连接为普通模式
                tempDevice = device;

                // From here on billCode holds the address and sleepInterval the name of the
                // connected device.
                billCode = device.getAddress();
                sleepInterval = tempDevice.getName();
                // The spinner is shown only for SDK label printers and for image prints; it is
                // hidden by their completion callbacks.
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
                // printThread can be started once, so this branch must run at most once per
                // screen.
                printThread.start();
            } else {
                printThread.start();
            }
        } else {
            // The alert advises waiting if the printer is busy, or restarting it.
            alert("设备连接失败！\n1.若打印设备被占用，请稍候再试\n2.若打印设备未占用，请重启打印设备");
        }
    }

    //二维码地址请求的回调，全部返回后开始打印
    public void onQrCodeResponse(Map printMap, int i, int[] isoTypeCodeFour, BluetoothDevice mDevice, JSONObject data) throws JSONException {
        // Stores this product's QRCodeImageUrl under its lowercase id and counts the reply. The
        // last reply prints every label with printLabelResources, which receives the URLs
        // themselves rather than downloaded files.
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
        // Builds one label per model with IsDemo "0". The Field4, Field5 and Field6 extras switch
        // the spec, attribute and retail price on.
        for (int i = 0; i < labelPrintModels.size(); i++) {
            Map printMap2 = new HashMap();
            String productName = labelPrintModels.get(i).getProductName();
            LabelPrint60 labelPrint60 = new LabelPrint60(labelPrintModels.get(i));
            String barCode = labelPrint60.getBarCodeStr(labelPrintModels.get(i));
            printMap2.put("BARCODE", barCode);
            printMap2.put("NAME", productName);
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
            // ImageUrlLocalPath is looked up under the lowercase product id, the same key used to
            // fill the map.
            printMap2.put("ImageUrlLocalPath", printMap.get(labelPrintModels.get(i).getProductId().toLowerCase()));
            //AM设备，打印二维码的逻辑
            if(BusiUtil.isAMSDKPrint(mDevice.getName())){
                AMPrinter.printResources(templateType, printMap2, expectPrintCount, mDevice.getName());
            }else if (BusiUtil.isYP1Print(mDevice.getName())){//YP1
                YP1Printer.printResources(templateType, printMap2, expectPrintCount, mDevice.getName(), i == labelPrintModels.size() - 1);
            }else{//jc设备，打印二维码的逻辑
                JCPrinter.printResources(templateType, printMap2, printCallback, expectPrintCount, mDevice.getName());
            }

        }
    }

    // Borrow receipts pass the width to PrintBorrowUtil as a string.
    private void printBorrowReceipt(int dataType) throws Exception{
        JSONObject result = new JSONObject();
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                result = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        PrintBorrowUtil.printBorrow(printDataBusiness, result, billData, sleepInterval, dataType + "");
    }

    // Prints two values on one row: the first padded to width GBK bytes, the second after it.
    // Nothing prints when both are empty; with only the first, it is still padded. Example: ("A",
    // "B", 5) sends "A    B\n".
    private void sendFormattedLine(String billno, String date, int width) {
        if (StringUtil.isStringNotEmpty(billno) || StringUtil.isStringNotEmpty(date)) {
            String strTitle = "";
            if (StringUtil.isStringNotEmpty(billno)) {
                strTitle = formatPrintStr(billno, width);
            }
            if (StringUtil.isStringNotEmpty(date)) {
                printDataBusiness.send(strTitle + date + "\n");
            } else {
                printDataBusiness.send(strTitle + "\n");
            }

        }

    }

    // Sends the text as its own row only when it is non-empty.
    private void sendLine(String title) {
        if (StringUtil.isStringNotEmpty(title)) {
            printDataBusiness.send(title + "\n");
        }

    }

    /**
     * 物流打印
     *
     * @throws JSONException
     */
    private void printShippingInfo(String clientTitle, String clientName, String receiptTitle,
                                   String beginCreateDate, String receiptTitle3, String createDate,
                                   String accountTitle, String accountAmt, String createDateTitle,
                                   String warehouseName, String isLogistic, int logisticsCode, String printTitle) throws JSONException {
        // printBill passes these values in order: discount, tax, other fee, rounding-off, account
        // name, payable, deduction, paid, debt, remark, deposit, paper width and red packet.
        BusiUtil.sleep(sleepInterval);

        // The discount and tax row comes first, then the red-packet line when present.
        sendFormattedLine(clientTitle, clientName, 26);
        if (StringUtil.isStringNotEmpty(printTitle)) {
            sendLine(printTitle);
        }


        // Other fee shares a row with rounding-off, then payable shares a row with deduction.
        sendFormattedLine(receiptTitle, beginCreateDate, 26);

        sendFormattedLine(createDate, accountTitle, 26);

        JSONArray accountListArray = null;
        if (billData.has("AccountList")) {
            accountListArray = billData.getJSONArray("AccountList");
        }
        // Without an AccountList the account name and the paid amount share a row; with one, each
        // account prints with its amount and the paid amount follows alone.
        if (accountListArray == null || accountListArray.length() == 0) {
            sendFormattedLine(receiptTitle3, accountAmt, 26);
        } else {
            int length = accountListArray.length();
            for (int i = 0; i < length; i++) {
                sendFormattedLine(accountListArray.getJSONObject(i).getString("AccountName"), accountListArray.getJSONObject(i).getString("AccountAmt"), 26);
            }
            sendLine(accountAmt);
        }


        // Debt, then remark, each only when non-empty.
        sendLine(createDateTitle);
        BusiUtil.sleep(sleepInterval);
        sendLine(warehouseName);
        BusiUtil.sleep(sleepInterval);

        //物流单号
        if (billData.has("LogisticsCode")) {
            try {
                // logisticsCode holds the paper width and selects the label text for the delivery
                // rows.
                printDataBusiness.send(PrintUtil.getPrintKey("物流单号", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("LogisticsCode")) + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //物流公司
        if (billData.has("LogisticsCompany")) {
            try {
                printDataBusiness.send(PrintUtil.getPrintKey("物流公司", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("LogisticsCompany")) + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //送货日期
        if (billData.has("SendDate")) {
            try {
                printDataBusiness.send(PrintUtil.getPrintKey("送货日期", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendDate")) + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //送货地址
        if (billData.has("SendAddress")) {
            try {
                String sendAddress = billData.getString("SendAddress");
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(sendAddress) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("送货地址", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(sendAddress) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //联系电话
        if (billData.has("SendTel")) {
            try {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("联系电话", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //客户联系人
        if (billData.has("SendLink")) {
            try {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("客户联系人", StringUtil.intToString(logisticsCode), "1") + "：" + StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 合计信息
     *
     * @throws JSONException
     */
    private void printAmountDetails(boolean showDiscount, String discountInfo, String otherAmtInfo, String fractionAmt,
                                    String beginCreateDate, String remark, String remarkStr, int logisticsCode) throws JSONException {

        // Used for type 9. By position printBill passes the tax switch, tax, other fee,
        // rounding-off, payable, deposit, account name and paper width. The discount is padded to
        // 26 and followed by tax when tax is on, or else by a newline.
        if (billData.has("DiscountRate")) {
            try {
                printDataBusiness.send(formatPrintStr(billData.getString("DiscountRate"), 26));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (showDiscount) {
            printDataBusiness.send(discountInfo + "\n");
        } else {
            if (billData.has("DiscountRate")) {
                printDataBusiness.send("\n");
            }
        }
        // Other fee, padded to 26, shares a row with the payable amount.
        if (billData.has("OtherFee")) {
            printDataBusiness.send(formatPrintStr(otherAmtInfo, 26));
        }
        printDataBusiness.send(beginCreateDate + "\n");
        if (billData.has("FractionAmt")) {
            printDataBusiness.send(formatPrintStr(fractionAmt, 26) + "\n");
        }
        JSONArray accountListArray = null;
        if (billData.has("AccountList")) {
            accountListArray = billData.getJSONArray("AccountList");
        }
        // Without an account list, the account name prints padded when AccountName is non-empty;
        // with a list, one row per account prints instead.
        if (accountListArray == null || accountListArray.length() == 0) {
            if (billData.has("AccountName")) {
                if (StringUtil.isStringNotEmpty(billData.getString("AccountName"))) {
                    printDataBusiness.send(StringUtil.formatPrintStr(remarkStr, 26) + "\n");
                }
            }
        } else {
            int length = accountListArray.length();
            for (int i = 0; i < length; i++) {
                printDataBusiness.send(StringUtil.formatPrintStr(accountListArray.getJSONObject(i).getString("AccountName"), 26) + accountListArray.getJSONObject(i).getString("AccountAmt") + "\n");
            }

        }

        BusiUtil.sleep(sleepInterval);
        //备注
        if (billData.has("Remark")) {
            try {
                printDataBusiness.send(billData.getString("Remark") + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //送货日期
        if (billData.has("SendDate")) {
            // Delivery labels here include the colon in the key passed to getPrintKey.
            try {
                printDataBusiness.send(PrintUtil.getPrintKey("送货日期：", StringUtil.intToString(logisticsCode), "1") + StringUtil.replaceNullStr(billData.getString("SendDate")) + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //送货地址
        if (billData.has("SendAddress")) {
            try {
                String sendAddress = billData.getString("SendAddress");
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(sendAddress) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("送货地址：", StringUtil.intToString(logisticsCode), "1") + StringUtil.replaceNullStr(sendAddress) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //联系电话
        if (billData.has("SendTel")) {
            try {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("联系电话：", StringUtil.intToString(logisticsCode), "1") + StringUtil.replaceNullStr(billData.getString("SendTel")) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //客户联系人
        if (billData.has("SendLink")) {
            try {
                if (fontSizeEnlarge.equals("1")) {
                    printDataBusiness.send(StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
                } else {
                    printDataBusiness.send(PrintUtil.getPrintKey("客户联系人：", StringUtil.intToString(logisticsCode), "1") + StringUtil.replaceNullStr(billData.getString("SendLink")) + "\n");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 账户信息
     *
     * @throws JSONException
     */
    private void printAccountSummary(boolean isNeedAccountArray, String accountName, String accountNameStr, String otherFeeStr,
                                     String sumAmtStr, String discountOtherFeeStr, String printTitle, String splitLine) throws JSONException {
        // Used for type 10. By position: discount with tax-or-empty on the first row, then other
        // fee (if present) with payable on the next.
        sendFormattedLine(accountName, accountNameStr, 26);

        // Other fee takes 26 bytes only when the bill has the key; otherwise payable starts the
        // row.
        String accountStr = billData.has("OtherFee") ? formatPrintStr(otherFeeStr, 26) : "";

        printDataBusiness.send(accountStr  + sumAmtStr + "\n");
        //账户列表
        JSONArray accountListArray = null;
        if (billData.has("AccountList")) {
            accountListArray = billData.getJSONArray("AccountList");
        }
        // Without an account list, the account name prints with the deposit amount; with one, each
        // account row prints, followed by the paid amount when non-empty.
        if (accountListArray == null || accountListArray.length() == 0) {
            if (billData.has("AccountName")) {
                if (StringUtil.isStringNotEmpty(billData.getString("AccountName"))) {
                    printDataBusiness.send(StringUtil.formatPrintStr(printTitle, 26) + discountOtherFeeStr + "\n");
                }
            }
        } else {
            int length = accountListArray.length();
            for (int i = 0; i < length; i++) {
                printDataBusiness.send(StringUtil.formatPrintStr(accountListArray.getJSONObject(i).getString("AccountName"), 26) + accountListArray.getJSONObject(i).getString("AccountAmt") + "\n");
            }
            if (StringUtil.isStringNotEmpty(splitLine)) {
                printDataBusiness.send(splitLine + "\n");
            }
        }
        BusiUtil.sleep(sleepInterval);
        //备注
        if (billData.has("Remark")) {
            try {
                printDataBusiness.send(billData.getString("Remark") + "\n");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 客户信息字段
     */
    private void printClientHeader(String clientInfo, String sep, String separator) {
        // Type 9 party block: the client (enlarged with BYTE_COMMANDS[4] when set), then the sale
        // type padded to 26. clientInfo, sep and separator receive the handler, the business date
        // and the bill number.
        String clientNameStr = BusiUtil.getValue(billData, "ClientName");
        if (fontSizeEnlarge.equals("1")) {
            printDataBusiness.send(clientNameStr + "\n", PrintDataBusiness.BYTE_COMMANDS[4]);
        } else {
            printDataBusiness.send(clientNameStr + "\n");
        }


        if (billData.has("SaleType")) {
            try {
                String saleTypeStr = billData.getString("SaleType");
                printDataBusiness.send(formatPrintStr(saleTypeStr, 26));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A newline ends the sale-type row only when the bill has a sale type or a warehouse.
        if (billData.has("SaleType") || billData.has("WarehouseName")) {
            printDataBusiness.send("\n");
        }
        // Handler and date share a row; the bill number and the branch (when present) follow.
        printDataBusiness.send(formatPrintStr(PrintUtil.getPrintKey("经手人", paperWidth + "", printType + "") + ": " + clientInfo, 26) + sep + "\n");
        printDataBusiness.send(separator + "\n");
        if (billData.has("BranchName")) {
            String BranchNameStr = BusiUtil.getValue(billData, "BranchName");
            printDataBusiness.send(BranchNameStr + "\n");
        }

    }
    // Type 10: client padded to 26, then the handler label and name; a newline; then the bill
    // number padded to 26 and the date. The parameters receive client, handler, date and number in
    // that order.
    private void printHandlerLine(String s, String clientInfo, String separator, String createDateTitle) {
        printDataBusiness.send(formatPrintStr(s, 26) + PrintUtil.getPrintKey("经手人", paperWidth + "", printType + "") + ": " + clientInfo);
        printDataBusiness.send("\n");
        printDataBusiness.send( formatPrintStr(createDateTitle, 26)+separator +"\n");
    }
    /*endregion@title 打印布局*/

    /*region@title 打印标签*/

    void downloadProductImages(Map<String, String> labelimageMap, BluetoothDevice finalBluetoothDevice) {
        // Downloads each product's image URL to a local file and records its path under the
        // lowercase id. currentPrint is a one-element array shared with the download callbacks.
        // When every model has been counted, printLabelResources prints using the local paths.
        Map<String, String> pathMap = new HashMap<>();
        int[] currentPrint = {0};
        for (int i = 0; i < labelPrintModels.size(); i++) {
            final String productId = labelPrintModels.get(i).getProductId().toLowerCase();
            // A product id that already has a path is counted without a second download.
            if (pathMap.containsKey(productId)) {
                currentPrint[0]++;
                if (currentPrint[0] == labelPrintModels.size()) {
                    printLabelResources(pathMap,finalBluetoothDevice);
                }
            } else {
                // The download callback adds the path and counts the product.
                ImageUtil.downloadImage(labelimageMap.get(labelPrintModels.get(i).getProductId().toLowerCase()), file -> {
                    currentPrint[0]++;
                    pathMap.put(productId, file.getAbsolutePath());
                    if (currentPrint[0] == labelPrintModels.size()) {
                        printLabelResources(pathMap,finalBluetoothDevice);
                    }
                }, false);
            }
        }
    }
    /*endregion@title 打印标签*/

    /*region@title 调用方法重写区域*/
    private void describePrinter(IDzPrinter.PrinterAddress address) {
        // Reads the connected printer's name and address from IDzPrinter's info into a local
        // string.
        String info = IDzPrinter.Factory.getInstance().getPrinterInfo().deviceName + "\n";
        info = info + IDzPrinter.Factory.getInstance().getPrinterInfo().deviceAddress;
    }

    private void resetPrinterState() {
    }

    // YPCallback also requires these Bluetooth-state and printer-state hooks; this screen reacts
    // only to onPrinterConState.
    @Override
    public void onPrinterBTState(MalibYpSdkApi.BTState btState, PrinterInfo info) {
    }

    @Override
    public void onPrinterState(MalibYpSdkApi.PrinterState state) {
    }

    private void releaseBluetoothState() {
    }
    /*endregion@title 调用方法重写区域*/
}
