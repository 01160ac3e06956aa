/*
 * Tests start-up and login against the local backend: first use from the launcher, a saved login,
 * a raw request through AsyncRequestUtil, a session ended by a login elsewhere, and a wrong
 * password. Screens are built one at a time, and transitions are seen by polling the next started
 * activity through nextScreen or TestSupport.waitFor. Login state sits in the UserLoginInfo
 * singleton, the static BaseActivity.isLogin and the sys_local_user table. All three outlive a
 * test, so noSession clears them after each one. logInOnAnotherPhone posts a login with another
 * machine code straight to the backend, which makes the app's current session invalid.
 */
package com.welsavel.qsm.wise.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.activity.Splash;
import com.welsavel.qsm.wise.seller.activity.login.InputPasswordActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginRegisterActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginSelectActivity;
import com.welsavel.qsm.wise.seller.activity.main.FirstNoticeActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

/** The start (launcher to first screen, saved login), the request client, a session ended by another phone and a refused login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The manifest's MAIN/LAUNCHER activity, which the first test asserts is Splash.
     */
    private static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** No session nor saved login left for the next test (the session and the login table outlive a test). */
    @After
    public void noSession() {
        // Clears the in-memory login and the static flag, and marks every saved user as not the
        // last login so that the next Splash does not log in by itself.
        UserLoginInfo.getInstances().setLoginInfoEmpty();
        BaseActivity.isLogin = false;
        LoginUserDBHelper.exeSQL("update sys_local_user set is_last_login = ?", new Object[]{"0"});
    }

    @Test
    public void firstUseGoesFromLauncherToLoginChoiceWithPrivacyConsent() {
        Intent launch = launchIntent();
        assertEquals(Splash.class.getName(), launch.getComponent().getClassName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // With no consent and no saved login, the next screen is already started after setup, so
        // no wait is needed.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginSelectActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(LoginSelectActivity.class, next).setup();
        // The dialog text is also the failure message, so a failure shows what was on screen. Any
        // non-empty dialog passes.
        assertTrue(TestSupport.latestDialogTexts(), TestSupport.latestDialogTexts().length() > 0);
    }

    @Test
    public void savedLoginLogsInOnTheBackendFromTheLauncher() {
        Application app = RuntimeEnvironment.getApplication();
        // The consent flag plus a user row with is_last_login '1' make the launcher log in with
        // that account.
        BusiUtil.setSharedPreferencesValue(app, "IsAgree", true);
        LoginUserDBHelper.exeSQL("insert into sys_local_user(login_name, login_password, is_last_login, updateDate) values(?, ?, '1', ?)",
                new Object[]{"13800000000", "123456", "2026-01-01 00:00:00"});
        Splash splash = Robolectric.buildActivity(Splash.class, launchIntent()).setup().get();
        AtomicReference<Intent> main = new AtomicReference<>();
        // getNextStartedActivity removes what it returns, so updateAndGet keeps the first non-null
        // intent instead of letting a later poll lose it.
        TestSupport.waitFor("main screen", () -> main.updateAndGet(i -> i != null ? i : shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainWithFragmentsActivity.class.getName(), main.get().getComponent().getClassName());
        // The user id is compared ignoring case.
        assertTrue(UserLoginInfo.getInstances().getUserId().equalsIgnoreCase("USR0001"));
    }

    @Test
    public void requestThroughAsyncRequestUtilReachesCallback() throws Exception {
        // The screen only gives AsyncRequestUtil a context and is built with no intent.
        Activity act = Robolectric.buildActivity(LoginSelectActivity.class).setup().get();
        AtomicReference<JSONObject> ok = new AtomicReference<>();
        AtomicReference<JSONObject> err = new AtomicReference<>();
        JSONObject params = new JSONObject().put("UserLoginName", "13800000000");
        AsyncRequestUtil.getInstance(act).request(new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                ok.set(response);
            }

            @Override
            public void onError(JSONObject response) {
                err.set(response);
            }
        }, params, "User/Common/CheckUserLoginNameIsExist");
        // Either callback ends the wait. If only onError runs, ok stays null and the next line
        // throws.
        TestSupport.waitFor("callback", () -> ok.get() != null || err.get() != null);
        // The name check must answer State 1 inside Data for this account.
        assertEquals(1, ok.get().getJSONObject("Data").getInt("State"));
    }

    @Test
    public void loginOnAnotherPhoneEndsTheSessionOnceAndTheLoginChoiceLogsInAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Starting an activity the manifest does not declare now fails, so every screen started
        // below must be declared.
        shadowOf(app).checkActivities(true);
        // Uses an account no other test here logs in with, and keeps the main screen's intent to
        // build it after the session is ended.
        Intent main = TestSupport.logInFromLauncher("13800000001");
        logInOnAnotherPhone();

        // each of the home's requests is refused; the login choice is started once
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        Robolectric.buildActivity(MainWithFragmentsActivity.class, main).setup();
        // The login choice carries the server's message in its ErrorMsg extra.
        Intent choice = nextScreen(LoginSelectActivity.class);
        assertEquals("您的账号已在其他设备登录，请重新登录", choice.getStringExtra("ErrorMsg"));
        assertFalse(BaseActivity.isLogin);
        // Waits about a second of real time for the home's other refused requests to answer; none
        // of them may start the login choice a second time.
        TestSupport.settle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        // the login choice stays (its page log and the account check are no session's requests) and logs in again
        LoginSelectActivity select = Robolectric.buildActivity(LoginSelectActivity.class, choice).setup().get();
        select.findViewById(R.id.iv_isSelect).performClick();
        ArrayList<View> register = new ArrayList<>();
        // findViewsWithText matches text containing the word, ignoring case, and the first match
        // is clicked.
        select.getWindow().getDecorView().findViewsWithText(register, "注册", View.FIND_VIEWS_WITH_TEXT);
        register.get(0).performClick();
        LoginRegisterActivity other = Robolectric.buildActivity(LoginRegisterActivity.class, nextScreen(LoginRegisterActivity.class)).setup().get();
        ((EditText) other.findViewById(R.id.et_account)).setText("13800000001");
        JoyinWiseApplication.setServer_can_connection(false); // tapped before the network check answers: the account is checked
        other.findViewById(R.id.tv_login_register).performClick();
        InputPasswordActivity input = Robolectric.buildActivity(InputPasswordActivity.class, nextScreen(InputPasswordActivity.class)).setup().get();
        ((EditText) input.findViewById(R.id.et_password)).setText("123456");
        input.findViewById(R.id.tv_login).performClick();
        nextScreen(MainWithFragmentsActivity.class);
        assertTrue(BaseActivity.isLogin);
        // Drains every remaining started intent; none may be the login choice after the new login.
        for (Intent more; (more = shadowOf(app).getNextStartedActivity()) != null; ) {
            assertFalse(LoginSelectActivity.class.getName().equals(more.getComponent().getClassName()));
        }
        // Exactly one toast is shown over the whole test.
        assertEquals(1, ShadowToast.shownToastCount());

        // the new session, ended elsewhere again, goes back once more (the notices screen asks through AsyncRequestUtil)
        logInOnAnotherPhone();
        // FirstNoticeActivity is built without an intent. Its request meets the newly ended
        // session and must send the app back to the login choice.
        Robolectric.buildActivity(FirstNoticeActivity.class).setup();
        nextScreen(LoginSelectActivity.class);
    }

    private static void logInOnAnotherPhone() throws Exception {
        HttpURLConnection otherPhone = (HttpURLConnection) new URL(APPConstants.WEB_ROOT + "User/Login/Login").openConnection();
        otherPhone.setDoOutput(true);
        // The MachineCode differs from the app's own, and this is what ends the app's session.
        // Only status 200 is checked.
        otherPhone.getOutputStream().write("{\"UserLoginName\":\"13800000001\",\"UserPassword\":\"123456\",\"MachineCode\":\"another-phone\"}".getBytes(StandardCharsets.UTF_8));
        assertEquals(200, otherPhone.getResponseCode());
    }

    /** The next screen started, which must be of the given class. */
    private static Intent nextScreen(Class<? extends Activity> screen) {
        AtomicReference<Intent> next = new AtomicReference<>();
        // Same pattern as the saved-login test: the first started intent is kept because polling
        // removes it. The wait ends at waitFor's 15 s limit.
        TestSupport.waitFor(screen.getSimpleName(), () -> next.updateAndGet(i -> i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // A wrong screen fails with both class names instead of passing silently.
        assertEquals(screen.getName(), next.get().getComponent().getClassName());
        return next.get();
    }

    @Test
    public void wrongPasswordIsShownAsTheServersMessage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong");
        login.findViewById(R.id.tv_login).performClick();
        // Waits for the server's message in the latest dialog. The screen must then stay open and
        // start nothing.
        TestSupport.waitFor("error dialog", () -> TestSupport.latestDialogTexts().contains("密码错误"));
        assertFalse(login.isFinishing());
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }
}
