/*
 * Builds a horizontal row in code: label, value and an arrow. Both texts come from setters or the
 * label attribute. setState and setArrawVisible control what the row shows for disabled and
 * read-only fields.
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
 * 下拉选择行：左边标签，右边所选的值和箭头。点击后的选择由调用方的点击监听处理。
 * 布局属性 app:label 为标签文字。
 */
public class DropDownView extends LinearLayout {
	private TextView labelView;
	private TextView valueView;
	private ImageView arrowView;

	public DropDownView(Context context) {
		this(context, null);
	}

	/**
	 * Weight 1 on the value pushes the arrow to the right edge. Rotating the down-arrow image by
	 * -90 degrees makes it point right.
	 */
	public DropDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		labelView.setText(StyleableUtil.getString(attrs, "label"));
		addView(labelView);
		valueView = new TextView(context);
		valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		valueView.setTextColor(getResources().getColor(R.color.form_value));
		valueView.setGravity(Gravity.RIGHT);
		addView(valueView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.arrow_down);
		arrowView.setRotation(-90);
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		// The arrow is a fixed 16dp square.
		addView(arrowView, new LayoutParams(size, size));
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	/**
	 * null 和 "null" 显示为空
	 */
	public void setText(String text) {
		// Both a null reference and the literal four-letter text "null" become an empty value, so
		// getText then returns "".
		if (text == null || "null".equals(text)) {
			text = "";
		}
		valueView.setText(text);
	}

	/**
	 * selected 为 true 时值显示为选中状态
	 */
	public void setText(String text, boolean selected) {
		// The text is cleaned by the one-argument setText before the selected state is set.
		setText(text);
		valueView.setSelected(selected);
	}

	/**
	 * Returns the shown text, so it is empty for values that were set as null.
	 */
	public String getText() {
		return valueView.getText().toString();
	}

	public void setArrawVisible(boolean visible) {
		arrowView.setVisibility(visible ? VISIBLE : GONE);
	}

	/**
	 * 不可用时隐藏值并把标签改为明细颜色；只读时隐藏箭头
	 */
	public void setState(boolean enable, boolean readOnly) {
		if (enable) {
			labelView.setTextColor(getResources().getColor(R.color.form_label));
			valueView.setVisibility(VISIBLE);
		} else {
			labelView.setTextColor(getResources().getColor(R.color.detail_label));
			valueView.setVisibility(GONE);
		}
		setArrawVisible(!readOnly);
	}
}
