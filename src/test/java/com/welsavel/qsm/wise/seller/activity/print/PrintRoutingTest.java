/*
 * Checks where a page's print request goes. The inputs are the user's default device, saved on the
 * backend; the quick-print flag; and the width setting of the bill type. The outcome is a preview,
 * the built-in printer screen, Bluetooth printer selection, a template image preview, or an
 * offline alert. Before each test the storage write permission is granted and the user logs in.
 * After each test the default device is cleared and quick print switched off, so later tests start
 * without them. A page must be opened after its default device is saved; the first test reopens
 * the page when the device changes.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.webkit.WebView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.h5.JsImplSysClient;
import com.welsavel.qsm.wise.seller.h5.YYWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** A page's print request (SysClientJs.printData / printDataNew) goes where the user's default device and print mode lead. */
@RunWith(RobolectricTestRunner.class)
public class PrintRoutingTest {

    /**
     * A minimal sale the page's bridge prints: its id, number and customer name as a JSON string.
     */
    private static final String SALE = "{\"SaleId\":\"BL0001\",\"SaleNo\":\"XS202501050001\",\"ClientName\":\"城东便利店\"}";

    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestSupport.logInFromLauncher("13800000000");
    }

    @After
    public void clearDeviceAndQuickPrint() throws Exception {
        // Empty address and name leave the user with no default device.
        saveDefaultDevice("", "");
        UserLoginInfo.getInstances().setIsOpenQuickPrint(false);
    }

    /** Saves the user's default device on the backend (print setting of BusiType 0), as the print settings page does. */
    private static void saveDefaultDevice(String printIp, String printName) throws Exception {
        JSONObject device = new JSONObject().put("BusiType", "0").put("UserId", UserLoginInfo.getInstances().getUserId())
                .put("PrintIP", printIp).put("PrintName", printName);
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // Any answer ends the wait; the answer's content is not checked.
        AsyncRequestUtil.getInstance().request(answer::set, device, "User/Print/SavePrintSetting");
        TestSupport.waitFor("device saved", () -> answer.get() != null);
    }

    /** Opens an H5 page and returns its SysClientJs bridge, once the page's printer has read the default device. */
    private static JsImplSysClient openPage(AtomicReference<H5WebActivity> page) throws Exception {
        // Opens the sale detail page, whose web view registers the SysClientJs bridge.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class).putExtra("IndexPath", "/bill/sale/detail");
        page.set(Robolectric.buildActivity(H5WebActivity.class, intent).setup().get());
        AtomicReference<JSONObject> device = new AtomicReference<>();
        // The page is not handed back until this same default-device query has been answered.
        AsyncRequestUtil.getInstance().request(device::set, new JSONObject().put("UserId", UserLoginInfo.getInstances().getUserId()),
                "User/Print/GetDefaultPrintDeviceByUserId");
        TestSupport.waitFor("default device", () -> device.get() != null);
        // The bridge is looked up on the platform WebView under the name the page's script calls.
        WebView view = (WebView) YYWebView.getInstance(page.get()).getView();
        return (JsImplSysClient) shadowOf(view).getJavascriptInterface("SysClientJs");
    }

    private static Intent started(H5WebActivity page) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // Print screens start asynchronously, so this polls. Each take removes the intent from the
        // queue, so successive calls see successive screens.
        TestSupport.waitFor("a print screen", () -> { next.set(shadowOf(page).getNextStartedActivity()); return next.get() != null; });
        return next.get();
    }

    @Test
    public void saleGoesToPreviewBuiltInPrinterOrBluetoothByDefaultDevice() throws Exception {
        // A Bluetooth address under the built-in printer's name, so each branch below sees a
        // default device.
        saveDefaultDevice("DC:0D:30:00:00:01", "内置打印机");
        AtomicReference<H5WebActivity> page = new AtomicReference<>();
        JsImplSysClient js = openPage(page);

        // With quick print off, the request goes to the web preview at width 58, carrying the
        // saved address.
        js.printData(SALE, 1);
        Intent preview = started(page.get());
        assertEquals(PrintPreviewAFActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("58", preview.getStringExtra("WidthType"));
        assertEquals("DC:0D:30:00:00:01", preview.getStringExtra("PrintIP"));

        // Turns quick print on through the bridge, as a page would. The same request now goes
        // straight to the built-in printer screen.
        js.setLoginDataByKey("{\"Key\":\"IsQuickPrintForMobile\",\"Value\":\"true\"}");
        js.printData(SALE, 1);
        Intent builtIn = started(page.get());
        assertEquals(PrintImmediately110Activity.class.getName(), builtIn.getComponent().getClassName());
        assertEquals("内置打印机", builtIn.getStringExtra("DeviceName"));

        // With the device cleared, the page is reopened so it reads the empty default. The request
        // then goes to the Bluetooth action, though quick print is still on.
        saveDefaultDevice("", "");
        js = openPage(page);
        js.printData(SALE, 1);
        Intent bluetooth = started(page.get());
        assertEquals(WiseActions.Bluetooth_Action, bluetooth.getAction());
        assertEquals(BluetoothActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(bluetooth, 0).activityInfo.name);
    }

    @Test
    public void saleOnAPrintFormTemplatePreviewsTheImageTheServerMadeOfIt() throws Exception {
        AtomicReference<JSONObject> saved = new AtomicReference<>();
        // A sale setting with width code 8 routes the print to PrintPreviewTDActivity.
        AsyncRequestUtil.getInstance().request(saved::set, new JSONObject().put("BusiType", "1")
                .put("UserId", UserLoginInfo.getInstances().getUserId()).put("WidthType", "8"), "User/Print/SavePrintSetting");
        TestSupport.waitFor("the setting saved", () -> saved.get() != null);
        AtomicReference<H5WebActivity> page = new AtomicReference<>();
        openPage(page).printData(SALE, 1);
        Intent preview = started(page.get());
        assertEquals(PrintPreviewTDActivity.class.getName(), preview.getComponent().getClassName());
        PrintPreviewTDActivity screen = Robolectric.buildActivity(PrintPreviewTDActivity.class, preview).setup().get();
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.webView)).getView();
        // The image URL loads only after the server answers, hence the wait.
        TestSupport.waitFor("the bill's image", () -> shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(shadowOf(view).getLastLoadedUrl(), shadowOf(view).getLastLoadedUrl().endsWith("/Images/report.png"));

        // a bill the server does not hold gets its message
        preview.putExtra("BusiId", "BL9999");
        // The same intent with an id the server does not hold builds a second screen.
        Robolectric.buildActivity(PrintPreviewTDActivity.class, preview).setup();
        TestSupport.waitFor("the refusal", () -> TestSupport.latestDialogTexts().contains("单据不存在或已被删除"));
    }

    @Test
    public void offlineCloudPrinterStopsWithAnAlert() throws Exception {
        AtomicReference<H5WebActivity> page = new AtomicReference<>();
        // The cloud-printer variant of the request. The server reports the chosen printer offline,
        // so only an alert appears.
        openPage(page).printDataNew(SALE, 1, 1, "918500001");
        TestSupport.waitFor("offline alert", () -> TestSupport.latestDialogTexts().contains("所选云打印机处于离线状态"));
        // No screen is started after the alert.
        assertNull(shadowOf(page.get()).getNextStartedActivity());
    }
}
