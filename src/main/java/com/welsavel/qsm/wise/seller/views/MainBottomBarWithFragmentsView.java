/*
 * Lays out the main screen's bottom tabs in a row, with the buy button kept last, and reports taps
 * to one OnTabSelectedListener. tabs and tabViews are parallel lists filled by addTab, so a tab
 * constant's position in tabs is also the position of its view. Selection, red dots and the
 * service tab all find their view through that position. setAllBottomButtonBySelectedIndex
 * recolors every label and rereads the two BaseActivity flags for the red dots.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面底部按钮栏：每个按钮对应主界面的一个页签，点击切换页签；
 * 管货、管账按钮在有未读出入库单、客户欠款时显示红点；未缴费的账户另有"购买"按钮（ll_buy）打开缴费页。
 */
public class MainBottomBarWithFragmentsView extends LinearLayout {

    public static final int TAB_HOME = 1;
    public static final int TAB_MANAGE_SALE = 2;
    public static final int TAB_MANAGE_GOODS = 3;
    public static final int TAB_MANAGE_ACCOUNT = 4;
    public static final int TAB_SERVICE = 5;
    public static final int TAB_WORKBENCH = 6;
    public static final int TAB_MY = 7;

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }

    /**
     * Holds TAB_ constants in the order they were added. The selected index and the listener
     * argument are positions in this list, not the constants themselves.
     */
    private final List<Integer> tabs = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    private int selectedIndex = 0;
    private OnTabSelectedListener listener;
    // 选中按钮的文字颜色
    protected int selectedColor;

    public MainBottomBarWithFragmentsView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        selectedColor = getResources().getColor(R.color.title_bg);
        View buyView = LayoutInflater.from(context).inflate(R.layout.main_bottom_bar_item, this, false);
        buyView.setId(R.id.ll_buy);
        ((TextView) buyView.findViewById(R.id.tv_tab_label)).setText("购买");
        ((TextView) buyView.findViewById(R.id.tv_tab_label)).setTextColor(getResources().getColor(R.color.text_up_color_7));
        // The pay state is read only here, at construction, and paid accounts get the button
        // hidden.
        buyView.setVisibility(UserLoginInfo.getInstances().getIsPay() ? GONE : VISIBLE);
        buyView.setOnClickListener(v -> {
            // For the demo account, only a toast is shown instead of the pay page.
            if (BaseActivity.login_flag) {
                Toast.makeText(getContext(), "当前为演示帐号，不能缴费", Toast.LENGTH_SHORT).show();
            } else {
                getContext().startActivity(new Intent(getContext(), ProductPayActivity.class));
            }
        });
        addView(buyView);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * 添加一个页签按钮（在"购买"按钮之前）
     *
     * @param tab TAB_HOME等
     */
    public void addTab(int tab) {
        // The position is fixed when the tab is added, and the view is inserted before the buy
        // view. For example, after three addTab calls the children are tab 0, tab 1, tab 2, buy.
        final int index = tabs.size();
        View tabView = LayoutInflater.from(getContext()).inflate(R.layout.main_bottom_bar_item, this, false);
        ((TextView) tabView.findViewById(R.id.tv_tab_label)).setText(getTabName(tab));
        tabView.setOnClickListener(v -> setSelectedIndex(index));
        tabs.add(tab);
        tabViews.add(tabView);
        addView(tabView, index);
    }

    private String getTabName(int tab) {
        switch (tab) {
            case TAB_HOME:
                return "首页";
            case TAB_MANAGE_SALE:
                return "管销售";
            case TAB_MANAGE_GOODS:
                return "管货";
            case TAB_MANAGE_ACCOUNT:
                return "管账";
            case TAB_SERVICE:
                return "服务";
            case TAB_WORKBENCH:
                return "工作台";
            case TAB_MY:
                return "我的";
            // An unknown constant still gets a tab, with an empty label.
            default:
                return "";
        }
    }

    /**
     * 选中页签，通知主界面切换
     */
    public void setSelectedIndex(int index) {
        // Runs and notifies even when the index is already selected. An index outside the list
        // leaves every label unselected.
        selectedIndex = index;
        setAllBottomButtonBySelectedIndex();
        if (listener != null) {
            listener.onTabSelected(index);
        }
    }

    /**
     * 按选中的页签刷新所有按钮的颜色和红点
     */
    public void setAllBottomButtonBySelectedIndex() {
        for (int i = 0; i < tabViews.size(); i++) {
            ((TextView) tabViews.get(i).findViewById(R.id.tv_tab_label)).setTextColor(
                    i == selectedIndex ? selectedColor : getResources().getColor(R.color.detail_label));
        }
        setManageGoodsBottomButton();
        setManageAccountBottomButton();
    }

    /**
     * 管货按钮：有未读的出入库单时显示红点
     */
    public void setManageGoodsBottomButton() {
        setRedDot(TAB_MANAGE_GOODS, BaseActivity.hasNoReadIO);
    }

    /**
     * 管账按钮：有逾期未收的客户欠款时显示红点
     */
    public void setManageAccountBottomButton() {
        setRedDot(TAB_MANAGE_ACCOUNT, BaseActivity.hasNoReadReceivePay);
    }

    /**
     * 是否显示服务页签
     */
    public void setServiceTabStatus(boolean isShow) {
        int index = tabs.indexOf(TAB_SERVICE);
        if (index >= 0) {
            tabViews.get(index).setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    private void setRedDot(int tab, boolean isShow) {
        // indexOf finds the first matching tab, or -1 for a tab never added, in which case nothing
        // changes.
        int index = tabs.indexOf(tab);
        if (index >= 0) {
            tabViews.get(index).findViewById(R.id.v_tab_red_dot).setVisibility(isShow ? VISIBLE : GONE);
        }
    }
}
