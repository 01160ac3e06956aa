/*
 * Prints one business bill on a receipt or label printer and closes itself when the job is sent.
 * onCreate reads the intent: the bill type, paper width, printer kind, address and device name. It
 * then takes one of two paths: a rendered image from a given URL or fetched from the server, or
 * text layouts that use the print-item settings. openBluetooth and dispatchPrintIntent get
 * billDetail from the sticky PrintEvent, the PrintData extra or a sale query answered in handle,
 * then call connectPrinter. That method connects through whichever SDK the device name selects,
 * and a successful connection starts printThread. printThread picks the layout from type and
 * widthType, prints the copies, marks the bill printed and calls finish.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.module.mprinter.PrinterInfo;
import com.module.mprinter.PrinterKit;
import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.labelprint.JCPrinter;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单据打印
 */

public class PrintImmediately110Activity extends BaseActivity
        implements View.OnClickListener, YPCallback {
    /**
     * Set to 1 only when an AM or YP SDK connect request is issued. The connect callbacks act only
     * while it is 1 and reset it to 0, so printing does not start from a connection this screen
     * did not ask for, or a second time from a repeated Connected event.
     */
    private int connectPending = 0;
    /**
     * Parsed from the PrintItemNames extra on the text path. printThread reads PrintCount and the
     * Field25/26/27/30 flags from it. It stays null when the extra is missing or its JSON fails to
     * parse; printCount then remains 1.
     */
    JSONObject printItems = null;
    /**
     * Last BusinessData delivered to handle.
     */
    BusinessData businessData = null;
    private SaleAndStorageBusiness saleBusiness = null;
    /**
     * Bill JSON handed to the layout utilities. It may come from the sticky PrintEvent, the
     * PrintData extra or the sale query result; whichever is set last wins. onDestroy clears it.
     */
    private JSONObject billDetail = null;
    private BluetoothBusiness bluetoothBusiness = null;
    private PrintDataBusiness printDataBusiness = null;
    /**
     * A non-empty value switches both dispatchPrintIntent and printThread to image printing, which
     * skips every text layout.
     */
    private String imageUrl = "";
    /**
     * Derived from the width type by BusiUtil.getTemplateCodeByWidthType and passed with imageUrl
     * to printImageByUrl.
     */
    private String templateCode = "";
    /**
     * Layout selector: "110", "80", "888" or, in most branches, anything else for the narrow
     * layout. Values "8" to "14" instead make onCreate ask the server for an image.
     */
    private String widthType = "";
    /**
     * Read from the PrinterType extra. 0 selects the Bluetooth branch in connectPrinter and
     * openBluetooth; any other value starts printThread without a connection step.
     */
    private int printerType = 0; // 0蓝牙
    /**
     * The print thread also dispatches 7, 8, 9, 11, 12, 13, 14, 40, 41, 44, 81, 82, 91, 92, 100
     * and 666. markPrinted and logPrintOperation run the value through Integer.parseInt, which
     * throws on a non-numeric string.
     */
    private String type = "1"; //1销售单；2销售退货单；10进货订单 ；3进货单 ；4进货退货单;5入库单;6出库单
    /**
     * Static, so other classes can read it. handle rewrites it from each business result's success
     * flag.
     */
    public static boolean isSuccess;
    /**
     * Taken from the PrintIP extra. It serves as the connect address for classic Bluetooth and YP
     * printers, and the YP path compares it with the connected printer's address.
     */
    String printerAddress = "";
    /**
     * Read through BusiUtil.getValueFromIntent. The BusiUtil checks on it choose the SDK, and it
     * is passed into every layout utility.
     */
    String deviceName = "";

    /**
     * Runs the whole job off the UI thread. It is started either by handleConnectResult or, for
     * non-Bluetooth printers, directly by connectPrinter. A Thread may only be started once, so
     * any path that reaches start a second time throws IllegalThreadStateException.
     */
    Thread printThread = new Thread(() -> {
        // Defaults to one copy. For example, a PrintCount of "3" gives three loop passes, while a
        // missing or empty PrintCount keeps 1.
        int printCount = 1;
        try {
            if (printItems != null) {
                if (printItems.has("PrintCount") && StringUtil.isStringNotEmpty(printItems.getString("PrintCount"))) {
                    printCount = StringUtil.strToInteger(printItems.getString("PrintCount"));
                }
            }
        } catch (JSONException e) {
            // A JSON failure here only leaves printCount at its default of 1.
            e.printStackTrace();
        }
        // An image URL takes priority. printImage handles logging, the printed flag and finish
        // through its own callback, so none of the type branches below run.
        if (StringUtil.isStringNotEmpty(imageUrl)) {
            printImage();
        } else {
            try {
                if ("40".equals(type)) {// 安装单
                    // Each copy is sent, then markPrinted runs, so setPrinted is issued once per
                    // copy.
                    for (int i = 0; i < printCount; i++) {
                        if ("110".equals(widthType)) {
                            PrintInstallUtil.printInstall110(printDataBusiness, printItems, billDetail, deviceName);
                        } else if ("80".equals(widthType)) {
                            PrintInstallUtil.printInstall80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintInstallUtil.printInstall58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        markPrinted();

                        // Copies are spaced one second apart only when more than one is printed. A
                        // single copy goes straight to finish.
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // finish is called from this worker thread once every copy has been handed to
                    // the printer; onDestroy then disconnects it.
                    finish();
                } else if ("41".equals(type)) {// 维修单
                    for (int i = 0; i < printCount; i++) {
                        if ("110".equals(widthType)) {
                            PrintRepairUtil.printInstall110(printDataBusiness, printItems, billDetail, deviceName);
                        } else if ("80".equals(widthType)) {
                            PrintRepairUtil.printInstall80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintRepairUtil.printInstall58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        markPrinted();
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("44".equals(type)) {// 仓库调整单
                    // All copies are sent back to back. The single one-second pause, taken only
                    // for several copies, comes after the loop, and markPrinted is not called.
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintStoreUtil.printStore80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintStoreUtil.printStore58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                    }
                    if (printCount > 1) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                } else if ("7".equals(type)) {// 收款单
                    // The width choice is left to the utility, which receives widthType. The
                    // one-second pause follows the whole loop.
                    for (int i = 0; i < printCount; i++) {
                        PrintReceiveUtil.printReceive(printDataBusiness, printItems, billDetail, deviceName, widthType);
                    }
                    if (printCount > 1) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                } else if ("11".equals(type)) {// 核销
                    for (int i = 0; i < printCount; i++) {
                        PrintWriteOffUtil.printWriteOff(printDataBusiness, printItems, billDetail, deviceName, widthType);
                    }
                    if (printCount > 1) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                } else if ("8".equals(type)) {// 付款单
                    // Like the receipt branch: width is decided inside PrintPayUtil and no printed
                    // flag is sent.
                    for (int i = 0; i < printCount; i++) {
                        PrintPayUtil.printPay(printDataBusiness, printItems, billDetail, deviceName, widthType);
                    }
                    if (printCount > 1) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                } else if ("6".equals(type) || "666".equals(type)) {// 出库单
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintOutUtil.printIO80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintOutUtil.printIO58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        markPrinted();
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("5".equals(type)) {// 入库单
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintInUtil.printIO80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintInUtil.printIO58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        markPrinted();
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                }else if ("100".equals(type)) {
                    // Prints exactly one 80-wide custom receipt from billDetail alone. It ignores
                    // printCount, printItems and widthType, and sends no printed flag.
                    PrintReceiveUtil.printCustomReceive80(printDataBusiness, billDetail, deviceName);
                    finish();
                } else if ("9".equals(type)) {// 销售预订单
                    // type is passed into the sale-order utility so it can shape the layout for
                    // this bill kind.
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintSaleOrderUtil.printSaleOrder80(printDataBusiness, printItems, billDetail, deviceName, type);
                        } else { // 58
                            PrintSaleOrderUtil.printSaleOrder58(printDataBusiness, printItems, billDetail, deviceName, type);
                        }
                        markPrinted();
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("2".equals(type)) {// 销售退货单
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintSaleReturnUtil.printSaleReturn80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintSaleReturnUtil.printSaleReturn58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        markPrinted();
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("12".equals(type)) {// 调拨单Transfer
                    // Here the default is the 80 layout and only an explicit "58" selects the
                    // narrow one; no printed flag is sent.
                    for (int i = 0; i < printCount; i++) {
                        if ("58".equals(widthType)) {
                            PrintTransferUtil.printTransfer58(printDataBusiness, printItems, billDetail, deviceName);
                        } else { // 80
                            PrintTransferUtil.printTransfer80(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("3".equals(type)) {// 进货单Buy
                    // Purchase bills and the two branches after it print without calling
                    // markPrinted.
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintBuyUtil.printBuy80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintBuyUtil.printBuy58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("10".equals(type)) {// 进货订单
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintBuyOrderUtil.printBuyOrder80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintBuyOrderUtil.printBuyOrder58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("4".equals(type)) {// 进货退货单
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintBuyReturnUtil.printBuyReturn80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintBuyReturnUtil.printBuyReturn58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                }else if ("81".equals(type)) {// 借入单
                    // The borrow, lend and their return branches delegate the width choice to the
                    // utility through widthType.
                    for (int i = 0; i < printCount; i++) {
                        PrintBorrowUtil.printBorrow(printDataBusiness, printItems, billDetail, deviceName, widthType);
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                }else if ("82".equals(type)) {// 借出单
                    for (int i = 0; i < printCount; i++) {
                        PrintLendUtil.printLend(printDataBusiness, printItems, billDetail, deviceName, widthType);
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                }else if ("91".equals(type)) {// 借入退货单
                    for (int i = 0; i < printCount; i++) {
                        PrintBorrowReturnUtil.printBorrowReturn(printDataBusiness, printItems, billDetail, deviceName, widthType);
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                }else if ("92".equals(type)) {// 借出退货单
                    for (int i = 0; i < printCount; i++) {
                        PrintLendReturnUtil.printLendReturn(printDataBusiness, printItems, billDetail, deviceName, widthType);
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("13".equals(type)) {// 网店单
                    // Online-shop orders mark each copy printed, and markPrinted maps this type to
                    // printType "13".
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintOnlineOrderUtil.printOnlineOrder80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintOnlineOrderUtil.printOnlineOrder58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        markPrinted();
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("14".equals(type)) {// 销售换货单
                    // Exchange bills look up ExchangeId and ExchangeNo in markPrinted when BusiId
                    // is empty, and map to printType "5".
                    for (int i = 0; i < printCount; i++) {
                        if ("80".equals(widthType)) {
                            PrintSaleExchangeUtil.printSaleExchange80(printDataBusiness, printItems, billDetail, deviceName);
                        } else {
                            PrintSaleExchangeUtil.printSaleExchange58(printDataBusiness, printItems, billDetail, deviceName);
                        }
                        markPrinted();
                        if (printCount > 1) {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                } else if ("1".equals(type)) {// 销售单
                    // Sale bills have four layouts; "888" selects the large 80 variant. The share
                    // and shop URLs are read again from the intent for every copy.
                    for (int i = 0; i < printCount; i++) {
                        if ("110".equals(widthType)) {
                            PrintSaleUtil.printSale110(printDataBusiness, printItems, billDetail, deviceName,
                                    getIntent().getStringExtra("ShareMiniUrl"), getIntent().getStringExtra("ShopMiniUrl"), type);
                        } else if ("80".equals(widthType)) {
                            PrintSaleUtil.printSale80(printDataBusiness, printItems, billDetail, deviceName,
                                    getIntent().getStringExtra("ShareMiniUrl"), getIntent().getStringExtra("ShopMiniUrl"), type);
                        } else if ("888".equals(widthType)) {
                            PrintSaleUtil.printSale80_Big(printDataBusiness, printItems, billDetail, deviceName,
                                    getIntent().getStringExtra("ShareMiniUrl"), getIntent().getStringExtra("ShopMiniUrl"), type);
                        } else {
                            PrintSaleUtil.printSale58(printDataBusiness, printItems, billDetail, deviceName,
                                    getIntent().getStringExtra("ShareMiniUrl"), getIntent().getStringExtra("ShopMiniUrl"), type);
                        }
                        markPrinted();
                        if (printCount > 1) {
                            // The gap between copies depends on the printer and on the flags.
                            // Cloud or AM SDK printers wait 1 s. Otherwise, if any of
                            // Field25/26/27/30 is "1", a YP-1 waits 8 s and other printers wait 6
                            // s. Only when all four differ from "1" is the wait 2 s. A missing
                            // flag counts as "1": for example, "0","0","0" with Field30 absent
                            // gives 6 s on a classic Bluetooth printer.
                            String field30 = "1";
                            String field25 = "1";
                            String field26 = "1";
                            String field27 = "1";
                            if (printItems.has("Field30")) {
                                field30 = printItems.getString("Field30");
                            }
                            if (printItems.has("Field25")) {
                                field25 = printItems.getString("Field25");
                            }
                            if (printItems.has("Field26")) {
                                field26 = printItems.getString("Field26");
                            }
                            if (printItems.has("Field27")) {
                                field27 = printItems.getString("Field27");
                            }
                            try {
                                if (BusiUtil.isCloudPrint(deviceName)||BusiUtil.isAMSDKPrint(deviceName)) {
                                    Thread.sleep(1000);
                                } else if ("1".equals(field25) || "1".equals(field26) || "1".equals(field27) || "1".equals(field30)) {
                                    if(BusiUtil.isYP1Print(deviceName)){
                                        Thread.sleep(8000);
                                    }else{
                                        Thread.sleep(6000);
                                    }
                                } else
                                    Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_immediately_110);
        // Keeps the screen awake while connecting and printing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Registering delivers the most recent sticky PrintEvent straight away, so billDetail can
        // already be set before the intent extras are read below.
        EventBus.getDefault().register(this);
        printerAddress = getIntent().getStringExtra("PrintIP");
        deviceName = BusiUtil.getValueFromIntent(getIntent(), "DeviceName");
        saleBusiness = new SaleAndStorageBusiness(this);
        bluetoothBusiness = new BluetoothBusiness(this);
        printerType = getIntent().getIntExtra("PrinterType", 0);
        // Created before the SDK set-up and intent parsing, because every later path prints
        // through this object.
        printDataBusiness = new PrintDataBusiness(this, printerType, printerAddress, deviceName);
        new CommonBusiness(this);
        // The AM connect listener is subscribed only for AM devices. onDestroy unsubscribes it
        // whatever the device.
        if (BusiUtil.isAMSDKPrint(deviceName)) {//APP端AM SDK直连连接
            PrinterKit.subscribePrinterConnectStateListener(connectStateListener);
        }
        // The YP SDK instance lives in a static on BaseActivity: it is created and its Bluetooth
        // service started once. Its callback is rebound to each new activity so onPrinterConState
        // reaches the screen on display.
        if (BusiUtil.isYP1Print(deviceName)) {//MalibYpSdkApi initialize
            if (BaseActivity.ypsdk == null) {
                BaseActivity.ypsdk = MalibYpSdkApi.getInstance(this);
                BaseActivity.ypsdk.startBTService();
            }
            BaseActivity.ypsdk.setCallBack(this);
        }
        type = getIntent().getStringExtra("Type");
        widthType = getIntent().getStringExtra("WidthType");
        // A caller-supplied image URL wins over everything else; only the template code still has
        // to be derived from the width.
        if (getIntent().hasExtra("PrintImageUrl") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintImageUrl"))) {
            imageUrl = getIntent().getStringExtra("PrintImageUrl");
            templateCode = BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType"));
        } else {
            // These width types are printed as a server-rendered image. On success the response's
            // Data.PrintImageUrl becomes imageUrl and printImage runs directly, without
            // connectPrinter.
            if ("8".equals(widthType) || "9".equals(widthType) || "10".equals(widthType) || "11".equals(widthType) ||
                    "12".equals(widthType) || "13".equals(widthType) || "14".equals(widthType)) {
                try {
                    // 这些宽度类型由服务端生成打印图片
                    JSONObject params = new JSONObject();
                    params.put("BusiId", getIntent().getStringExtra("BusiId"));
                    // The request maps the Type extra to the server's business type with BusiUtil
                    // and sends the template code for the width.
                    params.put("BusiType", BusiUtil.getWebPrintBusiTypeByType(getIntent().getStringExtra("Type")));
                    params.put("TemplateCode", BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType")));
                    AsyncRequestUtil.getInstance().request(result -> {
                                imageUrl = result.getJSONObject("Data").getString("PrintImageUrl");
                                templateCode = BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType"));
                                printImage();
                            }, error -> {
                                // On a failed request the alert's button closes the activity. The
                                // same alert follows a failure while building the request.
                                alert("获取打印图片失败", (dialog, which) -> finish());
                            }, params,
                            "User//Print/GetPrintReportImage");

                } catch (Exception e) {
                    e.printStackTrace();
                    alert("获取打印图片失败", (dialog, which) -> finish());
                }
            } else {
                // Print-item settings are parsed only on the text path. Unparsable JSON leaves
                // printItems null, so one copy and the default pause flags are used.
                if (getIntent().hasExtra("PrintItemNames") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintItemNames"))) {
                    try {
                        printItems = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // These results are discarded; the sale branch of printThread reads both
                    // extras again when it prints.
                    getIntent().getStringExtra("ShareMiniUrl");
                    getIntent().getStringExtra("ShopMiniUrl");
                }
            }
        }
        // Runs on every path above and continues the flow into dispatchPrintIntent or the
        // Bluetooth enable step.
        openBluetooth();
    }

    /**
     * A sticky subscription receives the last posted PrintEvent even if it was posted before this
     * activity existed. POSTING runs it on the poster's thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.POSTING)
    public void receivePrintData(PrintEvent event) {
        billDetail = event.getBillDetail();
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Only the connected event acts, and only when connectPending is 1, which connectPrinter sets
     * just before PrinterKit.connect.
     */
    private PrinterKit.OnPrinterConnectStateChangeListener connectStateListener = new PrinterKit.OnPrinterConnectStateChangeListener() {

        @Override
        public void onPrinterConnecting() {

        }

        @Override
        public void onPrinterConnected() {
            if (connectPending != 0) {
                if (1 == connectPending) {
                    connectPending = 0;
                    handleConnectResult(true);
                }
            }
        }

        @Override
        public void onPrinterConnectionFailed() {

        }

        @Override
        public void onPrinterDisconnected(boolean cleanUp) {

        }
    };

    /**
     * For Bluetooth, the SDK-specific steps are posted back to the UI thread from a short-lived
     * thread. Only the classic Bluetooth connect runs on its own worker, which posts the result
     * back. Non-Bluetooth printers skip connecting and start printThread after the spinner starts.
     */
    private void connectPrinter() {
        if (printerType == 0) { // 蓝牙
            if (bluetoothBusiness.isOpen()) {
                new Thread() {
                    @Override
                    public void run() {
                        runOnUiThread(() -> {
                            try {
                                printDataBusiness.setDeviceName(deviceName);
                                if (BusiUtil.isPTSDKPrint(deviceName)) {
                                    // The PT printer is reopened only when nothing is connected or
                                    // a different printer name is connected. The result is then
                                    // read at once and passed on.
                                    if (!JCPrinter.isPrinterConnected() || !JCPrinter.getLPAPIInstance().getPrinterName().equals(deviceName)) {
                                        JCPrinter.openPrinter(deviceName);
                                    }
                                    boolean result = JCPrinter.isPrinterConnected();
                                    ((TextView) findViewById(R.id.tips)).setText("正在准备数据，请稍后...");
                                    handleConnectResult(result);
                                } else if (BusiUtil.isAMSDKPrint(deviceName)) {
                                    // An AM printer already connected under the same name goes
                                    // straight to printing. Otherwise the request is left pending
                                    // and connectStateListener finishes it.
                                    if (PrinterInfo.isConnect() && PrinterInfo.getName().equals(deviceName)) {//已连接
                                        handleConnectResult(true);
                                    } else {
                                        connectPending = 1;
                                        Toast.makeText(BaseActivity.baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                                        PrinterKit.connect(deviceName);
                                    }
                                } else if (BusiUtil.isYP1Print(deviceName)) {//YP sdk连接
                                    // YP connections are matched by address, not name. An
                                    // unmatched printer is opened by address, and
                                    // onPrinterConState completes the flow.
                                    if (BaseActivity.ypsdk.getConnState() == MalibYpSdkApi.PrinterConState.Connected &&
                                            BaseActivity.ypsdk.getPrinterInfo().getAddress().equals(printerAddress)) {//已连接
                                        handleConnectResult(true);
                                    } else {
                                        connectPending = 1;
                                        Toast.makeText(BaseActivity.baseContext, "正在连接打印机...", Toast.LENGTH_SHORT).show();
                                        LogUtil.d("Print", "连接打印机的Mac为：" + printerAddress);
                                        BaseActivity.ypsdk.openPrinterByAddress(printerAddress);
                                    }
                                } else {
                                    LogUtil.d("PrintDataBusiness Print", "连接蓝牙打印机：" + printerAddress);
                                    new Thread(() -> {
                                        boolean connResult = false;
                                        try {
                                            // One retry follows a false result. An exception from
                                            // either attempt leaves connResult false, which leads
                                            // to the failure alert.
                                            connResult = printDataBusiness.connect(printerAddress);
                                            if (!connResult) {
                                                connResult = printDataBusiness.connect(printerAddress);
                                            }
                                        } catch (Exception e2) {
                                            e2.printStackTrace();
                                        }
                                        LogUtil.d("PrintDataBusiness Print", "蓝牙打印机连接结果：" + connResult);
                                        final boolean finalResult = connResult;
                                        runOnUiThread(() -> handleConnectResult(finalResult));
                                    }).start();
                                }
                            } catch (Exception e1) {
                                // Any exception in the SDK branches is treated as a failed
                                // connection, which shows the alert.
                                e1.printStackTrace();
                                handleConnectResult(false);
                            }
                        });
                    }
                }.start();
            } else {
                // With system Bluetooth off, the tips are hidden and a toast is shown; the
                // activity stays open and nothing prints.
                findViewById(R.id.tips).setVisibility(View.GONE);
                findViewById(R.id.tips1).setVisibility(View.GONE);
                AndroidUtil.showToastMessage(this, "系统蓝牙已关闭，无法连接打印设备", 1);
            }
        } else {// 网络
            // Starts the same spinner handleConnectResult uses, then starts printing with no
            // separate connect step here.
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.sync_round);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            findViewById(R.id.iv_load).startAnimation(animation);
            printThread.start();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 with RESULT_OK resumes the flow in dispatchPrintIntent; any other result
        // for that code closes the activity.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                dispatchPrintIntent();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the printer connection, stops event delivery and drops the bill before the base
        // class tears down.
        printDataBusiness.disconnect();
        EventBus.getDefault().unregister(this);
        PrinterKit.unSubscribePrinterConnectStateListener(connectStateListener);
        billDetail = null;
        super.onDestroy();
    }

    @Override
    public void handle(Object resultObj, MessageType messageType) {
        try {
            // Only a successful sale-by-id query leads to printing. Other successful actions, such
            // as the answer to setPrinted, only set isSuccess, and failures show the server
            // message in a dialog.
            if (resultObj instanceof BusinessData) {
                businessData = (BusinessData) resultObj;
                if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    PrintImmediately110Activity.isSuccess = true;
                    if ("SaleAndStorageBusiness.ACT_Sale_QuerySaleById".equals(businessData.getActionName())) {
                        // The query result replaces any billDetail taken from the sticky event.
                        billDetail = businessData.getData().getJSONObject(BusinessData.PARAM_DATA);
                        connectPrinter();
                    }
                } else {
                    PrintImmediately110Activity.isSuccess = false;
                    sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses the bill source in a fixed order: an image URL connects directly. A PrintData extra
     * is parsed, with an empty string keeping any billDetail from the sticky event. Otherwise a
     * BusiId triggers a query. Unparsable PrintData stops the flow without connecting, and with
     * neither extra nothing happens.
     */
    private void dispatchPrintIntent() {
        if (StringUtil.isStringNotEmpty(imageUrl)) {
            connectPrinter();
        } else {
            if (getIntent().hasExtra("PrintData")) {
                String printStr = getIntent().getStringExtra("PrintData");
                try {
                    if (StringUtil.isStringNotEmpty(printStr)) {
                        billDetail = new JSONObject(printStr);
                    }
                    connectPrinter();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (getIntent().hasExtra("BusiId")) {
                loadSaleById(getIntent().getStringExtra("BusiId"));
            }
        }
    }

    private void loadSaleById(String saleId) {
        try {
            // Only sale bills are queried. For other types a BusiId alone leads to no query, no
            // connection and no print.
            if ("1".equals(type)) {
                saleBusiness.querySaleById(saleId, "", "1");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After the image is sent the callback waits 2 s, logs the operation unless IsModel is "1",
     * and maps type to a printed-flag code before finishing. For example, "9" maps to "3", "5" or
     * "6" to "4", and "3" to an empty code. In model mode busiId and busiNo stay empty, but
     * setPrinted is still called.
     */
    private void printImage() {
        printDataBusiness.printImageByUrl(imageUrl, templateCode, () -> {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            String busiId = "";
            String busiNo="";
            String printType = "";
            boolean isModel = "1".equals(getIntent().getStringExtra("IsModel"));
            if (!isModel) {
                busiId = getIntent().getStringExtra("BusiId");
                busiNo = getIntent().getStringExtra("BusiNo");
                logPrintOperation(busiId,busiNo);
            }
            if ("1".equals(type)) {
                printType = "1";
            } else if ("2".equals(type)) {
                printType = "2";
            }else if ("9".equals(type)) {
                printType = "3";
            }else if ("5".equals(type) || "6".equals(type)) {
                printType="4";
            }else if ("13".equals(type)) {
                printType="13";
            }
            saleBusiness.setPrinted("1", busiId, busiNo, printType);
            finish();
        });
    }

    /**
     * 记录打印日志并标记单据已打印
     */
    private void markPrinted() {
        // Model prints (IsModel "1") are neither logged nor flagged. A missing IsModel extra
        // counts as a real bill.
        if (!getIntent().hasExtra("IsModel") || !"1".equals(getIntent().getStringExtra("IsModel"))) {
            LogUtil.d("PrintImmediately110Activity", "打印的参数为：" + billDetail.toString());
            String busiNo = BusiUtil.getValue(billDetail, "BusiNo");
            String busiId = BusiUtil.getValue(billDetail, "BusiId");
            // Outbound bills, including "666", identify themselves by IOId and IONo rather than
            // BusiId and BusiNo.
            if ("6".equals(type) || "666".equals(type)) {
                busiId = BusiUtil.getValue(billDetail, "IOId");
                busiNo = BusiUtil.getValue(billDetail, "IONo");
            }
            // "41" survives only for type 41, because the chain below assigns a value to every
            // other type. For example, 40 becomes "40", 14 becomes "5", 13 becomes "13", and 7
            // becomes "".
            String printType = "41";
            // When BusiId is empty, the fallback keys depend on the bill kind. Types without an
            // entry keep the empty id, and then setPrinted is skipped.
            if (StringUtil.isStringEmpty(busiId)) {
                if ("1".equals(type) || "9".equals(type) || "13".equals(type)) {
                    busiId = BusiUtil.getValue(billDetail, "SaleId");
                    busiNo = BusiUtil.getValue(billDetail, "SaleNo");
                } else if ("40".equals(type) || "41".equals(type)) {
                    busiId = BusiUtil.getValue(billDetail, "OrderId");
                    busiNo = BusiUtil.getValue(billDetail, "OrderNo");
                } else if ("2".equals(type)) {
                    busiId = BusiUtil.getValue(billDetail, "ReturnId");
                    busiNo = BusiUtil.getValue(billDetail, "ReturnNo");
                } else if ("14".equals(type)) {
                    busiId = BusiUtil.getValue(billDetail, "ExchangeId");
                    busiNo = BusiUtil.getValue(billDetail, "ExchangeNo");
                }
            }
            // This method writes an operation log only for sale and sale-order bills. The
            // sale-order message changes when the product type is 51 and the app is not the
            // household edition.
            if ("1".equals(type)) {
                new CommonBusiness(baseAct).insertLog("2", "打印销售单：", busiId, busiNo, "");
            } else if ("9".equals(type)) {
                String logMsg = "打印销售预订";
                if (BusiUtil.getProductType() == 51 && !BusiUtil.isHouseholdApp()) {
                    logMsg = "打印门店预订";
                }
                new CommonBusiness(baseAct).insertLog("41", logMsg, busiId, busiNo, "");
            }
            int typeValue = Integer.parseInt(type);
            if (1 == typeValue) {
                printType = "1";
            } else if (2 == typeValue) {
                printType = "2";
            } else if (9 == typeValue) {
                printType = "3";
            } else if (5 == typeValue || 6 == typeValue || 666 == typeValue) {
                printType = "4";
            } else if (40 == typeValue) {
                printType = "40";
            } else if (41 != typeValue) {
                if (13 == typeValue) {
                    printType = "13";
                } else if ("14".equals(type)) {
                    printType = "5";
                } else {
                    printType = "";
                }
            }
            // No printed flag is sent without an id.
            if (StringUtil.isStringNotEmpty(busiId)) {
                saleBusiness.setPrinted("1", busiId, busiNo, printType);
            }
        }
    }

    /**
     * 添加打印记录
     */
    private void logPrintOperation(String busiId, String busiNo) {
        // Logs are written only when a bill number is present. Each listed type maps to its own
        // log category and message, and unlisted types such as 13 or 44 write nothing.
        if(StringUtil.isStringNotEmpty(busiNo)){
            int tmp = Integer.parseInt(type);
            switch (tmp) {
                case 1:// 销售单
                    new CommonBusiness(baseAct).insertLog("2", "打印销售单：", busiId, busiNo, "");
                    break;
                case 2:// 销售退货单
                    new CommonBusiness(baseAct).insertLog("3", "打印销售退货单：", busiId, busiNo, "");
                    break;
                case 3:// 进货单
                    new CommonBusiness(baseAct).insertLog("4", "打印进货单：", busiId, busiNo, "");
                    break;
                case 4:// 进货退货单
                    new CommonBusiness(baseAct).insertLog("5", "打印进货退货单：", busiId, busiNo, "");
                    break;
                case 5:// 入库单
                    new CommonBusiness(baseAct).insertLog("12", "打印入库单：", busiId, busiNo, "");
                    break;
                case 6:// 出库单
                    new CommonBusiness(baseAct).insertLog("13", "打印出库单：", busiId, busiNo, "");
                    break;
                case 7:// 收款单
                    new CommonBusiness(baseAct).insertLog("17", "打印收款单：", busiId, busiNo, "");
                    break;
                case 8:
                    new CommonBusiness(baseAct).insertLog("18", "打印付款单：", busiId, busiNo, "");
                    break;
                case 9:
                    String logMsg = "打印销售预订";
                    if(BusiUtil.getProductType() == 51&&!BusiUtil.isHouseholdApp()){
                        logMsg = "打印门店预订";
                    }
                    new CommonBusiness(baseAct).insertLog("41", logMsg + "：", busiId, busiNo, "");
                    break;
                case 10:
                    new CommonBusiness(baseAct).insertLog("40", "打印进货预订：", busiId, busiNo, "");
                    break;
                case 40:
                    new CommonBusiness(baseAct).insertLog("72", "打印安装单：", busiId, busiNo, "");
                    break;
                case 41:
                    new CommonBusiness(baseAct).insertLog("73", "打印维修单：", busiId, busiNo, "");
                    break;
                default:
                    break;
            }
        }
    }



    /**
     * The spinner is restarted on both outcomes. On success the tips are shown and printThread
     * starts. On failure the alert's button finishes the activity.
     */
    private void handleConnectResult(boolean result) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sync_round);
        LinearInterpolator lin = new LinearInterpolator();
        animation.setInterpolator(lin);
        findViewById(R.id.iv_load).startAnimation(animation);
        if (result) { // 蓝牙已连接
            findViewById(R.id.tips).setVisibility(View.VISIBLE);
            findViewById(R.id.tips1).setVisibility(View.VISIBLE);
            printThread.start();
        } else {
            findViewById(R.id.tips).setVisibility(View.GONE);
            findViewById(R.id.tips1).setVisibility(View.GONE);
            alert("设备连接失败！\n1.若打印设备被占用，请稍候再试\n2.若打印设备未占用，请重启打印设备", (dialog, which) -> {
                finish();
                findViewById(R.id.tips).setVisibility(View.GONE);
                findViewById(R.id.tips1).setVisibility(View.GONE);
            });
        }
    }

    /**
     * Right-pads msg with spaces to a width counted in GBK bytes, where each Chinese character
     * takes two. For example, "苹果" is 4 bytes, so length 6 appends 2 spaces. Longer text is
     * returned unchanged, not cut. If GBK is unsupported, msgLength stays 0 and exactly length
     * spaces are added.
     */
    public String formatPrintStr(String msg, int length) {
        StringBuffer buf = new StringBuffer();
        buf.append(msg);
        int msgLength = 0;
        try {
            msgLength = msg.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (msgLength < length) {
            int space = length - msgLength;
            for (int i = 0; i < space; i++) {
                buf.append(" ");
            }
        }
        return buf.toString();
    }

    /**
     * Repeats msg count times and ends with a newline. For example, "-" with count 3 gives
     * "---\n", and a count of 0 or less gives just "\n".
     */
    public String formatRepeatedPrintStr(String msg, int count) {
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < count; i++) {
            buf.append(msg);
        }
        return buf.append("\n").toString();
    }
    private void openBluetooth() {
        // Only a Bluetooth printer with Bluetooth off triggers the enable request, and no dispatch
        // happens here in that case. Otherwise the flow goes straight to dispatchPrintIntent;
        // onActivityResult's OK branch is its other caller.
        if (!bluetoothBusiness.isOpen()) {
            if (printerType == 0) { // 蓝牙
                bluetoothBusiness.openBluetooth(this);
            } else {
                dispatchPrintIntent();
            }
        } else {
            dispatchPrintIntent();
        }
    }
    @Override
    public void onPrinterState(MalibYpSdkApi.PrinterState printerState) {
    }

    @Override
    public void onPrinterBTState(MalibYpSdkApi.BTState BTState, com.rmicro.labelprinter.sdk.PrinterInfo printerInfo) {

    }

    @Override
    public void onPrinterConState(MalibYpSdkApi.PrinterConState printerConState, com.rmicro.labelprinter.sdk.PrinterInfo printerInfo) {
        // Only Connected acts, behind the same connectPending guard as the AM listener. Failed and
        // disconnected states take no action, so the waiting screen stays as it is.
        switch (printerConState) {
            case None:
                break;
            case Failed:
            case Disconnected:
            case Connecting:
            case Linster:
                break;
            case Connected:
                LogUtil.d("PrintImmediately110Activity", "YP-1打印机链接成功，执行打印任务");
                if (connectPending != 0) {
                    if (1 == connectPending) {
                        connectPending = 0;
                        handleConnectResult(true);
                    }
                }
                break;
        }
    }
}
