/*
 * Keeps a host fragment's page indicators and pager height in step with the selected ViewPager
 * page; only onPageSelected has a body, and it reads and writes the fragment's pageViews,
 * indicatorViews, currentIndicator and viewPager fields.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.welsavel.qsm.wise.seller.R;

class IndicatorPageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment hostFragment;

    IndicatorPageChangeListener(HomeFragment fragment) {
        this.hostFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignores positions outside the pageViews range and a reselection of the current page, so
        // indicator updates and resizing happen only on a real page change.
        if (position >= 0 && position <= this.hostFragment.pageViews.size() - 1 && hostFragment.currentIndicator != position) {
            hostFragment.indicatorViews[position].setImageResource(R.drawable.report_page_indicator_focused);
            // Must run before currentIndicator is updated, because it reads the previous index to
            // put that page's indicator back to the unfocused image.
            hostFragment.indicatorViews[hostFragment.currentIndicator].setImageResource(R.drawable.report_page_indicator);
            hostFragment.currentIndicator = position;
            // Resize the pager to fit the selected page
            int i = hostFragment.viewPager.getChildAt(position).getMeasuredHeight();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hostFragment.viewPager.getLayoutParams();
            layoutParams.height = i;
            hostFragment.viewPager.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
