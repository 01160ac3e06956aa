/*
 * Edits the set of online-store pay way ids and their settlement accounts, then returns both to
 * the caller. onCreate builds the views, reads the incoming extras and restores switches 1, 2 and
 * 5 from the id set. Ids 3 and 4 depend on accounts chosen in SelectAccountActivity, opened with
 * request code 0 for the cash-on-delivery account and 1 for offline-transfer accounts;
 * onActivityResult stores what comes back. Two system config replies decide whether switches 1 and
 * 2 may be turned on. Leaving through back or the title button runs collectPayWays, which rebuilds
 * the id set from the current state, then returns result code 1.
 */
package com.welsavel.qsm.wise.seller.order.setting.onlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.SelectView;
import com.welsavel.qsm.app.core.views.SwitchView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.BankAccountBusiness;
import com.welsavel.qsm.wise.seller.business.SettingBusiness;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectPayWayActivity extends BaseActivity{

    private SwitchView aliPaySwitch;
    private SwitchView wechatPaySwitch;
    private SelectView aliPayAccountSelect;
    /**
     * Incoming pay way ids, replaced by a fresh set in collectPayWays.
     */
    private Set<Integer> payWayIds;
    /**
     * The cash-on-delivery account; it yields id 3 only while accountSelected is true.
     */
    private String accountId;
    private String accountName;
    /**
     * Both flags are filled by config replies and stay false until those arrive, so turning a
     * switch on before then shows the alert.
     */
    private boolean aliPayEnabled = false;
    private boolean wechatPayEnabled = false;
    private SelectView xxAccountSelect;
    private String xxAccountNames = "";
    private Set<String> xxAccountIds;
    /**
     * Starts true so that an account passed in stays enabled until SelectAccountActivity reports
     * isSelected.
     */
    private boolean accountSelected = true;//首次会选中
    /**
     * Set to true in initData only when a non-empty set was passed in.
     */
    private boolean xxAccountSelected = false;//首次不会选中
    private SwitchView debtSwitch;

    private void applyAccountList(JSONArray accounts) throws JSONException {
        String defaultAccountId = "";
        String defaultAccountName = "";
        // The loop keeps the last active account flagged as default; with B and C both flagged, C
        // wins. The result is used only when accountId is still empty.
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject accountObject = accounts.getJSONObject(i);
            if(accountObject.getInt("DefaultOption") == 1 && accountObject.getInt("IsStop") == 0){
                defaultAccountName = accountObject.getString("AccountSimpleName");
                defaultAccountId = accountObject.getString("AccountId");
            }
        }
        if (StringUtil.isStringNotEmpty(defaultAccountId) && StringUtil.isStringEmpty(accountId)){
            accountId = defaultAccountId;
            accountName = defaultAccountName;
        } else if(StringUtil.isStringEmpty(accountId) && accounts.getJSONObject(0).getInt("IsStop") == 0 && accounts.getJSONObject(0).getInt("AccountType") == 0){
            accountId = accounts.getJSONObject(0).getString("AccountId");
            accountName = accounts.getJSONObject(0).getString("AccountSimpleName");
        }
        if(StringUtil.isStringNotEmpty(accountId)){
            aliPayAccountSelect.setText("已开启" + "("+ accountName + ")");
        } else {
            aliPayAccountSelect.setText("未开启");
        }
    }

    private void initSwitches() {
        aliPaySwitch = (SwitchView)findViewById(R.id.swv_ali_pay);
        aliPaySwitch.setOnSwitchToggleListener(view -> {
            // Turning a switch from off to on is refused with an alert while its flag is false.
            // Turning it off is always allowed, and the listener flips the state itself.
            if (!aliPaySwitch.getSwitchState() && !aliPayEnabled) {
                alert("抱歉，未启用移动支付时，网店支付方式不可选择支付宝或微信支付。请先去网页端业务设置web.store.example/console中启用该功能。");
            } else {
                aliPaySwitch.setSwitchState(!aliPaySwitch.getSwitchState());
            }
        });

        wechatPaySwitch = (SwitchView)findViewById(R.id.swv_wechat_pay);
        wechatPaySwitch.setOnSwitchToggleListener(view -> {
            if (!wechatPaySwitch.getSwitchState() && !wechatPayEnabled) {
                alert("抱歉，未启用移动支付时，网店支付方式不可选择支付宝或微信支付。请先去网页端业务设置web.store.example/console中启用该功能。");
            } else {
                wechatPaySwitch.setSwitchState(!wechatPaySwitch.getSwitchState());
            }
        });
    }

    private void initTitleBar() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("支付方式");
        titleBar.setBtnLeftOnClickListener(v->{
            submitResult();
        });
    }

    private void initViews() {
        initTitleBar();
        initSwitches();

        aliPayAccountSelect = findViewById(R.id.swv_hd);
        aliPayAccountSelect.setOnClickListener(view->{
            // Opens SelectAccountActivity in mode 0 with the current account; the result arrives
            // with request code 0.
            SelectAccountActivity.launchActivityForResult(this, 0, accountId, accountName);
        });

        debtSwitch = findViewById(R.id.swv_debt);

        xxAccountSelect = findViewById(R.id.swv_xx);
        xxAccountSelect.setOnClickListener(view -> {
            // Mode 1 casts this set to HashSet; initData supplies an empty HashSet when none was
            // passed.
            SelectAccountActivity.launchActivityForResult(this, 1, xxAccountIds, xxAccountNames);
        });
    }

    private void restorePayWays() {
        // Ids 1, 2 and 5 map directly to switches; 3 and 4 come from account state instead.
        aliPaySwitch.setSwitchState(payWayIds.contains(1));
        wechatPaySwitch.setSwitchState(payWayIds.contains(2));
        debtSwitch.setSwitchState(payWayIds.contains(5));
    }

    /**
     * 发送查询银行账户的请求
     */
    private void queryAccounts() {
        try {
            // The reply is handled in handle as LoadBusiness.QueryAccountList and passed to
            // applyAccountList.
            new BankAccountBusiness(this).queryAccountList(0,"", "", 0, Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        accountId = getIntent().getStringExtra("SelectedAccountId");
        accountName = getIntent().getStringExtra("SelectedAccountName");
        xxAccountIds = (HashSet<String>) getIntent().getSerializableExtra("SelectedXXAccountSet");
        xxAccountNames = getIntent().getStringExtra("selectedXXAccountNameSet");
        payWayIds = (HashSet<Integer>) getIntent().getSerializableExtra("SelectedPayWaySet");
        payWayIds = (HashSet<Integer>) getIntent().getSerializableExtra("SelectedPayWaySet");
        // Null extras become empty sets so that later contains and size calls work.
        if (payWayIds == null) {
            payWayIds = new HashSet<>();
        }
        if (xxAccountIds == null) {
            xxAccountIds = new HashSet<>();
        }

        // Both summaries are shown from the extras before any reply arrives. The views exist
        // because onCreate runs initViews first.
        if(StringUtil.isStringNotEmpty(accountId)){
            aliPayAccountSelect.setText("已开启" + "("+ accountName + ")");
        } else {
            aliPayAccountSelect.setText("未开启");
        }
        if(xxAccountIds.size() > 0) {
            xxAccountSelect.setText("已开启（" + xxAccountNames + "）");
            xxAccountSelected = true;
        } else {
            xxAccountSelect.setText("未开启");
        }

        querySysConfig();
    }

    private void querySysConfig() {
        // Accounts are fetched only to find a default when no account was passed in.
        if(StringUtil.isStringEmpty(accountId)) {
            queryAccounts();
        }

        SettingBusiness busiLoader = new SettingBusiness(this);
        // Each call gets its own reply, and handle tells them apart by ConfigCode.
        busiLoader.querySysConfigValue("IsWXpay");
        busiLoader.querySysConfigValue("IsAlipay");
    }

    /**
     *
     * @param activity  上下文activity
     * @param requestCode  请求码
     * @param accountId  货到付款对应的结算账户id
     * @param accountName  货到付款对应的结算账户名称
     * @param xxAccountIds  线下转账的结算账户id
     * @param payWayIds  支付方式
     * @param xxAccountNames  线下转账的结算账户名称
     */
    public static void launchActivityForResult(Activity activity, int requestCode,
                                               @Nullable String accountId, @Nullable String accountName,
                                               @Nullable HashSet<String> xxAccountIds, @Nullable HashSet<Integer> payWayIds, String xxAccountNames) {
        // Any argument may be null; initData replaces null sets with empty ones.
        Intent intent = new Intent(activity, SelectPayWayActivity.class);
        intent.putExtra("SelectedAccountId", accountId);
        intent.putExtra("SelectedAccountName", accountName);
        intent.putExtra("SelectedXXAccountSet", xxAccountIds);
        intent.putExtra("SelectedPayWaySet", payWayIds);
        intent.putExtra("selectedXXAccountNameSet", xxAccountNames);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handle(Object busiData, MessageType messageType) {
        try {
            if (busiData instanceof BusinessData) {
                BusinessData resultData = (BusinessData) busiData;

                if (resultData.getData().getBoolean(BusinessData.RP_IsSuccess))//成功
                {
                    // Account replies fill a missing account; config replies set the flags that
                    // gate switches 1 and 2.
                    if (resultData.getActionName().equals("LoadBusiness.QueryAccountList")) {
                        applyAccountList(resultData.getData().getJSONArray("Data"));
                    } else if (resultData.getActionName().equals("SystemConfig.SysConfigValue")) {
                        JSONObject sysConfig = resultData.getData().getJSONObject("Data");
                        String configCode = sysConfig.getString("ConfigCode");
                        // Only a ConfigValue of 1 enables a way.
                        boolean value = sysConfig.getInt("ConfigValue") == 1;
                        if (configCode.equals("IsAlipay")) {
                            aliPayEnabled = value;
                        } else if (configCode.equals("IsWXpay")) {
                            wechatPayEnabled = value;
                        }
                    }
                }
                else {
                    sendMessageToActivity(resultData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the cash-on-delivery account screen and 1 is the offline-transfer one.
        // isSelected defaults to false when absent, as on their confirm-to-leave paths.
        if(requestCode == 0 && resultCode == 1){
            accountId = data.getStringExtra("SelectedAccountId");
            accountName = data.getStringExtra("SelectedAccountName");
            accountSelected = data.getBooleanExtra("isSelected", false);
            if(accountSelected) {
                aliPayAccountSelect.setText("已开启" + "(" + accountName + ")");
            } else {
                aliPayAccountSelect.setText("未开启");
            }
        } else if(requestCode == 1 && resultCode == 1){
            // The returned set replaces the old one, so the next submit sends exactly what
            // SelectAccountActivity returned.
            xxAccountIds = (Set<String>) data.getSerializableExtra("SelectedXXAccountSet");
            xxAccountNames = data.getStringExtra("selectedXXAccountNameSet");
            xxAccountSelected = data.getBooleanExtra("isSelected", false);
            if(xxAccountSelected) {
                xxAccountSelect.setText("已开启" + "(" + xxAccountNames + ")");
            } else {
                xxAccountSelect.setText("未开启");
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_online_store_pay_way);

        // Order matters: initData writes to views found in initViews, and restorePayWays reads the
        // set that initData prepared.
        initViews();
        initData();
        restorePayWays();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and always ends the screen with a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            submitResult();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void submitResult() {
        collectPayWays();

        Intent intent = new Intent();
        intent.putExtra("SelectedPayWaySet", (HashSet<Integer>) payWayIds);
        intent.putExtra("SelectedAccountId", accountId);
        intent.putExtra("SelectedAccountName", accountName);
        intent.putExtra("SelectedXXAccountSet", (HashSet<String>) xxAccountIds);
        intent.putExtra("SelectedXXAccountNameSet", xxAccountNames);
        // Result code 1 is returned on every exit from this screen.
        setResult(1, intent);
        finish();
    }

    private void collectPayWays() {
        // The set is rebuilt from scratch, so ids come only from the current switches and account
        // state. For example, switches 1 and 5 on, an account with accountSelected true and no
        // offline accounts gives {1, 3, 5}.
        payWayIds = new HashSet<>();
        if(aliPaySwitch.getSwitchState()) {
            payWayIds.add(1);
        }
        if(wechatPaySwitch.getSwitchState()) {
            payWayIds.add(2);
        }
        // When id 3 is off, the account id and name are also cleared so the returned extras are
        // empty.
        if(StringUtil.isStringNotEmpty(accountId) && accountSelected) {
            payWayIds.add(3);
        } else {
            accountId = "";
            accountName = "";
            payWayIds.remove(3);
        }
        if(debtSwitch.getSwitchState()) {
            payWayIds.add(5);
        } else {
            payWayIds.remove(5);
        }
        // Likewise, the offline-transfer set is emptied in place when id 4 is off, so the returned
        // set is empty.
        if(xxAccountIds.size() > 0 && xxAccountSelected) {
            payWayIds.add(4);
        } else {
            xxAccountIds.clear();
            payWayIds.remove(4);
        }
    }
}
