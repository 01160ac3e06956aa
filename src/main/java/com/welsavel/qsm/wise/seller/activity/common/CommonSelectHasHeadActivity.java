/*
 * Lists warehouses, settlement accounts or staff for the caller to pick from, the kind set by the
 * ActionType extra. onCreate runs initViews, which reads extras into the static actionType and
 * selectedId and sets the title and top row, then initData, which builds the business objects and
 * calls reLoad. query sends the request that matches actionType and the extras, and handle turns
 * the BusinessData reply into rows, filtered to one store when asked, or completes a lock change.
 * onItemClick checks warehouse lock and staff permission, stores the row's fields, and goBack
 * returns them with a result code per type.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.CommonHasHeadSelectListAdapter;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.business.BankAccountBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 通用选择列表（仓库、结算账户、经手人、关联业务员）
 *
 */
public class CommonSelectHasHeadActivity extends BaseListActivity {

	/**
	 * When true, onRestart reloads the list every time the activity restarts after being stopped;
	 * this class never resets it.
	 */
	public static boolean reloadOnce = false;
	SaleAndStorageBusiness storageBusiness = null;
	BankAccountBusiness bankAccountBusiness = null;
	String selectedAccountType = "";
	private TitleBarView titleBar = null;
	private String selectedName = "";
	private String selectedBranchName = "";
	private String selectedBranchId = "";
	/**
	 * Static like actionType, so all instances share it; initViews overwrites both from the
	 * intent, and goBack returns selectedId as the Id extra.
	 */
	public static String selectedId = "";
	// 上级页面传来的选择类型，1：仓库，2：结算账户，3：经手人，4：关联业务员
	public static String actionType = "";

	private ImageView selectedIcon;// 预订图标
	private boolean verifyWarehousePerm = false;// 查询员工时是否验证仓库权限
	/**
	 * Row of the last in-range click; handle writes the new lock state into this row and clicks it
	 * again.
	 */
	private int selectedPosition = 0;

	/**
	 * Written when a lock or unlock prompt opens, before the user answers, and read by handle only
	 * when the lock update succeeds.
	 */
	private boolean pendingLockState = false;// 待设置的仓库锁定状态，用于锁定/解锁弹窗确认后使用（true=锁定，false=解锁）

	/**
	 * 只保留属于指定门店（branchId）的行
	 */
	private void filterByBranch(String branchId, BusinessData businessData) throws JSONException {
		// getJSONArray and getString throw JSONException when the array or a row's BranchId is
		// missing; the exception reaches handle's catch, so no rows are added.
		JSONArray dataGrid = businessData.getData().getJSONArray(BusinessData.PARAM_DATA);
		JSONArray filtered = new JSONArray();
		for (int i = 0, len = dataGrid.length(); i < len; i++) {
			JSONObject row = dataGrid.getJSONObject(i);
			// Case-insensitive match, so "ABC1" and "abc1" count as the same store; branchId must
			// not be null.
			if (row.getString("BranchId").toLowerCase().equals(branchId.toLowerCase())) {
				filtered.put(row);
			}
		}
		// Replaces the data array in place, so the following addData sees only the matching rows.
		businessData.getData().put(BusinessData.PARAM_DATA, filtered);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleBar = findViewById(R.id.titleBar);
		actionType = getIntent().getStringExtra("ActionType");
		selectedId = getIntent().getStringExtra("SelectedId");
		verifyWarehousePerm = getIntent().getBooleanExtra("VerifyWarehousePerm", false);

		// This tests the extra named isMultiWarehouse, distinct from IsMultiWarehouse below;
		// IsToast, checked next, hides the alert again whatever this did.
		if (getIntent().hasExtra("isMultiWarehouse")) {
			if (BusiUtil.getProductType() == 1
					|| BusiUtil.getProductType() == 51) {
				TextView tv = findViewById(R.id.tv_alert);
				tv.setVisibility(View.VISIBLE);
			}
		}
		if (getIntent().getBooleanExtra("IsToast", false)) {
			TextView tv = findViewById(R.id.tv_alert);
			tv.setVisibility(View.GONE);
		}

		if ("1".equals(actionType)) {
			titleBar.setTitle("选择仓库");
		} else if ("2".equals(actionType)) {
			titleBar.setTitle("选择结算账户");
		} else if ("3".equals(actionType)) {
			titleBar.setTitle("选择经手人");
		} else if ("4".equals(actionType)) {
			titleBar.setTitle("选择关联业务员");
		}

		if (getIntent().getBooleanExtra("IsMultiWarehouse", false)) {
			findViewById(R.id.ll_top).setVisibility(View.VISIBLE);
			if (getIntent().getBooleanExtra("IsBat", false)) {
				selectedIcon = findViewById(R.id.iv_selected_icon);
				// The reserve icon shows only when the passed id is an empty string and ShowSelect
				// is absent; SelectedId must be present here since equals is called on it.
				if (selectedId.equals("") && !getIntent().hasExtra("ShowSelect")) {
					selectedIcon.setVisibility(View.VISIBLE);
				} else {
					selectedIcon.setVisibility(View.GONE);
				}
			}
			// Picking the reserve row returns an empty Id with the fixed name 预订 instead of a list
			// row.
			findViewById(R.id.ll_destine).setOnClickListener(view -> {
				selectedId = "";
				selectedName = "预订";
				goBack();
			});

		}
	}

	/**
	 * Every extra is sent whatever the type, so fields the type doesn't fill stay empty or keep
	 * the value from an earlier pick.
	 */
	private void goBack() {
		Intent i = new Intent();
		i.putExtra("Id", selectedId);
		i.putExtra("Name", selectedName);
		i.putExtra("BranchName", selectedBranchName);
		i.putExtra("AccountType", selectedAccountType);
		i.putExtra("BranchId", selectedBranchId);
		// Result code is 1 for warehouse, 2 for account and 3 for both staff types; for any other
		// actionType no result is set before finish.
		if ("1".equals(actionType)) {
			setResult(1, i);
		} else if ("2".equals(actionType)) {
			setResult(2, i);
		} else if ("3".equals(actionType) || "4".equals(actionType)) {
			setResult(3, i);
		}
		finish();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		storageBusiness = new SaleAndStorageBusiness(this);
		bankAccountBusiness = new BankAccountBusiness(this);
		this.reLoad();
	}

	@Override
	public int getLayout() {
		return R.layout.common_has_head_select_list;
	}

	@Override
	public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
		ArrayAdapter<Map<String, Object>> adapter = new CommonHasHeadSelectListAdapter(
				CommonSelectHasHeadActivity.this, listData);
		return adapter;
	}

	@Override
	public void handle(Object obj, MessageType messageType) {
		try {
			if (obj instanceof BusinessData) {
				BusinessData businessData = (BusinessData) obj;

				if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
					// A successful lock change writes pendingLockState into the clicked row as "1"
					// or "0" and clicks the row again, so onItemClick now finds the wanted state.
					// Example: in inventory a row with IsLocked "0" prompts a lock,
					// pendingLockState becomes true, success sets "1", and the repeated click
					// passes the check and returns the warehouse.
					if ("ACT_WareHouse_UpdateWarehouseLockState"
							.equals(businessData.getActionName())) {
						listData.get(this.selectedPosition).put("IsLocked",
								this.pendingLockState ? "1" : "0");
						listView.performItemClick(null, this.selectedPosition, 0);

					} else if (getIntent().getBooleanExtra("IsOnlyShowStoreAccount", false)
							&& UserLoginInfo.getInstances().getIsManyStoreVersion()) {
						filterByBranch(getIntent().getStringExtra("BranchId"), businessData);
						addData(businessData, "");
					} else if (UserLoginInfo.getInstances().getIsManyStoreVersion()) {
						addData(businessData, "BranchId");
					} else {
						addData(businessData, "");
					}
				} else if (BusinessData.TimeOutCode.equals(businessData.getData()
						.getString(BusinessData.RequstState))) {

					// A timeout reply asks whether to retry; confirming shows the list again,
					// hides the empty view and calls onRefresh, while cancelling does nothing.
					confirm(getResources().getString(R.string.time_out_tip), "确定", "取消",
							(dialog, which) -> {
								mPullDownView.setVisibility(View.VISIBLE);
								llNoDataRoot.setVisibility(View.GONE);
								onRefresh();
							}, (dialog, which) -> {
							});
				} else {
					// Any other failure shows the server's message as a dialog.
					sendMessageToActivity(
							businessData.getData().getString(BusinessData.RP_Message),
							MessageType.SHOW_DIALOG);
				}
			}

		} catch (JSONException e) {
			// JSON errors, including those from filterByBranch, are printed and the reply is
			// dropped.
			e.printStackTrace();
		}
	}

	@Override
	public void initListItemKey() {
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_BranchId);
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_BranchName);
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_WarehouseId);
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_WarehouseName);
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_DefaultOption);
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_UserId);
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_UserName);
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_AccountId);
		listItemKey.add(CommonHasHeadSelectListAdapter.PARAM_AccountName);
		listItemKey.add(SaleModifyDataAdapter.PARAM_AccountType);
		// IsLocked is copied only outside the multi-warehouse flow, the same condition under which
		// onItemClick checks lock state.
		if (!getIntent().getBooleanExtra("IsMultiWarehouse", false)) {
			listItemKey.add("IsLocked");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= listData.size()) {
			return;
		}
		this.selectedPosition = position;
		String isLocked;
		if ("1".equals(actionType)) {
			final String argStorageId = listData.get(position)
					.get("WarehouseId").toString();
			final String argStorageName = listData.get(position)
					.get("WarehouseName").toString();
			// 未进入多门店选择门店中的仓库时，判断仓库是否锁定
			if (!getIntent().getBooleanExtra("IsMultiWarehouse", false)) {
				// 仓库锁定、解锁(盘点进来只有锁定，不能解锁)
				if (getIntent().getBooleanExtra("IsInventory", false)) {
					// Inventory offers only locking: an unlocked warehouse can't be picked until
					// the lock request succeeds and handle clicks the row again.
					isLocked = BusiUtil.getValueFromMap(listData.get(position), "IsLocked");
					if (!isLocked.equals("1")) {
						confirm("该仓库未锁定，锁定后才可以盘点", "快捷锁定", "暂不盘点",
								(dialog, which) -> {
									SaleAndStorageBusiness storageBusiness = new SaleAndStorageBusiness(
											CommonSelectHasHeadActivity.this);
									try {
										storageBusiness.updateWarehouseLockState(argStorageId,
												argStorageName, true);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}, null);
						// Set as soon as the prompt opens; if the user declines, no request is
						// sent and handle never reads this value.
						pendingLockState = true;
						return;
					}
				} else {
					// Outside inventory a locked warehouse blocks the pick; with IsToast it only
					// shows a toast, otherwise it offers a quick unlock.
					isLocked = BusiUtil.getValueFromMap(listData.get(position), "IsLocked");
					if (isLocked.equals("1")) {
						if (getIntent().getBooleanExtra("IsToast", false)) {
							AndroidUtil.showToast("该仓库正在盘点，解锁后才能进行出入库类业务操作！");
							return;
						} else {
							confirm("该仓库正在盘点，解锁后才能进行出入库类业务操作！", "快捷解锁", "取消",
									(dialog, which) -> {
										SaleAndStorageBusiness storageBusiness = new SaleAndStorageBusiness(
										CommonSelectHasHeadActivity.this);
										try {
											storageBusiness.updateWarehouseLockState(argStorageId,
													argStorageName, false);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}, null);
							pendingLockState = false;
							return;
						}
					}
				}
			}
			// Reached only when the lock checks pass or the multi-warehouse flow skips them.
			selectedId = listData.get(position).get(CommonHasHeadSelectListAdapter.PARAM_WarehouseId)
					.toString();
			selectedName = listData.get(position)
					.get(CommonHasHeadSelectListAdapter.PARAM_WarehouseName).toString();
		} else if ("2".equals(actionType)) {
			selectedId = listData.get(position).get(CommonHasHeadSelectListAdapter.PARAM_AccountId)
					.toString();
			selectedName = listData.get(position)
					.get(CommonHasHeadSelectListAdapter.PARAM_AccountName).toString();
			selectedAccountType = listData.get(position)
					.get(SaleModifyDataAdapter.PARAM_AccountType).toString();
		} else if ("3".equals(actionType) || "4".equals(actionType)) {
			String isHandle = "";
			// Perm_LookOtherBill decides whether staff other than the logged-in user may be
			// chosen.
			if (BusiUtil.getBasePerm(BusiUtil.Perm_LookOtherBill)) {
				isHandle = "1";
			} else {
				isHandle = "0";
			}
			selectedId = listData.get(position).get(CommonHasHeadSelectListAdapter.PARAM_UserId)
					.toString();
			// 无查看他人单据权限时，经手人必须为登录人
			if ("0".equals(isHandle)) {
				// Without the permission, only the logged-in user's own id, compared
				// case-insensitively, is accepted; any other row shows a toast and the activity
				// stays open.
				if (!UserLoginInfo.getInstances().getUserId().toLowerCase()
						.equals(selectedId.toLowerCase())) {
					AndroidUtil.showToastMessage(CommonSelectHasHeadActivity.this,
							"您没有查看他人单据权限，不能替他人代开单哦~", Toast.LENGTH_LONG);
					return;
				}
			}
			selectedName = listData.get(position).get(CommonHasHeadSelectListAdapter.PARAM_UserName)
					.toString();
		}
		// Branch name and id are read for every type before returning, whatever kind of row was
		// clicked.
		selectedBranchName = listData.get(position)
				.get(CommonHasHeadSelectListAdapter.PARAM_BranchName).toString();
		selectedBranchId = listData.get(position)
				.get(CommonHasHeadSelectListAdapter.PARAM_BranchId).toString();
		goBack();
	}

	@Override
	public void onRestart() {
		if (CommonSelectHasHeadActivity.reloadOnce) {
			this.reLoad();
		}
		super.onRestart();
	}

	@Override
	public void query() {
		try {
			if ("1".equals(actionType)) {
				// 非系统分支机构只查看自身分支机构的仓库（调入仓库除外）；系统分支机构可按传入的分支机构查询
				String isSys = "";
				String BranchId = "";
				// A non-system branch sends isSys "1" with its own branch, or "0" with no branch
				// when picking a transfer-in warehouse. A system branch sends "1" with the
				// BranchId extra when given, else "0".
				if (!UserLoginInfo.getInstances().getIsSysBranch()) {
					if (getIntent().hasExtra("IsTransferInWarehouse")) {
						isSys = "0";
					} else {
						isSys = "1";
						BranchId = UserLoginInfo.getInstances().getBranchId();
					}
				} else {
					if (getIntent().hasExtra("BranchId")) {
						isSys = "1";
						BranchId = getIntent().getStringExtra("BranchId");
					} else {
						isSys = "0";
					}
				}

				// Page size and row limit are both Integer.MAX_VALUE, so the request asks for page
				// 1 with no practical size limit.
				nowPageSize = Integer.MAX_VALUE;

				storageBusiness.queryWareHouseDropDownList(isSys, BranchId, 1, Integer.MAX_VALUE, UserLoginInfo.getInstances().getUserId(), "1");
			} else if ("2".equals(actionType)) {
				// With SelectType "1", the account branch comes from the BranchId extra, else the
				// OutBranchId and InBranchId pair, else the user's own branch for a non-system
				// branch (empty for a system one); without it the branch is empty.
				if (getIntent().hasExtra("SelectType")
						&& "1".equals(getIntent().getStringExtra("SelectType"))) {
					if (getIntent().hasExtra("BranchId")) {
						// ShowPayAccount is read twice, with default true in the first slot and
						// false in the last, so the two differ only when the extra is absent.
						bankAccountBusiness.accountList(0, curPageIndex, APPConstants.PageBigSize,
								getIntent().getStringExtra("BranchId"),
								getIntent().getBooleanExtra("ShowPayAccount", true),
								getIntent().getBooleanExtra("IsPayEndDate", false),
								getIntent().getBooleanExtra("ShowPayAccount", false));
					} else if (getIntent().hasExtra("OutBranchId")) {
						String outBranchId = getIntent().getStringExtra("OutBranchId");
						String inBranchId = getIntent().getStringExtra("InBranchId");

						bankAccountBusiness.accountList(curPageIndex, APPConstants.PageBigSize,
								outBranchId, inBranchId,
								getIntent().getBooleanExtra("ShowPayAccount", true),
								getIntent().getBooleanExtra("IsPayEndDate", false),
								getIntent().getBooleanExtra("ShowPayAccount", false));
					} else {
						String branchId = "";
						if (!UserLoginInfo.getInstances().getIsSysBranch()) {
							branchId = UserLoginInfo.getInstances().getBranchId();
						}
						bankAccountBusiness.accountList(0, curPageIndex, APPConstants.PageBigSize,
								branchId, getIntent().getBooleanExtra("ShowPayAccount", true),
								getIntent().getBooleanExtra("IsPayEndDate", false),
								getIntent().getBooleanExtra("ShowPayAccount", false));
					}
				} else {
					bankAccountBusiness.accountList(0, curPageIndex, APPConstants.PageBigSize, "",
							getIntent().getBooleanExtra("ShowPayAccount", true),
							getIntent().getBooleanExtra("IsPayEndDate", false),
							getIntent().getBooleanExtra("ShowPayAccount", false));
				}
			} else if ("3".equals(actionType) || "4".equals(actionType)) {
				// With SelectType "1", staff are queried with WarehouseId as the warehouse when
				// present. Queries with SelectBranchId send "1" as the flag; queries with BranchId
				// or the user's branch send "0".
				if (getIntent().hasExtra("SelectType")
						&& "1".equals(getIntent().getStringExtra("SelectType"))) {
					String storageId = "";
					if (getIntent().hasExtra("WarehouseId")) {
						storageId = getIntent().getStringExtra("WarehouseId");
					}
					if (getIntent().hasExtra("SelectBranchId")) {
						String branchId = "";
						// InWarehouseId fills the branchId slot; when it is empty the overload
						// without it is used.
						if (getIntent().hasExtra("InWarehouseId")) {
							branchId = getIntent().getStringExtra("InWarehouseId");
						}
						if (getIntent().hasExtra("OutBranchId")) {
							storageBusiness.queryEmployee(branchId, storageId, "",
									curPageIndex, APPConstants.PageBigSize,
									getIntent().getStringExtra("SelectBranchId"),
									getIntent().getStringExtra("OutBranchId"),
									"1", verifyWarehousePerm);
						} else {
							if (StringUtil.isStringNotEmpty(branchId)) {
								storageBusiness.queryEmployee(branchId, storageId, "",
										curPageIndex, APPConstants.PageBigSize,
										getIntent().getStringExtra("SelectBranchId"),
										"1", verifyWarehousePerm);
							} else {
								storageBusiness.queryEmployee(storageId, "", curPageIndex,
										APPConstants.PageBigSize,
										getIntent().getStringExtra("SelectBranchId"),
										"1", verifyWarehousePerm, "");
							}
						}
					} else if (getIntent().hasExtra("BranchId")) {
						if (StringUtil.isStringEmpty(storageId)) {
							storageBusiness.queryEmployee("", curPageIndex,
									APPConstants.PageBigSize,
									getIntent().getStringExtra("BranchId"),
									"0", verifyWarehousePerm, false);
						} else {
							String branchId = "";
							if (getIntent().hasExtra("InWarehouseId")) {
								branchId = getIntent().getStringExtra("InWarehouseId");
							}
							if (StringUtil.isStringNotEmpty(branchId)) {
								storageBusiness.queryEmployee(branchId, storageId, "",
										curPageIndex, APPConstants.PageBigSize,
										getIntent().getStringExtra("BranchId"),
										"0", verifyWarehousePerm);
							} else {
								storageBusiness.queryEmployee(storageId, "", curPageIndex,
										APPConstants.PageBigSize,
										getIntent().getStringExtra("BranchId"),
										"0", verifyWarehousePerm, "");
							}
						}
					} else {
						if (StringUtil.isStringEmpty(storageId)) {
							storageBusiness.queryEmployee("", curPageIndex,
									APPConstants.PageBigSize,
									UserLoginInfo.getInstances().getBranchId(), "0", verifyWarehousePerm, false);
						} else {
							storageBusiness.queryEmployee(storageId, "", curPageIndex,
									APPConstants.PageBigSize,
									UserLoginInfo.getInstances().getBranchId(),
									"0", verifyWarehousePerm, "");
						}
					}
				} else {
					// Without SelectType "1", no warehouse or branch filter is sent.
					storageBusiness.queryEmployee("", curPageIndex, APPConstants.PageBigSize, "",
							"0", verifyWarehousePerm, false);
				}
			}

		} catch (JSONException e) {
			// Failures are printed and super.query still runs.
			e.printStackTrace();
		}
		super.query();
	}

	@Override
	public void setNoData(boolean showNoData) {
		// true hides the list and shows the empty view; false does the reverse.
		if (showNoData) {
			mPullDownView.setVisibility(View.GONE);
			llNoDataRoot.setVisibility(View.VISIBLE);
		} else {
			mPullDownView.setVisibility(View.VISIBLE);
			llNoDataRoot.setVisibility(View.GONE);
		}
	}
}
