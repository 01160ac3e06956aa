/*
 * Builds and runs the seller's online-shop home screen. onCreate lays out menus by permission and
 * account flags, loads the day's shop figures, and checks shop expiry, the qualification audit and
 * the payment and warehouse settings. Those checks feed a shared queue, dueTipArray, and only its
 * head is shown in the tip banner; closing the banner drops the head and shows the next entry.
 * Expiry entries are queued synchronously in init, while audit and settings entries arrive later
 * from chained server requests, so init must run before checkShopQualification. onClick routes
 * taps to H5 pages or native screens after permission checks, and initDialogView places a shared
 * web view in an overlay window for the AI page.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Context;
import android.content.Intent;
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

import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the online-shop home page. It is also the click listener for most of its own
 * buttons, and onClick tells them apart by view id.
 */
public class MyStorePageActivity extends BaseActivity implements View.OnClickListener {
    private TitleBarView titleBar = null;
    private ConfigPreferencesDialog configDialog;
    private TextView saleAmtText = null;
    private TextView visitCountText = null;
    private TextView noAuditClientCountText = null;
    private TextView noExecBillCountText = null;
    private TextView noExecMessageCountText = null;
    private SecondMenuView netProductMenu = null;
    private SecondMenuView clientMenu = null;
    private SecondMenuView orderMenu = null;
    /**
     * Set by init when the public shop's end date is two days away or less. It is only read there,
     * to decide whether a Type 2 tip is queued.
     */
    private boolean publicShopExpiringSoon = false;

    /**
     * Queue of pending tips, each a JSONObject with an integer "Type" from 1 to 6. Entries are
     * appended in the order the checks finish and only index 0 is displayed. As a result, an
     * expiry tip (1 or 2) sits ahead of the audit tip (3), which sits ahead of any settings tip (4
     * to 6).
     */
    private JSONArray dueTipArray = new JSONArray();
    /**
     * Set inside the first server callback, before the audit dialog code runs and before the
     * settings request is sent, so both later dialogs see it. It does not stop tips from being
     * queued for the banner.
     */
    private boolean violationShown = false;//是否已经显示违规，如果已显示，另外两个需要屏蔽。

    /**
     * 刷新网店到期、资质及设置相关的提示信息
     */
    private void refreshDueTip() {
        try {
            // An empty queue hides the banner. Otherwise the first entry's type chooses the text,
            // the tap target, and which isShow flag the close button clears. Types 1 and 2 insert
            // the public shop end date from UserLoginInfo into the sentence.
            if (dueTipArray.length() > 0) {
                String publicShopEndDateStr = UserLoginInfo.getInstances().getPublicShopEndDate();
                final int type = dueTipArray.getJSONObject(0).getInt("Type");
                if (type == 1) {
                    ((TextView) findViewById(R.id.tv_due_tip)).setText("网店已于" + publicShopEndDateStr + "到期，请尽快续费！");
                }
                else if (type == 2) {
                    ((TextView) findViewById(R.id.tv_due_tip)).setText("网店将于" + publicShopEndDateStr + "到期，请尽快续费！");
                }
                else if (type == 3) {
                    ((TextView) findViewById(R.id.tv_due_tip)).setText("网店资质认证未完成，请尽快认证。");
                }
                else if (type == 4) {
                    ((TextView) findViewById(R.id.tv_due_tip)).setText("支付方式及出库仓库未设置，请尽快完善。");
                }
                else if (type == 5) {
                    ((TextView) findViewById(R.id.tv_due_tip)).setText("支付方式未设置，请尽快完善。");
                }
                else if (type == 6) {
                    ((TextView) findViewById(R.id.tv_due_tip)).setText("出库仓库未设置，请尽快完善。");
                }
                // Both listeners are replaced on every refresh, so they always capture the type of
                // the entry currently shown. Types 1 and 2 open the public shop detail page, 3
                // opens the qualification audit page, and 4 to 6 open the shop settings page with
                // argument 1.
                findViewById(R.id.rl_due_tip).setOnClickListener(v -> {
                    if (type == 1 || type == 2) {
                        PageUtils.toPushlicShopDetail();
                    }
                    else if (type == 2) {
                        PageUtils.toOnlineShopAudit();
                    }
                    else if (type == 3) {
                        PageUtils.toOnlineShopAudit();
                    }
                    else if (type == 4 || type == 5 || type == 6) {
                        PageUtils.toSetOnline(1);
                    }
                });

                // Closing clears the matching isShow flag, so init and checkShopQualification,
                // which test it before queuing, will not add that kind of tip again; the head is
                // then removed and the banner redrawn. Example: with the queue [2, 5], closing
                // shows the Type 5 text, and closing again hides the banner.
                findViewById(R.id.ib_due_tip_close).setOnClickListener(v -> {
                    if (type == 1 || type == 2) {
                        isShowOrderDeadArea = false;
                    }
                    else if (type == 3) {
                        isShowOrderAuditArea = false;
                    }
                    else if (type == 4 || type == 5 || type == 6) {
                        isShowOrderSetArea = false;
                    }
                    dueTipArray.remove(0);
                    refreshDueTip();
                });
                // The banner is made visible only after both listeners are attached.
                findViewById(R.id.rl_due_tip).setVisibility(View.VISIBLE);
            }
            else {
                findViewById(R.id.rl_due_tip).setVisibility(View.GONE);
            }
        }
        catch (Exception ex) {

        }
    }

    /**
     * 检测网店资质认证及支付方式、仓库设置
     */
    private void checkShopQualification() {
        // The first request asks for the business licence info. Its callback reads
        // ViolationAuditState and AuditState, may queue a Type 3 tip and show the audit dialog,
        // and then, for admins whose mall is open or whose audit passed, chains a second request
        // for the shop settings. Every path through the callbacks ends with refreshDueTip so the
        // banner picks up what was queued. The error callbacks are empty, so a failed request
        // leaves the queue as it stood.
        AsyncRequestUtil.getInstance().request(result -> {
            JSONObject dataObject = result.getJSONObject("Data");
            int auditState = -1;
            int violationState = -1;
            // Both states start at -1 and stay -1 when Data is null, the key is missing, or its
            // string value is empty. The -1 matters below: it is neither 0 nor 1, so a missing
            // AuditState counts as an unfinished audit.
            if (dataObject != null && dataObject.has("ViolationAuditState") && StringUtil.isStringNotEmpty(dataObject.getString("ViolationAuditState"))) {
                violationState = dataObject.getInt("ViolationAuditState");
            }

            // A state of 2 or 3 shows the violation result dialog and sets violationShown before
            // the audit dialog check below.
            if (2 == violationState || 3 == violationState) {//已经违规屏蔽其他弹框
                violationShown = true;
                NewFunctionUtil.showViolationAuditResult(violationState);
            }

            // Shown-today flag for the audit dialog, read under user id + "_OnlineShopAuditTip_" +
            // the string from DateUtil.getNowDateYMDStr, with a default of false. Because that
            // date string is part of the key, a new string gives a fresh key and the dialog can
            // appear again.
            boolean isPlatformShowAuditTip = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId()
                    + "_OnlineShopAuditTip_" + DateUtil.getNowDateYMDStr(), false);
            if (dataObject != null && dataObject.has("AuditState") && StringUtil.isStringNotEmpty(dataObject.getString("AuditState"))) {
                auditState = dataObject.getInt("AuditState");
            }

            // Applies only to admins whose app mall is not open and whose AuditState is neither 1
            // nor 0. Example: AuditState 2 or -1 queues Type 3 when isShowOrderAuditArea is set,
            // while AuditState 0 or 1 queues nothing.
            if (!UserLoginInfo.getInstances().getIsOpenAppMall() && UserLoginInfo.getInstances().getIsAdmin() && 1 != auditState && auditState != 0) {
                if (isShowOrderAuditArea) {
                    dueTipArray.put(new JSONObject().put("Type", 3));
                }
                // The dialog needs the flag to be unset under today's key and no violation dialog
                // to have been shown. The flag is written in the same step that shows the dialog,
                // not from its button callback.
                if (!isPlatformShowAuditTip && !violationShown) {
                    alert("您尚未完成商户资质认证，根据国家相关法律法规要求，需要尽快上传营业执照，避免影响您网店的正常使用。", "", "请尽快上传资质认证信息", "立即认证", (dialog, which) -> {
                        PageUtils.toOnlineShopAudit();
                    }, 1, true);
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "_OnlineShopAuditTip_" + DateUtil.getNowDateYMDStr(), true);
                }
            }

            // Settings are checked only for admins whose mall is open or, with the mall closed,
            // whose AuditState is 1. Everyone else goes straight to the refreshDueTip in the else
            // branch.
            if (UserLoginInfo.getInstances().getIsAdmin() && (UserLoginInfo.getInstances().getIsOpenAppMall() || (!UserLoginInfo.getInstances().getIsOpenAppMall() && 1 == auditState))) {

                // Shown-today flag shared by all three settings dialogs (Types 4, 5 and 6). It is
                // keyed like the audit flag but with "_OnlineShopSetTip_", so at most one of these
                // dialogs is prompted under one date string.
                boolean isPlatformShowPayNotWhTip = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId()
                        + "_OnlineShopSetTip_" + DateUtil.getNowDateYMDStr(), false);

                // The nested callback reads WarehouseId and PayType as strings, each defaulting to
                // "" when absent, and then sorts them into one case.
                AsyncRequestUtil.getInstance().request(querySettingResult -> {
                    JSONObject querySettingDataObject = querySettingResult.getJSONObject("Data");
                    String whId = "";
                    String payType = "";
                    if (querySettingDataObject.has("WarehouseId")) {
                        whId = querySettingDataObject.getString("WarehouseId");
                    }
                    if (querySettingDataObject.has("PayType")) {
                        payType = querySettingDataObject.getString("PayType");
                    }
                    // Case table: both empty gives Type 4; warehouse set but PayType empty gives
                    // Type 5; PayType set but warehouse empty gives Type 6; both set queues
                    // nothing. Example: WarehouseId "12" with PayType "" gives Type 5, the
                    // payment-method-not-set tip.
                    if (StringUtil.isStringEmpty(whId) && StringUtil.isStringEmpty(payType)) {
                        if (isShowOrderSetArea) {
                            dueTipArray.put(new JSONObject().put("Type", 4));
                        }
                        // Same gating as the audit dialog: the shared settings flag plus
                        // violationShown. Each of the three branches then writes that shared flag.
                        if (!isPlatformShowPayNotWhTip && !violationShown) {
                            confirm("温馨提示",
                                    "网店支付方式及仓库未设置，请及时完善避免影响网店的正常使用。", "去设置", "取消",
                                    (dialog, which) -> {
                                        PageUtils.toSetOnline(1);
                                    }, (dialog, which) -> {
                                    });
                            BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "_OnlineShopSetTip_" + DateUtil.getNowDateYMDStr(), true);
                        }
                    }
                    else if (StringUtil.isStringNotEmpty(whId) && StringUtil.isStringEmpty(payType)) {
                        if (isShowOrderSetArea) {
                            dueTipArray.put(new JSONObject().put("Type", 5));
                        }
                        if (!isPlatformShowPayNotWhTip && !violationShown) {
                            confirm("温馨提示",
                                    "网店支付方式未设置，请及时完善避免影响网店的正常使用。", "去设置", "取消",
                                    (dialog, which) -> {
                                        PageUtils.toSetOnline(1);
                                    }, (dialog, which) -> {
                                    });
                            BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "_OnlineShopSetTip_" + DateUtil.getNowDateYMDStr(), true);
                        }
                    }
                    else if (StringUtil.isStringEmpty(whId) && StringUtil.isStringNotEmpty(payType)) {
                        if (isShowOrderSetArea) {
                            dueTipArray.put(new JSONObject().put("Type", 6));
                        }
                        if (!isPlatformShowPayNotWhTip && !violationShown) {
                            confirm("温馨提示",
                                    "网店出库仓库未设置，请及时完善避免影响网店的正常使用。", "去设置", "取消",
                                    (dialog, which) -> {
                                        PageUtils.toSetOnline(1);
                                    }, (dialog, which) -> {
                                    });
                            BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "_OnlineShopSetTip_" + DateUtil.getNowDateYMDStr(), true);
                        }
                    }
                    // Runs after every settings case, including both set, so any tip queued in the
                    // first callback is shown too.
                    refreshDueTip();
                }, (msg) -> {
                }, new JSONObject(), "User/OrderPlusConfig/QueryOrderPlusConfigInfo");
            }
            else {
                // Non-admins, and admins with a closed mall whose audit has not passed, skip the
                // settings request, so the banner is refreshed here instead.
                refreshDueTip();
            }
        }, (msg) -> {
        }, new JSONObject(), "User/OrderPlusConfig/GetBusinessLicenseInfo");
        // Runs right after the request is sent and before either callback, so an expiry tip queued
        // by init appears at once. The callbacks refresh again after adding entries.
        refreshDueTip();
    }

    private void init() throws JSONException {

        // mainPageIsShowChatGPTFunction controls the AI area. When it is on, the icon gets a
        // BreathingLight animation and the text becomes a tap target handled in onClick.
        if(mainPageIsShowChatGPTFunction) {
            ImageView iconImg = (ImageView) findViewById(R.id.isshow_chatgpt);
            BreathingLight breathingLight = new BreathingLight(iconImg);
            breathingLight.start();
            findViewById(R.id.isshow_chatgpt_text).setOnClickListener(this);
            findViewById(R.id.rl_ai_area).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.rl_ai_area).setVisibility(View.GONE);
        }
        CommonBusiness cb = new CommonBusiness(baseAct);
        cb.savePageLog("MP116");
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("我的网店");

        saleAmtText = (TextView) findViewById(R.id.tv_today_saleamt);
        visitCountText = (TextView) findViewById(R.id.tv_visit_count);
        noAuditClientCountText = (TextView) findViewById(R.id.tv_no_audit_client_count);
        noExecBillCountText = (TextView) findViewById(R.id.tv_no_exec_bill_count);
        noExecMessageCountText = (TextView) findViewById(R.id.tv_no_exec_message_count);

        netProductMenu = (SecondMenuView) findViewById(R.id.item_513);
        clientMenu = (SecondMenuView) findViewById(R.id.item_301);
        orderMenu = (SecondMenuView) findViewById(R.id.item_908);
        // The expiry check is skipped entirely when BusiUtil.getProductType() returns 51. An
        // expired shop queues Type 1; otherwise the end date string is parsed and
        // DateUtil.daysBetween(now, end) is compared with 2.
        if (BusiUtil.getProductType() != 51) {
            if (UserLoginInfo.getInstances().getPublicShopIsExpire()) {
                if (isShowOrderDeadArea) {
                    dueTipArray.put(new JSONObject().put("Type", 1));
                }
            }
            else {
                String publicShopEndDateStr = UserLoginInfo.getInstances().getPublicShopEndDate();
                if (StringUtil.isStringNotEmpty(publicShopEndDateStr)) {
                    Date nowDate = new Date();
                    Date endDate = DateUtil.parseDateStrToDate(publicShopEndDateStr);
                    int days = DateUtil.daysBetween(nowDate, endDate);
                    // Any result of 2 or less, including 0 and negative values, counts as expiring
                    // soon. With an empty end date string no comparison is made, so no Type 2 tip
                    // is queued.
                    if (days <= 2) {
                        publicShopExpiringSoon = true;
                    }
                }
                if (isShowOrderDeadArea && publicShopExpiringSoon) {
                    dueTipArray.put(new JSONObject().put("Type", 2));
                }

            }
        }

        // Guide menu visibility is stored per user under "MyStore_IsShow_Guide_" plus the
        // lower-cased user id, defaulting to true. onClick writes false under the same key when
        // the menu is closed, so the two key builds must stay identical.
        boolean isShowGuideMenu = BusiUtil.getSharedPreferencesValue(this, "MyStore_IsShow_Guide_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
        if (isShowGuideMenu) {
            findViewById(R.id.guide_menu_main_1).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_2).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_3).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_4).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_5).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_6).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_7).setOnClickListener(this);
            findViewById(R.id.guide_menu_main_8).setOnClickListener(this);

            // The basic version swaps the seventh button for its basic variant. The eighth button
            // is made INVISIBLE rather than GONE, so it still holds its place in the layout.
            if (UserLoginInfo.getInstances().getIsBasicVersion()) {//基础版配置分享店铺
                findViewById(R.id.guide_menu_main_8).setVisibility(View.INVISIBLE);
                findViewById(R.id.guide_menu_main_7).setVisibility(View.GONE);
                findViewById(R.id.guide_menu_main_7_basic).setVisibility(View.VISIBLE);
                findViewById(R.id.guide_menu_main_7_basic).setOnClickListener(this);
            }

            findViewById(R.id.ll_guide_menu_area).setVisibility(View.VISIBLE);
        }
        else {
            findViewById(R.id.ll_guide_menu_area).setVisibility(View.GONE);
        }

        findViewById(R.id.iv_close_guide_menu).setOnClickListener(this);

        findViewById(R.id.btn_preview).setOnClickListener(this);
        findViewById(R.id.btn_share).setOnClickListener(this);

        findViewById(R.id.ll_saleamt_area).setOnClickListener(this);

        findViewById(R.id.ll_no_audit_area).setOnClickListener(this);
        findViewById(R.id.ll_no_handle_area).setOnClickListener(this);

        // Each section flag starts false and is set when any item in the section stays visible; a
        // section with no visible item is hidden as a whole. item_509 stays only when the
        // multi-property merge parameter is off and the product menu may be viewed, and item_451
        // stays only for admins when the product type is 51.
        boolean hasProductMenu = false;
        if (!BusiUtil.getPermByMenuId(MenuId.netProductMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_513).setVisibility(View.GONE);
        }
        else {
            hasProductMenu = true;
        }
        //是否开启平台多属性合并功能
        if (!UserLoginInfo.getInstances().getPARAM_IsOpenMutiPropertyMerge() && BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
            hasProductMenu = true;
        }
        else {
            findViewById(R.id.item_509).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.netProductClassMenuId, BusiUtil.PERM_VIEW) || UserLoginInfo.getInstances().getIsOpenOnlineProductClass() || UserLoginInfo.getInstances().getIsBasicVersion()) {
            findViewById(R.id.item_514).setVisibility(View.GONE);
        }
        else {
            hasProductMenu = true;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.productLabelMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_450).setVisibility(View.GONE);
        }
        else {
            hasProductMenu = true;
        }
        if (!UserLoginInfo.getInstances().getIsAdmin() || BusiUtil.getProductType() != 51) {
            findViewById(R.id.item_451).setVisibility(View.GONE);
        }
        else {
            hasProductMenu = true;
        }
        if (!hasProductMenu) {
            findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
        }

        boolean hasClientMenu = false;
        if (!BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_301).setVisibility(View.GONE);
        }
        else {
            hasClientMenu = true;
        }
        if (!hasClientMenu) {
            findViewById(R.id.ll_menu_area_2).setVisibility(View.GONE);
        }
        boolean hasOrderMenu = false;
        if (!BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_908).setVisibility(View.GONE);
        }
        else {
            hasOrderMenu = true;
        }
        if (!hasOrderMenu) {
            findViewById(R.id.ll_menu_area_3).setVisibility(View.GONE);
        }
        // The items from here to item_562 are hidden on their own checks and feed no section flag,
        // so none of them causes a section to be hidden.
        if (!BusiUtil.getPermByMenuId(MenuId.tjMenuId, BusiUtil.PERM_VIEW) || UserLoginInfo.getInstances().getIsBasicVersion()) {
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
        if (UserLoginInfo.getInstances().getIsBasicVersion() || !UserLoginInfo.getInstances().getIsAdmin()) {
            findViewById(R.id.item_557).setVisibility(View.GONE);
        }

        if (!BusiUtil.getPermByMenuId(MenuId.noticeMenuId, BusiUtil.PERM_VIEW) || UserLoginInfo.getInstances().getIsBasicVersion()) {
            findViewById(R.id.item_556).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.adMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_563).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.dialogAdMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_100603).setVisibility(View.GONE);
        }
        // item_170100 and item_562 are only ever made VISIBLE here, never hidden, so when their
        // check fails they keep whatever visibility the layout gives them.
        if (BusiUtil.getPermByMenuId(MenuId.shopVisitRecordMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_170100).setVisibility(View.VISIBLE);
        }

        if (UserLoginInfo.getInstances().getIsAdmin() && !UserLoginInfo.getInstances().getIsBasicVersion()) {
            findViewById(R.id.item_562).setVisibility(View.VISIBLE);
        }
        boolean hasMenuPerm = false;
        if (!BusiUtil.getPermByMenuId(MenuId.netOrderReportByProductMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_130604).setVisibility(View.GONE);
        }
        else {
            hasMenuPerm = true;
        }
        if (!BusiUtil.getPermByMenuId(MenuId.onlineOrderAnalMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_130602).setVisibility(View.GONE);
        }
        else {
            hasMenuPerm = true;
        }
        if (!BusiUtil.getPermByMenuId(MenuId.onlineOrderAnalStateMenuId, BusiUtil.PERM_VIEW)) {
            findViewById(R.id.item_130603).setVisibility(View.GONE);
        }
        else {
            hasMenuPerm = true;
        }
        if (!hasMenuPerm) {
            findViewById(R.id.ll_menu_area_5).setVisibility(View.GONE);
        }

        // Section 6 has a single item, item_564, which is for admins only, so the section is
        // hidden exactly when the user is not an admin.
        boolean hasAreaPerm = false;
        if (!UserLoginInfo.getInstances().getIsAdmin()) {
            findViewById(R.id.item_564).setVisibility(View.GONE);
        }
        else {
            hasAreaPerm = true;
        }
        if (!hasAreaPerm) {
            findViewById(R.id.ll_menu_area_6).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_store_page);
        try {
            // init declares JSONException because of the JSONObject.put calls that queue tips, and
            // it is rethrown unchecked here. init must come before checkShopQualification so that
            // expiry tips sit at the head of dueTipArray.
            init();
        }
        catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Android calls onResume after onCreate on first start, so the statistics requests are
        // sent twice at launch.
        refreshStatistics();
        checkShopQualification();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the figures each time the page returns to the foreground.
        refreshStatistics();
    }

    private void refreshStatistics() {
        // The first request fills the day's figures. Required keys are read with getInt and
        // getString, which throw JSONException for a missing key; only UserHeaderImage is
        // optional. The sale amount needs the sale trend view permission, the pending-client count
        // needs the client audit permission, and the pending-order count needs the sale order view
        // permission; without the permission "-" is shown. The order menu count is set regardless
        // of permission.
        AsyncRequestUtil.getInstance().request(result -> {
            JSONObject dataObject = result.getJSONObject("Data");
            int noAuditClientCount = dataObject.getInt("NoAuditClientCount");
            int noHandleOrderCount = dataObject.getInt("NoHandleOrderCount");
            int totalVisitCount = dataObject.getInt("TotalDayVisitUserCount");
            int messageCount = dataObject.getInt("MessageCount");
            String onlineSalAmt = dataObject.getString("OnlineSaleAmt");
            String userHeaderImage = "";
            if (dataObject.has("UserHeaderImage")) {
                userHeaderImage = dataObject.getString("UserHeaderImage");
            }

            orderMenu.setRightText("待处理：" + noHandleOrderCount);

            if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)) {
                saleAmtText.setText(StringUtil.parseMoneySplitView(onlineSalAmt, MoneyDecimalDigits));
            }
            else {
                saleAmtText.setText("-");
            }

            visitCountText.setText(totalVisitCount + "");
            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT)) {
                noAuditClientCountText.setText(noAuditClientCount + "");
            }
            else {
                noAuditClientCountText.setText("-");
            }
            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
                noExecBillCountText.setText(noHandleOrderCount + "");
            }
            else {
                noExecBillCountText.setText("-");
            }
            // The logo is shown only when an image URL came back and the message area is not
            // enabled, which is the exact inverse of the check further down. Example: an admin
            // with leave-message on and editable data sees the message area, not the logo, even
            // when an image exists.
            if (StringUtil.isStringNotEmpty(userHeaderImage)
                    && (!UserLoginInfo.getInstances().getIsShowLeaveMessage()
                    || !UserLoginInfo.getInstances().getIsAdmin()
                    || !LoginActivity.IsCanEditData)) {//不显示留言区域时才显示客户logo
                AsyncImageLoader.loadImageByPicassoForLogo(
                        baseContext,
                        (ImageView) findViewById(R.id.iv_client_logo),
                        userHeaderImage,
                        AndroidUtil.getDefaultIcon());
                // Hiding the message area here keeps the two areas exclusive even if it was made
                // visible earlier.
                findViewById(R.id.rl_logo_area).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_no_message_area).setVisibility(View.GONE);

            }
            else {
                findViewById(R.id.rl_logo_area).setVisibility(View.GONE);
            }
            noExecMessageCountText.setText(messageCount + "");
        }, (msg) -> {
        }, new JSONObject(), "User/OrderPlusShopIndex/GetOnlineShopData");

        // Listeners are set on every refresh, and each call replaces the previous one.
        findViewById(R.id.ll_visit_client_area).setOnClickListener(v -> {
            PageUtils.toVisitRecord();
        });

        // This block runs synchronously, before the first request's callback, so the message area
        // appears before the counts arrive.
        if (UserLoginInfo.getInstances().getIsShowLeaveMessage() && UserLoginInfo.getInstances().getIsAdmin() && LoginActivity.IsCanEditData) {//配置业务员留言才显示留言信息，业务员没有查看权限也不显示
            findViewById(R.id.ll_no_message_area).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_no_message_area).setOnClickListener(v -> {
                PageUtils.toOrderMessageList();
            });
        }

        // The second request fills the right-hand texts of the product and client menus with the
        // shelved-product and activated-client counts.
        AsyncRequestUtil.getInstance().request(result -> {
            JSONObject dataObject = result.getJSONObject("Data");
            int shelfProductCount = dataObject.getInt("ShelfProductCount");
            int onlineClientCount = dataObject.getInt("OnlineClientCount");
            netProductMenu.setRightText("已上架：" + shelfProductCount);
            clientMenu.setRightText("已激活：" + onlineClientCount);
        }, (msg) -> {
        }, new JSONObject(), "User/OrderPlusShopIndex/GetOnlineShopBaseData");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close_guide_menu) {//隐藏引导菜单
            // Uses the same key as init; writing false keeps the guide hidden on later visits for
            // this user.
            BusiUtil.setSharedPreferencesValue(this, "MyStore_IsShow_Guide_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), false);
            findViewById(R.id.ll_guide_menu_area).setVisibility(View.GONE);
        }
        else if (v.getId() == R.id.guide_menu_main_1) {
            if (BusiUtil.getPermByMenuId(MenuId.netProductMenuId, BusiUtil.PERM_VIEW)) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.Net_Product_List);
                startActivity(intent);
            }
            else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }
        else if (v.getId() == R.id.guide_menu_main_2) {
            PageUtils.toPromotionShop();
        }
        else if (v.getId() == R.id.guide_menu_main_3 || v.getId() == R.id.ll_no_audit_area) {
            // The guide button and the pending-client tile share one target, the client audit
            // list, behind the client audit permission.
            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT)) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", "/basic/client/auditlist");
                startActivity(intent);
            }
            else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }
        else if (v.getId() == R.id.guide_menu_main_4 || v.getId() == R.id.ll_no_handle_area) {
            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", "/bill/onlinestoreorder/list");
                startActivity(intent);
            }
            else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }

        else if (v.getId() == R.id.guide_menu_main_5) {
            if (BusiUtil.getPermByMenuId(MenuId.netOrderReportByProductMenuId, BusiUtil.PERM_VIEW)) {
                Intent intent = new Intent(this, H5WebActivity.class);
                intent.putExtra("IndexPath", H5Path.OnlineSale_Product_Report);
                startActivity(intent);
            }
            else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        }

        else if (v.getId() == R.id.guide_menu_main_6) {
            // A new dialog is built on each tap and kept in configDialog.
            configDialog = new ConfigPreferencesDialog(baseContext, Config.ACTIVITY, null);
            configDialog.show();
        }
        else if (v.getId() == R.id.guide_menu_main_7) {//网店装修
            // When IsCanEditData is false, the balance_sob_no_view message is shown before any
            // admin check; otherwise only admins reach the renovation page.
            if (!LoginActivity.IsCanEditData) {//特殊的账套，不允许进行对账相关的操作
                AndroidUtil.showToastMessage(baseContext, baseContext.getString(R.string.balance_sob_no_view));
            }
            else {
                if (UserLoginInfo.getInstances().getIsAdmin()) {
                    Intent intent = new Intent(this, H5WebActivity.class);
                    intent.putExtra("IndexPath", H5Path.Online_Shop_Renovation);
                    startActivity(intent);
                }
                else {
                    AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
                }
            }
        }
        else if (v.getId() == R.id.guide_menu_main_8 || v.getId() == R.id.guide_menu_main_7_basic) {//网店配置(基础版分享店铺）
            if (!LoginActivity.IsCanEditData) {//特殊的账套，不允许进行对账相关的操作
                AndroidUtil.showToastMessage(baseContext, baseContext.getString(R.string.balance_sob_no_view));
            }
            else {
                if (UserLoginInfo.getInstances().getIsAdmin()) {
                    PageUtils.toSetOnline(0);
                }
                else {
                    AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
                }
            }
        }
        else if (v.getId() == R.id.btn_preview) {//联机版先跳转一键开通
            CommonBusiness cb = new CommonBusiness(baseAct);
            cb.savePageLog("MB133");
            // With product type 1 and no public shop opened yet, the tap goes to the opening page
            // instead of the preview.
            if (1 == BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsOpenPublicShop()) {//尚未一键开通
                PageUtils.toPushlicShopDetail();
            }
            else {
                // The cached view URL is read under the lower-cased contact id, and only whether
                // it is empty is tested; its value is not passed on. When it is empty, a Type 4
                // share short URL is fetched and stored on UserLoginInfo before MyStoreActivity
                // starts. The fetched URL is not written to this preference here.
                String shopViewUrl = BusiUtil.getSharedPreferencesValue(baseContext, "ShopViewUrl_" + UserLoginInfo.getInstances().getContactId().toLowerCase());
                if (StringUtil.isStringEmpty(shopViewUrl)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("Type", 4);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    AsyncRequestUtil.getInstance().request(result -> {
                        UserLoginInfo.getInstances().setOrderShopShareUrl(result.getJSONObject("Data").getString("ShortUrl"));
                        Intent intent = new Intent();
                        intent.setClass(baseContext, MyStoreActivity.class);
                        startActivity(intent);
                    }, (msg) -> {
                    }, jsonObject, "User/Product/GetShareShortUrl");
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(baseContext, MyStoreActivity.class);
                    startActivity(intent);
                }
            }
        }
        else if (v.getId() == R.id.btn_share) {
            CommonBusiness cb = new CommonBusiness(baseAct);
            cb.savePageLog("MB134");
            // Goes to the same promotion page as guide button 2, after logging page code MB134.
            PageUtils.toPromotionShop();
        }
        else if (v.getId() == R.id.ll_saleamt_area) {

            if (BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW)) {
                PageUtils.toSaleTrend(2);
            }
            else {
                AndroidUtil.showToastMessage(baseContext, "对不起，您没有该操作权限！");
            }
        } else if (v.getId() == R.id.isshow_chatgpt_text) {
            // When login_flag is true, the AI page is blocked by a real-name registration notice.
            if(login_flag) {
                AndroidUtil.showToast("应政策要求，AI功能需实名注册才可使用，请注册后进行体验");
            }else {
                try {
                    // Builds a javascript: URL for the shared web view, and Random.nextInt() may
                    // be negative. Example:
                    // toPageParamByPath('<ChatGPT_Index>?Version=-42','<ChatGPT_Index>','{"TabIndex":2,"PageType":3}').
                    // The random Version makes each call's path string different.
                    initDialogView(String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')"
                            , H5Path.ChatGPT_Index
                            , new Random().nextInt()
                            , H5Path.ChatGPT_Index
                            , new JSONObject().put("TabIndex", 2).put("PageType", 3).toString()
                    ));
                } catch (JSONException e) {

                }
            }
        }
    }

    private View dialogView;
    private ContentPad contentPad = null;
    /**
     * Public and static, so it is shared across instances. initDialogView takes it from
     * YYOtherWebView.getInstance and attaches it to each new overlay.
     */
    public static YYOtherWebView otherWebView;

    /**
     * Creates one ContentPad per activity instance on first use and inflates a fresh dialog layout
     * on each call; a null layout returns before any window is added. The body is passed to
     * runOnUiThread, which runs it at once when already on the UI thread, as it is when called
     * from onClick.
     */
    private void initDialogView(String url) {
        if (contentPad == null) {
            contentPad = new ContentPad(MyStorePageActivity.this);
        }

        dialogView = contentPad.setupForLayout(R.layout.main_ai_dialog_layout);
        if (dialogView == null) {
            return;
        }

        runOnUiThread(() -> {
            WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            // Positional constructor: width and height of -1 (MATCH_PARENT), followed by raw type,
            // flags and format values. The overlay is anchored to the bottom and uses
            // popwin_bottom_anim_style for its window animations.
            WindowManager.LayoutParams ll = new WindowManager.LayoutParams(-1, -1, 1000, 2048, 1);
            ll.gravity = Gravity.BOTTOM;
            ll.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ll.windowAnimations = R.style.popwin_bottom_anim_style;

            // init(null, null) is called on the shared instance every time the overlay opens.
            otherWebView = YYOtherWebView.getInstance(baseContext);
            otherWebView.init(null, null);


            // Both the close icon and the outer area hide the pad and clear the web view history,
            // so a later open does not keep back navigation from this one.
            dialogView.findViewById(R.id.iv_close_tip).setOnClickListener(view -> {
                contentPad.hidden();
                otherWebView.clearHistory();
            });

            dialogView.findViewById(R.id.ll_out).setOnClickListener(view -> {
                contentPad.hidden();
                otherWebView.clearHistory();
            });


            LinearLayout mainlayout = (LinearLayout) dialogView.findViewById(R.id.ll_main);
            LinearLayout.LayoutParams webViewLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            webViewLayoutParams.weight = 1;
            otherWebView.setLayoutParams(webViewLayoutParams);
            // A view can have only one parent, so the web view is detached before being added.
            // removeAllViews clears every child of the old parent, not only the web view.
            ViewGroup parent = (ViewGroup) otherWebView.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            mainlayout.addView(otherWebView);

            // The chrome client, login data and URL are applied only once the shared page has
            // finished loading; otherwise the overlay opens with the web view but loads nothing
            // new.
            if (YYOtherWebView.getInstance(baseContext).pageIsLoadFinish) {
                otherWebView.setWebChromeClient(new MyStoreWebChromeClient(MyStorePageActivity.this));
                baseAct.initForH5WebView();


                // WebView debugging is switched on when LogUtil.isReal() is false and the device
                // runs API 19 or later.
                if (!LogUtil.isReal() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    WebView.setWebContentsDebuggingEnabled(true);
                }
                // A static flag on H5WebActivity makes login data get pushed into the shared web
                // view once; clearing it means later opens skip this step. The JSON goes through
                // H5WebActivity.jsString before being placed inside the single quotes.
                if (H5WebActivity.shouldInitLoginData_OtherWebview) {
                    otherWebView.loadUrl(String.format("javascript:setLoginData('%s')", H5WebActivity.jsString(UserLoginInfo.getInstances().getLoginData().toString())));
                    H5WebActivity.shouldInitLoginData_OtherWebview = false;
                }

                otherWebView.loadUrl(url);
            }

            // Sets the panel background alpha to 160 out of 255, about 63 percent opaque, so the
            // page behind shows through.
            dialogView.findViewById(R.id.contentpdpanel).getBackground().setAlpha(160);

            // The window is added last, after the web view and listeners are in place.
            windowManager.addView(dialogView, ll);

        });

        // Runs after runOnUiThread returns; when called from onClick, the block has already run by
        // then.
        contentPad.setOutsideTouchEnable(true);

    }

}
