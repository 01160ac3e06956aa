/*
 * Only replaces selectedColor after the base constructor has set its default, so later tab
 * refreshes color the selected label with main_household_bg.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;

import com.welsavel.qsm.wise.seller.R;

/**
 * 家电数码版主界面的底部按钮栏，选中按钮使用家电数码版的主题色
 */
public class MainBottomBarWithFragmentsHouseholdView extends MainBottomBarWithFragmentsView {

    public MainBottomBarWithFragmentsHouseholdView(Context context) {
        super(context);
        selectedColor = getResources().getColor(R.color.main_household_bg);
    }
}
