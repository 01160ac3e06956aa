package com.welsavel.qsm.wise.seller.activity.main;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页Fragment
 */
public class MainFragment extends MainBaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView headerText = null;// 销售毛利
    private TextView maskedGrossProfitText = null;// 销售毛利掩码
    private TextView modPasswordLabel = null; // 销售金额
    private TextView maskedSaleAmtText = null;// 销售金额掩码
    private TextView subtitleText = null;// 销售单数
    private TextView maskedSaleCountText = null;// 销售单数掩码
    private TextView reportTitleG = null; // 今日收入
    private TextView maskedTodayInAmtText = null;// 今日收入掩码
    private TextView countText = null; // 毛利增长率
    private TextView grossProfitRateLabel = null; // 毛利增长率label
    private TextView reportTitleK = null; // 销售增长率
    private TextView reportTitleL = null;// 销售增长率label
    private TextView reportTitleM = null;// 现金增长率
    private TextView reportTitleN = null;// 现金增长率label
    private ImageView tipImage = null; // 销售模块小眼睛
    private boolean amountsHidden = false; // 默认不隐藏金额
    private boolean isReportLoaded = false;
    private boolean aiReady = false;
    private boolean hasLoadedData = false;
    private int scaleIndex = 0;
    private Handler handler = new Handler();

    List pageViews;
    ImageView[] dotIndicators;
    int cashPageIndex;
    int dotIndex;


    /**
     * Loads today's sale summary into the top area. Visibility, text and colors depend on the
     * permissions and on which rate fields the response fills. The masking at the end follows
     * amountsHidden.
     */
    private void loadSaleData() {
        // Bound before the permission check, so the early return below does not skip it.
        rootView.findViewById(R.id.iv_statistics_tip).setOnClickListener(this);
        // 判断是否有销售相关的权限
        if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId, BusiUtil.PERM_VIEW)) {
            // Either the sale-trend or the fund-flow view permission shows the area. With neither,
            // the method returns before any request is sent.
            rootView.findViewById(R.id.iv_sale_sorh).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_sale_data_area).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.iv_sale_sorh).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_main_sale_data_area).setVisibility(View.GONE);
            return;
        }
        // The request carries an empty body. The failure callback is empty, so this fragment
        // leaves every view as it was when a request fails.
        AsyncRequestUtil.getInstance().request(
                object -> {
                    JSONObject data = object.getJSONObject("Data");
                    String grossprofitAmt = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(data, "SaleGrossprofitAmt"), BaseActivity.MoneyDecimalDigits);
                    String saleAmt = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(data, "SaleAmt"), BaseActivity.MoneyDecimalDigits);
                    String todayInAmt = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(data, "TodayInAmt"), BaseActivity.MoneyDecimalDigits);
                    // SaleCount falls back to "0" when the key is absent. It is shown unformatted,
                    // as in "共3笔".
                    String saleCount = data.has("SaleCount") ? data.getString("SaleCount") : "0";
                    String saleGrossprofitRate = BusiUtil.getValue(data, "SaleGrossprofitRate");
                    String saleAmtRate = BusiUtil.getValue(data, "SaleAmtRate");

                    // This local shadows the field of the same name, so the field is reached
                    // through this.countText.
                    String countText = "";
                    // Rate text rules: a positive rate gets a leading plus, so "12.5" becomes
                    // "+12.5% ". Zero becomes "持平 " in the up color. A negative rate keeps the
                    // minus sign from the server and gets the down color. An empty rate hides both
                    // rate views and sets aiReady.
                    if (StringUtil.isStringNotEmpty(saleGrossprofitRate)) {
                        countText = saleGrossprofitRate + "% ";
                        if (StringUtil.strToDouble(saleGrossprofitRate) > 0) {
                            countText = "+" + countText;
                            grossProfitRateLabel.setTextColor(
                                    getResources().getColor(R.color.text_up_color_7));
                            this.countText.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        } else if (StringUtil.strToDouble(saleGrossprofitRate).doubleValue() == 0.0) {
                            grossProfitRateLabel.setTextColor(
                                    getResources().getColor(R.color.text_up_color_7));
                            this.countText.setTextColor(getResources().getColor(R.color.text_up_color_7));
                            countText = "持平 ";
                        } else {
                            grossProfitRateLabel.setTextColor(
                                    getResources().getColor(R.color.text_down_color_7));
                            this.countText.setTextColor(getResources().getColor(R.color.text_down_color_7));
                        }
                    } else {
                        aiReady = true;
                        this.countText.setVisibility(View.GONE);
                        grossProfitRateLabel.setVisibility(View.GONE);
                    }

                    String reportTitleKText = "";
                    // Same text and color rules as the gross profit rate. An empty rate hides its
                    // pair and sets isReportLoaded.
                    if (StringUtil.isStringNotEmpty(saleAmtRate)) {
                        reportTitleKText = saleAmtRate + "% ";
                        if (StringUtil.strToDouble(saleAmtRate) > 0) {
                            reportTitleKText = "+" + reportTitleKText;
                            reportTitleL.setTextColor(getResources().getColor(R.color.text_up_color_7));
                            reportTitleK.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        } else if (StringUtil.strToDouble(saleAmtRate).doubleValue() == 0.0) {
                            reportTitleL.setTextColor(getResources().getColor(R.color.text_up_color_7));
                            reportTitleK.setTextColor(getResources().getColor(R.color.text_up_color_7));
                            reportTitleKText = "持平 ";
                        } else {
                            reportTitleL.setTextColor(getResources().getColor(R.color.text_down_color_7));
                            reportTitleK.setTextColor(getResources().getColor(R.color.text_down_color_7));
                        }
                    } else {
                        isReportLoaded = true;
                        reportTitleK.setVisibility(View.GONE);
                        reportTitleL.setVisibility(View.GONE);
                    }

                    //标题赋值-毛利
                    // 先判断是否有销售趋势报表权限，没有时显示-
                    if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)) {
                        // 有仓库权限时显示
                        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                            // A sale amount that formats to a negative zero, such as "-0.00", is
                            // shown as a plain formatted zero. The text must be plain numeric
                            // here, since Double.parseDouble throws on anything else.
                            if (0 == Double.parseDouble(saleAmt) && saleAmt.startsWith("-")) {
                                modPasswordLabel.setText(StringUtil.parseMoneySplitEdit("0", BaseActivity.MoneyDecimalDigits));
                            } else {
                                modPasswordLabel.setText(saleAmt);  // 销售金额
                            }
                            reportTitleK.setText(reportTitleKText);
                            subtitleText.setText("共" + saleCount + "笔");
                            // 判断是否有成本价权限
                            if (BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
                                headerText.setText(grossprofitAmt);   // 毛利金额
                                this.countText.setText(countText);
                            } else {
                                headerText.setText("-");
                                rootView.findViewById(R.id.ll_main_top_data_maoli_rate_area).setVisibility(View.GONE);
                            }
                        } else {
                            // Without warehouse permission every sale figure shows "-" and both
                            // rate areas are hidden, even when the report permission is granted.
                            headerText.setText("-");
                            modPasswordLabel.setText("-");
                            rootView.findViewById(R.id.ll_main_top_data_maoli_rate_area).setVisibility(View.GONE);
                            rootView.findViewById(R.id.ll_main_top_data_sale_rate_area).setVisibility(View.GONE);
                            subtitleText.setText("");
                        }
                    } else {
                        // 否则显示-
                        headerText.setText("-");
                        modPasswordLabel.setText("-");
                        rootView.findViewById(R.id.ll_main_top_data_maoli_rate_area).setVisibility(View.GONE);
                        rootView.findViewById(R.id.ll_main_top_data_sale_rate_area).setVisibility(View.GONE);
                        subtitleText.setText("");
                    }

                    //标题赋值-金额
                    String todayInAmtRate = BusiUtil.getValue(data, "TodayInAmtRate");
                    String reportTitleGText = "";
                    if (StringUtil.isStringNotEmpty(todayInAmtRate)) {
                        // toPlainString removes exponent notation before the percent sign is
                        // added, so "1E+1" becomes "10". new BigDecimal throws on non-numeric
                        // text, so this rate must be numeric when present.
                        String v = new BigDecimal(todayInAmtRate).toPlainString();
                        reportTitleGText = v + "% ";
                        if (StringUtil.strToDouble(v) > 0) {
                            reportTitleGText = "+" + reportTitleGText;
                            reportTitleN.setTextColor(getResources().getColor(R.color.text_up_color_7));
                            reportTitleM.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        } else if (StringUtil.strToDouble(v).doubleValue() == 0.0) {
                            reportTitleN.setTextColor(getResources().getColor(R.color.text_up_color_7));
                            reportTitleM.setTextColor(getResources().getColor(R.color.text_up_color_7));
                            reportTitleGText = "持平 ";
                        } else {
                            reportTitleN.setTextColor(getResources().getColor(R.color.text_down_color_7));
                            reportTitleM.setTextColor(getResources().getColor(R.color.text_down_color_7));
                        }
                    } else {
                        isReportLoaded = true;
                        reportTitleM.setVisibility(View.GONE);
                        reportTitleN.setVisibility(View.GONE);
                    }

                    // Rebound on every response. The cash area's click goes to onClick whether or
                    // not the fund-flow permission allows its figures.
                    rootView.findViewById(R.id.ll_main_top_cash_in_area).setOnClickListener(this);

                    // The cash figure depends only on the fund-flow permission, independently of
                    // the sale-trend checks above.
                    if (BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId,
                            BusiUtil.PERM_VIEW)) {
                        // 现金区域显示
                        if (0 == Double.parseDouble(todayInAmt) && todayInAmt.startsWith("-")) {
                            reportTitleG.setText(StringUtil.parseMoneySplitEdit("0", BaseActivity.MoneyDecimalDigits));
                        } else {
                            reportTitleG.setText(todayInAmt);
                        }
                        reportTitleM.setText(reportTitleGText);
                    } else {
                        reportTitleG.setText("-");
                        rootView.findViewById(R.id.ll_main_top_data_cash_rate_area).setVisibility(View.GONE);
                    }

                    // Only rate views whose flag is still false are toggled here. A rate the
                    // server left empty set its flag above, so its views stay GONE whichever way
                    // the eye is set. In hidden mode each remaining rate shows its label view in
                    // place of its value.
                    if (amountsHidden) {
                        tipImage.setImageResource(R.drawable.od_sale_hidden_gray);
                        headerText.setVisibility(View.GONE);
                        subtitleText.setVisibility(View.GONE);
                        modPasswordLabel.setVisibility(View.GONE);
                        if (!isReportLoaded) {
                            reportTitleL.setVisibility(View.VISIBLE);
                            reportTitleK.setVisibility(View.GONE);
                        }
                        if (!aiReady) {
                            this.countText.setVisibility(View.GONE);
                            grossProfitRateLabel.setVisibility(View.VISIBLE);
                        }
                        if (!hasLoadedData) {
                            reportTitleN.setVisibility(View.VISIBLE);
                            reportTitleM.setVisibility(View.GONE);
                        }
                        reportTitleG.setVisibility(View.GONE);

                        maskedTodayInAmtText.setVisibility(View.VISIBLE);
                        maskedSaleCountText.setVisibility(View.VISIBLE);
                        maskedGrossProfitText.setVisibility(View.VISIBLE);
                        maskedSaleAmtText.setVisibility(View.VISIBLE);
                    } else {
                        if (!isReportLoaded) {
                            reportTitleL.setVisibility(View.GONE);
                            reportTitleK.setVisibility(View.VISIBLE);
                        }
                        if (!aiReady) {
                            grossProfitRateLabel.setVisibility(View.GONE);
                            this.countText.setVisibility(View.VISIBLE);
                        }
                        if (!hasLoadedData) {
                            reportTitleM.setVisibility(View.VISIBLE);
                            reportTitleN.setVisibility(View.GONE);
                        }
                        tipImage.setImageResource(R.drawable.od_sale_show_gray);
                        headerText.setVisibility(View.VISIBLE);
                        subtitleText.setVisibility(View.VISIBLE);
                        modPasswordLabel.setVisibility(View.VISIBLE);
                        reportTitleG.setVisibility(View.VISIBLE);
                        maskedTodayInAmtText.setVisibility(View.GONE);
                        maskedSaleCountText.setVisibility(View.GONE);
                        maskedGrossProfitText.setVisibility(View.GONE);
                        maskedSaleAmtText.setVisibility(View.GONE);
                    }
                },
                result -> {},
                new JSONObject(),
                "User/Dataindex/SaleData"
        );
    }

    /**
     * 加载商品分析数据
     */
    private void loadProductAnalysis() {
        // Warehouse permission gates the whole product analysis area. Without it the area is
        // hidden and no request is sent.
        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
            JSONObject body = new JSONObject();
            AsyncRequestUtil.getInstance().request(
                    object -> {
                        // HighInventoryNumber, LowerInventoryNumber and ProductCount are all
                        // required. getString throws when any is absent, before the area is made
                        // visible.
                        JSONObject data = object.getJSONObject("Data");
                        String highInventoryNumber = data.getString("HighInventoryNumber");
                        String lowerInventoryNumber = data.getString("LowerInventoryNumber");
                        String productCount = data.getString("ProductCount");

                        // The area becomes visible only after data arrives.
                        rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.VISIBLE);

                        // 绑定点击事件
                        rootView.findViewById(R.id.iv_product_analyse_tip).setOnClickListener(this);
                        rootView.findViewById(R.id.btn_share_product).setOnClickListener(v -> PageUtils.toShareProduct());
                        rootView.findViewById(R.id.ll_product_total_count_area).setOnClickListener(this);
                        rootView.findViewById(R.id.ll_product_many_count_area).setOnClickListener(this);
                        rootView.findViewById(R.id.ll_product_short_count_area).setOnClickListener(this);

                        ((TextView) rootView.findViewById(R.id.tv_product_total_count)).setText(productCount + "种");
                        ((TextView) rootView.findViewById(R.id.tv_product_many_count)).setText(highInventoryNumber + "种");
                        ((TextView) rootView.findViewById(R.id.tv_product_short_count)).setText(lowerInventoryNumber + "种");
                    },
                    result -> {},
                    body,
                    "User/Databorad/ProductAnalysis"
            );
        } else {
            rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.GONE);
        }
    }

    /**
     * 加载库存分布报表
     */
    private void loadStockCountReport() {
        // Same warehouse gate as the product analysis: without it the area is hidden and no
        // request is sent.
        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
            JSONObject body = new JSONObject();
            AsyncRequestUtil.getInstance().request(
                    object -> {
                        JSONObject data = object.getJSONObject("Data");
                        // StockList feeds the quantity page and AmtList the amount page. Each
                        // entry needs "key" and "value".
                        JSONArray stockList = data.getJSONArray("StockList");
                        JSONArray amtList = data.getJSONArray("AmtList");
                        String totalAmt = data.getString("TotalAmt");
                        String totalCount = data.getString("TotalCount");
                        rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.VISIBLE);
                        //设置查看更多事件绑定
                        rootView.findViewById(R.id.ll_main_stock_count_report_area).setOnClickListener(this);
                        rootView.findViewById(R.id.iv_stock_count_tip).setOnClickListener(this);

                        ViewPagerForScrollView viewPager = (ViewPagerForScrollView) rootView.findViewById(R.id.stock_count_viewpager);

                        // 界面切换列表
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        // Rebuilt on each response, replacing earlier pages. The amount page is
                        // index 0 and the quantity page is index 1.
                        pageViews = new ArrayList();
                        View view1 = inflater.inflate(R.layout.main_stock_count_report_inner, null);
                        ((TextView) view1.findViewById(R.id.tv_stock_count_inner_title)).setText("库存总额");
                        ((TextView) view1.findViewById(R.id.tv_stock_count_inner_total_amt)).setText(StringUtil.parseMoneySplitView(totalAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(
                                getResources().getColor(R.color.report_03));
                        ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(
                                getResources().getColor(R.color.report_04));
                        // Taps on either page go to this fragment's onClick.
                        view1.findViewById(R.id.ll_stock_count_report_inner_main).setOnClickListener(this);

                        PieChart pieChart = (PieChart) view1.findViewById(R.id.pc_stock_count_assets);
                        //饼图数据的集合
                        List<Float> yValues = new ArrayList<>();
                        ArrayList<String> xValues = new ArrayList<>();
                        ArrayList<Integer> colors = new ArrayList<>();

                        int size = amtList.length();
                        boolean hasMinusAmt = false;
                        boolean allZero = true;
                        // Only the first four entries get a legend row and a color.
                        for (int i = 0; i < size; i++) {
                            String value = amtList.getJSONObject(i).getString("value");
                            String key = amtList.getJSONObject(i).getString("key");
                            yValues.add(StringUtil.strToFloat(value));
                            xValues.add(key);
                            if (i == 0) {
                                view1.findViewById(R.id.ll_data_area_1).setVisibility(View.VISIBLE);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_content_1)).setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_title_1)).setText(key);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_1)).setTextColor(
                                        getResources().getColor(R.color.report_01));
                                colors.add(getContext().getResources().getColor(R.color.report_01));
                            } else if (1 == i) {
                                view1.findViewById(R.id.ll_data_area_2).setVisibility(View.VISIBLE);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_content_2)).setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_title_2)).setText(key);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_2)).setTextColor(
                                        getResources().getColor(R.color.report_02));
                                colors.add(getContext().getResources().getColor(R.color.report_02));
                            } else if (2 == i) {
                                view1.findViewById(R.id.ll_data_area_3).setVisibility(View.VISIBLE);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_content_3)).setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_title_3)).setText(key);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(
                                        getResources().getColor(R.color.report_03));
                                colors.add(getContext().getResources().getColor(R.color.report_03));
                            } else if (3 == i) {
                                view1.findViewById(R.id.ll_data_area_4).setVisibility(View.VISIBLE);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_content_4)).setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_title_4)).setText(key);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(
                                        getResources().getColor(R.color.report_04));
                                colors.add(getContext().getResources().getColor(R.color.report_04));
                            }

                            if(StringUtil.strToFloat(value) < 0){
                                hasMinusAmt = true;
                            }
                            if(StringUtil.strToFloat(value) != 0){
                                allZero = false;
                            }

                        }

                        // A pie cannot show negative slices and an all-zero list has no total, so
                        // either case shows the placeholder instead. An empty list leaves allZero
                        // true and also gets the placeholder.
                        if(hasMinusAmt || allZero){
                            view1.findViewById(R.id.pc_stock_count_assets).setVisibility(View.GONE);
                            view1.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                        }else{
                            view1.findViewById(R.id.pc_stock_count_assets).setVisibility(View.VISIBLE);
                            view1.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);

                            PieData pieData = BusiUtil.generateDataPie(getContext(), yValues, xValues, 0f, colors);
                            pieChart.setDrawLegend(false);
                            pieChart.setDescription("");
                            pieChart.setHoleRadius(60);
                            pieChart.setData(pieData);
                            pieChart.setClickable(false);
                            // Touch is disabled so the chart does not take taps or swipes. They
                            // reach the page's click listener and the pager instead.
                            pieChart.setTouchEnabled(false);
                        }

                        pageViews.add(view1);

                        View view2 = inflater.inflate(R.layout.main_stock_count_report_inner, null);
                        view2.findViewById(R.id.ll_stock_count_report_inner_main).setOnClickListener(this);
                        ((TextView) view2.findViewById(R.id.tv_stock_count_inner_title)).setText("库存数量");
                        // totalCount must be numeric or new BigDecimal throws. toPlainString keeps
                        // exponent notation out of the displayed count, so "1.5E+3" shows as
                        // "1500".
                        BigDecimal totalCountBigDecimal = new BigDecimal(totalCount);
                        ((TextView) view2.findViewById(R.id.tv_stock_count_inner_total_amt)).setText(StringUtil.parseCountView(totalCountBigDecimal.toPlainString()));

                        PieChart pieChart2 = (PieChart) view2.findViewById(R.id.pc_stock_count_assets);
                        //饼图数据的集合
                        List<Float> yValues2 = new ArrayList<>();
                        ArrayList<String> xValues2 = new ArrayList<>();
                        ArrayList<Integer> colors2 = new ArrayList<>();
                        int size2 = stockList.length();
                        boolean hasMinusNum = false;
                        boolean allZeroNum = true;
                        for (int i = 0; i < size2; i++) {
                            String value = stockList.getJSONObject(i).getString("value");
                            String key = stockList.getJSONObject(i).getString("key");
                            yValues2.add(StringUtil.strToFloat(value));
                            xValues2.add(key);
                            if (i == 0) {
                                view2.findViewById(R.id.ll_data_area_1).setVisibility(View.VISIBLE);
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_content_1)).setText(StringUtil.parseCountView(value));
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_title_1)).setText(key);
                                colors2.add(getContext().getResources().getColor(R.color.report_01));
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_label_1)).setTextColor(
                                        getResources().getColor(R.color.report_01));
                            } else if (1 == i) {
                                view2.findViewById(R.id.ll_data_area_2).setVisibility(View.VISIBLE);
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_content_2)).setText(StringUtil.parseCountView(value));
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_title_2)).setText(key);
                                colors2.add(getContext().getResources().getColor(R.color.report_02));
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_label_2)).setTextColor(
                                        getResources().getColor(R.color.report_02));
                            } else if (2 == i) {
                                view2.findViewById(R.id.ll_data_area_3).setVisibility(View.VISIBLE);
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_content_3)).setText(StringUtil.parseCountView(value));
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_title_3)).setText(key);
                                colors2.add(getContext().getResources().getColor(R.color.report_03));
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(
                                        getResources().getColor(R.color.report_03));
                            } else if (3 == i) {
                                view2.findViewById(R.id.ll_data_area_4).setVisibility(View.VISIBLE);
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_content_4)).setText(StringUtil.parseCountView(value));
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_title_4)).setText(key);
                                colors2.add(getContext().getResources().getColor(R.color.report_04));
                                ((TextView) view2.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(
                                        getResources().getColor(R.color.report_04));
                            }

                            if(StringUtil.strToFloat(value) < 0){
                                hasMinusNum = true;
                            }
                            if(StringUtil.strToFloat(value) != 0){
                                allZeroNum = false;
                            }
                        }

                        // Same placeholder rule as the amount page: any negative or all-zero
                        // quantities, including an empty list.
                        if(hasMinusNum || allZeroNum){
                            view2.findViewById(R.id.pc_stock_count_assets).setVisibility(View.GONE);
                            view2.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                        }else{
                            view2.findViewById(R.id.pc_stock_count_assets).setVisibility(View.VISIBLE);
                            view2.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);
                            PieData pieData2 = BusiUtil.generateDataPie(getContext(), yValues2, xValues2, 0f, colors2);
                            pieChart2.setDrawLegend(false);
                            pieChart2.setDescription("");
                            pieChart2.setHoleRadius(60);
                            pieChart2.setData(pieData2);
                            pieChart2.setClickable(false);
                            pieChart2.setTouchEnabled(false);
                        }
                        pageViews.add(view2);

                        // 分页指示点
                        LinearLayout dotsLayout = (LinearLayout) rootView.findViewById(R.id.ll_stock_dots);
                        // One dot per page, taken from the children of the dots layout. The layout
                        // needs at least as many children as there are pages, here two, because
                        // getChildAt returns null past the end.
                        dotIndicators = new ImageView[pageViews.size()];
                        // 循环取得小点图片
                        for (int imgIndex = 0; imgIndex < pageViews.size(); imgIndex++) {
                            dotIndicators[imgIndex] = (ImageView) dotsLayout.getChildAt(imgIndex);
                            dotIndicators[imgIndex].setImageResource(R.drawable.report_page_indicator);
                        }
                        dotIndex = 0;
                        // cashPageIndex selects the focused dot, so it must be 0 or 1 here.
                        dotIndicators[cashPageIndex].setImageResource(R.drawable.report_page_indicator_focused);
                        InOutAmtViewPagerAdapter adapter = new InOutAmtViewPagerAdapter(pageViews, getActivity());
                        // 设置ViewPager的适配器
                        viewPager.setAdapter(adapter);
                        // 预加载页数
                        viewPager.setOffscreenPageLimit(2);
                        // 监听切换画面时点的更新
                        viewPager.setOnPageChangeListener(new MainPageIndicatorAltListener(this, viewPager));
                    },
                    result -> {},
                    body,
                    "User/Databorad/InventDistribution"
            );
        } else {
            rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.GONE);
        }
    }
}
