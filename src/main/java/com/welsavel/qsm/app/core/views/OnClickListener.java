package com.welsavel.qsm.app.core.views;

import android.view.View;

/**
 * 本包控件的点击监听，即 View.OnClickListener，可直接传给 setOnClickListener
 */
public interface OnClickListener extends View.OnClickListener {
}
