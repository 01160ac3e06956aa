/*
 * A dialog using the CustomProgressDialog style with the new_wizard3 layout. It closes on back or
 * on a touch outside. Its window is placed by x/y offsets, and the background frame animation of
 * its newwizardzoom image is started.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welsavel.qsm.wise.seller.R;

public class NewWizard3Dialog extends Dialog {
	/**
	 * Not assigned; createDialog keeps each new dialog in a local variable only.
	 */
	private static NewWizard3Dialog currentDialog;

	public NewWizard3Dialog(Context context) {
		super(context);
	}


	public NewWizard3Dialog(Context context, int theme){
		super(context, theme);
	}

	/**
	 * The dialog is returned without being shown, so the caller must call show(). The animation is
	 * already started by then.
	 */
	public static NewWizard3Dialog createDialog(Context context, int x, int y){
		NewWizard3Dialog currentDialog = new NewWizard3Dialog(context,
				R.style.CustomProgressDialog);
		currentDialog.setCancelable(true);
		currentDialog.setCanceledOnTouchOutside(true);
		currentDialog.setContentView(R.layout.new_wizard3);
		currentDialog.setLocation(x,y);

		ImageView iv = (ImageView)currentDialog.findViewById(R.id.newwizardzoom);
		// The image's background in new_wizard3 must be an AnimationDrawable, or this cast throws.
		AnimationDrawable animationDrawable = (AnimationDrawable) iv.getBackground();
		animationDrawable.start();


		return currentDialog;
	}


	public NewWizard3Dialog(Context context, String cancel_on_touch_outside){
		super(context);
	}
	public NewWizard3Dialog(Context context, int theme, String cancel_on_touch_outside){
		super(context, theme);
	}
	/**
	 * With CENTER gravity, x and y act as offsets from the screen center, so (0, 0) centers the
	 * dialog.
	 */
	public void setLocation(int x, int y){
		Window window = getWindow();
		WindowManager.LayoutParams wl =window.getAttributes();
		//根据x，y坐标设置窗口需要显示的位置
		wl.x = x;
		wl.y = y;
		window.setGravity(Gravity.CENTER);
		window.setAttributes(wl);
	}

}
