/*
 * Shows one business setting as an on/off screen, picked by the integer "LaunchType" extra, and
 * saves each change to the server through the "User/SystemConfig/SaveSysConfig" endpoint. The
 * static launchers put the code into the intent. init() reads it, and every init step, the shared
 * switch handler onClickSwitch and the rounding handler onClickOdd branch on it. Success callbacks
 * update the cached flags in the UserLoginInfo singleton, repaint the switch, and show or hide the
 * extra rows for tax rates, rank rates, rounding modes or account periods. Typed tax and rank
 * rates are posted from the overridden finish() when the screen closes.
 */
package com.welsavel.qsm.wise.seller.activity.setting.config;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.ProductUtils;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.help.HelpCenterActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigActivity extends BaseActivity {
    /**
     * Read once in init() from the intent. It defaults to 0 when the extra is missing, and 0
     * matches no branch: the screen then keeps its layout defaults, isConfigOpen returns false and
     * getConfigType falls back to Config.IO.
     */
    private int launchType = 0;
    //1出入库，2多仓，3序列号，4核销，5账期，6税率，7移动支付，8客户等级价，9销售抹零，99销售退货抹零，10单行折扣
    private ImageView switchView;
    /**
     * Set by the buy-tax watcher on every accepted edit, including the setText in initBuyTaxRate
     * that shows the cached rate. finish() posts the buy-tax rate only while this is true.
     */
    private boolean buyTaxChanged = false;
    /**
     * Set by the sale-tax watcher on every accepted edit, including the setText of the cached rate
     * in initSaleTaxRate. finish() reads it to decide whether to post the sale-tax rate.
     */
    private boolean saleTaxChanged = false;
    /**
     * Shared by all three rank-rate watchers, so an accepted edit in any one field makes finish()
     * post all three values together.
     */
    private boolean rankRateChanged = false;
    /**
     * Assigned only on the launch-type-6 path (initBuyTaxRate). finish() reads it only when
     * launchType is 6, so other types never touch the unassigned field.
     */
    private EditText buyTaxEdit;
    /**
     * Assigned only by initSaleTaxRate for launch type 6, and read in finish() under the same type
     * check.
     */
    private EditText saleTaxEdit;
    /**
     * The three rank-rate fields are assigned only by initClientRankPrice for launch type 8.
     * finish() dereferences them only in its type-8 branch.
     */
    private EditText rankRate1Edit;
    private EditText rankRate2Edit;
    private EditText rankRate3Edit;

    /**
     * Each launcher starts this activity with one LaunchType code. The "LaunchType" key and the
     * codes must match what init() reads and what the if-chains below test, or the screen falls
     * back to its type-0 defaults.
     */
    public static void launchActivityForIO(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 1);
        activity.startActivity(intent);
    }

    public static void launchActivityForMultiWarehouse(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 2);
        activity.startActivity(intent);
    }

    public static void launchActivityForSN(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 3);
        activity.startActivity(intent);
    }

    public static void launchActivityForHX(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 4);
        activity.startActivity(intent);
    }

    public static void launchActivityForZQ(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 5);
        activity.startActivity(intent);
    }

    /**
     * Unlike the other launchers, this one opens H5WebActivity on a web route and passes no
     * LaunchType. None of the launchers in this class passes 8, so the type-8 branches below run
     * only for an intent that carries 8 from elsewhere.
     */
    public static void launchActivityForCL(Activity activity) {
        Intent intent = new Intent(activity, H5WebActivity.class);
        intent.putExtra("IndexPath", "/other/setting/settingclientrankprice");
        activity.startActivity(intent);
    }

    public static void launchActivityForTax(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 6);
        activity.startActivity(intent);
    }

    public static void launchActivityForMobilePay(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 7);
        activity.startActivity(intent);
    }

    /**
     * Code 9 is sale rounding. It shares the ll_odd rounding rows with code 99 below; the two
     * differ only in which cached mode they read and write.
     */
    public static void launchActivityForOdd(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 9);
        activity.startActivity(intent);
    }

    /**
     * Code 99 is sale-return rounding. refreshOddProcessViews and onClickOdd pick the sale-return
     * mode instead of the sale mode for this code.
     */
    public static void launchActivityForSaleReturnOdd(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 99);
        activity.startActivity(intent);
    }

    /**
     * Code 10 is the single-line discount. onClickSwitch shows a confirmation before enabling it.
     */
    public static void launchActivityForSaleDetailDiscount(Activity activity) {
        Intent intent = new Intent(activity, ConfigActivity.class);
        intent.putExtra("LaunchType", 10);
        activity.startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init(), because every init step looks its views up by id
        // in activity_config.
        setContentView(R.layout.activity_config);
        init();
    }

    private void init() {
        // Read before any other init step, because each of them branches on launchType.
        launchType = getIntent().getIntExtra("LaunchType", 0);
        initTitle();
        initConfigTip();
        initBackground();
        initConfigName();
        // Runs after title, tip, background and name. It assigns the switchView field, which the
        // tax, rank and account-period helpers it calls, and every later switch callback, repaint.
        initSwitchState();
        //客服入口
        if(BaseActivity.kf_isclose || BaseActivity.kf_is_add){
            // Once the static flags mark the contact banner as closed or already added, the banner
            // setup below is skipped and ll_kf keeps whatever visibility the layout gives it.
            return;
        }

        // kf_isclose is static on BaseActivity. Closing the banner here therefore makes later
        // instances of this screen return early above for the rest of the process.
        findViewById(R.id.iv_close_add_wx).setOnClickListener(view->{
            findViewById(R.id.ll_kf).setVisibility(View.GONE);
            BaseActivity.kf_isclose = true;
        });

        ((TextView)findViewById(R.id.tv_kf_name)).setText(BaseActivity.kf_name);
        // Loads the contact logo from the static photo value and uses the app's default icon as
        // the fallback image.
        AsyncImageLoader.loadImageByPicassoForLogo(BaseActivity.baseContext,(ImageView)findViewById(R.id.kf_logo),BaseActivity.kf_photo,AndroidUtil.getDefaultIcon());

        // A click action is attached only when the link is not empty. Otherwise the banner still
        // shows but does nothing when tapped.
        if(StringUtil.isStringNotEmpty(BaseActivity.kf_gzh_link)){
            findViewById(R.id.ll_kf).setOnClickListener(v->{
                PageUtils.openMiniProgram(BaseActivity.kf_gzh_link);
            });
        }
        // The banner is made visible only after its name, logo and listeners are in place.
        findViewById(R.id.ll_kf).setVisibility(View.VISIBLE);
    }

    private void initConfigName() {
        // Sets the label of the main switch row for each launch type. Type 6 also reveals the
        // second row and labels the two rows for purchase tax and sale tax. Type 7 and unmatched
        // codes set no label.
        if (launchType == 1) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用出入库管理");
        } else if (launchType == 2) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用多仓");
        } else if (launchType == 3) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用商品序列号");
        } else if (launchType == 4) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用核销功能");
        } else if (launchType == 5) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用账期管理");
        } else if (launchType == 6) {
            // The second row becomes the sale-tax row. initSaleTaxRate later wires its switch and
            // value field.
            findViewById(R.id.ll_config_2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_config_name_2)).setText("启用销售税率支持");
            ((TextView) findViewById(R.id.tv_config_value_label_2)).setText("默认销售税率（%）");
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用进货税率支持");
            ((TextView) findViewById(R.id.tv_config_value_label)).setText("默认进货税率（%）");
        } else if (launchType == 8) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用客户等级价");
        } else if (launchType == 9) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用零头处理");
        } else if (launchType == 99) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用零头处理");
        } else if (launchType == 10) {
            ((TextView) findViewById(R.id.tv_config_name)).setText("启用单行折扣");
        }


    }

    /**
     * Builds the second row as the intelligent warehouse switch for launch type 2. It is called
     * from initSwitchState when multi-warehouse is already open, and from saveOpenState(true)
     * after it is enabled.
     */
    private void initIntelligentWarehouse() {
        ((TextView) findViewById(R.id.tv_config_name_2)).setText("启用智能选仓");

        // This local variable shadows the switchView field. The click lambda below captures this
        // second-row image, not the main switch.
        ImageView switchView = (ImageView) findViewById(R.id.iv_switch_2);
        findViewById(R.id.ll_config_2).setVisibility(View.VISIBLE);

        // The initial image comes from the cached flag, not from a server query.
        if (UserLoginInfo.getInstances().getIsOpenIntelligentSelectWarehouse()) {
            switchView.setImageResource(R.drawable.all_switch_bg_blue);
        } else {
            switchView.setImageResource(R.drawable.unable);

        }

        // The cached flag is read at click time and the opposite value is sent. The image and the
        // flag change only inside the success callback, so a request that never succeeds leaves
        // both unchanged.
        switchView.setOnClickListener(v -> {
            if (UserLoginInfo.getInstances().getIsOpenIntelligentSelectWarehouse()) {
                //开启状态，点击关闭
                AsyncRequestUtil.getInstance(this).request(value -> {
                            switchView.setImageResource(R.drawable.unable);
                            UserLoginInfo.getInstances().setIsOpenIntelligentSelectWarehouse(false);
                            showToastMessage("系统设置更新成功");
                        },
                        ConfigUtil.getRqJson(Config.INTELLIGENTSELECTWAREHOUSE, ConfigValue.CLOSE),
                        "User/SystemConfig/SaveSysConfig");
            } else {
                //关闭状态，点击开启
                AsyncRequestUtil.getInstance(this).request(value -> {
                            switchView.setImageResource(R.drawable.all_switch_bg_blue);
                            UserLoginInfo.getInstances().setIsOpenIntelligentSelectWarehouse(true);
                            showToastMessage("系统设置更新成功");
                        },
                        ConfigUtil.getRqJson(Config.INTELLIGENTSELECTWAREHOUSE, ConfigValue.OPEN),
                        "User/SystemConfig/SaveSysConfig");

            }


        });
    }

    private void initTitle() {
        // Going back calls the overridden finish(), which may post the edited tax or rank rates.
        findViewById(R.id.ll_back).setOnClickListener(v -> finish());

        // Sets the toolbar title for each launch type. Unmatched codes keep the layout's title.
        if (launchType == 1) {
            ((TextView) findViewById(R.id.tv_title)).setText("启用出入库管理");
        } else if (launchType == 2) {
            ((TextView) findViewById(R.id.tv_title)).setText("销售启用多仓");
        } else if (launchType == 3) {
            ((TextView) findViewById(R.id.tv_title)).setText("启用商品序列号");
        } else if (launchType == 4) {
            ((TextView) findViewById(R.id.tv_title)).setText("启用核销功能");
        } else if (launchType == 5) {
            ((TextView) findViewById(R.id.tv_title)).setText("启用账期管理");
        } else if (launchType == 6) {
            ((TextView) findViewById(R.id.tv_title)).setText("税率支持");
        } else if (launchType == 7) {
            ((TextView) findViewById(R.id.tv_title)).setText("移动支付");
        } else if (launchType == 8) {
            ((TextView) findViewById(R.id.tv_title)).setText("启用客户等级价");
        } else if (launchType == 9) {
            ((TextView) findViewById(R.id.tv_title)).setText("销售支持抹零");
        } else if (launchType == 99) {
            ((TextView) findViewById(R.id.tv_title)).setText("销售退货支持抹零");
        } else if (launchType == 10) {
            ((TextView) findViewById(R.id.tv_title)).setText("启用单行折扣");
        }
    }

    /**
     * Fills the explanatory text under the switch for each launch type. Some types add a help
     * button, a help link, or hide the switch row entirely.
     */
    private void initConfigTip() {
        if (launchType == 1) {
            ((TextView) findViewById(R.id.tv_config_tip)).setText("开启后，销售（退货）、进货（退货）、借入借出（归还）、调拨业务都会经过待出入库流程，由仓管人员统一负责出入库管理。");
        } else if (launchType == 2) {
            // The wording depends on BusiUtil's product type and household flag. The same
            // product-type check also picks wording in the type-9 and type-10 branches and the
            // address for type 7.
            if(51 == BusiUtil.getProductType() && !BusiUtil.isHouseholdApp()){
                ((TextView) findViewById(R.id.tv_config_tip)).setText("开启后，销售（退货）、门店预订业务新增单据时，均支持选择多个仓库。门店预订审核后会自动锁定库存，且无库存商品可以通过预订来统计商品库存缺口。");
            }else{
                ((TextView) findViewById(R.id.tv_config_tip)).setText("开启后，销售（退货）、销售预订业务新增单据时，均支持选择多个仓库。销售预订审核后会自动锁定库存，且无库存商品可以通过预订来统计商品库存缺口。");
            }

            // The info button appears only for type 2. It opens an alert that explains intelligent
            // warehouse selection.
            findViewById(R.id.ib_tip).setVisibility(View.VISIBLE);
            findViewById(R.id.ib_tip).setOnClickListener(view -> alert("开启后，开单选择商品时，系统将优先选择库存充足的仓库。",
                    "目前仅移动端开单支持该配置。",
                    "提示",
                    "知道了",
                    null,
                    1));
        } else if (launchType == 3) {
            ((TextView) findViewById(R.id.tv_config_tip)).setText("电子及其他行业中，用序列号作为商品的唯一性标识，启用商品序列号支持可以帮助您跟踪和管理商品。");
        } else if (launchType == 4) {
            ((TextView) findViewById(R.id.tv_config_tip)).setText("核销单据是为企业处理与供应商、客户之间业务交易产生的大量的往来款项而设定的，用来解决企业往来业务款项核销的。");
        } else if (launchType == 5) {
            ((TextView) findViewById(R.id.tv_config_tip)).setText("启用后，可以账期的形式管理客户欠款，欠款到期后系统会自动提醒您对账收款 。");
            // For type 5, a second, underlined tip line opens HelpCenterActivity, with the help
            // page address passed as the "HelpUrl" extra.
            TextView tvTip1 = ((TextView) findViewById(R.id.tv_config_tip1));
            tvTip1.setVisibility(View.VISIBLE);
            tvTip1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            tvTip1.setOnClickListener(view -> {
                Intent intent = new Intent();
                intent.setClass(BaseActivity.baseContext, HelpCenterActivity.class);
                intent.putExtra("HelpUrl", "https://www.yuque.com/example-user/help/account-period");
                startActivity(intent);
            });
        } else if (launchType == 6) {
            ((TextView) findViewById(R.id.tv_config_tip)).setText("商户根据具体经营销售情况，可启用销售税率支持。此税率不包含在商品价格内，是根据商品价格进行计算并计入结算金额。");
        } else if (launchType == 7) {//移动支付
            // Type 7 has no switch here: the switch row is hidden, dashed lines frame the tip, and
            // the tip directs the user to the web system settings.
            findViewById(R.id.ll_config).setVisibility(View.GONE);
            findViewById(R.id.view_dash_line_1).setVisibility(View.VISIBLE);
            findViewById(R.id.view_dash_line_2).setVisibility(View.VISIBLE);
            // The web address shown in the tip is chosen by product type and inserted through
            // String.format.
            String url = BusiUtil.getProductType() == 51 ? "https://store-web.example/web":"https://erp-web.example";
            ((TextView) findViewById(R.id.tv_config_tip)).setText(String.format("移动支付是支付宝和微信推出的针对线下商家的移动支付方案，顾客可以通过扫描收银机上的二维码付款，或者收银员通过扫描用户手机出示的付款码亦可完成收款。\n开启移动支付需登录至网页端系统设置中进行设置 %s", url));
        } else if (launchType == 8) {
            ((TextView) findViewById(R.id.tv_config_tip)).setText("若同一个商品针对不同等级的客户价格不同，您可在此处开启客户等级价，并在客户管理时为不同客户设置不同等级，商品管理时为商品设置多种等级价。");
        } else if (launchType == 9) {
            // The household app is checked first. Then product type combined with the quick-sale
            // flag is checked, then the basic version; anything else gets the full list of sale
            // documents.
            if (BusiUtil.isHouseholdApp()) {
                ((TextView) findViewById(R.id.tv_config_tip)).setText("针对销售预订、销售单、销售换货单、零售收银时应收金额的零头处理");
            } else {

                if (BusiUtil.getProductType() == 51 && !UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    ((TextView) findViewById(R.id.tv_config_tip)).setText("针对门店预订、销售单、零售收银时应收金额的零头处理");
                } else if (BusiUtil.getProductType() == 51 && UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    ((TextView) findViewById(R.id.tv_config_tip)).setText("针对门店预订、销售单、销售换货单、零售收银时应收金额的零头处理");
                } else if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                    ((TextView) findViewById(R.id.tv_config_tip)).setText("针对销售单应收金额的零头处理");
                } else {
                    ((TextView) findViewById(R.id.tv_config_tip)).setText("针对销售预订、销售单、销售换货单、零售收银时应收金额的零头处理");
                }
            }
        } else if (launchType == 99) {
            ((TextView) findViewById(R.id.tv_config_tip)).setText("针对销售退货应退金额的零头处理");
        } else if (launchType == 10) {
            // The product type is checked first, then the household flag, and otherwise the
            // basic-version flag decides which documents the tip lists.
            if (BusiUtil.getProductType() == 51) {
                if (BusiUtil.isHouseholdApp()) {
                    ((TextView) findViewById(R.id.tv_config_tip)).setText("开启后，网店预订、销售预订、零售收银、销售单、销售退货单支持单行商品更改折扣。");
                } else {
                    ((TextView) findViewById(R.id.tv_config_tip)).setText("开启后，网店预订、门店预订、零售收银、销售单、销售退货单支持单行商品更改折扣。");
                }
            } else {
                if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                    ((TextView) findViewById(R.id.tv_config_tip)).setText("开启后，销售单、销售退货单支持单行商品更改折扣。");
                } else {
                    ((TextView) findViewById(R.id.tv_config_tip)).setText("开启后，销售预订、零售收银、销售单、销售退货单支持单行商品更改折扣。");
                }
            }
        }
    }

    /**
     * Wires the second row as the sale-tax switch and its value field. It is called only for
     * launch type 6, after initBuyTaxRate has set up the main row for purchase tax.
     */
    private void initSaleTaxRate() {
        ImageView ivClear2 = (ImageView) findViewById(R.id.iv_clear_2);
        findViewById(R.id.ll_config_2).setVisibility(View.VISIBLE);
        ImageView switchView2 = (ImageView) findViewById(R.id.iv_switch_2);
        saleTaxEdit = (EditText) findViewById(R.id.et_config_value_2);

        // Validates each edit as it happens. A value above 100 is reverted with a toast, and more
        // than two decimals is reverted silently. Any accepted text becomes lastText and marks the
        // rate as changed.
        saleTaxEdit.addTextChangedListener(new TextWatcher() {
            // Starts at "0", so a rejected edit made before any accepted one restores "0".
            String lastText = "0";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, with "10" accepted, typing a 1 to make "101" gives 101 > 100, so
                // the field goes back to "10".
                if (StringUtil.strToDouble(s.toString()) > 100) {
                    // setText calls this watcher again with lastText. That text passes both
                    // checks, so the nested call re-stores the same lastText and also sets
                    // saleTaxChanged.
                    saleTaxEdit.setText(lastText);
                    // Puts the cursor back where the rejected change began.
                    saleTaxEdit.setSelection(start);

                    showToastMessage("税率必须为0-100的数字");
                    return;
                }

                if (s.toString().contains(".")) {

                    // count2 counts the dot plus the digits after it. "12.34" gives 5 - 2 = 3 and
                    // is accepted, while "12.345" gives 6 - 2 = 4 > 3 and is rejected, so at most
                    // two decimals are kept.
                    int count2 = s.length() - s.toString().indexOf(".");
                    if (count2 > 3) {
                        saleTaxEdit.setText(lastText);
                        saleTaxEdit.setSelection(start);
                        return;
                    }
                }

                // The clear icon is shown only while the field has text.
                if (StringUtil.isStringEmpty(s.toString())) {
                    ivClear2.setVisibility(View.GONE);
                } else {
                    ivClear2.setVisibility(View.VISIBLE);
                }

                // Recorded only after both checks pass, so a later revert restores the last valid
                // text.
                lastText = s.toString();
                saleTaxChanged = true;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When sale tax is open, this paints the second switch, shows its value row and fills in
        // the cached rate formatted with the account's count decimal digits. The watcher is
        // already attached, so this text goes through it.
        if (UserLoginInfo.getInstances().getIsOpenSaleTaxRate()) {
            switchView2.setImageResource(R.drawable.all_switch_bg_blue);
            findViewById(R.id.view_dividing_line_2).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_config_value_2).setVisibility(View.VISIBLE);
            saleTaxEdit.setText(StringUtil.formatCount(UserLoginInfo.getInstances().getSaleTaxRate(), UserLoginInfo.getInstances().getCountDecimalDigits()));
        }

        // Toggles sale tax based on the cached flag at click time. The image, the rows and the
        // flag change only in the success callbacks.
        switchView2.setOnClickListener(v -> {
            if (UserLoginInfo.getInstances().getIsOpenSaleTaxRate()) {
                AsyncRequestUtil.getInstance(this).request(value -> {
                            switchView2.setImageResource(R.drawable.unable);
                            findViewById(R.id.view_dividing_line_2).setVisibility(View.GONE);
                            findViewById(R.id.rl_config_value_2).setVisibility(View.GONE);
                            UserLoginInfo.getInstances().setIsOpenSaleTaxRate(false);
                            showToastMessage("系统设置更新成功");
                        },
                        ConfigUtil.getRqJson(Config.SALE_TAX,
                                ConfigValue.CLOSE),
                        "User/SystemConfig/SaveSysConfig");
            } else {
                // Enabling sends the current text of the sale-tax field as the rate, together with
                // OPEN. Closing above sends no rate.
                AsyncRequestUtil.getInstance(this).request(value -> {
                            switchView2.setImageResource(R.drawable.all_switch_bg_blue);
                            findViewById(R.id.view_dividing_line_2).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_config_value_2).setVisibility(View.VISIBLE);
                            UserLoginInfo.getInstances().setIsOpenSaleTaxRate(true);
                            showToastMessage("系统设置更新成功");
                        },
                        ConfigUtil.getRqJson(Config.SALE_TAX,
                                ConfigValue.OPEN,
                                saleTaxEdit.getText().toString()),
                        "User/SystemConfig/SaveSysConfig");

            }
        });

        // Clearing empties the field. finish() skips posting an empty rate, so a cleared field
        // keeps the stored server value.
        ivClear2.setOnClickListener((view) -> {
            saleTaxEdit.setText("");
            ivClear2.setVisibility(View.GONE);
        });

    }

    /**
     * Wires the three rank-rate fields, their clear icons and their focus defaults, then shows
     * them when rank price is open. It is called from initSwitchState for type 8, and again after
     * enabling in onClickSwitch.
     */
    private void initClientRankPrice() {
        ImageView ivCLClearRankRate1 = (ImageView) findViewById(R.id.iv_cl_clear_pf1);
        ImageView ivCLClearRankRate2 = (ImageView) findViewById(R.id.iv_cl_clear_pf2);
        ImageView ivCLClearRankRate3 = (ImageView) findViewById(R.id.iv_cl_clear_pf3);

        rankRate1Edit = (EditText) findViewById(R.id.et_config_value_cl_pf1);
        rankRate2Edit = (EditText) findViewById(R.id.et_config_value_cl_pf2);
        rankRate3Edit = (EditText) findViewById(R.id.et_config_value_cl_pf3);

        // Applies the same kind of check as the tax fields, but with an upper bound of 1000000 and
        // at most two decimals. Accepted text becomes lastText and sets rankRateChanged.
        rankRate1Edit.addTextChangedListener(new TextWatcher() {
            String lastText = "0";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, with "500" accepted, typing up to "5000000" exceeds 1000000, so the
                // field is reset to "500" and the toast shows.
                if (StringUtil.strToDouble(s.toString()) > 1000000) {
                    rankRate1Edit.setText(lastText);
                    rankRate1Edit.setSelection(start);

                    showToastMessage("等级价折扣率必须为0-100的数字");
                    return;
                }

                if (s.toString().contains(".")) {

                    // The same dot-position count as the tax fields applies: "1.25" is accepted,
                    // while "1.255" gives 4 and is reverted.
                    int count2 = s.length() - s.toString().indexOf(".");
                    if (count2 > 3) {
                        rankRate1Edit.setText(lastText);
                        rankRate1Edit.setSelection(start);
                        return;
                    }
                }

                if (StringUtil.isStringEmpty(s.toString())) {
                    ivCLClearRankRate1.setVisibility(View.GONE);
                } else {
                    ivCLClearRankRate1.setVisibility(View.VISIBLE);
                }

                lastText = s.toString();
                rankRateChanged = true;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The second rank field uses the same check, reverting to its own lastText and sharing
        // rankRateChanged.
        rankRate2Edit.addTextChangedListener(new TextWatcher() {
            String lastText = "0";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.strToDouble(s.toString()) > 1000000) {
                    rankRate2Edit.setText(lastText);
                    rankRate2Edit.setSelection(start);

                    showToastMessage("等级价折扣率必须为0-100的数字");
                    return;
                }

                if (s.toString().contains(".")) {

                    int count2 = s.length() - s.toString().indexOf(".");
                    if (count2 > 3) {
                        rankRate2Edit.setText(lastText);
                        rankRate2Edit.setSelection(start);
                        return;
                    }
                }

                if (StringUtil.isStringEmpty(s.toString())) {
                    ivCLClearRankRate2.setVisibility(View.GONE);
                } else {
                    ivCLClearRankRate2.setVisibility(View.VISIBLE);
                }

                lastText = s.toString();
                rankRateChanged = true;

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The third rank field repeats the check. Only its toast text differs from the first two.
        rankRate3Edit.addTextChangedListener(new TextWatcher() {
            String lastText = "0";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.strToDouble(s.toString()) > 1000000) {
                    rankRate3Edit.setText(lastText);
                    rankRate3Edit.setSelection(start);

                    showToastMessage("折扣填值范围为0-100万");
                    return;
                }

                if (s.toString().contains(".")) {

                    int count2 = s.length() - s.toString().indexOf(".");
                    if (count2 > 3) {
                        rankRate3Edit.setText(lastText);
                        rankRate3Edit.setSelection(start);
                        return;
                    }
                }

                if (StringUtil.isStringEmpty(s.toString())) {
                    ivCLClearRankRate3.setVisibility(View.GONE);
                } else {
                    ivCLClearRankRate3.setVisibility(View.VISIBLE);
                }

                lastText = s.toString();
                rankRateChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The ProductUtils watchers are added after the range watchers above, so each field has
        // two watchers registered in this order.
        rankRate1Edit.addTextChangedListener(ProductUtils.moneyTextWatcher(rankRate1Edit, "等级价一"));
        rankRate2Edit.addTextChangedListener(ProductUtils.moneyTextWatcher(rankRate2Edit, "等级价二"));
        rankRate3Edit.addTextChangedListener(ProductUtils.moneyTextWatcher(rankRate3Edit, "等级价三"));

        // When a field loses focus while empty, it is filled with "100". That value passes the
        // watcher, so it also sets rankRateChanged and will be posted by finish().
        rankRate1Edit.setOnFocusChangeListener((view, hasFocus) -> {
            if (rankRate1Edit.hasFocus() || !StringUtil.isStringEmpty(rankRate1Edit.getText().toString())) {
                return;
            }
            rankRate1Edit.setText("100");
        });

        rankRate2Edit.setOnFocusChangeListener((view, hasFocus) -> {
            if (rankRate2Edit.hasFocus() || !StringUtil.isStringEmpty(rankRate2Edit.getText().toString())) {
                return;
            }
            rankRate2Edit.setText("100");
        });

        rankRate3Edit.setOnFocusChangeListener((view, hasFocus) -> {
            if (rankRate3Edit.hasFocus() || !StringUtil.isStringEmpty(rankRate3Edit.getText().toString())) {
                return;
            }
            rankRate3Edit.setText("100");
        });

        // When rank price is open, this paints the main switch, fills the three fields from the
        // cached rates and shows the dividing line and the rate container.
        if (UserLoginInfo.getInstances().isOpenClientRankPrice()) {
            switchView.setImageResource(R.drawable.all_switch_bg_blue);
            rankRate1Edit.setText(StringUtil.formatCount(UserLoginInfo.getInstances().getClientRankRate1(), UserLoginInfo.getInstances().getCountDecimalDigits()));
            rankRate2Edit.setText(StringUtil.formatCount(UserLoginInfo.getInstances().getClientRankRate2(), UserLoginInfo.getInstances().getCountDecimalDigits()));
            rankRate3Edit.setText(StringUtil.formatCount(UserLoginInfo.getInstances().getClientRankRate3(), UserLoginInfo.getInstances().getCountDecimalDigits()));
            findViewById(R.id.view_dividing_line).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_config_value_cl).setVisibility(View.VISIBLE);
        }

        // Clearing moves focus into the field, so the empty-field default of "100" is applied only
        // once focus leaves again.
        ivCLClearRankRate1.setOnClickListener((view) -> {
            rankRate1Edit.setText("");
            ivCLClearRankRate1.setVisibility(View.GONE);
            rankRate1Edit.requestFocus();
        });
        ivCLClearRankRate2.setOnClickListener((view) -> {
            rankRate2Edit.setText("");
            ivCLClearRankRate2.setVisibility(View.GONE);
            rankRate2Edit.requestFocus();
        });
        ivCLClearRankRate3.setOnClickListener((view) -> {
            rankRate3Edit.setText("");
            ivCLClearRankRate3.setVisibility(View.GONE);
            rankRate3Edit.requestFocus();
        });
    }

    /**
     * Sets up the main switch and the type-specific rows that depend on the current cached state.
     */
    private void initSwitchState() {
        // switchView must be assigned before the helpers below, because initBuyTaxRate,
        // initClientRankPrice and showAccountPeriodConfig paint it.
        switchView = (ImageView) findViewById(R.id.iv_switch);
        // Only the open state is painted here. A closed setting keeps the switch image from the
        // layout.
        if (isConfigOpen()) {
            switchView.setImageResource(R.drawable.all_switch_bg_blue);
        }
        // The intelligent warehouse row appears only when multi-warehouse is already on. Otherwise
        // saveOpenState adds it after enabling.
        if (launchType == 2 && UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) {
            initIntelligentWarehouse();
        }

        if (launchType == 5) {//账期
            // The account-period detail row is shown only while the period is open.
            if (UserLoginInfo.getInstances().getIsOpenAccountPeriod()) {
                showAccountPeriodConfig();
            }
        } else if (launchType == 6) {//税率
            // Buy tax must be set up before sale tax, because initBuyTaxRate wires the main row
            // and switch while initSaleTaxRate wires the second row.
            initBuyTaxRate();
            initSaleTaxRate();
        } else if (launchType == 8) {
            initClientRankPrice();
        } else if (launchType == 9) {
            // A rounding mode of 0 means closed. Any other mode reveals the four rounding options
            // and marks the current one.
            if (UserLoginInfo.getInstances().getOddProcess() != 0) {
                findViewById(R.id.ll_odd).setVisibility(View.VISIBLE);
                refreshOddProcessViews();
            }
        } else if (launchType == 99) {
            if (UserLoginInfo.getInstances().getSaleReturnOddProcess() != 0) {
                findViewById(R.id.ll_odd).setVisibility(View.VISIBLE);
                refreshOddProcessViews();
            }
        }
    }

    /**
     * Wires the main row as the purchase-tax value field. Unlike sale tax, the main switch itself
     * is toggled through onClickSwitch.
     */
    private void initBuyTaxRate() {
        ImageView ivClear = (ImageView) findViewById(R.id.iv_clear);
        buyTaxEdit = (EditText) findViewById(R.id.et_config_value);

        // Uses the same validation as the sale-tax field: values above 100 are reverted with a
        // toast, more than two decimals are reverted silently, and accepted text sets
        // buyTaxChanged.
        buyTaxEdit.addTextChangedListener(new TextWatcher() {
            String lastText = "0";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtil.strToDouble(s.toString()) > 100) {
                    buyTaxEdit.setText(lastText);
                    buyTaxEdit.setSelection(start);

                    showToastMessage("税率必须为0-100的数字");
                    return;
                }

                if (s.toString().contains(".")) {
                    // For example, "8.5" gives 3 - 1 = 2 and is accepted, while "8.555" gives 5 -
                    // 1 = 4 and is reverted.
                    int count2 = s.length() - s.toString().indexOf(".");
                    if (count2 > 3) {
                        buyTaxEdit.setText(lastText);
                        buyTaxEdit.setSelection(start);

                        return;
                    }
                }
                if (StringUtil.isStringEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                }

                lastText = s.toString();
                buyTaxChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // When purchase tax is open, this paints the main switch, fills in the cached rate and
        // shows the value row. The setText goes through the watcher above.
        if (UserLoginInfo.getInstances().getIsOpenBuyTaxRate()) {
            switchView.setImageResource(R.drawable.all_switch_bg_blue);
            buyTaxEdit.setText(StringUtil.formatCount(UserLoginInfo.getInstances().getBuyTaxRate(), UserLoginInfo.getInstances().getCountDecimalDigits()));
            findViewById(R.id.view_dividing_line).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_config_value).setVisibility(View.VISIBLE);
        }

        // Clearing empties the field. An empty buy rate is not posted by finish().
        ivClear.setOnClickListener((view) -> {
            buyTaxEdit.setText("");
            ivClear.setVisibility(View.GONE);
        });

    }

    /**
     * Picks the header image for each launch type. Unmatched codes keep the layout image.
     */
    private void initBackground() {
        if (launchType == 1) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_io);
        } else if (launchType == 2) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_mutli_warehouse);
        } else if (launchType == 3) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_sn);
        } else if (launchType == 4) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_hx);
        } else if (launchType == 5) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_zq);
        } else if (launchType == 6) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_tax);
        } else if (launchType == 7) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_mobile_pay);
        } else if (launchType == 8) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_cl);
        } else if (launchType == 9) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_odd);
        } else if (launchType == 99) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_salereturn_odd);
        } else if (launchType == 10) {
            ((ImageView) findViewById(R.id.iv_config_bg)).setImageResource(R.drawable.config_bg_sale_detail_discount);
        }
    }

    /**
     * Maps the launch type to the Config sent by enableConfig and by the close request. Type 6
     * maps to BUY_TAX because the main switch is the purchase-tax switch, while sale tax uses its
     * own request. Type 7 and any unmatched code fall back to Config.IO.
     */
    private Config getConfigType() {
        if (launchType == 1) {
            return Config.IO;
        } else if (launchType == 2) {
            return Config.MULTI_WAREHOUSE;
        } else if (launchType == 3) {
            return Config.SN;
        } else if (launchType == 4) {
            return Config.HX;
        } else if (launchType == 5) {
            return Config.ZQ;
        } else if (launchType == 6) {
            return Config.BUY_TAX;
        } else if (launchType == 8) {
            return Config.CLIENT_RANK;
        } else if (launchType == 9) {
            return Config.ODD;
        } else if (launchType == 99) {
            return Config.SALERETURNODD;
        } else if (launchType == 10) {
            return Config.SALE_DETAIL_DISCOUNT;
        }

        return Config.IO;
    }

    /**
     * Reads the cached open flag for the current type. onClickSwitch uses it to decide between
     * enabling and disabling. Rounding types count as open whenever their mode is nonzero, and
     * unmatched codes return false.
     */
    private boolean isConfigOpen() {
        if (launchType == 1) {
            return UserLoginInfo.getInstances().getIsOpenIO();
        } else if (launchType == 2) {
            return UserLoginInfo.getInstances().getIsOpenMultiWarehouse();
        } else if (launchType == 3) {
            return UserLoginInfo.getInstances().getIsOpenSN();
        } else if (launchType == 4) {
            return UserLoginInfo.getInstances().getIsOpenWriteOff();
        } else if (launchType == 5) {
            return UserLoginInfo.getInstances().getIsOpenAccountPeriod();
        } else if (launchType == 6) {
            return UserLoginInfo.getInstances().getIsOpenBuyTaxRate();
        } else if (launchType == 7) {
            return UserLoginInfo.getInstances().getIsOpenBuyTaxRate();
        } else if (launchType == 8) {
            return UserLoginInfo.getInstances().isOpenClientRankPrice();
        } else if (launchType == 9) {
            return UserLoginInfo.getInstances().getOddProcess() != 0;
        } else if (launchType == 99) {
            return UserLoginInfo.getInstances().getSaleReturnOddProcess() != 0;
        } else if (launchType == 10) {
            return UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount();
        }
        return false;
    }

    /**
     * Updates the cached flag after the server confirms a change. It also adds or removes
     * type-dependent rows for multi-warehouse.
     */
    private void saveOpenState(boolean isOpen) {
        String isOpenStr = isOpen + "";
        if (launchType == 1) {
            UserLoginInfo.getInstances().setIsOpenIO(isOpen);
        } else if (launchType == 2) {
            UserLoginInfo.getInstances().setIsOpenMultiWarehouse(isOpen);
            // Enabling multi-warehouse builds the intelligent warehouse row. Disabling hides that
            // second row, since resetConfigViews has no type-2 branch.
            if (isOpen) {
                initIntelligentWarehouse();
            } else {
                findViewById(R.id.ll_config_2).setVisibility(View.GONE);
            }

        } else if (launchType == 3) {
            UserLoginInfo.getInstances().setIsOpenSN(isOpen);
        } else if (launchType == 4) {
            UserLoginInfo.getInstances().setIsOpenWriteOff(isOpen);
        } else if (launchType == 5) {
            UserLoginInfo.getInstances().setIsOpenAccountPeriod(isOpen);
        } else if (launchType == 6) {
            UserLoginInfo.getInstances().setIsOpenBuyTaxRate(isOpen);
        } else if (launchType == 8) {
            UserLoginInfo.getInstances().setIsOpenClientRank(isOpen);
        } else if (launchType == 9) {
            isOpenStr = (isOpen ? 1 : 0) + "";
            // The mode is set to 1 here. The type-9 and type-99 enable callbacks then overwrite it
            // with the value of ERASE_FEN.
            UserLoginInfo.getInstances().setOddProcess(isOpen ? 1 : 0);
        } else if (launchType == 99) {
            isOpenStr = (isOpen ? 1 : 0) + "";
            UserLoginInfo.getInstances().setSaleReturnOddProcess(isOpen ? 1 : 0);
        } else if (launchType == 10) {
            UserLoginInfo.getInstances().setIsOpenSaleDetailDiscount(isOpen);
        }
        // Set on every call, for any type, after the cached flag is written.
        H5WebActivity.shouldInitLoginData = true;
    }

    /**
     * Decides the direction from the cached state at click time. Enabling follows a per-type path,
     * and closing goes through one shared request.
     */
    public void onClickSwitch(View view) {
        if (!isConfigOpen()) {
            //开启
            if (launchType == 4) {
                // Write-off first asks for confirmation. The request is sent only from the
                // dialog's confirm action and is built from the dialog's three option flags.
                HXConfirmDialog hxConfirmDialog = new HXConfirmDialog(this);
                hxConfirmDialog.show();

                hxConfirmDialog.setOnClickConfirmListener(v -> {
                    // The toast is shown before sending, because the dialog stays open until the
                    // success callback dismisses it.
                    showToastMessage("正在核销，请稍等");
                    AsyncRequestUtil.getInstance(this).request(value -> {
                                hxConfirmDialog.dismiss();
                                saveOpenState(true);
                                switchView.setImageResource(R.drawable.all_switch_bg_blue);
                                showToastMessage("系统设置更新成功");
                            },
                            ConfigUtil.getRqJson(hxConfirmDialog.isOpenConfig1(), hxConfirmDialog.isOpenConfig2(), hxConfirmDialog.isOpenConfig3()),
                            "User/SystemConfig/SaveSysConfig");
                });

            } else if (launchType == 5) {
                // Account period first queries the general period info, then saves it back with
                // the period turned on. If no info exists, the period editor opens instead.
                AsyncRequestUtil.getInstance(this).request(new ResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject response) throws JSONException {

                        // The query's Data object is reused as the save request: ConfigType 4 and
                        // ConfigValue 1 are added to it.
                        JSONObject queryGeneralAPInfoObj = response.getJSONObject("Data");
                        queryGeneralAPInfoObj.put("ConfigType", 4);
                        // The save request carries the limit under the key "CreditLimt", copied
                        // from the query's "CreditLimit" field.
                        queryGeneralAPInfoObj.put("CreditLimt", queryGeneralAPInfoObj.getString("CreditLimit"));
                        queryGeneralAPInfoObj.put("ConfigValue", 1);

                        // Only after the save succeeds does this open the period editor with code
                        // 1, show the detail row and mark the period as open.
                        AsyncRequestUtil.getInstance().request(returnValue -> {
                            ConfigZQActivity.launchActivity(ConfigActivity.this, 1);
                            showAccountPeriodConfig();
                            UserLoginInfo.getInstances().setIsOpenAccountPeriod(true);
                            showToastMessage("系统设置更新成功");
                        }, queryGeneralAPInfoObj, "User/SystemConfig/SaveSysConfig");

                    }

                    @Override
                    public void onError(JSONObject response) throws JSONException {
                        // accountPeriodPending alternates the handling of the no-info message. The
                        // first time, it opens the editor and shows the detail row. The next time,
                        // it resets the views and clears the flag.
                        if ("未获取到通用账期信息".equals(response.getString("Message")) && !accountPeriodPending) {
                            accountPeriodPending = true;
                            ConfigZQActivity.launchActivity(ConfigActivity.this, 1);
                            showAccountPeriodConfig();
                        } else if ("未获取到通用账期信息".equals(response.getString("Message")) && accountPeriodPending) {
                            // Clearing the flag means a third attempt opens the editor again.
                            accountPeriodPending = false;
                            resetConfigViews();
                        } else {
                            // Any other error message is shown in an alert, and confirming it
                            // closes the screen.
                            alert(response.getString("Message"), (dialogInterface, i) -> ConfigActivity.this.finish());
                        }
                    }
                }, new JSONObject(), "User/Client/QueryGeneralAPInfo");
            } else if (launchType == 6) {
                // Enabling purchase tax shows the rate row once the server confirms. No rate is
                // sent here; finish() posts the typed rate later.
                AsyncRequestUtil.getInstance(this).request(value -> {
                            switchView.setImageResource(R.drawable.all_switch_bg_blue);
                            findViewById(R.id.view_dividing_line).setVisibility(View.VISIBLE);
                            findViewById(R.id.rl_config_value).setVisibility(View.VISIBLE);
                            saveOpenState(true);
                            showToastMessage("系统设置更新成功");
                        },
                        ConfigUtil.getRqJson(Config.BUY_TAX, ConfigValue.OPEN),
                        "User/SystemConfig/SaveSysConfig");

            } else if (launchType == 8) {
                AsyncRequestUtil.getInstance(this).request(value -> {
                            switchView.setImageResource(R.drawable.all_switch_bg_blue);
                            // Scrolls after the switch change so that the rate rows shown below
                            // come into view. The actual scroll is posted and runs after layout.
                            scrollToBottom(findViewById(R.id.scrollView), findViewById(R.id.fragment));
                            saveOpenState(true);
                            // saveOpenState runs first, so the cached flag is already written when
                            // initClientRankPrice checks isOpenClientRankPrice and fills and shows
                            // the fields.
                            initClientRankPrice();
                            showToastMessage("系统设置更新成功");
                        },
                        ConfigUtil.getRqJson(Config.CLIENT_RANK, ConfigValue.OPEN),
                        "User/SystemConfig/SaveSysConfig");

            } else if (launchType == 9) {
                // Enabling sale rounding sends ERASE_FEN as its first mode, then shows the four
                // options with that mode marked.
                AsyncRequestUtil.getInstance(this).request(value -> {
                            saveOpenState(true);
                            switchView.setImageResource(R.drawable.all_switch_bg_blue);
                            findViewById(R.id.ll_odd).setVisibility(View.VISIBLE);
                            // Overwrites the 1 stored by saveOpenState, so the cached mode equals
                            // the value that was sent.
                            UserLoginInfo.getInstances().setOddProcess(ConfigValue.ERASE_FEN.getValue());
                            refreshOddProcessViews();
                            scrollToBottom(findViewById(R.id.scrollView), findViewById(R.id.fragment));
                            showToastMessage("系统设置更新成功");

                        },
                        ConfigUtil.getRqJson(Config.ODD, ConfigValue.ERASE_FEN),
                        "User/SystemConfig/SaveSysConfig");

            } else if (launchType == 99) {
                // Mirrors the type-9 path, but writes the sale-return rounding mode instead.
                AsyncRequestUtil.getInstance(this).request(value -> {
                            saveOpenState(true);
                            switchView.setImageResource(R.drawable.all_switch_bg_blue);
                            findViewById(R.id.ll_odd).setVisibility(View.VISIBLE);
                            UserLoginInfo.getInstances().setSaleReturnOddProcess(ConfigValue.ERASE_FEN.getValue());
                            refreshOddProcessViews();
                            scrollToBottom(findViewById(R.id.scrollView), findViewById(R.id.fragment));
                            showToastMessage("系统设置更新成功");
                        },
                        ConfigUtil.getRqJson(Config.SALERETURNODD, ConfigValue.ERASE_FEN),
                        "User/SystemConfig/SaveSysConfig");

            } else if (launchType == 10) {
                // Single-line discount is enabled only after the user confirms a notice about how
                // the discount calculation changes.
                confirm("启用单行折扣后，新增单据、详情中每行商品增加各自的折扣和折后单价，且销售历史列表中折扣金额的算法更改，导致折扣金额与之前的计算结果不同。",
                        (dialogInterface, i) -> {
                            enableConfig();
                        });
            } else {
                // Types without a special path (for example 1, 2 and 3) are enabled with one
                // request for getConfigType().
                enableConfig();
            }
        } else {
            //关闭
            if (launchType == 1 && UserLoginInfo.getInstances().getIsOpenQPB()) {
                // Input/output management cannot be closed while the batch feature is on. The
                // check runs before any request is sent.
                showToastMessage("当前开启了保质期批次功能，无法关闭出入库");
                return;
            }

            // It also cannot be closed while owing is counted by outbound stock. Both checks apply
            // only to type 1.
            if (launchType == 1 && UserLoginInfo.getInstances().getIsIOOutArrear()) {
                showToastMessage("您已启用【以出库统计欠款】，无法关闭出入库");
                return;
            }

            // The close request is shared by all types. getConfigType picks the setting and CLOSE
            // is the value.
            AsyncRequestUtil.getInstance(this).request(new ResultCallBack() {
                @Override
                public void onError(JSONObject response) throws JSONException {
                    // For types 1, 3 and 4, an error without a "Code" field is shown as a toast.
                    // Every other error goes to a dialog through sendMessageToActivity.
                    if (!response.has("Code") && (launchType == 1 || launchType == 3 || launchType == 4)) {
                        showToastMessage(response.getString("Message"));
                    } else {
                        sendMessageToActivity(response.getString("Message"), MessageType.SHOW_DIALOG);
                    }
                }

                @Override
                public void onSuccess(JSONObject response) {
                    // Writes the cached flag before hiding the rows, so the cached state matches
                    // the server's answer.
                    saveOpenState(false);
                    resetConfigViews();
                    showToastMessage("系统设置更新成功");

                }
            }, ConfigUtil.getRqJson(getConfigType(), ConfigValue.CLOSE), "User/SystemConfig/SaveSysConfig");
        }
    }

    /**
     * Sends OPEN for getConfigType() and, on success, paints the switch and updates the cached
     * flag.
     */
    private void enableConfig() {
        AsyncRequestUtil.getInstance(this).request(value -> {
                    switchView.setImageResource(R.drawable.all_switch_bg_blue);
                    saveOpenState(true);
                    showToastMessage("系统设置更新成功");
                    // For multi-warehouse, intelligent selection is switched on by a second
                    // request. It is nested in the first callback, so it goes out only after
                    // multi-warehouse is confirmed and saveOpenState has built its row.
                    if (2 == launchType) {
                        AsyncRequestUtil.getInstance(this).request(value2 -> {
                                    ((ImageView) findViewById(R.id.iv_switch_2)).setImageResource(R.drawable.all_switch_bg_blue);
                                    // The flag and the second-row image change only when this
                                    // second request succeeds.
                                    UserLoginInfo.getInstances().setIsOpenIntelligentSelectWarehouse(true);
                                    showToastMessage("系统设置更新成功");
                                },
                                ConfigUtil.getRqJson(Config.INTELLIGENTSELECTWAREHOUSE, ConfigValue.OPEN),
                                "User/SystemConfig/SaveSysConfig");

                    }
                },
                ConfigUtil.getRqJson(getConfigType(), ConfigValue.OPEN),
                "User/SystemConfig/SaveSysConfig");
    }

    /**
     * Marks the current rounding mode. The sale mode is used by default, and type 99 replaces it
     * with the sale-return mode.
     */
    private void refreshOddProcessViews() {
        int oddProcess = UserLoginInfo.getInstances().getOddProcess();
        if (99 == launchType) {
            oddProcess = UserLoginInfo.getInstances().getSaleReturnOddProcess();
        }

        // All four marks are hidden first, so at most one stays visible.
        findViewById(R.id.iv_erase_fen).setVisibility(View.GONE);
        findViewById(R.id.iv_erase_dime).setVisibility(View.GONE);
        findViewById(R.id.iv_round_to_dime).setVisibility(View.GONE);
        findViewById(R.id.iv_round_to_yuan).setVisibility(View.GONE);

        // Modes 1 to 4 each map to one mark. Any other value, including 0, leaves all four marks
        // hidden.
        if (oddProcess == 1) {
            findViewById(R.id.iv_erase_fen).setVisibility(View.VISIBLE);
        } else if (oddProcess == 2) {
            findViewById(R.id.iv_erase_dime).setVisibility(View.VISIBLE);
        } else if (oddProcess == 3) {
            findViewById(R.id.iv_round_to_dime).setVisibility(View.VISIBLE);
        } else if (oddProcess == 4) {
            findViewById(R.id.iv_round_to_yuan).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saves the rounding mode for the tapped row and, on success, updates the cached mode and the
     * marks.
     */
    public void onClickOdd(View view) {
        // A view whose id matches none of the four rows sends CLOSE.
        ConfigValue value = ConfigValue.CLOSE;
        if (view.getId() == R.id.rl_erase_fen) {
            value = ConfigValue.ERASE_FEN;
        } else if (view.getId() == R.id.rl_erase_dime) {
            value = ConfigValue.ERASE_DIME;
        } else if (view.getId() == R.id.rl_round_to_dime) {
            value = ConfigValue.ROUND_TO_DIME;
        } else if (view.getId() == R.id.rl_round_to_yuan) {
            value = ConfigValue.ROUND_TO_YUAN;
        }

        // Copied into an effectively final local because the lambda below cannot capture the
        // reassigned value.
        ConfigValue finalValue = value;
        AsyncRequestUtil.getInstance(this).request(value1 -> {
                    // Type 9 writes the sale mode. Any other type, in practice 99, writes the
                    // sale-return mode.
                    if (launchType == 9) {
                        UserLoginInfo.getInstances().setOddProcess(finalValue.getValue());
                    } else {
                        UserLoginInfo.getInstances().setSaleReturnOddProcess(finalValue.getValue());
                    }
                    refreshOddProcessViews();
                    showToastMessage("系统设置更新成功");
                },
                ConfigUtil.getRqJson(launchType == 9 ? Config.ODD : Config.SALERETURNODD, value),
                "User/SystemConfig/SaveSysConfig");
    }

    /**
     * Package-private state for the account-period flow. Only the onError handler in onClickSwitch
     * toggles it, and it starts false on each new instance.
     */
    boolean accountPeriodPending = false;//账期过渡字段

    /**
     * Shows the account-period detail row as open. Tapping the row opens the period editor again
     * with code 1.
     */
    private void showAccountPeriodConfig() {
        RelativeLayout rlAccountInfo = (RelativeLayout) findViewById(R.id.rl_config_detail);
        rlAccountInfo.setOnClickListener(v -> {
            ConfigZQActivity.launchActivity(ConfigActivity.this,1);
        });
        switchView.setImageResource(R.drawable.all_switch_bg_blue);
        rlAccountInfo.setVisibility(View.VISIBLE);
        findViewById(R.id.view_dividing_line).setVisibility(View.VISIBLE);
    }

    /**
     * Paints the switch closed and hides the rows that belong to types 5, 6, 8, 9 and 99. Other
     * types only get the repaint.
     */
    private void resetConfigViews() {
        switchView.setImageResource(R.drawable.unable);
        if (launchType == 5) {
            findViewById(R.id.view_dividing_line).setVisibility(View.GONE);
            findViewById(R.id.rl_config_detail).setVisibility(View.GONE);
        } else if (launchType == 6) {
            findViewById(R.id.view_dividing_line).setVisibility(View.GONE);
            findViewById(R.id.rl_config_value).setVisibility(View.GONE);
        } else if (launchType == 8) {
            findViewById(R.id.ll_config_value_cl).setVisibility(View.GONE);
            findViewById(R.id.view_dividing_line).setVisibility(View.GONE);
        } else if (launchType == 9 || launchType == 99) {
            findViewById(R.id.ll_odd).setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls the container so the bottom of its content is visible. It is static and depends only
     * on the two views passed in.
     */
    public static void scrollToBottom(final View scroll, final View inner) {
        // The no-argument Handler binds to the Looper of the calling thread, so the scroll runs
        // later on that thread, after the current layout pass has measured the newly shown rows.
        Handler mHandler = new Handler();
        mHandler.post(() -> {
            // The null check runs inside the posted task, so a missing view only skips the scroll.
            if (scroll == null || inner == null) {
                return;
            }
            // For example, content measured at 1800 in a 1200-high container scrolls to 600, while
            // content of 900 gives -300, which is clamped to 0.
            int offset = inner.getMeasuredHeight() - scroll.getHeight();
            if (offset < 0) {
                offset = 0;
            }
            scroll.scrollTo(0, offset);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to request code 1 with result code 1. Any other result leaves the switch and
        // rows as they are.
        if (1 == requestCode && 1 == resultCode) {
            // Saves the period from the four string extras returned by the editor, then shows the
            // detail row and marks the period as open.
            AsyncRequestUtil.getInstance(this).request(value -> {
                        showAccountPeriodConfig();
                        UserLoginInfo.getInstances().setIsOpenAccountPeriod(true);
                    },
                    ConfigUtil.getZQRqJson(data.getStringExtra("StartDate"), data.getStringExtra("EndDate"), data.getStringExtra("AccountPeriod"), data.getStringExtra("Limit")),
                    "User/SystemConfig/SaveSysConfig");

        }
    }

    @Override
    public void finish() {
        // super.finish() runs first. The requests below are sent afterward, and their callbacks
        // only update the cached rates.
        super.finish();
        if (launchType == 6) {
            // The buy-tax rate is posted only if it was edited, purchase tax is still open and the
            // field is not empty. The same three conditions apply to sale tax below.
            if (buyTaxChanged && UserLoginInfo.getInstances().getIsOpenBuyTaxRate() && StringUtil.isStringNotEmpty(buyTaxEdit.getText().toString())) {
                AsyncRequestUtil.getInstance(this).request(value -> {
                            // The text is read again when the callback runs, and the parsed value
                            // is stored as the cached buy-tax rate.
                            UserLoginInfo.getInstances().setBuyTaxRate(StringUtil.strToDouble(buyTaxEdit.getText().toString()));
                        },
                        ConfigUtil.getRqJson(Config.BUY_TAX, ConfigValue.OPEN, buyTaxEdit.getText().toString()),
                        "User/SystemConfig/SaveSysConfig");
            }

            // Posted independently of the buy-tax request, so either rate can be saved without the
            // other.
            if (saleTaxChanged && UserLoginInfo.getInstances().getIsOpenSaleTaxRate() && StringUtil.isStringNotEmpty(saleTaxEdit.getText().toString())) {
                AsyncRequestUtil.getInstance(this).request(value -> {
                            UserLoginInfo.getInstances().setSaleTaxRate(StringUtil.strToDouble(saleTaxEdit.getText().toString()));
                        },
                        ConfigUtil.getRqJson(Config.SALE_TAX, ConfigValue.OPEN, saleTaxEdit.getText().toString()),
                        "User/SystemConfig/SaveSysConfig");
            }
        } else if (launchType == 8) {
            // All three rank fields are tested for emptiness. All three values are then sent
            // together in one request.
            if (rankRateChanged
                    && UserLoginInfo.getInstances().isOpenClientRankPrice()
                    && StringUtil.isStringNotEmpty(rankRate1Edit.getText().toString())
                    && StringUtil.isStringNotEmpty(rankRate2Edit.getText().toString())
                    && StringUtil.isStringNotEmpty(rankRate3Edit.getText().toString())) {

                // On success, the callback parses all three fields again and stores each as its
                // cached rank rate.
                AsyncRequestUtil.getInstance(this).request(value -> {
                            UserLoginInfo.getInstances().setClientRankRate1(StringUtil.strToDouble(rankRate1Edit.getText().toString()));
                            UserLoginInfo.getInstances().setClientRankRate2(StringUtil.strToDouble(rankRate2Edit.getText().toString()));
                            UserLoginInfo.getInstances().setClientRankRate3(StringUtil.strToDouble(rankRate3Edit.getText().toString()));
                        },
                        ConfigUtil.getRqJsonForClientRank(Config.CLIENT_RANK,
                                ConfigValue.OPEN,
                                rankRate1Edit.getText().toString(),
                                rankRate2Edit.getText().toString(),
                                rankRate3Edit.getText().toString()),
                        "User/SystemConfig/SaveSysConfig");
            }
        }
    }
}
