package com.welsavel.qsm.wise.seller.activity.print;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.PrintUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打印预览
 */
public class PrintPreviewActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Values 80 and 808 pick wide layouts, 58 picks narrow ones; the number is also passed as text
     * to PrintUtil.getPrintKey.
     */
    int paperWidth = 58;  //视图宽度大小,默认58
    boolean isIO = false;
    JSONObject printExtras = new JSONObject();
    String printSerialNo; //"1" 时打印序列号
    String header = "";
    String footer = "";
    String printMode = "0"; //"1" 时放大标题与联系人等字号

    private String sourceActivity = ""; //判断是哪个页面跳转的数据
    /**
     * Static and shared by all instances; null means no rows are built.
     */
    public static List<Map<String, Object>> listData;  //需要打印的数据
    private LinearLayout itemContainer = null;
    private String billType = "1"; //单据类型
    private boolean isVisible = true; //是否显示规格型号等  默认显示
    private boolean isEnabled = false; //是否显示条码  默认不显示
    /**
     * Despite its name this flag controls the batch code and expiry row in each item.
     */
    private boolean isConnected = false; //是否显示批次码 默认不显示
    /**
     * Controls the production date and shelf-life days row in each item.
     */
    private boolean isReady = false; //是否显示生产日期与保质期天数，默认不显示
    private String customTitle = ""; //自定义标题名称

    /**
     * 设置布局文件
     */
    private void setupLayout() {
        if ("12".equals(billType)) { //调拨
            // Widths 80 and 808 share the wide layouts; every other width falls back to the 58
            // layout.
            if (80 == paperWidth || 808 == paperWidth) {
                setContentView(R.layout.print_preview_transfer);
            } else {
                setContentView(R.layout.print_preview_transfer_58);
            }

        } else { //其他类型单据
            // IsIO is read only outside the transfer branch, so for bill type "12" it keeps its
            // default of false.
            isIO = getIntent().getBooleanExtra("IsIO", false);
            // Bill types 5 and 6 share the same layouts and labels.
            if ("5".equals(billType) || "6".equals(billType)) { //出入库单
                if (80 == paperWidth || 808 == paperWidth) {
                    setContentView(R.layout.print_preview_io_warehouse_80);
                } else {
                    setContentView(R.layout.print_preview_io_warehouse);
                }

                ((TextView) findViewById(R.id.busi_name)).setText(PrintUtil.getPrintKey("出库单", paperWidth + "", billType));
                ((TextView) findViewById(R.id.tv_unit)).setText(PrintUtil.getPrintKey("单位", paperWidth + "", billType));
                ((TextView) findViewById(R.id.count_label)).setText(PrintUtil.getPrintKey("出库数量", paperWidth + "", billType));
                ((TextView) findViewById(R.id.all_str)).setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType));


                // Warehouse layouts enlarge only the title and contact; the send fields are not
                // resized here.
                if (printMode.equals("1")) {
                    ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                    ((TextView) findViewById(R.id.contact)).setTextSize(18);
                }

            } else if (billType.equals("666")) {
                if (80 == paperWidth || 808 == paperWidth) {
                    setContentView(R.layout.print_preview_not_io_warehouse_80);
                } else {
                    setContentView(R.layout.print_preview_not_io_warehouse);
                }

                ((TextView) findViewById(R.id.busi_name)).setText(PrintUtil.getPrintKey("待出库单", paperWidth + "", billType));
                ((TextView) findViewById(R.id.tv_unit)).setText(PrintUtil.getPrintKey("单位", paperWidth + "", billType));
                ((TextView) findViewById(R.id.not_io_count_label)).setText(PrintUtil.getPrintKey("未出库数量", paperWidth + "", billType));
                ((TextView) findViewById(R.id.count_label)).setText(PrintUtil.getPrintKey("数量", paperWidth + "", billType));
                ((TextView) findViewById(R.id.all_str)).setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType));

                // Product type 3 hides the four delivery rows in the waiting-to-ship layout.
                if (BusiUtil.getProductType() == 3) { //隐藏发货信息
                    findViewById(R.id.send_date).setVisibility(View.GONE);
                    findViewById(R.id.send_tel).setVisibility(View.GONE);
                    findViewById(R.id.send_link).setVisibility(View.GONE);
                    findViewById(R.id.send_address).setVisibility(View.GONE);
                }

                if (printMode.equals("1")) {
                    ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                    ((TextView) findViewById(R.id.contact)).setTextSize(18);
                    ((TextView) findViewById(R.id.send_address)).setTextSize(18);
                    ((TextView) findViewById(R.id.send_link)).setTextSize(18);
                    ((TextView) findViewById(R.id.send_tel)).setTextSize(18);
                }

            } else {
                if (80 == paperWidth || 808 == paperWidth) {
                    if ("9".equals(billType)) { //销售订单
                        setContentView(R.layout.print_preview_sale_order);

                        // Only width 808 relabels the headers through PrintUtil.getPrintKey; at 80
                        // the same layout keeps its built-in text. The title here comes from
                        // customTitle rather than a fixed key.
                        if ("808".equals(paperWidth + "")) {
                            ((TextView) findViewById(R.id.busi_name)).setText(PrintUtil.getPrintKey(customTitle, paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tax_amt_str)).setText(PrintUtil.getPrintKey("税率", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.product_label)).setText(PrintUtil.getPrintKey("商品", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_unit)).setText(PrintUtil.getPrintKey("单位", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_count)).setText(PrintUtil.getPrintKey("数量", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_amt)).setText(PrintUtil.getPrintKey("金额", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.all_str)).setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType));
                        }

                        if (printMode.equals("1")) {
                            ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                            ((TextView) findViewById(R.id.contact)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_address)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_link)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_tel)).setTextSize(18);
                        }

                        // The account's detail discount setting decides whether the price column
                        // reads as discounted unit price or plain unit price.
                        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("折后单价", paperWidth + "", billType));
                        } else {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("单价", paperWidth + "", billType));
                        }

                        showBranchName();

                    } else if ("13".equals(billType)) { //线上商城订单
                        setContentView(R.layout.print_preview_onlinesale_order);

                        if (printMode.equals("1")) {
                            ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                            ((TextView) findViewById(R.id.contact)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_address)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_link)).setTextSize(18);
                            ((TextView) findViewById(R.id.send_tel)).setTextSize(18);
                        }

                        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("折后单价", paperWidth + "", billType));
                        } else {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("单价", paperWidth + "", billType));
                        }

                    } else if ("2".equals(billType)) { //销售退货
                        setContentView(R.layout.print_preview_sale_return);

                        if ("808".equals(paperWidth + "")) {
                            ((TextView) findViewById(R.id.busi_name)).setText(PrintUtil.getPrintKey("销售退货单", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.product_label)).setText(PrintUtil.getPrintKey("商品", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tax_amt_str)).setText(PrintUtil.getPrintKey("税率", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_unit)).setText(PrintUtil.getPrintKey("单位", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_count)).setText(PrintUtil.getPrintKey("数量", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.tv_amt)).setText(PrintUtil.getPrintKey("金额", paperWidth + "", billType));
                            ((TextView) findViewById(R.id.all_str)).setText(PrintUtil.getPrintKey("合计", paperWidth + "", billType));
                        }

                        if (printMode.equals("1")) {
                            ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                            ((TextView) findViewById(R.id.contact)).setTextSize(18);
                        }

                        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("折后单价", paperWidth + "", billType));
                        } else {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("单价", paperWidth + "", billType));
                        }

                    } else if ("10".equals(billType)) { //采购订单
                        // Purchase layouts at width 80 get no relabelling, no large-font mode and
                        // no price header change.
                        setContentView(R.layout.print_preview_buy_order);
                    } else if ("3".equals(billType)) { //采购
                        setContentView(R.layout.print_preview_buy);

                    } else if ("4".equals(billType)) { //采购退货
                        setContentView(R.layout.print_preview_buy_return);
                    }
                } else if (58 == paperWidth) {
                    if ("10".equals(billType)) { //采购订单
                        setContentView(R.layout.print_preview_buy_order_model58);
                    } else if ("3".equals(billType)) { //采购
                        setContentView(R.layout.print_preview_buy_model58);
                    } else if ("13".equals(billType)) { //线上商城订单
                        setContentView(R.layout.print_preview_online_sale_model58);
                    } else if ("9".equals(billType)) { //销售订单
                        setContentView(R.layout.print_preview_saleorder_model58);
                    } else {
                        //58打印机
                        setContentView(R.layout.print_preview_model58);
                    }

                    // Every layout chosen in this 58 branch must contain send_date, send_tel,
                    // send_link and send_address, or findViewById returns null and this throws.
                    if (BusiUtil.getProductType() == 3) { //隐藏发货信息
                        findViewById(R.id.send_date).setVisibility(View.GONE);
                        findViewById(R.id.send_tel).setVisibility(View.GONE);
                        findViewById(R.id.send_link).setVisibility(View.GONE);
                        findViewById(R.id.send_address).setVisibility(View.GONE);
                    }

                    // This resize also needs send_address, send_link and send_tel in all five 58
                    // layouts, not only the sale ones.
                    if (printMode.equals("1")) {
                        ((TextView) findViewById(R.id.busi_name)).setTextSize(20);
                        ((TextView) findViewById(R.id.contact)).setTextSize(18);
                        ((TextView) findViewById(R.id.send_address)).setTextSize(18);
                        ((TextView) findViewById(R.id.send_link)).setTextSize(18);
                        ((TextView) findViewById(R.id.send_tel)).setTextSize(18);
                    }

                    showBranchName();
                    // Price header is set only for sale bill types 1, 2, 9 and 13; purchase
                    // layouts keep the header text from their own layout.
                    if (("1".equals(billType) || "2".equals(billType))
                            || "9".equals(billType) || "13".equals(billType)) { //销售单据
                        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("折后单价", paperWidth + "", billType));
                        } else {
                            ((TextView) findViewById(R.id.tv_price)).setText(PrintUtil.getPrintKey("单价", paperWidth + "", billType));
                        }

                    }
                }

            }
        }
    }

    /**
     * 数据填充
     */
    private void fillItems() {
        if (listData != null) { //数据不为空
            for (int i = 0; i < listData.size(); i++) {
                Map<String, Object> map = listData.get(i);

                View view = getLayoutInflater().inflate(R.layout.print_merchat_io_item, null);

                // Every row must carry non-null ProductName, UnitName, IsDecimal, IOCount and
                // IONCount, because they are read with toString() directly; a missing key throws
                // NullPointerException and stops the loop. The optional fields go through
                // BusiUtil.getValueFromMap instead.
                String productName = map.get("ProductName").toString();//商品名称
                String productForm = BusiUtil.getValueFromMap(map, "ProductForm"); //规格型号
                String barCode = BusiUtil.getValueFromMap(map, "BarCode"); //条码
                String propertyList = BusiUtil.getValueFromMap(map, "PropertyList"); //属性
                propertyList = BusiUtil.formatPropertyList(propertyList);
                // With product type 3 the properties are cleared here, so only the form is
                // appended.
                if (BusiUtil.getProductType() == 3) { //属性不跟随规格型号显示
                    propertyList = "";
                }

                // Appends form and properties with "/", skipping empty parts. With name "A", form
                // "B" and properties "C" this gives "A/B/C"; with form empty it gives "A/C". The
                // barcode step below runs afterwards, so the code always ends up in front, e.g.
                // "【123】A/B/C".
                if (isVisible) { //显示规格型号
                    productName += (StringUtil.isStringEmpty(productForm) ? ""
                            : "/" + productForm)
                            + (StringUtil.isStringEmpty(propertyList) ? "" : "/"
                            + propertyList);
                }
                if (isEnabled) { //条码
                    if (StringUtil.isStringNotEmpty(barCode)) { //条码等于空的时候，不拼接
                        productName = "【" + barCode + "】" + productName;
                    }
                }
                String unitName = map.get("UnitName").toString();
                String isDecimal = map.get("IsDecimal").toString();
                String ioCount = map.get("IOCount").toString();
                String ioncount = map.get("IONCount").toString();
                TextView productNameText = (TextView) view
                        .findViewById(R.id.product_name);
                TextView amoutText = (TextView) view.findViewById(R.id.amout);
                TextView unit_nameText = (TextView) view
                        .findViewById(R.id.unit_name);
                productNameText.setText(productName);

                // Only rows opened from IONotOutDetailActivity show the not-yet-shipped count;
                // sourceActivity must not be null, since equals is called on it.
                if (sourceActivity.equals("IONotOutDetailActivity")) { //待出入库
                    //待出入库单据时，显示未出入库数据
                    view.findViewById(R.id.io_not_amout).setVisibility(View.VISIBLE);
                    // Decimal items are formatted to the account's count decimal digits; others
                    // show the raw string as received.
                    if ("1".equals(isDecimal)) { //支持小数点
                        ((TextView) view.findViewById(R.id.io_not_amout))
                                .setText(StringUtil.doubleToStringForCount(
                                        StringUtil.strToDouble(ioncount), UserLoginInfo
                                                .getInstances().getCountDecimalDigits()));
                    } else { //不支持小数点
                        ((TextView) view.findViewById(R.id.io_not_amout))
                                .setText(ioncount);
                    }
                }

                if ("1".equals(isDecimal)) { //支持小数点
                    amoutText.setText(StringUtil.doubleToStringForCount(
                            StringUtil.strToDouble(ioCount), UserLoginInfo
                                    .getInstances().getCountDecimalDigits()));
                } else { //不支持小数点
                    amoutText.setText(ioCount);
                }

                unit_nameText.setText(unitName);

                //显示批次码和批次码有效期
                if (isConnected) {
                    // Checks key, null and empty in that order so toString() cannot throw and an
                    // empty batch code shows no batch row.
                    if (map.containsKey("PCCode")
                            && map.get("PCCode") != null
                            && StringUtil.isStringNotEmpty(map.get("PCCode")
                            .toString())) {
                        //有批次号，才显示
                        view.findViewById(R.id.ll_qpb_info).setVisibility(
                                View.VISIBLE);
                        TextView pc_codeText = (TextView) view.findViewById(R.id.tv_pc);
                        TextView pc_end_dateText = (TextView) view.findViewById(R.id.tv_end_date);
                        pc_codeText.setText(map.get("PCCode").toString());

                        String pcCode = "";
                        // When PCEndDate is empty the end-date text is set to "", otherwise the
                        // date followed by "到期".
                        if (!StringUtil.isStringEmpty(BusiUtil.getValueFromMap(map, "PCEndDate")))
                            pcCode = BusiUtil.getValueFromMap(map, "PCEndDate") + "到期";
                        pc_end_dateText.setText(pcCode);
                    }
                }

                //显示生产日期与保质期天数字段
                if (isReady) {
                    // The production row appears only when ProductionDate is non-empty; QPBDays is
                    // shown with it even if empty.
                    if (map.containsKey("ProductionDate")
                            && map.get("ProductionDate") != null
                            && StringUtil.isStringNotEmpty(map
                            .get("ProductionDate").toString())) {
                        view.findViewById(R.id.ll_qpb_production_ll).setVisibility(
                                View.VISIBLE);
                        TextView pc_production_dateText = (TextView) view
                                .findViewById(R.id.tv_pc_production_date);
                        TextView qpb_daysText = (TextView) view
                                .findViewById(R.id.tv_pc_qpb_days);
                        pc_production_dateText.setText(map.get("ProductionDate")
                                .toString());

                        qpb_daysText.setText(BusiUtil.getValueFromMap(map, "QPBDays"));
                    }
                }

                //序列号处理
                if (sourceActivity.equals("IOOutDetailActivity")) { //出库单据才显示序列号
                    // "1".equals keeps this false when printSerialNo is null; serials print only
                    // for rows from IOOutDetailActivity.
                    if ("1".equals(printSerialNo)) {  //是否打印序列号
                        if (map.containsKey("SNList")
                                && map.get("SNList") != null
                                && StringUtil.isStringNotEmpty(map.get("SNList")
                                .toString())) {
                            // A malformed SNList is only logged; the row is still added below,
                            // just without its serial line.
                            try {
                                JSONArray snList = new JSONArray(map.get("SNList")
                                        .toString());
                                // An empty array leaves sn_str untouched, so no bare "序列号：" label
                                // is shown.
                                if (snList.length() > 0) {
                                    String snStr = "序列号：";
                                    // Joins SerialNo values with "、" after the prefix, e.g.
                                    // entries "A1" and "B2" give "序列号：A1、B2". An entry that is not
                                    // an object or lacks SerialNo throws JSONException, so the
                                    // serial line is dropped for the whole row, not only for that
                                    // entry.
                                    for (int j = 0, z = snList.length(); j < z; j++) {
                                        if (j == 0) {//第一个不加顿号
                                            snStr = snStr
                                                    + snList.getJSONObject(j).getString(
                                                    "SerialNo");
                                        } else {
                                            snStr = snStr + "、"
                                                    + snList.getJSONObject(j).getString("SerialNo");
                                        }
                                    }
                                    ((TextView) view.findViewById(R.id.sn_str)).setText(snStr);
                                    view.findViewById(R.id.sn_str).setVisibility(
                                            View.VISIBLE);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Rows are only appended and never cleared, so itemContainer must be set before
                // this runs, and a second call adds every row again.
                itemContainer.addView(view);
            }
        }
    }

}
