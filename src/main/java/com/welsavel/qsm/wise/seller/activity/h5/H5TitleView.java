/*
 * Builds a white horizontal title bar in code. From left to right it holds a back label, a title
 * that takes all leftover width, a row of page-supplied buttons and a "more" label. Callers set
 * the back listener and the title, append buttons with showButton, and pass a menu list to
 * setMore, which shows the "more" label only for a non-empty list. Tapping "more" builds a new
 * drop-down popup from the stored list. removeAllButton clears the buttons, closes any open popup
 * and hides the entry again.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.AndroidUtil;

import java.util.List;

/**
 * H5页面的标题栏：返回、标题、页面设置的按钮和“更多”菜单
 */
public class H5TitleView extends LinearLayout {
    private TextView tvTitle;
    // 页面设置的按钮
    private LinearLayout llButtons;
    // 更多菜单入口，没有更多菜单时隐藏
    private TextView tvMore;
    /**
     * Menu list last passed to setMore; it is read only when "more" is tapped, and that label is
     * visible only while the list is non-empty.
     */
    private List<MenuBean> moreMenus;
    /**
     * Holds only the most recent popup, since each tap on "more" replaces it, so dismissMoreMenus
     * can close only the latest one.
     */
    private PopupWindow morePopupWindow;
    private OnClickBackListener onClickBackListener;

    /**
     * 点击返回的回调
     */
    public interface OnClickBackListener {
        void onClickBack();
    }

    public H5TitleView(Context context) {
        this(context, null);
    }

    public H5TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.WHITE);
        setMinimumHeight(AndroidUtil.dip2px(context, 48));

        TextView tvBack = createTextView("返回");
        tvBack.setOnClickListener(v -> {
            if (onClickBackListener != null) {
                onClickBackListener.onClickBack();
            }
        });
        addView(tvBack);

        tvTitle = createTextView("");
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvTitle.setSingleLine(true);
        // Width 0 with weight 1 lets the title absorb whatever space the side views leave, so a
        // long title is cut instead of pushing the buttons off screen.
        addView(tvTitle, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        llButtons = new LinearLayout(context);
        llButtons.setOrientation(HORIZONTAL);
        addView(llButtons);

        tvMore = createTextView("更多");
        tvMore.setVisibility(GONE);
        tvMore.setOnClickListener(v -> showMoreMenus());
        addView(tvMore);
    }

    /**
     * Shared style for every label here: 12dp padding on all sides and black 15sp text; the title
     * later overrides the size to 18sp.
     */
    private TextView createTextView(String text) {
        TextView textView = new TextView(getContext());
        int padding = AndroidUtil.dip2px(getContext(), 12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        textView.setText(text);
        return textView;
    }

    public void setOnClickBackListener(OnClickBackListener onClickBackListener) {
        this.onClickBackListener = onClickBackListener;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 在标题右侧添加一个按钮
     */
    public void showButton(MenuBean menuBean) {
        TextView button = createTextView(menuBean.getTitle());
        button.setOnClickListener(menuBean.getOnClickListener());
        llButtons.addView(button);
    }

    /**
     * 设置更多菜单，列表为空时隐藏更多入口
     */
    public void setMore(List<MenuBean> menus) {
        moreMenus = menus;
        tvMore.setVisibility(menus == null || menus.isEmpty() ? GONE : VISIBLE);
    }

    /**
     * 移除页面设置的所有按钮和更多菜单
     */
    public void removeAllButton() {
        llButtons.removeAllViews();
        // The popup is dismissed before setMore(null) so an open popup does not stay on screen
        // after its list has been cleared.
        dismissMoreMenus();
        setMore(null);
    }

    /**
     * 关闭更多菜单
     */
    public void dismissMoreMenus() {
        if (morePopupWindow != null && morePopupWindow.isShowing()) {
            morePopupWindow.dismiss();
        }
    }

    private void showMoreMenus() {
        LinearLayout llMenus = new LinearLayout(getContext());
        llMenus.setOrientation(VERTICAL);
        llMenus.setBackgroundColor(Color.WHITE);
        for (MenuBean menuBean : moreMenus) {
            TextView item = createTextView(menuBean.getTitle());
            item.setOnClickListener(menuBean.getOnClickListener());
            llMenus.addView(item);
        }
        // Passing focusable as true lets the popup take touch and key input while shown; the
        // transparent background leaves the white item list as the only visible surface.
        morePopupWindow = new PopupWindow(llMenus, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        morePopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        morePopupWindow.showAsDropDown(tvMore);
    }
}
