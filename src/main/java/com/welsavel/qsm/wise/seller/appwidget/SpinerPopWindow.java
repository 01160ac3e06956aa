/*
 * Shows the saved login accounts in a focusable drop-down popup. The rows come from a list of maps
 * that the caller keeps. The constructor inflates the layout, wraps that list in an inner adapter,
 * and passes row clicks straight to the caller's listener. The adapter reads the same list on
 * every call, so after changing the list the caller must call notifyDataSetChanged on getmAdapter.
 * Rows whose map has an "id" key show a delete control that calls onDeleteClick, and subclasses
 * override that method to reach their own screen.
 */
package com.welsavel.qsm.wise.seller.appwidget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.login.LoginRegisterActivity;

import java.util.List;
import java.util.Map;

/**
 * 登录页的本地账号下拉框。列表最后一行是提示文字，没有删除按钮
 */
public class SpinerPopWindow<T> extends PopupWindow {
    protected final Activity activity;
    /**
     * Stored by reference and not copied. Every row map needs a non-null "login_name" entry,
     * because getView calls toString on it.
     */
    private final List<Map<String, Object>> list;
    private final BaseAdapter mAdapter;

    public SpinerPopWindow(Activity activity, List<Map<String, Object>> list, AdapterView.OnItemClickListener clickListener) {
        super(activity);
        this.activity = activity;
        this.list = list;
        View view = activity.getLayoutInflater().inflate(R.layout.spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // The background drawable is fully transparent, so only the inflated layout's own
        // background shows around the list.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        ListView listView = view.findViewById(R.id.listview);
        mAdapter = new SpinerAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(clickListener);
    }

    public BaseAdapter getmAdapter() {
        return mAdapter;
    }

    /**
     * 删除本地账号
     */
    protected void onDeleteClick(String loginUserId, int position) {
        ((LoginRegisterActivity) activity).setDelectClick(loginUserId, position);
    }

    private class SpinerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.spiner_item_layout, parent, false);
            }
            // The row is read again on every bind, so edits the caller makes to the list appear
            // after the adapter is notified.
            Map<String, Object> item = list.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.get("login_name").toString());
            View deleteView = convertView.findViewById(R.id.tv_delete);
            // Only account rows have an id; the trailing hint row has none.
            if (item.containsKey("id")) {
                deleteView.setVisibility(View.VISIBLE);
                // A fresh listener is set on each bind, so a recycled row view deletes the account
                // it now shows, not the one it held before. The position is the row's index in the
                // list at bind time.
                deleteView.setOnClickListener(v -> onDeleteClick(item.get("id").toString(), position));
            } else {
                deleteView.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
