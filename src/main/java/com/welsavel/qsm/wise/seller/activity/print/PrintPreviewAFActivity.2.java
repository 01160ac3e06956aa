package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Print preview screen that keeps the loaded print data and passes it, with the print settings
 * from its own Intent, to a Bluetooth or immediate-print screen.
 */
public class PrintPreviewAFActivity extends BaseActivity {
    private String originalData;
    private String printInfo;
    private String extraInfo = "";
    private String shipFlag = "0";
    private String printType = "1";
    private String bizTypeLabel = "销售";
    private int printerType = 0;

    private BluetoothBusiness bluetoothBusiness = null;

    private String pageUrl = "";
    private String paperWidth = "";
    /**
     * Blocks a nested call to openBluetooth while one is running. It is cleared again at the end,
     * so later calls run normally.
     */
    private boolean loaded = false;

    /**
     * Starts a print screen only when Bluetooth is already open. Otherwise it asks
     * BluetoothBusiness to open it and starts nothing in this call.
     */
    private void openBluetooth() {
        if (loaded) return;
        loaded = true;
        if (bluetoothBusiness.isOpen()) {
            Intent intent;
            // Branch order matters. Types 7, 8, 9, 3, 4, 10 and 12 match their own branch only at
            // width 58 or 80. At any other width they fall through to the width test and then to
            // the A4 branch.
            if ("40".equals(printType)) {
                // Every branch picks the target the same way. A blank extraInfo or no print-set
                // permission gives BluetoothActivity; otherwise the immediate-print screen is
                // used.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                // Types 40, 41, 44, 7 and 8 take the size from the incoming WidthType extra, while
                // the later branches use paperWidth.
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType",getIntent().getStringExtra("WidthType"));
            } else if ("41".equals(printType)) {
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType",getIntent().getStringExtra("WidthType"));
            } else if ("44".equals(printType)) {
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType",getIntent().getStringExtra("WidthType"));
            } else if (("7".equals(printType)) && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType",getIntent().getStringExtra("WidthType"));
            } else if (("8".equals(printType)) && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                if (!StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel", getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP", getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType", getIntent().getStringExtra("WidthType"));
            } else if (("9".equals(printType)) && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                // Type 9 at width 58 or 80 ends here. At width 110 it reaches the general width
                // branch instead.
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(paperWidth));
                intent.putExtra("WidthType",paperWidth);
            } else if (("2".equals(printType)) || ("81".equals(printType)) || ("82".equals(printType)) || ("91".equals(printType)) || ("92".equals(printType))) {
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(paperWidth));
                intent.putExtra("WidthType",paperWidth);
            } else if (("12".equals(printType) || ("3".equals(printType)) || ("4".equals(printType)) || ("10".equals(printType))) && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(paperWidth));
                intent.putExtra("WidthType",paperWidth);
            } else if (paperWidth.equals("110") || paperWidth.equals("58") || paperWidth.equals("80") || paperWidth.equals("888")) {
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
                    // Field26 is forced to "0" only for product type 3 with print type "1". In
                    // every other case the item names are passed on as re-serialised JSON.
                    if (3 == BusiUtil.getProductType() && "1".equals(printType) ) {
                        object.put("Field26", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("ShareMiniUrl",getIntent().getStringExtra("ShareMiniUrl"));
                intent.putExtra("ShopMiniUrl",getIntent().getStringExtra("ShopMiniUrl"));
                intent.putExtra("PrintItemNames",object.toString());
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(paperWidth));
                intent.putExtra("WidthType",paperWidth);
            } else {
                // Only types 1 and 9 may use the immediate-print action on the A4 path. Every
                // other type goes to BluetoothActivity.
                if (StringUtil.isStringNotEmpty(extraInfo) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET) && (printType.equals("1") || printType.equals("9"))) {
                    intent = new Intent(WiseActions.PrintImmediatelyActivity_Action);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, BluetoothActivity.class);
                }
                intent.putExtra("A4", "1");
                // WidthType 880 or 5 adds A4RUS, and 881 or 6 adds A4English. The value is read
                // only when the key is present.
                if (getIntent().hasExtra("WidthType") && (getIntent().getStringExtra("WidthType").equals("880") || getIntent().getStringExtra("WidthType").equals("5"))) {
                    intent.putExtra("A4RUS", "1");
                }
                if (getIntent().hasExtra("WidthType") && (getIntent().getStringExtra("WidthType").equals("881") || getIntent().getStringExtra("WidthType").equals("6"))) {
                    intent.putExtra("A4English", "1");
                }
                // ShowTax is sent only when shipFlag is "1". With the default "0" the key is left
                // out.
                if (shipFlag.equals("1")) {
                    intent.putExtra("ShowTax", shipFlag);
                }
                // Only types 6 and 666 carry IsIO together with the business label.
                if (printType.equals("6") || printType.equals("666")) {
                    intent.putExtra("IsIO", true);
                    intent.putExtra("RelateBusi", bizTypeLabel);
                }
                // The A4 path always sends a fixed PrintSize of 800, whatever the paper width.
                intent.putExtra("PrintSize", 800);
                intent.putExtra("header",getIntent().getStringExtra("header"));
                intent.putExtra("footer",getIntent().getStringExtra("footer"));
            }
            // When no data has been stored yet, no PrintData extra is set at all.
            if (StringUtil.isStringNotEmpty(originalData)) {
                // A sticky post is held by EventBus, so the started screen can still receive it
                // after it registers.
                try {
                    // 打印数据以粘性事件传递，解析失败时改用 Intent 传递原文
                    EventBus.getDefault().postSticky(new PrintEvent(new JSONObject(originalData)));
                    intent.putExtra("PrintData", "");
                } catch (JSONException jE) {
                    intent.putExtra("PrintData", originalData);
                }
            }
            // This replaces any PrintIP copied from the incoming Intent above. The target always
            // receives extraInfo under this key.
            intent.putExtra("PrintIP", extraInfo);
            intent.putExtra("Type", printType);
            this.startActivity(intent);
        } else {
            bluetoothBusiness.openBluetooth(this);
        }
        loaded = false;
    }

    @Override
    public void handle(Object msg, MessageType msgType) {
        try {
            if (msg instanceof BusinessData) {
                BusinessData msgdata = (BusinessData) msg;
                if (msgdata.getData().getBoolean(BusinessData.RP_IsSuccess)) { // 若请求成功
                    originalData = msgdata.getData().getJSONObject(BusinessData.PARAM_DATA).toString(); // 数据的json
                    initWebView(pageUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
