/*
 * Lets the user pick settlement accounts for one of two payment ways and returns the choice to the
 * caller as an activity result. launchType is read once in initData and picks the mode: 0 is
 * single choice for cash on delivery and 1 is multiple choice for offline transfer. Every later
 * step branches on it. Each onResume requests the account list; handle filters the reply, may
 * preselect a default in mode 0, and renderAccountList rebuilds one row per account through
 * bindAccountItem, whose click handlers edit the shared selection fields. Back key and title back
 * both go through submitSelection, which returns result code 1.
 */
package com.welsavel.qsm.wise.seller.order.setting.onlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.SwitchView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.BankAccountBusiness;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAccountActivity extends BaseActivity{

    private SwitchView wechatPaySwitch;
    /**
     * Mode-0 selection. It is compared case-insensitively with row ids and becomes "" after the
     * user deselects.
     */
    private String selectedAccountId;
    private String selectedAccountName;
    /**
     * Mode-1 selection of lowercased account ids, taken from the caller's extra and left null in
     * mode 0. It is edited in place and returned cast to HashSet.
     */
    private Set<String> selectedXXAccountIds;
    /**
     * Display names of the selected mode-1 rows, refilled while rows are bound and joined only on
     * submit.
     */
    private Set<String> selectedXXAccountNames = new HashSet<>();
    private String selectedXXAccountNameJoined = "";
    private LinearLayout accountListLayout;
    /**
     * 0 is cash on delivery and 1 is offline transfer; titles, row behaviour and the returned
     * extras all depend on it.
     */
    private int launchType = 0;
    /**
     * The last filtered list rendered, kept so that a mode-0 click can redraw every row.
     */
    private JSONArray accountList = new JSONArray();
    /**
     * Set once the user clears the mode-0 selection, so later list replies triggered by onResume
     * do not pick a default again.
     */
    private boolean accountDeselected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_account);

        // initData must run first, because it reads launchType, on which initTitleBar and row
        // binding depend.
        initData();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here; submitSelection either finishes with a result or shows a confirm
        // dialog and stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //退出时要保存更改
            submitSelection();

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void submitSelection() {
        Intent intent;
        // In mode 0, if the switch is on but no account is chosen, the user is asked before
        // leaving. Confirming returns an empty id and name, and no isSelected extra, so the caller
        // reads it as false.
        if(launchType == 0) {
            if (StringUtil.isStringEmpty(selectedAccountId) && wechatPaySwitch.getSwitchState()) {
                confirm("温馨提示", "您未选择货到付款对应的结算账户，货到付款支付方式不生效，是否确定离开", "确定", "取消", (dialog, which) -> {
                    Intent unbindIntent = new Intent();
                    selectedAccountId = "";
                    selectedAccountName = "";
                    unbindIntent.putExtra("SelectedAccountId", "");
                    unbindIntent.putExtra("SelectedAccountName", selectedAccountName);
                    setResult(1, unbindIntent);
                    finish();
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
            } else {
                intent = new Intent();
                intent.putExtra("SelectedAccountId", selectedAccountId);
                intent.putExtra("SelectedAccountName", selectedAccountName);
                // isSelected carries the switch state, which SelectPayWayActivity uses to decide
                // whether the way is shown as enabled.
                intent.putExtra("isSelected", wechatPaySwitch.getSwitchState());
                setResult(1, intent);
                finish();
            }
        } else if(launchType == 1) {
            // Same guard for mode 1: an empty set with the switch on asks first, and confirming
            // returns the cleared set.
            if(selectedXXAccountIds.size() == 0 && wechatPaySwitch.getSwitchState()) {
                confirm("温馨提示", "您未选择线下转账对应的结算账户，线下转账支付方式不生效，是否确定离开", "确定", "取消", (dialog, which) -> {
                    Intent unbindIntent = new Intent();
                    selectedXXAccountIds.clear();
                    unbindIntent.putExtra("SelectedXXAccountSet", (HashSet<String>) selectedXXAccountIds);
                    setResult(1, unbindIntent);
                    finish();
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
            } else {
                intent = new Intent();
                intent.putExtra("SelectedXXAccountSet", (HashSet<String>) selectedXXAccountIds);
                // Names are joined with 、 and the trailing one is dropped; for names A and B this
                // gives "A、B、" and then "A、B". The order follows HashSet iteration, not list
                // order.
                for(String accountName : selectedXXAccountNames){
                    selectedXXAccountNameJoined += accountName + "、";
                }
                if(selectedXXAccountNameJoined.length() > 0){
                    selectedXXAccountNameJoined = selectedXXAccountNameJoined.substring(0, selectedXXAccountNameJoined.length() - 1);//去掉最后一个、
                }
                intent.putExtra("selectedXXAccountNameSet", selectedXXAccountNameJoined);
                intent.putExtra("isSelected", wechatPaySwitch.getSwitchState());
                setResult(1, intent);
                finish();
            }
        }
    }

    private void initViews() {
        initTitleBar();
        initAccountListView();
    }

    private void initTitleBar() {
        TitleBarView titleBar = findViewById(R.id.titleBar);
        if(launchType == 0){
            titleBar.setTitle("货到付款");
        } else if(launchType == 1){
            titleBar.setTitle("线下转账");
        }
        titleBar.setBtnLeftOnClickListener(v->submitSelection());//返回按钮需要返回数据
    }

    private void initAccountListView() {
        accountListLayout = findViewById(R.id.ll_account_list);

        // Opens the add-account screen; onResume refetches the list on return, so a new account
        // appears.
        findViewById(R.id.tv_manage_account).setOnClickListener(view->{
            Intent intent = new Intent(WiseActions.AddBankAccount_Action);
            startActivity(intent);
        });
    }

    /**
     * 绑定银行账户项目的界面
     *
     * @param itemView 整个项目控件
     * @param accountObject 银行账户对象
     * @param index 银行账户索引
     * @throws JSONException 可能的异常
     */
    private void bindAccountItem(View itemView, JSONObject accountObject, int index) throws JSONException {

        // Ids are lowercased so they match the lowercased ids in selectedXXAccountIds and the
        // case-insensitive comparisons used in mode 0.
        final String accountId = accountObject.getString("AccountId").toLowerCase();
        String accountNumber = accountObject.getString("AccountNumber");
        String accountSimpleName = accountObject.getString("AccountSimpleName");
        String accountName = accountObject.getString("AccountName");
        String bankAccountName = BusiUtil.getValue(accountObject, "BankAccountName");

        ((TextView)itemView.findViewById(R.id.tv_account_simple_name)).setText(accountSimpleName);
        ((TextView)itemView.findViewById(R.id.tv_bank_account)).setText(StringUtil.replaceNullStr(accountNumber));
        ((TextView)itemView.findViewById(R.id.tv_open_account_man)).setText(StringUtil.replaceNullStr(bankAccountName));
        ((TextView)itemView.findViewById(R.id.tv_open_account_bank)).setText(StringUtil.replaceNullStr(accountName));
        // An account counts as complete only when all four fields are non-empty. In mode 1 an
        // incomplete account cannot be ticked directly; tapping it opens
        // InputOpenAccountInfoActivity instead.
        final boolean isAccountComplete = StringUtil.isStringNotEmpty(accountSimpleName)
                && StringUtil.isStringNotEmpty(accountNumber)
                && StringUtil.isStringNotEmpty(bankAccountName)
                && StringUtil.isStringNotEmpty(accountName);
        ImageView selectedIcon = itemView.findViewById(R.id.iv_selected_icon);
        final String accountSimpleName1 = accountSimpleName;
        if(launchType == 1){//线下转账支持多选
            // During binding, the names set is refilled from rows whose id is already selected.
            if(selectedXXAccountIds.contains(accountId)){
                selectedIcon.setImageResource(R.drawable.class_check);
                selectedXXAccountNames.add(accountSimpleName1);
            }
        } else if(launchType == 0){//货到付款支持单选
            // renderAccountList leaves the icon alone in mode 0, so only this line shows it for
            // the selected row. It also refreshes the display name from the list.
            if(selectedAccountId.toLowerCase().equals(accountId.toLowerCase())){
                selectedIcon.setVisibility(View.VISIBLE);
                selectedAccountName = accountSimpleName;
            }
        }
        itemView.setOnClickListener(view -> {
            if(launchType == 1) {//线下转账支持多选
                // Mode 1 toggles this row's id and name in place without redrawing the other rows.
                if (selectedXXAccountIds.contains(accountId)) {
                    ((ImageView) itemView.findViewById(R.id.iv_selected_icon)).setImageResource(R.drawable.class_uncheck);
                    selectedXXAccountIds.remove(accountId);
                    selectedXXAccountNames.remove(accountSimpleName1);
                } else {
                    if(isAccountComplete) {
                        ((ImageView) itemView.findViewById(R.id.iv_selected_icon)).setImageResource(R.drawable.class_check);
                        selectedXXAccountIds.add(accountId);
                        selectedXXAccountNames.add(accountSimpleName1);
                    } else {
                        // Uses request code 0. On result code 1, onActivityResult adds the
                        // returned id to the set, and the refetch in onResume then redraws the row
                        // as ticked.
                        InputOpenAccountInfoActivity.launchActivityForResult(this, 0, accountId);
                    }
                }
            } else {//货到付款支持单选
                // Tapping the selected row clears the selection and hides only its icon;
                // accountDeselected stops handle from choosing a default again.
                if(selectedAccountId.toLowerCase().equals(accountId.toLowerCase())) {
                    ((ImageView) itemView.findViewById(R.id.iv_selected_icon)).setVisibility(View.INVISIBLE);
                    accountDeselected = true;
                    selectedAccountId = "";
                    selectedAccountName = "";
                } else {
                    ((ImageView) itemView.findViewById(R.id.iv_selected_icon)).setVisibility(View.VISIBLE);
                    selectedAccountId = accountId;
                    selectedAccountName = accountSimpleName1;

                    // Picking a new row redraws the whole list so the previous row's icon
                    // disappears, since binding shows the icon only for the new selectedAccountId.
                    try {
                        renderAccountList(accountList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        itemView.setOnLongClickListener(view->{
            // A long press edits any account with request code 0 in either mode; the result
            // changes the selection only in mode 1.
            InputOpenAccountInfoActivity.launchActivityForResult(this, 0, accountId);
            // Returning true consumes the long press, so Android does not also run the click
            // listener when the finger is lifted.
            return true;
        });

        // Every row except the first gets a top divider.
        if(index != 0){
            itemView.findViewById(R.id.top_line).setVisibility(View.VISIBLE);//顶部线
        }
    }

    private void renderAccountList(JSONArray accounts) throws JSONException {
        // Stored for the redraw that a mode-0 click triggers.
        accountList = accounts;
        // Rows are rebuilt from scratch each time, so icons and handlers always follow the current
        // selection fields.
        accountListLayout.removeAllViews();

        for (int i = 0; i < accounts.length(); i++) {
            JSONObject accountObject = accounts.getJSONObject(i);

            View itemView = getLayoutInflater().inflate(R.layout.item_select_xx_account, null);
            if(launchType == 1) {//只有线下转账才需要显示选中图标
                itemView.findViewById(R.id.iv_selected_icon).setVisibility(View.VISIBLE);
                ((ImageView) itemView.findViewById(R.id.iv_selected_icon)).setImageResource(R.drawable.class_uncheck);
            }

            bindAccountItem(itemView, accountObject, i);
            accountListLayout.addView(itemView);
        }

        // The empty-state tip appears only when no account survives filtering.
        if(accountListLayout.getChildCount() > 0) {
            findViewById(R.id.tv_tip).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_tip).setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送查询银行账户的请求
     */
    private void queryAccounts(){
        try {
            // The reply reaches handle under the action name LoadBusiness.QueryAccountList. If
            // building the request fails, the exception is only printed.
            new BankAccountBusiness(this).queryAccountList(2,"", "",0,Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        wechatPaySwitch = findViewById(R.id.swv_wechat_pay);

        // A missing extra means mode 0.
        launchType = getIntent().getIntExtra("LaunchType", 0);
        if(launchType == 0) {
            selectedAccountId = getIntent().getStringExtra("SelectedAccountId");
            selectedAccountName = getIntent().getStringExtra("SelectedAccountName");
            wechatPaySwitch.setSwitchState(true);
        } else if(launchType == 1){
            // Mode 1 uses the set without a null check, so callers must pass one; this mode also
            // relabels the switch and the tips.
            selectedXXAccountIds = (Set<String>) getIntent().getSerializableExtra("SelectedXXAccountSet");
            wechatPaySwitch.setSwitchState(true);
            wechatPaySwitch.setLabel("线下转账");

            ((TextView)findViewById(R.id.tip1)).setText("请选择是否开启线下转账支付方式。");
            ((TextView)findViewById(R.id.tip2)).setText("请选择线下转账对应的结算账户，长按可编辑。");
        }

        // Visibility is decided from the state before the flip at the end. Turning the switch from
        // on to off hides ll_close, the account area.
        wechatPaySwitch.setOnSwitchToggleListener(view -> {
            if(wechatPaySwitch.getSwitchState()){
                findViewById(R.id.ll_close).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ll_close).setVisibility(View.VISIBLE);
            }

            wechatPaySwitch.setSwitchState(!wechatPaySwitch.getSwitchState());
        });
    }

    /**
     * 货到付款 对应的结算账户
     */
    public static void launchActivityForResult(Activity context, int requestCode, String selectedAccountId, String selectedAccountName) {
        // Mode-0 entry point. The caller gets SelectedAccountId, SelectedAccountName and
        // isSelected back with result code 1.
        Intent intent = new Intent(context, SelectAccountActivity.class);
        intent.putExtra("SelectedAccountId", selectedAccountId);
        intent.putExtra("SelectedAccountName", selectedAccountName);
        intent.putExtra("LaunchType", 0);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 线下转账 对应的结算账户
     */
    public static void launchActivityForResult(Activity context, int requestCode, Set<String> selectedAccountIds, String selectedAccountNames) {
        // Mode-1 entry point. The set is cast to HashSet, so any other Set implementation throws
        // ClassCastException here.
        Intent intent = new Intent(context, SelectAccountActivity.class);
        intent.putExtra("SelectedXXAccountSet", (HashSet<String>) selectedAccountIds);
        intent.putExtra("selectedXXAccountNameSet", selectedAccountNames);
        intent.putExtra("LaunchType", 1);
        context.startActivityForResult(intent, requestCode);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void handle(Object busiData, MessageType messageType) {
        try {
            if (busiData instanceof BusinessData) {
                BusinessData resultData = (BusinessData) busiData;

                // A failed reply is shown as a dialog with its message.
                if (resultData.getData().getBoolean(BusinessData.RP_IsSuccess))//成功
                {
                    if (resultData.getActionName().equals("LoadBusiness.QueryAccountList")) {
                        JSONArray accounts = resultData.getData().getJSONArray("Data");
                        JSONArray accountCopy = new JSONArray();
                        for (int i = 0; i < accounts.length(); i++) {
                            JSONObject accountObject = accounts.getJSONObject(i);
                            // Only accounts with IsStop 0 and AccountType 0 are listed or can be
                            // preselected.
                            if (accountObject.getInt("IsStop") != 0 || accountObject.getInt("AccountType") != 0)
                                continue;
                            accountCopy.put(accountObject);
                            // In mode 0, with nothing chosen and no user deselection, the first
                            // account flagged DefaultOption 1 wins, because once it is set the
                            // empty check fails for the rest.
                            if (accountObject.getInt("DefaultOption") == 1 && launchType == 0 && StringUtil.isStringEmpty(selectedAccountId) && !accountDeselected) {
                                selectedAccountId = accountObject.getString("AccountId");
                                selectedAccountName = accountObject.getString("AccountSimpleName");
                            }
                        }
                        // Without a default, the first listed account is chosen; for accounts
                        // [stopped A, B, C] this picks B, since A was filtered out.
                        if(StringUtil.isStringEmpty(selectedAccountId) && launchType == 0 && !accountDeselected && accountCopy.length() > 0) {
                            selectedAccountId = accountCopy.getJSONObject(0).getString("AccountId");
                            selectedAccountName = accountCopy.getJSONObject(0).getString("AccountSimpleName");
                        }
                        renderAccountList(accountCopy);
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

        // Request code 0 is the account-info screen opened from a row, and mode 0 ignores its
        // result. The returned id is lowercased to match the set.
        if(requestCode == 0 && resultCode == 1){
            if(launchType == 1){
                selectedXXAccountIds.add(data.getStringExtra("AccountId").toLowerCase());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume keeps the list current after the add or edit screens close,
        // and each reply redraws all rows.
        queryAccounts();
    }
}
