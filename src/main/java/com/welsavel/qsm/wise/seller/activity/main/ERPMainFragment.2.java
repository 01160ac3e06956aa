package com.welsavel.qsm.wise.seller.activity.main;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home fragment with dashboard reports. It is the click listener for the tip icons and report
 * areas, so onClick must tell these views apart by id.
 */
public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener{
    private View rootView;
    private TextView grossProfitText = null;
    private TextView headerSubtitleView = null;
    private TextView headerAmountView = null;

    /**
     * reportState starts at 0.
     */
    private int reportState = 0;
    /**
     * currentPage picks the dot marked focused when the stock pages are built.
     */
    int currentPage;
    int bannerIndex;
    /**
     * A raw List; it holds the inflated report page Views.
     */
    List bannerUrlList;
    ImageView[] bannerDotImages;


    /**
     * 商品分析概况
     */
    private void loadProductAnalysis() {
        // 拥有仓库权限
        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
            JSONObject params = new JSONObject();
            AsyncRequestUtil.getInstance().request((response) -> {
                JSONObject dataJsonObject = response.getJSONObject("Data");
                String highInvNum = dataJsonObject.getString("HighInventoryNumber");
                String lowerInvNum = dataJsonObject.getString("LowerInventoryNumber");
                String productNum = dataJsonObject.getString("ProductCount");
                // 有仓库权限的时候，显示区域
                rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.VISIBLE);
                // 设置问号图标和跳转链接
                rootView.findViewById(R.id.iv_product_analyse_tip).setOnClickListener(this);
                // 分享商品
                rootView.findViewById(R.id.btn_share_product).setOnClickListener((v) -> {
                    // Sharing uses its own handler; it does not go through this fragment's
                    // onClick.
                    PageUtils.toShareProduct();
                });
                // The three count areas share this fragment's onClick, which tells them apart by
                // view id.
                rootView.findViewById(R.id.ll_product_total_count_area).setOnClickListener(this);
                rootView.findViewById(R.id.ll_product_many_count_area).setOnClickListener(this);
                rootView.findViewById(R.id.ll_product_short_count_area).setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.tv_product_total_count)).setText(productNum + "种");
                ((TextView) rootView.findViewById(R.id.tv_product_many_count)).setText(highInvNum + "种");
                ((TextView) rootView.findViewById(R.id.tv_product_short_count)).setText(lowerInvNum + "种");
            }, (res) -> {
            }, params, "User/Databorad/ProductAnalysis");
        } else {
            rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.GONE);
        }
    }
    /**
     * 库存分析
     */
    private void loadStockCountReport() {
        // 拥有仓库权限
        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
            JSONObject params = new JSONObject();
            AsyncRequestUtil.getInstance().request((response) -> {
                JSONObject dataJsonObject = response.getJSONObject("Data");
                JSONArray stockArray = dataJsonObject.getJSONArray("StockList");
                JSONArray invaluePieArray = dataJsonObject.getJSONArray("AmtList");
                String stockValueCount = dataJsonObject.getString("TotalAmt");
                String stockQtyCount = dataJsonObject.getString("TotalCount");
                rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.VISIBLE);
                // Both the outer area and each inner page (see ll_stock_count_report_inner_main)
                // route clicks to this fragment.
                rootView.findViewById(R.id.ll_main_stock_count_report_area).setOnClickListener(this);
                // 设置问号图标和跳转链接
                rootView.findViewById(R.id.iv_stock_count_tip).setOnClickListener(this);
                ViewPagerForScrollView vfscv=(ViewPagerForScrollView) rootView.findViewById(R.id.stock_count_viewpager);
                LayoutInflater mInflater=LayoutInflater.from(getContext());
                // A new list is built on each response, so reloading replaces the two pages rather
                // than adding to them. The list holds Views: the amount page first, then the count
                // page.
                bannerUrlList=new ArrayList<View>();
                // 设置金额相关的数值
                View amtTemp =  mInflater.inflate(R.layout.main_stock_count_report_inner, null);
                // 设置标题文字“库存总额”
                ((TextView)amtTemp.findViewById(R.id.tv_stock_count_inner_title)).setText("库存总额");
                // 设置金额总额的值
                ((TextView)amtTemp.findViewById(R.id.tv_stock_count_inner_total_amt)).setText(StringUtil.parseMoneySplitView(stockValueCount, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                // 修改第3,4个数值的颜色
                ((TextView)amtTemp.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(this.getResources().getColor(R.color.report_03));
                ((TextView)amtTemp.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(this.getResources().getColor(R.color.report_04));
                amtTemp.findViewById(R.id.ll_stock_count_report_inner_main).setOnClickListener(this);

                PieChart assetsPie = (PieChart) amtTemp.findViewById(R.id.pc_stock_count_assets);
                List<Float> xData = new ArrayList<>();
                ArrayList<String> legend = new ArrayList<String>();
                ArrayList<Integer> colors = new ArrayList<Integer>();
                // xData, legend and colors are parallel lists. Every entry goes into xData and
                // legend, but only indices 0 to 3 get a colour and a data row.
                int length = invaluePieArray.length();
                boolean negative = false;
                boolean isZero = true;
                for (int i = 0; i < length; i++) {
                    String tempValue = invaluePieArray.getJSONObject(i).getString("value");
                    String tempKey = invaluePieArray.getJSONObject(i).getString("key");
                    xData.add(Float.valueOf(StringUtil.strToFloat(tempValue)));
                    legend.add(tempKey);
                    // The layout has four fixed data rows. Row n (ll_data_area_n) is made visible
                    // only when entry n-1 exists, so shorter lists leave the later rows as the
                    // layout defines them.
                    if (i == 0) {
                        amtTemp.findViewById(R.id.ll_data_area_1).setVisibility(View.VISIBLE);
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_content_1)).setText(StringUtil.parseMoneySplitView(tempValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_title_1)).setText(tempKey);
                        // When BusiUtil.getProductType() returns 51, the order_report palette is
                        // used for the label and the slice colour. Otherwise the report palette is
                        // used.
                        if (51 == BusiUtil.getProductType()) {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_1)).setTextColor(this.getResources().getColor(R.color.order_report_01));
                            colors.add(getContext().getResources().getColor(R.color.order_report_01));
                        } else {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_1)).setTextColor(this.getResources().getColor(R.color.report_01));
                            colors.add(getContext().getResources().getColor(R.color.report_01));
                        }
                    } else if (1 == i) {
                        amtTemp.findViewById(R.id.ll_data_area_2).setVisibility(View.VISIBLE);
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_content_2)).setText(StringUtil.parseMoneySplitView(tempValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_title_2)).setText(tempKey);
                        if (51 == BusiUtil.getProductType()) {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_2)).setTextColor(this.getResources().getColor(R.color.order_report_02));
                            colors.add(getContext().getResources().getColor(R.color.order_report_02));
                        } else {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_2)).setTextColor(this.getResources().getColor(R.color.report_02));
                            colors.add(getContext().getResources().getColor(R.color.report_02));
                        }
                    } else if (2 == i) {
                        amtTemp.findViewById(R.id.ll_data_area_3).setVisibility(View.VISIBLE);
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_content_3)).setText(StringUtil.parseMoneySplitView(tempValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_title_3)).setText(tempKey);
                        if (51 == BusiUtil.getProductType()) {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(this.getResources().getColor(R.color.order_report_03));
                            colors.add(getContext().getResources().getColor(R.color.report_03));
                        }else {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(this.getResources().getColor(R.color.report_03));
                            colors.add(getContext().getResources().getColor(R.color.report_03));
                        }
                    } else if (3 == i) {
                        amtTemp.findViewById(R.id.ll_data_area_4).setVisibility(View.VISIBLE);
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_content_4)).setText(StringUtil.parseMoneySplitView(tempValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_title_4)).setText(tempKey);
                        if (51 == BusiUtil.getProductType()) {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(this.getResources().getColor(R.color.order_report_04));
                            colors.add(getContext().getResources().getColor(R.color.report_04));
                        }else {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(this.getResources().getColor(R.color.report_04));
                            colors.add(getContext().getResources().getColor(R.color.report_04));
                        }
                    }
                    // Each value is parsed once for the slice and again for these checks.
                    if(StringUtil.strToFloat(tempValue)<0){
                        negative = true;
                    }
                    if(0!=StringUtil.strToFloat(tempValue)){
                        isZero = false;
                    }
                }
                // 有负数或全为零时不绘制饼图
                if (!negative && !isZero) {
                    amtTemp.findViewById(R.id.pc_stock_count_assets).setVisibility(View.VISIBLE);
                    amtTemp.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);
                    // Slice i takes value xData[i], legend[i] and colors[i], so the three lists
                    // must stay index-aligned.
                    PieData generateDataPie = BusiUtil.generateDataPie(getContext(), xData, legend, 0f, colors);
                    assetsPie.setDrawLegend(false);// 设置不显示legend
                    assetsPie.setDescription("");// 设置不显示描述
                    // The hole is 60% of the pie radius, which draws the pie as a ring.
                    assetsPie.setHoleRadius(60f);
                    assetsPie.setData(generateDataPie);
                    assetsPie.setClickable(false);
                    // Clicks and touch are turned off, so the pie is display only.
                    assetsPie.setTouchEnabled(false);
                } else {
                    amtTemp.findViewById(R.id.pc_stock_count_assets).setVisibility(View.GONE);
                    amtTemp.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                }
                bannerUrlList.add(amtTemp);
                // 设置数量相关的数值
                View countTemp =  mInflater.inflate(R.layout.main_stock_count_report_inner, null);
                // The count page uses the same click target id as the amount page.
                countTemp.findViewById(R.id.ll_stock_count_report_inner_main).setOnClickListener(this);
                // 设置标题文字“库存数量”
                ((TextView)countTemp.findViewById(R.id.tv_stock_count_inner_title)).setText("库存数量");
                // 设置数量总额的值
                BigDecimal countFormatShow = new BigDecimal(stockQtyCount);
                ((TextView)countTemp.findViewById(R.id.tv_stock_count_inner_total_amt)).setText(StringUtil.parseCountView(countFormatShow.toPlainString()));
                PieChart countPie = (PieChart) countTemp.findViewById(R.id.pc_stock_count_assets);
                List<Float> xDataCount = new ArrayList<>();
                ArrayList<String> legendCount = new ArrayList<String>();
                ArrayList<Integer> colorsCount = new ArrayList<Integer>();
                int lengthCount = stockArray.length();
                boolean isNeg = false;
                boolean isZe = true;
                // Same layout as the amount loop, but values are formatted as counts rather than
                // money.
                for (int i = 0; i < lengthCount; i++) {
                    String tempValue = stockArray.getJSONObject(i).getString("value");
                    String tempKey = stockArray.getJSONObject(i).getString("key");
                    xDataCount.add(Float.valueOf(StringUtil.strToFloat(tempValue)));
                    legendCount.add(tempKey);
                    if (i == 0) {
                        countTemp.findViewById(R.id.ll_data_area_1).setVisibility(View.VISIBLE);
                        ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_content_1)).setText(StringUtil.parseCountView(tempValue));
                        ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_title_1)).setText(tempKey);
                        if (51 == BusiUtil.getProductType()) {
                            colorsCount.add(getContext().getResources().getColor(R.color.order_report_01));
                            ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_label_1)).setTextColor(this.getResources().getColor(R.color.order_report_01));
                        } else {
                            colorsCount.add(getContext().getResources().getColor(R.color.report_01));
                            ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_label_1)).setTextColor(this.getResources().getColor(R.color.report_01));
                        }
                    } else if (1 == i) {
                        countTemp.findViewById(R.id.ll_data_area_2).setVisibility(View.VISIBLE);
                        ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_content_2)).setText(StringUtil.parseCountView(tempValue));
                        ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_title_2)).setText(tempKey);
                        if (51 == BusiUtil.getProductType()) {
                            colorsCount.add(getContext().getResources().getColor(R.color.order_report_02));
                            ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_label_2)).setTextColor(this.getResources().getColor(R.color.order_report_02));
                        } else {
                            colorsCount.add(getContext().getResources().getColor(R.color.report_02));
                            ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_label_2)).setTextColor(this.getResources().getColor(R.color.report_02));
                        }
                    } else if (2 == i) {
                        countTemp.findViewById(R.id.ll_data_area_3).setVisibility(View.VISIBLE);
                        ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_content_3)).setText(StringUtil.parseCountView(tempValue));
                        ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_title_3)).setText(tempKey);
                        if (51 == BusiUtil.getProductType()) {
                            colorsCount.add(getContext().getResources().getColor(R.color.order_report_03));
                            ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(this.getResources().getColor(R.color.order_report_03));
                        }else {
                            colorsCount.add(getContext().getResources().getColor(R.color.report_03));
                            ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(this.getResources().getColor(R.color.report_03));
                        }
                    } else if (3 == i) {
                        countTemp.findViewById(R.id.ll_data_area_4).setVisibility(View.VISIBLE);
                        ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_content_4)).setText(StringUtil.parseCountView(tempValue));
                        ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_title_4)).setText(tempKey);
                        if (51 == BusiUtil.getProductType()) {
                            colorsCount.add(getContext().getResources().getColor(R.color.order_report_04));
                            ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(this.getResources().getColor(R.color.order_report_04));
                        }else {
                            colorsCount.add(getContext().getResources().getColor(R.color.report_04));
                            ((TextView) countTemp.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(this.getResources().getColor(R.color.report_04));
                        }
                    }
                    if(StringUtil.strToFloat(tempValue)<0){
                        isNeg = true;
                    }
                    if(0!=StringUtil.strToFloat(tempValue)){
                        isZe = false;
                    }
                }
                // 有负数或全为零时不绘制饼图
                if (!isNeg && !isZe) {
                    countTemp.findViewById(R.id.pc_stock_count_assets).setVisibility(View.VISIBLE);
                    countTemp.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);
                    PieData generateDataPie = BusiUtil.generateDataPie(getContext(), xDataCount, legendCount, 0f, colorsCount);
                    countPie.setDrawLegend(false);// 设置不显示legend
                    countPie.setDescription("");// 设置不显示描述
                    countPie.setHoleRadius(60f);
                    countPie.setData(generateDataPie);
                    countPie.setClickable(false);
                    countPie.setTouchEnabled(false);
                } else {
                    countTemp.findViewById(R.id.pc_stock_count_assets).setVisibility(View.GONE);
                    countTemp.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                }
                bannerUrlList.add(countTemp);

                LinearLayout ll_dots = (LinearLayout) rootView.findViewById(R.id.ll_stock_dots);
                // One dot per page, two here. ll_stock_dots must have at least that many ImageView
                // children, or getChildAt returns null and setImageResource throws.
                bannerDotImages=new ImageView[bannerUrlList.size()];
                for (int i = 0; i < bannerUrlList.size(); i++) {
                    bannerDotImages[i]=(ImageView) ll_dots.getChildAt(i);
                    bannerDotImages[i].setImageResource(R.drawable.report_page_indicator);
                }
                bannerIndex=0;
                // All dots are reset to the plain indicator first. Only the dot at currentPage is
                // then marked focused, so currentPage must be 0 or 1.
                bannerDotImages[currentPage].setImageResource(R.drawable.report_page_indicator_focused);
                //设置Adapter
                vfscv.setAdapter(new InOutAmtViewPagerAdapter(bannerUrlList, getActivity()));
                // A limit of 2 keeps both pages alive, so neither inflated page is destroyed while
                // swiping.
                vfscv.setOffscreenPageLimit(2);
                // The listener gets this fragment and the pager, so page changes can move the
                // focused dot.
                vfscv.setOnPageChangeListener(new StockCountPageChangeListener(this, vfscv));
            }, (res) -> {
            }, params, "User/Databorad/InventDistribution");
        } else {
            rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.GONE);
        }
    }
    /**
     * 收支流水报表
     */
    private void loadCashFlowReport() {
        JSONObject params = new JSONObject();
        try {
            // Type 1 is sent as given in the request. With a fixed key and an int value, put does
            // not throw here.
            params.put("Type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request((response) -> {
            JSONObject dataJsonObject = response.getJSONObject("Data");
            JSONArray outcomeDayArray = dataJsonObject.getJSONArray("OutcomeDayList");
            JSONArray incomeDayArray = dataJsonObject.getJSONArray("IncomeDayList");
            // 显示区域
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setVisibility(View.VISIBLE);
            // 设置问号图标和跳转链接
            rootView.findViewById(R.id.iv_cashflow_tip).setOnClickListener(this);
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setOnClickListener(this);
            LineChart lineCHart = (LineChart) rootView.findViewById(R.id.cashFlow_lineChart);
            lineCHart.setDescription("");  // 设置图表描述
            lineCHart.setDrawVerticalGrid(false);  // 是否显示网格垂直线
            lineCHart.setDrawGridBackground(false);  // 是否需要背景网格
            // Point values are not drawn; only the two lines show.
            lineCHart.setDrawYValues(false);

            XLabels xl = lineCHart.getXLabels();
            xl.setTextSize(11.0f);  // 设置文字大小
            xl.setCenterXLabelText(false);
            xl.setPosition(XLabels.XLabelPosition.BOTTOM);
            xl.setAvoidFirstLastClipping(true);  // 避免首尾标签被裁剪
            // Label spacing is not auto-adjusted, so every x label is drawn.
            xl.setAdjustXLabels(false);  // 是否调整标签图表

            YLabels yl = lineCHart.getYLabels();
            // Y labels are shown without thousands separators.
            yl.setSeparateThousands(false);  // 是否显示千位
            // The Y axis shows 7 labels.
            yl.setLabelCount(7);
            yl.setTextSize(8.0f);  // 设置文字大小
            lineCHart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg)); // 设置背景

            xl.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            yl.setTextColor(getResources().getColor(R.color.quick_menu_text_content));

            lineCHart.setDrawLegend(false);
            ArrayList<String> xValues = new ArrayList<String>();
            List<Float> yIncomeValues = new ArrayList<Float>();
            List<Float> yOutComeValues = new ArrayList<Float>();
            ArrayList<Entry> incomeData = new ArrayList<>();
            ArrayList<Entry> outcomeData = new ArrayList<>();
            // The outcome list length drives both series. incomeDayArray must have at least as
            // many entries, or getJSONObject throws JSONException for the missing index.
            int count = outcomeDayArray.length();
            for (int i = 0; i < count; i++) {
                // 组合x轴上的值
                xValues.add(outcomeDayArray.getJSONObject(i).getString("key")+"号"); // xAxis 显示X轴数据
                // 设置Y轴的数值
                yIncomeValues.add(StringUtil.strToFloat(incomeDayArray.getJSONObject(i).getString("value")));
                yOutComeValues.add(StringUtil.strToFloat(outcomeDayArray.getJSONObject(i).getString("value")));
                // The x index i ties each point to xValues.get(i), so both series and the labels
                // stay aligned by position.
                incomeData.add(new Entry(yIncomeValues.get(i), i));
                outcomeData.add(new Entry(yOutComeValues.get(i), i));
            }
            LineDataSet incomeSet = new LineDataSet(incomeData, "");
            incomeSet.setLineWidth(2);
            // A circle size of 0 hides the point markers, leaving only the smooth line.
            incomeSet.setCircleSize(0f);
            incomeSet.setDrawCubic(true);//设置平滑曲线
            incomeSet.setColor(this.getResources().getColor(R.color.in_color_7));


            ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
            // Income is added first and outcome second. Their colours are in_color_7 and
            // out_color_7.
            lineDataSets.add(incomeSet); // 做折线
            LineDataSet outComeSet = new LineDataSet(outcomeData, "");
            outComeSet.setLineWidth(2);
            outComeSet.setCircleSize(0f);
            outComeSet.setDrawCubic(true);//设置平滑曲线
            outComeSet.setColor(this.getResources().getColor(R.color.out_color_7));

            lineDataSets.add(outComeSet);
            // The labels in xValues are shared by both data sets through their x index.
            LineData data = new LineData(xValues, lineDataSets); // 添加数据
            lineCHart.setData(data);
            lineCHart.setClickable(false);
            // Touch is off, so the chart takes no gestures; clicks on the area still reach this
            // fragment.
            lineCHart.setTouchEnabled(false);

        }, (res) -> {
        }, params, "User/Databorad/Cashtrend");
    }
}
