/*
 * Shows a sample receipt for the chosen bill type and paper width, then sends the same sample to
 * print. onCreate reads Type and WidthType, puts two sample rows into the static listData and the
 * header and total values into printParams, and renders a plain-text preview. The print button
 * forwards printParams as PrintData with IsModel set. The rows are not sent, so listData must be
 * filled before printing starts.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 小票打印样例（58/80/808）：用样例数据预览所选模板，并可打印样例
 */
public class PrintPreviewModelActivity extends BaseActivity {

    /**
     * 样例商品行。打印界面带 IsModel 时从这里取商品行
     */
    public static List<Map<String, Object>> listData = null;

    /** 样例单据（表头、合计） */
    private JSONObject printParams = new JSONObject();

    /**
     * Bill type code from the Type extra; it selects the title, the supplier or customer labels,
     * and the label lookups.
     */
    private String billType = "";
    private String widthType = "";
    /**
     * Paper width code: it stays 58 unless WidthType parses to a positive number, e.g. "80" gives
     * 80.
     */
    private int paperWidth = 58;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.print_preview_model);

        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("打印样例");

        billType = BusiUtil.getValueFromIntent(getIntent(), "Type");
        widthType = BusiUtil.getValueFromIntent(getIntent(), "WidthType");
        // 没有宽度时按58打印
        if (StringUtil.StringToInt(widthType) > 0) {
            paperWidth = StringUtil.StringToInt(widthType);
        }

        // A JSONException leaves printParams partly filled, and the preview is still rendered from
        // whatever keys were set.
        try {
            initModelData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_preview)).setText(getPreviewText());
        findViewById(R.id.print_model).setOnClickListener(v -> openPrint());
    }

    /**
     * 样例数据：两行商品，合计 14 件、180 元
     */
    private void initModelData() throws JSONException {
        // Replaced on every onCreate, so rows from an earlier sample do not carry over.
        listData = new ArrayList<Map<String, Object>>();
        // The figures agree: 10 × 10.00 = 100.00 and 4 × 20.00 = 80.00, giving 14 items and
        // 180.00, which are the totals used below.
        listData.add(modelRow("样例商品A", "500ml", "6900000000011", "SP0001", "瓶", "10.00", "10", "100.00"));
        listData.add(modelRow("样例商品B", "1kg", "6900000000028", "SP0002", "袋", "20.00", "4", "80.00"));

        // Types 3, 4 and 10 get supplier and payable/paid labels; every other type gets customer
        // and receivable/received labels.
        boolean isBuy = "3".equals(billType) || "4".equals(billType) || "10".equals(billType);
        String width = paperWidth + "";
        printParams.put("Header", BusiUtil.getValueFromIntent(getIntent(), "header"));
        printParams.put("Footer", BusiUtil.getValueFromIntent(getIntent(), "footer"));
        // The title is the bill name for the type, passed through PrintUtil.getPrintKey like every
        // other label.
        printParams.put("BusiName", PrintUtil.getPrintKey(PrintSelectListViewActivity.getBillName(billType), width, billType));
        // Each value carries its own label text (label, then ": ", then the value), which is why
        // the preview head tables use empty label slots.
        printParams.put("ClientName", PrintUtil.getPrintKey(isBuy ? "供应商" : "客户", width, billType) + ": " + (isBuy ? "样例供应商" : "样例客户"));
        printParams.put("BusiNo", PrintUtil.getPrintKey("单号", width, billType) + ": YL20240101001");
        printParams.put("BusiDate", PrintUtil.getPrintKey("日期", width, billType) + ": "
                + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date()));
        printParams.put("AllCount", PrintUtil.getPrintKey("数量", width, billType) + ": 14");
        printParams.put("AllAmt", PrintUtil.getPrintKey("合计", width, billType) + ": 180.00");
        printParams.put("OtherFee", PrintUtil.getPrintKey("其他费用", width, billType) + ": 0.00");
        printParams.put("ShouldPayAmt", PrintUtil.getPrintKey(isBuy ? "应付金额" : "应收金额", width, billType) + ": 180.00");
        printParams.put("RealPayAmt", PrintUtil.getPrintKey(isBuy ? "实付金额" : "实收金额", width, billType) + ": 180.00");
        printParams.put("AccountName", PrintUtil.getPrintKey("结算方式", width, billType) + ": 现金");
        printParams.put("OperateUserName", PrintUtil.getPrintKey("经手人", width, billType) + ": 管理员");
        printParams.put("Remark", PrintUtil.getPrintKey("备注", width, billType) + ": 测试数据仅供参考");
    }

    private Map<String, Object> modelRow(String name, String form, String barCode, String code, String unit,
                                         String price, String count, String amt) {
        // Each row fills SaleCount and IOCount with the same count, so one sample serves both
        // sale-style and stock-movement receipts.
        Map<String, Object> row = new HashMap<String, Object>();
        row.put("ProductName", name);
        row.put("ProductForm", form);
        row.put("PropertyList", "");
        row.put("BarCode", barCode);
        row.put("ProductCode", code);
        row.put("UnitName", unit);
        row.put("SalePrice", price);
        row.put("DiscountPrice", price);
        row.put("SaleCount", count);
        row.put("IOCount", count);
        row.put("IsDecimal", "0");
        row.put("SaleAmt", amt);
        row.put("TaxRate", "0");
        row.put("ProductRemark", "");
        row.put("ProductSN", "");
        return row;
    }

    /**
     * 按纸张宽度排版的预览文字（58为32个字符宽，其余为48个）
     */
    private String getPreviewText() {
        // Only 58 gets 32 columns; 80, 808 or any other width gets 48.
        int columns = 58 == paperWidth ? 32 : 48;
        String width = paperWidth + "";
        StringBuilder sb = new StringBuilder();
        // Header and Footer are split on newlines, and each line is centred on its own.
        for (String line : BusiUtil.getValue(printParams, "Header").split("\n")) {
            sb.append(StringUtil.formatPrintStrToCenter(line, columns, false)).append("\n");
        }
        sb.append(StringUtil.formatPrintStrToCenter(BusiUtil.getValue(printParams, "BusiName"), columns, false)).append("\n");
        sb.append(StringUtil.formatRepeatedPrintStr("=", columns));
        sb.append(BusiUtil.getValue(printParams, "ClientName")).append("\n");
        sb.append(BusiUtil.getValue(printParams, "BusiNo")).append("\n");
        sb.append(BusiUtil.getValue(printParams, "BusiDate")).append("\n");
        sb.append(StringUtil.formatRepeatedPrintStr("-", columns));
        // Three 8-character columns are kept for count, price and amount, so the name column is 32
        // − 24 = 8 wide on 58 paper and 48 − 24 = 24 otherwise.
        int nameColumns = columns - 24;
        sb.append(StringUtil.formatPrintStr(PrintUtil.getPrintKey("商品", width, billType), nameColumns))
                .append(StringUtil.formatPrintStr(PrintUtil.getPrintKey("数量", width, billType), 8))
                .append(StringUtil.formatPrintStr(PrintUtil.getPrintKey("单价", width, billType), 8))
                .append(PrintUtil.getPrintKey("金额", width, billType)).append("\n");
        for (Map<String, Object> row : listData) {
            // Each row takes two lines: name and form first, then count with unit, price and
            // amount under their columns, indented by nameColumns blanks.
            sb.append(row.get("ProductName")).append(" ").append(row.get("ProductForm")).append("\n");
            sb.append(StringUtil.formatPrintStr("", nameColumns))
                    .append(StringUtil.formatPrintStr(row.get("SaleCount") + row.get("UnitName").toString(), 8))
                    .append(StringUtil.formatPrintStr(row.get("SalePrice").toString(), 8))
                    .append(row.get("SaleAmt")).append("\n");
        }
        sb.append(StringUtil.formatRepeatedPrintStr("-", columns));
        // Totals print in this fixed order, one per line, each already labelled.
        for (String key : new String[]{"AllCount", "AllAmt", "OtherFee", "ShouldPayAmt", "RealPayAmt", "AccountName",
                "OperateUserName", "Remark"}) {
            sb.append(BusiUtil.getValue(printParams, key)).append("\n");
        }
        sb.append(StringUtil.formatRepeatedPrintStr("-", columns));
        for (String line : BusiUtil.getValue(printParams, "Footer").split("\n")) {
            sb.append(StringUtil.formatPrintStrToCenter(line, columns, false)).append("\n");
        }
        return sb.toString();
    }

    /**
     * 打印样例：设置了网络打印机且有打印设置权限时直接打印，否则进入蓝牙打印
     */
    private void openPrint() {
        // DeviceIP is read from the incoming intent but forwarded under the PrintIP key.
        String deviceIp = BusiUtil.getValueFromIntent(getIntent(), "DeviceIP");
        Intent intent;
        // Direct printing needs both a device IP and the set permission on the print-settings
        // menu; without either, the sample goes to BluetoothActivity.
        if (StringUtil.isStringNotEmpty(deviceIp) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
            intent = new Intent(this, PrintImmediately110Activity.class);
        } else {
            intent = new Intent(this, BluetoothActivity.class);
        }
        // IsModel tells the printing screen to take its rows from the static listData.
        intent.putExtra("IsModel", "1");
        intent.putExtra("Type", billType);
        // WidthType is passed as text and PrintSize as the int paperWidth, e.g. "808" and 808.
        intent.putExtra("WidthType", widthType);
        intent.putExtra("PrintSize", paperWidth);
        intent.putExtra("FontSizeEnlarge", BusiUtil.getValueFromIntent(getIntent(), "FontSizeEnlarge"));
        intent.putExtra("header", BusiUtil.getValueFromIntent(getIntent(), "header"));
        intent.putExtra("footer", BusiUtil.getValueFromIntent(getIntent(), "footer"));
        intent.putExtra("PrintItemNames", BusiUtil.getValueFromIntent(getIntent(), "PrintItemNames"));
        intent.putExtra("PrintIP", deviceIp);
        intent.putExtra("DeviceName", BusiUtil.getValueFromIntent(getIntent(), "DeviceName"));
        intent.putExtra("PrinterType", getIntent().getIntExtra("PrinterType", 0));
        // The sample header and totals travel as a JSON string, while the rows stay in listData.
        intent.putExtra("PrintData", printParams.toString());
        startActivity(intent);
    }
}
