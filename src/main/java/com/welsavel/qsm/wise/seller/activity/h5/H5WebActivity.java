/*
 * Hosts a shared hybrid web page and the native services it calls into: barcode scanning by camera
 * or by typed/external input, RFID tag reading, photo capture and gallery upload, location
 * updates, and a floating AI chat panel. On start, a 200 ms timer waits until the singleton
 * YYWebView reports its page loaded. It then runs one-time setup that pushes intent extras into
 * the page through setSessionData/setLocalData calls and navigates to the requested route. Native
 * results flow back the same way, as javascript: URLs built with jsString escaping and sent to
 * callback names the page supplied. Scan state lives in scanType, isShowScan, scanIsStop and
 * hwScanIsStart, which showScan, hideScan, setScanMode, startCamera and stopCamera keep in step
 * with the RemoteView lifecycle.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.ValueCallback;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonElement;
import com.huawei.hms.hmsscankit.RemoteView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.FileUtil;
import com.welsavel.qsm.app.core.common.FileUtils;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.DialogShowContextPad;
import com.welsavel.qsm.wise.seller.activity.help.HelpCenterActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.h5.YYWebView;
import com.welsavel.qsm.wise.seller.rfid.BackResult;
import com.welsavel.qsm.wise.seller.rfid.GetRFIDThread;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import com.welsavel.qsm.wise.seller.views.SelfWebview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Implements BackResult so the RFID reader thread can deliver tag reads to postResult, and
 * OnTouchListener so touches on the main web view can drive showAI and closeAI.
 */
public class H5WebActivity extends BaseActivity implements View.OnClickListener, BackResult, View.OnTouchListener {

    private static final String TAG = "H5WebActivity";

    // 判断是否隐藏标题
    public static boolean isHideTitle = false;
    /**
     * Static flags are shared by every instance of this screen; shouldReload makes the next
     * onResume call the page's reloadSaleDetail once and then clears itself.
     */
    public static boolean shouldReload = false;
    /**
     * Cleared after the first setLoginData call in the setup task, so later openings of this
     * screen skip resending login data to the shared web view.
     */
    public static boolean shouldInitLoginData = true;
    public static boolean shouldInitLoginData_OtherWebview = true;
    /**
     * mIndexPath is the route read from the IndexPath extra during page setup; nowH5Path is
     * cleared in onDestroy and read by getPageType and showAIDialog.
     */
    public static String mIndexPath = "";
    public static String nowH5Path = "";
    /**
     * Static reference to the YYWebView singleton; every instance attaches the same view object,
     * which is why init detaches it from any earlier parent first.
     */
    private static YYWebView webView = null;
    // 用来判断是否返回再执行onResume,进行重新加载
    public static boolean BackIsNeedReload = false;

    // 扫码请求码
    public static final int SCAN_REQUEST_CODE = 1;
    /**
     * Request codes matched in onActivityResult; PHOTO_REQUEST_CODE is only handled there together
     * with RESULT_OK, and a cancelled capture falls to the RESULT_CANCELED branch.
     */
    public static final int UPLOAD_REQUEST_CODE = 2;
    public static final int PHOTO_REQUEST_CODE = 3;
    //定位界面
    public static final int LOCATION_REQUEST_CODE = 4;
    // 选择联系人
    public static final int SELECT_CONTACT_REQUEST_CODE = 5;

    // 指定是否允许多选图片
    public static boolean IsAllowMultiple = true;

    /**
     * Title bar that also carries the back action and the scan-mode switch button that setScanMode
     * installs.
     */
    private H5TitleView mH5tvTitle;
    private LinearLayout ll_main;
    private View contextview;
    /**
     * Camera scanner view; it stays null until camera permission is held and initHWScan runs, so
     * most calls on it are null-guarded.
     */
    private RemoteView remoteView;
    /**
     * Screen size in pixels, captured by initHWScan to centre the detection box.
     */
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Side of the square detection box in density-independent pixels; initHWScan multiplies it by
     * the display density.
     */
    private static final int SCAN_FRAME_SIZE = 240;
    // 闪光灯按钮对象
    private ImageView ivLight;
    // 外设扫码按钮
    private ImageView ivOutdriver;
    // 扫描框对象
    private ImageView scanLine;

    // 识别区域
    private RelativeLayout captureContainer;
    // 扫描区域
    private RelativeLayout rlScanArea;
    // 扫码输入框
    private EditText etInputkey;
    // 扫码确认按钮
    private Button btnConfirm;

    /**
     * Time of the last RFID beep, used by playSound to keep beeps at least 500 ms apart.
     */
    private long oldTime;
    /**
     * Time of the last accepted camera scan; the result callback drops reads arriving within 1000
     * ms of it.
     */
    private long lastScanSuccessTime = 0;

    /**
     * Upload-method dialog created by initPhotoDialog during page setup; the file chooser shows
     * it, and the capture and gallery paths dismiss it.
     */
    DialogShowContextPad mDialogShowContextPad;
    /**
     * Pending file-chooser callbacks; the code answers a pending one with a Uri, an array or null
     * before clearing the field.
     */
    private ValueCallback<Uri> mUploadMessage;
    ValueCallback<Uri[]> mUploadMessages;
    // 外设扫码、相机扫码的标题
    private String outScanTitle = "外设扫码";
    /**
     * Both scan titles start with fixed labels and are replaced only by non-empty values passed to
     * setShowScan.
     */
    private String phoneScanTitle = "相机扫码";

    /**
     * Plays the scan-success sound for camera reads; created in init and released in onDestroy.
     */
    private MediaPlayer player = null;
    // 扫码成功回调的js函数名
    private String callBackFunStr = "onContinuousScanSuccess";
    /**
     * True between showScan and hideScan; camera results are ignored while it is false, and
     * onResume uses it to restart or stop the camera.
     */
    private boolean isShowScan = false;
    /**
     * Saved per contact by setScanMode; hideScan only stops the camera when this is 1.
     */
    public int scanType = 1; //1-相机扫码，2-外设扫码

    /**
     * Dialog built by takePhoto(int) and takePhoto(int, boolean, String), then dismissed by
     * takePhoto(boolean, boolean, int) once it launches SelectImageActivity.
     */
    private DialogShowContextPad mMultiSelectDialog;

    /**
     * Tracks the torch state so the button icon matches it; switchLight toggles, so both branches
     * in onClick call the same method.
     */
    private boolean lightIsOpen = false;

    /**
     * AI panel web view; created in init and replaced with a new instance each time the panel
     * closes.
     */
    public static SelfWebview selfWebView;

    private boolean isFromSetBack = false;

    /**
     * Polling timer for page readiness; the task cancels it from inside once setup runs, and
     * onDestroy cancels it again.
     */
    private Timer timer = new Timer();
    // 页面初始化是否已执行（或界面已销毁）
    private boolean pageSetupDone = false;

    /**
     * Main-thread handler used for the delayed focus requests in setScanInputFocus.
     */
    Handler timeHandler = new Handler();

    //region RFID功能
    private TextView tvSNCount;
    /**
     * RFID progress dialog created by showDialog and dismissed by stopRFID.
     */
    private Dialog dialog;
    //存放序列号
    private JSONArray _dataList = new JSONArray();
    //存放序列号、次数
    private Map<String, Integer> _realDataMap = new HashMap<String, Integer>();

    //读取标签的状态（1: 正在读取标签   0：停止读取标签  -1：停止读取标签，可以连续读）
    private int _readState = 0;

    // endregion
    // 相机扫码是否已停止
    private boolean scanIsStop = true;
    /**
     * True while the camera is running continuous scanning; switching to mode 2 stops the camera
     * only when this is set, otherwise it briefly starts and stops it.
     */
    private boolean hwScanIsStart = false;
    // 保存onCreate传入的状态，供扫码控件使用
    private Bundle savedActivityInstanceState = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before initHWScan runs so the scanner's onCreate gets the same saved state,
        // whether it is built here or later after a permission grant.
        savedActivityInstanceState = savedInstanceState;
        setContentView(R.layout.activity_h5_web);
        IsAllowMultiple = true;
        // Looked up before initHWScan because that method adds the scanner view into this
        // container.
        scanView = (FrameLayout) findViewById(R.id.rim);

        // Below Android 6.0 permissions are granted at install, so the scanner is built at once;
        // otherwise it is built only if the camera permission is already held, or later by
        // beforeShowScan or setScanMode.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            initHWScan();
        }

        init();
    }

    /**
     * Binds the scan panel views, attaches the shared web view, starts the page-ready poll and
     * wires the RFID, location, kf and AI entry views. It runs once from onCreate, before the
     * timer task can touch any of these fields.
     */
    private void init() {
        scanLine = findViewById(R.id.capture_scan_line);

        ivLight = findViewById(R.id.iv_light);

        btnConfirm = findViewById(R.id.btn_confirm);

        etInputkey = findViewById(R.id.et_input_key);

        ivOutdriver = findViewById(R.id.iv_outdriver);

        rlScanArea = findViewById(R.id.rl_scan_area);

        captureContainer = findViewById(R.id.capture_container);

        ivLight.setOnClickListener(this);

        btnConfirm.setOnClickListener(this);

        ivOutdriver.setOnClickListener(this);

        // Typed or external-scanner input submitted with Search or Enter goes to the current scan
        // callback with a second argument 'outDriver', which the confirm button path does not
        // pass.
        etInputkey.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                String inputKey = etInputkey.getText().toString().trim();
                if (StringUtil.isStringNotEmpty(inputKey)) {
                    // Backslashes are doubled before quotes are escaped; in the reverse order, the
                    // backslash added in front of each quote would be doubled too. Example: a'b
                    // becomes a\'b, and a\b becomes a\\b.
                    inputKey = inputKey.replace("\\", "\\\\").replace("'", "\\'");
                    webView.loadUrl("javascript:" + callBackFunStr + "('" + inputKey + "'," + "'outDriver')");
                    etInputkey.setText("");
                }

            }
            // Returning false leaves the default editor-action handling in place.
            return false;
        });

        LogUtil.d(TAG, "进入推送Web页面: path=" + getIntent().getStringExtra("IndexPath"));
        mH5tvTitle = findViewById(R.id.h5tv_title);
        ll_main = findViewById(R.id.ll_main);

        // The title bar back control runs the same goBack as the hardware back key.
        mH5tvTitle.setOnClickBackListener(this::goBack);
        // Comes from YYWebView.getInstance, the same call the timer task makes to read
        // pageIsLoadFinish.
        webView = YYWebView.getInstance(BaseActivity.baseContext);
        webView.init(mH5tvTitle, this);
        // Weight 1 lets the web view take the remaining height of ll_main.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        layoutParams.weight = 1;
        webView.setLayoutParams(layoutParams);

        // The shared view may still be attached to an earlier screen's layout, and a view can have
        // only one parent, so addView below would throw if it stayed attached. removeAllViews
        // clears every child of that old parent, not only the web view.
        ViewGroup vp = (ViewGroup) webView.getParent();
        if (vp != null) vp.removeAllViews();

        ll_main.addView(webView);

        // Starts polling at once and then every 200 ms; the task does its work on the UI thread
        // and cancels the timer itself.
        timer.schedule(task, 0, 200);         // 每200ms检查一次页面是否加载完成

        player = MediaPlayer.create(this, R.raw.scan_success);
        // RFID results are routed to postResult only when both the login setting and the device
        // check allow RFID.
        if (UserLoginInfo.getInstances().getIsSupportRFID() && AndroidUtil.isRFIDDevice()) {
            GetRFIDThread.getInstance().setBackResult(this);
        }

        // Location updates are requested only while baseAct.lng is still -1; getLocation then
        // applies its own feature and permission checks.
        if (-1 == baseAct.lng) {
            getLocation();
        }

        // The close control sets kf_isclose before hiding the ll_kf panel through closeAddWX.
        findViewById(R.id.iv_close_add_wx).setOnClickListener(v -> {
            kf_isclose = true;
            closeAddWX();
        });

        ((TextView) findViewById(R.id.tv_kf_name)).setText(kf_name);

        // The logo loads asynchronously from kf_photo, with the default icon passed as its
        // fallback.
        AsyncImageLoader.loadImageByPicassoForLogo(baseContext, (ImageView) findViewById(R.id.kf_logo), kf_photo, AndroidUtil.getDefaultIcon());

        // The ll_kf panel becomes clickable only when kf_gzh_link is non-empty; a tap hands the
        // link to PageUtils.openMiniProgram.
        if (StringUtil.isStringNotEmpty(kf_gzh_link)) {
            findViewById(R.id.ll_kf).setOnClickListener(v -> {
                PageUtils.openMiniProgram(kf_gzh_link);
            });
        }

        // The AI entry views are shown and wired only when mainPageIsShowChatGPTFunction is set,
        // and only then does this activity become the web view's touch listener that drives showAI
        // and closeAI in onTouch.
        if (mainPageIsShowChatGPTFunction) {
            // 呼吸灯。
            ImageView animView = findViewById(R.id.isshow_chatgpt);
            BreathingLight breathingLight = new BreathingLight(animView);
            breathingLight.start();
            findViewById(R.id.isshow_chatgpt_text).setOnClickListener(this);

            findViewById(R.id.iv_ai_slide).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_ai_slide).setOnClickListener(this);
            webView.setOnTouchListener(this);

            findViewById(R.id.ll_all_ai_area).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_all_ai_area).setVisibility(View.GONE);
        }

        // Created with the application context here; the replacements made after the panel closes
        // use baseAct.
        selfWebView = new SelfWebview(getApplication());
    }

    /**
     * Builds the two-choice upload dialog used by the page's file chooser: the first entry starts
     * the camera through takePhoto(), the second opens the gallery through updateFile. Cancelling
     * answers any pending callback with null, so the page's chooser request completes with no
     * files.
     */
    private void initPhotoDialog() {
        String[] titles = {"拍照", "从手机相册获取"};
        List<String> methodNames = new ArrayList<>();
        View.OnClickListener[] methods = {v -> {//拍照
            takePhoto();
        }, v -> {//从手机相册获取
            updateFile();
        }};
        methodNames.addAll(Arrays.asList(titles));
        mDialogShowContextPad = new DialogShowContextPad(this, "请选择上传方式", methodNames, methods);
        mDialogShowContextPad.setCancelClickListener(v -> {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = null;
            if (mUploadMessages != null) {
                mUploadMessages.onReceiveValue(null);
            }
            mUploadMessages = null;
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The scanner view needs the activity lifecycle forwarded to it; onPause, onStop and
        // onDestroy pass it on when the view exists.
        if (remoteView != null) {
            remoteView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timer.cancel();
        // Marks setup as done so that a timer tick already queued on the UI thread does nothing
        // after destruction.
        pageSetupDone = true;
        // Cleared so that getPageType and showAIDialog stop using this screen's path.
        nowH5Path = "";
        if (player != null) {
            player.release();
        }
        if (remoteView != null) {
            remoteView.onDestroy();
        }
        if (UserLoginInfo.getInstances().getIsSupportRFID() && AndroidUtil.isRFIDDevice()) {
            // Stops message posting, the read loop and the inventory, then clears the reader
            // thread; any exception from the reader is swallowed so destruction always finishes.
            try {
                GetRFIDThread.getInstance().setIfPostMsg(false);
                GetRFIDThread.getInstance().setFlag(false);
                JoyinWiseApplication.getInstance().getUhfMangerImpl().stopInventory();
                GetRFIDThread.getInstance().clearThread();
                _readState = -1;
            } catch (Exception e) {

            }
        }
    }

    /**
     * 执行TS无返回值的JS函数
     *
     * @param callbackFunc 函数名
     * @param params       参数
     */
    public static void execJsMethod(String callbackFunc, String params) {
        // Uses the static web view, so it targets whichever screen attached it last; params goes
        // between single quotes as given, without passing through jsString.
        webView.loadUrl("javascript:" + callbackFunc + "('" + params + "')");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // One-shot reload request set through the static flag; it is cleared after the call, so it
        // fires only once.
        if (shouldReload) {
            LogUtil.d(TAG, "执行了js重新加载方法");
            webView.loadUrl("javascript:reloadSaleDetail()");
            shouldReload = false;
        }

        LogUtil.d(TAG, "调用了Onresume方法");
        //退出刷新界面
        if (webView != null && webView.getUrl() != null && BackIsNeedReload && (webView.getUrl().indexOf("/bill/salereturn/list") > -1
                || webView.getUrl().indexOf("/bill/sale/list") > -1
                || webView.getUrl().indexOf("/bill/saleorder/list") > -1
                || webView.getUrl().indexOf("/bill/buy/list") > -1
                || webView.getUrl().indexOf("/bill/buyorder/list") > -1
                || webView.getUrl().indexOf("/bill/buyreturn/list") > -1
                || webView.getUrl().indexOf("/bill/instorage/list") > -1
                || webView.getUrl().indexOf("/bill/outstorage/list") > -1
                || webView.getUrl().indexOf("/bill/sale/detail") > -1
                || webView.getUrl().indexOf("/bill/saleorder/detail") > -1
                || webView.getUrl().indexOf("/bill/salereturn/detail") > -1
                || webView.getUrl().indexOf("/bill/buy/detail") > -1
                || webView.getUrl().indexOf("/bill/buyreturn/detail") > -1
                || webView.getUrl().indexOf("/bill/buyorder/detail") > -1)) {
            // The page reloads only when BackIsNeedReload is set and the current URL contains one
            // of the listed bill list or detail paths, and the flag is cleared first so one
            // request gives one reload. Example: a URL ending in /bill/buy/detail?id=5 matches,
            // /bill/buy/add does not.
            BackIsNeedReload = false;
            webView.reload();
        }

        // Re-sent on every resume so the page sees the current IsOpenWriteOff setting; the value
        // is inserted unquoted, as a JS literal.
        webView.loadUrl("javascript:setLocalData('IsOpenWriteOff'," + UserLoginInfo.getInstances().getIsOpenWriteOff() + ")");
        // isFromSetBack gates both resuming the scanner and showing the scan line, and this also
        // requires Android 6.0 or later with the camera permission held.
        if (isFromSetBack && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            remoteView.onResume();
            showScan();
        }

        // In camera mode, continuous scanning restarts on each resume while the scan panel is
        // open; in external mode the camera is instead kept stopped.
        if (isShowScan && 1 == scanType) {
            if (remoteView != null) {
                hwScanIsStart = true;
                // Starting is always onStart then resumeContinuouslyScan, and stopping is
                // pauseContinuouslyScan then onStop, in every method of this class that drives the
                // scanner.
                remoteView.onStart();
                remoteView.resumeContinuouslyScan();
            }
        }

        if (isShowScan && 2 == scanType) {
            if (remoteView != null) {
                scanIsStop = true;
                hwScanIsStart = false;
                remoteView.pauseContinuouslyScan();
                remoteView.onStop();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (remoteView != null) {
            remoteView.onStop();
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches the custom back button, the torch and confirm buttons of the scan panel, the
        // external scanner help page and the two AI entry points.
        switch (v.getId()) {
            case R.id.btnLeft:
                // 自定义返回按钮
                goBack();
                break;
            case R.id.iv_light://闪光灯
                if (lightIsOpen) {
                    lightIsOpen = false;
                    ivLight.setImageResource(R.drawable.icon_light_close);
                    remoteView.switchLight();
                } else {
                    lightIsOpen = true;
                    ivLight.setImageResource(R.drawable.icon_light_open);
                    remoteView.switchLight();
                }

                break;
            case R.id.btn_confirm:
                // Empty input only shows a toast; non-empty input is escaped the same way as in
                // the editor listener, sent to the current scan callback, and the box is cleared
                // for the next code.
                String inputKey = etInputkey.getText().toString().trim();
                if (StringUtil.isStringEmpty(inputKey)) {
                    AndroidUtil.showToast("输入信息不能为空");
                    return;
                }
                inputKey = etInputkey.getText().toString().trim().replace("\\", "\\\\").replace("'", "\\'");
                webView.loadUrl("javascript:" + callBackFunStr + "('" + inputKey + "')");
                etInputkey.setText("");
                break;
            case R.id.iv_outdriver://外设按钮
                Intent intent = new Intent();
                intent.setClass(baseContext, HelpCenterActivity.class);
                intent.putExtra("HelpUrl", "https://help.example/docs/share/scan-device");
                startActivity(intent);
                break;
            case R.id.isshow_chatgpt_text:
                // login_flag blocks the AI dialog with a notice; otherwise beforeOpenAIDialog
                // checks the AI allowance before the panel opens.
                if (login_flag) {
                    AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                    return;
                } else {
                    beforeOpenAIDialog();
                }
                break;
            case R.id.iv_ai_slide:
                openAIView();
                break;
            default:
                // 什么都不做
                break;
        }
    }

    //region 相机扫码功能

    private FrameLayout scanView;

    private void initHWScan() {
        // Builds the camera scanner with a square detection box centred on the screen,
        // SCAN_FRAME_SIZE dp on a side. Example: density 3.0 on a 1080x2340 screen gives a 720 px
        // side, so left 180, right 900, top 810, bottom 1530. The result callback strips a {B or
        // {C marker, accepts at most one read per second, plays the success sound and forwards the
        // escaped text to callBackFunStr.
        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        Rect rect = new Rect();
        int smallWidth = (int) (SCAN_FRAME_SIZE * density);
        rect.left = mScreenWidth / 2 - smallWidth / 2;
        rect.right = mScreenWidth / 2 + smallWidth / 2;

        rect.top = mScreenHeight / 2 - smallWidth / 2;
        rect.bottom = mScreenHeight / 2 + smallWidth / 2;

        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(8191).build();

        remoteView.setOnResultCallback(result -> {
            // Reads arriving while the scan panel is hidden are dropped.
            if (isShowScan) {
                if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                    String value = result[0].getOriginalValue();
                    // When the value starts with {B or {C, every occurrence of both markers is
                    // removed, not only the prefix. Example: {B12345 becomes 12345.
                    if (value.startsWith("{B") || value.startsWith("{C")) {
                        value = value.replaceAll("\\{B", "").replaceAll("\\{C", "");
                    }
                    LogUtil.d(TAG, "SCAN_RESULT=" + value);
                    // With the last accepted read at t=5000 ms, a read at 5800 is dropped, while
                    // one at 6100 is accepted and becomes the new reference.
                    if (System.currentTimeMillis() - lastScanSuccessTime > 1000) {
                        lastScanSuccessTime = System.currentTimeMillis();
                        player.start();
                        String finalValue = value.replace("\\", "\\\\").replace("'", "\\'");
                        // The page call is posted to the UI thread, where WebView calls have to be
                        // made.
                        baseAct.runOnUiThread(() -> webView.loadUrl("javascript:" + callBackFunStr + "('" + finalValue + "')"));
                    }

                }
            }
        });

        // Passes the saved state kept in onCreate.
        remoteView.onCreate(savedActivityInstanceState);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        scanView.addView(remoteView, params);
    }

    //endregion

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // Runs the check on the UI thread; pageSetupDone lets the block run at most once, even
            // when more ticks were queued before cancel took effect.
            runOnUiThread(() -> {
                if (!pageSetupDone && YYWebView.getInstance(baseContext).pageIsLoadFinish) {
                    pageSetupDone = true;
                    timer.cancel();

                    // The IndexPath extra becomes the route for the final navigation and the value
                    // checked against the bill entry pages below.
                    mIndexPath = getIntent().getStringExtra("IndexPath");
                    // Replaces the chrome client once the page is ready, so file choosing and
                    // title updates are handled here from then on.
                    webView.setWebChromeClient(new WebChromeClient() {
                        // For Android 5.0
                        @Override
                        public boolean onShowFileChooser(WebView view, com.tencent.smtt.sdk.ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
                            // Any earlier unanswered request is completed with null before the new
                            // callback is stored; returning true tells the web view that this code
                            // handles the chooser.
                            resetUploadMessage();
                            mUploadMessages = filePath;
                            mDialogShowContextPad.show();
                            return true;
                        }

                        @Override
                        public void onReceivedTitle(WebView view, String title) {
                            super.onReceivedTitle(view, title);
                            // The page title YYSHOP is shown as a fixed label; any other title is
                            // shown as received.
                            if ("YYSHOP".equals(title)) {
                                mH5tvTitle.setTitle("创建商铺");
                            } else {
                                mH5tvTitle.setTitle(title);
                            }

                            // These six page titles close the scan panel.
                            if ("销售明细".equals(title) || "销售单详情".equals(title) || "选择客户".equals(title)
                                || "采购明细".equals(title) || "采购单详情".equals(title) || "选择供应商".equals(title)) {
                                hideScan();
                            }

                        }
                    });
                    // Android 版本变量
                    final int version = Build.VERSION.SDK_INT;

                    // Web content debugging is turned on only outside release logging mode and on
                    // KitKat or later.
                    if (!LogUtil.isReal()) {
                        // 允许调试WebView内容
                        if (version >= Build.VERSION_CODES.KITKAT)
                            YYWebView.setWebContentsDebuggingEnabled(true);
                    }

                    // Built right after the chrome client is installed; onShowFileChooser calls
                    // show on this dialog, so it has to exist before the page can open a chooser.
                    initPhotoDialog();

                    initForH5WebView();

                    // 需要发货时传入的参数
                    if (getIntent().getBooleanExtra("needSend", false)) {
                        // A true needSend extra adds the NeedSendGoods session flag.
                        webView.loadUrl("javascript:setSessionData('NeedSendGoods','1')");
                    }

                    //region 赋值数据类型
                    switch (getIntent().getIntExtra("BusiType", 0)) {
                        // BusiType chooses which intent extras are copied into the page's session
                        // storage before navigation; 0 or an unlisted value copies nothing. Each
                        // string value passes through jsString, so a missing extra arrives in the
                        // page as the text null.
                        case 1:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientid','" + jsString(getIntent().getStringExtra("CSId")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientname','" + jsString(getIntent().getStringExtra("ContactName")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientisshared','" + jsString(getIntent().getStringExtra("IsShared")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_branchid','" + jsString(getIntent().getStringExtra("BranchId")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_branchname','" + jsString(getIntent().getStringExtra("BranchName")) + "')");
                            // Passed as a JS boolean instead of a quoted string.
                            webView.loadUrl("javascript:setSessionData('recevieandpay_disabledcanchangeclient',true)");
                            break;
                        case 2:
                            // Same as case 1 but for a supplier, with supplier keys for the id,
                            // name and the final flag.
                            webView.loadUrl("javascript:setSessionData('recevieandpay_supplierid','" + jsString(getIntent().getStringExtra("CSId")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_suppliername','" + jsString(getIntent().getStringExtra("ContactName")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientisshared','" + jsString(getIntent().getStringExtra("IsShared")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_branchid','" + jsString(getIntent().getStringExtra("BranchId")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_branchname','" + jsString(getIntent().getStringExtra("BranchName")) + "')");
                            webView.loadUrl("javascript:setSessionData('recevieandpay_disabledcanchangesupplier',true)");
                            break;
                        case 3:
                            // Cases guarded by hasExtra write their key only when the extra
                            // exists.
                            if (getIntent().hasExtra("ClientId")) {
                                webView.loadUrl("javascript:setSessionData('Client_ClientId','" + jsString(getIntent().getStringExtra("ClientId")) + "')");
                            }
                            break;
                        case 4:
                            if (getIntent().hasExtra("SupplierId")) {
                                webView.loadUrl("javascript:setSessionData('Supplier_SupplierId','" + jsString(getIntent().getStringExtra("SupplierId")) + "')");
                            }
                            break;
                        case 5:
                            // 不需要请求默认客户
                            webView.loadUrl("javascript:setSessionData('Sale_Dont_getDefClient','1')");
                            // Client fields are packed into one JSON object and sent through
                            // setClientInfo instead of setSessionData; the whole JSON text goes
                            // through jsString, so backslashes and single quotes stay valid inside
                            // the single-quoted argument.
                            JSONObject clientJson = new JSONObject();
                            clientJson.put("ClientId", getIntent().getStringExtra("CustomId"));
                            clientJson.put("ClientName", getIntent().getStringExtra("CustomName"));
                            clientJson.put("ClientRank", getIntent().getStringExtra("ClientRank"));
                            clientJson.put("BusiUserId", getIntent().getStringExtra("BusiUserId"));
                            webView.loadUrl("javascript:setClientInfo('" + jsString(clientJson.toJSONString()) + "')");
                            break;
                        case 6:
                            if (getIntent().hasExtra("account_id")) {
                                webView.loadUrl("javascript:setSessionData('Account_AccountId','" + jsString(getIntent().getStringExtra("account_id")) + "')");
                            }
                            break;
                        case 7:
                            webView.loadUrl("javascript:setSessionData('saleId','" + jsString(getIntent().getStringExtra("SaleId")) + "')");
                            break;
                        case 8:
                            webView.loadUrl("javascript:setSessionData('onlineorder_saleid','" + jsString(getIntent().getStringExtra("SaleId")) + "')");
                            break;
                        case 9:
                            webView.loadUrl("javascript:setSessionData('buyId','" + jsString(getIntent().getStringExtra("BuyId")) + "')");
                            break;
                        case 10:
                            webView.loadUrl("javascript:setSessionData('returnId','" + jsString(getIntent().getStringExtra("ReturnId")) + "')");
                            break;
                        case 11:
                            webView.loadUrl("javascript:setSessionData('buyorder_buyid','" + jsString(getIntent().getStringExtra("BuyId")) + "')");
                            break;
                        case 12:
                            webView.loadUrl("javascript:setSessionData('outstorage_ioid','" + jsString(getIntent().getStringExtra("IOId")) + "')");
                            break;
                        case 13:
                            webView.loadUrl("javascript:setSessionData('AlreadyIn_IOId','" + jsString(getIntent().getStringExtra("IOId")) + "')");
                            break;
                        case 14:
                            webView.loadUrl("javascript:setSessionData('IncomeAndPay_Id','" + jsString(getIntent().getStringExtra("CapitalId")) + "')");
                            webView.loadUrl("javascript:setSessionData('IncomeAndPay_Type','" + jsString(getIntent().getStringExtra("IncomeAndPayType")) + "')");
                            break;
                        case 15:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientreceivebillid','" + jsString(getIntent().getStringExtra("Id")) + "')");
                            break;
                        case 16:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_supplierrepaybillid','" + jsString(getIntent().getStringExtra("Id")) + "')");
                            break;
                        case 17:
                            webView.loadUrl("javascript:setSessionData('saleorder_saleid','" + jsString(getIntent().getStringExtra("SaleId")) + "')");
                            break;
                        case 18:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_id','" + jsString(getIntent().getStringExtra("ClientId")) + "')");
                            break;
                        case 19:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_id','" + jsString(getIntent().getStringExtra("SupplierId")) + "')");
                            break;
                        case 20:
                            webView.loadUrl("javascript:setSessionData('Buy_Supplier_SupplierId','" + jsString(getIntent().getStringExtra("CustomId")) + "')");
                            webView.loadUrl("javascript:setSessionData('Buy_Supplier_SupplierName','" + jsString(getIntent().getStringExtra("CustomName")) + "')");
                            break;
                        case 21:
                            if (getIntent().hasExtra("State")) {
                                webView.loadUrl("javascript:setSessionData('QPB_List_QueryState','" + jsString(getIntent().getStringExtra("State")) + "')");
                            }
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryBranchId','" + jsString(getIntent().getStringExtra("BranchId")) + "')");
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryBranchName','" + jsString(getIntent().getStringExtra("BranchName")) + "')");
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryWarehouseId','" + jsString(getIntent().getStringExtra("WarehouseId")) + "')");
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryWarehouseName','" + jsString(getIntent().getStringExtra("WarehouseName")) + "')");
                            break;
                        case 22:
                            webView.loadUrl("javascript:setSessionData('TakBillId','" + jsString(getIntent().getStringExtra("TakBillId")) + "')");
                            break;
                        case 23: // 依据盘点单Id编辑盘点单
                            // Both keys are written only for a non-empty TakBillId.
                            if (StringUtil.isStringNotEmpty(getIntent().getStringExtra("TakBillId"))) {
                                webView.loadUrl("javascript:setSessionData('TakBillId','" + jsString(getIntent().getStringExtra("TakBillId")) + "')");
                                webView.loadUrl("javascript:setSessionData('IsEditInvtak','1')");
                            }
                            break;
                        case 24:
                            webView.loadUrl("javascript:setSessionData('ProcessState','0')");
                            break;
                        case 25:
                            webView.loadUrl("javascript:setSessionData('ClientReceive_List_QueryAccountPeriodState','1')");
                            break;
                        case 26:
                            webView.loadUrl("javascript:setSessionData('Out_TabIndex','1')");
                            break;
                        case 27:
                            webView.loadUrl("javascript:setSessionData('In_TabIndex','1')");
                            break;
                        case 28:
                            webView.loadUrl("javascript:setSessionData('Pay_TabIndex','1')");
                            break;
                        case 29:
                            webView.loadUrl("javascript:setSessionData('OUT_IOId','" + jsString(getIntent().getStringExtra("IOId")) + "')");
                            break;
                        case 30:
                            webView.loadUrl("javascript:setSessionData('IN_IOId','" + jsString(getIntent().getStringExtra("IOId")) + "')");
                            break;
                        case 31:

                            // Product and stock fields become one JSON string under
                            // stockProductJson, with lowercase page keys that do not always match
                            // the extra names; for example, the Duration extra is stored as
                            // timecycle.
                            JSONObject productJson = new JSONObject();
                            productJson.put("productid", getIntent().getStringExtra("ProductId"));
                            productJson.put("productname", getIntent().getStringExtra("ProductName"));
                            productJson.put("productform", getIntent().getStringExtra("ProductForm"));
                            productJson.put("property_mobile", getIntent().getStringExtra("PropertyList"));
                            productJson.put("productimg", getIntent().getStringExtra("ProductImg"));
                            productJson.put("snmanage", getIntent().getStringExtra("SNManage"));
                            productJson.put("mainunitname", getIntent().getStringExtra("MainUnitName"));
                            productJson.put("availablestock", getIntent().getStringExtra("AvailableStock"));
                            productJson.put("currentstockcount", getIntent().getStringExtra("CurrentStockCount"));
                            productJson.put("initstockcount", getIntent().getStringExtra("InitStockCount"));
                            productJson.put("outstockcount", getIntent().getStringExtra("OutStockCount"));
                            productJson.put("instockcount", getIntent().getStringExtra("InStockCount"));
                            productJson.put("woutstockcount", getIntent().getStringExtra("WOutStockCount"));
                            productJson.put("winstockcount", getIntent().getStringExtra("WInStockCount"));
                            productJson.put("orderstock", getIntent().getStringExtra("OrderStock"));
                            productJson.put("onstock", getIntent().getStringExtra("OnStock"));
                            productJson.put("productcost", getIntent().getStringExtra("ProductCost"));
                            productJson.put("productamt", getIntent().getStringExtra("ProductAmt"));
                            productJson.put("salepriceamt", getIntent().getStringExtra("SalePriceAmt"));
                            productJson.put("startdate", getIntent().getStringExtra("StartDate"));
                            productJson.put("enddate", getIntent().getStringExtra("EndDate"));
                            productJson.put("previousperiodstockcount", getIntent().getStringExtra("PreviousPeriodStockCount"));
                            productJson.put("currentperiodstockcount", getIntent().getStringExtra("CurrentPeriodStockCount"));
                            productJson.put("timecycle", getIntent().getStringExtra("Duration"));
                            productJson.put("branchname", getIntent().getStringExtra("BranchName"));
                            productJson.put("branchid", getIntent().getStringExtra("BranchId"));
                            productJson.put("warehousename", getIntent().getStringExtra("WarehouseName"));
                            productJson.put("warehouseid", getIntent().getStringExtra("WarehouseId"));
                            webView.loadUrl("javascript:setSessionData('stockProductJson','" + jsString(productJson.toJSONString()) + "')");
                            break;
                        case 32://库存查询
                            webView.loadUrl("javascript:setSessionData('StockQuery_WarehouseId','" + jsString(getIntent().getStringExtra("WarehouseId")) + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_WarehouseName','" + jsString(getIntent().getStringExtra("WarehouseName")) + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_ClassId','" + jsString(getIntent().getStringExtra("ClassId")) + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_ClassName','" + jsString(getIntent().getStringExtra("ClassName")) + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_BranchId','" + jsString(getIntent().getStringExtra("BranchId")) + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_BranchName','" + jsString(getIntent().getStringExtra("BranchName")) + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_StartDate','" + jsString(getIntent().getStringExtra("StartDate")) + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_EndDate','" + jsString(getIntent().getStringExtra("EndDate")) + "')");
                            webView.loadUrl("javascript:setSessionData('StockQuery_ShowStop','1')");
                            break;
                        case 33://库存盘点
                            webView.loadUrl("javascript:setSessionData('Inv_WarehouseId','" + jsString(getIntent().getStringExtra("WarehouseId")) + "')");
                            webView.loadUrl("javascript:setSessionData('Inv_WarehouseName','" + jsString(getIntent().getStringExtra("WarehouseName")) + "')");
                            webView.loadUrl("javascript:setSessionData('Inv_ClassId','" + jsString(getIntent().getStringExtra("ClassId")) + "')");
                            webView.loadUrl("javascript:setSessionData('Inv_ClassName','" + jsString(getIntent().getStringExtra("ClassName")) + "')");
                            webView.loadUrl("javascript:setSessionData('Inv_ShowZeroCount','" + jsString(getIntent().getStringExtra("ShowZeroCount")) + "')");
                            break;
                        case 34://RFM查询
                            webView.loadUrl("javascript:setSessionData('RFM_BranchId','" + jsString(getIntent().getStringExtra("BranchId")) + "')");
                            webView.loadUrl("javascript:setSessionData('RFM_BranchName','" + jsString(getIntent().getStringExtra("BranchName")) + "')");
                            webView.loadUrl("javascript:setSessionData('RFM_BusiUserId','" + jsString(getIntent().getStringExtra("BusiUserId")) + "')");
                            webView.loadUrl("javascript:setSessionData('RFM_BusiUserName','" + jsString(getIntent().getStringExtra("BusiUserName")) + "')");
                            webView.loadUrl("javascript:setSessionData('RFM_Type','" + jsString(getIntent().getStringExtra("RFMType")) + "')");
                            break;
                        case 35:
                            webView.loadUrl("javascript:setSessionData('TranId','" + jsString(getIntent().getStringExtra("TranId")) + "')");
                            break;
                        case 36://带条件打开往来统计
                            webView.loadUrl("javascript:setSessionData('ClientReceive_IsShowDebt','0')");
                            // Dates are copied only when present, while PeriodState is always
                            // written.
                            if (getIntent().hasExtra("StartDate")) {
                                webView.loadUrl("javascript:setSessionData('ClientReceive_StartDate','" + jsString(getIntent().getStringExtra("StartDate")) + "')");
                            }
                            if (getIntent().hasExtra("EndDate")) {
                                webView.loadUrl("javascript:setSessionData('ClientReceive_EndDate','" + jsString(getIntent().getStringExtra("EndDate")) + "')");
                            }
                            webView.loadUrl("javascript:setSessionData('ClientReceive_PeriodState','" + jsString(getIntent().getStringExtra("PeriodState")) + "')");
                            break;
                        case 37://单据列表页支持搜索条码
                            webView.loadUrl("javascript:setSessionData('Intent_SearchKey','" + jsString(getIntent().getStringExtra("SearchKey")) + "')");
                            break;
                        case 39://库存流水
                            // Builds stockFlowJson with camel-case keys; StartDate and EndDate map
                            // to queryStartDate and queryEndDate, and TimeCycle to timecycle.
                            JSONObject stockFlowJsonObject = new JSONObject();
                            stockFlowJsonObject.put("productId", getIntent().getStringExtra("ProductId"));
                            stockFlowJsonObject.put("productName", getIntent().getStringExtra("ProductName"));
                            stockFlowJsonObject.put("productForm", getIntent().getStringExtra("ProductForm"));
                            stockFlowJsonObject.put("propertyMobile", getIntent().getStringExtra("PropertyList"));
                            stockFlowJsonObject.put("productImg", getIntent().getStringExtra("ProductImg"));
                            stockFlowJsonObject.put("snManage", getIntent().getStringExtra("SNManage"));
                            stockFlowJsonObject.put("timecycle", getIntent().getStringExtra("TimeCycle"));
                            stockFlowJsonObject.put("warehouseName", getIntent().getStringExtra("WarehouseName"));
                            stockFlowJsonObject.put("branchName", getIntent().getStringExtra("BranchName"));
                            stockFlowJsonObject.put("branchId", getIntent().getStringExtra("BranchId"));
                            stockFlowJsonObject.put("queryStartDate", getIntent().getStringExtra("StartDate"));
                            stockFlowJsonObject.put("queryEndDate", getIntent().getStringExtra("EndDate"));
                            stockFlowJsonObject.put("warehouseId", getIntent().getStringExtra("WarehouseId"));
                            stockFlowJsonObject.put("mainUnitName", getIntent().getStringExtra("MainUnitName"));
                            webView.loadUrl("javascript:setSessionData('stockFlowJson','" + jsString(stockFlowJsonObject.toJSONString()) + "')");
                            break;
                        case 40:
                            webView.loadUrl("javascript:setSessionData('QPB_List_QueryState','2')");
                            break;
                        case 41:
                            webView.loadUrl("javascript:setSessionData('ShowType','1')");
                            break;
                        case 42://资金流水带条件打开
                            webView.loadUrl("javascript:setSessionData('FundFlow_StartDate','" + jsString(getIntent().getStringExtra("StartDate")) + "')");
                            webView.loadUrl("javascript:setSessionData('FundFlow_EndDate','" + jsString(getIntent().getStringExtra("EndDate")) + "')");
                            if (getIntent().hasExtra("FlowType")) {
                                webView.loadUrl("javascript:setSessionData('FundFlow_FlowType','" + jsString(getIntent().getStringExtra("FlowType")) + "')");
                            }
                            break;
                        case 43:
                            webView.loadUrl("javascript:setSessionData('ShowType','1')");
                            break;
                        case 44://打开在线订货
                            webView.loadUrl("javascript:setSessionData('OpenEcommerce','1')");
                            break;
                        case 45://分享单品界面
                            webView.loadUrl("javascript:setSessionData('ShareProductDetail_ProductId','" + jsString(getIntent().getStringExtra("ProductId")) + "')");
                            break;
                        case 46:
                            webView.loadUrl("javascript:setSessionData('MoudleType','" + jsString(getIntent().getStringExtra("MoudleType")) + "')");
                            break;
                        case 47:
                            webView.loadUrl("javascript:setSessionData('OpenScan','1')");
                            break;
                        case 48:
                            // The setting_settingtype values are fixed per case and do not follow
                            // the case order, e.g. case 63 writes 5 and case 72 writes 1.
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','7')");
                            break;
                        case 49:
                            webView.loadUrl("javascript:setSessionData('ClientReceive_IsShowDebt','0')");
                            break;
                        case 51://打开装配单界面
                            webView.loadUrl("javascript:setSessionData('AssemblyId','" + jsString(getIntent().getStringExtra("AssemblyId")) + "')");
                            break;
                        case 52:
                            webView.loadUrl("javascript:setSessionData('ClientReceive_IsShowDebt',0)");
                            webView.loadUrl("javascript:setSessionData('ClientReceive_List_QueryAccountPeriodState','1')");
                            break;
                        case 53:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','9')");
                            break;
                        case 54:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','10')");
                            break;
                        case 55:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','11')");
                            break;
                        case 56:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','12')");
                            break;
                        case 57:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','13')");
                            break;
                        case 58:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','14')");
                            break;
                        case 59:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','15')");
                            break;
                        case 60:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','16')");
                            break;
                        case 61:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','17')");
                            break;
                        case 62:
                            webView.loadUrl("javascript:setSessionData('CSId','" + jsString(getIntent().getStringExtra("Id")) + "')");
                            break;
                        case 63:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','5')");
                            break;
                        case 64:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','19')");
                            break;
                        case 65:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','20')");
                            break;
                        case 66:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','21')");
                            break;
                        case 67:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','22')");
                            break;
                        case 68:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','3')");
                            break;
                        case 69:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','4')");
                            break;
                        case 70:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','23')");
                            break;
                        case 71:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','24')");
                            break;
                        case 72:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','1')");
                            break;
                        case 73:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','106')");
                            break;
                        case 74:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','100')");
                            break;
                        case 75:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','104')");
                            break;
                        case 76:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','109')");
                            break;
                        case 77:
                            webView.loadUrl("javascript:setSessionData('outstorage_ioid','" + jsString(getIntent().getStringExtra("IOId")) + "')");
                            break;
                        case 78:
                            webView.loadUrl("javascript:setSessionData('recevieandpay_clientreceivebillid','" + jsString(getIntent().getStringExtra("ReceiveId")) + "')");
                            break;
                        case 79:// 跳转到活动详情
                            webView.loadUrl("javascript:setSessionData('packageactivity_activityid','" + jsString(getIntent().getStringExtra("ActivityId")) + "')");
                            break;
                        case 80:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','107')");
                            break;
                        case 81:
                            webView.loadUrl("javascript:setSessionData('setting_settingtype','108')");
                            break;
                    }
                    //endregion
                    webView.loadUrl("javascript:setLocalData('IsCompatibilityMode','1')"); //兼容模式
                    // ShowProPic is 0 when isHidePicture is set and 1 otherwise; the next two
                    // flags follow the same 1/0 pattern from their own sources.
                    webView.loadUrl("javascript:setLocalData('ShowProPic','" + (isHidePicture ? 0 : 1) + "')"); //显示商品图片
                    webView.loadUrl("javascript:setLocalData('IsCanEditData','" + (LoginActivity.IsCanEditData ? 1 : 0) + "')"); //是否可修改数据
                    webView.loadUrl("javascript:setLocalData('ShowProPicOnlyWifi','" + (AndroidUtil.isCanLoadWebPicture() ? 1 : 0) + "')"); //是否仅wifi显示图片

                    //进入开单页面时，默认加载记忆的付款方式
                    if (StringUtil.isStringNotEmpty(mIndexPath) &&
                        (mIndexPath.equals("/bill/buy/add") ||
                         mIndexPath.equals("/bill/buyorder/add") ||
                         mIndexPath.equals("/bill/buyreturn/add") ||
                         mIndexPath.equals("/bill/sale/add") ||
                         mIndexPath.equals("/bill/saleorder/add") ||
                         mIndexPath.equals("/bill/salereturn/add"))) {
                        //显示仓库权限控制条件
                        UserLoginInfo.getInstances().queryUserWarehousePerm();

                        // For the six bill add routes, the remembered payment choice is restored:
                        // the storage flag is set when HasPayRecore is true, and the type is sent
                        // only when PayRecordType is 1 or 2. Example: PayRecordType 2 sends
                        // IsMobilePayTypeQrcodeOrBarcode as '2', while 3 sends nothing.
                        if (BusiUtil.getSharedPreferencesValue(baseContext, "HasPayRecore", false)) {
                            webView.loadUrl("javascript:setLocalData('IsMobilePayRemberPayTypeStorage',true)");
                            if (BusiUtil.sharedPreferencesContainsKey(baseContext, "PayRecordType")) {
                                if (1 == BusiUtil.getSharedPreferencesValue(baseContext, "PayRecordType", 0) ||
                                    2 == BusiUtil.getSharedPreferencesValue(baseContext, "PayRecordType", 0)) {
                                    webView.loadUrl("javascript:setLocalData('IsMobilePayTypeQrcodeOrBarcode','" + BusiUtil.getSharedPreferencesValue(baseContext, "PayRecordType", 0) + "')");
                                }
                            }
                        }
                    }

                    // Login data goes to the shared page only on the first setup; the static flag
                    // then stays false.
                    if (shouldInitLoginData) {
                        webView.loadUrl(String.format("javascript:setLoginData('%s')", jsString(UserLoginInfo.getInstances().getLoginData().toString())));
                        shouldInitLoginData = false;
                    }
                    LogUtil.d(BusiUtil.Log_Tag, "跳转界面Url：" + mIndexPath);
                    // Navigation uses toPageParam when routerName is given, toPageParamByPath when
                    // routerPath is given, and toPage otherwise. Each appends Version with a
                    // random int, which can be negative. Example: IndexPath /bill/sale/add gives
                    // toPage('/bill/sale/add?Version=-81273').
                    if (getIntent().hasExtra("routerName")) {
                        webView.loadUrl(String.format(Locale.CHINA, "javascript:toPageParam('%s?Version=%d','%s','%s')", jsString(mIndexPath), new Random().nextInt(), jsString(getIntent().getStringExtra("routerName")), jsString(getIntent().getStringExtra("routerPara"))));
                    } else if (getIntent().hasExtra("routerPath")) {
                        webView.loadUrl(String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", jsString(mIndexPath), new Random().nextInt(), jsString(getIntent().getStringExtra("routerPath")), jsString(getIntent().getStringExtra("routerPara"))));
                    } else {
                        webView.loadUrl("javascript:toPage('" + jsString(mIndexPath) + "?Version=" + new Random().nextInt() + "')");
                    }
                }
            });
        }

    };

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // 处理扫描结果（在界面上显示）
        if (SCAN_REQUEST_CODE == requestCode && (RESULT_OK == resultCode || 222 == resultCode)) {
            String code = data.getStringExtra("SCAN_RESULT").replace("\\", "\\\\").replace("'", "\\'");
            LogUtil.d(TAG, "scan code = " + code);
            LogUtil.d(TAG, "excute js =" + String.format("javascript:%s('%s')", webView.getJsFunctionName(), code));
            webView.loadUrl(String.format("javascript:%s('%s')", webView.getJsFunctionName(), code));
        } else if (UPLOAD_REQUEST_CODE == requestCode) {
            // Single-callback path: a chosen image whose EXIF angle is positive is decoded,
            // rotated by that angle and re-encoded as JPEG at quality 100 into the product photo
            // cache under a millisecond-based name, and the page gets that copy's Uri. If decoding
            // fails or the angle is not positive, the original file's Uri is used.
            if (null != mUploadMessage) {
                Uri result = resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    File file = new File(FileUtils.getPath(this, result));
                    Uri outputFileUri = BaseActivity.getUriForFile(file);
                    LogUtil.d("Url", FileUtils.getPath(this, result));

                    int degree = ImageUtil.readPictureDegree(file.getPath());
                    LogUtil.d(TAG, "图片旋转角度1：" + degree);
                    if (degree > 0) {
                        Bitmap bmOrginal = BitmapFactory.decodeFile(file.getPath());
                        if (bmOrginal != null) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(degree);
                            // The rotated copy goes to the product photo cache; the picked file
                            // itself is left unchanged.
                            String name = System.currentTimeMillis() + "._jpg";
                            File fileIcon = new File(FileUtil.getProductPhotoCachePath(), name);
                            OutputStream outStream = null;

                            try {
                                Bitmap btFile = Bitmap.createBitmap(bmOrginal, 0, 0, bmOrginal.getWidth(), bmOrginal.getHeight(), matrix, true);

                                outStream = new FileOutputStream(fileIcon);

                                btFile.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                            } catch (Exception e) {
                                e.printStackTrace();

                            } finally {
                                if (outStream != null) {
                                    try {
                                        outStream.flush();

                                        outStream.close();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            mUploadMessage.onReceiveValue(getUriForFile(fileIcon));
                        } else {
                            mUploadMessage.onReceiveValue(outputFileUri);
                        }
                    } else {
                        mUploadMessage.onReceiveValue(outputFileUri);
                    }
                } else {
                    mUploadMessage.onReceiveValue(null);
                }
            }
            // Multi-callback path: a ClipData list from multiple selection takes priority over the
            // single data Uri.
            if (null != mUploadMessages) { // 5.0及以上版本
                if (data != null) {
                    Uri[] uris = null;
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        uris = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            uris[i] = item.getUri();
                        }
                    }

                    // data.getData is used only with RESULT_OK; otherwise only the ClipData items,
                    // if any, are passed on.
                    Uri result = resultCode != RESULT_OK ? null : data.getData();
                    File file = null;
                    if (result != null) {
                        file = new File(FileUtils.getPath(this, result));
                        Uri outputFileUri = BaseActivity.getUriForFile(file);
                        // With a single pick, file is already resolved and the array holds its
                        // Uri; when ClipData exists, file is reset so that each item resolves its
                        // own path in the loop.
                        if (null == uris) {
                            uris = new Uri[]{outputFileUri};
                        } else {
                            file = null;
                        }
                    }

                    if (null != uris) {
                        // Each entry whose EXIF angle is positive is rotated the same way as above
                        // and replaced in place by the cached copy's Uri; entries that are not
                        // rotated keep their original Uri.
                        for (int i = 0; i < uris.length; i++) {
                            Uri outputFileUri = uris[i];
                            if (file == null) {
                                file = new File(FileUtils.getPath(this, outputFileUri));
                            }

                            int degree = ImageUtil.readPictureDegree(file.getPath());
                            if (degree > 0) {
                                Bitmap bmOrginal = BitmapFactory.decodeFile(file.getPath());
                                LogUtil.d(TAG, "图片旋转角度2：" + degree);
                                if (bmOrginal != null) {
                                    LogUtil.d(TAG, "图片重新旋转");
                                    Matrix matrix = new Matrix();
                                    matrix.postRotate(degree);
                                    String name = System.currentTimeMillis() + "._jpg";
                                    File fileIcon = new File(FileUtil.getProductPhotoCachePath(), name);
                                    OutputStream outStream = null;

                                    try {
                                        Bitmap btFile = Bitmap.createBitmap(bmOrginal, 0, 0, bmOrginal.getWidth(), bmOrginal.getHeight(), matrix, true);

                                        outStream = new FileOutputStream(fileIcon);

                                        btFile.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    } finally {
                                        if (outStream != null) {
                                            try {
                                                outStream.flush();

                                                outStream.close();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    uris[i] = getUriForFile(fileIcon);
                                }
                            }
                            // 下一张图片使用它自己的文件
                            file = null;
                        }
                        // Answered with the array, or with null when neither ClipData nor a usable
                        // data Uri came back.
                        mUploadMessages.onReceiveValue(uris);
                    } else
                        mUploadMessages.onReceiveValue(null);
                } else {
                    mUploadMessages.onReceiveValue(null);
                }

            }
            // Both callbacks are dropped and the upload dialog dismissed whatever the outcome, so
            // the next chooser request starts clean.
            mUploadMessage = null;
            mUploadMessages = null;
            if (mDialogShowContextPad != null) {
                mDialogShowContextPad.normalDismiss();
            }
        } else if (PHOTO_REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            // Has to resolve to the same temp.jpg that takePhoto() passed as EXTRA_OUTPUT: the
            // app's external files folder on Android 10 and later, the external storage root
            // before that.
            File imgDir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? getExternalFilesDir(null) : Environment.getExternalStorageDirectory();
            String path = imgDir.toString() + "/temp.jpg";
            File imgFile = new File(path);
            try {
                ExifInterface exif = new ExifInterface(
                        path);
                // Only ORIENTATION_ROTATE_90 is rewritten, over the same temp.jpg, and a failure
                // during rotation keeps the original image. Any other orientation, or a missing
                // tag read as -1, leaves the file as it is.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    Bitmap bmOrginal = BitmapFactory.decodeFile(imgFile.getPath());
                    Matrix matrix = new Matrix();
                    matrix.postRotate(90);
                    OutputStream outStream = null;

                    try {
                        Bitmap btFile = Bitmap.createBitmap(bmOrginal, 0, 0, bmOrginal.getWidth(), bmOrginal.getHeight(), matrix, true);

                        outStream = new FileOutputStream(imgFile);

                        btFile.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

                    } catch (Exception e) {
                        // 旋转失败时保留原图
                    } finally {
                        if (outStream != null) {
                            outStream.flush();

                            outStream.close();
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Both callback styles receive the temp file's Uri, the multi one as a one-element
            // array.
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(getUriForFile(imgFile));
            }
            if (null != mUploadMessages) { // 5.0及以上版本
                mUploadMessages.onReceiveValue(new Uri[]{getUriForFile(imgFile)});
            }
            mUploadMessage = null;
            mUploadMessages = null;

            if (mDialogShowContextPad != null) {
                mDialogShowContextPad.normalDismiss();
            }
        } else if (RESULT_CANCELED == resultCode) {
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
            }
            if (null != mUploadMessages) { // 5.0及以上版本
                mUploadMessages.onReceiveValue(null);
            }
            mUploadMessage = null;
            mUploadMessages = null;
        } else if (SELECT_CONTACT_REQUEST_CODE == requestCode) {
            // Contact picker: a null result is ignored, and an empty JSON object is not forwarded;
            // anything else goes to the current JS function. A failure while reading the contact
            // sends handlerNoPermError to the page.
            if (data == null) {
                return;
            }
            try {
                Uri uri = data.getData();
                if (uri != null) {
                    JsonElement contact = AndroidUtil.getContact(this, uri);
                    if (!"{}".equals(contact.toString())) {
                        webView.loadUrl(String.format("javascript:%s('%s')", webView.getJsFunctionName(), jsString(contact.toString())));
                    }
                }
            } catch (Exception ex) {
                //有一些手机没有权限管理,读取不了联系人，所以提示
                webView.loadUrl("javascript:handlerNoPermError()");
            }
        } else if (LOCATION_REQUEST_CODE == requestCode && resultCode == 1) {
            //回传地图信息回去
            String location = data.getStringExtra("result");
            LogUtil.d("地图信息", location);
            // Only a result code of 1 from the location screen reaches here; its result extra goes
            // to the current JS function through jsString.
            webView.loadUrl(String.format("javascript:%s('%s')", webView.getJsFunctionName(), jsString(location)));
        }
    }

    /**
     * Completes any pending file-chooser callback with null and forgets it; called before a new
     * chooser callback is stored and whenever a permission request ends the upload attempt.
     */
    public void resetUploadMessage() {
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
        }
        if (null != mUploadMessages) {
            mUploadMessages.onReceiveValue(null);
        }
        mUploadMessage = null;
        mUploadMessages = null;
    }

    /**
     * 转义为单引号包裹的JS字符串内容；% 也转义，因为 javascript: 地址会先按 URL 解码
     */
    public static String jsString(String value) {
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\u0025");
    }

    /**
     * 播放提示音
     */
    private void playSound() {
        // Uses the application-level sound and skips calls within 500 ms of the last one played;
        // oldTime starts at 0, so the first call always plays. Example: reads at 0, 300 and 600 ms
        // beep at 0 and 600.
        long newTime = System.currentTimeMillis();
        if (newTime - oldTime > 500) {
            JoyinWiseApplication.getInstance().playSound();
            oldTime = newTime;
        }
    }

    public void setScanInputFocus() {
        LogUtil.d(TAG, "执行：setScanInputFocus");
        // Moves focus to the input box and then hides the soft keyboard, after 2500 ms below
        // Android 6.0 and 500 ms otherwise; the two branches differ only in that delay. With no
        // focused view, getCurrentFocus returns null and the resulting exception is swallowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            timeHandler.postDelayed(() -> {
                runOnUiThread(() -> {
                    // 1 输入框获取焦点
                    etInputkey.requestFocus();

                    try {
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                    } catch (Exception e) {

                    }
                });

            }, 2500);
        } else {
            timeHandler.postDelayed(() -> {
                runOnUiThread(() -> {
                    // 1 输入框获取焦点
                    etInputkey.requestFocus();

                    try {
                        //隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
                    } catch (Exception e) {

                    }
                });

            }, 500);
        }
    }

    public void showScan() {

        // The scan line slides within its parent from 11% to 89% of the height over 4500 ms, then
        // back, repeating without end.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0.11f,
                Animation.RELATIVE_TO_PARENT, 0.89f);

        translateAnimation.setDuration(4500);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        scanLine.setVisibility(View.VISIBLE);
        scanLine.startAnimation(translateAnimation);

        setScanInputFocus();
        isShowScan = true;
    }

    /**
     * Hides the scan and RFID panels on the UI thread, stops the camera only in camera mode, and
     * clears isShowScan so that late camera results are ignored.
     */
    public void hideScan() {
        runOnUiThread(() -> {

            if (UserLoginInfo.getInstances().getIsSupportRFID() && AndroidUtil.isRFIDDevice()) {
                findViewById(R.id.rl_rfid_area).setVisibility(View.GONE);
            }
            rlScanArea.setVisibility(View.GONE);

            if (1 == scanType) {
                scanIsStop = true;
                hwScanIsStart = false;
                if (remoteView != null) {
                    remoteView.pauseContinuouslyScan();
                    remoteView.onStop();
                }
            }
            isShowScan = false;
        });

    }

    /**
     * Entry point for opening the scan UI. isOnTheWay '1' on an RFID-capable device shows the RFID
     * panel instead of the camera; otherwise the camera permission is checked first. After a
     * grant, the scanner is built, stopped 300 ms later and handed to setShowScan; a denial only
     * clears pending uploads, and no scan panel opens.
     */
    public void beforeShowScan(String inputHinit, String jsCallBackFuc, String positionScanTitle, String cameraScanTitle, String isOnTheWay) {

        // RFID设备使用RFID扫码
        if ("1".equals(isOnTheWay) && UserLoginInfo.getInstances().getIsSupportRFID() && AndroidUtil.isRFIDDevice()) {

            runOnUiThread(() -> {
                mH5tvTitle.setTitle("RFID扫码");
                findViewById(R.id.rl_rfid_area).setVisibility(View.VISIBLE);

                // Start clears the previous results, starts the reader thread and inventory, then
                // opens the progress dialog. The click runs on the UI thread, so showDialog sets
                // tvSNCount before any read posted by postResult is processed.
                findViewById(R.id.btn_start_scan).setOnClickListener(v -> {
                    //清除上一次的存储
                    _realDataMap.clear();
                    _dataList = new JSONArray();
                    GetRFIDThread.getInstance().setFlag(true);
                    GetRFIDThread.getInstance().startThread();
                    GetRFIDThread.getInstance().setIfPostMsg(true);
                    JoyinWiseApplication.getInstance().getUhfMangerImpl().startInventoryTag();
                    showDialog();
                });
                // Power-cycles the reader with a 200 ms pause on the UI thread and reports whether
                // power-on succeeded.
                findViewById(R.id.btn_refresh).setOnClickListener(v -> {
                    JoyinWiseApplication.getInstance().getUhfMangerImpl().powerOff();
                    SystemClock.sleep(200); //至少延迟200ms
                    if (JoyinWiseApplication.getInstance().getUhfMangerImpl().powerOn()) {
                        AndroidUtil.showToast("设备上电成功");
                    } else {
                        AndroidUtil.showToast("设备上电失败，请重试。");
                    }
                });
            });
        } else {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // 1、检查相机权限

                PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] grantedPermissions) {
                        // 权限通过后初始化扫码
                        resetUploadMessage();

                        initHWScan();

                        new Handler(BaseActivity.baseAct.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                remoteView.pauseContinuouslyScan();
                                remoteView.onStop();
                                setShowScan(inputHinit, jsCallBackFuc, positionScanTitle, cameraScanTitle, isOnTheWay);
                            }
                        }, 300);

                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        resetUploadMessage();

                    }

                    @Override
                    public void onAskAgain(List<String> alwaysDeniedPermissions) {
                        resetUploadMessage();

                    }
                }, 7);

            } else {
                setShowScan(inputHinit, jsCallBackFuc, positionScanTitle, cameraScanTitle, isOnTheWay);
            }
        }
    }

    /**
     * Applies the page's options and opens the scan panel. Titles and the callback change only for
     * non-empty values, so earlier ones carry over otherwise. With no hint, the default mentions
     * serial numbers only when SN is on and IO is off, and the mode comes from the per-contact
     * saved scan type, defaulting to 1.
     */
    private void setShowScan(String inputHinit, String jsCallBackFuc, String positionScanTitle, String cameraScanTitle, String isOnTheWay) {
        // 2 赋值
        // 2.1 赋值外设扫码标题
        if (StringUtil.isStringNotEmpty(positionScanTitle)) {
            outScanTitle = positionScanTitle;
        }
        // 2.2 赋值相机扫码标题
        if (StringUtil.isStringNotEmpty(cameraScanTitle)) {
            phoneScanTitle = cameraScanTitle;
        }

        runOnUiThread(() -> {

            String hint = inputHinit;
            if (StringUtil.isStringEmpty(hint)) {
                if (UserLoginInfo.getInstances().getIsOpenSN() && !UserLoginInfo.getInstances().getIsOpenIO()) {
                    hint = "扫描或输入条码/编号/序列号";
                } else {
                    hint = "扫描或输入条码/编号";
                }
            }
            // 2.3 赋值键盘输入框的提示语
            etInputkey.setHint(hint);
            // 2.4 赋值条码扫码回调事件
            if (StringUtil.isStringNotEmpty(jsCallBackFuc)) {
                // The callback name stays in force for later camera, confirm-button and editor
                // input until a page passes another.
                callBackFunStr = jsCallBackFuc;
            }
            rlScanArea.setVisibility(View.VISIBLE);
            // 切换扫码方式
            setScanMode(BusiUtil.getSharedPreferencesValue(this, UserLoginInfo.getInstances().getContactId().toLowerCase() + "_LastScanType", 1));
            showScan();

        });

    }

    /**
     * Switches between camera (1) and external input (2). It builds the scanner first when
     * permission allows, saves the choice per contact and installs a title button for the other
     * mode. Any other value is still saved and stored in scanType but changes no views.
     */
    public void setScanMode(int type) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断版本大于6.0，有相机权限时使用内部扫码
            if (remoteView == null) {
                if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    initHWScan();
                }
            }
        } else {
            //判断版本小于6.0，默认使用内部扫码
            if (remoteView == null) {
                initHWScan();
            }
        }

        BusiUtil.setSharedPreferencesValue(this, UserLoginInfo.getInstances().getContactId().toLowerCase() + "_LastScanType", type);
        scanType = type;
        // Camera mode shows the torch, scanner view and detection area and starts continuous
        // scanning.
        if (1 == type) {
            ivLight.setVisibility(View.VISIBLE);
            scanView.setVisibility(View.VISIBLE);
            ivOutdriver.setVisibility(View.GONE);
            captureContainer.setVisibility(View.VISIBLE);
            mH5tvTitle.setTitle(phoneScanTitle);
            mH5tvTitle.removeAllButton();

            // The button is labelled with the other mode's title, and tapping it calls setScanMode
            // with that mode.
            MenuBean openScan = new MenuBean(outScanTitle, 29, v -> {
                setScanMode(2);
            });

            mH5tvTitle.showButton(openScan);

            scanIsStop = false;
            hwScanIsStart = true;
            remoteView.onStart();
            remoteView.resumeContinuouslyScan();
        } else if (2 == type) {
            ivLight.setVisibility(View.GONE);
            scanView.setVisibility(View.GONE);
            ivOutdriver.setVisibility(View.VISIBLE);
            captureContainer.setVisibility(View.GONE);
            mH5tvTitle.setTitle(outScanTitle);
            mH5tvTitle.removeAllButton();

            MenuBean openScan = new MenuBean(phoneScanTitle, 30, v -> {
                setScanMode(1);
            });

            mH5tvTitle.showButton(openScan);


            // Stops the camera only if it was running; if it was not, the start/stop pair below
            // runs instead.
            if (hwScanIsStart) {
                hwScanIsStart = false;
                if (remoteView != null) {
                    remoteView.pauseContinuouslyScan();
                    remoteView.onStop();
                }
            } else {
                if (remoteView != null) {
                    remoteView.onStart();
                    remoteView.resumeContinuouslyScan();

                    //为了初始化扫描框
                    remoteView.pauseContinuouslyScan();
                    remoteView.onStop();
                }
            }
            // Leaves focus in the input box so that typed or scanner input lands there.
            scanIsStop = true;
            etInputkey.requestFocus();
        }

    }

    /**
     * 拍照
     */
    final void takePhoto() {
        // Without camera permission, every permission outcome cancels the pending upload and
        // closes the dialog, so the page has to ask again after a grant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限

            PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] grantedPermissions) {
                    resetUploadMessage();
                    if (mDialogShowContextPad.isShowing()) {
                        mDialogShowContextPad.normalDismiss();
                    }
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {

                    resetUploadMessage();
                    if (mDialogShowContextPad.isShowing()) {
                        mDialogShowContextPad.normalDismiss();
                    }
                }

                @Override
                public void onAskAgain(List<String> alwaysDeniedPermissions) {
                    resetUploadMessage();
                    if (mDialogShowContextPad.isShowing()) {
                        mDialogShowContextPad.normalDismiss();
                    }
                }
            }, 7);
        } else {
            if (mDialogShowContextPad.isShowing()) {
                mDialogShowContextPad.normalDismiss();
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 指定存储路径，这样就可以保存原图了
            File tempFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                tempFile = getExternalFilesDir(null);
            } else {
                tempFile = Environment.getExternalStorageDirectory();
            }
            // Same temp.jpg path that the PHOTO_REQUEST_CODE branch of onActivityResult reads
            // back; the Uri comes from BaseActivity.getUriForFile, with read and write access
            // granted to the camera app.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, BaseActivity.getUriForFile(new File(tempFile, "/temp.jpg")));
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, 1);
            startActivityForResult(intent, PHOTO_REQUEST_CODE);
        }
    }

    /**
     * 从相册选择图片
     */
    private void updateFile() {
        // Needs the storage write permission on Android 6.0 and later; any permission outcome
        // cancels the pending upload, as in takePhoto().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] grantedPermissions) {
                    resetUploadMessage();
                    if (mDialogShowContextPad.isShowing()) {
                        mDialogShowContextPad.normalDismiss();
                    }
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    resetUploadMessage();
                    if (mDialogShowContextPad.isShowing()) {
                        mDialogShowContextPad.normalDismiss();
                    }
                }

                @Override
                public void onAskAgain(List<String> alwaysDeniedPermissions) {
                    resetUploadMessage();
                    if (mDialogShowContextPad.isShowing()) {
                        mDialogShowContextPad.normalDismiss();
                    }
                }
            }, 1);
        } else {
            if (mDialogShowContextPad.isShowing()) {
                mDialogShowContextPad.normalDismiss();
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            // type 特定的 MIME 类型
            intent.setType("image/*");
            // 是否支持多选
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, IsAllowMultiple);
            // Results come back under UPLOAD_REQUEST_CODE, where multiple picks arrive as
            // ClipData; IsAllowMultiple is reset to true in onCreate.
            startActivityForResult(intent, UPLOAD_REQUEST_CODE);
        }
    }

    /**
     * scanIsStop guards both stopCamera and startCamera, so repeated calls do nothing; each keeps
     * hwScanIsStart in step and null-checks the scanner.
     */
    public void stopCamera() {
        if (!scanIsStop) {
            scanIsStop = true;
            hwScanIsStart = false;
            //停止扫描
            if (remoteView != null) {
                remoteView.pauseContinuouslyScan();
                remoteView.onStop();
            }
        }
    }

    public void startCamera() {

        //开启扫描
        if (scanIsStop) {
            scanIsStop = false;
            hwScanIsStart = true;
            if (remoteView != null) {
                remoteView.onStart();
                remoteView.resumeContinuouslyScan();
            }
        }
    }

    //显示AI入口
    public void showAI() {
        // Restores the collapsed entry: slide icon visible, expanded area hidden, outer area
        // visible.
        findViewById(R.id.iv_ai_slide).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_ai_area).setVisibility(View.GONE);
        findViewById(R.id.ll_all_ai_area).setVisibility(View.VISIBLE);
    }

    public void closeAI() {
        // Only makes the outer AI area visible and leaves its children unchanged.
        findViewById(R.id.ll_all_ai_area).setVisibility(View.VISIBLE);
    }

    public void openAIView() {
        // Expanding and collapsing both need mainPageIsShowChatGPTFunction and record the state in
        // isShowMainAI.
        if (mainPageIsShowChatGPTFunction) {
            findViewById(R.id.rl_ai_area).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_ai_slide).setVisibility(View.GONE);
            isShowMainAI = true;
        }
    }

    public void closeAIView() {
        if (mainPageIsShowChatGPTFunction) {
            findViewById(R.id.rl_ai_area).setVisibility(View.GONE);
            findViewById(R.id.iv_ai_slide).setVisibility(View.VISIBLE);
            isShowMainAI = false;
        }
    }

    private boolean isShowMainAI = false; //记录AI浮窗的显示状态

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A drag runs closeAI and a release runs showAI, which also collapses an expanded AI area.
        // Returning false lets the web view still handle the touch, so scrolling keeps working.
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mainPageIsShowChatGPTFunction) {
                    closeAI();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mainPageIsShowChatGPTFunction) {
                    showAI();
                }
                break;
        }
        return false;
    }

    public void showAddWX() {
        findViewById(R.id.ll_kf).setVisibility(View.VISIBLE);
    }

    public void closeAddWX() {
        findViewById(R.id.ll_kf).setVisibility(View.GONE);
    }

    public void hideTitle() {
        mH5tvTitle.setVisibility(View.GONE);
    }

    public void showTitle() {
        mH5tvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * With camera permission held, opens SelectImageActivity with the crop, gallery-pick and
     * upload-limit options, then dismisses the dialog built by the other two overloads. Without
     * it, the method only requests permission and clears pending uploads.
     */
    public void takePhoto(boolean isCrop, boolean isPick, int canUploadNum) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限

            PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] grantedPermissions) {
                    resetUploadMessage();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    resetUploadMessage();
                }

                @Override
                public void onAskAgain(List<String> alwaysDeniedPermissions) {
                    resetUploadMessage();
                }
            }, 7);
        } else {

            Intent intent = new Intent(this, SelectImageActivity.class);
            intent.putExtra("isPick", isPick);
            intent.putExtra("isCrop", isCrop);
            intent.putExtra("canUploadNum", canUploadNum);
            startActivity(intent);

            mMultiSelectDialog.dismiss();

        }
    }

    /**
     * Shows a two-choice dialog whose entries call takePhoto(boolean, boolean, int) with cropping
     * on, isPick false for the camera and true for the gallery.
     */
    public void takePhoto(int canUploadNum) {
        String[] titles = {"拍照", "从手机相册获取"};
        List<String> methodNames = new ArrayList<>();
        View.OnClickListener[] methods = {v -> {//拍照

            takePhoto(true, false, canUploadNum);
        }, v -> {//从手机相册获取
            takePhoto(true, true, canUploadNum);
        }};
        methodNames.addAll(Arrays.asList(titles));

        mMultiSelectDialog = new DialogShowContextPad(this, "请选择上传方式", methodNames, methods);

        mMultiSelectDialog.show();
    }

    public void takePhoto(int canUploadNum, boolean isCrop, String tag) {
        // Same dialog as takePhoto(int) but with the caller's crop choice, and shown only when
        // camera permission is already held; otherwise only the permission request runs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 申请相机权限

            PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] grantedPermissions) {
                    resetUploadMessage();
                }

                @Override
                public void onDenied(List<String> deniedPermissions) {
                    resetUploadMessage();
                }

                @Override
                public void onAskAgain(List<String> alwaysDeniedPermissions) {
                    resetUploadMessage();
                }
            }, 7);
        } else {

            String[] titles = {"拍照", "从手机相册获取"};
            List<String> methodNames = new ArrayList<>();


            View.OnClickListener[] methods = {v -> {//拍照
                takePhoto(isCrop, false, canUploadNum);
            }, v -> {//从手机相册获取
                takePhoto(isCrop, true, canUploadNum);
            }};
            methodNames.addAll(Arrays.asList(titles));

            mMultiSelectDialog = new DialogShowContextPad(this, "请选择上传方式", methodNames, methods);

            mMultiSelectDialog.show();


        }
    }

    /**
     * 处理RFID读取结果
     *
     * @param datas 结果集合，下标1为序列号
     */
    @Override
    public void postResult(String[] datas) {
        // Removes duplicate serial numbers taken from datas[1]. The first sighting of a serial
        // beeps, appends a SerialNo object to _dataList and updates the count; later sightings
        // only raise its count. Example: reads A, B, A give a list of two and counts A=2, B=1. Map
        // and list change only on the UI thread.
        if (datas != null) {
            String tmpRFID = datas[1];
            runOnUiThread(() -> {
                Integer number = _realDataMap.get(tmpRFID);
                if (number == null) {
                    //首次读取
                    _realDataMap.put(tmpRFID, 1);

                    playSound();

                    try {
                        _dataList.put(new org.json.JSONObject().put("SerialNo", tmpRFID));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    tvSNCount.setText("已识别到" + _realDataMap.size() + "个序列号");
                } else {
                    _realDataMap.put(tmpRFID, ++number);
                }
            });
        }
    }

    /**
     * Non-cancellable dialog with a spinning icon and the serial count; only its stop button
     * closes it, through stopRFID.
     */
    public void showDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.rfid_scan, null);
        dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        tvSNCount = contentView.findViewById(R.id.tv_sncount);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.sync_round);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        animation.setInterpolator(linearInterpolator);
        contentView.findViewById(R.id.iv_scaning).startAnimation(animation);

        contentView.findViewById(R.id.btn_stop).setOnClickListener(v -> stopRFID());
        dialog.show();
    }

    public void stopRFID() {
        // Stops posting and inventory, sets the state to -1 and closes the dialog; if any serials
        // were collected, the JSON array goes to the page. Example: two tags give
        // [{"SerialNo":"A"},{"SerialNo":"B"}].
        GetRFIDThread.getInstance().setIfPostMsg(false);
        JoyinWiseApplication.getInstance().getUhfMangerImpl().stopInventory();
        _readState = -1;

        if (dialog != null) {
            dialog.dismiss();
        }
        if (_dataList.length() > 0) {
            webView.loadUrl("javascript:onContinuousScanSuccessForRFIDAddInvTak('" + _dataList.toString() + "')");
        }
    }

    public void getLocation() {
        // Runs only when quick sale, the household app or delivery is on, and only with both fine
        // and coarse location permission; nothing is requested here when either is missing. Both
        // GPS and network providers report at most every 120 s or after 10 m of movement, and any
        // exception is swallowed.
        if (UserLoginInfo.getInstances().getIsOpenQuickSale() || BusiUtil.isHouseholdApp() || UserLoginInfo.getInstances().getIsOpenDelivery()) {
            if (locationManager == null) {
                //声明LocationManager
                locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            }
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // 监视地理位置变化
                try {
                    //参数：描述提供者、监听器更新之间的最小时间间隔、监听器更新之间的最小位置变化距离、监听位置变化的监听器
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 120 * 1000, 10, locationListener);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 120 * 1000, 10, locationListener);
                } catch (Exception ex) {

                }
            }
        }
    }

    private void beforeOpenAIDialog() {
        // If AI chat is open and not expired, the panel opens; if it is expired, product type 3
        // offers the online help chat and other types go to the app market detail page. If AI chat
        // is not open, the server's AIBillCount config decides instead.
        if (UserLoginInfo.getInstances().getIsOpenAIChat()) {
            if (UserLoginInfo.getInstances().getIsOpenAIChatExpire()) {
                // Product type 3 gets a confirm dialog whose first button opens the online help
                // chat; the cancel button does nothing.
                if (3 == BusiUtil.getProductType()) {
                    confirm("友情提醒", "使用次数已用完，请联系客服", "联系客服", "取消",
                            (dialog, which) -> {
                                PageUtils.toOnlineAsk();
                            }, (dialog, which) -> {

                            });

                } else {
                    webView.loadUrl(String.format(Locale.CHINA, "javascript:toPushPage('%s','%s')",
                            H5Path.Appmarket_AppDetail, "{\"TemplateType\": \"23\"}"));
                }
            } else {
                showAIDialog();
            }

        } else {
            org.json.JSONObject record = new org.json.JSONObject();
            try {
                record.put("ConfigCode", "AIBillCount");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The request is asynchronous; a missing Data or ConfigValue, or a request error,
            // leaves the screen unchanged.
            AsyncRequestUtil.getInstance().request(
                    response -> {
                        if (response.has("Data") &&
                            StringUtil.isStringNotEmpty(response.getString("Data"))) {
                            org.json.JSONObject data = response.getJSONObject("Data");
                            if (data.has("ConfigValue") &&
                                StringUtil.isStringNotEmpty(data.getString("ConfigValue"))) {
                                // ConfigValue is parsed as an integer: 3 opens the panel, while 0
                                // takes the same expired route as above.
                                if (StringUtil.strToInteger(data.getString("ConfigValue")) > 0) {
                                    showAIDialog();
                                } else {
                                    if (3 == BusiUtil.getProductType()) {
                                        confirm("友情提醒", "使用次数已用完，请联系客服", "联系客服", "取消",
                                                (dialog, which) -> {

                                                    PageUtils.toOnlineAsk();
                                                }, (dialog, which) -> {

                                                });
                                    } else {
                                        webView.loadUrl(String.format(Locale.CHINA, "javascript:toPushPage('%s','%s')",
                                                H5Path.Appmarket_AppDetail, "{\"TemplateType\": \"23\"}"));
                                    }
                                }
                            }
                        }
                    },
                    error -> {

                    },
                    record, "User/SystemConfig/QueryRecordByonfigCode");
        }
    }

    /**
     * 依据当前页面路径获取页面类型
     */
    private int getPageType() {
        if (nowH5Path.indexOf("/basic/product/add") > -1 || nowH5Path.indexOf("/basic/product/list") > -1) {
            return 2;
        } else if (nowH5Path.indexOf("/bill/saleorder/add") > -1 || nowH5Path.indexOf("/bill/saleorder/list") > -1) {
            return 4;
        } else if (nowH5Path.indexOf("/bill/sale/add") > -1 || nowH5Path.indexOf("/bill/sale/list") > -1) {
            return 5;
        } else if (nowH5Path.indexOf("/bill/buy/list") > -1) {
            return 6;
        } else if (nowH5Path.indexOf("/bill/buyorder/list") > -1) {
            return 7;
        }
        return 0;
    }

    private void showAIDialog() {
        int p_type = getPageType();
        JSONObject data = new JSONObject();
        data.put("TabIndex", 2);
        if (p_type != 0) {
            data.put("PageType", p_type);
        }
        String path = nowH5Path.replaceAll("http://", "").replaceAll("https://", "");
        if (path.indexOf("?") > 0) {
            path = path.substring(0, path.indexOf("?"));
        }
        data.put("PagePath", path);

        // Both the route and the target path are H5Path.ChatGPT_Index, with the JSON as the third
        // argument; the URL is loaded into the AI web view, not the main one.
        initDialogView(String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                H5Path.ChatGPT_Index, new Random().nextInt(), H5Path.ChatGPT_Index, data.toString()));
    }

    private void initDialogView(String url) {
        // Reuses a single ContentPad and adds its inflated layout on the UI thread as a full-width
        // application panel window anchored at the bottom.
        if (contentPad == null) {
            contentPad = new ContentPad(this);
        }
        contextview = contentPad.setupForLayout(R.layout.main_ai_dialog_layout);
        if (contextview != null) {
            runOnUiThread(() -> {
                        //窗口管理器
                        WindowManager wm = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                                WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,

                                PixelFormat.RGBA_8888);
                        params.gravity = Gravity.BOTTOM;
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        params.windowAnimations = R.style.popwin_bottom_anim_style;

                        // Closing destroys the current AI webview and then swaps in a new one for
                        // the next opening.
                        contextview.findViewById(R.id.iv_close_tip).setOnClickListener(v -> {
                            contentPad.hidden();
                            pad_isShow = false;
                            selfWebView.destroy();
                            selfWebView = new SelfWebview(BaseActivity.baseAct);
                        });

                        // ll_out closes the panel with the same steps as the close icon.
                        contextview.findViewById(R.id.ll_out).setOnClickListener(v -> {
                            contentPad.hidden();
                            pad_isShow = false;
                            selfWebView.destroy();
                            selfWebView = new SelfWebview(BaseActivity.baseAct);
                        });

                        LinearLayout menu_ll_main = contextview.findViewById(R.id.ll_main);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams.weight = 1;
                        selfWebView.setLayoutParams(layoutParams);
                        // The AI web view is detached from any old parent before being added, as
                        // the main web view is in init.
                        ViewGroup vp = (ViewGroup) selfWebView.getParent();
                        if (vp != null) vp.removeAllViews();

                        menu_ll_main.addView(selfWebView);

                        // Login data is sent once per AI web view instance, and the route only
                        // when that view's page has loaded; a view that has not finished loading
                        // gets neither call here.
                        if (selfWebView.pageIsLoadFinish) {
                            if (selfWebView.shouldInitLoginData) {
                                selfWebView.loadUrl(String.format("javascript:setLoginData('%s')", jsString(UserLoginInfo.getInstances().getLoginData().toString())));
                                selfWebView.shouldInitLoginData = false;
                            }
                            selfWebView.loadUrl(url);
                        }
                        View contentpdpanel = contextview.findViewById(R.id.contentpdpanel);
                        // 160 of 255, about 63% opaque.
                        contentpdpanel.getBackground().setAlpha(160);    ///0~255透明度值

                        // Added as a separate window above the activity's content.
                        wm.addView(contextview, params);
                    }
            );
            // Set outside the posted block, so it is already true when this method returns.
            pad_isShow = true;
            contentPad.setOutsideTouchEnable(true);
        }
    }

    private ContentPad contentPad = null;
    private boolean pad_isShow = false; //是否显示

    //region 回退事件处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. A hidden title is shown again, and goBack still runs. Otherwise
        // an open AI panel is closed and its web view replaced, without telling the page; in every
        // other case goBack hands the back action to the page.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (isHideTitle) {
                isHideTitle = false;
                mH5tvTitle.setVisibility(View.VISIBLE);
            } else {
                if (pad_isShow) {
                    contentPad.hidden();
                    selfWebView.destroy();
                    selfWebView = new SelfWebview(BaseActivity.baseAct);
                    pad_isShow = false;
                    return true;
                }
            }
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // Does not call finish itself: it hides the keyboard and calls the back handler the page
        // registered, leaving navigation or closing to the page.
        LogUtil.d(TAG, "执行了js返回方法：" + webView.getBackListenerName());

        //隐藏软键盘
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus can be null, and the resulting exception is swallowed so that the JS
            // call below still runs.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
        } catch (Exception e) {

        }
        // 通知h5执行setBackListener注册的返回方法
        webView.loadUrl(String.format("javascript:%s()", webView.getBackListenerName()));
    }

    //endregion
}
