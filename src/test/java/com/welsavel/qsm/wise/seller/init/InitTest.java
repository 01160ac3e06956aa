/*
 * Robolectric tests for the opening-data screens: the new-user wizard, opening stock, opening
 * receivables and payables, and the store management menu. Each test logs in through TestSupport
 * and then builds the screens directly with buildActivity, so the login in place is what each
 * screen sees when it is set up. Every tap that starts a screen is followed at once by
 * getNextStartedActivity, which takes started intents from the application shadow in order.
 * openFrom goes one step further: it resolves an intent through the manifest, builds the target
 * screen and reports its class and title. The @After step clears a stored last-login flag so later
 * tests in the process do not inherit the second login.
 */
package com.welsavel.qsm.wise.seller.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.main.ManageBaseDataMenuActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Opening data: the new-user wizard, opening stock, receivables and payables, and the store management menu. */
@RunWith(RobolectricTestRunner.class)
public class InitTest {

    /**
     * Robolectric's application for this test; its shadow records every activity any screen
     * starts, and that is where each test reads back the intents it checks.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void wizardStepsThroughItsPagesAndLeadsToTheWarehouses() {
        // Login comes before buildActivity so that a logged-in user is already in place when the
        // wizard is set up.
        TestSupport.logInFromLauncher("13800000000");
        InitMenuActivity wizard = Robolectric.buildActivity(InitMenuActivity.class, new Intent(app, InitMenuActivity.class)).setup().get();
        ViewPager pages = wizard.findViewById(R.id.initPager);
        LinearLayout dots = wizard.findViewById(R.id.ll);
        View next = wizard.findViewById(R.id.btnRightFirst);
        // The pager opens on page 0, so the first indicator dot starts with the selected drawable,
        // page_s.
        assertEquals(R.drawable.page_s, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());

        // The warehouse entry does not open a native list. It starts the H5 web action and passes
        // the list route in the IndexPath extra.
        pages.findViewById(R.id.warehouse_menu).findViewById(R.id.menu_list_btn).performClick();
        // getNextStartedActivity pops the oldest start not yet read, so it must follow the tap
        // directly, before anything else is started.
        Intent warehouses = shadowOf(app).getNextStartedActivity();
        assertEquals(WiseActions.H5WebActivity_Action, warehouses.getAction());
        assertEquals("/basic/warehouse/list", warehouses.getStringExtra("IndexPath"));

        // Two taps move the pager from page 0 to page 2, the last page.
        next.performClick();
        next.performClick();
        assertEquals(2, pages.getCurrentItem());
        // On the last page the dots swap, with dot 2 selected and dot 0 back to page_n, and the
        // next button's background turns into the finish button.
        assertEquals(R.drawable.page_s, shadowOf(((ImageView) dots.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.page_n, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.title_finish_btn, shadowOf(next.getBackground()).getCreatedFromResId());
        // A third tap on the last page no longer pages forward; it finishes the wizard.
        next.performClick();
        assertTrue(wizard.isFinishing());
    }

    @Test
    public void openingStockIsListedSearchedAndOpensTheProduct() {
        TestSupport.logInFromLauncher("13800000000");
        InitProductListActivity stock = Robolectric.buildActivity(InitProductListActivity.class, new Intent(app, InitProductListActivity.class)).setup().get();
        ListView list = stock.findViewById(R.id.list_view);
        // The rows are filled after setup, so the count is polled with waitFor rather than read
        // straight away.
        TestSupport.waitFor("the opening stock", () -> list.getCount() == 3);
        // row builds a fresh view through the adapter, so its texts come from the data at that
        // position whether or not the list has laid it out.
        assertTrue(TestSupport.texts(row(list, 0)).contains("240瓶"));

        EditText key = stock.findViewById(R.id.search_key);
        key.setText("洗衣粉");
        // Firing IME_ACTION_SEARCH on the search field runs the search, which narrows the list
        // from 3 rows to 1.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("the searched product", () -> list.getCount() == 1);
        String found = TestSupport.texts(row(list, 0));
        // The one product found is discontinued. Its row carries both the 已停售 label and a visible
        // disable_img.
        assertTrue(found, found.contains("洗衣粉 1kg") && found.contains("20袋") && found.contains("已停售"));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.disable_img).getVisibility());

        // Clicking position 0 opens the product detail route. The product id travels as a small
        // JSON object in routerPara, not as its own extra.
        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals("/basic/product/detail", detail.getStringExtra("IndexPath"));
        assertEquals("{\"productId\": \"PD0003\"}", detail.getStringExtra("routerPara"));
    }

    @Test
    public void openingPayablesAndReceivablesAreListedAndOpenTheirDetail() {
        TestSupport.logInFromLauncher("13800000000");
        InitPayListActivity payables = Robolectric.buildActivity(InitPayListActivity.class, new Intent(app, InitPayListActivity.class)).setup().get();
        ListView suppliers = payables.findViewById(R.id.list_view);
        // The supplier rows are loaded after setup; two are expected before any row is read.
        TestSupport.waitFor("the suppliers", () -> suppliers.getCount() == 2);
        String first = TestSupport.texts(row(suppliers, 0));
        assertTrue(first, first.contains("示例饮品批发部") && first.contains("624.00") && first.contains("孙经理"));
        // The supplier row opens the supplier detail route and passes the id as a separate
        // SupplierId extra.
        suppliers.performItemClick(row(suppliers, 0), 0, 0);
        Intent supplier = shadowOf(app).getNextStartedActivity();
        assertEquals(WiseActions.H5WebActivity_Action, supplier.getAction());
        assertEquals("/basic/supplier/detail", supplier.getStringExtra("IndexPath"));
        assertEquals("SU0001", supplier.getStringExtra("SupplierId"));

        InitReceiveListActivity receivables = Robolectric.buildActivity(InitReceiveListActivity.class, new Intent(app, InitReceiveListActivity.class)).setup().get();
        ListView clients = receivables.findViewById(R.id.list_view);
        // Receivables use the same list id as payables, but on their own screen, where three
        // client rows are expected.
        TestSupport.waitFor("the clients", () -> clients.getCount() == 3);
        assertTrue(TestSupport.texts(row(clients, 0)).contains("200.00"));
        // Clicking position 2 rather than 0 shows that the clicked position picks the id: the
        // third row's id, CL0003, is the one that arrives in ClientId.
        clients.performItemClick(row(clients, 2), 2, 2);
        Intent client = shadowOf(app).getNextStartedActivity();
        assertEquals("/basic/client/detail", client.getStringExtra("IndexPath"));
        assertEquals("CL0003", client.getStringExtra("ClientId"));
    }

    @Test
    public void storeMenuShowsAdminsTheirEntriesAndOthersWhatTheyMayOpen() {
        TestSupport.logInFromLauncher("13800000000");
        // With the admin login, the store menu shows every entry the loop checks.
        ManageBaseDataMenuActivity menu = Robolectric.buildActivity(ManageBaseDataMenuActivity.class, new Intent(app, ManageBaseDataMenuActivity.class)).setup().get();
        assertEquals("店铺管理", ((TitleBarView) menu.findViewById(R.id.titleBar)).getTxtTitle().getText().toString());
        // All six entries are visible. car_warehouse_menu stays GONE even for the admin login.
        for (int id : new int[] {R.id.warehouse_menu, R.id.user_menu, R.id.role_menu, R.id.guide_menu, R.id.account_menu, R.id.init_menu}) {
            assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, menu.findViewById(R.id.car_warehouse_menu).getVisibility());
        menu.findViewById(R.id.role_menu).findViewById(R.id.menu_list_btn).performClick();
        // The role entry starts the role list route; the intent is read right after the tap.
        assertEquals("/basic/role/list", shadowOf(app).getNextStartedActivity().getStringExtra("IndexPath"));

        // Switching to the second login and building a new menu shows the same screen with the
        // entries hidden. The store and opening-data section titles are hidden too.
        TestSupport.logInFromLauncher("13800000001");
        Activity clerk = Robolectric.buildActivity(ManageBaseDataMenuActivity.class, new Intent(app, ManageBaseDataMenuActivity.class)).setup().get();
        for (int id : new int[] {R.id.warehouse_menu, R.id.user_menu, R.id.role_menu, R.id.guide_menu, R.id.account_menu, R.id.tv_store_title,
                R.id.init_menu, R.id.tv_init}) {
            assertEquals(View.GONE, clerk.findViewById(id).getVisibility());
        }
    }

    /** Taps the row's list button; the screen the manifest names for what it starts, opened, with its title. */
    private String openFrom(View row) throws Exception {
        // Taps the row's list button, pops the intent that tap started, and resolves it to the
        // activity class the manifest declares.
        row.findViewById(R.id.menu_list_btn).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // resolveActivity gives null when nothing matches, so an unresolvable intent fails here
        // with a NullPointerException.
        Class<? extends Activity> screen = Class.forName(app.getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        // The screen is built with the started intent itself, so its extras reach the opened
        // screen exactly as they were sent.
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        // Returns the class's simple name and the title, joined by a space. For example,
        // "InitPayListActivity 期初应付欠款" for the payables row.
        return screen.getSimpleName() + " " + ((TitleBarView) opened.findViewById(R.id.titleBar)).getTxtTitle().getText();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void openingDataOpensFromTheStoreMenuAndTheWizard() throws Exception {
        TestSupport.logInFromLauncher("13800000000");
        // With checkActivities(true), a startActivity that no manifest entry resolves throws at
        // once instead of being silently recorded.
        shadowOf(app).checkActivities(true);
        // The expected screens are listed in the same order as the rows array below, so index i
        // pairs each row with its screen.
        String[] screens = {"InitProductListActivity 期初商品库存", "InitReceiveListActivity 期初应收欠款", "InitPayListActivity 期初应付欠款"};
        // The qualifier limits the screen to 320 by 470 dp, small enough that the menu's last row
        // starts out of view.
        ManageBaseDataMenuActivity menu = Robolectric.buildActivity(ManageBaseDataMenuActivity.class, new Intent(app, ManageBaseDataMenuActivity.class)).setup().get();
        // on a small screen the menu scrolls to its last row
        View pay = menu.findViewById(R.id.init_pay_menu);
        ((ScrollView) pay.getParent().getParent()).scrollTo(0, pay.getBottom());
        // Receives the part of the row that is on screen. Its height equal to the row's full
        // height means the row is shown whole, not cut off.
        Rect shown = new Rect();
        assertTrue(pay.getGlobalVisibleRect(shown) && shown.height() == pay.getHeight());
        // The store menu has the same three opening-data rows, each expected to open the matching
        // screen in screens.
        int[] rows = {R.id.init_menu, R.id.init_receive_menu, R.id.init_pay_menu};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(screens[i], openFrom(menu.findViewById(rows[i])));
        }

        InitMenuActivity wizard = Robolectric.buildActivity(InitMenuActivity.class, new Intent(app, InitMenuActivity.class)).setup().get();
        ViewPager pages = wizard.findViewById(R.id.initPager);
        // page 1 lists the base data its tip names; pages 2 and 3 the opening data
        int[][] baseData = {{R.id.product_menu, 501}, {R.id.client_menu, 301}, {R.id.supplier_menu, 302}, {R.id.account_menu, 505}};
        for (int[] entry : baseData) {
            pages.findViewById(entry[0]).findViewById(R.id.menu_list_btn).performClick();
            Intent list = shadowOf(app).getNextStartedActivity();
            assertEquals(WiseActions.H5WebActivity_Action, list.getAction());
            // Every base-data entry starts the H5 web action with a route under /basic/.
            assertTrue(String.valueOf(entry[1]), list.getStringExtra("IndexPath").startsWith("/basic/"));
        }
        // Opening stock is checked before paging. The receivables and payables rows are opened
        // only after two taps have moved the wizard to its last page.
        assertEquals(screens[0], openFrom(pages.findViewById(R.id.init_product_menu)));
        wizard.findViewById(R.id.btnRightFirst).performClick();
        wizard.findViewById(R.id.btnRightFirst).performClick();
        assertEquals(screens[1], openFrom(pages.findViewById(R.id.init_receive_menu)));
        assertEquals(screens[2], openFrom(pages.findViewById(R.id.init_pay_menu)));
    }

    /** The app keeps its last login for the next start: leave the shared test process with no non-admin last login. */
    @After
    public void forgetLastLogin() {
        // Sets is_last_login to "0" for the second login only, with both values bound to the ?
        // placeholders.
        LoginUserDBHelper.exeSQL("update sys_local_user set is_last_login = ? where login_name = ?", new Object[]{"0", "13800000001"});
    }

    /**
     * Builds the row with a null convertView, so each call returns a new view that is not attached
     * to the list.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

}
