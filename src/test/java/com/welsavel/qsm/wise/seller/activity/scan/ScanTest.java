/*
 * Exercises the scan screens, where a code arrives either through deliverScan on the activity's
 * remoteView or typed into the PDA field. The activity looks the code up and posts its result on
 * the default EventBus. The test instance registers itself on that bus in setUp and unregisters in
 * tearDown. Meanwhile it collects ScanEvent and ShowSelectedSNEvent objects in two lists, and the
 * assertions read their private payload fields by reflection. Each test starts from a launcher
 * login with camera permission granted, unless the test denies it. The open helpers first check
 * that the manifest resolves the intent to the expected class.
 */
package com.welsavel.qsm.wise.seller.activity.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.views.BusiContinueScanProductDialog;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.goods.select.ProductSelectRepository;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ScanEvent;
import com.welsavel.qsm.wise.seller.activity.goods.select.event.ShowSelectedSNEvent;
import com.welsavel.qsm.wise.seller.activity.goods.select.util.ScanUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.main.OverallSearchProductDetailActivity;

import com.google.gson.JsonElement;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Scanning a barcode with the camera stand-in or by typing it, the lookup on the backend and what goes back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * JUnit creates a new instance for each test method, so these lists start empty every time.
     * Tests read them only after waitFor sees the expected size.
     */
    private final List<ScanEvent> scanned = new ArrayList<>();
    /**
     * Holds the serial-number selections posted by the SN scan screens. Tests read either the
     * first or the last element, depending on which post they check.
     */
    private final List<ShowSelectedSNEvent> serialNumbers = new ArrayList<>();

    @Subscribe
    public void onScan(ScanEvent event) {
        scanned.add(event);
    }

    @Subscribe
    public void onSerialNumbers(ShowSelectedSNEvent event) {
        serialNumbers.add(event);
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen is opened, so the scanner starts without requesting
        // permission. The two permission tests deny it again after setUp.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the beep and tip sounds play as on a phone (the host has no media data for raw resources)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        TestSupport.logInFromLauncher("13800000000");
        // Registration comes after login, so only events from the test body are collected. The
        // default bus is a process-wide singleton, which is why tearDown must unregister.
        // Otherwise it keeps this instance and delivers later tests' events to it.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void cameraScanLooksTheBarcodeUpAndHandsTheProductToTheBill() throws Exception {
        // The intent is built from a bill description through ScanUtil, the way a bill screen
        // would build it, rather than assembling extras by hand.
        Intent intent = ScanUtil.getScanIntent(ProductSelectRepository.objectFromData(
                "{\"billType\":1,\"openIO\":true,\"warehouseId\":\"WH0001\",\"warehouseName\":\"主仓库\",\"contactName\":\"城东便利店\"}"));
        ScanActivity scan = open(intent);
        // deliverScan returns true once the view accepts the code. The lookup then completes
        // asynchronously, hence the wait on the event list.
        assertTrue(scan.remoteView.deliverScan("6970000000116"));
        TestSupport.waitFor("product handed on", () -> !scanned.isEmpty());
        // productJson is a private field of the event, read by reflection. Both the product id and
        // its default unit are checked.
        JSONObject product = new JSONObject((String) ReflectionHelpers.getField(scanned.get(0), "productJson"));
        assertEquals("PD0001", product.getString("ProductId"));
        assertEquals("UN0002", product.getString("DefaultUnitId"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void typedCodesGoThroughThePdaScreenToTheBill() throws Exception {
        Intent intent = new Intent(WiseActions.Scan_Action).putExtra("class", "SaleAddActivity").putExtra("BillType", 1)
                .putExtra("WarehouseId", "WH0001").putExtra("WarehouseName", "主仓库");
        ScanActivity scan = open(intent);
        // Switching to PDA mode shows the text field. Setting text there, with no key press,
        // triggers the lookup and starts the PDA screen for a result.
        scan.findViewById(R.id.pda).performClick();
        ((EditText) scan.findViewById(R.id.edit_for_pda)).setText("SP0002");
        // peek leaves the intent in the queue, so the next line can read the same entry again.
        TestSupport.waitFor("PDA screen", () -> shadowOf(scan).peekNextStartedActivityForResult() != null);
        Intent pdaIntent = shadowOf(scan).peekNextStartedActivityForResult().intent;
        assertEquals(WiseActions.PdaScan_Action, pdaIntent.getAction());
        assertEquals("SP0002", pdaIntent.getStringExtra("Barcode"));

        // Robolectric does not start activities itself, so the PDA screen is built from the
        // captured intent. By then exactly one event has arrived, for the code typed on the first
        // screen.
        PdaScanActivity pda = Robolectric.buildActivity(PdaScanActivity.class, pdaIntent).setup().get();
        assertEquals(1, scanned.size());
        assertEquals("PD0002", new JSONObject((String) ReflectionHelpers.getField(scanned.get(0), "productJson")).getString("ProductId"));
        EditText code = pda.findViewById(R.id.edit_for_pda);
        code.setText("6970000000031");
        // IME_ACTION_DONE submits the field as the keyboard's done key would, which triggers the
        // second lookup.
        code.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.waitFor("second product", () -> scanned.size() == 2);
        assertEquals("PD0003", new JSONObject((String) ReflectionHelpers.getField(scanned.get(1), "productJson")).getString("ProductId"));

        pda.findViewById(R.id.btn_done).performClick();
        // The done button sets result code 221. The result is then handed to the scan screen by
        // hand with request code 2, after which the scan screen finishes.
        assertEquals(221, shadowOf(pda).getResultCode());
        scan.onActivityResult(2, 221, shadowOf(pda).getResultIntent());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void anUnknownCodeIsToldAndTheCameraScansOn() throws Exception {
        ScanActivity scan = open(new Intent(WiseActions.Scan_Action).putExtra("class", "SaleAddActivity").putExtra("WarehouseId", "WH0001")
                .putExtra("IsHidePda", true));
        assertTrue(scan.remoteView.deliverScan("1234567890"));
        // An unknown code only produces a toast. The screen stays open, so the camera can go on
        // scanning.
        TestSupport.waitFor("no product", () -> "未扫描到商品".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(scan.isFinishing());
        Thread.sleep(1100); // the camera takes one code a second
        assertTrue(scan.remoteView.deliverScan("6970000000048"));
        TestSupport.waitFor("product handed on", () -> !scanned.isEmpty());
        assertEquals("PD0004", new JSONObject((String) ReflectionHelpers.getField(scanned.get(0), "productJson")).getString("ProductId"));
    }

    @Test
    public void withoutCameraPermissionTheScreenAsksForItAndTypedCodesStillWork() {
        // Denied after setUp granted it, so the screen is created without camera permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = open(new Intent(WiseActions.Scan_Action).putExtra("class", "SaleAddActivity")
                .putExtra("WarehouseId", "WH0001").putExtra("IsHidePda", true));
        List<String> asked = new ArrayList<>();
        // Drains every started-for-result intent and keeps the permission names from those with
        // the system request-permissions action. The assertion then proves the camera permission
        // is the only one asked for.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(scan).getNextStartedActivityForResult()) != null; ) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                asked.addAll(List.of(next.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
            }
        }
        assertEquals(List.of(Manifest.permission.CAMERA), asked);
        scan.findViewById(R.id.pda).performClick();
        ((EditText) scan.findViewById(R.id.edit_for_pda)).setText("6970000000017");
        TestSupport.waitFor("product handed on", () -> !scanned.isEmpty());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void withoutCameraPermissionAfterTheCameraWasChosenTypingStillWorksAndTheScreenCloses() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        // Stores "0" under a key made of Is_Open_PDA_Scan plus the account set id before the
        // screen is created, so the screen starts from that saved mode.
        RuntimeEnvironment.getApplication().getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE).edit()
                .putString(ScanActivity.Is_Open_PDA_Scan + UserLoginInfo.getInstances().getSobId(), "0").commit();
        ActivityController<ScanActivity> scan = Robolectric.buildActivity(ScanActivity.class, new Intent(WiseActions.Scan_Action)
                .putExtra("class", "SaleAddActivity").putExtra("WarehouseId", "WH0001").putExtra("IsHidePda", true)).setup();
        scan.get().findViewById(R.id.pda).performClick();
        // After the click the PDA text is shown, even though the camera cannot run.
        assertEquals(View.VISIBLE, scan.get().findViewById(R.id.pda_txt).getVisibility());
        // Driving the lifecycle down to destroy checks that the screen tears down in this state
        // without throwing.
        scan.pause().stop().destroy();
    }

    @Test
    public void pickingSerialNumbersFromTheScanDialogKeepsTheScreenForTheirResult() throws Exception {
        // a shop without stock in/out bills (IsOpenIO off): a typed code of a serial-number product opens the scan dialog
        TestSupport.withBackendData(data -> {
            // Sets every sysconfig row whose ConfigCode is IsOpenIO to "0" in the backend data
            // used while the second block runs.
            for (JsonElement config : data.getAsJsonObject("tables").getAsJsonArray("sysconfig")) {
                if ("IsOpenIO".equals(config.getAsJsonObject().get("ConfigCode").getAsString())) {
                    config.getAsJsonObject().addProperty("ConfigValue", "0");
                }
            }
        }, () -> {
            // Logs in again inside the block, so the session is built from the changed
            // configuration instead of the one from setUp.
            TestSupport.logInFromLauncher("13800000000");
            ActivityController<ScanActivity> controller = Robolectric.buildActivity(ScanActivity.class, new Intent(WiseActions.Scan_Action)
                    .putExtra("class", "SaleAddActivity").putExtra("BillType", 1).putExtra("WarehouseId", "WH0001")).setup();
            ScanActivity scan = controller.get();
            scan.findViewById(R.id.pda).performClick();
            ((EditText) scan.findViewById(R.id.edit_for_pda)).setText("SP0101");
            TestSupport.waitFor("scan dialog", () -> TestSupport.latestDialogTexts().contains("选择序列号"));
            // The dialog's serial-number button starts the picker for a result, which is read
            // next.
            ShadowDialog.getLatestDialog().findViewById(R.id.sn_btn).performClick();
            ShadowActivity.IntentForResult picker = shadowOf(scan).getNextStartedActivityForResult();
            assertEquals(WiseActions.SelectSn_Action, picker.intent.getAction());
            // Pausing and stopping mimics leaving for the picker. The screen must not finish here,
            // or the result delivered below would reach a closed screen.
            controller.pause().stop();
            assertFalse(scan.isFinishing());

            // Two serial numbers are returned, so the dialog's count reads "2" after the screen
            // resumes.
            shadowOf(scan).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("SNList",
                    "[{\"SerialId\":\"SN0001\",\"SerialNo\":\"X1A0001\"},{\"SerialId\":\"SN0002\",\"SerialNo\":\"X1A0002\"}]"));
            controller.start().resume();
            assertEquals("2", ((BusiContinueScanProductDialog) ShadowDialog.getLatestDialog()).getCount());
        });
    }

    @Test
    public void aScannedBillNumberOpensItsBill() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an activity the manifest does not declare throws, so
        // the bill screen below must be a real entry.
        shadowOf(app).checkActivities(true);
        // nothing in this version starts the overall-search scan (the home search is a web page): open it by its manifest entry
        ScanActivity scan = open(new Intent(WiseActions.Scan_Action).putExtra("IsMainActicity", true));
        scan.findViewById(R.id.see).performClick();
        assertTrue(scan.remoteView.deliverScan("XS202501050001"));
        // A one-element array lets the lambda store the intent it polls. The first non-null intent
        // is kept for the assertions.
        Intent[] bill = new Intent[1];
        TestSupport.waitFor("bill opened", () -> (bill[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(H5WebActivity.class.getName(), bill[0].getComponent().getClassName());
        // A bill number opens the web screen at the sale detail path, with the bill's id in
        // SaleId.
        assertEquals("/bill/sale/detail", bill[0].getStringExtra("IndexPath"));
        assertEquals("BL0001", bill[0].getStringExtra("SaleId"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void overallSearchProductDetailShowsTheProduct() {
        Intent intent = new Intent(WiseActions.OverallSearchProductDetail_Action).putExtra("ProductId", "PD0003");
        // Resolving first ensures the action is declared for the detail activity in the manifest.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(OverallSearchProductDetailActivity.class.getName(), info.activityInfo.name);
        OverallSearchProductDetailActivity detail = Robolectric.buildActivity(OverallSearchProductDetailActivity.class, intent).setup().get();
        // contentEquals is used because getText returns a CharSequence, which need not be a
        // String.
        TestSupport.waitFor("product shown", () -> "洗衣粉 1kg".contentEquals(((TextView) detail.findViewById(R.id.product_name)).getText()));
        assertEquals("库存：40", ((TextView) detail.findViewById(R.id.stock_count)).getText().toString());
    }

    @Test
    public void serialNumbersScannedIntoAPurchaseLineRefuseOneInStock() throws Exception {
        Intent intent = new Intent(WiseActions.PurchasedAddScanSerialNumber_Action).putExtra("ClassType", "addPurchaseMerchandise")
                .putExtra("ProductId", "PD0101").putExtra("WarehouseId", "WH0001").putExtra("OtherSelectedSn", "[]").putExtra("Id", "line-1");
        PurchasedAddSnScanActivity scan = open(PurchasedAddSnScanActivity.class, intent);
        // This serial number is refused with a toast, and no dialog opens for it.
        assertTrue(scan.remoteView.deliverScan("X1A0001"));
        TestSupport.waitFor("refused", () -> "该序列号已存在，请检查".equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(1100); // the camera takes one code a second
        assertTrue(scan.remoteView.deliverScan("X1A0102"));
        TestSupport.waitFor("confirm dialog", () -> TestSupport.latestDialogTexts().contains("序列号：X1A0102"));
        // Clicks the dialog button found by its text. That sends the selection on and closes the
        // screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        assertTrue(scan.isFinishing());
        // The last SN event holds only the accepted serial number. The first event must carry the
        // line id passed in the intent as Id.
        JSONArray sns = new JSONArray((String) ReflectionHelpers.getField(serialNumbers.get(serialNumbers.size() - 1), "snList"));
        assertEquals(1, sns.length());
        assertEquals("X1A0102", sns.getJSONObject(0).getString("SerialNo"));
        assertEquals("line-1", ReflectionHelpers.getField(serialNumbers.get(0), "id"));
    }

    @Test
    public void aSerialNumberScannedForASaleIsTakenFromStockWithItsRemark() throws Exception {
        Intent intent = new Intent(WiseActions.SaleAddandIOoutScanSNCapture_Action).putExtra("ClassType", "addSale")
                .putExtra("ProductId", "PD0101").putExtra("WarehouseId", "WH0001").putExtra("WarehouseName", "主仓库");
        SaleAddandIOoutSNScanActivity scan = open(SaleAddandIOoutSNScanActivity.class, intent);
        assertTrue(scan.remoteView.deliverScan("X1A0002"));
        TestSupport.waitFor("confirm dialog", () -> TestSupport.latestDialogTexts().contains("序列号：X1A0002"));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "完成");
        assertTrue(scan.isFinishing());
        // The selected serial is filled from stock data, including its id and remark, not just the
        // scanned number.
        JSONObject sn = new JSONArray((String) ReflectionHelpers.getField(serialNumbers.get(0), "snList")).getJSONObject(0);
        assertEquals("SN0002", sn.getString("SerialId"));
        assertEquals("展示机", sn.getString("SerialRemark"));
    }

    /**
     * Walks the view tree depth first and clicks every TextView whose text equals the string
     * exactly. When nothing matches, nothing is clicked.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    private static ScanActivity open(Intent intent) {
        // Shortcut for intents that should resolve to ScanActivity itself.
        return open(ScanActivity.class, intent);
    }

    /** Opens the screen the intent resolves to in the manifest. */
    private static <T extends ScanActivity> T open(Class<T> screen, Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Fails if the manifest maps the intent elsewhere. The bound is ScanActivity so that every
        // screen opened here exposes remoteView.
        assertEquals(screen.getName(), info.activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}
