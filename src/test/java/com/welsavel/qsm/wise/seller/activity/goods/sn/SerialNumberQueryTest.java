/*
 * Drives the serial-number screens under Robolectric against the data TestSupport serves. It
 * covers the query list with typed, scanned and date-filtered keys, a serial's track and the bills
 * reached from it, and the per-product and per-bill-line serial lists. Each test builds its screen
 * and then waits through TestSupport.waitFor until the list the screen loads in the background
 * settles. It then reads the rows back, either as their SerialNo values through serialNos or as
 * the texts the adapter draws through rowTexts. setUp grants permissions and logs in only when no
 * one is logged in, so the test that switches accounts logs the default account back in inside a
 * finally block.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseListActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.SearchDropDownView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.scan.ScanActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Serial number query, an SN's track, the SN lists of a product and the SNs of a bill line. */
@RunWith(RobolectricTestRunner.class)
public class SerialNumberQueryTest {

    @Before
    public void setUp() {
        // Granting camera and storage up front lets the btn_bar click start the scanner directly
        // instead of stopping at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the scan beep plays as on a phone (the host has no media data for raw resources)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // logIn returns at once when a user id is already set, so the launcher login runs only
        // when the session is empty.
        logIn();
    }

    @Test
    public void querySerialNumbersByTypedAndScannedKey() {
        QuerySnActivity query = Robolectric.buildActivity(QuerySnActivity.class).setup().get();
        // Four rows is the full unfiltered set in this data, and the later key checks depend on
        // this first load having finished.
        TestSupport.waitFor("all serial numbers", () -> serialNos(query).size() == 4);

        EditText key = query.findViewById(R.id.search_key);
        key.setText("x1a0002");
        // The key is typed in lower case, while the single row expected back carries the
        // upper-case serial number.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("typed key", () -> List.of("X1A0002").equals(serialNos(query)));
        assertTrue(rowTexts(query), rowTexts(query).contains("在库"));
        // the state label is as wide as its text, not a bar across the row
        View row = query.listView.getAdapter().getView(0, null, query.listView);
        // With an exact 1000-pixel width, a label that filled the row would measure exactly 1000,
        // so any smaller width shows it wraps its text.
        row.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertTrue(row.findViewById(R.id.serialState).getMeasuredWidth() < 1000);

        query.findViewById(R.id.btn_bar).performClick();
        // getNextStartedActivityForResult removes the recorded start from the shadow's queue, so
        // later checks see only starts made after this one.
        Intent scanIntent = shadowOf(query).getNextStartedActivityForResult().intent;
        assertEquals(WiseActions.Scan_Action, scanIntent.getAction());
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class, scanIntent).setup().get();
        // deliverScan hands the code to the scanner view as if the camera had read it, and its
        // true return means the code was accepted.
        assertTrue(scan.remoteView.deliverScan("X1A0004"));
        TestSupport.waitFor("code handed back", scan::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Robolectric does not pass one built activity's result to another, so the scanner's
        // result intent is passed to the query screen by hand with request code 10.
        query.onActivityResult(10, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
        TestSupport.waitFor("scanned key", () -> List.of("X1A0004").equals(serialNos(query)));
        assertTrue(rowTexts(query), rowTexts(query).contains("已出库"));
    }

    @Test
    public void aCancelledScanLeavesTheScanButtonWorking() {
        QuerySnActivity query = Robolectric.buildActivity(QuerySnActivity.class).setup().get();
        query.findViewById(R.id.btn_bar).performClick();
        assertEquals(WiseActions.Scan_Action, shadowOf(query).getNextStartedActivityForResult().intent.getAction());
        // A cancelled scan comes back with no intent, and the second click must still record a new
        // start for the non-null check below.
        query.onActivityResult(10, Activity.RESULT_CANCELED, null);
        query.findViewById(R.id.btn_bar).performClick();
        assertNotNull("no scanner started", shadowOf(query).getNextStartedActivityForResult());
    }

    /**
     * A 320 by 470 dp screen checks that the filter menu's bottom buttons still get a height when
     * vertical space is short.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void filterBySoldDateTakesTheDatePickedInTheFilterMenu() {
        QuerySnActivity query = Robolectric.buildActivity(QuerySnActivity.class).setup().get();
        TestSupport.waitFor("all serial numbers", () -> serialNos(query).size() == 4);
        query.findViewById(R.id.btnRightSecond).performClick();
        // outStartDate is a SearchDropDownView, and clicking its inner ll_main row opens the date
        // dialog.
        query.findViewById(R.id.outStartDate).findViewById(R.id.ll_main).performClick();
        // The dialog's custom frame holds the DatePicker as its first child, and updateDate counts
        // months from zero.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((DatePicker) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0)).updateDate(2025, 0, 8);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the positive button, so the picked date
        // reaches the field before the menu is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // the menu's bottom row, laid out on a small screen
        View buttons = (View) query.findViewById(R.id.clear_btn).getParent();
        // A zero height would mean the small screen left a button out of the layout, and the
        // touches below could not reach it.
        assertTrue(TestSupport.withText(buttons, "完成").getHeight() > 0 && TestSupport.withText(buttons, "清空").getHeight() > 0);
        TestSupport.touch(buttons, "完成");
        // Only one of the four serials passes the sold-from filter in this data.
        TestSupport.waitFor("sold from 2025-01-08", () -> List.of("X1A0004").equals(serialNos(query)));

        TestSupport.touch(buttons, "清空");
        // Clearing resets the date field to an empty string, and confirming again drops the filter
        // back to all four rows.
        assertEquals("", ((SearchDropDownView) query.findViewById(R.id.outStartDate)).getText());
        TestSupport.touch(buttons, "完成");
        TestSupport.waitFor("all serial numbers again", () -> serialNos(query).size() == 4);
    }

    @Test
    public void aSerialNumbersTrackShowsTheBillsItWentThrough() {
        QuerySnActivity query = Robolectric.buildActivity(QuerySnActivity.class).setup().get();
        TestSupport.waitFor("all serial numbers", () -> serialNos(query).size() == 4);
        // performItemClick takes a row position, found here from the order of serials in listData.
        shadowOf(query.listView).performItemClick(serialNos(query).indexOf("X1A0003"));
        Intent intent = shadowOf(query).getNextStartedActivity();
        assertEquals(WiseActions.TrackSN_Action, intent.getAction());

        // open resolves the class through the manifest first, so a screen that is not declared
        // fails here.
        TrackSnActivity track = open(TrackSnActivity.class, intent);
        TestSupport.waitFor("track", () -> track.listData.size() == 4);
        assertEquals("蓝牙耳机 X1/白色", ((TextView) track.findViewById(R.id.productName)).getText().toString());
        assertEquals("X1A0003", ((TextView) track.findViewById(R.id.serialNo)).getText().toString());
        String rows = rowTexts(track);
        // The DB bill's row must be drawn before the JH bill's row in the track list.
        assertTrue(rows, rows.indexOf("DB202501060002") < rows.indexOf("JH202501030002"));
        assertTrue(rows, rows.contains("2025-01-06") && rows.contains("调拨单") && rows.contains("进货单"));

        for (int i = 0; i < track.listData.size(); i++) {
            // Rows marked with PARAM_ShowHead are skipped, so only a bill row whose BusiNo matches
            // is clicked.
            if (!track.listData.get(i).containsKey(BusinessData.PARAM_ShowHead) && "DB202501060002".equals(track.listData.get(i).get("BusiNo"))) {
                shadowOf(track.listView).performItemClick(i);
            }
        }
        Intent bill = shadowOf(track).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), bill.getComponent().getClassName());
        // The bill opens in H5WebActivity, and its bill id travels inside the routerPara string
        // rather than as an extra of its own.
        assertTrue(bill.getStringExtra("routerPara"), bill.getStringExtra("routerPara").contains("BL0102"));
    }

    @Test
    public void anInstallOrRepairBillOpensForItsAssociatesOnly() throws Exception {
        // 13800000001 (USR0002) may see the track, install and repair bills, but not others' bills
        try {
            // The first lambda edits the served data and the second runs against it. The account
            // at index 1 gets view rights on three more menus, and the serial at index 3 gets two
            // extra track rows.
            TestSupport.withBackendData(data -> {
                JsonArray rights = data.getAsJsonArray("accounts").get(1).getAsJsonObject().getAsJsonArray("UserRes");
                for (String menu : new String[]{"100306", "180101", "180201"}) {
                    rights.add(JsonParser.parseString("{MenuId: '" + menu + "', PermCode: 'PERM_VIEW'}"));
                }
                JsonArray track = data.getAsJsonObject("tables").getAsJsonArray("serials").get(3).getAsJsonObject().getAsJsonArray("Track");
                // The install bill's AssociateId is a longer id that only starts with USR0002,
                // while the repair bill lists USR0002 among comma-separated ids, so only the
                // second should open.
                track.add(JsonParser.parseString("{BusiId: 'BL0104', BusiNo: 'AZ202501090001', BusiType: 40, StrBusiType: '安装单', BusiDate: '2025-01-09',"
                        + " BranchId: 'BR0001', BusiUserId: 'USR0001', AssociateId: 'USR00021', HasWarehousePerm: true}"));
                track.add(JsonParser.parseString("{BusiId: 'BL0105', BusiNo: 'BX202501100001', BusiType: 41, StrBusiType: '报修单', BusiDate: '2025-01-10',"
                        + " BranchId: 'BR0001', BusiUserId: 'USR0001', AssociateId: 'USR0001,USR0002', HasWarehousePerm: true}"));
            }, () -> {
                TestSupport.logInFromLauncher("13800000001");
                TrackSnActivity screen = open(TrackSnActivity.class, new Intent().putExtra("SerialId", "SN0004").putExtra("ProductId", "PD0101"));
                TestSupport.waitFor("track", () -> rowTexts(screen).contains("BX202501100001"));
                // an associate id that only contains the user's id does not open the bill
                clickBill(screen, "AZ202501090001");
                // A refused bill starts nothing and shows the no_perm_see_bill toast instead.
                assertEquals(null, shadowOf(screen).getNextStartedActivity());
                assertEquals(screen.getString(R.string.no_perm_see_bill), ShadowToast.getTextOfLatestToast());
                clickBill(screen, "BX202501100001");
                Intent bill = shadowOf(screen).getNextStartedActivity();
                assertTrue(bill.getStringExtra("routerPara"), bill.getStringExtra("routerPara").contains("BL0105"));
            });
        } finally {
            // Logging the default account back in keeps setUp's early return valid, so the next
            // tests see the usual user.
            TestSupport.logInFromLauncher("13800000000");
        }
    }

    /**
     * Clicks every non-header row whose BusiNo equals busiNo; when no row matches it clicks
     * nothing, and the caller's next-started check then reads null.
     */
    private static void clickBill(TrackSnActivity track, String busiNo) {
        for (int i = 0; i < track.listData.size(); i++) {
            if (!track.listData.get(i).containsKey(BusinessData.PARAM_ShowHead) && busiNo.equals(track.listData.get(i).get("BusiNo"))) {
                shadowOf(track.listView).performItemClick(i);
            }
        }
    }

    @Test
    public void aProductsSerialNumbersAndABillLinesSerialNumbers() {
        ProductSnListActivity inWarehouse = open(ProductSnListActivity.class,
                new Intent().putExtra("ProductId", "PD0101").putExtra("WarehouseId", "WH0001"));
        // The warehouse filter leaves three of the product's serials in this data, and one of
        // those rows carries the display-unit label.
        TestSupport.waitFor("the product's serials in the warehouse", () -> List.of("X1A0001", "X1A0002", "X1A0004").equals(serialNos(inWarehouse)));
        assertTrue(rowTexts(inWarehouse), rowTexts(inWarehouse).contains("展示机"));

        ProductSnDetailList inStock = open(ProductSnDetailList.class, new Intent().putExtra("ProductId", "PD0101"));
        TestSupport.waitFor("the product's serials in stock", () -> List.of("X1A0001", "X1A0002", "X1A0003").equals(serialNos(inStock)));

        SNDisplayActivity bill = open(SNDisplayActivity.class, new Intent().putExtra("ProductId", "PD0101")
                .putExtra("BusiId", "BL0103").putExtra("BusiDetailId", "BD0103").putExtra("ProductName", "蓝牙耳机 X1"));
        ListView list = bill.findViewById(R.id.list_view);
        // The bill-line screen has no adapter until its data arrives, so a non-null adapter marks
        // the load as finished.
        TestSupport.waitFor("the bill line's serials", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("X1A0004", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.sn)).getText().toString());
    }

    /** Opens a screen by its manifest entry, as the host does for an intent naming the class. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClassName pins the component to the test application, and the assertion on the next
        // line checks that the manifest resolves the intent to that same class.
        intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * String.valueOf turns a missing SerialNo into the text "null" instead of throwing, so such a
     * row still shows up in a failed comparison.
     */
    private static List<String> serialNos(BaseListActivity list) {
        List<String> nos = new ArrayList<>();
        for (Map<String, Object> row : list.listData) {
            nos.add(String.valueOf(row.get("SerialNo")));
        }
        return nos;
    }

    /** The texts of all rows as the list's adapter draws them. */
    private static String rowTexts(BaseListActivity list) {
        ListView view = list.listView;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view for each position, so the
            // texts come from binding that row and not from a recycled view.
            sb.append(TestSupport.texts(view.getAdapter().getView(i, null, view)));
        }
        return sb.toString();
    }

    private static void logIn() {
        // Only an empty user id counts as logged out, and any id left by an earlier test is kept.
        if (!"".equals(UserLoginInfo.getInstances().getUserId())) {
            return;
        }
        TestSupport.logInFromLauncher("13800000000");
    }
}
