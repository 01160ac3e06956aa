/*
 * Builds the accounting tab of the main screen: it inflates a layout of four menu areas, hides or
 * shows each entry by the user's menu permissions and feature switches, and fills count labels
 * from the server. onCreateView stores rootView, then bindViews wires clicks and
 * refreshMenuVisibility sets the first visibility of every entry. sendRequestToServer later sends
 * up to two async requests whose callbacks write arrears and pending-audit counts into that same
 * rootView, and can show area 1 again or hide its entries when a count is zero. A tap on the guide
 * tip adds a popup view to the window, tracked by popupShowing, which hidePopupWindow and
 * popupWindowIsShow read and reset.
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
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import com.welsavel.qsm.wise.seller.views.SecondMenuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * App 主界面 -》 管账模块
 */
public class MainManageAccountingFragment extends MainBaseFragment implements View.OnClickListener {

    // rootView
    private View rootView;
    // 底部导航模块
    private MainBottomBarWithFragmentsView bottomBarView;

    /**
     * Does nothing for this tab.
     */
    @Override
    public void initTop() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment's container attaches
        // it. rootView must be set before the two calls below, since both look up children through
        // it.
        rootView = inflater.inflate(R.layout.main_manage_accounting_fragment, container, false);
        bindViews();
        refreshMenuVisibility(rootView);
        return rootView;
    }

    /**
     * Handles four areas the same way: a nonePerm flag starts true, each entry the user may not
     * see is hidden, each shown entry clears the flag, and an area whose flag is still true is
     * hidden. For example, a user who can only view fund flow gets areas 1 to 3 hidden and area 4
     * with only item_205, and the has-permission panel stays shown.
     */
    private void refreshMenuVisibility(View rootView) {
        boolean nonePerm = true;//默认没有权限
        int productType = BusiUtil.getProductType();
        // For product type 51 the whole block is skipped, so nonePerm stays true and area 1 is
        // hidden below, matching what bindViews already did.
        if (51 != productType) {
            //没有管账权限，隐藏管账内容
            if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                rootView.findViewById(R.id.ll_menu_area_1_1).setVisibility(View.GONE);
            } else {
                nonePerm = false;
            }
            if (!BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
                rootView.findViewById(R.id.ll_menu_area_1_2).setVisibility(View.GONE);
            } else {
                nonePerm = false;
            }
            // Entries 1_3 to 1_8 use AUDIT permission, not VIEW, and are only checked when the
            // financial audit switch is on. When it is off they keep the layout's own visibility
            // and never clear nonePerm.
            if (UserLoginInfo.getInstances().getIsOpenFinancialAuditFunction()) {
                if (!BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_AUDIT)) {
                    rootView.findViewById(R.id.ll_menu_area_1_3).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_3).setVisibility(View.VISIBLE);
                    nonePerm = false;
                }
                if (!BusiUtil.getPermByMenuId(MenuId.payMenuId, BusiUtil.PERM_AUDIT)) {
                    rootView.findViewById(R.id.ll_menu_area_1_4).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_4).setVisibility(View.VISIBLE);
                    nonePerm = false;
                }
                // Cost sharing needs both the audit permission and the cost-sharing switch. If
                // either is missing, the entry is hidden.
                if (!BusiUtil.getPermByMenuId(MenuId.costSharingMenuId, BusiUtil.PERM_AUDIT) || !UserLoginInfo.getInstances().getIsOpenCostSharing()) {
                    rootView.findViewById(R.id.ll_menu_area_1_5).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_5).setVisibility(View.VISIBLE);
                    nonePerm = false;
                }
                if (!BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_AUDIT)) {
                    rootView.findViewById(R.id.ll_menu_area_1_6).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_6).setVisibility(View.VISIBLE);
                    nonePerm = false;
                }
                if (!BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_AUDIT) || !UserLoginInfo.getInstances().getIsOpenWriteOff()) {
                    rootView.findViewById(R.id.ll_menu_area_1_7).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_7).setVisibility(View.VISIBLE);
                    nonePerm = false;
                }
                if (!BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_AUDIT)) {
                    rootView.findViewById(R.id.ll_menu_area_1_8).setVisibility(View.GONE);
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_8).setVisibility(View.VISIBLE);
                    nonePerm = false;
                }
            }
        }

        // This hide is not final: the pending-count callback in sendRequestToServer sets area 1
        // visible again when any count is above zero.
        if (nonePerm) {//没有管账权限，隐藏管账最上面的模块
            rootView.findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
        }

        // The area-1 result is kept before nonePerm is reset and reused for area 2.
        boolean area1NonePerm = nonePerm;
        nonePerm = true;

        // Area 2 reuses the same client and supplier VIEW permissions as entries 1_1 and 1_2.
        if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_203).setVisibility(View.GONE);//客户欠款
        } else {
            nonePerm = false;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_204).setVisibility(View.GONE);//欠供应商款
        } else {
            nonePerm = false;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_2031).setVisibility(View.GONE);//收款单
        } else {
            nonePerm = false;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.payMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_2041).setVisibility(View.GONE);//付款单
        } else {
            nonePerm = false;
        }

        if (nonePerm) {//没有权限，隐藏该模块
            rootView.findViewById(R.id.ll_menu_area_2).setVisibility(View.GONE);
        }

        boolean area2NonePerm = nonePerm;
        nonePerm = true;

        if (!BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_201).setVisibility(View.GONE);//其他收支单
        } else {
            nonePerm = false;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_206).setVisibility(View.GONE);//转账单
        } else {
            nonePerm = false;
        }

        // Both invoice entries are hidden in the basic version even when the permission is
        // granted.
        if (!BusiUtil.getPermByMenuId(MenuId.saleInvoiceMenuId, BusiUtil.PERM_VIEW) || UserLoginInfo.getInstances().getIsBasicVersion()) {
            rootView.findViewById(R.id.item_208).setVisibility(View.GONE);//销项发票
        } else {
            nonePerm = false;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.buyInvoiceMenuId, BusiUtil.PERM_VIEW) || UserLoginInfo.getInstances().getIsBasicVersion()) {
            rootView.findViewById(R.id.item_120501).setVisibility(View.GONE);//进项发票
        } else {
            nonePerm = false;
        }

        // For product type 3 the first operand is false, so the else branch runs: item_207 stays
        // shown and counts as a permission, whatever the write-off permission or switch.
        if (3 != BusiUtil.getProductType() && (!BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_VIEW) || !UserLoginInfo.getInstances().getIsOpenWriteOff())) {
            rootView.findViewById(R.id.item_207).setVisibility(View.GONE);//核销清账
        } else {
            nonePerm = false;
        }

        // This test is the reverse of the one above. For product type 3 the first operand is
        // false, so item_209 is always set GONE. Otherwise it needs both the permission and the
        // cost-sharing switch.
        if (3 != BusiUtil.getProductType() && BusiUtil.getPermByMenuId(MenuId.costSharingMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenCostSharing()) {
            rootView.findViewById(R.id.item_209).setVisibility(View.VISIBLE);//费用分摊
            nonePerm = false;
        } else {
            rootView.findViewById(R.id.item_209).setVisibility(View.GONE);
        }

        if (nonePerm) {//没有权限，隐藏该模块
            rootView.findViewById(R.id.ll_menu_area_3).setVisibility(View.GONE);
        }

        boolean area3NonePerm = nonePerm;
        nonePerm = true;

        if (!BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_205).setVisibility(View.GONE);//资金流水
        } else {
            nonePerm = false;
        }

        // Royalty follows the same pattern: product type 3 always hides item_303, and other types
        // need the permission and the royalty switch.
        if (3 != BusiUtil.getProductType() && BusiUtil.getPermByMenuId(MenuId.royaltyMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenRoyalty()) {
            rootView.findViewById(R.id.item_303).setVisibility(View.VISIBLE);
            nonePerm = false;
        } else {
            rootView.findViewById(R.id.item_303).setVisibility(View.GONE);
        }

        // The area-4 result stays in nonePerm and is used directly in the combined check below.
        if (nonePerm) {//没有权限，隐藏该模块
            rootView.findViewById(R.id.ll_menu_area_4).setVisibility(View.GONE);
        }

        //这是无权限总览视图:
        if (area1NonePerm && area2NonePerm && area3NonePerm && nonePerm) {
            //无权限提示显示
            rootView.findViewById(R.id.ll_no_perm_area).setVisibility(View.VISIBLE);
            // This branch runs only when all four areas had no visible entry, so the whole menu
            // panel is swapped for the no-permission hint.
            rootView.findViewById(R.id.ll_has_perm_area).setVisibility(View.GONE);
        } else {
            //无权限提示隐藏
            rootView.findViewById(R.id.ll_no_perm_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_has_perm_area).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host activity is cast to MainWithFragmentsActivity, so any other host throws
     * ClassCastException here. bottomBarView is cached for handleQueryIOStateOnSuccess. Only the
     * guide tip and the area-1 entries send their clicks to this fragment's onClick.
     */
    private void bindViews() {
        bottomBarView = ((MainWithFragmentsActivity) this.getActivity()).getBottomBarView();
        ((MainWithFragmentsActivity) this.getActivity()).getTopBarView();

        rootView.findViewById(R.id.ll_guide_tip).setOnClickListener(this);
        // Product type 51 hides area 1 and attaches no listeners to its entries.
        if (51 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_menu_area_1_1).setOnClickListener(this);
            rootView.findViewById(R.id.ll_menu_area_1_2).setOnClickListener(this);
            rootView.findViewById(R.id.ll_menu_area_1_3).setOnClickListener(this);
            rootView.findViewById(R.id.ll_menu_area_1_4).setOnClickListener(this);
            rootView.findViewById(R.id.ll_menu_area_1_5).setOnClickListener(this);
            rootView.findViewById(R.id.ll_menu_area_1_6).setOnClickListener(this);
            rootView.findViewById(R.id.ll_menu_area_1_7).setOnClickListener(this);
            rootView.findViewById(R.id.ll_menu_area_1_8).setOnClickListener(this);
        }
    }

    /**
     * The flag is set in onClick right after the window add is issued, and cleared by the close
     * handlers and hidePopupWindow.
     */
    public boolean popupWindowIsShow() {
        return popupShowing;
    }

    /**
     * The host activity's IO state query runs first, then up to two count requests, each sent only
     * if the user can see at least one entry it fills.
     */
    @Override
    public void sendRequestToServer() {
        ((MainWithFragmentsActivity) getActivity()).queryIOState();

        // The arrears counts are written even when only one of the two permissions is held. The
        // label of a hidden entry is still updated.
        if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
            AsyncRequestUtil.getInstance().request(result -> {
                JSONObject data = result.getJSONObject("Data");
                String payCount = data.getString("SupplierArrearsCount");
                String reCount = data.getString("ClientArrearsCount");
                ((TextView) rootView.findViewById(R.id.tv_client_receive_amt)).setText(reCount + "位");
                // The title text follows the account-period switch, the same switch that picks the
                // BusiType when the client-arrears entry is opened.
                if (UserLoginInfo.getInstances().getIsOpenAccountPeriod()) {
                    ((TextView) rootView.findViewById(R.id.tv_client_receive_title)).setText("逾期欠款客户");
                } else {
                    ((TextView) rootView.findViewById(R.id.tv_client_receive_title)).setText("欠款客户");

                }
                ((TextView) rootView.findViewById(R.id.tv_supplier_pay_amt)).setText(payCount + "位");
            }, result -> {}, new JSONObject(), "User/Dataindex/ReceiveAndRepayCountData");
        }

        // This condition mirrors the audit rules for area 1: the audit switch is on, the product
        // type is not 51, and at least one audit permission is held, with cost sharing and
        // write-off also needing their feature switches.
        if (UserLoginInfo.getInstances().getIsOpenFinancialAuditFunction() && 51 != BusiUtil.getProductType() && (BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_AUDIT) || BusiUtil.getPermByMenuId(MenuId.payMenuId, BusiUtil.PERM_AUDIT)
                || BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_AUDIT) || BusiUtil.getPermByMenuId(MenuId.accountTranMunuId, BusiUtil.PERM_AUDIT)
                || (BusiUtil.getPermByMenuId(MenuId.costSharingMenuId, BusiUtil.PERM_AUDIT) && UserLoginInfo.getInstances().getIsOpenCostSharing())
                || (BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_AUDIT) && UserLoginInfo.getInstances().getIsOpenWriteOff()))) {
            AsyncRequestUtil.getInstance().request(result -> {
                JSONObject data = result.getJSONObject("Data");
                // Each count defaults to 0 when its key is missing. The write-off and cost-sharing
                // counts also stay 0 when their switches are off, which hides those entries below.
                int unAuditClientReceiveCount = 0, unAuditSupplierPaymentCount = 0, unAuditIncomeAndPayCount = 0, unAuditAccountTranCount = 0, unAuditWriteOffCount = 0, unAuditCostSharingCount = 0;
                if (data.has("UnAuditClientReceive")) {
                    unAuditClientReceiveCount = data.getInt("UnAuditClientReceive");
                }
                if (data.has("UnAuditSupplierPayment")) {
                    unAuditSupplierPaymentCount = data.getInt("UnAuditSupplierPayment");
                }
                if (data.has("UnAuditIncomeAndPay")) {
                    unAuditIncomeAndPayCount = data.getInt("UnAuditIncomeAndPay");
                }
                if (data.has("UnAuditAccountTran")) {
                    unAuditAccountTranCount = data.getInt("UnAuditAccountTran");
                }
                if (data.has("UnAuditWriteOff") && UserLoginInfo.getInstances().getIsOpenWriteOff()) {
                    unAuditWriteOffCount = data.getInt("UnAuditWriteOff");
                }
                if (data.has("UnAuditCostSharing") && UserLoginInfo.getInstances().getIsOpenCostSharing()) {
                    unAuditCostSharingCount = data.getInt("UnAuditCostSharing");
                }
                // Any positive count makes area 1 visible again, even if refreshMenuVisibility hid
                // it. For example, UnAuditClientReceive=3 with everything else 0 shows area 1 with
                // "3笔" on the receive entry and hides entries 1_4 to 1_8.
                if (unAuditClientReceiveCount > 0 || unAuditSupplierPaymentCount > 0 || unAuditIncomeAndPayCount > 0
                        || unAuditAccountTranCount > 0 || unAuditWriteOffCount > 0 || unAuditCostSharingCount > 0) {
                    rootView.findViewById(R.id.ll_menu_area_1).setVisibility(View.VISIBLE);
                }

                // A zero count hides the entry even when permission allows it. Nothing in this
                // callback sets these entries visible again, so they stay hidden until
                // refreshMenuVisibility runs on a newly created view.
                if (unAuditClientReceiveCount > 0) {
                    ((TextView) rootView.findViewById(R.id.tv_receive_count)).setText(unAuditClientReceiveCount + "笔");
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_3).setVisibility(View.GONE);
                }

                if (unAuditSupplierPaymentCount > 0) {
                    ((TextView) rootView.findViewById(R.id.tv_pay_count)).setText(unAuditSupplierPaymentCount + "笔");
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_4).setVisibility(View.GONE);
                }

                if (unAuditCostSharingCount > 0) {
                    ((TextView) rootView.findViewById(R.id.tv_costshareing_count)).setText(unAuditCostSharingCount + "笔");
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_5).setVisibility(View.GONE);
                }

                if (unAuditIncomeAndPayCount > 0) {
                    ((TextView) rootView.findViewById(R.id.tv_incomeandpay_count)).setText(unAuditIncomeAndPayCount + "笔");
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_6).setVisibility(View.GONE);
                }

                if (unAuditWriteOffCount > 0) {
                    ((TextView) rootView.findViewById(R.id.tv_writeoff_count)).setText(unAuditWriteOffCount + "笔");
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_7).setVisibility(View.GONE);
                }

                if (unAuditAccountTranCount > 0) {
                    ((TextView) rootView.findViewById(R.id.tv_accounttran_count)).setText(unAuditAccountTranCount + "笔");
                } else {
                    rootView.findViewById(R.id.ll_menu_area_1_8).setVisibility(View.GONE);
                }
            }, result -> {}, new JSONObject(), "User/Dataindex/QueryNeedDealCount");
        }
    }

    @Override
    public void redrawView() {
        super.redrawView();
    }

    /**
     * popupPad is created once on the first guide tap and reused, so hidePopupWindow can reach it.
     * guideView is rebuilt on every tap.
     */
    private ContentPad popupPad = null;
    private View guideView;
    private boolean popupShowing = false;

    @Override
    public void onClick(View v) {
        // Records a page log entry before the guide is built.
        if (v.getId() == R.id.ll_guide_tip) {//弹窗引导
            (new CommonBusiness(BaseActivity.baseAct)).savePageLog("MB722");
            if (popupPad == null) {
                popupPad = new ContentPad(getContext());
            }
            guideView = null;
            if (v.getId() == R.id.ll_guide_tip) {
                // setupForLayout inflates the guide layout into the pad and returns the view that
                // is added to the window below.
                guideView = popupPad.setupForLayout(R.layout.main_accounting_guide_layout);
            }
            // In the basic version the write-off row of the guide is hidden, matching the
            // write-off entries that are hidden in that version.
            if (UserLoginInfo.getInstances().getIsBasicVersion()) {//基础版隐藏核销清帐
                guideView.findViewById(R.id.ll_writeoff).setVisibility(View.GONE);
            }
            if (guideView != null) {
                // The window params ask for a full-size, non-focusable window anchored at the
                // bottom, with a bottom slide animation style and a translucent RGBA_8888 format.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                        // FLAG_NOT_FOCUSABLE stops the guide window from taking key input focus,
                        // so keys still go to the activity window beneath it.
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, 1000,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
                        layoutParams.windowAnimations = R.style.popwin_bottom_anim_style;

                        // The close icon and the outer area both hide the pad and clear
                        // popupShowing, so popupWindowIsShow reports false afterwards.
                        guideView.findViewById(R.id.iv_close_tip).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupPad.hidden();
                                popupShowing = false;
                            }
                        });

                        guideView.findViewById(R.id.ll_out).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupPad.hidden();
                                popupShowing = false;
                            }
                        });

                        // An alpha of 160 out of 255 makes the panel background partly
                        // see-through.
                        guideView.findViewById(R.id.contentpdpanel).getBackground().setAlpha(160);//设置背景透明度

                        // The guide view is attached straight to the window manager as its own
                        // window, not to this fragment's hierarchy.
                        windowManager.addView(guideView, layoutParams);
                    }
                };
                // onClick already runs on the UI thread, so runOnUiThread runs the runnable at
                // once and the view is added before popupShowing becomes true.
                getActivity().runOnUiThread(runnable);
                popupShowing = true;
                popupPad.setOutsideTouchEnable(true);
            }
        } else if (v.getId() == R.id.ll_menu_area_1_1) {//管账-》客户欠款
            // Only this entry checks its permission again and shows a toast when it is missing.
            // The other entries go straight to their PageUtils pages.
            if (!BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                AndroidUtil.showToast("对不起，您没有该操作权限！");
                return;
            }
            // Opens the H5 client-arrears list. With the account-period switch on, it passes
            // BusiType 36 and PeriodState "1", otherwise BusiType 49.
            Intent toClientReceiveListIntent = new Intent(BaseActivity.baseContext, H5WebActivity.class);
            toClientReceiveListIntent.putExtra("IndexPath", "/basic/clientreceive/list");
            if (UserLoginInfo.getInstances().getIsOpenAccountPeriod()) {
                toClientReceiveListIntent.putExtra("BusiType", 36);
                toClientReceiveListIntent.putExtra("PeriodState", "1");
            } else {
                toClientReceiveListIntent.putExtra("BusiType", 49);
            }
            getActivity().startActivity(toClientReceiveListIntent);
        } else if (v.getId() == R.id.ll_menu_area_1_2) {//管账》欠供应商款
            PageUtils.toSupplierPayList();
        } else if (v.getId() == R.id.ll_menu_area_1_3) {//管账》收款
            PageUtils.toReceiveList();
        } else if (v.getId() == R.id.ll_menu_area_1_4) {//管账》付款
            PageUtils.toPayList();
        } else if (v.getId() == R.id.ll_menu_area_1_5) {//管账》费用分摊
            PageUtils.toCostShareingList();
        } else if (v.getId() == R.id.ll_menu_area_1_6) {//管账》其他收支
            PageUtils.toInComeAndPayList();
        } else if (v.getId() == R.id.ll_menu_area_1_7) {//管账》核销清账
            PageUtils.toWriteOffList();
        } else if (v.getId() == R.id.ll_menu_area_1_8) {//管账》资金转账
            PageUtils.toAccountTranList();
        }
    }

    @Override
    public void handleQueryIOStateOnSuccess(BusinessData resData) throws JSONException {
        super.handleQueryIOStateOnSuccess(resData);
        // This relies on bindViews having set bottomBarView, so onCreateView must have run before
        // this callback arrives.
        bottomBarView.setManageGoodsBottomButton();
    }

    /**
     * This can be called before any popup exists: the pad is only hidden if it was created, and
     * the flag is always cleared.
     */
    public void hidePopupWindow() {
        if (popupPad != null) {
            popupPad.hidden();
        }
        popupShowing = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // This is recomputed on every resume, so a change to the cost-sharing switch or the add
        // permission is shown without rebuilding the view. rootView is set because onCreateView
        // runs before onResume.
        if (UserLoginInfo.getInstances().getIsOpenCostSharing() && BusiUtil.getPermByMenuId(MenuId.costSharingMenuId, BusiUtil.PERM_ADD)) {
            ((SecondMenuView) rootView.findViewById(R.id.item_209)).setCanAdd(true);
        } else {
            ((SecondMenuView) rootView.findViewById(R.id.item_209)).setCanAdd(false);
        }
    }
}
