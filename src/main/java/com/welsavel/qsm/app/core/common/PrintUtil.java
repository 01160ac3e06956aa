/*
 * Supplies print labels and raw printer commands for receipts. getPrintKey translates a Chinese
 * label into English only when the paper width is "808". It looks the label up in a fixed table,
 * keeping a trailing colon as an ASCII colon. Any other width, a null key or an unknown label
 * returns the input unchanged. getBarcodeCmd builds an ESC/POS sequence that prints a centred
 * CODE128 barcode without the human-readable line and then restores left alignment. It returns an
 * empty string for an empty barcode or for printer kinds that take no ESC commands.
 */
package com.welsavel.qsm.app.core.common;

import java.util.HashMap;
import java.util.Map;

/**
 * 打印用的标签文字与打印机指令
 */
public class PrintUtil {

    /**
     * 英文80mm模板（纸张宽度 808）使用的标签
     */
    private static final Map<String, String> englishKeys = new HashMap<String, String>();

    static {
        // Keys are exact label texts without a colon and must match character for character,
        // including the half-width parentheses in 运费(元). Labels missing from this table are
        // printed in Chinese even on the English template.
        englishKeys.put("销售单", "Sales Receipt");
        englishKeys.put("销售退货单", "Sales Return");
        englishKeys.put("销售换货单", "Sales Exchange");
        englishKeys.put("销售预订", "Sales Order");
        englishKeys.put("门店预订", "Store Order");
        englishKeys.put("线上订单", "Online Order");
        englishKeys.put("出库单", "Outbound Order");
        englishKeys.put("待出库单", "Pending Outbound Order");
        englishKeys.put("单号", "No.");
        englishKeys.put("日期", "Date");
        englishKeys.put("下单日期", "Order Date");
        englishKeys.put("业务日期", "Business Date");
        englishKeys.put("打印时间", "Print Time");
        englishKeys.put("客户", "Customer");
        englishKeys.put("供应商", "Supplier");
        englishKeys.put("客户联系人", "Contact");
        englishKeys.put("联系电话", "Phone");
        englishKeys.put("送货地址", "Delivery Address");
        englishKeys.put("送货日期", "Delivery Date");
        englishKeys.put("物流公司", "Logistics Company");
        englishKeys.put("物流单号", "Tracking No.");
        englishKeys.put("经手人", "Handled By");
        englishKeys.put("销售类型", "Sale Type");
        englishKeys.put("批发", "Wholesale");
        englishKeys.put("零售", "Retail");
        englishKeys.put("仓库", "Warehouse");
        englishKeys.put("发货仓库", "Shipping Warehouse");
        englishKeys.put("出库仓库", "Outbound Warehouse");
        englishKeys.put("入库仓库", "Inbound Warehouse");
        englishKeys.put("关联单号", "Related No.");
        englishKeys.put("商品", "Product");
        englishKeys.put("商品名称", "Product Name");
        englishKeys.put("商品名称/规格", "Product/Spec");
        englishKeys.put("单位", "Unit");
        englishKeys.put("数量", "Qty");
        englishKeys.put("出库数量", "Outbound Qty");
        englishKeys.put("入库数量", "Inbound Qty");
        englishKeys.put("未出库数量", "Pending Qty");
        englishKeys.put("单价", "Price");
        englishKeys.put("折后单价", "Net Price");
        englishKeys.put("金额", "Amount");
        englishKeys.put("税率", "Tax Rate");
        englishKeys.put("税额", "Tax");
        englishKeys.put("折后税额", "Net Tax");
        englishKeys.put("合计", "Total");
        englishKeys.put("总计金额", "Grand Total");
        englishKeys.put("折扣率", "Discount Rate");
        englishKeys.put("折扣额", "Discount");
        englishKeys.put("整单折扣", "Order Discount");
        englishKeys.put("抹零", "Rounding");
        englishKeys.put("优惠券", "Coupon");
        englishKeys.put("其他费用", "Other Fees");
        englishKeys.put("运费(元)", "Freight");
        englishKeys.put("订金", "Deposit");
        englishKeys.put("合计订金", "Total Deposit");
        englishKeys.put("扣除订金", "Deposit Deducted");
        englishKeys.put("应收金额", "Amount Receivable");
        englishKeys.put("应付金额", "Amount Payable");
        englishKeys.put("应退金额", "Refund Due");
        englishKeys.put("实收金额", "Amount Received");
        englishKeys.put("实付金额", "Amount Paid");
        englishKeys.put("实退金额", "Amount Refunded");
        englishKeys.put("合计实收", "Total Received");
        englishKeys.put("合计实付", "Total Paid");
        englishKeys.put("合计实退", "Total Refunded");
        englishKeys.put("本单欠款", "Balance Due");
        englishKeys.put("累计应收欠款", "Total Receivable Balance");
        englishKeys.put("结算方式", "Payment Method");
        englishKeys.put("备注", "Remark");
        englishKeys.put("谢谢惠顾", "Thank you");
    }

    /**
     * 取打印标签：英文80mm模板（808）打印英文标签，其他纸张宽度原样打印
     *
     * @param key        中文标签（可带冒号）
     * @param paperWidth 纸张宽度
     * @param billType   单据类型
     */
    public static String getPrintKey(String key, String paperWidth, String billType) {
        // Width is compared as a string, so only exactly "808" switches to English; a null key is
        // returned as null.
        if (key == null || !"808".equals(paperWidth)) {
            return key;
        }
        // 带冒号的标签去掉冒号后查找，再补上英文冒号
        String name = key;
        String colon = "";
        // Both the full-width and the ASCII colon are stripped before lookup. A found label gets
        // an ASCII colon back, e.g. 单号： gives No.: and 单号 gives No.
        if (name.endsWith("：") || name.endsWith(":")) {
            name = name.substring(0, name.length() - 1);
            colon = ":";
        }
        String english = englishKeys.get(name);
        // An unknown label returns the original key, colon included, e.g. 门店： stays 门店：.
        return english == null ? key : english + colon;
    }

    /**
     * ESC/POS 打印条形码（CODE128）的指令，居中打印，不打印条码下方的数字
     *
     * @param barcode    条码内容
     * @param deviceName 打印机名称：SDK打印机与云打印机不接受ESC指令，返回空串
     */
    public static String getBarcodeCmd(String barcode, String deviceName) {
        // An empty barcode or any of the four excluded printer kinds yields "", so callers can
        // append the result without checking.
        if (StringUtil.isStringEmpty(barcode)
                || BusiUtil.isPTSDKPrint(deviceName) || BusiUtil.isAMSDKPrint(deviceName)
                || BusiUtil.isYP1Print(deviceName) || BusiUtil.isCloudPrint(deviceName)) {
            return "";
        }
        // In ESC/POS CODE128 data, {B selects code set B, so the two prefix characters count
        // toward the length byte, e.g. barcode 123456 gives length 8.
        String data = "{B" + barcode;
        StringBuilder cmd = new StringBuilder();
        cmd.append((char) 0x1B).append((char) 0x61).append((char) 1);   // ESC a 1 居中
        cmd.append((char) 0x1D).append((char) 0x68).append((char) 80);  // GS h 条码高度
        cmd.append((char) 0x1D).append((char) 0x77).append((char) 2);   // GS w 条码宽度
        cmd.append((char) 0x1D).append((char) 0x48).append((char) 0);   // GS H 不打印数字
        // In the m=73 form of GS k, the byte after 73 gives the number of data characters that
        // follow.
        cmd.append((char) 0x1D).append((char) 0x6B).append((char) 73)   // GS k CODE128
                .append((char) data.length()).append(data);
        // ESC a takes effect only at the start of a line, so this line feed must come before the
        // left-align reset.
        cmd.append('\n');
        // Restores left alignment so text printed after the barcode is not centred.
        cmd.append((char) 0x1B).append((char) 0x61).append((char) 0);   // ESC a 0 恢复左对齐
        return cmd.toString();
    }
}
