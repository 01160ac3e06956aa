/*
 * Builds a vertical stack in code: label, multi-line input, then a divider. The setters adjust the
 * length limit, the minimum height and the divider.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

/**
 * 多行备注输入：上面标签，下面输入框和分割线。布局属性 app:label 为标签，app:hint 为输入提示。
 */
public class FormRemarkEditText extends LinearLayout {
	private EditText valueEdit;
	private View bottomLine;

	public FormRemarkEditText(Context context) {
		this(context, null);
	}

	public FormRemarkEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		TextView labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		// No bottom padding on the label, because the input's own top padding gives the gap.
		labelView.setPadding(padding, padding, padding, 0);
		labelView.setText(StyleableUtil.getString(attrs, "label"));
		addView(labelView);
		valueEdit = new EditText(context);
		valueEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		valueEdit.setTextColor(getResources().getColor(R.color.form_value));
		valueEdit.setBackground(null);
		// Text starts in the top-left corner, so a box made taller by setMinLines fills from the
		// top.
		valueEdit.setGravity(Gravity.TOP | Gravity.LEFT);
		// The multi-line flag lets the Enter key insert line breaks.
		valueEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		valueEdit.setPadding(padding, padding, padding, padding);
		valueEdit.setHint(StyleableUtil.getString(attrs, "hint"));
		addView(valueEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		bottomLine = new View(context);
		bottomLine.setBackgroundColor(getResources().getColor(R.color.detail_line));
		addView(bottomLine, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	public String getText() {
		return valueEdit.getText().toString();
	}

	public void setText(String text) {
		valueEdit.setText(text);
	}

	/**
	 * 最多可输入的字符数，超出的输入被忽略
	 */
	public void setMaxLength(int maxLength) {
		// This replaces any filters set before with this single length filter. Text that is
		// already longer is not cut.
		valueEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
	}

	/**
	 * Makes the input at least this many lines tall even when it is empty.
	 */
	public void setMinLines(int minLines) {
		valueEdit.setMinLines(minLines);
	}

	/**
	 * Hides only the divider; the space it took is freed.
	 */
	public void hideBottomLine() {
		bottomLine.setVisibility(GONE);
	}
}
