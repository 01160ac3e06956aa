/*
 * Builds a labelled toggle row whose image shows the on or off drawable, and handles clicks on the
 * whole row. The click handler checks toggleListener first. Only when that is null does the row
 * flip switchState itself and then call onListener or offListener according to the new state. The
 * two-listener setter clears toggleListener, but the one-listener setter leaves onListener and
 * offListener in place.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

/**
 * 开关行：左边标签，右边开关图片。布局属性 app:label 为标签文字。
 * 没有设置监听时点击切换开关；setOnSwitchToggleListener(listener) 后点击只调用 listener，
 * 由它决定是否调用 setSwitchState；setOnSwitchToggleListener(onListener, offListener)
 * 后点击切换开关，再按切换后的状态调用打开或关闭监听。
 */
public class SwitchView extends LinearLayout {
	private TextView labelView;
	private ImageView stateView;
	private boolean switchState = false;
	private View.OnClickListener toggleListener;
	private View.OnClickListener onListener;
	private View.OnClickListener offListener;

	public SwitchView(Context context) {
		this(context, null);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		labelView = new TextView(context);
		labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		labelView.setTextColor(getResources().getColor(R.color.form_label));
		labelView.setText(StyleableUtil.getString(attrs, "label"));
		addView(labelView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		stateView = new ImageView(context);
		float density = getResources().getDisplayMetrics().density;
		addView(stateView, new LayoutParams((int) (48 * density), (int) (28 * density)));
		// Sets the initial off image; the ImageView has no drawable until setSwitchState runs.
		setSwitchState(false);
		setOnClickListener(v -> {
			// With a toggle listener the state is not changed here; the listener must call
			// setSwitchState itself if the switch should move.
			if (toggleListener != null) {
				toggleListener.onClick(v);
				return;
			}
			// The state flips before the callback runs, so onListener already sees
			// getSwitchState() return true.
			setSwitchState(!switchState);
			if (switchState && onListener != null) {
				onListener.onClick(v);
			} else if (!switchState && offListener != null) {
				offListener.onClick(v);
			}
		});
	}

	public void setLabel(String label) {
		labelView.setText(label);
	}

	public boolean getSwitchState() {
		return switchState;
	}

	/**
	 * 只改变显示的状态，不调用监听
	 */
	public void setSwitchState(boolean state) {
		switchState = state;
		stateView.setImageResource(state ? R.drawable.able : R.drawable.unable);
	}

	public void setOnSwitchToggleListener(View.OnClickListener listener) {
		toggleListener = listener;
	}

	public void setOnSwitchToggleListener(View.OnClickListener onListener, View.OnClickListener offListener) {
		toggleListener = null;
		this.onListener = onListener;
		this.offListener = offListener;
	}
}
