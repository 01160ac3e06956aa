/*
 * Passes the list to AndroidUtil.setListViewHeightBasedOnChildren and adds no logic of its own.
 */
package com.welsavel.qsm.wise.seller.views;

import com.welsavel.qsm.app.core.common.AndroidUtil;

/**
 * 按行数重新计算列表高度
 */
public class ListViewHeight {

    /**
     * 列表的高度设为全部行的高度之和（含分隔线），在适配器数据变化后调用
     */
    public void setHegiht(Mlistview listView) {
        AndroidUtil.setListViewHeightBasedOnChildren(listView);
    }
}
