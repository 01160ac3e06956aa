/*
 * Builds key listeners for phone-number fields that accept only the digits 0 to 9 and '-' and ask
 * for the phone keypad.
 */
package com.welsavel.qsm.app.core.common;

import android.text.InputType;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;

/**
 * 输入框的键盘监听
 */
public class KeyListenerUtil {

    private static final char[] PHONE_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '-'};

    /**
     * 电话号码：数字和“-”，弹出电话键盘
     */
    public static KeyListener phoneKeyListener() {
        // Each call returns a new listener, but all of them share the one accepted-character
        // array.
        return new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                return PHONE_CHARS;
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_PHONE;
            }
        };
    }
}
