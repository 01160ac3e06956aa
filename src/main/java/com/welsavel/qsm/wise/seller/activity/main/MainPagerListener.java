/*
 * Updates MainFragment's ad dots and adIndex when a page is selected. It then sets adPager's
 * height from that page's measured height, capped at 300.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.welsavel.qsm.wise.seller.R;

class MainPagerListener implements ViewPager.OnPageChangeListener {
    final MainFragment fragment;

    MainPagerListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// A position outside adList, or equal to adIndex, leaves the dots and height unchanged.
		if(position < 0 || position > fragment.adList.size()-1 || fragment.adIndex == position){
			return;
		}

		fragment.adDotViews[position].setImageResource(R.drawable.report_page_indicator_focused);
		fragment.adDotViews[fragment.adIndex].setImageResource(R.drawable.report_page_indicator);
		fragment.adIndex = position;

		// 按当前页的高度调整ViewPager的高度，最高300
		int currentheight = fragment.adPager.getChildAt(position).getMeasuredHeight();
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fragment.adPager.getLayoutParams();
		// For example, a measured height of 420 becomes 300, while 250 stays 250.
		linearParams.height = currentheight > 300 ? 300 : currentheight;

		fragment.adPager.setLayoutParams(linearParams);
	}
}
