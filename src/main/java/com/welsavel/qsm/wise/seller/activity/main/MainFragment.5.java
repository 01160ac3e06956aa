package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.ADViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.VueCommonActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import com.welsavel.qsm.wise.seller.views.SelfWebview;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页碎片
 */
public class MainFragment extends MainBaseFragment implements View.OnClickListener {
	// 主页视图
	private View rootView;

	// 主页-底部
	private MainBottomBarWithFragmentsView bottomBar;

	// ***************************业绩相关******************************//

	// 广告自动轮播线程
	private Thread adAutoScrollThread;

	private TextView maskedGrossProfitText = null;

	private TextView subtitleText = null;

	private TextView maskedSaleCountText = null;

	private TextView maskedTodayInAmtText = null;

	private TextView reportTitleL = null;

	private TextView reportTitleN = null;

	private ImageView tipImage = null;

	// ***************************设置默认参数******************************//
	// 金额是否隐藏
	private boolean amountsHidden = false;
	// 滚动到的位置
	private int scaleIndex = 0;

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
		initBaseSettings();
		return rootView;
	}

	@Override
	public void onDestroy() {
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

	@Override
	public void onResume() {
		super.onResume();
		// These steps run on every resume, but the ad list is not reloaded here. It is only loaded
		// in sendRequestToServer.
		bottomBar.setManageAccountBottomButton();
		checkUpgradeToErp();
		loadSaleData();
		refreshReportVisibility();
		refreshMyStoreArea();
		// Feedback is loaded only if the user can view at least one of these product, sale or
		// purchase menus. The same check appears in sendRequestToServer.
		if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)
				|| BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
				|| BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
			loadFeedbackList();
		}
		refreshMobilePayTipArea();
		setupAiArea();
	}

	public boolean popupWindowIsShow() {
		// Reports the popup flag kept by the base fragment.
		return pad_isShow;
	}

	/**
	 * 重画底部菜单
	 */
	public void redrawMenu() {
		// Rebuilds the quick menu from the current query result.
		showQuickMenu(queryQuickMenu());
	}

	// 主页线程调用方法
	@Override
	public void sendRequestToServer() {
		// The base request runs first, then this page's own refreshes.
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
		refreshMobilePayTipArea();

	}

	List adList;// 广告页面列表
	ADViewPagerForScrollView adPager;// 广告图片轮播

	ImageView[] adDotViews; // 广告轮播占位点
	int adIndex;// 当前广告位置

	/**
	 * 加载广告滚动列表
	 */
	private void loadAdList() {
		// Keys are per user, and the id is lower-cased so the same account always maps to the same
		// stored close time and activity set.
		String sp_lastCloseTimeKey = "LastCloseTimeKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();
		String sp_lastAdIdKey = "LastAdIdKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();

		final LayoutInflater inflater = LayoutInflater.from(getContext());

		adPager = (ADViewPagerForScrollView) rootView.findViewById(R.id.ad_viewpager);

		// 广告列表
		adList = new ArrayList<View>();

		AsyncRequestUtil.getInstance().request(dataBean -> {
			// A non-empty list shows the ad carousel; an empty list falls through to the
			// invitation-only page below.
			if (dataBean.getJSONArray("Data").length() > 0) {
				boolean isShow = true;
				// 关闭后48小时内且活动未变化则不显示
				String sp_new_ActivityId = "";
				// Fingerprint of the current activity set, e.g. ids 12 and 15 give "12;15;". Order
				// matters, so the same ids in another order count as a new set.
				for (int i = 0; i < dataBean.getJSONArray("Data").length(); i++) {
					sp_new_ActivityId += dataBean.getJSONArray("Data").getJSONObject(i).getString("ActivityId") + ";";
				}
				Long tmp_sp_last = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, sp_lastCloseTimeKey, -1L);
				if (-1 == tmp_sp_last) {
					isShow = true;
				}
				else {
					Long tmp_sp_new = System.currentTimeMillis();
					// Integer division truncates, so 47 h 59 min gives 47 and the ad stays hidden;
					// it shows again from hour 48.
					Long diff_hour = (tmp_sp_new - tmp_sp_last) / 1000 / 60 / 60;
					// Within 48 h of a close, the area is hidden only if the activity set has not
					// changed since then.
					if (diff_hour < 48) {
						// 判断活动
						if (BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, sp_lastAdIdKey).equals(sp_new_ActivityId)) {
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

				if (isShow) {
					// The lambda needs an effectively final copy of the fingerprint to save when
					// the user closes the area.
					final String tmp_sp_new_ActivityId = sp_new_ActivityId;
					rootView.findViewById(R.id.tv_close_ad).setOnClickListener(view -> {

						rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
						// 关闭时候保存关闭的时间戳
						BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, sp_lastCloseTimeKey, System.currentTimeMillis());
						// 保存本次关闭的广告活动
						BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, sp_lastAdIdKey, tmp_sp_new_ActivityId);
					});
					rootView.findViewById(R.id.rl_ad_area).setVisibility(View.VISIBLE);

					// 控制4个切换按钮的显示与隐藏
					if (UserLoginInfo.getInstances().getIsPay()) {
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

					// One page per activity, in server order. Pages are built fresh on every call
					// because adList was just replaced.
					for (int i = 0; i < dataBean.getJSONArray("Data").length(); i++) {
						View report_year_item = inflater.inflate(R.layout.main_ad_inner, null);
						String ActivityHomeUrl = dataBean.getJSONArray("Data").getJSONObject(i).getString("ActivityHomeUrl");
						String ActivityHomeImage = dataBean.getJSONArray("Data").getJSONObject(i).getString("ActivityHomeImage");
						int f;
						// When ActivityForm is absent the form defaults to 1. Only form 3 opens a
						// mini program.
						if (dataBean.getJSONArray("Data").getJSONObject(i).has("ActivityForm")) {
							f = dataBean.getJSONArray("Data").getJSONObject(i).getInt("ActivityForm");
						}
						else {
							f = 1;
						}
						ImageView iv_ad = (ImageView) report_year_item.findViewById(R.id.iv_ad_image);

						// The bitmap is decoded in the download callback, but it is set on the UI
						// thread because views may only be touched there. A null file leaves the
						// placeholder in place.
						ImageUtil.downloadImage(ActivityHomeImage,file -> {
							if (file != null) {
								final Bitmap bm = BitmapFactory.decodeFile(file.toString());
								getActivity().runOnUiThread(() -> iv_ad.setImageBitmap(bm));
							}
						},false);

						// Copy of f for the click lambda, since f is assigned in two branches and
						// is not effectively final.
						int tmpf = f;
						report_year_item.setOnClickListener(view -> {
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
									// Any URL not matched above opens in the in-app pay page,
									// which closes when back is pressed.
									intent.setClass(getContext(), ProductPayActivity.class);
									intent.putExtra("Url", ActivityHomeUrl);
									intent.putExtra("ClickBackClosePage", true);
									getActivity().startActivity(intent);
								}
							}
						});
						adList.add(report_year_item);

					}
					// 如果是付费用户则添加进入邀请界面
					if (UserLoginInfo.getInstances().getIsPay()) {
						View report_year_item = inflater.inflate(R.layout.main_invitation_friend_area, null);
						report_year_item.setOnClickListener(view -> {
							CommonBusiness business = new CommonBusiness(BaseActivity.baseAct);
							business.savePageLog("MB1000401");

							Intent intent = new Intent();
							String tmp_s = getResources().getString(R.string.invitation_friend_url);
							// In the real environment this fixed URL replaces the string resource.
							tmp_s = LogUtil.isReal() ? "https://shop.example/activity-h5/" : tmp_s;
							intent.putExtra("MainUrl", tmp_s);
							intent.setClass(getContext(), VueCommonActivity.class);
							getActivity().startActivity(intent);
						});
						adList.add(report_year_item);
					}

					// 创建广告切换的标点
					LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll_ad_dots);
					// One dot per page, taken in order from the children of ll_ad_dots. Page 0 is
					// marked focused because adIndex restarts at 0.
					adDotViews = new ImageView[adList.size()];
					for (int i = 0; i < adList.size(); i++) {
						adDotViews[i] = (ImageView) ll.getChildAt(i);
						adDotViews[i].setImageResource(R.drawable.report_page_indicator);
					}
					adIndex = 0;
					adDotViews[0].setImageResource(R.drawable.report_page_indicator_focused);
					adPager.setAdapter(new InOutAmtViewPagerAdapter(adList, getActivity()));
					// Keeps every page alive off screen. With a single page this passes 0, which
					// ViewPager raises to its minimum of 1.
					adPager.setOffscreenPageLimit(adList.size() - 1);
					adPager.setOnPageChangeListener(new MainPagerListener(this));

					// 广告自动切换
					if (adList.size() > 1) {
						// The scroll thread is started only once per fragment instance. Later
						// reloads reuse it rather than starting another.
						if (adAutoScrollThread == null) {
							adAutoScrollThread = new AdAutoScrollThread(this);
							adAutoScrollThread.start();
						}
					}
				}

			}
			else {

				// 邀请界面是否已经被关闭过
				Long tmp_sp_last = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, sp_lastCloseTimeKey, -1L);

				// With no activities, any close time ever stored hides the invitation page for
				// good, with no 48-hour window. That includes a close made earlier on the ad
				// carousel.
				boolean isShow = true;
				if (-1 == tmp_sp_last) {
					isShow = true;
				}
				else {
					isShow = false;
				}
				rootView.findViewById(R.id.tv_close_ad).setOnClickListener(view -> {

					rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
					// 关闭时候保存关闭的时间戳
					BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, sp_lastCloseTimeKey, System.currentTimeMillis());
				});
				/**
				 * 如果是续费了的
				 */
				if (isShow && UserLoginInfo.getInstances().getIsPay()) {
					// Only the invitation page is shown here, so all dots are hidden.
					rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.GONE);
					rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.GONE);
					rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.GONE);
					rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);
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
					adList.add(report_year_item);

					// The pager gets a new adapter but no dots, page listener or auto scroll,
					// since there is just one page.
					adPager.setAdapter(new InOutAmtViewPagerAdapter(adList, getActivity()));
				}
				else {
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

		try {
			if (UserLoginInfo.getInstances().getIsOpenBFPay()) {
				AsyncRequestUtil.getInstance().request(dataBean -> {
					// Both a missing and an empty Data leave the tip area untouched.
					if (dataBean.has("Data") && StringUtil.isStringNotEmpty(dataBean.getString("Data"))) {
						JSONObject obj = dataBean.getJSONObject("Data");

						// 未使用的天数
						int payDays = 0;

						// PayDays counts days without a mobile payment and stays 0 when absent or
						// empty. Exactly 30 or 60 shows the warning. 83 to 89 shows the days left
						// before 90, e.g. 85 gives 5. Any other value leaves the area's visibility
						// as it was.
						if (obj.has("PayDays") && StringUtil.isStringNotEmpty(obj.getString("PayDays"))) {
							payDays = obj.getInt("PayDays");
						}

						// 显示提示(30天/60天:冻结提示, 83天到89天:冻结提示)
						if (30 == payDays || 60 == payDays) {
							((TextView) rootView.findViewById(R.id.tv_mobilepay_tip1)).setText("您已有" + payDays + "天未使用移动支付。");
							((TextView) rootView.findViewById(R.id.tv_mobilepay_tip2)).setText("超过90天未使用账户将被冻结。");
							rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.VISIBLE);
						} else if (payDays >= 83 && payDays <= 89) {
							((TextView) rootView.findViewById(R.id.tv_mobilepay_tip1)).setText("您的移动支付账户将于" + (90 - payDays) + "天后冻结。");
							((TextView) rootView.findViewById(R.id.tv_mobilepay_tip2)).setText("请尽快完成一笔交易。");
							rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.VISIBLE);
						}

						// 关闭按钮事件
						rootView.findViewById(R.id.ib_mobilepay_tip_close).setOnClickListener(view -> {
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

		// Product type 3 never shows the store area, and neither does a main page that is set not
		// to show orders.
		if (3 != BusiUtil.getProductType() && BaseActivity.mainPageIsShowOrder) {

			rootView.findViewById(R.id.ll_main_my_store_area).setVisibility(View.VISIBLE);

			// 去开通网店
			rootView.findViewById(R.id.ll_main_my_store_area).setOnClickListener(this);
			final TextView TVMyStoreContent = (TextView) rootView.findViewById(R.id.tv_my_store_content);
			if (!UserLoginInfo.getInstances().getIsOpenPublicShop()) {
				TVMyStoreContent.setText("打造你的品牌网店，玩转私域流量");
			}
			else {
				// Only an open, unexpired shop loads live counts. An open but expired shop shows
				// the renewal text instead.
				if (UserLoginInfo.getInstances().getIsOpenPublicShop() && !UserLoginInfo.getInstances().getPublicShopIsExpire()) {

					AsyncRequestUtil.getInstance().request(dataBean -> {
						JSONObject data = dataBean.getJSONObject("Data");
						final int NoAuditClientCount = data.getInt("NoAuditClientCount");// 待审核客户数量
						final int NoHandleOrderCount = data.getInt("NoHandleOrderCount");// 待处理订单数量
						final int TotalDayVisitUserCount = data.getInt("TotalDayVisitUserCount");
						String UserHeaderImage = data.has("UserHeaderImage")?data.getString("UserHeaderImage"):"";
						// 待审核客户 A 待处理订单 B
						String str = "待审核客户：A丨待处理订单：B";
						// The template holds exactly one Latin A and one Latin B, and replace
						// swaps every occurrence. Adding either letter elsewhere in the text would
						// get it replaced too. A "-" stands in for a count the user has no
						// permission to see.
						if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT)) {
							str = str.replace("A", NoAuditClientCount + "");
						} else {
							str = str.replace("A", "-");
						}
						if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
							str = str.replace("B", NoHandleOrderCount + "");
						} else {
							str = str.replace("B", "-");
						}
						TVMyStoreContent.setText(str);
						ImageView clientLogoImage = (ImageView) rootView.findViewById(R.id.iv_client_logo);
						// The header image is preferred. Without one, a default logo is used only
						// if there were visits today; otherwise the view keeps its existing
						// drawable but is still made visible.
						if (StringUtil.isStringNotEmpty(UserHeaderImage)) {
							AsyncImageLoader.loadImageByPicassoForLogo(getContext(), clientLogoImage, UserHeaderImage, AndroidUtil.getDefaultIcon());
						}else if(TotalDayVisitUserCount>0){
							clientLogoImage.setImageDrawable(getResources().getDrawable(R.drawable.default_wechat_logo));
						}
						rootView.findViewById(R.id.iv_client_logo).setVisibility(View.VISIBLE);
					}, dataBean -> {

					}, new JSONObject(), "User/OrderPlusShopIndex/GetOnlineShopData");

				}
				else {
					TVMyStoreContent.setText("网店已到期，请尽快续费");
				}
			}

			// 长按我的网店 提示可隐藏该模块
			rootView.findViewById(R.id.ll_main_my_store_area).setOnLongClickListener(view -> {
				BaseActivity.baseAct.alert("你可以在左上角头像-设置-系统设置中将我的网店模块隐藏。", "知道了", (dialogInterface, i) -> {
				});
				// Returning false leaves the long press unconsumed, so the click handler can still
				// run after the hint is shown.
				return false;
			});
		}
		else {
			rootView.findViewById(R.id.ll_main_my_store_area).setVisibility(View.GONE);
		}
	}

}
