/*
 * Builds a row in code with a minus button, a number input and a plus button. Each button reads
 * the current text as a number, changes it by one and writes it back. The lower limit is applied
 * only on those writes.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.common.StringUtil;

/**
 * 数量输入：减号、输入框、加号。加减每次改变 1，最小为 1
 */
public class NumberAddMinusInputView extends LinearLayout {
	private static final int MIN = 1;
	private EditText valueEdit;

	public NumberAddMinusInputView(Context context) {
		this(context, null);
	}

	public NumberAddMinusInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Buttons are 40dp squares and the input is 1.5 times that width, 60dp.
		int size = (int) (40 * getResources().getDisplayMetrics().density);
		Button minusButton = new Button(context);
		minusButton.setText("-");
		minusButton.setOnClickListener(v -> setNumber(getNumber() - 1));
		addView(minusButton, new LayoutParams(size, size));
		valueEdit = new EditText(context);
		valueEdit.setGravity(Gravity.CENTER);
		valueEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		valueEdit.setText(String.valueOf(MIN));
		addView(valueEdit, new LayoutParams(size * 3 / 2, LayoutParams.WRAP_CONTENT));
		Button addButton = new Button(context);
		addButton.setText("+");
		addButton.setOnClickListener(v -> setNumber(getNumber() + 1));
		addView(addButton, new LayoutParams(size, size));
	}

	private int getNumber() {
		// The text is parsed as a double and then truncated, so "2.7" reads as 2.
		return StringUtil.strToDouble(valueEdit.getText().toString()).intValue();
	}

	private void setNumber(int number) {
		// Example: at 1, minus computes 0, and max(1, 0) writes 1 back. A value typed by hand,
		// such as "0", stays until a button is pressed.
		valueEdit.setText(String.valueOf(Math.max(MIN, number)));
	}
}
