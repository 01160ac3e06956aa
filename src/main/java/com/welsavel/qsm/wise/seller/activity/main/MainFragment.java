/*
 * Runs the home tab: it inflates rootView, binds the sales header, quick-menu pager, AI entry,
 * store and tip areas, then calls server endpoints through AsyncRequestUtil and fills each card
 * only inside that request's success callback. onResume and sendRequestToServer re-run the
 * loaders. Which report cards load depends on a semicolon-wrapped selection string plus permission
 * checks. Per-user and often per-day shared-preference flags drive amount masking, ad closing and
 * the AI pulse. handler, handler2 and adHandler drive the icon pulse, the feedback banner rotation
 * and the ad carousel, and onDestroy clears all three; onClick handles most taps by view id.
 */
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
import com.welsavel.qsm.app.core.common.MenuId;
import java.math.BigDecimal;
import android.widget.ListView;
import android.widget.Toast;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AnimationUtil;
import com.welsavel.qsm.app.core.views.CustomListView;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.adapter.ClientReceiveOrderListAdapter;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigMainActivity;
import com.welsavel.qsm.wise.seller.h5.InputIPActivity;
import java.util.Locale;
import java.util.Random;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.wise.seller.activity.h5.VueCommonActivity;
import com.welsavel.qsm.wise.seller.views.SelfWebview;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.wise.seller.business.TenementBusiness;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import java.util.UUID;
import com.welsavel.qsm.wise.seller.activity.setting.ModPasswordActivity;

/**
 * 主页（首页）的fragment
 *
 * 首页Fragment
 *
 * Home tab fragment that handles clicks for every home widget: tip panels, report shortcuts, guide
 * menu slots and the AI entries.
 *
 * 首页碎片
 *
 * Home screen fragment that fills up to eight quick-menu slots from a JSON list and opens the AI
 * analysis page.
 **/
public class MainFragment extends MainBaseFragment implements View.OnClickListener {

	// 获取销售应收相关信息
	private TextView headerText = null;// 销售毛利
	/**
	 * Shown in place of the gross-profit amount while amounts are masked; loadSaleData and the
	 * eye-icon toggle in initSaleArea switch it against headerText.
	 */
	private TextView maskedGrossProfitText = null;// 销售毛利掩码
	/**
	 * Bound to tv_xiaoshou_first in initSaleArea, so despite its name it shows the formatted
	 * SaleAmt, or "-" when the sale-trend permission or the warehouse permission is missing.
	 */
	private TextView modPasswordLabel = null; // 销售金额
	/**
	 * Masked counterpart of the sale amount label, visible only while amountsHidden is true.
	 */
	private TextView maskedSaleAmtText = null;// 销售金额掩码
	/**
	 * Shows the sale order count as the text built from SaleCount, and is cleared to an empty
	 * string when the sale-trend or warehouse permission is missing.
	 */
	private TextView subtitleText = null;// 销售单数
	/**
	 * Masked counterpart of the sale count text, visible only while amountsHidden is true.
	 */
	private TextView maskedSaleCountText = null;// 销售单数掩码
	/**
	 * Shows today's income (TodayInAmt) when the funds-flow view permission is present, otherwise
	 * "-".
	 */
	private TextView reportTitleG = null; // 今日收入
	/**
	 * Masked counterpart of today's income, visible only while amountsHidden is true.
	 */
	private TextView maskedTodayInAmtText = null;// 今日收入掩码
	/**
	 * Gross-profit growth rate text view. Inside loadSaleData a local String with the same name
	 * shadows it, so that method reaches the view as this.countText.
	 */
	private TextView countText = null; // 毛利增长率
	/**
	 * Bound to tv_maoli_rate_hidden; loadSaleData gives it the same up or down colour as the
	 * gross-profit rate, and it becomes visible in place of countText when amounts are masked.
	 */
	private TextView grossProfitRateLabel = null; // 毛利增长率label
	/**
	 * Sale growth rate text view, filled with the signed percentage or the flat label in
	 * loadSaleData.
	 */
	private TextView reportTitleK = null; // 销售增长率
	/**
	 * Hidden-mode counterpart of reportTitleK; it is coloured together with reportTitleK and shown
	 * instead of it while amounts are masked.
	 */
	private TextView reportTitleL = null;// 销售增长率label
	/**
	 * Today-income growth rate text view, filled from TodayInAmtRate.
	 */
	private TextView reportTitleM = null;// 现金增长率
	/**
	 * Hidden-mode counterpart of reportTitleM, coloured with it and shown instead of it while
	 * masked.
	 */
	private TextView reportTitleN = null;// 现金增长率label

	/**
	 * Eye icon of the sales header; its drawable is switched between the hidden and shown images
	 * whenever the masking state is applied.
	 */
	private ImageView tipImage =null; // 销售模块小眼睛
	// ***************************设置默认参数******************************//
	// 金额是否隐藏
	// 隐藏金额的标志
	private boolean amountsHidden = false; // 默认不隐藏金额
	// 主页视图
	private View rootView;

	/**
	 * Set to true when SaleAmtRate comes back empty; after that, the mask/unmask blocks in
	 * loadSaleData stop touching reportTitleK and reportTitleL, so the missing rate stays hidden.
	 */
	private boolean isReportLoaded = false;

	/**
	 * Pager holding the guide-menu page and the quick-menu page, built in initQuickMenuPager.
	 */
	private ViewPagerForScrollView reportPager;
	/**
	 * Ad carousel pager filled by loadAdList; adHandler moves it one page per message.
	 */
	ADViewPagerForScrollView adPager;// 广告图片轮播
	/**
	 * Page views of the ad carousel, not ad data: one inflated view per ad plus an invitation page
	 * for paid users.
	 */
	List adList;//存放广告信息的数组
	/**
	 * Dot image views taken from the children of ll_ad_dots, one per entry in adList.
	 */
	ImageView[] adDotViews;//存放广告标识数组
	/**
	 * Index of the ad page currently focused; adHandler advances it modulo adList.size().
	 */
	int adIndex = 0; //广告标识
	// ***************************业绩相关******************************//
	// 广告自动轮播线程
	private Thread adAutoScrollThread;
	/**
	 * Two pages of the income/outcome card: income at index 0 and outcome at index 1.
	 */
	List cashReportViews;
	/**
	 * Two pages of the stock card: amounts at index 0 and quantities at index 1.
	 */
	List pageViews;
	/**
	 * Focused page of the stock card, reset to 0 each time the card is rebuilt.
	 */
	int dotIndex = 0;
	/**
	 * Focused page of the income/outcome card, reset to 0 whenever loadInOutReport rebuilds it.
	 */
	int cashPageIndex;
	/**
	 * Dot views of the stock card, taken from the children of ll_stock_dots.
	 */
	ImageView[] dotIndicators;
	/**
	 * Dot views of the income/outcome card, taken from the children of ll_cash_dots.
	 */
	ImageView[] cashIndicators;

	/**
	 * Set to true when SaleGrossprofitRate is empty; after that the mask toggling in loadSaleData
	 * leaves countText and grossProfitRateLabel hidden.
	 */
	private boolean aiReady = false;
	/**
	 * Set to true when TodayInAmtRate is empty; the masking code then leaves reportTitleM and
	 * reportTitleN alone.
	 */
	private boolean hasLoadedData = false;

	// 主页-底部
	private MainBottomBarWithFragmentsView bottomBar;

	/**
	 * Coupon count text written by handleQueryGift and read by refreshDueTip; refreshDueTip forces
	 * it to "0" for the basic version.
	 */
	private String couponCount = "";//优惠券个数
	/**
	 * Set to true once the user closes the SMS banner; refreshDueTip then skips checkSmsInfo so
	 * the banner is not requested again.
	 */
	private boolean isDynamicVisible = false;//动态是否已经展示
	/**
	 * Avatar of the person in the current feedback banner item, loaded at a 140 resize.
	 */
	private CircleImageView avatarImage; //微信头像
	/**
	 * Product image of the current feedback item; hidden when the item has no ProductImg.
	 */
	private ImageView productImage; //产品图片
	/**
	 * Holds the composed relative-time plus action text of the banner item.
	 */
	private TextView dynamicTimeText; //被查看时间
	/**
	 * Holds the banner item's user name, cut to ten characters plus an ellipsis.
	 */
	private TextView feedbackTitle; //标题

	/**
	 * Breathing-light effect on chatGptIcon, recreated and started by setupAiArea while the AI
	 * area is shown.
	 */
	private BreathingLight breathingLight = null;
	/**
	 * Pending AI recommendation type for today; an empty string means none, and "9" is set when a
	 * product-share insight exists. onClick passes it to the AI page once and then clears it.
	 */
	private String aiQueryType = "";
	/**
	 * AI entry icon that scaleRunnable pulses; it is bound in setupAiArea, which must run before
	 * the runnable is posted.
	 */
	private ImageView chatGptIcon = null;
	// 缩放因子数组，用于实现动画效果
	private float[] scaleFactors = { 1.0f, 0.99f, 0.98f, 0.97f, 0.96f, 0.95f, 0.94f, 0.93f, 0.92f, 0.91f, 0.90f,
			0.89f, 0.88f, 0.87f, 0.86f, 0.85f, 0.86f, 0.87f, 0.88f, 0.89f, 0.90f, 0.91f, 0.92f, 0.93f, 0.94f, 0.95f,
			0.96f, 0.97f, 0.98f, 0.99f, 1.0f };
	// 滚动到的位置
	// 当前缩放因子数组的索引
	private int scaleIndex = 0;
	// 用于延迟执行动画的Handler
    /**
     * Bound to the looper of the thread that builds the fragment; the scale runnable is posted and
     * removed through it.
     *
     * Built with no Looper argument, so posts run on the looper of the thread that constructs the
     * fragment.
     */
	private Handler handler = new Handler();
	/**
	 * Pulse loop for the AI entry: each tick moves scaleIndex one step through scaleFactors and
	 * reposts itself after 150 ms. With 31 factors, a full cycle takes 31 ticks (about 4.65 s),
	 * shrinking from 1.0 to 0.85 and back. Index 0 starts no animation, so the wrap from 1.0 back
	 * to 1.0 is skipped.
	 */
	private Runnable scaleRunnable = new Runnable() {
		@Override
		public void run() {
			// 更新当前缩放因子数组的索引
			scaleIndex = (scaleIndex + 1) % scaleFactors.length;
			// 如果当前缩放因子数组的索引不为0，则创建ScaleAnimation对象进行动画
			if (0 != scaleIndex) {
				// Scales from the previous factor to the current one around the view centre; at
				// scaleIndex 5, for example, that is 0.96 to 0.95.
				ScaleAnimation animation = new ScaleAnimation(scaleFactors[scaleIndex - 1], scaleFactors[scaleIndex],
						scaleFactors[scaleIndex - 1], scaleFactors[scaleIndex], Animation.RELATIVE_TO_SELF, 0.5f,
						Animation.RELATIVE_TO_SELF, 0.5f);
				// fillAfter keeps the end scale after the short animation, so the next tick starts
				// from the size the view already shows.
				animation.setFillAfter(true);
				// The icon and its caption get the same animation object, so they pulse in step.
				chatGptIcon.startAnimation(animation);
				// The caption is looked up on every tick, so rootView must still hold the view
				// while the runnable is posted; onDestroy removes the runnable.
				rootView.findViewById(R.id.isshow_chatgpt_text).startAnimation(animation);
			}
			// 延迟150毫秒后执行下一次动画
			handler.postDelayed(this, 150);
		}
	};

	//============================================消息栏动态变化====================================================
	private int bannerIndex = 0;
	//生意圈动态接口返回数据
	private JSONArray bannerData;
	/**
	 * Guards initFeedbackViews so that the view lookups and click binding of the feedback area run
	 * once, whichever of initMainContent or loadFeedbackList comes first.
	 */
	private boolean feedbackAreaInitialized = false;
	/**
	 * Second main-looper handler, used only for the feedback banner's five-second rotation.
	 */
	private Handler handler2 = new Handler();
	/**
	 * Advances the feedback banner by one item and redraws it; showDynamicItem posts this runnable
	 * again, so the pair forms a loop. It depends on bannerData being non-empty, otherwise the
	 * modulo divides by zero, which loadFeedbackList ensures before the first call.
	 */
	private Runnable bannerRunnable = new Runnable() {
		@Override
		public void run() {
			// 切换到下一条动态并显示
			bannerIndex = (bannerIndex + 1) % bannerData.length();
			// showDynamicItem reposts bannerRunnable at its end, which keeps the rotation going.
			showDynamicItem();
		}
	};
	/**
	 * Pages of reportPager: only the quick-menu page when the guide is closed, otherwise the guide
	 * page followed by the quick-menu page.
	 */
	private List<View> reportViews = null;
	private ImageView[] reportIndicators;
	private int reportPageIndex;
	/**
	 * Despite its name this holds the inflated quick-menu page (main_quick_menu_area);
	 * showQuickMenu writes the menu slots into it.
	 */
	private View assetsReportView = null;
    // 指引菜单视图
	private View cashFlowReportView = null;
	int pageState = 0;

	// 收到198消息时广告翻到下一页，并更新下方的小圆点
	Handler adHandler = new Handler() {
		// Runs on the main looper. Only message 198 is handled, and only when there are at least
		// two ad pages; the focused dot then follows the new page.
		@Override
		public void handleMessage(Message msg) {
			// One ad or none means there is nothing to rotate, so the message is ignored.
			if (msg.what == 198 && adList != null && adList.size() > 1) {
				// Wraps past the last page: with three pages, index 2 becomes 0 and dot 0 gets the
				// focused image.
				adIndex = (adIndex + 1) % adList.size();
				if (adIndex + 1 > adList.size()) {
					return;
				}
				// Moves the pager before the dots are repainted; dot updates are written out only
				// for indexes 0 to 3.
				adPager.setCurrentItem(adIndex);
				// Each branch sets the focused dot and resets the others, reading dots 2 and 3
				// only when adList has that many pages, so shorter arrays are not overrun.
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
					adDotViews[3].setImageResource(R.drawable.report_page_indicator_focused);
				}
			}
		}
	};

	//呼吸灯
	private BreathingLight mBreathingLight = null;
	/**
	 * Dots of the guide/quick-menu pager, one per page in reportViews.
	 */
	private ImageView[] topIndicators;

	/**
	 * Number of quick-menu slots actually filled by the last showQuickMenu call;
	 * initQuickMenuPager and showQuickMenu use it to decide whether the second slot line shows.
	 */
	int pageIndicatorIndex = 0;
	/**
	 * Index of the quick-menu pager page whose dot is focused; onPageSelected swaps focus from it.
	 */
	private int scrollStep;

    private TextView firstTextView = null;
    private TextView secondTextView = null;

	/**
	 * 流水的报表卡片
	 */
	private void loadInOutReport() {
		// 请求后台接口，获取报表数据
		final JSONObject param = new JSONObject();
		// Builds the income/outcome card. It calls the same Cashtrend endpoint as
		// loadCashFlowChart but with Type 2, gets totals plus per-category lists, and fills a
		// two-page pager.
		try {
			// Type 2 asks Cashtrend for the category breakdown; loadCashFlowChart sends Type 1 for
			// the daily lines.
			param.put("Type", 2);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Everything below runs in the success callback. The error callback is empty, so on
		// failure the area keeps whatever visibility it had; refreshReportVisibility hides it only
		// when the card is not selected.
		AsyncRequestUtil.getInstance().request(response -> {

			// 请求成功的回调方法
			JSONObject cashTrendObj = response.getJSONObject("Data");
			// The "bigger" names hold the outcome side and the "less" names hold the income side:
			// TotalOutCome and OutComeSeqList feed the second page, TotalInCome and InComeSeqList
			// the first.
			String biggerThanZeroAmt = cashTrendObj.getString("TotalOutCome");
			String lessThanZeroAmt = cashTrendObj.getString("TotalInCome");
			// A missing key throws JSONException inside the callback, so the card is never made
			// visible.
			JSONArray bigerZeroArray = cashTrendObj.getJSONArray("OutComeSeqList");
			JSONArray lessZeroArray = cashTrendObj.getJSONArray("InComeSeqList");
			// 显示流水报表
			rootView.findViewById(R.id.ll_main_in_out_report_area).setVisibility(View.VISIBLE);
			// The tip icon is bound only after a successful response, so before that a tap on it
			// does nothing.
			rootView.findViewById(R.id.iv_in_out_tip).setOnClickListener(this);
			ViewPagerForScrollView pagerForScrollViewForCash = (ViewPagerForScrollView) rootView
					.findViewById(R.id.in_out_viewpager);
			LayoutInflater cashInflater = LayoutInflater.from(getContext());
			// A fresh list on every load, so repeated refreshes replace the pages rather than
			// adding to them.
			cashReportViews = new ArrayList<View>();

			// 收入金额报表
			View lessInView = initInOutReportView(lessZeroArray, cashInflater, lessThanZeroAmt, 1);
			// Type 1 builds the income page and makes it open the flow list filtered to income.
			cashReportViews.add(lessInView);

			// 支出金额报表
			View biggerOutView = initInOutReportView(bigerZeroArray, cashInflater, biggerThanZeroAmt, 2);
			// Type 2 builds the outcome page and makes it open the flow list filtered to outcome.
			cashReportViews.add(biggerOutView);

			// 下方的小圆点
			LinearLayout dotsLayout1 = (LinearLayout) rootView.findViewById(R.id.ll_cash_dots);
			// One dot per page; the dots are existing children of ll_cash_dots, so that layout
			// must hold at least two ImageViews.
			cashIndicators = new ImageView[cashReportViews.size()];
			for (int i = 0; i < cashReportViews.size(); i++) {
				// Each dot is first reset to the plain image so that no focus left over from an
				// earlier load survives.
				cashIndicators[i] = (ImageView) dotsLayout1.getChildAt(i);
				cashIndicators[i].setImageResource(R.drawable.report_page_indicator);
			}
			// A new adapter starts on page 0, so the index and the focused dot are reset to match.
			cashPageIndex = 0;
			// Marks page 0 (income) as focused.
			cashIndicators[cashPageIndex].setImageResource(R.drawable.report_page_indicator_focused);

			// InOutAmtViewPagerAdapter receives the prepared views; the page order is that of
			// cashReportViews.
			pagerForScrollViewForCash
					.setAdapter(new InOutAmtViewPagerAdapter(cashReportViews, getActivity()));
			// With two pages a limit of 2 keeps both alive, so the pie charts are not rebuilt when
			// swiping.
			pagerForScrollViewForCash.setOffscreenPageLimit(2);
			// Page changes are handed to MainPageIndicatorListener, which receives this fragment
			// and the pager.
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
		// Inflated without a parent; the pager adapter later attaches it, and nothing here relies
		// on layout parameters from a parent.
		View view = cashInflater.inflate(R.layout.main_in_out_report_inner, null);
		// Tapping the page opens the funds-flow list for the last seven days: addDay(-6) to today,
		// today included.
		view.setOnClickListener(v -> {
			// 跳转流水列表
			Intent intent = new Intent();
			intent.setClass(getContext(), H5WebActivity.class);
			intent.putExtra("IndexPath", "/basic/fundsflow/list");
			// With today on day 10, StartDate is day 4, so the range covers days 4 to 10.
			intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
			intent.putExtra("EndDate", DateUtil.format(new Date()));
			// FlowType "1" filters the list to income and "2" to outcome, matching the type
			// argument.
			intent.putExtra("FlowType", type == 1 ? "1" : "2"); // 流水类型 ： 1－收入；2－支出
			intent.putExtra("BusiType", 42);
			getActivity().startActivity(intent);
		});
		// Type 1 titles the page as income and any other value as outcome.
		String label = type == 1 ? "收入金额" : "支出金额";
		((TextView) view.findViewById(R.id.tv_cash_inner_title)).setText(label);
		((TextView) view.findViewById(R.id.tv_cash_inner_total_amt)).setText(
				StringUtil.parseMoneySplitView(amt, UserLoginInfo.getInstances().getPriceDecimalDigits()));

		// Chart series: values and labels keep the JSON order, so slice i matches row i.
		ArrayList<Float> data = new ArrayList<Float>();
		ArrayList<String> labels = new ArrayList<String>();

		String value = "";
		// Every entry goes into the chart, but only the first three get a text row below.
		int count = sourceArray.length();
		boolean noData = true;
		boolean hasNegativeData = false;
		// Each value is parsed once for the chart, and the same value drives the negative and
		// all-zero checks further down.
		for (int i = 0; i < count; i++) {
			value = sourceArray.getJSONObject(i).getString("value");
			data.add(StringUtil.strToFloat(value));
			labels.add(sourceArray.getJSONObject(i).getString("key"));
			// Rows 1 to 3 show the key and the money-formatted value with the price decimal digits
			// from UserLoginInfo.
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
				// A pie cannot show a negative share, so one negative value switches the page to
				// the no-chart placeholder.
				hasNegativeData = true;
			}
			// 如果数据都为0，不显示饼图
			if (0 != StringUtil.strToFloat(value)) {
				// noData stays true only if every value parses to 0; an empty array also keeps it
				// true.
				noData = false;
			}
		}

		// Three colours go in slice order and the same colours tint the three row labels, so each
		// legend dot matches its slice.
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(getContext().getResources().getColor(R.color.report_01));
		((TextView) view.findViewById(R.id.tv_cash_inner_label_1)).setTextColor(getResources().getColor(R.color.report_01));
		colors.add(getContext().getResources().getColor(R.color.report_02));
		((TextView)view.findViewById(R.id.tv_cash_inner_label_2)).setTextColor(getResources().getColor(R.color.report_02));
		colors.add(getContext().getResources().getColor(R.color.report_03));
		((TextView)view.findViewById(R.id.tv_cash_inner_label_3)).setTextColor(getResources().getColor(R.color.report_03));

		PieChart pieChart = null;
		// Example: values [100, 0, -5] set hasNegativeData and [0, 0, 0] leave noData true; either
		// way the pie is hidden and rl_not_draw_pie is shown.
		if (hasNegativeData || noData) {// 有负数或所有数据为0 不显示饼图
			view.findViewById(R.id.pc_in_out_assets).setVisibility(View.GONE);
			view.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
		} else {
			pieChart = (PieChart) view.findViewById(R.id.pc_in_out_assets);
			PieData pieData = null;
			// BusiUtil.generateDataPie turns the parallel value, label and colour lists into the
			// chart's PieData.
			pieData = BusiUtil.generateDataPie(getContext(), data, labels, 0.0f, colors);

			pieChart.setDrawLegend(false); // 不在饼图下方显示图例
			pieChart.setDescription("");// 在饼图右下角不显示默认解释
			// A 60 hole radius draws the chart as a ring.
			pieChart.setHoleRadius(60F); // 设置画布中间的圆孔大小
			pieChart.setData(pieData);
			// Touch and click are turned off so the pager swipe and the page click reach the
			// parent instead of the chart.
			pieChart.setClickable(false);
			pieChart.setTouchEnabled(false);
		}

		// Returned unattached; the caller adds it to cashReportViews for the adapter.
		return view;
	}

	/**
	 * 配置客服信息
	 */
	private void setupCustomerService() {
		((TextView) rootView.findViewById(R.id.tv_kf_name)).setText(BaseActivity.kf_name);
		// Fills the support contact from static BaseActivity fields that loadCustomerServiceInfo
		// filled, so it must run after those are set.
		AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext,
				(ImageView) rootView.findViewById(R.id.kf_logo), BaseActivity.kf_photo,
				AndroidUtil.getDefaultIcon());

		// On API 23 and later the CALL_PHONE permission is checked at the time of the tap.
		rootView.findViewById(R.id.iv_service_tel).setOnClickListener(
				v -> {
					// 动态权限申请
					if (Build.VERSION.SDK_INT >= 23 && BaseActivity.baseAct
							.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
						//申请权限
						PermissionUtils.requestPermissions(BaseActivity.baseContext,
								new MainFragmentPermissionListener(MainFragment.this), 4);
						// Without the permission, the tap only starts the request (code 4,
						// listener given this fragment) and returns, so no call is placed on this
						// tap.
						return;
					}

					// The page log MB1216 is written before the dialer starts.
					CommonBusiness busi = new CommonBusiness(BaseActivity.baseAct);
					busi.savePageLog("MB1216");
					// ACTION_CALL places the call at once rather than opening the dialer, which is
					// why the permission check comes first.
					startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + BaseActivity.kf_tel)));
				});
		// Tapping the support row logs MB1217 and picks the channel by payment state.
		rootView.findViewById(R.id.ll_kf).setOnClickListener(v -> {
			CommonBusiness busi = new CommonBusiness(BaseActivity.baseAct);
			busi.savePageLog("MB1217");
			// Paid accounts open the mini program link in kf_gzh_link; others go to the online
			// consultation page.
			if (UserLoginInfo.getInstances().getIsPay()) {
				PageUtils.openMiniProgram(BaseActivity.kf_gzh_link);
			} else {
				PageUtils.toOnlineAsk();
			}
		});

		// The support row is made visible only after its data and listeners are in place.
		rootView.findViewById(R.id.ll_kf).setVisibility(View.VISIBLE);
	}

	/**
	 * Decides which report cards appear. For each card code it checks whether the saved selection
	 * string contains that code between semicolons, plus the card's permissions, then either
	 * starts its loader or hides the area. Loaders show their areas only on success.
	 */
	private void refreshReportVisibility() {
		// Records whether any card was selected and allowed, not whether its request succeeded; it
		// controls the empty-state panel and the manage button below.
		boolean hasReport = false;
		// 从redis中获取已经选择的报表
		String selectedChartStr = UserLoginInfo.getInstances().getSettingStrFromRedis();
		// Codes are wrapped in semicolons, so ";1;" does not match inside ";10;"; a selection such
		// as ";1;3;10;" loads cards 1, 3 and 10. No ";6;" check exists here.
		LogUtil.d("MainFragment", "首页选择的看版配置：" + selectedChartStr);

		// Card 1 (assets) needs only its report-menu permission.
		if (selectedChartStr.contains(";1;") && (BusiUtil.getIsHasAssetsReportMenuPerm())) {
			loadAssetsReport();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_assets_report_area).setVisibility(View.GONE);
		}

		// Card 2 is the daily cash-flow line chart.
		if (selectedChartStr.contains(";2;") && BusiUtil.getIsHasCashFlowReportMenuPerm()) {
			loadCashFlowChart();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_cashflow_report_area).setVisibility(View.GONE);
		}

		// Card 3 is the income/outcome pie pager built by loadInOutReport.
		if (selectedChartStr.contains(";3;") && BusiUtil.getIsHasInOutReportMenuPerm()) {
			loadInOutReport();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_in_out_report_area).setVisibility(View.GONE);
		}
		// Card 4 (buy trend) also needs the warehouse permission, which loadBuyReport checks again
		// on its own.
		if (selectedChartStr.contains(";4;") && BusiUtil.getIsHasBuyReportMenuPerm()
				&& UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
			loadBuyReport();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.GONE);
		}
		// Card 5 (stock distribution) is excluded for product type 3 and needs both its menu
		// permission and the warehouse permission.
		if (selectedChartStr.contains(";5;") && (3 != BusiUtil.getProductType())
				&& BusiUtil.getIsHasStockCountReportMenuPerm()
				&& UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
			loadStockCountReport();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.GONE);
		}
		// Card 7 (client receivables) needs only its menu permission.
		if (selectedChartStr.contains(";7;") && BusiUtil.getIsHasClientReceiveReportMenuPerm()) {
			updateClientReceive();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_client_receive_report_area).setVisibility(View.GONE);
		}
		// Card 8 (client analysis) needs the menu and warehouse permissions and a product type
		// other than 3.
		if (selectedChartStr.contains(";8;") && BusiUtil.getIsHasClientAnalyseReportMenuPerm()
				&& UserLoginInfo.getInstances().getUserHasWarehousePerm() && 3 != BusiUtil.getProductType()) {
			updateClientAnalyseArea();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.GONE);
		}

		// Card 9 (product analysis) uses the same product-type and warehouse limits as card 8.
		if (selectedChartStr.contains(";9;") && (3 != BusiUtil.getProductType()) 
				&& BusiUtil.getIsHasProductAnalyseReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
			loadProductAnalysis();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.GONE);
		}

		// Card 10 (employee performance) uses the same limits as cards 8 and 9.
		if (selectedChartStr.contains(";10;") && BusiUtil.getIsHasEmployeeBusiReportMenuPerm()
				&& UserLoginInfo.getInstances().getUserHasWarehousePerm() && 3 != BusiUtil.getProductType()) {
			updateEmployeePerformance();
			hasReport = true;
		} else {
			rootView.findViewById(R.id.ll_main_employee_busi_report_area).setVisibility(View.GONE);
		}

		// With at least one card, the header manage button is bound and shown and the empty panel
		// is hidden.
		if (hasReport) {
			rootView.findViewById(R.id.btn_manage_chart).setOnClickListener(this);
			rootView.findViewById(R.id.btn_manage_chart).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_main_no_report_area).setVisibility(View.GONE);
		} else {
			// With no card, the empty panel shows and its own button, btn_manage_chart_1, opens
			// the same management screen through onClick.
			rootView.findViewById(R.id.ll_main_no_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.btn_manage_chart_1).setOnClickListener(this);
			rootView.findViewById(R.id.btn_manage_chart).setVisibility(View.GONE);
		}
	}

    /**
     * Fills the top sales header from User/Dataindex/SaleData. It relies on the text views bound
     * by initSaleArea and on amountsHidden read in onCreateView, so it must run after both.
     */
    private void loadSaleData() {
        // The tip icon is bound before the permission check, so it works even when the header is
        // hidden.
        rootView.findViewById(R.id.iv_statistics_tip).setOnClickListener(this);
        // 判断是否有销售相关的权限
        if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId, BusiUtil.PERM_VIEW)) {
            // The header shows if either the sale-trend or the funds-flow view permission exists;
            // without both, it is hidden and no request is made.
            rootView.findViewById(R.id.iv_sale_sorh).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_sale_data_area).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.iv_sale_sorh).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_main_sale_data_area).setVisibility(View.GONE);
            return;
        }
        // The request body is empty; all formatting below happens in the success callback, and the
        // error callback does nothing.
        AsyncRequestUtil.getInstance().request(
                object -> {
                    // Amounts are parsed with BaseActivity.MoneyDecimalDigits through
                    // parseMoneySplitEdit, which returns text that Double.parseDouble later reads.
                    JSONObject data = object.getJSONObject("Data");
                    // BusiUtil.getValue reads each field; a missing SaleCount falls back to "0"
                    // through the explicit has() check below.
                    String grossprofitAmt = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(data, "SaleGrossprofitAmt"), BaseActivity.MoneyDecimalDigits);
                    String saleAmt = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(data, "SaleAmt"), BaseActivity.MoneyDecimalDigits);
                    String todayInAmt = StringUtil.parseMoneySplitEdit(BusiUtil.getValue(data, "TodayInAmt"), BaseActivity.MoneyDecimalDigits);
                    // SaleCount is shown raw, as in "共" + count + "笔".
                    String saleCount = data.has("SaleCount") ? data.getString("SaleCount") : "0";
                    String saleGrossprofitRate = BusiUtil.getValue(data, "SaleGrossprofitRate");
                    String saleAmtRate = BusiUtil.getValue(data, "SaleAmtRate");

                    // This local String countText shadows the field; the view is reached as
                    // this.countText.
                    String countText = "";
                    // Rate formatting example: "12.5" becomes "+12.5% " in the up colour, "0"
                    // becomes the flat label in the up colour, and "-3" stays "-3% " in the down
                    // colour.
                    if (StringUtil.isStringNotEmpty(saleGrossprofitRate)) {
                        countText = saleGrossprofitRate + "% ";
                        // Only strictly positive rates get a "+" prefix; the minus of a negative
                        // rate comes from the server text.
                        if (StringUtil.strToDouble(saleGrossprofitRate) > 0) {
                            countText = "+" + countText;
                            grossProfitRateLabel.setTextColor(
                                    getResources().getColor(R.color.text_up_color_7));
                            this.countText.setTextColor(getResources().getColor(R.color.text_up_color_7));
                        } else if (StringUtil.strToDouble(saleGrossprofitRate).doubleValue() == 0.0) {
                            grossProfitRateLabel.setTextColor(
                                    getResources().getColor(R.color.text_up_color_7));
                            this.countText.setTextColor(getResources().getColor(R.color.text_up_color_7));
                            // A zero rate replaces the percentage with the flat label and uses the
                            // up colour.
                            countText = "持平 ";
                        } else {
                            grossProfitRateLabel.setTextColor(
                                    getResources().getColor(R.color.text_down_color_7));
                            this.countText.setTextColor(getResources().getColor(R.color.text_down_color_7));
                        }
                    } else {
                        // An empty rate hides both gross-profit rate views and sets aiReady so the
                        // masking code below keeps them hidden.
                        aiReady = true;
                        this.countText.setVisibility(View.GONE);
                        grossProfitRateLabel.setVisibility(View.GONE);
                    }

                    // The same three-way formatting is applied to the sale amount rate.
                    String reportTitleKText = "";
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
                        // An empty sale rate hides its two views for good, through isReportLoaded.
                        isReportLoaded = true;
                        reportTitleK.setVisibility(View.GONE);
                        reportTitleL.setVisibility(View.GONE);
                    }

                    //标题赋值-毛利
                    // 先判断是否有销售趋势报表权限，没有时显示-
                    if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)) {
                        // 有仓库权限时显示
                        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                            // Negative zero: "-0.00" parses to 0 but starts with "-", so it is
                            // replaced by a formatted "0" to avoid showing a minus.
                            if (0 == Double.parseDouble(saleAmt) && saleAmt.startsWith("-")) {
                                // Formats "0" with the same money digits as the other amounts.
                                modPasswordLabel.setText(StringUtil.parseMoneySplitEdit("0", BaseActivity.MoneyDecimalDigits));
                            } else {
                                modPasswordLabel.setText(saleAmt);  // 销售金额
                            }
                            reportTitleK.setText(reportTitleKText);
                            subtitleText.setText("共" + saleCount + "笔");
                            // 判断是否有成本价权限
                            if (BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
                                // The gross-profit amount and its rate appear only with the
                                // cost-price permission; otherwise "-" is shown and the rate row
                                // is hidden.
                                headerText.setText(grossprofitAmt);   // 毛利金额
                                this.countText.setText(countText);
                            } else {
                                // Without cost-price permission the gross-profit figure shows "-"
                                // and its rate row disappears.
                                headerText.setText("-");
                                rootView.findViewById(R.id.ll_main_top_data_maoli_rate_area).setVisibility(View.GONE);
                            }
                        } else {
                            // Without the warehouse permission both amounts show "-" and both rate
                            // rows disappear.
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
                        // BigDecimal.toPlainString turns scientific notation into plain digits, so
                        // "1E+2" is shown as "100% ".
                        String v = new BigDecimal(todayInAmtRate).toPlainString();
                        // The percent sign and trailing space match the other rate texts.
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
                        // An empty income rate hides its views and sets hasLoadedData so the
                        // masking code keeps them hidden.
                        hasLoadedData = true;
                        reportTitleM.setVisibility(View.GONE);
                        reportTitleN.setVisibility(View.GONE);
                    }

                    // The income area opens today's income flow list through onClick, which checks
                    // the permission again.
                    rootView.findViewById(R.id.ll_main_top_cash_in_area).setOnClickListener(this);

                    // Income shows only with funds-flow view permission; otherwise "-" is shown
                    // and its rate row is hidden.
                    if (BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId,
                            BusiUtil.PERM_VIEW)) {
                        // 现金区域显示
                        if (0 == Double.parseDouble(todayInAmt) && todayInAmt.startsWith("-")) {
                            // Same negative-zero rule as the sale amount: "-0.00" is shown as a
                            // formatted "0".
                            reportTitleG.setText(StringUtil.parseMoneySplitEdit("0", BaseActivity.MoneyDecimalDigits));
                        } else {
                            reportTitleG.setText(todayInAmt);
                        }
                        reportTitleM.setText(reportTitleGText);
                    } else {
                        // Without the funds-flow permission the income figure is "-".
                        reportTitleG.setText("-");
                        rootView.findViewById(R.id.ll_main_top_data_cash_rate_area).setVisibility(View.GONE);
                    }

                    // Applies the saved masking state after the values are set, so a refresh keeps
                    // the user's choice.
                    if (amountsHidden) {
                        tipImage.setImageResource(R.drawable.od_sale_hidden_gray);
                        headerText.setVisibility(View.GONE);
                        subtitleText.setVisibility(View.GONE);
                        modPasswordLabel.setVisibility(View.GONE);
                        // Each rate pair is swapped only if its rate was present; the three flags
                        // keep missing rates hidden in both states.
                        if (!isReportLoaded) {
                            reportTitleL.setVisibility(View.VISIBLE);
                            reportTitleK.setVisibility(View.GONE);
                        }
                        // While masked, the gross-profit rate view is hidden and its hidden-mode
                        // label shows instead.
                        if (!aiReady) {
                            this.countText.setVisibility(View.GONE);
                            grossProfitRateLabel.setVisibility(View.VISIBLE);
                        }
                        // While masked, the income rate view is hidden and its hidden-mode label
                        // shows instead.
                        if (!hasLoadedData) {
                            reportTitleN.setVisibility(View.VISIBLE);
                            reportTitleM.setVisibility(View.GONE);
                        }
                        // The amount views are hidden and the four masked views are shown in their
                        // place.
                        reportTitleG.setVisibility(View.GONE);

                        maskedTodayInAmtText.setVisibility(View.VISIBLE);
                        maskedSaleCountText.setVisibility(View.VISIBLE);
                        maskedGrossProfitText.setVisibility(View.VISIBLE);
                        maskedSaleAmtText.setVisibility(View.VISIBLE);
                    } else {
                        // Unmasked, each present rate view is shown and its hidden-mode label is
                        // hidden.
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
                        // Unmasked, the eye shows the open image and all real values become
                        // visible.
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
        // Product analysis needs the warehouse permission; refreshReportVisibility checks it too,
        // and this check decides whether the request is made at all.
        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
            JSONObject body = new JSONObject();
            AsyncRequestUtil.getInstance().request(
                    object -> {
                        // The three counts are shown as returned, each with the kinds suffix; a
                        // missing key throws inside the callback and the area stays hidden.
                        JSONObject data = object.getJSONObject("Data");
                        String highInventoryNumber = data.getString("HighInventoryNumber");
                        String lowerInventoryNumber = data.getString("LowerInventoryNumber");
                        String productCount = data.getString("ProductCount");

                        // The area becomes visible only after a successful response.
                        rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.VISIBLE);

                        // 绑定点击事件
                        rootView.findViewById(R.id.iv_product_analyse_tip).setOnClickListener(this);
                        // The share button goes straight to the product share page, not through
                        // onClick.
                        rootView.findViewById(R.id.btn_share_product).setOnClickListener(v -> PageUtils.toShareProduct());
                        // The total, overstock and shortage rows go through onClick, which opens
                        // the product list or the stock warning list with "1" or "2".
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
        // Stock distribution needs the warehouse permission; without it the area is hidden and no
        // request is made.
        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
            JSONObject body = new JSONObject();
            AsyncRequestUtil.getInstance().request(
                    object -> {
                        // The response carries AmtList and StockList breakdowns plus TotalAmt and
                        // TotalCount; they fill two pages: amount first, then quantity.
                        JSONObject data = object.getJSONObject("Data");
                        JSONArray stockList = data.getJSONArray("StockList");
                        JSONArray amtList = data.getJSONArray("AmtList");
                        String totalAmt = data.getString("TotalAmt");
                        String totalCount = data.getString("TotalCount");
                        // Made visible only on success, so a failed request leaves the area as
                        // refreshReportVisibility left it.
                        rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.VISIBLE);
                        //设置查看更多事件绑定
                        rootView.findViewById(R.id.ll_main_stock_count_report_area).setOnClickListener(this);
                        // The tip icon opens its explanation panel through onClick.
                        rootView.findViewById(R.id.iv_stock_count_tip).setOnClickListener(this);

                        // Pager for the two stock pages; its dots come from ll_stock_dots.
                        ViewPagerForScrollView viewPager = (ViewPagerForScrollView) rootView.findViewById(R.id.stock_count_viewpager);

                        // 界面切换列表
                        LayoutInflater inflater = LayoutInflater.from(getContext());
                        // A new list on every load replaces the old pages.
                        pageViews = new ArrayList();
                        // Amount page, titled as the stock total; its total uses money formatting
                        // with the price decimal digits.
                        View view1 = inflater.inflate(R.layout.main_stock_count_report_inner, null);
                        ((TextView) view1.findViewById(R.id.tv_stock_count_inner_title)).setText("库存总额");
                        ((TextView) view1.findViewById(R.id.tv_stock_count_inner_total_amt)).setText(StringUtil.parseMoneySplitView(totalAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_3)).setTextColor(
                                getResources().getColor(R.color.report_03));
                        ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(
                                getResources().getColor(R.color.report_04));
                        // The inner page is bound to onClick too, so a tap on the page body opens
                        // the stock query list like a tap on the area.
                        view1.findViewById(R.id.ll_stock_count_report_inner_main).setOnClickListener(this);

                        // Filled only when every amount is non-negative and at least one is
                        // non-zero.
                        PieChart pieChart = (PieChart) view1.findViewById(R.id.pc_stock_count_assets);
                        //饼图数据的集合
                        List<Float> yValues = new ArrayList<>();
                        ArrayList<String> xValues = new ArrayList<>();
                        ArrayList<Integer> colors = new ArrayList<>();

                        // Up to four rows are shown; each shown row reveals its ll_data_area and
                        // adds one colour, in slice order.
                        int size = amtList.length();
                        boolean hasMinusAmt = false;
                        boolean allZero = true;
                        // Colours are added only for the first four entries, while every entry
                        // goes into the chart lists.
                        for (int i = 0; i < size; i++) {
                            String value = amtList.getJSONObject(i).getString("value");
                            String key = amtList.getJSONObject(i).getString("key");
                            yValues.add(StringUtil.strToFloat(value));
                            xValues.add(key);
                            // Row 1: money-formatted value, key as title, and the first report
                            // colour on both label and slice.
                            if (i == 0) {
                                view1.findViewById(R.id.ll_data_area_1).setVisibility(View.VISIBLE);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_content_1)).setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_title_1)).setText(key);
                                ((TextView) view1.findViewById(R.id.tv_stock_count_inner_label_1)).setTextColor(
                                        getResources().getColor(R.color.report_01));
                                // The colour is added in the same branch that fills the row, so
                                // slice colours line up with the visible rows.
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

                            // One negative amount switches the page to the placeholder, as in the
                            // income/outcome card.
                            if(StringUtil.strToFloat(value) < 0){
                                hasMinusAmt = true;
                            }
                            if(StringUtil.strToFloat(value) != 0){
                                allZero = false;
                            }

                        }

                        // Example: amounts [0, 0] keep allZero true and show the placeholder; [50,
                        // 20] draw the ring.
                        if(hasMinusAmt || allZero){
                            view1.findViewById(R.id.pc_stock_count_assets).setVisibility(View.GONE);
                            view1.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                        }else{
                            view1.findViewById(R.id.pc_stock_count_assets).setVisibility(View.VISIBLE);
                            view1.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);

                            // The ring uses the same settings as the other pies: no legend, no
                            // description, hole radius 60, touch off.
                            PieData pieData = BusiUtil.generateDataPie(getContext(), yValues, xValues, 0f, colors);
                            pieChart.setDrawLegend(false);
                            pieChart.setDescription("");
                            pieChart.setHoleRadius(60);
                            pieChart.setData(pieData);
                            pieChart.setClickable(false);
                            pieChart.setTouchEnabled(false);
                        }

                        // Page 0 of the stock pager.
                        pageViews.add(view1);

                        // Quantity page, from the same layout as the amount page.
                        View view2 = inflater.inflate(R.layout.main_stock_count_report_inner, null);
                        view2.findViewById(R.id.ll_stock_count_report_inner_main).setOnClickListener(this);
                        ((TextView) view2.findViewById(R.id.tv_stock_count_inner_title)).setText("库存数量");
                        // BigDecimal.toPlainString avoids scientific notation before the count is
                        // formatted.
                        BigDecimal totalCountBigDecimal = new BigDecimal(totalCount);
                        ((TextView) view2.findViewById(R.id.tv_stock_count_inner_total_amt)).setText(StringUtil.parseCountView(totalCountBigDecimal.toPlainString()));

                        PieChart pieChart2 = (PieChart) view2.findViewById(R.id.pc_stock_count_assets);
                        //饼图数据的集合
                        List<Float> yValues2 = new ArrayList<>();
                        ArrayList<String> xValues2 = new ArrayList<>();
                        ArrayList<Integer> colors2 = new ArrayList<>();
                        // Same four-row, negative and all-zero rules as the amount page, with
                        // count formatting instead of money.
                        int size2 = stockList.length();
                        boolean hasMinusNum = false;
                        boolean allZeroNum = true;
                        // Each value is formatted with parseCountView, so quantities show no
                        // currency formatting.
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

                        // A negative or all-zero quantity list shows the placeholder on this page
                        // only; the amount page decides for itself.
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
                        // Page 1 of the stock pager.
                        pageViews.add(view2);

                        // 分页指示点
                        LinearLayout dotsLayout = (LinearLayout) rootView.findViewById(R.id.ll_stock_dots);
                        // One dot per page; ll_stock_dots must already contain at least two
                        // ImageView children.
                        dotIndicators = new ImageView[pageViews.size()];
                        // 循环取得小点图片
                        for (int imgIndex = 0; imgIndex < pageViews.size(); imgIndex++) {
                            // Dots are reset to plain before focus is set, so no focus from an
                            // earlier load remains.
                            dotIndicators[imgIndex] = (ImageView) dotsLayout.getChildAt(imgIndex);
                            dotIndicators[imgIndex].setImageResource(R.drawable.report_page_indicator);
                        }
                        // Resets the stock page index to 0 to match the new adapter.
                        dotIndex = 0;
                        // A new adapter starts at page 0, so the first dot is focused.
                        dotIndicators[dotIndex].setImageResource(R.drawable.report_page_indicator_focused);
                        // The shared InOutAmtViewPagerAdapter class is reused for these page
                        // lists.
                        InOutAmtViewPagerAdapter adapter = new InOutAmtViewPagerAdapter(pageViews, getActivity());
                        // 设置ViewPager的适配器
                        viewPager.setAdapter(adapter);
                        // 预加载页数
                        viewPager.setOffscreenPageLimit(2);
                        // 监听切换画面时点的更新
                        viewPager.setOnPageChangeListener(new MainStockPageIndicatorListener(this, viewPager));
                    },
                    result -> {},
                    body,
                    "User/Databorad/InventDistribution"
            );
        } else {
            rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.GONE);
        }
    }

	//更新客户分析
	private void updateClientAnalyseArea(){

		// The two edit buttons follow the static edit flag at the moment this runs; btn_add_client
		// checks the flag again when tapped.
		if(!LoginActivity.IsCanEditData){

			rootView.findViewById(R.id.btn_open_client_rfm).setVisibility(View.GONE);
			rootView.findViewById(R.id.btn_add_client).setVisibility(View.GONE);
		}else{
			rootView.findViewById(R.id.btn_open_client_rfm).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.btn_add_client).setVisibility(View.VISIBLE);
		}

		// The RFM figures are requested only when the account is on the RFM white list and RFM
		// analysis is open; otherwise the area shows the not-opened panel.
		if(UserLoginInfo.getInstances().getIsRFMWhiteList() && UserLoginInfo.getInstances().getIsOpenClientRFMAnalysis()){
			JSONObject requestJson = new JSONObject();
			// Empty request body; on success the five counts fill the opened panel.
			AsyncRequestUtil.getInstance().request(response -> {
				JSONObject data = response.getJSONObject("Data");
				String totalClientStr =  data.getString("ClientCount");
				String loseClientCountStr =  data.getString("RetentionCount");
				String bestClientCountStr = data.getString("HignvalueCount");
				String ableClientCountStr =  data.getString("DevelopCount");
				String maintainClientCountStr =  data.getString("KeepCount");

				// The opened panel is shown and the not-opened panel hidden only after data
				// arrives.
				rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_main_client_analyse_openrfm_area).setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_main_client_analyse_not_openrfm_area).setVisibility(View.GONE);

				rootView.findViewById(R.id.ll_main_client_analyse_report_area).setOnClickListener(this);
				rootView.findViewById(R.id.iv_client_analyse_tip).setOnClickListener(this);
				// The add-client tap checks IsCanEditData again, because the static flag may have
				// changed since the buttons were shown.
				rootView.findViewById(R.id.btn_add_client).setOnClickListener(view->{
					// With editing blocked, a short toast replaces the navigation.
					if(!LoginActivity.IsCanEditData){
						AndroidUtil.showToastMessage(getActivity(), getActivity().getString(R.string.balance_sob_no_edit), Toast.LENGTH_SHORT);
						return;
					}
					PageUtils.toAddClient();
				});

				((TextView) rootView.findViewById(R.id.tv_client_total_count)).setText(totalClientStr+"户");
				((TextView) rootView.findViewById(R.id.tv_client_best_count)).setText(bestClientCountStr +"户");
				((TextView) rootView.findViewById(R.id.tv_client_need_keep_count)).setText(maintainClientCountStr+"户");
				((TextView) rootView.findViewById(R.id.tv_client_unsaleable_count)).setText(ableClientCountStr+"户");
				((TextView) rootView.findViewById(R.id.tv_client_loss_count)).setText(loseClientCountStr+"户");
			}, error -> {
			}, requestJson,"User/Databorad/ClientRFMTotal");
		}else{
			// Without RFM, the area still shows, with the panel that offers to open the analysis.
			rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_main_client_analyse_openrfm_area).setVisibility(View.GONE);
			rootView.findViewById(R.id.ll_main_client_analyse_not_openrfm_area).setVisibility(View.VISIBLE);
			// The open button and the area both route to the RFM page in onClick.
			rootView.findViewById(R.id.btn_open_client_rfm).setOnClickListener(this);
			rootView.findViewById(R.id.ll_main_client_analyse_report_area).setOnClickListener(this);
			rootView.findViewById(R.id.iv_client_analyse_tip).setOnClickListener(this);
		}
	}

	//更新客户收款统计，超期总金额
	private void updateClientReceive() {

		// Client receivables card: total, optional overdue total, and a per-client list with each
		// client's share of the total.
		JSONObject requestJson = new JSONObject();

		// Empty body; the error callback does nothing, so the area stays hidden on failure.
		AsyncRequestUtil.getInstance().request(response -> {
			JSONObject data = response.getJSONObject("Data");
			// The key names are read exactly as the server spells them.
			String totalReceiveAmtStr =  data.getString("TatalReceivablesAmt");
			((TextView) rootView.findViewById(R.id.tv_client_receive_total_amt)).setText(StringUtil.parseMoneySplitView(totalReceiveAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));
			//如果没有开启账期，则总超期金额隐藏
			if(UserLoginInfo.getInstances().getIsOpenAccountPeriod()){
				// The overdue total is read and shown only when the account period is open;
				// otherwise its row is hidden and the key is not read.
				rootView.findViewById(R.id.rl_client_total_overdue_amt_area).setVisibility(View.VISIBLE);
				//总超期欠款计算
				String totalOverDueAmtStr =  data.getString("TatalOverDureAmt");
				((TextView) rootView.findViewById(R.id.tv_client_overdue_total_amt)).setText(StringUtil.parseMoneySplitView(totalOverDueAmtStr, UserLoginInfo.getInstances().getPriceDecimalDigits()));
			}else{
				rootView.findViewById(R.id.rl_client_total_overdue_amt_area).setVisibility(View.GONE);
			}
			//数据处理
			JSONArray clientInfoList =	data.getJSONArray("ClientReceivablesList");

			// Visible only after success; the area opens the receivables list through onClick.
			rootView.findViewById(R.id.ll_main_client_receive_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_main_client_receive_report_area).setOnClickListener(this);
			rootView.findViewById(R.id.iv_client_receive_tip).setOnClickListener(this);

			// Cast to CustomListView and held as a ListView.
			ListView clientReceiveOrderList = (CustomListView)rootView.findViewById(R.id.client_receive_order_list);

			List<Map<String, Object>> clientReceiveListData = new LinkedList<>();
			Map<String, Object> clientReceiveValue = null;
			// The total is kept as text and parsed again for each row.
			String totalReceivableAmt = totalReceiveAmtStr;
			String clientReceivableAmt;
			String percent="";
			int clientInfoCount = clientInfoList.length();
			// One map per client, holding the name, the percent text and the raw amount, for
			// ClientReceiveOrderListAdapter.
			for(int i = 0;i<clientInfoCount;i++){
				JSONObject clientItemInfo = clientInfoList.getJSONObject(i);
				clientReceivableAmt = clientItemInfo.getString("receivables");//客户应收金额
				// A share is computed only for a non-zero total and a positive client amount; any
				// other row gets "0", which also avoids dividing by zero.
				if(StringUtil.strToDouble(totalReceivableAmt)!=0 && StringUtil.strToDouble(clientReceivableAmt)>0 ){
					// The int cast truncates: 333.33 of 1000 gives 33.333 and shows 33.
					percent = ((int)(StringUtil.strToDouble(clientReceivableAmt)/StringUtil.strToDouble(totalReceivableAmt)*100))+"";//应收占比 doubble转String
				}else{
					percent = "0";
				}
				// A fresh map for each row, so rows do not share state.
				clientReceiveValue = new HashMap<>();
				clientReceiveValue.put("ClientName", clientItemInfo.getString("clientName")); //客户名称
				clientReceiveValue.put("Percent", percent); //应收占总应收百分比
				clientReceiveValue.put("ClientReceiveAmt", clientReceivableAmt);//客户应收金额
				clientReceiveListData.add(clientReceiveValue);
			}
			// Built on each load with the new list, which replaces the previous rows.
			ClientReceiveOrderListAdapter clientReceiveOrderListAdapter = new ClientReceiveOrderListAdapter(getActivity(), clientReceiveListData);
			clientReceiveOrderList.setAdapter(clientReceiveOrderListAdapter);
			// Turning off clickable and focusable removes the default item selection highlight.
			clientReceiveOrderList.setClickable(false);//去除默认的Item选中效果
			clientReceiveOrderList.setFocusable(false);

			// Only admins see the collect button; it opens the promotion message page through
			// onClick.
			if(UserLoginInfo.getInstances().getIsAdmin()){
				rootView.findViewById(R.id.btn_get_receive).setOnClickListener(this);
			} else {
				rootView.findViewById(R.id.btn_get_receive).setVisibility(View.GONE);
			}
		}, error -> {
		}, requestJson,"User/Databorad/ClientReceiveTotal");
	}


	//营业员业绩初始化
	private void updateEmployeePerformance(){

		// Employee performance card: a pie of PerformanceListMap with up to four text rows.
		JSONObject requestJson = new JSONObject();
		// Error callback is empty, so on failure the area keeps its current visibility.
		AsyncRequestUtil.getInstance().request(response -> {
			JSONObject data = response.getJSONObject("Data");
			// Key/value pairs, one per employee, in the order the server returns them.
			JSONArray performanceInfoList =	data.getJSONArray("PerformanceListMap");

			// The area opens the employee report through onClick.
			rootView.findViewById(R.id.ll_main_employee_busi_report_area).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_main_employee_busi_report_area).setOnClickListener(this);
			rootView.findViewById(R.id.iv_employee_busi_tip).setOnClickListener(this);

			// The add-user button needs admin rights and edit permission together.
			if(UserLoginInfo.getInstances().getIsAdmin() && LoginActivity.IsCanEditData){
				rootView.findViewById(R.id.btn_add_user).setVisibility(View.VISIBLE);
				// Product type 3 opens an introduction page for multiple sales staff; other types
				// open the user list.
				rootView.findViewById(R.id.btn_add_user).setOnClickListener(view->{
					// The introduction page gets IndexPath, MoudleType and BusiType 46 as extras.
					if(3 == BusiUtil.getProductType()){
						Intent switchIntent = new Intent(BaseActivity.baseAct,H5OtherWebActivity.class);
						switchIntent.putExtra("IndexPath", "/other/introducepage/detail");
						switchIntent.putExtra("MoudleType", "MoreSalesMan");
						switchIntent.putExtra("BusiType", 46);
						startActivity(switchIntent);
					} else {
						PageUtils.toUserList();
					}
				});
			}else{
				rootView.findViewById(R.id.btn_add_user).setVisibility(View.GONE);
			}

			//饼图数据
			List<Float> performanceData = new ArrayList<Float>();
			// Colours are added only for the first four rows, in the same branches that reveal
			// those rows.
			ArrayList<Integer> colorValue = new ArrayList<Integer>();
			ArrayList<String> nameList = new ArrayList<String>();
			//是否存在负值
			boolean isGetNegativeNumber = false;
			// Stays true only if every value parses to 0, and also for an empty list.
			boolean isShowNoData = true;
			//获取餅图状态
			int size = performanceInfoList.length();
			// Every entry feeds the chart; rows 1 to 4 also reveal their rl_employee_line view.
			for(int i = 0 ;i<size;i++ ){
				JSONObject dataJsonObject =  performanceInfoList.getJSONObject(i);
				String performanceName = dataJsonObject.getString("key");
				String performanceValue = dataJsonObject.getString("value");
				performanceData.add(StringUtil.strToFloat(performanceValue));
				nameList.add(performanceName);
				// Row 1 sets the title, the money-formatted value, the label colour and the first
				// slice colour.
				if(i==0){
					((TextView)rootView.findViewById(R.id.tv_employee_title_1)).setText(performanceName);
					((TextView)rootView.findViewById(R.id.tv_employee_content_1)).setText(StringUtil.parseMoneySplitView(performanceValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
					((TextView)rootView.findViewById(R.id.tv_employee_label_1)).setTextColor(getResources().getColor(R.color.report_01));
					colorValue.add(getContext().getResources().getColor(R.color.report_01));
					rootView.findViewById(R.id.rl_employee_line_1).setVisibility(View.VISIBLE);
				}else if(1 == i){
					((TextView)rootView.findViewById(R.id.tv_employee_title_2)).setText(performanceName);
					((TextView)rootView.findViewById(R.id.tv_employee_content_2)).setText(StringUtil.parseMoneySplitView(performanceValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
					((TextView)rootView.findViewById(R.id.tv_employee_label_2)).setTextColor(getResources().getColor(R.color.report_02));
					colorValue.add(getContext().getResources().getColor(R.color.report_02));
					rootView.findViewById(R.id.rl_employee_line_2).setVisibility(View.VISIBLE);
				}else if(2 == i){
					((TextView)rootView.findViewById(R.id.tv_employee_title_3)).setText(performanceName);
					((TextView)rootView.findViewById(R.id.tv_employee_content_3)).setText(StringUtil.parseMoneySplitView(performanceValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
					((TextView)rootView.findViewById(R.id.tv_employee_label_3)).setTextColor(getResources().getColor(R.color.report_03));
					colorValue.add(getContext().getResources().getColor(R.color.report_03));
					rootView.findViewById(R.id.rl_employee_line_3).setVisibility(View.VISIBLE);
				}else if(3 == i){
					((TextView)rootView.findViewById(R.id.tv_employee_title_4)).setText(performanceName);
					((TextView)rootView.findViewById(R.id.tv_employee_content_4)).setText(StringUtil.parseMoneySplitView(performanceValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
					((TextView)rootView.findViewById(R.id.tv_employee_label_4)).setTextColor(getResources().getColor(R.color.report_04));
					colorValue.add(getContext().getResources().getColor(R.color.report_04));
					rootView.findViewById(R.id.rl_employee_line_4).setVisibility(View.VISIBLE);
				}

				// One negative performance value suppresses the pie.
				if(StringUtil.strToFloat(performanceValue) < 0){
					isGetNegativeNumber = true;
				}

				// Any non-zero value means there is data to draw.
				if(StringUtil.strToFloat(performanceValue) != 0 ){   //所有值数据都为0，显示“暂无数据”
					isShowNoData = false;
				}
			}


			// The chart lives directly in rootView, unlike the pager cards.
			PieChart mChart = (PieChart)rootView.findViewById(R.id.pc_employee_busi);
			// Example: values [0, 0] or [100, -20] show the placeholder; [100, 50] draw the ring.
			if(isGetNegativeNumber || isShowNoData ){   //存在负值或所有值为0,餅图不绘制，显示“暂无数据”
				mChart.setVisibility(View.GONE);
				rootView.findViewById(R.id.rl_employee_chart_not_draw_pie).setVisibility(View.VISIBLE);
			}else{
				mChart.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.rl_employee_chart_not_draw_pie).setVisibility(View.GONE);
				// Same ring settings as the other pies.
				PieData pieData = BusiUtil.generateDataPie(getContext(),
						performanceData,
						nameList,
						0,
						colorValue);

				mChart.setDrawLegend(false);
				mChart.setDescription("");
				mChart.setHoleRadius(60f);
				mChart.setData(pieData);
				mChart.setClickable(false);
				mChart.setTouchEnabled(false);//餅图点击事件
			}

		}, error -> {
		}, requestJson,"User/Databorad/PerformanceReportAnalysis");
	}



	//消息列表初始化
	private void showDynamicItem() {
		// Draws bannerData[bannerIndex] and, after the try, always reposts bannerRunnable for five
		// seconds later, even when parsing fails, so the rotation keeps going. loadFeedbackList
		// removes the pending post before restarting at index 0, so only one chain runs.
		try {
			// Each of these getString calls throws if its key is missing, which skips the drawing
			// but not the repost.
			JSONObject dynamicInfo = bannerData.getJSONObject(bannerIndex);
			String feedbackTime = dynamicInfo.getString("FBDateStr"); //被查看时间
			String feedbackUrl = dynamicInfo.getString("FBUserLogo"); //微信头像
			// FBTypeMsg is the fallback action text; the FBType branches below override it, except
			// type 5 and unknown types.
			String feedbackType = dynamicInfo.getString("FBTypeMsg"); //被查看类型 查看了，分享了。。。
			String feedbackUserName =  dynamicInfo.getString("FBUserName"); //标题
			String productImgUrl = dynamicInfo.getString("ProductImg"); //产品图片

			// FBType chooses the action phrase, and BusiType 2001 tells product views and shares
			// apart from order views and shares.
			String fbType = dynamicInfo.getString("FBType");
			String busiType = dynamicInfo.getString("BusiType"); //被查看类型
			// SignUrl is optional; when present and non-empty it adds a signed prefix for types 3
			// and 4.
			String signName = "";
			if (dynamicInfo.has("SignUrl")) {
				signName = dynamicInfo.getString("SignUrl");
			}

			//处理“签名”前缀的动词短语
			if ("1".equals(fbType)) {
				// Type 1: a view; BusiType "2001" says a product was viewed, anything else an
				// order.
				if ("2001".equals(busiType))
					feedbackType = "查看了商品";
				else
					feedbackType = "查看了单据";
			} else if ("2".equals(fbType)) {
				// Type 2: a message was left.
				feedbackType = "给你留言了";
			} else if ("3".equals(fbType)) {
				// Type 3: receipt confirmed, with the signed prefix when a signature exists.
				feedbackType = (StringUtil.isStringNotEmpty(signName) ? "签名" : "") + "确认收货了";
			} else if ("4".equals(fbType)) {
				feedbackType = (StringUtil.isStringNotEmpty(signName) ? "签名" : "") + "确认了单据信息";
			} else if ("5".equals(fbType)) {
				//签名单据
			} else if ("6".equals(fbType)) {

				// Type 6: a product was liked.
				feedbackType = "点赞了商品";
			} else if ("7".equals(fbType)) {
				if ("2001".equals(busiType))
					feedbackType = "分享了商品";
				else
					feedbackType = "分享了单据";
			} else if ("13".equals(fbType) || "14".equals(fbType)) {
				// Types 13 and 14 share the download phrase.
				feedbackType = "下载了单据";
			}


			// The avatar uses a 140 resize URL and the default icon as fallback.
			AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, avatarImage, StringUtil.getImageResizeUrl(feedbackUrl, 140), AndroidUtil.getDefaultIcon());
			avatarImage.setVisibility(View.VISIBLE);
			// The product image shows only when the item carries one; otherwise its slot is
			// collapsed.
			if (StringUtil.isStringNotEmpty(productImgUrl)) {
				AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, productImage, StringUtil.getImageResizeUrl(productImgUrl, 140), null);
				productImage.setVisibility(View.VISIBLE);
			} else {
				productImage.setVisibility(View.GONE);
			}
			// Names longer than ten characters are cut: a 12-character name keeps its first 10
			// plus "...".
			if (feedbackUserName.length() > 10) {
				feedbackUserName = feedbackUserName.substring(0, 10) + "...";
			}
			feedbackTitle.setText(feedbackUserName);
			// The feedback time string is converted to epoch milliseconds for the comparison
			// below.
			Long feedbackTimeLong = DateUtil.getLongByDateTimeStr(feedbackTime);
			Long nowTimeLong = System.currentTimeMillis();
			// Whole hours since the feedback, truncated: 90 minutes gives 1, 30 minutes gives 0.
			Long interval = (nowTimeLong - feedbackTimeLong) / (60 * 60 * 1000);
			String feedbackTimeStr = "";
			// Under one hour shows as just now plus the action.
			if (interval < 1) {
				feedbackTimeStr = "刚刚" + feedbackType;
			} else if (interval >= 1 && interval <= 24) {
				// One to 24 hours shows as N hours ago, for example "3" followed by the hours-ago
				// text.
				feedbackTimeStr = interval + "小时前" + feedbackType;
			} else {
				// Beyond 24 hours shows the month and day of the feedback plus the action.
				feedbackTimeStr = DateUtil.getDateStrByStr(feedbackTime, "MM月dd日") + feedbackType;
			}
			dynamicTimeText.setText(feedbackTimeStr);
		} catch (JSONException e) {
			// A malformed item is only logged; the repost after this block still runs.
			e.printStackTrace();
		}
		//动态消息五秒播放
		handler2.postDelayed(bannerRunnable, 5000);
	}

	/**
	 * Runs the base success handling first, then refreshes the manage-account button of the bottom
	 * bar.
	 */
	@Override
	public void handleQueryClientOverdueOnSuccess(BusinessData mData)
			throws JSONException {
		// The base class handles the data before the bottom bar is refreshed.
		super.handleQueryClientOverdueOnSuccess(mData);
		bottomBar.setManageAccountBottomButton();
	}

	/**
	 * Stores the Count field as text for refreshDueTip; it is left unchanged when the response
	 * carries no data object.
	 */
	public void handleQueryGift(BusinessData businessData) throws JSONException {
		// Checks for the data key first, so a response without it keeps the old couponCount.
		if (businessData.getData().has(BusinessData.PARAM_DATA)) {
			couponCount = businessData.getData()
					.getJSONObject(BusinessData.PARAM_DATA).getString("Count");
		}

	}

	/**
	 * Shows the gift icon when something can be claimed; Count is parsed as an integer.
	 */
	public void handleQueryGiftOnSuccess(BusinessData businessData)
			throws JSONException {
		// A missing Data or Count key throws JSONException to the caller.
		String activeName = businessData.getData().getJSONObject("Data").getString("Count");
		// Non-numeric text becomes whatever strToInteger returns, and only a value above zero
		// shows the icon.
		int count = StringUtil.strToInteger(activeName);
		/*是否存在待领取(赠送)的促销活动或者优惠券*/
		if(count > 0 && !UserLoginInfo.getInstances().getIsBasicVersion()
				&&(!UserLoginInfo.getInstances().getIsDZChannelClient() || 3 == BusiUtil.getProductType())) {
			// The icon needs a positive count and a non-basic version, and either a non-DZ channel
			// client or product type 3.
			rootView.findViewById(R.id.ishas_gift).setVisibility(View.VISIBLE);
			// The move animation runs once; the click handler in initMainContent clears it.
			rootView.findViewById(R.id.ishas_gift).setAnimation(AnimationUtil.moveToViewLocation());
		}else{
			rootView.findViewById(R.id.ishas_gift).setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the tip pad if one exists; the window view itself is removed by the close listeners
	 * set in onClick.
	 */
	public void hidePopupWindow() {
		ContentPad contentPad = this.contentPad;
		if (contentPad != null) {
			contentPad.hidden();
		}
	}

	/**
	 * Calls getView() and discards the result; no view state changes here.
	 */
	@Override
	public void initTop() {
		getView();
	}


	/**
	 * Request 99 is the quick-menu manager started from onClick; result code 1 redraws the slots
	 * from the local table.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request or result codes go straight to the superclass.
		if (requestCode == 99 && 1 == resultCode) {
			redrawMenu();
			LogUtil.w("MainFragment", "已执行redrawMenu()");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Delegates to the base class with no extra work here.
	 */
	@Override
	public void onChangeToOnlineMode() {
		super.onChangeToOnlineMode();
	}

    /**
     * Handles every view that registered this fragment as its listener, dispatching by id. Most
     * branches navigate and return; only the tip branches fall through to the popup-window code at
     * the end.
     */
    @Override
    public void onClick(View v) {
        // The tip pad is created on first use, and the close listeners null it again, so each
        // opened tip gets a fresh pad.
        if (contentPad == null) {
            contentPad = new ContentPad(getContext());
        }
        // Cleared on every click, so only a tip branch that sets it reaches the window-adding
        // block at the end.
        contextview = null;

        // AI caption tap: it clears today's pending recommendation, stops the pulse and opens the
        // AI page with the pending type, if any.
        if (v.getId() == R.id.isshow_chatgpt_text) {
            // Demo logins (login_flag) get a real-name notice and never reach the AI page.
            if (BaseActivity.login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }

            // MB1296 is logged for every non-demo tap on the AI caption.
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1296");
            // Read flags are written only when a recommendation was pending; the keys are the user
            // id in lower case plus a marker and today's date, so they reset each day.
            if (StringUtil.isStringNotEmpty(aiQueryType)) {
                // A product-share insight that exists but is unread marks the share as read;
                // otherwise the day's recommendation is marked read. setupAiArea reads these same
                // keys to decide whether to pulse.
                if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), false)
                        && BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareHasData_" + DateUtil.getNowDateYMDStr(), false)) {
                    // After this, setupAiArea no longer restarts the pulse for today's product
                    // share.
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), true);
                } else {
                    // After this, setupAiArea no longer restarts the pulse for today's
                    // recommendation.
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayRead_" + DateUtil.getNowDateYMDStr(), true);
                }
                // The stored type is cleared, so a later setupAiArea call reads an empty type.
                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr(), "");
            }
            // Stops the pulse before the reset animation, so no further tick overrides it.
            handler.removeCallbacks(scaleRunnable);

            // At index 0 the view is already at scale 1.0, so no reset is needed; otherwise it
            // animates back, for example at index 10 from 0.91 to 1.0.
            if(scaleIndex != 0) {
                Animation scaleAnimation = new ScaleAnimation(
                        scaleFactors[scaleIndex - 1], 1.0f,
                        scaleFactors[scaleIndex - 1], 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setFillAfter(true);
                chatGptIcon.startAnimation(scaleAnimation);
                rootView.findViewById(R.id.isshow_chatgpt_text).startAnimation(scaleAnimation);
            }

            // The pending type is copied and the field cleared, so it is sent to the AI page only
            // once.
            String str_temp_aiQueryType = aiQueryType;
            // Cleared before the URL is built, so a JSONException below still leaves it empty.
            aiQueryType = "";
            try {
                String Url;
                // With a pending type, the JSON argument carries Type and PageType 1; without one,
                // only PageType 1.
                if (StringUtil.isStringNotEmpty(str_temp_aiQueryType)){
                    // A random int goes into the Version query parameter, so each call produces a
                    // different URL string.
                    Url = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                            H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("Type", str_temp_aiQueryType).put("PageType", 1).toString());

                }else{
                    Url = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                            H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("PageType", 1).toString());
                }
                // Logged under another class's tag; the message is the full script URL.
                LogUtil.d("CommonHomeFragment", "Url = " + Url);
                // The script string is handed to initDialogView from the base class.
                initDialogView(Url);
            } catch (JSONException ignore) {
            }
            return;
        }

        // Tip icons: each sets pad_isShow and inflates its explanation layout into the pad, then
        // falls through to the window code below.
        if (v.getId() == R.id.iv_assets_tip) {
            // Marks the pad as shown, so popupWindowIsShow returns true until a close listener
            // clears it.
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_assets_tip_layout);
        } else if (v.getId() == R.id.iv_cashflow_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_cashflow_tip_layout);
        } else if (v.getId() == R.id.iv_statistics_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_statistics_tip_layout);
        } else if (v.getId() == R.id.iv_in_out_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_in_out_tip_layout);
        } else if (v.getId() == R.id.iv_buy_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_buy_tip_layout);
        } else if (v.getId() == R.id.iv_stock_count_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_stock_count_tip_layout);
        } else if (v.getId() == R.id.iv_product_analyse_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_product_analyse_tip_layout);
        } else if (v.getId() == R.id.iv_client_analyse_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_client_analyse_tip_layout);
        } else if (v.getId() == R.id.iv_client_receive_tip) {
            pad_isShow = true;
            // The client receivables tip is the only one whose content is changed after inflation.
            contextview = contentPad.setupForLayout(R.layout.main_client_receive_tip_layout);
            //精简版：拿掉已核销状态
            if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                // The basic version hides the written-off row of this tip.
                contextview.findViewById(R.id.ll_writeoff).setVisibility(View.GONE);
            }
        } else if (v.getId() == R.id.iv_employee_busi_tip) {
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_employee_busi_tip_layout);
        } else if (v.getId() == R.id.btn_manage_chart || v.getId() == R.id.btn_manage_chart_1) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ManageMainReportActivity.class);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.tv_close_guide_menu) {
            // Closing the guide asks for confirmation first; only the confirm branch saves the
            // flag and rebuilds the pager.
            BaseActivity.baseAct.confirm("友情提醒", "关闭后将不再展示，后续你可在左上角头像-帮助中心-新手成长营中查看更详细的新手向导。",
                    "确认关闭", "取消", (dialog, which) -> {
                        // This per-user flag is what initQuickMenuPager reads to drop the guide
                        // page.
                        BusiUtil.setSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE_NEW + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
                        // The pager is rebuilt at once, so the guide page disappears without a
                        // restart.
                        initQuickMenuPager();
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB130");
                    }, (dialog, which) -> {
                    });
            return;
        } else if (v.getId() == R.id.ll_to_more) {
            Intent intent = new Intent();
            intent.putExtra("IndexPath", "/other/guide/index");
            intent.setClass(BaseActivity.baseContext, H5WebActivity.class);
            startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_more_client_introduce) {
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MP115");
            // MP115 is logged before the introduction page opens; the URL depends on
            // BusiUtil.isZHSMApp().
            Intent intent = new Intent();
            intent.setClass(getContext(), ProductPayActivity.class);
            if (BusiUtil.isZHSMApp())
                intent.putExtra("Url", "https://m.brand-one.example/dsxz.html");
            else
                intent.putExtra("Url", "https://m.brand-two.example/dsxz.html");
            // ProductPayActivity gets the page address through the Url extra.
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.btn_get_receive) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/orderplus/promotion/message/index");
            intent.putExtra("BusiType", 43);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.iv_demo_register_btn) {
            // Demo register button: logs out with all flags false and an empty text argument.
            BaseActivity.baseAct.logout(false, false, false, "", false);
            return;
        } else if (v.getId() == R.id.btn_manage_quick_menu_1 || v.getId() == R.id.add_quick_menu) {
            // Opens the quick-menu manager for result 99; onActivityResult redraws the slots when
            // it returns result code 1.
            Intent intent = new Intent();
            intent.setClass(getActivity(), ManageQuickMenuActivity.class);
            // The result lands in this fragment's onActivityResult, not the activity's.
            startActivityForResult(intent, 99);
            return;
        } else if (v.getId() == R.id.ll_main_stock_count_report_area || v.getId() == R.id.ll_stock_count_report_inner_main) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/bill/querystock/list");
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_main_client_analyse_report_area || v.getId() == R.id.btn_open_client_rfm) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/report/rfm/index");
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_product_total_count_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/product/list");
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_product_many_count_area) {
            PageUtils.toStockWarningList("1");
            return;
        } else if (v.getId() == R.id.ll_product_short_count_area) {
            PageUtils.toStockWarningList("2");
            return;
        } else if (v.getId() == R.id.tv_set_ip) {
            // The IP input screen opens only when the configured server host does not contain a
            // certain domain; otherwise the tap does nothing.
            if(!APPConstants.HTTP_SERVER_IP.toLowerCase().contains(".brand-two.example"))
                startActivity(new Intent(getActivity(), InputIPActivity.class));
            return;
        } else if (v.getId() == R.id.ll_main_employee_busi_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", H5Path.Em_Report);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_main_my_store_area) {
            //店铺信息
            if (!UserLoginInfo.getInstances().getIsOpenPublicShop()) {
                // Without a public shop, the H5 shop index opens; with one, the native store page
                // opens.
                Intent intent = new Intent(getContext(), H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Webshop_Index);
                getActivity().startActivity(intent);
            } else {
                // MyStorePageActivity opens without extras.
                Intent intent = new Intent(getContext(), MyStorePageActivity.class);
                getActivity().startActivity(intent);
            }
            return;
        } else if (v.getId() == R.id.ll_main_buy_report_area) {
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            // routerPath and IndexPath carry the same path, and routerPara asks for the home-page
            // default tab of the last seven days.
            intent.putExtra("routerPath", H5Path.Buy_Trend_Report);
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"近7日\"}");
            intent.putExtra("IndexPath", H5Path.Buy_Trend_Report);
            getActivity().startActivity(intent);
        } else if (v.getId() == R.id.ll_main_cashflow_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/fundsflow/list");
            intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
            intent.putExtra("EndDate", DateUtil.format(new Date()));
            intent.putExtra("BusiType", 42);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_main_online_report_area) {
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            intent.putExtra("routerPath", H5Path.OnlineSale_Ana_Report);
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"近7日\"}");
            intent.putExtra("IndexPath", H5Path.OnlineSale_Ana_Report);
            getActivity().startActivity(intent);
            return;
        } else if (v.getId() == R.id.ll_main_client_receive_report_area) {
            // No return follows this branch; the dispatcher ends anyway because contextview is
            // still null.
            PageUtils.toClientReceiveList();
        } else if (v.getId() == R.id.ll_main_top_cash_in_area) {
            // Checks the permission again at tap time; without it a no-permission toast is shown.
            if (BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId, BusiUtil.PERM_VIEW)) {
                Intent intent = new Intent();
                intent.setClass(getContext(), H5WebActivity.class);
                intent.putExtra("IndexPath", "/basic/fundsflow/list");
                intent.putExtra("StartDate", DateUtil.format(new Date()));
                intent.putExtra("EndDate", DateUtil.format(new Date()));
                intent.putExtra("FlowType", "1");
                intent.putExtra("BusiType", 42);
                getActivity().startActivity(intent);
            } else {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
            }
            return;
        } else if (v.getId() == R.id.ll_main_top_sale_area || v.getId() == R.id.ll_maoli_area) {
            // The sales and gross-profit areas need both the sale-trend permission and the
            // warehouse permission, the same pair loadSaleData uses for showing figures.
            if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)
                    && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                Intent intent = new Intent(getContext(), H5WebActivity.class);
                intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"今日\"}");
                intent.putExtra("routerPath", H5Path.Sale_Trend_Report);
                intent.putExtra("IndexPath", H5Path.Sale_Trend_Report);
                getActivity().startActivity(intent);
            } else {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
            }
            return;
        } else if (v.getId() == R.id.ll_order_profit_title) {
            PageUtils.toSaleTrend(0);
            return;
        } else if (v.getId() == R.id.main_top_menu_1) {
            // Three fixed contact ids, compared in upper case, open a test H5 page instead of a
            // new sale.
            if ("39F134DA-6B4A-43FE-B1FE-AFF080DB8A35".equals(UserLoginInfo.getInstances().getContactId().toUpperCase())
                    || "A1C5C233-2C30-4FBB-AFC8-410F5BDD820C".equals(UserLoginInfo.getInstances().getContactId().toUpperCase())
                    || "0D5DFAA4-1A1B-4FDD-8C9A-74FE3A7668E5".equals(UserLoginInfo.getInstances().getContactId().toUpperCase())) {
                // Only those fixed contacts reach this branch.
                PageUtils.toTestH5();
            } else if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                // An expired cloud service blocks new orders: the dialog offers renewal or
                // dismissal.
                String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                    PageUtils.toBuyCloudServer();
                }, (dialog, which) -> {
                });
            } else {
                // A locked account gets a toast; otherwise MB140 is logged and the sale form
                // opens.
                if (!LoginActivity.IsCanEditData) {
                    //云单据判断是否支持编辑
                    AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB140");
                    PageUtils.toSaleAdd();
                }
            }
            return;
        } else if (v.getId() == R.id.main_top_menu_2) {
            // Same cloud-expiry gate as the first top menu, before the buy form.
            if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                    PageUtils.toBuyCloudServer();
                }, (dialog, which) -> {
                });
                return;
            }
            // The edit flag is checked after the expiry gate, so an expired account sees the
            // renewal dialog first.
            if (!LoginActivity.IsCanEditData) {
                //云单据判断是否支持编辑
                AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
            } else {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB141");
                PageUtils.toBuyAdd();
            }
            return;
        } else if (v.getId() == R.id.main_top_menu_3) {
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB142");
            PageUtils.toProductList();
            return;
        } else if (v.getId() == R.id.main_top_menu_4) {
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB143");
            PageUtils.toStockCount();
            return;
        } else if (v.getId() == R.id.ll_order_sale_title) {
            PageUtils.toSaleTrend(1);
            return;
        } else if (v.getId() == R.id.ll_order_online_sale_title) {
            PageUtils.toSaleTrend(2);
            return;
        } else if (v.getId() == R.id.guide_menu_main_1) {
            // Guide slots depend on the edition: many-store accounts get shop management,
            // quick-sale accounts the car-sales set, others the default set. The titles set in
            // setupGuideMenu match these routes.
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB114001");
                if (!BusiUtil.getPermByMenuId(MenuId.accountMenuId, BusiUtil.PERM_VIEW)
                        && !BusiUtil.getPermByMenuId(MenuId.initMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    PageUtils.toShopManage();
                }
            } else {
                // Default edition, slot 1: product list, logged as MB122 with quick sale on and
                // MB114 otherwise.
                if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB122");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB114");
                    }

                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/product/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_2) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB122");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB114");
                    }

                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/product/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                // Quick-sale slot 2 adds a client and needs client add/edit permission, a live
                // cloud service and edit rights, checked in that order.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_ADD_EDIT)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        // Same renewal dialog as the top menus; returning here skips the edit-flag
                        // check.
                        if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                            String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                            BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                                PageUtils.toBuyCloudServer();
                            }, (dialog, which) -> {
                            });
                            return;
                        }
                        if (!LoginActivity.IsCanEditData) {
                            //云单据判断是否支持编辑
                            AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                        } else {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB123");
                            Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                            intent.putExtra("IndexPath", "/basic/client/add");
                            BaseActivity.baseAct.startActivity(intent);
                        }
                    }
                } else {
                    // Default slot 2 opens the buy list and needs buy view permission.
                    if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB115");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/bill/buy/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_3) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB115");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/buy/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                // Quick-sale slot 3 (add car warehouse) is admin-only and runs the same cloud and
                // edit gates.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                        // A non-admin sees the no-permission toast.
                        if (!UserLoginInfo.getInstances().getIsAdmin()) {
                            AndroidUtil.showToast("对不起，您没有该操作权限！");
                        } else {
                            if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                                String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                                BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                                    PageUtils.toBuyCloudServer();
                                }, (dialog, which) -> {
                                });
                                return;
                            }
                            if (!LoginActivity.IsCanEditData) {
                                //云单据判断是否支持编辑
                                AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                            } else {
                                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB124");
                                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                                intent.putExtra("IndexPath", H5Path.Car_Warehouse_Add);
                                BaseActivity.baseAct.startActivity(intent);
                            }
                        }
                } else {
                    // Default slot 3 opens the sale list.
                    if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB116");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/bill/sale/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_4) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB116");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/sale/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                // Slot 4 is the buy list in quick sale and the stock query otherwise.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB125");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/bill/buy/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                } else {
                    if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB117");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/bill/querystock/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_5) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB117");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/querystock/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                // Quick-sale slot 5 starts a transfer and needs transfer add permission plus the
                // cloud and edit gates.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.transferMenuId, BusiUtil.PERM_ADD)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                            String strTips = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate() + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                            BaseActivity.baseAct.confirm("友情提醒", strTips, "去续费", "知道了", (dialog, which) -> {
                                PageUtils.toBuyCloudServer();
                            }, (dialog, which) -> {
                            });
                            return;
                        }
                        if (!LoginActivity.IsCanEditData) {
                            //云单据判断是否支持编辑
                            AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                        } else {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB126");
                            Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                            intent.putExtra("IndexPath", H5Path.Transfer_Add);
                            BaseActivity.baseAct.startActivity(intent);
                        }
                    }
                } else {
                    // Default slot 5 opens the client receivables list.
                    if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB118");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", "/basic/clientreceive/list");
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_6) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB118");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/clientreceive/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                // Slot 6 is client visits in quick sale and the business report otherwise.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.clientVisitMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB127");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", H5Path.Client_Visit_List);
                        BaseActivity.baseAct.startActivity(intent);
                    }
                } else {
                    if (!BusiUtil.getPermByMenuId(MenuId.busiReportMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB119");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
                        BaseActivity.baseAct.startActivity(intent);
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_7) {
            if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!BusiUtil.getPermByMenuId(MenuId.busiReportMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB119");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                // Slot 7 is the daily money-clearing page in quick sale; otherwise it is
                // admin-only shop management.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.moneyClearMenuId, BusiUtil.PERM_VIEW)) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB128");
                        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                        intent.putExtra("IndexPath", H5Path.Money_Clear);
                        BaseActivity.baseAct.startActivity(intent);
                    }
                } else {
                    // Only admins reach shop management from this slot.
                    if (!UserLoginInfo.getInstances().getIsAdmin()) {
                        AndroidUtil.showToast("对不起，您没有该操作权限！");
                    } else {
                        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB120");
                        PageUtils.toShopManage();
                    }
                }
            }
            return;
        } else if (v.getId() == R.id.guide_menu_main_8) {
            // Slot 8 is admin-only in both cases: the user list for quick sale outside many-store,
            // the config screen otherwise.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale() && !UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB129");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/user/list");
                    startActivity(intent);
                }
            } else {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    new CommonBusiness(BaseActivity.baseAct).savePageLog("MB121");
                    startActivity(new Intent(BaseActivity.baseContext, ConfigMainActivity.class));
                }
            }
            return;
        } else if (v.getId() == R.id.ll_main_feed_back_area) {
            // With no feedback loaded, the tap opens the first list the user may view, in this
            // fixed order; with feedback it opens the feedback list.
            if (bannerData == null || bannerData.length() == 0) {
                // Product view permission wins first, leading to the product share page.
                if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toShareProduct();
                } else if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toSaleList(false);
                } else if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toSaleOrderList();
                } else if (BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toSaleReturnList();
                } else if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toClientReceiveList();
                } else if (BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toBuyOrderList();
                } else if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toBuyList();
                } else if (BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toSupplierPayList();
                } else if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toOutList(false);
                } else if (BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_VIEW)) {
                    PageUtils.toReceiveList();
                }
            } else {
                // With banner items present, the feedback list opens.
                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Service_ShareFeedBack_List);
                startActivity(intent);
            }
            return;
        } else if (v.getId() == R.id.ai_fenxi_buy || v.getId() == R.id.ai_fenxi_stock || v.getId() == R.id.ai_fenxi_employee) {
            // AI analysis buttons share the demo-login block with the AI caption.
            if (BaseActivity.login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }

            // Each button logs its own page code before the availability checks.
            if (v.getId() == R.id.ai_fenxi_buy) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1858");
            } else if (v.getId() == R.id.ai_fenxi_stock) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1859");
            } else if (v.getId() == R.id.ai_fenxi_employee) {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB1860");
            }

            // With AI chat open, the expiry flag decides between an out-of-uses notice and opening
            // the page.
            if (UserLoginInfo.getInstances().getIsOpenAIChat()) {
                // Expired: product type 3 gets a contact-support dialog; other types get the AI
                // introduction.
                if (UserLoginInfo.getInstances().getIsOpenAIChatExpire()) {
                    // Product type 3 is sent to support rather than to the introduction page.
                    if (3 == (BusiUtil.getProductType())) {
                        BaseActivity.baseAct.confirm("友情提醒", "使用次数已用完，请联系客服", "联系客服", "取消", (dialog, which) -> {
                            PageUtils.toOnlineAsk();
                        }, (dialog, which) -> {
                        });
                    } else {
                        PageUtils.toChatGPTIntroduce();
                    }
                } else {
                    // openChatGptPage throws only JSONException, which is rethrown unchecked here.
                    try {
                        openChatGptPage(v.getId());
                    } catch (JSONException e) {
                        // Wrapped in RuntimeException because onClick cannot declare checked
                        // exceptions.
                        throw new RuntimeException(e);
                    }
                }
                return;
            }

            // Without AI chat open, the remaining uses are read from the AIBillCount config
            // record.
            JSONObject paramsJ = new JSONObject();
            try {
                paramsJ.put("ConfigCode", "AIBillCount");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Remaining AI uses decide whether the page opens
            AsyncRequestUtil.getInstance().request((resp) -> {
                // Nothing happens when Data or ConfigValue is missing or empty.
                if (resp.has("Data") && StringUtil.isStringNotEmpty(resp.getString("Data"))) {
                    JSONObject aiDataJ = resp.getJSONObject("Data");
                    // ConfigValue is parsed as an integer: "3" opens the page, "0" shows the
                    // out-of-uses path.
                    if (aiDataJ.has("ConfigValue") && StringUtil.isStringNotEmpty(aiDataJ.getString("ConfigValue"))) {
                        // Only a positive remaining count opens the page.
                        if (StringUtil.strToInteger(aiDataJ.getString("ConfigValue")) > 0) {
                            openChatGptPage(v.getId());
                        } else {
                            // Out of uses: the same product-type split as the expired case.
                            if (3 == (BusiUtil.getProductType())) {
                                BaseActivity.baseAct.confirm("友情提醒", "使用次数已用完，请联系客服", "联系客服", "取消", (dialog, which) -> {
                                    PageUtils.toOnlineAsk();
                                }, (dialog, which) -> {
                                });
                            } else {
                                PageUtils.toChatGPTIntroduce();
                            }
                        }
                    }
                }
            }, (resp) -> {

            }, paramsJ, "User/SystemConfig/QueryRecordByonfigCode");
            return;
        }

        // Reached only by the tip branches: it adds the inflated tip as a full-screen panel window
        // anchored at the bottom.
        if (contextview != null) {
            // Click handlers run on the UI thread, so runOnUiThread runs this block at once.
            getActivity().runOnUiThread(() -> {
                WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                WindowManager.LayoutParams mWindowParams;
                // A full-size application panel that does not take focus, using an RGBA_8888
                // surface.
                mWindowParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.RGBA_8888);

                // Bottom gravity plus the bottom pop animation style makes the tip slide up.
                mWindowParams.gravity = Gravity.BOTTOM;
                mWindowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                mWindowParams.windowAnimations = R.style.popwin_bottom_anim_style;

                // Close icon and outside area share the same teardown: hide the pad, clear
                // pad_isShow, remove the window view, and null both the view and the pad.
                contextview.findViewById(R.id.iv_close_tip).setOnClickListener(v1 -> {
                    if (contentPad != null) {
                        contentPad.hidden();
                    }
                    pad_isShow = false;
                    // The null checks keep a second tap from removing the view twice after
                    // contextview has been cleared.
                    if (mWindowManager != null && contextview != null) mWindowManager.removeView(contextview);
                    contextview = null;
                    // Nulling the pad makes the next tip tap build a new ContentPad.
                    contentPad = null;
                });

                // The outside area closes the tip the same way as the close icon.
                contextview.findViewById(R.id.ll_out).setOnClickListener(v1 -> {
                    if (contentPad != null) {
                        contentPad.hidden();
                    }
                    pad_isShow = false;
                    if (mWindowManager != null && contextview != null) mWindowManager.removeView(contextview);
                    contextview = null;
                    contentPad = null;
                });

                // The content panel's background gets alpha 160 of 255, so the page behind stays
                // partly visible.
                View popupWindowView = contextview.findViewById(R.id.contentpdpanel);
                // getBackground() must be non-null, so each tip layout needs a background on
                // contentpdpanel.
                popupWindowView.getBackground().setAlpha(160);
                // Added last, after both close listeners are in place.
                mWindowManager.addView(contextview, mWindowParams);
            });
            // Outside touch is enabled on the pad after the window code has been run.
            contentPad.setOutsideTouchEnable(true);
        }
    }

	// 在碎片创建调用的方法，完成碎片的初始化设置
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// 不与容器关联
		rootView = inflater.inflate(R.layout.main_fragment, container, false);

		// 获取配置文件中 是否需要隐藏
		amountsHidden = BusiUtil.getSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), false);

		// 初始化web
		selfWebView = new SelfWebview(BaseActivity.baseContext);

		// 初始化基本设置
		initMainContent();
		// By this point amountsHidden has been read and initMainContent has bound the views, so
		// onResume's loadSaleData can use them.
		return rootView;
	}

	/**
	 * Stops the ad thread and removes everything pending on the three handlers, so no runnable
	 * touches rootView after destruction.
	 */
	@Override
	public void onDestroy() {
		// The thread is interrupted and the reference dropped, so a later loadAdList would start a
		// new one.
		if (adAutoScrollThread != null) {
			adAutoScrollThread.interrupt();
			adAutoScrollThread = null;
		}
		// Passing null removes every pending message and callback of adHandler.
		adHandler.removeCallbacksAndMessages(null);
		// The pulse and the banner rotation repost themselves, so their callbacks must be removed.
		handler.removeCallbacks(scaleRunnable);
		handler2.removeCallbacks(bannerRunnable);
		super.onDestroy();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * Every resume re-runs the data loaders, so returning from a detail page shows fresh figures.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The bottom bar comes from the host activity in initMainContent; initMainContent runs in
		// onCreateView, so bottomBar is set before any resume.
		bottomBar.setManageAccountBottomButton();
		checkUpgradeToErp();
		// Sales header first, then the report cards, which each make their own request.
		loadSaleData();
		// Re-reads the selection string, so cards chosen in the report manager appear on return.
		refreshReportVisibility();
		refreshMyStoreArea();
		// The feedback list loads if any one of eight view permissions is present.
		if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)
				|| BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
				|| BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
			loadFeedbackList();
		}
		// The mobile-pay tip is requested again only when BF pay is open.
		loadMobilePayTip();
		// Re-evaluates today's AI flags, which may restart the pulse.
		setupAiArea();
	}

	/**
	 * Reports pad_isShow, which the tip branches set and the close listeners clear.
	 */
	public boolean popupWindowIsShow() {
		return pad_isShow;
	}

	/**
	 * 重画底部菜单
	 */
	public void redrawMenu() {
		// Re-reads the local quick-menu table and refills the slots on the existing quick-menu
		// page.
		showQuickMenu(queryQuickMenu());
	}

	// 主页线程调用方法
	@Override
	public void sendRequestToServer() {
		// Refresh path called through the base class; unlike onResume it also loads the ad list
		// and does not call setupAiArea.
		super.sendRequestToServer();
		// 检查升级
		checkUpgradeToErp();
		// 查询业绩
		loadSaleData();
		// 单据可见性
		refreshReportVisibility();
		// 加载广告滚动列表
		loadAdList();

		// 加载意见反馈列表
		if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)
				|| BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
				|| BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
			loadFeedbackList();
		}

		// 刷新我的网店区域
		refreshMyStoreArea();

		// 刷新移动支付提示区域
		loadMobilePayTip();

	}

	/**
	 * 加载广告滚动列表
	 */
	private void loadAdList() {
		// Both keys use the lower-case user id, so each account on the device keeps its own close
		// time and ad set.
		String sp_lastCloseTimeKey = "LastCloseTimeKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();
		// Stores the ActivityId list that was showing when the user last closed the ads.
		String sp_lastAdIdKey = "LastAdIdKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();

		final LayoutInflater inflater = LayoutInflater.from(getContext());

		// The pager view is looked up on every load; adList is rebuilt below.
		adPager = (ADViewPagerForScrollView) rootView.findViewById(R.id.ad_viewpager);

		// 广告列表
		adList = new ArrayList<View>();

		// Builds the ad carousel from QueryActivityHomeList, or only an invitation page when the
		// list is empty.
		AsyncRequestUtil.getInstance().request(dataBean -> {
			// A non-empty list goes through the 48-hour close rule; an empty one goes to the
			// invitation-only branch.
			if (dataBean.getJSONArray("Data").length() > 0) {
				boolean isShow = true;
				// 关闭后48小时内且活动未变化则不显示
				String sp_new_ActivityId = "";
				// The ad set signature joins every ActivityId with ";", for example "12;15;", and
				// is compared as a whole.
				for (int i = 0; i < dataBean.getJSONArray("Data").length(); i++) {
					sp_new_ActivityId += dataBean.getJSONArray("Data").getJSONObject(i).getString("ActivityId") + ";";
				}
				// -1 means the ads were never closed.
				Long tmp_sp_last = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, sp_lastCloseTimeKey, -1L);
				// Never closed: the carousel shows.
				if (-1 == tmp_sp_last) {
					isShow = true;
				}
				else {
					Long tmp_sp_new = System.currentTimeMillis();
					// Whole hours since the last close, truncated by integer division.
					Long diff_hour = (tmp_sp_new - tmp_sp_last) / 1000 / 60 / 60;
					// Example: closed 30 hours ago with the same signature, the ads stay hidden;
					// 50 hours ago, or with a changed set, they show again.
					if (diff_hour < 48) {
						// 判断活动
						if (BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, sp_lastAdIdKey).equals(sp_new_ActivityId)) {
							// Same ads within 48 hours of closing: nothing is built.
							isShow = false;
						}
						else {
							isShow = true;
						}
					}
					else {
						isShow = true;
					}
				}

				// Everything below builds and shows the carousel; when isShow is false the area
				// keeps its current visibility.
				if (isShow) {
					final String tmp_sp_new_ActivityId = sp_new_ActivityId;
					// Closing hides the area and saves the close time and the current signature
					// for the next check.
					rootView.findViewById(R.id.tv_close_ad).setOnClickListener(view -> {

						rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
						// 关闭时候保存关闭的时间戳
						BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, sp_lastCloseTimeKey, System.currentTimeMillis());
						// 保存本次关闭的广告活动
						BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, sp_lastAdIdKey, tmp_sp_new_ActivityId);
					});
					// The area shows before the pages are built; images then arrive
					// asynchronously.
					rootView.findViewById(R.id.rl_ad_area).setVisibility(View.VISIBLE);

					// 控制4个切换按钮的显示与隐藏
					if (UserLoginInfo.getInstances().getIsPay()) {
						// Paid accounts get one more dot than ads, since an invitation page is
						// appended; 3 or more ads show all four dots.
						if (dataBean.getJSONArray("Data").length() == 1) {
							rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.GONE);
							rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);
						}
						else if (dataBean.getJSONArray("Data").length() == 2) {
							rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);
						}
						else {
							rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.VISIBLE);
						}
					}
					else {
						// Unpaid accounts get one dot per ad, at most three.
						if (dataBean.getJSONArray("Data").length() == 1) {
							rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.GONE);
							rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.GONE);
							rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);

						}
						else if (dataBean.getJSONArray("Data").length() == 2) {
							rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.GONE);
							rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);

						}
						else {
							rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.VISIBLE);
							rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);

						}
					}

					// One page per ad, inflated without a parent and added to adList in server
					// order.
					for (int i = 0; i < dataBean.getJSONArray("Data").length(); i++) {
						View report_year_item = inflater.inflate(R.layout.main_ad_inner, null);
						String ActivityHomeUrl = dataBean.getJSONArray("Data").getJSONObject(i).getString("ActivityHomeUrl");
						String ActivityHomeImage = dataBean.getJSONArray("Data").getJSONObject(i).getString("ActivityHomeImage");
						// ActivityForm defaults to 1 when absent; only 3 changes the click
						// behaviour.
						int f;
						if (dataBean.getJSONArray("Data").getJSONObject(i).has("ActivityForm")) {
							f = dataBean.getJSONArray("Data").getJSONObject(i).getInt("ActivityForm");
						}
						else {
							f = 1;
						}
						ImageView iv_ad = (ImageView) report_year_item.findViewById(R.id.iv_ad_image);

						// The image is downloaded as a file and decoded off the view; a null file
						// leaves the page blank.
						ImageUtil.downloadImage(ActivityHomeImage,file -> {
							if (file != null) {
								// BitmapFactory.decodeFile reads the cached file's path.
								final Bitmap bm = BitmapFactory.decodeFile(file.toString());
								// Posting to the ImageView moves the bitmap assignment onto the UI
								// thread.
								iv_ad.post(() -> iv_ad.setImageBitmap(bm));
							}
						},false);

						// Copied to an effectively final local so the click lambda can capture it.
						int tmpf = f;
						report_year_item.setOnClickListener(view -> {
							// Form 3 opens the mini program at ActivityHomeUrl.
							if (3 == tmpf) {// 如果表单是微信小程序类型则打开微信小程序
								PageUtils.openMiniProgram(ActivityHomeUrl);

							}
							else {
								Intent intent = new Intent();
								// vue:// 开头的直接跳转到h5界面
								if (ActivityHomeUrl.startsWith("vue://")) {
									PageUtils.toH5Page(ActivityHomeUrl.substring(ActivityHomeUrl.indexOf("vue://") + 5));
								}
								else if (ActivityHomeUrl.indexOf("专属客服") > -1) {
									// Address substrings then pick the handler: support keywords
									// open online help, listed hosts open in the browser, and
									// everything else opens in ProductPayActivity.
									PageUtils.toOnlineAsk();
								}
								else if (ActivityHomeUrl.indexOf("sc.shop.example") > -1) {
									PageUtils.toOpenBrowser(ActivityHomeUrl);
								}
								else if (ActivityHomeUrl.indexOf("work.weixin.qq.com") > -1 && ActivityHomeUrl.indexOf("kfid") > -1) {
									PageUtils.toOnlineAsk(ActivityHomeUrl);
								}
								else if (ActivityHomeUrl.indexOf("wpa1.qq.com") > -1 && ActivityHomeUrl.indexOf("qidian=true") > -1) {
									PageUtils.toOpenBrowser(ActivityHomeUrl);
								}
								else if (ActivityHomeUrl.indexOf("anxins.cn") > -1 || ActivityHomeUrl.indexOf("aixin7.cn") > -1 || ActivityHomeUrl.indexOf("openinbrowser=1") > -1) {
									PageUtils.toOpenBrowser(ActivityHomeUrl);
								}
								else {
									// Default: an in-app web page that closes on back, as
									// ClickBackClosePage asks.
									intent.setClass(getContext(), ProductPayActivity.class);
									intent.putExtra("Url", ActivityHomeUrl);
									intent.putExtra("ClickBackClosePage", true);
									getActivity().startActivity(intent);
								}
							}
						});
						// Pages are added in order, so dot i matches page i.
						adList.add(report_year_item);

					}
					// 如果是付费用户则添加进入邀请界面
					if (UserLoginInfo.getInstances().getIsPay()) {
						// Paid accounts get the invitation page after the ads.
						View report_year_item = inflater.inflate(R.layout.main_invitation_friend_area, null);
						report_year_item.setOnClickListener(view -> {
							CommonBusiness business = new CommonBusiness(BaseActivity.baseAct);
							business.savePageLog("MB1000401");

							Intent intent = new Intent();
							String tmp_s = getResources().getString(R.string.invitation_friend_url);
							// LogUtil.isReal() swaps in a fixed address; otherwise the resource
							// string is used.
							tmp_s = LogUtil.isReal() ? "https://shop.example/activity-h5/" : tmp_s;
							intent.putExtra("MainUrl", tmp_s);
							intent.setClass(getContext(), VueCommonActivity.class);
							getActivity().startActivity(intent);
						});
						adList.add(report_year_item);
					}

					// 创建广告切换的标点
					LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_ad_dots);
					// One dot per page; ll_ad_dots must hold at least adList.size() ImageView
					// children.
					adDotViews = new ImageView[adList.size()];
					for (int i = 0; i < adList.size(); i++) {
						// Dots are reset to plain before dot 0 gets focus.
						adDotViews[i] = (ImageView) ll.getChildAt(i);
						adDotViews[i].setImageResource(R.drawable.report_page_indicator);
					}
					// The carousel restarts on page 0, matching adHandler's index.
					adIndex = 0;
					adDotViews[0].setImageResource(R.drawable.report_page_indicator_focused);
					adPager.setAdapter(new InOutAmtViewPagerAdapter(adList, getActivity()));
					// size()-1 keeps every page alive, so pages are not re-created while the
					// carousel turns.
					adPager.setOffscreenPageLimit(adList.size() - 1);
					// Manual swipes are handled by MainPagerListener, which receives this
					// fragment.
					adPager.setOnPageChangeListener(new MainPagerListener(this));

					// 广告自动切换
					if (adList.size() > 1) {
						// Only one auto-scroll thread is started; it is cleared again in
						// onDestroy.
						if (adAutoScrollThread == null) {
							adAutoScrollThread = new MainFragmentHeartbeatThread(this);
							adAutoScrollThread.start();
						}
					}
				}

			}
			else {

				// 邀请界面是否已经被关闭过
				Long tmp_sp_last = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, sp_lastCloseTimeKey, -1L);

				// With no ads, the invitation page shows only if the ads were never closed.
				boolean isShow = true;
				// The -1 default means no close was ever stored.
				if (-1 == tmp_sp_last) {
					isShow = true;
				}
				else {
					isShow = false;
				}
				// Closing saves only the time here, since there is no ad set to remember.
				rootView.findViewById(R.id.tv_close_ad).setOnClickListener(view -> {

					rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
					// 关闭时候保存关闭的时间戳
					BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, sp_lastCloseTimeKey, System.currentTimeMillis());
				});
				/**
				 * 如果是续费了的
				 */
				if (isShow && UserLoginInfo.getInstances().getIsPay()) {
					// A single invitation page needs no dots, so all four are hidden.
					rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.GONE);
					rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.GONE);
					rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.GONE);
					rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);
					// Shown only when never closed and the account is paid.
					rootView.findViewById(R.id.rl_ad_area).setVisibility(View.VISIBLE);
					View report_year_item = inflater.inflate(R.layout.main_invitation_friend_area, null);
					report_year_item.setOnClickListener(view -> {
						CommonBusiness business = new CommonBusiness(BaseActivity.baseAct);
						business.savePageLog("MB1000401");

						Intent intent = new Intent();
						String tmp_s = getResources().getString(R.string.invitation_friend_url);
						tmp_s = LogUtil.isReal() ? "https://shop.example/activity-h5/" : tmp_s;
						intent.putExtra("MainUrl", tmp_s);
						intent.setClass(getContext(), VueCommonActivity.class);
						getActivity().startActivity(intent);
					});
					// adList is the fresh empty list created above, so the invitation is its only
					// page.
					adList.add(report_year_item);

					// No dot array or auto-scroll is set up, since there is one page.
					adPager.setAdapter(new InOutAmtViewPagerAdapter(adList, getActivity()));
				}
				else {
					// Unpaid accounts, or a closed banner, leave the area hidden.
					rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
				}

			}
		}, dataBean -> {

		}, new JSONObject(), "User/Dataindex/QueryActivityHomeList");
	}

	/**
	 * 显示移动支付提示
	 */
	private void loadMobilePayTip() {

		// The JSONException caught here can only come from building the ContactId parameter.
		try {
			// The request is made only when BF pay is open.
			if (UserLoginInfo.getInstances().getIsOpenBFPay()) {
				// Asks for the number of days since the last mobile payment, keyed by ContactId.
				AsyncRequestUtil.getInstance().request(dataBean -> {
					// A missing or empty Data means no tip.
					if (dataBean.has("Data") && StringUtil.isStringNotEmpty(dataBean.getString("Data"))) {
						JSONObject obj = dataBean.getJSONObject("Data");

						// 未使用的天数
						int payDays = 0;

						// PayDays stays 0 when absent or empty, which matches no tip branch.
						if (obj.has("PayDays") && StringUtil.isStringNotEmpty(obj.getString("PayDays"))) {
							payDays = obj.getInt("PayDays");
						}

						// 显示提示(30天/60天:冻结提示, 83天到89天:冻结提示)
						if (30 == payDays || 60 == payDays) {
							((TextView) rootView.findViewById(R.id.tv_mobilepay_tip1)).setText("您已有" + payDays + "天未使用移动支付。");
							((TextView) rootView.findViewById(R.id.tv_mobilepay_tip2)).setText("超过90天未使用账户将被冻结。");
							// Day 30 or 60 shows the days-unused notice with the freeze warning.
							rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.VISIBLE);
						} else if (payDays >= 83 && payDays <= 89) {
							((TextView) rootView.findViewById(R.id.tv_mobilepay_tip1)).setText("您的移动支付账户将于" + (90 - payDays) + "天后冻结。");
							((TextView) rootView.findViewById(R.id.tv_mobilepay_tip2)).setText("请尽快完成一笔交易。");
							// Days 83 to 89 show the remaining days as 90 minus payDays: at 85 it
							// says 5 days.
							rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.VISIBLE);
						}

						// 关闭按钮事件
						rootView.findViewById(R.id.ib_mobilepay_tip_close).setOnClickListener(view -> {
							// Closing only hides the tip until the next load.
							rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.GONE);
						});

					}
				}, dataBean -> {

				}, new JSONObject().put("ContactId", UserLoginInfo.getInstances().getContactId()), "Pay/PayOrderTrade/QueryLastPayDays");
			}

		} catch (JSONException e) {

		}
	}

	/**
	 * 我的网店区域
	 */
	private void refreshMyStoreArea() {

		// The store area shows for product types other than 3 when
		// BaseActivity.mainPageIsShowOrder is set.
		if (3 != BusiUtil.getProductType() && BaseActivity.mainPageIsShowOrder) {

			// The tap goes to onClick, which picks the H5 shop index or the native store page.
			rootView.findViewById(R.id.ll_main_my_store_area).setVisibility(View.VISIBLE);

			// 去开通网店
			rootView.findViewById(R.id.ll_main_my_store_area).setOnClickListener(this);
			// Final so the request callback can write the summary into it.
			final TextView TVMyStoreContent = (TextView) rootView.findViewById(R.id.tv_my_store_content);
			// Without a public shop, a promotional line is shown and no request is made.
			if (!UserLoginInfo.getInstances().getIsOpenPublicShop()) {
				TVMyStoreContent.setText("打造你的品牌网店，玩转私域流量");
			}
			else {
				// An open, unexpired shop requests counts; an expired one shows the renewal line.
				if (UserLoginInfo.getInstances().getIsOpenPublicShop() && !UserLoginInfo.getInstances().getPublicShopIsExpire()) {

					// Fetches counts and the visitor avatar for the open shop.
					AsyncRequestUtil.getInstance().request(dataBean -> {
						JSONObject data = dataBean.getJSONObject("Data");
						// getInt throws if a count is missing, which skips the update.
						final int NoAuditClientCount = data.getInt("NoAuditClientCount");// 待审核客户数量
						final int NoHandleOrderCount = data.getInt("NoHandleOrderCount");// 待处理订单数量
						final int TotalDayVisitUserCount = data.getInt("TotalDayVisitUserCount");
						// UserHeaderImage is optional and defaults to empty.
						String UserHeaderImage = data.has("UserHeaderImage")?data.getString("UserHeaderImage"):"";
						// 待审核客户 A 待处理订单 B
						String str = "待审核客户：A丨待处理订单：B";
						// "A" and "B" in the template are replaced by counts or by "-" without
						// permission: 3 clients and 5 orders fill in 3 and 5.
						if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT)) {
							str = str.replace("A", NoAuditClientCount + "");
						} else {
							str = str.replace("A", "-");
						}
						// The order count needs order-sale view permission.
						if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
							str = str.replace("B", NoHandleOrderCount + "");
						} else {
							str = str.replace("B", "-");
						}
						TVMyStoreContent.setText(str);
						ImageView clientLogoImage = (ImageView) rootView.findViewById(R.id.iv_client_logo);
						// A visitor avatar wins; otherwise a default logo shows when anyone
						// visited today; otherwise the image stays as it was.
						if (StringUtil.isStringNotEmpty(UserHeaderImage)) {
							AsyncImageLoader.loadImageByPicassoForLogo(getContext(), clientLogoImage, UserHeaderImage, AndroidUtil.getDefaultIcon());
						}else if(TotalDayVisitUserCount>0){
							// The default logo is used when there were visitors but no avatar.
							clientLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.default_wechat_logo));
						}
						rootView.findViewById(R.id.iv_client_logo).setVisibility(View.VISIBLE);
					}, dataBean -> {

					}, new JSONObject(), "User/OrderPlusShopIndex/GetOnlineShopData");

				}
				else {
					// Expired shop: only the renewal text, with no counts.
					TVMyStoreContent.setText("网店已到期，请尽快续费");
				}
			}

			// 长按我的网店 提示可隐藏该模块
			rootView.findViewById(R.id.ll_main_my_store_area).setOnLongClickListener(view -> {
				// A long press explains where the module can be hidden.
				BaseActivity.baseAct.alert("你可以在左上角头像-设置-系统设置中将我的网店模块隐藏。", "知道了", (dialogInterface, i) -> {
				});
				// Returning false leaves the long press unconsumed.
				return false;
			});
		}
		else {
			// Product type 3, or the flag off, hides the whole area.
			rootView.findViewById(R.id.ll_main_my_store_area).setVisibility(View.GONE);
		}
	}

	/**
	 * 获取快捷代办
	 */
	private void initQuickMenuPager() {
		// Builds the guide and quick-menu pager; it must run after rootView exists and before any
		// redrawMenu, which writes into assetsReportView.
		Context context = getContext();
		// The same per-user key that the guide close confirmation in onClick sets.
		String key = APPConstants.CLOSED_USER_GUIDE_NEW + UserLoginInfo.getInstances().getUserId().toLowerCase();
		boolean closedGuide = BusiUtil.getSharedPreferencesValue(context,key,false);
		// With the guide closed there is one page, so both dots are hidden.
		if(closedGuide){
			rootView.findViewById(R.id.iv_main_menu_dot_1).setVisibility(View.GONE);
			rootView.findViewById(R.id.iv_main_menu_dot_2).setVisibility(View.GONE);
		}else{
			rootView.findViewById(R.id.iv_main_menu_dot_1).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_main_menu_dot_2).setVisibility(View.VISIBLE);
		}


		// Rebuilt on every call, including after the guide is closed.
		reportPager = rootView.findViewById(R.id.menu_viewpager);
		final LayoutInflater inflater = LayoutInflater.from(getContext());
		// A fresh page list each time.
		reportViews = new ArrayList<View>();
		//新增的菜单样式
		cashFlowReportView = inflater.inflate(R.layout.main_guide_menu_area, null);
		// Both pages are inflated before setupGuideMenu and showQuickMenu write into them.
		assetsReportView = inflater.inflate(R.layout.main_quick_menu_area, null);

		// Binds and relabels the guide slots.
		setupGuideMenu();

		// Reads the local table and fills the quick slots; this sets pageIndicatorIndex, which the
		// check below uses.
		showQuickMenu(queryQuickMenu());

		// Guide closed: only the quick page. Otherwise the guide page comes first.
		if(closedGuide){
			reportViews.add(assetsReportView);
		}else {
			reportViews.add(cashFlowReportView);
			reportViews.add(assetsReportView);
			// With the guide showing, non-admins with fewer than five items get the second line
			// INVISIBLE rather than the GONE set by showQuickMenu, so it keeps its space.
			if (UserLoginInfo.getInstances().getIsAdmin() || pageIndicatorIndex >= 5) {
			} else {
				// INVISIBLE keeps the row's height, unlike GONE.
				assetsReportView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.INVISIBLE);
			}
		}
		LinearLayout linearLayout = (LinearLayout) rootView.findViewById(R.id.ll_menu_dots);
		// One dot per page, taken from ll_menu_dots children.
		topIndicators = new ImageView[reportViews.size()];
		for (int i = 0; i < reportViews.size(); i++) {
			// Dots are reset to plain before page 0 gets focus.
			topIndicators[i] = (ImageView) linearLayout.getChildAt(i);
			topIndicators[i].setImageResource(R.drawable.report_page_indicator);
		}
		// The pager starts at page 0, matching the focused dot.
		scrollStep = 0;
		// Page 0 is the guide page, or the quick page when the guide is closed.
		topIndicators[0].setImageResource(R.drawable.report_page_indicator_focused);
		reportPager.setAdapter(new InOutAmtViewPagerAdapter(reportViews, getActivity()));
		// Both pages stay alive with a limit of 2.
		reportPager.setOffscreenPageLimit(2);

		// Despite its name this tracks the largest measured page height, which becomes the pager
		// height.
		int minHeight = 0; // 找出所有图表页中最大的高度，作为统一的高度
		for (int i = 0; i < reportViews.size(); i++) {
			int height = reportViews.get(i).getMeasuredHeight();
			if (height > minHeight) {
				minHeight = height;
			}
		}
		// The pager must sit in a RelativeLayout for this cast.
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
				// Ignores out-of-range positions and repeats, then moves focus from scrollStep to
				// the new page.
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
		// Binds the header views and the eye toggle; loadSaleData relies on these fields, so this
		// runs inside initMainContent before any resume.
		rootView.findViewById(R.id.iv_statistics_title_bg).setVisibility(View.GONE);

		// Each field is bound to its id here; the field names do not always follow the ids.
		tipImage = rootView.findViewById(R.id.iv_sale_sorh);
		headerText = rootView.findViewById(R.id.tv_maoli_first);
		maskedGrossProfitText = rootView.findViewById(R.id.tv_maoli_hidden);
		countText = rootView.findViewById(R.id.tv_maoli_rate_first);
		reportTitleK = rootView.findViewById(R.id.tv_sale_rate_first);
		reportTitleM = rootView.findViewById(R.id.tv_cash_rate_first);
		grossProfitRateLabel = rootView.findViewById(R.id.tv_maoli_rate_hidden);
		reportTitleL = rootView.findViewById(R.id.tv_sale_rate_hidden);
		reportTitleN = rootView.findViewById(R.id.tv_cash_rate_hidden);
		modPasswordLabel = rootView.findViewById(R.id.tv_xiaoshou_first);
		maskedSaleAmtText = rootView.findViewById(R.id.tv_xiaoshou_hidden);
		reportTitleG = rootView.findViewById(R.id.tv_cash_first);
		maskedTodayInAmtText = rootView.findViewById(R.id.tv_cash_hidden);
		subtitleText = rootView.findViewById(R.id.tv_sale_count);
		maskedSaleCountText = rootView.findViewById(R.id.tv_sale_hidden);

		// The eye toggle flips amountsHidden and saves it under "SaleNeedHidden" plus the raw user
		// id, the key onCreateView reads.
		rootView.findViewById(R.id.iv_sale_sorh).setOnClickListener(v -> {
			// Hiding: the real values and rate views are hidden and the masked views shown.
			if (!amountsHidden) {
				amountsHidden = true;
				tipImage.setImageResource(R.drawable.od_sale_hidden_gray);
				// Saved at once, so the choice survives a restart.
				BusiUtil.setSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), true);

				headerText.setVisibility(View.GONE);
				subtitleText.setVisibility(View.GONE);
				modPasswordLabel.setVisibility(View.GONE);
				reportTitleG.setVisibility(View.GONE);
				countText.setVisibility(View.GONE);
				reportTitleK.setVisibility(View.GONE);
				reportTitleM.setVisibility(View.GONE);

				grossProfitRateLabel.setVisibility(View.VISIBLE);
				reportTitleL.setVisibility(View.VISIBLE);
				reportTitleN.setVisibility(View.VISIBLE);

				maskedTodayInAmtText.setVisibility(View.VISIBLE);
				maskedSaleCountText.setVisibility(View.VISIBLE);
				maskedGrossProfitText.setVisibility(View.VISIBLE);
				maskedSaleAmtText.setVisibility(View.VISIBLE);

			} else {
				// Showing: the reverse of the hiding branch.
				amountsHidden = false;
				tipImage.setImageResource(R.drawable.od_sale_show_gray);
				BusiUtil.setSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), false);

				headerText.setVisibility(View.VISIBLE);
				subtitleText.setVisibility(View.VISIBLE);
				modPasswordLabel.setVisibility(View.VISIBLE);
				reportTitleG.setVisibility(View.VISIBLE);

				countText.setVisibility(View.VISIBLE);
				reportTitleK.setVisibility(View.VISIBLE);
				reportTitleM.setVisibility(View.VISIBLE);

				grossProfitRateLabel.setVisibility(View.GONE);
				reportTitleL.setVisibility(View.GONE);
				reportTitleN.setVisibility(View.GONE);

				maskedTodayInAmtText.setVisibility(View.GONE);
				maskedSaleCountText.setVisibility(View.GONE);
				maskedGrossProfitText.setVisibility(View.GONE);
				maskedSaleAmtText.setVisibility(View.GONE);

			}
		});
		// The gross-profit and sales areas open the sale trend report through onClick.
		rootView.findViewById(R.id.ll_maoli_area).setOnClickListener(this);
		rootView.findViewById(R.id.ll_main_top_sale_area).setOnClickListener(this);

	}
	
	/**
	 * Shows the top unread news item if there is one; otherwise, or on error, falls back to
	 * showStartupTip.
	 */
	private void loadNewsTip() {
		JSONObject pm = new JSONObject();
		// Empty body; the endpoint returns the news list.
		AsyncRequestUtil.getInstance().request((jsonObject) -> {
			// A missing or empty Data returns without calling showStartupTip.
			if (!jsonObject.has("Data") || !StringUtil.isStringNotEmpty(jsonObject.getString("Data"))) {
				return;
			}
			final JSONArray dataJA = jsonObject.getJSONArray("Data");
			// An empty array moves on to the demo, password or due tips.
			if (dataJA == null || dataJA.length() <= 0) {
				showStartupTip();
			} else {
				// News takes the slot: the SMS banner is hidden.
				rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.GONE);
				// Only the first item is used.
				final JSONObject obj = dataJA.getJSONObject(0);
				final String NewsId = obj.getString("NewsId");
				final String Title = obj.getString("Title");
				rootView.findViewById(R.id.rl_news_tip).setVisibility(View.VISIBLE);
				final TextView tvTitle = rootView.findViewById(R.id.tv_news_title);
				tvTitle.setText(Title);
				// Tapping marks the item read, opens its detail and hides the banner.
				rootView.findViewById(R.id.rl_news_tip).setOnClickListener(view -> {
					try {
						// TenementBusiness.markAnnouncementById records the read for the current
						// user.
						new TenementBusiness(BaseActivity.baseAct).markAnnouncementById(NewsId, UserLoginInfo.getInstances().getUserId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					PageUtils.toNewsDetail(NewsId);
					rootView.findViewById(R.id.rl_news_tip).setVisibility(View.GONE);

				});
				// Closing also marks the item read, so it does not return.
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

	/**
	 * Picks which account tip shows when there is no news.
	 */
	private void showStartupTip() {
		// Demo login: the demo tip with a register button.
		if (BaseActivity.login_flag) {
			rootView.findViewById(R.id.rl_demo_tip).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.iv_demo_register_btn).setOnClickListener(this);
		} else {
			// A pending password change comes before the due tip; showModPasswordTip calls
			// refreshDueTip once the tip is handled.
			if (BaseActivity.isShouldModPassword) {
				showModPasswordTip();
				return;
			}
			// Otherwise the due and coupon tip, which may go on to the SMS banner.
			refreshDueTip();
		}
	}

	/**
	 * Called once from onCreateView. It binds static parts and starts one-off loads; the order
	 * matters because initSaleArea binds fields that later loaders use.
	 */
	private void initMainContent() {
		// Uses the cached support data if present, otherwise fetches it.
		loadCustomerServiceInfo();
		((MainWithFragmentsActivity)getActivity()).getTopBarView();
		// The host must be MainWithFragmentsActivity, or the cast throws ClassCastException.
		bottomBar =((MainWithFragmentsActivity)getActivity()).getBottomBarView();
		// News first; its result decides which account tip shows.
		loadNewsTip();
		rootView.findViewById(R.id.main_top_menu_1).setOnClickListener(this);
		rootView.findViewById(R.id.main_top_menu_2).setOnClickListener(this);
		rootView.findViewById(R.id.main_top_menu_3).setOnClickListener(this);
		rootView.findViewById(R.id.main_top_menu_4).setOnClickListener(this);
		// Product type 3 shows an update entry that opens the introduction page.
		if (3== BusiUtil.getProductType()) {
			rootView.findViewById(R.id.ll_update).setVisibility(View.VISIBLE);
			rootView.findViewById(R.id.ll_update).setOnClickListener(v -> {
				// A demo login gets a toast instead.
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
		// Must come before any loadSaleData call.
		initSaleArea();

		// The same store and AI setup that onResume repeats.
		refreshMyStoreArea();
		setupAiArea();
		// Tapping the gift saves the click time, hides the icon and opens the coupon list.
		rootView.findViewById(R.id.ishas_gift).setOnClickListener(v -> {
			rootView.findViewById(R.id.ishas_gift).setAnimation(null);
			// Per-user key, formatted with DateUtil.formatDateTime.
			BusiUtil.setSharedPreferencesValue(getActivity(), APPConstants.LastClick_Coupon_Date_Key+UserLoginInfo.getInstances().getUserId().toLowerCase(), DateUtil.formatDateTime(new Date()));
			Intent intent = new Intent(getActivity(), H5WebActivity.class);
			intent.putExtra("IndexPath", H5Path.Coupon_List);
			rootView.findViewById(R.id.ishas_gift).setVisibility(View.GONE);
			startActivity(intent);
		});
		// Builds the guide and quick-menu pager.
		initQuickMenuPager();
	
		
		rootView.findViewById(R.id.ll_more_client_introduce).setOnClickListener(this);
		
		// BusiUtil.isZHSMApp() swaps the cooperation hint text.
		if (BusiUtil.isZHSMApp()) {
			TextView tvCooperationTip = rootView.findViewById(R.id.tv_cooperation_tip);
			tvCooperationTip.setText("百度【智慧商贸】即可体验");
		}

		// The same permission list as onResume minus supplier pay; feedback views are only bound
		// here, without loading.
		if(BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)||BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)
				||BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)||BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)
				||BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)||BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
				||BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)){
			// Guarded, so a later loadFeedbackList does not bind twice.
			if (!feedbackAreaInitialized) {
				initFeedbackViews();
				feedbackAreaInitialized = true;
			}
		}
		// First mobile-pay tip check; onResume and sendRequestToServer repeat it.
		loadMobilePayTip();
	}



	/**
	 * Assets card from User/Databorad/Capital: four figures as text and a three-slice ring.
	 */
	private void loadAssetsReport() {
		JSONObject pm = new JSONObject();
		// The title background is hidden before the request.
		rootView.findViewById(R.id.iv_assets_title_bg).setVisibility(View.GONE);
		// All values are read as text and parsed only for the chart checks.
		AsyncRequestUtil.getInstance().request((jsonObject) -> {
			final JSONObject dataJO = jsonObject.getJSONObject("Data");
			final String TotalAmt = dataJO.getString("TotalAmt");//总资产
			final String AccountAmt = dataJO.getString("AccountAmt");//账户余款
			final String ReceiveAmt = dataJO.getString("ReceiveAmt");//应收金额
			final String RepayAmt = dataJO.getString("RepayAmt");//应付金额
			final String ProductAmt = dataJO.getString("ProductAmt");//库存总额
			// Made visible only on success.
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

			// The ring sits directly in rootView.
			PieChart chart = rootView.findViewById(R.id.pc_assets);

			//如果资产信息为0 或 负数 不调用画饼图的方法
			if((StringUtil.strToFloat(TotalAmt)<0)||(StringUtil.strToFloat(AccountAmt)<0)||(StringUtil.strToFloat(ReceiveAmt)<0)){
				// Negative total, account or receivable amounts show the placeholder; the product
				// amount is not checked here.
				rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
				chart.setVisibility(View.GONE);
			}else {
				// All three checked amounts at 0 also show the placeholder.
				if ((StringUtil.strToFloat(TotalAmt) == 0) && (StringUtil.strToFloat(AccountAmt) == 0) && (StringUtil.strToFloat(ReceiveAmt) == 0)) {
					rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
					chart.setVisibility(View.GONE);
				} else {
					rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);
					chart.setVisibility(View.VISIBLE);
					// Three slices: account balance, stock total and receivables; payables appear
					// only as text.
					List<Float> AmtList = new ArrayList<>();
					// The order here must match the names and colours below.
					float[] data = new float[3];
					data[0] = StringUtil.strToFloat(AccountAmt);
					data[1] = StringUtil.strToFloat(ProductAmt);
					data[2] = StringUtil.strToFloat(ReceiveAmt);
					for (float aData1 : data) {
						AmtList.add(aData1);
					}
					// Slice names in the same order as the data.
					ArrayList<String> names = new ArrayList<>();
					names.add("账户余额");
					names.add("库存总额");
					names.add("应收欠款");

					ArrayList<Integer> colorSet = new ArrayList<>();
					colorSet.add(getContext().getResources().getColor(R.color.report_01));
					colorSet.add(getContext().getResources().getColor(R.color.report_02));
					colorSet.add(getContext().getResources().getColor(R.color.report_03));

					// BusiUtil.generateDataPie builds the PieData with no slice spacing.
					PieData generateData = BusiUtil.generateDataPie(getContext(), AmtList, names, 0.f, colorSet);

					chart.setDrawLegend(false);
					chart.setDescription("");
					chart.setHoleRadius(60);
					// The hole is turned on explicitly for this ring.
					chart.setDrawHoleEnabled(true);
					chart.setData(generateData);
					chart.setClickable(false);
					chart.setTouchEnabled(false);
				}
			}
		}, (error) -> {
        }, pm, "User/Databorad/Capital");
	}

	/**
	 * Buy trend card: total amount and count, plus a smooth line of daily buy amounts.
	 */
	private void loadBuyReport() {
		// Without the warehouse permission the area is hidden and no request is made.
		if(UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
			JSONObject pm = new JSONObject();
			// BuyList holds key/value pairs by day.
			AsyncRequestUtil.getInstance().request((jsonObject) -> {
				final JSONObject dataJO = jsonObject.getJSONObject("Data");
				final JSONArray dataJA = dataJO.getJSONArray("BuyList");
				final String BuyAmt = dataJO.getString("BuyAmt");
				final String BuyCount = dataJO.getString("BuyCount");

				// Made visible only on success; the area opens the buy trend report through
				// onClick.
				View view = rootView.findViewById(R.id.ll_main_buy_report_area);
				view.setVisibility(View.VISIBLE);
				rootView.findViewById(R.id.ll_main_buy_report_area).setOnClickListener(this);
				((TextView) rootView.findViewById(R.id.tv_total_buy_amt)).setText(StringUtil.parseMoneySplitView(BuyAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
				((TextView) rootView.findViewById(R.id.tv_total_buy_count)).setText(BuyCount + "笔");

				// The tip icon opens its explanation panel through onClick.
				rootView.findViewById(R.id.iv_buy_tip).setOnClickListener(this);
				// Axis and grid settings match the cash-flow chart.
				LineChart lineChart = rootView.findViewById(R.id.buy_lineChart);
				lineChart.setDescription("");
				lineChart.setDrawVerticalGrid(false);
				lineChart.setDrawGridBackground(false);
				lineChart.setDrawYValues(false);
				// X labels sit at the bottom without centring, and the first and last labels are
				// kept inside the chart.
				XLabels xLabels = lineChart.getXLabels();
				xLabels.setTextSize(11);
				xLabels.setCenterXLabelText(false);
				xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);
				xLabels.setAvoidFirstLastClipping(true);
				xLabels.setAdjustXLabels(false);
				// Seven Y labels, with no thousands separator.
				YLabels yLabels = lineChart.getYLabels();
				yLabels.setSeparateThousands(false);
				// A fixed label count gives the same Y scale layout as the cash-flow chart.
				yLabels.setLabelCount(7);
				yLabels.setTextSize(8);

				lineChart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg));
				xLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
				yLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
				lineChart.setDrawLegend(false);
				ArrayList<String> xValues = new ArrayList<>();
				List<Float> yValues = new ArrayList<Float>();
				ArrayList<Entry> entries = new ArrayList<Entry>();

				// Each key gets the day suffix, for example "12" becomes the 12th.
				for (int i = 0; i < dataJA.length(); i++) {
					// x labels and entries share index i, so entry i sits above label i.
					xValues.add(dataJA.getJSONObject(i).getString("key") + "日");
					yValues.add(StringUtil.strToFloat(dataJA.getJSONObject(i).getString("value")));
					// The entry is built from the value just parsed and its index.
					entries.add(new Entry(yValues.get(i), i));
					// The data set is rebuilt from the entries so far and set on each pass; after
					// the loop the chart holds every point.
					LineDataSet lineDataSet = new LineDataSet(entries, "");
					lineDataSet.setLineWidth(2f);
					lineDataSet.setCircleSize(0f);
					lineDataSet.setColor(getResources().getColor(R.color.in_color_7));
					lineDataSet.setDrawCubic(true);
					ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
					lineDataSets.add(lineDataSet);
					// LineData pairs the label list with the set list.
					LineData data = new LineData(xValues, lineDataSets);
					// An empty BuyList sets no data on the chart.
					lineChart.setData(data);
				}

			}, (error) -> {
            }, pm, "User/Databorad/Buytrend");
		}else{
			rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.GONE);
		}
	}

    /**
     * 获取现金流量表数据
     */
    private void loadCashFlowChart()
    {
        // 现金流量折线图
        JSONObject paramObj = new JSONObject();
        // The JSONException can only come from adding the Type field.
        try
        {
            // Type 1 asks Cashtrend for daily lists; loadInOutReport sends Type 2.
            paramObj.put("Type", 1);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // Daily income and outcome lines on one chart; the error callback does nothing.
        AsyncRequestUtil.getInstance().request(resultObj -> {
            JSONObject dataObj = resultObj.getJSONObject("Data");
            // The dates come from the outcome list.
            JSONArray outcomeArrays = dataObj.getJSONArray("OutcomeDayList");
            JSONArray incomeArrays = dataObj.getJSONArray("IncomeDayList");

            // Made visible only on success; the area opens the seven-day funds-flow list through
            // onClick.
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_cashflow_tip).setOnClickListener(this);
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setOnClickListener(this);
            // Chart settings match the buy trend chart.
            LineChart mChart = (LineChart) rootView.findViewById(R.id.cashFlow_lineChart);
            mChart.setDescription("");

            mChart.setDrawVerticalGrid(false);// 不显示竖向网格
            mChart.setDrawGridBackground(false);// 不显示表格颜色

            mChart.setDrawYValues(false);// 不显示Y轴的值

            XLabels xLabels = mChart.getXLabels();// 拿到x轴 代表的是比如10 20 30之类x轴数据
            xLabels.setTextSize(11f);
            xLabels.setCenterXLabelText(false);// 是否居中显示X轴数据
            xLabels.setPosition(XLabels.XLabelPosition.BOTTOM);// 设置x轴 数据在底部
            xLabels.setAvoidFirstLastClipping(true);
            xLabels.setAdjustXLabels(false);

            YLabels yLabels = mChart.getYLabels();

            yLabels.setSeparateThousands(false);
            yLabels.setLabelCount(7);
            yLabels.setTextSize(8f);
            
            mChart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg));

            xLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            yLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            mChart.setDrawLegend(false);

            // 日期数组
            ArrayList<String> dateList = new ArrayList<>();
            // 收入折线数组
            List<Float> inSums = new ArrayList<>();
            // 支出折线数组
            List<Float> outSums = new ArrayList<>();
            // 收入点位数组
            ArrayList<Entry> inEntrys = new ArrayList<Entry>();
            // 支出点位数组
            ArrayList<Entry> outEntrys = new ArrayList<Entry>();
            // The loop length comes from the outcome list and income is read at the same index, so
            // each outcome day must have an income entry.
            int len = outcomeArrays.length();

            // One label, one income point and one outcome point per day.
            for (int j = 0; j < len; j++)
            {
                // Day label with the day suffix.
                dateList.add(outcomeArrays.getJSONObject(j).getString("key")+"日");
                // Income at index j is paired with outcome at index j.
                inSums.add(StringUtil.strToFloat(incomeArrays.getJSONObject(j).getString("value")));
                outSums.add(Float.valueOf(StringUtil.strToFloat(outcomeArrays.getJSONObject(j).getString("value"))));

                // Entries use j as the x index, so both lines line up with dateList.
                inEntrys.add(new Entry(inSums.get(j), j));
                outEntrys.add(new Entry(outSums.get(j), j));
            }

            // 收入折线
            LineDataSet lineDataSet1 = new LineDataSet(inEntrys, "");
            // Income line: smooth, no point circles, in the income colour.
            lineDataSet1.setLineWidth(2f);
            lineDataSet1.setCircleSize(0.0f);
            lineDataSet1.setDrawCubic(true);
            lineDataSet1.setColor(getResources().getColor(R.color.in_color_7));
            // Both lines go into one LineData over the same labels.
            ArrayList<LineDataSet> allLineList = new ArrayList<LineDataSet>();// 折线集合
            allLineList.add(lineDataSet1);


            // 支出折线
            LineDataSet lineDataSet2 = new LineDataSet(outEntrys, "");
            lineDataSet2.setLineWidth(2f);
            lineDataSet2.setCircleSize(0.0f);
            lineDataSet2.setDrawCubic(true);
            // The outcome line uses the out colour so the two lines can be told apart.
            lineDataSet2.setColor(getResources().getColor(R.color.out_color_7));

            allLineList.add(lineDataSet2);
            // Income first, outcome second.
            LineData cpLineData = new LineData(dateList, allLineList);
            mChart.setData(cpLineData);


            // 设置图表不触摸事件
            mChart.setClickable(false);
            // Touch is off so the scroll view keeps the gestures; the area click goes through
            // onClick.
            mChart.setTouchEnabled(false);


        }, error -> {

        }, paramObj, "User/Databorad/Cashtrend");
    }

    /** AI分析区域 */
    private void setupAiArea()
    {
        // The three analysis buttons are bound even when the AI area is hidden.
        rootView.findViewById(R.id.ai_fenxi_buy).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_stock).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_employee).setOnClickListener(this);
        // Bound before any post of scaleRunnable, which uses it.
        chatGptIcon = rootView.findViewById(R.id.isshow_chatgpt);
        // A global switch decides whether the AI area shows at all.
        if (BaseActivity.mainPageIsShowChatGPT)
        {
            rootView.findViewById(R.id.rl_ai_area).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.isshow_chatgpt_text).setOnClickListener(this);
            // A new BreathingLight on the icon each time this runs.
            breathingLight = new BreathingLight(chatGptIcon);
            breathingLight.start();

            // Reads today's pending type, which is empty if none was saved or onClick cleared it.
            aiQueryType = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr());
            // First call of the day asks for today's recommended type; later calls use the stored
            // flags.
            boolean isQueryAI = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQuery_" + DateUtil.getNowDateYMDStr(), false);
            // Not yet queried today.
            if(!isQueryAI){
                // Empty body; the server picks the type.
                JSONObject paramObj = new JSONObject();
                // 获取当天推荐的分析类型
                AsyncRequestUtil.getInstance().request(resultObj -> {
                    // A non-empty Data is read as an int and stored as text, for example 3 becomes
                    // "3".
                    if(resultObj.has("Data") && StringUtil.isStringNotEmpty(resultObj.getString("Data"))){
                        // The int is turned into text so it compares like the stored preference.
                        aiQueryType = resultObj.getInt("Data")+"";
                        // Saved so later calls the same day use it without asking again.
                        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayQueryType_"+DateUtil.getNowDateYMDStr(),aiQueryType);
                        // Remove before post, so repeated calls never run two pulse loops.
                        handler.removeCallbacks(scaleRunnable);
                        handler.post(scaleRunnable);
                    }else{
                        // 没有数据时重新加载
                        setupAiArea();
                    }
                    // Written after either branch; an empty Data calls setupAiArea before this
                    // line, so the nested call still reads false and asks once more.
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayQuery_"+DateUtil.getNowDateYMDStr(),true);
                }, error -> {
                }, paramObj, "User//Report/GetRecommendType");
            }else{
                
                // 判断是否阅读过
                boolean isRead = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayRead_" + DateUtil.getNowDateYMDStr(), false);
                // Already queried: pulse if today's recommendation is unread and there is a type.
                if(!isRead && StringUtil.isStringNotEmpty(aiQueryType)){
                    handler.removeCallbacks(scaleRunnable);
                    handler.post(scaleRunnable);
                }else {
                    // 判断当天是否运行过商品分享洞察
                    boolean isQueryProductShare = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareQuery_" + DateUtil.getNowDateYMDStr(), false);
                    // Otherwise check once a day whether a product-share insight exists.
                    if(!isQueryProductShare){
                        JSONObject paramObj = new JSONObject();
                        try
                        {
                            // IsReturnProductInfo 0 asks only whether one exists.
                            paramObj.put("IsReturnProductInfo", 0);
                        }
                        catch (JSONException e)
                        {
                            throw new RuntimeException(e);
                        }
                        // 查询商品分享洞察
                        AsyncRequestUtil.getInstance().request(resultObj -> {
                            // An empty Data writes no flags, so the next call asks again.
                            if(resultObj.has("Data") && StringUtil.isStringNotEmpty(resultObj.getString("Data"))){
                                // IsExists 1 means an insight exists.
                                int isExists = resultObj.getJSONObject("Data").getInt("IsExists");
                                // A found insight becomes type "9" and starts the pulse.
                                if(1==isExists){
                                    // "9" is what onClick sends as the Type of the AI page.
                                    aiQueryType = "9";
                                    handler.removeCallbacks(scaleRunnable);
                                    handler.post(scaleRunnable);
                                }
                                // Marks today's share query as done.
                                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayProductShareQuery_"+DateUtil.getNowDateYMDStr(),true);
                                // Saves whether the insight exists; onClick and the branch below
                                // use it.
                                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayProductShareHasData_"+DateUtil.getNowDateYMDStr(),1==isExists);
                            }
                        }, error -> {
                        }, paramObj, "User//Product/GetStoreTafficProduct");
                    }else{
                        // Already checked: pulse only for an unread insight that exists.
                        if(!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayProductShareRead_"+DateUtil.getNowDateYMDStr(),false) && BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext,UserLoginInfo.getInstances().getUserId().toLowerCase()+"_AITodayProductShareHasData_"+DateUtil.getNowDateYMDStr(),false)){
                            aiQueryType = "9";
                            handler.removeCallbacks(scaleRunnable);
                            handler.post(scaleRunnable);
                        }
                    }
                }
            }
        }
        else
        {
            // The global switch is off: the AI area is hidden.
            rootView.findViewById(R.id.rl_ai_area).setVisibility(View.GONE);
        }
    }

    /** 指引菜单 */
    private void setupGuideMenu()
    {
        // Binds the guide page's close and more links.
        cashFlowReportView.findViewById(R.id.tv_close_guide_menu).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.ll_to_more).setOnClickListener(this);
        
        // Slots 1 to 6 are bound for every product type; slots 7 and 8 depend on the type.
        cashFlowReportView.findViewById(R.id.guide_menu_main_1).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_2).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_3).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_4).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_5).setOnClickListener(this);
        cashFlowReportView.findViewById(R.id.guide_menu_main_6).setOnClickListener(this);
        // Type 3 hides slots 7 and 8 but keeps their space.
        if(3 == BusiUtil.getProductType()){
            // INVISIBLE keeps the grid shape.
            cashFlowReportView.findViewById(R.id.guide_menu_main_7).setVisibility(View.INVISIBLE);
            cashFlowReportView.findViewById(R.id.guide_menu_main_8).setVisibility(View.INVISIBLE);
        }else if(1 == BusiUtil.getProductType()){
            // Type 1 binds slots 7 and 8; other types besides 3 leave them unbound.
            cashFlowReportView.findViewById(R.id.guide_menu_main_7).setOnClickListener(this);
            cashFlowReportView.findViewById(R.id.guide_menu_main_8).setOnClickListener(this);
            // Many-store relabels all eight slots to match the many-store routes in onClick.
            if(UserLoginInfo.getInstances().getIsManyStoreVersion())
            {
                // 多门店版本
                cashFlowReportView.findViewById(R.id.ll_five_arraw_area).setVisibility(View.VISIBLE);

                // Background, icon and title are set for each slot.
                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_1).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_1)).setImageResource(R.drawable.icon_140999);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_1)).setText("店铺管理");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_2).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_2)).setImageResource(R.drawable.icon_501);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_2)).setText("录商品");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_3).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_green_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_3)).setImageResource(R.drawable.icon_103);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_3)).setText("进货");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_4).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_green_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_4)).setImageResource(R.drawable.icon_101);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_4)).setText("销售");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_5).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_5)).setImageResource(R.drawable.icon_109);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_5)).setText("查库存");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_6).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_yellow_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_6)).setImageResource(R.drawable.icon_203);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_6)).setText("查欠款");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_7).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_yellow_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_7)).setImageResource(R.drawable.icon_130306);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_7)).setText("看报表");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_8).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_8)).setImageResource(R.drawable.icon_set);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_8)).setText("功能设置");
            }
            else if(UserLoginInfo.getInstances().getIsOpenQuickSale())
            {
                // Quick sale relabels slots 2 to 8 for the car-sales flow; slot 1 keeps its layout
                // default.
                cashFlowReportView.findViewById(R.id.ll_five_arraw_area).setVisibility(View.VISIBLE);

                // These titles match the quick-sale branches in onClick.
                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_2).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_2)).setImageResource(R.drawable.icon_301);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_2)).setText("录客户");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_3).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_3)).setImageResource(R.drawable.icon_515);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_3)).setText("录车辆");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_4).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_green_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_4)).setImageResource(R.drawable.icon_103);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_4)).setText("进货");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_5).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_green_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_5)).setImageResource(R.drawable.icon_106);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_5)).setText("调货装车");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_6).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_6)).setImageResource(R.drawable.icon_100701);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_6)).setText("拜访开单");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_7).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_7)).setImageResource(R.drawable.icon_130701);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_7)).setText("钱货日清");

                cashFlowReportView.findViewById(R.id.ll_guide_menu_area_8).setBackground(getResources().getDrawable(R.drawable.main_guide_icon_radius_blue_bg));
                ((ImageView)cashFlowReportView.findViewById(R.id.guide_menu_icon_8)).setImageResource(R.drawable.icon_510);
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_8)).setText("员工管理");
            }
            else if(UserLoginInfo.getInstances().getIsBasicVersion()){
                ((TextView)cashFlowReportView.findViewById(R.id.guide_menu_title_7)).setText("员工");
            }
        }
    }

    /**
     * 获取quick菜单
     */
    private JSONArray queryQuickMenu()
    {
        // Returns the user's quick-menu rows from the local database, newest first, after seeding
        // defaults on the first use.
        final String userId = UserLoginInfo.getInstances().getUserId();
        // The flag defaults to true, so a new user id seeds defaults once.
        if(BusiUtil.getSharedPreferencesValue(getActivity(),"IsFirstUse_" + UserLoginInfo.getInstances().getUserId().toLowerCase(),true)){
            // Each insert gets an UpdateDate a further 10 s in the past, so ordering by date
            // descending keeps this list order.
            List<String> insertSql = new LinkedList<>();
            // Example: sale at now-10 s and buy at now-20 s puts sale first.
            if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-10),18)
                        .replace(" ", "T") + "')");

            // Each default depends on its menu's view permission.
            if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-20),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100305','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-30),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','140101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-40),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','120101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-50),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-60),18)
                        .replace(" ", "T") + "')");

            if (BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW))
                insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-70),18)
                        .replace(" ", "T") + "')");
                    
            // 160888 is added with no permission check, and showQuickMenu keeps it without one.
            insertSql.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','160888','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(),-80),18)
                            .replace(" ", "T") + "')");

            // The flag is cleared before the inserts run, so a failed insert is not retried.
            BusiUtil.setSharedPreferencesValue(getActivity(),"IsFirstUse_" + UserLoginInfo.getInstances().getUserId().toLowerCase(),false);
            // Failures are logged and the query below still runs.
            try
            {
                // The batch of SQL strings runs through LoginUserDBHelper.exeSQLList.
                LoginUserDBHelper.exeSQLList(insertSql);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                LogUtil.e("MainFragment","queryQuickMenuData异常" + e.toString());
            }
        }

        // The left join brings in menu details; rows with an empty MenuName are dropped, and rows
        // are sorted newest first.
        String querySQL = "select a.id as Id,b.menuName as MenuName,a.MenuId as MenuId,b.menuIcon as MenuIcon,b.menuDetail as MenuDetail,b.ListAct as ListAct,b.NewAct as NewAct,b.CanAdd as CanAdd,b.MenuType as MenuType,a.updateDate,datetime(a.updateDate) updateDate1 from local_user_quickmenu a left join local_menu b on a.menuId = b.menuId where lower(a.userid)=lower('" + userId
                + "') and MenuName <> '' order by datetime(a.updateDate) desc";
        // Stays null if the query throws; showQuickMenu then fails in its try and leaves all slots
        // hidden.
        JSONArray quickMenuArray = null;
        try
        {
            // No bind arguments; the user id is already in the SQL text.
            quickMenuArray = LoginUserDBHelper.queryJSONArray(querySQL, null);
            LogUtil.d("QuickMenuItem","已选菜单：" + quickMenuArray.toString());
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        // The order matches the slot order used by showQuickMenu.
        return quickMenuArray;

    }

    // 加载反馈数据
    private void loadFeedbackList() {
        // Binds the feedback views on first use, so the callback can write to them.
        if (!feedbackAreaInitialized) {
            initFeedbackViews();
            feedbackAreaInitialized = true;
        }

        // Page 1 of 10 items, newest feedback first.
        JSONObject param = new JSONObject();
        try {
            // Rp sets the page size.
            param.put("Rp", 10);
            param.put("Page", 1);
            param.put("SortName", "FBDate");
            param.put("SortOrder", "desc");
            param.put("QueryAll", "1");
            param.put("QueryPageDataOnly", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The error callback does nothing, so the banner keeps its previous state.
        AsyncRequestUtil.getInstance().request(response -> {
            // Replaces the banner list.
            bannerData = response.getJSONObject("Data").getJSONArray("List");
            // Removes the pending rotation before restarting, so only one loop runs.
            handler2.removeCallbacks(bannerRunnable);
            // With items: start at 0, which draws and schedules the next item, and hide the empty
            // hint.
            if (bannerData != null && bannerData.length() > 0) {
                // Resets to the first item of the new list.
                bannerIndex = 0;
                showDynamicItem();
                rootView.findViewById(R.id.tv_feedback_text).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_feedback_icon).setVisibility(View.GONE);
            } else {
                // Empty list: static hint text and the hint icon.
                feedbackTitle.setText("分享单据/商品/账单");
                dynamicTimeText.setText("客户反馈将在这里展示");
                rootView.findViewById(R.id.tv_feedback_text).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_feedback_icon).setVisibility(View.VISIBLE);
            }
        }, response -> {
        }, param, "User//Service/QueryFBList");
    }

    /**
     * Sends the account's edition flags and, if the server reports the account was moved to
     * another edition, asks the user to switch and logs out.
     */
    private void checkUpgradeToErp() {
        try {
            // The JSONException caught at the end can only come from building these fields.
            JSONObject param = new JSONObject();
            param.put("ContactId", UserLoginInfo.getInstances().getContactId());
            // The local product type lets the server compare editions.
            param.put("ProductVersion", BusiUtil.getProductType());
            param.put("IsOpenQuickSale", UserLoginInfo.getInstances().getIsOpenQuickSale() ? "1" : "0");
            param.put("IsOpenClothing", UserLoginInfo.getInstances().getIsOpenClothing() ? "1" : "0");
            param.put("IsOpenHousehold", UserLoginInfo.getInstances().getIsOpenHousehold() ? "1" : "0");
            param.put("IsOpenHardware", UserLoginInfo.getInstances().getIsOpenHardware() ? "1" : "0");
            param.put("IsHouseholdVersion", "0");

            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject data = response.getJSONObject("Data");

                // Defaults of 1, 1 and 0 mean a missing field triggers no prompt.
                int checkResult = 1;
                int nowProductVersion = 1;
                int nowHouseholdVersion = 0;

                if (data.has("CheckResult")) {
                    checkResult = data.getInt("CheckResult");
                }

                if (data.has("NowProductVersion")) {
                    nowProductVersion = data.getInt("NowProductVersion");
                }

                if (data.has("NowIsHouseholdVersion")) {
                    nowHouseholdVersion = data.getInt("NowIsHouseholdVersion");
                }

                // CheckResult 0 with NowIsHouseholdVersion 1 shows the household edition prompt.
                if (checkResult == 0 && 1 == nowHouseholdVersion) {
                    // Both buttons log out; only the first passes the extra download flag.
                    BaseActivity.baseAct.confirm(
                            "友情提示",
                            "您的账号已被升级为星河家电数码进销存，请下载星河家电数码进销存软件登录使用，祝您生意兴隆！" +
                                    "（小贴士：如果您手机端和电脑客户端都在使用，记得去下载家电数码版登录使用哦！）",
                            "下载安装",
                            "以后再说",
                            (dialogInterface, i) -> {
                                //确定
                                BaseActivity.baseAct.logout(true, false, false, "", true);
                            },
                            (dialogInterface, i) -> {
                                //取消

                                BaseActivity.baseAct.logout(true);
                            });

                } else if (checkResult == 0 && 51 == nowProductVersion && 51 != BusiUtil.getProductType()) {
                    BaseActivity.baseAct.confirm(
                            "友情提示",
                            "您的账号已被升级为星河·ERP，请下载星河ERP软件登录使用，祝您生意兴隆！" +
                                    "（小贴士：如果您手机端和电脑客户端都在使用，记得去下载ERP登录使用哦！）",
                            "下载安装",
                            "以后再说",
                            (dialogInterface, i) -> {
                                //确定
                                BaseActivity.baseAct.logout(true, "https://downloads.example/android/app_latest.apk");
                            },
                            (dialogInterface, i) -> {
                                //取消

                                BaseActivity.baseAct.logout(true);
                            });

                }
            }, response -> {
            }, param, "User/Common/CheckUpgradeToERP");
        } catch (JSONException e) {
        }
    }

    // 初始化控件
    private void initFeedbackViews() {
        // Shows the feedback area and binds its four views; the area's tap goes to onClick.
        rootView.findViewById(R.id.ll_main_feed_back_area).setVisibility(View.VISIBLE);
        // 查找控件
        avatarImage = rootView.findViewById(R.id.iv_feedback_client_logo);
        feedbackTitle = rootView.findViewById(R.id.tv_feedback_title);
        dynamicTimeText = rootView.findViewById(R.id.tv_feedback_content);
        productImage = rootView.findViewById(R.id.iv_product_image);
        // 反馈区域的点击交给 onClick 处理
        rootView.findViewById(R.id.ll_main_feed_back_area).setOnClickListener(this);
    }

    // 短信推广横幅检查
    private void checkSmsInfo() {
        // Shows the SMS banner when AuditState is "2".
        JSONObject param = new JSONObject();
        AsyncRequestUtil.getInstance().request(response -> {
            String state = response.getJSONObject("Data").getString("AuditState");
            // Any other state leaves the banner as it is.
            if ("2".equals(state)) {
                rootView.findViewById(R.id.ib_sms_tip_close).setOnClickListener(v -> {
                    // Closing sets isDynamicVisible, which stops refreshDueTip from checking
                    // again.
                    isDynamicVisible = true;
                    rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.GONE);
                });
                rootView.findViewById(R.id.rl_sms_tip).setOnClickListener(v -> PageUtils.toMessageList());
                rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.VISIBLE);
            }
        }, response -> {
        }, param, "User//MarketSms/GetSmsInfo");
    }

    // 刷新账户到期提醒
    private void refreshDueTip() {
        // 未显示到期提醒时才检查短信推广横幅
        boolean dueTipShown = false;
        // Any exception inside is swallowed; dueTipShown keeps what was set before it.
        try {
            // Skipped for product type 3, DZ channel clients, or once the tip was closed this
            // session.
            if (!(BusiUtil.getProductType() == 3 ||
                    UserLoginInfo.getInstances().getIsDZChannelClient() ||
                    BaseActivity.isShowDeadLine)) {

                RelativeLayout dueTip = rootView.findViewById(R.id.rl_due_tip);
                // The basic version never mentions coupons.
                if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                    couponCount = "0";
                }
                // By default the tip performs a click on the host's ll_buy view.
                dueTip.setOnClickListener(v -> getActivity().findViewById(R.id.ll_buy).performClick());
                // Closing sets the static flag, so the tip stays hidden for this session.
                rootView.findViewById(R.id.ib_due_tip_close).setOnClickListener(v -> {
                    dueTip.setVisibility(View.GONE);
                    BaseActivity.isShowDeadLine = true;
                });

                // diffDays is one more than DateUtil.daysBetween returns for today and the
                // deadline.
                int diffDays = DateUtil.daysBetween(
                        new Date(),
                        DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getDeadLineDate())
                ) + 1;
                //判断是否有云和到期
                if (UserLoginInfo.getInstances().getIsOpenCloudServer()) {
                    // With a cloud service, the cloud end date replaces the account deadline.
                    diffDays = DateUtil.daysBetween(
                            new Date(),
                            DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getCloudServerEndDate())//如果开通了云服务，获取的是云服务会员账户到期日期
                    ) + 1;
                    // Shown within 7 days of the end, before expiry; the tap goes to cloud
                    // renewal.
                    if (diffDays <= 7 && !UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText("您的云服务将于" + diffDays + "天后到期，到期后将无法登录");
                        ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("请尽快续费，以免影响正常使用");
                        dueTip.setVisibility(View.VISIBLE);
                        dueTip.setOnClickListener(v -> PageUtils.toBuyCloudServer());
                        dueTipShown = true;
                    }
                } else {
                    // Unpaid, non-demo and not registered today: the tip shows either already
                    // expired or N days left.
                    if (!UserLoginInfo.getInstances().getIsPay() &&
                            !UserLoginInfo.getInstances().getLoginFlag() &&
                            !UserLoginInfo.getInstances().getRegisterTime().equals(DateUtil.format(new Date()))) {
                        // 未开通状态
                        if (diffDays < 0) {
                            ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText(String.format(Locale.CHINA, "您的账户已于%s到期。", UserLoginInfo.getInstances().getDeadLineDate()));
                            if (StringUtil.strToDouble(couponCount) > 0) {
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("您有" + couponCount + "张优惠券，现在购买立享优惠！");
                            } else {
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("请尽快购买！");
                            }
                        } else {
                            ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText("您的账号将于" + diffDays + "天后到期。");
                            if (StringUtil.strToDouble(couponCount) > 0) {
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("您有" + couponCount + "张优惠券，现在购买立享优惠！");
                            } else {
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("请尽快购买，以免影响使用！");
                            }
                        }
                        // Always shown in this branch.
                        dueTip.setVisibility(View.VISIBLE);
                        dueTipShown = true;
                    } else if (UserLoginInfo.getInstances().getIsPay() &&
                            !UserLoginInfo.getInstances().getLoginFlag()) {
                        // 付费会员到期前14天
                        if (diffDays <= 14) {
                            ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText("您的账号将于" + diffDays + "天后到期。");
                            if (StringUtil.strToDouble(couponCount) > 0) {
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("您有" + couponCount + "张优惠券，现在购买立享优惠！");
                            } else {
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("请尽快续费，以免影响使用！");
                            }
                            dueTip.setVisibility(View.VISIBLE);
                            dueTipShown = true;
                        } else {
                            // Paid with more than 14 days: the due line is hidden and the tip
                            // shows only with coupons.
                            rootView.findViewById(R.id.tv_due_tip).setVisibility(View.GONE);
                            if (StringUtil.strToDouble(couponCount) > 0) {
                                // With coupons, the tip shows with the coupon line.
                                dueTip.setVisibility(View.VISIBLE);
                                try {
                                    ((TextView) rootView.findViewById(R.id.tv_purchasing_tip))
                                            .setText("您有" + couponCount + "张优惠券即将到期,现在续费立享优惠！");
                                } catch (Exception e) {
                                }
                                dueTipShown = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // The SMS banner is checked only when no due tip shows, it was not closed and the user is
        // an admin.
        if (!dueTipShown && !isDynamicVisible && UserLoginInfo.getInstances().getIsAdmin()) {
            checkSmsInfo();
        }
    }

    // 加载客服信息
    private void loadCustomerServiceInfo() {
        // Support info is cached in static fields; a set name skips the request.
        if (StringUtil.isStringNotEmpty(BaseActivity.kf_name)) {
            setupCustomerService();
            return;
        }

        // IsPay is sent as 1 or 0.
        JSONObject param = new JSONObject();
        try {
            param.put("IsPay", UserLoginInfo.getInstances().getIsPay() ? 1 : 0);
            param.put("ContactId", UserLoginInfo.getInstances().getContactId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success the static fields are filled and the row is built.
        AsyncRequestUtil.getInstance().request(response -> {
            // A missing or empty Data leaves the row hidden.
            if (response.has("Data") && StringUtil.isStringNotEmpty(response.getString("Data"))) {
                JSONObject data = response.getJSONObject("Data");
                BaseActivity.kf_name = data.getString("NickName");
                BaseActivity.kf_gzh_link = data.getString("WeCharCSLink");
                BaseActivity.kf_photo = data.getString("UserLogo");
                BaseActivity.kf_tel = data.getString("JopNumber");
                // IsAddWechat "1" becomes true; any other text becomes false.
                BaseActivity.kf_is_add = "1".equals(data.getString("IsAddWechat"));

                // DiffDays is optional.
                if (data.has("DiffDays")) {
                    BaseActivity.kf_diffdays = data.getInt("DiffDays");
                }

                // The row is built only after the fields are set.
                setupCustomerService();
            }
        }, response -> {
        }, param, "Pm/PMStaff/GetStaffInfoByContactId");
    }

    // 显示修改密码提示
    private void showModPasswordTip() {
        // Shows the password change tip; either action clears the static flag and falls through to
        // the due tip.
        RelativeLayout modPasswordTip = rootView.findViewById(R.id.rl_mod_password_tip);
        // A tap opens the password screen, then hides the tip.
        modPasswordTip.setOnClickListener(v -> {
            Intent i = new Intent();
            i.setClass(getActivity(), ModPasswordActivity.class);
            startActivity(i);
            // refreshDueTip runs here, so a due tip can show right after.
            refreshDueTip();
            BaseActivity.isShouldModPassword = false;
            modPasswordTip.setVisibility(View.GONE);
        });
        // Closing also hands over to the due tip.
        rootView.findViewById(R.id.ib_mod_password_tip_close).setOnClickListener(v -> {
            modPasswordTip.setVisibility(View.GONE);
            refreshDueTip();
            BaseActivity.isShouldModPassword = false;
        });
        ((TextView) rootView.findViewById(R.id.tv_mod_password_label))
                .setText(UserLoginInfo.getInstances().getUserLoginName());
        modPasswordTip.setVisibility(View.VISIBLE);
    }

    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles single quotes for SQL literals: "a'b" becomes "a''b"; null stays null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Fills up to eight slots from the rows. Rows that fail the checks are deleted from the local
     * table and skipped, and later rows move up, so the slots have no gaps.
     */
    private void showQuickMenu(JSONArray ja) {

        //设置按钮
        assetsReportView.findViewById(R.id.tv_set_ip).setOnClickListener(this);

        // All slots start invisible; only filled ones are shown again.
        assetsReportView.findViewById(R.id.quick_menu_main_1).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_2).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_3).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_4).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_5).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_6).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_7).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_8).setVisibility(View.INVISIBLE);


        int num;
        try {
            JSONObject jaData;
            // A null array throws here and is caught at the end, leaving every slot hidden.
            num = ja.length();
            int menuCount = 0;
            // Counts shown slots for the second-line decision below.
            pageIndicatorIndex = 0;
            for (int i = 0; i < num; i++) {
                // Only the first eight rows are looked at, and a rejected row among them is not
                // replaced by row nine, so fewer than eight slots may show.
                if (i > 7) continue;
                jaData = ja.getJSONObject(i);
                // A row without Id throws and ends the loop through the outer catch.
                jaData.getString("Id");
                final String mMenuId = jaData.getString("MenuId");

                // Three ids pass without a permission check; the others need view permission.
                if (("180102".equals(mMenuId)) || "160888".equals(mMenuId) || "1001001".equals(mMenuId)
                        || BusiUtil.getPermByMenuId(mMenuId, BusiUtil.PERM_VIEW)) {
                    // Online ordering is dropped without sale-order permission.
                    if ("1001001".equals(mMenuId) && !BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
                        //如果 没有 开单权限 则 移除线上订货
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                    //没有开启收付款 则 移除
                    if (BaseActivity.IsOpenIO == 0 && (MenuId.outMenuId.equals(mMenuId) || MenuId.inMenuId.equals(mMenuId))) {
                        // Inflow and outflow menus are dropped when IsOpenIO is 0.
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                    //产品类型为3或者未开启核销时 则 移除
                    if (MenuId.clearanceMenuId.equals(mMenuId) && (3 == BusiUtil.getProductType() || !UserLoginInfo.getInstances().getIsOpenWriteOff())) {
                        // Write-off is dropped for product type 3 or when write-off is off.
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                    // 1801011 is dropped when editing is blocked.
                    if (mMenuId.equals("1801011") && !LoginActivity.IsCanEditData) {
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                    //当不显示在线订货时
                    if (mMenuId.equals("1001001") && !UserLoginInfo.getInstances().getShowOnlineOrder()) {
                        // Online ordering is also dropped when it is not shown for this account.
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                } else {
                    // Without view permission the row is deleted and skipped.
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                    continue;
                }


                // Read before the slot switch; a missing key ends the loop.
                final int mMenuType = jaData.getInt("MenuType");
                String mMenuName = jaData.getString("MenuName");
                // 130701 gets a different title when quick sale is off.
                if (mMenuId.equals("130701") && !UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    mMenuName = "日结报表";
                }
                final String listAct = jaData.getString("ListAct");

                View rv = null;
                // menuCount grows only for kept rows, so the first kept row goes to slot 1.
                switch (menuCount++) {
                    case 0:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_1)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_1)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_1).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_1);
                        break;

                    case 1:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_2)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_2)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_2).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_2);
                        break;

                    case 2:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_3)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_3)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_3).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_3);
                        break;

                    case 3:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_4)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_4)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_4).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_4);
                        break;

                    case 4:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_5)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_5)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_5).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_5);
                        break;
                    case 5:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_6)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_6)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_6).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_6);
                        break;
                    case 6:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_7)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_7)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_7).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_7);
                        break;
                    case 7:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_8)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_8)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_8).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_8);
                        break;
                    default:
                        break;
                }

                // rv is set by each case 0 to 7; the i>7 limit keeps menuCount within 0 to 7.
                rv.setVisibility(View.VISIBLE);
                // Tap routing, first match wins: delivery, support URL, H5 page,
                // ManageQuickMenuActivity.openMenu, then a native intent with extras by MenuType.
                rv.setOnClickListener(view -> {
                    // An empty ListAct makes the tap do nothing.
                    if (StringUtil.isStringNotEmpty(listAct)) {
                        Intent h5Intent;
                        Intent nativeIntent = new Intent();
                        //如果是配送管理跳转新页面
                        if ("190131".equals(mMenuId)) {
                            // Delivery management has its own page.
                            PageUtils.toDelivery();
                            return;
                        }
                        //点击了客服功能，打开链接
                        if ("180102".equals(mMenuId) && StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getOnlineServiceUrl())) {
                            // Support opens its URL with ACTION_VIEW when one is configured.
                            nativeIntent.setData(Uri.parse(UserLoginInfo.getInstances().getOnlineServiceUrl()));
                            nativeIntent.setAction(Intent.ACTION_VIEW);
                            startActivity(nativeIntent);
                            return;
                        }
                        // H5Path.isShowH5 returns a flag and a path.
                        Object[] isShowH5 = H5Path.isShowH5(mMenuId, false);
                        if ((boolean) isShowH5[0]) {
                            h5Intent = new Intent(getActivity(), H5WebActivity.class);
                            h5Intent.putExtra("IndexPath", (String) isShowH5[1]);
                            if ("1001001".equals(mMenuId)) {
                                h5Intent.putExtra("routerName", "bill_saleorder_list");
                                h5Intent.putExtra("routerPara", "{\"saleOrderType\": \"2\"}");
                            }
                            //未开通公开店铺时，跳转应用详情页
                            else if ((MenuId.orderSaleMunuId.equals(mMenuId) || MenuId.netProductMenuId.equals(mMenuId)) && 1 == BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsOpenPublicShop()) {
                                // Without a public shop, type 1 order and net product menus go to
                                // the app detail page.
                                h5Intent.putExtra("routerName", "basic_appmarket_appDetail");
                                h5Intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                                h5Intent.putExtra("routerPara", "{\"TemplateType\": \"19\"}");
                            }
                            getActivity().startActivity(h5Intent);
                            return;
                        }
                        // 没有H5列表页的菜单按它在别处的打开方式打开
                        if (ManageQuickMenuActivity.openMenu(mMenuId)) {
                            // A true result from openMenu means the menu has been opened.
                            return;
                        }

                        // ListAct is used as the intent action.
                        nativeIntent.setAction(listAct);
                        //客户、供应商传标记
                        if (1 == mMenuType) {
                            // MenuType 1 and 2 pass the customer or supplier flag.
                            nativeIntent.putExtra("operateParam", "Custom");
                        } else if (2 == mMenuType) {
                            nativeIntent.putExtra("operateParam", "Supplier");
                        } else if (3 == mMenuType) {
                            nativeIntent.putExtra("is_pay", false);
                        } else if (4 == mMenuType) {
                            nativeIntent.putExtra("is_pay", true);
                        }
                        else if (401 == mMenuType
                                || 402 == mMenuType
                                || 403 == mMenuType
                                || 405 == mMenuType
                                || 406 == mMenuType
                                || 407 == mMenuType) {
                            // Types 401 to 407, except 404, pass the type.
                            nativeIntent.putExtra("Type", mMenuType);
                        } else {
                            // Other types pass SaleType 2 only for 1001001.
                            if (mMenuId.equals("1001001")) {
                                nativeIntent.putExtra("SaleType", 2);
                            }
                        }
                        getActivity().startActivity(nativeIntent);
                    }
                });

                // Counts only slots that were filled.
                pageIndicatorIndex++;
            }

            // With items, the add button shows; with none, the empty panel's manage button shows.
            if (pageIndicatorIndex > 0) {
                assetsReportView.findViewById(R.id.ll_main_quick_menu_area).setVisibility(View.VISIBLE);
                assetsReportView.findViewById(R.id.ll_main_quick_menu_area_no_data).setVisibility(View.GONE);
                //设置功能
                assetsReportView.findViewById(R.id.add_quick_menu).setOnClickListener(this);
            } else {
                assetsReportView.findViewById(R.id.ll_main_quick_menu_area).setVisibility(View.GONE);
                assetsReportView.findViewById(R.id.ll_main_quick_menu_area_no_data).setVisibility(View.VISIBLE);
                //设置功能
                assetsReportView.findViewById(R.id.btn_manage_quick_menu_1).setOnClickListener(this);
            }

            // The second line shows only with five or more items.
            if (pageIndicatorIndex < 5) {
                assetsReportView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.GONE);
            } else {
                assetsReportView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Errors are logged; slots filled before the error stay.
            e.printStackTrace();
            LogUtil.e("MainFragment", "createSelectedMenu异常" + e.toString());
        }

    }


    //打开AI分析
    private void openChatGptPage(int viewId) throws JSONException {

        // The buy trend menu is the default; the stock and employee buttons change it.
        String aiMenuId = MenuId.buyTrendReportMenuId; //默认菜单
        if (viewId == R.id.ai_fenxi_stock) {
            aiMenuId = MenuId.querystockcountMenuId; //库存查询
        } else if (viewId == R.id.ai_fenxi_employee) {
            aiMenuId = MenuId.emReportMenuId; //员工分析
        }

        // Version is a random int, as in onClick.
        Random random = new Random();
        // Sends PageType 1 and MenuId as the JSON argument.
        String path = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                H5Path.ChatGPT_Index, random.nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("PageType", 1).put("MenuId", aiMenuId).toString());
        // Handed to initDialogView.
        initDialogView(path);
    }
}
