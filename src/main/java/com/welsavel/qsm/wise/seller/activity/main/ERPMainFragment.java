package com.welsavel.qsm.wise.seller.activity.main;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.app.core.views.ADViewPagerForScrollView;
import com.welsavel.qsm.app.core.views.CircleImageView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {
    private View rootView;
    private MainBottomBarWithFragmentsView bottomBar;
    private TextView grossProfitText = null;
    private TextView footerTextView = null;
    private TextView grossProfitRateText = null;
    private TextView grossProfitRateLabel = null;
    private TextView headerSubtitleView = null;
    private TextView returnCountView = null;
    private TextView saleAmtRate = null;
    private TextView amountView = null;
    private TextView receivableView = null;
    private TextView saleCountHidden = null;
    private TextView onlineSaleAmountText = null;
    private TextView onlineSaleAmountLabel = null;
    private TextView balanceView = null;
    private TextView onlineSaleAmtRateHidden = null;
    private TextView bottomTextView = null;
    private TextView headerAmountView = null;
    private ImageView feedbackIconView = null;

    private boolean amountsHidden = false;
    private boolean hasLoadedPerformance = false;
    private boolean hasFeedbackItems = false;
    private boolean grossProfitRateMissing = false;

    private String couponCount = "";
    private boolean adminGuideShown = false;
    private BreathingLight breathingLight = null;
    //AI相关
    private String aiQueryType = "";
    private ImageView aiIconView = null;
    /**
     * Scale steps for the AI icon pulse run from 1.0 down to 0.85 and back to 1.0 in 0.01 steps,
     * 31 values in all. Each tick animates from the previous factor to the current one, so the
     * first and last entries must be equal for the loop to restart without a jump.
     */
    private float[] scaleFactors = new float[]{1.0f, 0.99f, 0.98f, 0.97f, 0.96f, 0.95f, 0.94f,
            0.93f, 0.92f, 0.91f, 0.90f, 0.89f, 0.88f, 0.87f, 0.86f, 0.85f, 0.86f, 0.87f, 0.88f, 0.89f, 0.90f,
            0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1f};
    private int reportState = 0;
    private Handler handler = new Handler();
    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            reportState++;
            // reportState runs 0..30 over the 31 factors and then wraps back to 0.
            reportState = reportState % scaleFactors.length;
            // Index 0 is skipped because reportState - 1 would be -1, and that tick only reposts.
            // A full pulse is therefore 31 ticks of 150 ms, about 4.65 s.
            if (reportState != 0) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        scaleFactors[reportState - 1],                   //起始x缩放
                        scaleFactors[reportState],                       //结束x缩放
                        scaleFactors[reportState - 1],                   //起始y缩放
                        scaleFactors[reportState],                       //结束y缩放
                        Animation.RELATIVE_TO_SELF, 0.5f,       //x轴类型和中心点
                        Animation.RELATIVE_TO_SELF, 0.5f        //y轴类型和中心点
                );
                // Without keeping the end frame the view would snap back to full size between the
                // 150 ms steps, and the next step would no longer start from where this one ended.
                scaleAnimation.setFillAfter(true);                 //停留在最后一帧
                // One animation instance drives both the icon and its label, so the two scale in
                // step.
                aiIconView.startAnimation(scaleAnimation);
                rootView.findViewById(R.id.isshow_chatgpt_text).startAnimation(scaleAnimation);
            }
            // The runnable reposts itself on every run, including the skipped tick, so the pulse
            // keeps going until it is removed from the handler.
            handler.postDelayed(this, 150);
        }
    };

    /* 动态消息轮播 */
    private int carouselIndex = 0;
    private boolean carouselPaused = false;
    private Handler handler2 = new Handler();
    private Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            // Advances one dynamic message and wraps, e.g. with 3 items: 0, 1, 2, 0. dataArray
            // must be set and non-empty before this runs, because a length of 0 makes the modulo
            // throw.
            carouselIndex = (carouselIndex + 1) % dataArray.length();
            showDynamicItem();
        }
    };

    /* 广告图轮播 */
    List adList;
    ADViewPagerForScrollView adViewPager;
    List adViews; // 滑动的图片集合
    ImageView[] adDotImages; // 小圆点集合
    int currentAdIndex; // 记录当前选中位置
    private Thread autoPlayThread;
    List bannerUrlList;
    ImageView[] adDotImages2;
    int currentPage;

    ImageView[] bannerDotImages;
    int bannerIndex;

    Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 198: {
                    //判断当前是不是最后一页
                    if (adViews != null && adViews.size() > 1) {
                        currentAdIndex = (currentAdIndex + 1);
                        // Wraps after the last page, e.g. with 3 ads the index goes 1, 2, 0.
                        currentAdIndex = currentAdIndex % adViews.size();
                        adViewPager.setCurrentItem(currentAdIndex);
                        // Only the first three dots are updated here, and dot 2 only when there
                        // are more than two ads. adDotImages must hold a dot for every index
                        // touched.
                        if (currentAdIndex == 0) {
                            adDotImages[0].setImageResource(R.drawable.report_page_indicator_focused);
                            adDotImages[1].setImageResource(R.drawable.report_page_indicator);
                            if (adViews.size() > 2) {
                                adDotImages[2].setImageResource(R.drawable.report_page_indicator);
                            }
                        } else if (1 == currentAdIndex) {
                            adDotImages[0].setImageResource(R.drawable.report_page_indicator);
                            adDotImages[1].setImageResource(R.drawable.report_page_indicator_focused);
                            if (adViews.size() > 2) {
                                adDotImages[2].setImageResource(R.drawable.report_page_indicator);
                            }
                        } else if (2 == currentAdIndex) {
                            adDotImages[0].setImageResource(R.drawable.report_page_indicator);
                            adDotImages[1].setImageResource(R.drawable.report_page_indicator);
                            if (adViews.size() > 2) {
                                adDotImages[2].setImageResource(R.drawable.report_page_indicator_focused);
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    private JSONArray dataArray;
    private TextView actionView;
    private TextView feedbackTitle;
    private CircleImageView avatarImage;
    private ImageView productImage;

    /**
     * 工作台客服
     */
    private void bindServiceEntries() {
        ((TextView) rootView.findViewById(R.id.tv_kf_name)).setText(BaseActivity.kf_name);
        AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, (ImageView) rootView.findViewById(R.id.kf_logo), BaseActivity.kf_photo,
                AndroidUtil.getDefaultIcon());
        rootView.findViewById(R.id.iv_service_tel).setOnClickListener(v -> {
            // From Android 6.0 CALL_PHONE is a runtime permission and must be checked before
            // dialing; on older versions the call is placed directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 判断是否有权限
                if (BaseActivity.baseAct.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    PermissionUtils.requestPermissions(BaseActivity.baseContext, new CallPhonePermissionListener(this), 4);
                    // The call is not placed on this tap; the click returns right after the
                    // permission request.
                    return;
                }
            }
            CommonBusiness commonBusiness = new CommonBusiness(BaseActivity.baseAct);
            commonBusiness.savePageLog("MB1216");
            // ACTION_CALL dials straight away instead of opening the dialer, which is why the
            // permission is required.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + BaseActivity.kf_tel)));
        });
        rootView.findViewById(R.id.ll_kf).setOnClickListener(v -> {
            CommonBusiness commonBusiness = new CommonBusiness(BaseActivity.baseAct);
            commonBusiness.savePageLog("MB1217");
            // Paid accounts open the service link as a mini program; all others go to online
            // consultation.
            if (UserLoginInfo.getInstances().getIsPay()) {// 已购买
                PageUtils.openMiniProgram(BaseActivity.kf_gzh_link);
            } else {
                PageUtils.toOnlineAsk();
            }
        });
        rootView.findViewById(R.id.ll_kf).setVisibility(View.VISIBLE);
    }

    /**
     * 报表区域
     */
    private void setupReportSections() {
        // 根据选择的报表隐藏报表
        String mdSettingStr = UserLoginInfo.getInstances().getSettingStrFromRedis();
        LogUtil.d("ERPMainFragment", "首页选择的看版配置：" + mdSettingStr);
        boolean isShowReport = false;
        // The board setting is matched as ";id;" so that ";1;" never hits inside ";11;". An id
        // therefore only matches if the stored string wraps every id, including the first and
        // last, in semicolons. A section loads only when its id is present and the user holds its
        // permission; otherwise its area is hidden.
        if (mdSettingStr.contains(";11;") && BusiUtil.getPermByMenuId(MenuId.onlineOrderAnalMenuId, BusiUtil.PERM_VIEW)) {
            loadOnlineReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_online_report_area).setVisibility(View.GONE);
        }
        if (mdSettingStr.contains(";1;") && BusiUtil.getIsHasAssetsReportMenuPerm()) {// 资产分析
            loadAssetsReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_assets_report_area).setVisibility(View.GONE);
        }
        if (mdSettingStr.contains(";2;") && BusiUtil.getIsHasCashFlowReportMenuPerm()) {// 资金分析
            loadCashFlowReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setVisibility(View.GONE);
        }
        if (mdSettingStr.contains(";3;") && BusiUtil.getIsHasInOutReportMenuPerm()) {// 收支分析
            loadInOutReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_in_out_report_area).setVisibility(View.GONE);
        }
        if (mdSettingStr.contains(";4;") && BusiUtil.getIsHasBuyReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 采购分析
            loadBuyReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.GONE);
        }
        // Product type 3 never gets the stock analysis section, whatever the setting says; the
        // product analysis check below applies the same rule.
        if (mdSettingStr.contains(";5;") && 3 != BusiUtil.getProductType() && BusiUtil.getIsHasStockCountReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 库存分析
            loadStockCountReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.GONE);
        }
        if (mdSettingStr.contains(";7;") && BusiUtil.getIsHasClientReceiveReportMenuPerm()) {// 客户欠款分析
            loadClientReceive();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_client_receive_report_area).setVisibility(View.GONE);
        }
        if (mdSettingStr.contains(";8;") && BusiUtil.getIsHasClientAnalyseReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 客户分析
            updateClientAnalysis();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.GONE);
        }
        if (mdSettingStr.contains(";9;") && 3 != BusiUtil.getProductType() && BusiUtil.getIsHasProductAnalyseReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 商品分析
            loadProductAnalysis();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.GONE);
        }
        if (mdSettingStr.contains(";10;") && BusiUtil.getIsHasEmployeeBusiReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 员工业绩
            loadEmployeePerformance();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_employee_busi_report_area).setVisibility(View.GONE);
        }

        // This is true when at least one section was requested and permitted, even if that
        // section's request later fails. The manage button then shows on the report header;
        // otherwise btn_manage_chart_1 on the empty-state view takes the click.
        if (isShowReport) {
            rootView.findViewById(R.id.btn_manage_chart).setOnClickListener(this);
            rootView.findViewById(R.id.btn_manage_chart).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_no_report_area).setVisibility(View.GONE);
        } else {
            // 无权限看或者没有报表
            rootView.findViewById(R.id.ll_main_no_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_manage_chart_1).setOnClickListener(this);
            rootView.findViewById(R.id.btn_manage_chart).setVisibility(View.GONE);
        }
    }

    /**
     * 线上订单分析报表
     */
    private void loadOnlineReport() {
        JSONObject requestJsonObject = new JSONObject();
        AsyncRequestUtil.getInstance().request(response -> {
            // Expects Data.DataList to be an array of objects with Day, VisitCount and SaleCount,
            // one entry per x label.
            JSONArray dataList = response.getJSONObject("Data").getJSONArray("DataList");
            // The area becomes visible only after a successful response. The error callback is
            // empty, so on failure the area keeps whatever visibility it already had.
            rootView.findViewById(R.id.ll_main_online_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_online_report_area).setOnClickListener(this);
            LineChart lineChart = (LineChart) rootView.findViewById(R.id.online_lineChart);
            lineChart.setDescription("");
            lineChart.setDrawVerticalGrid(false);
            lineChart.setDrawGridBackground(false);
            lineChart.setDrawYValues(false);
            XLabels xLabels = lineChart.getXLabels();
            xLabels.setTextSize(11.0f);
            xLabels.setCenterXLabelText(false);
            xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
            xLabels.setAvoidFirstLastClipping(true);
            xLabels.setAdjustXLabels(false);
            YLabels yLabels = lineChart.getYLabels();
            yLabels.setSeparateThousands(false);
            yLabels.setLabelCount(7);
            yLabels.setTextSize(8.0f);
            lineChart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg));
            xLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            yLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            lineChart.setDrawLegend(false);
            // 每日访问数与销售笔数
            ArrayList<String> xValues = new ArrayList<>();
            List<Float> visitCounts = new ArrayList<>();
            List<Float> saleCounts = new ArrayList<>();
            ArrayList<Entry> visitEntries = new ArrayList<>();
            ArrayList<Entry> saleEntries = new ArrayList<>();
            int length = dataList.length();
            // Both series use the loop index as their x position, so visits and sales at i line up
            // under xValues[i]. For example, Day "5" gives the label "5号".
            for (int i = 0; i < length; i++) {
                xValues.add(dataList.getJSONObject(i).getString("Day") + "号");
                visitCounts.add(Float.valueOf(StringUtil.strToFloat(dataList.getJSONObject(i).getString("VisitCount"))));
                saleCounts.add(Float.valueOf(StringUtil.strToFloat(dataList.getJSONObject(i).getString("SaleCount"))));
                visitEntries.add(new Entry(visitCounts.get(i).floatValue(), i));
                saleEntries.add(new Entry(saleCounts.get(i).floatValue(), i));
            }
            LineDataSet visitDataSet = new LineDataSet(visitEntries, "");
            visitDataSet.setLineWidth(2.0f);
            visitDataSet.setCircleSize(0.0f);
            visitDataSet.setDrawCubic(true);
            visitDataSet.setColor(getResources().getColor(R.color.in_color_7));
            ArrayList<LineDataSet> dataSets = new ArrayList<>();
            dataSets.add(visitDataSet);
            LineDataSet saleDataSet = new LineDataSet(saleEntries, "");
            saleDataSet.setLineWidth(2.0f);
            saleDataSet.setCircleSize(0.0f);
            saleDataSet.setDrawCubic(true);
            saleDataSet.setColor(getResources().getColor(R.color.out_color_7));
            dataSets.add(saleDataSet);
            lineChart.setData(new LineData(xValues, dataSets));
            // The chart is display-only; with touch off it cannot be dragged or zoomed.
            lineChart.setClickable(false);
            lineChart.setTouchEnabled(false);
        }, error -> {
        }, requestJsonObject, "User/OrderPlusReport/QueryOnlineData");
    }

    /**
     * 销售/营销概览
     */
    private void loadSaleOverview() {
        // Without the sale trend view permission the whole overview area is hidden and no request
        // is sent.
        if (!BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.ll_order_main_statistics_area).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_order_main_statistics_area).setVisibility(View.VISIBLE);
            // 销售概览
            String methodName = "SaleData";// 接口地址
            String fullBeforeDayString = "User/Dataindex/" + methodName;
            JSONObject requestJsonObject = new JSONObject();
            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject data = response.getJSONObject("Data");
                // 毛利
                String saleGrossprofitAmt = BusiUtil.getValue(data, "SaleGrossprofitAmt");
                saleGrossprofitAmt = StringUtil.parseMoneySplitEdit(saleGrossprofitAmt, BaseActivity.MoneyDecimalDigits);
                // 销售额
                String saleAmt = BusiUtil.getValue(data, "SaleAmt");
                saleAmt = StringUtil.parseMoneySplitEdit(saleAmt, BaseActivity.MoneyDecimalDigits);
                // 销售笔数
                String saleCount = data.has("SaleCount") ? data.getString("SaleCount") : "0";
                // 毛利率
                String saleGrossprofitRate = BusiUtil.getValue(data, "SaleGrossprofitRate");
                // 销售额同比(同比增长|持平|下降)
                String saleAmtRateValue = BusiUtil.getValue(data, "SaleAmtRate");
                // 线上销售额
                String onlineSaleAmt = BusiUtil.getValue(data, "OnlineSaleAmt");
                onlineSaleAmt = StringUtil.parseMoneySplitEdit(onlineSaleAmt, BaseActivity.MoneyDecimalDigits);
                // 在线销售笔数
                String onlineSaleCount = data.has("OnlineSaleCount") ? data.getString("OnlineSaleCount") : "0";
                // 线上销售额同比(同比增长|持平|下降)
                String onlineSaleAmtRateValue = BusiUtil.getValue(data, "TodayOnlineSaleAmtRate");

                // 毛利率
                String saleGrossprofitRateText;
                // Rate label rules: a positive value gets a plus sign, e.g. "12.5" becomes "+12.5%
                // ". Zero shows "持平 " in the up colour. A negative value keeps its own sign, e.g.
                // "-3% ", in the down colour.
                if (StringUtil.isStringNotEmpty(saleGrossprofitRate)) {
                    saleGrossprofitRateText = saleGrossprofitRate + "% ";
                    if (StringUtil.strToDouble(saleGrossprofitRate) > 0) {
                        saleGrossprofitRateText = "+" + saleGrossprofitRateText;
                        grossProfitRateText.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        grossProfitRateLabel.setTextColor(getResources().getColor(R.color.text_up_color_7));
                    } else if (StringUtil.strToDouble(saleGrossprofitRate) == 0) {
                        grossProfitRateText.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        grossProfitRateLabel.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        saleGrossprofitRateText = "持平" + " ";
                    } else {
                        grossProfitRateText.setTextColor(getResources().getColor(R.color.text_down_color_7));
                        grossProfitRateLabel.setTextColor(getResources().getColor(R.color.text_down_color_7));
                    }
                } else {
                    // Records that the rate is absent, so the hide/show toggle below does not
                    // bring these views back. Nothing in this method sets it back to false.
                    grossProfitRateMissing = true;
                    saleGrossprofitRateText = "";
                    grossProfitRateText.setVisibility(View.GONE);
                    grossProfitRateLabel.setVisibility(View.GONE);
                }

                // 销售额同比
                String saleAmtRateText;
                if (StringUtil.isStringNotEmpty(saleAmtRateValue)) {
                    saleAmtRateText = saleAmtRateValue + "% ";
                    if (StringUtil.strToDouble(saleAmtRateValue) > 0) {
                        saleAmtRateText = "+" + saleAmtRateText;
                        saleAmtRate.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        amountView.setTextColor(getResources().getColor(R.color.text_up_color_7));
                    } else if (StringUtil.strToDouble(saleAmtRateValue) == 0) {
                        saleAmtRate.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        amountView.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        saleAmtRateText = "持平" + " ";
                    } else {
                        saleAmtRate.setTextColor(getResources().getColor(R.color.text_down_color_7));
                        amountView.setTextColor(getResources().getColor(R.color.text_down_color_7));
                    }
                } else {
                    // Plays the same role as grossProfitRateMissing, for the sales year-on-year
                    // rate.
                    hasLoadedPerformance = true;
                    saleAmtRate.setVisibility(View.GONE);
                    amountView.setVisibility(View.GONE);
                    saleAmtRateText = "";
                }

                // Amounts need both the sale trend view permission and the warehouse permission.
                // Otherwise "-" is shown and the rate areas are hidden.
                if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                    // A negative zero such as "-0.00" is shown as a formatted zero instead.
                    if (0 == Double.parseDouble(saleAmt) && saleAmt.startsWith("-")) {
                        headerAmountView.setText(StringUtil.parseMoneySplitEdit("0", BaseActivity.MoneyDecimalDigits));
                    } else {
                        headerAmountView.setText(saleAmt);
                    }
                    saleAmtRate.setText(saleAmtRateText);
                    receivableView.setText(saleCount + "笔");
                    // Gross profit and its rate need the cost price permission; without it only
                    // "-" is shown and the rate area is hidden.
                    if (BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
                        grossProfitText.setText(saleGrossprofitAmt);
                        grossProfitRateText.setText(saleGrossprofitRateText);
                    } else {
                        grossProfitText.setText("-");
                        rootView.findViewById(R.id.ll_main_order_top_data_maoli_rate_area).setVisibility(View.GONE);
                    }
                } else {
                    grossProfitText.setText("-");
                    headerAmountView.setText("-");
                    rootView.findViewById(R.id.ll_main_order_top_data_maoli_rate_area).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_main_order_top_data_sale_rate_area).setVisibility(View.GONE);
                    receivableView.setText("");
                }

                // 线上销售额同比
                String onlineSaleAmtRateText;
                if (StringUtil.isStringNotEmpty(onlineSaleAmtRateValue)) {
                    onlineSaleAmtRateText = onlineSaleAmtRateValue + "% ";
                    if (StringUtil.strToDouble(onlineSaleAmtRateValue) > 0) {
                        onlineSaleAmtRateText = "+" + onlineSaleAmtRateText;
                        balanceView.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        onlineSaleAmtRateHidden.setTextColor(getResources().getColor(R.color.text_up_color_7));
                    } else if (StringUtil.strToDouble(onlineSaleAmtRateValue) == 0) {
                        balanceView.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        onlineSaleAmtRateHidden.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        onlineSaleAmtRateText = "持平" + " ";
                    } else {
                        balanceView.setTextColor(getResources().getColor(R.color.text_down_color_7));
                        onlineSaleAmtRateHidden.setTextColor(getResources().getColor(R.color.text_down_color_7));
                    }
                } else {
                    // Plays the same role as grossProfitRateMissing, for the online sales
                    // year-on-year rate.
                    hasFeedbackItems = true;
                    balanceView.setVisibility(View.GONE);
                    onlineSaleAmtRateHidden.setVisibility(View.GONE);
                    onlineSaleAmtRateText = "";
                }

                if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                    // Same negative-zero rule as above, applied to the online sales amount.
                    if (0 == Double.parseDouble(onlineSaleAmt) && onlineSaleAmt.startsWith("-")) {
                        onlineSaleAmountText.setText(StringUtil.parseMoneySplitEdit("0", BaseActivity.MoneyDecimalDigits));
                    } else {
                        onlineSaleAmountText.setText(onlineSaleAmt);
                    }
                    balanceView.setText(onlineSaleAmtRateText);
                    bottomTextView.setText(onlineSaleCount + "笔");
                } else {
                    onlineSaleAmountText.setText("-");
                    rootView.findViewById(R.id.ll_main_order_top_data_online_sale_rate_area).setVisibility(View.GONE);
                    bottomTextView.setText("");
                }

                //  金额是否隐藏
                if (amountsHidden) {
                    feedbackIconView.setImageResource(R.drawable.od_sale_hidden);// 改变Icon状态
                    // 销售额
                    if (!hasLoadedPerformance) {
                        amountView.setVisibility(View.VISIBLE);
                        saleAmtRate.setVisibility(View.GONE);
                    }
                    if (!grossProfitRateMissing) {
                        grossProfitRateText.setVisibility(View.GONE);
                        grossProfitRateLabel.setVisibility(View.VISIBLE);
                    }
                    if (!hasFeedbackItems) {
                        onlineSaleAmtRateHidden.setVisibility(View.VISIBLE);
                        balanceView.setVisibility(View.GONE);
                    }
                    grossProfitText.setVisibility(View.GONE);
                    receivableView.setVisibility(View.GONE);                      // 隐藏本期销售笔数
                    headerAmountView.setVisibility(View.GONE);
                    // 线上销售额
                    onlineSaleAmountText.setVisibility(View.GONE);

                    onlineSaleAmountLabel.setVisibility(View.VISIBLE);
                    returnCountView.setVisibility(View.VISIBLE);
                    footerTextView.setVisibility(View.VISIBLE);
                    saleCountHidden.setVisibility(View.VISIBLE);
                } else {
                    feedbackIconView.setImageResource(R.drawable.od_sale_show);
                    if (!hasLoadedPerformance) {
                        amountView.setVisibility(View.GONE);
                        saleAmtRate.setVisibility(View.VISIBLE);
                    }
                    if (!grossProfitRateMissing) {
                        grossProfitRateText.setVisibility(View.VISIBLE);
                        grossProfitRateLabel.setVisibility(View.GONE);
                    }
                    if (!hasFeedbackItems) {
                        onlineSaleAmtRateHidden.setVisibility(View.GONE);
                        balanceView.setVisibility(View.VISIBLE);
                    }
                    grossProfitText.setVisibility(View.VISIBLE);
                    receivableView.setVisibility(View.VISIBLE);               //显示本期销售笔数

                    headerAmountView.setVisibility(View.VISIBLE);
                    // 显示线上销售额
                    onlineSaleAmountText.setVisibility(View.VISIBLE);

                    onlineSaleAmountLabel.setVisibility(View.GONE);
                    returnCountView.setVisibility(View.GONE);
                    footerTextView.setVisibility(View.GONE);
                    saleCountHidden.setVisibility(View.GONE);
                }
            }, error -> {
            }, requestJsonObject, fullBeforeDayString);
        }
    }

}
