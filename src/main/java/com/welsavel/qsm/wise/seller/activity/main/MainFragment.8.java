package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.CircleImageView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.setting.ModPasswordActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends MainBaseFragment implements View.OnClickListener {
    private View rootView;
    private CircleImageView avatarImage;
    private TextView feedbackTitle;
    private TextView dynamicTimeText;
    private ImageView productImage;
    private JSONArray bannerData;
    private MainBottomBarWithFragmentsView bottomBar;

    private TextView headerText = null;
    private TextView maskedGrossProfitText = null;
    private TextView modPasswordLabel = null;
    private TextView subtitleText = null;
    private TextView reportTitleG = null;
    private TextView grossProfitRateLabel = null;
    private String couponCount = "";
    private BreathingLight breathingLight = null;
    private ImageView chatGptIcon = null;

    private int bannerIndex = 0;
    private boolean isDynamicVisible = false;
    private boolean feedbackAreaInitialized = false;

    private Handler handler2 = new Handler();
    private Runnable bannerRunnable = new Runnable() {
        @Override
        public void run() {
            // Rotates to the next feedback item and wraps to 0 at the end: with 3 items, index 2
            // becomes 0. This divides by the list length, so it must only run while bannerData is
            // non-empty. An empty list would throw ArithmeticException.
            bannerIndex = (bannerIndex + 1) % bannerData.length();
            showDynamicItem();
        }
    };

    // 加载反馈数据
    private void loadFeedbackList() {
        // The views are looked up and the click listener attached only on the first load. Later
        // reloads reuse the same view references.
        if (!feedbackAreaInitialized) {
            initFeedbackViews();
            feedbackAreaInitialized = true;
        }

        JSONObject param = new JSONObject();
        try {
            // Requests the first page of up to 10 feedback entries, newest first by FBDate.
            param.put("Rp", 10);
            param.put("Page", 1);
            param.put("SortName", "FBDate");
            param.put("SortOrder", "desc");
            param.put("QueryAll", "1");
            param.put("QueryPageDataOnly", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(response -> {
            bannerData = response.getJSONObject("Data").getJSONArray("List");
            // Cancels any rotation still queued for the previous list before the new one is used.
            // Otherwise an old tick could fire against a list that is now empty, or restart from a
            // stale index.
            handler2.removeCallbacks(bannerRunnable);
            // A null or empty list shows the placeholder text and icon instead of rotating items.
            if (bannerData != null && bannerData.length() > 0) {
                bannerIndex = 0;
                showDynamicItem();
                rootView.findViewById(R.id.tv_feedback_text).setVisibility(View.GONE);
                rootView.findViewById(R.id.iv_feedback_icon).setVisibility(View.GONE);
            } else {
                feedbackTitle.setText("分享单据/商品/账单");
                dynamicTimeText.setText("客户反馈将在这里展示");
                rootView.findViewById(R.id.tv_feedback_text).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.iv_feedback_icon).setVisibility(View.VISIBLE);
            }
        }, response -> {
        }, param, "User//Service/QueryFBList");
    }

    private void checkUpgradeToErp() {
        try {
            JSONObject param = new JSONObject();
            param.put("ContactId", UserLoginInfo.getInstances().getContactId());
            param.put("ProductVersion", BusiUtil.getProductType());
            // Flags are sent as the strings "1" or "0". IsHouseholdVersion below is always "0".
            param.put("IsOpenQuickSale", UserLoginInfo.getInstances().getIsOpenQuickSale() ? "1" : "0");
            param.put("IsOpenClothing", UserLoginInfo.getInstances().getIsOpenClothing() ? "1" : "0");
            param.put("IsOpenHousehold", UserLoginInfo.getInstances().getIsOpenHousehold() ? "1" : "0");
            param.put("IsOpenHardware", UserLoginInfo.getInstances().getIsOpenHardware() ? "1" : "0");
            param.put("IsHouseholdVersion", "0");

            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject data = response.getJSONObject("Data");

                // These defaults mean a response missing any field shows no dialog, because both
                // prompts need CheckResult to be 0.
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

                // The household prompt is checked first, so it takes precedence over the ERP
                // prompt. Both buttons log out; only the confirm button passes the download
                // arguments.
                if (checkResult == 0 && 1 == nowHouseholdVersion) {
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
                    // Shown only when the server reports product version 51 and the running
                    // product is not already 51.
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
        JSONObject param = new JSONObject();
        AsyncRequestUtil.getInstance().request(response -> {
            String state = response.getJSONObject("Data").getString("AuditState");
            // Only AuditState "2" shows the SMS banner. Any other state leaves it as it was.
            if ("2".equals(state)) {
                rootView.findViewById(R.id.ib_sms_tip_close).setOnClickListener(v -> {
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
        // Any exception in this block is swallowed, for example from date parsing. dueTipShown
        // then stays false, so the SMS check below can still run.
        try {
            if (!(BusiUtil.getProductType() == 3 ||
                    UserLoginInfo.getInstances().getIsDZChannelClient() ||
                    BaseActivity.isShowDeadLine)) {

                RelativeLayout dueTip = rootView.findViewById(R.id.rl_due_tip);
                if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                    // Forcing "0" means basic-version users never see coupon wording.
                    couponCount = "0";
                }
                // The default click triggers the activity's buy button. The cloud-server branch
                // replaces this listener.
                dueTip.setOnClickListener(v -> getActivity().findViewById(R.id.ll_buy).performClick());
                rootView.findViewById(R.id.ib_due_tip_close).setOnClickListener(v -> {
                    dueTip.setVisibility(View.GONE);
                    BaseActivity.isShowDeadLine = true;
                });

                // One is added to the daysBetween result, so a result of 0 is shown as 1 day.
                int diffDays = DateUtil.daysBetween(
                        new Date(),
                        DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getDeadLineDate())
                ) + 1;
                //判断是否有云和到期
                if (UserLoginInfo.getInstances().getIsOpenCloudServer()) {
                    // With cloud service open, the cloud end date replaces the account deadline
                    // entirely.
                    diffDays = DateUtil.daysBetween(
                            new Date(),
                            DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getCloudServerEndDate())//如果开通了云服务，获取的是云服务会员账户到期日期
                    ) + 1;
                    // Warns only within 7 days and only while the cloud service is not yet marked
                    // expired.
                    if (diffDays <= 7 && !UserLoginInfo.getInstances().getCloudServerIsExpire()) {
                        ((TextView) rootView.findViewById(R.id.tv_due_tip)).setText("您的云服务将于" + diffDays + "天后到期，到期后将无法登录");
                        ((TextView) rootView.findViewById(R.id.tv_purchasing_tip)).setText("请尽快续费，以免影响正常使用");
                        dueTip.setVisibility(View.VISIBLE);
                        dueTip.setOnClickListener(v -> PageUtils.toBuyCloudServer());
                        dueTipShown = true;
                    }
                } else {
                    // This is the unpaid case. It is skipped when loginFlag is set or when the
                    // registration date string equals today's formatted date.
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
                            // More than 14 days out, the day count line is hidden. The banner
                            // appears only if there are coupons to mention.
                            rootView.findViewById(R.id.tv_due_tip).setVisibility(View.GONE);
                            if (StringUtil.strToDouble(couponCount) > 0) {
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

        // The SMS banner is offered only to admins, only when no due tip is showing, and only if
        // it has not been closed (isDynamicVisible is set by its close button).
        if (!dueTipShown && !isDynamicVisible && UserLoginInfo.getInstances().getIsAdmin()) {
            checkSmsInfo();
        }
    }

    // 加载客服信息
    private void loadCustomerServiceInfo() {
        // Customer service details are cached in static BaseActivity fields. A non-empty kf_name
        // skips the request.
        if (StringUtil.isStringNotEmpty(BaseActivity.kf_name)) {
            setupCustomerService();
            return;
        }

        JSONObject param = new JSONObject();
        try {
            // IsPay is sent here as the number 1 or 0, not as a string.
            param.put("IsPay", UserLoginInfo.getInstances().getIsPay() ? 1 : 0);
            param.put("ContactId", UserLoginInfo.getInstances().getContactId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        AsyncRequestUtil.getInstance().request(response -> {
            // Data must be present and non-empty before it is parsed. Otherwise nothing is set up
            // and the cache stays empty, so the next call requests again.
            if (response.has("Data") && StringUtil.isStringNotEmpty(response.getString("Data"))) {
                JSONObject data = response.getJSONObject("Data");
                BaseActivity.kf_name = data.getString("NickName");
                BaseActivity.kf_gzh_link = data.getString("WeCharCSLink");
                BaseActivity.kf_photo = data.getString("UserLogo");
                BaseActivity.kf_tel = data.getString("JopNumber");
                BaseActivity.kf_is_add = "1".equals(data.getString("IsAddWechat"));

                // DiffDays is optional. When absent, the previously cached value is kept.
                if (data.has("DiffDays")) {
                    BaseActivity.kf_diffdays = data.getInt("DiffDays");
                }

                setupCustomerService();
            }
        }, response -> {
        }, param, "Pm/PMStaff/GetStaffInfoByContactId");
    }

    // 显示修改密码提示
    private void showModPasswordTip() {
        RelativeLayout modPasswordTip = rootView.findViewById(R.id.rl_mod_password_tip);
        modPasswordTip.setOnClickListener(v -> {
            Intent i = new Intent();
            i.setClass(getActivity(), ModPasswordActivity.class);
            startActivity(i);
            // Dismissing the password tip in either way refreshes the due tip. isShouldModPassword
            // is cleared so the password tip is not offered again.
            refreshDueTip();
            BaseActivity.isShouldModPassword = false;
            modPasswordTip.setVisibility(View.GONE);
        });
        rootView.findViewById(R.id.ib_mod_password_tip_close).setOnClickListener(v -> {
            modPasswordTip.setVisibility(View.GONE);
            refreshDueTip();
            BaseActivity.isShouldModPassword = false;
        });
        ((TextView) rootView.findViewById(R.id.tv_mod_password_label))
                .setText(UserLoginInfo.getInstances().getUserLoginName());
        modPasswordTip.setVisibility(View.VISIBLE);
    }

}
