/*
 * Lists two server choices, each as a clickable row with a check icon. Picking a row saves the
 * type in shared preferences and re-initialises the app constants with that server's address. It
 * then refreshes the icons from the saved value and closes the dialog.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;

/**
 * 切换服务器：默认服务器（SelectServerType 为 "1"）或北京服务器（"2"）。
 * 选择后保存选择并立即改用该服务器地址，启动时 JoyinWiseApplication 按保存的选择初始化。
 */
public class ExchangeServiceDialog extends Dialog {
	/**
	 * The values stored in shared preferences under SelectServerType.
	 */
	private static final String DEFAULT_SERVER = "1";
	private static final String BEIJING_SERVER = "2";

	private Activity activity;
	private ImageView defaultCheck;
	private ImageView beijingCheck;

	/**
	 * The constructor does not set the check icons. setCheckIconState must be called before
	 * showing, or both icons stay empty.
	 */
	public ExchangeServiceDialog(Activity activity) {
		super(activity, R.style.dialog);
		this.activity = activity;
		float density = activity.getResources().getDisplayMetrics().density;
		int padding = (int) (16 * density);
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		content.setPadding(padding, padding, padding, padding);
		TextView titleView = new TextView(activity);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleView.setText("切换服务器");
		content.addView(titleView);
		defaultCheck = addServerRow(content, "默认服务器", DEFAULT_SERVER);
		beijingCheck = addServerRow(content, "北京服务器", BEIJING_SERVER);
		setContentView(content, new LinearLayout.LayoutParams((int) (280 * density), LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * The whole 48dp row is the click target, not just the icon. The check ImageView is returned
	 * so the dialog can update it later.
	 */
	private ImageView addServerRow(LinearLayout content, String name, String serverType) {
		float density = activity.getResources().getDisplayMetrics().density;
		LinearLayout row = new LinearLayout(activity);
		row.setGravity(Gravity.CENTER_VERTICAL);
		TextView nameView = new TextView(activity);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		nameView.setText(name);
		row.addView(nameView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		ImageView check = new ImageView(activity);
		row.addView(check, new LinearLayout.LayoutParams((int) (20 * density), (int) (20 * density)));
		row.setOnClickListener(v -> selectServer(serverType));
		content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
		return check;
	}

	/**
	 * The choice is saved before the constants are re-initialised, and the icons are refreshed
	 * afterwards. Any type other than "2" uses the default address.
	 */
	private void selectServer(String serverType) {
		BusiUtil.setSharedPreferencesValue(activity, APPConstants.SelectServerType, serverType);
		String protocol = activity.getString(R.string.server_protocol);
		if (BEIJING_SERVER.equals(serverType)) {
			APPConstants.initToBeijingService(protocol, activity.getString(R.string.http_beijing_server_ip));
		} else {
			APPConstants.init(protocol, activity.getString(R.string.http_server_ip));
		}
		setCheckIconState();
		dismiss();
	}

	/**
	 * 按保存的选择显示勾选标记，没有保存过时为默认服务器
	 */
	public void setCheckIconState() {
		// Comparing against the constant treats a null, missing or unknown saved value as the
		// default server.
		boolean beijing = BEIJING_SERVER.equals(BusiUtil.getSharedPreferencesValue(activity, APPConstants.SelectServerType));
		defaultCheck.setImageResource(beijing ? R.drawable.class_uncheck : R.drawable.class_check);
		beijingCheck.setImageResource(beijing ? R.drawable.class_check : R.drawable.class_uncheck);
	}
}
