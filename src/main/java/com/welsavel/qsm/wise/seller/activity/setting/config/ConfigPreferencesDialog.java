/*
 * Builds a bottom-anchored dialog listing the choices for one Config setting, with the title and
 * option texts chosen by a switch on that value. Each option row is created in code and bound by
 * index to the caller's listeners array, so the caller decides what each choice does. Any Config
 * not named in the switch falls to the activity case. That case can supply its own listeners,
 * which close the dialog, check the view permission and open an H5 activity list.
 */
package com.welsavel.qsm.wise.seller.activity.setting.config;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;

/**
 * @Description: 系统设置的选项弹窗。listeners 按选项顺序对应；传 null 时（活动）选项直接打开对应页面
 */
public class ConfigPreferencesDialog extends Dialog {

    public ConfigPreferencesDialog(Context context, Config config, View.OnClickListener[] listeners) {
        super(context, R.style.dialog);
        // requestWindowFeature must run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.config_preferences_dialog);
        // Gravity is written into the window's attributes, placing the dialog at the bottom of the
        // screen.
        getWindow().getAttributes().gravity = Gravity.BOTTOM;

        String[] options;
        String title;
        switch (config) {
            case LOWER_SALE_TYPE:
                title = "销售低于最低售价时";
                options = new String[]{"仅提示，允许继续开单", "提示，不允许继续开单"};
                break;
            case SaleReturnCountConfig:
                title = "不关联销售单时可退商品查询";
                options = new String[]{"客户累计购买量", "近12个月购买量", "近6个月购买量", "不展示", "自定义"};
                break;
            case PRICE_DECIMAL:
                title = "单价小数位数";
                options = new String[]{"2位", "3位", "4位"};
                break;
            case NUMBER_DECIMAL:
                title = "数量小数位数";
                options = new String[]{"2位", "3位", "4位"};
                break;
            case STAPLE_UNIT:
                title = "常用单位个数";
                options = new String[]{"1个", "2个", "3个", "4个"};
                break;
            // Every Config value not listed above reaches this branch, not only an activity
            // constant.
            default:
                // 活动：特价、套餐、满赠
                title = "活动";
                options = new String[]{"特价活动", "套餐活动", "满赠活动"};
                // Only a null array is replaced; a caller's array is kept as it is, even one
                // shorter than the three options.
                if (listeners == null) {
                    listeners = new View.OnClickListener[]{
                            v -> openActivityList(MenuId.tjMenuId, H5Path.TJ_Activity_List),
                            v -> openActivityList(MenuId.tcMenuId, H5Path.TC_Activity_List),
                            v -> openActivityList(MenuId.mzMenuId, H5Path.MZ_Activity_List)};
                }
                break;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        LinearLayout optionsLayout = findViewById(R.id.ll_options);
        // One row per option text, and row i takes listeners[i]. A caller's listener replaces the
        // dismiss action, so the dialog stays open unless that listener closes it. With five
        // options and two listeners, rows three to five only dismiss.
        for (int i = 0; i < options.length; i++) {
            TextView option = new TextView(context);
            option.setText(options[i]);
            option.setGravity(Gravity.CENTER);
            option.setPadding(0, 30, 0, 30);
            // An option without a listener only closes the dialog.
            option.setOnClickListener(listeners != null && i < listeners.length ? listeners[i] : v -> dismiss());
            optionsLayout.addView(option);
        }
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * Dismisses first, so the dialog also closes when the permission check fails, leaving only the
     * toast.
     */
    private void openActivityList(String menuId, String indexPath) {
        dismiss();
        if (!BusiUtil.getPermByMenuId(menuId, BusiUtil.PERM_VIEW)) {
            AndroidUtil.showToastMessage(getContext(), "对不起，您没有该操作权限！");
            return;
        }
        Intent intent = new Intent(getContext(), H5WebActivity.class);
        // The page path is passed in the IndexPath extra.
        intent.putExtra("IndexPath", indexPath);
        getContext().startActivity(intent);
    }
}
