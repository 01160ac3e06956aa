/*
 * Builds the View of a pop-up pad, either from buttons registered earlier or from a caller's
 * layout, and can hide it on a tap outside its content. Buttons are queued with addButton and
 * turned into Button views only when setup or setupForLogin runs. Each setup call replaces
 * padView, so hidden and the outside-touch listener act only on the view from the latest call.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的操作面板。setup 系列方法只生成面板的 View，由调用方加到 WindowManager；
 * hidden 只把面板设为 GONE，不移除窗口，调用方可以再设回 VISIBLE 重新显示。
 */
public class ContentPad {
	private Context context;
	private View padView = null;
	/**
	 * Off by default, so touches outside the buttons do nothing until the caller enables it.
	 */
	private boolean outsideTouchEnable = false;
	/**
	 * Read only by setupButtons. Buttons added after a setup call appear only in a later setup.
	 */
	private List<PadButton> buttons = new ArrayList<>();

	private static class PadButton {
		String text;
		int backgroundRes;
		View.OnClickListener listener;
		int textColorRes;
	}

	public ContentPad(Context context) {
		this.context = context;
	}

	/**
	 * 按添加顺序自上而下排列按钮；须在 setup / setupForLogin 之前调用
	 */
	public void addButton(String text, int backgroundRes, View.OnClickListener listener, int textColorRes) {
		PadButton button = new PadButton();
		button.text = text;
		button.backgroundRes = backgroundRes;
		button.listener = listener;
		button.textColorRes = textColorRes;
		buttons.add(button);
	}

	/**
	 * 按钮面板显示在底部
	 */
	public View setup() {
		return setupButtons(Gravity.BOTTOM, Color.TRANSPARENT);
	}

	/**
	 * 登录页使用：白底按钮面板显示在中间
	 */
	public View setupForLogin() {
		return setupButtons(Gravity.CENTER, Color.WHITE);
	}

	/**
	 * 使用调用方的布局，布局中的点击由调用方处理
	 */
	public View setupForLayout(int layoutId) {
		padView = LayoutInflater.from(context).inflate(layoutId, null);
		listenOutsideTouch();
		return padView;
	}

	/**
	 * 整屏的半透明背景（id 为 contentpdpanel，调用方调整其透明度）上放按钮面板
	 */
	private View setupButtons(int gravity, int buttonBackground) {
		float density = context.getResources().getDisplayMetrics().density;
		LinearLayout panel = new LinearLayout(context);
		panel.setId(R.id.contentpdpanel);
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setGravity(gravity);
		panel.setBackground(new ColorDrawable(Color.BLACK));
		LinearLayout buttonLayout = new LinearLayout(context);
		buttonLayout.setOrientation(LinearLayout.VERTICAL);
		buttonLayout.setBackgroundColor(buttonBackground);
		// 点在按钮之间的空白处不算面板外
		buttonLayout.setClickable(true);
		int padding = (int) (16 * density);
		buttonLayout.setPadding(padding, padding, padding, padding);
		for (PadButton padButton : buttons) {
			Button button = new Button(context);
			button.setText(padButton.text);
			button.setBackgroundResource(padButton.backgroundRes);
			// textColorRes is a color resource id, not a color value.
			button.setTextColor(context.getResources().getColor(padButton.textColorRes));
			button.setOnClickListener(padButton.listener);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Each button, including the first, gets 8 dp above it, on top of the 16 dp padding.
			params.topMargin = (int) (8 * density);
			buttonLayout.addView(button, params);
		}
		panel.addView(buttonLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		padView = panel;
		listenOutsideTouch();
		return padView;
	}

	/**
	 * 没有被面板内控件处理的触摸（即点在面板外）在抬起时隐藏面板
	 */
	private void listenOutsideTouch() {
		padView.setOnTouchListener((v, event) -> {
			if (!outsideTouchEnable) {
				// Returning false lets the touch go on to the view's normal handling while outside
				// taps are disabled.
				return false;
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				hidden();
			}
			// Consuming ACTION_DOWN as well is what makes the later ACTION_UP of the same gesture
			// reach this listener.
			return true;
		});
	}

	public void setOutsideTouchEnable(boolean enable) {
		outsideTouchEnable = enable;
	}

	public void hidden() {
		// padView is null until a setup method has run, so calling hidden before that does
		// nothing.
		if (padView != null) {
			padView.setVisibility(View.GONE);
		}
	}
}
