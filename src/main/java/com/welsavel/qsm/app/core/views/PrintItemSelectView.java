/*
 * Builds a row with a weighted label and a 20dp check image that swaps between the checked and
 * unchecked drawables. setNameSelected updates the isSelected flag and the image together.
 * Selection only changes through that method, so getIsSelected always matches what the user sees.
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
 * 打印项选择行：打印项名称和勾选标记。点击后由调用方调用 setNameSelected 切换。
 */
public class PrintItemSelectView extends LinearLayout {
	private TextView labelView;
	private ImageView checkView;
	/**
	 * Starts false to match the unchecked drawable that the constructor sets.
	 */
	private boolean isSelected = false;

	public PrintItemSelectView(Context context) {
		this(context, null);
	}

	public PrintItemSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		float density = getResources().getDisplayMetrics().density;
		int padding = (int) (12 * density);
		setPadding(padding, padding, padding, padding);
		labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		// Width 0 with weight 1 gives the label all the width left after the 20dp check, which
		// pushes the check to the right edge.
		addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		checkView = new ImageView(context);
		checkView.setImageResource(R.drawable.class_uncheck);
		addView(checkView, new LayoutParams((int) (20 * density), (int) (20 * density)));
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	/**
	 * 打印项名称
	 */
	public String getText() {
		// Reads back the text that setLabel stored, so callers can identify a selected row by its
		// name.
		return labelView.getText().toString();
	}

	public void setNameSelected(boolean selected) {
		isSelected = selected;
		checkView.setImageResource(selected ? R.drawable.class_check : R.drawable.class_uncheck);
	}

	public boolean getIsSelected() {
		return isSelected;
	}
}
