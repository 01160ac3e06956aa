/*
 * Converts a string to pinyin one character at a time using pinyin4j. Each character with a
 * reading is replaced by its first reading, lowercase and without tone. Any other character is
 * appended unchanged, so letters, digits and punctuation pass through.
 */
package com.welsavel.qsm.app.core.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音
 */
public class PinYin {

    /**
     * 汉字转为小写无声调的拼音，多音字取第一个读音，非汉字原样保留。例如 "仓库A" 得 "cangkuA"
     */
    public static String getPinYin(String chinese) {
        // Null yields an empty string rather than null.
        if (chinese == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // WITH_V writes ü as the letter v, so the output stays within ASCII letters.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder result = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyins = null;
            try {
                // A failure leaves pinyins null, and the character is then kept as it is.
                pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                e.printStackTrace();
            }
            // Null or empty means the character has no reading. For characters with several
            // readings only index 0 is used, with no word context.
            if (pinyins != null && pinyins.length > 0) {
                result.append(pinyins[0]);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }
}
