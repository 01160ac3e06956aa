/*
 * Lists the serial numbers for the product, warehouse and branch given as "ProductId",
 * "WarehouseId" and "BranchId" extras, narrowed by a typed or scanned key. Typing only swaps the
 * scan and clear buttons. The key takes effect when the keyboard action is sent, a scan returns or
 * the field is emptied, and each of these reloads. isSearching blocks a second keyboard search
 * until handle sees the response. The scan button checks permissions, starts the scanner with
 * request code 10 and sets canClickScan to false until onActivityResult sees request code 10.
 * query sends queryAllSn with the trimmed key, and handle picks the reply by its action name.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sn;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.ProductSNListAdapter;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.Map;

import org.json.JSONException;

/**
 * 序列号列表
 */
public class ProductSnListActivity extends BaseListActivity implements View.OnClickListener {

	SaleAndStorageBusiness business = null;

	/**
	 * onActivityResult writes scan results here, and any setText also fires the text watcher
	 * below.
	 */
	public EditText et_key;

	/**
	 * Holds the last submitted key, not the live field text, so query keeps using it while the
	 * user is still typing.
	 */
	private String searchKey = "";

	private void init() {

		TitleBarView titleView = (TitleBarView) findViewById(R.id.titleBar);
		titleView.setTitle("查看序列号");

		business = new SaleAndStorageBusiness(this);

		LinearLayout ll_search = (LinearLayout) findViewById(R.id.ll_search);
		ll_search.setAddStatesFromChildren(true);

		et_key = (EditText) findViewById(R.id.search_key);
		et_key.setHint("请输入商品序列号");
		et_key.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// An emptied field, whether cleared by hand or by the clear button, shows the scan
				// button again, resets the key and reloads the full list. Non-empty text only
				// swaps the buttons.
				if (StringUtil.isStringEmpty(et_key.getText().toString())) {// 清空搜索内容，重新加载数据

					findViewById(R.id.btn_bar).setVisibility(View.VISIBLE);
					findViewById(R.id.btn_clear).setVisibility(View.GONE);

					searchKey = "";
					reLoad();
				} else {
					findViewById(R.id.btn_bar).setVisibility(View.GONE);
					findViewById(R.id.btn_clear).setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {

			}
		});

		et_key.setOnEditorActionListener((v1, actionId, event) -> {

			// Accepts search, go or an unspecified action. Returning false leaves the event to the
			// default handling.
			if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_GO) {
				// Keeps a second submit from reloading while a request is pending; handle clears
				// the flag when the response arrives.
				if (!isSearching) {
					searchKey = et_key.getText().toString();
					isSearching = true;
					reLoad();
				}
			}
			return false;
		});

		findViewById(R.id.btn_bar).setOnClickListener(this);
		// Setting empty text goes through the watcher, which resets searchKey and reloads.
		findViewById(R.id.btn_clear).setOnClickListener(l -> et_key.setText(""));

		reLoad();
	}

	@Override
	public int getLayout() {

		return R.layout.sn_query_list;
	}

	@Override
	public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
		ProductSNListAdapter orderListAdapter = new ProductSNListAdapter(this, listData);
		return orderListAdapter;
	}

	@Override
	public void handle(Object arg0, MessageType messageType) {
		try {
			if (arg0 instanceof BusinessData) {
				BusinessData data = (BusinessData) arg0;
				if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
					if ("SaleAndStorageBusiness.queryAllSn".equals(data.getActionName())) {
						addData(data, "");
						// On success the flag is cleared only for the queryAllSn response.
						isSearching = false;
					}
				} else {
					// Cleared before the timeout check, so a failed search of any kind allows a
					// new one.
					isSearching = false;
					if ("SaleAndStorageBusiness.queryAllSn".equals(data.getActionName())
							&& BusinessData.TimeOutCode.equals(data.getData().getString(BusinessData.RequstState))) {
						confirm(this.getResources().getString(R.string.time_out_tip), "确定", "取消", (dialog, which) -> {
							mPullDownView.setVisibility(View.VISIBLE);
							llNoDataRoot.setVisibility(View.GONE);
							onRefresh();
						}, (dialog, which) -> {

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

	@Override
	public void initListItemKey() {

		// Unlike the filtered detail screen, the rows here also carry the branch name.
		listItemKey.add(ProductSNListAdapter.PARAM_SerialNo);
		listItemKey.add(ProductSNListAdapter.PARAM_SerialRemark);
		listItemKey.add(ProductSNListAdapter.PARAM_WarehouseName);
		listItemKey.add(ProductSNListAdapter.PARAM_BranchName);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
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
	public void reLoad() {
		super.reLoad();
	}

	@Override
	public void query() {
		// The ids are read from the intent on every query; missing extras give null.
		String productId = this.getIntent().getStringExtra("ProductId");
		String wareHouseId = this.getIntent().getStringExtra("WarehouseId");
		String branchId = getIntent().getStringExtra("BranchId");
		try {
			// The key is trimmed only in the request, so " ABC " sends "ABC" while the field still
			// shows the spaces. Pages use the middle page size.
			business.queryAllSn("", productId, searchKey.trim(), "3", "", "", "", "", "", "", "", "", "", "", wareHouseId, branchId, curPageIndex,
					APPConstants.PageMiddleSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.query();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Any return from request 10, even a cancel with no data, turns scanning back on, so the
		// button is never left blocked.
		if (requestCode == 10) {
			canClickScan = true;
		}
		if (null != data) {
			// 扫描返回
			if (resultCode == 222) {
				canClickScan = true;
				String barcode = data.getStringExtra("Barcode");

				et_key.setText(barcode);
				// The key is taken back from the field so it matches what is shown.
				searchKey = et_key.getText().toString();
				reLoad();
			} else if (requestCode == 10) { // 扫描成功后返回
				canClickScan = true;
				if (resultCode == RESULT_OK) {

					String barcodes = data.getStringExtra("SCAN_RESULT");

					et_key.setText(barcodes);
					searchKey = et_key.getText().toString();
					reLoad();
				}

			}
		}
	}


	@Override
	public void onClick(View v) {

		// Clicks are ignored while the scanner is open.
		if (v.getId() == R.id.btn_bar && canClickScan) { // 扫描序列号
			// On API 23 and above, both camera and storage permission are needed. If either is
			// missing, both are requested with code 200 and this click ends, so the user has to
			// tap again.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int hasCameraPermission = checkSelfPermission(Manifest.permission.CAMERA);
				int hasStoragePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (hasCameraPermission != PackageManager.PERMISSION_GRANTED || hasStoragePermission != PackageManager.PERMISSION_GRANTED) {
					requestPermissions(new String[] { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 200);

					return;
				}
			}

			// Request code 10 routes the result to the scanner branch of onActivityResult.
			Intent intent = new Intent(WiseActions.Scan_Action);
			intent.putExtra("ScanHint", "请扫描商品 序列号");
			intent.putExtra("Searchkey", true);
			this.startActivityForResult(intent, 10);
			// Set only after the launch, so taps that come before the scanner appears don't start
			// it twice.
			canClickScan = false;
		}
	}

	/**
	 * Becomes false when the scanner starts. It returns to true when the scanner's result arrives,
	 * with or without data.
	 */
	public boolean canClickScan = true;
}
