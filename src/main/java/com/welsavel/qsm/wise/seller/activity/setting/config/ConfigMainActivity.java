/*
 * Builds the feature-settings screen of the seller app and keeps it in step with the cached
 * configuration in the UserLoginInfo singleton. onCreate logs the page, inflates the layout and
 * calls init, which hides rows by edition and product type, relabels some titles and wires every
 * switch and choice row. onResume calls refreshFeatureStatus, which re-reads the cache and
 * rewrites the status labels and some row visibility, so that pass has the final say over init.
 * Each switch or choice posts a ConfigCode/ConfigValue pair to User/SystemConfig/SaveSysConfig
 * through AsyncRequestUtil and changes the cache and the screen only inside the success callback.
 * The choice rows share one preferencesDialog field, and most other rows open pages through
 * PageUtils.
 */
package com.welsavel.qsm.wise.seller.activity.setting.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能设置
 */
public class ConfigMainActivity extends BaseActivity {
    /**
     * Status labels written by refreshFeatureStatus. init assigns them, so refreshFeatureStatus
     * depends on init having run first; onCreate always comes before onResume, which keeps that
     * order.
     */
    private TextView ioText;
    private TextView positionText;
    private TextView multiInstallText;
    private TextView saleSendUserText;
    private TextView multiWarehouseText;
    private TextView multiPropertyText;
    private TextView snText;
    private TextView simpleSnText;
    private TextView hxText;
    private TextView financialAuditText;
    private TextView accountPeriodText;
    private TextView qpbText;
    private TextView oddText;
    private TextView saleReturnOddText;
    private TextView clientRankPriceText;
    private TextView saleDetailDiscountText;
    private TextView saleReturnToSaleOrderText;
    private TextView autoAdjustNegCostText;
    private TextView saleOrderCanEditText;
    private TextView depositArrearTypeText;
    private TextView outArrearText;
    /**
     * Assigned in bindLowerSaleTypeSetting rather than in init's findViewById block.
     * bindCheckLowSaleSwitch calls that method before it returns, so the field is set before any
     * click callback can reach it.
     */
    private TextView lowerSaleTypeText = null;
    private TextView warehouseCostPriceText;
    private TextView firstSaleTypeText;
    /**
     * Shared by every choice row (low-price mode, sale-return count, price and quantity decimals,
     * staple unit). Each row replaces it when opened. The callbacks read the field when the reply
     * arrives, so dismiss() acts on the dialog created most recently.
     */
    private ConfigPreferencesDialog preferencesDialog;
    private TextView saleReturnCountText;
    /**
     * Reassigned each time showSaleReturnCountDialog inflates a new dialog. The watcher and the OK
     * handler read the field, not a local, so they use the latest instance.
     */
    private EditText alertCountEdit = null;
    //成品仓库管理
    private TextView productWarehouseText;
    private TextView relateSupplierText;
    private TextView transferPriceText;

    private TextView salePayNegativeText;

    private TextView moreUnitPriceText;
    private TextView saleOrderFollowUpText;

    /**
     * 启动功能设置页
     */
    public static void launchActivity(Activity activity) {
        // Static gate: while LoginActivity.IsCanEditData is false, the screen never opens and only
        // a toast explains why. baseContext is read from a static method, so it must be a static
        // member reachable from BaseActivity.
        if (!LoginActivity.IsCanEditData) {
            AndroidUtil.showToast(baseContext.getString(R.string.balance_sob_no_edit));
            return;
        }

        // Plain launch with no extras; all state the screen needs comes from UserLoginInfo.
        Intent intent = new Intent(activity, ConfigMainActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page-view log is written before the layout is set, so it is recorded even if layout
        // inflation fails afterwards.
        new CommonBusiness(baseAct).savePageLog("MP109");
        setContentView(R.layout.activity_config_main);
        // init must follow setContentView because every findViewById in it resolves against this
        // layout.
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the sub-pages opened from onClick,
        // so labels reflect whatever is now in UserLoginInfo.
        refreshFeatureStatus();
    }

    private void init() {

        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("功能设置");

        // Only when the product type is 51 and the app is not the household app, four row titles
        // get alternative wording. The rows' behaviour and config codes stay the same.
        if (51 == BusiUtil.getProductType() && !BusiUtil.isHouseholdApp()) {

            TextView tvsRTtoSO = (TextView) findViewById(R.id.tv_sale_return_to_saleorder_title);
            tvsRTtoSO.setText("销售退货影响门店预订");
            TextView tvsoCanEdit=(TextView) findViewById(R.id.tv_saleorder_can_edit_title);
            tvsoCanEdit.setText("任何状态门店预订都可编辑");

           TextView tvcanUpdatePrice = (TextView) findViewById(R.id.tv_saleorder_update_price);
           tvcanUpdatePrice.setText("门店预订开单员工不可直接改价");
           TextView tvisNeedFollowUp = (TextView) findViewById(R.id.tv_saleorder_follow_up_title);
           tvisNeedFollowUp.setText("门店预订支持跟进记录");
        }

        ioText = (TextView) findViewById(R.id.tv_io);
        positionText = (TextView) findViewById(R.id.tv_position);
        multiInstallText = (TextView) findViewById(R.id.tv_multiInstall);
        saleSendUserText = (TextView) findViewById(R.id.tv_sale_senduser);

        // The basic edition loses the sv_io row here. The basic-edition block further down hides
        // more rows but does not repeat this one.
        if (UserLoginInfo.getInstances().getIsBasicVersion()) {
            //基础版没有库存出入库记录相关的功能
            findViewById(R.id.sv_io).setVisibility(View.GONE);
        }
        multiWarehouseText = (TextView) findViewById(R.id.tv_multi_warehouse);
        multiPropertyText = (TextView) findViewById(R.id.tv_multi_property);
        snText = (TextView) findViewById(R.id.tv_sn);
        simpleSnText = (TextView) findViewById(R.id.tv_simple_sn);
        hxText = (TextView) findViewById(R.id.tv_hx);
        financialAuditText = (TextView) findViewById(R.id.tv_cwsh);
        accountPeriodText = (TextView) findViewById(R.id.tv_zq);
        clientRankPriceText = (TextView) findViewById(R.id.tv_cl);
        oddText = (TextView) findViewById(R.id.tv_odd);
        productWarehouseText = (TextView) findViewById(R.id.tv_fc);
        relateSupplierText = (TextView) findViewById(R.id.tv_product_relate_supplier);
        transferPriceText = (TextView) findViewById(R.id.tv_transfer_price);
        salePayNegativeText = (TextView) findViewById(R.id.tv_SalePayNegative);
        moreUnitPriceText = (TextView) findViewById(R.id.tv_more_unit_price);
        saleOrderFollowUpText = (TextView) findViewById(R.id.tv_saleorder_follow_up);

        saleReturnOddText = (TextView) findViewById(R.id.tv_salereturn_odd);
        qpbText = (TextView) findViewById(R.id.tv_qpb);
        outArrearText = (TextView) findViewById(R.id.tv_out_arrear);
        warehouseCostPriceText = (TextView) findViewById(R.id.tv_many_warehouse_costprice);
        firstSaleTypeText = (TextView) findViewById(R.id.tv_first_sale_type);
        saleDetailDiscountText = (TextView) findViewById(R.id.tv_sale_detail_discount);
        saleReturnToSaleOrderText = (TextView) findViewById(R.id.tv_sale_return_to_saleorder);
        autoAdjustNegCostText = (TextView) findViewById(R.id.tv_AutoAdjustNegCost);
        saleOrderCanEditText = (TextView) findViewById(R.id.tv_saleorder_can_edit);
        depositArrearTypeText = (TextView) findViewById(R.id.tv_depositArrearType);

        // 产品类型3不显示以下设置项
        if (BusiUtil.getProductType() == 3) {
            findViewById(R.id.sv_cl).setVisibility(View.GONE);
            findViewById(R.id.sv_odd).setVisibility(View.GONE);
            findViewById(R.id.sv_salereturn_odd).setVisibility(View.GONE);
            findViewById(R.id.sv_sale_detail_discount).setVisibility(View.GONE);
            findViewById(R.id.sv_multi_property).setVisibility(View.GONE);
            findViewById(R.id.sv_out_arrear).setVisibility(View.GONE);
            findViewById(R.id.sv_first_sale_type).setVisibility(View.GONE);
        }

        // Either of two editions hides these two rows. The basic-edition block below hides
        // sv_saleorder_can_edit again, which has no further effect.
        if (UserLoginInfo.getInstances().getIsWinharvest() || UserLoginInfo.getInstances().getIsBasicVersion()) {
            findViewById(R.id.sv_sale_return_to_saleorder).setVisibility(View.GONE);
            findViewById(R.id.sv_saleorder_can_edit).setVisibility(View.GONE);
        }
        //基础版
        if (UserLoginInfo.getInstances().getIsBasicVersion()) {
            // Basic edition: a larger set of rows is hidden. The tv_base header goes too, and so
            // do the two sale-order switch rows (update price and business date), even though
            // their switches are still bound below.
            findViewById(R.id.sv_multi_warehouse).setVisibility(View.GONE);
            findViewById(R.id.sv_hx).setVisibility(View.GONE);
            findViewById(R.id.sv_cwsh).setVisibility(View.GONE);
            findViewById(R.id.sv_cl).setVisibility(View.GONE);
            findViewById(R.id.tv_base).setVisibility(View.GONE);
            findViewById(R.id.sv_out_arrear).setVisibility(View.GONE);
            findViewById(R.id.sv_sale_senduser).setVisibility(View.GONE);
            findViewById(R.id.sv_saleorder_can_edit).setVisibility(View.GONE);
            findViewById(R.id.rl_saleorder_update_price).setVisibility(View.GONE);
            findViewById(R.id.rl_saleorder_update_busidate).setVisibility(View.GONE);
            findViewById(R.id.sv_position).setVisibility(View.GONE);
            findViewById(R.id.sv_fc).setVisibility(View.GONE);
            findViewById(R.id.sv_product_relate_supplier).setVisibility(View.GONE);
            findViewById(R.id.sv_transfer_price).setVisibility(View.GONE);
        }

        // Outside the household app the sv_multiInstall row is always hidden; its label is still
        // written by refreshFeatureStatus.
        if(!BusiUtil.isHouseholdApp()){
            findViewById(R.id.sv_multiInstall).setVisibility(View.GONE);
        }

        // sv_qpb and sv_delivery are shown or hidden explicitly both ways, so their layout default
        // does not matter.
        if (UserLoginInfo.getInstances().getIsOpenQuickSale()) {
            findViewById(R.id.sv_qpb).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sv_qpb).setVisibility(View.GONE);
        }

        if (UserLoginInfo.getInstances().getIsOpenDelivery()) {
            findViewById(R.id.sv_delivery).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sv_delivery).setVisibility(View.GONE);
        }

        // 绑定负库存功能
        bindNegativeInventorySetting();
        // 绑定低价开单设置-开关
        bindCheckLowSaleSwitch();
        // 绑定草稿单更新单据日期
        bindEditDraftDateSwitch();
        // 绑定销售收款自动填充设置
        bindSaleAutoCompleteSwitch();
        // 绑定退货按金额退自动填充设置
        bindSaleReturnAutoCompleteSwitch();
        //绑定进货收款自动填充设置
        bindBuyAutoCompleteSwitch();
        //绑定卖货记住最近1次单价
        bindSaleNearPriceSwitch();
        //绑定进货记住最近1次单价
        bindBuyNearPriceSwitch();
        //绑定形态转换记住最近1次单价
        bindPtNearPriceSwitch();
        //绑定预订时允许相关人员手动改价
        bindSaleOrderUpdatePriceSwitch();
        //绑定预订时允许修改单据日期
        bindSaleOrderUpdateBusiDateSwitch();
        //绑定开卖货生成关联安装/维修单
        bindGenMutiInstallOrderSwitch();
        //绑定快捷新增客户开关
        bindQuickAddClientSwitch();
        //绑定客户电话允许重复的配置开关
        bindAllowClientRepeatSwitch();
        //绑定价格小数位数
        bindPriceDecimalSetting();
        //绑定数量小数位数
        bindNumberDecimalSetting();
        //绑定常用单 的通用单的条数
        bindStapleUnitSetting();
        //绑定销售退货不关联销售单时可退商品查询
        bindSaleReturnCountSetting();
    }

    /**
     * Dispatches on the tapped view's id to the matching PageUtils page. Any id not listed falls
     * through and does nothing. Results come back through onResume → refreshFeatureStatus, not
     * through this method.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.sv_cl) {//价格等级
            PageUtils.clientRankSet();
        } else if (view.getId() == R.id.sv_odd) {//销售抹零
            PageUtils.toSetSaleOdd();
        } else if (view.getId() == R.id.sv_salereturn_odd) {//销售退货抹零
            PageUtils.toSetSaleReturnOdd();
        } else if (view.getId() == R.id.sv_sale_detail_discount) {// 销售明细折扣
            PageUtils.toSetSaleDetailDiscount();
        } else if (view.getId() == R.id.sv_sale_return_to_saleorder) {// 退货影响分店预订
            PageUtils.toSaleReturnToSaleOrder();
        } else if (view.getId() == R.id.sv_AutoAdjustNegCost) {//自动调整负成本
            PageUtils.toAutoAdjustNegCost();
        } else if (view.getId() == R.id.sv_saleorder_can_edit) {//分店预订可任何时间编辑
            PageUtils.toSaleOrderCanEdit();
        } else if (view.getId() == R.id.sv_io) {//出入库记录
            PageUtils.toSetIO();
        } else if (view.getId() == R.id.sv_delivery) {
            PageUtils.toDeliverySet();
        } else if (view.getId() == R.id.sv_multi_warehouse) {//多仓库
            PageUtils.toSetMultiWarehouse();
        } else if (view.getId() == R.id.sv_sn) {//商品SN码
            PageUtils.toSetProductSN();
        } else if (view.getId() == R.id.sv_simple_sn) {//商品SN码(多对多)
            PageUtils.toSetInstallSimpleSN();
        } else if (view.getId() == R.id.sv_hx) {//核销
            PageUtils.toSetHX();
        } else if (view.getId() == R.id.sv_cwsh) {//财务审核
            PageUtils.toFinancialSet();
        } else if (view.getId() == R.id.sv_zq) {//账期设置
            PageUtils.toSetZQ();
        } else if (view.getId() == R.id.sv_tax) {//计税
            PageUtils.toTaxSet();
        } else if (view.getId() == R.id.sv_mobile_pay) {//手机收款
            PageUtils.toMobilePayIndex();
        } else if (view.getId() == R.id.sv_depositArrearType) {//预存款计入方式
            PageUtils.toSetDepositArrearType();
        } else if (view.getId() == R.id.sv_multi_property) {//多属性
            PageUtils.toMultiPropertySet();
        } else if (view.getId() == R.id.sv_qpb) {//销售快拍
            PageUtils.toQpbIndex();
        } else if (view.getId() == R.id.sv_out_arrear) {//欠货记录
            PageUtils.toOutArrear();
        } else if (view.getId() == R.id.sv_many_warehouse_costprice) {//多仓库成本价
            PageUtils.toManyWarehouseCosePrice();
        } else if (view.getId() == R.id.sv_first_sale_type) {//商品默认的首选销售类型
            PageUtils.toFirstSaleType();
        } else if (view.getId() == R.id.sv_saleorder_follow_up) {//预订跟进记录
            PageUtils.toSaleOrderFollowUp();
        } else if (view.getId() == R.id.sv_sale_senduser) {
            PageUtils.toSaleSendUser();
        } else if (view.getId() == R.id.sv_position) {
            PageUtils.toSetPosition();
        } else if (view.getId() == R.id.sv_fc) {
            PageUtils.toFC();
        } else if (view.getId() == R.id.sv_product_relate_supplier) {
            PageUtils.toProductRelateSupplier();
        } else if (view.getId() == R.id.sv_transfer_price) {
            PageUtils.toTransferPrice();
        } else if (view.getId() == R.id.sv_SalePayNegative) {
            PageUtils.toSalePayNegative();
        } else if (view.getId() == R.id.sv_more_unit_price) {
            PageUtils.toMoreUnitPrice();
        } else if (view.getId() == R.id.sv_multiInstall) {
            PageUtils.toSetMultiInstall();
        }
    }

    /**
     * 绑定快捷新增客户开关
     */
    private void bindQuickAddClientSwitch() {
        // Toggle pattern shared by the plain switches below. The icon is set to able only when the
        // cached flag is on; otherwise the layout's own background stays.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_quick_add_client);
        if (UserLoginInfo.getInstances().getIsOpenQuickAddClient())
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        // The new value is recomputed from the cache on every tap, not read from the button. If
        // the request fails, neither the cache nor the icon changes. Two taps before the first
        // reply arrives both compute the same new value.
        btn.setOnClickListener(v -> {
            final boolean value = !UserLoginInfo.getInstances().getIsOpenQuickAddClient();

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            asyncRequestUtil.request(jsonObject -> {
                        // The cache is updated only after the server confirms. It takes "1"/"0"
                        // here, while some other setters on the same singleton take booleans or
                        // ints.
                        UserLoginInfo.getInstances().setIsOpenQuickAddClient(value ? "1" : "0");
                        btn.setBackground(getResources().getDrawable(value ?
                                R.drawable.able : R.drawable.unable));
                        showToastMessage("系统设置更新成功");

                    },
                    ConfigUtil.getRqJson(Config.IsOpenQuickAddClient,
                            value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                    "User/SystemConfig/SaveSysConfig");
        });

    }

    /**
     * 绑定销售收款自动填充设置
     */
    private void bindSaleAutoCompleteSwitch() {
        // Same toggle pattern as bindQuickAddClientSwitch. The setter here takes the boolean
        // directly.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_sale_auto_complete_amt);
        if (UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReceiveAmt())
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReceiveAmt();

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            asyncRequestUtil.request(jsonObject -> {
                        UserLoginInfo.getInstances().setIsOpenAutoCompleteSaleReceiveAmt(value);
                        btn.setBackground(getResources().getDrawable(value ?
                                R.drawable.able : R.drawable.unable));
                        showToastMessage("系统设置更新成功");

                    },
                    ConfigUtil.getRqJson(Config.SALE_AUTO_COMPLETE_AMT,
                            value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                    "User/SystemConfig/SaveSysConfig");
        });

    }

    /**
     * 绑定草稿单更新单据日期
     */
    private void bindEditDraftDateSwitch() {
        // Same toggle pattern, but the request uses a literal config code and sends int 1/0
        // instead of ConfigValue constants. The cache setter takes an int.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_sale_date_default);
        if (UserLoginInfo.getInstances().getEditDraftDateDefaultUpdate()) {
            btn.setBackground(getResources().getDrawable(R.drawable.able));
        }

        btn.setOnClickListener(v -> {
            final boolean value = !UserLoginInfo.getInstances().getEditDraftDateDefaultUpdate();

            // AsyncRequestUtil is obtained with the activity itself as context here, where most
            // switches pass baseContext.
            AsyncRequestUtil.getInstance(this).request(jsonObject -> {
                UserLoginInfo.getInstances().setEditDraftDateDefaultUpdate(value ? 1 : 0);
                btn.setBackground(getResources().getDrawable(value ?
                        R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");

            },
            ConfigUtil.getRqJson("EditDraftDateDefaultUpdate",
                    value ? 1 : 0),
            "User/SystemConfig/SaveSysConfig");
        });
    }

    /**
     * 绑定卖货记住最近1次单价
     */
    private void bindSaleNearPriceSwitch() {
        // The flag is a string; only exactly "1" counts as on. Null, "0" or any other value shows
        // and behaves as off, so the first tap sends OPEN.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_sale_near_price);
        if ("1".equals(UserLoginInfo.getInstances().getSaleNearPriceFlag()))
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !"1".equals(UserLoginInfo.getInstances().getSaleNearPriceFlag());

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            asyncRequestUtil.request(jsonObject -> {
                UserLoginInfo.getInstances().setSaleNearPriceFlag(value ? "1" : "0");
                btn.setBackground(getResources().getDrawable(value ?
                            R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");

               },
                ConfigUtil.getRqJson(Config.SALE_NEAR_PRICE,
                        value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                "User/SystemConfig/SaveSysConfig");
        });
    }

    /**
     * 绑定预订时允许修改单据日期
     */
    private void bindSaleOrderUpdateBusiDateSwitch() {
          // String-flag toggle that sends int 1/0 under the literal code "IsAutoUpdateOrderDate".
          // The row is hidden in the basic edition but stays bound.
          ImageButton btn = (ImageButton) findViewById(R.id.ib_saleorder_updatebusidate);
        if ("1".equals(UserLoginInfo.getInstances().getSaleOrderUpdateBusiDate()))
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !"1".equals(UserLoginInfo.getInstances().getSaleOrderUpdateBusiDate());

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            asyncRequestUtil.request(jsonObject -> {
                    UserLoginInfo.getInstances().setSaleOrderUpdateBusiDate(value ? "1" : "0");
                    btn.setBackground(getResources().getDrawable(value ?
                            R.drawable.able : R.drawable.unable));
                    showToastMessage("系统设置更新成功");

                },
                ConfigUtil.getRqJson("IsAutoUpdateOrderDate",
                        value ? 1 : 0),
                "User/SystemConfig/SaveSysConfig");
        });
    }
    /**
     * 绑定预订时允许相关人员手动改价
     */
    private void bindSaleOrderUpdatePriceSwitch() {
        // String-flag toggle ("1" means on) sending Config.SALEORDER_UPDATE_PRICE with OPEN/CLOSE.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_saleorder_updateprice);
        if ("1".equals(UserLoginInfo.getInstances().getSaleOrderStaffUpdatePriceFlag()))
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !"1".equals(UserLoginInfo.getInstances().getSaleOrderStaffUpdatePriceFlag());

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            asyncRequestUtil.request(jsonObject -> {
                        UserLoginInfo.getInstances().setSaleOrderStaffUpdatePriceFlag(value ? "1" : "0");
                        btn.setBackground(getResources().getDrawable(value ?
                                R.drawable.able : R.drawable.unable));
                        showToastMessage("系统设置更新成功");

                    },
                    ConfigUtil.getRqJson(Config.SALEORDER_UPDATE_PRICE,
                            value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                    "User/SystemConfig/SaveSysConfig");
        });
    }



    /**
     * 绑定负库存功能
     */
    private void bindNegativeInventorySetting() {
        // Also called from refreshFeatureStatus on each resume. Repeating it only replaces the
        // listeners with equal ones and rewrites the summary text.
        findViewById(R.id.iv_allow_negative).setOnClickListener(view -> {
            showSetupHintDialog();
        });
        TextView negativeContentText = (TextView) findViewById(R.id.tv_negative_content);

        // When negative stock is allowed, builds a summary such as "销售、调拨、积分兑换允许" from the
        // business codes in the cached string. Each code from 1 to 8 is tested with indexOf, so
        // codes may appear in any order or with any separator. The string must not be null, or
        // indexOf throws.
        if (UserLoginInfo.getInstances().getIsAllowNegativeInventory()) {
            String str = UserLoginInfo.getInstances().getIsAllowNegativeInventoryBusi();
            String negativeStr = "";
            // The first matched name is added bare and later ones get a "、" prefix. Example: "2,8"
            // gives "进货退货、积分兑换". indexOf matches substrings, so "12" would count as both 1 and 2.
            if (str.indexOf("1") > -1) {
                negativeStr = "销售";
            }
            if (str.indexOf("2") > -1) {
                negativeStr += StringUtil.isStringEmpty(negativeStr) ? "进货退货" : "、进货退货";
            }
            if (str.indexOf("3") > -1) {
                // Codes 3 to 5 are left out of the summary in the basic edition, even when they
                // are present in the cached string.
                if (!UserLoginInfo.getInstances().getIsBasicVersion()) {
                    negativeStr += StringUtil.isStringEmpty(negativeStr) ? "调拨" : "、调拨";
                }
            }
            if (str.indexOf("4") > -1) {
                if (!UserLoginInfo.getInstances().getIsBasicVersion()) {
                    negativeStr += StringUtil.isStringEmpty(negativeStr) ? "组装拆卸" : "、组装拆卸";
                }
            }
            if (str.indexOf("5") > -1) {
                if (!UserLoginInfo.getInstances().getIsBasicVersion()) {
                    negativeStr += StringUtil.isStringEmpty(negativeStr) ? "借出及借入归还" : "、借出及借入归还";
                }
            }
            // Codes 6 and 7 appear only in the household app.
            if (str.indexOf("6") > -1) {
                if (BusiUtil.isHouseholdApp()) {
                    negativeStr += StringUtil.isStringEmpty(negativeStr) ? "安装" : "、安装";
                }
            }
            if (str.indexOf("7") > -1) {
                if (BusiUtil.isHouseholdApp()) {
                    negativeStr += StringUtil.isStringEmpty(negativeStr) ? "维修" : "、维修";
                }
            }
            if (str.indexOf("8") > -1) {
                negativeStr += StringUtil.isStringEmpty(negativeStr) ? "积分兑换" : "、积分兑换";
            }
            // The suffix is always appended. If no listed code survives the filters, the label
            // reads just "允许".
            negativeStr += "允许";
            negativeContentText.setText(negativeStr);
        } else {
            negativeContentText.setText("各业务均不允许");
        }
        // 绑定负库存区域点击事件
        findViewById(R.id.rl_negative_area).setOnClickListener(view ->  PageUtils.toSetNegative());
    }



    /**
     * 绑定低价开单设置-开关
     */
    private void bindCheckLowSaleSwitch() {
        // The main low-price switch. On a successful change it also shows or hides the
        // ll_lower_sale_type row, which holds the mode chosen in bindLowerSaleTypeSetting.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_check_low_sale);
        if (UserLoginInfo.getInstances().getIsCheckSalePrice()) {
            btn.setBackground(getResources().getDrawable(R.drawable.able));
        }

        btn.setOnClickListener(v -> {
            final boolean value = !UserLoginInfo.getInstances().getIsCheckSalePrice();

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            // The server call for CHECK_LOW_SALE happens first; the mode row and any follow-up
            // request are touched only inside its success callback.
            asyncRequestUtil.request(jsonObject -> {
                UserLoginInfo.getInstances().setIsCheckSalePrice(value);
                btn.setBackground(getResources().getDrawable(value ?
                        R.drawable.able : R.drawable.unable));
                // Turning the check on only reveals the mode row; the stored mode is kept as it
                // was.
                if (value) {
                    findViewById(R.id.ll_lower_sale_type).setVisibility(View.VISIBLE);
                } else {
                    // Turning the check off sends a second request that resets LOWER_SALE_TYPE to
                    // ZERO. Its label and cache update wait for that second reply, while the row
                    // is hidden at once below.
                    AsyncRequestUtil asyncRequestUtil1 = AsyncRequestUtil.getInstance(baseContext);
                    asyncRequestUtil1.request(jsonObject1 -> {
                                lowerSaleTypeText.setText("仅提示，允许继续开单");
                                UserLoginInfo.getInstances().setIsNotAllowBillForLowerSalePrice(0);

                            },
                            ConfigUtil.getRqJson(Config.LOWER_SALE_TYPE, ConfigValue.ZERO),
                            "User/SystemConfig/SaveSysConfig");
                    findViewById(R.id.ll_lower_sale_type).setVisibility(View.GONE);

                }
                showToastMessage("系统设置更新成功");

                },
                ConfigUtil.getRqJson(Config.CHECK_LOW_SALE,
                        value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                "User/SystemConfig/SaveSysConfig");
        });

        //绑定低价开单设置-提醒类型 选项
        bindLowerSaleTypeSetting();
    }

    /**
     * 绑定销售退货按金额退自动填充设置
     */
    private void bindSaleReturnAutoCompleteSwitch() {
        // Same toggle pattern. The cache takes "1"/"0" even though the getter returns a boolean.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_salereturn_auto_complete_amt);
        if (UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReturnReceiveAmt())
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReturnReceiveAmt();

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(this);
            asyncRequestUtil.request(jsonObject -> {
                UserLoginInfo.getInstances().setIsOpenAutoCompleteSaleReturnReceiveAmt(value ? "1" : "0");
                btn.setBackground(getResources().getDrawable(value ?
                        R.drawable.able : R.drawable.unable));

                showToastMessage("系统设置更新成功");

            },
            ConfigUtil.getRqJson(Config.SALERETURN_AUTO_COMPLETE_AMT,
                    value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                    "User/SystemConfig/SaveSysConfig");
        });
    }

    /**
     * 绑定低价开单设置-提醒类型 选项
     */
    private void bindLowerSaleTypeSetting() {
        // Initial visibility of the mode row follows the cached check flag. After that,
        // bindCheckLowSaleSwitch keeps it in step.
        if (UserLoginInfo.getInstances().getIsCheckSalePrice()) {
            findViewById(R.id.ll_lower_sale_type).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_lower_sale_type).setVisibility(View.GONE);
        }

        lowerSaleTypeText = (TextView) findViewById(R.id.tv_lower_sale_type);
        // Mode 0 means warn but allow the sale. Any other value shows the blocking wording,
        // although the dialog below only ever stores 1.
        if (UserLoginInfo.getInstances().getIsNotAllowBillForLowerSalePrice() == 0) {
            lowerSaleTypeText.setText("仅提示，允许继续开单");
        } else {
            lowerSaleTypeText.setText("提示，不允许继续开单");
        }
        // A fresh ConfigPreferencesDialog is built on each tap and stored in the shared field. Its
        // two listeners send ZERO and ONE respectively, and on success update label, cache and
        // toast, then dismiss.
        findViewById(R.id.rl_lower_sale_type).setOnClickListener(v -> {
            preferencesDialog = new ConfigPreferencesDialog(baseContext,
                    Config.LOWER_SALE_TYPE,
                    new View.OnClickListener[]{
                            view -> AsyncRequestUtil.getInstance(baseContext).request(
                                    jsonObject -> {
                                        lowerSaleTypeText.setText("仅提示，允许继续开单");
                                        UserLoginInfo.getInstances().setIsNotAllowBillForLowerSalePrice(0);
                                        preferencesDialog.dismiss();
                                        showToastMessage("系统设置更新成功");

                                    }, ConfigUtil.getRqJson(Config.LOWER_SALE_TYPE, ConfigValue.ZERO),
                                        "User/SystemConfig/SaveSysConfig")
                            , view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                lowerSaleTypeText.setText("提示，不允许继续开单");
                                UserLoginInfo.getInstances().setIsNotAllowBillForLowerSalePrice(1);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            }, ConfigUtil.getRqJson(Config.LOWER_SALE_TYPE, ConfigValue.ONE),
                                    "User/SystemConfig/SaveSysConfig")

            });

            preferencesDialog.show();
        });
    }

    /**
     * 绑定销售退货不关联销售单时可退商品查询
     */
    private void bindSaleReturnCountSetting() {
        /*销售退货不关联销售单时可退商品查询的时间段*/
        saleReturnCountText = (TextView) findViewById(R.id.tv_sale_return);
        // The tip icon only shows an explanatory alert; it changes no setting.
        findViewById(R.id.iv_sale_return_tip).setOnClickListener(v ->
                alert("设置不关联销售退货时，选择商品弹窗展示的可退数量的取值。"));
        // Cached value: 0 means not shown, -1 means the customer's whole purchase history, and any
        // other n means the last n months. Example: 6 renders as "近6个月购买量".
        if (UserLoginInfo.getInstances().getSaleReturnCountConfig() == 0) {
            saleReturnCountText.setText("不展示");
        } else if (-1 == UserLoginInfo.getInstances().getSaleReturnCountConfig()) {
            saleReturnCountText.setText("客户累计购买量");
        } else
            saleReturnCountText.setText(String.format("近%d个月购买量", UserLoginInfo.getInstances().getSaleReturnCountConfig()));
        findViewById(R.id.rl_sale_return).setOnClickListener(v -> {
            // Five listeners in this order: -1, 12, 6, 0, then custom. The first four each save a
            // fixed value and, on success, write the label and cache and close the dialog.
            preferencesDialog = new ConfigPreferencesDialog(baseContext,
                    Config.SaleReturnCountConfig, new View.OnClickListener[]{
                    view -> {
                        AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                            saleReturnCountText.setText("客户累计购买量");
                            UserLoginInfo.getInstances().setSaleReturnCountConfig(-1);
                            preferencesDialog.dismiss();
                            showToastMessage("系统设置更新成功");

                        }, ConfigUtil.getRqJson("SaleReturnCountConfig", -1),
                                "User/SystemConfig/SaveSysConfig");
                    }, view -> {
                    AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                        saleReturnCountText.setText("近12个月购买量");
                        UserLoginInfo.getInstances().setSaleReturnCountConfig(12);
                        preferencesDialog.dismiss();
                        showToastMessage("系统设置更新成功");

                    }, ConfigUtil.getRqJson("SaleReturnCountConfig", 12),
                            "User/SystemConfig/SaveSysConfig");
                }, view -> {
                    AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                        saleReturnCountText.setText("近6个月购买量");
                        UserLoginInfo.getInstances().setSaleReturnCountConfig(6);
                        preferencesDialog.dismiss();
                        showToastMessage("系统设置更新成功");

                    }, ConfigUtil.getRqJson("SaleReturnCountConfig", 6),
                            "User/SystemConfig/SaveSysConfig");
                }, view -> {
                    AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                        saleReturnCountText.setText("不展示");
                        UserLoginInfo.getInstances().setSaleReturnCountConfig(0);
                        preferencesDialog.dismiss();
                        showToastMessage("系统设置更新成功");

                    }, ConfigUtil.getRqJson("SaleReturnCountConfig", 0),
                            "User/SystemConfig/SaveSysConfig");
                }, view -> {
                    // The custom entry first saves ConfigValue.THREE under
                    // Config.SaleReturnCountConfig. Only after that succeeds does it open the
                    // numeric input dialog. This callback leaves the cache and label unchanged, so
                    // they change only when the input dialog's OK succeeds.
                    AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                        /*自定义*/
                        showSaleReturnCountDialog();
                        preferencesDialog.dismiss();
                    }, ConfigUtil.getRqJson(Config.SaleReturnCountConfig, ConfigValue.THREE),
                            "User/SystemConfig/SaveSysConfig");
                }
            });
            preferencesDialog.show();
        });
    }

    /**
     * 显示销售退货不关联销售单时可退商品查询的时间段对话框
     */
    private void showSaleReturnCountDialog() {
        // Builds a modal, titleless dialog that only its two buttons can close. It stores a
        // user-chosen month count between 1 and 999 for SaleReturnCountConfig.
        View v = baseAct.getLayoutInflater().inflate(R.layout.alert_sale_return_count, null);
        final Dialog dialog = new Dialog(baseAct, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView cancelBtn = (TextView) v.findViewById(R.id.alert_btn_no);
        TextView okBtn = (TextView) v.findViewById(R.id.alert_btn_yes);
        alertCountEdit = (EditText) v.findViewById(R.id.alert_count);
        alertCountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 只允许输入1到999的整数
                if (StringUtil.isStringNotEmpty(s.toString())) {
                    // Any non-empty text that is not a number from 1 to 999 loses its last
                    // character. Example: "100" followed by "0" gives "1000", which is over 999,
                    // so the field becomes "100". A lone "0" becomes "".
                    if (!(StringUtil.isNumber(s.toString()) && (StringUtil.strToInteger(s.toString()) <= 999)
                            && (StringUtil.strToInteger(s.toString()) >= 1))) {
                        // setText fires this watcher again with the shortened text, which is
                        // re-checked the same way.
                        alertCountEdit.setText(s.toString().substring(0, s.toString().length() - 1));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The field is prefilled only when the current setting is a month count, so 0 and -1 leave
        // it empty. selectAll makes the first keystroke replace the old number.
        if (UserLoginInfo.getInstances().getSaleReturnCountConfig() != 0 && -1 != UserLoginInfo.getInstances().getSaleReturnCountConfig()) {
            alertCountEdit.setText(UserLoginInfo.getInstances().getSaleReturnCountConfig() + "");
            alertCountEdit.selectAll();


        }
        cancelBtn.setOnClickListener(view -> {
            dialog.dismiss();
        });

        // Blank input stops here with a toast. Otherwise the parsed integer is sent; the watcher
        // has already held the text to 1–999 or empty.
        okBtn.setOnClickListener(view -> {
            if (StringUtil.isStringEmpty(alertCountEdit.getText().toString().trim())) {
                AndroidUtil.showToast("请填写自定义参数值");
                return;
            }
            try {
                JSONObject params = new JSONObject();
                params.put("ConfigCode", "SaleReturnCountConfig");
                params.put("ConfigValue", StringUtil.strToInteger(alertCountEdit.getText().toString()));
                // This overload takes separate success and failure callbacks. On success the cache
                // gets the number, the label becomes "近n个月购买量" and the dialog closes. On failure
                // the dialog stays open.
                AsyncRequestUtil.getInstance().request(
                        jsonObject -> {
                            UserLoginInfo.getInstances().setSaleReturnCountConfig(StringUtil.strToInteger(alertCountEdit.getText().toString()));
                            saleReturnCountText.setText(String.format("近%d个月购买量", UserLoginInfo.getInstances().getSaleReturnCountConfig()));
                            AndroidUtil.showToastMessage(baseContext, "系统设置更新成功");
                            dialog.dismiss();

                        },
                        jsonObject -> {
                            // Shows the server's Message field from the error reply; the dialog
                            // stays open so the value can be corrected.
                            AndroidUtil.showToast(jsonObject.getString("Message"));
                        },
                        params,
                        "User/SystemConfig/SaveSysConfig"
                );

            } catch (JSONException e) {
            }
        });

        dialog.show();

        // The keyboard is requested 100 ms after show() so the dialog window exists first.
        // requestFocus comes before showSoftInput because the keyboard attaches to the focused
        // view.
        alertCountEdit.postDelayed(() -> {
            try {
                InputMethodManager inputManager =
                        (InputMethodManager) alertCountEdit.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputManager != null) {
                    alertCountEdit.requestFocus();
                    inputManager.showSoftInput(alertCountEdit, 0);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }, 100);
    }

    /**
     * Explains negative stock in a one-button alert. The body is HTML, so part of the sentence is
     * rendered in colour.
     */
    private void showSetupHintDialog() {
        Spanned hintText ;

        // From API 24 on, the two-argument fromHtml with FROM_HTML_MODE_LEGACY is used. Older
        // versions only have the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            hintText = Html.fromHtml("开启后，当库存为零时也支持开单。在<span style='color:#296af2;'>某些情况</span>下，会影响店铺的利润统计，请谨慎开启。您可以进一步控制具体哪些业务允许负库存开单。",Html.FROM_HTML_MODE_LEGACY);
        } else {
            hintText = Html.fromHtml("开启后，当库存为零时也支持开单。在<span style='color:#296af2;'>某些情况</span>下，会影响店铺的利润统计，请谨慎开启。您可以进一步控制具体哪些业务允许负库存开单。");
        }

        View alertString = getLayoutInflater().inflate(R.layout.alert_set, null);
        Dialog dialog = new Dialog(this, R.style.dialog);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(alertString);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        // Tapping the explanation opens a help page in the browser through PageUtils and closes
        // the alert. The listener is set before the text, which does not affect the result.
        TextView tv = (TextView) alertString.findViewById(R.id.alert_content);
        tv.setOnClickListener((view)->{
            PageUtils.toOpenBrowser("https://docs.example/help/negative-inventory");
            dialog.dismiss();
        });
        tv.setText(hintText);

        TextView ok = (TextView) alertString.findViewById(R.id.alert_btn_yes);
        ok.setOnClickListener(v -> {

            dialog.dismiss();

        });

        // Not cancelable by back or outside touch; only the text tap or the OK button closes it.
        dialog.show();



    }


    /**
     * 刷新各功能设置的状态显示
     */
    private void refreshFeatureStatus() {
        // Each feature label reads "已开启" when its cached flag is on and is cleared otherwise, so a
        // row never shows stale text after a sub-page turns its feature off.
        if (UserLoginInfo.getInstances().isOpenClientRankPrice()) {
            clientRankPriceText.setText("已开启");
        } else {
            clientRankPriceText.setText("");
        }
        if (UserLoginInfo.getInstances().getIsOpenIO()) {
            ioText.setText("已开启");
        } else {
            ioText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenSaleSendUser()) {
            saleSendUserText.setText("已开启");
        } else {
            saleSendUserText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) {
            multiWarehouseText.setText("已开启");
        } else {
            multiWarehouseText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenMultiProperty()) {
            multiPropertyText.setText("已开启");
        } else {
            multiPropertyText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenSN()) {
            snText.setText("已开启");
        } else {
            snText.setText("");
        }
        if (UserLoginInfo.getInstances().getIsOpenInstallSimpleSerialNo()) {
            simpleSnText.setText("已开启");
        } else {
            simpleSnText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenWriteOff()) {
            hxText.setText("已开启");
        } else {
            hxText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenFinancialAuditFunction()) {
            financialAuditText.setText("已开启");
        } else {
            financialAuditText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenAccountPeriod()) {
            accountPeriodText.setText("已开启");
        } else {
            accountPeriodText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenQPB()) {
            qpbText.setText("已开启");
        } else {
            qpbText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenWarehousePosition()) {
            positionText.setText("已开启");
        } else {
            positionText.setText("");
        }

        if(UserLoginInfo.getInstances().getIsAllowSaleMultiInstallOrder()){
            multiInstallText.setText("已开启");
        }else{
            multiInstallText.setText("");
        }

        // Rounding modes 1 to 4 map to the four wordings. Any other value, including 0, leaves the
        // label blank. The sale-return block below uses the same mapping.
        int oddType = UserLoginInfo.getInstances().getOddProcess();
        if (oddType == 1) {
            oddText.setText("抹掉零头“分”");
        } else if (oddType == 2) {
            oddText.setText("抹掉零头“角”");
        } else if (oddType == 3) {
            oddText.setText("四舍五入到“角”");
        } else if (oddType == 4) {
            oddText.setText("四舍五入到“元”");
        } else {
            oddText.setText("");
        }
        int saleReturnOddType = UserLoginInfo.getInstances().getSaleReturnOddProcess();
        if (saleReturnOddType == 1) {
            saleReturnOddText.setText("抹掉零头“分”");
        } else if (saleReturnOddType == 2) {
            saleReturnOddText.setText("抹掉零头“角”");
        } else if (saleReturnOddType == 3) {
            saleReturnOddText.setText("四舍五入到“角”");
        } else if (saleReturnOddType == 4) {
            saleReturnOddText.setText("四舍五入到“元”");
        } else {
            saleReturnOddText.setText("");
        }


        if (UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()) {
            saleDetailDiscountText.setText("已开启");
        } else {
            saleDetailDiscountText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsSaleReturnToSaleOrder()) {
            saleReturnToSaleOrderText.setText("已开启");
        } else {
            saleReturnToSaleOrderText.setText("");
        }

        if (UserLoginInfo.getInstances().getAutoAdjustNegCost()) {
            autoAdjustNegCostText.setText("已开启");
        } else {
            autoAdjustNegCostText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsSaleOrderCanEdit()) {
            saleOrderCanEditText.setText("已开启");
        } else {
            saleOrderCanEditText.setText("");
        }

        // "0".equals tolerates null: only the exact string "0" gives the close-time wording, and
        // null or anything else gives the audit-time wording.
        depositArrearTypeText.setText("0".equals(UserLoginInfo.getInstances().getDepositArrearType()) ?
                "关闭订单时计入" : "订单审核时计入");


        if (UserLoginInfo.getInstances().getIsOpenWarehouseCost()) {
            warehouseCostPriceText.setText("已开启");
        } else {
            warehouseCostPriceText.setText("");
        }

        // Only "1" shows retail; every other value, null included, shows wholesale.
        if ("1".equals(UserLoginInfo.getInstances().getFirstSaleType())) {
            firstSaleTypeText.setText("零售");
        } else {
            firstSaleTypeText.setText("批发");
        }

        if(UserLoginInfo.getInstances().getIsIOOutArrear()){
            outArrearText.setText("已开启");
        }else{
            outArrearText.setText("");
        }

        // Runs after init, so this decision overrides init's product-type-3 hide. The row is
        // visible if any of the listed editions is open or the app is the household app.
        if (UserLoginInfo.getInstances().getIsOpenQuickSale()
                || UserLoginInfo.getInstances().getIsOpenClothing()
                || UserLoginInfo.getInstances().getIsOpenHousehold()
                || UserLoginInfo.getInstances().getIsOpenHardware()
                || BusiUtil.isHouseholdApp()) {
            //这些版本包含多属性
            findViewById(R.id.sv_multi_property).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.sv_multi_property).setVisibility(View.GONE);
        }

        // sv_sn is set both ways on every resume; only the basic edition hides it.
        if(!UserLoginInfo.getInstances().getIsBasicVersion()){
            //商品SN码
            findViewById(R.id.sv_sn).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.sv_sn).setVisibility(View.GONE);
        }

        // sv_simple_sn appears only in the household app, matching the sv_multiInstall rule in
        // init.
        if(BusiUtil.isHouseholdApp()){
            //商品SN码(多对多)
            findViewById(R.id.sv_simple_sn).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.sv_simple_sn).setVisibility(View.GONE);
        }

        if (UserLoginInfo.getInstances().getIsOpenProductWarehouseManage()) {
            productWarehouseText.setText("已开启");
        } else {
            productWarehouseText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenProductRelateSupplier()) {
            relateSupplierText.setText("已开启");
        } else {
            relateSupplierText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsOpenTransferPrice()) {
            transferPriceText.setText("已开启");
        } else {
            transferPriceText.setText("");
        }

        if (UserLoginInfo.getInstances().getIsAllowSalePayNegative()) {
            salePayNegativeText.setText("已开启");
        } else {
            salePayNegativeText.setText("");
        }

        if(UserLoginInfo.getInstances().getIsOpenMoreUnitPrice()){
            moreUnitPriceText.setText("已开启");
        }else {
            moreUnitPriceText.setText("");
        }

        if(UserLoginInfo.getInstances().getIsOpenSaleOrderFollowUp()){
            saleOrderFollowUpText.setText("已开启");
        }else{
            saleOrderFollowUpText.setText("");
        }

        // 绑定负库存功能根据开启状态更新显示
        bindNegativeInventorySetting();
    }

    /**
     * 绑定价格小数位数
     */
    private void bindPriceDecimalSetting() {
        // The label shows the cached digit count, e.g. 3 gives "3位". The dialog offers 2, 3 and 4
        // in that order.
        TextView priceDecimalText = (TextView) findViewById(R.id.tv_price_decimal);
        priceDecimalText.setText(String.format("%d位",
                UserLoginInfo.getInstances().getPriceDecimalDigits()));
        findViewById(R.id.rl_price_decimal).setOnClickListener(v -> {
            // Each option sends its ConfigValue and, on success, sets label and cache to the same
            // number before dismissing the shared dialog.
            preferencesDialog = new ConfigPreferencesDialog(baseContext,
                    Config.PRICE_DECIMAL, new View.OnClickListener[]{
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                priceDecimalText.setText("2位");
                                UserLoginInfo.getInstances().setPriceDecimalDigits(2);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.PRICE_DECIMAL, ConfigValue.TWO),
                            "User/SystemConfig/SaveSysConfig"),
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                priceDecimalText.setText("3位");
                                UserLoginInfo.getInstances().setPriceDecimalDigits(3);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.PRICE_DECIMAL, ConfigValue.THREE),
                            "User/SystemConfig/SaveSysConfig")
                    ,
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                priceDecimalText.setText("4位");
                                UserLoginInfo.getInstances().setPriceDecimalDigits(4);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.PRICE_DECIMAL, ConfigValue.FOUR),
                            "User/SystemConfig/SaveSysConfig")
            });

            preferencesDialog.show();
        });
    }

    /**
     * 绑定形态转换记住最近1次单价
     */
    private void bindPtNearPriceSwitch() {
        // Switch for remembering the last price in form conversion. It uses the "1"-string flag
        // and sends int 1/0 under the literal code "IsSavePTNearPrice".
        ImageButton btn = (ImageButton) findViewById(R.id.ib_pt_near_price);
        if ("1".equals(UserLoginInfo.getInstances().getPTNearPriceFlag()))
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !"1".equals(UserLoginInfo.getInstances().getPTNearPriceFlag());

            // Switching off goes through a confirm dialog first because it clears the remembered
            // prices. Only its positive button sends the request. Switching on sends at once.
            if (!value) {
                // 关闭前需确认
                confirm("将清空现有商品套餐记忆的最近售价 ，确认关闭吗？", "关闭", "取消",
                        (dlg, which) -> {
                            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
                            asyncRequestUtil.request(jsonObject -> {
                                UserLoginInfo.getInstances().setPTNearPriceFlag(value ? "1" : "0");
                                btn.setBackground(getResources().getDrawable(value ?
                                        R.drawable.able : R.drawable.unable));
                                showToastMessage("系统设置更新成功");
                            }, ConfigUtil.getRqJson("IsSavePTNearPrice", value ? 1 : 0),
                                    "User/SystemConfig/SaveSysConfig");
                        }, null, 0);
            } else {
                // Here value is always true, so the ternaries resolve to "1", able and 1.
                AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
                asyncRequestUtil.request(jsonObject -> {
                    UserLoginInfo.getInstances().setPTNearPriceFlag(value ? "1" : "0");
                    btn.setBackground(getResources().getDrawable(value ?
                            R.drawable.able : R.drawable.unable));
                    showToastMessage("系统设置更新成功");
                },
                        ConfigUtil.getRqJson("IsSavePTNearPrice", value ? 1 : 0),
                        "User/SystemConfig/SaveSysConfig");
            }
        });
    }
    /**
     * 绑定数量小数位数
     */
    private void bindNumberDecimalSetting() {
        // Same shape as bindPriceDecimalSetting but for quantity digits: the label comes from
        // getCountDecimalDigits, and the options are 2, 3 and 4.
        TextView numberDecimalText = (TextView) findViewById(R.id.tv_number_decimal);
        numberDecimalText.setText(String.format("%d位",
                UserLoginInfo.getInstances().getCountDecimalDigits()));
        findViewById(R.id.rl_number_decimal).setOnClickListener(v -> {
            preferencesDialog = new ConfigPreferencesDialog(baseContext,
                    Config.NUMBER_DECIMAL, new View.OnClickListener[]{
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                numberDecimalText.setText("2位");
                                UserLoginInfo.getInstances().setCountDecimalDigits(2);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.NUMBER_DECIMAL, ConfigValue.TWO),
                            "User/SystemConfig/SaveSysConfig"),
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                numberDecimalText.setText("3位");
                                UserLoginInfo.getInstances().setCountDecimalDigits(3);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.NUMBER_DECIMAL, ConfigValue.THREE),
                            "User/SystemConfig/SaveSysConfig")
                    ,
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                numberDecimalText.setText("4位");
                                UserLoginInfo.getInstances().setCountDecimalDigits(4);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.NUMBER_DECIMAL, ConfigValue.FOUR),
                            "User/SystemConfig/SaveSysConfig")
            });

            preferencesDialog.show();
        });
    }
    /**
     * 绑定进货记住最近1次单价
     */
    private void bindBuyNearPriceSwitch() {
        // Toggle pattern with the "1"-string flag, sending Config.BUY_NEAR_PRICE as OPEN/CLOSE.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_buy_near_price);
        if ("1".equals(UserLoginInfo.getInstances().getBuyNearPriceFlag()))
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !"1".equals(UserLoginInfo.getInstances().getBuyNearPriceFlag());

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            asyncRequestUtil.request(jsonObject -> {
                UserLoginInfo.getInstances().setBuyNearPriceFlag(value ? "1" : "0");
                btn.setBackground(getResources().getDrawable(value ?
                        R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");

            },
            ConfigUtil.getRqJson(Config.BUY_NEAR_PRICE,
                    value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                    "User/SystemConfig/SaveSysConfig");
        });
    }
    /**
     * 绑定开卖货生成关联安装/维修单
     */
    private void bindGenMutiInstallOrderSwitch() {
        // Only the household app shows and binds this row. Elsewhere the row keeps its layout
        // visibility and the button has no listener.
        if (BusiUtil.isHouseholdApp()) {
            findViewById(R.id.rl_gen_muti_installorder).setVisibility(View.VISIBLE);
            ImageButton btn = (ImageButton) findViewById(R.id.ib_gen_muti_installorder);
            // Toggle pattern inside the household-only branch, sending
            // Config.IsGenMutiInstallOrder.
            if (UserLoginInfo.getInstances().getIsGenMutiInstallOrder()) {

                btn.setBackground(getResources().getDrawable(R.drawable.able));
            }

            btn.setOnClickListener(v -> {
                final boolean value = !UserLoginInfo.getInstances().getIsGenMutiInstallOrder();

                AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
                asyncRequestUtil.request(jsonObject -> {
                    UserLoginInfo.getInstances().setIsGenMutiInstallOrder(value ? "1" : "0");
                    btn.setBackground(getResources().getDrawable(value ?
                            R.drawable.able : R.drawable.unable));
                    showToastMessage("系统设置更新成功");

                },
                ConfigUtil.getRqJson(Config.IsGenMutiInstallOrder,
                        value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                        "User/SystemConfig/SaveSysConfig");
            });

        }

    }
    /**
     * 绑定客户电话允许重复的配置开关
     */
    private void bindAllowClientRepeatSwitch() {
        ImageButton btn = (ImageButton) findViewById(R.id.ib_allow_client_repeat);
        // The info icon only shows the explanation; the switch state is separate.
        findViewById(R.id.iv_allow_client_repeat).setOnClickListener(v ->
                alert( "开启后，允许不同客户录入相同的联系电话。" +
                        "若你的下游客户为同一联系人（联系方式）但需要在系统维护成多位客户，" +
                        "分开进行开单、对账等处理，推荐你开启此项。注意开启此项后，新增客户可能会导致实际同一客户被新增为多位客户，" +
                        "开启后请规范新增/编辑客户操作注意不要误操作。"));
        // Toggle pattern sending Config.IsAllowClientTelRepeat. The cache takes "1"/"0" after
        // success.
        if (UserLoginInfo.getInstances().getIsAllowClientTelRepeat())
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !UserLoginInfo.getInstances().getIsAllowClientTelRepeat();

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            asyncRequestUtil.request(jsonObject -> {
                UserLoginInfo.getInstances().setIsAllowClientTelRepeat(value ? "1" : "0");
                btn.setBackground(getResources().getDrawable(value ?
                        R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");

            },
            ConfigUtil.getRqJson(Config.IsAllowClientTelRepeat,
                    value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                    "User/SystemConfig/SaveSysConfig");
        });
    }

    /**
     * 绑定进货收款自动填充设置
     */
    private void bindBuyAutoCompleteSwitch() {
        // Same as bindSaleAutoCompleteSwitch but for purchases. The setter takes the boolean
        // directly.
        ImageButton btn = (ImageButton) findViewById(R.id.ib_buy_auto_complete_amt);
        if (UserLoginInfo.getInstances().getIsOpenAutoCompleteBuyReceiveAmt())
            btn.setBackground(getResources().getDrawable(R.drawable.able));

        btn.setOnClickListener(v -> {
            final boolean value = !UserLoginInfo.getInstances().getIsOpenAutoCompleteBuyReceiveAmt();

            AsyncRequestUtil asyncRequestUtil = AsyncRequestUtil.getInstance(baseContext);
            asyncRequestUtil.request(jsonObject -> {
                UserLoginInfo.getInstances().setIsOpenAutoCompleteBuyReceiveAmt(value);
                btn.setBackground(getResources().getDrawable(value ?
                        R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");

            },
            ConfigUtil.getRqJson(Config.BUY_AUTO_COMPLETE_AMT,
                    value ? ConfigValue.OPEN : ConfigValue.CLOSE),
                    "User/SystemConfig/SaveSysConfig");

        });

    }
    /**
     * 绑定常用单 的通用单的条数
     */
    private void bindStapleUnitSetting() {
        // The label shows the cached count, e.g. 2 gives "2个". The dialog offers 1 to 4 in order.
        TextView textView = (TextView) findViewById(R.id.tv_staple_unit);
        textView.setText(String.format("%d个",
                UserLoginInfo.getInstances().getCommonUnitNumber()));
        // Each of the four listeners sends its ConfigValue and, on success, writes the same count
        // to the label and cache, then dismisses the shared dialog.
        findViewById(R.id.rl_staple_unit).setOnClickListener(v -> {
            preferencesDialog = new ConfigPreferencesDialog(baseContext,
                    Config.STAPLE_UNIT, new View.OnClickListener[]{
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                textView.setText("1个");
                                UserLoginInfo.getInstances().setCommonUnitNumber(1);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.STAPLE_UNIT, ConfigValue.ONE),
                            "User/SystemConfig/SaveSysConfig"),
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                textView.setText("2个");
                                UserLoginInfo.getInstances().setCommonUnitNumber(2);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.STAPLE_UNIT, ConfigValue.TWO),
                            "User/SystemConfig/SaveSysConfig")
                    ,
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                textView.setText("3个");
                                UserLoginInfo.getInstances().setCommonUnitNumber(3);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.STAPLE_UNIT, ConfigValue.THREE),
                            "User/SystemConfig/SaveSysConfig")
                    ,
                    view -> AsyncRequestUtil.getInstance(baseContext).request(
                            jsonObject -> {
                                textView.setText("4个");
                                UserLoginInfo.getInstances().setCommonUnitNumber(4);
                                preferencesDialog.dismiss();
                                showToastMessage("系统设置更新成功");

                            },
                            ConfigUtil.getRqJson(Config.STAPLE_UNIT, ConfigValue.FOUR),
                            "User/SystemConfig/SaveSysConfig")
            });

            preferencesDialog.show();
        });
    }
}
