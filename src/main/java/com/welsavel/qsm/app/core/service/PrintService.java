/*
 * Sends one sales document as plain text lines through PrintDataBusiness to the printer at the
 * bundle's PrintIP, running as an IntentService. The data arrives as an Intent's "bundle" extra
 * plus a JSON string. onHandleIntent calls readBundle first, which parses the JSON, connects and
 * fills the instance fields; printReceipt then reads those same fields to lay out the receipt. The
 * layout depends on paperWidth: 58 gives 32-column lines, 80 or 808 gives 48-column lines with a
 * column header, and any other width sends only blank lines. Item rows come from the static
 * listData, and most optional lines print only when their key is present in the JSON.
 */
package com.welsavel.qsm.app.core.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.activity.print.PrintPreviewModelActivity;
import com.welsavel.qsm.wise.seller.business.PrintDataBusiness;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台发送小票打印数据到蓝牙打印机（bundle中PrintIP为打印机地址）
 *
 */
public class PrintService extends IntentService {
	public static boolean isSuccess;
	private PrintDataBusiness printDataBusiness;
	boolean isModel = false;
	/**
	 * Item rows, one map per product with keys such as ProductName, SalePrice, SaleCount and
	 * SaleAmt. It is static and public, so it can be filled outside this service, and it is
	 * replaced from PrintPreviewModelActivity.listData when IsModel is set. Null means no item
	 * rows are printed.
	 */
	public static List<Map<String, Object>> listData = null;
	/**
	 * 58 selects the 32-column layout and 80 or 808 the 48-column one; the value is read from the
	 * bundle's width.
	 */
	int paperWidth;
	/**
	 * Passed as the string "58" to PrintUtil.getPrintKey for every label, whichever paper width is
	 * used.
	 */
	int printKeyType = 58;
	/**
	 * Preformatted receipt lines taken as they are from the bundle; most are printed verbatim, and
	 * some are padded into a left column on 80 mm paper.
	 */
	String clientName,busiNo,busiDate,shouldPayAmt,realPayAmt,operateUserName,allCount,
			allAmt,rateAmt,otherFee,header,busiName,accountName,footer,orderAmt,deductAmt;
	private boolean isOpenTax;
	private JSONObject printDataJson = null;
	/**
	 * Fixed at "1" here; the "9" branches and the "1" to "4" check in printReceipt compare against
	 * it.
	 */
	private String printStyle = "1";

	/**
	 * The name given to super names the worker thread; every field starts as an empty string, and
	 * readBundle overwrites each one with the bundle value for every intent.
	 */
	public PrintService() {
		super("PrintService");
		clientName = "";
		busiNo = "";
		busiDate = "";
		allCount = "";
		allAmt = "";
		rateAmt = "";
		otherFee = "";
		shouldPayAmt = "";
		realPayAmt = "";
		operateUserName = "";
		header = "";
		busiName = "";
		accountName = "";
		footer = "";
		deductAmt = "";
		orderAmt = "";
		isOpenTax = false;
	}

	/**
	 * 读取页面跳转参数
	 *
	 */
	private void readBundle(Intent pintent){
		Intent intent = pintent;
		// Assumes the "bundle" extra exists, since every value below is read from it.
		Bundle data = intent.getBundleExtra("bundle");
		// When true, item rows come from PrintPreviewModelActivity.listData instead of whatever
		// listData already holds.
		isModel = intent.getBooleanExtra("IsModel", false);

		LogUtil.i("PrintService",data.getString("printBundleData"));
		try {
			// The JSON only decides optional lines such as SaleType, RelatedNo, TaxAmt and Remark;
			// on a parse error the exception is only logged and printDataJson keeps its earlier
			// value.
			printDataJson = new JSONObject(data.getString("printDataStr"));
		} catch (JSONException e) {
			LogUtil.e("PrintService",e.toString());
		}
		// A new PrintDataBusiness is created and connected for each intent, before any send in
		// printReceipt.
		printDataBusiness = new PrintDataBusiness(PrintService.this);
		// 连接选定的蓝牙打印机（PrintIP为其地址）；没有地址时连不上，什么也不发送
		printDataBusiness.connect(data.getString("PrintIP"));
		// Bundle.getInt returns 0 when width is absent, which matches neither layout.
		paperWidth = data.getInt("width");
		clientName = data.getString("clientNameStr");
		busiNo = data.getString("busiNoStr");
		busiDate = data.getString("busiDateStr");
		data.getString("busiId");
		allCount = data.getString("allCountStr");
		allAmt = data.getString("allAmtStr");
		rateAmt = data.getString("rateAmtStr");
		otherFee = data.getString("otherFeeStr");
		shouldPayAmt = data.getString("shouldPayAmtStr");
		realPayAmt = data.getString("realPayAmtStr");
		operateUserName = data.getString("operateUserName");
		// getBoolean defaults to false when the key is absent, which leaves out the tax columns
		// and tax lines.
		isOpenTax = data.getBoolean("isOpenTax");
		// Adds the localized handler label when the text has no full-width colon, so a bare name N
		// becomes label + "：" + N; text that already contains "：" is kept as it is, so the label
		// is not doubled.
		if(operateUserName.indexOf("：")<0){
			operateUserName = PrintUtil.getPrintKey("经手人",printKeyType+"",printStyle)+"："+operateUserName;
		}
		header = data.getString("header");
		busiName = data.getString("busiName");
		accountName = data.getString("accountName");
		footer = data.getString("footer");
		deductAmt = data.getString("deductAmt");
		// Read from the key "oderAmt", as spelled.
		orderAmt = data.getString("oderAmt");
		data.getString("totalReceiveAmt");
	}

	/**
	 * IntentService handles intents one at a time on a worker thread. readBundle must run before
	 * printReceipt, because printReceipt only reads the fields readBundle fills.
	 */
	@Override
	protected void onHandleIntent(@Nullable Intent pintent) {
		readBundle(pintent);
		printReceipt();
	}

	/**
	 * 打印小票内容
	 *
	 */
	private void printReceipt() {
		// Sends text in a fixed order, and a printed line ends only where "\n" is sent, so a send
		// without it shares its line with the next send.
		printDataBusiness.send(" \n");
		// 58 mm layout: 32 columns per line, with one field per line for most header and payment
		// values.
		if (paperWidth == 58) { // 58mm热敏打印
			if(StringUtil.isStringNotEmpty(header)){
				// Header and footer text is split on newlines, and each piece is centered in the
				// line width.
				String[] texts = header.split("\n");
				for (String text : texts) {
					printDataBusiness.send(StringUtil.formatPrintStrToCenter(text,32,false)+"\n");
				}
			}
			
			printDataBusiness.send(StringUtil.formatPrintStrToCenter(busiName, 32, false)+"\n");
			printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 32));
			try {
				// Each optional JSON value gets its own line; a JSONException skips the rest of
				// its try block, so a failure on SaleType also drops WarehouseName.
				if(printDataJson.has("SaleType"))
					printDataBusiness.send(printDataJson.getString("SaleType")+"\n");
				if(printDataJson.has("WarehouseName"))
					printDataBusiness.send(printDataJson.getString("WarehouseName")+"\n");
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}
			printDataBusiness.send(clientName+"\n");
			printDataBusiness.send(operateUserName+"\n");
			printDataBusiness.send(busiNo+"\n");
			try {
				// Sent only when the key exists and its string is non-empty.
				if (printDataJson.has("BranchName")){
					if(StringUtil.isStringNotEmpty(printDataJson.getString("BranchName"))){
						String branchName = BusiUtil.getValue(printDataJson, "BranchName");
						printDataBusiness.send(branchName+"\n");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}
			if(printDataJson.has("RelatedNo")){
				try {
					printDataBusiness.send(printDataJson.getString("RelatedNo")+"\n");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// BusiUtil.sleep is called between groups of sends and after every item row in both
			// layouts.
			BusiUtil.sleep("");
			
			printDataBusiness.send(busiDate + "\n");
			printDataBusiness.send(" \n");

			printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 32));
			// 单据条项信息
			printDataBusiness
					.send("商品     单价   数量 单位 \n");
			BusiUtil.sleep("");

			// Uses the preview screen's static list when IsModel is set; otherwise listData is
			// used as earlier code left it.
			if(isModel){
				listData = PrintPreviewModelActivity.listData;
			}
			if (listData != null) {
				for (int i = 0; i < listData.size(); i++) {
					Map<String, Object> map = listData.get(i);
					String productName = map.get("ProductName").toString();
					BusiUtil.getValueFromMap(map, "ProductForm");
					String buyPrice = StringUtil.parseMoneyEdit(map.get("SalePrice").toString(),BaseActivity.MoneyDecimalDigits);
					String buyCount = map.get("SaleCount").toString();
					// An IsDecimal of "1" reformats the count through strToDouble to the number of
					// decimals UserLoginInfo gives; any other value prints SaleCount unchanged.
					boolean isdec = "1".equals(BusiUtil.getValueFromMap(map, "IsDecimal"));
					if(isdec){
						buyCount =	StringUtil.doubleToStringForCount(StringUtil.strToDouble(buyCount),
								UserLoginInfo.getInstances().getCountDecimalDigits());
					}

					String productUnitName = "";
					// ProductUnitName is chosen whenever the key exists, even if it is empty,
					// while the 80 mm layout also requires it to be non-empty. With neither key
					// the unit is blank.
					if(map.containsKey("ProductUnitName")){
						productUnitName = map.get("ProductUnitName").toString();
					}else if(map.containsKey("UnitName")){
						productUnitName = map.get("UnitName").toString();
					}
					String buyAmt = StringUtil.parseMoneyEdit(map.get("SaleAmt").toString(),BaseActivity.MoneyDecimalDigits);
					printDataBusiness.send(productName+"\n");
					printDataBusiness.send(StringUtil.formatPrintStr(" ", 7)+ StringUtil.formatPrintStrToCenter(buyPrice, 9, true));
					printDataBusiness.send(StringUtil.formatPrintStr(" ", 1)+ StringUtil.formatPrintStr(buyCount, 5)+ StringUtil.formatPrintStr(productUnitName, 3)+"\n");
					// 单品合计
					printDataBusiness.send("小计金额"+ StringUtil.formatPrintStr(" ", 13)+ StringUtil.formatPrintStrToCenter(buyAmt, 13,false)+"\n");
					// Dashes go only between items, because the "=" rule follows the last one; for
					// example, 3 items give 2 dash lines.
					if(i != listData.size() -1){
						printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 32));
					}
					BusiUtil.sleep("");
				}
			}
			// 整单合计
			printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 32));
			// Total line: the label, 12 blank columns, the count from getStockCount centered in 6,
			// one space, then allAmt centered in 11.
			printDataBusiness
					.send("合计" + StringUtil.formatPrintStr("", 12)
							+ StringUtil.formatPrintStrToCenter(
							StringUtil.getStockCount(allCount), 6, true)+ StringUtil.formatPrintStr(" ", 1)
							+ StringUtil.formatPrintStrToCenter(allAmt, 11,false)+"\n");
			printDataBusiness.send(" \n");
			if(printDataJson.has("DiscountRate")){
				try {
					printDataBusiness.send(printDataJson.getString("DiscountRate")+"\n");
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.e("PrintService",e.toString());
				}
			}
			// On 58 mm the tax line needs both isOpenTax and a TaxAmt key, whereas the 80 mm
			// layout checks isOpenTax only.
			if (isOpenTax&&printDataJson.has("TaxAmt")) {
				printDataBusiness.send(rateAmt+"\n");
			}
			// The OtherFee and AccountName keys only decide whether these lines appear; the text
			// printed comes from the bundle fields.
			if(printDataJson.has("OtherFee")){
				printDataBusiness.send(otherFee+"\n");
			}
			BusiUtil.sleep("");
			if(printDataJson.has("AccountName")){
				printDataBusiness.send(accountName+"\n");
			}
			// For printStyle "1" through "4", a 25-dash rule is placed above the payment amounts.
			if ("1".equals(printStyle) || "2".equals(printStyle) || "3".equals(printStyle) || "4".equals(printStyle)) {
				printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 25));
			}
			printDataBusiness.send(shouldPayAmt+"\n");
			// Empty deduction, order and paid amounts are skipped on 58 mm; the 80 mm layout
			// prints realPayAmt even when it is empty.
			if(StringUtil.isStringNotEmpty(deductAmt)){
				printDataBusiness.send(deductAmt+"\n");
			}
			if(StringUtil.isStringNotEmpty(orderAmt)){
				printDataBusiness.send(orderAmt+"\n");
			}
			if(StringUtil.isStringNotEmpty(realPayAmt)){
				printDataBusiness.send(realPayAmt+"\n");
			}
			if(printDataJson.has("AllDebt")){
				try {
					printDataBusiness.send(printDataJson.getString("AllDebt")+"\n");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(printDataJson.has("Remark")){
				try {
					printDataBusiness.send(printDataJson.getString("Remark")+"\n");
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.e("PrintService",e.toString());
				}
			}
			printDataBusiness.send("\n");
			try {

				if (printDataJson.has("TradeNo")){
                    if(StringUtil.isStringNotEmpty(printDataJson.getString("TradeNo"))){
						printDataBusiness.send("交易流水号: "+printDataJson.getString("TradeNo")+"\n");
                    }
                }
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}
			try {

				if (printDataJson.has("TradeTime")){
                    if(StringUtil.isStringNotEmpty(printDataJson.getString("TradeTime"))){
						printDataBusiness.send("交易时间: "+printDataJson.getString("TradeTime")+"\n");
						printDataBusiness.send("\n");
                    }
                }
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}
			// The print time is the device's current time, formatted in the default locale,
			// separate from the document date busiDate.
			Date now = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String time = df.format(now);
			printDataBusiness.send("打印时间： "+time+"\n");
			printDataBusiness.send(" \n");
			if(StringUtil.isStringNotEmpty(footer)){
				String[] texts = footer.split("\n");
				for (String text : texts) {
					printDataBusiness.send(StringUtil.formatPrintStrToCenter(text,32,false)+"\n");
				}
			}
		} else if (paperWidth == 80 || paperWidth == 808) { // 80mm热敏打印
			if(StringUtil.isStringNotEmpty(header)){
				String[] texts = header.split("\n");
				for (String text : texts) {
					printDataBusiness.send(StringUtil.formatPrintStrToCenter(text,48,false)+"\n");
				}
			}
			printDataBusiness.send(StringUtil.formatPrintStrToCenter(busiName, 48, false) +"\n");
			printDataBusiness.send(StringUtil.formatRepeatedPrintStr("=", 48));
			// Style "9" uses printModelHeader, which takes the client from the JSON ClientName
			// instead of the clientName field.
			if("9".equals(printStyle)){
				printModelHeader(operateUserName,busiDate,busiNo);
			}else{
				if(printDataJson.has("SaleType")){
					try {
						String saleTypeStr = printDataJson.getString("SaleType");
						// SaleType is padded to 26 columns with no newline, so WarehouseName
						// prints to its right; the newline below ends that line only if either key
						// exists.
						printDataBusiness.send(StringUtil.formatPrintStr(saleTypeStr,26));
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.e("PrintService",e.toString());
					}
				}
				if(printDataJson.has("WarehouseName")){
					try {
						String warehouseNameStr = printDataJson.getString("WarehouseName");
						printDataBusiness.send(warehouseNameStr);
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.e("PrintService",e.toString());
					}
				}
				if(printDataJson.has("SaleType")||printDataJson.has("WarehouseName")){
					printDataBusiness.send("\n");
				}
				printDataBusiness.send(StringUtil.formatPrintStr(clientName,26)+operateUserName+"\n");
				printDataBusiness.send(StringUtil.formatPrintStr(busiNo,26)+ busiDate + "\n");
				if(printDataJson.has("RelatedNo")){
					try {
						printDataBusiness.send(printDataJson.getString("RelatedNo")+"\n");
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.e("PrintService",e.toString());
					}
				}
			}

			BusiUtil.sleep("");

			printDataBusiness.send(" \n");
			// 单据条项信息
            printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 48));
			// Defaults to true when the key is absent; a value that getBoolean cannot read is
			// logged and leaves it true.
			boolean isPrintProductForm = true;
			if (printDataJson.has("PrintProductForm")){
				try {
					isPrintProductForm = printDataJson.getBoolean("PrintProductForm");
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtil.e("PrintService", e.toString());
				}
			}
            // There are four header variants. With tax, a 6-column rate column sits between unit
            // and amount, and the first column reads name/spec when product forms are printed. The
            // widths 14, 6, 8 and 5 match the row sends below.
            if (isOpenTax) {
				if (isPrintProductForm) {
					printDataBusiness
							.send(StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("商品名称/规格",
											printKeyType + "", printStyle), 14)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("数量",
											printKeyType + "", printStyle), 6)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("单价",
											printKeyType + "", printStyle), 8)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("单位",
											printKeyType + "", printStyle), 5)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("税率",
											printKeyType + "", printStyle), 6)
									+ PrintUtil.getPrintKey("金额",
									printKeyType + "", printStyle) + "\n");
				} else {
                    printDataBusiness
                            .send(StringUtil.formatPrintStr(
                                    PrintUtil.getPrintKey("商品名称",
                                            printKeyType + "", printStyle), 14)
                                    + StringUtil.formatPrintStr(
                                    PrintUtil.getPrintKey("数量",
                                            printKeyType + "", printStyle), 6)
                                    + StringUtil.formatPrintStr(
                                    PrintUtil.getPrintKey("单价",
                                            printKeyType + "", printStyle), 8)
                                    + StringUtil.formatPrintStr(
                                    PrintUtil.getPrintKey("单位",
                                            printKeyType + "", printStyle), 5)
                                    + StringUtil.formatPrintStr(
                                    PrintUtil.getPrintKey("税率",
                                            printKeyType + "", printStyle), 6)
                                    + PrintUtil.getPrintKey("金额",
                                    printKeyType + "", printStyle) + "\n");
                }
            } else {
				if (isPrintProductForm) {
					printDataBusiness
							.send(StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("商品名称/规格",
											printKeyType + "", printStyle), 14)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("数量",
											printKeyType + "", printStyle), 6)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("单价",
											printKeyType + "", printStyle), 8)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("单位",
											printKeyType + "", printStyle), 5)
									+ PrintUtil.getPrintKey("金额",
									printKeyType + "", printStyle) + "\n");
				} else {
					printDataBusiness
							.send(StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("商品名称",
											printKeyType + "", printStyle), 14)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("数量",
											printKeyType + "", printStyle), 6)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("单价",
											printKeyType + "", printStyle), 8)
									+ StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("单位",
											printKeyType + "", printStyle), 5)
									+ PrintUtil.getPrintKey("金额",
									printKeyType + "", printStyle) + "\n");
				}
            }

			if(isModel){
				listData = PrintPreviewModelActivity.listData;
			}
			if (listData != null) {
				for (int i = 0; i < listData.size(); i++) {
					Map<String, Object> map = listData.get(i);
					String productName = map.get("ProductName").toString();
					String productForm = map.get("ProductForm").toString();
					// The spec is appended only when it is non-empty and PrintProductForm allows
					// it; for example, name A with form 500ml prints as A/500ml.
					if(StringUtil.isStringNotEmpty(productForm)&&isPrintProductForm){
						productName += "/"+productForm;
					}
					String buyPrice = StringUtil.parseMoneyEdit(map.get(
							"SalePrice").toString(), BaseActivity.MoneyDecimalDigits);
					String buyCount = map.get("SaleCount").toString();
					boolean isdec = "1".equals(BusiUtil.getValueFromMap(map, "IsDecimal"));
					if(isdec){
						buyCount = StringUtil.doubleToStringForCount(StringUtil.strToDouble(buyCount),
								UserLoginInfo.getInstances().getCountDecimalDigits());
					}

					String productUnitName = "";
					// ProductUnitName is used only when the key is present and getValueFromMap
					// gives a non-empty value; otherwise UnitName is used, and with neither the
					// unit is blank.
					if(map.containsKey("ProductUnitName")&&StringUtil.isStringNotEmpty(BusiUtil.getValueFromMap(map, "ProductUnitName"))){
						productUnitName = map.get("ProductUnitName").toString();
					}else if(map.containsKey("UnitName")){
						productUnitName = map.get("UnitName").toString();
					}
					String taxRate = map.get("TaxRate").toString();
					String buyAmt = StringUtil.parseMoneyEdit(map.get("SaleAmt")
							.toString(), BaseActivity.MoneyDecimalDigits);
					printDataBusiness.send(productName + "\n");
					// Under the name line, the row starts with 14 blank columns and then the count
					// in 6, placing the count before the price as in the header.
					printDataBusiness.send(StringUtil.formatPrintStr(" ", 14)
							+ StringUtil.formatPrintStr(buyCount, 6));
					printDataBusiness
							.send(StringUtil.formatPrintStr(buyPrice, 8)
									+ StringUtil.formatPrintStr(productUnitName,
									5));
					if (isOpenTax) {
						// A "%" is added only when it is missing, so "13" prints as "13%" and
						// "13%" stays as it is; the result is padded to 6 after a space.
						printDataBusiness.send(" "
								+ StringUtil.formatPrintStr(taxRate.indexOf("%") > -1 ? taxRate
								: taxRate + "%", 6));
					}
                    printDataBusiness.send(buyAmt + "\n");
					BusiUtil.sleep("");
				}
			}
			printDataBusiness.send(StringUtil.formatRepeatedPrintStr("-", 48));
			if (isOpenTax) {
			// Total row: the label in 14, the count, then 8 plus 10 blank columns with tax or 8
			// plus 6 without, then allAmt centered in 12.
			printDataBusiness
			.send(StringUtil.formatPrintStr(PrintUtil.getPrintKey("合计", printKeyType+"",printStyle),
							14)
							+ StringUtil.getStockCount(allCount)
							+ StringUtil.formatPrintStr("", 8)
											+ StringUtil.formatPrintStr("", 10)
											+ StringUtil.formatPrintStrToCenter(
											allAmt, 12, false) + "\n");
                } else {
					// 整单合计
					printDataBusiness
							.send(StringUtil.formatPrintStr(
									PrintUtil.getPrintKey("合计", printKeyType + "", printStyle), 14)
									+ StringUtil
									.getStockCount(allCount)
									+ StringUtil.formatPrintStr("", 8)
									+ StringUtil.formatPrintStr("", 6)
									+ StringUtil.formatPrintStrToCenter(
									allAmt, 12, false) + "\n");
                }
			printDataBusiness.send(" \n");
			if("9".equals(printStyle)){
				// The fields are passed in as arguments under the same names.
				printModelFooter(isOpenTax, rateAmt, otherFee, shouldPayAmt, orderAmt, accountName);
			}else{
				if(printDataJson.has("DiscountRate")){
					try {
						printDataBusiness.send(printDataJson.getString("DiscountRate")+"\n");
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.e("PrintService",e.toString());
					}
				}
				// rateAmt is padded to 26 and ends its own line. OtherFee and AccountName are
				// padded without a newline, so shouldPayAmt shares OtherFee's line, and deductAmt,
				// or realPayAmt when deductAmt is empty, shares AccountName's.
				if (isOpenTax) {
					printDataBusiness.send(StringUtil.formatPrintStr(rateAmt,26)+"\n");
				}
				if(printDataJson.has("OtherFee")){
					printDataBusiness.send(StringUtil.formatPrintStr(otherFee,26));
				}

				printDataBusiness.send(shouldPayAmt + "\n");
				BusiUtil.sleep("");
				if(printDataJson.has("AccountName")){
					printDataBusiness.send(StringUtil.formatPrintStr(accountName,26));
				}
				if(StringUtil.isStringNotEmpty(deductAmt)){
					printDataBusiness.send(deductAmt+"\n");
				}
				printDataBusiness.send(realPayAmt + "\n");
				if(printDataJson.has("AllDebt")){
					try {
						printDataBusiness.send(printDataJson.getString("AllDebt")+"\n");
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.e("PrintService",e.toString());
					}
				}
				if(printDataJson.has("Remark")){
					try {
						printDataBusiness.send(printDataJson.getString("Remark")+"\n");
					} catch (JSONException e) {
						e.printStackTrace();
						LogUtil.e("PrintService",e.toString());
					}
				}
			}
			printDataBusiness.send("\n");
			try {

				if (printDataJson.has("TradeNo")){
                    if(StringUtil.isStringNotEmpty(printDataJson.getString("TradeNo"))){
						printDataBusiness.send("交易流水号: "+printDataJson.getString("TradeNo")+"\n");
                    }
                }
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}

			try {

				if (printDataJson.has("TradeTime")){
                    if(StringUtil.isStringNotEmpty(printDataJson.getString("TradeTime"))){
						printDataBusiness.send("交易时间: "+printDataJson.getString("TradeTime")+"\n");
						printDataBusiness.send("\n");
                    }
                }
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}

			Date now = new Date();
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
			String time = df.format(now);
			// The label comes from getPrintKey and is followed by an ASCII colon, unlike the fixed
			// full-width label used on 58 mm.
			printDataBusiness.send(PrintUtil.getPrintKey("打印时间", printKeyType+"",printStyle)+": "+time+"\n");
			printDataBusiness.send(" \n");
			if(StringUtil.isStringNotEmpty(footer)){
				String[] texts = footer.split("\n");
				for (String text : texts) {
					printDataBusiness.send(StringUtil.formatPrintStrToCenter(text,48,false)+"\n");
				}
			}
		}
		// Runs for every width, so an unrecognized width still sends the leading blank line and
		// these three.
		BusiUtil.sleep("");
		printDataBusiness.send(" \n");
		printDataBusiness.send(" \n");
		printDataBusiness.send(" \n");
		LogUtil.i("PrintService","执行完毕");
	}

	/**
	 * Style-9 footer. DiscountRate, padded to 26, shares a line with rateAmt when tax is on and
	 * otherwise gets its own newline. OtherFee, padded to 26, shares a line with accountName if
	 * the AccountName key exists, or else with shouldPayAmt; orderAmt and Remark follow on their
	 * own lines.
	 */
	private void printModelFooter(boolean isOpenTax, String rateAmt, String otherFee,
			String shouldPayAmt, String orderAmt, String accountName) {
		if(printDataJson.has("DiscountRate")){
			try {
				printDataBusiness.send(StringUtil.formatPrintStr(printDataJson.getString("DiscountRate"),26));
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}
		}
		if (isOpenTax) {
			printDataBusiness.send(rateAmt + "\n");
		}else if(printDataJson.has("DiscountRate")){
			printDataBusiness.send("\n");
		}
		if(printDataJson.has("OtherFee")){
			printDataBusiness.send(StringUtil.formatPrintStr(otherFee,26));
		}
		
		if(printDataJson.has("AccountName")){
			printDataBusiness.send(accountName+"\n");
		}
		printDataBusiness.send(shouldPayAmt + "\n");

		if(StringUtil.isStringNotEmpty(orderAmt)){
			printDataBusiness.send(orderAmt+"\n");
		}
		BusiUtil.sleep("");
		if(printDataJson.has("Remark")){
			try {
				printDataBusiness.send(printDataJson.getString("Remark")+"\n");
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}
		}
	}

	/**
	 * Style-9 header. SaleType is padded to 26 with the JSON ClientName value beside it, and a
	 * newline follows if either key exists. Then come the handler padded to 26 with the date, the
	 * document number, and BranchName when it is non-empty.
	 */
	private void printModelHeader(String operateUserName,String busiDate,String busiNo) {
		if(printDataJson.has("SaleType")){
			try {
				String saleTypeStr = printDataJson.getString("SaleType");
				printDataBusiness.send(StringUtil.formatPrintStr(saleTypeStr,26));
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtil.e("PrintService",e.toString());
			}
		}
		String clientStr = BusiUtil.getValue(printDataJson, "ClientName");
		printDataBusiness.send(clientStr);

		if(printDataJson.has("SaleType")||printDataJson.has("ClientName")){
			printDataBusiness.send("\n");
		}
		printDataBusiness.send(StringUtil.formatPrintStr(operateUserName,26) + busiDate + "\n");
		printDataBusiness.send(busiNo + "\n");
		if(printDataJson.has("BranchName")){
			if(StringUtil.isStringNotEmpty(BusiUtil.getValue(printDataJson, "BranchName"))){
				String branchStr = BusiUtil.getValue(printDataJson, "BranchName");
				printDataBusiness.send(branchStr + "\n");
			}
		}
	}
}
