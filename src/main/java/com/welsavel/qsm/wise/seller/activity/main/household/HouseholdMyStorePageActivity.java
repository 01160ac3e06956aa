/*
 * Builds the seller's online-shop home page: on creation it shows or hides the menu grid by
 * permission, admin role and edition, then fetches shop statistics, and fetches them again on
 * every resume. It also checks the shop's qualification state and its payment and warehouse setup,
 * which queues a due-tip banner and shows reminder popups at most once per user per day. A single
 * onClick sends the guide buttons, stat areas, preview, share and AI entry to H5 pages or other
 * screens, each gated by a menu permission, the admin role or the edit flag. The AI entry opens a
 * bottom panel in its own window that hosts a static, shared web view. dueTipList is filled by
 * checkShopAuditStatus and read by refreshDueTip, and isViolationAudited is set by the first audit
 * response before any popup checks it.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BreathingLight;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.main.newfunction.NewFunctionUtil;
import com.welsavel.qsm.wise.seller.activity.setting.config.Config;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigPreferencesDialog;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.h5.YYOtherWebView;
import com.welsavel.qsm.wise.seller.order.setting.MyStoreActivity;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import com.welsavel.qsm.wise.seller.views.SecondMenuView;

import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener, so every view registered with setOnClickListener(this)
 * is handled by one onClick that branches on the view id.
 */
public class HouseholdMyStorePageActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar = null;
    /**
     * These statistic views are bound in init and filled by the stats response, so init must run
     * before refreshHomeStats or the callback would write to null views.
     */
    private TextView todaySaleAmtView = null;
    private TextView visitCountView = null;
    private TextView noAuditClientCountView = null;
    private TextView noExecBillCountView = null;
    private TextView noExecMessageCountView = null;
    //右文案显示已上架商品数、已激活客户数、待处理订单数
    private SecondMenuView netProductMenu = null;
    private SecondMenuView clientMenu = null;
    private SecondMenuView orderSaleMenu = null;
    /**
     * Queue of banner entries shaped like {"Type": n}; only index 0 is shown, and closing it
     * removes that entry and shows the next one.
     */
    private JSONArray dueTipList = new JSONArray();
    /**
     * Kept in a field so the preferences dialog opened from guide button 6 stays referenced after
     * show().
     */
    private ConfigPreferencesDialog configDialog;
    /**
     * Set once a violation audit result (state 2 or 3) has been shown; while it is true, the
     * qualification and setup popups are skipped so two dialogs don't stack.
     */
    private boolean isViolationAudited = false;

    /**
     * Renders the head of dueTipList into the banner, picking the text by Type and binding click
     * and close actions that capture that Type; any failure while reading the array is swallowed
     * and leaves the banner as it was.
     */
    private void refreshDueTip() {
        try {
            if (dueTipList.length() > 0) {
                // The shop end date is only placed into the texts for types 1 and 2; the other
                // types ignore it.
                String suffix = UserLoginInfo.getInstances().getPublicShopEndDate();
                int type = dueTipList.getJSONObject(0).getInt("Type");
                // A Type outside 1–6 changes no text but still shows the banner with its
                // listeners, because the visibility step below does not depend on the type.
                if (type == 1) {
                    ((TextView)findViewById(R.id.tv_due_tip)).setText("网店已于"+suffix+"到期，请尽快续费！");
                }else if (type == 2) {
                    ((TextView)findViewById(R.id.tv_due_tip)).setText("网店将于"+suffix+"到期，请尽快续费！");
                }else if (type == 3) {
                    ((TextView)findViewById(R.id.tv_due_tip)).setText("网店资质认证未完成，请尽快认证。");
                }else if (type == 4) {
                    ((TextView)findViewById(R.id.tv_due_tip)).setText("支付方式及出库仓库未设置，请尽快完善。");
                }else if (type == 5) {
                    ((TextView)findViewById(R.id.tv_due_tip)).setText("支付方式未设置，请尽快完善。");
                }else if (type == 6) {
                    ((TextView)findViewById(R.id.tv_due_tip)).setText("出库仓库未设置，请尽快完善。");
                }
                // Listeners are set again on every refresh, which replaces the previous ones, so
                // the lambdas always act on the type now shown.
                findViewById(R.id.rl_due_tip).setOnClickListener(v -> {
                    if (type == 1 || type == 2) {
                        PageUtils.toPushlicShopDetail();
                    }else if (type == 2) {
                        PageUtils.toOnlineShopAudit();
                    }else if (type == 3) {
                        PageUtils.toOnlineShopAudit();
                    }else if (type == 4 || type == 5 || type == 6) {
                        PageUtils.toSetOnline(1);
                    }
                });
                findViewById(R.id.ib_due_tip_close).setOnClickListener(v -> {
                    if (type == 1 || type == 2) {
                        // Clears the matching show flag, which checkShopAuditStatus reads before
                        // queuing, so the dismissed tip is not queued again while the flag stays
                        // false.
                        isShowOrderDeadArea = false;
                    }else if (type == 3) {
                        isShowOrderAuditArea = false;
                    }else if (type == 4 || type == 5 || type == 6) {
                        isShowOrderSetArea = false;
                    }
                    // Pops the head and re-renders. For example, with [{Type:4}], closing sets
                    // isShowOrderSetArea to false, empties the list, and the recursive call hides
                    // the banner.
                    dueTipList.remove(0);
                    refreshDueTip();
                });
                findViewById(R.id.rl_due_tip).setVisibility(View.VISIBLE);
            }else {
                // An empty queue hides the banner, which is what happens once the last tip is
                // closed.
                findViewById(R.id.rl_due_tip).setVisibility(View.GONE);
            }
        }catch (Exception e) {

        }
    }


    /**
     * Makes two chained requests: business-licence info first, then, only for admins whose shop is
     * open in the app mall or whose qualification is approved, the shop's order config. The second
     * request is nested in the first callback so that isViolationAudited and auditState are known
     * before any setup popup is considered. Errors in either request are ignored and leave the
     * banner untouched.
     */
    private void checkShopAuditStatus() {
        AsyncRequestUtil.getInstance().request(response -> {
            JSONObject data = response.getJSONObject("Data");
            // -1 stands for a missing or empty value, so it never matches the states tested below.
            int ViolationAuditState = -1;
            if (data != null && data.has("ViolationAuditState") && StringUtil.isStringNotEmpty(data.getString("ViolationAuditState"))) {
                ViolationAuditState = data.getInt("ViolationAuditState");
            }
            // States 2 and 3 show the violation result and set the flag that suppresses the other
            // popups in this same response.
            if (2 == ViolationAuditState || 3 == ViolationAuditState) {
                isViolationAudited = true;
                NewFunctionUtil.showViolationAuditResult(ViolationAuditState);
            }
            // The key combines the user id with today's date string, so the stored "already shown"
            // mark only counts for the current day and for this user.
            boolean isShowOnlineShopAuditTip = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId () + "_OnlineShopAuditTip_" + DateUtil.getNowDateYMDStr(), false);
            int auditState = -1;
            if (data != null && data.has("AuditState") && StringUtil.isStringNotEmpty(data.getString("AuditState"))) {
                auditState = data.getInt("AuditState");
            }
            // Non-mall admins whose AuditState is neither 1 nor 0 get the qualification tip. For
            // example, a missing AuditState gives -1, which passes the check, while 0 and 1 skip
            // it.
            if (!UserLoginInfo.getInstances().getIsOpenAppMall() && UserLoginInfo.getInstances().getIsAdmin() && 1 != auditState && auditState != 0) {
                if (isShowOrderAuditArea) {
                    // Type 3 is queued only while isShowOrderAuditArea is still true, meaning the
                    // user has not closed that banner.
                    dueTipList.put(new JSONObject().put("Type", 3));
                }
                if (!isShowOnlineShopAuditTip && !isViolationAudited) {
                    alert("您尚未完成商户资质认证，根据国家相关法律法规要求，需要尽快上传营业执照，避免影响您网店的正常使用。", "", "请尽快上传资质认证信息", "立即认证", (dialog, which) -> PageUtils.toOnlineShopAudit(), 1, true);
                    // The shown mark is written right after the alert is shown, so this popup does
                    // not appear again that day even if the user dismisses it.
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId () + "_OnlineShopAuditTip_" + DateUtil.getNowDateYMDStr(), true);
                }
            }
            // This condition and the one above cannot both hold (open mall excludes the first;
            // auditState 1 excludes the first when not open), so at most one of type 3 or types
            // 4–6 is queued per check.
            if (UserLoginInfo.getInstances().getIsAdmin() && (UserLoginInfo.getInstances().getIsOpenAppMall() || (!UserLoginInfo.getInstances().getIsOpenAppMall() && 1 == auditState))) {
                boolean isShowOnlineShopSetTip = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId () + "_OnlineShopSetTip_" + DateUtil.getNowDateYMDStr(), false);
                // The day's setup-tip mark is read before the request is sent and is checked
                // inside the callback.
                AsyncRequestUtil.getInstance().request(httpListener -> {
                    JSONObject configData = httpListener.getJSONObject("Data");
                    // A missing key is treated like an empty string, so an absent field counts as
                    // "not set".
                    String warehouseId = configData.has("WarehouseId")?configData.getString("WarehouseId"):"";
                    String payType = configData.has("PayType")?configData.getString("PayType"):"";
                    // Both empty gives type 4, only pay type empty gives type 5, and only
                    // warehouse empty gives type 6. With both values present nothing is queued and
                    // no popup shows.
                    if (StringUtil.isStringEmpty(warehouseId) && StringUtil.isStringEmpty(payType)) {
                        if (isShowOrderSetArea) {
                            dueTipList.put(new JSONObject().put("Type", 4));
                        }
                        if (!isShowOnlineShopSetTip && !isViolationAudited) {
                            confirm("温馨提示", "网店支付方式及仓库未设置，请及时完善避免影响网店的正常使用。", "去设置", "取消", (dialog, which) -> PageUtils.toSetOnline(1), (dialog, which) -> {
                            });
                            BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId () + "_OnlineShopSetTip_" + DateUtil.getNowDateYMDStr(), true);
                        }
                    }else if (StringUtil.isStringNotEmpty(warehouseId) && StringUtil.isStringEmpty(payType)) {
                        if (isShowOrderSetArea) {
                            dueTipList.put(new JSONObject().put("Type", 5));
                        }
                        if (!isShowOnlineShopSetTip && !isViolationAudited) {
                            confirm("温馨提示", "网店支付方式未设置，请及时完善避免影响网店的正常使用。", "去设置", "取消", (dialog, which) -> PageUtils.toSetOnline(1), (dialog, which) -> {
                            });
                            BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId () + "_OnlineShopSetTip_" + DateUtil.getNowDateYMDStr(), true);
                        }
                    }else if (StringUtil.isStringEmpty(warehouseId) && StringUtil.isStringNotEmpty(payType)) {
                        if (isShowOrderSetArea) {
                            dueTipList.put(new JSONObject().put("Type", 6));
                        }
                        if (!isShowOnlineShopSetTip && !isViolationAudited) {
                            confirm("温馨提示", "网店出库仓库未设置，请及时完善避免影响网店的正常使用。", "去设置", "取消", (dialog, which) -> PageUtils.toSetOnline(1), (dialog, which) -> {
                            });
                            BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId () + "_OnlineShopSetTip_" + DateUtil.getNowDateYMDStr(), true);
                        }
                    }
                    // The banner is refreshed only after the config response, so a queued type 4–6
                    // appears without a second call.
                    refreshDueTip();
                }, error -> {
                }, new JSONObject(), "User/OrderPlusConfig/QueryOrderPlusConfigInfo");
            }else {
                // Users who don't qualify for the config check still get a refresh, which shows a
                // queued type 3 or hides the empty banner.
                refreshDueTip();
            }
        }, error -> {

        }, new JSONObject(), "User/OrderPlusConfig/GetBusinessLicenseInfo");
    }

    /**
     * Binds views, registers click targets and hides menu items and whole menu areas the user
     * cannot use. It must run after setContentView, since everything here goes through
     * findViewById.
     */
    private void init() {
        // With the AI entry enabled, the icon starts a breathing-light animation and the text
        // label opens the AI panel through onClick.
        if (BaseActivity.mainPageIsShowChatGPTFunction) {
            ImageView iconAICarefree = findViewById(R.id.isshow_chatgpt);
            BreathingLight breathingLight = new BreathingLight(iconAICarefree);
            breathingLight.start();

            View aiCarefreeText = findViewById(R.id.isshow_chatgpt_text);
            aiCarefreeText.setOnClickListener(this);

            findViewById(R.id.rl_ai_area).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_ai_area).setVisibility(View.GONE);
        }

        // Saves a page log with the code "MP116" as the page opens.
        new CommonBusiness(baseAct).savePageLog("MP116");
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("我的网店");
        todaySaleAmtView = (TextView) findViewById(R.id.tv_today_saleamt);
        visitCountView = (TextView) findViewById(R.id.tv_visit_count);
        noAuditClientCountView = (TextView) findViewById(R.id.tv_no_audit_client_count);
        noExecBillCountView = (TextView) findViewById(R.id.tv_no_exec_bill_count);
        noExecMessageCountView = (TextView) findViewById(R.id.tv_no_exec_message_count);

        netProductMenu = (SecondMenuView)findViewById(R.id.item_513);
        clientMenu = (SecondMenuView)findViewById(R.id.item_3011);
        orderSaleMenu = (SecondMenuView)findViewById(R.id.item_908);

        // The guide area shows by default; the key uses the lower-cased user id, and the close
        // icon stores false under that same key.
        if (BusiUtil.getSharedPreferencesValue(this, "MyStore_IsShow_Guide_" + UserLoginInfo.getInstances().getUserId ().toLowerCase(), true)) {
            findViewById(R.id.guide_menu_main_1).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_2).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_3).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_4).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_5).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_6).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_7).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_8).setOnClickListener(this);
            // The basic edition swaps guide button 7 for its basic variant. Button 8 becomes
            // INVISIBLE rather than GONE, so it still holds its place in the row.
            if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                findViewById(R.id.guide_menu_main_8).setVisibility(View.INVISIBLE);
                findViewById(R.id.guide_menu_main_7).setVisibility(View.GONE);
                findViewById(R.id.guide_menu_main_7_basic).setVisibility(View.VISIBLE);
                findViewById(R.id.guide_menu_main_7_basic).setOnClickListener(this);
            }
            findViewById(R.id.ll_guide_menu_area).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.ll_guide_menu_area).setVisibility(View.GONE);
        }
        // The close listener is registered even when the guide area starts hidden; it is harmless
        // there because the view is not visible.
        findViewById(R.id.iv_close_guide_menu).setOnClickListener(this);

        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        findViewById(R.id.ll_saleamt_area).setOnClickListener(this);
        findViewById(R.id.ll_no_audit_area).setOnClickListener(this);
        findViewById(R.id.ll_no_handle_area).setOnClickListener(this);

        //menu控制显示与隐藏
        boolean productAreaShowFlag = false;
        // Each area flag turns true once any item in that area stays visible, and an area whose
        // flag is still false is hidden as a whole.
        if (!BusiUtil.getPermByMenuId(MenuId.netProductMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_513).setVisibility(View.GONE);
        }else {
            productAreaShowFlag = true;
        }

        // Item 509 is hidden either when multi-property merge is on or when product view
        // permission is missing, even if the user holds the permission.
        if (UserLoginInfo.getInstances().getPARAM_IsOpenMutiPropertyMerge() || !BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_509).setVisibility(View.GONE);
        }else {
            productAreaShowFlag = true;
        }

        // Item 514 is hidden when the online product class option is on, regardless of permission.
        if (!BusiUtil.getPermByMenuId(MenuId.netProductClassMenuId, BusiUtil.PERM_VIEW) || UserLoginInfo.getInstances().getIsOpenOnlineProductClass()) {
            findViewById(R.id.item_514).setVisibility(View.GONE);
        }else {
            productAreaShowFlag = true;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.productLabelMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_450).setVisibility(View.GONE);
        }else {
            productAreaShowFlag = true;
        }
        // Area 1 disappears only if all four of items 513, 509, 514 and 450 were hidden above.
        if (!productAreaShowFlag) {
            findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
        }

        boolean clientArea2VisibleFlag = false;
        if (!BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_3011).setVisibility(View.GONE);
        }else {
            clientArea2VisibleFlag = true;
        }
        if (!clientArea2VisibleFlag) {
            findViewById(R.id.ll_menu_area_2).setVisibility(View.GONE);
        }

        boolean orderArea3VisibleFlag = false;
        if (!BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_908).setVisibility(View.GONE);
        }else {
            orderArea3VisibleFlag = true;
        }
        if (!orderArea3VisibleFlag) {
            findViewById(R.id.ll_menu_area_3).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.tjMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_805).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.tcMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_802).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.mzMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_160302).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.redMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_806).setVisibility(View.GONE);
        }
        if (UserLoginInfo.getInstances().getIsBasicVersion()) {
            findViewById(R.id.item_557).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.noticeMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_556).setVisibility(View.GONE);
        }
        // These items are only switched to VISIBLE here, never to GONE, so without the admin role
        // or the permission they keep whatever visibility the layout gives them.
        if (UserLoginInfo.getInstances().getIsAdmin()) {
            findViewById(R.id.item_562).setVisibility(View.VISIBLE);
        }
        if (BusiUtil.getPermByMenuId(MenuId.adMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_563).setVisibility(View.VISIBLE);
        }
        if (BusiUtil.getPermByMenuId(MenuId.dialogAdMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_100603).setVisibility(View.VISIBLE);
        }
        if (BusiUtil.getPermByMenuId(MenuId.shopVisitRecordMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_170100).setVisibility(View.VISIBLE);
        }
        // Area 5 holds the three online-order report items and is hidden only when the user can
        // view none of them.
        boolean orderArea5VisibledFlag = false;
        if (!BusiUtil.getPermByMenuId(MenuId.netOrderReportByProductMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_130604).setVisibility(View.GONE);
        }else {
            orderArea5VisibledFlag = true;
        }
        if (!BusiUtil.getPermByMenuId(MenuId.onlineOrderAnalMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_130602).setVisibility(View.GONE);
        }else {
            orderArea5VisibledFlag = true;
        }
        if (!BusiUtil.getPermByMenuId(MenuId.onlineOrderAnalStateMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_130603).setVisibility(View.GONE);
        }else {
            orderArea5VisibledFlag = true;
        }
        if (!orderArea5VisibledFlag) {
            findViewById(R.id.ll_menu_area_5).setVisibility(View.GONE);
        }
        boolean userAreaVisibledFlag = false;
        // Item 564 is admin-only, and area 6 contains just that item, so non-admins lose the whole
        // area.
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            findViewById(R.id.item_564).setVisibility(View.GONE);
        }else {
            userAreaVisibledFlag = true;
        }
        if (!userAreaVisibledFlag) {
            findViewById(R.id.ll_menu_area_6).setVisibility(View.GONE);
        }
    }


    private View settingDialogView;
    private ContentPad contentPad = null;

    public static YYOtherWebView otherWebView;

    /**
     * Shows the AI panel: it inflates the dialog layout into a ContentPad, moves the shared web
     * view into it, loads the given URL when the web view is ready, and adds the panel to the
     * window manager as a full-size bottom panel.
     */
    private void initDialogView(String url) {

        // The ContentPad is created once and reused on later opens.
        if (contentPad == null) {
            contentPad = new ContentPad(this);
        }

        settingDialogView = contentPad.setupForLayout(R.layout.main_ai_dialog_layout);
        // If the layout cannot be set up, nothing is shown and the web view is not touched.
        if (settingDialogView == null) return;

        // onClick runs on the UI thread, so runOnUiThread runs this block at once, before
        // setOutsideTouchEnable below.
        runOnUiThread(() -> {
            WindowManager windowManager = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
            // The panel type ties the window to this activity's token. MATCH_PARENT in both
            // directions together with bottom gravity lets the slide-in animation style come from
            // the bottom.
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                    WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, PixelFormat.RGBA_8888);
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.windowAnimations = R.style.popwin_bottom_anim_style;
            // The web view is a process-wide instance stored in a static field, so every opening
            // of this panel, from any instance of this activity, shares one page and its history.
            otherWebView = YYOtherWebView.getInstance(baseContext);
            otherWebView.init(null,null);

            // Both the close icon and the outside area hide the pad and clear the web view
            // history, so the next opening does not carry back-navigation from the last session.
            settingDialogView.findViewById(R.id.iv_close_tip).setOnClickListener(v -> {
                contentPad.hidden();
                otherWebView.clearHistory();
            });

            settingDialogView.findViewById(R.id.ll_out).setOnClickListener(v -> {
                contentPad.hidden();
                otherWebView.clearHistory();
            });
            LinearLayout mainArea = (LinearLayout) settingDialogView.findViewById(R.id.ll_main);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            linearParams.weight = 1;
            otherWebView.setLayoutParams(linearParams);

            // A web view can have only one parent, so it is detached before being added here. Note
            // that removeAllViews clears every child of that old parent, not only the web view.
            ViewGroup parent = (ViewGroup) otherWebView.getParent();
            if (null != parent) {
                parent.removeAllViews();
            }


            mainArea.addView(otherWebView);

            // The URL is loaded only once the shared page has finished its first load. Before
            // that, the panel opens with the web view in whatever state it is in and the URL is
            // dropped.
            if (YYOtherWebView.getInstance(baseContext).pageIsLoadFinish) {
                otherWebView.setWebChromeClient(new SilentWebChromeClient(this));
                baseAct.initForH5WebView();
                // Remote web debugging is turned on for non-release log mode on KitKat and later,
                // where the API exists.
                if (!LogUtil.isReal()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        WebView.setWebContentsDebuggingEnabled(true);
                    }
                }

                // Login data is pushed into the page once and the static flag is then cleared, so
                // later openings skip the injection until something sets the flag again.
                if (H5WebActivity.shouldInitLoginData_OtherWebview) {
                    otherWebView.loadUrl(String.format("javascript:setLoginData('%s')", H5WebActivity.jsString(UserLoginInfo.getInstances().getLoginData().toString())));
                    H5WebActivity.shouldInitLoginData_OtherWebview = false;
                }

                otherWebView.loadUrl(url);
            }

            // Alpha 160 out of 255 makes the panel background partly see-through.
            settingDialogView.findViewById(R.id.contentpdpanel).getBackground().setAlpha(160);

            windowManager.addView(settingDialogView, layoutParams);
        });

        contentPad.setOutsideTouchEnable(true);
    }

    /**
     * Branches on the clicked view id. Several targets share a branch (guide 3 with the unaudited
     * area, guide 4 with the unhandled area, guide 8 with the basic guide 7), and each navigation
     * checks its own permission, showing a no-permission toast when it is missing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_guide_menu) {
            BusiUtil.setSharedPreferencesValue(this, "MyStore_IsShow_Guide_" + UserLoginInfo.getInstances().getUserId ().toLowerCase(), false);
            findViewById(R.id.ll_guide_menu_area).setVisibility(View.GONE);
        }else if (v.getId() == R.id.guide_menu_main_1) {
            if (BusiUtil.getPermByMenuId(MenuId.netProductMenuId, BusiUtil.PERM_VIEW)) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Net_Product_List);
                startActivity(intent);
            }else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }else if (v.getId() == R.id.guide_menu_main_2) {
            PageUtils.toPromotionShop();
        }else if (v.getId() == R.id.guide_menu_main_3 || v.getId() == R.id.ll_no_audit_area) {
            // Opening the client audit list needs the client menu's audit permission, not its view
            // permission, which matches how the unaudited count is shown in refreshHomeStats.
            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT)) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", "/basic/client/auditlist");
                startActivity(intent);
            }else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }else if (v.getId() == R.id.guide_menu_main_4 || v.getId() == R.id.ll_no_handle_area) {
            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", "/bill/onlinestoreorder/list");
                startActivity(intent);
            }else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }else if (v.getId() == R.id.guide_menu_main_5) {
            if (BusiUtil.getPermByMenuId(MenuId.netOrderReportByProductMenuId, BusiUtil.PERM_VIEW)) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.OnlineSale_Product_Report);
                startActivity(intent);
            }else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }else if (v.getId() == R.id.guide_menu_main_6) {
            // Opens the preferences dialog for the household screen config; a new dialog is
            // created on each click.
            configDialog = new ConfigPreferencesDialog(baseContext, Config.HOUSEHOLD_ACTIVITY, null);
            configDialog.show();
        }else if (v.getId() == R.id.guide_menu_main_7) {
            // Shop renovation and online setup first need edit rights and then the admin role.
            // Without edit rights a different toast is shown and the admin check is skipped.
            if (!LoginActivity.IsCanEditData) {
                AndroidUtil.showToastMessage(baseContext, baseContext.getString(R.string.balance_sob_no_view));
                return;
            }
            if (UserLoginInfo.getInstances().getIsAdmin()) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Online_Shop_Renovation);
                startActivity(intent);
            }else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }else if (v.getId() == R.id.guide_menu_main_8 || v.getId() == R.id.guide_menu_main_7_basic) {
            if (!LoginActivity.IsCanEditData) {
                AndroidUtil.showToastMessage(baseContext, baseContext.getString(R.string.balance_sob_no_view));
                return;
            }
            if (UserLoginInfo.getInstances().getIsAdmin()) {
                PageUtils.toSetOnline(0);
            }else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }else if (v.getId() == R.id.btn_preview) {
            new CommonBusiness(baseAct).savePageLog("MB133");
            // Product type 1 with no public shop goes to the public shop detail page instead of
            // the preview.
            if (1 == BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsOpenPublicShop()) {
                PageUtils.toPushlicShopDetail();
            }else if (StringUtil.isStringEmpty(BusiUtil.getSharedPreferencesValue(baseContext, "ShopViewUrl_" + UserLoginInfo.getInstances().getContactId ().toLowerCase()))) {
                JSONObject param = new JSONObject();
                try {
                    param.put("Type", 4);
                }catch (JSONException e) {
                    e.printStackTrace();
                }
                AsyncRequestUtil.getInstance().request(
                        httpResult -> {
                            JSONObject data = httpResult.getJSONObject("Data");
                            String ShortUrl = data.getString("ShortUrl");
                            UserLoginInfo.getInstances().setOrderShopShareUrl (ShortUrl);
                            Intent intent = new Intent();
                            intent.setClass(baseContext, MyStoreActivity.class);
                            startActivity(intent);
                        }, error -> {

                        },
                        param, "User/Product/GetShareShortUrl");
            }else {
                Intent intent = new Intent();
                intent.setClass(baseContext, MyStoreActivity.class);
                startActivity(intent);
            }
        }else if (v.getId() == R.id.btn_share) {
            new CommonBusiness(baseAct).savePageLog("MB134");
            PageUtils.toPromotionShop();
        }else if (v.getId() == R.id.ll_saleamt_area) {
            if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)) {
                PageUtils.toSaleTrend(2);
            }else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        } else if (v.getId() == R.id.isshow_chatgpt_text) {
            // While login_flag is set, the AI entry only shows the real-name registration toast
            // and returns.
            if (login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
                return;
            }
            try {
                String ChatGPTPath = H5Path.ChatGPT_Index;
                // A random int, which may be negative (for example Version=-42), is appended as a
                // Version query so that each opening passes a different path string to the page.
                int version = new Random().nextInt();
                // Builds a JavaScript call of the form
                // toPageParamByPath('path?Version=n','path','{"TabIndex":2,"PageType":3}'), which
                // the shared web view runs as its URL. Locale.CHINA fixes how %d is formatted.
                String fullUrl = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')", ChatGPTPath, version, ChatGPTPath, new JSONObject().put("TabIndex", 2).put("PageType", 3).toString());
                initDialogView(fullUrl);
            } catch (JSONException e) {

            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init and everything after it find views in it.
        setContentView(R.layout.household_my_store_page);
        init();
        // Stats are requested here and again in onResume, which also runs right after onCreate, so
        // on first display the stats requests are sent twice; the audit check runs only once per
        // creation.
        refreshHomeStats();
        checkShopAuditStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the counts each time the page comes back into view, for example after
        // returning from an order or client page.
        refreshHomeStats();
    }

    /**
     * Sends two independent requests, shop data and base counts, whose callbacks fill the stats
     * views and menu right-hand texts in whichever order they return. Failures are ignored and the
     * previous values stay. Between the two requests it binds the visit area and, for eligible
     * users, the message area.
     */
    private void refreshHomeStats() {
        AsyncRequestUtil.getInstance().request(httpResult -> {
            JSONObject data = httpResult.getJSONObject("Data");
            // These keys are read with getInt and getString, which throw on a missing key, so a
            // response without them stops the callback before any view is updated.
            int noAuditClientCount = data.getInt("NoAuditClientCount");
            int noHandleOrderCount = data.getInt("NoHandleOrderCount");
            int totalDayVisitUserCount = data.getInt("TotalDayVisitUserCount");
            int messageCount = data.getInt("MessageCount");
            String onlineSaleAmt = data.getString("OnlineSaleAmt");
            String userHeaderImage = data.has("UserHeaderImage")?data.getString("UserHeaderImage"):"";

            // The order menu's pending count is set before any permission check, while the stats
            // below show "-" when the matching permission is missing.
            orderSaleMenu.setRightText("待处理：" + noHandleOrderCount);
            if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)) {
                todaySaleAmtView.setText(StringUtil.parseMoneySplitView(onlineSaleAmt, MoneyDecimalDigits));
            }else {
                todaySaleAmtView.setText("-");
            }
            visitCountView.setText("" + totalDayVisitUserCount);
            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT)) {
                noAuditClientCountView.setText("" + noAuditClientCount);
            }else {
                noAuditClientCountView.setText("-");
            }
            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
                noExecBillCountView.setText("" + noHandleOrderCount);
            }else {
                noExecBillCountView.setText("-");
            }
            noExecMessageCountView.setText("" + messageCount);
            // The logo is shown only when a header image exists and the message area is not
            // enabled (the exact negation of the check below), so the logo and the message area
            // are never shown together.
            if (StringUtil.isStringNotEmpty(userHeaderImage) && (!UserLoginInfo.getInstances().getIsShowLeaveMessage() || !UserLoginInfo.getInstances().getIsAdmin() || !LoginActivity.IsCanEditData)) {
                AsyncImageLoader.loadImageByPicassoForLogo(baseContext, (ImageView)findViewById(R.id.iv_client_logo), userHeaderImage, AndroidUtil.getDefaultIcon());
                findViewById(R.id.rl_logo_area).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_no_message_area).setVisibility(View.GONE);
            }else {
                findViewById(R.id.rl_logo_area).setVisibility(View.GONE);
            }
        }, error -> {

        }, new JSONObject(), "User/OrderPlusShopIndex/GetOnlineShopData");

        // Listeners are set again on every resume, which replaces the earlier ones.
        findViewById(R.id.ll_visit_client_area).setOnClickListener(v -> PageUtils.toVisitRecord());

        // The message area needs the leave-message switch, the admin role and edit rights all at
        // once; otherwise it keeps the visibility set by the layout or an earlier callback.
        if (UserLoginInfo.getInstances().getIsShowLeaveMessage() && UserLoginInfo.getInstances().getIsAdmin() && LoginActivity.IsCanEditData) {
            findViewById(R.id.ll_no_message_area).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_no_message_area).setOnClickListener(v -> PageUtils.toOrderMessageList());
        }

        // Fills the right-hand texts, "已上架" with the listed-product count and "已激活" with the
        // activated-client count, on the menu views bound in init.
        AsyncRequestUtil.getInstance().request(httpResult -> {
            JSONObject data = httpResult.getJSONObject("Data");
            int shelfProductCount = data.getInt("ShelfProductCount");
            int onlineClientCount = data.getInt("OnlineClientCount");
            netProductMenu.setRightText("已上架：" + shelfProductCount);
            clientMenu.setRightText("已激活：" + onlineClientCount);
        }, error -> {

        }, new JSONObject(), "User/OrderPlusShopIndex/GetOnlineShopBaseData");

    }

}
