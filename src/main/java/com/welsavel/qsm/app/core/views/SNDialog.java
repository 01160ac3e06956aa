/*
 * Builds a fixed-width confirmation dialog in code for a scanned serial number: a close icon at
 * the top right, the serial line, an optional count line and two equal-width buttons. The dialog
 * wires no behaviour itself. The caller attaches click listeners through the three setters and
 * decides when to dismiss. setInputtedSn and setRestSn share one count view, so whichever is
 * called last decides its text and visibility.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

/**
 * 扫描到序列号后的确认框：显示当前序列号和已录入（或还需录入）数量，按钮为继续扫描、完成和关闭
 */
public class SNDialog extends Dialog {
	private TextView nowSnView;
	private TextView countView;
	private Button continueButton;
	private Button finishButton;
	private ImageView closeView;

	public SNDialog(Activity activity) {
		// The app's dialog style resource sets the window appearance.
		super(activity, R.style.dialog);
		float density = activity.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding, padding, padding);
		closeView = new ImageView(activity);
		closeView.setImageResource(R.drawable.btn_light_close);
		LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) (24 * density), (int) (24 * density));
		closeParams.gravity = Gravity.RIGHT;
		content.addView(closeView, closeParams);
		nowSnView = new TextView(activity);
		nowSnView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		content.addView(nowSnView);
		countView = new TextView(activity);
		// Hidden until a count setter is called, so a dialog used without counts shows only the
		// serial number and the buttons.
		countView.setVisibility(View.GONE);
		content.addView(countView);
		LinearLayout buttons = new LinearLayout(activity);
		continueButton = new Button(activity);
		continueButton.setText("继续扫描");
		buttons.addView(continueButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		finishButton = new Button(activity);
		finishButton.setText("完成");
		buttons.addView(finishButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		content.addView(buttons);
		// The content width is fixed at 280dp (840px at density 3), and the height wraps the
		// content.
		setContentView(content, new LinearLayout.LayoutParams((int) (280 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void setNowSN(String sn) {
		nowSnView.setText("序列号：" + sn);
	}

	/**
	 * 已录入数量（含当前这个）
	 */
	public void setInputtedSn(int count) {
		// For example, count 3 shows the entered count with 3; this call also makes the shared
		// line visible again if setRestSn hid it.
		countView.setText("已录入 " + count + " 个");
		countView.setVisibility(View.VISIBLE);
	}

	/**
	 * 还需录入的数量；小于 0 表示不限数量，不显示
	 */
	public void setRestSn(int count) {
		// A negative count hides the line, so -1 shows nothing, while 0 still shows a remaining
		// count of zero.
		if (count < 0) {
			countView.setVisibility(View.GONE);
			return;
		}
		countView.setText("还需录入 " + count + " 个");
		countView.setVisibility(View.VISIBLE);
	}

	public void setBtnContinueScanOnClickListener(View.OnClickListener listener) {
		continueButton.setOnClickListener(listener);
	}

	public void setBtnFinishScanOnClickListener(View.OnClickListener listener) {
		finishButton.setOnClickListener(listener);
	}

	public void setIvCloseOnClickListener(View.OnClickListener listener) {
		closeView.setOnClickListener(listener);
	}
}
