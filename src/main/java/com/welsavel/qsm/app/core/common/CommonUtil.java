/*
 * Static validators built on regular expressions, plus helpers for date formatting and comparison
 * and a JSONObject-to-Map conversion. Every validator except isPureChinese returns true for empty
 * input, so blank fields pass and must be checked for presence separately. Each call compiles its
 * pattern and creates its SimpleDateFormat anew, so no formatter is shared between calls.
 */
package com.welsavel.qsm.app.core.common;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtil {
    static {
        new DecimalFormat("##,###,###,##0.00");
    }

    public static boolean checkEmail(String email) {
        if (StringUtil.isStringEmpty(email)) {
            return true;
        }
        Pattern pattern = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        return pattern.matcher(email).matches();
    }

    public static boolean checkInt(String str) {
        if (StringUtil.isStringEmpty(str)) {
            return true;
        }
        // Accepts an optional minus sign, then 0 or a number without a leading zero, then
        // optionally one character and only zeros: "12", "-0" and "12.00" pass, while "012" and
        // "1.5" fail. The separator is an unescaped dot, so any single character is accepted in
        // that position.
        Pattern pattern = Pattern.compile("^(-)?([0]|([1-9][\\d]*))(.[0]+)?$");
        return pattern.matcher(str).matches();
    }

    public static boolean checkMobileNum(String mobileNum) {
        if (StringUtil.isStringEmpty(mobileNum)) {
            return true;
        }
        // Exactly 11 digits, the first of which must be 1.
        Pattern pattern = Pattern.compile("^(1)\\d{10}$");
        return pattern.matcher(mobileNum).matches();
    }

    public static boolean checkMoney(String str) {
        if (StringUtil.isStringEmpty(str)) {
            return true;
        }
        //纯数字
        Pattern pattern = Pattern.compile("^(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$");
        // Up to ten integer digits with no leading zero and at most two decimals: "0.5" passes,
        // while "01", "1.234" and "-1" fail.
        return pattern.matcher(str).matches();
    }

    public static boolean checkMoneyAllNegative(String str) {
        if (StringUtil.isStringEmpty(str)) {
            return true;
        }
        //纯数字
        Pattern pattern = Pattern.compile("^(\\-)?(([1-9]\\d{0,9})|0)(\\.\\d{1,2})?$");
        // Same rule as checkMoney, but allows a leading minus sign, so "-12.3" passes.
        return pattern.matcher(str).matches();
    }

    public static boolean checkPassword(String str) {
        if (StringUtil.isStringEmpty(str)) {
            return true;
        }
        // 6–20 characters drawn only from letters, digits and the listed symbols; a space or any
        // other character rejects the string.
        Pattern pattern = Pattern.compile("[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~\\=\\+\\_\\-]{6,20}");
        return pattern.matcher(str).matches();
    }

    public static boolean checkPhoneNum(String mobileNum) {
        if (StringUtil.isStringEmpty(mobileNum)) {
            return true;
        }
        // Optional 3–4 digit area code with an optional hyphen, then 7–9 digits, e.g.
        // "010-12345678" or "12345678".
        Pattern p = Pattern.compile("^(\\d{3,4}-?)?\\d{7,9}$");
        return p.matcher(mobileNum).matches();
    }

    public static boolean checkPostcode(String str) {
        if (StringUtil.isStringEmpty(str)) {
            return true;
        }
        // matches() requires the whole string, so it must be exactly six digits.
        Pattern pattern = Pattern.compile("\\d{6}");
        return pattern.matcher(str).matches();
    }

    public static String toDateTimeStr(Date date, String format) {
        // A null date gives null instead of a formatted string.
        if (date == null) {
            return null;
        }
        SimpleDateFormat sf = new SimpleDateFormat(format);
        return sf.format(date);
    }

    public static boolean isCollectionNotEmpty(Collection<?> collection) {
        return (collection != null && collection.size() > 0);
    }


    /**
     * 比较时间
     *
     * @param pastDate 被比较的时间
     * @param diffHour 相隔小时
     * @return
     */
    public static boolean compareTime(String pastDate, int diffHour) {
        // Returns whether at least diffHour whole hours have passed since pastDate. Hours are
        // truncated, so 2 h 59 min counts as 2. A parse failure or null input falls through to
        // true, and a future time gives a negative value, which fails any positive threshold.
        SimpleDateFormat formate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date past = null;
        try {
            past = formate.parse(pastDate);
            long diff = new Date().getTime() - past.getTime();
            long hours = diff / (1000 * 60 * 60);
            return hours >= diffHour ? true : false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取现在时间
     *
     * @return 返回短时间字符串格式yyyy-MM-dd
     */
    public static String getNowDateStr() {
        return toDateTimeStr(new Date(), "yyyy-MM-dd");
    }

    /**
     * 获得现在时间
     *
     * @return
     */
    public static String getNowTimeStr() {
        return toDateTimeStr(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取相差月份时间
     *
     * @param month
     * @return
     */
    public static String getAfterOrBeforeMonthDate(int month) {
        Date today = new Date();
        Calendar mycal = Calendar.getInstance();
        mycal.setTime(today);
        // A negative month moves back. Calendar clamps the day, so subtracting one month from
        // March 31 gives the last day of February.
        mycal.add(Calendar.MONTH, month);
        return toDateTimeStr(mycal.getTime(), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 结束日期  是否在当前日期之前
     *
     * @param endTime
     * @return
     */
    public static boolean isBeforeNowDate(String endTime) {
        Date nowTime = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date et = null;
        try {
            et = sdf.parse(endTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An unparseable endTime leaves et null and returns false.
        if (et != null && et.before(nowTime)) {
            return true;
        }
        return false;
    }

    /**
     * A null object gives an empty map. Values are copied as stored, so nested JSONObject or
     * JSONArray values and JSONObject.NULL are not converted.
     */
    public static Map<String, Object> revertJsonObjectToMap(JSONObject jsonObject) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        if (jsonObject == null) {
            return resultMap;
        }

        try {
            Iterator<String> jsIte = jsonObject.keys();
            while (jsIte.hasNext()) {
                String object = jsIte.next();
                resultMap.put(object, jsonObject.get(object));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultMap;
    }

    /**
     * 验证纯汉字
     *
     * @param str
     * @return
     */
    public static boolean isPureChinese(String str) {
        if (StringUtil.isStringEmpty(str)) {
            return false;
        }
        // Empty input is rejected by the check above. Otherwise every character must lie in the
        // U+4E00–U+9FA5 ideograph range.
        Pattern pattern = Pattern.compile("^[\\u4e00-\\u9fa5]{0,}$");
        return pattern.matcher(str).matches();

    }

    public static boolean notContainsChinese(String str) {
        if (StringUtil.isStringEmpty(str)) {
            return true;
        }
        Pattern pattern = Pattern.compile("[^\u4e00-\u9fa5]+");//不能含有中文
        // True only when no character lies in the U+4E00–U+9FA5 range; empty input already
        // returned true.
        return pattern.matcher(str).matches();
    }


}
