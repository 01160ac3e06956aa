/*
 * Lets the user pick one bill type to filter by and returns that choice as a result. init reads
 * the current type from the "Id" extra and shows or hides each row by view permission and by later
 * account and product type rules. updateSelectedIcon then marks the current row. Tapping a row
 * makes onClick return result code 30 with that type's "Id" and display "Name"; the All row
 * returns an empty Id. The Id strings written in onClick are the ones updateSelectedIcon compares,
 * so the two must change together.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

public class OverallBillTypeSelectActivity extends BaseActivity implements View.OnClickListener {
	private TitleBarView titleBar = null;
	/**
	 * Holds the Id extra the screen was opened with; updateSelectedIcon treats an empty value as
	 * the All row.
	 */
	private String billTypeId = "";
	
	private void init(){
		Intent intent = getIntent();
		billTypeId = intent.getStringExtra("Id");

		titleBar = findViewById(R.id.titleBar);
		titleBar.setTitle("筛选单据");


		// The All row is never hidden, so one choice stays available even if every permission
		// check fails.
		findViewById(R.id.all_ll).setOnClickListener(this);
		// Every row below follows one pattern: with view permission on its menu it gets this click
		// listener, and without it the row is hidden.
		if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.sale_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.sale_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.sale_order_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.sale_order_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.saleReturnMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.sale_return_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.sale_return_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.buy_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.buy_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.buyOrderMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.buy_order_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.buy_order_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.buyReturnMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.buy_return_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.buy_return_ll).setVisibility(View.GONE);
		}
		if (BusiUtil.getPermByMenuId(MenuId.invMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.inventory_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.inventory_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.transferMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.transfer_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.transfer_ll).setVisibility(View.GONE);
		}

		// The in and out rows also need IsOpenIO to be nonzero, so they stay hidden when it is 0
		// whatever the permission.
		if (BusiUtil.getPermByMenuId(MenuId.inMenuId, BusiUtil.PERM_VIEW) && (IsOpenIO != 0)) {
			findViewById(R.id.in_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.in_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.outMenuId, BusiUtil.PERM_VIEW) && (IsOpenIO != 0)) {
			findViewById(R.id.out_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.out_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.income_and_pay_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.income_and_pay_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.receive_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.receive_ll).setVisibility(View.GONE);
		}

		if (BusiUtil.getPermByMenuId(MenuId.supplierPayMenuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.pay_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.pay_ll).setVisibility(View.GONE);
		}
		// The clearance row also requires getIsOpenWriteOff to be true for the logged-in user.
		if (BusiUtil.getPermByMenuId(MenuId.clearanceMenuId, BusiUtil.PERM_VIEW) && UserLoginInfo.getInstances().getIsOpenWriteOff()) {
			findViewById(R.id.ll_clearance).setOnClickListener(this);
		} else {
			findViewById(R.id.ll_clearance).setVisibility(View.GONE);
		}
		if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
			findViewById(R.id.online_sale_order_ll).setOnClickListener(this);
		} else {
			findViewById(R.id.online_sale_order_ll).setVisibility(View.GONE);
		}

		// These overrides run after the permission checks, so for product type 3 the listed rows
		// are hidden even when permitted. Their listeners stay set, but a GONE view cannot be
		// tapped.
		if (3 == BusiUtil.getProductType()) {
			findViewById(R.id.in_ll).setVisibility(View.GONE);
			findViewById(R.id.out_ll).setVisibility(View.GONE);
			findViewById(R.id.transfer_ll).setVisibility(View.GONE);
			findViewById(R.id.buy_order_ll).setVisibility(View.GONE);
			findViewById(R.id.sale_order_ll).setVisibility(View.GONE);
			findViewById(R.id.ll_clearance).setVisibility(View.GONE);
		}

		// For product type 51, a permitted online sale order row is set visible and given the
		// listener again. Outside the household app, the sale order row is relabelled to match the
		// Name that onClick returns for Id "11".
		if (BusiUtil.getProductType() == 51) {
			if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
				findViewById(R.id.online_sale_order_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.online_sale_order_ll).setOnClickListener(this);
			}
			if(!BusiUtil.isHouseholdApp()){
				((TextView) findViewById(R.id.tv_sale_order)).setText("门店预订");
			}
		}

		// Product type 1 gets the same explicit visibility and listener for the permitted online
		// sale order row.
		if (BusiUtil.getProductType() == 1) {
			if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
				findViewById(R.id.online_sale_order_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.online_sale_order_ll).setOnClickListener(this);
			}
		}

		// Runs after all earlier rules, so in the basic version these three rows are hidden
		// whatever their permission.
		if (UserLoginInfo.getInstances().getIsBasicVersion()) {
			findViewById(R.id.sale_order_ll).setVisibility(View.GONE);
			findViewById(R.id.buy_order_ll).setVisibility(View.GONE);
			findViewById(R.id.transfer_ll).setVisibility(View.GONE);
		}
		// Called last; it only makes one check mark visible and hides none.
		updateSelectedIcon();
	}

	/**
	 * Matches billTypeId against the Ids from onClick. An Id that matches no branch, such as "99",
	 * shows no mark. A row can be marked while hidden, for example Id "12" when IsOpenIO is 0.
	 */
	private void updateSelectedIcon(){
		if (StringUtil.isStringEmpty(billTypeId)) {
			findViewById(R.id.all_select).setVisibility(View.VISIBLE);
		} else if ("1".equals(billTypeId)){
			findViewById(R.id.sale_select_img).setVisibility(View.VISIBLE);
		} else if ("11".equals(billTypeId)){
			findViewById(R.id.sale_order_select_img).setVisibility(View.VISIBLE);
		} else if ("2".equals(billTypeId)){
			findViewById(R.id.sale_return_select_img).setVisibility(View.VISIBLE);
		} else if ("3".equals(billTypeId)){
			findViewById(R.id.buy_select_img).setVisibility(View.VISIBLE);
		} else if ("33".equals(billTypeId)){
			findViewById(R.id.buy_order_select_img).setVisibility(View.VISIBLE);
		} else if ("4".equals(billTypeId)){
			findViewById(R.id.buy_return_select_img).setVisibility(View.VISIBLE);
		} else if ("5".equals(billTypeId)){
			findViewById(R.id.inventory_select_img).setVisibility(View.VISIBLE);
		} else if ("7".equals(billTypeId)){
			findViewById(R.id.transfer_select_img).setVisibility(View.VISIBLE);
		} else if ("12".equals(billTypeId)){
			findViewById(R.id.in_select_img).setVisibility(View.VISIBLE);
		} else if ("13".equals(billTypeId)){
			findViewById(R.id.out_select_img).setVisibility(View.VISIBLE);
		} else if ("14".equals(billTypeId)){
			findViewById(R.id.income_and_pay_select_img).setVisibility(View.VISIBLE);
		} else if ("18".equals(billTypeId)){
			findViewById(R.id.receive_select_img).setVisibility(View.VISIBLE);
		} else if ("16".equals(billTypeId)){
			findViewById(R.id.pay_select_img).setVisibility(View.VISIBLE);
		} else if ("17".equals(billTypeId)){
			findViewById(R.id.clearance_select_img).setVisibility(View.VISIBLE);
		} else if ("44".equals(billTypeId)){
			findViewById(R.id.online_sale_order_select_img).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.overall_search_bill_type_select);
		init();
	}

	/**
	 * Each row writes its own Id and Name into one result intent, then shares the setResult and
	 * finish below.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		int id = view.getId();
		if (id == R.id.all_ll) {
			intent.putExtra("Id", "");
			intent.putExtra("Name", "全部");

		} else if (id == R.id.sale_ll) {
			intent.putExtra("Id", "1");
			intent.putExtra("Name", "销售单");

		} else if (id == R.id.sale_order_ll) {
			intent.putExtra("Id", "11");
			// Uses the same product type 51 and household rule that init uses for the row label,
			// so the returned name matches the one shown.
			if (BusiUtil.getProductType() == 51 && !BusiUtil.isHouseholdApp()) {
				intent.putExtra("Name", "门店预订");
			} else {
				intent.putExtra("Name", "销售预订");
			}

		} else if (id == R.id.sale_return_ll) {
			intent.putExtra("Id", "2");
			intent.putExtra("Name", "销售退货单");

		} else if (id == R.id.buy_ll) {
			intent.putExtra("Id", "3");
			intent.putExtra("Name", "进货单");

		} else if (id == R.id.buy_order_ll) {
			intent.putExtra("Id", "33");
			intent.putExtra("Name", "进货预订");

		} else if (id == R.id.buy_return_ll) {
			intent.putExtra("Id", "4");
			intent.putExtra("Name", "进货退货单");

		} else if (id == R.id.inventory_ll) {
			intent.putExtra("Id", "5");
			intent.putExtra("Name", "盘点单");

		} else if (id == R.id.transfer_ll) {
			intent.putExtra("Id", "7");
			intent.putExtra("Name", "调拨单");

		} else if (id == R.id.in_ll) {
			intent.putExtra("Id", "12");
			intent.putExtra("Name", "入库单");

		} else if (id == R.id.out_ll) {
			intent.putExtra("Id", "13");
			intent.putExtra("Name", "出库单");

		} else if (id == R.id.income_and_pay_ll) {
			intent.putExtra("Id", "14");
			intent.putExtra("Name", "日常收支单");

		} else if (id == R.id.receive_ll) {
			intent.putExtra("Id", "18");
			intent.putExtra("Name", "收款单");

		} else if (id == R.id.pay_ll) {
			intent.putExtra("Id", "16");
			intent.putExtra("Name", "付款单");

		} else if (id == R.id.ll_clearance) {
			intent.putExtra("Id", "17");
			intent.putExtra("Name", "核销单");
		} else if (id == R.id.online_sale_order_ll) {
			intent.putExtra("Id", "44");
			intent.putExtra("Name", "网店预订");
		}
		// Every row returns the same code 30, so callers tell choices apart only by the Id extra.
		setResult(30, intent);
		finish();
	}
}
