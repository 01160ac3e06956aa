/*
 * Edits a general account-period setting: a period in months, a start date, a first settlement
 * date and a credit limit. It returns them to the caller as string extras with result code 1. init
 * sets up the save handler and the fields with default values. loadGeneralApInfo then asks the
 * server for the stored values and overwrites the defaults, or resets them when the server reports
 * that none exist. The end-date picker and the save check both bound the first settlement date by
 * the start date plus one period and the start date plus two periods minus one day.
 */
package com.welsavel.qsm.wise.seller.activity.setting.config;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.TimeSelectUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigZQActivity extends BaseActivity{

	private EditText accountPeriodEdit;
	private EditText limitEdit;
	private TextView startDateView;
	private TextView endDateView;
	/**
	 * 组装titleBar
	 */
	private void initTitleBar() {
		TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
		titleBar.setTitle("通用账期设置");
		// The save handler validates the inputs in order: period present, period non-zero, then
		// the settlement-date range. Only then does it return the data.
		titleBar.setBtnRightFive("保存",new OnClickListener() {
			@Override
			public void onClick(View v) {
				String periodStr = accountPeriodEdit.getText().toString();
				if(StringUtil.isStringEmpty(periodStr)){
					showToastMessage("请输入账期周期");
					return;
				}
				double period = StringUtil.strToDouble(periodStr);
				// A value of zero is rejected here. Values above 12 or below 0 never reach this
				// point, because the watcher in initAccountPeriod reverts them as they are typed.
				if(0 == period){
					showToastMessage("账期周期需在1～12之间");
					return;
				}
				
				String startDate = startDateView.getText().toString();
				String endDate = endDateView.getText().toString();
				int accountPeriod2 = Integer.valueOf(periodStr);
				Date startDate1 = DateUtil.parseDateStrToDate(startDate);
				Date endDate1 = DateUtil.parseDateStrToDate(endDate);
				
				// When either date text fails to parse, the range check is skipped and the dates
				// are returned as typed.
				if(startDate1!=null && endDate1!=null){
					// accountDate1 is the start date shifted by the period. accountDate2 is the
					// start date shifted by twice the period and then moved back one day. An end
					// date outside that span aborts the save with a toast naming both bounds.
					Date accountDate1=DateUtil.addMonth(startDate1, accountPeriod2);
					Date accountDate2=DateUtil.addDay(DateUtil.addMonth(startDate1, 2*accountPeriod2),-1);
					if(endDate1.compareTo(accountDate1)==-1 || endDate1.compareTo(accountDate2)==1){
						String tipContent = String.format("首个账期结算日期应在%s——%s之间", DateUtil.format(accountDate1),DateUtil.format(accountDate2));
						showToastMessage(tipContent);
						return;
					}
				}
				Intent data = new Intent();
				data.putExtra("StartDate", startDate);
				data.putExtra("EndDate", endDate);
				data.putExtra("AccountPeriod", periodStr);
				data.putExtra("Limit", limitEdit.getText().toString());
				// The result code is 1, not RESULT_OK, so the caller must test for 1 in
				// onActivityResult.
				setResult(1, data);
				finish();
			}
		}, "保存");
	}

	/**
	 * 账期周期
	 */
	private void initAccountPeriod(){
		accountPeriodEdit = (EditText) findViewById(R.id.et_account_period);
		accountPeriodEdit.setText("1");
		accountPeriodEdit.setSelection(1);
		// The watcher reverts the text to the last accepted value whenever the parsed number
		// leaves the range 0 to 12. For example, typing a 3 after "1" gives 13, and the text
		// returns to "1". The setText call fires the watcher again with an in-range value, so
		// lastPeriod is unchanged.
		accountPeriodEdit.addTextChangedListener(new TextWatcher() {
			// This starts at "1" to match the default text set just above.
			String lastPeriod = "1";
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				double day = StringUtil.strToDouble(s.toString());
				if(day > 12 || day < 0){
					accountPeriodEdit.setText(lastPeriod);
					accountPeriodEdit.setSelection(start);
				}else{
					lastPeriod = s.toString();
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	/**
	 * 通用账期开始日期，默认 2016-01-01
	 */
	private void initStartDate(){
		startDateView = (TextView) findViewById(R.id.tv_start_date);
		startDateView.setText(String.format("%s", "2016-01-01"));
		
		findViewById(R.id.rl_select_start_date).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Calendar startCalendar = Calendar.getInstance();
				// The start date can be picked from 2010-01-01 up to the current day, since a
				// fresh Calendar holds the current time.
				startCalendar.set(2010, 0, 1);
				Calendar endCalendar = Calendar.getInstance();
				TimeSelectUtil.ShowDateDialog(ConfigZQActivity.this, startDateView.getText().toString(),
						dateStr -> startDateView.setText(dateStr), startCalendar, endCalendar);
			}
		});
		
	}
	/**
	 * 通用账期结束日期，默认 2016-02-15
	 */
	private void initEndDate(){
		endDateView = (TextView) findViewById(R.id.tv_end_date);
		endDateView.setText(String.format("%s", "2016-02-15"));

		findViewById(R.id.rl_select_end_date).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The end-date range depends on the period, so an empty or zero period blocks the
				// picker.
				if(StringUtil.isStringEmpty(accountPeriodEdit.getText().toString())){
                    showToastMessage("请先输入账期周期");
                    return;
                }
				if(0 == StringUtil.strToDouble(accountPeriodEdit.getText().toString())){
                    showToastMessage("账期周期需在1～12之间");
                    return;
                }
				Calendar startDateValue = Calendar.getInstance();
				startDateValue.setTime(DateUtil.parseDateStrToDate(startDateView.getText().toString()));
				Calendar startCalendar = Calendar.getInstance();
				startCalendar.setTimeInMillis(startDateValue.getTimeInMillis());
				//最小可以选择startDate加一个账期周期
				startCalendar.add(Calendar.MONTH, Integer.valueOf(accountPeriodEdit.getText().toString()));
				Calendar endCalendar = Calendar.getInstance();
				endCalendar.setTimeInMillis(startCalendar.getTimeInMillis());
				//最大可以选择startDate加两个账期周期-1天
				endCalendar.add(Calendar.MONTH, Integer.valueOf(accountPeriodEdit.getText().toString()));
				// Continuing the example, the latest date is 2016-03-01 moved back one day, which
				// is 2016-02-29 because 2016 is a leap year.
				endCalendar.add(Calendar.DAY_OF_MONTH, -1);
				TimeSelectUtil.ShowDateDialog(ConfigZQActivity.this, endDateView.getText().toString(),
						dateStr -> endDateView.setText(dateStr), startCalendar, endCalendar);
			}
		});
	}

	/**
	 * 授信额度
	 */
	private void initLimit(){
		limitEdit = (EditText) findViewById(R.id.et_limit);
	}

	/**
	 * 获取账期的相关数据
	 */
	private void loadGeneralApInfo(){
		// The query is sent with an empty JSON body. Both callbacks write into all four input
		// views, so those views must already be bound.
		AsyncRequestUtil.getInstance(ConfigZQActivity.this).request(new ResultCallBack() {
			@Override
			public void onError(JSONObject obj) throws JSONException {
				String message = obj.getString("Message");
				// This exact server message means no setting is stored yet, so the fields are
				// reset to the defaults. Any other error shows an alert that closes the screen
				// when dismissed.
				if("未获取到通用账期信息".equals(message)){
					startDateView.setText("2016-01-01");
					endDateView.setText("2016-02-15");
					accountPeriodEdit.setText("1");
					limitEdit.setText("");
				}else{
					alert(obj.getString("Message"), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialogInterface, int i) {
							finish();
						}
					});
				}
			}

			@Override
			public void onSuccess(JSONObject obj) throws JSONException {
				JSONObject data = obj.getJSONObject("Data");
				startDateView.setText(data.getString("StartDate"));
				endDateView.setText(data.getString("AccountDate"));
				accountPeriodEdit.setText(data.getString("Period"));
				// This places the caret after the loaded period.
				accountPeriodEdit.setSelection(data.getString("Period").length());
				// The credit limit is formatted to MoneyDecimalDigits decimal places before it is
				// shown.
				limitEdit.setText(StringUtil.parseMoneyEdit(data.getString("CreditLimit"), MoneyDecimalDigits));
			}
		},new JSONObject(),"User/Client/QueryGeneralAPInfo");
	}
	
	/**
	 * The view setup runs before loadGeneralApInfo, because the server callbacks write to the
	 * fields that these methods bind.
	 */
	private void init(){
		initTitleBar();
		initAccountPeriod();
		initStartDate();
		initEndDate();
		initLimit();
		loadGeneralApInfo();
	}

	/**
	 * 入口
	 * @param activity
	 * @param requestCode
	 */
	public static void launchActivity(Activity activity,int requestCode){
		// Callers receive the edited values through onActivityResult under their own requestCode.
		Intent intent = new Intent(activity,ConfigZQActivity.class);
		activity.startActivityForResult(intent, requestCode);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zq_config);
		init();
	}
}
