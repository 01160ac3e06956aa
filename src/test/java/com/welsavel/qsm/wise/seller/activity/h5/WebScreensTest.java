/*
 * Starts the shop and help web screens with Robolectric and checks which address each one loads,
 * along with the result or screen each button leads to. loadedUrl unwraps the SDK web view to the
 * platform WebView, because Robolectric's shadow only records loadUrl calls made on the platform
 * WebView.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.CookieManager;

import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.help.HelpCenterActivity;
import com.welsavel.qsm.wise.seller.activity.help.HelpPageActivity;
import com.welsavel.qsm.wise.seller.activity.help.HelpTipActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Web screens started by their manifest entry with the extras their callers give: the Youzan shop and the help pages. */
@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String loadedUrl(View x5WebView) {
        // getView gives the platform WebView underneath the SDK wrapper, and getLastLoadedUrl
        // returns null if nothing was loaded.
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5WebView).getView()).getLastLoadedUrl();
    }

    @Test
    public void youZanShopOpensItsPageWithoutEarlierCookiesAndTellsThePdaItClosed() {
        // A cookie is set first, so the null read below shows the shop screen clears cookies
        // before it loads.
        CookieManager.getInstance().setCookie("https://shop.example", "session=earlier");
        Intent intent = new Intent(app, YouZanShopActivity.class)
                .putExtra("YouZanUrl", "https://shop.example/demo").putExtra("IsFromPDA", true);
        YouZanShopActivity shop = Robolectric.buildActivity(YouZanShopActivity.class, intent).setup().get();
        assertEquals("https://shop.example/demo", loadedUrl(shop.findViewById(R.id.view)));
        assertNull(CookieManager.getInstance().getCookie("https://shop.example"));
        // The title is checked among all the texts under the title bar rather than in one chosen
        // view.
        assertTrue(TestSupport.texts(shop.findViewById(R.id.titleBar)).contains("示例商城"));

        shop.findViewById(R.id.btnRightSecond).performClick();
        assertTrue(shop.isFinishing());
        // With IsFromPDA set, the close button finishes with result code 21 and names the closing
        // class in the className extra.
        assertEquals(21, shadowOf(shop).getResultCode());
        assertEquals(YouZanShopActivity.class.getName(), shadowOf(shop).getResultIntent().getStringExtra("className"));
    }

    @Test
    public void helpPagesShowTheModulesHelpAndLeadToFeedbackAndTheHelpCenter() {
        HelpPageActivity help = Robolectric.buildActivity(HelpPageActivity.class,
                new Intent(app, HelpPageActivity.class).putExtra("ModuleId", "7")).setup().get();
        // The help address is help_center_html followed by AppId, the ModuleId taken from the
        // extra, and ProductType, in that order.
        assertEquals(app.getString(R.string.help_center_html) + "?AppId=" + BusiUtil.getAppId() + "&ModuleId=7&ProductType="
                + BusiUtil.getProductType(), loadedUrl(help.findViewById(R.id.webView)));
        help.findViewById(R.id.btn_advice).performClick();
        Intent feedback = shadowOf(help).getNextStartedActivity();
        assertEquals(ProductPayActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback address starts with feedback_html and add4mobile.htm, followed by a
        // ContactId value.
        assertTrue(feedback.getStringExtra("Url").startsWith(app.getString(R.string.feedback_html) + "add4mobile.htm?ContactId="));
        // Opening feedback also finishes the help page itself.
        assertTrue(help.isFinishing());

        HelpCenterActivity center = Robolectric.buildActivity(HelpCenterActivity.class,
                new Intent(app, HelpCenterActivity.class).putExtra("HelpUrl", "https://help.example/docs/scan")).setup().get();
        assertEquals("https://help.example/docs/scan", loadedUrl(center.findViewById(R.id.webView)));
        // Without a HelpUrl extra, the centre falls back to help_center_html with its query
        // parameters.
        HelpCenterActivity home = Robolectric.buildActivity(HelpCenterActivity.class, new Intent(app, HelpCenterActivity.class)).setup().get();
        assertTrue(loadedUrl(home.findViewById(R.id.webView)).startsWith(app.getString(R.string.help_center_html) + "?AppId="));

        Activity tip = Robolectric.buildActivity(HelpTipActivity.class).setup().get();
        // The tip screen closes on its confirm button.
        tip.findViewById(R.id.btn_confirm).performClick();
        assertTrue(tip.isFinishing());
    }
}
