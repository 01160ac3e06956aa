/*
 * Keeps a banner pager's dot indicators and height in step with the page the user lands on. On
 * each new selection it moves the focused dot from the fragment's bannerIndex to the new position
 * and writes that position back into the fragment. It then resizes the pager to the measured
 * height of that page's view. Scroll callbacks do nothing.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;

class ErpBottomPagerListener implements ViewPager.OnPageChangeListener {
    final ERPMainFragment fragment;
    final ViewPagerForScrollView pagerView;

    ErpBottomPagerListener(ERPMainFragment fragment, ViewPagerForScrollView pagerView) {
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
        // Valid positions run from 0 to bannerUrlList.size()-1, so with 3 banners only 0, 1 and 2
        // pass. With an empty list the upper bound is -1 and every position returns. Selecting the
        // page already shown also returns, which leaves the dots alone.
        if(position < 0 || position > fragment.bannerUrlList.size()-1 || fragment.bannerIndex == position){
            return;
        }

        fragment.bannerDotImages[position].setImageResource(R.drawable.report_page_indicator_focused);
        // This must run before bannerIndex is overwritten, because it still needs the old index to
        // clear the previous dot.
        fragment.bannerDotImages[fragment.bannerIndex].setImageResource(R.drawable.report_page_indicator);
        fragment.bannerIndex = position;

        // 按当前页的高度调整ViewPager的高度
        int currentheight = pagerView.getChildAt(position).getMeasuredHeight();
        // The cast needs the pager to sit in a RelativeLayout. The height used is from the child's
        // last measure pass.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pagerView.getLayoutParams();
        linearParams.height = currentheight;

        pagerView.setLayoutParams(linearParams);
	}	
}
