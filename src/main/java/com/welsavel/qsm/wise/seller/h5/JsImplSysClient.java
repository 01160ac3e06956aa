package com.welsavel.qsm.wise.seller.h5;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.kuaishou.Kuaishou;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.transfer.COSXMLUploadTask;
import com.tencent.cos.xml.transfer.TransferConfig;
import com.tencent.cos.xml.transfer.TransferManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.core.auth.SessionQCloudCredentials;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.activity.BaseTabListActivity;
import com.welsavel.qsm.app.core.bean.ShareBean;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.FileUtil;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MapUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.NotificationUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.app.core.security.DesSecurity;
import com.welsavel.qsm.app.core.share.ShareUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.PreviewImageActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5OtherWebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.MenuBean;
import com.welsavel.qsm.wise.seller.activity.h5.VueCommonActivity;
import com.welsavel.qsm.wise.seller.activity.help.HelpCenterActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainBaseFragment;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;
import com.welsavel.qsm.wise.seller.activity.main.MyStorePageActivity;
import com.welsavel.qsm.wise.seller.activity.main.common.MainWithFragmentsCommonActivity;
import com.welsavel.qsm.wise.seller.activity.main.household.HouseholdMyStorePageActivity;
import com.welsavel.qsm.wise.seller.activity.main.household.MainWithFragmentsHouseholdActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.activity.print.BluetoothActivity;
import com.welsavel.qsm.wise.seller.activity.print.PrintImmediately110Activity;
import com.welsavel.qsm.wise.seller.activity.print.PrintImmediatelyActivity;
import com.welsavel.qsm.wise.seller.activity.print.PrintPreviewAFActivity;
import com.welsavel.qsm.wise.seller.activity.print.PrintPreviewModelActivity;
import com.welsavel.qsm.wise.seller.activity.print.PrintPreviewTDActivity;
import com.welsavel.qsm.wise.seller.activity.print.PrintSelectListViewActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigMainActivity;
import com.welsavel.qsm.wise.seller.event.ReloadEvent;
import com.welsavel.qsm.wise.seller.order.setting.MyStoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.welsavel.qsm.app.core.activity.BaseActivity.activityList;
import static com.welsavel.qsm.app.core.activity.BaseActivity.baseAct;

public class JsImplSysClient extends JsImplBase {
    /**
     * Log tag for most LogUtil calls in this class; a few calls pass the literal class name or
     * another fixed tag instead, so filtering logs by this value alone misses those lines.
     */
    private String TAG = "JsImplSysClient";
    /**
     * Counts the product images that toRealDownload's download callbacks have finished;
     * toRealDownload sets it to 0 at the start and compares it with the number of product URLs to
     * detect the last one. Because it is a single instance field, two overlapping toRealDownload
     * runs on the same bridge object would count into the same value.
     */
    private int nowSaveImageCount = 0; //当前已保存图片数量

    /**
     * Hands the bus to JsImplBase; the methods here read it back as mCommonBus to reach the H5
     * activity, the other web activities, their WebViews, the title bar, the print helper and the
     * stored JS callback name.
     */
    public JsImplSysClient(CommonBus mCommonBus) {
        super(mCommonBus);
    }

    /**
     * Supplies no bus of its own; any method below that dereferences mCommonBus relies on whatever
     * JsImplBase's no-argument constructor leaves in that field.
     */
    public JsImplSysClient() {
    }

    @JavascriptInterface
    public void getUserNowLocation() {

    }

    /**
     * 检测权限
     * @param PermissionType 权限类型
     */
    @JavascriptInterface
    public String checkPermission(String PermissionType){
        // Below API 23 permissions are granted at install time and there is no runtime check, so
        // "1" is returned unconditionally; from API 23 the result is "1" only when the activity
        // holds the permission. PermissionType must be a full permission name such as
        // "android.permission.CAMERA", otherwise the check simply reports "0".
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Checks against the H5 activity held by the bus, whatever activity is currently on
            // top of the stack.
            if(mCommonBus.getActivity().checkSelfPermission(PermissionType) == PackageManager.PERMISSION_GRANTED){
                return "1";
            }else{
                return "0";
            }
        }else{
            return "1";
        }
    };

    /**
     * 检测网络状态
     *
     * @return
     */
    @JavascriptInterface
    public String getNetworkState() {
        // Reports the application-wide connectivity flag as "1" or "0"; no network probe is made
        // here, so the answer is only as fresh as the last time that flag was set.
        if (JoyinWiseApplication.isServer_can_connection()) {
            return "1";
        }
        return "0";
    }

    /**
     * 打开添加客服页面
     */
    @JavascriptInterface
    public void openAddWXPage(){
        // Reuses the same mini-program helper as openMiniProgram, passing the link kept in the
        // static BaseActivity.kf_gzh_link, so the page needs no parameters for this call.
        PageUtils.openMiniProgram(BaseActivity.kf_gzh_link);
    }


    /**
     * 获取手机类型
     * @return
     */
    @JavascriptInterface
    public String getPhoneType() {
        return AndroidUtil.getPhoneType();
    }

    /**
     * 设置当前页路径
     *
     * @param nowPath 当前页路径
     */
    @JavascriptInterface
    public void setNowPath(String nowPath) {
        // Stored in a static field so it outlives this bridge object; sendRequest later reads it
        // as the PageName for AI-question requests when an H5WebActivity is on top.
        H5WebActivity.nowH5Path = nowPath;
    }

    /**
     * 获取最新的定位
     */
    @JavascriptInterface
    public String getLocation() {
        // Waits for a location fix only when both fine and coarse location are granted; with
        // either missing it asks for them instead and answers at once with whatever coordinates
        // are stored.
        if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(BaseActivity.baseContext, Manifest.permission.ACCESS_FINE_LOCATION)
                && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(BaseActivity.baseContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            // Polling counter: the loop below runs at most 10 rounds of 100 ms, so the bridge
            // thread is held for about one second in the worst case before the current values are
            // returned anyway.
            int i = 0;
            // BaseActivity.lng is treated as -1 while no fix has arrived; the loop stops as soon
            // as another thread stores a real value or after the tenth round, whichever comes
            // first.
            while((-1d == BaseActivity.lng && i < 10)) {
                i++;
                LogUtil.d(TAG, "未获取到经纬度");
                try {
                    // Sleeps the JavaScript bridge thread, so the page's call to getLocation
                    // blocks for up to this total delay; an interrupt only logs and moves on to
                    // the next round.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }else{
            // Request code 5 with empty callbacks: nothing here reacts to the user's choice, and
            // the method continues straight on to return the stored coordinates, which may still
            // be the -1 placeholder.
            PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                @Override
                public void onGranted(String[] requestedPermissions) {

                }
                @Override
                public void onDenied(List<String> deniedPermissions) {

                }
                @Override
                public void onAskAgain(List<String> deniedPermissions) {

                }
            },5);
        }
        // Result shape is {"lng":x,"lat":y}; for example, when the wait loop gave up, lng is
        // reported as -1.0. JSONObject.put(String, double) throws only for NaN or infinite values,
        // and then the keys written before the failure are kept and logged.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("lng", BaseActivity.lng);
            jsonObject.put("lat", BaseActivity.lat);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d(TAG, "当前经纬度信息：" + jsonObject.toString());
        return jsonObject.toString();
    }


    /**
     * 检测录音权限
     *
     * @return 是否有录音权限
     */
    @JavascriptInterface
    public String showAudioPermissionsAlert() {
        // Both audio recording and external storage are needed; missing either one triggers a
        // request with code 6 and an immediate "0", even if the user grants the permission a
        // moment later, so the page has to ask again to see "1".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(baseAct.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED || baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }

                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }

                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                },6);
                return "0";
            }else{
                return "1";
            }
        }else{
            return "1";
        }
    }

    /**
     * 检测通知权限
     * @return 1为通知打开，0为通知未打开
     */
    @JavascriptInterface
    public int isOpenSysNotification(){
        // Returns an int rather than the "1"/"0" strings used by the other checks, so the page
        // receives a number here.
        if(NotificationUtil.isNotificationEnabled(BaseActivity.baseContext)){
            return 1;
        }else{
            return 0;
        }
    }

    /**
     * 打开通知设置
     */
    @JavascriptInterface
    public void checkNotificationEnable(String json) {
        // Expects {"Type":n} and passes n to the notification-settings helper; malformed JSON or a
        // missing Type is swallowed by the empty catch and nothing opens.
        try {
            int type = new JSONObject(json).getInt("Type");
            NotificationUtil.OpenNotificationSetting(BaseActivity.baseContext, type);
        } catch (JSONException e) {
        }
    }

    @JavascriptInterface
    public void closeWaitView(String json){
        // The argument is not read. The close message goes through the static baseAct but is
        // posted on the UI thread of whichever H5 activity is on top; with any other activity on
        // top nothing is closed.
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            mCommonBus.getActivity().runOnUiThread(() -> {
                baseAct.sendMessageToActivity("正在加载⋯⋯", MessageType.CLOSE_PROGRESS_BAR);
            });
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().runOnUiThread(() -> {
                baseAct.sendMessageToActivity("正在加载⋯⋯", MessageType.CLOSE_PROGRESS_BAR);
            });
        }
    }

    @JavascriptInterface
    public void showWaitView(String message){
        // Same routing as closeWaitView; an empty or null message falls back to the default
        // loading text, and with neither H5 activity on top no progress bar is shown.
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            mCommonBus.getActivity().runOnUiThread(() -> {
                if(StringUtil.isStringNotEmpty(message)){
                    baseAct.sendMessageToActivity(message, MessageType.SHOW_PROGRESS_BAR);
                }else {
                    baseAct.sendMessageToActivity("正在加载⋯⋯", MessageType.SHOW_PROGRESS_BAR);
                }
            });
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().runOnUiThread(() -> {
                if(StringUtil.isStringNotEmpty(message)){
                    baseAct.sendMessageToActivity(message, MessageType.SHOW_PROGRESS_BAR);
                }else {
                    baseAct.sendMessageToActivity("正在加载⋯⋯", MessageType.SHOW_PROGRESS_BAR);
                }
            });
        }
    }

    /**
     * 显示提示信息
     */
    @JavascriptInterface
    public void showToast(String message) {
        // Posts to the activity at the end of activityList whatever its type; an empty list makes
        // get(-1) throw IndexOutOfBoundsException on the bridge thread.
        activityList.get(activityList.size() - 1)
                .runOnUiThread(() -> AndroidUtil.showToastMessage(BaseActivity.baseContext, message));
    }

    /**
     * 获取渠道号信息
     * @return 渠道号
     */
    @JavascriptInterface
    public String getChannelName(){
        return AndroidUtil.getChannelName(BaseActivity.baseContext);
    }

    /**
     * 输出日志
     * @param message
     */
    @JavascriptInterface
    public void printLog(String message){
        // Writes the message to the log under the fixed tag "ShowToastMsg"; it is logged only when
        // non-empty and only when one of the two H5 activities is on top, otherwise the call does
        // nothing.
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            mCommonBus.getActivity().runOnUiThread(() -> {
                if (StringUtil.isStringNotEmpty(message)) {
                    LogUtil.show("ShowToastMsg", message);
                }
            });
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().runOnUiThread(() -> {
                if(StringUtil.isStringNotEmpty(message)){
                    LogUtil.show("ShowToastMsg", message);
                }
            });
        }
    }

    /**
     * 拨打电话
     * @param phoneNum
     */
    @JavascriptInterface
    public void callPhone(String phoneNum) {
        // On API 23 and above, a missing CALL_PHONE permission triggers a request with code 4 and
        // the method returns without opening the dialer, so the page must call again after the
        // grant.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            if(baseAct.checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED){
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                },4);
                return;
            }
        }
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user; phoneNum is appended unchanged, so "12345" becomes the URI "tel:12345".
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                "tel:" + phoneNum));
        // NEW_TASK lets the dialer start in its own task apart from the calling screen's task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The intent is started from the activity that matches the top entry's type; if the top is
        // none of the three web activities, the intent is built but never started.
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            mCommonBus.getActivity().startActivity(intent);
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().startActivity(intent);
        }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
            mCommonBus.getCommonActivity().startActivity(intent);
        }
    }


    /**
     * 设置自己的标题栏
     * @param p
     */
    @JavascriptInterface
    public void putDataToTitleBar(String p) {
        // Rebuilds the title bar from a JSON description: optional title, optional buttonList of
        // icon buttons, optional moreMenu of text items and optional backListener. Each button's
        // click runs its menuClickListener string as JavaScript in the WebView that matches the
        // top activity at the moment of this call.
        LogUtil.d("putDataToTitleBar", p);
        // Screens without the title view stop here, and in that case the back-listener name is
        // left as it was rather than being reset to "goback".
        if(mCommonBus == null || mCommonBus.getH5tvTitle() == null){
            return;
        }
        // Clearing is queued before any add below; since UI-thread posts run in order, old buttons
        // are removed before new ones appear.
        baseAct.runOnUiThread(mCommonBus.getH5tvTitle()::removeAllButton);
        // Malformed JSON or a non-object value throws from the Gson parser here, after only the
        // clear has been queued, so the bar ends up empty.
        JsonObject jsonObject = new JsonParser().parse(p).getAsJsonObject();
        // A missing or empty title leaves the current title text in place instead of blanking it.
        if(jsonObject.has("title") && StringUtil.isStringNotEmpty(jsonObject.get("title").getAsString())){
            baseAct.runOnUiThread(() -> mCommonBus.getH5tvTitle().setTitle(jsonObject.get("title").getAsString()));
        }

        // Each buttonList item needs menuTitle (string), menuIcon (int) and menuClickListener
        // (JavaScript text); for example a listener of "save()" makes the click call
        // loadUrl("javascript:save()").
        if(jsonObject.has("buttonList")){
            JsonArray buttonList = jsonObject.getAsJsonArray("buttonList");
            for (JsonElement jsonElement : buttonList) {
                JsonObject itemObject = jsonElement.getAsJsonObject();
                MenuBean menuBean = null;
                // The WebView is chosen now, from the top activity type, while the listener text
                // is read from itemObject only when the button is clicked.
                if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
                    menuBean = new MenuBean(itemObject.get("menuTitle").getAsString(), itemObject.get("menuIcon").getAsInt(), v -> {
                        mCommonBus.getYYWebView().loadUrl("javascript:" + itemObject.get("menuClickListener").getAsString());
                    });
                }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                    menuBean = new MenuBean(itemObject.get("menuTitle").getAsString(), itemObject.get("menuIcon").getAsInt(), v -> {
                        mCommonBus.getYYOtherWebView().loadUrl("javascript:" + itemObject.get("menuClickListener").getAsString());
                    });
                }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                    menuBean = new MenuBean(itemObject.get("menuTitle").getAsString(), itemObject.get("menuIcon").getAsInt(), v -> {
                        mCommonBus.getCommonWebView().loadUrl("javascript:" + itemObject.get("menuClickListener").getAsString());
                    });
                }
                // Copy needed because the lambda below can only capture an effectively final
                // local; when the top activity is none of the three types, menuBean is still null
                // and that null is what reaches showButton.
                MenuBean finalMenuBean = menuBean;
                baseAct.runOnUiThread(() -> mCommonBus.getH5tvTitle().showButton(finalMenuBean));
            }
        }

        // More-menu items carry no icon; every click runs the item's script and then closes the
        // menu, and the whole list is handed to the title bar in one UI-thread post after the
        // loop.
        if(jsonObject.has("moreMenu")){
            JsonArray moreMenu = jsonObject.getAsJsonArray("moreMenu");
            List<MenuBean> list = new ArrayList<>();
            for (JsonElement jsonElement : moreMenu) {
                JsonObject itemObject = jsonElement.getAsJsonObject();
                MenuBean menuBean = null;
                if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
                    menuBean = new MenuBean(itemObject.get("menuTitle").getAsString(), v -> {
                        mCommonBus.getYYWebView().loadUrl("javascript:" + itemObject.get("menuClickListener").getAsString());
                        mCommonBus.getH5tvTitle().dismissMoreMenus();
                    });
                }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                    menuBean = new MenuBean(itemObject.get("menuTitle").getAsString(), v -> {
                        mCommonBus.getYYOtherWebView().loadUrl("javascript:" + itemObject.get("menuClickListener").getAsString());
                        mCommonBus.getH5tvTitle().dismissMoreMenus();
                    });
                }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                    menuBean = new MenuBean(itemObject.get("menuTitle").getAsString(), v -> {
                        mCommonBus.getCommonWebView().loadUrl("javascript:" + itemObject.get("menuClickListener").getAsString());
                        mCommonBus.getH5tvTitle().dismissMoreMenus();
                    });
                }
                // Every item is added even when no branch matched, so the list can contain null
                // entries in that case.
                list.add(menuBean);
            }
            baseAct.runOnUiThread(() -> mCommonBus.getH5tvTitle().setMore(list));
        }

        // The stored name replaces the previous page's handler; a missing or empty backListener
        // resets it to "goback", so every call to this method leaves some handler set.
        if(jsonObject.has("backListener") && StringUtil.isStringNotEmpty(jsonObject.get("backListener").getAsString())){
            LogUtil.d("H5WebActivity", "设置js返回方法：" + jsonObject.get("backListener").getAsString());
            mCommonBus.setBackListenerName(jsonObject.get("backListener").getAsString());
        }else{
            mCommonBus.setBackListenerName("goback");
        }
    }

    /**
     * 移除所有顶部按钮
     */
    @JavascriptInterface
    public void removeAllButton(){
        // Clears the title-bar buttons only when one of the two H5 activities is on top; with a
        // Vue page or any other screen on top the call does nothing.
        if(mCommonBus.getH5tvTitle() == null){
            return;
        }
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            mCommonBus.getActivity().runOnUiThread(mCommonBus.getH5tvTitle()::removeAllButton);
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().runOnUiThread(mCommonBus.getH5tvTitle()::removeAllButton);
        }
    }

    /**
     * 跳转到系统通知设置页面
     */
    @JavascriptInterface
    public void goToOpenSysNotification(){
        NotificationUtil.gotoSet(BaseActivity.baseContext);
    }

    /**
     * 关闭更多菜单
     */
    @JavascriptInterface
    public void dismissMore(){
        // Closes the more-menu popup only when one of the two H5 activities is on top, mirroring
        // removeAllButton.
        if(mCommonBus.getH5tvTitle() == null){
            return;
        }
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            mCommonBus.getActivity().runOnUiThread(mCommonBus.getH5tvTitle()::dismissMoreMenus);
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().runOnUiThread(mCommonBus.getH5tvTitle()::dismissMoreMenus);
        }
    }

    /**
     * 跳转到购买页面
     *
     * @param url
     */
    @JavascriptInterface
    public void toBuyPage(String url) {
        // Url and IsPay are attached only for a non-empty url; otherwise the pay screen opens with
        // no extras. It is started only when one of the two H5 activities is on top.
        Intent intent = new Intent();
        if(StringUtil.isStringNotEmpty(url)) {
            intent.putExtra("Url", url);
            intent.putExtra("IsPay", true);
        }
        intent.setClass(BaseActivity.baseContext, ProductPayActivity.class);

        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            mCommonBus.getActivity().startActivity(intent);
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().startActivity(intent);
        }
    }


    /**
     * 跳转其它页面
     *
     * @param jsonData
     */
    @JavascriptInterface
    public void toPage(String jsonData) {
        // The JSON is passed through untouched, together with the bus, to PageUtils.toPage, which
        // does the parsing and navigation.
        PageUtils.toPage(mCommonBus, jsonData);
    }

    /**
     * 打开网页
     *
     * @param json
     */
    @JavascriptInterface
    public void toWebPage(String json) {
        // Opens the given WebUrl inside ProductPayActivity under the "Url" extra; a missing WebUrl
        // throws JSONException, which is printed, and no screen opens.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Intent intent = new Intent();
            intent.putExtra("Url", jsonObject.getString("WebUrl"));
            intent.setClass(BaseActivity.baseContext, ProductPayActivity.class);
            if(activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                mCommonBus.getActivity().startActivity(intent);
            }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                mCommonBus.getOtherActivity().startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 以原生的方式跳转付费页面
     */
    @JavascriptInterface
    public void toPayPage() {
        // Same target as toBuyPage but always without extras.
        Intent intent = new Intent();
        intent.setClass(BaseActivity.baseContext, ProductPayActivity.class);
        if(activityList.get(activityList.size() - 1) instanceof H5WebActivity){
            mCommonBus.getActivity().startActivity(intent);
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
            mCommonBus.getOtherActivity().startActivity(intent);
        }
    }

    /**
     * 跳转版本升级付费页面
     */
    @JavascriptInterface
    public void toFreeUpdateZYPayPage() {
        // Adds only the "UpdateToProductVersion" flag with the value "1" before opening the pay
        // screen.
        Intent intent = new Intent();
        intent.putExtra("UpdateToProductVersion", "1");
        intent.setClass(BaseActivity.baseContext, ProductPayActivity.class);
        if(activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
            mCommonBus.getActivity().startActivity(intent);
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().startActivity(intent);
        }
    }

    /**
     * 跳转到续费流程
     */
    @JavascriptInterface
    public void toFreePayPage(){
        // Starts from the static baseAct regardless of which activity is on top, so unlike the
        // other pay calls it works from any screen.
        Intent intent = new Intent(baseAct, ProductPayActivity.class);
        intent.putExtra("IsShow", true);
        baseAct.startActivity(intent);
    }

    /**
     * 跳转版本升级
     * @param upgradeData
     */
    @JavascriptInterface
    public void upgradeProduct(String upgradeData){
        // Reads the requested product version and feature flags, decides whether the upgrade can
        // go through the pay screen, and otherwise shows a contact-support dialog.
        try {
            LogUtil.d(TAG, "升级参数：" + upgradeData);
            // UpdateProductVersion is required; without it getInt throws, the exception is printed
            // and nothing is shown. Every other flag is optional and defaults to 0.
            JSONObject jsonObject = new JSONObject(upgradeData);
            int UpdateProductVersion = jsonObject.getInt("UpdateProductVersion");
            //快捷版
            int IsOpenQuickSale = 0;
            if(jsonObject.has("IsOpenQuickSale")){
                IsOpenQuickSale = jsonObject.getInt("IsOpenQuickSale");
            }
            //服装版
            int IsOpenClothing = 0;
            if(jsonObject.has("IsOpenClothing")){
                IsOpenClothing = jsonObject.getInt("IsOpenClothing");
            }
            //家装版
            int IsOpenHousehold = 0;
            if(jsonObject.has("IsOpenHousehold")){
                IsOpenHousehold = jsonObject.getInt("IsOpenHousehold");
            }
            //五金建材版
            int IsOpenHardware = 0;
            if(jsonObject.has("IsOpenHardware")){
                IsOpenHardware = jsonObject.getInt("IsOpenHardware");
            }
            //家庭版
            int IsHouseholdVersion = 0;
            if(jsonObject.has("IsHouseholdVersion")){
                IsHouseholdVersion = jsonObject.getInt("IsHouseholdVersion");
            }
            int IsManyStoreVersion = 0;
            if (jsonObject.has("IsManyStoreVersion")) {
                IsManyStoreVersion = jsonObject.getInt("IsManyStoreVersion");
            }

            // Reading the branches below: the result is true when the requested version equals the
            // current product type and the first requested flag, in the order quick-sale,
            // clothing, household, hardware, is already open for the user; false when the version
            // matches and some requested flag is not open; true in every other case, including a
            // different version or no flags. Example: same version, IsOpenClothing 1, clothing not
            // open and no other flag set gives false.
            boolean isUpgradeSuccess = false;
            if (UpdateProductVersion == BusiUtil.getProductType() && IsOpenQuickSale == 1 && UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                isUpgradeSuccess = true;
            } else if (UpdateProductVersion == BusiUtil.getProductType() && IsOpenClothing == 1 && UserLoginInfo.getInstances().getIsOpenClothing()) {
                isUpgradeSuccess = true;
            } else if (UpdateProductVersion == BusiUtil.getProductType() && IsOpenHousehold == 1 && UserLoginInfo.getInstances().getIsOpenHousehold()) {
                isUpgradeSuccess = true;
            } else if (UpdateProductVersion == BusiUtil.getProductType() && IsOpenHardware == 1 && UserLoginInfo.getInstances().getIsOpenHardware()) {
                isUpgradeSuccess = true;
            } else {
                if ((UpdateProductVersion == BusiUtil.getProductType() && IsOpenQuickSale == 1 && !UserLoginInfo.getInstances().getIsOpenQuickSale())
                        || (UpdateProductVersion == BusiUtil.getProductType() && IsOpenClothing == 1 && !UserLoginInfo.getInstances().getIsOpenClothing())
                        || (UpdateProductVersion == BusiUtil.getProductType() && IsOpenHousehold == 1 && !UserLoginInfo.getInstances().getIsOpenHousehold())
                        || (UpdateProductVersion == BusiUtil.getProductType() && IsOpenHardware == 1 && !UserLoginInfo.getInstances().getIsOpenHardware())) {
                    isUpgradeSuccess = false;
                } else {
                    isUpgradeSuccess = true;
                }
            }

            // Checks run in this order and the first match wins: household already open plus a
            // household-version request, then a household-version request from a paid user outside
            // the household app, both of which show the contact-support dialog; then any other
            // household-version request, which opens the pay screen.
            if(UserLoginInfo.getInstances().getIsOpenHousehold() && 1 == IsHouseholdVersion) {//已开通家装，选择家庭版，需联系客服
                // The dialog's action button opens online support through PageUtils.toOnlineAsk;
                // the remaining arguments are passed to baseAct.alert as given.
                BaseActivity.baseAct.alert("请联系客服进行升级。", "", "友情提醒", "联系客服", (dialog, which) -> {
                    PageUtils.toOnlineAsk();
                }, 1, true);
            }else if(IsHouseholdVersion == 1 && !BusiUtil.isHouseholdApp() && UserLoginInfo.getInstances().getIsPay()){
                BaseActivity.baseAct.alert("请联系客服进行升级。", "", "友情提醒", "联系客服", (dialog, which) -> {
                    PageUtils.toOnlineAsk();
                }, 1, true);
            }else if (1 == IsHouseholdVersion) {//家庭版
                // Household path: only the version, household and many-store flags are passed to
                // the pay screen; the four feature flags are not sent on this path.
                Intent intent = new Intent(BaseActivity.baseAct, ProductPayActivity.class);
                intent.putExtra("UpdateProductVersion", UpdateProductVersion);
                intent.putExtra("IsHouseholdVersion", IsHouseholdVersion);
                intent.putExtra("IsManyStoreVersion", IsManyStoreVersion);
                BaseActivity.baseAct.startActivity(intent);
            }else if(!isUpgradeSuccess && 3 != BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsPay()){
                BaseActivity.baseAct.alert("请联系客服进行升级。", "", "友情提醒", "联系客服", (dialog, which) -> {
                    PageUtils.toOnlineAsk();
                }, 1, true);
            }else{
                // Fallback path passes the version, all four feature flags and the many-store flag
                // to the pay screen.
                Intent intent = new Intent(BaseActivity.baseAct, ProductPayActivity.class);
                intent.putExtra("UpdateProductVersion", UpdateProductVersion);
                intent.putExtra("IsOpenQuickSale", IsOpenQuickSale);
                intent.putExtra("IsOpenClothing", IsOpenClothing);
                intent.putExtra("IsOpenHousehold", IsOpenHousehold);
                intent.putExtra("IsOpenHardware", IsOpenHardware);
                intent.putExtra("IsManyStoreVersion", IsManyStoreVersion);
                BaseActivity.baseAct.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * 跳转到满屏展示h5页面
     * @param indexPath
     * @param routerPara
     */
    @JavascriptInterface
    public void toFullScreenWebPage(String indexPath, String routerPara){
        // indexPath is stored under both "routerPath" and "IndexPath", and routerPara is passed
        // unchanged; the new H5 screen is started from the static baseAct.
        Intent intent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
        intent.putExtra("routerPara", routerPara);
        intent.putExtra("routerPath", indexPath);
        intent.putExtra("IndexPath", indexPath);
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * 打开系统功能设置页面
     */
    @JavascriptInterface
    public void toFunSettingPage(){
        // Started from BaseActivity.baseContext, the same static context the other calls use to
        // build intents.
        Intent intent = new Intent(BaseActivity.baseContext, ConfigMainActivity.class);
        BaseActivity.baseContext.startActivity(intent);
    }


    /**
     * 跳转到购买云服务页面
     */
    @JavascriptInterface
    public void toPayCloudServerPage(){
        PageUtils.toBuyCloudServer();
    }

    /**
     * 联系在线客服
     */
    @JavascriptInterface
    public void toOnlineAsk(){
        PageUtils.toOnlineAsk();
    }

    /**
     * 联系在线客服
     * @param url 地址
     */
    @JavascriptInterface
    public void toOnlineAskHasUrl(String url){
        PageUtils.toOnlineAsk(url);
    }

    /**
     * 打开网店页面
     * @param json
     */
    @JavascriptInterface
    public void toOpenMyStore(String json) {
        // Requires a "Url" key; the value is forwarded to MyStoreActivity, and a missing key is
        // printed as a JSONException with no screen opened.
        try {
            String url = new JSONObject(json).getString("Url");
            Intent intent = new Intent();
            intent.setClass(BaseActivity.baseContext, MyStoreActivity.class);
            intent.putExtra("Url", url);
            BaseActivity.baseContext.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 预览我的网店
     */
    @JavascriptInterface
    public void previewMyStore() {
        // Looks up the preference "ShopViewUrl_" plus the lower-cased contact id, for example
        // "ShopViewUrl_ab12" for contact id "AB12"; only when that value is empty does it fetch a
        // share short URL before opening the store.
        if (StringUtil.isStringEmpty(BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext,
                "ShopViewUrl_" + UserLoginInfo.getInstances().getContactId().toLowerCase()))) {
            JSONObject paramJSObj = new JSONObject();
            try {
                paramJSObj.put("Type", 4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Request type 4 to the short-URL endpoint; on success Data.ShortUrl is stored as the
            // order-shop share URL and the store screen opens; the failure callback is empty, so
            // on error the store is not opened and the page is not told.
            AsyncRequestUtil.getInstance().request(jsonObject -> {
                UserLoginInfo.getInstances().setOrderShopShareUrl(jsonObject.getJSONObject("Data").getString("ShortUrl"));
                Intent intent = new Intent();
                intent.setClass(BaseActivity.baseContext, MyStoreActivity.class);
                baseAct.startActivity(intent);
            }, jsonObject -> {
            }, paramJSObj, "User/Product/GetShareShortUrl");
        } else {
            // When a value is already stored, the store opens straight away without the intent
            // carrying that value.
            Intent intent = new Intent();
            intent.setClass(BaseActivity.baseContext, MyStoreActivity.class);
            baseAct.startActivity(intent);
        }
    }

    /**
     * 使用小程序打开页面
     *
     */
    @JavascriptInterface
    public void openMiniProgram(String param) {
        // Only "url" is read; when it is absent an empty string is passed on, and
        // PageUtils.openMiniProgram decides what to do with it.
        JsonObject jsonObject = new JsonParser().parse(param).getAsJsonObject();
        String url = "";
        if(jsonObject.has("url")){
            url = jsonObject.get("url").getAsString();
        }
        PageUtils.openMiniProgram(url);
    }

    /**
     * 打开微信小程序
     * @param scene 场景参数
     */
    @JavascriptInterface
    public void launchMiniProgram(String scene) {
        // Builds a mini-program launch request with the app id taken from resources; scene is
        // appended raw to the path, so a scene of "abc" gives "pages/location/index?scene=abc".
        Context c = BaseActivity.baseContext;
        IWXAPI api = WXAPIFactory.createWXAPI(c, c.getResources().getString(R.string.wx_app_id));
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "pages/location/index?scene=" + scene;
        // The program type is picked from the environment: production plus the business phone
        // matching the fixed number gives 2, production otherwise gives 0, and any non-production
        // build gives 1.
        if (LogUtil.isReal() && UserLoginInfo.getInstances().getBusiTel().equals("0123456789")) {
            req.miniprogramType = 2; //体验版
        } else if (LogUtil.isReal()) {
            req.miniprogramType = 0; //正式版
        } else {
            req.miniprogramType = 1; //开发版
        }
        api.sendReq(req);
    }

    /**
     * 使用浏览器打开页面
     */
    @JavascriptInterface
    public void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setData(Uri.parse(StringUtil.isStringNotEmpty(url) ? url.trim() : url));
        intent.setAction(Intent.ACTION_VIEW);
        baseAct.startActivity(intent);
    }

    /**
     * 打开SCRM应用，未安装时打开下载页面
     */
    @JavascriptInterface
    public void openSCRM() {
        // Launches the external app by explicit component when its package is installed; otherwise
        // it opens that app's download page in a browser.
        if (AndroidUtil.checkAppIsExist("com.yingyuntech.scrm")) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.yingyuntech.scrm",
                    "com.yingyuntech.scrm.business.SplashActivity"));
            intent.setAction(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // The two extras are added after this constructor inside the same try; if it
                // throws, both extras are skipped but the app is still launched, just without the
                // login name and contact id.
                new DesSecurity(BaseActivity.baseContext.getResources().getString(R.string.des_key),
                        APPConstants.initVec);
                intent.putExtra("UserLoginName", UserLoginInfo.getInstances().getUserLoginName());
                intent.putExtra("ContactId", UserLoginInfo.getInstances().getContactId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            baseAct.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://scrm.example/download.html"));
            baseAct.startActivity(intent);
        }
    }

    /**
     * 使用微信打开页面
     */
    @JavascriptInterface
    public void openWX() {
        // Starts another app's launcher activity by explicit component; the intent is fired from
        // the web activity matching the top entry, and with any other screen on top nothing
        // starts. saveImageListToLocal reuses this from its dialog button.
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            mCommonBus.getActivity().startActivity(intent);
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().startActivity(intent);
        }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
            mCommonBus.getCommonActivity().startActivity(intent);
        }
    }

    /**
     * 播放音频
     */
    @JavascriptInterface
    public void playAudio(String url) {
        AndroidUtil.playAudio(url);
    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void loginOut() {
        baseAct.logout(false);
    }

    /**
     * 是否是正式环境
     * @return 1 正式环境，0 测试环境
     */
    @JavascriptInterface
    public String getIsProduction(){
        // "1" when LogUtil reports a production build, "0" otherwise; the same LogUtil.isReal
        // check selects the mini-program type in launchMiniProgram.
        return LogUtil.isReal() ? "1" : "0";
    }

    /**
     * 获取WebView的高度
     *
     * @return
     */
    @JavascriptInterface
    public int getWebviewHeight() {
        // Any top activity other than the other-web or Vue screen, H5WebActivity included, falls
        // through to the H5 WebView. View.getHeight is in pixels and is 0 until the view has been
        // laid out.
        if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            return mCommonBus.getYYOtherWebView().getHeight();
        }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
            return mCommonBus.getCommonWebView().getHeight();
        }else{
            return mCommonBus.getYYWebView().getHeight();
        }
    }

    /**
     * 分享信息到微信好友
     * @param webShareUrl
     */
    @JavascriptInterface
    public void shareToWeChartFriend(String webShareUrl) {
        // Needs Title, Content and Url; shareType defaults to "1", and any other value means
        // nothing is shared. Empty image and callback are passed, so the helper falls back to the
        // contact logo or the default image and runs no page callback.
        try {
            JSONObject jsonObject = new JSONObject(webShareUrl);
            String title = jsonObject.getString("Title");
            String content = jsonObject.getString("Content");
            String Url = jsonObject.getString("Url");
            String shareType = "1";
            if(jsonObject.has("shareType")){
                shareType = jsonObject.getString("shareType");
            }
            if("1".equals(shareType)){
                shareToWeChartFriend(title, content, Url, "", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享信息到朋友圈
     *
     * @param webShareUrl
     */
    @JavascriptInterface
    public void shareToWeChartMFriend(String webShareUrl) {
        // Needs Title, Content and Url, with no shareType gate; the empty image and callback
        // arguments make the five-argument overload use the logo fallback and skip the page
        // callback.
        try {
            JSONObject jsonObject = new JSONObject(webShareUrl);
            String title = jsonObject.getString("Title");
            String content = jsonObject.getString("Content");
            String Url = jsonObject.getString("Url");
            shareToWeChartMFriend(title, content, Url, "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享链接到QQ好友
     */
    private void shareToQQFriend(String title, String content, String url, String imgUrl, String callback) {
        // Image fallback order: a non-empty imgUrl is kept, otherwise the contact logo, otherwise
        // the fixed default image.
        if (!StringUtil.isStringNotEmpty(imgUrl)) {
            if (StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getContactLogo())) {
                imgUrl = UserLoginInfo.getInstances().getContactLogo();
            } else {
                imgUrl = "https://assets.example/vant/default_contact_logo.png";
            }
        }
        // Only success is reported back: onComplete runs "javascript:callback()" in the WebView
        // matching the top activity at completion time, not at call time, while onError and
        // onCancel are empty, so a failed or cancelled share gives the page no signal.
        ShareUtil.shareToQQFriend(title, content, url, imgUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (StringUtil.isStringNotEmpty(callback)) {
                    if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", callback));
                    } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                        mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", callback));
                    } else if (activityList.get(activityList.size() - 1) instanceof VueCommonActivity) {
                        mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", callback));
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 分享链接到朋友圈
     */
    @JavascriptInterface
    public void shareToWeChartMFriend(String title, String content, String url, String imgUrl, String callback) {
        // Public and annotated, so pages can call it directly with five strings; it applies the
        // same logo fallback and the same success-only callback as the private helpers.
        if (!StringUtil.isStringNotEmpty(imgUrl)) {
            if (StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getContactLogo())) {
                imgUrl = UserLoginInfo.getInstances().getContactLogo();
            } else {
                imgUrl = "https://assets.example/vant/default_contact_logo.png";
            }
        }
        ShareUtil.shareToWeChartMFriend(title, content, url, imgUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (StringUtil.isStringNotEmpty(callback)) {
                    if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", callback));
                    } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                        mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", callback));
                    } else if (activityList.get(activityList.size() - 1) instanceof VueCommonActivity) {
                        mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", callback));
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 分享链接到微信好友
     */
    private void shareToWeChartFriend(String title, String content, String url, String imgUrl, String callback) {
        // Same image fallback and success-only callback as shareToQQFriend, sending to the friend
        // target; used by the JSON shareToWeChartFriend and by shareStore case 0.
        if (!StringUtil.isStringNotEmpty(imgUrl)) {
            if (StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getContactLogo())) {
                imgUrl = UserLoginInfo.getInstances().getContactLogo();
            } else {
                imgUrl = "https://assets.example/vant/default_contact_logo.png";
            }
        }
        ShareUtil.shareToWeChartFriend(title, content, url, imgUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (StringUtil.isStringNotEmpty(callback)) {
                    if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", callback));
                    } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                        mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", callback));
                    } else if (activityList.get(activityList.size() - 1) instanceof VueCommonActivity) {
                        mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", callback));
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }


    /**
     * 分享文本到短信
     *
     * @param phoneNum 手机号，为空时只打开短信页面
     * @param body 短信内容
     */
    public void shareBySMS(String phoneNum, String body) {
        // With a number, ACTION_SENDTO on "smsto:" opens a message addressed to it; without one,
        // ACTION_VIEW with the "vnd.android-dir/mms-sms" type opens the messaging screen with only
        // the body filled in. shareStore case 2 always takes the second path.
        if(StringUtil.isStringNotEmpty(phoneNum)) {
            Uri smsToUri = Uri.parse("smsto:" + phoneNum);
            Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
            intent.putExtra("sms_body", body);
            baseAct.startActivity(intent);
        }else{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.putExtra("sms_body", body);
            intent.setType("vnd.android-dir/mms-sms");
            baseAct.startActivity(intent);
        }
    }

    /**
     * 分享文件到微信好友
     */
    @JavascriptInterface
    public void shareFileToWeChartFriend(String json) {
        // ShareTitle is required, and Gson throws if it is missing; FileUrl and callbackFunction
        // default to empty strings, and an empty callback means the page is not called back.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        String shareTitle = jsonObject.get("ShareTitle").getAsString();
        String fileUrl = jsonObject.has("FileUrl") ? jsonObject.get("FileUrl").getAsString() : "";
        String callbackFunction = jsonObject.has("callbackFunction") ? jsonObject.get("callbackFunction").getAsString() : "";
        LogUtil.d("shareStore", json);
        ShareUtil.shareFileToWeChartFriend(shareTitle, fileUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (StringUtil.isStringNotEmpty(callbackFunction)) {
                    if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", callbackFunction));
                    } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                        mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", callbackFunction));
                    } else if (activityList.get(activityList.size() - 1) instanceof VueCommonActivity) {
                        mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", callbackFunction));
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 分享图片到快手
     */
    @JavascriptInterface
    public void shareToKuaiShou(String json){
        // Shares the first image from ImageUrl to the short-video platform; the image is
        // downloaded first while the bridge thread waits, then the share starts from the H5
        // activity.
        LogUtil.d(TAG, "快手分享参数：" + json);
        // The client-validity answer only drives a toast; the method carries on either way, so the
        // share is still attempted when the client is missing or too old.
        ShareSDK.getPlatform(Kuaishou.NAME).isClientValid(valid -> {
            if (!valid) {
                AndroidUtil.showToast("快手版本过低或者没有安装，需要升级或安装快手才能使用！");
            }
        });
        // Without storage permission it requests it with code 1 and returns before any parsing or
        // downloading.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mCommonBus.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
        String callbackFunction = "";
        if (jsonObject.containsKey("CallbackFunction")) {
            callbackFunction = jsonObject.getString("CallbackFunction");
        }
        String imageUrls = jsonObject.getString("ImageUrl");
        String[] imageUrlList = imageUrls.split(",http");
        int itemLength = imageUrlList.length;
        for(int itemIndex = 1 ; itemIndex < itemLength ; itemIndex++){
            imageUrlList[itemIndex] = "http" + imageUrlList[itemIndex];
        }

        // A one-element array lets the download lambda store the file path; only the first URL is
        // ever downloaded and shared, and the slot stays "" when nothing is downloaded.
        String[] imagePaths = new String[]{""};
        if (imageUrlList.length > 0) {
            // The latch makes this bridge thread wait for the download callback; await has no
            // timeout, so the thread stays blocked until that callback counts down.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            String imageUrl = imageUrlList[0];
            // An empty first URL skips both the download and the wait, and the share is then
            // called with an empty path.
            if (StringUtil.isStringNotEmpty(imageUrl)) {
                ImageUtil.downloadImageForShare( imageUrl, file -> {
                    imagePaths[0] = file.getAbsolutePath();
                    countDownLatch.countDown();
                }, true);

                try {
                    countDownLatch.await();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        String finalCallbackFunction = callbackFunction;
        // Shares from the bus's H5 activity whatever is on top; the callback routes to the WebView
        // of the top activity at completion time.
        ShareUtil.shareToKuaiShou(imagePaths[0], mCommonBus.getActivity(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if (StringUtil.isStringNotEmpty(finalCallbackFunction)) {
                    if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", finalCallbackFunction));
                    } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                        mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", finalCallbackFunction));
                    }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                        mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", finalCallbackFunction));
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 企业微信分享
     */
    @JavascriptInterface
    public void shareWework(String json){
        // Without the enterprise messaging client installed, a toast is shown and nothing else
        // happens.
        if (!AndroidUtil.isHaveWework()) {
            String str = "企业微信版本过低或者没有安装，需要升级或安装企业微信才能使用！";
            AndroidUtil.showToast(str);
            return;
        }
        LogUtil.d(TAG, "企业微信分享参数：" + json);
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject.containsKey("CallbackFunction")) {
            jsonObject.getString("CallbackFunction");
        }
        // ShareType "2" downloads ImageUrl and shares it as a content Uri built by
        // FileUtil.getImageUri; ShareType "1" shares the ShareText string; any other value does
        // nothing. Only the image path checks storage permission.
        String shareType = jsonObject.getString("ShareType");
        if ("2".equals(shareType)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mCommonBus.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                        @Override
                        public void onGranted(String[] requestedPermissions) {

                        }
                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                        @Override
                        public void onAskAgain(List<String> deniedPermissions) {

                        }
                    }, 1);
                    return;
                }
            }
            String imageUrl = jsonObject.getString("ImageUrl");
            if (StringUtil.isStringNotEmpty(imageUrl)) {
                ImageUtil.downloadImageForShare(imageUrl, file -> {
                    Uri imageUri = FileUtil.getImageUri(file.getAbsolutePath());
                    ShareUtil.shareImageForWework(imageUri);
                }, true);
            }
        }else if("1".equals(shareType)) {
            ShareUtil.shareTextForWework(jsonObject.getString("ShareText"));
        }
    }

    /**
     * 分享图文到朋友圈
     */
    @JavascriptInterface
    public void shareTextAndImageToWeComment(String json) {
        // Callback and share are posted together on the UI thread, with the callback run first, so
        // the page is notified when the share starts rather than when it completes.
        LogUtil.d(TAG, "分享图文到朋友圈参数：" + json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }

        // ShareBean.objectFromData supplies the title, content, image URL and callback name used
        // both in the callback and in the share.
        ShareBean shareBean = ShareBean.objectFromData(json);
        baseAct.runOnUiThread(() -> {
            if(StringUtil.isStringNotEmpty(shareBean.getCallBack())){
                if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                    mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                    mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                    mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                }
            }
            ShareUtil.shareTextAndImageToWeChartMFriend(shareBean.getTitle(), shareBean.getContent(), shareBean.getImgUrl());
        });
    }

    /**
     * 分享图片到朋友圈
     */
    @JavascriptInterface
    public void shareImageToWeComment(String json) {
        // Unlike the text-and-image variant, the page callback runs only from onComplete, and
        // errors or cancellations produce no callback.
        LogUtil.d(TAG, "分享到朋友圈参数：" + json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }

        ShareBean shareBean = ShareBean.objectFromData(json);
        ShareUtil.shareImageToWeChartMFriend(shareBean.getTitle(), shareBean.getContent(), shareBean.getImgUrl(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if(StringUtil.isStringNotEmpty(shareBean.getCallBack())){
                    if(activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                    }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                        mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                    }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                        mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 分享图片到好友
     */
    @JavascriptInterface
    public void shareImageToWeChartFriend(String json) {
        // Same flow as shareImageToWeComment but sent to the friend target; the callback again
        // runs only on completion.
        LogUtil.d("JsImplSysClient", "分享到微信好友参数：" + json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        ShareBean shareBean = ShareBean.objectFromData(json);
        ShareUtil.shareImageToWeChartFriend(shareBean.getTitle(), shareBean.getContent(), shareBean.getImgUrl(), new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if(StringUtil.isStringNotEmpty(shareBean.getCallBack())){
                    if(activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                    }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                        mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                    }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                        mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", shareBean.getCallBack()));
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    /**
     * 分享图片
     */
    @JavascriptInterface
    public void shareImage(String json) {
        // ShareType is required; only type 1 is handled, sending ImgUrl (default empty) to the
        // image-to-QQ helper, and any other type is ignored.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        LogUtil.d("shareStore", json);
        int shareType = jsonObject.get("ShareType").getAsInt();
        String callBack = "";
        if(jsonObject.has("callbackFunction")){
            callBack = jsonObject.get("callbackFunction").getAsString();
        }
        String imgUrl = "";
        if (jsonObject.has("ImgUrl")) {
            imgUrl = jsonObject.get("ImgUrl").getAsString();
        }
        if (shareType == 1) {//分享到QQ
            String finalCallBack = callBack;
            ShareUtil.shareImageToQQFriend(imgUrl, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    if(StringUtil.isStringNotEmpty(finalCallBack)){
                        if(activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                            mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", finalCallBack));
                        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                            mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", finalCallBack));
                        }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                            mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", finalCallBack));
                        }
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {

                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            });
        }
    }

    /**
     * 分享店铺
     */
    @JavascriptInterface
    public void shareStore(String json) {
        // ShareType, ShareTitle and ShareContent are required; InvitationUrl becomes the shared
        // link. 0 goes to friend share, 1 to the QQ helper, 2 to an SMS containing only
        // ShareContent, 3 to the moments share, and other values do nothing.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        LogUtil.d("shareStore", json);
        int shareType = jsonObject.get("ShareType").getAsInt();
        String shareTitle = jsonObject.get("ShareTitle").getAsString();
        String shareContent = jsonObject.get("ShareContent").getAsString();
        String callbackFunction = "";
        if (jsonObject.has("callbackFunction")) {
            callbackFunction = jsonObject.get("callbackFunction").getAsString();
        }
        String imgUrl = "";
        if (jsonObject.has("ImgUrl")) {
            imgUrl = jsonObject.get("ImgUrl").getAsString();
        }
        String shareUrl = "";
        if (jsonObject.has("InvitationUrl")) {
            shareUrl = jsonObject.get("InvitationUrl").getAsString();
        }

        switch (shareType) {
            case 0:
                shareToWeChartFriend(shareTitle, shareContent, shareUrl, imgUrl, callbackFunction);
                break;
            case 1:
                shareToQQFriend(shareTitle, shareContent, shareUrl, imgUrl, callbackFunction);
                break;
            case 2:
                shareBySMS("", shareContent);
                break;
            case 3:
                shareToWeChartMFriend(shareTitle, shareContent, shareUrl, imgUrl, callbackFunction);
                break;
        }

    }


    /**
     * 分享小程序
     */
    @JavascriptInterface
    public void shareMiniProgram(String param) {
        // Needs storage permission first; without it the request is made with code 1 and the call
        // returns before anything is parsed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        LogUtil.d("分享到小程序", param);
        // imgUrlStr, miniProgramTitle and pageUrl are required and Gson throws if any is missing;
        // shareType defaults to "1".
        JsonObject jsonObject = new JsonParser().parse(param).getAsJsonObject();
        String shareImgUrl = jsonObject.get("imgUrlStr").getAsString();
        String shareTitle = jsonObject.get("miniProgramTitle").getAsString();
        String shareUrl = jsonObject.get("pageUrl").getAsString();
        String shareType = "1";
        if (jsonObject.has("shareType")) {
            shareType = jsonObject.get("shareType").getAsString();
        }
        String finalShareType = shareType;
        // The page callback is posted to the UI thread before the share is even started, so it
        // signals that the share was requested, not that it succeeded.
        baseAct.runOnUiThread(() -> {
            if (jsonObject.has("callback") && StringUtil.isStringNotEmpty(jsonObject.get("callback").getAsString())) {
                if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                    mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                    mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                    mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                }
            }
        });
        // Only shareType "1" shares; the first argument is fixed to "0" and the last to true here,
        // while shareMiniProgramForBill passes its isCustomMiniprogram value and false.
        if ("1".equals(finalShareType)) {
            ShareUtil.shareMiniProgram("0", shareTitle, "", shareImgUrl, shareUrl, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtil.d(TAG, "分享失败:" + throwable.toString());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            }, true);
        }
    }

    /**
     * 分享开单小程序码
     * @param param
     */
    @JavascriptInterface
    public void shareMiniProgramForBill(String param) {
        // Same required keys as shareMiniProgram, plus an optional isCustomMiniprogram that
        // defaults to "0"; here the callback runs only on completion.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        LogUtil.d("分享到小程序", param);
        JsonObject jsonObject = new JsonParser().parse(param).getAsJsonObject();
        String shareImgUrl = jsonObject.get("imgUrlStr").getAsString();
        String shareTitle = jsonObject.get("miniProgramTitle").getAsString();
        String shareUrl = jsonObject.get("pageUrl").getAsString();
        String shareType = "1";
        if (jsonObject.has("shareType")) {
            shareType = jsonObject.get("shareType").getAsString();
        }
        String isCustomMiniprogram = "0";
        if(jsonObject.has("isCustomMiniprogram")){
            isCustomMiniprogram = jsonObject.get("isCustomMiniprogram").getAsString();
        }

        String finalShareType = shareType;
        String finalIsCustomMiniprogram = isCustomMiniprogram;
        if ("1".equals(finalShareType)) {
            ShareUtil.shareMiniProgram(finalIsCustomMiniprogram, shareTitle, "", shareImgUrl, shareUrl, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    if(jsonObject.has("callback") && StringUtil.isStringNotEmpty(jsonObject.get("callback").getAsString())) {
                        if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                            mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                        } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                            mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                        }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                            mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                        }
                    }
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    LogUtil.d(TAG, "分享失败:" + throwable.toString());
                }

                @Override
                public void onCancel(Platform platform, int i) {

                }
            }, false);
        }
    }

    /**
     * 分享自有小程序
     */
    @JavascriptInterface
    public void shareSelfMiniProgram(String param) {
        // No shareType gate: every call with the three required keys shares, and the callback runs
        // only from onComplete.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        LogUtil.d("分享到小程序", param);
        JsonObject jsonObject = new JsonParser().parse(param).getAsJsonObject();
        String shareImgUrl = jsonObject.get("imgUrlStr").getAsString();
        String shareTitle = jsonObject.get("miniProgramTitle").getAsString();
        String shareUrl = jsonObject.get("pageUrl").getAsString();
        ShareUtil.shareSelfMiniProgram(shareTitle, "", shareImgUrl, shareUrl, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                if(jsonObject.has("callback") && StringUtil.isStringNotEmpty(jsonObject.get("callback").getAsString())) {
                    if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                    } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                        mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                    }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                        mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s()", jsonObject.get("callback").getAsString()));
                    }
                }
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        }, true);
    }

    /**
     * 调用扫码
     */
    @JavascriptInterface
    public void scanBarCode(String json) {
        // Opens the native scanner for a barcode, passing hint and warehouse settings; the page's
        // jsFunctionName is stored on the bus.
        LogUtil.d(TAG, "扫描请求参数：" + json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Missing camera permission triggers a request with code 7 and returns before the
            // scanner opens.
            if (mCommonBus.getActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 7);
                return;
            }
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
        Intent intent = new Intent(WiseActions.Scan_Action);
        String scanHint = "支持扫描条形码（如商品条码、单号条码）";
        // A missing or empty scanHint keeps the default hint text.
        if (StringUtil.isStringNotEmpty(jsonObject.getString("scanHint"))) {
            scanHint = jsonObject.getString("scanHint");
        }
        intent.putExtra("ScanHint", scanHint);
        intent.putExtra("Searchkey", true);
        // fastjson getBooleanValue yields false when isOpenMultiWarehouse is absent.
        intent.putExtra("IsMultiWarehouse", jsonObject.getBooleanValue("isOpenMultiWarehouse"));
        long nowTime = System.currentTimeMillis();
        // Debounce on the static last-open time: the scanner opens if it has never opened (0) or
        // more than 1000 ms have passed. For example an accepted call at 5000 ms blocks one at
        // 5600 ms, which does not update the time, and a call at 6100 ms opens again because 6100
        // - 5000 = 1100.
        if (0 == BaseActivity.lastShowScanTime || nowTime - BaseActivity.lastShowScanTime > 1000) {
            BaseActivity.lastShowScanTime = nowTime;
            mCommonBus.getActivity().startActivityForResult(intent, H5WebActivity.SCAN_REQUEST_CODE);
            // The callback name is stored only when the scanner actually opens, so a debounced
            // call leaves the previous name in place.
            mCommonBus.setJsFunctionName(jsonObject.getString("jsFunctionName"));
        }
    }

    /**
     * 从通讯录选择联系人
     */
    @JavascriptInterface
    public void selectUserInfoFromPhoneBook(String json) {
        // callbackFunction is required and is stored on the bus before the picker opens; the
        // "phone_v2" type makes the picker list phone-number entries.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        mCommonBus.setJsFunctionName(jsonObject.get("callbackFunction").getAsString());
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        intent.setType("vnd.android.cursor.dir/phone_v2");
        mCommonBus.getActivity().startActivityForResult(intent, H5WebActivity.SELECT_CONTACT_REQUEST_CODE);
    }

    /**
     * 设置扫描输入框的焦点
     */
    @JavascriptInterface
    public void setScanInputFocus() {
        mCommonBus.getActivity().setScanInputFocus();
    }

    /**
     * 显示扫描区域
     */
    @JavascriptInterface
    public void showScanArea(String json) {
        // Every field defaults to "", so an empty or null json still shows the scan area with
        // blank hint, callback and titles; note that PhoneScanTitle is passed as the inner title.
        String Hint = "";
        String CallBack = "";
        String outScanTitle = "";
        String inScanTitle = "";
        String isInv = "";
        if (StringUtil.isStringNotEmpty(json)) {
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            if (jsonObject.has("Hint")) {
                Hint = jsonObject.get("Hint").getAsString();
            }
            if (jsonObject.has("CallBack")) {
                CallBack = jsonObject.get("CallBack").getAsString();
            }
            if(jsonObject.has("OutScanTitle")){
                outScanTitle = jsonObject.get("OutScanTitle").getAsString();
            }
            if(jsonObject.has("PhoneScanTitle")){
                inScanTitle = jsonObject.get("PhoneScanTitle").getAsString();
            }
            if(jsonObject.has("IsInv")){
                isInv = jsonObject.get("IsInv").getAsString();
            }
        }
        mCommonBus.getActivity().beforeShowScan(Hint, CallBack, outScanTitle, inScanTitle, isInv);
    }

    /**
     * 隐藏扫描区域
     */
    @JavascriptInterface
    public void hideScanArea() {
        mCommonBus.getActivity().hideScan();
    }

    /**
     * 开始扫描
     */
    @JavascriptInterface
    public void startCamera() {
        // Only scan type 1 is started from here; for other values of the activity's scanType the
        // call does nothing.
        if(1 == mCommonBus.getActivity().scanType){
            mCommonBus.getActivity().startCamera();
        }
    }

    /**
     * 停止扫描
     */
    @JavascriptInterface
    public void stopCamera() {
        // Mirrors startCamera: the camera is stopped only when scanType is 1.
        if(1 == mCommonBus.getActivity().scanType) {
            mCommonBus.getActivity().stopCamera();
        }
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void closePage() {
        // Sets the list screens' reload-once flags and clears the static index path before closing
        // anything, so those values are in place whichever branch runs.
        LogUtil.e("JsImplSysClient", "ClosePage");
        BaseListActivity.isRunReloadOnce = true;
        BaseTabListActivity.isRunReloadOnce = true;
        H5WebActivity.mIndexPath = "";
        // With an H5WebActivity or PrintImmediately110Activity on top, every H5WebActivity
        // anywhere in the stack is finished, not just the top one; the other two web types close
        // only their own activity, and any other top closes nothing.
        if(activityList.get(activityList.size() - 1) instanceof H5WebActivity||
                activityList.get(activityList.size() - 1) instanceof PrintImmediately110Activity) {
            int len = activityList.size();
            for (int i = 0; i < len; i++) {
                if (activityList.get(i) instanceof H5WebActivity) {
                    activityList.get(i).finish();
                }
            }
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
            mCommonBus.getOtherActivity().finish();
        }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity) {
            mCommonBus.getCommonActivity().finish();
        }
    }

    /**
     * 关闭当前页面并通知刷新
     */
    @JavascriptInterface
    public void closeRelatePage() {
        // Finishes the bus's H5 activity whatever is on top, then posts a ReloadEvent on the
        // default EventBus so subscribed screens can refresh.
        mCommonBus.getActivity().finish();
        EventBus.getDefault().post(new ReloadEvent());
    }

    /**
     * 发送短信
     */
    @JavascriptInterface
    public void sendMessage(String p) {
        // Addresses a message to p with no body; sendCard is the opposite case, with a body and no
        // recipient.
        Uri smsToUri = Uri.parse("smsto:" + p);
        Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
        mCommonBus.getActivity().startActivity(intent);
    }

    /**
     * 发送短信内容
     */
    @JavascriptInterface
    public void sendCard(String p) {
        // Uses the same MMS/SMS view intent as shareBySMS without a number, started from the bus's
        // H5 activity.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", p);
        intent.setType("vnd.android-dir/mms-sms");
        mCommonBus.getActivity().startActivity(intent);
    }

    /**
     * 获取打印设置
     */
    @JavascriptInterface
    public String getPrintSetting(String imei) {
        // Answers the stored print type and the printer type and SN to use for the requested Type,
        // falling back to the main cloud printer when no temporary or POS printer is set.
        JSONObject j = new JSONObject();
        try {
            // Parses the argument before anything else is added; PrintType is put first, so if
            // "Type" is missing the thrown exception leaves an answer containing only PrintType.
            JSONObject printTypejson = new JSONObject(imei);
            j.put("PrintType", BusiUtil.getPrintType(BaseActivity.baseContext));
            String printType = printTypejson.getString("Type");

            // An empty Type is derived from the stored default: "2" becomes "1" and "3" becomes
            // "2", and any other default leaves it empty so the main printer is used.
            if (StringUtil.isStringEmpty(printType)) {
                String printDefaultType = BusiUtil.getPrintType(BaseActivity.baseContext);
                if ("2".equals(printDefaultType)) {
                    printType = "1";
                } else if ("3".equals(printDefaultType)) {
                    printType = "2";
                }
            }

            int printerType = BusiUtil.getPrinterType(BaseActivity.baseContext);
            String printerSN = BusiUtil.getPrinterSN(BaseActivity.baseContext);
            // Type "1" switches to the temporary printer and Type "2" to the POS printer, but only
            // when that printer's type is non-zero. Example: Type "", stored default "3", POS
            // printer type 5 gives printType "2" and then PrinterType 5 with the POS SN.
            if ("1".equals(printType)) {
                if (BusiUtil.getTempPrinterType(BaseActivity.baseContext) != 0) {
                    printerType = BusiUtil.getTempPrinterType(BaseActivity.baseContext);
                    printerSN = BusiUtil.getTempPrinterSN(BaseActivity.baseContext);
                }
            } else if ("2".equals(printType)) {//POS
                if (BusiUtil.getPOSPrinterType(BaseActivity.baseContext) != 0) {
                    printerType = BusiUtil.getPOSPrinterType(BaseActivity.baseContext);
                    printerSN = BusiUtil.getPOSPrinterSN(BaseActivity.baseContext);
                }
            }

            j.put("PrinterType", printerType);
            j.put("PrinterSN", printerSN);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return j.toString();
    }

    /**
     * 获取缓存数据
     */
    @JavascriptInterface
    public String getDataCacheByKey(String key) {
        // Reads the same preference store that setDataCache writes, so a value saved under DataKey
        // can be read back with the same key.
        return BusiUtil.getSharedPreferencesValue(BaseActivity.baseContext, key);
    }

    /**
     * 调用打印机
     *
     * @param imei
     * @param printType
     */
    @JavascriptInterface
    public void printDataNew(String imei, int printType, int printerType, String printerSN) {
        // Missing storage permission triggers a request with code 1 and returns without printing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mCommonBus.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        LogUtil.show("printDataNew=", imei);
        try {
            JSONObject j = new JSONObject(imei);
            // All settings are put on the shared print helper before printDataBefore runs, since
            // printing reads them from that helper.
            mCommonBus.getPrintUtil().setPrintData(j);
            mCommonBus.getPrintUtil().setType(printType);
            mCommonBus.getPrintUtil().setPinterType(printerType);
            mCommonBus.getPrintUtil().setPinterSN(printerSN);
            mCommonBus.getPrintUtil().printDataBefore();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用打印机
     *
     * @param imei
     * @param printType
     */
    @JavascriptInterface
    public void printData(String imei, int printType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mCommonBus.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        LogUtil.show("printData=", imei);
        try {
            // Marks the H5 page for reload on back before the data is parsed, so the flag is set
            // even when the JSON turns out to be malformed.
            H5WebActivity.BackIsNeedReload = true;
            JSONObject j = new JSONObject(imei);
            mCommonBus.getPrintUtil().setPrintData(j);
            mCommonBus.getPrintUtil().setType(printType);
            // Unlike printDataNew no printer type or SN is passed, so the helper prints with
            // whatever printer settings it already holds.
            mCommonBus.getPrintUtil().printDataBefore();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 继续录音
     */
    @JavascriptInterface
    public void continueRecord() {
        AudioRecordUtil.continueRecord();
    }

    /**
     * 结束录音并上传录音文件
     */
    @JavascriptInterface
    public void finishRecord(String callBack) {
        // Stops recording to get the local file path, asks the server for temporary storage
        // credentials, uploads the file, and calls back the page with the remote key and local
        // path.
        String audioPath = AudioRecordUtil.finishRecord();
        AsyncRequestUtil.getInstance().request(jsonObject -> {
            // Without a non-empty Data value the response is ignored, nothing is uploaded and the
            // page gets no callback.
            if(jsonObject.has("Data") && StringUtil.isStringNotEmpty(jsonObject.getString("Data"))) {
                JSONObject dataJsonObj = jsonObject.getJSONObject("Data");
                String Region = dataJsonObj.getString("region");
                String Bucket = dataJsonObj.getString("bucket");
                String Domain = dataJsonObj.getString("domain");
                String TempSecretId = dataJsonObj.getString("tmpSecretId");
                String TempSecretKey = dataJsonObj.getString("tmpSecretKey");
                String SessionToken = dataJsonObj.getString("sessionToken");
                String Prefix = dataJsonObj.getString("prefix");
                long StartTime = dataJsonObj.getLong("startTime");
                long ExpiredTime = dataJsonObj.getLong("expiredTime");

                // Region comes from the server response and HTTPS is switched on for the upload
                // client.
                CosXmlServiceConfig serviceConfig = new CosXmlServiceConfig.Builder()
                        .setRegion(Region)
                        .isHttps(true)
                        .builder();
                CosXmlSimpleService cosXmlService = new CosXmlSimpleService(BaseActivity.baseContext, serviceConfig);

                TransferConfig transferConfig = new TransferConfig.Builder().build();
                TransferManager transferManage = new TransferManager(cosXmlService, transferConfig);
                // Object key is Prefix + "/audios/" + today's date with '-' turned into '/' + "/"
                // + current milliseconds + 10 random characters + ".pcm"; for prefix "p" and a
                // date "Y-M-D" that is "p/audios/Y/M/D/<millis><chars>.pcm".
                String cosPath = Prefix + "/audios/" + DateUtil.getNowDateYMDStr().replace("-", "/") + "/" + System.currentTimeMillis() + StringUtil.randomString(10) + ".pcm";
                PutObjectRequest putObjectRequest = new PutObjectRequest(Bucket, cosPath, audioPath);
                // Temporary id, key and session token with their start and expiry times are
                // attached to this single request, so the upload works only inside that time
                // window.
                SessionQCloudCredentials credentialProvider = new SessionQCloudCredentials(TempSecretId, TempSecretKey, SessionToken, StartTime, ExpiredTime);
                putObjectRequest.setCredential(credentialProvider);
                COSXMLUploadTask cosxmlUploadTask = transferManage.upload(putObjectRequest, null);
                cosxmlUploadTask.setCosXmlResultListener(new CosXmlResultListener() {
                    @Override
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                        JSONObject j = new JSONObject();
                        try {
                            j.put("Key", "http://" + Domain + "/" + cosPath);
                            j.put("localPath", audioPath);
                            // Backslashes are doubled before single quotes are escaped, so the
                            // JSON fits inside the single-quoted JS argument; doing it the other
                            // way round would double the backslash just added. Example: it's
                            // becomes it\'s.
                            String messageBody = j.toString().replace("\\", "\\\\").replace("'", "\\'");
                            if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                                mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s('%s')", callBack, messageBody));
                            } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                                mCommonBus.getYYOtherWebView().loadUrl(String.format("javascript:%s('%s')", callBack, messageBody));
                            } else if (activityList.get(activityList.size() - 1) instanceof VueCommonActivity) {
                                mCommonBus.getCommonWebView().loadUrl(String.format("javascript:%s('%s')", callBack, messageBody));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {
                        // Failures are only logged with whichever exception is non-null; the page
                        // is not called back.
                        LogUtil.e("CosXmlFailException", String.valueOf(exception != null ? exception : serviceException));
                    }
                });
            }
        }, jsonObject -> {}, new JSONObject(), "User//Common/getCosCredentials");
    }

    /**
     * 录音重新计数，从零开始
     */
    @JavascriptInterface
    public void resetRecord() {
        AudioRecordUtil.resetRecord();
    }

    /**
     * 开始录音
     */
    @JavascriptInterface
    public void startRecord() {
        AudioRecordUtil.startRecord();
    }

    /**
     * 停止录音
     */
    @JavascriptInterface
    public void stopRecord() {
        AudioRecordUtil.stopRecord();
    }

    /**
     * 检测当前屏幕的状态，竖屏或横屏
     */
    @JavascriptInterface
    public String getScreenType() {
        // "1" for landscape, and "2" for both portrait and an undefined orientation.
        String result = "";
        int mOrientation = BaseActivity.baseContext.getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            result = "1";
        } else if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            result = "2";
        } else {
            result = "2";
        }
        return result;
    }

    /**
     * 切换当前的屏幕状态。
     */
    @JavascriptInterface
    @SuppressLint("SourceLockedOrientationActivity")
    public String changeScreenType(){
        // Flips the orientation through the static baseAct and returns the new code: "2" after
        // switching to portrait, with the title shown, and "1" after switching to landscape, with
        // the title hidden. Undefined orientation only returns "2". Exceptions are swallowed, so
        // the code is returned even when part of the switch failed.
        int mOrientation = BaseActivity.baseContext.getResources().getConfiguration().orientation;
        String result = "";
        if(mOrientation == Configuration.ORIENTATION_LANDSCAPE){//如果是横屏，设置成竖屏
            result = "2";
            try {
                BaseActivity.baseAct.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                    mCommonBus.getOtherActivity().showTitle();
                }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                    mCommonBus.getCommonActivity().showTitle();
                }else{
                    mCommonBus.getActivity().showTitle();
                }
            }catch (Exception e){

            }
        }else if(mOrientation == Configuration.ORIENTATION_PORTRAIT){//如果是竖屏，设置成横屏
            result = "1";
            try {
                BaseActivity.baseAct.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
                    mCommonBus.getOtherActivity().hideTitle();
                }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity){
                    mCommonBus.getCommonActivity().hideTitle();
                }else{
                    mCommonBus.getActivity().hideTitle();
                }
            }catch(Exception e){

            }
        }else{
            result = "2";
        }
        return result;
    }

    /**
     * Prints a label image: looks up the user's default print device on the server, then opens the
     * immediate-print screen for recognised network printers or the Bluetooth screen for
     * everything else.
     */
    @JavascriptInterface
    public void printOnlineRepairLabel(String printInfo){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (mCommonBus.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                        @Override
                        public void onGranted(String[] requestedPermissions) {

                        }
                        @Override
                        public void onDenied(List<String> deniedPermissions) {

                        }
                        @Override
                        public void onAskAgain(List<String> deniedPermissions) {

                        }
                    }, 1);
                    return;
                }
            }
            // Parsed before the request so malformed input stops here; PrintCount and ImageUrl are
            // read only later, inside the success callback.
            JSONObject j = new JSONObject(printInfo);
            LogUtil.d(TAG, "打印参数：" + printInfo);
            JSONObject paramJSObj = new JSONObject();
            try {
                paramJSObj.put("UserId",UserLoginInfo.getInstances().getUserId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This request has no error callback, so a failed lookup opens no print screen.
            AsyncRequestUtil.getInstance().request(jsonObject -> {
                JSONObject dataObject = jsonObject.getJSONObject("Data");
                String ip = "";
                String printName = "";
                // When HasData is false, ip and name stay empty and the flow below always lands on
                // the Bluetooth screen.
                if(dataObject.getBoolean("HasData")) {
                    ip = dataObject.getString("PrintIP");
                    printName = dataObject.getString("PrintName");
                }

                Intent intent = new Intent();
                intent.setClass(BaseActivity.baseContext, BluetoothActivity.class);
                intent.putExtra("Type", "100");
                intent.putExtra("PrintCount", j.getInt("PrintCount"));
                // Only printers whose name passes one of the two BusiUtil checks get the IP, the
                // device name and the immediate-print screen; the class set a few lines above is
                // overwritten in either branch.
                if(StringUtil.isStringNotEmpty(printName) && (BusiUtil.isYP1Print(printName) || BusiUtil.isPTSDKPrint(printName))){
                    intent.putExtra("PrintIP", ip);
                    intent.putExtra("DeviceName", printName);
                    intent.setClass(BaseActivity.baseContext, PrintImmediatelyActivity.class);
                }else{
                    intent.setClass(BaseActivity.baseContext, BluetoothActivity.class);
                }
                intent.putExtra("ImageUrl", j.getString("ImageUrl"));
                BaseActivity.baseContext.startActivity(intent);
            }, paramJSObj, "User/Print/GetDefaultPrintDeviceByUserId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用打印设置
     */
    @JavascriptInterface
    public void toPrintSetting() {
        Intent intent = new Intent(baseAct, PrintSelectListViewActivity.class);
        baseAct.startActivity(intent);
    }

    /**
     * 进入产品介绍页面
     */
    @JavascriptInterface
    public void toProductInt() {
        Intent intent = new Intent(baseAct, H5WebActivity.class);
        // Opens a new H5WebActivity on a fixed index path; no other extras are passed.
        intent.putExtra("IndexPath", "/other/introducepage/index");
        baseAct.startActivity(intent);
    }

    /**
     * 保存缓存数据
     *
     * @param info
     */
    @JavascriptInterface
    public void setDataCache(String info) {
        // DataKey and DataValue are both required; the value is logged and written with the key to
        // the same store getDataCacheByKey reads.
        try {
            JSONObject jsonObject = new JSONObject(info);
            LogUtil.d("JsImplSysClient", "设置缓存数据："+ jsonObject.getString("DataKey") + "：" + jsonObject.getString("DataValue"));
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, jsonObject.getString("DataKey"), jsonObject.getString("DataValue"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求接口
     */
    @JavascriptInterface
    public void sendRequest(String postParam, String lastRequestUrl) {
        // Forwards a page request to the server with the login identity added and routes the
        // reply, success or error, back to the page's onAjaxSuccess together with its TransNo.
        JSONObject paramJSObj = new JSONObject();
        String transNo = "";
        // If postParam is not valid JSON the empty object is sent; if TransNo is missing,
        // getString throws after parsing, so the identity fields below are skipped but the parsed
        // request is still sent with an empty TransNo.
        try {
            paramJSObj = new JSONObject(postParam);
            transNo = paramJSObj.getString("TransNo");
            Log.e(TAG, lastRequestUrl + "：原始请求参数：" + paramJSObj.toString());
            // These keys overwrite anything the page sent under the same names, except
            // CreateUserId, which is only filled when absent; PermFlag is added only for non-admin
            // users.
            paramJSObj.put("ContactId", UserLoginInfo.getInstances().getContactId());
            paramJSObj.put("SOBId", UserLoginInfo.getInstances().getSobId());
            paramJSObj.put("IsOpenMultiProperty", UserLoginInfo.getInstances().getIsOpenMultiProperty() ? "1" : "0");
            if(!paramJSObj.has("CreateUserId")) {
                paramJSObj.put("CreateUserId", UserLoginInfo.getInstances().getUserId());
            }
            paramJSObj.put("IsAdmin", UserLoginInfo.getInstances().getIsAdmin() ? "1" : "0");
            if(!UserLoginInfo.getInstances().getIsAdmin()) {
                paramJSObj.put("PermFlag", UserLoginInfo.getInstances().getPermFlag());
            }
            paramJSObj.put("LoginUserId", UserLoginInfo.getInstances().getUserId());
            paramJSObj.put("LoginUserBranchId", UserLoginInfo.getInstances().getBranchId());
            if(paramJSObj.has("SearchKey")){
                // SearchKey is trimmed, so "  abc " is sent as "abc".
                String searchKey = paramJSObj.getString("SearchKey").trim();
                paramJSObj.put("SearchKey", searchKey);
            }

            // For AI-question requests a PageName is added from the top screen: the stored H5
            // path, the store page, or the home page; other screens add none.
            if(lastRequestUrl.indexOf("/Common/SaveAIQuestion") > -1 && BaseActivity.activityList != null){
                if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
                    paramJSObj.put("PageName", H5WebActivity.nowH5Path);
                }else if(activityList.get(activityList.size() - 1) instanceof  MyStorePageActivity) {
                    paramJSObj.put("PageName", "我的网店");
                }else if(activityList.get(activityList.size() - 1) instanceof MainWithFragmentsActivity ||
                        activityList.get(activityList.size() - 1) instanceof MainWithFragmentsCommonActivity) {
                    paramJSObj.put("PageName", "首页");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            if(!paramJSObj.has("UseH5Url") || !"1".equals(paramJSObj.getString("UseH5Url"))){
                if(lastRequestUrl.contains("api/")){
                    lastRequestUrl = lastRequestUrl.substring(lastRequestUrl.indexOf("api/") + 4);
                }if(lastRequestUrl.contains("V1/")){
                    lastRequestUrl = lastRequestUrl.substring(lastRequestUrl.indexOf("V1/") + 3);
                }
                // These four TransId values are sent to the application's sale-pay URL instead of
                // the path worked out above.
                if(paramJSObj.has("TransId") && (paramJSObj.getString("TransId").equals("kxBarcodeLogic") || paramJSObj.getString("TransId").equals("getPayEndDateLogic")
                        || paramJSObj.getString("TransId").equals("queryOrderStateByBussinessIdLogic") || paramJSObj.getString("TransId").equals("kxNewOrderLogic"))){
                    lastRequestUrl = JoyinWiseApplication.sale_pay_url;
                }
            }
            Log.e(TAG, APPConstants.WEB_ROOT + lastRequestUrl + "：请求参数：" + paramJSObj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String finalTransNo = transNo;
        // Success and error replies both go through handleRequest, so the page's onAjaxSuccess
        // receives every response and has to tell failures apart from the response content.
        AsyncRequestUtil.getInstance().request(new ResultCallBack() {
            private void handleRequest(JSONObject jsonObject) throws JSONException {
                // Copies the caller's TransNo into the reply so the page can match the answer to
                // its request when several are in flight.
                jsonObject.put("TransNo", finalTransNo);
                String responseStr = jsonObject.toString().replace("\\", "\\\\").replace("'", "\\'");
                // Escapes quotes and backslashes as in finishRecord, then turns each % into %25 so
                // that a literal percent sign in the reply, such as "50%", is not read as a
                // percent-escape when the javascript: URL is loaded.
                String messageBody = String.format("javascript:onAjaxSuccess('%s','%s')", finalTransNo, responseStr).replaceAll("%", "%25");
                // An H5WebActivity on top uses the bus WebView, falling back to the static
                // selfWebView if that throws; the other two web screens use their bus WebViews.
                if (activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
                    try{
                        mCommonBus.getYYWebView().loadUrl(messageBody);
                    }catch (Exception e){
                        H5WebActivity.selfWebView.loadUrl(messageBody);
                    }
                } else if (activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity) {
                    mCommonBus.getYYOtherWebView().loadUrl(messageBody);
                }else if(activityList.get(activityList.size() - 1) instanceof VueCommonActivity) {
                    mCommonBus.getCommonWebView().loadUrl(messageBody);
                } else{
                    // Any other top screen first tries the bus's H5 WebView; if that throws, the
                    // static WebView of the main, household or store screen on top is used, and
                    // H5WebActivity's static WebView is the last fallback.
                    try{
                        mCommonBus.getYYWebView().loadUrl(messageBody);
                    }catch (Exception e){
                        if (activityList.get(activityList.size() - 1) instanceof MainWithFragmentsActivity) {
                            if(51 == BusiUtil.getProductType()) {
                                MainBaseFragment.selfWebView.loadUrl(messageBody);
                            }else {
                                MainBaseFragment.selfWebView.loadUrl(messageBody);
                            }
                        }else if (activityList.get(activityList.size() - 1) instanceof MainWithFragmentsCommonActivity) {
                            MainBaseFragment.selfWebView.loadUrl(messageBody);
                        }else if(activityList.get(activityList.size() -1) instanceof MainWithFragmentsHouseholdActivity){
                            MainBaseFragment.selfWebView.loadUrl(messageBody);
                        }else if (activityList.get(activityList.size() - 1) instanceof HouseholdMyStorePageActivity) {
                            HouseholdMyStorePageActivity.otherWebView.loadUrl(messageBody);
                        }else if(activityList.get(activityList.size() -1) instanceof MyStorePageActivity){
                            MyStorePageActivity.otherWebView.loadUrl(messageBody);
                        }else{
                            H5WebActivity.selfWebView.loadUrl(messageBody);
                        }
                    }
                }
            }

            @Override
            public void onSuccess(JSONObject jsonObject) throws JSONException {
                handleRequest(jsonObject);
            }

            @Override
            public void onError(JSONObject jsonObject) throws JSONException {
                handleRequest(jsonObject);
            }
        }, paramJSObj, lastRequestUrl);
    }

    /**
     * 复制内容到剪贴板
     */
    @JavascriptInterface
    public void setClipboardData(String label) {
        // Writes through the android.text.ClipboardManager interface, which the clipboard service
        // object also implements; the text replaces the current clip.
        android.text.ClipboardManager clipboard = (android.text.ClipboardManager) BaseActivity.baseContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(label);
    }

    /**
     * 获取剪贴板内容
     */
    @JavascriptInterface
    public String getClipboardData() {
        // Returns the text of the first clip item, or "" when there is no clipboard service, no
        // clip, or the first item has no text.
        ClipboardManager clipboard = (ClipboardManager) BaseActivity.baseContext.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clipData = clipboard.getPrimaryClip();
            if (clipData != null) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String clipboardText = item.getText().toString();
                    return clipboardText;
                }
            }
        }
        return "";
    }

    /**
     * 调转自定义打印设置
     */
    @JavascriptInterface
    public void toPrintPreviewPageForSet(String printItemsStr) {
        // Opens a print preview screen for a bill type (Type) and paper width (WidthType),
        // carrying header, footer, device and item settings from SettingData.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mCommonBus.getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        try {
            LogUtil.d(TAG, "打印预览请求参数：" + printItemsStr);
            // Type, WidthType and SettingData are required; TopTitle, BottomTitle, DeviceIP and
            // DeviceName default to empty strings.
            JSONObject object = new JSONObject(printItemsStr);
            String printId = object.getString("Type");
            String type = object.getString("WidthType");
            JSONObject printProperties = object.getJSONObject("SettingData");
            String header = printProperties.has("TopTitle") ? printProperties.getString("TopTitle") : "";
            String footer = printProperties.has("BottomTitle") ? printProperties.getString("BottomTitle") : "";
            String shareMiniUrl = object.has("ShareMiniUrl") && StringUtil.isStringNotEmpty(object.getString("ShareMiniUrl")) ? object.getString("ShareMiniUrl") : "";
            String shopMiniUrl = object.has("ShopMiniUrl") && StringUtil.isStringNotEmpty(object.getString("ShopMiniUrl")) ? object.getString("ShopMiniUrl") : "";
            String ip = object.has("DeviceIP") ? object.getString("DeviceIP") : "";
            String name = object.has("DeviceName") ? object.getString("DeviceName") : "";
            // WidthType codes are mapped to internal width names: 1 to 80, 2 to 58, 3 to 808, 4 to
            // 800, 5 to 880, 6 to 881, 7 to 110, 15 to 888; any other code, 8 to 14 included,
            // passes through unchanged.
            if ("1".equals(type)) {
                type = "80";
            } else if ("2".equals(type)) {
                type = "58";
            } else if ("3".equals(type)) {
                type = "808";
            } else if ("4".equals(type)) {
                type = "800";
            } else if ("5".equals(type)) {
                type = "880";
            } else if ("6".equals(type)) {
                type = "881";
            } else if ("7".equals(type)) {
                type = "110";
            } else if ("15".equals(type)) {
                type = "888";
            }

            Intent intent = new Intent();
            intent.putExtra("Type", printId);
            intent.putExtra("header", header);
            intent.putExtra("footer", footer);
            // An empty or missing IsEnlargeFont is sent as "1"; IsModel is always "1", and
            // PrintItemNames carries the whole SettingData object as JSON text.
            if(printProperties.has("IsEnlargeFont") && StringUtil.isStringNotEmpty(printProperties.getString("IsEnlargeFont"))){
                intent.putExtra("FontSizeEnlarge", printProperties.getString("IsEnlargeFont"));
            }else{
                intent.putExtra("FontSizeEnlarge", "1");
            }
            intent.putExtra("IsModel", "1");
            intent.putExtra("WidthType", type);
            intent.putExtra("DeviceIP", ip);
            intent.putExtra("DeviceName", name);
            intent.putExtra("PrintItemNames", printProperties.toString());

            //根据打印类型判断跳转哪个页面
            if(type.equals("800") || type.equals("880") || type.equals("881")) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("12".equals(printId) && (type.equals("58") || type.equals("80") || type.equals("808"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if (("6".equals(printId) || "666".equals(printId)) && (type.equals("58") || type.equals("80"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if (("3".equals(printId) || "4".equals(printId) || "10".equals(printId)) && (type.equals("58") || type.equals("80"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("5".equals(printId) && (type.equals("58") || type.equals("80"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("7".equals(printId) && (type.equals("58") || type.equals("80"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("8".equals(printId) && (type.equals("58") || type.equals("80"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("11".equals(printId) && (type.equals("58") || type.equals("80"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("13".equals(printId) && (type.equals("58") || type.equals("80"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("14".equals(printId) && (type.equals("58") || type.equals("80"))) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("40".equals(printId) && !type.equals("8") && !type.equals("9") && !type.equals("10") && !type.equals("11") && !type.equals("12") && !type.equals("13") && !type.equals("14")) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            }else if ("41".equals(printId) && !type.equals("8") && !type.equals("9") && !type.equals("10") && !type.equals("11") && !type.equals("12") && !type.equals("13") && !type.equals("14")) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            }else if ("44".equals(printId) && !type.equals("8") && !type.equals("9") && !type.equals("10") && !type.equals("11") && !type.equals("12") && !type.equals("13") && !type.equals("14")) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("9".equals(printId) && !type.equals("8") && !type.equals("9") && !type.equals("10") && !type.equals("11") && !type.equals("12") && !type.equals("13") && !type.equals("14")) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if ("2".equals(printId) && !type.equals("8") && !type.equals("9") && !type.equals("10") && !type.equals("11") && !type.equals("12") && !type.equals("13") && !type.equals("14")) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if(("81".equals(printId) || "82".equals(printId) || "91".equals(printId) || "92".equals(printId)) && !type.equals("8") && !type.equals("9") && !type.equals("10") && !type.equals("11") && !type.equals("12") && !type.equals("13") && !type.equals("14")) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else if (printId.equals("1") && !type.equals("8") && !type.equals("9") && !type.equals("10") && !type.equals("11") && !type.equals("12") && !type.equals("13") && !type.equals("14")) {
                intent.setClass(BaseActivity.baseContext, PrintPreviewAFActivity.class);
                // Fixed mini-code image URLs are set first and kept unless the shop lookup below
                // replaces ShopMiniUrl.
                intent.putExtra("ShareMiniUrl", "https://cdn.example/miniprogram/images/share_mini_code.png");
                intent.putExtra("ShopMiniUrl", "https://cdn.example/miniprogram/images/shop_mini_code.png");
                if (UserLoginInfo.getInstances().getIsOpenPublicShop() || 51 == BusiUtil.getProductType()) {
                    JSONObject paramJSObj = new JSONObject();
                    try {
                        paramJSObj.put("Type", "4");
                        paramJSObj.put("HideLoading", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Request type "4" with loading hidden; on success ShopMiniUrl becomes
                    // Data.QRCodeImageUrl and the preview opens, while on error the server's
                    // Message is shown as a toast and the preview is not opened.
                    AsyncRequestUtil.getInstance().request(jsonObject ->{
                        intent.putExtra("ShopMiniUrl", jsonObject.getJSONObject("Data").getString("QRCodeImageUrl"));
                        BaseActivity.baseAct.startActivity(intent);
                    }, jsonObject -> {
                        AndroidUtil.showToast(jsonObject.getString("Message"));
                    }, paramJSObj, "User//Product/GetShareMiniProgramImg");
                } else {
                    BaseActivity.baseAct.startActivity(intent);
                }
            } else if (type.equals("8") || type.equals("9") || type.equals("10") || type.equals("11") || type.equals("12") || type.equals("13") || type.equals("14")) {
                // For bill types 1, 2 and 9 the optional mini-code and custom-image flags are
                // copied only when present and non-empty; other bill types open the TD preview
                // without them.
                if("1".equals(printId) || "2".equals(printId) || "9".equals(printId)) {
                    if (printProperties.has("IsShowBillMPCode") && StringUtil.isStringNotEmpty(printProperties.getString("IsShowBillMPCode"))) {
                        intent.putExtra("IsShowBillMPCode", printProperties.getString("IsShowBillMPCode"));
                    }
                    if (printProperties.has("IsShowMallMPCode") && StringUtil.isStringNotEmpty(printProperties.getString("IsShowMallMPCode"))) {
                        intent.putExtra("IsShowMallMPCode", printProperties.getString("IsShowMallMPCode"));
                    }

                    if (printProperties.has("IsShowCustomImage") && StringUtil.isStringNotEmpty(printProperties.getString("IsShowCustomImage"))) {
                        intent.putExtra("IsShowCustomImage", printProperties.getString("IsShowCustomImage"));
                    }

                    if (printProperties.has("CustomImageUrl") && StringUtil.isStringNotEmpty(printProperties.getString("CustomImageUrl"))) {
                        intent.putExtra("CustomImageUrl", printProperties.getString("CustomImageUrl"));
                    }
                }
                intent.setClass(BaseActivity.baseContext, PrintPreviewTDActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            } else {
                intent.setClass(BaseActivity.baseContext, PrintPreviewModelActivity.class);
                BaseActivity.baseAct.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置是否允许多次点击
     */
    @JavascriptInterface
    public void setIsAllowMultiple(String isAllowMultiple) {
        // Only the exact string "1" enables multiple clicks; any other value, null included,
        // disables them.
        if ("1".equals(isAllowMultiple)) {
            H5WebActivity.IsAllowMultiple = true;
        } else {
            H5WebActivity.IsAllowMultiple = false;
        }
    }

    /**
     * 设置商户登录信息
     *
     * @param loginInfo
     */
    @JavascriptInterface
    public void setLoginInfo(String loginInfo) {
        try {
            LogUtil.show(TAG, "js设置用户信息:" + loginInfo);
            // The page's JSON is handed to UserLoginInfo.setLoginInfo as a whole; malformed JSON
            // is printed and leaves the login data unchanged.
            UserLoginInfo.getInstances().setLoginInfo(new JSONObject(loginInfo));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置登录json字段值
     */
    @JavascriptInterface
    public void setLoginDataByKey(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Key and Value are both required strings and are passed to UserLoginInfo.setDataByKey
            // unchanged.
            String Key = jsonObject.getString("Key");
            String Value = jsonObject.getString("Value");
            UserLoginInfo.getInstances().setDataByKey(Key, Value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步系统配置
     */
    @JavascriptInterface
    public void setConfig(String json) {
        // Applies one configuration change chosen by ConfigType to the shared UserLoginInfo;
        // ConfigType 4 and unknown types fall to default and change nothing.
        JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
        LogUtil.d("setConfig", json);
        switch (jsonObject.get("ConfigType").getAsInt()) {
            case 1:
                // Enabling client rank also stores the three rates Value1 to Value3 as doubles;
                // disabling leaves the previously stored rates as they were.
                if (1 == jsonObject.get("ConfigValue").getAsInt()) {
                    UserLoginInfo.getInstances().setIsOpenClientRank(true);
                    UserLoginInfo.getInstances().setClientRankRate1(jsonObject.get("Value1").getAsDouble());
                    UserLoginInfo.getInstances().setClientRankRate2(jsonObject.get("Value2").getAsDouble());
                    UserLoginInfo.getInstances().setClientRankRate3(jsonObject.get("Value3").getAsDouble());
                } else {
                    UserLoginInfo.getInstances().setIsOpenClientRank(false);
                }
                break;
            case 2:
                UserLoginInfo.getInstances().setIsOpenMultiWarehouse(1 == jsonObject.get("ConfigValue").getAsInt());
                break;
            // Generic setting: IsOpenClientRFMAnalysis has its own setter, and any other
            // ConfigCode is written into the login data JSON, which is then re-applied. Example:
            // ConfigCode "X" with ConfigValueStr "1" sets loginData.X to "1".
            case 3: {
                String configCode = jsonObject.get("ConfigCode").getAsString();
                String configValue = jsonObject.get("ConfigValueStr").getAsString();
                if ("IsOpenClientRFMAnalysis".equals(configCode)) {
                    UserLoginInfo.getInstances().setIsOpenClientRFMAnalysis(configValue);
                    break;
                }
                JSONObject loginData = UserLoginInfo.getInstances().getLoginData();
                try {
                    loginData.put(configCode, configValue);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UserLoginInfo.getInstances().setLoginInfo(loginData);
                break;
            }
            case 5:
                UserLoginInfo.getInstances().setIsOpenCostSharing(1 == jsonObject.get("ConfigValue").getAsInt());
                break;
            case 6:
                UserLoginInfo.getInstances().setIsOpenBillGift(1 == jsonObject.get("ConfigValue").getAsInt());
                break;
            case 7:
                // Enabling royalty also clears the expired flag; disabling leaves that flag as it
                // was.
                if (1 == jsonObject.get("ConfigValue").getAsInt()) {
                    UserLoginInfo.getInstances().setIsOpenRoyalty(true);
                    UserLoginInfo.getInstances().setRoyaltyIsExpire(false);
                } else {
                    UserLoginInfo.getInstances().setIsOpenRoyalty(false);
                }
                break;
            case 8:
                // Turning off POS cloud printing, while the stored print type is "3", resets the
                // print type to "" and clears the cloud printer stored for type "2"; case 9 does
                // the same for print type "2" and printer type "1", the same pairing
                // getPrintSetting uses.
                if (1 == jsonObject.get("ConfigValue").getAsInt()) {
                    UserLoginInfo.getInstances().setIsOpenCloudPrint_POS(true);
                } else {
                    UserLoginInfo.getInstances().setIsOpenCloudPrint_POS(false);
                    if ("3".equals(BusiUtil.getPrintType(BaseActivity.baseContext))) {
                        BusiUtil.setPrintType(BaseActivity.baseContext, "");
                        BusiUtil.setCloudPrinter(BaseActivity.baseContext, 0, "", "", "2");
                    }
                }
                break;
            case 9:
                if (1 == jsonObject.get("ConfigValue").getAsInt()) {
                    UserLoginInfo.getInstances().setIsOpenCloudPrint_Temp(true);
                } else {
                    UserLoginInfo.getInstances().setIsOpenCloudPrint_Temp(false);
                    if ("2".equals(BusiUtil.getPrintType(BaseActivity.baseContext))) {
                        BusiUtil.setPrintType(BaseActivity.baseContext, "");
                        BusiUtil.setCloudPrinter(BaseActivity.baseContext, 0, "", "", "1");
                    }
                }
                break;
            case 10:
                // Enabling QPB also enables IO; disabling QPB leaves IO on.
                if (1 == jsonObject.get("ConfigValue").getAsInt()) {
                    UserLoginInfo.getInstances().setIsOpenQPB(true);
                    UserLoginInfo.getInstances().setIsOpenIO(true);
                } else {
                    UserLoginInfo.getInstances().setIsOpenQPB(false);
                }
                break;
            case 11:
                UserLoginInfo.getInstances().setClientVisitDistance(jsonObject.get("ConfigValue").getAsString());
                break;
            case 12:
                UserLoginInfo.getInstances().setClientVisitNeedPhoto(jsonObject.get("ConfigValue").getAsString());
                break;
            case 13:
                UserLoginInfo.getInstances().setClientVisitPhotoType(jsonObject.get("ConfigValue").getAsString());
                break;
            case 14:
                UserLoginInfo.getInstances().setIsOpenMultiProperty(1 == jsonObject.get("ConfigValue").getAsInt());
                break;
            case 15:
                UserLoginInfo.getInstances().setIsIOOutArrear(1 == jsonObject.get("ConfigValue").getAsInt());
                break;
            case 16:
                // Normalised to the int 1 or 0, while cases 14 and 15 store booleans.
                UserLoginInfo.getInstances().setIsOpenWarehouseCost(1 == jsonObject.get("ConfigValue").getAsInt() ? 1 : 0);
                break;
            case 17:
                // Cases 17 to 20 convert the int to its decimal string, so a ConfigValue of 2 is
                // stored as "2".
                UserLoginInfo.getInstances().setFirstSaleType("" + jsonObject.get("ConfigValue").getAsInt());
                break;
            case 18:
                UserLoginInfo.getInstances().setOnlineProductClassStyle("" + jsonObject.get("ConfigValue").getAsInt());
                break;
            case 19:
                UserLoginInfo.getInstances().setIsOpenWeChatSub("" + jsonObject.get("ConfigValue").getAsInt());
                break;
            case 20:
                UserLoginInfo.getInstances().setIsOpenSaleSendUser("" + jsonObject.get("ConfigValue").getAsInt());
                break;
            case 21:
                UserLoginInfo.getInstances().setOnlineRepairOrderType(jsonObject.get("ConfigValue").getAsString());
                break;
            case 22:
                // Cases 22 to 25 and 27 to 30 write the value as a string under a fixed key in the
                // login JSON through setloginjsondata.
                UserLoginInfo.getInstances().setloginjsondata("DeliveryClientSign", jsonObject.get("ConfigValue").getAsString());
                break;
            case 23:
                UserLoginInfo.getInstances().setloginjsondata("DeliverySignPhoto", jsonObject.get("ConfigValue").getAsString());
                break;
            case 24:
                UserLoginInfo.getInstances().setloginjsondata("DeliverySignIn", jsonObject.get("ConfigValue").getAsString());
                break;
            case 25:
                UserLoginInfo.getInstances().setloginjsondata("DeliverySignInRang", jsonObject.get("ConfigValue").getAsString());
                break;
            case 26:
                UserLoginInfo.getInstances().setIsSaleReturnToSaleOrder(jsonObject.get("ConfigValue").getAsInt());
                break;
            case 27:
                UserLoginInfo.getInstances().setloginjsondata("IsAllowEditSaleOrder", jsonObject.get("ConfigValue").getAsString());
                break;
            case 28:
                UserLoginInfo.getInstances().setloginjsondata("CommissionRate", jsonObject.get("ConfigValue").getAsString());
                break;
            case 29:
                UserLoginInfo.getInstances().setloginjsondata("DistributionDays", jsonObject.get("ConfigValue").getAsString());
                break;
            case 30:
                UserLoginInfo.getInstances().setloginjsondata("IsSelfDistribution", jsonObject.get("ConfigValue").getAsString());
                break;
            case 31:
                // Cases 31, 35 and 36 convert the string value to an int with
                // StringUtil.StringToInt before storing it.
                UserLoginInfo.getInstances().setIsOpenMallDistribution(StringUtil.StringToInt(jsonObject.get("ConfigValue").getAsString()));
                break;
            case 32:
                UserLoginInfo.getInstances().setMallDistributionLevel(jsonObject.get("ConfigValue").getAsString());
                break;
            case 33:
                UserLoginInfo.getInstances().setIsOpenClientPoints(jsonObject.get("ConfigValue").getAsString());
                break;
            case 34:
                UserLoginInfo.getInstances().setClientPointsRule(jsonObject.get("ConfigValue").getAsString());
                break;
            case 35:
                UserLoginInfo.getInstances().setIsOpenMallPoints(StringUtil.StringToInt(jsonObject.get("ConfigValue").getAsString()));
                break;
            case 36:
                UserLoginInfo.getInstances().setIsShowMallPoints(StringUtil.StringToInt(jsonObject.get("ConfigValue").getAsString()));
                break;
            case 37:
                UserLoginInfo.getInstances().setProductPointsBySalePrice(jsonObject.get("ConfigValue").getAsString());
                break;
            default:
                break;
        }
    }

    /**
     * 标记进入开单页面
     */
    @JavascriptInterface
    public void setEnterAddBillPage() {
        // The flag is set only when the new main page is in use; otherwise the call does nothing.
        if (BaseActivity.getIsUseNewMainPage()) {
            BaseActivity.isEnterAddBillPage = true;
        }
    }

    /**
     * 标记销售已收款
     */
    @JavascriptInterface
    public void setSaleHasReceive() {
        // Preference key is the lower-cased user id followed by APPConstants.SaleHasReceive, and
        // the stored value is true.
        BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext,
                UserLoginInfo.getInstances().getUserId().toLowerCase() + APPConstants.SaleHasReceive, true);
    }

    /**
     * 设置是否只能拍照
     */
    @JavascriptInterface
    public void setOnlyPhoto(String isOnlyPhoto) {
        // The page's string is stored as-is on the static baseAct and is not checked here.
        baseAct.onlyPhoto = isOnlyPhoto;
    }

    /**
     * 拍照
     */
    @JavascriptInterface
    public void takePhoto(String p) {
        // canUploadNum, callBack and imgUrl are required; an empty imgUrl takes a new photo
        // limited to canUploadNum, otherwise needCropper must also be present and only "1" turns
        // cropping on.
        JsonObject jsonObject = new JsonParser().parse(p).getAsJsonObject();
        LogUtil.d("takePhoto", p);
        int maxnum = jsonObject.get("canUploadNum").getAsInt();
        mCommonBus.setJsFunctionName(jsonObject.get("callBack").getAsString());
        if(StringUtil.isStringEmpty(jsonObject.get("imgUrl").getAsString())) {
            mCommonBus.getActivity().takePhoto(maxnum);
        }else{
            boolean needCropper = jsonObject.get("needCropper").getAsString().equals("1");
            mCommonBus.getActivity().takePhoto(maxnum, needCropper, jsonObject.get("imgUrl").getAsString());
        }
    }

    /**
     * 预览图片
     */
    @JavascriptInterface
    public void gotoPreviewImage(String json) {
        // ImageUrl and CanDownload are read with fastjson; getBoolean returns a Boolean, so a
        // missing CanDownload unboxes null into the primitive and throws NullPointerException.
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
        String imageUrl = jsonObject.getString("ImageUrl");
        boolean canDownload = jsonObject.getBoolean("CanDownload");
        Intent intent = new Intent(BaseActivity.baseContext, PreviewImageActivity.class);
        intent.putExtra("ImageUrl", imageUrl);
        intent.putExtra("CanDownload", canDownload);
        BaseActivity.baseContext.startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    @JavascriptInterface
    public void hideKeyboard() {
        LogUtil.d("JsImplSysClient", "调用隐藏键盘方法");
        // The hide runs 100 ms later on a Timer thread; the task cancels its own timer so that
        // thread ends after this single run.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                InputMethodManager imm = (InputMethodManager) mCommonBus.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mCommonBus.getActivity().getWindow().getDecorView().getWindowToken(), 0);
            }
        }, 100);
    }

    /**
     * 隐藏标题栏
     */
    @JavascriptInterface
    public void hideTitleBar() {
        // The static flag is set before the UI post so code reading isHideTitle sees the new state
        // even before the bar is actually hidden.
        H5WebActivity.isHideTitle = true;
        baseAct.runOnUiThread(() -> mCommonBus.hideTitleBar());
    }

    /**
     * 显示标题栏
     */
    @JavascriptInterface
    public void showTitleBar() {
        H5WebActivity.isHideTitle = false;
        baseAct.runOnUiThread(() -> mCommonBus.showTitleBar());
    }

    /**
     * 关闭添加客服视图
     */
    @JavascriptInterface
    public void closeAddWX(){
        // Acts only when an H5WebActivity is on top, and closes the view in the bus's H5 activity
        // on the UI thread.
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            baseAct.runOnUiThread(() -> mCommonBus.getActivity().closeAddWX());
        }
    }


    /**
     * 显示添加客服视图
     */
    @JavascriptInterface
    public void showAddWX(){
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            // Shown only while the static baseAct has neither the closed flag nor the added flag
            // set, so once either flag is set the view stays hidden.
            if (!baseAct.kf_isclose && !baseAct.kf_is_add) {
                baseAct.runOnUiThread(() -> mCommonBus.getActivity().showAddWX());
            }
        }
    }

    /**
     * 打开AI视图
     */
    @JavascriptInterface
    public void openAIView(){
        // Only with an H5WebActivity on top and a bus that holds an activity; otherwise the call
        // returns quietly.
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            if (null != mCommonBus) {
                if (mCommonBus.getActivity() == null) {
                    return;
                }
                baseAct.runOnUiThread(() -> {
                    mCommonBus.getActivity().openAIView();
                });
            }
        }
    }

    /**
     * 关闭AI视图
     */
    @JavascriptInterface
    public void closeAIView(){
        // Same guards as openAIView before closing the AI view on the UI thread.
        if(activityList.get(activityList.size() - 1) instanceof  H5WebActivity) {
            if (null != mCommonBus) {
                if (mCommonBus.getActivity() == null) {
                    return;
                }
                baseAct.runOnUiThread(() -> {
                    mCommonBus.getActivity().closeAIView();
                });
            }
        }
    }

    /**
     * 保存页面图片
     */
    @JavascriptInterface
    public void saveImageToLocal(String json) {
        // Missing storage permission triggers a request with code 1 and returns; the page must
        // call again after granting.
        LogUtil.d(TAG, "保存分享图片参数：" + json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }

        try {
            // callbackFunction and ImageUrl are required; after the download the callback is run
            // in the bus's H5 WebView, whatever screen is on top.
            JSONObject jsonObject = new JSONObject(json);
            String callbackFunction = jsonObject.getString("callbackFunction");
            String imageUrl = jsonObject.getString("ImageUrl");
            ImageUtil.downloadImageForShare(imageUrl, file -> {
                baseAct.runOnUiThread(() -> {
                    mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", callbackFunction));
                });
            }, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量保存图片到相册
     */
    @JavascriptInterface
    public void saveImageListToLocal(String json) {
        // Downloads every image in ImageList one at a time, in list order, then calls the page
        // back and tells the user where the images went.
        LogUtil.d(TAG, "保存分享图片参数：" + json);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            // One timestamp taken before any download, so every file's modification time is
            // counted from the same base.
            long requestTime = System.currentTimeMillis();
            String callbackFunction = jsonObject.getString("CallbackFunction");
            JSONArray imageList = jsonObject.getJSONArray("ImageList");
            String showToast = "0";
            if(jsonObject.has("ShowToast")){
                showToast = jsonObject.getString("ShowToast");
            }
            if(imageList.length() > 0){
                int itemLength = imageList.length();
                for (int i = 0; i < itemLength; i++) {
                    // A new latch per image makes the loop wait for each download before starting
                    // the next, keeping list order; the bridge thread stays blocked until the
                    // whole list is done.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    JSONObject itemObject = imageList.getJSONObject(i);
                    String imageUrl = itemObject.getString("ImageUrl");
                    if (StringUtil.isStringNotEmpty(imageUrl)) {
                        int index = i;
                        // 按列表顺序设置文件修改时间，使相册中的排列顺序与列表一致
                        ImageUtil.downloadImageForShare(imageUrl, file -> {
                            // Time for item index is requestTime - n*1000 + index*1000 ms; for 3
                            // images at T they get T-3000, T-2000 and T-1000, so later list items
                            // are newer.
                            file.setLastModified(requestTime - imageList.length() * 1000 + index * 1000);
                            countDownLatch.countDown();
                        }, true);
                    } else {
                        // An empty URL counts down at once, so the loop moves on without waiting
                        // for a download.
                        countDownLatch.countDown();
                    }
                    try {
                        countDownLatch.await();
                    } catch (InterruptedException e) {
                        // An interrupt while waiting is rethrown unchecked, which stops the loop
                        // and skips the callback and the message.
                        throw new RuntimeException(e);
                    }
                }
                // Runs after every image has finished; an empty ImageList skips the callback and
                // the message entirely.
                if(StringUtil.isStringNotEmpty(callbackFunction)){
                    baseAct.runOnUiThread(() -> {
                        mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", callbackFunction));
                    });
                }

                // ShowToast "1" gives a short toast; any other value shows a dialog whose positive
                // button calls openWX.
                if("1".equals(showToast)){
                    AndroidUtil.showToast("图片已保存至相册");
                }else {
                    baseAct.confirm("已将图片保存至相册，打开微信点击朋友圈选择相册（文件夹名称QSM），按顺序分享即可。", "去分享", "知道了", (dialog, which) -> {
                        openWX();
                    }, null);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存页面图片
     */
    @JavascriptInterface
    public void saveImgsToPhotoAlbum(String paramJsonStr) {
        // Unlike the other storage checks, a grant here carries straight on into toRealDownload; a
        // denial calls the page's errorFunction if one was given, and JSON problems in that path
        // are ignored.
        LogUtil.d(TAG, "保存分享图片参数：" + paramJsonStr);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (baseAct.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {
                        toRealDownload(paramJsonStr);
                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {
                        try {
                            JSONObject j = new JSONObject(paramJsonStr);
                            String errorFunction = j.getString("errorFunction");
                            if (StringUtil.isStringNotEmpty(errorFunction)) {
                                baseAct.runOnUiThread(() -> mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", errorFunction)));
                            }
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 1);
                return;
            }
        }
        // With the permission already held, or below API 23, the download starts right away.
        toRealDownload(paramJsonStr);
    }

    /**
     * 保存页面日志
     */
    @JavascriptInterface
    public void savePageLog(String json){
        // A new CommonBusiness is created for each call from the static baseAct and handles the
        // raw JSON.
        CommonBusiness commonBusiness = new CommonBusiness(BaseActivity.baseAct);
        commonBusiness.savePageLog(json);
    }

    /**
     * 跳转到网店设置
     */
    @JavascriptInterface
    public void gotoOnlineSetting() {
        // Only admins may open the online settings, and only while LoginActivity.IsCanEditData is
        // true; other users get the no-permission toast.
        if (UserLoginInfo.getInstances().getIsAdmin()) {
            if (!LoginActivity.IsCanEditData) {
                AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
                return;
            }
            PageUtils.toSetOnline(0);
        } else {
            Context c = BaseActivity.baseContext;
            AndroidUtil.showToastMessage(c, c.getResources().getString(R.string.no_perm), 1);
        }
    }

    /**
     * 跳转到分享商品或单据的选择界面
     */
    @JavascriptInterface
    public void gotoShareBillOrProduct() {
        // Needs view permission on at least one of ten menus; with none, a toast is shown and
        // nothing opens.
        if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW) ||
                BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_VIEW)) {

        } else {
            Context c = BaseActivity.baseContext;
            AndroidUtil.showToastMessage(c, c.getResources().getString(R.string.no_perm), 1);
            return;
        }
        // Opens the first permitted list in this fixed order, so a user who may view products
        // always gets the product share page.
        if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toShareProduct();
        } else if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toSaleList(false);
        } else if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toSaleOrderList();
        } else if (BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toSaleReturnList();
        } else if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toClientReceiveList();
        } else if (BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toBuyOrderList();
        } else if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toBuyList();
        } else if (BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toSupplierPayList();
        } else if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toOutList(false);
        } else if (BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_VIEW)) {
            PageUtils.toReceiveList();
        }
    }

    /**
     * 保存商品图片到相册，先保存结束图，再倒序保存商品图片，最后保存开始图
     */
    public void toRealDownload(String paramJsonStr){
        // Resets the counter first because the download callbacks compare it with the number of
        // product images to detect the last one.
        nowSaveImageCount = 0;
        try {
            JSONObject j = new JSONObject(paramJsonStr);
            String callBack = j.getString("callbackFunction");//回调函数名称
            // Product URLs are joined by "!@#"; for "a!@#b!@#c" the array is [a, b, c] and
            // downloads are started in the order c, b, a.
            String[] productArray = j.getString("ProductImageUrl").split("!@#");

            // The closing image is saved first, before any product image, so it ends up oldest;
            // the opening image is saved last.
            ImageUtil.saveImageToWXGallery(BaseActivity.baseContext, ImageUtil.getBitmap(BaseActivity.baseContext, R.drawable.share_image_end));
            for (int i = productArray.length - 1; i >= 0; i--) {
                try {
                    // Half a second between starting downloads, on the calling thread, so n
                    // products hold it for about n * 500 ms.
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ImageUtil.downloadImageForShare(productArray[i], file -> {
                    // When the count reaches the number of products, the opening image is saved
                    // after a short pause and the page callback runs; if any download never calls
                    // back, neither happens.
                    nowSaveImageCount++;
                    if(nowSaveImageCount == productArray.length) {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        ImageUtil.saveImageToWXGallery(BaseActivity.baseContext, ImageUtil.getBitmap(BaseActivity.baseContext, R.drawable.share_image_start));
                        baseAct.runOnUiThread(() -> {
                            mCommonBus.getYYWebView().loadUrl(String.format("javascript:%s()", callBack));
                        });
                    }
                }, true);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 跳转帮助页面
     */
    @JavascriptInterface
    public void toHelpPage(String helpUrl){
        // The URL is passed as HelpUrl to HelpCenterActivity and started from the static baseAct.
        Intent intent = new Intent();
        intent.setClass(BaseActivity.baseContext, HelpCenterActivity.class);
        intent.putExtra("HelpUrl", helpUrl);
        baseAct.startActivity(intent);
    }


    /**
     * 跳转帮助页面
     */
    @JavascriptInterface
    public void toHelpPageForJson(String param){
        // HelpUrl and HelpTitle are both required; the screen opens only when one of the two H5
        // activities is on top.
        Intent intent = new Intent();
        intent.setClass(BaseActivity.baseContext, HelpCenterActivity.class);
        JsonObject jsonObject = new JsonParser().parse(param).getAsJsonObject();
        intent.putExtra("HelpUrl", jsonObject.get("HelpUrl").getAsString());
        intent.putExtra("HelpTitle", jsonObject.get("HelpTitle").getAsString());
        if(activityList.get(activityList.size() - 1) instanceof H5WebActivity) {
            mCommonBus.getActivity().startActivity(intent);
        }else if(activityList.get(activityList.size() - 1) instanceof H5OtherWebActivity){
            mCommonBus.getOtherActivity().startActivity(intent);
        }
    }

    /**
     * 跳转到意见反馈页面
     */
    @JavascriptInterface
    public void toFeedbackAdd() {
        // Builds the feedback URL from the resource base plus query parameters for contact, user,
        // product type, app id, sale type (2 for paid users, 1 otherwise) and the contact code.
        Intent intent = new Intent(BaseActivity.baseContext, ProductPayActivity.class);
        intent.putExtra("IsFeedBackAdd", true);
        intent.putExtra("Url", BaseActivity.baseContext.getResources().getString(R.string.feedback_html)
                + "add4mobile.htm?IsFromNativeList=0&ContactId=" + UserLoginInfo.getInstances().getContactId()
                + "&UserId=" + UserLoginInfo.getInstances().getUserId()
                + "&ProductType=" + BusiUtil.getProductType()
                + "&AppId=" + BusiUtil.getAppId()
                + "&SaleType=" + (UserLoginInfo.getInstances().getIsPay() ? 2 : 1)
                + "&UserPhone=" + UserLoginInfo.getInstances().getContactCode());
        baseAct.startActivity(intent);
    }

    /**
     * 显示账号到期提示框
     */
    @JavascriptInterface
    public void showPayDialog() {
        // Paid users are asked to renew and others to buy; the main button opens the pay screen,
        // and "later" does nothing.
        String deadLineDate = UserLoginInfo.getInstances().getDeadLineDate();
        String title = "你的账户已于\"" + deadLineDate + "\" 到期，请先购买！";
        String btnText = "立即购买";
        if (UserLoginInfo.getInstances().getIsPay()) {
            title = "你的账户已于\"" + deadLineDate + "\" 到期，请先续费！";
            btnText = "立即续费";
        }
        baseAct.confirm("账号已到期", title, btnText, "稍后", (dialog, position) -> {
            Intent intent = new Intent(BaseActivity.baseContext, ProductPayActivity.class);
            baseAct.startActivity(intent);
        }, (dialog, position) -> {
        });
    }

    /**
     * 设置打印类型
     */
    @JavascriptInterface
    public void setPrintType(String printType) {
        BusiUtil.setPrintType(BaseActivity.baseContext, printType);
    }

    /**
     * 获取当前打印类型
     */
    @JavascriptInterface
    public String getPrintType() {
        return BusiUtil.getPrintType(BaseActivity.baseContext);
    }

    /**
     * 获取当前选择的云打印机的SN信息
     */
    @JavascriptInterface
    public String getPrinterSN() {
        return BusiUtil.getPrinterSN(BaseActivity.baseContext);
    }

    /**
     * 获取当前选择的云打印机类型
     */
    @JavascriptInterface
    public String getPrinterType() {
        // Converts the int printer type to a string for the page.
        return "" + BusiUtil.getPrinterType(BaseActivity.baseContext);
    }

    /**
     * 云打印机配置
     */
    @JavascriptInterface
    public void setCloudPrinter(String printerStr) {
        // PrinterType is optional and defaults to 0; Type, SN and PrinterName are required, and a
        // missing one prints the JSONException without saving anything.
        LogUtil.d("JsImplSysClient","设置云打印机：" + printerStr);
        try {
            int printerType = 0;
            JSONObject printerJson = new JSONObject(printerStr);
            if(printerJson.has("PrinterType") && StringUtil.isStringNotEmpty(printerJson.getString("PrinterType"))) {
                printerType = printerJson.getInt("PrinterType");
            }
            String printType = printerJson.getString("Type");
            String printerSN = printerJson.getString("SN");
            String printerName = printerJson.getString("PrinterName");
            BusiUtil.setCloudPrinter(BaseActivity.baseContext, printerType, printerSN, printerName, printType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用高德地图
     * @param param
     */
    @JavascriptInterface
    public void navClientLocation(String param){
        // Both location permissions are needed; missing either triggers a request with code 5 and
        // returns without opening the map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mCommonBus.getActivity().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || mCommonBus.getActivity().checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                PermissionUtils.requestPermissions(BaseActivity.baseContext, new PermissionListener() {
                    @Override
                    public void onGranted(String[] requestedPermissions) {

                    }
                    @Override
                    public void onDenied(List<String> deniedPermissions) {

                    }
                    @Override
                    public void onAskAgain(List<String> deniedPermissions) {

                    }
                }, 5);
                return;
            }
        }
        LogUtil.d(TAG, "调用高德地图请求参数:" + param);
        JsonParser parse = new JsonParser();  //创建json解析器
        JsonObject json = parse.parse(param).getAsJsonObject();  //创建jsonObject对象
        // title, latitude and longitude are required strings and are passed unchanged to
        // MapUtil.turnToGDMap.
        String shopName = json.get("title").getAsString();
        String lat = json.get("latitude").getAsString();
        String lng = json.get("longitude").getAsString();
        MapUtil.turnToGDMap(mCommonBus.getActivity(), shopName, lat, lng);
    }
}
