/*
 * Shows income/pay project names from a list of maps and marks the one whose ProjectId equals the
 * static CommonSearchSelectActivity.selectedId. A fresh row is inflated on every call, and
 * exceptions are printed, not thrown.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.CommonSearchSelectActivity;

import java.util.List;
import java.util.Map;

public class SearchIncomePayProjectSelectListAdapter extends ArrayAdapter<Map<String, Object>> {

    /**
     * Overwritten with each row's ProjectId; it only holds meaning inside the current getView
     * call.
     */
    String selectedValue = "";

    public static String PARAM_ProjectId = "ProjectId";

    public static String PARAM_ProjectName = "ProjectName";

    public SearchIncomePayProjectSelectListAdapter(Activity context, List<Map<String, Object>> data) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View curView, ViewGroup parent) {
        // curView is never reused; it is replaced by the inflation below and is only returned if
        // inflation itself fails.
        View itemView = curView;
        try {
            Activity activity = (Activity) this.getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            itemView = inflater.inflate(R.layout.common_search_select_list_item, null);

            Map<String, Object> res = this.getItem(position);
            TextView nameView = itemView.findViewById(R.id.name);

            ImageView checkIcon = (ImageView) itemView.findViewById(R.id.select_check_icon);
            nameView.setText(res.get(PARAM_ProjectName).toString());

            selectedValue = res.get(PARAM_ProjectId).toString();

            // The match is exact and case-sensitive. With no selectedId, the icon keeps its layout
            // default.
            if (StringUtil.isStringNotEmpty(CommonSearchSelectActivity.selectedId)) {
                if (selectedValue.equals(CommonSearchSelectActivity.selectedId)) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // A missing ProjectName or ProjectId lands here, and the inflated but partly bound row
            // is still returned.
            e.printStackTrace();
        }
        return itemView;
    }

}
