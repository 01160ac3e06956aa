/*
 * Runs the login entry screen, where phone login and registration are both gated by the consent
 * checkbox and a stored agreement flag. Without agreement, a tap records its pending action in
 * registerPending or loginPending and shows the terms dialog, whose agree button resumes that
 * action. Phone login either reuses a stored number or opens the one-key auth page, whose token
 * the server exchanges for the number. That number, kept in phoneNumber, goes to
 * checkAccountIsExist; handle() routes each reply by action name, and handleAccountState
 * registers, logs in or offers a download. A successful registration is followed by a login.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.game.GameReportHelper;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.umeng.commonsdk.UMConfigure;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.ShanYanUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.security.DesSecurity;
import com.welsavel.qsm.app.core.shanyan.ConfigUtils;
import com.welsavel.qsm.app.core.utils.ByteDanceUtil;
import com.welsavel.qsm.app.core.utils.MdidUtil;
import com.welsavel.qsm.app.core.views.ExchangeServiceDialog;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.register.PrivacyActivity;
import com.welsavel.qsm.wise.seller.activity.register.UseTipActivity;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;
import com.welsavel.qsm.wise.seller.business.RegisterBusiness;
import com.welsavel.qsm.wise.seller.h5.YYOtherWebView;
import com.welsavel.qsm.wise.seller.h5.YYWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginSelectActivity extends BaseActivity {
    /**
     * Mirrors the stored IsAgree flag; it is loaded in onCreate and read again at each gated tap.
     */
    public static boolean isAgree = false;
    /**
     * Checkbox state, restored in onCreate and saved under IsSelect on every toggle.
     */
    public static boolean isSelect = false;
    public static final String PARAM_IS_FIRST = "IS_FIRST";
    private ExchangeServiceDialog exchangeServiceDialog;
    /**
     * Number used by the account check and by later logins. It is set before checkAccountIsExist
     * so that handleAccountState and the login after registration read the same value.
     */
    private String phoneNumber = "";
    private LoginBusiness loginBusiness = null;
    private ImageView agreeCheckIcon;
    /**
     * After a gated tap at most one of these is true; both start false, so agreeing in the dialog
     * shown at start-up only saves the flag.
     */
    private boolean registerPending = false;
    private boolean loginPending = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_select);
        agreeCheckIcon = findViewById(R.id.iv_isSelect);
        // Both flags default to false, so a first launch shows an unchecked box and, from
        // setupViews, the terms dialog.
        isAgree = BusiUtil.getSharedPreferencesValue(LoginSelectActivity.this,"IsAgree",false);
        isSelect = BusiUtil.getSharedPreferencesValue(LoginSelectActivity.this,"IsSelect",false);
        if (isSelect){
            agreeCheckIcon.setImageResource(R.drawable.check_s);
        }
        agreeCheckIcon.setOnClickListener(v -> {
            isSelect = !isSelect;
            if (isSelect) {
                agreeCheckIcon.setImageResource(R.drawable.check_s);
            } else {
                agreeCheckIcon.setImageResource(R.drawable.check_n);
            }
            // Saved at once so the choice survives restarts.
            BusiUtil.setSharedPreferencesValue(baseContext, "IsSelect", isSelect);
        });
        new CommonBusiness(baseAct).savePageLog("MP001");
        setupViews();
        exchangeServiceDialog = new ExchangeServiceDialog(this);
        loginBusiness = new LoginBusiness(this);

        // An expiry notice replaces the login-error handling; the two never run on the same
        // creation.
        if (getIntent().getBooleanExtra("HasBecomeDue", false)) {
            onDueNotice();
        } else {
            handleErrorMessage(); // 登录错误提示
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        login_flag = false;  //进入到当前界面标识设置为false
    }

    /**
     * Applies product-specific styling, marks the last login method and may open the terms dialog;
     * it runs after the checkbox has been wired in onCreate.
     */
    private void setupViews() {
        // 产品类型51使用紫色主题
        if (51 == BusiUtil.getProductType()) {
            ((TextView) findViewById(R.id.tv_change_server)).setTextColor(getResources().getColor(R.color.order_home_top_bg));
            ((TextView) findViewById(R.id.tv_use_tip)).setTextColor(getResources().getColor(R.color.order_home_top_bg));
            ((TextView) findViewById(R.id.tv_use_tip1)).setTextColor(getResources().getColor(R.color.order_home_top_bg));
            // Product type 51 also sets the icon here, but the check below runs later, so when
            // both conditions hold its icon is the one that stays.
            findViewById(R.id.ll_login_area).setBackground(getResources().getDrawable(R.drawable.bg_ellipse_purple));
            ((ImageView) findViewById(R.id.iv_login_select)).setImageResource(R.drawable.login_select_order_icon);
        }
        //展示智慧商贸icon
        if (BusiUtil.isZHSMApp()){
            ((ImageView) findViewById(R.id.iv_login_select)).setImageResource(R.drawable.login_select_icon_zhsm);
        }
        // 最后一次登录为一键登录
        if ("OneKeyLogin".equals(BusiUtil.getSharedPreferencesValue(baseContext, "LastLoginTypeForView"))) {
            // The OneKeyLogin value is written by handle() after a successful phone login, so this
            // badge reflects an earlier session.
            findViewById(R.id.iv_last_login_onekey).setVisibility(View.VISIBLE);
            // 最后一次登录为账号登录
        } else if ("AccountLogin".equals(BusiUtil.getSharedPreferencesValue(baseContext, "LastLoginTypeForView"))) {
            findViewById(R.id.iv_last_login_account).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.tv_use_tip).setOnClickListener(v -> {
            new CommonBusiness(baseAct).savePageLog("MB00103");
            Intent joinProblemIntent = new Intent(baseContext, UseTipActivity.class);
            startActivity(joinProblemIntent);
        });
        findViewById(R.id.tv_use_tip1).setOnClickListener(v -> {
            new CommonBusiness(baseAct).savePageLog("MB00104");
            Intent joinProblemIntent1 = new Intent(baseContext, PrivacyActivity.class);
            joinProblemIntent1.putExtra("PageType", 1);
            startActivity(joinProblemIntent1);
        });
        // Only the stored agreement decides this first prompt; the checkbox plays no part.
        if (!isAgree){
            showUseTipDialog();
        }
    }

    /**
     * Reached only after the checkbox and agreement checks pass, either from phoneLogin or from a
     * dialog's agree button with loginPending set.
     */
    private void startLogin() {
        // The first-use key defaults to true, so a missing entry counts as first use and the
        // shared web views are cleared and rebuilt.
        if (BusiUtil.getSharedPreferencesValue(baseContext, JoyinWiseApplication.AppIsFirstUse_Key, true)) {
            YYWebView.clear();
            YYWebView.getInstance(baseContext);
            YYOtherWebView.clear();
            YYOtherWebView.getInstance(baseContext);
        }
        //免密登录判断有没有初始化
        if (!JoyinWiseApplication.isInitShanYan) {
            // The one-key SDK has to be initialised before OneKeyLoginManager is used below.
            ShanYanUtil.initShanYan();
        }
        // 一键登录
        new CommonBusiness(baseAct).savePageLog("MB00101");
        String thisPhone = BusiUtil.getSharedPreferencesValue(baseContext, THIS_PHONE_NUM);
        // A number saved earlier by onOneKeyLoginResult skips the auth page and goes straight to
        // the account check.
        if (StringUtil.isStringNotEmpty(thisPhone)) {
            //免密登录
            LogUtil.d("LoginSelectActivity", "本机号码已存在登录记录");
            phoneNumber = BusiUtil.getSharedPreferencesValue(baseContext, THIS_PHONE_NUM);
            loginBusiness.checkAccountIsExist(phoneNumber);
        } else {
            // The progress bar opened here is closed by the auth-page callback whatever code it
            // returns.
            baseAct.sendMessageToActivity("", MessageType.SHOW_PROGRESS_BAR);
            OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getUiConfig(getApplicationContext()));
            // openLoginAuth takes two listeners: the first reports whether the auth page opened,
            // and the second delivers the login result to onOneKeyLoginResult.
            OneKeyLoginManager.getInstance().openLoginAuth(false, (i, s) -> {
                baseAct.sendMessageToActivity("", MessageType.CLOSE_PROGRESS_BAR);
                LogUtil.d(TAG, "授权页拉起code=" + i + "result==" + s);
                // 1000 means the auth page opened. Other codes toast resultDesc from the JSON
                // reply, or the raw reply when it does not parse as JSON.
                if (1000 != i) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        AndroidUtil.showToast(jsonObject.getString("resultDesc"));
                    } catch (JSONException e) {
                        AndroidUtil.showToast(s);
                    }
                }
            }, (i, s) -> onOneKeyLoginResult(i, s));
        }
    }

    /**
     * Second-chance dialog shown after the terms are declined. Back and outside taps are disabled,
     * so the user must either agree or leave the app.
     */
    private void showUseConfirmDialog(){
        LayoutInflater inflater = baseAct.getLayoutInflater();
        View useTipDialog = inflater.inflate(R.layout.use_confirm_dialog, null);
        final Dialog dialog = new Dialog(baseAct, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(useTipDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;

        TextView disagreeButton = (TextView) useTipDialog.findViewById(R.id.alert_btn_no);
        // Declining a second time closes the whole app.
        disagreeButton.setOnClickListener(v -> {
            exitApp();
        });

        TextView agreeButton = (TextView) useTipDialog.findViewById(R.id.alert_btn_yes);
        agreeButton.setOnClickListener(v -> {
            // Same resume logic as the terms dialog: save agreement, then run whichever action was
            // pending, with registration checked first.
            BusiUtil.setSharedPreferencesValue(baseContext,"IsAgree",true);
            if (registerPending) {
                goToRegister();
            }else if (loginPending){
                startLogin();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 切换服务器
     */
    public void changeServer(View v) {
        new CommonBusiness(baseAct).savePageLog("MB00105");
        exchangeServiceDialog.show();
        exchangeServiceDialog.setCheckIconState();
    }

    /**
     * Callback for business replies. Anything other than BusinessData is ignored, and a reply
     * whose RP_IsSuccess is false is shown as a dialog with its message and goes no further.
     */
    @Override
    public void handle(Object o, MessageType intent) {
        try {
            if (!(o instanceof BusinessData)) {
                return;
            }
            BusinessData busiData = (BusinessData) o;
            JSONObject jsonRes = busiData.getData();
            if (!jsonRes.getBoolean(BusinessData.RP_IsSuccess)) {
                sendMessageToActivity(jsonRes.getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                return;
            }
            // Registration succeeded: log in at once with the same number and the default
            // password, and flag that the password should be changed.
            if (RegisterBusiness.ACT_RegisterSubmitPhone.equals(busiData.getActionName())) {
                // The extra register event is reported only for one specific channel name combined
                // with app id 2 or 22.
                if ("抖音".equals(AndroidUtil.getChannelName(baseContext)) && ("2".equals(BusiUtil.getAppId()) || "22".equals(BusiUtil.getAppId()))) {
                    GameReportHelper.onEventRegister("wechat", true);
                }
                isShouldModPassword = true;
                new CommonBusiness(baseAct).savePageLog("MT007");
                sendLoginRequest(phoneNumber, defaultPassword);
            } else if (LoginBusiness.ACT_PhoneLogin.equals(busiData.getActionName())) {
                BalanceState = "";
                // Records one-key login as the last method; the view-facing value drives the badge
                // in setupViews next time.
                BusiUtil.setSharedPreferencesValue(baseContext, "LastLoginType", "OneKeyAccount");
                BusiUtil.setSharedPreferencesValue(baseContext, "LastLoginTypeForView", "OneKeyLogin");
                // The last argument is false only for product type 3 and true for every other
                // type.
                LoginUtil.executeLogin(this, jsonRes, phoneNumber.trim(), defaultPassword, 3 == BusiUtil.getProductType() ? false : true);
                new CommonBusiness(baseAct).savePageLog("MT005");
            } else if ("ACT_CHECK_ACCOUNT_IS_EXIST".equals(busiData.getActionName())) {
                try {
                    // Exceptions from the account-state handling are caught here so they do not
                    // leave handle().
                    handleAccountState(jsonRes);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 一键登录跳转逻辑
     */
    public void phoneLogin(View view) {
        // The checkbox is tested before the stored agreement, so an unchecked box only shows a
        // toast and never the terms dialog.
        if (!isSelect){
            AndroidUtil.showToast("请阅读并勾选同意相关隐私协议");
            return;
        }

        // Read again because the dialogs save agreement only to the preference and not to this
        // field.
        isAgree = BusiUtil.getSharedPreferencesValue(this, "IsAgree", false);
        if (!isAgree){
            // Marks login as the action the terms dialog resumes on agreement.
            registerPending = false;
            loginPending = true;
            showUseTipDialog();
            return;
        }

        // The OAID lookup is asynchronous, and startLogin runs without waiting for it.
        UMConfigure.getOaid(baseContext, umOAId -> {
            JoyinWiseApplication.umOAId = umOAId;
            JoyinWiseApplication.setOaid(umOAId);
        });
        MdidUtil.initMdid(baseContext, () -> {
        });
        ByteDanceUtil.init(this);
        startLogin();
    }

    /**
     * 注册跳转逻辑
     *
     * @param view
     */
    public void registerAndLogin(View view) {
        // Unlike phone login, the tap is logged before any gating check, so declined taps are
        // counted too.
        new CommonBusiness(baseAct).savePageLog("MB00102");

        if (!isSelect){
            AndroidUtil.showToast("请阅读并勾选同意相关隐私协议");
            return;
        }

        isAgree = BusiUtil.getSharedPreferencesValue(this, "IsAgree", false);
        if (!isAgree){
            registerPending = true;
            loginPending = false;
            showUseTipDialog();
            return;
        }

        // On first use the policy grant is reported before common init, and the OAID and MdidUtil
        // lookups run on a background thread; goToRegister starts the same lookups again.
        if (BusiUtil.getSharedPreferencesValue(this, JoyinWiseApplication.AppIsFirstUse_Key, true)) {
            UMConfigure.submitPolicyGrantResult(baseContext, true);
            BusiUtil.initUmengCommon();
            new Thread(() -> {
                UMConfigure.getOaid(baseContext, umOAId -> {
                    JoyinWiseApplication.umOAId = umOAId;
                    JoyinWiseApplication.setOaid(umOAId);
                });
                MdidUtil.initMdid(baseContext, () -> {
                });
            }).start();
        }

        goToRegister();
    }

    /**
     * 请求登录
     */
    public void sendLoginRequest(String phone, String password) {
        // The device id travels with the credentials. A JSONException while building the request
        // is only printed, and nothing is shown to the user.
        try {
            String uuId = AndroidUtil.getDeviceId(this);
            loginBusiness.phoneLogin(phone, password, 1, uuId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the non-cancellable terms dialog with two texts whose highlighted ranges open
     * UseTipActivity and PrivacyActivity.
     */
    public void showUseTipDialog(){
        LayoutInflater inflater = baseAct.getLayoutInflater();
        View useTipDialog = inflater.inflate(R.layout.use_tip_dialog, null);
        final Dialog dialog = new Dialog(baseAct, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(useTipDialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        // 设置部分字段变色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0000FF"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#0000FF"));

        TextView tv_btn_1 = useTipDialog.findViewById(R.id.tv_btn_1);
        SpannableStringBuilder builder = new SpannableStringBuilder("\u8bf7\u4f60\u52a1\u5fc5\u5ba1\u614e\u9605\u8bfb\u3001\u5145\u5206\u7406\u89e3\u300a\u670d\u52a1\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u5404\u6761\u6b3e\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\uff1a\u4e3a\u4e86\u5411\u4f60\u63d0\u4f9b\u8f6f\u4ef6\u670d\u52a1\uff0c\u6211\u4eec\u9700\u8981\u6536\u96c6\u4f60\u7684\u624b\u673a\u53f7\u3001\u8bbe\u5907\u53f7\u7b49\u4e2a\u4eba\u4fe1\u606f\uff0c\u6765\u786e\u8ba4\u4f60\u7684\u8eab\u4efd\u3002");
        // Ranges are end-exclusive, so 13 to 19 colours six characters. The same ranges get click
        // spans below, so exactly the coloured text is clickable.
        builder.setSpan(colorSpan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(colorSpan2, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent joinProblemIntent = new Intent(baseContext, UseTipActivity.class);
                baseAct.startActivity(joinProblemIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Not calling super leaves out the default link colour, so the ForegroundColorSpan
                // colour shows, and the underline is dropped.
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan, 13, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent joinProblemIntent1 = new Intent(baseContext, PrivacyActivity.class);
                // PageType 1 is passed the same way as for the footer link in setupViews.
                joinProblemIntent1.putExtra("PageType", 1);
                baseAct.startActivity(joinProblemIntent1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        builder.setSpan(clickableSpan1, 20, 26, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for ClickableSpan taps to fire in a TextView.
        tv_btn_1.setMovementMethod(LinkMovementMethod.getInstance());
        tv_btn_1.setText(builder);

        TextView tv_btn_2 = useTipDialog.findViewById(R.id.tv_btn_2);
        SpannableStringBuilder builder1 = new SpannableStringBuilder("\u4f60\u53ef\u4ee5\u9605\u8bfb\u300a\u670d\u52a1\u534f\u8bae\u300b\u548c\u300a\u9690\u79c1\u653f\u7b56\u300b\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002");
        // Same pattern for the shorter text, with offsets 5 to 11 and 12 to 18.
        builder1.setSpan(colorSpan, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(colorSpan2, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent joinProblemIntent = new Intent(baseContext, UseTipActivity.class);
                baseAct.startActivity(joinProblemIntent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        builder1.setSpan(clickableSpan2, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent joinProblemIntent1 = new Intent(baseContext, PrivacyActivity.class);
                joinProblemIntent1.putExtra("PageType", 1);
                baseAct.startActivity(joinProblemIntent1);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        builder1.setSpan(clickableSpan3, 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_btn_2.setMovementMethod(LinkMovementMethod.getInstance());
        tv_btn_2.setText(builder1);

        TextView disagreeButton = (TextView) useTipDialog.findViewById(R.id.alert_btn_no);

        // Declining does not exit at once; it opens the confirm dialog, which offers a second
        // choice.
        disagreeButton.setOnClickListener(v -> {
            showUseConfirmDialog();
            dialog.dismiss();
        });

        TextView agreeButton = (TextView) useTipDialog.findViewById(R.id.alert_btn_yes);

        agreeButton.setOnClickListener(v -> {
            // Only the preference is set, and the static isAgree catches up on the next gated tap.
            // With neither pending flag set, as at start-up, this just saves agreement and closes
            // the dialog.
            BusiUtil.setSharedPreferencesValue(baseContext,"IsAgree",true);
            if (registerPending) {
                goToRegister();
            }else if (loginPending){
                startLogin();
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    private void onDueNotice() {
    }

    /**
     * 处理账户状态
     *
     * @param jsonObject
     * @throws Exception
     */
    private void handleAccountState(JSONObject jsonObject) throws Exception {
        // Reads Data.State from the account check. Only 1, 2 and 3 are handled, and any other
        // value does nothing.
        int state = jsonObject.getJSONObject("Data").getInt("State");
        if (state == 3) {
            // State 3: register the number, DES-encrypted with the app key, with the default
            // password given twice. Success returns to handle(), which then logs in.
            RegisterBusiness registerBusiness = new RegisterBusiness(baseAct);
            DesSecurity desSecurity = new DesSecurity(getResources().getString(R.string.des_key), APPConstants.initVec);
            String desPhone = desSecurity.encrypt(phoneNumber);
            registerBusiness.registerSubmitPhone(desPhone, "-1", defaultPassword, defaultPassword, "", "", "", "","");
        } else if (state == 1) {
            // State 1: log in straight away with the encrypted number and an empty password.
            DesSecurity desSecurity = new DesSecurity(getResources().getString(R.string.des_key), APPConstants.initVec);
            String desPhone = desSecurity.encrypt(phoneNumber);
            sendLoginRequest(desPhone, "");
        } else if (state == 2) {
            int productVersion = jsonObject.getJSONObject("Data").getInt("ProductVersion");
            confirm(jsonObject.getString(BusinessData.RP_Message), "下载安装", "知道了",
                    (dialogInterface, i) -> {
                        //是否为家庭版
                        int IsHouseholdVersion = 0;
                        // The household flag is read only for product version 51. It stays 0
                        // otherwise or when the field is missing, because getInt throws and the
                        // catch keeps 0; version 3, for example, downloads with flag 0.
                        if (51 == productVersion) {
                            try {
                                IsHouseholdVersion = jsonObject.getJSONObject("Data").getInt("IsHouseholdVersion");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        AndroidUtil.toDownloadApp(productVersion, IsHouseholdVersion);
                    }, null);
        }
    }

    /**
     * 跳转注册界面
     */
    private void goToRegister() {
        // Starts the identifier lookups and ByteDanceUtil before opening LoginRegisterActivity,
        // without waiting for any of them.
        UMConfigure.getOaid(baseContext, umOAId -> {
            JoyinWiseApplication.umOAId = umOAId;
            JoyinWiseApplication.setOaid(umOAId);
        });
        MdidUtil.initMdid(baseContext, () -> {
        });
        ByteDanceUtil.init(this);
        // Same first-use web view reset as startLogin, since either path can be the first one a
        // user takes.
        if (BusiUtil.getSharedPreferencesValue(baseContext, JoyinWiseApplication.AppIsFirstUse_Key, true)) {
            YYWebView.clear();
            YYWebView.getInstance(baseContext);
            YYOtherWebView.clear();
            YYOtherWebView.getInstance(baseContext);
        }
        Intent intent = new Intent();
        intent.setClass(this, LoginRegisterActivity.class);
        startActivity(intent);
    }

    /**
     * 根据message页面处理不同逻辑
     */
    private void handleErrorMessage() {
        // Only an ErrorMsg containing the password-error text has an effect; it reopens password
        // entry for the phone saved in that preferences file.
        String message = getIntent().getStringExtra("ErrorMsg");
        if (StringUtil.isStringNotEmpty(message) && message.contains("密码错误")) {
            SharedPreferences preferences = getSharedPreferences(APPConstants.SharedPreferences_URL,
                    Context.MODE_PRIVATE);
            // An absent Phone entry yields an empty string, which is passed on unchanged.
            String phone = preferences.getString("Phone", "");
            InputPasswordActivity.launchActivityForAutoLogin(this, phone);
        }
    }

    /**
     * 一键登录返回用户手机号码
     * code == 1000 成功
     */
    private void onOneKeyLoginResult(int code, String result) {
        //关闭授权页
        OneKeyLoginManager.getInstance().finishAuthActivity();
        LogUtil.d("LoginSelectActivity", "一键登录返回信息：code = " + code);
        // Any code other than 1000 only closes the progress bar; the auth page was already closed
        // above, so it also closes on failure.
        if (code == 1000) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                // optString gives an empty token when the field is absent, and the request is
                // still sent.
                String token = jsonObject.optString("token");
                JSONObject param = new JSONObject();
                param.put("AccessToken", token);
                param.put("ProductType", getResources().getString(R.string.product_type));
                // The server exchanges the token for the phone number. Its reply callback sets
                // phoneNumber before the account check that reads it.
                AsyncRequestUtil.getInstance().request(response -> {
                    boolean IsSuccess = response.getBoolean("IsSuccess");
                    if (IsSuccess) {
                        phoneNumber = response.getJSONObject("Data").getString("MobilePhone");
                        //将本机号码保存到本地，供下一次免密登录使用
                        if (StringUtil.isStringEmpty(BusiUtil.getSharedPreferencesValue(baseContext, THIS_PHONE_NUM)) && StringUtil.isStringNotEmpty(phoneNumber)) {
                            BusiUtil.setSharedPreferencesValue(baseContext, THIS_PHONE_NUM, phoneNumber);
                        }
                        loginBusiness.checkAccountIsExist(phoneNumber);
                    } else {
                        String message = response.optString("Message");
                        LogUtil.d(TAG, "一键登录返回的错误信息：" + message);
                        AndroidUtil.showToast(message);
                    }
                }, param, "User/OneKeyLogin/GetLoginPhone");
            } catch (Exception e) {
                // Any failure while building or sending the request closes the progress bar so the
                // screen is not left blocked.
                baseAct.sendMessageToActivity("", MessageType.CLOSE_PROGRESS_BAR);
                e.printStackTrace();
            }
        } else {
            baseAct.sendMessageToActivity("", MessageType.CLOSE_PROGRESS_BAR);
        }
    }

    /**
     * 退出APP
     */
    private void exitApp() {
        // Sends the user to the home screen, finishes every activity in activityList, then ends
        // the process with System.exit(0).
        Intent exitIntent = new Intent(Intent.ACTION_MAIN);
        exitIntent.addCategory(Intent.CATEGORY_HOME);
        baseAct.startActivity(exitIntent);
        for (int i = 0; i < activityList.size(); i++) {
            activityList.get(i).finish();
        }
        System.exit(0);
    }
}
