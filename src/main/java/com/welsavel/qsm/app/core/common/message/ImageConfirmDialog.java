/*
 * Shows a modal dialog with an image, a main and a secondary message, and two buttons, built from
 * a layout inflated in the constructor. Setter methods fill in the image, texts and button
 * handlers after construction. Back and outside touches do not close it, so it closes only through
 * a button whose listener setter has been called, or through dismiss.
 */
package com.welsavel.qsm.app.core.common.message;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;

/**
 * 带图片的对话框
 */

public class ImageConfirmDialog extends Dialog {

    private ImageView imageView;
    private Button leftButton;
    private Button rightButton;
    private TextView mainInfo;
    private TextView secondaryInfo;

    /**
     * The window feature is requested before setContentView because Android rejects that request
     * once content has been added.
     */
    public ImageConfirmDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        View rootView = getLayoutInflater().inflate(R.layout.dialog_image_confirm, null);
        imageView = (ImageView) rootView.findViewById(R.id.iv_image);
        mainInfo = (TextView) rootView.findViewById(R.id.tv_main_info);
        secondaryInfo = (TextView) rootView.findViewById(R.id.tv_secondary_info);
        leftButton = (Button) rootView.findViewById(R.id.btn_left);
        rightButton = (Button) rootView.findViewById(R.id.btn_right);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(rootView);
        // With both cancel paths disabled, a button with no listener set does nothing when
        // pressed.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void setImageSrc(@DrawableRes int resId) {
        imageView.setImageResource(resId);
    }

    /**
     * The caller's listener runs first and the dialog then always dismisses, even when the
     * listener is null; calling again replaces the earlier handler.
     */
    public void setLeftOnClickListener(final View.OnClickListener clickListener) {
        leftButton.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onClick(v);
            this.dismiss();
        });
    }

    public void setLeftText(String leftText) {
        leftButton.setText(leftText);
    }

    public void setMainMsg(String mainMsg) {
        mainInfo.setText(mainMsg);
    }

    /**
     * Same order as the left button: the optional listener runs, then dismiss always follows.
     */
    public void setRightOnClickListener(final View.OnClickListener clickListener) {
        rightButton.setOnClickListener(v -> {
            if (clickListener != null)
                clickListener.onClick(v);
            this.dismiss();
        });
    }

    public void setRightText(String rightText) {
        rightButton.setText(rightText);
    }

    public void setSecondaryMsg(String secondaryMsg) {
        secondaryInfo.setText(secondaryMsg);
    }
}
