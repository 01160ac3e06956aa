/*
 * Holds a settings screen of on/off switches, each bound to one system setting. onCreate inflates
 * the layout and then calls one setup method per switch. Each setup method paints its button from
 * the value cached in the UserLoginInfo singleton and attaches a click listener. The listener
 * works out the inverted value at click time and posts it to "User/SystemConfig/SaveSysConfig"
 * through AsyncRequestUtil. Only inside the request callback does it write the new value back to
 * the cache, swap the drawable and toast, so the cache stays the source of the current state. The
 * minimum-sale-price switch also drives a dependent row that picks how a low price is handled.
 */
package com.welsavel.qsm.wise.seller.activity.setting.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

/**
 * @Description: 免费功能配置设置页
 */
public class ConfigForFreeActivity extends BaseActivity {

    /**
     * Kept in a field so the option handlers built inside the dialog can dismiss it; a new dialog
     * replaces it on each tap of the low-sale-type row.
     */
    private ConfigPreferencesDialog preferencesDialog;
    /**
     * Assigned in setupCheckLowSale after that method's switch listener is created; the listener
     * reads it only when clicked, by which time it is set.
     */
    private TextView lowerSaleTypeText=null;

    /**
     * Besides the switch, a separate info icon opens an explanatory alert; the switch itself saves
     * Config.IsAllowClientTelRepeat.
     */
    private void setupAllowClientRepeat(){
        final ImageButton button=(ImageButton)findViewById(R.id.ib_allow_client_repeat);
        final View.OnClickListener onClickListener=v -> {
            // Read from the cache on each click, not captured at setup, so every click inverts
            // whatever the last completed callback stored.
            final boolean isOpen = !UserLoginInfo.getInstances().getIsAllowClientTelRepeat();
            AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                // The cached flag is stored as the string "1" or "0" and is changed only once the
                // request calls back, so the button never shows a value that was not sent.
                UserLoginInfo.getInstances().setIsAllowClientTelRepeat(isOpen ? "1" : "0");
                button.setBackground(getResources().getDrawable(isOpen ? R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");
            }, ConfigUtil.getRqJson(Config.IsAllowClientTelRepeat, isOpen ? ConfigValue.OPEN : ConfigValue.CLOSE), "User/SystemConfig/SaveSysConfig");
        };
        findViewById(R.id.iv_allow_client_repeat).setOnClickListener(v-> {
            alert("开启后，允许不同客户录入相同的联系电话。若你的下游客户为同一联系人（联系方式）但需要在系统维护成多位客户，分开进行开单、对账等处理，推荐你开启此项。注意开启此项后，新增客户可能会导致实际同一客户被新增为多位客户，开启后请规范新增/编辑客户操作注意不要误操作。");
        });
        // Only the on state is painted here; when off, the button keeps the background from the
        // layout.
        if (UserLoginInfo.getInstances().getIsAllowClientTelRepeat()) {
            button.setBackground(getResources().getDrawable(R.drawable.able));
        }
        button.setOnClickListener(onClickListener);
    }

    /**
     * The flag is a string and only exactly "1" counts as on, so null or any other value reads as
     * off, and a click from that state sends OPEN.
     */
    private void setupBuyNearPrice() {
        final ImageButton button = (ImageButton) findViewById(R.id.ib_buy_near_price);
        if ("1".equals(UserLoginInfo.getInstances().getBuyNearPriceFlag())) {
            button.setBackground(getResources().getDrawable(R.drawable.able));
        }
        final View.OnClickListener onClickListener = v -> {
            boolean isOpen = !"1".equals(UserLoginInfo.getInstances().getBuyNearPriceFlag());
            AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                UserLoginInfo.getInstances().setBuyNearPriceFlag(isOpen ? "1" : "0");
                button.setBackground(getResources().getDrawable(isOpen ? R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");
            }, ConfigUtil.getRqJson(Config.BUY_NEAR_PRICE, isOpen ? ConfigValue.OPEN : ConfigValue.CLOSE), "User/SystemConfig/SaveSysConfig");
        };
        button.setOnClickListener(onClickListener);
    }

    /**
     * Unlike the other switches, this one saves under the literal key "EditDraftDateDefaultUpdate"
     * rather than a Config entry, and sends and caches an int 1 or 0.
     */
    private void setupSaleDateDefault() {
        final ImageButton button = (ImageButton) findViewById(R.id.ib_sale_date_default);
        if (UserLoginInfo.getInstances().getEditDraftDateDefaultUpdate()) {
            button.setBackground(getResources().getDrawable(R.drawable.able));
        }
        final View.OnClickListener onClickListener = v -> {
            final boolean isOpen = !UserLoginInfo.getInstances().getEditDraftDateDefaultUpdate();
            final int isOpenInt = isOpen ? 1 : 0;
            // Passes the activity itself as the request context, where most other switches pass
            // baseContext.
            AsyncRequestUtil.getInstance(ConfigForFreeActivity.this).request(jsonObject -> {
                UserLoginInfo.getInstances().setEditDraftDateDefaultUpdate(isOpenInt);
                button.setBackground(getResources().getDrawable(isOpen ? R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");
            }, ConfigUtil.getRqJson("EditDraftDateDefaultUpdate", isOpenInt), "User/SystemConfig/SaveSysConfig");
        };
        button.setOnClickListener(onClickListener);
    }

    private void setupSaleNearPrice() {
        final ImageButton button = (ImageButton) findViewById(R.id.ib_sale_near_price);
        if ("1".equals(UserLoginInfo.getInstances().getSaleNearPriceFlag())) {
            button.setBackground(getResources().getDrawable(R.drawable.able));
        }
        final View.OnClickListener onClickListener = v -> {
            final boolean isOpen = !"1".equals(UserLoginInfo.getInstances().getSaleNearPriceFlag());
            AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                UserLoginInfo.getInstances().setSaleNearPriceFlag(isOpen ? "1" : "0");
                button.setBackground(getResources().getDrawable(isOpen ? R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");
            }, ConfigUtil.getRqJson(Config.SALE_NEAR_PRICE, isOpen ? ConfigValue.OPEN : ConfigValue.CLOSE), "User/SystemConfig/SaveSysConfig");
        };
        button.setOnClickListener(onClickListener);
    }

    /**
     * Only sets the title bar text; it must run after setContentView because it looks the view up
     * by id.
     */
    private void init() {
        final TitleBarView titleBarView = findViewById(R.id.titleBar);
        titleBarView.setTitle("功能设置");
    }

    /**
     * Saves Config.SALERETURN_AUTO_COMPLETE_AMT, code 60, and caches the flag as "1" or "0".
     */
    private void setupSaleReturnAutoComplete() {
        final ImageButton button = findViewById(R.id.ib_salereturn_auto_complete_amt);
        if (UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReturnReceiveAmt()) {
            button.setBackground(getResources().getDrawable(R.drawable.able));
        }
        final View.OnClickListener onClickListener = v -> {
            final boolean isOpen = !UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReturnReceiveAmt();
            AsyncRequestUtil.getInstance(this).request(jsonObject -> {
                UserLoginInfo.getInstances().setIsOpenAutoCompleteSaleReturnReceiveAmt(isOpen ? "1" : "0");
                button.setBackground(getResources().getDrawable(isOpen ? R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");
            }, ConfigUtil.getRqJson(Config.SALERETURN_AUTO_COMPLETE_AMT, isOpen ? ConfigValue.OPEN : ConfigValue.CLOSE), "User/SystemConfig/SaveSysConfig");
        };
        button.setOnClickListener(onClickListener);
    }
    /**
     * Static entry point: when LoginActivity.IsCanEditData is false it shows a toast from the
     * string resource and returns without starting the screen.
     */
    public static void launchActivity(Activity activity) {
        if (!LoginActivity.IsCanEditData) {
            AndroidUtil.showToast(BaseActivity.baseContext.getString(R.string.balance_sob_no_edit));
            return;
        }
        Intent intent = new Intent(activity, ConfigForFreeActivity.class);
        activity.startActivity(intent);
    }
    /**
     * Sends taps on the mobile-pay and delivery rows to their PageUtils pages; any other view id
     * does nothing.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sv_mobile_pay) {
            PageUtils.toMobilePayIndex();
        } else if (id == R.id.sv_delivery) {
            PageUtils.toDeliverySet();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records a page log under the code "MP109" before the layout is set.
        new CommonBusiness(baseAct).savePageLog("MP109");//设置日志
        // Must come before every setup call, since each of them uses findViewById.
        setContentView(R.layout.activity_config_for_free);
        init();
        setupSaleDateDefault();
        setupSaleAutoComplete();
        setupSaleReturnAutoComplete();
        setupSaleNearPrice();
        setupBuyNearPrice();
        setupCheckLowSale();
        setupQuickAddClient();
        setupAllowClientRepeat();
        // The delivery row appears only when delivery is enabled in the cached login info;
        // otherwise it is removed from the layout with GONE.
        if(UserLoginInfo.getInstances().getIsOpenDelivery()){
            findViewById(R.id.sv_delivery).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.sv_delivery).setVisibility(View.GONE);
        }
    }

    /**
     * The minimum-sale-price check controls a second setting, LOWER_SALE_TYPE: 0 shows a prompt
     * but allows the bill, and 1 shows a prompt and blocks it. The row for choosing between them
     * is visible only while the check is on.
     */
    private void setupCheckLowSale() {
        final ImageButton button = (ImageButton) findViewById(R.id.ib_check_low_sale);
        if (UserLoginInfo.getInstances().getIsCheckSalePrice()){
            button.setBackground(getResources().getDrawable(R.drawable.able));
        }
        final View.OnClickListener onClickListener = v-> {
            final boolean isOpen = !UserLoginInfo.getInstances().getIsCheckSalePrice();
            AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                UserLoginInfo.getInstances().setIsCheckSalePrice(isOpen);
                button.setBackground(getResources().getDrawable(isOpen ? R.drawable.able : R.drawable.unable));
                // Turning the check on just reveals the row. Turning it off sends a second request
                // that resets LOWER_SALE_TYPE to ZERO and hides the row at once, while the label
                // and cache change only when that second request calls back.
                if(isOpen){
                    findViewById(R.id.ll_lower_sale_type).setVisibility(View.VISIBLE);
                }else{
                    // Trace: the check is on with type 1 and the user turns it off. The CLOSE
                    // request returns, the ZERO request is sent, and the row hides; its callback
                    // then sets the label to prompt-only and caches 0. Turning the check back on
                    // therefore shows type 0.
                    AsyncRequestUtil.getInstance(baseContext).request(jsonObjectTwo -> {
                        lowerSaleTypeText.setText("仅提示，允许继续开单");
                        UserLoginInfo.getInstances().setIsNotAllowBillForLowerSalePrice(0);
                    },ConfigUtil.getRqJson(Config.LOWER_SALE_TYPE,ConfigValue.ZERO),"User/SystemConfig/SaveSysConfig");
                    findViewById(R.id.ll_lower_sale_type).setVisibility(View.GONE);
                }
                showToastMessage("系统设置更新成功");

            },ConfigUtil.getRqJson(Config.CHECK_LOW_SALE,isOpen ? ConfigValue.OPEN : ConfigValue.CLOSE),"User/SystemConfig/SaveSysConfig");
        };
        button.setOnClickListener(onClickListener);
        // Sets the starting visibility of the dependent row from the cache, mirroring what the
        // click callback does.
        if(UserLoginInfo.getInstances().getIsCheckSalePrice()){
            findViewById(R.id.ll_lower_sale_type).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.ll_lower_sale_type).setVisibility(View.GONE);
        }
        lowerSaleTypeText = (TextView)findViewById(R.id.tv_lower_sale_type);
        // A cached 0 shows the prompt-only label, and any other value shows the blocking label.
        if(UserLoginInfo.getInstances().getIsNotAllowBillForLowerSalePrice()==0){
            lowerSaleTypeText.setText("仅提示，允许继续开单");
        }else{
            lowerSaleTypeText.setText("提示，不允许继续开单");
        }
        // Each tap builds a fresh dialog for Config.LOWER_SALE_TYPE. Its first handler saves ZERO
        // and its second saves ONE, each updating the label and cache to match.
        findViewById(R.id.rl_lower_sale_type).setOnClickListener(v->{
            preferencesDialog = new ConfigPreferencesDialog(baseContext, Config.LOWER_SALE_TYPE, new View.OnClickListener[]{
                    v1->{
                        AsyncRequestUtil.getInstance(baseContext).request(jsonObject ->{
                            lowerSaleTypeText.setText("仅提示，允许继续开单");
                            UserLoginInfo.getInstances().setIsNotAllowBillForLowerSalePrice(0);
                            // Dismissed only inside the callback, so the dialog stays open until
                            // the save request returns.
                            preferencesDialog.dismiss();
                            showToastMessage("系统设置更新成功");
                        },ConfigUtil.getRqJson(Config.LOWER_SALE_TYPE,ConfigValue.ZERO),"User/SystemConfig/SaveSysConfig");
                    },
                    v1->{
                        AsyncRequestUtil.getInstance(baseContext).request(jsonObject ->{
                            lowerSaleTypeText.setText("提示，不允许继续开单");
                            UserLoginInfo.getInstances().setIsNotAllowBillForLowerSalePrice(1);
                            preferencesDialog.dismiss();
                            showToastMessage("系统设置更新成功");
                        },ConfigUtil.getRqJson(Config.LOWER_SALE_TYPE,ConfigValue.ONE),"User/SystemConfig/SaveSysConfig");
                    }
            });
            preferencesDialog.show();
        });
    }

    /**
     * Saves Config.IsOpenQuickAddClient and caches the flag as "1" or "0".
     */
    private void setupQuickAddClient() {
        final ImageButton button = (ImageButton) findViewById(R.id.ib_quick_add_client);
        if (UserLoginInfo.getInstances().getIsOpenQuickAddClient()) {
            button.setBackground(getResources().getDrawable(R.drawable.able));
        }
        final View.OnClickListener onClickListener = v -> {
            final boolean isOpen = !UserLoginInfo.getInstances().getIsOpenQuickAddClient();
            AsyncRequestUtil.getInstance(baseContext).request(jsonObject -> {
                UserLoginInfo.getInstances().setIsOpenQuickAddClient(isOpen ? "1" : "0");
                button.setBackground(getResources().getDrawable(isOpen ? R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");
            }, ConfigUtil.getRqJson(Config.IsOpenQuickAddClient, isOpen ? ConfigValue.OPEN : ConfigValue.CLOSE), "User/SystemConfig/SaveSysConfig");
        };
        button.setOnClickListener(onClickListener);
    }

    /**
     * Saves Config.SALE_AUTO_COMPLETE_AMT; here the cache setter takes the boolean directly, not
     * the "1"/"0" string used by most other switches.
     */
    private void setupSaleAutoComplete() {
        final ImageButton button = (ImageButton) findViewById(R.id.ib_sale_auto_complete_amt);
        if (UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReceiveAmt()){
            button.setBackground(getResources().getDrawable(R.drawable.able));
        }
        final View.OnClickListener onClickListener = v -> {
            final boolean isOpen = !UserLoginInfo.getInstances().getIsOpenAutoCompleteSaleReceiveAmt();
            AsyncRequestUtil.getInstance(this).request(jsonObject -> {
                UserLoginInfo.getInstances().setIsOpenAutoCompleteSaleReceiveAmt(isOpen);
                button.setBackground(getResources().getDrawable(isOpen ? R.drawable.able : R.drawable.unable));
                showToastMessage("系统设置更新成功");
            }, ConfigUtil.getRqJson(Config.SALE_AUTO_COMPLETE_AMT, isOpen ? ConfigValue.OPEN : ConfigValue.CLOSE), "User/SystemConfig/SaveSysConfig");
        };
        button.setOnClickListener(onClickListener);
    }

}
