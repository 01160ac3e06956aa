/*
 * Builds one list row per supplier map, inflating init_supplier_list_item when no recycled view is
 * given. Each row shows the supplier name, the opening payable amount formatted with
 * BaseActivity.MoneyDecimalDigits, the contact and the phone. The static PARAM_ strings are the
 * map keys that callers are expected to use for each row.
 */
package com.welsavel.qsm.wise.seller.init;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.basedata.R;

import java.util.List;
import java.util.Map;

public class InitSupplierListDataAdapter extends ArrayAdapter<Map<String, Object>> {
    /**
     * Of these keys, getView reads only SupplierName, InitPayAmt, SupplierLink and SupplierTel.
     * The rest are only declared here.
     */
    public static String PARAM_SupplierId = "SupplierId";
    public static String PARAM_SupplierCode = "SupplierCode";
    public static String PARAM_SupplierName = "SupplierName";
    public static String PARAM_SupplierLink = "SupplierLink";
    public static String PARAM_SupplierTel = "SupplierTel";
    public static String PARAM_SupplierEmail = "SupplierEmail";
    public static String PARAM_SupplierFax = "SupplierFax";
    public static String PARAM_SupplierRemark = "SupplierRemark";
    public static String PARAM_SupplierAddress = "SupplierAddress";
    public static String PARAM_ClassName = "ClassName";
    public static String PARAM_InitPayAmt = "InitPayAmt";
    public static String PARAM_PayablesStr = "PayablesStr";

    public InitSupplierListDataAdapter(Activity context, List<Map<String, Object>> data) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // superclass's default row view.
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            try {
                // The view is inflated without a parent. If inflation fails, the method returns
                // the still-null convertView.
                convertView = ((Activity) this.getContext()).getLayoutInflater()
                        .inflate(R.layout.init_supplier_list_item, null);
            } catch (Exception e) {
                e.printStackTrace();
                return convertView;
            }
        }

        try {
            // A missing key gives null, and null + "" yields the string "null", which is what
            // StringUtil then receives.
            Map<String, Object> item = getItem(position);
            ((TextView) convertView
                    .findViewById(R.id.title))
                    .setText(StringUtil.replaceNullStr(item.get(PARAM_SupplierName) + ""));

            ((TextView) convertView
                    .findViewById(R.id.payAmt))
                    .setText(StringUtil.parseMoneySplitView(item.get(PARAM_InitPayAmt) + "", BaseActivity.MoneyDecimalDigits));

            ((TextView) convertView
                    .findViewById(R.id.supplierLink))
                    .setText(StringUtil.replaceNullStr(item.get(PARAM_SupplierLink) + ""));

            ((TextView) convertView
                    .findViewById(R.id.supplierTel))
                    .setText(StringUtil.replaceNullStr(item.get(PARAM_SupplierTel) + ""));
        } catch (Exception e) {
            // A failure part-way through leaves the earlier fields set and the rest showing
            // whatever the recycled view held.
            e.printStackTrace();
        }
        return convertView;
    }
}
