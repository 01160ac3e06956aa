/*
 * Tests the print-template flow for one bill type from end to end. Each test first logs in through
 * the launcher. It then picks an entry from the bill list and follows the intent that list starts
 * into the settings screen. There it changes the paper choice, the first print item and the
 * header, and saves. Finally it reopens the same intent to check that all three changes come back.
 * Both helpers check that the manifest maps each intent to the expected activity before building
 * it, so a wrong intent filter fails the test instead of silently opening another class.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.FormRemarkEditText;
import com.welsavel.qsm.app.core.views.PrintItemSelectView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The print template settings of a bill type: chosen from the bill list, loaded, changed and saved on the backend. */
@RunWith(RobolectricTestRunner.class)
public class PrintSettingTest {

    @Before
    public void logIn() {
        // Runs before each test, because every screen below is opened with a logged-in session.
        TestSupport.logInFromLauncher("13800000000");
    }

    /** Starts the activity the manifest gives the intent's action, as the system does. */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // The intent is resolved through the package manager instead of trusting the class
        // argument. This fails the test if the intent's action is no longer declared for this
        // activity.
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the template settings of a bill type and waits until its print items are loaded. */
    private static PrintSettingActivity openSetting(Intent intent) {
        PrintSettingActivity setting = start(PrintSettingActivity.class, intent);
        // The print items are added to the layout after loading finishes. waitFor polls until the
        // first child exists, so callers never read an empty list.
        TestSupport.waitFor("print items", () -> ((LinearLayout) setting.findViewById(R.id.list_view)).getChildCount() > 0);
        return setting;
    }

    @Test
    public void templateOfABillTypeLoadsChangesAndSaves() {
        PrintSelectListViewActivity bills = start(PrintSelectListViewActivity.class, new Intent(WiseActions.PrintSelectListView_Action));
        // Position 9 is the entry whose started intent carries Type "6", as asserted next.
        // Reordering the list breaks this test here.
        shadowOf((ListView) bills.findViewById(R.id.list_view)).performItemClick(9);
        Intent chosen = shadowOf(bills).getNextStartedActivity();
        assertEquals("6", chosen.getStringExtra("Type"));

        PrintSettingActivity setting = openSetting(chosen);
        assertEquals("出库单打印模板设置", setting.<com.welsavel.qsm.app.core.views.TitleBarView>findViewById(R.id.titleBar).getTitle());
        // The fifty_eight marker shows before the change. After the eighty row is clicked and
        // saved, the reopened screen shows only the eighty marker.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.fifty_eight_open).getVisibility());
        PrintItemSelectView related = (PrintItemSelectView) ((LinearLayout) setting.findViewById(R.id.list_view)).getChildAt(0);
        assertEquals("关联单号", related.getText());
        assertTrue(related.getIsSelected());

        setting.findViewById(R.id.eighty_ll).performClick();
        related.performClick();
        ((FormRemarkEditText) setting.findViewById(R.id.header)).setText("示例商贸有限公司\n出库联");
        // The right title-bar button saves. The test takes the activity finishing as the sign that
        // the save completed.
        setting.findViewById(R.id.btnRightFirst).performClick();
        TestSupport.waitFor("saved", setting::isFinishing);

        // A new activity built from the same intent must show the eighty choice, the new header
        // and a deselected first item. This proves the changes were stored, not only held by the
        // old instance.
        PrintSettingActivity again = openSetting(chosen);
        assertEquals(View.VISIBLE, again.findViewById(R.id.eighty_open).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.fifty_eight_open).getVisibility());
        assertEquals("示例商贸有限公司\n出库联", ((FormRemarkEditText) again.findViewById(R.id.header)).getText());
        assertFalse(((PrintItemSelectView) ((LinearLayout) again.findViewById(R.id.list_view)).getChildAt(0)).getIsSelected());
    }
}
