/*
 * Shows a printable preview of one business bill and gathers the same texts into the JSON payloads
 * that the print screens read. onCreate requests the user's print settings; handle passes the
 * reply to setFormData, which stores busiData, paper width, header and footer, then runs
 * setupLayout, initTitleBar and initData. initData loads the bill from the PrintData extra, the
 * static printData_new slot or a BusiId query. Every path runs a show*FormData method,
 * applyPrintSettings and an add*ItemViews method in that order, each reading fields the previous
 * step set. The print button's openBluetooth hands formData or printParams to the network or
 * Bluetooth print screen.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;
import android.widget.TextView;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import org.json.JSONArray;
import org.json.JSONException;
import com.welsavel.qsm.app.core.common.PrintUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.ImageView;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.adapter.PurchasedModifyDataAdapter;
import com.welsavel.qsm.wise.seller.adapter.ReturnedPurchasedDetailDataAdapter;
import com.welsavel.qsm.app.core.common.DoubleUtil;
import java.util.HashMap;
import java.util.Iterator;
import com.welsavel.qsm.wise.seller.business.BuyOrderBusiness;
import com.welsavel.qsm.wise.seller.business.FinanacialManagementBusiness;
import com.welsavel.qsm.wise.seller.business.IOBusiness;
import com.welsavel.qsm.wise.seller.business.SaleOrderBusiness;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import java.util.ArrayList;

//打印预览查看
/**
 * Print preview screen for one bill. billType selects which optional rows appear and which keys
 * are copied from printExtras into printParams. busiData supplies per-row on/off flags, where "1"
 * means on.
 *
 * 打印预览
 *
 * Preview of a bill before printing. Each fill method writes the bill fields into the views, then
 * reads the displayed text back into printParams and printExtras, so the print payload matches the
 * preview.
 *
 * 打印预览和打印界面
 *
 * Fills the on-screen preview of a bill and, at the same time, the printParams core fields and the
 * printExtras extra fields sent to the printer.
 *
 * Print preview screen. It shows a bill as it will print and gathers the printed strings into
 * printParams and printExtras.
 *
 * Builds the on-screen receipt preview and, from the same text, fills printParams and printExtras
 * for the printer. printParams and formData must be non-null before either fill method runs.
 */
public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
    // 下面为单据打印的数据源 -start
    // 数据源列表(实际数据)
    /**
     * Static and shared by all instances; null means no rows are built.
     *
     * Rows are handed over through this static field and edited in place: addSaleItemViews
     * rewrites each row's price, count and amount under the sale keys.
     *
     * Shared by all instances. It must be created before showFormData runs, and each call clears
     * and refills it.
     */
    public static List<Map<String, Object>> listData = null;  //需要打印的数据

    // 实际的打印数据,json
    /**
     * Static handoff slot. onDestroy clears it, but listData is left as it is.
     *
     * Fallback source for the bill when the intent carries no "PrintData" extra. Because it is
     * static, it outlives any single activity instance.
     */
    public static JSONObject printData_new = null;
    // 打印设置 start
    /**
     * 合计数量
     */
    double totalCount = 0.00; // 总共数量
    /**
     * Running total of each row's IONCount, built by showIOFormData with StringUtil.add alongside
     * totalCount. fillIOForm shows it in not_io_all_count only for IONotOutDetailActivity.
     * Example: rows with IONCount 2 and 3.5 add 5.5 to it.
     */
    double amountTotal = 0.00;

    // 打印纸张的宽度(mm)
    /**
     * Values 80 and 808 pick wide layouts, 58 picks narrow ones; the number is also passed as text
     * to PrintUtil.getPrintKey.
     *
     * Default width 58. showFormData also tests for 80 and 808, and passes the width as text to
     * PrintUtil.getPrintKey.
     *
     * Passed to PrintUtil.getPrintKey as a string, for example "58".
     *
     * 纸张打印宽度
     *
     * Passed as text to getPrintKey so labels can differ by paper width. 58 selects the narrow
     * account rows, and 808 leaves the rounding line unfilled.
	 *
	 * 58 selects the narrow layouts; any other value falls through to the 80 layouts.
     */
    int paperWidth = 58;  //视图宽度大小,默认58

    /**
     * Set in setupLayout from the IsIO extra (false when absent) for every bill type except "12",
     * and setupLayout runs before initData reads it. When true, initData takes the stock in/out
     * path (showIOFormData, then addIoItemViews). It is forwarded as the IsIO extra to the print
     * screen, and when it is true showFormData leaves the tax heading visible.
     */
    boolean isIO = false;

    /**
     * Print-item settings from setFormData: the server's SettingData when HasData is true,
     * otherwise a default object with most FieldN keys set to "1". What each FieldN key controls
     * depends on billType, as applyPrintSettings shows. Its toString is sent as the PrintItemNames
     * extra, so it must be set before openBluetooth runs.
     */
    JSONObject busiData = null;
    // 打印扩展数据
    /**
     * Starts as an empty object rather than null, so the has() checks below work even if it is
     * never replaced.
     *
     * Extra print lines. The SaleOrderDetail branch adds BranchName here.
     *
     * 其他需要打印的数据
     */
    JSONObject printExtras = new JSONObject(); // 打印传入的额外参数

    // 打印标题，若为空或空字符串，则不打印此标题。
    /**
     * 头部信息
     */
    String header = ""; // 打印页眉
    // 打印页脚
    /**
     * 尾部信息
     */
    String footer = ""; // 打印页脚
    // 打印模式，为"1"时客户、送货地址、联系人、电话不打印字段名
    // 0 标准模式  1 加大模式
    /**
     * Only "1" changes the output, by printing party names without a label.
     *
     * 打印方式，默认为0
	 *
	 * "1" drops the label prefix from the contact line and sends the bare name as ClientName.
     */
    String printMode = "0"; //"1" 时放大标题与联系人等字号
    /**
     * Copied from setting Field28 in applyPrintSettings. With billType "1", the value "1" turns on
     * the serial number line in addSaleItemViews. It stays null until applyPrintSettings runs with
     * a non-empty busiData.
     */
    String extraTextE;
    /**
     * Copied from setting Field29. With billType "1", the value "1" makes addSaleItemViews append
     * the row's SaleRemark to the product name.
     */
    String extraTextF;
    /**
     * Copied from setting Field9, whose meaning is per bill type: for "9" it controls the delivery
     * rows, for "4" the discount row, and for "6" it enables serial numbers in item rows and is
     * forwarded as the Field9 extra.
     */
    String extraTextG;
    /**
     * Bound in initTitleBar; initData calls setTitle on it, so initTitleBar must run first, which
     * setFormData arranges.
     */
    private TitleBarView titleBar = null;
    /**
     * Selects which branch of showFormData reads formData. The default empty string matches no
     * branch and gives an empty title.
     *
     * 打印界面类型(从哪些界面跳转到打印页面)
     *
     * Chooses which sections are filled. It is matched by exact name, so the empty default matches
     * none of them.
     */
    private String sourceActivity = ""; //判断是哪个页面跳转的数据
    /**
     * Created in initData; openBluetooth asks it whether Bluetooth is on, but only when
     * printerType is 0.
     */
    private BluetoothBusiness bluetoothBusiness = null;
    /**
     * Created in onCreate so the settings query can be sent at once, then replaced by a new
     * instance in initData. loadDetailById uses it for most of the detail queries.
     */
    private SaleAndStorageBusiness saleAndStorageBusiness = null;
    /**
     * Deposit is read from here for bill type "9", and PrintPCProductionDate is written here for
     * bill type "1".
     *
     * Must be set before showFormData runs, because it is dereferenced there without a null check.
     *
     * Must be set before bindPrintData for the SaleDetailActivity, SaleOrderDetail and
     * SaleExchangeDetailActivity sources, because those branches call has, getInt and getString on
     * it directly.
     */
    private JSONObject formData = null;//打印数据
    /**
     * The product_List container bound in initTitleBar. Every add*ItemViews method appends one
     * inflated row per listData entry to it without clearing it first.
     */
    private LinearLayout itemContainer = null;//item容器
    /**
     * When false, the tax amount row is hidden for every bill type regardless of settings.
     *
     * Recomputed on every showFormData call, so any earlier value is overwritten.
     */
    private boolean isTaxOpen = false;// 是否含税（销售单据需要判断）
    /**
     * Null until assigned. It must be set before applyPrintSettings runs, since every branch
     * writes to it.
     *
     * Starts null and is never assigned in this class, so it must be set before bindPrintData
     * runs; the method always writes RealPayAmt and the other core keys into it, and put on null
     * throws NullPointerException.
     */
    private JSONObject printParams = null;
    /**
     * A string code compared with equals. The default "1" takes the branch with warehouse, debt
     * and red packet rows.
     *
     * Picks the fill method at the end of showFormData and is passed to PrintUtil.getPrintKey. The
     * default "1" falls through to bindPrintData.
     *
     * Passed to every PrintUtil.getPrintKey call, and "7" also selects the receive query type.
     *
     * 单据类型 根据不同的单据类型展示不同的数据
     */
    private String billType = "1";//打印类型
    /**
     * Set by applyPrintSettings from the bill type's product-form setting and mirrored in
     * printParams as PrintProductForm. When true, item rows append "/form/properties" to the
     * product name.
     */
    private boolean isVisible = true; //是否显示规格型号等  默认显示
    /**
     * Set together with PrintBarCode in applyPrintSettings. When true and a row has a BarCode, the
     * row name gets the code in 【】 in front of it.
     */
    private boolean isEnabled = false; //是否显示条码  默认不显示
    /**
     * Mirrors the PrintPC value last written to printParams.
     *
     * Despite its name this flag controls the batch code and expiry row in each item.
     */
    private boolean isConnected = false; //是否显示批次码 默认不显示
    /**
     * Mirrors the PrintPCProductionDate value last written.
     *
     * Controls the production date and shelf-life days row in each item.
     */
    private boolean isReady = false; //是否显示生产日期与保质期天数，默认不显示
    /**
     * Read only in initData: 1 selects the order titles ("销售预订", or "门店预订" for product type 51
     * outside the household app), any other value selects "线上订单".
     */
    private int copies = 1;
    /**
     * The PrinterType extra, 0 when absent. openBluetooth checks the Bluetooth state only for 0;
     * every print path forwards the value unchanged.
     */
    private int printerType;// 打印机类型
    /**
     * Set in initData from copies and the product type, then passed through PrintUtil.getPrintKey
     * as the title of SaleOrderDetail bills and of the 808-wide sale order heading.
     */
    private String customTitle = "";//自定义打印标题
    /**
     * Compared with "2" in showIOFormData to choose how production dates are worded; any other
     * value, including null, gives the "生产日期：" form.
     */
    private String lastPrintText;
    /**
     * Field12 from busiData. For bill type "1" it enables the red packet row and, for product type
     * 1, the barcode image in item rows; printTask and openBluetooth forward it as the Field12
     * extra.
     */
    String field12Setting;
    /**
     * Field13 from busiData. For product type 51 with bill type "1" it enables the barcode image
     * in item rows; it is forwarded as the Field13 extra.
     */
    String field13Setting;
    /**
     * Set in showFormData to the text label of the bill's PayType code, which is then placed after
     * "支付方式: " in the pay-way line.
     */
    private String bluetoothAddress;

    /**
     * Static result flag written by handle for every BusinessData reply: false when RP_IsSuccess
     * is false, true otherwise.
     */
    public static boolean isSuccess = false;

    //定时器打印
    TimerTask printTask = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(() -> {
                scheduleTimer.cancel();
                //打开蓝牙打印页面进行打印
                Intent intent = new Intent();
                //action
                intent.setAction(WiseActions.Bluetooth_Action);
                // Bill types "7" and "8" are flagged to the print screen as receive/pay bills.
                if("7".equals(billType) || "8".equals(billType)){
                    intent.putExtra("ReceivePay", true);
                }
                // Paper width, IO flag, printer type and font mode travel as extras; the bill
                // itself travels through the static printData_new slot set below.
                intent.putExtra("PrintSize", paperWidth);
                intent.putExtra("IsIO", isIO);
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("FontSizeEnlarge", printMode);
                // Bill types "1", "9" and "13" hand over the whole formData, which
                // applyPrintSettings may have extended with PrintPCProductionDate; all others hand
                // over the assembled printParams. The print screen reads this static slot, so it
                // is set before startActivity.
                if ("1".equals(billType) || "9".equals(billType) || "13".equals(billType)){
                    BluetoothActivity.printData_new = formData;
                }else {
                    BluetoothActivity.printData_new = printParams;
                }
                // Only sale bills forward the barcode image settings.
                if("1".equals(billType)){
                    intent.putExtra("Field12", field12Setting);
                    intent.putExtra("Field13", field13Setting);
                }
                // Both values pass straight through from this screen's own intent, so they are
                // null when the caller did not supply them.
                intent.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
                intent.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
                // Type tells the print screen which bill layout to use; it is the same string this
                // screen received.
                intent.putExtra("Type", billType);
                startActivity(intent);
            });
        }
    };
    /**
     * Replaced in onActivityResult, because a java.util.Timer cannot accept new tasks once it has
     * been cancelled.
     */
    Timer scheduleTimer = new Timer();
    /**
     * Only "1" adds serial numbers to stock-out rows in addIoItemViews; any other value, including
     * null, leaves them off.
     */
    String printSerialNo; //"1" 时打印序列号
    /**
     * The WidthType setting: "1" maps paperWidth to 80, "2" to 58 and "3" to 808; any other value
     * keeps the current width.
     */
    private String widthType;
    /**
     * The SaleOrderType extra, 1 when absent; it is forwarded only on the network print path in
     * openBluetooth.
     */
    private int saleOrderType = 1;

    // Shows or hides the form fields for the current bill type and fills the print parameters.
    private void applyPrintSettings() throws JSONException{

        // Runs after a show*FormData method has filled the views, printExtras and isTaxOpen, and
        // before the add*ItemViews method that reads the flags set at its end. For each optional
        // row a setting of "1" makes the view visible and copies the prepared text from
        // printExtras into printParams under the same key; otherwise the view is hidden and, for
        // some keys, the key is removed. The product type is read once for the warehouse checks.
        final int productType = BusiUtil.getProductType();

        // setFormData always assigns busiData, so this branch runs whenever the settings object
        // has at least one key, which includes the default object built when the server has no
        // settings. The else branch, for an empty settings object, shows every optional row of the
        // bill type.
        if (busiData != null && busiData.length() > 0){

            // Field numbers mean different rows per bill type: Field1 is the sale type for "9" and
            // "1", other fee for "13" and "12", tax for "10", warehouse for "3" and "4", and the
            // related number for "5", "6" and "666".
            String field1Setting = BusiUtil.getValue(busiData, "Field1");
            String field2Setting = BusiUtil.getValue(busiData, "Field2");
            String field3Setting = BusiUtil.getValue(busiData, "Field3");
            String field4Setting = BusiUtil.getValue(busiData, "Field4");
            String field5Setting = BusiUtil.getValue(busiData, "Field5");
            String field6Setting = BusiUtil.getValue(busiData, "Field6");
            String field7Setting = BusiUtil.getValue(busiData, "Field7");
            String field8Setting = BusiUtil.getValue(busiData, "Field8");
            // Field9, Field12, Field13, Field28 and Field29 are kept in instance fields because
            // addSaleItemViews and the print intents read them after this method returns.
            extraTextG = BusiUtil.getValue(busiData, "Field9");
            BusiUtil.getValue(busiData, "Field10");
            String field11Setting = BusiUtil.getValue(busiData, "Field11");
            field12Setting = BusiUtil.getValue(busiData, "Field12");
            field13Setting = BusiUtil.getValue(busiData, "Field13");
            extraTextE = BusiUtil.getValue(busiData, "Field28");
            extraTextF = BusiUtil.getValue(busiData, "Field29");


            // Sale order ("9"): sale type, discount, tax, other fee, rounding, deposit accounts,
            // remark, branch and delivery rows.
            if ("9".equals(billType)){
                if ("1".equals(field1Setting)){
                    findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                    // printExtras only holds a key when the fill method put it there, so each copy
                    // is guarded by has(), which keeps getString from throwing JSONException.
                    if (printExtras.has("SaleType")){
                        printParams.put("SaleType", printExtras.getString("SaleType"));
                    }
                }else{
                    findViewById(R.id.sale_type).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)){
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")){
                        printParams.put("DiscountRate",printExtras.getString("DiscountRate"));
                    }
                }else{
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }

                // The tax row depends on isTaxOpen first; with tax off it stays hidden whatever
                // the setting says.
                if(isTaxOpen){
                    if("1".equals(field3Setting)){
                        findViewById(R.id.rate_amt).setVisibility(View.VISIBLE);
                        if(printExtras.has("TaxAmt")){
                            printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                        }
                    }else{
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                }else{
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                // Unlike the neighbouring rows, other fee has no hiding branch for this bill type,
                // so when Field4 is not "1" its visibility stays as the layout and fill method
                // left it.
                if ("1".equals(field4Setting)){
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")){
                        printParams.put("OtherFee",printExtras.getString("OtherFee"));
                    }
                }

                // Rounding is shown whenever a fill method stored FractionAmt, independent of any
                // setting; showFormData only produces a non-empty value when the bill's
                // FractionAmt is non-zero. The value is re-read as a double through
                // BusiUtil.getValue with 0 as the fallback.
                double FractionAmt = 0;
                if(printExtras.has("FractionAmt")){
                    findViewById(R.id.tv_odd).setVisibility(View.VISIBLE);
                    FractionAmt = BusiUtil.getValue(printExtras, "FractionAmt", 0d);
                    printParams.put("FractionAmt", FractionAmt);
                }

                // AccountList is present in printExtras only when the fill method found several
                // settlement accounts on the bill.
                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                // With Field5 on, account rows appear only when the bill's Deposit parses to a
                // non-zero number. Example: Deposit "50" with two accounts shows ll_muti_account
                // and sends AccountList; Deposit "0" shows neither the list nor the single account
                // row.
                if ("1".equals(field5Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        if(StringUtil.strToDouble(BusiUtil.getValue(formData,"Deposit")) != 0) {
                            findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                            printParams.put("AccountList",accountList);
                        }
                    }else {
                        if(StringUtil.strToDouble(BusiUtil.getValue(formData,"Deposit")) != 0){
                            findViewById(R.id.account).setVisibility(View.VISIBLE);
                            if (printExtras.has("AccountName")) {
                                printParams.put("AccountName", printExtras.getString("AccountName"));
                            }
                        }
                    }
                } else {
                    // With Field5 off and several accounts, the outer multi-account block stays
                    // visible while its per-account area and the single-account row are hidden.
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        // Removing AccountName keeps the key out of the print payload once its row
                        // is hidden.
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }
                if ("1".equals(field6Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                }
                // The branch row needs product type 2 and a system-branch login besides Field7.
                // getString throws JSONException when BranchName is absent, which ends
                // applyPrintSettings; showFormData puts BranchName under the same two conditions
                // for SaleOrderDetail bills.
                if ("1".equals(field7Setting) && BusiUtil.getProductType() == 2
                        && UserLoginInfo.getInstances().getIsSysBranch()) {
                    findViewById(R.id.branch_name).setVisibility(View.VISIBLE);
                    printParams.put("BranchName", printExtras.getString("BranchName"));
                }else {
                    findViewById(R.id.branch_name).setVisibility(View.GONE);
                }
                // For this bill type the delivery rows follow Field9, held in extraTextG; the four
                // views become visible even when printExtras lacks the values.
                if ("1".equals(extraTextG)) {
                    if (printExtras.has("SendDate")) {
                        printParams.put("SendDate", printExtras.getString("SendDate"));
                    }
                    findViewById(R.id.send_date).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_link).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_tel).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_address).setVisibility(View.VISIBLE);

                    if (printExtras.has("SendLink")) {
                        printParams.put("SendLink", printExtras.getString("SendLink"));
                    }
                    if (printExtras.has("SendTel")) {
                        printParams.put("SendTel", printExtras.getString("SendTel"));
                    }
                    if (printExtras.has("SendAddress")) {
                        printParams.put("SendAddress", printExtras.getString("SendAddress"));
                    }
                }

            }else if ("13".equals(billType)){

                // Online order ("13"): other fee, coupon, remark, pay way, warehouse, delivery
                // with logistics, and red packet.
                if ("1".equals(field1Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }


                // The coupon row depends only on whether fillPreview stored CouponAmt, which it
                // does only for a non-zero coupon.
                if (printExtras.has("CouponAmt")){
                    findViewById(R.id.coupon_amt).setVisibility(View.VISIBLE);
                    printParams.put("CouponAmt",printExtras.getString("CouponAmt"));
                }else{
                    findViewById(R.id.coupon_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    ((TextView)findViewById(R.id.pay_way)).setVisibility(View.VISIBLE);
                    if (printExtras.has("PayType")) {
                        String type = printExtras.getString("PayType");
                        printParams.put("PayType", type);
                    }
                } else {
                    findViewById(R.id.pay_way).setVisibility(View.GONE);
                }
                // The warehouse row needs Field4 and single-warehouse mode. fillPreview always
                // puts WarehouseName, so getString finds it; an empty name hides the row and drops
                // the key.
                if ("1".equals(field4Setting) && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) {
                    if (StringUtil.isStringNotEmpty(printExtras.getString("WarehouseName"))) {
                        findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                        if (printExtras.has("WarehouseName")) {
                            printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                        }
                    }else {
                        printParams.remove("WarehouseName");
                        findViewById(R.id.warehouse).setVisibility(View.GONE);
                    }
                } else {
                    printParams.remove("WarehouseName");
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                // Field7 controls the delivery rows here; the logistics rows appear only when
                // fillPreview stored a company or code, and get() copies the raw value rather than
                // a string.
                if ("1".equals(field7Setting)) {
                    if (printExtras.has("SendDate")) {
                        printParams.put("SendDate", printExtras.getString("SendDate"));
                    }
                    findViewById(R.id.send_date).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_link).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_tel).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_address).setVisibility(View.VISIBLE);

                    if (printExtras.has("SendLink")) {
                        printParams.put("SendLink", printExtras.getString("SendLink"));
                    }
                    if (printExtras.has("SendTel")) {
                        printParams.put("SendTel", printExtras.getString("SendTel"));
                    }
                    if (printExtras.has("SendAddress")) {
                        printParams.put("SendAddress", printExtras.getString("SendAddress"));
                    }

                    if (printExtras.has("LogisticsCompany")) {
                        printParams.put("LogisticsCompany", printExtras.get("LogisticsCompany"));
                        findViewById(R.id.logistics_company).setVisibility(View.VISIBLE);
                    }
                    if (printExtras.has("LogisticsCode")) {
                        printParams.put("LogisticsCode", printExtras.get("LogisticsCode"));
                        findViewById(R.id.logistics_busi_no).setVisibility(View.VISIBLE);
                    }
                }

                // The red packet needs Field8 and a stored value; the amount is reformatted with
                // parseMoneyEdit to MoneyDecimalDigits before it is sent.
                if ("1".equals(field8Setting) && printExtras.has("RedPacket")) {
                    findViewById(R.id.discount_red_packet).setVisibility(View.VISIBLE);
                    //  使用红包金额
                    printParams.put("RedPacket", StringUtil.parseMoneyEdit(printExtras.getString("RedPacket"), BaseActivity.MoneyDecimalDigits));
                } else {
                    findViewById(R.id.discount_red_packet).setVisibility(View.GONE);
                }


            }else if ("1".equals(billType)){
                // Sale ("1"): sale type, warehouse, discount, tax, other fee, rounding, accounts,
                // remark, total debt, delivery with logistics, and red packet.
                if ("1".equals(field1Setting)) {
                    findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                    if (printExtras.has("SaleType")) {
                        printParams.put("SaleType", printExtras.getString("SaleType"));
                    }
                } else {
                    findViewById(R.id.sale_type).setVisibility(View.GONE);
                }

                // The warehouse row needs Field2, a product type other than 3, and multi-warehouse
                // off both in the login info and in the IsMultiWarehouse extra. That extra must be
                // present for this bill type, because its value is dereferenced without a null
                // check.
                if ("1".equals(field2Setting) && productType != 3 && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse() &&
                        !getIntent().getStringExtra("IsMultiWarehouse").equals("1")) {
                    findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }

                } else {
                    // The hidden warehouse row is also kept out of printParams.
                    printParams.remove("WarehouseName");
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")) {
                        printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                    }
                } else {
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }

                if(isTaxOpen){
                    if("1".equals(field4Setting)){
                        findViewById(R.id.rate_amt).setVisibility(View.VISIBLE);
                        if(printExtras.has("TaxAmt")){
                            printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                        }
                    }else{
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                }else{
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field5Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }

                // Same rounding rule as the sale order branch: shown whenever bindPrintData stored
                // a non-empty FractionAmt.
                double FractionAmt = 0;
                if(printExtras.has("FractionAmt")){
                    findViewById(R.id.tv_odd).setVisibility(View.VISIBLE);
                    FractionAmt = BusiUtil.getValue(printExtras, "FractionAmt", 0d);
                    printParams.put("FractionAmt", FractionAmt);
                }

                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                // Field6 controls accounts here. Several accounts show the multi-account block and
                // send AccountList; otherwise the single account row is shown and AccountName
                // copied, with no Deposit check, unlike bill type "9".
                if ("1".equals(field6Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                        printParams.put("AccountList",accountList);
                    }else {
                            findViewById(R.id.account).setVisibility(View.VISIBLE);
                            if (printExtras.has("AccountName")) {
                                printParams.put("AccountName", printExtras.getString("AccountName"));
                            }

                    }
                } else {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }
                if ("1".equals(field7Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
                // AllDebt is stored by bindPrintData for the SaleDetailActivity and
                // SaleExchangeDetailActivity sources.
                if ("1".equals(field8Setting)) {
                    findViewById(R.id.all_debt).setVisibility(View.VISIBLE);
                    if (printExtras.has("AllDebt")) {
                        printParams.put("AllDebt", printExtras.getString("AllDebt"));
                    }
                } else {
                    findViewById(R.id.all_debt).setVisibility(View.GONE);
                }

                // Field11 controls the delivery and logistics rows for sales.
                if ("1".equals(field11Setting)) {
                    if (printExtras.has("SendDate")) {
                        printParams.put("SendDate", printExtras.getString("SendDate"));
                    }
                    findViewById(R.id.send_date).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_link).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_tel).setVisibility(View.VISIBLE);
                    findViewById(R.id.send_address).setVisibility(View.VISIBLE);

                    if (printExtras.has("SendLink")) {
                        printParams.put("SendLink", printExtras.getString("SendLink"));
                    }
                    if (printExtras.has("SendTel")) {
                        printParams.put("SendTel", printExtras.getString("SendTel"));
                    }
                    if (printExtras.has("SendAddress")) {
                        printParams.put("SendAddress", printExtras.getString("SendAddress"));
                    }

                    if (printExtras.has("LogisticsCompany")) {
                        printParams.put("LogisticsCompany", printExtras.get("LogisticsCompany"));
                        findViewById(R.id.logistics_company).setVisibility(View.VISIBLE);
                    }
                    if (printExtras.has("LogisticsCode")) {
                        printParams.put("LogisticsCode", printExtras.get("LogisticsCode"));
                        findViewById(R.id.logistics_busi_no).setVisibility(View.VISIBLE);
                    }
                }

                // The red packet follows Field12 here and, unlike bill type "13", the stored value
                // is copied without reformatting.
                if ("1".equals(field12Setting) && printExtras.has("RedPacket")) {
                    findViewById(R.id.discount_red_packet).setVisibility(View.VISIBLE);
                    //  使用红包金额
                    printParams.put("RedPacket", printExtras.get("RedPacket"));
                } else {
                    findViewById(R.id.discount_red_packet).setVisibility(View.GONE);
                }

            }   else if ("2".equals(billType)){
                // Sale return ("2"): sale type, warehouse, related number, tax through Field7,
                // other fee, rounding, accounts and remark.
                if ("1".equals(field1Setting)) {
                    findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                    if (printExtras.has("SaleType")) {
                        printParams.put("SaleType", printExtras.getString("SaleType"));
                    }
                } else {
                    findViewById(R.id.sale_type).setVisibility(View.GONE);
                }
                // Same warehouse conditions as the sale branch, including the required
                // IsMultiWarehouse extra.
                if ("1".equals(field2Setting) && productType != 3 && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse() &&
                        !getIntent().getStringExtra("IsMultiWarehouse").equals("1")) {
                    findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    printParams.remove("WarehouseName");
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                // The related number row needs Field3 and non-empty text in the view.
                // fillReturnPreview sets that text to "" when the bill has no original number, so
                // the check reads the view rather than printExtras.
                if ("1".equals(field3Setting)) {
                    //  相关单号
                    TextView relatedNo = (TextView)findViewById(R.id.related_no);
                    // Example: a return of original sale X shows the related label followed by X;
                    // a return with no original leaves the view empty and the row hidden.
                    if (StringUtil.isStringNotEmpty(relatedNo.getText().toString())) {
                        relatedNo.setVisibility(View.VISIBLE);
                        if (printExtras.has("RelatedNo")) {
                            printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                        }
                    }else {
                        relatedNo.setVisibility(View.GONE);
                    }

                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }
                // For returns the tax row is controlled by Field7 rather than Field4.
                if(isTaxOpen){
                    if("1".equals(field7Setting)){
                        TextView rateAmt = (TextView)findViewById(R.id.rate_amt);
                        rateAmt.setVisibility(View.VISIBLE);
                        if(printExtras.has("TaxAmt")){
                            printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                        }
                    }else{

                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                }else{
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field4Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }
                double FractionAmt = 0;
                if(printExtras.has("FractionAmt")){
                    findViewById(R.id.tv_odd).setVisibility(View.VISIBLE);
                    FractionAmt = BusiUtil.getValue(printExtras, "FractionAmt", 0d);
                    printParams.put("FractionAmt", FractionAmt);
                }
                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                // Same account rule as the sale branch, driven by Field5.
                if ("1".equals(field5Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        printParams.put("AccountList",accountList);
                    }else {
                            findViewById(R.id.account).setVisibility(View.VISIBLE);
                            if (printExtras.has("AccountName")) {
                                printParams.put("AccountName", printExtras.getString("AccountName"));
                            }

                    }
                } else {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }
                if ("1".equals(field6Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }


            } else if ("10".equals(billType)) {
                // Purchase order ("10"): tax through Field1, discount through Field6, other fee
                // through Field2 and remark through Field3. Accounts are handled inside
                // fillReceiptView instead.
                if (isTaxOpen) {
                    if ("1".equals(field1Setting)) {
                        TextView rateAmt = (TextView) findViewById(R.id.rate_amt);
                        rateAmt.setVisibility(View.VISIBLE);
                        if (printExtras.has("TaxAmt")) {
                            printParams.put("TaxAmt", printExtras.getString("TaxAmt"));
                        }
                    } else {
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                // The discount text was put into printExtras by fillReceiptView under
                // DiscountRate.
                if ("1".equals(field6Setting)) {
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")) {
                        printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                    }
                } else {
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            } else if ("3".equals(billType)) {
                // Purchase ("3"): warehouse needs Field1 and a product type other than 3; discount
                // uses Field8, tax Field2, other fee Field3, accounts Field4 and remark Field5.
                if ("1".equals(field1Setting) && productType != 3) {
                    findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }

                if (isTaxOpen) {
                    if ("1".equals(field2Setting)) {
                        TextView rateAmt = (TextView) findViewById(R.id.rate_amt);
                        rateAmt.setVisibility(View.VISIBLE);
                        if (printExtras.has("TaxAmt")) {
                            printParams.put("TaxAmt", printExtras.getString("TaxAmt"));
                        }
                    } else {
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field8Setting)) {
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")) {
                        printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                    }
                } else {
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }

                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                // Same several-accounts versus single-account rule as for sales, here driven by
                // Field4.
                if ("1".equals(field4Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        printParams.put("AccountList",accountList);
                    }else {
                        findViewById(R.id.account).setVisibility(View.VISIBLE);
                        if (printExtras.has("AccountName")) {
                            printParams.put("AccountName", printExtras.getString("AccountName"));
                        }

                    }
                } else {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }

                if ("1".equals(field5Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            } else if ("4".equals(billType)) {
                // Purchase return ("4"): discount follows Field9 (extraTextG), related number
                // Field2, tax Field3, other fee Field4, accounts Field5 and remark Field6.
                if ("1".equals(field1Setting) && productType != 3) {
                    findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                if ("1".equals(extraTextG)) {
                    findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                    if (printExtras.has("DiscountRate")) {
                        printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                    }
                } else {
                    findViewById(R.id.discount_rate).setVisibility(View.GONE);
                }
                // fillSaleForm writes the related text into the view only when an original bill
                // number exists, so an empty view keeps the row hidden.
                if ("1".equals(field2Setting)) {
                    TextView relatedNo = (TextView)findViewById(R.id.related_no);
                    if (StringUtil.isStringNotEmpty(relatedNo.getText().toString())) {
                        relatedNo.setVisibility(View.VISIBLE);
                        if (printExtras.has("RelatedNo")) {
                            printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                        }
                    }else {
                        relatedNo.setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }

                if (isTaxOpen) {
                    if ("1".equals(field3Setting)) {
                        TextView rateAmt = (TextView) findViewById(R.id.rate_amt);
                        rateAmt.setVisibility(View.VISIBLE);
                        if (printExtras.has("TaxAmt")) {
                            printParams.put("TaxAmt", printExtras.getString("TaxAmt"));
                        }
                    } else {
                        findViewById(R.id.rate_amt).setVisibility(View.GONE);
                    }
                } else {
                    findViewById(R.id.rate_amt).setVisibility(View.GONE);
                }
                if ("1".equals(field4Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                    if (printExtras.has("OtherFee")) {
                        printParams.put("OtherFee", printExtras.getString("OtherFee"));
                    }
                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                }

                JSONArray accountList = null;
                if (printExtras.has("AccountList")) {
                    accountList = printExtras.getJSONArray("AccountList");
                }
                if ("1".equals(field5Setting)) {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        printParams.put("AccountList",accountList);
                    }else {
                        findViewById(R.id.account).setVisibility(View.VISIBLE);
                        if (printExtras.has("AccountName")) {
                            printParams.put("AccountName", printExtras.getString("AccountName"));
                        }

                    }
                } else {
                    if (accountList != null && accountList.length() != 0) {
                        findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_muti_account_area).setVisibility(View.GONE);
                        findViewById(R.id.ll_one_account).setVisibility(View.GONE);
                    }else {
                        printParams.remove("AccountName");
                        findViewById(R.id.account).setVisibility(View.GONE);
                    }
                }
                if ("1".equals(field6Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            } else if ("5".equals(billType)) {
                // Stock-in ("5"): related number, warehouse and remark, copied from the keys
                // fillIOForm put into printExtras.
                if ("1".equals(field1Setting)) {
                    ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                    if (printExtras.has("RelatedNo")) {
                        printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                    }
                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    ((TextView) findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            }else if ("6".equals(billType)) {
                // Stock-out ("6"): related number, warehouse, logistics and remark.
                if ("1".equals(field1Setting)) {
                    ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                    if (printExtras.has("RelatedNo")) {
                        printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                    }
                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    ((TextView) findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                // The wl_ keys are stored by fillIOForm only for IOOutDetailActivity, so other
                // sources leave the logistics payload empty even when the block is shown.
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.logistics_info).setVisibility(View.VISIBLE);
                    if (printExtras.has("wl_no")) {
                        printParams.put("wl_no", printExtras.getString("wl_no"));
                    }
                    if (printExtras.has("wl_fee")) {
                        printParams.put("wl_fee", printExtras.getString("wl_fee"));
                    }
                    if (printExtras.has("wl_account")) {
                        printParams.put("wl_account", printExtras.getString("wl_account"));
                    }
                    if (printExtras.has("wl_company")) {
                        printParams.put("wl_company", printExtras.getString("wl_company"));
                    }
                } else {
                    findViewById(R.id.logistics_info).setVisibility(View.GONE);
                }
                if ("1".equals(field4Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }
            }else if ("12".equals(billType)) {

                // Transfer ("12"): fillTransferForm writes OtherFee, AccountName and Remark
                // straight into printParams, so this branch only removes them when a row is off.
                if ("1".equals(field1Setting)) {
                    findViewById(R.id.other_fee).setVisibility(View.VISIBLE);

                } else {
                    findViewById(R.id.other_fee).setVisibility(View.GONE);
                    printParams.remove("OtherFee");
                }
                if ("1".equals(field2Setting)) {
                    findViewById(R.id.account).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.account).setVisibility(View.GONE);
                    printParams.remove("AccountName");
                }
                if ("1".equals(field3Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                    printParams.remove("Remark");
                }


            }else if("666".equals(billType)){

                // Pending-out ("666"): related number, warehouse, delivery fields and remark.
                if ("1".equals(field1Setting)) {
                    ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                    if (printExtras.has("RelatedNo")) {
                        printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                    }
                } else {
                    findViewById(R.id.related_no).setVisibility(View.GONE);
                }
                if ("1".equals(field2Setting)) {
                    ((TextView) findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                    if (printExtras.has("WarehouseName")) {
                        printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                    }
                } else {
                    findViewById(R.id.warehouse).setVisibility(View.GONE);
                }
                // With Field3 on, the delivery keys are copied but visibility is left to
                // fillIOForm, which shows the rows when any value is non-empty; with it off all
                // four rows are hidden.
                if ("1".equals(field3Setting)) {
                    if (printExtras.has("SendDate")) {
                        printParams.put("SendDate", printExtras.getString("SendDate"));
                    }
                    if (printExtras.has("SendLink")) {
                        printParams.put("SendLink",printExtras.getString("SendLink"));
                    }
                    if (printExtras.has("SendTel")) {
                        printParams.put("SendTel",printExtras.getString("SendTel"));
                    }
                    if (printExtras.has("SendAddress")) {
                        printParams.put("SendAddress",printExtras.getString("SendAddress"));
                    }

                } else {
                    findViewById(R.id.send_date).setVisibility(View.GONE);
                    findViewById(R.id.send_link).setVisibility(View.GONE);
                    findViewById(R.id.send_tel).setVisibility(View.GONE);
                    findViewById(R.id.send_address).setVisibility(View.GONE);

                }
                if ("1".equals(field4Setting)) {
                    findViewById(R.id.remark).setVisibility(View.VISIBLE);
                    if (printExtras.has("Remark")) {
                        printParams.put("Remark", printExtras.getString("Remark"));
                    }
                } else {
                    findViewById(R.id.remark).setVisibility(View.GONE);
                }

            }


        }else{

            // No settings keys: every optional row of the bill type is shown and every value the
            // fill method prepared is copied, bill type by bill type as in the branch above.
            if("9".equals(billType)){

                // Sale order without settings: sale type, discount, tax when on, other fee,
                // remark, and branch when printExtras has it.
                findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                if (printExtras.has("SaleType")){
                    printParams.put("SaleType", printExtras.getString("SaleType"));
                }

                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")){
                    printParams.put("DiscountRate",printExtras.getString("DiscountRate"));
                }
                // Tax still depends on isTaxOpen even without settings.
                if(isTaxOpen){
                    findViewById(R.id.rate_amt).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }

                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }

                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }

                // In this branch the branch row follows the presence of BranchName in printExtras
                // alone.
                if (printExtras.has("BranchName")){
                    findViewById(R.id.branch_name).setVisibility(View.VISIBLE);
                    printParams.put("BranchName",printExtras.getString("BranchName"));
                }else{
                    findViewById(R.id.branch_name).setVisibility(View.GONE);
                }

            }else if ("1".equals(billType)) {
                // Sale without settings: the warehouse row is shown for every product type, but
                // its value is copied only when the product type is not 3.
                findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                if (printExtras.has("SaleType")) {
                    printParams.put("SaleType", printExtras.getString("SaleType"));
                }
                findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName")  && productType != 3) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")) {
                    printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                }
                if(isTaxOpen){
                    findViewById(R.id.rate_amt).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }
                findViewById(R.id.account).setVisibility(View.VISIBLE);
                if (printExtras.has("AccountName")) {
                    printParams.put("AccountName", printExtras.getString("AccountName"));
                }

                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
                findViewById(R.id.all_debt).setVisibility(View.VISIBLE);
                if (printExtras.has("AllDebt")) {
                    printParams.put("AllDebt", printExtras.getString("AllDebt"));
                }


            }else if ("2".equals(billType)) {
                // Sale return without settings: sale type, warehouse, related number, tax when on,
                // other fee, account and remark.
                findViewById(R.id.sale_type).setVisibility(View.VISIBLE);
                if (printExtras.has("SaleType")) {
                    printParams.put("SaleType", printExtras.getString("SaleType"));
                }
                findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName") && productType != 3) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                if(isTaxOpen){
                    ((TextView) findViewById(R.id.rate_amt)).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }

                findViewById(R.id.account).setVisibility(View.VISIBLE);
                if (printExtras.has("AccountName")) {
                    printParams.put("AccountName", printExtras.getString("AccountName"));
                }

                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("10".equals(billType)) {
                // Purchase order without settings: discount, tax when on, other fee and remark.
                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")) {
                    printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                }
                if(isTaxOpen){
                    ((TextView) findViewById(R.id.rate_amt)).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("3".equals(billType)) {
                // Purchase without settings: discount, warehouse (value copied only for product
                // types other than 3), tax when on, other fee, account and remark.
                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")) {
                    printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                }
                findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName") && productType != 3) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                if(isTaxOpen){
                    ((TextView) findViewById(R.id.rate_amt)).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }
                findViewById(R.id.account).setVisibility(View.VISIBLE);
                if (printExtras.has("AccountName")) {
                    printParams.put("AccountName", printExtras.getString("AccountName"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("4".equals(billType)) {
                // Purchase return without settings: the purchase rows plus the related number.
                findViewById(R.id.discount_rate).setVisibility(View.VISIBLE);
                if (printExtras.has("DiscountRate")) {
                    printParams.put("DiscountRate", printExtras.getString("DiscountRate"));
                }
                findViewById(R.id.warehouse).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName") && productType != 3) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                if(isTaxOpen){
                    ((TextView) findViewById(R.id.rate_amt)).setVisibility(View.VISIBLE);
                    if(printExtras.has("TaxAmt")){
                        printParams.put("TaxAmt",printExtras.getString("TaxAmt"));
                    }
                }
                findViewById(R.id.other_fee).setVisibility(View.VISIBLE);
                if (printExtras.has("OtherFee")) {
                    printParams.put("OtherFee", printExtras.getString("OtherFee"));
                }
                findViewById(R.id.account).setVisibility(View.VISIBLE);
                if (printExtras.has("AccountName")) {
                    printParams.put("AccountName", printExtras.getString("AccountName"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("5".equals(billType)) {
                ((TextView)findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                // Stock-in without settings: related number, warehouse and remark.
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                ((TextView)findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName")) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }else if ("6".equals(billType)) {
                ((TextView)findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                // Stock-out without settings: related number, warehouse, the whole logistics block
                // and remark.
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                ((TextView) findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName")) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                // The logistics block is shown even when no wl_ keys were stored.
                findViewById(R.id.logistics_info).setVisibility(View.VISIBLE);
                if (printExtras.has("wl_no")) {
                    printParams.put("wl_no", printExtras.getString("wl_no"));
                }
                if (printExtras.has("wl_fee")) {
                    printParams.put("wl_fee", printExtras.getString("wl_fee"));
                }
                if (printExtras.has("wl_account")) {
                    printParams.put("wl_account", printExtras.getString("wl_account"));
                }
                if (printExtras.has("wl_company")) {
                    printParams.put("wl_company", printExtras.getString("wl_company"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }

            }else if ("666".equals(billType)) {
                ((TextView) findViewById(R.id.related_no)).setVisibility(View.VISIBLE);
                // Pending-out without settings: related number, warehouse and remark; the delivery
                // rows keep the visibility fillIOForm gave them.
                if (printExtras.has("RelatedNo")) {
                    printParams.put("RelatedNo", printExtras.getString("RelatedNo"));
                }
                ((TextView)findViewById(R.id.warehouse)).setVisibility(View.VISIBLE);
                if (printExtras.has("WarehouseName")) {
                    printParams.put("WarehouseName", printExtras.getString("WarehouseName"));
                }
                findViewById(R.id.remark).setVisibility(View.VISIBLE);
                if (printExtras.has("Remark")) {
                    printParams.put("Remark", printExtras.getString("Remark"));
                }
            }
        }


        // Which settings field holds the product form, bar code, batch and production date flags depends on the bill type
        String barCodeSetting = "";
        String productionDateSetting = "";
        // "1" is the sale bill type. This section reads the per-type settings for product form,
        // barcode, batch and production date and turns them into the row flags and the matching
        // printParams keys.
        boolean isBuyBill = "1".equals(billType);
        String batchSetting = "";
        String productImgUrl;
        TextView productLabel;
        // For sales, product type 3 keeps only the product-form setting; barcode and production
        // date stay "", so both print off.
        if (isBuyBill) {
            if (BusiUtil.getProductType() == 3) {
                productImgUrl = BusiUtil.getValue(busiData, "Field7");
            }else {
                productImgUrl = BusiUtil.getValue(busiData, "Field9");
                barCodeSetting = BusiUtil.getValue(busiData, "Field10");
                // Product type 51 reads its production-date setting from Field14, other product
                // types from Field13.
                productionDateSetting = BusiUtil.getProductType() == 51 ? BusiUtil.getValue(busiData, "Field14")
                        : BusiUtil.getValue(busiData, "Field13");
            }
            // The product label is looked up so it can be renamed when the product form is turned
            // off.
            productLabel = (TextView) findViewById(R.id.product_label);
        } else if ("2".equals(billType)) {
            if (BusiUtil.getProductType() == 3) {
                productImgUrl = BusiUtil.getValue(busiData, "Field7");
            }else {
                productImgUrl = BusiUtil.getValue(busiData, "Field8");
                barCodeSetting = BusiUtil.getValue(busiData, "Field9");
            }
            productLabel = (TextView) findViewById(R.id.product_label);
        } else if ("3".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field6");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field7");
        } else if ("4".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field7");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field8");
        } else if ("5".equals(billType)) {
            // Only stock-in ("5") and stock-out ("6") read a batch setting, so batch codes print
            // for no other bill type.
            productImgUrl = BusiUtil.getValue(busiData, "Field4");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field5");
            batchSetting = BusiUtil.getValue(busiData, "Field6");
        } else if ("6".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field5");
            barCodeSetting = BusiUtil.getValue(busiData, "Field6");
            productLabel = (TextView) findViewById(R.id.product_label);
            batchSetting = BusiUtil.getValue(busiData, "Field7");
            // Stock-out is the only type besides sales that reads a production-date setting.
            productionDateSetting = BusiUtil.getValue(busiData, "Field8");
        } else if ("12".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field4");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field5");
        } else if ("10".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field4");
            productLabel = (TextView) findViewById(R.id.product_label);
            barCodeSetting = BusiUtil.getValue(busiData, "Field5");
        } else if ("9".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field7");
            barCodeSetting = BusiUtil.getValue(busiData, "Field8");
            productLabel = (TextView) findViewById(R.id.product_label);
        } else if ("13".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field5");
            barCodeSetting = BusiUtil.getValue(busiData, "Field6");
            productLabel = (TextView) findViewById(R.id.product_label);
        } else if ("666".equals(billType)) {
            productImgUrl = BusiUtil.getValue(busiData, "Field5");
            barCodeSetting = BusiUtil.getValue(busiData, "Field6");
            // The pending-out layout's product label is not renamed, so productLabel stays null.
            productLabel = null;
        } else {
            // Any other bill type, such as "7" or "8", ends with an empty product-form setting,
            // which counts as on.
            barCodeSetting = "";
            productLabel = null;
            productImgUrl = "";
        }

        // An empty or "1" product-form setting prints the form; any other value turns it off and
        // renames the column heading to "商品". Example: Field9 "0" on a sale prints "Tea" instead
        // of "Tea/500g".
        if (!StringUtil.isStringEmpty(productImgUrl) && !"1".equals(productImgUrl)) {
            if (productLabel != null) {
                productLabel.setText("商品");
            }
            try {
                // The JSONException catch only guards put; the flag is assigned right after it so
                // the field and the payload agree.
                printParams.put("PrintProductForm", false);
                isVisible = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            try {
                printParams.put("PrintProductForm", true);
                isVisible = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Barcode printing needs an explicit "1"; an absent setting leaves it off.
        if ("1".equals(barCodeSetting)) {
            try {
                printParams.put("PrintBarCode", true);
                isEnabled = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                printParams.put("PrintBarCode", false);
                isEnabled = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Batch printing also needs an explicit "1"; it drives isConnected, which addIoItemViews
        // reads.
        if ("1".equals(batchSetting)) {
            try {
                printParams.put("PrintPC", true);
                isConnected = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                printParams.put("PrintPC", false);
                isConnected = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if ("1".equals(productionDateSetting)) {
            try {
                // Sale bills put PrintPCProductionDate into formData because printTask and
                // openBluetooth hand formData, not printParams, to the print screen for type "1".
                // formData may be the static printData_new object, which then carries the flag
                // too.
                if("1".equals(billType)) {
                    formData.put("PrintPCProductionDate", true);
                }else {
                    printParams.put("PrintPCProductionDate", true);
                }
                isReady = true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            try {
                if("1".equals(billType)) {
                    formData.put("PrintPCProductionDate", false);
                }else {
                    printParams.put("PrintPCProductionDate", false);
                }
                isReady = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置布局文件
     */
    private void setupLayout() {
        // Picks the content view for the bill type and paper width, relabels headings through
        // PrintUtil.getPrintKey, and enlarges fonts when printMode is "1". It runs in setFormData
        // after paperWidth and printMode are known and before initTitleBar, whose views come from
        // this layout.
        if ("12".equals(billType)) { //调拨
            // Widths 80 and 808 share the wide layouts; setFormData only produces 58, 80 or 808.
            if (80 == paperWidth || 808 == paperWidth) {
                setContentView(R.layout.print_preview_transfer);
            } else {
                setContentView(R.layout.print_preview_transfer_58);
            }

        } else { //其他类型单据
            // isIO is read only outside the transfer branch, so a transfer bill always keeps isIO
            // false.
            isIO = getIntent().getBooleanExtra("IsIO", false);
            // Stock-in ("5") and stock-out ("6") share one layout per width, and its headings are
            // relabelled for every width.
            if ("5".equals(billType) || "6".equals(billType)) { //出入库单
                // Wide IO layouts use the _80 variant; 58 mm uses the plain one.
                if (80 == paperWidth || 808 == paperWidth) {
                    setContentView(R.layout.print_preview_io_warehouse_80);
                } else {
                    setContentView(R.layout.print_preview_io_warehouse);
                }

                ((TextView) findViewById(R.id.busi_name)).setText(PrintUtil.getPrintKey("出库单", paperWidth + "", billType));
                ((TextView) findViewById(R.id.tv_unit)).setText(PrintUtil.getPrintKey("单位", paperWidth + "", billType));
                ((TextView) findViewById(R.id.count_label)).setText(PrintUtil.getPrintKey("出库数量", paperWidth + "", billType));
                ((TextView) findViewById(R.id.all_str)).setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType));


                // Font enlargement for IO layouts only touches the title and contact views.
                if (printMode.equals("1")) {
                    ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                    ((TextView) findViewById(R.id.contact)).setTextSize(18);
                }

            } else if (billType.equals("666")) {
                // The pending-out ("666") layout also carries a not-yet-out count column,
                // relabelled just below.
                if (80 == paperWidth || 808 == paperWidth) {
                    setContentView(R.layout.print_preview_not_io_warehouse_80);
                } else {
                    setContentView(R.layout.print_preview_not_io_warehouse);
                }

                ((TextView) findViewById(R.id.busi_name)).setText(PrintUtil.getPrintKey("待出库单", paperWidth + "", billType));
                ((TextView) findViewById(R.id.tv_unit)).setText(PrintUtil.getPrintKey("单位", paperWidth + "", billType));
                ((TextView) findViewById(R.id.not_io_count_label)).setText(PrintUtil.getPrintKey("未出库数量", paperWidth + "", billType));
                ((TextView) findViewById(R.id.count_label)).setText(PrintUtil.getPrintKey("数量", paperWidth + "", billType));
                ((TextView) findViewById(R.id.all_str)).setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType));

                // Product type 3 hides the delivery rows here; fillIOForm may set them visible
                // again when the bill has delivery values.
                if (BusiUtil.getProductType() == 3) { //隐藏发货信息
                    findViewById(R.id.send_date).setVisibility(View.GONE);
                    findViewById(R.id.send_tel).setVisibility(View.GONE);
                    findViewById(R.id.send_link).setVisibility(View.GONE);
                    findViewById(R.id.send_address).setVisibility(View.GONE);
                }

                // For pending-out the enlargement also covers the delivery address, contact and
                // phone views.
                if (printMode.equals("1")) {
                    ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                    ((TextView) findViewById(R.id.contact)).setTextSize(18);
                    ((TextView) findViewById(R.id.send_address)).setTextSize(18);
                    ((TextView) findViewById(R.id.send_link)).setTextSize(18);
                    ((TextView) findViewById(R.id.send_tel)).setTextSize(18);
                }

            } else {
                // Wide sale-side and purchase-side layouts, one per bill type.
                if (80 == paperWidth || 808 == paperWidth) {
                    // Sale order ("9") on wide paper.
                    if ("9".equals(billType)) { //销售订单
                        setContentView(R.layout.print_preview_sale_order);

                        // Width 808 relabels every column heading through getPrintKey, using
                        // customTitle as the title; width 80 keeps the layout's own text.
                        if ("808".equals(paperWidth + "")) {
                            ((TextView) findViewById(R.id.busi_name)).setText(PrintUtil.getPrintKey(customTitle, paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tax_amt_str)).setText(PrintUtil.getPrintKey("税率", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.product_label)).setText(PrintUtil.getPrintKey("商品", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_unit)).setText(PrintUtil.getPrintKey("单位", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_count)).setText(PrintUtil.getPrintKey("数量", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_amt)).setText(PrintUtil.getPrintKey("金额", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.all_str)).setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType));
                        }

                        // printMode "1" enlarges the title, contact and delivery views.
                        if (printMode.equals("1")) {
                            ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                            ((TextView) findViewById(R.id.contact)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_address)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_link)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_tel)).setTextSize(18);
                        }

                        // When line discounts are on, the price column reads "折后单价" (discounted
                        // price), which matches addSaleItemViews printing the DiscountPrice value.
                        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("折后单价", paperWidth + "", billType));
                        } else {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("单价", paperWidth + "", billType));
                        }

                        // Called after setContentView because it looks up branch_name in the new
                        // layout.
                        showBranchName();

                    } else if ("13".equals(billType)) { //线上商城订单
                        // Online order ("13") on wide paper; unlike "9" and "2" it has no 808
                        // relabelling.
                        setContentView(R.layout.print_preview_onlinesale_order);

                        if (printMode.equals("1")) {
                            ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                            ((TextView) findViewById(R.id.contact)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_address)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_link)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_tel)).setTextSize(18);
                        }

                        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("折后单价", paperWidth + "", billType));
                        } else {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("单价", paperWidth + "", billType));
                        }

                    } else if ("2".equals(billType)) { //销售退货
                        // Sale return ("2") on wide paper.
                        setContentView(R.layout.print_preview_sale_return);

                        // As for sale orders, 808 relabels the headings, with the sale return
                        // title.
                        if ("808".equals(paperWidth + "")) {
                            ((TextView) findViewById(R.id.busi_name)).setText(PrintUtil.getPrintKey("销售退货单", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.product_label)).setText(PrintUtil.getPrintKey("商品", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tax_amt_str)).setText(PrintUtil.getPrintKey("税率", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_unit)).setText(PrintUtil.getPrintKey("单位", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_count)).setText(PrintUtil.getPrintKey("数量", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_amt)).setText(PrintUtil.getPrintKey("金额", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.all_str)).setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType));
                        }

                        if (printMode.equals("1")) {
                            ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                            ((TextView) findViewById(R.id.contact)).setTextSize(18);
                        }

                        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("折后单价", paperWidth + "", billType));
                        } else {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("单价", paperWidth + "", billType));
                        }

                    } else if ("10".equals(billType)) { //采购订单
                        // Purchase order, purchase, purchase return and sale on wide paper keep
                        // the layout's own headings.
                        setContentView(R.layout.print_preview_buy_order);
                    } else if ("3".equals(billType)) { //采购
                        setContentView(R.layout.print_preview_buy);

                    } else if ("4".equals(billType)) { //采购退货
                        setContentView(R.layout.print_preview_buy_return);
                    } else if ("1".equals(billType)) { //销售单
                        setContentView(R.layout.print_preview_sale);
                    }
                } else if (58 == paperWidth) {
                    // 58 mm paper: dedicated layouts for "10", "3", "13" and "9", one shared
                    // layout for every other bill type.
                    if ("10".equals(billType)) { //采购订单
                        setContentView(R.layout.print_preview_buy_order_model58);
                    } else if ("3".equals(billType)) { //采购
                        setContentView(R.layout.print_preview_buy_model58);
                    } else if ("13".equals(billType)) { //线上商城订单
                        setContentView(R.layout.print_preview_online_sale_model58);
                    } else if ("9".equals(billType)) { //销售订单
                        setContentView(R.layout.print_preview_saleorder_model58);
                    } else {
                        //58打印机
                        setContentView(R.layout.print_preview_model58);
                    }

                    // With product type 3, every 58 mm layout must contain these four delivery
                    // views, because they are hidden without a null check.
                    if (BusiUtil.getProductType() == 3) { //隐藏发货信息
                        findViewById(R.id.send_date).setVisibility(View.GONE);
                        findViewById(R.id.send_tel).setVisibility(View.GONE);
                        findViewById(R.id.send_link).setVisibility(View.GONE);
                        findViewById(R.id.send_address).setVisibility(View.GONE);
                    }

                    // printMode "1" enlarges the same five views in every 58 mm layout.
                    if (printMode.equals("1")) {
                        ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                        ((TextView) findViewById(R.id.contact)).setTextSize(18);
                        ((TextView) findViewById(R.id.send_address)).setTextSize(18);
                        ((TextView) findViewById(R.id.send_link)).setTextSize(18);
                        ((TextView) findViewById(R.id.send_tel)).setTextSize(18);
                    }

                    // Acts only for bill type "9".
                    showBranchName();
                    // Sale-side bills get the discounted-price heading when line discounts are on.
                    if (("1".equals(billType) || "2".equals(billType))
                            || "9".equals(billType) || "13".equals(billType)) { //销售单据
                        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("折后单价", paperWidth + "", billType));
                        } else {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("单价", paperWidth + "", billType));
                        }

                    }
                }

            }
        }
    }

    /**
     * 数据填充
     */
    private void addIoItemViews() {
        // Builds one row per listData entry for stock in/out and pending-out bills, using the
        // flags applyPrintSettings set. Each map must hold ProductName, UnitName, IsDecimal,
        // IOCount and IONCount, which showIOFormData copies from DetailList; toString on a missing
        // key throws.
        if (listData != null) { //数据不为空
            for (int i = 0; i < listData.size(); i++) {
                Map<String, Object> map = listData.get(i);

                View view = getLayoutInflater().inflate(R.layout.print_merchat_io_item, null);

                String productName = map.get("ProductName").toString();//商品名称
                String productForm = BusiUtil.getValueFromMap(map, "ProductForm"); //规格型号
                String barCode = BusiUtil.getValueFromMap(map, "BarCode"); //条码
                String propertyList = BusiUtil.getValueFromMap(map, "PropertyList"); //属性
                // Property lists are formatted by BusiUtil, then dropped for product type 3 so
                // only the form follows the name.
                propertyList = BusiUtil.formatPropertyList(propertyList);
                if (BusiUtil.getProductType() == 3) { //属性不跟随规格型号显示
                    propertyList = "";
                }

                // Example with isVisible and isEnabled on: name "Tea", form "500g", properties
                // "Red" and barcode "A01" give "【A01】Tea/500g/Red". Empty parts add no slash.
                if (isVisible) { //显示规格型号
                    productName += (StringUtil.isStringEmpty(productForm) ? ""
                            : "/" + productForm)
                            + (StringUtil.isStringEmpty(propertyList) ? "" : "/"
                            + propertyList);
                }
                if (isEnabled) { //条码
                    if (StringUtil.isStringNotEmpty(barCode)) { //条码等于空的时候，不拼接
                        productName = "【" + barCode + "】" + productName;
                    }
                }
                String unitName = map.get("UnitName").toString();
                String isDecimal = map.get("IsDecimal").toString();
                String ioCount = map.get("IOCount").toString();
                String ioncount = map.get("IONCount").toString();
                TextView productNameText = (TextView) view
                        .findViewById(R.id.product_name);
                TextView amoutText = (TextView) view.findViewById(R.id.amout);
                TextView unit_nameText = (TextView) view
                        .findViewById(R.id.unit_name);
                productNameText.setText(productName);

                // Pending-out rows show both the not-yet-out count and the regular count.
                if (sourceActivity.equals("IONotOutDetailActivity")) { //待出入库
                    //待出入库单据时，显示未出入库数据
                    view.findViewById(R.id.io_not_amout).setVisibility(View.VISIBLE);
                    // Decimal products are reformatted to the login's count decimal digits; others
                    // print the stored text unchanged.
                    if ("1".equals(isDecimal)) { //支持小数点
                        ((TextView) view.findViewById(R.id.io_not_amout))
                                .setText(StringUtil.doubleToStringForCount(
                                        StringUtil.strToDouble(ioncount), UserLoginInfo
                                                .getInstances().getCountDecimalDigits()));
                    } else { //不支持小数点
                        ((TextView) view.findViewById(R.id.io_not_amout))
                                .setText(ioncount);
                    }
                }

                // The regular count uses the same decimal rule with IOCount.
                if ("1".equals(isDecimal)) { //支持小数点
                    amoutText.setText(StringUtil.doubleToStringForCount(
                            StringUtil.strToDouble(ioCount), UserLoginInfo
                                    .getInstances().getCountDecimalDigits()));
                } else { //不支持小数点
                    amoutText.setText(ioCount);
                }

                unit_nameText.setText(unitName);

                //显示批次码和批次码有效期
                if (isConnected) {
                    // PCCode and PCEndDate exist only when showIOFormData found a CPQPBRecord with
                    // a batch while QPB was enabled.
                    if (map.containsKey("PCCode")
                            && map.get("PCCode") != null
                            && StringUtil.isStringNotEmpty(map.get("PCCode")
                            .toString())) {
                        //有批次号，才显示
                        view.findViewById(R.id.ll_qpb_info).setVisibility(
                                View.VISIBLE);
                        TextView pc_codeText = (TextView) view.findViewById(R.id.tv_pc);
                        TextView pc_end_dateText = (TextView) view.findViewById(R.id.tv_end_date);
                        pc_codeText.setText(map.get("PCCode").toString());

                        // The end date gets "到期" (expires) appended, or the line stays empty when
                        // there is no end date.
                        String pcCode = "";
                        if (!StringUtil.isStringEmpty(BusiUtil.getValueFromMap(map, "PCEndDate")))
                            pcCode = BusiUtil.getValueFromMap(map, "PCEndDate") + "到期";
                        pc_end_dateText.setText(pcCode);
                    }
                }

                //显示生产日期与保质期天数字段
                if (isReady) {
                    // ProductionDate and QPBDays are display strings prebuilt by showIOFormData,
                    // so they are shown without further formatting.
                    if (map.containsKey("ProductionDate")
                            && map.get("ProductionDate") != null
                            && StringUtil.isStringNotEmpty(map
                            .get("ProductionDate").toString())) {
                        view.findViewById(R.id.ll_qpb_production_ll).setVisibility(
                                View.VISIBLE);
                        TextView pc_production_dateText = (TextView) view
                                .findViewById(R.id.tv_pc_production_date);
                        TextView qpb_daysText = (TextView) view
                                .findViewById(R.id.tv_pc_qpb_days);
                        pc_production_dateText.setText(map.get("ProductionDate")
                                .toString());

                        // getValueFromMap is used for QPBDays so a row without it shows an empty
                        // value.
                        qpb_daysText.setText(BusiUtil.getValueFromMap(map, "QPBDays"));
                    }
                }

                //序列号处理
                if (sourceActivity.equals("IOOutDetailActivity")) { //出库单据才显示序列号
                    // Serial numbers print only for stock-out sources with printSerialNo "1" and a
                    // non-empty SNList.
                    if ("1".equals(printSerialNo)) {  //是否打印序列号
                        if (map.containsKey("SNList")
                                && map.get("SNList") != null
                                && StringUtil.isStringNotEmpty(map.get("SNList")
                                .toString())) {
                            try {
                                // SNList is held as JSON text in the map, so it is parsed again; a
                                // parse failure skips the serial line for that row only.
                                JSONArray snList = new JSONArray(map.get("SNList")
                                        .toString());
                                if (snList.length() > 0) {
                                    String snStr = "序列号：";
                                    // Serials are joined with "、", with nothing before the first.
                                    // Example: SerialNo values S1 and S2 give "序列号：S1、S2".
                                    for (int j = 0, z = snList.length(); j < z; j++) {
                                        if (j == 0) {//第一个不加顿号
                                            snStr = snStr
                                                    + snList.getJSONObject(j).getString(
                                                    "SerialNo");
                                        } else {
                                            snStr = snStr + "、"
                                                    + snList.getJSONObject(j).getString("SerialNo");
                                        }
                                    }
                                    ((TextView) view.findViewById(R.id.sn_str)).setText(snStr);
                                    view.findViewById(R.id.sn_str).setVisibility(
                                            View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Rows are appended in listData order.
                itemContainer.addView(view);
            }
        }
    }

    /**
     * Builds one row per listData entry for sale, order, return and purchase bills. It picks the
     * price, count and amount keys by sourceActivity, formats them, and writes the formatted
     * values back into each map under the sale keys, so the shared static listData ends with one
     * key set for every source.
     */
    private void addSaleItemViews() {
        // showFormData creates or clears listData beforehand, so null only occurs when this runs
        // before initData.
        if (listData == null) {
            return;
        }

        for (int i = 0; i < listData.size(); i++) {
            Map<String, Object> objMap = listData.get(i);

            LayoutInflater inflater = getLayoutInflater();
            View itemView = inflater.inflate(R.layout.print_merchat_item, null);
            String unitName = "";
            // A non-empty ProductUnitName wins over UnitName; with neither, the unit stays blank.
            if (objMap.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(objMap, "ProductUnitName"))) {
                unitName = objMap.get("ProductUnitName").toString();
            } else if (objMap.containsKey("UnitName")) {
                unitName = objMap.get("UnitName").toString();
            }
            // TaxRate must be present in every row, because its toString is taken unconditionally.
            String taxRate = objMap.get("TaxRate").toString();
            String saleRemark = "";
            // Sale remarks are appended only for sales with Field29 on and a non-empty SaleRemark.
            if ("1".equals(billType) && "1".equals(extraTextF) && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(objMap, "SaleRemark"))) {
                saleRemark = BusiUtil.getValueFromMap(objMap, "SaleRemark");
            }
            // Serial lines appear for sales with Field28 on or stock-out bills with Field9 on,
            // when SNList holds text.
            if ((("1".equals(billType) && "1".equals(extraTextE)) || ("6".equals(billType) && "1".equals(extraTextG))) && objMap.containsKey("SNList") && objMap.get("SNList") != null && StringUtil.isStringNotEmpty(objMap.get("SNList").toString())) {
                try {
                    // A parse failure skips the serial line but the row is still built.
                    JSONArray snJSONArray = new JSONArray(objMap.get("SNList").toString());
                    String snStr = "序列号：";
                    for (int j = 0, len = snJSONArray.length(); j < len; j++) {
                        if (j == 0) {
                            snStr += snJSONArray.getJSONObject(j).getString("SerialNo");
                        } else {
                            snStr += "、" + snJSONArray.getJSONObject(j).getString("SerialNo");
                        }
                    }
                    ((TextView) itemView.findViewById(R.id.sn_str)).setText(snStr);
                    itemView.findViewById(R.id.sn_str).setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            String price;
            String count;
            String amt;
            // Sale and sale order rows use the sale keys; the discounted price is used when line
            // discounts are on, matching the price heading set in setupLayout.
            if ((sourceActivity.equals("SaleDetailActivity")) || sourceActivity.equals("SaleOrderDetail")) {
                price = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() ? objMap.get(SaleModifyDataAdapter.PARAM_DiscountPrice).toString() : objMap.get(SaleModifyDataAdapter.PARAM_SalePrice).toString();
                count = objMap.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
                amt = objMap.get(SaleModifyDataAdapter.PARAM_SaleAmt).toString();
            } else if (sourceActivity.equals("OrderOnlineSaleDetailActivity")) {
                // Online orders pick the discounted price when line discounts are on; otherwise
                // PTPrice when the row has a non-empty PTId and a PTPrice key, else SalePrice.
                price = UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount() ? objMap.get(SaleModifyDataAdapter.PARAM_DiscountPrice).toString() : (objMap.containsKey("PTId") && objMap.get("PTId") != null && StringUtil.isStringNotEmpty(objMap.get("PTId").toString()) && objMap.containsKey("PTPrice")) ? objMap.get("PTPrice").toString() : objMap.get("SalePrice").toString();
                count = objMap.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
                amt = objMap.get(SaleModifyDataAdapter.PARAM_SaleAmt).toString();
            } else if (sourceActivity.equals("SaleReturnDetailActivity")) {
                // Return and purchase sources read their own keys and then remove them, since the
                // same values are stored again under the sale keys below.
                price = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_DiscountPrice).toString();
                count = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount).toString();
                amt = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt).toString();
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_DiscountPrice);
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount);
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt);
            } else if (sourceActivity.equals("PurchasedDetailActivity") || sourceActivity.equals("PurchasedOrderDetail")) {
                price = objMap.get(PurchasedModifyDataAdapter.PARAM_BuyPrice).toString();
                count = objMap.get(PurchasedModifyDataAdapter.PARAM_BuyCount).toString();
                amt = objMap.get(PurchasedModifyDataAdapter.PARAM_BuyAmt).toString();
                objMap.remove(PurchasedModifyDataAdapter.PARAM_BuyPrice);
                objMap.remove(PurchasedModifyDataAdapter.PARAM_BuyCount);
                objMap.remove(PurchasedModifyDataAdapter.PARAM_BuyAmt);
            } else if (sourceActivity.equals("PurchasedReturnDetailActivity")) {
                price = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnPrice).toString();
                count = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount).toString();
                amt = objMap.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt).toString();
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnPrice);
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount);
                objMap.remove(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt);
            } else {
                // Other sources, such as SaleExchangeDetailActivity, get empty strings for price,
                // count and amount.
                price = "";
                count = "";
                amt = "";
            }
            // ProductName under the sale key must exist for every source.
            String name = objMap.get(SaleModifyDataAdapter.PARAM_ProductName).toString();

            String formName = BusiUtil.getValueFromMap(objMap, "ProductForm");
            String barCode = BusiUtil.getValueFromMap(objMap, "BarCode");
            // The barcode image uses BarCodeForImage when present, otherwise the plain BarCode.
            String barCodeForImage = barCode;
            if (objMap.containsKey("BarCodeForImage")) {
                barCodeForImage = objMap.get("BarCodeForImage").toString();
            }
            ImageView barCodeView = (ImageView) itemView.findViewById(R.id.barcode_img);
            // A barcode image is drawn only for sales with a non-empty image code, when product
            // type 51 has Field13 on or product type 1 has Field12 on. createBarcode receives the
            // size arguments 300 and 60.
            if ("1".equals(billType) && (58 == paperWidth || 80 == paperWidth || 808 == paperWidth) && StringUtil.isStringNotEmpty(barCodeForImage) && (((51 == BusiUtil.getProductType() && "1".equals(field13Setting)) || (1 == BusiUtil.getProductType() && "1".equals(field12Setting))))) {
                barCodeView.setVisibility(View.VISIBLE);
                barCodeView.setImageBitmap(ImageUtil.createBarcode(barCodeForImage, 300, 60));
            }
            // Property lists are cleared for product type 3, as in the other row builders.
            String propertyList = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(objMap, "PropertyList"));
            if (BusiUtil.getProductType() == 3) {
                propertyList = "";
            }
            // Here the barcode prefix comes before the form suffix is added; the result matches
            // addIoItemViews, for example "【A01】Tea/500g".
            if (isEnabled && StringUtil.isStringNotEmpty(barCode)) {
                name = "【" + barCode + "】" + name;
            }
            if (isVisible) {
                name += (StringUtil.isStringEmpty(formName) ? "" : ("/" + formName)) + (StringUtil.isStringEmpty(propertyList) ? "" : ("/" + propertyList));
            }
            // Example: with Field29 on and SaleRemark "gift", "Tea/500g" becomes "Tea/500g/gift".
            if (StringUtil.isStringNotEmpty(saleRemark)) {
                name += ("/" + saleRemark);
            }
            // Amount and price are formatted with parseMoneySplitEdit at MoneyDecimalDigits before
            // display and before being written back.
            String subTotal = StringUtil.parseMoneySplitEdit(amt, MoneyDecimalDigits);
            String price2 = StringUtil.parseMoneySplitEdit(price, MoneyDecimalDigits);
            // These writes change the maps inside the static listData, which the print screens
            // read, so the printed price, count and amount match the preview text.
            objMap.put(SaleModifyDataAdapter.PARAM_SalePrice, price2);
            // The stored count goes through the String overload of getCountByUnit, while the
            // displayed count below goes through the double overload after strToDouble.
            objMap.put(SaleModifyDataAdapter.PARAM_SaleCount, StringUtil.getCountByUnit(count, BusiUtil.getValueFromMap(objMap, "IsDecimal"), UserLoginInfo.getInstances().getCountDecimalDigits()));
            objMap.put(SaleModifyDataAdapter.PARAM_SaleAmt, subTotal);

            TextView nameView = (TextView) itemView.findViewById(R.id.product_name);
            TextView priceView = (TextView) itemView.findViewById(R.id.price);
            TextView countView = (TextView) itemView.findViewById(R.id.amout);
            TextView unitNameView = (TextView) itemView.findViewById(R.id.unit_name);
            TextView taxRateView = (TextView) itemView.findViewById(R.id.tax_Rate);
            TextView amtView = (TextView) itemView.findViewById(R.id.sale_amt);

            //金额
            TextView moneyView = (TextView) itemView.findViewById(R.id.money);
            LinearLayout _58Pannel = (LinearLayout) itemView.findViewById(R.id.print_58);
            // 58 mm rows show the print_58 panel and hide sale_amt; wider paper does the reverse.
            if (paperWidth == 58) {
                _58Pannel.setVisibility(View.VISIBLE);
                amtView.setVisibility(View.GONE);
            } else {
                _58Pannel.setVisibility(View.GONE);
                amtView.setVisibility(View.VISIBLE);
            }

            nameView.setText(name);
            priceView.setText(price2);
            countView.setText(StringUtil.getCountByUnit(StringUtil.strToDouble(count).doubleValue(), BusiUtil.getValueFromMap(objMap, "IsDecimal"), UserLoginInfo.getInstances().getCountDecimalDigits()));
            unitNameView.setText(unitName);
            // The tax rate column is hidden first, so rows on 58 mm paper, on online orders or
            // with tax off never show it.
            taxRateView.setVisibility(View.GONE);
            // Example: tax on, 80 mm paper and TaxRate "13" show "13%".
            if (isTaxOpen && !"13".equals(billType) && (paperWidth == 80 || paperWidth == 808)) {
                taxRateView.setVisibility(View.VISIBLE);
                taxRateView.setText(taxRate + "%");
            }
            amtView.setText(subTotal);
            moneyView.setText(subTotal);
            // 全品宝
            if (isReady && UserLoginInfo.getInstances().getIsOpenQPB() && isReady && objMap.containsKey("QPBRecords")) {
                // Production-date records need isReady, QPB enabled in the login and a QPBRecords
                // entry, which showFormData keeps as its raw JSON value.
                LinearLayout qPBlayout = (LinearLayout) itemView.findViewById(R.id.ll_qpb_production_ll);
                // The record container is cleared before records are added, so it holds only this
                // row's records.
                qPBlayout.removeAllViews();
                qPBlayout.setVisibility(View.VISIBLE);
                addQpbRecordViews(qPBlayout, objMap);
            }

            // Rows are appended in listData order after all their views are filled.
            itemContainer.addView(itemView);
        }

    }

    /**
     * 调拨单商品行
     */
    private void addTransferItemViews() {
        // Builds transfer rows from listData: name with optional barcode and form, unit, and
        // TranCount formatted by IsDecimal. UnitName, IsDecimal and TranCount must be present in
        // each map.
        if (listData == null) {
            return;
        }

        for (int i = 0; i < listData.size(); i++) {
            Map<String, Object> objMap = listData.get(i);

            LayoutInflater inflater = getLayoutInflater();
            // Transfer rows reuse the IO item layout; only name, count and unit are filled.
            View itemView = inflater.inflate(R.layout.print_merchat_io_item, null);

            String name = objMap.get("ProductName").toString();

            String formName = BusiUtil.getValueFromMap(objMap, "ProductForm");
            String propertyList = BusiUtil.formatPropertyList(BusiUtil.getValueFromMap(objMap, "PropertyList"));
            if (BusiUtil.getProductType() == 3) {
                propertyList = "";
            }
            String barCode = BusiUtil.getValueFromMap(objMap, "BarCode");
            // Same name rule as the sale rows: barcode prefix when isEnabled, form and properties
            // when isVisible.
            if (isEnabled && StringUtil.isStringNotEmpty(barCode)) {
                name = "【" + barCode + "】" + name;
            }
            if (isVisible) {
                name += (StringUtil.isStringEmpty(formName) ? "" : ("/" + formName)) + (StringUtil.isStringEmpty(propertyList) ? "" : ("/" + propertyList));
            }
            String unitName = objMap.get("UnitName").toString();
            String isDecimal = objMap.get("IsDecimal").toString();
            String count = objMap.get("TranCount").toString();

            TextView nameView = (TextView) itemView.findViewById(R.id.product_name);
            TextView countView = (TextView) itemView.findViewById(R.id.amout);
            TextView unitNameView = (TextView) itemView.findViewById(R.id.unit_name);

            nameView.setText(name);
            // The count is formatted with the login's count decimal digits, as a whole number when
            // IsDecimal is not "1".
            countView.setText(StringUtil.getCountByUnit(count, isDecimal, UserLoginInfo.getInstances().getCountDecimalDigits()));
            unitNameView.setText(unitName);
            itemContainer.addView(itemView);
        }

    }


    /**
     * Network printing applies to bill types 1, 9 and 13 when the user holds the print-setting
     * permission and a non-empty PrintIP was passed in. Everything else goes to BluetoothActivity.
     * busiData must already be loaded, because its toString is called in every branch.
     */
    private void openBluetooth() {
        // 如果当前是网口打印
        if ((billType.equals("1") || billType.equals("9") || billType.equals("13"))
                && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET) && getIntent().hasExtra("PrintIP") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintIP"))) {
            // Network printing path: taken only for bill types "1", "9" and "13", with the
            // print-setting permission and a non-empty PrintIP extra. It starts
            // PrintImmediatelyActivity with the bill type, font mode, printer type, device name
            // and raw settings.
            Intent intentNet = new Intent(WiseActions.PrintImmediatelyActivity_Action);
            intentNet.putExtra("SaleOrderType", saleOrderType);
            intentNet.putExtra("Type", billType);
            intentNet.putExtra("FontSizeEnlarge", printMode);
            // classType tells the network screen which source the bill came from; bill type "13"
            // sends none.
            if ("1".equals(billType)) {
                intentNet.putExtra("classType", "SaleDetailActivity");
            } else if ("9".equals(billType)) {
                intentNet.putExtra("classType", "SaleOrderDetail");
            }
            intentNet.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
            intentNet.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
            intentNet.putExtra("PrintIP", getIntent().getStringExtra("PrintIP"));
            intentNet.putExtra("PrinterType", printerType);
            intentNet.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
            intentNet.putExtra("PrintItemNames", busiData.toString());
            try {
                // new JSONObject(formData.toString()) builds an independent copy, so later changes
                // to formData do not reach the network screen.
                PrintImmediatelyActivity.printData_new = new JSONObject(formData.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            startActivity(intentNet);
        } else {
            // Printer type 0 needs Bluetooth on first; when it is off, the user is asked to enable
            // it and nothing is printed on this tap.
            if (printerType == 0) {
                if (bluetoothBusiness.isOpen()) {
                    Intent intent = new Intent(PrintPreviewActivity.this, BluetoothActivity.class);
                    intent.putExtra("FontSizeEnlarge", printMode);
                    intent.putExtra("PrintIP", getIntent().getStringExtra("PrintIP"));
                    intent.putExtra("PrinterType", printerType);
                    intent.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
                    if ("7".equals(billType) || "8".equals(billType)) {
                        intent.putExtra("ReceivePay", true);
                    }
                    // Same payload choice as printTask: the full bill for "1", "9" and "13", the
                    // assembled printParams otherwise.
                    if ("1".equals(billType) || "9".equals(billType) || "13".equals(billType)) {
                        BluetoothActivity.printData_new = formData;
                    } else {
                        BluetoothActivity.printData_new = printParams;
                    }
                    if ("1".equals(billType)) {
                        intent.putExtra("Field12", field12Setting);
                        intent.putExtra("Field13", field13Setting);
                        if ("6".equals(billType)) {
                            intent.putExtra("Field28", extraTextE);
                        }
                    }
                    // Stock-out bills forward Field9 so the print screen can apply the serial
                    // number setting.
                    if ("6".equals(billType)) {
                        intent.putExtra("Field9", extraTextG);
                    }
                    intent.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
                    intent.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
                    intent.putExtra("PrintSize", paperWidth);
                    intent.putExtra("IsIO", isIO);
                    intent.putExtra("Type", billType);
                    // busiData must be loaded here, because toString is called on it
                    // unconditionally.
                    intent.putExtra("PrintItemNames", busiData.toString());
                    startActivity(intent);
                } else {
                    bluetoothBusiness.openBluetooth(PrintPreviewActivity.this);
                }
            } else {
                // Non-zero printer types skip the Bluetooth check and open the print screen
                // directly with the same extras.
                Intent intent = new Intent(PrintPreviewActivity.this, BluetoothActivity.class);
                intent.putExtra("FontSizeEnlarge", printMode);
                intent.putExtra("PrintIP", getIntent().getStringExtra("PrintIP"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
                if ("7".equals(billType) || "8".equals(billType)) {
                    intent.putExtra("ReceivePay", true);
                }
                if ("1".equals(billType) || "9".equals(billType) || "13".equals(billType)) {
                    BluetoothActivity.printData_new = formData;
                } else {
                    BluetoothActivity.printData_new = printParams;
                }
                if ("1".equals(billType)) {
                    intent.putExtra("Field12", field12Setting);
                    intent.putExtra("Field13", field13Setting);
                    if ("6".equals(billType)) {
                        intent.putExtra("Field28", extraTextE);
                    }
                }
                if ("6".equals(billType)) {
                    intent.putExtra("Field9", extraTextG);
                }
                intent.putExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt, getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt));
                intent.putExtra("IsMultiWarehouse", getIntent().getStringExtra("IsMultiWarehouse"));
                intent.putExtra("PrintSize", paperWidth);
                intent.putExtra("IsIO", isIO);
                intent.putExtra("Type", billType);
                intent.putExtra("PrintItemNames", busiData.toString());
                startActivity(intent);
            }
        }

    }

    /**
     * Receives BusinessData replies. On failure it records isSuccess false and shows the server
     * message; on success it routes by action name: bill detail replies replace formData and build
     * the preview in show, apply, add order, and the settings reply goes to setFormData, which
     * builds the layout.
     */
    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData data = (BusinessData) obj;
                // RP_IsSuccess must be present; getBoolean throws JSONException otherwise, which
                // the outer catch swallows.
                if (!data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    isSuccess = false;
                    sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                } else {
                    isSuccess = true;
                    // These six detail actions all come from sale-side or purchase-side queries
                    // started in loadDetailById and share showFormData.
                    if ("SaleAndStorageBusiness.ACT_Sale_QuerySaleById".equals(data.getActionName()) ||
                            "ACT_SaleReturn_QuerySaleReturnById".equals(data.getActionName()) ||
                            "SaleAndStorageBusiness.queryBuyById".equals(data.getActionName()) ||
                            "ACT_BuyReturn_QueryBuyReturnById".equals(data.getActionName()) ||
                            "ACT_SaleOrder_QuerySaleOrderById".equals(data.getActionName()) ||
                            "ACT_BuyOrder_QueryBuyOrderById".equals(data.getActionName())) {
                        // The reply replaces formData; the preview is then built exactly as
                        // initData does for a bill passed in by intent.
                        formData = data.getData().getJSONObject(BusinessData.PARAM_DATA);
                        // Exceptions from the fill and settings steps are only printed, so item
                        // rows are still added even when the header part failed midway.
                        try {
                            // 先填入数据
                            showFormData();
                            applyPrintSettings();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // listData was rebuilt by showFormData before this runs, unless it threw
                        // first.
                        addSaleItemViews();
                    } else if ("ACT_Transfer_QueryTransferById".equals(data.getActionName())) {
                        // Transfer and IO replies run the three steps without an inner catch, so a
                        // JSONException from applyPrintSettings skips the item rows.
                        formData = data.getData().getJSONObject(BusinessData.PARAM_DATA);
                        // 先填入数据
                        showTransferFormData();
                        applyPrintSettings();
                        addTransferItemViews();
                    } else if ("IOBusiness.QueryIOINDetail".equals(data.getActionName()) || "IOBusiness.QueryIOOUTDetail".equals(data.getActionName())) {
                        formData = data.getData().getJSONObject(BusinessData.PARAM_DATA);
                        // 先填入数据
                        showIOFormData();
                        applyPrintSettings();
                        addIoItemViews();
                    }  else if ("ACT_getSettingByUserIdAndType".equals(data.getActionName())) {
                        // 打印配置
                        setFormData(data);
                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 with RESULT_OK starts printing through the timer.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // The running timer is cancelled and replaced, because a cancelled java.util.Timer
                // rejects new tasks.
                scheduleTimer.cancel();
                scheduleTimer = new Timer();
                // A fresh wrapper is scheduled each time because a TimerTask can be scheduled only
                // once; the wrapper calls printTask.run directly. Delay is 0 and period 3000 ms,
                // but printTask cancels the timer on its first run, so one print screen opens.
                scheduleTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        printTask.run();
                    }
                }, 0, 3000);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the settings query because that query is sent from here.
        this.saleAndStorageBusiness = new SaleAndStorageBusiness(this);
        // Type selects the bill type for every later step; it is read before the settings query
        // because the query is per bill type.
        billType = getIntent().getStringExtra("Type");
        printerType = getIntent().getIntExtra("PrinterType", 0);
        if (getIntent().hasExtra("SaleOrderType")) {
            saleOrderType = getIntent().getIntExtra("SaleOrderType", 1);
        }
        try {
            // The screen has no layout yet; setContentView happens only when handle passes the
            // settings reply to setFormData.
            saleAndStorageBusiness.getSettingByUserIdAndType(billType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the handoff slot stops a later instance from previewing this bill when it opens
     * without PrintData or BusiId.
     */
    @Override
    public void onDestroy() {
        // 释放
        printData_new = null;
        super.onDestroy();
    }

    /**
     * 读取打印设置
     *
     * @param data busiData
     * @throws JSONException
     */
    public void setFormData(BusinessData data) throws JSONException {
        // Applies the print settings reply, then builds the screen: layout, title bar and data, in
        // that order.
        JSONObject printSettingInfo = data.getData().getJSONObject(BusinessData.PARAM_DATA);
        // HasData must be present; getBoolean throws otherwise and nothing is built.
        if (printSettingInfo.getBoolean("HasData")) {
            busiData = printSettingInfo.getJSONObject("SettingData");
            widthType = BusiUtil.getValue(busiData, "WidthType");
            header = BusiUtil.getValue(busiData, "TopTitle");
            // The marker "%&&*" becomes a line break. Example: TopTitle "Shop%&&*Welcome" prints
            // "Shop" and "Welcome" on two lines.
            header = header.replace("%&&*", "\n");
            footer = BusiUtil.getValue(busiData, "BottomTitle");
            footer = footer.replace("%&&*", "\n");

            // Any other WidthType keeps the default 58.
            if ("1".equals(widthType)) {
                paperWidth = 80;
            } else if ("2".equals(widthType)) {
                paperWidth = 58;
            } else if ("3".equals(widthType)) {
                paperWidth = 808;
            }

            // IsEnlargeFont becomes printMode; "1" drops several field labels and enlarges fonts.
            this.printMode = BusiUtil.getValue(busiData, "IsEnlargeFont");

        } else {
            // 没有打印设置时使用默认打印项
            busiData = new JSONObject();
            // The defaults turn on Field1 to Field9 and Field11; Field10, Field12 and Field13 stay
            // absent, so barcodes and the sale barcode image start off.
            busiData.put("Field1", "1");
            busiData.put("Field2", "1");
            busiData.put("Field3", "1");
            busiData.put("Field4", "1");
            busiData.put("Field5", "1");
            busiData.put("Field6", "1");
            busiData.put("Field7", "1");
            // Stock-out bills default Field8 to "0", which for that type is the production-date
            // setting.
            if ("6".equals(billType)) {
                busiData.put("Field8", "0");
            } else {
                busiData.put("Field8", "1");
            }
            busiData.put("Field9", "1");
            busiData.put("Field11", "1");
            // Sales default Field28 to "1", which turns on serial numbers in sale rows.
            if ("1".equals(billType)) {
                busiData.put("Field28", "1");
            }
            busiData.put("PrintCount", "1");

            // header
            header = UserLoginInfo.getInstances().getContactName();
            // footer
            String busiTel = UserLoginInfo.getInstances().getBusiTel();
            // The default footer is the thank-you line, plus a phone line when the login has a
            // business phone. Example: phone "12345" gives two lines, the second ending in
            // "：12345".
            if (StringUtil.isStringEmpty(busiTel)) {
                footer = PrintUtil.getPrintKey("谢谢惠顾", paperWidth + "", billType) + "！";
            } else {
                footer = PrintUtil.getPrintKey("谢谢惠顾", paperWidth + "", billType) + "！\n" + PrintUtil.getPrintKey("联系电话", paperWidth + "", billType) + "：" + busiTel;
            }
        }

        // 初始化布局
        setupLayout();
        // initTitleBar binds views of the layout set just before it, and initData needs both the
        // title bar and itemContainer.
        initTitleBar();
        // 初始化数据
        initData();
    }

    //绑定打印的数据，预览中显示出来
    public void showFormData() throws Exception {
        //标题
        String title = "进货退货单";
        //商品列表
        JSONArray array = null;
        //往来单位
        String clientName = "";
        // Reads the bill fields for sale-side and purchase-side sources from formData, chosen by
        // sourceActivity, formats money values, rebuilds listData from the bill's detail array
        // while totalling counts, then calls one fill method chosen by billType. It also sets
        // isTaxOpen, which applyPrintSettings and the row builders read afterwards.
        String id = "";
        //单号（带前缀）
        String no = "";
        //单号
        String billNo = "";
        String discountRate = "";
        String discountAmt = "";
        //收款日期
        String receDate = "";
        //客户联系人
        String clientLink = "";
        //客户电话
        String clientTel = "";
        //客户地址
        String address = "";
        String saleAmt = "";
        String otherAmt = "";
        String faReceAmt = "";
        String receAmt = "";
        //下单日期
        String createDateStr = "";
        //日期
        String dateStr = "";
        //原单号
        String originalNo = "";
        //物流公司
        String logisticCompany = "";
        //物流单号
        String logisticNo = "";
        String saleUserStr = "";
        //单据备注
        String remark = "";
        //累计未收款
        String totalReceiveAmt = "";
        //本次欠款
        String thisReceivables = "";
        //抵扣押金
        String deductDeposit = "";
        String billTypeStr = "";
        String couponAmt = "";
        //碎款
        String fractionAmt = "";
        //交易流水号
        String tradeNo = "";
        String tradeTime = "";
        String refundTime = "";
        String refundNo = "";
        //交易账户
        String accountName = "";
        //押金
        String deposit = "";
        String branchName = "";
        //单据类型
        int billType1 = 0;
        JSONArray accountListArr = null;
        String isOpenTaxRate = "";
        String redPacket = "";
        String payType = "";

        // IsOpenTaxRate, RedPacket and PayType are optional; missing keys leave the empty
        // defaults.
        if (this.formData.has("IsOpenTaxRate")) {
            try {
                isOpenTaxRate = this.formData.getString("IsOpenTaxRate");
            } catch (JSONException e) {
                e.printStackTrace();
                isOpenTaxRate = "";
            }
        }
        if (this.formData.has("RedPacket")) {
            try {
                redPacket = this.formData.getString("RedPacket");
            } catch (JSONException e) {
                e.printStackTrace();
                redPacket = "";
            }
        }
        // Pay type codes "1" to "6" and "" map to fixed labels stored in bluetoothAddress; any
        // other code leaves bluetoothAddress as it was, which is null on first use.
        if (this.formData.has("PayType")) {
            String payTypeValue = BusiUtil.getValue(this.formData, "PayType");
            switch (payTypeValue) {
                case "1": {
                    bluetoothAddress = "支付宝支付";
                    break;
                }
                case "2": {
                    bluetoothAddress = "微信支付";
                    break;
                }
                case "3": {
                    bluetoothAddress = "货到付款";
                    break;
                }
                case "4": {
                    bluetoothAddress = "线下转账";
                    break;
                }
                case "5": {
                    bluetoothAddress = "计入欠款";
                    break;
                }
                case "6": {
                    bluetoothAddress = "储值余额";
                    break;
                }
                case "": {
                    bluetoothAddress = "待客户结算";
                    break;
                }
                default: {
                    break;
                }
            }
            // The pay-way text is built only when formData has a PayType key; otherwise payType
            // stays "".
            payType = "支付方式: " + bluetoothAddress;
        }
        // TaxAmt defaults to "0" when absent or unreadable.
        String tax_amt = "0";
        if (this.formData.has(PurchasedModifyDataAdapter.PARAM_TaxAmt)) {
            try {
                tax_amt = this.formData.getString(PurchasedModifyDataAdapter.PARAM_TaxAmt);
            } catch (JSONException e) {
                e.printStackTrace();
                tax_amt = "0";
            }
        }
        // An explicit IsOpenTaxRate wins ("1" on, anything else off); without it a non-zero TaxAmt
        // turns tax on. Example: no IsOpenTaxRate and TaxAmt "3.20" give tax on; TaxAmt "0" gives
        // off.
        if (StringUtil.isStringEmpty(isOpenTaxRate)) {
            if (StringUtil.isStringNotEmpty(tax_amt) && StringUtil.strToDouble(tax_amt) != 0) {
                isTaxOpen = true;
            } else {
                isTaxOpen = false;
            }
        } else {
            if ("1".equals(isOpenTaxRate)) {
                isTaxOpen = true;
            } else {
                isTaxOpen = false;
            }
        }
        // On wide non-IO layouts the tax column heading is hidden when tax is off; 58 mm layouts
        // are left alone.
        if (!isTaxOpen) {
            if (this.paperWidth == 80 || this.paperWidth == 808) {
                if (!isIO) {
                    findViewById(R.id.tax_amt_str).setVisibility(View.GONE);
                }
            }
        }

        // Read for every source, but only passed on to fillPreview, fillPurchasePreview,
        // fillSaleForm, fillReturnPreview and bindPrintData.
        String warehouseName = BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_WarehouseName);
        // Sale order source: the title comes from customTitle, and deposit and account are read
        // only when Deposit exists.
        if (sourceActivity.equals("SaleOrderDetail")) {
            //交易流水号
            tradeNo = BusiUtil.getValue(this.formData, "TradeNo");
            //交易时间
            tradeTime = BusiUtil.getValue(this.formData, "TradeTime");
            refundTime = BusiUtil.getValue(this.formData, "RefundTime");
            refundNo = BusiUtil.getValue(this.formData, "RefundNo");
            //标题
            title = PrintUtil.getPrintKey(customTitle, this.paperWidth + "", this.billType);

            //交易获取交易账号和押金
            if (this.formData.has("Deposit")) {
                // In this branch accountName is read only together with Deposit, so an order
                // without Deposit carries an empty account name.
                deposit = BusiUtil.getValue(this.formData, "Deposit");
                accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            }
            // Sale-side branches build the number and date labels through getPrintKey; the
            // purchase branches hardcode them.
            clientName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ClientName);
            //单号
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" + BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            billNo = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            id = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleId);
            //日期
            dateStr = PrintUtil.getPrintKey("日期", this.paperWidth + "", this.billType) + ": " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleDate));
            //销售金额
            saleAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleAmt);
            //其他费用
            otherAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_OtherAmt);
            faReceAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_FAReceAmt);
            //折扣率
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            //收款日期
            receDate = BusiUtil.getValue(this.formData, "ReceDate");
            //客户联系人
            clientLink = BusiUtil.getValue(this.formData, "ClientLink");
            clientTel = BusiUtil.getValue(this.formData, "ClientTel");
            address = BusiUtil.getValue(this.formData, "ReceAddress");

            //碎款
            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                // Rounding is formatted with the price digits and stays "" when FractionAmt is 0
                // or absent.
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }
            //显示销售人员
            if (BusiUtil.getProductType() != 3) {
                // SaleUserType "1" appends "(导购员)" to the handler name; empty, "0" or any other
                // value prints the name alone, and product type 3 always prints the name alone.
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName) + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
            }
            //备注
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleRemark));
            //累计未收款
            totalReceiveAmt = getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) ?
                    getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) :
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_TotalReceiveAmt);
            //单据类型
            try {
                // BillType becomes the sale type passed to the fill methods: 1 prints as
                // wholesale, any other value as retail. Just above, the TotalReceiveAmt intent
                // extra takes precedence over the bill's own value.
                if (this.formData.has(SaleModifyDataAdapter.PARAM_BillType)) {
                    billType1 = this.formData.getInt(SaleModifyDataAdapter.PARAM_BillType);
                }
                //销售记录
                array = this.formData.getJSONArray(SaleModifyDataAdapter.PARAM_SaleDetails);
                branchName = BusiUtil.getValue(this.formData, "BranchName");

                // The branch line goes into both printExtras and the view, replacing the "门店：总部"
                // placeholder showBranchName set.
                if (BusiUtil.getProductType() == 2 && UserLoginInfo.getInstances().getIsSysBranch()) {
                    printExtras.put("BranchName", "门店：" + branchName);
                    ((TextView) findViewById(R.id.branch_name)).setText("门店：" + branchName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // AccountList is kept only when present; null means the bill has a single account.
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }

        } else if (sourceActivity.equals("SaleDetailActivity")) {//进入销售单进
            // Sale source: besides the common fields it reads the deducted deposit, logistics,
            // receive amount and this bill's debt.
            title = PrintUtil.getPrintKey("销售单", this.paperWidth + "", this.billType);
            if (this.formData.has("DeductDeposit")) {
                //抵扣押金
                deductDeposit = BusiUtil.getValue(this.formData, "DeductDeposit");
            }
            //交易流水号
            tradeNo = BusiUtil.getValue(this.formData, "TradeNo");
            //交易时间
            tradeTime = BusiUtil.getValue(this.formData, "TradeTime");
            refundTime = BusiUtil.getValue(this.formData, "RefundTime");
            refundNo = BusiUtil.getValue(this.formData, "RefundNo");

            clientName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ClientName);
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" +
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            billNo = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            id = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleId);
            dateStr = PrintUtil.getPrintKey("日期", this.paperWidth + "", this.billType) + ": " +
                    StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleDate));
            saleAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleAmt);
            otherAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_OtherAmt);
            faReceAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_FAReceAmt);
            receAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ReceAmt);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            receDate = BusiUtil.getValue(this.formData, "ReceDate");
            clientLink = BusiUtil.getValue(this.formData, "ClientLink");
            clientTel = BusiUtil.getValue(this.formData, "ClientTel");
            address = BusiUtil.getValue(this.formData, "ReceAddress");
            logisticCompany = BusiUtil.getValue(this.formData, "LogisticCompany");
            logisticNo = BusiUtil.getValue(this.formData, "LogisticNo");
            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }

            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName) + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
            }
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);

            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleRemark));

            totalReceiveAmt = getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) ?
                    getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) :
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_TotalReceiveAmt);

            thisReceivables = BusiUtil.getValue(this.formData, "ThisReceivables");

            try {
                if (this.formData.has(SaleModifyDataAdapter.PARAM_BillType)) {
                    billType1 = this.formData.getInt(SaleModifyDataAdapter.PARAM_BillType);
                }
                array = this.formData.getJSONArray(SaleModifyDataAdapter.PARAM_SaleDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            branchName = BusiUtil.getValue(this.formData, "BranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
        } else if (sourceActivity.equals("SaleExchangeDetailActivity")) {//进入销售换货单详情
            // Exchange source: number from ExchangeNo, date from BusiDate, handler from
            // BusiUserName and remark from BusiRemark, unlike the other sale sources.
            title = PrintUtil.getPrintKey("销售换货单", this.paperWidth + "", this.billType);
            if (this.formData.has("DeductDeposit")) {
                //抵扣押金
                deductDeposit = BusiUtil.getValue(this.formData, "DeductDeposit");
            }

            tradeNo = BusiUtil.getValue(this.formData, "TradeNo");
            tradeTime = BusiUtil.getValue(this.formData, "TradeTime");
            refundTime = BusiUtil.getValue(this.formData, "RefundTime");
            refundNo = BusiUtil.getValue(this.formData, "RefundNo");

            clientName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ClientName);
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" +
                    BusiUtil.getValue(this.formData, "ExchangeNo");
            billNo = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            id = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleId);
            dateStr = PrintUtil.getPrintKey("日期", this.paperWidth + "", this.billType) + ": " +
                    StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, "BusiDate"));
            saleAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleAmt);
            otherAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_OtherAmt);
            faReceAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_FAReceAmt);
            receAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ReceAmt);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            receDate = BusiUtil.getValue(this.formData, "ReceDate");
            clientLink = BusiUtil.getValue(this.formData, "ClientLink");
            clientTel = BusiUtil.getValue(this.formData, "ClientTel");
            address = BusiUtil.getValue(this.formData, "ReceAddress");

            logisticCompany = BusiUtil.getValue(this.formData, "LogisticCompany");
            logisticNo = BusiUtil.getValue(this.formData, "LogisticNo");

            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }
            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, "BusiUserName");
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, "BusiUserName") + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, "BusiUserName");
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, "BusiUserName");
            }
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, "BusiRemark"));
            totalReceiveAmt = getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) ?
                    getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) :
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_TotalReceiveAmt);
            thisReceivables = BusiUtil.getValue(this.formData, "ThisReceivables");
            billTypeStr = BusiUtil.getValue(this.formData, "BillTypeStr");

            try {
                //销售单
                array = this.formData.getJSONArray("SaleDetails");
                //原来的销售单退货单  SaleReturnDetails
                //换出的商品退货记录	ExchangeOutDetails
                //换进的商品销售记录	ExchangeInDetails
                this.formData.getJSONArray("SaleReturnDetails");
                // These reads only require the arrays to exist; a missing one throws and is caught
                // after array is already assigned.
                this.formData.getJSONArray("ExchangeOutDetails");
                this.formData.getJSONArray("ExchangeInDetails");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            branchName = BusiUtil.getValue(this.formData, "BranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
        } else if (sourceActivity.equals("OrderOnlineSaleDetailActivity")) {
            // Online order source: no AccountList is read, so fillPreview receives null for the
            // accounts.
            tradeNo = BusiUtil.getValue(this.formData, "TradeNo");
            tradeTime = BusiUtil.getValue(this.formData, "TradeTime");
            refundTime = BusiUtil.getValue(this.formData, "RefundTime");
            refundNo = BusiUtil.getValue(this.formData, "RefundNo");

            billTypeStr = BusiUtil.getValue(this.formData, "BillTypeStr");
            // ShopOrderState codes "1" to "10" map to status words in the title. Example: "4"
            // gives "网店预订(已发货)"; an unknown code gives plain "网店预订".
            final String ShopOrderState = BusiUtil.getValue(this.formData, "ShopOrderState");
            String sta = "";
            switch (ShopOrderState) {
                case "1": {
                    sta = "待结算";
                    break;
                }
                case "2": {
                    sta = "已审核未转销售";
                    break;
                }
                case "3": {
                    sta = "待发货";
                    break;
                }
                case "4": {
                    sta = "已发货";
                    break;
                }
                case "5": {
                    sta = "全部退货";
                    break;
                }
                case "6": {
                    sta = "部分退货";
                    break;
                }
                case "7": {
                    sta = "已关闭";
                    break;
                }
                case "8": {
                    sta = "部分发货";
                    break;
                }
                case "9": {
                    sta = "未确认收款";
                    break;
                }
                case "10": {
                    sta = "未审核";
                    break;
                }
                default: {
                    break;
                }
            }
            if (StringUtil.isStringNotEmpty(sta)) {
                title = "网店预订(" + sta + ")";
            } else {
                title = "网店预订";
            }
            clientName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ClientName);
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" +
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            billNo = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleNo);
            id = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleId);
            //下单日期
            createDateStr = PrintUtil.getPrintKey("下单日期", this.paperWidth + "", this.billType) + ": " +
                    StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_CreateDate));
            //待结算、已审核未转销售、已关闭时不显示业务日期
            if (!"1".equals(ShopOrderState) && !"2".equals(ShopOrderState) && !"7".equals(ShopOrderState)) {
                // The business date is omitted for states "1", "2" and "7", and fillPreview then
                // hides its row.
                dateStr = PrintUtil.getPrintKey("业务日期", this.paperWidth + "", this.billType) + ": " +
                        StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleDate));
            } else {
                dateStr = "";
            }
            saleAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleAmt);
            otherAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_OtherAmt);
            couponAmt = BusiUtil.getValue(this.formData, "CouponAmt");
            faReceAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_FAReceAmt);
            receAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_ReceAmt);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            receDate = BusiUtil.getValue(this.formData, "ReceDate");
            clientLink = BusiUtil.getValue(this.formData, "ClientLink");
            clientTel = BusiUtil.getValue(this.formData, "ClientTel");
            address = BusiUtil.getValue(this.formData, "ReceAddress");
            logisticCompany = BusiUtil.getValue(this.formData, "LogisticCompany");
            logisticNo = BusiUtil.getValue(this.formData, "LogisticNo");
            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }

            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName) + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleUserName);
            }
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_SaleRemark));
            totalReceiveAmt = getIntent().hasExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) ?
                    getIntent().getStringExtra(SaleModifyDataAdapter.PARAM_TotalReceiveAmt) :
                    BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_TotalReceiveAmt);

            try {
                //销售单
                array = this.formData.getJSONArray(SaleModifyDataAdapter.PARAM_SaleDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            branchName = BusiUtil.getValue(this.formData, "BranchName");
        }//进入销售退货单详情页面
        else if (sourceActivity.equals("SaleReturnDetailActivity")) {
            // Sale return source: return number, date and amounts, original sale number and the
            // warehouse branch name.
            title = PrintUtil.getPrintKey("销售退货单", this.paperWidth + "", this.billType);
            clientName = BusiUtil.getValue(this.formData, "ClientName");
            no = PrintUtil.getPrintKey("单号", this.paperWidth + "", this.billType) + "：" +
                    BusiUtil.getValue(this.formData, "ReturnNo");
            billNo = BusiUtil.getValue(this.formData, "ReturnNo");
            id = BusiUtil.getValue(this.formData, "ReturnId");
            dateStr = PrintUtil.getPrintKey("日期", this.paperWidth + "", this.billType) + ": " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, "ReturnDate"));
            saleAmt = BusiUtil.getValue(this.formData, ReturnedPurchasedDetailDataAdapter.PARAM_ReturnAmt);
            otherAmt = BusiUtil.getValue(this.formData, "OtherFee");
            faReceAmt = BusiUtil.getValue(this.formData, "FAReceAmt");
            receAmt = BusiUtil.getValue(this.formData, "RealPayAmt");
            //碎款
            if (BusiUtil.getValue(this.formData, "FractionAmt", 0.0) != 0.0) {
                fractionAmt = DoubleUtil.getPriceStr(BusiUtil.getValue(this.formData, "FractionAmt", 0.0), UserLoginInfo.getInstances().getPriceDecimalDigits());
            }
            if (BusiUtil.getProductType() != 3) {
                String SaleUser = BusiUtil.getValue(this.formData, "SaleUserType");
                if (StringUtil.isStringEmpty(SaleUser) || SaleUser.equals("0")) {
                    saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName);
                } else if (SaleUser.equals("1")) {
                    saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName) + "(导购员)";
                } else {
                    saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName);
                }
            } else {
                saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName);
            }
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnRemark));
            originalNo = BusiUtil.getValue(this.formData, "SaleNo");
            try {
                if (this.formData.has(SaleModifyDataAdapter.PARAM_BillType)) {
                    billType1 = this.formData.getInt(SaleModifyDataAdapter.PARAM_BillType);
                }
                array = this.formData.getJSONArray(SaleModifyDataAdapter.PARAM_SaleDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            branchName = BusiUtil.getValue(this.formData, "WarehouseBranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
        }//进入从进货单详情
        else if (sourceActivity.equals("PurchasedDetailActivity")) {
            // Purchase source: supplier, buy number and amounts with hardcoded labels; the title
            // is set last.
            if (this.formData.has("DeductDeposit")) {
                //抵扣押金
                deductDeposit = BusiUtil.getValue(this.formData, "DeductDeposit");
            }
            clientName = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_SupplierName);
            no = "单号：" + BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyNo);
            billNo = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyNo);
            id = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyId);
            dateStr = "日期: " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyDate));
            saleAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyAmt);
            otherAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_OtherFee);
            faReceAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_FAReceAmt);
            receAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_RealPayAmt);
            saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyUserName);
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyRemark));
            try {
                array = this.formData.getJSONArray(PurchasedModifyDataAdapter.PARAM_BuyDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            branchName = BusiUtil.getValue(this.formData, "WarehouseBranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
            title = "进货单";
        } else if (sourceActivity.equals("PurchasedOrderDetail")) {
            // Purchase order source: deposit and account only when Deposit exists, and no receive
            // amount.
            if (this.formData.has("Deposit")) {
                //交易获取交易账号和押金
                deposit = BusiUtil.getValue(this.formData, "Deposit");
                accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            }
            clientName = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_SupplierName);
            no = "单号：" + BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyNo);
            billNo = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyNo);
            id = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyId);
            dateStr = "日期: " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyDate));
            saleAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyAmt);
            otherAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_OtherFee);
            faReceAmt = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_FAReceAmt);
            saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyUserName);
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_BuyRemark));
            try {
                array = this.formData.getJSONArray(PurchasedModifyDataAdapter.PARAM_BuyDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            branchName = BusiUtil.getValue(this.formData, "BranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
            title = "进货预订";
        }//从进货退货单详情进入
        else if (sourceActivity.equals("PurchasedReturnDetailActivity")) {
            // Purchase return source: original buy number and warehouse branch; the rows come from
            // BuyDetails.
            clientName = BusiUtil.getValue(this.formData, "SupplierName");
            no = "单号：" + BusiUtil.getValue(this.formData, "ReturnNo");
            billNo = BusiUtil.getValue(this.formData, "ReturnNo");
            id = BusiUtil.getValue(this.formData, "ReturnId");
            dateStr = "日期: " + StringUtil.formatDateTimeStr(BusiUtil.getValue(this.formData, "ReturnDate"));
            saleAmt = BusiUtil.getValue(this.formData, "ReturnAmt");
            otherAmt = BusiUtil.getValue(this.formData, "OtherFee");
            faReceAmt = BusiUtil.getValue(this.formData, "FAReceAmt");
            receAmt = BusiUtil.getValue(this.formData, "ReceAmt");
            accountName = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_AccountName);
            saleUserStr = BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnUserName);
            remark = PrintUtil.getPrintKey("备注", this.paperWidth + "", this.billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(this.formData, PurchasedModifyDataAdapter.PARAM_ReturnRemark));
            originalNo = BusiUtil.getValue(this.formData, "BuyNo");
            try {
                array = this.formData.getJSONArray(PurchasedModifyDataAdapter.PARAM_BuyDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            discountRate = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountRate);
            discountAmt = BusiUtil.getValue(this.formData, SaleModifyDataAdapter.PARAM_DiscountAmt);

            branchName = BusiUtil.getValue(this.formData, "WarehouseBranchName");
            if (this.formData.has("AccountList")) {
                accountListArr = this.formData.getJSONArray("AccountList");
            }
        } else {
            // Unknown sources leave every field empty and array null.
            title = "";
        }

        // Money strings are formatted to MoneyDecimalDigits; the tax amount uses parseMoneyEdit
        // while the others use parseMoneySplitEdit.
        String tempStrTotalReceiveAmt = StringUtil.parseMoneySplitEdit(totalReceiveAmt, MoneyDecimalDigits);
        String tempStrThisReceAmt = StringUtil.parseMoneySplitEdit(thisReceivables, MoneyDecimalDigits);
        String tempStrSaleAmt = StringUtil.parseMoneySplitEdit(saleAmt, MoneyDecimalDigits);
        String tempStrOtherAmt = StringUtil.parseMoneySplitEdit(otherAmt, MoneyDecimalDigits);
        String tempStrFAReceAmt = StringUtil.parseMoneySplitEdit(faReceAmt, MoneyDecimalDigits);
        String tempStrReceAmt = StringUtil.parseMoneySplitEdit(receAmt, MoneyDecimalDigits);
        StringUtil.parseMoneySplitEdit(discountAmt, MoneyDecimalDigits);
        String strTaxAmt = StringUtil.parseMoneyEdit(tax_amt, MoneyDecimalDigits);
        String tempStrDeposit = StringUtil.parseMoneySplitEdit(deposit, MoneyDecimalDigits);
        String tempStrDeductDeposit = StringUtil.parseMoneySplitEdit(deductDeposit, MoneyDecimalDigits);
        String tempStrRedPacket = StringUtil.parseMoneySplitEdit(redPacket, MoneyDecimalDigits);

        // listData must already exist, as initData creates it; clearing it keeps rows from an
        // earlier call out of the preview.
        listData.clear();

        for (int i = 0; i < array.length(); i++) {
            JSONObject obj1 = null;
            try {
                obj1 = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> keyIter = obj1.keys();
            String key;
            while (keyIter.hasNext()) {
                key = keyIter.next();
                try {
                    // QPBRecords keeps its JSON value because addQpbRecordViews casts it to
                    // JSONArray; every other value is turned into a string by
                    // objectToDoubleString.
                    if ("QPBRecords".equals(key)) {
                        map.put(key, obj1.get(key));
                    } else {
                        map.put(key, StringUtil.objectToDoubleString(obj1.get(key)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            //商品数量
            String countStr = "";
            // The count key depends on the source; sources not listed, such as
            // SaleExchangeDetailActivity, add strToDouble("") to the total.
            if (sourceActivity.equals("SaleDetailActivity")) {
                countStr = map.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
            } else if (sourceActivity.equals("SaleOrderDetail")) {
                countStr = map.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
            } else if (sourceActivity.equals("OrderOnlineSaleDetailActivity")) {
                countStr = map.get(SaleModifyDataAdapter.PARAM_SaleCount).toString();
            } else if (sourceActivity.equals("SaleReturnDetailActivity")) {
                countStr = map.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount).toString();
            } else if (sourceActivity.equals("PurchasedDetailActivity")) {
                countStr = map.get(PurchasedModifyDataAdapter.PARAM_BuyCount).toString();
            } else if (sourceActivity.equals("PurchasedOrderDetail")) {
                countStr = map.get(PurchasedModifyDataAdapter.PARAM_BuyCount).toString();
            } else if (sourceActivity.equals("PurchasedReturnDetailActivity")) {
                countStr = map.get(ReturnedPurchasedDetailDataAdapter.PARAM_ReturnCount).toString();
            }
            // totalCount is only added to here. Example: rows of 2 and 3 add 5 to whatever it
            // held.
            totalCount = StringUtil.add(StringUtil.strToDouble(countStr), this.totalCount);
            listData.add(map);
        }

        // Dispatch by bill type: "13" to fillPreview, "3" to fillPurchasePreview, "4" to
        // fillSaleForm, "9" to fillSalePreview, "10" to fillReceiptView, "2" to fillReturnPreview,
        // and everything else, including sale "1", to bindPrintData.
        try {
            if ("13".equals(this.billType)) {
                // By position, createDateStr lands in orderDate, the formatted receive amount in
                // depositAmt, receDate and the client contact fields in the delivery fields, and
                // billTypeStr in saleType.
                fillPreview(warehouseName, saleUserStr, title, clientName, id, no, billNo, createDateStr, dateStr,
                        tempStrSaleAmt, tempStrOtherAmt, couponAmt, tempStrFAReceAmt, tempStrReceAmt, remark,
                        payType, receDate, clientLink, clientTel, address, logisticCompany, logisticNo,
                        tempStrRedPacket, tradeNo, tradeTime, accountListArr, refundTime, refundNo, billTypeStr);

            } else if ("3".equals(this.billType)) {
                // By position the warehouse name lands in title and the branch name in
                // warehouseId, which fillPurchasePreview passes back as branch then warehouse to
                // getNowVersionStr; the red packet lands in round.
                fillPurchasePreview(strTaxAmt, warehouseName, branchName, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt,
                        tempStrFAReceAmt, tempStrReceAmt, remark, tempStrDeductDeposit, tempStrRedPacket, accountListArr, discountRate);

            } else if ("4".equals(this.billType)) {
                // fillSaleForm receives the warehouse name as warehouseId, the branch as
                // warehouseName, the original number as relatedNo and the red packet as
                // deductPacket.
                fillSaleForm(strTaxAmt, warehouseName, branchName, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt,
                        tempStrFAReceAmt, tempStrReceAmt, remark, originalNo, tempStrRedPacket,
                        accountListArr, discountRate);

            } else if ("9".equals(this.billType)) {
                // FAReceAmt becomes total, BillType the sale type, Deposit the deposit, and
                // receDate with the client contact fields the delivery fields.
                fillSalePreview(strTaxAmt, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt, tempStrFAReceAmt,
                        remark, billType1, tempStrDeposit, receDate, clientLink, clientTel, address, fractionAmt,
                        tempStrRedPacket, tradeNo, tradeTime, accountListArr, refundTime, refundNo);

            } else if ("10".equals(this.billType)) {
                // Deposit becomes depositAmt, and the discount rate fills the last parameter.
                fillReceiptView(strTaxAmt, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt, tempStrFAReceAmt,
                        remark, tempStrDeposit, tempStrRedPacket, tradeNo, tradeTime, accountListArr, discountRate);

            } else if ("2".equals(this.billType)) {
                // The total receivable lands in comment, the receive amount in realReturnAmt and
                // the deposit in orderAmt.
                fillReturnPreview(strTaxAmt, tempStrTotalReceiveAmt, warehouseName, branchName, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt, tempStrFAReceAmt, tempStrReceAmt,
                        discountRate, remark, billType1, originalNo, tempStrDeductDeposit, tempStrDeposit, receDate, clientLink, clientTel, address,
                        logisticCompany, logisticNo, fractionAmt, tempStrRedPacket, tradeNo, tradeTime, accountListArr);

            } else {
                // Sale, exchange and any remaining bill types use this general filler, which also
                // receives the debt figures and refund fields.
                bindPrintData(strTaxAmt, tempStrTotalReceiveAmt, tempStrThisReceAmt, warehouseName, branchName, saleUserStr, title, accountName,
                        clientName, id, no, billNo, dateStr, tempStrSaleAmt, tempStrOtherAmt, tempStrFAReceAmt, tempStrReceAmt,
                        discountRate, remark, billType1, originalNo, tempStrDeductDeposit, tempStrDeposit, receDate, clientLink, clientTel, address,
                        logisticCompany, logisticNo, fractionAmt, tempStrRedPacket, tradeNo, tradeTime, accountListArr, refundTime, refundNo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a stock in/out or pending-out bill into labelled strings chosen by sourceActivity,
     * rebuilds listData from DetailList with counts and optional batch data, then calls
     * fillIOForm. The title starts as "入库单" and is replaced for out and pending-out sources.
     */
    public void showIOFormData() {
        String TypeName = PrintUtil.getPrintKey("日期", paperWidth + "", billType) + ": " + StringUtil.formatDateTimeStr(BusiUtil.getValue(formData, "IODate"));
        String User = PrintUtil.getPrintKey("经手人", paperWidth + "", billType) + ": " + BusiUtil.getValue(formData, "IOUserName");
        String Remark = PrintUtil.getPrintKey("备注", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "IORemark"));
        String crName = "";
        String ioTitle = "入库单";
        String WarehouseName = "";
        String BranchName = "";
        String OutWarehouse = "";
        String ioNoText = "";
        String ioNo = "";
        String ioId = "";
        String busiNo = "";
        String ReceDate = "";
        String ClientLink = "";
        String ClientTel = "";
        String ReceAddress = "";
        JSONArray array = null;
        // Stock-in source: labels are hardcoded rather than passed through getPrintKey; BusiType
        // "4" names the party as customer, any other value as supplier.
        if (sourceActivity.equals("IOInDetailActivity")) {
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "CRName"))) {
                String crTitle = BusiUtil.getValue(formData, "BusiType").equals("4") ? "客户" : "供应商";
                crName = crTitle + "：" + BusiUtil.getValue(formData, "CRName");
            }
            ioId = BusiUtil.getValue(formData, "IOId");
            ioNoText = "单号：" + BusiUtil.getValue(formData, "IONo");
            ioNo = BusiUtil.getValue(formData, "IONo");
            busiNo = "关联单号：" + BusiUtil.getValue(formData, "BusiNo");
            String pickWarehouse = BusiUtil.getValue(formData, "BranchName");
            String newpickWarehouse = BusiUtil.getNowVersionStr(pickWarehouse, BusiUtil.getValue(formData, "WarehouseName"));
            BranchName = "入库仓库:" + newpickWarehouse;
            // A second warehouse line appears only when the bill has an OutWarehouseName.
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "OutWarehouseName"))) {
                String outPickWarehouse = BusiUtil.getValue(formData, "OutBranchName");
                String newoutPickWarehouse = BusiUtil.getNowVersionStr(outPickWarehouse, BusiUtil.getValue(formData, "OutWarehouseName"));
                OutWarehouse = "出库仓库:" + newoutPickWarehouse;
            }
            try {
                array = formData.getJSONArray("DetailList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String LogisticNo = "";
        String Freight = "";
        String AccountName = "";
        String LogisticCompany = "";
        if (sourceActivity.equals("IOOutDetailActivity")) {
            ioTitle = PrintUtil.getPrintKey("出库单", paperWidth + "", billType);
            // Stock-out source: BusiType "2" names the party as supplier, any other as customer.
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "CRName"))) {
                String crTitle = BusiUtil.getValue(formData, "BusiType").equals("2") ? "供应商" : "客户";
                // printMode "1" drops the party label and keeps the bare name.
                crName = (printMode.equals("1") ? "" : (PrintUtil.getPrintKey(crTitle, paperWidth + "", billType) + "：")) + BusiUtil.getValue(formData, "CRName");
            }
            ioId = BusiUtil.getValue(formData, "IOId");
            ioNoText = PrintUtil.getPrintKey("单号", paperWidth + "", billType) + "：" + BusiUtil.getValue(formData,
                    "IONo");
            ioNo = BusiUtil.getValue(formData, "IONo");
            busiNo = PrintUtil.getPrintKey("关联单号", paperWidth + "", billType) + "：" + BusiUtil.getValue
                    (formData,
                            "BusiNo");
            String pickWarehouse = BusiUtil.getValue(formData, "BranchName");
            String newpickWarehouse = BusiUtil.getNowVersionStr(pickWarehouse, BusiUtil.getValue(formData, "WarehouseName"));
            BranchName = PrintUtil.getPrintKey("出库仓库", paperWidth + "", billType) + "：" + newpickWarehouse;
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "InWarehouseName"))) {
                String outPickWarehouse = BusiUtil.getValue(formData, "InBranchName");
                String newoutPickWarehouse = BusiUtil.getNowVersionStr(outPickWarehouse, BusiUtil.getValue(formData, "InWarehouseName"));
                OutWarehouse = "入库仓库:" + newoutPickWarehouse;
            }
            LogisticNo = PrintUtil.getPrintKey("物流单号", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "LogisticNo"));
            // Freight is money-formatted, then labelled with "运费(元)".
            Freight = StringUtil.parseMoneySplitEdit(StringUtil.replaceNullStr(BusiUtil.getValue(formData, "Freight")), BaseActivity.MoneyDecimalDigits);
            Freight = PrintUtil.getPrintKey("运费(元)", paperWidth + "", billType) + "：" + Freight;
            AccountName = PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) +"："
                    + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "AccountName"));
            LogisticCompany = PrintUtil.getPrintKey("物流公司", paperWidth + "", billType) +"："
                    + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "LogisticCompany"));
            try {
                array = formData.getJSONArray("DetailList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (sourceActivity.equals("IONotOutDetailActivity")) {
            ioTitle = PrintUtil.getPrintKey("待出库单", paperWidth + "", billType);
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(formData, "CRName"))) {
                // Pending-out: BusiType "2" or "10" means supplier. The inbound warehouse line is
                // built only when there is no CRName.
                String crTitle = (BusiUtil.getValue(formData, "BusiType").equals("2") || BusiUtil.getValue(formData,
                        "BusiType").equals("10")) ? "供应商" : "客户";
                crName = (printMode.equals("1") ? "" : (PrintUtil.getPrintKey(crTitle, paperWidth + "", billType) + ":")) + BusiUtil.getValue
                        (formData, "CRName");
            } else if (StringUtil.isStringNotEmpty(BusiUtil.getValue
                    (formData, "InWarehouseName"))) {
                OutWarehouse = "入库仓库:" + BusiUtil.getNowVersionStr(BusiUtil.getValue(formData, "InBranchName"), BusiUtil.getValue(formData, "InWarehouseName"));
            }
            ioNoText = PrintUtil.getPrintKey("单号", paperWidth + "", billType) + "：" + BusiUtil.getValue(formData,
                    "IONo");
            ioNo = BusiUtil.getValue(formData, "IONo");
            ioId = BusiUtil.getValue(formData, "IOId");
            busiNo = PrintUtil.getPrintKey("关联单号", paperWidth + "", billType) + "：" + BusiUtil.getValue
                    (formData, "BusiNo");
            BranchName = PrintUtil.getPrintKey("出库仓库", paperWidth + "", billType) + "：" + BusiUtil.getNowVersionStr(BusiUtil.getValue(formData,
                    "BranchName"), BusiUtil.getValue(formData, "WarehouseName"));
            LogisticNo = PrintUtil.getPrintKey("物流单号", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "LogisticNo"));
            Freight = StringUtil.parseMoneySplitEdit(StringUtil.replaceNullStr(BusiUtil.getValue(formData, "Freight")), BaseActivity.MoneyDecimalDigits);
            Freight = PrintUtil.getPrintKey("运费(元)", paperWidth + "", billType) + "：" + Freight;
            AccountName = PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) +"："
                    + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "AccountName"));
            LogisticCompany = PrintUtil.getPrintKey("物流公司", paperWidth + "", billType) +"："
                    + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "LogisticCompany"));
            try {
                array = formData.getJSONArray("DetailList");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only pending-out bills carry delivery date, contact, phone and address.
            ReceDate = BusiUtil.getValue(formData, "ReceDate");
            ClientLink = BusiUtil.getValue(formData, "ClientLink");
            ClientTel = BusiUtil.getValue(formData, "ClientTel");
            ReceAddress = BusiUtil.getValue(formData, "ReceAddress");
        }

        // listData must exist; it is cleared so only this bill's rows remain.
        listData.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = null;
            try {
                obj = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    map.put(key, StringUtil.objectToDoubleString(obj.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // IOCount and IONCount must be in every row; they feed totalCount and amountTotal.
            String count = map.get("IOCount").toString();
            String Ncount = map.get("IONCount").toString();
            double number = StringUtil.strToDouble(count);
            double ncount = StringUtil.strToDouble(Ncount);
            totalCount = StringUtil.add(number, totalCount);
            amountTotal = StringUtil.add(ncount, amountTotal);
            try {
                // With QPB enabled and a CPQPBRecord holding a non-empty Batch, the batch, end
                // date, production date and shelf-life text are added to the row map for
                // addIoItemViews.
                if (!UserLoginInfo.getInstances().getIsOpenQPB()) {//是否开启保质期
                } else if (obj.has("CPQPBRecord")
                        && obj.get("CPQPBRecord") != null
                        && StringUtil.isStringNotEmpty(obj.getString("CPQPBRecord"))
                        && obj.getJSONObject("CPQPBRecord") != null
                        && StringUtil.isStringNotEmpty(obj.getJSONObject("CPQPBRecord").getString("Batch"))) {
                    JSONObject QPBRecord = obj.getJSONObject("CPQPBRecord");
                    map.put("PCCode", QPBRecord.getString("Batch"));//放入批次
                    map.put("PCEndDate", QPBRecord.getString("EndDate"));//放入到期日期
                    String fillProductionDate = BusiUtil.getValue(QPBRecord, "ProductionDateStr");
                    if (StringUtil.isStringEmpty(fillProductionDate)) {
                        fillProductionDate = "未知";
                    }
                    // Example: lastPrintText "2" with date D gives "D生产", or "生产日期未知" when the
                    // date is missing; any other value gives "生产日期：D" or "生产日期：未知".
                    map.put("ProductionDate", "2".equals(lastPrintText) ? ("未知".equals(fillProductionDate) ? "生产日期未知" : (fillProductionDate + "生产")) : (
                            "生产日期：" + fillProductionDate));


                    // Example: QPDays 180 gives "保质期：180天".
                    map.put("QPBDays", "保质期：" + BusiUtil.getValue(obj, "QPDays") + "天");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listData.add(map);
        }
        try {
            // fillIOForm receives the date line as busiDate, the handler line as operateUserName,
            // the branch line as warehouse and the second warehouse line as ioWarehouse.
            fillIOForm(ioTitle, crName, ioId, ioNoText, ioNo, busiNo, BranchName, OutWarehouse, TypeName, User,
                    LogisticNo, Freight, AccountName, LogisticCompany, Remark, ReceDate, ClientLink, ClientTel,
                    ReceAddress);// 填充数据到指定位置
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a transfer bill, rebuilds listData from TranDetails while summing TranCount into
     * totalCount, then calls fillTransferForm.
     */
    public void showTransferFormData() {
        String TransferAddress = BusiUtil.getValue(formData, "OutWarehouseName");//调出仓库名称
        String paymentAddress = BusiUtil.getValue(formData, "InWarehouseName");//调入仓库名称
        String TransferBranchName = BusiUtil.getValue(formData, "OutBranchName");//调出仓库分店
        String paymentBranchName = BusiUtil.getValue(formData, "InBranchName");//调入仓库分店
        String NoTitle = "单号：" + BusiUtil.getValue(formData, "TranNo");
        String TranNo = BusiUtil.getValue(formData, "TranNo");
        String TranId = BusiUtil.getValue(formData, "TranId");
        String Date = "日期：" + StringUtil.formatDateTimeStr(BusiUtil.getValue(formData, "TranDate"));
        String AccountName = BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_AccountName);
        String TranUser = BusiUtil.getValue(formData, "TranUserName");
        String remark = PrintUtil.getPrintKey("备注", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(BusiUtil.getValue(formData, "TranRemark"));
        // Other fee is money-formatted; the other strings are labelled or raw.
        String Charges = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(formData, "OtherFee"), BaseActivity.MoneyDecimalDigits);

        JSONArray array = null;
        try {
            array = formData.getJSONArray("TranDetails");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // listData must exist, and TranDetails must be present, because array stays null after a
        // caught exception.
        listData.clear();
        for (int i = 0; i < array.length(); i++) {
            JSONObject obj = null;
            try {
                obj = array.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Map<String, Object> map = new HashMap<String, Object>();
            Iterator<String> it = obj.keys();
            while (it.hasNext()) {
                String key = it.next();
                try {
                    map.put(key, StringUtil.objectToDoubleString(obj.get(key)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            String count = map.get("TranCount").toString();
            double number = StringUtil.strToDouble(count);
            totalCount = StringUtil.add(number, totalCount);
            listData.add(map);
        }

        try {
            // Warehouse names go into the Id parameters and branch names into the Name parameters,
            // which fillTransferForm passes back to getNowVersionStr as branch then warehouse. The
            // labelled number goes in as billNo.
            fillTransferForm(TransferAddress, paymentAddress, TransferBranchName, paymentBranchName, "调拨单",
                    NoTitle, TranNo, TranId, Date, Charges, AccountName, TranUser, remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询单据详情（通过主键）
     */
    private void loadDetailById(String id) {
        // Starts an asynchronous detail query chosen by sourceActivity; the reply returns through
        // handle, keyed by action name, which then builds the preview.
        try {
            if (sourceActivity.equals("SaleOrderDetail")) {
                new SaleOrderBusiness(this).querySaleOrderById(id, "", "1");
            } else if (sourceActivity.equals("SaleDetailActivity")) {
                saleAndStorageBusiness.querySaleById(id, "", "1");
            } else if (sourceActivity.equals("SaleReturnDetailActivity")) {
                saleAndStorageBusiness.querySaleReturnById(id);
            } else if (sourceActivity.equals("PurchasedOrderDetail")) {
                new BuyOrderBusiness(this).queryBuyOrderById(id, "");
            } else if (sourceActivity.equals("PurchasedDetailActivity")) {
                saleAndStorageBusiness.queryBuyById(id, "");
            } else if (sourceActivity.equals("TransferDetailActivity")) {
                saleAndStorageBusiness.queryTransferById(id);
            } else if (sourceActivity.equals("PurchasedReturnDetailActivity")) {
                saleAndStorageBusiness.queryBuyReturnById(id);
            } else if (sourceActivity.equals("IOInDetailActivity")) {
                new IOBusiness(this).queryIOInDetail("1", id);
            } else if (sourceActivity.equals("IOOutDetailActivity")) {
                new IOBusiness(this).queryIOOutDetail("1", id);
            } else if (sourceActivity.equals("ReceiveAddActivity")) {
                FinanacialManagementBusiness business = new FinanacialManagementBusiness(this);
                try {
                    // Receive/pay details ask for kind "1" when the bill type is "7", otherwise
                    // "2".
                    business.queryReceiveAndPayDetail(id, "7".equals(billType) ? "1" : "2");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 打印设置 end

    /**
     * 销售单打印
     *
     * @param taxAmt
     * @param warehouseId
     * @param warehouseName
     * @param operateUserName
     * @param busiName
     * @param accountName
     * @param contact
     * @param busiId
     * @param busiNo
     * @param busiNoStr
     * @param busiDate
     * @param allAmount
     * @param otherFee
     * @param shouldPayAmt
     * @param realPayAmt
     * @param remark
     * @param relatedNo
     * @param deductPacket
     * @param accountData
     * @param businessType
     * @throws JSONException
     */
    private void fillSaleForm(String taxAmt, String warehouseId,
                              String warehouseName, String operateUserName, String busiName,
                              String accountName, String contact, String busiId, String busiNo,
                              String busiNoStr, String busiDate,
                              String allAmount, String otherFee, String shouldPayAmt,
                              String realPayAmt, String remark, String relatedNo,
                              String deductPacket, JSONArray accountData,
                              String businessType) throws JSONException {

        // Fills the purchase return ("4") preview and its payload. Each value is read back from
        // its view after setText, so printParams and printExtras carry exactly the displayed text.
        TextView header = findViewById(R.id.header);
        TextView busi_name = findViewById(R.id.busi_name);
        TextView contact_text = findViewById(R.id.contact);
        TextView bill_no = findViewById(R.id.busi_no);
        TextView busi_date = findViewById(R.id.busi_date);
        TextView count = findViewById(R.id.all_count);
        TextView money = findViewById(R.id.all_amt);
        TextView moneyTax = findViewById(R.id.rate_amt);
        TextView otherFeeText = findViewById(R.id.other_fee);
        TextView shouldPayAmt_Text = findViewById(R.id.should_pay_amt);
        TextView realPay = findViewById(R.id.real_pay_amt);
        TextView remarks = findViewById(R.id.remark);
        TextView footer = findViewById(R.id.footer);

        TextView warehouse = findViewById(R.id.warehouse);

        String contactStr;
        String billNoStr;
        String busiDateStr;
        String amountStr;
        String moneyStr;
        String otherFeeStr;
        String shouldPayAmtStr;
        String realPayAmtStr;

        // An empty header hides the row and leaves Header out of printParams.
        if (StringUtil.isStringEmpty(this.header)) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setText(this.header);
            printParams.put("Header", this.header);
        }
        busi_name.setText(busiName);
        bill_no.setText(busiNo);
        billNoStr = bill_no.getText().toString();
        busi_date.setText(busiDate);
        busiDateStr = busi_date.getText().toString();
        //数量
        count.setText(StringUtil.formatCount(totalCount, UserLoginInfo.getInstances().getCountDecimalDigits()) + "");
        amountStr = count.getText().toString();
        money.setText(allAmount + "");
        moneyStr = money.getText().toString();
        otherFeeText.setText(PrintUtil.getPrintKey("其他费用", paperWidth + "", billType) + ": " + otherFee);
        otherFeeStr = otherFeeText.getText().toString();
        shouldPayAmt_Text.setText(PrintUtil.getPrintKey("总计金额", paperWidth + "", billType) + ": " + shouldPayAmt);

        // Without accounts, one refund amount line and one settlement line are shown; with
        // accounts, one entry per account plus a total, and AccountList goes to printExtras.
        if (accountData == null || accountData.length() == 0) {
            TextView accountText = findViewById(R.id.account);
            realPay.setText(PrintUtil.getPrintKey("实退金额", paperWidth + "", billType) + ": " + realPayAmt);
            realPayAmtStr = realPay.getText().toString();
            accountText.setText(PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) + ": " + accountName);
            printExtras.put("AccountName", accountText.getText().toString().trim());
        } else {
            // 多结算 左边是账户名 右边是账户值
            LinearLayout mutiLayout = findViewById(R.id.ll_muti_account_area);
            LayoutInflater rInflater = BaseActivity.baseAct.getLayoutInflater();
            JSONArray accountArray = new JSONArray();
            int accountLength = accountData.length();
            for (int i = 0; i < accountLength; i++) {
                JSONObject jsonObject = new JSONObject();
                JSONObject accountObj = accountData.getJSONObject(i);

                String accName = PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) + ": " + accountObj.getString("AccountName");
                String accountAmt = PrintUtil.getPrintKey("实退金额", paperWidth + "", billType) + ": " + StringUtil.parseMoneySplitEdit(accountObj.getString("AccountAmt"), MoneyDecimalDigits);
                jsonObject.put("AccountName", accName);
                jsonObject.put("AccountAmt", accountAmt);
                accountArray.put(jsonObject);
                // 58 mm paper adds two account_item_58 views per account, one for the name and one
                // for the amount; wider paper adds one account_item_80 holding both. Example: two
                // accounts give four 58 mm views or two 80 mm views.
                if (58 == paperWidth) {
                    View view_account = rInflater.inflate(R.layout.account_item_58, null);
                    TextView accountNameText = view_account.findViewById(R.id.tv_title);
                    accountNameText.setText(accName);
                    mutiLayout.addView(view_account);
                    View view_amt = rInflater.inflate(R.layout.account_item_58, null);
                    TextView accountAmtText = view_amt.findViewById(R.id.tv_title);
                    accountAmtText.setText(accountAmt);
                    mutiLayout.addView(view_amt);
                } else {
                    View account_view = rInflater.inflate(R.layout.account_item_80, null);
                    TextView account_title = account_view.findViewById(R.id.tv_title);
                    account_title.setText(accName);
                    TextView account_content = account_view.findViewById(R.id.tv_content);
                    account_content.setText(accountAmt);
                    mutiLayout.addView(account_view);
                }
            }
            TextView tv_total_amt = findViewById(R.id.tv_total_amt);
            tv_total_amt.setText(PrintUtil.getPrintKey("合计实退", paperWidth + "", billType) + ": " + realPayAmt);
            realPayAmtStr = tv_total_amt.getText().toString();
            printExtras.put("AccountList", accountArray);
        }
        TextView linkNameText = findViewById(R.id.operate_user);
        linkNameText.setText(PrintUtil.getPrintKey("经手人", paperWidth + "", billType) + ": " + operateUserName);

        TextView discountRate = findViewById(R.id.discount_rate);
        discountRate.setVisibility(View.VISIBLE);
        // DiscountType 0 or absent prints the rate with "%"; any other value prints the
        // money-formatted DisAmt.
        int disType = 0;
        if (formData.has(SaleModifyDataAdapter.PARAM_DiscountType)) {
            disType = formData.getInt(SaleModifyDataAdapter.PARAM_DiscountType);
        }
        if (disType == 0) {
            discountRate.setText(PrintUtil.getPrintKey("折扣率", paperWidth + "", billType) + ": " + BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_DiscountRate) + "%");
        } else {
            discountRate.setText(PrintUtil.getPrintKey("折扣额", paperWidth + "", billType) + ": " + StringUtil.parseMoneySplitEdit(BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_DisAmt), MoneyDecimalDigits));
        }

        String discountRatePrint = discountRate.getText().toString();
        printExtras.put("DiscountRate", discountRatePrint.trim());

        // The tax row is hidden unless isTaxOpen.
        moneyTax.setVisibility(View.GONE);
        contactStr = contact;
        contact_text.setText("供应商: " + contact);
        String contactTextStr = contact_text.getText().toString();
        if (isTaxOpen) {
            moneyTax.setVisibility(View.VISIBLE);
            moneyTax.setText("折后税额: " + taxAmt);
            printExtras.put("TaxAmt", moneyTax.getText().toString());
        }
        // The total line is relabelled as the refund due, replacing the "总计金额" text set above.
        shouldPayAmt_Text.setText("应退金额: " + shouldPayAmt);
        shouldPayAmtStr = shouldPayAmt_Text.getText().toString();

        // 如果有关联的进货单号，则显示出来
        TextView relatedNoText = findViewById(R.id.related_no);
        // An empty original number clears the view text, which applyPrintSettings reads to hide
        // the row.
        if (StringUtil.isStringNotEmpty(relatedNo)) {
            relatedNoText.setText("关联进货单号：" + relatedNo);
        } else {
            relatedNoText.setText("");
        }

        printParams.put("RealPayAmt", realPayAmtStr.trim());
        printExtras.put("RelatedNo", relatedNoText.getText().toString());
        // The warehouse line combines branch and warehouse through getNowVersionStr.
        String curVersionStr = BusiUtil.getNowVersionStr(warehouseName, warehouseId);
        warehouse.setText("出库仓库：" + curVersionStr);
        printExtras.put("WarehouseName", warehouse.getText());

        printParams.put("RealPayAmt", realPayAmtStr.trim());


        footer.setText(this.footer);
        printParams.put("Footer", this.footer);

        remarks.setText(remark);
        printExtras.put("Remark", remark);
        printParams.put("BusiName", busiName.trim());
        printParams.put("BusiNo", billNoStr.trim());
        printParams.put("BusiNoStr", busiNoStr.trim());
        printParams.put("BusiId", busiId.trim());
        printParams.put("BusiDate", busiDateStr.trim());
        printParams.put("AllCount", amountStr.trim());
        printParams.put("AllAmt", moneyStr.trim());
        printExtras.put("OtherFee", otherFeeStr.trim());
        printParams.put("ShouldPayAmt", shouldPayAmtStr.trim());
        // printMode "1" sends the bare supplier name; otherwise the labelled text.
        printParams.put("ClientName", (printMode.equals("1")) ? contactStr : contactTextStr.trim());
        printParams.put("OperateUserName", operateUserName.trim());
        // DeductAmt, OderAmt and AccountName are sent empty for this bill type.
        printParams.put("DeductAmt", "".trim());
        printParams.put("OderAmt", "".trim());
        printParams.put("AccountName", "");
        // A red packet is stored only when it parses to more than zero.
        if (StringUtil.strToDouble(deductPacket) > 0) {
            printExtras.put("RedPacket", deductPacket.trim());
        }
        printParams.put("IsOpenTax", isTaxOpen);
    }


    /**
     * 初始化界面数据
     */
    private void initData() {
        // Sets the title, wires the print button, works out customTitle and sourceActivity,
        // creates listData and printParams, then loads the bill from one of three sources in
        // priority order.
        titleBar.setTitle("打印预览");
        // Tapping print_model runs openBluetooth.
        findViewById(R.id.print_model).setOnClickListener(v -> {
            openBluetooth();
        });

        if (copies == 1) {
            customTitle = "销售预订";
            if (BusiUtil.getProductType() == 51 && !BusiUtil.isHouseholdApp()) {
                customTitle = "门店预订";
            }
        } else {
            customTitle = "线上订单";
        }
        // classType must be present, because many steps call equals on sourceActivity.
        sourceActivity = getIntent().getStringExtra("classType");
        bluetoothBusiness = new BluetoothBusiness(this);
        saleAndStorageBusiness = new SaleAndStorageBusiness(this);
        new CommonBusiness(this);

        // listData is static, so each new instance replaces the list other screens may still hold.
        listData = new ArrayList<>();
        // printParams is created here, before any fill method writes to it.
        printParams = new JSONObject();
        // A PrintData extra is parsed as a fresh JSONObject and wins over the static slot.
        if (getIntent().hasExtra("PrintData")) {
            try {
                formData = new JSONObject(getIntent().getStringExtra("PrintData"));
                // 展示数据
                if (isIO) {
                    // isIO was set earlier by setupLayout, which runs before initData.
                    showIOFormData();
                    applyPrintSettings();
                    addIoItemViews();
                } else if ("12".equals(billType)) {
                    showTransferFormData();
                    applyPrintSettings();
                    addTransferItemViews();
                } else {
                    showFormData();
                    applyPrintSettings();
                    addSaleItemViews();
                }
            } catch (Exception e) {
                // Any exception stops the remaining steps; the partly filled preview stays on
                // screen.
                e.printStackTrace();
            }
        } else {
            if (printData_new != null) {
                // formData shares the static object, so later puts on formData also change
                // printData_new.
                formData = printData_new;
                try {
                    // 展示数据
                    if (isIO) {
                        showIOFormData();
                        applyPrintSettings();
                        addIoItemViews();
                    } else if ("12".equals(billType)) {
                        showTransferFormData();
                        applyPrintSettings();
                        addTransferItemViews();
                    } else {
                        showFormData();
                        applyPrintSettings();
                        addSaleItemViews();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Without PrintData or a handoff object, the bill is queried by BusiId and built
                // in handle; with no BusiId the preview stays empty.
                if (getIntent().hasExtra("BusiId")) {
                    loadDetailById(getIntent().getStringExtra("BusiId"));
                }
            }

        }

    }

    private void initTitleBar() {
        // Binds the title bar of the layout set in setupLayout and adds the template and settings
        // buttons.
        titleBar = findViewById(R.id.titleBar);
        ((TextView) findViewById(R.id.tv_print_text)).setText("打印");
        // The first right button opens the template library page.
        titleBar.setBtnRightFirst(R.drawable.title_print_warehouse, view -> {
            // 跳转模板库
            PageUtils.toPrintWarehouse();
        }, "模板库");

        // 设置
        titleBar.setBtnRightSecond(R.drawable.title_print_set, view -> {
            // The second right button opens the print settings page for this bill type.
            PageUtils.toPrintSetPage(billType);
        }, "设置");
        // itemContainer is bound here, so initTitleBar must run before any add*ItemViews call.
        itemContainer = findViewById(R.id.product_List);

    }

    /**
     * 显示门店名称
     */
    private void showBranchName() {
        // Only sale orders show the branch row, and only for product type 2 with a system-branch
        // login; showFormData later replaces the placeholder text with the bill's own branch.
        if ("9".equals(billType)) {
            TextView mTextView = findViewById(R.id.branch_name);
            if (BusiUtil.getProductType() == 2 && UserLoginInfo.getInstances().getIsSysBranch()) {
                mTextView.setVisibility(View.VISIBLE);
                mTextView.setText("门店：总部");
            } else {
                mTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 调拨单打印
     *
     * @param outWarehouseId
     * @param inWarehouseId
     * @param outWarehouseName
     * @param inWarehouseName
     * @param busiName
     * @param billNo
     * @param contact
     * @param busiId
     * @param busiDate
     * @param otherFee
     * @param accountName
     * @param operateUserName
     * @param remark
     * @throws JSONException
     */
    private void fillTransferForm(String outWarehouseId, String inWarehouseId,
                                  String outWarehouseName, String inWarehouseName, String busiName,
                                  String billNo, String contact, String busiId, String busiDate,
                                  String otherFee, String accountName, String operateUserName, String remark)
            throws JSONException {
        // Fills the transfer preview and writes every value straight into printParams; transfers
        // put nothing into printExtras.
        TextView header = findViewById(R.id.header);
        TextView busi_name = findViewById(R.id.busi_name);
        TextView bill_no = findViewById(R.id.busi_no);
        TextView busi_date = findViewById(R.id.busi_date);
        TextView count = findViewById(R.id.all_count);
        TextView otherFeeText = findViewById(R.id.other_fee);
        TextView account = findViewById(R.id.account);
        TextView linkNameText = findViewById(R.id.operate_user);
        TextView remarks = findViewById(R.id.remark);
        TextView footer = findViewById(R.id.footer);

        TextView outWarehouse = findViewById(R.id.out_warehouse);
        TextView inWarehouse = findViewById(R.id.in_warehouse);

        if (StringUtil.isStringEmpty(this.header)) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setText(this.header);
            printParams.put("Header", this.header);
        }
        busi_name.setText(busiName);
        bill_no.setText(billNo);
        // Both warehouse lines combine branch and warehouse through getNowVersionStr.
        outWarehouse.setText("出库仓库：" + BusiUtil.getNowVersionStr(outWarehouseName, outWarehouseId));
        inWarehouse.setText("入库仓库：" + BusiUtil.getNowVersionStr(inWarehouseName, inWarehouseId));
        busi_date.setText(busiDate);
        count.setText(StringUtil.formatCount(totalCount, UserLoginInfo.getInstances().getCountDecimalDigits()) + "");
        otherFeeText.setText("其他费用：" + otherFee);
        linkNameText.setText("经手人：" + operateUserName);
        footer.setText(this.footer);
        remarks.setText(remark);
        // An empty account prints "结算方式：无".
        if (StringUtil.isStringNotEmpty(accountName)) {
            account.setText("结算方式：" + accountName);
            printParams.put("AccountName", account.getText().toString().trim());
        } else {
            account.setText("结算方式：无");
            printParams.put("AccountName", "结算方式：无");
        }

        // 模板拼装字段
        printParams.put("Footer", footer.getText().toString().trim());
        printParams.put("Remark", remarks.getText().toString().trim());
        printParams.put("BusiName", busi_name.getText().toString().trim());
        // BillNo receives the labelled number text passed in.
        printParams.put("BillNo", billNo.trim());
        printParams.put("BusiId", busiId.trim());
        printParams.put("BusiDate", busi_date.getText().toString().trim());
        printParams.put("AllCount", count.getText().toString().trim());
        printParams.put("OtherFee", otherFeeText.getText().toString().trim());
        printParams.put("OperateUserName", operateUserName);
        // 特有字段
        printParams.put("InWarehouseName", inWarehouse.getText().toString().trim());// 入库仓库
        printParams.put("OutWarehouseName", outWarehouse.getText().toString().trim());// 出库仓库
    }

    /**
     * 开单转码
     *
     * @param busiName
     * @param contact
     * @param busiId
     * @param busiNo
     * @param busiNoStr
     * @param relatedNo
     * @param warehouse
     * @param operateUserName
     * @param wlNo
     * @param wlAmt
     * @param wlAccount
     * @param wlCompany
     * @param remark
     * @throws JSONException
     */
    private void fillIOForm(String busiName, String contact, String busiId, String busiNo, String busiNoStr, String relatedNo, String warehouse, String ioWarehouse,
                            String busiDate, String operateUserName, String wlNo, String wlAmt, String wlAccount, String wlCompany, String remark,
                            // 电商相关 S
                            String send_date, String send_link, String send_tel, String send_address
    ) throws JSONException {
        // common
        TextView header = findViewById(R.id.header);
        // Fills the stock in/out or pending-out preview. The delivery views are looked up only for
        // pending-out and the logistics views only for stock-out.
        TextView busi_name = findViewById(R.id.busi_name);
        TextView contact_text = findViewById(R.id.contact);
        TextView bill_no = findViewById(R.id.busi_no);
        TextView relatedNoView = findViewById(R.id.related_no);
        TextView warehouseName = findViewById(R.id.warehouse);
        TextView ioWarehouseName = findViewById(R.id.io_warehouse);
        TextView busi_date = findViewById(R.id.busi_date);
        TextView operate_user = findViewById(R.id.operate_user);
        TextView quantityLabel = findViewById(R.id.count_label);
        TextView count = findViewById(R.id.all_count);
        TextView remarks = findViewById(R.id.remark);
        TextView footer = findViewById(R.id.footer);
        // 电商
        TextView send_date_text = null, send_link_text = null, send_tel_text = null, send_address_text = null, nioCount = null;
        if (sourceActivity.equals("IONotOutDetailActivity")) {
            send_date_text = findViewById(R.id.send_date);
            send_link_text = findViewById(R.id.send_link);
            send_tel_text = findViewById(R.id.send_tel);
            send_address_text = findViewById(R.id.send_address);
            nioCount = findViewById(R.id.not_io_all_count);
            // The not-yet-out total uses amountTotal, formatted to the login's count decimal
            // digits.
            nioCount.setText(StringUtil.formatCount(amountTotal, UserLoginInfo.getInstances().getCountDecimalDigits()) + "");
        }
        TextView wlAmtText = null, wlBusiNoText = null, wlAccountText = null, wlCompanyText = null;
        // Stock-out fills and shows the logistics block; stock-in hides it; pending-out leaves it
        // as the layout defines.
        if (sourceActivity.equals("IOOutDetailActivity")) {
            findViewById(R.id.logistics_info).setVisibility(View.VISIBLE);
            // 运单号
            wlCompanyText = findViewById(R.id.logistics_company);
            wlBusiNoText = findViewById(R.id.logistics_busi_no);
            wlAccountText = findViewById(R.id.logistics_account);
            wlAmtText = findViewById(R.id.logistics_amt);

            wlAmtText.setText(wlAmt);
            wlAccountText.setText(wlAccount);
            wlCompanyText.setText(wlCompany);
            wlBusiNoText.setText(wlNo);
        } else if (sourceActivity.equals("IOInDetailActivity")) {
            findViewById(R.id.logistics_info).setVisibility(View.GONE);
        }

        if (StringUtil.isStringEmpty(this.header)) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setText(this.header);
            printParams.put("Header", this.header);
        }

        footer.setText(this.footer);
        printParams.put("Footer", this.footer);
        remarks.setText(remark);
        printExtras.put("Remark", remark);
        busi_name.setText(busiName);
        // An empty party line hides the contact row.
        if (StringUtil.isStringNotEmpty(contact)) {
            contact_text.setText(contact);
            contact_text.setVisibility(View.VISIBLE);
        } else {
            contact_text.setVisibility(View.GONE);
        }

        // isA5 is true for bill type "666"; those bills skip the second warehouse line and its
        // IOWarehouseName key.
        boolean isA5 = billType.equals("666");
        if (!isA5) {
            if (StringUtil.isStringNotEmpty(ioWarehouse)) {
                ioWarehouseName.setText(ioWarehouse);
                ioWarehouseName.setVisibility(View.VISIBLE);
                printParams.put("IOWarehouseName", ioWarehouse);
            } else {
                ioWarehouseName.setVisibility(View.GONE);
            }
        }
        bill_no.setText(busiNo);
        relatedNoView.setText(relatedNo);
        warehouseName.setText(warehouse);
        busi_date.setText(busiDate);
        operate_user.setText(operateUserName);
        count.setText(StringUtil.formatCount(totalCount, UserLoginInfo.getInstances().getCountDecimalDigits()) + "");

        String amountStr = count.getText().toString();
        // The stock-in count heading is hardcoded; the others pass through getPrintKey.
        if (sourceActivity.equals("IOInDetailActivity")) {
            quantityLabel.setText("入库数量");
        } else if (sourceActivity.equals("IOOutDetailActivity")) {
            quantityLabel.setText(PrintUtil.getPrintKey("出库数量", paperWidth + "", billType));
        } else if (sourceActivity.equals("IONotOutDetailActivity")) {
            quantityLabel.setText(PrintUtil.getPrintKey("数量", paperWidth + "", billType));
        }

        // Name gets the labelled party line, BusiNo the labelled number and BusiNoStr the bare
        // one.
        printParams.put("BusiName", busiName.trim());
        printParams.put("Name", contact.trim());
        printParams.put("BusiNo", busiNo.trim());
        printParams.put("BusiNoStr", busiNoStr.trim());
        printParams.put("BusiId", busiId.trim());
        printExtras.put("RelatedNo", relatedNo.trim());
        printExtras.put("WarehouseName", warehouse.trim());
        printParams.put("BusiDate", busiDate.trim());
        printParams.put("AllCount", amountStr.trim());
        // 电商未出库字段
        if (sourceActivity.equals("IONotOutDetailActivity")) {
            // Delivery rows show when any of date, address, contact or phone is non-empty;
            // printMode "1" drops the labels of address, contact and phone but keeps the date
            // label.
            if (StringUtil.isStringNotEmpty(send_address) || StringUtil.isStringNotEmpty(send_date) || StringUtil.isStringNotEmpty(send_link) || StringUtil.isStringNotEmpty(send_tel)) {
                send_date_text.setText(PrintUtil.getPrintKey("送货日期", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(send_date));

                String send_addressTemp = (printMode.equals("1")) ? "" : PrintUtil.getPrintKey("送货地址", paperWidth + "", billType) + ":";
                send_address_text.setText(send_addressTemp + StringUtil.replaceNullStr(send_address));

                String send_linkTemp = (printMode.equals("1")) ? "" : PrintUtil.getPrintKey("客户联系人", paperWidth + "", billType) + ":";
                send_link_text.setText(send_linkTemp + StringUtil.replaceNullStr(send_link));

                String send_telTemp = (printMode.equals("1")) ? "" : PrintUtil.getPrintKey("联系电话", paperWidth + "", billType) + ":";
                send_tel_text.setText(send_telTemp + StringUtil.replaceNullStr(send_tel));

                printExtras.put("SendDate", send_date);
                printExtras.put("SendLink", send_link);
                printExtras.put("SendTel", send_tel);
                printExtras.put("SendAddress", send_address);

                send_address_text.setVisibility(View.VISIBLE);
                send_date_text.setVisibility(View.VISIBLE);
                send_link_text.setVisibility(View.VISIBLE);
                send_tel_text.setVisibility(View.VISIBLE);
            } else {
                send_address_text.setVisibility(View.GONE);
                send_date_text.setVisibility(View.GONE);
                send_link_text.setVisibility(View.GONE);
                send_tel_text.setVisibility(View.GONE);
            }
            // IONCount is sent only for pending-out bills.
            printParams.put("IONCount", nioCount.getText().toString().trim());
        }
        printParams.put("OperateUserName", operateUserName.trim());
        if (sourceActivity.equals("IOOutDetailActivity")) {
            // These wl_ keys are what applyPrintSettings copies for stock-out bills.
            printExtras.put("wl_no", wlNo.trim());
            printExtras.put("wl_fee", wlAmt.trim());
            printExtras.put("wl_account", wlAccount.trim());
            printExtras.put("wl_company", wlCompany.trim());
        }
    }

    /**
     * Fills the online order ("13") preview. Core values are read back from the views into
     * printParams, while optional rows go to printExtras for applyPrintSettings to copy.
     */
    private void fillPreview(String warehouseName, String operateUserName,
            String busiName, String clientName, String busiId, String busiNo,
            String busiNoStr, String orderDate, String busiDate,
            String allAmt, String otherFee,
            String couponAmt, String shouldPayAmt, String depositAmt, String remark,
            String payWay, String sendDate, String sendLink, String sendTel, String sendAddress,
            String logisticsCompany, String logisticsCode,
            String redPacketAmt, String tradeNo,
            String tradeTime, JSONArray itemArray, String refundTime, String refundNo, String saleType) throws JSONException
    {
        TextView headerTextView = (TextView) findViewById(R.id.header);
        TextView busiNameTextView = (TextView) findViewById(R.id.busi_name);
        TextView clientNameTxtView = (TextView) findViewById(R.id.contact);
        TextView busiNoTextView = (TextView) findViewById(R.id.busi_no);
        TextView orderDateTextView = (TextView) findViewById(R.id.order_date);
        TextView allDateTextView = (TextView) findViewById(R.id.busi_date);
        TextView countTextView = (TextView) findViewById(R.id.all_count);
        TextView allAmtTextView = (TextView) findViewById(R.id.all_amt);
        TextView rateAmtTextView = (TextView) findViewById(R.id.rate_amt);
        TextView otherTextView = (TextView) findViewById(R.id.other_fee);
        TextView couponTextView = (TextView) findViewById(R.id.coupon_amt);
        TextView shouldPayTextView = (TextView) findViewById(R.id.should_pay_amt);
        TextView remarkTextView = (TextView) findViewById(R.id.remark);
        TextView footerTextview = (TextView) findViewById(R.id.footer);
        TextView deductTextView = (TextView) findViewById(R.id.deductAmt);
        TextView accountTextView = (TextView) findViewById(R.id.account);
        TextView payWayTextView = (TextView) findViewById(R.id.pay_way);
        TextView oderAmtTextView = (TextView) findViewById(R.id.oderAmt);

        TextView warehouseTextView=(TextView) findViewById(R.id.warehouse);

        TextView sendDateTextView = (TextView) findViewById(R.id.send_date);
        TextView sendLinkTextView = (TextView) findViewById(R.id.send_link);
        TextView sendTelTextView = (TextView) findViewById(R.id.send_tel);
        TextView sendAddressTextView = (TextView) findViewById(R.id.send_address);
        TextView logisticsCompanyTextView = (TextView) findViewById(R.id.logistics_company);
        TextView logisticsBusiNoTextView = (TextView) findViewById(R.id.logistics_busi_no);

        TextView discountOrPacket = (TextView) findViewById(R.id.discount_red_packet);
        TextView tradeNoTextView = (TextView) findViewById(R.id.trade_no);
        TextView tradeTimeTextView = (TextView) findViewById(R.id.trade_time);
        TextView refundNoTextView = (TextView) findViewById(R.id.refund_no);
        TextView refundTimeTextView = (TextView) findViewById(R.id.refund_time);
        TextView saleTypeTextView = (TextView) findViewById(R.id.sale_type);

        // The red packet text is always set; applyPrintSettings decides whether it is visible.
        discountOrPacket.setText("红包抵扣: " + redPacketAmt);


        // 打印页眉
        if (StringUtil.isStringEmpty(header))
        {
            headerTextView.setVisibility(View.GONE);
        }
        else
        {
            headerTextView.setVisibility(View.VISIBLE);
            headerTextView.setText(header);
            printParams.put("Header", header);

        }

        // saleType carries BillTypeStr from the bill.
        saleTypeTextView.setText("销售类型：" + saleType);
        // Trade and refund rows appear only when their values are non-empty.
        if (StringUtil.isStringNotEmpty(tradeNo))
        {
            tradeNoTextView.setVisibility(View.VISIBLE);
            tradeNoTextView.setText("收款流水号：" + tradeNo);
            printParams.put("TradeNo", tradeNoTextView.getText().toString());

        }
        if (StringUtil.isStringNotEmpty(tradeTime))
        {
            tradeTimeTextView.setVisibility(View.VISIBLE);
            tradeTimeTextView.setText("收款时间：" + tradeTime);
            printParams.put("TradeTime", tradeTimeTextView.getText().toString());

        }
        if (StringUtil.isStringNotEmpty(refundTime))
        {
            refundTimeTextView.setVisibility(View.VISIBLE);
            refundTimeTextView.setText("退款时间：" + refundTime);
            printParams.put("RefundTime", refundTimeTextView.getText().toString());

        }

        if (StringUtil.isStringNotEmpty(refundNo))
        {
            refundNoTextView.setVisibility(View.VISIBLE);
            refundNoTextView.setText("退款流水号：" + refundNo);
            printParams.put("RefundNo", refundNoTextView.getText().toString());

        }

        // 基础字段赋值
        busiNameTextView.setText(busiName);
        busiNoTextView.setText(busiNo);
        String tempBusiNo = busiNoTextView.getText().toString();
        payWayTextView.setText(payWay);

        // The order date is always shown; the business date row is hidden when its text is empty.
        orderDateTextView.setVisibility(View.VISIBLE);
        orderDateTextView.setText(orderDate);
        String tempOrderDate = orderDateTextView.getText().toString();

        String tempBusiDate = "";
        if (StringUtil.isStringNotEmpty(busiDate))
        {
            allDateTextView.setText(busiDate);
            tempBusiDate = allDateTextView.getText().toString();
        }
        else
        {
            allDateTextView.setVisibility(View.GONE);
        }

        countTextView.setText(""+StringUtil.formatCount(totalCount, UserLoginInfo.getInstances().getCountDecimalDigits()));
        String tempCount = countTextView.getText().toString();

        allAmtTextView.setText(""+allAmt);
        String tempAllAmt = allAmtTextView.getText().toString();

        otherTextView.setText(PrintUtil.getPrintKey("其他费用",paperWidth+"", billType)+": " + otherFee);
        String tempCouponAmt = "";
        // The coupon is formatted and stored only when it parses to a non-zero amount.
        if (StringUtil.strToDouble(couponAmt) != (double) 0)
        {
            couponAmt = StringUtil.parseMoneySplitEdit(couponAmt,MoneyDecimalDigits);
            couponTextView.setText(PrintUtil.getPrintKey("优惠券",paperWidth+"", billType)+": " + couponAmt);
            tempCouponAmt = couponTextView.getText().toString();
        }
        String tempOhterFee = otherTextView.getText().toString();

        // Same delivery rule as fillIOForm.
        if (StringUtil.isStringNotEmpty(sendAddress) || StringUtil.isStringNotEmpty(sendDate)
                || StringUtil.isStringNotEmpty(sendLink) || StringUtil.isStringNotEmpty(sendTel))
        {
            sendDateTextView.setText(PrintUtil.getPrintKey("送货日期",paperWidth+"", billType)+"："+StringUtil.replaceNullStr(sendDate));
            sendAddressTextView.setText((printMode.equals("1")?"":(PrintUtil.getPrintKey("送货地址",paperWidth+"", billType)+":")) + StringUtil.replaceNullStr(sendAddress));
            sendLinkTextView.setText((printMode.equals("1")?"":PrintUtil.getPrintKey("客户联系人",paperWidth+"", billType)+":") + StringUtil.replaceNullStr(sendLink));
            sendTelTextView.setText((printMode.equals("1")?"":PrintUtil.getPrintKey("联系电话",paperWidth+"", billType)+":") + StringUtil.replaceNullStr(sendTel));

            printExtras.put("SendDate", sendDate);
            printExtras.put("SendLink", sendLink);
            printExtras.put("SendTel", sendTel);
            printExtras.put("SendAddress", sendAddress);
            sendAddressTextView.setVisibility(View.VISIBLE);
            sendDateTextView.setVisibility(View.VISIBLE);
            sendLinkTextView.setVisibility(View.VISIBLE);
            sendTelTextView.setVisibility(View.VISIBLE);
        }
        else
        {
            sendAddressTextView.setVisibility(View.GONE);
            sendDateTextView.setVisibility(View.GONE);
            sendLinkTextView.setVisibility(View.GONE);
            sendTelTextView.setVisibility(View.GONE);
        }
        // Logistics rows need a company or a code; both values are stored raw.
        if(StringUtil.isStringEmpty(logisticsCompany)&&StringUtil.isStringEmpty(logisticsCode)){
            logisticsBusiNoTextView.setVisibility(View.GONE);
            logisticsCompanyTextView.setVisibility(View.GONE);
        }else{
            logisticsCompanyTextView.setText(PrintUtil.getPrintKey("物流公司",paperWidth+"", billType)+"："+logisticsCompany);
            logisticsBusiNoTextView.setText(PrintUtil.getPrintKey("物流单号",paperWidth+"", billType)+"："+logisticsCode);
            printExtras.put("LogisticsCompany", logisticsCompany);
            printExtras.put("LogisticsCode", logisticsCode);
        }
        shouldPayTextView.setText(PrintUtil.getPrintKey("总计金额",paperWidth+"", billType)+": "+ shouldPayAmt);
        TextView realPayAmtTextView = (TextView) findViewById(R.id.real_pay_amt);

        // The deposit line is hidden when the pay-way text contains "货到付款" or "计入欠款"; its text is
        // still read back, so RealPayAmt then gets whatever text the view already had.
        if (payWay.contains("货到付款") || payWay.contains("计入欠款"))
        {
            realPayAmtTextView.setVisibility(View.GONE);
        }
        else
        {
            realPayAmtTextView.setText(PrintUtil.getPrintKey("订金",paperWidth+"", billType)+": " + depositAmt);
        }

        String tempRealPayAmt = realPayAmtTextView.getText().toString();
        String tempDeductAmtTextView = "";
        TextView operateTextView = (TextView) findViewById(R.id.operate_user);
        // The handler line and the tax row are always hidden for online orders.
        operateTextView.setVisibility(View.GONE); // 不展示
        // An empty warehouse name leaves the view text unchanged, yet that text is still copied to
        // printExtras below.
        if (StringUtil.isStringNotEmpty(warehouseName))
        {
            warehouseTextView.setText(PrintUtil.getPrintKey("发货仓库",paperWidth+"", billType)+"："+warehouseName);
        }
        rateAmtTextView.setVisibility(View.GONE); // 不展示
        // printMode "1" drops the customer label.
        clientNameTxtView.setText((printMode.equals("1")?"":PrintUtil.getPrintKey("客户", paperWidth+"", billType) + ": ") + clientName);
        String tempClientName = clientNameTxtView.getText().toString();

        String tempOder = "";
        String tempAccountTextView = "";
        if ("9".equals(this.billType))
        {
            tempOder = oderAmtTextView.getText().toString();
            tempAccountTextView = accountTextView.getText().toString();
        }
        if ("1".equals(this.billType))
        {
            shouldPayTextView.setText(PrintUtil.getPrintKey("应收金额",paperWidth+"", billType)+": " + shouldPayAmt);
            realPayAmtTextView.setText(PrintUtil.getPrintKey("实收金额",paperWidth+"", billType)+": " + depositAmt);
            tempRealPayAmt = realPayAmtTextView.getText().toString();
            tempDeductAmtTextView = deductTextView.getText().toString();
        }
        // 公有字段附值
        printExtras.put("WarehouseName", warehouseTextView.getText());
        printParams.put("RealPayAmt", tempRealPayAmt.trim());

        String tempShouldPayAmt = shouldPayTextView.getText().toString();

        footerTextview.setText(footer);
        printParams.put("Footer", footer);
        remarkTextView.setText(remark);
        printExtras.put("Remark", remark);

        printParams.put("BusiName", busiName.trim());
        printParams.put("BusiNo", tempBusiNo.trim());
        printParams.put("BusiNoStr", busiNoStr.trim());
        printParams.put("BusiId", busiId.trim());
        printParams.put("OrderDate", tempOrderDate.trim());
        printParams.put("BusiDate", tempBusiDate.trim());
        printParams.put("AllCount", tempCount.trim());
        printParams.put("AllAmt", tempAllAmt.trim());
        printExtras.put("OtherFee", tempOhterFee.trim());

        if(StringUtil.isStringNotEmpty(tempCouponAmt))
        {
            printExtras.put("CouponAmt", tempCouponAmt.trim());
        }

        printParams.put("ShouldPayAmt", tempShouldPayAmt.trim());
        printParams.put("ClientName", printMode.equals("1")?clientName:tempClientName.trim());
        printParams.put("OperateUserName", operateUserName.trim());
        printParams.put("DeductAmt", tempDeductAmtTextView.trim());
        printParams.put("OderAmt",tempOder.trim());
        printParams.put("AccountName", tempAccountTextView);

        printParams.put("IsOpenTax",isTaxOpen);

        // AccountId and TotalStoreAmt pass through to printParams when present.
        if(formData.has("AccountId")){
            printParams.put("AccountId", formData.getString("AccountId"));
        }
        if(formData.has("TotalStoreAmt")){
            printParams.put("TotalStoreAmt", formData.getString("TotalStoreAmt"));
        }
        // 储值账户时显示储值余额
        boolean isStoreAcccount =  formData.has("AccountId")&&formData.getString("AccountId").indexOf("11111111-1111-1111-1111-111111111111") > -1;
        if(isStoreAcccount){

            TextView  storeTextView = (TextView) findViewById(R.id.allStore);
            storeTextView.setText("储值余额：" + StringUtil.parseMoneyEdit(printParams.getString("TotalStoreAmt"),MoneyDecimalDigits));
            findViewById(R.id.allStore).setVisibility(View.VISIBLE);
        }
        // Same red packet rule as the other fillers: stored only when above zero.
        if(StringUtil.strToDouble(redPacketAmt) > 0){

            printExtras.put("RedPacket", redPacketAmt.trim() );
        }

    }

    /**
     * 填充界面数据
     **/
    private void bindPrintData(String taxAmt,
            String allDebt,
            String thisDebt,
            String versionCode,
            String versionName,
            String operatorName,
            String busiName,
            String accountName,
            String clientName,
            String busiId,
            String busiNo,
            String busiNoStr,
            String busiDate,
            String allAmt,
            String otherFee,
            String shouldPayAmt,
            String realPayAmt,
            String spare,
            String remark,
            int priceType,
            String spare19,
            String deductDeposit,
            String spare21,
            String sendDate,
            String sendLink,
            String sendTel,
            String sendAddress,
            String logisticsCompany,
            String logisticsCode,
            String fractionAmt,
            String redPacket,
            String tradeNo,
            String tradeTime,
            JSONArray accounts,
            String refundTime,
            String refundNo) throws JSONException {

        // General filler for sales, exchanges and any other bill type routed here. The views are
        // used without null checks, so the current layout must contain those the taken branches
        // touch.
        TextView headerView = findViewById(R.id.header),
                busiNameView = findViewById(R.id.busi_name),
                contactView = findViewById(R.id.contact),
                busiNoView = findViewById(R.id.busi_no),
                busiDateView = findViewById(R.id.busi_date),
                allCountView = findViewById(R.id.all_count),
                allAmtView = findViewById(R.id.all_amt),
                allStrView = findViewById(R.id.all_str),
                rateAmtView = findViewById(R.id.rate_amt),
                otherFeeView = findViewById(R.id.other_fee),
                shouldPayView = findViewById(R.id.should_pay_amt),
                remarkView = findViewById(R.id.remark),
                footerView = findViewById(R.id.footer),
                deductView = findViewById(R.id.deductAmt),
                accountView = findViewById(R.id.account),
                oderAmtView = findViewById(R.id.oderAmt),
                warehouseView = findViewById(R.id.warehouse),
                sendDateView = findViewById(R.id.send_date),
                sendLinkView = findViewById(R.id.send_link),
                tradeNoView = findViewById(R.id.trade_no),
                tradeTimeView = findViewById(R.id.trade_time),
                refundTimeView = findViewById(R.id.refund_time),
                refundNoView = findViewById(R.id.refund_no),
                sendTelView = findViewById(R.id.send_tel),
                sendAddressView = findViewById(R.id.send_address),
                logisticsCompanyView = findViewById(R.id.logistics_company),
                logisticsCodeView = findViewById(R.id.logistics_busi_no),
                oddView = findViewById(R.id.tv_odd);

        // Only the sale source sets the red packet text; visibility is left to applyPrintSettings.
        if (sourceActivity.equals("SaleDetailActivity")) {
            TextView discountRedPacketView = findViewById(R.id.discount_red_packet);
            discountRedPacketView.setText("红包抵扣: " + redPacket);
        }

        // Trade and refund rows appear only when their values are non-empty.
        if (StringUtil.isStringNotEmpty(tradeNo)) {
            tradeNoView.setVisibility(View.VISIBLE);
            tradeNoView.setText("收款流水号：" + tradeNo);
            printParams.put("TradeNo", tradeNoView.getText().toString().trim());
        }
        if (StringUtil.isStringNotEmpty(tradeTime)) {
            tradeTimeView.setVisibility(View.VISIBLE);
            tradeTimeView.setText("收款时间：" + tradeTime);
            printParams.put("TradeTime", tradeTimeView.getText().toString().trim());
        }
        if (StringUtil.isStringNotEmpty(refundTime)) {
            refundTimeView.setVisibility(View.VISIBLE);
            refundTimeView.setText("退款时间：" + refundTime);
            printParams.put("RefundTime", refundTimeView.getText().toString().trim());
        }
        if (StringUtil.isStringNotEmpty(refundNo)) {
            refundNoView.setVisibility(View.VISIBLE);
            refundNoView.setText("退款流水号：" + refundNo);
            printParams.put("RefundNo", refundNoView.getText().toString().trim());
        }
        if (StringUtil.isStringEmpty(header)) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(header);
            printParams.put("Header", header);
        }
        busiNameView.setText(busiName);
        busiNoView.setText(busiNo);
        // The parameters are reassigned with the view text so what is printed matches the screen.
        busiNo = busiNoView.getText().toString();
        busiDateView.setText(busiDate);
        busiDate = busiDateView.getText().toString();

        String allCount, deductAmt = "";
        allCountView.setText("" + StringUtil.formatCount(totalCount,
                UserLoginInfo.getInstances().getCountDecimalDigits()));
        allCount = allCountView.getText().toString();
        allAmtView.setText(allAmt + "");
        allAmt = allAmtView.getText().toString();
        otherFeeView.setText(PrintUtil.getPrintKey("其他费用", paperWidth + "", billType) + ": "
                + otherFee);
        otherFee = otherFeeView.getText().toString();

        // Sales add delivery rows, rounding and logistics.
        if ("1".equals(billType)) {
            if (StringUtil.isStringNotEmpty(sendAddress) ||
                    StringUtil.isStringNotEmpty(sendDate) ||
                    StringUtil.isStringNotEmpty(sendLink) ||
                    StringUtil.isStringNotEmpty(sendTel)) {
                sendDateView.setText(PrintUtil.getPrintKey("送货日期", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(sendDate));
                sendAddressView.setText((printMode.equals("1") ? "" : PrintUtil.getPrintKey("送货地址", paperWidth + "", billType) + ":") + StringUtil.replaceNullStr(sendAddress));
                sendLinkView.setText((printMode.equals("1") ? "" : PrintUtil.getPrintKey("客户联系人", paperWidth + "", billType) + ":") + StringUtil.replaceNullStr(sendLink));
                sendTelView.setText((printMode.equals("1") ? "" : PrintUtil.getPrintKey("联系电话", paperWidth + "", billType) + ":") + StringUtil.replaceNullStr(sendTel));
                printExtras.put("SendDate", sendDate);
                printExtras.put("SendLink", sendLink);
                printExtras.put("SendTel", sendTel);
                printExtras.put("SendAddress", sendAddress);
            } else {
                sendAddressView.setVisibility(View.GONE);
                sendDateView.setVisibility(View.GONE);
                sendLinkView.setVisibility(View.GONE);
                sendTelView.setVisibility(View.GONE);
            }
            // 纸张规格不为808时才显示
            if (paperWidth != 808) {
                // On 808 paper the rounding view keeps its layout text.
                oddView.setText(PrintUtil.getPrintKey("抹零", paperWidth + "", billType) + "：" + fractionAmt);
            }
            // FractionAmt is stored only when non-empty, which is what makes applyPrintSettings
            // show the row.
            if (StringUtil.isStringNotEmpty(fractionAmt)) {
                printExtras.put("FractionAmt", fractionAmt);
            }

        }

        if ("1".equals(billType)) {
            if (StringUtil.isStringEmpty(logisticsCompany) &&
                    StringUtil.isStringEmpty(logisticsCode)) {
                logisticsCodeView.setVisibility(View.GONE);
                logisticsCompanyView.setVisibility(View.GONE);
            } else {
                logisticsCompanyView.setText(PrintUtil.getPrintKey("物流公司", paperWidth + "", billType) + "：" + logisticsCompany);
                logisticsCodeView.setText(PrintUtil.getPrintKey("物流单号", paperWidth + "", billType) + "：" + logisticsCode);
                printExtras.put("LogisticsCompany", logisticsCompany);
                printExtras.put("LogisticsCode", logisticsCode);
            }


            // The deducted deposit shows only when the argument is non-empty and the bill's
            // DeductDeposit is non-zero.
            if (StringUtil.isStringNotEmpty(deductDeposit)&&StringUtil.strToDouble(BusiUtil.getValue(formData, "DeductDeposit"))!=0) {
                deductView.setVisibility(View.VISIBLE);
                deductView.setText(PrintUtil.getPrintKey("扣除订金", paperWidth + "", billType) + "：" + deductDeposit);
            }

            // Sales call the total "应收金额" (receivable); other types keep "总计金额".
            shouldPayView.setText(PrintUtil.getPrintKey("应收金额", paperWidth + "", billType) + ": "
                    + shouldPayAmt);
        } else {
            shouldPayView.setText(PrintUtil.getPrintKey("总计金额", paperWidth + "", billType) + ": "
                    + shouldPayAmt);
        }

        // 实收金额
        TextView realPayView = findViewById(R.id.real_pay_amt);
        // Same single or multiple account layout as the other fillers, labelled as received
        // amounts.
        if (accounts == null || accounts.length() == 0) {
            TextView accountNameView = findViewById(R.id.account);
            realPayView.setText(PrintUtil.getPrintKey("实收金额", paperWidth + "", billType) + ": "
                    + realPayAmt);
            realPayAmt = realPayView.getText().toString();


            accountNameView.setText(PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) + ": "
                    + accountName);
            printExtras.put("AccountName", accountNameView.getText().toString().trim());
        } else {
            // 支付方式
            LinearLayout accountArea = findViewById(R.id.ll_muti_account_area);
            //通过LayoutInflater动态加载视图
            LayoutInflater inflater = BaseActivity.baseAct.getLayoutInflater();
            JSONArray accountArr = new JSONArray();
            // 遍历支付方式
            for (int i = 0, len = accounts.length(); i < len; i++) {
                JSONObject accountObj = new JSONObject();
                JSONObject obj = accounts.getJSONObject(i);
                String accountNameStr = PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) + ": " + obj.getString("AccountName");
                String accountAmtStr = PrintUtil.getPrintKey("实收金额", paperWidth + "", billType) + ": " + StringUtil.parseMoneySplitEdit(obj.getString("AccountAmt"), BaseActivity.MoneyDecimalDigits);
                accountObj.put("AccountName", accountNameStr);
                accountObj.put("AccountAmt", accountAmtStr);
                accountArr.put(accountObj);
                //根据打印纸规格区分处理
                if (58 == paperWidth) {
                    View view = inflater.inflate(R.layout.account_item_58, null);
                    TextView key = view.findViewById(R.id.tv_title);
                    key.setText(accountNameStr);
                    accountArea.addView(view);

                    View amt = inflater.inflate(R.layout.account_item_58, null);
                    TextView amtTxt = amt.findViewById(R.id.tv_title);
                    amtTxt.setText(accountAmtStr);
                    accountArea.addView(amt);
                } else {
                    View view = inflater.inflate(R.layout.account_item_80, null);

                    TextView key = view.findViewById(R.id.tv_title);
                    key.setText(accountNameStr);

                    TextView amt = view.findViewById(R.id.tv_content);
                    amt.setText(accountAmtStr);
                    accountArea.addView(view);
                }
            }
            //显示合计实收
            TextView totalView = findViewById(R.id.tv_total_amt);
            totalView.setText(PrintUtil.getPrintKey("合计实收", paperWidth + "", billType) + ": " + realPayAmt);
            realPayAmt = totalView.getText().toString();
            printExtras.put("AccountList", accountArr);
        }

        TextView operateUserName = findViewById(R.id.operate_user);
        operateUserName.setText(PrintUtil.getPrintKey("经手人", paperWidth + "", billType) + ": " + operatorName);

        // Sale and sale order print discount type 0 as a rate with "%", otherwise DisAmt as
        // stored.
        if (sourceActivity.equals("SaleDetailActivity") ||
                sourceActivity.equals("SaleOrderDetail")) {
            TextView discountRate = findViewById(R.id.discount_rate);
            discountRate.setVisibility(View.VISIBLE);
            int discountType = formData.has(SaleModifyDataAdapter.PARAM_DiscountType) ? formData.getInt(SaleModifyDataAdapter.PARAM_DiscountType) : 0;
            if (discountType == 0) {
                discountRate.setText(PrintUtil.getPrintKey("折扣率", paperWidth + "", billType) + ": "
                        + BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_DiscountRate) + "%");
            } else {
                discountRate.setText(PrintUtil.getPrintKey("折扣额", paperWidth + "", billType) + ": "
                        + BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_DisAmt));
            }
            String discountRateStr = discountRate.getText().toString();
            printExtras.put("DiscountRate", discountRateStr.trim());
            // The sale source adds the warehouse line, this bill's debt (only when non-zero) and
            // the total debt.
            if (sourceActivity.equals("SaleDetailActivity")) {
                warehouseView.setText(PrintUtil.getPrintKey("出库仓库", paperWidth + "", billType) + "："
                        + BusiUtil.getNowVersionStr(
                        versionName, versionCode));
                TextView thisDebtView = findViewById(R.id.this_debt);
                if (StringUtil.isStringNotEmpty(thisDebt) && StringUtil.strToDouble(thisDebt) != 0) {
                    thisDebtView.setText(PrintUtil.getPrintKey("本单欠款", paperWidth + "", billType) + "：" + thisDebt);
                    printExtras.put("ThisReceivables", thisDebtView.getText().toString());
                    thisDebtView.setVisibility(View.VISIBLE);
                } else {
                    thisDebtView.setVisibility(View.GONE);
                }
                TextView allDebtView = findViewById(R.id.all_debt);
                allDebtView.setText(PrintUtil.getPrintKey("累计应收欠款", paperWidth + "", billType) + "："
                        + allDebt);
                printExtras.put("AllDebt", allDebtView.getText().toString());
            }
        } else if (sourceActivity.equals("SaleExchangeDetailActivity")) {
            // 换货
            TextView discountRate = findViewById(R.id.discount_rate);
            // Exchange source: the discount row shows DisAmt as "整单折扣", plus warehouse and debts
            // as for a sale.
            discountRate.setVisibility(View.VISIBLE);

            discountRate.setText(PrintUtil.getPrintKey("整单折扣", paperWidth + "", billType) + ": "
                    + BusiUtil.getValue(formData, "DisAmt"));
            String discountRateStr = discountRate.getText().toString();
            printExtras.put("DiscountRate", discountRateStr.trim());
            warehouseView.setText(PrintUtil.getPrintKey("仓库", paperWidth + "", billType) + "："
                    + BusiUtil.getNowVersionStr(
                    versionName, versionCode));
            TextView thisDebtView = findViewById(R.id.this_debt);
            if (StringUtil.isStringNotEmpty(thisDebt) && StringUtil.strToDouble(thisDebt) != 0) {
                thisDebtView.setText(PrintUtil.getPrintKey("本单欠款", paperWidth + "", billType) + "：" + thisDebt);
                printExtras.put("ThisReceivables", thisDebtView.getText().toString());
            } else {
                thisDebtView.setVisibility(View.GONE);
            }
            TextView allDebtView = findViewById(R.id.all_debt);
            allDebtView.setText(PrintUtil.getPrintKey("累计应收欠款", paperWidth + "", billType) + "："
                    + allDebt);
            printExtras.put("AllDebt", allDebtView.getText().toString());
        }

        String clienttxt = "";
        rateAmtView.setVisibility(View.GONE);
        // Sale, sale return and sale order: sale type from priceType (1 wholesale, others retail),
        // the customer line, and tax labelled "折后税额" for sale and order or "税额" for returns.
        if (sourceActivity.equals("SaleDetailActivity") ||
                sourceActivity.equals("SaleReturnDetailActivity") ||
                sourceActivity.equals("SaleOrderDetail")) {
            TextView saleTypeView = findViewById(R.id.sale_type);
            if (priceType != 1) {
                saleTypeView.setText(PrintUtil.getPrintKey("销售类型", paperWidth + "", billType) + "：" + PrintUtil.getPrintKey("零售", paperWidth + "", billType));
            } else {
                saleTypeView.setText(PrintUtil.getPrintKey("销售类型", paperWidth + "", billType) + "：" + PrintUtil.getPrintKey("批发", paperWidth + "", billType));
            }
            printExtras.put("SaleType", saleTypeView.getText().toString());
            contactView.setText((printMode.equals("1") ? "" : PrintUtil.getPrintKey("客户", paperWidth + "", billType) + ": ") + clientName);
            clienttxt = contactView.getText().toString();
            if (isTaxOpen) {
                rateAmtView.setVisibility(View.VISIBLE);
                if (!sourceActivity.equals("SaleDetailActivity") && !"SaleOrderDetail".equals(sourceActivity)) {
                    rateAmtView.setText(PrintUtil.getPrintKey("税额", paperWidth + "", billType) + ": " + taxAmt);
                } else {
                    rateAmtView.setText(PrintUtil.getPrintKey("折后税额", paperWidth + "", billType) + ": " + taxAmt);
                }

                printExtras.put("TaxAmt", rateAmtView.getText().toString());
            }
        } else if (sourceActivity.equals("SaleExchangeDetailActivity")) {
            TextView saleTypeView = findViewById(R.id.sale_type);
            // Exchange: the sale type text comes from BillTypeStr through getPrintKey; the total
            // becomes the money-formatted BusiAmt.
            saleTypeView.setText(PrintUtil.getPrintKey("销售类型", paperWidth + "", billType) + "：" + PrintUtil.getPrintKey(formData.getString("BillTypeStr"), paperWidth + "", billType));
            printExtras.put("SaleType", saleTypeView.getText().toString());
            contactView.setText((printMode.equals("1") ? "" : PrintUtil.getPrintKey("客户", paperWidth + "", billType) + ": ") + clientName);
            clienttxt = contactView.getText().toString();
            if (isTaxOpen) {
                rateAmtView.setVisibility(View.VISIBLE);
                rateAmtView.setText(PrintUtil.getPrintKey("税额", paperWidth + "", billType) + ": " + taxAmt);
                printExtras.put("TaxAmt", rateAmtView.getText().toString());
            }
            allAmt = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(formData, "BusiAmt"), MoneyDecimalDigits);
            allStrView.setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType) + ": " + allAmt);
        } else if (sourceActivity.equals("PurchasedOrderDetail")) {
            // Purchase order: supplier line and discounted tax.
            contactView.setText("供应商: " + clientName);
            clienttxt = contactView.getText().toString();
            if (isTaxOpen) {
                rateAmtView.setVisibility(View.VISIBLE);
                rateAmtView.setText("折后税额: " + taxAmt);
                printExtras.put("TaxAmt", rateAmtView.getText().toString());
            }
        }

        // The order amount and account texts are read back only for "9" and "10".
        String oderAmt = "", accountStr = "";
        if ("9".equals(billType) || "10".equals(billType)) {
            oderAmt = oderAmtView.getText().toString();
            accountStr = accountView.getText().toString();
        }

        if ("1".equals(billType)) {
            shouldPayView.setText(PrintUtil.getPrintKey("应收金额", paperWidth + "", billType) + ": " + shouldPayAmt);
            if ("1".equals(billType)) {
                deductAmt = deductView.getText().toString();
            }
        }

        // Warehouse text goes to printExtras except for "9" and "10".
        if (!"9".equals(billType) && !"10".equals(billType)) {
            printExtras.put("WarehouseName", warehouseView.getText());
        }
        printParams.put("RealPayAmt", realPayAmt.trim());
        shouldPayAmt = shouldPayView.getText().toString();
        footerView.setText(footer);
        printParams.put("Footer", footer);

        remarkView.setText(remark);
        printExtras.put("Remark", remark);
        printParams.put("BusiName", busiName.trim());
        printParams.put("BusiNo", busiNo.trim());
        printParams.put("BusiNoStr", busiNoStr.trim());
        printParams.put("BusiId", busiId.trim());
        printParams.put("BusiDate", busiDate.trim());
        printParams.put("AllCount", allCount.trim());
        printParams.put("AllAmt", allAmt.trim());
        printExtras.put("OtherFee", otherFee.trim());
        printParams.put("ShouldPayAmt", shouldPayAmt.trim());
        // printMode "1" sends the bare name; sources not matched above leave clienttxt "".
        printParams.put("ClientName", printMode.equals("1") ? clientName : clienttxt.trim());
        printParams.put("OperateUserName", operatorName.trim());
        printParams.put("DeductAmt", deductAmt.trim());
        printParams.put("OderAmt", oderAmt.trim());
        printParams.put("AccountName", accountStr);
        if (StringUtil.strToDouble(redPacket) > 0) {
            printExtras.put("RedPacket", redPacket.trim());
        }
        printParams.put("IsOpenTax", isTaxOpen);

    }

	/**
	 * 设置退货
	 */
	private void fillReturnPreview(String taxAmt, String comment, String warehousid, String warehousName,
			String operateUserName, String busiName, String pays, String debtorName, String busiId,
			String busiNo, String busiNoStr, String busiDate, String totalAmt, String otherFee,
			String payableAmt, String realReturnAmt, String distributionFee, String remark, int saleType,
			String relatedNo, String deductAmt, String orderAmt, String lfBatchCode, String totalLogic,
			String discountRate, String disAmt, String storeAmt, String posFee, String fractionAmt, String redAmt,
			String tradeNo, String tradeTime, JSONArray accountItems)
					throws JSONException {
		// Fills the sale return ("2") preview and payload, reading each value back from its view
		// after setting it.
		TextView tvHeader = (TextView) findViewById(R.id.header);
		TextView txt_BusiName = (TextView) (findViewById(R.id.busi_name));
		TextView txt_Contact = (TextView) findViewById(R.id.contact);
		TextView txt_BusiNo = (TextView) findViewById(R.id.busi_no);
		TextView txt_BusiDate = (TextView) findViewById(R.id.busi_date);
		TextView txt_AllCount = (TextView) findViewById(R.id.all_count);
		TextView txt_AllAmt = (TextView) findViewById(R.id.all_amt);
		TextView txt_TaxAmt = (TextView) findViewById(R.id.rate_amt);
		TextView txt_OtherFee = (TextView) findViewById(R.id.other_fee);
		TextView txt_ShouldPayAmt = (TextView) findViewById(R.id.should_pay_amt);
		TextView txt_Remark = (TextView) findViewById(R.id.remark);
		TextView txt_Footer = (TextView) findViewById(R.id.footer);
		TextView txt_DeductAmt = (TextView) findViewById(R.id.deductAmt);
		TextView txt_AccountName = (TextView) findViewById(R.id.account);
		TextView txt_OderAmt = (TextView) findViewById(R.id.oderAmt);
		TextView txt_Warehouse = (TextView) findViewById(R.id.warehouse);
		TextView txt_SendDate = (TextView) findViewById(R.id.send_date);
		TextView txt_SendLink = (TextView) findViewById(R.id.send_link);
		TextView txt_TradeNo = (TextView) findViewById(R.id.trade_no);
		TextView txt_TradeTime = (TextView) findViewById(R.id.trade_time);
		TextView txt_SendTel = (TextView) findViewById(R.id.send_tel);
		TextView txt_SendAddress = (TextView) findViewById(R.id.send_address);
		TextView txt_LfName = (TextView) findViewById(R.id.logistics_company);
		TextView txt_LfBusiNo = (TextView) findViewById(R.id.logistics_busi_no);
		TextView oddamt_tx = (TextView) findViewById(R.id.tv_odd);
		// The trade lines here use the "流水号" and "交易日期" labels rather than the receive labels used
		// elsewhere.
		if (StringUtil.isStringNotEmpty(tradeNo)) {
			txt_TradeNo.setVisibility(View.VISIBLE);
			txt_TradeNo.setText("流水号：" + tradeNo);
			printParams.put("TradeNo", txt_TradeNo.getText().toString().trim());
		}
		if (StringUtil.isStringNotEmpty(tradeTime)) {
			txt_TradeTime.setVisibility(View.VISIBLE);
			txt_TradeTime.setText("交易日期：" + tradeTime);
			printParams.put("TradeTime", txt_TradeTime.getText().toString().trim());
		}
		if (StringUtil.isStringEmpty(header)) {
			tvHeader.setVisibility(View.GONE);
		} else {
			tvHeader.setVisibility(View.VISIBLE);
			tvHeader.setText(header);
			printParams.put("Header", header);
		}
		txt_BusiName.setText(busiName);
		txt_BusiNo.setText(busiNo);
		String strBusiNo = txt_BusiNo.getText().toString();
		txt_BusiDate.setText(busiDate);
		String strBusiDate = txt_BusiDate.getText().toString();
		txt_AllCount.setText("" + StringUtil.formatCount(totalCount, UserLoginInfo.getInstances().getCountDecimalDigits()));
		String allcount = txt_AllCount.getText().toString();
		txt_AllAmt.setText("" + totalAmt);
		String allAmt = txt_AllAmt.getText().toString();

		txt_OtherFee.setText(PrintUtil.getPrintKey("其他费用", "" + paperWidth, billType) + ": " + otherFee);
		String OtherFee = txt_OtherFee.getText().toString();

		txt_ShouldPayAmt.setText(PrintUtil.getPrintKey("总计金额", "" + paperWidth, billType) + ": " + payableAmt);

		// Rounding text is always set here; when non-empty it goes to both printExtras and
		// printParams.
		oddamt_tx.setText(PrintUtil.getPrintKey("抹零", "" + paperWidth, billType) + "：" + fractionAmt);
		if (StringUtil.isStringNotEmpty(fractionAmt)) {
			printExtras.put("FractionAmt", fractionAmt);
			printParams.put("FractionAmt", oddamt_tx.getText());
		}
		String realPayamt = "";
		TextView txt_Real_Pay_Amt = (TextView) findViewById(R.id.real_pay_amt);
		// With several accounts the single account block is hidden and each account shows its
		// refund amount.
		if (null != accountItems && accountItems.length() != 0) {
			findViewById(R.id.ll_one_account).setVisibility(View.GONE);
			LinearLayout lldmutiArea = ((LinearLayout) findViewById(R.id.ll_muti_account_area));
			LayoutInflater inflater = BaseActivity.baseAct.getLayoutInflater();
			JSONArray array = new JSONArray();
			int len = accountItems.length();
			for (int i = 0; i < len; i++) {
				JSONObject object = new JSONObject();
				JSONObject item = accountItems.getJSONObject(i);
				String accountName = PrintUtil.getPrintKey("结算方式", "" + paperWidth, billType) + ": "
						+ item.getString("AccountName");
				String amt = PrintUtil.getPrintKey("实退金额", "" + paperWidth, billType) + ": "
						+ StringUtil.parseMoneySplitEdit(item.getString("AccountAmt"), BaseActivity.MoneyDecimalDigits);
				object.put("AccountName", accountName);
				object.put("AccountAmt", amt);
				array.put(object);
				// Same 58 mm two-view and wide one-view account rows as the other fillers.
				if (58 == paperWidth) {
					View view = inflater.inflate(R.layout.account_item_58, null);
					TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
					tvTitle.setText(accountName);
					lldmutiArea.addView(view);
					View view1 = inflater.inflate(R.layout.account_item_58, null);
					TextView tvTitle1 = (TextView) view1.findViewById(R.id.tv_title);
					tvTitle1.setText(amt);
					lldmutiArea.addView(view1);
				} else {
					View view = inflater.inflate(R.layout.account_item_80, null);
					TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
					tvTitle.setText(accountName);
					TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
					tvContent.setText(amt);
					lldmutiArea.addView(view);
				}
			}
			// The total refund line becomes RealPayAmt in the several-accounts case.
			TextView tvTotalAmt = (TextView) findViewById(R.id.tv_total_amt);
			tvTotalAmt.setText(PrintUtil.getPrintKey("合计实退", "" + paperWidth, billType) + ": " + realReturnAmt);
			realPayamt = tvTotalAmt.getText().toString();
			printExtras.put("AccountList", array);
		} else {
			TextView txt_oderAmt = (TextView) findViewById(R.id.account);
			txt_Real_Pay_Amt.setText(PrintUtil.getPrintKey("实退金额", "" + paperWidth, billType) + ": " + realReturnAmt);
			realPayamt = txt_Real_Pay_Amt.getText().toString();
			txt_oderAmt.setText(PrintUtil.getPrintKey("结算方式", "" + paperWidth, billType) + ": " + pays);
			printExtras.put("AccountName", txt_oderAmt.getText().toString().trim());

		}
		((TextView) findViewById(R.id.operate_user))
				.setText(PrintUtil.getPrintKey("经手人", "" + paperWidth, billType) + ": " + operateUserName);
		txt_TaxAmt.setVisibility(View.GONE);

		TextView tvSaleType = (TextView) findViewById(R.id.sale_type);
		// saleType 1 prints wholesale, any other value retail.
		if (1 != saleType) {
			tvSaleType.setText(PrintUtil.getPrintKey("销售类型", "" + paperWidth, billType) + "："
					+ PrintUtil.getPrintKey("零售", "" + paperWidth, billType));
		} else {
			tvSaleType.setText(PrintUtil.getPrintKey("销售类型", "" + paperWidth, billType) + "："
					+ PrintUtil.getPrintKey("批发", "" + paperWidth, billType));
		}
		printExtras.put("SaleType", tvSaleType.getText().toString());
		txt_Contact.setText((printMode.equals("1") ? "" : PrintUtil.getPrintKey("客户", "" + paperWidth, billType) + ": ")
				+ debtorName);
		String tempContact = txt_Contact.getText().toString();
		if (isTaxOpen) {
			txt_TaxAmt.setVisibility(View.VISIBLE);
			// "折后税额" is used for sale and sale order sources, "税额" for the others.
			if (sourceActivity.equals("SaleDetailActivity") || "SaleOrderDetail".equals(sourceActivity)) {
				txt_TaxAmt.setText(PrintUtil.getPrintKey("折后税额", "" + paperWidth, billType) + ": " + taxAmt);
			} else {
				txt_TaxAmt.setText(PrintUtil.getPrintKey("税额", "" + paperWidth, billType) + ": " + taxAmt);
			}
			printExtras.put("TaxAmt", txt_TaxAmt.getText().toString());
		}

		String oderAmt = "";
		String AccountName = "";
		if ("9".equals(billType) || "10".equals(billType)) {
			oderAmt = txt_OderAmt.getText().toString();
			AccountName = txt_AccountName.getText().toString();
		}
		// The total is relabelled "应退金额" (refund due).
		txt_ShouldPayAmt.setText(PrintUtil.getPrintKey("应退金额", "" + paperWidth, billType) + ": " + payableAmt);
		String shouldPayAmt = txt_ShouldPayAmt.getText().toString();

		TextView tv_RelatedBillNo = (TextView) findViewById(R.id.related_no);
		// An empty original number clears the view text, which applyPrintSettings reads to hide
		// the row.
		if (StringUtil.isStringNotEmpty(relatedNo)) {
			tv_RelatedBillNo.setText(PrintUtil.getPrintKey("关联单号", "" + paperWidth, billType) + "：" + relatedNo);
		} else {
			tv_RelatedBillNo.setText("");
		}
		// The warehouse line is labelled "入库仓库" (inbound).
		txt_Warehouse.setText(PrintUtil.getPrintKey("入库仓库", "" + paperWidth, billType) + "："
				+ BusiUtil.getNowVersionStr(warehousName, warehousid));
		printExtras.put("RelatedNo", tv_RelatedBillNo.getText().toString());
		printExtras.put("WarehouseName", txt_Warehouse.getText());

		printParams.put("RealPayAmt", realPayamt.trim());
		String temShouldPay = shouldPayAmt;
		txt_Footer.setText(footer);
		printParams.put("Footer", footer);

		// 备注
		txt_Remark.setText(remark);
		printExtras.put("Remark", remark);

		printParams.put("BusiName", busiName.trim());
		printParams.put("BusiNo", strBusiNo.trim());
		printParams.put("BusiNoStr", busiNoStr.trim());
		printParams.put("BusiId", busiId.trim());
		printParams.put("BusiDate", strBusiDate.trim());
		printParams.put("AllCount", allcount.trim());
		printParams.put("AllAmt", allAmt.trim());
		printExtras.put("OtherFee", OtherFee.trim());
		printParams.put("ShouldPayAmt", temShouldPay.trim());
		printParams.put("ClientName", printMode.equals("1") ? debtorName : tempContact.trim());
		printParams.put("OperateUserName", operateUserName.trim());
		printParams.put("DeductAmt", "".trim());
		printParams.put("OderAmt", oderAmt.trim());
		printParams.put("AccountName", AccountName);
		if (StringUtil.strToDouble(redAmt) > 0) {
			printExtras.put("RedPacket", redAmt.trim());
		}
		printParams.put("IsOpenTax", isTaxOpen);
		// Same stored-balance rule as fillPreview.
		if (formData.has("AccountId")) {
			printParams.put("AccountId", formData.getString("AccountId"));
		}
		if (formData.has("TotalStoreAmt")) {
			printParams.put("TotalStoreAmt", formData.getString("TotalStoreAmt"));
		}
		boolean isStoreAmt = formData.has("AccountId")
				&& formData.getString("AccountId").indexOf("11111111-1111-1111-1111-111111111111") > -1;
		if (isStoreAmt) {
			((TextView) findViewById(R.id.allStore))
					.setText("储值余额："
							+ StringUtil.parseMoneyEdit(printParams.getString("TotalStoreAmt"), BaseActivity.MoneyDecimalDigits));
			findViewById(R.id.allStore).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置收款
	 */
	private void fillReceiptView(String taxAmt, String operateUserName, String busiName, String pays,
			String supplierName, String busiId, String busiNo, String busiNoStr, String busiDate, String totalAmt,
			String otherFee, String payableAmt, String remark, String depositAmt, String redAmt,
			String tradeNo, String tradeTime, JSONArray accountItems, String depositableAmt) throws JSONException {
		// Fills the purchase order ("10") preview and payload.
		TextView txt_Header = (TextView) findViewById(R.id.header);
		TextView txt_BusiName = (TextView) (findViewById(R.id.busi_name));
		TextView txt_Contact = (TextView) findViewById(R.id.contact);
		TextView txt_BusiNo = (TextView) findViewById(R.id.busi_no);
		TextView txt_BusiDate = (TextView) findViewById(R.id.busi_date);
		TextView txt_AllCount = (TextView) findViewById(R.id.all_count);
		TextView txt_AllAmt = (TextView) findViewById(R.id.all_amt);
		TextView txt_TaxAmt = (TextView) findViewById(R.id.rate_amt);
		TextView txt_OtherFee = (TextView) findViewById(R.id.other_fee);
		TextView txt_ShouldPayAmt = (TextView) findViewById(R.id.should_pay_amt);
		TextView txt_Remark = (TextView) findViewById(R.id.remark);
		TextView txt_Footer = (TextView) findViewById(R.id.footer);
		TextView txt_AccountName = (TextView) findViewById(R.id.account);
		TextView txt_OderAmt = (TextView) findViewById(R.id.oderAmt);
		TextView txt_TradeNo = (TextView) findViewById(R.id.trade_no);
		TextView txt_TradeTime = (TextView) findViewById(R.id.trade_time);

		// Trade rows appear only when their values are non-empty.
		if (StringUtil.isStringNotEmpty(tradeNo)) {
			txt_TradeNo.setVisibility(View.VISIBLE);
			txt_TradeNo.setText("收款流水号：" + tradeNo);
			printParams.put("TradeNo", txt_TradeNo.getText().toString());
		}
		if (StringUtil.isStringNotEmpty(tradeTime)) {
			txt_TradeTime.setVisibility(View.VISIBLE);
			txt_TradeTime.setText("收款时间：" + tradeTime);
			printParams.put("TradeTime", txt_TradeTime.getText().toString());
		}

		if (StringUtil.isStringEmpty(header)) {
			txt_Header.setVisibility(View.GONE);
		} else {
			txt_Header.setVisibility(View.VISIBLE);
			txt_Header.setText(header);
			printParams.put("Header", header);
		}

		txt_BusiName.setText(busiName);
		txt_BusiNo.setText(busiNo);
		String strBusiNo = txt_BusiNo.getText().toString();
		txt_BusiDate.setText(busiDate);
		String strBusiDate = txt_BusiDate.getText().toString();
		txt_AllCount.setText("" + StringUtil.formatCount(totalCount, UserLoginInfo.getInstances().getCountDecimalDigits()));
		String allcount = txt_AllCount.getText().toString();
		txt_AllAmt.setText("" + totalAmt);
		String allAmt = txt_AllAmt.getText().toString();
		txt_OtherFee.setText(PrintUtil.getPrintKey("其他费用", "" + paperWidth, billType) + ": " + otherFee);
		String OtherFee = txt_OtherFee.getText().toString();

		String realPayAmt = "";
		// Deposit rows need a non-empty deposit and a non-zero Deposit in formData.
		if (StringUtil.isStringNotEmpty(depositAmt)
				&& StringUtil.strToDouble(BusiUtil.getValue(formData, "Deposit")).doubleValue() != 0.0) {
			if (null != accountItems && accountItems.length() != 0) {
				findViewById(R.id.ll_muti_account).setVisibility(View.VISIBLE);
				findViewById(R.id.ll_one_account).setVisibility(View.GONE);
				LinearLayout lldmutiArea = ((LinearLayout) findViewById(R.id.ll_muti_account_area));
				LayoutInflater inflater = BaseActivity.baseAct.getLayoutInflater();
				JSONArray array = new JSONArray();
				int len = accountItems.length();
				for (int i = 0; i < len; i++) {
					JSONObject object = new JSONObject();
					JSONObject item = accountItems.getJSONObject(i);
					String accountName = PrintUtil.getPrintKey("结算方式", "" + paperWidth, billType) + ": "
							+ item.getString("AccountName");
					String amt = PrintUtil.getPrintKey("订金", "" + paperWidth, billType) + ": "
							+ StringUtil.parseMoneySplitEdit(item.getString("AccountAmt"), BaseActivity.MoneyDecimalDigits);
					object.put("AccountName", accountName);
					object.put("AccountAmt", amt);
					array.put(object);
					if (58 == paperWidth) {
						View view = inflater.inflate(R.layout.account_item_58, null);
						TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
						tvTitle.setText(accountName);
						lldmutiArea.addView(view);
						View view1 = inflater.inflate(R.layout.account_item_58, null);
						TextView tvTitle1 = (TextView) view1.findViewById(R.id.tv_title);
						tvTitle1.setText(amt);
						lldmutiArea.addView(view1);
					} else {
						View view = inflater.inflate(R.layout.account_item_80, null);
						TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
						tvTitle.setText(accountName);
						TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
						tvContent.setText(amt);
						lldmutiArea.addView(view);
					}
				}
				TextView tvTotalAmt = (TextView) findViewById(R.id.tv_total_amt);
				tvTotalAmt.setText(PrintUtil.getPrintKey("合计订金", "" + paperWidth, billType) + ": " + depositAmt);
				realPayAmt = tvTotalAmt.getText().toString();
				// AccountList goes straight into printParams here, not printExtras, and the total
				// deposit text becomes RealPayAmt.
				printParams.put("AccountList", array);
			} else {
				// A single account shows ll_one_account on wide paper and two separate lines on 58
				// mm paper.
				if (58 != paperWidth) {
					findViewById(R.id.ll_one_account).setVisibility(View.VISIBLE);
				} else {
					txt_OderAmt.setVisibility(View.VISIBLE);
					txt_AccountName.setVisibility(View.VISIBLE);
				}
				txt_AccountName.setText(PrintUtil.getPrintKey("结算方式", "" + paperWidth, billType) + "：" + pays);
				txt_OderAmt.setText(PrintUtil.getPrintKey("订金", "" + paperWidth, billType) + "：" + depositAmt);
			}
		} else {
			// Without a deposit the account rows are hidden in the same per-width way.
			if (58 != paperWidth) {
				findViewById(R.id.ll_one_account).setVisibility(View.GONE);
			} else {
				txt_OderAmt.setVisibility(View.GONE);
				txt_AccountName.setVisibility(View.GONE);
			}
		}

		// The total is labelled "应付金额" (payable).
		txt_ShouldPayAmt
				.setText(PrintUtil.getPrintKey("应付金额", "" + paperWidth, billType) + ": " + payableAmt);

		String shouldPayAmt = txt_ShouldPayAmt.getText().toString();

		TextView txt_RealPayAmt = (TextView) findViewById(R.id.real_pay_amt);

		((TextView) findViewById(R.id.operate_user))
				.setText(PrintUtil.getPrintKey("经手人", "" + paperWidth, billType) + ": " + operateUserName);

		TextView txt_DiscountAmt = (TextView) findViewById(R.id.discount_rate);
		txt_DiscountAmt.setVisibility(View.VISIBLE);
		// DiscountType 0 or absent prints the rate with "%"; other values print the
		// money-formatted DisAmt.
		int type = formData.has(SaleModifyDataAdapter.PARAM_DiscountType)
				? formData.getInt(SaleModifyDataAdapter.PARAM_DiscountType) : 0;
		if (type == 0) {
			txt_DiscountAmt
					.setText(PrintUtil.getPrintKey("折扣率", "" + paperWidth, billType) + ": "
							+ BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_DiscountRate) + "%");
		} else {
			txt_DiscountAmt
					.setText(PrintUtil.getPrintKey("折扣额", "" + paperWidth, billType) + ": "
							+ StringUtil.parseMoneySplitEdit(BusiUtil.getValue(formData, SaleModifyDataAdapter.PARAM_DisAmt),
									BaseActivity.MoneyDecimalDigits));
		}

		String discountRate = txt_DiscountAmt.getText().toString();
		printExtras.put("DiscountRate", discountRate.trim());

		txt_TaxAmt.setVisibility(View.GONE);
		// Purchase orders always label the party as supplier.
		txt_Contact.setText("供应商" + ": " + supplierName);
		String tempContact = txt_Contact.getText().toString();
		if (isTaxOpen) {
			txt_TaxAmt.setVisibility(View.VISIBLE);
			txt_TaxAmt.setText("折后税额" + ": " + taxAmt);
			printExtras.put("TaxAmt", txt_TaxAmt.getText().toString());
		}
		// The order amount and account texts are read back whether or not their rows are visible.
		String payAmt = txt_OderAmt.getText().toString();
		String AccountName = txt_AccountName.getText().toString();
		// RealPayAmt stays "" unless several accounts were listed.
		printParams.put("RealPayAmt", realPayAmt.trim());

		String temShouldPay = shouldPayAmt;
		txt_Footer.setText(footer);
		printParams.put("Footer", footer);

		// 备注
		txt_Remark.setText(remark);
		printExtras.put("Remark", remark);

		printParams.put("BusiName", busiName.trim());
		printParams.put("BusiNo", strBusiNo.trim());
		printParams.put("BusiNoStr", busiNoStr.trim());
		printParams.put("BusiId", busiId.trim());
		printParams.put("BusiDate", strBusiDate.trim());
		printParams.put("AllCount", allcount.trim());
		printParams.put("AllAmt", allAmt.trim());
		printExtras.put("OtherFee", OtherFee.trim());
		printParams.put("ShouldPayAmt", temShouldPay.trim());
		printParams.put("ClientName", printMode.equals("1") ? supplierName : tempContact.trim());
		printParams.put("OperateUserName", operateUserName.trim());
		printParams.put("DeductAmt", "".trim());
		printParams.put("OderAmt", payAmt.trim());
		printParams.put("AccountName", AccountName);
		if (StringUtil.strToDouble(redAmt) > 0) {
			printExtras.put("RedPacket", redAmt.trim());
		}
		printParams.put("IsOpenTax", isTaxOpen);
	}

	/**
	 * Fills the sale order ("9") preview and payload. Deposit accounts depend both on the bill's
	 * Deposit and on Field5 read directly from busiData.
	 */
	private void fillSalePreview(String taxAmt,String operatorName, String title,String account,
			String clientName, String busiId,String busiNo,String busiNoStr,
			String writeDate, String allAmtStr,String otherMoney,String total,
			String remark,int SaleType,String depositAmt,String sendDate,String sendLink,
			String sendTel, String sendAddress,String round,String redPacket,
			String TradeNo,String TradeTime,JSONArray accounts,String RefundTime,String RefundNo) throws JSONException {
		TextView tvHeader = (TextView) findViewById(R.id.header);
		TextView tvBusiName = (TextView) findViewById(R.id.busi_name);
		TextView tvClient = (TextView) findViewById(R.id.contact);
		TextView tvBusiNo = (TextView) findViewById(R.id.busi_no);
		TextView tvWriteDate = (TextView) findViewById(R.id.busi_date);
		TextView tvTotalCount = (TextView) findViewById(R.id.all_count);
		TextView tvTotalAmount = (TextView) findViewById(R.id.all_amt);
		TextView tvRateAmount = (TextView) findViewById(R.id.rate_amt);
		TextView tvOtherFee = (TextView) findViewById(R.id.other_fee);
		TextView tvShouldAmount = (TextView) findViewById(R.id.should_pay_amt);
		TextView tvRemark = (TextView) findViewById(R.id.remark);
		TextView tvFooter = (TextView) findViewById(R.id.footer);
		TextView tvAccount = (TextView) findViewById(R.id.account);
		TextView tvOdder = (TextView) findViewById(R.id.oderAmt);
		
		TextView tv_sendDate = (TextView) findViewById(R.id.send_date);
		TextView tv_sendLink =(TextView) findViewById(R.id.send_link);
		
		TextView tv_tradeNo =(TextView) findViewById(R.id.trade_no);
		TextView tv_tradeTime =(TextView) findViewById(R.id.trade_time);

		TextView tv_refundNo =(TextView) findViewById(R.id.refund_no);
		TextView tv_refundTime =(TextView) findViewById(R.id.refund_time);
		
		TextView tv_sendTel =(TextView) findViewById(R.id.send_tel);
		TextView tv_sendAddress =(TextView) findViewById(R.id.send_address);

		TextView tv_od=findViewById(R.id.tv_odd);
		
		// Trade and refund rows appear only when their values are non-empty.
		if(StringUtil.isStringNotEmpty(TradeNo)) {
			tv_tradeNo.setVisibility(View.VISIBLE);
			tv_tradeNo.setText("收款流水号："+TradeNo);
			printParams.put("TradeNo", tv_tradeNo.getText().toString());
		}
		if(StringUtil.isStringNotEmpty(TradeTime)) {
			tv_tradeTime.setVisibility(View.VISIBLE);
			tv_tradeTime.setText("收款时间："+TradeTime);
			printParams.put("TradeTime", tv_tradeTime.getText().toString());
		}
		if(StringUtil.isStringNotEmpty(RefundTime)) {
			tv_refundTime.setVisibility(View.VISIBLE);
			tv_refundTime.setText("退款时间："+RefundTime);
			printParams.put("RefundTime", tv_refundTime.getText().toString());
		}
		if(StringUtil.isStringNotEmpty(RefundNo)) {
			tv_refundNo.setVisibility(View.VISIBLE);
			tv_refundNo.setText("退款流水号："+RefundNo);
			printParams.put("RefundNo", tv_refundNo.getText().toString());
		}

		
		if(StringUtil.isStringEmpty(header)){
			tvHeader.setVisibility(View.GONE);
		}else{
			tvHeader.setVisibility(View.VISIBLE);
			tvHeader.setText(header);
			printParams.put("Header",header);
		}
		tvBusiName.setText(title);
		tvBusiNo.setText(busiNo);
		String BusiNoN = tvBusiNo.getText().toString();
		
		tvWriteDate.setText(writeDate);
		String WriteDateN = tvWriteDate.getText().toString();
		
		tvTotalCount.setText(""+ StringUtil.formatCount(totalCount,UserLoginInfo.getInstances().getCountDecimalDigits()));
		String tatolCountN = tvTotalCount.getText().toString();
		
		tvTotalAmount.setText(""+ allAmtStr);
		String totalChartN = tvTotalAmount.getText().toString();
		
		tvOtherFee.setText(PrintUtil.getPrintKey("其他费用", paperWidth+"",billType)+": "+ otherMoney);
		String OtherFeeN = tvOtherFee.getText().toString();

		//送货日期、地址、联系人、电话
		if(StringUtil.isStringNotEmpty(sendAddress)||StringUtil.isStringNotEmpty(sendDate)||StringUtil.isStringNotEmpty(sendLink)||StringUtil.isStringNotEmpty(sendTel)){
			// Same delivery rule as the other fillers; the rounding value arrives in round.
			tv_sendDate.setText(PrintUtil.getPrintKey("送货日期", paperWidth+"",billType)+"："+ StringUtil.replaceNullStr(sendDate));
			tv_sendAddress.setText((printMode.equals("1")?"":PrintUtil.getPrintKey("送货地址", paperWidth+"",billType)+":")+ StringUtil.replaceNullStr(sendAddress));
			tv_sendLink.setText((printMode.equals("1")?"":PrintUtil.getPrintKey("客户联系人", paperWidth+"",billType)+":")+ StringUtil.replaceNullStr(sendLink));
			tv_sendTel.setText((printMode.equals("1")?"":PrintUtil.getPrintKey("联系电话", paperWidth+"",billType)+":")+ StringUtil.replaceNullStr(sendTel));
			printExtras.put("SendDate",sendDate);
			printExtras.put("SendLink",sendLink);
			printExtras.put("SendTel",sendTel);
			printExtras.put("SendAddress",sendAddress);
		}else{
			tv_sendAddress.setVisibility(View.GONE);
			tv_sendDate.setVisibility(View.GONE);
			tv_sendLink.setVisibility(View.GONE);
			tv_sendTel.setVisibility(View.GONE);
		}
		// On 808 paper the rounding view keeps its layout text.
		if (paperWidth != 808){
			tv_od.setText(PrintUtil.getPrintKey("抹零", paperWidth+"",billType)+"："+round);
		}
		// FractionAmt is stored only when non-empty, which applyPrintSettings uses to show the
		// row.
		if(StringUtil.isStringNotEmpty(round)){
			printExtras.put("FractionAmt", round);
		}
		String tradeStr = "";
		// Deposit accounts print only with a non-empty deposit, a non-zero Deposit and Field5 "1".
		if(StringUtil.isStringNotEmpty(depositAmt)
				&&StringUtil.strToDouble(BusiUtil.getValue(formData,"Deposit"))!=0
				&&"1".equals(BusiUtil.getValue(busiData, "Field5"))){
			// Several accounts give one entry each plus a "合计订金" total, and AccountList goes to
			// printExtras.
			if (accounts != null&&accounts.length()!=0) {
				LinearLayout ll_accounts = (LinearLayout)findViewById(R.id.ll_muti_account_area);
				LayoutInflater lf = BaseActivity.baseAct.getLayoutInflater();
				JSONArray accountlist = new JSONArray();
				for (int i=0,count=accounts.length();i<count;i++) {
					JSONObject saleaccount = new JSONObject();
					JSONObject account_json = accounts.getJSONObject(i);
					String accountName = PrintUtil.getPrintKey("结算方式", paperWidth+"",billType)+": "+account_json.getString("AccountName");
					String accountAmt = PrintUtil.getPrintKey("订金", paperWidth+"",billType)+": "+ StringUtil.parseMoneySplitEdit(account_json.getString("AccountAmt"),
							BaseActivity.MoneyDecimalDigits);
					saleaccount.put("AccountName", accountName);
					saleaccount.put("AccountAmt", accountAmt);
					accountlist.put(saleaccount);
					//按纸宽选择布局
					if(58==paperWidth) {
						View account_items1 = lf.inflate(R.layout.account_item_58, null);
						TextView account_item_tv_title1 = account_items1.findViewById(R.id.tv_title);
						account_item_tv_title1.setText(accountName);
						ll_accounts.addView(account_items1);
						View accounts_items2 = lf.inflate(R.layout.account_item_58, null);
						TextView account_item_tv_title2 = accounts_items2.findViewById(R.id.tv_title);
						account_item_tv_title2.setText(accountAmt);
						ll_accounts.addView(accounts_items2);
					}else {
						View accounts_item = lf.inflate(R.layout.account_item_80, null);
						TextView account_item_tv_titile = accounts_item.findViewById(R.id.tv_title);
						TextView account_item_tv_content = accounts_item.findViewById(R.id.tv_content);
						account_item_tv_titile.setText(accountName);
						account_item_tv_content.setText(accountAmt);
						ll_accounts.addView(accounts_item);
					}
				}
				TextView tv_total_amt = (TextView)findViewById(R.id.tv_total_amt);
				tv_total_amt.setText(PrintUtil.getPrintKey("合计订金", paperWidth+"",billType)+": "+depositAmt);
				tradeStr = tv_total_amt.getText().toString().trim();
				printExtras.put("AccountList", accountlist);
			}else {
				// A single account shows the account and deposit lines side by side.
				tvOdder.setVisibility(View.VISIBLE);
				tvAccount.setVisibility(View.VISIBLE);
				tvAccount.setText(PrintUtil.getPrintKey("结算方式", paperWidth+"",billType)+"："+ account);
				tvOdder.setText(PrintUtil.getPrintKey("订金", paperWidth+"",billType)+"：" + depositAmt);
			}
			
		}else{
			// Without Field5 the account row is hidden, but a non-zero deposit still shows one
			// line, labelled "合计订金" when several accounts exist.
			tvAccount.setVisibility(View.GONE);
			if(StringUtil.isStringNotEmpty(depositAmt)
					&&StringUtil.strToDouble(BusiUtil.getValue(formData,"Deposit"))!=0){
				tvOdder.setVisibility(View.VISIBLE);
				if (accounts != null&&accounts.length()!=0) {
					tvOdder.setText(PrintUtil.getPrintKey("合计订金", paperWidth+"",billType)+"：" + depositAmt);
				}else {
					tvOdder.setText(PrintUtil.getPrintKey("订金", paperWidth+"",billType)+"：" + depositAmt);
				}
			}
		}
		
		tvShouldAmount.setText(PrintUtil.getPrintKey("总计金额", paperWidth+"",billType)+": " + total);
		
		TextView tvOperateUser = (TextView)findViewById(R.id.operate_user);
		tvOperateUser.setText(PrintUtil.getPrintKey("经手人", paperWidth+"",billType)+": " + operatorName);
		
		TextView tvDiscountRate = (TextView)findViewById(R.id.discount_rate);
		tvDiscountRate.setVisibility(View.VISIBLE);
		
		// DiscountType 0 or absent prints the rate with "%"; other values print the
		// money-formatted DisAmt.
		int discountType=formData.has(SaleModifyDataAdapter.PARAM_DiscountType)? formData.getInt(SaleModifyDataAdapter.PARAM_DiscountType):0 ;
		if(discountType==0){
			tvDiscountRate.setText(PrintUtil.getPrintKey("折扣率", paperWidth+"",billType)+": " + BusiUtil.getValue(formData,SaleModifyDataAdapter.PARAM_DiscountRate)+"%");
		}else{
			tvDiscountRate.setText(PrintUtil.getPrintKey("折扣额", paperWidth+"",billType)+": " + StringUtil.parseMoneySplitEdit( BusiUtil.getValue(formData,SaleModifyDataAdapter.PARAM_DisAmt),
			BaseActivity.MoneyDecimalDigits));
		}
		String discountRateN = tvDiscountRate.getText().toString();
		printExtras.put("DiscountRate", discountRateN.trim());
		tvRateAmount.setVisibility(View.GONE);
		
		TextView tvSaleType=(TextView)findViewById(R.id.sale_type);
		// SaleType 1 prints wholesale, any other value retail.
		if(SaleType!=1){
			tvSaleType.setText(PrintUtil.getPrintKey("销售类型", paperWidth+"",billType)+"："+PrintUtil.getPrintKey("零售", paperWidth+"",billType));
		}else{
			tvSaleType.setText(PrintUtil.getPrintKey("销售类型", paperWidth+"",billType)+"："+PrintUtil.getPrintKey("批发", paperWidth+"",billType));
		}
		printExtras.put("SaleType",tvSaleType.getText().toString());
		
		tvClient.setText((printMode.equals("1")?"":PrintUtil.getPrintKey("客户", paperWidth+"",billType)+": ")+ clientName);
		String clientN = tvClient.getText().toString();
		
		if (isTaxOpen){
			tvRateAmount.setVisibility(View.VISIBLE);
			tvRateAmount.setText(PrintUtil.getPrintKey("折后税额", paperWidth+"",billType)+": "+taxAmt);
			printExtras.put("TaxAmt", tvRateAmount.getText().toString());
		}
		
		String tvOderN = tvOdder.getText().toString();
		String tvAccountN=tvAccount.getText().toString();
		// tradeStr is set only in the several-accounts case, so RealPayAmt is otherwise "".
		printParams.put("RealPayAmt", tradeStr.trim());
		String tvShouldAmountN = tvShouldAmount.getText().toString();
		tvFooter.setText(footer);
		printParams.put("Footer", footer);
		tvRemark.setText(remark);
		printExtras.put("Remark", remark);
		printParams.put("BusiName", title.trim());
		printParams.put("BusiNo", BusiNoN.trim());
		printParams.put("BusiNoStr", busiNoStr.trim());
		printParams.put("BusiId", busiId.trim());
		printParams.put("BusiDate", WriteDateN.trim());
		printParams.put("AllCount", tatolCountN.trim());
		printParams.put("AllAmt", totalChartN.trim());
		printExtras.put("OtherFee", OtherFeeN.trim());
		printParams.put("ShouldPayAmt", tvShouldAmountN.trim());
		printParams.put("ClientName", printMode.equals("1")?clientName:clientN.trim());
		printParams.put("OperateUserName", operatorName.trim());
		printParams.put("DeductAmt", "".trim());
		printParams.put("OderAmt", tvOderN.trim());
		printParams.put("AccountName", tvAccountN);
		
		if(StringUtil.strToDouble(redPacket)>0){
			printExtras.put("RedPacket", redPacket.trim());
		}
		
		printParams.put("IsOpenTax", isTaxOpen);
		
		if(formData.has("AccountId")){
			printParams.put("AccountId", formData.getString("AccountId"));
		}
		
		if(formData.has("TotalStoreAmt")){
			printParams.put("TotalStoreAmt", formData.getString("TotalStoreAmt"));
		}
		
		// Same stored-balance rule as fillPreview.
		boolean isShowTotalStoreAmt = formData.has("AccountId")&&formData.getString("AccountId").indexOf("11111111-1111-1111-1111-111111111111")>-1;
		if (isShowTotalStoreAmt) {
			((TextView)findViewById(R.id.allStore)).setText("储值余额："+StringUtil.parseMoneyEdit(printParams.getString("TotalStoreAmt"),
					BaseActivity.MoneyDecimalDigits));
			findViewById(R.id.allStore).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the purchase ("3") preview and payload. The warehouse line uses
	 * getNowVersionStr(warehouseId, title), which by the call in showFormData is branch then
	 * warehouse.
	 */
	private void fillPurchasePreview(String taxAmt, String title, String warehouseId, String operatorName,
			String titleStr, String account, String clientName, String busiId,String busiNo,String busiNoStr,
			String writeDate, String allAmtStr,String otherMoney,String total,
			String realPayAmt,String remark,String deductAmt, String round,JSONArray accounts,String extraValue) throws JSONException {
		// Views are looked up once; the header row follows the same empty-header rule as the other
		// fillers.
		TextView tvHeader = (TextView) findViewById(R.id.header);
		TextView tvBusiName = (TextView) findViewById(R.id.busi_name);
		TextView tvClient = (TextView) findViewById(R.id.contact);
		TextView tvBusiNo = (TextView) findViewById(R.id.busi_no);
		TextView tvWriteDate = (TextView) findViewById(R.id.busi_date);
		TextView tvTotalCount = (TextView) findViewById(R.id.all_count);
		TextView tvTotalAmount = (TextView) findViewById(R.id.all_amt);
		TextView tvRateAmount = (TextView) findViewById(R.id.rate_amt);
		TextView tvOtherFee = (TextView) findViewById(R.id.other_fee);
		TextView tvShouldAmount = (TextView) findViewById(R.id.should_pay_amt);
		TextView tvRemark = (TextView) findViewById(R.id.remark);
		TextView tvFooter = (TextView) findViewById(R.id.footer);
		
		TextView tvDeductAmt = (TextView) findViewById(R.id.deductAmt);
		TextView tvWarehouse=(TextView)findViewById(R.id.warehouse);

		if(StringUtil.isStringEmpty(header)){
			tvHeader.setVisibility(View.GONE);
		}else{
			tvHeader.setVisibility(View.VISIBLE);
			tvHeader.setText(header);
			printParams.put("Header",header);
		}
		tvBusiName.setText(titleStr);
		tvBusiNo.setText(busiNo);
		String BusiNoN = tvBusiNo.getText().toString();
		
		tvWriteDate.setText(writeDate);
		String WriteDateN = tvWriteDate.getText().toString();
		
		tvTotalCount.setText(""+ StringUtil.formatCount(totalCount,UserLoginInfo.getInstances().getCountDecimalDigits()));
		String tatolCountN = tvTotalCount.getText().toString();
		
		tvTotalAmount.setText(""+ allAmtStr);
		String totalChartN = tvTotalAmount.getText().toString();
		
		tvOtherFee.setText(PrintUtil.getPrintKey("其他费用", paperWidth+"",billType)+": "+otherMoney);
		String OtherFeeN = tvOtherFee.getText().toString();
		
		// The deducted deposit shows only for product types 1 and 51 with a non-empty argument and
		// a non-zero DeductDeposit in formData.
		if ( (1 == BusiUtil.getProductType()||51 == BusiUtil.getProductType())
				&&StringUtil.isStringNotEmpty(deductAmt)
				&&StringUtil.strToDouble(BusiUtil.getValue(formData,"DeductDeposit"))!=0){
			tvDeductAmt.setVisibility(View.VISIBLE);
			tvDeductAmt.setText(PrintUtil.getPrintKey("扣除订金", paperWidth+"",billType)+"："+deductAmt);
		}
		
		tvShouldAmount.setText(PrintUtil.getPrintKey("总计金额", paperWidth+"",billType)+": " + total);
		
		String tradeStr = "";
		TextView tvRealPayAmount = (TextView) findViewById(R.id.real_pay_amt);
		// Several accounts give one entry each labelled "实付金额" plus a "合计实付" total.
		if (accounts != null&&accounts.length()!=0) {
			LinearLayout ll_accounts = (LinearLayout)findViewById(R.id.ll_muti_account_area);
			LayoutInflater lf = BaseActivity.baseAct.getLayoutInflater();
			JSONArray accountlist = new JSONArray();
			for (int i=0,count=accounts.length();i<count;i++) {
				JSONObject saleaccount = new JSONObject();
				JSONObject account_json = accounts.getJSONObject(i);
				String accountName = PrintUtil.getPrintKey("结算方式", paperWidth+"",billType)+": "+account_json.getString("AccountName");
				String accountAmt = PrintUtil.getPrintKey("实付金额", paperWidth+"",billType)+": "+ StringUtil.parseMoneySplitEdit(account_json.getString("AccountAmt"),
						BaseActivity.MoneyDecimalDigits);
				saleaccount.put("AccountName", accountName);
				saleaccount.put("AccountAmt", accountAmt);
				accountlist.put(saleaccount);

				//按纸宽选择布局
				if(58==paperWidth) {
					View accounts_item1 = lf.inflate(R.layout.account_item_58, null);
					TextView account_item_tv_titile = accounts_item1.findViewById(R.id.tv_title);
					account_item_tv_titile.setText(accountName);
					ll_accounts.addView(accounts_item1);
					View accounts_item2 = lf.inflate(R.layout.account_item_58, null);
					TextView account_item_tv_content =  accounts_item2.findViewById(R.id.tv_title);
					account_item_tv_content.setText(accountAmt);
					ll_accounts.addView(accounts_item2);
				}else {
					View accounts_item = lf.inflate(R.layout.account_item_80, null);
					TextView account_item_tv_titile = accounts_item.findViewById(R.id.tv_title);
					TextView account_item_tv_content = accounts_item.findViewById(R.id.tv_content);
					account_item_tv_titile.setText(accountName);
					account_item_tv_content.setText(accountAmt);
					ll_accounts.addView(accounts_item);
				}
			}
			TextView tv_total_amt = (TextView)findViewById(R.id.tv_total_amt);
			tv_total_amt.setText(PrintUtil.getPrintKey("合计实付", paperWidth+"",billType)+": "+realPayAmt);
			tradeStr = tv_total_amt.getText().toString();
			printExtras.put("AccountList", accountlist);
		}else {
			TextView tvAccount = (TextView) findViewById(R.id.account);
			tvRealPayAmount.setText(PrintUtil.getPrintKey("实付金额", paperWidth+"",billType)+": "+realPayAmt);
			tradeStr = tvRealPayAmount.getText().toString();
			tvAccount.setText(PrintUtil.getPrintKey("结算方式", paperWidth+"",billType)+": "+account);
			printExtras.put("AccountName", tvAccount.getText().toString().trim());
		}
		// RealPayAmt also goes into printExtras here, unlike the other fillers.
		printExtras.put("RealPayAmt", tradeStr);
		
		TextView tvOperateUser = (TextView)findViewById(R.id.operate_user);
		tvOperateUser.setText(PrintUtil.getPrintKey("经手人", paperWidth+"",billType)+": "+operatorName);
		
		TextView tvDiscountRate = (TextView)findViewById(R.id.discount_rate);
		tvDiscountRate.setVisibility(View.VISIBLE);
		
		// DiscountType 0 or absent prints the rate with "%"; other values print the
		// money-formatted DisAmt.
		int discountType=formData.has(SaleModifyDataAdapter.PARAM_DiscountType)? formData.getInt(SaleModifyDataAdapter.PARAM_DiscountType):0 ;
		if(discountType==0){
			tvDiscountRate.setText(PrintUtil.getPrintKey("折扣率", paperWidth+"",billType)+": " + BusiUtil.getValue(formData,SaleModifyDataAdapter.PARAM_DiscountRate)+"%");
		}else{
			tvDiscountRate.setText(PrintUtil.getPrintKey("折扣额", paperWidth+"",billType)+": " + StringUtil.parseMoneySplitEdit( BusiUtil.getValue(formData,SaleModifyDataAdapter.PARAM_DisAmt),
					BaseActivity.MoneyDecimalDigits));
		}
		String discountRateN = tvDiscountRate.getText().toString();
		printExtras.put("DiscountRate", discountRateN.trim());
		tvRateAmount.setVisibility(View.GONE);
		
		// Purchases always label the party as supplier.
		tvClient.setText("供应商: " + clientName);
		String clientN = tvClient.getText().toString();
		
		if (isTaxOpen){
			tvRateAmount.setVisibility(View.VISIBLE);
			tvRateAmount.setText("折后税额: "+taxAmt);
			printExtras.put("TaxAmt", tvRateAmount.getText().toString());
		}
		
		// The total is relabelled "应付金额" (payable).
		tvShouldAmount.setText("应付金额: " + total);
		
		tvWarehouse.setText("入库仓库："+BusiUtil.getNowVersionStr(warehouseId, title));
		
		// DeductAmt is the deduct view's text, which keeps the layout's text when the row was not
		// filled.
		String tvOderN = tvDeductAmt.getText().toString();
		printExtras.put("WarehouseName", tvWarehouse.getText());
		
		printParams.put("RealPayAmt", tradeStr.trim());
		String tvShouldAmountN = tvShouldAmount.getText().toString();
		tvFooter.setText(footer);
		printParams.put("Footer", footer);
		tvRemark.setText(remark);
		printExtras.put("Remark", remark);
		printParams.put("BusiName", titleStr.trim());
		printParams.put("BusiNo", BusiNoN.trim());
		printParams.put("BusiNoStr", busiNoStr.trim());
		printParams.put("BusiId", busiId.trim());
		printParams.put("BusiDate", WriteDateN.trim());
		printParams.put("AllCount", tatolCountN.trim());
		printParams.put("AllAmt", totalChartN.trim());
		printExtras.put("OtherFee", OtherFeeN.trim());
		printParams.put("ShouldPayAmt", tvShouldAmountN.trim());
		printParams.put("ClientName", printMode.equals("1")?clientName:clientN.trim());
		printParams.put("OperateUserName", operatorName.trim());
		printParams.put("DeductAmt", tvOderN.trim());
		printParams.put("OderAmt", "".trim());
		printParams.put("AccountName", "");
		
		// The red packet value arrives in round and is stored only when above zero.
		if(StringUtil.strToDouble(round)>0){
			printExtras.put("RedPacket", round.trim());
		}
		
		printParams.put("IsOpenTax", isTaxOpen);
	}

	/**
	 * 显示批次信息，主要显示生产日期和保质期（天）
	 */
	private void addQpbRecordViews(LinearLayout qsm_pc_layout, Map<String, Object> item) {
		// Adds one production-date row per QPBRecords entry. The value must be a JSONArray, as
		// showFormData keeps it; a failing entry is skipped and the rest still render.
		if (item.containsKey("QPBRecords") && item.get("QPBRecords") != null && StringUtil.isStringNotEmpty(item.get("QPBRecords").toString())) {
			JSONArray array = (JSONArray) item.get("QPBRecords");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				try {
					JSONObject obj = array.getJSONObject(i);
					// Each record gets its own inflated row with the production date and QPBDays
					// text as stored.
					View qpb_view = getLayoutInflater().inflate(R.layout.print_qpb_production_date_item, null);
					String product_date = BusiUtil.getValue(obj, "ProductionDate");
					String qpbDays = BusiUtil.getValue(obj, "QPBDays");
					TextView tvProductionDate = (TextView) qpb_view.findViewById(R.id.tv_pc_production_date);
					TextView tvQPBDays = (TextView) qpb_view.findViewById(R.id.tv_pc_qpb_days);
					tvProductionDate.setText(product_date);
					tvQPBDays.setText(qpbDays);
					qsm_pc_layout.addView(qpb_view);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
