package com.welsavel.qsm.wise.seller.activity.print;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Preview of a bill before printing. Each fill method writes the bill fields into the views, then
 * reads the displayed text back into printParams and printExtras, so the print payload matches the
 * preview.
 */
public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar = null;
    /**
     * 打印界面类型(从哪些界面跳转到打印页面)
     */
    private String sourceActivity = "";
    private BluetoothBusiness bluetoothBusiness = null;
    private SaleAndStorageBusiness saleAndStorageBusiness = null;
    private JSONObject formData = null;
    private LinearLayout itemContainer = null;
    private boolean isTaxOpen = false;// 是否含税（销售单据需要判断）
    private JSONObject printParams = null;

    /**
     * Fallback source for the bill when the intent carries no "PrintData" extra. Because it is
     * static, it outlives any single activity instance.
     */
    public static JSONObject printData_new = null;
    public static List<Map<String, Object>> listData;
    /**
     * 单据类型 根据不同的单据类型展示不同的数据
     */
    private String billType = "1";
    /**
     * copies equal to 1 selects a booking title in initData; any other value selects the
     * online-order title.
     */
    private int copies = 1;
    private String customTitle = "";

    // 打印设置 start
    /**
     * 合计数量
     */
    double totalCount = 0;
    double amountTotal = 0;
    /**
     * 纸张打印宽度
     **/
    int paperWidth = 58;
    boolean isIO = false;
    JSONObject busiData = null;
    /**
     * 其他需要打印的数据
     **/
    JSONObject printExtras = new JSONObject();
    /**
     * 头部信息
     */
    String header = "";
    /**
     * 尾部信息
     */
    String footer = "";
    /**
     * 打印方式，默认为0
     */
    String printMode = "0";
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

        // The local header and footer views shadow the fields of the same name, so the configured
        // texts are read through this.header and this.footer. Every String argument that is
        // trimmed below must be non-null, or trim throws. printParams must already exist, which
        // initData ensures before any fill runs.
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

        // An empty header hides the view and leaves "Header" out of printParams.
        if (StringUtil.isStringEmpty(this.header)) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
            header.setText(this.header);
            printParams.put("Header", this.header);
        }
        busi_name.setText(busiName);
        bill_no.setText(busiNo);
        // The number is read back from the view so the payload holds exactly what the preview
        // shows.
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

        // A null or empty account list means a single settlement line, stored as printExtras
        // "AccountName". Otherwise each account becomes an entry in printExtras "AccountList", and
        // the total goes to the real-pay line.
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
            // Each entry must have "AccountName" and "AccountAmt". getString throws JSONException
            // otherwise, and that aborts the whole fill.
            for (int i = 0; i < accountLength; i++) {
                JSONObject jsonObject = new JSONObject();
                JSONObject accountObj = accountData.getJSONObject(i);

                String accName = PrintUtil.getPrintKey("结算方式", paperWidth + "", billType) + ": " + accountObj.getString("AccountName");
                String accountAmt = PrintUtil.getPrintKey("实退金额", paperWidth + "", billType) + ": " + StringUtil.parseMoneySplitEdit(accountObj.getString("AccountAmt"), MoneyDecimalDigits);
                jsonObject.put("AccountName", accName);
                jsonObject.put("AccountAmt", accountAmt);
                accountArray.put(jsonObject);
                // On 58 paper the name and the amount are stacked as two single-line rows. Wider
                // paper puts both in one row, title left and content right.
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
        // A missing discount-type key counts as 0. Type 0 shows a percentage rate; any other value
        // shows a money discount amount.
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

        // Hidden first so that the tax line and printExtras "TaxAmt" appear only when tax is open.
        moneyTax.setVisibility(View.GONE);
        contactStr = contact;
        contact_text.setText("供应商: " + contact);
        String contactTextStr = contact_text.getText().toString();
        if (isTaxOpen) {
            moneyTax.setVisibility(View.VISIBLE);
            moneyTax.setText("折后税额: " + taxAmt);
            printExtras.put("TaxAmt", moneyTax.getText().toString());
        }
        // This text replaces the label set earlier, and it is the value sent as "ShouldPayAmt".
        shouldPayAmt_Text.setText("应退金额: " + shouldPayAmt);
        shouldPayAmtStr = shouldPayAmt_Text.getText().toString();

        // 如果有关联的进货单号，则显示出来
        TextView relatedNoText = findViewById(R.id.related_no);
        // An empty related number clears the view, so "RelatedNo" is sent as an empty string
        // rather than left out.
        if (StringUtil.isStringNotEmpty(relatedNo)) {
            relatedNoText.setText("关联进货单号：" + relatedNo);
        } else {
            relatedNoText.setText("");
        }

        printParams.put("RealPayAmt", realPayAmtStr.trim());
        printExtras.put("RelatedNo", relatedNoText.getText().toString());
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
        // Print mode "1" sends the bare contact. Other modes send the text with its "供应商: "
        // prefix.
        printParams.put("ClientName", (printMode.equals("1")) ? contactStr : contactTextStr.trim());
        printParams.put("OperateUserName", operateUserName.trim());
        printParams.put("DeductAmt", "".trim());
        printParams.put("OderAmt", "".trim());
        // For this form printParams "AccountName" is always empty. The settlement text travels in
        // printExtras instead.
        printParams.put("AccountName", "");
        // The red-packet deduction is added only when it parses to a positive number.
        if (StringUtil.strToDouble(deductPacket) > 0) {
            printExtras.put("RedPacket", deductPacket.trim());
        }
        printParams.put("IsOpenTax", isTaxOpen);
    }


    /**
     * 初始化界面数据
     */
    private void initData() {
        titleBar.setTitle("打印预览");
        findViewById(R.id.print_model).setOnClickListener(v -> {
            openBluetooth();
        });

        // The title depends on copies, and a product type of 51 outside the household app switches
        // the single-copy title.
        if (copies == 1) {
            customTitle = "销售预订";
            if (BusiUtil.getProductType() == 51 && !BusiUtil.isHouseholdApp()) {
                customTitle = "门店预订";
            }
        } else {
            customTitle = "线上订单";
        }
        // fillIOForm calls equals on this value, so the IO preview needs the "classType" extra to
        // be present.
        sourceActivity = getIntent().getStringExtra("classType");
        bluetoothBusiness = new BluetoothBusiness(this);
        saleAndStorageBusiness = new SaleAndStorageBusiness(this);
        new CommonBusiness(this);

        // Both are recreated on every init. listData is static and therefore shared with any other
        // instance.
        listData = new ArrayList<>();
        printParams = new JSONObject();
        // Sources are tried in order: the "PrintData" JSON extra, then the static printData_new,
        // then a load by "BusiId". With none of them the preview stays empty.
        if (getIntent().hasExtra("PrintData")) {
            try {
                formData = new JSONObject(getIntent().getStringExtra("PrintData"));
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
            if (printData_new != null) {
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
                if (getIntent().hasExtra("BusiId")) {
                    loadDetailById(getIntent().getStringExtra("BusiId"));
                }
            }

        }

    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);
        ((TextView) findViewById(R.id.tv_print_text)).setText("打印");
        titleBar.setBtnRightFirst(R.drawable.title_print_warehouse, view -> {
            // 跳转模板库
            PageUtils.toPrintWarehouse();
        }, "模板库");

        // 设置
        titleBar.setBtnRightSecond(R.drawable.title_print_set, view -> {
            PageUtils.toPrintSetPage(billType);
        }, "设置");
        itemContainer = findViewById(R.id.product_List);

    }

    /**
     * 显示门店名称
     */
    private void showBranchName() {
        // Only billType "9" touches the branch view. For other types it keeps its layout default.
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
        // Like fillSaleForm, this needs non-null arguments wherever trim is called and an existing
        // printParams.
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
        outWarehouse.setText("出库仓库：" + BusiUtil.getNowVersionStr(outWarehouseName, outWarehouseId));
        inWarehouse.setText("入库仓库：" + BusiUtil.getNowVersionStr(inWarehouseName, inWarehouseId));
        busi_date.setText(busiDate);
        count.setText(StringUtil.formatCount(totalCount, UserLoginInfo.getInstances().getCountDecimalDigits()) + "");
        otherFeeText.setText("其他费用：" + otherFee);
        linkNameText.setText("经手人：" + operateUserName);
        footer.setText(this.footer);
        remarks.setText(remark);
        // An empty settlement name is shown and sent as the literal "结算方式：无".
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
        // The transfer form uses the key "BillNo" and sends the raw argument rather than the view
        // text.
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
            nioCount.setText(StringUtil.formatCount(amountTotal, UserLoginInfo.getInstances().getCountDecimalDigits()) + "");
        }
        // Logistics views exist only for the outbound source. Sources other than in and out leave
        // the logistics area at its layout visibility.
        TextView wlAmtText = null, wlBusiNoText = null, wlAccountText = null, wlCompanyText = null;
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

        // An empty header hides the view and leaves "Header" out of printParams.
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
        // An empty contact hides the view, but contact is still trimmed below, so it must not be
        // null.
        if (StringUtil.isStringNotEmpty(contact)) {
            contact_text.setText(contact);
            contact_text.setVisibility(View.VISIBLE);
        } else {
            contact_text.setVisibility(View.GONE);
        }

        // billType "666" skips the IO warehouse line entirely, and "IOWarehouseName" is then never
        // sent.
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
        // The quantity label follows the source screen. Any other source keeps the layout's label.
        if (sourceActivity.equals("IOInDetailActivity")) {
            quantityLabel.setText("入库数量");
        } else if (sourceActivity.equals("IOOutDetailActivity")) {
            quantityLabel.setText(PrintUtil.getPrintKey("出库数量", paperWidth + "", billType));
        } else if (sourceActivity.equals("IONotOutDetailActivity")) {
            quantityLabel.setText(PrintUtil.getPrintKey("数量", paperWidth + "", billType));
        }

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
            // One non-empty delivery field is enough to show all four rows. For display, null
            // values go through replaceNullStr, while printExtras receives the raw values.
            if (StringUtil.isStringNotEmpty(send_address) || StringUtil.isStringNotEmpty(send_date) || StringUtil.isStringNotEmpty(send_link) || StringUtil.isStringNotEmpty(send_tel)) {
                send_date_text.setText(PrintUtil.getPrintKey("送货日期", paperWidth + "", billType) + "：" + StringUtil.replaceNullStr(send_date));

                // Print mode "1" drops the labels for address, contact and phone, but the delivery
                // date keeps its label.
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
            // This count comes from amountTotal, while "AllCount" comes from totalCount.
            printParams.put("IONCount", nioCount.getText().toString().trim());
        }
        printParams.put("OperateUserName", operateUserName.trim());
        // Logistics extras are sent only for the outbound source, and all four arguments must be
        // non-null there.
        if (sourceActivity.equals("IOOutDetailActivity")) {
            printExtras.put("wl_no", wlNo.trim());
            printExtras.put("wl_fee", wlAmt.trim());
            printExtras.put("wl_account", wlAccount.trim());
            printExtras.put("wl_company", wlCompany.trim());
        }
    }
}
