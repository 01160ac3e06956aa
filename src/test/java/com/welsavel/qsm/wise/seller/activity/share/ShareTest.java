/*
 * Drives the share screens under Robolectric. Each test logs in through the launcher, then calls a
 * JavaScript bridge method (JsImplSale.sendBill or JsImplProduct.shareProductImages) or a static
 * launcher. It then builds the activity the app started from the intent recorded for it. Results
 * are read back from views, toasts, started intents and the network log, and TestSupport.waitFor
 * polls until background work has filled them in. Every test draws intents from the same
 * started-activity queue of the application, so screens must be taken in the order they were
 * started.
 */
package com.welsavel.qsm.wise.seller.activity.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.h5.JsImplProduct;
import com.welsavel.qsm.wise.seller.h5.JsImplSale;
import com.welsavel.qsm.wise.seller.marketing.share.OrderShareProduct9ImagesToWeCommentActivity;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** Sharing: a bill sent as text and link (WeChat is not installed here, SMS and mail go by intents), product pictures with code and stickers. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The shadow of this application records each activity started through it; next(), the SMS
     * check and the mail check all pop from that one queue.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * A bill sent from a sale detail page: the bridge starts SendBillActivity, which fills in the
     * bill text and the link once generation answers. The three share choices are then tried in
     * turn.
     */
    @Test
    public void saleBillIsGeneratedAndSentBySmsAndMailWhileWeChatIsMissing() {
        TestSupport.logInFromLauncher("13800000000");
        new JsImplSale(null).sendBill("{\"classType\":\"SaleDetailActivity\",\"BusiId\":\"SA0001\",\"SaleNo\":\"XS202501050001\",\"ClientName\":\"城东便利店\"}");
        // next() skips any other screens started since login and builds SendBillActivity from its
        // own intent.
        SendBillActivity send = Robolectric.buildActivity(SendBillActivity.class, next(SendBillActivity.class)).setup().get();
        TextView link = send.findViewById(R.id.link);
        // The link is filled in only after the bill is generated, so the test polls for it before
        // reading bill_content.
        TestSupport.waitFor("the generated bill", () -> link.getText().toString().startsWith("http://127.0.0.1:"));
        String bill = ((TextView) send.findViewById(R.id.bill_content)).getText().toString();
        // The bill must open with the heading and the SaleNo passed to the bridge, and it must
        // carry the amount 154.00.
        assertTrue(bill, bill.startsWith("【示例商贸有限公司电子单据】销售单编号：XS202501050001") && bill.contains("154.00"));
        assertEquals("城东便利店", ((TextView) send.findViewById(R.id.username)).getText().toString());
        // add_remark is tapped first, and the remark field is then reached through the static
        // remarkContentView on SendBillActivity.
        send.findViewById(R.id.add_remark).performClick();
        SendBillActivity.remarkContentView.setText("请核对");

        TitleBarView titleBar = send.findViewById(R.id.titleBar);
        // Each share choice is reached by opening the title bar menu through ll_first again.
        titleBar.findViewById(R.id.ll_first).performClick();
        titleBar.menu.findViewById(R.id.wechat).performClick();
        // WeChat is not installed on the test host, so this choice ends in the unavailable toast.
        assertEquals(app.getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());

        titleBar.findViewById(R.id.ll_first).performClick();
        titleBar.menu.findViewById(R.id.sms).performClick();
        // The SMS intent is implicit, with a type and no component, so it is popped directly
        // rather than through next().
        Intent sms = shadowOf(app).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        // The body is billContentStr, then the remark in parentheses, then a lead-in and the link.
        // With the remark above it reads "...(备注：请核对)。详细请点击链接查看：" followed by the link text.
        assertEquals(SendBillActivity.billContentStr + "(备注：请核对)。详细请点击链接查看：" + link.getText(), sms.getStringExtra("sms_body"));

        titleBar.findViewById(R.id.ll_first).performClick();
        titleBar.menu.findViewById(R.id.mail).performClick();
        Intent mail = shadowOf(app).getNextStartedActivity();
        // Mail goes by ACTION_SENDTO with a fixed subject, and its body must end with the same
        // link.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("示例商贸有限公司电子对账单", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith(link.getText().toString()));
    }

    /**
     * A client statement: RadType 1 asks for the debt so far, and RadType 0 asks for the debt
     * added between StartDate and EndDate.
     */
    @Test
    public void clientStatementIsWhatTheClientOwesNowOrWithinTheChosenDates() {
        TestSupport.logInFromLauncher("13800000000");
        new JsImplSale(null).sendBill("{\"classType\":\"SendBillTimeActivity\",\"ClientId\":\"CL0001\",\"ClientName\":\"城东便利店\",\"RadType\":1}");
        SendBillActivity owedNow = Robolectric.buildActivity(SendBillActivity.class, next(SendBillActivity.class)).setup().get();
        // The statement text arrives asynchronously, so the test polls for the "debt so far"
        // phrase before checking the 320.00 total.
        TestSupport.waitFor("the statement", () -> text(owedNow, R.id.bill_content).contains("到目前为止您累计欠款"));
        assertTrue(text(owedNow, R.id.bill_content), text(owedNow, R.id.bill_content).contains("320.00"));
        // With RadType 1, start_date shows a "so far" label instead of a date.
        assertEquals("到目前为止", text(owedNow, R.id.start_date));

        // The second bridge call starts another SendBillActivity. next() finds it because the
        // first intent was already popped from the queue.
        new JsImplSale(null).sendBill("{\"classType\":\"SendBillTimeActivity\",\"ClientId\":\"CL0001\",\"ClientName\":\"城东便利店\",\"RadType\":0,"
                + "\"StartDate\":\"2025-01-01\",\"EndDate\":\"2025-01-31\"}");
        SendBillActivity january = Robolectric.buildActivity(SendBillActivity.class, next(SendBillActivity.class)).setup().get();
        TestSupport.waitFor("the statement", () -> text(january, R.id.bill_content).contains("期间新增累积欠款"));
        // The date range appears as start~end, for example 2025-01-01~2025-01-31, and the amount
        // added in that range is 54.00.
        assertTrue(text(january, R.id.bill_content), text(january, R.id.bill_content).contains("您在2025-01-01~2025-01-31期间新增累积欠款")
                && text(january, R.id.bill_content).contains("54.00"));
    }

    /**
     * A purchase-order bill that the server refuses: its message appears in a dialog, bill_content
     * shows the fetch-failed text and no link is set.
     */
    @Test
    public void billTheServerCannotGenerateShowsItsMessageAndNoLink() {
        TestSupport.logInFromLauncher("13800000000");
        new JsImplSale(null).sendBill("{\"classType\":\"PurchasedOrderDetailActivity\",\"BusiId\":\"BO404\",\"BuyNo\":\"JD404\",\"SupplierName\":\"示例饮品批发部\"}");
        SendBillActivity send = Robolectric.buildActivity(SendBillActivity.class, next(SendBillActivity.class)).setup().get();
        // The refusal comes back asynchronously, so the test polls the latest dialog's texts for
        // the server message.
        TestSupport.waitFor("the refusal", () -> TestSupport.latestDialogTexts().contains("单据不存在或已被删除"));
        assertEquals("获取服务器数据失败！", ((TextView) send.findViewById(R.id.bill_content)).getText().toString());
        assertEquals("", ((TextView) send.findViewById(R.id.link)).getText().toString());
    }

    /**
     * Product picture share: the storage permission is granted before the bridge call, and the
     * picture path is built on APPConstants.WEB_ROOT.
     */
    @Test
    public void productPictureGetsItsCodeStickersAndPricesButNeedsWeChatToShare() {
        TestSupport.logInFromLauncher("13800000000");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String picture = APPConstants.WEB_ROOT + "Images/product.png";
        // UnitList is a JSON string nested inside the outer JSON, hence the doubled escapes. It
        // holds one unit with PFPrice 1.80 and SalePrice 2.00.
        new JsImplProduct(null).shareProductImages("{\"ProductId\":\"PD0001\",\"ProductImage\":\"" + picture + "\",\"IsMainProduct\":\"0\",\"IsShelf\":\"1\","
                + "\"UnitList\":\"[{\\\"UnitId\\\":\\\"UN0001\\\",\\\"UnitName\\\":\\\"瓶\\\",\\\"IsMainUnit\\\":1,\\\"PFPrice\\\":\\\"1.80\\\",\\\"SalePrice\\\":\\\"2.00\\\"}]\"}");
        ShareProduct9ImagesToWeCommentActivity share = Robolectric.buildActivity(ShareProduct9ImagesToWeCommentActivity.class,
                next(ShareProduct9ImagesToWeCommentActivity.class)).setup().get();
        RecyclerView stickers = share.findViewById(R.id.rv_stickers);
        // ll_stickers becomes visible only once the stickers have loaded; the test then expects
        // three of them.
        TestSupport.waitFor("the stickers", () -> share.findViewById(R.id.ll_stickers).getVisibility() == View.VISIBLE);
        assertEquals(3, stickers.getAdapter().getItemCount());
        // The test polls until iv_qr holds a bitmap. Each poll moves the clock 50 ms, so four
        // polls cover the 200 ms delay.
        TestSupport.waitFor("the code", () -> {
            // Picasso hands a picture to the main thread 200 ms later on Robolectric's clock, which moves only when moved
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            return ((ImageView) share.findViewById(R.id.iv_qr)).getDrawable() instanceof BitmapDrawable;
        });
        assertNotNull(((ImageView) share.findViewById(R.id.iv_watermark)).getDrawable());
        assertEquals(View.VISIBLE, share.findViewById(R.id.ll_check_3).getVisibility());
        // tv_price_fav shows PFPrice behind a "¥" sign, and tv_price_sale shows SalePrice.
        assertTrue(text(share, R.id.tv_price_fav).startsWith("¥") && text(share, R.id.tv_price_fav).contains("1.80"));
        assertTrue(text(share, R.id.tv_price_sale).contains("2.00"));

        // Sharing needs WeChat, so the share button only raises the "install or upgrade WeChat"
        // toast.
        share.findViewById(R.id.btn_share).performClick();
        assertEquals("微信版本过低或者没有安装，需要升级或安装微信才能使用！", ShadowToast.getTextOfLatestToast());
    }

    /**
     * OrderShareProduct9ImagesToWeCommentActivity is launched statically. An empty picture URL
     * (the last argument) gives a toast, and a URL opens the screen, whose text toggles its link
     * and code lines.
     */
    @Test
    public void orderShareTextCarriesTheShortLinkAndCodeLineOnlyWhileTicked() {
        TestSupport.logInFromLauncher("13800000000");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        OrderShareProduct9ImagesToWeCommentActivity.launchActivity(from, "http://shop/p/PD0002", "红烧牛肉面", "桶装", "", "");
        assertEquals("该商品没有图片，您可以尝试推广链接", ShadowToast.getTextOfLatestToast());
        OrderShareProduct9ImagesToWeCommentActivity.launchActivity(from, "http://shop/p/PD0002", "红烧牛肉面", "桶装", "", "http://127.0.0.1/p.png");
        // The screen was started from the plain activity, so its intent is taken from that
        // activity's shadow, not the application's.
        Intent started = shadowOf(from).getNextStartedActivity();
        OrderShareProduct9ImagesToWeCommentActivity share = Robolectric.buildActivity(OrderShareProduct9ImagesToWeCommentActivity.class, started).setup().get();
        TextView info = share.findViewById(R.id.et_product_info);
        // The short link is fetched asynchronously; the test polls until the text holds "/s/".
        TestSupport.waitFor("the short link", () -> info.getText().toString().contains("/s/"));
        // The link is cut from the first "http" to the end. This works because the name and spec
        // lines hold no "http".
        String link = info.getText().toString().substring(info.getText().toString().indexOf("http"));
        // The full text has three lines: name/spec, the scan prompt, then the short link.
        assertEquals("红烧牛肉面/桶装\n扫码进店看货\n" + link, info.getText().toString());

        // Unticking ll_add_link drops only the link line.
        share.findViewById(R.id.ll_add_link).performClick();
        assertEquals("红烧牛肉面/桶装\n扫码进店看货", info.getText().toString());
        // Unticking ll_add_qr_code also drops the scan prompt and hides iv_qr.
        share.findViewById(R.id.ll_add_qr_code).performClick();
        assertEquals("红烧牛肉面/桶装", info.getText().toString());
        assertEquals(View.GONE, share.findViewById(R.id.iv_qr).getVisibility());
        // The boxes are re-ticked link first, yet the text returns in its fixed line order, so it
        // is built from the ticks rather than from the order of taps.
        share.findViewById(R.id.ll_add_link).performClick();
        share.findViewById(R.id.ll_add_qr_code).performClick();
        assertEquals("红烧牛肉面/桶装\n扫码进店看货\n" + link, info.getText().toString());
    }

    /**
     * A main product (IsMainProduct "1") with a ProductList. The test checks the code request sent
     * for it by reading the MessageSender log instead of the screen.
     */
    @Test
    public void mainProductShareSendsTheSalePriceOfEachOfItsProducts() throws Exception {
        TestSupport.logInFromLauncher("13800000000");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String units = "[{\"UnitId\":\"UN0001\",\"UnitName\":\"瓶\",\"IsMainUnit\":1,\"PFPrice\":\"1.80\",\"SalePrice\":\"2.00\"}]";
        // The top-level UnitList is a JSON string, while the UnitList inside ProductList is a
        // JSONArray.
        new JsImplProduct(null).shareProductImages(new JSONObject().put("ProductId", "PD0001").put("IsMainProduct", "1").put("UnitList", units)
                .put("ProductList", new JSONArray().put(new JSONObject().put("ProductId", "PD0001").put("UnitList", new JSONArray(units)))).toString());
        Robolectric.buildActivity(ShareProduct9ImagesToWeCommentActivity.class, next(ShareProduct9ImagesToWeCommentActivity.class)).setup();

        // A one-element array lets the lambda store the matching message, since captured locals
        // must be effectively final.
        String[] sent = new String[1];
        // The assignment inside anyMatch never yields null, so the first log naming the
        // SelectProductMiniProgramImgV2 interface is stored and matching stops there.
        TestSupport.waitFor("the code request", () -> ShadowLog.getLogsForTag("MessageSender").stream()
                .filter(log -> log.msg.contains("接口名称：User/Product/SelectProductMiniProgramImgV2\n")).anyMatch(log -> (sent[0] = log.msg) != null));
        // The request JSON lies between the "请求参数：\n" header and "\n返回结果：". The +6 skips the
        // header's five characters plus its newline.
        JSONObject request = new JSONObject(sent[0].substring(sent[0].indexOf("请求参数：\n") + 6, sent[0].indexOf("\n返回结果：")));
        JSONObject product = request.getJSONArray("ProductList").getJSONObject(0);
        assertEquals("PD0001", product.getString("ProductId"));
        // SalePrice is an object keyed by "SalePrice_" plus the unit id in lower case: UN0001
        // gives SalePrice_un0001, holding 2.00.
        assertEquals("2.00", product.getJSONObject("SalePrice").getString("SalePrice_un0001"));
    }

    /**
     * Casts the view to TextView, so an id of any other view type fails the test with a
     * ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }


    /** The next screen started of that class (skipping others the app started meanwhile). */
    private Intent next(Class<? extends Activity> screen) {
        // Pops started intents until one names the class. Intents with no component, such as SMS
        // and mail, are skipped. An empty queue yields null, and the loop then fails with a
        // NullPointerException rather than waiting.
        Intent intent = shadowOf(app).getNextStartedActivity();
        while (intent.getComponent() == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(app).getNextStartedActivity();
        }
        return intent;
    }
}
