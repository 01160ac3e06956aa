/*
 * Phone-number and SMS-code login screen. On create it builds the views, loads saved accounts from
 * the local sys_local_user table into listData for a dropdown, and prefills the phone field. The
 * get-code button validates the number and sends an account-existence check. The result comes back
 * through handle(), which may request a registration code, open password entry, offer an app
 * download or show activation dialogs. The login button is enabled only while both fields hold
 * text, a state kept in two flags shared by the text watchers. Tapping it posts account, code and
 * product type, and on success hands off to LoginUtil and finishes.
 */
package com.welsavel.qsm.wise.seller.activity.loginregister;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mob.MobSDK;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.LocalUserInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.InputPasswordActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginUtil;
import com.welsavel.qsm.wise.seller.appwidget.SpinerPopWindowNew;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;
import com.welsavel.qsm.wise.seller.business.RegisterBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {

    EditText accountEdit;
    EditText codeEdit;
    private TextView loginButton;

    /**
     * Set from the trimmed account field by toInputPassword and doLogin, and read later by the
     * login success callback.
     */
    String userName;

    private SpinerPopWindowNew<String> accountPopWindow;
    /**
     * Holds one map per saved account, keyed by listItemKey, followed by a final hint row that has
     * only login_name. The same list is handed to the dropdown adapter, so every add or remove
     * here must be followed by a dismiss or a notifyDataSetChanged.
     */
    public List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    /**
     * Column names copied from each query row into listData; it must be filled before
     * loadAccountList runs.
     */
    public List<String> listItemKey = new ArrayList<String>();

    /**
     * True after an account is chosen from the dropdown. While set, a "not registered" or state-3
     * reply becomes a "this account can no longer log in" alert, and the flag is cleared after
     * that alert.
     */
    private boolean accountPicked = false;

    TextView getCodeButton = null;
    /**
     * Seconds left on the resend timer; it goes back to 60 when it reaches zero so the next
     * countdown starts full.
     */
    int countdown = 60;
    Handler handler = new Handler();
    /**
     * Each run takes one second off and reposts itself after 1000 ms. Starting at 60, runs one to
     * fifty-nine show 59 down to 1, and the sixtieth run hits 0, restores the label, re-enables
     * the code button and unlocks the account field.
     */
    Runnable countdownRunnable = new Runnable() {
        public void run() {
            countdown -= 1;
            if (countdown == 0) {
                getCodeButton.setText("重新获取");
                countdown = 60;
                // Drops any pending post so the timer stops once reset.
                handler.removeCallbacks(countdownRunnable);
                getCodeButton.setTextColor(getResources().getColor(R.color.blue_btn));
                getCodeButton.setEnabled(true);
                accountEdit.setEnabled(true);
            } else {
                getCodeButton.setText(countdown + " 秒");
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LoginBusiness(CodeLoginActivity.this);
        // Reports the privacy-policy grant to MobSDK before the layout and views are set up.
        MobSDK.submitPolicyGrantResult(true);
        setContentView(R.layout.activity_code_login);
        this.initViews();
        this.initData();

        // The saved phone is applied first, and a non-empty UserPhone extra then overrides it.
        // Either setText fires the account watcher, which recolours the buttons.
        String Phone = getSharedPreferences(APPConstants.SharedPreferences_URL, MODE_PRIVATE).getString("Phone", "");

        accountEdit.setText(Phone);
        if (getIntent().hasExtra("UserPhone") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("UserPhone"))) {
            accountEdit.setText(getIntent().getStringExtra("UserPhone"));
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the stored product type key on every resume.
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, BusiUtil.ProductType_Key, "");
    }

    /**
     * Runs only after the user confirms. It clears the account field if it shows the deleted
     * account, deletes the local row by id and removes the entry at delectionindex from listData.
     * Example: two saved accounts plus the hint make 3 rows; deleting one leaves 2 and just
     * refreshes the popup, and deleting the other leaves 1.
     */
    public void setDelectClick(String loginUserID, final int delectionindex) {
        confirm("确认删除以下账号吗？", "删除", "取消", (dialog, which) -> {
            if (listData.get(delectionindex).get("login_name").toString().equals(accountEdit.getText().toString())) {
                accountEdit.setText("");
            }
            //从本地表删除
            String sql = "delete  from sys_local_user where id='" + loginUserID + "'";
            LoginUserDBHelper.exeSQL(sql);
            listData.remove(delectionindex);
            // A size of 1 means only the hint row is left. The popup closes, both login areas are
            // shown, and the dropdown arrow is hidden.
            if (listData.size() == 1) {
                accountPopWindow.dismiss();
                findViewById(R.id.ll_login_area).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_this_phone_login_area).setVisibility(View.VISIBLE);
                accountEdit.setText("");
                CodeLoginActivity.this.findViewById(R.id.more_account).setVisibility(View.GONE);
            } else {
                accountPopWindow.getmAdapter().notifyDataSetChanged();
            }
        }, (dialog, which) -> dialog.dismiss());
    }


    private void initData() {
        // Keys go in before the load because the copy loop iterates listItemKey.
        this.initListItemKey();
        this.loadAccountList();
    }

    public void initListItemKey() {
        this.listItemKey.add("id");
        this.listItemKey.add("login_name");
        this.listItemKey.add("login_password");
        this.listItemKey.add("is_last_login");
    }

    private void loadAccountList() {
        this.listData.clear();

        JSONArray data;
        try {
            // The subquery keeps the highest id for each login_name, so a name saved several times
            // appears once, newest updateDate first.
            data = LoginUserDBHelper
                    .queryJSONArray(
                            "SELECT distinct login_name,id,login_password,is_last_login FROM sys_local_user WHERE id IN (SELECT MAX(id) mid FROM sys_local_user  GROUP BY login_name) ORDER BY updateDate desc",
                            null);

            for (int i = 0; i < data.length(); i++) {
                Map<String, Object> maplogin = new HashMap<String, Object>();
                for (String key : this.listItemKey) {
                    // Copies only the listed keys that are present; a JSON null, or any value
                    // whose text is "null", is stored as an empty string.
                    if (data.getJSONObject(i).has(key)) {
                        Object v = data.getJSONObject(i).get(key);
                        if (v == null || "null".equals(v.toString())) {
                            maplogin.put(key, "");
                        } else {
                            maplogin.put(key, v);
                        }
                    }
                }
                this.listData.add(maplogin);
            }

            // The hint row always goes last; accountItemClickListener ignores taps on the last
            // index because of it.
            Map<String, Object> maplogin = new HashMap<String, Object>();
            maplogin.put("login_name", "可在产品内侧边栏中直接切换账号");
            this.listData.add(maplogin);

            // With no saved accounts only the hint row exists, so the dropdown arrow is hidden.
            if (listData.size() <= 1) {
                CodeLoginActivity.this.findViewById(R.id.more_account).setVisibility(View.GONE);
            }


        } catch (JSONException e) {
            // On a JSON error listData may hold only part of the rows and no hint row.
            e.printStackTrace();
        }

    }

    /**
     * 跳转到输入密码页面
     */
    private void toInputPassword() {
        userName = accountEdit.getText().toString().trim();
        InputPasswordActivity.launchActivityForLogin(this, userName);
    }

    private void initLoginButton() {
        loginButton = (TextView) findViewById(R.id.tv_login);
        loginButton.setOnClickListener(this);
        // Starts unclickable; the two text watchers enable it once both fields have text.
        loginButton.setClickable(false);
    }

    private void initViews() {

        codeEdit = (EditText) findViewById(R.id.et_verification_code);
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Records whether the code field has text, and enables login only if the account
                // field is also non-empty.
                if (charSequence.toString().length() > 0) {
                    codeInputNotEmpty = true;
                    if (accountInputNotEmpty) {
                        loginButton.setClickable(true);
                        loginButton.setTextColor(Color.parseColor("#ffffff"));
                        loginButton.setBackgroundResource(R.drawable.bg_ellipse_purple_new);
                    } else {
                        loginButton.setClickable(false);
                        loginButton.setTextColor(Color.parseColor("#66FFFFFF"));
                        loginButton.setBackgroundResource(R.drawable.bg_ellipse_purple_new_unable);
                    }
                } else {
                    codeInputNotEmpty = false;
                    loginButton.setClickable(false);
                    loginButton.setTextColor(Color.parseColor("#66FFFFFF"));
                    loginButton.setBackgroundResource(R.drawable.bg_ellipse_purple_new_unable);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        this.initLoginButton();
        // The account watcher refers to getCodeButton, which is assigned just below. It first
        // fires on the setText in onCreate, after initViews has returned.
        this.initAccountInput();
        findViewById(R.id.iv_back).setOnClickListener(v -> CodeLoginActivity.this.finish());
        getCodeButton = (TextView) findViewById(R.id.tv_get_vercode);
        findViewById(R.id.more_account).setOnClickListener(this);


        // The popup shows listData directly and reports taps to accountItemClickListener. Its
        // dismiss listener brings back the login button hidden while it is open.
        accountPopWindow = new SpinerPopWindowNew<String>(this, this.listData, accountItemClickListener, 2);
        accountPopWindow.setOnDismissListener(popupDismissListener);
        // This listener replaces the one set a few lines up, so arrow taps open the dropdown and
        // never reach onClick.
        findViewById(R.id.more_account).setOnClickListener(v -> {
            // Hidden while the dropdown covers it; popupDismissListener and the item click make it
            // visible again.
            findViewById(R.id.tv_login).setVisibility(View.GONE);
            accountPopWindow.setWidth(findViewById(R.id.rl_phone).getWidth());
            accountPopWindow.showAsDropDown(findViewById(R.id.rl_phone));
            ((ImageView) findViewById(R.id.more_account)).setImageResource(R.drawable.arrow_up);
        });
        getCodeButton.setOnClickListener(v -> {
            String account = accountEdit.getText().toString().trim();
            // An empty account is ignored silently, while a non-phone value gets a toast.
            if (StringUtil.isStringEmpty(account)) {
                return;
            }
            if (!StringUtil.isPhone(account)) {
                AndroidUtil.showToast("请输入正确的手机号");
                return;
            }

            JSONObject jo = new JSONObject();
            try {
                jo.put("UserLoginName", account);
                jo.put("ProductVersion", BusiUtil.getProductType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Disabled before sending so repeat taps don't fire duplicate checks; this listener
            // never re-enables it.
            getCodeButton.setEnabled(false);
            //判断用户账号是否存在
            AsyncRequestUtil.getInstance(baseContext).request(new CodeLoginResultCallBack(CodeLoginActivity.this, account), jo, "User/Common/CheckUserLoginNameIsExist");

        });

    }

    @Override
    public void onClick(View v) {
        // Only the login button is routed here.
        switch (v.getId()) {

            case R.id.tv_login:
                doLogin();
                break;
        }
    }

    /**
     * 执行登录
     */
    private void doLogin() {

        // Cleared before each login attempt.
        BaseActivity.login_flag = false;

        userName = accountEdit.getText().toString().trim();
        // The account is trimmed but the code is sent exactly as typed.
        String code = codeEdit.getText().toString();

        JSONObject jData = new JSONObject();
        try {
            jData.put("UserLoginName", userName);
            jData.put("LoginMsgCode", code);
            jData.put("ProductType", BusiUtil.getProductType());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // On success it records the last login type, passes the response and userName to
        // LoginUtil.executeLogin with an empty password, then closes this screen. On error it
        // shows the server's Message, and getString throws if that field is absent.
        AsyncRequestUtil.getInstance(this).request(new ResultCallBack() {

            @Override
            public void onSuccess(JSONObject data) throws JSONException {
                // 账号登录
                BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, "LastLoginTypeForView", "AccountLogin");

                LoginUtil.executeLogin(BaseActivity.baseAct, data, userName, "", false);
                finish();
            }

            @Override
            public void onError(JSONObject data) throws JSONException {
                AndroidUtil.showToastMessage(CodeLoginActivity.this, data.getString("Message"), Toast.LENGTH_LONG);
            }

        }, jData, "User/Login/Login");

    }

    @Override
    public void handle(Object msg, MessageType type) {
        try {
            if (msg instanceof BusinessData) {
                BusinessData data = (BusinessData) msg;
                JSONObject rp = data.getData();
                if (rp.getBoolean(BusinessData.RP_IsSuccess)) {
                    if ("ACT_CHECK_ACCOUNT_IS_EXIST".equals(data.getActionName())) {
                        handleCheckAccountResult(rp);
                    } else if (RegisterBusiness.ACT_RegisterYzm.equals(data.getActionName())) {
                        //获取验证码
                    }
                } else if ("ACT_CHECK_ACCOUNT_IS_EXIST".equals(data.getActionName())) {
                    handleCheckAccountError(rp);
                } else {
                    sendMessageToActivity(rp.getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


    /**
     * Picks the alert by exact match on the server message text, so a reworded message falls
     * through to the generic dialog.
     */
    private void handleCheckAccountError(JSONObject rp) throws JSONException {
        if (rp.getString(BusinessData.RP_Message).equals("网络连接失败，请检查网络设置!")) {
            alert("网络连接失败，请检查网络设置!");
        } else if (rp.getString(BusinessData.RP_Message).equals("这个一个新账号，首次登录必须在线，请取消勾选兼容模式后重试！")) {
            alert("这个一个新账号，首次登录必须在线，请取消勾选兼容模式后重试！", "知道了", null);
        } else if (accountPicked && rp.getString(BusinessData.RP_Message).equals("该账号未注册，请先注册")) {
            alert("该账号已无法登录，请选择其他账号");
            accountPicked = false;
        } else {
            sendMessageToActivity(rp.getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
        }

    }

    /**
     * 处理账号是否存在的查询结果
     */
    private void handleCheckAccountResult(JSONObject rp) throws JSONException {
        // A non-zero UserStatus ends the method before State is read. The product name depends on
        // product type 51. IsRoot 1 gets an "open the product" prompt, and any other value gets an
        // "ask your admin to activate" prompt that shows ContactCode.
        if (rp.getJSONObject("Data").has("UserStatus") && rp.getJSONObject("Data").getInt("UserStatus") != 0) {
            String productName;
            if (51 == BusiUtil.getProductType()) {
                productName = "ERP";
            } else {
                productName = "进销存";
            }
            if (1 == rp.getJSONObject("Data").getInt("IsRoot")) {
                BaseActivity.baseAct.alert("您的账号尚未开通七色米" + productName + "，请前往七色米SCRM网页端进行开通。",
                        "开通七色米" + productName + "后，系统将赠送你14天免费试用期。",
                        "开通七色米" + productName, "知道了", (dialog, which) -> {
                        }, 1);
            } else {
                String contactCode = rp.getJSONObject("Data").getString("ContactCode");
                BaseActivity.baseAct.alert("您的账号尚未激活七色米" + productName + "，请联系企业管理员（" + contactCode + "）进行激活。",
                        "", "激活七色米" + productName, "知道了", (dialog, which) -> {
                        }, 1);
            }
            return;
        }
        // State 3 requests a registration code for a mobile number, or else alerts. State 1 opens
        // password entry, and state 2 offers a download. State 5 shows the ERP activation dialog
        // only for product type 51. Other values do nothing.
        int state = rp.getJSONObject("Data").getInt("State");
        // Reads the field again, untrimmed, rather than reusing the trimmed value that was sent.
        String account = accountEdit.getText().toString();
        if (state == 3) {
            if (CommonUtil.checkMobileNum(account)) {
                new RegisterBusiness(this).getRegisterVericode(account);
            } else if (accountPicked) {
                alert("该账号已无法登录，请选择其他账号");
                accountPicked = false;
            } else {
                alert("用户名输入错误，请重新输入，或使用微信/手机号注册新用户。", "友情提示", "知道了",
                        (dialog, which) -> dialog.dismiss(), true);
            }
        } else if (state == 1) {
            toInputPassword();
        } else if (state == 2) {
            // Read before the dialog so the lambda can capture it.
            int productVersion = rp.getJSONObject("Data").getInt("ProductVersion");
            confirm(rp.getString(BusinessData.RP_Message), "下载安装", "知道了", (dialog, which) -> {
                int isHouseholdVersion;
                if (51 == productVersion) {
                    // IsHouseholdVersion is read only for ProductVersion 51 and falls back to 0 if
                    // it is missing.
                    try {
                        isHouseholdVersion = rp.getJSONObject("Data").getInt("IsHouseholdVersion");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        isHouseholdVersion = 0;
                    }
                } else {
                    isHouseholdVersion = 0;
                }
                AndroidUtil.toDownloadApp(productVersion, isHouseholdVersion);
            }, null);
        } else if (5 == state && 51 == BusiUtil.getProductType()) {
            showERPActiveDialog(rp.getJSONObject("Data").getInt("IsRoot"), account, false);
        }
    }

    private void initAccountInput() {
        accountEdit = (EditText) findViewById(R.id.et_account);
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Mirrors the code watcher and also turns the get-code text blue or grey by
                // whether an account is typed.
                if (charSequence.toString().length() > 0) {
                    accountInputNotEmpty = true;
                    getCodeButton.setTextColor(getResources().getColor(R.color.blue_btn));
                    if (codeInputNotEmpty) {
                        loginButton.setClickable(true);
                        loginButton.setTextColor(Color.parseColor("#ffffff"));
                        loginButton.setBackgroundResource(R.drawable.bg_ellipse_purple_new);
                    } else {
                        loginButton.setClickable(false);
                        loginButton.setTextColor(Color.parseColor("#66FFFFFF"));
                        loginButton.setBackgroundResource(R.drawable.bg_ellipse_purple_new_unable);

                    }
                } else {
                    accountInputNotEmpty = false;
                    loginButton.setClickable(false);
                    loginButton.setTextColor(Color.parseColor("#66FFFFFF"));
                    loginButton.setBackgroundResource(R.drawable.bg_ellipse_purple_new_unable);
                    getCodeButton.setTextColor(getResources().getColor(R.color.form_value));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
    }

    //选择手机号弹出视图监听
    private PopupWindow.OnDismissListener popupDismissListener = () -> {
        // Runs on every dismissal, including those from an item click or an account delete.
        findViewById(R.id.tv_login).setVisibility(View.VISIBLE);
        ((ImageView) CodeLoginActivity.this.findViewById(R.id.more_account)).setImageResource(R.drawable.arrow_down);
    };
    //弹出试图手机号列表监听类
    private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            // The last row is the hint, not an account, so tapping it leaves the popup open.
            if (index == listData.size() - 1) {
                return;
            }
            accountPopWindow.dismiss();
            findViewById(R.id.tv_login).setVisibility(View.VISIBLE);
            // Loads the full local row by the chosen id and stores it as the local login info; a
            // JSON error is only logged.
            String localLoginSQL = "select * from sys_local_user where id = '" + listData.get(index).get("id").toString() + "'";
            try {
                JSONObject localLoginInfo = LoginUserDBHelper.queryJSONObject(localLoginSQL, null);
                LocalUserInfo.getInstances(baseAct).setLocalLoginInfo(localLoginInfo);

            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            getSharedPreferences(APPConstants.SharedPreferences_URL, MODE_PRIVATE);

            String userNumber = listData.get(index).get("login_name").toString();

            // setText fires the account watcher, which updates the button states.
            accountEdit.setText(userNumber);
            ((ImageView) CodeLoginActivity.this.findViewById(R.id.more_account)).setImageResource(R.drawable.arrow_down);
            accountPicked = true;
        }
    };

    /**
     * Each watcher writes its own flag and enables login only when the other flag is also true.
     * Example: typing "1" as the code with the account empty keeps login off, and typing an
     * account afterwards turns it on.
     */
    private boolean accountInputNotEmpty = false;
    private boolean codeInputNotEmpty = false;

}
