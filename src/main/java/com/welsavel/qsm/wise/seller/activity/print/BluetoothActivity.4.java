package com.welsavel.qsm.wise.seller.activity.print;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import com.rmicro.labelprinter.sdk.YPCallback;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class BluetoothActivity extends BaseActivity implements YPCallback {
	public static String defaultDeviceIp = "";
	int paperWidth;
	int deviceIndex;
	private BluetoothBusiness bluetoothBusiness;
	private JSONObject billData;
	private String billNo;
	private String sleepInterval;
	private int fontSize;
	private PrintDataBusiness printDataBusiness;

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

		// A missing or non-boolean IsOpenTax leaves tax columns off.
		try {
			isOpenTax = billData.getBoolean("IsOpenTax");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		if (StringUtil.isStringNotEmpty(header)) {
			String[] tHeader = header.split("\n");
			for (String tHead : tHeader) {
				String shopName = tHead;
				// Each header line is centred to 52 and sent with command 14. Command 15 follows
				// the business name with empty text, and command 16 closes the receipt.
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
		// The sale type line is not ended here. A present WarehouseName continues it and adds its
		// own newline, and the send below either ends it or adds a blank line.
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
		// The pause between blocks uses sleepInterval, as in the item loop and after the totals.
		BusiUtil.sleep(sleepInterval);
		printDataBusiness.send(formatPrintStr(" ", 4) + formatRepeatedPrintStr("-", 101));
		printDataBusiness.send("\n");
		// 获取初始化参数
		boolean showProductForm = true;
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
		if (!UserLoginInfo.getInstances().getIsOpenSN()) {
			sn = "序列号";
		} else {
			sn = "备注";
		}
		if (isOpenTax) {
			printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr("商品", 12) + formatPrintStr("商品编号", 16) + formatPrintStr("单价*数量", 16) + formatPrintStr("税率",
			 12) + formatPrintStr("金额（元）", 12) + sn + "\n");
		} else {
			printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr("商品", 12) + formatPrintStr("商品编号", 16) + formatPrintStr("单价*数量", 16) + formatPrintStr
			 ("金额（元）", 12) + sn + "\n");
		}
		printDataBusiness.send("\n");

		List<Map<String, Object>> listData = null;
		// Rows come from a static list on the preview activity that opened this one, chosen by the
		// IsModel extra. A null list prints the headers and totals with no item rows.
		if (getIntent().hasExtra("IsModel")) {
			listData = PrintPreviewModelActivity.listData;
		} else {
			listData = PrintPreviewActivity.listData;
		}
		if (listData != null) {
			for (int i = 0; i < listData.size(); i++) {
				Map<String, Object> map = listData.get(i);
				// Every key read with get().toString() must be present in each row, or a
				// NullPointerException ends the print part-way.
				String productName = map.get("ProductName").toString();
				String productForm = map.get("ProductForm").toString();
				map.get("ProductSN").toString();
				String productCode = map.get("ProductCode").toString();
				String productRemark = map.get("ProductRemark").toString();
				String barCode = map.get("BarCode").toString();
				String propertyList = BusiUtil.getValueFromMap(map, "PropertyList");
				propertyList = BusiUtil.formatPropertyList(propertyList);
				// Product type 3 never prints properties, even when the product form is shown.
				if (BusiUtil.getProductType() == 3) {
					propertyList = "";
				}
				if (showProductForm) {
					// With IsModel the property list is appended without a "/" separator. The
					// other branch inserts one.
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
				if("1".equals(isDecimal)){
					saleCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(saleCount),UserLoginInfo.getInstances().getCountDecimalDigits());
				}
				String unitName = "";
				if (map.containsKey("ProductUnitName") && StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName"))) {
					unitName = map.get("ProductUnitName").toString();
				} else if (map.containsKey("UnitName")) {
					unitName = map.get("UnitName").toString();
				}
				String taxRate = map.get("TaxRate").toString();
				String saleAmt = map.get("SaleAmt").toString();
				printDataBusiness.send(formatPrintStr(" ", 4) + productName + "\n");
				// The 16 leading spaces match the header's 4 + 12 for the product column, so the
				// code lines up under 商品编号.
				printDataBusiness.send(formatPrintStr("", 16) + formatPrintStr(productCode, 16) + formatPrintStr(salePrice + "*" + saleCount + unitName, 16));
				if (isOpenTax) {
					// The rate gets a "%" only when it has none, so "13" and "13%" both print as
					// 13%.
					if (taxRate.indexOf("%") > -1) {
						printDataBusiness.send(" " + formatPrintStr(taxRate, 12));
					} else {
						printDataBusiness.send(" " + formatPrintStr(taxRate + "%", 12));
					}

				}
				printDataBusiness.send(formatPrintStr(saleAmt, 12));

				if (UserLoginInfo.getInstances().getIsOpenSN()) {
					// Wrap the remark in chunks of 17 characters, indenting continuation lines
					for (int j = 0; j < productRemark.length() / 17 + 1; j++) {
						// The loop runs length/17 + 1 times. For a 40-character remark: 0–17 on
						// the first line, then 17–34 and 34–40 on indented lines. A remark whose
						// length is an exact multiple of 17 (e.g. 34) ends with a line holding
						// only the indent. An empty remark prints just a newline.
						if ((j == 0) && productRemark.length() > 17) {
							printDataBusiness.send(productRemark.substring(j * 17, (j + 1) * 17) + "\n");
						} else if (j == 0) {
							printDataBusiness.send(productRemark + "\n");
						} else if (j == productRemark.length() / 17) {
							// The 73-space indent is 16 + 16 + 16 + (1 + 12) + 12, the width of
							// the code, price, tax-rate and amount columns when tax is on.
							printDataBusiness.send(formatPrintStr(" ", 73) + productRemark.substring(j * 17) + "\n");
						} else {
							printDataBusiness.send(formatPrintStr(" ", 73) + productRemark.substring(j * 17, (j + 1) * 17) + "\n");
						}
					}
				} else {
					printDataBusiness.send(productRemark + "\n");
				}
				BusiUtil.sleep(sleepInterval);
			}
		}
		printDataBusiness.send("\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatRepeatedPrintStr("-", 101));
		printDataBusiness.send("\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr("总金额:￥" + allAmt, 20) + formatPrintStr(discountRate, 20) + formatPrintStr(taxAmt,20) + formatPrintStr(otherFee, 20) + "\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr(shouldPayAmt, 20) + formatPrintStr(realPayAmt, 20) + "\n");
		printDataBusiness.send(formatPrintStr(" ", 4) + formatPrintStr(createUser, 20) + formatPrintStr(createDate, 20) + "\n");
		BusiUtil.sleep(sleepInterval);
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
				// No newline after the contact, so the phone number prints on the same line.
				// Without SendTel the next field also joins this line.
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
		try {
			// The trade and refund block starts with a dashed separator only when TradeTime is
			// non-empty.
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
		// The time is taken when printing runs, formatted in the device's default locale.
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
		printDataBusiness.send("", PrintDataBusiness.BYTE_COMMANDS[16]);
	}


	private void printByPaperWidth(int paperWidth) throws Exception {
		JSONObject printItemNames = new JSONObject();
		// Unparsable PrintItemNames falls back to an empty object instead of aborting the print.
		if (getIntent().hasExtra("PrintItemNames")) {
			try {
				printItemNames = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		// Only 110 and 80 have their own layouts. Any other width, including 0, prints with the 58
		// layout.
		if (110 == paperWidth) {
			PrintInstallUtil.printInstall110(printDataBusiness, printItemNames, billData, sleepInterval);
		} else if (80 == paperWidth) {
			PrintInstallUtil.printInstall80(printDataBusiness, printItemNames, billData, sleepInterval);
		} else {
			PrintInstallUtil.printInstall58(printDataBusiness, printItemNames, billData, sleepInterval);
		}
	}

	/**
	 * Picking the device that is already the default clears it, and picking another makes it the
	 * default. defaultDeviceIp is static, so the choice is shared across instances for the life of
	 * the process.
	 */
	private void saveDefaultDevice(BluetoothDevice device) {
		String deviceIp = device.getAddress();
		if (defaultDeviceIp.equals(deviceIp)) {
			defaultDeviceIp = "";
			billNo = "";
		} else {
			defaultDeviceIp = device.getAddress();
			billNo = device.getName();
		}
		// The caller receives result code 1 with the address and the device name. The name is held
		// in billNo, which is empty when the default is cleared.
		Intent intent = new Intent();
		intent.putExtra("DefaultDeviceIp", defaultDeviceIp);
		intent.putExtra("DefaultDeviceName", billNo);
		setResult(1, intent);
		finish();
	}
}
