/*
 * Registers a new account by phone. It checks the number, requests an SMS code, submits the code
 * with a chosen password, then logs in with the same phone and password. Code sending is handed to
 * RegisterResultCallBack, while registration and login replies arrive in handle. A link opens the
 * password login screen with the typed phone. Back can first reopen the login selection screen.
 */
package com.welsavel.qsm.wise.seller.activity.loginregister;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginSelectActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginUtil;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;
import com.welsavel.qsm.wise.seller.business.RegisterBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版（家电数码版）手机号注册：获取验证码、设置密码，注册成功后直接登录
 */
public class RegisterNewActivity extends BaseActivity {
    EditText phoneEdit;
    EditText codeEdit;
    private EditText passwordEdit;
    TextView getCodeButton = null;
    private String phone;
    private String password;
    /**
     * Seconds left before another code request; the runnable resets it to 60 when it reaches 0.
     */
    int countdown = 60;
    Handler handler = new Handler();
    /**
     * Started by RegisterResultCallBack once the code is sent; at 0 it re-enables the get-code
     * button and the phone field.
     */
    Runnable countdownRunnable = new Runnable() {
        // Each run counts one second. Starting from 60, the sixtieth run shows 重新获取, restores the
        // blue text color and re-enables both the button and the phone field.
        public void run() {
            countdown -= 1;
            if (countdown == 0) {
                getCodeButton.setText("重新获取");
                countdown = 60;
                getCodeButton.setTextColor(getResources().getColor(R.color.blue_btn));
                getCodeButton.setEnabled(true);
                phoneEdit.setEnabled(true);
            } else {
                getCodeButton.setText(countdown + " 秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mustLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        phoneEdit = findViewById(R.id.et_phone);
        codeEdit = findViewById(R.id.et_verification_code);
        passwordEdit = findViewById(R.id.et_password);
        getCodeButton = findViewById(R.id.tv_get_vercode);
        // Prefills the phone only when a non-empty UserPhone extra was passed, such as from
        // LoginNewActivity's register link.
        if (StringUtil.isStringNotEmpty(getIntent().getStringExtra("UserPhone"))) {
            phoneEdit.setText(getIntent().getStringExtra("UserPhone"));
        }
        getCodeButton.setOnClickListener(v -> getCode());
        findViewById(R.id.tv_register).setOnClickListener(v -> register());
        findViewById(R.id.tv_to_login).setOnClickListener(v -> {
            Intent intent = new Intent(this, LoginNewActivity.class);
            // The typed phone goes along so the login screen can prefill its account field.
            intent.putExtra("UserPhone", phoneEdit.getText().toString().trim());
            startActivity(intent);
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> {
            // Only the presence of the extra matters, not its value. With it, back reopens
            // LoginSelectActivity before this screen finishes.
            if (getIntent().hasExtra("backToLoginSelect")) {
                startActivity(new Intent(this, LoginSelectActivity.class));
            }
            finish();
        });
    }

    @Override
    public void onDestroy() {
        // Stops the countdown so it does not update the views after the activity is destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    private void getCode() {
        String account = phoneEdit.getText().toString().trim();
        // An invalid number stops here with a toast, before any request is sent.
        if (!StringUtil.isPhone(account)) {
            AndroidUtil.showToast("请输入正确的手机号");
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("UserLoginName", account);
            // The product type from BusiUtil.getProductType is sent along with the login name for
            // the existence check.
            params.put("ProductVersion", BusiUtil.getProductType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // RegisterResultCallBack sends the code when the phone can register.
        AsyncRequestUtil.getInstance(baseContext).request(new RegisterResultCallBack(this, account), params, "User/Common/CheckUserLoginNameIsExist");
    }

    private void register() {
        // Phone and password are kept in fields because handle logs in with them after the
        // registration reply.
        phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // Not trimmed, so leading or trailing spaces become part of the password that is both
        // registered and used to log in.
        password = passwordEdit.getText().toString();
        if (StringUtil.isStringEmpty(code)) {
            AndroidUtil.showToast("请输入验证码");
            return;
        }
        if (StringUtil.isStringEmpty(password)) {
            AndroidUtil.showToast("请设置密码");
            return;
        }
        try {
            new RegisterBusiness(this).registerSubmitPhone(phone, code, password, password, "", "", "", "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            if (!(obj instanceof BusinessData)) {
                return;
            }
            BusinessData data = (BusinessData) obj;
            JSONObject json = data.getData();
            // A failed reply of any action shows the server message and stops; the branches below
            // handle only successes.
            if (!json.getBoolean(BusinessData.RP_IsSuccess)) {
                alert(json.getString(BusinessData.RP_Message));
            } else if (RegisterBusiness.ACT_RegisterSubmitPhone.equals(data.getActionName())) {
                // Cleared before the login request that follows a successful registration.
                login_flag = false;
                new LoginBusiness(this).phoneLogin(phone, password, 1, AndroidUtil.getDeviceId(this));
            } else if (LoginBusiness.ACT_PhoneLogin.equals(data.getActionName())) {
                // BalanceState is emptied before LoginUtil.executeLogin completes the login with
                // the stored phone and password.
                BalanceState = "";
                LoginUtil.executeLogin(this, json, phone, password, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
