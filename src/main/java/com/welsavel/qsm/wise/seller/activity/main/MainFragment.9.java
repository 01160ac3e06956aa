package com.welsavel.qsm.wise.seller.activity.main;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen fragment that fills up to eight quick-menu slots from a JSON list and opens the AI
 * analysis page.
 */
public class MainFragment extends MainBaseFragment implements View.OnClickListener {

    private TextView firstTextView = null;
    private TextView secondTextView = null;
    private View assetsReportView = null;

    int pageIndicatorIndex = 0;


    // 转义SQL字符串中的单引号
    private static String escapeSql(String value) {
        // Doubles each single quote so the value fits inside a single-quoted SQL literal, e.g. a'b
        // becomes a''b. Null is returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    private void showQuickMenu(JSONArray ja) {

        //设置按钮
        assetsReportView.findViewById(R.id.tv_set_ip).setOnClickListener(this);

        // All eight slots are hidden first so slots filled by an earlier call do not stay visible.
        // The loop below shows only the entries it keeps.
        assetsReportView.findViewById(R.id.quick_menu_main_1).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_2).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_3).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_4).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_5).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_6).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_7).setVisibility(View.INVISIBLE);
        assetsReportView.findViewById(R.id.quick_menu_main_8).setVisibility(View.INVISIBLE);


        int num;
        try {
            JSONObject jaData;
            num = ja.length();
            int menuCount = 0;
            for (int i = 0; i < num; i++) {
                // Only the first eight array entries are looked at. An entry dropped among them
                // does not let a later entry take its place.
                if (i > 7) continue;
                jaData = ja.getJSONObject(i);
                jaData.getString("Id");
                final String mMenuId = jaData.getString("MenuId");

                // These three ids pass without a view-permission check. Every other id needs
                // PERM_VIEW or it is removed.
                if (("180102".equals(mMenuId)) || "160888".equals(mMenuId) || "1001001".equals(mMenuId)
                        || BusiUtil.getPermByMenuId(mMenuId, BusiUtil.PERM_VIEW)) {
                    // Each removal deletes the entry from the current user's stored quick menu,
                    // matching the user id case-insensitively. The entry is then skipped, so it
                    // takes no slot.
                    if ("1001001".equals(mMenuId) && !BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
                        //如果 没有 开单权限 则 移除线上订货
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                    //没有开启收付款 则 移除
                    if (BaseActivity.IsOpenIO == 0 && (MenuId.outMenuId.equals(mMenuId) || MenuId.inMenuId.equals(mMenuId))) {
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                    //产品类型为3或者未开启核销时 则 移除
                    if (MenuId.clearanceMenuId.equals(mMenuId) && (3 == BusiUtil.getProductType() || !UserLoginInfo.getInstances().getIsOpenWriteOff())) {
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                    if (mMenuId.equals("1801011") && !LoginActivity.IsCanEditData) {
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                    //当不显示在线订货时
                    if (mMenuId.equals("1001001") && !UserLoginInfo.getInstances().getShowOnlineOrder()) {
                        LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                        continue;
                    }
                } else {
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + escapeSql(mMenuId) + "' and lower(userid)=lower('" + escapeSql(UserLoginInfo.getInstances().getUserId()) + "')");
                    continue;
                }


                // Fields are read only for kept entries. A missing field throws and ends the whole
                // loop, and slots filled before it stay shown.
                final int mMenuType = jaData.getInt("MenuType");
                String mMenuName = jaData.getString("MenuName");
                if (mMenuId.equals("130701") && !UserLoginInfo.getInstances().getIsOpenQuickSale()) {
                    mMenuName = "日结报表";
                }
                final String listAct = jaData.getString("ListAct");

                View rv = null;
                // menuCount counts only kept entries, so slots fill from slot 1 with no gaps. It
                // can never pass 7, because it never exceeds i.
                switch (menuCount++) {
                    case 0:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_1)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_1)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_1).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_1);
                        break;

                    case 1:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_2)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_2)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_2).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_2);
                        break;

                    case 2:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_3)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_3)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_3).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_3);
                        break;

                    case 3:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_4)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_4)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_4).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_4);
                        break;

                    case 4:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_5)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_5)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_5).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_5);
                        break;
                    case 5:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_6)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_6)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_6).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_6);
                        break;
                    case 6:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_7)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_7)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_7).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_7);
                        break;
                    case 7:
                        ((ImageView) assetsReportView.findViewById(R.id.quick_menu_icon_8)).setImageResource(AndroidUtil.getMenuItemIcon(jaData.getInt("MenuIcon")));
                        ((TextView) assetsReportView.findViewById(R.id.quick_menu_title_8)).setText(mMenuName);
                        assetsReportView.findViewById(R.id.ll_menu_are_8).setBackgroundResource(MenuId.getMenuBgByMenuId(mMenuId));
                        rv = assetsReportView.findViewById(R.id.quick_menu_main_8);
                        break;
                    default:
                        break;
                }

                // rv is set in every reachable case, since the default branch cannot be hit.
                rv.setVisibility(View.VISIBLE);
                rv.setOnClickListener(view -> {
                    // With an empty ListAct the click does nothing, including for the delivery and
                    // customer service ids.
                    if (StringUtil.isStringNotEmpty(listAct)) {
                        Intent h5Intent;
                        Intent nativeIntent = new Intent();
                        //如果是配送管理跳转新页面
                        if ("190131".equals(mMenuId)) {
                            PageUtils.toDelivery();
                            return;
                        }
                        //点击了客服功能，打开链接
                        if ("180102".equals(mMenuId) && StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getOnlineServiceUrl())) {
                            nativeIntent.setData(Uri.parse(UserLoginInfo.getInstances().getOnlineServiceUrl()));
                            nativeIntent.setAction(Intent.ACTION_VIEW);
                            startActivity(nativeIntent);
                            return;
                        }
                        // The result is read as {Boolean showH5, String path}. The casts below
                        // depend on that order and those types.
                        Object[] isShowH5 = H5Path.isShowH5(mMenuId, false);
                        if ((boolean) isShowH5[0]) {
                            h5Intent = new Intent(getActivity(), H5WebActivity.class);
                            h5Intent.putExtra("IndexPath", (String) isShowH5[1]);
                            if ("1001001".equals(mMenuId)) {
                                h5Intent.putExtra("routerName", "bill_saleorder_list");
                                h5Intent.putExtra("routerPara", "{\"saleOrderType\": \"2\"}");
                            }
                            //未开通公开店铺时，跳转应用详情页
                            else if ((MenuId.orderSaleMunuId.equals(mMenuId) || MenuId.netProductMenuId.equals(mMenuId)) && 1 == BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsOpenPublicShop()) {
                                h5Intent.putExtra("routerName", "basic_appmarket_appDetail");
                                h5Intent.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                                h5Intent.putExtra("routerPara", "{\"TemplateType\": \"19\"}");
                            }
                            getActivity().startActivity(h5Intent);
                            return;
                        }

                        // The native path uses ListAct as the intent action. MenuType picks the
                        // extras that go with it.
                        nativeIntent.setAction(listAct);
                        //客户、供应商传标记
                        if (1 == mMenuType) {
                            nativeIntent.putExtra("operateParam", "Custom");
                        } else if (2 == mMenuType) {
                            nativeIntent.putExtra("operateParam", "Supplier");
                        } else if (3 == mMenuType) {
                            nativeIntent.putExtra("is_pay", false);
                        } else if (4 == mMenuType) {
                            nativeIntent.putExtra("is_pay", true);
                        }
                        else if (401 == mMenuType
                                || 402 == mMenuType
                                || 403 == mMenuType
                                || 405 == mMenuType
                                || 406 == mMenuType
                                || 407 == mMenuType) {
                            nativeIntent.putExtra("Type", mMenuType);
                        } else {
                            if (mMenuId.equals("1001001")) {
                                nativeIntent.putExtra("SaleType", 2);
                            }
                        }
                        getActivity().startActivity(nativeIntent);
                    }
                });

                // Incremented once per filled slot. The visibility checks after the loop read this
                // field.
                pageIndicatorIndex++;
            }

            // With at least one shown entry the menu area is visible and add_quick_menu gets the
            // click. Otherwise the empty view and its manage button are used.
            if (pageIndicatorIndex > 0) {
                assetsReportView.findViewById(R.id.ll_main_quick_menu_area).setVisibility(View.VISIBLE);
                assetsReportView.findViewById(R.id.ll_main_quick_menu_area_no_data).setVisibility(View.GONE);
                //设置功能
                assetsReportView.findViewById(R.id.add_quick_menu).setOnClickListener(this);
            } else {
                assetsReportView.findViewById(R.id.ll_main_quick_menu_area).setVisibility(View.GONE);
                assetsReportView.findViewById(R.id.ll_main_quick_menu_area_no_data).setVisibility(View.VISIBLE);
                //设置功能
                assetsReportView.findViewById(R.id.btn_manage_quick_menu_1).setOnClickListener(this);
            }

            // Fewer than five shown entries hide the second row, e.g. 4 gives GONE and 5 gives
            // VISIBLE.
            if (pageIndicatorIndex < 5) {
                assetsReportView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.GONE);
            } else {
                assetsReportView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure inside the loop lands here. The area and second-row visibility steps are
            // then skipped.
            e.printStackTrace();
            LogUtil.e("MainFragment", "createSelectedMenu异常" + e.toString());
        }

    }


    //打开AI分析
    private void openChatGptPage(int viewId) throws JSONException {

        // buyTrendReportMenuId is used when viewId is neither the stock button nor the employee
        // button.
        String aiMenuId = MenuId.buyTrendReportMenuId; //默认菜单
        if (viewId == R.id.ai_fenxi_stock) {
            aiMenuId = MenuId.querystockcountMenuId; //库存查询
        } else if (viewId == R.id.ai_fenxi_employee) {
            aiMenuId = MenuId.emReportMenuId; //员工分析
        }

        // A random int goes into the Version parameter, so each call builds a different URL. It
        // may be negative, e.g. Version=-42.
        Random random = new Random();
        // The path, page and JSON parameters go inside single quotes in a JavaScript call. The
        // JSON built here uses only double quotes, e.g. {"PageType":1,"MenuId":...}.
        String path = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                H5Path.ChatGPT_Index, random.nextInt(), H5Path.ChatGPT_Index, new JSONObject().put("PageType", 1).put("MenuId", aiMenuId).toString());
        initDialogView(path);
    }

}
