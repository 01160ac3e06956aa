/*
 * Lets the user pick serial numbers for one product and hands the picks back to the screen that
 * opened it. Intent extras set the mode (classType), the product, warehouse and bill details, and
 * the serials already picked (SNList), which seed SNSelectListAdapter through parallel per-field
 * lists. query() asks SaleAndStorageBusiness or IOBusiness for a page depending on classType.
 * handle() adds each page and drops picks no longer listed. saveData() checks the counts, packs
 * the adapter's parallel lists into JSON, and goBack() returns them by result intent and an
 * EventBus event.
 */
package com.welsavel.qsm.wise.seller.billcommon;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedSNEvent;
import com.welsavel.qsm.wise.seller.adapter.BaseContainsSubViewListAdapter;
import com.welsavel.qsm.wise.seller.bill.R;
import com.welsavel.qsm.wise.seller.business.IOBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * listData, adapter, curPageIndex, isSearching, mPullDownView, listItemKey and llNoDataRoot are
 * not declared here and come from BaseListActivity.
 */
public class SNSelectListActivity extends BaseListActivity implements View.OnClickListener {

    private TitleBarView titleBar;
    private List<String> checkedSerialIds = new ArrayList<String>();
    private String productId = "";
    public EditText et_key;
    private SaleAndStorageBusiness saleStorageBusiness = null;
    /**
     * Static, so one value is shared by every instance and outlives a single screen. initData()
     * clears it on each opening, the clear button and an emptied search box reset it, and an
     * editor search action sets it.
     */
    public  static String searchKey = "";
    private IOBusiness ioBusiness = null; // 入库列表获取序列号时需要

    // 用于保存已选择的序列号，然后返回时传值到上一界面
    private JSONArray selectedSnArray = null;

    // 用于保存从上一页面传递过来的已选择的序列号
    private JSONArray snListArray = null;

    private LinearLayout searchLayout = null;

    // 仓库Id
    private String warehouseId = "";
    /**
     * Stays -1 unless a BusiType extra is given. query() tests it only against 2 and otherwise
     * sends it as a string to the IO serial query.
     */
    private int busiType = -1;
    private boolean isBuyReturn = false;
    private String busiDetailId = "";
    /**
     * Read from the classType extra and compared with equals() in query(), validateCheckedCount()
     * and goBack(), so it must be non-null by then. It picks the data source, the count limits and
     * the result intent.
     */
    private String classType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI() must run before initData(), which sets the title on titleBar and replaces its
        // left button listener.
        initUI();
        initData();
    }

    @Override
    public int getLayout() {
        return R.layout.sn_select_list;
    }

    public void initUI() {

        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        // The right title button saves; saveData() returns the picks only if
        // validateCheckedCount() passes.
        titleBar.setBtnRightFirst(R.drawable.title_finish_btn, v -> {
            //保存按钮进行的操作
            saveData();
        }, "保存数据");

        searchLayout = (LinearLayout) findViewById(R.id.ll_search);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_clear_search) {
            et_key.setText("");
            searchKey = "";
            reLoad();
        }
    }

    /**
     * 从上一页面传递过来的SNList中取出已选择的序列号Id
     */
    private List<String> loadSerialIds() {
        String values = "";
        if (getIntent().hasExtra("SNList")) {
            values = getIntent().getStringExtra("SNList");
            // Each call reparses the SNList extra into snListArray. If parsing fails, the array
            // keeps whatever an earlier call left, or stays null and the result is empty.
            try {
                snListArray = new JSONArray(values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        List<String> result = new ArrayList<String>();
        if (snListArray != null && snListArray.length() != 0) {
            for (int i = 0; i < snListArray.length(); i++) {
                try {
                    // getString throws when an item lacks SerialId, so that item is skipped here
                    // while the other loaders still add an entry for it.
                    result.add(snListArray.getJSONObject(i).getString("SerialId"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Same parsing as loadSerialIds(), but each item's SerialType is read through
     * BusiUtil.getValue.
     */
    private List<String> loadSerialTypes() {
        String values = "";
        if (getIntent().hasExtra("SNList")) {
            values = getIntent().getStringExtra("SNList");
            try {
                snListArray = new JSONArray(values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        List<String> result = new ArrayList<String>();
        if (snListArray != null && snListArray.length() != 0) {
            for (int i = 0; i < snListArray.length(); i++) {
                try {
                    result.add(BusiUtil.getValue(snListArray.getJSONObject(i), "SerialType"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Same parsing as loadSerialIds(), but each item's IsDel is read through BusiUtil.getValue.
     */
    private List<String> loadIsDelValues() {
        String values = "";
        if (getIntent().hasExtra("SNList")) {
            values = getIntent().getStringExtra("SNList");
            try {
                snListArray = new JSONArray(values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        List<String> result = new ArrayList<String>();
        if (snListArray != null && snListArray.length() != 0) {
            for (int i = 0; i < snListArray.length(); i++) {
                try {
                    result.add(BusiUtil.getValue(snListArray.getJSONObject(i), "IsDel"));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * General form of the loaders above: it collects the named field from each SNList item in
     * array order, so index i matches item i.
     */
    private List<String> loadSnField(String fieldName) {
        String values = "";
        if (getIntent().hasExtra("SNList")) {
            values = getIntent().getStringExtra("SNList");
            try {
                snListArray = new JSONArray(values);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        List<String> result = new ArrayList<String>();
        if (snListArray != null && snListArray.length() != 0) {
            for (int i = 0; i < snListArray.length(); i++) {
                try {
                    result.add(BusiUtil.getValue(snListArray.getJSONObject(i), fieldName));
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return result;
    }

    @Override
    public void setNoData(boolean isNoData) {
        // With no rows, the search bar is hidden only when no search is active. After a search
        // that finds nothing, the user can still edit or clear the key.
        if (isNoData) {
            mPullDownView.setVisibility(View.GONE);
            llNoDataRoot.setVisibility(View.VISIBLE);
            if (searchKey.equals("")) {
                searchLayout.setVisibility(View.GONE);
            }
        } else {
            mPullDownView.setVisibility(View.VISIBLE);
            llNoDataRoot.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        // Each loader reparses the SNList extra. The five lists run in parallel, with index i
        // describing the i-th serial already picked, and they go to the adapter together with
        // listData.
        List<String> checkedListId = loadSerialIds();
        List<String> typeListId = loadSerialTypes();
        List<String> isDelListId = loadIsDelValues();
        List<String> SNNoList = loadSnField("SerialNo");
        List<String> SNRemarkList = loadSnField("SerialRemark");

        ArrayAdapter<Map<String, Object>> adapter = new SNSelectListAdapter(this, listData, checkedListId, typeListId, isDelListId, SNNoList, SNRemarkList);
        return adapter;
    }

    @Override
    public void handle(Object obj, MessageType messageType) {

        BusinessData data = null;
        try {
            if (obj instanceof BusinessData) {
                data = (BusinessData) obj;

                // Only a successful response adds a page, and both query actions feed addData()
                // the same way.
                if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    if ("ACT_Product_QuerySnList".equals(data.getActionName()) ) {
                        addData(data, "");
                        // Pruning runs only after the product serial query, not after the IO
                        // serial query, so stale selections are dropped only on that path. It runs
                        // only for an unfiltered list whose last page has been loaded.
                        if (StringUtil.isStringEmpty(searchKey) && (listData.isEmpty() || listData.size() % APPConstants.PageBigSize != 0)) {
                            // With a page size of 20, 45 rows give 45 % 20 = 5, a short last page,
                            // so pruning runs. 40 rows give 0, which looks as if more pages may
                            // follow, so pruning waits.
                            removeUnlistedSns();
                        }
                        // isSearching is cleared once a response arrives, so it blocks
                        // another keyboard search until then.
                        isSearching = false;
                    } else if (IOBusiness.ACT_IO_SN_Select.equals(data.getActionName())) {
                        addData(data, "");
                        // 做个标识，以保证后面加载完，做该判断后，再进行下一次的查询
                        isSearching = false;
                    }
                } else {
                    // Any failure also clears isSearching, so a new search can start.
                    isSearching = false;
                    // Only a timed-out product serial query offers a retry. Every other failure,
                    // including a failed IO query, shows the server message in a dialog.
                    if ("ACT_Product_QuerySnList".equals(data.getActionName()) && BusinessData.TimeOutCode.equals(data.getData().getString(BusinessData.RequstState))) {
                        // 弹出提示，询问是否进行重试
                        confirm(getResources().getString(R.string.time_out_tip), "确定", "取消", (dialogInterface, i) -> {
                            // 更新显示
                            mPullDownView.setVisibility(View.VISIBLE);
                            llNoDataRoot.setVisibility(View.GONE);
                            // Retry restores the list view before refreshing, since setNoData()
                            // hides it when a load brought no rows.
                            onRefresh();
                        }, (dialogInterface, i) -> {

                        });
                    } else {
                        sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 参数说明：classType：打开序列号界面的类型
     * ProductId：商品Id
     * WarehouseId：仓库Id
     * BusiType、IsBuyReturn、BusiDetailId：出入库查询序列号时使用
     * SNList：已选择的序列号列表
     */
    public void initData() {
        //选取序列号的classType，当classType = "addSale"时是普通销售出货界面选取序列号，
        // 当classType = "addSaleScanProduct"是扫描条形码或查询商品选择序列号，
        // 当classType = "SaleProductEdit"是销售出货编辑商品选择序列号

        // 避免单据间的影响
        searchKey = "";
        // Read before reLoad() below runs query(), which branches on it.
        classType = getIntent().getStringExtra("classType");
        titleBar.setTitle("选择序列号");
        productId = getIntent().getStringExtra("ProductId");
        warehouseId = getIntent().getStringExtra("WarehouseId");
        if (getIntent().hasExtra("BusiType")) {
            // BusiType arrives as a string and is converted with StringUtil.StringToInt.
            busiType = StringUtil.StringToInt(getIntent().getStringExtra("BusiType"));
        }
        if (getIntent().hasExtra("IsBuyReturn")) {
            isBuyReturn = getIntent().getBooleanExtra("IsBuyReturn", false);
        }
        if (getIntent().hasExtra("BusiDetailId")) {
            busiDetailId = getIntent().getStringExtra("BusiDetailId");
        }

        saleStorageBusiness = new SaleAndStorageBusiness(this);
        // Built with the shared BaseActivity.baseAct rather than with this activity.
        ioBusiness = new IOBusiness(BaseActivity.baseAct);

        // Loads the first page before the search box is wired; reLoad() does not touch et_key.
        reLoad();
        // 还未选择任何数据进行保存等操作时直接返回，则清空保存的数据
        titleBar.btnLeft.setOnClickListener(v -> {
            // No setResult call and no event happen on this path.
            selectedSnArray = null;
            finish();
        });

        et_key = (EditText) findViewById(R.id.search_key);
        et_key.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Emptying the box resets searchKey without reloading. The filtered rows stay
                // until the next reload or page request, which then runs unfiltered.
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

        et_key.setOnEditorActionListener((v, actionId, event) -> {
            // IME_NULL covers the hardware Enter key. The isSearching guard drops repeated actions
            // until handle() gets a response.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_NULL
                    || actionId == EditorInfo.IME_ACTION_GO) && !isSearching) {
                isSearching = true;
                searchKey = et_key.getText().toString();
                reLoad();
            }
            // Returning false leaves the event to the editor's default handling.
            return false;
        });

        findViewById(R.id.btn_clear_search).setOnClickListener(this);

    }

    @Override
    public void initListItemKey() {
        // Registers six row field keys taken from SNSelectListAdapter's constants;
        // removeUnlistedSns() later looks rows up by the SerialId key.
        listItemKey.add(SNSelectListAdapter.PARAM_SerialId);
        listItemKey.add(SNSelectListAdapter.PARAM_SerialNo);
        listItemKey.add(SNSelectListAdapter.PARAM_SerialRemark);
        listItemKey.add(SNSelectListAdapter.PARAM_WarehouseId);
        listItemKey.add(SNSelectListAdapter.PARAM_SerialType);
        listItemKey.add(SNSelectListAdapter.PARAM_IsDel);
    }

    @Override
    public void onMore() {
        super.onMore();
    }

    @Override
    public void reLoad() {
        if(adapter instanceof BaseContainsSubViewListAdapter){
		     // snSubViewList is static on BaseContainsSubViewListAdapter, so it is emptied on each
		     // fresh load.
		     BaseContainsSubViewListAdapter.snSubViewList.clear();
        }
        // Starts over at page 1 with an empty list. Notifying the adapter clears the shown rows
        // before the query returns.
        curPageIndex = 1;
        listData.clear();
        adapter.notifyDataSetChanged();
        query();
        AndroidUtil.hideSoftInputFromWindow(this);
    }

    @Override
    public void query() {
        try {

            // 取出其它已选择的序列号
            JSONArray otherSelectedSn = null;
            String values=null;

            // Sales screens query product serials and pass the OtherSelectedSn extra, parsed as
            // JSON, or null when it is absent.
            if (classType.equals("addSale") || classType.equals("addSaleScanProduct")
                    || classType.equals("SaleProductEdit")) {
                // 打开序列号界面的类型为销售调出相关界面时
                if (getIntent().hasExtra("OtherSelectedSn")) {
                    values = getIntent().getStringExtra("OtherSelectedSn");
                    otherSelectedSn = new JSONArray(values);
                }
                // Only the trimmed key is sent; the stored searchKey keeps its spaces.
                saleStorageBusiness.querySnList(otherSelectedSn,
                        searchKey.trim(), productId, warehouseId, curPageIndex, APPConstants.PageBigSize);

            } else if (classType.equals("IOOut") || classType.equals("IOOutEdit") || "OnlineOrder".equals(classType)) {

                if (getIntent().hasExtra("OtherSelectedSn")) {
                    values = getIntent().getStringExtra("OtherSelectedSn");
                    otherSelectedSn = new JSONArray(values);
                }

                // 退货且业务类型为2时，从出入库记录中获取序列号
                if (isBuyReturn && 2 == busiType) {
                    ioBusiness.queryIOSNList(searchKey.trim(), busiDetailId, busiType + "", curPageIndex,
                            APPConstants.PageBigSize);
                }else{
                    saleStorageBusiness.querySnList(otherSelectedSn,
                            searchKey.trim(), productId, warehouseId, curPageIndex, APPConstants.PageBigSize);
                }

            } else if (classType.equals("IOIn") || classType.equals("IOInEdit")) {
                // 从入库界面打开序列号界面
                ioBusiness.queryIOSNList(searchKey.trim(), busiDetailId, busiType + "", curPageIndex,
                        APPConstants.PageBigSize);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs for every classType. That includes types that match no branch above and send no
        // request of their own, and the case where a JSONException from OtherSelectedSn skipped
        // the request.
        super.query();
    }

    /**
     * 验证所选择的数据是否满足要求
     */
    private boolean validateCheckedCount(List<String> checkedList) {
        // 当前的选择时序号数量为checkedListId的数量
        List<String> currentCheckedList = ((SNSelectListAdapter) adapter).getCheckedSns();

        if (getIntent().hasExtra("maxSnCount")) {
            // maxSnCount is compared as a double. A value of "3" with 4 serials checked gives 3.0
            // < 4, so a toast is shown and saving stops.
            if (StringUtil.strToDouble(getIntent().getStringExtra("maxSnCount")) < currentCheckedList.size()) {
                AndroidUtil.showToast("序列号数量不可超过" + getIntent().getStringExtra("maxSnCount"));
                return false;
            }
        }

        // Only the classTypes listed here must have at least one serial. Those with a branch below
        // also get its upper bound; the rest, such as "addBuyReturnforM", get only the empty check.
        if (classType.equals("addSale") || classType.equals("addSaleScanProduct") || classType.equals("SaleProductEdit")
                || "addBuyReturn".equals(classType) || "addSaleReturn".equals(classType)
                || "IOOut".equals(classType) || "IOIn".equals(classType) || "IOOutEdit".equals(classType) || "IOInEdit".equals(classType)
                || "addSaleReturnForM".equals(classType) || "addBuyReturnforM".equals(classType) || "OnlineOrder".equals(classType)) {
            // The empty check applies to every classType in the list above. Any other classType
            // skips straight to the final true.
            if (currentCheckedList.size() == 0) {
                alert("该商品已启用序列号，序列号数量不能小于1");
                return false;
            }

            if ("addSaleReturn".equals(classType) || "addSaleReturnForM".equals(classType)) {

                if (getIntent().hasExtra("NeedReturnCount")) {
                    // NeedReturnCount is read as a double extra, whereas the IO limits below
                    // arrive as strings parsed to int.
                    double needReturnCount = getIntent().getDoubleExtra("NeedReturnCount", 0);
                    // 退货
                    if (needReturnCount < currentCheckedList.size()) {
                        alert("商品最大退货数量为" + needReturnCount);
                        return false;
                    }
                }

            } else if ("IOOut".equals(classType) || "IOOutEdit".equals(classType) || "OnlineOrder".equals(classType)) {
                if (getIntent().hasExtra("IONCount")) {
                    // With IONCount "5" and 6 serials checked, 5 < 6 rejects the save; equal
                    // counts pass.
                    int ioCount = StringUtil.StringToInt(getIntent().getStringExtra("IONCount"));
                    // 商品出库
                    if (ioCount < currentCheckedList.size()) {
                        alert("商品最大出库数量为" + ioCount);
                        return false;
                    }
                }
            } else if ("IOIn".equals(classType) || "IOInEdit".equals(classType)) {
                // 商品入库
                if (getIntent().hasExtra("IONCount")) {
                    int ioCount = StringUtil.StringToInt(getIntent().getStringExtra("IONCount"));
                    if (ioCount < currentCheckedList.size()) {
                        alert("商品最大入库数量为" + ioCount);
                        return false;
                    }
                }
            }
        }

        // Reached when every applicable limit holds, or when no rule applies to this classType.
        return true;
    }

    private void goBack() {
        Intent intent;

        // classType：打开序列号界面的类型，决定返回时的Action和结果码
        if (classType.equals("addSale") || "OnlineOrder".equals(classType)) {
            intent = new Intent();
            // selectedSnArray is non-null here because goBack() is called only from saveData(),
            // right after the array is built.
            intent.putExtra("SNList", selectedSnArray.toString());
            setResult(1, intent);
        } else if (classType.equals("addSaleScanProduct")) {
            intent = new Intent();
            intent.setAction(WiseActions.SaleAdd_Action);
            intent.putExtra("SNList", selectedSnArray.toString());

            setResult(1, intent);
        } else if (classType.equals("SaleProductEdit")) {
            intent = new Intent();
            intent.setAction(WiseActions.SaleProductEdit_Action);
            intent.putExtra("SNList", selectedSnArray.toString());

            setResult(2, intent);
        } else if ("addBuyReturn".equals(classType)) {
            intent = new Intent();
            intent.setAction(WiseActions.BuyReturnProductEdit_Action);
            intent.putExtra("SNList", selectedSnArray.toString());
            setResult(2, intent);
        } else if ("addSaleReturn".equals(classType)) {
            intent = new Intent();
            intent.setAction(WiseActions.SaleSelectProduct_Action);
            intent.putExtra("SNList", selectedSnArray.toString());
            setResult(2, intent);
        } else if ("addSaleReturnForM".equals(classType)) {

            intent = new Intent();
            intent.setAction(WiseActions.BuyReturnAdd_Action);
            intent.putExtra("SNList", selectedSnArray.toString());
            setResult(2, intent);
        } else if ("addBuyReturnforM".equals(classType)) {

            intent = new Intent();
            intent.setAction(WiseActions.SaleReturnAddForWarehouse_Action);
            intent.putExtra("SNList", selectedSnArray.toString());
            setResult(2, intent);
        } else if (classType.equals("IOOutEdit")) {
            intent = new Intent();
            intent.putExtra("snList", selectedSnArray.toString());
            setResult(1, intent);
        } else if (classType.equals("IOInEdit")) {
            intent = new Intent();
            intent.putExtra("snList", selectedSnArray.toString());
            setResult(1, intent);
        }

        // The event is posted for every classType, and the Id extra is copied onto it when
        // present.
        ShowSelectedSNEvent showSelectedSNEvent = new ShowSelectedSNEvent(selectedSnArray.toString());
        if(getIntent().hasExtra("Id")){
            showSelectedSNEvent.setId(getIntent().getStringExtra("Id"));
        }
        EventBus.getDefault().post(showSelectedSNEvent);
        finish();
    }

    public void saveData() {
        List<String> serialNoList = new ArrayList<String>();
        List<String> serialRemarkList = new ArrayList<String>();
        List<String> checkedSnId = new ArrayList<String>();
        List<String> serialTypeList = new ArrayList<String>();
        List<String> isDelList = new ArrayList<String>();

        // The five lists are parallel: index i of each describes the same checked serial, and the
        // loop below reads them by that shared index.
        serialNoList = ((SNSelectListAdapter) adapter).getSNNo();
        serialRemarkList = ((SNSelectListAdapter) adapter).getSNRemark();
        checkedSnId = ((SNSelectListAdapter) adapter).getCheckedSns();
        serialTypeList = ((SNSelectListAdapter) adapter).getSNtype();
        isDelList = ((SNSelectListAdapter) adapter).getSNIsdel();

        boolean isOk = validateCheckedCount(checkedSnId);
        // 验证通过之后，再进行转换操作
        if (!isOk) {
            return;
        }

        // Each entry also carries this screen's productId. For example, checked id X with number N
        // becomes an object holding SerialNo N, its remark, ProductId, SerialId X, SerialType and
        // IsDel.
        this.selectedSnArray = new JSONArray();
        for (int i = 0; i < checkedSnId.size(); i++) {
            JSONObject unit = new JSONObject();
            try {
                unit.put("SerialNo", serialNoList.get(i));
                unit.put("SerialRemark", serialRemarkList.get(i));
                unit.put("ProductId", productId);
                unit.put("SerialId", checkedSnId.get(i));
                unit.put("SerialType", serialTypeList.get(i));
                unit.put("IsDel", isDelList.get(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            selectedSnArray.put(unit);
        }

        goBack();
    }

    /**
     * 清理保存的序列号中已不在列表里的数据
     * 每次加载数据之后，再进行一次检查，确保已选择的数据与列表数据的一致性
     */
    private void removeUnlistedSns() {
        // 判断已选择的每一项是否在listData中，不在则从已选择的数据中移除
        Iterator<String> checkedId = ((SNSelectListAdapter) adapter).getCheckedSns().iterator();
        // The five iterators are advanced and removed in lockstep to keep the parallel lists
        // aligned. Each list must therefore be at least as long as the checked ids.
        Iterator<String> serialNo = ((SNSelectListAdapter) adapter).getSNNo().iterator();
        Iterator<String> serialRemark = ((SNSelectListAdapter) adapter).getSNRemark().iterator();
        Iterator<String> serialType = ((SNSelectListAdapter) adapter).getSNtype().iterator();
        Iterator<String> isDel = ((SNSelectListAdapter) adapter).getSNIsdel().iterator();


        // 取出listData中的SerialId，依此判断checkedId是否在其中存在
        while (checkedId.hasNext()) {
            String id = checkedId.next();
            serialNo.next();
            serialRemark.next();
            serialType.next();
            isDel.next();
            boolean IsExist = false;
            // 先判断该Id是否存在于listData中
            for (Map<String, Object> s : listData) {
                // Every row in listData needs a SerialId value, since toString() is called on it.
                // For example, checked ids A and B with only B listed removes A's entry from all
                // five lists.
                if (id.equals(s.get("SerialId").toString())) {
                    IsExist = true;
                    break;
                }
            }

            // 序列号id在当前的列表中不存在，则移除
            if (!IsExist) {
                checkedId.remove();
                serialNo.remove();
                serialRemark.remove();
                serialType.remove();
                isDel.remove();
            }
        }
    }

    /** 按下返回键后，将selectedSnArray置为null */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Clears the picks the same way as the title back button, then the base handling runs
            // for the key.
            selectedSnArray = null;
        }

        return super.onKeyDown(keyCode, event);
    }
}
