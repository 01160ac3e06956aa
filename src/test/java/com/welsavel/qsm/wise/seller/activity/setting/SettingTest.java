/*
 * Covers the settings screen and the screens it leads to. Tests log in either through the launcher
 * helper or through the account-and-password screen. The static login state, meaning the
 * UserLoginInfo singleton and BaseActivity.isLogin, is cleared before and after each test. Some
 * tests also clear it midway to force a fresh login. Intents without a component are resolved
 * through the manifest, their class is loaded by name and built with Robolectric. Intents an
 * activity starts are taken from the application's queue and opened in turn to walk from screen to
 * screen.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.Splash;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginRegisterActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginUserSelectActivity;
import com.welsavel.qsm.wise.seller.activity.main.FirstNoticeActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;
import com.welsavel.qsm.wise.seller.activity.register.PrivacyActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigMainActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigZQActivity;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings screen and what it leads to: config switches, password, account, account set, push switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /** No session carried over from another test, nor left for the next one. */
    @Before
    @After
    public void noSession() {
        // Both the singleton's fields and the static flag hold login state, and JUnit does not
        // reset static state between tests.
        UserLoginInfo.getInstances().setLoginInfoEmpty();
        BaseActivity.isLogin = false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        // Takes and removes the next started intent, so successive calls see different intents and
        // null once the queue is empty.
        return shadowOf(app()).getNextStartedActivity();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // Implicit intents get their class name from the manifest, so the same helper opens both
        // explicit and action intents.
        if (intent.getComponent() == null) {
            intent.setClassName(app(), app().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        }
        // The unchecked cast relies on the caller's expected type. A mismatch shows up as a
        // ClassCastException at the caller's assignment.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static View withText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches text that contains the string, ignoring case. get(0) throws
        // IndexOutOfBoundsException when nothing matches.
        return found.get(0);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in on the account-and-password screen and waits for LoginUtil to open the main screen. */
    private static void logIn(String account, String password) throws Exception {
        LoginActivity login = open(new Intent(app(), LoginActivity.class));
        type(login, R.id.et_account, account);
        type(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
        AtomicReference<Intent> main = new AtomicReference<>();
        // updateAndGet keeps the first non-null intent. nextStarted removes intents from the
        // queue, so without this a later poll would lose the one already taken.
        TestSupport.waitFor("main screen", () -> main.updateAndGet(i -> i != null ? i : nextStarted()) != null);
        assertEquals(MainWithFragmentsActivity.class.getName(), main.get().getComponent().getClassName());
    }

    private static SettingActivity settings() throws Exception {
        return open(new Intent(WiseActions.settingActivity_Action));
    }

    /** Settings → other settings → the given row. */
    private static <T extends Activity> T fromOtherSettings(int row) throws Exception {
        // Each step opens the intent the previous click started, consuming it from the queue. The
        // last open returns the screen behind the given row id.
        withText(settings(), "其他设置").performClick();
        SystemSettingActivity other = open(nextStarted());
        other.findViewById(row).performClick();
        return open(nextStarted());
    }

    @Test
    public void settingsScreenLinksOpenTheirScreens() throws Exception {
        logIn("13800000000", "123456");
        SettingActivity settings = settings();
        // The system-config row is visible for this logged-in account.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.ll_config_setting).getVisibility());
        withText(settings, "系统配置").performClick();
        assertEquals(ConfigMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        withText(settings, "其他设置").performClick();
        assertEquals(SystemSettingActivity.class.getName(), nextStarted().getComponent().getClassName());
        withText(settings, "公告").performClick();
        assertEquals(FirstNoticeActivity.class.getName(), nextStarted().getComponent().getClassName());
        withText(settings, "第三方信息共享清单").performClick();
        Intent privacy = nextStarted();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(4, privacy.getIntExtra("PageType", 0));
        settings.findViewById(R.id.print).performClick();
        // The print entry starts an action intent without a component, so the action is compared
        // instead of a class name.
        assertEquals(WiseActions.PrintSelectListView_Action, nextStarted().getAction());
        withText(settings, "结存").performClick();
        Intent balance = nextStarted();
        assertEquals(H5WebActivity.class.getName(), balance.getComponent().getClassName());
        assertEquals("/basic/sysreset/balance", balance.getStringExtra("IndexPath"));
        // the stand-in holds a newer version than the app's; the phone lets the app store the download
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The update check ends in an offer dialog. The wait succeeds once its text is among the
        // latest dialog's texts.
        withText(settings, "检查更新").performClick();
        TestSupport.waitFor("update offer", () -> TestSupport.latestDialogTexts().contains("发现新版本，是否立即更新？"));
    }

    @Test
    public void configSwitchSavedByTypeIsOnAfterANewLoginOnlyInItsShop() throws Exception {
        // Starting any activity not declared in the manifest now throws.
        shadowOf(app()).checkActivities(true);
        TestSupport.logInFromLauncher("13800000000");
        withText(settings(), "系统配置").performClick();
        ConfigMainActivity config = open(nextStarted());
        assertEquals("0", UserLoginInfo.getInstances().getSaleNearPriceFlag());
        // One tap flips the near-price flag, and the toast confirms the backend saved it.
        config.findViewById(R.id.ib_sale_near_price).performClick();
        TestSupport.waitFor("saved", () -> "系统设置更新成功".equals(ShadowToast.getTextOfLatestToast()));

        // A new launcher login on the same account reads the flag as "1", while another account
        // reads "0". This shows the saved switch applies only to its own shop.
        noSession();
        TestSupport.logInFromLauncher("13800000000");
        assertEquals("1", UserLoginInfo.getInstances().getSaleNearPriceFlag());
        noSession();
        TestSupport.logInFromLauncher("13800000006");
        assertEquals("0", UserLoginInfo.getInstances().getSaleNearPriceFlag());
    }

    @Test
    public void accountPeriodsTurnedOnKeepARowThatReopensTheSavedGeneralPeriod() throws Exception {
        shadowOf(app()).checkActivities(true);
        TestSupport.logInFromLauncher("13800000000");
        // launchActivityForZQ starts the config screen from settings, and the started intent is
        // opened next.
        ConfigActivity.launchActivityForZQ(settings());
        ConfigActivity zq = open(nextStarted());
        // The detail row stays hidden while the switch is off.
        assertEquals(View.GONE, zq.findViewById(R.id.rl_config_detail).getVisibility());
        zq.findViewById(R.id.iv_switch).performClick();
        // no period saved yet: the period screen opens on its defaults
        AtomicReference<Intent> started = new AtomicReference<>();
        TestSupport.waitFor("period screen", () -> started.updateAndGet(i -> i != null ? i : nextStarted()) != null);
        ConfigZQActivity period = open(started.get());
        // Waits until the end-date field shows its default, which means the period screen has
        // finished loading.
        TestSupport.waitFor("defaults", () -> "2016-02-15".equals(((TextView) period.findViewById(R.id.tv_end_date)).getText().toString()));
        type(period, R.id.et_limit, "5000");
        TestSupport.touch(period.getWindow().getDecorView(), "保存");
        // The period screen's result is handed to the config screen by hand. This lets the config
        // screen turn periods on, which is checked through UserLoginInfo.
        shadowOf(zq).receiveResult(started.get(), shadowOf(period).getResultCode(), shadowOf(period).getResultIntent());
        TestSupport.waitFor("periods on", () -> UserLoginInfo.getInstances().getIsOpenAccountPeriod());

        TestSupport.touch(zq.getWindow().getDecorView(), "通用账期设置");
        Intent again = nextStarted();
        assertEquals(ConfigZQActivity.class.getName(), again.getComponent().getClassName());
        ConfigZQActivity reopened = open(again);
        // startsWith accepts any formatting the field adds after the saved limit.
        TestSupport.waitFor("saved period", () -> ((EditText) reopened.findViewById(R.id.et_limit)).getText().toString().startsWith("5000"));
        assertEquals("2016-01-01", ((TextView) reopened.findViewById(R.id.tv_start_date)).getText().toString());
    }

    @Test
    public void passwordChangeRefusesAWrongOldPasswordThenLogsInAtTheNextStart() throws Exception {
        shadowOf(app()).checkActivities(true);
        TestSupport.logInFromLauncher("13800000003");
        ModPasswordActivity mod = fromOtherSettings(R.id.rl_mod_password);
        // A wrong old password must produce the refusal dialog and keep the screen open.
        type(mod, R.id.et_old_password, "000000");
        type(mod, R.id.et_new_password, "654321");
        type(mod, R.id.et_confirm_password, "654321");
        mod.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor("refusal", () -> TestSupport.latestDialogTexts().contains("原密码错误"));
        assertFalse(mod.isFinishing());
        type(mod, R.id.et_old_password, "123456");
        mod.findViewById(R.id.tv_save).performClick();
        TestSupport.waitFor("saved", mod::isFinishing);

        // After the session is cleared, the launcher intent builds Splash, which logs in with no
        // typing. The final user id shows which account was logged in.
        noSession();
        Splash splash = Robolectric.buildActivity(Splash.class, app().getPackageManager().getLaunchIntentForPackage(app().getPackageName())).setup().get();
        AtomicReference<Intent> main = new AtomicReference<>();
        // Polls Splash's own started queue and keeps the first intent found, as in logIn.
        TestSupport.waitFor("main screen", () -> main.updateAndGet(i -> i != null ? i : shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainWithFragmentsActivity.class.getName(), main.get().getComponent().getClassName());
        assertEquals("usr0004", UserLoginInfo.getInstances().getUserId());
    }

    @Test
    public void switchingToAnotherSavedAccountLogsItIn() throws Exception {
        logIn("13800000001", "123456");
        // Clearing only isLogin lets the second login run while the first account stays saved on
        // the device, so the switch list has two entries.
        BaseActivity.isLogin = false;
        logIn("13800000000", "123456");
        // Waits until the application reports the server reachable before opening the switch
        // screen.
        TestSupport.waitFor("server check", JoyinWiseApplication::isServer_can_connection);
        LoginUserSelectActivity select = fromOtherSettings(R.id.rl_switch_account);
        assertEquals(2, select.listData.size());
        // The list order is not fixed, so the other account's row is found by its login name.
        int other = "13800000001".equals(select.listData.get(0).get("login_name")) ? 0 : 1;
        shadowOf((ListView) select.findViewById(R.id.user_list)).performItemClick(other);
        TestSupport.waitFor("switched", () -> "usr0002".equals(UserLoginInfo.getInstances().getUserId()));
        TestSupport.waitFor("list reloaded", () -> "切换成功".equals(ShadowToast.getTextOfLatestToast()));
        // The title bar's back button returns to the main screen.
        select.findViewById(R.id.titleBar).findViewById(R.id.btnLeft).performClick();
        assertEquals(MainWithFragmentsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void switchingToASavedAccountWhosePasswordChangedElsewhereOffersToLogInAgain() throws Exception {
        shadowOf(app()).checkActivities(true);
        TestSupport.logInFromLauncher("13800000000");
        // 13800000001 was saved on this phone with the password it had before it was changed on another one
        LoginUserDBHelper.exeSQL("insert into sys_local_user(login_name, login_password, is_last_login, updateDate) values(?, ?, '0', ?)",
                new Object[]{"13800000001", "000000", "2025-12-01 00:00:00"});
        app().getSharedPreferences(APPConstants.SharedPreferences_URL, Context.MODE_PRIVATE).edit().putString("13800000001PhonePassword", "000000").commit();
        TestSupport.waitFor("server check", JoyinWiseApplication::isServer_can_connection);
        LoginUserSelectActivity select = fromOtherSettings(R.id.rl_switch_account);
        int saved = "13800000001".equals(select.listData.get(0).get("login_name")) ? 0 : 1;
        shadowOf((ListView) select.findViewById(R.id.user_list)).performItemClick(saved);
        TestSupport.waitFor("re-login offer", () -> TestSupport.latestDialogTexts().contains("抱歉，该账号密码已修改，登录信息已失效，请重新登录"));
        // Confirming the offer opens the login-register screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_btn_yes).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void switchingToAClosedAccountSetMakesDataReadOnly() throws Exception {
        logIn("13800000000", "123456");
        SobSetingActivity sob = fromOtherSettings(R.id.rl_switch_sob);
        TestSupport.waitFor("account sets", () -> sob.listData.size() == 2);
        // The first row's name is derived from LoginActivity.OnceBalanceTime. The last test clears
        // that value and checks how the name changes.
        assertEquals("2025-01至今", sob.listData.get(0).get("BalName"));
        shadowOf((ListView) sob.findViewById(R.id.list_view)).performItemClick(1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        // Only Button views are clicked, because findViewsWithText can also match the dialog's
        // message text.
        confirm.getWindow().getDecorView().findViewsWithText(views, "确认切换", View.FIND_VIEWS_WITH_TEXT);
        for (View v : views) {
            if (v instanceof Button) {
                v.performClick();
            }
        }
        TestSupport.waitFor("switched", sob::isFinishing);
        // A successful switch finishes with result code 25, moves the session to the chosen set
        // and turns data editing off.
        assertEquals(25, shadowOf(sob).getResultCode());
        assertEquals("SOB2024", UserLoginInfo.getInstances().getSobId());
        assertFalse(LoginActivity.IsCanEditData);
    }

    @Test
    public void aSwitchWhoseSettingsFailToLoadLeavesTheSessionOnItsAccountSet() throws Exception {
        logIn("13800000000", "123456");
        SobSetingActivity sob = fromOtherSettings(R.id.rl_switch_sob);
        TestSupport.waitFor("account sets", () -> sob.listData.size() == 2);
        // meanwhile the closed account set is gone from the server
        TestSupport.withBackendData(data -> {
            // Empties the balances table, so loading the chosen set's settings fails during the
            // switch.
            data.getAsJsonObject("tables").add("balances", new JsonArray());
        }, () -> {
            shadowOf((ListView) sob.findViewById(R.id.list_view)).performItemClick(1);
            TestSupport.touch(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认切换");
            TestSupport.waitFor("refusal", () -> TestSupport.latestDialogTexts().contains("切换账套失败"));
        });
        // After the failed switch the session keeps its original account set and stays editable.
        assertEquals("SOB0001", UserLoginInfo.getInstances().getSobId());
        assertTrue(LoginActivity.IsCanEditData);
    }

    @Test
    public void accountSetsOfAShopNeverBalancedListTheOpenPeriodFromTheStart() throws Exception {
        logIn("13800000000", "123456");
        // Clears the last balance time after login, so the list is built as for a shop that was
        // never balanced.
        LoginActivity.OnceBalanceTime = "";
        SobSetingActivity sob = fromOtherSettings(R.id.rl_switch_sob);
        TestSupport.waitFor("account sets", () -> sob.listData.size() == 2);
        assertEquals("至今", sob.listData.get(0).get("BalName"));
    }

    @Test
    public void pushSwitchesAreSavedAndComeBackWithTheLogin() throws Exception {
        logIn("13800000000", "123456");
        // The push switch starts off for this account.
        assertFalse(UserLoginInfo.getInstances().getIsReceiveNewMessage());
        AcceptPushActivity push = fromOtherSettings(R.id.rl_accept_push);
        assertEquals(View.GONE, push.findViewById(R.id.choose).getVisibility());
        // The tap saves the switch, and the choose panel becomes visible.
        push.findViewById(R.id.iv_accept_push).performClick();
        TestSupport.waitFor("saved", () -> UserLoginInfo.getInstances().getIsReceiveNewMessage());
        assertEquals(View.VISIBLE, push.findViewById(R.id.choose).getVisibility());

        // Clears the session by hand, as noSession does, before logging in again.
        UserLoginInfo.getInstances().setLoginInfoEmpty();
        BaseActivity.isLogin = false;
        logIn("13800000000", "123456");
        // Both the push switch and the night option come back on with the new login.
        assertTrue(UserLoginInfo.getInstances().getIsReceiveNewMessage());
        assertTrue(UserLoginInfo.getInstances().getIsOpenNotReceiveNight());
    }
}
