/*
 * Shows customers split into five status groups as a pie chart, with one legend row per group.
 * initPieChart shows the container and calls setDataList, which reads five ClientCount values from
 * the JSON, adds a VipInfoItem row per group and builds pieData. The pie is then styled and given
 * that data only when setDataList returns true. Groups are matched by list position, so index b
 * picks the b-th name, icon, color and count.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.Legend;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.VipInfoItem;
import com.welsavel.qsm.wise.seller.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InternetShopCustomFormChart extends RelativeLayout {
	private Context context = null;
	private ArrayList<String> itemNames = null;
	private PieData pieData = null;
	private Typeface typeface;
	

	public InternetShopCustomFormChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
		// The layout depends on the constructor: vip_sale_chart here, and
		// internet_shop_custom_form_chart in the one-argument form.
		LayoutInflater.from(context).inflate(R.layout.vip_sale_chart, this,true);
		ReportDateChart mReportDateChart = (ReportDateChart) findViewById(R.id.report_date);

	}

	public InternetShopCustomFormChart(Context context) {
		super(context);
		this.context = context;
		typeface = Typeface.createFromAsset(context.getAssets(),"OpenSans-Regular.ttf");
		LayoutInflater.from(context).inflate(R.layout.internet_shop_custom_form_chart, this,true);
	}

	/**
	 * 获取客户状态显示颜色
	 * @return 各客户状态对应的圆点图标
	 */
	public List<Integer> getClientIndexRes(){
		// Builds a new list on each call. The first five entries follow the order of the group
		// names in setDataList.
		List<Integer> iconRes = new ArrayList<Integer>();
		iconRes.add(R.drawable.employee_04_dot);	//活跃客户
		iconRes.add(R.drawable.employee_06_dot);	//可能订货客户
		iconRes.add(R.drawable.employee_02_dot);	//可能流失客户
		iconRes.add(R.drawable.employee_05_dot);	//已流失客户
		iconRes.add(R.drawable.employee_01_dot);	//其他客户
		iconRes.add(R.drawable.employee_03_dot);
		return iconRes;
	}

	public void initPieChart(JSONObject totalData) {
		findViewById(R.id.vip_sale_chart_ll).setVisibility(View.VISIBLE);
		// The chart is configured only after setDataList has filled pieData.
		if(setDataList(totalData)){
			PieChart chart = (PieChart) findViewById(R.id.pie_chart);
			chart.setValueTypeface(typeface);
			chart.setDescription("");
			//利用PieChart的一些方法设置相关属性：
			// 设置 饼状图 中间有个空心白圈
			chart.setHoleRadius(0f);
			chart.setHoleColor(getResources().getColor(R.color.transparent));
			//设置 中间空心白圈的大小
			chart.setTransparentCircleRadius(65f);
			//设置 饼状图 中间的文字
			chart.setCenterText("");
			chart.setCenterTextTypeface(typeface);
			chart.setCenterTextSize(18);	//中间文字的字体大小
			chart.setUsePercentValues(true);	//设置使用百分比
			chart.setData(pieData);	//设置数据
			//设置 扇形图的 图例
			Legend lgd = chart.getLegend();
			lgd.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
			//设置animation，在0.9秒的时间内画饼状图
			chart.animateXY(900, 900);

            chart.setBackgroundColor(context.getResources().getColor(R.color.title_bg));
            chart.setHoleRadius(5);
            // Slice labels are off and slice values are on; setUsePercentValues makes those values
            // percentages.
            chart.setDrawXValues(false);
            chart.setDrawYValues(true);
            chart.setDescription("");
            chart.setHighlightEnabled(true);
            chart.animateX(1000);
            chart.setDrawLegend(false);
            // Values print with two decimals, so 12.5 shows as 12.50 and 0.5 as .50.
            chart.setValueFormatter(new DecimalFormat("#.00"));
		}
	}

	/**
	 * Returns true only when ClientCount1 is present, all ten fields parse and at least one count
	 * is non-zero. Every false path shows no_data and hides have_data_ll.
	 */
	public boolean setDataList(JSONObject totalData) {
		ArrayList<Float> valuelist = null;
		if(totalData != null){
			// itemNames is rebuilt on each non-null call. A null payload leaves both it and
			// pieData from an earlier call.
			itemNames =new ArrayList<String>();
			valuelist = new ArrayList<Float>();
			List<Float> floatArray  = new ArrayList<Float>();

			// ClientCount1 alone decides whether the data branch is tried. The other fields are
			// only checked when they are read.
			if(totalData.has("ClientCount1")){
				findViewById(R.id.have_data_ll).setVisibility(View.VISIBLE);
				findViewById(R.id.no_data).setVisibility(View.GONE);
				LinearLayout llgropSale = (LinearLayout) findViewById(R.id.list_view);
				// Old rows are removed first, so repeated calls do not stack legend rows.
				llgropSale.removeAllViews();
				ArrayList<String> clientTypeList = new ArrayList<String>();
				clientTypeList.add(0, "活跃客户");
				clientTypeList.add(1, "可能订货客户");
				clientTypeList.add(2, "可能流失客户");
				clientTypeList.add(3, "已流失客户");
				clientTypeList.add(4, "其他客户");
				try {
					floatArray.add(0, Float.parseFloat(totalData.getString("ClientCount1Rate")));
					floatArray.add(1, Float.parseFloat(totalData.getString("ClientCount2Rate")));
					floatArray.add(2, Float.parseFloat(totalData.getString("ClientCount3Rate")));
					floatArray.add(3, Float.parseFloat(totalData.getString("ClientCount4Rate")));
					floatArray.add(4, Float.parseFloat(totalData.getString("ClientCount5Rate")));
					// Counts go in the same order as clientTypeList, which matches the icon and
					// color lists by index.
					valuelist.add(0, Float.parseFloat(totalData.getString("ClientCount1")));
					valuelist.add(1, Float.parseFloat(totalData.getString("ClientCount2")));
					valuelist.add(2, Float.parseFloat(totalData.getString("ClientCount3")));
					valuelist.add(3, Float.parseFloat(totalData.getString("ClientCount4")));
					valuelist.add(4, Float.parseFloat(totalData.getString("ClientCount5")));
				}catch (JSONException e1) {
					e1.printStackTrace();
					findViewById(R.id.have_data_ll).setVisibility(View.GONE);
					findViewById(R.id.no_data).setVisibility(View.VISIBLE);
					return false;
				}

				//判断是否 五项数据是否都为 0
				boolean dataIsNull=false;
				// Each count goes from float to string to double: 0f becomes "0.0" and then 0, so
				// only a non-zero count sets the flag.
				for(int a=0;a<valuelist.size();a++){
					String data=valuelist.get(a).toString();
					double money = StringUtil.strToDouble(data);
					if(money!=0){
						dataIsNull=true;
					}
				}

				// dataIsNull is true once any count is non-zero, and that selects the branch that
				// builds rows and data.
				if(dataIsNull){
					//准备反馈数据
					for(int b=0;b<clientTypeList.size();b++){
						VipInfoItem item=new VipInfoItem(context);
						// getClientIndexRes is rebuilt for each row; as b runs from 0 to 4 it
						// picks the five group icons.
						item.setAllDataForOrder(getClientIndexRes().get(b),clientTypeList.get(b).toString(),valuelist.get(b).toString());
						itemNames.add(clientTypeList.get(b).toString());
						llgropSale.addView(item);
					}

					//准备颜色
					ArrayList<Integer> colors = new ArrayList<Integer>();
					colors.add(context.getResources().getColor(R.color.employee_04));
					colors.add(context.getResources().getColor(R.color.employee_06));
					colors.add(context.getResources().getColor(R.color.employee_02));
					colors.add(context.getResources().getColor(R.color.employee_05));
					colors.add(context.getResources().getColor(R.color.employee_01));
					colors.add(context.getResources().getColor(R.color.employee_03));
					// generateDataPie receives the counts, names and colors in matching order.
					pieData = BusiUtil.generateDataPie(context,valuelist, itemNames, 5, colors);
					return true;
				}else {
					findViewById(R.id.have_data_ll).setVisibility(View.GONE);
					findViewById(R.id.no_data).setVisibility(View.VISIBLE);
					return false;
				}
			}else {
				findViewById(R.id.have_data_ll).setVisibility(View.GONE);
				findViewById(R.id.no_data).setVisibility(View.VISIBLE);
				return false;
			}
		}else {
			findViewById(R.id.have_data_ll).setVisibility(View.GONE);
			findViewById(R.id.no_data).setVisibility(View.VISIBLE);
			return false;
		}
	}
}
