/*
 * An ArrayAdapter base that adds only two row caches and no getView of its own, so all caching
 * happens in subclasses.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存各行 View 的列表适配器：子类在 getView 中把新建的行按位置存入 subViewList，
 * 再次请求同一位置时直接返回缓存的行，行的展开、勾选状态得以保留。
 * 序列号选择列表使用静态的 snSubViewList，重新加载数据前须清空。
 */
public class BaseContainsSubViewListAdapter<T> extends ArrayAdapter<T> {

	protected List<BaseContainsSubViewListAdapterItemView> subViewList = new ArrayList<BaseContainsSubViewListAdapterItemView>();

	/**
	 * Static, so one list is shared by every instance and outlives any single adapter.
	 */
	public static List<BaseContainsSubViewListAdapterItemView> snSubViewList = new ArrayList<BaseContainsSubViewListAdapterItemView>();

	public BaseContainsSubViewListAdapter(Activity context, int resource, List<T> objects) {
		super(context, resource, objects);
	}
}
