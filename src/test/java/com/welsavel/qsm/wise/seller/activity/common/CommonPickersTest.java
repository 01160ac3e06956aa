/*
 * Drives the app's list pickers through Robolectric against the backend reached after TestSupport
 * logs in, and checks the result code and intent each picker hands back. Screens are opened either
 * by resolving an action through the package manager or by an explicit class; each test then waits
 * for rows to load, clicks one by its text and reads the shadow's result. rows, pick and editRow
 * all find a row by its line in the rows text, so they rely on that text listing adapter positions
 * in order. The later tests add, edit, remove and lock records, so they change backend data that
 * the lists then show.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.CheckBox;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.EditView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.salemodule.BillTypeSelectActivity;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The common pickers: each lists from the backend and returns the row picked. */
@RunWith(RobolectricTestRunner.class)
public class CommonPickersTest {

    /**
     * Runs before each test, so every picker opens with a logged-in session; two tests log in
     * again before building their own controllers.
     */
    @Before
    public void logIn() {
        TestSupport.logInFromLauncher("13800000000");
    }

    /** Opens the screen the manifest names for the intent, as the host does. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Only the class name of the resolved screen is used, so an intent carrying an action such
        // as CommonSelect_Action opens the class the manifest declares for it.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<T> screen = (Class<T>) Class.forName(info.activityInfo.name);
        // setup() runs create, start and resume, so the screen has already begun loading its list
        // when it is returned.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the list's rows, one row a line. */
    private static String rows(Activity act) {
        ListView list = act.findViewById(R.id.list_view);
        StringBuilder sb = new StringBuilder();
        // Each row view is built from the adapter with no recycled view. Newlines inside a row
        // become spaces and the row is trimmed, so one row is one line, and a check like
        // contains("盒\n") matches only a row whose text ends with 盒.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(TestSupport.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim()).append('\n');
        }
        return sb.toString();
    }

    /** Clicks the first row showing the text. */
    private static void pick(Activity act, String text) {
        // The index into the split text equals the adapter position, which is why it goes straight
        // to performItemClick. contains() lets 盒 also match 盒装, so the first such row wins; with
        // no match nothing is clicked.
        String[] shown = rows(act).split("\n");
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].contains(text)) {
                ((ListView) act.findViewById(R.id.list_view)).performItemClick(null, i, i);
                return;
            }
        }
    }

    @Test
    public void commonSelectListsBranchesUnitsAndProjectsAndReturnsThePick() throws Exception {
        // Each case is the ClassType given to the picker, the row text to pick, and the id the
        // result should carry with that text.
        String[][] cases = {
                {WiseActions.AddWarehouse_Action, "东门分店", "BR0002"},
                {WiseActions.UnitSelectActivity_Action, "千克", "UN0008"},
                {WiseActions.IncomeAndPaySave_Action, "废品收入", "PJ0002"}};
        for (String[] c : cases) {
            // An empty SelectedId opens the picker with nothing chosen.
            Activity act = open(new Intent(WiseActions.CommonSelect_Action).putExtra("ClassType", c[0]).putExtra("SelectedId", ""));
            // The list loads asynchronously, so the rows are polled until the wanted text shows;
            // the case's ClassType labels the wait.
            TestSupport.waitFor(c[0], () -> rows(act).contains(c[1]));
            pick(act, c[1]);
            // All three list kinds finish with the same result code, 1.
            assertEquals(1, shadowOf(act).getResultCode());
            Intent back = shadowOf(act).getResultIntent();
            assertEquals(c[2] + " " + c[1], back.getStringExtra("SelectedId") + " " + back.getStringExtra("Name"));
            // Only the unit picker is checked for IsDecimal; the default of -1 tells a missing
            // extra apart from 0.
            if (c[0].equals(WiseActions.UnitSelectActivity_Action)) {
                assertEquals(1, back.getIntExtra("IsDecimal", -1));
            }
        }
    }

    @Test
    public void unitPickerLeftWithoutAPickReturnsTheCurrentUnitWithItsDecimals() throws Exception {
        CommonSelectActivity units = open(new Intent(WiseActions.CommonSelect_Action).putExtra("ClassType", WiseActions.UnitSelectActivity_Action)
                .putExtra("SelectedId", "UN0008").putExtra("Name", "千克"));
        // IsDecimal is not put on the intent, yet 1 is expected back, so the list holding UN0008
        // is allowed to load before back is pressed.
        TestSupport.waitFor("units", () -> rows(units).contains("千克"));
        ((TitleBarView) units.findViewById(R.id.titleBar)).getBackLinearLayout().performClick();
        // Leaving through the title bar's back area without a pick still sets a result intent,
        // carrying the id and name passed in.
        Intent back = shadowOf(units).getResultIntent();
        assertEquals("UN0008 千克 1", back.getStringExtra("SelectedId") + " " + back.getStringExtra("Name") + " " + back.getIntExtra("IsDecimal", -1));
    }

    /** Opens the picker, waits for the row showing the text and picks it; the intent returned. */
    private static Intent pickFrom(Intent intent, String text, int resultCode) throws Exception {
        // The text doubles as the wait's label and the assertion message, so a failure names the
        // row that was looked for.
        Activity act = open(intent);
        TestSupport.waitFor(text, () -> rows(act).contains(text));
        pick(act, text);
        assertEquals(text, resultCode, shadowOf(act).getResultCode());
        return shadowOf(act).getResultIntent();
    }

    @Test
    public void searchSelectListsBranchWarehouseEmployeeProjectAndAccount() throws Exception {
        // Each case is the ActionType string, the row text, the result code that ActionType
        // finishes with, and the id expected back. The codes differ from case to case, so each one
        // is checked.
        Object[][] cases = {
                {"1", "东门分店", 2, "BR0002"},
                {"2", "门店仓", 3, "WH0002"},
                {"3", "李销售", 4, "USR0002"},
                {"11", "废品收入", 11, "PJ0002"},
                {"13", "农行备用户", 13, "BA0005"}};
        for (Object[] c : cases) {
            // This picker is opened by its class rather than by an action; an empty Id means
            // nothing is preselected.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonSearchSelectActivity.class)
                    .putExtra("ActionType", (String) c[0]).putExtra("Id", "");
            Intent back = pickFrom(intent, (String) c[1], (Integer) c[2]);
            assertEquals(c[3] + " " + c[1], back.getStringExtra("Id") + " " + back.getStringExtra("Name"));
        }
    }

    @Test
    public void hasHeadSelectListsWarehouseAccountAndEmployeeWithTheirBranch() throws Exception {
        // Each case is the ActionType, the row text, the result code, the id, and the BranchName
        // expected with the pick.
        Object[][] cases = {
                {"1", "东门仓", 1, "WH0003", "东门分店"},
                {"2", "建行收款户", 2, "BA0004", "总店"},
                {"3", "李销售", 3, "USR0002", "总店"}};
        for (Object[] c : cases) {
            Intent intent = new Intent(WiseActions.CommonHasHeadSelect_Action).putExtra("ActionType", (String) c[0]).putExtra("SelectedId", "");
            Intent back = pickFrom(intent, (String) c[1], (Integer) c[2]);
            // Unlike the search picker, this one also returns BranchName alongside Id and Name.
            assertEquals(c[3] + " " + c[1] + " " + c[4],
                    back.getStringExtra("Id") + " " + back.getStringExtra("Name") + " " + back.getStringExtra("BranchName"));
        }
    }

    @Test
    public void fixedPickersMarkTheCurrentChoiceAndReturnTheNewOne() throws Exception {
        // Id "1" is the current choice, so its pf_select_img mark shows and the sale row's mark is
        // hidden. Clicking sale_ll finishes at once with code 30 and Id 0 named 零售; there is no
        // list to wait for.
        Activity billType = open(new Intent(RuntimeEnvironment.getApplication(), BillTypeSelectActivity.class).putExtra("Id", "1"));
        assertEquals(View.VISIBLE, billType.findViewById(R.id.pf_select_img).getVisibility());
        assertEquals(View.GONE, billType.findViewById(R.id.sale_select_img).getVisibility());
        billType.findViewById(R.id.sale_ll).performClick();
        assertEquals(30, shadowOf(billType).getResultCode());
        assertEquals("0 零售", shadowOf(billType).getResultIntent().getStringExtra("Id") + " " + shadowOf(billType).getResultIntent().getStringExtra("Name"));

        // Type "0" marks the normal row. Picking rl_overdue returns Type 1, with its label in
        // TypeStr and code 1.
        Activity period = open(new Intent(RuntimeEnvironment.getApplication(), SelectAccountTypeActivity.class).putExtra("Type", "0"));
        assertEquals(View.VISIBLE, period.findViewById(R.id.iv_normal_check).getVisibility());
        assertEquals(View.GONE, period.findViewById(R.id.iv_all_check).getVisibility());
        period.findViewById(R.id.rl_overdue).performClick();
        assertEquals(1, shadowOf(period).getResultCode());
        assertEquals("1 逾期未还", shadowOf(period).getResultIntent().getStringExtra("Type") + " " + shadowOf(period).getResultIntent().getStringExtra("TypeStr"));

        // The activity that BaseActivity.baseAct holds at this point acts as the caller, so its
        // shadow records the intent that launchActivityForResult starts, and that intent is then
        // opened like any other.
        Activity caller = BaseActivity.baseAct;
        // The choices carry the ids A and b while the current id passed is B, and the test expects
        // the second row, id b, to be checked.
        JSONArray choices = new JSONArray().put(CommonAssignSelectActivity.buildJSONObjectForLaunch("A", "批量收款结算"))
                .put(CommonAssignSelectActivity.buildJSONObjectForLaunch("b", "逐单结算"));
        CommonAssignSelectActivity.launchActivityForResult(caller, 7, "结算方式", choices, "B");
        Activity assign = open(shadowOf(caller).getNextStartedActivity());
        // These rows are plain child views of ll_list rather than an adapter list, so they are
        // reached by index and clicked directly.
        LinearLayout list = assign.findViewById(R.id.ll_list);
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.iv_item_check).getVisibility());
        assertEquals(View.VISIBLE, assign.findViewById(R.id.account_type_tip).getVisibility());
        list.getChildAt(0).performClick();
        assertEquals(1, shadowOf(assign).getResultCode());
        assertEquals("A 批量收款结算", shadowOf(assign).getResultIntent().getStringExtra("Type") + " " + shadowOf(assign).getResultIntent().getStringExtra("TypeStr"));
    }

    /** Picks 门店仓 from the warehouse picker, answers the lock question with its first button; the warehouse returned. */
    private static String pickStoreWarehouse(Intent intent, String question) throws Exception {
        Activity act = open(intent);
        TestSupport.waitFor("warehouses", () -> rows(act).contains("门店仓"));
        pick(act, "门店仓");
        // The pick does not finish the picker at once: a dialog with the lock question shows
        // first, and the picker stays open until it is answered.
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().contains(question));
        assertFalse(act.isFinishing());
        // The lock change happens after the yes button and asynchronously, so the wait is for the
        // picker to finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_yes).performClick();
        TestSupport.waitFor("lock state changed", act::isFinishing);
        assertEquals(1, shadowOf(act).getResultCode());
        return shadowOf(act).getResultIntent().getStringExtra("Id");
    }

    @Test
    public void stocktakingLocksAnOpenWarehouseAndABillUnlocksALockedOne() throws Exception {
        Intent picker = new Intent(WiseActions.CommonHasHeadSelect_Action).putExtra("ActionType", "1").putExtra("SelectedId", "");
        // The two calls must run in this order, since they share backend state. With IsInventory
        // the open warehouse is offered a lock; once it is locked, the same warehouse picked for a
        // bill asks to be unlocked. new Intent(picker) copies the intent, so IsInventory does not
        // stay on picker for the second call.
        assertEquals("WH0002", pickStoreWarehouse(new Intent(picker).putExtra("IsInventory", true), "该仓库未锁定，锁定后才可以盘点"));
        assertEquals("WH0002", pickStoreWarehouse(picker, "该仓库正在盘点，解锁后才能进行出入库类业务操作！"));
    }

    /** The picker's row showing the text, long-pressed and sent on with 去编辑; the editor's intent. */
    private static Intent editRow(Activity picker, String text) {
        ListView list = picker.findViewById(R.id.list_view);
        String[] shown = rows(picker).split("\n");
        // Every row whose text contains the text is long-pressed through the listener, so the
        // dialog answered below is the one opened for the last such row.
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].contains(text)) {
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
            }
        }
        // The yes button (去编辑) starts the editor for a result from the picker. Its intent is
        // returned so that the editor's result can later be fed back with receiveResult.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_yes).performClick();
        return shadowOf(picker).getNextStartedActivityForResult().intent;
    }

    private static void save(Activity editor) {
        ((TitleBarView) editor.findViewById(R.id.titleBar)).getLLFour().performClick();
        // The editor finishes only once the save has gone through, so the wait is on isFinishing.
        TestSupport.waitFor("saved", editor::isFinishing);
    }

    /** 保存 on the add screen as it opens: the name is asked for and nothing is saved. */
    private static void emptySaveIsRefused(Activity add, String message) {
        ((TitleBarView) add.findViewById(R.id.titleBar)).getLLFour().performClick();
        // The add screen opens with an empty name, so the toast asks for one and the screen stays
        // open.
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void unitPickerAddsAUnitAndEditsOne() throws Exception {
        TestSupport.logInFromLauncher("13800000000");
        // checkActivities(true) makes Robolectric refuse to start any activity the manifest does
        // not declare, so the add and edit screens must be declared ones.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The controller is kept so that the picker can be cycled through its lifecycle after the
        // add screen saves.
        ActivityController<CommonSelectActivity> controller = Robolectric.buildActivity(CommonSelectActivity.class,
                new Intent(WiseActions.CommonSelect_Action).putExtra("ClassType", WiseActions.UnitSelectActivity_Action).putExtra("SelectedId", "")).setup();
        CommonSelectActivity units = controller.get();
        TestSupport.waitFor("units", () -> rows(units).contains("千克"));

        // btnRightSecond starts the add screen; the started intent is taken from the picker's
        // shadow and opened.
        units.findViewById(R.id.btnRightSecond).performClick();
        Activity add = open(shadowOf(units).getNextStartedActivity());
        emptySaveIsRefused(add, "请输入单位名称");
        ((EditView) add.findViewById(R.id.ev_unit_name)).setText("盒");
        save(add);
        // The new unit shows up only after the picker is paused, stopped, restarted and resumed,
        // so the list is reloaded in those steps.
        controller.pause().stop().restart().start().resume();
        // contains("盒\n") matches a row that is exactly 盒, not 盒装.
        TestSupport.waitFor("the new unit", () -> rows(units).contains("盒\n"));

        Intent editIntent = editRow(units, "盒");
        // The editor is opened from a copy, and editIntent itself is kept for receiveResult, which
        // finds the request by that intent.
        Activity edit = open(new Intent(editIntent));
        TestSupport.waitFor("the unit loaded", () -> "盒".equals(((EditView) edit.findViewById(R.id.ev_unit_name)).getText()));
        ((EditView) edit.findViewById(R.id.ev_unit_name)).setText("盒装");
        ((CheckBox) edit.findViewById(R.id.cb_is_decimal)).setChecked(true);
        save(edit);
        // Robolectric does not pass the editor's result back to the picker on its own, so
        // receiveResult delivers it to the picker, and the list then shows the renamed unit.
        shadowOf(units).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        TestSupport.waitFor("the edited unit", () -> rows(units).contains("盒装"));
        // The rename replaces the row rather than adding one: no row is exactly 盒 any more.
        assertFalse(rows(units).contains("盒\n"));
        pick(units, "盒装");
        // The checked cb_is_decimal comes back on the pick as IsDecimal 1.
        assertEquals("盒装 1", shadowOf(units).getResultIntent().getStringExtra("Name") + " " + shadowOf(units).getResultIntent().getIntExtra("IsDecimal", -1));
    }

    @Test
    public void projectPickerAddsAProjectAndRemovesTheSelectedOne() throws Exception {
        TestSupport.logInFromLauncher("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // IsIn is false and the current selection is PJ0003 named 房租, which is later removed.
        ActivityController<CommonSelectActivity> controller = Robolectric.buildActivity(CommonSelectActivity.class,
                new Intent(WiseActions.CommonSelect_Action).putExtra("ClassType", WiseActions.IncomeAndPaySave_Action)
                        .putExtra("IsIn", false).putExtra("SelectedId", "PJ0003").putExtra("Name", "房租")).setup();
        CommonSelectActivity projects = controller.get();
        TestSupport.waitFor("projects", () -> rows(projects).contains("房租"));

        projects.findViewById(R.id.btnRightSecond).performClick();
        Activity add = open(shadowOf(projects).getNextStartedActivity());
        emptySaveIsRefused(add, "请输入账目类型");
        ((EditView) add.findViewById(R.id.ev_project_name)).setText("运费");
        save(add);
        controller.pause().stop().restart().start().resume();
        // As with units, the new project appears only after the lifecycle cycle.
        TestSupport.waitFor("the new expense", () -> rows(projects).contains("运费"));

        Intent editIntent = editRow(projects, "房租");
        Activity edit = open(new Intent(editIntent));
        TestSupport.waitFor("the project loaded", () -> "房租".equals(((EditView) edit.findViewById(R.id.ev_project_name)).getText()));
        // btn_remove asks for confirmation; the yes button removes the project and the editor
        // finishes once that is done.
        edit.findViewById(R.id.btn_remove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_yes).performClick();
        TestSupport.waitFor("removed", edit::isFinishing);
        shadowOf(projects).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        // Both conditions are polled together: 水电费 shows that the list has reloaded, while 房租 must
        // be gone from it.
        TestSupport.waitFor("the list without it", () -> rows(projects).contains("水电费") && !rows(projects).contains("房租"));
        // the removed project was the selection: the picker reports none
        assertEquals("", shadowOf(projects).getResultIntent().getStringExtra("SelectedId"));
    }
}
