package com.welsavel.qsm.wise.seller.activity.main;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AnimationUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This main screen fragment shows the swipeable income and expense report, the gift marker and the
 * menu refresh. It acts as click listener for the report tip icon.
 */
public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {

    // 小圆点图片的集合
    ImageView[] adDotImages2;
    /**
     * This is the index of the dot currently shown as focused, set to 0 whenever the report is
     * rebuilt.
     */
    int currentPage;
    List<View> adList;
    private MainBottomBarWithFragmentsView bottomBar;
    private View rootView;
    private TextView grossProfitText = null;
    private TextView headerSubtitleView = null;
    /**
     * This keeps its last value when a gift response carries no Data, and starts as empty.
     */
    private String couponCount = "";

    private void loadInOutReport() {
        JSONObject json = new JSONObject();
        try {
            json.put("Type", 2);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(jsonObject -> {
                // All four fields are read before any view is touched. If the server omits one,
                // the getters throw and the report area keeps its earlier state.
                JSONObject body = jsonObject.getJSONObject("Data");
                // amount1 is the outgoing total and amount2 the incoming total. Note the crossed
                // order when wiring them to pages.
                String amount1 = body.getString("TotalOutCome");
                String amount2 = body.getString("TotalInCome");
                JSONArray array1 = body.getJSONArray("OutComeSeqList");
                JSONArray array2 = body.getJSONArray("InComeSeqList");
                // The report area is revealed only here, on a successful response. The error
                // callback does nothing, so a failed request leaves it as it was.
                rootView.findViewById(R.id.ll_main_in_out_report_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_in_out_tip).setOnClickListener(ERPMainFragment.this);
                ViewPagerForScrollView viewPager = (ViewPagerForScrollView) rootView.findViewById(R.id.in_out_viewpager);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // The list is rebuilt on every response. Page 0 is always income and page 1 is
                // always expense, and the dot indexes assume that order.
                adList = new ArrayList<>();
                {
                    // The view is inflated without a parent because the pager adapter attaches it
                    // later.
                    final View contentView2 = inflater.inflate(R.layout.main_in_out_report_inner, null);
                    contentView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), H5WebActivity.class);
                            intent.putExtra("IndexPath", "/basic/fundsflow/list");
                            // The range covers today plus the six days before, seven days
                            // inclusive. If today is the 10th, StartDate is the 4th. Both dates
                            // come from new Date() at click time, not at load time.
                            intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
                            intent.putExtra("EndDate", DateUtil.format(new Date()));
                            // FlowType "1" opens the list filtered to the income side. The expense
                            // page sends "2" with the same path and date range.
                            intent.putExtra("FlowType", "1");
                            intent.putExtra("BusiType", 42);
                            getActivity().startActivity(intent);
                        }
                    });
                    final TextView tvTitle = contentView2.findViewById(R.id.tv_cash_inner_title);
                    final TextView tvAmt = contentView2.findViewById(R.id.tv_cash_inner_total_amt);

                    tvTitle.setText("收入金额");
                    tvAmt.setText(StringUtil.parseMoneySplitView(amount2,
                            UserLoginInfo.getInstances().getPriceDecimalDigits()));

                    PieChart pieChart = contentView2.findViewById(R.id.pc_in_out_assets);
                    List<Float> dataTemp = new ArrayList<Float>();
                    ArrayList<String> dataTempLabel = new ArrayList<String>();
                    int length = array2.length();
                    boolean isMinus = false;
                    boolean isDefault = true;
                    // Every entry feeds the pie, but only the first three also fill the three text
                    // rows. Entries past the third appear only as slices.
                    for (int i = 0; i < length; i++) {
                        String temp = array2.getJSONObject(i).getString("value");
                        dataTemp.add(StringUtil.strToFloat(temp));
                        dataTempLabel.add(array2.getJSONObject(i).getString("key"));
                        if (i == 0) {
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_title_1)).setText(array2.getJSONObject(i).getString("key"));
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_content_1)).setText(StringUtil.parseMoneySplitView(temp,
                                    UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        } else if (1 == i) {
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_title_2)).setText(array2.getJSONObject(i).getString("key"));
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_content_2)).setText(StringUtil.parseMoneySplitView(temp,
                                    UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        } else if (2 == i) {
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_title_3)).setText(array2.getJSONObject(i).getString("key"));
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_content_3)).setText(StringUtil.parseMoneySplitView(temp,
                                    UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        }
                        if (StringUtil.strToFloat(temp) < 0) {
                            isMinus = true;
                        }
                        if (StringUtil.strToFloat(temp) != 0) {
                            isDefault = false;
                        }

                    }
                    ArrayList<Integer> colorTemp = new ArrayList<Integer>();
                    // The same three colours, in the same order, go to the pie slices and to the
                    // row labels. This keeps row n matched to slice n. Only three colours exist,
                    // so a fourth entry has no colour of its own here.
                    if (51 == BusiUtil.getProductType()) {
                        //添加不同的颜色
                        colorTemp.add(getContext().getResources().getColor(R.color.order_report_01));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_1)).setTextColor(getResources().getColor(R.color.order_report_01));

                        colorTemp.add(getContext().getResources().getColor(R.color.order_report_02));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_2)).setTextColor(getResources().getColor(R.color.order_report_02));

                        colorTemp.add(getContext().getResources().getColor(R.color.order_report_03));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_3)).setTextColor(getResources().getColor(R.color.order_report_03));
                    } else {
                        //添加不同的颜色
                        colorTemp.add(getContext().getResources().getColor(R.color.report_01));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_1)).setTextColor(getResources().getColor(R.color.report_01));

                        colorTemp.add(getContext().getResources().getColor(R.color.report_02));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_2)).setTextColor(getResources().getColor(R.color.report_02));

                        colorTemp.add(getContext().getResources().getColor(R.color.report_03));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_3)).setTextColor(getResources().getColor(R.color.report_03));
                    }
                    // The pie is drawn only when every value is non-negative and at least one is
                    // non-zero. For values 100 and -20, or 0, 0, 0, or an empty list, the chart is
                    // hidden and the "not drawn" placeholder is shown instead.
                    if (isMinus || isDefault) {
                        contentView2.findViewById(R.id.pc_in_out_assets).setVisibility(View.GONE);
                        contentView2.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                    } else {
                        // dataTemp and dataTempLabel are parallel lists filled in the same loop.
                        // Index i of one always pairs with index i of the other.
                        PieData mPieData = BusiUtil.generateDataPie(getContext(), dataTemp, dataTempLabel, 0f, colorTemp);
                        pieChart.setDrawLegend(false);
                        pieChart.setDescription("");
                        pieChart.setHoleRadius(60);
                        pieChart.setData(mPieData);
                        // Touch is off so the chart takes no gestures of its own while sitting
                        // inside the clickable page.
                        pieChart.setClickable(false);
                        pieChart.setTouchEnabled(false);
                    }
                    adList.add(contentView2);
                }
                {
                    // This page mirrors the income page. Only the source array, the title, the
                    // total and FlowType differ, so a change to one page usually needs the same
                    // change here.
                    final View contentView2 = inflater.inflate(R.layout.main_in_out_report_inner, null);
                    contentView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), H5WebActivity.class);
                            intent.putExtra("IndexPath", "/basic/fundsflow/list");
                            intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
                            intent.putExtra("EndDate", DateUtil.format(new Date()));
                            intent.putExtra("BusiType", 42);
                            intent.putExtra("FlowType", "2");
                            getActivity().startActivity(intent);
                        }
                    });
                    final TextView tvTitle = contentView2.findViewById(R.id.tv_cash_inner_title);
                    final TextView tvAmt = contentView2.findViewById(R.id.tv_cash_inner_total_amt);

                    tvTitle.setText("支出金额");
                    tvAmt.setText(StringUtil.parseMoneySplitView(amount1,
                            UserLoginInfo.getInstances().getPriceDecimalDigits()));

                    PieChart pieChart = contentView2.findViewById(R.id.pc_in_out_assets);
                    List<Float> dataTemp = new ArrayList<Float>();
                    ArrayList<String> dataTempLabel = new ArrayList<String>();
                    int length = array1.length();
                    boolean isMinus = false;
                    boolean isDefault = true;
                    for (int i = 0; i < length; i++) {

                        String temp = array1.getJSONObject(i).getString("value");
                        dataTemp.add(StringUtil.strToFloat(temp));
                        dataTempLabel.add(array1.getJSONObject(i).getString("key"));
                        if (i == 0) {
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_title_1)).setText(array1.getJSONObject(i).getString("key"));
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_content_1)).setText(StringUtil.parseMoneySplitView(temp,
                                    UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        } else if (1 == i) {
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_title_2)).setText(array1.getJSONObject(i).getString("key"));
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_content_2)).setText(StringUtil.parseMoneySplitView(temp,
                                    UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        } else if (2 == i) {
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_title_3)).setText(array1.getJSONObject(i).getString("key"));
                            ((TextView) contentView2.findViewById(R.id.tv_cash_inner_content_3)).setText(StringUtil.parseMoneySplitView(temp,
                                    UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        }
                        if (StringUtil.strToFloat(temp) < 0) {
                            isMinus = true;
                        }
                        if (StringUtil.strToFloat(temp) != 0) {
                            isDefault = false;
                        }
                    }
                    ArrayList<Integer> colorTemp = new ArrayList<Integer>();
                    if (51 == BusiUtil.getProductType()) {
                        //添加不同的颜色
                        colorTemp.add(getContext().getResources().getColor(R.color.order_report_01));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_1)).setTextColor(getResources().getColor(R.color.order_report_01));

                        colorTemp.add(getContext().getResources().getColor(R.color.order_report_02));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_2)).setTextColor(getResources().getColor(R.color.order_report_02));

                        colorTemp.add(getContext().getResources().getColor(R.color.order_report_03));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_3)).setTextColor(getResources().getColor(R.color.order_report_03));
                    } else {
                        //添加不同的颜色
                        colorTemp.add(getContext().getResources().getColor(R.color.report_01));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_1)).setTextColor(getResources().getColor(R.color.report_01));

                        colorTemp.add(getContext().getResources().getColor(R.color.report_02));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_2)).setTextColor(getResources().getColor(R.color.report_02));

                        colorTemp.add(getContext().getResources().getColor(R.color.report_03));
                        ((TextView) contentView2.findViewById(R.id.tv_cash_inner_label_3)).setTextColor(getResources().getColor(R.color.report_03));
                    }
                    if (isMinus || isDefault) {
                        contentView2.findViewById(R.id.pc_in_out_assets).setVisibility(View.GONE);
                        contentView2.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                    } else {
                        PieData mPieData = BusiUtil.generateDataPie(getContext(), dataTemp, dataTempLabel, 0f, colorTemp);
                        pieChart.setDrawLegend(false);
                        pieChart.setDescription("");
                        pieChart.setHoleRadius(60);
                        pieChart.setData(mPieData);
                        pieChart.setClickable(false);
                        pieChart.setTouchEnabled(false);
                    }
                    adList.add(contentView2);
                }
                // 小圆点图片
                LinearLayout ll_dot = (LinearLayout) rootView.findViewById(R.id.ll_cash_dots);
                // 小圆点图片的集合
                adDotImages2 = new ImageView[adList.size()];
                // One dot is taken per page from the existing children of ll_cash_dots, by
                // position. The layout must hold at least as many ImageView children as there are
                // pages (two here), or this cast and the indexing fail.
                for (int i = 0; i < adList.size(); i++) {
                    adDotImages2[i] = (ImageView) ll_dot.getChildAt(i);
                    adDotImages2[i].setImageResource(R.drawable.report_page_indicator);
                }

                // A new adapter starts at page 0, so the focus marker is reset to the first dot to
                // match.
                currentPage = 0;
                adDotImages2[currentPage].setImageResource(R.drawable.report_page_indicator_focused);
                viewPager.setAdapter(new InOutAmtViewPagerAdapter(adList, getActivity()));
                // With a limit of 2 and only two pages, both pages stay built while the user
                // swipes between them.
                viewPager.setOffscreenPageLimit(2);
                viewPager.setOnPageChangeListener(new CashTrendPageChangeListener(ERPMainFragment.this, viewPager));
        }, error -> {}, json, "User/Databorad/Cashtrend");
    }

    @Override
    public void handleQueryClientOverdueOnSuccess(BusinessData responseData) throws JSONException {
        super.handleQueryClientOverdueOnSuccess(responseData);
        bottomBar.setManageAccountBottomButton();
    }

    public void handleQueryGift(BusinessData responseData)
            throws JSONException {
        // The count is stored only when Data is present, so a response without it leaves the
        // previous count in place.
        if (responseData.getData().has(BusinessData.PARAM_DATA)) {
            couponCount = responseData.getData().getJSONObject(
                    BusinessData.PARAM_DATA).getString("Count");
        }
    }

    public void handleQueryGiftOnSuccess(BusinessData responseData)
            throws JSONException {
        int countInt = StringUtil.strToInteger(responseData.getData()
                .getJSONObject("Data").getString("Count"));
        // A positive count shows the gift marker with a move-in animation. Zero or a negative
        // count hides it.
        if (countInt > 0) {
            rootView.findViewById(R.id.ishas_gift).setVisibility(
                    View.VISIBLE);
            rootView.findViewById(R.id.ishas_gift).setAnimation(
                    AnimationUtil.moveToViewLocation());

        } else {
            rootView.findViewById(R.id.ishas_gift).setVisibility(
                    View.GONE);
        }
    }

    public void hidePopupWindow() {
        // contentPad may not exist yet, so hiding is skipped rather than failing.
        if (contentPad != null) {
            contentPad.hidden();
        }
    }

    @Override
    public void initTop() {
        getView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The menu is redrawn only for this exact request and result pair. The superclass still
        // receives every result, so other handlers keep working.
        if (requestCode == 99 && 1 == resultCode) {
            redrawMenu();
            LogUtil.w("MainFragment", "已执行redrawMenu()");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onChangeToOnlineMode() {
        super.onChangeToOnlineMode();
    }
}
