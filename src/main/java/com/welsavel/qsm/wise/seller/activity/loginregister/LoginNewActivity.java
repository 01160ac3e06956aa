/*
 * Phone and password login screen that reuses LoginActivity's login flow with its own layout, and
 * links to code login and registration. An incoming UserPhone extra prefills the account field.
 * The phone typed so far is carried to either linked screen through the same UserPhone extra.
 */
package com.welsavel.qsm.wise.seller.activity.loginregister;

import android.content.Intent;
import android.os.Bundle;

import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;

/**
 * 新版（家电数码版）账号密码登录，可转到验证码登录和注册
 */
public class LoginNewActivity extends LoginActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_login_new;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountEdit.setText(getIntent().getStringExtra("UserPhone"));
        findViewById(R.id.tv_code_login).setOnClickListener(v -> {
            Intent intent = new Intent(this, CodeLoginActivity.class);
            intent.putExtra("UserPhone", accountEdit.getText().toString().trim());
            startActivity(intent);
        });
        findViewById(R.id.tv_register).setOnClickListener(v -> {
            Intent intent = new Intent(this, RegisterNewActivity.class);
            intent.putExtra("UserPhone", accountEdit.getText().toString().trim());
            startActivity(intent);
        });
    }
}
