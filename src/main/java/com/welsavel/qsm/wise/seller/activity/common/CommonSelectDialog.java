/*
 * Shows a bottom-anchored list dialog for picking a settlement account, warehouse or branch from a
 * JSON response. The constructor sets the static ActionType and builds the key list, then loadData
 * copies each row of the response's data array into listData. loadData also attaches the adapter
 * and click handler, caps the list height, and applies the layout and window settings. A row click
 * reads the fields for the captured type and hands them to the ICallBack; account and branch picks
 * also close the dialog.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.CommonHasHeadSelectListAdapter;
import com.welsavel.qsm.wise.seller.adapter.SaleModifyDataAdapter;
import com.welsavel.qsm.wise.seller.adapter.SaleSelectAccountAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonSelectDialog extends Dialog {

	/**
	 * 选择类型：1 结算账户，2 仓库，3 分支机构
	 */
	public static int ActionType = 1;
	/**
	 * Static, so every dialog shares it; setSelectId writes it and getAccountId reads it, and no
	 * other code in this class touches it.
	 */
	public static String selectId = "";
	public List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();

	private String selectedAccountType;// 收款账户类型
	/**
	 * Only keys in this list are copied from each JSON row into listData; a key the row lacks is
	 * not put in the map at all.
	 */
	public List<String> listItemKey = new ArrayList<String>();

	private View dialogView;

	private ICallBack callBack;

	/**
	 * Set on every in-range click before the type switch, so it holds the last clicked row even
	 * when the type matches no case.
	 */
	private int recPosition = 0;
	private ListView listView;
	private Context activityContext;
	private String selectedName;
	private String selectedLockState;

	private String selectedId;

	public CommonSelectDialog(@NonNull Context context, int theme, int actionType, String selectId, JSONObject data,
			ICallBack callBack) {
		super(context, R.style.BottomPopupWindowDialogStyle);
		dialogView = LayoutInflater.from(context).inflate(R.layout.sale_select_account, null);
		this.activityContext = context;
		// ActionType is static, so this sets the value for every dialog; the click handler keeps
		// the value it had when this dialog loaded its data.
		ActionType = actionType;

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
		listItemKey.add("IsLocked");
		listItemKey.add("BranchId");
		listItemKey.add("BranchName");
		listItemKey.add("IsSys");

		listView = (ListView) dialogView.findViewById(R.id.listview);

		this.callBack = callBack;
		// Must run after callBack and listView are set, because loadData attaches the adapter and
		// the click handler that uses callBack.
		loadData(data);
	}

	private ArrayAdapter<Map<String, Object>> createAdapter() {
		// The context must be an Activity or this cast throws ClassCastException; the screen-width
		// call in loadData casts it the same way.
		return new SaleSelectAccountAdapter((Activity) activityContext, listData);
	}

	public String getAccountId() {
		return CommonSelectDialog.this.selectId;
	}

	public List<Map<String, Object>> getListData() {
		return listData;
	}

	public ListView getListView() {
		return this.listView;
	}

	public int getRecPosition() {
		return this.recPosition;
	}

	public void setSelectId(String selectId) {
		CommonSelectDialog.this.selectId = selectId;
	}

	private void loadData(JSONObject data) {
		try {
			JSONArray jData = null;
			// getJSONArray throws when data has no such array, which skips everything below,
			// including setContentView and the window setup.
			jData = data.getJSONArray(BusinessData.PARAM_DATA);
			for (int indexLength = 0; indexLength < jData.length(); indexLength++) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (String key : listItemKey) {
					if (jData.getJSONObject(indexLength).has(key)) {
						Object value = jData.getJSONObject(indexLength).get(key);
						// A JSON null comes back as JSONObject.NULL, whose toString is "null", so
						// both it and the literal string "null" are stored as an empty string.
						if (value != null && !"null".equals(value.toString())) {
							map.put(key, value);
						} else {
							map.put(key, "");
						}
					}
				}

				listData.add(map);
			}

			listView.setAdapter(createAdapter());

			final int clickActionType = ActionType;
			listView.setOnItemClickListener((parent, view, position, id) -> {
				// Ignores positions beyond the loaded rows.
				if (position >= listData.size()) {
					return;
				}
				recPosition = position;
				switch (clickActionType) {
				case 1:// 结算账户
					selectedId = listData.get(position).get(CommonHasHeadSelectListAdapter.PARAM_AccountId)
							.toString();
					selectedName = listData.get(position).get(CommonHasHeadSelectListAdapter.PARAM_AccountName)
							.toString();
					selectedAccountType = listData.get(position).get(SaleModifyDataAdapter.PARAM_AccountType)
							.toString();
					callBack.setAccount(selectedId, selectedName, selectedAccountType);
					dismiss();
					break;
				case 2:// 仓库
					selectedId = listData.get(position).get(CommonHasHeadSelectListAdapter.PARAM_WarehouseId)
							.toString();
					selectedName = listData.get(position).get(CommonHasHeadSelectListAdapter.PARAM_WarehouseName)
							.toString();
					selectedLockState = BusiUtil.getValueFromMap(listData.get(position), "IsLocked");
					// There is no dismiss here, so the dialog stays open after a warehouse is
					// chosen.
					callBack.setWarehouse(selectedId, selectedName, selectedLockState);
					break;
				case 3:// 分支机构
					selectedId = listData.get(position).get("BranchId").toString();
					selectedName = listData.get(position).get("BranchName").toString();
					callBack.setBranch(selectedId, selectedName);
					dismiss();
					break;
				default:
					break;
				}

			});

			// getCount reflects the adapter just set, so this tests the number of rows loaded
			// above.
			if (listView.getCount() > 5) {
				// Builds a spare row from a fresh adapter just to measure it; measure(0, 0) passes
				// UNSPECIFIED for both dimensions, so the row reports its natural height.
				View listItem = createAdapter().getView(0, null, listView);
				listItem.measure(0, 0);
				int totalHeight = listItem.getMeasuredHeight() + listView.getDividerHeight();
				// listView.getDividerHeight()获取子项间分隔符占用的高度
				// 超过5条时，ListView高度限定为5行
				totalHeight = totalHeight * 5;
				listView.getLayoutParams().height = totalHeight;
			}

			// Must come before the cancel button lookup, since the dialog's findViewById searches
			// the content view.
			setContentView(dialogView);// 设置布局
			// 关闭弹出框
			findViewById(R.id.cancel_btn).setOnClickListener(v -> {
				dismiss();// 关闭dialog
			});
			Window window = getWindow();
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams layoutParams = window.getAttributes();
			// Width comes from AndroidUtil's screen width, so together with bottom gravity the
			// dialog sits across the bottom of the screen.
			layoutParams.width = AndroidUtil.getScreenWidth((Activity) activityContext);
			window.setAttributes(layoutParams);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 回调
	 *
	 */

	public interface ICallBack {

		/**
		 * 设置 仓库 信息
		 * 
		 * @param storageId
		 *            仓库Id
		 * @param storageName
		 *            仓库名称
		 * @param lockState
		 *            仓库锁定状态
		 */
		void setWarehouse(String storageId, String storageName, String lockState);

		/**
		 * 设置 账户信息
		 * 
		 * @param accountId
		 *            结算账户Id
		 * @param accountName
		 *            结算账户名称
		 * @param accountType
		 *            结算账户类型
		 */
		void setAccount(String accountId, String accountName, String accountType);

		/**
		 * 设置 分支机构信息
		 * 
		 * @param branchId
		 *            分支机构Id
		 * @param branchName
		 *            分支机构名称
		 */
		void setBranch(String branchId, String branchName);
	}
}
