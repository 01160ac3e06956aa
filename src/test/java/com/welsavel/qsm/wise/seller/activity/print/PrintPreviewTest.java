package com.welsavel.qsm.wise.seller.activity.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.h5.JsImplSysClient;
import com.welsavel.qsm.wise.seller.h5.YYWebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The print preview of a bill in its paper form (58/80 mm screen, A4 page template), with the user's print settings of its type. */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewTest {

    @Before
    public void logIn() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        TestSupport.logInFromLauncher("13800000000");
    }

    /** Opens the preview as its manifest entry is started with a bill's type, source screen and id; returns it once the rows show. */
    private static PrintPreviewActivity preview(String type, String source, String billId) {
        return preview(new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class)
                .putExtra("Type", type).putExtra("classType", source).putExtra("BusiId", billId), billId);
    }

    /** Opens the preview with the intent a screen starts it with; returns it once the rows show. */
    private static PrintPreviewActivity preview(Intent intent, String billId) {
        PrintPreviewActivity preview = Robolectric.buildActivity(PrintPreviewActivity.class, intent).setup().get();
        TestSupport.waitFor("rows of " + billId, () -> preview.findViewById(R.id.product_List) != null
                && ((ViewGroup) preview.findViewById(R.id.product_List)).getChildCount() > 0);
        return preview;
    }

    private static String texts(PrintPreviewActivity preview) {
        return TestSupport.texts(preview.getWindow().getDecorView());
    }

    /** Whether the first product row is in its 58 mm form (amount in the narrow panel). */
    private static boolean narrowRows(PrintPreviewActivity preview) {
        View row = ((ViewGroup) preview.findViewById(R.id.product_List)).getChildAt(0);
        return row.findViewById(R.id.print_58).getVisibility() == View.VISIBLE;
    }

    /** Taps what a person taps to print: the one text 打印 on the screen, through the view that holds it; returns the screen started. */
    private static Intent tapPrint(PrintPreviewActivity preview) {
        ArrayList<View> found = new ArrayList<>();
        preview.getWindow().getDecorView().findViewsWithText(found, "打印", View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !"打印".contentEquals(((TextView) v).getText()) || !v.isShown());
        assertEquals(1, found.size());
        View tapped = found.get(0);
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        tapped.performClick();
        return shadowOf(preview).getNextStartedActivity();
    }

    @Test
    public void switchingBluetoothOnForASecondPrintOpensThePrinterPageAgain() {
        // a bill an earlier screen handed over would stand in for the one asked for
        PrintPreviewActivity.printData_new = null;
        PrintPreviewActivity buy = preview("3", "PurchasedDetailActivity", "BL0002");
        for (int i = 0; i < 2; i++) {
            // the user agrees to switch Bluetooth on; the preview goes on to the printer page
            shadowOf(buy).clearNextStartedActivities();
            buy.onActivityResult(1, Activity.RESULT_OK, null);
            TestSupport.waitFor("the printer page", () -> shadowOf(buy).peekNextStartedActivity() != null
                    && WiseActions.Bluetooth_Action.equals(shadowOf(buy).peekNextStartedActivity().getAction()));
        }
    }

    @Test
    public void billsShowInTheirPaperFormsWithTheUsersSettings() {
        PrintPreviewActivity sale = preview("1", "SaleDetailActivity", "BL0001");
        assertTrue(narrowRows(sale));
        String text = texts(sale);
        for (String shown : new String[] {"示例商贸有限公司", "销售单", "客户: 城东便利店", "矿泉水 550ml", "红烧牛肉面 桶装", "应收金额: 154.00", "谢谢惠顾！"}) {
            assertTrue(shown, text.contains(shown));
        }

        PrintPreviewActivity buy = preview("3", "PurchasedDetailActivity", "BL0002");
        assertFalse(narrowRows(buy));
        assertEquals("示例商贸有限公司\n进货验收联", ((TextView) buy.findViewById(R.id.header)).getText().toString());
        text = texts(buy);
        for (String shown : new String[] {"进货单", "供应商: 示例饮品批发部", "矿泉水 550ml", "实付金额: 0.00", "请核对货品数量"}) {
            assertTrue(shown, text.contains(shown));
        }
        assertEquals(View.GONE, buy.findViewById(R.id.remark).getVisibility());
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        Intent print = tapPrint(buy);
        assertEquals(BluetoothActivity.class.getName(), print.getComponent().getClassName());
        assertEquals("3", print.getStringExtra("Type"));

        PrintPreviewActivity back = preview("4", "PurchasedReturnDetailActivity", "BL0004");
        assertFalse(narrowRows(back));
        text = texts(back);
        for (String shown : new String[] {"进货退货单", "关联进货单号：JH202501030001", "实退金额: 57.60", "备注：包装破损退回", "退货请附原单"}) {
            assertTrue(shown, text.contains(shown));
        }

        text = texts(preview("12", "TransferDetailActivity", "BL0003"));
        for (String shown : new String[] {"示例商贸有限公司调拨单", "调拨单", "出库仓库：主仓库", "入库仓库：门店仓", "红烧牛肉面 桶装", "调出调入双方签字"}) {
            assertTrue(shown, text.contains(shown));
        }
    }

    @Test
    public void batchDatesAndLargeAmountsKeepToTheirColumns() throws Exception {
        // a stock-out line of a batch, as PrintUtil hands it: the production-date row shows each caption once
        UserLoginInfo.getInstances().setIsOpenQPB(true);
        savePrintWidth("6", "1");
        JSONObject line = new JSONObject().put("ProductName", "矿泉水 550ml").put("UnitName", "瓶").put("IsDecimal", "0").put("IOCount", "6")
                .put("IONCount", "0").put("QPDays", "180").put("CPQPBRecord", new JSONObject().put("Batch", "PC20260105")
                        .put("EndDate", "2026-07-04").put("ProductionDateStr", "2026-01-05"));
        PrintPreviewActivity out = preview(new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class).putExtra("Type", "6")
                .putExtra("classType", "IOOutDetailActivity").putExtra("IsIO", true)
                .putExtra("PrintData", new JSONObject().put("DetailList", new JSONArray().put(line)).toString()), "the stock-out");
        View row = ((ViewGroup) out.findViewById(R.id.product_List)).getChildAt(0);
        assertEquals("生产日期：2026-01-05\n保质期：180天\n", TestSupport.texts(row.findViewById(R.id.ll_qpb_production_ll)));

        // a sale line of 99999.99 at 58 and 80 on a 320dp screen: 单价 and 金额 are wide enough for it (the default
        // graphics mode measures a character as one pixel, so a character is taken as 0.6 em, as wide as a digit of the phone's font)
        JSONObject sale = bill("User/Sale/QuerySaleById", "SaleId", "BL0001");
        sale.getJSONArray("SaleDetails").getJSONObject(0).put("SalePrice", "99999.99").put("SaleAmt", "99999.99");
        for (String width : new String[] {"2", "1"}) {
            savePrintWidth("1", width);
            PrintPreviewActivity preview = preview(new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class).putExtra("Type", "1")
                    .putExtra("classType", "SaleDetailActivity").putExtra("PrintData", sale.toString()), "the sale at " + width);
            row = ((ViewGroup) preview.findViewById(R.id.product_List)).getChildAt(0);
            for (int id : new int[] {R.id.price, "2".equals(width) ? R.id.money : R.id.sale_amt}) {
                TextView amount = row.findViewById(id);
                assertEquals("99999.99", amount.getText().toString());
                assertTrue(width + ": " + amount.getWidth(), amount.getWidth() >= 0.6f * amount.getTextSize() * amount.length());
            }
        }
    }

    /** Saves the user's print setting of a bill type at a width code, as the print settings page does. */
    private static void savePrintWidth(String busiType, String widthType) throws Exception {
        JSONObject setting = new JSONObject().put("BusiType", busiType).put("UserId", UserLoginInfo.getInstances().getUserId())
                .put("WidthType", widthType);
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        AsyncRequestUtil.getInstance().request(answer::set, setting, "User/Print/SavePrintSetting");
        TestSupport.waitFor("setting saved", () -> answer.get() != null);
    }

    /** The bill as its detail page holds it (the Data of its query). */
    private static JSONObject bill(String path, String idField, String id) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        AsyncRequestUtil.getInstance().request(answer::set, new JSONObject().put(idField, id), path);
        TestSupport.waitFor(id, () -> answer.get() != null);
        return answer.get().getJSONObject("Data");
    }

    /** Prints the bill from its page (SysClientJs.printData) at the width of the user's setting; returns the screen started. */
    private static Intent printFromPage(H5WebActivity page, String settingType, String widthType, JSONObject bill, int busiType) throws Exception {
        savePrintWidth(settingType, widthType);
        WebView pageView = (WebView) YYWebView.getInstance(page).getView();
        ((JsImplSysClient) shadowOf(pageView).getJavascriptInterface("SysClientJs")).printData(bill.toString(), busiType);
        AtomicReference<Intent> next = new AtomicReference<>();
        TestSupport.waitFor("preview", () -> { next.set(shadowOf(page).getNextStartedActivity()); return next.get() != null; });
        return next.get();
    }

    /** Each argument of a javascript:setPrintData('..','..') call. */
    private static List<String> callArguments(String call) {
        String inner = call.substring("javascript:setPrintData('".length(), call.length() - "')".length());
        return Arrays.asList(inner.split("','", -1));
    }

    /**
     * Opens the web preview, checks that the page it loads is one of the app's assets whose setPrintData takes the
     * bill's data where the page's branch passes it, and returns the page's name with the call.
     */
    private static String[] webPreview(Intent intent) throws Exception {
        ActivityController<PrintPreviewAFActivity> controller = Robolectric.buildActivity(PrintPreviewAFActivity.class, intent).setup();
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) controller.get().findViewById(R.id.webView)).getView();
        String url = shadowOf(view).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/") && url.contains(".html?"));
        String asset = url.substring("file:///android_asset/".length(), url.indexOf('?'));
        Matcher page = Pattern.compile("<script src=\"(\\w+\\.js)\"></script>.*printPage\\('[^']*', (?:'([\\w,]+)'|(\\w+))\\)", Pattern.DOTALL)
                .matcher(asset(asset));
        assertTrue(asset, page.find());
        String order = page.group(2);
        if (order == null) {
            // a page that the generic branch fills names the shared script's order
            Matcher shared = Pattern.compile(page.group(3) + " = '([\\w,]+)'").matcher(asset(page.group(1)));
            assertTrue(page.group(3), shared.find());
            order = shared.group(1);
        }
        List<String> names = Arrays.asList(order.split(","));

        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        String call = shadowOf(view).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:setPrintData('"));
        List<String> arguments = callArguments(call);
        assertEquals(asset + ": " + call, names.size(), arguments.size());
        assertTrue(asset + ": " + call, arguments.get(names.indexOf("data")).startsWith("{"));
        controller.pause().stop().destroy();
        return new String[] {asset, arguments.get(names.indexOf("data"))};
    }

    /** The text of a file of the app's assets, read through its AssetManager. */
    private static String asset(String name) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void salePurchaseAndTransferPreviewAt58And80AndA4OnPagesTheAppHolds() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject sale = bill("User/Sale/QuerySaleById", "SaleId", "BL0001");
        JSONObject purchase = bill("User/Buy/QueryBuyById", "BuyId", "BL0002");
        JSONObject transfer = bill("User/Transfer/QueryTransferById", "TranId", "BL0003");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class).putExtra("IndexPath", "/bill/sale/detail");
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, open).setup().get();

        // {setting type, width code, bill, print type, page, the bill's number, a product} — width codes: 2 = 58, 1 = 80, 4 = A4
        Object[][] cases = {
                {"1", "2", sale, 1, "printSale58.html", "XS202501050001", "红烧牛肉面 桶装"},
                {"1", "1", sale, 1, "printSale80.html", "XS202501050001", "红烧牛肉面 桶装"},
                {"1", "4", sale, 1, "print.html", "XS202501050001", "红烧牛肉面 桶装"},
                {"3", "2", purchase, 4, "printBuy58.html", "JH202501030001", "矿泉水 550ml"},
                {"3", "1", purchase, 4, "printBuy80.html", "JH202501030001", "矿泉水 550ml"},
                // PrintUtil previews a purchase on a receipt page: width code 1 gives 80 mm, any other 58 mm
                {"3", "4", purchase, 4, "printBuy58.html", "JH202501030001", "矿泉水 550ml"},
                {"12", "2", transfer, 14, "printTransfer_58_80.html", "DB202501060001", "红烧牛肉面 桶装"},
                {"12", "1", transfer, 14, "printTransfer_58_80.html", "DB202501060001", "红烧牛肉面 桶装"},
                {"12", "4", transfer, 14, "printTranfer.html", "DB202501060001", "红烧牛肉面 桶装"},
        };
        for (Object[] c : cases) {
            String what = c[4] + " at width code " + c[1];
            Intent preview = printFromPage(page, (String) c[0], (String) c[1], (JSONObject) c[2], (Integer) c[3]);
            assertEquals(what, PrintPreviewAFActivity.class.getName(), preview.getComponent().getClassName());
            String[] shown = webPreview(preview);
            assertEquals(what, c[4], shown[0]);
            assertTrue(what + ": " + shown[1], shown[1].contains("\"" + c[5] + "\"") && shown[1].contains("\"ProductName\":\"" + c[6] + "\""));
        }
    }

    @Test
    public void saleAt808PreviewsInItsWideForm() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSONObject sale = bill("User/Sale/QuerySaleById", "SaleId", "BL0001");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class).putExtra("IndexPath", "/bill/sale/detail");
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, open).setup().get();
        Intent intent = printFromPage(page, "1", "3", sale, 1);
        assertEquals(PrintPreviewActivity.class.getName(), intent.getComponent().getClassName());

        PrintPreviewActivity preview = Robolectric.buildActivity(PrintPreviewActivity.class, intent).setup().get();
        TestSupport.waitFor("rows", () -> preview.findViewById(R.id.product_List) != null
                && ((ViewGroup) preview.findViewById(R.id.product_List)).getChildCount() == 2);
        assertFalse(narrowRows(preview));
        String text = texts(preview);
        // 808 is the English receipt: PrintUtil.getPrintKey gives the labels in English
        for (String shown : new String[] {"Sales Receipt", "Customer: 城东便利店", "XS202501050001", "矿泉水 550ml", "红烧牛肉面 桶装", "Amount Receivable: 154.00"}) {
            assertTrue(shown + " in " + text, text.contains(shown));
        }
    }
}
