package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.ADViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener {
    private MainBottomBarWithFragmentsView bottomBarView;
    private View rootView;
    private TextView firstTextView = null;
    private TextView secondTextView = null;
    private TextView thirdTextView = null;
    private TextView fourthTextView = null;

    private String couponCount = "";
    private boolean adminGuideShown = false;

    private BreathingLight breathingLight = null;
    private String aiQueryType = "";
    private ImageView aiIconView = null;

    private Thread autoPlayThread;
    List adViews;
    ImageView[] adDotImages;
    ADViewPagerForScrollView adViewPager;
    // 当前轮播显示的序号
    int currentAdIndex;

    private Handler handler = new Handler();

    /**
     * 加载上方的滚动广告内容
     */
    private void loadHomeAds(){
        // Preference keys are per user, with the user id lowercased so that the same account
        // always maps to the same key whatever case the login returned.
        String appLastCloseTimeKey = "LastCloseTimeKey_" +UserLoginInfo.getInstances().getUserId().toLowerCase();
        String appLastAdId = "LastAdIdKey_" +UserLoginInfo.getInstances().getUserId().toLowerCase();
        AsyncRequestUtil.getInstance().request(response -> {
            JSONArray adData = response.getJSONArray("Data");
            if(adData.length() > 0) {
                String adId = "";
                for(int i=0;i<adData.length();i++){
                    // Builds a signature of the current ad list, e.g. ids A and B give "A;B;". A
                    // different order or set of ids counts as a new ad list.
                    adId += adData.getJSONObject(i).getString("ActivityId") + ";";
                }
                boolean isNeedShow = true;
                // A value of -1 means the user has never closed the ad area, so it is shown.
                Long lastCloseTime = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, appLastCloseTimeKey, -1L);
                //关闭未超过48小时并且广告没有变化时不弹出，其他情况均弹出
                if (-1 != lastCloseTime && (System.currentTimeMillis() - lastCloseTime) / 1000 / 60 / 60 < 48) {
                    isNeedShow = false;
                    //判断是否是新的广告
                    if(!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, appLastAdId).equals(adId)){
                        isNeedShow = true;
                    }
                }

                if(!isNeedShow) {
                    return;
                }

                // The lambda below needs an effectively final copy of the signature, because adId
                // is reassigned in the loop.
                String finalAdId = adId;
                // Closing stores both the time and the ad signature. The 48-hour check above needs
                // both values.
                rootView.findViewById(R.id.tv_close_ad).setOnClickListener(tv -> {
                    rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, appLastCloseTimeKey, System.currentTimeMillis());
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, appLastAdId, finalAdId);
                });

                rootView.findViewById(R.id.rl_ad_area).setVisibility(View.VISIBLE);
                // One dot is shown per ad, up to three dots. The fourth dot is always hidden, so
                // three or more ads show three dots.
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
                adViews = new ArrayList();
                for(int i=0;i<adData.length();i++){
                    View tempView = innerInflater.inflate(R.layout.main_ad_inner, null);
                    String linkUrl = adData.getJSONObject(i).getString("ActivityHomeUrl");
                    String bannerUrl = adData.getJSONObject(i).getString("ActivityHomeImage");
                    ImageView imageView = tempView.findViewById(R.id.iv_ad_image);

                    // A missing ActivityForm is treated as 1, an ordinary link. Only 3 opens a
                    // mini program.
                    int activityForm;
                    if(adData.getJSONObject(i).has("ActivityForm")){
                        activityForm = adData.getJSONObject(i).getInt("ActivityForm");
                    } else {
                        activityForm = 1;
                    }

                    // Only setImageBitmap is posted to the UI thread. The decode runs on whatever
                    // thread delivers the download callback.
                    ImageUtil.downloadImage(bannerUrl, file -> {
                        if (file != null) {
                            Bitmap bitmap = BitmapFactory.decodeFile(file.toString());
                            getActivity().runOnUiThread(() -> {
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
                                // Any link that matches none of the rules above opens in
                                // ProductPayActivity. ClickBackClosePage set to true makes back
                                // close that page.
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
                adDotImages = new ImageView[adViews.size()];
                for (int i = 0; i < adViews.size(); i++) {
                    // Ad i is paired with the indicator child at index i in ll_ad_dots, so the
                    // layout must have at least as many children as there are ads.
                    adDotImages[i] = (ImageView) layoutIndicator.getChildAt(i);
                    adDotImages[i].setImageResource(R.drawable.report_page_indicator);
                }
                currentAdIndex = 0;
                // This is reached only when adData is non-empty, so index 0 exists.
                adDotImages[0].setImageResource(R.drawable.report_page_indicator_focused);

                InOutAmtViewPagerAdapter adapter = new InOutAmtViewPagerAdapter(adViews, getActivity());
                adViewPager.setAdapter(adapter);
                adViewPager.setOffscreenPageLimit(2); // 设置加载完左右页数据，暂时屏幕外的面板,有缓存的效果
                adViewPager.setOnPageChangeListener(new ErpPageChangeListener(this));

                // Auto-play runs only with more than one ad. The null check makes sure at most one
                // HeartbeatThread is started, even if ads are loaded again.
                if (adData.length() > 1 && null == autoPlayThread) {
                    autoPlayThread = new HeartbeatThread(this);
                    autoPlayThread.start();
                }

            } else {
                rootView.findViewById(R.id.rl_ad_area).setVisibility(View.GONE);
                return;
            }
        }, e2 -> { }, new JSONObject(), "User/Dataindex/QueryActivityHomeList");
    }

    /**
     * 检查erp的升级信息
     */
    private void checkErpUpgrade(){
        try{
            JSONObject args = new JSONObject();
            args.put("ContactId", UserLoginInfo.getInstances().getContactId());
            args.put("ProductVersion", BusiUtil.getProductType());
            // Feature switches are sent as the strings "1" or "0", not as booleans.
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
                    // Both buttons log the user out. Only the arguments passed to logout differ.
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
        try {
            // A DZ channel client, or a tip already dismissed (the static flag is shared by all
            // instances), skips the due tip. Only the admin SMS check runs.
            if(UserLoginInfo.getInstances().getIsDZChannelClient() || BaseActivity.isShowDeadLine) {
                if (!adminGuideShown && UserLoginInfo.getInstances().getIsAdmin()) {
                    checkSmsTip();
                }
                return ;
            }

            RelativeLayout rlDueTip = rootView.findViewById(R.id.rl_due_tip);
            // couponCount is set to "0" here, so strToDouble gives 0 and the wording without
            // coupons is used below.
            couponCount = "0";
            // By default, tapping the tip triggers the purchase button ll_buy in the host
            // activity. The cloud branch replaces this handler.
            rlDueTip.setOnClickListener(v -> {
                getActivity().findViewById(R.id.ll_buy).performClick();
            });

            rootView.findViewById(R.id.ib_due_tip_close).setOnClickListener(view -> {
                rlDueTip.setVisibility(View.GONE);
                // Dismissal sets the static BaseActivity flag, so later calls return early at the
                // first check.
                BaseActivity.isShowDeadLine = true;
            });

            // Messages below show days + 1 as the number of days remaining.
            int days = DateUtil.daysBetween(new Date(), DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getDeadLineDate()));

            //判断是否开启云服务了
            if(UserLoginInfo.getInstances().getIsOpenCloudServer()){
                int cloudDays = DateUtil.daysBetween(new Date(), DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getCloudServerEndDate()));
                // The cloud tip shows when days + 1 is 7 or fewer and the service has not yet
                // expired.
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
                // Paid accounts, accounts with the login flag, and accounts registered today take
                // this branch. Only paid accounts without the login flag get a renewal tip.
                if (UserLoginInfo.getInstances().getIsPay() || UserLoginInfo.getInstances().getLoginFlag() || UserLoginInfo.getInstances().getRegisterTime().equals(DateUtil.format(new Date()))) {
                    //已经付费了，再进行续费判断
                    if (UserLoginInfo.getInstances().getIsPay() && !UserLoginInfo.getInstances().getLoginFlag()) {
                        // The renewal window is days + 1 of 14 or fewer.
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
                            // Far from expiry, only the coupon line may show, and only when
                            // coupons exist. Otherwise nothing is shown and the SMS check runs.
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
                    // Expiry is reported only when days + 1 < 0. With days = -1 the message reads
                    // "0 days remaining".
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

    private void initAiArea() {
        rootView.findViewById(R.id.ai_fenxi).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_buy).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_stock).setOnClickListener(this);
        rootView.findViewById(R.id.ai_fenxi_employee).setOnClickListener(this);

        aiIconView = rootView.findViewById(R.id.isshow_chatgpt);
        if (BaseActivity.mainPageIsShowChatGPT) {
            rootView.findViewById(R.id.rl_ai_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.isshow_chatgpt_text).setOnClickListener(this);
            //启动呼吸灯动画
            breathingLight = new BreathingLight(aiIconView);
            breathingLight.start();
            //读取当前用户今天本地保存的推荐类型
            aiQueryType = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr());
            // The recommend type is fetched at most once per day per user.
            if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQuery_" + DateUtil.getNowDateYMDStr(), false)) {
                JSONObject postData = new JSONObject();
                AsyncRequestUtil.getInstance().request(response -> {
                    if (response.has("Data") && StringUtil.isStringNotEmpty(response.getString("Data"))) {
                        // Data is first checked as a non-empty string, then read as an int.
                        aiQueryType = response.getInt("Data") + "";
                        //保存今天查询到的类型
                        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayQueryType_" + DateUtil.getNowDateYMDStr(), aiQueryType);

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
                handler.post(scaleRunnable);
            } else {
                // The product share check is also fetched at most once per day.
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
                                // Type "9" marks the product share recommendation.
                                aiQueryType = "9";
                                handler.post(scaleRunnable);
                            }
                            // Both flags are saved only when Data is present. An empty Data leaves
                            // the query to be repeated.
                            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareQuery_" + DateUtil.getNowDateYMDStr(), true);
                            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareHasData_" + DateUtil.getNowDateYMDStr(), (1 == IsExists));
                        }
                    }, err -> {
                    }, postData, "User//Product/GetStoreTafficProduct");
                } else if (!BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareRead_" + DateUtil.getNowDateYMDStr(), false) && BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + "_AITodayProductShareHasData_" + DateUtil.getNowDateYMDStr(), false)) {
                    // The cached result is reused: animate only if data existed today and it has
                    // not yet been read.
                    aiQueryType = "9";
                    handler.post(scaleRunnable);
                }
            }
        } else {
            rootView.findViewById(R.id.rl_ai_area).setVisibility(View.GONE);
        }
    }

}
