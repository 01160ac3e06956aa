/*
 * Shows a paged list of low-price sales records, searchable by keyword or by scanned barcode. init
 * checks the view permission, handles entry from a push notification, and hides the red dot. It
 * then wires up the search box, the clear button and the scan button, and loads the first page.
 * loadUnderSellingList sends the query using the static SearchKey and the base class's
 * curPageIndex. handle appends each successful page through addData. reLoad restarts from page 1,
 * and onDestroy clears SearchKey. pushNoticePending makes setNoData show a one-time toast when a
 * push-opened list turns out empty.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sale;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;

import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.adapter.SaleUnderListDataAdapter;
import com.welsavel.qsm.wise.seller.business.SaleUndersellingBusiness;
import com.welsavel.qsm.wise.seller.event.ShowRedDotEvent;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 低价销售Activity
 */

public class SaleUndersellingListActivity extends BaseListActivity {

    private ImageButton clearButton;
    private SaleUndersellingBusiness business;
    /**
     * Static, so the keyword survives until onDestroy resets it. loadUnderSellingList reads it for
     * every page request, so later pages keep the same filter.
     */
    public static String SearchKey = "";

    /**
     * 搜索关键字EditText
     */
    public EditText et_key;

    /**
     * 加载低价销售列表
     */
    private void loadUnderSellingList() {
        // A new business object is created for every page request.
        business = new SaleUndersellingBusiness(this);
        try {
            // When the product type is 1 and the user is not in the system branch, results are
            // limited to the user's own branch id. All other users pass an empty branch.
            if (BusiUtil.getProductType() == 1 && !UserLoginInfo.getInstances().getIsSysBranch()) {
                business.queryUnderSellingList(
                        UserLoginInfo.getInstances().getPermFlag(),
                        UserLoginInfo.getInstances().getIsAdmin(),
                        UserLoginInfo.getInstances().getBranchId(),
                        "",
                        SearchKey,
                        curPageIndex,
                        APPConstants.PageMinSize);
            } else {
                business.queryUnderSellingList(
                        UserLoginInfo.getInstances().getPermFlag(),
                        UserLoginInfo.getInstances().getIsAdmin(),
                        "",
                        "",
                        SearchKey,
                        curPageIndex,
                        APPConstants.PageMinSize);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     */
    private void init() {
        if (!BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToastMessage(this, getResources().getString(R.string.no_perm), 1);
            // finish() does not return from init(), so return here to skip the rest of the setup
            // and the first query.
            finish();
            return;
        }
        // When the screen is opened from a push, one of two things happens. If
        // LoginActivity.IsCanEditData is false, an alert is shown and no pending notice is kept.
        // Otherwise the flag is set, so that an empty first result triggers the "already handled"
        // toast in setNoData.
        if(getIntent().hasExtra("PushType")){
            if(!LoginActivity.IsCanEditData){
                alert(getString(R.string.not_online_data_tip1),getString(R.string.change_new_sob),"友情提醒", "确认", null, 1);
                pushNoticePending = false;
            }else{
                pushNoticePending = true;
            }
        }
        // 隐藏红点
        EventBus.getDefault().post(new ShowRedDotEvent(
                ShowRedDotEvent.EventType.EVENT_TYPE_HIDE_RED_DOT, "SaleUndersellingListActivity"));
        // This matches the APPConstants.PageMinSize passed in each query.
        nowPageSize = APPConstants.PageMinSize;
        TitleBarView titleBar = (TitleBarView) this.findViewById(R.id.titleBar);
        titleBar.setTitle("低价销售");
        et_key = (EditText) findViewById(R.id.search_key);
        clearButton = (ImageButton) findViewById(R.id.ib_clear);
        // For product type 2 the hint leaves out 属性 (attributes). Every other type includes it.
        if(2 != BusiUtil.getProductType()) {
            et_key.setHint("请输入商品名称、编号、规格、属性");
        }else {
            et_key.setHint("请输入商品名称、编号、规格");
        }
        et_key.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the box contains text.
                if (et_key.getText().toString().length() > 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }
        });
        et_key.setOnEditorActionListener((v, actionId, event) -> {
            // The search key takes effect only on the keyboard's search action. Typing alone does
            // not change SearchKey or trigger a reload.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                InputMethodManager imm = (InputMethodManager) et_key
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                SearchKey = et_key.getText().toString();
                reLoad();
                return true;
            }
            return false;
        });
        // Clearing the text only empties the box and hides the button through the watcher.
        // SearchKey keeps its old value until the next search or scan.
        clearButton.setOnClickListener(v -> et_key.setText(""));

        this.findViewById(R.id.btn_bar).setOnClickListener(v -> {
            // On API 23 and above, if either camera or storage permission is missing, both are
            // requested with code 200 and the scanner is not started on this tap.
            if (Build.VERSION.SDK_INT >= 23 && (checkSelfPermission(
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            } else {
                // The scanner is started with request code 0, which onActivityResult uses to pick
                // up the SCAN_RESULT extra.
                Intent intent = new Intent(WiseActions.Scan_Action);
                intent.putExtra("Searchkey", true);
                intent.putExtra("ScanHint", "请扫描 商品编号");
                startActivityForResult(intent, 0);
            }
        });
        loadUnderSellingList();
    }

    @Override
    public int getLayout() {
        return R.layout.saleunder_list;
    }

    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        return new SaleUnderListDataAdapter(this, this.listData);
    }

    //是否需要提示推送消息已被处理
    private boolean pushNoticePending = false;
    /**
     * super.handle runs first. Only successful responses for Warning/QueryLowSaleList are
     * appended, keyed by BusinessDate, and isSearching is then cleared. Any exception is caught
     * and printed, so a bad response adds no rows.
     */
    @Override
    public void handle(Object message, MessageType messageType) {
        super.handle(message, messageType);
        try {
            if (message instanceof BusinessData) {
                BusinessData businessData = (BusinessData) message;
                if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if (businessData.getActionName().equals(
                            "Warning/QueryLowSaleList")) {
                        addData(businessData, SaleUnderListDataAdapter.PARAM_BusinessDate);
                        this.isSearching = false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers the field names each list row carries. ProductForm and PropertyText are added by
     * literal name, not through adapter constants.
     */
    @Override
    public void initListItemKey() {
        // 列表项参数字段
        listItemKey.add(SaleUnderListDataAdapter.PARAM_UnitName);              // 单位名称
        listItemKey.add(SaleUnderListDataAdapter.PARAM_ReallySalePrice);       // 实际售价
        listItemKey.add(SaleUnderListDataAdapter.PARAM_ProductCode);           // 商品编号
        listItemKey.add(SaleUnderListDataAdapter.PARAM_LowestSalePrice);       // 最低限价
        listItemKey.add(SaleUnderListDataAdapter.PARAM_OperateUserName);       // 经手人名称
        listItemKey.add(SaleUnderListDataAdapter.PARAM_ProductImg);            // 商品图片
        listItemKey.add(SaleUnderListDataAdapter.PARAM_BusinessDate);          // 业务日期
        listItemKey.add(SaleUnderListDataAdapter.PARAM_ProductName);           // 商品名称
        listItemKey.add(SaleUnderListDataAdapter.PARAM_BusinessId);            // 业务ID
        listItemKey.add("ProductForm");
        listItemKey.add("PropertyText");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 222 is handled for any request code and reads the "Barcode" extra.
        // Otherwise, only request code 0 with RESULT_OK reads the scanner's SCAN_RESULT extra.
        // Both paths set the search box and SearchKey to the same text, then reload from page 1.
        if (resultCode == 222) {
            String keyword = data.getStringExtra("Barcode");
            et_key.setText(keyword);
            SearchKey = et_key.getText().toString();
            reLoad();
        } else {
            // 扫码搜索
            if (requestCode == 0 && resultCode == RESULT_OK) {
                String keyword = data.getStringExtra("SCAN_RESULT");
                SearchKey = keyword;
                et_key.setText(keyword);
                reLoad();
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared static keyword so the next opening of this screen starts unfiltered.
        SearchKey = "";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored during a refresh and when the position falls past the end of listData.
        if (getIsRefreshing()) {
            return;
        }

        if (position >= this.listData.size()) {
            return;
        }

        Object item = this.listData.get(position).get(
                SaleUnderListDataAdapter.PARAM_BusinessId);

        new Intent();
        // Opens the sale detail page for the row's BusinessId, converted to a string.
        PageUtils.toSaleDetail(item.toString());
    }

    @Override
    public void query() {
        // super.query runs before the page request is sent.
        super.query();
        this.loadUnderSellingList();
    }

    @Override
    public void reLoad() {
        // Reloading resets to page 1 and installs a fresh adapter before clearing listData. It
        // then hides the keyboard and requests the first page again.
        curPageIndex = 1;
        adapter = getListDataAdapter();
        listView.setAdapter(adapter);
        listData.clear();
        AndroidUtil.hideSoftInputFromWindow(SaleUndersellingListActivity.this);
        query();
    }

    @Override
    public void setNoData(boolean isNoData) {
        // An empty result swaps the pull-down list for the no-data view. The push toast is shown
        // at most once because the flag is cleared right after it.
        if (isNoData) {
            this.mPullDownView.setVisibility(View.GONE);
            this.llNoDataRoot.setVisibility(View.VISIBLE);
            if (pushNoticePending) {
                AndroidUtil.showToast("您来晚一步，消息已被处理过了");
                pushNoticePending = false;
            }
        } else {
            this.mPullDownView.setVisibility(View.VISIBLE);
            this.llNoDataRoot.setVisibility(View.GONE);
        }

    }
}
