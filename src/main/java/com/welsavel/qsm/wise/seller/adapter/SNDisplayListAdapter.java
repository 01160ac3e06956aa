/*
 * Shows a JSON array of serial-number records as expandable rows, each with the serial number, a
 * remark and, optionally, a state icon. Each getView call inflates a fresh sn_item row instead of
 * reusing the passed view and fills it from the object at that position. It also wires a click on
 * the row body that toggles the remark section and flips the arrow icon. The showState flag given
 * at construction decides whether any icon appears, and the row count follows the array length.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNDisplayListAdapter extends BaseAdapter {
    JSONArray serialArray = new JSONArray();
    boolean showState = false;
    Activity activity = null;

    public SNDisplayListAdapter(Activity activity,JSONArray serialArray,boolean showState) {
        new ArrayList<>();
        LayoutInflater.from(activity);
        // The given array is stored by reference, so rows reflect later changes to it once the
        // list redraws.
        this.serialArray = serialArray;
        this.showState = showState;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return serialArray.length();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup arg2) {
        // A new row is inflated on every call, so an expanded remark never carries over to another
        // position; the recycled view argument is not used.
        View mainView = activity.getLayoutInflater().inflate(R.layout.sn_item, null);
        TextView snTitle = (TextView) mainView.findViewById(R.id.sn);
        ImageView icon = (ImageView) mainView.findViewById(R.id.inventory_icon);
        BaseContainsSubViewListAdapterItemView remarkLayout = new BaseContainsSubViewListAdapterItemView();
        remarkLayout.setView(mainView);

        JSONObject object;
        try {
            // getString throws JSONException when SerialNo or SerialState is missing. That skips
            // the rest of the text and icon setup, but the row is still returned with its click
            // handler.
            object = serialArray.getJSONObject(position);
            snTitle.setText(object.getString("SerialNo"));
            TextView valueView = (TextView) mainView.findViewById(R.id.remark);
            // The remark is read through BusiUtil.getValue and passed through replaceNullStr,
            // unlike the other fields, which are read with getString.
            valueView
                    .setText(StringUtil.replaceNullStr(BusiUtil.getValue(object, "SerialRemark").toString()));

            if (!showState) {
                icon.setVisibility(View.GONE);
            } else {
                // SerialState "0" selects the py drawable; any other value selects pk.
                if (object.getString("SerialState").equals("0")) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.py));
                } else {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.pk));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LinearLayout itemLayout = (LinearLayout) mainView.findViewById(R.id.list_main);
        final LinearLayout remarkLayout1 = (LinearLayout) mainView.findViewById(R.id.remark_group);
        final ImageView arrowIcon = (ImageView) mainView.findViewById(R.id.arrow);
        // The toggle reads the remark group's current visibility: a visible group is hidden and
        // the arrow points down, otherwise the group is shown and the arrow points up.
        itemLayout.setOnClickListener(clickedView -> {
            if (remarkLayout1.getVisibility() == View.VISIBLE) {
                remarkLayout1.setVisibility(View.GONE);
                arrowIcon.setImageResource(R.drawable.arrow_down);
            } else {
                remarkLayout1.setVisibility(View.VISIBLE);
                arrowIcon.setImageResource(R.drawable.arrow_up);
            }
        });
        return mainView;
    }
}
