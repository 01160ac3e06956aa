/*
 * Shows one row per map for a serial-number query: the serial number, a location line from branch
 * and warehouse names, and a stock-state badge. A new view is inflated on every call; curView is
 * never reused, so no state carries over between rows. The map keys are exposed as public static
 * names for code that builds the data.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

public class QuerySnAdapter
        extends ArrayAdapter<Map<String, Object>> {

    public static String PARAM_BranchId = "BranchId";

    public static String PARAM_BranchName = "BranchName";

    public static String PARAM_ContactId = "ContactId";

    public static String PARAM_InDate = "InDate";

    public static String PARAM_ProductId = "ProductId";

    public static String PARAM_ProductCode = "ProductCode";

    public static String PARAM_ProductName = "ProductName";

    public static String PARAM_SerialId = "SerialId";

    public static String PARAM_SerialNo = "SerialNo";

    public static String PARAM_SerialRemark = "SerialRemark";

    public static String PARAM_SerialState = "SerialState";

    public static String PARAM_SOBId = "SOBId";

    public static String PARAM_WarehouseId = "WarehouseId";

    public static String PARAM_WarehouseName = "WarehouseName";

    public static String PARAM_ProductUnit = "UnitName";

    public QuerySnAdapter(Activity context, List<Map<String, Object>> data) {
        super(context, 0, data);
    }

    /**
     * All four values read below must be present in the map. A missing one makes toString throw,
     * and nothing here catches it.
     */
    @Override
    public View getView(int position, View curView, ViewGroup parent) {
        Activity activity = (Activity) this.getContext();
        LayoutInflater inflater = activity.getLayoutInflater();
        View item = inflater.inflate(R.layout.query_sn_list_item, null);

        Map<String, Object> res = this.getItem(position);
        String info_SerialState = res.get(PARAM_SerialState).toString();
        String info_WarehouseName = res.get(PARAM_WarehouseName).toString();
        String info_BranchName = res.get(PARAM_BranchName).toString();
        String info_SerialNo = res.get(PARAM_SerialNo).toString();
        TextView sn = (TextView) item.findViewById(R.id.sn);
        sn.setText(info_SerialNo);

        TextView warehouse_name = (TextView) item.findViewById(R.id.warehouse_name);
        warehouse_name.setText(BusiUtil.getNowVersionStr(info_BranchName, info_WarehouseName));

        TextView serialState = (TextView) item.findViewById(R.id.serialState);

        // Only the values "1" and "0" style the badge, each with its own label, background and
        // text color. Any other state leaves the badge as inflated. The colors are read through
        // the static BaseActivity.baseAct rather than this adapter's context, so that field must
        // be non-null when rows are drawn.
        if ("1".equals(info_SerialState)) {
            serialState.setText("已出库");
            serialState.setBackgroundResource(R.drawable.out_bg);
            serialState.setTextColor(BaseActivity.baseAct.getResources().getColor(R.color.text_color_five));
        } else if ("0".equals(info_SerialState)) {
            serialState.setText("在库");
            serialState.setBackgroundResource(R.drawable.in_bg);
            serialState.setTextColor(BaseActivity.baseAct.getResources().getColor(R.color.text_color_seven));
        }

        return item;
    }

}
