/*
 * Dialog button handler that dismisses the dialog and opens the online store settings screen from
 * the given activity.
 */
package com.welsavel.qsm.wise.seller.order.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.welsavel.qsm.wise.seller.order.setting.onlinestore.OnlineStoreSettingActivity;

/**
 * 向导结束时“前往设置”：打开网店设置，设置店铺属性
 */
public class SetPropertyClickListener implements DialogInterface.OnClickListener {
	private Activity activity;

	public SetPropertyClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first so it does not stay open over the settings screen.
		dialog.dismiss();
		activity.startActivity(new Intent(activity, OnlineStoreSettingActivity.class));
	}
}
