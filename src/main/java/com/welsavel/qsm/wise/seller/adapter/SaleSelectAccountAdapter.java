/*
 * Builds select rows for a dialog whose kind is taken from the static
 * CommonSelectDialog.ActionType when the adapter is created: accounts, warehouses or branches.
 * Each row shows the matching name, a default marker, an optional locked label, and a check when
 * its id matches the static CommonSelectDialog.selectId. Drawing a default, unlocked row can write
 * that selectId, so the order rows are drawn in decides the initial selection. A new view is
 * inflated on every call.
 */
package com.welsavel.qsm.wise.seller.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.common.CommonSelectDialog;

import java.util.List;
import java.util.Map;

public class SaleSelectAccountAdapter extends ArrayAdapter<Map<String, Object>> {

    /**
     * Overwritten per row with the id for the current action type; it only carries meaning within
     * a single getView call.
     */
    String selectedValue = "";

    public static String PARAM_BranchId = "BranchId";

    public static String PARAM_BranchName = "BranchName";

    public static String PARAM_AccountId = "AccountId";

    public static String PARAM_AccountName = "AccountName";

    public static String PARAM_DefaultOption = "DefaultOption";

    public static String PARAM_WarehouseId = "WarehouseId";

    public static String PARAM_WarehouseName = "WarehouseName";

    public static String PARAM_UserId = "UserId";

    public static String PARAM_UserName = "UserName";

    // ActionType is static; the type of the dialog that made this adapter is kept here.
    private final int actionType = CommonSelectDialog.ActionType;

    public SaleSelectAccountAdapter(Activity context, List<Map<String, Object>> data) {
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View curView, ViewGroup parent) {
        View itemView = null;
        try {
            Map<String, Object> res = this.getItem(position);

            // A missing BranchName is read as an empty string.
            String branchName = BusiUtil.getValueFromMap(res, PARAM_BranchName);

            Activity activity = (Activity) this.getContext();
            LayoutInflater inflater = activity.getLayoutInflater();
            itemView = inflater.inflate(R.layout.common_search_select_list_item, null);
            TextView nameView = (TextView) itemView.findViewById(R.id.name);
            ImageView checkIcon = (ImageView) itemView.findViewById(R.id.select_check_icon);
            // Type 1 uses AccountName/AccountId, 2 uses WarehouseName/WarehouseId, and 3 uses
            // BranchName/BranchId. Any other value leaves the name blank, and selectedValue keeps
            // the previous row's id.
            if (actionType == 1) {
                nameView.setText(res.get(PARAM_AccountName).toString());
                selectedValue = res.get(PARAM_AccountId).toString();
            } else if (actionType == 2) {
                nameView.setText(res.get(PARAM_WarehouseName).toString());
                selectedValue = res.get(PARAM_WarehouseId).toString();
            } else if (actionType == 3) {
                nameView.setText(res.get(PARAM_BranchName).toString());
                selectedValue = res.get(PARAM_BranchId).toString();
            }

            String defaultOption = BusiUtil.getValueFromMap(res, PARAM_DefaultOption);
            // The default marker shows only when IsLocked is not "1" and DefaultOption is "1". The
            // first such row drawn while selectId is empty becomes the selection; later default
            // rows do not replace it.
            if (!(BusiUtil.getValueFromMap(res, "IsLocked").equals("1")) && "1".equals(defaultOption)) {
                if (StringUtil.isStringEmpty(CommonSelectDialog.selectId)) {
                    CommonSelectDialog.selectId = selectedValue;
                }

                View defaultImage = itemView.findViewById(R.id.default_img);
                defaultImage.setVisibility(View.VISIBLE);
            } else {
                View defaultImage = itemView.findViewById(R.id.default_img);
                defaultImage.setVisibility(View.INVISIBLE);
            }

            // The locked label is only ever shown, never hidden. That is enough because each call
            // inflates a fresh view.
            if (BusiUtil.getValueFromMap(res, "IsLocked").equals("1")) {
                View isLocked = itemView.findViewById(R.id.tv_locked);
                isLocked.setVisibility(View.VISIBLE);
            }

            // The comparison ignores case, so ids differing only in letter case match. When
            // selectId is empty, the icon keeps its layout default.
            if (StringUtil.isStringNotEmpty(CommonSelectDialog.selectId)) {
                if (selectedValue.toLowerCase().equals(CommonSelectDialog.selectId.toLowerCase())) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            // This only covers a failure before inflation. It then returns an unbound row from the
            // same layout instead of nothing.
            if (itemView == null) {
                itemView = ((Activity) this.getContext()).getLayoutInflater()
                        .inflate(R.layout.common_search_select_list_item, null);
            }
        }
        // Any exception is swallowed. The row comes back partly bound, or blank if the failure came
        // before inflation.
        return itemView;
    }

}
