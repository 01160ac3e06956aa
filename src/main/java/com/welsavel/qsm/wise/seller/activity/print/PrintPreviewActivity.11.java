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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the on-screen receipt preview and, from the same text, fills printParams and printExtras
 * for the printer. printParams and formData must be non-null before either fill method runs.
 */
public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
	double totalCount = 0;//总数量
	int paperWidth = 58;
	boolean isIO = false;
	JSONObject busiData = null;
	JSONObject printExtras = new JSONObject();
	String header = ""; //小票抬头
	String footer = "";//小票备注
	
	String printMode = "0";//打印模式，为"1"时不显示部分字段标签
	private JSONObject formData = null;//单据表单主体信息
	private boolean isTaxOpen = false;   //是否开启税额
	
	private JSONObject printParams = null;
	private String billType="1";
	
	/**
	 * Fills the sale receipt preview. Most printed values are read back from the TextViews, so the
	 * printed strings carry the same labels and formatting as the preview. title, busiNoStr,
	 * busiId and operatorName must be non-null because they are trimmed.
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
		
		// Each trade or refund line is shown and stored only when its value is non-empty.
		// Otherwise the key is left out of printParams.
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
			tv_refundNo.setText("收款流水号："+RefundNo);
			printParams.put("RefundNo", tv_refundNo.getText().toString());
		}

		
		// An empty header hides the line and leaves no "Header" key.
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
		
		// totalCount must already hold the summed quantity before this runs. It is formatted with
		// the user's count decimal digits.
		tvTotalCount.setText(""+ StringUtil.formatCount(totalCount,UserLoginInfo.getInstances().getCountDecimalDigits()));
		String tatolCountN = tvTotalCount.getText().toString();
		
		tvTotalAmount.setText(""+ allAmtStr);
		String totalChartN = tvTotalAmount.getText().toString();
		
		tvOtherFee.setText(PrintUtil.getPrintKey("其他费用", paperWidth+"",billType)+": "+ otherMoney);
		String OtherFeeN = tvOtherFee.getText().toString();

		//送货日期、地址、联系人、电话
		if(StringUtil.isStringNotEmpty(sendAddress)||StringUtil.isStringNotEmpty(sendDate)||StringUtil.isStringNotEmpty(sendLink)||StringUtil.isStringNotEmpty(sendTel)){
			// If any one of the four delivery fields is non-empty, all four lines are shown, and
			// missing values go through replaceNullStr. With printMode "1" the address, contact
			// and phone lose their labels, but the date keeps its label.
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
		// The rounding label is set for every width except 808. FractionAmt is stored whenever
		// round is non-empty, whatever the width.
		if (paperWidth != 808){
			tv_od.setText(PrintUtil.getPrintKey("抹零", paperWidth+"",billType)+"："+round);
		}
		if(StringUtil.isStringNotEmpty(round)){
			printExtras.put("FractionAmt", round);
		}
		String tradeStr = "";
		// The deposit and account block needs three things: a non-empty depositAmt, a non-zero
		// Deposit in formData, and busiData Field5 equal to "1". Otherwise the single-deposit
		// branch below is used.
		if(StringUtil.isStringNotEmpty(depositAmt)
				&&StringUtil.strToDouble(BusiUtil.getValue(formData,"Deposit"))!=0
				&&"1".equals(BusiUtil.getValue(busiData, "Field5"))){
			// Rows are appended to ll_muti_account_area and never cleared. Filling twice would
			// list every account twice.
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
				// tradeStr is set only in this multi-account branch. In every other case
				// RealPayAmt is stored as an empty string.
				tradeStr = tv_total_amt.getText().toString().trim();
				printExtras.put("AccountList", accountlist);
			}else {
				tvOdder.setVisibility(View.VISIBLE);
				tvAccount.setVisibility(View.VISIBLE);
				tvAccount.setText(PrintUtil.getPrintKey("结算方式", paperWidth+"",billType)+"："+ account);
				tvOdder.setText(PrintUtil.getPrintKey("订金", paperWidth+"",billType)+"：" + depositAmt);
			}
			
		}else{
			// The account line stays hidden here. A deposit line is still shown when Deposit is
			// non-zero, labelled as a total if accounts were passed.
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
		
		// A missing DiscountType counts as 0, which prints the rate with "%". Any other value
		// prints the discount amount in money format instead. getInt throws if the stored value is
		// not numeric.
		int discountType=formData.has(SaleModifyDataAdapter.PARAM_DiscountType)? formData.getInt(SaleModifyDataAdapter.PARAM_DiscountType):0 ;
		if(discountType==0){
			tvDiscountRate.setText(PrintUtil.getPrintKey("折扣率", paperWidth+"",billType)+": " + BusiUtil.getValue(formData,SaleModifyDataAdapter.PARAM_DiscountRate)+"%");
		}else{
			tvDiscountRate.setText(PrintUtil.getPrintKey("折扣额", paperWidth+"",billType)+": " + StringUtil.parseMoneySplitEdit( BusiUtil.getValue(formData,SaleModifyDataAdapter.PARAM_DisAmt),
			BaseActivity.MoneyDecimalDigits));
		}
		String discountRateN = tvDiscountRate.getText().toString();
		printExtras.put("DiscountRate", discountRateN.trim());
		// The rate line is hidden first and shown again only when tax is on, further down.
		tvRateAmount.setVisibility(View.GONE);
		
		TextView tvSaleType=(TextView)findViewById(R.id.sale_type);
		// Only SaleType 1 prints 批发. Every other value, including 0, prints 零售.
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
		// In printMode "1" the raw client name is sent without its label. Otherwise the labelled
		// view text is sent.
		printParams.put("ClientName", printMode.equals("1")?clientName:clientN.trim());
		printParams.put("OperateUserName", operatorName.trim());
		// For sales DeductAmt is always empty and OderAmt carries the deposit text. The purchase
		// form does the reverse.
		printParams.put("DeductAmt", "".trim());
		printParams.put("OderAmt", tvOderN.trim());
		printParams.put("AccountName", tvAccountN);
		
		// RedPacket is stored only when it parses to more than zero.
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
		
		// The store balance line appears only when AccountId contains this fixed id. It reads
		// TotalStoreAmt back from printParams, so formData must also contain TotalStoreAmt, or
		// getString throws.
		boolean isShowTotalStoreAmt = formData.has("AccountId")&&formData.getString("AccountId").indexOf("11111111-1111-1111-1111-111111111111")>-1;
		if (isShowTotalStoreAmt) {
			((TextView)findViewById(R.id.allStore)).setText("储值余额："+StringUtil.parseMoneyEdit(printParams.getString("TotalStoreAmt"),
					BaseActivity.MoneyDecimalDigits));
			findViewById(R.id.allStore).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the receipt for the supplier and warehouse form. It uses the same printParams and
	 * printExtras keys as the sale preview, but deposit is handled through DeductAmt.
	 */
	private void fillSaleForm(String taxAmt, String title, String warehouseId, String operatorName,
			String titleStr, String account, String clientName, String busiId,String busiNo,String busiNoStr,
			String writeDate, String allAmtStr,String otherMoney,String total,
			String realPayAmt,String remark,String deductAmt, String round,JSONArray accounts,String extraValue) throws JSONException {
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
		
		// The deducted deposit is shown only for product type 1 or 51, with a non-empty deductAmt
		// and a non-zero DeductDeposit. Otherwise the view keeps its previous text and visibility.
		if ( (1 == BusiUtil.getProductType()||51 == BusiUtil.getProductType())
				&&StringUtil.isStringNotEmpty(deductAmt)
				&&StringUtil.strToDouble(BusiUtil.getValue(formData,"DeductDeposit"))!=0){
			tvDeductAmt.setVisibility(View.VISIBLE);
			tvDeductAmt.setText(PrintUtil.getPrintKey("扣除订金", paperWidth+"",billType)+"："+deductAmt);
		}
		
		tvShouldAmount.setText(PrintUtil.getPrintKey("总计金额", paperWidth+"",billType)+": " + total);
		
		String tradeStr = "";
		TextView tvRealPayAmount = (TextView) findViewById(R.id.real_pay_amt);
		// With any accounts, one entry per account goes into AccountList and the real-pay total is
		// labelled as combined. Without accounts, a single account name and real-pay line are
		// used.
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
		// printExtras gets the untrimmed real-pay text, while printParams gets it trimmed below.
		printExtras.put("RealPayAmt", tradeStr);
		
		TextView tvOperateUser = (TextView)findViewById(R.id.operate_user);
		tvOperateUser.setText(PrintUtil.getPrintKey("经手人", paperWidth+"",billType)+": "+operatorName);
		
		TextView tvDiscountRate = (TextView)findViewById(R.id.discount_rate);
		tvDiscountRate.setVisibility(View.VISIBLE);
		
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
		
		// The supplier label is fixed here and ignores printMode. ClientName below still sends the
		// raw name in printMode "1".
		tvClient.setText("供应商: " + clientName);
		String clientN = tvClient.getText().toString();
		
		if (isTaxOpen){
			tvRateAmount.setVisibility(View.VISIBLE);
			tvRateAmount.setText("折后税额: "+taxAmt);
			printExtras.put("TaxAmt", tvRateAmount.getText().toString());
		}
		
		// This fixed label replaces the text set above, and it is what ShouldPayAmt receives.
		tvShouldAmount.setText("应付金额: " + total);
		
		tvWarehouse.setText("入库仓库："+BusiUtil.getNowVersionStr(warehouseId, title));
		
		// DeductAmt is taken from the view text, so it depends on whether the deduct-deposit
		// condition above filled it.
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
		
		// A positive round value is stored under the RedPacket key for this form.
		if(StringUtil.strToDouble(round)>0){
			printExtras.put("RedPacket", round.trim());
		}
		
		// IsOpenTax is always stored, whichever branch ran for the tax line.
		printParams.put("IsOpenTax", isTaxOpen);
	}

	/**
	 * 显示批次信息，主要显示生产日期和保质期（天）
	 */
	private void addQpbRecordViews(LinearLayout qsm_pc_layout, Map<String, Object> item) {
		// Records are shown only when the key exists with a non-empty value, and that value must
		// be a JSONArray.
		if (item.containsKey("QPBRecords") && item.get("QPBRecords") != null && StringUtil.isStringNotEmpty(item.get("QPBRecords").toString())) {
			JSONArray array = (JSONArray) item.get("QPBRecords");
			int length = array.length();
			for (int i = 0; i < length; i++) {
				// A record that fails to parse is skipped. The rows for the other records are
				// still added.
				try {
					JSONObject obj = array.getJSONObject(i);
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
