/*
 * Shows and edits the online store settings: contact phone and QQ, shipping warehouses, payment
 * methods with their linked accounts, two switches and a delivery remark. onCreate builds the
 * views and queries the stored setting. handle() passes the reply to fillSetting, which either
 * shows defaults and fetches the warehouse list (no stored Id) or parses the stored values. In
 * both cases it records original values for later comparison. Warehouse and payment choices come
 * back from picker activities through onActivityResult. Leaving by back or the title bar compares
 * the current state with the originals and offers to save. Saving validates the input, joins sets
 * into comma lists and closes the page once the server confirms. An accelerometer listener,
 * registered while the page is resumed, can open a help page.
 */
package com.welsavel.qsm.wise.seller.order.setting.onlinestore;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.HelpCenterModuleIdConstantForOrderPlus;
import com.welsavel.qsm.app.core.common.JoyinWiseSensorEventListener;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.EditView;
import com.welsavel.qsm.app.core.views.SelectView;
import com.welsavel.qsm.app.core.views.SwitchView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.help.HelpCenterActivity;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.business.SettingBusiness;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网店设置Activity
 */
public class OnlineStoreSettingActivity extends BaseActivity {
    /**
     * Id of the stored setting. It is empty when none exists yet, and it is sent with every save.
     */
    private String settingId;

    private SwitchView allowNegativeSwitch, nearPriceSwitch;
    private EditText remarkEdit;
    private TextView remarkSizeView;
    private EditView contactTelView, contactQqView;
    private SelectView payWayView, warehouseView;

    /**
     * Selected warehouse ids, kept lower-cased when they come from the server. The names set
     * exists only for the display text, and as a separate HashSet it may iterate in a different
     * order from the ids.
     */
    private Set<String> selectedWarehouseIds = new HashSet<>();
    private Set<String> selectedWarehouseNames = new HashSet<>();
    /**
     * Names of the linked OtAccountId accounts. They are passed to the payment picker and replaced
     * by its result.
     */
    private String otAccountName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener receives this activity's handler, whose case 10 opens help. It must exist
        // before onResume registers it.
        sensorEventListener = new JoyinWiseSensorEventListener(handler);
        setContentView(R.layout.activity_online_store_setting);
        initViews();
        // The reply reaches handle() as ACT_ONLINE_STORE_QUERY_SETTING and is passed on to
        // fillSetting.
        loadSetting();
    }

    private void initViews() {
        initTitleBar();
        initPayWayView();
        initWarehouseView();
        initContactQqView();
        initContactTelView();
        initAllowNegativeSwitch();
        initNearPriceSwitch();
        initRemarkView();
    }

    private void initContactTelView() {
        contactTelView = (EditView) findViewById(R.id.ev_tel);
        contactTelView.setDotColor();
        contactTelView.setText("");
    }

    private void initContactQqView() {
        contactQqView = (EditView) findViewById(R.id.ev_qq);
        contactQqView.setText("");
        // The tip opens the help center with IsForQQ set.
        contactQqView.setCustomTip(v -> {
            Intent intentQQ = new Intent(OnlineStoreSettingActivity.this, HelpCenterActivity.class);
            intentQQ.putExtra("IsForQQ", true);
            startActivity(intentQQ);
        });
    }

    private void initWarehouseView() {
        warehouseView = (SelectView) findViewById(R.id.sv_warehouse);
        warehouseView.setOnClickListener(v -> SelectWarehouseActivity.
                launchActivityForResult(OnlineStoreSettingActivity.this, 1, (HashSet<String>) selectedWarehouseIds));
        warehouseView.setWeight(2);
    }

    private void handleWarehouseResult(Intent data) {
        // Both sets are replaced, not merged. This also separates selectedWarehouseIds from
        // originalWarehouseIds, which may point to the same object.
        selectedWarehouseIds = (Set<String>) data.getSerializableExtra("SelectedWarehouseSet");
        selectedWarehouseNames = (Set<String>) data.getSerializableExtra("SelectedWarehouseNameSet");
        if (selectedWarehouseIds.size() > 0) {
            StringBuilder nameSetBuilder = new StringBuilder();
            for (String name : selectedWarehouseNames) {
                nameSetBuilder.append(name);
                nameSetBuilder.append("、");
            }
            // Drops the trailing 、 separator, so names {A, B} first build A、B、 and then display as
            // A、B.
            StringBuilder nameStringBuilder = new StringBuilder(nameSetBuilder.substring(0, nameSetBuilder.length() - 1));
            warehouseView.setText(nameStringBuilder.toString());
        } else {
            warehouseView.setText("未填写");
        }
    }

    private void initPayWayView() {
        payWayView = (SelectView) findViewById(R.id.sv_pay_way);
        // Request code 2. The picker receives the current payment types, the linked offline
        // accounts and the Cd account, so it opens with them preselected.
        payWayView.setOnClickListener(view -> SelectPayWayActivity.launchActivityForResult(OnlineStoreSettingActivity.this, 2, cdAccountId, cdAccountName, (HashSet<String>) otAccountIds, (HashSet<Integer>) selectedPayTypes, otAccountName));
        payWayView.setWeight(2);
    }

    private void initAllowNegativeSwitch() {
        allowNegativeSwitch = (SwitchView) findViewById(R.id.swv_allow_negative);
        // The switch only updates allowNegative, which is what save sends. exitWithConfirm reads
        // the switch state directly instead.
        allowNegativeSwitch.setOnSwitchToggleListener(view -> allowNegative = true,
                view -> allowNegative = false);
    }

    /**
     * Compared in exitWithConfirm. Its default of false matches allowNegative, so a new setting
     * with the switch untouched counts as unchanged.
     */
    private boolean originalAllowNegative;

    private void initNearPriceSwitch() {
        nearPriceSwitch = (SwitchView) findViewById(R.id.swv_near_price);
        nearPriceSwitch.setOnSwitchToggleListener(view -> showNearPrice = true,
                view -> showNearPrice = false);
    }

    /**
     * Defaults to true like showNearPrice, so an untouched switch on a new setting does not
     * trigger the save prompt.
     */
    private boolean originalShowNearPrice = true;

    private void initRemarkView() {
        remarkEdit = (EditText) findViewById(R.id.et_remark);
        remarkEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                remarkSizeView = (TextView) findViewById(R.id.tv_remark_size);
                // Shows the current remark length over 100; for example, 12 characters display as
                // 12/100.
                remarkSizeView.setText(String.format(Locale.CHINA, "%d/100", s.toString().length()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 标题栏
     */
    private void initTitleBar() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("网店设置");
        // The finish button saves directly. The left button goes through the same unsaved-changes
        // check as the back key.
        titleBarView.setBtnRightFirst(R.drawable.title_finish_btn, view -> saveSetting(), "完成");
        titleBarView.setBtnLeftOnClickListener(view -> exitWithConfirm());
    }

    private void exitWithConfirm() {
        // For each of the three sets, equal size plus every current element being in the original
        // means unchanged. For example, {1,3} against {3,1} is unchanged, while {1} against {1,2}
        // is changed.
        int si1 = selectedPayTypes.size();
        int si2 = originalPayTypes.size();
        boolean hasChange = false;
        if (si1 == si2) {
            for (int payType : selectedPayTypes) {
                if (!originalPayTypes.contains(payType)) {
                    hasChange = true;
                }
            }
        } else {
            hasChange = true;
        }
        if (selectedWarehouseIds.size() == originalWarehouseIds.size()) {
            for (String warehouseId : selectedWarehouseIds) {
                // Lower-cased before the lookup because the originals were stored lower-cased, so
                // an id returned in upper case still matches.
                if (!originalWarehouseIds.contains(warehouseId.toLowerCase())) {
                    hasChange = true;
                }
            }
        } else {
            hasChange = true;
        }
        // Offline account ids are compared exactly as they are, without lower-casing.
        if (otAccountIds.size() == originalOtAccountIds.size()) {
            for (String id : otAccountIds) {
                if (!originalOtAccountIds.contains(id)) {
                    hasChange = true;
                }
            }
        } else {
            hasChange = true;
        }
        String remark = remarkEdit.getText().toString();
        // The Cd account id is compared ignoring case. Because && binds tighter than ||, the
        // remark counts as unchanged when both sides are empty or when the two are equal.
        boolean noChange = cdAccountId.toLowerCase().equals(originalCdAccountId.toLowerCase())
                && originalContactTel.equals(contactTelView.getText())
                && originalContactQq.equals(contactQqView.getText())
                && originalAllowNegative == allowNegativeSwitch.getSwitchState()
                && originalShowNearPrice == nearPriceSwitch.getSwitchState()
                && (!StringUtil.isStringNotEmpty(originalDeliverDesc) && !StringUtil.isStringNotEmpty(remark)
                || originalDeliverDesc.equals(remark));

        // Any difference brings up a dialog. Saving closes the page only after the server
        // confirms; discarding finishes at once.
        if (hasChange || !noChange) {
            confirm("温馨提示", "您的数据更改后未保存，是否保存完再走？", "确认保存", "放弃更改", (d, w) -> saveSetting(), (d, w) -> {
                finish();
            });
        } else {
            // For example, an untouched new setting has empty pay types matching empty originals,
            // and warehouse originals equal to the default picked in handleWarehouseList, so it
            // closes without asking.
            finish();
        }
    }

    private void saveSetting() {
        // Checks run in order and stop at the first failure: phone, then at least one warehouse,
        // then at least one payment type.
        if (StringUtil.isStringEmpty(contactTelView.getText())) {
            showToastMessage("请输入联系电话");
            return;
        }
        if (selectedWarehouseIds.size() == 0) {
            showToastMessage("请选择网店出库仓库");
            return;
        }
        if (selectedPayTypes.size() == 0) {
            showToastMessage("请选择网店支付方式");
            return;
        }

        // The Cd account is kept only while pay type 3 is selected. Otherwise its id and name are
        // cleared, and an empty id is saved.
        if (!selectedPayTypes.contains(3)) {
            cdAccountId = "";
            cdAccountName = "";
        }

        // Sets go out as comma-joined strings and the two switch fields as 1 or 0. The reply
        // reaches handle() as ACT_ONLINE_STORE_SAVE_SETTING.
        new SettingBusiness(this).saveOnlineStoreSetting(settingId,
                remarkEdit.getText().toString(),
                joinValues(selectedPayTypes),
                cdAccountId,
                contactTelView.getText(),
                joinValues(selectedWarehouseIds),
                contactQqView.getText(),
                joinValues(otAccountIds),
                allowNegative ? 1 : 0,
                showNearPrice ? 1 : 0);
    }

    /**
     * Joins elements with commas in the set's iteration order. For {1, 3} it builds 1,3, and then
     * cuts the trailing comma to give 1,3. An empty set gives an empty string.
     */
    private String joinValues(Set set) {
        Iterator iterator = set.iterator();
        String str = "";
        while (iterator.hasNext()) {
            str += iterator.next() + ",";
        }
        // A non-empty set always leaves a trailing comma, so this test only tells the empty set
        // apart.
        if (str.contains(",")) {
            return str.substring(0, str.length() - 1);
        } else {
            return str;
        }
    }

    private void loadSetting() {
        new SettingBusiness(this).queryOnlineStoreSetting();
    }

    private void fillSetting(JSONObject data) {
        settingId = BusiUtil.getValue(data, "Id");
        // An empty Id means no setting is stored yet. Defaults are shown, and the warehouse list
        // is fetched so one can be picked.
        if (TextUtils.isEmpty(settingId)) {
            contactTelView.setText(UserLoginInfo.getInstances().getLink());
            contactQqView.setText(UserLoginInfo.getInstances().getQQ());
            // The switches show the field defaults, allowNegative false and showNearPrice true,
            // which equal their original snapshots.
            allowNegativeSwitch.setSwitchState(allowNegative);
            nearPriceSwitch.setSwitchState(showNearPrice);

            // 查询仓库
            queryWarehouseList();
            // The originals equal the values just placed in the fields, so an untouched phone and
            // QQ don't cause a save prompt. Warehouse originals are set later, in
            // handleWarehouseList.
            originalContactTel = UserLoginInfo.getInstances().getLink();
            originalContactQq = UserLoginInfo.getInstances().getQQ();
            payWayView.setText("未填写");
        } else {
            contactTelView.setText(BusiUtil.getValue(data, "ContactTel"));
            // QQ is only overwritten when a value is stored. Otherwise the empty text set in
            // initContactQqView stays.
            if (StringUtil.isStringNotEmpty(BusiUtil.getValue(data, "ContactQQ"))) {
                contactQqView.setText(BusiUtil.getValue(data, "ContactQQ"));
            }

            String warehouseIds = BusiUtil.getValue(data, "WarehouseId");
            if (StringUtil.isStringEmpty(BusiUtil.getValue(data, "WarehouseName"))) {
                warehouseView.setText("未填写");
            } else {
                warehouseView.setText(BusiUtil.getValue(data, "WarehouseName"));
            }

            allowNegative = BusiUtil.getValue(data, "IsAllowNegativeOrderGoods", false);
            // Without IsShowNearPrice, the switch keeps the visibility the layout gives it and
            // showNearPrice stays true.
            if (data.has("IsShowNearPrice")) {
                showNearPrice = BusiUtil.getValue(data, "IsShowNearPrice", true);
                nearPriceSwitch.setVisibility(View.VISIBLE);
            }

            if (StringUtil.isStringNotEmpty(warehouseIds)) {
                // Stored ids are comma-separated. They are kept lower-cased to match the
                // lower-cased lookups in exitWithConfirm.
                String[] warehouses = warehouseIds.split(",");
                for (String warehouseId : warehouses) {
                    selectedWarehouseIds.add(warehouseId.toLowerCase());
                }
            }

            String paytypes = BusiUtil.getValue(data, "PayType");
            if (StringUtil.isStringNotEmpty(paytypes)) {
                String[] payTypes = paytypes.split(",");
                // 每个数，代表不同的支付类型 1=支付宝，2=微信，3=货到付款，4=线下转账，5=欠款结算
                for (String payType : payTypes) {
                    // Integer.parseInt requires each comma-separated entry to be a plain integer
                    // string.
                    selectedPayTypes.add(Integer.parseInt(payType));
                }
                if (selectedPayTypes.size() > 0) {
                    // Labels are built in the fixed order 1 to 5, not the stored order. PayType
                    // 3,1 displays as 支付宝、货到付款 once the trailing 、 is cut.
                    String paySetting = "";
                    if (selectedPayTypes.contains(1)) {
                        paySetting += "支付宝、";
                    }
                    if (selectedPayTypes.contains(2)) {
                        paySetting += "微信、";
                    }
                    if (selectedPayTypes.contains(3)) {
                        paySetting += "货到付款、";
                    }
                    if (selectedPayTypes.contains(4)) {
                        paySetting += "线下转账、";
                    }
                    if (selectedPayTypes.contains(5)) {
                        paySetting += "欠款结算、";
                    }
                    paySetting = paySetting.substring(0, paySetting.length() - 1);
                    payWayView.setText(paySetting);
                } else {
                    payWayView.setText("未填写");
                }
            } else {
                payWayView.setText("未填写");
            }

            String xxAccountId = BusiUtil.getValue(data, "OtAccountId");
            otAccountName = BusiUtil.getValue(data, "OtAccountName");
            if (StringUtil.isStringNotEmpty(xxAccountId)) {
                String[] otAccountArr = xxAccountId.split(",");
                // Linked offline account ids are lower-cased, the same way warehouse ids are.
                for (String accountId : otAccountArr) {
                    otAccountIds.add(accountId.toLowerCase());
                }
            }

            cdAccountId = BusiUtil.getValue(data, "CdAccountId");
            cdAccountName = BusiUtil.getValue(data, "CdAccountName");

            remarkEdit.setText(BusiUtil.getValue(data, "DeliverDesc"));
            allowNegativeSwitch.setSwitchState(allowNegative);
            nearPriceSwitch.setSwitchState(showNearPrice);
            originalContactTel = BusiUtil.getValue(data, "ContactTel");
            originalContactQq = BusiUtil.getValue(data, "ContactQQ");
            // The originals point to the same Set objects as the selected sets. The snapshot still
            // holds because later edits replace the selected sets from picker results rather than
            // adding to them.
            originalWarehouseIds = selectedWarehouseIds;
            originalPayTypes = selectedPayTypes;
            originalOtAccountIds = otAccountIds;
            originalCdAccountId = cdAccountId;
            originalDeliverDesc = BusiUtil.getValue(data, "DeliverDesc");
            originalAllowNegative = allowNegative;
            originalShowNearPrice = showNearPrice;
        }

    }

    private Set<Integer> selectedPayTypes = new HashSet<>();
    private Set<String> originalWarehouseIds = new HashSet<>();
    private Set<Integer> originalPayTypes = new HashSet<>();
    private String originalContactTel = "";
    private String originalContactQq = "";
    /**
     * Account tied to pay type 3. saveSetting clears it when that type isn't selected.
     */
    private String cdAccountId = "";
    private String cdAccountName = "";
    private String originalCdAccountId = "";

    private Set<String> otAccountIds = new HashSet<>();
    private Set<String> originalOtAccountIds = new HashSet<>();

    /**
     * These are the values actually saved. They are set by the switch listeners and by
     * fillSetting.
     */
    private boolean allowNegative = false;
    private boolean showNearPrice = true;
    private String originalDeliverDesc = "";
    private void handlePayWayResult(Intent data) {
        // All five values are replaced from the picker result. This also separates
        // selectedPayTypes and otAccountIds from the original snapshots they may share.
        selectedPayTypes = (Set<Integer>) data.getSerializableExtra("SelectedPayWaySet");
        otAccountIds = (Set<String>) data.getSerializableExtra("SelectedXXAccountSet");
        cdAccountId = data.getStringExtra("SelectedAccountId");
        cdAccountName = data.getStringExtra("SelectedAccountName");
        otAccountName = data.getStringExtra("SelectedXXAccountNameSet");

        if (selectedPayTypes.size() > 0) {
            String paySetting = "";
            if (selectedPayTypes.contains(1)) {
                paySetting += "支付宝、";
            }
            if (selectedPayTypes.contains(2)) {
                paySetting += "微信、";
            }
            if (selectedPayTypes.contains(3)) {
                paySetting += "货到付款、";
            }
            if (selectedPayTypes.contains(4)) {
                paySetting += "线下转账、";
            }
            if (selectedPayTypes.contains(5)) {
                paySetting += "欠款结算、";
            }
            // Same fixed-order labels as in fillSetting; for example, {2, 5} displays as 微信、欠款结算.
            paySetting = paySetting.substring(0, paySetting.length() - 1);
            payWayView.setText(paySetting);
        } else {
            payWayView.setText("未填写");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 from a picker is applied. Any other result leaves the current choices
        // unchanged.
        if (requestCode == 1 && resultCode == 1) { // 选择仓库
            handleWarehouseResult(data);
        } else if (requestCode == 2 && resultCode == 1) {
            handlePayWayResult(data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed, so the unsaved-changes check decides whether the page closes.
            exitWithConfirm();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void handle(Object obj, MessageType type) {
        try {
            if (obj instanceof BusinessData) {
                BusinessData data = (BusinessData) obj;
                if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if (data.getActionName().equals("ACT_ONLINE_STORE_QUERY_SETTING")) {
                        fillSetting(data.getData().getJSONObject("Data"));
                    } else if (data.getActionName().equals("ACT_ONLINE_STORE_SAVE_SETTING")) {
                        // The saved allow-negative value is also stored on UserLoginInfo before
                        // the page closes with the server message shown as a long toast.
                        UserLoginInfo.getInstances().setIsAllowNegativeInventory(allowNegative);
                        AndroidUtil.showToastMessage(this, data.getData().getString(BusinessData.RP_Message), Toast.LENGTH_LONG);
                        finish();
                    } else if (data.getActionName().equals("ACT_WareHouse_QueryWareHouseList")) {
                        handleWarehouseList(data.getData().getJSONArray("Data"));
                    }
                } else {
                    // A failed reply to any of the three actions shows the server message in a
                    // dialog.
                    sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    private void queryWarehouseList() {
        try {
            // The list comes back to handle() as ACT_WareHouse_QueryWareHouseList and goes to
            // handleWarehouseList.
            saleAndstorageBusiness.queryWareHouseList("", 0, Integer.MAX_VALUE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleWarehouseList(JSONArray data) throws JSONException {
        String defaultWarehouseId = "";
        String defaultWarehouseName = "";
        String sysWarehouseId = "";
        String sysWarehouseName = "";
        // The first enabled default warehouse wins and stops the scan. Otherwise the last enabled
        // system warehouse seen is used. For example, [system A, default B] picks B, and [system
        // A, system C] picks C.
        for (int i = 0; i < data.length(); i++) {
            JSONObject warehouse = data.getJSONObject(i);
            // A missing DefaultOption, IsStop or IsSys makes getInt throw JSONException. handle()
            // only logs it, and no warehouse gets selected.
            if (warehouse.getInt("DefaultOption") == 1 && warehouse.getInt("IsStop") == 0) {
                defaultWarehouseId = warehouse.getString("WarehouseId");
                defaultWarehouseName = warehouse.getString("WarehouseName");
                break;
            } else if (warehouse.getInt("IsSys") == 1 && warehouse.getInt("IsStop") == 0) {
                sysWarehouseId = warehouse.getString("WarehouseId");
                sysWarehouseName = warehouse.getString("WarehouseName");
            }
        }
        if (StringUtil.isStringNotEmpty(defaultWarehouseId)) {
            selectedWarehouseIds.add(defaultWarehouseId.toLowerCase());
            warehouseView.setText(defaultWarehouseName);
        } else if (StringUtil.isStringNotEmpty(sysWarehouseId)) {
            selectedWarehouseIds.add(sysWarehouseId.toLowerCase());
            warehouseView.setText(sysWarehouseName);
        } else {
            warehouseView.setText("未填写");
        }
        // The snapshot is taken after the default is added, so an untouched new setting doesn't
        // prompt on exit.
        originalWarehouseIds = selectedWarehouseIds;
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10:
                    // The help page opens only when one is not already open.
                    if (!BaseActivity.IsOpenHelpPage) {
                        sharkAction();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        if (sensorManager != null) {
            // The listener is removed on stop and added again in onResume, so the accelerometer is
            // only watched while the page is in the foreground.
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            sensorManager.registerListener(sensorEventListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void sharkAction() {
        Intent intent = new Intent();
        // Opens the online-store help module only when the product type is 51; otherwise nothing
        // happens.
        if (BusiUtil.getProductType() == 51) {
            intent.setClass(BaseActivity.baseContext, HelpPageActivity.class);
            intent.putExtra("ModuleId", HelpCenterModuleIdConstantForOrderPlus.Setting_Online);
            startActivity(intent);
        }
    }

}
