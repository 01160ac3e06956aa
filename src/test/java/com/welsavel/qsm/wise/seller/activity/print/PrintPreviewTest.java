package com.welsavel.qsm.wise.seller.activity.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.TestSupport;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.h5.JsImplSysClient;
import com.welsavel.qsm.wise.seller.h5.YYWebView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The print preview of a bill in its paper form (58/80 mm screen, A4 page template), with the user's print settings of its type. */
@RunWith(RobolectricTestRunner.class)
public class PrintPreviewTest {

    @Before
    public void logIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        login.findViewById(R.id.tv_login).performClick();
        TestSupport.waitFor("main screen after login", () -> shadowOf(login).getNextStartedActivity() != null);
    }

    /** Opens the preview as its manifest entry is started with a bill's type, source screen and id; returns it once the rows show. */
    private static PrintPreviewActivity preview(String type, String source, String billId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrintPreviewActivity.class)
                .putExtra("Type", type).putExtra("classType", source).putExtra("BusiId", billId);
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
    public void transferPrintedFromItsPageShowsInTheUsersA4Form() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AtomicReference<JSONObject> transfer = new AtomicReference<>();
        AsyncRequestUtil.getInstance().request(transfer::set, new JSONObject().put("TranId", "BL0003"), "User/Transfer/QueryTransferById");
        TestSupport.waitFor("transfer", () -> transfer.get() != null);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class).putExtra("IndexPath", "/bill/transfer/detail");
        H5WebActivity page = Robolectric.buildActivity(H5WebActivity.class, open).setup().get();
        WebView pageView = (WebView) YYWebView.getInstance(page).getView();
        ((JsImplSysClient) shadowOf(pageView).getJavascriptInterface("SysClientJs")).printData(transfer.get().getJSONObject("Data").toString(), 14);
        AtomicReference<Intent> next = new AtomicReference<>();
        TestSupport.waitFor("preview", () -> { next.set(shadowOf(page).getNextStartedActivity()); return next.get() != null; });
        assertEquals(PrintPreviewAFActivity.class.getName(), next.get().getComponent().getClassName());

        PrintPreviewAFActivity a4 = Robolectric.buildActivity(PrintPreviewAFActivity.class, next.get()).setup().get();
        WebView view = (WebView) ((com.tencent.smtt.sdk.WebView) a4.findViewById(R.id.webView)).getView();
        String template = shadowOf(view).getLastLoadedUrl();
        assertTrue(template, template.startsWith("file:///android_asset/printTranfer.html?"));
        shadowOf(view).getWebViewClient().onPageFinished(view, template);
        String filled = shadowOf(view).getLastLoadedUrl();
        assertTrue(filled, filled.startsWith("javascript:setPrintData('示例商贸有限公司调拨单','调出调入双方签字','{\"TranId\":\"BL0003\""));
        assertTrue(filled, filled.contains("\"ProductName\":\"红烧牛肉面 桶装\""));
    }
}
