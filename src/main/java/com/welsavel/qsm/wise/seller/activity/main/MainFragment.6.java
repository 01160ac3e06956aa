package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.business.TenementBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends MainBaseFragment implements View.OnClickListener{

	private View rootView = null;

	private MainBottomBarWithFragmentsView bottomBar = null;
	
	// 获取销售应收相关信息
	private TextView headerText = null;
	private TextView maskedGrossProfitText = null;// 隐藏的毛利
	private TextView modPasswordLabel = null;// 销售收入
	private TextView maskedSaleAmtText = null;// 隐藏的销售收入
	private TextView subtitleText = null;// 销售总计
	private TextView maskedSaleCountText = null;// 隐藏的销售总计
	private TextView cashText = null;
	private TextView maskedTodayInAmtText = null;
	private TextView countText = null;
	private TextView grossProfitRateLabel = null;// 毛利率
	private TextView saleRateText = null;
	private TextView maskedSaleRateText = null;
	private TextView cashRateText = null;
	private TextView maskedCashRateText = null;
	private ImageView tipImage = null;
	private boolean amountsHidden = false;
	private ViewPagerForScrollView reportPager = null;
	private boolean isReportLoaded = false;
	private boolean feedbackAreaInitialized = false;
	private List<View> reportViews = null;
	private View assetsReportView = null;
	private View cashFlowReportView = null;
	private ImageView[] topIndicators;

	int pageIndicatorIndex = 0;
	private int scrollStep;

	/**
	 * 获取快捷代办
	 */
	private void initQuickMenuPager() {
		// While the user has not closed the guide, the guide page comes first and both dots show.
		// Once it is closed, only the quick menu page remains and the dots are hidden.
		Context context = getContext();
		String key = APPConstants.CLOSED_USER_GUIDE_NEW + UserLoginInfo.getInstances().getUserId().toLowerCase();
		boolean closedGuide = BusiUtil.getSharedPreferencesValue(context,key,false);
		if(closedGuide){
			rootView.findViewById(R.id.iv_main_menu_dot_1).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_main_menu_dot_2).setVisibility(View.GONE);
		}else{
			rootView.findViewById(R.id.iv_main_menu_dot_1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_main_menu_dot_2).setVisibility(View.VISIBLE);
		}


		reportPager = rootView.findViewById(R.id.menu_viewpager);
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		reportViews = new ArrayList<View>();
		//新增的菜单样式
		cashFlowReportView = inflater.inflate(R.layout.main_guide_menu_area, null);
		assetsReportView = inflater.inflate(R.layout.main_quick_menu_area, null);

		setupGuideMenu();

		queryQuickMenu(queryQuickMenuOfPremissionAndFilter());

		if(closedGuide){
			reportViews.add(assetsReportView);
		}else {
			reportViews.add(cashFlowReportView);
			reportViews.add(assetsReportView);
			// The check runs after queryQuickMenu, so it sees whatever value that call leaves in
			// pageIndicatorIndex. Non-admins below 5 get the second quick menu row set to
			// INVISIBLE rather than GONE, so the row keeps its space and the page height does not
			// shrink.
			if (UserLoginInfo.getInstances().getIsAdmin() || pageIndicatorIndex >= 5) {
			} else {
				assetsReportView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.INVISIBLE);
			}
		}
		LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_menu_dots);
		// There is one indicator per page, taken in order from the children of ll_menu_dots. That
		// layout must hold at least as many children as there are pages, or the cast and
		// setImageResource fail on a missing child.
		topIndicators = new ImageView[reportViews.size()];
		for (int i = 0; i < reportViews.size(); i++) {
			topIndicators[i] = (ImageView) linearLayout.getChildAt(i);
			topIndicators[i].setImageResource(R.drawable.report_page_indicator);
		}
		scrollStep = 0;
		// Index 0 always exists because assetsReportView is added in both branches. scrollStep is
		// reset to 0 above so it matches the dot focused here.
		topIndicators[0].setImageResource(R.drawable.report_page_indicator_focused);
		reportPager.setAdapter(new InOutAmtViewPagerAdapter(reportViews, getActivity()));
		// The pager never has more than two pages, so with a limit of 2 every page stays alive
		// while swiping.
		reportPager.setOffscreenPageLimit(2);

		// The pager takes the height of its tallest page. For example, pages measuring 180 and 240
		// give a pager 240 high. If no page has been measured, every height reads 0 and the pager
		// gets height 0.
		int minHeight = 0; // 找出所有图表页中最大的高度，作为统一的高度
		for (int i = 0; i < reportViews.size(); i++) {
			int height = reportViews.get(i).getMeasuredHeight();
			if (height > minHeight) {
				minHeight = height;
			}
		}
		RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) reportPager.getLayoutParams();
		para.height = minHeight;
		reportPager.setLayoutParams(para);

		// 滑动事件
		reportPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// This ignores out-of-range positions and reselecting the current page. It moves
				// the focused image from the old dot (scrollStep) to the new one, so exactly one
				// dot stays focused.
				if (position >= 0 && position <= reportViews.size() - 1 && scrollStep != position) {
					topIndicators[position].setImageResource(R.drawable.report_page_indicator_focused);
					topIndicators[scrollStep].setImageResource(R.drawable.report_page_indicator);
					scrollStep = position;
				}
			}

		});
	}

	/**
	 * 初始化销售应收相关信息
	 */
	private void initSaleArea() {
		rootView.findViewById(R.id.iv_statistics_title_bg).setVisibility(View.GONE);

		tipImage = rootView.findViewById(R.id.iv_sale_sorh);
		headerText = rootView.findViewById(R.id.tv_maoli_first);
		maskedGrossProfitText = rootView.findViewById(R.id.tv_maoli_hidden);
		countText = rootView.findViewById(R.id.tv_maoli_rate_first);
		saleRateText = rootView.findViewById(R.id.tv_sale_rate_first);
		cashRateText = rootView.findViewById(R.id.tv_cash_rate_first);
		grossProfitRateLabel = rootView.findViewById(R.id.tv_maoli_rate_hidden);
		maskedSaleRateText = rootView.findViewById(R.id.tv_sale_rate_hidden);
		maskedCashRateText = rootView.findViewById(R.id.tv_cash_rate_hidden);
		modPasswordLabel = rootView.findViewById(R.id.tv_xiaoshou_first);
		maskedSaleAmtText = rootView.findViewById(R.id.tv_xiaoshou_hidden);
		cashText = rootView.findViewById(R.id.tv_cash_first);
		maskedTodayInAmtText = rootView.findViewById(R.id.tv_cash_hidden);
		subtitleText = rootView.findViewById(R.id.tv_sale_count);
		maskedSaleCountText = rootView.findViewById(R.id.tv_sale_hidden);

		// Each plain figure has a masked counterpart. Hiding swaps every plain view to GONE and
		// its counterpart to VISIBLE; showing does the reverse. The two branches must stay mirror
		// images when a field is added.
		rootView.findViewById(R.id.iv_sale_sorh).setOnClickListener(v -> {
			if (!amountsHidden) {
				amountsHidden = true;
				tipImage.setImageResource(R.drawable.od_sale_hidden_gray);
				// This key uses the user id exactly as returned, while the other per-user keys in
				// this class are lowercased. Anything reading this flag must build the key the
				// same way.
				BusiUtil.setSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), true);

				headerText.setVisibility(View.GONE);
				subtitleText.setVisibility(View.GONE);
				modPasswordLabel.setVisibility(View.GONE);
				cashText.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				saleRateText.setVisibility(View.GONE);
				cashRateText.setVisibility(View.GONE);

				grossProfitRateLabel.setVisibility(View.VISIBLE);
				maskedSaleRateText.setVisibility(View.VISIBLE);
				maskedCashRateText.setVisibility(View.VISIBLE);

				maskedTodayInAmtText.setVisibility(View.VISIBLE);
				maskedSaleCountText.setVisibility(View.VISIBLE);
				maskedGrossProfitText.setVisibility(View.VISIBLE);
				maskedSaleAmtText.setVisibility(View.VISIBLE);

			} else {
				amountsHidden = false;
				tipImage.setImageResource(R.drawable.od_sale_show_gray);
				BusiUtil.setSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), false);

				headerText.setVisibility(View.VISIBLE);
				subtitleText.setVisibility(View.VISIBLE);
				modPasswordLabel.setVisibility(View.VISIBLE);
				cashText.setVisibility(View.VISIBLE);

				countText.setVisibility(View.VISIBLE);
				saleRateText.setVisibility(View.VISIBLE);
				cashRateText.setVisibility(View.VISIBLE);

				grossProfitRateLabel.setVisibility(View.GONE);
				maskedSaleRateText.setVisibility(View.GONE);
				maskedCashRateText.setVisibility(View.GONE);

				maskedTodayInAmtText.setVisibility(View.GONE);
				maskedSaleCountText.setVisibility(View.GONE);
				maskedGrossProfitText.setVisibility(View.GONE);
				maskedSaleAmtText.setVisibility(View.GONE);

			}
		});
		rootView.findViewById(R.id.ll_maoli_area).setOnClickListener(this);
		rootView.findViewById(R.id.ll_main_top_sale_area).setOnClickListener(this);

	}
	
	private void loadNewsTip() {
		JSONObject pm = new JSONObject();
		AsyncRequestUtil.getInstance().request((jsonObject) -> {
			// A missing or empty "Data" returns without showing any tip. Only an empty array or a
			// failed request falls through to the startup tip.
			if (!jsonObject.has("Data") || !StringUtil.isStringNotEmpty(jsonObject.getString("Data"))) {
				return;
			}
			final JSONArray dataJA = jsonObject.getJSONArray("Data");
			if (dataJA == null || dataJA.length() <= 0) {
				showStartupTip();
			} else {
				rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.GONE);
				// Only the first news item is shown. While it is shown, the SMS tip is hidden.
				final JSONObject obj = dataJA.getJSONObject(0);
				final String NewsId = obj.getString("NewsId");
				final String Title = obj.getString("Title");
				rootView.findViewById(R.id.rl_news_tip).setVisibility(View.VISIBLE);
				final TextView tvTitle = rootView.findViewById(R.id.tv_news_title);
				tvTitle.setText(Title);
				// Tapping the tip and closing it both mark the announcement read for this user.
				// Only tapping opens the detail page. A failure to mark is only logged, and the
				// tip still hides.
				rootView.findViewById(R.id.rl_news_tip).setOnClickListener(view -> {
					try {
						new TenementBusiness(BaseActivity.baseAct).markAnnouncementById(NewsId, UserLoginInfo.getInstances().getUserId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					PageUtils.toNewsDetail(NewsId);
					rootView.findViewById(R.id.rl_news_tip).setVisibility(View.GONE);

				});
				rootView.findViewById(R.id.ib_news_tip_close).setOnClickListener(view -> {
					try {
						new TenementBusiness(BaseActivity.baseAct).markAnnouncementById(NewsId, UserLoginInfo.getInstances().getUserId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					rootView.findViewById(R.id.rl_news_tip).setVisibility(View.GONE);

				});
			}
		}, (error) -> showStartupTip(), pm, "User/News/GetTopNews");
	}

	private void showStartupTip() {
		// A demo login always gets the demo register tip. Otherwise the password-change tip takes
		// precedence, and the due tip appears only when no password change is pending.
		if (BaseActivity.login_flag) {
			rootView.findViewById(R.id.rl_demo_tip).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_demo_register_btn).setOnClickListener(this);
		} else {
			if (BaseActivity.isShouldModPassword) {
				showModPasswordTip();
				return;
			}
			refreshDueTip();
		}
	}

	private void initMainContent() {
		loadCustomerServiceInfo();
		((MainWithFragmentsActivity)getActivity()).getTopBarView();
		bottomBar =((MainWithFragmentsActivity)getActivity()).getBottomBarView();
		loadNewsTip();
		rootView.findViewById(R.id.main_top_menu_1).setOnClickListener(this);
		rootView.findViewById(R.id.main_top_menu_2).setOnClickListener(this);
		rootView.findViewById(R.id.main_top_menu_3).setOnClickListener(this);
		rootView.findViewById(R.id.main_top_menu_4).setOnClickListener(this);
		// Product type 3 shows the update entry. Demo accounts get a toast instead of the
		// introduce page.
		if (3== BusiUtil.getProductType()) {
			rootView.findViewById(R.id.ll_update).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_update).setOnClickListener(v -> {
				if (BaseActivity.login_flag) {
					AndroidUtil.showToastMessage(BaseActivity.baseContext,"当前为演示帐号，不可进行此操作",1);
				} else {
					Intent openOtherWebWithFullRoad = new Intent();
					openOtherWebWithFullRoad.setClass(getActivity(), H5OtherWebActivity.class);
					openOtherWebWithFullRoad.putExtra("IndexPath", "/other/introducepage/index");
					getActivity().startActivity(openOtherWebWithFullRoad);
				}
			});
		}
		initSaleArea();

		refreshMyStoreArea();
		setupAiArea();
		rootView.findViewById(R.id.ishas_gift).setOnClickListener(v -> {
			rootView.findViewById(R.id.ishas_gift).setAnimation(null);
			// The last coupon click time is stored per user, under the lowercased user id.
			BusiUtil.setSharedPreferencesValue(getActivity(), APPConstants.LastClick_Coupon_Date_Key+UserLoginInfo.getInstances().getUserId().toLowerCase(), DateUtil.formatDateTime(new Date()));
			Intent intent = new Intent(getActivity(), H5WebActivity.class);
			intent.putExtra("IndexPath", H5Path.Coupon_List);
			rootView.findViewById(R.id.ishas_gift).setVisibility(View.GONE);
			startActivity(intent);
		});
		// The quick menu pager is built after the sale and store areas are set up.
		initQuickMenuPager();
	
		
		rootView.findViewById(R.id.ll_more_client_introduce).setOnClickListener(this);
		
		if (BusiUtil.isZHSMApp()) {
			TextView tvCooperationTip = rootView.findViewById(R.id.tv_cooperation_tip);
			tvCooperationTip.setText("百度【智慧商贸】即可体验");
		}

		if(BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)||BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)
				||BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)||BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)
				||BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)||BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
				||BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)){
			// The flag keeps the feedback views from being set up twice when this method runs
			// again for a user with any of these view permissions.
			if (!feedbackAreaInitialized) {
				initFeedbackViews();
				feedbackAreaInitialized = true;
			}
		}
		loadMobilePayTip();
	}



	private void loadAssetsReport() {
		JSONObject pm = new JSONObject();
		// The assets area becomes VISIBLE only in the success callback. On a failed request the
		// area stays as it was and nothing is shown.
		rootView.findViewById(R.id.iv_assets_title_bg).setVisibility(View.GONE);
		AsyncRequestUtil.getInstance().request((jsonObject) -> {
			final JSONObject dataJO = jsonObject.getJSONObject("Data");
			final String TotalAmt = dataJO.getString("TotalAmt");//总资产
			final String AccountAmt = dataJO.getString("AccountAmt");//账户余款
			final String ReceiveAmt = dataJO.getString("ReceiveAmt");//应收金额
			final String RepayAmt = dataJO.getString("RepayAmt");//应付金额
			final String ProductAmt = dataJO.getString("ProductAmt");//库存总额
			rootView.findViewById(R.id.ll_main_assets_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_assets_tip).setOnClickListener(this);

			((TextView) rootView.findViewById(R.id.tv_total_amt)).setText(StringUtil.parseMoneySplitView(TotalAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
			((TextView) rootView.findViewById(R.id.tv_content_1)).setText(StringUtil.parseMoneySplitView(AccountAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
			((TextView) rootView.findViewById(R.id.tv_content_2)).setText(StringUtil.parseMoneySplitView(ProductAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
			((TextView) rootView.findViewById(R.id.tv_content_3)).setText(StringUtil.parseMoneySplitView(ReceiveAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));

			((TextView) rootView.findViewById(R.id.tv_title_1)).setText("账户余额");
			((TextView) rootView.findViewById(R.id.tv_title_2)).setText("库存总额");
			((TextView) rootView.findViewById(R.id.tv_title_3)).setText("应收欠款");

			((TextView) rootView.findViewById(R.id.tv_label_1)).setTextColor(getResources().getColor(R.color.report_01));
			((TextView) rootView.findViewById(R.id.tv_label_2)).setTextColor(getResources().getColor(R.color.report_02));
			((TextView) rootView.findViewById(R.id.tv_label_3)).setTextColor(getResources().getColor(R.color.report_03));


            ((TextView) rootView.findViewById(R.id.tv_title_4)).setText("应付欠款");
            ((TextView) rootView.findViewById(R.id.tv_content_4)).setText(StringUtil.parseMoneySplitView(RepayAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));

			PieChart chart = rootView.findViewById(R.id.pc_assets);

			//如果资产信息为0 或 负数 不调用画饼图的方法
			if((StringUtil.strToFloat(TotalAmt)<0)||(StringUtil.strToFloat(AccountAmt)<0)||(StringUtil.strToFloat(ReceiveAmt)<0)){
				rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
				chart.setVisibility(View.GONE);
			}else {
				if ((StringUtil.strToFloat(TotalAmt) == 0) && (StringUtil.strToFloat(AccountAmt) == 0) && (StringUtil.strToFloat(ReceiveAmt) == 0)) {
					rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
					chart.setVisibility(View.GONE);
				} else {
					rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);
					chart.setVisibility(View.VISIBLE);
					List<Float> AmtList = new ArrayList<>();
					// Slice values, names and colors are matched by index: balance, stock,
					// receivable. The tv_label_1..3 colors above use the same order, so all of
					// these must change together. RepayAmt is displayed but never charted.
					float[] data = new float[3];
					data[0] = StringUtil.strToFloat(AccountAmt);
					data[1] = StringUtil.strToFloat(ProductAmt);
					data[2] = StringUtil.strToFloat(ReceiveAmt);
					for (float aData1 : data) {
						AmtList.add(aData1);
					}
					ArrayList<String> names = new ArrayList<>();
					names.add("账户余额");
					names.add("库存总额");
					names.add("应收欠款");

					ArrayList<Integer> colorSet = new ArrayList<>();
					colorSet.add(getContext().getResources().getColor(R.color.report_01));
					colorSet.add(getContext().getResources().getColor(R.color.report_02));
					colorSet.add(getContext().getResources().getColor(R.color.report_03));

					PieData generateData = BusiUtil.generateDataPie(getContext(), AmtList, names, 0.f, colorSet);

					chart.setDrawLegend(false);
					chart.setDescription("");
					chart.setHoleRadius(60);
					chart.setDrawHoleEnabled(true);
					chart.setData(generateData);
					chart.setClickable(false);
					chart.setTouchEnabled(false);
				}
			}
		}, (error) -> {
        }, pm, "User/Databorad/Capital");
	}

	private void loadBuyReport() {
		// Without warehouse permission, no request is made and the buy area stays hidden.
		if(UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
			JSONObject pm = new JSONObject();
			AsyncRequestUtil.getInstance().request((jsonObject) -> {
				final JSONObject dataJO = jsonObject.getJSONObject("Data");
				final JSONArray dataJA = dataJO.getJSONArray("BuyList");
				final String BuyAmt = dataJO.getString("BuyAmt");
				final String BuyCount = dataJO.getString("BuyCount");

				View view = rootView.findViewById(R.id.ll_main_buy_report_area);
				view.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_main_buy_report_area).setOnClickListener(this);
				((TextView) rootView.findViewById(R.id.tv_total_buy_amt)).setText(StringUtil.parseMoneySplitView(BuyAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
				((TextView) rootView.findViewById(R.id.tv_total_buy_count)).setText(BuyCount + "笔");

				rootView.findViewById(R.id.iv_buy_tip).setOnClickListener(this);
				LineChart lineChart = rootView.findViewById(R.id.buy_lineChart);
				lineChart.setDescription("");
				lineChart.setDrawVerticalGrid(false);
				lineChart.setDrawGridBackground(false);
				lineChart.setDrawYValues(false);
				XLabels xLabels = lineChart.getXLabels();
				xLabels.setTextSize(11);
				xLabels.setCenterXLabelText(false);
				xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
				xLabels.setAvoidFirstLastClipping(true);
				xLabels.setAdjustXLabels(false);
				YLabels yLabels = lineChart.getYLabels();
				yLabels.setSeparateThousands(false);
				yLabels.setLabelCount(7);
				yLabels.setTextSize(8);

				lineChart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg));
				xLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
				yLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
				lineChart.setDrawLegend(false);
				ArrayList<String> xValues = new ArrayList<>();
				List<Float> yValues = new ArrayList<Float>();
				ArrayList<Entry> entries = new ArrayList<Entry>();

				for (int i = 0; i < dataJA.length(); i++) {
					// Each point's label is its "key" followed by 日; for example, key "5" gives
					// "5日". The entry's x index is its position in BuyList.
					xValues.add(dataJA.getJSONObject(i).getString("key") + "日");
					yValues.add(StringUtil.strToFloat(dataJA.getJSONObject(i).getString("value")));
					entries.add(new Entry(yValues.get(i), i));
					// A new data set is built and set on every pass, each holding all entries so
					// far, so the chart ends up with the full list from the last pass. An empty
					// BuyList never sets any data on the chart.
					LineDataSet lineDataSet = new LineDataSet(entries, "");
					lineDataSet.setLineWidth(2f);
					lineDataSet.setCircleSize(0f);
					lineDataSet.setColor(getResources().getColor(R.color.in_color_7));
					lineDataSet.setDrawCubic(true);
					ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
					lineDataSets.add(lineDataSet);
					LineData data = new LineData(xValues, lineDataSets);
					lineChart.setData(data);
				}

			}, (error) -> {
            }, pm, "User/Databorad/Buytrend");
		}else{
			rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.GONE);
		}
	}

}
