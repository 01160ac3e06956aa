/*
 * Lets the user pick home-page shortcut menus and stores the picks per user in the local database.
 * workbenchMenus builds the candidates, keeping a menu only if it has an H5 list page or an entry
 * in OTHER_PAGES. onCreate shows these candidates with the user's saved picks ticked and caps the
 * number of ticks at MAX_COUNT. save replaces the user's rows. The static openMenu and
 * fillMenuCatalogue give the home page and login access to the same OTHER_PAGES table and
 * saveMenu.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.main.common.CommonManageFragment;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页快捷菜单管理：从当前用户有权限的菜单中选择首页显示的快捷菜单（最多8个）。
 * 选择保存在本地表local_user_quickMenu，菜单名称等写入local_menu供首页关联查询；保存后返回结果码1，首页重画菜单。
 */
public class ManageQuickMenuActivity extends BaseActivity {

    /**
     * 首页最多显示的快捷菜单数
     */
    private static final int MAX_COUNT = 8;

    /**
     * Candidate menus in list order. Row i of the ListView shows menus.get(i), so save reads the
     * ids by position.
     */
    private final List<JSONObject> menus = new ArrayList<>();
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.manage_menu_select);
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("快捷菜单");
        titleBar.setBtnLeftOnClickListener(v -> finish());
        titleBar.setBtnRightFour("保存", v -> save(), "保存快捷菜单");

        List<String> names = new ArrayList<>();
        Set<String> selectedIds = new HashSet<>();
        try {
            for (JSONObject menu : workbenchMenus()) {
                menus.add(menu);
                names.add(menu.getString("MenuName"));
            }
            // userId is lowercased on both sides, so saved rows match regardless of the case the
            // id was stored in.
            JSONArray selected = LoginUserDBHelper.queryJSONArray("select menuId as MenuId from local_user_quickMenu where lower(userId) = lower(?)",
                    new String[]{UserLoginInfo.getInstances().getUserId()});
            for (int i = 0; i < selected.length(); i++) {
                selectedIds.add(selected.getJSONObject(i).getString("MenuId"));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }

        listView = findViewById(R.id.lv_select);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < menus.size(); i++) {
            // Rows are ticked by MenuId, not by position, so a change in the candidate list still
            // ticks the right menus.
            listView.setItemChecked(i, selectedIds.contains(menus.get(i).optString("MenuId")));
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // The click has already toggled the row. A count above MAX_COUNT therefore means this
            // was the ninth tick, so it is undone, which keeps at most 8 ticked.
            if (listView.getCheckedItemCount() > MAX_COUNT) {
                listView.setItemChecked(position, false);
                AndroidUtil.showToast("最多选择" + MAX_COUNT + "个快捷菜单");
            }
        });
    }

    /**
     * 没有H5列表页的菜单在别处的打开方式：管理页菜单行（SecondMenuView）列表按钮打开的页面（物流、线上商城、客户积分、
     * 店铺引流、营销图文库、货盘分享），工作台由PageUtils.turnToWebList打开的员工、角色、导购员、车仓、仓位、赠品、小程序商城、
     * 营销短信、电子优惠凭证、微信公众号、快速销售、商城分销、积分商城
     */
    private static final Map<String, Runnable> OTHER_PAGES = new HashMap<>();

    static {
        OTHER_PAGES.put("110602", PageUtils::toLogistics);
        OTHER_PAGES.put("180888", PageUtils::toOnlineClientStore);
        OTHER_PAGES.put("180999", PageUtils::toClientPoints);
        OTHER_PAGES.put("180111", PageUtils::toShopConduction);
        OTHER_PAGES.put("180222", PageUtils::toMarketingImage);
        OTHER_PAGES.put("180333", PageUtils::toProductCompShare);
        // Each lambda captures its own menuId from the enhanced for loop and parses it when run.
        // For example, "510" calls turnToWebList(510).
        for (String menuId : new String[]{"510", "511", "512", "515", "599", "555", "565", "807", "160602", "180100", "561", "1803", "180401"}) {
            OTHER_PAGES.put(menuId, () -> PageUtils.turnToWebList(Integer.parseInt(menuId)));
        }
    }

    /**
     * 当前用户有权限、首页能打开的菜单：与工作台相同，按权限生成的各模块菜单，同一菜单只取一次；有H5列表页或别处打开方式的才提供
     */
    private static List<JSONObject> workbenchMenus() throws Exception {
        // The lists are regenerated before they are read, so the candidates follow the current
        // permissions.
        BusiUtil.initWorkbenchData();
        JSONArray[] lists = {CommonManageFragment.menuList1, CommonManageFragment.menuList2, CommonManageFragment.menuList21,
                CommonManageFragment.menuList3, CommonManageFragment.menuList4, CommonManageFragment.menuList41,
                CommonManageFragment.menuList5, CommonManageFragment.menuList6};
        List<JSONObject> result = new ArrayList<>();
        Set<String> menuIds = new HashSet<>();
        for (JSONArray list : lists) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject menu = list.getJSONObject(i);
                String menuId = menu.getString("MenuId");
                // The first element of the array from isShowH5 is the Boolean flag. menuIds.add is
                // evaluated last, so an id is recorded only when its menu qualifies. A menu that
                // appears in two modules is kept once, at its first position.
                if (((Boolean) H5Path.isShowH5(menuId, false)[0] || OTHER_PAGES.containsKey(menuId)) && menuIds.add(menuId)) {
                    result.add(menu);
                }
            }
        }
        return result;
    }

    /**
     * 首页快捷菜单按没有H5列表页的菜单在别处的打开方式打开它；没有时返回false
     */
    public static boolean openMenu(String menuId) {
        Runnable page = OTHER_PAGES.get(menuId);
        if (page != null) {
            page.run();
        }
        return page != null;
    }

    /**
     * 菜单名称等写入local_menu。ListAct为H5容器的action：首页按H5Path打开有H5列表页的菜单，其余由openMenu打开
     */
    private static void saveMenu(JSONObject menu) throws JSONException {
        String menuId = menu.getString("MenuId");
        // The menu id is written as both menuId and menuIcon. The remaining columns get fixed
        // empty or '0' values.
        LoginUserDBHelper.exeSQL("insert or replace into local_menu(menuId, menuName, menuIcon, menuDetail, ListAct, NewAct, CanAdd, MenuType) values(?, ?, ?, '', ?, '', '0', '0')",
                new Object[]{menuId, menu.getString("MenuName"), menuId, WiseActions.H5WebActivity_Action});
    }

    /**
     * 登录取得菜单权限后调用：把用户有权限的菜单写入菜单表local_menu，首页的快捷菜单（含首次使用的默认菜单）按它关联出名称
     */
    public static void fillMenuCatalogue() {
        try {
            // On failure, the menus saved before the failing one stay written and the error is
            // only logged.
            for (JSONObject menu : workbenchMenus()) {
                saveMenu(menu);
            }
        } catch (Exception e) {
            LogUtil.e("ManageQuickMenuActivity", e.toString());
        }
    }

    private void save() {
        String userId = UserLoginInfo.getInstances().getUserId();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        try {
            // The user's old picks are deleted first, so unticked menus disappear. If a later step
            // throws, only the rows inserted before it remain.
            LoginUserDBHelper.exeSQL("delete from local_user_quickMenu where lower(userId) = lower(?)", new Object[]{userId});
            int order = 0;
            for (int i = 0; i < menus.size(); i++) {
                if (!checked.get(i)) {
                    continue;
                }
                // order counts only ticked rows, starting at 1. For example, ticking rows 2 and 5
                // gives order 1 and 2, stamped now minus 10 s and now minus 20 s. The space in the
                // formatted time is replaced by T.
                order++;
                String menuId = menus.get(i).getString("MenuId");
                saveMenu(menus.get(i));
                // 首页按UpdateDate倒序显示，时间依次提前10秒，保持选择的顺序
                LoginUserDBHelper.exeSQL("insert into local_user_quickMenu(id, userId, menuId, UpdateDate) values(?, ?, ?, ?)",
                        new Object[]{UUID.randomUUID().toString(), userId, menuId,
                                StringUtil.toDateTimeStr(DateUtil.addSeconds(new Date(), -10 * order), 18).replace(" ", "T")});
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        // Result 1 is returned whether or not the loop completed.
        setResult(1);
        finish();
    }
}
