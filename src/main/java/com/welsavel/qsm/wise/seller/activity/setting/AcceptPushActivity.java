/*
 * Lets the user turn push-notification preferences on and off. init copies each stored preference
 * from UserLoginInfo into static flags on BaseActivity and paints the matching able/unable icons.
 * onClick flips those shared flags and sends all five to the server through SettingBusiness, and
 * handle repaints and saves them once the response arrives. handle therefore relies on onClick
 * having changed the flags before the request goes out. The nested NotificationsUtils checks the
 * system notification permission by reflection. When that permission is off, turning push on shows
 * a dialog leading to the app's system settings page, and onResume applies the outcome on return.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.NotificationUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SettingBusiness;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.json.JSONException;

public class AcceptPushActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to this in onCreate before init runs, because init passes it to
     * NotificationsUtils.isNotificationEnabled.
     */
    Context activityContext;

    /**
     * Created in init and used for both server requests: the five-flag push update and the single
     * system-config save.
     */
    SettingBusiness settingBusiness = null;

    private ImageView acceptPushView = null;    // 接收推送通知

    private ImageView acceptIoView = null;      //接收进销存出入库通知

    private ImageView orderDeliverView = null;  //订单送货通知

    private ImageView orderVerifyView = null;   //订单审核通知

    private ImageView nightNoDisturbView = null;    // 夜间免打扰

    private ImageView orderAudioView = null;    // 在线订单语音提醒

    /**
     * Hidden whenever push is off, so the sub-switches can only be changed while the master switch
     * is on.
     */
    private LinearLayout chooseLayout = null;   // 4个通知设置的layout

    private LinearLayout acceptIoLayout = null; // 接收进销存的layout

    /**
     * Set only when the permission dialog is shown from onClick, and cleared by onResume after it
     * acts, so ordinary resumes leave the switches alone.
     */
    private boolean awaitingNotificationSettings = false; // 是否等待用户通知设置中心的反馈

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because every view init touches comes from
        // findViewById on this layout.
        this.setContentView(R.layout.accept_push);
        activityContext = this;
        init();

        //检测用户是否对本应用开启了通知权限
        NotificationUtil.OpenNotificationSetting(baseContext, 6);
    }

//跳转到应用设置。
    private void openAppSettings(){
        // Starts the settings screen in a new task.
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        int sdk = Build.VERSION.SDK_INT;
        // API 9 and above open the per-app details page addressed by a package: URI built from
        // this app's package name. Older versions target the settings app's InstalledAppDetails
        // class and pass the package as an extra. The two conditions together cover every SDK
        // value, so one branch always runs.
        if (sdk >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        } else if (sdk <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
        }

        startActivity(intent);
    }

    /**
     * @remark 初始化
     */
    private void init() {

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("接收新消息通知");

        settingBusiness = new SettingBusiness(this);

        // 接收推送通知
        acceptPushView = (ImageView) findViewById(R.id.iv_accept_push);
        acceptPushView.setOnClickListener(this);

        // 接收进销存出入库通知
        acceptIoView = (ImageView) findViewById(R.id.iv_accept_io);
        acceptIoView.setOnClickListener(this);

        // 订单送货回执通知
        orderDeliverView = (ImageView) findViewById(R.id.iv_order_veliver);
        orderDeliverView.setOnClickListener(this);

        // 客户订单审核通知
        orderVerifyView = (ImageView) findViewById(R.id.iv_order_verify);
        orderVerifyView.setOnClickListener(this);

        // 夜间免打扰
        nightNoDisturbView = (ImageView) findViewById(R.id.iv_night_nodisturb);
        nightNoDisturbView.setOnClickListener(this);

        // 4个通知设置的父布局
        chooseLayout = (LinearLayout) findViewById(R.id.choose);

        // 接收进销存父布局
        acceptIoLayout = (LinearLayout) findViewById(R.id.ll_accept_io);
        // IsOpenIO is an int, and only the value 1 shows the stock in/out row; any other value,
        // including 0, hides it.
        if (BaseActivity.IsOpenIO == 1) {
            acceptIoLayout.setVisibility(View.VISIBLE);
        } else {
            acceptIoLayout.setVisibility(View.GONE);
        }

        // 接收推送
        BaseActivity.IsAcceptPush = UserLoginInfo.getInstances().getIsReceiveNewMessage();
        if (BaseActivity.IsAcceptPush) {
            acceptPushView.setImageResource(R.drawable.able);
            chooseLayout.setVisibility(View.VISIBLE);
        } else {
            acceptPushView.setImageResource(R.drawable.unable);
            chooseLayout.setVisibility(View.GONE);
        }

        // 产品类型为3时隐藏订单设置
        if (BusiUtil.getProductType() == 3) {
            findViewById(R.id.choos).setVisibility(View.GONE);
        }

        // 接收进销存出入库
        BaseActivity.IsAcceptIO = UserLoginInfo.getInstances().getIsReceiveWIO();
        if (BaseActivity.IsAcceptIO) {
            acceptIoView.setImageResource(R.drawable.able);
        } else {
            acceptIoView.setImageResource(R.drawable.unable);
        }

        // 订单送货
        BaseActivity.IsOrderVeliver = UserLoginInfo.getInstances().getIsReceiveOrderDeliver();
        if (BaseActivity.IsOrderVeliver) {
            orderDeliverView.setImageResource(R.drawable.able);
        } else {
            orderDeliverView.setImageResource(R.drawable.unable);
        }

        // 客户订单审核
        BaseActivity.IsOrderVerify = UserLoginInfo.getInstances().getIsReceiveOrderAudit();
        if (BaseActivity.IsOrderVerify) {
            orderVerifyView.setImageResource(R.drawable.able);
        } else {
            orderVerifyView.setImageResource(R.drawable.unable);
        }

        // 夜间免打扰
        BaseActivity.IsNightNo = UserLoginInfo.getInstances().getIsOpenNotReceiveNight();
        if (BaseActivity.IsNightNo) {
            nightNoDisturbView.setImageResource(R.drawable.able);
        } else {
            nightNoDisturbView.setImageResource(R.drawable.unable);
        }

        //  判断是否为特定的品牌的手机型号。
        String manufacturer = android.os.Build.MANUFACTURER.toLowerCase();
        if (!"oppo".equals(manufacturer)
                &&!"realme".equals(manufacturer)
                &&!"iqoo".equals(manufacturer)
                &&!"oneplus".equals(manufacturer)
                &&!"huawei".equals(manufacturer)
                &&!"honor".equals(manufacturer)
                &&!"vivo".equals(manufacturer)) {

            // 显示在有订单时，是否发出声音的子开关。
            findViewById(R.id.ll_order_audio).setVisibility(View.VISIBLE);

            // orderAudioView is assigned only in this branch; on the listed manufacturers it stays
            // null and no click listener is attached.
            orderAudioView = (ImageView) findViewById(R.id.iv_order_audio);
            orderAudioView.setOnClickListener(this);

            // 在线订单语音提醒
            if (UserLoginInfo.getInstances().getOnlineOrderVoiceReminder()) {
                orderAudioView.setImageResource(R.drawable.able);
            } else {
                orderAudioView.setImageResource(R.drawable.unable);
            }
        }

        // 系统版本4.4及以上且没有通知权限时，显示为关闭状态。
        if (Build.VERSION.SDK_INT >= 19) {
            if (!NotificationsUtils.isNotificationEnabled(activityContext)) {
                acceptPushView.setImageResource(R.drawable.unable);
                BaseActivity.IsAcceptPush = false;
                chooseLayout.setVisibility(View.GONE);
            }
        }

    }




    /**
     * 推送配置修改后刷新开关状态并保存到本地。
     */
    @Override
    public void handle(Object results, MessageType messageType) {
        super.handle(results, messageType);

        try {
            // Only BusinessData results are examined, and the response body is not read. The icons
            // follow the static flags that onClick set before sending. For example, tapping the
            // night switch from on to off sets IsNightNo false; when the updateuserPush reply
            // arrives, that switch is painted unable and stored as 1.
            if (results instanceof BusinessData) {
                BusinessData busiResponse = (BusinessData) results;
                // After a push update all five switches are repainted and persisted together,
                // matching setIsCanAcceptPush, which always sends all five.
                if("SystemConfig.updateuserPush".equals(busiResponse.getActionName())) {
                    // 【接收推送通知】
                    if (!BaseActivity.IsAcceptPush) {
                        acceptPushView.setImageResource(R.drawable.unable);
                        BaseActivity.IsAcceptPush = false;
                        chooseLayout.setVisibility(View.GONE);
                        // 保存到本地数据库
                        UserLoginInfo.getInstances().setIsReceiveNewMessage(1);
                    } else {
                        acceptPushView.setImageResource(R.drawable.able);
                        BaseActivity.IsAcceptPush = true;
                        chooseLayout.setVisibility(View.VISIBLE);
                        // 产品类型为3时隐藏订单设置
                        if (BusiUtil.getProductType() == 3) {
                            findViewById(R.id.choos).setVisibility(View.GONE);
                        }
                        // 保存到本地数据库
                        UserLoginInfo.getInstances().setIsReceiveNewMessage(0);
                    }


                    // 【接收进销存出入库通知】
                    if (!BaseActivity.IsAcceptIO) {
                        acceptIoView.setImageResource(R.drawable.unable);
                        BaseActivity.IsAcceptIO = false;
                        // 保存到本地数据库
                        UserLoginInfo.getInstances().setIsReceiveWIO(1);
                    } else {
                        acceptIoView.setImageResource(R.drawable.able);
                        BaseActivity.IsAcceptIO = true;
                        // 保存到本地数据库
                        UserLoginInfo.getInstances().setIsReceiveWIO(0);
                    }

                    // 【订单回执通知】
                    if (!BaseActivity.IsOrderVeliver) {
                        orderDeliverView.setImageResource(R.drawable.unable);
                        BaseActivity.IsOrderVeliver = false;
                        // 保存到本地数据库
                        UserLoginInfo.getInstances().setIsReceiveOrderDeliver(1);
                    } else {
                        orderDeliverView.setImageResource(R.drawable.able);
                        BaseActivity.IsOrderVeliver = true;
                        // 保存到本地数据库
                        UserLoginInfo.getInstances().setIsReceiveOrderDeliver(0);
                    }

                    // 【客户订单审核通知】
                    if (!BaseActivity.IsOrderVerify) {
                        orderVerifyView.setImageResource(R.drawable.unable);
                        BaseActivity.IsOrderVerify = false;
                        // 保存到本地数据库
                        UserLoginInfo.getInstances().setIsReceiveOrderAudit(1);
                    } else {
                        orderVerifyView.setImageResource(R.drawable.able);
                        BaseActivity.IsOrderVerify = true;
                        // 保存到本地数据库
                        UserLoginInfo.getInstances().setIsReceiveOrderAudit(0);
                    }

                    // 【夜间免打扰】
                    if (!BaseActivity.IsNightNo) {
                        nightNoDisturbView.setImageResource(R.drawable.unable);
                        BaseActivity.IsNightNo = false;
                        UserLoginInfo.getInstances().setIsOpenNotReceiveNight(1);
                    } else {
                        nightNoDisturbView.setImageResource(R.drawable.able);
                        BaseActivity.IsNightNo = true;
                        UserLoginInfo.getInstances().setIsOpenNotReceiveNight(0);
                    }

                } else if("SystemConfig.SaveSysConfig".equals(busiResponse.getActionName())
                    ) {

                    // 在线订单语音提醒
                    if (UserLoginInfo.getInstances().getOnlineOrderVoiceReminder()) {
                        orderAudioView.setImageResource(R.drawable.unable);
                        UserLoginInfo.getInstances().setOnlineOrderVoiceReminder("0");
                    } else {
                        orderAudioView.setImageResource(R.drawable.able);
                        UserLoginInfo.getInstances().setOnlineOrderVoiceReminder("1");
                    }
                }
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.toString());
        }
    }

    @Override
    public void onClick(View v) {   // 点击事件
        // Most cases only change static flags and then break to the shared request at the end. The
        // voice case and the permission dialog path return early, so they send no push update.
        switch (v.getId()) {
            case R.id.iv_order_audio:{
                // 在线订单语音提醒
                try {
                    // Sends the inverse of the stored value: "0" when currently on, "1" when off.
                    // The stored value itself changes only in handle, after the reply arrives.
                    settingBusiness.saveSysConfigValue("OnlineOrderVoiceReminder", (UserLoginInfo.getInstances().getOnlineOrderVoiceReminder() ? "0" : "1"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            }

            case R.id.iv_accept_push: { // 接收Push消息
                // Turning push off clears every sub-switch too. Turning it on sets all five to
                // true, including night do-not-disturb.
                if (BaseActivity.IsAcceptPush) {
                    BaseActivity.IsAcceptPush = false;
                    BaseActivity.IsAcceptIO = false;
                    BaseActivity.IsOrderVeliver = false;
                    BaseActivity.IsOrderVerify = false;
                    BaseActivity.IsNightNo = false;
                } else {
                    //如果系统版本大于等于4.4,且没有获得通知权限, 去点开启
                    if (Build.VERSION.SDK_INT >= 19) {
                        if (!NotificationsUtils.isNotificationEnabled(activityContext)) {
                            // Set before the dialog shows. It stays set if the user taps 拒绝, so
                            // the next onResume still applies the permission result.
                            awaitingNotificationSettings = true;

                            confirm("允许推送通知" ,"允许后可及时的获取出入库单据、库存预警、送货、低价销售、优惠活动提醒。"
                                    ,"去设置"
                                    ,"拒绝"
                            ,new DialogInterface.OnClickListener() {

                                 public void onClick(DialogInterface dialog, int which) {
                                     openAppSettings();
                                 }
                            }
                            ,new DialogInterface.OnClickListener() {

                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }
                            );
                            return;
                        }
                    }
                    BaseActivity.IsAcceptPush = true;
                    BaseActivity.IsAcceptIO = true;
                    BaseActivity.IsOrderVeliver = true;
                    BaseActivity.IsOrderVerify = true;
                    BaseActivity.IsNightNo = true;
                }
                break;
            }

            case R.id.iv_accept_io: { // 接收进销存单据信息
                if (BaseActivity.IsAcceptIO) {
                    BaseActivity.IsAcceptIO = false;
                } else {
                    BaseActivity.IsAcceptIO = true;
                }
                break;
            }

            case R.id.iv_order_veliver: { // 送货回执通知
                if (BaseActivity.IsOrderVeliver) {
                    BaseActivity.IsOrderVeliver = false;
                } else {
                    BaseActivity.IsOrderVeliver = true;
                }
                break;
            }

            case R.id.iv_order_verify: { // 客户订单审核通知
                if (BaseActivity.IsOrderVerify) {
                    BaseActivity.IsOrderVerify = false;
                } else {
                    BaseActivity.IsOrderVerify = true;
                }
                break;
            }

            case R.id.iv_night_nodisturb: { // 夜间不接收消息
                if (BaseActivity.IsNightNo) {
                    BaseActivity.IsNightNo = false;
                } else {
                    BaseActivity.IsNightNo = true;

                }
                break;
            }

            // Unknown view ids still fall through and send the unchanged flags.
            default:
                break;
        }

        try {
            // Sends all five flags in one request; handle repaints and stores them when the
            // SystemConfig.updateuserPush response comes back.
            settingBusiness.setIsCanAcceptPush(BaseActivity.IsAcceptPush, BaseActivity.IsAcceptIO, BaseActivity.IsOrderVeliver, BaseActivity.IsOrderVerify, BaseActivity.IsNightNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 从通知设置返回后：开通了权限则全部开启，否则全部关闭。
     */
    @Override
    protected void onResume() {
        super.onResume();

        // Without this guard, every resume would overwrite the user's individual switches with
        // all-on or all-off.
        if (awaitingNotificationSettings) {

            // Granted permission turns all five on, including night do-not-disturb; still denied
            // turns all five off. Either way the result is sent, and handle repaints when the
            // reply arrives.
            if (NotificationsUtils.isNotificationEnabled(activityContext)) {
                BaseActivity.IsAcceptPush = true;
                BaseActivity.IsAcceptIO = true;
                BaseActivity.IsOrderVeliver = true;
                BaseActivity.IsOrderVerify = true;
                BaseActivity.IsNightNo = true;

            } else {
                BaseActivity.IsAcceptPush = false;
                BaseActivity.IsAcceptIO = false;
                BaseActivity.IsOrderVeliver = false;
                BaseActivity.IsOrderVerify = false;
                BaseActivity.IsNightNo = false;
            }

            try {
                settingBusiness.setIsCanAcceptPush(BaseActivity.IsAcceptPush, BaseActivity.IsAcceptIO, BaseActivity.IsOrderVeliver, BaseActivity.IsOrderVerify, BaseActivity.IsNightNo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Cleared after the request is sent, so later resumes do not repeat it.
            awaitingNotificationSettings = false;

        }
    }


    /**
     * 判断应用是否有通知权限的工具。
     */
    public static class NotificationsUtils {

        /**
         * 获取通知权限,可判断APP是否有通知权限
         */
        @SuppressLint("NewApi")
        public static boolean isNotificationEnabled(Context context) {

            // Queries the app-ops service for this app's uid and package. checkOpNoThrow and
            // OP_POST_NOTIFICATION are reached by reflection rather than called directly.
            AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            Class appOpsClass = null;
            try {
                // Class.forName on the class's own name yields the same class as
                // AppOpsManager.class.
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

                // OP_POST_NOTIFICATION is static, so the object passed to get is ignored; the
                // boxed Integer is unboxed into the op code handed to checkOpNoThrow.
                int value = (int) opPostNotificationValue.get(Integer.class);
                // Only MODE_ALLOWED counts as enabled; any other mode, such as MODE_IGNORED,
                // returns false.
                return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);

            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // Each caught reflection failure ends here, so callers treat the permission as off:
            // init shows push disabled, and onClick offers the settings dialog.
            return false;
        }

    }



}
