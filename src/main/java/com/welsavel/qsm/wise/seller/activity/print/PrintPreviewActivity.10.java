package com.welsavel.qsm.wise.seller.activity.print;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Print preview screen. It shows a bill as it will print and gathers the printed strings into
 * printParams and printExtras.
 */
public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {

	double totalCount = 0;
	/**
	 * 58 selects the narrow layouts; any other value falls through to the 80 layouts.
	 */
	int paperWidth = 58;
	JSONObject printExtras = new JSONObject();
	String header = "";
	String footer = "";
	/**
	 * "1" drops the label prefix from the contact line and sends the bare name as ClientName.
	 */
	String printMode = "0";
	private String sourceActivity = "";
	private JSONObject formData = null;
	private boolean isTaxOpen = false;
	private JSONObject printParams = null;
	private String billType = "1";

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
		// Fills the return-bill preview views and copies the shown text into printParams and
		// printExtras. printParams and formData are used without checks, so both must already be
		// non-null. totalCount must already be summed. Most values are set on a view and then read
		// back, so the sent strings carry the same label prefixes as the preview.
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

		oddamt_tx.setText(PrintUtil.getPrintKey("抹零", "" + paperWidth, billType) + "：" + fractionAmt);
		// The odd-amount line is always set on the view, but FractionAmt is sent only when
		// fractionAmt is non-empty.
		if (StringUtil.isStringNotEmpty(fractionAmt)) {
			printExtras.put("FractionAmt", fractionAmt);
			printParams.put("FractionAmt", oddamt_tx.getText());
		}
		String realPayamt = "";
		TextView txt_Real_Pay_Amt = (TextView) findViewById(R.id.real_pay_amt);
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
				// On 58 paper the account name and the amount each get their own single-title row.
				// Any other width uses one 80 row with title and content side by side. So two
				// accounts give four rows at 58 and two rows otherwise.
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
		// The tax row stays hidden unless isTaxOpen. Sale-detail and sale-order sources label it
		// as discounted tax.
		txt_TaxAmt.setVisibility(View.GONE);

		TextView tvSaleType = (TextView) findViewById(R.id.sale_type);
		// Only saleType 1 prints as wholesale. Every other value, including 0 and negatives,
		// prints as retail.
		if (1 != saleType) {
			tvSaleType.setText(PrintUtil.getPrintKey("销售类型", "" + paperWidth, billType) + "："
					+ PrintUtil.getPrintKey("零售", "" + paperWidth, billType));
		} else {
			tvSaleType.setText(PrintUtil.getPrintKey("销售类型", "" + paperWidth, billType) + "："
					+ PrintUtil.getPrintKey("批发", "" + paperWidth, billType));
		}
		printExtras.put("SaleType", tvSaleType.getText().toString());
		// In print mode "1" the contact line has no customer label and ClientName gets the bare
		// debtorName. Otherwise ClientName carries the labelled text.
		txt_Contact.setText((printMode.equals("1") ? "" : PrintUtil.getPrintKey("客户", "" + paperWidth, billType) + ": ")
				+ debtorName);
		String tempContact = txt_Contact.getText().toString();
		if (isTaxOpen) {
			txt_TaxAmt.setVisibility(View.VISIBLE);
			// sourceActivity must stay non-null because equals is called on it directly.
			if (sourceActivity.equals("SaleDetailActivity") || "SaleOrderDetail".equals(sourceActivity)) {
				txt_TaxAmt.setText(PrintUtil.getPrintKey("折后税额", "" + paperWidth, billType) + ": " + taxAmt);
			} else {
				txt_TaxAmt.setText(PrintUtil.getPrintKey("税额", "" + paperWidth, billType) + ": " + taxAmt);
			}
			printExtras.put("TaxAmt", txt_TaxAmt.getText().toString());
		}

		String oderAmt = "";
		String AccountName = "";
		// OderAmt and AccountName are read from the views only for bill types 9 and 10. For every
		// other type both are sent as empty strings.
		if ("9".equals(billType) || "10".equals(billType)) {
			oderAmt = txt_OderAmt.getText().toString();
			AccountName = txt_AccountName.getText().toString();
		}
		// This replaces the text set above under the 总计金额 key. Only this 应退金额 text is read back
		// and sent as ShouldPayAmt.
		txt_ShouldPayAmt.setText(PrintUtil.getPrintKey("应退金额", "" + paperWidth, billType) + ": " + payableAmt);
		String shouldPayAmt = txt_ShouldPayAmt.getText().toString();

		TextView tv_RelatedBillNo = (TextView) findViewById(R.id.related_no);
		if (StringUtil.isStringNotEmpty(relatedNo)) {
			tv_RelatedBillNo.setText(PrintUtil.getPrintKey("关联单号", "" + paperWidth, billType) + "：" + relatedNo);
		} else {
			tv_RelatedBillNo.setText("");
		}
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

		// These trim calls need busiName, busiNoStr, busiId and operateUserName to be non-null. A
		// null throws NullPointerException partway through, after some keys are already written.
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
		// RedPacket is added only for a positive amount. A zero or negative amount leaves the key
		// out.
		if (StringUtil.strToDouble(redAmt) > 0) {
			printExtras.put("RedPacket", redAmt.trim());
		}
		printParams.put("IsOpenTax", isTaxOpen);
		// AccountId and TotalStoreAmt are copied only when formData has them, so either key may be
		// absent from printParams.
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
		// Fills the receipt preview the same way as the return preview, so printParams and
		// formData must be set first. Here AccountList goes into printParams, not printExtras.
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
		// The deposit section appears only when depositAmt is non-empty and the Deposit value in
		// formData parses to a nonzero number. Otherwise the account rows are hidden and
		// RealPayAmt stays empty.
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
				printParams.put("AccountList", array);
			} else {
				// With a single account, wider paper shows the ll_one_account container, while 58
				// shows the two text views directly.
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
			if (58 != paperWidth) {
				findViewById(R.id.ll_one_account).setVisibility(View.GONE);
			} else {
				txt_OderAmt.setVisibility(View.GONE);
				txt_AccountName.setVisibility(View.GONE);
			}
		}

		txt_ShouldPayAmt
				.setText(PrintUtil.getPrintKey("应付金额", "" + paperWidth, billType) + ": " + payableAmt);

		String shouldPayAmt = txt_ShouldPayAmt.getText().toString();

		TextView txt_RealPayAmt = (TextView) findViewById(R.id.real_pay_amt);

		((TextView) findViewById(R.id.operate_user))
				.setText(PrintUtil.getPrintKey("经手人", "" + paperWidth, billType) + ": " + operateUserName);

		TextView txt_DiscountAmt = (TextView) findViewById(R.id.discount_rate);
		txt_DiscountAmt.setVisibility(View.VISIBLE);
		// A missing discount type counts as 0 and prints the rate with a percent sign, so a rate
		// of 95 ends in ": 95%". Any other type prints the discount amount formatted as money.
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
		txt_Contact.setText("供应商" + ": " + supplierName);
		String tempContact = txt_Contact.getText().toString();
		if (isTaxOpen) {
			txt_TaxAmt.setVisibility(View.VISIBLE);
			txt_TaxAmt.setText("折后税额" + ": " + taxAmt);
			printExtras.put("TaxAmt", txt_TaxAmt.getText().toString());
		}
		// These are read back from the views even when the deposit rows are hidden, so they carry
		// whatever text those views last held.
		String payAmt = txt_OderAmt.getText().toString();
		String AccountName = txt_AccountName.getText().toString();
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
		// As in the return preview, print mode "1" sends the bare supplier name instead of the
		// labelled contact text.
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
}
