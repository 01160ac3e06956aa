package com.welsavel.qsm.wise.seller.activity.print;
import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印预览和打印界面
 */
public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener
{
    double totalCount = 0; // 总共数量
    int paperWidth = 58; // 默认打印纸宽度
    JSONObject printExtras = new JSONObject(); // 打印传入的额外参数
    String header = ""; // 打印页眉
    String footer = ""; // 打印页脚
    String printMode = "0"; // 打印模式，为 "1" 时省略字段标签
    private JSONObject formData = null;
    private boolean isTaxOpen = false;
    private JSONObject printParams = null;
    private String billType = "1"; // 单据类型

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
            // printParams must already be non-null here and at every later put, because the field
            // starts as null. formData must likewise be set before the AccountId checks.
            printParams.put("Header", header);

        }

        saleTypeTextView.setText("销售类型：" + saleType);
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
            refundNoTextView.setText("收款流水号：" + refundNo);
            printParams.put("RefundNo", refundNoTextView.getText().toString());

        }

        // 基础字段赋值
        busiNameTextView.setText(busiName);
        busiNoTextView.setText(busiNo);
        // Several values are read back from their views so the print job carries exactly the text
        // in the preview, labels included.
        String tempBusiNo = busiNoTextView.getText().toString();
        payWayTextView.setText(payWay);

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

        // totalCount is rounded to the user's count decimal digits before display and printing.
        countTextView.setText(""+StringUtil.formatCount(totalCount, UserLoginInfo.getInstances().getCountDecimalDigits()));
        String tempCount = countTextView.getText().toString();

        allAmtTextView.setText(""+allAmt);
        String tempAllAmt = allAmtTextView.getText().toString();

        // PrintUtil.getPrintKey picks the label for the paper width and bill type. The width is
        // passed as a string, e.g. "58".
        otherTextView.setText(PrintUtil.getPrintKey("其他费用",paperWidth+"", billType)+": " + otherFee);
        String tempCouponAmt = "";
        // A zero or unparsable coupon amount leaves tempCouponAmt empty, so the view is left unset
        // and CouponAmt is not sent at 255.
        if (StringUtil.strToDouble(couponAmt) != (double) 0)
        {
            couponAmt = StringUtil.parseMoneySplitEdit(couponAmt,MoneyDecimalDigits);
            couponTextView.setText(PrintUtil.getPrintKey("优惠券",paperWidth+"", billType)+": " + couponAmt);
            tempCouponAmt = couponTextView.getText().toString();
        }
        String tempOhterFee = otherTextView.getText().toString();

        // If any one of the four delivery fields is present, all four lines are shown. Missing
        // ones go through replaceNullStr, but the raw values, possibly null, still go into
        // printExtras.
        if (StringUtil.isStringNotEmpty(sendAddress) || StringUtil.isStringNotEmpty(sendDate)
                || StringUtil.isStringNotEmpty(sendLink) || StringUtil.isStringNotEmpty(sendTel))
        {
            sendDateTextView.setText(PrintUtil.getPrintKey("送货日期",paperWidth+"", billType)+"："+StringUtil.replaceNullStr(sendDate));
            // When printMode is "1" the field label is left off and only the value is printed.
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
        // The logistics lines are hidden only when both company and code are empty. If one is
        // present, both lines are filled with text.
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

        // payWay must not be null, since contains would throw here. The same holds for busiName,
        // busiNoStr, busiId and operateUserName, which are trimmed below.
        if (payWay.contains("货到付款") || payWay.contains("计入欠款"))
        {
            realPayAmtTextView.setVisibility(View.GONE);
        }
        else
        {
            realPayAmtTextView.setText(PrintUtil.getPrintKey("订金",paperWidth+"", billType)+": " + depositAmt);
        }

        // If the line was hidden above, this sends whatever text the view already holds.
        String tempRealPayAmt = realPayAmtTextView.getText().toString();
        String tempDeductAmtTextView = "";
        TextView operateTextView = (TextView) findViewById(R.id.operate_user);
        operateTextView.setVisibility(View.GONE); // 不展示
        if (StringUtil.isStringNotEmpty(warehouseName))
        {
            warehouseTextView.setText(PrintUtil.getPrintKey("发货仓库",paperWidth+"", billType)+"："+warehouseName);
        }
        rateAmtTextView.setVisibility(View.GONE); // 不展示
        clientNameTxtView.setText((printMode.equals("1")?"":PrintUtil.getPrintKey("客户", paperWidth+"", billType) + ": ") + clientName);
        String tempClientName = clientNameTxtView.getText().toString();

        String tempOder = "";
        String tempAccountTextView = "";
        // For bill type "9" these values are copied from the views as they currently stand;
        // nothing in this method sets them.
        if ("9".equals(this.billType))
        {
            tempOder = oderAmtTextView.getText().toString();
            tempAccountTextView = accountTextView.getText().toString();
        }
        // For bill type "1" this overwrites the text set at 194 and 203 but leaves the visibility
        // alone, so a hidden paid-amount line stays hidden while its text is still sent as
        // RealPayAmt.
        if ("1".equals(this.billType))
        {
            shouldPayTextView.setText(PrintUtil.getPrintKey("应收金额",paperWidth+"", billType)+": " + shouldPayAmt);
            realPayAmtTextView.setText(PrintUtil.getPrintKey("实收金额",paperWidth+"", billType)+": " + depositAmt);
            // This re-reads the text because the earlier read at 206 holds the old "订金" label.
            tempRealPayAmt = realPayAmtTextView.getText().toString();
            tempDeductAmtTextView = deductTextView.getText().toString();
        }
        // 公有字段附值
        printExtras.put("WarehouseName", warehouseTextView.getText());
        printParams.put("RealPayAmt", tempRealPayAmt.trim());

        // This is read only after the bill-type "1" branch may have replaced the label, so the
        // printed text always matches what the preview shows.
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
        // In mode "1" the preview has no label, so the raw name is sent; otherwise the labelled
        // preview text is sent.
        printParams.put("ClientName", printMode.equals("1")?clientName:tempClientName.trim());
        printParams.put("OperateUserName", operateUserName.trim());
        printParams.put("DeductAmt", tempDeductAmtTextView.trim());
        printParams.put("OderAmt",tempOder.trim());
        printParams.put("AccountName", tempAccountTextView);

        printParams.put("IsOpenTax",isTaxOpen);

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
            // getString throws JSONException if "TotalStoreAmt" was never put above, so a store
            // account without that key in formData fails the whole fill.
            storeTextView.setText("储值余额：" + StringUtil.parseMoneyEdit(printParams.getString("TotalStoreAmt"),MoneyDecimalDigits));
            findViewById(R.id.allStore).setVisibility(View.VISIBLE);
        }
        // The preview always shows the red-packet line at 77, but it is sent to print only when
        // the amount parses above zero.
        if(StringUtil.strToDouble(redPacketAmt) > 0){

            printExtras.put("RedPacket", redPacketAmt.trim() );
        }

    }
}
