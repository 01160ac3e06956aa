/*
 * Tests five single-choice pickers. Each is opened by an explicit intent to its class, after
 * checking that the manifest declares it. The "Id" extra marks the current choice, and other
 * extras such as IsIn, Type or IsBuy show or hide rows. pick() taps a row and checks the result
 * code, the returned Id and Name, and that the picker finishes. The result codes differ from
 * picker to picker: 30, 29, 107, 66 and 30.
 */
package com.welsavel.qsm.wise.seller.billcommon;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.goods.sn.SNStateSelectActivity;
import com.welsavel.qsm.wise.seller.product.SNOpenStateSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The IO state, IO type, audit state and SN state pickers: the current choice is marked, the tapped row goes back. */
@RunWith(RobolectricTestRunner.class)
public class StatePickerTest {

    @Test
    public void pickersMarkTheCurrentChoiceAndReturnTheTappedRow() {
        // Id "2" with IsIn false hides the inbound rows and marks the partial-out row.
        IOStateSelectActivity ioState = open(IOStateSelectActivity.class, new Intent().putExtra("Id", "2").putExtra("IsIn", false));
        assertEquals(View.GONE, ioState.findViewById(R.id.in_ll).getVisibility());
        assertEquals(View.VISIBLE, ioState.findViewById(R.id.partial_out_select_img).getVisibility());
        // Tapping the not-out row returns code 30 with Id "1".
        pick(ioState, R.id.not_out_ll, 30, "1", "未出库");

        // Id "7" with Type "9" marks row seven and shows ll_three while hiding ll_one.
        IOTypeSelectActivity ioType = open(IOTypeSelectActivity.class, new Intent().putExtra("Id", "7").putExtra("Type", "9"));
        assertEquals(View.VISIBLE, ioType.findViewById(R.id.seven).getVisibility());
        assertEquals(View.VISIBLE, ioType.findViewById(R.id.ll_three).getVisibility());
        assertEquals(View.GONE, ioType.findViewById(R.id.ll_one).getVisibility());
        assertEquals("库存调拨-调出", ((TextView) ioType.findViewById(R.id.tv_seven)).getText().toString());
        pick(ioType, R.id.ll_seven, 29, "7", "库存调拨-调出");

        // With IsBuy true the labels speak of purchases and the all-converted row is hidden; Id
        // "1" marks the audited row.
        OrderAuditStateSelect audit = open(OrderAuditStateSelect.class, new Intent().putExtra("Id", "1").putExtra("IsBuy", true));
        assertEquals(View.VISIBLE, audit.findViewById(R.id.already_audit_select_img).getVisibility());
        assertEquals("已审核未转进货", ((TextView) audit.findViewById(R.id.audit_txt)).getText().toString());
        assertEquals(View.GONE, audit.findViewById(R.id.ll_allToSale).getVisibility());
        pick(audit, R.id.ll_partToSale, 107, "2", "部分转进货");

        SNStateSelectActivity snState = open(SNStateSelectActivity.class, new Intent().putExtra("Id", "1"));
        assertEquals(View.VISIBLE, snState.findViewById(R.id.not_in).getVisibility());
        // The unmarked check is INVISIBLE, not GONE, so it keeps its space in the row.
        assertEquals(View.INVISIBLE, snState.findViewById(R.id.in).getVisibility());
        pick(snState, R.id.ll_in, 66, "0", "在库");

        SNOpenStateSelectActivity snOpen = open(SNOpenStateSelectActivity.class, new Intent().putExtra("Id", "0"));
        assertEquals(View.VISIBLE, snOpen.findViewById(R.id.stop_select_img).getVisibility());
        pick(snOpen, R.id.open_ll, 30, "1", "启用");
    }

    /**
     * Every row tap must both set the result and finish the picker.
     */
    private static void pick(Activity picker, int row, int resultCode, String id, String name) {
        picker.findViewById(row).performClick();
        assertEquals(resultCode, shadowOf(picker).getResultCode());
        assertEquals(id, shadowOf(picker).getResultIntent().getStringExtra("Id"));
        assertEquals(name, shadowOf(picker).getResultIntent().getStringExtra("Name"));
        assertEquals(true, picker.isFinishing());
    }

    /** Opens a picker by its manifest entry, as the host does for an intent naming the class. */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setClassName makes the intent explicit, so resolveActivity checks that the manifest
        // declares this class.
        intent.setClassName(RuntimeEnvironment.getApplication(), screen.getName());
        assertEquals(screen.getName(), RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
