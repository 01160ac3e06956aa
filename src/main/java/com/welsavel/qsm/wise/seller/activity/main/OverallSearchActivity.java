/*
 * Runs a search screen over four kinds of records (products, bills, clients and suppliers), plus a
 * mixed product-and-bill mode used only when the screen opens with a Barcode extra, and opens the
 * matching detail page for a tapped result. The fields selectType, searchKeyStr, billTypeId and
 * barcodeFlag together make up the search state: query() reads them and sends one
 * CommonBusiness.searchList request per page. Every server reply comes back asynchronously through
 * handle(), which picks its branch by action name. A search reply fills the inherited list, and
 * for clients or suppliers it then starts one receivable or payable request per row; each of those
 * replies patches a single row of listData. History requests fill a separate history list, and a
 * tap on a history row starts a new search. onCreate must run initUI before initData, because
 * initData and its listeners use the views that initUI looks up.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.task.CheckNetTask;
import com.welsavel.qsm.app.core.views.DropDownView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.CustomListDataAdapter;
import com.welsavel.qsm.wise.seller.adapter.OverallSearchHistoryListAdapter;
import com.welsavel.qsm.wise.seller.adapter.OverallSearchListAdapter;
import com.welsavel.qsm.wise.seller.adapter.SupplierListDataAdapter;
import com.welsavel.qsm.wise.seller.business.FinanacialManagementBusiness;
import com.welsavel.qsm.wise.seller.business.OverallSearchBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds on BaseListActivity and uses its inherited listData, listItemKey, adapter, curPageIndex,
 * isSearching, mPullDownView and llNoDataRoot, together with its paging calls prepareReload,
 * reLoad, onRefresh and addData. The isSearching flag is set in query() and cleared in handle();
 * the search button and the keyboard action both check it, so only one search request is in flight
 * at a time.
 */
public class OverallSearchActivity extends BaseListActivity implements View.OnClickListener {

    //搜索类型与搜索内容
    public String selectType = "1";
    /**
     * Holds the current keyword with every single quote removed. It is refreshed from the edit box
     * on each search, type switch and keystroke, and setNoData also reads it to build the
     * empty-result message.
     */
    public String searchKeyStr = "";
    /**
     * Holds the history rows from the last querySearchHistory reply, and is null after a delete.
     * When a history row is tapped, each element is read as a JSON object that has a HisKey
     * string.
     */
    JSONArray searchHistory = null;

    /**
     * Only initDefaultSearchType sets this to true, so for administrators it stays false;
     * showSelectTypepWindow makes up for that by OR-ing it with the admin flag.
     */
    boolean hasBusinessPerm = false; //是否有和单据相关的业务权限

    /**
     * A new popup is created on each call to showSelectTypepWindow. typeItemClickListener
     * dismisses it, so that listener can only run after the popup has been shown.
     */
    private PopupWindow selectTypePopup = null;

    private TextView typeText = null;

    private EditText searchKeyEdit = null;

    private ListView historyListView = null;

    /**
     * All three business helpers are created in initData with this activity as their owner, and
     * handle() receives their replies. They must exist before any search or history request is
     * sent.
     */
    private CommonBusiness commonBusiness = null;
    private FinanacialManagementBusiness financeBusiness = null;
    private OverallSearchBusiness overallSearchBusiness = null;

    /**
     * Bill-type filter passed to every searchList call, whatever the current selectType is. It is
     * empty until onActivityResult stores a picked Id, it keeps its value when the search type
     * changes, and it goes out as the Id extra whenever the bill-type picker is opened.
     */
    private String billTypeId = "";

    /**
     * Label shown on the filter_busi_type drop-down. It changes only when a bill type is picked.
     */
    private String billTypeName = "全部";

    /**
     * Set to "1" only when the activity starts with a Barcode extra, and passed as the first
     * argument of searchList.
     */
    private String barcodeFlag = "";

    /**
     *  业务方法区
     */


    @Override
    public int getLayout() {
        return R.layout.overall_search;
    }

    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        // The adapter is built over the inherited listData. Rows changed in handle() appear on
        // screen after adapter.notifyDataSetChanged().
        return new OverallSearchListAdapter(this, listData);
    }

    /**
     * Chooses the detail page first by selectType and then, for bill rows, by the row's BusiType
     * code. A BusiType code that no branch matches, or a selectType outside the known values,
     * leaves the tap with no effect.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //检查网络
        new CheckNetTask().execute("");
        // Taps during a refresh are ignored, so a row that may be replaced is never read.
        if (this.getIsRefreshing()) {
            return;
        }
        // Positions that fall outside the data rows of listData are ignored, which avoids an
        // IndexOutOfBoundsException from get(position).
        if (position >= this.listData.size()) {
            return;
        }
        String type = BusiUtil.getValueFromMap(listData.get(position),
                OverallSearchListAdapter.PARAM_BusiType);
        String orderSaleType = BusiUtil.getValueFromMap(listData.get(position),OverallSearchListAdapter.PARAM_OrderSaleType);
        // In barcode mode (selectType empty) the list mixes products and bills. A BusiType of "0"
        // marks a product row whose ProductId sits inside the ProInfo JSON object. Any other
        // barcode row falls through to the bill branch, because that branch also accepts an empty
        // selectType.
        if ("".equals(selectType)&&"0".equals(type)) {
            // ProInfo must hold a JSONObject, otherwise the cast throws ClassCastException.
            JSONObject proObject = (JSONObject)listData.get(position).get("ProInfo");
            try {
                // getString throws JSONException when ProductId is missing. The exception is only
                // printed, so the tap then does nothing.
                PageUtils.toProductStockDetail(proObject.getString("ProductId"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else if ("1".equals(selectType)) {
            // In product mode the row must carry ProductId directly; a missing key makes
            // toString() throw a NullPointerException.
            PageUtils.toProductStockDetail(listData.get(position).get("ProductId").toString());
        } else if ("2".equals(selectType)||"".equals(selectType)) {
            // Both BusiId and WriteBack are read with toString(), so every bill row must contain
            // both keys, even for bill types that never use WriteBack.
            String busiId = listData.get(position)
                    .get(OverallSearchListAdapter.PARAM_BusiId).toString();
            String writeBack = listData.get(position)
                    .get(OverallSearchListAdapter.PARAM_WriteBack).toString();
            String billNO = BusiUtil.getValueFromMap(listData.get(position),OverallSearchListAdapter.PARAM_BusiNO);

            Intent intent = new Intent();
            // Each BusiType code leads to exactly one detail page, opened with busiId.
            if ("1".equals(type)) {//销售单
                PageUtils.toSaleDetail(busiId);

            } else if ("11".equals(type)) {//销售订单
                // The same getProductType() == 2 check guards type 33 below. In that case the tap
                // returns without opening anything.
                if (BusiUtil.getProductType() == 2) {//多门店没有订单功能
                    return;
                }
                PageUtils.toSaleOrderDetail(busiId);

            } else if ("2".equals(type)) {//销售退货单
                PageUtils.toSaleReturnDetail(busiId);

            } else if ("3".equals(type)) {//采购入库单
                PageUtils.toBuyDetail(busiId);

            } else if ("33".equals(type)) {//采购订单
                if (BusiUtil.getProductType() == 2) {//多门店没有订单功能
                    return;
                }
                PageUtils.toBuyOrderDetail(busiId);

            } else if ("4".equals(type)) {//采购退货单
                PageUtils.toBuyReturnDetail(busiId);

            } else if ("5".equals(type)) {//盘点
                // Inventory rows must carry TakingStatus, which is why initListItemKey adds it in
                // bill and barcode modes.
                String takingStatus = listData.get(position).get("TakingStatus")
                        .toString();
                //可直接打开时按盘点状态跳转，否则提示先锁定账套
                boolean canOpen = (!"1".equals(takingStatus) && !"0".equals(takingStatus)) || 3 == BaseActivity.state;

                // A WriteBack other than "0" always allows opening. Worked example: TakingStatus
                // "1", WriteBack "0" and BaseActivity.state not equal to 3 gives canOpen false, so
                // the lock prompt appears. The same row with WriteBack "1" gives true and opens
                // toAddInvTak. TakingStatus "2" gives true in either case and opens toInvDetail.
                canOpen = "0".equals(writeBack) ?
                        canOpen : true;
                if (canOpen) {
                    busiId = listData.get(position).get(OverallSearchListAdapter.PARAM_BusiId).toString();
                    // Status "1" opens the page that continues the count, passing the status
                    // along. Every other status opens the read-only detail.
                    if("1".equals(takingStatus)){
                        PageUtils.toAddInvTak(busiId.toString(),takingStatus);
                    }else {
                        PageUtils.toInvDetail(busiId.toString());
                    }
                    // The return keeps the lock prompt below from appearing after navigation.
                    return;
                }
                // Users with inventory permission get a confirm dialog that leads to the inventory
                // list. Everyone else gets a plain alert with a no-op button.
                if (BusiUtil.getInventoryPerm()) {
                    confirm("当前账套未锁定，请先锁定账套", "去锁定", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PageUtils.toInvList();
                            // Finishing removes this search screen from the back stack once the
                            // user goes to the inventory list.
                            OverallSearchActivity.this.finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                } else {
                    alert(getString(R.string.sob_lock_tip), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
                // Returns after showing a prompt, so nothing else runs for this tap.
                return;
            } else if ("7".equals(type)) {//调拨单
                PageUtils.toTransferDetail(busiId);

            } else if ("12".equals(type)) {//其他入库单
                PageUtils.toIOInDetail(busiId);

            } else if ("13".equals(type)) {//其他出库单
                PageUtils.toIOOutDetail(busiId);
            } else if ("14".equals(type)) {//收支单
                PageUtils.toIncomeAndPayDetail(busiId, "1");
            } else if ("16".equals(type)){ //付款单
                PageUtils.toPayDetail(busiId);
            } else if ("18".equals(type)){ //收款单
                PageUtils.toReceiveDetail(busiId);
            } else if ("17".equals(type)){ //核销单
                PageUtils.toWriteOffDetail(busiId);
            } else if ("44".equals(type)){ //在线订单
                PageUtils.toOnlineSaleOrderDetail(busiId);
            }
        } else if ("3".equals(selectType)) {
            // Client rows are opened by CustomId and supplier rows by SupplierId. Both keys must
            // be present or toString() throws.
            PageUtils.toClientDetail(listData.get(position).get(CustomListDataAdapter.PARAM_CustomId).toString());
        } else if ("4".equals(selectType)) {
            PageUtils.toSupplierDetail(listData.get(position).get(SupplierListDataAdapter.PARAM_SupplierId).toString());
        }
    }

    /**
     * Adds to the inherited listItemKey the row keys for the current selectType, so it must run
     * after selectType has its final value. Barcode mode uses the product keys and the bill keys
     * together, plus TakingStatus and ProInfo. Bill mode adds OrderSaleType, TakingStatus and
     * BillState. Client and supplier modes add their adapter keys plus IsStop. Any other
     * selectType adds no keys.
     */
    @Override
    public void initListItemKey() {
        if ("".equals(selectType)){
            listItemKey.add("ProductId");
            listItemKey.add("ProductName");
            listItemKey.add("ProductForm");
            listItemKey.add("PropertyList");
            listItemKey.add("ProductType");
            listItemKey.add("ProductCode");
            listItemKey.add("BarCode");
            listItemKey.add("ProductRemark");
            listItemKey.add("CurStoreCount");
            listItemKey.add("ProductUnitName");
            listItemKey.add("ProductImg");
            listItemKey.add("SNManage");
            listItemKey.add("ProductSalePrice");
            listItemKey.add("ProductState");


            listItemKey.add(OverallSearchListAdapter.PARAM_BusiType);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiId);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiNO);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiAmt);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiClientName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiSupplierName);
            listItemKey.add(OverallSearchListAdapter.PARAM_StrProductName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiRemark);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_CreateDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_CreateDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiWarehouseIn);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiWarehouseOut);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiProjectName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiBranchIn);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiBranchOut);
            listItemKey.add(OverallSearchListAdapter.PARAM_WriteBack);
            // onItemClick reads TakingStatus for inventory bills and ProInfo for product rows in
            // barcode mode.
            listItemKey.add("TakingStatus");
            listItemKey.add("ProInfo");
        } else  if ("1".equals(selectType)) {
            listItemKey.add("ProductId");
            listItemKey.add("ProductName");
            listItemKey.add("ProductForm");
            listItemKey.add("PropertyList");
            listItemKey.add("ProductType");
            listItemKey.add("ProductCode");
            listItemKey.add("BarCode");
            listItemKey.add("ProductRemark");
            listItemKey.add("CurStoreCount");
            listItemKey.add("ProductUnitName");
            listItemKey.add("ProductImg");
            listItemKey.add("SNManage");
            listItemKey.add("ProductSalePrice");
            listItemKey.add("ProductState");


            listItemKey.add(OverallSearchListAdapter.PARAM_BusiType);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiId);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiNO);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiAmt);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiClientName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiSupplierName);
            listItemKey.add(OverallSearchListAdapter.PARAM_StrProductName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiRemark);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_CreateDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_CreateDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiWarehouseIn);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiWarehouseOut);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiProjectName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiBranchIn);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiBranchOut);
            listItemKey.add(OverallSearchListAdapter.PARAM_WriteBack);
        } else if ("2".equals(selectType)) {
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiType);
            listItemKey.add(OverallSearchListAdapter.PARAM_OrderSaleType);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiId);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiNO);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiAmt);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiClientName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiSupplierName);
            listItemKey.add(OverallSearchListAdapter.PARAM_StrProductName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiRemark);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_CreateDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_CreateDate);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiWarehouseIn);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiWarehouseOut);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiProjectName);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiBranchIn);
            listItemKey.add(OverallSearchListAdapter.PARAM_BusiBranchOut);
            listItemKey.add(OverallSearchListAdapter.PARAM_WriteBack);
            listItemKey.add("OrderSaleType");
            listItemKey.add("TakingStatus");
            // BillState is added only in bill mode. Product and barcode keys do not include it.
            listItemKey.add("BillState");
        } else if ("3".equals(selectType)) {
            listItemKey.add(CustomListDataAdapter.PARAM_CustomName);
            listItemKey.add(CustomListDataAdapter.PARAM_CustomId);
            listItemKey.add(CustomListDataAdapter.PARAM_SupplierId);
            listItemKey.add(CustomListDataAdapter.PARAM_CustomCode);
            listItemKey.add(CustomListDataAdapter.PARAM_ClientLink);
            listItemKey.add(CustomListDataAdapter.PARAM_ClassName);
            listItemKey.add(CustomListDataAdapter.PARAM_InitReceAmt);
            listItemKey.add(CustomListDataAdapter.PARAM_ClientTel);
            listItemKey.add(CustomListDataAdapter.PARAM_ClientEmail);
            listItemKey.add(CustomListDataAdapter.PARAM_AreaName);
            listItemKey.add(CustomListDataAdapter.PARAM_ReceivablesStr);
            listItemKey.add(CustomListDataAdapter.PARAM_DefaultOption);
            listItemKey.add(CustomListDataAdapter.PARAM_IsShared);
            listItemKey.add(CustomListDataAdapter.PARAM_BranchId);
            listItemKey.add(CustomListDataAdapter.PARAM_CustomRank);
            listItemKey.add("IsStop");

        } else if ("4".equals(selectType)) {
            listItemKey.add(SupplierListDataAdapter.PARAM_SupplierName);
            listItemKey.add(SupplierListDataAdapter.PARAM_SupplierId);
            listItemKey.add(SupplierListDataAdapter.PARAM_CustomId);
            listItemKey.add(SupplierListDataAdapter.PARAM_InitPayAmt);
            listItemKey.add(SupplierListDataAdapter.PARAM_SupplierCode);
            listItemKey.add(SupplierListDataAdapter.PARAM_ClassName);
            listItemKey.add(SupplierListDataAdapter.PARAM_SupplierLink);
            listItemKey.add(SupplierListDataAdapter.PARAM_SupplierTel);
            listItemKey.add(SupplierListDataAdapter.PARAM_SupplierFax);
            listItemKey.add(SupplierListDataAdapter.PARAM_SupplierEmail);
            listItemKey.add(SupplierListDataAdapter.PARAM_PayablesStr);
            listItemKey.add(SupplierListDataAdapter.PARAM_DefaultOption);
            listItemKey.add(SupplierListDataAdapter.PARAM_IsShared);
            listItemKey.add(SupplierListDataAdapter.PARAM_BranchId);
            listItemKey.add("IsStop");
        }
    }

    @Override
    public void query() {
        // Single quotes are removed before sending, so "O'Neil" is searched as "ONeil".
        // Surrounding spaces are kept here; only the history save trims them.
        searchKeyStr = searchKeyEdit.getText().toString().replaceAll("'", "");
        // The flag is set before the request goes out, so the search button and the keyboard
        // action ignore input until handle() clears it.
        isSearching = true;
        try {
            // Paging uses the inherited curPageIndex with APPConstants.PageMiddleSize rows per
            // page. The reply arrives in handle() under CommonBusiness.ACT_searchList.
            commonBusiness.searchList(barcodeFlag,billTypeId,selectType, searchKeyStr, curPageIndex, APPConstants.PageMiddleSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // super.query() still runs when building the request threw JSONException, because the
        // exception is only printed.
        super.query();
    }

    @Override
    public void setNoData(boolean isNull) {
        // When the search is empty, the inherited list and its generic empty view are hidden and
        // this screen's own empty view is shown. Its text names the keyword and the record kind.
        if (isNull) {
            mPullDownView.setVisibility(View.GONE);
            llNoDataRoot.setVisibility(View.GONE);
            findViewById(R.id.search_result_no_data).setVisibility(View.VISIBLE);
            TextView textView = (TextView) findViewById(R.id.search_result_no_data_tips);
            if ("1".equals(selectType)) {
                // Worked example: in product mode with the keyword abc, the tip reads 为“abc”的商品.
                // In barcode mode (empty selectType) none of these branches runs, so the tip keeps
                // its previous text.
                textView.setText("为" + "“" + searchKeyStr + "”" + "的商品");
            } else if ("2".equals(selectType)) {
                textView.setText("为" + "“" + searchKeyStr + "”" + "的单据");
            } else if ("3".equals(selectType)) {
                textView.setText("为" + "“" + searchKeyStr + "”" + "的客户");
            } else if ("4".equals(selectType)) {
                textView.setText("为" + "“" + searchKeyStr + "”" + "的供应商");
            }
        } else {
            findViewById(R.id.search_result_no_data).setVisibility(View.GONE);
            mPullDownView.setVisibility(View.VISIBLE);
            llNoDataRoot.setVisibility(View.GONE);
        }
    }

    @Override
    public void handle(Object msg, MessageType msgType) {
        try {
            if (msg instanceof BusinessData) {
                BusinessData busiData = (BusinessData) msg;
                JSONObject jsonObj = busiData.getData();
                if (jsonObj.getBoolean(BusinessData.RP_IsSuccess)) {
                    //列表查询功能
                    if (CommonBusiness.ACT_searchList.equals(busiData.getActionName())) {
                        // Clearing the flag here lets the next search through.
                        isSearching = false;
                        JSONObject data = jsonObj.getJSONObject(BusinessData.PARAM_DATA);
                        // Switches from the history panel to the results list.
                        findViewById(R.id.search_result_list_view).setVisibility(View.VISIBLE);
                        findViewById(R.id.search_history).setVisibility(View.GONE);
                        findViewById(R.id.delete_history).setVisibility(View.GONE);
                        findViewById(R.id.margin_bottom).setVisibility(View.GONE);
                        // The whole reply goes to the inherited addData, which fills listData for
                        // the current page.
                        addData(busiData, "");
                        //查客户或者供应商的应收应付
                        if (this.selectType.equals("3") || this.selectType.equals("4")){
                            // Maps the search type to the receive/pay type: selectType "3" sends
                            // "1" and selectType "4" sends "2". queryReceivePayList and the reply
                            // branch below use the same codes.
                            queryReceivePayList(data.getJSONArray("List"), !this.selectType.equals("3")?"2":"1");
                        }
                        return;
                    }
                    //查询搜索记录
                    if (OverallSearchBusiness.ACT_querySearchHistory.equals(busiData.getActionName())) {
                        // Replaces the history with the reply's data array. refreshHistoryView
                        // then shows either the list or the keyword hints.
                        searchHistory = busiData.getData().getJSONArray(BusinessData.PARAM_DATA);
                        refreshHistoryView();
                        return;
                    }
                    //删除搜索记录
                    if (OverallSearchBusiness.ACT_deleteSearchHistory.equals(busiData.getActionName())) {
                        // After the server confirms, the local history is cleared without another
                        // query, which makes the panel show the empty-history hints.
                        AndroidUtil.showToastMessage(this, busiData.getData().getString(BusinessData.RP_Message),1);
                        searchHistory = null;
                        refreshHistoryView();
                        return;
                    }
                    //查询应收应付
                    if ("ACT_ReceivePay_QueryReceivePayByCSId".equals(busiData.getActionName())){
                        JSONObject rpData = busiData.getData().getJSONObject(BusinessData.PARAM_DATA);
                        String csId = rpData.getString("CSId");
                        // Type "1" updates client rows by CustomId; any other Type updates
                        // supplier rows by the SupplierId key. Ids match case-insensitively, so
                        // "AB12" matches "ab12".
                        if ("1".equals(rpData.getString("Type"))){
                            int listSize = listData.size();
                            for (int i=0; i < listSize; i++){
                                if (listData.get(i).containsKey(CustomListDataAdapter.PARAM_CustomId)){
                                    if (csId.toLowerCase().equals(listData.get(i).get(CustomListDataAdapter.PARAM_CustomId).toString().toLowerCase())){
                                        // Writes ReceivablesStr into the matching row. Rows that
                                        // lack CustomId are skipped.
                                        listData.get(i).put(CustomListDataAdapter.PARAM_ReceivablesStr,rpData.getString(CustomListDataAdapter.PARAM_ReceivablesStr));
                                        // The list is redrawn once per reply, so a page of 20
                                        // clients causes 20 redraws.
                                        adapter.notifyDataSetChanged();
                                        // Only the first matching row is updated. A later row with
                                        // the same id keeps its old value.
                                        return;
                                    }
                                }
                            }
                        }else {
                            int listSize = listData.size();
                            for (int i=0; i < listSize; i++){
                                if (listData.get(i).containsKey(CustomListDataAdapter.PARAM_SupplierId)){
                                    if (csId.toLowerCase().equals(listData.get(i).get(CustomListDataAdapter.PARAM_SupplierId).toString().toLowerCase())){
                                        // Supplier rows are found through CustomListDataAdapter's
                                        // SupplierId key and receive PayablesStr.
                                        listData.get(i).put(SupplierListDataAdapter.PARAM_PayablesStr,rpData.getString(SupplierListDataAdapter.PARAM_PayablesStr));
                                        adapter.notifyDataSetChanged();
                                        return;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A failed reply clears isSearching for every action, including history and
                    // receive/pay requests.
                    isSearching = false;
                    // Only a search that timed out offers a retry. Every other failure shows the
                    // server message in a dialog.
                    if (CommonBusiness.ACT_searchList.equals(busiData.getActionName()) &&
                            BusinessData.TimeOutCode.equals(busiData.getData().getString(BusinessData.RequstState))) {
                        confirm(getResources().getString(R.string.time_out_tip), "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The list is made visible again before onRefresh reloads the
                                // data.
                                mPullDownView.setVisibility(View.VISIBLE);
                                llNoDataRoot.setVisibility(View.GONE);
                                //超时重新加载数据
                                onRefresh();
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                    } else {
                        sendMessageToActivity(jsonObj.getString(BusinessData.RP_Message),
                                MessageType.SHOW_DIALOG);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     *  UI方法区
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the bill-type picker, which can be opened from typeItemClickListener
        // or initDefaultSearchType. Only result code 30 with data carries Id and Name; any other
        // result leaves the filter as it was.
        if (requestCode == 1 && data != null) {
            if (resultCode == 30) {
                billTypeId = data.getStringExtra("Id");
                billTypeName = data.getStringExtra("Name");
                ((DropDownView) findViewById(R.id.filter_busi_type)).setText(billTypeName);
                // Reloads so the new filter applies at once.
                reLoad();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_search_type:
                showSelectTypepWindow();
                break;

            case R.id.search_btn:
                // Clicks that come while a search is in flight are dropped.
                if(!isSearching){
                    // query() reads the edit box itself. The keyword is read again afterwards only
                    // for the history save, and only a non-blank keyword is saved, trimmed, so "
                    // shoe " is saved as "shoe".
                    prepareReload();
                    reLoad();
                    searchKeyStr = searchKeyEdit.getText().toString().replaceAll("'", "");
                    if (StringUtil.isStringNotEmpty(searchKeyStr)) {
                        try {
                            overallSearchBusiness.saveSearchHistory(searchKeyStr.trim(), selectType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;

            case R.id.btn_clear:
                // Clearing the text also fires the TextWatcher. That hides this button and
                // requests history for an empty key.
                searchKeyEdit.setText("");
                searchKeyStr = "";
                break;

            case R.id.delete_history:
                // History is deleted only after confirmation, and only for the current selectType.
                // The reply arrives in handle() as ACT_deleteSearchHistory.
                confirm("确定要清除搜索历史么？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            overallSearchBusiness.deleteSearchHistory(selectType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Handles a tap on an item of the type popup. It updates the label and selectType, and shows
     * the bill-type filter only for bills. It then searches again if a keyword is present, or
     * shows that type's history if not. billTypeId is not reset here.
     */
    private View.OnClickListener typeItemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            searchKeyStr = searchKeyEdit.getText().toString().replaceAll("'", "");
            // Each branch sets the label and selectType together, and query() and initListItemKey
            // rely on the two matching.
            if (v.getId() == R.id.product) {
                findViewById(R.id.filter_busi_type_ll).setVisibility(View.GONE);

                typeText.setText("商品");
                selectType = "1";
            } else if (v.getId() == R.id.business) {
                typeText.setText("单据");
                selectType = "2";

                findViewById(R.id.filter_busi_type_ll).setVisibility(View.VISIBLE);
                //单据类型
                findViewById(R.id.filter_busi_type).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(WiseActions.OverallBillTypeSelect_Action);
                        intent.putExtra("Id", billTypeId);
                        OverallSearchActivity.this.startActivityForResult(intent, 1);
                    }
                });
            } else if (v.getId() == R.id.client) {
                typeText.setText("客户");
                selectType = "3";
                findViewById(R.id.filter_busi_type_ll).setVisibility(View.GONE);
            } else if (v.getId() == R.id.supplier) {
                findViewById(R.id.filter_busi_type_ll).setVisibility(View.GONE);

                typeText.setText("供应商");
                selectType = "4";
            }
            // The popup is dismissed before any reload starts.
            selectTypePopup.dismiss();
            // With a keyword, the search runs again under the new type and the keyword is saved to
            // that type's history.
            if (StringUtil.isStringNotEmpty(searchKeyStr)) {
                prepareReload();
                reLoad();
                try {
                    overallSearchBusiness.saveSearchHistory(searchKeyStr.trim(), selectType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                findViewById(R.id.search_result_list_view).setVisibility(View.GONE);
                findViewById(R.id.search_history).setVisibility(View.VISIBLE);
                try {
                    // Without a keyword, the result list is hidden and this type's history is
                    // requested; refreshHistoryView fills it when the reply arrives.
                    overallSearchBusiness.querySearchHistory(searchKeyStr.trim(), selectType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initUI must come before initData: the watcher and the start-up branches in initData use
        // searchKeyEdit and typeText.
        super.onCreate(savedInstanceState);
        initUI();
        initData();
    }

    /**
     * Resets the search state, creates the business helpers before any request, and attaches the
     * text and keyboard listeners. It then starts in one of three modes: barcode search,
     * permission-based default for non-admins, or product history for admins.
     */
    private void initData() {
        selectType = "1";
        searchKeyStr = "";
        commonBusiness = new CommonBusiness(this);
        overallSearchBusiness = new OverallSearchBusiness(this);
        financeBusiness = new FinanacialManagementBusiness(this);
        // Each keystroke toggles the clear button and requests history filtered by the current
        // text and selectType, so typing sends one request per change.
        searchKeyEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchKeyEdit.getText();
                if (StringUtil.isStringEmpty(searchKeyEdit.getText().toString())) {
                    findViewById(R.id.btn_clear).setVisibility(View.GONE);
                } else {
                    findViewById(R.id.btn_clear).setVisibility(View.VISIBLE);
                }
                try {

                    searchKeyStr = searchKeyEdit.getText().toString().replaceAll("'", "");
                    // Quotes are removed the same way as in query(), and the key is trimmed before
                    // the history lookup.
                    overallSearchBusiness.querySearchHistory(searchKeyStr.trim(), selectType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        findViewById(R.id.btn_clear).setOnClickListener(this);
        //指定Enter键和搜索按钮绑定相同事件
        searchKeyEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL is also the action id the framework reports when Enter on a hardware
                // keyboard triggers the action, so Enter behaves like the search button.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_NULL
                        || actionId == EditorInfo.IME_ACTION_GO) && !isSearching) {
                    prepareReload();
                    reLoad();
                    searchKeyStr = searchKeyEdit.getText().toString().replaceAll("'", "");
                    if (StringUtil.isStringNotEmpty(searchKeyStr)) {
                        try {
                            overallSearchBusiness.saveSearchHistory(searchKeyStr.trim(), selectType);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor handling
                // still runs.
                return false;
            }
        });
        // Barcode launch: the empty selectType selects the mixed product-and-bill mode, and
        // barcodeFlag "1" goes with each search. The text must be set before reLoad because
        // query() reads it from the edit box. setText also fires the watcher, which sends a
        // history request for type "".
        if (getIntent().hasExtra("Barcode")) {
            barcodeFlag = "1";
            selectType = "";
            searchKeyStr = getIntent().getStringExtra("Barcode");
            searchKeyEdit.setText(searchKeyStr);
            prepareReload();
            reLoad();
            TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
            titleBarView.setTitle("扫描结果");
            titleBarView.setVisibility(View.VISIBLE);
            // Hiding the top search bar hides the type selector and the search button, so barcode
            // mode cannot switch types.
            findViewById(R.id.top_ll).setVisibility(View.GONE);
        } else
        if (!UserLoginInfo.getInstances().getIsAdmin()){
            // Non-admins get a default type and selector state that depend on their permissions.
            initDefaultSearchType();
        } else {
            // Admins can open the selector with every type in it, and start with the product
            // history (selectType "1").
            findViewById(R.id.select_search_type).setOnClickListener(this);
            try {
                searchKeyStr = searchKeyEdit.getText().toString().replaceAll("'", "");
                overallSearchBusiness.querySearchHistory(searchKeyStr, selectType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    private void initUI() {
        typeText = (TextView) findViewById(R.id.type_text);
        searchKeyEdit = (EditText) findViewById(R.id.search_key);
        findViewById(R.id.search_btn).setOnClickListener(this);
        historyListView = (ListView) findViewById(R.id.search_history_list_view);
        //设置顶部搜索框的背景
        if (2 == BusiUtil.getProductType()) {
            findViewById(R.id.top_ll).setBackgroundResource(R.drawable.main_search_manystores);
        } else if (3 == BusiUtil.getProductType()) {
            findViewById(R.id.top_ll).setBackgroundResource(R.drawable.main_search_free);
        } else {
            findViewById(R.id.top_ll).setBackgroundResource(R.drawable.main_search);
        }
        // Focus is requested at once, while showing the keyboard is posted to the message queue so
        // it runs after onCreate returns.
        searchKeyEdit.requestFocus();
        searchKeyEdit.postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) searchKeyEdit.getContext().
                                getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(searchKeyEdit, 0);
                // The empty-history panel is made visible 200 ms after the keyboard is requested.
                findViewById(R.id.ll_history_no_data).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        findViewById(R.id.ll_history_no_data).setVisibility(View.VISIBLE);
                    }
                }, 200);
            }
        }, 0);
    }

    public void showSelectTypepWindow() {
        View view = LayoutInflater.from(this).inflate(R.layout.search_type_popup_window, null);
        // The popup is 200 pixels wide, as tall as its content, and focusable, with a transparent
        // background drawable. It is shown under the search bar, shifted 12 pixels up.
        selectTypePopup = new PopupWindow(view, 200, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        selectTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        selectTypePopup.showAsDropDown(findViewById(R.id.top_ll), 0, -12);
        //根据权限判断显示内容
        boolean isAdministrator = UserLoginInfo.getInstances().getIsAdmin();
        //商品权限
        if (BusiUtil.getPermByMenuId("100305", BusiUtil.PERM_VIEW) || isAdministrator) {
            view.findViewById(R.id.product).setOnClickListener(typeItemClickListener);
        } else {
            view.findViewById(R.id.product_ll).setVisibility(View.GONE);
        }
        //业务权限
        if (hasBusinessPerm || isAdministrator) {
            view.findViewById(R.id.business).setOnClickListener(typeItemClickListener);
        } else {
            view.findViewById(R.id.business_ll).setVisibility(View.GONE);
        }
        //客户权限
        if (BusiUtil.getPermByMenuId("120101", BusiUtil.PERM_VIEW) || isAdministrator) {
            view.findViewById(R.id.client).setOnClickListener(typeItemClickListener);
        } else {
            view.findViewById(R.id.client_ll).setVisibility(View.GONE);
        }
        //供应商权限
        if (BusiUtil.getPermByMenuId("120102", BusiUtil.PERM_VIEW) || isAdministrator) {
            view.findViewById(R.id.supplier).setOnClickListener(typeItemClickListener);
        } else {
            view.findViewById(R.id.supplier_ll).setVisibility(View.GONE);
        }
    }

    private void refreshHistoryView() {
        // Null and empty history are treated the same: the hint panel is shown and the delete
        // button hidden. The hints follow selectType; in barcode mode ("") the hint texts are left
        // unchanged.
        if (null == searchHistory || 0 == searchHistory.length()) {
            this.findViewById(R.id.margin_bottom).setVisibility(View.GONE);
            this.findViewById(R.id.history_has_data).setVisibility(View.GONE);
            this.findViewById(R.id.history_no_data).setVisibility(View.VISIBLE);
            this.findViewById(R.id.delete_history).setVisibility(View.GONE);
            TextView tips1Tv = (TextView) this.findViewById(R.id.history_no_data_tips1);
            TextView tips2Tv = (TextView) this.findViewById(R.id.history_no_data_tips2);

            if ("1".equals(selectType)) {
                tips1Tv.setText("查商品可以输入关键字：");
                // When getProductType() is 2 the product hint leaves out 属性; other product types
                // list it.
                if(BusiUtil.getProductType()==2){
                    tips2Tv.setText("名称、编号、规格、条形码");
                }else {
                    tips2Tv.setText("名称、编号、规格、属性、条形码");
                }
            } else if ("2".equals(selectType)) {
                tips1Tv.setText("查单据可以输入关键字：");
                tips2Tv.setText("编号、备注");
            }
            if ("3".equals(selectType)) {
                tips1Tv.setText("查客户可以输入关键字：");
                tips2Tv.setText("编号、名称、备注、联系人、电话");
            }
            if ("4".equals(selectType)) {
                tips1Tv.setText("查供应商可以输入关键字：");
                tips2Tv.setText("编号、名称、备注 、联系人、电话");
            }
        } else {
            this.findViewById(R.id.margin_bottom).setVisibility(View.VISIBLE);
            this.findViewById(R.id.history_has_data).setVisibility(View.VISIBLE);
            this.findViewById(R.id.history_no_data).setVisibility(View.GONE);
            this.findViewById(R.id.delete_history).setVisibility(View.VISIBLE);
            // The delete button is wired only when there is history to delete.
            this.findViewById(R.id.delete_history).setOnClickListener(this);

            // A new adapter is built around the current searchHistory each time the history
            // changes.
            OverallSearchHistoryListAdapter overallSearchHistoryListAdapter =
                    new OverallSearchHistoryListAdapter(this, searchHistory);

            historyListView.setAdapter(overallSearchHistoryListAdapter);

            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Tapping a history row runs a search for its HisKey under the current
                        // selectType. The tap does not save history again. Setting the text also
                        // fires the watcher, which re-queries the history.
                        searchKeyStr = searchHistory.getJSONObject(position).getString("HisKey");
                        searchKeyEdit.setText(searchKeyStr);
                        prepareReload();
                        reLoad();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }



    /**
     * Picks the default search type for non-admins in priority order: product, bill, client,
     * supplier. billPermNum counts the types the user can search, and the selector is enabled only
     * when it is above 1. Worked example: no product permission, a bill permission array of length
     * 2, and client permission. The bill branch sets type "2" and the count to 1; the client
     * branch sees a non-zero count, keeps "2" and raises the count to 2, so the selector is
     * enabled. With no permission at all, selectType stays "1" from initData, no history is
     * requested and the selector is disabled.
     */
    private void initDefaultSearchType(){
        //非管理员按权限确定默认搜索类型

        int billPermNum = 0;
        JSONArray billPermission = BusiUtil.getOverallSearchBillPermission();
        if (BusiUtil.getPermByMenuId("100305", BusiUtil.PERM_VIEW)){
            findViewById(R.id.filter_busi_type_ll).setVisibility(View.GONE);
            typeText.setText("商品");
            selectType = "1";
            findViewById(R.id.search_result_list_view).setVisibility(View.GONE);
            findViewById(R.id.search_history).setVisibility(View.VISIBLE);
            try {
                overallSearchBusiness.querySearchHistory("", selectType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            billPermNum++;
            //如果还有其他权限
            if (billPermission.length() > 1){
                hasBusinessPerm = true;
                billPermNum++;
            }
        }else {
            //判断有没有业务权限 如果有 设置为单据
            if (billPermission.length() > 0){
                hasBusinessPerm = true;
                billPermNum++;
                typeText.setText("单据");
                selectType = "2";
                findViewById(R.id.filter_busi_type_ll).setVisibility(View.VISIBLE);
                //单据类型
                findViewById(R.id.filter_busi_type).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(WiseActions.OverallBillTypeSelect_Action);
                        intent.putExtra("Id", billTypeId);
                        OverallSearchActivity.this.startActivityForResult(intent, 1);
                    }
                });
                findViewById(R.id.search_result_list_view).setVisibility(View.GONE);
                findViewById(R.id.search_history).setVisibility(View.VISIBLE);
                try {
                    overallSearchBusiness.querySearchHistory("", selectType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        //如果有客户权限
        if (BusiUtil.getPermByMenuId("120101", BusiUtil.PERM_VIEW)){
            // Clients become the default only when neither products nor bills were granted, but
            // they always add to the count.
            if (billPermNum == 0){
                typeText.setText("客户");
                selectType = "3";
                findViewById(R.id.search_result_list_view).setVisibility(View.GONE);
                findViewById(R.id.search_history).setVisibility(View.VISIBLE);
                try {
                    overallSearchBusiness.querySearchHistory("", selectType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            billPermNum++;
        }
        //如果有供应商权限
        if (BusiUtil.getPermByMenuId("120102", BusiUtil.PERM_VIEW)){
            // Suppliers become the default only when nothing earlier was granted.
            if (billPermNum == 0){
                typeText.setText("供应商");
                selectType = "4";
                findViewById(R.id.filter_busi_type_ll).setVisibility(View.GONE);
                findViewById(R.id.search_history).setVisibility(View.VISIBLE);
                try {
                    overallSearchBusiness.querySearchHistory("", selectType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            billPermNum++;
        }
        // With one searchable type or none, the drop-down arrow is hidden and no click listener is
        // set, so the type cannot change.
        if (billPermNum > 1){
            findViewById(R.id.select_search_type).setOnClickListener(this);
        }else {
            findViewById(R.id.select_search_type_img).setVisibility(View.GONE);
        }
    }

    //查询应收应付
    private void queryReceivePayList(JSONArray jsonArray, String Type) throws JSONException {
        String id = "";
        String name = "";
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject customObj = jsonArray.getJSONObject(i);
            if ("1".equals(Type)) {
                id = customObj.getString(CustomListDataAdapter.PARAM_CustomId);
                name = customObj.getString(CustomListDataAdapter.PARAM_CustomName);
            } else {
                id = customObj.getString(SupplierListDataAdapter.PARAM_SupplierId);
                name = customObj.getString(SupplierListDataAdapter.PARAM_SupplierName);
            }
            // The requests go out without waiting for replies, so replies can arrive in any order.
            // Each one updates its row independently.
            financeBusiness.queryReceivePayByCSId(id, Type,name);
        }
    }
}
