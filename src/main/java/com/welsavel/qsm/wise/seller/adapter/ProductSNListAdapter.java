/*
 * Shows stock serial-number rows from a list of maps: the serial number, a location line built
 * from branch and warehouse names, and a remark area that opens and closes on click. Each position
 * is inflated once, and its wrapper is stored in the inherited subViewList, which is returned on
 * later calls instead of convertView. A click first collapses every other cached row, then toggles
 * this one, so after any click at most one built row is open. A row's open state lives in its
 * wrapper's visibility.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductSNListAdapter
        extends
        BaseContainsSubViewListAdapter<Map<String, Object>> {

    /**
     * This holds the same reference as the list given to super, so the row count tracks changes
     * the caller makes to that list.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    private LayoutInflater inflater = null;
    public static String PARAM_SerialNo = "SerialNo";
    public static String PARAM_BranchName = "BranchName";
    public static String PARAM_WarehouseName = "WarehouseName";
    public static String PARAM_SerialRemark = "SerialRemark";

    public ProductSNListAdapter(Activity value, List<Map<String, Object>> listItems) {
        // 一行的样式
        super(value, 0, listItems);
        this.items = listItems;
        inflater = LayoutInflater.from(value);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A position that already has a wrapper returns its existing view unchanged. Changes to
        // that item's map after the first build are not shown.
        if (position < subViewList.size()) {
            return subViewList.get(position).getView();
        }
        View item = inflater.inflate(R.layout.stock_sn_list_item, null);

        final BaseContainsSubViewListAdapterItemView itemView = new BaseContainsSubViewListAdapterItemView();
        itemView.setView(item);
        try {
            // Reaching this line means position is at least the cached count. A position equal to
            // the count appends. A larger one, such as position 4 with 2 cached, throws; the
            // exception is printed and the row is shown without being cached.
            subViewList.add(position, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> curItem = items.get(position);
        TextView snView = (TextView) item.findViewById(R.id.sn);
        TextView warehouse_nameView = (TextView) item.findViewById(R.id.warehouse_name);
        TextView remarkView = (TextView) item.findViewById(R.id.remark);
        ImageView arrow = (ImageView) item.findViewById(R.id.arrow);

        snView.setText(curItem.get(PARAM_SerialNo).toString());
        // The location text comes from BusiUtil.getNowVersionStr, which is given the branch name
        // and the warehouse name. Both keys must exist, or toString throws.
        warehouse_nameView.setText(BusiUtil.getNowVersionStr(curItem.get(PARAM_BranchName).toString(), curItem.get(PARAM_WarehouseName).toString()));
        remarkView.setText(StringUtil.replaceNullStr(curItem.get(PARAM_SerialRemark).toString()));

        LinearLayout mainLinear = (LinearLayout) item.findViewById(R.id.list_main);

        final LinearLayout remarkGroup = (LinearLayout) item.findViewById(R.id.remark_group);

        // Collapse all other rows, then toggle this row's remark
        mainLinear.setOnClickListener(v -> {
            for (BaseContainsSubViewListAdapterItemView subItem : subViewList) {
                // Only the wrapper created in this call is left alone; every other cached row has
                // its arrow and remark reset and its state flag set to GONE.
                if (!(subItem == itemView)) {
                    ImageView subArrow = (ImageView) subItem.getView().findViewById(R.id.arrow);
                    subArrow.setImageResource(R.drawable.arrow_down);
                    subItem.getView().findViewById(R.id.remark_group).setVisibility(View.GONE);
                    subItem.setVisibility(View.GONE);
                }
            }

            // A VISIBLE wrapper means this row is open, so the click closes it and points the
            // arrow down. Otherwise the click opens it and points the arrow up.
            if (itemView.getVisibility() == View.VISIBLE) {
                remarkGroup.setVisibility(View.GONE);

                arrow.setImageResource(R.drawable.arrow_down);

                itemView.setVisibility(View.GONE);

            } else {
                remarkGroup.setVisibility(View.VISIBLE);

                itemView.setVisibility(View.VISIBLE);

                arrow.setImageResource(R.drawable.arrow_up);
            }

        });
        return item;
    }

}
