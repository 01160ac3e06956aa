/*
 * Robolectric tests of the main screens the login opens: the tabs the bottom bar shows and how
 * switching hides and shows fragments, and the pages the manage rows, warnings and report centre
 * start. They also cover the household "我的" tab and switching between old and new menus through
 * settings. tabs and clickTab find bottom-bar buttons by their label views. fromLauncher and opens
 * are also used by HomeDashboardTest. opens empties the started-activity queue, clicks, and
 * resolves the started intent through the package manager, so each call checks exactly one click.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.drainStarted;
import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.fragment;
import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.logIn;
import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.text;
import static com.welsavel.qsm.wise.seller.activity.main.HomeDashboardTest.waitText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.main.common.CommonHomeFragment;
import com.welsavel.qsm.wise.seller.activity.main.common.CommonManageFragment;
import com.welsavel.qsm.wise.seller.activity.main.common.MainWithFragmentsCommonActivity;
import com.welsavel.qsm.wise.seller.activity.main.household.MainWithFragmentsHouseholdActivity;
import com.welsavel.qsm.wise.seller.activity.main.household.MyFragment;
import com.welsavel.qsm.wise.seller.activity.setting.SettingActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The main screen LoginUtil opens: its tabs, the manage tabs' menus and to-do counts, the old/new menu switch. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The labels of the bottom bar's visible buttons, in order. */
    static String tabs(MainWithFragmentsActivity main) {
        // Only VISIBLE buttons count, each label followed by a space, with the last space trimmed;
        // five visible tabs give, for example, "首页 管销售 管货 管账 服务".
        StringBuilder sb = new StringBuilder();
        ViewGroup bar = main.getBottomBarView();
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i).getVisibility() == View.VISIBLE) {
                sb.append(((TextView) bar.getChildAt(i).findViewById(R.id.tv_tab_label)).getText()).append(' ');
            }
        }
        return sb.toString().trim();
    }

    static void clickTab(MainWithFragmentsActivity main, String label) {
        ViewGroup bar = main.getBottomBarView();
        // Clicks the first bar child whose label matches, visible or not; an unknown label fails
        // the test.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (label.equals(((TextView) bar.getChildAt(i).findViewById(R.id.tv_tab_label)).getText().toString())) {
                bar.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no tab " + label);
    }

    /**
     * Logs in as the launcher does with a saved account and opens the main screen; a screen the manifest lacks throws, as
     * on a phone. The user has allowed what the main screen asks for (storage, calls), so no system dialog opens.
     */
    static MainWithFragmentsActivity fromLauncher(String account) {
        // Only the login's side effects are used. The returned intent is ignored, and the screen
        // is always built as a MainWithFragmentsActivity with no intent.
        TestSupport.logInFromLauncher(account);
        // Granted before the activity is built, so its permission checks during setup pass and no
        // request screen is started.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        return Robolectric.buildActivity(MainWithFragmentsActivity.class).setup().get();
    }

    /** Taps the button under the row and returns the web page the screen opens. */
    static String opens(Activity screen, View row, int button) {
        // Drained first, so the intent read after the click is the click's own.
        drainStarted(screen);
        row.findViewById(button).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        // Resolving through the package manager also handles an implicit intent, whose
        // getComponent would be null; the match must be H5WebActivity.
        assertEquals(H5WebActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(page, 0).activityInfo.name);
        return page.getStringExtra("IndexPath");
    }

    @Test
    public void manageRowsServiceReportsAndWarningsOpenTheirLists() throws Exception {
        MainWithFragmentsActivity main = fromLauncher("13800000005");
        clickTab(main, "管销售");
        View sale = fragment(main, MainManageSaleFragment.class).getView();
        // Account 13800000005's rows are compared with their pages tab by tab, by list or add
        // button; for cost sharing only the path's prefix is fixed.
        assertEquals(H5Path.MZ_Activity_List, opens(main, sale.findViewById(R.id.item_160302), R.id.menu_list_btn));
        // rows that were bare placeholders: shown with their names, list and add buttons lead to their pages
        View saleRow = sale.findViewById(R.id.item_101);
        assertTrue(saleRow.isShown() && "销售".equals(text(saleRow, R.id.quick_menu_title)));
        assertEquals("/bill/sale/list", opens(main, saleRow, R.id.menu_list_btn));
        assertEquals("/bill/sale/add", opens(main, saleRow, R.id.quick_menu_add_btn));
        clickTab(main, "管货");
        View stock = fragment(main, MainManageStockFragment.class).getView();
        assertEquals("/bill/querystock/list", opens(main, stock.findViewById(R.id.item_109), R.id.menu_list_btn));
        assertEquals("/basic/qpb/list", opens(main, stock.findViewById(R.id.item_916), R.id.menu_list_btn));
        assertEquals("/bill/buy/list", opens(main, stock.findViewById(R.id.item_103), R.id.menu_list_btn));
        assertEquals("/basic/product/list", opens(main, stock.findViewById(R.id.item_501), R.id.menu_list_btn));
        assertEquals("/basic/product/add", opens(main, stock.findViewById(R.id.item_501), R.id.quick_menu_add_btn));
        clickTab(main, "管账");
        View account = fragment(main, MainManageAccountingFragment.class).getView();
        assertTrue(opens(main, account.findViewById(R.id.item_209), R.id.menu_list_btn).startsWith("/bill/costsharing/"));
        assertEquals("/basic/clientreceive/receivelist", opens(main, account.findViewById(R.id.item_2031), R.id.menu_list_btn));
        assertEquals("/basic/supplierrepay/add", opens(main, account.findViewById(R.id.item_204), R.id.quick_menu_add_btn));
        clickTab(main, "服务");
        View service = fragment(main, MainServiceFragment.class).getView();
        assertEquals(H5Path.Sale_Trend_Report, opens(main, service.findViewById(R.id.item_130101), R.id.menu_list_btn));
        assertEquals(H5Path.Product_SaleRank_Report, opens(main, service.findViewById(R.id.item_130102), R.id.menu_list_btn));

        drainStarted(main);
        main.findViewById(R.id.fl_main_warning).performClick();
        // The warnings screen is built from the intent the warning button started, and opens is
        // then run against that screen instead of the main one.
        PrecautionActivity warnings = Robolectric.buildActivity(PrecautionActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("/basic/clientreceive/list", opens(warnings, warnings.findViewById(R.id.smv_customer_should_receive), R.id.menu_list_btn));
        assertEquals("/bill/querystock/neg", opens(warnings, warnings.findViewById(R.id.navigate_stock_warning), R.id.menu_list_btn));
    }

    /** A phone refuses a permission its manifest does not ask for: the main screen's storage request and the call buttons need these. */
    @Test
    public void manifestAsksForStorageAndCalls() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // requestedPermissions lists the uses-permission entries of the manifest Robolectric
        // loaded for the app.
        List<String> asked = Arrays.asList(pm.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions);
        assertTrue(asked.toString(), asked.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE) && asked.contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void mainScreenOpensWithItsTabsAndSwitchesBetweenThem() throws Exception {
        MainWithFragmentsActivity main = logIn("13800000005");
        assertEquals("首页 管销售 管货 管账 服务", tabs(main));
        MainFragment home = fragment(main, MainFragment.class);
        // Switching tabs hides the previous fragment rather than removing it, so the same home
        // instance found here is checked again after returning.
        assertTrue(home.isVisible());

        clickTab(main, "管货");
        MainManageStockFragment stock = fragment(main, MainManageStockFragment.class);
        assertTrue(stock.isVisible());
        assertTrue(home.isHidden());

        clickTab(main, "首页");
        assertTrue(home.isVisible());
        assertTrue(stock.isHidden());
    }

    @Test
    public void manageTabsShowTheirMenusWithToDoCounts() throws Exception {
        MainWithFragmentsActivity main = logIn("13800000005");
        clickTab(main, "管销售");
        View sale = fragment(main, MainManageSaleFragment.class).getView();
        // the counts of the account's shop (标准版示例门店)
        waitText(sale, R.id.tv_order_online_saleorder_count, "1笔");
        waitText(sale, R.id.tv_order_sale_need_send_count, "1笔");
        assertEquals("单据通知", text(sale.findViewById(R.id.item_807), R.id.quick_menu_title));
        // The row's right-side text carries its count, waited for separately from the title.
        waitText(sale.findViewById(R.id.item_807), R.id.tv_right_text, "38");

        clickTab(main, "管货");
        View stock = fragment(main, MainManageStockFragment.class).getView();
        waitText(stock, R.id.tv_not_in_count, "1笔");
        assertEquals("0笔", text(stock, R.id.tv_not_out_count));
        assertEquals("库存查询", text(stock.findViewById(R.id.item_109), R.id.quick_menu_title));
        waitText(stock.findViewById(R.id.item_109), R.id.tv_right_text, "库存总额：¥ 0.00");

        clickTab(main, "管账");
        View account = fragment(main, MainManageAccountingFragment.class).getView();
        waitText(account, R.id.tv_client_receive_amt, "0位");
        assertEquals("0位", text(account, R.id.tv_supplier_pay_amt));
    }

    @Test
    public void stockTabProductMenuLeadsToLabelPrintingAndSharing() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // storage was allowed on an earlier start (the system's permission screen is not part of the app)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent started = TestSupport.logInFromLauncher("13800000000");
        // Built from the login intent's class; the cast below requires it to be a
        // MainWithFragmentsActivity.
        Activity main = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
        clickTab((MainWithFragmentsActivity) main, "管货");
        View stock = fragment(main, MainManageStockFragment.class).getView();
        View product = stock.findViewById(R.id.item_501);
        assertEquals("商品", text(product, R.id.quick_menu_title));
        assertTrue(product.findViewById(R.id.ll_product_print_label).isShown() && product.findViewById(R.id.ll_product_share).isShown());
        // the product buttons belong to the product menu alone, and no menu shows a placeholder text
        View query = stock.findViewById(R.id.item_109);
        assertTrue(query.isShown() && !query.findViewById(R.id.ll_product_share).isShown());
        // TestSupport.texts collects the tab's visible text, which becomes the failure message if
        // "Menu list" appears.
        assertTrue(TestSupport.texts(stock), !TestSupport.texts(stock).contains("Menu list"));
        // closing the product tip hides the tip with its close button
        View close = stock.findViewById(R.id.iv_product_tip_close);
        assertTrue(close.isShown());
        close.performClick();
        assertTrue(!close.isShown() && product.isShown());

        // Both product buttons start H5WebActivity explicitly, and their paths are read from the
        // IndexPath extra.
        product.findViewById(R.id.ll_product_print_label).performClick();
        Intent labels = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), labels.getComponent().getClassName());
        assertEquals("/basic/product/printtag", labels.getStringExtra("IndexPath"));
        product.findViewById(R.id.ll_product_share).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("/basic/product/shareproductlist", share.getStringExtra("IndexPath"));
    }

    @Test
    public void standardHomeGuideTileAndQuickMenuOpenTheirPages() throws Exception {
        MainWithFragmentsActivity main = fromLauncher("13800000005");
        View home = fragment(main, MainFragment.class).getView();
        // the guide's first tile is titled as the page it opens
        assertEquals("商品", text(home, R.id.guide_menu_title_1));
        // opens needs the guide tile to start H5WebActivity, and its path must match the tile's
        // title.
        assertEquals("/basic/product/list", opens(main, home, R.id.guide_menu_main_1));
        // Reuses the quick-menu chooser on the standard home, keeping one menu, which must then
        // take the first slot.
        HomeDashboardTest.chooseQuickMenus(main, home, List.of("导购员"));
        assertEquals("导购员", text(home, R.id.quick_menu_title_1));
        assertEquals("/basic/salesman/list", opens(main, home, R.id.quick_menu_main_1));
    }

    @Test
    public void serviceTabShowsTheReportCentreAndOpensAReportChart() throws Exception {
        MainWithFragmentsActivity main = logIn("13800000005");
        clickTab(main, "服务");
        MainServiceFragment service = fragment(main, MainServiceFragment.class);
        assertTrue(service.isVisible());
        assertEquals("销售趋势", text(service.getView().findViewById(R.id.item_130101), R.id.quick_menu_title));
        HomeDashboardTest.drainStarted(main);
        // The report chart gets JSON text in routerPara, compared exactly, spaces included.
        service.getView().findViewById(R.id.ll_more_3).performClick();
        Intent chart = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), chart.getComponent().getClassName());
        assertEquals("{\"tab\": \"kc\"}", chart.getStringExtra("routerPara"));
    }

    @Test
    public void householdMyTabShowsTheAccountAndOpensSettings() throws Exception {
        logIn("13800000000");
        // nothing in this (non-household) build starts the household main screen: open it by its manifest entry
        MainWithFragmentsActivity household = Robolectric.buildActivity(MainWithFragmentsHouseholdActivity.class).setup().get();
        assertEquals("首页 管货 我的", tabs(household));
        clickTab(household, "我的");
        View my = fragment(household, MyFragment.class).getView();
        assertEquals("示例商贸有限公司", text(my, R.id.tv_com_name));
        assertEquals("王店长", text(my, R.id.tv_user_name));
        assertEquals("续费", text(my, R.id.tv_buy_title));
        waitText(my, R.id.tv_gift, "0张可用 | 如何获取优惠券？");

        HomeDashboardTest.drainStarted(household);
        my.findViewById(R.id.rl_set_area).performClick();
        // The settings row starts an intent by action, so the action is compared rather than a
        // class.
        assertEquals(WiseActions.settingActivity_Action, shadowOf(household).getNextStartedActivity().getAction());

        // the help row opens the about screen: the app's name and version
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        my.findViewById(R.id.rl_help_area).performClick();
        Intent about = shadowOf(household).getNextStartedActivity();
        // The about screen's class comes from resolving the intent. It is then loaded, built with
        // that intent, and its decor view's text collected.
        Class<? extends Activity> screen = Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(about, 0).activityInfo.name).asSubclass(Activity.class);
        String shown = TestSupport.texts(Robolectric.buildActivity(screen, about).setup().get().getWindow().getDecorView());
        assertTrue(shown, shown.contains("智慧销售") && shown.contains("版本 5.2.0"));
    }

    @Test
    public void settingsSwitchBetweenTheOldAndTheNewMenu() throws Exception {
        logIn("13800000005");
        // setPackage limits resolution of the action to this app's activities.
        Intent settings = new Intent(WiseActions.settingActivity_Action).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals("切换新版菜单", text(setting.getWindow().getDecorView(), R.id.tv_change_menu));
        setting.findViewById(R.id.ll_change_menu).performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainWithFragmentsCommonActivity.class.getName(), next.getComponent().getClassName());

        // The cast requires MainWithFragmentsCommonActivity to be a MainWithFragmentsActivity, the
        // type tabs and clickTab take.
        MainWithFragmentsActivity newMenu = (MainWithFragmentsActivity) Robolectric.buildActivity(MainWithFragmentsCommonActivity.class, next).setup().get();
        assertEquals("首页 工作台 服务", tabs(newMenu));
        assertTrue(fragment(newMenu, CommonHomeFragment.class).isVisible());
        clickTab(newMenu, "工作台");
        assertTrue(fragment(newMenu, CommonManageFragment.class).isVisible());

        // the choice holds: the next login opens the new menu, and settings offer the way back
        Activity again = logIn("13800000005");
        // logIn builds the class the login intent names, so getting the common activity shows the
        // menu choice was stored.
        assertEquals(MainWithFragmentsCommonActivity.class, again.getClass());
        // The same settings intent builds a second SettingActivity, whose label must now offer the
        // old menu.
        SettingActivity back = Robolectric.buildActivity(SettingActivity.class, settings).setup().get();
        assertEquals("切换老版菜单", text(back.getWindow().getDecorView(), R.id.tv_change_menu));
        back.findViewById(R.id.ll_change_menu).performClick();
        // Switching back must start MainWithFragmentsActivity; the test stops at the started
        // intent.
        assertEquals(MainWithFragmentsActivity.class.getName(), shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }
}
