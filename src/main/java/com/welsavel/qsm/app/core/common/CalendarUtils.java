/*
 * Static helpers that read the current date from Calendar for laying out a month, format a
 * timestamp as a Chinese year-month-day string, and switch an activity's window in and out of
 * fullscreen.
 */
package com.welsavel.qsm.app.core.common;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** 
 * 日历计算工具类  
 *
 */
public class CalendarUtils {

	public static int getCurrentMonthDay(){
	    Calendar a = Calendar.getInstance(Locale.CHINA);
	    a.set(Calendar.DATE, 1);//把日期设置为当月第一天 
	    // roll wraps within the month without changing it, so day 1 rolled back by one gives the
	    // last day, e.g. 29 for February in a leap year.
	    a.roll(Calendar.DATE, -1);//日期回滚一天，也就是最后一天
	    int maxDate = a.get(Calendar.DATE);
	    return maxDate;
	}
	public static String getTime(long time) {
		DateFormat formatter = new DateFormat(); 
		// Static DateFormat.format with a four-digit year, two-digit month and two-digit day, each
		// followed by 年, 月 or 日.
		String ts = formatter.format("yyyy年MM月dd日", time).toString();
		return ts;
	}
	
	public static int getCurrentMonthStart(){
		 Calendar cal = Calendar.getInstance();
		 cal.set(Calendar.DATE, 1); 
		 SimpleDateFormat dateFm=new SimpleDateFormat("E"); 
		 int inttemp=cal.get(Calendar.DAY_OF_WEEK);
		 // Converts Calendar's Sunday = 1 … Saturday = 7 to Monday = 1 … Sunday = 7: Sunday (1)
		 // becomes 7, Monday (2) becomes 1.
		 inttemp = inttemp == 1?7:inttemp-1;
		 return inttemp;
	}
	
	public static int getCurrentMonthWeek(){
		Calendar a = Calendar.getInstance(Locale.CHINA);
		int weeks=a.getActualMaximum(Calendar.WEEK_OF_MONTH) ; //一个月最多有几周
		return weeks;
	}
	
	public static int getDayOfMonth(){
	    int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	    return day;
	}

	
	/**
	 * true sets FLAG_FULLSCREEN and adds FLAG_LAYOUT_NO_LIMITS; false clears both, so repeated
	 * calls with the same value leave the same state.
	 */
	public static void full(boolean enable, Activity activity) {
		if (enable) {
			WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
			lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(lp);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
		} else {
			WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
			attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().setAttributes(attr);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

}
