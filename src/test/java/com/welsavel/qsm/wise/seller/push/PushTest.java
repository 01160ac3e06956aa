/*
 * Robolectric tests of the push flow that drive the real activities and read the statics in
 * PushUtil, JoyinWiseApplication and BaseActivity. The first test logs in through LoginActivity,
 * then hands PushClickActivity a push and checks which H5 page it starts. The second starts logged
 * out with a stored account. There the tap must lead to Splash, and the page must open only after
 * the auto-login reaches MainWithFragmentsActivity. Started activities come one at a time from the
 * shadow application's queue, so each test drains the entries it does not check.
 */
package com.welsavel.qsm.wise.seller.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.EditText;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.PushUtil;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.Splash;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** Push registration and what a tapped push opens, logged in and from a cold start. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** No session carried over from another test, nor left for the next one. */
    @Before
    @After
    public void noSession() {
        // Runs both before and after each test, because BaseActivity.isLogin and the UserLoginInfo
        // instance are static and would otherwise carry one test's login into the next.
        UserLoginInfo.getInstances().setLoginInfoEmpty();
        BaseActivity.isLogin = false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        // Pops the next Intent from Robolectric's record of started activities, or null when none
        // is left; each call consumes one entry.
        return shadowOf(app()).getNextStartedActivity();
    }

    /** What the notification's tap hands to the app: the push's PushParam and whether it is a marketing push. */
    private static PushClickActivity tap(String pushParam, int isMarketingPush) {
        // Builds the Intent a notification tap would deliver and runs PushClickActivity through
        // setup, returning it so callers can check whether it finished.
        Intent tap = new Intent(app(), PushClickActivity.class);
        tap.putExtra("PushParam", pushParam);
        tap.putExtra("IsMarketingPush", isMarketingPush);
        return Robolectric.buildActivity(PushClickActivity.class, tap).setup().get();
    }

    @Test
    public void pushRegistersOnTheFirstOaidAndATappedPushOpensItsPage() {
        // The main looper is idled after setting a vivo manufacturer and an OAID, so anything
        // setOaid posted has run before Push_RegisterId is read.
        ShadowBuild.setManufacturer("vivo");
        JoyinWiseApplication.setOaid("oaid-of-this-phone");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", JoyinWiseApplication.Push_RegisterId);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        // Login finishes after the click returns, so the test polls until BaseActivity.isLogin
        // turns true.
        TestSupport.waitFor("login", () -> BaseActivity.isLogin);
        // Drops the activity the login started, so the next read sees only what the tap starts.
        nextStarted();

        // A logged-in tap with push type 32 and no path must finish PushClickActivity, open the H5
        // page at /bill/onlinestoreorder/list and leave PushUtil.PushType at 32.
        assertTrue(tap("{\"pushtype\":\"32\",\"productversion\":\"51\"}", 0).isFinishing());
        Intent page = nextStarted();
        assertEquals(WiseActions.H5WebActivity_Action, page.getAction());
        assertEquals("/bill/onlinestoreorder/list", page.getStringExtra("IndexPath"));
        assertEquals(32, PushUtil.PushType);
    }

    @Test
    public void pushTappedWhileLoggedOutOpensItsPageOnceTheAutoLoginReachesTheMainScreen() {
        // With checkActivities on, starting an Intent that no activity resolves throws, which is
        // why a GrantPermissionsActivity with a default-category request filter is added to the
        // package manager next.
        shadowOf(app()).checkActivities(true);
        // the phone's permission screen, which the main screen asks for
        PackageManager pm = app().getPackageManager();
        ComponentName grant = new ComponentName(pm.getPermissionControllerPackageName(), "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity");
        IntentFilter request = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        request.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(pm).addActivityIfNotPresent(grant);
        shadowOf(pm).addIntentFilterForActivity(grant, request);
        BusiUtil.setSharedPreferencesValue(app(), "IsAgree", true);
        // Stores an account flagged as the last login, the one Splash's auto-login is expected to
        // use.
        LoginUserDBHelper.exeSQL("insert into sys_local_user(login_name, login_password, is_last_login, updateDate) values(?, ?, '1', ?)",
                new Object[]{"13800000000", "123456", "2026-01-01 00:00:00"});
        // A marketing push (1) with a path, tapped while logged out, must start Splash in this
        // app's own package rather than open the page.
        tap("{\"pushtype\":\"2\",\"productversion\":\"51\",\"path\":\"/other/activity/index\"}", 1);
        Intent start = nextStarted();
        assertEquals(Splash.class.getName(), start.getComponent().getClassName());
        assertEquals(app().getPackageName(), start.getComponent().getPackageName());

        // Clearing the static push fields here means the page opened later can only come from what
        // travels in the Splash Intent.
        PushUtil.PushType = 0;
        PushUtil.IsMarketingPush = false;
        PushUtil.Path = "";
        Robolectric.buildActivity(Splash.class, start).setup();
        AtomicReference<Intent> main = new AtomicReference<>();
        // updateAndGet keeps the first non-null Intent, so once the main screen's start is seen,
        // later polls stop popping the queue.
        TestSupport.waitFor("main screen", () -> main.updateAndGet(i -> i != null ? i : nextStarted()) != null);
        assertEquals(MainWithFragmentsActivity.class.getName(), main.get().getComponent().getClassName());
        Robolectric.buildActivity(MainWithFragmentsActivity.class, main.get()).setup();
        Intent page = nextStarted();
        // Other activities, such as the permission request, may start first, so entries are
        // skipped until the H5 action appears or the queue runs out.
        while (page != null && !WiseActions.H5WebActivity_Action.equals(page.getAction())) {
            page = nextStarted();
        }
        // The null check turns a missing page into an assertion failure instead of a
        // NullPointerException.
        assertEquals("/other/activity/index", page == null ? null : page.getStringExtra("IndexPath"));
        // Unlike the logged-in case, the push type and path read back cleared once the page has
        // opened.
        assertEquals(0, PushUtil.PushType);
        assertEquals("", PushUtil.Path);
    }
}
