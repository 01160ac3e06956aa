/*
 * Drives three NumberPickers whose values are indexes into string lists built from
 * NumericWheelAdapters. The year value is the year minus START_YEAR, the month value is the
 * zero-based month, and the day value is the day minus one, as getTime reverses.
 * initDateTimePicker must be called first: it fills the wheels and hooks year and month changes to
 * updateDays.
 */
package com.welsavel.qsm.wise.seller.views;

import android.os.Build;
import android.view.View;
import android.widget.NumberPicker;

import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.adapter.NumericWheelAdapter;
import com.welsavel.qsm.wise.seller.adapter.WheelAdapter;

import java.util.Calendar;

/**
 * 年、月、日三个滚轮（布局中 id 为 year、month、day 的 NumberPicker）。
 * 日的范围随所选年月变化，例如 2024 年 2 月为 1~29。
 */
public class WheelTime {
	private static final int START_YEAR = 1990;
	private static final int END_YEAR = 2100;

	/**
	 * 屏幕高度（像素），滚轮文字大小为其 3%
	 */
	public int screenheight;

	private NumberPicker yearPicker;
	private NumberPicker monthPicker;
	private NumberPicker dayPicker;

	public WheelTime(View view) {
		yearPicker = (NumberPicker) view.findViewById(R.id.year);
		monthPicker = (NumberPicker) view.findViewById(R.id.month);
		dayPicker = (NumberPicker) view.findViewById(R.id.day);
	}

	/**
	 * month 从 0 开始，与 Calendar.MONTH 相同
	 */
	public void initDateTimePicker(int year, int month, int day) {
		setAdapter(yearPicker, new NumericWheelAdapter(START_YEAR, END_YEAR));
		setAdapter(monthPicker, new NumericWheelAdapter(1, 12, "%02d"));
		// Years outside 1990 to 2100 are clamped. For example, 1985 selects 1990.
		yearPicker.setValue(Math.max(START_YEAR, Math.min(END_YEAR, year)) - START_YEAR);
		monthPicker.setValue(month);
		updateDays();
		// The day is clamped once the range is known. For example, 2023, month 1, day 30 gives
		// index 27, the 28th.
		dayPicker.setValue(Math.min(day, dayPicker.getMaxValue() + 1) - 1);

		NumberPicker.OnValueChangeListener listener = (picker, oldVal, newVal) -> updateDays();
		yearPicker.setOnValueChangedListener(listener);
		monthPicker.setOnValueChangedListener(listener);

		// screenheight has to be set before this call. NumberPicker.setTextSize needs Android 10,
		// so older devices keep the default size. For example, 2000 px gives 60.
		if (screenheight > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			float textSize = screenheight / 100f * 3;
			yearPicker.setTextSize(textSize);
			monthPicker.setTextSize(textSize);
			dayPicker.setTextSize(textSize);
		}
	}

	/**
	 * 按所选年月重设日的范围，所选日超过当月天数时取当月最后一天
	 */
	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		// Clearing the calendar and using day 1 keep the date from rolling into the next month
		// before the maximum is read.
		calendar.set(START_YEAR + yearPicker.getValue(), monthPicker.getValue(), 1);
		int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Keeps the chosen day when it fits. For example, index 30 (the 31st) becomes 29 (the
		// 30th) in April.
		int selected = Math.min(dayPicker.getValue(), maxDay - 1);
		setAdapter(dayPicker, new NumericWheelAdapter(1, maxDay, "%02d"));
		dayPicker.setValue(selected);
	}

	private void setAdapter(NumberPicker picker, WheelAdapter adapter) {
		String[] items = new String[adapter.getItemsCount()];
		for (int i = 0; i < items.length; i++) {
			items[i] = adapter.getItem(i);
		}
		// 先清空显示值，再改范围，否则范围大于旧的显示值数组时会越界
		picker.setDisplayedValues(null);
		picker.setMinValue(0);
		picker.setMaxValue(items.length - 1);
		picker.setDisplayedValues(items);
		// Stops the wheel from wrapping around, so scrolling past the last entry does not jump
		// back to the first.
		picker.setWrapSelectorWheel(false);
	}

	public Calendar getTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.clear();
		calendar.set(START_YEAR + yearPicker.getValue(), monthPicker.getValue(), dayPicker.getValue() + 1);
		return calendar;
	}
}
