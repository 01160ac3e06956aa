/*
 * Binds a list of maps to rows through a plain BaseAdapter. Positions index straight into the
 * list, ids equal positions, and each row is inflated once and then reused.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 首页客户欠款排行：客户名称、占总应收的百分比、应收金额
 */
public class ClientReceiveOrderListAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, so edits to the caller's list appear after the next notifyDataSetChanged.
     */
    private List<Map<String, Object>> listData;

    public ClientReceiveOrderListAdapter(Activity activity, List<Map<String, Object>> listData) {
        this.activity = activity;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is refilled in full below, so no text is left over from another client.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.client_receive_order_list_item, parent, false);
        }
        // Percent gets a % suffix, so 12.5 shows as 12.5%. The amount is formatted with the price
        // decimal digits from UserLoginInfo. A missing ClientName or Percent shows the text null.
        Map<String, Object> item = listData.get(position);
        ((TextView) view.findViewById(R.id.tv_client_name)).setText(String.valueOf(item.get("ClientName")));
        ((TextView) view.findViewById(R.id.tv_percent)).setText(item.get("Percent") + "%");
        ((TextView) view.findViewById(R.id.tv_client_receive_amt)).setText(
                StringUtil.parseMoneySplitView(String.valueOf(item.get("ClientReceiveAmt")), UserLoginInfo.getInstances().getPriceDecimalDigits()));
        return view;
    }
}
