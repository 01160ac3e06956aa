/*
 * Walks the login flows through the real screens under Robolectric and checks which screen is
 * started next and what session state is left. The flows are the consent dialog, account and
 * password, SMS code, registration, the wx union-id sign-in and binding, the demo trial, server
 * switch, password reset and an expired account. Starts are read from the application shadow's
 * queue: nextStarted takes one, waitForStart waits for one because logins answer in the
 * background, and open builds whatever class the intent names. noSession runs before and after
 * each test to clear the UserLoginInfo singleton and the static isLogin flag. pageShown fetches a
 * loaded address over HTTP, because Robolectric's web view renders nothing.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.loginregister.CodeLoginActivity;
import com.welsavel.qsm.wise.seller.activity.main.DeadLineActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * First use, the ways to log in and register, server switch, password reset and expiry: each from the launcher, the
 * SMS-code login (started only by the household app's screens) from its manifest entry.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** No session carried over from another test, nor left for the next one. */
    @Before
    @After
    public void noSession() {
        // Both the singleton and the static flag live in process-wide state that is not rebuilt
        // with each test's application, so they are cleared by hand.
        UserLoginInfo.getInstances().setLoginInfoEmpty();
        BaseActivity.isLogin = false;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    private static Intent waitForStart(String what) {
        // Peeking leaves the start in the queue, so nextStarted can then take it.
        TestSupport.waitFor(what, () -> shadowOf(app()).peekNextStartedActivity() != null);
        return nextStarted();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so the intent must be explicit; if T does
        // not match that class, the assignment at the call site throws ClassCastException.
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static View withText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // and the first match is taken; get(0) throws when nothing matches.
        return found.get(0);
    }

    /** The button of the latest dialog that reads just the label. */
    private static View dialogButton(String label) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        for (View v : found) {
            // The exact comparison keeps a label from picking a longer button whose text contains
            // it, such as the refusal button beside the consent button.
            if (label.equals(((TextView) v).getText().toString())) {
                return v;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Launcher to the login choice with the consent given and the agreement box ticked. */
    private static LoginSelectActivity loginChoice() throws Exception {
        // The launcher screen starts the login choice, which is taken from the queue on the next
        // line.
        open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        LoginSelectActivity select = open(nextStarted());
        dialogButton("同意").performClick();
        // Each caller's later steps run with the agreement box ticked.
        select.findViewById(R.id.iv_isSelect).performClick();
        return select;
    }

    /** The login choice's "register / other ways" screen. */
    private static LoginRegisterActivity otherWays() throws Exception {
        withText(loginChoice(), "注册").performClick();
        return open(nextStarted());
    }

    /** Account and password through the screens from the launcher; returns what the login starts. */
    private static Intent logIn(String account, String password) throws Exception {
        LoginRegisterActivity register = otherWays();
        type(register, R.id.et_account, account);
        register.findViewById(R.id.tv_login_register).performClick();
        // The account step starts the password screen only after a background answer, so this
        // waits rather than reading the queue at once.
        InputPasswordActivity input = open(waitForStart("password screen"));
        type(input, R.id.et_password, password);
        input.findViewById(R.id.tv_login).performClick();
        return waitForStart("screen after login");
    }

    private static void assertMainScreen(Intent started) {
        assertEquals(MainWithFragmentsActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(BaseActivity.isLogin);
    }

    @Test
    public void refusingConsentTwiceLeavesTheApp() throws Exception {
        open(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        LoginSelectActivity select = open(nextStarted());
        dialogButton("不同意").performClick();
        // The first refusal shows a second dialog restating the request, and only the second
        // refusal leaves the app.
        assertTrue(TestSupport.latestDialogTexts().contains("同意《服务协议》和《隐私政策》"));
        View second = dialogButton("不同意");
        SecurityManager host = System.getSecurityManager();
        // The app ends itself through System.exit. A manager whose checkExit throws turns that
        // exit into a catchable exception, and the empty checkPermission lets every other check
        // pass.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            second.performClick();
            fail("the app did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the earlier manager in finally keeps the blocked exit from reaching later
            // tests.
            System.setSecurityManager(host);
        }
        // Before exiting, the app starts the home screen and finishes the choice screen, and the
        // IsAgree preference stays false.
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(select.isFinishing());
        assertFalse(BusiUtil.getSharedPreferencesValue(app(), "IsAgree", false));
    }

    @Test
    public void accountAndPasswordLoginOpensTheMainScreen() throws Exception {
        Intent main = logIn("13800000000", "123456");
        assertMainScreen(main);
        assertEquals("usr0001", UserLoginInfo.getInstances().getUserId());
        // The local sys_local_user table marks the last login with is_last_login "1", and this
        // query reads that row's login name back.
        assertEquals("13800000000", LoginUserDBHelper.queryJSONObject(
                "select login_name from sys_local_user where is_last_login = ?", new String[]{"1"}).getString("login_name"));
        Activity mainScreen = open(main);
        assertTrue(TestSupport.texts(mainScreen.getWindow().getDecorView()).contains("示例商贸有限公司"));
    }

    /** What the page a web view was told to load answers, as its address is asked (Robolectric's web view loads nothing). */
    private static String pageShown(View webView) throws Exception {
        // The SDK wrapper is unwrapped only when one is given; a platform WebView is used as it
        // is.
        View view = webView instanceof com.tencent.smtt.sdk.WebView ? ((com.tencent.smtt.sdk.WebView) webView).getView() : webView;
        String url = shadowOf((android.webkit.WebView) view).getLastLoadedUrl();
        // The page is fetched for real, so the address must be served while the test runs; any
        // status other than 200 fails with the address as the message.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(url, 200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void expiredAccountGetsTheDeadLineScreenWhoseBuyButtonShowsTheUnpaidOrder() throws Exception {
        // checkActivities(true) makes Robolectric throw on a start whose target is not declared,
        // so every screen this flow reaches must be in the manifest.
        shadowOf(app()).checkActivities(true);
        Intent started = logIn("13800000002", "123456");
        assertEquals(DeadLineActivity.class.getName(), started.getComponent().getClassName());
        // An expired account reaches DeadLineActivity with isLogin still false.
        assertFalse(BaseActivity.isLogin);
        DeadLineActivity deadLine = open(started);
        assertTrue(TestSupport.texts(deadLine.getWindow().getDecorView()).contains("立即购买"));
        deadLine.findViewById(R.id.tv_pay).performClick();
        ProductPayActivity pay = open(nextStarted());
        String order = pageShown(pay.findViewById(R.id.webView));
        assertTrue(order, order.contains("门店：到期测试门店") && order.contains("产品：订货版") && order.contains("支付状态：未支付"));
    }

    @Test
    public void agreementLinksOfTheLoginChoiceShowTheirPages() throws Exception {
        shadowOf(app()).checkActivities(true);
        LoginSelectActivity select = loginChoice();
        select.findViewById(R.id.tv_use_tip).performClick();
        String service = pageShown(open(nextStarted()).findViewById(R.id.webView));
        assertTrue(service, service.contains("<h3>服务协议</h3>") && service.contains("账户到期后需续费"));
        select.findViewById(R.id.tv_use_tip1).performClick();
        String privacy = pageShown(open(nextStarted()).findViewById(R.id.webView));
        assertTrue(privacy, privacy.contains("<h3>隐私政策</h3>") && privacy.contains("设备标识"));
    }

    @Test
    public void oneKeyLoginIsUnavailableAndTheOtherWaysStayOffered() throws Exception {
        LoginSelectActivity select = loginChoice();
        select.findViewById(R.id.ll_login_area).performClick();
        // The one-key answer arrives in the background as a toast, and no screen is started for
        // it.
        TestSupport.waitFor("one-key answer", () -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("无法一键登录"));
        assertNull(nextStarted());
        withText(select, "注册").performClick();
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenLogsIn() throws Exception {
        CodeLoginActivity code = open(new Intent(app(), CodeLoginActivity.class));
        type(code, R.id.et_account, "13800000001");
        code.findViewById(R.id.tv_get_vercode).performClick();
        // The account field is disabled once the code is sent, which serves as the signal that
        // sending finished.
        TestSupport.waitFor("code sent", () -> !code.findViewById(R.id.et_account).isEnabled());
        type(code, R.id.et_verification_code, "000000");
        code.findViewById(R.id.tv_login).performClick();
        TestSupport.waitFor("refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("验证码错误"));
        // A wrong code leaves the screen open for another attempt.
        assertFalse(code.isFinishing());
        type(code, R.id.et_verification_code, "123456");
        code.findViewById(R.id.tv_login).performClick();
        assertMainScreen(waitForStart("main screen"));
        assertEquals("usr0002", UserLoginInfo.getInstances().getUserId());
    }

    @Test
    public void registeringRefusesAWrongSmsCodeThenLogsTheNewAccountIn() throws Exception {
        LoginRegisterActivity register = otherWays();
        type(register, R.id.et_account, "13900000009");
        register.findViewById(R.id.tv_login_register).performClick();
        VerificationCodeActivity verify = open(waitForStart("verification screen"));
        type(verify, R.id.et_code, "000000");
        type(verify, R.id.et_password, "abc123");
        verify.findViewById(R.id.tv_submit).performClick();
        TestSupport.waitFor("refusal", () -> TestSupport.latestDialogTexts().contains("验证码错误"));
        type(verify, R.id.et_code, "123456");
        verify.findViewById(R.id.tv_submit).performClick();
        assertMainScreen(waitForStart("main screen"));
        assertEquals("13900000009", UserLoginInfo.getInstances().getUserLoginName());
    }

    /** A WeChat sign-in is answered for its union id as LoginRegisterActivity's wxLogin does (WeChat itself is not installed here). */
    private static void signInWithWeChat(LoginRegisterActivity register, String unionId) throws Exception {
        // isWXLogin is a static flag, and it is set here before the call and never reset in this
        // file.
        JoyinWiseApplication.isWXLogin = true;
        new LoginBusiness(register).phoneLogin(unionId, 1, 1);
    }

    @Test
    public void weChatOfNoAccountIsBoundByALoginThenLogsItInAlone() throws Exception {
        shadowOf(app()).checkActivities(true);
        signInWithWeChat(otherWays(), "wx-union-0002");
        WXBindAccountActivity bind = open(waitForStart("bind screen"));
        type(bind, R.id.et_account, "13800000001");
        type(bind, R.id.et_password, "123456");
        bind.findViewById(R.id.tv_login).performClick();
        assertMainScreen(waitForStart("main screen"));

        // Clearing the session makes the second sign-in, with the same union id now bound, log in
        // on its own as usr0002.
        noSession();
        signInWithWeChat(open(new Intent(app(), LoginRegisterActivity.class)), "wx-union-0002");
        assertMainScreen(waitForStart("main screen"));
        assertEquals("usr0002", UserLoginInfo.getInstances().getUserId());
    }

    @Test
    public void weChatLoginReportsWeChatNotInstalled() throws Exception {
        LoginRegisterActivity register = otherWays();
        // The click is made only after isServer_can_connection reports true.
        TestSupport.waitFor("server check", JoyinWiseApplication::isServer_can_connection);
        withText(register, "微信登录").performClick();
        assertEquals("未检测到微信，请安装后重试。", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void demoTrialLogsInTheTradesDemoAccountWithoutKeepingIt() throws Exception {
        LoginRegisterActivity register = otherWays();
        register.findViewById(R.id.tv_demo_login).performClick();
        SelectTradeForRegisterActivity trade = open(nextStarted());
        ListView trades = trade.findViewById(R.id.list_view);
        // Position 1 picks the second trade; the trade screen finishes and the demo account is
        // logged in.
        shadowOf(trades).performItemClick(1);
        assertTrue(trade.isFinishing());
        assertMainScreen(waitForStart("main screen"));
        assertEquals("demo0001", UserLoginInfo.getInstances().getUserId());
        // A null row shows the demo login name was not saved in sys_local_user.
        assertNull(LoginUserDBHelper.queryJSONObject("select id from sys_local_user where login_name = ?", new String[]{"19900010004"}));
    }

    @Test
    public void switchingServerKeepsTheChoiceAndUsesItsAddress() throws Exception {
        LoginSelectActivity select = loginChoice();
        select.findViewById(R.id.tv_change_server).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> rows = new ArrayList<>();
        // The server's label sits inside its row, so the label's parent row is the view that gets
        // clicked.
        dialog.getWindow().getDecorView().findViewsWithText(rows, "北京服务器", View.FIND_VIEWS_WITH_TEXT);
        ((View) rows.get(0).getParent()).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("2", BusiUtil.getSharedPreferencesValue(app(), APPConstants.SelectServerType));
        // The choice is stored as "2" under SelectServerType, and WEB_ROOT becomes server_protocol
        // followed by the chosen server's address.
        assertEquals(app().getString(R.string.server_protocol) + app().getString(R.string.http_beijing_server_ip), APPConstants.WEB_ROOT);
    }

    @Test
    public void forgottenPasswordIsResetBySmsCodeAndLogsIn() throws Exception {
        LoginRegisterActivity register = otherWays();
        type(register, R.id.et_account, "13800000004");
        register.findViewById(R.id.tv_login_register).performClick();
        InputPasswordActivity input = open(waitForStart("password screen"));
        input.findViewById(R.id.tv_forget_password).performClick();
        VerificationCodeActivity verify = open(nextStarted());
        // On the forgotten-password path the code is sent on entry, and a disabled tv_get_code
        // marks that it was sent.
        TestSupport.waitFor("code sent", () -> !verify.findViewById(R.id.tv_get_code).isEnabled());
        type(verify, R.id.et_code, "123456");
        type(verify, R.id.et_password, "new4567");
        verify.findViewById(R.id.tv_submit).performClick();
        // A reset with the correct code logs in directly, without going back to the password
        // screen.
        assertMainScreen(waitForStart("main screen"));
        assertEquals("usr0005", UserLoginInfo.getInstances().getUserId());
    }
}
