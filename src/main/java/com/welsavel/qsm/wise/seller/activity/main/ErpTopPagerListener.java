/*
 * Syncs the top ad pager's second set of dots with the selected page and resizes the pager passed
 * in to that page's measured height. Its bounds come from the fragment's adList and its shared
 * index is the fragment's currentPage. Scroll events are ignored.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;

class ErpTopPagerListener implements ViewPager.OnPageChangeListener {
    final ERPMainFragment fragment;
    final ViewPagerForScrollView pagerView;

    ErpTopPagerListener(ERPMainFragment fragment, ViewPagerForScrollView pagerView) {
        this.fragment = fragment;
        this.pagerView = pagerView;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int position, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
        // An empty adList makes the upper bound -1, so nothing passes. A repeated selection of
        // currentPage is also skipped.
        if(position < 0 || position > fragment.adList.size()-1 || fragment.currentPage == position){
            return;
        }

        fragment.adDotImages2[position].setImageResource(R.drawable.report_page_indicator_focused);
        // This clears the old dot at currentPage before currentPage takes the new value.
        fragment.adDotImages2[fragment.currentPage].setImageResource(R.drawable.report_page_indicator);
        fragment.currentPage = position;

        // 按当前页的高度调整ViewPager的高度
        int currentheight = pagerView.getChildAt(position).getMeasuredHeight();
        // The pager given to the constructor is resized, not a field of the fragment. Its layout
        // params must be RelativeLayout params.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pagerView.getLayoutParams();
        linearParams.height = currentheight;

        pagerView.setLayoutParams(linearParams);
	}	
}
