/*
 * Bottom popup that shows WheelTime date wheels, preset to a given Calendar. The constructor
 * inflates busi_state_time_picker at full width with a transparent background and the AnimBottom
 * animation. It then builds the WheelTime, seeds it with the date and attaches the caller's
 * listener to the yes button. dateType picks the visible columns: 0 shows day, month and year; 1
 * shows month and year; 2 shows year only; any other value keeps the layout's own visibility.
 * getTime returns WheelTime's current selection.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.views.WheelTime;

import java.util.Calendar;

/**
 * @param Activity
 *            context
 * @param OnClickListener
 *            itemsOnClick
 * @param int dateType 选择器显示内容
 * @dateType 类型说明 2 年 1 月 0 日，
 */
public class BusiStateTimeSelectPopup extends PopupWindow {

	private View contentView;

	WheelTime wheelTime;

	Activity activity;

	@SuppressWarnings("deprecation")
	public BusiStateTimeSelectPopup(Activity context, View.OnClickListener itemsOnClick, int dateType,
			Calendar Time) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.busi_state_time_picker, null);
		this.setContentView(contentView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0);
		this.setBackgroundDrawable(dw);

		// Must be assigned before initWheelTime, which reads activity to get the screen height.
		activity = context;

		int mYear = Time.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0) and is passed to initDateTimePicker
		// unchanged.
		int mMonth = Time.get(Calendar.MONTH);
		int mDay = Time.get(Calendar.DAY_OF_MONTH);

		initWheelTime();

		wheelTime.initDateTimePicker(mYear, mMonth, mDay);

		// Only the yes button receives the caller's listener; this class attaches no other click
		// handling.
		contentView.findViewById(R.id.yes).setOnClickListener(itemsOnClick);

		switch (dateType) {
		case 0:
			contentView.findViewById(R.id.day).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.month).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.year).setVisibility(View.VISIBLE);
			break;
		case 1:
			contentView.findViewById(R.id.day).setVisibility(View.GONE);
			contentView.findViewById(R.id.month).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.year).setVisibility(View.VISIBLE);
			break;
		case 2:
			contentView.findViewById(R.id.day).setVisibility(View.GONE);
			contentView.findViewById(R.id.month).setVisibility(View.GONE);
			contentView.findViewById(R.id.year).setVisibility(View.VISIBLE);
			break;
		}
	}

	private void initWheelTime() {
		// WheelTime looks up its wheels inside contentView, so the layout must already be inflated
		// here.
		wheelTime = new WheelTime(contentView);

		wheelTime.screenheight = AndroidUtil.getScreenHeight(activity);
	}

	public Calendar getTime() {
		return wheelTime.getTime();
	}

}
