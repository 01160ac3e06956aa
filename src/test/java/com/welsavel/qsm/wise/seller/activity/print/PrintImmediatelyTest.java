/*
 * Checks that a sale bill, a sale order and a sale return each print at once to a cloud printer,
 * and that a built-in kit without a reachable printer or an unknown bill leaves the screen open.
 * Each test logs in through Splash first. A bill then reaches PrintImmediately110Activity in one
 * of two ways: by its action, through PrintImmediatelyActivity, which forwards it, or directly as
 * a sticky PrintEvent. The printed receipt is read back from the logged network answers, and the
 * print mark from a fresh query of the bill. EventBus sticky events and the log are shared across
 * a test's steps.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.Splash;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

/** Printing a sale bill, a sale order and a sale return at once (PrintImmediatelyActivity / PrintImmediately110Activity). */
@RunWith(RobolectricTestRunner.class)
public class PrintImmediatelyTest {

    /** The sale print setting as PrintUtil hands it over (PrintItemNames). */
    private static final String SETTING = "{\"TopTitle\":\"示例商贸有限公司\",\"BottomTitle\":\"谢谢惠顾\",\"IsEnlargeFont\":\"0\",\"PrintCount\":\"1\"}";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() {
        // A PrintEvent left sticky by an earlier test would otherwise be delivered to this test's
        // print screen.
        EventBus.getDefault().removeAllStickyEvents();
        BusiUtil.setSharedPreferencesValue(app, "IsAgree", true);
        // Clears the last-login flag on every local user, so the row inserted next is the only one
        // carrying it when Splash starts.
        LoginUserDBHelper.exeSQL("update sys_local_user set is_last_login = ?", new Object[]{"0"});
        LoginUserDBHelper.exeSQL("insert into sys_local_user(login_name, login_password, is_last_login, updateDate) values(?, ?, '1', ?)",
                new Object[]{"13800000000", "123456", "2026-01-01 00:00:00"});
        Splash splash = Robolectric.buildActivity(Splash.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Login is done only when Splash has finished and the shared login info holds a user id.
        TestSupport.waitFor("login", () -> splash.isFinishing() && !"".equals(UserLoginInfo.getInstances().getUserId()));
        // Drops the screens Splash started, so they are not taken for print screens later.
        shadowOf(app).clearNextStartedActivities();
    }

    /**
     * The sale bill travels the action route, with the cloud printer's device key and printer type
     * 1.
     */
    @Test
    public void saleBillIsFetchedPrintedOnTheNetworkPrinterAndMarkedPrinted() {
        PrintImmediately110Activity print = startFromAction(saleBill("SA0001", APPConstants.CloudPrinterFeiEKey, 1));
        TestSupport.waitFor("the receipt", print::isFinishing);
        String receipt = storedReceipt();
        assertTrue(receipt, receipt.contains("销售单") && receipt.contains("XS202501050001") && receipt.contains("红烧牛肉面 桶装"));
        // Each poll sends a new query, so this waits until the server has recorded the print.
        TestSupport.waitFor("marked printed", () -> "1".equals(bill("User/Sale/QuerySaleById", "SaleId", "SA0001").optString("IsPrint")));
    }

    /**
     * Type code 9 goes with the bill fetched from the sale order query, and PrintData stays empty,
     * so the bill comes only from the sticky event.
     */
    @Test
    public void saleOrderPrintsItsTemplate() {
        PrintImmediately110Activity print = printHandedOver("9", bill("User/SaleOrder/QuerySaleOrderById", "SaleId", "SO0001"));
        TestSupport.waitFor("the receipt", print::isFinishing);
        String receipt = storedReceipt();
        assertTrue(receipt, receipt.contains("门店预订") && receipt.contains("YD202501070001") && receipt.contains("订金：20.00"));
        TestSupport.waitFor("marked printed", () -> "1".equals(bill("User/SaleOrder/QuerySaleOrderById", "SaleId", "SO0001").optString("IsPrint")));
    }

    /**
     * Type code 2 goes with the bill fetched from the sale return query.
     */
    @Test
    public void saleReturnPrintsItsTemplate() {
        PrintImmediately110Activity print = printHandedOver("2", bill("User/SaleReturn/QuerySaleReturnById", "ReturnId", "SR0001"));
        TestSupport.waitFor("the receipt", print::isFinishing);
        String receipt = storedReceipt();
        assertTrue(receipt, receipt.contains("销售退货单") && receipt.contains("关联单号：XS202501050001") && receipt.contains("应退金额：11.00"));
        TestSupport.waitFor("marked printed", () -> "1".equals(bill("User/SaleReturn/QuerySaleReturnById", "ReturnId", "SR0001").optString("IsPrint")));
    }

    /**
     * Printer type 0 and a non-cloud device name, with PrintIP replaced by a Bluetooth address,
     * take the built-in kit route.
     */
    @Test
    public void builtInKitWithoutPrinterLeavesTheBillUnprinted() {
        // Bluetooth is switched on so the screen goes on to connect rather than stopping at the
        // adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PrintImmediately110Activity print = startFromAction(saleBill("SA0001", "Q002-5A1B", 0).putExtra("PrintIP", "00:11:22:33:44:55"));
        TestSupport.waitFor("the connect toast", () -> "正在连接打印机...".equals(ShadowToast.getTextOfLatestToast()));
        // Runs whatever the main looper still holds, so a finish or a cloud print queued after the
        // toast would already show below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(print.isFinishing());
        assertFalse(cloudContent().contains("销售单"));
    }

    @Test
    public void unknownBillShowsTheServersMessage() {
        // An id the server does not hold makes it answer with an error whose message the screen
        // shows in a dialog.
        PrintImmediately110Activity print = startFromAction(saleBill("SA9999", APPConstants.CloudPrinterFeiEKey, 1));
        TestSupport.waitFor("the error", () -> TestSupport.latestDialogTexts().contains("单据不存在"));
        assertFalse(print.isFinishing());
    }

    private Intent saleBill(String saleId, String deviceName, int printerType) {
        return new Intent(WiseActions.PrintImmediatelyActivity_Action).putExtra("BusiId", saleId).putExtra("Type", "1")
                .putExtra("PrintSize", 80).putExtra("PrinterType", printerType).putExtra("PrintIP", "FE2025010001")
                .putExtra("DeviceName", deviceName).putExtra("PrintItemNames", SETTING);
    }

    /** Opens the screen the action names in the manifest; it hands the bill over to PrintImmediately110Activity. */
    private PrintImmediately110Activity startFromAction(Intent intent) {
        // Resolves the implicit action against the manifest, as the system would, and the assert
        // pins it to PrintImmediatelyActivity.
        ResolveInfo entry = app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(PrintImmediatelyActivity.class.getName(), entry.activityInfo.name);
        // Makes the intent explicit with the resolved class before the activity is built from it.
        intent.setClassName(app, entry.activityInfo.name);
        PrintImmediatelyActivity first = Robolectric.buildActivity(PrintImmediatelyActivity.class, intent).setup().get();
        Intent next = shadowOf(first).getNextStartedActivity();
        // Skips any other screens the first activity started. If none is
        // PrintImmediately110Activity, the queue runs dry, next becomes null and the test fails
        // here.
        while (!PrintImmediately110Activity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(first).getNextStartedActivity();
        }
        assertEquals("80", next.getStringExtra("WidthType"));
        return Robolectric.buildActivity(PrintImmediately110Activity.class, next).setup().get();
    }

    /** As PrintUtil prints a bill it holds on a cloud printer: the bill as a sticky PrintEvent, PrintData left empty. */
    private PrintImmediately110Activity printHandedOver(String type, JSONObject bill) {
        // Posted sticky, so the activity built afterwards still receives the bill when it
        // subscribes.
        EventBus.getDefault().postSticky(new PrintEvent(bill));
        Intent intent = new Intent(app, PrintImmediately110Activity.class).putExtra("PrintData", "").putExtra("Type", type)
                .putExtra("WidthType", "80").putExtra("PrinterType", 1).putExtra("PrintIP", "FE2025010001")
                .putExtra("DeviceName", APPConstants.CloudPrinterFeiEKey).putExtra("PrintItemNames", SETTING);
        return Robolectric.buildActivity(PrintImmediately110Activity.class, intent).setup().get();
    }

    /** The bill as the stand-in holds it, fetched with the app's request client. */
    private JSONObject bill(String path, String key, String id) {
        // The callback can only write through a final holder, and it may run off the test thread.
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        try {
            AsyncRequestUtil.getInstance().request(new ResultCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    // A success answer without a Data object stores null, and the wait below keeps
                    // polling.
                    answer.set(response.optJSONObject("Data"));
                }

                @Override
                public void onError(JSONObject response) {
                    // On an error, an empty object ends the wait. A caller polling IsPrint then
                    // reads an empty string and asks again.
                    answer.set(new JSONObject());
                }
            }, new JSONObject().put(key, id), path);
        } catch (Exception e) {
            // The request and JSONObject.put throw checked exceptions; wrapping them fails the
            // test without a throws clause.
            throw new AssertionError(e);
        }
        TestSupport.waitFor(path, () -> answer.get() != null);
        return answer.get();
    }

    /** The receipt lines the cloud print job was built from (PrintDataBusiness logs each line it sends). */
    /** What the server stored for the cloud printer, once it is stored. */
    private static String storedReceipt() {
        // Waits until at least one PrintData answer with content has been logged.
        TestSupport.waitFor("the stored receipt", () -> !cloudContent().isEmpty());
        return cloudContent();
    }

    /** The Content the server stored for each cloud print so far (the Data of the PrintData answers). */
    private static String cloudContent() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MessageSender")) {
            // Only log entries of the cloud PrintData request count. Each message carries the
            // request name line, then the result marker, then the answer's JSON.
            if (item.msg.contains("接口名称：User/CloudPrint/PrintData\n")) {
                try {
                    // Everything after the result marker is parsed as the server's answer.
                    JSONObject answer = new JSONObject(item.msg.substring(item.msg.indexOf("\n返回结果：\n") + "\n返回结果：\n".length()));
                    // An answer without Data adds nothing. Several answers are concatenated, so a
                    // contains check matches any of them.
                    text.append(answer.optJSONObject("Data") == null ? "" : answer.optJSONObject("Data").optString("Content"));
                } catch (JSONException e) {
                    throw new AssertionError(e);
                }
            }
        }
        return text.toString();
    }
}
