/*
 * Shows a pageable list for picking one branch, warehouse, employee, income or expense item, or
 * account, chosen by the static actionType from the launching intent, and returns the pick to the
 * caller. onCreate stores actionType and the intent flags, initTitleBar wires the title and
 * shortcut rows, and initData creates the business helper and calls reLoad, which leads to query
 * sending the request for that type. Replies reach handle, which appends rows. A row tap or
 * shortcut fills selectedId and selectedName, and goBack returns them under a result code per
 * type. actionType, selectedId and reloadOnce are static, so every instance of this screen shares
 * them.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.CommonSearchAccountSelectListAdapter;
import com.welsavel.qsm.wise.seller.adapter.CommonSearchBranchSelectListAdapter;
import com.welsavel.qsm.wise.seller.adapter.CommonSearchUserSelectListAdapter;
import com.welsavel.qsm.wise.seller.adapter.CommonSearchWarehouseSelectListAdapter;
import com.welsavel.qsm.wise.seller.adapter.SearchIncomePayProjectSelectListAdapter;
import com.welsavel.qsm.wise.seller.business.BankAccountBusiness;
import com.welsavel.qsm.wise.seller.business.FinanacialManagementBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.Map;

import org.json.JSONException;

/**
 * 通用部分 查询列表选择门店 、选择仓库
 * 用法: 如果是门店，actionType = 1；如果是仓库，actionType = 2
 */

public class CommonSearchSelectActivity extends BaseListActivity {

    /**
     * Created in initData before the first reLoad, so query must not run earlier or this is still
     * null for every type except 11, 12 and 13.
     */
    SaleAndStorageBusiness saleStorageBusiness = null;
    private TitleBarView titleBar = null;
    /**
     * Checked in onRestart; while true, every return to this screen refetches the list.
     */
    public static boolean reloadOnce = false;//重启页面时重新加载数据
    public static String actionType = "";   //参数为1时代表门店,参数为2时代表仓库，参数为3时代表经手人，参数为11、12时代表收支(付)项目，参数为13时代表账户
    /**
     * Static and returned as the "Id" extra; initData overwrites it from the intent on each
     * launch.
     */
    public static String selectedId = "";
    private String selectedName = "";
    private String branchId = "";
    /**
     * Passed unchanged to every queryEmployee call.
     */
    private boolean verifyWarehousePerm = false; //是否根据员工分配的仓库权限控制
    private boolean showLock = false;// 是否选择检查锁住的员工

    private void initTitleBar() {
        titleBar = findViewById(R.id.titleBar);

        // Only types 1 and 2 get a title before the multi-warehouse check.
        if ("1".equals(actionType)) {
            titleBar.setTitle("选择门店");
        } else if ("2".equals(actionType)) {
            titleBar.setTitle("选择仓库");
        }

        // This branch is part of the same else-if chain as the titles for types 3 to 13, so when
        // IsMultiWarehouse is true none of those titles is set here.
        if (getIntent().getBooleanExtra("IsMultiWarehouse", false)) {
            findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
            findViewById(R.id.line).setVisibility(View.VISIBLE);
            findViewById(R.id.ll_destine).setOnClickListener(v -> {
                // This shortcut returns a fixed id with the name 预订 at once, without touching the
                // list.
                selectedId = "00000000-0000-0000-0000-000000000000";
                selectedName = "预订";
                goBack();
            });
        } else if ("3".equals(actionType) || "666".equals(actionType)) {
            titleBar.setTitle("选择经手人");
        } else if ("4".equals(actionType)) {
            titleBar.setTitle("选择制单人");
        } else if ("11".equals(actionType)) {
            titleBar.setTitle("选择账目类型");
        } else if ("12".equals(actionType)) {
            titleBar.setTitle("选择账目类型");
        } else if ("13".equals(actionType)) {
            titleBar.setTitle("选择账户");
        }
        // Tapping the main row picks "全部" with an empty id, which initData also treats as the
        // current pick by showing the check icon.
        findViewById(R.id.main).setOnClickListener(view -> {
            selectedId = "";
            selectedName = "全部";
            goBack();
        });
    }

    //接收选择的参数给返回方法中
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("Id", selectedId);
        intent.putExtra("Name", selectedName);

        // Each type maps to its own result code: 1→2, 2→3, 3 and 666→4, 4→5, 11 and 12→11, 13→13.
        // Any other actionType sets no result code but still finishes.
        if ("1".equals(actionType)) {
            setResult(2, intent);
        } else if ("2".equals(actionType)) {
            setResult(3, intent);
        } else if ("3".equals(actionType) || "666".equals(actionType)) {
            setResult(4, intent);
        } else if ("4".equals(actionType)) {
            setResult(5, intent);
        } else if ("11".equals(actionType) || "12".equals(actionType)) {
            setResult(11, intent);
        } else if ("13".equals(actionType)) {
            setResult(13, intent);
        }
        finish();
    }

    private void initData() {
        saleStorageBusiness = new SaleAndStorageBusiness(this);

        // An empty or missing Id means nothing specific is selected, so the check icon on the "全部"
        // row is shown.
        selectedId = getIntent().getStringExtra("Id");
        if (StringUtil.isStringEmpty(selectedId)) {
            // check icon
            findViewById(R.id.select_check_icon).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.select_check_icon).setVisibility(View.GONE);
        }

        // Must follow the creation of saleStorageBusiness, because reloading leads to query using
        // it.
        reLoad();
    }

    @Override
    public int getLayout() {
        return R.layout.common_search_select_list;
    }

    @Override
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        // Types 3, 4 and 666, and any unknown type, fall through to the user adapter.
        if ("1".equals(actionType)) {
            return new CommonSearchBranchSelectListAdapter(this, listData);
        } else if ("2".equals(actionType)) {
            return new CommonSearchWarehouseSelectListAdapter(this, listData);
        } else if ("11".equals(actionType) || "12".equals(actionType)) {
            return new SearchIncomePayProjectSelectListAdapter(this, listData);
        } else if ("13".equals(actionType)) {
            return new CommonSearchAccountSelectListAdapter(this, listData);
        } else {
            return new CommonSearchUserSelectListAdapter(this, listData);
        }
    }

    @Override
    public void handle(Object originData, MessageType messageType) {
        try {
            if (originData instanceof BusinessData) {
                BusinessData businessData = (BusinessData) originData;
                if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                    // Branch and ledger-item replies are always added with an empty key. Other
                    // types use "BranchId" only in the many-store version.
                    if ("1".equals(actionType) || "11".equals(actionType) || "12".equals(actionType)) {
                        //如果是门店或是账目类型
                        addData(businessData, "");
                    } else {
                        if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
                            addData(businessData, "BranchId");
                        } else {
                            addData(businessData, "");
                        }
                    }
                } else {
                    // A timeout reply offers a retry. Confirming shows the list again, hides the
                    // empty view and refreshes. Cancelling does nothing.
                    if (BusinessData.TimeOutCode.equals(businessData.getData().getString(BusinessData.RequstState))) {
                        confirm(getResources().getString(R.string.time_out_tip),
                                "确定",
                                "取消",
                                (dialog, which) -> {
                                    mPullDownView.setVisibility(View.VISIBLE);
                                    llNoDataRoot.setVisibility(View.GONE);
                                    onRefresh();
                                },
                                (dialog, which) -> {
                                });
                    } else {
                        // Any other failure shows the server's message text in a dialog.
                        sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initListItemKey() {
        //根据不同的actionType 设置不同的元素
        if ("1".equals(actionType)) {
            listItemKey.add(CommonSearchBranchSelectListAdapter.PARAM_BranchId);
            listItemKey.add(CommonSearchBranchSelectListAdapter.PARAM_BranchName);
        } else if ("2".equals(actionType)) {
            listItemKey.add(CommonSearchBranchSelectListAdapter.PARAM_BranchId);
            listItemKey.add(CommonSearchBranchSelectListAdapter.PARAM_BranchName);

            listItemKey.add(CommonSearchWarehouseSelectListAdapter.PARAM_WarehouseId);
            listItemKey.add(CommonSearchWarehouseSelectListAdapter.PARAM_WarehouseName);
            // Only warehouse rows also carry DefaultOption.
            listItemKey.add("DefaultOption");
        } else if ("3".equals(actionType) || "4".equals(actionType) || "666".equals(actionType)) {
            listItemKey.add(CommonSearchBranchSelectListAdapter.PARAM_BranchId);
            listItemKey.add(CommonSearchBranchSelectListAdapter.PARAM_BranchName);

            listItemKey.add(CommonSearchUserSelectListAdapter.PARAM_UserId);
            listItemKey.add(CommonSearchUserSelectListAdapter.PARAM_UserName);
        } else if ("11".equals(actionType) || "12".equals(actionType)) {
            listItemKey.add("ProjectName");
            listItemKey.add("ProjectId");
        } else if ("13".equals(actionType)) {
            listItemKey.add(CommonSearchAccountSelectListAdapter.PARAM_AccountId);
            listItemKey.add(CommonSearchAccountSelectListAdapter.PARAM_AccountName);
            listItemKey.add(CommonSearchAccountSelectListAdapter.PARAM_BranchId);
            listItemKey.add(CommonSearchAccountSelectListAdapter.PARAM_BranchName);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate because getListDataAdapter and initListItemKey branch on this
        // static field, so it must hold this launch's type before anything calls them.
        actionType = getIntent().getStringExtra("ActionType");

        super.onCreate(savedInstanceState);

        // Without a BranchId extra, branchId stays empty and the warehouse query passes an empty
        // branch.
        if (getIntent().hasExtra("BranchId")) {
            branchId = getIntent().getStringExtra("BranchId");
        }
        verifyWarehousePerm = getIntent().getBooleanExtra("VerifyWarehousePerm", false);
        showLock = getIntent().getBooleanExtra("ShowLock", false);

        initTitleBar();
        initData();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Taps at or past the data count are ignored. For example, with 5 rows, position 5 returns
        // without selecting anything.
        if (position >= listData.size()) {
            return;
        }

        if ("1".equals(actionType)) {
            selectedId = listData.get(position).get(CommonSearchBranchSelectListAdapter.PARAM_BranchId).toString();
            selectedName = listData.get(position).get(CommonSearchBranchSelectListAdapter.PARAM_BranchName).toString();
        } else if ("2".equals(actionType)) {
            selectedId = listData.get(position).get(CommonSearchWarehouseSelectListAdapter.PARAM_WarehouseId).toString();
            selectedName = listData.get(position).get(CommonSearchWarehouseSelectListAdapter.PARAM_WarehouseName).toString();
        } else if ("11".equals(actionType) || "12".equals(actionType)) {
            selectedName = listData.get(position).get(SearchIncomePayProjectSelectListAdapter.PARAM_ProjectName).toString();
            selectedId = listData.get(position).get(SearchIncomePayProjectSelectListAdapter.PARAM_ProjectId).toString();
        } else if ("13".equals(actionType)) {
            selectedName = listData.get(position).get(CommonSearchAccountSelectListAdapter.PARAM_AccountName).toString();
            selectedId = listData.get(position).get(CommonSearchAccountSelectListAdapter.PARAM_AccountId).toString();
        } else {
            selectedName = listData.get(position).get(CommonSearchUserSelectListAdapter.PARAM_UserName).toString();
            selectedId = listData.get(position).get(CommonSearchUserSelectListAdapter.PARAM_UserId).toString();
        }
        goBack();

    }

    @Override
    public void onRestart() {
        // Reload happens before super.onRestart, and only when the static flag is set.
        if (reloadOnce) {
            reLoad();
        }
        super.onRestart();
    }

    @Override
    public void query() {
        try {

            if ("1".equals(actionType)) {

                //查询所有的门店显示
                saleStorageBusiness.queryBranchList("", curPageIndex, APPConstants.PageBigSize);

            } else if ("2".equals(actionType)) {
                // 查询所有的仓库
                String batchId="";
                // The current user's id is sent unless the caller passes NotNeedUserId. Only the
                // presence of that extra matters, not its value.
                if (!getIntent().hasExtra("NotNeedUserId")) {
                    batchId = UserLoginInfo.getInstances().getUserId();
                }

                String stopFlag = "";

                // stopFlag is "1" unless the caller passes HiddenStop.
                if (!getIntent().hasExtra("HiddenStop")) {
                    stopFlag = "1";
                }

                //多门店版且非系统门店时传1
                String isAll = "";
                if (UserLoginInfo.getInstances().getIsManyStoreVersion() && !UserLoginInfo.getInstances().getIsSysBranch()) {
                    isAll = "1";
                }

                // Warehouses are fetched in a single page: page 1 with Integer.MAX_VALUE as size,
                // and nowPageSize is raised to match.
                nowPageSize = Integer.MAX_VALUE;
                saleStorageBusiness.queryWareHouseDropDownList(branchId, 1, Integer.MAX_VALUE, batchId, stopFlag, isAll);
            } else if ("3".equals(actionType)||"4".equals(actionType)) {

                //根据筛选条件判断，看是否查询本门店人员

                if (getIntent().hasExtra("SelectType") && "1".equals(getIntent().getStringExtra("SelectType"))) {
                    if(getIntent().hasExtra("queryCreateUser")){
                        String createUserId = getIntent().getStringExtra("queryCreateUser");
                        saleStorageBusiness.queryEmployee(createUserId, curPageIndex, APPConstants.PageBigSize, UserLoginInfo.getInstances().getBranchId(),"0",verifyWarehousePerm,showLock);
                    }else{
                        // This call uses a different overload from the queryCreateUser branch,
                        // with an extra "1" before showLock.
                        saleStorageBusiness.queryEmployee("", curPageIndex, APPConstants.PageBigSize, UserLoginInfo.getInstances().getBranchId(),"0",verifyWarehousePerm,"1",showLock);
                    }
                } else {
                    saleStorageBusiness.queryEmployee("", curPageIndex, APPConstants.PageBigSize, "","0",verifyWarehousePerm,showLock);
                }
            } else if ("666".equals(actionType)) {
                // Type 666 uses an overload with no branch argument.
                saleStorageBusiness.queryEmployee("", curPageIndex, APPConstants.PageBigSize,"0",verifyWarehousePerm,showLock);
            } else if ("11".equals(actionType) || "12".equals(actionType)) {
                FinanacialManagementBusiness myBusiness = new FinanacialManagementBusiness(this);
                // Type 11 queries project kind "1" and type 12 queries kind "2".
                myBusiness.queryProject(actionType.equals("11") ? "1" : "2", curPageIndex, APPConstants.PageBigSize);
            } else if ("13".equals(actionType)) {
                BankAccountBusiness myBusiness = new BankAccountBusiness(this);
                boolean isStop=getIntent().getBooleanExtra("ShowStopAccount", false);
                if (getIntent().hasExtra("SelectType") && "1".equals(getIntent().getStringExtra("SelectType"))) {
                    // ShowPayAccount defaults to true and ShowStopAccount to false when the caller
                    // omits them. SelectType "1" again limits the list to the user's branch.
                    myBusiness.accountList(0, curPageIndex, APPConstants.PageBigSize, UserLoginInfo.getInstances().getBranchId(), getIntent().getBooleanExtra("ShowPayAccount", true), false, isStop);
                } else {
                    myBusiness.accountList(0, curPageIndex, APPConstants.PageBigSize, "", getIntent().getBooleanExtra("ShowPayAccount", true), false, isStop);
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the type-specific request, even when that request threw a JSONException.
        super.query();
    }

    @Override
    public void reLoad() {
        super.reLoad();
    }

    @Override
    public void setNoData(boolean flag) {// 显示无数据
        // true hides the pull-down list and shows the empty view. false does the reverse.
        if (flag) {
            mPullDownView.setVisibility(View.GONE);
            llNoDataRoot.setVisibility(View.VISIBLE);
        } else {
            mPullDownView.setVisibility(View.VISIBLE);
            llNoDataRoot.setVisibility(View.GONE);
        }
    }
}
