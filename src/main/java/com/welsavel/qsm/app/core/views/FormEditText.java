/*
 * Builds a vertical pair in code: a row with a label and an input, then a divider under it. The
 * label and hint come from layout attributes, and getText and setText go straight to the input.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

/**
 * 表单输入行：左边标签，右边输入框，下面一条分割线。布局属性 app:label 为标签，app:hint 为输入提示。
 */
public class FormEditText extends LinearLayout {
	private EditText valueEdit;

	public FormEditText(Context context) {
		this(context, null);
	}

	public FormEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 12dp padding around the row is also used as the gap between label and input. At density
		// 3 this is 36px.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		LinearLayout row = new LinearLayout(context);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(padding, padding, padding, padding);
		TextView labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		labelView.setText(StyleableUtil.getString(attrs, "label"));
		row.addView(labelView);
		valueEdit = new EditText(context);
		valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		valueEdit.setTextColor(getResources().getColor(R.color.form_value));
		// Removing the input's own background drops its underline. The divider added below
		// replaces it.
		valueEdit.setBackground(null);
		valueEdit.setHint(StyleableUtil.getString(attrs, "hint"));
		LayoutParams valueParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
		valueParams.leftMargin = padding;
		row.addView(valueEdit, valueParams);
		addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		View line = new View(context);
		line.setBackgroundColor(getResources().getColor(R.color.detail_line));
		// The divider is 1 raw pixel high, not 1dp, so it stays a hairline on every screen
		// density.
		addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	public String getText() {
		return valueEdit.getText().toString();
	}

	public void setText(String text) {
		valueEdit.setText(text);
	}

	/**
	 * 输入框只显示一行，回车不换行
	 */
	public void setSingleLineForTextValue() {
		valueEdit.setSingleLine(true);
	}
}
