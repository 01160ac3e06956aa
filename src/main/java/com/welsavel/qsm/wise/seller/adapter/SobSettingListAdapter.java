/*
 * Shows one row per ledger map with its BalName, and marks the row whose SOBId equals the
 * logged-in SobId from UserLoginInfo.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 切换账套列表：每行显示账套名称，当前使用的账套加标记
 */
public class SobSettingListAdapter extends ArrayAdapter<Map<String, Object>> {

    public SobSettingListAdapter(Activity activity, List<Map<String, Object>> objects) {
        super(activity, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast holds because the only constructor takes an Activity as the context.
            convertView = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.sob_setting_list_item, parent, false);
        }
        Map<String, Object> item = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.get("BalName").toString());
        // The ids are compared case-insensitively, as SobSetingActivity.onItemClick does.
        boolean isCurrent = item.get("SOBId").toString().equalsIgnoreCase(UserLoginInfo.getInstances().getSobId());
        // Visibility is set both ways on each bind, so a recycled row never keeps the marker of
        // another ledger.
        convertView.findViewById(R.id.tv_current).setVisibility(isCurrent ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
