/*
 * Checks two sale-side screens against the logged-in backend. The first is the salesman picker in
 * batch mode, which assigns the clicked employee to the client ids it was given. The second is the
 * list of sales below the lowest price, which a scanned code narrows and which opens a sale in
 * H5WebActivity. After the assignment, ClientBusiUserUtil looks a client up by name and reports
 * the salesman stored with it.
 */
package com.welsavel.qsm.wise.seller.activity.goods.sale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Assigning a salesman to clients, and the list of sales below the lowest price. */
@RunWith(RobolectricTestRunner.class)
public class SaleSideListsTest {

    @Before
    public void logIn() {
        TestSupport.logInFromLauncher("13800000000");
    }

    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        // There is one trimmed line per adapter position, and newlines inside a row's texts become
        // spaces.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(TestSupport.texts(list.getAdapter().getView(i, null, list)).replace('\n', ' ').trim()).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void batchAssignsThePickedSalesmanToTheClients() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleListSelectOperaterActivity.class)
                .putExtra("IsBatchRelateClient", true).putExtra("ClientIds", "CL0001,CL0002").putExtra("Id", "");
        Activity act = Robolectric.buildActivity(SaleListSelectOperaterActivity.class, intent).setup().get();
        ListView employees = act.findViewById(R.id.employee_list);
        // getAdapter() is checked for null first, since rows would fail on a list with no adapter
        // yet. Both lists are awaited before any click.
        TestSupport.waitFor("employees", () -> employees.getAdapter() != null && rows(employees).contains("李销售"));
        ListView guides = act.findViewById(R.id.shopguide_list);
        TestSupport.waitFor("shop guides", () -> guides.getAdapter() != null && rows(guides).contains("张导购"));
        // Clicking position 1 assigns that employee to both ids in ClientIds. The screen then
        // finishes with code 3 and a toast stating the count, 2.
        employees.performItemClick(null, 1, 1);
        TestSupport.waitFor("assigned", () -> act.isFinishing());
        assertEquals(3, shadowOf(act).getResultCode());
        assertEquals("已为2个客户关联业务员", ShadowToast.getTextOfLatestToast());

        // a client looked up by name brings its salesman along
        ClientBusiUserUtil salesman = new ClientBusiUserUtil((BaseActivity) act);
        // A one-element array lets the callback lambda store the response, since a lambda can
        // capture only effectively final locals.
        JSONObject[] client = new JSONObject[1];
        salesman.queryClientInfoByName("学府超市", response -> client[0] = response.getJSONObject("Data"));
        TestSupport.waitFor("client", () -> client[0] != null);
        // The client data is set before getClientBusiUserName and hasUser are read.
        salesman.setClientData(client[0]);
        assertEquals("CL0002", client[0].optString("ClientId"));
        assertEquals("李销售", salesman.getClientBusiUserName());
        assertTrue(salesman.hasUser());
    }

    @Test
    public void lowPriceSalesListByDateSearchAndOpenTheSale() {
        Activity act = Robolectric.buildActivity(SaleUndersellingListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SaleUndersellingListActivity.class)).setup().get();
        ListView list = act.findViewById(R.id.list_view);
        TestSupport.waitFor("low sales", () -> rows(list).contains("洗衣粉"));
        // Rows come newest date first, and each date line is followed by its sale's line.
        assertEquals("2025-01-08\n矿泉水 550ml 商品编号： SP0001 实际售价： 1.20 最低限价： 1.50 经手人： 李销售\n"
                + "2025-01-07\n洗衣粉 1kg 商品编号： SP0003 实际售价： 9.00 最低限价： 10.00 经手人： 王店长\n", rows(list));
        // Camera and storage are granted first, so that pressing btn_bar goes on to start the scan
        // action.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        act.findViewById(R.id.btn_bar).performClick();
        Intent scan = shadowOf(act).getNextStartedActivity();
        assertEquals(WiseActions.Scan_Action, scan.getAction());
        // The scan screen is never run. Its result, carrying SCAN_RESULT SP0003, is fed back
        // directly and the list narrows to that product.
        shadowOf(act).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "SP0003"));
        TestSupport.waitFor("searched", () -> !rows(list).contains("矿泉水") && rows(list).contains("洗衣粉"));
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(act).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), detail.getComponent().getClassName());
        // The opened sale is identified by the SaleId extra.
        assertEquals("BL0005", detail.getStringExtra("SaleId"));
    }
}
