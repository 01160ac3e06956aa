/*
 * Tests the serial-number screens SNAddActivity and SNSelectListActivity. Each is opened by an
 * action intent that must resolve in the manifest to the expected class. The test instance
 * registers with the default EventBus in setUp and unregisters in tearDown, collecting each
 * ShowSelectedSNEvent so tests can check what a screen posts on leaving. Results are read from the
 * finished screen's result code and intent, whose serial lists are JSON strings. Login through the
 * launcher runs only while no user id is held.
 */
package com.welsavel.qsm.wise.seller.billcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.FormEditText;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.common.SNAddActivity;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedSNEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Serial numbers of a bill line: added to a purchase line, picked from stock for a sale. */
@RunWith(RobolectricTestRunner.class)
public class BillSerialNumberTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time.
     */
    private final List<ShowSelectedSNEvent> events = new ArrayList<>();

    /**
     * Called by EventBus on the posting thread (its default mode), so the events are present by
     * the time the screen's button click returns.
     */
    @Subscribe
    public void onSerialNumbers(ShowSelectedSNEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        // Login comes before registering, so any events posted during login are not collected.
        logIn();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // The default EventBus lives for the whole process. Without unregistering, earlier test
        // instances would keep receiving events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Adding serials to a purchase line: X1A0001 is refused as already existing, X1A0101 is
     * accepted, and leaving returns only the accepted one.
     */
    @Test
    public void serialNumbersAddedToAPurchaseLineRefuseOneInStock() throws Exception {
        SNAddActivity add = open(SNAddActivity.class, new Intent(WiseActions.AddSn_Action).putExtra("ClassType", "addPurchaseMerchandise")
                .putExtra("ProductId", "PD0101").putExtra("WarehouseId", "WH0001").putExtra("WarehouseName", "主仓库")
                .putExtra("UnitName", "副").putExtra("Id", "line-1"));
        FormEditText sn = add.findViewById(R.id.sn);
        sn.setText("X1A0001");
        add.findViewById(R.id.add_sn).performClick();
        // The exists-check answers asynchronously, so the test polls for the refusal toast.
        TestSupport.waitFor("refused", () -> "序列号已存在".equals(ShadowToast.getTextOfLatestToast()));
        sn.setText("X1A0101");
        add.findViewById(R.id.add_sn).performClick();
        TestSupport.waitFor("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // The count is 1 because the refused serial was never added.
        assertEquals("1", ((TextView) add.findViewById(R.id.sn_count)).getText().toString());
        // one touch on the new serial opens its remark
        TestSupport.touch(add.findViewById(R.id.sn_list), "X1A0101");
        assertEquals(View.VISIBLE, add.findViewById(R.id.sn_list).findViewById(R.id.remark_group).getVisibility());

        // btnLeft ends the screen with result code 1 and an SNList JSON. It also posts an event
        // carrying the line Id passed in, "line-1".
        add.findViewById(R.id.btnLeft).performClick();
        assertEquals(1, shadowOf(add).getResultCode());
        JSONArray sns = new JSONArray(shadowOf(add).getResultIntent().getStringExtra("SNList"));
        assertEquals(1, sns.length());
        assertEquals("X1A0101", sns.getJSONObject(0).getString("SerialNo"));
        assertEquals("WH0001", sns.getJSONObject(0).getString("WarehouseId"));
        // The line id is read from the event's "id" field by reflection.
        assertEquals("line-1", ReflectionHelpers.getField(events.get(0), "id"));
    }

    /**
     * Editing an inbound line of count 2 that holds two serials: removing X1A0002 lowers the count
     * to 1, yet the serial stays in the result, marked deleted.
     */
    @Test
    public void aSerialRemovedFromAnInboundLineComesBackDeleted() throws Exception {
        SNAddActivity edit = open(SNAddActivity.class, new Intent(WiseActions.AddSn_Action).putExtra("ClassType", "IOInEdit")
                .putExtra("ProductId", "PD0101").putExtra("WarehouseId", "WH0001").putExtra("IONCount", "2")
                .putExtra("SnList", "[{\"SerialId\":\"SN0001\",\"SerialNo\":\"X1A0001\"},{\"SerialId\":\"SN0002\",\"SerialNo\":\"X1A0002\"}]"));
        // withText finds the text view; the loop climbs parents to the first long-clickable
        // ancestor, which is the row that takes the long press.
        View row = TestSupport.withText(edit.findViewById(R.id.sn_list), "X1A0002");
        while (!row.isLongClickable()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        // The long press asks for confirmation; tapping the yes button removes the serial.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_yes).performClick();
        assertEquals("1", ((TextView) edit.findViewById(R.id.sn_count)).getText().toString());

        edit.findViewById(R.id.btnLeft).performClick();
        // This path returns its list under "snList", in lower case, unlike the add path's
        // "SNList".
        JSONArray sns = new JSONArray(shadowOf(edit).getResultIntent().getStringExtra("snList"));
        // The removed serial keeps its place at index 1 with IsDel 1. Both values are joined into
        // one string so a failure shows them together.
        assertEquals("X1A0002 1", sns.getJSONObject(1).getString("SerialNo") + " " + sns.getJSONObject(1).getInt("IsDel"));
    }

    /**
     * Picking stock serials for a sale: X1A0002 is passed as taken by another line, and the list
     * then holds only X1A0001.
     */
    @Test
    public void serialNumbersPickedFromStockForASale() throws Exception {
        SNSelectListActivity pick = open(SNSelectListActivity.class, new Intent(WiseActions.SelectSn_Action).putExtra("classType", "addSaleScanProduct")
                .putExtra("ProductId", "PD0101").putExtra("WarehouseId", "WH0001")
                .putExtra("OtherSelectedSn", "[{\"SerialId\":\"SN0002\",\"SerialNo\":\"X1A0002\",\"ProductId\":\"PD0101\"}]"));
        TestSupport.waitFor("serials in stock", () -> pick.listData.size() == 1);
        assertEquals("X1A0001", pick.listData.get(0).get("SerialNo"));

        // Confirming with nothing picked shows the "at least 1" dialog and leaves the screen open.
        pick.findViewById(R.id.btnRightFirst).performClick();
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().contains("序列号数量不能小于1"));
        assertFalse(pick.isFinishing());

        ListView list = pick.listView;
        // The check is clicked on a row view built fresh for position 0, not on one laid out on
        // screen.
        list.getAdapter().getView(0, null, list).findViewById(R.id.check_img).performClick();
        pick.findViewById(R.id.btnRightFirst).performClick();
        assertEquals(1, shadowOf(pick).getResultCode());
        Intent result = shadowOf(pick).getResultIntent();
        // The result intent carries SaleAdd_Action, and exactly one event is posted.
        assertEquals(WiseActions.SaleAdd_Action, result.getAction());
        JSONArray sns = new JSONArray(result.getStringExtra("SNList"));
        assertEquals("SN0001", sns.getJSONObject(0).getString("SerialId"));
        assertEquals(1, events.size());
    }

    /**
     * An inbound line being edited with IONCount 1 lists four serials. Picking two of them breaks
     * the maximum and keeps the screen open.
     */
    @Test
    public void serialsPickedForAnInboundLineBeingEditedStayWithinItsCount() throws Exception {
        SNSelectListActivity pick = open(SNSelectListActivity.class, new Intent(WiseActions.SelectSn_Action).putExtra("classType", "IOInEdit")
                .putExtra("BusiDetailId", "BD0101").putExtra("BusiType", "1").putExtra("IONCount", "1"));
        TestSupport.waitFor("serials of the line", () -> pick.listData.size() == 4);
        pick.findViewById(R.id.btnRightFirst).performClick();
        // Confirming with nothing picked hits the minimum check first, before any serial is
        // ticked.
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().contains("序列号数量不能小于1"));
        ListView list = pick.listView;
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.check_img).performClick();
        }
        pick.findViewById(R.id.btnRightFirst).performClick();
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().contains("商品最大入库数量为1"));
        assertFalse(pick.isFinishing());
    }

    /**
     * SN0001 arrives already picked through SNList. A search that lists only X1A0002 must not drop
     * it, so the result holds both, the earlier pick first.
     */
    @Test
    public void aSearchKeepsTheSerialsPickedBefore() throws Exception {
        SNSelectListActivity pick = open(SNSelectListActivity.class, new Intent(WiseActions.SelectSn_Action).putExtra("classType", "addSaleScanProduct")
                .putExtra("ProductId", "PD0101").putExtra("WarehouseId", "WH0001")
                .putExtra("SNList", "[{\"SerialId\":\"SN0001\",\"SerialNo\":\"X1A0001\",\"SerialType\":\"0\",\"IsDel\":\"0\",\"SerialRemark\":\"\"}]"));
        TestSupport.waitFor("serials in stock", () -> pick.listData.size() == 2);
        EditText key = pick.findViewById(R.id.search_key);
        key.setText("X1A0002");
        // The search runs on the editor's search action, not on text change, and its answer
        // arrives asynchronously.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestSupport.waitFor("the serial searched for", () -> pick.listData.size() == 1 && "X1A0002".equals(pick.listData.get(0).get("SerialNo")));
        ListView list = pick.listView;
        list.getAdapter().getView(0, null, list).findViewById(R.id.check_img).performClick();
        pick.findViewById(R.id.btnRightFirst).performClick();
        JSONArray sns = new JSONArray(shadowOf(pick).getResultIntent().getStringExtra("SNList"));
        assertEquals(sns.toString(), 2, sns.length());
        assertEquals("SN0001", sns.getJSONObject(0).getString("SerialId"));
        assertEquals("SN0002", sns.getJSONObject(1).getString("SerialId"));
    }

    /** Opens the screen the intent resolves to in the manifest. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails if the action intent resolves in the manifest to any other class. If nothing
        // resolves, resolveActivity returns null and the test fails with a NullPointerException.
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Returns at once when a user id is already held, so the launcher login runs only while it is
     * empty.
     */
    private static void logIn() {
        if (!"".equals(UserLoginInfo.getInstances().getUserId())) {
            return;
        }
        TestSupport.logInFromLauncher("13800000000");
    }
}
