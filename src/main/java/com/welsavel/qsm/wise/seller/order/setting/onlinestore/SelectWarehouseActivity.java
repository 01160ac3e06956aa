/*
 * Lets the user pick the warehouses that online-store goods ship from, and returns them to the
 * caller. Callers can start it through launchActivityForResult, passing the ids already selected.
 * Each onResume reloads the warehouse list. handle receives that list response and also the
 * response to enabling multi-warehouse mode. The id and name sets are shared by the list
 * rendering, the row toggles and both exit paths, which return them under result code 1. Picking a
 * second warehouse while multi-warehouse mode is off first asks to enable the mode, and the rows
 * waiting on that are applied only after the save succeeds.
 */
package com.welsavel.qsm.wise.seller.order.setting.onlinestore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SettingBusiness;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectWarehouseActivity extends BaseActivity {

    private LinearLayout warehouseListLayout; // 仓库列表
    /**
     * Ids are stored lower-cased, so every membership test and removal must lower-case the id too.
     */
    private Set<String> selectedWarehouseIds = new HashSet<>(); // 已选仓库ID集合
    /**
     * Names are kept as received and are not passed in by the caller, so this set stays empty
     * until the first list response fills it.
     */
    private Set<String> selectedWarehouseNames = new HashSet<>(); // 已选仓库名称集合
    /**
     * Server list in reversed order. Its length decides whether the back key may leave with
     * nothing selected.
     */
    private JSONArray warehouseArray = new JSONArray();

    /**
     * Rows the user chose while agreeing to enable multi-warehouse mode. Each carries an "id，name"
     * tag and is checked in handle once the config save succeeds. The set is replaced on every
     * list render, so rows pending from an older render are dropped.
     */
    private Set<View> selectedWarehouseViews; // 等待开启多仓后选中的仓库

    /**
     * 显示仓库的列表
     *
     * @param warehouseList
     */
    private void showWarehouseList(JSONArray warehouseList) {
        // Rebuilds every row from scratch. The pending set is reset because its views are about to
        // be detached.
        warehouseListLayout.removeAllViews();
        selectedWarehouseViews = new HashSet<>();
        // Selections are collected afresh so ids missing from the new list drop out. For example,
        // with {"a","b"} selected and a list holding only "A", both sets end up with just that
        // warehouse, and its name is taken from the list.
        Set<String> tempSelectedWarehouseIds = new HashSet<>();
        Set<String> tempSelectedWarehouseNames = new HashSet<>();
        for (int i = 0; i < warehouseList.length(); i++) {
            try {
                final JSONObject warehouse = warehouseList.getJSONObject(i);
                final String warehouseId = warehouse.getString("WarehouseId");
                final String warehouseName = warehouse.getString("WarehouseName");
                final View view = getLayoutInflater().inflate(R.layout.item_select_account, null);
                ((TextView) view.findViewById(R.id.name)).setText(warehouse.getString("WarehouseName"));
                // Each row closes over its own id and name, so a toggle never reads the row back.
                view.setOnClickListener(v -> {
                    toggleWarehouse(view, warehouseId, warehouseName);
                });
                if (selectedWarehouseIds.contains(warehouseId.toLowerCase())) {
                    ((ImageView) view.findViewById(R.id.select_check_icon)).setImageResource(R.drawable.class_check);
                    tempSelectedWarehouseIds.add(warehouse.getString("WarehouseId").toLowerCase());
                    tempSelectedWarehouseNames.add(warehouse.getString("WarehouseName"));
                }
                warehouseListLayout.addView(view);
            } catch (JSONException e) {
                // A row missing either field is skipped and the other rows still render.
                e.printStackTrace();
            }
        }
        selectedWarehouseIds = tempSelectedWarehouseIds;
        selectedWarehouseNames = tempSelectedWarehouseNames;
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("出库仓库");
        // Leaving through the title bar always requires at least one selection, even when the list
        // is empty. The back key relaxes this rule.
        titleBarView.setBtnLeftOnClickListener(v -> {
            if (selectedWarehouseIds.size() == 0) {
                AndroidUtil.showToastMessage(SelectWarehouseActivity.this, "请选择网店商品出库仓库", Toast.LENGTH_SHORT);
                return;
            }
            Intent intent = new Intent();
            // Sends lower-cased ids and display names under result code 1, the same as the back
            // key path.
            intent.putExtra("SelectedWarehouseSet", (HashSet<String>) selectedWarehouseIds);
            intent.putExtra("SelectedWarehouseNameSet", (HashSet<String>) selectedWarehouseNames);
            setResult(1, intent);
            finish();
        });
    }

    /**
     * 初始化布局
     */
    private void initViews() {
        initTitleBar();
        initWarehouseList();
    }

    /**
     * 初始化仓库列表
     */
    private void initWarehouseList() {
        warehouseListLayout = (LinearLayout) findViewById(R.id.ll_warehouse_list);
        findViewById(R.id.tv_manage_warehouse).setOnClickListener(v -> {
            // Opens warehouse management. The list refreshes on return because onResume queries
            // again.
            startActivity(new Intent(WiseActions.AddWarehouse_Action));
        });
    }

    /**
     * 查询仓库
     */
    private void queryWarehouses() {
        try {
            // handle renders the list when a response with the drop-down list action name arrives.
            saleAndstorageBusiness.queryWareHouseDropDownList("", 1, Integer.MAX_VALUE, UserLoginInfo.getInstances().getUserId(), "", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化从上一个Activity传过来的数据
     */
    private void initData() {
        // Null when the caller passed no set, as launchActivityForResult allows. It is replaced
        // with an empty set so later code never checks for null.
        selectedWarehouseIds = (Set<String>) getIntent().getSerializableExtra("SelectedWarehouseSet");
        if (selectedWarehouseIds == null) {
            selectedWarehouseIds = new HashSet<>();
        }
    }

    /**
     * Passes the current selection so the screen opens with those warehouses checked. The result
     * comes back with result code 1.
     */
    public static void launchActivityForResult(Activity activity, int requestCode, @Nullable HashSet<String> selectWarehouseIds) {
        Intent intent = new Intent(activity, SelectWarehouseActivity.class);
        intent.putExtra("SelectedWarehouseSet", selectWarehouseIds);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handle(Object bean, MessageType messageType) {
        try {
            if (bean instanceof BusinessData) {
                BusinessData data = (BusinessData) bean;
                // An unsuccessful response of any action is shown as a dialog carrying the server
                // message.
                if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if (data.getActionName().equals("SystemConfig.SaveSysConfig")) {
                        // Records the mode locally so later toggles add warehouses without asking
                        // again.
                        UserLoginInfo.getInstances().setIsOpenMultiWarehouse(true);
                        for (View view : selectedWarehouseViews) {
                            ((ImageView) view.findViewById(R.id.select_check_icon)).setImageResource(R.drawable.class_check);
                            String tag = (String) view.getTag();
                            // Tags hold the id, a full-width comma and the name, as built in
                            // toggleWarehouse. The split is at the first such comma, so the tag
                            // "ab12，Main" gives id "ab12" and name "Main".
                            String warehouseName = tag.substring(tag.indexOf("，") + 1);
                            selectedWarehouseIds.add(tag.substring(0, tag.indexOf("，")));
                            selectedWarehouseNames.add(warehouseName);
                        }
                        AndroidUtil.showToast("已开启多仓功能");
                    } else if (data.getActionName().equals("ACT_WareHouse_QueryWareHouseDropDownList")) {
                        JSONArray warehouses = data.getData().getJSONObject("Data").getJSONArray("List");
                        warehouseArray = new JSONArray();
                        // Copies the list in reverse, so the last warehouse the server sent is
                        // shown first.
                        for (int i = warehouses.length() - 1; i >= 0; i--) {
                            warehouseArray.put(warehouses.getJSONObject(i));
                        }
                        if (warehouseArray.length() > 0) {
                            ((TextView) findViewById(R.id.tv_tip)).setText("请选择网店商品的出库仓库");
                        }
                        // With no prior selection, the first entry whose DefaultOption is "1" is
                        // chosen. The size check keeps later defaults from being added.
                        for (int i = 0; i < warehouseArray.length(); i++) {
                            if (warehouseArray.getJSONObject(i).getString("DefaultOption").equals("1")) {
                                if (selectedWarehouseIds.size() <= 0) {
                                    selectedWarehouseIds.add(warehouseArray.getJSONObject(i).getString("WarehouseId").toLowerCase());
                                    selectedWarehouseNames.add(warehouseArray.getJSONObject(i).getString("WarehouseName"));
                                }
                            }
                        }
                        // Fallback when no default exists: the first entry of the reversed array,
                        // which is the last one the server sent. For example, server order W1, W2,
                        // W3 selects W3.
                        if (selectedWarehouseIds.size() <= 0 && warehouseArray.length() > 0) {
                            selectedWarehouseIds.add(warehouseArray.getJSONObject(0).getString("WarehouseId").toLowerCase());
                            selectedWarehouseNames.add(warehouseArray.getJSONObject(0).getString("WarehouseName"));
                        }
                        showWarehouseList(warehouseArray);
                    }
                } else {
                    sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_store_select_warehouse);
        // Runs before initViews so the selection set exists before any listener reads it.
        initData();
        initViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Leaving with no selection is allowed only when there are no warehouses to choose
            // from. Otherwise the key is consumed and a prompt is shown.
            if (warehouseArray.length() > 0 && selectedWarehouseIds.size() == 0) {
                AndroidUtil.showToastMessage(SelectWarehouseActivity.this, "请选择网店商品出库仓库", Toast.LENGTH_SHORT);
                return true;
            }
            Intent intent = new Intent();
            intent.putExtra("SelectedWarehouseSet", (HashSet<String>) selectedWarehouseIds);
            intent.putExtra("SelectedWarehouseNameSet", (HashSet<String>) selectedWarehouseNames);
            setResult(1, intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so changes made in warehouse management
        // show up on return.
        queryWarehouses();
    }

    /**
     * 当前仓库选择或取消选择时触发
     *
     * @param warehouseView
     * @param warehouseId
     * @param warehouseName
     */
    private void toggleWarehouse(View warehouseView, String warehouseId, String warehouseName) {
        // There are three outcomes. A selected row is unchecked. Otherwise the warehouse is added
        // if nothing is selected yet or multi-warehouse mode is on. Otherwise a dialog asks to
        // enable the mode.
        if (!selectedWarehouseIds.contains(warehouseId.toLowerCase())) {
            if (selectedWarehouseIds.size() > 0 && !UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) {
                confirm("选择多个网店商品出库仓库需要开启多仓功能，是否立即开启多仓功能？", "立即开启", "暂不需要", (dialog, which) -> {
                    SettingBusiness settingBusiness = new SettingBusiness(SelectWarehouseActivity.this);
                    try {
                        // Only requests the save. The row is tagged and parked in
                        // selectedWarehouseViews, and it gets checked only when handle sees the
                        // save succeed.
                        settingBusiness.saveSysConfigValue("IsOpenMultipleWarehouse", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    warehouseView.setTag(warehouseId.toLowerCase() + "，" + warehouseName);
                    selectedWarehouseViews.add(warehouseView);
                }, (dialog, which) -> {
                    // Declining turns the choice into a single selection: every row is unchecked
                    // and only the tapped warehouse stays selected.
                    selectedWarehouseIds.clear();
                    selectedWarehouseNames.clear();
                    // 要把之前选中的取消
                    int childCount = warehouseListLayout.getChildCount();
                    for (int i = 0; i < childCount; i++) {
                        ((ImageView) warehouseListLayout.getChildAt(i).findViewById(R.id.select_check_icon)).setImageResource(R.drawable.class_uncheck);
                    }
                    ((ImageView) warehouseView.findViewById(R.id.select_check_icon)).setImageResource(R.drawable.class_check);
                    selectedWarehouseIds.add(warehouseId.toLowerCase());
                    selectedWarehouseNames.add(warehouseName);
                });
            } else {
                ((ImageView) warehouseView.findViewById(R.id.select_check_icon)).setImageResource(R.drawable.class_check);
                selectedWarehouseIds.add(warehouseId.toLowerCase());
                selectedWarehouseNames.add(warehouseName);
            }
        } else {
            ((ImageView) warehouseView.findViewById(R.id.select_check_icon)).setImageResource(R.drawable.class_uncheck);
            selectedWarehouseIds.remove(warehouseId.toLowerCase());
            selectedWarehouseNames.remove(warehouseName);
        }
    }
}
