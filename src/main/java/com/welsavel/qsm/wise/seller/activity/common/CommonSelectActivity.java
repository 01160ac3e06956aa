/*
 * A pick-one list screen that returns a branch, a unit or an income/pay project to the screen that
 * opened it, depending on the static classType taken from the "ClassType" extra. onCreate sets
 * classType before super.onCreate, then builds the title bar and runs initData. initData reads any
 * preselection and reloads. query sends one request per classType, and handle gets the
 * BusinessData replies, marking units to hide before addData. A tap stores the row's id and name
 * in static fields, and goBack returns them with result code 1 and then clears them. A long press
 * opens edit screens for a result, and a context pad plus edit dialog rename or delete product
 * properties.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.validator.Validator;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.CommonSelectListAdapter;
import com.welsavel.qsm.wise.seller.adapter.UnitListAdapter;
import com.welsavel.qsm.wise.seller.business.FinanacialManagementBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.views.ContentPad;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is its own long-click callback, so onItemLongClick can offer edit screens for unit
 * and project rows, while onItemClick handles plain taps.
 */
public class CommonSelectActivity extends BaseListActivity implements
		AdapterView.OnItemLongClickListener {
	// 选择对象的类型
	public static String classType = "";

	private TextView titleText;
	private Button noButton;
	private Button yesButton;

	/**
	 * Created in initData and used by query for branch and unit lists and by the property save and
	 * delete calls; it is null until initData runs.
	 */
	SaleAndStorageBusiness business = null;

	/**
	 * Static, so the selection outlives this instance; it starts from the "SelectedId" extra when
	 * present, and goBack resets it to "" after finishing.
	 */
	public static String selectedId = ""; // 选中的数据的id
	public static String name = ""; // 选中的数据的名字
	/**
	 * Read by showEditDialog and saveService: true gives an empty add dialog and sends an empty
	 * property id, false prefills originalValue and sends propertyId; showContextPad sets it to
	 * false.
	 */
	boolean isAddMode = false;// 是否是商品属性管理用于判断是添加还是编辑
	// 重新加载标识
	public static boolean reloadOnce = false;

	private TitleBarView titleBar = null;
	/**
	 * Id of the property being renamed or deleted, sent by saveService in edit mode and by
	 * showDeleteDialog.
	 */
	private String propertyId = "";
	private String originalValue = "";

	/**
	 * 单位是否允许小数的标识
	 */
	private int isDecimal = 0;

	/**
	 * Root view returned by contentPad.setup(), added to the window manager as a bottom panel in
	 * showContextPad.
	 */
	private View contentPadView;

	/**
	 * Built on first use by showEditDialog and reused afterwards; initEditDialog also fills
	 * titleText, the buttons and valueEditText, so those stay null until then.
	 */
	private Dialog editDialog = null;

	private EditText valueEditText = null;

	private View quickPanelView = null;

	/**
	 * While true, Back restores quickPanelView (hides quick_btn, shows select_check_icon_ll)
	 * instead of leaving the screen.
	 */
	private boolean quickPanelShown = false;

	private ContentPad contentPad = null;

	/**
	 * Set once showContextPad queues the pad and cleared by each pad button; while true, Back
	 * hides the pad instead of leaving.
	 */
	private boolean contentPadShown = false;

	/**
	 * 设置功能按钮
	 */
	private void initTitleBar() {
		titleBar = (TitleBarView) findViewById(R.id.titleBar);
		// The title-bar back arrow goes through goBack, so it returns the selection the same way
		// the hardware Back key does.
		titleBar.getBackLinearLayout().setOnClickListener(v -> goBack());

		// 判断选择对象的类型
		if (classType.equals(WiseActions.UnitSelectActivity_Action)) {
			titleBar.setBtnRightSecond(R.drawable.title_add_btn, v -> {
                Intent i = new Intent();
                i.setAction(WiseActions.AddUnit_Action);
                i.putExtra("ClassType", WiseActions.CommonSelect_Action);
                startActivity(i);
            }, "新增单位");
		} else if (classType.equals(WiseActions.IncomeAndPaySave_Action)) {
			titleBar.setBtnRightSecond(R.drawable.title_add_btn, v -> {
                Intent i = new Intent();
                i.setAction(WiseActions.IncomeAndPayProjectSave_Action);
                // Forwards this screen's "IsIn" extra, defaulting to true, the same default query
                // uses to choose project type "1" or "2".
                i.putExtra("is_in",
                        getIntent().getBooleanExtra("IsIn", true));
                i.putExtra("ClassType",
                        WiseActions.CommonSelect_Action);
                startActivity(i);
            }, "新增账目类型");
		}

	}

	/**
	 * 返回动作
	 */
	private void goBack() {
		// The result uses code 1 and an action equal to classType, carrying "SelectedId" and
		// "Name". If classType matches none of the four types, no result is set and the screen
		// just finishes.
		Intent data = new Intent();
		if (classType.equals(WiseActions.AddWarehouse_Action)) {
			data.setAction(WiseActions.AddWarehouse_Action);
			data.putExtra("SelectedId", selectedId);
			data.putExtra("Name", name);
			setResult(1, data);
		} else if (classType.equals(WiseActions.AddBankAccount_Action)) {
			data.setAction(WiseActions.AddBankAccount_Action);
			data.putExtra("SelectedId", selectedId);
			data.putExtra("Name", name);
			setResult(1, data);
		} else if (classType.equals(WiseActions.UnitSelectActivity_Action)) {
			data.setAction(WiseActions.UnitSelectActivity_Action);
			data.putExtra("SelectedId", selectedId);
			data.putExtra("Name", name);
			// IsDecimal is looked up from listData, so Back with no new tap still reports the flag
			// of a preselected unit. If no row matches, isDecimal keeps its last value (0 at
			// start). String.valueOf lets a numeric 5 in the row match selectedId "5".
			for (Map<String, Object> item : listData) {
				if (String.valueOf(item.get(UnitListAdapter.PARAM_UnitValue))
						.equals(selectedId)) {
					isDecimal = StringUtil.StringToInt(String.valueOf(item
							.get(UnitListAdapter.PARAM_IsDecimal)));
				}
			}
			data.putExtra("IsDecimal", isDecimal);
			setResult(1, data);
		} else if (classType.equals(WiseActions.IncomeAndPaySave_Action)) {
			data.setAction(WiseActions.IncomeAndPaySave_Action);
			data.putExtra("Name", name);
			data.putExtra("SelectedId", selectedId);
			setResult(1, data);
		}
		// The statics are cleared after setResult has already put their string values into the
		// Intent, so clearing does not change the returned data and the next opening starts blank.
		finish();
		selectedId = "";
		classType = "";
		name = "";
		reloadOnce = false;
	}

	/**
	 * 设置标题
	 */
	private void updateTitle() {
		// 如果是添加仓库或银行账户，则设置标题为选择门店
		if (classType.equals(WiseActions.AddWarehouse_Action)
				|| classType.equals(WiseActions.AddBankAccount_Action)) {
			titleBar.setTitle("选择" + "门店");
		} else if (classType.equals(WiseActions.UnitSelectActivity_Action)) {
			titleBar.setTitle("选择" + "单位");
		} else if (classType.equals(WiseActions.IncomeAndPaySave_Action)) {
			titleBar.setTitle("选择" + "账目类型");
		}
	}

	/**
	 * 显示新增编辑dialog
	 */
	private void showEditDialog() {
		// Creating the dialog once means the same views are reused and only their text changes on
		// each show.
		if (editDialog == null) {
			editDialog = initEditDialog();
		}
		valueEditText.setEnabled(true);
		if (isAddMode) {
			titleText.setText("添加属性");
			valueEditText.setHint("请输入属性值");
			valueEditText.setText("");
		} else {
			titleText.setText("编辑属性");
			valueEditText.setText(originalValue);
		}
		editDialog.show();
	}


	/**
	 * 初始化数据
	 */
	private void initData() {
		// Created before reLoad so it exists when loading starts; saveService and showDeleteDialog
		// also depend on it.
		business = new SaleAndStorageBusiness(this);

		// Both extras are optional; a missing extra leaves the static value as it is.
		if (this.getIntent().hasExtra("SelectedId")) {
			selectedId = getIntent().getStringExtra("SelectedId");
		}
		if (this.getIntent().hasExtra("Name")) {
			name = this.getIntent().getStringExtra("Name");
		}

		updateTitle();

		reLoad();
	}

	// 过滤单位
	public BusinessData filterUnit(BusinessData bd) {
		// Units are marked, not removed. Every unit whose UnitId matches an entry in the
		// NeedTofilteredUnitIds JSON array, ignoring case, gets "Hide": true. Example: extra
		// [{"UnitId":"AB"}] and unit "ab" gives Hide true. An empty or unparsable extra leaves
		// needTofilteredUnits null and the data untouched.
		JSONArray needTofilteredUnits = null;
		if (getIntent().hasExtra("NeedTofilteredUnitIds")) {
			String unitIds = getIntent().getStringExtra(
					"NeedTofilteredUnitIds");
			if (StringUtil.isStringNotEmpty(unitIds)) {
				try {
					needTofilteredUnits = new JSONArray(unitIds);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		JSONObject source = bd.getData();
		JSONArray filtered = new JSONArray();

		try {
			// getJSONArray throws when the key is missing; the catch below then returns bd
			// unchanged.
			JSONArray traget = source.getJSONArray(BusinessData.PARAM_DATA);// 所有的单位

			if (traget != null && needTofilteredUnits != null) {
				JSONObject unit = null;
				// Each unit is compared against every filter entry, and every unit is put into
				// filtered whether hidden or not, so row count and order are kept.
				for (int j = 0; j < traget.length(); j++) {
					unit = traget.getJSONObject(j);
					String productUnitId = unit.getString("UnitId")
							.toLowerCase();
					for (int t = 0; t < needTofilteredUnits.length(); t++) {
						if (productUnitId.equals(needTofilteredUnits
								.getJSONObject(t).getString("UnitId")
								.toLowerCase())) {
							unit.put("Hide", true);
						}
					}
					filtered.put(unit);
				}
				// The data array is replaced only when a filter list was given.
				source.put(BusinessData.PARAM_DATA, filtered);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bd;
	}

	@Override
	public int getLayout() {
		return R.layout.select_list;
	}

	@Override
	public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
		// Rows come from the shared listData, using the keys chosen in initListItemKey.
		return new CommonSelectListAdapter(this, listData);
	}

	@Override
	public void handle(Object result, MessageType messageType) {
		try {
			// 业务返回逻辑
			if (result instanceof BusinessData) {

				BusinessData bd = (BusinessData) result;
				// On success, a property save or delete shows the server message and reloads; unit
				// lists are filtered first; all other lists are added as they are.
				if (bd.getData().getBoolean(BusinessData.RP_IsSuccess)) {

					if ("ACT_SaleAndStorage_SavePropertyText".equals(bd
							.getActionName())) {
						AndroidUtil.showToastMessage(this, bd.getData()
								.getString(BusinessData.RP_Message),
								Toast.LENGTH_LONG);
						// 使用指定属性重新加载数据
						reLoad();
					} else if ("ACT_SaleAndStorage_delPropertyText".equals(bd
							.getActionName())) {
						AndroidUtil.showToastMessage(this, bd.getData()
								.getString(BusinessData.RP_Message),
								Toast.LENGTH_LONG);
						reLoad();
					} else if ("ACT_UnitSetting_QueryUnitList".equals(bd
							.getActionName())) {
						// Unit lists use the big page size here as well as in query, so the paging
						// size matches the request size.
						nowPageSize = APPConstants.PageBigSize;
						addData(filterUnit(bd), "");
					} else {
						addData(bd, "");
					}

				} else {// 判断当前请求的状态是否成功
						// 商品属性的时候直接提醒错误内容

					if ("ACT_SaleAndStorage_SavePropertyText".equals(bd
							.getActionName())
							|| "ACT_SaleAndStorage_delPropertyText".equals(bd
									.getActionName())) {
						// 显示弹出框,提示错误信息
						sendMessageToActivity(
								bd.getData().getString(BusinessData.RP_Message),
								MessageType.SHOW_DIALOG);
					} else {
						// On a timeout the confirm offers a retry that shows the list again, hides
						// the no-data view and calls onRefresh; other failures show the server
						// message in a dialog.
						if (BusinessData.TimeOutCode.equals(bd.getData()
								.getString(BusinessData.RequstState))) {
							confirm(getResources().getString(
											R.string.time_out_tip), "确定",
									"取消",
									(dialog, which) -> {
                                        this.mPullDownView.setVisibility(View.VISIBLE);
                                        this.llNoDataRoot.setVisibility(View.GONE);

                                        onRefresh();
                                    },
									(dialog, which) -> {});
						} else {
							// 显示弹出框,提示错误信息
							sendMessageToActivity(
									bd.getData().getString(
											BusinessData.RP_Message),
									MessageType.SHOW_DIALOG);
						}
					}
				}
			}
		} catch (JSONException e) {
			// JSON errors in a reply are only printed, and the user sees nothing.
			e.printStackTrace();
		}
	}

	public Dialog initEditDialog() {

		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.class_save, null);

		final Dialog dialog = new Dialog(this);
		// Feature 1 is Window.FEATURE_NO_TITLE, so the dialog has no system title bar.
		dialog.requestWindowFeature(1);
		dialog.setContentView(layout);

		titleText = (TextView) layout.findViewById(R.id.class_title);
		noButton = (Button) layout.findViewById(R.id.btn_no);
		yesButton = (Button) layout.findViewById(R.id.btn_yes);
		valueEditText = (EditText) layout.findViewById(R.id.className);
		valueEditText.setHint("请输入属性");

		noButton.setOnClickListener(v -> dialog.dismiss());
		// Yes only calls saveService, which dismisses the dialog itself after validation passes,
		// so a failed check keeps it open.
		yesButton.setOnClickListener(v -> saveService());
		return dialog;

	}

	@Override
	public void initListItemKey() {
		// 根据当前列表项显示选项来设置listItemKey

		// 添加仓库使用的选择列表项
		if (classType.equals(WiseActions.AddWarehouse_Action)
				|| classType.equals(WiseActions.AddBankAccount_Action)) {
			// These keys must match the fields read later by onItemClick, goBack and
			// onItemLongClick for the same classType.
			listItemKey.add("BranchId");
			listItemKey.add("BranchName");
			listItemKey.add("IsSys");
		}
		// 添加单位使用的选择列表项
		else if (classType.equals(WiseActions.UnitSelectActivity_Action)) {
			listItemKey.add(UnitListAdapter.PARAM_UnitValue);
			listItemKey.add(UnitListAdapter.PARAM_UnitName);
			listItemKey.add(UnitListAdapter.PARAM_IsDecimal);
			listItemKey.add(UnitListAdapter.PARAM_StrIsSys);
			// 该项允许在过滤单位时使用
			listItemKey.add("Hide");
		} else if (classType.equals(WiseActions.IncomeAndPaySave_Action)) {
			listItemKey.add("ProjectId");
			listItemKey.add("ProjectName");
			listItemKey.add("IsSys");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes from the long-press edit screens. Result 1 means edited: the name
		// updates only if the edited id is the current selection. Result 2 means removed: a
		// removed selection is cleared and an empty result is set. Both cases reload.
		if (requestCode == 0) {
			if (resultCode == 1) {
				if (selectedId.equals(data.getStringExtra("EditId"))) {
					name = data.getStringExtra("Name");
				}
				this.reLoad();
			} else if (resultCode == 2) {
				if (selectedId.equals(data.getStringExtra("RemoveId"))) {
					name = "";
					selectedId = "";

					Intent intent1 = new Intent();
					intent1.setAction(WiseActions.IncomeAndPaySave_Action);
					intent1.putExtra("Name", name);
					intent1.putExtra("SelectedId", selectedId);
					setResult(1, intent1);
				}
				this.reLoad();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// classType is set before super.onCreate, so it already holds a value for any overridden
		// method the base class runs during creation.
		classType = getIntent().getStringExtra("ClassType");
		super.onCreate(savedInstanceState);
		initTitleBar();
		initData();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 由于刷新时列表为空，所以加入该判断，防止点击刷新时数组越界
		if (position >= listData.size()) {
			return;
		}

		if (classType.equals(WiseActions.AddWarehouse_Action)
				|| classType.equals(WiseActions.AddBankAccount_Action)) {
			// 获取选择仓库的信息
			selectedId = listData.get(position)
					.get("BranchId").toString();
			name = listData.get(position)
					.get("BranchName").toString();
		} else if (classType.equals(WiseActions.UnitSelectActivity_Action)) {
			selectedId = listData.get(position)
					.get(UnitListAdapter.PARAM_UnitValue).toString();
			name = listData.get(position).get(UnitListAdapter.PARAM_UnitName)
					.toString();
			isDecimal = StringUtil.StringToInt(listData.get(position)
					.get(UnitListAdapter.PARAM_IsDecimal).toString());
		} else if (classType.equals(WiseActions.IncomeAndPaySave_Action)) {
			name = listData.get(position)
					.get("ProjectName").toString();
			selectedId = listData.get(position)
					.get("ProjectId").toString();
		}

		// Every in-range tap ends the screen through goBack, even when classType matches no
		// branch.
		goBack();

	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long press during a refresh or outside listData does nothing, but it is still consumed
		// because the method returns true.
		if (getIsRefreshing()) {

		} else if (position >= listData.size()) {

		} else if (classType.equals(WiseActions.IncomeAndPaySave_Action)) {
			confirm("友情提醒", "前往编辑账目类型？",
					"去编辑",
					"取消",
					(dialog, which) -> {
                        boolean isIn = getIntent().getBooleanExtra("IsIn",
                                true);
                        // 由于刷新时列表为空，所以加入该判断，防止点击刷新时数组越界
                        if (position >= listData.size()) {
                            return;
                        }
                        String isSys = String.valueOf(listData.get(position).get(
                                "IsSys"));
                        String projectId = String
                                .valueOf(listData.get(position).get(
                                        "ProjectId"));
                        Intent i = new Intent();
                        i.setAction(WiseActions.IncomeAndPayProjectSave_Action);
                        i.putExtra("Id", projectId);
                        i.putExtra("is_in", isIn);
                        i.putExtra("IsSys", isSys);
                        i.putExtra("IsFromCommonSelect", true);
                        // Started with request code 0 so onActivityResult can update the selection
                        // and reload.
                        startActivityForResult(i, 0);
                    }, null);

		} else if (classType.equals(WiseActions.UnitSelectActivity_Action)) {

			confirm("友情提示", "前往编辑单位?",
					"去编辑",
					"取消",
					(dialog, which) -> {
                        Intent i = new Intent();
                        i.setAction(WiseActions.AddUnit_Action);
                        // The unit edit screen gets the same UnitValue key that onItemClick stores
                        // as selectedId.
                        i.putExtra("UnitId", listData.get(position)
                                .get(UnitListAdapter.PARAM_UnitValue).toString());
                        i.putExtra("FromAddProduct", true);
                        i.putExtra("ClassType",
                                WiseActions.CommonSelect_Action);
                        startActivityForResult(i, 0);

                    },
					(dialog, which) -> {

                    });

		}

		// Returning true consumes the long press, so Android does not also deliver a plain click
		// for it.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the innermost overlay first: the quick panel, then the content pad, and only
		// then leaves through goBack; the inner KEYCODE_BACK check is always true at that point.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (quickPanelShown) {
				if (quickPanelView != null) {
					quickPanelView.findViewById(R.id.quick_btn).setVisibility(
							View.GONE);
					quickPanelView.findViewById(R.id.select_check_icon_ll)
							.setVisibility(View.VISIBLE);
				}
				quickPanelShown = false;
				return true;
			} else if (contentPadShown) {
				contentPadShown = false;
				contentPad.hidden();
				return true;
			} else {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					goBack();
					return true;
				} else {
					return super.onKeyDown(keyCode, event);
				}
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	// 界面返回处理刷新
	@Override
	public void onRestart() {
		// reloadOnce is static, so another screen can set it before this one comes back; the list
		// then reloads once and the flag is cleared.
		if (reloadOnce) {
			reloadOnce = false;
			this.reLoad();
		}
		super.onRestart();
	}

	@Override
	public void query() {
		try {
			// Each classType maps to one request whose reply arrives in handle. The unit query
			// passes an empty first argument, the contact and set-of-books ids from the login
			// info, the current page and the big page size.
			if (classType.equals(WiseActions.AddWarehouse_Action)
					|| classType.equals(WiseActions.AddBankAccount_Action)) {// 查询门店
				// 增加门店列表
				business.queryBranchDropDownList();
			} else if (classType.equals(WiseActions.UnitSelectActivity_Action)) {// 查询单位
				business.queryUnit("", UserLoginInfo.getInstances()
						.getContactId(), UserLoginInfo.getInstances()
						.getSobId(), curPageIndex, APPConstants.PageBigSize,
						"0");
			} else if (classType.equals(WiseActions.IncomeAndPaySave_Action)) {

				boolean isIn = getIntent().getBooleanExtra("IsIn", true);
				FinanacialManagementBusiness mcmbusiness = new FinanacialManagementBusiness(
						this);
				// Project type "1" when IsIn is true (the default), otherwise "2".
				if (isIn) {
					mcmbusiness.queryProject("1", curPageIndex,
							APPConstants.PageBigSize);
				} else {
					mcmbusiness.queryProject("2", curPageIndex,
							APPConstants.PageBigSize);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// super.query runs even when building the request threw a JSONException.
		super.query();
	}

	public void saveService() {

		// This local name shadows the static name, so saving a property never changes the returned
		// selection.
		String name;
		try {
			name = valueEditText.getText().toString();

			JSONArray _ps = new JSONArray();
			// Validation input is a one-element array describing a required field; a false
			// Param_CanExecute shows Param_ErrorMsg and returns before the dialog is dismissed.
			JSONObject wh = new JSONObject().put(Validator.Param_Tip, "属性值")
					.put(Validator.Param_MustInput, true)
					.put(Validator.Param_Value, name);
			_ps.put(wh);
			JSONObject val = Validator.validatorData(_ps);// 验证输入的正确性

			// 不通过验证之后提示相关信息
			if (!val.getBoolean(Validator.Param_CanExecute)) {
				alert(val.getString(Validator.Param_ErrorMsg));
				return;
			}
			editDialog.dismiss();

			// 获取公司id
			String contactId = UserLoginInfo.getInstances().getContactId();
			// 获取会计套账id
			String sobId = UserLoginInfo.getInstances().getSobId();
			// 获取当前操作用户id
			String operId = UserLoginInfo.getInstances().getUserId();

			// 获取属性列名
			String columnName = getIntent().getStringExtra("ColumnName");
			// Add mode sends an empty id, edit mode sends the stored propertyId; the column name
			// comes from the "ColumnName" extra.
			String propertyId = "";
			if (!isAddMode) {
				// 获取当前属性id
				propertyId = this.propertyId;
			}
			business.saveProductPropertyText(propertyId, columnName, name,
					contactId, sobId, operId);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setNoData(boolean noData) {
		// Shows either the pull-down list or the no-data view, never both.
		if (noData) {
			this.mPullDownView.setVisibility(View.GONE);
			this.llNoDataRoot.setVisibility(View.VISIBLE);
		} else {
			this.mPullDownView.setVisibility(View.VISIBLE);
			this.llNoDataRoot.setVisibility(View.GONE);
		}
	}

	/**
	 * Only type 1 wires rename and delete to the dialogs; for other types every button just closes
	 * the pad.
	 */
	public void showContextPad(int type) {
		contentPad = new ContentPad(this);
		contentPad.addButton("重命名", R.drawable.btn_select_photo, v -> {
            contentPad.hidden();
            contentPadShown = false;
            if (1 == type) {
                isAddMode = false;
                showEditDialog();
            }

        }, R.color.white);
		contentPad.addButton("删除", R.drawable.btn_select_photo, v -> {
            contentPad.hidden();
            contentPadShown = false;
            if (1 == type) {
                showDeleteDialog();
            }

        }, R.color.white);
		contentPad.addButton("取消", R.drawable.btn_cancel, v -> {
            contentPad.hidden();
            contentPadShown = false;
        }, R.color.text_color_two);
		// The pad view is built here, then added on the UI thread as a full-width, non-focusable
		// panel at the bottom, with its background alpha set to 140 of 255.
		contentPadView = contentPad.setup();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
				WindowManager.LayoutParams params = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.MATCH_PARENT, // 控件的宽度
						WindowManager.LayoutParams.MATCH_PARENT, // 控件的高度
						WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, // 控件的类型
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // 控件的行为方式
						PixelFormat.RGBA_8888 // 像素格式
				);
				params.gravity = Gravity.BOTTOM;
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				View contentpdpanel = contentPadView
						.findViewById(R.id.contentpdpanel);
				Drawable originDrawable = contentpdpanel.getBackground();
				originDrawable.setAlpha(140);
				manager.addView(contentPadView, params);
			}
		});
		// contentPadShown is set right away, possibly before the queued Runnable has added the
		// view, so Back may try to hide a pad not yet shown.
		contentPadShown = true;
		contentPad.setOutsideTouchEnable(true);
	}

	public void showDeleteDialog() {
		// The delete request is sent only after confirmation; handle shows the server message and
		// reloads on success, or shows the error in a dialog.
		confirm("确定删除属性吗？",
				(dialog, which) -> {
                    try {
                        business.delPropertyText(propertyId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                });
	}
}
