/*
 * Opens the sale bill page in H5Host before each test, under the RecordingWebView shadow. It
 * fetches the product and sale bridge objects by their JavaScript interface names. Each test calls
 * a bridge method, builds the screen it started with started(), makes a pick, and then reads
 * last(), the newest script loaded into the page. That script must call the jsFunctionName passed,
 * with the picked data as a JSON string.
 */
package com.welsavel.qsm.wise.seller.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.goods.select.ProductSelectActivity;
import com.welsavel.qsm.wise.seller.activity.scan.ScanActivity;
import com.welsavel.qsm.wise.seller.billcommon.SNSelectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** A sale bill page, opened after the launcher's saved login, asks for products, serial numbers or a scan; what is picked comes back to its callback. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Host.RecordingWebView.class)
public class BillPickerTest {
    /**
     * Its shadow holds the queue of started activities that started() pops from.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private JsImplProduct products;
    private JsImplSale bills;

    @Before
    public void openSaleBillPage() throws Exception {
        // With activity checking on, starting an activity the manifest does not declare throws
        // instead of being recorded.
        shadowOf(app).checkActivities(true);
        H5Host.logIn();
        PageUtils.toSaleAdd();
        // H5Host opens the page from the intent PageUtils.toSaleAdd started. The queue is then
        // cleared so started() sees only screens the bridge starts.
        H5Host.open(shadowOf(app).getNextStartedActivity());
        shadowOf(app).clearNextStartedActivities();
        // The bridge objects are looked up under their registered names, "ProductJsImpl" and
        // "SaleJsImpl".
        products = (JsImplProduct) H5Host.engine().getJavascriptInterface("ProductJsImpl");
        bills = (JsImplSale) H5Host.engine().getJavascriptInterface("SaleJsImpl");
    }

    /** The screen the bridge started, created from its intent as the manifest resolves it. */
    private <T extends Activity> T started(Class<T> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Fails unless the manifest resolves the popped intent to the expected class.
        assertEquals(screen.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The last script the page got. */
    private static String last() {
        // Throws IndexOutOfBoundsException if the page has received no script yet.
        return H5Host.engine().loaded.get(H5Host.engine().loaded.size() - 1);
    }

    /** Picks 2 of the first product at the contact's last unit (箱) and confirms. */
    private static void pickFirstProduct(ProductSelectActivity act) {
        ListView list = act.findViewById(R.id.list_view);
        TestSupport.waitFor("products", () -> list.getAdapter().getCount() > 0);
        // The current dialog is remembered so the wait demands a new one, not a dialog left from
        // an earlier pick.
        Dialog before = ShadowDialog.getLatestDialog();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        TestSupport.waitFor("line dialog", () -> ShadowDialog.getLatestDialog() != before && TestSupport.latestDialogTexts().contains("单位：箱"));
        AlertDialog line = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) line.findViewById(R.id.et_count)).setText("2");
        // The positive button takes the count of 2 for this line; btn_confirm then ends the
        // selection and hands the lines back.
        line.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        act.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * A sale (billType 1) to a client prices the line at 44.0 in unit UN0002. A purchase (billType
     * 3) from a supplier prices it at 28.8.
     */
    @Test
    public void productsPickedForASaleAndForAPurchaseReachThePage() {
        products.selectProduct("{\"billType\":1,\"contactName\":\"城东便利店\",\"branchId\":\"BR0001\",\"warehouseId\":\"WH0001\","
                + "\"warehouseName\":\"主仓库\",\"jsFunctionName\":\"onSaleProducts\"}");
        pickFirstProduct(started(ProductSelectActivity.class));
        assertTrue(last(), last().startsWith("javascript:onSaleProducts('[{") && last().contains("\"ProductId\":\"PD0001\"")
                && last().contains("\"UnitId\":\"UN0002\"") && last().contains("\"Price\":44.0"));

        products.selectProduct("{\"billType\":3,\"contactName\":\"示例饮品批发部\",\"branchId\":\"BR0001\",\"warehouseId\":\"WH0001\","
                + "\"warehouseName\":\"主仓库\",\"jsFunctionName\":\"onBuyProducts\"}");
        pickFirstProduct(started(ProductSelectActivity.class));
        assertTrue(last(), last().startsWith("javascript:onBuyProducts('[{") && last().contains("\"Price\":28.8"));
    }

    @Test
    public void serialNumbersPickedForASaleReachThePage() {
        // Picking the second of two stock serials must send X1A0002 alone to onSns.
        bills.selectSn("{\"classType\":\"addSale\",\"ProductId\":\"PD0101\",\"WarehouseId\":\"WH0001\",\"Id\":\"line-1\",\"jsFunctionName\":\"onSns\"}");
        SNSelectListActivity pick = started(SNSelectListActivity.class);
        TestSupport.waitFor("serials in stock", () -> pick.listData.size() == 2);
        pick.listView.getAdapter().getView(1, null, pick.listView).findViewById(R.id.check_img).performClick();
        pick.findViewById(R.id.btnRightFirst).performClick();
        assertTrue(last(), last().startsWith("javascript:onSns('[{") && last().contains("\"SerialNo\":\"X1A0002\"")
                && !last().contains("X1A0001"));
    }

    @Test
    public void serialNumbersOfAnInLineAreListed() {
        // An in-line lookup by BusiDetailId BD0102 lists only X1A0003.
        bills.selectSn("{\"classType\":\"IOIn\",\"BusiType\":\"1\",\"BusiDetailId\":\"BD0102\",\"ProductId\":\"PD0101\"}");
        SNSelectListActivity pick = started(SNSelectListActivity.class);
        TestSupport.waitFor("serials of the line", () -> pick.listData.size() == 1);
        assertEquals("X1A0003", pick.listData.get(0).get("SerialNo"));
    }

    @Test
    public void aScannedProductReachesThePage() {
        // The camera permission is granted before the scan screen opens.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the beep plays as on a phone (the host has no media data for raw resources)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        products.scanProduct("{\"billType\":1,\"openIO\":true,\"warehouseId\":\"WH0001\",\"warehouseName\":\"主仓库\","
                + "\"contactName\":\"城东便利店\",\"jsFunctionName\":\"onScanned\"}");
        ScanActivity scan = started(ScanActivity.class);
        // deliverScan hands the barcode to the scan view and is expected to return true.
        assertTrue(scan.remoteView.deliverScan("6970000000116"));
        // The product lookup runs asynchronously, so the test polls until onScanned has been
        // called.
        TestSupport.waitFor("product handed on", () -> last().startsWith("javascript:onScanned('{"));
        assertTrue(last(), last().contains("\"ProductId\":\"PD0001\"") && last().contains("\"DefaultUnitId\":\"UN0002\""));
    }
}
