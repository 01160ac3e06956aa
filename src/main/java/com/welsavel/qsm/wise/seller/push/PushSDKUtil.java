/*
 * Registers the device with exactly one push service chosen by phone manufacturer: OPPO, Huawei,
 * Xiaomi or vivo, with Umeng for any other brand. The Huawei, OPPO and vivo paths store the token
 * they get in JoyinWiseApplication.Push_RegisterId. The Xiaomi, vivo and Umeng paths also bind the
 * device id as an alias. OPPO and Xiaomi credentials are chosen from the app flavour and product
 * type. initPush is the only public entry point and uses the context given to the constructor.
 */
package com.welsavel.qsm.wise.seller.push;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.umeng.commonsdk.utils.UMUtils;
import com.umeng.message.PushAgent;
import com.umeng.message.api.UPushRegisterCallback;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.PushConfig;
import com.vivo.push.listener.IPushQueryActionListener;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.handler.UmengPushMessageHandler;

import java.util.List;

/**
 * 推送注册
 */
public class PushSDKUtil {

    /**
     * Shared by every registration path and captured by their asynchronous callbacks and threads.
     */
    private Context context;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public PushSDKUtil(Context context) {
        this.context = context;
    }

    /**
     * 注册华为推送
     */
    private void registerHuaweiPush() {
        // getToken is a blocking network call, so it runs on a new thread, and Push_RegisterId is
        // written from that thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The app id is read from the AppGallery Connect configuration bundled with
                    // the app.
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    LogUtil.i("JoyinWiseApplication", "huawei get token:" + token);
                    JoyinWiseApplication.Push_RegisterId = token;
                } catch (ApiException e) {
                    LogUtil.e("JoyinWiseApplication", "huawei get token failed, " + e);
                }
            }
        }.start();
    }

    /**
     * 注册OPPO推送
     */
    private void registerOppoPush() {
        String appKey = "";
        String appSecret = "";
        // Credentials depend on flavour and product type: the ZHSM app splits into type 3, type 1
        // or other, and otherwise it is type 3, type 51 (split by household app) or other; the
        // "other" branch of both flavours shares the third pair.
        if (BusiUtil.isZHSMApp()) {
            if (3 == BusiUtil.getProductType()) {
                appKey = "YOUR_OPPO_APP_KEY_1";
                appSecret = "YOUR_OPPO_APP_SECRET_1";
            } else if (1 == BusiUtil.getProductType()) {
                appKey = "YOUR_OPPO_APP_KEY_2";
                appSecret = "YOUR_OPPO_APP_SECRET_2";
            } else {
                appKey = "YOUR_OPPO_APP_KEY_3";
                appSecret = "YOUR_OPPO_APP_SECRET_3";
            }
        } else {
            if (3 == BusiUtil.getProductType()) {
                appKey = "YOUR_OPPO_APP_KEY_4";
                appSecret = "YOUR_OPPO_APP_SECRET_4";
            } else if (51 == BusiUtil.getProductType()) {
                if (BusiUtil.isHouseholdApp()) {
                    appKey = "YOUR_OPPO_APP_KEY_5";
                    appSecret = "YOUR_OPPO_APP_SECRET_5";
                } else {
                    appKey = "YOUR_OPPO_APP_KEY_6";
                    appSecret = "YOUR_OPPO_APP_SECRET_6";
                }

            } else {
                appKey = "YOUR_OPPO_APP_KEY_3";
                appSecret = "YOUR_OPPO_APP_SECRET_3";
            }
        }
        // The SDK is initialised before register is called.
        HeytapPushManager.init(context, true);
        HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int i, String s, String s1, String s2) {
                LogUtil.d("PushSDKUtil", "Oppo推送注册成功："+s);
                JoyinWiseApplication.Push_RegisterId = s;
            }

            @Override
            public void onUnRegister(int i, String s, String s1) {
            }

            @Override
            public void onSetPushTime(int i, String s) {

            }

            @Override
            public void onGetPushStatus(int i, int i1) {

            }

            @Override
            public void onGetNotificationStatus(int i, int i1) {

            }

            @Override
            public void onError(int i, String s, String s1, String s2) {
                LogUtil.d("PushSDKUtil", "Oppo推送注册失败："+s);
            }
        });
    }

    /**
     * 注册Vivo推送
     */
    private void registerVivoPush() {
        try {
            // Privacy consent is declared in the config before initialize.
            PushConfig config = new PushConfig.Builder()
                    .agreePrivacyStatement(true)
                    .build();
            PushClient.getInstance(context).initialize(config);
            // The device-id alias is bound without waiting for turnOnPush.
            PushClient.getInstance(context).bindAlias(AndroidUtil.getDeviceId(context), new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    LogUtil.d("JoyinWiseApplication", " 设置别名结果= " + state);
                }
            });

            PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    LogUtil.d("JoyinWiseApplication", " state= " + state);
                    // The registration id is fetched only after turnOnPush reports back, whatever
                    // state it reports; a failed fetch leaves Push_RegisterId unchanged.
                    PushClient.getInstance(context).getRegId(new IPushQueryActionListener() {
                        @Override
                        public void onSuccess(String s) {
                            JoyinWiseApplication.Push_RegisterId = s;
                        }

                        @Override
                        public void onFail(Integer integer) {

                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册小米推送
     */
    private void registerXiaomiPush() {
        // Only the main process registers, so other processes of the app skip Xiaomi push
        // entirely.
        if (isMainProcess()) {
            String appId = "";
            String appKey = "";
            // Same flavour and product-type selection as the OPPO path, with Xiaomi app id and key
            // pairs.
            if (BusiUtil.isZHSMApp()) {
                if (3 == BusiUtil.getProductType()) {
                    appId = "YOUR_MI_APP_ID_1";
                    appKey = "YOUR_MI_APP_KEY_1";
                } else if (1 == BusiUtil.getProductType()) {
                    appId = "YOUR_MI_APP_ID_2";
                    appKey = "YOUR_MI_APP_KEY_2";
                } else {
                    appId = "YOUR_MI_APP_ID_3";
                    appKey = "YOUR_MI_APP_KEY_3";
                }

            } else {
                if (3 == BusiUtil.getProductType()) {
                    appId = "YOUR_MI_APP_ID_4";
                    appKey = "YOUR_MI_APP_KEY_4";
                } else if (51 == BusiUtil.getProductType()) {
                    if (BusiUtil.isHouseholdApp()) {
                        appId = "YOUR_MI_APP_ID_5";
                        appKey = "YOUR_MI_APP_KEY_5";
                    } else {
                        appId = "YOUR_MI_APP_ID_6";
                        appKey = "YOUR_MI_APP_KEY_6";
                    }
                } else {
                    appId = "YOUR_MI_APP_ID_3";
                    appKey = "YOUR_MI_APP_KEY_3";
                }
            }
            MiPushClient.registerPush(context, appId, appKey);
            // The device-id alias is set right after registerPush, with no category.
            MiPushClient.setAlias(context, AndroidUtil.getDeviceId(context), null);
        }
    }

    /**
     * 友盟注册
     */
    private void registerUmengPush() {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Umeng notification resources are resolved from this fixed package name.
        mPushAgent.setResourcePackageName("com.welsavel.qsm.wise.seller");
        mPushAgent.register(new UPushRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.d("deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorDesc) {
                LogUtil.d("deviceToken", "注册失败："+errorCode+"："+errorDesc);
            }
        });
        // The device id is paired with alias type QSMWiseSeller, and neither register nor addAlias
        // waits for the other.
        mPushAgent.addAlias(AndroidUtil.getDeviceId(context), "QSMWiseSeller", (isSuccess, message) -> {
            LogUtil.d("alias",message);
        });
        // Incoming notifications then go through UmengPushMessageHandler's new-order sound check.
        mPushAgent.setMessageHandler(new UmengPushMessageHandler());
    }

    /**
     * Returns true only when a running-process entry has both this pid and the plain package name;
     * e.g. a process named with a ":push" suffix shares the pid but not the name, so it returns
     * false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        boolean isMainProcess = false;
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                isMainProcess = true;
                break;
            }
        }
        return isMainProcess;
    }

    public void initPush() {
        // Lower-casing lets "HUAWEI" and "Huawei" both match, and any manufacturer not listed
        // below falls through to Umeng.
        String phoneBrand = Build.MANUFACTURER.toLowerCase();
        LogUtil.d("手机品牌为：", phoneBrand);
        if ("oppo".equals(phoneBrand) || "oneplus".equals(phoneBrand) || "realme".equals(phoneBrand)) {
            registerOppoPush();
        } else if ("huawei".equals(phoneBrand) || "honor".equals(phoneBrand)) {
            registerHuaweiPush();
        } else if ("xiaomi".equals(phoneBrand)) {
            registerXiaomiPush();
        } else if ("vivo".equals(phoneBrand) || "iqoo".equals(phoneBrand)) {
            registerVivoPush();
        } else {
            // In the main process Umeng registration runs on a background thread; other processes
            // register on the calling thread.
            if (UMUtils.isMainProgress(context)) {
                new Thread(() -> registerUmengPush()).start();
            } else {
                registerUmengPush();
            }
        }
    }


}
