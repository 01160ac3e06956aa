/*
 * Syncs an ad pager's dots and height with the selected page. It works like the banner listener
 * but reads everything straight from the fragment: adViews for the bounds, adDotImages for the
 * dots, currentAdIndex for the shared selection state and adViewPager for resizing.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.welsavel.qsm.wise.seller.R;

class ErpPageChangeListener implements ViewPager.OnPageChangeListener {
    final ERPMainFragment fragment;

    ErpPageChangeListener(ERPMainFragment fragment) {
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
        // With 4 ad views, positions 0 to 3 pass. An empty adViews list rejects every position,
        // and so does re-selecting the current page.
        if(position < 0 || position > fragment.adViews.size()-1 || fragment.currentAdIndex == position){
            return;
        }

        fragment.adDotImages[position].setImageResource(R.drawable.report_page_indicator_focused);
        // The dot is cleared through currentAdIndex before the next line updates it, so that index
        // still names the page being left.
        fragment.adDotImages[fragment.currentAdIndex].setImageResource(R.drawable.report_page_indicator);
        fragment.currentAdIndex = position;

        // 按当前页的高度调整ViewPager的高度
        int currentheight = fragment.adViewPager.getChildAt(position).getMeasuredHeight();
        // The new layout height is taken from the selected child's measured height. The pager's
        // parent must be a RelativeLayout for this cast.
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) fragment.adViewPager.getLayoutParams();
        linearParams.height = currentheight;

        fragment.adViewPager.setLayoutParams(linearParams);
	}	
}
