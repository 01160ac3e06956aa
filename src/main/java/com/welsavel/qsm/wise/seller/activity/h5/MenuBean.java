/*
 * Holds the text and click listener for one title-bar button or "more" menu entry, and H5TitleView
 * reads both when it builds the view. The icon constructor delegates to the two-argument one.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.view.View;

/**
 * 标题栏按钮或更多菜单中的一项
 */
public class MenuBean {
    // 显示的文字
    private String title;
    // 点击事件
    private View.OnClickListener onClickListener;

    /**
     * @param icon 页面传来的图标编号；本地没有对应的图标，按钮以文字显示
     */
    public MenuBean(String title, int icon, View.OnClickListener onClickListener) {
        this(title, onClickListener);
    }

    public MenuBean(String title, View.OnClickListener onClickListener) {
        this.title = title;
        this.onClickListener = onClickListener;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }
}
