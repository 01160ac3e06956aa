/*
 * Builds a fixed-width dialog in code with a title, a message, a progress spinner and a two-button
 * row. setDialog switches between the confirm layout and the waiting layout, and setDialogStyle
 * fills in the texts. The button actions come from the caller through the two listener setters.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

/**
 * 切换结存账套的对话框。setDialog("0") 为确认样式（标题、内容、左右两个按钮），
 * 其他值为排队等待样式（标题、内容和进度圈，不显示按钮，不能取消）。
 */
public class BalanceLineUpDialog extends Dialog {
	private TextView titleView;
	private TextView messageView;
	private ProgressBar progressBar;
	private LinearLayout buttonLayout;
	private Button leftButton;
	private Button rightButton;

	/**
	 * Sizes are in dp scaled by density. At density 2, the padding is 32px and the dialog is 560px
	 * wide. Until setDialog is called, the buttons show and the spinner is hidden.
	 */
	public BalanceLineUpDialog(Activity activity) {
		super(activity, R.style.dialog);
		float density = activity.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding, padding, padding);
		titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		content.addView(titleView);
		messageView = new TextView(activity);
		messageView.setPadding(0, padding, 0, padding);
		content.addView(messageView);
		progressBar = new ProgressBar(activity);
		progressBar.setVisibility(View.GONE);
		LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		progressParams.gravity = Gravity.CENTER;
		content.addView(progressBar, progressParams);
		buttonLayout = new LinearLayout(activity);
		leftButton = new Button(activity);
		buttonLayout.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		rightButton = new Button(activity);
		buttonLayout.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttonLayout);
		setContentView(content, new LinearLayout.LayoutParams((int) (280 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Comparing the constant with the argument means a null type does not throw and simply selects
	 * the waiting layout. The waiting layout also turns off back-key cancelling, so it stays open
	 * until the caller dismisses it.
	 */
	public void setDialog(String type) {
		boolean confirm = "0".equals(type);
		buttonLayout.setVisibility(confirm ? View.VISIBLE : View.GONE);
		progressBar.setVisibility(confirm ? View.GONE : View.VISIBLE);
		setCancelable(confirm);
	}

	/**
	 * All four texts are set in both layouts. In the waiting layout the button labels are kept but
	 * not visible.
	 */
	public void setDialogStyle(String title, String message, String leftText, String rightText) {
		titleView.setText(title);
		messageView.setText(message);
		leftButton.setText(leftText);
		rightButton.setText(rightText);
	}

	/**
	 * The listener replaces any earlier one. Clicking does not close the dialog here, so the
	 * listener has to dismiss it if needed.
	 */
	public void setleftBtnClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setrightBtnClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
	}
}
