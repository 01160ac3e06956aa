/*
 * Shows today's sales dashboard as swipeable pages. sendRequestToServer checks the sale-trend and
 * fund-flow view permissions and requests User/Dataindex/SaleData. From the returned Data object
 * it builds the two sales pages, the collection page, or all three, plus one indicator dot per
 * page. When there is more than one page, a HeartbeatThread is started once, and the handler moves
 * the pager on by one page whenever it receives message 198. pageViews and currentIndicator are
 * shared by the response callback, the handler and the page-change listener, and onCreateView must
 * have run first so that rootView and viewPager exist.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.adapter.InOutAmtViewPagerAdapter;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.main.MainBaseFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 家电数码版首页：今日销售、毛利、收款看板，多页时每5秒自动翻页
 */
public class HomeFragment extends MainBaseFragment {

    private View rootView;
    ViewPagerForScrollView viewPager;
    /**
     * Rebuilt on every successful response; the handler reads its size to wrap around, so it must
     * match the pages given to the adapter.
     */
    List<View> pageViews = new ArrayList<>();
    ImageView[] indicatorViews;
    /**
     * Index of the page treated as current; it is reset to 0 whenever the pages are rebuilt,
     * because the new adapter starts at the first page.
     */
    int currentIndicator = 0;
    /**
     * Stays null until the first response with more than one page and is not cleared anywhere in
     * this class, so later reloads never start a second thread.
     */
    private HeartbeatThread heartbeatThread;

    // 收到198消息时翻到下一页，指示器由翻页监听更新
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 198 && pageViews.size() > 1) {
                // Example: with 3 pages and currentIndicator 2, (2 + 1) % 3 = 0, so the pager
                // wraps back to the first page; with a single page nothing moves.
                viewPager.setCurrentItem((currentIndicator + 1) % pageViews.size());
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.main_home_report_fragment, container, false);
        viewPager = rootView.findViewById(R.id.vp_home_report);
        viewPager.setOnPageChangeListener(new IndicatorPageChangeListener(this));
        return rootView;
    }

    @Override
    public void sendRequestToServer() {
        boolean canViewSale = BusiUtil.getPermByMenuId(MenuId.saleTrendReportMenuId, BusiUtil.PERM_VIEW);
        boolean canViewCash = BusiUtil.getPermByMenuId(MenuId.fundFlowMenuId, BusiUtil.PERM_VIEW);
        // 没有销售趋势和资金流水权限时不显示看板
        if (!canViewSale && !canViewCash) {
            rootView.findViewById(R.id.ll_home_report_area).setVisibility(View.GONE);
            return;
        }
        // A failed request runs the empty error callback, which leaves any earlier pages and dots
        // as they were.
        AsyncRequestUtil.getInstance().request(response -> {
            JSONObject data = response.getJSONObject("Data");
            pageViews.clear();
            if (canViewSale) {
                // A missing SaleCount prints as 0, and a missing amount is formatted from "0" by
                // money.
                pageViews.add(createPage("今日销售额", money(data, "SaleAmt"), "共" + BusiUtil.getValue(data, "SaleCount", "0") + "笔"));
                pageViews.add(createPage("今日毛利", money(data, "SaleGrossprofitAmt"), "毛利率 " + BusiUtil.getValue(data, "SaleGrossprofitRate") + "%"));
            }
            if (canViewCash) {
                pageViews.add(createPage("今日收款", money(data, "TodayInAmt"), ""));
            }
            LinearLayout dots = rootView.findViewById(R.id.ll_home_report_dots);
            dots.removeAllViews();
            // One dot per page; only the first starts focused, which matches currentIndicator
            // being reset to 0 below.
            indicatorViews = new ImageView[pageViews.size()];
            for (int i = 0; i < pageViews.size(); i++) {
                indicatorViews[i] = new ImageView(getActivity());
                indicatorViews[i].setImageResource(i == 0 ? R.drawable.report_page_indicator_focused : R.drawable.report_page_indicator);
                dots.addView(indicatorViews[i]);
            }
            currentIndicator = 0;
            viewPager.setAdapter(new InOutAmtViewPagerAdapter(pageViews, getActivity()));
            // The limit equals the page count, so the pager retains every page instead of
            // releasing the distant ones.
            viewPager.setOffscreenPageLimit(pageViews.size());
            // 只启动一次自动翻页线程，重新加载数据时不再启动
            if (pageViews.size() > 1 && null == heartbeatThread) {
                heartbeatThread = new HeartbeatThread(this);
                heartbeatThread.start();
            }
        }, error -> {
        }, new JSONObject(), "User/Dataindex/SaleData");
    }

    /**
     * Reads the value with "0" as the default and formats it with the app's money decimal digits.
     */
    private String money(JSONObject data, String key) {
        return StringUtil.parseMoneySplitView(BusiUtil.getValue(data, key, "0"), BaseActivity.MoneyDecimalDigits);
    }

    private View createPage(String title, String value, String sub) {
        // Inflated without a parent, so the finished view can later be added to the pager.
        View page = getActivity().getLayoutInflater().inflate(R.layout.main_home_report_page, null);
        ((TextView) page.findViewById(R.id.tv_report_title)).setText(title);
        ((TextView) page.findViewById(R.id.tv_report_value)).setText(value);
        ((TextView) page.findViewById(R.id.tv_report_sub)).setText(sub);
        return page;
    }
}
