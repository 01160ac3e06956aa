/*
 * Fills the main top bar from main_top_bar_view: the contact name from UserLoginInfo as the title,
 * a search button that opens the overall search with an empty keyword, and a warning button that
 * clears its red dot and opens PrecautionActivity. While attached to a window, it listens on
 * EventBus for ShowRedDotEvent to show or hide that dot.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.main.PrecautionActivity;
import com.welsavel.qsm.wise.seller.event.ShowRedDotEvent;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面顶部栏：企业名称、全局搜索、预警中心（有新预警推送时显示红点）
 */
public class MainTopBarView extends LinearLayout {

    public MainTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // attachToRoot set to true makes this view the parent of the inflated children, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.main_top_bar_view, this, true);
        ((TextView) findViewById(R.id.tv_main_title)).setText(UserLoginInfo.getInstances().getContactName());
        findViewById(R.id.tv_main_search).setOnClickListener(v -> PageUtils.toOverallSearch(""));
        findViewById(R.id.fl_main_warning).setOnClickListener(v -> {
            setRedDotVisibility(false);
            getContext().startActivity(new Intent(getContext(), PrecautionActivity.class));
        });
    }

    /**
     * 预警中心红点
     */
    public void setRedDotVisibility(boolean isVisible) {
        findViewById(R.id.v_main_warning_red_dot).setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached and unregistered on detach, so each registration is
        // paired. Because the subscriber is sticky, the last posted ShowRedDotEvent is delivered
        // on registration, so a dot set before attaching still shows.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * 推送发来的预警（tag含"PrecautionActivity"）显示或隐藏红点
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ShowRedDotEvent event) {
        if (event.getEventTag().contains("PrecautionActivity")) {
            // Any event type other than the show type hides the dot.
            setRedDotVisibility(ShowRedDotEvent.EventType.EVENT_TYPE_SHOW_RED_DOT == event.getEventType());
        }
    }
}
