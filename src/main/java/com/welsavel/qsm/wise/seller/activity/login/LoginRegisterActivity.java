/*
 * Runs the seller app's login screen. The account field is prefilled from shared preferences, and
 * a dropdown lists the accounts stored in the local sys_local_user table. doLogin either signs in
 * directly with a saved password or first asks the server whether the account exists. Every server
 * reply comes back through handle(), which branches on the action name and the success flag to the
 * check-account, phone-login and register-code paths. WeChat, demo and EventBus logins share that
 * reply handling, so currentAccount, pendingPassword, loginRequesting and the inherited login_flag
 * must be set before a request goes out.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.mob.MobSDK;
import com.umeng.commonsdk.UMConfigure;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.LocalUserInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.CommonUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.app.core.share.ShareUtil;
import com.welsavel.qsm.app.core.task.CheckNetTask;
import com.welsavel.qsm.app.core.views.JoYinEditText;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.event.LoginEvent;
import com.welsavel.qsm.wise.seller.appwidget.SpinerPopWindow;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;
import com.welsavel.qsm.wise.seller.business.RegisterBusiness;
import com.welsavel.qsm.wise.seller.views.ContentPad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegisterActivity extends BaseActivity implements View.OnClickListener {
    public static String Push_RegisterId = "";
    /**
     * Backing list for the account dropdown. It is cleared and refilled in place, never
     * reassigned, because the popup built in initViews holds this same list object before initData
     * fills it. The last element is always a hint row, not an account.
     */
    public List<Map<String,Object>> listData = new ArrayList<>();
    /**
     * Column names copied from each database row into the dropdown maps. Filled by
     * initListItemKey, which must run before loadLocalAccounts or every map would be empty.
     */
    public List<String> listItemKey = new ArrayList<>();
    /**
     * WeChat union id taken from the authorization result in wxLogin. handleWxAccount reads it
     * later to store it against the login name.
     */
    private String unionId = null;
    private ContentPad envPad;
    private View envPanel;
    /**
     * True once envPanel has been attached to the WindowManager. Later calls then only toggle
     * visibility, and onDestroy uses it to know whether the view must be removed.
     */
    private boolean envPadAdded;
    private JoYinEditText accountInput;
    private TextView loginButton;
    /**
     * loginPhone is the account whose saved password and union id were loaded from preferences.
     * doLogin uses the saved credentials only when the typed account equals it. pendingPassword is
     * the password of the request in flight, which handle() passes to LoginUtil.
     */
    private String loginPhone, savedPassword, wxUnionId, currentAccount, pendingPassword;
    private SpinerPopWindow<String> accountPopWindow;
    private String demoAccount, demoPassword;
    /**
     * Set while a doLogin phone-login request is outstanding so a second tap doesn't send a
     * duplicate. handle() clears it on check-account and phone-login replies, whether they succeed
     * or fail.
     */
    private boolean loginRequesting = false;
    /**
     * Restores the login button and the down arrow when the account dropdown closes. The dropdown
     * hides the button while it is open.
     */
    private PopupWindow.OnDismissListener popDismissListener = () -> {
        findViewById(R.id.tv_login_register).setVisibility(View.VISIBLE);
        ((ImageView)findViewById(R.id.more_account)).setImageResource(R.drawable.arrow_down);
    };
    /**
     * True when the current login started from a dropdown pick. A "not registered" reply then says
     * the stored account can no longer log in, instead of giving the generic message.
     */
    private boolean accountSelected = false;
    private AdapterView.OnItemClickListener accountItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                long arg3) {

            // The last position is the hint row appended by loadLocalAccounts. With two stored
            // accounts, for example, listData has size 3 and a tap at position 2 is ignored.
            if (pos == listData.size() - 1){
                return;
            }

            accountPopWindow.dismiss();

            findViewById(R.id.tv_login_register).setVisibility(View.VISIBLE);
            String user_id = listData.get(pos).get("id").toString();
            // Loads the full stored row for the chosen id so LocalUserInfo holds that account's
            // cached login data before the request is sent.
            String sql = "select * from sys_local_user where id = '" + user_id + "'";

            try {
                LocalUserInfo.getInstances(baseAct).setLocalLoginInfo(LoginUserDBHelper.queryJSONObject(sql, null));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SharedPreferences sharedPreferences = getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
            // Reloads the saved password and union id for the picked name. Because the input is
            // set to the same name, doLogin finds loginPhone equal to the account and takes the
            // saved-credential branch when the server is reachable.
            loginPhone = listData.get(pos).get("login_name").toString();
            savedPassword = sharedPreferences.getString(loginPhone + "PhonePassword", ""); //获取手机号码对应的Key值PhonePassword
            wxUnionId = sharedPreferences.getString(loginPhone + "WXUnionId", ""); //获取手机号码对应绑定的微信信息
            accountInput.setText(listData.get(pos).get("login_name").toString());

            ((ImageView) findViewById(R.id.more_account)).setImageResource(R.drawable.arrow_down);
            // Marks the attempt as a dropdown login before doLogin so the failure handlers can
            // pick the right message.
            accountSelected = true;
            doLogin();

        }
    };


    private void initData() {
        initListItemKey();
        loadLocalAccounts();

    }

    private void initLoginButton() {
        loginButton = findViewById(R.id.tv_login_register);
        loginButton.setOnClickListener(this);
        // Starts disabled. The text watcher in initAccountInput enables it once the account field
        // has text.
        loginButton.setClickable(false);
    }

    /**
     * Chooses between a direct phone login and an existence check. Saved credentials are used only
     * when the typed account matches loginPhone and the server is reachable. A union id is sent
     * along only when both it and the password are non-empty. Without a saved password, or for any
     * other account, checkAccountIsExist runs and its reply decides between password entry,
     * registration and upgrade.
     */
    private void doLogin() {
        // Clears the inherited demo flag so a phone-login reply is handled as a normal login, not
        // a demo login.
        login_flag = false;
        currentAccount = accountInput.getText().toString().trim();
        LoginBusiness loginBusiness = new LoginBusiness(this);
            if (loginPhone.equals(currentAccount) && JoyinWiseApplication.isServer_can_connection()) {
                String deviceId = AndroidUtil.getDeviceId(this);
                try {
                    if(StringUtil.isStringNotEmpty(wxUnionId) && StringUtil.isStringNotEmpty(savedPassword)){
                        pendingPassword = savedPassword;
                        if (!loginRequesting) {
                            loginRequesting = true;
                            loginBusiness.phoneLogin(currentAccount, savedPassword, 1, deviceId, wxUnionId);
                        }
                    }else if(StringUtil.isStringNotEmpty(savedPassword)){
                        // pendingPassword is set on both phoneLogin branches. handle() passes it to
                        // executeLogin or executeDemoLogin after a successful phone login.
                        pendingPassword = savedPassword;
                        if (!loginRequesting) {
                            loginBusiness.phoneLogin(currentAccount, savedPassword, 1, deviceId);
                            loginRequesting = true;
                        }
                    }else{
                        // No saved password, so the server is asked about the account instead.
                        // This path does not set loginRequesting.
                        loginBusiness.checkAccountIsExist(currentAccount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                loginBusiness.checkAccountIsExist(currentAccount);
            }


    }

    /**
     * Builds the environment panel on first use with two buttons. Each button re-initializes
     * APPConstants with a server host, hides the panel and shows which environment is active. The
     * panel view is attached to the WindowManager only the first time; later calls just make it
     * visible again.
     */
    private void showEnvSwitcher(){
        if(envPad == null){
            envPad = new ContentPad(this);
            envPad.addButton(
                    "测试环境",
                    R.drawable.selector_bg_login_popup_window,
                    v -> {
                        APPConstants.init(baseContext.getResources().getString(R.string.server_protocol),baseContext.getResources().getString(R.string.http_server_ip));
                        envPad.hidden();
                        showEnvToast();
                    },
                    R.color.pin_normal);

            envPad.addButton(
                    "生产环境",
                    R.drawable.selector_bg_login_popup_window,
                    v -> {
                        APPConstants.init(baseContext.getResources().getString(R.string.server_protocol),"api3.inventory-cloud.example");
                        envPad.hidden();
                        showEnvToast();
                    },
                    R.color.pin_normal);

            // setupForLogin returns the root view that is attached to the window below and removed
            // in onDestroy.
            envPanel = envPad.setupForLogin();

            envPad.setOutsideTouchEnable(true);
        }

        if(envPadAdded){
            runOnUiThread(() -> envPanel.setVisibility(View.VISIBLE));
        }else {
            runOnUiThread(() -> {

                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                // An application panel window that fills the screen but does not take focus, drawn
                // with translucency.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.RGBA_8888);

                lp.gravity = Gravity.BOTTOM;
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;

                // Partial alpha, 140 of 255, so the screen behind the panel stays visible.
                envPanel.findViewById(R.id.contentpdpanel).getBackground().setAlpha(140);
                wm.addView(envPanel, lp);
                // Set inside the UI-thread task, right after addView, so the flag matches the real
                // attach state.
                envPadAdded = true;
            });
        }
    }

    /**
     * Builds one map per distinct login name, keeping only the row with the highest id for each
     * name, newest updateDate first. Keys in listItemKey that are missing from a row are left out
     * of its map. Present values that are null or the text "null" become empty strings.
     */
    private void loadLocalAccounts() {
        listData.clear();
        try {
            JSONArray localUsers = LoginUserDBHelper.queryJSONArray("SELECT distinct login_name,id,login_password,is_last_login FROM sys_local_user WHERE id IN (SELECT MAX(id) mid FROM sys_local_user  GROUP BY login_name) ORDER BY updateDate desc",null);
            for (int i = 0; i < localUsers.length(); i++) {
                Map<String, Object> map = new HashMap<>();
                for(String key : listItemKey) {
                    if(localUsers.getJSONObject(i).has(key)) {
                        Object value = localUsers.getJSONObject(i).get(key);
                        if(value!=null&&!"null".equals(value.toString())){
                            map.put(key,value);

                        }else{
                            //表字段名就应该和Key是对应的；
                            map.put(key,"");
                        }
                    }
                }
                // Each map holds only the listItemKey columns. onItemClick reads "id" and
                // "login_name" from it, and setDelectClick reads "login_name".
                listData.add(map);
            }

            Map<String, Object> map = new HashMap<>();  // 额外添加一个 提示放在最后面
            map.put("login_name", "可在产品内侧边栏中直接切换账号");
            listData.add(map);

            // A size of one means only the hint row exists, so the arrow that opens the dropdown
            // is hidden.
            if(listData.size() <= 1){
                findViewById(R.id.more_account).setVisibility(View.GONE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    private void showEnvToast(){
        // Decides the label by checking whether the current server address contains the production
        // host marker; any other address is reported as the test environment.
        AndroidUtil.showToast(APPConstants.HTTP_SERVER_IP.indexOf("inventory-main.example") > -1 ? "生产环境" : "测试环境");
    }

    /**
     * Opens password entry for whatever is now in the account field, not for loginPhone.
     */
    private void gotoInputPassword() {
        currentAccount = accountInput.getText().toString().trim();
        InputPasswordActivity.launchActivityForLogin(this, currentAccount);
    }
    /**
     * Sets login_flag to true so the phone-login reply goes to LoginUtil.executeDemoLogin. Product
     * type 3 logs in at once with fixed credentials from the DemoAccountConstant tables. Any other
     * product type first opens trade selection.
     */
    public void demoLogin(View v){
        new CommonBusiness(baseAct).savePageLog("MB00202"); //记录日志：用户在登录注册页，点击“演示账户登录”的频次
        new CheckNetTask().execute("");
        login_flag = true;
        if (BusiUtil.getProductType() == 3) {
            demoAccount = DemoAccountConstant.DEMO_ACCOUNTS[3][0][4];
            demoPassword = DemoAccountConstant.DEMO_ACCOUNTS_PASSWORD[3][0][4];
            sendLoginRequest(demoAccount, demoPassword);
        }else {
            SelectTradeForRegisterActivity.launchActivityForDemo(this);
        }
    }

    @Override
    public void handle(Object paramObject, MessageType paramMessageType) {
        try {
            if (paramObject instanceof BusinessData) {
                BusinessData businessData = (BusinessData) paramObject;
                JSONObject responsePackage = businessData.getData();
                if (responsePackage.getBoolean(BusinessData.RP_IsSuccess)) {
                    if ("ACT_CHECK_ACCOUNT_IS_EXIST".equals(businessData.getActionName())) {
                        loginRequesting = false;
                        handleCheckAccount(responsePackage);
                    } else if (RegisterBusiness.ACT_RegisterYzm.equals(businessData.getActionName())) {
                        gotoRegisterVerify("");
                    } else if (LoginBusiness.ACT_PhoneLogin.equals(businessData.getActionName())) {
                        BaseActivity.BalanceState="";
                        loginRequesting = false;
                        // Set to true by demoLogin and to false by doLogin and wxLogin, so it
                        // tells which kind of request this reply belongs to.
                        if (BaseActivity.login_flag) {
                            LoginUtil.executeDemoLogin(this, responsePackage, currentAccount,
                                    pendingPassword, 0, 4, -1);
                        } else {
                            // wxLogin's callback sets isWXLogin before sending. It is reset here
                            // after handling, and also on failure, so a later account login isn't
                            // treated as WeChat.
                            if(JoyinWiseApplication.isWXLogin){
                                new CommonBusiness(baseAct).savePageLog("MT002"); //记录日志：APPT端和销售端用户是否绑定微信的次
                                handleWxAccount(responsePackage);
                                JoyinWiseApplication.isWXLogin = false;
                            }else{
                                BusiUtil.setSharedPreferencesValue(baseContext, "LastLoginTypeForView", "AccountLogin");
                                //支持账号登录
                                LoginUtil.executeLogin(this, responsePackage, currentAccount,
                                        pendingPassword, false);
                            }

                        }

                    }
                } else {
                    if ("ACT_CHECK_ACCOUNT_IS_EXIST".equals(businessData.getActionName())) {
                        loginRequesting = false;
                        handleLoginFailure(responsePackage);
                    } else if (LoginBusiness.ACT_PhoneLogin.equals(businessData.getActionName())) {
                        loginRequesting = false;
                        JoyinWiseApplication.isWXLogin = false;
                        // Stays 0 when Data or IsHouseholdVersion is missing, because the
                        // exception is caught, so only an explicit 1 triggers the
                        // household-version prompt.
                        int householdFlag=0;
                        try {
                            householdFlag = responsePackage.getJSONObject("Data").getInt("IsHouseholdVersion");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (1 == householdFlag){
                            alert("此账号为云铺家电数码进销存，请下载对应版本APP使用。", "",
                                    "友情提醒", "下载云铺家电数码进销存",
                                    (dialog, which) -> {
                                        Intent intent = new Intent();
                                        intent.setAction("android.intent.action.VIEW");
                                        String url;
                                        url="https://download.inventory-main.example";
                                        Uri content_url = Uri.parse(url);
                                        intent.setData(content_url);
                                        startActivity(intent);
                                    },1,true);
                        }else if (loginPhone.equals(currentAccount) && responsePackage.getString(BusinessData.RP_Message).contains("密码错误")) {
                            gotoInputPassword();
                        }else if (responsePackage.has(BusinessData.PARAM_DATA)
                                && StringUtil.isStringNotEmpty(responsePackage.getString(BusinessData.PARAM_DATA))
                                && responsePackage.getJSONObject(BusinessData.PARAM_DATA)!=null
                                && responsePackage.getJSONObject(BusinessData.PARAM_DATA).has("ClientError")){
                            alert("抱歉，该微信账号已绑定其他版本，无法登录专业版。\n如有问题请联系客服4000000000。");
                        } else {
                            handleLoginFailure(responsePackage);
                        }
                    } else {
                        sendMessageToActivity(responsePackage.getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the verification screen only for a valid mobile number. Callers pass an empty code.
     */
    private void gotoRegisterVerify(String VeriCode) {
        String phone = accountInput.getText().toString().trim();
        if (CommonUtil.checkMobileNum(phone)) {
            VerificationCodeActivity.launchActivityForRegister(this, phone, VeriCode);
        } else {
            alert("用户名输入错误，请重新输入，或使用微信/手机号注册新用户。");
        }
    }

    public void initListItemKey() {
        listItemKey.add("id");
        listItemKey.add("login_name");
        listItemKey.add("login_password");
        listItemKey.add("is_last_login");
    }

    private void initAccountInput() {
        accountInput = findViewById(R.id.et_account);
        accountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled and fully white for any non-empty text, and dimmed and
                // unclickable when the field is empty. This fires on setText too, which is why
                // initViews creates the button before this field.
                if (s.toString().length() > 0) {
                    loginButton.setClickable(true);
                    loginButton.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    loginButton.setClickable(false);
                    loginButton.setTextColor(Color.parseColor("#66FFFFFF"));
                }
            }

            @Override
            public void afterTextChanged(Editable path) {

            }
        });

        //获取账号对应的密码
        SharedPreferences sharedPreferences = getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
        // The last phone login from preferences prefills the field. The password and union id are
        // read under keys built from that phone, and an empty phone gives empty lookups.
        loginPhone = sharedPreferences.getString("Phone", "");
        savedPassword = sharedPreferences.getString(loginPhone + "PhonePassword", ""); //获取手机号码对应的Key值PhonePassword
        wxUnionId = sharedPreferences.getString(loginPhone + "WXUnionId", ""); //获取手机号码对应绑定的微信信息
        accountInput.setText(loginPhone);
    }


    /**
     * Receives login requests posted to the EventBus, delivered on the main thread, while this
     * activity is registered between onCreate and onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void login(LoginEvent event) {
        String loginName = event.getLoginName();
        String password = event.getPassword();
        sendLoginRequest(loginName, password);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_register:

                new CommonBusiness(baseAct).savePageLog("MB00203"); //记录日志：用户在登录注册页，点击“登录”的频次
                // A tap on the login button is a typed login, so the dropdown-specific failure
                // message is turned off.
                accountSelected = false;
                doLogin();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_register);
        new CommonBusiness(baseAct).savePageLog("MP002");   //记录日志：登录注册页的浏览次数

		UMConfigure.getOaid(baseContext, s -> {
            JoyinWiseApplication.umOAId = s;
            JoyinWiseApplication.setOaid(s);
        });

        //MobSDK的初始化需要隐私协议确认
        MobSDK.submitPolicyGrantResult(true);



        // initViews must run before initData because loadLocalAccounts looks up the dropdown arrow
        // view and fills the list the popup already holds.
        initViews();
        initData();

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // The environment panel was added straight to the WindowManager, not to this activity's
        // layout, so it has to be removed explicitly when the activity is destroyed.
        if (envPadAdded) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeViewImmediate(envPanel);
            envPadAdded = false;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so a product type left by another screen does not
        // carry over into this one's logic.
        super.onResume();
        //重置变量ProductType ,防止出现页面跳转影响该变量
        BusiUtil.setSharedPreferencesValue(baseContext, BusiUtil.ProductType_Key, "");
    }



    /**
     * Unlike doLogin, this neither checks nor sets loginRequesting. It sets
     * currentAccount and pendingPassword, which handle() reads when the reply arrives.
     */
    public void sendLoginRequest(String loginName, String password) {
        currentAccount = loginName;
        pendingPassword = password;
        LoginBusiness loginBusiness = new LoginBusiness(this);

        try {
            String device_id = AndroidUtil.getDeviceId(this);
            // Always the four-argument phoneLogin, so no WeChat union id is sent with these
            // requests.
            loginBusiness.phoneLogin(loginName, password, 1, device_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * After confirmation, clears the account field if it shows the deleted name, then deletes the
     * stored row by id and removes the entry at pos. pos must index listData as currently shown.
     */
    public void setDelectClick(String cutId, int pos) {
        confirm("确认删除以下账号吗？", "删除", "取消",
                (dialog, which) -> {
                    //清除表中的数据
                    if(listData.get(pos).get("login_name").toString().equals(accountInput.getText().toString())){
                        accountInput.setText("");
                    }

                    LoginUserDBHelper.exeSQL("delete  from sys_local_user where id='" + cutId + "'");
                    listData.remove(pos);
                    // Size one means only the hint row is left, so the dropdown closes, the field
                    // is cleared and the arrow is hidden, as in loadLocalAccounts.
                    if (listData.size() == 1) {
                        accountPopWindow.dismiss();
                        //加上显示
                        findViewById(R.id.tv_login_register).setVisibility(View.VISIBLE);

                        //清空当前列表中的登录名称框
                        accountInput.setText("");
                        findViewById(R.id.more_account).setVisibility(View.GONE);
                    }else{
                        accountPopWindow.getmAdapter().notifyDataSetChanged();
                    }
                },
                (dialog, which) -> dialog.dismiss());
    }


    @Override
    public void setSystemBarStyle() {
        super.setSystemBarStyle();

        // Status bar colouring needs API 21 or higher; on older versions only the base style
        // applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置颜色
            window.setStatusBarColor(getResources().getColor(BusiUtil.getBgRes()));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);


        }
    }


    /**
     * Checks connectivity and whether WeChat is installed, then starts WeChat authorization. On
     * success, the callback takes the unionid from the exported platform data, sets isWXLogin and
     * sends a phone login by union id. The reply then reaches handleWxAccount through handle().
     * Errors are printed, and a cancel does nothing.
     */
    public void wxLogin(View view) {
        login_flag = false;
        //记录日志：是否使用微信登录或绑定微信
        new CommonBusiness(baseAct).savePageLog("MB00201");
        new CheckNetTask().execute("");
        if(!JoyinWiseApplication.isServer_can_connection()){
            AndroidUtil.showToastMessage(LoginRegisterActivity.this,"没有网络，请检查网络连接",1);
            return;
        }else if(ShareUtil.isWXAvailable(this)){
            Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
            ShareSDK.setActivity(this);
            //显示微信登录
            wechat.SSOSetting(true);
            wechat.setPlatformActionListener(new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    // Set before the request is sent so handle() knows the next successful
                    // phone-login reply comes from WeChat.
                    JoyinWiseApplication.isWXLogin = true;
                    String json = platform.getDb().exportData();
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        unionId=jsonObject.getString("unionid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final LoginBusiness loginBusiness = new LoginBusiness(baseAct);
                    try {
                        loginBusiness.phoneLogin(unionId, 1, 1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
            wechat.authorize();
        }else{
            AndroidUtil.showToastMessage(LoginRegisterActivity.this,"未检测到微信，请安装后重试。",1);
        }
    }

    /**
     * When the server reports IsBindWX as false, opens the bind screen with the WeChat nickname,
     * avatar and union id, then finishes this activity. When the flag is true or absent, stores
     * the union id under the login name plus "WXUnionId" and logs in with that account's saved
     * password, which is empty if none was stored.
     */
    private void handleWxAccount(JSONObject responsePackage) throws JSONException {
        JSONObject data = responsePackage.getJSONObject("Data");
        if (data.has("IsBindWX") && !data.getBoolean("IsBindWX")){
            Intent intent = new Intent(this, WXBindAccountActivity.class);
            intent.putExtra("WXNickName",data.getString("WXNickName"));
            intent.putExtra("WXHeadImgUrl",data.getString("WXHeadImgUrl"));
            intent.putExtra("WXUnionId",data.getString("WXUnionId"));
            startActivity(intent);
            finish();
        }else{
            BusiUtil.setSharedPreferencesValue(baseContext, "LastLoginTypeForView", "AccountLogin");
            BusiUtil.setSharedPreferencesValue(baseContext, data.getString("UserLoginName")+"WXUnionId", unionId);
            SharedPreferences sharedPreferences = super.getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE);
            String PhonePassword = sharedPreferences.getString(data.getString("UserLoginName")+"PhonePassword", ""); //获取手机号码对应的Key值PhonePassword
            LoginUtil.executeLogin(this, responsePackage, data.getString("UserLoginName"), PhonePassword, false);
        }
    }

    private void initViews(){
        RelativeLayout mainLayout = findViewById(R.id.main_layout);
        mainLayout.setBackgroundColor(getResources().getColor(BusiUtil.getBgRes()));
        // Order matters: the login button must exist before initAccountInput, whose setText
        // triggers the text watcher that changes the button.
        initLoginButton();
        initAccountInput();
        findViewById(R.id.more_account).setOnClickListener(this);

        // 账户登录的PopupWindow创建
        accountPopWindow = new SpinerPopWindow<>(this, listData, accountItemClickListener);
        accountPopWindow.setOnDismissListener(popDismissListener);
        // This listener replaces the one set a few lines above on the same view. It hides the
        // login button, matches the popup width to the phone row and drops the list below it.
        findViewById(R.id.more_account).setOnClickListener(v -> {
            findViewById(R.id.tv_login_register).setVisibility(View.GONE);
            accountPopWindow.setWidth(findViewById(R.id.ll_phone).getWidth());
            accountPopWindow.showAsDropDown(findViewById(R.id.ll_phone));
            ((ImageView)findViewById(R.id.more_account)).setImageResource(R.drawable.arrow_up);
        });

        findViewById(R.id.rl_back).setOnClickListener(v -> {
            // Only when the launching intent carries this extra is the login selection screen
            // restarted. The activity finishes in every case.
            if(getIntent().hasExtra("backToLoginSelect")){
                startActivity(new Intent(LoginRegisterActivity.this, LoginSelectActivity.class));
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
            finish();
        });

        findViewById(R.id.tv_change_envi).setOnClickListener(v -> showEnvSwitcher());

        // The test area with environment switching is shown only when LogUtil.isReal() is false.
        if(!LogUtil.isReal()){
            // show debug options
            findViewById(R.id.ll_test_area).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_demo_login).setOnClickListener(v -> demoLogin(v));
    }

    /**
     * Known server messages get fixed alerts. For a dropdown login, the "not registered" reply
     * says that account can no longer log in and resets accountSelected. Any other message is
     * shown as a dialog.
     */
    private void handleLoginFailure(JSONObject responsePackage) throws JSONException{
        if (responsePackage.getString(BusinessData.RP_Message).equals("网络连接失败，请检查网络设置!")) {
            alert("网络连接失败，请检查网络设置!");
        } else if (responsePackage.getString(BusinessData.RP_Message).equals("这个一个新账号，首次登录必须在线，请取消勾选兼容模式后重试！")) {
            alert("这个一个新账号，首次登录必须在线，请取消勾选兼容模式后重试！", "知道了", null);
        }else if (accountSelected && responsePackage.getString(BusinessData.RP_Message).equals("该账号未注册，请先注册")) {
            alert("该账号已无法登录，请选择其他账号");
            accountSelected = false;
        }else {
            sendMessageToActivity(responsePackage.getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
        }
    }

    /**
     * A nonzero UserStatus means the product is not yet active for this account. An alert then
     * depends on IsRoot, and nothing else runs. Otherwise State decides the step: 3 means
     * unregistered, 1 means go to password entry, 2 means an upgrade is needed, and 5 opens the
     * ERP activation dialog only for product type 51. Any other state does nothing.
     */
    private void handleCheckAccount(JSONObject responsePackage) throws JSONException{
        if (responsePackage.getJSONObject("Data").has("UserStatus")
                && responsePackage.getJSONObject("Data").getInt("UserStatus")!=0) {
            String name;
            // Product type 51 uses the ERP name in the messages; every other type uses the
            // inventory name.
            if (51 == BusiUtil.getProductType()){
                name = "ERP";
            }else {
                name = "进销存";
            }

            if(1 == responsePackage.getJSONObject("Data").getInt("IsRoot")){
                baseAct.alert("您的账号尚未开通云铺"+name+"，请前往云铺SCRM网页端进行开通。",
                        "开通云铺"+name+"后，系统将赠送你14天免费试用期。",
                        "开通云铺"+name,"知道了",(dialog, which) -> {
                        },1);
            }else {
                String contact =  responsePackage.getJSONObject("Data").getString("ContactCode");
                baseAct.alert("您的账号尚未激活云铺"+name+"，请联系企业管理员（"+contact+"）进行激活。",
                        "","激活云铺"+name,"知道了",(dialog, which) -> {
                        },1);
            }
            return;
        }
        int state =  responsePackage.getJSONObject("Data").getInt("State");
        String userStr = accountInput.getText().toString();
        if (state == 3) {
            // An unregistered mobile number starts registration by requesting a code. Its success
            // reply, RegisterYzm in handle(), opens the verification screen.
            if (CommonUtil.checkMobileNum(userStr)) {
                new RegisterBusiness(LoginRegisterActivity.this).getRegisterVericode(userStr);
            } else {
                if(accountSelected){
                    alert("该账号已无法登录，请选择其他账号");
                    accountSelected = false;
                }else{
                    alert("用户名输入错误，请重新输入，或使用微信/手机号注册新用户。", "友情提示", "知道了",
                            (dialog, which) -> dialog.dismiss(),true);
                }

            }

        } else if (state == 1) {
            gotoInputPassword();
        } else if (state == 2) {
            //提示去升级，
            int version = responsePackage.getJSONObject("Data").getInt("ProductVersion");
            // Defaults to 0 when the field is absent, so by default the upgrade confirm dialog
            // with the server's message is shown.
            int householdFlag=0;
            try {
                householdFlag = responsePackage.getJSONObject("Data").getInt("IsHouseholdVersion");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (1 == householdFlag){
                alert("此账号为云铺家电数码进销存，请下载对应版本APP使用。", "",
                        "友情提醒", "下载云铺家电数码进销存",
                        (dialog, which) -> {
                            AndroidUtil.toDownloadApp(version,1);
                        },1,true);
            }else {
                confirm(responsePackage.getString(BusinessData.RP_Message), "下载安装", "知道了",
                        (dialog, which) -> {
                            AndroidUtil.toDownloadApp(version,0);
                        }, null);
            }

        }

        else if (5 == state && 51 == BusiUtil.getProductType()){
            int isRoot = responsePackage.getJSONObject("Data").getInt("IsRoot");
            showERPActiveDialog(isRoot,userStr,false);
        }
    }
}
