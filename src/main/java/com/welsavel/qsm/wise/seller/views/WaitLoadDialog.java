/*
 * Builds a title-less dialog in R.style.dialog whose only content is a ProgressBar. Neither the
 * back key nor an outside tap can close it.
 */
package com.welsavel.qsm.wise.seller.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.ProgressBar;

import com.welsavel.qsm.wise.seller.R;

/**
 * 等待层：请求期间显示，不可取消
 */
public class WaitLoadDialog extends Dialog {

    /**
     * Private, so createDialog is the only way to get a configured instance.
     */
    private WaitLoadDialog(Activity activity) {
        super(activity, R.style.dialog);
    }

    public static WaitLoadDialog createDialog(Activity activity) {
        WaitLoadDialog dialog = new WaitLoadDialog(activity);
        // Must come before setContentView, as Android rejects window features requested after
        // content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
