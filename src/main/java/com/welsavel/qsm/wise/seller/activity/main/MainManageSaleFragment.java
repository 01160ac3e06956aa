/*
 * Builds the sales-management screen for a fragment hosted by MainWithFragmentsActivity. It
 * inflates a menu layout and hides or shows each entry and section based on the product type,
 * flags from the login info and per-menu permissions. It then fills count badges from several
 * asynchronous server requests. onCreateView runs initViews and then applyMenuPermissions once,
 * and onResume reapplies the first order section's rules each time the fragment resumes.
 * sendRequestToServer writes its results into views found through rootView, so it needs the view
 * to exist first. A guide panel is added to the window from onClick and tracked by
 * popupWindowShowing, while for product type 3 with the shared ad flag set a banner ad is bound in
 * initViews and filled in loadFreeAd.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.NotificationUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import com.welsavel.qsm.wise.seller.views.MainTopBarView;
import com.welsavel.qsm.wise.seller.views.PopupWindowFlowMenuView;
import com.welsavel.qsm.wise.seller.views.SecondMenuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so the guide tip and the seven order-area entries registered in
 * initViews all route into the single onClick dispatch, which tells them apart by view id.
 */
public class MainManageSaleFragment extends MainBaseFragment implements View.OnClickListener {
    /**
     * Top bar taken from the host activity in initViews; for product type 3 its red dot is
     * switched off there.
     */
    private MainTopBarView topBarView = null;
    /**
     * Inflated layout kept as a field because sendRequestToServer callbacks and onResume look
     * their views up through it, so both rely on onCreateView having run.
     */
    private View rootView = null;
    //引导的面板和view
    private ContentPad guideContentPad = null;
    /**
     * View produced by the ContentPad for the chosen guide layout; it is reset to null on each
     * guide tap before a layout is picked, then added to the window manager.
     */
    private View guideView;
    /**
     * Flow menus are found in the guide view only for accounts that are not the basic version and
     * stay null otherwise, which is why onResume checks both for null before resetting them.
     */
    private PopupWindowFlowMenuView guideMenuFirst;
    private PopupWindowFlowMenuView guideMenuSecond;
    //标识引导面板是否　在显示中
    private boolean popupWindowShowing = false;

    @Override
    public void initTop() {
    }

    //初始化视图和点击事件
    private void initViews(View rootView) {
        // item_807 is hidden only when both conditions hold: the channel name read from the
        // context equals this exact string and the app-checking flag on the login info is set.
        if ("华为".equals(AndroidUtil.getChannelName(this.getContext())) && UserLoginInfo.getInstances().getAppIsChecking()) {
            rootView.findViewById(R.id.item_807).setVisibility(View.GONE);
        }
        NotificationUtil.OpenNotificationSetting(getContext(), 1);
        // The cast requires the host activity to be MainWithFragmentsActivity; any other host
        // throws ClassCastException here.
        topBarView = ((MainWithFragmentsActivity) getActivity()).getTopBarView();
        // The ad views are bound only for product type 3 while BaseActivity.freeIsNeedShowAd is
        // set, the same condition sendRequestToServer checks before calling loadFreeAd, so the
        // fields loadFreeAd dereferences are assigned in that case.
        if (3 == BusiUtil.getProductType()) {
            if (BaseActivity.freeIsNeedShowAd) {
                adAreaLayout = (RelativeLayout) rootView.findViewById(R.id.rl_ad_area);
                adImageView = (ImageView) rootView.findViewById(R.id.iv_ad_image);
                adCloseButton = (ImageButton) rootView.findViewById(R.id.ib_close_btn);

            }
            this.topBarView.setRedDotVisibility(false);
        }
        rootView.findViewById(R.id.ll_guide_tip).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_menu_area_1_1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_menu_area_1_2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_menu_area_1_3).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_menu_area_1_4).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_menu_area_1_5).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_menu_area_1_6).setOnClickListener(this);
        rootView.findViewById(R.id.ll_order_menu_area_1_7).setOnClickListener(this);
        // For product type 3 the market entry is hidden and gets no listener; for other types a
        // tap first saves the page log code and then opens the market home page.
        if (3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.ll_application_market).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_application_market).setOnClickListener(view -> {
                new CommonBusiness(BaseActivity.baseAct).savePageLog("MB13601");
                PageUtils.toMarketHome();
            });
        }
    }

    /**
     * rootView is stored before either helper runs because later callbacks read the field;
     * visibility rules are applied after views and listeners are bound.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_manage_sale_fragment, container, false);
        initViews(rootView);
        applyMenuPermissions(rootView);
        return rootView;
    }

    //更新菜单权限
    private void applyMenuPermissions(View rootView) {
        // Each section uses a flag that starts false and turns true whenever one of its entries
        // stays visible; if it is still false after the section's checks, the section container is
        // hidden. mneu_option_2 is reset to false and reused for each later section.
        boolean mneu_option_1 = false;
        boolean mneu_option_2 = false;
        // For product type 51 the first order section is hidden outright; the following non-51
        // block is skipped for that type, so mneu_option_1 stays false and the same container is
        // hidden again below.
        if (51 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.ll_order_menu_area_1).setVisibility(View.GONE);
        }
        // item_113 and item_114 are made visible only for product type 3; for type 1 basic-version
        // accounts only the tv_data label text is replaced.
        if (3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_113).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.item_114).setVisibility(View.VISIBLE);
        } else if (51 == BusiUtil.getProductType()) {
            if (!UserLoginInfo.getInstances().getIsAdmin()) {
            }
        } else if (1 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsBasicVersion()) {
            ((TextView) rootView.findViewById(R.id.tv_data)).setText("客户");
        }
        // Inside this block the product type is never 51, so the 51 alternatives in the conditions
        // below never hold; the online order entry, for example, stays only for type 1 with the
        // public shop open and view permission on orderSaleMunuId.
        if (51 != BusiUtil.getProductType()) {
            //销售订单
            if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW) && 3 != BusiUtil.getProductType() && ((1 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenPublicShop()) || 51 == BusiUtil.getProductType())) {
                mneu_option_1 = true;
            } else {
                rootView.findViewById(R.id.ll_order_menu_area_1_1).setVisibility(View.GONE);
            }
            //销售订货单
            if (3 != BusiUtil.getProductType() && BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && !UserLoginInfo.getInstances().getIsBasicVersion()) {
                // The two follow-up entries 1_6 and 1_7 survive only when the sale order entry is
                // kept and follow-up is enabled, and a non-admin still loses 1_6; e.g. follow-up
                // on and non-admin leaves 1_2 and 1_7. If the sale order entry is hidden (type 3,
                // no view permission or basic version), all three go.
                mneu_option_1 = true;
                if (!UserLoginInfo.getInstances().getIsOpenSaleOrderFollowUp()) {
                    rootView.findViewById(R.id.ll_order_menu_area_1_6).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_order_menu_area_1_7).setVisibility(View.GONE);
                } else {
                    if (!UserLoginInfo.getInstances().getIsAdmin()) {
                        rootView.findViewById(R.id.ll_order_menu_area_1_6).setVisibility(View.GONE);
                    }
                }
            } else {
                rootView.findViewById(R.id.ll_order_menu_area_1_2).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_order_menu_area_1_6).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_order_menu_area_1_7).setVisibility(View.GONE);
            }
            //客户审核
            if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT) && 3 != BusiUtil.getProductType() && ((1 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenPublicShop()) || 51 == BusiUtil.getProductType()) && LoginActivity.IsCanEditData) {
                // Client audit needs the audit permission rather than view, plus the static
                // LoginActivity.IsCanEditData flag.
                mneu_option_1 = true;
            } else {
                rootView.findViewById(R.id.ll_order_menu_area_1_3).setVisibility(View.GONE);
            }
            //销售出库单
            if (3 == BusiUtil.getProductType()) {
                rootView.findViewById(R.id.ll_order_menu_area_1_4).setVisibility(View.GONE);
            } else {
                // The outbound entry checks outMenuId when inventory IO is on and saleMenuId when
                // it is off, matching the routerPath onClick picks for the same entry.
                if (UserLoginInfo.getInstances().getIsOpenIO() && !BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                    //没有出库单权限的人，开启支持出库单功能，其实是没有的权限的，不应该显示销售出库入口
                    rootView.findViewById(R.id.ll_order_menu_area_1_4).setVisibility(View.GONE);
                } else if (!UserLoginInfo.getInstances().getIsOpenIO() && !BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                    //没有销售单权限的人，开启不支持出库的功能，其实是没有的权限的，不应该显示销售出库入口
                    rootView.findViewById(R.id.ll_order_menu_area_1_4).setVisibility(View.GONE);
                } else {
                    mneu_option_1 = true;
                }
            }
            //分销审核
            if (UserLoginInfo.getInstances().getIsOpenMallDistribution() && BusiUtil.getPermByMenuId(MenuId.distributionUserManageMenuId, BusiUtil.PERM_VIEW)) {
                // Distribution audit is kept for any product type here, needing only mall
                // distribution switched on and view permission on distributionUserManageMenuId.
                mneu_option_1 = true;
            } else {
                rootView.findViewById(R.id.ll_order_menu_area_1_5).setVisibility(View.GONE);
            }

        }
        if (!mneu_option_1) {
            //隐藏一级菜单按钮
            rootView.findViewById(R.id.ll_order_menu_area_1).setVisibility(View.GONE);
        }
        // Section 21 sets its flag only for product type 51; for every other type mneu_option_2 is
        // still false at the next check, so ll_menu_area_21 is hidden.
        if (51 == BusiUtil.getProductType()) {
            if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
                mneu_option_2 = true;
            } else {
                rootView.findViewById(R.id.item_700_order).setVisibility(View.GONE);
            }
        }
        if (!mneu_option_2) {
            rootView.findViewById(R.id.ll_menu_area_21).setVisibility(View.GONE);
        }
        //22
        mneu_option_2 = false;
        // Quick sale gates both entries of section 22: with it off, item_100701 and item_561 are
        // hidden and therefore ll_menu_area_22 as well.
        if (BusiUtil.getPermByMenuId(MenuId.clientVisitMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenQuickSale()) {
            mneu_option_2 = true;
        } else {
            rootView.findViewById(R.id.item_100701).setVisibility(View.GONE);
        }
        if (!UserLoginInfo.getInstances().getIsOpenQuickSale()) {
            rootView.findViewById(R.id.item_561).setVisibility(View.GONE);
        } else {
            mneu_option_2 = true;
        }
        if (!mneu_option_2) {
            rootView.findViewById(R.id.ll_menu_area_22).setVisibility(View.GONE);
        }
        //2
        mneu_option_2 = false;
        if (51 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_700).setVisibility(View.GONE);
        } else {
            // && binds tighter than ||, so this reads 1 != type || (permission && !basic).
            // Example: type 3 keeps item_700 regardless of permission, while a type 1 basic
            // account hides it even with the permission.
            if (1 != BusiUtil.getProductType() || BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && !UserLoginInfo.getInstances().getIsBasicVersion()) {
                mneu_option_2 = true;
            } else {
                rootView.findViewById(R.id.item_700).setVisibility(View.GONE);
            }
        }
        if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_101).setVisibility(View.GONE);
        } else {
            mneu_option_2 = true;
        }
        // item_100104 needs the sale detail permission and the custom function config equal to
        // this exact string; any other value, including null, hides it.
        if (BusiUtil.getPermByMenuId(MenuId.saleDetailMenuId, BusiUtil.PERM_VIEW) && "13000000000".equals(UserLoginInfo.getInstances().getCustomFunctionConfig())) {
            rootView.findViewById(R.id.item_100104).setVisibility(View.VISIBLE);
            mneu_option_2 = true;
        } else {
            rootView.findViewById(R.id.item_100104).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_102).setVisibility(View.GONE);
        } else {
            mneu_option_2 = true;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.saleExchangeMenuId, BusiUtil.PERM_VIEW) || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion()) {
            rootView.findViewById(R.id.item_100103).setVisibility(View.GONE);
        } else {
            mneu_option_2 = true;
        }
        // item_100199 is kept only with sale view permission and a trade id of 8 or 18; any other
        // trade id hides it.
        if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW) && (8 == UserLoginInfo.getInstances().getTradeId() || 18 == UserLoginInfo.getInstances().getTradeId())) {
            mneu_option_2 = true;
        } else {
            rootView.findViewById(R.id.item_100199).setVisibility(View.GONE);
        }
        if (!mneu_option_2) {
            rootView.findViewById(R.id.ll_menu_area_2).setVisibility(View.GONE);
        }
        //3
        mneu_option_2 = false;
        // Section 3 counts item_301, the two chart entries and the line entry; item_170101 is only
        // ever made visible here and never hidden, so without its conditions it keeps the
        // visibility set by the layout.
        if (!BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_301).setVisibility(View.GONE);
        } else {
            mneu_option_2 = true;
        }
        //AI跟进图表
        if (BusiUtil.getPermByMenuId(MenuId.clientAIFollowUpMenuId, BusiUtil.PERM_VIEW) && 3 != BusiUtil.getProductType()) {
            mneu_option_2 = true;
        } else {
            rootView.findViewById(R.id.item_120601).setVisibility(View.GONE);
        }
        //会员分析
        if (BusiUtil.getPermByMenuId(MenuId.rfmReportMenuId, BusiUtil.PERM_VIEW) && 3 != BusiUtil.getProductType()) {
            mneu_option_2 = true;
        } else {
            rootView.findViewById(R.id.item_130601).setVisibility(View.GONE);
        }
        //线路管理
        if (BusiUtil.getPermByMenuId(MenuId.clientLineMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenQuickSale()) {
            rootView.findViewById(R.id.item_170101).setVisibility(View.VISIBLE);
            mneu_option_2 = true;
        }
        if (!mneu_option_2) {
            rootView.findViewById(R.id.ll_menu_area_3).setVisibility(View.GONE);
        }
        //储值统计
        if (BusiUtil.getPermByMenuId(MenuId.clientStoredMenuId, BusiUtil.PERM_VIEW) && 3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()) {
            // Only set visible under these conditions and otherwise left as the layout defines it;
            // this entry does not feed any section flag.
            rootView.findViewById(R.id.item_180501).setVisibility(View.VISIBLE);
        }
        //微信指引、微信订阅
        if (3 == BusiUtil.getProductType()) {
            // item_180100 is hidden for type 3; when either subscription flag is on it follows the
            // weChatSubMenuId view permission, and with both off it is shown. The same two flags
            // decide in sendRequestToServer whether its pending count is fetched.
            rootView.findViewById(R.id.item_180100).setVisibility(View.GONE);
        } else if (UserLoginInfo.getInstances().getIsOpenWeChatSub() || UserLoginInfo.getInstances().getIsOpenWeChatSubByOfficialAccount()) {
            if (BusiUtil.getPermByMenuId(MenuId.weChatSubMenuId, BusiUtil.PERM_VIEW)) {
                rootView.findViewById(R.id.item_180100).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.item_180100).setVisibility(View.GONE);
            }
        } else {
            rootView.findViewById(R.id.item_180100).setVisibility(View.VISIBLE);
        }

        // These three checks only hide, for a missing view permission or product type 3, with
        // item_805 also hidden for basic accounts.
        if (!BusiUtil.getPermByMenuId(MenuId.tjMenuId, BusiUtil.PERM_VIEW) || 3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion()) {
            rootView.findViewById(R.id.item_805).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.tcMenuId, BusiUtil.PERM_VIEW) || 3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_802).setVisibility(View.GONE);
        }
        if (!BusiUtil.getPermByMenuId(MenuId.mzMenuId, BusiUtil.PERM_VIEW) || 3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_160302).setVisibility(View.GONE);
        }
        if (3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_555).setVisibility(View.GONE);
        }
        if (3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion()) {
            rootView.findViewById(R.id.item_666).setVisibility(View.GONE);
        }
        if (1 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_565).setVisibility(View.VISIBLE);
        }
        // With coupons on, the entry follows the coupon permission; with coupons off it is hidden
        // for basic accounts or type 3 and shown otherwise. Example: coupons off, type 1,
        // non-basic shows it even without the coupon permission.
        if (UserLoginInfo.getInstances().getIsOpenCoupon()) {
            if (BusiUtil.getPermByMenuId(MenuId.couponMenuId, BusiUtil.PERM_VIEW)) {
                rootView.findViewById(R.id.item_160602).setVisibility(View.VISIBLE);
            } else {
                rootView.findViewById(R.id.item_160602).setVisibility(View.GONE);
            }
        } else if (UserLoginInfo.getInstances().getIsBasicVersion() || 3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_160602).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.item_160602).setVisibility(View.VISIBLE);
        }

        //会员分销
        if (3 == BusiUtil.getProductType()) {
            // With distribution on, item_1803 is hidden only when all five distribution-related
            // view permissions are missing; with distribution off and a type other than 3 its
            // layout visibility is left alone.
            rootView.findViewById(R.id.item_1803).setVisibility(View.GONE);
        } else if (UserLoginInfo.getInstances().getIsOpenMallDistribution()) {
            //开启了分销功能时，有任一分销相关查看权限则显示功能
            if (!BusiUtil.getPermByMenuId(MenuId.distributionUserManageMenuId, BusiUtil.PERM_VIEW) && !BusiUtil.getPermByMenuId(MenuId.productCommissionMenuId, BusiUtil.PERM_VIEW) && !BusiUtil.getPermByMenuId(MenuId.distributionRecordMenuId, BusiUtil.PERM_VIEW) && !BusiUtil.getPermByMenuId(MenuId.commissionSettlementMenuId, BusiUtil.PERM_VIEW) && !BusiUtil.getPermByMenuId(MenuId.cashOutRecordMenuId, BusiUtil.PERM_VIEW)) {
                rootView.findViewById(R.id.item_1803).setVisibility(View.GONE);
            }
        }
        //积分兑现
        if (3 == BusiUtil.getProductType()) {
            // Hidden for type 3, or when both points flags are on but neither points permission is
            // granted; if either flag is off the item is not touched.
            rootView.findViewById(R.id.item_180401).setVisibility(View.GONE);
        } else if (UserLoginInfo.getInstances().getIsOpenMallPoints() && UserLoginInfo.getInstances().getIsOpenClientPoints()) {
            if (!BusiUtil.getPermByMenuId(MenuId.pointsMallMenuId, BusiUtil.PERM_VIEW) && !BusiUtil.getPermByMenuId(MenuId.pointsExchangeMenuId, BusiUtil.PERM_VIEW)) {
                rootView.findViewById(R.id.item_180401).setVisibility(View.GONE);
            }
        }
        if (!UserLoginInfo.getInstances().getIsAdmin() || 3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_180999).setVisibility(View.GONE);
        }
        // Hidden for type 3 or basic accounts; otherwise an account on the online client store
        // whitelist keeps it only when it is an admin.
        if (3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion()) {
            rootView.findViewById(R.id.item_180888).setVisibility(View.GONE);
        } else if (UserLoginInfo.getInstances().getIsOnlineClientStoreWhiteList() && !UserLoginInfo.getInstances().getIsAdmin()) {
            rootView.findViewById(R.id.item_180888).setVisibility(View.GONE);
        }
        if (3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_560).setVisibility(View.VISIBLE);
        }
        // item_180111 and item_180333 are only ever made visible, and item_180333 additionally
        // needs the base permission BusiUtil.Perm_LSPrice.
        if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_180111).setVisibility(View.VISIBLE);
        }
        if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW) && BusiUtil.getBasePerm(BusiUtil.Perm_LSPrice)) {
            rootView.findViewById(R.id.item_180333).setVisibility(View.VISIBLE);
        }
        //隐藏无权限区域，显示有权限区域
        rootView.findViewById(R.id.ll_no_perm_area).setVisibility(View.GONE);
        // This swap runs unconditionally after every hide decision, so the permission area shows
        // even when every section inside it has been hidden.
        rootView.findViewById(R.id.ll_has_perm_area).setVisibility(View.VISIBLE);
    }

    /**
     * Both mode-change overrides only delegate to MainBaseFragment.
     */
    @Override
    public void onChangeToOnlineMode() {
        super.onChangeToOnlineMode();
    }

    @Override
    public void onChangeToOfflineMode() {
        super.onChangeToOfflineMode();
    }

    public void drawOnlineOrder() {

    }

    /**
     * Starts up to five independent requests; each success callback writes into views found
     * through rootView, and every error callback is empty, so after a failure a badge keeps its
     * earlier text.
     */
    @Override
    public void sendRequestToServer() {
        if (3 == BusiUtil.getProductType() && BaseActivity.freeIsNeedShowAd) {
            loadFreeAd();
        }
        AsyncRequestUtil.getInstance().request(response -> {
            JSONObject data = response.getJSONObject("Data");

            // The SMS remainder is shown as returned when present and non-empty; otherwise the
            // text is cleared, so no stale value stays after an empty reply.
            if (data.has("SmsCount") && StringUtil.isStringNotEmpty(data.getString("SmsCount"))) {
                SecondMenuView menuItem = (SecondMenuView) rootView.findViewById(R.id.item_807);
                menuItem.setRightText(data.getString("SmsCount"));
            } else {
                SecondMenuView menuItem = (SecondMenuView) rootView.findViewById(R.id.item_807);
                menuItem.setRightText("");
            }
        }, error -> {
        }, new JSONObject(), "User/Dataindex/MarketingSMSRemainder");

        // Sale counts are requested for any type but 51 when at least one of these four view
        // permissions is held, the same permissions that gate entries of the first order section.
        if (51 != BusiUtil.getProductType()) {
            if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.distributionUserManageMenuId, BusiUtil.PERM_VIEW)) {
                //销售和订货单数据请求
                AsyncRequestUtil.getInstance().request(response -> {
                    JSONObject data = response.getJSONObject("Data");
                    // SaleDeliverCount and SaleOrderCount are read without a has check, while the
                    // other three counts fall back to "0" when absent. Each value gets a counting
                    // suffix, e.g. SaleOrderCount "5" becomes "5笔" and a missing NoAuditUserCount
                    // becomes "0位".
                    String saleDeliverCount = data.getString("SaleDeliverCount");
                    String saleOrderCount = data.getString("SaleOrderCount");
                    String noAuditUserCount = "0";
                    if (data.has("NoAuditUserCount")) {
                        noAuditUserCount = data.getString("NoAuditUserCount");
                    }
                    String noAuditDistributionCount = "0";
                    if (data.has("NoAuditDistributionCount")) {
                        noAuditDistributionCount = data.getString("NoAuditDistributionCount");
                    }
                    String onlineSaleCount = "0";
                    if (data.has("OnlineSaleCount")) {
                        onlineSaleCount = data.getString("OnlineSaleCount");
                    }

                    ((TextView) rootView.findViewById(R.id.tv_order_saleorder_count)).setText(saleOrderCount + "笔");
                    ((TextView) rootView.findViewById(R.id.tv_order_sale_need_send_count)).setText(saleDeliverCount + "笔");
                    ((TextView) rootView.findViewById(R.id.tv_order_online_saleorder_count)).setText(onlineSaleCount + "笔");
                    ((TextView) rootView.findViewById(R.id.tv_order_no_audit_client_count)).setText(noAuditUserCount + "位");
                    ((TextView) rootView.findViewById(R.id.tv_order_distribution_user_count)).setText(noAuditDistributionCount + "位");

                    // The two follow-up counts are written only when their keys are present, so a
                    // missing key leaves the label showing whatever it had before.
                    if (data.has("TimeOutUnFollowUpCount")) {
                        String timeOutUnFollowUpCount = data.getString("TimeOutUnFollowUpCount");
                        ((TextView) rootView.findViewById(R.id.tv_saleorder_count_1)).setText(timeOutUnFollowUpCount + "笔");
                    }

                    if (data.has("UnFollowUpCount")) {
                        String unFollowUpCount = data.getString("UnFollowUpCount");
                        ((TextView) rootView.findViewById(R.id.tv_saleorder_count_2)).setText(unFollowUpCount + "笔");
                    }

                }, error -> {
                }, new JSONObject(), "User/Dataindex/SaleCountData");
            }
        }
        //微信公众号 待审核数量
        if (UserLoginInfo.getInstances().getIsOpenWeChatSub() || UserLoginInfo.getInstances().getIsOpenWeChatSubByOfficialAccount()) {
            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject data = response.getJSONObject("Data");
                // The pending badge appears only when the count is non-empty and converts to a
                // number above zero: "3" becomes "待审核：3", while "0" clears the text.
                if (data.has("UnAuditClientCount") && StringUtil.isStringNotEmpty(data.getString("UnAuditClientCount")) && StringUtil.StringToInt(data.getString("UnAuditClientCount")) > 0) {
                    SecondMenuView menuItem = (SecondMenuView) rootView.findViewById(R.id.item_180100);
                    menuItem.setRightText("待审核：" + data.getString("UnAuditClientCount"));
                } else {
                    SecondMenuView menuItem = (SecondMenuView) rootView.findViewById(R.id.item_180100);
                    menuItem.setRightText("");
                }
            }, error -> {
            }, new JSONObject(), "User//WechatSub/GetSubTotal");
        }
        //分销用户 待审核数量
        if (UserLoginInfo.getInstances().getIsOpenMallDistribution() && 3 != BusiUtil.getProductType() && BusiUtil.getPermByMenuId(MenuId.distributionUserManageMenuId, BusiUtil.PERM_VIEW)) {
            AsyncRequestUtil.getInstance().request(response -> {
                // Here Data is read directly as an int, not an object; a count above zero, e.g. 2,
                // shows "待审核：2" on item_1803, and zero or less clears it.
                int count = response.getInt("Data");
                if (count > 0) {
                    SecondMenuView menuItem = (SecondMenuView) rootView.findViewById(R.id.item_1803);
                    menuItem.setRightText("待审核：" + count);
                } else {
                    SecondMenuView menuItem = (SecondMenuView) rootView.findViewById(R.id.item_1803);
                    menuItem.setRightText("");
                }
            }, error -> {
            }, new JSONObject(), "User//Distribution/GetUnAuditCount");
        }
    }

    //隐藏引导
    public void hidePopupWindow() {
        // This hides the panel and clears popupWindowShowing, so popupWindowIsShow returns false
        // afterwards.
        if (guideContentPad != null) {
            // If the guide was never opened the pad is still null, and only the flag is reset.
            guideContentPad.hidden();
        }
        popupWindowShowing = false;
    }

    //引导页面是否正在显示
    public boolean popupWindowIsShow() {
        // Only onClick sets this flag; hidePopupWindow and the two close listeners clear it.
        return popupWindowShowing;
    }

    @Override
    public void onResume() {
        // The soft keyboard is hidden first. While the guide is showing, both flow menus are
        // reset, but only outside type 3 and only once they have been found, which happens only
        // for non-basic accounts.
        AndroidUtil.hideSoftInputFromWindow(this.getActivity());
        if (popupWindowShowing && 3 != BusiUtil.getProductType() && guideMenuFirst != null && guideMenuSecond != null) {
            guideMenuFirst.resetMenu();
            guideMenuSecond.resetMenu();
        }
        if (51 != BusiUtil.getProductType()) {
            ((TextView) rootView.findViewById(R.id.tv_order_title)).setText("销售预订");
        }

        // Reapplies the first order section's rules on each resume, without the 1_6 and 1_7
        // follow-up checks. These lines only hide: an entry that passes is left as it is, and the
        // section container is never made visible again here, so a resume can only narrow what
        // onCreateView showed.
        boolean mneu_option_1 = false;
        if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW) && 3 != BusiUtil.getProductType() && ((1 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenPublicShop()) || 51 == BusiUtil.getProductType())) {
            mneu_option_1 = true;
        } else {
            rootView.findViewById(R.id.ll_order_menu_area_1_1).setVisibility(View.GONE);
        }
        //销售订货单
        if (3 != BusiUtil.getProductType() && BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW) && !UserLoginInfo.getInstances().getIsBasicVersion()) {
            mneu_option_1 = true;
        } else {
            rootView.findViewById(R.id.ll_order_menu_area_1_2).setVisibility(View.GONE);
        }
        //客户审核
        if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_AUDIT) && 3 != BusiUtil.getProductType() && ((1 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenPublicShop()) || 51 == BusiUtil.getProductType()) && LoginActivity.IsCanEditData) {
            mneu_option_1 = true;
        } else {
            rootView.findViewById(R.id.ll_order_menu_area_1_3).setVisibility(View.GONE);
        }
        //销售出库单
        if (3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.ll_order_menu_area_1_4).setVisibility(View.GONE);
        } else {
            if (UserLoginInfo.getInstances().getIsOpenIO() && !BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                //没有出库单权限的人，开启支持出库单功能，其实是没有的权限的，不应该显示销售出库入口
                rootView.findViewById(R.id.ll_order_menu_area_1_4).setVisibility(View.GONE);
            } else if (!UserLoginInfo.getInstances().getIsOpenIO() && !BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                //没有销售单权限的人，开启不支持出库的功能，其实是没有的权限的，不应该显示销售出库入口
                rootView.findViewById(R.id.ll_order_menu_area_1_4).setVisibility(View.GONE);
            } else {
                mneu_option_1 = true;
            }
        }
        //分销审核
        if (UserLoginInfo.getInstances().getIsOpenMallDistribution() && BusiUtil.getPermByMenuId(MenuId.distributionUserManageMenuId, BusiUtil.PERM_VIEW)) {
            mneu_option_1 = true;
        } else {
            rootView.findViewById(R.id.ll_order_menu_area_1_5).setVisibility(View.GONE);
        }


        // The gift item's add option is enabled only while bill gifts are on and not expired; the
        // item itself may already be hidden by applyMenuPermissions.
        if (UserLoginInfo.getInstances().getIsOpenBillGift() && !UserLoginInfo.getInstances().getBillGiftIsExpire()) {
            ((SecondMenuView) rootView.findViewById(R.id.item_160302)).setCanAdd(true);
        } else {
            ((SecondMenuView) rootView.findViewById(R.id.item_160302)).setCanAdd(false);
        }

        if (!mneu_option_1) {
            //隐藏一级菜单按钮
            rootView.findViewById(R.id.ll_order_menu_area_1).setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Dispatches by view id for every listener registered in initViews; an id not listed here does
     * nothing.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_guide_tip) {
            // Each guide tap saves the page log first; the ContentPad is created once and reused,
            // while guideView is rebuilt from a layout on every tap.
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB416");
            if (guideContentPad == null) {
                guideContentPad = new ContentPad(this.getContext());
            }
            guideView = null;
            if (view.getId() == R.id.ll_guide_tip) {
                // Type 51 or non-basic type 1 gets the order layout, with item_5_1 relabelled for
                // type 1; basic type 1 gets the base layout; type 3 the free layout; any other
                // type the default. Every branch assigns guideView, so the null check below
                // depends only on what setupForLayout returns.
                if (51 == BusiUtil.getProductType() || (1 == BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion())) {
                    guideView = guideContentPad.setupForLayout(R.layout.main_sale_guide_layout_order);
                    if (1 == BusiUtil.getProductType()) {
                        PopupWindowFlowMenuView menuItem = (PopupWindowFlowMenuView) guideView.findViewById(R.id.item_5_1);
                        menuItem.setLabel("销售预订");
                    }
                } else if (1 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsBasicVersion()) {
                    guideView = guideContentPad.setupForLayout(R.layout.main_sale_guide_layout_base);
                } else if (3 == BusiUtil.getProductType()) {
                    guideView = guideContentPad.setupForLayout(R.layout.main_sale_guide_layout_free);
                } else
                    guideView = guideContentPad.setupForLayout(R.layout.main_sale_guide_layout);
            }
            if (guideView != null) {
                // The flow menus are looked up here only for non-basic accounts, matching the null
                // checks in onResume.
                getActivity().runOnUiThread(() -> {
                    if (!UserLoginInfo.getInstances().getIsBasicVersion()) {
                        guideMenuFirst = (PopupWindowFlowMenuView) guideView.findViewById(R.id.guide_item_111);
                        guideMenuSecond = (PopupWindowFlowMenuView) guideView.findViewById(R.id.guide_item_112);
                    }
                    WindowManager mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                    // Full-screen application panel that does not take focus, anchored to the
                    // bottom with the slide animation style; the width is set to MATCH_PARENT
                    // again after construction.
                    final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                    layoutParams.windowAnimations = R.style.popwin_bottom_anim_style;
                    // Both the close icon and the outer area hide the panel and clear
                    // popupWindowShowing. hidePopupWindow clears it as well.
                    guideView.findViewById(R.id.iv_close_tip).setOnClickListener(view1 -> {
                        guideContentPad.hidden();
                        popupWindowShowing = false;
                    });
                    guideView.findViewById(R.id.ll_out).setOnClickListener(view12 -> {
                        guideContentPad.hidden();
                        popupWindowShowing = false;
                    });
                    // A background alpha of 160 out of 255 leaves the panel backdrop about 63%
                    // opaque.
                    guideView.findViewById(R.id.contentpdpanel).getBackground().setAlpha(160);
                    mWindowManager.addView(guideView, layoutParams);
                });
                //标识popupWindow正在显示
                popupWindowShowing = true;
                // The flag is set and outside touches are enabled right after the add is
                // requested, and only when a guide view was produced.
                guideContentPad.setOutsideTouchEnable(true);
            }
        } else if (view.getId() == R.id.ll_order_menu_area_1_1) {
            PageUtils.toOnlineOrderList();
        } else if (view.getId() == R.id.ll_order_menu_area_1_2) {
            PageUtils.toSaleOrderList();
        } else if (view.getId() == R.id.ll_order_menu_area_1_3) {
            PageUtils.toClientAuditList();
        } else if (view.getId() == R.id.ll_order_menu_area_1_4) {
            // Opens the H5 page activity by action: with inventory IO on it routes to the outbound
            // list, otherwise to the sale list, mirroring the permission that kept this entry
            // visible. routerPara is a JSON string setting ShowAllBill to "1".
            Intent intent = new Intent(WiseActions.H5WebActivity_Action);
            intent.putExtra("needSend", true);
            if (UserLoginInfo.getInstances().getIsOpenIO()) {
                intent.putExtra("routerPath", "/bill/outstorage/list");
                intent.putExtra("IndexPath", "/bill/outstorage/list");
            } else {
                intent.putExtra("routerPath", "/bill/sale/list");
                intent.putExtra("IndexPath", "/bill/sale/list");
            }
            intent.putExtra("routerPara", "{\"ShowAllBill\": \"1\"}");
            getActivity().startActivity(intent);

        } else if (view.getId() == R.id.ll_order_menu_area_1_5) {
            PageUtils.toDistributionAuditList();
        } else if (view.getId() == R.id.ll_order_menu_area_1_6) {
            // Both follow-up entries open the sale order list, passing 1 or 2 respectively.
            PageUtils.toSaleOrderList(1);
        } else if (view.getId() == R.id.ll_order_menu_area_1_7) {
            PageUtils.toSaleOrderList(2);
        }
    }

    /**
     * Only delegates to MainBaseFragment.
     */
    @Override
    public void handleQueryIOStateOnSuccess(BusinessData data) throws JSONException {
        super.handleQueryIOStateOnSuccess(data);
    }

    //////////////////////////加载免费版广告///////////////////////////////////////////////////////

    private ImageView adImageView = null;
    /**
     * These ad views are assigned in initViews only for product type 3 with the ad flag set, and
     * stay null otherwise; loadFreeAd runs only under that same condition.
     */
    private ImageButton adCloseButton = null;
    private RelativeLayout adAreaLayout = null;

    /**
     * Fetches one ad with an empty body. On a usable reply it shows the banner, loads the image,
     * wires the click and close handlers, then reports a view. A single JSONObject serves as the
     * body for the fetch and both reports, so each put replaces the previous Type and ActivityId.
     */
    private void loadFreeAd() {
        final JSONObject json = new JSONObject();
        AsyncRequestUtil.getInstance().request(response -> {
            // A reply counts as usable only if it is non-null, has Data and Data reads as a
            // non-empty string; anything else hides the ad area.
            if (response != null && response.has("Data") && StringUtil.isStringNotEmpty(response.getString("Data"))) {
                JSONObject data = response.getJSONObject("Data");
                adAreaLayout.setVisibility(View.VISIBLE);
                String activityTitle = data.getString("ActivityTitle");
                String activityId = data.getString("ActivityId");
                String activityUrl = data.getString("ActivityUrl");
                String activityImage = data.getString("ActivityImage");
                try {
                    AsyncImageLoader.loadImageByPicasso(adImageView, activityImage, BaseActivity.baseContext);
                    // A click acts only when the ad URL is non-empty: it sets Type to 2 on the
                    // shared body, sends the report with an empty callback, and opens
                    // ProductPayActivity with the URL and title.
                    adImageView.setOnClickListener(view -> {
                        if (StringUtil.isStringNotEmpty(activityUrl)) {
                            try {
                                json.put("Type", 2);
                                json.put("ActivityId", activityId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AsyncRequestUtil.getInstance().request(r -> {
                            }, json, "User/Activity/UpdateViewAndClick");
                            Intent intent = new Intent();
                            intent.putExtra("Url", activityUrl);
                            intent.putExtra("Title", activityTitle);
                            intent.setClass(BaseActivity.baseContext, ProductPayActivity.class);
                            startActivity(intent);
                        }
                    });
                    // Closing clears the static ad flag, so while it stays false later
                    // sendRequestToServer calls skip loadFreeAd and later initViews calls leave
                    // the ad views unbound.
                    adCloseButton.setOnClickListener(v -> {
                        BaseActivity.freeIsNeedShowAd = false;
                        adAreaLayout.setVisibility(View.GONE);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The view report with Type 1 is sent after the listeners are wired, once for each
                // ad shown.
                json.put("Type", 1);
                json.put("ActivityId", activityId);
                AsyncRequestUtil.getInstance().request(r -> {
                }, json, "User/Activity/UpdateViewAndClick");
            } else {
                adAreaLayout.setVisibility(View.GONE);
            }
        }, json, "User/Activity/GetBillMenuAd");
    }

}
