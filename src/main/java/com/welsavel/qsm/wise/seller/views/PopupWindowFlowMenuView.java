/*
 * Keeps the menu name apart from the shown text, so resetMenu can put the name back after other
 * text was set.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 管理页引导弹窗中的业务流程菜单项，显示菜单名称
 */
public class PopupWindowFlowMenuView extends TextView {

    // 菜单名称，默认为布局中的文字
    private CharSequence label;

    public PopupWindowFlowMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Captures the text inflated from the layout attributes.
        label = getText();
    }

    /**
     * 修改菜单名称
     */
    public void setLabel(String label) {
        this.label = label;
        setText(label);
    }

    /**
     * 恢复菜单的初始显示：显示菜单名称，取消选中
     */
    public void resetMenu() {
        setText(label);
        setSelected(false);
    }
}
