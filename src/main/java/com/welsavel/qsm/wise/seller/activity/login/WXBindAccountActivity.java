/*
 * Logs in with an existing account and password and binds the WeChat identity passed in. It reuses
 * LoginActivity's flow, swapping in its own layout and adding the WXUnionId extra to the phone
 * login request. Once the login succeeds, it saves that id under the login name. The WXNickName
 * extra is shown so the user sees which WeChat account is being bound.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信账号尚未绑定：用已有账号和密码登录，同时绑定该微信
 */
public class WXBindAccountActivity extends LoginActivity {
    private String wxUnionId;

    @Override
    protected int getLayout() {
        return R.layout.activity_wx_bind_account;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxUnionId = getIntent().getStringExtra("WXUnionId");
        ((TextView) findViewById(R.id.tv_wx_nick_name)).setText(getIntent().getStringExtra("WXNickName"));
    }

    @Override
    protected void sendLoginRequest(LoginBusiness loginBusiness, String deviceId) throws JSONException {
        // Same phone login as the base screen, with the union id added as the last argument.
        loginBusiness.phoneLogin(loginName, password, 1, deviceId, wxUnionId);
    }

    @Override
    protected void onLoginSuccess(JSONObject json) throws JSONException {
        // The login screens send the saved union id with later logins of this account.
        BusiUtil.setSharedPreferencesValue(baseContext, loginName + "WXUnionId", wxUnionId);
        // The id is saved before the base success handling runs. Example: login name abc stores it
        // under the key abcWXUnionId.
        super.onLoginSuccess(json);
    }
}
