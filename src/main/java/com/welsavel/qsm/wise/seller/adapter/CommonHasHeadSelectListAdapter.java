/*
 * Builds rows for a grouped selection list in which some maps are group headers and the rest are
 * selectable warehouses, accounts or users. The static CommonSelectHasHeadActivity.actionType
 * decides which keys are read. The check icon shows on the row whose id matches
 * CommonSelectHasHeadActivity.selectedId, ignoring case. Warehouse and account rows also show a
 * default marker when DefaultOption is "1".
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.CommonSelectHasHeadActivity;

import java.util.List;
import java.util.Map;

public class CommonHasHeadSelectListAdapter extends ArrayAdapter<Map<String, Object>> {

    /**
     * Keys read from each row map.
     */
    public static String PARAM_BranchId = "BranchId";
    public static String PARAM_BranchName = "BranchName";

    public static String PARAM_WarehouseId = "WarehouseId";
    public static String PARAM_WarehouseName = "WarehouseName";

    public static String PARAM_AccountId = "AccountId";
    public static String PARAM_AccountName = "AccountName";

    public static String PARAM_UserId = "UserId";
    public static String PARAM_UserName = "UserName";

    public static String PARAM_DefaultOption = "DefaultOption";

    /**
     * Holds the id of the row being bound; each getView overwrites it, so it only means something
     * within one call.
     */
    String itemId = "";

    public CommonHasHeadSelectListAdapter(Activity activity , List<Map<String, Object>> objects) {
        super(activity, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View itemView = null;
        try {
        Map<String, Object> item = getItem(position);

        String branchName = "";//分组名称；

        // A missing BranchName and a null one both leave the empty string, so the header shows a
        // blank group name.
        if (item.containsKey(PARAM_BranchName) && item.get(PARAM_BranchName) != null ) {
            branchName = item.get(PARAM_BranchName).toString();
        }

        //显示头部
        if(item.containsKey(BusinessData.PARAM_ShowHead)){

            // Any map that has the ShowHead key, whatever its value, becomes a header row that
            // shows only the group name and returns early.
            LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();
            itemView = inflater.inflate(R.layout.common_header, null);

            TextView headName = (TextView) itemView.findViewById(R.id.Head_Name);
            headName.setText(branchName);

            return itemView;
        }

        LayoutInflater layoutInflater = ((Activity) getContext()).getLayoutInflater();
        itemView = layoutInflater.inflate(R.layout.common_search_select_list_item, null);

        TextView name = (TextView) itemView.findViewById(R.id.name);
        ImageView selectcon = (ImageView) itemView.findViewById(R.id.select_check_icon);

        // Example: actionType "1" reads WarehouseName and WarehouseId, "2" reads AccountName and
        // AccountId, and "3" or "4" reads UserName and UserId; any other value leaves the name
        // blank and itemId as the previous row set it.
        if ("1".equals(CommonSelectHasHeadActivity.actionType)) {
            name.setText(item.get(PARAM_WarehouseName).toString());
            itemId = item.get(PARAM_WarehouseId).toString();

            // 默认
            if("1".equals(BusiUtil.getValueFromMap(item, PARAM_DefaultOption))){
                ((ImageView) itemView.findViewById(R.id.default_img)).setVisibility(View.VISIBLE);
            }else {
                ((ImageView) itemView.findViewById(R.id.default_img)).setVisibility(View.INVISIBLE);
            }

            // A warehouse whose IsLocked value, read through BusiUtil.getValueFromMap, is "1"
            // shows the locked label.
            if (BusiUtil.getValueFromMap(item, "IsLocked").equals("1")) {
                itemView.findViewById(R.id.tv_locked).setVisibility(View.VISIBLE);
            }

        }
        else if ("2".equals(CommonSelectHasHeadActivity.actionType)) {
            name.setText(item.get(PARAM_AccountName).toString());
            itemId = item.get(PARAM_AccountId).toString();
            // 默认
            if("1".equals(BusiUtil.getValueFromMap(item, PARAM_DefaultOption))){
                ((ImageView) itemView.findViewById(R.id.default_img)).setVisibility(View.VISIBLE);
            }else {
                ((ImageView) itemView.findViewById(R.id.default_img)).setVisibility(View.INVISIBLE);
            }
        } else if ("3".equals(CommonSelectHasHeadActivity.actionType) || "4".equals(CommonSelectHasHeadActivity.actionType)) {
            name.setText(item.get(PARAM_UserName).toString());
            itemId = item.get(PARAM_UserId).toString();
        }

        // With no selectedId, the check icon keeps its layout visibility on every row. Example: a
        // selectedId of "ab12" matches an itemId of "AB12".
        if(StringUtil.isStringNotEmpty(CommonSelectHasHeadActivity.selectedId)){
            if(itemId.toLowerCase().equals(CommonSelectHasHeadActivity.selectedId.toLowerCase())){
                selectcon.setVisibility(View.VISIBLE);
            }else{
                selectcon.setVisibility(View.GONE);
            }
        }

        }
        catch(Exception e){
            // An exception is printed and the method returns whatever view was inflated so far,
            // which is null if none was.
            e.printStackTrace();
        }
        return itemView;

    }


}
