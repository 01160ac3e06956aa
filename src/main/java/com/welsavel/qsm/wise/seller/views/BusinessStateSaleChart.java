/*
 * Draws a sales trend bar chart with totals, using the business_state_sale_chart layout.
 * initBarChart first runs a JSON array of datestring/saleamt rows through setSaleList, which
 * builds the bar data, the labels and the startAtZero flag. It then styles the CustomBarChart and
 * gives it that data. setChartDescription sets the caption by period type. setTotalData fills sale
 * amount, profit and count, and shows a dash for profit without the Perm_CBPrice permission. Each
 * instance loads the font from assets once and uses it on both axes.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.CustomBarChart;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class BusinessStateSaleChart extends RelativeLayout {
	private Context context = null;
	private ArrayList<String> dateList = null;
	private BarData barData = null;
	/**
	 * Set by setSaleList and read by initBarChart. It stays false until data has been parsed.
	 */
	private boolean startAtZero = false;
	private Typeface typeface;

	public BusinessStateSaleChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
		LayoutInflater.from(context).inflate(R.layout.business_state_sale_chart, this,true);
	}

	public BusinessStateSaleChart(Context context) {
		super(context);
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
		LayoutInflater.from(context).inflate(R.layout.business_state_sale_chart, this,true);
	}

	public void initBarChart(JSONArray array) {
		// Must run before the chart calls below, because they read the barData and startAtZero
		// that it fills.
		setSaleList(array);//获取值
		CustomBarChart chart = (CustomBarChart) findViewById(R.id.bar_chart);
		chart.setGridBackgroundPaintColor(context.getResources().getColor(R.color.no_color));
        chart.setBackgroundColor(context.getResources().getColor(R.color.title_bg));
		chart.setDrawYValues(false);//Y 轴不显示具体数字
		chart.setRoundedCornerSize(6);
		chart.setDescription("");
		if(startAtZero)
			chart.setStartAtZero(true);
		else chart.setStartAtZero(false);
		chart.setDrawVerticalGrid(false);
		chart.setHighlightEnabled(false);
		chart.setBorderWidth(1);//边框线的大小
		chart.setBorderColor(context.getResources().getColor(R.color.text_color_four));
		chart.setDrawBorder(true);
		chart.animateX(1000);
		chart.setDrawBarShadow(false);
		chart.setDrawLegend(false);
		chart.setGridWidth(2f);
		chart.setGridColor(context.getResources().getColor(R.color.text_color_four));
		chart.setData(barData);// set the data

		//x 轴数据内容说明
		XLabels xl = chart.getXLabels();
		xl.setCenterXLabelText(true);
		xl.setTextColor(context.getResources().getColor(R.color.report_state_nametext));
		xl.setPosition(XLabels.XLabelPosition.BOTTOM);
		xl.setTypeface(typeface);
		xl.setAvoidFirstLastClipping(true);

		YLabels yl = chart.getYLabels();
		yl.setSeparateThousands(false);
		yl.setTypeface(typeface);
		yl.setLabelCount(4);
		yl.setTextColor(context.getResources().getColor(R.color.report_state_nametext));
	}

	public void setChartDescription(int sum,String date){
		TextView description = (TextView) findViewById(R.id.bar_chart_description);
		// For a date like year-month-day, strs[0] is the year and strs[1] the month. The split
		// runs before the sum check, so date must be non-null even when sum is 0.
		String[] strs = date.split("-");
		// sum picks the caption: 0 is the last seven days, 1 a month and 2 a year. Any other value
		// leaves the caption as it was.
		if(sum==0){
			description.setText("近7日销售额走势");
		}else if(sum==1){
			description.setText(strs[0]+"年"+strs[1]+"月销售额走势");
		}else if(sum==2){
			description.setText(strs[0]+"年销售额走势");
		}
	}

	/**根据数据，设置图表
	 * @param date 按日期的销售数据
     */
	public void setSaleList(JSONArray date) {
		// The label list is rebuilt on each call. With a null array it stays empty, while barData
		// and startAtZero keep their earlier values.
		dateList=new ArrayList<String>();
		if (date != null) {
			JSONObject object;
			String queryDate = "";
			float saleAmt = 0;
			List<Float> list = new ArrayList<Float>();// 柱状图的值
			for (int i = 0; i < date.length(); i++) {
				try {
					object = date.getJSONObject(i);
					queryDate = BusiUtil.getValue(object, "datestring");
					// parseMoneyEdit first formats the amount to BaseActivity.MoneyDecimalDigits
					// places; it is then parsed to a float for the bar height.
					saleAmt = Float.parseFloat(StringUtil.parseMoneyEdit(BusiUtil.getValue(object,"saleamt"),BaseActivity.MoneyDecimalDigits));
                    dateList.add(queryDate);
                    list.add(saleAmt);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//判断是否是全正数或者全负数
			startAtZero = !BusiUtil.isContainPositiveAndNagtive(list);
			//生成图表的 bardata
			this.barData = BusiUtil.generateDataBar(date.length(), this.context,R.color.barchart_highlite_color, 45, list,null,dateList);
		}
	}



	/**
	 * 设置图表的总体情况
	 */
	public void setTotalData(JSONObject object) {
		String sale_amt = StringUtil.parseMoneyView(BusiUtil.getValue(object, "SaleAmt"),BaseActivity.MoneyDecimalDigits);
		String sale_profit = StringUtil.parseMoneyView(BusiUtil.getValue(object, "SaleProfit"),BaseActivity.MoneyDecimalDigits);
		String sale_count = BusiUtil.getValue(object, "SaleCount");

		TextView saleAmt = (TextView) findViewById(R.id.sale_amt);
		TextView saleProfit = (TextView) findViewById(R.id.sale_profit);
		TextView salCount = (TextView) findViewById(R.id.sale_count);

		// Profit shows only with the Perm_CBPrice permission. Otherwise it is a dash in the
		// report_state_amttext color.
		if(BusiUtil.getBasePerm(BusiUtil.Perm_CBPrice)) {
			saleProfit.setText(sale_profit);
		}else {
			saleProfit.setText("-");
			saleProfit.setTextColor(getResources().getColor(R.color.report_state_amttext));
		}
		saleAmt.setText(sale_amt);
		salCount.setText(sale_count);
	}

}
