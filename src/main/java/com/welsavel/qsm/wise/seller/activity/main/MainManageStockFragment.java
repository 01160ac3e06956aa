/*
 * Builds the stock-management page of a seller app: a fragment whose inflated layout holds five
 * menu areas of shortcut tiles and a row of pending-document counters. Visibility of every tile
 * and area is derived in refreshMenuVisibility from the product type, version flags and per-menu
 * view permissions held by BusiUtil and the UserLoginInfo singleton. That method runs once in
 * onCreateView and again at the end of sendRequestToServer, while the IO and SN success handlers
 * and onResume adjust a few tiles afterwards. sendRequestToServer also fires up to four async
 * requests whose callbacks write counts and totals into labels found through rootView. Tapping
 * ll_guide_tip adds a guide overlay to the window, and popupShowing tracks whether it is open for
 * onResume, hidePopupWindow and popupWindowIsShow.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import com.welsavel.qsm.wise.seller.views.PopupWindowFlowMenuView;
import com.welsavel.qsm.wise.seller.views.SecondMenuView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles every click itself in onClick, which dispatches on the view id; the same listener is
 * registered on the guide tip, the area-1 tiles in both rows and the product tip close icon.
 */
public class MainManageStockFragment extends MainBaseFragment implements View.OnClickListener {

    /**
     * Flow menus inside the guide overlay, looked up when the overlay is built and reset in
     * onResume while it is showing.
     */
    private PopupWindowFlowMenuView popupItem111;
    private PopupWindowFlowMenuView popupItem112;

    /**
     * Preference key for the dismissed product tip, built once per fragment instance from the
     * current user id in lower case, so each user dismisses it separately; getUserId() must
     * already be non-null when the fragment is constructed, or toLowerCase throws.
     */
    private String productTipKey = "ProductTipCloseKey_" + UserLoginInfo.getInstances().getUserId().toLowerCase();
    /**
     * Created lazily on the first guide tap and reused afterwards; while it is null,
     * hidePopupWindow does nothing.
     */
    private ContentPad contentPad = null;
    private View guidePopupView;
    /**
     * True from the moment the guide overlay is added until one of its close controls or
     * hidePopupWindow hides it.
     */
    private boolean popupShowing = false;
    /**
     * The inflated layout, assigned in onCreateView before refreshMenuVisibility reads it, and
     * shared by the handlers and async callbacks.
     */
    private View rootView;

    @Override
    public void initTop() {
    }

    /**
     * Works area by area: each candidate tile is hidden when its gate fails and otherwise adds one
     * to that area's counter, an area whose counter ends at 0 is hidden, and if all five are 0 the
     * no-permission view replaces the menu. Tiles are looked up through rootView while the final
     * switch uses partentView, so callers pass rootView itself. Most branches only set GONE, so a
     * repeat call cannot restore a tile hidden earlier; only item_115, item_116, item_199,
     * item_916, item_919, item_110602, item_118 and the delivery area-1 row are set VISIBLE here.
     */
    private void refreshMenuVisibility(View partentView){
        // Product type 3 shows item_115 and item_116; nothing in this method hides them for other
        // types.
        if (3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_116).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.item_115).setVisibility(View.VISIBLE);
        }

        int area1PermCount = 0;//第一个一级功能模块权限数
        // Type 51 skips area 1 entirely and area1PermCount stays 0; bindMenuListeners hides both
        // area-1 rows for that type.
        if (51 != BusiUtil.getProductType()) {
            // With delivery opened, the delivery variant of area 1 replaces the plain one and adds
            // a fourth tile for delivery.
            if (UserLoginInfo.getInstances().getIsOpenDelivery()) {

                rootView.findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_delivery_menu_area_1).setVisibility(View.VISIBLE);


                // Type 3 and the basic version get none of the buy-order, outbound and inbound
                // tiles; otherwise each needs its view permission, and the two stock tiles also
                // need IO to be opened.
                if (3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)) {
                        rootView.findViewById(R.id.ll_delivery_menu_area_1_1).setVisibility(View.GONE);
                    } else {
                        area1PermCount += 1;
                    }

                    if (!UserLoginInfo.getInstances().getIsOpenIO() || !BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                        rootView.findViewById(R.id.ll_delivery_menu_area_1_2).setVisibility(View.GONE);
                    } else {
                        area1PermCount += 1;
                    }

                    //是否开启出入库
                    if (!UserLoginInfo.getInstances().getIsOpenIO() || !BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW)) {
                        rootView.findViewById(R.id.ll_delivery_menu_area_1_3).setVisibility(View.GONE);
                    } else {
                        area1PermCount += 1;
                    }
                } else {
                    rootView.findViewById(R.id.ll_delivery_menu_area_1_1).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_delivery_menu_area_1_2).setVisibility(View.GONE);
                    rootView.findViewById(R.id.ll_delivery_menu_area_1_3).setVisibility(View.GONE);
                }


                //配送
                if (!BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW)) {
                    rootView.findViewById(R.id.ll_delivery_menu_area_1_4).setVisibility(View.GONE);
                } else {
                    area1PermCount += 1;
                }

                // Example: a basic-version user with delivery view permission has the three tiles
                // hidden, the delivery tile adds 1, and the row stays.
                if (area1PermCount == 0) {
                    //如果连配送ll_delivery_menu_area_1_4的权限都没有则隐藏分销ll_delivery_menu_area_1这一栏
                    rootView.findViewById(R.id.ll_delivery_menu_area_1).setVisibility(View.GONE);
                }

            } else {
                // Without delivery the plain row is used and the delivery row is hidden, so at
                // most one area-1 row is visible.
                rootView.findViewById(R.id.ll_delivery_menu_area_1).setVisibility(View.GONE);

                if (3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()) {
                    if (!BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)) {
                        rootView.findViewById(R.id.ll_menu_area_1_1).setVisibility(View.GONE);
                    } else {
                        area1PermCount += 1;
                    }

                    if (!UserLoginInfo.getInstances().getIsOpenIO() || !BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                        rootView.findViewById(R.id.ll_menu_area_1_2).setVisibility(View.GONE);
                    } else {
                        area1PermCount += 1;
                    }

                    //是否开启出入库
                    if (!UserLoginInfo.getInstances().getIsOpenIO() || !BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW)) {
                        rootView.findViewById(R.id.ll_menu_area_1_3).setVisibility(View.GONE);
                    } else {
                        area1PermCount += 1;
                    }

                    // Example: type 1, non-basic, buy-order permission but IO not opened gives a
                    // count of 1 (outbound and inbound hidden), so the row stays.
                    if (area1PermCount == 0) {
                        rootView.findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
                    }
                } else {
                    // Type 3 or the basic version: the whole plain row is hidden and the area
                    // contributes 0.
                    rootView.findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
                }
            }
        }

        int area2PermCount = 0;//第二个一级功能模块权限数
        if (!BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
            //如果不存在商品模块权限  则隐藏该菜单栏
            rootView.findViewById(R.id.item_501).setVisibility(View.GONE);
        } else {
            // Defaults to false, so the tip shows until the close icon stores true under
            // productTipKey.
            if (!BusiUtil.getSharedPreferencesValue(getContext(), productTipKey, false)) {
                //如果没有关闭商品提示  则显示提示栏
                rootView.findViewById(R.id.iv_product_tip_close).setOnClickListener(MainManageStockFragment.this);
                rootView.findViewById(R.id.ll_product_tip_area).setVisibility(View.VISIBLE);
            } else {
                //已关闭提示则调整外边距
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.findViewById(R.id.item_501).getLayoutParams();
                // Same 10dp top margin that onClick applies when the tip is closed, so the layout
                // matches after the page is rebuilt.
                lp.topMargin = AndroidUtil.dip2px(getContext(), 10);
                rootView.findViewById(R.id.item_501).setLayoutParams(lp);
            }

            // Area 2 holds only the product tile, so its count is 0 or 1.
            area2PermCount += 1;
        }

        if (area2PermCount == 0) {
            rootView.findViewById(R.id.ll_menu_area_2).setVisibility(View.GONE);
        }

        int area3PermCount = 0;//第3个一级功能模块（采购管理）权限，为了显示一级菜单栏第一行数据而统计的一级菜单模块权限数
        // item_701 and item_107 share one gate: hidden for the basic version, and for types other
        // than 3 without buy-order view permission; type 3 shows them without a permission check.
        if ((3 != BusiUtil.getProductType() && !BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW))
                 ||  UserLoginInfo.getInstances().getIsBasicVersion()) {
            rootView.findViewById(R.id.item_701).setVisibility(View.GONE);
        } else {
            area3PermCount += 1;
        }

        if ((3 != BusiUtil.getProductType() && !BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW))
                ||  UserLoginInfo.getInstances().getIsBasicVersion()) {
            rootView.findViewById(R.id.item_107).setVisibility(View.GONE);//采购单
        } else {
            area3PermCount += 1;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
            //如果不存在采购权限  则隐藏该菜单栏
            rootView.findViewById(R.id.item_103).setVisibility(View.GONE);//采购
        } else {
            area3PermCount += 1;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.buyReturnMenuId, BusiUtil.PERM_VIEW)) {
            //如果不存在采退权限  则隐藏该菜单栏
            rootView.findViewById(R.id.item_104).setVisibility(View.GONE);//采退
        } else {
            area3PermCount += 1;
        }

        if (!BusiUtil.getPermByMenuId(MenuId.supplierMenuId, BusiUtil.PERM_VIEW)) {
            //如果不存在供应商权限  则隐藏该菜单栏
            rootView.findViewById(R.id.item_302).setVisibility(View.GONE);//供应商
        } else {
            area3PermCount += 1;
        }

        //该菜单只有有增加采购单权限的版本才开放
        if ((3 != BusiUtil.getProductType() && BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_ADD)) &&  !UserLoginInfo.getInstances().getIsBasicVersion()) {
            area3PermCount += 1;
        } else {
            rootView.findViewById(R.id.item_1002000).setVisibility(View.GONE);
        }
        if(area3PermCount == 0){
            rootView.findViewById(R.id.ll_menu_area_3).setVisibility(View.GONE);
        }

        int area4PermCount = 0;//第4个一级功能模块（库存管理）权限，为了显示一级菜单栏第一行数据而统计的一级菜单模块权限数
        if (!BusiUtil.getPermByMenuId(MenuId.invMenuId, BusiUtil.PERM_VIEW)) {
            //如果不存在库存权限  则隐藏该菜单栏
            rootView.findViewById(R.id.item_105).setVisibility(View.GONE);//库存
        } else {
            area4PermCount += 1;
        }

        // item_190131 is hidden for type 3, and also when delivery is opened without delivery view
        // permission; with delivery not opened it needs no permission.
        if (3 == BusiUtil.getProductType()) {
            rootView.findViewById(R.id.item_190131).setVisibility(View.GONE);
        } else if (UserLoginInfo.getInstances().getIsOpenDelivery() && !BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_190131).setVisibility(View.GONE);
        } else {
            area4PermCount += 1;
        }
        // The basic version hides the seven advanced stock tiles outright and counts none of them.
        if(UserLoginInfo.getInstances().getIsBasicVersion()){
            rootView.findViewById(R.id.item_106).setVisibility(View.GONE);//调拨
            rootView.findViewById(R.id.item_111).setVisibility(View.GONE);//出库
            rootView.findViewById(R.id.item_112).setVisibility(View.GONE);//入库
            rootView.findViewById(R.id.item_117).setVisibility(View.GONE);//组合拆装
            rootView.findViewById(R.id.item_100303).setVisibility(View.GONE);//借出
            rootView.findViewById(R.id.item_100304).setVisibility(View.GONE);//借入
            rootView.findViewById(R.id.item_110601).setVisibility(View.GONE);//成本调整（修正）
        }else {
            // In the four checks below, type 3 makes the hide condition false, so those tiles stay
            // and each adds 1 without a permission check; cost adjustment, borrow and lend instead
            // require a type other than 3.
            if (3 != BusiUtil.getProductType() && !BusiUtil.getPermByMenuId(MenuId.transferMenuId, BusiUtil.PERM_VIEW)) {
                //如果不存在调拨权限  则隐藏该菜单栏
                rootView.findViewById(R.id.item_106).setVisibility(View.GONE);//调拨
            } else {
                area4PermCount += 1;
            }
            if (3 != BusiUtil.getProductType() && !BusiUtil.getPermByMenuId(MenuId.assemblyMenuId, BusiUtil.PERM_VIEW)) {
                //如果不存在组合拆装权限  则隐藏该菜单栏
                rootView.findViewById(R.id.item_117).setVisibility(View.GONE);//组合拆装
            } else {
                area4PermCount += 1;
            }

            if (3 != BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenIO() || !BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW))) {
                //如果没有出库权限或者没有开启出入库  则隐藏该菜单栏
                rootView.findViewById(R.id.item_111).setVisibility(View.GONE);//出库
            } else {
                area4PermCount += 1;
            }

            //是否开启出入库
            if (3 != BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenIO() || !BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW))) {
                //如果没有入库权限或者没有开启出入库  则隐藏该菜单栏
                rootView.findViewById(R.id.item_112).setVisibility(View.GONE);//入库
            } else {
                area4PermCount += 1;
            }
            if (3 != BusiUtil.getProductType() && BusiUtil.getPermByMenuId(MenuId.costAdjustmentMenuId, BusiUtil.PERM_VIEW)) {
                area4PermCount += 1;
            } else {
                //如果不存在成本调整（修正）权限  则隐藏该菜单栏
                rootView.findViewById(R.id.item_110601).setVisibility(View.GONE);//成本调整（修正）
            }
            if (3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion() && BusiUtil.getPermByMenuId(MenuId.borrowMenuId, BusiUtil.PERM_VIEW)) {
                area4PermCount += 1;
            } else {
                //如果不存在借出权限  则隐藏该菜单栏
                rootView.findViewById(R.id.item_100303).setVisibility(View.GONE);//借出
            }

            if (3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion() && BusiUtil.getPermByMenuId(MenuId.lendMenuId, BusiUtil.PERM_VIEW)) {
                area4PermCount += 1;
            } else {
                //如果不存在借入权限  则隐藏该菜单栏
                rootView.findViewById(R.id.item_100304).setVisibility(View.GONE);//借入
            }
            // Example: type 3, non-basic, no inventory permission: transfer, assembly, outbound
            // and inbound add 4, item_190131 is hidden, and this adds 1 more, so area4PermCount is
            // 5.
            if(3 == BusiUtil.getProductType()){
                //该版本不需要对权限进行判断
                area4PermCount += 1;
                rootView.findViewById(R.id.item_118).setVisibility(View.VISIBLE);
            }
        }
        if (area4PermCount == 0) {
            rootView.findViewById(R.id.ll_menu_area_4).setVisibility(View.GONE);
        }

        int area5PermCount = 0;//第五个一级功能模块权限，为了显示一级菜单栏第一行数据而统计的一级菜单模块权限数
        if (!BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
            //如果不存在出入库盘点权限  则隐藏该菜单栏
            rootView.findViewById(R.id.item_109).setVisibility(View.GONE);//出入库盘点
        } else {
            area5PermCount += 1;
        }

        // The joint-version tile has no permission check and, once shown, is never hidden by this
        // method.
        if (UserLoginInfo.getInstances().getIsYYMJJointVersion()) {
            rootView.findViewById(R.id.item_199).setVisibility(View.VISIBLE);
            area5PermCount += 1;
        }

        if (3 != BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsOpenSN() && BusiUtil.getPermByMenuId(MenuId.snMenuId, BusiUtil.PERM_VIEW)) {
            //如果开启序列号并有权限  则显示 序列号管理 菜单
            area5PermCount += 1;
        } else {
            rootView.findViewById(R.id.item_110).setVisibility(View.GONE);//序列号管理
        }

        // item_916 and item_919 both need QPB opened but check different menu ids, so either can
        // appear without the other.
        if (UserLoginInfo.getInstances().getIsOpenQPB() && BusiUtil.getPermByMenuId(MenuId.qpbMenuId, BusiUtil.PERM_VIEW)) {//开启保质期 并且有批号权限
            area5PermCount += 1;
            rootView.findViewById(R.id.item_916).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.item_916).setVisibility(View.GONE);
        }

        if (UserLoginInfo.getInstances().getIsOpenQPB() && BusiUtil.getPermByMenuId(MenuId.qpbtrackMenuId, BusiUtil.PERM_VIEW)) {//开启保质期 并且有批号权限
            area5PermCount += 1;
            rootView.findViewById(R.id.item_919).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.item_919).setVisibility(View.GONE);
        }

        // Shown for any type but 3 when the logistics helper is off; with the helper on, the
        // logistics view permission is also required.
        if (3 != BusiUtil.getProductType() && (!UserLoginInfo.getInstances().getIsOpenLogisticsHelper() || BusiUtil.getPermByMenuId(MenuId.logisticsMenuId, BusiUtil.PERM_VIEW))) {

            rootView.findViewById(R.id.item_110602).setVisibility(View.VISIBLE);
            area5PermCount += 1;
        } else {
            rootView.findViewById(R.id.item_110602).setVisibility(View.GONE);
        }

        if (area5PermCount == 0) {
            rootView.findViewById(R.id.ll_menu_area_5).setVisibility(View.GONE);
        }

        // The no-permission view appears only when every counter is 0; a single counted tile in
        // any area keeps ll_has_perm_area.
        if (area1PermCount == 0 && area2PermCount == 0 && area3PermCount == 0 && area4PermCount == 0 && area5PermCount == 0) {//显示无权限引导视图
            partentView.findViewById(R.id.ll_no_perm_area).setVisibility(View.VISIBLE);
            partentView.findViewById(R.id.ll_has_perm_area).setVisibility(View.GONE);
        } else {
            partentView.findViewById(R.id.ll_no_perm_area).setVisibility(View.GONE);
            partentView.findViewById(R.id.ll_has_perm_area).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hooks onClick to the guide tip and, unless the type is 51, to the seven area-1 tiles of both
     * the plain and delivery rows, because refreshMenuVisibility decides later which row shows.
     * For type 51 it hides both rows instead, which refreshMenuVisibility counts on by skipping
     * area 1 for that type.
     */
    private void bindMenuListeners(View partentView) {
        ((MainWithFragmentsActivity) getActivity()).getTopBarView();
        partentView.findViewById(R.id.ll_guide_tip).setOnClickListener(MainManageStockFragment.this);

        if (51 == BusiUtil.getProductType()) {
            partentView.findViewById(R.id.ll_menu_area_1).setVisibility(View.GONE);
            partentView.findViewById(R.id.ll_delivery_menu_area_1).setVisibility(View.GONE);
        } else {
            partentView.findViewById(R.id.ll_menu_area_1_1).setOnClickListener(MainManageStockFragment.this);//采购单
            partentView.findViewById(R.id.ll_delivery_menu_area_1_1).setOnClickListener(MainManageStockFragment.this);//采购单
            partentView.findViewById(R.id.ll_menu_area_1_2).setOnClickListener(MainManageStockFragment.this);//出库单
            partentView.findViewById(R.id.ll_delivery_menu_area_1_2).setOnClickListener(MainManageStockFragment.this);//出库单
            partentView.findViewById(R.id.ll_menu_area_1_3).setOnClickListener(MainManageStockFragment.this);//入库单
            partentView.findViewById(R.id.ll_delivery_menu_area_1_3).setOnClickListener(MainManageStockFragment.this);//入库单
            partentView.findViewById(R.id.ll_delivery_menu_area_1_4).setOnClickListener(MainManageStockFragment.this);//配送
        }
    }

    /**
     * After the superclass handler, re-applies the outbound and inbound gates to both the area-4
     * tiles and the plain area-1 tiles; getView() returns the view onCreateView returned, so both
     * lookups hit the same tree. Nothing changes for type 3 or the basic version, the delivery-row
     * tiles are untouched, and parent areas are not re-evaluated, so an area hidden earlier stays
     * hidden even when a tile inside it is set visible.
     */
    @Override
    public void handleQueryIOStateOnSuccess(BusinessData response) throws JSONException {
        super.handleQueryIOStateOnSuccess(response);
        if (3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()) {
            if (!UserLoginInfo.getInstances().getIsOpenIO() || !BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                //如果不存在出库权限或者没有开启出入库  则隐藏该菜单栏
                getView().findViewById(R.id.item_111).setVisibility(View.GONE);//出库
                rootView.findViewById(R.id.ll_menu_area_1_2).setVisibility(View.GONE);//出库
            } else {
                getView().findViewById(R.id.item_111).setVisibility(View.VISIBLE);//出库
                rootView.findViewById(R.id.ll_menu_area_1_2).setVisibility(View.VISIBLE);//出库

            }

            if (!UserLoginInfo.getInstances().getIsOpenIO() || !BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW)) {
                //如果不存在入库权限或者没有开启出入库  则隐藏该菜单栏
                getView().findViewById(R.id.item_112).setVisibility(View.GONE);//入库
                rootView.findViewById(R.id.ll_menu_area_1_3).setVisibility(View.GONE);//入库
            } else {
                getView().findViewById(R.id.item_112).setVisibility(View.VISIBLE);//入库
                rootView.findViewById(R.id.ll_menu_area_1_3).setVisibility(View.VISIBLE);//入库
            }
        }
    }

    /**
     * Runs the superclass handler first and then toggles only item_110; refreshMenuVisibility
     * gates the same tile on UserLoginInfo's SN flag rather than BaseActivity.isOpenSn, and it
     * runs again at the end of sendRequestToServer.
     */
    @Override
    public void handleQuerySnOnSuccess(BusinessData response) throws JSONException {
        super.handleQuerySnOnSuccess(response);
        // Visibility here follows the product type, BaseActivity.isOpenSn and the SN view permission.
        if (3 != BusiUtil.getProductType() && BaseActivity.isOpenSn && BusiUtil.getPermByMenuId(MenuId.snMenuId, BusiUtil.PERM_VIEW)) {
            //如果开启序列号并有权限  则显示 序列号管理 菜单
            getView().findViewById(R.id.item_110).setVisibility(View.VISIBLE);//序列号管理
        } else {
            getView().findViewById(R.id.item_110).setVisibility(View.GONE);//序列号管理
        }
    }

    /**
     * Before the first guide tap contentPad is null, so this leaves popupShowing unchanged.
     */
    public void hidePopupWindow() {
        if (contentPad != null) {
            contentPad.hidden();
            popupShowing = false;
        }
    }

    /**
     * Dispatches on the tapped view's id: the guide tip opens the overlay, the area-1 tiles of
     * either row open their lists through PageUtils, and the product tip close icon dismisses the
     * tip permanently.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_guide_tip) {
            // Logs the page event for the guide before the overlay is built.
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB511");

            // The pad is created once and reused, so a repeat tap sets it up with a freshly
            // inflated layout rather than making a new pad.
            if (contentPad == null) {
                contentPad = new ContentPad(getContext());
            }
            guidePopupView = null;

            if (view.getId() == R.id.ll_guide_tip) {
                // Basic version is tested first, then type 3, then the full guide, so a basic user
                // of type 3 gets the basic layout.
                if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                    guidePopupView = contentPad.setupForLayout(R.layout.main_stock_guide_layout_base);
                } else if (3 == BusiUtil.getProductType()) {
                    guidePopupView = contentPad.setupForLayout(R.layout.main_stock_guide_layout_free);
                } else {
                    guidePopupView = contentPad.setupForLayout(R.layout.main_stock_guide_layout);
                }
            }
            if (guidePopupView != null) {
                // onClick already runs on the UI thread, where runOnUiThread executes the Runnable
                // immediately, so the view is added before popupShowing is set below.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        popupItem111 = (PopupWindowFlowMenuView) guidePopupView.findViewById(R.id.guide_item_111);
                        popupItem112 = (PopupWindowFlowMenuView) guidePopupView.findViewById(R.id.guide_item_112);
                        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
                        // A full-screen sub-window that does not take focus, anchored to the
                        // bottom and animated with the bottom popup style.
                        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.FIRST_SUB_WINDOW,
                                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
                        layoutParams.gravity = Gravity.BOTTOM;
                        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                        layoutParams.windowAnimations = R.style.popwin_bottom_anim_style;
                        // Both the close icon and ll_out hide the pad and clear popupShowing, the
                        // same two steps as hidePopupWindow.
                        guidePopupView.findViewById(R.id.iv_close_tip).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                contentPad.hidden();
                                popupShowing = false;
                            }
                        });
                        guidePopupView.findViewById(R.id.ll_out).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                contentPad.hidden();
                                popupShowing = false;
                            }
                        });
                        // Alpha 160 of 255 leaves the panel background about 63% opaque.
                        guidePopupView.findViewById(R.id.contentpdpanel).getBackground().setAlpha(160);
                        windowManager.addView(guidePopupView, layoutParams);
                    }
                });
                popupShowing = true;
                contentPad.setOutsideTouchEnable(true);
            }
        } else if (view.getId() == R.id.ll_menu_area_1_1 || view.getId() == R.id.ll_delivery_menu_area_1_1) {
            PageUtils.toBuyOrderList();//采购单
        } else if (view.getId() == R.id.ll_menu_area_1_2 || view.getId() == R.id.ll_delivery_menu_area_1_2) {
            PageUtils.toOutList(false);//出库单
        } else if (view.getId() == R.id.ll_menu_area_1_3 || view.getId() == R.id.ll_delivery_menu_area_1_3) {
            PageUtils.toInList();//入库单
        }else if (view.getId() == R.id.ll_delivery_menu_area_1_4) {
            PageUtils.toDelivery();//配送
        }  else if (view.getId() == R.id.iv_product_tip_close) {
            // Stores true under productTipKey so refreshMenuVisibility takes its margin branch
            // from then on, then applies the same 10dp margin at once.
            BusiUtil.setSharedPreferencesValue(getContext(), productTipKey, true);
            rootView.findViewById(R.id.ll_product_tip_area).setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) rootView.findViewById(R.id.item_501).getLayoutParams();
            lp.topMargin = AndroidUtil.dip2px(getContext(), 10);
            rootView.findViewById(R.id.item_501).setLayoutParams(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, and stored in rootView before the two calls
        // below, which both read the field.
        rootView = inflater.inflate(R.layout.main_manage_stock_fragment, container, false);
        // Listeners are bound first, and for type 51 this call hides the area-1 rows that the
        // visibility pass then skips.
        bindMenuListeners(rootView);
        refreshMenuVisibility(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        AndroidUtil.hideSoftInputFromWindow(getActivity());
        // Resets the guide's flow menus only while the overlay is up and the full guide layout was
        // chosen, which onClick does for non-basic types other than 3.
        if (popupShowing && 3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()) {
            popupItem111.resetMenu();
            popupItem112.resetMenu();
        }
        // Only re-shows the outbound and inbound tiles when every gate passes; it never hides
        // them.
        if (3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()
                && UserLoginInfo.getInstances().getIsOpenIO() && BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_111).setVisibility(View.VISIBLE);//出库
        }
        if (3 != BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsBasicVersion()
                && UserLoginInfo.getInstances().getIsOpenIO() && BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW)) {
            rootView.findViewById(R.id.item_112).setVisibility(View.VISIBLE);//入库
        }
        super.onResume();
    }

    public boolean popupWindowIsShow() {
        return popupShowing;
    }

    @Override
    public void sendRequestToServer() {
        // Casts the host to MainWithFragmentsActivity, so this fragment must be attached to one.
        BaseActivity baseAct = (MainWithFragmentsActivity) getActivity();
        baseAct.queryIOState();
        baseAct.queryIsOpenSn();
        // Counts are fetched only for types other than 51 and when at least one of the four area-1
        // tiles can be permitted.
        if (51 != BusiUtil.getProductType() && (BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW) || BusiUtil.getPermByMenuId(MenuId.deliveryMenuId, BusiUtil.PERM_VIEW))) {
            // Each count goes into both the plain-row and the delivery-row label, so whichever row
            // is visible shows it; for example BuyOrderCount "3" becomes "3笔". A missing Data
            // object or key makes getJSONObject or getString throw JSONException, and the empty
            // error callback leaves the labels with their previous text.
            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject obj = response.getJSONObject("Data");
                String BuyOrderCount = obj.getString("BuyOrderCount");
                String OutStorageCount = obj.getString("OutStorageCount");
                String InStorageCount = obj.getString("InStorageCount");
                String DeliveryCount = obj.getString("DeliveryCount");
                ((TextView) rootView.findViewById(R.id.tv_buyorder_count)).setText(BuyOrderCount + "笔");
                ((TextView) rootView.findViewById(R.id.tv_buyorder_count_1)).setText(BuyOrderCount + "笔");
                ((TextView) rootView.findViewById(R.id.tv_not_out_count)).setText(OutStorageCount + "笔");
                ((TextView) rootView.findViewById(R.id.tv_not_out_count_1)).setText(OutStorageCount + "笔");
                ((TextView) rootView.findViewById(R.id.tv_not_in_count)).setText(InStorageCount + "笔");
                ((TextView) rootView.findViewById(R.id.tv_not_in_count_1)).setText(InStorageCount + "笔");
                ((TextView) rootView.findViewById(R.id.tv_need_delivery_count)).setText(DeliveryCount + "笔");
            }, errorDesc -> {
            }, new JSONObject(), "User/Dataindex/BuyCountData");
        }

        if (BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW) && BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
            //如果存在库存盘点权限和成本价权限  则显示库存总额
            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject obj = response.getJSONObject("Data");
                // The total is shown only when ProductAmt is present and non-empty, formatted with
                // the user's price decimal digits; otherwise item_109 keeps its text.
                if (obj.has("ProductAmt") && StringUtil.isStringNotEmpty(obj.getString("ProductAmt"))) {
                    SecondMenuView secondMenuView = (SecondMenuView) rootView.findViewById(R.id.item_109);
                    secondMenuView.setRightText("库存总额：" + StringUtil.parseMoneySplitView(obj.getString("ProductAmt"), UserLoginInfo.getInstances().getPriceDecimalDigits()));
                }
            }, errorDesc -> {
            }, new JSONObject(), "User/Dataindex/StockAmtData");
        }

        //批号临期角标显示条数
        if (BusiUtil.getPermByMenuId(MenuId.qpbMenuId, BusiUtil.PERM_VIEW)) {
            AsyncRequestUtil.getInstance().request(response -> {
                // 批次临期数量角标
                JSONObject dataObj = response.getJSONObject("Data");
                // Example: Count 4 gives "4个批次临期"; a count of 0, an empty string or an absent key
                // leaves item_916's text unchanged.
                if(dataObj.has("Count") && StringUtil.isStringNotEmpty(dataObj.getString("Count")) && dataObj.getInt("Count") > 0) {
                    SecondMenuView secondMenuView = (SecondMenuView) rootView.findViewById(R.id.item_916);
                    secondMenuView.setRightText(dataObj.getString("Count")+"个批次临期");
                }
            }, errorDesc -> {
            }, new JSONObject(), "User/Dataindex/QpbNearCountData");
        }

        if(BusiUtil.getPermByMenuId(MenuId.netProductMenuId, BusiUtil.PERM_VIEW)) {
            AsyncRequestUtil.getInstance().request(response -> {
                JSONObject dataObj = response.getJSONObject("Data");
                // getInt throws JSONException when ShelfProductCount is absent or not numeric, so
                // item_513 is updated only when the response carries it.
                int shelfNum = dataObj.getInt("ShelfProductCount");
                SecondMenuView secondMenuView = (SecondMenuView) rootView.findViewById(R.id.item_513);
                secondMenuView.setRightText("已上架："+shelfNum);
            }, errorDesc -> {
            }, new JSONObject(), "User/OrderPlusShopIndex/GetOnlineShopBaseData");
        }

        // Re-applies the visibility rules right after the requests are issued, using whatever
        // flags and permissions are current at that moment.
        refreshMenuVisibility(rootView);
    }

}
