/*
 * Lists users from a JSONArray and marks the one whose UserId equals the static
 * SaleListSelectOperaterActivity.selectId. Recycled row views are reused through a ViewHolder, so
 * every visual property set here is set on both branches to clear leftovers. When colorByStatus is
 * true, names are tinted by each user's UserStatus. Each row's name may carry its branch in
 * parentheses, depending on product type and login.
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

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.sale.SaleListSelectOperaterActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SaleListSelectOperaterAdapter extends BaseAdapter {
    public static String PARAM_BranchId = "BranchId";
    public static String PARAM_BranchName = "BranchName";
    public static String PARAM_UserId = "UserId";
    public static String PARAM_UserName = "UserName";

    JSONArray users = new JSONArray();

    /**
     * This decides whether getView reads UserStatus. When false, the name color is never set here,
     * so it keeps whatever the layout or a recycled view had.
     */
    private boolean colorByStatus;

    Activity activity = null;

    /**
     * This is overwritten for every row bound, so after a draw pass it holds the id of the last
     * row bound, not the selected user.
     */
    String userId = "";

    public SaleListSelectOperaterAdapter(Activity activiy, JSONArray value, boolean colorByStatus) {
        this.users = value;
        LayoutInflater _LayoutInflater = LayoutInflater.from(activiy);
        activity = activiy;
        this.colorByStatus = colorByStatus;
    }

    @Override
    public int getCount() {
        return users.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = activity.getLayoutInflater();

        ViewHolder viewHolder = null;
        // A fresh view gets a new holder stored in its tag; a recycled view must already carry
        // that holder, or the cast below fails.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.sale_list_select_operater_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        try {
            // The first row hides its top line. Both branches are needed because a recycled view
            // may come from a row that had the opposite setting.
            if (position == 0) {
                viewHolder.firstLine.setVisibility(View.GONE);
            } else {
                viewHolder.firstLine.setVisibility(View.VISIBLE);
            }
            JSONObject curData = users.getJSONObject(position);
            String branchName = BusiUtil.getValue(curData, PARAM_BranchName);
            TextView nameView = viewHolder.name;
            ImageView checkIcon = viewHolder.checkIcon;
            // The branch suffix needs all three conditions: product type 2, a system-branch login,
            // and a non-empty branch name. For example, a user name and branch "North" becomes
            // "name(North)".
            if (BusiUtil.getProductType() == 2 && UserLoginInfo.getInstances().getIsSysBranch() && StringUtil.isStringNotEmpty(branchName)) {
                nameView.setText(BusiUtil.getValue(curData, PARAM_UserName) + "(" + branchName + ")");
            } else {
                nameView.setText(BusiUtil.getValue(curData, PARAM_UserName));
            }

            userId = BusiUtil.getValue(curData, PARAM_UserId);

            // The icon is set on every path, because a recycled view may still show the check from
            // another user. With an empty selectId, no row is checked.
            if (StringUtil.isStringNotEmpty(SaleListSelectOperaterActivity.selectId)) {
                if (userId.equals(SaleListSelectOperaterActivity.selectId)) {
                    checkIcon.setVisibility(View.VISIBLE);
                } else {
                    checkIcon.setVisibility(View.GONE);
                }
            } else {
                checkIcon.setVisibility(View.GONE);
            }

            if (colorByStatus) {
                // getString throws JSONException when UserStatus is absent. The catch below then
                // leaves this row's color as it was and skips nothing else, since this is the last
                // step.
                String dimissionalStatus = curData.getString("UserStatus");

                // Status "1" gets one color, and every other value gets the second one.
                if (dimissionalStatus.equals("1")) {
                    nameView.setTextColor(activity.getResources().getColor(R.color.list_item_bottom));
                } else {
                    nameView.setTextColor(activity.getResources().getColor(R.color.text_color_two));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the child lookups once per inflated view so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView name;
        LinearLayout main;
        LinearLayout firstLine;
        ImageView checkIcon;

        ViewHolder(View view) {
            firstLine = (LinearLayout) view.findViewById(R.id.first_line);
            name = (TextView) view.findViewById(R.id.name);
            checkIcon = (ImageView) view.findViewById(R.id.select_check_icon);
            main = (LinearLayout) view.findViewById(R.id.main);
        }
    }

}
