/*
 * Robolectric tests for the online-shop customer report with its period picker and salesperson
 * detail, and for the finance and promotion menus. The report test drives its screens by hand. The
 * report starts SelectTime for a result; the test builds SelectTime from that exact intent, sets a
 * period, and returns the result code and data with receiveResult, after which the report reloads
 * its salesperson list. The detail screen is then built from the intent the report starts, so the
 * chosen end date reaches it in the extras. The helpers text and chooseDate read a TextView and
 * set a date through the picker dialog.
 */
package com.welsavel.qsm.wise.seller.order.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.DropDownView;
import com.welsavel.qsm.app.core.views.SearchDropDownView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Order extras: the online-shop customer report with its periods and salesperson detail, the finance and promotion menus. */
@RunWith(RobolectricTestRunner.class)
public class OrderMoreTest {

    /**
     * Robolectric's application; its shadow records the activities started by the screens.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void shopReportShowsItsSectionsAndReloadsSalespeopleForAChosenPeriod() {
        TestSupport.logInFromLauncher("13800000000");
        InternetCustomAnalyseReport report = Robolectric.buildActivity(InternetCustomAnalyseReport.class,
                new Intent(app, InternetCustomAnalyseReport.class)).setup().get();
        LinearLayout salespeople = report.findViewById(R.id.list);
        // Waits for three things together: the visit count, two salesperson rows, and one child in
        // the curve chart container. This keeps the reads that follow from running before all of
        // them are filled.
        TestSupport.waitFor("the sections", () -> "12".equals(text(report, R.id.today_visit_count))
                && salespeople.getChildCount() == 2 && ((ViewGroup) report.findViewById(R.id.customCurveChart1)).getChildCount() == 1);
        // The id is spelled totol in the layout, and this test uses it as it stands.
        assertEquals("3", text(report, R.id.totol_client_count));
        // texts joins the chart's labels with line breaks, so a client type and its count appear
        // as "label\ncount".
        TestSupport.waitFor("the client types", () -> TestSupport.texts(report.findViewById(R.id.chart_view)).contains("活跃客户\n1"));

        // clients brought in up to ten days ago
        String end = LocalDate.now().minusDays(10).toString();
        report.findViewById(R.id.two_time).performClick();
        // The picker is started for a result, so its intent is taken from the report's own shadow
        // and kept to hand back to receiveResult later.
        Intent periodIntent = shadowOf(report).getNextStartedActivityForResult().intent;
        // The two_time row starts the picker with type "2".
        assertEquals("2", periodIntent.getStringExtra("type"));
        SelectTime period = Robolectric.buildActivity(SelectTime.class, periodIntent).setup().get();
        period.findViewById(R.id.six).performClick();
        // chooseDate opens the end-date dialog, sets the date ten days back and confirms it.
        chooseDate(period, R.id.createEndDate, LocalDate.now().minusDays(10));
        ((TitleBarView) period.findViewById(R.id.titleBar)).findViewById(R.id.ll_first).performClick();
        // The title bar's ll_first confirms the period and finishes the picker.
        assertTrue(period.isFinishing());
        // Delivers the picker's result code and intent to the report, as onActivityResult would.
        shadowOf(report).receiveResult(periodIntent, shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
        // The report's period row now reads 截止至 followed by the chosen end date.
        assertEquals("截止至" + end, ((DropDownView) report.findViewById(R.id.two_time)).getText());
        // With the narrower period, the salesperson list drops from two rows to one.
        TestSupport.waitFor("one salesperson", () -> salespeople.getChildCount() == 1);
        assertTrue(TestSupport.texts(salespeople).startsWith("李销售"));

        // the detail takes the period along; its filter widens it again
        report.findViewById(R.id.busi_develop_custom_lable).performClick();
        // The detail is started with a plain start, not for a result, so it is read from the
        // application shadow.
        Intent detailIntent = shadowOf(report).getNextStartedActivity();
        assertEquals(end, detailIntent.getStringExtra("EndDate"));
        BusiuserDevelopCustomDetail detail = Robolectric.buildActivity(BusiuserDevelopCustomDetail.class, detailIntent).setup().get();
        ListView rows = detail.findViewById(R.id.list_view);
        TestSupport.waitFor("the detail", () -> rows.getCount() == 1);
        // The detail screen shows the end date it received in its own end-date field.
        assertEquals(end, ((SearchDropDownView) detail.findViewById(R.id.createEndDate)).getText());
        // Choosing the three option and tapping finish_btn widens the period again, and the detail
        // reloads from 1 row to 2.
        detail.findViewById(R.id.three).performClick();
        detail.findViewById(R.id.finish_btn).performClick();
        TestSupport.waitFor("the last month", () -> rows.getCount() == 2);
        // The first detail row shows the salesperson's name followed by the login phone in
        // parentheses.
        assertTrue(TestSupport.texts(rows.getAdapter().getView(0, null, rows)).contains("李销售(13800000001)"));
    }

    @Test
    public void financeMenuHidesWriteOffAndOpensTheFundsFlowAndPromotionMenuOpens() {
        TestSupport.logInFromLauncher("13800000000");
        OrderFinanceActivity finance = Robolectric.buildActivity(OrderFinanceActivity.class, new Intent(app, OrderFinanceActivity.class)).setup().get();
        assertEquals("财务", ((TitleBarView) finance.findViewById(R.id.title)).getTxtTitle().getText().toString());
        // The item_207 entry is hidden in the finance menu.
        assertEquals(View.GONE, finance.findViewById(R.id.item_207).getVisibility());
        // The funds-flow entry starts the H5 web action with the funds-flow list route.
        finance.findViewById(R.id.funds_flow_menu).findViewById(R.id.menu_list_btn).performClick();
        Intent fundsFlow = shadowOf(app).getNextStartedActivity();
        assertEquals(WiseActions.H5WebActivity_Action, fundsFlow.getAction());
        assertEquals("/basic/fundsflow/list", fundsFlow.getStringExtra("IndexPath"));

        OrderPromotionActivity promotion = Robolectric.buildActivity(OrderPromotionActivity.class, new Intent(app, OrderPromotionActivity.class)).setup().get();
        assertEquals("营销", ((TitleBarView) promotion.findViewById(R.id.title)).getTxtTitle().getText().toString());
    }

    /**
     * Casts the view to TextView, so an id that points at another view type throws
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void chooseDate(Activity screen, int rowId, LocalDate date) {
        // Tapping the row's ll_main opens the date dialog, which is then taken as the latest
        // dialog.
        screen.findViewById(rowId).findViewById(R.id.ll_main).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Takes the DatePicker as the first child of the dialog's custom frame.
        ViewGroup custom = dialog.findViewById(android.R.id.custom);
        ((DatePicker) custom.getChildAt(0)).updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        // Confirms with the positive button.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs any callbacks posted by the confirm before the test reads
        // the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shopCustomerMakeUpOpensForTheReportsPeriod() throws Exception {
        TestSupport.logInFromLauncher("13800000000");
        // Makes a start that no manifest entry resolves throw at once.
        shadowOf(app).checkActivities(true);
        InternetCustomAnalyseReport report = Robolectric.buildActivity(InternetCustomAnalyseReport.class,
                new Intent(app, InternetCustomAnalyseReport.class)).setup().get();
        report.findViewById(R.id.internet_shop_com_lable).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Resolves the started intent to the manifest's activity class and builds that screen with
        // the same intent.
        Class<? extends Activity> screen = Class.forName(app.getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        Activity makeUp = Robolectric.buildActivity(screen, intent).setup().get();
        assertEquals("网店客户构成", ((TitleBarView) makeUp.findViewById(R.id.title)).getTxtTitle().getText().toString());
        // The make-up screen opens with its three_time row showing 30天.
        assertEquals("30天", text(makeUp, R.id.three_time));
        TestSupport.waitFor("the client types", () -> TestSupport.texts(makeUp.findViewById(R.id.chart_view)).contains("活跃客户\n1"));
    }

}
