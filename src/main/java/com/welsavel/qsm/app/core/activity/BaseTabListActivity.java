/*
 * Abstract base for a page with three tabs, each holding its own paged list. Per-tab state lives
 * in _one/_two/_three fields and small arrays indexed by curentTabIndex, and private getters pick
 * the set for the current tab. addData, onMore and reply handling all act on whichever tab is
 * current when they run, so a reply is filed under the tab selected at that moment.
 * initTabListView binds the current tab's views and adapter, and onMore advances that tab's page
 * counter only when no request for it is still pending.
 */
package com.welsavel.qsm.app.core.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 三个标签页、每页一个分页列表的页面基类
 * 子类在InitViewPager中把三页（tabList）放进ViewPager；每页的布局中需要有list_view（ListView）、
 * pull_down_view（SwipeRefreshLayout）和llNoDataRoot。页下标0、1、2对应_one、_two、_three。
 */
public abstract class BaseTabListActivity extends BaseActivity {

    /**
     * 为true时页面重新回到前台（onRestart）时重新加载一次，H5页面关闭时设置
     */
    public static boolean isRunReloadOnce = false;

    /**
     * 标签页的View
     */
    public List<View> tabList = new ArrayList<View>();

    /**
     * 当前标签页下标
     */
    public int curentTabIndex = 0;

    /**
     * 每页条数，返回的条数少于它时没有下一页
     */
    public int nowPageSize = APPConstants.PageMinSize;

    /**
     * Index 0, 1 and 2 map to _one, _two and _three in every field group below; initTabListView
     * refills the keys of the current tab.
     */
    public List<String> listItemKey_one = new ArrayList<String>();
    public List<String> listItemKey_two = new ArrayList<String>();
    public List<String> listItemKey_three = new ArrayList<String>();

    public List<Map<String, Object>> listData_one = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> listData_two = new ArrayList<Map<String, Object>>();
    public List<Map<String, Object>> listData_three = new ArrayList<Map<String, Object>>();

    /**
     * Null until initTabListView has run for that tab; addData checks for null before notifying.
     */
    public ArrayAdapter<Map<String, Object>> adapter_one = null;
    public ArrayAdapter<Map<String, Object>> adapter_two = null;
    public ArrayAdapter<Map<String, Object>> adapter_three = null;

    /**
     * Also null until the tab is initialized, which is why onBusinessMessage checks before
     * stopping the spinner.
     */
    public SwipeRefreshLayout mPullDownView_one = null;
    public SwipeRefreshLayout mPullDownView_two = null;
    public SwipeRefreshLayout mPullDownView_three = null;

    public View llNoDataRoot_one = null;
    public View llNoDataRoot_two = null;
    public View llNoDataRoot_three = null;

    /**
     * Page numbers start at 1 and are advanced by onMore; resetting them on reload is left to the
     * subclass's reLoad.
     */
    public int curPageIndex_one = 1;
    public int curPageIndex_two = 1;
    public int curPageIndex_three = 1;

    /**
     * 各页是否还有下一页
     */
    private final boolean[] hasMore = {true, true, true};

    /**
     * 各页已请求但还未收到数据的下一页页码，0表示没有
     */
    private final int[] pendingPage = {0, 0, 0};

    /**
     * 是否正在加载下一页
     */
    private boolean isRefreshing = false;

    /**
     * 页面布局
     */
    public abstract int getLayout();

    /**
     * 创建三个标签页（tabList）并设置ViewPager
     */
    public abstract void InitViewPager();

    /**
     * 当前标签页的Adapter
     */
    public abstract ArrayAdapter<Map<String, Object>> getListDataAdapter();

    /**
     * 设置当前标签页的listItemKey
     */
    public abstract void initListItemKey();

    /**
     * 查询当前标签页的当前页
     */
    public abstract void query();

    /**
     * 当前标签页从第一页重新加载
     */
    public abstract void reLoad();

    /**
     * 当前标签页无数据时的显示
     */
    public abstract void setNoData(boolean isNoData);

    /**
     * InitViewPager runs right after setContentView, so the layout exists when the tabs are built;
     * each tab's list is set up later by initTabListView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        InitViewPager();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // This flag is separate from BaseListActivity's; the first tab page to restart consumes
        // it, and only its current tab is reloaded.
        if (isRunReloadOnce) {
            isRunReloadOnce = false;
            reLoad();
        }
    }

    /**
     * 初始化当前标签页的列表：取页中的View，重设listItemKey，设置新的Adapter
     */
    public void initTabListView() {
        // curentTabIndex must be 0, 1 or 2: the switch treats any other value as the third tab,
        // but hasMore is indexed directly. Calling this again for a tab replaces its adapter and
        // listeners.
        View page = tabList.get(curentTabIndex);
        ListView listView = (ListView) page.findViewById(R.id.list_view);
        SwipeRefreshLayout pullDownView = (SwipeRefreshLayout) page.findViewById(R.id.pull_down_view);
        View noDataRoot = page.findViewById(R.id.llNoDataRoot);
        // Cleared first so initListItemKey starts from an empty list instead of adding to the keys
        // of an earlier call.
        getListItemKey().clear();
        initListItemKey();
        ArrayAdapter<Map<String, Object>> adapter = getListDataAdapter();
        switch (curentTabIndex) {
            case 0:
                mPullDownView_one = pullDownView;
                llNoDataRoot_one = noDataRoot;
                adapter_one = adapter;
                break;
            case 1:
                mPullDownView_two = pullDownView;
                llNoDataRoot_two = noDataRoot;
                adapter_two = adapter;
                break;
            default:
                mPullDownView_three = pullDownView;
                llNoDataRoot_three = noDataRoot;
                adapter_three = adapter;
                break;
        }
        // A re-initialized tab may page again even if its last page was short.
        hasMore[curentTabIndex] = true;
        listView.setAdapter(adapter);
        // 滚到最后一行时加载下一页
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onMore();
                }
            }
        });
        pullDownView.setOnRefreshListener(this::onRefresh);
    }

    /**
     * 下拉刷新
     */
    public void onRefresh() {
        reLoad();
    }

    /**
     * 当前标签页加载下一页
     */
    public void onMore() {
        // One isRefreshing flag covers all three tabs, so a load on one tab blocks load-more on
        // the others until a reply comes.
        if (isRefreshing || !hasMore[curentTabIndex]) {
            return;
        }
        isRefreshing = true;
        switch (curentTabIndex) {
            case 0:
                // pendingPage holds the page already requested for this tab. Example: page 1
                // shown, pending 0, so the counter moves to 2 and pending becomes 2; if that
                // request fails, pending stays 2 and the next call asks for 2 again; addData
                // resets pending to 0, so the call after that moves to 3.
                if (curPageIndex_one != pendingPage[0]) {
                    curPageIndex_one++;
                }
                pendingPage[0] = curPageIndex_one;
                break;
            case 1:
                if (curPageIndex_two != pendingPage[1]) {
                    curPageIndex_two++;
                }
                pendingPage[1] = curPageIndex_two;
                break;
            default:
                if (curPageIndex_three != pendingPage[2]) {
                    curPageIndex_three++;
                }
                pendingPage[2] = curPageIndex_three;
                break;
        }
        query();
    }

    /**
     * 收到返回（成功或失败）后加载结束
     */
    @Override
    protected void onBusinessMessage(Object obj, MessageType type) {
        // As in BaseListActivity, only replies end loading; the spinner of the current tab is
        // stopped, and before that tab is initialized there is none to stop.
        if (MessageType.SHOW_PROGRESS_BAR != type && MessageType.CLOSE_PROGRESS_BAR != type && MessageType.SHOW_DIALOG != type) {
            isRefreshing = false;
            SwipeRefreshLayout pullDownView = getPullDownView();
            if (pullDownView != null) {
                pullDownView.setRefreshing(false);
            }
        }
        super.onBusinessMessage(obj, type);
    }

    /**
     * 把返回的一页数据加到当前标签页的列表中
     *
     * @param groupKey 不为空时按此key分组，见BaseListActivity.appendRows
     */
    public void addData(BusinessData businessData, String groupKey) {
        isRefreshing = false;
        // Clearing the pending page lets the next onMore advance this tab's counter.
        pendingPage[curentTabIndex] = 0;
        List<Map<String, Object>> listData = getListData();
        try {
            // The shared appendRows gives the same group heads and the same row-count rule for
            // hasMore as single-list pages.
            hasMore[curentTabIndex] = BaseListActivity.appendRows(businessData, getListItemKey(), listData, groupKey) >= nowPageSize;
        } catch (JSONException e) {
            LogUtil.e("BaseTabListActivity", e.toString());
        }
        ArrayAdapter<Map<String, Object>> adapter = getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        setNoData(listData.isEmpty());
    }

    /**
     * Each getter maps curentTabIndex to its field, treating any index other than 0 and 1 as the
     * third tab.
     */
    private List<String> getListItemKey() {
        switch (curentTabIndex) {
            case 0:
                return listItemKey_one;
            case 1:
                return listItemKey_two;
            default:
                return listItemKey_three;
        }
    }

    private List<Map<String, Object>> getListData() {
        switch (curentTabIndex) {
            case 0:
                return listData_one;
            case 1:
                return listData_two;
            default:
                return listData_three;
        }
    }

    private ArrayAdapter<Map<String, Object>> getAdapter() {
        switch (curentTabIndex) {
            case 0:
                return adapter_one;
            case 1:
                return adapter_two;
            default:
                return adapter_three;
        }
    }

    /**
     * Returns the stored field as is, so it is null for a tab not yet initialized.
     */
    private SwipeRefreshLayout getPullDownView() {
        switch (curentTabIndex) {
            case 0:
                return mPullDownView_one;
            case 1:
                return mPullDownView_two;
            default:
                return mPullDownView_three;
        }
    }
}
