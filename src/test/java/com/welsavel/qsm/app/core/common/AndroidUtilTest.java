/*
 * Checks under Robolectric, through a SettingActivity instance, how updateAppVersion answers each
 * AppState and which device facts BusiUtil.getCommonRequestJson adds to a request. The first test
 * walks through the latest-version toast, the forced-update dialog, and the optional update dialog
 * with its yes button. The second compares the request fields with Build and display values and
 * follows the device id from before to after consent.
 */
package com.welsavel.qsm.app.core.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.setting.SettingActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Android utilities the screens call: update answers shown as toast and dialogs, the app download, the device facts every request carries. */
@RunWith(RobolectricTestRunner.class)
public class AndroidUtilTest {

    @Test
    public void updateAnswersShowToastOrDialogAndTheUpdateOpensTheDownloadPage() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and resources
        // are ready.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // AppState 1 is answered with a toast.
        screen.updateAppVersion(new JSONObject().put("AppState", 1), false);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());

        // AppState 3 shows a dialog with one button, so the update cannot be declined.
        screen.updateAppVersion(new JSONObject().put("AppState", 3), true);
        assertEquals("版本更新\n发现新版本，需要更新后才能继续使用。\n立即更新\n", TestSupport.latestDialogTexts());

        // AppState 2 offers the update with a "later" and a "now" button.
        screen.updateAppVersion(new JSONObject().put("AppState", 2), true);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("提示\n发现新版本，是否立即更新？\n以后再说\n立即更新\n", TestSupport.latestDialogTexts());
        // Tapping yes closes the dialog and starts an ACTION_VIEW intent for the download page.
        offer.findViewById(R.id.alert_btn_yes).performClick();
        assertFalse(offer.isShowing());
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://xz.app-one.example/", download.getDataString());
    }

    @Test
    public void requestsCarryTheDeviceAndVersionFactsAndTheDeviceIdOnlyAfterConsent() throws Exception {
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        JSONObject facts = BusiUtil.getCommonRequestJson(new JSONObject());
        assertEquals("5.2.0", facts.getString("AppVersion"));
        assertEquals(Build.MODEL, facts.getString("LoginClientName"));
        assertEquals(Build.VERSION.RELEASE, facts.getString("ClientSystemVersion"));
        assertEquals("wifi", facts.getString("NetType"));
        assertEquals(screen.getResources().getDisplayMetrics().widthPixels, facts.getInt("ScreenWidth"));
        // MachineCode stays empty until the IsAgree preference is true.
        assertEquals("", facts.getString("MachineCode"));

        BusiUtil.setSharedPreferencesValue(screen, "IsAgree", true);
        String deviceId = BusiUtil.getCommonRequestJson(new JSONObject()).getString("MachineCode");
        // After consent, the id is 32 lowercase hex characters and matches getDeviceId.
        assertTrue(deviceId, deviceId.matches("[0-9a-f]{32}"));
        assertEquals(deviceId, AndroidUtil.getDeviceId(screen));

        // another phone of the same model and build
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // A different ANDROID_ID yields a different id, so the id depends on it and not only on
        // model and build.
        assertNotEquals(deviceId, AndroidUtil.getDeviceId(screen));
    }
}
