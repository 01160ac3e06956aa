/*
 * Lists the trades from SelectTradeActivity's map. A tap posts a LoginEvent with the demo account
 * and password for that trade and the default role, then closes the screen. No login request is
 * made here; the event's subscriber makes it.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.event.LoginEvent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 演示账号：先选择行业，再用该行业的演示账号（默认角色）登录
 */
public class SelectTradeForRegisterActivity extends BaseActivity {

    /**
     * 选中行业后发出 LoginEvent，由 LoginRegisterActivity 发起登录（login_flag 已由其设置）
     */
    public static void launchActivityForDemo(Activity activity) {
        activity.startActivity(new Intent(activity, SelectTradeForRegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared before super.onCreate so the value is already in place when the base setup runs.
        mustLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_trade_for_register);
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<>(SelectTradeActivity.tradeCodeToStrMap.values())));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The list position is used directly as the trade index of the demo tables, not the
            // trade code: tapping 家电数码 (position 3, code 18) reads
            // DEMO_ACCOUNTS[product][3][role].
            int product = DemoAccountConstant.getProductIndex();
            int role = DemoAccountConstant.DEMO_DEFAULT_ROLE;
            EventBus.getDefault().post(new LoginEvent(DemoAccountConstant.DEMO_ACCOUNTS[product][position][role],
                    DemoAccountConstant.DEMO_ACCOUNTS_PASSWORD[product][position][role]));
            // Finishes right after posting, because the event carries everything the subscriber
            // needs to log in.
            finish();
        });
    }
}
