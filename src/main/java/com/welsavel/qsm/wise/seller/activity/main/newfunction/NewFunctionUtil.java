/*
 * Shows the main screen's popup dialogs over the shared current activity: a dedicated
 * customer-service card, a cloud-server consent notice with a countdown, a promotional activity
 * image, a new-features list and a mall violation notice. Every public method returns early when
 * BaseActivity.login_flag is set. Most also check other conditions first, many of them once-only
 * or rate-limit flags kept in shared preferences under keys built from the lowercased user ID.
 * Each method builds its own modal Dialog from an inflated layout and wires its controls to page
 * logs, server requests or navigation through PageUtils. Only the consent dialog shares state
 * across calls: a static countdown counter, handler and button.
 */
package com.welsavel.qsm.wise.seller.activity.main.newfunction;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.VueCommonActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods are static and take the current activity and context from BaseActivity; the only
 * state held here belongs to the consent dialog's countdown.
 */
public class NewFunctionUtil {

    //云服务器提示弹框，关闭倒计时
    private static int countdownSeconds = 20;
    /**
     * Built without an explicit looper, so it posts to the looper of the thread that first
     * initializes this class, and the countdown ticks run there.
     */
    private static Handler countdownHandler = new Handler();
    /**
     * Runs once per second. Each tick lowers the count by one and shows the remaining seconds on
     * the button. At zero it enables the button with its final text and resets the count to 20 for
     * the next dialog. Starting from 20, the label reads 19s after the first second, and the
     * button is enabled on the twentieth tick.
     */
    private static Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;

            if (countdownSeconds == 0) {
                confirmButton.setText("同意并开始使用");
                countdownSeconds = 20;

                // This path does not re-post the runnable. Removing callbacks also drops any other
                // pending post of it, such as a second chain started by another call to
                // showCloudServerTipDialog, since both chains share one counter.
                countdownHandler.removeCallbacks(countdownRunnable);

                confirmButton.setBackgroundResource(R.drawable.btn_blue_bg);
                confirmButton.setEnabled(true);
            } else {
                confirmButton.setText("同意并开始使用（"+ countdownSeconds +"s）");
                countdownHandler.postDelayed(this, 1000);
            }
        }
    };
    /**
     * Holds the button of the most recently built consent dialog. The runnable writes to it, so
     * showCloudServerTipDialog assigns it before posting the first tick.
     */
    private static Button confirmButton;

    //添加专属管家弹出窗口
    public static void showAddWX(String contract_name){

        // The card is shown only when the service contact is not yet added and kf_diffdays is
        // exactly 1 or 7, and at most once per key. Nothing is shown when login_flag is set, on
        // idata devices, or without storage write permission on API 23 and later.
        if(BaseActivity.login_flag){
            return;
        }

        if("idata".equals(Build.MANUFACTURER.toLowerCase())){
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPermission = BaseActivity.baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(hasReadPermission != PackageManager.PERMISSION_GRANTED){
                return;
            }
        }

        // For example, user "AB12", paid, with kf_diffdays 7 gives
        // "ab12_ActivityShowAddWX_true_7". Both pay branches below append the same "_1" or "_7",
        // chosen only by kf_diffdays.
        String show_key_name = UserLoginInfo.getInstances().getUserId().toLowerCase() + "_ActivityShowAddWX_" + UserLoginInfo.getInstances().getIsPay();

        if(!BaseActivity.kf_is_add){
            if(1 != BaseActivity.kf_diffdays && 7 != BaseActivity.kf_diffdays){
                return;
            }

            if(UserLoginInfo.getInstances().getIsPay()){
                if(1 == BaseActivity.kf_diffdays){
                    show_key_name = show_key_name + "_1";
                } else if(7 == BaseActivity.kf_diffdays){
                    show_key_name = show_key_name + "_7";
                }
            } else {
                if(1 == BaseActivity.kf_diffdays){
                    show_key_name = show_key_name + "_1";
                } else if(7 == BaseActivity.kf_diffdays){
                    show_key_name = show_key_name + "_7";
                }
            }

            if(BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, show_key_name, false)){
                return;
            }

            // The flag is written before the dialog is built, so a later call with the same key
            // returns at the check above whether or not the user ever closes this card.
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, show_key_name, true);

            new AsyncImageLoader(BaseActivity.baseAct, false);

            LayoutInflater layoutInflater = BaseActivity.baseAct.getLayoutInflater();
            View contextView = layoutInflater.inflate(R.layout.layout_main_add_wx_view, null);

            // The dialog cannot be cancelled or closed by an outside touch, so the close icon is
            // the only way to dismiss it. The add button opens the kf_gzh_link mini program and
            // leaves the dialog open.
            final Dialog dialog = new Dialog(BaseActivity.baseAct, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contextView);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            // Unpaid users get the pre-sales wording, background and text colour; paid users keep
            // the layout defaults.
            if(!UserLoginInfo.getInstances().getIsPay()){
                ((TextView)contextView.findViewById(R.id.tv_tip_1)).setText("我是您的专属售前客服");
                ((TextView)contextView.findViewById(R.id.tv_to_add)).setText("点击获取专属权益");
            }

            if(!UserLoginInfo.getInstances().getIsPay()) {
                contextView.findViewById(R.id.ll_main).setBackgroundResource(R.drawable.add_wx_bg_no_pay);
                ((TextView)contextView.findViewById(R.id.tv_hello_text)).setTextColor(Color.parseColor("#162252"));
            }

            ImageView ivKFLogo = contextView.findViewById(R.id.kf_logo);
            AsyncImageLoader.loadImageByPicasso(ivKFLogo, BaseActivity.kf_photo, BaseActivity.baseContext);

            ImageView ivCloseBtn = contextView.findViewById(R.id.close_btn);
            ivCloseBtn.setOnClickListener(view -> dialog.dismiss());

            ((TextView)contextView.findViewById(R.id.tv_kf_name)).setText(contract_name);

            contextView.findViewById(R.id.tv_to_add).setOnClickListener(v -> {
                PageUtils.openMiniProgram(BaseActivity.kf_gzh_link);
            });

            dialog.show();
        }
    }

    /**
     * Asks the user to accept the cloud server service. Agreeing saves a config value on the
     * server; cancelling logs the user out.
     */
    public static void showCloudServerTipDialog(BaseActivity activity, boolean isShowBtn){
        if(BaseActivity.login_flag){
            return;
        }

        // Resets the shared counter so that a dialog shown after an interrupted countdown still
        // starts from 20 seconds.
        countdownSeconds = 20;

        //加载布局
        LayoutInflater layoutInflater = BaseActivity.baseAct.getLayoutInflater();
        View contextView = layoutInflater.inflate(R.layout.layout_cloud_server_view, null);

        final Dialog dialog = new Dialog(BaseActivity.baseAct, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contextView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        TextView tvFeedback = contextView.findViewById(R.id.tv_feedback);
        // Without buttons the user can neither agree nor cancel. The close icon dismisses the
        // dialog, and the link opens a help document in the browser. With buttons, the link
        // instead logs MB100003 and opens online customer service.
        if(!isShowBtn){
            contextView.findViewById(R.id.ll_btn_area).setVisibility(View.GONE);

            tvFeedback.setText(Html.fromHtml("<u>了解更多</u>"));
            tvFeedback.setOnClickListener(view -> {
                PageUtils.toOpenBrowser("https://docs.example/kmx09m/tbz3py");
            });
            contextView.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            contextView.findViewById(R.id.iv_close).setOnClickListener(view -> dialog.dismiss());
        } else {
            tvFeedback.setText(Html.fromHtml("<u>联系客服</u>"));
            tvFeedback.setOnClickListener(view -> {
                (new CommonBusiness(activity)).savePageLog("MB100003");

                PageUtils.toOnlineAsk();
            });
        }

        ((TextView)contextView.findViewById(R.id.tv_cloud_server_tip_1)).setText("1、您当前购买软件服务包括软件使用许可及SaaS云服务器服务，软件账号为" + UserLoginInfo.getInstances().getContactCode() + "。");

        // Cancel logs page event MB100002 and calls activity.logout(false); this listener does not
        // dismiss the dialog itself.
        contextView.findViewById(R.id.btn_cancle).setOnClickListener(view -> {
            (new CommonBusiness(activity)).savePageLog("MB100002");

            activity.logout(false);
        });

        confirmButton = contextView.findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(view -> {
            (new CommonBusiness(activity)).savePageLog("MB100001");

            // The request sets config type 50 to value 0. Only when the request's callback runs
            // does the local cloud-server first-login flag become 0 and the dialog close.
            JSONObject requestdata = new JSONObject();
            try {
                requestdata.put("ConfigType", 50);
                requestdata.put("ConfigValue", 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance();
            asyncRequestUtil.request(jsonObject -> {
                UserLoginInfo.getInstances().setIsFirstLogin_ForCloudServer(0);

                dialog.dismiss();
            }, requestdata, "User/SystemConfig/SaveSysConfig");
        });

        dialog.show();

        // The first tick is posted here, one second after showing. The runnable then re-posts
        // itself until the count reaches zero.
        countdownHandler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * 活动弹窗
     * @param activityId            活动ID
     * @param activityPicUrl        活动图片地址
     * @param activityLinkUrl       活动连接URL
     * @param clickType             点击跳转类型，3-小程序跳转，4-跳转邀请好友
     */
    public static void showMainActivity(String activityId, String activityPicUrl, String activityLinkUrl, int clickType){
        // Shows a promotional image only with storage write permission on API 23 and later and
        // without login_flag. It is also limited to three showings per activity and user, each
        // more than 24 hours after the last.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadPermission = BaseActivity.baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if(hasReadPermission != PackageManager.PERMISSION_GRANTED){
                return;
            }
        }

        if(BaseActivity.login_flag){
            return;
        }

        // Both keys are per activity and user, each lowercased. For example, activity "A1" and
        // user "U9" give "a1_u9_ActivityShowTimes" and "a1_u9_ActivityLastShowTime".
        String activityShowTimesKey = activityId.toLowerCase() + "_" + UserLoginInfo.getInstances().getUserId().toLowerCase() + "_ActivityShowTimes";
        String activityLastShowTimeKey = activityId.toLowerCase() + "_" + UserLoginInfo.getInstances().getUserId().toLowerCase() + "_ActivityLastShowTime";

        //同一活动，最多只允许展示3次
        int activityShowTimes = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, activityShowTimesKey, 0);
        if(activityShowTimes >= 3){
            return;
        }

        //同一活动最新展示时间和当前时间是否超过24小时，大于24小时可展示，否则不展示
        String activityLastShowTime = BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, activityLastShowTimeKey);
        if(StringUtil.isStringNotEmpty(activityLastShowTime)) {
            Date activityLastShowTimeDate = DateUtil.parseTimeStrToDate(activityLastShowTime);

            // 24 * 60 * 60 * 1000 is 86,400,000 ms, which fits in an int. If the last showing was
            // yesterday at 10:00 and now is 09:00, the 23-hour gap returns; exactly 24 hours also
            // returns.
            long diffTime = System.currentTimeMillis() - activityLastShowTimeDate.getTime();
            if (diffTime <= 24 * 60 * 60 * 1000) {
                return;
            }
        }

        // Both values are stored before the dialog is built, so every showing counts toward the
        // limit of three whether or not the user clicks anything.
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, activityShowTimesKey, activityShowTimes + 1);
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, activityLastShowTimeKey, DateUtil.formatDateTime(new Date()));

        new AsyncImageLoader(BaseActivity.baseAct, false);

        //加载布局
        LayoutInflater layoutInflater = BaseActivity.baseAct.getLayoutInflater();
        View contextView = layoutInflater.inflate( R.layout.layout_main_activity_view, null);

        final Dialog dialog = new Dialog(BaseActivity.baseAct, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contextView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        //设置图片显示尺寸
        ImageView ivActivity = (ImageView)contextView.findViewById(R.id.iv_activity);

        ViewGroup.LayoutParams ivActivityViewLayoutParams = ivActivity.getLayoutParams();
        // The image is sized at a 6:9 ratio and capped at four fifths of the screen, using integer
        // division. On a 1080x1920 screen, height = 1920/5*4 = 1536 and width = 1536/9*6 = 1020.
        // That exceeds 1080/5*4 = 864, so width becomes 864 and height becomes 864/6*9 = 1296.
        ivActivityViewLayoutParams.height = AndroidUtil.getScreenHeight(BaseActivity.baseAct) / 5 * 4;
        ivActivityViewLayoutParams.width = ivActivityViewLayoutParams.height / 9 * 6;
        if(ivActivityViewLayoutParams.width > AndroidUtil.getScreenWidth(BaseActivity.baseAct) / 5 * 4){
            ivActivityViewLayoutParams.width = AndroidUtil.getScreenWidth(BaseActivity.baseAct) / 5 * 4;
            ivActivityViewLayoutParams.height = ivActivityViewLayoutParams.width / 6 * 9;
        }
        ivActivity.setLayoutParams(ivActivityViewLayoutParams);

        //设置活动展示图片
        AsyncImageLoader.loadImageByPicasso(ivActivity, activityPicUrl, BaseActivity.baseContext);

        //关闭按钮
        ImageView ivCloseBtn = contextView.findViewById(R.id.close_btn);
        // Closing reports actionType 2 and page log MB176, with no-op callbacks. Any exception
        // while building the report is swallowed, so dismiss still runs.
        ivCloseBtn.setOnClickListener(view -> {
            try {
                JSONObject requestdata = new JSONObject();
                requestdata.put("contactId", UserLoginInfo.getInstances().getContactId());
                requestdata.put("activityId", activityId);
                requestdata.put("actionType", 2); //操作行为，1-点击，2-关闭

                AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance();
                asyncRequestUtil.request(jsonObject -> {}, message -> {}, requestdata, "User/Main/SaveSopUserAction");

                (new CommonBusiness(BaseActivity.baseAct)).savePageLog("MB176");
            } catch (Exception e) {
                //do nothing
            }

            dialog.dismiss();
        });

        // 4-跳转活动页面
        if(4 == clickType){
            // With clickType 4 the image always opens VueCommonActivity and ignores
            // activityLinkUrl. The page URL comes from the invitation_friend_url resource, or from
            // a fixed address when LogUtil.isReal() is true.
            ivActivity.setOnClickListener(view -> {
                try {
                    JSONObject requestdata = new JSONObject();
                    requestdata.put("contactId", UserLoginInfo.getInstances().getContactId());
                    requestdata.put("activityId", activityId);
                    requestdata.put("actionType", 1);

                    AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance();
                    asyncRequestUtil.request(jsonObject -> {}, message -> {}, requestdata, "User/Main/SaveSopUserAction");

                    (new CommonBusiness(BaseActivity.baseAct)).savePageLog("MB175");
                } catch (Exception e) {
                    //do nothing
                }

                Intent intent = new Intent();

                String actMainUrl = BaseActivity.baseAct.getResources().getString(R.string.invitation_friend_url);
                if (LogUtil.isReal()) {
                    intent.putExtra("MainUrl",  "https://seller.example/activity-h5/");
                } else {
                    intent.putExtra("MainUrl",  actMainUrl);
                }

                //设置目标页面
                intent.setClass(BaseActivity.baseAct, VueCommonActivity.class);
                //跳转
                BaseActivity.baseAct.startActivity(intent);

                dialog.dismiss();
            });
        }

        //对图片设置跳转
        else if(StringUtil.isStringNotEmpty(activityLinkUrl)) {
            // For any other clickType, the image gets a click handler only when activityLinkUrl is
            // non-empty; otherwise the close icon is the only action.
            ivActivity.setOnClickListener(view -> {
                try {
                    JSONObject requestdata = new JSONObject();
                    requestdata.put("contactId", UserLoginInfo.getInstances().getContactId());
                    requestdata.put("activityId", activityId);
                    requestdata.put("actionType", 1);

                    AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance();
                    asyncRequestUtil.request(jsonObject -> {}, message -> {}, requestdata, "User/Main/SaveSopUserAction");

                    (new CommonBusiness(BaseActivity.baseAct)).savePageLog("MB175");
                } catch (Exception e) {
                    //do nothing
                }

                // 3-小程序跳转
                if(3 == clickType) {
                    // Mini program links dismiss the dialog and return here, skipping the URL
                    // routing below.
                    PageUtils.openMiniProgram(activityLinkUrl);

                    dialog.dismiss();
                    return;
                }

                // This Intent is used only by the final branch, which opens ProductPayActivity
                // with the link as the Url extra.
                Intent intent = new Intent(BaseActivity.baseContext, ProductPayActivity.class);

                if(activityLinkUrl.startsWith("vue://")){
                    PageUtils.toH5Page(activityLinkUrl.substring(activityLinkUrl.indexOf("vue://") + 5));
                }
                //跳转专属客服
                else if(activityLinkUrl.indexOf("专属客服") > -1){
                    PageUtils.toOnlineAsk();
                }
                //QQ客服链接，用浏览器打开
                else if(activityLinkUrl.indexOf("wpa1.qq.com") > -1 && activityLinkUrl.indexOf("qidian=true") > -1) {
                    PageUtils.toOpenBrowser(activityLinkUrl);
                }
                //企业微信客服链接
                else if(activityLinkUrl.indexOf("work.weixin.qq.com") > -1 && activityLinkUrl.indexOf("kfid") > -1) {
                    PageUtils.toOnlineAsk(activityLinkUrl);
                }
                //其他链接在页面中打开，Activity/WebDetail页面附加用户参数
                else {
                    // WebDetail links get user parameters joined with "&" when a query already
                    // exists, otherwise with "?". For contact c and user u,
                    // "x/Activity/WebDetail?id=5" becomes
                    // "x/Activity/WebDetail?id=5&ContactId=c&UserId=u&GetSource=3".
                    intent.putExtra("Url", activityLinkUrl.indexOf("Activity/WebDetail") > -1 ? (activityLinkUrl + (activityLinkUrl.indexOf("?") > -1 ? "&" : "?") + "ContactId=" + UserLoginInfo.getInstances().getContactId() + "&UserId=" + UserLoginInfo.getInstances().getUserId() + "&GetSource=3") : activityLinkUrl);
                    BaseActivity.baseAct.startActivity(intent);
                }

                dialog.dismiss();
            });
        }

        dialog.show();
    }

    //展示我们的新功能
    public static void showNewFunction(BaseActivity activity, INewFunction newFunction) {
        // Also skips when the registration time is null or equals today's date as formatted by
        // DateUtil.format.
        if(BaseActivity.login_flag){
            return;
        }

        //注册当天不展示新功能
        if(UserLoginInfo.getInstances().getRegisterTime() == null
           || UserLoginInfo.getInstances().getRegisterTime().equals(DateUtil.format(new Date()))){
            return;
        }

        //加载布局
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The household app uses its own layout, which also changes how the window is sized and
        // whether a close icon appears, as set up below.
        View contextView = layoutInflater.inflate(BusiUtil.isHouseholdApp() ? R.layout.new_function_household : R.layout.new_function, null);

        TextView tv1 = contextView.findViewById(R.id.tv_1);
        TextView tv2 = contextView.findViewById(R.id.tv_2);
        TextView tv3 = contextView.findViewById(R.id.tv_3);
        TextView tv4 = contextView.findViewById(R.id.tv_4);
        TextView tv5 = contextView.findViewById(R.id.tv_5);
        TextView tv6 = contextView.findViewById(R.id.tv_6);
        TextView tv7 = contextView.findViewById(R.id.tv_7);
        TextView tv8 = contextView.findViewById(R.id.tv_8);
        TextView tv9 = contextView.findViewById(R.id.tv_9);
        TextView tv10 = contextView.findViewById(R.id.tv_10);
        TextView tv11 = contextView.findViewById(R.id.tv_11);
        TextView tv12 = contextView.findViewById(R.id.tv_12);
        TextView tv13 = contextView.findViewById(R.id.tv_13);
        TextView tv14 = contextView.findViewById(R.id.tv_14);
        TextView tv15 = contextView.findViewById(R.id.tv_15);

        // Only tv_1 to tv_5 are made visible and given text. The branch that fills them is chosen
        // by product type, the household-app check and the basic-version flag.
        tv1.setVisibility(View.VISIBLE);
        tv2.setVisibility(View.VISIBLE);
        tv3.setVisibility(View.VISIBLE);
        tv4.setVisibility(View.VISIBLE);
        tv5.setVisibility(View.VISIBLE);

        int productType = BusiUtil.getProductType();
        if(3 == productType){
            tv1.setText("1 【AI开单】优化AI识别准确率，并增加价格识别支持；");
            tv2.setText("2 【AI客户智能跟进】口述或直接录音记录与客户沟通情况，AI总结并智能记录跟进日志、更新用户画像，赋能客户精细化运营；");
            tv3.setText("3 【AI智能补货】基于实时销量、库存与外部因素智能决策，告别补货焦虑；");
            tv4.setText("4 已结存账套单据、账单分享小程序可正常访问；");
            tv5.setText("5 【连锁版】客户应收欠款支持筛选共享客户；");
        }
        else if(51 == productType){
            if(BusiUtil.isHouseholdApp()) {
                tv1.setText("1 【AI开单】优化AI识别准确率，并增加价格识别支持；");
                tv2.setText("2 【AI客户智能跟进】口述或直接录音记录与客户沟通情况，AI总结并智能记录跟进日志、更新用户画像，赋能客户精细化运营；");
                tv3.setText("3 【AI智能补货】基于实时销量、库存与外部因素智能决策，告别补货焦虑；");
                tv4.setText("4 已结存账套单据、账单分享小程序可正常访问；");
                tv5.setText("5 【连锁版】客户应收欠款支持筛选共享客户；");
            } else {
                tv1.setText("1 【AI开单】优化AI识别准确率，并增加价格识别支持；");
                tv2.setText("2 【AI客户智能跟进】口述或直接录音记录与客户沟通情况，AI总结并智能记录跟进日志、更新用户画像，赋能客户精细化运营；");
                tv3.setText("3 【AI智能补货】基于实时销量、库存与外部因素智能决策，告别补货焦虑；");
                tv4.setText("4 已结存账套单据、账单分享小程序可正常访问；");
                tv5.setText("5 【连锁版】客户应收欠款支持筛选共享客户；");
            }
        } else if(1 == productType && UserLoginInfo.getInstances().getIsBasicVersion()){
            tv1.setText("1 【AI开单】优化AI识别准确率，并增加价格识别支持；");
            tv2.setText("2 【AI客户智能跟进】口述或直接录音记录与客户沟通情况，AI总结并智能记录跟进日志、更新用户画像，赋能客户精细化运营；");
            tv3.setText("3 【AI智能补货】基于实时销量、库存与外部因素智能决策，告别补货焦虑；");
            tv4.setText("4 已结存账套单据、账单分享小程序可正常访问；");
            tv5.setText("5 【连锁版】客户应收欠款支持筛选共享客户；");
        } else {
            tv1.setText("1 【AI开单】优化AI识别准确率，并增加价格识别支持；");
            tv2.setText("2 【AI客户智能跟进】口述或直接录音记录与客户沟通情况，AI总结并智能记录跟进日志、更新用户画像，赋能客户精细化运营；");
            tv3.setText("3 【AI智能补货】基于实时销量、库存与外部因素智能决策，告别补货焦虑；");
            tv4.setText("4 已结存账套单据、账单分享小程序可正常访问；");
            tv5.setText("5 【连锁版】客户应收欠款支持筛选共享客户；");
        }

        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contextView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        ImageView ivClose = contextView.findViewById(R.id.close_btn);
        // In the household layout the close icon is hidden and the dialog is centred at full
        // width, so the confirm button is the only exit. Otherwise the dialog sits at the top at
        // 95% width and 90% height, with integer division applied first: a width of 1080 gives
        // 1080 / 100 * 95 = 950.
        if(BusiUtil.isHouseholdApp()){
            ivClose.setVisibility(View.GONE);

            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(params);
        } else {
            dialog.getWindow().getAttributes().gravity = Gravity.TOP;
            dialog.getWindow().getAttributes().width = AndroidUtil.getScreenWidth(BaseActivity.baseAct) / 100 * 95;
            dialog.getWindow().getAttributes().height = AndroidUtil.getScreenHeight(BaseActivity.baseAct) / 100 * 90;
        }

        // Both exits call setOnlineStoreDialog before dismissing, so the caller's follow-up runs
        // whichever control closes the dialog.
        ivClose.setOnClickListener(view -> {
            newFunction.setOnlineStoreDialog();
            dialog.dismiss();
        });

        contextView.findViewById(R.id.confirm_btn).setOnClickListener(view -> {
            newFunction.setOnlineStoreDialog();

            dialog.dismiss();
        });

        dialog.show();
    }

    //违规审核结果提示，3-商城已停用
    public static void showViolationAuditResult(int status){
        // Status 3 (mall disabled) is shown once per user, tracked by an int flag set to 1. Any
        // other status shows the layout's default tips on every call.
        if(BaseActivity.login_flag){
            return;
        }

        String show_key_name = UserLoginInfo.getInstances().getUserId().toLowerCase() + "_ShowViolationAuditResult";
        if(3 == status){
            if(1 == BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, show_key_name, 0)){
                return;
            }

            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, show_key_name, 1);
        }

        //加载布局
        LayoutInflater layoutInflater = BaseActivity.baseAct.getLayoutInflater();
        View contextView = layoutInflater.inflate( R.layout.layout_violation_audit_result_view, null);

        final Dialog dialog = new Dialog(BaseActivity.baseAct, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contextView);
        // Unlike the other dialogs, this one can also be dismissed with back or an outside touch,
        // as well as with the close icon.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        contextView.findViewById(R.id.iv_close).setOnClickListener(view -> dialog.dismiss());

        if(3 == status){
            ((TextView)contextView.findViewById(R.id.tv_tip1)).setText("系统检测到您的商城中有禁发商品，平台已对您的商城进行停用处理。");
            ((TextView)contextView.findViewById(R.id.tv_tip2)).setText("若有疑问，可咨询您的专属客服。");
        }

        // The product link opens a document in the browser and leaves the dialog open.
        contextView.findViewById(R.id.tv_product).setOnClickListener(view -> {
            PageUtils.toOpenBrowser("https://docs.example/kmx09m/gc594pvddmligyo0?singleDoc# 《27.商城禁发商品列表》");
        });

        dialog.show();
    }
}
