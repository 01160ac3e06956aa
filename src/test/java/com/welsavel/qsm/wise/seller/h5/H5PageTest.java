/*
 * Drives the web container end to end under Robolectric. Each test logs in through H5Host, which
 * also fetches the page bundle, then starts a page from a PageUtils route, a workbench menu or the
 * web view's clients. It then checks the started intent, the scripts collected by the
 * RecordingWebView shadow, toasts or files on disk. H5Host.open fires onPageFinished itself and
 * waits for the toPage script, so checks on the last loaded script run after routing is done. The
 * web view comes from YYWebView.getInstance and the host screen from BaseActivity.baseAct, and
 * every test begins with its own logIn call.
 */
package com.welsavel.qsm.wise.seller.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestJoyinWiseApplication;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5HotFixUtil;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.views.CommonMutiMenuView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicBoolean;

/** The login fetches the page bundle; routes of PageUtils and H5Path open their page in H5WebActivity, which shows it from that bundle. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Host.RecordingWebView.class)
public class H5PageTest {

    /**
     * Checks each stage of the route: both bundle files match the server copy byte for byte, the
     * first URL loaded is the local bundle file, and all three bridges are registered. The login
     * data and saleId scripts must be present, and the final script must be the toPage call.
     */
    @Test
    public void loginFetchesTheBundleAndARouteOpensItsPageInItWithLoginAndBillData() throws Exception {
        BaseActivity host = H5Host.logIn();
        for (String name : new String[]{"index.html", "app.js"}) {
            assertArrayEquals(name, Files.readAllBytes(Paths.get("stubs/server/vue", name)), Files.readAllBytes(Paths.get(H5HotFixUtil.PATH, "vue", name)));
        }
        // The route is started from the logged-in host screen, so its intent is read from that
        // screen's shadow.
        PageUtils.toSaleDetail("BL0001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), intent.getComponent().getClassName());

        H5Host.open(intent);
        H5Host.RecordingWebView engine = H5Host.engine();
        // Index 0 is the first loadUrl call on the view, so the local bundle page must be loaded
        // before any script is injected.
        assertEquals(H5HotFixUtil.getVueFile(), engine.loaded.get(0));
        assertTrue(engine.getJavascriptInterface("SysClientJs") instanceof JsImplSysClient);
        assertTrue(engine.getJavascriptInterface("ProductJsImpl") instanceof JsImplProduct);
        assertTrue(engine.getJavascriptInterface("SaleJsImpl") instanceof JsImplSale);
        String scripts = engine.scripts();
        assertTrue(scripts, scripts.contains("javascript:setLoginData('{") && scripts.contains("\"UserId\":\"USR0001\""));
        assertTrue(scripts, scripts.contains("javascript:setSessionData('saleId','BL0001')"));
        String last = engine.loaded.get(engine.loaded.size() - 1);
        // The version may be any integer, negative included, so the check does not pin the
        // bundle's version; for example javascript:toPage('/bill/sale/detail?Version=-1') matches.
        assertTrue(last, last.matches("javascript:toPage\\('/bill/sale/detail\\?Version=-?\\d+'\\)"));
    }

    /**
     * Writing "kept" into index.html marks the local copy. A check while the stored version is
     * unchanged must leave it alone. Resetting VueVersion_Key to 0 makes the next check download
     * index.html again, so it matches the server copy.
     */
    @Test
    public void bundleIsFetchedAgainOnlyWhenThePhoneHoldsAnOlderOne() throws Exception {
        H5Host.logIn();
        Path index = Paths.get(H5HotFixUtil.PATH, "vue", "index.html");
        Files.write(index, "kept".getBytes(StandardCharsets.UTF_8));
        checkVueVersion();
        assertEquals("kept", new String(Files.readAllBytes(index), StandardCharsets.UTF_8));

        BusiUtil.setSharedPreferencesValue(RuntimeEnvironment.getApplication(), H5HotFixUtil.VueVersion_Key, 0);
        checkVueVersion();
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/vue/index.html")), Files.readAllBytes(index));
    }

    /**
     * Runs one version check and blocks until its completion callback sets the flag; the flag is
     * an AtomicBoolean so a callback on any thread is seen by waitFor.
     */
    private static void checkVueVersion() {
        AtomicBoolean done = new AtomicBoolean();
        H5HotFixUtil.checkVueVersion(() -> done.set(true));
        TestSupport.waitFor("version check", done::get);
    }

    /**
     * A menu with one sale-order entry puts the item at child 0 of its first child group. Clicking
     * the item must open H5WebActivity at the list path that H5Path gives that menu id.
     */
    @Test
    public void workbenchMenuOpensThePageH5PathNamesForIt() throws Exception {
        BaseActivity host = H5Host.logIn();
        CommonMutiMenuView menus = new CommonMutiMenuView(host);
        menus.setMenuData(new JSONArray().put(new JSONObject().put("MenuId", MenuId.saleOrderMenuId).put("MenuName", "销售订单")));
        // Drops the intents queued during login, so the intent read next is the one the click
        // started.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ((ViewGroup) menus.getChildAt(0)).getChildAt(0).performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(H5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/bill/saleorder/list", page.getStringExtra("IndexPath"));
    }

    /**
     * Routes that carry router parameters end with toPageParamByPath. It gets three arguments: the
     * versioned path, the bare path, and the JSON {"FollowUpType": 3}. The regex escapes the
     * braces and parentheses.
     */
    @Test
    public void routeWithRouterParamsHandsThemToThePage() throws Exception {
        BaseActivity host = H5Host.logIn();
        PageUtils.toSaleOrderList(3);
        H5Host.open(shadowOf(host).getNextStartedActivity());
        String last = H5Host.engine().loaded.get(H5Host.engine().loaded.size() - 1);
        assertTrue(last, last.matches("javascript:toPageParamByPath\\('/bill/saleorder/list\\?Version=-?\\d+',"
                + "'/bill/saleorder/list','\\{\"FollowUpType\": 3\\}'\\)"));
    }

    /** An RFID handheld: the app takes iData's terminals for RFID devices (AndroidUtil.isRFIDDevice). */
    public static class RfidHandheld extends TestJoyinWiseApplication {
        /**
         * The manufacturer is set before super.onCreate, so the application's start-up code
         * already sees an iData device.
         */
        @Override
        public void onCreate() {
            ShadowBuild.setManufacturer("iData");
            super.onCreate();
        }
    }

    @Test
    @Config(application = RfidHandheld.class)
    public void rfidAccountOnAnRfidHandheldScansTheStockTakingWithTheReader() {
        // With checkActivities on, starting an intent that no manifest activity resolves throws,
        // so every screen this test reaches must be declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        BaseActivity host = H5Host.logIn("13800000004");
        PageUtils.turnToWebAdd(105);
        // Built here instead of through open(Intent) so the test keeps the controller and can take
        // the screen through pause, stop and destroy at the end.
        ActivityController<H5WebActivity> screen = Robolectric.buildActivity(H5WebActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        H5WebActivity page = H5Host.open(screen);
        // the stock-taking page asks for its scan area
        H5Host.page().showScanArea("{\"Hint\":\"扫描序列号\",\"CallBack\":\"onCode\",\"IsInv\":\"1\"}");
        // Runs the main looper's queued tasks, so the scan area's change is applied before its
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_rfid_area).getVisibility());

        // no reader in this handheld: powering it up fails, and a scan reads nothing for the page
        page.findViewById(R.id.btn_refresh).performClick();
        assertEquals("设备上电失败，请重试。", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.btn_start_scan).performClick();
        Dialog reading = ShadowDialog.getLatestDialog();
        assertTrue(reading.isShowing());
        reading.findViewById(R.id.btn_stop).performClick();
        assertFalse(reading.isShowing());
        // The reader produced no tags, so the RFID stock-taking callback must not appear among the
        // page's scripts.
        assertFalse(H5Host.engine().scripts(), H5Host.engine().scripts().contains("onContinuousScanSuccessForRFIDAddInvTak"));
        // leaving the page stops the reading
        screen.pause().stop().destroy();
    }

    /**
     * Account 13800000001 gets the no-permission toast and no started screen for the
     * account-transaction route. The sale-list route still opens for it, so the refusal applies
     * per route.
     */
    @Test
    public void routeTheUserMayNotSeeOpensNothing() {
        BaseActivity host = H5Host.logIn("13800000001");
        PageUtils.toAccountTranList();
        assertNull(shadowOf(host).getNextStartedActivity());
        assertEquals("对不起，您没有该操作权限！", ShadowToast.getTextOfLatestToast());
        PageUtils.toSaleList(false);
        assertEquals("/bill/sale/list", shadowOf(host).getNextStartedActivity().getStringExtra("IndexPath"));
    }

    /**
     * Reports a finished page at an address outside the bundle straight to the view's client; no
     * setLoginData script may follow.
     */
    @Test
    public void aPageALinkLeadsToOutsideTheAppGetsNoLoginData() {
        H5Host.logIn();
        WebView view = (WebView) YYWebView.getInstance(BaseActivity.baseContext).getView();
        H5Host.engine().getWebViewClient().onPageFinished(view, "https://shop.example/offer");
        assertFalse(H5Host.engine().scripts(), H5Host.engine().scripts().contains("setLoginData"));
    }

    /**
     * Puts an apostrophe into UserName after login. setLoginData is then sent twice: once when the
     * view's bundle page finishes, once when the sale screen opens. Each call is parsed back to
     * check the name survives the JavaScript string literal.
     */
    @Test
    public void aUserNameWithAnApostropheReachesThePageWhole() throws Exception {
        BaseActivity host = H5Host.logIn();
        UserLoginInfo.getInstances().getLoginData().put("UserName", "Lily's shop");
        WebView view = (WebView) YYWebView.getInstance(host).getView();
        H5Host.engine().getWebViewClient().onPageFinished(view, H5HotFixUtil.getVueFile());
        PageUtils.toSaleDetail("BL0001");
        H5Host.open(shadowOf(host).getNextStartedActivity());
        int calls = 0;
        for (String script : H5Host.engine().loaded) {
            if (script.startsWith("javascript:setLoginData(")) {
                // the engine URL-decodes the script; the page's setLoginData gets the string literal it holds
                JSONTokener call = new JSONTokener(Uri.decode(script.substring("javascript:setLoginData(".length())));
                assertEquals(script, "Lily's shop", new JSONObject((String) call.nextValue()).getString("UserName"));
                // The next non-blank character must be the closing parenthesis, so the argument is
                // a single literal and the apostrophe did not end it early.
                assertEquals(script, ')', call.nextClean());
                calls++;
            }
        }
        // the view's own page and the screen each give it
        assertEquals(2, calls);
    }

    /**
     * The JsResult gets a receiver that does nothing. onJsConfirm returning true means the client
     * takes over the confirm, and it must then cancel the result.
     */
    @Test
    public void aConfirmOnThePageIsAnswered() {
        H5Host.logIn();
        WebView view = (WebView) YYWebView.getInstance(BaseActivity.baseContext).getView();
        JsResult result = new JsResult(r -> { });
        assertTrue(H5Host.engine().getWebChromeClient().onJsConfirm(view, view.getUrl(), "删除这一行？", result));
        // no dialog is shown, so the page's confirm answers no
        assertTrue(shadowOf(result).wasCancelled());
    }
}
