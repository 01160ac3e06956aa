package com.welsavel.qsm.wise.seller.activity.print;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dothantech.lpapi.IAtBitmap;
import com.dothantech.printer.IDzPrinter;
import com.puty.sdk.PrinterInstance;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.help.PdaScanHelpActivity;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that lists bonded and unbonded Bluetooth devices. Tapping a device either saves it as the
 * default printer or prints the current bill or label on it, depending on the intent extras.
 */
public class BluetoothActivity extends BaseActivity implements YPCallback {

    /**
     * 未配对的蓝牙设备
     */
    protected static ArrayList<BluetoothDevice> unbondDevices;
    /**
     * 已配对的蓝牙设备
     */
    protected static ArrayList<BluetoothDevice> bondedDevices;
    /**
     * Static, so a pairing failure blocks bonding for later instances of this screen too.
     */
    private static boolean isBondAllowed = true;
    public static String defaultDeviceIp = "";
    /**
     * 是否为选择默认打印机模式
     */
    public static boolean isSelectDevice;
    /**
     * Bill data used when the launching intent has no PrintData extra.
     */
    public static JSONObject printData_new;

    private boolean isRetrying;
    private PrinterInstance printerInstance;
    SaleAndStorageBusiness saleAndStorageBusiness;
    ProgressDialog progressDialog;
    int deviceIndex;
    BluetoothDevice bluetoothDevice;
    boolean isDiscovering;
    private String printTitle;
    private int fontSize;
    private int connectMode;
    private String billCode;
    private String sleepInterval;
    private BluetoothDevice pendingDevice;

    private LinearLayout llDeviceList;
    private LinearLayout printLayout;
    private TitleBarView titleBarView;

    private BluetoothBusiness bluetoothBusiness;
    private PrintDataBusiness printDataBusiness;
    private ArrayList<LabelPrintModel> labelPrintModels;
    private JSONObject billData;
    private ProgressDialog loadingDialog;

    private int printType;
    private String billNo;
    private String showTipKey;
    private String fontSizeEnlarge;
    private ImageView defaultPrintIcon;

    /**
     * 标签模板类型
     */
    private int templateType;
    public Handler mHandler;
    private String connectAddress;

    /**
     * A direction of 0 and a copy count of 1 or less are left out of the bundle, so the printer
     * falls back to its own defaults.
     */
    public static Bundle getPrintParam(int printCopies, int printDirection) {
        Bundle bundle = new Bundle();
        if (printDirection != 0)
            bundle.putInt("PRINT_DIRECTION", printDirection);
        if (printCopies > 1)
            bundle.putInt("PRINT_COPIES", printCopies);
        return bundle;
    }

    /**
     * A null state counts as disconnected. Only Disconnected and Connecting are refused, each with
     * its own toast; every other state lets printing go ahead.
     */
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

    private void showBondedDevices() {
        ArrayList<Map<String, Object>> bondData = new ArrayList<Map<String, Object>>();
        ArrayList<Map<String, Object>> ptBondData = new ArrayList<Map<String, Object>>();
        int nSize = bondedDevices.size();
        for (int i = 0; i < nSize; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            String deviceName = bondedDevices.get(i).getName();
            String deviceIp = bondedDevices.get(i).getAddress();
            // Devices without a reported name are listed under their address.
            if (deviceName == null) {
                deviceName = deviceIp;
            }
            map.put("deviceName", deviceName);
            map.put("deviceIp", deviceIp);
            bondData.add(map);
        }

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
                // The check mark shows only in select mode, and only for the device whose address
                // equals defaultDeviceIp.
                if (isSelectDevice && deviceIp.equals(defaultDeviceIp)) {
                    selectIcon.setVisibility(View.VISIBLE);
                } else {
                    selectIcon.setVisibility(View.GONE);
                }

                // The index is resolved against bondedDevices only when the row is clicked, and
                // loadDevices clears and refills that static list, so a row maps to whatever
                // device sits at that position in the current list.
                final int index = i;
                parent.findViewById(R.id.ll_main).setOnClickListener(v -> {

                    BluetoothDevice device = bondedDevices.get(index);
                    pendingDevice = device;
                    LogUtil.d("BluetoothActivity", "选择的打印机名称为：" + device.getName());
                    // Clicks are ignored while a refresh sets isDiscovering, so a device can't be
                    // selected halfway through a search.
                    if (!isDiscovering) {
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
                                // The chosen address and name are cached under the suffix keys
                                // before the template check below, so a printer rejected for
                                // template 14 still stays cached.
                                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, suffix + "LabelPrintIpAddress", device.getAddress());
                                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, suffix + "LabelPrintName", device.getName());
                                LogUtil.d("BluetoothActivity", "缓存的设备ip：" + BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, suffix + "LabelPrintIpAddress"));
                                // Template 14 can only be printed on a PT SDK printer.
                                if (templateType == 14) {
                                    if (!BusiUtil.isPTSDKPrint(device.getName())) {
                                        AndroidUtil.showToastMessage(BaseActivity.baseContext, "该模板暂不支持该打印机", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                }
                                if (BusiUtil.isPTSDKPrint(device.getName()) || BusiUtil.isAMSDKPrint(device.getName()) || BusiUtil.isYP1Print(device.getName())) {
                                    printToDevice(device);
                                } else {
                                    // 切换到其他打印机时先关闭原有连接
                                    if (StringUtil.isStringNotEmpty(connectAddress) && !connectAddress.equals(device.getAddress())) {
                                        // A new printerInstance has to be created for the new
                                        // address, so the old one is dropped after its connection
                                        // is closed.
                                        PrinterInstance mPrinter = PrinterInstance.getPrinterInstance(this);
                                        mPrinter.closeConnection();
                                        printerInstance = null;
                                    }
                                    // connectAddress is updated before disconnectPrinter runs, so
                                    // the switch check above compares against the last device
                                    // selected on this path.
                                    connectAddress = device.getAddress();
                                    disconnectPrinter(device);
                                }

                            } else {
                                try {
                                    // On this path, label-SDK printers (PT, AM or YP1) are refused
                                    // when the WidthType extra is any value from "4" to "14";
                                    // other printers, or requests without WidthType, go straight
                                    // to startPrintToDevice.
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

    private void showUnbondedDevices() {
        ArrayList<Map<String, Object>> undeviceData = new ArrayList<Map<String, Object>>();
        int size = unbondDevices.size();
        for (int i = 0; i < size; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("deviceName", unbondDevices.get(i).getName());
            undeviceData.add(map);
        }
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
                                // Any earlier progress dialog is closed first, so only one pairing
                                // dialog is ever shown.
                                progressDialog.dismiss();
                            }
                            progressDialog = ProgressDialog.show(
                                    BluetoothActivity.this, "请稍等...",
                                    "蓝牙配对中...", true);
                            // createBond is looked up by reflection. Any lookup or invoke failure
                            // falls into the catch, which marks bonding as not allowed for every
                            // instance, because isBondAllowed is static.
                            Method createBondMethod = BluetoothDevice.class
                                    .getMethod("createBond");
                            bluetoothDevice = unbondDevices.get(index);
                            createBondMethod.invoke(bluetoothDevice);
                            // The tapped position is kept in deviceIndex, and message 1 is posted
                            // to mHandler 50 ms after bonding starts.
                            deviceIndex = index;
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

    public static void onPrintFailed() {
        AndroidUtil.showToastMessage(BaseActivity.baseAct, "打印失败",
                Toast.LENGTH_SHORT);
    }

    public static void onPrintStart() {
        AndroidUtil.showToastMessage(BaseActivity.baseAct, "正在打印......",
                Toast.LENGTH_SHORT);
    }

    private void openBluetooth() {
        bluetoothBusiness = new BluetoothBusiness(this);
        // The user is asked to switch Bluetooth on only in connectMode 0. In every other mode, or
        // when the adapter is already on, initData runs at once.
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
        JSONObject printItem = new JSONObject();
        // If PrintItemNames is missing or not valid JSON, printing continues with an empty item
        // set.
        if (getIntent().hasExtra("PrintItemNames")) {
            try {
                printItem = new JSONObject(
                        getIntent().getStringExtra("PrintItemNames"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (80 == paperWidth) {
            PrintOutUtil.printIO80(printDataBusiness, printItem, billData, sleepInterval);
        } else {
            PrintOutUtil.printIO58(printDataBusiness, printItem, billData, sleepInterval);
        }
        // The bill is marked printed (type "4") only after printing returns, so an exception from
        // the print call leaves it unmarked.
        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "IOId"), BusiUtil.getValue(billData, "IONo"), "4");
    }

    /**
     * 销售补货单
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    private void printSaleExchange(int paperWidth) throws Exception {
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
        // Sale returns are marked printed with type "2", using ReturnId and ReturnNo.
        saleAndStorageBusiness.setPrinted("1", BusiUtil.getValue(billData, "ReturnId"), BusiUtil.getValue(billData, "ReturnNo"), "2");
    }

    /**
     * 打印线上订单
     *
     * @param paperWidth 纸宽，80为80mm，其他按58mm
     */
    private void printOnlineOrder(int paperWidth) throws Exception {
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
        // When there is no connection the method only shows the toast from isPrinterConnected and
        // prints nothing.
        if (!isPrinterConnected()) {
            return;
        }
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

        // Types 3 and 4 use a 3000 x 2000 job with a zero-height name area and a 1-unit barcode
        // height placed at y 600.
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

        lpBmp.setItemHorizontalAlignment(0);

        //添加一个区域，用于打印标签商品名
        if (labelType == 7) {
            // All layout values are kept in whole units and scaled by 100 for the SDK. For
            // labelType 7 the name box is (50 - 4) * 100 = 4600 wide, which fits inside the
            // 5000-wide job started above.
            lpBmp.drawRichText(productName, 0, y * 100, (w - 4) * 100, font * 100, textSize * 100, 0);
        } else {
            // Every type except 7 indents the name by 200.
            lpBmp.drawRichText(productName, 200, y * 100, (w - 4) * 100, font * 100, textSize * 100, 0);
        }

        if (labelType == 7) {
            /**
             * 打印尺码和价格子元素
             */
            if (StringUtil.isStringNotEmpty(skuAttr)) {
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
            // For labelType 7 the barcode height becomes 50 - 4 = 46, drawn as 4600 starting at y
            // 2400 to 4300 depending on name length.
            ch -= 4;
            lpBmp.draw1DBarcode(barcode, 60, 2, cy2 * 100, ch * 100, 1100, 300);
        } else {
            lpBmp.setItemHorizontalAlignment(0);
            lpBmp.draw1DBarcode(barcode, 60, cx * 100, cy2 * 100, ch * 100, 1000, 0);
        }

        if (labelType == 7) {
            lpBmp.setItemHorizontalAlignment(1);
            lpBmp.drawRichText("Sample Shop  ", 0, 7000, w * 100, 0, 400, 1);
        } else if (labelType == 5 || labelType == 6) {
            lpBmp.setItemHorizontalAlignment(0);

            //在条形码下方打印条码数字
            cy2 += 11;
            lpBmp.drawRichText(barcode,
                    cx * 100, cy2 * 100, 0, 0, 300, 0);
        }

        //结束打印任务
        lpBmp.endJob();
        //进行纸张打印
        boolean ret = IDzPrinter.Factory.getInstance().print(lpBmp, settings);
        return ret;
    }

    private void initData() {
        printDataBusiness = new PrintDataBusiness(this, connectMode, billCode, sleepInterval);
        if (unbondDevices == null) {
            unbondDevices = new ArrayList<>();
        }
        if (bondedDevices == null) {
            bondedDevices = new ArrayList<>();
        }
        // A PrintData extra takes priority over the static printData_new. If the extra is empty or
        // can't be parsed, billData is left unchanged.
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
            // printType must be read before fontSizeEnlarge below, because the stored preference
            // key is the user id followed by printType.
            printType = StringUtil.StringToInt(getIntent()
                    .getStringExtra("Type"));
        }

        // fontSizeEnlarge defaults to "0" and is then overridden by the FontSizeEnlarge extra when
        // that extra is present.
        SharedPreferences share_client = getSharedPreferences(
                APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
        fontSizeEnlarge = share_client.getString(UserLoginInfo.getInstances().getUserId() + printType, "0");
        if (getIntent().hasExtra("FontSizeEnlarge")) {
            fontSizeEnlarge = getIntent().getStringExtra("FontSizeEnlarge");
        }

        // isSelectDevice is static and would otherwise carry over from an earlier launch, so it is
        // reset and then only set from the intent.
        isSelectDevice = false;
        if (getIntent().hasExtra("IsSelectDevice")) {
            isSelectDevice = getIntent().getBooleanExtra("IsSelectDevice", false);
        }
        defaultPrintIcon = (ImageView) findViewById(R.id.default_print);

        if (isSelectDevice) {
            ((TextView) findViewById(R.id.tv_device_tip))
                    .setText("选择已配对的打印机作为默认的打印机");
            findViewById(R.id.ll_default_print_set).setVisibility(View.VISIBLE);
            if ("1".equals(BusiUtil.getPrintType(BaseActivity.baseContext))) {
                defaultPrintIcon.setImageResource(R.drawable.able);
            } else {
                defaultPrintIcon.setImageResource(R.drawable.unable);
            }
            findViewById(R.id.btn_modify_print_temp).setVisibility(View.VISIBLE);
            findViewById(R.id.btn_modify_print_temp).setOnClickListener(v -> {
                Intent backIntent = new Intent();
                // Result code 2 tells the caller to open print template editing.
                BluetoothActivity.this.setResult(2, backIntent);
                BluetoothActivity.this.finish();
            });
        }


        // defaultDeviceIp is static and is overwritten on every initData, so the check mark in
        // showBondedDevices always follows the current intent.
        defaultDeviceIp = BusiUtil.getValueFromIntent(getIntent(), "DefaultDeviceIp");
        billNo = BusiUtil.getValueFromIntent(getIntent(), "DefaultDeviceName");

        // Device lists are only loaded in Bluetooth mode (connectMode 0).
        if (connectMode == 0) {
            loadDevices();
        }
    }

    /**
     * 加载蓝牙设备
     */
    private void loadDevices() {
        // The bonded list is rebuilt from the adapter on every load, and the contains check keeps
        // each device once.
        Set<BluetoothDevice> devices = printDataBusiness.bluetoothAdapter.getBondedDevices();
        bondedDevices.clear();
        for (BluetoothDevice device : devices) {
            if (!bondedDevices.contains(device)) {
                bondedDevices.add(device);
            }
        }

        boolean bShow = false;
        if (bondedDevices != null && bondedDevices.size() != 0) {
            showBondedDevices();
            bShow = true;
        }
        if (unbondDevices != null && unbondDevices.size() != 0) {
            showUnbondedDevices();
            bShow = true;
        }
        // A search starts automatically only when both lists are empty. unbondDevices is static
        // and can still hold results from an earlier search.
        if (!bShow) {
            searchDevices();
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        llDeviceList = (LinearLayout) findViewById(R.id.unbondDevices);
        printLayout = (LinearLayout) findViewById(R.id.bondDevices);

        titleBarView = (TitleBarView) findViewById(R.id.titleBar);

        findViewById(R.id.iv_default_print_tip).setOnClickListener(
                v -> alert("该设置仅对本机生效，清空缓存会导致设置值清空。", "友情提示", "知道了", null, true));

        titleBarView.setTitle("蓝牙打印");
        titleBarView.setBtnRightSecond(R.drawable.refresh_bluetooth_device, v -> {
            // The flag is set before searching so that device rows ignore clicks during the scan.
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
        // The tip overlay is shown once per user. The flag is stored under showTipKey plus the
        // user id with commit, so it is written before the overlay is hidden 2000 ms later.
        if (sp.contains(showTipKey + UserLoginInfo.getInstances().getUserId())) {
            isRetrying = sp.getBoolean(showTipKey + UserLoginInfo.getInstances().getUserId(), false);
        }
        if (!isRetrying) {
            Handler handler = new Handler();
            RelativeLayout relativeLayout = findViewById(R.id.relativelayout1);
            relativeLayout.setVisibility(View.VISIBLE);
            handler.postDelayed(() -> relativeLayout.setVisibility(View.GONE), 2000);
            isRetrying = true;
            sp.edit().putBoolean(showTipKey + UserLoginInfo.getInstances().getUserId(), isRetrying).commit();
        }
    }

}
