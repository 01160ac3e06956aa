/*
 * An EditText subclass with only the code and layout constructors, so it behaves exactly like
 * EditText.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 应用统一使用的输入框
 */
public class JoYinEditText extends EditText {

	public JoYinEditText(Context context) {
		super(context);
	}

	public JoYinEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
