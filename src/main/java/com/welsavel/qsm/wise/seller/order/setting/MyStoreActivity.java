/*
 * Shows the seller's online store preview in an X5 WebView and bridges it to native sharing and
 * phone calls. The page URL comes from the "Url" intent extra, or else from the logged-in shop
 * share URL with IsSelf=1 appended. The page sends share details through the SysClientJs bridge
 * into one of two parameter sets. The page being navigated to also sets shareType, which picks the
 * set the share methods use. For product type 51, a title-bar menu added after each page load
 * shares that set to WeChat friends or Moments, and back presses go to the page's goback() script.
 */
package com.welsavel.qsm.wise.seller.order.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.app.core.share.ShareUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyStoreActivity extends BaseActivity {

    private WebView webView = null;

    /**
     * Picks the parameter set for sharing: the title check uses the first set for 1 and the second
     * set otherwise, but only 1 and 2 actually share. Written both by shouldOverrideUrlLoading and
     * by setShareParam.
     */
    private int shareType = 1;
    private TitleBarView titleBar = null;
    /**
     * First share set, filled when the page sends Type 1; until then the empty title makes the
     * share methods show an error toast.
     */
    private String firstShareTitle = "";
    private String firstShareContent = "";
    private String secondShareContent = "";
    private String firstShareUrl = "";
    /**
     * Second share set, filled when the page sends any Type other than 1.
     */
    private String secondShareTitle = "";
    private String secondShareUrl = "";
    private String firstShareImageUrl = "";
    private String secondShareImageUrl = "";

    /**
     * 返回
     */
    private void goBack() {
        // Back navigation is handed to the page's goback() script; the activity only finishes here
        // if that call throws.
        try {
            webView.loadUrl("javascript:goback()");
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * 初始化操作
     */
    private void init() {
        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("网店预览");
        webView = findViewById(R.id.webView);

        String url = getIntent().getStringExtra("Url");
        // Example: a stored shop share URL ending in ?id=5 loads as ?id=5&IsSelf=1, so the stored
        // URL must already carry a query string.
        if (StringUtil.isStringEmpty(url)) {
            url = UserLoginInfo.getInstances().getOrderShopShareUrl()+"&IsSelf=1";
        }
        LogUtil.d("我的网店地址", url);
        initWebView(url);
    }

    /**
     * 初始化WebView
     */
    private void initWebView(final String url) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // JavaScript must be on for both the SysClientJs bridge and the goback() call.
        webView.getSettings().setJavaScriptEnabled(true);
        // With caching off, each load fetches the current store page.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setSupportZoom(false);//是否可以缩放

        webView.getSettings().setDomStorageEnabled(true);//打开JavaScript里的DOM storage API功能
        // The X5 extension can be null, so the scrollbar calls are guarded.
        if(webView.getX5WebViewExtension()!=null){
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);//去掉滚动条
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
        }
        webView.addJavascriptInterface(new SysClientJsImpl(),"SysClientJs");

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Only product type 51 gets the share menu, and it is set again on every finished
                // page load.
                if(51 == BusiUtil.getProductType()){
                    // Listeners and button texts are parallel lists: index 0 shares to friends,
                    // index 1 to Moments.
                    List<View.OnClickListener> listeners = new LinkedList<>();
                    listeners.add(v->{
                        shareByType(1);
                    });
                    listeners.add(v->{
                        shareByType(2);
                    });
                    List<String> btnTextList = new LinkedList<>();
                    btnTextList.add("分享至微信好友");
                    btnTextList.add("分享至朋友圈");
                    titleBar.setBtnRightThird(R.drawable.title_more_btn, listeners, btnTextList,"分享");
                }
                // Closes the loading progress bar once any page finishes.
                baseAct.sendMessageToActivity("", MessageType.CLOSE_PROGRESS_BAR);
                super.onPageFinished(view, url);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Product detail, activity detail, product list and search pages switch to the
                // second share set, and any other URL resets to the first; e.g.
                // .../product/detail?id=3 sets shareType 2.
                if(url.indexOf("product/detail")>-1 || url.indexOf("main/activitydetail_tc")>-1 || url.indexOf("main/activitydetail_tj")>-1 || url.indexOf("product/list")>-1 || url.indexOf("main/overAllSearch")>-1){
                    shareType = 2;
                } else {
                    shareType = 1;
                }
                // tel: links are dialed natively and never loaded; the number is the text after
                // the last colon.
                if (url.startsWith("tel:")) {
                    String phoneNum = url.substring(url.lastIndexOf(":") + 1);
                    final Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum));
                    // Without CALL_PHONE a permission request is raised and the call waits for
                    // onGranted; a denial drops the call.
                    if(ContextCompat.checkSelfPermission(MyStoreActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        //没有权限，申请权限
                        PermissionUtils.requestPermissions(baseContext, new PermissionListener() {
                            @Override
                            public void onGranted(String[] grantedPermission) {
                                // Checked again so the call is placed only once CALL_PHONE is
                                // actually held.
                                if(ContextCompat.checkSelfPermission(MyStoreActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onDenied(List<String> deniedPermission) {
                            }

                            @Override
                            public void onAskAgain(List<String> alwaysDeniedPermission) {
                            }
                        }, 4);
                        return true;
                    } else {
                        //有权限，直接拨打电话
                        startActivity(intent);
                        return true;
                    }
                }
                // http and https links get the default handling, and any other scheme is swallowed
                // by returning true.
                if(url.startsWith("http")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
    }

    /**
     * 设置页面
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The help_center layout must contain the titleBar and webView views that init looks up.
        setContentView(R.layout.help_center);
        init();
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and routed through goBack, so the system never finishes the
        // activity directly on back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * js调用的方法
     */
    public class SysClientJsImpl {

        public SysClientJsImpl(){
            super();
        }

        /**
         * 关闭页面
         */
        @JavascriptInterface
        public void closePage(){
            MyStoreActivity.this.finish();
        }

        /**
         * 设置分享参数
         */
        @JavascriptInterface
        public void setShareParam(final String param){
            LogUtil.d("OrderAdActivity", "分享参数："+param);
            JSONObject jo;
            try {
                // Expects JSON with Type, Title, Content, Url and ImageUrl keys; a missing key
                // throws JSONException, which is only printed.
                jo = new JSONObject(param);
                // shareType changes before the other keys are read, so a message missing Title
                // still switches the active set.
                shareType = jo.getInt("Type");
                if(1 == shareType) {
                    firstShareTitle = jo.getString("Title");
                    firstShareContent = jo.getString("Content");
                    firstShareUrl = jo.getString("Url");
                    firstShareImageUrl = jo.getString("ImageUrl");
                } else {
                    secondShareTitle = jo.getString("Title");
                    secondShareContent = jo.getString("Content");
                    secondShareUrl = jo.getString("Url");
                    secondShareImageUrl = jo.getString("ImageUrl");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 分享至微信好友
     */
    private void shareToWeChatFriend() {
        // An empty title in the active set blocks sharing and shows a toast instead.
        if(StringUtil.isStringEmpty(1 == shareType ? firstShareTitle : secondShareTitle)) {
            AndroidUtil.showToast("分享参数错误");
            return;
        }
        // Only 1 and 2 share; e.g. shareType 3 passes the title check against the second set, then
        // does nothing.
        if(1 == shareType) {
            ShareUtil.shareToWeChartFriend(firstShareTitle, firstShareContent, firstShareUrl, firstShareImageUrl, null);
        } else if(2 == shareType) {
            ShareUtil.shareToWeChartFriend(secondShareTitle, secondShareContent, secondShareUrl, secondShareImageUrl, null);
        }
    }

    /**
     * 分享至微信朋友圈
     */
    private void shareToWeChatMoments() {
        // Same checks as shareToWeChatFriend, but posts to Moments through shareToWeChartMFriend.
        if(StringUtil.isStringEmpty(1 == shareType ? firstShareTitle : secondShareTitle)) {
            AndroidUtil.showToast("分享参数错误");
            return;
        }
        if(1 == shareType) {
            ShareUtil.shareToWeChartMFriend(firstShareTitle, firstShareContent, firstShareUrl, firstShareImageUrl, null);
        } else if(2 == shareType) {
            ShareUtil.shareToWeChartMFriend(secondShareTitle, secondShareContent, secondShareUrl, secondShareImageUrl, null);
        }
    }

    /**
     * Button 1 shares to friends, and any other value shares to Moments.
     */
    private void shareByType(int type) {
        if(1 == type) {
            shareToWeChatFriend();
        } else {
            shareToWeChatMoments();
        }
    }
}
