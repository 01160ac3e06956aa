/*
 * Shows the account and password form and sends the phone login request. The reply arrives in
 * handle, which on success passes the full response to onLoginSuccess. Subclasses swap the layout
 * through getLayout and may override sendLoginRequest and onLoginSuccess, keeping the same control
 * ids. The public static fields hold the current session's ledger, branch, balance and
 * registration details, which LoginUtil.executeLogin fills after a successful login.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.os.Bundle;
import android.widget.EditText;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号密码登录页，同时保存本次登录的状态（登录成功后设置）
 */
public class LoginActivity extends BaseActivity {

    /**
     * 当前帐套是否可以编辑数据（切换到已结转的历史帐套时为false）
     */
    public static boolean IsCanEditData = true;

    /**
     * 当前帐套Id
     */
    public static String cursobid = "";

    /**
     * 当前门店Id
     */
    public static String curbranchid = "";

    /**
     * 最后结转日期
     */
    public static String LastBalanceDate = "";

    /**
     * 最近一次结转成功的时间
     */
    public static String OnceBalanceTime = "";

    /**
     * 注册时间
     */
    public static String registerdate = "";

    /**
     * 是否显示结转消息
     */
    public static boolean IsShowBalanceMessage = false;

    /**
     * Both fields are found by id in whatever layout getLayout returns, so every such layout needs
     * et_account and et_password.
     */
    protected EditText accountEdit;
    protected EditText passwordEdit;
    protected String loginName = "";
    protected String password = "";

    /**
     * 页面布局，子类（输入密码、新版登录、绑定微信）替换为自己的布局，控件id相同
     */
    protected int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so it already holds false when BaseActivity.onCreate runs.
        mustLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        accountEdit = findViewById(R.id.et_account);
        passwordEdit = findViewById(R.id.et_password);
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The name is trimmed but the password is used as typed, so spaces inside or around it
        // count.
        loginName = accountEdit.getText().toString().trim();
        password = passwordEdit.getText().toString();
        if (StringUtil.isStringEmpty(loginName)) {
            showToastMessage("请输入账号");
            return;
        }
        if (StringUtil.isStringEmpty(password)) {
            showToastMessage("请输入密码");
            return;
        }
        // A normal login, not a demo account.
        login_flag = false;
        try {
            // A JSON error while building the request is only logged, and the user sees no
            // message.
            sendLoginRequest(new LoginBusiness(this), AndroidUtil.getDeviceId(this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送登录请求，回复在handle中处理
     */
    protected void sendLoginRequest(LoginBusiness loginBusiness, String deviceId) throws JSONException {
        loginBusiness.phoneLogin(loginName, password, 1, deviceId);
    }

    /**
     * 登录成功：保存登录信息并进入主界面
     */
    protected void onLoginSuccess(JSONObject json) throws JSONException {
        LoginUtil.executeLogin(this, json, loginName, password, false);
    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            // Ignores every message except a BusinessData reply to ACT_PhoneLogin, so other
            // replies reaching this screen are left untouched.
            if (obj instanceof BusinessData && LoginBusiness.ACT_PhoneLogin.equals(((BusinessData) obj).getActionName())) {
                JSONObject json = ((BusinessData) obj).getData();
                if (json.getBoolean(BusinessData.RP_IsSuccess)) {
                    // Balance state is cleared before onLoginSuccess; executeLogin sets it again
                    // from the response.
                    BalanceState = "";
                    BusiUtil.setSharedPreferencesValue(baseContext, "LastLoginTypeForView", "AccountLogin");
                    onLoginSuccess(json);
                } else {
                    // A wrong password is refused with the server's message.
                    alert(json.getString(BusinessData.RP_Message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
