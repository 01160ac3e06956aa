/*
 * Shows an online-shop client analysis screen with three sections: a visit and sale trend chart, a
 * per-salesperson client list, and a client composition pie chart, plus four summary counts.
 * onCreate checks view permission, fires the report queries through ReportBusiness, and the
 * results arrive later in handle(), which routes each by action name to drawChart,
 * renderInvClients, the pie chart or the summary TextViews. Each section keeps its own time
 * selection (id, display name, optional start/end). Tapping a selector opens SelectTime with
 * request code 11, 22 or 33, and onActivityResult stores the choice and re-queries only that
 * section. An accelerometer listener is registered in onResume and removed in onStop; it posts to
 * the handler, which can open the help page.
 */
package com.welsavel.qsm.wise.seller.order.more;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.HelpCenterModuleIdConstantForOrderPlus;
import com.welsavel.qsm.app.core.common.JoyinWiseSensorEventListener;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.BusiuserSaleItem;
import com.welsavel.qsm.app.core.views.DropDownView;
import com.welsavel.qsm.app.core.views.OrderMainSaleTrendView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.business.ReportBusiness;
import com.welsavel.qsm.wise.seller.views.InternetShopCustomFormChart;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InternetCustomAnalyseReport extends BaseActivity {
		
	private ReportBusiness reportBusiness;
	/**
	 * Vertical axis origin and tick spacing, written by computeAxisScale and read straight
	 * afterwards by drawChart for the labels and the trend view.
	 */
	private double axisMin;
	private double axisStep;
	/**
	 * Chart buffers that drawChart reallocates on every call; the initial sizes are not kept.
	 */
	String[] xLabels = new String[7];
	String[] yLabels = new String[5];
	int[] visitCounts = new int[7];
	int[] saleCounts = new int[7];
	/**
	 * Handed to JoyinWiseSensorEventListener in onCreate, so sensor events reach the UI thread
	 * here; the help page opens only while it is not already open.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// 摇一摇打开帮助页
			if (msg.what == 10
					&& !BaseActivity.IsOpenHelpPage) {
				sharkAction();
			}
		};
	};
	
	
	private InternetShopCustomFormChart customFormChart = null;
	private TitleBarView titleBar;
	/**
	 * Section selections: one is the trend chart, two is the client list, three is the composition
	 * chart; the ids are sent both to the queries and to SelectTime.
	 */
	private String oneTimeId = "1";
	private String twoTimeId = "1";
	private String threeTimeId = "3";
	private String oneTimeName = "近7天";
	private String twoTimeName = "近7天";
	private String threeTimeName = "30天";
	
	/**
	 * Start and end stay empty until SelectTime returns an empty Id, which marks a custom date
	 * range.
	 */
	private String oneTimeStart="";
	private String oneTimeEnd="";
	
	private String twoTimeStart="";
	private String twoTimeEnd="";
	
	/**
	 * Menu id whose view permission gates the whole screen.
	 */
	private String menuId="130301";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new CommonBusiness(baseAct).savePageLog("MP901");

		// Built before the permission check, so it exists even if the activity finishes early.
		sensorEventListener = new JoyinWiseSensorEventListener(handler);

		customFormChart = new InternetShopCustomFormChart(this);
		
		// Without view permission the activity shows a toast and finishes before any layout or
		// query, so no query result ever reaches handle.
		if(!BusiUtil.getPermByMenuId(menuId, BusiUtil.PERM_VIEW)){
			AndroidUtil.showToastMessage(InternetCustomAnalyseReport.this, getResources().getString(R.string.no_perm), 1);
			finish();
			return;
		}
		
		reportBusiness=new ReportBusiness(this);
		setContentView(R.layout.internet_custom_report);
		titleBar=(TitleBarView)findViewById(R.id.title);
		titleBar.setTitle("网店客户分析");

		// Queries only start after setContentView, because handle writes their results straight
		// into views of this layout.
		reportBusiness.queryClientComponentDetail();
		init();
		loadVisitTrend();
		loadInvClient();
		loadClientComponent();
	}
	
	private void loadVisitTrend() {
		reportBusiness.queryVisitTrend(this.oneTimeId, this.oneTimeStart, this.oneTimeEnd);
		
	}
	
	private void loadInvClient(){
		reportBusiness.queryInvClient(this.twoTimeId, this.twoTimeStart, this.twoTimeEnd);
	}
	
	private void loadClientComponent() {
		reportBusiness.queryClientComponent(this.threeTimeId,"","");
	}

	private void init() {
		
		// Users who may not edit data do not get areas 1 and 2 at all.
		if(!LoginActivity.IsCanEditData) {
			findViewById(R.id.ll_area_1).setVisibility(View.GONE);
			findViewById(R.id.ll_area_2).setVisibility(View.GONE);
		}
		
		LinearLayout chartView = (LinearLayout) InternetCustomAnalyseReport.this
				.findViewById(R.id.chart_view);
		chartView.addView(customFormChart);
		// slidingMenu and menuroot are inherited; the report filter menu hides its warehouse
		// search.
		slidingMenu = InternetCustomAnalyseReport.this.initSlidingMenu(R.layout.report_screen_list_menu);

		menuroot = slidingMenu.getMenu();
		menuroot.findViewById(R.id.warehouse_search).setVisibility(View.GONE);

		// Passes section two's current date type and range so the detail screen shows the same
		// period as the list.
		findViewById(R.id.busi_develop_custom_lable).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.putExtra("SelectDateType", twoTimeId);
						i.putExtra("StartDate", twoTimeStart);
						i.putExtra("EndDate", twoTimeEnd);
						i.setClass(InternetCustomAnalyseReport.this,
								BusiuserDevelopCustomDetail.class);
						InternetCustomAnalyseReport.this.startActivity(i);
					}
				});
		findViewById(R.id.internet_shop_com_lable).setOnClickListener(
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens the composition detail through an intent action and passes only
						// the section three id, since that section has no custom range.
						Intent intent = new Intent(WiseActions.IntenterShopCustomFormDetail_Action);
						intent.putExtra("SelectDateType", threeTimeId);
						InternetCustomAnalyseReport.this.startActivity(intent);
					}
				});
		
		// Request code 11 and type "1" identify the trend section; onActivityResult matches on the
		// same code (22 and 33 below for the other sections).
		findViewById(R.id.one_time).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("Id", oneTimeId);
				i.putExtra("startDate", oneTimeStart);
				i.putExtra("endDate", oneTimeEnd);
				i.putExtra("type", "1");
				i.setClass(InternetCustomAnalyseReport.this, SelectTime.class);
				startActivityForResult(i, 11);
				
			}
		});
		
		findViewById(R.id.two_time).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("Id", twoTimeId);
				i.putExtra("type", "2");
				i.putExtra("startDate", twoTimeStart);
				i.putExtra("endDate", twoTimeEnd);
				i.setClass(InternetCustomAnalyseReport.this, SelectTime.class);
				startActivityForResult(i, 22);
				
			}
		});
		findViewById(R.id.rl_three_time).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.putExtra("type", "3");
				i.putExtra("Id", threeTimeId);  
				i.setClass(InternetCustomAnalyseReport.this, SelectTime.class);
				startActivityForResult(i, 33);
				
			}
		});
		
		findViewById(R.id.three_time_tip).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			String tip = "系统以固定时长作为一个周期，并以客户在最近2个周期的行为特征，对客户进行分类";
			String p1 = "1 活跃客户：正常访问并在网店下单的客户，这类客户占比越多网店经营越健康；";
			String p2 = "2 可能下单客户：正常访问，且本周期尚未订货的客户，保持跟进可能促进其下单；";
			String p3 = "3 可能流失客户：需要跟进，否则可能流失掉的客户；";
			String p4 = "4 已流失客户：已经流失，需要通过一定努力才能拉回的客户；";
			String p5 = "5 其他：上述之外的客户";
			
			// The dialog only explains the client categories; its button listener is empty, so it
			// just closes.
			alert(tip, p1+"\n"+p2+"\n"+p3+"\n"+p4+"\n"+p5, "提示信息", "知道了", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                
	            }
	        },1);
				
			}
		});
		
		((DropDownView)findViewById(R.id.one_time)).setText(oneTimeName);
		((DropDownView)findViewById(R.id.two_time)).setText(twoTimeName);
		((TextView)findViewById(R.id.three_time)).setText(threeTimeName);
	}

	/**
	 * Rebuilds the salesperson list from scratch on each result, one BusiuserSaleItem per row.
	 */
	private void renderInvClients(JSONArray jsonArray){
		LinearLayout list=(LinearLayout)findViewById(R.id.list);
		list.removeAllViews();
		if(jsonArray.length()>=1){
			findViewById(R.id.no_data).setVisibility(View.GONE);
		}else{
			findViewById(R.id.no_data).setVisibility(View.VISIBLE);
			return;
		}
		for (int i = 0; i < jsonArray.length(); i++) {
			BusiuserSaleItem item=new BusiuserSaleItem(this);
			try {
				JSONObject dataObj = jsonArray.getJSONObject(i);
				String BusiUserName = BusiUtil.getValue(dataObj, "BusiUserName");
				String ClientCountPercent = BusiUtil.getValue(dataObj, "ClientCountPercent");
				String SaleAmtPercent = BusiUtil.getValue(dataObj, "SaleAmtPercent");
				String ClientCount = BusiUtil.getValue(dataObj, "ClientCount");
				String SaleAmt = BusiUtil.getValue(dataObj, "SaleAmt");
				// A negative count or amount in any row discards the whole list, including rows
				// already added, and shows the empty state; e.g. row 0 valid and row 1 with
				// SaleAmt "-5" leaves nothing shown.
				if(StringUtil.strToDouble(ClientCount)<0||StringUtil.strToDouble(SaleAmt)<0){
					list.removeAllViews();
					findViewById(R.id.no_data).setVisibility(View.VISIBLE);
					return;
				}
				item.setAllData(BusiUserName, ClientCountPercent, ClientCount,
						SaleAmtPercent, SaleAmt);
				list.addView(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Draws the trend chart with visits in blue and sales in violet; saleCountArr must have no
	 * more entries than visitCounArr, because both int arrays are sized from visitCounArr.
	 */
	public void drawChart(JSONArray visitCounArr, JSONArray saleCountArr) throws JSONException {

		// 1 设置x轴的数据
		if (visitCounArr.length() <= 7) {
			this.visitCounts = new int[visitCounArr.length()];
			this.saleCounts = new int[visitCounArr.length()];
			this.xLabels = new String[visitCounArr.length()];
		} else {
			this.visitCounts = new int[visitCounArr.length()];
			this.saleCounts = new int[visitCounArr.length()];
			this.xLabels = new String[7];
		}

		// 3 设置y轴的数据生成
		double temp = 0;

		// min and max span both series together so the two lines share one vertical axis.
		double max = Double.MIN_VALUE;
		double min = Double.MAX_VALUE;
		JSONObject tmpObj;
		for (int i = 0; i < visitCounArr.length(); i++) {
			tmpObj = visitCounArr.getJSONObject(i);
			temp = tmpObj.getDouble("TotalVisitCount");
			visitCounts[i] = (int) temp;

			max = Math.max(max, temp);
			min = Math.min(min, temp);
		}

		for (int i = 0; i < saleCountArr.length(); i++) {
			tmpObj = saleCountArr.getJSONObject(i);
			temp = tmpObj.getDouble("TotalSaleCount");
			saleCounts[i] = (int) temp;
			max = Math.max(max, temp);
			min = Math.min(min, temp);
		}

		// Up to 7 points get one label each, with '-' turned into '.', e.g. "03-05" becomes
		// "03.05".
		if (visitCounArr.length() <= 7) {
			for (int i = 0; i < visitCounArr.length(); i++) {
				JSONObject obj = visitCounArr.getJSONObject(i);
				xLabels[i] = obj.getString("TotalDate").replace('-', '.');
			}
		} else {

			// Beyond 7 points only 7 labels are drawn, step = ceil(n / 7) days apart; e.g. 30
			// points give step 5.
			int step;
			if ((visitCounArr.length() % 7) != 0) {
				step = visitCounArr.length() / 7 + 1;
			} else {
				step = visitCounArr.length() / 7;
			}

			SimpleDateFormat fmt = new SimpleDateFormat("MM-dd");
			Date dateStart;
			dateStart = null;
			try {
				// The first TotalDate carries no year, so the current year is tried and, if that
				// date lies in the future (a range crossing New Year), the previous year is used.
				String firstDate = visitCounArr.getJSONObject(0).getString("TotalDate");
				SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd");
				Calendar today = Calendar.getInstance();
				int year = today.get(Calendar.YEAR);
				dateStart = yearFmt.parse(year + "-" + firstDate);
				if (dateStart.after(today.getTime())) {
					dateStart = yearFmt.parse((year - 1) + "-" + firstDate);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

			Calendar calendar = Calendar.getInstance();
			calendar.setTime(dateStart);
			for (int i = 0; i < 7; i++) {
				xLabels[i] = fmt.format(calendar.getTime());
				calendar.add(Calendar.DATE, step);
			}

			// The series are resized to step * 6 + 1 entries so the last label lands on the last
			// slot, zero-filled past the data; e.g. 30 points with step 5 become 31 entries with
			// one trailing zero.
			int length = step * 6 + 1;
			int[] temp1 = new int[length];
			for (int i = 0; i < length; i++) {
				if (i < this.visitCounts.length) {
					temp1[i] = this.visitCounts[i];
				} else {
					temp1[i] = 0;
				}
			}

			this.visitCounts = temp1;

			temp1 = new int[length];
			for (int i = 0; i < temp1.length; i++) {
				if (i < this.saleCounts.length) {
					temp1[i] = this.saleCounts[i];
				} else {
					temp1[i] = 0;
				}
			}
			this.saleCounts = temp1;
		}

		// Four intervals give the five yLabels, from axisMin to axisMin + 4 * axisStep.
		computeAxisScale(min, max, 4);
		for (int i = 0; i < this.yLabels.length; i++) {
			this.yLabels[i] = formatAxisValue(axisMin + i * this.axisStep);
		}

		// dataArr and colorResIdArr pair up by index, so each series must be added together with
		// its color.
		List<int[]> dataArr = new ArrayList<int[]>();
		List<Integer> colorResIdArr = new ArrayList<Integer>();
		dataArr.add(visitCounts);
		colorResIdArr.add(R.color.report_blue);
		dataArr.add(saleCounts);
		colorResIdArr.add(R.color.report_violet);

		LinearLayout chartView = (LinearLayout) findViewById(R.id.customCurveChart1);
		// The old chart is removed first so a reload replaces it instead of stacking a second one.
		chartView.removeAllViews();
		OrderMainSaleTrendView trendView = new OrderMainSaleTrendView(this, xLabels,
				this.yLabels, dataArr, colorResIdArr, false, axisStep, axisMin, this.getResources()
						.getColor(R.color.detail_line), this.getResources().getColor(
						R.color.detail_line));

		chartView.addView(trendView);
	}

	@Override
	public void handle(Object data, MessageType messageType) {
		// Any failure, such as a missing key, is logged and swallowed, leaving that section
		// showing its previous content.
		try{
		if (data instanceof BusinessData) {
			BusinessData businessData = (BusinessData) data;
			// Failed responses are ignored entirely; there is no error display here.
			if (businessData.getData().getBoolean(BusinessData.RP_IsSuccess)) {
				if ("ACT_QueryVisitTrend".equals(businessData
						.getActionName())) {
					JSONArray visitCounArr = businessData.getData()
							.getJSONObject("Data")
							.getJSONArray(
									"VisitCountDataList");
					JSONArray saleCountArr = businessData.getData()
							.getJSONObject("Data")
							.getJSONArray(
									"SaleCountDataList");
					drawChart(visitCounArr,saleCountArr);
				} else if ("ACT_QueryInvClient".equals(businessData
						.getActionName())) {
					JSONArray invClientDataArr = businessData.getData()
							.getJSONArray("Data");
					renderInvClients(invClientDataArr);
				} else if ("ACT_QueryClientComponent"
						.equals(businessData.getActionName())) {
					JSONObject jsonObj = businessData.getData().getJSONObject(
							"Data");
					customFormChart.initPieChart(jsonObj);

				}else if ("ACT_QuerySituation"
						.equals(businessData.getActionName())) {
					JSONObject infoObj = businessData.getData().getJSONObject(
							"Data");
					
					String ClientCount = infoObj.getString("ClientCount");
					String SaleCount = infoObj.getString("TotalSaleCount");
					String VisitCount = infoObj.getString("TodayVisitCount");
					String TodaySaleCount = infoObj.getString("TodaySaleCount");
					
					
					TextView tv = (TextView)findViewById(R.id.totol_client_count);
					tv.setText(ClientCount);
					
					tv = (TextView)findViewById(R.id.totol_sale_count);
					tv.setText(SaleCount);
					
					tv = (TextView)findViewById(R.id.today_visit_count);
					tv.setText(VisitCount);
					
					tv = (TextView)findViewById(R.id.today_sale_count);
					tv.setText(TodaySaleCount);
				}
			}
		}
		}catch(Exception e){
			LogUtil.d("11321",e+"");
		}

	}
	
	/**
	 * Result code 789 marks a confirmed choice; a cancelled picker (null data or another code)
	 * leaves the selection and the shown data unchanged.
	 */
	@Override  
	protected void onActivityResult(final int requestCode,final  int resultCode,final Intent data) { 
		if(data!=null){
			// An empty returned Id means a custom range: the dates are stored and shown as
			// "start~end" instead of the name.
			if (requestCode == 11 && resultCode == 789) {   
	            this.oneTimeId = data.getStringExtra("Id");
	            this.oneTimeName=data.getStringExtra("Name");
				((DropDownView)findViewById(R.id.one_time)).setText(this.oneTimeName);
				if(StringUtil.isStringEmpty(this.oneTimeId)){
					this.oneTimeStart=data.getStringExtra("startDate");
					this.oneTimeEnd=data.getStringExtra("endDate");
					((DropDownView)findViewById(R.id.one_time)).setText(this.oneTimeStart+"~"+this.oneTimeEnd);
				}
				this.loadVisitTrend();
	        }else if (requestCode == 22 && resultCode == 789) {   
	        	this.twoTimeId = data.getStringExtra("Id");
	            this.twoTimeName=data.getStringExtra("Name");
				((DropDownView)findViewById(R.id.two_time)).setText(this.twoTimeName);
				// For section two either end of a custom range may be open: an empty start shows
				// "截止至" plus the end, an empty end shows the start plus "至今".
				if(StringUtil.isStringEmpty(this.twoTimeId)){
					this.twoTimeStart=data.getStringExtra("startDate");
					this.twoTimeEnd=data.getStringExtra("endDate");
					if(StringUtil.isStringEmpty(this.twoTimeStart)){
						((DropDownView)findViewById(R.id.two_time)).setText("截止至"+this.twoTimeEnd);
					}else if(StringUtil.isStringEmpty(this.twoTimeEnd)){
						((DropDownView)findViewById(R.id.two_time)).setText(this.twoTimeStart+"至今");
					}else{
						((DropDownView)findViewById(R.id.two_time)).setText(this.twoTimeStart+"~"+this.twoTimeEnd);
					}
				}
				this.loadInvClient();
	        }
			else if (requestCode == 33 && resultCode == 789) {   
	        	this.threeTimeId = data.getStringExtra("Id");
	        	this.threeTimeName=data.getStringExtra("Name");
				((TextView)findViewById(R.id.three_time)).setText(this.threeTimeName);
				this.loadClientComponent();
	        }
		}
		
    } 

	@Override
	protected void onResume() {

		super.onResume();
		// sensorManager is inherited and may be null; registration here pairs with removal in
		// onStop so shakes are only heard while the screen is in front.
		if (sensorManager != null) {
			sensorManager.registerListener(sensorEventListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}

	@Override
	protected void onStop() {

		super.onStop();
		if (sensorManager != null) {
			sensorManager.unregisterListener(sensorEventListener);
		}
	}

	/**
	 * Opens the help center at this report's module.
	 */
	public void sharkAction() {
		Intent intent = new Intent();
		intent.setClass(baseContext, HelpPageActivity.class);
		intent.putExtra("ModuleId",
				HelpCenterModuleIdConstantForOrderPlus.Report_Online_Client);
		this.startActivity(intent);
	}

	/**
	 * Keeps at most one decimal and shortens values of 10000 or more to units of ten thousand with
	 * "万"; e.g. 25000 gives "2.5万", 1234.56 gives "1234.6", 3.0 gives "3".
	 */
	private String formatAxisValue(double value) {
		int precision = 1;
		// With precision 1 the pattern is "#####.#"; the substring never gives more than one '#'
		// after the point.
		DecimalFormat format = new DecimalFormat("#####." +
				"#".substring(0, Math.min("#".length(), precision)));
		if (Math.abs(value) >= 10000) {
			return format.format(value / 10000.0) + "万";
		}
		return format.format(value);
	}

	private void computeAxisScale(double dataMin, double dataMax, int ticks) {
		// On invalid input axisStep and axisMin keep their previous values.
		if (ticks < 1 || dataMax < dataMin) {
			return;
		}

		double span = dataMax - dataMin;
		// 跨度不足1时，为了避免坐标不能正常分配，默认修正为1
		if (span < 1) {
			// Pads both ends equally; e.g. min = max = 5 becomes 4.5 to 5.5.
			double offset = (1 - span) / 2;
			dataMax += offset;
			dataMin -= offset;
		}

		span = dataMax - dataMin;

		// 计算数量级别，先确定精度，如3.2754E04，保留前两位
		int bitDigits = (int) (Math.log(span) / Math.log(10));
		int scale = 2;
		double n = Math.pow(10, bitDigits - scale);

		// 优秀分段数
		double[] scales = { 1.0, 1.5, 2.0, 2.5, 3, 5, 10, 15, 20, 25, 50,
				1.0 * 100, 150, 200, 250, 500, 1000, 2000, 10000, 50000 }; // 20个精度等级
		// Takes the first multiplier whose step gives fewer than ticks intervals over the span;
		// e.g. span 75 with n = 0.1 rejects 250 (75 / 25 = 3, plus 1 is 4) and picks 500, a step
		// of 50.
		int k = 0;
		for (; k < scales.length; k++) {
			scale = (int) (span / (scales[k] * n)) + 1;
			if (scale < ticks) {
				break;
			}
		}

		// axisMin is one step below the first multiple of the step at or above dataMin; e.g. min
		// 10 with step 50 gives ceil(0.2) = 1 and axisMin 0, so the labels read 0, 50, 100, 150,
		// 200.
		this.axisStep = n * scales[k];
		double start = (int) Math.ceil(dataMin / axisStep);
		this.axisMin = (start - 1) * axisStep;
		for (int i = 0;; i++) {
			if (this.axisMin + i * axisStep > dataMax) {
				break;
			}
		}
	}

}
