/*
 * Serves a fixed list of ready-made page Views to a ViewPager. A page is added to the container
 * when the pager asks for it and removed when the pager discards it.
 */
package com.welsavel.qsm.wise.seller.stock;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 库存预警的三个标签页（全部、高、低），每页一个已填好的View
 */
public class TabPagerAdapter extends PagerAdapter {

    private final List<View> pages;

    public TabPagerAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page View itself as its key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Because destroyItem removes the page, the same View can be added again when the pager
        // returns to it.
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
