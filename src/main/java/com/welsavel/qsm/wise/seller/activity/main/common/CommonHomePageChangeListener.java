/*
 * Keeps the home report pager's dot indicators and height matched to the selected page. On a new
 * selection it focuses that page's dot in fragment.indicatorViews, resets the old one and stores
 * the index in currentPageIndex. It then resizes fragment.reportPager to the child's measured
 * height, capped at 300.
 */
package com.welsavel.qsm.wise.seller.activity.main.common;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.welsavel.qsm.wise.seller.R;

/**
 *  处理页面指示器
 */
class CommonHomePageChangeListener implements ViewPager.OnPageChangeListener {
    final CommonHomeFragment fragment;

    CommonHomePageChangeListener(CommonHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Ignores indices outside 0..size-1 of pageViews before indicatorViews is indexed.
        if (pos < 0 || pos > fragment.pageViews.size() - 1) return;

        if ((fragment.currentPageIndex != pos)) {
            fragment.indicatorViews[pos].setImageResource(R.drawable.report_page_indicator_focused);
            // Uses currentPageIndex before it is updated, so the old dot is the one reset.
            fragment.indicatorViews[fragment.currentPageIndex].setImageResource(R.drawable.report_page_indicator);
            fragment.currentPageIndex = pos;

            // 按当前页的高度调整ViewPager高度，最高300
            View view = fragment.reportPager.getChildAt(pos);
            int height = view.getMeasuredHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment.reportPager.getLayoutParams();
            // The cap is in pixels: a measured height of 450 becomes 300, while 200 is kept as
            // 200.
            lp.height = (height > 300) ? 300 : height;
            fragment.reportPager.setLayoutParams(lp);
        }
    }
}
