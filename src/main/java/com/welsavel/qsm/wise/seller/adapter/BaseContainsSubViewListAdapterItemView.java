/*
 * A mutable holder that pairs a cached row View with its expanded and checked state, defaulting to
 * collapsed and unchecked.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.view.View;

/**
 * 缓存的一行：行的 View，以及行的展开状态（visibility，初始为 GONE 即收起）和勾选状态
 */
public class BaseContainsSubViewListAdapterItemView {
	private View view;
	private int visibility = View.GONE;
	private boolean isCheck = false;

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public int getVisibility() {
		return visibility;
	}

	/**
	 * Takes View visibility constants such as View.VISIBLE or View.GONE.
	 */
	public void setVisibility(int visibility) {
		this.visibility = visibility;
	}

	public boolean getisCheck() {
		return isCheck;
	}

	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}
}
