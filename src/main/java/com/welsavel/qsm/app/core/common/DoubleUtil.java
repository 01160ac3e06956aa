/*
 * Does decimal arithmetic by converting each double through Double.toString into a BigDecimal, so
 * 0.1 + 0.2 gives 0.3 instead of 0.30000000000000004. NaN or infinite inputs throw
 * NumberFormatException during that conversion.
 */
package com.welsavel.qsm.app.core.common;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的浮点数运算（按十进制计算，避免 0.1+0.2 之类的误差）
 */
public class DoubleUtil {

    /**
     * 除法的默认精度
     */
    private static final int DIV_SCALE = 10;

    public static double add(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    public static double div(double v1, double v2) {
        // Quotients keep 10 decimals rounded half up, so 1 / 3 gives 0.3333333333; a zero divisor
        // throws ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * 金额按小数位数四舍五入后的字符串，如 (3.456, 2) 为 "3.46"
     */
    public static String getPriceStr(double price, int decimalDigits) {
        // Rounding works on the decimal string, so 2.345 becomes "2.35". toPlainString avoids
        // exponent notation for very small or very large values.
        return new BigDecimal(Double.toString(price)).setScale(decimalDigits, RoundingMode.HALF_UP).toPlainString();
    }
}
