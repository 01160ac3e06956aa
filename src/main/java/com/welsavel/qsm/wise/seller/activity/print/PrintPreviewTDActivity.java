/*
 * Previews a server-rendered template print of a bill and then hands off to printing. onCreate
 * sets up the WebView and the print button and calls loadPrintImage. That method posts BusiId, a
 * business type mapped from Type and a template code mapped from WidthType, then loads the
 * returned PrintImageUrl into the WebView. openPrint forwards every incoming extra unchanged to
 * the chosen print screen.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.smtt.sdk.WebView;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套打模板（WidthType 8~14）打印预览：模板由服务器生成图片，预览该图片后打印
 */
public class PrintPreviewTDActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printpriviewaf);

        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("打印预览");
        ((TextView) findViewById(R.id.tv_print_text)).setText(getIntent().hasExtra("IsModel") ? "打印样例" : "打印预览");
        webView = (WebView) findViewById(R.id.webView);
        // A wide viewport with overview mode zooms the page out so the whole image fits the view
        // width.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        findViewById(R.id.print_model).setOnClickListener(v -> openPrint());

        loadPrintImage();
    }

    /**
     * 向服务器取套打模板生成的单据图片并显示
     */
    private void loadPrintImage() {
        JSONObject params = new JSONObject();
        try {
            params.put("BusiId", BusiUtil.getValueFromIntent(getIntent(), "BusiId"));
            params.put("BusiType", BusiUtil.getWebPrintBusiTypeByType(getIntent().getStringExtra("Type")));
            params.put("TemplateCode", BusiUtil.getTemplateCodeByWidthType(getIntent().getStringExtra("WidthType")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On success the image address is read from the response's data object; on failure the
        // server's message is shown in an alert.
        AsyncRequestUtil.getInstance(this).request(response -> {
            webView.loadUrl(response.getJSONObject(BusinessData.PARAM_DATA).getString("PrintImageUrl"));
        }, response -> alert(response.getString(BusinessData.RP_Message)), params, "User//Print/GetPrintReportImage");
    }

    /**
     * 打印：设置了网络打印机且有打印设置权限时直接打印，否则进入蓝牙打印；单据参数原样带过去
     */
    private void openPrint() {
        Intent intent;
        // Needs both a PrintIP extra and the set permission on the print-settings menu; otherwise
        // printing goes through BluetoothActivity.
        if (StringUtil.isStringNotEmpty(getIntent().getStringExtra("PrintIP"))
                && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
            intent = new Intent(this, PrintImmediately110Activity.class);
        } else {
            intent = new Intent(this, BluetoothActivity.class);
        }
        intent.putExtras(getIntent());
        startActivity(intent);
    }
}
