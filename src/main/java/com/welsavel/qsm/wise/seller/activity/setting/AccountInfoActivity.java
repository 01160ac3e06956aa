/*
 * Shows the signed-in user's login name, user name, company name and expiry date, all read once
 * from the UserLoginInfo singleton. A row on the page opens the password screen.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 账户信息：登录账号、用户名、企业名称、到期日
 */
public class AccountInfoActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("账户信息");
        // Read only in onCreate, so the values are not refreshed when the user returns from
        // another screen.
        UserLoginInfo info = UserLoginInfo.getInstances();
        ((TextView) findViewById(R.id.tv_login_name)).setText(info.getUserLoginName());
        ((TextView) findViewById(R.id.tv_user_name)).setText(info.getUserName());
        ((TextView) findViewById(R.id.tv_contact_name)).setText(info.getContactName());
        ((TextView) findViewById(R.id.tv_dead_line)).setText(info.getDeadLineDate());
        // Opens the same password screen that other settings use.
        findViewById(R.id.rl_mod_password).setOnClickListener(v -> startActivity(new Intent(this, ModPasswordActivity.class)));
    }
}
