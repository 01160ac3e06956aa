/*
 * Formats, parses and shifts dates using the fixed patterns yyyy-MM-dd and yyyy-MM-dd HH:mm:ss
 * under the China locale. All parsing goes through the private parse helper, which turns empty
 * input and parse errors into null. The public wrappers pass that null on as null, as an empty
 * string or as a null Long. Each call builds its own SimpleDateFormat or Calendar, so no formatter
 * state is shared between threads.
 */
package com.welsavel.qsm.app.core.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前日期，如 2024-05-01
     */
    public static String getNowDateYMDStr() {
        return format(new Date());
    }

    /**
     * 当前日期时间，如 2024-05-01 08:30:00
     */
    public static String getNowDateStr() {
        return formatDateTime(new Date());
    }

    /**
     * 请求时间戳，如 20240501083000
     */
    public static String getTimeStamp() {
        // Gives 14 digits, year through second, with no separators.
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date());
    }

    public static int getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份，1-12
     */
    public static int getNowMonth() {
        // Calendar.MONTH counts from 0 for January, hence the +1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 格式化为日期，如 2024-05-01
     */
    public static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * 格式化为日期时间，如 2024-05-01 08:30:00
     */
    public static String formatDateTime(Date date) {
        return new SimpleDateFormat(DATE_TIME_FORMAT, Locale.CHINA).format(date);
    }

    /**
     * 解析日期字符串（yyyy-MM-dd，后面可带时间），解析失败返回 null
     */
    public static Date parseDateStrToDate(String dateStr) {
        // parse reads from the start and ignores trailing text, so any time part is dropped and
        // the Date is midnight of that day.
        return parse(dateStr, DATE_FORMAT);
    }

    /**
     * 解析日期时间字符串（yyyy-MM-dd HH:mm:ss），解析失败返回 null
     */
    public static Date parseTimeStrToDate(String timeStr) {
        return parse(timeStr, DATE_TIME_FORMAT);
    }

    /**
     * 日期时间字符串转毫秒数，解析失败返回 null
     */
    public static Long getLongByDateTimeStr(String timeStr) {
        Date date = parseTimeStrToDate(timeStr);
        return date == null ? null : date.getTime();
    }

    /**
     * 把日期时间字符串按 pattern 重新格式化，如 ("2024-05-01 08:30:00", "MM月dd日") 得到 "05月01日"
     */
    public static String getDateStrByStr(String timeStr, String pattern) {
        Date date = parseTimeStrToDate(timeStr);
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static Date addSeconds(Date date, int seconds) {
        return add(date, Calendar.SECOND, seconds);
    }

    public static Date addDay(Date date, int days) {
        return add(date, Calendar.DAY_OF_MONTH, days);
    }

    public static Date addMonth(Date date, int months) {
        // Calendar.add clamps the day to the target month's length, so adding one month to the
        // 31st gives the 30th when the next month has 30 days, instead of spilling into the month
        // after.
        return add(date, Calendar.MONTH, months);
    }

    /**
     * 两个日期相差的天数（只比较日期，不计时间），end 在 start 之前时为负数
     */
    public static int daysBetween(Date start, Date end) {
        long startDay = startOfDay(start).getTimeInMillis();
        long endDay = startOfDay(end).getTimeInMillis();
        // Both ends are moved to midnight first. The difference is rounded rather than truncated
        // because a day that spans a daylight-saving change lasts 23 or 25 hours. For example,
        // 23:00 on one day to 01:00 two days later gives 2.
        return (int) Math.round((endDay - startDay) / (24d * 60 * 60 * 1000));
    }

    private static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Date add(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return calendar.getTime();
    }

    private static Date parse(String str, String pattern) {
        // Null or empty input, as StringUtil.isStringEmpty judges it, returns null without
        // parsing.
        if (StringUtil.isStringEmpty(str)) {
            return null;
        }
        try {
            // The formatter is lenient by default, so out-of-range fields such as month 13 roll
            // over into the next year instead of failing.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
