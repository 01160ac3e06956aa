/*
 * Each keystroke and pasted text is filtered against the digit array below, and the input type
 * decides which soft keyboard appears.
 */
package com.welsavel.qsm.app.core.listener;

import android.text.InputType;
import android.text.method.NumberKeyListener;

/**
 * 只能输入整数（不含符号和小数点）的键盘监听，弹出数字键盘
 */
public class IntegerKeyListener extends NumberKeyListener {

	private static final char[] ACCEPTED = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	@Override
	protected char[] getAcceptedChars() {
		return ACCEPTED;
	}

	@Override
	public int getInputType() {
		return InputType.TYPE_CLASS_NUMBER;
	}
}
