package com.welsavel.qsm.wise.seller.activity.print;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import com.puty.sdk.PrinterInstance;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.service.LabelPrintService;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import com.welsavel.qsm.wise.seller.labelprint.LabelPrintModel;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蓝牙打印：连接打印机并打印单据、标签
 */
public class BluetoothActivity extends BaseActivity implements YPCallback {

	private PrinterInstance printerInstance;// Puty SDK打印机实例
	private LinearLayout rootLayout;// 根布局

	int selectedPosition;
	BluetoothDevice selectedDevice;
	BluetoothDevice lastDevice;

	private BluetoothBusiness bluetoothBusiness;
	private Context context;
	private ProgressDialog loadingDialog;
	private BluetoothDevice pendingDevice;// 选中的蓝牙设备

	/**
	 * Static, so the state is shared by every instance of this activity and survives it being
	 * recreated.
	 */
	public static boolean isConnected = false;// 蓝牙打印机是否连接成功
	private String connectAddress;// 需要在连接成功后开始标签打印的设备地址

	private BroadcastReceiver bondStateReceiver;// 绑定状态广播
	private PrintDataBusiness printDataBusiness;// 打印通信类
	private int printType;// 打印单据类型
	private JSONObject billData;// 单据数据
	private int saleOrderType = 0;
	private String printTitle;// 传给标签打印服务的 barcodeStr
	private String sleepInterval;//字节发送间隔
	private String fontSizeEnlarge;//是否放大打印字号，1-是|0-否

	private ArrayList<LabelPrintModel> labelPrintModels;// 标签数据
	private String sourceTag;// 来源,如果是标签打印预览界面，跳转的时候需要特殊处理
	private ArrayList<Boolean> labelPrintFields;// 标签打印字段
	private String billNo;

	/**
	 * 连接打印机
	 */
	private void connectPrinter() {
		// 显示正在连接的弹出框
		loadingDialog.show();
		// The instance and its callbacks are set up only once, so later connects reuse the first
		// listener.
		if (null == printerInstance) {
			printerInstance = PrinterInstance.getPrinterInstance(this);
			PrinterInstance.setPutySppCallbacksImp(new PrinterInstance.PutySppCallbacksImp() {

				@Override
				public void sppConnected(BluetoothDevice bluetoothDevice) {
					LogUtil.d("BluetoothActivity", "连接成功");
					// SDK callbacks may arrive off the main thread; the flag, the dialog and the
					// service start are moved onto the UI thread.
					runOnUiThread(() -> {
						isConnected =  true;
						loadingDialog.dismiss();
						// The SDK reports connections for any device, so label printing starts
						// only when the connected address matches the one saved in connectAddress;
						// an empty connectAddress never starts it from here.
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

		// If the SDK already holds a connection, label printing starts at once without connecting
		// pendingDevice and without checking connectAddress.
		if (PrinterInstance.getConnectDevice().isConnected()) {
			isConnected = true;
			loadingDialog.dismiss();
			startLabelPrintService();
		} else {
			PrinterInstance.getConnectDevice().connect(pendingDevice.getAddress());
		}

		// Bonding is requested after the connect call and only for unbonded devices. The receiver
		// is registered before createBond so the state-change broadcast cannot be missed.
		if (pendingDevice.getBondState() == BluetoothDevice.BOND_NONE) {
			IntentFilter bondStateFilter = new IntentFilter();
			bondStateFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
			LogUtil.d("BluetoothActivity", "mDevice未绑定");
			context.registerReceiver(bondStateReceiver, bondStateFilter);
			boolean isSuccess = false;
			try {
				// createBond 通过反射调用
				Method method = BluetoothDevice.class.getMethod("createBond");
				// Any reflection failure leaves isSuccess false; it is only logged, and the
				// connect attempt continues.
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
			// If IsOpenTax is missing or not a boolean, the tax line is suppressed.
			isOpenTax = billData.getBoolean("IsOpenTax");
		} catch (JSONException e) {
			isOpenTax = false;
			e.printStackTrace();
		}

		printDataBusiness.send(" " + "\n");

		//打印内容：头部
		if (StringUtil.isStringNotEmpty(Header)) {
			for (String str : Header.split("\n")) {
				// The enlarged-font command roughly doubles glyph width, so centring uses 16
				// columns instead of the normal 32.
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
			// SaleType is never printed for print type 13.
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

		// This pauses between chunks using the configured send interval so the printer's buffer
		// can keep up; the same pause follows each detail row.
		BusiUtil.sleep(sleepInterval);

		printDataBusiness.send(BusiDate + "\n");

		printDataBusiness.send(formatRepeatedPrintStr("=", 31));

		//打印表头
		boolean orderDetailHasProductForm = true;
		// Product form is printed by default; a missing or non-boolean PrintProductForm keeps it
		// on. PrintBarCode defaults to off.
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
			printDataBusiness.send("商品     折后单价   数量   单位 \n");
		} else {
			printDataBusiness.send("商品   单价   数量   单位 \n");
		}

		BusiUtil.sleep(sleepInterval);

		List<Map<String, Object>> listDataSource = null;
		// Rows come from the static list of whichever preview screen opened this activity. A null
		// list prints no rows, but totals are still printed.
		if(getIntent().hasExtra("IsModel")) {
			listDataSource = PrintPreviewModelActivity.listData;
		}else {
			listDataSource = PrintPreviewActivity.listData;
		}
		if(listDataSource!=null){
		for (int i = 0; i < listDataSource.size(); i++) {
			Map<String, Object> temp = listDataSource.get(i);

			// ProductName, ProductForm, BarCode and SaleAmt must be present and non-null, or
			// toString throws.
			String prodName = temp.get("ProductName").toString();

			String prodProdForm = temp.get("ProductForm").toString();

			String prodNo = temp.get("BarCode").toString();

			// BarCodeForImage, when present, replaces the code only for the printed barcode image;
			// the bracketed code in the name still uses BarCode.
			String barCodeForImageStr = prodNo;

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
			// Product type 3 never prints property lists.
			if (BusiUtil.getProductType() == 3){
				propertyListValue = "";
			}
			if (orderDetailHasProductForm){
				//拼接商品名规格单位
				if (getIntent().hasExtra("IsModel")) {
					// On the model path the property list is appended without a "/" separator; the
					// other path inserts one.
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
				price = temp.get("SalePrice").toString();
			}else {
				// A missing or null SalePrice prints as "0"; SaleCount is handled the same way
				// below.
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
				// Decimal quantities are reformatted to the user's configured count precision.
				qty = StringUtil.doubleToStringForCount(StringUtil.strToDouble(qty),UserLoginInfo.getInstances().getCountDecimalDigits());
			}
			//单位
			if (temp.containsKey("ProductUnitName"))
			{
				// ProductUnitName takes precedence over UnitName; with neither key the unit is
				// blank.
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
				// QPBRecords must hold a JSONArray or the cast throws. Batch lines print only for
				// print type 1 when PrintPCProductionDate is true.
				JSONArray qpbRecords = (JSONArray) temp.get("QPBRecords");
				int len = qpbRecords.length();
				for(int j = 0; j< len; j++) {
					JSONObject data = qpbRecords.getJSONObject(j);
					String productionDate = BusiUtil.getValue(data, "ProductionDate");
					String qpbDay = BusiUtil.getValue(data, "QPBDays");
					// Two 16-column fields fill one 32-column line.
					printDataBusiness.send(formatPrintStr(productionDate, 16)+formatPrintStr(qpbDay, 16)+"\n");
				}
			}

			//打印商品小计金额
			printDataBusiness.send("小计金额" + formatPrintStr(" ", 13) + formatPrintStrToCenter(amount, 13, false) + "\n");

			BusiUtil.sleep(sleepInterval);
		}
		}

		//合计
		printDataBusiness.send(formatRepeatedPrintStr("=", 31));
		// The column widths 12 + 6 + 1 + 11 after the label line the totals up under the detail
		// columns.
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
			// A raw amount with no "抹零" label gets one and is formatted to money precision. For
			// example, "0.5" becomes "抹零：" followed by the formatted amount.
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
			// A non-empty AccountList takes precedence over the single AccountName. Each entry
			// needs AccountName and AccountAmt, or the JSONException leaves this method.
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
			// Unlike the fields above, this getString is not caught, so a failure here ends the
			// receipt early.
			String thisReceivableAmt = billData.getString("ThisReceivables");
			printDataBusiness.send(thisReceivableAmt+"\n");
		}
		if(billData.has("AllDebt")) {
			printDataBusiness.send(AllDebt + "\n");
		}

		//打印预存余额
		boolean flag =  2 == printType && (billData.has("AccountId")?billData.getString("AccountId").indexOf("11111111-1111-1111-1111-111111111111")>-1:false);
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
				// With enlarged fonts, only the value is printed, without the "送货地址" label; the
				// phone and contact lines below follow the same rule.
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
					// Nineteen "- " pairs make a 38-character dashed separator.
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
		// This uses the device locale and clock, not a time from the bill.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		String dateTime = formatter.format(date);
		String printtitle = PrintUtil.getPrintKey("打印时间",printWidth+"",printType+"");
		printDataBusiness.send( printtitle +": " + dateTime +"\n" );

		printDataBusiness.send(" " + "\n");


		//单据底部信息
		if (StringUtil.isStringNotEmpty(Footer)) {
			for (String str : Footer.split("\n")) {
				printDataBusiness.send(formatPrintStrToCenter(str, 32, false) + "\n");
			}
		}

		// This must come last: it ends the receipt according to the paper width.
		printDataBusiness.sendPrintEnd(printWidth);
	}

	/**
	 * 采购退货单小票打印
	 */
	private void printBuyReturnReceipt(int printWidth) throws Exception {
		JSONObject printItemsObj = new JSONObject();
		// A missing or malformed PrintItemNames extra leaves an empty object, so the layout is
		// printed with no item-name overrides.
		if (getIntent().hasExtra("PrintItemNames")) {
			try {
				printItemsObj = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// Only width 80 uses the 80 mm layout; every other width, including 808, falls back to the
		// 58 mm layout.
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
		JSONObject printItemsObj = new JSONObject();
		if (getIntent().hasExtra("PrintItemNames")) {
			try {
				printItemsObj = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

        // The flag is passed to the layout helper as a decimal string.
        PrintWriteOffUtil.printWriteOff(printDataBusiness, printItemsObj, billData, sleepInterval,verifyOrderFlag + "");

	}

	/**
	 * 自定义单据小票打印（80）
	 */
	private void printCustomReceipt() throws Exception {
		PrintReceiveUtil.printCustomReceive80(printDataBusiness, billData, sleepInterval);
	}

	/**
	 * 开启标签打印服务
	 */
	private void startLabelPrintService() {
		Intent intent = new Intent();
		intent.setAction(WiseActions.Bluetooth_LabelPrint);
		intent.setClass(this, LabelPrintService.class);
		Bundle bundle = new Bundle();
		// The label models travel in the bundle; field selections are added only when the call
		// comes from the label preview screen and the selections are non-null.
		bundle.putSerializable("printModelArrayList", labelPrintModels);
		intent.putExtra("barcodeStr", printTitle);
		if ("LabelPrintPreviewActivityTag".equals(this.sourceTag)) {
			if (this.labelPrintFields != null) {
				bundle.putSerializable("labelPrintField", labelPrintFields);
				intent.putExtra("LabelPrintPreviewActivityTag", "LabelPrintPreviewActivityTag");
			}
		}
		intent.putExtra("BUNDLE_LABEL_PRINT", bundle);
		// From Android O on, a background service must be started as a foreground service, and it
		// then has to call startForeground promptly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			startForegroundService(intent);
		} else {
			startService(intent);
		}
	}
}
