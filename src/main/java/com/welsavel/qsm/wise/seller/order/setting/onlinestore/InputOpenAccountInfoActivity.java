/*
 * Creates or edits a bank settlement account through four text fields, depending on whether the
 * launching intent carries an AccountId. Without one, initData builds a new record with fixed
 * default flags and the current user's branch. With one, it sends a query by id, and handle()
 * stores the returned record in accountData and fills the fields. Saving writes the fields into
 * that same accountData and sends it through BankAccountBusiness. handle() then closes the page
 * with result code 1, or shows the server message in a dialog if the save fails.
 */
package com.welsavel.qsm.wise.seller.order.setting.onlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.EditView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.BankAccountBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入开户行信息Activity
 */
public class InputOpenAccountInfoActivity extends BaseActivity {
    /**
     * Each view maps to one record key: account name to AccountSimpleName, opening person to
     * BankAccountName, bank to AccountName, number to AccountNumber. showAccountData and
     * saveAccountInfo must keep this same mapping.
     */
    private EditView accountNameView, openAccountManView, openAccountBankView, accountNumberView;
    /**
     * The record that gets saved. In edit mode it is null until handle() receives a successful
     * QueryAccountById reply.
     */
    private JSONObject accountData;
    /**
     * Null or empty means a new account is being added. This decides the title, whether the fields
     * are filled at start, and what the back key does.
     */
    private String accountId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_open_account_info);
        // initData must run before initViews. It sets accountId, which initViews reads for the
        // title, and in add mode it builds the accountData that initViews displays.
        initData();
        initViews();
    }

    private void initViews() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title);
        titleBarView.setTitle(StringUtil.isStringEmpty(accountId) ? "新增结算账户" : "修改补充账户信息");
        titleBarView.setBtnRightFour("保存", v -> saveAccountInfo(), "保存");

        accountNameView = (EditView) findViewById(R.id.ev_account_name);
        openAccountManView = (EditView) findViewById(R.id.ev_open_account_man);
        openAccountBankView = (EditView) findViewById(R.id.ev_open_account_bank);
        accountNumberView = (EditView) findViewById(R.id.ev_account_number);
        // 新增结算账户时各项为空
        if (StringUtil.isStringEmpty(accountId)) {
            showAccountData();
        }
    }

    private void showAccountData() {
        accountNameView.setText(BusiUtil.getValue(accountData, "AccountSimpleName"));
        openAccountManView.setText(BusiUtil.getValue(accountData, "BankAccountName"));
        openAccountBankView.setText(BusiUtil.getValue(accountData, "AccountName"));
        accountNumberView.setText(BusiUtil.getValue(accountData, "AccountNumber"));
    }

    /**
     * Checks the four fields in on-screen order and stops at the first empty one with a toast. The
     * edits are written into accountData, the record loaded by the query, so its other fields go
     * back to saveAccount unchanged. While the account being edited isn't loaded (its query failed
     * or hasn't answered) nothing is saved, with a toast.
     */
    private void saveAccountInfo() {
        String account_name = accountNameView.getText();
        String open_account_man = openAccountManView.getText();
        String open_account_bank = openAccountBankView.getText();
        String account_number = accountNumberView.getText();

        if (StringUtil.isStringEmpty(account_name)) {
            showToastMessage("请输入账户名称");
            return;
        }

        if (StringUtil.isStringEmpty(open_account_man)) {
            showToastMessage("请输入开户姓名");
            return;
        }

        if (StringUtil.isStringEmpty(open_account_bank)) {
            showToastMessage("请输入开户银行");
            return;
        }

        if (StringUtil.isStringEmpty(account_number)) {
            showToastMessage("请输入银行账户");
            return;
        }

        if (accountData == null) {
            showToastMessage("账户信息尚未加载，请稍后再试");
            return;
        }

        try {
            accountData.put("AccountSimpleName", account_name);
            accountData.put("BankAccountName", open_account_man);
            accountData.put("AccountName", open_account_bank);
            accountData.put("AccountNumber", account_number);
            new BankAccountBusiness(this).saveAccount(accountData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadAccount() {
        try {
            // The reply arrives in handle() under LoadBusiness.QueryAccountById, and that is the
            // only place accountData is set for an existing account.
            new BankAccountBusiness(this).queryAccountById(accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        // A missing extra gives null, which isStringEmpty treats the same as an empty string, so
        // both open add mode.
        accountId = getIntent().getStringExtra("AccountId");
        // 无AccountId时为新增结算账户（管理结算账户）：启用的非默认银行账户，属当前用户的门店
        if (StringUtil.isStringEmpty(accountId)) {
            try {
                accountData = new JSONObject();
                accountData.put("AccountType", 0);
                accountData.put("IsStop", 0);
                accountData.put("DefaultOption", 0);
                accountData.put("BranchId", UserLoginInfo.getInstances().getBranchId());
                accountData.put("BranchName", UserLoginInfo.getInstances().getBranchName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            loadAccount();
        }
    }

    /**
     * sysTypeCode becomes the AccountId extra, so null or empty opens add mode. resultPageFlag is
     * the request code. After a successful save the caller receives result code 1 with this page's
     * launching intent.
     */
    public static void launchActivityForResult(Activity activity, int resultPageFlag, String sysTypeCode) {
        Intent intent = new Intent(activity, InputOpenAccountInfoActivity.class);
        intent.putExtra("AccountId", sysTypeCode);
        activity.startActivityForResult(intent, resultPageFlag);
    }

    @Override
    public void handle(Object obj, MessageType type) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData data = (BusinessData) obj;
                // getBoolean throws JSONException if RP_IsSuccess is missing. The catch below only
                // logs it, so such a reply leaves the screen unchanged.
                if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if (data.getActionName().equals("LoadBusiness.QueryAccountById")) {
                        // The whole returned record replaces accountData. Keys that are not shown
                        // are therefore kept and sent back with the save.
                        accountData = data.getData().getJSONObject("Data");
                        showAccountData();
                    } else if (data.getActionName().equals("LoadBusiness.SaveAccount")) {
                        showToastMessage("更新账户信息成功");
                        // Result code 1 lets the caller tell a completed save apart from leaving
                        // with back in add mode, which goes through the default finish.
                        setResult(1, getIntent());
                        finish();
                    }
                } else {
                    sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Editing an account, back does not leave the page; it saves. The page closes only in
        // handle() after SaveAccount succeeds, so with an empty field or an account not loaded the
        // user stays here with a toast. Adding one, back leaves without saving.
        if (keyCode == KeyEvent.KEYCODE_BACK && StringUtil.isStringNotEmpty(accountId)) {
            saveAccountInfo();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
