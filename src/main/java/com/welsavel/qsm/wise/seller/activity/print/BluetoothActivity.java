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
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothActivity extends BaseActivity implements YPCallback {

    SaleAndStorageBusiness saleAndStorageBusiness = null;

    ProgressDialog progressDialog = null;

    /**
     * @描述: 保存未配对远程蓝牙设备
     */
    protected static ArrayList<BluetoothDevice> unbondDevices;

    /**
     * @描述: 保存已配对远程蓝牙设备
     */
    protected static ArrayList<BluetoothDevice> bondedDevices;

    private ArrayList<Boolean> deviceSelectedStates;
    private Context context;
    private boolean isRetrying;
    private PrinterInstance printerInstance;

    /**
     * @描述: 正在配对的设备在未配对列表中的下标，默认初始值为-1
     */
    int deviceIndex = -1;

    /**
     * @描述: 用户选定的远程蓝牙设备
     */
    BluetoothDevice bluetoothDevice = null;

    BluetoothDevice candidateDevice = null;

    private String printTitle = "";
    private int fontSize = 0;
    private int printMode = 0;
    private String connectAddress = "";
    private String billCode = "";
    private BluetoothDevice pendingDevice = null;

    private LinearLayout rootLayout = null;
    private LinearLayout printLayout = null;

    private TitleBarView titleBar = null;// 公共顶部操作栏

    private BluetoothBusiness bluetoothBusiness = null;
    private PrintDataBusiness printDataBusiness = null;
    private ArrayList<LabelPrintModel> labelPrintModels = new ArrayList<>();
    private int saleOrderType = 1;

    private JSONObject billData = null;

    private ProgressDialog loadingDialog = null;
    private int printType = 0;
    private String billNo = "";
    private String sourceTag = "";

    private String showTipKey = "IsShowTip";
    private String fontSizeEnlarge = "0";

    public static String defaultDeviceIp = "";
    public static String demoBarcode;
    private String busiTypeName = "销售";

    public static boolean isSelectDevice; //设备选中状态

    public static boolean isConnected = false;  // 是否已经连接上

    // 爱墨打印机连接成功后要执行的打印任务：0-无，1和2为两种不同的打印任务
    private int connectAction = 0;

    private ImageView defaultPrintIcon = null;


    boolean isDiscovering = false;    // 是否正在扫描蓝牙设备
    int paperWidth = 58;

    public static BluetoothDevice LasePrinterForLabel = null;
    private String sleepInterval = "";

    /**
     * Drives the pairing progress dialog through message 1. It reads bluetoothDevice, deviceIndex,
     * unbondDevices, bondedDevices and progressDialog, so all of them must be set before the first
     * message is sent.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                // Message 1 is ignored while the static isBondAllowed flag is false. That flag is
                // shared by every instance of this activity.
                if (1 == msg.what && BluetoothActivity.isBondAllowed) {
                    switch (bluetoothDevice.getBondState()) {
                        case BluetoothDevice.BOND_BONDING:
                            // Pairing has not settled yet, so the state is checked again 50 ms
                            // later. The message keeps coming back until the state leaves
                            // BOND_BONDING.
                            mHandler.sendEmptyMessageDelayed(1, 50);
                            return;
                        case BluetoothDevice.BOND_BONDED:
                            AndroidUtil.showToastMessage(BluetoothActivity.this, "配对成功！", Toast.LENGTH_LONG);
                            // The device is added to the bonded list before it is removed from the
                            // unbonded list. deviceIndex must still point at the device being
                            // paired; if the unbonded list changed in the meantime, the wrong
                            // entry is moved.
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
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Static, so it applies to every instance of this activity and stays set after the activity is
     * finished.
     */
    private static boolean isBondAllowed = true;

    private BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 搜索到未配对的设备时加入未配对列表
                BluetoothDevice bluetoothDevice1 = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // ACTION_FOUND also reports devices that are already bonded. Those devices are
                // left out so they appear only in the bonded list.
                if (bluetoothDevice1.getBondState() != BluetoothDevice.BOND_BONDED) {
                    addUnbondDevices(bluetoothDevice1);
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // 开始搜索时不做处理
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                showUnbondedDevices();//显示未配对设备
                progressDialog.dismiss();
                printDataBusiness.bluetoothAdapter.cancelDiscovery();
                // The receiver unregisters itself when a scan ends, so it has to be registered
                // again before every scan. Android throws IllegalArgumentException if an
                // unregistered receiver is unregistered again.
                BluetoothActivity.this.unregisterReceiver(discoveryReceiver);
                isDiscovering = false;
            }
        }
    };
    private BroadcastReceiver bondStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            // Only logs and shows the received action. The bond lists are not changed here.
            String action = arg1.getAction();
            LogUtil.i("BluetoothActivity", "boundDeviceReceiver的action：" + action);
            AndroidUtil.showToast(action);
        }

    };
    // 按打印类型执行打印任务
    Thread printThread = new Thread(() -> {
        // The copy count defaults to 1. A Java thread can be started only once, so this field
        // serves a single print run per activity instance.
        JSONObject printItemObject = new JSONObject();
        int printCount = 1;
        // Templates (IsModel "1") skip PrintItemNames, so they always print one copy. If the JSON
        // is malformed, printing continues with one copy.
        if (getIntent().hasExtra("PrintItemNames") && !"1".equals(getIntent().getStringExtra("IsModel"))) {
            try {
                printItemObject = new JSONObject(getIntent().getStringExtra("PrintItemNames"));

                if (printItemObject.has("PrintCount") && StringUtil.isStringNotEmpty(printItemObject.getString("PrintCount"))) {
                    printCount = StringUtil.StringToInt(printItemObject.getString("PrintCount"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A ready image URL is printed once, whatever PrintCount says.
        if (getIntent().hasExtra("PrintImageUrl") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintImageUrl"))) {
            runOnUiThread(() -> ((TextView) findViewById(R.id.tips)).setText("正在打印，请稍后..."));
            printDataBusiness.printImageByUrl(getIntent().getStringExtra("PrintImageUrl"), BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType")), () -> {
                try {
                    // Waits 2 s after the print callback before the loading view is hidden.
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(() -> {
                    findViewById(R.id.iv_loading).clearAnimation();
                    findViewById(R.id.rl_loading).setVisibility(View.GONE);
                });
                if (!"1".equals(getIntent().getStringExtra("IsModel"))) {
                    insertPrintLog(getIntent().getStringExtra("BusiId"), getIntent().getStringExtra("BusiNo"));

                    // Maps printType to the type code sent to setPrinted: 1→"1", 2→"2", 9→"3", 5
                    // or 6→"4", 13→"13". Any other printType is logged but never marked as
                    // printed.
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
            // Repair images return here, before finish() at the end of the other branch, so this
            // path leaves the activity open.
            if (100 == printType) {
                printRepairImage();
                return;
            }

            // WidthType 8 to 14 are rendered on the server. The image URL is requested first, and
            // then the image is printed like the URL path above.
            if (getIntent().hasExtra("WidthType") && ("8".equals(getIntent().getStringExtra("WidthType")) || "9".equals(getIntent().getStringExtra("WidthType"))
                    || "10".equals(getIntent().getStringExtra("WidthType"))
                    || "11".equals(getIntent().getStringExtra("WidthType"))
                    || "12".equals(getIntent().getStringExtra("WidthType"))
                    || "13".equals(getIntent().getStringExtra("WidthType"))
                    || "14".equals(getIntent().getStringExtra("WidthType")))) {
                try {
                    JSONObject requestJson = new JSONObject();
                    requestJson.put("BusiId", getIntent().getStringExtra("BusiId"));
                    requestJson.put("BusiType", BusiUtil.getWebPrintBusiTypeByType(getIntent().getStringExtra("Type")));
                    requestJson.put("TemplateCode", BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType")));

                    int finalPrintCount = printCount;
                    // On success, every copy's completion callback writes the print log and the
                    // printed mark again. So with 3 copies, the log is written 3 times.
                    AsyncRequestUtil.getInstance().request(response -> {
                        String url = response.getJSONObject("Data").getString("PrintImageUrl");
                        runOnUiThread(() -> ((TextView) findViewById(R.id.tips)).setText("正在打印，请稍后..."));
                        // Copies are sent one after another. When more than one copy is requested,
                        // there is a 5 s pause after each send.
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

                    }, requestJson, "User//Print/GetPrintReportImage");
                } catch (Exception ignored) {

                }
            } else {
                // The non-image path writes the log once, before any copy is printed, from
                // billData's BusiId and BusiNoStr.
                if (!"1".equals(getIntent().getStringExtra("IsModel"))) {
                    insertPrintLog(BusiUtil.getValue(billData, "BusiId"), BusiUtil.getValue(billData, "BusiNoStr"));
                }

                // Defaults to 80 when the caller passes no PrintSize.
                int windowWidth = getIntent().getIntExtra("PrintSize", 80);
                // These sizes always print a single copy, whatever PrintCount says.
                if (800 == windowWidth || 880 == windowWidth || 881 == windowWidth) {
                    printCount = 1;
                }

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
                        printTransferBill(windowWidth);
                    } else if (printType == 666 && (58 == windowWidth || 80 == windowWidth)) {
                        try {
                            printOrderIO(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 666) {
                        printStockBill(windowWidth);
                    } else if (printType == 6 && (58 == windowWidth || 80 == windowWidth)) {
                        try {
                            printOrderIO(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 5) {
                        try {
                            printByPaperWidth(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 40) {
                        try {
                            printInstall(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 41) {
                        try {
                            printStore(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 44) {
                        try {
                            printReceiveBill(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 7) {
                        try {
                            printPay(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 8) {
                        try {
                            printOnlineOrder(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 13) {
                        try {
                            printSaleExchange(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 14) {
                        try {
                            printSaleReturn(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 2) {
                        try {
                            printBorrowReceipt(windowWidth);
                        } catch (Exception ignored) {
                        }
                    } else if (printType == 81) {
                        try {
                            printBorrowReturn(windowWidth);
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
                            printLendReturn(windowWidth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (printType == 92) {
                        try {
                            printCustomReceipt(windowWidth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (printType != 100) {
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
                            printRepairBill();
                        } catch (Exception ignored) {
                        }
                    }
                    // Leaves 1 s between copies, but only when more than one copy is printed.
                    if (printCount > 1) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Reached only after the local print loop. The image and server-image paths do not
                // close the activity here.
                finish();
            }

        }

    });

    private int templateType = 13;
    /**
     * The SDK reports print and connection events through this callback. Each reaction is posted
     * to mHandler, so it runs on the thread that created that handler, not on the callback's
     * thread.
     */
    final LPAPI.Callback printCallback = new LPAPI.Callback() {
        /**
         * 打印状态改变。
         */
        @Override
        public void onPrintProgress(IDzPrinter.PrinterAddress address, Object userInfo, IDzPrinter.PrintProgress progress, Object data) {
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
            switch (state) {
                case Connected: // 连接成功。
                // Both connected states are handled the same way.
                case Connected2:
                    mHandler.post(()->BluetoothActivity.this.describePrinter(address));
                    break;
                case Disconnected: // 断开连接。
                    // A disconnect always releases the Bluetooth state, including in the middle of
                    // a print job.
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


    private int colorId = 1;
    private int sizeId = 2;

    public static JSONObject printData_new;


    public static int barcodeWidth;

    // 爱墨打印机连接成功后执行待处理的打印任务
    private PrinterKit.OnPrinterConnectStateChangeListener aimoConnectListener = new PrinterKit.OnPrinterConnectStateChangeListener() {
        @Override
        public void onPrinterConnected() {
            LogUtil.d("BluetoothActivity", "爱墨打印机链接成功，执行打印任务");
            // connectAction records which print job waits for the connection. 0 means none.
            if (connectAction != 0) {
                if (1 == connectAction) {
                    // The action is cleared before printing, so a later reconnect does not print
                    // the same job again.
                    connectAction = 0;
                    printBillOnAimoPrinter(true, pendingDevice);
                } else if (2 == connectAction) {
                    // Same rule: the action is cleared first so the job runs at most once per
                    // request.
                    connectAction = 0;
                    printOnAimoPrinter(true, pendingDevice);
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

}
