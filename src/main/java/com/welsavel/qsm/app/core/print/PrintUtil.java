package com.welsavel.qsm.app.core.print;

import android.content.Context;
import android.content.Intent;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.activity.print.PrintEvent;
import com.welsavel.qsm.wise.seller.activity.print.PrintImmediately110Activity;
import com.welsavel.qsm.wise.seller.activity.print.PrintPreviewAFActivity;
import com.welsavel.qsm.wise.seller.activity.print.PrintPreviewActivity;
import com.welsavel.qsm.wise.seller.activity.print.PrintPreviewTDActivity;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印 工具类
 */
public class PrintUtil {

    /**
     * Used only to show alert dialogs, for example when a cloud printer is offline or cannot print
     * the chosen template; every use in this class is a call to alert.
     */
    private BaseActivity activity;

    /**
     * TopTitle from the last settings reply that had data, with each %&&* marker turned into a
     * newline. It stays empty until such a reply arrives and is passed only to
     * PrintPreviewAFActivity intents.
     */
    private String header = "";
    /**
     * BottomTitle from the settings, with the same %&&* to newline conversion as header, and sent
     * to the same AF pages.
     */
    private String footer = "";
    /**
     * IsEnlargeFont from the settings, kept as a string and "0" until loaded. The sale, sale
     * order, online order and exchange builders send it as the FontSizeEnlarge extra.
     */
    private String fontSizeEnlarge = "0";

    /**
     * Template size code from the settings' WidthType, kept as a string and tested only with
     * equals or BusiUtil.getIsTD. On receipt pages code 1 becomes width 80, 2 becomes 58, 7
     * becomes 110 and 15 becomes 888, while 4, 5 and 6 are the codes the cloud check calls A4. The
     * default 2 holds until a settings reply with data replaces it, and printDataBefore forces 1
     * for busiType 100.
     */
    private String widthType = "2";// 纸张尺寸

    /**
     * Business type set by setType. printData dispatches on it, and mapBusiTypeToPrintType turns
     * it into the settings type to load, e.g. busiType 3 loads settings type 9 and busiType 15
     * loads type 14.
     */
    private int busiType;

    /**
     * SettingData from the last settings reply with data: which FieldN items print, plus
     * PrintCount, the titles and the font flag. It stays null when no reply had data, and the
     * builders then send a local default set instead. printType1 and printSaleType9 store their
     * defaults in this field, so later prints on the same instance reuse them.
     */
    private JSONObject printItemNames;

    /**
     * Context used to construct the explicit Intents and to start every print page.
     */
    private Context context;

    /**
     * Document to print, set by setPrintData. Builders read ids and numbers from it, and the QPB
     * rewrite methods change its detail rows in place before it is handed to a page.
     */
    private JSONObject printDataJson;

    /**
     * Print address of the user's default device from the server, or an empty string when the
     * server reports none. The constructor fills it asynchronously, and the cloud path of
     * printDataBefore may replace it with the printer SN. When it is empty, builders choose the
     * Bluetooth action or leave out the PrintIP extra.
     */
    private String printIp = "";
    /**
     * Name of the default device, or a cloud printer key set by printDataBefore. printDataBefore
     * compares it with the two cloud keys to decide whether to re-read the default device, and
     * compares it with the SDK printer checks before printing wide templates.
     */
    private String deviceName = "";

    /**
     * Values 1 and 2 select the cloud path in printDataBefore and make the builders refuse TD
     * templates, and in several builders A4 codes and code 7 as well. Any other value, including
     * the default 0, takes the local path.
     */
    private int printerType = 0; //打印机类型 1-飞鹅，2-芯烨

    /**
     * When this is empty, printIp is sent as the SN in the status query and is kept as the print
     * address.
     */
    private String printerSN;//打印机SN

    /**
     * Only stores the two references and starts the default-device request. A print begun right
     * after construction may still see empty printIp and deviceName, because the reply sets them
     * later.
     */
    public PrintUtil(Context context, BaseActivity activity) {

        this.context = context;
        this.activity = activity;

        // If put fails, the stack is printed and the request still goes out without UserId.
        JSONObject json = new JSONObject();
        try {
            json.put("UserId", UserLoginInfo.getInstances().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This handler runs when the reply arrives; until then printIp and deviceName keep their
        // empty initial values.
        AsyncRequestUtil.getInstance().request(response -> {
            JSONObject data = response.getJSONObject("Data");
            // HasData false clears both fields instead of keeping older values, so the builders
            // then fall back to the Bluetooth action or send no PrintIP.
            if (data.getBoolean("HasData")) {
                printIp = data.getString("PrintIP");
                deviceName = data.getString("PrintName");
            } else {
                printIp = "";
                deviceName = "";
            }
        }, json, "User/Print/GetDefaultPrintDeviceByUserId");
    }

    /**
     * Call this before printDataBefore when printing to a cloud printer, since the cloud branch
     * and the template refusals are chosen from this value.
     */
    public void setPinterType(int printType) {
        this.printerType = printType;
    }


    /**
     * Read by printDataBefore, both for the status query and as the print address after a good
     * status.
     */
    public void setPinterSN(String printSN) {
        this.printerSN = printSN;
    }

    public void setPinterTempName(String printTempName) {
    }


    /**
     * Stores the reference, not a copy, so the QPB label rewrites made during printing also show
     * in the caller's object. It must be set before printData or printDataBefore, since most paths
     * call methods on it without a null check.
     */
    public void setPrintData(JSONObject data) {
        printDataJson = data;
    }

    /**
     * Selects the handler in printData and the settings type in printDataBefore; 10 and values
     * with no branch print nothing.
     */
    public void setType(int type) {
        busiType = type;
    }

    /**
     * 统一处理：请求打印设置 loadSetting，然后执行 continuation。
     */
    private void loadSettingThen(int type, SettingCallback callback) {
        // Asks for the settings of one print type for the current user. The reply handler below
        // copies them into the shared fields and then runs the callback, so the callback always
        // sees the fields this reply set.
        JSONObject json = new JSONObject();
        try {
            json.put("BusiType", type);
            json.put("UserId", UserLoginInfo.getInstances().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the request overload without a failure handler, so when the request fails the
        // callback does not run from here.
        AsyncRequestUtil.getInstance().request(response -> {
            // The key BusinessData.PARAM_DATA holds the data object of the reply.
            JSONObject json1 = response.getJSONObject(BusinessData.PARAM_DATA);

            // When HasData is false, no field is touched, so widthType, header, footer and
            // printItemNames keep their defaults or whatever an earlier reply on this instance
            // set; the callback still runs.
            if (json1.getBoolean("HasData")) {
                printItemNames = json1.getJSONObject("SettingData");
                // The value is read through BusiUtil.getValue, and printType1 resets an empty
                // result to code 2.
                widthType = BusiUtil.getValue(printItemNames, "WidthType");

                // Example: a TopTitle of A%&&*B becomes the two lines A and B.
                header = BusiUtil.getValue(printItemNames, "TopTitle");
                // 将默认行座位 %&&* 转化为换行
                header = header.replace("%&&*", "\n");
                footer = BusiUtil.getValue(printItemNames, "BottomTitle");

                // 将默认行座位 %&&* 转化为换行
                footer = footer.replace("%&&*", "\n");

                // SettingData must contain IsEnlargeFont. getString throws when it is missing, and
                // the callback line after this block is then not reached.
                fontSizeEnlarge = printItemNames.getString("IsEnlargeFont");
            }
            // Runs after every reply that gets this far, with or without data; the continuation
            // passed in reads the fields just set.
            callback.onSettingLoaded();
        }, json, "User/Print/GetSettingByUserIdAndType");
    }

    /**
     * Continuation run once a settings reply has been applied. Each print method that reloads
     * settings passes it as a lambda.
     */
    private interface SettingCallback {
        void onSettingLoaded();
    }

    /**
     * 按单据类型打印
     */
    public void printData() {

        // Each busiType calls one handler, and a handler's name carries the settings type it
        // loads, e.g. busiType 3 calls printSaleType9, which loads settings type 9. The handlers
        // for 2, 4, 5, 6 and 8 read widthType and printItemNames without reloading them, so they
        // print with whatever printDataBefore or an earlier call left there. The value 10 and any
        // unlisted value do nothing.
        if (busiType == 1) {// 销售单
            printType1();
        } else if (busiType == 2) {
            printType2();
        } else if (busiType == 3) {
            printSaleType9();
        } else if (busiType == 4) {
            printBuyType3();
        } else if (busiType == 5) {
            printReturnType4();
        } else if (busiType == 6) {
            printBuyType10();
        } else if (busiType == 7) {
            printType6();
        } else if (busiType == 8) {
            printIoType5();
        } else if (busiType == 9) {
            printType666();
        } else if (busiType == 10) {
            // 该类型不打印
        } else if (busiType == 11) {// 线上订单
            printType13();
        } else if (busiType == 12) {
            printType7();
        } else if (busiType == 13) {
            printType8();
        } else if (busiType == 14) {// 调拨单
            printType12();
        } else if (busiType == 15) {// 换货单
            printType15();
        } else if (busiType == 16) {
            printType11();
        } else if (busiType == 40) {// 安装
            printType40();
        } else if (busiType == 41) {// 维修
            printType41();
        } else if (busiType == 44) {
            printType44Async();
        } else if (busiType == 100) {
            printType100();
        }else if (busiType == 81) {// 租赁单
            printLendType81();
        }else if (busiType == 82) {
            printType82();
        }else if (busiType == 91) {
            printReturnType91();
        }else if (busiType == 92) {
            printType92();
        }
    }

    /**
     * 打印前考虑重新加载配置 printIp、deviceName 和 widthType
     */
    public void printDataBefore() {
        // Cloud path: the printer's status is queried first, and printing starts only when the
        // reply's PrintStatus is neither 1 nor 3.
        if (1 == printerType || 2 == printerType) {  //芯烨、飞蛾
            JSONObject json = new JSONObject();
            try {
                json.put("PrinterType", printerType);
                // The SN falls back to printIp, so with an empty printerSN the default device
                // address from the constructor's reply is queried as the SN; if that reply has not
                // arrived yet, an empty SN is sent.
                json.put("SN", StringUtil.isStringEmpty(printerSN) ? printIp : printerSN);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Uses the overload with no failure handler, so a failed status query shows nothing
            // from here and does not print.
            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject json1 = response.getJSONObject("Data");
                int printStatus = json1.getInt("PrintStatus");
                // Status 1 and status 3 each show their own alert and end the print; any other
                // value, including ones not named here, goes on to print.
                if (1 == printStatus) {
                    activity.alert("所选云打印机处于离线状态，请联系云打印机所在区域人员检查。", "无法连接所选云打印机！", "知道了", null, true);
                } else if (3 == printStatus) {
                    activity.alert("所选云打印机状态不正常，请联系云打印机所在区域人员检查。", "无法连接所选云打印机！", "知道了", null, true);
                } else {
                    // The SN, or printIp when the SN is empty, becomes the print address.
                    // deviceName becomes the cloud key for the type: 1 gives CloudPrinterFeiEKey
                    // and 2 gives CloudPrinterXinYeKey. The builders pass both on as PrintIP and
                    // DeviceName.
                    printIp = StringUtil.isStringEmpty(printerSN) ? printIp : printerSN;
                    deviceName = 1 == printerType ? APPConstants.CloudPrinterFeiEKey : APPConstants.CloudPrinterXinYeKey;
                    // Type 100 skips the settings load and sets width code 1. Every other type
                    // loads its mapped settings first, and many of the handlers printData calls
                    // then load their settings again.
                    if (100 == busiType) {
                        widthType = "1";
                        printData();
                    } else {
                        loadSettingThen(mapBusiTypeToPrintType(), () -> printData());
                    }
                }
            }, json, "User/CloudPrint/QueryPrinterStatus");

        } else if (100 == busiType) {
            widthType = "1";
            // A deviceName that still holds a cloud key, such as one left by an earlier cloud
            // print on this instance, is replaced by re-reading the user's default device before
            // printing. Otherwise a local print would carry the cloud address and key.
            if (deviceName.equals(APPConstants.CloudPrinterXinYeKey) || deviceName.equals(APPConstants.CloudPrinterFeiEKey)) {

                JSONObject json = new JSONObject();
                try {
                    json.put("UserId", UserLoginInfo.getInstances().getUserId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AsyncRequestUtil.getInstance().request(response -> {
                    JSONObject data = response.getJSONObject("Data");
                    if (data.getBoolean("HasData")) {
                        printIp = data.getString("PrintIP");
                        deviceName = data.getString("PrintName");
                    } else {
                        printIp = "";
                        deviceName = "";
                    }
                    printData();
                }, json, "User/Print/GetDefaultPrintDeviceByUserId");
            } else {
                printData();
            }
        } else {
            // General local path: load the mapped settings, then check the template size against
            // the device before printing.
            loadSettingThen(mapBusiTypeToPrintType(), () -> {
                // Same cloud key check as in the type 100 branch; the re-read reply runs the size
                // check below itself before it prints.
                if ((deviceName.equals(APPConstants.CloudPrinterXinYeKey) || deviceName.equals(APPConstants.CloudPrinterFeiEKey))) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("UserId", UserLoginInfo.getInstances().getUserId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AsyncRequestUtil.getInstance().request(response -> {
                        JSONObject data = response.getJSONObject("Data");
                        if (data.getBoolean("HasData")) {
                            printIp = data.getString("PrintIP");
                            deviceName = data.getString("PrintName");
                        } else {
                            printIp = "";
                            deviceName = "";
                        }
                        // Width codes 4 through 14 are compared one by one as strings. For these
                        // codes, a deviceName that isPTSDKPrint, isAMSDKPrint or isYP1Print
                        // accepts stops the print with a mismatch toast. Codes 1, 2, 3, 15 and any
                        // other value print directly.
                        if ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType) ||
                                "7".equals(widthType) || "8".equals(widthType) || "9".equals(widthType) || "10".equals(widthType)
                                || "11".equals(widthType) || "12".equals(widthType) || "13".equals(widthType) || "14".equals(widthType)) {
                            // An empty deviceName skips the device check and prints, for example
                            // after a default-device reply without data cleared it.
                            if (StringUtil.isStringNotEmpty(deviceName) &&
                                    (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isAMSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName))) {
                                AndroidUtil.showToast("当前连接的打印机与所打印模板尺寸不匹配，请检查打印设置");
                            } else {
                                printData();
                            }
                        } else {
                            printData();
                        }
                    }, json, "User/Print/GetDefaultPrintDeviceByUserId");
                } else {
                    // Same size check as inside the reply above, run directly when deviceName
                    // holds no cloud key and no re-read is needed.
                    if ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType) ||
                            "7".equals(widthType) || "8".equals(widthType) || "9".equals(widthType) || "10".equals(widthType)
                            || "11".equals(widthType) || "12".equals(widthType) || "13".equals(widthType) || "14".equals(widthType)) {
                        if (StringUtil.isStringNotEmpty(deviceName) &&
                                (BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isAMSDKPrint(deviceName) || BusiUtil.isYP1Print(deviceName))) {
                            AndroidUtil.showToast("当前连接的打印机与所打印模板尺寸不匹配，请检查打印设置");
                        } else {
                            printData();
                        }
                    } else {
                        printData();
                    }
                }
            });
        }
    }

    /**
     * 销售订单打印
     */
    private void printSaleType9() {
        // Loads the sale order settings (type 9). When none arrive, it stores a default item set,
        // because the receipt path of buildType9Intent calls printItemNames.toString without a
        // null check.
        loadSettingThen(9, () -> {
            // The defaults go into the shared field, so later prints on this instance reuse them:
            // ten items on, one copy, the contact name as TopTitle and a fixed footer.
            if (printItemNames == null) {
                printItemNames = new JSONObject();
                try {
                    printItemNames.put("IsEnlargeFont", "0");
                    printItemNames.put("Field1", "1");
                    printItemNames.put("Field2", "1");
                    printItemNames.put("Field3", "1");
                    printItemNames.put("Field4", "1");
                    printItemNames.put("Field5", "1");
                    printItemNames.put("Field6", "1");
                    printItemNames.put("Field7", "1");
                    printItemNames.put("Field8", "1");
                    printItemNames.put("Field9", "1");
                    printItemNames.put("Field10", "1");
                    printItemNames.put("PrintCount", "1");
                    printItemNames.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                    printItemNames.put("BottomTitle", "谢谢惠顾");
                } catch (Exception ignored) {
                }
            }
            // A null intent means the builder has already shown an alert or has no page for this
            // width, so nothing is started.
            Intent intent = buildType9Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * 出入库单打印
     */
    private void printType666() {
        // busiType 9 maps to settings type 666. The builder supplies its own default items when
        // printItemNames is null, so no defaults are stored here.
        loadSettingThen(666, () -> {
            Intent intent = buildType666Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * 出库单 打印
     */
    private void printType6() {
        // busiType 7 loads settings type 6 and uses the out-document builder.
        loadSettingThen(6, () -> {
            Intent intent = buildType6Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * 安装单 打印
     */
    private void printType40() {
        // busiType 40 loads settings type 40; the install builder refuses A4, TD and code 7 on
        // cloud printers.
        loadSettingThen(40, () -> {
            Intent intent = buildType40Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * 线上订单 打印
     */
    private void printType13() {
        // busiType 11 loads settings type 13 for the online order builder.
        loadSettingThen(13, () -> {
            Intent intent = buildType13Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    private void printType8() {
        // busiType 13 loads settings type 8.
        loadSettingThen(8, () -> {
            Intent intent = buildType8Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    private void printType7() {
        // busiType 12 loads settings type 7.
        loadSettingThen(7, () -> {
            Intent intent = buildType7Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * 维修单 打印
     */
    private void printType41() {
        // busiType 41 loads settings type 41 for the repair builder.
        loadSettingThen(41, () -> {
            Intent intent = buildType41Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * 打印销售单
     */
    private void printType1() {
        // Sale print: after the type 1 settings load it fills defaults, switches the two QR items,
        // builds the intent, and for receipt widths fetches the QR image URLs before starting the
        // page.
        loadSettingThen(1, () -> {
            // An empty WidthType in the settings becomes code 2, the 58 width, so the width checks
            // below always see a code.
            if (StringUtil.isStringEmpty(widthType)) {
                widthType = "2";
            }
            // 31 items, all on except Field27. The object is stored in the shared field because
            // the QR steps below read Field25 and Field26 from it, and buildType1Intent sends it
            // as PrintItemNames on receipt widths.
            if (printItemNames == null) {
                printItemNames = new JSONObject();
                try {
                    printItemNames.put("IsEnlargeFont", "0");
                    printItemNames.put("Field1", "1");
                    printItemNames.put("Field2", "1");
                    printItemNames.put("Field3", "1");
                    printItemNames.put("Field4", "1");
                    printItemNames.put("Field5", "1");
                    printItemNames.put("Field6", "1");
                    printItemNames.put("Field7", "1");
                    printItemNames.put("Field8", "1");
                    printItemNames.put("Field9", "1");
                    printItemNames.put("Field10", "1");
                    printItemNames.put("Field11", "1");
                    printItemNames.put("Field12", "1");
                    printItemNames.put("Field13", "1");
                    printItemNames.put("Field14", "1");
                    printItemNames.put("Field15", "1");
                    printItemNames.put("Field16", "1");
                    printItemNames.put("Field17", "1");
                    printItemNames.put("Field18", "1");
                    printItemNames.put("Field19", "1");
                    printItemNames.put("Field20", "1");
                    printItemNames.put("Field21", "1");
                    printItemNames.put("Field22", "1");
                    printItemNames.put("Field23", "1");
                    printItemNames.put("Field24", "1");
                    printItemNames.put("Field25", "1");
                    printItemNames.put("Field26", "1");
                    printItemNames.put("Field27", "0");
                    printItemNames.put("Field28", "1");
                    printItemNames.put("Field29", "1");
                    printItemNames.put("Field30", "1");
                    printItemNames.put("Field31", "1");
                    printItemNames.put("PrintCount", "1");
                    printItemNames.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                    printItemNames.put("BottomTitle", "谢谢惠顾");
                } catch (Exception ignored) {
                }
            }
            // This changes the shared object, so the Field26 setting stays off for later prints on
            // this instance even if a later settings reply has no data.
            if (3 == BusiUtil.getProductType()) { //该产品类型不打印店铺码
                try {
                    printItemNames.put("Field26", "0");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Any exception here, including one from a null printDataJson, is swallowed so the
                // print goes on with Field25 unchanged.
                if (printDataJson.has("IsDraft")) {
                    if ("1".equals(printDataJson.getString("IsDraft"))) { //草稿不显示分享二维码
                        printItemNames.put("Field25", "0");
                    }
                }
            } catch (Exception ignored) {
            }

            // Codes 7, 1, 2 and 15 are the widths that may add QR images; other codes build and
            // start the page without them.
            if ("7".equals(widthType) || "1".equals(widthType) || "2".equals(widthType) || "15".equals(widthType)) {
                Intent intent = buildType1Intent();
                // The builder returns null after showing an alert, so no QR request is made and
                // nothing starts.
                if (intent == null) {
                    return;
                }
                try {
                    // Field25 and Field26 give four cases. In each, the page starts only from the
                    // last successful reply, and a failing request shows its Message as a toast
                    // and prints nothing. getString throws when the settings lack either key; the
                    // catch at the end then prints the stack and the page is not started.
                    if ("1".equals(printItemNames.getString("Field25"))) { //小票类 Field25表示分享小程序码，Field26表示店铺码

                        if ("1".equals(printItemNames.getString("Field26"))) { //小程序码和店铺码都要打印
                            // SaleId with BusiType 3 asks for this sale's QR image; both requests
                            // send HideLoading 1.
                            JSONObject json = new JSONObject();
                            try {
                                json.put("BusiId", printDataJson.getString("SaleId"));
                                json.put("BusiType", "3");
                                json.put("IsGetClientContent", "1");
                                json.put("HideLoading", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The shop code request is nested inside the first reply, so
                            // ShareMiniUrl is added first, ShopMiniUrl second, and the page starts
                            // once both are on the intent.
                            AsyncRequestUtil.getInstance().request(resonse -> {
                                //小程序码
                                intent.putExtra("ShareMiniUrl", resonse.getJSONObject("Data").getString("QRCodeImageUrl"));
                                //店铺码
                                JSONObject json1 = new JSONObject();
                                try {
                                    json1.put("Type", "4");
                                    json1.put("HideLoading", "1");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                AsyncRequestUtil.getInstance().request(resonse1 -> {
                                    intent.putExtra("ShopMiniUrl", resonse1.getJSONObject("Data").getString("QRCodeImageUrl"));
                                    context.startActivity(intent);
                                }, resonse1 -> AndroidUtil.showToast(resonse1.getString("Message")), json1, "User//Product/GetShareMiniProgramImg");
                            }, resonse -> AndroidUtil.showToast(resonse.getString("Message")), json, "User//Sale/CreateMiniProgramQrcode");
                        } else { //只打印小程序码
                            // Only the sale QR is fetched, and ShareMiniUrl is the one extra added
                            // before the page starts.
                            JSONObject json = new JSONObject();
                            try {
                                json.put("BusiId", printDataJson.getString("SaleId"));
                                json.put("BusiType", "3");
                                json.put("IsGetClientContent", "1");
                                json.put("HideLoading", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AsyncRequestUtil.getInstance().request(resonse -> {
                                intent.putExtra("ShareMiniUrl", resonse.getJSONObject("Data").getString("QRCodeImageUrl"));
                                context.startActivity(intent);
                            }, resonse -> AndroidUtil.showToast(resonse.getString("Message")), json, "User//Sale/CreateMiniProgramQrcode");
                        }
                    } else { //不打印分享二维码
                        // Only the shop code image, requested with Type 4, is fetched before the
                        // page starts.
                        if ("1".equals(printItemNames.getString("Field26"))) { //打印店铺码
                            JSONObject json1 = new JSONObject();
                            try {
                                json1.put("Type", "4");
                                json1.put("HideLoading", "1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AsyncRequestUtil.getInstance().request(resonse1 -> {
                                intent.putExtra("ShopMiniUrl", resonse1.getJSONObject("Data").getString("QRCodeImageUrl"));
                                context.startActivity(intent);
                            }, resonse1 -> AndroidUtil.showToast(resonse1.getString("Message")), json1, "User//Product/GetShareMiniProgramImg");
                        } else { //二维码都不打印
                            // Both items are off, so the intent starts at once.
                            context.startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                // Other widths, such as code 4, build and start the page without any QR request.
                Intent intent = buildType1Intent();
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     *  租赁打印
     */
    private void printLendType81() {
        // Lease print. The same flow is used by printReturnType91, printType92 and printType82:
        // load settings, refuse TD templates on cloud printers, send TD widths to
        // PrintPreviewTDActivity with an id and a number, and send the whole document to
        // PrintPreviewAFActivity otherwise.
        loadSettingThen(81, () -> {
            // A TD template with cloud printer type 1 or 2 shows an alert, and the print ends
            // there.
            if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
                activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
                }, true);
            } else {
                Intent intent;
                if (BusiUtil.getIsTD(widthType)) {
                    intent = new Intent(context, PrintPreviewTDActivity.class);
                    try {
                        // Only LendId and LendNo are sent. Any exception, such as a missing key,
                        // is swallowed, and the TD page starts without them.
                        intent.putExtra("BusiId", printDataJson.getString("LendId"));
                        intent.putExtra("WidthType", widthType);
                        intent.putExtra("BusiNo", printDataJson.getString("LendNo"));
                    } catch (Exception ignored) {
                    }
                } else {
                    intent = new Intent(context, PrintPreviewAFActivity.class);
                    intent.putExtra("PrintData", printDataJson.toString());
                    intent.putExtra("PrinterType", printerType);
                    // Only code 1 maps to 80; every other non-TD code, e.g. 4 or 7, is sent as 58.
                    intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
                    // The defaults go into a local object, so printItemNames stays null for the
                    // next print. The first BottomTitle is replaced by the phone-aware one: with a
                    // business phone set, the footer becomes the thanks line plus a contact line.
                    if (printItemNames == null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("IsEnlargeFont", "0");
                            json.put("Field1", "1");
                            json.put("Field2", "1");
                            json.put("Field3", "1");
                            json.put("Field4", "1");
                            json.put("Field5", "1");
                            json.put("Field6", "1");
                            json.put("Field7", "1");
                            json.put("Field8", "1");
                            json.put("Field9", "1");
                            json.put("PrintCount", "1");
                            json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                            json.put("BottomTitle", "谢谢惠顾");
                            String busiTel = UserLoginInfo.getInstances().getBusiTel();
                            if (StringUtil.isStringEmpty(busiTel)) {
                                json.put("BottomTitle", "谢谢惠顾");
                            } else {
                                json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("PrintItemNames", json.toString());
                    } else {
                        intent.putExtra("PrintItemNames", printItemNames.toString());
                    }
                }
                // Type carries print type 81 to the page, next to the print address and device
                // name, which may be empty.
                intent.putExtra("Type", "81");
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Same flow as printLendType81, with settings type 91, Type 91, and ReturnId and ReturnNo for
     * TD pages.
     */
    private void printReturnType91() {
        loadSettingThen(91, () -> {
            if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
                activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
                }, true);
            } else {
                Intent intent;
                if (BusiUtil.getIsTD(widthType)) {
                    intent = new Intent(context, PrintPreviewTDActivity.class);
                    try {
                        intent.putExtra("BusiId", printDataJson.getString("ReturnId"));
                        intent.putExtra("WidthType", widthType);
                        intent.putExtra("BusiNo", printDataJson.getString("ReturnNo"));
                    } catch (Exception ignored) {
                    }
                } else {
                    intent = new Intent(context, PrintPreviewAFActivity.class);
                    intent.putExtra("PrintData", printDataJson.toString());
                    intent.putExtra("PrinterType", printerType);
                    intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
                    if (printItemNames == null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("IsEnlargeFont", "0");
                            json.put("Field1", "1");
                            json.put("Field2", "1");
                            json.put("Field3", "1");
                            json.put("Field4", "1");
                            json.put("Field5", "1");
                            json.put("Field6", "1");
                            json.put("Field7", "1");
                            json.put("Field8", "1");
                            json.put("Field9", "1");
                            json.put("PrintCount", "1");
                            json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                            json.put("BottomTitle", "谢谢惠顾");
                            String busiTel = UserLoginInfo.getInstances().getBusiTel();
                            if (StringUtil.isStringEmpty(busiTel)) {
                                json.put("BottomTitle", "谢谢惠顾");
                            } else {
                                json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("PrintItemNames", json.toString());
                    } else {
                        intent.putExtra("PrintItemNames", printItemNames.toString());
                    }
                }
                intent.putExtra("Type", "91");
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 采购单 打印
     */
    private void printBuyType3() {
        // busiType 4 does not load settings here, so widthType and printItemNames are whatever
        // printDataBefore or an earlier call set; with nothing loaded, that is code 2 and the
        // default nine items.
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
            }, true);
        } else {
            Intent intent;
            if (BusiUtil.getIsTD(widthType)) {
                intent = new Intent(context, PrintPreviewTDActivity.class);
                try {
                    intent.putExtra("BusiId", printDataJson.getString("BuyId"));
                    intent.putExtra("WidthType", widthType);
                    intent.putExtra("BusiNo", printDataJson.getString("BuyNo"));
                } catch (Exception ignored) {
                }
            } else {
                intent = new Intent(context, PrintPreviewAFActivity.class);
                intent.putExtra("PrintData", printDataJson.toString());
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
                if (printItemNames == null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("IsEnlargeFont", "0");
                        json.put("Field1", "1");
                        json.put("Field2", "1");
                        json.put("Field3", "1");
                        json.put("Field4", "1");
                        json.put("Field5", "1");
                        json.put("Field6", "1");
                        json.put("Field7", "1");
                        json.put("Field8", "1");
                        json.put("Field9", "1");
                        json.put("PrintCount", "1");
                        json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                        json.put("BottomTitle", "谢谢惠顾");
                        String busiTel = UserLoginInfo.getInstances().getBusiTel();
                        if (StringUtil.isStringEmpty(busiTel)) {
                            json.put("BottomTitle", "谢谢惠顾");
                        } else {
                            json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("PrintItemNames", json.toString());
                } else {
                    intent.putExtra("PrintItemNames", printItemNames.toString());
                }
            }
            intent.putExtra("Type", "3");
            intent.putExtra("PrintIP", printIp);
            intent.putExtra("DeviceName", deviceName);
            context.startActivity(intent);
        }
    }

    private void printBuyType10() {
        // busiType 6, the same as printBuyType3 apart from Type 10. TD pages get BuyId and BuyNo,
        // and the settings are not reloaded.
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
            }, true);
        } else {
            Intent intent;
            if (BusiUtil.getIsTD(widthType)) {
                intent = new Intent(context, PrintPreviewTDActivity.class);
                try {
                    intent.putExtra("BusiId", printDataJson.getString("BuyId"));
                    intent.putExtra("WidthType", widthType);
                    intent.putExtra("BusiNo", printDataJson.getString("BuyNo"));
                } catch (Exception ignored) {
                }
            } else {
                intent = new Intent(context, PrintPreviewAFActivity.class);
                intent.putExtra("PrintData", printDataJson.toString());
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
                if (printItemNames == null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("IsEnlargeFont", "0");
                        json.put("Field1", "1");
                        json.put("Field2", "1");
                        json.put("Field3", "1");
                        json.put("Field4", "1");
                        json.put("Field5", "1");
                        json.put("Field6", "1");
                        json.put("Field7", "1");
                        json.put("Field8", "1");
                        json.put("Field9", "1");
                        json.put("PrintCount", "1");
                        json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                        json.put("BottomTitle", "谢谢惠顾");
                        String busiTel = UserLoginInfo.getInstances().getBusiTel();
                        if (StringUtil.isStringEmpty(busiTel)) {
                            json.put("BottomTitle", "谢谢惠顾");
                        } else {
                            json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("PrintItemNames", json.toString());
                } else {
                    intent.putExtra("PrintItemNames", printItemNames.toString());
                }
            }
            intent.putExtra("Type", "10");
            intent.putExtra("PrintIP", printIp);
            intent.putExtra("DeviceName", deviceName);
            context.startActivity(intent);
        }
    }

    private void printReturnType4() {
        // busiType 5 does not reload settings. TD pages get ReturnId and ReturnNo, and the default
        // set turns on ten items.
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
            }, true);
        } else {
            Intent intent;
            if (BusiUtil.getIsTD(widthType)) {
                intent = new Intent(context, PrintPreviewTDActivity.class);
                try {
                    intent.putExtra("BusiId", printDataJson.getString("ReturnId"));
                    intent.putExtra("WidthType", widthType);
                    intent.putExtra("BusiNo", printDataJson.getString("ReturnNo"));
                } catch (Exception ignored) {
                }
            } else {
                intent = new Intent(context, PrintPreviewAFActivity.class);
                intent.putExtra("PrintData", printDataJson.toString());
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
                if (printItemNames == null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("IsEnlargeFont", "0");
                        json.put("Field1", "1");
                        json.put("Field2", "1");
                        json.put("Field3", "1");
                        json.put("Field4", "1");
                        json.put("Field5", "1");
                        json.put("Field6", "1");
                        json.put("Field7", "1");
                        json.put("Field8", "1");
                        json.put("Field9", "1");
                        json.put("Field10", "1");
                        json.put("PrintCount", "1");
                        json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                        json.put("BottomTitle", "谢谢惠顾");
                        String busiTel = UserLoginInfo.getInstances().getBusiTel();
                        if (StringUtil.isStringEmpty(busiTel)) {
                            json.put("BottomTitle", "谢谢惠顾");
                        } else {
                            json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("PrintItemNames", json.toString());
                } else {
                    intent.putExtra("PrintItemNames", printItemNames.toString());
                }
            }
            intent.putExtra("Type", "4");
            intent.putExtra("PrintIP", printIp);
            intent.putExtra("DeviceName", deviceName);
            context.startActivity(intent);
        }
    }

    /**
     * 出入库单 打印
     */
    private void printIoType5() {
        // busiType 8 does not reload settings. Unlike the other AF paths, this AF intent carries
        // header and footer and gets WidthType only for codes 1 and 2, so any other code sends no
        // width. PrintData, PrinterType and the items are added for TD and AF pages alike.
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
            }, true);
        } else {
            Intent intent;
            if (BusiUtil.getIsTD(widthType)) {
                intent = new Intent(context, PrintPreviewTDActivity.class);
                try {
                    intent.putExtra("BusiId", printDataJson.getString("IOId"));
                    intent.putExtra("WidthType", widthType);
                    intent.putExtra("BusiNo", printDataJson.getString("IONo"));
                } catch (Exception ignored) {
                }
            } else {
                intent = new Intent(context, PrintPreviewAFActivity.class);
                intent.putExtra("header", header);
                intent.putExtra("footer", footer);
                if ("1".equals(widthType)) {
                    intent.putExtra("WidthType", "80");
                } else if ("2".equals(widthType)) {
                    intent.putExtra("WidthType", "58");
                }
            }
            intent.putExtra("Type", "5");
            intent.putExtra("PrintIP", printIp);
            intent.putExtra("DeviceName", deviceName);
            intent.putExtra("PrinterType", printerType);
            intent.putExtra("PrintData", printDataJson.toString());
            if (printItemNames == null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("IsEnlargeFont", "0");
                    json.put("Field1", "1");
                    json.put("Field2", "1");
                    json.put("Field3", "1");
                    json.put("Field4", "1");
                    json.put("Field5", "1");
                    json.put("Field6", "1");
                    json.put("Field7", "1");
                    json.put("Field8", "1");
                    json.put("Field9", "1");
                    json.put("PrintCount", "1");
                    json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                    json.put("BottomTitle", "谢谢惠顾");
                    String busiTel = UserLoginInfo.getInstances().getBusiTel();
                    if (StringUtil.isStringEmpty(busiTel)) {
                        json.put("BottomTitle", "谢谢惠顾");
                    } else {
                        json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PrintItemNames", json.toString());
            } else {
                intent.putExtra("PrintItemNames", printItemNames.toString());
            }
            context.startActivity(intent);
        }
    }

    /**
     * 调拨单 打印
     */
    private void printType12() {
        // busiType 14 (transfer) loads settings type 12.
        loadSettingThen(12, () -> {
            Intent intent = buildType12Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    private void printType11() {
        // busiType 16 loads settings type 11.
        loadSettingThen(11, () -> {
            Intent intent = buildType11Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    /**
     * 换货单 打印
     */
    private void printType15() {
        // busiType 15 loads settings type 14 and uses buildType14Intent, matching the entry in
        // mapBusiTypeToPrintType.
        loadSettingThen(14, () -> {
            Intent intent = buildType14Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    private void printType2() {
        // busiType 2 does not reload settings, so it relies on the fields as printDataBefore or an
        // earlier call left them; TD pages get ReturnId and ReturnNo.
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
            }, true);
        } else {
            Intent intent;
            if (BusiUtil.getIsTD(widthType)) {
                intent = new Intent(context, PrintPreviewTDActivity.class);
                try {
                    intent.putExtra("BusiId", printDataJson.getString("ReturnId"));
                    intent.putExtra("WidthType", widthType);
                    intent.putExtra("BusiNo", printDataJson.getString("ReturnNo"));
                } catch (Exception ignored) {
                }
            } else {
                intent = new Intent(context, PrintPreviewAFActivity.class);
                // The AF page gets the document through the static
                // PrintPreviewAFActivity.printData instead of a PrintData extra. The static field
                // holds whatever document was assigned last, so it must be assigned before the
                // page starts.
                PrintPreviewAFActivity.printData = printDataJson;
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
                if (printItemNames == null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("IsEnlargeFont", "0");
                        json.put("Field1", "1");
                        json.put("Field2", "1");
                        json.put("Field3", "1");
                        json.put("Field4", "1");
                        json.put("Field5", "1");
                        json.put("Field6", "1");
                        json.put("Field7", "1");
                        json.put("Field8", "1");
                        json.put("Field9", "1");
                        json.put("Field10", "1");
                        json.put("PrintCount", "1");
                        json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                        json.put("BottomTitle", "谢谢惠顾");
                        String busiTel = UserLoginInfo.getInstances().getBusiTel();
                        if (StringUtil.isStringEmpty(busiTel)) {
                            json.put("BottomTitle", "谢谢惠顾");
                        } else {
                            json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("PrintItemNames", json.toString());
                } else {
                    intent.putExtra("PrintItemNames", printItemNames.toString());
                }
            }
            intent.putExtra("Type", "2");
            intent.putExtra("PrintIP", printIp);
            intent.putExtra("DeviceName", deviceName);
            context.startActivity(intent);
        }
    }

    private void printType92() {
        // Same flow as printLendType81, with settings type 92, Type 92, and ReturnId and ReturnNo.
        loadSettingThen(92, () -> {
            if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
                activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
                }, true);
            } else {
                Intent intent;
                if (BusiUtil.getIsTD(widthType)) {
                    intent = new Intent(context, PrintPreviewTDActivity.class);
                    try {
                        intent.putExtra("BusiId", printDataJson.getString("ReturnId"));
                        intent.putExtra("WidthType", widthType);
                        intent.putExtra("BusiNo", printDataJson.getString("ReturnNo"));
                    } catch (Exception ignored) {
                    }
                } else {
                    intent = new Intent(context, PrintPreviewAFActivity.class);
                    intent.putExtra("PrintData", printDataJson.toString());
                    intent.putExtra("PrinterType", printerType);
                    intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
                    if (printItemNames == null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("IsEnlargeFont", "0");
                            json.put("Field1", "1");
                            json.put("Field2", "1");
                            json.put("Field3", "1");
                            json.put("Field4", "1");
                            json.put("Field5", "1");
                            json.put("Field6", "1");
                            json.put("Field7", "1");
                            json.put("Field8", "1");
                            json.put("Field9", "1");
                            json.put("PrintCount", "1");
                            json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                            json.put("BottomTitle", "谢谢惠顾");
                            String busiTel = UserLoginInfo.getInstances().getBusiTel();
                            if (StringUtil.isStringEmpty(busiTel)) {
                                json.put("BottomTitle", "谢谢惠顾");
                            } else {
                                json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("PrintItemNames", json.toString());
                    } else {
                        intent.putExtra("PrintItemNames", printItemNames.toString());
                    }
                }
                intent.putExtra("Type", "92");
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 租赁单 打印
     */
    private void printType82() {
        // Same flow as printLendType81, with settings type 82 and Type 82, reading LendId and
        // LendNo.
        loadSettingThen(82, () -> {
            if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
                activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。", "云打印-小票无法打印套打模板", "知道了", (s, i) -> {
                }, true);
            } else {
                Intent intent;
                if (BusiUtil.getIsTD(widthType)) {
                    intent = new Intent(context, PrintPreviewTDActivity.class);
                    try {
                        intent.putExtra("BusiId", printDataJson.getString("LendId"));
                        intent.putExtra("WidthType", widthType);
                        intent.putExtra("BusiNo", printDataJson.getString("LendNo"));
                    } catch (Exception ignored) {
                    }
                } else {
                    intent = new Intent(context, PrintPreviewAFActivity.class);
                    intent.putExtra("PrintData", printDataJson.toString());
                    intent.putExtra("PrinterType", printerType);
                    intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
                    if (printItemNames == null) {
                        JSONObject json = new JSONObject();
                        try {
                            json.put("IsEnlargeFont", "0");
                            json.put("Field1", "1");
                            json.put("Field2", "1");
                            json.put("Field3", "1");
                            json.put("Field4", "1");
                            json.put("Field5", "1");
                            json.put("Field6", "1");
                            json.put("Field7", "1");
                            json.put("Field8", "1");
                            json.put("Field9", "1");
                            json.put("PrintCount", "1");
                            json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                            json.put("BottomTitle", "谢谢惠顾");
                            String busiTel = UserLoginInfo.getInstances().getBusiTel();
                            if (StringUtil.isStringEmpty(busiTel)) {
                                json.put("BottomTitle", "谢谢惠顾");
                            } else {
                                json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("PrintItemNames", json.toString());
                    } else {
                        intent.putExtra("PrintItemNames", printItemNames.toString());
                    }
                }
                intent.putExtra("Type", "82");
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
                context.startActivity(intent);
            }
        });
    }

    /**
     * busiType 100 needs no settings. A print address together with the PrintSet permission
     * selects PrintImmediately110Activity; otherwise the implicit Bluetooth action intent is used.
     */
    private void printType100() {
        Intent intent;
        if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
            intent = new Intent(context, PrintImmediately110Activity.class);
            intent.putExtra("PrintIP", printIp);
            intent.putExtra("DeviceName", deviceName);
        } else {
            intent = new Intent(WiseActions.Bluetooth_Action);
        }
        // PrintData is sent empty because the document travels as a sticky PrintEvent; EventBus
        // keeps the last sticky event of a type, so the page started next can still receive it
        // after it registers.
        intent.putExtra("PrintData", "");
        PrintEvent event = new PrintEvent(printDataJson);
        EventBus.getDefault().postSticky(event);
        // Width 80 is fixed here, whatever widthType holds.
        intent.putExtra("WidthType", "80");
        intent.putExtra("Type", "100");
        intent.putExtra("PrinterType", printerType);
        context.startActivity(intent);
    }

    /**
     * 加载设置后打印（StoreDetailActivity）
     */
    private void printType44Async() {
        // busiType 44 loads settings type 44 before building the store page.
        loadSettingThen(44, () -> {
            Intent intent = buildType44Intent();
            if (intent != null) {
                context.startActivity(intent);
            }
        });
    }

    // ---------- 以下为各单据类型的 Intent 构建方法 ----------
    private Intent buildType1Intent() {
        // Cloud printers are refused A4 codes 4 to 6, TD templates and code 7, checked in that
        // order. Each refusal shows an alert and returns null, so the caller starts nothing.
        if ((1 == printerType || 2 == printerType) && ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType))) {
            activity.alert("你设置了默认使用A4模板，云打印-小票无法支持A4模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印A4模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && "7".equals(widthType)) {
            activity.alert("你设置了默认使用110mm模板，云打印-小票无法支持110mm模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印110mm模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        // TD template: with quick print on it goes straight to a printer page or to Bluetooth,
        // otherwise to the TD preview. All three get the sale id, the sale number and the raw
        // width code.
        if (BusiUtil.getIsTD(widthType)) {
            if (UserLoginInfo.getInstances().getIsOpenQuickPrint()) {
                // A direct print page needs both a known address and the PrintSet permission;
                // without either, the implicit Bluetooth action is used.
                if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                    intent = new Intent(context, PrintImmediately110Activity.class);
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                } else {
                    intent = new Intent(WiseActions.Bluetooth_Action);
                }
            } else {
                intent = new Intent(context, PrintPreviewTDActivity.class);
                if (StringUtil.isStringNotEmpty(printIp)) {
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                }
            }
            try {
                intent.putExtra("BusiId", printDataJson.getString("SaleId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("SaleNo"));
            } catch (Exception ignored) {
            }
        } else if (!"7".equals(widthType) && !"1".equals(widthType) && !"2".equals(widthType) && !"15".equals(widthType)) {
            // This branch covers non-TD codes other than 7, 1, 2 and 15, such as 4, 5 and 6.
            String warehouseName = BusiUtil.getValue(printDataJson, "WarehouseName");
            String IsMultiWarehouse = BusiUtil.getValue(printDataJson, "IsMultiWarehouse");
            // Without quick print, code 4 gets the AF preview with the document as a string, and
            // any other code except 6 gets PrintPreviewActivity through its static printData_new.
            // Code 6, or quick print being on, goes to a direct print page or to Bluetooth with a
            // sticky PrintEvent.
            if (!UserLoginInfo.getInstances().getIsOpenQuickPrint() && !"6".equals(widthType)) {
                if (widthType.equals("4")) {
                    intent = new Intent(context, PrintPreviewAFActivity.class);
                    intent.putExtra("header", header);
                    intent.putExtra("footer", footer);
                    intent.putExtra("PrintData", printDataJson.toString());
                } else {
                    // The QPB labels are written into printDataJson itself, which is the object
                    // handed to the preview right after, so the preview sees the rewritten rows.
                    formatSaleQpbRecords();
                    intent = new Intent(context, PrintPreviewActivity.class);
                    PrintPreviewActivity.printData_new = printDataJson;
                }
                if (StringUtil.isStringNotEmpty(printIp)) {
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                }
            } else {
                // Labels are written before the sticky event is posted, so the event carries the
                // rewritten rows.
                formatSaleQpbRecords();
                if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                    intent = new Intent(WiseActions.PrintImmediatelyActivity_Action);
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                } else {
                    intent = new Intent(WiseActions.Bluetooth_Action);
                }
                intent.putExtra("PrintData", "");
                EventBus.getDefault().postSticky(new PrintEvent(printDataJson));
            }
            // Extras added for every non-receipt page. PrintItemNames is not sent on this path,
            // and ShowTax is true only when IsOpenTaxRate is 1.
            intent.putExtra("classType", "SaleDetailActivity");
            try {
                intent.putExtra("ShowTax", "1".equals(printDataJson.getString("IsOpenTaxRate")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("PrinterType", printerType);
            intent.putExtra("IsMultiWarehouse", IsMultiWarehouse);
            intent.putExtra("WarehouseName", warehouseName);
            intent.putExtra("FontSizeEnlarge", fontSizeEnlarge);
        } else {
            // Receipt widths 1, 2, 7 and 15. The QPB labels depend on widthType, so this must run
            // after the settings have set it.
            formatSaleQpbRecords();
            if (UserLoginInfo.getInstances().getIsOpenQuickPrint()) {
                if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                    intent = new Intent(context, PrintImmediately110Activity.class);
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                } else {
                    intent = new Intent(WiseActions.Bluetooth_Action);
                }
                intent.putExtra("PrintData", "");
                EventBus.getDefault().postSticky(new PrintEvent(printDataJson));
            } else {
                intent = new Intent(context, PrintPreviewAFActivity.class);
                if (StringUtil.isStringNotEmpty(printIp)) {
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                }
                intent.putExtra("PrintData", "");
                PrintPreviewAFActivity.printData = printDataJson;
            }
            // Receipt width mapping: code 1 becomes 80, 2 becomes 58, 7 becomes 110 and 15 becomes
            // 888.
            if ("1".equals(widthType)) {
                intent.putExtra("WidthType", "80");
            } else if ("2".equals(widthType)) {
                intent.putExtra("WidthType", "58");
            } else if ("7".equals(widthType)) {
                intent.putExtra("WidthType", "110");
            } else if ("15".equals(widthType)) {
                intent.putExtra("WidthType", "888");
            }
            intent.putExtra("classType", "SaleDetailActivity");
            // printItemNames is used without a null check; printType1 fills its defaults before
            // calling this builder.
            intent.putExtra("PrintItemNames", printItemNames.toString());
            intent.putExtra("PrinterType", printerType);
        }
        // Every path that gets here adds Type 1; the refusals above return before it.
        intent.putExtra("Type", "1");
        return intent;
    }

    private Intent buildType666Intent() {
        // In/out document builder for busiType 9. Cloud printers are refused only TD templates
        // here, unlike the builders that also refuse A4 codes and code 7.
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            try {
                intent.putExtra("BusiId", printDataJson.getString("IOId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("IONo"));
            } catch (Exception e) {
            }
        } else {
            // The AF path hands the document over through the static field and sends no PrintData
            // extra.
            intent = new Intent(context, PrintPreviewAFActivity.class);
            intent.putExtra("header", header);
            intent.putExtra("footer", footer);
            // Only codes 1 and 2 set a width; any other code sends none.
            if ("1".equals(widthType)) {
                intent.putExtra("WidthType", "80");
            } else if ("2".equals(widthType)) {
                intent.putExtra("WidthType", "58");
            }
            PrintPreviewAFActivity.printData = printDataJson;
        }
        intent.putExtra("classType", "IONotOutDetailActivity");
        intent.putExtra("IsIO", true);
        intent.putExtra("Type", "666");
        intent.putExtra("PrintIP", printIp);
        intent.putExtra("DeviceName", deviceName);
        intent.putExtra("PrinterType", printerType);
        // The default set turns on ten items and uses the phone-aware footer, and it is built
        // locally, so printItemNames stays null.
        if (printItemNames == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("IsEnlargeFont", "0");
                json.put("Field1", "1");
                json.put("Field2", "1");
                json.put("Field3", "1");
                json.put("Field4", "1");
                json.put("Field5", "1");
                json.put("Field6", "1");
                json.put("Field7", "1");
                json.put("Field8", "1");
                json.put("Field9", "1");
                json.put("Field10", "1");
                json.put("PrintCount", "1");
                json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                json.put("BottomTitle", "谢谢惠顾");
                String busiTel = UserLoginInfo.getInstances().getBusiTel();
                if (StringUtil.isStringEmpty(busiTel)) {
                    json.put("BottomTitle", "谢谢惠顾");
                } else {
                    json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("PrintItemNames", json.toString());
        } else {
            intent.putExtra("PrintItemNames", printItemNames.toString());
        }
        return intent;
    }

    private Intent buildType6Intent() {
        // Out-document builder for busiType 7. Cloud printers are refused A4 codes and TD
        // templates.
        if ((1 == printerType || 2 == printerType) && ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType))) {
            activity.alert("你设置了默认使用A4模板，云打印-小票无法支持A4模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印A4模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            try {
                intent.putExtra("BusiId", printDataJson.getString("IOId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("IONo"));
            } catch (Exception e) {
            }
        } else {
            intent = new Intent(context, PrintPreviewAFActivity.class);
            intent.putExtra("header", header);
            intent.putExtra("footer", footer);
            // With QPB on, each detail row that has a CPQPBRecord gets batch, end date and two
            // label fields copied from that record. This runs before the PrintData extra below
            // turns the document into a string, so the labels are included.
            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                try {
                    JSONArray jsonArray = printDataJson.getJSONArray("DetailList");
                    int length = jsonArray.length();
                    JSONObject json;
                    for (int i = 0; i < length; i++) {
                        // getString throws when a row has no CPQPBRecord key, and the catch
                        // outside the loop then leaves the rows after it unlabelled.
                        if (StringUtil.isStringNotEmpty(jsonArray.getJSONObject(i).getString("CPQPBRecord"))) {
                            json = jsonArray.getJSONObject(i).getJSONObject("CPQPBRecord");
                        } else {
                            json = null;
                        }
                        if (json != null) {
                            jsonArray.getJSONObject(i).put("PCCode", json.getString("Batch"));
                            jsonArray.getJSONObject(i).put("PCEndDate", json.getString("EndDate"));
                            String productionDate = BusiUtil.getValue(json, "ProductionDateStr");
                            productionDate = StringUtil.isStringEmpty(productionDate) ? "未知" : productionDate;
                            jsonArray.getJSONObject(i).put("ProductionDate", "生产日期：" + productionDate);
                            // The label comes from the row's QPDays and QPUnit, not from the
                            // record: unit 2 gives 月, 3 gives 年 and anything else 天. For example,
                            // QPDays 12 with QPUnit 2 gives 保质期：12月.
                            String qpDays = BusiUtil.getValue(jsonArray.getJSONObject(i), "QPDays");
                            String qpUnit = "天";
                            if ("2".equals(BusiUtil.getValue(jsonArray.getJSONObject(i), "QPUnit"))) {
                                qpUnit = "月";
                            } else if ("3".equals(BusiUtil.getValue(jsonArray.getJSONObject(i), "QPUnit"))) {
                                qpUnit = "年";
                            }
                            jsonArray.getJSONObject(i).put("QPBDays", "保质期：" + qpDays + qpUnit);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if ("1".equals(widthType)) {
                intent.putExtra("WidthType", "80");
            } else if ("2".equals(widthType)) {
                intent.putExtra("WidthType", "58");
            }
        }
        intent.putExtra("classType", "IOOutDetailActivity");
        // Sent for TD and AF pages alike, after any QPB rewrite.
        intent.putExtra("PrintData", printDataJson.toString());
        intent.putExtra("IsIO", true);
        intent.putExtra("Type", "6");
        intent.putExtra("PrintIP", printIp);
        intent.putExtra("DeviceName", deviceName);
        intent.putExtra("PrinterType", printerType);
        if (printItemNames == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("IsEnlargeFont", "0");
                json.put("Field1", "1");
                json.put("Field2", "1");
                json.put("Field3", "1");
                json.put("Field4", "1");
                json.put("Field5", "1");
                json.put("Field6", "1");
                json.put("Field7", "1");
                json.put("Field8", "1");
                json.put("Field9", "1");
                json.put("Field10", "1");
                json.put("PrintCount", "1");
                json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                json.put("BottomTitle", "谢谢惠顾");
                String busiTel = UserLoginInfo.getInstances().getBusiTel();
                if (StringUtil.isStringEmpty(busiTel)) {
                    json.put("BottomTitle", "谢谢惠顾");
                } else {
                    json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("PrintItemNames", json.toString());
        } else {
            intent.putExtra("PrintItemNames", printItemNames.toString());
        }
        return intent;
    }

    /**
     * busiType 12 builder. The TD id and number come from the nested detail object's businessid
     * and businesscode; if that fails, the stack is printed and the TD page starts without them.
     */
    private Intent buildType7Intent() {
        // 套打且云打印不支持
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            try {
                intent.putExtra("BusiId", printDataJson.getJSONObject("detail").getString("businessid"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getJSONObject("detail").getString("businesscode"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            intent = new Intent(context, PrintPreviewAFActivity.class);
            intent.putExtra("header", header);
            intent.putExtra("footer", footer);
        }
        // This runs after either branch, so for codes 1 and 2 it replaces any earlier WidthType
        // with 80 or 58, because a later putExtra with the same key overwrites the value. Other
        // codes keep whatever the branch set.
        if ("1".equals(widthType)) {
            intent.putExtra("WidthType", "80");
        } else if ("2".equals(widthType)) {
            intent.putExtra("WidthType", "58");
        }
        intent.putExtra("Type", "7");
        intent.putExtra("PrintIP", printIp);
        intent.putExtra("DeviceName", deviceName);
        intent.putExtra("PrintData", printDataJson.toString());
        // This default set has only three items and no IsEnlargeFont.
        if (printItemNames == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("Field1", "1");
                json.put("Field2", "1");
                json.put("Field3", "1");
                json.put("PrintCount", "1");
                json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                json.put("BottomTitle", "谢谢惠顾");
                String busiTel = UserLoginInfo.getInstances().getBusiTel();
                if (StringUtil.isStringEmpty(busiTel)) {
                    json.put("BottomTitle", "谢谢惠顾");
                } else {
                    json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("PrintItemNames", json.toString());
        } else {
            intent.putExtra("PrintItemNames", printItemNames.toString());
        }
        intent.putExtra("PrinterType", printerType);
        return intent;
    }

    /**
     * busiType 13 builder using BillId and BillNO. Only the AF page gets PrinterType.
     */
    private Intent buildType8Intent() {
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            try {
                intent.putExtra("BusiId", printDataJson.getString("BillId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("BillNO"));
            } catch (Exception e) {
            }
        } else {
            intent = new Intent(context, PrintPreviewAFActivity.class);
            intent.putExtra("PrinterType", printerType);
            intent.putExtra("header", header);
            intent.putExtra("footer", footer);
        }
        if ("1".equals(widthType)) {
            intent.putExtra("WidthType", "80");
        } else if ("2".equals(widthType)) {
            intent.putExtra("WidthType", "58");
        }
        intent.putExtra("PrintData", printDataJson.toString());
        if (printItemNames == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("Field1", "1");
                json.put("Field2", "1");
                json.put("Field3", "1");
                json.put("PrintCount", "1");
                json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                json.put("BottomTitle", "谢谢惠顾");
                String busiTel = UserLoginInfo.getInstances().getBusiTel();
                if (StringUtil.isStringEmpty(busiTel)) {
                    json.put("BottomTitle", "谢谢惠顾");
                } else {
                    json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("PrintItemNames", json.toString());
        } else {
            intent.putExtra("PrintItemNames", printItemNames.toString());
        }
        intent.putExtra("Type", "8");
        intent.putExtra("PrintIP", printIp);
        intent.putExtra("DeviceName", deviceName);
        return intent;
    }

    /**
     * Sale order builder for busiType 3, shaped like buildType1Intent but with no code 7 refusal
     * and no 110 or 888 widths. Codes 1 and 2 are receipts, codes 4 and 6 have pages, and any
     * other non-TD code returns null unless quick print is on.
     */
    private Intent buildType9Intent() {
        if ((1 == printerType || 2 == printerType) && ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType))) {
            activity.alert("你设置了默认使用A4模板，云打印-小票无法支持A4模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印A4模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        // The TD handling matches the sale builder: quick print chooses a direct page or
        // Bluetooth, otherwise the TD preview, and all of them get SaleId, SaleNo and the raw
        // code.
        if (BusiUtil.getIsTD(widthType)) {
            if (UserLoginInfo.getInstances().getIsOpenQuickPrint()) {
                if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                    intent = new Intent(context, PrintImmediately110Activity.class);
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                } else {
                    intent = new Intent(WiseActions.Bluetooth_Action);
                }
            } else {
                intent = new Intent(context, PrintPreviewTDActivity.class);
                if (StringUtil.isStringNotEmpty(printIp)) {
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                }
            }
            try {
                intent.putExtra("BusiId", printDataJson.getString("SaleId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("SaleNo"));
            } catch (Exception ignored) {
            }
        } else {
            // Receipt codes: quick print sends a sticky PrintEvent, otherwise the AF preview reads
            // the static printData. Unlike the sale builder, no QPB rewrite is done here.
            if ("1".equals(widthType) || "2".equals(widthType)) {
                if (UserLoginInfo.getInstances().getIsOpenQuickPrint()) {
                    if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                        intent = new Intent(context, PrintImmediately110Activity.class);
                        intent.putExtra("PrintIP", printIp);
                        intent.putExtra("DeviceName", deviceName);
                    } else {
                        intent = new Intent(WiseActions.Bluetooth_Action);
                    }
                    intent.putExtra("PrintData", "");
                    EventBus.getDefault().postSticky(new PrintEvent(printDataJson));
                } else {
                    intent = new Intent(context, PrintPreviewAFActivity.class);
                    if (StringUtil.isStringNotEmpty(printIp)) {
                        intent.putExtra("PrintIP", printIp);
                        intent.putExtra("DeviceName", deviceName);
                    }
                    intent.putExtra("PrintData", "");
                    PrintPreviewAFActivity.printData = printDataJson;
                }
            } else {
                // Non-receipt codes return from inside this block with their own extras and never
                // reach the receipt extras below.
                String warehouseName = BusiUtil.getValue(printDataJson, "WarehouseName");
                String IsMultiWarehouse = BusiUtil.getValue(printDataJson, "IsMultiWarehouse");
                // Quick print, or code 6, goes to the PrintImmediatelyActivity action when an
                // address and permission exist, otherwise to Bluetooth; code 4 without quick print
                // gets the AF preview.
                if (UserLoginInfo.getInstances().getIsOpenQuickPrint() || "6".equals(widthType)) {
                    if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                        intent = new Intent(WiseActions.PrintImmediatelyActivity_Action);
                        intent.putExtra("PrintIP", printIp);
                        intent.putExtra("DeviceName", deviceName);
                    } else {
                        intent = new Intent(WiseActions.Bluetooth_Action);
                    }
                    intent.putExtra("PrintData", "");
                    EventBus.getDefault().postSticky(new PrintEvent(printDataJson));
                } else if (widthType.equals("4")) {
                    intent = new Intent(context, PrintPreviewAFActivity.class);
                    intent.putExtra("header", header);
                    intent.putExtra("footer", footer);
                    intent.putExtra("PrintData", printDataJson.toString());
                    if (StringUtil.isStringNotEmpty(printIp)) {
                        intent.putExtra("PrintIP", printIp);
                        intent.putExtra("DeviceName", deviceName);
                    }
                } else {
                    // 其他尺寸没有可用的打印页面
                    return null;
                }
                intent.putExtra("classType", "SaleOrderDetail");
                try {
                    intent.putExtra("ShowTax", "1".equals(printDataJson.getString("IsOpenTaxRate")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("IsMultiWarehouse", IsMultiWarehouse);
                intent.putExtra("WarehouseName", warehouseName);
                intent.putExtra("FontSizeEnlarge", fontSizeEnlarge);
                intent.putExtra("Type", "9");
                return intent;
            }
            // Only receipt codes 1 and 2 reach this point. printItemNames is not null here because
            // printSaleType9 fills defaults first.
            intent.putExtra("classType", "SaleOrderDetail");
            if ("1".equals(widthType)) {
                intent.putExtra("WidthType", "80");
            } else if ("2".equals(widthType)) {
                intent.putExtra("WidthType", "58");
            }
            intent.putExtra("PrintItemNames", printItemNames.toString());
            intent.putExtra("PrinterType", printerType);
        }
        intent.putExtra("Type", "9");
        return intent;
    }

    /**
     * busiType 16 builder. TD pages get BillId and BillNO; AF pages get the whole document, width
     * 80 only for code 1, and a nine-item default set when no settings arrived.
     */
    private Intent buildType11Intent() {
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            try {
                intent.putExtra("BusiId", printDataJson.getString("BillId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("BillNO"));
            } catch (Exception e) {
            }
        } else {
            intent = new Intent(context, PrintPreviewAFActivity.class);
            intent.putExtra("PrintData", printDataJson.toString());
            intent.putExtra("PrinterType", printerType);
            intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
            if (printItemNames == null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("IsEnlargeFont", "0");
                    json.put("Field1", "1");
                    json.put("Field2", "1");
                    json.put("Field3", "1");
                    json.put("Field4", "1");
                    json.put("Field5", "1");
                    json.put("Field6", "1");
                    json.put("Field7", "1");
                    json.put("Field8", "1");
                    json.put("Field9", "1");
                    json.put("PrintCount", "1");
                    json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                    json.put("BottomTitle", "谢谢惠顾");
                    String busiTel = UserLoginInfo.getInstances().getBusiTel();
                    if (StringUtil.isStringEmpty(busiTel)) {
                        json.put("BottomTitle", "谢谢惠顾");
                    } else {
                        json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PrintItemNames", json.toString());
            } else {
                intent.putExtra("PrintItemNames", printItemNames.toString());
            }
        }
        intent.putExtra("Type", "11");
        intent.putExtra("PrintIP", printIp);
        intent.putExtra("DeviceName", deviceName);
        return intent;
    }

    /**
     * Transfer builder for busiType 14. Cloud printers are refused A4 codes and TD templates, and
     * TD pages get TranId and TranNo.
     */
    private Intent buildType12Intent() {
        if ((1 == printerType || 2 == printerType) && ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType))) {
            activity.alert("你设置了默认使用A4模板，云打印-小票无法支持A4模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印A4模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            try {
                intent.putExtra("BusiId", printDataJson.getString("TranId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("TranNo"));
            } catch (Exception e) {
            }
        } else {
            // Code 4 gets header and footer but no PrintItemNames or WidthType extras.
            if (widthType.equals("4")) {
                intent = new Intent(context, PrintPreviewAFActivity.class);
                intent.putExtra("header", header);
                intent.putExtra("footer", footer);
            } else {
                intent = new Intent(context, PrintPreviewAFActivity.class);
                // Here codes 1 and 3 both map to 80 and the rest to 58, e.g. code 3 gives 80 on
                // this page but 58 on most other AF pages; the default set turns on six items.
                intent.putExtra("WidthType", "1".equals(widthType) || "3".equals(widthType) ? "80" : "58");
                if (printItemNames == null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("IsEnlargeFont", "0");
                        json.put("Field1", "1");
                        json.put("Field2", "1");
                        json.put("Field3", "1");
                        json.put("Field4", "1");
                        json.put("Field5", "1");
                        json.put("Field6", "1");
                        json.put("PrintCount", "1");
                        json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                        json.put("BottomTitle", "谢谢惠顾");
                        String busiTel = UserLoginInfo.getInstances().getBusiTel();
                        if (StringUtil.isStringEmpty(busiTel)) {
                            json.put("BottomTitle", "谢谢惠顾");
                        } else {
                            json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("PrintItemNames", json.toString());
                } else {
                    intent.putExtra("PrintItemNames", printItemNames.toString());
                }
            }
        }
        // Common extras for all three pages, including the whole document as a string, even for
        // the TD page.
        intent.putExtra("PrinterType", printerType);
        intent.putExtra("PrintIP", printIp);
        intent.putExtra("DeviceName", deviceName);
        intent.putExtra("classType", "TransferDetailActivity");
        intent.putExtra("PrintData", printDataJson.toString());
        intent.putExtra("Type", "12");
        return intent;
    }

    /**
     * Online order builder for busiType 11. Cloud printers are refused only TD templates, and
     * quick print is checked before the template type, unlike the sale builders.
     */
    private Intent buildType13Intent() {
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        String IsMultiWarehouse = BusiUtil.getValue(printDataJson, "IsMultiWarehouse");
        Intent intent;
        // With quick print on, every template gets SaleId, SaleNo, the raw width code and a sticky
        // PrintEvent, whichever page is chosen.
        if (UserLoginInfo.getInstances().getIsOpenQuickPrint()) {
            if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                // With an address and the permission, TD templates and codes 1 and 2 go to
                // PrintImmediately110Activity and other codes to the PrintImmediatelyActivity
                // action; without them, the Bluetooth action is used.
                if (BusiUtil.getIsTD(widthType) || "1".equals(widthType) || "2".equals(widthType)) {
                    intent = new Intent(context, PrintImmediately110Activity.class);
                } else {
                    intent = new Intent(WiseActions.PrintImmediatelyActivity_Action);
                }
            } else {
                intent = new Intent(WiseActions.Bluetooth_Action);
            }
            try {
                intent.putExtra("BusiId", printDataJson.getString("SaleId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("SaleNo"));
            } catch (Exception ignored) {
            }
            intent.putExtra("PrintData", "");
            EventBus.getDefault().postSticky(new PrintEvent(printDataJson));
        } else if (BusiUtil.getIsTD(widthType)) {
            // Without quick print, a TD template goes to the TD preview with SaleId and SaleNo.
            intent = new Intent(context, PrintPreviewTDActivity.class);
            try {
                intent.putExtra("BusiId", printDataJson.getString("SaleId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("SaleNo"));
            } catch (Exception ignored) {
            }
        } else if (widthType.equals("1") || widthType.equals("2")) {
            // Codes 1 and 2 use the AF preview through its static field; any other non-TD code
            // uses PrintPreviewActivity through printData_new.
            intent = new Intent(context, PrintPreviewAFActivity.class);
            intent.putExtra("header", header);
            intent.putExtra("footer", footer);
            intent.putExtra("PrintData", "");
            PrintPreviewAFActivity.printData = printDataJson;
        } else {
            intent = new Intent(context, PrintPreviewActivity.class);
            PrintPreviewActivity.printData_new = printDataJson;
        }
        // For codes 1 and 2 this replaces the raw WidthType the quick print branch added, because
        // a later putExtra with the same key overwrites it.
        if ("1".equals(widthType)) {
            intent.putExtra("WidthType", "80");
        } else if ("2".equals(widthType)) {
            intent.putExtra("WidthType", "58");
        }
        // Sent on every page here, with a local ten-item default set when no settings arrived. No
        // QPB rewrite is done in this builder, so detail rows go out as received.
        if (printItemNames == null) {
            JSONObject json = new JSONObject();
            try {
                json.put("IsEnlargeFont", "0");
                json.put("Field1", "1");
                json.put("Field2", "1");
                json.put("Field3", "1");
                json.put("Field4", "1");
                json.put("Field5", "1");
                json.put("Field6", "1");
                json.put("Field7", "1");
                json.put("Field8", "1");
                json.put("Field9", "1");
                json.put("Field10", "1");
                json.put("PrintCount", "1");
                json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                json.put("BottomTitle", "谢谢惠顾");
                String busiTel = UserLoginInfo.getInstances().getBusiTel();
                if (StringUtil.isStringEmpty(busiTel)) {
                    json.put("BottomTitle", "谢谢惠顾");
                } else {
                    json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("PrintItemNames", json.toString());
        } else {
            intent.putExtra("PrintItemNames", printItemNames.toString());
        }
        intent.putExtra("PrintIP", printIp);
        intent.putExtra("DeviceName", deviceName);
        // The warehouse name is read with the key SaleModifyDataAdapter.PARAM_WarehouseName, while
        // IsMultiWarehouse was read earlier with a literal key.
        String warehouseName = BusiUtil.getValue(printDataJson, SaleModifyDataAdapter.PARAM_WarehouseName);
        intent.putExtra("classType", "OrderOnlineSaleDetailActivity");
        intent.putExtra("IsMultiWarehouse", IsMultiWarehouse);
        intent.putExtra("WarehouseName", warehouseName);
        intent.putExtra("FontSizeEnlarge", fontSizeEnlarge);
        intent.putExtra("Type", "13");
        intent.putExtra("PrinterType", printerType);
        return intent;
    }

    /**
     * Exchange builder for busiType 15. Cloud printers are refused A4 codes and TD templates, TD
     * pages get ExchangeId and ExchangeNo, codes 1 and 2 get a receipt page, and any other code
     * returns null.
     */
    private Intent buildType14Intent() {
        if ((1 == printerType || 2 == printerType) && ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType))) {
            activity.alert("你设置了默认使用A4模板，云打印-小票无法支持A4模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印A4模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        String warehouseName = BusiUtil.getValue(printDataJson, "WarehouseName");
        String IsMultiWarehouse = BusiUtil.getValue(printDataJson, "IsMultiWarehouse");
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            if (UserLoginInfo.getInstances().getIsOpenQuickPrint()) {
                if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                    intent = new Intent(context, PrintImmediately110Activity.class);
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                } else {
                    intent = new Intent(WiseActions.Bluetooth_Action);
                }
            } else {
                intent = new Intent(context, PrintPreviewTDActivity.class);
                if (StringUtil.isStringNotEmpty(printIp)) {
                    intent.putExtra("PrintIP", printIp);
                    intent.putExtra("DeviceName", deviceName);
                }
            }
            try {
                intent.putExtra("BusiId", printDataJson.getString("ExchangeId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("ExchangeNo"));
            } catch (Exception ignored) {
            }
        } else {
            if ("1".equals(widthType) || "2".equals(widthType)) {

                // QPB labels are written into each of the four detail lists that exist. A missing
                // key is skipped by has, while a value that is not an array throws and ends the
                // rewrite for the lists after it.
                try {
                    if (printDataJson.has("SaleDetails")) {
                        JSONArray saleDetails = printDataJson.getJSONArray("SaleDetails");
                        if (saleDetails != null) {
                            applyQpbRecords(saleDetails);
                        }
                    }
                    if (printDataJson.has("SaleReturnDetails")) {
                        JSONArray saleDetails = printDataJson.getJSONArray("SaleReturnDetails");
                        if (saleDetails != null) {
                            applyQpbRecords(saleDetails);
                        }
                    }
                    if (printDataJson.has("ExchangeOutDetails")) {
                        JSONArray saleDetails = printDataJson.getJSONArray("ExchangeOutDetails");
                        if (saleDetails != null) {
                            applyQpbRecords(saleDetails);
                        }
                    }
                    if (printDataJson.has("ExchangeInDetails")) {
                        JSONArray saleDetails = printDataJson.getJSONArray("ExchangeInDetails");
                        if (saleDetails != null) {
                            applyQpbRecords(saleDetails);
                        }
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                // Quick print sends a sticky PrintEvent to a direct page or Bluetooth; otherwise
                // the AF preview reads the static printData assigned here.
                if (UserLoginInfo.getInstances().getIsOpenQuickPrint()) {
                    if (StringUtil.isStringNotEmpty(printIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                        intent = new Intent(context, PrintImmediately110Activity.class);
                        intent.putExtra("PrintIP", printIp);
                        intent.putExtra("DeviceName", deviceName);
                    } else {
                        intent = new Intent(WiseActions.Bluetooth_Action);
                    }
                    intent.putExtra("PrintData", "");
                    EventBus.getDefault().postSticky(new PrintEvent(printDataJson));
                } else {
                    intent = new Intent(context, PrintPreviewAFActivity.class);
                    if (StringUtil.isStringNotEmpty(printIp)) {
                        intent.putExtra("PrintIP", printIp);
                        intent.putExtra("DeviceName", deviceName);
                    }
                    intent.putExtra("PrintData", "");
                    PrintPreviewAFActivity.printData = printDataJson;
                }
                if ("1".equals(widthType)) {
                    intent.putExtra("WidthType", "80");
                } else if ("2".equals(widthType)) {
                    intent.putExtra("WidthType", "58");
                }
                intent.putExtra("classType", "SaleExchangeDetailActivity");
                // Fourteen-item default set with the phone-aware footer, built locally, so
                // printItemNames stays null.
                if (printItemNames == null) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("IsEnlargeFont", "0");
                        json.put("Field1", "1");
                        json.put("Field2", "1");
                        json.put("Field3", "1");
                        json.put("Field4", "1");
                        json.put("Field5", "1");
                        json.put("Field6", "1");
                        json.put("Field7", "1");
                        json.put("Field8", "1");
                        json.put("Field9", "1");
                        json.put("Field10", "1");
                        json.put("Field11", "1");
                        json.put("Field12", "1");
                        json.put("Field13", "1");
                        json.put("Field14", "1");
                        json.put("PrintCount", "1");
                        json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                        json.put("BottomTitle", "谢谢惠顾");
                        String busiTel = UserLoginInfo.getInstances().getBusiTel();
                        if (StringUtil.isStringEmpty(busiTel)) {
                            json.put("BottomTitle", "谢谢惠顾");
                        } else {
                            json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("PrintItemNames", json.toString());
                } else {
                    intent.putExtra("PrintItemNames", printItemNames.toString());
                }
                intent.putExtra("PrinterType", printerType);
                try {
                    boolean isShowTax = "1".equals(printDataJson.getString("IsOpenTaxRate"));
                    intent.putExtra("ShowTax", isShowTax);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("IsMultiWarehouse", IsMultiWarehouse);
                intent.putExtra("WarehouseName", warehouseName);
                intent.putExtra("FontSizeEnlarge", fontSizeEnlarge);
            } else {
                // 其他尺寸没有可用的打印页面
                return null;
            }
        }
        intent.putExtra("Type", "14");
        return intent;
    }

    /**
     * Install builder. Cloud printers are refused A4 codes, TD templates and code 7, and TD pages
     * get OrderId and OrderNo plus the address when one is known.
     */
    private Intent buildType40Intent() {
        if ((1 == printerType || 2 == printerType) && ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType))) {
            activity.alert("你设置了默认使用A4模板，云打印-小票无法支持A4模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印A4模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && "7".equals(widthType)) {
            activity.alert("你设置了默认使用110mm模板，云打印-小票无法支持110mm模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印110mm模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            if (StringUtil.isStringNotEmpty(printIp)) {
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
            }
            try {
                intent.putExtra("BusiId", printDataJson.getString("OrderId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("OrderNo"));
            } catch (Exception e) {
            }
        } else {
            intent = new Intent(context, PrintPreviewAFActivity.class);
            if (StringUtil.isStringNotEmpty(printIp)) {
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
            }
            intent.putExtra("PrintData", printDataJson.toString());
            // Code 1 gives 80, code 7 gives 110 and any other code 58; code 7 reaches here only on
            // a local printer, since cloud printers were refused it above.
            intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "7".equals(widthType) ?
                    "110" : "58");
            intent.putExtra("classType", "InstallDetailActivity");
            // The local default set turns on nineteen items and, unlike most builders, keeps the
            // plain footer without the business phone.
            if (printItemNames == null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("IsEnlargeFont", "0");
                    json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                    json.put("BottomTitle", "谢谢惠顾");
                    json.put("Field1", "1");
                    json.put("Field2", "1");
                    json.put("Field3", "1");
                    json.put("Field4", "1");
                    json.put("Field5", "1");
                    json.put("Field6", "1");
                    json.put("Field7", "1");
                    json.put("Field8", "1");
                    json.put("Field9", "1");
                    json.put("Field10", "1");
                    json.put("Field11", "1");
                    json.put("Field12", "1");
                    json.put("Field13", "1");
                    json.put("Field14", "1");
                    json.put("Field15", "1");
                    json.put("Field16", "1");
                    json.put("Field17", "1");
                    json.put("Field18", "1");
                    json.put("Field19", "1");
                    json.put("PrintCount", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PrintItemNames", json.toString());
            } else {
                intent.putExtra("PrintItemNames", printItemNames.toString());
            }
            intent.putExtra("PrinterType", printerType);
        }
        intent.putExtra("Type", "40");
        return intent;
    }

    /**
     * Repair builder, the same as the install builder apart from classType RepairDetailActivity
     * and a default set of twenty-three items.
     */
    private Intent buildType41Intent() {
        if ((1 == printerType || 2 == printerType) && ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType))) {
            activity.alert("你设置了默认使用A4模板，云打印-小票无法支持A4模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印A4模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && "7".equals(widthType)) {
            activity.alert("你设置了默认使用110mm模板，云打印-小票无法支持110mm模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印110mm模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            if (StringUtil.isStringNotEmpty(printIp)) {
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
            }
            try {
                intent.putExtra("BusiId", printDataJson.getString("OrderId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("OrderNo"));
            } catch (Exception e) {
            }
        } else {
            intent = new Intent(context, PrintPreviewAFActivity.class);
            if (StringUtil.isStringNotEmpty(printIp)) {
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
            }
            intent.putExtra("PrintData", printDataJson.toString());
            intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "7".equals(widthType) ?
                    "110" : "58");
            intent.putExtra("classType", "RepairDetailActivity");
            if (printItemNames == null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("IsEnlargeFont", "0");
                    json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                    json.put("BottomTitle", "谢谢惠顾");
                    json.put("Field1", "1");
                    json.put("Field2", "1");
                    json.put("Field3", "1");
                    json.put("Field4", "1");
                    json.put("Field5", "1");
                    json.put("Field6", "1");
                    json.put("Field7", "1");
                    json.put("Field8", "1");
                    json.put("Field9", "1");
                    json.put("Field10", "1");
                    json.put("Field11", "1");
                    json.put("Field12", "1");
                    json.put("Field13", "1");
                    json.put("Field14", "1");
                    json.put("Field15", "1");
                    json.put("Field16", "1");
                    json.put("Field17", "1");
                    json.put("Field18", "1");
                    json.put("Field19", "1");
                    json.put("Field20", "1");
                    json.put("Field21", "1");
                    json.put("Field22", "1");
                    json.put("Field23", "1");
                    json.put("PrintCount", "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PrintItemNames", json.toString());
            } else {
                intent.putExtra("PrintItemNames", printItemNames.toString());
            }
            intent.putExtra("PrinterType", printerType);
        }
        intent.putExtra("Type", "41");
        return intent;
    }

    /**
     * Store builder for busiType 44, with the same cloud refusals as the install builder.
     */
    private Intent buildType44Intent() {
        if ((1 == printerType || 2 == printerType) && ("4".equals(widthType) || "5".equals(widthType) || "6".equals(widthType))) {
            activity.alert("你设置了默认使用A4模板，云打印-小票无法支持A4模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印A4模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && BusiUtil.getIsTD(widthType)) {
            activity.alert("你设置了默认使用套打模板，云打印-小票无法支持套打模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印套打模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        if ((1 == printerType || 2 == printerType) && "7".equals(widthType)) {
            activity.alert("你设置了默认使用110mm模板，云打印-小票无法支持110mm模板打印，请至打印设置中修改为其他小票模板。",
                    "云打印-小票无法打印110mm模板", "知道了", (dialog, which) -> {
                    }, true);
            return null;
        }
        Intent intent;
        if (BusiUtil.getIsTD(widthType)) {
            intent = new Intent(context, PrintPreviewTDActivity.class);
            if (StringUtil.isStringNotEmpty(printIp)) {
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
            }
            try {
                intent.putExtra("BusiId", printDataJson.getString("OrderId"));
                intent.putExtra("WidthType", widthType);
                intent.putExtra("BusiNo", printDataJson.getString("OrderNo"));
            } catch (Exception e) {
            }
        } else {
            intent = new Intent(context, PrintPreviewAFActivity.class);
            if (StringUtil.isStringNotEmpty(printIp)) {
                intent.putExtra("PrintIP", printIp);
                intent.putExtra("DeviceName", deviceName);
            }
            intent.putExtra("PrintData", printDataJson.toString());
            // Only code 1 maps to 80 here, so code 7 on a local printer is sent as 58, unlike the
            // install and repair builders. The default set has four items and the phone-aware
            // footer.
            intent.putExtra("WidthType", "1".equals(widthType) ? "80" : "58");
            intent.putExtra("classType", "StoreDetailActivity");
            if (printItemNames == null) {
                JSONObject json = new JSONObject();
                try {
                    json.put("IsEnlargeFont", "0");
                    json.put("Field1", "1");
                    json.put("Field2", "1");
                    json.put("Field3", "1");
                    json.put("Field4", "1");
                    json.put("PrintCount", "1");
                    json.put("TopTitle", UserLoginInfo.getInstances().getContactName());
                    json.put("BottomTitle", "谢谢惠顾");
                    String busiTel = UserLoginInfo.getInstances().getBusiTel();
                    if (StringUtil.isStringEmpty(busiTel)) {
                        json.put("BottomTitle", "谢谢惠顾");
                    } else {
                        json.put("BottomTitle", "谢谢惠顾！\n联系电话：" + busiTel);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PrintItemNames", json.toString());
            } else {
                intent.putExtra("PrintItemNames", printItemNames.toString());
            }
            intent.putExtra("PrinterType", printerType);
        }
        intent.putExtra("Type", "44");
        return intent;
    }

    /**
     * 开启保质期批次时，整理销售明细中的生产日期和保质期显示文字
     */
    private void formatSaleQpbRecords() {
        // Rewrites only the SaleDetails array. A missing SaleDetails key makes getJSONArray throw;
        // the stack is printed and the document is left unchanged.
        if (UserLoginInfo.getInstances().getIsOpenQPB()) {
            try {
                applyQpbRecords(printDataJson.getJSONArray("SaleDetails"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Rewrites the QPB records of each detail row in place, turning raw ProductionDate and QPBDays
     * into display labels. It returns at once when QPB is off or the array is null, so callers may
     * pass an array that may be absent. The labels replace the raw values, and a record that
     * already carries a label is left as it is on a second pass over the same data.
     */
    private void applyQpbRecords(JSONArray array) {
        if (!UserLoginInfo.getInstances().getIsOpenQPB() || array == null) {
            return;
        }
        // One try wraps both loops, so a JSONException on any row stops the rewrite for the rows
        // after it, while rows already rewritten keep their labels.
        try {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject detail = array.getJSONObject(i);
                // has is checked first because JSONObject.get throws on a missing key; rows whose
                // QPBRecords value is empty are skipped as well.
                if (!detail.has("QPBRecords") || detail.get("QPBRecords") == null
                        || !StringUtil.isStringNotEmpty(detail.getString("QPBRecords"))) {
                    continue;
                }
                JSONArray qpbRecords = detail.getJSONArray("QPBRecords");
                if (qpbRecords == null) {
                    continue;
                }
                int recordCount = qpbRecords.length();
                for (int j = 0; j < recordCount; j++) {
                    JSONObject record = qpbRecords.getJSONObject(j);
                    // A record without a batch always gets the label 空批次 and an empty QPBDays,
                    // whatever it held before.
                    boolean batchEmpty = StringUtil.isStringEmpty(BusiUtil.getValue(record, "Batch"));
                    if (batchEmpty) {
                        record.put("ProductionDate", "空批次");
                        record.put("QPBDays", "");
                    } else {
                        // A record with a batch gets its date and days turned into labels, unless
                        // it has been labelled already.
                        String productionDate = BusiUtil.getValue(record, "ProductionDate");
                        // A production date that already holds a label was written by an earlier pass.
                        if (StringUtil.isStringNotEmpty(productionDate) && productionDate.contains("生产")) {
                            continue;
                        }
                        // Only the text before the first space is kept, so a date followed by a
                        // time loses the time part; an empty date becomes 未知.
                        String productionDateText = StringUtil.isStringEmpty(productionDate)
                                ? "未知" : productionDate.split(" ")[0];
                        String productionDislpayText;
                        // Width code 2 uses a short form: a known date D gives D生产 and an unknown
                        // date gives 生产日期未知. Other codes give 生产日期：D. Both forms contain 生产, which
                        // the check above uses to skip records on a later pass, so the labels
                        // follow the widthType current at the first pass.
                        if ("2".equals(widthType)) {
                            productionDislpayText = "未知".equals(productionDateText)
                                    ? "生产日期未知" : (productionDateText + "生产");
                        } else {
                            productionDislpayText = "生产日期：" + productionDateText;
                        }
                        // An empty QPBDays gives an empty label. Otherwise unit 2 gives 月, 3 gives
                        // 年 and any other value 天; e.g. QPBDays 30 with no QPUnit gives 保质期：30天.
                        String qpbDays = BusiUtil.getValue(record, "QPBDays");
                        String qpbLabel = "";
                        if (StringUtil.isStringNotEmpty(qpbDays)) {
                            String unit = "天";
                            if ("2".equals(BusiUtil.getValue(record, "QPUnit"))) {
                                unit = "月";
                            } else if ("3".equals(BusiUtil.getValue(record, "QPUnit"))) {
                                unit = "年";
                            }
                            qpbLabel = "保质期：" + qpbDays + unit;
                        }
                        // Both fields are overwritten on the record in place, which changes
                        // printDataJson and the caller's object.
                        record.put("ProductionDate", productionDislpayText);
                        record.put("QPBDays", qpbLabel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 busiType 映射到对应的 print type 常量，用于调用 loadSetting。
     */
    private int mapBusiTypeToPrintType() {
        // Gives each busiType the settings type its handler uses, e.g. busiType 7 becomes 6 and
        // busiType 12 becomes 7. The types 4, 5, 6, 8 and 2 map to 3, 4, 10, 5 and 2; their
        // handlers do not load settings, so only printDataBefore loads these.
        if (busiType == 1) return 1;
        if (busiType == 2) return 2;
        if (busiType == 3) return 9;
        if (busiType == 7) return 6;
        if (busiType == 8) return 5;
        if (busiType == 9) return 666;
        if (busiType == 11) return 13;
        if (busiType == 12) return 7;
        if (busiType == 13) return 8;
        if (busiType == 4) return 3;
        if (busiType == 5) return 4;
        if (busiType == 6) return 10;
        if (busiType == 14) return 12;
        if (busiType == 15) return 14;
        if (busiType == 16) return 11;
        if (busiType == 40) return 40;
        if (busiType == 41) return 41;
        if (busiType == 44) return 44;
        if (busiType == 81) return 81;
        if (busiType == 82) return 82;
        if (busiType == 91) return 91;
        if (busiType == 92) return 92;
        // Unmapped types such as 10 fall back to settings type 1. printDataBefore never calls this
        // for busiType 100, but a busiType 10 document still loads type 1 settings and then prints
        // nothing.
        return 1; // default
    }
}
