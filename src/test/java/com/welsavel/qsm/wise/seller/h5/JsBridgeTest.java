/*
 * Calls the bridge objects directly, the way a page's script calls them, then checks what comes
 * back: recorded scripts, started intents, toasts, logs and files. Before each test, the setup
 * logs in, routes to the sale-entry page and keeps both the H5WebActivity and its SysClientJs
 * bridge. Every test therefore starts with the page already sent to its path. Replies to the page
 * are checked as javascript: calls to the callback the page named, such as onAjaxSuccess keyed by
 * TransNo, onScanned or onPhotos.
 */
package com.welsavel.qsm.wise.seller.h5;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.EditText;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.goods.PreviewImageActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.h5.SelectImageActivity;
import com.welsavel.qsm.wise.seller.activity.help.HelpCenterActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.activity.print.BluetoothActivity;
import com.welsavel.qsm.wise.seller.activity.print.PrintSelectListViewActivity;
import com.welsavel.qsm.wise.seller.activity.share.SendBillActivity;
import com.welsavel.qsm.wise.seller.order.setting.MyStoreActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

/** The JavaScript bridges the web view registers (SysClientJs, ProductJsImpl, SaleJsImpl), called as a page of the bundle calls them, one test per kind of work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = H5Host.RecordingWebView.class)
public class JsBridgeTest {
    /**
     * The sale-entry screen opened for the current test; started intents and results are read from
     * its shadow.
     */
    private H5WebActivity activity;
    private JsImplSysClient page;

    /**
     * Runs before each test so the bridges act on a screen whose page already got its login data
     * and path.
     */
    @Before
    public void openSaleBillPage() throws Exception {
        BaseActivity host = H5Host.logIn();
        PageUtils.toSaleAdd();
        activity = H5Host.open(shadowOf(host).getNextStartedActivity());
        page = H5Host.page();
    }

    /**
     * Joins every URL and script loaded so far; calling it again picks up scripts added since.
     */
    private static String scripts() {
        return H5Host.engine().scripts();
    }

    /**
     * The bridge accepts both a full URL and a bare path, and each answer is matched by TransNo.
     * An unknown path still answers through onAjaxSuccess, with IsSuccess false rather than
     * through an error callback.
     */
    @Test
    public void requestsOfThePageGoToTheServerAndTheAnswerComesBack() {
        page.sendRequest("{\"TransNo\":\"T1\"}", "https://h5.example/api/User/SystemConfig/QueryAllSysConfig");
        TestSupport.waitFor("answer", () -> scripts().contains("javascript:onAjaxSuccess('T1'"));
        assertTrue(scripts(), scripts().contains("\"IsSuccess\":true") && scripts().contains("IsOpenIO"));

        page.sendRequest("{\"TransNo\":\"T2\"}", "User/Nowhere/Unknown");
        TestSupport.waitFor("refusal", () -> scripts().contains("javascript:onAjaxSuccess('T2'"));
        assertTrue(scripts(), scripts().contains("\"IsSuccess\":false"));
    }

    @Test
    public void scanResultsGoBackToThePage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.scanBarCode("{\"jsFunctionName\":\"onScanned\",\"scanHint\":\"扫描商品条码\"}");
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WiseActions.Scan_Action, scan.getAction());
        assertEquals("扫描商品条码", scan.getStringExtra("ScanHint"));
        // Checks that Scan_Action resolves to an activity declared in the manifest, which a real
        // scan needs.
        assertNotNull(activity.getPackageManager().resolveActivity(scan, 0));
        // Returning the scan result with SCAN_RESULT makes the bridge call the page's
        // jsFunctionName with the code as a quoted string.
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "6970000000017"));
        assertTrue(scripts(), scripts().contains("javascript:onScanned('6970000000017')"));

        // The page can also ask for the inline scan area. Its hint comes from Hint, and its
        // confirm button sends the typed key to the CallBack function.
        page.showScanArea("{\"Hint\":\"扫描或输入条码\",\"CallBack\":\"onCode\"}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        EditText input = activity.findViewById(R.id.et_input_key);
        assertEquals("扫描或输入条码", input.getHint().toString());
        input.setText("SP0001");
        activity.findViewById(R.id.btn_confirm).performClick();
        assertTrue(scripts(), scripts().contains("javascript:onCode('SP0001')"));
    }

    @Test
    public void printingGoesToThePrintScreens() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        page.toPrintSetting();
        assertEquals(PrintSelectListViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        page.printOnlineRepairLabel("{\"PrintCount\":2,\"ImageUrl\":\"https://img.example/label.png\"}");
        Intent[] print = new Intent[1];
        // The print screen may start after printOnlineRepairLabel returns, so the application's
        // queue is polled. The intent goes into a one-slot array because the lambda cannot assign
        // a local variable.
        TestSupport.waitFor("print screen", () -> (print[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(BluetoothActivity.class.getName(), print[0].getComponent().getClassName());
        assertEquals("100", print[0].getStringExtra("Type"));
        assertEquals(2, print[0].getIntExtra("PrintCount", 0));
        assertEquals("https://img.example/label.png", print[0].getStringExtra("ImageUrl"));
    }

    @Test
    public void sharingToWeChatTellsThatWeChatIsMissing() {
        page.shareToWeChartFriend("{\"Title\":\"示例商贸\",\"Content\":\"新品上架\",\"Url\":\"https://shop.example/s\"}");
        // No WeChat client is installed here, so sharing ends in the wechat_client_inavailable
        // toast and opens nothing.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photosPickedForThePageAreHandedToIt() throws Exception {
        // On a phone the app's external files lie in external storage (FileProvider's external-path); here they don't.
        // FileProvider also keeps the roots of the first test in a static cache, while each test has its own folders.
        ShadowEnvironment.setExternalStorageDirectory(RuntimeEnvironment.getApplication().getExternalFilesDir(null).toPath().getParent().getParent().getParent());
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        page.takePhoto("{\"canUploadNum\":3,\"callBack\":\"onPhotos\",\"imgUrl\":\"\"}");
        // The photo-source dialog's album option is found by its text; clicking it must open
        // SelectImageActivity.
        View pick = TestSupport.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从手机相册获取");
        pick.performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectImageActivity.class.getName(), select.getComponent().getClassName());

        SelectImageActivity selectImage = Robolectric.buildActivity(SelectImageActivity.class, select).setup().get();
        Intent gallery = shadowOf(selectImage).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // The file is never created; only its file URI is returned as the gallery result.
        File photo = new File(selectImage.getCacheDir(), "a.jpg");
        shadowOf(selectImage).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the page asked for cropped photos: the single photo picked goes to the system's crop first
        Intent crop = shadowOf(selectImage).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // An empty crop result is enough. The bridge sends the page a one-element JSON array whose
        // path ends in _crop.jpg, and the picker screen finishes.
        shadowOf(selectImage).receiveResult(crop, Activity.RESULT_OK, new Intent());
        String last = H5Host.engine().loaded.get(H5Host.engine().loaded.size() - 1);
        assertTrue(last, last.matches("javascript:onPhotos\\('\\[\".*_crop\\.jpg\"\\]'\\)"));
        assertTrue(selectImage.isFinishing());

        // The preview intent carries the image URL; it is read from the application's queue.
        page.gotoPreviewImage("{\"ImageUrl\":\"https://img.example/p.png\",\"CanDownload\":true}");
        Intent preview = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PreviewImageActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("https://img.example/p.png", preview.getStringExtra("ImageUrl"));
    }

    /**
     * The second element of isShowH5's result is the page path. For the cost-sharing menu it is
     * the index page until setConfig with type 5 and value 1 switches it to the list page.
     */
    @Test
    public void settingsOfThePageChangeTheApp() {
        assertEquals(H5Path.COSTSHARING_INDEX, H5Path.isShowH5(MenuId.costSharingMenuId, false)[1]);
        page.setConfig("{\"ConfigType\":5,\"ConfigValue\":1}");
        assertEquals(H5Path.COSTSHARING_LIST, H5Path.isShowH5(MenuId.costSharingMenuId, false)[1]);

        // A value stored with setDataCache must come back unchanged from getDataCacheByKey under
        // the same key.
        page.setDataCache("{\"DataKey\":\"LastSaleWarehouse\",\"DataValue\":\"WH0002\"}");
        assertEquals("WH0002", page.getDataCacheByKey("LastSaleWarehouse"));
    }

    @Test
    public void payPagesOpenInTheAppsWebScreen() {
        // Both intents are run in ProductPayActivity to check what its web view loads. For pay,
        // that is the order URL with ContactId, UserId, ProductType 51 and AppId. For buy, it is
        // buy_product_html followed by the page's relative path, and IsPay must be set.
        page.toPayPage();
        Intent pay = shadowOf(activity).getNextStartedActivity();
        page.toBuyPage("svt/renew.shtml");
        Intent buy = shadowOf(activity).getNextStartedActivity();
        ProductPayActivity payPage = Robolectric.buildActivity(ProductPayActivity.class, pay).setup().get();
        assertEquals(JoyinWiseApplication.order_url + "?ContactId=CT0001&UserId=" + UserLoginInfo.getInstances().getUserId()
                + "&ProductType=51&AppId=" + BusiUtil.getAppId(), loadedUrl(payPage.findViewById(R.id.webView)));

        assertTrue(buy.getBooleanExtra("IsPay", false));
        ProductPayActivity buyPage = Robolectric.buildActivity(ProductPayActivity.class, buy).setup().get();
        assertEquals(activity.getString(R.string.buy_product_html) + "svt/renew.shtml", loadedUrl(buyPage.findViewById(R.id.webView)));
    }

    @Test
    public void recordingIsStoredThroughCosAndItsKeyReachesThePage() throws Exception {
        // Each read fills the buffer with bytes 0, 1, 2 and so on, wrapping at the byte limit.
        // Each read sleeps 5 ms, so the recording grows at a bounded pace while waitFor watches
        // the file.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                for (int i = 0; i < sizeInBytes; i++) {
                    audioData[offsetInBytes + i] = (byte) i;
                }
                SystemClock.sleep(5);
                return sizeInBytes;
            }
        });
        page.startRecord();
        File recording = new File(activity.getCacheDir(), "record.pcm");
        // The recording is written to record.pcm in the cache dir; waiting until it is non-empty
        // gives finishRecord something to upload.
        TestSupport.waitFor("recording", () -> recording.length() > 0);
        page.finishRecord("onAudioUploaded");
        TestSupport.waitFor("upload result", () -> scripts().contains("javascript:onAudioUploaded('"));
        String script = scripts().substring(scripts().indexOf("javascript:onAudioUploaded('"));
        // The answer lies between the first brace and the closing quote-parenthesis of the
        // callback. Backslashes doubled inside the JavaScript literal are collapsed before
        // parsing.
        JSONObject answer = new JSONObject(script.substring(script.indexOf('{'), script.indexOf("')")).replace("\\\\", "\\"));
        String key = answer.getString("Key");
        // The key is the upload host, the contact id and audios, then a four/two/two-digit date
        // path, then digits followed by ten word characters, ending in .pcm.
        assertTrue(key, key.matches("http://uploads\\.example/CT0001/audios/\\d{4}/\\d{2}/\\d{2}/\\d+\\w{10}\\.pcm"));
        // Uploaded objects land under the app's files dir in cos/uploads-0000000000/ followed by
        // the key's path, so the stored bytes can be compared with the local recording.
        File stored = new File(activity.getFilesDir(), "cos/uploads-0000000000/" + key.substring("http://uploads.example/".length()));
        assertArrayEquals(Files.readAllBytes(recording.toPath()), Files.readAllBytes(stored.toPath()));

        // 清零后没有录音文件：上传失败，页面收不到回调
        page.resetRecord();
        page.finishRecord("onEmptyUploaded");
        // The failed upload shows only as a log under the CosXmlFailException tag, so the test
        // waits on that log rather than on a script.
        TestSupport.waitFor("upload failure", () -> !ShadowLog.getLogsForTag("CosXmlFailException").isEmpty());
        assertTrue(ShadowLog.getLogsForTag("CosXmlFailException").get(0).msg.contains("上传失败"));
        assertFalse(scripts().contains("onEmptyUploaded"));
    }

    @Test
    public void pageOpensOtherScreensAndClosesItself() {
        page.previewMyStore();
        Intent[] store = new Intent[1];
        // The store screen may start after previewMyStore returns, so the application's queue is
        // polled the same way as for printing.
        TestSupport.waitFor("store page", () -> (store[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MyStoreActivity.class.getName(), store[0].getComponent().getClassName());
        ActivityController<MyStoreActivity> storePage = Robolectric.buildActivity(MyStoreActivity.class, store[0]).setup();
        // The store screen loads the shop URL with ContactId and IsSelf=1 appended.
        assertEquals("https://shop.example/s?ContactId=CT0001&IsSelf=1", loadedUrl(storePage.get().findViewById(R.id.webView)));
        // The store screen is taken through to destroy so it does not outlive the check.
        storePage.pause().stop().destroy();

        page.toHelpPage("https://help.example/docs/sale");
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HelpCenterActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("https://help.example/docs/sale", help.getStringExtra("HelpUrl"));

        // toPage opens another H5 screen rather than navigating inside this one; the path travels
        // as IndexPath.
        page.toPage("/basic/client/list");
        assertEquals("/basic/client/list", shadowOf(activity).getNextStartedActivity().getStringExtra("IndexPath"));

        // closePage finishes the screen that owns the bridge.
        page.closePage();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageSetsItsTitleButtonsAndBackHandler() {
        // menuClickListener is run as written, giving javascript:saveBill(). backListener is a
        // bare function name, which the back button calls as javascript:onBack().
        page.putDataToTitleBar("{\"title\":\"新增销售单\",\"buttonList\":[{\"menuTitle\":\"保存\",\"menuIcon\":1,"
                + "\"menuClickListener\":\"saveBill()\"}],\"backListener\":\"onBack\"}");
        // Runs the queued title-bar update before the title's texts are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View title = activity.findViewById(R.id.h5tv_title);
        assertTrue(TestSupport.texts(title).contains("新增销售单"));
        TestSupport.withText(title, "保存").performClick();
        assertTrue(scripts(), scripts().endsWith("javascript:saveBill()"));
        TestSupport.withText(title, "返回").performClick();
        assertTrue(scripts(), scripts().endsWith("javascript:onBack()"));
    }

    @Test
    public void miniProgramAndCustomerServiceGoThroughWeChat() {
        // An http(s) url opens in a browser through ACTION_VIEW with that url as its data.
        page.openMiniProgram("{\"url\":\"https://m.example/ca/8\"}");
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://m.example/ca/8", browser.getDataString());

        // other pages open in the mini program: the request goes to the WeChat SDK, which finds no WeChat here
        page.openMiniProgram("{\"url\":\"/pages/product/list\"}");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq failed")));

        page.toOnlineAskHasUrl("https://work.weixin.qq.com/kfid/kf0001");
        // Runs queued main-thread work so the toast from the customer-service request has been
        // shown before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wechat_client_inavailable), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productAndBillBridgesOpenTheirPickers() {
        JsImplProduct products = (JsImplProduct) H5Host.engine().getJavascriptInterface("ProductJsImpl");
        // selectProduct starts the purchase product picker by action, which must resolve to a
        // declared activity.
        products.selectProduct("{\"billType\":4,\"billId\":\"\"}");
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(WiseActions.BuySelectProduct_Action, select.getAction());
        assertNotNull(activity.getPackageManager().resolveActivity(select, 0));

        JsImplSale bills = (JsImplSale) H5Host.engine().getJavascriptInterface("SaleJsImpl");
        // sendBill opens SendBillActivity and passes BusiId and classType through as extras.
        bills.sendBill("{\"BusiId\":\"BL0001\",\"SaleNo\":\"XS202501050001\",\"classType\":1}");
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendBillActivity.class.getName(), send.getComponent().getClassName());
        assertEquals("BL0001", send.getStringExtra("BusiId"));
        assertEquals(1, send.getIntExtra("classType", 0));
    }

    /** What the X5 web view of a screen was given to load. */
    private static String loadedUrl(View x5WebView) {
        // getView returns the system WebView inside the X5 view; its Robolectric shadow keeps the
        // last URL passed to loadUrl.
        return shadowOf((android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) x5WebView).getView()).getLastLoadedUrl();
    }
}
