/*
 * Shows a screen of warning rows, each a SecondMenuItemView with a count, and keeps those counts
 * current for the logged-in user. onCreate binds the views, then fills them from counts cached in
 * shared preferences under keys made of the user id plus a name, then hides rows that do not apply
 * to the product type. Each onResume sends one MessageRemindingBusiness request per warning type.
 * handle passes each successful reply to updateWarningFromJson, which updates the matching count
 * field, row text and visibility and writes the count back to the same preference key, so the next
 * launch starts from the latest values. Sticky ShowRedDotEvent posts on EventBus switch the unread
 * dot on five of the rows.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.NotificationUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.MessageRemindingBusiness;
import com.welsavel.qsm.wise.seller.event.ShowRedDotEvent;
import com.welsavel.qsm.wise.seller.views.SecondMenuItemView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PrecautionActivity extends BaseActivity {
    /**
     * Default passed to every shared-preference read, so a key that was never written comes back
     * as -1; every later "< 1" test and updateItemVisibility treat -1 as nothing to show.
     */
    private static int NOT_SET = -1;

    /**
     * Warning rows bound by id in init; every method that touches them runs after init, except
     * onEvent, which looks its rows up by id.
     */
    private SecondMenuItemView lowSalesView, supplierPayView, customerReceiveView, stockWarningView, messageCountView,
            saleOrderLineView, messageFailedCountView, productWarehouseView;

    private SecondMenuItemView needDeliverGoodsView, productNotEndView, productAlreadyEndView, stockNegativeView;

    private SecondMenuItemView pendingOutWarehouseView, pendingInWarehouseView;

    /**
     * Recreated on every onResume.
     */
    private MessageRemindingBusiness messageRemindingBusiness;

    /**
     * Latest count for each warning type, loaded from preferences in initData and replaced by
     * server replies in updateWarningFromJson; newOutCount and newInCount come only from replies
     * and are never stored.
     */
    private int supplierPayNumber, clientReceiveNumber, outCount, inCount, newOutCount, newInCount, lowSalesNumber, saleDeliverCount;
    private int batchUpcomingExpireNumber, batchExpireNumber, lowerInventoryNumber, highInventoryNumber, negInventoryNumber;
    /**
     * smsCountState is a state code rather than a count: initData treats 1 and 2 as a warning, and
     * updateItemVisibility shows its row for any positive value.
     */
    private int onlineOrderCount, smsCountState, smsFailCount, productWarehouseCount;
    /**
     * Held in fields because the low-stock and high-stock replies arrive separately, and each one
     * rebuilds the combined text from both current numbers.
     */
    String stockLowText = "", stockHighText = "";

    /**
     * 1 when the user holds the base permission to look at other users' bills, otherwise 0; sent
     * unchanged with every request in onResume.
     */
    private int canViewOthersBill;

    /**
     * True once the push-setting dialog has been offered, or when the month check in init says
     * this user already opened the screen this calendar month; showPushDialog does nothing while
     * it is true.
     */
    private boolean dialogShown = false;
    private TitleBarView titleBarView = null;

    /**
     * Order matters: init binds every view that initData writes to. hideUnusedItems runs after
     * initData so its hiding overrides any row initData just made visible.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.precaution);
        init();
        initData();
        hideUnusedItems();
        NotificationUtil.OpenNotificationSetting(baseContext, 2);
    }

    /**
     * Shows the row when value is positive and hides it otherwise. The first positive value also
     * swaps the empty-state panel for the scrolling warning area. A value of zero or less only
     * hides the row and never swaps back, so only initData can show the empty-state panel.
     * Example: value 3 while sv_warning_area is GONE makes the area VISIBLE, hides ll_no_data and
     * shows the row; a later value 0 hides only the row.
     */
    private void updateItemVisibility(int value, SecondMenuItemView menuItemView) {
        if (value > 0) {
            if (findViewById(R.id.sv_warning_area).getVisibility() == View.GONE) {
                findViewById(R.id.sv_warning_area).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_no_data).setVisibility(View.GONE);
            }
            menuItemView.setVisibility(View.VISIBLE);
        } else {
            menuItemView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in init so the bus no longer delivers events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Turns the base bill-viewing permission into the 1/0 flag the reminder requests expect; it is
     * read once per creation, so a permission change shows up only when the activity is created
     * again.
     */
    private int checkViewOtherBillPerm() {
        int canViewOtherBill = 0;
        if (BusiUtil.getBasePerm(BusiUtil.Perm_LookOtherBill) == true) {
            canViewOtherBill = 1;
            LogUtil.d("PrecautionActivity", "允许他人查看单据");
        } else {
            canViewOtherBill = 0;
            LogUtil.d("PrecautionActivity", "不允许他人查看单据");
        }
        LogUtil.d("PrecautionActivity", "");
        return canViewOtherBill;
    }


    /**
     * Sticky, so the most recently posted ShowRedDotEvent is delivered as soon as init registers,
     * possibly before the later row fields are assigned; for that reason each row is looked up by
     * id rather than through its field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(final ShowRedDotEvent mEvent) {

        // The tag is matched by substring, so one tag that contains several screen names switches
        // the dot on or off for each matching row. Tags matching none of the names, and any other
        // event type, change nothing.
        switch (mEvent.getEventType()) {
            case EVENT_TYPE_SHOW_RED_DOT:
                if (mEvent.getEventTag().contains("IOInListActivity")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_pending_in_warehouse)).setMenuIconNoRead(true);
                }
                if (mEvent.getEventTag().contains("IOOutListActivity")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_pending_out_warehouse)).setMenuIconNoRead(true);
                }
                if (mEvent.getEventTag().contains("SaleListActivity")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_need_deliver_goods)).setMenuIconNoRead(true);
                }
                // Also matches any longer tag that contains "SaleOrderList", such as one ending in
                // "Activity".
                if (mEvent.getEventTag().contains("SaleOrderList")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_sale_line_order)).setMenuIconNoRead(true);
                }
                if (mEvent.getEventTag().contains("SaleUndersellingListActivity")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_LowSalesNumber)).setMenuIconNoRead(true);
                }
                break;
            case EVENT_TYPE_HIDE_RED_DOT:
                if (mEvent.getEventTag().contains("IOInListActivity")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_pending_in_warehouse)).setMenuIconNoRead(false);
                }
                if (mEvent.getEventTag().contains("IOOutListActivity")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_pending_out_warehouse)).setMenuIconNoRead(false);
                }
                if (mEvent.getEventTag().contains("SaleListActivity")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_need_deliver_goods)).setMenuIconNoRead(false);
                }
                if (mEvent.getEventTag().contains("SaleOrderList")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_sale_line_order)).setMenuIconNoRead(false);
                }
                if (mEvent.getEventTag().contains("SaleUndersellingListActivity")) {
                    ((SecondMenuItemView) findViewById(R.id.smv_LowSalesNumber)).setMenuIconNoRead(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when the stored year and month both equal today's. It overwrites the
     * stored pair with today's values before comparing, so a second call in the same month always
     * returns true. Example: on a user's first ever visit both reads return -1 and the result is
     * false; opening the screen again later that month returns true.
     */
    private boolean isSameMonthAsLastVisit() {
        //是否是同一个月
        boolean result = false;
        // Keys are per user, so each account on the device keeps its own last-visit month.
        int lastYear = BusiUtil.getSharedPreferencesValue(
                baseContext,
                UserLoginInfo.getInstances().getUserId() + "LastYear",
                PrecautionActivity.NOT_SET);
        int lastMonth = BusiUtil.getSharedPreferencesValue(baseContext,
                UserLoginInfo.getInstances().getUserId() + "LastMonth", PrecautionActivity.NOT_SET);
        int nowYear = DateUtil.getNowYear();
        int nowMonth = DateUtil.getNowMonth();

        // Written before the comparison on purpose: the old values are already held in locals, and
        // storing now marks this month as seen whatever the result.
        BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "LastYear", nowYear);
        BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "LastMonth", nowMonth);
        if (nowYear == lastYear && nowMonth == lastMonth) {
            result = true;
        }
        return result;
    }

    /**
     * Offers, at most once per activity instance and only while the user does not receive
     * new-message pushes, a dialog whose confirm button starts the AcceptPush_Action intent and
     * whose other button just dismisses it.
     */
    private void showPushDialog() {
        if (!UserLoginInfo.getInstances().getIsReceiveNewMessage() && !dialogShown) {
            AndroidUtil.initDialog(PrecautionActivity.this, this.getResources().getString(R.string.no_open_push), null, "去开启", "暂不需要", (dialogInterface, i) -> {
                Intent intent = new Intent();
                intent.setAction(WiseActions.AcceptPush_Action);
                startActivity(intent);
            }, (dialogInterface, i) -> dialogInterface.dismiss(), false).show();
            // Set right after show(), so the replies that follow the first successful one do not
            // open the dialog again.
            dialogShown = true;
        }
    }

    /**
     * Product type 2 hides the warehouse, account and delivery rows together with the online-order
     * row. Any other type hides only the online-order row, and only when the user's login info
     * turns that feature off.
     */
    private void hideUnusedItems() {
        if (BusiUtil.getProductType() == 2) {

            pendingOutWarehouseView.setVisibility(View.GONE);
            pendingInWarehouseView.setVisibility(View.GONE);
            supplierPayView.setVisibility(View.GONE);

            customerReceiveView.setVisibility(View.GONE);
            needDeliverGoodsView.setVisibility(View.GONE);
            saleOrderLineView.setVisibility(View.GONE);
        } else if (BusiUtil.getProductType() == 2 || !UserLoginInfo.getInstances().getShowOnlineOrder()) {
            saleOrderLineView.setVisibility(View.GONE);
        }

    }

    private void init() {
        titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitle("预警信息");
        // Product type 51 gets a white background with side padding on the main container; other
        // types keep the layout's default look.
        if (51 == BusiUtil.getProductType()) {
            LinearLayout ll_main = findViewById(R.id.ll_main);
            ll_main.setBackgroundColor(this.getResources().getColor(R.color.white));
            ll_main.setPadding(10, 0, 10, 0);
        }

        productNotEndView = findViewById(R.id.smv_product_not_end);
        productAlreadyEndView = findViewById(R.id.smv_product_already_end);
        stockNegativeView = findViewById(R.id.navigate_stock_warning);

        // Registration sits between view bindings; the rows onEvent touches are looked up by id,
        // so an immediate sticky delivery does not depend on the fields bound below.
        canViewOthersBill = checkViewOtherBillPerm();
        EventBus.getDefault().register(this);

        pendingOutWarehouseView = findViewById(R.id.smv_pending_out_warehouse);
        pendingInWarehouseView = findViewById(R.id.smv_pending_in_warehouse);

        lowSalesView = findViewById(R.id.smv_LowSalesNumber);
        needDeliverGoodsView = findViewById(R.id.smv_need_deliver_goods);
        saleOrderLineView = findViewById(R.id.smv_sale_line_order);
        // Type 51 keeps the label from the layout; every other type gets a replacement label.
        if (BusiUtil.getProductType() != 51) {
            saleOrderLineView.setLabel("线上订单");
        }

        supplierPayView = findViewById(R.id.smv_supplier_should_pay);
        customerReceiveView = findViewById(R.id.smv_customer_should_receive);
        // Tells the customer-receivable row whether the account-period feature is on, matching the
        // wording choice made for reply type 3.
        customerReceiveView.setShowOverdueAccount(UserLoginInfo.getInstances().getIsOpenAccountPeriod());
        stockWarningView = findViewById(R.id.smv_stock_warning);
        messageCountView = findViewById(R.id.smv_message_count);
        messageFailedCountView = findViewById(R.id.smv_message_faild_count);
        productWarehouseView = findViewById(R.id.smv_product_warehouse);

        // A true result means the dialog is suppressed for this instance, so the push prompt
        // appears on the first visit of each calendar month.
        boolean isFirst = isSameMonthAsLastVisit();
        dialogShown = isFirst;
    }

    /**
     * Paints the screen from cached counts before any reply arrives. With no usable cache it
     * returns early and leaves every row at the layout's default visibility.
     */
    private void initData() {
        // A usable cache is detected through one marker key: LowSalesNumber when product warehouse
        // management is off, ProductWarehouseCount when it is on. Replies 2 and 13 write those
        // keys.
        if ((!UserLoginInfo.getInstances().getIsOpenProductWarehouseManage() &&
                BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "LowSalesNumber", NOT_SET) != NOT_SET)
                || (UserLoginInfo.getInstances().getIsOpenProductWarehouseManage() &&
                BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "ProductWarehouseCount", NOT_SET) != NOT_SET)) {

            // Any key still missing reads as -1, which the tests below treat like zero.
            onlineOrderCount = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "OnlineOrderCount", NOT_SET);
            saleDeliverCount = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "SaleDeliverCount", NOT_SET);
            lowSalesNumber = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "LowSalesNumber", NOT_SET);
            supplierPayNumber = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "SupplierPayNumber", NOT_SET);
            clientReceiveNumber = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "ClientReceiveNumber", NOT_SET);
            outCount = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "OutCount", NOT_SET);
            inCount = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "InCount", NOT_SET);
            batchUpcomingExpireNumber = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "BatchUpcomingExpireNumber", NOT_SET);
            batchExpireNumber = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "BatchExpireNumber", NOT_SET);

            lowerInventoryNumber = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "LowerInventoryNumber", NOT_SET);
            highInventoryNumber = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "HighInventoryNumber", NOT_SET);

            BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "NewInCount", NOT_SET);
            BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "NewOutCount", NOT_SET);

            negInventoryNumber = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "NegInventoryNumber", NOT_SET);
            smsCountState = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "SmsCountState", NOT_SET);
            smsFailCount = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "SmsFailCount", NOT_SET);

            // Loaded only under the same feature-and-permission condition that onResume uses
            // before requesting type 13; otherwise the field keeps its default of 0.
            if (UserLoginInfo.getInstances().getIsOpenProductWarehouseManage()
                    && BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_ADD_EDIT)) {
                productWarehouseCount = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "ProductWarehouseCount", NOT_SET);
            }
        } else {
            // Leaves all count fields at 0 and skips the text and visibility work below.
            return;
        }

        // Text is set on every row, shown or not, so a row that a later reply makes visible
        // already reads correctly.
        lowSalesView.setContent(String.format(getResources().getString(R.string.low_sales_number_warning), lowSalesNumber));
        needDeliverGoodsView.setContent(String.format(getResources().getString(R.string.need_deliver_goods_warning), saleDeliverCount));
        saleOrderLineView.setContent(String.format(getResources().getString(R.string.sale_order_line), onlineOrderCount));
        supplierPayView.setContent(String.format(getResources().getString(R.string.supplier_should_pay_warning), supplierPayNumber));
        customerReceiveView.setContent(String.format(getResources().getString(R.string.customer_should_receive_warning), clientReceiveNumber));
        pendingOutWarehouseView.setContent(String.format(getResources().getString(R.string.pending_out_warehouse_warning), outCount));
        pendingInWarehouseView.setContent(String.format(getResources().getString(R.string.pending_in_warehouse_warning), inCount));
        // For the expiry and negative-stock rows a count of zero or less selects a fixed "none"
        // text instead of the formatted count.
        productNotEndView.setContent(batchUpcomingExpireNumber > 0 ? String.format(getResources().getString(R.string.product_not_end_warning), batchUpcomingExpireNumber) : "尚无商品即将到期");
        productAlreadyEndView.setContent(batchExpireNumber > 0 ? String.format(getResources().getString(R.string.product_already_end_warning), batchExpireNumber) : "尚无商品已到期");
        stockNegativeView.setContent(negInventoryNumber > 0 ? "您有" + negInventoryNumber + "种商品出现负库存" : "尚无商品出现负库存");
        stockLowText = String.format(getResources().getString(R.string.stock_low_warning), lowerInventoryNumber);
        stockHighText = String.format(getResources().getString(R.string.stock_high_warning), highInventoryNumber);
        // The low and high texts are kept in fields so reply types 5 and 6 can rebuild this same
        // combined line.
        stockWarningView.setContent(stockLowText + "，" + stockHighText);
        messageCountView.setContent("您的营销短信余额不足50条");
        // The SMS rows are built by string concatenation instead of from string resources.
        messageFailedCountView.setContent("最近7天发送失败了" + smsFailCount + "条短信");
        productWarehouseView.setContent("有" + productWarehouseCount + "个商品所属仓库异常");

        // Empty case: every count is below 1 and the SMS state is neither 1 nor 2. Example: all
        // keys cached as 0 shows ll_no_data and hides the warning area. A single count of 1, or
        // SMS state 2, takes the else branch instead.
        if (supplierPayNumber < 1 && clientReceiveNumber < 1 && outCount < 1
                && inCount < 1 && lowSalesNumber < 1 && saleDeliverCount < 1
                && onlineOrderCount < 1 && batchUpcomingExpireNumber < 1 && batchExpireNumber < 1
                && lowerInventoryNumber < 1 && highInventoryNumber < 1 && negInventoryNumber < 1
                && smsCountState != 1 && smsCountState != 2 && smsFailCount < 1
                && productWarehouseCount < 1) {
            // Only place the empty-state panel is made visible; updateItemVisibility can only
            // switch it off.
            findViewById(R.id.ll_no_data).setVisibility(View.VISIBLE);
            findViewById(R.id.sv_warning_area).setVisibility(View.GONE);
        } else {
            //判断进销存是否开启
            //判断权限中是否有查看单据的权限
            if (IsOpenIO == 1) {
                // Shown by pending count when the inherited IsOpenIO flag equals 1.
                updateItemVisibility(outCount, pendingOutWarehouseView);
                updateItemVisibility(inCount, pendingInWarehouseView);
            }

            // The in/out view permissions set the same rows again after the IsOpenIO check, so
            // either condition lets the count decide. If neither holds, the row keeps whatever
            // visibility it had.
            if (BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW)) {
                updateItemVisibility(inCount, pendingInWarehouseView);
            }
            if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                updateItemVisibility(outCount, pendingOutWarehouseView);
            }

            // The expiry rows are controlled only when QPB is on and the user is an admin or has
            // QPB view permission and also has warehouse permission; otherwise they keep their
            // layout visibility.
            if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                if ((UserLoginInfo.getInstances().getIsAdmin()
                        || BusiUtil.getPermByMenuId(MenuId.QPBMenuId, BusiUtil.PERM_VIEW))
                        && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                    //是否是管理员or是否有查看权限
                    //是否有仓库查看权限
                    updateItemVisibility(batchUpcomingExpireNumber, productNotEndView);
                    updateItemVisibility(batchExpireNumber, productAlreadyEndView);
                }
            }

            // These rows depend only on their own count, with no permission check here;
            // hideUnusedItems, which runs next in onCreate, can still hide some of them.
            updateItemVisibility(supplierPayNumber, supplierPayView);
            updateItemVisibility(clientReceiveNumber, customerReceiveView);
            updateItemVisibility(lowSalesNumber, lowSalesView);
            updateItemVisibility(saleDeliverCount, needDeliverGoodsView);
            updateItemVisibility(onlineOrderCount, saleOrderLineView);
            // One row covers both stock limits, so it is shown when their sum is positive.
            // Example: low 3 and high 0 give 3, so the row shows.
            updateItemVisibility(lowerInventoryNumber + highInventoryNumber, stockWarningView);
            updateItemVisibility(negInventoryNumber, stockNegativeView);
            // SMS state is passed as-is, so any positive state code shows the balance row.
            updateItemVisibility(smsCountState, messageCountView);
            updateItemVisibility(smsFailCount, messageFailedCountView);

            // Same feature-and-permission condition as the load above and the type 13 request in
            // onResume.
            if (UserLoginInfo.getInstances().getIsOpenProductWarehouseManage()
                    && BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_ADD_EDIT)) {
                updateItemVisibility(productWarehouseCount, productWarehouseView);
            }
        }
    }

    /**
     * Refreshes every count on each return to the screen. Each call sends the request code, the
     * bill-viewing flag, the branch flag and the account-period flag. The codes are the same
     * numbers that updateWarningFromJson switches on.
     */
    @Override
    protected void onResume() {
        // A new instance for each resume.
        messageRemindingBusiness = new MessageRemindingBusiness(PrecautionActivity.this);
        messageRemindingBusiness.getAllMessageRemindCount(2, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());   //滞销预警
        messageRemindingBusiness.getAllMessageRemindCount(5, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());   //高库存预警
        messageRemindingBusiness.getAllMessageRemindCount(6, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());   //低库存预警

        // Warehouse, delivery, debt and online-order counts are only requested for product type 51
        // outside the household app; for other setups those rows show only what initData loaded
        // from the cache.
        if (51 == BusiUtil.getProductType() && !BusiUtil.isHouseholdApp()) {
            messageRemindingBusiness.getAllMessageRemindCount(7, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());  //待出入库单据
            messageRemindingBusiness.getAllMessageRemindCount(9, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());  //待发货
            messageRemindingBusiness.getAllMessageRemindCount(3, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());  //客户欠款提醒
            messageRemindingBusiness.getAllMessageRemindCount(4, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());  //供应商欠款提醒
            messageRemindingBusiness.getAllMessageRemindCount(8, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());  //线上订单提醒
        }
        // Expiry, negative-stock and SMS counts are requested for every setup.
        messageRemindingBusiness.getAllMessageRemindCount(10, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());  //商品效期预警
        messageRemindingBusiness.getAllMessageRemindCount(11, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());  //库存负库存
        messageRemindingBusiness.getAllMessageRemindCount(12, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod());  //短信异常
        // Type 13 needs warehouse management and add/edit permission on the product menu, the same
        // test initData and the type 13 row use.
        if (UserLoginInfo.getInstances().getIsOpenProductWarehouseManage()
                && BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_ADD_EDIT)) {
            messageRemindingBusiness.getAllMessageRemindCount(13, canViewOthersBill, UserLoginInfo.getInstances().getIsSysBranch(), UserLoginInfo.getInstances().getIsOpenAccountPeriod()); //商品仓库异常
        }

        // super.onResume() is called only after every request has been sent.
        super.onResume();
    }

    /**
     * Override of BaseActivity's message handler. It acts only on BusinessData whose response
     * marks success, dispatching by the Type field inside Data. The superclass handler always runs
     * first.
     */
    @Override
    public void handle(Object msg, MessageType msgType) {
        super.handle(msg, msgType);
        try {
            if (msg instanceof BusinessData) {
                BusinessData businessData = (BusinessData) msg;
                JSONObject jsoRP = businessData.getData();

                // Data is read before the success flag is checked, so a reply without a Data
                // object throws here and is only logged below.
                JSONObject jsoData = businessData.getData().getJSONObject("Data");
                LogUtil.d("PrecautionActivity", "Data:" + jsoData);
                if (jsoRP.getBoolean(BusinessData.RP_IsSuccess)) {
                    int type = jsoData.getInt("Type");
                    // After the update, the push dialog is considered; its own guard limits it to
                    // one showing.
                    updateWarningFromJson(type, jsoData);
                    showPushDialog();
                }
            }
        } catch (Exception e) {
            // Any exception from the parsing above is logged and swallowed, leaving the screen and
            // cache as they were.
            LogUtil.e("PrecautionActivity", e.toString());
        }
    }

    /**
     * Takes one reply, keyed by the same numbers sent in onResume. For each type it reads the
     * count, writes it to the preference key initData reads, sets the row text, and updates
     * visibility. Unknown types do nothing. A missing required key throws JSONException, which
     * stops the rest of that case but keeps any assignment or save already made.
     */
    private void updateWarningFromJson(int type, JSONObject jsoData) {
        try {
            switch (type) {
                case 2: //滞销
                    // Saved after the view update; a zero count shows the "no low sales" text and
                    // hides the row.
                    lowSalesNumber = jsoData.getInt("LowSalesNumber");
                    if (lowSalesNumber > 0)
                        lowSalesView.setContent(String.format(getResources().getString(R.string.low_sales_number_warning), lowSalesNumber));
                    else
                        lowSalesView.setContent(getResources().getString(R.string.no_lower_sale));
                    updateItemVisibility(lowSalesNumber, lowSalesView);
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "LowSalesNumber", lowSalesNumber);
                    break;

                // Saved before the text is chosen. A positive count is worded as an overdue
                // receivable when account periods are on and as a plain amount owed otherwise.
                case 3: //客户欠款提醒
                    clientReceiveNumber = jsoData.getInt("ClientReceiveNumber");
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "ClientReceiveNumber", clientReceiveNumber);
                    if (clientReceiveNumber > 0) {
                        if (UserLoginInfo.getInstances().getIsOpenAccountPeriod())
                            customerReceiveView.setContent(String.format(getResources().getString(R.string.customer_should_receive_warning), clientReceiveNumber));
                        else
                            customerReceiveView.setContent(String.format(getResources().getString(R.string.customer_money), clientReceiveNumber));
                    } else customerReceiveView.setContent(getResources().getString(R.string.no_customer_money));
                    updateItemVisibility(clientReceiveNumber, customerReceiveView);
                    break;
                case 4: //供应商欠款提醒
                    supplierPayNumber = jsoData.getInt("SupplierPayNumber");

                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "SupplierPayNumber", supplierPayNumber);
                    if (supplierPayNumber > 0)
                        supplierPayView.setContent(String.format(getResources().getString(R.string.supplier_should_pay_warning), supplierPayNumber));
                    else supplierPayView.setContent(getResources().getString(R.string.no_supplier_money));
                    updateItemVisibility(supplierPayNumber, supplierPayView);
                    break;
                // Each stock reply carries only its own number; the other comes from the cache or
                // an earlier reply. Both texts are rebuilt, and when both are 0 a single
                // "inventory normal" text replaces them. Example: high 2 with low 0 gives the
                // combined line and visibility value 2.
                case 5: //更新高库存商品
                    highInventoryNumber = jsoData.getInt("HighInventoryNumber");
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "HighInventoryNumber", highInventoryNumber);

                    stockLowText = String.format(getResources().getString(R.string.stock_low_warning), lowerInventoryNumber);
                    stockHighText = String.format(getResources().getString(R.string.stock_high_warning), highInventoryNumber);
                    stockWarningView.setContent(stockLowText + "，" + stockHighText);
                    if (lowerInventoryNumber == 0 && highInventoryNumber == 0) {
                        stockWarningView.setContent(getResources().getString(R.string.inventory_normal));
                    }
                    updateItemVisibility(highInventoryNumber + lowerInventoryNumber, stockWarningView);
                    break;
                // Mirror of case 5 for the low-stock number, leaving the shared text and
                // visibility logic the same.
                case 6: //更新低库存商品
                    lowerInventoryNumber = jsoData.getInt("LowerInventoryNumber");
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "LowerInventoryNumber", lowerInventoryNumber);

                    stockLowText = String.format(getResources().getString(R.string.stock_low_warning), lowerInventoryNumber);
                    stockHighText = String.format(getResources().getString(R.string.stock_high_warning), highInventoryNumber);
                    stockWarningView.setContent(stockLowText + "，" + stockHighText);
                    if (lowerInventoryNumber == 0 && highInventoryNumber == 0) {
                        stockWarningView.setContent(getResources().getString(R.string.inventory_normal));
                    }
                    updateItemVisibility(highInventoryNumber + lowerInventoryNumber, stockWarningView);
                    break;
                // Reads four counts but saves only the totals. A positive new-document count
                // replaces that row's text with "new plus total". Visibility uses total plus new.
                // Example: outCount 3 and newOutCount 2 give the combined out text and visibility
                // value 5.
                case 7:
                    //待出入库单据
                    outCount = jsoData.getInt("OutCount");
                    inCount = jsoData.getInt("InCount");
                    newOutCount = jsoData.getInt("NewOutCount");
                    newInCount = jsoData.getInt("NewInCount");
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "OutCount", outCount);
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "InCount", inCount);

                    //出库
                    if (outCount != 0)
                        pendingOutWarehouseView.setContent(String.format(getResources().getString(R.string.pending_out_warehouse_warning), outCount));
                    else
                        pendingOutWarehouseView.setContent(getResources().getString(R.string.no_pending_out_warehouse_warning));
                    //入库
                    if (inCount != 0)
                        pendingInWarehouseView.setContent(String.format(getResources().getString(R.string.pending_in_warehouse_warning), inCount));
                    else
                        pendingInWarehouseView.setContent(getResources().getString(R.string.no_pending_in_warehouse_warning));

                    if (newOutCount > 0) {
                        String newOutStr = String.format(getResources().getString(R.string.newly_increased_out), newOutCount);
                        String outStr = String.format(getResources().getString(R.string.all_increased_out), outCount);
                        pendingOutWarehouseView.setContent(newOutStr + "," + outStr);
                    }
                    if (newInCount > 0) {
                        String newOutStr = String.format(getResources().getString(R.string.newly_increased_in), newInCount);
                        String outStr = String.format(getResources().getString(R.string.all_increased_in), inCount);
                        pendingInWarehouseView.setContent(newOutStr + "," + outStr);
                    }

                    // Same ordering as in initData: the IsOpenIO check runs first, then each view
                    // permission sets the row again with the same value.
                    if (IsOpenIO == 1) {
                        updateItemVisibility(outCount + newOutCount, pendingOutWarehouseView);
                        updateItemVisibility(inCount + newInCount, pendingInWarehouseView);
                    }

                    if (BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW)) {
                        updateItemVisibility(inCount + newInCount, pendingInWarehouseView);
                    }
                    if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW)) {
                        updateItemVisibility(outCount + newOutCount, pendingOutWarehouseView);
                    }
                    break;
                // Online-order count is saved after the view update; zero switches to the "no
                // online orders" text.
                case 8: //线上订单
                    onlineOrderCount = jsoData.getInt("OnlineOrderCount");
                    if (onlineOrderCount > 0)
                        saleOrderLineView.setContent(String.format(getResources().getString(R.string.sale_order_line), onlineOrderCount));
                    else saleOrderLineView.setContent(getResources().getString(R.string.no_sale_order_line));
                    updateItemVisibility(onlineOrderCount, saleOrderLineView);
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "OnlineOrderCount", onlineOrderCount);
                    break;
                // Goods-to-deliver count follows the same pattern as case 8, with its own "none"
                // text.
                case 9:
                    saleDeliverCount = jsoData.getInt("SaleDeliverCount");
                    if (saleDeliverCount > 0)
                        needDeliverGoodsView.setContent(String.format(getResources().getString(R.string.need_deliver_goods_warning), saleDeliverCount));
                    else
                        needDeliverGoodsView.setContent(getResources().getString(R.string.no_need_deliver_goods_warning));
                    updateItemVisibility(saleDeliverCount, needDeliverGoodsView);
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "SaleDeliverCount", saleDeliverCount);
                    break;
                // Both expiry counts are saved before any permission check, so the cache stays
                // current even for users who cannot see these rows.
                case 10:
                    //保质期
                    batchUpcomingExpireNumber = jsoData.getInt("BatchUpcomingExpireNumber");
                    batchExpireNumber = jsoData.getInt("BatchExpireNumber");
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "BatchUpcomingExpireNumber", batchUpcomingExpireNumber);
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "BatchExpireNumber", batchExpireNumber);
                    String not_end = batchUpcomingExpireNumber > 0 ? String.format(getResources().getString(R.string.product_not_end_warning), batchUpcomingExpireNumber) : "尚无商品即将到期";
                    String already_end = batchExpireNumber > 0 ? String.format(getResources().getString(R.string.product_already_end_warning), batchExpireNumber) : "尚无商品已到期";
                    productNotEndView.setContent(not_end);
                    productAlreadyEndView.setContent(already_end);

                    // Visibility is changed only under the same QPB, admin-or-view and warehouse
                    // conditions as initData; otherwise only the text changes.
                    if (UserLoginInfo.getInstances().getIsOpenQPB()) {
                        //是否是管理员or是否有查看权限
                        if ((UserLoginInfo.getInstances().getIsAdmin()
                                || BusiUtil.getPermByMenuId(MenuId.QPBMenuId, BusiUtil.PERM_VIEW))
                                && UserLoginInfo.getInstances().getUserHasWarehousePerm()) {
                            //是否有仓库查看权限
                            updateItemVisibility(batchUpcomingExpireNumber, productNotEndView);
                            updateItemVisibility(batchExpireNumber, productAlreadyEndView);
                        }
                    }
                    break;
                // Negative-stock count, saved first and then shown with concatenated text or the
                // fixed "none" text.
                case 11:
                    //负库存
                    negInventoryNumber = jsoData.getInt("NegInventoryNumber");
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "NegInventoryNumber", negInventoryNumber);
                    String negInventoryStr = negInventoryNumber > 0 ? "您有" + negInventoryNumber + "种商品出现负库存" : "尚无商品出现负库存";
                    stockNegativeView.setContent(negInventoryStr);
                    updateItemVisibility(negInventoryNumber, stockNegativeView);
                    break;
                case 12:
                    // SmsCountState is optional and defaults to 0, which hides the balance row.
                    smsCountState = 0;
                    if (jsoData.has("SmsCountState"))
                        smsCountState = jsoData.getInt("SmsCountState");
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "SmsCountState", smsCountState);
                    updateItemVisibility(smsCountState, messageCountView);
                    // SmsFailCount is required; if it is missing, the state above is already saved
                    // and applied, but the failure row and its cache stay unchanged.
                    smsFailCount = jsoData.getInt("SmsFailCount");
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "SmsFailCount", smsFailCount);
                    messageFailedCountView.setContent("最近7天发送失败了" + smsFailCount + "条短信");
                    updateItemVisibility(smsFailCount, messageFailedCountView);
                    break;
                // ProductWarehouseCount is optional and defaults to 0, so a reply without it
                // clears the cached count and hides the row.
                case 13://商品仓库异常
                    productWarehouseCount = 0;
                    if (jsoData.has("ProductWarehouseCount")) {
                        productWarehouseCount = jsoData.getInt("ProductWarehouseCount");
                    }
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserId() + "ProductWarehouseCount", productWarehouseCount);
                    productWarehouseView.setContent("有" + productWarehouseCount + "个商品所属仓库异常");
                    updateItemVisibility(productWarehouseCount, productWarehouseView);
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Parse failures inside a case are logged here, so handle still goes on to
            // showPushDialog.
            LogUtil.d("PrecautionActivity", e.toString());
        }
    }
}
