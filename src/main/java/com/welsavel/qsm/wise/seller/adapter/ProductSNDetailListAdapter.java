/*
 * Shows serial-number rows (serial number, warehouse name, remark) built from a list of maps,
 * where each row has a remark area that opens and closes on click. Each position is inflated once
 * and its wrapper is kept in the inherited subViewList, which is served back on later calls
 * instead of using convertView. The click handler walks that same subViewList, so it can only
 * collapse rows that have already been built. Whether a row is expanded is held in its wrapper's
 * visibility, not in the row view itself.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ProductSNDetailListAdapter
        extends
        BaseContainsSubViewListAdapter<Map<String, Object>> {

    /**
     * This is the same list reference passed to super, so getCount follows any later changes made
     * to that list by its owner.
     */
    List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    private LayoutInflater inflater = null;
    public static String PARAM_SerialNo = "SerialNo";
    public static String PARAM_WarehouseName = "WarehouseName";
    public static String PARAM_SerialRemark = "SerialRemark";

    public ProductSNDetailListAdapter(Activity value, List<Map<String, Object>> listItems) {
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
        // A position that already has a cached wrapper gets its old view back. That view keeps its
        // expansion state and listener, but it will not show later edits to that position's map.
        if (position < subViewList.size()) {
            return subViewList.get(position).getView();
        }
        View item = inflater.inflate(R.layout.sn_detail_list_item, null);

        final BaseContainsSubViewListAdapterItemView itemView = new BaseContainsSubViewListAdapterItemView();
        itemView.setView(item);
        try {
            // add(index, ...) inserts at the index. Here position is at least the list size, so it
            // appends when position equals the size (e.g. 3 cached rows, position 3). If rows are
            // requested out of order (e.g. position 5 with 3 cached), add throws, and the row is
            // shown but not cached, so it is rebuilt on the next call.
            subViewList.add(position, itemView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, Object> curItem = items.get(position);
        TextView snView = (TextView) item.findViewById(R.id.sn);
        TextView warehouse_nameView = (TextView) item.findViewById(R.id.warehouse_name);
        TextView remarkView = (TextView) item.findViewById(R.id.remark);
        ImageView arrow = (ImageView) item.findViewById(R.id.arrow);

        // All three keys must be present. A missing value makes toString throw a
        // NullPointerException, and getView does not catch it.
        snView.setText(curItem.get(PARAM_SerialNo).toString());
        warehouse_nameView.setText(curItem.get(PARAM_WarehouseName).toString());
        remarkView.setText(StringUtil.replaceNullStr(curItem.get(PARAM_SerialRemark).toString()));

        LinearLayout mainLinear = (LinearLayout) item.findViewById(R.id.list_main);

        final LinearLayout remarkGroup = (LinearLayout) item.findViewById(R.id.remark_group);

        // Collapse all other rows, then toggle this row's remark
        mainLinear.setOnClickListener(v -> {
            for (BaseContainsSubViewListAdapterItemView subItem : subViewList) {
                // This is a reference comparison, so only the wrapper created for this row is
                // skipped; every other cached row is collapsed and its arrow reset.
                if (!(subItem == itemView)) {
                    ImageView subArrow = (ImageView) subItem.getView().findViewById(R.id.arrow);
                    subArrow.setImageResource(R.drawable.arrow_down);
                    subItem.getView().findViewById(R.id.remark_group).setVisibility(View.GONE);
                    subItem.setVisibility(View.GONE);
                }
            }

            // The wrapper's visibility is the expanded flag. VISIBLE means this row is currently
            // open, so a click closes it; any other value opens it.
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
