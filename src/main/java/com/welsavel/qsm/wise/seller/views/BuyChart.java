/*
 * Shows purchase totals from the buy_chart layout: a white AmtView for the amount and a text view
 * for the count. Above them sits an embedded ReportDateChart, which callers reach through
 * getReportDateChart. Both constructors inflate the same layout and look up that chart.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONObject;

public class BuyChart extends RelativeLayout {
	private Context context = null;
	private ReportDateChart reportDateChart = null;

	public BuyChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.buy_chart, this, true);
		reportDateChart = (ReportDateChart) findViewById(R.id.report_date);
    }

	public BuyChart(Context context){
		super(context);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.buy_chart, this, true);
		reportDateChart = (ReportDateChart) findViewById(R.id.report_date);
	}
	public ReportDateChart getReportDateChart(){
		return reportDateChart;
	}

	// 设置图表的数据

	public void setData(JSONObject totalData) {
		findViewById(R.id.buy_chart_ll).setVisibility(View.VISIBLE);
		String buy_count = BusiUtil.getValue(totalData, "BuyTotalCount");
		String buy_amt = BusiUtil.getValue(totalData, "BuyAmt");
		buy_count = StringUtil.getStockCount(buy_count);
		// AmtView splits the parseMoneyEdit output at its decimal point; a value with no point is
		// shown with .00.
		buy_amt = StringUtil.parseMoneyEdit(buy_amt,
				BaseActivity.MoneyDecimalDigits);
		// 将采购金额显示为白色
		AmtView amtView = (AmtView) findViewById(R.id.buy_amt);
		// The color is resolved here, and setAmt applies it to the symbol and to both digit parts.
		amtView.setAmt(buy_amt, context.getResources().getColor(R.color.white));
		TextView buycount = (TextView) findViewById(R.id.buy_count);
		buycount.setText(buy_count);
	}

}
