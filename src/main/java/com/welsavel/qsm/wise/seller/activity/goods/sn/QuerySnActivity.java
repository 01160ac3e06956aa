/*
 * Shows a paged, filterable list of serial numbers and opens the tracking screen for a tapped row.
 * Filters live in a sliding side menu. The search box, the scanner, the menu's finish button and
 * picker results set searchKey, queryType and the menu fields. reLoad checks the date ranges and
 * hands off to the base list reload, while query builds each request from those fields and the
 * current page index. Replies arrive in handle, which passes rows to the list, closes the menu and
 * clears isSearching. The handler opens the help page for messages from the sensor listener, which
 * is registered in onResume and removed in onStop.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sn;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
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
import com.welsavel.qsm.app.core.views.SearchDropDownView;
import com.welsavel.qsm.app.core.views.SearchRemarkEditText;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.adapter.QuerySnAdapter;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.Map;

import org.json.JSONException;

/**
 * 商品管理 -序列号管理-序列号查询列表
 */
public class QuerySnActivity extends BaseListActivity implements android.view.View.OnClickListener
{

	/**
	 * Assigned in init. The filter button, the clear button, the keyboard search and both scan
	 * result paths all read or write it.
	 */
	public EditText et_key;

	/**
	 * Set to false when the scanner is launched and back to true when request 10 returns, so a
	 * second tap cannot start a second scanner.
	 */
	public boolean canClickScan = true;// 防止按两次

	/**
	 * Created in init, and query calls it, so query must not run before init has completed.
	 */
	SaleAndStorageBusiness saleAndStorageBusiness = null;

	// 处理震动消息
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			// Only message code 0x000a opens the help page, and only while IsOpenHelpPage is
			// false. Other messages just pass through to the base handler.
			if (msg.what == 0x000a && !IsOpenHelpPage)
			{
				sharkAction();
			}
		}
	};

	/**
	 * Sent to queryAllSn trimmed. It is set back to "" by the finish button and by an emptied
	 * search box.
	 */
	private String searchKey = "";
	/**
	 * Checked against the view permission in init. Without that permission the screen closes.
	 */
	private String menuId = "100306";
	private View menuView = null;
	/**
	 * Set to "1" by the keyword, scan and emptied-box paths and to "2" by the menu's finish
	 * button. It is passed unchanged as queryAllSn's fourth argument.
	 */
	private String queryType = "1";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Built before init so the listener exists even if init finishes the activity early.
		// onResume registers it.
		sensorEventListener = new JoyinWiseSensorEventListener(handler);
		init();
		// init calls finish() when the view permission is missing, so skipping query here avoids a
		// request for a closing screen.
		if (!isFinishing())
		{
			query();
		}
	}

	/**
	 * Reads every filter from the side menu at call time, so the request matches what the menu
	 * shows. It asks for one page: curPageIndex with APPConstants.PageMiddleSize rows. Dates are
	 * sent as the pickers' display text, and state, warehouse and branch as their selected values.
	 * The reply comes back later through handle.
	 */
	@Override
	public void query()
	{
		String inStartDate = ((SearchDropDownView) menuView.findViewById(R.id.inStartDate)).getText();
		String inEndDate = ((SearchDropDownView) menuView.findViewById(R.id.inEndDate)).getText();

		String outStartDate = ((SearchDropDownView) menuView.findViewById(R.id.outStartDate)).getText();
		String outEndDate = ((SearchDropDownView) menuView.findViewById(R.id.outEndDate)).getText();

		String serialState = ((SearchDropDownView) menuView.findViewById(R.id.serial_state)).getSelectValue();
		String warehouseId = ((SearchDropDownView) menuView.findViewById(R.id.warehouse)).getSelectValue();
		String branchId = ((SearchDropDownView) menuView.findViewById(R.id.branch)).getSelectValue();

		String productCode = ((EditText) menuView.findViewById(R.id.productCode)).getText().toString();
		String barcode = ((EditText) menuView.findViewById(R.id.barcode)).getText().toString();
		String productName = ((EditText) menuView.findViewById(R.id.productName)).getText().toString();
		String remark = ((SearchRemarkEditText) menuView.findViewById(R.id.remark)).getText().toString();

		// 非总店用户只查询所属门店
		String loginBranchId;
		// Users outside the system branch are pinned to their own branch id. System-branch users
		// send "" here and can still narrow results with the branch picker value.
		if (!UserLoginInfo.getInstances().getIsSysBranch())
		{
			loginBranchId = UserLoginInfo.getInstances().getBranchId();
		}
		else
		{
			loginBranchId = "";
		}

		// A JSONException while building the request is only printed, and isSearching is left as
		// it was.
		try
		{
			saleAndStorageBusiness.queryAllSn(loginBranchId, "", "", queryType, remark, searchKey.trim(), productName, productCode, barcode, inStartDate, inEndDate, outStartDate, outEndDate,
					serialState, warehouseId, branchId, curPageIndex, APPConstants.PageMiddleSize);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * 重新加载
	 */
	@Override
	public void reLoad()
	{	
		// 进货日期判断
		String inStartDate = ((SearchDropDownView) menuView.findViewById(R.id.inStartDate)).getText();
		String inEndDate = ((SearchDropDownView) menuView.findViewById(R.id.inEndDate)).getText();
		if (StringUtil.isStringNotEmpty(inStartDate) && StringUtil.isStringNotEmpty(inEndDate))
		{
			// Dates are compared as strings, which orders them only when both share one
			// zero-padded format. compareTo returns the difference of the first differing
			// characters. A start ending "-02" against an end ending "-01" gives 1 and blocks the
			// reload with an alert, while equal dates give 0 and pass. If either side is empty,
			// the check is skipped.
			if (inStartDate.compareTo(inEndDate) >= 1)
			{
				alert(getString(R.string.ioin_date_tip));
				return;
			}
		}
		// 出货日期判断
		String outStartDate = ((SearchDropDownView) menuView.findViewById(R.id.outStartDate)).getText();
		String outEndDate = ((SearchDropDownView) menuView.findViewById(R.id.outEndDate)).getText();

		if (StringUtil.isStringNotEmpty(outStartDate) && StringUtil.isStringNotEmpty(outEndDate))
		{
			if (outStartDate.compareTo(outEndDate) >= 1)
			{
				alert(getString(R.string.ioout_date_tip));
				return;
			}
		}
		// 点击任何筛选类型就关闭筛选侧边栏
		if (slidingMenu.isMenuShowing())
		{
			// Closing the menu here returns the user to the list whenever a search is started from
			// the menu.
			slidingMenu.toggle();
		}
		// Reached only when both date ranges are in order or have an empty side.
		super.reLoad();
	}

	private void init()
	{
		// menuView is taken first because the permission branch, the visibility rules,
		// clearFilters and query all reach the filter views through it.
		slidingMenu = initSlidingMenu(R.layout.sn_query_list_menu);
		menuView = slidingMenu.getMenu();

		// finish() does not return from init, so return here; onCreate then skips the first query.
		if (!BusiUtil.getPermByMenuId(menuId, BusiUtil.PERM_VIEW))
		{
			AndroidUtil.showToastMessage(this, getResources().getString(R.string.no_perm), Toast.LENGTH_LONG);
			finish();
			return;
		}

		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("序列号查询");

		// 判断是否是多门店且显示所有门店(当前条件)
		if (2 == BusiUtil.getProductType())
		{
			// In product type 2, a user outside the system branch gets no branch picker, and the
			// warehouse picker is limited to that user's branch. System-branch users see the
			// branch picker, and other product types never show it.
			if (!UserLoginInfo.getInstances().getIsSysBranch())
			{
				menuView.findViewById(R.id.branch).setVisibility(View.GONE);
				((SearchDropDownView) menuView.findViewById(R.id.warehouse)).setBranchId(UserLoginInfo.getInstances().getBranchId());
			}
			else
				menuView.findViewById(R.id.branch).setVisibility(View.VISIBLE);
		}
		else
		{
			menuView.findViewById(R.id.branch).setVisibility(View.GONE);
		}

		CommonBusiness commonBusiness = new CommonBusiness(this);
		saleAndStorageBusiness = new SaleAndStorageBusiness(this);

		// 右侧功能按钮
		titleBar.setBtnRightSecond(R.drawable.title_filter_btn, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// et_key is assigned further down in init. This listener only runs on a later tap,
				// by which time it is set.
				et_key.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(et_key.getWindowToken(), 0);
				slidingMenu.showMenu();
			}
		}, "序列号搜索");

		//添加重置按钮
		LinearLayout ll_finish_btn = (LinearLayout) menuView.findViewById(R.id.ll_finish_btn);
		// The row and its button share resetClickListener, so a tap on either runs the same
		// search. setAddStatesFromChildren lets the row show the button's pressed state.
		ll_finish_btn.setOnClickListener(resetClickListener);
		ll_finish_btn.setAddStatesFromChildren(true);

		((Button) menuView.findViewById(R.id.finish_btn)).setOnClickListener(resetClickListener);

		((LinearLayout) findViewById(R.id.ll_search)).setAddStatesFromChildren(true);

		et_key = ((EditText) findViewById(R.id.search_key));
		et_key.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

				// Runs on every edit, but only an empty box triggers work: it brings back the scan
				// button and reloads with no keyword. Clearing the text, including through
				// btn_clear, therefore refreshes the list at once. Non-empty text only swaps in
				// the clear button, and searching waits for a keyboard action.
				if (StringUtil.isStringEmpty(et_key.getText().toString()))
				{
					findViewById(R.id.btn_bar).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_clear).setVisibility(View.GONE);
					// 关键字为空查询关键字为""的条码查询
					searchKey = "";
					queryType = "1";
					reLoad();
				}
				else
				{
					findViewById(R.id.btn_bar).setVisibility(View.GONE);
					findViewById(R.id.btn_clear).setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
			}
		});

		et_key.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Search, Go and IME_NULL (a hardware Enter) all start a search. isSearching
				// blocks a second search until handle clears it on a reply. Returning false keeps
				// the default editor handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_GO)
				{
					if (!isSearching)
					{
						searchKey = et_key.getText().toString();
						queryType = "1";
						reLoad();
						isSearching = true;
					}
				}
				return false;
			}
		});
		findViewById(R.id.btn_bar).setOnClickListener(this);

		findViewById(R.id.btn_clear).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The reload happens through the TextWatcher above, which sees the now empty box.
				et_key.setText("");
			}
		});

		// Clears the menu fields only. No query runs until the user searches again.
		findViewById(R.id.clear_btn).setOnClickListener(this);

		((SearchDropDownView) menuView.findViewById(R.id.serial_state)).setText("", "全部");

	}

	/**
	 * Searches with queryType "2" and no keyword. The menu's current filters still apply, because
	 * query reads them at send time.
	 */
	private View.OnClickListener resetClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			searchKey = "";
			queryType = "2";
			reLoad();
		}
	};

	/**
	 * Empties every date, text and picker field and sets the state picker to id "" with its all
	 * label. It also sets the warehouse picker's branch id to "". No query is started.
	 */
	private void clearFilters()
	{
		((SearchDropDownView) menuView.findViewById(R.id.inStartDate)).setText("");
		((SearchDropDownView) menuView.findViewById(R.id.inEndDate)).setText("");

		((SearchDropDownView) menuView.findViewById(R.id.outStartDate)).setText("");
		((SearchDropDownView) menuView.findViewById(R.id.outEndDate)).setText("");

		((SearchDropDownView) menuView.findViewById(R.id.serial_state)).setText("", "全部");
		((SearchDropDownView) menuView.findViewById(R.id.warehouse)).setText("");
		((SearchDropDownView) menuView.findViewById(R.id.warehouse)).setBranchId("");
		((SearchDropDownView) menuView.findViewById(R.id.branch)).setText("");

		((EditText) menuView.findViewById(R.id.productCode)).setText("");
		((EditText) menuView.findViewById(R.id.barcode)).setText("");
		((EditText) menuView.findViewById(R.id.productName)).setText("");
		((SearchRemarkEditText) menuView.findViewById(R.id.remark)).setText("");
	}

	@Override
	public ArrayAdapter<Map<String, Object>> getListDataAdapter()
	{
		// listData is the base list's row store. Each row map is read back in onItemClick.
		return new QuerySnAdapter(this, listData);
	}

	@Override
	public void initListItemKey()
	{
		// onItemClick reads SerialId, SerialState, ProductId, SerialNo and SerialRemark from each
		// row map.
		listItemKey.add(QuerySnAdapter.PARAM_ContactId);
		listItemKey.add(QuerySnAdapter.PARAM_InDate);
		listItemKey.add(QuerySnAdapter.PARAM_ProductCode);
		listItemKey.add(QuerySnAdapter.PARAM_ProductName);
		listItemKey.add(QuerySnAdapter.PARAM_ProductUnit);
		listItemKey.add(QuerySnAdapter.PARAM_SerialId);
		listItemKey.add(QuerySnAdapter.PARAM_SerialNo);
		listItemKey.add(QuerySnAdapter.PARAM_SerialState);
		listItemKey.add(QuerySnAdapter.PARAM_SOBId);
		listItemKey.add(QuerySnAdapter.PARAM_WarehouseId);
		listItemKey.add(QuerySnAdapter.PARAM_WarehouseName);
		listItemKey.add(QuerySnAdapter.PARAM_BranchId);
		listItemKey.add(QuerySnAdapter.PARAM_BranchName);
		listItemKey.add(QuerySnAdapter.PARAM_SerialRemark);
		listItemKey.add(QuerySnAdapter.PARAM_ProductId);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Taps during a refresh are ignored.
		if (getIsRefreshing())
		{
			return;
		}

		// Positions at or past listData.size(), such as an extra row after the data, have no map
		// behind them.
		if (position >= listData.size())
			return; // 空数据不可以操作

		Map<String, Object> map = listData.get(position);

		// Each value is turned into text with toString, so all five keys must be present in the
		// row map.
		String serialId = map.get(QuerySnAdapter.PARAM_SerialId).toString();
		String serialState = map.get(QuerySnAdapter.PARAM_SerialState).toString();
		String productId = map.get(QuerySnAdapter.PARAM_ProductId).toString();
		String serialNo = map.get(QuerySnAdapter.PARAM_SerialNo).toString();
		String serialRemark = map.get(QuerySnAdapter.PARAM_SerialRemark).toString();

		Intent intent = new Intent();
		// Starts whatever activity handles TrackSN_Action, passing the five row values as string
		// extras.
		intent.setAction(WiseActions.TrackSN_Action);
		intent.putExtra("SerialId", serialId);
		intent.putExtra("ProductId", productId);
		intent.putExtra("SerialState", serialState);
		intent.putExtra("SerialNo", serialNo);
		intent.putExtra("SerialRemark", serialRemark);

		startActivity(intent);

	}

	@Override
	public void handle(Object obj, MessageType msgType)
	{
		try
		{
			// 如果是数据请求返回信息
			if (obj instanceof BusinessData)
			{
				BusinessData businessData = (BusinessData) obj;
				// Successful replies to actions other than queryAllSn are ignored.
				if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess))
				{
					if ("SaleAndStorageBusiness.queryAllSn".equals(businessData.getActionName()))
					{
						addData(businessData, "");

						// Moves focus to the request_focus view once the rows are in.
						findViewById(R.id.request_focus).requestFocus();
						if (slidingMenu.isMenuShowing())
						{
							slidingMenu.toggle();
						}

						// Clearing isSearching here and on every failure below lets the next
						// keyboard search run.
						isSearching = false;
					}
				}
				else
				{
						isSearching = false;
						// A timeout of queryAllSn asks whether to retry. Confirming shows the
						// list, hides the no-data view and calls onRefresh, while cancelling only
						// closes the dialog. Any other failure shows the server message in a
						// dialog.
						if ("SaleAndStorageBusiness.queryAllSn".equals(businessData.getActionName()) && BusinessData.TimeOutCode.equals(businessData.getData().getString(BusinessData.RequstState)))
						{
							confirm(getResources().getString(R.string.time_out_tip), "确定", "取消", new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									mPullDownView.setVisibility(View.VISIBLE);
									llNoDataRoot.setVisibility(View.GONE);
									onRefresh();
								}
							}, new DialogInterface.OnClickListener()
							{

								@Override
								public void onClick(DialogInterface dialog, int which)
								{
								}
							});
						}
						else
							sendMessageToActivity(businessData.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
				}

			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btn_bar:
				if (canClickScan)
				{
					// On Android 6 and above, both camera and storage permission are needed. If
					// either is missing, both are requested with code 200 and this tap returns
					// without launching, leaving canClickScan true so a later tap can retry.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					{
						if (checkSelfPermission(Manifest.permission.CAMERA)
								!= PackageManager.PERMISSION_GRANTED
								|| checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED)
						{
							requestPermissions(new String[]{Manifest.permission.CAMERA,
									Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
							return;
						}
					}

					// The scan result comes back in onActivityResult under request code 10, with
					// the text in the SCAN_RESULT extra when the result is RESULT_OK.
					Intent intent = new Intent(WiseActions.Scan_Action);
					intent.putExtra("ScanHint", "请扫描商品 序列号");
					intent.putExtra("Searchkey", true);
					startActivityForResult(intent, 10);

					canClickScan = false;
				}
				break;
			case R.id.clear_btn:
				// Empties the menu fields without searching.
				clearFilters();
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Any result for request 10 turns scanning back on, whether the scan returned data or was
		// cancelled.
		if (requestCode == 10)
		{
			canClickScan = true;
		}
		// Apart from re-enabling the scan button, a null intent, as on a cancelled scan, changes
		// nothing.
		if (data != null)
		{
			/**
			 * 接受搜索输入条码信息
			 */
			if (resultCode == 222)
			{
				// Result code 222 is checked before the request code, so it is handled for any
				// request. It takes the keyword from the Barcode extra but keeps the current
				// queryType.
				String barCode = data.getStringExtra("Barcode");
				et_key.setText(barCode);
				searchKey = et_key.getText().toString();
				reLoad();
			}
			else if (requestCode == 10)
			{
				// The scanned text becomes both the box content and the keyword, and queryType
				// goes back to "1".
				if (resultCode == RESULT_OK)
				{
					String barCode = data.getStringExtra("SCAN_RESULT");
					et_key.setText(barCode);
					searchKey = et_key.getText().toString();
					queryType = "1";
					reLoad();

					canClickScan = true;
				}
			}
			else if (2 == requestCode)
			{
				// 门店选择
				if (data.hasExtra("Id"))
				{
					((SearchDropDownView) menuView.findViewById(R.id.branch)).setText(data.getStringExtra("Id"), data.getStringExtra("Name"));
				}
			}
			else if (3 == requestCode)
			{
				// 仓库选择
				if (data.hasExtra("Id"))
				{
					((SearchDropDownView) menuView.findViewById(R.id.warehouse)).setText(data.getStringExtra("Id"), data.getStringExtra("Name"));
				}
			}
			else if (66 == requestCode)
			{
				// Takes the Id and Name extras in the form SNStateSelectActivity returns them: ""
				// for all, "0" for in stock and "1" for shipped out.
				String stateId = data.getStringExtra("Id");
				String stateName = data.getStringExtra("Name");
				((SearchDropDownView) menuView.findViewById(R.id.serial_state)).setText(stateId, stateName);
			}
		}
	}

	@Override
	public int getLayout()
	{
		return R.layout.sn_query_list;
	}

	@Override
	public void setNoData(boolean isNoData)
	{
		// Swaps the pull-down list for the no-data view. The timeout retry in handle sets the same
		// pair back before refreshing.
		if (isNoData)
		{
			mPullDownView.setVisibility(View.GONE);// 隐藏当前的listview
			// 显示当前的提示界面
			llNoDataRoot.setVisibility(View.VISIBLE);
		}
		else
		{
			mPullDownView.setVisibility(View.VISIBLE);// 显示当前的listview
			llNoDataRoot.setVisibility(View.GONE);
		}
	}

	/**
	 * 允许震动搜索按钮帮助信息
	 */
	public void sharkAction()
	{
		// Opens HelpPageActivity on the serial-number query module. It is called from the handler.
		Intent intent = new Intent();
		intent.setClass(baseContext, HelpPageActivity.class);
		intent.putExtra("ModuleId", HelpCenterModuleIdConstant.SnQuery_List);
		startActivity(intent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back first closes an open filter menu and is consumed. With the menu closed, the key
			// goes to the default handling.
			if (slidingMenu.isMenuShowing())
			{
				slidingMenu.toggle();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// sensorManager comes from the base activity. When it is null, no accelerometer events are
		// listened for.
		if (sensorManager != null)
		{
			// Registering here and unregistering in onStop keeps one registration of the listener
			// while the screen is shown.
			sensorManager.registerListener(sensorEventListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (sensorManager != null)
		{
			sensorManager.unregisterListener(sensorEventListener);
		}
	}

}
