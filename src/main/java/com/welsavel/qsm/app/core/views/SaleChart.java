/*
 * Shows a sales summary (amount, gross profit and item count) read from a JSONObject, next to a
 * ReportDateChart. Only the Context constructor inflates sale_chart and looks up the chart; the
 * AttributeSet constructor inflates nothing and leaves reportDateChart null. setData fills the
 * inflated AmtView and TextView children by id.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.views.AmtView;
import com.welsavel.qsm.wise.seller.views.ReportDateChart;

import org.json.JSONObject;

public class SaleChart extends RelativeLayout {
	private Context context = null;
	private ReportDateChart reportDateChart =null;

	public SaleChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public SaleChart(Context context) {
		super(context);
		this.context = context;

		LayoutInflater.from(context).inflate(R.layout.sale_chart, this,true);
		reportDateChart = (ReportDateChart) findViewById(R.id.report_date);
	}
	
	/**
	 * Null when the view was built with the AttributeSet constructor.
	 */
	public ReportDateChart getReportDateChart(){
		return reportDateChart;
	}

	public void setData(JSONObject json) {
		// The container is made visible on every call, once data arrives.
		findViewById(R.id.sale_chart_ll).setVisibility(VISIBLE);
		// 销售数量
		String stockCount =  StringUtil.getStockCount(BusiUtil.getValue(json,"SaleCount"));



		// 毛利
		String profit =  StringUtil.parseMoneyEdit(BusiUtil.getValue(json,"SaleProfitAmt"),BaseActivity.MoneyDecimalDigits);

		//销售额
		String saleAmt = BusiUtil.getValue(json,"SaleAmt");
		((AmtView) findViewById(R.id.sale_amt)).setAmt(saleAmt, context.getResources().getColor(R.color.white));

		// 毛利，无成本价权限时不显示
		AmtView profitAmtView = (AmtView) findViewById(R.id.sale_profit);
		// Gross profit is shown only with the cost-price permission; otherwise the view shows "-"
		// and is switched to its no-permission state, though the profit string is still computed
		// above.
		if (BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
			profitAmtView.setAmt(profit, context.getResources().getColor(R.color.white));
		} else {
			profitAmtView.setAmt("-", context.getResources().getColor(R.color.white));
			profitAmtView.setNoPerm();
		}
		//销量
		((TextView) findViewById(R.id.sale_count)).setText(stockCount);
	}
}
