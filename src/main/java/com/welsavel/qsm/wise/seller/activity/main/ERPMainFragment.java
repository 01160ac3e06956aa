/*
 * Builds and refreshes the ERP seller home screen. It shows a sale overview that can be masked,
 * dashboard report cards picked by a stored setting string, pending-task counts, online shop visit
 * figures, top news, ads, a feedback carousel, the quick menu and an AI entry. onCreateView binds
 * views through initViews. After that, onResume and sendRequestToServer re-run the loaders. Each
 * loader sends one AsyncRequestUtil request and fills its views only in the success callback,
 * while the error callbacks do nothing. Three handlers share fragment state: one for the AI icon
 * pulse, one for the five-second feedback carousel, and one that turns the ad pager on message
 * 198. A single onClick routes taps by view id, and only the tip-icon branches go on to the popup
 * code at its end.
 */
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
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import java.math.BigDecimal;
import org.json.JSONException;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.views.CustomListView;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.adapter.ClientReceiveOrderListAdapter;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AnimationUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import java.util.Date;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigMainActivity;
import com.welsavel.qsm.wise.seller.h5.InputIPActivity;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import java.util.Locale;
import java.util.Random;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.welsavel.qsm.wise.seller.activity.setting.ModPasswordActivity;
import com.welsavel.qsm.wise.seller.views.SelfWebview;
import com.welsavel.qsm.wise.seller.business.TenementBusiness;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import java.util.UUID;
import android.widget.Toast;

/**
 * Home fragment with dashboard reports. It is the click listener for the tip icons and report
 * areas, so onClick must tell these views apart by id.
 *
 * Home dashboard fragment. It fills the receivables, employee performance, feedback carousel and
 * user guide sections from the server and from saved preferences.
 *
 * This main screen fragment shows the swipeable income and expense report, the gift marker and the
 * menu refresh. It acts as click listener for the report tip icon.
 *
 * Home screen of the ERP seller app, acting as the click handler for all of its views. Most
 * branches open a page and return. Only the tip-icon branches fall through to the popup code at
 * the end of onClick.
 *
 * Description : 首页碎片
 *
 * Home fragment for the order layout. It shows sale statistics that can be masked, an assets pie,
 * a buy trend line, and an SMS audit tip. Clicks on most areas are routed to this fragment's
 * onClick.
 *
 * Main page fragment for the ERP view: it shows the online store visit figures and up to eight
 * quick menu shortcuts, and it handles their clicks itself.
 */
public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated order_main_fragment layout. Every loader looks its views up through
     * this field, so none of them may run before onCreateView has assigned it.
     */
    private View rootView;
    /**
     * Bottom bar of the host MainWithFragmentsActivity, fetched in initViews. onResume and the
     * overdue-query callback both call setManageAccountBottomButton on it, so it must be set
     * before either runs.
     */
    private MainBottomBarWithFragmentsView bottomBar;
    /**
     * The text views from here down to headerAmountView are bound in initViews and come in pairs:
     * one shows a sale figure, and its "_noshow" partner shows the masked placeholder. This one
     * holds the gross profit amount (tv_order_saleprofit).
     */
    private TextView grossProfitText = null;
    /**
     * Masked partner of grossProfitText (tv_order_saleprofit_noshow). It is visible only while
     * amounts are hidden.
     */
    private TextView footerTextView = null;
    /**
     * Gross profit rate (tv_order_saleprofit_rate). loadSaleOverview sets its colour for a rise or
     * a fall and hides it when the server sends no rate.
     */
    private TextView grossProfitRateText = null;
    /**
     * Masked partner of the gross profit rate (tv_order_saleprofit_rate_noshow). loadSaleOverview
     * colours it together with grossProfitRateText.
     */
    private TextView grossProfitRateLabel = null;
    /**
     * Despite its name, this holds the period sale amount (tv_order_saleamt), which
     * loadSaleOverview fills after the negative-zero check.
     */
    private TextView headerSubtitleView = null;
    /**
     * Masked partner of the sale amount (tv_order_saleamt_noshow).
     */
    private TextView returnCountView = null;
    /**
     * Year-on-year change of the sale amount (tv_order_saleamt_rate), filled with a text such as
     * "+12.5% ".
     */
    private TextView saleAmtRate = null;
    /**
     * Masked partner of the sale amount rate (tv_order_saleamt_rate_noshow). It gets the same rise
     * or fall colour as saleAmtRate.
     */
    private TextView amountView = null;
    /**
     * Holds the sale count with its suffix (tv_order_salecount), not a receivable amount.
     */
    private TextView receivableView = null;
    /**
     * Masked partner of the sale count (tv_order_salecount_noshow).
     */
    private TextView saleCountHidden = null;
    /**
     * Online sale amount (tv_order_online_saleamt), which loadSaleOverview fills after the same
     * negative-zero check as the store sale amount.
     */
    private TextView onlineSaleAmountText = null;
    /**
     * Masked partner of the online sale amount (tv_order_online_saleamt_noshow).
     */
    private TextView onlineSaleAmountLabel = null;
    /**
     * Holds the online sale amount rate (tv_order_online_saleamt_rate), not a balance.
     */
    private TextView balanceView = null;
    /**
     * Masked partner of the online sale amount rate (tv_order_online_saleamt_rate_noshow).
     */
    private TextView onlineSaleAmtRateHidden = null;
    /**
     * Online sale count with its suffix (tv_order_online_salecount).
     */
    private TextView bottomTextView = null;
    /**
     * Masked partner of the online sale count (tv_order_online_salecount_noshow). Only the
     * eye-icon toggle in initViews swaps this pair.
     */
    private TextView headerAmountView = null;
    /**
     * Despite its name, this is the eye icon (iv_order_sale_sorh). Its drawable switches between
     * od_sale_hidden and od_sale_show to reflect amountsHidden.
     */
    private ImageView feedbackIconView = null;

    /**
     * Whether sale figures are masked. onCreateView reads it from preferences under
     * "SaleNeedHidden" plus the user id, and the eye icon flips it and writes it back.
     * loadSaleOverview re-applies it after every response so that fresh data never unmasks the
     * figures.
     */
    private boolean amountsHidden = false;
    /**
     * Set to true only when the response carries an empty SaleAmtRate. While it is true, the
     * masking code leaves the sale-rate pair alone so that both views stay hidden. No code in this
     * class sets it back to false.
     */
    private boolean hasLoadedPerformance = false;
    // 客户反馈区域是否初始化过
    private boolean hasFeedbackItems = false;
    /**
     * Set to true when SaleGrossprofitRate is empty. The masking branches in loadSaleOverview then
     * skip the gross profit rate pair so that it stays hidden in both states.
     */
    private boolean grossProfitRateMissing = false;
    /**
     * Set to true when TodayOnlineSaleAmtRate is empty. It works like grossProfitRateMissing, but
     * for the online rate pair.
     */
    private boolean onlineRateMissing = false;

    /**
     * Coupon count as a string. handleQueryGift fills it from Data.Count, and updateDueTip
     * overwrites it with "0" before it builds its texts.
     */
    private String couponCount = "";
    /**
     * Set to true once the user closes the SMS tip. updateDueTip calls checkSmsTip only while this
     * is false and the user is an admin.
     */
    private boolean adminGuideShown = false;
    /**
     * Breathing-light animation on the AI icon. initAiArea creates and starts a new one on every
     * call in which the AI area is visible.
     */
    private BreathingLight breathingLight = null;
    //AI相关
    private String aiQueryType = "";
    /**
     * AI icon view (isshow_chatgpt). initAiArea binds it, and both scaleRunnable and the AI click
     * branch animate it.
     */
    private ImageView aiIconView = null;
    /**
     * 31 scale factors that fall by 0.01 from 1.0 to 0.85 and rise back to 1.0. scaleRunnable
     * animates between neighbouring entries, which gives a shrink-then-grow pulse.
     */
    private float[] scaleFactors = new float[]{1.0f, 0.99f, 0.98f, 0.97f, 0.96f, 0.95f, 0.94f,
            0.93f, 0.92f, 0.91f, 0.90f, 0.89f, 0.88f, 0.87f, 0.86f, 0.85f, 0.86f, 0.87f, 0.88f, 0.89f, 0.90f,
            0.91f, 0.92f, 0.93f, 0.94f, 0.95f, 0.96f, 0.97f, 0.98f, 0.99f, 1f};
    /**
     * reportState starts at 0.
     *
     * Scale step of the AI icon. 0 means unscaled, and any other value n selects scaleFactors[n -
     * 1].
     */
    private int reportState = 0;
    /**
     * Handler that runs scaleRunnable. Every caller removes pending callbacks before posting, so
     * only one pulse loop runs at a time.
     */
    private Handler handler = new Handler();
    /**
     * One tick of the AI pulse. It moves reportState on by one modulo 31 and animates from factor
     * n-1 to factor n, so a full cycle is 30 animated ticks plus one idle tick, about 4.65 s at
     * 150 ms a tick.
     */
    private Runnable scaleRunnable = new Runnable() {
        @Override
        public void run() {
            // Wraps reportState back to 0. For example, 30 becomes 31, and 31 modulo 31 is 0, so
            // that tick draws nothing and the next cycle starts from 1.0.
            reportState++;
            reportState = reportState % scaleFactors.length;
            // Step 0 has no previous factor to start from, so it is skipped. Otherwise
            // scaleFactors[reportState - 1] would read index -1.
            if (reportState != 0) {
                // Scales both axes about the view's centre (0.5 relative to itself), so the icon
                // shrinks in place instead of toward a corner.
                ScaleAnimation scaleAnimation = new ScaleAnimation(
                        scaleFactors[reportState - 1],                   //起始x缩放
                        scaleFactors[reportState],                       //结束x缩放
                        scaleFactors[reportState - 1],                   //起始y缩放
                        scaleFactors[reportState],                       //结束y缩放
                        Animation.RELATIVE_TO_SELF, 0.5f,       //x轴类型和中心点
                        Animation.RELATIVE_TO_SELF, 0.5f        //y轴类型和中心点
                );
                // Keeping the last frame means the next tick starts where this one ended, so the
                // pulse runs smoothly.
                scaleAnimation.setFillAfter(true);                 //停留在最后一帧
                // The same animation object is started on the icon and on its text, so the two
                // pulse in step.
                aiIconView.startAnimation(scaleAnimation);
                rootView.findViewById(R.id.isshow_chatgpt_text).startAnimation(scaleAnimation);
            }
            // Reposts itself with no condition. The loop stops only through removeCallbacks in the
            // AI click branch, in initAiArea or in onDestroy.
            handler.postDelayed(this, 150);
        }
    };

    // 轮播当前索引
    /* 动态消息轮播 */
    private int carouselIndex = 0;
    /**
     * Guards initFeedbackArea in initViews so that it runs once. Despite the name, it becomes true
     * after the first initialisation and does not pause the carousel.
     */
    private boolean carouselPaused = false;
    /**
     * Handler for the feedback carousel. loadFeedbackList and onDestroy remove carouselRunnable
     * from it.
     */
    private Handler handler2 = new Handler();
    /**
     * Moves the feedback carousel one item forward. showDynamicItem reposts this runnable after 5
     * s, which keeps the chain going.
     */
    private Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            // Modulo on the list length wraps the index. With three items the order is 0, 1, 2, 0.
            // It needs a non-empty dataArray, and loadFeedbackList only starts the chain when the
            // list has items.
            carouselIndex = (carouselIndex + 1) % dataArray.length();
            showDynamicItem();
        }
    };

    /* 广告图轮播 */
    List<View> adList;
    /**
     * Ad pager in rl_area. loadHomeAds assigns it, and bannerHandler moves it on message 198.
     */
    ADViewPagerForScrollView adViewPager;
    /**
     * Inflated ad pages, one for each ad returned by the server. bannerHandler reads its size to
     * wrap the page index.
     */
    List adViews; // 滑动的图片集合
    ImageView[] adDotImages; // 小圆点集合
    // 当前轮播显示的序号
    int currentAdIndex; // 记录当前选中位置
    /**
     * Auto-play thread for the ads. loadHomeAds starts it only when there is more than one ad and
     * none exists yet, and onDestroy interrupts it and clears the field.
     */
    private Thread autoPlayThread;
    /**
     * Despite its name, this holds the two inflated stock report pages (amount first, then
     * quantity). loadStockCountReport rebuilds it on every successful response.
     */
    List bannerUrlList;
    // 小圆点图片的集合
    ImageView[] adDotImages2;
    /**
     * currentPage picks the dot marked focused when the stock pages are built.
     *
     * This is the index of the dot currently shown as focused, set to 0 whenever the report is
     * rebuilt.
     */
    int currentPage;

    /**
     * Page dots under the stock report pager, one for each page, taken in order from the children
     * of ll_stock_dots.
     */
    ImageView[] bannerDotImages;
    /**
     * Index of the focused stock report dot. It is reset to 0 whenever the stock pages are
     * rebuilt.
     */
    int bannerIndex;

    /**
     * Auto-advance for the ad pager. On message 198 it moves one page forward, wraps to 0 after
     * the last page, and marks the matching dot. For example, with 3 ads the index goes from 2 to
     * 3 % 3 = 0, and dot 0 becomes focused.
     */
    Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Only "what" value 198 is handled; onDestroy removes pending 198 messages.
                case 198: {
                    //判断当前是不是最后一页
                    if (adViews != null && adViews.size() > 1) {
                        currentAdIndex = (currentAdIndex + 1);
                        currentAdIndex = currentAdIndex % adViews.size();
                        adViewPager.setCurrentItem(currentAdIndex);
                        // Only indices 0 to 2 repaint dots, and dot 2 is touched only when there
                        // are more than two ads.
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
                // Ends the 198 case so that no other case runs after it.
                break;
            }
        }
    };

    /**
     * Feedback list from the QueryFBList response. The carousel, showDynamicItem and the
     * feedback-area click all read it. When it is null or empty, the click opens a list page the
     * user may view instead of the feedback list.
     */
    private JSONArray dataArray;
    /**
     * Second line of a feedback item, which holds the relative time followed by the action text.
     */
    private TextView actionView;
    /**
     * First line of a feedback item. It holds the user name, cut to ten characters, or the
     * placeholder title when the list is empty.
     */
    private TextView feedbackTitle;
    /**
     * Avatar of the user who left the feedback. It is hidden when the item has no logo.
     */
    private CircleImageView avatarImage;
    /**
     * Product image of a feedback item. It is hidden when the item has no image.
     */
    private ImageView productImage;

    private TextView saleAmtCaption = null;
    private MainBottomBarWithFragmentsView bottomBarView;
    private TextView firstTextView = null;
    private TextView secondTextView = null;
    private TextView thirdTextView = null;
    private TextView fourthTextView = null;

    /**
     * 工作台客服
     */
    private void bindServiceEntries() {
        ((TextView) rootView.findViewById(R.id.tv_kf_name)).setText(BaseActivity.kf_name);
        // Name, photo and phone come from static fields on BaseActivity that loadServiceStaffInfo
        // fills. The photo falls back to the default icon.
        AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, (ImageView) rootView.findViewById(R.id.kf_logo), BaseActivity.kf_photo,
                AndroidUtil.getDefaultIcon());
        // Phone icon. It logs MB1216 and then dials the staff number straight away with
        // ACTION_CALL.
        rootView.findViewById(R.id.iv_service_tel).setOnClickListener(v -> {
            // Runtime permission checks exist only from Android 6.0 (API 23). Below that level the
            // permission is granted at install time, so the call goes ahead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 判断是否有权限
                if (BaseActivity.baseAct.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // 申请权限
                    PermissionUtils.requestPermissions(BaseActivity.baseContext, new NoOpPermissionListener(this), 4);
                    // When the permission is missing, a request with code 4 is started and this
                    // tap ends without a call. The user has to tap again.
                    return;
                }
            }
            CommonBusiness commonBusiness = new CommonBusiness(BaseActivity.baseAct);
            commonBusiness.savePageLog("MB1216");
            // ACTION_CALL dials directly, which is why the CALL_PHONE check above is required.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + BaseActivity.kf_tel)));
        });
        // Staff row. It logs MB1217, then opens the staff's mini-program link for paid accounts
        // and the online consultation page for everyone else.
        rootView.findViewById(R.id.ll_kf).setOnClickListener(v -> {
            CommonBusiness commonBusiness = new CommonBusiness(BaseActivity.baseAct);
            commonBusiness.savePageLog("MB1217");
            if (UserLoginInfo.getInstances().getIsPay()) {// 已购买
                PageUtils.openMiniProgram(BaseActivity.kf_gzh_link);
            } else {
                PageUtils.toOnlineAsk();
            }
        });
        // The row is made visible only after its handlers are bound, so it cannot be tapped before
        // the staff info exists.
        rootView.findViewById(R.id.ll_kf).setVisibility(View.VISIBLE);
    }

    /**
     * 报表区域
     */
    private void setupReportSections() {
        // 根据选择的报表隐藏报表
        String mdSettingStr = UserLoginInfo.getInstances().getSettingStrFromRedis();
        // The setting string is matched against ";N;" tokens, so each card id must have a
        // separator on both sides. For example, ";1;3;10;" turns on cards 1, 3 and 10, while
        // ";11;" does not turn on card 1.
        LogUtil.d("ERPMainFragment", "首页选择的看版配置：" + mdSettingStr);
        // Becomes true as soon as any card's loader has been started, even if that request later
        // fails.
        boolean isShowReport = false;
        // Each check below pairs a token with menu permissions. A card that fails is hidden at
        // once; a card that passes stays as laid out until its loader's success callback makes it
        // visible.
        if (mdSettingStr.contains(";11;") && BusiUtil.getPermByMenuId(MenuId.onlineOrderAnalMenuId, BusiUtil.PERM_VIEW)) {
            loadOnlineReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_online_report_area).setVisibility(View.GONE);
        }
        // Assets card, token ";1;", which needs the assets report menu permission.
        if (mdSettingStr.contains(";1;") && BusiUtil.getIsHasAssetsReportMenuPerm()) {// 资产分析
            loadAssetsReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_assets_report_area).setVisibility(View.GONE);
        }
        // Cash flow card, token ";2;".
        if (mdSettingStr.contains(";2;") && BusiUtil.getIsHasCashFlowReportMenuPerm()) {// 资金分析
            loadCashFlowReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setVisibility(View.GONE);
        }
        // Income and expense card, token ";3;".
        if (mdSettingStr.contains(";3;") && BusiUtil.getIsHasInOutReportMenuPerm()) {// 收支分析
            loadInOutReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_in_out_report_area).setVisibility(View.GONE);
        }
        // The buy card also needs warehouse permission, and loadBuyReport checks that permission
        // again before it sends its request.
        if (mdSettingStr.contains(";4;") && BusiUtil.getIsHasBuyReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 采购分析
            loadBuyReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.GONE);
        }
        // Product type 3 never gets the stock card, whatever the setting string holds. The product
        // card below has the same rule.
        if (mdSettingStr.contains(";5;") && 3 != BusiUtil.getProductType() && BusiUtil.getIsHasStockCountReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 库存分析
            loadStockCountReport();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.GONE);
        }
        // Client receivables card, token ";7;".
        if (mdSettingStr.contains(";7;") && BusiUtil.getIsHasClientReceiveReportMenuPerm()) {// 客户欠款分析
            loadClientReceive();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_client_receive_report_area).setVisibility(View.GONE);
        }
        // Client analysis card, token ";8;", which needs warehouse permission.
        if (mdSettingStr.contains(";8;") && BusiUtil.getIsHasClientAnalyseReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 客户分析
            updateClientAnalysis();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.GONE);
        }
        // Product analysis card, token ";9;", which is excluded for product type 3.
        if (mdSettingStr.contains(";9;") && 3 != BusiUtil.getProductType() && BusiUtil.getIsHasProductAnalyseReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 商品分析
            loadProductAnalysis();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.GONE);
        }
        // Employee performance card, token ";10;".
        if (mdSettingStr.contains(";10;") && BusiUtil.getIsHasEmployeeBusiReportMenuPerm() && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {// 员工业绩
            loadEmployeePerformance();
            isShowReport = true;
        } else {
            rootView.findViewById(R.id.ll_main_employee_busi_report_area).setVisibility(View.GONE);
        }

        // If any card was requested, the header manage button is shown; otherwise the empty-state
        // panel with its own button appears. onClick sends both buttons to
        // ManageMainReportActivity.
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
        // The endpoint takes no parameters, so an empty JSON body is sent.
        JSONObject requestJsonObject = new JSONObject();
        // On success the card is shown and a two-line daily chart is drawn from Data.DataList. A
        // missing key throws JSONException out of the callback before the area becomes visible.
        AsyncRequestUtil.getInstance().request(response -> {
            JSONArray dataList = response.getJSONObject("Data").getJSONArray("DataList");
            rootView.findViewById(R.id.ll_main_online_report_area).setVisibility(View.VISIBLE);
            // A tap on the card is routed to onClick, which opens the online sale analysis page.
            rootView.findViewById(R.id.ll_main_online_report_area).setOnClickListener(this);
            // Chart styling uses the MPAndroidChart API: no description, no vertical grid, no grid
            // background and no value labels on points.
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
            // With automatic label adjustment off, a label is drawn for every x entry.
            xLabels.setAdjustXLabels(false);
            YLabels yLabels = lineChart.getYLabels();
            yLabels.setSeparateThousands(false);
            // Seven y-axis labels, with thousands separators turned off.
            yLabels.setLabelCount(7);
            yLabels.setTextSize(8.0f);
            lineChart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg));
            xLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            yLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
            // No legend is drawn; the two series differ only by colour.
            lineChart.setDrawLegend(false);
            // 每日访问数与销售笔数
            ArrayList<String> xValues = new ArrayList<>();
            List<Float> visitCounts = new ArrayList<>();
            List<Float> saleCounts = new ArrayList<>();
            ArrayList<Entry> visitEntries = new ArrayList<>();
            ArrayList<Entry> saleEntries = new ArrayList<>();
            // For each day, the x label is Day plus the day-of-month suffix, and visits and sales
            // become two entries at index i. For example, {Day:"5", VisitCount:"12",
            // SaleCount:"3"} gives the label "5号" and the entries (12, i) and (3, i).
            int length = dataList.length();
            for (int i = 0; i < length; i++) {
                xValues.add(dataList.getJSONObject(i).getString("Day") + "号");
                visitCounts.add(Float.valueOf(StringUtil.strToFloat(dataList.getJSONObject(i).getString("VisitCount"))));
                saleCounts.add(Float.valueOf(StringUtil.strToFloat(dataList.getJSONObject(i).getString("SaleCount"))));
                visitEntries.add(new Entry(visitCounts.get(i).floatValue(), i));
                saleEntries.add(new Entry(saleCounts.get(i).floatValue(), i));
            }
            // Visit series, drawn as a smooth cubic line with no point circles in colour
            // in_color_7.
            LineDataSet visitDataSet = new LineDataSet(visitEntries, "");
            visitDataSet.setLineWidth(2.0f);
            visitDataSet.setCircleSize(0.0f);
            visitDataSet.setDrawCubic(true);
            visitDataSet.setColor(getResources().getColor(R.color.in_color_7));
            ArrayList<LineDataSet> dataSets = new ArrayList<>();
            dataSets.add(visitDataSet);
            // Sale series, styled like the visit series but in out_color_7.
            LineDataSet saleDataSet = new LineDataSet(saleEntries, "");
            saleDataSet.setLineWidth(2.0f);
            saleDataSet.setCircleSize(0.0f);
            saleDataSet.setDrawCubic(true);
            saleDataSet.setColor(getResources().getColor(R.color.out_color_7));
            dataSets.add(saleDataSet);
            // LineData takes the shared x labels and both series, which are drawn on the same
            // axes.
            lineChart.setData(new LineData(xValues, dataSets));
            // The chart ignores touches, so the card's own click listener is the only tap target.
            lineChart.setClickable(false);
            lineChart.setTouchEnabled(false);
        }, error -> {
        }, requestJsonObject, "User/OrderPlusReport/QueryOnlineData");
    }

    /**
     * 销售/营销概览
     */
    private void loadSaleOverview() {
        // Without view permission on the sale trend menu, the whole statistics area is hidden and
        // no request is sent.
        if (!BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.ll_order_main_statistics_area).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_order_main_statistics_area).setVisibility(View.VISIBLE);
            // 销售概览
            String methodName = "SaleData";// 接口地址
            // The request path is built from the base "User/Dataindex/" and the method name.
            String fullBeforeDayString = "User/Dataindex/" + methodName;
            JSONObject requestJsonObject = new JSONObject();
            AsyncRequestUtil.getInstance().request(response -> {
                // Every amount below is read through BusiUtil.getValue, while the counts fall back
                // to "0" when their key is missing.
                JSONObject data = response.getJSONObject("Data");
                // 毛利
                String saleGrossprofitAmt = BusiUtil.getValue(data, "SaleGrossprofitAmt");
                // The gross profit is formatted with BaseActivity.MoneyDecimalDigits before it is
                // shown.
                saleGrossprofitAmt = StringUtil.parseMoneySplitEdit(saleGrossprofitAmt, BaseActivity.MoneyDecimalDigits);
                // 销售额
                String saleAmt = BusiUtil.getValue(data, "SaleAmt");
                // The sale amount is formatted the same way. The negative-zero check further down
                // parses this formatted text.
                saleAmt = StringUtil.parseMoneySplitEdit(saleAmt, BaseActivity.MoneyDecimalDigits);
                // 销售笔数
                String saleCount = data.has("SaleCount") ? data.getString("SaleCount") : "0";
                // 毛利率
                String saleGrossprofitRate = BusiUtil.getValue(data, "SaleGrossprofitRate");
                // 销售额同比(同比增长|持平|下降)
                String saleAmtRateValue = BusiUtil.getValue(data, "SaleAmtRate");
                // 线上销售额
                String onlineSaleAmt = BusiUtil.getValue(data, "OnlineSaleAmt");
                // The online sale amount is formatted like the store sale amount.
                onlineSaleAmt = StringUtil.parseMoneySplitEdit(onlineSaleAmt, BaseActivity.MoneyDecimalDigits);
                // 在线销售笔数
                String onlineSaleCount = data.has("OnlineSaleCount") ? data.getString("OnlineSaleCount") : "0";
                // 线上销售额同比(同比增长|持平|下降)
                String onlineSaleAmtRateValue = BusiUtil.getValue(data, "TodayOnlineSaleAmtRate");

                // 毛利率
                String saleGrossprofitRateText;
                // Rate text: a positive value gets a "+" and the up colour; zero shows the flat
                // text in the up colour; a negative value keeps its own minus sign with the down
                // colour. For example, "12.5" gives "+12.5% " and "-3" gives "-3% ".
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
                    // An empty rate hides both views of the pair. The flag keeps the masking code
                    // below from showing either of them again.
                    grossProfitRateMissing = true;
                    saleGrossprofitRateText = "";
                    grossProfitRateText.setVisibility(View.GONE);
                    grossProfitRateLabel.setVisibility(View.GONE);
                }

                // 销售额同比
                String saleAmtRateText;
                // The sale amount rate uses the same positive, zero and negative rules as the
                // gross profit rate.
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
                    // An empty sale rate hides both views and sets hasLoadedPerformance, which
                    // plays the same role for this pair as grossProfitRateMissing.
                    hasLoadedPerformance = true;
                    saleAmtRate.setVisibility(View.GONE);
                    amountView.setVisibility(View.GONE);
                    saleAmtRateText = "";
                }

                // Figures are shown only with sale trend view permission and warehouse permission.
                // Because the outer check already required the first, the warehouse permission
                // decides here. Otherwise dashes replace the values and the rate rows are hidden.
                if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                    // Turns a negative zero into a plain zero. For example, "-0.00" parses to
                    // -0.0, which equals 0 in Java and starts with "-", so the formatted "0" is
                    // shown.
                    if (0 == Double.parseDouble(saleAmt) && saleAmt.startsWith("-")) {
                        headerSubtitleView.setText(StringUtil.parseMoneySplitEdit("0", BaseActivity.MoneyDecimalDigits));
                    } else {
                        headerSubtitleView.setText(saleAmt);
                    }
                    saleAmtRate.setText(saleAmtRateText);
                    receivableView.setText(saleCount + "笔");
                    // The gross profit and its rate need the cost-price base permission; without
                    // it a dash is shown and the rate row is hidden.
                    if (BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
                        grossProfitText.setText(saleGrossprofitAmt);
                        grossProfitRateText.setText(saleGrossprofitRateText);
                    } else {
                        grossProfitText.setText("-");
                        rootView.findViewById(R.id.ll_main_order_top_data_maoli_rate_area).setVisibility(View.GONE);
                    }
                } else {
                    grossProfitText.setText("-");
                    headerSubtitleView.setText("-");
                    rootView.findViewById(R.id.ll_main_order_top_data_maoli_rate_area).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_main_order_top_data_sale_rate_area).setVisibility(View.GONE);
                    receivableView.setText("");
                }

                // 线上销售额同比
                String onlineSaleAmtRateText;
                // The online rate follows the same three-way colouring as the other two rates.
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
                    // An empty online rate hides both views of the pair and sets
                    // onlineRateMissing.
                    onlineRateMissing = true;
                    balanceView.setVisibility(View.GONE);
                    onlineSaleAmtRateHidden.setVisibility(View.GONE);
                    onlineSaleAmtRateText = "";
                }

                // The online figures use the same permission test as the store figures above.
                if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                    // Negative-zero guard for the online amount, as for the store amount.
                    if (0 == Double.parseDouble(onlineSaleAmt) && onlineSaleAmt.startsWith("-")) {
                        onlineSaleAmountText.setText(StringUtil.parseMoneySplitEdit("0", BaseActivity.MoneyDecimalDigits));
                    } else {
                        onlineSaleAmountText.setText(onlineSaleAmt);
                    }
                    balanceView.setText(onlineSaleAmtRateText);
                    bottomTextView.setText(onlineSaleCount + "笔");
                } else {
                    // Without permission, the online amount shows a dash, its rate row is hidden
                    // and the count is cleared.
                    onlineSaleAmountText.setText("-");
                    rootView.findViewById(R.id.ll_main_order_top_data_online_sale_rate_area).setVisibility(View.GONE);
                    bottomTextView.setText("");
                }

                //  金额是否隐藏
                if (amountsHidden) {
                    // The eye icon shows the hidden state while the amounts are masked.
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
                    if (!onlineRateMissing) {
                        onlineSaleAmtRateHidden.setVisibility(View.VISIBLE);
                        balanceView.setVisibility(View.GONE);
                    }
                    grossProfitText.setVisibility(View.GONE);
                    receivableView.setVisibility(View.GONE);                      // 隐藏本期销售笔数
                    headerSubtitleView.setVisibility(View.GONE);
                    // 线上销售额
                    onlineSaleAmountText.setVisibility(View.GONE);

                    onlineSaleAmountLabel.setVisibility(View.VISIBLE);
                    returnCountView.setVisibility(View.VISIBLE);
                    footerTextView.setVisibility(View.VISIBLE);
                    saleCountHidden.setVisibility(View.VISIBLE);
                } else {
                    // Unmasked state: the eye icon shows the visible state, and each figure
                    // returns while its placeholder is hidden.
                    feedbackIconView.setImageResource(R.drawable.od_sale_show);
                    if (!hasLoadedPerformance) {
                        amountView.setVisibility(View.GONE);
                        saleAmtRate.setVisibility(View.VISIBLE);
                    }
                    if (!grossProfitRateMissing) {
                        grossProfitRateText.setVisibility(View.VISIBLE);
                        grossProfitRateLabel.setVisibility(View.GONE);
                    }
                    if (!onlineRateMissing) {
                        onlineSaleAmtRateHidden.setVisibility(View.GONE);
                        balanceView.setVisibility(View.VISIBLE);
                    }
                    grossProfitText.setVisibility(View.VISIBLE);
                    receivableView.setVisibility(View.VISIBLE);               //显示本期销售笔数

                    headerSubtitleView.setVisibility(View.VISIBLE);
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

    /**
     * 商品分析概况
     */
    private void loadProductAnalysis() {
        // 拥有仓库权限
        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
            // The product analysis endpoint takes no parameters.
            JSONObject params = new JSONObject();
            // On success it fills the total product count and the counts of kinds with high and
            // low stock. A missing key throws before the area becomes visible.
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
                    PageUtils.toShareProduct();
                });
                // In onClick, the three areas open the product list, stock warning "1" (too much
                // stock) and stock warning "2" (too little stock).
                rootView.findViewById(R.id.ll_product_total_count_area).setOnClickListener(this);
                rootView.findViewById(R.id.ll_product_many_count_area).setOnClickListener(this);
                rootView.findViewById(R.id.ll_product_short_count_area).setOnClickListener(this);
                ((TextView) rootView.findViewById(R.id.tv_product_total_count)).setText(productNum + "种");
                ((TextView) rootView.findViewById(R.id.tv_product_many_count)).setText(highInvNum + "种");
                ((TextView) rootView.findViewById(R.id.tv_product_short_count)).setText(lowerInvNum + "种");
            }, (res) -> {
            }, params, "User/Databorad/ProductAnalysis");
        } else {
            // Without warehouse permission the card is hidden and no request is sent.
            rootView.findViewById(R.id.ll_main_product_analyse_report_area).setVisibility(View.GONE);
        }
    }
    /**
     * 库存分析
     */
    private void loadStockCountReport() {
        // 拥有仓库权限
        if (UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
            // The inventory distribution endpoint takes no parameters.
            JSONObject params = new JSONObject();
            // On success it builds two pager pages: the amount page from AmtList and TotalAmt, and
            // the quantity page from StockList and TotalCount.
            AsyncRequestUtil.getInstance().request((response) -> {
                JSONObject dataJsonObject = response.getJSONObject("Data");
                JSONArray stockArray = dataJsonObject.getJSONArray("StockList");
                JSONArray invaluePieArray = dataJsonObject.getJSONArray("AmtList");
                String stockValueCount = dataJsonObject.getString("TotalAmt");
                String stockQtyCount = dataJsonObject.getString("TotalCount");
                // The area is shown, and taps on the area or on an inner page open the stock query
                // list through onClick.
                rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_main_stock_count_report_area).setOnClickListener(this);
                // 设置问号图标和跳转链接
                rootView.findViewById(R.id.iv_stock_count_tip).setOnClickListener(this);
                // Pager that holds the two stock pages.
                ViewPagerForScrollView vfscv=(ViewPagerForScrollView) rootView.findViewById(R.id.stock_count_viewpager);
                LayoutInflater mInflater=LayoutInflater.from(getContext());
                // A fresh list each time, so repeated refreshes do not add pages to the previous
                // ones.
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
                // The inner page uses the same id as the list target in onClick, so taps on the
                // page open the stock list.
                amtTemp.findViewById(R.id.ll_stock_count_report_inner_main).setOnClickListener(this);

                PieChart assetsPie = (PieChart) amtTemp.findViewById(R.id.pc_stock_count_assets);
                List<Float> xData = new ArrayList<>();
                ArrayList<String> legend = new ArrayList<String>();
                ArrayList<Integer> colors = new ArrayList<Integer>();
                int length = invaluePieArray.length();
                // negative and isZero decide whether the pie can be drawn. Any value below zero
                // sets negative, and any non-zero value clears isZero.
                boolean negative = false;
                boolean isZero = true;
                // Each entry goes into the pie data and the legend, and only indexes 0 to 3 get a
                // visible row and a colour entry.
                for (int i = 0; i < length; i++) {
                    String tempValue = invaluePieArray.getJSONObject(i).getString("value");
                    String tempKey = invaluePieArray.getJSONObject(i).getString("key");
                    xData.add(Float.valueOf(StringUtil.strToFloat(tempValue)));
                    legend.add(tempKey);
                    if (i == 0) {
                        amtTemp.findViewById(R.id.ll_data_area_1).setVisibility(View.VISIBLE);
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_content_1)).setText(StringUtil.parseMoneySplitView(tempValue, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                        ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_title_1)).setText(tempKey);
                        // Product type 51 uses the order_report palette and all other types use
                        // the report palette. Every card in this class follows the same rule.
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
                            colors.add(getContext().getResources().getColor(R.color.order_report_03));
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
                            colors.add(getContext().getResources().getColor(R.color.order_report_04));
                        }else {
                            ((TextView) amtTemp.findViewById(R.id.tv_stock_count_inner_label_4)).setTextColor(this.getResources().getColor(R.color.report_04));
                            colors.add(getContext().getResources().getColor(R.color.report_04));
                        }
                    }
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
                    // The minimum value passed is 0, and the colours are taken in the same order
                    // as the values.
                    PieData generateDataPie = BusiUtil.generateDataPie(getContext(), xData, legend, 0f, colors);
                    assetsPie.setDrawLegend(false);// 设置不显示legend
                    assetsPie.setDescription("");// 设置不显示描述
                    // A hole radius of 60 draws the chart as a ring.
                    assetsPie.setHoleRadius(60f);
                    assetsPie.setData(generateDataPie);
                    // The pie ignores touches, so taps reach the inner page's click listener.
                    assetsPie.setClickable(false);
                    assetsPie.setTouchEnabled(false);
                } else {
                    amtTemp.findViewById(R.id.pc_stock_count_assets).setVisibility(View.GONE);
                    amtTemp.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                }
                // The amount page is the pager's first page.
                bannerUrlList.add(amtTemp);
                // 设置数量相关的数值
                View countTemp =  mInflater.inflate(R.layout.main_stock_count_report_inner, null);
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
                // The quantity loop applies the same row, colour and pie rules as the amount loop
                // above.
                int lengthCount = stockArray.length();
                boolean isNeg = false;
                boolean isZe = true;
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
                // The quantity page is the pager's second page.
                bannerUrlList.add(countTemp);

                // Dots are taken from the children of ll_stock_dots by position, so the layout
                // must provide a dot for each page.
                LinearLayout ll_dots = (LinearLayout) rootView.findViewById(R.id.ll_stock_dots);
                bannerDotImages=new ImageView[bannerUrlList.size()];
                for (int i = 0; i < bannerUrlList.size(); i++) {
                    bannerDotImages[i]=(ImageView) ll_dots.getChildAt(i);
                    bannerDotImages[i].setImageResource(R.drawable.report_page_indicator);
                }
                bannerIndex=0;
                // All dots are reset to the plain indicator first. Only the dot of the first page is
                // then marked focused, as a new adapter starts at page 0.
                bannerDotImages[bannerIndex].setImageResource(R.drawable.report_page_indicator_focused);
                //设置Adapter
                vfscv.setAdapter(new InOutAmtViewPagerAdapter(bannerUrlList, getActivity()));
                // An offscreen limit of 2 keeps both pages built while the user swipes.
                vfscv.setOffscreenPageLimit(2);
                // The page listener is constructed with this fragment and the pager; its code is
                // not part of this class.
                vfscv.setOnPageChangeListener(new ErpBottomPagerListener(this, vfscv));
            }, (res) -> {
            }, params, "User/Databorad/InventDistribution");
        } else {
            // Without warehouse permission the card is hidden and no request is sent.
            rootView.findViewById(R.id.ll_main_stock_count_report_area).setVisibility(View.GONE);
        }
    }
    /**
     * 收支流水报表
     */
    private void loadCashFlowReport() {
        // Type 1 asks the cash trend endpoint for the daily series; loadInOutReport calls the same
        // endpoint with Type 2.
        JSONObject params = new JSONObject();
        try {
            params.put("Type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success it draws income and expense per day as two smooth lines on one chart.
        AsyncRequestUtil.getInstance().request((response) -> {
            JSONObject dataJsonObject = response.getJSONObject("Data");
            JSONArray outcomeDayArray = dataJsonObject.getJSONArray("OutcomeDayList");
            JSONArray incomeDayArray = dataJsonObject.getJSONArray("IncomeDayList");
            // 显示区域
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setVisibility(View.VISIBLE);
            // 设置问号图标和跳转链接
            rootView.findViewById(R.id.iv_cashflow_tip).setOnClickListener(this);
            // A tap on the card opens the funds flow list for the last seven days through onClick.
            rootView.findViewById(R.id.ll_main_cashflow_report_area).setOnClickListener(this);
            LineChart lineCHart = (LineChart) rootView.findViewById(R.id.cashFlow_lineChart);
            lineCHart.setDescription("");  // 设置图表描述
            lineCHart.setDrawVerticalGrid(false);  // 是否显示网格垂直线
            lineCHart.setDrawGridBackground(false);  // 是否需要背景网格
            lineCHart.setDrawYValues(false);

            XLabels xl = lineCHart.getXLabels();
            xl.setTextSize(11.0f);  // 设置文字大小
            xl.setCenterXLabelText(false);
            xl.setPosition(XLabels.XLabelPosition.BOTTOM);
            xl.setAvoidFirstLastClipping(true);  // 避免首尾标签被裁剪
            xl.setAdjustXLabels(false);  // 是否调整标签图表

            YLabels yl = lineCHart.getYLabels();
            yl.setSeparateThousands(false);  // 是否显示千位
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
            // The loop runs over the expense days and reads income at the same index, so the two
            // arrays must be the same length and aligned by day. A shorter income array throws
            // JSONException.
            int count = outcomeDayArray.length();
            for (int i = 0; i < count; i++) {
                // 组合x轴上的值
                xValues.add(outcomeDayArray.getJSONObject(i).getString("key")+"号"); // xAxis 显示X轴数据
                // 设置Y轴的数值
                yIncomeValues.add(StringUtil.strToFloat(incomeDayArray.getJSONObject(i).getString("value")));
                yOutComeValues.add(StringUtil.strToFloat(outcomeDayArray.getJSONObject(i).getString("value")));
                incomeData.add(new Entry(yIncomeValues.get(i), i));
                outcomeData.add(new Entry(yOutComeValues.get(i), i));
            }
            // Income line, in in_color_7.
            LineDataSet incomeSet = new LineDataSet(incomeData, "");
            incomeSet.setLineWidth(2);
            incomeSet.setCircleSize(0f);
            incomeSet.setDrawCubic(true);//设置平滑曲线
            incomeSet.setColor(this.getResources().getColor(R.color.in_color_7));


            ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
            lineDataSets.add(incomeSet); // 做折线
            // Expense line, in out_color_7.
            LineDataSet outComeSet = new LineDataSet(outcomeData, "");
            outComeSet.setLineWidth(2);
            outComeSet.setCircleSize(0f);
            outComeSet.setDrawCubic(true);//设置平滑曲线
            outComeSet.setColor(this.getResources().getColor(R.color.out_color_7));

            lineDataSets.add(outComeSet);
            // Both series share the x labels built from the expense keys.
            LineData data = new LineData(xValues, lineDataSets); // 添加数据
            lineCHart.setData(data);
            // The chart ignores touches, leaving the card's click listener as the only tap target.
            lineCHart.setClickable(false);
            lineCHart.setTouchEnabled(false);

        }, (res) -> {
        }, params, "User/Databorad/Cashtrend");
    }

    /**
     * 客户应收款菜单模块
     */
    private void loadClientReceive() {
        // The receivables endpoint takes no parameters.
        JSONObject jsonObject = new JSONObject();
        // On success it shows the total receivable, the overdue total if account periods are on,
        // and a list with each client's share of the total.
        AsyncRequestUtil.getInstance().request(info -> {
            //客户应收总额或应收账款的展示
            JSONObject data = info.getJSONObject("Data");
            String TatalReceivablesAmt = data.getString("TatalReceivablesAmt");

            TextView tvTotalAmt = rootView.findViewById(R.id.tv_client_receive_total_amt);
            // The total is formatted with the user's price decimal digits.
            tvTotalAmt.setText(StringUtil.parseMoneySplitView(TatalReceivablesAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));

            //总逾期款的显示
            if (UserLoginInfo.getInstances().getIsOpenAccountPeriod()) {
                rootView.findViewById(R.id.rl_client_total_overdue_amt_area).setVisibility(View.VISIBLE);
                String tatalOverDureAmt = data.getString("TatalOverDureAmt");

                TextView tvOverdueTotalAmt = rootView.findViewById(R.id.tv_client_overdue_total_amt);
                tvOverdueTotalAmt.setText(StringUtil.parseMoneySplitView(tatalOverDureAmt, UserLoginInfo.getInstances().getPriceDecimalDigits()));
            } else {
                rootView.findViewById(R.id.rl_client_total_overdue_amt_area).setVisibility(View.GONE);
            }


            //客户应收list
            JSONArray array = data.getJSONArray("ClientReceivablesList");
            // The area is shown, and taps on it go to onClick, which opens the client receivables
            // list.
            rootView.findViewById(R.id.ll_main_client_receive_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_client_receive_report_area).setOnClickListener(this);
            rootView.findViewById(R.id.iv_client_receive_tip).setOnClickListener(this);

            CustomListView orderListView = rootView.findViewById(R.id.client_receive_order_list);
            List<Map<String, Object>> data2 = new LinkedList<>();
            // One map for each client in the list.
            int len = array.length();
            for (int i = 0; i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                String clientName = object.getString("clientName");
                String receivables = object.getString("receivables");

                String percent = "";
                // Share in whole percent, truncated. For example, 250 of 1000 gives 25 and 333 of
                // 1000 gives 33. A zero total or a receivable that is not positive gives "0",
                // which also avoids dividing by zero.
                if (StringUtil.strToDouble(TatalReceivablesAmt) != 0 && StringUtil.strToDouble(receivables) > 0) {
                    percent = (int) ((StringUtil.strToDouble(receivables) / StringUtil.strToDouble(TatalReceivablesAmt)) * 100) + "";
                } else {
                    percent = "0";
                }

                // Each row becomes a map with three keys, and the maps are handed to the list
                // adapter.
                Map<String, Object> map = new HashMap<>();
                map.put("ClientName", clientName);
                map.put("Percent", percent);
                map.put("ClientReceiveAmt", receivables);

                data2.add(map);
            }

            ClientReceiveOrderListAdapter orderInfoListAdapter = new ClientReceiveOrderListAdapter(getActivity(), data2);
            orderListView.setAdapter(orderInfoListAdapter);
            // The list takes no clicks and no focus, so it does not compete with the card's own
            // click handling.
            orderListView.setClickable(false);
            orderListView.setFocusable(false);

            // The button opens the promotion message page through onClick.
            rootView.findViewById(R.id.btn_get_receive).setOnClickListener(this);

        }, error -> {
        }, jsonObject, "User/Databorad/ClientReceiveTotal");
    }

    /**
     * 员工业绩模块
     */
    private void loadEmployeePerformance() {
        // The performance endpoint takes no parameters.
        JSONObject jsonObject = new JSONObject();

        // On success it fills up to four employee rows and a pie chart of their values.
        AsyncRequestUtil.getInstance().request(info -> {
            JSONObject data = info.getJSONObject("Data");
            JSONArray array = data.getJSONArray("PerformanceListMap");

            rootView.findViewById(R.id.ll_main_employee_busi_report_area).setVisibility(View.VISIBLE);
            // A tap on the card opens the employee report page through onClick.
            rootView.findViewById(R.id.ll_main_employee_busi_report_area).setOnClickListener(this);
            rootView.findViewById(R.id.iv_employee_busi_tip).setOnClickListener(this);

            //主账号且有编辑权限时显示添加员工按钮
            if (UserLoginInfo.getInstances().getIsAdmin() && LoginActivity.IsCanEditData) {
                rootView.findViewById(R.id.btn_add_user).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btn_add_user).setOnClickListener(v -> {
                    // Product type 3 opens an introduction page with BusiType 46 instead of the
                    // user list.
                    if (BusiUtil.getProductType() == 3) {
                        Intent intent = new Intent(BaseActivity.baseAct, H5OtherWebActivity.class);
                        intent.putExtra("IndexPath", "/other/introducepage/detail");
                        intent.putExtra("MoudleType", "MoreSalesMan");
                        intent.putExtra("BusiType", 46);
                        startActivity(intent);
                    } else {
                        PageUtils.toUserList();
                    }
                });
            } else {
                rootView.findViewById(R.id.btn_add_user).setVisibility(View.GONE);
            }

            List<Float> values = new ArrayList<>();
            ArrayList<Integer> colors = new ArrayList<>();
            ArrayList<String> names = new ArrayList<>();

            //如果有负数的话，饼状图不展示
            boolean hasMinValueFlag = false;
            // All-zero flag. It starts true and is cleared by any non-zero value.
            boolean isAllZeroFlag = true;

            // Each entry goes into the pie data, and only indexes 0 to 3 fill a row and add a
            // colour.
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject object = array.getJSONObject(i);
                String key = object.getString("key");
                String value = object.getString("value");

                values.add(StringUtil.strToFloat(value));
                names.add(key);
                //设置标题和值
                if (i == 0) {
                    TextView tv_title = rootView.findViewById(R.id.tv_employee_title_1);
                    tv_title.setText(key);
                    TextView tv_num = rootView.findViewById(R.id.tv_employee_content_1);
                    tv_num.setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                    if (BusiUtil.getProductType() == 51) {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_1);
                        tv_label.setTextColor(getResources().getColor(R.color.order_report_01));
                        colors.add(getContext().getResources().getColor(R.color.order_report_01));
                    } else {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_1);
                        tv_label.setTextColor(getResources().getColor(R.color.report_01));
                        colors.add(getContext().getResources().getColor(R.color.report_01));
                    }

                    // A row is made visible only when data exists for it.
                    rootView.findViewById(R.id.rl_employee_line_1).setVisibility(View.VISIBLE);

                } else if (1 == i) {
                    //设置标题和值
                    TextView tv_title = rootView.findViewById(R.id.tv_employee_title_2);
                    tv_title.setText(key);
                    TextView tv_num = rootView.findViewById(R.id.tv_employee_content_2);
                    tv_num.setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                    if (BusiUtil.getProductType() == 51) {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_2);
                        tv_label.setTextColor(getResources().getColor(R.color.order_report_02));
                        colors.add(getContext().getResources().getColor(R.color.order_report_02));
                    } else {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_2);
                        tv_label.setTextColor(getResources().getColor(R.color.report_02));
                        colors.add(getContext().getResources().getColor(R.color.report_02));
                    }
                    rootView.findViewById(R.id.rl_employee_line_2).setVisibility(View.VISIBLE);

                } else if (2 == i) {
                    //设置标题和值
                    TextView tv_title = rootView.findViewById(R.id.tv_employee_title_3);
                    tv_title.setText(key);
                    TextView tv_num = rootView.findViewById(R.id.tv_employee_content_3);
                    tv_num.setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                    if (BusiUtil.getProductType() == 51) {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_3);
                        tv_label.setTextColor(getResources().getColor(R.color.order_report_03));
                        colors.add(getContext().getResources().getColor(R.color.order_report_03));
                    } else {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_3);
                        tv_label.setTextColor(getResources().getColor(R.color.report_03));
                        colors.add(getContext().getResources().getColor(R.color.report_03));
                    }
                    rootView.findViewById(R.id.rl_employee_line_3).setVisibility(View.VISIBLE);

                } else if (3 == i) {
                    //设置标题和值
                    TextView tv_title = rootView.findViewById(R.id.tv_employee_title_4);
                    tv_title.setText(key);
                    TextView tv_num = rootView.findViewById(R.id.tv_employee_content_4);
                    tv_num.setText(StringUtil.parseMoneySplitView(value, UserLoginInfo.getInstances().getPriceDecimalDigits()));
                    if (BusiUtil.getProductType() == 51) {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_4);
                        tv_label.setTextColor(getResources().getColor(R.color.order_report_04));
                        colors.add(getContext().getResources().getColor(R.color.order_report_04));
                    } else {
                        TextView tv_label = rootView.findViewById(R.id.tv_employee_label_4);
                        tv_label.setTextColor(getResources().getColor(R.color.report_04));
                        colors.add(getContext().getResources().getColor(R.color.report_04));
                    }
                    rootView.findViewById(R.id.rl_employee_line_4).setVisibility(View.VISIBLE);
                }

                if (StringUtil.strToFloat(value) < 0) {
                    hasMinValueFlag = true;
                }

                if (StringUtil.strToFloat(value) != 0) {
                    isAllZeroFlag = false;
                }
            }

            // Minimum value passed to generateDataPie.
            float minValue = 0;

            PieChart pc_employee_busi = rootView.findViewById(R.id.pc_employee_busi);
            // The pie needs no negative value and at least one non-zero value. Otherwise the
            // placeholder is shown and the method returns before any chart set-up.
            if (!hasMinValueFlag && !isAllZeroFlag) {
                pc_employee_busi.setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.rl_employee_chart_not_draw_pie).setVisibility(View.GONE);
            } else {
                pc_employee_busi.setVisibility(View.GONE);
                rootView.findViewById(R.id.rl_employee_chart_not_draw_pie).setVisibility(View.VISIBLE);
                return;
            }

            // Builds the pie data from the collected values, names and colours.
            PieData pieData = BusiUtil.generateDataPie(getContext(), values, names, minValue, colors);
            //不绘制图例
            pc_employee_busi.setDrawLegend(false);
            pc_employee_busi.setDescription("");
            pc_employee_busi.setHoleRadius(60);

            pc_employee_busi.setData(pieData);
            pc_employee_busi.setClickable(false);
            // The pie ignores touches.
            pc_employee_busi.setTouchEnabled(false);
        }, error -> {
        }, jsonObject, "User/Databorad/PerformanceReportAnalysis");
    }


    /**
     * Renders dataArray[carouselIndex] into the feedback row, then schedules the next step after 5
     * s. The repost comes after the try block, so a bad item still lets the carousel move on.
     */
    private void showDynamicItem() {

        try {
            // Every field except SignUrl is read with getString, so a missing key throws and skips
            // the display of this item.
            JSONObject object = dataArray.getJSONObject(carouselIndex);
            String fbDateStr = object.getString("FBDateStr");
            String fbUserLogo = object.getString("FBUserLogo");
            String fbTypeMsg = object.getString("FBTypeMsg");
            String fbUserName = object.getString("FBUserName");
            String productImg = object.getString("ProductImg");
            String fbType = object.getString("FBType");
            // SignUrl is optional, and when present it adds a signed prefix to the type 3 and type
            // 4 messages.
            String signUrl = object.has("SignUrl") ? object.getString("SignUrl") : "";
            String busiType = object.getString("BusiType");

            //1查看 2留言 3确认收货 4确认单据信息 6点赞 7分享 13、14下载
            if ("1".equals(fbType)) {
                if ("2001".equals(busiType)) {
                    fbTypeMsg = "查看了商品";
                } else {
                    fbTypeMsg = "查看了单据";
                }
            } else if ("2".equals(fbType)) {
                fbTypeMsg = "给你留言了";
            } else if ("3".equals(fbType)) {
                fbTypeMsg = (StringUtil.isStringNotEmpty(signUrl) ? "签名" : "") + "确认收货了";
            } else if ("4".equals(fbType)) {
                fbTypeMsg = (StringUtil.isStringNotEmpty(signUrl) ? "签名" : "") + "确认了单据信息";
            } else if ("5".equals(fbType)) {
                //类型5沿用接口返回的消息
            } else if ("6".equals(fbType)) {
                fbTypeMsg = "点赞了商品";
            } else if ("7".equals(fbType)) {
                if ("2001".equals(busiType)) {
                    fbTypeMsg = "分享了商品";
                } else {
                    fbTypeMsg = "分享了单据";
                }
            } else if ("13".equals(fbType) || "14".equals(fbType)) {
                fbTypeMsg = "下载了单据";
            }

            // The avatar is hidden when the item has no logo, which avoids showing a stale picture
            // from the previous item.
            if (StringUtil.isStringNotEmpty(fbUserLogo)) {
                AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, avatarImage, fbUserLogo, AndroidUtil.getDefaultIcon());
                avatarImage.setVisibility(View.VISIBLE);
            } else {
                avatarImage.setVisibility(View.GONE);
            }

            // The product image is loaded with no placeholder and hidden when the item has no
            // image.
            if (StringUtil.isStringNotEmpty(productImg)) {
                //有图片
                AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext, productImage, productImg, null);
                productImage.setVisibility(View.VISIBLE);
            } else {
                productImage.setVisibility(View.GONE);
            }

            // Names longer than 10 characters are cut to 10 and followed by "...". For example, a
            // 12-character name keeps its first 10 characters.
            if (fbUserName.length() > 10) {
                fbUserName = fbUserName.substring(0, 10) + "...";
            }

            feedbackTitle.setText(fbUserName);

            //1小时内显示成：刚刚；24小时内显示成：xx小时前；否则显示成：月日
            Long millisecond = DateUtil.getLongByDateTimeStr(fbDateStr);
            Long nowSecond = System.currentTimeMillis();
            Long hours = (nowSecond - millisecond) / (1000 * 60 * 60);

            String str8 = "";

            if (hours < 1) {
                str8 = "刚刚" + fbTypeMsg;
            } else if (hours >= 1 && hours <= 24) {
                str8 = hours + "小时前" + fbTypeMsg;
            } else {
                str8 = DateUtil.getDateStrByStr(fbDateStr, "MM月dd日") + fbTypeMsg;
            }

            // The relative time comes before the action text on the second line.
            actionView.setText(str8);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Every call schedules the next one. loadFeedbackList removes pending callbacks before it
        // restarts, so two chains never run at once.
        handler2.postDelayed(carouselRunnable, 5000);
    }

    /**
     * 更新用户指引
     */
    private void updateUserGuide() {
        // Read-only account sets (IsCanEditData false) see no user guide, and the method returns
        // early.
        if (!LoginActivity.IsCanEditData) {
            rootView.findViewById(R.id.rl_user_guide_area).setVisibility(View.GONE);
            return;
        }

        // Product type 51 uses the guide banner with the CLOSED_USER_GUIDE flag, and other types
        // use the guide menu with CLOSED_USER_GUIDE_NEW. Both keys end in the lower-cased user id,
        // so each user dismisses the guide separately.
        if (BusiUtil.getProductType() == 51) {
            boolean isClosedUserGuide = BusiUtil.getSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE + UserLoginInfo.getInstances().getUserId().toLowerCase(), false);
            if (!isClosedUserGuide) {
                rootView.findViewById(R.id.rl_user_guide_area).setVisibility(View.VISIBLE);
                // The banner opens the guide page and its close icon stores the flag, both through
                // onClick.
                rootView.findViewById(R.id.rl_user_guide_area).setOnClickListener(this);
                rootView.findViewById(R.id.iv_user_guide_close_tip).setOnClickListener(this);
            }
        } else {
            //新手指引菜单
            rootView.findViewById(R.id.rl_user_guide_area).setVisibility(View.GONE);
            // For the other types, the guide menu is shown until the user confirms closing it in
            // onClick.
            boolean isClosedUserGuide = BusiUtil.getSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE_NEW + UserLoginInfo.getInstances().getUserId().toLowerCase(), false);
            if (!isClosedUserGuide) {
                rootView.findViewById(R.id.ll_guide_menu_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_close_guide_menu).setOnClickListener(this);
            }
        }
    }

    /**
     * Builds a two-page pager, income first and expense second, from the cash trend endpoint with
     * Type 2. Each page shows a total, up to three category rows and a pie.
     */
    private void loadInOutReport() {
        JSONObject json = new JSONObject();
        try {
            // Type 2 selects the totals and category lists; Type 1 in loadCashFlowReport selects
            // the daily series.
            json.put("Type", 2);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Reads both totals and both category lists before any view changes, so a missing key
        // leaves the card hidden.
        AsyncRequestUtil.getInstance().request(jsonObject -> {
                JSONObject body = jsonObject.getJSONObject("Data");
                String amount1 = body.getString("TotalOutCome");
                String amount2 = body.getString("TotalInCome");
                JSONArray array1 = body.getJSONArray("OutComeSeqList");
                JSONArray array2 = body.getJSONArray("InComeSeqList");
                rootView.findViewById(R.id.ll_main_in_out_report_area).setVisibility(View.VISIBLE);
                // The tip icon opens the income and expense tip popup through onClick.
                rootView.findViewById(R.id.iv_in_out_tip).setOnClickListener(ERPMainFragment.this);
                ViewPagerForScrollView viewPager = (ViewPagerForScrollView) rootView.findViewById(R.id.in_out_viewpager);
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // A fresh page list each time, so refreshes replace the pages instead of adding to
                // them.
                adList = new ArrayList<>();
                {
                    // Income page.
                    final View contentView2 = inflater.inflate(R.layout.main_in_out_report_inner, null);
                    // A tap opens the funds flow list with FlowType "1" for the last seven days.
                    contentView2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getContext(), H5WebActivity.class);
                            intent.putExtra("IndexPath", "/basic/fundsflow/list");
                            // addDay(-6) together with today gives a seven-day window, for example
                            // from the 4th to the 10th.
                            intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
                            intent.putExtra("EndDate", DateUtil.format(new Date()));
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
                    // Only the first three categories get a row, though all of them go into the
                    // pie data.
                    int length = array2.length();
                    boolean isMinus = false;
                    boolean isDefault = true;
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
                    // Three colours are always added, whatever the number of categories.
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
                    // A negative value or an all-zero list shows the placeholder instead of the
                    // pie.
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
                    // The income page is added first, so it is page 0 of the pager.
                    adList.add(contentView2);
                }
                {
                    // Expense page, built the same way as the income page.
                    final View contentView2 = inflater.inflate(R.layout.main_in_out_report_inner, null);
                    // A tap opens the funds flow list with FlowType "2" for the last seven days.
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
                    // The expense loop applies the same three-row limit and pie flags as the
                    // income loop.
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
                    // The pie rule is the same as on the income page.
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
                    // The expense page is page 1 of the pager.
                    adList.add(contentView2);
                }
                // 小圆点图片
                LinearLayout ll_dot = (LinearLayout) rootView.findViewById(R.id.ll_cash_dots);
                // 小圆点图片的集合
                adDotImages2 = new ImageView[adList.size()];
                // One dot for each page, taken by position from ll_cash_dots, and all of them
                // start unfocused.
                for (int i = 0; i < adList.size(); i++) {
                    adDotImages2[i] = (ImageView) ll_dot.getChildAt(i);
                    adDotImages2[i].setImageResource(R.drawable.report_page_indicator);
                }

                // The new adapter starts at page 0, so the first dot is marked focused.
                currentPage = 0;
                adDotImages2[currentPage].setImageResource(R.drawable.report_page_indicator_focused);
                viewPager.setAdapter(new InOutAmtViewPagerAdapter(adList, getActivity()));
                viewPager.setOffscreenPageLimit(2);
                // The page listener gets this fragment and the pager; its code is not part of this
                // class.
                viewPager.setOnPageChangeListener(new ErpTopPagerListener(ERPMainFragment.this, viewPager));
        }, error -> {}, json, "User/Databorad/Cashtrend");
    }

    /**
     * After the base handling, the bottom bar's manage-account button is refreshed.
     */
    @Override
    public void handleQueryClientOverdueOnSuccess(BusinessData responseData) throws JSONException {
        super.handleQueryClientOverdueOnSuccess(responseData);
        bottomBar.setManageAccountBottomButton();
    }

    /**
     * Stores Data.Count as couponCount only when the response has a data object; otherwise the
     * previous value is kept.
     */
    public void handleQueryGift(BusinessData responseData)
            throws JSONException {
        if (responseData.getData().has(BusinessData.PARAM_DATA)) {
            couponCount = responseData.getData().getJSONObject(
                    BusinessData.PARAM_DATA).getString("Count");
        }
    }

    /**
     * Shows the gift marker with the move-in animation when Count is above zero and hides it
     * otherwise.
     */
    public void handleQueryGiftOnSuccess(BusinessData responseData)
            throws JSONException {
        int countInt = StringUtil.strToInteger(responseData.getData()
                .getJSONObject("Data").getString("Count"));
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

    /**
     * Only calls hidden() on the pad. The close handlers in onClick also remove the view from the
     * window manager and clear both references.
     */
    public void hidePopupWindow() {
        if (contentPad != null) {
            contentPad.hidden();
        }
    }

    @Override
    public void initTop() {
        getView();
    }

    /**
     * Request 99 is the quick menu manager started from onClick. A result code of 1 reloads the
     * quick menu from the local database, and other results change nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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

    /**
     * Routes taps by view id. Navigation branches open a page or a dialog and return. Tip branches
     * only set pad_isShow and contextview, and then reach the popup block after the if-chain.
     */
    @Override
    public void onClick(View v) {
        // The pad is created lazily. The popup close handlers set it back to null, so the next tip
        // gets a new pad.
        if (contentPad == null) {
            contentPad = new ContentPad(getContext());
        }
        // Clearing contextview first means only a tip branch that assigns it reaches the popup
        // block.
        contextview = null;

        int viewId = v.getId();
        // AI text entry. It is blocked with a toast while BaseActivity.login_flag is set;
        // otherwise it logs MB1296, updates today's read flags, stops the pulse and opens the chat
        // page.
        if (viewId == R.id.isshow_chatgpt_text) {
            if (BaseActivity.login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }
            CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
            com.savePageLog("MB1296");

            // When a recommendation is pending, an unread product-share item that has data is
            // marked read; otherwise today's general AI read flag is set. The keys combine the
            // lower-cased user id, a tag and today's date, so they reset each day.
            if (StringUtil.isStringNotEmpty(aiQueryType)) {
                if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), false)
                        && BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareHasData_" + DateUtil.getNowDateYMDStr(), false)) {
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), true);
                } else {
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayRead_" + DateUtil.getNowDateYMDStr(), true);
                }
                // Clears today's stored query type, so initAiArea does not start the pulse again
                // today.
                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr(), "");
            }

            // Stops the pulse loop before the icon is brought back to full size.
            handler.removeCallbacks(scaleRunnable);
            // When stopped in the middle of a cycle, the icon is animated from its current factor
            // back to 1.0. For example, reportState 10 starts from scaleFactors[9] = 0.91.
            if (reportState != 0) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(scaleFactors[reportState - 1], 1.0f,
                        scaleFactors[reportState - 1], 1.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setFillAfter(true);
                aiIconView.startAnimation(scaleAnimation);
                rootView.findViewById(R.id.isshow_chatgpt_text).startAnimation(scaleAnimation);
            }

            // Takes a copy and clears the field, so a second tap opens the page without a Type.
            String tempAIQueryType = aiQueryType;
            aiQueryType = "";
            try {
                String postmsg;
                if (StringUtil.isStringNotEmpty(tempAIQueryType)) {
                    // Builds a JavaScript call to toPageParamByPath with the chat path and a
                    // random Version value that makes each URL different. The JSON parameters
                    // always carry PageType 1 and carry Type only when a recommendation exists.
                    postmsg = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", H5Path.ChatGPT_Index,
                            new Random().nextInt(), H5Path.ChatGPT_Index, (new JSONObject()).put("Type", tempAIQueryType).put("PageType", 1).toString());
                } else {
                    postmsg = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", H5Path.ChatGPT_Index,
                            new Random().nextInt(), H5Path.ChatGPT_Index, (new JSONObject()).put("PageType", 1).toString());
                }
                LogUtil.d("CommonHomeFragment", "Url = " + postmsg);
                // Hands the script to initDialogView. A JSONException while building it means no
                // page is opened.
                initDialogView(postmsg);
            } catch (JSONException ignored) {
            }
            // The AI branch returns here and never reaches the popup block.
            return;
        } else if (viewId == R.id.iv_assets_tip) {//资产)
            // Each tip branch from here on sets the shown flag and inflates a tip layout through
            // contentPad. It does not return, so it falls through to the popup code.
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_assets_tip_layout);
        } else if (viewId == R.id.iv_cashflow_tip) {//资金)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_cashflow_tip_layout);
        } else if (viewId == R.id.iv_in_out_tip) {//收支)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_in_out_tip_layout);
        } else if (viewId == R.id.iv_buy_tip) {//采购)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_buy_tip_layout);
        } else if (viewId == R.id.iv_stock_count_tip) {//库存)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_stock_count_tip_layout);
        } else if (viewId == R.id.iv_product_analyse_tip) {//商品)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_product_analyse_tip_layout);
        } else if (viewId == R.id.iv_client_analyse_tip) {//客户)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_client_analyse_tip_layout);
        } else if (viewId == R.id.iv_client_receive_tip) {//客户应收款)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_client_receive_tip_layout);
            // The basic version hides the write-off part of the receivables tip.
            if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                contextview.findViewById(R.id.ll_writeoff).setVisibility(View.GONE);
            }
        } else if (viewId == R.id.iv_employee_busi_tip) {//员工业绩)
            pad_isShow = true;
            contextview = contentPad.setupForLayout(R.layout.main_employee_busi_tip_layout);
        } else if (viewId == R.id.btn_manage_chart || viewId == R.id.btn_manage_chart_1) {//主页图表)
            Intent intent = new Intent();
            intent.setClass(getContext(), ManageMainReportActivity.class);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.rl_user_guide_area) {//点击用户指南)
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/other/guide/index_erp");
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.iv_user_guide_close_tip) {//点关闭)
            rootView.findViewById(R.id.rl_user_guide_area).setVisibility(View.GONE);
            BusiUtil.setSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
            return;
        } else if (viewId == R.id.iv_close_guide_menu) {//点关闭)
            // The guide menu asks for confirmation first. Only the confirm callback hides the
            // menu, stores the _NEW flag and logs MB130.
            BaseActivity.baseAct.confirm("友情提醒", "关闭后将不再展示，后续你可在左上角头像-帮助中心-新手成长营中查看更详细的新手向导。", "确认关闭", "取消", (dialogInterface, i) -> {
                rootView.findViewById(R.id.ll_guide_menu_area).setVisibility(View.GONE);
                BusiUtil.setSharedPreferencesValue(getContext(), APPConstants.CLOSED_USER_GUIDE_NEW + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB130");
            }, (dialogInterface, i) -> {
            });
            return;
        } else if (viewId == R.id.ll_more_client_introduce) {
            Intent intent = new Intent();
            intent.setClass(getContext(), ProductPayActivity.class);
            // One of two fixed pages is chosen by BusiUtil.isZHSMApp() and opened in
            // ProductPayActivity.
            if (BusiUtil.isZHSMApp()) {
                intent.putExtra("Url", "https://m.brand-a.example/dsxz.html");
            } else {
                intent.putExtra("Url", "https://m.brand-b.example/dsxz.html");
            }
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.btn_get_receive) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/orderplus/promotion/message/index");
            intent.putExtra("BusiType", 43);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.iv_demo_register_btn) {
            // The demo-mode register button logs out with all flags false, which leaves the demo
            // session.
            BaseActivity.baseAct.logout(false, false, false, "", false);
            return;
        } else if (viewId == R.id.btn_manage_quick_menu_1 || viewId == R.id.add_quick_menu) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ManageQuickMenuActivity.class);
            startActivityForResult(intent, 99);
            return;
        } else if (viewId == R.id.ll_main_stock_count_report_area || viewId == R.id.ll_stock_count_report_inner_main) {//库存汇总列表)
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/bill/querystock/list");
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_client_analyse_report_area || viewId == R.id.btn_open_client_rfm) {//客户)
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/report/rfm/index");
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_product_total_count_area) {//商品总数)
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/product/list");
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_product_many_count_area) {//商品数量过多)
            PageUtils.toStockWarningList("1");
            return;
        } else if (viewId == R.id.ll_product_short_count_area) {
            PageUtils.toStockWarningList("2");
            return;
        } else if (viewId == R.id.tv_set_ip || viewId == R.id.tv_set_ip_order) {
            // The server address page opens only when APPConstants.HTTP_SERVER_IP does not contain
            // the fixed host fragment checked here.
            if (!APPConstants.HTTP_SERVER_IP.toLowerCase().contains(".brand-b.example")) {
                Intent intent = new Intent(getActivity(), InputIPActivity.class);
                startActivity(intent);
            }
            return;
        } else if (viewId == R.id.ll_main_employee_busi_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", H5Path.Em_Report);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_buy_report_area) {
            // Router path, router parameters and IndexPath are all set. The parameters mark the
            // page as opened from home with the seven-day tab as default.
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            intent.putExtra("routerPath", H5Path.Buy_Trend_Report);
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"近7日\"}");
            intent.putExtra("IndexPath", H5Path.Buy_Trend_Report);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_cashflow_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/fundsflow/list");
            intent.putExtra("StartDate", DateUtil.format(DateUtil.addDay(new Date(), -6)));
            intent.putExtra("EndDate", DateUtil.format(new Date()));
            intent.putExtra("BusiType", 42);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_online_report_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("routerPath", H5Path.OnlineSale_Ana_Report);
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"近7日\"}");
            intent.putExtra("IndexPath", H5Path.OnlineSale_Ana_Report);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_client_receive_report_area) {
            PageUtils.toClientReceiveList();
            return;
        } else if (viewId == R.id.ll_main_top_cash_in_area) {
            Intent intent = new Intent();
            intent.setClass(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", "/basic/fundsflow/list");
            intent.putExtra("StartDate", DateUtil.format(new Date()));
            intent.putExtra("EndDate", DateUtil.format(new Date()));
            intent.putExtra("FlowType", "1");
            intent.putExtra("BusiType", 42);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_top_sale_area || viewId == R.id.ll_maoli_area) {//点击头顶的销售额
            // The top sale figures need sale trend view permission and warehouse permission, the
            // same pair loadSaleOverview uses to show them.
            if (!BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)
                    || !UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
                return;
            }
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            // Same parameters as the buy and online reports, but the default tab is today.
            intent.putExtra("routerPara", "{\"IsFromHome\": \"1\",\"BusiDateDefaultTab\": \"今日\"}");
            intent.putExtra("routerPath", H5Path.Sale_Trend_Report);
            intent.putExtra("IndexPath", H5Path.Sale_Trend_Report);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_visit_data_1) {
            PageUtils.toVisitRecord();
            return;
        } else if (viewId == R.id.ll_visit_data_2) {
            // The second visit figure opens the online order list only with online order view
            // permission.
            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
                PageUtils.toOnlineOrderList();
            } else {
                AndroidUtil.showToastMessage(BaseActivity.baseContext, "对不起，您没有该操作权限！");
            }
            return;
        } else if (viewId == R.id.ll_to_my_store) {
            Intent intent = new Intent(getContext(), MyStorePageActivity.class);
            getActivity().startActivity(intent);
            return;
        } else if (viewId == R.id.ll_main_no_deal_area) {
            // Logs MB173, then opens the pending-tasks index.
            CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
            com.savePageLog("MB173");
            PageUtils.toDealIndex();
            return;
        } else if (viewId == R.id.ll_order_main_statistics_area) {//点击订单汇总数
            // Indices 0, 1 and 2 select the summary, the store sales and the online sales in the
            // sale trend page.
            PageUtils.toSaleTrend(0);
            return;
        } else if (viewId == R.id.ll_order_sale_amt_area) {//点线下营业额
            PageUtils.toSaleTrend(1);
            return;
        } else if (viewId == R.id.ll_order_online_sale_amt_area) {//点线上营业额)
            PageUtils.toSaleTrend(2);
            return;
        } else if (viewId == R.id.guide_menu_main_1) {
            if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_ADD_EDIT)) {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
            } else {
                // When the cloud service is on and expired, a renewal confirm is shown and the
                // method returns before anything opens.
                if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                    String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                            + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                    BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                            (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                            });
                    return;
                }
                // The log code depends on quick-sale mode: MB122 when it is on and MB114 when it
                // is off.
                if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB122");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB114");
                }

                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", "/basic/product/add");
                BaseActivity.baseAct.startActivity(intent);
            }
            return;
        } else if (viewId == R.id.guide_menu_main_2) {
            // With quick sale on, item 2 adds a client; otherwise it creates a buy bill. Each
            // target has its own permission.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_ADD_EDIT)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB123");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/client/add");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_ADD)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB115");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/buy/add");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_3) {
            // With quick sale on, item 3 is admin-only and opens the car warehouse add page;
            // otherwise it creates a sale bill.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB124");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Car_Warehouse_Add);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_ADD)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB116");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/sale/add");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_4) {
            // With quick sale on, item 4 creates a buy bill; otherwise it opens the stock query
            // list, which has no cloud-expiry check.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_ADD)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB125");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/buy/add");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB117");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/bill/querystock/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_5) {
            // With quick sale on, item 5 opens the transfer add page; otherwise it opens the
            // receivables list, which has no cloud-expiry check.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.transferMenuId, BusiUtil.PERM_ADD)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    if (UserLoginInfo.getInstances().getIsOpenCloudServer() && UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        String msg = "你的云服务已于" + UserLoginInfo.getInstances().getCloudServerEndDate()
                                + "到期，暂无法继续开单，系统将保留你的数据180天，到期180天后所有数据将被清除且无法恢复，建议续费继续使用。";
                        BaseActivity.baseAct.confirm("友情提醒", msg, "去续费", "知道了",
                                (dialogInterface, position) -> PageUtils.toBuyCloudServer(), (dialogInterface, position) -> {
                                });
                        return;
                    }
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB126");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Transfer_Add);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB118");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/clientreceive/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_6) {
            // Item 6 opens client visits or the business report. Neither target has a cloud-expiry
            // check.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.clientVisitMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB127");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Client_Visit_List);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!BusiUtil.getPermByMenuId(MenuId.busiReportMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB119");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.BUSI_REPORT_Index);
                    BaseActivity.baseAct.startActivity(intent);
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_7) {
            // Item 7 opens money clearing with quick sale on, and shop management for admins with
            // it off.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!BusiUtil.getPermByMenuId(MenuId.moneyClearMenuId, BusiUtil.PERM_VIEW)) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB128");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Money_Clear);
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB120");
                    PageUtils.toShopManage();
                }
            }
            return;
        } else if (viewId == R.id.guide_menu_main_8) {
            // Item 8 is admin-only in both modes. It opens the user list or the configuration
            // screen.
            if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB129");
                    Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/user/list");
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else {
                if (!UserLoginInfo.getInstances().getIsAdmin()) {
                    AndroidUtil.showToast("对不起，您没有该操作权限！");
                } else {
                    CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                    com.savePageLog("MB121");
                    startActivity(new Intent(BaseActivity.baseContext, ConfigMainActivity.class));
                }
            }
            return;
        } else if (viewId == R.id.ll_main_feed_back_area) {
            // With no feedback, the tap opens the first list page the user may view. The order is
            // product share, sales, sale orders, returns, receivables, buy orders, buys and
            // supplier payments, and nothing opens when none is permitted. With feedback, the
            // feedback list opens.
            if (dataArray == null || dataArray.length() == 0) {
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
                }
            } else {
                Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Service_ShareFeedBack_List);
                startActivity(intent);
            }
            return;
        } else if (viewId == R.id.ai_fenxi ||
                viewId == R.id.ai_fenxi_buy ||
                viewId == R.id.ai_fenxi_stock ||
                viewId == R.id.ai_fenxi_employee) {
            if (BaseActivity.login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }
            //云端AI体验

            if (v.getId() == R.id.ai_fenxi) {
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB1857");
            } else if (v.getId() == R.id.ai_fenxi_buy) {
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB1858");
            } else if (v.getId() == R.id.ai_fenxi_stock) {
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB1859");
            } else if (v.getId() == R.id.ai_fenxi_employee) {
                CommonBusiness com = new CommonBusiness(BaseActivity.baseAct);
                com.savePageLog("MB1860");
            }
            // Users in the plan go to the introduction page when the plan has expired and to the
            // analysis page otherwise.
            if (UserLoginInfo.getInstances().getIsOpenAIChat()) {//套餐内
                if (UserLoginInfo.getInstances().getIsOpenAIChatExpire()) {
                    PageUtils.toChatGPTIntroduce();
                } else {
                    try {
                        openAnalysisPage(v.getId());
                    } catch (JSONException e) {
                        // A JSONException while building the page parameters is rethrown
                        // unchecked.
                        throw new RuntimeException(e);
                    }
                }
            } else {//套餐外 未开通
                //判断一下是不是体验过
                JSONObject paramObj = new JSONObject();
                // Users outside the plan are checked for a trial through the AIBillCount config
                // value. A positive value opens the analysis page, zero or less opens the
                // introduction page, and a missing value does nothing.
                try {
                    paramObj.put("ConfigCode", "AIBillCount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AsyncRequestUtil.getInstance().request(arg0 -> {
                    if (arg0.has("Data") && StringUtil.isStringNotEmpty(arg0.getString("Data"))) {
                        JSONObject dataObj = arg0.getJSONObject("Data");
                        // 如果存在说明有体验记录了
                        if (dataObj.has("ConfigValue") && StringUtil.isStringNotEmpty(dataObj.getString("ConfigValue"))) {
                            int configValue = StringUtil.strToInteger(dataObj.getString("ConfigValue"));
                            if (configValue > 0) {
                                openAnalysisPage(v.getId());
                            } else {
                                PageUtils.toChatGPTIntroduce();
                            }
                        }
                    }

                }, arg0 -> {

                }, paramObj, "User/SystemConfig/QueryRecordByonfigCode");
            }
            return;
        }
        // Popup block for the tip branches. It adds the tip view to the window manager as a
        // full-screen, non-focusable window anchored at the bottom with the slide animation style.
        if (contextview != null) {
            getActivity().runOnUiThread(() -> {
                final int MYPOPUPWIN = 1000;
                final Context context = getContext();
                // Return value not used.
                getContext();
                final WindowManager winManager = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);

                final WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT, MYPOPUPWIN, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.RGBA_8888);
                winParams.gravity = Gravity.BOTTOM;
                winParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                winParams.windowAnimations = R.style.popwin_bottom_anim_style;

                // The close icon and the outside area both hide the pad, clear the shown flag,
                // remove the view and null both references. The null checks stop a second removal
                // of a view that is already gone.
                contextview.findViewById(R.id.iv_close_tip).setOnClickListener(v1 -> {
                    if (contentPad != null) {
                        contentPad.hidden();
                    }
                    pad_isShow = false;
                    if (null != winManager && null != contextview) {
                        winManager.removeView(contextview);
                    }
                    contextview = null;
                    contentPad = null;
                });
                contextview.findViewById(R.id.ll_out).setOnClickListener(v12 -> {
                    if (contentPad != null) {
                        contentPad.hidden();
                    }
                    pad_isShow = false;
                    if (null != winManager && null != contextview) {
                        winManager.removeView(contextview);
                    }
                    contextview = null;
                    contentPad = null;
                });

                // An alpha of 160 out of 255 makes the panel background about 63% opaque.
                contextview.findViewById(R.id.contentpdpanel).getBackground().setAlpha(160);
                winManager.addView(contextview, winParams);
            });
            // Allows touches outside the pad's content while the tip is shown.
            contentPad.setOutsideTouchEnable(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching to the container, as the fragment manager attaches the
        // returned view.
        rootView = inflater.inflate(R.layout.order_main_fragment, container, false);
        // amountsHidden is read before initViews runs, so the first sale overview response already
        // follows the stored choice.
        amountsHidden = BusiUtil.getSharedPreferencesValue(getActivity(), "SaleNeedHidden" + UserLoginInfo.getInstances().getUserId(), false);

        // Replaces the shared static web view on MainBaseFragment with a new instance on every
        // view creation.
        MainBaseFragment.selfWebView = new SelfWebview(BaseActivity.baseContext);
        initViews();
        return rootView;
    }

    /**
     * Stops the pulse, the carousel, the ad thread and pending ad-advance messages, so no callback
     * touches views after the fragment is gone.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(scaleRunnable);
        handler2.removeCallbacks(carouselRunnable);
        if (autoPlayThread != null) {
            autoPlayThread.interrupt();
            autoPlayThread = null;
        }
        bannerHandler.removeMessages(198);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Re-runs the home loaders in a fixed order each time the fragment resumes: sale overview,
     * upgrade check, user guide, report cards, feedback, pending tasks, shop area, top news and
     * finally the AI area.
     */
    @Override
    public void onResume() {
        super.onResume();
        bottomBar.setManageAccountBottomButton();

        //刷新销售概览数据
        loadSaleOverview();
        //检测版本
        checkErpUpgrade();
        updateUserGuide();
        //刷新分组卡片状态
        setupReportSections();

        // The feedback list loads only if the user may view at least one of the eight list menus
        // that the feedback click can fall back to.
        if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
            loadFeedbackList();
        }

        //刷新待处理数据
        loadNeedDealCount();

        updateShopArea();

        // 顶部新闻轮播
        loadTopNews();

        // 初始化 AI 入口
        initAiArea();
    }

    /**
     * Returns pad_isShow, which the tip branches set and the popup close handlers clear.
     */
    public boolean popupWindowIsShow() {
        return pad_isShow;
    }


    /**
     * Reads the quick menu again from the local database and rebinds all eight slots.
     */
    public void redrawMenu() {
        JSONArray menuLists = loadQuickMenuData();
        showQuickMenu(menuLists);
    }

    /**
     * Server-driven refresh. It matches onResume except that it also loads the home ads, the only
     * call site for them here, and skips the user guide and AI set-up.
     */
    @Override
    public void sendRequestToServer() {
        super.sendRequestToServer();
        //刷新销售概览数据
        loadSaleOverview();

        //检测版本
        checkErpUpgrade();

        // 刷新分组卡片状态
        setupReportSections();
        // 刷新首页广告位
        loadHomeAds();

        if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)
                || BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
            loadFeedbackList();
        }

        //刷新待处理数据
        loadNeedDealCount();

        updateShopArea();

        // 顶部新闻轮播
        loadTopNews();
    }

    /**
     * 查询移动支付账户未使用天数
     */
    private void queryMobilePayDays() {
        // Runs only when mobile pay is open. A JSONException while building the request is
        // swallowed, so no tip appears.
        try {
            if (UserLoginInfo.getInstances().getIsOpenBFPay()) {
                AsyncRequestUtil.getInstance().request(object -> {
                    if (object.has("Data") && StringUtil.isStringNotEmpty(object.getString("Data"))) {
                        JSONObject data = object.getJSONObject("Data");
                        int day = 0;
                        if (data.has("PayDays") && StringUtil.isStringNotEmpty(data.getString("PayDays"))) {
                            day = data.getInt("PayDays");
                        }

                        // 未使用30天或60天发出提醒，临近90天提示冻结
                        if (30 == day || 60 == day) {
                            ((TextView) rootView.findViewById(R.id.tv_mobilepay_tip1))
                                    .setText("您已有" + day + "天未使用移动支付。");
                            ((TextView) rootView.findViewById(R.id.tv_mobilepay_tip2))
                                    .setText("超过90天未使用账户将被冻结。");
                            rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.VISIBLE);
                        } else if (day >= 83 && day <= 89) {
                            ((TextView) rootView.findViewById(R.id.tv_mobilepay_tip1))
                                    .setText("您的移动支付账户将于" + (90 - day) + "天后冻结。");
                            ((TextView) rootView.findViewById(R.id.tv_mobilepay_tip2))
                                    .setText("请尽快完成一笔交易。");
                            rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.VISIBLE);
                        }

                        // The close handler is bound on every response, even when no tip was
                        // shown.
                        rootView.findViewById(R.id.ib_mobilepay_tip_close).setOnClickListener(view -> {
                            rootView.findViewById(R.id.rl_mobilepay_tip).setVisibility(View.GONE);
                        });
                    }
                }, object -> {
                }, new JSONObject().put("ContactId", UserLoginInfo.getInstances().getContactId()),
                        "Pay/PayOrderTrade/QueryLastPayDays");
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 显示修改密码提示
     */
    private void showModPasswordTip() {
        // The password tip banner. Tapping it opens the change-password screen; both tapping and
        // closing then clear BaseActivity.isShouldModPassword and call updateDueTip.
        RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(R.id.rl_mod_password_tip);
        relativeLayout.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), ModPasswordActivity.class);
            startActivity(intent);
            updateDueTip();
            // Clearing the static flag makes showStartupTip go to the due tip on later calls.
            BaseActivity.isShouldModPassword = false;
            relativeLayout.setVisibility(View.GONE);
        });
        rootView.findViewById(R.id.ib_mod_password_tip_close).setOnClickListener(view -> {
            relativeLayout.setVisibility(View.GONE);
            updateDueTip();
            BaseActivity.isShouldModPassword = false;
        });
        ((TextView) rootView.findViewById(R.id.tv_mod_password_label)).setText(UserLoginInfo.getInstances().getUserLoginName());
        relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Collects pending-task categories in a fixed order. Each category is added only when its
     * permission holds and its count is above zero. The sum goes in the header, and the first four
     * categories fill the slots.
     */
    private void loadNeedDealCount() {

        JSONObject param = new JSONObject();

        AsyncRequestUtil.getInstance().request(res -> {
            JSONObject data = res.getJSONObject("Data");
            JSONArray dataArr = new JSONArray();
            int TotalCount = 0;

            // These counts are read with getInt and are required, so a missing key stops the whole
            // callback. The keys below that are checked with has() default to 0.
            int OnlineSaleCount = data.getInt("OnlineSaleCount");
            int SaleOrderCount = data.getInt("SaleOrderCount");
            int NoAuditClientCount = data.getInt("NoAuditClientCount");
            int SaleDeliverCount = data.getInt("SaleDeliverCount");
            int BuyOrderCount = data.getInt("BuyOrderCount");
            int InStorageCount = data.getInt("InStorageCount");
            int OutStorageCount = data.getInt("OutStorageCount");
            int DeliveryCount = data.has("DeliveryCount") ? data.getInt("DeliveryCount") : 0;
            int ClientArrearsCount = data.getInt("ClientArrearsCount");
            int SupplierArrearsCount = data.getInt("SupplierArrearsCount");
            int UnInstallOrderCount = data.getInt("UnInstallOrderCount");
            int UnRepairOrderCount = data.has("UnRepairOrderCount") ? data.getInt("UnRepairOrderCount") : 0;
            int UnWaitCount = data.getInt("UnWaitCount");
            int UnWaitRepairCount = data.getInt("UnWaitRepairCount");
            //商城分销员
            int NoAuditDistributionCount = data.has("NoAuditDistributionCount") ? data.getInt("NoAuditDistributionCount") : 0;
            //积分兑换
            int PointRecordUnAuditCount = data.has("PointRecordUnAuditCount") ? data.getInt("PointRecordUnAuditCount") : 0;
            //收支
            int UnAuditClientReceive = data.has("UnAuditClientReceive") ? data.getInt("UnAuditClientReceive") : 0;
            int UnAuditSupplierPayment = data.has("UnAuditSupplierPayment") ? data.getInt("UnAuditSupplierPayment") : 0;
            int UnAuditIncomeAndPay = data.has("UnAuditIncomeAndPay") ? data.getInt("UnAuditIncomeAndPay") : 0;
            int UnAuditAccountTran = data.has("UnAuditAccountTran") ? data.getInt("UnAuditAccountTran") : 0;
            // Write-off, cost-sharing and follow-up counts are read only when the matching feature
            // is on, so they stay 0 otherwise.
            int UnAuditWriteOff = data.has("UnAuditWriteOff") && UserLoginInfo.getInstances().getIsOpenWriteOff() ? data.getInt("UnAuditWriteOff") : 0;//核销
            int UnAuditCostSharing = data.has("UnAuditCostSharing") && UserLoginInfo.getInstances().getIsOpenCostSharing() ? data.getInt("UnAuditCostSharing") : 0;//分摊

            //跟踪
            int TimeOutUnFollowUpCount = data.has("TimeOutUnFollowUpCount") && UserLoginInfo.getInstances().getIsOpenSaleOrderFollowUp() ? data.getInt("TimeOutUnFollowUpCount") : 0;
            int UnFollowUpCount = data.has("UnFollowUpCount") && UserLoginInfo.getInstances().getIsOpenSaleOrderFollowUp() ? data.getInt("UnFollowUpCount") : 0;

            // Type codes 1 to 20 name the category for BusiUtil.toDealDetailPage, and they are all
            // non-zero, which lets 0 mark an empty slot below.
            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW) && OnlineSaleCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "网店预订");
                obj.put("Value", OnlineSaleCount);
                obj.put("Type", 1);
                dataArr.put(obj);
                TotalCount += OnlineSaleCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && SaleOrderCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "门店预订");
                obj.put("Value", SaleOrderCount);
                obj.put("Type", 2);
                dataArr.put(obj);
                TotalCount += SaleOrderCount;
            }
            // Both follow-up rows reuse Type 2 and are told apart by FollowUpType 1 or 2.
            if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && TimeOutUnFollowUpCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "超时未跟");
                obj.put("Value", TimeOutUnFollowUpCount);
                obj.put("Type", 2);
                obj.put("FollowUpType", 1); //1表示超时未跟，2表示待跟进
                dataArr.put(obj);
                TotalCount += TimeOutUnFollowUpCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && UnFollowUpCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待跟进");
                obj.put("Value", UnFollowUpCount);
                obj.put("Type", 2);
                obj.put("FollowUpType", 2); //1表示超时未跟，2表示待跟进
                dataArr.put(obj);
                TotalCount += UnFollowUpCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT) && NoAuditClientCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "网店客户");
                obj.put("Value", NoAuditClientCount);
                obj.put("Type", 3);
                dataArr.put(obj);
                TotalCount += NoAuditClientCount;
            }
            // With IO on, sale delivery counts under the out-stock permission; otherwise it counts
            // under the sale permission with a different label. Both use Type 4.
            if (UserLoginInfo.getInstances().getIsOpenIO()) {
                if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW) && SaleDeliverCount > 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("Name", "销售送货");
                    obj.put("Value", SaleDeliverCount);
                    obj.put("Type", 4);
                    dataArr.put(obj);
                    TotalCount += SaleDeliverCount;
                }
            } else {
                if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW) && SaleDeliverCount > 0) {
                    JSONObject obj = new JSONObject();
                    obj.put("Name", "销售需送货");
                    obj.put("Value", SaleDeliverCount);
                    obj.put("Type", 4);
                    dataArr.put(obj);
                    TotalCount += SaleDeliverCount;
                }
            }
            if (BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW) && BuyOrderCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "进货预订");
                obj.put("Value", BuyOrderCount);
                obj.put("Type", 5);
                dataArr.put(obj);
                TotalCount += BuyOrderCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW) && OutStorageCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待出库");
                obj.put("Value", OutStorageCount);
                obj.put("Type", 6);
                dataArr.put(obj);
                TotalCount += OutStorageCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW) && InStorageCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待入库");
                obj.put("Value", InStorageCount);
                obj.put("Type", 7);
                dataArr.put(obj);
                TotalCount += InStorageCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW) && DeliveryCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待配送");
                obj.put("Value", DeliveryCount);
                obj.put("Type", 12);
                dataArr.put(obj);
                TotalCount += DeliveryCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.installMenuId, BusiUtil.PERM_JHD) && UnInstallOrderCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待安装");
                obj.put("Value", UnInstallOrderCount);
                obj.put("Type", 8);
                dataArr.put(obj);
                TotalCount += UnInstallOrderCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.repairMenuId, BusiUtil.PERM_JHD) && UnRepairOrderCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待维修");
                obj.put("Value", UnRepairOrderCount);
                obj.put("Type", 11);
                dataArr.put(obj);
                TotalCount += UnRepairOrderCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW) && ClientArrearsCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "应收欠款");
                obj.put("Value", ClientArrearsCount);
                obj.put("Type", 9);
                dataArr.put(obj);
                TotalCount += ClientArrearsCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW) && SupplierArrearsCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "应付欠款");
                obj.put("Value", SupplierArrearsCount);
                obj.put("Type", 10);
                dataArr.put(obj);
                TotalCount += SupplierArrearsCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.distributionUserManageMenuId, BusiUtil.PERM_VIEW) && NoAuditDistributionCount > 0 && UserLoginInfo.getInstances().getIsOpenMallDistribution()) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审分销员");
                obj.put("Value", NoAuditDistributionCount);
                obj.put("Type", 13);
                dataArr.put(obj);
                TotalCount += NoAuditDistributionCount;
            }

            if (BusiUtil.getPermByMenuId(MenuId.pointsExchangeMenuId, BusiUtil.PERM_VIEW) && PointRecordUnAuditCount > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "积分兑换");
                obj.put("Value", PointRecordUnAuditCount);
                obj.put("Type", 14);
                dataArr.put(obj);
                TotalCount += PointRecordUnAuditCount;
            }
            if (BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_AUDIT) && UnAuditClientReceive > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审收款");
                obj.put("Value", UnAuditClientReceive);
                obj.put("Type", 15);
                dataArr.put(obj);
                TotalCount += UnAuditClientReceive;
            }
            if (BusiUtil.getPermByMenuId(MenuId.payMenuId, BusiUtil.PERM_AUDIT) && UnAuditSupplierPayment > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审付款");
                obj.put("Value", UnAuditSupplierPayment);
                obj.put("Type", 16);
                dataArr.put(obj);
                TotalCount += UnAuditSupplierPayment;
            }
            if (BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_AUDIT) && UnAuditIncomeAndPay > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审收支");
                obj.put("Value", UnAuditIncomeAndPay);
                obj.put("Type", 17);
                dataArr.put(obj);
                TotalCount += UnAuditIncomeAndPay;
            }
            if (BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_AUDIT) && UnAuditAccountTran > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审转账");
                obj.put("Value", UnAuditAccountTran);
                obj.put("Type", 18);
                dataArr.put(obj);
                TotalCount += UnAuditAccountTran;
            }
            if (BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_AUDIT) && UnAuditWriteOff > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审核销");
                obj.put("Value", UnAuditWriteOff);
                obj.put("Type", 19);
                dataArr.put(obj);
                TotalCount += UnAuditWriteOff;
            }
            if (BusiUtil.getPermByMenuId(MenuId.costSharingMenuId, BusiUtil.PERM_AUDIT) && UnAuditCostSharing > 0) {
                JSONObject obj = new JSONObject();
                obj.put("Name", "待审分摊");
                obj.put("Value", UnAuditCostSharing);
                obj.put("Type", 20);
                dataArr.put(obj);
                TotalCount += UnAuditCostSharing;
            }

            // A zero total hides the whole area. A non-zero total always has at least one entry,
            // because each addition to the total comes with an entry.
            if (TotalCount == 0) {
                rootView.findViewById(R.id.ll_main_no_deal_area).setVisibility(View.GONE);
            } else {
                ((TextView) rootView.findViewById(R.id.tv_all_no_deal_count)).setText("共" + TotalCount + "条");
                if (dataArr.length() > 0) {
                    int Total = dataArr.length();
                    int Type1 = 0, Type2 = 0, Type3 = 0, Type4 = 0, FollowUpType1 = 0, FollowUpType2 = 0, FollowUpType3 = 0, FollowUpType4 = 0;

                    // At most four slots are filled. For example, six entries fill the first four
                    // slots, while the header still shows the sum of all six.
                    for (int i = 0; i < Total && i <= 3; i++) {
                        JSONObject obj = dataArr.getJSONObject(i);
                        int type = obj.getInt("Type");
                        int followUpType = obj.has("FollowUpType") ? obj.getInt("FollowUpType") : 0;

                        if (i == 0) {
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_count_1)).setText(obj.getString("Value"));
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_title_1)).setText(obj.getString("Name"));
                            rootView.findViewById(R.id.ll_no_deal_area_1).setVisibility(View.VISIBLE);

                            Type1 = type;
                            FollowUpType1 = followUpType;
                        } else if (1 == i) {
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_count_2)).setText(obj.getString("Value"));
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_title_2)).setText(obj.getString("Name"));
                            rootView.findViewById(R.id.ll_no_deal_area_2).setVisibility(View.VISIBLE);

                            Type2 = type;
                            FollowUpType2 = followUpType;
                        } else if (2 == i) {
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_count_3)).setText(obj.getString("Value"));
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_title_3)).setText(obj.getString("Name"));
                            rootView.findViewById(R.id.ll_no_deal_area_3).setVisibility(View.VISIBLE);

                            Type3 = type;
                            FollowUpType3 = followUpType;
                        } else if (3 == i) {
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_count_4)).setText(obj.getString("Value"));
                            ((TextView) rootView.findViewById(R.id.tv_no_deal_title_4)).setText(obj.getString("Name"));
                            rootView.findViewById(R.id.ll_no_deal_area_4).setVisibility(View.VISIBLE);

                            Type4 = type;
                            FollowUpType4 = followUpType;
                        }
                    }


                    // A slot that got no entry keeps Type 0 and is hidden; a filled slot gets a
                    // click that logs MB172 and opens the detail page.
                    if (Type1 != 0) {
                        // Copies into final locals for the lambda.
                        final int finalType = Type1;
                        final int finalUnWaitCount = UnWaitCount;
                        final int finalUnWaitRepairCount = UnWaitRepairCount;
                        final int finalTypefollowUpType = FollowUpType1;
                        rootView.findViewById(R.id.ll_no_deal_area_1).setOnClickListener(view -> {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB172");
                            BusiUtil.toDealDetailPage(finalType, finalUnWaitCount, finalUnWaitRepairCount, finalTypefollowUpType);
                        });
                    } else {
                        rootView.findViewById(R.id.ll_no_deal_area_1).setVisibility(View.GONE);
                    }

                    if (Type2 != 0) {
                        final int finalType = Type2;
                        final int finalUnWaitCount = UnWaitCount;
                        final int finalUnWaitRepairCount = UnWaitRepairCount;
                        final int finalTypefollowUpType = FollowUpType2;
                        rootView.findViewById(R.id.ll_no_deal_area_2).setOnClickListener(view -> {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB172");
                            BusiUtil.toDealDetailPage(finalType, finalUnWaitCount, finalUnWaitRepairCount, finalTypefollowUpType);
                        });
                    } else {
                        rootView.findViewById(R.id.ll_no_deal_area_2).setVisibility(View.GONE);
                    }

                    if (Type3 != 0) {
                        final int finalType = Type3;
                        final int finalUnWaitCount = UnWaitCount;
                        final int finalUnWaitRepairCount = UnWaitRepairCount;
                        final int finalTypefollowUpType = FollowUpType3;
                        rootView.findViewById(R.id.ll_no_deal_area_3).setOnClickListener(view -> {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB172");
                            BusiUtil.toDealDetailPage(finalType, finalUnWaitCount, finalUnWaitRepairCount, finalTypefollowUpType);
                        });
                    } else {
                        rootView.findViewById(R.id.ll_no_deal_area_3).setVisibility(View.GONE);
                    }

                    if (Type4 != 0) {
                        final int finalType = Type4;
                        final int finalUnWaitCount = UnWaitCount;
                        final int finalUnWaitRepairCount = UnWaitRepairCount;
                        final int finalTypefollowUpType = FollowUpType4;
                        rootView.findViewById(R.id.ll_no_deal_area_4).setOnClickListener(view -> {
                            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB172");
                            BusiUtil.toDealDetailPage(finalType, finalUnWaitCount, finalUnWaitRepairCount, finalTypefollowUpType);
                        });
                    } else {
                        rootView.findViewById(R.id.ll_no_deal_area_4).setVisibility(View.GONE);
                    }

                    // The area is shown only after every slot has been filled or hidden.
                    rootView.findViewById(R.id.ll_main_no_deal_area).setVisibility(View.VISIBLE);
                }
            }
        }, error -> {
        }, param, "User/Dataindex/QueryNeedDealCount");
    }

    /**
     * Staff info is cached in static BaseActivity fields. If a name is already present, the
     * entries are bound without a request.
     */
    private void loadServiceStaffInfo() {//判断是否获取过客服的信息
        if (StringUtil.isStringNotEmpty(BaseActivity.kf_name)) {
            bindServiceEntries();
        } else {
            JSONObject param = new JSONObject();
            try {
                // IsPay is sent as 1 or 0, and the contact id names the account.
                param.put("IsPay", UserLoginInfo.getInstances().getIsPay() ? 1 : 0);
                param.put("ContactId", UserLoginInfo.getInstances().getContactId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AsyncRequestUtil.getInstance().request(res -> {
                if (res.has("Data") && StringUtil.isStringNotEmpty(res.getString("Data"))) {
                    JSONObject data = res.getJSONObject("Data");
                    // Fills the static fields that bindServiceEntries reads. DiffDays is optional
                    // and keeps its old value when missing.
                    BaseActivity.kf_name = data.getString("NickName");
                    BaseActivity.kf_gzh_link = data.getString("WeCharCSLink");
                    BaseActivity.kf_photo = data.getString("UserLogo");
                    BaseActivity.kf_tel = data.getString("JopNumber");
                    BaseActivity.kf_is_add = "1".equals(data.getString("IsAddWechat"));
                    if (data.has("DiffDays"))
                        BaseActivity.kf_diffdays = data.getInt("DiffDays");
                    bindServiceEntries();
                }
            }, error -> {
            }, param, "Pm/PMStaff/GetStaffInfoByContactId");
        }
    }

    /**
     * Shows the first top news item in a banner and hides the SMS tip. An empty list or a failed
     * request falls back to showStartupTip, and a response without Data does nothing.
     */
    private void loadTopNews() {//获取首页消息弹窗-顶部
        JSONObject param = new JSONObject();
        AsyncRequestUtil.getInstance().request(res -> {
            if (res.has("Data") && StringUtil.isStringNotEmpty(res.getString("Data"))) {
                JSONArray array = res.getJSONArray("Data");
                if (array != null && array.length() > 0) {
                    rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.GONE);
                    JSONObject news = array.getJSONObject(0);
                    String newsId = news.getString("NewsId");
                    String title = news.getString("Title");
                    rootView.findViewById(R.id.rl_news_tip).setVisibility(View.VISIBLE);
                    ((TextView) rootView.findViewById(R.id.tv_news_title)).setText(title);
                    // Tapping marks the item read, opens its detail and hides the banner; closing
                    // only marks it read and hides the banner.
                    rootView.findViewById(R.id.rl_news_tip).setOnClickListener((View v) -> {
                        try {
                            new TenementBusiness(BaseActivity.baseAct).markAnnouncementById(newsId, UserLoginInfo.getInstances().getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        PageUtils.toNewsDetail(newsId);
                        rootView.findViewById(R.id.rl_news_tip).setVisibility(View.GONE);
                    });
                    rootView.findViewById(R.id.ib_news_tip_close).setOnClickListener((View v) -> {
                        try {
                            new TenementBusiness(BaseActivity.baseAct).markAnnouncementById(newsId, UserLoginInfo.getInstances().getUserId());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        rootView.findViewById(R.id.rl_news_tip).setVisibility(View.GONE);
                    });
                } else {
                    showStartupTip();
                }
            }
        }, error -> {
            // 请求失败也显示开机提示
            showStartupTip();
        }, param, "User/News/GetTopNews");
    }

    /**
     * Demo mode shows the register banner. Otherwise the password tip takes priority over the due
     * tip.
     */
    private void showStartupTip() {
        if(BaseActivity.login_flag){
            rootView.findViewById(R.id.rl_demo_tip).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.iv_demo_register_btn).setOnClickListener(this);
        }else {
            if (BaseActivity.isShouldModPassword) {
                showModPasswordTip();
            } else {
                updateDueTip();
            }
        }
    }

    /**
     * Binds views and listeners once per view creation, and starts the loaders that need to run
     * only then: top news, pending tasks, quick menu, user guide, feedback area, staff info and
     * mobile pay days.
     */
    private void initViews(){
        ((MainWithFragmentsActivity) getActivity()).getTopBarView();
        // Stored for setManageAccountBottomButton calls in onResume and the overdue callback.
        bottomBar = ((MainWithFragmentsActivity) getActivity()).getBottomBarView();
        // Top news is requested here and again in onResume.
        loadTopNews();

        rootView.findViewById(R.id.tv_set_ip).setOnClickListener(this);
        rootView.findViewById(R.id.tv_set_ip_order).setOnClickListener(this);

        // Sets the initial visibility for the order layout variant of the home screen.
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

        // The statistics area and the two sale figures route to onClick, which opens the sale
        // trend page with indices 0, 1 and 2.
        rootView.findViewById(R.id.ll_order_main_statistics_area).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_sale_amt_area).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_online_sale_amt_area).setOnClickListener(this);
        // 切换销售数据的显示与隐藏，并记住用户的选择
        rootView.findViewById(R.id.iv_order_sale_sorh).setOnClickListener(view -> {
            if (amountsHidden==false){
                amountsHidden = true;
                feedbackIconView.setImageResource(R.drawable.od_sale_hidden);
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

        // The AI area is also set up here, before onResume runs it again.
        initAiArea();
        // Gift marker: clears its animation, stores the click time under a per-user key, hides
        // itself and opens the coupon list.
        rootView.findViewById(R.id.ishas_gift).setOnClickListener(v -> {
            rootView.findViewById(R.id.ishas_gift).setAnimation(null);
            String lastClickKey = APPConstants.LastClick_Coupon_Date_Key + UserLoginInfo.getInstances().getUserId().toLowerCase();
            BusiUtil.setSharedPreferencesValue(getActivity(), lastClickKey, DateUtil.formatDateTime(new Date()));
            Intent intent = new Intent(getActivity(), H5WebActivity.class);
            intent.putExtra("IndexPath", H5Path.Coupon_List);
            rootView.findViewById(R.id.ishas_gift).setVisibility(View.GONE);
            startActivity(intent);
        });
        ImageView saleHideIcon = (ImageView) rootView.findViewById(R.id.iv_sale_sorh);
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
        // The sale overview views are bound here. loadSaleOverview dereferences them in its
        // callback, so it must not run before this method.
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
        // The pending-tasks area routes to onClick, which logs MB173 and opens the pending-tasks
        // index.
        rootView.findViewById(R.id.ll_main_no_deal_area).setOnClickListener(this);
        loadNeedDealCount();

        // 加载快捷菜单
        showQuickMenu(loadQuickMenuData());

        updateUserGuide();
        rootView.findViewById(R.id.ll_more_client_introduce).setOnClickListener(this);


        // The feedback area is set up once when the user may view any of seven list menus;
        // carouselPaused keeps it from being set up again.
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
        // The capital endpoint takes no parameters.
        JSONObject param = new JSONObject();
        // On success it fills four asset rows (account balance, stock, receivable, payable) and a
        // pie of the first three.
        AsyncRequestUtil.getInstance().request(jsonObject -> {
                JSONObject data = jsonObject.getJSONObject("Data");
                String totalAmtStr = data.getString("TotalAmt");
                String accountAmtStr = data.getString("AccountAmt");
                String receiveAmtStr = data.getString("ReceiveAmt");
                String repayAmtStr = data.getString("RepayAmt");
                String productAmtStr = data.getString("ProductAmt");
                rootView.findViewById(R.id.ll_main_assets_report_area).setVisibility(View.VISIBLE);
                // The tip icon opens the assets tip popup through onClick.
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

                // Pie for the first three asset rows.
                PieChart assetsPieChart = (PieChart) rootView.findViewById(R.id.pc_assets);
                // 有负值时不画饼图
                if((StringUtil.strToFloat(totalAmtStr) < 0) || (StringUtil.strToFloat(accountAmtStr) < 0) ||
                        (StringUtil.strToFloat(receiveAmtStr) < 0) || (StringUtil.strToFloat(productAmtStr) < 0)){
                    rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                    assetsPieChart.setVisibility(View.GONE);
                    return;
                }
                // The placeholder is also shown when total, account and receivable are all zero.
                // The stock amount is not part of this test.
                if((StringUtil.strToFloat(totalAmtStr) == 0) && (StringUtil.strToFloat(accountAmtStr) == 0) &&
                        (StringUtil.strToFloat(receiveAmtStr) == 0)){
                    rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.VISIBLE);
                    assetsPieChart.setVisibility(View.GONE);
                }else {
                    rootView.findViewById(R.id.rl_not_draw_pie).setVisibility(View.GONE);
                    assetsPieChart.setVisibility(View.VISIBLE);
                    // Slices follow the row order: account balance, stock, receivable.
                    List<Float> valList = new ArrayList<>();
                    valList.add(StringUtil.strToFloat(accountAmtStr));
                    valList.add(StringUtil.strToFloat(productAmtStr));
                    valList.add(StringUtil.strToFloat(receiveAmtStr));
                    ArrayList<String> nameList = new ArrayList<>();
                    nameList.add("账户余额");
                    nameList.add("库存总额");
                    nameList.add("应收欠款");
                    ArrayList<Integer> colors = new ArrayList<>();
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
                    assetsPieChart.setHoleRadius(60.0F);
                    // The hole is turned on explicitly with radius 60, so the pie is drawn as a
                    // ring.
                    assetsPieChart.setDrawHoleEnabled(true);
                    assetsPieChart.setData(assetsPieData);
                    assetsPieChart.setClickable(false);
                    assetsPieChart.setTouchEnabled(false);
                }
        }, error -> {}, param, "User/Databorad/Capital");
    }


    /**
     * 加载采购趋势
     */
    private void loadBuyReport() {
        // Without warehouse permission the card is hidden and no request is sent.
        if(UserLoginInfo.getInstances().getUserHasWarehousePerm()){
            JSONObject param = new JSONObject();
            // On success it fills the total buy amount and count and a daily line chart from
            // BuyList.
            AsyncRequestUtil.getInstance().request(jsonObject -> {
                    JSONObject data = jsonObject.getJSONObject("Data");
                    JSONArray buyList = data.getJSONArray("BuyList");
                    String totalBuyAmt = data.getString("BuyAmt");
                    String totalBuyCount = data.getString("BuyCount");

                    rootView.findViewById(R.id.ll_main_buy_report_area).setVisibility(View.VISIBLE);
                    // A tap on the card opens the buy trend report through onClick.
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
                    xLabels.setAvoidFirstLastClipping(true);
                    xLabels.setAdjustXLabels(false);
                    YLabels yLabels = orderAnalysisLineChart.getYLabels();
                    yLabels.setSeparateThousands(false);
                    yLabels.setLabelCount(7);
                    yLabels.setTextSize(8.0F);
                    orderAnalysisLineChart.setBackground(getResources().getDrawable(R.drawable.linerlayout_radius_gray_bg));
                    xLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
                    yLabels.setTextColor(getResources().getColor(R.color.quick_menu_text_content));
                    orderAnalysisLineChart.setDrawLegend(false);
                    ArrayList<String> xValList = new ArrayList<>();
                    List<Float> yValStrList = new ArrayList<>();
                    ArrayList<Entry> circleEntityGroup = new ArrayList<Entry>();
                    // The chart data is rebuilt and set on every pass over the growing lists, so
                    // with n days the chart is set n times and the last setting holds all n
                    // points.
                    for (int i = 0, length = buyList.length(); i < length; i++) {
                        xValList.add(buyList.getJSONObject(i).getString("key") + "号");
                        yValStrList.add(StringUtil.strToFloat(buyList.getJSONObject(i).getString("value")));
                        circleEntityGroup.add(new Entry(yValStrList.get(i), i));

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
     * Shows the feedback area, binds its four views and routes its taps to onClick. Both initViews
     * and loadFeedbackList call it, under their own once-only flags.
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
        // The SMS info endpoint takes no parameters.
        JSONObject param  = new JSONObject();
        AsyncRequestUtil.getInstance().request(jsonObject -> {
                JSONObject data = jsonObject.getJSONObject("Data");
                // Only AuditState "2" shows the SMS tip. Closing it sets adminGuideShown so that
                // updateDueTip stops asking again, and tapping it opens the message list.
                if("2".equals(data.getString("AuditState"))){
                    rootView.findViewById(R.id.ib_sms_tip_close).setOnClickListener(v -> {
                        adminGuideShown = true;
                        rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.GONE);
                    });
                    rootView.findViewById(R.id.rl_sms_tip).setOnClickListener(v -> PageUtils.toMessageList());
                    rootView.findViewById(R.id.rl_sms_tip).setVisibility(View.VISIBLE);

                }
        }, error -> {}, param, "User//MarketSms/GetSmsInfo");
    }

    /**
     * 加载上方的滚动广告内容
     */
    private void loadHomeAds(){
        // Per-user preference keys for the last close time and the ad id set seen at that moment.
        String appLastCloseTimeKey = "LastCloseTimeKey_" +UserLoginInfo.getInstances().getUserId().toLowerCase();
        String appLastAdId = "LastAdIdKey_" +UserLoginInfo.getInstances().getUserId().toLowerCase();
        AsyncRequestUtil.getInstance().request(response -> {
            JSONArray adData = response.getJSONArray("Data");
            if(adData.length() > 0) {
                String adId = "";
                for(int i=0;i<adData.length();i++){
                    // Joins every ActivityId with a trailing ";". For example, ids A and B give
                    // "A;B;", which is compared with the stored set.
                    adId += adData.getJSONObject(i).getString("ActivityId") + ";";
                }
                boolean isNeedShow = true;
                // -1 means the ads have never been closed.
                Long lastCloseTime = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, appLastCloseTimeKey, -1L);
                //关闭未超过48小时并且广告没有变化时不弹出，其他情况均弹出
                if (-1 != lastCloseTime && (System.currentTimeMillis() - lastCloseTime) / 1000 / 60 / 60 < 48) {
                    isNeedShow = false;
                    //判断是否是新的广告
                    if(!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, appLastAdId).equals(adId)){
                        isNeedShow = true;
                    }
                }

                // Returning leaves the ad area as it was.
                if(!isNeedShow) {
                    return;
                }

                String finalAdId = adId;
                // Closing stores the time and the current id set, which start the 48-hour window.
                rootView.findViewById(R.id.tv_close_ad).setOnClickListener(tv -> {
                    rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, appLastCloseTimeKey, System.currentTimeMillis());
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, appLastAdId, finalAdId);
                });

                rootView.findViewById(R.id.rl_ad_area).setVisibility(View.VISIBLE);
                // One dot is shown for one ad, two for two, and three for three or more; the
                // fourth dot is always hidden.
                if(adData.length() == 1) {
                    rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.GONE);
                    rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.GONE);
                    rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);
                } else if(adData.length() == 2) {
                    rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.GONE);
                    rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.iv_main_ad_dot_1).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_main_ad_dot_2).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_main_ad_dot_3).setVisibility(View.VISIBLE);
                    rootView.findViewById(R.id.iv_main_ad_dot_4).setVisibility(View.GONE);
                }
                //广告的ViewPager
                adViewPager = rootView.findViewById(R.id.ad_viewpager);
                LayoutInflater innerInflater = LayoutInflater.from(getContext());
                // A fresh page list, so refreshes do not add ads to the previous ones.
                adViews = new ArrayList();
                for(int i=0;i<adData.length();i++){
                    View tempView = innerInflater.inflate(R.layout.main_ad_inner, null);
                    String linkUrl = adData.getJSONObject(i).getString("ActivityHomeUrl");
                    String bannerUrl = adData.getJSONObject(i).getString("ActivityHomeImage");
                    ImageView imageView = tempView.findViewById(R.id.iv_ad_image);

                    // A missing ActivityForm counts as 1.
                    int activityForm;
                    if(adData.getJSONObject(i).has("ActivityForm")){
                        activityForm = adData.getJSONObject(i).getInt("ActivityForm");
                    } else {
                        activityForm = 1;
                    }

                    // The banner is downloaded to a file and decoded. View.post sets the bitmap on
                    // the UI thread, and a null file leaves the image empty.
                    ImageUtil.downloadImage(bannerUrl, file -> {
                        if (file != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                            imageView.post(() -> {
                                imageView.setImageBitmap(bitmap);
                            });
                        }
                    }, false);

                    tempView.setOnClickListener(view1->{
                        //=3打开小程序
                        if(3 == activityForm){
                            PageUtils.openMiniProgram(linkUrl);
                        } else {
                            Intent intent = new Intent();
                            if (linkUrl.startsWith("vue://")) {
                                PageUtils.toH5Page(linkUrl.substring(linkUrl.indexOf("vue://") + 5));
                            } else if (linkUrl.indexOf("专属客服") > -1) {
                                PageUtils.toOnlineAsk();
                            } else if (linkUrl.indexOf("sc.shop.example") > -1) {
                                PageUtils.toOpenBrowser(linkUrl);
                            } else if (linkUrl.indexOf("work.weixin.qq.com") > -1 && linkUrl.indexOf("kfid") > -1) {
                                PageUtils.toOnlineAsk(linkUrl);
                            } else if (linkUrl.indexOf("wpa1.qq.com") > -1 && linkUrl.indexOf("qidian=true") > -1) {
                                //QQ
                                PageUtils.toOpenBrowser(linkUrl);
                            } else if (linkUrl.indexOf("partner1.example") > -1 || linkUrl.indexOf("partner2.example") > -1 || linkUrl.indexOf("openinbrowser=1") > -1) {
                                //需要在浏览器中打开的地址,openinbrowser=1是强制在浏览器打开
                                PageUtils.toOpenBrowser(linkUrl);
                            } else {
                                // Fallback: the URL opens in ProductPayActivity with
                                // ClickBackClosePage set.
                                intent.setClass(getContext(), ProductPayActivity.class);
                                intent.putExtra("Url", linkUrl);
                                intent.putExtra("ClickBackClosePage",true);
                                getActivity().startActivity(intent);
                            }
                        }
                    });
                    adViews.add(tempView);
                }
                LinearLayout layoutIndicator = (LinearLayout) rootView.findViewById(R.id.ll_ad_dots);
                // One dot for each ad, taken by position from ll_ad_dots.
                adDotImages = new ImageView[adViews.size()];
                for (int i = 0; i < adViews.size(); i++) {
                    adDotImages[i] = (ImageView) layoutIndicator.getChildAt(i);
                    adDotImages[i].setImageResource(R.drawable.report_page_indicator);
                }
                // The pager starts at page 0, so currentAdIndex and dot 0 start there too.
                currentAdIndex = 0;
                adDotImages[0].setImageResource(R.drawable.report_page_indicator_focused);

                InOutAmtViewPagerAdapter adapter = new InOutAmtViewPagerAdapter(adViews, getActivity());
                adViewPager.setAdapter(adapter);
                adViewPager.setOffscreenPageLimit(2); // 设置加载完左右页数据，暂时屏幕外的面板,有缓存的效果
                // The page listener is constructed with this fragment; its code is not part of
                // this class.
                adViewPager.setOnPageChangeListener(new ErpPageChangeListener(this));

                // The thread starts only when there is more than one ad, and only once, because
                // the null check skips it on later refreshes.
                if (adData.length() > 1 && null == autoPlayThread) {
                    autoPlayThread = new HeartbeatThread(this);
                    autoPlayThread.start();
                }

            } else {
                // An empty list hides the ad area.
                rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
                return;
            }
        }, e2 -> { }, new JSONObject(), "User/Dataindex/QueryActivityHomeList");
    }

    /**
     * 检查erp的升级信息
     */
    private void checkErpUpgrade(){
        // Sends the contact id, product type and industry flags as "1"/"0" strings. A
        // JSONException while building them skips the check.
        try{
            JSONObject args = new JSONObject();
            args.put("ContactId", UserLoginInfo.getInstances().getContactId());
            args.put("ProductVersion", BusiUtil.getProductType());
            args.put("IsOpenQuickSale", UserLoginInfo.getInstances().getIsOpenQuickSale() ? "1" : "0");
            args.put("IsOpenClothing", UserLoginInfo.getInstances().getIsOpenClothing() ? "1" : "0");
            args.put("IsOpenHousehold", UserLoginInfo.getInstances().getIsOpenHousehold() ? "1" : "0");
            args.put("IsOpenHardware", UserLoginInfo.getInstances().getIsOpenHardware() ? "1" : "0");
            args.put("IsHouseholdVersion", "0");//是否是家电版的ERP
            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject data = response.getJSONObject("Data");
                //升级检查的结果,0=升级成功
                int checkResult = data.has("CheckResult") ? data.getInt("CheckResult") : 1;
                //更新后的版本(暂未使用)
                if (data.has("NowProductVersion")) {
                    data.getInt("NowProductVersion");
                }
                //更新后是否是家电版的ERP
                int nowIsHouseholdVersion = data.has("NowIsHouseholdVersion") ? data.getInt("NowIsHouseholdVersion") : 0;

                //升级成功并且已是家电版的ERP时，提示下载新软件并退出当前帐户
                if(0 == checkResult && 1 == nowIsHouseholdVersion) {
                    BaseActivity.baseAct.confirm("友情提示", "您的账号已被升级为星河家电数码进销存，请下载星河家电数码进销存软件登录使用，祝您生意兴隆！（小贴士：如果您手机端和电脑客户端都在使用，记得去下载家电数码版登录使用哦！）", "下载安装", "以后再说", (dialogInterface, i) -> {
                        //确认按钮
                        BaseActivity.baseAct.logout(true,false,false,"",true);
                    }, (dialogInterface, i) -> {
                        //取消按钮
                        BaseActivity.baseAct.logout(true);
                    });
                }
            }, er -> { }, args, "User/Common/CheckUpgradeToERP");
        }catch (JSONException ex){
        }
    }

    /**
     * 更新过期信息提示
     */
    private void updateDueTip() {
        // Chooses one banner: a cloud-service countdown, an account expiry notice, or a coupon
        // tip. When no banner is shown, it may check the SMS tip for admins.
        try {
            // DZ-channel accounts, or a user who already closed the banner, get no banner; only
            // the SMS check may run.
            if(UserLoginInfo.getInstances().getIsDZChannelClient() || BaseActivity.isShowDeadLine) {
                if (!adminGuideShown && UserLoginInfo.getInstances().getIsAdmin()) {
                    checkSmsTip();
                }
                return ;
            }

            RelativeLayout rlDueTip = rootView.findViewById(R.id.rl_due_tip);
            // couponCount is set to "0" here, before the coupon checks below read it.
            couponCount = "0";
            // By default, tapping the banner performs a click on the host activity's buy button.
            rlDueTip.setOnClickListener(v -> {
                getActivity().findViewById(R.id.ll_buy).performClick();
            });

            // Closing sets the static isShowDeadLine flag, so later calls return at the top.
            rootView.findViewById(R.id.ib_due_tip_close).setOnClickListener(view -> {
                rlDueTip.setVisibility(View.GONE);
                BaseActivity.isShowDeadLine = true;
            });

            // Day difference to the account deadline. The texts below show days + 1.
            int days = DateUtil.daysBetween(new Date(), DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getDeadLineDate()));

            //判断是否开启云服务了
            if(UserLoginInfo.getInstances().getIsOpenCloudServer()){
                // When the cloud service is on, a banner appears only within seven days of its end
                // and before it expires. For example, cloudDays 5 shows 6 days, and the click
                // changes to the renewal page.
                int cloudDays = DateUtil.daysBetween(new Date(), DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getCloudServerEndDate()));
                if( cloudDays + 1 <= 7 && !UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                    ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText("您的云服务将于"+(cloudDays + 1)+"天后到期，到期后将无法登录");
                    ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("请尽快续费，以免影响正常使用");
                    rlDueTip.setVisibility(View.VISIBLE);
                    rlDueTip.setOnClickListener(v -> {
                        PageUtils.toBuyCloudServer();
                    });
                    return;
                }
            } else {
                // Paid accounts, accounts with LoginFlag set, and accounts registered today go
                // through the renewal checks; all others get the trial banner.
                if (UserLoginInfo.getInstances().getIsPay() || UserLoginInfo.getInstances().getLoginFlag() || UserLoginInfo.getInstances().getRegisterTime().equals(DateUtil.format(new Date()))) {
                    //已经付费了，再进行续费判断
                    if (UserLoginInfo.getInstances().getIsPay() && !UserLoginInfo.getInstances().getLoginFlag()) {
                        // Paid accounts see the expiry banner within 14 days. For example, days 9
                        // shows 10 days.
                        if (days + 1 <= 14) {
                            ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText("您的账号将于" + (days + 1) + "天后到期。");
                            if (0 < StringUtil.strToDouble(couponCount)) {
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("您有" + couponCount + "张优惠券，现在购买立享优惠！");
                            } else {
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("请尽快续费，以免影响使用！");
                            }
                            rlDueTip.setVisibility(View.VISIBLE);
                            return;
                        }
                        //离到期还早时只提示优惠券
                        else {
                            // Otherwise the expiry line is hidden and only a coupon tip may
                            // appear.
                            rootView.findViewById(R.id.tv_due_tip).setVisibility(View.GONE);

                            //有优惠券时提示
                            if (0 < StringUtil.strToDouble(couponCount)) {
                                rlDueTip.setVisibility(View.VISIBLE);
                                ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("您有" + couponCount + "张优惠券即将到期,现在续费立享优惠！");
                                return;
                            }
                        }
                    }
                } else {
                    // Trial accounts: days + 1 below zero shows the expired date. For example,
                    // days -3 gives -2, which shows it, while days -1 gives 0, which shows a
                    // countdown of zero days.
                    if (days + 1 < 0) {
                        ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText(String.format(Locale.CHINA, "您的账户已于%s到期。", UserLoginInfo.getInstances().getDeadLineDate()));
                        if (0 < StringUtil.strToDouble(couponCount)) {
                            ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("您有" + couponCount + "张优惠券，现在购买立享优惠！");
                        } else {
                            ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("请尽快购买！");
                        }
                    } else {
                        ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText("您的账号将于" + (days + 1) + "天后到期。");
                        if (0 < StringUtil.strToDouble(couponCount)) {
                            ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("您有" + couponCount + "张优惠券，现在购买立享优惠！");
                        } else {
                            ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("试用期账户，请尽快购买！");
                        }
                    }
                    // The trial banner is always shown, and this path skips the SMS check.
                    rlDueTip.setVisibility(View.VISIBLE);
                    return;
                }
            }
        } catch (Exception ex) {
        }

        //没有显示到期提示时, 管理员并且没有提示过才检查
        if (!adminGuideShown && UserLoginInfo.getInstances().getIsAdmin()) {
            checkSmsTip();
        }
    }

    /**
     * Sets up the AI entry: binds the four analysis buttons, then either hides the area or shows
     * it with the breathing light and decides whether to start the pulse. The decision uses
     * per-day preference flags, so each request runs at most once a day per user.
     */
    private void initAiArea() {
        rootView.findViewById(R.id.ai_fenxi).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_buy).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_stock).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_employee).setOnClickListener(this);

        aiIconView = rootView.findViewById(R.id.isshow_chatgpt);
        // BaseActivity.mainPageIsShowChatGPT decides whether the whole AI area appears.
        if (BaseActivity.mainPageIsShowChatGPT) {
            rootView.findViewById(R.id.rl_ai_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.isshow_chatgpt_text).setOnClickListener(this);
            //启动呼吸灯动画
            breathingLight = new BreathingLight(aiIconView);
            breathingLight.start();
            //读取当前用户今天本地保存的推荐类型
            aiQueryType = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr());
            // First call of the day asks the server for a recommended type. With data it stores
            // the type and starts the pulse; with empty Data it calls this method again.
            if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQuery_" + DateUtil.getNowDateYMDStr(), false)) {
                JSONObject postData = new JSONObject();
                AsyncRequestUtil.getInstance().request(response -> {
                    if (response.has("Data") && StringUtil.isStringNotEmpty(response.getString("Data"))) {
                        aiQueryType = response.getInt("Data") + "";
                        //保存今天查询到的类型
                        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr(), aiQueryType);
                        handler.removeCallbacks(scaleRunnable);

                        handler.post(scaleRunnable);
                    } else {
                        initAiArea();
                    }
                    //保存已经请求过,不再重复请求了
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQuery_" + DateUtil.getNowDateYMDStr(), true);
                }, err -> {
                }, postData, "User//Report/GetRecommendType");
            } else if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayRead_" + DateUtil.getNowDateYMDStr(), false) && StringUtil.isStringNotEmpty(aiQueryType)) {
                //还未读取过, 并且有数据, 才启动缩放动画
                handler.removeCallbacks(scaleRunnable);
                handler.post(scaleRunnable);
            } else {
                // With no pending recommendation, the product-share check runs once a day.
                // IsExists 1 sets type "9" and starts the pulse, and the check stores both the
                // query flag and a has-data flag.
                if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareQuery_" + DateUtil.getNowDateYMDStr(), false)) {
                    JSONObject postData = new JSONObject();
                    try {
                        postData.put("IsReturnProductInfo", 0);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    AsyncRequestUtil.getInstance().request(response -> {
                        if (response.has("Data") && StringUtil.isStringNotEmpty(response.getString("Data"))) {
                            int IsExists = response.getJSONObject("Data").getInt("IsExists");
                            if (1 == IsExists) {
                                aiQueryType = "9";
                                handler.removeCallbacks(scaleRunnable);
                                handler.post(scaleRunnable);
                            }
                            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareQuery_" + DateUtil.getNowDateYMDStr(), true);
                            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareHasData_" + DateUtil.getNowDateYMDStr(), (1 == IsExists));
                        }
                    }, err -> {
                    }, postData, "User//Product/GetStoreTafficProduct");
                } else if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), false) && BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareHasData_" + DateUtil.getNowDateYMDStr(), false)) {
                    aiQueryType = "9";
                    handler.removeCallbacks(scaleRunnable);
                    handler.post(scaleRunnable);
                }
            }
        } else {
            rootView.findViewById(R.id.rl_ai_area).setVisibility(View.GONE);
        }
    }

    /**
     * 查询在线门店访店数据
     */
    private void updateShopArea() {
        // Runs only when BaseActivity.mainPageIsShowOrder is set, and otherwise hides the store
        // area.
        if (BaseActivity.mainPageIsShowOrder) {
            JSONObject query = new JSONObject();
            AsyncRequestUtil.getInstance().request(rtnMsg -> {
                JSONObject dataObj = rtnMsg.getJSONObject("Data");
                String newClientCount = dataObj.getString("ClientCount");
                String totalDayVisitUserCount = dataObj.getString("TotalDayVisitUserCount");
                TextView shopCount = rootView.findViewById(R.id.tv_shop_visit_count);
                TextView SaleCountTextView = rootView.findViewById(R.id.tv_shop_order_count);
                // Shows today's visitor count and the new client count.
                shopCount.setText(totalDayVisitUserCount);
                SaleCountTextView.setText(newClientCount);
            }, error -> {
            }, query, "User/OrderPlusShopIndex/GetOnlineShopData");
            // The two figures and the store link are routed to onClick, which opens the visit
            // records, the online orders (with permission) and the store page.
            rootView.findViewById(R.id.ll_visit_data_1).setOnClickListener(this);
            rootView.findViewById(R.id.ll_visit_data_2).setOnClickListener(this);
            rootView.findViewById(R.id.ll_to_my_store).setOnClickListener(this);
            rootView.findViewById(R.id.ll_order_main_my_store_area).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.ll_order_main_my_store_area).setVisibility(View.GONE);
        }
    }

    // 已选菜单
    private void showQuickMenu(JSONArray queryQuickMenuData) {
        // All eight slots start invisible. INVISIBLE keeps their space in the grid, and only the
        // slots that get a menu are shown again.
        rootView.findViewById(R.id.quick_menu_main_1).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_2).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_3).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_4).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_5).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_6).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_7).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_8).setVisibility(View.INVISIBLE);
        try {
            int memCounts = queryQuickMenuData.length();
            // jMemId counts the menus shown and pos is the next free slot. The two always move
            // together.
            int jMemId = 0;
            int pos = 0;
            for (int k = 0; k < memCounts; k++) {
                // Only the first eight records are looked at, and removed records still use up
                // places. For example, with ten records of which two are removed, six slots are
                // filled.
                if (k > 7) {
                    continue;
                }
                JSONObject jObjMem = queryQuickMenuData.getJSONObject(k);
                jObjMem.getString("Id");
                String menuId = jObjMem.getString("MenuId");
                // Records that fail a rule are deleted from the local quick-menu table for this
                // user and take no slot. Three fixed ids skip the view-permission rule.
                if (!"180102".equals(menuId) && !"160888".equals(menuId) && !"1001001".equals(menuId) && !BusiUtil.getPermByMenuId(menuId, BusiUtil.PERM_VIEW)) {
                    // 没有查看权限的菜单需要删除
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if ("1001001".equals(menuId) && !BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if (BaseActivity.IsOpenIO == 0 && (MenuId.outMenuId.equals(menuId) || MenuId.inMenuId.equals(menuId))) {
//                        IsOpenIO==0，不开启出入库，则相应的“出库”“入库”需要删除
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if (MenuId.clearanceMenuId.equals(menuId) &&
                        (3 == BusiUtil.getProductType() || !UserLoginInfo.getInstances().getIsOpenWriteOff())) {
                    // 产品类型 3 或未开启核销时不显示核销功能
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if (menuId.equals("1801011") && !LoginActivity.IsCanEditData) {
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if (menuId.equals("1001001") && !UserLoginInfo.getInstances().getShowOnlineOrder()) {
//                        不开启在线订货，取消“门店订货”菜单
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else {
                    // The record passed every rule, so it fills slot pos.
                    final int menuType = jObjMem.getInt("MenuType");
                    String menuName = jObjMem.getString("MenuName");
                    // Product type 51 shows the sale-reservation menu under the store-reservation
                    // name.
                    if (51 == BusiUtil.getProductType() && "销售预订".equals(menuName)) {
                        menuName = "门店预订";
                    }
                    // With quick sale off, menu 130701 is shown under the daily report name.
                    if (!UserLoginInfo.getInstances().getIsOpenQuickSale()) {// 日结报表
                        if (menuId.equals("130701")) {
                            menuName = "日结报表";
                        }
                    }
                    final String listAct = jObjMem.getString("ListAct");
                    View v = null;
                    // Each case fills the icon, title and background of its own slot and picks
                    // that slot's container.
                    switch (pos) {
                        case 0:
                            ImageView iconView1 = rootView.findViewById(R.id.quick_menu_icon_1);
                            iconView1.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display1 = rootView.findViewById(R.id.quick_menu_title_1);
                            display1.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_1).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_1);
                            break;
                        case 1:
                            ImageView iconView2 = rootView.findViewById(R.id.quick_menu_icon_2);
                            iconView2.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display2 = rootView.findViewById(R.id.quick_menu_title_2);
                            display2.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_2).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_2);
                            break;
                        case 2:
                            ImageView iconView3 = rootView.findViewById(R.id.quick_menu_icon_3);
                            iconView3.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display3 = rootView.findViewById(R.id.quick_menu_title_3);
                            display3.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_3).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_3);
                            break;
                        case 3:
                            ImageView iconView4 = rootView.findViewById(R.id.quick_menu_icon_4);
                            iconView4.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display4 = rootView.findViewById(R.id.quick_menu_title_4);
                            display4.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_4).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_4);
                            break;
                        case 4:
                            ImageView iconView5 = rootView.findViewById(R.id.quick_menu_icon_5);
                            iconView5.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display5 = rootView.findViewById(R.id.quick_menu_title_5);
                            display5.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_5).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_5);
                            break;
                        case 5:
                            ImageView iconView6 = rootView.findViewById(R.id.quick_menu_icon_6);
                            iconView6.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display6 = rootView.findViewById(R.id.quick_menu_title_6);
                            display6.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_6).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_6);
                            break;
                        case 6:
                            ImageView iconView7 = rootView.findViewById(R.id.quick_menu_icon_7);
                            iconView7.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display7 = rootView.findViewById(R.id.quick_menu_title_7);
                            display7.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_7).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_7);
                            break;
                        case 7:
                            ImageView iconView8 = rootView.findViewById(R.id.quick_menu_icon_8);
                            iconView8.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display8 = rootView.findViewById(R.id.quick_menu_title_8);
                            display8.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_8).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_8);
                            break;
                        default:
                            break;
                    }
                    // Shows the filled slot and sets its click.
                    v.setVisibility(View.VISIBLE);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An empty ListAct makes the slot do nothing on tap.
                            if (StringUtil.isStringNotEmpty(listAct)) {
                                Intent in = new Intent();
                                // Order matters here. The online service URL wins first, then the
                                // H5 page, then the page the menu opens elsewhere, and only after
                                // that the native activity named by ListAct.
                                if ("180102".equals(menuId) && StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getOnlineServiceUrl())) {
                                    in.setData(Uri.parse(UserLoginInfo.getInstances().getOnlineServiceUrl()));//在线客服的地址
                                    in.setAction("android.intent.action.VIEW");
                                    startActivity(in);
                                    return;
                                }
//                                    首先是需要可以跳转到H5页面的
                                Object[] isShowH5 = H5Path.isShowH5(menuId, false);
                                // isShowH5 returns a pair: element 0 says whether an H5 page
                                // exists and element 1 is its path.
                                if ((Boolean) isShowH5[0]) {
                                    Intent h5Activity = new Intent(getActivity(), H5WebActivity.class);
                                    h5Activity.putExtra("IndexPath", (String) isShowH5[1]);
                                    // Menu 1001001 opens the sale order list filtered to type 2,
                                    // and the online order menus of product type 1 without a
                                    // public shop open the app market detail page instead.
                                    if ("1001001".equals(menuId)) {// 门店订货
                                        h5Activity.putExtra("routerName", "bill_saleorder_list");
                                        h5Activity.putExtra("routerPara", "{\"saleOrderType\": \"2\"}");
                                    } else if ((MenuId.orderSaleMunuId.equals(menuId) || MenuId.netProductMenuId.equals(menuId)) && 1 == BusiUtil.getProductType()
                                            && !UserLoginInfo.getInstances().getIsOpenPublicShop()) {// 在线订货
                                        h5Activity.putExtra("routerName", "basic_appmarket_appDetail");
                                        h5Activity.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                                        h5Activity.putExtra("routerPara", "{\"TemplateType\": \"19\"}");
                                    }
                                    getActivity().startActivity(h5Activity);
                                    return;
                                }
                                // 没有H5列表页的菜单按它在别处的打开方式打开
                                if (ManageQuickMenuActivity.openMenu(menuId)) {
                                    return;
                                }
                                // Native fallback: ListAct is the intent action, and MenuType adds
                                // extras. Type 1 or 2 pick a client or supplier mode, 3 or 4 set
                                // is_pay false or true, 401 to 407 except 404 pass Type, and menu
                                // 1001001 otherwise passes SaleType 2.
                                in.setAction(listAct);
                                if (1 == menuType) {
                                    in.putExtra("operateParam", "Custom");
                                } else if (2 == menuType) {
                                    in.putExtra("operateParam", "Supplier");
                                } else if (3 == menuType) {
                                    in.putExtra("is_pay", false);
                                } else if (4 == menuType) {
                                    in.putExtra("is_pay", true);
                                } else if (401 == menuType || 402 == menuType || 403 == menuType || 405 == menuType || 406 == menuType || 407 == menuType) {
                                    in.putExtra("Type", menuType);
                                } else {
                                    if (menuId.equals("1001001")) { // 门店订货
                                        in.putExtra("SaleType", 2);
                                    }
                                }
                                getActivity().startActivity(in);
                            }
                        }
                    });
                    jMemId = jMemId + 1;
                    pos++;
                }
            }
            // With at least one menu shown, the area and its add button appear; otherwise the
            // empty state with its manage button appears.
            if (jMemId > 0) {
                rootView.findViewById(R.id.ll_main_quick_menu_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_main_quick_menu_area_no_data).setVisibility(View.GONE);
                rootView.findViewById(R.id.add_quick_menu).setOnClickListener(this);
            } else {
                rootView.findViewById(R.id.ll_main_quick_menu_area).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_main_quick_menu_area_no_data).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btn_manage_quick_menu_1).setOnClickListener(this);
            }

//            少于5个菜单时只显示一行，否则显示第二行 ll_quick_menu_line_2
            if (jMemId < 5) {
                rootView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // An exception stops the loop, and slots already filled keep their contents.
            LogUtil.e("MainFragment", "createSelectedMenu异常" + e.toString());
        }
    }

    /**
     * Returns this user's quick-menu rows, newest first. On first use it first inserts a default
     * set chosen by permissions and product type.
     */
    private JSONArray loadQuickMenuData() {
        String userId = UserLoginInfo.getInstances().getUserId();
//        判断用户是否第一次使用，是的话自动分配默认菜单
        boolean isFirstUse = BusiUtil.getSharedPreferencesValue(getActivity(), "IsFirstUse_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
        // The first-use flag defaults to true, so a user without the key gets the defaults once.
        if (isFirstUse) {
            List<String> m_strArr = new LinkedList();
//        默认销售开单
            if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                // UpdateDate is set to now minus 10, 20, 30 seconds and so on, so the newest-first
                // query returns the defaults in insertion order. Sales comes first, and the fixed
                // 160888 entry at minus 80 seconds comes last.
                m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -10), 18).replace(" ", "T") + "')");
            }
//          默认采购开单
            if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -20), 18).replace(" ", "T") + "')");
            }
            // Product type 51 gets clients, products, online orders, stock query and receipts
            // after sales and buys. Other types get stock query, products, clients, receipts and
            // income/expense.
            if (51 == BusiUtil.getProductType()) {
//            默认的“常用客户”
                if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','120101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -30), 18).replace(" ", "T") + "')");
                }
//            默认的“常用商品”
                if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','140101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -40), 18).replace(" ", "T") + "')");
                }
//            默认的“电商订货”
                if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100400','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -50), 18).replace(" ", "T") + "')");
                }
//            默认的库存查询
                if (BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100305','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -60), 18).replace(" ", "T") + "')");
                }
//            默认的收款
                if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -70), 18).replace(" ", "T") + "')");
                }
            } else {
//            默认的库存查询
                if (BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100305','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -30), 18).replace(" ", "T") + "')");
                }
//            默认的“商品资料”
                if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','140101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -40), 18).replace(" ", "T") + "')");
                }
//            默认的常用客户
                if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','120101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -50), 18).replace(" ", "T") + "')");
                }
//            默认的收款
                if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -60), 18).replace(" ", "T") + "')");
                }
//            默认的收支
                if (BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -70), 18).replace(" ", "T") + "')");
                }
            }
            // Entry 160888 is always added, with no permission check; showQuickMenu also exempts
            // it from the view-permission rule.
            m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','160888','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -80), 18).replace(" ", "T") + "')");
//        将用户的FirstUse标志改为false
            BusiUtil.setSharedPreferencesValue(getActivity(), "IsFirstUse_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), false);
            try {
                LoginUserDBHelper.exeSQLList(m_strArr);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("MainFragment", "queryQuickMenuData异常" + e.toString());
            }
        }
        // Joins the menu table for names, icons and actions, keeps only rows with a non-empty
        // MenuName, and sorts by update time, newest first.
        String sql = "select a.id as Id,b.menuName as MenuName,a.MenuId as MenuId,b.menuIcon as MenuIcon,b.menuDetail as MenuDetail,b.ListAct as ListAct,b.NewAct as NewAct,b.CanAdd as CanAdd,b.MenuType as MenuType,a.updateDate," +
                "datetime(a.updateDate) updateDate1 from local_user_quickmenu a left join local_menu b on a.menuId = b.menuId where lower(a.userid)=lower('" + userId + "') and MenuName <> '' order by datetime(a.updateDate) desc";
        JSONArray queryQuickMenuData = null;
        try {
            queryQuickMenuData = LoginUserDBHelper.queryJSONArray(sql, null);
            LogUtil.d("QuickMenuItem", "已选菜单：" + queryQuickMenuData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Can return null when the query throws JSONException.
        return queryQuickMenuData;
    }

    private void updateClientAnalysis()
    {
        // The RFM and add-client buttons appear only on editable account sets.
        if (LoginActivity.IsCanEditData)
        {
            rootView.findViewById(R.id.btn_open_client_rfm).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_add_client).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.btn_open_client_rfm).setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_add_client).setVisibility(View.GONE);
        }

        // Only whitelisted users with RFM analysis on get the live counts; everyone else sees the
        // not-opened panel whose button opens the RFM page.
        if (UserLoginInfo.getInstances().getIsRFMWhiteList() && UserLoginInfo.getInstances().getIsOpenClientRFMAnalysis())
        {
            JSONObject params = new JSONObject();
            AsyncRequestUtil.getInstance().request(onResponseListener ->
                    {
                        JSONObject data = onResponseListener.getJSONObject("Data");
                        String clientCount = data.getString("ClientCount");
                        String retentionCount = data.getString("RetentionCount");
                        String hignvalueCount = data.getString("HignvalueCount");
                        String developCount = data.getString("DevelopCount");
                        String keepCount = data.getString("KeepCount");

                        rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.ll_main_client_analyse_openrfm_area).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.ll_main_client_analyse_not_openrfm_area).setVisibility(View.GONE);

                        rootView.findViewById(R.id.ll_main_client_analyse_report_area).setOnClickListener(this);
                        rootView.findViewById(R.id.iv_client_analyse_tip).setOnClickListener(this);

                        // The add-client button checks editability again and shows a toast instead
                        // of opening the page.
                        rootView.findViewById(R.id.btn_add_client).setOnClickListener(view -> {
                            if (!LoginActivity.IsCanEditData)
                            {
                                AndroidUtil.showToastMessage(getActivity(), getActivity().getString(R.string.balance_sob_no_edit), Toast.LENGTH_SHORT);
                                return;
                            }
                            PageUtils.toAddClient();
                        });

                        ((TextView) rootView.findViewById(R.id.tv_client_total_count)).setText(clientCount + "户");
                        ((TextView) rootView.findViewById(R.id.tv_client_best_count)).setText(hignvalueCount + "户");
                        ((TextView) rootView.findViewById(R.id.tv_client_need_keep_count)).setText(keepCount + "户");
                        ((TextView) rootView.findViewById(R.id.tv_client_unsaleable_count)).setText(developCount + "户");
                        ((TextView) rootView.findViewById(R.id.tv_client_loss_count)).setText(retentionCount + "户");

                    }, onErrorListener ->
                    {

                    }, params,
                    "User/Databorad/ClientRFMTotal");

        }
        else
        {
            rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_client_analyse_openrfm_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_main_client_analyse_not_openrfm_area).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.btn_open_client_rfm).setOnClickListener(this);
            rootView.findViewById(R.id.ll_main_client_analyse_report_area).setOnClickListener(this);
            rootView.findViewById(R.id.iv_client_analyse_tip).setOnClickListener(this);
        }
    }

    private void loadFeedbackList()
    {
        // The feedback area is set up once through hasFeedbackItems.
        if (!hasFeedbackItems)
        {
            initFeedbackArea();
            hasFeedbackItems = true;
        }
        JSONObject params = new JSONObject();
        try
        {
            // Requests page 1 with 10 items, newest first by FBDate, across all records.
            params.put("Rp", 10);
            params.put("Page", 1);
            params.put("SortName", "FBDate");
            params.put("SortOrder", "desc");
            params.put("QueryAll", "1");
            params.put("QueryPageDataOnly", "1");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(onResponseListener ->
                {
                    JSONObject data = onResponseListener.getJSONObject("Data");
                    dataArray = data.getJSONArray("List");
                    // Stops any running carousel before deciding what to show, so a refresh never
                    // leaves two chains running.
                    handler2.removeCallbacks(carouselRunnable);
                    // With no feedback, placeholder texts and the hint icon and text are shown.
                    if (dataArray == null|| dataArray.length() <= 0)
                    {
                        feedbackTitle.setText("分享单据/商品/账单");
                        actionView.setText("客户反馈将在这里展示");
                        rootView.findViewById(R.id.tv_feedback_text).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.iv_feedback_icon).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // With feedback, the carousel restarts from the first item and the hint is
                        // hidden.
                        carouselIndex = 0;
                        showDynamicItem();
                        rootView.findViewById(R.id.tv_feedback_text).setVisibility(View.GONE);
                        rootView.findViewById(R.id.iv_feedback_icon).setVisibility(View.GONE);
                    }
                }, onErrorListener ->
                {

                }, params,
                "User//Service/QueryFBList");
    }

    /**
     * Opens the AI chat page for the report behind the tapped button. The buy, stock and employee
     * buttons pick their menu ids, and any other id keeps the online order analysis menu.
     */
    private void openAnalysisPage(int id) throws JSONException
    {
        String menu_id = MenuId.onlineOrderAnalMenuId;
        if (id == R.id.ai_fenxi_buy)
        {
            menu_id = MenuId.buyTrendReportMenuId;
        }
        else if (id == R.id.ai_fenxi_stock)
        {
            menu_id = MenuId.querystockcountMenuId;
        }
        else if (id == R.id.ai_fenxi_employee)
        {
            menu_id = MenuId.emReportMenuId;
        }
        String pagePath = H5Path.ChatGPT_Index;
        JSONObject jo12 = new JSONObject();
        jo12.put("PageType", 1);
        jo12.put("MenuId", menu_id);
        // Same script format as the AI text entry, with PageType 1 and the chosen MenuId as
        // parameters and a random Version value in the path.
        String params2 = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                pagePath, new Random().nextInt(), pagePath, jo12.toString());
        LogUtil.d("CommonHomeFragment", "Url = " + params2);
        // 打开新页面加载的 url,可带参数
        initDialogView(params2);

    }
}
