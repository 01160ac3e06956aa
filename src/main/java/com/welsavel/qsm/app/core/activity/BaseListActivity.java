/*
 * Abstract base for pages that show one paged list with pull-to-refresh and load-more on scroll.
 * onCreate wires the list view, refresh layout and empty view found in getLayout; the subclass's
 * query sends a request and calls super.query to mark loading. Every reply clears the loading
 * state in onBusinessMessage, and addData, given a page of results, appends its rows through
 * appendRows and decides from the row count whether another page exists. curPageIndex advances
 * only once per page, so a failed page request is repeated rather than skipped.
 */
package com.welsavel.qsm.app.core.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页列表页面的基类
 * 布局（getLayout）中需要有：list_view（ListView）、pull_down_view（SwipeRefreshLayout，下拉刷新）、
 * llNoDataRoot（无数据时显示）。列表滚到底部时加载下一页。
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * 为true时页面重新回到前台（onRestart）时重新加载一次，H5页面关闭时设置
     */
    public static boolean isRunReloadOnce = false;

    /**
     * 每行数据从返回的JSON中取的key
     */
    public List<String> listItemKey = new ArrayList<String>();

    /**
     * 列表数据
     */
    public List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();

    /**
     * Set once in onCreate from getListDataAdapter; reLoad and addData notify it after changing
     * listData, so the adapter must be built on listData itself.
     */
    public ArrayAdapter<Map<String, Object>> adapter = null;

    public ListView listView = null;

    public SwipeRefreshLayout mPullDownView = null;

    public View llNoDataRoot = null;

    /**
     * 当前页码，从1开始
     */
    public int curPageIndex = 1;

    /**
     * 每页条数，返回的条数少于它时没有下一页
     */
    public int nowPageSize = APPConstants.PageMinSize;

    /**
     * 是否正在查询
     */
    private boolean isRefreshing = false;

    /**
     * 是否还有下一页
     */
    private boolean hasMore = true;

    /**
     * 下一页是否已请求但还未收到数据，为true时再次加载同一页
     */
    private boolean isMorePending = false;

    /**
     * 页面布局
     */
    public abstract int getLayout();

    /**
     * 列表的Adapter，使用listData
     */
    public abstract ArrayAdapter<Map<String, Object>> getListDataAdapter();

    /**
     * 设置listItemKey
     */
    public abstract void initListItemKey();

    /**
     * setContentView must run before the findViewById calls, and initListItemKey before any data
     * arrives, since appendRows copies only the keys listed then.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initListItemKey();

        listView = (ListView) findViewById(R.id.list_view);
        mPullDownView = (SwipeRefreshLayout) findViewById(R.id.pull_down_view);
        llNoDataRoot = findViewById(R.id.llNoDataRoot);

        adapter = getListDataAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Long-press handling is wired only when the subclass implements the listener itself.
        if (this instanceof AdapterView.OnItemLongClickListener) {
            listView.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) this);
        }
        // 滚到最后一行时加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row is visible, e.g. first 10, 5 visible, 15 total gives 15
                // >= 15. It fires on every scroll callback at the bottom, so onMore's checks keep
                // it to one request at a time; an empty list (total 0) never loads more.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onMore();
                }
            }
        });
        mPullDownView.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // The flag is static and shared by every list page; the first one to restart clears it and
        // reloads, the others do not.
        if (isRunReloadOnce) {
            isRunReloadOnce = false;
            reLoad();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 发出查询请求，子类发出请求后调用super.query()
     */
    public void query() {
        // This flag is what stops onMore while a request is outstanding; a subclass that skips
        // super.query loses that guard.
        isRefreshing = true;
    }

    /**
     * 从第一页重新加载
     */
    public void reLoad() {
        // Paging is reset before the query, so the request asks for page 1; the emptied list is
        // shown at once, before the reply arrives.
        curPageIndex = 1;
        hasMore = true;
        isMorePending = false;
        listData.clear();
        adapter.notifyDataSetChanged();
        query();
    }

    /**
     * 查询条件类型改变后重新设置listItemKey，在reLoad之前调用
     */
    public void prepareReload() {
        // Clearing first keeps the keys of the previous condition type out of listItemKey when
        // initListItemKey adds the new ones.
        listItemKey.clear();
        initListItemKey();
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        reLoad();
    }

    /**
     * 加载下一页
     */
    public void onMore() {
        // Ignored while a query is outstanding or after a short page. Example: page 2 is requested
        // (curPageIndex 1 to 2, isMorePending true); if it fails, the next call finds
        // isMorePending still true, keeps 2 and asks again; addData clears the flag, so the
        // following call moves to 3.
        if (isRefreshing || !hasMore) {
            return;
        }
        if (!isMorePending) {
            curPageIndex++;
        }
        isMorePending = true;
        query();
    }

    public boolean getIsRefreshing() {
        return isRefreshing;
    }

    /**
     * 收到返回（成功或失败）后查询结束
     */
    @Override
    protected void onBusinessMessage(Object obj, MessageType type) {
        // Any reply other than a UI command (success or any error type) ends loading and stops the
        // spinner before normal dispatch; progress and dialog messages can arrive while the
        // request is still running, so they leave it alone.
        if (MessageType.SHOW_PROGRESS_BAR != type && MessageType.CLOSE_PROGRESS_BAR != type && MessageType.SHOW_DIALOG != type) {
            isRefreshing = false;
            mPullDownView.setRefreshing(false);
        }
        super.onBusinessMessage(obj, type);
    }

    /**
     * 把返回的一页数据加到列表中
     *
     * @param groupKey 不为空时按此key分组，见appendRows
     */
    public void addData(BusinessData businessData, String groupKey) {
        // Clearing isMorePending here lets the next onMore advance to a new page.
        isRefreshing = false;
        isMorePending = false;
        mPullDownView.setRefreshing(false);
        try {
            // Only real rows count, not group heads: with nowPageSize 20, a page of 20 rows keeps
            // hasMore true and 15 rows ends paging. If parsing fails, hasMore keeps its previous
            // value.
            hasMore = appendRows(businessData, listItemKey, listData, groupKey) >= nowPageSize;
        } catch (JSONException e) {
            LogUtil.e("BaseListActivity", e.toString());
        }
        adapter.notifyDataSetChanged();
        setNoData(listData.isEmpty());
    }

    /**
     * 把返回数据的各行加到target中，返回本次的行数
     * Data为数组，或为含List数组的对象。每行只取keys中有的key。
     * groupKey不为空时按此key分组：值与上一行不同时先加一行分组头（含BusinessData.PARAM_ShowHead）
     */
    static int appendRows(BusinessData businessData, List<String> keys, List<Map<String, Object>> target,
                          String groupKey) throws JSONException {
        // Data is either the row array itself or an object whose List field holds it; an object
        // without List throws JSONException, which addData logs.
        Object data = businessData.getData().get(BusinessData.PARAM_DATA);
        JSONArray rows;
        if (data instanceof JSONArray) {
            rows = (JSONArray) data;
        } else {
            rows = ((JSONObject) data).getJSONArray("List");
        }
        boolean isGroup = groupKey != null && groupKey.length() > 0;
        Object lastGroup = null;
        // The group of the last row already in target is the starting point, so a group that
        // continues from the previous page gets no second head.
        if (isGroup && !target.isEmpty()) {
            lastGroup = target.get(target.size() - 1).get(groupKey);
        }
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            Map<String, Object> item = new HashMap<String, Object>();
            for (String key : keys) {
                if (row.has(key)) {
                    item.put(key, row.get(key));
                }
            }
            if (isGroup) {
                Object group = item.get(groupKey);
                // Example with groupKey Date and rows A, A, B on an empty list: head A, A, A, head
                // B, B, five entries, while the method returns 3. Each head is a copy of its first
                // row plus the ShowHead flag.
                if (target.isEmpty() || !Objects.equals(group, lastGroup)) {
                    Map<String, Object> head = new HashMap<String, Object>(item);
                    head.put(BusinessData.PARAM_ShowHead, true);
                    target.add(head);
                }
                lastGroup = group;
            }
            target.add(item);
        }
        return rows.length();
    }

    /**
     * 无数据时显示llNoDataRoot，有数据时显示列表
     */
    public void setNoData(boolean isNoData) {
        // The whole refresh layout is hidden when empty, so pull-to-refresh is unavailable until
        // data is shown again.
        if (isNoData) {
            mPullDownView.setVisibility(View.GONE);
            llNoDataRoot.setVisibility(View.VISIBLE);
        } else {
            mPullDownView.setVisibility(View.VISIBLE);
            llNoDataRoot.setVisibility(View.GONE);
        }
    }
}
