package com.welsavel.qsm.wise.seller.activity.main;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.app.core.views.ADViewPagerForScrollView;
import com.welsavel.qsm.app.core.views.CircleImageView;
import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页（首页）的fragment
 **/
public class MainFragment extends MainBaseFragment implements View.OnClickListener {

	private TextView headerText = null;
	private TextView maskedGrossProfitText = null;
	private TextView modPasswordLabel = null;
	private TextView maskedSaleAmtText = null;
	private TextView subtitleText = null;
	private TextView maskedSaleCountText = null;
	private TextView reportTitleG = null;
	private TextView maskedTodayInAmtText = null;
	private TextView countText = null;
	private TextView grossProfitRateLabel = null;
	private TextView reportTitleK = null;
	private TextView reportTitleL = null;
	private TextView reportTitleM = null;
	private TextView reportTitleN = null;

	private ImageView tipImage =null;
	// 隐藏金额的标志
	private boolean amountsHidden = false;
	private View rootView;

	private boolean isReportLoaded = false;

	private ViewPagerForScrollView reportPager;
	ADViewPagerForScrollView adPager;
	List adList;//存放广告信息的数组
	ImageView[] adDotViews;//存放广告标识数组
	int adIndex = 0; //广告标识
	private Thread adAutoScrollThread;
	List cashReportViews;
	List pageViews;
	int dotIndex = 0;
	int cashPageIndex;
	ImageView[] dotIndicators;
	ImageView[] cashIndicators;

	private boolean aiReady = false;
	private boolean hasLoadedData = false;

	private MainBottomBarWithFragmentsView bottomBar;

	private String couponCount = "";
	private boolean isDynamicVisible = false;
	private CircleImageView avatarImage;
	private ImageView productImage;
	private TextView dynamicTimeText;
	private TextView feedbackTitle;

	private BreathingLight breathingLight = null;
	private String aiQueryType = "";
	private ImageView chatGptIcon = null;
	// 缩放因子数组，用于实现动画效果
	private float[] scaleFactors = { 1.0f, 0.99f, 0.98f, 0.97f, 0.96f, 0.95f, 0.94f, 0.93f, 0.92f, 0.91f, 0.90f,
			0.89f, 0.88f, 0.87f, 0.86f, 0.85f, 0.86f, 0.87f, 0.88f, 0.89f, 0.90f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f,
			0.96f, 0.97f, 0.98f, 0.99f, 1.0f };
	// 当前缩放因子数组的索引
	private int scaleIndex = 0;
	// 用于延迟执行动画的Handler
	private Handler handler = new Handler();
	private Runnable scaleRunnable = new Runnable() {
		@Override
		public void run() {
			// 更新当前缩放因子数组的索引
			scaleIndex = (scaleIndex + 1) % scaleFactors.length;
			// 如果当前缩放因子数组的索引不为0，则创建ScaleAnimation对象进行动画
			if (0 != scaleIndex) {
				// Each tick animates from the previous factor to the current one, so the icon
				// shrinks from 1.0 to 0.85 and grows back over 31 ticks. At 150 ms per tick, one
				// full breath takes about 4.65 s. Index 0 is skipped because it has no previous
				// entry.
				ScaleAnimation animation = new ScaleAnimation(scaleFactors[scaleIndex - 1], scaleFactors[scaleIndex],
						scaleFactors[scaleIndex - 1], scaleFactors[scaleIndex], Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// Keeps the scaled size after the step ends, so the next step starts from where
				// this one stopped instead of jumping back to 1.0.
				animation.setFillAfter(true);
				chatGptIcon.startAnimation(animation);
				// The same animation object drives both the icon and its caption, so they pulse in
				// step.
				rootView.findViewById(R.id.isshow_chatgpt_text).startAnimation(animation);
			}
			// 延迟150毫秒后执行下一次动画
			handler.postDelayed(this, 150);
		}
	};

	private int bannerIndex = 0;
	private JSONArray bannerData;
	private boolean feedbackAreaInitialized = false;
	private Handler handler2 = new Handler();
	private Runnable bannerRunnable = new Runnable() {
		@Override
		public void run() {
			// 切换到下一条动态并显示
			bannerIndex = (bannerIndex + 1) % bannerData.length();
			showDynamicItem();
		}
	};
	private List<View> reportViews = null;
	private ImageView[] reportIndicators;
	private int reportPageIndex;
	private View assetsReportView = null;
	private View cashFlowReportView = null;
	int pageState = 0;

	// 收到198消息时广告翻到下一页，并更新下方的小圆点
	Handler adHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Auto-scroll only runs with two or more ads. adIndex wraps with the modulo, so with 3
			// ads it goes 1, 2, 0, 1…
			if (msg.what == 198 && adList != null && adList.size() > 1) {
				adIndex = (adIndex + 1) % adList.size();
				if (adIndex + 1 > adList.size()) {
					return;
				}
				adPager.setCurrentItem(adIndex);
				// Dots are set by hand for at most four ads. adDotViews needs one entry per ad, up
				// to four. With five or more ads, indexes of 4 and above move the page but leave
				// the dots unchanged.
				if (adIndex == 0) {
					adDotViews[0].setImageResource(R.drawable.report_page_indicator_focused);
					adDotViews[1].setImageResource(R.drawable.report_page_indicator);
					if (adList.size() > 2) {
						adDotViews[2].setImageResource(R.drawable.report_page_indicator);
					}
					if (adList.size() > 3) {
						adDotViews[3].setImageResource(R.drawable.report_page_indicator);
					}
				} else if (1 == adIndex) {
					adDotViews[0].setImageResource(R.drawable.report_page_indicator);
					adDotViews[1].setImageResource(R.drawable.report_page_indicator_focused);
					if (adList.size() > 2) {
						adDotViews[2].setImageResource(R.drawable.report_page_indicator);
					}
					if (adList.size() > 3) {
						adDotViews[3].setImageResource(R.drawable.report_page_indicator);
					}
				} else if (2 == adIndex) {
					adDotViews[0].setImageResource(R.drawable.report_page_indicator);
					adDotViews[1].setImageResource(R.drawable.report_page_indicator);
					adDotViews[2].setImageResource(R.drawable.report_page_indicator_focused);
					if (adList.size() > 3) {
						adDotViews[3].setImageResource(R.drawable.report_page_indicator);
					}
				} else if (3 == adIndex) {
					adDotViews[0].setImageResource(R.drawable.report_page_indicator);
					adDotViews[1].setImageResource(R.drawable.report_page_indicator);
					adDotViews[2].setImageResource(R.drawable.report_page_indicator);
					// adIndex 3 is only reached when there are at least four ads, so dot 3 exists
					// here.
					adDotViews[3].setImageResource(R.drawable.report_page_indicator_focused);
				}
			}
		}
	};

	/**
	 * 流水的报表卡片
	 */
	private void loadInOutReport() {
		// 请求后台接口，获取报表数据
		final JSONObject param = new JSONObject();
		try {
			// Type 2 is sent to the cash-trend endpoint. A failure to build the parameter is only
			// logged, and the request is still sent.
			param.put("Type", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		AsyncRequestUtil.getInstance().request(response -> {

			// 请求成功的回调方法
			JSONObject cashTrendObj = response.getJSONObject("Data");
			String biggerThanZeroAmt = cashTrendObj.getString("TotalOutCome");
			String lessThanZeroAmt = cashTrendObj.getString("TotalInCome");
			JSONArray bigerZeroArray = cashTrendObj.getJSONArray("OutComeSeqList");
			JSONArray lessZeroArray = cashTrendObj.getJSONArray("InComeSeqList");
			// 显示流水报表
			rootView.findViewById(R.id.ll_main_in_out_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_in_out_tip).setOnClickListener(this);
			ViewPagerForScrollView pagerForScrollViewForCash = (ViewPagerForScrollView) rootView
					.findViewById(R.id.in_out_viewpager);
			LayoutInflater cashInflater = LayoutInflater.from(getContext());
			cashReportViews = new ArrayList<View>();

			// 收入金额报表
			View lessInView = initInOutReportView(lessZeroArray, cashInflater, lessThanZeroAmt, 1);
			cashReportViews.add(lessInView);

			// 支出金额报表
			View biggerOutView = initInOutReportView(bigerZeroArray, cashInflater, biggerThanZeroAmt, 2);
			cashReportViews.add(biggerOutView);

			// 下方的小圆点
			LinearLayout dotsLayout1 = (LinearLayout) rootView.findViewById(R.id.ll_cash_dots);
			// The views and dots are rebuilt on every successful response, and the focus is reset
			// to the first page.
			cashIndicators = new ImageView[cashReportViews.size()];
			for (int i = 0; i < cashReportViews.size(); i++) {
				cashIndicators[i] = (ImageView) dotsLayout1.getChildAt(i);
				cashIndicators[i].setImageResource(R.drawable.report_page_indicator);
			}
			cashPageIndex = 0;
			cashIndicators[cashPageIndex].setImageResource(R.drawable.report_page_indicator_focused);

			pagerForScrollViewForCash
					.setAdapter(new InOutAmtViewPagerAdapter(cashReportViews, getActivity()));
			// A limit of 2 keeps both pages alive, so swiping back does not rebuild the charts.
			pagerForScrollViewForCash.setOffscreenPageLimit(2);
			pagerForScrollViewForCash.setOnPageChangeListener(new MainPageIndicatorListener(this, pagerForScrollViewForCash));

		}, error -> {
			// 请求失败的回调方法

		}, param, "User/Databorad/Cashtrend");
	}

	/**
	 * 流水报表卡片的子卡片
	 * 
	 * @param type 1－收入；2－支出
	 */
	private View initInOutReportView(JSONArray sourceArray, LayoutInflater cashInflater, String amt, int type)
			throws JSONException {
		View view = cashInflater.inflate(R.layout.main_in_out_report_inner, null);
		view.setOnClickListener(v -> {
			// 跳转流水列表
			Intent intent = new Intent();
			intent.setClass(getContext(), H5WebActivity.class);
			intent.putExtra("IndexPath", "/basic/fundsflow/list");
			// Start date is today minus 6 days, so the list covers 7 days including today. For
			// example, if today is the 10th, the list runs from the 4th to the 10th.
			intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
			intent.putExtra("EndDate", DateUtil.format(new Date()));
			intent.putExtra("FlowType", type == 1 ? "1" : "2"); // 流水类型 ： 1－收入；2－支出
			intent.putExtra("BusiType", 42);
			getActivity().startActivity(intent);
		});
		String label = type == 1 ? "收入金额" : "支出金额";
		((TextView) view.findViewById(R.id.tv_cash_inner_title)).setText(label);
		((TextView) view.findViewById(R.id.tv_cash_inner_total_amt)).setText(
				StringUtil.parseMoneySplitView(amt, UserLoginInfo.getInstances().getPriceDecimalDigits()));

		ArrayList<Float> data = new ArrayList<Float>();
		ArrayList<String> labels = new ArrayList<String>();

		String value = "";
		int count = sourceArray.length();
		boolean noData = true;
		boolean hasNegativeData = false;
		// Every entry goes into the pie, but only the first three also fill the labelled rows
		// below it.
		for (int i = 0; i < count; i++) {
			value = sourceArray.getJSONObject(i).getString("value");
			data.add(StringUtil.strToFloat(value));
			labels.add(sourceArray.getJSONObject(i).getString("key"));
			if (i == 0) {
				((TextView) view.findViewById(R.id.tv_cash_inner_title_1))
						.setText(sourceArray.getJSONObject(i).getString("key"));
				((TextView) view.findViewById(R.id.tv_cash_inner_content_1))
						.setText(StringUtil.parseMoneySplitView(value,
								UserLoginInfo.getInstances().getPriceDecimalDigits()));
			} else if (1 == i) {
				((TextView) view.findViewById(R.id.tv_cash_inner_title_2))
						.setText(sourceArray.getJSONObject(i).getString("key"));
				((TextView) view.findViewById(R.id.tv_cash_inner_content_2))
						.setText(StringUtil.parseMoneySplitView(value,
								UserLoginInfo.getInstances().getPriceDecimalDigits()));
			} else if (2 == i) {
				((TextView) view.findViewById(R.id.tv_cash_inner_title_3))
						.setText(sourceArray.getJSONObject(i).getString("key"));
				((TextView) view.findViewById(R.id.tv_cash_inner_content_3))
						.setText(StringUtil.parseMoneySplitView(value,
								UserLoginInfo.getInstances().getPriceDecimalDigits()));
			}
			// 如果有负数，不显示饼图
			if (0 > StringUtil.strToFloat(value)) {
				hasNegativeData = true;
			}
			// 如果数据都为0，不显示饼图
			if (0 != StringUtil.strToFloat(value)) {
				noData = false;
			}
		}

		// Only three colours are supplied, matching the three labelled rows.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(getContext().getResources().getColor(R.color.report_01));
		((TextView) view.findViewById(R.id.tv_cash_inner_label_1)).setTextColor(getResources().getColor(R.color.report_01));
		colors.add(getContext().getResources().getColor(R.color.report_02));
		((TextView)view.findViewById(R.id.tv_cash_inner_label_2)).setTextColor(getResources().getColor(R.color.report_02));
		colors.add(getContext().getResources().getColor(R.color.report_03));
		((TextView)view.findViewById(R.id.tv_cash_inner_label_3)).setTextColor(getResources().getColor(R.color.report_03));

		PieChart pieChart = null;
		// The pie is replaced by a placeholder when any value is negative, as in [100, -5, 20], or
		// when all are zero, as in [0, 0, 0]. An empty array keeps noData true, so it also shows
		// the placeholder.
		if (hasNegativeData || noData) {// 有负数或所有数据为0 不显示饼图
			view.findViewById(R.id.pc_in_out_assets).setVisibility(View.GONE);
			view.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
		} else {
			pieChart = (PieChart) view.findViewById(R.id.pc_in_out_assets);
			PieData pieData = null;
			pieData = BusiUtil.generateDataPie(getContext(), data, labels, 0.0f, colors);

			pieChart.setDrawLegend(false); // 不在饼图下方显示图例
			pieChart.setDescription("");// 在饼图右下角不显示默认解释
			// In MPAndroidChart the hole radius is a percentage of the pie radius, so 60 draws a
			// ring.
			pieChart.setHoleRadius(60F); // 设置画布中间的圆孔大小
			pieChart.setData(pieData);
			// The chart is display-only and takes no touches.
			pieChart.setClickable(false);
			pieChart.setTouchEnabled(false);
		}

		return view;
	}

	/**
	 * 配置客服信息
	 */
	private void setupCustomerService() {
		((TextView) rootView.findViewById(R.id.tv_kf_name)).setText(BaseActivity.kf_name);
		AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext,
				(ImageView) rootView.findViewById(R.id.kf_logo), BaseActivity.kf_photo,
				AndroidUtil.getDefaultIcon());

		rootView.findViewById(R.id.iv_service_tel).setOnClickListener(
				v -> {
					// 动态权限申请
					if (Build.VERSION.SDK_INT >= 23 && BaseActivity.baseAct
							.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						//申请权限
						PermissionUtils.requestPermissions(BaseActivity.baseContext,
								new MainFragmentPermissionListener(MainFragment.this), 4);
						return;
					}

					CommonBusiness busi = new CommonBusiness(BaseActivity.baseAct);
					// The page log is recorded only when the call actually goes ahead.
					busi.savePageLog("MB1216");
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + BaseActivity.kf_tel)));
				});
		rootView.findViewById(R.id.ll_kf).setOnClickListener(v -> {
			CommonBusiness busi = new CommonBusiness(BaseActivity.baseAct);
			busi.savePageLog("MB1217");
			// Paid users open the link in kf_gzh_link; everyone else goes to online ask.
			if (UserLoginInfo.getInstances().getIsPay()) {
				PageUtils.openMiniProgram(BaseActivity.kf_gzh_link);
			} else {
				PageUtils.toOnlineAsk();
			}
		});

		rootView.findViewById(R.id.ll_kf).setVisibility(View.VISIBLE);
	}

	private void refreshReportVisibility() {
		boolean hasReport = false;
		// 从redis中获取已经选择的报表
		String selectedChartStr = UserLoginInfo.getInstances().getSettingStrFromRedis();
		LogUtil.d("MainFragment", "首页选择的看版配置：" + selectedChartStr);

		// Ids are wrapped in semicolons so ";1;" does not match inside ";10;". This means the
		// stored string must also have a ';' before the first id and after the last. Id 6 is never
		// checked here.
		if (selectedChartStr.contains(";1;") && (BusiUtil.getIsHasAssetsReportMenuPerm())) {
			loadAssetsReport();
			hasReport = true;
		} else {
			// A card that is not selected, or that lacks its permission, is hidden. A selected
			// card is left to its own loader.
			rootView.findViewById(R.id.ll_main_assets_report_area).setVisibility(View.GONE);
		}

		if (selectedChartStr.contains(";2;") && BusiUtil.getIsHasCashFlowReportMenuPerm()) {
			loadCashFlowChart();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_cashflow_report_area).setVisibility(View.GONE);
		}

		if (selectedChartStr.contains(";3;") && BusiUtil.getIsHasInOutReportMenuPerm()) {
			loadInOutReport();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_in_out_report_area).setVisibility(View.GONE);
		}
		// The buy card also needs warehouse permission. Cards 5, 8, 9 and 10 additionally need
		// warehouse permission and a product type other than 3.
		if (selectedChartStr.contains(";4;") && BusiUtil.getIsHasBuyReportMenuPerm()
				&& UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
			loadBuyReport();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.GONE);
		}
		if (selectedChartStr.contains(";5;") && (3 != BusiUtil.getProductType())
				&& BusiUtil.getIsHasStockCountReportMenuPerm()
				&& UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
			loadStockCountReport();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.GONE);
		}
		if (selectedChartStr.contains(";7;") && BusiUtil.getIsHasClientReceiveReportMenuPerm()) {
			updateClientReceive();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_client_receive_report_area).setVisibility(View.GONE);
		}
		if (selectedChartStr.contains(";8;") && BusiUtil.getIsHasClientAnalyseReportMenuPerm()
				&& UserLoginInfo.getInstances().getUserHasWarehousePerm() && 3 != BusiUtil.getProductType()) {
			updateClientAnalyseArea();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.GONE);
		}

		if (selectedChartStr.contains(";9;") && (3 != BusiUtil.getProductType()) 
				&& BusiUtil.getIsHasProductAnalyseReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
			loadProductAnalysis();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.GONE);
		}

		if (selectedChartStr.contains(";10;") && BusiUtil.getIsHasEmployeeBusiReportMenuPerm()
				&& UserLoginInfo.getInstances().getUserHasWarehousePerm() && 3 != BusiUtil.getProductType()) {
			updateEmployeePerformance();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_employee_busi_report_area).setVisibility(View.GONE);
		}

		// With at least one card, the header manage button is shown. With none, the empty-state
		// area appears and uses its own button, btn_manage_chart_1.
		if (hasReport) {
			rootView.findViewById(R.id.btn_manage_chart).setOnClickListener(this);
			rootView.findViewById(R.id.btn_manage_chart).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_main_no_report_area).setVisibility(View.GONE);
		} else {
			rootView.findViewById(R.id.ll_main_no_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.btn_manage_chart_1).setOnClickListener(this);
			rootView.findViewById(R.id.btn_manage_chart).setVisibility(View.GONE);
		}
	}
}
