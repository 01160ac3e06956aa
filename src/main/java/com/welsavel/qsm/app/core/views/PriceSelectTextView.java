/*
 * Builds one horizontal row in code: a label that takes the remaining width, a value text sized to
 * its content, and a 20dp check image that starts hidden. Callers fill the two texts and toggle
 * the check with setPriceSelected. The row keeps no selection flag of its own, so the check's
 * visibility is the only record of whether it is selected.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

/**
 * 价格选择列表的一行：价格名称、价格和选中标记
 */
public class PriceSelectTextView extends LinearLayout {
	private TextView labelView;
	private TextView valueView;
	private ImageView checkView;

	public PriceSelectTextView(Context context) {
		this(context, null);
	}

	public PriceSelectTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		// Sizes are given in dp and multiplied by the screen density, so 12dp becomes 36px at
		// density 3; the int cast drops any fraction.
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		setPadding(padding, padding, padding, padding);
		labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		valueView.setTextColor(getResources().getColor(R.color.form_value));
		addView(valueView);
		checkView = new ImageView(context);
		checkView.setImageResource(R.drawable.class_check);
		// INVISIBLE rather than GONE keeps the check's 20dp slot and its margin reserved, so the
		// value text does not shift when a row is selected.
		checkView.setVisibility(INVISIBLE);
		LayoutParams checkParams = new LayoutParams((int) (20 * density), (int) (20 * density));
		checkParams.leftMargin = (int) (10 * density);
		addView(checkView, checkParams);
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public void setText(String text) {
		valueView.setText(text);
	}

	public void setPriceSelected(boolean selected) {
		checkView.setVisibility(selected ? VISIBLE : INVISIBLE);
	}
}
