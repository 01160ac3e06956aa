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
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main page fragment for the ERP view: it shows the online store visit figures and up to eight
 * quick menu shortcuts, and it handles their clicks itself.
 */
public class ERPMainFragment extends MainBaseFragment implements android.view.View.OnClickListener {
    private View rootView;
    private TextView grossProfitText = null;
    private TextView headerSubtitleView = null;
    private TextView onlineSaleAmountLabel = null;
    private TextView balanceView = null;

    /**
     * 查询在线门店访店数据
     */
    private void updateShopArea() {
        // The store area appears only when the main page shows orders; otherwise it is hidden and
        // no request is made.
        if (BaseActivity.mainPageIsShowOrder) {
            JSONObject query = new JSONObject();
            // The request sends an empty query. The error callback does nothing, so both counts
            // keep their previous text when the call fails.
            AsyncRequestUtil.getInstance().request(rtnMsg -> {
                JSONObject dataObj = rtnMsg.getJSONObject("Data");
                String newClientCount = dataObj.getString("ClientCount");
                String totalDayVisitUserCount = dataObj.getString("TotalDayVisitUserCount");
                // The visit count goes to the visit view and the client count goes to the order
                // view.
                TextView shopCount = rootView.findViewById(R.id.tv_shop_visit_count);
                TextView SaleCountTextView = rootView.findViewById(R.id.tv_shop_order_count);
                shopCount.setText(totalDayVisitUserCount);
                SaleCountTextView.setText(newClientCount);
            }, error -> {
            }, query, "User/OrderPlusShopIndex/GetOnlineShopData");
            // The click listeners and visibility are set straight away, before the request
            // answers.
            rootView.findViewById(R.id.ll_visit_data_1).setOnClickListener(this);
            rootView.findViewById(R.id.ll_visit_data_2).setOnClickListener(this);
            rootView.findViewById(R.id.ll_to_my_store).setOnClickListener(this);
            rootView.findViewById(R.id.ll_order_main_my_store_area).setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(R.id.ll_order_main_my_store_area).setVisibility(View.GONE);
        }
    }

    // 已选菜单
    private void showQuickMenu(JSONArray queryQuickMenuData) {
        // All eight slots are hidden first, so a slot left over from an earlier, longer list does
        // not stay on screen.
        rootView.findViewById(R.id.quick_menu_main_1).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_2).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_3).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_4).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_5).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_6).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_7).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.quick_menu_main_8).setVisibility(View.INVISIBLE);
        try {
            int memCounts = queryQuickMenuData.length();
            int jMemId = 0;
            int pos = 0;
            for (int k = 0; k < memCounts; k++) {
                // Only the first eight rows are looked at. Rows that get deleted below still use
                // up one of these eight, so fewer than eight slots can show even when more rows
                // exist.
                if (k > 7) {
                    continue;
                }
                JSONObject jObjMem = queryQuickMenuData.getJSONObject(k);
                jObjMem.getString("Id");
                String menuId = jObjMem.getString("MenuId");
                // Menus 180102, 160888 and 1001001 skip the general view check. 1001001 is checked
                // against the sale order permission in the next branch instead.
                if (!"180102".equals(menuId) && !"160888".equals(menuId) && !"1001001".equals(menuId) && !BusiUtil.getPermByMenuId(menuId, BusiUtil.PERM_VIEW)) {
                    // 没有查看权限的菜单需要删除
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if ("1001001".equals(menuId) && !BusiUtil.getPermByMenuId(MenuId.saleOrderMenuId, BusiUtil.PERM_VIEW)) {
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if (BaseActivity.IsOpenIO == 0 && (MenuId.outMenuId.equals(menuId) || MenuId.inMenuId.equals(menuId))) {
//                        IsOpenIO==0，不开启出入库，则相应的“出库”“入库”需要删除
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if (MenuId.clearanceMenuId.equals(menuId) &&
                        (3 == BusiUtil.getProductType() || !UserLoginInfo.getInstances().getIsOpenWriteOff())) {
                    // 产品类型 3 或未开启核销时不显示核销功能
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if (menuId.equals("1801011") && !LoginActivity.IsCanEditData) {
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else if (menuId.equals("1001001") && !UserLoginInfo.getInstances().getShowOnlineOrder()) {
//                        不开启在线订货，取消“门店订货”菜单
                    LoginUserDBHelper.exeSQL("delete from Local_User_QuickMenu where MenuId = '" + menuId + "' and lower(userid)=lower('" + UserLoginInfo.getInstances().getUserId() + "')");
                } else {
                    // getInt and getString throw when a key is missing. The catch below then stops
                    // filling the remaining slots and skips the area visibility updates.
                    final int menuType = jObjMem.getInt("MenuType");
                    String menuName = jObjMem.getString("MenuName");
                    if (51 == BusiUtil.getProductType() && "销售预订".equals(menuName)) {
                        menuName = "门店预订";
                    }
                    if (!UserLoginInfo.getInstances().getIsOpenQuickSale()) {// 日结报表
                        if (menuId.equals("130701")) {
                            menuName = "日结报表";
                        }
                    }
                    // Captured by the listener. An empty action makes the click do nothing.
                    final String listAct = jObjMem.getString("ListAct");
                    View v = null;
                    // pos advances only for rows that are shown, so visible slots stay next to
                    // each other. Since pos is never larger than k, it stays between 0 and 7 and
                    // the default case is never reached.
                    switch (pos) {
                        case 0:
                            ImageView iconView1 = rootView.findViewById(R.id.quick_menu_icon_1);
                            iconView1.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display1 = rootView.findViewById(R.id.quick_menu_title_1);
                            display1.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_1).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_1);
                            break;
                        case 1:
                            ImageView iconView2 = rootView.findViewById(R.id.quick_menu_icon_2);
                            iconView2.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display2 = rootView.findViewById(R.id.quick_menu_title_2);
                            display2.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_2).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_2);
                            break;
                        case 2:
                            ImageView iconView3 = rootView.findViewById(R.id.quick_menu_icon_3);
                            iconView3.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display3 = rootView.findViewById(R.id.quick_menu_title_3);
                            display3.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_3).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_3);
                            break;
                        case 3:
                            ImageView iconView4 = rootView.findViewById(R.id.quick_menu_icon_4);
                            iconView4.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display4 = rootView.findViewById(R.id.quick_menu_title_4);
                            display4.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_4).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_4);
                            break;
                        case 4:
                            ImageView iconView5 = rootView.findViewById(R.id.quick_menu_icon_5);
                            iconView5.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display5 = rootView.findViewById(R.id.quick_menu_title_5);
                            display5.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_5).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_5);
                            break;
                        case 5:
                            ImageView iconView6 = rootView.findViewById(R.id.quick_menu_icon_6);
                            iconView6.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display6 = rootView.findViewById(R.id.quick_menu_title_6);
                            display6.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_6).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_6);
                            break;
                        case 6:
                            ImageView iconView7 = rootView.findViewById(R.id.quick_menu_icon_7);
                            iconView7.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display7 = rootView.findViewById(R.id.quick_menu_title_7);
                            display7.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_7).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_7);
                            break;
                        case 7:
                            ImageView iconView8 = rootView.findViewById(R.id.quick_menu_icon_8);
                            iconView8.setImageResource(AndroidUtil.getMenuItemIcon(jObjMem.getInt("MenuIcon")));
                            TextView display8 = rootView.findViewById(R.id.quick_menu_title_8);
                            display8.setText(menuName);
                            rootView.findViewById(R.id.ll_menu_are_8).setBackgroundResource(MenuId.getMenuBgByMenuId(menuId));
                            v = rootView.findViewById(R.id.quick_menu_main_8);
                            break;
                        default:
                            break;
                    }
                    v.setVisibility(View.VISIBLE);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (StringUtil.isStringNotEmpty(listAct)) {
                                Intent in = new Intent();
                                // Order matters here. The online service URL wins first, then the
                                // H5 page, and only after that the native activity named by
                                // ListAct.
                                if ("180102".equals(menuId) && StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getOnlineServiceUrl())) {
                                    in.setData(Uri.parse(UserLoginInfo.getInstances().getOnlineServiceUrl()));//在线客服的地址
                                    in.setAction("android.intent.action.VIEW");
                                    startActivity(in);
                                    return;
                                }
//                                    首先是需要可以跳转到H5页面的
                                Object[] isShowH5 = H5Path.isShowH5(menuId, false);
                                // Index 0 holds the Boolean flag and index 1 holds the H5 index
                                // path.
                                if ((Boolean) isShowH5[0]) {
                                    Intent h5Activity = new Intent(getActivity(), H5WebActivity.class);
                                    h5Activity.putExtra("IndexPath", (String) isShowH5[1]);
                                    if ("1001001".equals(menuId)) {// 门店订货
                                        h5Activity.putExtra("routerName", "bill_saleorder_list");
                                        // Opens the sale order list filtered to saleOrderType 2.
                                        h5Activity.putExtra("routerPara", "{\"saleOrderType\": \"2\"}");
                                    } else if ((MenuId.orderSaleMunuId.equals(menuId) || MenuId.netProductMenuId.equals(menuId)) && 1 == BusiUtil.getProductType()
                                            && !UserLoginInfo.getInstances().getIsOpenPublicShop()) {// 在线订货
                                        h5Activity.putExtra("routerName", "basic_appmarket_appDetail");
                                        // This replaces the IndexPath put above, so this case
                                        // opens the app detail page instead of the menu's own
                                        // path.
                                        h5Activity.putExtra("IndexPath", H5Path.Appmarket_AppDetail);
                                        h5Activity.putExtra("routerPara", "{\"TemplateType\": \"19\"}");
                                    }
                                    getActivity().startActivity(h5Activity);
                                    return;
                                }
                                in.setAction(listAct);
                                // The extra depends on the menu type. Types 1 and 2 pick Custom or
                                // Supplier, types 3 and 4 set is_pay to false or true, and the 40x
                                // types pass the type through as is.
                                if (1 == menuType) {
                                    in.putExtra("operateParam", "Custom");
                                } else if (2 == menuType) {
                                    in.putExtra("operateParam", "Supplier");
                                } else if (3 == menuType) {
                                    in.putExtra("is_pay", false);
                                } else if (4 == menuType) {
                                    in.putExtra("is_pay", true);
                                } else if (401 == menuType || 402 == menuType || 403 == menuType || 405 == menuType || 406 == menuType || 407 == menuType) {
                                    in.putExtra("Type", menuType);
                                } else {
                                    if (menuId.equals("1001001")) { // 门店订货
                                        in.putExtra("SaleType", 2);
                                    }
                                }
                                getActivity().startActivity(in);
                            }
                        }
                    });
                    // jMemId always equals pos, and it counts the slots actually shown.
                    jMemId = jMemId + 1;
                    pos++;
                }
            }
            // With no shown menu, the empty-state panel replaces the menu area, and its manage
            // button gets the click.
            if (jMemId > 0) {
                rootView.findViewById(R.id.ll_main_quick_menu_area).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_main_quick_menu_area_no_data).setVisibility(View.GONE);
                rootView.findViewById(R.id.add_quick_menu).setOnClickListener(this);
            } else {
                rootView.findViewById(R.id.ll_main_quick_menu_area).setVisibility(View.GONE);
                rootView.findViewById(R.id.ll_main_quick_menu_area_no_data).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.btn_manage_quick_menu_1).setOnClickListener(this);
            }

//            少于5个菜单时只显示一行，否则显示第二行 ll_quick_menu_line_2
            if (jMemId < 5) {
                rootView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.ll_quick_menu_line_2).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure ends up here. Slots filled before it stay visible, and the rest stay
            // hidden.
            LogUtil.e("MainFragment", "createSelectedMenu异常" + e.toString());
        }
    }

    /**
     * Returns the user's quick menus, newest UpdateDate first. On first use it seeds a default
     * set, and it returns null when the query throws JSONException.
     */
    private JSONArray loadQuickMenuData() {
        String userId = UserLoginInfo.getInstances().getUserId();
//        判断用户是否第一次使用，是的话自动分配默认菜单
        boolean isFirstUse = BusiUtil.getSharedPreferencesValue(getActivity(), "IsFirstUse_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), true);
        if (isFirstUse) {
            List<String> m_strArr = new LinkedList();
//        默认销售开单
            if (BusiUtil.getPermByMenuId(MenuId.saleMenuId, BusiUtil.PERM_VIEW)) {
                // Each default gets a timestamp 10 seconds further back. Because the list is
                // ordered by UpdateDate descending, the rows come back in insertion order: sale at
                // now−10s, buy at now−20s, down to 160888 at now−80s.
                m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -10), 18).replace(" ", "T") + "')");
            }
//          默认采购开单
            if (BusiUtil.getPermByMenuId(MenuId.buyMenuId, BusiUtil.PERM_VIEW)) {
                m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -20), 18).replace(" ", "T") + "')");
            }
            // Product type 51 gets its own default set and order; every other type gets the set in
            // the else branch.
            if (51 == BusiUtil.getProductType()) {
//            默认的“常用客户”
                if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','120101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -30), 18).replace(" ", "T") + "')");
                }
//            默认的“常用商品”
                if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','140101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -40), 18).replace(" ", "T") + "')");
                }
//            默认的“电商订货”
                if (BusiUtil.getPermByMenuId(MenuId.orderSaleMunuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100400','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -50), 18).replace(" ", "T") + "')");
                }
//            默认的库存查询
                if (BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100305','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -60), 18).replace(" ", "T") + "')");
                }
//            默认的收款
                if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -70), 18).replace(" ", "T") + "')");
                }
            } else {
//            默认的库存查询
                if (BusiUtil.getPermByMenuId(MenuId.querystockcountMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','100305','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -30), 18).replace(" ", "T") + "')");
                }
//            默认的“商品资料”
                if (BusiUtil.getPermByMenuId(MenuId.productMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','140101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -40), 18).replace(" ", "T") + "')");
                }
//            默认的常用客户
                if (BusiUtil.getPermByMenuId(MenuId.clientMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','120101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -50), 18).replace(" ", "T") + "')");
                }
//            默认的收款
                if (BusiUtil.getPermByMenuId(MenuId.clientReceiveMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110201','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -60), 18).replace(" ", "T") + "')");
                }
//            默认的收支
                if (BusiUtil.getPermByMenuId(MenuId.incomeAndPayMenuId, BusiUtil.PERM_VIEW)) {
                    m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','110101','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -70), 18).replace(" ", "T") + "')");
                }
            }
            // 160888 is always added without a permission check, and showQuickMenu does not delete
            // it for lack of view permission.
            m_strArr.add("insert into local_user_quickMenu(id,userId,menuId,UpdateDate) values('" + UUID.randomUUID().toString() + "','" + userId + "','160888','" + StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -80), 18).replace(" ", "T") + "')");
//        将用户的FirstUse标志改为false
            BusiUtil.setSharedPreferencesValue(getActivity(), "IsFirstUse_" + UserLoginInfo.getInstances().getUserId().toLowerCase(), false);
            try {
                LoginUserDBHelper.exeSQLList(m_strArr);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtil.e("MainFragment", "queryQuickMenuData异常" + e.toString());
            }
        }
        String sql = "select a.id as Id,b.menuName as MenuName,a.MenuId as MenuId,b.menuIcon as MenuIcon,b.menuDetail as MenuDetail,b.ListAct as ListAct,b.NewAct as NewAct,b.CanAdd as CanAdd,b.MenuType as MenuType,a.updateDate," +
                "datetime(a.updateDate) updateDate1 from local_user_quickmenu a left join local_menu b on a.menuId = b.menuId where lower(a.userid)=lower('" + userId + "') and MenuName <> '' order by datetime(a.updateDate) desc";
        JSONArray queryQuickMenuData = null;
        try {
            queryQuickMenuData = LoginUserDBHelper.queryJSONArray(sql, null);
            LogUtil.d("QuickMenuItem", "已选菜单：" + queryQuickMenuData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return queryQuickMenuData;
    }
}
