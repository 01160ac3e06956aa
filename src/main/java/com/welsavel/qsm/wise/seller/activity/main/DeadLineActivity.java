/*
 * Blocks further use when the account has expired, or, with the IsMonth extra, when the free
 * monthly bill limit is reached. It offers only the purchase screen or logout. In the expiry case,
 * UserLoginInfo's deadline date and paid flag decide the text and the button label.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;

/**
 * 账户已到期（IsMonth：免费版当月单据量已达上限），只能去购买或退出登录
 */
public class DeadLineActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the value is already in place when the base setup runs.
        mustLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dead_line);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("账户到期");
        TextView contentView = findViewById(R.id.tv_content);
        TextView payView = findViewById(R.id.tv_pay);
        if (getIntent().getBooleanExtra("IsMonth", false)) {
            // In the monthly case the message uses APPConstants.MaxMonthBillCount, and the button
            // always reads 立即升级.
            contentView.setText("免费版每月最多可开" + APPConstants.MaxMonthBillCount + "张单据，本月单据量已达上限，请升级后继续使用。");
            payView.setText("立即升级");
        } else {
            contentView.setText("你的账户已于\"" + UserLoginInfo.getInstances().getDeadLineDate() + "\" 到期，请先"
                    + (UserLoginInfo.getInstances().getIsPay() ? "续费" : "购买") + "！");
            payView.setText(UserLoginInfo.getInstances().getIsPay() ? "立即续费" : "立即购买");
        }
        payView.setOnClickListener(v -> startActivity(new Intent(this, ProductPayActivity.class)));
        findViewById(R.id.tv_logout).setOnClickListener(v -> logout(false));
    }
}
