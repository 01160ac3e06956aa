/*
 * Completes phone registration or password recovery with an SMS code and a new password, then logs
 * in with that phone and password. The IsRegister extra picks the path. Registration arrives with
 * the code already sent, and its RegisterBusiness replies come back through handle. Recovery sends
 * the code on entry and posts its requests through AsyncRequestUtil with inline callbacks. Both
 * paths end in sendLoginRequest and then LoginUtil.executeLogin in handle, while a Handler runs a
 * 60-second countdown that keeps the get-code button disabled between sends.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;
import com.welsavel.qsm.wise.seller.business.RegisterBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入短信验证码并设置密码：用于注册新账号和找回密码，完成后直接登录
 */
public class VerificationCodeActivity extends BaseActivity {
    private boolean isRegister;
    private String phone;
    private String password;
    private EditText codeEdit;
    private EditText passwordEdit;
    private TextView getCodeButton;
    /**
     * Seconds left before a new code can be requested. It is reset to 60 only when it reaches 0,
     * not when a countdown starts.
     */
    private int countdown = 60;
    private final Handler handler = new Handler();
    /**
     * Runs once a second on the main thread. Trace: startCountdown shows "60 秒" and the first run
     * shows "59 秒". The sixtieth run, about 60 s later, reaches 0, restores the button and posts
     * nothing more.
     */
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdown -= 1;
            if (countdown == 0) {
                countdown = 60;
                getCodeButton.setText("重新获取");
                getCodeButton.setEnabled(true);
            } else {
                getCodeButton.setText(countdown + " 秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * 注册：验证码已发送到 phone
     */
    public static void launchActivityForRegister(Activity activity, String phone, String veriCode) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        intent.putExtra("Phone", phone);
        intent.putExtra("VeriCode", veriCode);
        intent.putExtra("IsRegister", true);
        activity.startActivity(intent);
    }

    /**
     * 找回密码：进入后发送验证码
     */
    public static void launchActivityForFindPassword(Activity activity, String phone) {
        Intent intent = new Intent(activity, VerificationCodeActivity.class);
        intent.putExtra("Phone", phone);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mustLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        // The extra is absent for password recovery, so recovery is the default path.
        isRegister = getIntent().getBooleanExtra("IsRegister", false);
        phone = getIntent().getStringExtra("Phone");
        ((TextView) findViewById(R.id.tv_phone)).setText(phone);
        codeEdit = findViewById(R.id.et_code);
        // Prefills the code passed in for registration. For recovery the extra is absent and the
        // field stays empty.
        codeEdit.setText(getIntent().getStringExtra("VeriCode"));
        passwordEdit = findViewById(R.id.et_password);
        getCodeButton = findViewById(R.id.tv_get_code);
        getCodeButton.setOnClickListener(v -> sendCode());
        findViewById(R.id.tv_submit).setOnClickListener(v -> submit());
        // Registration already sent a code before this screen opened, so only the countdown
        // starts. Recovery has to send a code first.
        if (isRegister) {
            startCountdown();
        } else {
            sendCode();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending tick so the runnable does not touch the views after the activity is
        // destroyed.
        handler.removeCallbacks(countdownRunnable);
        super.onDestroy();
    }

    private void startCountdown() {
        // Dropping a pending tick first keeps a single chain running, since two chains would count
        // down twice per second.
        handler.removeCallbacks(countdownRunnable);
        getCodeButton.setEnabled(false);
        getCodeButton.setText(countdown + " 秒");
        handler.postDelayed(countdownRunnable, 1000);
    }

    private void sendCode() {
        // On the registration path the result comes back as ACT_RegisterYzm in handle, which then
        // starts the countdown.
        if (isRegister) {
            new RegisterBusiness(this).getRegisterVericode(phone);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.put("UserPhone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The countdown starts only after the server confirms the send. A failure leaves the
        // button enabled and shows the server message.
        AsyncRequestUtil.getInstance(this).request(response -> {
            AndroidUtil.showToast("发送短信成功");
            startCountdown();
        }, response -> alert(response.getString(BusinessData.RP_Message)), params, APPUrl.URL_FindPhoneSendSms);
    }

    private void submit() {
        String code = codeEdit.getText().toString().trim();
        // Kept in a field and not trimmed, because the login after success must send exactly the
        // password that was set.
        password = passwordEdit.getText().toString();
        if (StringUtil.isStringEmpty(code)) {
            showToastMessage("请输入验证码");
            return;
        }
        if (StringUtil.isStringEmpty(password)) {
            showToastMessage("请设置密码");
            return;
        }
        try {
            if (isRegister) {
                // The password is passed for both password arguments, and the result arrives in
                // handle as ACT_RegisterSubmitPhone.
                new RegisterBusiness(this).registerSubmitPhone(phone, code, password, password, "", "", "", "", "");
            } else {
                JSONObject params = new JSONObject();
                params.put("UserPhone", phone);
                params.put("VerificationCode", code);
                params.put("NewUserPassword", password);
                // Recovery logs in straight from the success callback. A failure shows the message
                // and stays on this screen.
                AsyncRequestUtil.getInstance(this).request(response -> sendLoginRequest(),
                        response -> alert(response.getString(BusinessData.RP_Message)), params, APPUrl.URL_SetNewPasswordBySms);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendLoginRequest() throws JSONException {
        // Cleared before this login request, whereas the demo role switch sets it to true before
        // its own.
        login_flag = false;
        new LoginBusiness(this).phoneLogin(phone, password, 1, AndroidUtil.getDeviceId(this));
    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            if (!(obj instanceof BusinessData)) {
                return;
            }
            BusinessData data = (BusinessData) obj;
            JSONObject json = data.getData();
            // A failed reply of any action only shows the server message; the branches below run
            // only on success.
            if (!json.getBoolean(BusinessData.RP_IsSuccess)) {
                alert(json.getString(BusinessData.RP_Message));
            } else if (RegisterBusiness.ACT_RegisterYzm.equals(data.getActionName())) {
                AndroidUtil.showToast("发送短信成功");
                startCountdown();
            } else if (RegisterBusiness.ACT_RegisterSubmitPhone.equals(data.getActionName())) {
                sendLoginRequest();
            } else if (LoginBusiness.ACT_PhoneLogin.equals(data.getActionName())) {
                BalanceState = "";
                LoginUtil.executeLogin(this, json, phone, password, false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
