package com.welsavel.qsm.wise.seller.activity.print;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.business.BluetoothBusiness;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import org.json.JSONException;
import org.json.JSONObject;

public class PrintPreviewAFActivity extends BaseActivity {

    private TitleBarView titleBar = null;
    private WebView webView = null;

    private String extraInfo = "";
    private String shipFlag = "0";
    private String discountFlag = "0";
    private String qrFlag = "1";//是否显示二维码，1显示，默认显示
    private String redPacketFlag = "0";
    private String printInfo;
    private String originalData;
    private int serialMode;
    /**
     * printType and paperWidth are compared with equals on string literals, so both must stay
     * non-null.
     */
    private String printType = "1";
    private String bizTypeLabel = "销售";
    private int printerType = 0;
    private BluetoothBusiness bluetoothBusiness = null;
    private SaleAndStorageBusiness saleAndStorageBusiness = null;
    private String pageUrl = "";
    private String paperWidth = "";
    private String logTag = "PrintPreviewAFActivity";
    private boolean loaded = false;
    public static JSONObject printData;

    private void goBack() {
        this.finish();
    }

    /**
     * 转义为 javascript: 串中单引号字符串的内容
     */
    private static String jsArg(String value) {
        // Callers place the result between quotes, so null must still produce text, not throw.
        if (value == null) {
            return "null";
        }
        // The extra 16 chars leave room for escapes; StringBuilder grows if more are needed.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // '%' is written as the JS escape \x25, so the string still holds a percent sign
                // while the URL text holds none.
                case '%':
                    sb.append("\\x25");
                    break;
                // U+2028 and U+2029 end a line inside a JS string literal, just as \n does, so
                // they are escaped too.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 初始化WebView视图
     *
     * @param pageUrl
     */
    private void initWebView(String pageUrl) {
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Zoom is enabled only for printType "1" on paper width "110". Every other combination
        // disables it.
        if (printType.equals("1")) {

            if (paperWidth.equals("110")) {
                webView.getSettings().setSupportZoom(true);
            } else {
                webView.getSettings().setSupportZoom(false);
            }
        } else {
            webView.getSettings().setSupportZoom(false);
        }
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
        }

        // The interface is registered before loadUrl, so the page already finds SysClientJs when
        // it loads.
        webView.addJavascriptInterface(new SysClientJsImpl(), "SysClientJs");
        webView.loadUrl(pageUrl);

        // If printInfo is empty, originalData is used instead. At least one of them must be
        // non-null, or the replace calls below throw NullPointerException.
        if (StringUtil.isStringEmpty(printInfo)) {
            printInfo = originalData;
        }

        if ((printType.equals("1") && (paperWidth.equals("110") || paperWidth.equals("58") || paperWidth.equals("80") || paperWidth.equals("888")))
                || printType.equals("2")
                || printType.equals("40")
                || printType.equals("41")
                || printType.equals("9")
                || printType.equals("5")
                || printType.equals("7")
                || printType.equals("8")
                || printType.equals("13")) {
            // The Java literal "\\n" is the two-character JSON escape backslash-n, not a real
            // newline. Swapping it for literal text inside a JSON string keeps the JSON parseable.
            // For the listed types and widths the page gets <br /> line breaks; all other cases
            // get a space. This list has to match the branches in onPageFinished that expect HTML
            // breaks.
            printInfo = printInfo.replace("\\n", "<br />");
            printInfo = printInfo.replace("\\t", " ");
        } else {
            printInfo = printInfo.replace("\\n", " ");
            printInfo = printInfo.replace("\\t", " ");
        }
        // Location and delivery fields are stripped before the data reaches the page. If printInfo
        // is not valid JSON, the trace is printed and printInfo carries on with only the text
        // replacements applied.
        try {
            JSONObject jsonObject = new JSONObject(printInfo);
            if (jsonObject.has("SaleLongitudeLatitude")) {
                jsonObject.remove("SaleLongitudeLatitude");
            }
            if (jsonObject.has("LongitudeLatitude")) {
                jsonObject.remove("LongitudeLatitude");
            }
            if (jsonObject.has("DeliveryInfo")) {
                jsonObject.remove("DeliveryInfo");
            }
            printInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Steps 157 to 161 turn the JSON text into the body of a single-quoted JS literal, and
        // their order matters. Raw apostrophes become the typographic ‘ first, so no bare quote
        // can end the literal. This must run before \" is rewritten to \', or those new quotes
        // would be replaced too.
        printInfo = printInfo.replace("'", "‘");
        printInfo = printInfo.replace("\\\"", "\\'");
        // The \' pairs are parked under a placeholder while every other backslash is doubled, then
        // restored. Without this step the backslash of \' would be doubled to \\' and the quote
        // would close the literal. Example: a\"b\\c becomes a\'b\\\\c, which JS reads back as
        // a'b\\c, so the page parses valid JSON whose inner double quotes now show as single
        // quotes.
        printInfo = printInfo.replace("\\'", "@@TEMP@@");
        printInfo = printInfo.replace("\\", "\\\\");
        printInfo = printInfo.replace("@@TEMP@@", "\\'");

        // For printType "6" and "666", the BusiType read from originalData picks the label passed
        // to the page. Any BusiType not listed keeps the default label.
        if (printType.equals("6")
                || printType.equals("666")) {
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(originalData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String busiType = BusiUtil.getValue(jsonObject, "BusiType");
            if (busiType.equals("2")) {
                bizTypeLabel = "进货退货";
            } else if (busiType.equals("5")) {
                bizTypeLabel = "盘点-盘亏";
            } else if (busiType.equals("6")) {
                bizTypeLabel = "组装拆卸-拆卸";
            } else if (busiType.equals("7")) {
                bizTypeLabel = "库存调拨-调出";
            } else if (busiType.equals("9")) {
                bizTypeLabel = "借出";
            } else if (busiType.equals("10")) {
                bizTypeLabel = "借入归还";
            }
        }

        // onPageFinished reads printInfo, bizTypeLabel, the flags and serialMode, so all of them
        // must be prepared before it fires.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // printInfo has already been escaped by steps 157 to 161, so it must not go
                // through jsArg; that would double its backslashes again. Only '%' is handled
                // here, written as \x25 just as jsArg does.
                final String printArg = printInfo.replace("%", "\\x25");
                // 按打印类型和纸张宽度，把打印数据传给页面的 setPrintData
                if ((printType.equals("6") || printType.equals("666"))
                        && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                    LogUtil.d(logTag, "开始执行设置参数方法");
                    // PrintItemNames must be present in the intent. Every branch that reads it
                    // calls replace on it, which throws on null.
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    String jsUrl = "javascript:setPrintData('"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                            + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                            + jsArg(tempItemNames) + "','"
                            + jsArg(paperWidth) + "','"
                            + (printType.equals("6") && UserLoginInfo.getInstances().getIsOpenQPB() ? 1 : 0) + "')";
                    LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                    webView.loadUrl(jsUrl);
                    LogUtil.d(logTag, "设置参数方法执行结束");
                } else if (printType.equals("6") || printType.equals("666")) {
                    // This branch covers printType "6" and "666" at widths other than 58 and 80.
                    // It sends header and footer first, and the business-type label chosen from
                    // BusiType.
                    webView.loadUrl("javascript:setPrintData('"
                            + jsArg(getIntent().getStringExtra("header")) + "','"
                            + jsArg(getIntent().getStringExtra("footer")) + "','"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                            + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                            + jsArg(bizTypeLabel) + "','"
                            + BusiUtil.getProductType() + "','"
                            + (printType.equals("6") ? UserLoginInfo.getInstances().getIsOpenQPB() : false) + "')");
                } else if (printType.equals("5")) {
                    LogUtil.d(logTag, "开始执行设置参数方法");
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    String jsUrl = "javascript:setPrintData('"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                            + jsArg(tempItemNames) + "','"
                            + jsArg(paperWidth) + "','"
                            + (printType.equals("5") && UserLoginInfo.getInstances().getIsOpenQPB() ? 1 : 0) + "')";
                    LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                    webView.loadUrl(jsUrl);
                    LogUtil.d(logTag, "设置参数方法执行结束");
                } else if (printType.equals("40")) {
                    LogUtil.d(logTag, "开始执行设置参数方法");
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    String jsUrl = "javascript:setPrintData('"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                            + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                            + jsArg(tempItemNames) + "','','')";
                    LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                    webView.loadUrl(jsUrl);
                    LogUtil.d(logTag, "设置参数方法执行结束");
                } else if (printType.equals("41")) {
                    LogUtil.d(logTag, "开始执行设置参数方法");
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    String jsUrl = "javascript:setPrintData('"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                            + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                            + jsArg(tempItemNames) + "','','')";
                    LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                    webView.loadUrl(jsUrl);
                    LogUtil.d(logTag, "设置参数方法执行结束");
                } else if (printType.equals("44")) {
                    LogUtil.d(logTag, "开始执行设置参数方法");
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    String jsUrl = "javascript:setPrintData('"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                            + jsArg(tempItemNames) + "')";
                    LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                    webView.loadUrl(jsUrl);
                    LogUtil.d(logTag, "设置参数方法执行结束");
                } else if ((printType.equals("1") && (paperWidth.equals("110") || paperWidth.equals("58") || paperWidth.equals("80") || paperWidth.equals("888")))) {

                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    String shareUrl = "";
                    String shopMiniUrl = "";//小程序下的小店url
                    if (StringUtil.isStringNotEmpty(getIntent().getStringExtra("ShareMiniUrl"))) {
                        shareUrl = getIntent().getStringExtra("ShareMiniUrl");
                    }
                    if (StringUtil.isStringNotEmpty(getIntent().getStringExtra("ShopMiniUrl"))) {
                        shopMiniUrl = getIntent().getStringExtra("ShopMiniUrl");
                    }
                    JSONObject saleExchangeSNListObject = null;

                    try {
                        // For printType "1" the item names must be a JSON object. If parsing
                        // fails, saleExchangeSNListObject stays null, toString() throws in the
                        // next try, the catch swallows it, and setPrintData is never called.
                        saleExchangeSNListObject = new JSONObject(tempItemNames);
                        // Field26 is forced to "0" only when BusiUtil.getProductType() returns 3.
                        if (3 == BusiUtil.getProductType()) {
                            saleExchangeSNListObject.put("Field26", "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl;
                        // Width 110 takes 12 arguments; 58, 80 and 888 take 14.
                        if (paperWidth.equals("110")) {
                            jsUrl = "javascript:setPrintData('"
                                    + printArg + "','"
                                    + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                    + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                    + (UserLoginInfo.getInstances().getIsOpenSaleTaxRate() ? 1 : 0) + "','"
                                    + (UserLoginInfo.getInstances().getIsOpenQPB() ? 1 : 0) + "','"
                                    + BusiUtil.getProductType() + "','"
                                    + jsArg(discountFlag) + "','"
                                    + jsArg(redPacketFlag) + "','"
                                    + jsArg(saleExchangeSNListObject.toString()) + "','"
                                    + jsArg(shareUrl) + "','"
                                    + jsArg(shopMiniUrl) + "','"
                                    + (UserLoginInfo.getInstances().getIsOpenMultiWarehouse() ? 1 : 0) + "')";
                        } else {
                            // The default logo is used whenever the contact logo is null or empty.
                            String sysConfigLogo = APPConstants.DefaultLogoUrl;
                            if (!StringUtil.isStringEmpty(UserLoginInfo.getInstances().getContactLogo())) {
                                sysConfigLogo = UserLoginInfo.getInstances().getContactLogo();
                            }
                            // Non-110 widths take two more arguments than the 110 branch: the logo
                            // and a second copy of the product type. The two argument lists must
                            // stay in step with their pages.
                            jsUrl = "javascript:setPrintData('"
                                    + printArg + "','"
                                    + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                    + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                    + (UserLoginInfo.getInstances().getIsOpenSaleTaxRate() ? 1 : 0) + "','"
                                    + (UserLoginInfo.getInstances().getIsOpenQPB() ? 1 : 0) + "','"
                                    + BusiUtil.getProductType() + "','"
                                    + jsArg(discountFlag) + "','"
                                    + jsArg(redPacketFlag) + "','"
                                    + jsArg(saleExchangeSNListObject.toString()) + "','"
                                    + jsArg(shareUrl) + "','"
                                    + jsArg(shopMiniUrl) + "','"
                                    + (UserLoginInfo.getInstances().getIsOpenMultiWarehouse() ? 1 : 0) + "','"
                                    + jsArg(sysConfigLogo) + "','"
                                    + BusiUtil.getProductType() + "')";
                        }
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);

                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }

                } else if ((printType.equals("9") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + jsArg(discountFlag) + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("2") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + jsArg(discountFlag) + "','"
                                + BusiUtil.getProductType() + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("3") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + BusiUtil.getProductType() + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("10") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + BusiUtil.getProductType() + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("4") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + BusiUtil.getProductType() + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("13") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + jsArg(discountFlag) + "','"
                                + (UserLoginInfo.getInstances().getIsOpenMultiWarehouse() ? 1 : 0) + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("14") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + ((UserLoginInfo.getInstances().getIsOpenSaleTaxRate()) ? 1 : 0) + "','"
                                + ((UserLoginInfo.getInstances().getIsOpenQPB()) ? 1 : 0) + "','"
                                + jsArg(discountFlag) + "','"
                                + jsArg(tempItemNames) + "','"
                                + ((UserLoginInfo.getInstances().getIsOpenMultiWarehouse()) ? 1 : 0) + "','"
                                + BusiUtil.getProductType() + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("7") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + (UserLoginInfo.getInstances().getIsOpenWriteOff() ? 1 : 0) + "','"
                                + jsArg(paperWidth) + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("11") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + jsArg(paperWidth) + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("8") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + (UserLoginInfo.getInstances().getIsOpenWriteOff() ? 1 : 0) + "','"
                                + jsArg(paperWidth) + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("81") || printType.equals("82") || printType.equals("91") || printType.equals("92")) && ((paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("12") && (paperWidth.equals("58") || paperWidth.equals("80") || paperWidth.equals("808")))) {
                    LogUtil.d(logTag, "开始执行设置参数方法");
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    String jsUrl = "javascript:setPrintData('"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                            + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                            + jsArg(tempItemNames) + "','"
                            + jsArg(paperWidth) + "')";
                    LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                    webView.loadUrl(jsUrl);
                    LogUtil.d(logTag, "设置参数方法执行结束");
                } else if ((printType.equals("3") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + BusiUtil.getProductType() + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else if ((printType.equals("4") && (paperWidth.equals("58") || paperWidth.equals("80")))) {
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl = "javascript:setPrintData('"
                                + printArg + "','"
                                + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                                + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                                + jsArg(tempItemNames) + "','"
                                + BusiUtil.getProductType() + "')";
                        LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                        webView.loadUrl(jsUrl);
                        LogUtil.d(logTag, "设置参数方法执行结束");
                    } catch (Exception e) {
                        // 忽略
                    }
                } else {
                    // serialMode is raised to 1 only here, for printType "12" at widths other than
                    // 58, 80 and 808 with SN on and IO off. Otherwise it keeps the int default 0.
                    // Once set, it stays 1 for any later page-finished callback.
                    if (printType.equals("12") && UserLoginInfo.getInstances().getIsOpenSN() && !UserLoginInfo.getInstances().getIsOpenIO()) {
                        serialMode = 1;
                    }

                    // This is the generic layout. Missing header or footer extras arrive as the
                    // string 'null' via jsArg.
                    webView.loadUrl("javascript:setPrintData('"
                            + jsArg(getIntent().getStringExtra("header")) + "','"
                            + jsArg(getIntent().getStringExtra("footer")) + "','"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                            + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                            + serialMode + "','"
                            + jsArg(shipFlag) + "','"
                            + BusiUtil.getProductType() + "','"
                            + jsArg(discountFlag) + "','"
                            + jsArg(qrFlag) + "','"
                            + jsArg(redPacketFlag) + "')");
                }
            }
        });
    }

    public class SysClientJsImpl {
        @JavascriptInterface
        public void printLog(String logInfo) {
            LogUtil.d(logTag, logInfo);
        }

        @JavascriptInterface
        public void setPrintData() {
        }
    }

}
