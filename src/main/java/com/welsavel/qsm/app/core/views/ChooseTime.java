/*
 * Compound view that offers preset date ranges (today, yesterday, this month, last month, all)
 * plus a custom pair of date fields, and tracks the selection in public fields. A click or
 * initData sets type and computes startTime, endTime and yyyy-MM-dd strings. setTime and
 * updateTimeView instead accept an external range and infer which preset it matches by comparing
 * its start with the current date. updateChooseState then marks the item for type and shows the
 * custom row only for type 6. Only the AttributeSet constructor inflates the layout and sets the
 * item fields.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择时间
 *
 *
 */
public class ChooseTime extends RelativeLayout implements OnClickListener {
	/**
	 * Replaced by new Calendar instances on each preset computation, so references taken earlier
	 * keep old values; setTime and updateTimeView store the caller's own objects.
	 */
	public Calendar startTime = Calendar.getInstance();
	;
	public Calendar endTime = Calendar.getInstance();
	;
	/**
	 * Formatted as yyyy-MM-dd; both are empty for the "all" range.
	 */
	public String startTimeStr = "";
	public String endTimeStr = "";
	/* *
	 * @type 0:不选 1:今天、2:昨天、3:本月、4:上月、5:全部 ，6:自定义
	 */
	public int type = 0;
	/**
	 * Set only in the AttributeSet constructor; the one-argument constructor leaves all of them
	 * null.
	 */
	ChooseTimeItem todayItem = null;
	ChooseTimeItem yesterdayItem = null;
	ChooseTimeItem thisMonthItem = null;
	ChooseTimeItem lastMonthItem = null;
	ChooseTimeItem allItem = null;
	ChooseTimeItem selfDateItem = null;
	LinearLayout selfDateLayout = null;

	public ChooseTime(Context context) {
		super(context);
	}

	public ChooseTime(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.choose_time, this, true);
		todayItem = (ChooseTimeItem) findViewById(R.id.today);
		yesterdayItem = (ChooseTimeItem) findViewById(R.id.yesterday);
		thisMonthItem = (ChooseTimeItem) findViewById(R.id.thismonth);
		lastMonthItem = (ChooseTimeItem) findViewById(R.id.lastmonth);
		allItem = (ChooseTimeItem) findViewById(R.id.all);
		selfDateItem = (ChooseTimeItem) findViewById(R.id.selfdate);
		selfDateLayout = (LinearLayout) findViewById(R.id.selfdateLL);


		todayItem.setOnClickListener(this);
		yesterdayItem.setOnClickListener(this);
		thisMonthItem.setOnClickListener(this);
		lastMonthItem.setOnClickListener(this);
		allItem.setOnClickListener(this);
		selfDateItem.setOnClickListener(this);
	}

	/**
	 * 通过设置type,设置时间
	 *
	 * @param type
	 */
	private void applyTypeRange(int type) {
		// Types 1 to 5 set the strings here. Other types reset both calendars to now and
		// keep the previous strings.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		startTime = Calendar.getInstance();
		endTime = Calendar.getInstance();

		Date start, end;
		int minday, maxday;
		switch (type) {
			case 1: // 今天
				start = new Date(startTime.getTimeInMillis());
				startTimeStr = simpleDateFormat.format(start);
				endTimeStr = simpleDateFormat.format(start);
				break;
			case 2:// 昨天
				// Both calendars step back one day. On the first of a month this rolls into the
				// last day of the previous month. Only startTime is formatted, for both strings.
				startTime.add(Calendar.DATE, -1);
				endTime.add(Calendar.DATE, -1);
				start = new Date(startTime.getTimeInMillis());
				startTimeStr = simpleDateFormat.format(start);
				endTimeStr = simpleDateFormat.format(start);
				break;
			case 3:// 这个月
				// The minimum is 1 for the Gregorian calendar and the maximum is 28 to 31 for the
				// current month. Only the day changes and the time of day stays at now, which the
				// date-only format drops.
				minday = startTime.getActualMinimum(Calendar.DATE);
				maxday = endTime.getActualMaximum(Calendar.DATE);
				startTime.set(Calendar.DAY_OF_MONTH, minday);
				endTime.set(Calendar.DAY_OF_MONTH, maxday);
				start = new Date(startTime.getTimeInMillis());
				end = new Date(endTime.getTimeInMillis());
				startTimeStr = simpleDateFormat.format(start);
				endTimeStr = simpleDateFormat.format(end);
				break;
			case 4:// 上个月
				// The month is shifted before the maximum is read, so the previous month's length
				// is used: in March the end becomes the 28th or 29th of February. A clamped day
				// from add on the 31st is overwritten by the set calls.
				startTime.add(Calendar.MONTH, -1);
				endTime.add(Calendar.MONTH, -1);
				minday = startTime.getActualMinimum(Calendar.DATE);
				maxday = endTime.getActualMaximum(Calendar.DATE);
				startTime.set(Calendar.DAY_OF_MONTH, minday);
				endTime.set(Calendar.DAY_OF_MONTH, maxday);
				start = new Date(startTime.getTimeInMillis());
				end = new Date(endTime.getTimeInMillis());
				startTimeStr = simpleDateFormat.format(start);
				endTimeStr = simpleDateFormat.format(end);
				break;
			case 5:// 全部
				// Empty strings mean no range limit; the calendars are still left at now.
				startTimeStr = "";
				endTimeStr = "";
				break;
		}
	}

	/**
	 * For types outside 1 to 5, such as 6, the strings keep their previous values and only the
	 * check marks change.
	 */
	public void initData(int type) {
		this.type = type;
		applyTypeRange(type);

		updateChooseState();
	}

	public void hideToday() {
		todayItem.setVisibility(View.GONE);
	}

	public void hideYesterday() {
		yesterdayItem.setVisibility(View.GONE);
	}

	/**
	 * Unchecks every item, hides the custom row and empties both custom fields. startTimeStr and
	 * endTimeStr keep their prior values.
	 */
	public void clearChoose() {
		type = 0;
		clearSelfDefineTime();
		updateChooseState();
	}

	/**
	 * Computes the same ranges as applyTypeRange, keyed by view id instead of type. Both calendars
	 * are reset to now first, even for the custom item.
	 */
	@Override
	public void onClick(View arg0) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		startTime = Calendar.getInstance();
		endTime = Calendar.getInstance();
		int minday, maxday;
		Date start, end;
		int id = arg0.getId();
		if (id == R.id.today) {// 今天
			type = 1;
			start = new Date(startTime.getTimeInMillis());
			startTimeStr = simpleDateFormat.format(start);
			endTimeStr = simpleDateFormat.format(start);
		} else if (id == R.id.yesterday) {// 昨天
			type = 2;
			startTime.add(Calendar.DATE, -1);
			endTime.add(Calendar.DATE, -1);
			start = new Date(startTime.getTimeInMillis());
			startTimeStr = simpleDateFormat.format(start);
			endTimeStr = simpleDateFormat.format(start);
		} else if (id == R.id.thismonth) {// 这个月
			type = 3;
			minday = startTime.getActualMinimum(Calendar.DATE);
			maxday = endTime.getActualMaximum(Calendar.DATE);
			startTime.set(Calendar.DAY_OF_MONTH, minday);
			endTime.set(Calendar.DAY_OF_MONTH, maxday);
			start = new Date(startTime.getTimeInMillis());
			end = new Date(endTime.getTimeInMillis());
			startTimeStr = simpleDateFormat.format(start);
			endTimeStr = simpleDateFormat.format(end);
		} else if (id == R.id.lastmonth) {// 上个月
			type = 4;
			startTime.add(Calendar.MONTH, -1);
			endTime.add(Calendar.MONTH, -1);
			minday = startTime.getActualMinimum(Calendar.DATE);
			maxday = endTime.getActualMaximum(Calendar.DATE);
			startTime.set(Calendar.DAY_OF_MONTH, minday);
			endTime.set(Calendar.DAY_OF_MONTH, maxday);
			start = new Date(startTime.getTimeInMillis());
			end = new Date(endTime.getTimeInMillis());
			startTimeStr = simpleDateFormat.format(start);
			endTimeStr = simpleDateFormat.format(end);
		} else if (id == R.id.all) {// 全部
			type = 5;
			startTimeStr = "";
			endTimeStr = "";
		} else if (id == R.id.selfdate) {// 自定义
			// The custom type leaves startTimeStr and endTimeStr untouched; its dates live in the
			// two SearchDropDownView fields. If either field is empty, both are set to today, so a
			// half-filled pair is overwritten.
			type = 6;
			SearchDropDownView startDate = ((SearchDropDownView) findViewById(R.id.createStartDate));
			SearchDropDownView endDate = ((SearchDropDownView) findViewById(R.id.createEndDate));
			String start1 = startDate.getText();
			String end1 = endDate.getText();
			if (StringUtil.isStringEmpty(start1)
					|| StringUtil.isStringEmpty(end1)) {
				String str = simpleDateFormat.format(new Date());
				startDate.setText(str);
				endDate.setText(str);
			}
		}
		updateChooseState();
	}

	/**
	 * Stores the caller's calendars and strings as given, then sets type from dateRange. For 0,
	 * type is 1 or 2 when startTimeStr equals today or yesterday. For 1, type is 3 or 4 when the
	 * start month is the current or previous month. For 6, the custom item is selected and filled.
	 * Any other case gives 0. Example: dateRange 1 with a start in last month gives type 4.
	 */
	public void setTime(final Calendar startTime, final Calendar endTime,
						String startTimeStr, String endTimeStr, final int dateRange) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.startTimeStr = startTimeStr;
		this.endTimeStr = endTimeStr;

		int xtype = 0;

		Calendar nowTime = Calendar.getInstance();
		Date startTime1 = new Date(startTime.getTimeInMillis());
		Date nowTime1 = new Date(nowTime.getTimeInMillis());

		if (dateRange == 0) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			// A plain string comparison, so startTimeStr must be in yyyy-MM-dd form to match
			// today.
			if (startTimeStr.equals(simpleDateFormat.format(nowTime1))) {
				xtype = 1;
			} else {
				nowTime.add(Calendar.DATE, -1);
				if (startTimeStr.equals(simpleDateFormat.format(new Date(
						nowTime.getTimeInMillis())))) {
					xtype = 2;
				} else {
					xtype = 0;
				}
			}
		} else if (dateRange == 1) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
			String str1 = simpleDateFormat.format(startTime1);
			String str2 = simpleDateFormat.format(nowTime1);
			if (str2.equals(str1)) {
				xtype = 3;
			} else {
				nowTime.add(Calendar.MONTH, -1);
				str2 = simpleDateFormat.format(new Date(nowTime
						.getTimeInMillis()));
				if (str2.equals(str1)) {
					xtype = 4;
				} else {
					xtype = 0;
				}
			}
		} else if (dateRange == 6) {
			xtype = 6;
			// performClick runs onClick, which replaces this.startTime and this.endTime with now
			// and may fill the fields with today. The setText calls below then restore the
			// caller's strings in the fields.
			selfDateItem.performClick();

			((SearchDropDownView) findViewById(R.id.createStartDate))
					.setText(startTimeStr);
			((SearchDropDownView) findViewById(R.id.createEndDate))
					.setText(endTimeStr);
		} else {
			xtype = 0;
		}

		this.type = xtype;
		updateChooseState();
	}

	/**
	 * Each case checks exactly one item, or none for 0. Any type outside 0 to 6 leaves the items
	 * as they were.
	 */
	private void updateChooseState() {
		switch (type) {
			case 0:// 不选
				todayItem.setChoose(false);
				yesterdayItem.setChoose(false);
				thisMonthItem.setChoose(false);
				lastMonthItem.setChoose(false);
				allItem.setChoose(false);
				selfDateItem.setChoose(false);
				selfDateLayout.setVisibility(GONE);
				break;
			case 1:// 今天
				todayItem.setChoose(true);
				yesterdayItem.setChoose(false);
				thisMonthItem.setChoose(false);
				lastMonthItem.setChoose(false);
				allItem.setChoose(false);
				selfDateItem.setChoose(false);
				selfDateLayout.setVisibility(GONE);
				break;
			case 2:// 昨天
				todayItem.setChoose(false);
				yesterdayItem.setChoose(true);
				thisMonthItem.setChoose(false);
				lastMonthItem.setChoose(false);
				allItem.setChoose(false);
				selfDateItem.setChoose(false);
				selfDateLayout.setVisibility(GONE);
				break;
			case 3:// 这个月
				todayItem.setChoose(false);
				yesterdayItem.setChoose(false);
				thisMonthItem.setChoose(true);
				lastMonthItem.setChoose(false);
				allItem.setChoose(false);
				selfDateItem.setChoose(false);
				selfDateLayout.setVisibility(GONE);
				break;
			case 4:// 上个月
				todayItem.setChoose(false);
				yesterdayItem.setChoose(false);
				thisMonthItem.setChoose(false);
				lastMonthItem.setChoose(true);
				allItem.setChoose(false);
				selfDateItem.setChoose(false);
				selfDateLayout.setVisibility(GONE);
				break;
			case 5:// 全部时间
				todayItem.setChoose(false);
				yesterdayItem.setChoose(false);
				thisMonthItem.setChoose(false);
				lastMonthItem.setChoose(false);
				allItem.setChoose(true);
				selfDateItem.setChoose(false);
				selfDateLayout.setVisibility(GONE);
				break;
			case 6:// 自定义
				todayItem.setChoose(false);
				yesterdayItem.setChoose(false);
				thisMonthItem.setChoose(false);
				lastMonthItem.setChoose(false);
				allItem.setChoose(false);
				selfDateItem.setChoose(true);
				selfDateLayout.setVisibility(VISIBLE);
				break;
		}
	}

	public void clearSelfDefineTime() {
		// These locals shadow the calendar fields; only the two text fields are emptied.
		SearchDropDownView startTime = (SearchDropDownView) findViewById(R.id.createStartDate);
		;
		SearchDropDownView endTime = (SearchDropDownView) findViewById(R.id.createEndDate);
		;
		startTime.setText("");
		endTime.setText("");
	}

	/**
	 * Returns the field text as entered; it can be empty after clearChoose or clearSelfDefineTime.
	 */
	public String getSelfDefineEndDateStr() {
		return ((SearchDropDownView) findViewById(R.id.createEndDate)).getText();
	}

	public String getSelfDefineStartDateStr() {
		return ((SearchDropDownView) findViewById(R.id.createStartDate)).getText();
	}

	public void setSelfDefineEndDateStr(String endDate) {
		((SearchDropDownView) findViewById(R.id.createEndDate)).setText(endDate);
	}

	public void setSelfDefineStartDateStr(String startDate) {
		// 设置起始时间
		((SearchDropDownView) findViewById(R.id.createStartDate))
				.setText(startDate);
	}

	/**
	 * Works like setTime but handles only dateRange 0 and 1, and for 0 it compares the formatted
	 * startTime calendar instead of startTimeStr. Other dateRange values keep the previous type
	 * and leave the custom fields untouched.
	 */
	public void updateTimeView(final Calendar startTime,
							   final Calendar endTime, String startTimeStr, String endTimeStr, int dateRange) {
		this.startTime = startTime;
		this.endTime = endTime;
		this.startTimeStr = startTimeStr;
		this.endTimeStr = endTimeStr;

		Date startTime1 = new Date(startTime.getTimeInMillis());
		Date endTime1 = new Date(endTime.getTimeInMillis());
		Calendar nowTime = Calendar.getInstance();
		Date nowTime1 = new Date(nowTime.getTimeInMillis());
		if (dateRange == 0) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyy-MM-dd");
			String str1 = simpleDateFormat.format(nowTime1);
			String str2 = simpleDateFormat.format(startTime1);
			String str3 = simpleDateFormat.format(endTime1);
			if (str1.equals(str2)) {
				type = 1;
			} else {
				nowTime.add(Calendar.DATE, -1);
				str1 = simpleDateFormat.format(new Date(nowTime
						.getTimeInMillis()));
				if (str1.equals(str2)) {
					type = 2;
				} else {
					type = 0;
				}
			}
		} else if (dateRange == 1) {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
			String str1 = simpleDateFormat.format(nowTime1);
			String str2 = simpleDateFormat.format(startTime1);
			if (str1.equals(str2)) {
				type = 3;
			} else {
				nowTime.add(Calendar.MONTH, -1);
				str1 = simpleDateFormat.format(new Date(nowTime
						.getTimeInMillis()));
				if (str1.equals(str2)) {
					type = 4;
				} else {
					type = 0;
				}
			}
		}
		updateChooseState();
	}

	public interface ChooseCallBack {
		void Choose();
	}
}
