/*
 * Decides at launch whether to sign in automatically or go to the login selection screen. onCreate
 * copies push extras into PushUtil statics and reads the last-login user from the local user
 * table. Only if the user has not logged out and the agree flag is set does it start a phone
 * login; the answer arrives later in handle. A failed login or any exception goes through
 * toLoginSelect, which passes an error message on and finishes this activity.
 */
package com.welsavel.qsm.wise.seller.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.PushUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.activity.login.LoginSelectActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginUtil;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;

import org.json.JSONObject;

/**
 * 启动页：有本机保存的登录账号时自动登录并进入主界面，否则进入登录选择页（首次使用时在那里同意隐私协议）
 */
public class Splash extends BaseActivity {
    /**
     * Kept as fields because handle needs the same credentials to finish the login after the
     * asynchronous response; they stay empty unless the stored user qualifies.
     */
    private String loginName = "";
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 推送冷启动带来的页面参数，登录后的主界面处理
        Intent intent = getIntent();
        // The current PushType is the default, so a launch without the extra keeps the value
        // already set, whereas IsMarketingPush is reset to false.
        PushUtil.PushType = intent.getIntExtra("PushType", PushUtil.PushType);
        PushUtil.IsMarketingPush = intent.getBooleanExtra("IsMarketingPush", false);
        if (intent.hasExtra("Path")) {
            PushUtil.Path = intent.getStringExtra("Path");
        }
        if (intent.hasExtra("MoudleType")) {
            PushUtil.MoudleType = intent.getStringExtra("MoudleType");
        }
        try {
            boolean isLogout = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IsLogout", false);
            JSONObject lastUser = LoginUserDBHelper.queryJSONObject("select login_name, login_password from sys_local_user where is_last_login = ?", new String[]{"1"});
            // All three conditions must hold: a stored user alone is not enough when IsLogout is
            // true or IsAgree is false.
            if (!isLogout && BusiUtil.getSharedPreferencesValue(this, "IsAgree", false) && lastUser != null) {
                loginName = lastUser.optString("login_name");
                password = lastUser.optString("login_password");
            }
            if (StringUtil.isStringNotEmpty(loginName) && StringUtil.isStringNotEmpty(password)) {
                new LoginBusiness(this).phoneLogin(loginName, password, 1, AndroidUtil.getDeviceId(this));
                // Returning here leaves the activity open until handle receives the login
                // response.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        toLoginSelect("");
    }

    @Override
    public void handle(Object paramObject, MessageType paramMessageType) {
        try {
            // Only the phone-login response is handled; other messages are ignored.
            if (paramObject instanceof BusinessData && LoginBusiness.ACT_PhoneLogin.equals(((BusinessData) paramObject).getActionName())) {
                JSONObject responsePackage = ((BusinessData) paramObject).getData();
                // getBoolean throws if the success flag is missing, which lands in the catch and
                // falls back to the login selection screen with an empty message.
                if (responsePackage.getBoolean(BusinessData.RP_IsSuccess)) {
                    LoginUtil.executeLogin(this, responsePackage, loginName, password, false);
                    finish();
                } else {
                    toLoginSelect(responsePackage.optString(BusinessData.RP_Message));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            toLoginSelect("");
        }
    }

    private void toLoginSelect(String errorMsg) {
        Intent intent = new Intent(this, LoginSelectActivity.class);
        intent.putExtra("ErrorMsg", errorMsg);
        startActivity(intent);
        finish();
    }
}
