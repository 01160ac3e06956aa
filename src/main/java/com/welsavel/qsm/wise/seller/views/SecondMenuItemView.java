/*
 * Builds one tappable entry of a second-level menu from XML attributes. The two-argument
 * constructor reads the item's numeric type, label, content, flags and two action strings,
 * inflates one of two layouts, and attaches click handlers to the list and add buttons. Each
 * handler runs a fixed chain of gates in order: deadline, edit lock, per-type permission via
 * BusiUtil, then PageUtils web routing. Only when every gate passes does it start an implicit
 * Intent with the configured action. The public setters later toggle badges and texts on views
 * inside that inflated layout.
 */
package com.welsavel.qsm.wise.seller.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.StyleableUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

public class SecondMenuItemView extends RelativeLayout {

    /**
     * Set only by the two-argument constructor; the one-argument constructor leaves this and the
     * other view fields null.
     */
    private Context context;
    /**
     * Same object as context, cast once, so the view must be created with an Activity context or
     * construction throws ClassCastException.
     */
    private Activity activity;
    /**
     * Drives the layout choice, the icon, the label icon and which permission checks each click
     * handler applies; defaults to 0 when the attribute is absent.
     */
    int type;// 业务单据类型
    /**
     * Cached at construction and used by setMenuIconNoRead; it is a different dot from the one
     * setNoRead toggles.
     */
    private ImageView menuIconRedDot;//菜单图标红点
    /**
     * Bound to the data_num view at the end of the constructor and used only by setNoReadCount.
     */
    private TextView noReadCountView;

    /**
     * Inflates no layout and leaves type at 0, so the setters below have no child views to find on
     * an instance built this way.
     */
    public SecondMenuItemView(Context context) {
        super(context);
    }


    /**
     * @param canAdd    是否显示添加按钮
     */
    public void setCanAdd(boolean canAdd) {
        // Overrides whatever add-button visibility the constructor chose, including the type 209
        // cost-sharing rule.
        if (!canAdd) { // 无添加权限
            findViewById(R.id.quick_menu_add).setVisibility(View.GONE);
        } else {
            findViewById(R.id.quick_menu_add).setVisibility(View.VISIBLE);
        }
    }

    public void setContent(String content) {
        if (StringUtil.isStringEmpty(content)) {
            // When the content is shown again, the else branch also makes the view visible, so a
            // later non-empty value can reveal content that was hidden earlier.
            findViewById(R.id.quick_menu_content).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.quick_menu_content))
                    .setText(content);
            findViewById(R.id.quick_menu_content).setVisibility(View.VISIBLE);
        }
    }

    public void setLabel(String label) {
        ((TextView) findViewById(R.id.quick_menu_title)).setText(label);
    }

    /**
     * Relies on menuIconRedDot having been assigned by the two-argument constructor rather than
     * looking the view up each call.
     */
    public void setMenuIconNoRead(boolean isNoRead) {
        if (isNoRead) {
            menuIconRedDot.setVisibility(View.VISIBLE);
        } else {
            menuIconRedDot.setVisibility(View.GONE);
        }
    }


    public void setNoRead(boolean isNoRead) {
        if (isNoRead) {
            // Looked up by id on every call instead of cached, unlike the icon dot above.
            findViewById(R.id.im_no_read_red_dot).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.im_no_read_red_dot).setVisibility(View.GONE);
        }
    }

    public SecondMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = (Activity) context;
        // The typed array is recycled at once; every attribute below is read through StyleableUtil
        // from attrs by name instead.
        context.obtainStyledAttributes(attrs,
                R.styleable.Form).recycle();
        type = StyleableUtil.getInt(attrs, "type", 0);
        			
        // Product type 51 picks the layout by item type: for example type 401 gets
        // second_quick_menu_item, while type 101 falls to the default and gets
        // item_order_second_menu. Every other product type always uses second_quick_menu_item.
        // Each id looked up later must exist in whichever layout is inflated, because the results
        // are used without null checks.
        if (51 == BusiUtil.getProductType()){
        	 switch (type){
        	 case 409:
             case 401:
             case 402:
             case 405:
             case 406:
             case 407:
             case 130601:	
             case 411:
             case 412:
             case 413:
             case 414:
             case 415:
             case 416:
             case 417:
             case 418:
             case 419:
             case 420:
             case 421:
             case 422:
            	 LayoutInflater.from(context).inflate(R.layout.second_quick_menu_item, this, true);
        	           break;
        	 default:
        		 LayoutInflater.from(context).inflate(R.layout.item_order_second_menu, this, true);
             }
		}else {
			LayoutInflater.from(context).inflate(R.layout.second_quick_menu_item, this, true);
		}
		
        String label = StyleableUtil.getString(attrs, "label");
        ((TextView) findViewById(R.id.quick_menu_title)).setText(label);

        // Only these four types turn the label icon on; nothing here hides it, so other types keep
        // the layout's default visibility.
        if (130601 == type || 209 == type || 555 == type || 303 == type) {
            findViewById(R.id.quick_menu_label_icon).setVisibility(View.VISIBLE);
        }

        String content = StyleableUtil.getString(attrs, "content");
        if (StringUtil.isStringEmpty(content)) {
            // Unlike setContent, a non-empty value only sets the text and leaves visibility as the
            // layout defines it.
            findViewById(R.id.quick_menu_content).setVisibility(View.GONE);
        } else {
            ((TextView) findViewById(R.id.quick_menu_content))
                    .setText(content);
        }
        StyleableUtil.getInt(attrs, "moduleid_list", 0);
        StyleableUtil.getInt(attrs, "moduleid_add", 0);

        ((ImageView) findViewById(R.id.quick_menu_icon))
                .setImageResource(AndroidUtil.getMenuItemIcon(type));

        menuIconRedDot = findViewById(R.id.iv_menu_icon_red_dot);
        // has_add defaults to true and has_arrow to false when the attributes are missing.
        boolean hasAdd = StyleableUtil.getBoolean(attrs, "has_add", true);
        boolean hasArrow = StyleableUtil.getBoolean(attrs, "has_arrow", false);
        // Final so the click lambdas can capture them; an empty or missing action means the
        // matching button gets no listener at all.
        final String listAction = StyleableUtil.getString(attrs, "list_action");
        final String addAction = StyleableUtil.getString(attrs, "add_action");
        if (hasArrow) {
            findViewById(R.id.quick_menu_arrow).setVisibility(View.VISIBLE);
        }

        if (!hasAdd) {
            findViewById(R.id.quick_menu_add).setVisibility(View.GONE);
        } else {
            if (51 == BusiUtil.getProductType()){
                // Applied only when the add button is enabled and the product type is 51.
                findViewById(R.id.menu_list_btn).setBackgroundResource(R.drawable.order_main_quick_menu_left_background);
            }

            // Type 209 hides the add button when cost sharing is not open, even though has_add
            // asked for it.
            if (209 == type && !UserLoginInfo.getInstances().getIsOpenCostSharing()) {//未开通费用分摊，参与订货会不能点击
                findViewById(R.id.quick_menu_add).setVisibility(View.GONE);
            } else {
                findViewById(R.id.quick_menu_add).setVisibility(View.VISIBLE);
            }

            // The add listener is attached only when add_action is set, and only inside the
            // has_add branch, so a hidden add button never gets one.
            if (StringUtil.isStringNotEmpty(addAction)) {
                findViewById(R.id.quick_menu_add_btn).setOnClickListener(view -> {
                    // The deadline dialog wins over every other check, except under product type
                    // 2, which skips it.
                    if (UserLoginInfo.getInstances().getIsDeadLine() && BusiUtil.getProductType() != 2) {
                        //显示服务到期的提示框
                        BaseActivity.baseAct.showTimeoutDialog();
                    } else {
                        if (!LoginActivity.IsCanEditData) {
                            AndroidUtil.showToastMessage(activity,
                                    BaseActivity.baseContext.getString(R.string.balance_sob_no_edit), Toast.LENGTH_SHORT);
                        } else {

                            // Each pair applies only to its own type, so types not listed here
                            // pass straight through. Example: type 101 without PERM_ADD on the
                            // sale menu is refused, while type 999 is never checked. Master-data
                            // types need PERM_ADD_EDIT and document types need PERM_ADD.
                            if ((507 == type && !BusiUtil.getPermByMenuId(MenuId.warehouseMenuId, BusiUtil.PERM_ADD_EDIT))//仓库
                                    || (501 == type && !BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_ADD_EDIT))//商品
                                    || (301 == type && !BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_ADD_EDIT))//客户
                                    || (302 == type && !BusiUtil.getPermByMenuId(MenuId.supplierMenuId, BusiUtil.PERM_ADD_EDIT)) //供应商
                                    || (505 == type && !BusiUtil.getPermByMenuId(MenuId.accountMenuId, BusiUtil.PERM_ADD_EDIT))//账号
                                    || (103 == type && !BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_ADD))//采购
                                    || (101 == type && !BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_ADD))//销售
                                    || (105 == type && !BusiUtil.getPermByMenuId(MenuId.invMenuId, BusiUtil.PERM_ADD))//盘点
                                    || (203 == type && !BusiUtil.getPermByMenuId(MenuId.receiveMenuId, BusiUtil.PERM_ADD))//收款
                            ) {
                                // Shows a fixed long toast, then returns before any navigation.
                                AndroidUtil.showToastMessage(BaseActivity.baseContext, "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u6ca1\u6709\u8be5\u64cd\u4f5c\u6743\u9650\uff01", Toast.LENGTH_LONG);
                                return;
                            } else if (PageUtils.turnToWebAdd(type)) {
                                return;
                            } else {
                                // Launched from the cached activity; if no activity matches the
                                // action, startActivity throws ActivityNotFoundException.
                                Intent intent = new Intent();
                                intent.setAction(addAction);
                                activity.startActivity(intent);
                            }
                        }
                    }
                });
            }
        }

        if (StringUtil.isStringNotEmpty(listAction)) {
            findViewById(R.id.menu_list_btn).setOnClickListener(view -> {
                // One Intent serves every branch: explicit targets for 917 and 918, and the list
                // action otherwise.
                Intent intent = new Intent();

                // Types 917 and 918 open fixed screens through BaseActivity.baseAct and return
                // before any permission check or use of listAction.
                if (917 == type) {
                    intent.setClass(BaseActivity.baseContext, ProductPayActivity.class);
                    intent.putExtra("Url", "pay/mobile4addService.htm?ServiceType=2");
                    intent.putExtra("IsPay", true);
                    BaseActivity.baseAct.startActivity(intent);
                    return;

                } else if (918 == type) {
                    //跳转[消息群发]
                    intent.setClass(BaseActivity.baseContext, H5WebActivity.class);
                    intent.putExtra("IndexPath", "/basic/orderplus/promotion/message/list");
                    intent.putExtra("BusiType", 41);
                    BaseActivity.baseAct.startActivity(intent);
                    return;
                }

                // Same per-type pattern as the add handler, but with PERM_VIEW. Type 902 checks
                // the sale menu when BaseActivity.IsOpenIO is 0 and the out menu when it is 1; any
                // other IsOpenIO value leaves 902 unchecked. The type 203 check here uses
                // clientReceiveMenuId, while the add handler uses receiveMenuId.
                if ((904 == type && !BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW))//供应商付款
                        || (905 == type && !BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW))//客户收款
                        || (900 == type && !BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW))//其它出库
                        || (901 == type && !BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW))//其它入库
                        || (903 == type && !BusiUtil.getPermByMenuId("100305", BusiUtil.PERM_VIEW))//调整单
                        || (906 == type && !BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW))//返利入账
                        || (130101 == type && !BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW))//销售趋势图表
                        || (130201 == type && !BusiUtil.getPermByMenuId(MenuId.buyTrendReportMenuId, BusiUtil.PERM_VIEW))//采购趋势图表
                        || (130200 == type && !BusiUtil.getPermByMenuId(MenuId.buyOrderProductReportMenuId, BusiUtil.PERM_VIEW))//采购订单追踪
                        || (130401 == type && !BusiUtil.getPermByMenuId(MenuId.emReportMenuId, BusiUtil.PERM_VIEW))//业务员业绩日报表
                        || (130404 == type && !BusiUtil.getPermByMenuId(MenuId.profitReportMenuId, BusiUtil.PERM_VIEW))//利润报表
                        || (507 == type && !BusiUtil.getPermByMenuId(MenuId.warehouseMenuId, BusiUtil.PERM_VIEW))//仓库
                        || (501 == type && !BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW))//商品
                        || (301 == type && !BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW))//客户
                        || (302 == type && !BusiUtil.getPermByMenuId(MenuId.supplierMenuId, BusiUtil.PERM_VIEW)) //供应商
                        || (505 == type && !BusiUtil.getPermByMenuId(MenuId.accountMenuId, BusiUtil.PERM_VIEW))//账号
                        || (103 == type && !BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW))//采购
                        || (101 == type && !BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW))//销售
                        || (105 == type && !BusiUtil.getPermByMenuId(MenuId.invMenuId, BusiUtil.PERM_VIEW))//盘点
                        || (203 == type && !BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW))//收款
                        || (902 == type && BaseActivity.IsOpenIO == 0 && !BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW))//销售开单
                        || (902 == type && BaseActivity.IsOpenIO == 1 && !BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW))//出库开单
                ) {
                    AndroidUtil.showToastMessage(BaseActivity.baseContext, "\u5bf9\u4e0d\u8d77\uff0c\u60a8\u6ca1\u6709\u8be5\u64cd\u4f5c\u6743\u9650\uff01", Toast.LENGTH_LONG);
                    return;
                }

                // Runs only after the permission gate, so a refused tap leaves the flag set. The
                // preference key is the lower-cased user id followed by the APPConstants suffix.
                if (BusiUtil.getIsFirstReceive() && type == 203) {
                    BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, UserLoginInfo.getInstances().getUserId().toLowerCase() + APPConstants.IsFirstShowReceiveRedIcon, false);
                }
                //屏蔽库龄
                if (!LoginActivity.IsCanEditData && ((type == 130601) || (type == 451) || (type == 452))) {
                    // Types 130601, 451 and 452 are refused while editing is locked, even after
                    // passing the permission checks above.
                    AndroidUtil.showToastMessage(BaseActivity.baseContext, BaseActivity.baseContext.getString(R.string.balance_sob_no_view), Toast.LENGTH_LONG);
                    return;
                }

                // PageUtils.turnToWebList has the same contract as the add variant: true ends the
                // handler here.
                if (PageUtils.turnToWebList(type)) {
                    return;
                }

                // Reached only when no earlier branch returned; the action string comes from the
                // list_action attribute.
                intent.setAction(listAction);
                activity.startActivity(intent);
            });

        }

        // Assigned last, after all listeners are set; setNoReadCount depends on it.
        noReadCountView = findViewById(R.id.data_num);
    }

    /**
     * Example: 150 shows "99+" on more_num_bg, 5 shows "5" on one_num_bg, and 0 or any negative
     * count hides the badge.
     */
    public void setNoReadCount(int count) {
        if (count > 0) {
            noReadCountView.setVisibility(VISIBLE);
            if(count > 99){
                noReadCountView.setText("99+");
                noReadCountView.setBackgroundResource(R.drawable.more_num_bg);
            } else{
                noReadCountView.setBackgroundResource(R.drawable.one_num_bg);
                // The empty-string concatenation turns the int into text, so setText gets a
                // CharSequence rather than being treated as a resource id.
                noReadCountView.setText("" + count);
            }
        } else {
            noReadCountView.setVisibility(GONE);
        }
    }

    public void setShowOverdueAccount(boolean showOverdueAccount) {
    }
}
