/*
 * Shows a date picker seeded from a yyyy-MM-dd string and bounded by a start and an end date. It
 * reports the chosen day through a callback in the same format.
 */
package com.welsavel.qsm.app.core.common;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择
 */
public class TimeSelectUtil {

    /**
     * 选中日期后回调，日期格式 yyyy-MM-dd
     */
    public interface OnDateSelectListener {
        void onDateSelect(String dateStr);
    }

    /**
     * 弹出日期选择框
     *
     * @param activity  当前界面
     * @param dateStr   初始日期（yyyy-MM-dd），无法解析时取今天
     * @param listener  选中后的回调
     * @param startDate 可选的最早日期
     * @param endDate   可选的最晚日期
     */
    public static void ShowDateDialog(Activity activity, String dateStr, OnDateSelectListener listener, Calendar startDate, Calendar endDate) {
        // One format object parses the initial date and formats the result. The format is lenient
        // by default, so an out-of-range month or day rolls over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar current = Calendar.getInstance();
        try {
            // A null or unparseable dateStr leaves current at today, e.g. an empty string or one
            // using slashes.
            current.setTime(format.parse(dateStr));
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar selected = Calendar.getInstance();
            // DatePicker months are 0-based like Calendar, so month passes through unchanged. The
            // time of day is left as now and dropped by the format.
            selected.set(year, month, dayOfMonth);
            listener.onDateSelect(format.format(selected.getTime()));
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        // Both bounds are dereferenced, so startDate and endDate must be non-null.
        dialog.getDatePicker().setMinDate(startDate.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(endDate.getTimeInMillis());
        dialog.show();
    }
}
