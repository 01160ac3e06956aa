/*
 * Shows the serial numbers of one product, whose id comes from the "ProductId" extra, with a
 * sliding filter menu for serial number, remark, warehouse and, for product type 2, branch. init
 * builds the menu and title bar, wires the menu's finish controls to reLoad and then loads once.
 * query reads every filter from the menu at call time and sends querySnList for the current page.
 * The response comes back through handle, which matches it by action name, appends the rows and
 * closes the menu. init must run before any load, because query uses both menuView and business.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sn;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.views.SearchDropDownView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.ProductSNDetailListAdapter;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;

import java.util.Map;

import org.json.JSONException;

public class ProductSnDetailList extends BaseListActivity {

	/**
	 * Created in init; query calls it, so a load before init would hit null.
	 */
	SaleAndStorageBusiness business = null;
	private View menuView = null;
	/**
	 * Intent.getStringExtra returns null when the extra is absent, and that null is passed on to
	 * querySnList as it is.
	 */
	private String productId = "";

	private void init() {

		// Stores the menu in the inherited slidingMenu field and keeps its view. handle, onKeyDown
		// and the title button use slidingMenu, and query finds its filter widgets under menuView.
		menuView = (slidingMenu = this.initSlidingMenu(R.layout.product_sn_list_menu)).getMenu();

		TitleBarView titleView = (TitleBarView) findViewById(R.id.titleBar);
		titleView.setTitle("序列号列表");

		productId = this.getIntent().getStringExtra("ProductId");

		business = new SaleAndStorageBusiness(this);

		titleView.setBtnRightFirst(R.drawable.title_filter_btn, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				slidingMenu.showMenu();
			}
		}, "序列号搜索");

		// The finish layout and its inner button both reload, so a tap on either applies the
		// filters; setAddStatesFromChildren lets the layout show the button's pressed state.
		LinearLayout ll_finish_btn = (LinearLayout) menuView.findViewById(R.id.ll_finish_btn);
		ll_finish_btn.setOnClickListener(reloadListener);
		ll_finish_btn.setAddStatesFromChildren(true);
		Button finish_btn = (Button) menuView.findViewById(R.id.finish_btn);
		finish_btn.setOnClickListener(reloadListener);
		// Clearing only empties the fields and does not reload, so the list keeps its old rows
		// until finish is tapped.
		this.findViewById(R.id.clear_btn).setOnClickListener(l -> clearFilters());
		// Product type 2 also filters by branch
		if (2 == BusiUtil.getProductType()) {
			menuView.findViewById(R.id.branch).setVisibility(View.VISIBLE);
			((SearchDropDownView) menuView.findViewById(R.id.warehouse_search)).showLine(true);
		}

		reLoad();
	}

	/**
	 * Also blanks the branch id held by the warehouse view, not only its text.
	 */
	private void clearFilters() {
		((SearchDropDownView) menuView.findViewById(R.id.branch)).setText("");
		((SearchDropDownView) menuView.findViewById(R.id.warehouse_search)).setText("");
		((SearchDropDownView) menuView.findViewById(R.id.warehouse_search)).setBranchId("");
		((EditText) menuView.findViewById(R.id.remark)).setText("");
		((EditText) menuView.findViewById(R.id.serial_no)).setText("");
	}

	private View.OnClickListener reloadListener = v -> {
		reLoad();
	};

	@Override
	public int getLayout() {

		return R.layout.product_sn_detail;
	}

	@Override
	public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
		ProductSNDetailListAdapter orderListAdapter = new ProductSNDetailListAdapter(this, listData);
		return orderListAdapter;
	}

	@Override
	public void handle(Object arg0, MessageType messageType) {
		try {
			if (arg0 instanceof BusinessData) {
				BusinessData data = (BusinessData) arg0;
				// On success, only this screen's action name is handled; successful responses for
				// any other action are ignored.
				if (data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
					if ("ACT_Product_QuerySnList".equals(data.getActionName())) {
						// The rows are added to listData, then an open menu is closed so the user
						// sees the filtered list.
						addData(data, "");
						if (slidingMenu.isMenuShowing()) {
							slidingMenu.toggle();
						}
					}
				} else {
					// A timeout on this query asks whether to retry: confirming shows the list
					// again, hides the empty view and refreshes, and cancelling does nothing.
					if ("ACT_Product_QuerySnList".equals(data.getActionName())
							&& BusinessData.TimeOutCode.equals(data.getData().getString(BusinessData.RequstState))) {
						confirm(this.getResources().getString(R.string.time_out_tip), "确定", "取消", (dialog, which) -> {
							mPullDownView.setVisibility(View.VISIBLE);
							llNoDataRoot.setVisibility(View.GONE);
							onRefresh();
						}, (dialog, which) -> {

						});
					} else {
						// Any other failure, including one for another action, shows the message
						// from the response.
						sendMessageToActivity(data.getData().getString(BusinessData.RP_Message), MessageType.SHOW_DIALOG);
					}
				}
			}
		} catch (JSONException e) {
			// A malformed response is only logged and the list stays unchanged.
			e.printStackTrace();
		}
	}

	@Override
	public void initListItemKey() {

		listItemKey.add(ProductSNDetailListAdapter.PARAM_SerialNo);
		listItemKey.add(ProductSNDetailListAdapter.PARAM_SerialRemark);
		listItemKey.add(ProductSNDetailListAdapter.PARAM_WarehouseName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes an open filter menu instead of leaving the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && slidingMenu.isMenuShowing()) {
			slidingMenu.toggle();
			return true;
		}

		return super.onKeyDown(keyCode, event);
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
		// Filters are read fresh on each query, so edits made in the menu apply to the next reload
		// and to later pages.
		String serialNo = ((EditText) menuView.findViewById(R.id.serial_no)).getText().toString();
		String remark = ((EditText) menuView.findViewById(R.id.remark)).getText().toString();
		String warehouse = ((SearchDropDownView) menuView.findViewById(R.id.warehouse_search)).getSelectValue();
		String branchId = ((SearchDropDownView) menuView.findViewById(R.id.branch)).getSelectValue();
		try {
			// Uses curPageIndex with the large page size. A JSONException while building the
			// request is only logged, and super.query still runs.
			business.querySnList(productId, serialNo, warehouse, branchId, remark, "0", curPageIndex, APPConstants.PageBigSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.query();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 fills the branch filter and 3 the warehouse filter with the returned id
		// and name. A result without "Id" is ignored, and resultCode is not checked.
		if (null != data) {
			if (2 == requestCode) {
				if (data.hasExtra("Id"))
					((SearchDropDownView) this.menuView.findViewById(R.id.branch)).setText(data.getStringExtra("Id"), data.getStringExtra("Name"));
			} else if (3 == requestCode) {
				if (data.hasExtra("Id"))
					((SearchDropDownView) this.menuView.findViewById(R.id.warehouse_search)).setText(data.getStringExtra("Id"),
							data.getStringExtra("Name"));
			}
		}
	}

}
