/*
 * Wraps a DatePicker in an AlertDialog. On confirm, it formats the picked date and passes it to
 * the registered listener.
 */
package com.welsavel.qsm.app.core.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Locale;

/**
 * 日期选择对话框，确定后以 "yyyy-MM-dd" 回传所选日期，例如 "2024-03-05"
 */
public class DateTimePickerDialog extends AlertDialog {
	private DatePicker datePicker;
	private OnDateTimeSetListener onDateTimeSetListener;

	public interface OnDateTimeSetListener {
		void onDateTimeSet(String dateString);
	}

	/**
	 * month 从 0 开始，与 Calendar.MONTH 相同
	 */
	public DateTimePickerDialog(Context context, int year, int month, int day) {
		super(context);
		datePicker = new DatePicker(context);
		datePicker.init(year, month, day, null);
		setView(datePicker);
		// The picker counts months from 0, hence the +1. Example: 2023, 11, 9 becomes
		// "2023-12-09". With no listener set, confirm only closes the dialog.
		setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialog, which) -> {
			if (onDateTimeSetListener != null) {
				onDateTimeSetListener.onDateTimeSet(String.format(Locale.getDefault(), "%04d-%02d-%02d",
						datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
			}
		});
		// The dialog closes without calling the listener.
		setButton(DialogInterface.BUTTON_NEGATIVE, "取消", (dialog, which) -> dismiss());
	}

	public void setOnDateTimeSetListener(OnDateTimeSetListener listener) {
		onDateTimeSetListener = listener;
	}
}
