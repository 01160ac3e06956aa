/*
 * Drives the date rows of SelectTime and the edit rows of InputOpenAccountInfoActivity as a user
 * would, then checks what each screen returns or saves. chooseDate opens a row's
 * DateTimePickerDialog, sets its DatePicker, confirms, and idles the main looper so the row's text
 * is current before it is read. The first test checks that a start date after the end date is
 * refused with a dialog, and that a valid range finishes with result 789 and two date extras. The
 * second test checks the empty-field toast, the save through the backend, and a reload that shows
 * the saved values.
 */
package com.welsavel.qsm.app.core.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.order.more.SelectTime;
import com.welsavel.qsm.wise.seller.order.setting.onlinestore.InputOpenAccountInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The form controls as screens use them: date choosers (the time-range screen) and edit rows (the account form). */
@RunWith(RobolectricTestRunner.class)
public class FormControlsTest {

    /**
     * The row must be a SearchDropDownView whose clickable part is ll_main. The latest dialog is
     * taken to be the one just opened, and the DatePicker must be the first child of its custom
     * frame.
     */
    private static void chooseDate(Activity screen, int rowId, int year, int month, int day) {
        SearchDropDownView row = screen.findViewById(rowId);
        row.findViewById(R.id.ll_main).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof DateTimePickerDialog);
        ViewGroup custom = dialog.findViewById(android.R.id.custom);
        ((DatePicker) custom.getChildAt(0)).updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button before the caller reads the row.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dateChoosersFillTheCustomRangeTheScreenReturns() {
        SelectTime screen = Robolectric.buildActivity(SelectTime.class, new Intent().putExtra("type", "1")).setup().get();
        chooseDate(screen, R.id.createStartDate, 2024, 2, 20);
        // The end date, March 5, is set earlier than the start, March 20, so that the confirm
        // below hits the range check.
        chooseDate(screen, R.id.createEndDate, 2024, 2, 5);
        SearchDropDownView start = screen.findViewById(R.id.createStartDate);
        assertEquals("2024-03-20", start.getText());

        screen.findViewById(R.id.ll_first).performClick();
        assertTrue(TestSupport.latestDialogTexts().contains("开始日期不能大于结束日期"));
        assertFalse(screen.isFinishing());

        // Month 1 is February, so the start becomes 2024-02-28, before the end. The confirm then
        // finishes the screen with code 789 and both dates.
        chooseDate(screen, R.id.createStartDate, 2024, 1, 28);
        screen.findViewById(R.id.ll_first).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(789, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("2024-02-28", result.getStringExtra("startDate"));
        assertEquals("2024-03-05", result.getStringExtra("endDate"));
    }

    @Test
    public void editRowsShowTheRecordAndSaveTheEditsToTheServer() {
        Intent intent = new Intent().putExtra("AccountId", "BA0002");
        InputOpenAccountInfoActivity screen = Robolectric.buildActivity(InputOpenAccountInfoActivity.class, intent).setup().get();
        EditView bank = screen.findViewById(R.id.ev_open_account_bank);
        // The record arrives asynchronously; the bank row's text shows it has loaded before any
        // save is tried.
        TestSupport.waitFor("the account", () -> "对公账户".equals(bank.getText()));

        // With the account name still empty, the save is refused with a toast and the screen stays
        // open.
        screen.findViewById(R.id.ll_four).performClick();
        assertEquals("请输入账户名称", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        ((EditView) screen.findViewById(R.id.ev_account_name)).getEtInput().setText("公司账户");
        ((EditView) screen.findViewById(R.id.ev_open_account_man)).getEtInput().setText("张三");
        ((EditView) screen.findViewById(R.id.ev_account_number)).getEtInput().setText("6222000000000009");
        screen.findViewById(R.id.ll_four).performClick();
        // The screen finishes only after the backend answers the save, so the test waits for it.
        TestSupport.waitFor("saved", screen::isFinishing);
        assertEquals("更新账户信息成功", ShadowToast.getTextOfLatestToast());

        // A fresh screen for the same account id reloads from the backend. Seeing the new number
        // and name there proves they were stored, not just left in the old screen's fields.
        InputOpenAccountInfoActivity again = Robolectric.buildActivity(InputOpenAccountInfoActivity.class, intent).setup().get();
        EditView number = again.findViewById(R.id.ev_account_number);
        TestSupport.waitFor("the saved account", () -> "6222000000000009".equals(number.getText()));
        assertEquals("公司账户", ((EditView) again.findViewById(R.id.ev_account_name)).getText());
    }
}
