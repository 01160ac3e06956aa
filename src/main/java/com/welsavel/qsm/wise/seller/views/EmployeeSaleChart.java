/*
 * Shows an employee sales ranking as a bar chart, plus sale amount, profit and count, using the
 * employee_sale_chart layout. initBarChart calls setData, which reads the TotalData totals and the
 * TopList rows into bar data, names and the startAtZero flag. setData also fills the text views
 * and switches between the chart and no_data. The chart is styled and given data only when setData
 * returns true. The three total strings are fields, so they carry over between calls.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class EmployeeSaleChart extends RelativeLayout {
	/**
	 * These values are kept across calls. When a later payload is null or lacks TotalData, the
	 * text views show the values from the last successful read, or these initial ones.
	 */
	String totalSaleAmt ="";
	String totalSaleProfit="";
	String totalSaleCount="0";
	private Context context = null;
	private ArrayList<String> employeeNames = null;
	private BarData barData = null;
	private boolean startAtZero = false;
	private Typeface typeface;

	public EmployeeSaleChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
		LayoutInflater.from(context).inflate(R.layout.employee_sale_chart, this,true);
	}

	public EmployeeSaleChart(Context context) {
		super(context);
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(), "OpenSans-Regular.ttf");
		LayoutInflater.from(context).inflate(R.layout.employee_sale_chart, this,true);
	}

	@SuppressWarnings("unchecked")
	public void initBarChart(JSONObject totalData) {
		// Styling is skipped for a null payload, which leaves the chart hidden behind no_data.
		if(setData(totalData)){
			BarChart chart = (BarChart) findViewById(R.id.bar_chart);
			chart.setGridBackgroundPaintColor(context.getResources().getColor(R.color.no_color));//网格背景色
            chart.setBackgroundColor(context.getResources().getColor(R.color.title_bg));
			chart.setDrawYValues(false);
			chart.setDescription("");
			chart.setRoundedCornerSize(6);
			chart.setDrawVerticalGrid(false);
			chart.setHighlightEnabled(false);
			// Uses the flag that setData has just set.
			if(startAtZero)
				chart.setStartAtZero(true);
			else chart.setStartAtZero(false);

			//边框
			chart.setBorderColor(context.getResources().getColor(R.color.text_color_four));
			chart.setDrawBorder(true);
			chart.animateX(1000);
			chart.setDrawBarShadow(false);
			chart.setDrawLegend(false);
			chart.setDrawXLabels(true);
			chart.setGridColor(context.getResources().getColor(R.color.text_color_four));
			chart.setData(barData);

			//设置 x 轴 文字
			XLabels xl = chart.getXLabels();
			xl.setCenterXLabelText(true);
			xl.setTextColor(context.getResources().getColor(R.color.report_state_nametext));
			xl.setPosition(XLabels.XLabelPosition.BOTTOM);
			xl.setTypeface(typeface);

			YLabels yl = chart.getYLabels();
			yl.setTypeface(typeface);
			yl.setLabelCount(5);
			yl.setTextColor(context.getResources().getColor(R.color.report_state_nametext));
			yl.setSeparateThousands(false);//不使用千位分隔符
		}
	}

	public boolean setData(JSONObject totalData) {
		// Names are rebuilt on each call. barData and startAtZero are replaced only when TopList
		// parses.
		employeeNames = new ArrayList<String>();
		String employee_name="";

		if(totalData != null){
			//无数据时显示的图提示图标
			findViewById(R.id.bar_chart).setVisibility(View.VISIBLE);
			findViewById(R.id.no_data).setVisibility(View.GONE);

			//总的销售情况
			try {
				// A missing or non-object TotalData is logged, and the earlier totals stay in
				// place.
				JSONObject TotalData =totalData.getJSONObject("TotalData");
				totalSaleAmt = BusiUtil.getValue(TotalData, "SaleAmt");
				totalSaleProfit = BusiUtil.getValue(TotalData, "SaleProfit");
				totalSaleCount = BusiUtil.getValue(TotalData, "SaleCount");
				totalSaleCount = StringUtil.getStockCount(totalSaleCount);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			//生成 柱状图
			if(totalData.has("TopList")){
				List<Float> list = new ArrayList<Float>();
				String top_list = "";
				try {
					top_list = totalData.getString("TopList");
					JSONArray jsonArray = new JSONArray(top_list);
					float sale_amt = 0;
					int index = jsonArray.length();
					// Always makes six slots. With three rows, slots 3 to 5 get amount 0 and an
					// empty name, so the bar count does not depend on the row count.
					for(int i=0;i<6;i++){
						if(index >i){
							JSONObject object = jsonArray.getJSONObject(i);
							// saleamt is parsed straight from the string as a float, without the
							// money formatting that the totals get.
							sale_amt = Float.parseFloat(BusiUtil.getValue(object, "saleamt"));
							employee_name = BusiUtil.getValue(object, "employename");
						}else{
							sale_amt = 0;
							employee_name = "";
						}
						employeeNames.add(employee_name);
						// Name and value are appended together, so index i of employeeNames labels
						// bar i.
						list.add(sale_amt);
					}

					//判断是否是全正数或者全负数
					startAtZero = !BusiUtil.isContainPositiveAndNagtive(list);

					//准备颜色
					List<Integer> colors = new ArrayList<Integer>();
					colors.add(context.getResources().getColor(R.color.light_gray));
					colors.add(context.getResources().getColor(R.color.blue));
					colors.add(context.getResources().getColor(R.color.yellow));
					colors.add(context.getResources().getColor(R.color.violet));
					colors.add(context.getResources().getColor(R.color.light_red));

					//生成数据
					barData = BusiUtil.generateDataBar(5, this.context,R.color.barchart_highlite_color, 60, list,null,employeeNames);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			//显示数值
			TextView saleAmt = (TextView) findViewById(R.id.sale_amt);
			// Amount and profit are formatted to MoneyDecimalDigits places. Profit shows only with
			// the Perm_CBPrice permission, otherwise a dash.
			saleAmt.setText(StringUtil.parseMoneyView(totalSaleAmt,BaseActivity.MoneyDecimalDigits));
			TextView saleProfit = (TextView) findViewById(R.id.sale_profit);
			if(BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
				saleProfit.setText(StringUtil.parseMoneyView(totalSaleProfit, BaseActivity.MoneyDecimalDigits));
			}else {
				saleProfit.setText("-");
			}
			TextView saleCount = (TextView) findViewById(R.id.sale_count);
			saleCount.setText(totalSaleCount);
			// Returns true for any non-null payload, whether or not TopList was present.
			return true;
		}else{
			//无数据时显示的图提示图标
			findViewById(R.id.bar_chart).setVisibility(View.GONE);
			findViewById(R.id.no_data).setVisibility(View.VISIBLE);

			//显示数值
			TextView saleAmt = (TextView) findViewById(R.id.sale_amt);
			// Nothing is read from a null payload, so these are the field values from earlier
			// calls.
			saleAmt.setText(StringUtil.parseMoneyView(totalSaleAmt,BaseActivity.MoneyDecimalDigits));
			TextView saleProfit = (TextView) findViewById(R.id.sale_profit);
			if(BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
				saleProfit.setText(StringUtil.parseMoneyView(totalSaleProfit, BaseActivity.MoneyDecimalDigits));
			}else {
				saleProfit.setText("-");
			}
			TextView saleCount = (TextView) findViewById(R.id.sale_count);
			saleCount.setText(totalSaleCount);
			// false tells initBarChart to leave the chart unstyled.
			return false;
		}

	}
}
