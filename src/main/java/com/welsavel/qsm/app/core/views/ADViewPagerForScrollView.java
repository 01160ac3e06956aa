/*
 * Keeps an ad carousel swipeable inside a vertical scroll container. It remembers where each touch
 * starts. Once a drag is mostly horizontal and past the touch slop, it asks the parent not to
 * steal the gesture, then hands every event to the normal pager dispatch.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * ScrollView 中的广告轮播：左右滑动（横向移动超过触摸阈值且大于纵向）时不让外层 ScrollView 拦截触摸，上下拖动仍由外层 ScrollView 滚动
 */
public class ADViewPagerForScrollView extends ViewPagerForScrollView {

	public ADViewPagerForScrollView(Context context) {
		super(context);
	}

	public ADViewPagerForScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Start of the current gesture, reset on every ACTION_DOWN; MOVE events measure both distances
	 * from here.
	 */
	private float downX, downY;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && getParent() != null) {
			float dx = Math.abs(ev.getX() - downX);
			// Example: with a slop of 16px, a move of dx=20 and dy=5 locks the parent out, while
			// dx=20 and dy=30 leaves vertical scrolling to it. The request lasts only for this
			// gesture, because the parent clears it again at the next down.
			if (dx > ViewConfiguration.get(getContext()).getScaledTouchSlop() && dx > Math.abs(ev.getY() - downY)) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
