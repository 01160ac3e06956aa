/*
 * Builds a horizontal row in code: a label that takes all free width and a right-pointing arrow.
 * Clicks are handled by listeners the caller sets on the row.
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
 * 菜单行：标签和右箭头。布局属性 app:label 为标签文字。
 */
public class MenuView extends LinearLayout {
	private ImageView arrowView;

	public MenuView(Context context) {
		this(context, null);
	}

	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TextView labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		labelView.setText(StyleableUtil.getString(attrs, "label"));
		// Weight 1 on the label pushes the arrow to the right edge.
		addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		arrowView = new ImageView(context);
		arrowView.setImageResource(R.drawable.arrow_down);
		// The down-arrow image is rotated -90 degrees so it points right.
		arrowView.setRotation(-90);
		int size = (int) (16 * getResources().getDisplayMetrics().density);
		addView(arrowView, new LayoutParams(size, size));
	}

	/**
	 * GONE also frees the arrow's 16dp, so the label takes the full width.
	 */
	public void isShowArrow(boolean show) {
		arrowView.setVisibility(show ? VISIBLE : GONE);
	}
}
