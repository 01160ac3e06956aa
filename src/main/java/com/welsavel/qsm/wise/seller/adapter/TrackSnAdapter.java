/*
 * Renders a grouped serial-number history. Rows carrying the BusinessData.PARAM_ShowHead key
 * become a date header showing BusiDate. Every other row shows the business type text, the bill
 * number, branch and warehouse text, and the serial's state. Headers and items use different
 * layouts, and each call inflates a new view, so no view is reused across the two kinds.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;

import java.util.List;
import java.util.Map;

/**
 * 序列号跟踪列表：按业务日期分组，含BusinessData.PARAM_ShowHead的行显示日期头，其余每行一笔经手单据
 */
public class TrackSnAdapter extends ArrayAdapter<Map<String, Object>> {

    public static String PARAM_BusiId = "BusiId";

    public static String PARAM_BusiDate = "BusiDate";

    public static String PARAM_BusiNo = "BusiNo";

    public static String PARAM_BusiType = "BusiType";

    public static String PARAM_StrBusiType = "StrBusiType";

    public static String PARAM_CreateDate = "CreateDate";

    public static String PARAM_CreateUserId = "CreateUserId";

    public static String PARAM_BranchId = "BranchId";

    public static String PARAM_BranchName = "BranchName";

    public static String PARAM_WarehouseName = "WarehouseName";

    public static String PARAM_SerialState = "SerialState";

    public static String PARAM_WriteBack = "WriteBack";

    public static String PARAM_HasWarehousePerm = "HasWarehousePerm";

    public static String PARAM_ProductName = "ProductName";

    public static String PARAM_ProductForm = "ProductForm";

    public static String PARAM_PropertyList = "PropertyList";

    public static String PARAM_ProductImg = "ProductImg";

    public static String PARAM_UnitName = "UnitName";

    public TrackSnAdapter(Activity context, List<Map<String, Object>> data) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View curView, ViewGroup parent) {
        // The cast holds because the constructor takes an Activity.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
        Map<String, Object> res = getItem(position);
        // Only the key's presence counts and its value is not read, so even a null value marks a
        // header.
        if (res.containsKey(BusinessData.PARAM_ShowHead)) {
            View head = inflater.inflate(R.layout.common_header, null);
            ((TextView) head.findViewById(R.id.Head_Name)).setText(BusiUtil.getValueFromMap(res, PARAM_BusiDate));
            return head;
        }
        // The location text comes from BusiUtil.getNowVersionStr, which is given both the branch
        // name and the warehouse name.
        View item = inflater.inflate(R.layout.track_sn_list_item, null);
        ((TextView) item.findViewById(R.id.busi_name)).setText(BusiUtil.getValueFromMap(res, PARAM_StrBusiType));
        ((TextView) item.findViewById(R.id.busi_no)).setText(BusiUtil.getValueFromMap(res, PARAM_BusiNo));
        ((TextView) item.findViewById(R.id.warehouse_name)).setText(BusiUtil.getNowVersionStr(
                BusiUtil.getValueFromMap(res, PARAM_BranchName), BusiUtil.getValueFromMap(res, PARAM_WarehouseName)));

        TextView serialState = (TextView) item.findViewById(R.id.serialState);
        String state = BusiUtil.getValueFromMap(res, PARAM_SerialState);
        // SerialState 1 shows 已出库 and 0 shows 在库, each with its own background and text colour.
        // Any other value, or none, leaves the layout's defaults, since the row is new.
        if ("1".equals(state)) {
            serialState.setText("已出库");
            serialState.setBackgroundResource(R.drawable.out_bg);
            serialState.setTextColor(getContext().getResources().getColor(R.color.text_color_five));
        } else if ("0".equals(state)) {
            serialState.setText("在库");
            serialState.setBackgroundResource(R.drawable.in_bg);
            serialState.setTextColor(getContext().getResources().getColor(R.color.text_color_seven));
        }
        return item;
    }
}
