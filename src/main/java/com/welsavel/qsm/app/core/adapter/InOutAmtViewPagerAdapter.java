/*
 * Pages a fixed list of prebuilt views. ViewPager asks getCount for the number of pages,
 * instantiateItem attaches the view for a position and returns that view as the page key, and
 * destroyItem detaches it again.
 */
package com.welsavel.qsm.app.core.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 首页报表、广告的翻页适配器，每页是一个已生成的View。
 * 页面按位置顺序加到ViewPager中，翻页监听用getChildAt(位置)取当前页的高度。
 */
public class InOutAmtViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public InOutAmtViewPagerAdapter(List<View> views, Activity activity) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A view can have only one parent, so a view must not already sit in another container
        // when its page is created.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
