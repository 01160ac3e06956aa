/*
 * Builds a form row in code: a label and a right-aligned value text that split the width by
 * weight, followed by a 16dp arrow. The label text and the value hint are read from layout
 * attributes through StyleableUtil. Both are null when the view is created in code or the
 * attributes are absent.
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
 * 选择行：左边标签，右边所选的值和箭头。点击打开选择页由调用方的点击监听处理，
 * 选择结果用 setText 显示。布局属性 app:label 为标签，app:hint 为未选择时的提示。
 */
public class SelectView extends LinearLayout {
	private TextView labelView;
	private TextView valueView;

	public SelectView(Context context) {
		this(context, null);
	}

	public SelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		labelView.setText(StyleableUtil.getString(attrs, "label"));
		addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		valueView.setTextColor(getResources().getColor(R.color.form_value));
		valueView.setGravity(Gravity.RIGHT);
		valueView.setHint(StyleableUtil.getString(attrs, "hint"));
		// Label and value both start at weight 1, so they share the width apart from the arrow
		// half and half.
		addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		ImageView arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.arrow_down);
		// The down-arrow drawable is turned -90 degrees so that it points right.
		arrowView.setRotation(-90);
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		addView(arrowView, new LayoutParams(size, size));
	}

	public void setText(String text) {
		valueView.setText(text);
	}

	/**
	 * 值所占的宽度比例，标签占 1。例如 2 时值占整行（除箭头外）的三分之二
	 */
	public void setWeight(int weight) {
		// The cast relies on the LinearLayout params set in the constructor. The params are passed
		// back through setLayoutParams so that layout runs again with the new weight.
		LayoutParams params = (LayoutParams) valueView.getLayoutParams();
		params.weight = weight;
		valueView.setLayoutParams(params);
	}
}
