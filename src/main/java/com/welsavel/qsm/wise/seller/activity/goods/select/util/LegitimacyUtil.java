/*
 * Checks whether an amount is an allowed price: from 0 up to but not including one billion, with
 * no more decimal places than the repository's price setting. The static helpers only wrap a
 * throwaway instance.
 */
package com.welsavel.qsm.wise.seller.activity.goods.select.util;

import com.welsavel.qsm.wise.seller.activity.goods.select.ProductSelectRepository;

import java.math.BigDecimal;

public class LegitimacyUtil {
    private ProductSelectRepository repository;

    public LegitimacyUtil(ProductSelectRepository repository) {
        this.repository = repository;
    }

    public static boolean isMoneyLegal(ProductSelectRepository repository, double money) {
        return new LegitimacyUtil(repository).isMoneyLegal(money);
    }


    public static boolean isInputMoneyLegal(ProductSelectRepository repository, String inputStringData) {
        return new LegitimacyUtil(repository).isInputMoneyLegal(inputStringData);
    }

    public boolean isInputMoneyLegal(String inputStringData) {
        double money;
        try {
            // Any parse failure, including null input, is caught and treated as illegal.
            money = Double.parseDouble(inputStringData);
        } catch (Exception e) {
            return false;
        }
        return isMoneyLegal(money);
    }

    public boolean isMoneyLegal(double money) {
        if (money < 0 || money >= 1000000000) {
            return false;
        }
        int decimalDigit = repository.getPriceDecimalSetting();
        // Double.toString keeps the short decimal form, so the BigDecimal holds 12.3 rather than
        // its binary expansion. Truncating to the allowed scale changes the value only when it has
        // extra digits: with 2 digits, 12.345 becomes 12.34 and fails, while 12.3 passes.
        final BigDecimal bigMoney = new BigDecimal(Double.toString(money));
        return bigMoney.setScale(decimalDigit, BigDecimal.ROUND_DOWN).doubleValue() == money;
    }
}
