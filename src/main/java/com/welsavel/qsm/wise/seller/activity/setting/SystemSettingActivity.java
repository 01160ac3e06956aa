/*
 * A settings hub with four rows: push-message settings and set-of-books switching open through
 * action strings, while account switching and password change open their activity classes
 * directly.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import android.content.Intent;
import android.os.Bundle;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginUserSelectActivity;

/**
 * 其他设置：消息推送、切换账号、切换账套、修改密码
 */
public class SystemSettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_setting);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("其他设置");
        // Opened by action string, so the target is whatever activity is declared for that action.
        findViewById(R.id.rl_accept_push).setOnClickListener(v -> startActivity(new Intent(WiseActions.AcceptPush_Action)));
        findViewById(R.id.rl_switch_account).setOnClickListener(v -> startActivity(new Intent(this, LoginUserSelectActivity.class)));
        // Switching the set of books also goes through an action string.
        findViewById(R.id.rl_switch_sob).setOnClickListener(v -> startActivity(new Intent(WiseActions.SobSettingActivity_Action)));
        // Same password screen as the account-info page.
        findViewById(R.id.rl_mod_password).setOnClickListener(v -> startActivity(new Intent(this, ModPasswordActivity.class)));
    }
}
