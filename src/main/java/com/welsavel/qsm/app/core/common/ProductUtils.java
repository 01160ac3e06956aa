/*
 * Formats product names and supplies TextWatchers for money fields. Each watcher records the text
 * before every edit. After the edit it checks the whole text against a pattern built from
 * BaseActivity.MoneyDecimalDigits. On a mismatch it restores the recorded text and shows a toast.
 * The two public watcher factories differ only in whether a leading minus is allowed.
 */
package com.welsavel.qsm.app.core.common;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.welsavel.qsm.app.core.activity.BaseActivity;

/**
 * 商品相关工具
 */
public class ProductUtils {

    /**
     * 商品名称带规格、属性，如 "毛巾/大号/红色"
     */
    public static CharSequence getProductNameWithSpecificationProperty(String productName, String productForm, String propertyList) {
        return BusiUtil.formatProductNameWithPropertyAndForm(productName, productForm, propertyList);
    }

    /**
     * 金额输入：只能输入非负数，小数位数不超过 BaseActivity.MoneyDecimalDigits
     */
    public static TextWatcher moneyTextWatcher(EditText editText, String label) {
        return moneyWatcher(editText, label, false);
    }

    /**
     * 金额输入：可以输入负数，小数位数不超过 BaseActivity.MoneyDecimalDigits
     */
    public static TextWatcher moneyAllowNegativeTextWatcher(EditText editText, String label) {
        return moneyWatcher(editText, label, true);
    }

    private static TextWatcher moneyWatcher(final EditText editText, final String label, final boolean allowNegative) {
        return new TextWatcher() {
            // Text from just before the current edit; each watcher instance keeps its own copy.
            private String lastText = "";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Read on every edit, so a change to MoneyDecimalDigits applies to watchers
                // already attached.
                int digits = BaseActivity.MoneyDecimalDigits;
                // With digits 2 and negatives allowed, the pattern is -?\d*(\.\d{0,2})?. It
                // accepts "", "-", "12." and "-3.45" but rejects "1.234". With digits 0, only
                // digits and an optional leading minus match.
                String regex = (allowNegative ? "-?" : "") + "\\d*" + (digits > 0 ? "(\\.\\d{0," + digits + "})?" : "");
                if (!s.toString().matches(regex)) {
                    // 不合法时还原为修改前的内容
                    String validText = lastText;
                    // setText runs this watcher again. When the earlier text matched the pattern,
                    // that second pass changes nothing.
                    editText.setText(validText);
                    // The cursor moves to the end because the old position may lie past the
                    // restored text.
                    editText.setSelection(validText.length());
                    // The toast names the decimal limit, or says integers only when digits is 0,
                    // whatever rule the rejected text broke.
                    AndroidUtil.showToast(label + (digits > 0 ? "最多输入" + digits + "位小数" : "只能输入整数"));
                }
            }
        };
    }
}
