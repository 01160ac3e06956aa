/*
 * Reuses the LoginActivity login flow with its own layout and a fixed account taken from the
 * LoginName extra. The two launchers differ only in IsAutoLogin, which shows a tip that the saved
 * password has changed. The forgot-password link starts password recovery for the account shown.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

/**
 * 输入密码登录：账号已确认存在，只需输入密码
 */
public class InputPasswordActivity extends LoginActivity {

    /**
     * 账号已存在，输入密码登录
     */
    public static void launchActivityForLogin(Activity activity, String loginName) {
        Intent intent = new Intent(activity, InputPasswordActivity.class);
        intent.putExtra("LoginName", loginName);
        activity.startActivity(intent);
    }

    /**
     * 保存的密码已失效（在其他地方修改了密码），重新输入密码后登录
     */
    public static void launchActivityForAutoLogin(Activity activity, String loginName) {
        Intent intent = new Intent(activity, InputPasswordActivity.class);
        intent.putExtra("LoginName", loginName);
        intent.putExtra("IsAutoLogin", true);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_input_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because LoginActivity.onCreate inflates getLayout() and assigns
        // accountEdit, which is null before that.
        super.onCreate(savedInstanceState);
        accountEdit.setText(getIntent().getStringExtra("LoginName"));
        // The field is disabled, yet login() still reads the name from it.
        accountEdit.setEnabled(false);
        if (getIntent().getBooleanExtra("IsAutoLogin", false)) {
            TextView tipView = findViewById(R.id.tv_tip);
            tipView.setText("账号密码已修改，请输入新密码");
            tipView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_forget_password).setOnClickListener(v ->
                VerificationCodeActivity.launchActivityForFindPassword(this, accountEdit.getText().toString()));
    }
}
