/*
 * Walks the label-printing screens end to end under Robolectric. Each test logs in and passes
 * product JSON to JsImplProduct.printLabel. It then builds every screen the app starts from the
 * recorded intent and hands results back by hand, because separately built activities are not
 * linked. Saved label settings outlive the screen that saved them. The static
 * BaseActivity.jsonArrayForProperty is cleared before each login, and the @After resets one
 * account's last-login flag. The third test fakes a bonded Bluetooth printer and checks the bytes
 * PrinterInstance received.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.app.core.service.LabelPrintService;
import com.puty.sdk.PrinterInstance;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.h5.JsImplProduct;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Label printing: products from the page, size, type and count, preview, saved settings, then on to the label printer. */
@RunWith(RobolectricTestRunner.class)
public class LabelPrintTest {

    /**
     * Its shadow queues every activity and service started. Each getNextStartedActivity call
     * removes one intent, so helpers and assertions consume the queue in order.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void labelsAreSetUpPreviewedSavedAndHandedToThePrinterPage() {
        logIn("13800000001");
        new JsImplProduct(null).printLabel("{\"ProductType\":\"1\",\"PrintModelList\":["
                + "{\"productId\":\"PD0001\",\"productName\":\"矿泉水 550ml\",\"barCode\":\"6970000000017\",\"salePrice\":\"2.00\",\"printCount\":2},"
                + "{\"productId\":\"PD0003\",\"productName\":\"洗衣粉 1kg\",\"barCode\":\"6970000000031\",\"salePrice\":\"12.90\",\"printCount\":1}]}");
        // Kept in a variable because the setting screen's result is delivered to it later, once
        // the settings are saved.
        LabelPrintConfirmActivity confirm = Robolectric.buildActivity(LabelPrintConfirmActivity.class, next(LabelPrintConfirmActivity.class)).setup().get();

        // 尚未保存标签设置：先去设置
        TestSupport.waitFor("the settings reminder", () -> TestSupport.latestDialogTexts().contains("去设置"));
        // The yes button of the reminder dialog starts the setting screen for a result; next()
        // finds that intent in the queue.
        clickDialogButton(R.id.alert_btn_yes);
        Intent settingIntent = next(LabelPrintSettingActivity.class);
        LabelPrintSettingActivity setting = Robolectric.buildActivity(LabelPrintSettingActivity.class, settingIntent).setup().get();
        // logIn cleared this static, so a non-null value means the setting screen has loaded the
        // property names again for this login.
        TestSupport.waitFor("the property names", () -> BaseActivity.jsonArrayForProperty != null);

        setting.findViewById(R.id.ll_printSize).performClick();
        // Row 2 of the size list; the assertion below shows which size that row gives.
        pick(ChooseLabelPrintSizeActivity.class, setting, 2);
        assertEquals("通用40*80mm", text(setting, R.id.tvPrintSize));
        setting.findViewById(R.id.ll_printType).performClick();
        pick(ChooseLabelPrintTypeActivity.class, setting, 1);
        assertEquals("首选商品编号", text(setting, R.id.tvLabelPrintType));
        setting.findViewById(R.id.ll_printCount).performClick();
        Intent countIntent = next(LabelPrintCountSettingActivity.class);
        LabelPrintCountSettingActivity count = Robolectric.buildActivity(LabelPrintCountSettingActivity.class, countIntent).setup().get();
        ((EditText) count.findViewById(R.id.et_labelPrintCount)).setText("3");
        count.findViewById(R.id.btnRightFirst).performClick();
        // The count screen's right button finishes it. returnResult checks that it is finishing
        // and passes its result code and intent to the setting screen.
        returnResult(setting, countIntent, count);
        assertEquals("3", text(setting, R.id.tvLabelPrintCount));

        setting.findViewById(R.id.tvLabelPrintPreview).performClick();
        Activity preview = Robolectric.buildActivity(LabelPrintPreviewActivity.class, next(LabelPrintPreviewActivity.class)).setup().get();
        // Collects every text in the preview's view tree; the whole text is the assertion message,
        // so a failure shows what was rendered.
        String label = TestSupport.texts(preview.getWindow().getDecorView());
        assertTrue(label, label.contains("标签尺寸：通用40*80mm") && label.contains("零售价"));

        setting.findViewById(R.id.btnRightFirst).performClick();
        TestSupport.waitFor("the settings saved", setting::isFinishing);
        // Built without an intent, so the saved size it shows must come from stored settings, not
        // from data passed along.
        LabelPrintSettingActivity reopened = Robolectric.buildActivity(LabelPrintSettingActivity.class).setup().get();
        TestSupport.waitFor("the saved size", () -> "通用40*80mm".equals(text(reopened, R.id.tvPrintSize)));
        // Delivering the finished setting screen's result makes the confirm screen show its count
        // dialog.
        returnResult(confirm, settingIntent, setting);

        // 确认打印：没有连过的标签打印机，交给蓝牙页选择打印机
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().contains("打印2种商品标签，共打印3张"));
        clickDialogButton(R.id.alert_btn_yes);
        // With no label printer connected, the yes button starts the Bluetooth page. Its intent
        // also carries the chosen size as an int extra, and the product list in a bundle.
        Intent toPrinter = shadowOf(app).getNextStartedActivity();
        assertEquals(WiseActions.Bluetooth_Action, toPrinter.getAction());
        // A missing extra would read as the default 0 and fail this check.
        assertEquals(11, toPrinter.getIntExtra("printSize", 0));
        assertEquals(2, ((ArrayList<?>) toPrinter.getBundleExtra("BUNDLE_LABEL_PRINT").getSerializable("printModelArrayList")).size());
    }

    @Test
    public void withSavedSettingsTheConfirmComesAtOnceAndOver1000LabelsAreRefused() {
        logIn("13800000000");
        // The defaults are saved without picking anything, so the confirm dialog appears with no
        // settings reminder.
        LabelPrintSettingActivity setting = Robolectric.buildActivity(LabelPrintSettingActivity.class).setup().get();
        TestSupport.waitFor("the property names", () -> BaseActivity.jsonArrayForProperty != null);
        setting.findViewById(R.id.btnRightFirst).performClick();
        TestSupport.waitFor("the settings saved", setting::isFinishing);

        // A single product whose count is 1001 alone puts the total over the limit.
        new JsImplProduct(null).printLabel("{\"PrintModelList\":[{\"productId\":\"PD0002\",\"productName\":\"红烧牛肉面 桶装\",\"printCount\":1001}]}");
        LabelPrintConfirmActivity confirm = Robolectric.buildActivity(LabelPrintConfirmActivity.class, next(LabelPrintConfirmActivity.class)).setup().get();
        TestSupport.waitFor("the confirm", () -> TestSupport.latestDialogTexts().contains("共打印1001张"));
        clickDialogButton(R.id.alert_btn_yes);
        // The yes button is refused with the out-of-range toast, and the confirm screen finishes.
        assertEquals(app.getString(R.string.outOfRange), ShadowToast.getTextOfLatestToast());
        assertTrue(confirm.isFinishing());
        // Drains every intent still queued; none of them may open the Bluetooth page.
        for (Intent started = shadowOf(app).getNextStartedActivity(); started != null; started = shadowOf(app).getNextStartedActivity()) {
            assertNotEquals(WiseActions.Bluetooth_Action, started.getAction());
        }
    }

    @Test
    public void labelsReachTheConnectedLabelPrinterAndItsFinishClosesThePrinterPage() {
        // From here, starting an activity that does not resolve throws, so a mistyped target fails
        // the test.
        shadowOf(app).checkActivities(true);
        logIn("13800000000");
        // general 40*30 labels, which the Puty printers take
        LabelPrintSettingActivity setting = Robolectric.buildActivity(LabelPrintSettingActivity.class).setup().get();
        TestSupport.waitFor("the property names", () -> BaseActivity.jsonArrayForProperty != null);
        setting.findViewById(R.id.ll_printSize).performClick();
        // Row 4 of the size list, the 40*30 size that the printed SIZE line checks below.
        pick(ChooseLabelPrintSizeActivity.class, setting, 4);
        setting.findViewById(R.id.btnRightFirst).performClick();
        TestSupport.waitFor("the settings saved", setting::isFinishing);
        // a paired label printer that is switched on
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        // The same address is given to the adapter's bonded device and to
        // PrinterInstance.switchOnPrinter.
        BluetoothDevice printer = adapter.getRemoteDevice("00:11:22:33:44:66");
        shadowOf(printer).setName("LP-4030");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(Set.of(printer));
        PrinterInstance.switchOnPrinter("00:11:22:33:44:66");

        new JsImplProduct(null).printLabel("{\"PrintModelList\":["
                + "{\"productId\":\"PD0001\",\"productName\":\"矿泉水 550ml\",\"barCode\":\"6970000000017\",\"salePrice\":\"2.00\",\"printCount\":2},"
                + "{\"productId\":\"PD0003\",\"productName\":\"洗衣粉 1kg\",\"barCode\":\"6970000000031\",\"salePrice\":\"12.90\",\"printCount\":1}]}");
        Robolectric.buildActivity(LabelPrintConfirmActivity.class, next(LabelPrintConfirmActivity.class)).setup();
        TestSupport.waitFor("the confirm", () -> TestSupport.latestDialogTexts().contains("共打印3张"));
        clickDialogButton(R.id.alert_btn_yes);
        // The page is built from the intent the confirm screen started. Tapping the first bonded
        // row's ll_main chooses that printer.
        BluetoothActivity printerPage = Robolectric.buildActivity(BluetoothActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((ViewGroup) printerPage.findViewById(R.id.bondDevices)).getChildAt(0).findViewById(R.id.ll_main).performClick();

        // the page starts the print service once the printer is connected
        Intent[] service = new Intent[1];
        // The one-slot array lets the lambda keep the service intent it polls for. waitFor retries
        // until a service start is recorded.
        TestSupport.waitFor("the print service", () -> (service[0] = shadowOf(app).getNextStartedService()) != null);
        // Runs the print service's work on the test thread, so the printer has its bytes before
        // the asserts.
        Robolectric.buildIntentService(LabelPrintService.class, service[0]).create().handleIntent();
        // Decoded as GBK so the Chinese product names can be matched as text.
        String sent = new String(PrinterInstance.received(), Charset.forName("GBK"));
        // Each label's commands end with its barcode, then a CRLF-terminated "PRINT 1,n" line.
        // Here n is that product's printCount: 2 for the first product and 1 for the second.
        assertTrue(sent, sent.startsWith("SIZE 40 mm,30 mm") && sent.contains("\"矿泉水 550ml\"") && sent.contains("\"6970000000017\"\r\nPRINT 1,2\r\n"));
        assertTrue(sent, sent.contains("\"洗衣粉 1kg\"") && sent.contains("\"零售价：12.90\"") && sent.endsWith("\"6970000000031\"\r\nPRINT 1,1\r\n"));
        // Finishing the printer page is the last part of the flow this test checks.
        assertTrue(printerPage.isFinishing());
    }

    /** The app keeps its last login for the next start: leave the shared test process with no non-admin last login. */
    @After
    public void forgetLastLogin() {
        // Only the first test's account is reset. The two values bind to the placeholders in
        // order: flag "0", then the login name.
        LoginUserDBHelper.exeSQL("update sys_local_user set is_last_login = ? where login_name = ?", new Object[]{"0", "13800000001"});
    }

    private void logIn(String account) {
        // Cleared so that waits for the property names only pass once this login has loaded them.
        BaseActivity.jsonArrayForProperty = null;
        TestSupport.logInFromLauncher(account);
    }

    /** The next screen started of that class (skipping others the app started meanwhile). */
    private Intent next(Class<? extends Activity> screen) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Intents with no component, or for another class, are skipped. If the queue runs out
        // first, getNextStartedActivity returns null, and the getComponent call throws, failing
        // the test.
        while (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }

    /** Opens the picker the caller started, taps an entry and hands its result back. */
    private void pick(Class<? extends Activity> picker, Activity caller, int position) {
        Intent started = next(picker);
        Activity screen = Robolectric.buildActivity(picker, started).setup().get();
        ListView list = screen.findViewById(R.id.lv_select);
        // getView builds a row to pass as the clicked view, and the position is reused as the row
        // id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        returnResult(caller, started, screen);
    }

    /** Hands the result of a finished screen back to the screen that started it for a result. */
    private static void returnResult(Activity caller, Intent started, Activity finished) {
        assertTrue(finished.isFinishing());
        // The result code and data the finished screen set are delivered to the caller's
        // onActivityResult for the original intent.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void clickDialogButton(int id) {
        // Uses the most recent dialog shown by any screen, so it must be called right after the
        // dialog appears.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }
}
