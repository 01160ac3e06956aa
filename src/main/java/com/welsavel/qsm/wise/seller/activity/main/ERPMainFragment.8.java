package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.CircleImageView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Home fragment for the order layout. It shows sale statistics that can be masked, an assets pie,
 * a buy trend line, and an SMS audit tip. Clicks on most areas are routed to this fragment's
 * onClick.
 */
public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {
    private CircleImageView avatarImage;
    private TextView feedbackTitle;
    private TextView actionView;
    private ImageView productImage;
    private MainBottomBarWithFragmentsView bottomBar;
    private View rootView;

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
    private boolean grossProfitRateMissing = false;
    private boolean adminGuideShown = false;
    private boolean carouselPaused = false;

    /**
     * rootView must already be inflated, and the host activity must be MainWithFragmentsActivity.
     * Otherwise the casts below throw.
     */
    private void initViews(){
        ((MainWithFragmentsActivity) getActivity()).getTopBarView();
        bottomBar = ((MainWithFragmentsActivity) getActivity()).getBottomBarView();
        loadTopNews();

        rootView.findViewById(R.id.tv_set_ip).setOnClickListener(this);
        rootView.findViewById(R.id.tv_set_ip_order).setOnClickListener(this);

        // In this layout the generic sale area and guide menu are hidden and the order statistics
        // area is shown. All title backgrounds are made visible.
        rootView.findViewById(R.id.iv_sale_sorh).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_main_sale_data_area).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_guide_menu_area).setVisibility(View.GONE);
        rootView.findViewById(R.id.ll_order_main_statistics_area).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_cashflow_title_bg).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_in_out_title_bg).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_buy_title_bg).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_stock_count_title_bg).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_client_receive_title_bg).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_client_analyse_title_bg).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_product_analyse_title_bg).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.iv_employee_busi_title_bg).setVisibility(View.VISIBLE);
        ((TextView)rootView.findViewById(R.id.tv_user_guide_tip)).setText("即刻拥有专属小程序商城");
        ((ImageView)rootView.findViewById(R.id.iv_user_guide)).setImageResource(com.welsavel.qsm.wise.seller.R.drawable.user_guide_order_icon);

        rootView.findViewById(R.id.ll_order_main_statistics_area).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_sale_amt_area).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_online_sale_amt_area).setOnClickListener(this);
        // 切换销售数据的显示与隐藏，并记住用户的选择
        rootView.findViewById(R.id.iv_order_sale_sorh).setOnClickListener(view -> {
            // Each branch flips eight pairs of views: a value view and its "_noshow" counterpart.
            // Exactly one of each pair is visible afterwards, so any new pair must be added to
            // both branches with the visibilities swapped.
            if (amountsHidden==false){
                amountsHidden = true;
                feedbackIconView.setImageResource(R.drawable.od_sale_hidden);
                // The choice is stored under "SaleNeedHidden" plus the raw user id, so each user
                // who logs in on the device keeps a separate setting.
                BusiUtil.setSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), true);
                grossProfitText.setVisibility(View.GONE);
                footerTextView.setVisibility(View.VISIBLE);
                grossProfitRateText.setVisibility(View.GONE);
                grossProfitRateLabel.setVisibility(View.VISIBLE);
                headerSubtitleView.setVisibility(View.GONE);
                returnCountView.setVisibility(View.VISIBLE);
                saleAmtRate.setVisibility(View.GONE);
                amountView.setVisibility(View.VISIBLE);
                receivableView.setVisibility(View.GONE);
                saleCountHidden.setVisibility(View.VISIBLE);
                onlineSaleAmountText.setVisibility(View.GONE);
                onlineSaleAmountLabel.setVisibility(View.VISIBLE);
                balanceView.setVisibility(View.GONE);
                onlineSaleAmtRateHidden.setVisibility(View.VISIBLE);
                bottomTextView.setVisibility(View.GONE);
                headerAmountView.setVisibility(View.VISIBLE);
            }else{
                amountsHidden = false;
                feedbackIconView.setImageResource(R.drawable.od_sale_show);
                BusiUtil.setSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), false);
                grossProfitText.setVisibility(View.VISIBLE);
                footerTextView.setVisibility(View.GONE);
                grossProfitRateText.setVisibility(View.VISIBLE);
                grossProfitRateLabel.setVisibility(View.GONE);
                headerSubtitleView.setVisibility(View.VISIBLE);
                returnCountView.setVisibility(View.GONE);
                saleAmtRate.setVisibility(View.VISIBLE);
                amountView.setVisibility(View.GONE);
                receivableView.setVisibility(View.VISIBLE);
                saleCountHidden.setVisibility(View.GONE);
                onlineSaleAmountText.setVisibility(View.VISIBLE);
                onlineSaleAmountLabel.setVisibility(View.GONE);
                balanceView.setVisibility(View.VISIBLE);
                onlineSaleAmtRateHidden.setVisibility(View.GONE);
                bottomTextView.setVisibility(View.VISIBLE);
                headerAmountView.setVisibility(View.GONE);
            }
        });

        initAiArea();
        rootView.findViewById(R.id.ishas_gift).setOnClickListener(v -> {
            // Clears the animation before the view is hidden and the coupon page opens.
            rootView.findViewById(R.id.ishas_gift).setAnimation(null);
            // This key uses the lower-cased user id, unlike the "SaleNeedHidden" key. Whatever
            // reads the last-click date must build the key the same way.
            String lastClickKey = APPConstants.LastClick_Coupon_Date_Key + UserLoginInfo.getInstances().getUserId().toLowerCase();
            BusiUtil.setSharedPreferencesValue(getActivity(), lastClickKey, DateUtil.formatDateTime(new Date()));
            Intent intent = new Intent(getActivity(), H5WebActivity.class);
            intent.putExtra("IndexPath", H5Path.Coupon_List);
            rootView.findViewById(R.id.ishas_gift).setVisibility(View.GONE);
            startActivity(intent);
        });
        ImageView saleHideIcon = (ImageView) rootView.findViewById(R.id.iv_sale_sorh);
        // These fields are assigned after the toggle listener above is registered. That works only
        // because the listener reads them when clicked, after initViews has returned. Code that
        // runs before this point must not touch them.
        feedbackIconView = (ImageView) rootView.findViewById(R.id.iv_order_sale_sorh);
        TextView mlFirst = (TextView) rootView.findViewById(R.id.tv_maoli_first);
        TextView mlHidden = (TextView) rootView.findViewById(R.id.tv_maoli_hidden);
        TextView mlRateFirst = (TextView) rootView.findViewById(R.id.tv_maoli_rate_first);
        TextView saleRateFirst = (TextView) rootView.findViewById(R.id.tv_sale_rate_first);
        TextView cashRateFirst = (TextView) rootView.findViewById(R.id.tv_cash_rate_first);
        TextView mlRateHidden = (TextView) rootView.findViewById(R.id.tv_maoli_rate_hidden);
        TextView saleRateHidden = (TextView) rootView.findViewById(R.id.tv_sale_rate_hidden);
        TextView cashRateHidden = (TextView) rootView.findViewById(R.id.tv_cash_rate_hidden);
        TextView xsFirst = (TextView) rootView.findViewById(R.id.tv_xiaoshou_first);
        TextView xsHidden = (TextView) rootView.findViewById(R.id.tv_xiaoshou_hidden);
        TextView cashFirst = (TextView) rootView.findViewById(R.id.tv_cash_first);
        TextView cashHIdden = (TextView) rootView.findViewById(R.id.tv_cash_hidden);
        TextView saleCountFirst = (TextView) rootView.findViewById(R.id.tv_sale_count);
        TextView saleCount = (TextView) rootView.findViewById(R.id.tv_sale_hidden);
        grossProfitText = (TextView) rootView.findViewById(R.id.tv_order_saleprofit);
        footerTextView = (TextView) rootView.findViewById(R.id.tv_order_saleprofit_noshow);
        grossProfitRateText = (TextView) rootView.findViewById(R.id.tv_order_saleprofit_rate);
        grossProfitRateLabel = (TextView) rootView.findViewById(R.id.tv_order_saleprofit_rate_noshow);
        headerSubtitleView = (TextView) rootView.findViewById(R.id.tv_order_saleamt);
        returnCountView = (TextView) rootView.findViewById(R.id.tv_order_saleamt_noshow);
        saleAmtRate = (TextView) rootView.findViewById(R.id.tv_order_saleamt_rate);
        amountView = (TextView) rootView.findViewById(R.id.tv_order_saleamt_rate_noshow);
        receivableView = (TextView) rootView.findViewById(R.id.tv_order_salecount);
        saleCountHidden = (TextView) rootView.findViewById(R.id.tv_order_salecount_noshow);
        onlineSaleAmountText = (TextView) rootView.findViewById(R.id.tv_order_online_saleamt);
        onlineSaleAmountLabel = (TextView) rootView.findViewById(R.id.tv_order_online_saleamt_noshow);
        balanceView = (TextView) rootView.findViewById(R.id.tv_order_online_saleamt_rate);
        onlineSaleAmtRateHidden = (TextView) rootView.findViewById(R.id.tv_order_online_saleamt_rate_noshow);
        bottomTextView = (TextView) rootView.findViewById(R.id.tv_order_online_salecount);
        headerAmountView = (TextView) rootView.findViewById(R.id.tv_order_online_salecount_noshow);
        rootView.findViewById(R.id.ll_main_no_deal_area).setOnClickListener(this);
        loadNeedDealCount();

        // 加载快捷菜单
        showQuickMenu(loadQuickMenuData());

        updateUserGuide();
        rootView.findViewById(R.id.ll_more_client_introduce).setOnClickListener(this);


        // The feedback area is set up only if the user may view at least one of these seven menus.
        // Once set up, carouselPaused stays true, so a second call to initViews does not bind the
        // views again.
        if((BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) && !carouselPaused){
            initFeedbackArea();
            carouselPaused = true;
        }
        //查询服务人员信息
        loadServiceStaffInfo();
        queryMobilePayDays();
    }

    /**
     * 加载资产报表
     */
    private void loadAssetsReport() {
        // The request carries no parameters. In every request in this file the error callback is
        // empty, so a failure leaves the screen as it was and the area is never made visible.
        JSONObject param = new JSONObject();
        AsyncRequestUtil.getInstance().request(jsonObject -> {
                // Every amount is read as a string and formatted with the user's price decimal
                // digits. The same strings are parsed to floats again for the chart checks.
                JSONObject data = jsonObject.getJSONObject("Data");
                String totalAmtStr = data.getString("TotalAmt");
                String accountAmtStr = data.getString("AccountAmt");
                String receiveAmtStr = data.getString("ReceiveAmt");
                String repayAmtStr = data.getString("RepayAmt");
                String productAmtStr = data.getString("ProductAmt");
                // The assets area becomes visible only after a successful response.
                rootView.findViewById(R.id.ll_main_assets_report_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_assets_tip).setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.tv_total_amt)).setText(StringUtil.parseMoneySplitView(totalAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                ((TextView) rootView.findViewById(R.id.tv_content_1)).
                        setText(StringUtil.parseMoneySplitView(accountAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                ((TextView) rootView.findViewById(R.id.tv_content_2)).
                        setText(StringUtil.parseMoneySplitView(productAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                ((TextView) rootView.findViewById(R.id.tv_content_3)).
                        setText(StringUtil.parseMoneySplitView(receiveAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                ((TextView) rootView.findViewById(R.id.tv_title_1)).setText("账户余额");
                ((TextView) rootView.findViewById(R.id.tv_title_2)).setText("库存总额");
                ((TextView) rootView.findViewById(R.id.tv_title_3)).setText("应收欠款");
                ((TextView) rootView.findViewById(R.id.tv_label_1)).setTextColor(getResources().getColor(R.color.order_report_01));
                ((TextView) rootView.findViewById(R.id.tv_label_2)).setTextColor(getResources().getColor(R.color.order_report_02));
                ((TextView) rootView.findViewById(R.id.tv_label_3)).setTextColor(getResources().getColor(R.color.order_report_03));
                ((TextView) rootView.findViewById(R.id.tv_title_4)).setText("应付欠款");
                ((TextView) rootView.findViewById(R.id.tv_content_4)).setText(StringUtil.parseMoneySplitView(repayAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));

                PieChart assetsPieChart = (PieChart) rootView.findViewById(R.id.pc_assets);
                // 有负值时不画饼图
                if((StringUtil.strToFloat(totalAmtStr) < 0) || (StringUtil.strToFloat(accountAmtStr) < 0) ||
                        (StringUtil.strToFloat(receiveAmtStr) < 0)){
                    rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                    assetsPieChart.setVisibility(View.GONE);
                    return;
                }
                // When all three checked amounts are zero there is nothing to draw, so the
                // placeholder is shown instead of an empty chart.
                if((StringUtil.strToFloat(totalAmtStr) == 0) && (StringUtil.strToFloat(accountAmtStr) == 0) &&
                        (StringUtil.strToFloat(receiveAmtStr) == 0)){
                    rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                    assetsPieChart.setVisibility(View.GONE);
                }else {
                    rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);
                    assetsPieChart.setVisibility(View.VISIBLE);
                    // Values, names and colors are matched by position: account balance, stock
                    // total, receivable. All three lists must keep this order and length. The
                    // payable amount is shown only as text and has no slice.
                    List<Float> valList = new ArrayList<>();
                    valList.add(StringUtil.strToFloat(accountAmtStr));
                    valList.add(StringUtil.strToFloat(productAmtStr));
                    valList.add(StringUtil.strToFloat(receiveAmtStr));
                    ArrayList<String> nameList = new ArrayList<>();
                    nameList.add("账户余额");
                    nameList.add("库存总额");
                    nameList.add("应收欠款");
                    ArrayList<Integer> colors = new ArrayList<>();
                    // Product type 51 uses the order_report palette, which matches the label
                    // colors set above. Other types use the report_ palette, so their slices will
                    // not match the labels, which always use order_report colors.
                    if (51 == BusiUtil.getProductType()){
                        colors.add(getContext().getResources().getColor(R.color.order_report_01));
                        colors.add(getContext().getResources().getColor(R.color.order_report_02));
                        colors.add(getContext().getResources().getColor(R.color.order_report_03));
                    }else {
                        colors.add(getContext().getResources().getColor(R.color.report_01));
                        colors.add(getContext().getResources().getColor(R.color.report_02));
                        colors.add(getContext().getResources().getColor(R.color.report_03));
                    }
                    PieData assetsPieData = BusiUtil.generateDataPie(getContext(), valList,
                            nameList, 0.0F, colors);
                    assetsPieChart.setDrawLegend(false);
                    assetsPieChart.setDescription("");
                    // MPAndroidChart treats this as a percentage of the pie radius, so the chart
                    // draws as a ring.
                    assetsPieChart.setHoleRadius(60.0F);
                    assetsPieChart.setDrawHoleEnabled(true);
                    assetsPieChart.setData(assetsPieData);
                    assetsPieChart.setClickable(false);
                    // The pie is display-only and takes no taps or gestures.
                    assetsPieChart.setTouchEnabled(false);
                }
        }, error -> {}, param, "User/Databorad/Capital");
    }


    /**
     * 加载采购趋势
     */
    private void loadBuyReport() {
        // Users without warehouse permission never send the request, and the buy area is hidden.
        if(UserLoginInfo.getInstances().getUserHasWarehousePerm()){
            JSONObject param = new JSONObject();
            AsyncRequestUtil.getInstance().request(jsonObject -> {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray buyList = data.getJSONArray("BuyList");
                    String totalBuyAmt = data.getString("BuyAmt");
                    String totalBuyCount = data.getString("BuyCount");

                    rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.ll_main_buy_report_area).setOnClickListener(this);

                    ((TextView) rootView.findViewById(R.id.tv_total_buy_amt)).setText(StringUtil.parseMoneySplitView(totalBuyAmt,
                            UserLoginInfo.getInstances().getPriceDecimalDigits()));

                    ((TextView) rootView.findViewById(R.id.tv_total_buy_count)).setText(totalBuyCount + "笔");

                    rootView.findViewById(R.id.iv_buy_tip).setOnClickListener(this);

                    LineChart orderAnalysisLineChart = (LineChart) rootView.findViewById(R.id.buy_lineChart);
                    orderAnalysisLineChart.setDescription("");
                    orderAnalysisLineChart.setDrawVerticalGrid(false);
                    orderAnalysisLineChart.setDrawGridBackground(false);
                    orderAnalysisLineChart.setDrawYValues(false);
                    XLabels xLabels = orderAnalysisLineChart.getXLabels();
                    xLabels.setTextSize(11f);
                    xLabels.setCenterXLabelText(false);
                    xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
                    // Keeps the first and last day labels inside the chart edges.
                    xLabels.setAvoidFirstLastClipping(true);
                    xLabels.setAdjustXLabels(false);
                    YLabels yLabels = orderAnalysisLineChart.getYLabels();
                    yLabels.setSeparateThousands(false);
                    // Seven labels on the y axis. Thousand separators are off to keep labels
                    // narrow at 8sp.
                    yLabels.setLabelCount(7);
                    yLabels.setTextSize(8.0F);
                    orderAnalysisLineChart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg));
                    xLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
                    yLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
                    orderAnalysisLineChart.setDrawLegend(false);
                    ArrayList<String> xValList = new ArrayList<>();
                    List<Float> yValStrList = new ArrayList<>();
                    ArrayList<Entry> circleEntityGroup = new ArrayList<Entry>();
                    // Each item gives a day key and an amount. For example, key "5" with value
                    // "120.5" at index 4 becomes the x label "5号" and Entry(120.5, 4). The x index
                    // is the list position, not the day number. If BuyList is empty the loop never
                    // runs, setData is never called, and the chart keeps whatever data it had
                    // before.
                    for (int i = 0, length = buyList.length(); i < length; i++) {
                        xValList.add(buyList.getJSONObject(i).getString("key") + "号");
                        yValStrList.add(StringUtil.strToFloat(buyList.getJSONObject(i).getString("value")));
                        circleEntityGroup.add(new Entry(yValStrList.get(i), i));

                        // Once the loop ends, the data set on the chart contains every point in
                        // the list.
                        LineDataSet saleLineDataSet = new LineDataSet(circleEntityGroup, "");
                        saleLineDataSet.setLineWidth(2f);
                        saleLineDataSet.setCircleSize(0f);
                        saleLineDataSet.setColor(getResources().getColor(R.color.in_color_7));
                        saleLineDataSet.setDrawCubic(true);
                        ArrayList<LineDataSet> lineDataSets = new ArrayList<>();
                        lineDataSets.add(saleLineDataSet);
                        LineData saleLineData = new LineData(xValList, lineDataSets);
                        orderAnalysisLineChart.setData(saleLineData);
                    }
            }, error -> {}, param, "User/Databorad/Buytrend");
        }else {
            rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.GONE);

        }
    }

    /**
     * Binds the feedback card views and makes the card visible and clickable. It runs at most once
     * per fragment because of carouselPaused.
     */
    private void initFeedbackArea(){
        rootView.findViewById(R.id.ll_main_feed_back_area).setVisibility(View.VISIBLE);
        avatarImage = (CircleImageView) rootView.findViewById(R.id.iv_feedback_client_logo);
        feedbackTitle = (TextView) rootView.findViewById(R.id.tv_feedback_title);
        actionView = (TextView) rootView.findViewById(R.id.tv_feedback_content);
        productImage = (ImageView) rootView.findViewById(R.id.iv_product_image);
        rootView.findViewById(R.id.ll_main_feed_back_area).setOnClickListener(this);
    }

    /**
     * 短信审核状态为2时显示短信提示
     */
    private void checkSmsTip(){
        JSONObject param  = new JSONObject();
        AsyncRequestUtil.getInstance().request(jsonObject -> {
                JSONObject data = jsonObject.getJSONObject("Data");
                // Only the exact string "2" shows the tip. Any other audit state leaves it hidden.
                if("2".equals(data.getString("AuditState"))){
                    // The close button has its own listener, so tapping it only hides the tip and
                    // sets adminGuideShown. Tapping the rest of the tip opens the message list.
                    rootView.findViewById(R.id.ib_sms_tip_close).setOnClickListener(v -> {
                        adminGuideShown = true;
                        rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.GONE);
                    });
                    rootView.findViewById(R.id.rl_sms_tip).setOnClickListener(v -> PageUtils.toMessageList());
                    rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.VISIBLE);

                }
        }, error -> {}, param, "User//MarketSms/GetSmsInfo");
    }
}
