package com.welsavel.qsm.app.core.common;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil {

    private static final DecimalFormat oneDecimalFormat = new DecimalFormat("0.0");// 保留一位小数
    private static final DecimalFormat twoDecimalFormat = new DecimalFormat("0.00");// 保留两位小数
    private static final DecimalFormat fourDecimalFormat = new DecimalFormat("0.0000");// 保留四位小数
    private static final DecimalFormat threeDecimalFormat = new DecimalFormat("0.000");// 保留三位小数
    private static final DecimalFormat integerFormat = new DecimalFormat("#");// 整数
    private static String[] datePatterns = new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss", "yyyy年MM月dd日HH时mm分ss秒",

            "yyyy-MM-dd", "yyyy/MM/dd", "yy-MM-dd", "yy/MM/dd", "yyyy年MM月dd日",

            "HH:mm:ss", "yyyyMMddHHmmss", "yyyyMMdd", "yyyy.MM.dd", "yy.MM.dd", "E", "HH", "mm", "HH:mm", "HHmmss", "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM"};
    private static String[][] groupedPatterns = {{}, {}, {"###,###.##", "####,####.##"}, {"###,###.###", "####,####.###"}, {"###,###.####", "####,####.####"}};
    private static String[] zeroValues = {"", "", "0.00", "0.000", "0.0000"};
    private static String[] decimalPatterns = {"", "", "#.00", "#.000", "#.0000"};
    private static String[] decimalSuffixes = {"", "", ".00", ".000", ".0000"};// 右补零

    public static List<Map<String, Object>> JsonArrayMap(JSONArray array) {
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        try {
            JSONObject json;
            for (int i = 0; i < array.length(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                json = array.getJSONObject(i);
                Iterator<String> iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    map.put(key, json.get(key));
                }
                list.add(map);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    // string转化为int的方法，还可以考虑下小数的问题
    public static int StringToInt(String value) {
        if (isStringEmpty(value)) {
            return 0;
        }
        int intValue = 0;
        value = doubleStrToIntStr(value);
        try {
            intValue = Integer.parseInt(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return intValue;
    }

    public static Long StringToLong(String value) {
        if (isStringEmpty(value)) {
            return 0L;
        }
        Long longValue = 0L;
        value = doubleStrToIntStr(value);
        try {
            longValue = Long.parseLong(value);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return longValue;
    }

    /**
     * 小数点后不足的位数补零
     */
    private static String padDecimalZeros(String str, int size) {
        String res = "";
        if (2 == size) {
            if (str.length() == 2)
                res += "0";
        } else if (3 == size) {
            if (str.length() == 2)
                res += "00";
            else if (str.length() == 3)
                res += "0";
        } else if (4 == size) {
            if (str.length() == 2)
                res += "000";
            else if (str.length() == 3)
                res += "00";
            else if (str.length() == 4)
                res += "0";
        }
        return res;
    }

    public static double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    public static Date addDay(Date date, int days) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(getMillis(date) + (long) days * 24 * 3600 * 1000);
        return cal.getTime();
    }

    public static String decodeUnicode(String unicodeStr) {
        StringBuffer sb = new StringBuffer();
        String[] hex = unicodeStr.split("\\\\u");
        for (int i = 1; i < hex.length; i++) {
            sb.append((char) Integer.parseInt(hex[i], 16));
        }
        return sb.toString();
    }

    public static double div(double v1, double v2) {
        return div(v1, v2, 10);// 默认精度
    }

    /**
     * String-->Double（根绝小数点后的位数四舍五入）
     *
     * @param doubleStr 字符串
     * @return 保留四位小数的Double
     */
    public static Double doubleStrToDouble(String doubleStr) {
        Double doubleTemp = 0.0;
        if (doubleStr == null || isStringEmpty(doubleStr)) {
            return doubleTemp;
        } else {
            try {
                BigDecimal b = new BigDecimal(doubleStr);
                doubleTemp = b.setScale(4, RoundingMode.HALF_UP).doubleValue();
                return doubleTemp;
            } catch (NumberFormatException e) {
                return doubleTemp;
            }
        }
    }

    /**
     * double字符串转化为整数字符串
     *
     * @param doubleStr double字符串
     */
    public static String doubleStrToIntStr(String doubleStr) {
        String intValue = "0";
        if (doubleStr == null) {
            return intValue;
        }
        try {
            intValue = integerFormat.format(integerFormat.parse(doubleStr));
        } catch (ParseException e) {
            e.printStackTrace();
            intValue = doubleStr;
        }
        return intValue;
    }

    /**
     * 保留两位小数字符串str
     *
     * @param strVal 字符串
     * @return 板板正正两位小数字符串
     */
    public static String doubleStrToStr(String strVal) {
        if (strVal == null) {
            return "0.00";
        }
        try {
            strVal = twoDecimalFormat.format(twoDecimalFormat.parse(strVal));
        } catch (ParseException e) {

        }
        return strVal;
    }

    public static String doubleToStr(Double dbVal, int digits) {
        if (digits == 1) {
            return oneDecimalFormat.format(dbVal);
        } else if (digits == 2) {
            return twoDecimalFormat.format(dbVal);
        } else if (digits == 3) {
            return threeDecimalFormat.format(dbVal);
        } else if (digits == 4) {
            return fourDecimalFormat.format(dbVal);
        } else {
            return twoDecimalFormat.format(dbVal);
        }
    }

    public static String doubleToString(Double dbVal) {
        return twoDecimalFormat.format(dbVal);
    }

    public static String doubleToString2O(Double dbVal) {
        String.valueOf(dbVal).lastIndexOf(".");
        return twoDecimalFormat.format(dbVal);
    }

    public static String doubleToString2Or3Or4(Double dbVal) {
        String strVal = String.valueOf(dbVal);
        int index = strVal.lastIndexOf(".");
        int digits = 0;// 小数位数
        if (index > -1) {
            int len = index + 1;
            strVal = strVal.substring(len);
            digits = strVal.length();
        }

        if (digits < 3) {
            return twoDecimalFormat.format(dbVal);
        } else if (digits == 3) {
            return threeDecimalFormat.format(dbVal);
        } else {
            return fourDecimalFormat.format(dbVal);
        }
    }

    public static String doubleToString4(Double dbVal) {
        return fourDecimalFormat.format(dbVal);
    }

    public static String doubleToStringForCount(Double dbVal, int saveQuantityDecimal) {
        if (saveQuantityDecimal == 2) {
            return twoDecimalFormat.format(dbVal);
        } else if (saveQuantityDecimal == 3) {
            return threeDecimalFormat.format(dbVal);
        } else {
            return fourDecimalFormat.format(dbVal);
        }
    }

    /**
     * 字符串转化（控制文本长度）
     *
     * @param str   需要转化的字符串
     * @param count 字符长度
     */
    public static String ellipsisString(String str, int count) {
        String result = "";
        if (str.length() > count) {
            result = str.substring(0, count) + "...";
        } else {
            result = str;
        }
        return result;
    }

    public static String eraseRedundantZero(String str) {
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");// 去掉多余的0
            str = str.replaceAll("[.]$", "");// 如最后一位是.则去掉
        }
        return str;
    }

    /**
     * 过滤数据中的"¥ "以及","
     *
     * @param str 字符串
     * @return 过滤之后的字符串
     */
    public static String filterYJF(String str) {
        return str.replace("¥ ", "").replace(",", "");
    }

    public static String formatCount(double count, int digits) {
        return getCountStrByDecimalConfig(count, digits);
    }

    /**
     * 返回数量（不进位，只退位）
     */
    public static String formatCountWhichDecimalDigitsOverSetting(String count, int digits) {
        count = new BigDecimal(count).setScale(digits, RoundingMode.DOWN).toString();
        count = eraseRedundantZero(count);
        return count;
    }

    public static String formatDateTime(String dateTimeStr) {
        String format = "";
        if (isStringEmpty(dateTimeStr)) {
            return format;
        } else {
            format = dateTimeStr.replaceAll("T", " ");
            if (format.indexOf(".") >= 0) {
                format = format.substring(0, format.indexOf("."));
            }
        }

        return format;
    }

    public static String formatDateTimeStr(String dateTimeStr) {
        String formatTime = "";
        if (isStringEmpty(dateTimeStr)) {
            return formatTime;
        } else {
            formatTime = dateTimeStr.replaceAll("T", " ");
            int endIndex = formatTime.indexOf(".");
            if (endIndex >= 0) {
                formatTime = formatTime.substring(0, endIndex);
            }
        }

        Date datetime = parseDate(formatTime, 3);
        SimpleDateFormat sdf = new SimpleDateFormat(datePatterns[3]);
        return sdf.format(datetime);
    }

    public static Double formatDouble(double dbValue) {
        return new BigDecimal(dbValue).setScale(2, RoundingMode.HALF_EVEN).doubleValue();
    }

    /**
     * @param content txt内容
     * @param count   格式化限制数
     */
    public static String formatPrintStr(String content, int count) {
        int tempCount = 0;
        StringBuffer sb = new StringBuffer();
        try {
            tempCount = content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (tempCount > count) {
            int subCount = tempCount - count;
            String tempContent = content;
            for (int i = 0; i <= subCount; i++) {
                tempContent = tempContent.substring(0, tempContent.length() - 1);
                try {
                    tempCount = tempContent.getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (tempCount <= count) {
                    sb.append(tempContent);
                    int count1 = count - tempCount;
                    for (int j = 0; j < count1; j++) {
                        sb.append(" ");
                    }
                    break;
                }
            }
        } else if (tempCount < count) {
            sb.append(content);
            int subCount = count - tempCount;
            for (int j = 0; j < subCount; j++) {
                sb.append(" ");
            }
        } else {
            sb.append(content);
        }
        return sb.toString();
    }

    public static String formatPrintStrTo(String content, int count,
                                          boolean isLeft) {
        int tempCount = 0;
        try {
            tempCount = content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        if (isLeft) {
            if (tempCount < count) {
                int count1 = (count - tempCount) / 2;
                for (int i = 0; i < count1; i++) {
                    sb.append(" ");
                }
            }
            sb.append(content);

            if (tempCount < count) {
                int count1 = (count - tempCount) / 2;
                for (int j = 0; j < count1; j++) {
                    sb.append(" ");
                }
            }
            if (tempCount < count && (count - tempCount) % 2 != 0) {
                sb.append(" ");
            }
        } else {
            sb.append(content);
            if (tempCount < count) {
                int subCount = count - tempCount;
                for (int j = 0; j < subCount; j++) {
                    sb.append(" ");
                }
            }
        }
        sb.append("│");
        return sb.toString();
    }

    public static String formatPrintStrToCenter(String content, int count,
                                                boolean isLeft) {
        int tempCount = 0;
        try {
            tempCount = content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        if (content.length() < count) {
            int count1 = (count - tempCount) / 2;
            for (int i = 0; i < count1; i++) {
                sb.append(" ");
            }
        }
        sb.append(content);

        if (isLeft && content.length() < count) {
            int count1 = (count - tempCount) / 2;
            for (int j = 0; j < count1; j++) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public static String formatPrintStrToCenterNew(String content, int count,
                                                   boolean isLeft) {
        int tempCount = 0;
        try {
            tempCount = content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        if (content.length() < count) {
            int count1 = (count - tempCount) / 2;
            for (int i = 0; i < count1; i++) {
                sb.append(" ");
            }
        }
        sb.append(content);

        try {
            tempCount = sb.toString().getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        if (isLeft) {
            while (tempCount < count) {
                sb.append(" ");
                try {
                    tempCount = sb.toString().getBytes("GBK").length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static String formatPrintStrToRight(String content, int count) {
        int tempCount = 0;
        try {
            tempCount = content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        StringBuffer sb = new StringBuffer();
        if (content.length() < count) {
            int count1 = (count - tempCount);
            for (int i = 0; i < count1; i++) {
                sb.append(" ");
            }
        }
        sb.append(content);

        return sb.toString();
    }

    /**
     * 制作票据重复的符号，如display的分割线
     *
     * @param content 字符
     * @param curSize 当前的size
     * @return sb字符串
     */
    public static String formatRepeatedPrintStr(String content, int curSize) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < curSize; i++) {
            sb.append(content);
        }
        sb.append("\n");
        return sb.toString();
    }

    /**
     * 拆分字符串，返回第一个非空的值
     */
    public static String getAttr(String attr) {
        String[] inputAttr;
        if (isStringNotEmpty(attr)) {
            inputAttr = attr.split(",");
            for (String s : inputAttr) {
                if (isStringNotEmpty(s)) {
                    return s;
                }
            }
        }
        return "";
    }

    public static String getCountByUnit(String countStr, String ratioStr,
                                        int decimal) {
        double count = strToDouble(countStr);
        return getCountByUnit(count, ratioStr, decimal);
    }

    /**
     * 根据配置的小数位数设置要显示的小数位数
     */
    public static String getCountStrByDecimalConfig(double count, int decimalDigits) {
        String countStr = "" + count;
        countStr = new BigDecimal(countStr).setScale(decimalDigits, RoundingMode.HALF_UP).toString();
        countStr = eraseRedundantZero(countStr);
        return countStr;
    }

    public static String getCountStrSplitZero(String countStr) {
        if (countStr.indexOf(".") > -1) {
            String[] countTemp = countStr.split("\\.");
            if (isStringNotEmpty(countTemp[1]) && strToDouble(countTemp[1]) == 0) {
                countStr = countTemp[0];
            }
        }
        return countStr;
    }

    public static String getCurTime(String endDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String dateNow = "";
        Date date = new Date();
        dateNow = formatter.format(date);
        if (isStringEmpty(endDate)) {
            return dateNow;
        } else if (endDate.equals("1999-01-01 00:00:00")) {
            return dateNow;
        } else {
            return endDate;
        }
    }

    public static String getFirstPinYin(String chinese) {
        String pinyinName = "";
        char[] nameChar = chinese.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
        try {
            String result = "";
            for (char aNameChar : nameChar) {
                if (Character.toString(aNameChar).matches("[\\u4E00-\\u9FA5]+")) {
                    String temp = PinYin.getPinYin(aNameChar + "");
                    if (isStringNotEmpty(temp)) {
                        result += temp.substring(0, 1);
                    }
                } else {
                    result += Character.toString(aNameChar);
                }
            }
            pinyinName = result;
        } catch (Exception e) {
        }
        return pinyinName.toUpperCase();
    }

    public static String getImageResizeUrl(String imageUrl, int size) {
        if ((imageUrl.indexOf("aliyuncs.com") > -1) && (imageUrl.indexOf("?") < 0)) {
            // 阿里云图片
            if (imageUrl.indexOf("x-oss-process") < 0) {
                imageUrl = imageUrl + "?x-oss-process=image/resize,m_fixed,h_" + size + ",w_" + size;
            }
        } else if ((imageUrl.indexOf("myqcloud.com") > -1) || (imageUrl.indexOf("img-cdn.example") > -1)) {
            // 腾讯云
            if (imageUrl.indexOf("imageMogr2") < 0) {
                imageUrl = imageUrl + "?imageMogr2/thumbnail/" + size + "x" + size;
            } else if (imageUrl.indexOf("imageMogr2/format/jpg") >= 0) {
                imageUrl = imageUrl + "/thumbnail/" + size + "x" + size;
            }
        }
        return imageUrl;
    }

    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            Log.e("StringUtil", "NoSuchAlgorithmException caught!");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (byte aByteArray : byteArray) {
            if (Integer.toHexString(0xFF & aByteArray).length() == 1)
            {
                md5StrBuff.append("0").append(
                        Integer.toHexString(0xFF & aByteArray));
            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & aByteArray));
            }
        }

        return md5StrBuff.toString();
    }

    // 用红色标出匹配到的文字
    public static SpannableString getMarkedStr(String hitStr, String content) {
        SpannableString style = new SpannableString(hitStr);
        if (isStringNotEmpty(hitStr) && isStringNotEmpty(content) && content.indexOf("*") < 0 && hitStr.indexOf("*") < 0) {
            Pattern p = Pattern.compile(Pattern.quote(content), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(style.toString());
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    public static long getMillis(Date date) {
        if (date == null) {
            return 0;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.getTimeInMillis();
    }

    public static String getMultiUnitCount(String ratio, String smallUnitName,
                                           String thousandUnitName, String countStr, String smallUnitNameflag,
                                           int decimalDigits) {
        String totalCountStr;
        if (isStringEmpty(ratio)) {
            ratio = "1";
        }

        if (smallUnitName.equals(thousandUnitName)) {
            totalCountStr = getCountByUnit(countStr, smallUnitNameflag,
                    decimalDigits)
                    + smallUnitName;
        } else {
            BigDecimal count = new BigDecimal(countStr);
            BigDecimal reduceCount = new BigDecimal(ratio);
            BigDecimal thousandCount = count.divide(reduceCount, 4,
                    BigDecimal.ROUND_FLOOR);
            BigDecimal intThousandCount = new BigDecimal(thousandCount.intValue());
            if (thousandCount.compareTo(intThousandCount) == 0) {
                totalCountStr = intThousandCount.toString() + thousandUnitName;
            } else {
                String remainCount = getCountByUnit(count.subtract(
                        intThousandCount.multiply(reduceCount),
                        MathContext.DECIMAL32).doubleValue(), smallUnitNameflag,
                        decimalDigits);
                totalCountStr = intThousandCount.toString() + thousandUnitName + remainCount
                        + smallUnitName;
            }
        }
        return totalCountStr;
    }

    public static SpannableStringBuilder getMultiUnitCountWithStyle(String ratio, String smallUnitName,
                                                                    String thousandUnitName, String countStr, String smallUnitNameflag,
                                                                    int decimalDigits, @ColorInt int firstSpanColor, @ColorInt int lastSpanColor) {
        if (isStringEmpty(ratio)) {
            ratio = "1";
        }
        SpannableStringBuilder totalCountStrWithStyle = new SpannableStringBuilder();
        if (smallUnitName.equals(thousandUnitName)) {
            SpannableString leftSpan = new SpannableString(getCountByUnit(countStr, smallUnitNameflag, decimalDigits));
            leftSpan.setSpan(new ForegroundColorSpan(firstSpanColor), 0, leftSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            totalCountStrWithStyle.append(leftSpan);
            SpannableString rightSpan = new SpannableString(smallUnitName);
            rightSpan.setSpan(new ForegroundColorSpan(lastSpanColor), 0, rightSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            totalCountStrWithStyle.append(rightSpan);
        } else {
            BigDecimal count = new BigDecimal(countStr);
            BigDecimal reduceCount = new BigDecimal(ratio);
            BigDecimal thousandCount = count.divide(reduceCount, 4, BigDecimal.ROUND_FLOOR);
            BigDecimal intThousandCount = new BigDecimal(thousandCount.intValue());
            if (thousandCount.compareTo(intThousandCount) == 0) {
                SpannableString leftSpan = new SpannableString(intThousandCount.toString());
                leftSpan.setSpan(new ForegroundColorSpan(firstSpanColor), 0, leftSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                totalCountStrWithStyle.append(leftSpan);
                SpannableString rightSpan = new SpannableString(thousandUnitName);
                rightSpan.setSpan(new ForegroundColorSpan(lastSpanColor), 0, rightSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                totalCountStrWithStyle.append(rightSpan);
            } else {
                SpannableString leftSpan = new SpannableString(intThousandCount.toString());
                leftSpan.setSpan(new ForegroundColorSpan(firstSpanColor), 0, leftSpan.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                totalCountStrWithStyle.append(leftSpan);
                SpannableString rightSpan1 = new SpannableString(thousandUnitName);
                rightSpan1.setSpan(new ForegroundColorSpan(lastSpanColor), 0, rightSpan1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                totalCountStrWithStyle.append(rightSpan1);
                String remainCount = getCountByUnit(count.subtract(intThousandCount.multiply(reduceCount), MathContext.DECIMAL32).doubleValue(), smallUnitNameflag, decimalDigits);
                SpannableString leftSpan1 = new SpannableString(remainCount);
                leftSpan1.setSpan(new ForegroundColorSpan(firstSpanColor), 0, leftSpan1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                totalCountStrWithStyle.append(leftSpan1);
                SpannableString rightSpan2 = new SpannableString(smallUnitName);
                rightSpan2.setSpan(new ForegroundColorSpan(lastSpanColor), 0, rightSpan2.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                totalCountStrWithStyle.append(rightSpan2);
            }
        }
        return totalCountStrWithStyle;
    }

    public static String getStockByUnit(double count, String ratioStr, int decimal) {
        String result;
        int intCount = (int) count;
        if (ratioStr.equals("1")) {
            result = getCountStrByDecimalConfig(count, decimal);
        } else {
            result = intToString(intCount);
        }
        return result;
    }

    public static String getStockCount(String str) {
        if (isStringEmpty(str)) {
            return "0";
        } else {
            if (str.indexOf(".") > -1) {
                String newStr = str.substring(0, str.indexOf("."));
                String tempStr = str.substring(str.indexOf(".") + 1,
                        str.length());
                double tempDouble = Double.parseDouble(tempStr);
                if (tempDouble > 0) {
                    return str;
                } else {
                    return newStr;
                }
            } else {
                return str;
            }
        }
    }

    /**
     * @param content txt内容
     */
    public static int getStringBytesLength(String content) {
        int tempCount = 0;
        try {
            tempCount = content.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return tempCount;
    }

    /**
     * 将输入流读取的byte转化为String
     */
    public static String inputStream2String(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 10];
        int len = 0;
        while ((len = is.read(buffer, 0, buffer.length)) != -1) {
            baos.write(buffer, 0, len);
        }
        return new String(baos.toByteArray());
    }

    /**
     * 由于整数对应于一个字符串时，因为不需要考虑小数转化的问题，所以直接返回结果
     *
     * @param count 被转化的整数
     */
    public static String intToString(int count) {
        return integerFormat.format(count);
    }

    public static boolean isBarcodeFormat(String barcode) {
        Pattern p = Pattern.compile("^[0-9a-zA-Z_-]+$");
        Matcher m = p.matcher(barcode);
        return m.matches();
    }

    public static boolean isContainNum(String num) {
        Pattern p = Pattern.compile("\\d+");
        Matcher m = p.matcher(num);
        return m.find() ? true : false;
    }

    public static boolean isCountDecimalDigitsOverSetting(String count, int digitsSetting) {
        String[] countStrings = count.split("\\.");
        if (countStrings.length > 1) {
            if (countStrings[1].length() > digitsSetting) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是不是数字类型
     */
    public static boolean isDigit(String str) {
        if (isStringEmpty(str)) {
            return false;
        }

        if (36 == str.length()) {
            if (Pattern.compile("^[0-9a-zA-Z]{8}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{12}$").matcher(str).matches()) {
                return false;
            }
        }

        try {
            Double.parseDouble(str);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isEmail(String str) {
        Pattern p = Pattern.compile("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isInputNumber(String value) {
        if (isStringEmpty(value)) {
            return false;
        } else if (".".equals(value) || 0f == strToFloat(value)) {
            return false;
        } else {

            Pattern p = java.util.regex.Pattern.compile("^(([1-9](\\d{0,9}))|0)(\\.\\d{1,2})?$");
            Matcher m = p.matcher(value);
            return m.matches();
        }
    }

    public static boolean isInputNumberAllowNegative(String value) {
        try {
            if (isStringNotEmpty(value) && 0f == Float.parseFloat(value)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        Pattern p = java.util.regex.Pattern.compile("^(\\-)?(([1-9](\\d{0,8}))|0)(\\.\\d{0,4})?$"); //允许负数保留四位小数
        Matcher m = p.matcher(value);
        return m.matches();
    }

    public static boolean isInputNumberAllowNegativeTwoDecimal(String value) {
        try {
            if (isStringNotEmpty(value) && 0f == Float.parseFloat(value)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        //允许负数保留两位小数
        Pattern p = java.util.regex.Pattern.compile("^(\\-)?(([1-9](\\d{0,8}))|0)(\\.\\d{0,2})?$");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    public static boolean isInputNumberAllowZero(String value) {
        try {
            if (isStringNotEmpty(value) && 0f == Float.parseFloat(value)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        Pattern p = java.util.regex.Pattern.compile("^(([1-9](\\d{0,8}))|0)(\\.\\d{0,4})?$");  //允许0保留四位小数
        Matcher m = p.matcher(value);
        return m.matches();
    }

    public static boolean isInputNumberAllowZeroTwoDecimal(String value) {
        try {
            if (isStringNotEmpty(value) && 0f == Float.parseFloat(value)) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        //允许0保留两位小数
        Pattern p = java.util.regex.Pattern.compile("^(([1-9](\\d{0,8}))|0)(\\.\\d{0,2})?$");
        Matcher m = p.matcher(value);
        return m.matches();
    }

    /**
     * 不允许0的数字
     */
    public static boolean isNumber(String str) {
        if ("0".equals(str.trim())) {
            return false;
        }

        String MAX_INT_VALUE = String.valueOf(Integer.MAX_VALUE);
        if (str.length() >= MAX_INT_VALUE.length()) {
            return false;
        }

        Pattern p = java.util.regex.Pattern.compile("^(([1-9](\\d*)))?");

        Matcher m = p.matcher(str);
        return m.matches();

    }

    /**
     * 允许0的数字
     */
    public static boolean isNumberAllowZero(String str) {
        if ("0".equals(str.trim())) {
            return true;
        }

        String MAX_INT_VALUE = String.valueOf(Integer.MAX_VALUE);
        if (str.length() >= MAX_INT_VALUE.length()) {
            return false;
        }

        Pattern p = java.util.regex.Pattern.compile("^(([1-9](\\d*)))?");

        Matcher m = p.matcher(str);
        return m.matches();

    }

    /**
     * 判断密码通过
     */
    public static boolean isPassword(String str) {
        if ("".equals(str)) {
            return true;
        }
        Pattern p = java.util.regex.Pattern.compile("^[A-Za-z0-9_]*$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断手机号通过
     */
    public static boolean isPhone(String str) {
        boolean result = true;
        Pattern p = java.util.regex.Pattern.compile("^(1)\\d{10}$");
        Matcher m = p.matcher(str);
        result = m.matches();
        return result;
    }

    /**
     * 判断大于零的正整数
     */
    public static boolean isPositiveInteger(String str) {
        Pattern p = Pattern.compile("^\\d*[1-9]\\d*$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断大于或者等于零的整数
     */
    public static boolean isPositiveIntegerOrZero(String str) {
        Pattern p = Pattern.compile("^\\d+$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isQQ(String str) {
        if ("0".equals(str.trim())) {
            return false;
        }

        if (str.length() > 15) {
            return false;
        }
        Pattern p = java.util.regex.Pattern.compile("^(([1-9](\\d*)))?");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isSerialNoFormat(String str) {
        Pattern p = Pattern.compile("^[0-9a-zA-Z_-]+$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    public static boolean isStringEmpty(String str) {
        return !isStringNotEmpty(str);
    }

    public static boolean isStringNotEmpty(@Nullable String str) {
        return str != null && !"".equals(str.trim()) && !"null".equals(str.toLowerCase());
    }

    /**
     * 判断是否为固定电话号码格式
     */
    public static boolean isTelphoneNumb(String telphoneNumber) {
        Pattern p = Pattern.compile("^\\d{3}-?\\d{8}|\\d{4}-?\\d{8}|\\d{10}$");
        Matcher m = p.matcher(telphoneNumber);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断账号通过
     */
    public static boolean isUserLoginName(String str) {
        Pattern p = Pattern.compile("^[A-Za-z0-9]{6,20}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 判断密码通过
     */
    public static boolean isUserPassword(String str) {
        Pattern p = Pattern.compile("^[\\@A-Za-z0-9\\!\\#\\$\\%\\^\\&\\*\\.\\~\\=\\+]{6,14}$");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * uuid字符串
     *
     * @param uuid 需要验证的uuid字符串
     * @return 是否是uuid
     */
    public static boolean isUuid(String uuid) {
        if (isStringEmpty(uuid)) {
            return false;
        }
        Pattern p = Pattern.compile("^[0-9a-zA-Z]{8}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{4}-[0-9a-zA-Z]{12}$");
        Matcher m = p.matcher(uuid);
        return m.matches();
    }

    public static boolean ispostCode(String str) {
        Pattern p = java.util.regex.Pattern.compile("[0-9]{6}");
        Matcher m = p.matcher(str);
        return m.matches();
    }

    /**
     * 将List<Map>转化为json数组(简洁写法，递归)
     */
    public static JSONArray mapListToJsonArray(List<Map<String, Object>> list) {
        JSONArray array = new JSONArray();
        try {
            for (Map<String, Object> map : list) {
                JSONObject obj = new JSONObject();
                for (String key : map.keySet()) {
                    if (map.get(key) instanceof List) {
                        obj.put(key, mapListToJsonArray((List<Map<String, Object>>) map.get(key)));
                    } else {
                        obj.put(key, map.get(key));
                    }
                }
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array;
    }

    /**
     * 将List<Map>转化为json字符串(简洁写法，递归)
     */
    public static String mapListToJsonString(List<Map<String, Object>> list) {
        JSONArray array = new JSONArray();
        try {
            for (Map<String, Object> map : list) {
                JSONObject obj = new JSONObject();
                for (String key : map.keySet()) {
                    if (map.get(key) instanceof List) {
                        obj.put(key, mapListToJsonString((List<Map<String, Object>>) map.get(key)));
                    } else {
                        obj.put(key, map.get(key));
                    }
                }
                array.put(obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return array.toString();
    }

    public static String mapToJsonString(Map<String, Object> map) {
        JSONObject obj = new JSONObject();
        try {
            for (String key : map.keySet()) {
                if (map.get(key) instanceof JSONObject
                        || map.get(key) instanceof JSONArray) {
                    obj.put(key, map.get(key));
                } else {
                    obj.put(key, String.valueOf(map.get(key)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }

    public static String objectToDoubleString(Object count) {
        if (count == null) {
            return "";
        } else {
            if (count instanceof Double) {
                return StringUtil.doubleToString2Or3Or4((Double) count);
            } else if (count instanceof Integer) {
                return StringUtil.intToString((Integer) count);
            } else {
                return count.toString();
            }
        }
    }

    /**
     * 数量为整数时返回整数字符串，否则返回原值
     *
     * @param count 原始数量
     * @return 过滤后的数量
     */
    public static String parseCountToStr(String count) {
        double doubleVal = strToDouble(count);
        String intStr = StringToInt(count) + "";
        double doubleToIntVal = strToDouble(intStr);
        if (doubleVal == doubleToIntVal) {
            return StringToInt(count) + "";
        } else {
            return count;
        }
    }

    public static String parseCountView(String count) {
        BigDecimal bigD = new BigDecimal(count);
        long longVal = StringToLong(bigD.toPlainString());
        BigDecimal bigLong = new BigDecimal(longVal);
        if (bigD.compareTo(bigLong) == 0) {
            return longVal + "";
        } else {
            return bigD.toPlainString();
        }
    }

    /**
     * 按指定类型解析时间，解析失败时依次尝试后面的格式
     *
     * @param timeStr 时间
     * @param type    格式类型
     * @return 解析后的时间
     */
    public static Date parseDate(String timeStr, int type) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(datePatterns[type]);
            return sdf.parse(timeStr);
        } catch (ParseException e) {
            return parseDate(timeStr, type + 1);
        } catch (ArrayIndexOutOfBoundsException e) {
            return new Date();
        }
    }

    public static String parseMoneyCommon(String moneyStr, boolean isCutMoneyStr, boolean isGrouped, int digits) {
        if (isStringEmpty(moneyStr)) {
            moneyStr = zeroValues[digits];
        } else {
            if (isCutMoneyStr) {
                String zeroStr = moneyStr;
                if (zeroStr.indexOf(".") > -1) {
                    zeroStr += "0000";
                } else {
                    zeroStr += ".0000";
                }
                moneyStr = zeroStr.substring(0, zeroStr.indexOf(".") + 1 + digits);
            }

            double bigDecimalMoney;
            try {
                bigDecimalMoney = Double.parseDouble(moneyStr);
            } catch (NumberFormatException e) {
                return zeroValues[digits];
            }
            if (0 == bigDecimalMoney) {
                moneyStr = zeroValues[digits];
            } else {
                DecimalFormat formatter = new DecimalFormat(decimalPatterns[digits]);
                formatter.setRoundingMode(RoundingMode.HALF_UP);
                moneyStr = formatter.format(bigDecimalMoney);
            }
        }
        double bigDecimalMoney = Double.parseDouble(moneyStr);
        DecimalFormat decimalFormat = isGrouped ? new DecimalFormat(groupedPatterns[digits][0]) : new DecimalFormat(zeroValues[digits]);
        moneyStr = decimalFormat.format(bigDecimalMoney);

        if (moneyStr.indexOf(".") > -1) {
            moneyStr += padDecimalZeros(moneyStr.substring(moneyStr.indexOf(".")), digits);
        } else {
            moneyStr += decimalSuffixes[digits];
        }
        return moneyStr;
    }

    public static String parseMoneyEdit(String moneyStr, int digits) {
        return parseMoneyCommon(moneyStr, false, false, digits);
    }

    public static String parseMoneySplitEdit(String moneyStr, int digits) {
        return parseMoneyCommon(moneyStr, false, false, digits);
    }

    public static String parseMoneySplitView(String moneyStr, int digits) {
        return "¥ " + parseMoneyCommon(moneyStr, false, true, digits);
    }

    /**
     * 字符串转化为带小数点两位的数字字符串
     */
    public static String parseMoneyStrToDecimal(String moneyStr) {
        String moneyStrMed = "0.00";
        if (!isStringEmpty(moneyStr)) {
            try {
                double moneyDouble = Double.parseDouble(moneyStr);
                if (0 != moneyDouble) {
                    DecimalFormat df = new DecimalFormat("#.00");
                    moneyStrMed = df.format(moneyDouble);
                }
            } catch (Exception ex) {
            }
        }

        if (moneyStrMed.indexOf(".") == 0) {
            moneyStrMed = "0" + moneyStrMed;// 处理0.08之类的数值
        } else if (moneyStrMed.indexOf("-.") == 0) {
            moneyStrMed = moneyStrMed.replace("-.", "-0.");
        }
        return moneyStrMed;
    }

    public static String parseMoneyView(String moneyStr, int digits) {
        return "¥ " + parseMoneyCommon(moneyStr, false, true, digits);
    }

    // 金额字符串转为以分为单位的整数字符串（小数部分只取前两位）
    public static String parsePayAmountToIntStr(String payAmoutStr) {
        String intStr;
        if (payAmoutStr.indexOf(".") > -1) {
            String[] temp = payAmoutStr.split("\\.");
            String fractionStr = temp[1] + "00";
            fractionStr = fractionStr.substring(0, 2);
            intStr = temp[0] + fractionStr;
        } else {
            intStr = payAmoutStr + "00";
        }
        return intStr;
    }

    public static int printLenth(String str, int limit) {
        int len = limit;
        try {
            do {
                int newlen = subString(str, 0, len).getBytes("GBK").length - limit;
                if (newlen <= -1) {
                    return len;
                }
                len--;
            } while (str.length() > limit / 2);
            len = str.length();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return len;
    }

    /**
     * 产生随机字符串
     *
     * @param length 字符串长度
     * @return 随机字符串
     */
    public static String randomString(int length) {
        Random rd = new Random();
        String chars = "ABCDEFGHJKMNPQRSTWXYZabcdefhijkmnprstwxyz2345678";

        String md5Pwd = "";
        for (int i = 0; i < length; i++) {
            md5Pwd += chars.charAt(rd.nextInt(chars.length()));
        }
        return md5Pwd;
    }

    public static String replaceNull(String value) {
        String strValue = "";
        if (!isStringEmpty(value)) {
            strValue = value;
        }
        return strValue;
    }

    public static String replaceNullStr(String strValue) {
        return replaceNullStr(strValue, "无");
    }

    public static String replaceNullUnitStr(String strValue) {
        if (strValue == null || "-".equals(strValue) || "".equals(strValue)) {
            strValue = "无";
        }
        return strValue;
    }

    public static String replaceOtherChar(String desc) {
        desc = desc.replace("\u00A0", ""); // 替换掉半角空格 asc ii 码 160
        desc = unicode(desc);
        desc = desc.replace("\\u0000202d", "").replace("\\u0000202c", "");
        desc = desc.replace("\\u202d", "").replace("\\u202c", "");
        desc = desc.replace("\u202d", "").replace("\u202c", "");
        desc = desc.replace("\u0000202d", "").replace("\u0000202c", "");
        desc = decodeUnicode(desc);
        return desc;
    }

    /**
     * 要求四舍五入保留指定位数的小数
     *
     * @param v     double数据
     * @param scale 保留位数
     * @return 四舍五入保留指定位数的结果
     */
    public static String roundReturnString(double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b = new BigDecimal(Double.toString(v));
        BigDecimal one = new BigDecimal("1");
        double afterDiv = b.divide(one, scale, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
        String valStr = String.valueOf(afterDiv);
        int index = valStr.lastIndexOf(".");
        int digits = 0;// 小数位数
        if (index > -1) {
            int len = index + 1;
            valStr = valStr.substring(len);
            digits = valStr.length();
        }

        if (digits < scale) {
            if (scale == 2) {
                valStr = twoDecimalFormat.format(afterDiv);
            } else if (scale == 3) {
                valStr = threeDecimalFormat.format(afterDiv);
            } else if (scale == 4) {
                valStr = fourDecimalFormat.format(afterDiv);
            }
        }
        return valStr;
    }

    public static String setBalanceDate(String endDate, int page, String nowDate) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        Calendar cal = Calendar.getInstance();
        Date date = new Date();
        try {
            if (isStringNotEmpty(endDate)) {
                if (endDate.equals("1999-01-01 00:00:00")) {
                    cal.setTime(date);
                } else {
                    cal.setTime(formatter.parse(endDate));
                }
                cal.add(Calendar.MONTH, page);
                nowDate = formatter.format(cal.getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return nowDate;
    }

    public static SpannableString setMarkedStr(String hitStr, String content, int hilightColor) {
        SpannableString style = new SpannableString(hitStr);
        if (isStringNotEmpty(hitStr) && isStringNotEmpty(content)) {
            Pattern p = Pattern.compile(Pattern.quote(content), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(style.toString());
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                style.setSpan(new ForegroundColorSpan(hilightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    public static boolean strEquals(String str1, String str2) {
        if (str1.toLowerCase().equals(str2.toLowerCase()))
            return true;
        else
            return false;
    }

    public static BigDecimal strToBigDecimal(String strValue) {
        BigDecimal bigDecimal = null;
        if (!isStringEmpty(strValue)) {
            bigDecimal = new BigDecimal(strValue);
        }
        return bigDecimal;
    }

    /**
     * string转double类型
     *
     * @param numStrTemp 要解析的字符串
     * @return 转换后的数字
     */
    public static Double strToDouble(String numStrTemp) {
        if (isStringEmpty(numStrTemp)) {
            numStrTemp = "0";
        }
        double doubleTemp = 0;
        try {
            doubleTemp = Double.parseDouble(numStrTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return doubleTemp;
    }

    public static float strToFloat(String numStrTemp) {
        if (isStringEmpty(numStrTemp)) {
            numStrTemp = "0";
        }
        float floatTemp = 0;
        try {
            floatTemp = Float.parseFloat(numStrTemp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return floatTemp;
    }

    public static Integer strToInteger(String input) {
        if (isStringEmpty(input)) {
            input = "0";
        }
        int result = 0;
        try {
            result = Integer.parseInt(input);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String stringDateAddDay(String date, int addday) {

        Date startDateTime = parseDate(date, 3);

        startDateTime = addDay(startDateTime, addday);
        date = toDateStr(startDateTime);
        return date;
    }

    public static String stringNoAddOne(String str) {
        StringBuffer sb = new StringBuffer();
        int length = str.length();
        String[] strM = new String[length];
        int leng = str.length();
        for (int i = 0; i < leng; i++) {
            strM[i] = String.valueOf(str.charAt(i));
        }
        int[] strV = new int[length + 1];
        for (int j = 0; j < length; j++) {
            strV[j + 1] = Integer.parseInt(strM[j]);
        }
        for (int k = length; k >= 0; k--) {
            int tempFlag = strV[k];
            tempFlag++;
            if (tempFlag > 9) {
                strV[k] = 0;
                if (k - 1 < 0) {
                    strV[0] = 1;
                }
            } else {
                strV[k] = tempFlag;
                break;
            }
        }
        if (strV[0] != 0) {
            sb.append(strV[0]);
        }
        for (int m = 1; m < length + 1; m++) {
            sb.append(strV[m]);
        }
        return sb.toString();
    }

    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 获取字符串的子字符串
     *
     * @param s     父字符串
     * @param start 开始截取的位置
     * @param end   结束截取的位置
     * @return 子字符串
     */
    public static String subString(String s, int start, int end) {
        if (start > s.length()) {
            return "";
        }
        if (end < s.length()) {
            return s.substring(start, end);
        } else {
            return s.substring(start, s.length());
        }
    }

    public static String toDateStr(Date dateT) {
        String dateStr = null;
        if (dateT != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(datePatterns[3]);
            dateStr = sdf.format(dateT);
        }
        return dateStr;
    }

    public static String toDateTimeStr(Date dateTime) {
        String dateTimeStr = null;
        if (dateTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(datePatterns[0]);
            dateTimeStr = sdf.format(dateTime);
        }
        return dateTimeStr;
    }

    /**
     * 移除小数点后多余的零
     */
    public static String trimDecimalZeros(String s) {
        if (!s.contains(".")) {
            return s;
        } else {
            return s.replaceAll("(\\.\\d*?[1-9])0+$|\\.0+$", "$1");
        }
    }

    public static String unicode(String str) {
        StringBuffer sb = new StringBuffer();
        char chars[] = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            String hex = Integer.toHexString(chars[i]);
            if(hex.length() <= 2){
                hex = "00" + hex;
            }
            sb.append("\\u" + hex);
        }
        return sb.toString();
    }

    /**
     * 由于Java的简单类型不能够精确的对浮点数进行运算，这个工具类提供精确的浮点数运算，包括加减乘除和四舍五入。 提供（相对）精确的除法运算。 当发生除不尽的情况时，由scale参数指定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The   scale   must   be   a   positive   integer   or   zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 按要求转换数字字符串
     *
     * @param countStr 数字
     * @param decimal  保留小数位
     * @return 转换后的字符串
     */
    public static String formatCount(String countStr, int decimal) {
        double count = strToDouble(countStr);
        return formatCount(count, decimal);
    }

    /**
     * 根据单位的标识显示数量的小数位数（如果单位是整数的情况，返回0位小数）
     *
     * @param countStr 数量
     * @param isOne    为true时按小数位数显示
     * @param decimal  保留的小数位数
     * @return 能显示出来的数量
     */
    public static String getCountByUnit(String countStr, boolean isOne,
                                        int decimal) {
        double count = strToDouble(countStr);
        return getCountByUnit(count, isOne, decimal);
    }

    /**
     * string转String类型
     *
     * @param strValue  要解析的字符串
     * @param dafaultNo 替换('null')后的结果
     * @return 转换后的字符串
     */
    public static String replaceNullStr(String strValue, String dafaultNo) {
        if (strValue == null || "".equals(strValue) || "null".equals(strValue)) {
            strValue = dafaultNo;
        }
        return strValue;
    }

    /**
     * 日期时间转换为字符串
     *
     * @param dateTime 日期
     * @param type     类型
     * @return 转换后的字符串
     */
    public static String toDateTimeStr(Date dateTime, int type) {
        String dateTimeStr = null;
        if (dateTime != null) {
            SimpleDateFormat sdf = new SimpleDateFormat(datePatterns[type]);
            dateTimeStr = sdf.format(dateTime);
        }
        return dateTimeStr;
    }

    public static String getCountByUnit(double count, String ratioStr, int decimal) {
        String result;
        if ((int) (count) == count && !ratioStr.equals("1")) {
            result = integerFormat.format(count);
        } else {
            result = getCountStrByDecimalConfig(count, decimal);
        }
        return result;
    }

    public static String getCountByUnit(double count, boolean isOne, int decimal) {
        String result;
        if ((int) (count) == count && !isOne) {
            result = integerFormat.format(count);
        } else {
            result = getCountStrByDecimalConfig(count, decimal);
        }
        return result;
    }

    public static SpannableString getMarkedStr(String hitStr, String content, int hilightColor) {
        SpannableString style = new SpannableString(hitStr);
        if (isStringNotEmpty(hitStr) && isStringNotEmpty(content)) {
            Pattern p = Pattern.compile(Pattern.quote(content), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(style.toString());
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                style.setSpan(new ForegroundColorSpan(hilightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }

    public static SpannableString getMarkedStr(String hitStr, String content, int hilightColor, int titleColor) {
        SpannableString style = new SpannableString(hitStr);
        style.setSpan(new ForegroundColorSpan(titleColor), 0, hitStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (isStringNotEmpty(hitStr) && isStringNotEmpty(content)) {
            Pattern p = Pattern.compile(Pattern.quote(content), Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(style.toString());
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                style.setSpan(new ForegroundColorSpan(hilightColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return style;
    }
}
