/*
 * Shows a paged, searchable list of products with their opening stock, built on the list handling
 * inherited from BaseListActivity. onCreate hands messageHandler to the sensor listener, calls
 * init() to set up the search bar and scan button, then calls query(), which asks
 * SaleAndStorageBusiness for page curPageIndex filtered by searchKey. Responses for
 * ACT_QueryInitMerchandiseList arrive in handle(): on success it appends rows with addData, on
 * timeout it offers a retry, and otherwise it shows the server message. The keyboard search
 * action, the clear button and a scan result each set searchKey and call reLoad(), which starts
 * again from page 1. InitProductListAdapter reads getSearchKey() to decide which extra fields each
 * row shows.
 */
package com.welsavel.qsm.wise.seller.init;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.HelpCenterModuleIdConstant;
import com.welsavel.qsm.app.core.common.JoyinWiseSensorEventListener;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.SelectRank;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.basedata.R;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.Map;

import org.json.JSONException;

/**
 * @Description 期初商品库列表
 *
 */
public class InitProductListActivity extends BaseListActivity {
    public String billCodeSave = "";
    SaleAndStorageBusiness saleAndStorageBusiness = null;
    public EditText et_key;
    /**
     * Handles sensor messages from the listener built in onCreate: what 10 opens the help page
     * unless the inherited IsOpenHelpPage flag is true. All other message codes are ignored.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 10) {
                if (!IsOpenHelpPage) {
                    sharkAction();
                }
            }
        }
    };

    /**
     * Opens HelpPageActivity with the opening-product module id as the ModuleId extra, so the help
     * screen shows this module's topic.
     */
    public void sharkAction() {
        Intent intent = new Intent();
        intent.setClass(baseContext, HelpPageActivity.class);
        intent.putExtra("ModuleId", HelpCenterModuleIdConstant.Init_Product);
        startActivity(intent);
    }

    /**
     * @Describe 初始化界面
     */
    private void init() {
        // query() depends on this object, so onCreate must run init() before its first query()
        // call.
        saleAndStorageBusiness = new SaleAndStorageBusiness(InitProductListActivity.this);
        CommonBusiness commonBusiness = new CommonBusiness(this);
        TitleBarView titlebarView = (TitleBarView) findViewById(R.id.titleBar);
        titlebarView.setTitle("期初商品库存");
        LinearLayout llSearch = (LinearLayout) findViewById(R.id.ll_search);
        llSearch.setAddStatesFromChildren(true);
        et_key = (EditText) findViewById(R.id.search_key);
        // Product type 2 gets a hint without attributes, matching the adapter, which hides the
        // property line for that type.
        if (2 != BusiUtil.getProductType()) {
            et_key.setHint("请输入商品名称/规格/属性/条形码");
        } else {
            et_key.setHint("请输入商品名称/规格/条形码");
        }
        SelectRank selectRank = (SelectRank) findViewById(R.id.select_rank);
        selectRank.setVisibility(View.GONE);

        llSearch.setVisibility(View.VISIBLE);
        findViewById(R.id.ll_rank_by).setVisibility(View.GONE);
        findViewById(R.id.ll_lin).setVisibility(View.GONE);
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emptying the box hides the clear button and resets searchKey but does not reload
                // the list. Non-empty text only shows the button; searchKey changes only on a
                // search action, a scan or a clear.
                if (StringUtil.isStringEmpty(et_key.getText().toString())) {
                    findViewById(R.id.btn_clear_search).setVisibility(View.GONE);
                    searchKey = "";
                } else {
                    findViewById(R.id.btn_clear_search).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // isSearching blocks a second search until handle() gets a list response, whether it
        // succeeds or fails. Returning false keeps the editor's default handling of the action.
        et_key.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers the Enter key of a hardware keyboard, so Enter searches just like
            // the soft keyboard's search or go key.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO) && !isSearching) {
                isSearching = true;
                searchKey = et_key.getText().toString();
                reLoad();
            }

            return false;
        });
        findViewById(R.id.btn_bar).setOnClickListener(v -> {
            // From API 23 the scanner needs both the camera and write-storage permissions at run
            // time. If either is missing, both are requested with code 200 and the scanner is not
            // started on this tap.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    //如果 API level 是大于等于 23(Android 6.0) 时
                    //判断是否具有权限；
                    String[] strings = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                    requestPermissions(strings, 200);
                } else {
                    // Request code 0 is matched by onActivityResult, and the Searchkey extra asks
                    // the scanner to return a code for searching.
                    Intent intent11 = new Intent(WiseActions.Scan_Action);
                    intent11.putExtra("Searchkey", true);
                    intent11.putExtra("ScanHint", "请扫描商品 条形码/商品编号");
                    startActivityForResult(intent11, 0);
                }
            } else {
                // Below API 23 the permissions are granted at install, so the scanner starts
                // directly.
                Intent intent12 = new Intent(WiseActions.Scan_Action);
                intent12.putExtra("Searchkey", true);
                intent12.putExtra("ScanHint", "请扫描商品 条形码/商品编号");
                startActivityForResult(intent12, 0);
            }
        });
        // Clearing empties both the box and searchKey, then reloads page 1 unfiltered.
        findViewById(R.id.btn_clear_search).setOnClickListener(v -> {
            et_key.setText("");
            searchKey = "";
            reLoad();
        });

    }

    /**
     * The filter actually sent to the server. It can differ from the text currently in et_key,
     * because typing alone does not update it.
     */
    private String searchKey = "";


    @Override
    public int getLayout() {
        return R.layout.merchandise_list;
    }

    /**
     * Field keys that each row map is expected to carry. The adapter and onItemClick read these
     * same keys, including the three literal keys added last.
     */
    @Override
    public void initListItemKey() {
        listItemKey.add(InitProductListAdapter.PARAM_ProductId);
        listItemKey.add(InitProductListAdapter.PARAM_ProductCode);
        listItemKey.add(InitProductListAdapter.PARAM_ProductName);
        listItemKey.add(InitProductListAdapter.PARAM_ProductUnit);
        listItemKey.add(InitProductListAdapter.PARAM_ProductUnitName);
        listItemKey.add(InitProductListAdapter.PARAM_ProductForm);
        listItemKey.add(InitProductListAdapter.PARAM_ClassName);
        listItemKey.add(InitProductListAdapter.PARAM_InitStockAmt);
        listItemKey.add(InitProductListAdapter.PARAM_InitStockCount);
        listItemKey.add(InitProductListAdapter.PARAM_ProductSalePrice);
        listItemKey.add(InitProductListAdapter.PARAM_ProductState);
        listItemKey.add(InitProductListAdapter.PARAM_PropertyList);
        listItemKey.add(InitProductListAdapter.PARAM_BarCode);
        listItemKey.add(InitProductListAdapter.PARAM_ProductRemark);
        listItemKey.add(InitProductListAdapter.PARAM_SNManage);
        listItemKey.add("ProductImg");
        listItemKey.add("ProductType");//商品类型
        listItemKey.add("MainProductId");//主商品ID
    }

    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        return new InitProductListAdapter(this, listData);
    }

    /**
     * @Describe 列表项选择事件
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // Ignores clicks while a refresh is in progress, because the row under the finger may be
        // replaced.
        if (getIsRefreshing()) {// 在刷新时不给查看详细信息
            return;// 直接返回
        }
        // Guards against positions past the loaded data, for example a click arriving after reLoad
        // cleared listData.
        if (position >= listData.size()) {
            return;
        }
        String pId = listData.get(position).get(InitProductListAdapter.PARAM_ProductId).toString();
        // The type defaults to "1" when the key is missing or null; only "2" routes to the PJ
        // detail page.
        String productType = "1";
        if (listData.get(position).containsKey("ProductType") && listData.get(position).get("ProductType") != null) {
            productType = listData.get(position).get("ProductType").toString();
        }
        // With multi-property enabled and a non-empty MainProductId, the main product opens
        // instead of the variant. For example, a row with ProductId 105 and MainProductId 100
        // opens product 100.
        if (listData.get(position).containsKey("MainProductId") && listData.get(position).get("MainProductId") != null && StringUtil.isStringNotEmpty(listData.get(position).get("MainProductId").toString()) && UserLoginInfo.getInstances().getIsOpenMultiProperty()) {
            pId = listData.get(position).get("MainProductId").toString();
        }
        if ("2".equals(productType)) {
            PageUtils.toPJDetail(pId);
        } else {
            PageUtils.toProductDetail(pId);
        }
    }

    @Override
    public void handle(Object sender, MessageType messageType) {
        try {
            if (sender instanceof BusinessData) {
                BusinessData businessData = (BusinessData) sender;
                // The flag is cleared for this action before isSuccess is read, so failed and
                // timed-out replies also unlock searching.
                if ("ACT_QueryInitMerchandiseList".equals(businessData.getActionName())) {
                    this.isSearching = false;
                }
                // getBoolean throws JSONException when the flag is absent; the catch below still
                // clears isSearching.
                boolean isSuccess = businessData.getData().getBoolean(BusinessData.RP_IsSuccess);
                if (isSuccess) {
                    if ("ACT_QueryInitMerchandiseList".equals(businessData.getActionName())) {
                        addData(businessData, "");
                        this.isSearching = false;
                    }
                } else if ("ACT_QueryInitMerchandiseList".equals(businessData.getActionName()) && BusinessData.TimeOutCode.equals(businessData.getData().getString(BusinessData.RequstState))) {
                    confirm(getResources().getString(R.string.time_out_tip), "确定", "取消",
                            (dialog, which) -> {
                                mPullDownView.setVisibility(View.VISIBLE);
                                llNoDataRoot.setVisibility(View.GONE);
                                onRefresh();
                            }, (dialog, which) -> {
                            });
                } else {
                    // Any other failure, including failures of other actions, shows the server's
                    // RP_Message in a dialog.
                    sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                }
            }
        } catch (JSONException e) {
            this.isSearching = false;
            e.printStackTrace();
        }
    }

    /**
     * @Describe 查询期初商品列表
     */
    @Override
    public void query() {
        try {
            // The key is trimmed before sending, so "  abc " searches for "abc". Each page holds
            // APPConstants.PageMiddleSize rows.
            saleAndStorageBusiness.queryInitMerchandiseList(searchKey.trim(), curPageIndex,
                    APPConstants.PageMiddleSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // super.query() runs even when building the request threw.
        super.query();
    }


    @Override
    protected void onStop() {
        // Unregistering here pairs with the registration in onResume, so shaking only opens help
        // while the screen is in use.
        super.onStop();
        //注销传感器监听

        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a sensorManager, no listener is registered and shaking has no effect.
        if (sensorManager != null) {// 注册listener，第三个参数是检测反应的频率
            sensorManager.registerListener(sensorEventListener,
                    sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * @Describe 刷新数据
     */
    @Override
    public void reLoad() {
        // Resets to page 1 and notifies the adapter before querying, so old rows disappear at once
        // instead of staying until the reply arrives.
        curPageIndex = 1;
        listData.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        AndroidUtil.hideSoftInputFromWindow(this);
        query();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener must exist before onResume registers it; it is given messageHandler so its
        // messages reach sharkAction.
        sensorEventListener = new JoyinWiseSensorEventListener(messageHandler);
        init();

        query();
    }

    public String getSearchKey() {
        return searchKey;
    }

    @Override
    public void setNoData(boolean isNoData) {
        if (isNoData) {
            mPullDownView.setVisibility(View.GONE);
            llNoDataRoot.setVisibility(View.VISIBLE);
        } else {
            mPullDownView.setVisibility(View.VISIBLE);
            llNoDataRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code of 222 is accepted for any request code and carries the code in the
        // Barcode extra. Otherwise only request 0 with RESULT_OK is read, from SCAN_RESULT. Both
        // paths put the code in the box, copy it to searchKey and reload.
        if (resultCode == 222) {
            String scanCode = data.getStringExtra("Barcode");
            et_key.setText(scanCode);
            searchKey = et_key.getText().toString();
            reLoad();
            return;
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            //处理扫描结果（在界面上显示）
            String resultCode2 = data.getStringExtra("SCAN_RESULT");
            et_key.setText(resultCode2);
            searchKey = et_key.getText().toString();
            reLoad();
        }
    }
}
