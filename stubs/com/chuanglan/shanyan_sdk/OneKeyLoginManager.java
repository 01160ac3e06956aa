// Stand-in for ShanYan one-key login (needs a SIM, the carrier's network and the vendor's server); every step reports failure to its listener.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OneKeyLoginManager {
    /** 失败码（成功码不会出现） */
    private static final int FAILED = -1;
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();


    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    public void getSiEnable(boolean enable) {
    }

    /**
     * Always posts a failure to the listener without reaching any carrier, unlike ShanYan, which
     * reports the real result of initialisation.
     */
    public void init(Context context, String appId, InitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.getInitStatus(FAILED, failure("无运营商服务，初始化失败")));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.getPhoneInfoStatus(FAILED, failure("未检测到 SIM 卡或移动网络")));
    }

    /** 授权页不会拉起，样式无处可用 */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /** 授权页拉不起来，只回调 openListener；resultListener 只在授权页上点登录后才会回调 */
    public void openLoginAuth(boolean finish, OpenLoginAuthListener openListener, OneKeyLoginListener resultListener) {
        new Handler(Looper.getMainLooper()).post(() -> openListener.getOpenLoginAuthStatus(FAILED, failure("未检测到 SIM 卡或移动网络，无法一键登录")));
    }

    public void finishAuthActivity() {
    }

    private static String failure(String desc) {
        try {
            return new JSONObject().put("resultCode", FAILED).put("resultDesc", desc).toString();
        } catch (JSONException e) {
            return desc;
        }
    }
}
