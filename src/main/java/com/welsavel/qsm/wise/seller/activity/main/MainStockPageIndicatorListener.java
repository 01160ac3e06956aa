/*
 * Keeps the stock pager's dot indicators and its height matched to the selected page. On a new
 * selection it moves the focused drawable to that page's dot in fragment.dotIndicators and records
 * the index in fragment.dotIndex. It then sets the pager height to that child's measured height.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 处理页面指示器
 */
class MainStockPageIndicatorListener implements ViewPager.OnPageChangeListener {

    final MainFragment fragment;
    final ViewPagerForScrollView pagerView;

    MainStockPageIndicatorListener(MainFragment fragment, ViewPagerForScrollView pagerView) {
        this.fragment = fragment;
        this.pagerView = pagerView;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Ignores indices outside 0..size-1 of pageViews, so with four pages only 0 to 3 reach
        // dotIndicators.
        if (pos < 0 || pos > fragment.pageViews.size() - 1) return;

        if ((fragment.dotIndex != pos)) {
            fragment.dotIndicators[pos].setImageResource(R.drawable.report_page_indicator_focused);
            // Reads dotIndex before it is overwritten, so the previously focused dot is the one
            // cleared.
            fragment.dotIndicators[fragment.dotIndex].setImageResource(R.drawable.report_page_indicator);
            fragment.dotIndex = pos;

            // 按当前页的高度调整ViewPager高度
            View view = pagerView.getChildAt(pos);
            int height = view.getMeasuredHeight();
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pagerView.getLayoutParams();
            lp.height = height;
            pagerView.setLayoutParams(lp);
        }
    }
}
