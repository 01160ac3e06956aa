/*
 * A popup list for a title bar. Each entry is a map whose Name value becomes the row text, and an
 * optional isDestine flag shows an extra line and tip on that row. Tapping a row passes its
 * position and its Name and ID strings to the OnItemSelectListener. The window is about 60 percent
 * of the screen wide and wraps its height, and the list is capped at five rows' height.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 标题栏弹出筛选框
 *
 */
public class TitleBarSelectPopupWindow extends PopupWindow {

    /**
     * Keys each entry is read with. A tap needs non-null ID and Name values, display needs Name,
     * and isDestine, when present, must hold a Boolean.
     */
    public static final String PARAM_ID = "ID";
    public static final String PARAM_NAME = "Name";
    public static final String PARAM_IS_DESTINE = "isDestine";
    private ListView listView;

    public TitleBarSelectPopupWindow(final Context context, final List<Map<String, Object>> param, final OnItemSelectListener listener) {
        super(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.warehouse_popup_window,
                null);
        this.setContentView(contentView);
        // The integer division runs first, so the width is truncated: a 1080-pixel screen gives
        // 1080 / 100 = 10, then 10 * 60 = 600. The context must be an Activity for this cast.
        this.setWidth((AndroidUtil.getScreenWidth((Activity) context)) / 100 * 60);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // create list
        PopupItemAdapter adapter = new PopupItemAdapter(context, param);
        listView = (ListView) contentView.findViewById(R.id.lv_warehouse);
        listView.setAdapter(new PopupItemAdapter(context, param));
        if (listView.getCount() > 5) {
            // 超过5项时，列表高度限制为5个子项的高度
            View view = adapter.getView(0, null, listView);
            // measure(0, 0) is an unspecified spec, so the row takes its natural height, and the
            // first row stands in for all rows. For example, 90 px rows with a 1 px divider cap
            // the list at (90 + 1) * 5 = 455 px.
            view.measure(0, 0);
            int size = 5;
            listView.getLayoutParams().height = (view.getMeasuredHeight() + listView.getDividerHeight()) * size;
        }
        // The listener must be non-null, and entries are read from param by position, so param
        // must be the same list the adapter shows.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Map<String, Object> item = param.get(position);
            listener.onItemSelected(position, item.get(PARAM_NAME).toString(), item.get(PARAM_ID).toString());
        });
    }

    interface OnItemSelectListener {
        /**
         * @param index 选中的位置
         * @param name  名称
         * @param ID    ID
         */
        void onItemSelected(int index, String name, String ID);
    }

    /**
     * Layout resource 0 is passed because getView inflates each row itself. The context must be an
     * Activity for the cast.
     */
    private class PopupItemAdapter extends ArrayAdapter<Map<String, Object>> {
        private Activity activity;

        public PopupItemAdapter(Context context, List<Map<String, Object>> arrays) {
            super(context, 0, arrays);
            this.activity = (Activity) context;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Map<String, Object> param = this.getItem(i);
            ItemHolder holder;
            // A recycled row reuses the ItemHolder stored in its tag, so the child lookups run
            // only once per row view.
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.warehouse_popup_window_item, null);
                holder = new ItemHolder();
                convertView.setTag(holder);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.topLine = (LinearLayout) convertView.findViewById(R.id.ll_top_line);
                holder.destineTip = (TextView) convertView.findViewById(R.id.tv_destine_tip);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // Both branches set visibility, so a recycled row never keeps the tip from an earlier
            // entry. A missing isDestine key hides it.
            if (param.containsKey(TitleBarSelectPopupWindow.PARAM_IS_DESTINE)
                    && (Boolean) param.get(TitleBarSelectPopupWindow.PARAM_IS_DESTINE)) {
                holder.topLine.setVisibility(View.VISIBLE);
                holder.destineTip.setVisibility(View.VISIBLE);
            } else {
                holder.topLine.setVisibility(View.GONE);
                holder.destineTip.setVisibility(View.GONE);
            }
            holder.nameText.setText(param.get(TitleBarSelectPopupWindow.PARAM_NAME).toString());

            return convertView;
        }

        /**
         * item持有者
         */
        private class ItemHolder {
            TextView nameText;
            TextView destineTip;
            LinearLayout topLine;
        }
    }
}
