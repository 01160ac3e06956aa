/*
 * Serves a fixed list of prebuilt guide views to a ViewPager, attaching a view when its page is
 * created and detaching it when the page is destroyed.
 */
package com.welsavel.qsm.app.core.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 新手向导的页面适配器，每页是一个已生成的View
 */
public class InitViewPagerAdapter extends PagerAdapter {

    private List<View> views;

    public InitViewPagerAdapter(List<View> views, Activity activity) {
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
        View view = views.get(position);
        // Inserting at index 0 puts the most recently created page first among the container's
        // children, so child order does not follow page order.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
