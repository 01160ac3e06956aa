/*
 * Builds a vertical grid of menu entries from a JSON array, four per row, each an icon chosen by
 * MenuId above the MenuName text. A tap logs the menu, then opens it in H5WebActivity when H5Path
 * reports an H5 page for it. Otherwise it tries PageUtils.turnToWebList and shows a toast when
 * that returns false.
 */
package com.welsavel.qsm.wise.seller.views;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版工作台的一个菜单模块：菜单按每行4个排列，显示图标和名称，点击打开菜单的列表页
 */
public class CommonMutiMenuView extends LinearLayout {

    private static final int COLUMN_COUNT = 4;

    public CommonMutiMenuView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * @param menuData 菜单，每项有MenuId和MenuName
     */
    public void setMenuData(JSONArray menuData) {
        // Clears earlier rows, so calling setMenuData again replaces the grid instead of appending
        // to it.
        removeAllViews();
        LinearLayout row = null;
        try {
            for (int i = 0; i < menuData.length(); i++) {
                // A new row starts at indexes 0, 4, 8 and so on. For example, six menus give a row
                // of four and a row of two.
                if (i % COLUMN_COUNT == 0) {
                    row = new LinearLayout(getContext());
                    row.setOrientation(HORIZONTAL);
                    // With a weight sum of 4 and weight 1 per item, every item takes a quarter of
                    // the width. A short last row keeps that item width and leaves the rest blank.
                    row.setWeightSum(COLUMN_COUNT);
                    addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
                JSONObject menu = menuData.getJSONObject(i);
                row.addView(createMenuItem(menu.getString("MenuId"), menu.getString("MenuName")),
                        new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
        } catch (JSONException e) {
            LogUtil.e("CommonMutiMenuView", e.toString());
        }
    }

    private View createMenuItem(final String menuId, String menuName) {
        // Converts 8 dp to pixels, for example 16 px at density 2.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        LinearLayout item = new LinearLayout(getContext());
        item.setOrientation(VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        item.setPadding(0, padding, 0, padding);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(AndroidUtil.getMenuItemIconByMenuId(menuId));
        item.addView(icon);
        TextView name = new TextView(getContext());
        name.setText(menuName);
        name.setGravity(Gravity.CENTER);
        item.addView(name);
        item.setOnClickListener(v -> openMenu(menuId));
        return item;
    }

    private void openMenu(String menuId) {
        BusiUtil.insertPageLogForManageMenu(menuId);
        Object[] h5 = H5Path.isShowH5(menuId, false);
        if ((Boolean) h5[0]) {
            Intent intent = new Intent(getContext(), H5WebActivity.class);
            intent.putExtra("IndexPath", (String) h5[1]);
            getContext().startActivity(intent);
        } else if (!PageUtils.turnToWebList(Integer.parseInt(menuId))) {
            AndroidUtil.showToast("暂不支持该功能");
        }
    }
}
