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
 * Fills the on-screen preview of a bill and, at the same time, the printParams core fields and the
 * printExtras extra fields sent to the printer.
 */
public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
    double totalCount = 0;// 此字段有可能为小数
    /**
     * Passed as text to getPrintKey so labels can differ by paper width. 58 selects the narrow
     * account rows, and 808 leaves the rounding line unfilled.
     */
    int paperWidth = 58; // 打印纸张宽度
    JSONObject printExtras = new JSONObject();

    // 打印标题，若为空或空字符串，则不打印此标题。
    String header = "";
    // 打印页脚
    String footer = "";

    // 打印模式，为"1"时客户、送货地址、联系人、电话不打印字段名
    String printMode = "0";
    /**
     * Chooses which sections are filled. It is matched by exact name, so the empty default matches
     * none of them.
     */
    private String sourceActivity = "";

    /**
     * Must be set before bindPrintData for the SaleDetailActivity, SaleOrderDetail and
     * SaleExchangeDetailActivity sources, because those branches call has, getInt and getString on
     * it directly.
     */
    private JSONObject formData = null;

    private boolean isTaxOpen = false;

    /**
     * Starts null and is never assigned in this class, so it must be set before bindPrintData
     * runs; the method always writes RealPayAmt and the other core keys into it, and put on null
     * throws NullPointerException.
     */
    private JSONObject printParams = null;
    private String billType = "1";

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

        // The red packet deduction line is filled only for sale details.
        if (sourceActivity.equals("SaleDetailActivity")) {
            TextView discountRedPacketView = findViewById(R.id.discount_red_packet);
            discountRedPacketView.setText("红包抵扣: " + redPacket);
        }

        // Each trade or refund field is shown and sent only when non-empty, and the sent value is
        // the labelled line, not the bare value.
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
        // An empty header hides the view and leaves the Header key out entirely.
        if (StringUtil.isStringEmpty(header)) {
            headerView.setVisibility(View.GONE);
        } else {
            headerView.setVisibility(View.VISIBLE);
            headerView.setText(header);
            printParams.put("Header", header);
        }
        busiNameView.setText(busiName);
        busiNoView.setText(busiNo);
        // Reading the text back from the view turns a null argument into an empty string, because
        // TextView shows null as empty text, so the later trim calls get a string.
        busiNo = busiNoView.getText().toString();
        busiDateView.setText(busiDate);
        busiDate = busiDateView.getText().toString();

        String allCount, deductAmt = "";
        // The count may be fractional, so it is formatted with the user's count decimal digits,
        // for example 2.5 with 2 digits shows as 2.50.
        allCountView.setText("" + StringUtil.formatCount(totalCount,
                UserLoginInfo.getInstances().getCountDecimalDigits()));
        allCount = allCountView.getText().toString();
        allAmtView.setText(allAmt + "");
        allAmt = allAmtView.getText().toString();
        otherFeeView.setText(PrintUtil.getPrintKey("其他费用", paperWidth + "", billType) + ": "
                + otherFee);
        // From here otherFee holds the labelled line, and OtherFee is sent to the printer in that
        // form.
        otherFee = otherFeeView.getText().toString();

        if ("1".equals(billType)) {
            // The delivery block is shown if any one of the four fields is non-empty; otherwise
            // all four views are hidden and no delivery keys are written.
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
                oddView.setText(PrintUtil.getPrintKey("抹零", paperWidth + "", billType) + "：" + fractionAmt);
            }
            // FractionAmt is sent whenever it is non-empty, even on 808 paper, where its preview
            // line is not filled.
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


            // The deposit line needs both a non-empty argument and a nonzero DeductDeposit in
            // formData. With either one missing the view keeps its layout visibility.
            if (StringUtil.isStringNotEmpty(deductDeposit)&&StringUtil.strToDouble(BusiUtil.getValue(formData, "DeductDeposit"))!=0) {
                deductView.setVisibility(View.VISIBLE);
                deductView.setText(PrintUtil.getPrintKey("扣除订金", paperWidth + "", billType) + "：" + deductDeposit);
            }

            shouldPayView.setText(PrintUtil.getPrintKey("应收金额", paperWidth + "", billType) + ": "
                    + shouldPayAmt);
        } else {
            shouldPayView.setText(PrintUtil.getPrintKey("总计金额", paperWidth + "", billType) + ": "
                    + shouldPayAmt);
        }

        // 实收金额
        TextView realPayView = findViewById(R.id.real_pay_amt);
        // With no account list, one settlement line and the plain paid amount are shown. With a
        // list, each account gets its own rows and the paid amount is shown as a labelled total.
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
            // Each entry holds the labelled display strings, such as the settlement label plus the
            // name, not raw names or amounts.
            JSONArray accountArr = new JSONArray();
            // 遍历支付方式
            for (int i = 0, len = accounts.length(); i < len; i++) {
                JSONObject accountObj = new JSONObject();
                JSONObject obj = accounts.getJSONObject(i);
                String accountNameStr = PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) + ": " + obj.getString("AccountName");
                // Account amounts are formatted with MoneyDecimalDigits before the label is added.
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
            // In this branch, RealPayAmt sends the labelled total line.
            realPayAmt = totalView.getText().toString();
            printExtras.put("AccountList", accountArr);
        }

        TextView operateUserName = findViewById(R.id.operate_user);
        operateUserName.setText(PrintUtil.getPrintKey("经手人", paperWidth + "", billType) + ": " + operatorName);

        if (sourceActivity.equals("SaleDetailActivity") ||
                sourceActivity.equals("SaleOrderDetail")) {
            TextView discountRate = findViewById(R.id.discount_rate);
            discountRate.setVisibility(View.VISIBLE);
            // A missing discount type counts as 0, which shows a percentage rate. Any other value
            // shows the discount amount.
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
            if (sourceActivity.equals("SaleDetailActivity")) {
                warehouseView.setText(PrintUtil.getPrintKey("出库仓库", paperWidth + "", billType) + "："
                        + BusiUtil.getNowVersionStr(
                        versionName, versionCode));
                TextView thisDebtView = findViewById(R.id.this_debt);
                // The current-bill debt appears only when it is non-empty and parses to a nonzero
                // value.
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

        // Stays empty for any source not named below, so ClientName is then empty unless printMode
        // is "1".
        String clienttxt = "";
        // Hidden by default; it is shown only when tax is on and the source is one of the sale,
        // return, exchange or purchase-order screens.
        rateAmtView.setVisibility(View.GONE);
        if (sourceActivity.equals("SaleDetailActivity") ||
                sourceActivity.equals("SaleReturnDetailActivity") ||
                sourceActivity.equals("SaleOrderDetail")) {
            TextView saleTypeView = findViewById(R.id.sale_type);
            // Only priceType 1 gives the wholesale label; every other value, including 0, gives
            // the retail label.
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
                // Inside this branch the condition is true only for SaleReturnDetailActivity,
                // which gets the plain tax label; the sale and sale-order sources get the
                // after-discount tax label.
                if (!sourceActivity.equals("SaleDetailActivity") && !"SaleOrderDetail".equals(sourceActivity)) {
                    rateAmtView.setText(PrintUtil.getPrintKey("税额", paperWidth + "", billType) + ": " + taxAmt);
                } else {
                    rateAmtView.setText(PrintUtil.getPrintKey("折后税额", paperWidth + "", billType) + ": " + taxAmt);
                }

                printExtras.put("TaxAmt", rateAmtView.getText().toString());
            }
        } else if (sourceActivity.equals("SaleExchangeDetailActivity")) {
            TextView saleTypeView = findViewById(R.id.sale_type);
            saleTypeView.setText(PrintUtil.getPrintKey("销售类型", paperWidth + "", billType) + "：" + PrintUtil.getPrintKey(formData.getString("BillTypeStr"), paperWidth + "", billType));
            printExtras.put("SaleType", saleTypeView.getText().toString());
            contactView.setText((printMode.equals("1") ? "" : PrintUtil.getPrintKey("客户", paperWidth + "", billType) + ": ") + clientName);
            clienttxt = contactView.getText().toString();
            if (isTaxOpen) {
                rateAmtView.setVisibility(View.VISIBLE);
                rateAmtView.setText(PrintUtil.getPrintKey("税额", paperWidth + "", billType) + ": " + taxAmt);
                printExtras.put("TaxAmt", rateAmtView.getText().toString());
            }
            // For exchanges, the total is replaced with BusiAmt from formData after the view value
            // was read above, so AllAmt sends BusiAmt rather than the allAmt argument.
            allAmt = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(formData, "BusiAmt"), MoneyDecimalDigits);
            allStrView.setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType) + ": " + allAmt);
        } else if (sourceActivity.equals("PurchasedOrderDetail")) {
            // The supplier and tax labels here are fixed text and are not looked up through
            // getPrintKey for the paper width.
            contactView.setText("供应商: " + clientName);
            clienttxt = contactView.getText().toString();
            if (isTaxOpen) {
                rateAmtView.setVisibility(View.VISIBLE);
                rateAmtView.setText("折后税额: " + taxAmt);
                printExtras.put("TaxAmt", rateAmtView.getText().toString());
            }
        }

        String oderAmt = "", accountStr = "";
        // Only bill types 9 and 10 send the order amount and account text. This method does not
        // set those views, so they carry whatever text they already hold. Other types send empty
        // strings.
        if ("9".equals(billType) || "10".equals(billType)) {
            oderAmt = oderAmtView.getText().toString();
            accountStr = accountView.getText().toString();
        }

        // deductAmt takes the deposit line's text, which is filled above only when a nonzero
        // deposit exists. Other bill types send an empty DeductAmt.
        if ("1".equals(billType)) {
            shouldPayView.setText(PrintUtil.getPrintKey("应收金额", paperWidth + "", billType) + ": " + shouldPayAmt);
            if ("1".equals(billType)) {
                deductAmt = deductView.getText().toString();
            }
        }

        // Types 9 and 10 send no warehouse name.
        if (!"9".equals(billType) && !"10".equals(billType)) {
            printExtras.put("WarehouseName", warehouseView.getText());
        }
        printParams.put("RealPayAmt", realPayAmt.trim());
        // This is read after the last setText, so ShouldPayAmt carries the whole labelled line,
        // for example "应收金额: 100.00", not the bare number.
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
        // In printMode "1" the bare client name is sent. Otherwise the labelled text built above
        // is sent.
        printParams.put("ClientName", printMode.equals("1") ? clientName : clienttxt.trim());
        printParams.put("OperateUserName", operatorName.trim());
        printParams.put("DeductAmt", deductAmt.trim());
        printParams.put("OderAmt", oderAmt.trim());
        printParams.put("AccountName", accountStr);
        // The red packet is sent only when it parses to a value above zero.
        if (StringUtil.strToDouble(redPacket) > 0) {
            printExtras.put("RedPacket", redPacket.trim());
        }
        printParams.put("IsOpenTax", isTaxOpen);

    }
}
