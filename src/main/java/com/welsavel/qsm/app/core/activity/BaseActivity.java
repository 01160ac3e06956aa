/*
 * Base activity that keeps app-wide session state in static fields and moves business-layer
 * results onto the UI thread. sendMessageToActivity can be called from any thread and posts to a
 * main-looper Handler. onBusinessMessage then shows or hides the shared wait dialog, shows alerts,
 * passes SUCCEED data to the subclass's handle and every other type to handle_error.
 * Session-ending errors and logout both clear the task and start the login selection page, and a
 * static flag makes one expired session do that only once. baseAct, baseContext and activityList
 * are kept current in onCreate, onResume and onDestroy; static helpers such as getUriForFile
 * depend on them.
 */
package com.welsavel.qsm.app.core.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.rmicro.labelprinter.sdk.MalibYpSdkApi;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.JoyinWiseSensorEventListener;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.activity.goods.PreviewImageActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginSelectActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity基类
 * 保存登录后的全局状态；接收业务层（BaseBusiness）发来的消息，在UI线程中处理：
 * 等待层、提示框由本类处理，成功返回的数据交给子类的handle，会话类错误交给handle_error。
 */
public class BaseActivity extends Activity {

    /**
     * 本机号码在SharedPreferences中的key（一键登录取到的号码）
     */
    public static final String THIS_PHONE_NUM = "ThisPhoneNum";

    /**
     * 当前在前台的Activity
     */
    public static BaseActivity baseAct = null;
    /**
     * Always set together with baseAct, in onCreate and onResume; getUriForFile reads it, so it
     * stays null until some BaseActivity has run onCreate.
     */
    public static Context baseContext = null;

    /**
     * 所有已创建未销毁的Activity。遍历时可以删除（PageUtils.toH5OtherWebPage）
     */
    public static List<Activity> activityList = new CopyOnWriteArrayList<Activity>();

    /**
     * 是否已登录
     */
    public static boolean isLogin = false;
    public static boolean login_flag = false;
    /**
     * 金额小数位
     */
    public static int MoneyDecimalDigits = 2;
    /**
     * 是否开启进销存（1开启）
     */
    public static int IsOpenIO = 0;
    /**
     * 是否开启序列号
     */
    public static boolean isOpenSn = false;
    public static String BalanceState = "";
    public static boolean isShouldModPassword = false;
    public static boolean freeIsNeedShowAd = false;
    public static boolean isShowDeadLine = false;
    public static boolean showOfflineView = false;
    /**
     * 帐套状态
     */
    public static int state = 0;
    public static String curSob = "";
    public static int demoSelectRole = 0;
    /**
     * 按用户区分的本地设置key前缀
     */
    public static String suffix = "";

    // 推送设置
    public static boolean IsAcceptPush = false;
    public static boolean IsAcceptIO = false;
    public static boolean IsOrderVerify = false;
    public static boolean IsOrderVeliver = false;
    public static boolean IsNightNo = false;

    // 客服信息
    public static String kf_name = "";
    public static String kf_photo = "";
    public static String kf_tel = "";
    public static String kf_gzh_link = "";
    public static int kf_diffdays = 0;
    public static boolean kf_is_add = false;
    public static boolean kf_isclose = false;

    // 首页显示
    public static boolean mainPageIsShowChatGPT = false;
    public static boolean mainPageIsShowChatGPTFunction = false;
    public static boolean mainPageIsShowOrder = false;
    public static boolean isShowOrderDeadArea = false;
    public static boolean isShowOrderAuditArea = false;
    public static boolean isShowOrderSetArea = false;
    public static int isSetWarehouse = 0;
    public static int isSetPayWay = 0;

    // 出入库未读
    public static int out_not_read = 0;
    public static int in_not_read = 0;
    public static String last_read_out_list_time = "";
    public static String last_read_in_list_time = "";
    public static boolean hasNoReadIO = false;
    public static boolean hasNoReadReceivePay = false;

    // 税率
    public static int isOpenSaleTaxRate = 0;
    public static int isOpenPurchaseTaxRate = 0;

    // 图片
    public static boolean isHidePicture = false;
    public static boolean isJustWifi = false;

    // H5页面
    public static boolean IsOpenHelpPage = false;
    public static boolean isEnterAddBillPage = false;
    public static String onlyPhoto = "";
    public static long lastShowScanTime = 0;

    /**
     * 经纬度，-1表示还没有取到
     */
    public static double lng = -1;
    public static double lat = -1;

    // 提示音
    public static MediaPlayer player = null;
    public static boolean isPlaying = false;

    /**
     * 是否有提示框在显示（AndroidUtil.initDialog设置）
     */
    public static boolean IsDialogShow = false;

    // 序列号
    public static JSONArray snJSONArray = null;
    public static JSONArray snJSONArrayPerMerchandise = null;
    public static ArrayList<Map<String, Object>> perSelectedSerialIds = null;

    // 标签打印
    public static JSONArray jsonArrayForProperty = null;
    public static MalibYpSdkApi ypsdk = null;

    /**
     * Evaluated per instance through getClass, so it holds the concrete subclass's simple name;
     * the query helpers below log under it.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * 一键登录、注册时使用的默认密码
     */
    public String defaultPassword = "PASSWORD_PLACEHOLDER";

    /**
     * 页面是否需要登录（进程被回收后恢复页面时检查），不需要的页面在super.onCreate之前设为false
     */
    public boolean mustLogin = true;

    public boolean isSearching = false;

    /**
     * Created in onCreate and bound to this activity, so queryIsOpenSn and the two tax-rate
     * queries may only be called after super.onCreate has run.
     */
    public SaleAndStorageBusiness saleAndstorageBusiness = null;

    // 摇一摇
    public SensorManager sensorManager = null;
    public JoyinWiseSensorEventListener sensorEventListener = null;

    // 定位
    public LocationManager locationManager = null;
    /**
     * Only copies each location fix into the static lng and lat, replacing their -1 values; it is
     * not registered with locationManager here, so it receives nothing until someone requests
     * updates with it.
     */
    public LocationListener locationListener = location -> {
        lng = location.getLongitude();
        lat = location.getLatitude();
    };

    // 侧滑菜单
    public SlidingMenu slidingMenu = null;
    public View menuroot = null;

    /**
     * 业务层在线程池中发消息，通过主线程Handler交给UI线程处理
     */
    private final Handler messageHandler = new Handler(Looper.getMainLooper());

    /**
     * Created lazily by showProgressBar and reused for every later SHOW_PROGRESS_BAR message, so
     * each activity has at most one wait dialog.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Registers this activity as current and in activityList first, so messages and static helpers
     * can see it while subclasses finish their own onCreate. Subclasses that set mustLogin to
     * false must do it before calling super.onCreate, because the check runs here. A non-null
     * savedInstanceState together with isLogin false means the process was recreated and the
     * static login state was lost.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseAct = this;
        baseContext = this;
        activityList.add(this);
        saleAndstorageBusiness = new SaleAndStorageBusiness(this);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        setSystemBarStyle();
        // 进程被回收后系统恢复页面时登录数据已丢失，需要登录的页面回到登录选择页
        if (mustLogin && savedInstanceState != null && !isLogin) {
            backToLogin("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another activity may have taken over baseAct while this one was in the background, so
        // coming back to the foreground claims it again.
        baseAct = this;
        baseContext = this;
    }

    @Override
    protected void onDestroy() {
        // The wait dialog is dismissed before the activity goes away so its window does not
        // outlive it; removing from activityList stops later iterations from reaching a destroyed
        // page.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        activityList.remove(this);
        super.onDestroy();
    }

    /**
     * 设置状态栏颜色，子类可重写
     */
    public void setSystemBarStyle() {
        Window window = getWindow();
        // setStatusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added first; BusiUtil.getBgRes returns a color resource id that getColor
        // resolves.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(BusiUtil.getBgRes()));
    }

    /**
     * 业务层把结果发给Activity，可以在任何线程调用，在UI线程中处理
     *
     * @param obj  BusinessData或要显示的文字
     * @param type 消息类型
     */
    public void sendMessageToActivity(Object obj, MessageType type) {
        // Posts are handled in call order, so a SHOW_PROGRESS_BAR sent before SUCCEED is handled
        // first even when a worker thread sends both at once; onBusinessMessage therefore always
        // runs on the UI thread.
        messageHandler.post(() -> onBusinessMessage(obj, type));
    }

    /**
     * 在UI线程处理业务层消息
     */
    protected void onBusinessMessage(Object obj, MessageType type) {
        // Subclasses override this to see every message (the list bases end their loading state
        // here) and must call super so dispatch still happens. Any type not listed here, including
        // all session errors, goes to handle_error.
        switch (type) {
            case SUCCEED:
                handle(obj, type);
                break;
            case SHOW_PROGRESS_BAR:
                // String.valueOf turns a null object into the text "null" instead of failing.
                showProgressBar(String.valueOf(obj));
                break;
            case CLOSE_PROGRESS_BAR:
                // With no dialog created yet, or one already hidden, this does nothing, so extra
                // CLOSE messages have no effect.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            case SHOW_DIALOG:
                // A message can arrive after finish() has been called; a dialog would then be
                // attached to a closing activity, so it is skipped.
                if (!isFinishing()) {
                    alert(String.valueOf(obj));
                }
                break;
            default:
                handle_error(obj, type);
                break;
        }
    }

    /**
     * 处理成功返回的数据，子类重写
     */
    public void handle(Object obj, MessageType messageType) {
    }

    /**
     * 处理服务器返回的错误状态：提示消息；登录失效类的错误回到登录选择页
     */
    public void handle_error(Object obj, MessageType messageType) {
        // A null object becomes an empty string, which only Multi_PROPERTY_CHANGE uses, as both
        // toast and login-page text. Permission and carry-over errors only alert, ModePassword
        // only sets the flag and toasts, the six cases from LOGIN_TIMEOUT down all end in
        // backToLogin, and any other type is ignored.
        String message = obj == null ? "" : obj.toString();
        switch (messageType) {
            case NO_PERMISSION:
                if (!isFinishing()) {
                    alert("您没有此操作的权限");
                }
                break;
            case BalanceIng:
                if (!isFinishing()) {
                    alert("系统正在结转，请稍后再试");
                }
                break;
            case ModePassword:
                // 首页显示修改密码的提示
                isShouldModPassword = true;
                AndroidUtil.showToast("您的密码需要修改，请修改密码");
                break;
            case LOGIN_TIMEOUT:
                backToLogin("登录超时，请重新登录");
                break;
            case OTHER_LOGIN:
                backToLogin("您的账号已在其他设备登录，请重新登录");
                break;
            case SOB_CHANGE:
                backToLogin("帐套已变更，请重新登录");
                break;
            case ERROR_USER_DELETE:
                backToLogin("用户已被删除，请重新登录");
                break;
            case ERROR_USER_STOP:
                backToLogin("用户已停用，请重新登录");
                break;
            case Multi_PROPERTY_CHANGE:
                backToLogin(message);
                break;
            default:
                break;
        }
    }

    /**
     * 已结束的会话回过登录选择页；再次登录（isLogin）前，这个会话其余请求的失效返回不再回去
     */
    private static boolean sessionEnded = false;

    /**
     * 结束会话，清空页面栈回到登录选择页（每个会话一次），ErrorMsg为提示消息
     */
    private void backToLogin(String errorMsg) {
        // Several requests of one expired session can each return a session error. The first sets
        // sessionEnded and clears isLogin; later ones return here while isLogin stays false.
        // Example: three requests time out together, giving one toast and one login page instead
        // of three. Once a new login sets isLogin true again, the next failure passes this check.
        if (sessionEnded && !isLogin) {
            return;
        }
        sessionEnded = true;
        isLogin = false;
        AndroidUtil.showToast(errorMsg);
        Intent intent = new Intent(this, LoginSelectActivity.class);
        intent.putExtra("ErrorMsg", errorMsg);
        // NEW_TASK with CLEAR_TASK finishes every activity in the task and leaves the login
        // selection page as the only one, so Back cannot return to pages of the ended session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showProgressBar(String message) {
        // Skipped while finishing, like the SHOW_DIALOG case, so no wait dialog is opened on a
        // closing page.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so Back cannot hide it; only CLOSE_PROGRESS_BAR or onDestroy
            // dismisses it.
            progressDialog.setCancelable(false);
        }
        // The text is replaced on every call, so a second SHOW_PROGRESS_BAR while the dialog is
        // showing updates its message.
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * 退出登录
     *
     * @param isClearAccount 是否同时清除本机记住的当前账号（账号已升级或已删除时）
     */
    public void logout(boolean isClearAccount) {
        // Plain logout: no URL and no household download page is opened afterwards.
        logout(isClearAccount, false, false, "", false);
    }

    /**
     * 退出登录后打开下载地址
     */
    public void logout(boolean isClearAccount, String downloadUrl) {
        logout(isClearAccount, false, false, downloadUrl, false);
    }

    /**
     * 退出登录：标记已退出（不再自动登录），清空页面栈回到登录选择页
     *
     * @param isClearAccount      是否同时清除本机记住的当前账号
     * @param flag2               现有调用方都传false，未使用
     * @param flag3               现有调用方都传false，未使用
     * @param downloadUrl         不为空时退出后用浏览器打开
     * @param isDownloadHousehold 退出后打开家电数码版的下载页
     */
    public void logout(boolean isClearAccount, boolean flag2, boolean flag3, String downloadUrl, boolean isDownloadHousehold) {
        // Login state is cleared and the logout mark stored before navigating, so nothing that
        // runs after startActivity can still read isLogin as true.
        isLogin = false;
        AndroidUtil.setIsLogout(this, true);
        if (isClearAccount) {
            // The login name must be read first because it is the key of the entry removed from
            // the SP_USERLOGIN_URL preferences; commit writes that removal synchronously before
            // the login page starts.
            String loginName = UserLoginInfo.getInstances().getUserLoginName();
            BusiUtil.setSharedPreferencesValue(this, "Phone", "");
            getSharedPreferences(APPConstants.SP_USERLOGIN_URL, MODE_PRIVATE).edit().remove(loginName).commit();
        }
        Intent intent = new Intent(this, LoginSelectActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The view intent is started after the login page. A non-empty downloadUrl takes
        // precedence over isDownloadHousehold, which is only used when no URL is given.
        if (downloadUrl != null && downloadUrl.length() > 0) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(downloadUrl));
            view.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(view);
        } else if (isDownloadHousehold) {
            AndroidUtil.toDownloadApp(51, 1);
        }
    }

    /**
     * 提示框，一个按钮
     */
    public void alert(String content) {
        // Every alert overload passes true as the flag after the two listeners, except the
        // five-argument one that takes it from the caller; every confirm overload passes false
        // there.
        AndroidUtil.initDialog(this, content, null, null, null, null, null, true).show();
    }

    public void alert(String content, DialogInterface.OnClickListener listener) {
        AndroidUtil.initDialog(this, content, null, null, null, listener, null, true).show();
    }

    public void alert(String content, String btnName, DialogInterface.OnClickListener listener) {
        AndroidUtil.initDialog(this, content, null, btnName, null, listener, null, true).show();
    }

    public void alert(String content, String title, String btnName, DialogInterface.OnClickListener listener, boolean isBtnShow) {
        AndroidUtil.initDialog(this, content, title, btnName, null, listener, null, isBtnShow).show();
    }

    /**
     * @param tip  内容下方的提示文字
     * @param type 1：按钮使用强调色
     */
    public void alert(String content, String tip, String title, String btnName, DialogInterface.OnClickListener listener, int type) {
        // The null arguments fill the second-button name and listener slots that the last confirm
        // overload fills with noName and no.
        AndroidUtil.initDialog(this, content, tip, title, btnName, null, listener, null, true, type).show();
    }

    /**
     * @param showClose 是否显示右上角关闭按钮
     */
    public void alert(String content, String tip, String title, String btnName, DialogInterface.OnClickListener listener, int type, boolean showClose) {
        AndroidUtil.initDialog(this, content, tip, title, btnName, null, listener, null, true, type, showClose).show();
    }

    /**
     * 确认框，两个按钮
     */
    public void confirm(String content, DialogInterface.OnClickListener yes) {
        AndroidUtil.initDialog(this, content, null, null, null, yes, null, false).show();
    }

    public void confirm(String content, String yesName, String noName, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        AndroidUtil.initDialog(this, content, null, yesName, noName, yes, no, false).show();
    }

    public void confirm(String content, String yesName, String noName, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no, int type) {
        AndroidUtil.initDialog(this, content, null, yesName, noName, yes, no, false, type).show();
    }

    /**
     * Title comes first here, while content comes first in every other overload; initDialog still
     * receives content before title.
     */
    public void confirm(String title, String content, String yesName, String noName, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        AndroidUtil.initDialog(this, content, title, yesName, noName, yes, no, false).show();
    }

    public void confirm(String content, String tip, String title, String yesName, String noName, DialogInterface.OnClickListener yes, DialogInterface.OnClickListener no) {
        // Always passes type 1, the accent-colored button style described on the alert overload
        // above.
        AndroidUtil.initDialog(this, content, tip, title, yesName, noName, yes, no, false, 1).show();
    }

    public void showToastMessage(String message) {
        AndroidUtil.showToastMessage(this, message);
    }

    /**
     * 服务到期提示，可前往缴费
     */
    public void showTimeoutDialog() {
        // The deadline text is inserted exactly as getDeadLineDate returns it; the pay button
        // opens ProductPayActivity and the cancel button has no listener.
        confirm("当前账户已于\"" + UserLoginInfo.getInstances().getDeadLineDate() + "\"到期，是否现在前去缴费?", "去缴费", "取消",
                (dialog, which) -> startActivity(new Intent(this, ProductPayActivity.class)), null);
    }

    /**
     * ERP未激活的提示
     *
     * @param isRoot    1：管理员，可自行去网页端激活；否则联系管理员
     * @param account   登录账号
     * @param showClose 是否显示关闭按钮
     */
    public void showERPActiveDialog(int isRoot, String account, boolean showClose) {
        // Both branches use type 1 and a listener that does nothing; only message and tip differ,
        // with an empty tip for non-root users. Any isRoot other than 1 gets the
        // contact-the-administrator text.
        if (1 == isRoot) {
            alert("您的账号（" + account + "）尚未激活ERP，请前往网页端进行激活。", "激活ERP后，系统将赠送你14天免费试用期。",
                    "激活ERP", "知道了", (dialog, which) -> {
                    }, 1, showClose);
        } else {
            alert("您的账号（" + account + "）尚未激活ERP，请联系企业管理员进行激活。", "",
                    "激活ERP", "知道了", (dialog, which) -> {
                    }, 1, showClose);
        }
    }

    /**
     * 版本检查结果：AppState 2 有新版本，3 必须更新
     *
     * @param isAutoCheck 是否为自动检查（自动检查时已是最新版本不提示）
     */
    public void updateAppVersion(JSONObject data, boolean isAutoCheck) throws JSONException {
        // getInt throws JSONException when AppState is missing or not numeric, and the caller
        // receives it. Example: AppState 2 asks with a "later" option, 3 shows a single-button
        // alert, and any other value, such as 1, only shows a toast when the user started the
        // check (isAutoCheck false).
        int appState = data.getInt("AppState");
        if (2 == appState) {
            confirm("发现新版本，是否立即更新？", "立即更新", "以后再说",
                    (dialog, which) -> AndroidUtil.toDownloadApp(BusiUtil.getProductType(), 0), null);
        } else if (3 == appState) {
            alert("发现新版本，需要更新后才能继续使用。", "版本更新", "立即更新",
                    (dialog, which) -> AndroidUtil.toDownloadApp(BusiUtil.getProductType(), 0), true);
        } else if (!isAutoCheck) {
            showToastMessage("当前已是最新版本");
        }
    }

    /**
     * 查看商品大图
     */
    public void showProductImage(String imageUrl) {
        Intent intent = new Intent(this, PreviewImageActivity.class);
        intent.putExtra("ImageUrl", imageUrl);
        intent.putExtra("CanDownload", false);
        startActivity(intent);
    }

    /**
     * 打开新的H5页面前清除上一个页面设置的状态
     */
    public void initForH5WebView() {
        onlyPhoto = "";
        isEnterAddBillPage = false;
    }

    /**
     * 查询进销存状态，结果在handle中处理
     */
    public void queryIOState() {
        // Only a failure to build the request is caught; it is logged under TAG and nothing
        // reaches the UI, so handle gets no message for that attempt.
        try {
            new CommonBusiness(this).queryIOState(UserLoginInfo.getInstances().getUserId(), "");
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 查询是否开启序列号，结果在handle中处理
     */
    public void queryIsOpenSn() {
        // Depends on saleAndstorageBusiness from onCreate; a JSONException is only logged, as in
        // queryIOState.
        try {
            saleAndstorageBusiness.querySnIsOpen();
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 查询销售税率是否开启，结果在handle中处理
     */
    public void querySaleTaxRateIsOpenAndValue() {
        try {
            saleAndstorageBusiness.querySaleTaxRateIsOpenAndValue();
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 查询进货税率是否开启，结果在handle中处理
     */
    public void queryBuyTaxRateIsOpenAndValue() {
        try {
            saleAndstorageBusiness.queryBuyTaxRateIsOpenAndValue();
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 本单已选的序列号（snJSONArray）中属于该商品、且不在current（本行自己的，可为null）里的；没有已选时返回null
     */
    public JSONArray filterSn(String productId, JSONArray current) {
        // Null is returned only when nothing is selected at all; otherwise the result is an array,
        // empty when no other row holds serials of this product.
        if (snJSONArray == null) {
            return null;
        }
        JSONArray others = new JSONArray();
        for (int i = 0; i < snJSONArray.length(); i++) {
            JSONObject sn = snJSONArray.optJSONObject(i);
            boolean own = false;
            // Each selected serial is compared by SerialNo with every entry of current; a null
            // current skips the loop, so nothing counts as own.
            for (int j = 0; current != null && j < current.length(); j++) {
                own |= sn.optString("SerialNo").equals(current.optJSONObject(j).optString("SerialNo"));
            }
            // ProductId matches ignoring case. Example: selected A/p1, B/p1, C/p2, current holds
            // A, productId "P1": A is own, C belongs to another product, so the result is [B].
            if (!own && productId.equalsIgnoreCase(sn.optString("ProductId"))) {
                others.put(sn);
            }
        }
        return others;
    }

    /**
     * 图片缓存目录（与AsyncImageLoader.getCachePath相同），以"/"结尾
     */
    public String getCachePath() {
        String p;
        // From API 29 the app-specific external files directory is used instead of the shared
        // external storage root; both branches end in /QSM_FILE_CACHE/.
        if (Build.VERSION.SDK_INT >= 29) {
            p = getExternalFilesDir(null).toString();
        } else {
            p = Environment.getExternalStorageDirectory().toString();
        }
        return p + "/QSM_FILE_CACHE/";
    }

    /**
     * 侧滑菜单：菜单布局放在页面右侧，盖在页面内容上
     */
    public SlidingMenu initSlidingMenu(int menuLayoutId) {
        // The menu is inflated with a null parent, so its size comes from SlidingMenu. Call it
        // after setContentView, since setting the content view replaces what is in
        // android.R.id.content.
        return new SlidingMenu(this, getLayoutInflater().inflate(menuLayoutId, null));
    }

    /**
     * 是否使用新版首页（MainWithFragmentsCommonActivity）。
     * 产品类型3、51和基础版只有老版首页；其余按本机保存的选择（IsUseNewMainPage），默认老版。
     */
    public static boolean getIsUseNewMainPage() {
        // Product types 3 and 51 and basic-version users always get the old page whatever is
        // stored; the stored choice defaults to false.
        if (3 == BusiUtil.getProductType() || 51 == BusiUtil.getProductType()
                || UserLoginInfo.getInstances().getIsBasicVersion()) {
            return false;
        }
        return BusiUtil.getSharedPreferencesValue(JoyinWiseApplication.getContext(), "IsUseNewMainPage", false);
    }

    /**
     * 文件的Uri，Android 7.0以上通过FileProvider（authority为包名+".fileProvider"）
     */
    public static Uri getUriForFile(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(baseContext, baseContext.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 侧滑菜单
     */
    public static class SlidingMenu {

        /**
         * Inflated menu root, held inside cover; callers reach its views through getMenu.
         */
        private final View menu;

        /**
         * 半透明遮罩，点击菜单以外的地方关闭菜单
         */
        private final FrameLayout cover;

        /**
         * Builds the overlay hidden: cover fills the content area with a dim background and holds
         * the menu at its end edge.
         */
        SlidingMenu(Activity activity, View menu) {
            this.menu = menu;
            cover = new FrameLayout(activity);
            cover.setBackgroundColor(0x66000000);
            cover.setOnClickListener(v -> toggle());
            // 菜单本身消费点击，不会关闭
            menu.setClickable(true);
            // Menu width is four fifths of the screen width in pixels, rounded down by integer
            // division; e.g. 1080 px gives 864 px. Gravity END puts it on the right in
            // left-to-right layouts.
            int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
            cover.addView(menu, new FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
            cover.setVisibility(View.GONE);
            // Added last to the window's content frame, so it is drawn above the page views
            // already there.
            FrameLayout content = activity.findViewById(android.R.id.content);
            content.addView(cover, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        public View getMenu() {
            return menu;
        }

        /**
         * The shown state is read from cover's visibility, so there is no separate flag to keep in
         * sync.
         */
        public boolean isMenuShowing() {
            return cover.getVisibility() == View.VISIBLE;
        }

        public void showMenu() {
            cover.setVisibility(View.VISIBLE);
            // bringToFront lifts cover above views added to the content frame after the menu was
            // created.
            cover.bringToFront();
        }

        public void toggle() {
            if (isMenuShowing()) {
                cover.setVisibility(View.GONE);
            } else {
                showMenu();
            }
        }

        /**
         * 菜单只由按钮打开，没有滑动手势，触摸模式不起作用
         */
        public void setTouchModeAbove(int mode) {
        }
    }
}
