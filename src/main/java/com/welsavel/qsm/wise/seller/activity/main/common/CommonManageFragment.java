/*
 * Lays out the workbench as titled module sections inside one LinearLayout, rebuilt when the view
 * is created and on redrawView. Each rebuild clears the layout and regenerates the static menu
 * lists and menu views through BusiUtil.initWorkbenchData. It then adds a title and a menu view,
 * in a fixed order, for each module that has menus. ManageQuickMenuActivity reads the same static
 * lists, so their contents are shared across screens.
 */
package com.welsavel.qsm.wise.seller.activity.main.common;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.main.MainBaseFragment;
import com.welsavel.qsm.wise.seller.views.CommonMutiMenuView;

import org.json.JSONArray;

/**
 * 新版工作台：按模块显示当前用户有权限的菜单。
 * 各模块的菜单和菜单视图由BusiUtil.initWorkbenchData按权限生成，只为有菜单的模块生成视图。
 */
public class CommonManageFragment extends MainBaseFragment {

    /**
     * Static so that other screens can read each module's menus. Their contents reflect the last
     * initWorkbenchData call.
     */
    public static JSONArray menuList1;//基础设置
    public static JSONArray menuList2;//销售
    public static JSONArray menuList21;//其他业务
    public static JSONArray menuList3;//进货
    public static JSONArray menuList4;//库存
    public static JSONArray menuList41;//配送
    public static JSONArray menuList5;//财务
    public static JSONArray menuList6;//营销

    /**
     * Menu views paired by name suffix with the lists above. addModule attaches each one to this
     * fragment's layout.
     */
    public static CommonMutiMenuView CommonMutiMenuView1;
    public static CommonMutiMenuView CommonMutiMenuView2;
    public static CommonMutiMenuView CommonMutiMenuView21;
    public static CommonMutiMenuView CommonMutiMenuView3;
    public static CommonMutiMenuView CommonMutiMenuView4;
    public static CommonMutiMenuView CommonMutiMenuView41;
    public static CommonMutiMenuView CommonMutiMenuView5;
    public static CommonMutiMenuView CommonMutiMenuView6;

    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_manage_fragment, container, false);
        showMenus();
        return rootView;
    }

    @Override
    public void redrawView() {
        showMenus();
    }

    //按当前权限重新生成各模块菜单
    private void showMenus() {
        LinearLayout menusLayout = rootView.findViewById(R.id.ll_workbench_menus);
        // Removing every child also detaches the menu views from this parent. They can then be
        // added again, since a view can have only one parent.
        menusLayout.removeAllViews();
        try {
            BusiUtil.initWorkbenchData();
        } catch (Exception e) {
            LogUtil.e("CommonManageFragment", e.toString());
            // If generation fails, the layout stays empty.
            return;
        }
        addModule(menusLayout, "基础设置", menuList1, CommonMutiMenuView1);
        addModule(menusLayout, "销售", menuList2, CommonMutiMenuView2);
        addModule(menusLayout, "其他业务", menuList21, CommonMutiMenuView21);
        addModule(menusLayout, "进货", menuList3, CommonMutiMenuView3);
        addModule(menusLayout, "库存", menuList4, CommonMutiMenuView4);
        addModule(menusLayout, "配送", menuList41, CommonMutiMenuView41);
        addModule(menusLayout, "财务", menuList5, CommonMutiMenuView5);
        addModule(menusLayout, "营销", menuList6, CommonMutiMenuView6);
    }

    private void addModule(LinearLayout menusLayout, String title, JSONArray menuList, CommonMutiMenuView menuView) {
        // 没有菜单的模块不生成新视图，静态变量中可能还是上次的视图，所以按菜单数判断
        if (menuList.length() == 0) {
            return;
        }
        TextView titleView = new TextView(getActivity());
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.text_color_two));
        // setPadding takes pixels, not dp.
        titleView.setPadding(0, 16, 0, 8);
        menusLayout.addView(titleView);
        menusLayout.addView(menuView);
    }
}
