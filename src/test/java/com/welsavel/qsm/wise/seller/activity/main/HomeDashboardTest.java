/*
 * Robolectric tests for the two home dashboards the main screen hosts after a launcher login. The
 * static helpers logIn, fragment, text, waitText, drainStarted and chooseQuickMenus are also
 * imported by MainScreenTest. Most tests start from home(), which logs in one account and waits
 * until every asynchronously loaded figure and report card has arrived. It then empties the queue
 * of started activities, so each later click is read on its own. Backend answers come through
 * TestSupport and AsyncRequestUtil, and some settings saved there last for the whole run, so tests
 * that change them write them back.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.app.core.views.ViewPagerForScrollView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

/** The home dashboards (order version ERPMainFragment, standard version MainFragment) after logging in. */
@RunWith(RobolectricTestRunner.class)
public class HomeDashboardTest {

    /** The home's answers still on their way arrive while its app is there, not in the next test's start. */
    @After
    public void letAnswersArrive() {
        TestSupport.settle();
    }

    /** Logs in from the launcher with the account saved and opens the main screen LoginUtil starts. */
    static MainWithFragmentsActivity logIn(String account) throws Exception {
        // The intent the login flow would start next names the main-screen class this account
        // gets, so the screen is built from that intent rather than from a fixed class.
        Intent next = TestSupport.logInFromLauncher(account);
        // asSubclass throws ClassCastException if the named component is not an Activity.
        Class<? extends Activity> main = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume; the cast fails with ClassCastException when the
        // account's main screen is not a MainWithFragmentsActivity.
        return (MainWithFragmentsActivity) Robolectric.buildActivity(main, next).setup().get();
    }

    /**
     * Returns the first fragment of the given type in the activity's framework fragment manager,
     * hidden ones included, and fails the test with an AssertionError when there is none.
     */
    static <T extends Fragment> T fragment(Activity main, Class<T> type) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Reads the current text of the TextView with the given id under root; a view of another type
     * throws ClassCastException.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls through TestSupport.waitFor until the text equals expected exactly, so figures that
     * load after the screen opens can be checked; expected also serves as the wait's description.
     */
    static void waitText(View root, int id, String expected) {
        TestSupport.waitFor(expected, () -> expected.equals(text(root, id)));
    }

    /** Forgets what the screen has started so far (the permission request of the main screen). */
    static void drainStarted(Activity activity) {
        // Each call pops one intent from the shadow's queue of started activities, and the empty
        // body loops until it returns null. Afterwards the next getNextStartedActivity sees only
        // what a later click starts.
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    /**
     * Logs in the account whose main screen shows the order home and blocks until its data has
     * loaded. Each waited text comes from a different figure, so a test starting from here sees no
     * half-filled card.
     */
    private static ERPMainFragment home() throws Exception {
        MainWithFragmentsActivity main = logIn("13800000000");
        ERPMainFragment home = fragment(main, ERPMainFragment.class);
        View root = home.getView();
        waitText(root, R.id.tv_order_saleamt, "431.00");
        waitText(root, R.id.tv_employee_title_1, "王店长");
        waitText(root, R.id.tv_client_receive_total_amt, "¥ 378.00");
        waitText(root, R.id.tv_total_amt, "¥ 42,065.05");
        waitText(root, R.id.tv_all_no_deal_count, "共9条");
        // The pagers and the chart show no text to wait on, so readiness means both pagers have an
        // adapter and the cash-flow chart has data.
        TestSupport.waitFor("report cards", () -> ((ViewPagerForScrollView) root.findViewById(R.id.stock_count_viewpager)).getAdapter() != null
                && ((ViewPagerForScrollView) root.findViewById(R.id.in_out_viewpager)).getAdapter() != null
                && ((LineChart) root.findViewById(R.id.cashFlow_lineChart)).getData() != null);
        // Drained only after all waits, so an intent the screen starts while loading cannot be
        // mistaken for one a test's click starts.
        drainStarted(main);
        return home;
    }

    /**
     * Returns the index of the first dot whose ImageView drawable was inflated from the focused
     * indicator resource, or -1 when no dot is. For example, after turning a two-page pager to
     * page 1 the expected answer is 1.
     */
    private static int focusedDot(View dots) {
        ViewGroup group = (ViewGroup) dots;
        for (int i = 0; i < group.getChildCount(); i++) {
            // Robolectric records the resource each drawable was created from, so the check
            // compares resource ids instead of images.
            if (shadowOf(((ImageView) group.getChildAt(i)).getDrawable()).getCreatedFromResId() == R.drawable.report_page_indicator_focused) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Compares the figures of the account's backend data with what the order home renders,
     * including formatted amounts and counts with units.
     */
    @Test
    public void orderHomeShowsSalesCashStockClientAndEmployeeFigures() throws Exception {
        View root = home().getView();
        assertEquals("130.40", text(root, R.id.tv_order_saleprofit));
        assertEquals("2笔", text(root, R.id.tv_order_salecount));
        assertEquals("¥ 42,065.05", text(root, R.id.tv_total_amt));
        assertEquals("¥ 378.00", text(root, R.id.tv_client_receive_total_amt));
        assertEquals("王店长", text(root, R.id.tv_employee_title_1));
        assertEquals("¥ 229.00", text(root, R.id.tv_employee_content_1));
        // The employee pie's first data set must hold exactly two values.
        assertEquals(2, ((PieChart) root.findViewById(R.id.pc_employee_busi)).getData().getDataSets().get(0).getYVals().size());
        LineChart cashFlow = root.findViewById(R.id.cashFlow_lineChart);
        // the last 7 days: the purchase paid 2 days ago
        assertEquals(LocalDate.now().minusDays(2).getDayOfMonth() + "号", cashFlow.getData().getXVals().get(4));
        // Data set 1 of the cash-flow chart must hold 170 at index 4, the point two days before
        // the last one at index 6.
        assertEquals(170f, cashFlow.getData().getDataSets().get(1).getYVals().get(4).getVal(), 0.001f);
        assertEquals("共9条", text(root, R.id.tv_all_no_deal_count));
        // the stock value card: one slice a warehouse, in the order version's colours like its labels
        ViewPagerForScrollView stock = root.findViewById(R.id.stock_count_viewpager);
        // The stock pager's pages are matched by title, not position, and the test ends at the
        // first page titled "库存总额".
        for (int i = 0; i < stock.getChildCount(); i++) {
            View page = stock.getChildAt(i);
            if ("库存总额".equals(text(page, R.id.tv_stock_count_inner_title))) {
                assertEquals("¥ 1,747.15", text(page, R.id.tv_stock_count_inner_content_1));
                List<Integer> colors = ((PieChart) page.findViewById(R.id.pc_stock_count_assets)).getData().getDataSets().get(0).getColors();
                // The third slice's colour must equal both the colour resource and the colour the
                // third label is drawn in, so legend and chart match.
                assertEquals(page.getResources().getColor(R.color.order_report_03), (int) colors.get(2));
                assertEquals(((TextView) page.findViewById(R.id.tv_stock_count_inner_label_3)).getCurrentTextColor(), (int) colors.get(2));
                return;
            }
        }
        // Reached only when no page of the stock pager carries that title.
        throw new AssertionError("no stock value card");
    }

    /**
     * Each report pager moves its own dot row, and saving a card choice in
     * ManageMainReportActivity changes the cards the home shows after it resumes.
     */
    @Test
    public void reportCardsPageWithTheirOwnDotsAndFollowTheChosenCards() throws Exception {
        ERPMainFragment home = home();
        View root = home.getView();
        ViewPagerForScrollView stock = root.findViewById(R.id.stock_count_viewpager);
        assertEquals(2, stock.getAdapter().getCount());
        stock.setCurrentItem(1);
        // Turning the stock pager to page 1 must move its own dot row to index 1; the in/out pager
        // and its dots are then checked the same way.
        assertEquals(1, focusedDot(root.findViewById(R.id.ll_stock_dots)));
        ViewPagerForScrollView inOut = root.findViewById(R.id.in_out_viewpager);
        inOut.setCurrentItem(1);
        assertEquals(1, focusedDot(root.findViewById(R.id.ll_cash_dots)));

        // 首页图表: keep only the stock card
        root.findViewById(R.id.btn_manage_chart).performClick();
        // The chooser is built from the intent the button started, so it receives the extras the
        // home put there.
        ManageMainReportActivity cards = Robolectric.buildActivity(ManageMainReportActivity.class,
                shadowOf(home.getActivity()).getNextStartedActivity()).setup().get();
        ListView list = cards.findViewById(R.id.lv_select);
        for (int i = 0; i < list.getCount(); i++) {
            // Clicks exactly the rows whose checked state differs from whether they are "库存分析". A
            // checked other card gets unchecked, an unchecked target gets checked, and a row
            // already right is left alone, so afterwards only that card is checked.
            if (list.isItemChecked(i) != "库存分析".equals(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        // The ll_four button saves the choice, which completes asynchronously, so the test waits
        // for the chooser to finish instead of asserting at once.
        cards.findViewById(R.id.ll_four).performClick();
        try {
            TestSupport.waitFor("cards saved", cards::isFinishing);

            // back on the home page the stock card reloads at its first page and dot; the in/out card is gone
            Object before = stock.getAdapter();
            // The adapter was captured just before, so the reload can be detected by identity. A
            // new adapter instance means the card was rebuilt, which is also why page and dot are
            // back at 0.
            home.onResume();
            TestSupport.waitFor("stock card reloaded", () -> stock.getAdapter() != before);
            assertEquals(0, stock.getCurrentItem());
            assertEquals(0, focusedDot(root.findViewById(R.id.ll_stock_dots)));
            assertEquals(View.GONE, root.findViewById(R.id.ll_main_in_out_report_area).getVisibility());
        } finally {
            // the stand-in keeps the choice on the account for the whole run: give back all cards
            boolean[] restored = new boolean[1];
            // Runs in finally, so the card setting is written back even when an assertion above
            // fails. The callback only flips a flag, which the array lets the lambda change.
            AsyncRequestUtil.getInstance().request(answer -> restored[0] = true,
                    new JSONObject().put("SettingStrFromRedis", ";11;1;2;3;4;5;7;8;9;10;"), "User/Databorad/DataboradSettingRedis");
            // Waiting for the answer keeps the next test from starting before the setting is
            // stored.
            TestSupport.waitFor("cards restored", () -> restored[0]);
        }
    }

    @Test
    public void tappingAFigureOpensItsReportInTheWebContainer() throws Exception {
        ERPMainFragment home = home();
        // Each click on a report area must start H5WebActivity with the report's path in the
        // IndexPath extra. Each started intent is read right after its own click.
        home.getView().findViewById(R.id.ll_main_stock_count_report_area).performClick();
        Intent report = shadowOf(home.getActivity()).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("/bill/querystock/list", report.getStringExtra("IndexPath"));
        home.getView().findViewById(R.id.ll_main_client_analyse_report_area).performClick();
        assertEquals("/report/rfm/index", shadowOf(home.getActivity()).getNextStartedActivity().getStringExtra("IndexPath"));
    }

    @Test
    public void newsAdsAndFeedbackShowAndReadNewsIsNotShownAgain() throws Exception {
        ERPMainFragment home = home();
        View root = home.getView();
        // Ads load separately, so the test waits for the area to be visible and for the banner
        // pager to have an adapter before counting its pages.
        TestSupport.waitFor("ads", () -> root.findViewById(R.id.rl_ad_area).getVisibility() == View.VISIBLE
                && ((ViewPagerForScrollView) root.findViewById(R.id.ad_viewpager)).getAdapter() != null);
        assertEquals(2, ((ViewPagerForScrollView) root.findViewById(R.id.ad_viewpager)).getAdapter().getCount());
        // an ad's vue:// link opens its web page
        drainStarted(home.getActivity());
        ((ViewPagerForScrollView) root.findViewById(R.id.ad_viewpager)).getChildAt(0).performClick();
        // The click on the first banner page must have started the ad's web page, since earlier
        // starts were drained just before it.
        String adPage = shadowOf(home.getActivity()).getNextStartedActivity().getStringExtra("IndexPath");
        assertTrue(adPage, adPage.startsWith("/other/activity/"));
        // Feedback loads separately from the ads, so it is waited for by the end of its text
        // before the other news texts are read.
        TestSupport.waitFor("feedback", () -> text(root, R.id.tv_feedback_content).endsWith("确认收货了"));
        assertEquals("城东便利店", text(root, R.id.tv_feedback_title));
        assertEquals("系统将于本周日凌晨2点升级维护", text(root, R.id.tv_news_title));
        root.findViewById(R.id.ib_news_tip_close).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.rl_news_tip).getVisibility());
        // closing marks the news read for this user: the stand-in no longer offers it
        JSONObject[] answer = new JSONObject[1];
        boolean[] asking = new boolean[1];
        // Polls until a fresh GetTopNews answer has an empty Data array, which shows the close was
        // stored for this user. An answer that still holds the news, because it raced the close,
        // only causes another request.
        TestSupport.waitFor("news marked read", () -> {
            if (answer[0] != null && answer[0].optJSONArray("Data").length() == 0) {
                return true;
            }
            // The asking flag keeps at most one request in flight. A new one is sent only after
            // the previous callback cleared the flag, so repeated checks by the wait do not pile
            // up requests.
            if (!asking[0]) {
                asking[0] = true;
                AsyncRequestUtil.getInstance().request(news -> {
                    answer[0] = news;
                    asking[0] = false;
                }, new JSONObject(), "User/News/GetTopNews");
            }
            return false;
        });
    }

    /** Checks just the named menus in the quick-menu chooser, saves, and hands the result back to the home; returns the menus offered. */
    static String chooseQuickMenus(Activity main, View homeView, List<String> names) {
        homeView.findViewById(R.id.add_quick_menu).performClick();
        // The add button starts the chooser for a result; the IntentForResult is kept, because
        // receiveResult below needs it to route the answer back to the home.
        Intent manage = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ManageQuickMenuActivity.class.getName(), manage.getComponent().getClassName());

        ManageQuickMenuActivity chooser = Robolectric.buildActivity(ManageQuickMenuActivity.class, manage).setup().get();
        ListView list = chooser.findViewById(R.id.lv_select);
        // the first-use shortcuts come checked; keep only the named ones
        StringBuilder offered = new StringBuilder();
        // Each offered name gets a trailing space, so callers can match whole names with
        // contains("name "). The toggle rule is the same as for report cards and leaves exactly
        // the listed names checked.
        for (int i = 0; i < list.getCount(); i++) {
            offered.append(list.getItemAtPosition(i)).append(' ');
            if (list.isItemChecked(i) != names.contains(list.getItemAtPosition(i))) {
                shadowOf(list).performItemClick(i);
            }
        }
        chooser.findViewById(R.id.ll_four).performClick();
        // Saving must finish the chooser synchronously, before its result is read.
        assertTrue(chooser.isFinishing());
        // Robolectric does not deliver activity results by itself, so this hands the chooser's
        // result code and data to the main activity's onActivityResult, matched to the request it
        // started.
        shadowOf(main).receiveResult(manage, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        return offered.toString();
    }

    @Test
    public void quickMenuChosenIsSavedAndOpensItsPage() throws Exception {
        ERPMainFragment home = home();
        // With checkActivities on, starting an activity the manifest does not declare throws, so a
        // tile pointing at a missing screen fails this test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Activity main = home.getActivity();
        List<String> kept = List.of("销售", "客户", "角色管理");
        String offered = chooseQuickMenus(main, home.getView(), kept);
        // a menu the program has no way to open is not offered
        assertTrue(offered, offered.contains("角色管理 ") && !offered.contains("营销助手 "));

        View root = home.getView();
        int[] slots = {R.id.quick_menu_main_1, R.id.quick_menu_main_2, R.id.quick_menu_main_3};
        int[] titles = {R.id.quick_menu_title_1, R.id.quick_menu_title_2, R.id.quick_menu_title_3};
        int client = -1;
        int role = -1;
        // Each of the first three slots must be visible and show one of the kept names. The loop
        // also records which slot id carries "客户" and which "角色管理". A non-matching slot keeps the
        // earlier value, so the order of the tiles on the home is free.
        for (int i = 0; i < slots.length; i++) {
            assertTrue(root.findViewById(titles[i]).isShown() && kept.contains(text(root, titles[i])));
            client = "客户".equals(text(root, titles[i])) ? slots[i] : client;
            role = "角色管理".equals(text(root, titles[i])) ? slots[i] : role;
        }
        // the slots left over show nothing of the tiles they held before
        assertFalse(root.findViewById(R.id.quick_menu_title_4).isShown() || root.findViewById(R.id.quick_menu_icon_4).isShown());
        assertFalse(root.findViewById(R.id.quick_menu_title_5).isShown());
        // Drained so that the intent asserted next is the one the client tile starts.
        drainStarted(main);
        root.findViewById(client).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/basic/client/list", page.getStringExtra("IndexPath"));
        // a menu without an H5 list page opens where the workbench opens it
        assertEquals("/basic/role/list", MainScreenTest.opens(main, root, role));
    }

    @Test
    public void mallDistributionOfTheWorkbenchIsAQuickMenuOpeningWhatItsManageRowOpens() throws Exception {
        MainWithFragmentsActivity main = MainScreenTest.fromLauncher("13800000004");
        View root = fragment(main, ERPMainFragment.class).getView();
        chooseQuickMenus(main, root, List.of("商城分销"));
        assertEquals("商城分销", text(root, R.id.quick_menu_title_1));
        String tile = MainScreenTest.opens(main, root, R.id.quick_menu_main_1);
        MainScreenTest.clickTab(main, "管销售");
        assertEquals(MainScreenTest.opens(main, fragment(main, MainManageSaleFragment.class).getView().findViewById(R.id.item_1803), R.id.menu_list_btn), tile);
    }

    @Test
    public void firstLoginShowsTheDefaultQuickMenus() throws Exception {
        // a fresh install: the local database (kept by the app across this class's tests) holds no menus yet
        LoginUserDBHelper.exeSQL("delete from local_user_quickMenu");
        LoginUserDBHelper.exeSQL("delete from local_menu");
        MainWithFragmentsActivity main = MainScreenTest.fromLauncher("13800000000");
        View root = fragment(main, ERPMainFragment.class).getView();
        int[] slots = {R.id.quick_menu_main_1, R.id.quick_menu_main_2, R.id.quick_menu_main_3, R.id.quick_menu_main_4};
        int[] titles = {R.id.quick_menu_title_1, R.id.quick_menu_title_2, R.id.quick_menu_title_3, R.id.quick_menu_title_4};
        // Waiting on the second slot requires at least two shortcuts to be laid out before the
        // four titles are read.
        TestSupport.waitFor("the default shortcuts", () -> root.findViewById(R.id.quick_menu_main_2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, root.findViewById(R.id.ll_main_quick_menu_area_no_data).getVisibility());
        StringBuilder shown = new StringBuilder();
        int sale = -1;
        // Collects the four titles with trailing spaces and notes the slot titled "销售". The
        // assertion then needs "进货" among them and a sale slot to have been found.
        for (int i = 0; i < slots.length; i++) {
            shown.append(text(root, titles[i])).append(' ');
            sale = "销售".equals(text(root, titles[i])) ? slots[i] : sale;
        }
        assertTrue(shown.toString(), shown.toString().contains("进货 ") && sale != -1);
        // The sale tile's page must equal element 1 of the array H5Path.isShowH5 returns for
        // "100101" and false.
        assertEquals(H5Path.isShowH5("100101", false)[1], MainScreenTest.opens(main, root, sale));
    }

    @Test
    public void homeScrollsToItsFigures() throws Exception {
        ScrollView page = (ScrollView) fragment(MainScreenTest.fromLauncher("13800000000"), ERPMainFragment.class).getView();
        View figure = page.findViewById(R.id.cashFlow_lineChart);
        // Heights and offsets stay 0 until a layout pass has run, so the test waits for both
        // before measuring.
        TestSupport.waitFor("the home laid out", () -> page.getHeight() > 0 && figure.getTop() > 0);
        int top = 0;
        // getTop is relative to the parent, so summing it up the parent chain gives the chart's
        // offset inside the ScrollView's content. For example, a chart at 40 inside a block at 900
        // sits at 940.
        for (View v = figure; v != page; v = (View) v.getParent()) {
            top += v.getTop();
        }
        // The chart must start below the first screenful, so reaching it really needs a scroll.
        assertTrue(top > page.getHeight());
        // ScrollView clamps scrollTo to its content, so getting exactly top back shows the content
        // is tall enough to bring the chart to the top.
        page.scrollTo(0, top);
        assertEquals(top, page.getScrollY());
    }

    /** Drags a finger from the middle of the view by (dx, dy) through the activity's window, holding still before lifting it. */
    private static void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Starts at the view's centre in window coordinates, because the events go to the whole
        // activity and must reach the view through its parents.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        Activity activity = (Activity) view.getContext();
        long t = SystemClock.uptimeMillis();
        // Thirteen events: DOWN at i = 0, MOVE for i = 1 to 11, UP at i = 12.
        for (int i = 0; i <= 12; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 12 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The finger's share of the distance is i / 10, reaching 1 at i = 10 and staying
            // there; for example, i = 5 moves half of dx and dy.
            float step = Math.min(i, 10) / 10f;
            // Event times go in 20 ms steps up to 200 ms, then jump to 500 ms for the last two
            // events at the same spot. The finger thus rests 300 ms before lifting, so the gesture
            // ends without fling velocity.
            activity.dispatchTouchEvent(MotionEvent.obtain(t, t + (i > 10 ? 500 : i * 20), action, x + dx * step, y + dy * step, 0));
        }
    }

    @Test
    public void aDragUpOnTheAdBannerScrollsTheHomeAndASidewaysOneTurnsIt() throws Exception {
        ERPMainFragment home = home();
        ScrollView page = (ScrollView) home.getView();
        ViewPagerForScrollView ads = page.findViewById(R.id.ad_viewpager);
        TestSupport.waitFor("ads", () -> ads.getAdapter() != null && ads.getHeight() > 0);
        int shown = ads.getCurrentItem();
        // An upward drag of a third of the banner's height must scroll the page and leave the
        // banner on the same page, so the pager passes vertical moves on to the ScrollView.
        drag(ads, 0, -ads.getHeight() / 3f);
        assertTrue(page.getScrollY() > 0);
        assertEquals(shown, ads.getCurrentItem());
        // Drags 70% of the width toward the other page: leftward from page 0, rightward from page
        // 1. With two pages, the expected page is 1 - shown.
        drag(ads, (shown == 0 ? -0.7f : 0.7f) * ads.getWidth(), 0);
        assertEquals(1 - shown, ads.getCurrentItem());
    }

    @Test
    public void aiAndStoreAreasShowForAnAccountThatHasThem() throws Exception {
        View root = fragment(MainScreenTest.fromLauncher("13800000004"), ERPMainFragment.class).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_ai_area).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_order_main_my_store_area).getVisibility());
        waitText(root, R.id.tv_shop_visit_count, "12");
    }

    @Test
    public void aiAnalysisOpensTheChatDialogForTheReport() throws Exception {
        ERPMainFragment home = home();
        home.getView().findViewById(R.id.ai_fenxi_stock).performClick();
        // The dialog appears asynchronously: first pad_isShow turns true, then its view attaches
        // to a window.
        TestSupport.waitFor("AI dialog", () -> home.pad_isShow);
        TestSupport.waitFor("dialog window", () -> home.contextview.isAttachedToWindow());
        // The dialog's ll_main container must hold the static web view of MainBaseFragment as its
        // first child.
        assertEquals(MainBaseFragment.selfWebView, ((ViewGroup) home.contextview.findViewById(R.id.ll_main)).getChildAt(0));
    }

    @Test
    public void standardHomeShowsTheFiguresOfItsOwnShop() throws Exception {
        MainWithFragmentsActivity main = logIn("13800000005");
        MainFragment home = fragment(main, MainFragment.class);
        TestSupport.waitFor("dashboard figures", () -> "88.00".equals(text(home.getView(), R.id.tv_xiaoshou_first)));
        assertEquals("28.00", text(home.getView(), R.id.tv_maoli_first));
        assertEquals("共1笔", text(home.getView(), R.id.tv_sale_count));
        assertEquals("88.00", text(home.getView(), R.id.tv_cash_first));
    }

    @Test
    public void aSaleOfTodayAddsToTodaysFiguresOfItsShopOnly() throws Exception {
        // the stand-in's data with one more sale of today in the shop of 13800000000: 4 packs of paper (cost 18.00 each)
        TestSupport.withBackendData(data -> {
            // Gson's JsonParser reads leniently, which accepts the unquoted names and
            // single-quoted strings of this bill.
            JsonObject bill = JsonParser.parseString("{BillId: 'BL9001', BillType: 'Sale', BillNo: 'XS009001', DaysAgo: 0, ClientId: 'CL0003',"
                    + " UserId: 'USR0001', TotalAmt: '100.00', ReceiveAmt: '100.00', IOState: 1,"
                    + " Lines: [{ProductId: 'PD0004', UnitId: 'UN0007', Count: '4', Price: '25.00', Amt: '100.00'}]}").getAsJsonObject();
            data.getAsJsonObject("tables").getAsJsonArray("bills").add(bill);
        }, () -> {
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
            // the phone's permission screen, which the main screen asks for its permissions
            PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
            // Registers a permission-controller activity for the REQUEST_PERMISSIONS action in the
            // default category. The main screen's permission request then resolves to a declared
            // screen instead of throwing under checkActivities(true).
            ComponentName grant = new ComponentName(packages.getPermissionControllerPackageName(), "GrantPermissionsActivity");
            shadowOf(packages).addActivityIfNotPresent(grant);
            IntentFilter request = new IntentFilter("android.content.pm.action.REQUEST_PERMISSIONS");
            request.addCategory(Intent.CATEGORY_DEFAULT);
            shadowOf(packages).addIntentFilterForActivity(grant, request);
            Intent started = TestSupport.logInFromLauncher("13800000000");
            Activity main = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup().get();
            View home = fragment(main, ERPMainFragment.class).getView();
            // The extra bill adds to the day: sales 431.00 + 100.00 = 531.00 and count 2 + 1 = 3.
            waitText(home, R.id.tv_order_saleamt, "531.00");
            assertEquals("3笔", text(home, R.id.tv_order_salecount));
            // Profit grows by 100.00 - 4 × 18.00 = 28.00, from 130.40 to 158.40. The rate checked
            // next is (531.00 - 258.00) / 258.00 = 1.0581, shown as "+105.81% " with its trailing
            // space.
            assertEquals("158.40", text(home, R.id.tv_order_saleprofit));
            // against the 258.00 sold on the same day a year ago
            assertEquals("+105.81% ", text(home, R.id.tv_order_saleamt_rate));

            // the other shop's home keeps its own figures
            Intent other = TestSupport.logInFromLauncher("13800000005");
            // The second account's screen is built from its own login intent in the same
            // application, so the figures below show the bill stayed with the first shop.
            Activity otherMain = Robolectric.buildActivity(Class.forName(other.getComponent().getClassName()).asSubclass(Activity.class), other).setup().get();
            View otherHome = fragment(otherMain, MainFragment.class).getView();
            waitText(otherHome, R.id.tv_xiaoshou_first, "88.00");
            assertEquals("共1笔", text(otherHome, R.id.tv_sale_count));
            // nothing sold there a year ago: no rate
            assertEquals(View.GONE, otherHome.findViewById(R.id.tv_sale_rate_first).getVisibility());
        });
    }
}
