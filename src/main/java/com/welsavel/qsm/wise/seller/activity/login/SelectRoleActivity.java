/*
 * Lets a demo user switch role by logging in again with the demo account stored for the chosen
 * role. The launcher passes the trade index and current role as extras. onCreate lists every role
 * in DemoAccountConstant.DEMO_ROLES and marks the current one. A click sends a phone login with
 * the account and password at DEMO_ACCOUNTS[product][tradeIndex][role]. The reply arrives in
 * handle, which on success passes that same account to LoginUtil.executeDemoLogin.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 演示账号切换角色：用所选角色的演示账号重新登录
 */
public class SelectRoleActivity extends BaseActivity {
    /**
     * Trade row of the demo account tables, read from the TradeIndex extra, or 0 if the extra is
     * absent.
     */
    private int tradeIndex;
    /**
     * Role of the last clicked row. handle reads it when the login reply comes back, so the
     * account passed on is the one sent unless another row was clicked before the reply.
     */
    private int selectedRole;

    /**
     * @param tradeIndex          演示账号的行业下标
     * @param selectedRole        当前角色下标
     * @param type                来源（1：我的页面）
     * @param isManyStoreVersion  是否门店版
     */
    public static void launchActivityForChangeRole(Activity activity, int tradeIndex, int selectedRole, int type, boolean isManyStoreVersion) {
        Intent intent = new Intent(activity, SelectRoleActivity.class);
        // Only these two extras are written, and their keys must match the ones onCreate reads.
        intent.putExtra("TradeIndex", tradeIndex);
        intent.putExtra("SelectedRole", selectedRole);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_role);
        tradeIndex = getIntent().getIntExtra("TradeIndex", 0);
        int currentRole = getIntent().getIntExtra("SelectedRole", DemoAccountConstant.DEMO_DEFAULT_ROLE);
        List<String> roles = new ArrayList<>();
        for (int i = 0; i < DemoAccountConstant.DEMO_ROLES.length; i++) {
            // Example: with currentRole 1, only the second row gets the （当前） suffix, and a role
            // outside the array marks no row.
            roles.add(DemoAccountConstant.DEMO_ROLES[i] + (i == currentRole ? "（当前）" : ""));
        }
        ListView listView = findViewById(R.id.list_view);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, roles));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            selectedRole = position;
            // Set to true before this login request, while the registration screens set it to
            // false before theirs.
            login_flag = true;
            // The product index picks the first dimension of both account tables, and the trade
            // and clicked position pick the other two.
            int product = DemoAccountConstant.getProductIndex();
            try {
                new LoginBusiness(this).phoneLogin(DemoAccountConstant.DEMO_ACCOUNTS[product][tradeIndex][position],
                        DemoAccountConstant.DEMO_ACCOUNTS_PASSWORD[product][tradeIndex][position], 1, AndroidUtil.getDeviceId(this));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            if (obj instanceof BusinessData && LoginBusiness.ACT_PhoneLogin.equals(((BusinessData) obj).getActionName())) {
                JSONObject json = ((BusinessData) obj).getData();
                if (json.getBoolean(BusinessData.RP_IsSuccess)) {
                    BalanceState = "";
                    int product = DemoAccountConstant.getProductIndex();
                    LoginUtil.executeDemoLogin(this, json, DemoAccountConstant.DEMO_ACCOUNTS[product][tradeIndex][selectedRole],
                            DemoAccountConstant.DEMO_ACCOUNTS_PASSWORD[product][tradeIndex][selectedRole], tradeIndex, selectedRole, -1);
                } else {
                    alert(json.getString(BusinessData.RP_Message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
