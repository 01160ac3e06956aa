/*
 * Shows a print preview of one business document in a WebView page chosen from the print type and
 * paper width, then hands the same document on to a printing screen. init reads the Intent, picks
 * a bundled asset page and sets up the title bar. It then gets the document JSON from a built-in
 * sample, the static printData, a PrintData extra, or a server query whose reply arrives in
 * handle. initWebView escapes that JSON, loads the page and, when loading ends, calls the page's
 * setPrintData with an argument list that depends on the type. Tapping the print view runs
 * openBluetooth, which picks a target screen and forwards the settings plus the document.
 */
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
import android.content.Intent;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.WiseActions;
import org.greenrobot.eventbus.EventBus;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View.OnClickListener;
import android.widget.TextView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.IOBusiness;
import com.welsavel.qsm.wise.seller.business.SaleOrderBusiness;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

/**
 * Print preview screen that keeps the loaded print data and passes it, with the print settings
 * from its own Intent, to a Bluetooth or immediate-print screen.
 *
 * 打印预览页面，支持打印设置
 */
public class PrintPreviewAFActivity extends BaseActivity {

    /**
     * Found in init. Its left button closes the screen, its first right button opens the template
     * library and its second right button opens print settings.
     */
    private TitleBarView titleBar = null;
    /**
     * Comes from the com.tencent.smtt.sdk package, not android.webkit, although the bridge methods
     * still use the android.webkit JavascriptInterface annotation. init looks it up before any
     * step that can call initWebView, because initWebView uses it straight away to apply settings
     * and load the page.
     */
    private WebView webView = null;

    /**
     * A non-empty value together with the print-set permission sends openBluetooth to the
     * immediate-print screen instead of the Bluetooth screen. openBluetooth also writes this value
     * as the PrintIP extra after all other extras, so it replaces any PrintIP copied from this
     * screen's own Intent.
     */
    private String extraInfo = "";	//打印机地址(DeviceIP或PrintIP)
    /**
     * Raised to "1" only in sample mode, when either the sale or the purchase tax-rate switch is
     * on. The page receives it only in the fallback setPrintData call, and openBluetooth adds it
     * as ShowTax only on the A4 route and only when it is "1".
     */
    private String shipFlag = "0";	//含税开关 1开 0关
    /**
     * Set to "1" in init when the sale-detail discount switch is on. It is passed through jsArg to
     * the setPrintData calls for print types "1", "2", "9", "13" and "14" and to the fallback
     * call.
     */
    private String discountFlag = "0";	//单据折扣 1开 0关
    /**
     * Never reassigned in this class. Only the fallback setPrintData call sends it, so that call
     * always passes "1" in this position.
     */
    private String qrFlag = "1";//是否显示二维码，1显示，默认显示
    /**
     * Becomes "1" in init when the red-packet switch is on. Only the type "1" receipt calls and
     * the fallback call send it. The same switch also decides how the sample data splits its
     * totals.
     */
    private String redPacketFlag = "0";
    /**
     * Working copy of the document text, which initWebView turns into the body of a single-quoted
     * JavaScript string. It is only assigned inside initWebView, starting from originalData. The
     * page-finished callback reads it after all the escaping steps have run.
     */
    private String printInfo;
    /**
     * Unescaped document JSON text. It comes from a built-in sample, the static printData, the
     * PrintData extra or the query result received in handle. initWebView reads it for the working
     * copy and for BusiType. openBluetooth forwards it either as a parsed sticky event or as raw
     * text.
     */
    private String originalData;
    /**
     * Computed once in init from the multi-warehouse and serial-number switches. The page-finished
     * callback can reset it to 1 for transfer documents (type "12") when serial numbers are on and
     * the IO switch is off, just before it is sent in the fallback call.
     */
    private int serialMode;	//多仓库 1；多仓库+串号 2；串号 3；都未开启 4
    /**
     * printType and paperWidth are compared with equals on string literals, so both must stay
     * non-null.
	 *
	 * The "1" default is overwritten by the Type extra in init.
     */
    private String printType = "1";	//打印类型
    /**
     * Business label for the out-stock types "6" and "666". It starts as "销售" and initWebView
     * replaces it from the document's BusiType. The wide-paper out-stock call sends it to the
     * page, and openBluetooth forwards it as RelateBusi on the A4 route.
     */
    private String bizTypeLabel = "销售";
    /**
     * Read from the int extra PrinterType, 0 when absent. It is never used for decisions here;
     * openBluetooth only passes it on, in every branch except the A4 route.
     */
    private int printerType = 0;	//打印机类型
    /**
     * Created in init before the print view's click listener is installed. That order lets
     * openBluetooth rely on it to check isOpen or to ask for Bluetooth to be switched on.
     */
    private BluetoothBusiness bluetoothBusiness = null;
    /**
     * Created in init. It is used only when the screen must fetch the document itself: for
     * transfers (type "12") and for the default sale query used by types without a dedicated
     * query.
     */
    private SaleAndStorageBusiness saleAndStorageBusiness = null;
    /**
     * Asset page chosen in init from printType and paperWidth, with a version query appended.
     * initWebView loads exactly this URL.
     */
    private String pageUrl = "";
    /**
     * Holds the WidthType extra when that extra is present and non-empty, otherwise the empty
     * string. The codes "58", "80", "110", "888" and "808" select the page template, the
     * setPrintData argument list and the openBluetooth route. With the empty default, every width
     * test fails and the generic pages and A4 route are used.
     */
    private String paperWidth = "";	//打印纸的宽度
    /**
     * Log tag shared by the preview steps and by the page's printLog bridge calls, so both appear
     * under one filter.
     */
    private String logTag = "PrintPreviewAFActivity";
    /**
     * Re-entry guard for openBluetooth. It is set on entry and cleared at the end of the same
     * call, so it only turns away a call that arrives while an earlier one is still running.
     */
    private boolean loaded = false;
    /**
     * Document handed in by another screen before this one starts. Every instance shares it. init
     * reads it only when no sample is requested, and onDestroy of any instance sets it back to
     * null.
     */
    public static JSONObject printData;	//直接传入的单据数据

    /**
     * Used by both the hardware back key and the title-bar left button. It only finishes the
     * screen and sets no result for the caller.
     */
    private void goBack() {
        this.finish();
    }

    /**
     * 转义为 javascript: 串中单引号字符串的内容
     */
    private static String jsArg(String value) {
        // A null value becomes the four letters null with no quotes around them. Every caller
        // wraps the result in single quotes, so the page then receives the string "null" rather
        // than a JavaScript null.
        if (value == null) {
            return "null";
        }
        // Sixteen spare chars absorb a few escapes before the builder has to grow. The output is
        // never shorter than the input, because each escaped char becomes two or more chars.
        StringBuilder sb = new StringBuilder(value.length() + 16);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Each char either maps to a fixed escape or is copied as is. Example: the input it's
            // becomes it\'s, and a line feed becomes a backslash followed by n, so the whole value
            // stays on one line inside '...' in the javascript: URL.
            switch (c) {
                // The input is read once, char by char, so a backslash this method adds is never
                // escaped a second time. A lone backslash in the input becomes two, which the
                // page's JavaScript decodes back to one.
                case '\\':
                    sb.append("\\\\");
                    break;
                // An apostrophe would end the single-quoted argument in the setPrintData call and
                // break the script. Written as backslash-apostrophe, it decodes to a plain
                // apostrophe in the page.
                case '\'':
                    sb.append("\\'");
                    break;
                // A double quote is legal inside a single-quoted literal. Escaped as
                // backslash-quote, it decodes to the same character, so this case changes the
                // encoding but not the value the page sees.
                case '"':
                    sb.append("\\\"");
                    break;
                // Raw line breaks are not allowed inside a JavaScript string literal. Line feed
                // and carriage return, in this case and the next, become their two-char escapes
                // and decode back to the same characters in the page.
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // Becomes the JavaScript hex escape for the same character, which the engine
                // decodes back to %. Written plainly, a % could be read as the start of a URL
                // percent-escape when the whole string goes through loadUrl as a javascript: URL.
                case '%':
                    sb.append("\\x25");
                    break;
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                // All other characters, including Chinese text and other non-ASCII chars, pass
                // through unchanged.
                default:
                    sb.append(c);
            }
        }
        // No quotes are added around the result; callers supply the single quotes that surround
        // each setPrintData argument.
        return sb.toString();
    }

    /**
     * 初始化WebView视图
     *
     * @param pageUrl
     */
    private void initWebView(String pageUrl) {
        // Scroll bars are drawn inside the view over the content, so they take no layout width
        // away from the receipt page.
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Zoom is supported only for a type "1" sale receipt on "110" paper. Example: type "1"
        // with "58" takes the inner else and type "6" takes the outer else, so both previews have
        // zoom switched off.
        if (printType.equals("1")) {

            if (paperWidth.equals("110")) {
                webView.getSettings().setSupportZoom(true);
            } else {
                webView.getSettings().setSupportZoom(false);
            }
        } else {
            webView.getSettings().setSupportZoom(false);
        }
        // Built-in zoom controls are enabled for every page, but they only act when setSupportZoom
        // above was set to true.
        webView.getSettings().setBuiltInZoomControls(true);
        // JavaScript must be on: the document is delivered by javascript: URLs that call
        // setPrintData, and the page can call back through the SysClientJs bridge.
        webView.getSettings().setJavaScriptEnabled(true);
        // Together with overview mode on the next line, the page lays out at its own declared
        // width and is then scaled down to fit the screen, so a wide sheet opens fully visible.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Lets scripts in the asset pages use localStorage and sessionStorage.
        webView.getSettings().setDomStorageEnabled(true);

        // With form data and password saving both off, nothing typed into a page is stored by the
        // WebView.
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSavePassword(false);
        // The extension object can be null, so scroll-bar hiding is attempted only when it exists.
        if (webView.getX5WebViewExtension() != null) {
            webView.getX5WebViewExtension().setVerticalScrollBarEnabled(false);
            webView.getX5WebViewExtension().setHorizontalScrollBarEnabled(false);
        }

        // Registered before loadUrl because a WebView exposes an added interface object only to
        // pages that load after the call. Pages reach it as window.SysClientJs.
        webView.addJavascriptInterface(new SysClientJsImpl(), "SysClientJs");
        // loadUrl only starts loading. The document is pushed later from onPageFinished, once the
        // page has defined setPrintData.
        webView.loadUrl(pageUrl);

        // printInfo is assigned only inside this method, so on the first call it is empty and is
        // copied from originalData before any escaping starts.
        if (StringUtil.isStringEmpty(printInfo)) {
            printInfo = originalData;
        }

        // These page types show line breaks as HTML, so the escaped newline pair (backslash, n)
        // inside JSON strings becomes <br /> for them; every other page gets a space. Example: a
        // remark holding a line break between a and b appears in the JSON text as a\nb. It ends as
        // a<br />b for type "2", and as "a b" for a type "1" sale on A4 width.
        if ((printType.equals("1") && (paperWidth.equals("110") || paperWidth.equals("58") || paperWidth.equals("80") || paperWidth.equals("888")))
                || printType.equals("2")
                || printType.equals("40")
                || printType.equals("41")
                || printType.equals("9")
                || printType.equals("5")
                || printType.equals("7")
                || printType.equals("8")
                || printType.equals("13")) {
            printInfo = printInfo.replace("\\n", "<br />");
            // Escaped tabs become a single space for every page type.
            printInfo = printInfo.replace("\\t", " ");
        } else {
            printInfo = printInfo.replace("\\n", " ");
            printInfo = printInfo.replace("\\t", " ");
        }
        // The JSON round trip only serves to drop three location and delivery keys before the page
        // sees the document. If printInfo is not valid JSON, the exception is printed and the text
        // continues unchanged through the escaping below.
        try {
            JSONObject jsonObject = new JSONObject(printInfo);
            // The has() check is not strictly needed: in org.json, removing a missing key returns
            // null and does not throw.
            if (jsonObject.has("SaleLongitudeLatitude")) {
                jsonObject.remove("SaleLongitudeLatitude");
            }
            if (jsonObject.has("LongitudeLatitude")) {
                jsonObject.remove("LongitudeLatitude");
            }
            if (jsonObject.has("DeliveryInfo")) {
                jsonObject.remove("DeliveryInfo");
            }
            // Re-serialised compactly. The escapes that toString writes, such as backslash-quote
            // inside values, are what the replacement chain below has to preserve for the page.
            printInfo = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // From here on the text is rewritten so it can sit between single quotes in the
        // javascript: URL. Plain apostrophes are first turned into the typographic left quote, so
        // none can close the literal; they therefore print as that quote.
        printInfo = printInfo.replace("'", "‘");
        // The JSON escape for a backslash (two backslash chars) is parked under a marker. This
        // must happen before the doubling step below, which would otherwise turn each of those
        // pairs into four chars that then decode wrongly.
        printInfo = printInfo.replace("\\\\", "@@BS@@");
        // A JSON-escaped double quote is rewritten as backslash-apostrophe, which JavaScript
        // decodes to an apostrophe. Example: a value written in the JSON as x\"y reaches the page
        // as x'y, so a double quote inside a value prints as an apostrophe.
        printInfo = printInfo.replace("\\\"", "\\'");
        // The backslash-apostrophe pairs are parked as well, so the doubling step does not touch
        // their backslash.
        printInfo = printInfo.replace("\\'", "@@TEMP@@");
        printInfo = printInfo.replace("\\", "\\\\");
        // Each parked pair becomes four backslashes, which JavaScript decoding halves to two,
        // again the JSON escape for one backslash. Trace: JSON a\\b becomes a@@BS@@b, then a\\\\b
        // in the URL, then a\\b in the page.
        printInfo = printInfo.replace("@@BS@@", "\\\\\\\\");
        // The parked pairs come back as backslash-apostrophe, which the single-quoted literal
        // decodes to a lone apostrophe inside the JSON text.
        printInfo = printInfo.replace("@@TEMP@@", "\\'");

        // Only the two out-stock types need a business label. BusiType is read from the unescaped
        // originalData, not from printInfo, and any value not listed keeps "销售". Example: BusiType
        // 7 gives "库存调拨-调出", while the 58/80 outbound sample has BusiType 3 and keeps the default.
        if (printType.equals("6")
                || printType.equals("666")) {
            JSONObject jsonObject = null;
            try {
                // If originalData does not parse, jsonObject stays null and that null is what
                // BusiUtil.getValue receives below.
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

        // The client is installed after loadUrl. Loading is asynchronous and its callbacks run on
        // the main thread after this method returns, so onPageFinished still reaches this client.
        // Every branch inside reads fields, Intent extras and UserLoginInfo at that later moment,
        // not when initWebView ran.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // The document text is not run through jsArg because the chain above has already
                // escaped it; only % still needs the same hex escape that jsArg uses. printInfo
                // itself is left as it was.
                final String printArg = printInfo.replace("%", "\\x25");
                // 按打印类型和纸张宽度，把打印数据传给页面的 setPrintData
                if ((printType.equals("6") || printType.equals("666"))
                        && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                    // First branch of a first-match chain, for types "6" and "666" on 58 or 80
                    // paper. It sends six arguments: data, price digits, count digits, item names,
                    // width, and an IsOpenQPB flag as 1 or 0 that can be 1 only for type "6". Each
                    // type is handled by the earliest test it matches.
                    LogUtil.d(logTag, "开始执行设置参数方法");
                    // PrintItemNames is read from the Intent here and in every later branch. Its
                    // escaped newline pairs become <br /> before jsArg escapes the text for the
                    // literal. jsArg leaves < and > alone, so the markup reaches the page intact.
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    // The page reads arguments by position. Adding, removing or reordering one
                    // here needs the same change in printOut_58_80.html and
                    // printNotOut_58_80.html, which init assigns to these types and widths.
                    String jsUrl = "javascript:setPrintData('"
                            + printArg + "','"
                            + UserLoginInfo.getInstances().getPriceDecimalDigits() + "','"
                            + UserLoginInfo.getInstances().getCountDecimalDigits() + "','"
                            + jsArg(tempItemNames) + "','"
                            + jsArg(paperWidth) + "','"
                            + (printType.equals("6") && UserLoginInfo.getInstances().getIsOpenQPB() ? 1 : 0) + "')";
                    LogUtil.show(logTag, "执行设置参数方法的JS串：" + jsUrl);
                    // Loading a javascript: URL runs the call inside the page already shown
                    // instead of navigating away from it, so the template's functions and state
                    // are kept.
                    webView.loadUrl(jsUrl);
                    LogUtil.d(logTag, "设置参数方法执行结束");
                } else if (printType.equals("6") || printType.equals("666")) {
                    // The wide out-stock pages get eight arguments, starting with the header and
                    // footer extras and including the business label and product type. Unlike the
                    // narrow branch, IsOpenQPB is sent as the text true or false, and type "666"
                    // always sends false.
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
                    // Inbound type "5" sends five arguments and no price digits: data, count
                    // digits, item names, width, and the IsOpenQPB flag as 1 or 0. The printType
                    // test inside the flag expression always holds in this branch, so the flag
                    // simply follows the switch.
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
                    // Installation type "40" sends six arguments: data, price digits, count
                    // digits, item names and two empty strings. The empty strings keep the
                    // positions the install pages expect.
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
                    // Repair type "41" sends the same six arguments as installation, including the
                    // two trailing empty strings.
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
                    // Top-up type "44" sends only three arguments: data, price digits and item
                    // names. It uses one page for all widths.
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

                    // Sale receipts (type "1") on 110, 58, 80 or 888 paper take the longest lists.
                    // The item names are parsed as JSON and sent back re-serialised, and the share
                    // and shop links come from the Intent.
                    String tempItemNames = getIntent().getStringExtra("PrintItemNames");
                    tempItemNames = tempItemNames.replace("\\n", "<br />");
                    String shareUrl = "";
                    String shopMiniUrl = "";//小程序下的小店url
                    // The non-empty check leaves an empty string when an extra is missing. jsArg
                    // would otherwise turn a null into the text null inside the page.
                    if (StringUtil.isStringNotEmpty(getIntent().getStringExtra("ShareMiniUrl"))) {
                        shareUrl = getIntent().getStringExtra("ShareMiniUrl");
                    }
                    if (StringUtil.isStringNotEmpty(getIntent().getStringExtra("ShopMiniUrl"))) {
                        shopMiniUrl = getIntent().getStringExtra("ShopMiniUrl");
                    }
                    JSONObject saleExchangeSNListObject = new JSONObject();

                    try {
                        // For printType "1" the item names should be a JSON object. If parsing
                        // fails, saleExchangeSNListObject stays an empty object and setPrintData
                        // is still called.
                        saleExchangeSNListObject = new JSONObject(tempItemNames);
                        // The same Field26 override that openBluetooth applies for product type 3,
                        // so the preview and the forwarded item names agree.
                        if (3 == BusiUtil.getProductType()) {
                            saleExchangeSNListObject.put("Field26", "0");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Any exception while reading settings or loading the call is swallowed here.
                    // The page then keeps its template with no document and nothing is logged.
                    try {
                        LogUtil.d(logTag, "开始执行设置参数方法");
                        String jsUrl;
                        // The 110 page takes twelve arguments: data, price and count digits,
                        // tax-rate flag, IsOpenQPB flag, product type, discount flag, red-packet
                        // flag, item-names JSON, share link, shop link and multi-warehouse flag.
                        // The 58, 80 and 888 pages take the same twelve plus a logo URL and the
                        // product type again, fourteen in all.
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
                            // The logo starts as APPConstants.DefaultLogoUrl and is replaced by
                            // the user's contact logo whenever that is non-empty.
                            String sysConfigLogo = APPConstants.DefaultLogoUrl;
                            if (!StringUtil.isStringEmpty(UserLoginInfo.getInstances().getContactLogo())) {
                                sysConfigLogo = UserLoginInfo.getInstances().getContactLogo();
                            }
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
                    // Sale orders (type "9") on 58 or 80 paper send five arguments: data, price
                    // and count digits, item names and the discount flag. Type "9" at other widths
                    // falls through to the fallback call.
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
                    // Sale returns (type "2") on 58 or 80 paper send the same five as type "9"
                    // plus the product type.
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
                    // Purchases (type "3") on 58 or 80 paper send five arguments: data, price
                    // digits, count digits, item names and product type.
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
                    // Purchase orders (type "10") on 58 or 80 paper use the same five-argument
                    // list as purchases.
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
                    // Purchase returns (type "4") on 58 or 80 paper use the same five-argument
                    // list as purchases.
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
                } else if (printType.equals("13")) {
                    // Online orders (type "13") match at any width. They send six arguments: data,
                    // price and count digits, item names, discount flag and multi-warehouse flag.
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
                } else if (printType.equals("14")) {
                    // Exchanges (type "14") match at any width and send nine arguments. The order
                    // is data, price and count digits, tax-rate and IsOpenQPB flags, discount
                    // flag, item names, multi-warehouse flag and product type; here the item names
                    // come after the flags.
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
                } else if (printType.equals("7")) {
                    // Receipts (type "7") send five arguments with no count digits: data, price
                    // digits, item names, the write-off switch as 1 or 0, and the paper width.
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
                } else if (printType.equals("11")) {
                    // Write-off type "11" sends four arguments: data, price digits, item names and
                    // width.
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
                } else if (printType.equals("8")) {
                    // Payments (type "8") use the same five-argument list as receipts, including
                    // the write-off switch.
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
                } else if (printType.equals("81") || printType.equals("82") || printType.equals("91") || printType.equals("92")) {
                    // The four borrow and lend types share one argument list: data, price digits,
                    // count digits and item names.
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
                    // Transfers (type "12") on 58, 80 or 808 paper send five arguments: data,
                    // price and count digits, item names and width. With 808, openBluetooth later
                    // takes the A4 route for this type.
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
                    // Every case not matched above lands here, such as a type "1" sale on A4
                    // width. For transfers (type "12") with serial numbers on and the IO switch
                    // off, serialMode is forced to 1 first. Example: serial numbers on and
                    // multi-warehouse off give 3 in init, which becomes 1 here.
                    if (printType.equals("12") && UserLoginInfo.getInstances().getIsOpenSN() && !UserLoginInfo.getInstances().getIsOpenIO()) {
                        serialMode = 1;
                    }

                    // The fallback call sends eleven arguments: header, footer, data, price
                    // digits, count digits, serialMode, shipFlag, product type, discount flag, QR
                    // flag and red-packet flag.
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

    /**
     * JS调用Android中的代码
     */
    public class SysClientJsImpl {
        /**
         * 打印日志
         */
        @JavascriptInterface
        public void printLog(String logInfo) {
            // Messages from the page are written under the same tag as the activity's own preview
            // logs.
            LogUtil.d(logTag, logInfo);
        }

        @JavascriptInterface
        public void setPrintData() {
        }
    }

    /**
     * Runs when the print view is tapped. With Bluetooth on, it chooses a target screen from
     * printType and paperWidth, fills a new Intent, attaches the document and starts the target.
     * With Bluetooth off, it only asks bluetoothBusiness to switch it on and starts nothing, so
     * the user must tap again.
     */
    private void openBluetooth() {
        // Returns at once if an earlier call is still inside this method; the flag is cleared at
        // the end of that call.
        if (loaded) return;
        loaded = true;
        if (bluetoothBusiness.isOpen()) {
            Intent intent;
            // The branches are tested in order and the first match wins. In every branch but the
            // last, the target is BluetoothActivity unless a printer address is known and the user
            // has print-set permission, in which case it is PrintImmediately110Activity.
            if ("40".equals(printType)) {
                // Immediate printing needs both conditions: a non-empty extraInfo and PERM_SET on
                // PrintSetMenuId. Example: a known address without the permission still opens
                // BluetoothActivity.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                // These values are copied from this screen's Intent as received; a missing extra
                // is put as null.
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                // In the install, repair, top-up, receipt and payment branches, PrintSize is the
                // integer form of the WidthType extra. Later branches convert paperWidth instead;
                // both hold the same text whenever WidthType is non-empty.
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType",getIntent().getStringExtra("WidthType"));
            } else if ("41".equals(printType)) {
                // Repair type "41" is routed and filled exactly like installation.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType",getIntent().getStringExtra("WidthType"));
            } else if ("44".equals(printType)) {
                // Top-up type "44" matches at any width and is filled exactly like installation.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType",getIntent().getStringExtra("WidthType"));
            } else if (("7".equals(printType)) && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                // Receipts (type "7") take this route only on 58 or 80 paper. At 110 or 888 they
                // reach the generic width branch, and at any other width the A4 route.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType",getIntent().getStringExtra("WidthType"));
            } else if (("8".equals(printType)) && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                // Payments (type "8") follow the same width rules as receipts.
                if (!StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrintItemNames", getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel", getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintIP", getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName", getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(getIntent().getStringExtra("WidthType")));
                intent.putExtra("WidthType", getIntent().getStringExtra("WidthType"));
            } else if (("9".equals(printType)) && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                // Sale orders (type "9") take this route only on 58 or 80 paper. At 110 or 888
                // they reach the generic width branch; otherwise they take the A4 route, where
                // type "9" can still go to the immediate-print action.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(paperWidth));
                intent.putExtra("WidthType",paperWidth);
            } else if (("2".equals(printType)) || ("81".equals(printType)) || ("82".equals(printType)) || ("91".equals(printType)) || ("92".equals(printType))) {
                // Sale returns and the four borrow and lend types match at any width, so they
                // never reach the generic width branch or the A4 route.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(paperWidth));
                intent.putExtra("WidthType",paperWidth);
            } else if (("12".equals(printType) || ("3".equals(printType)) || ("4".equals(printType)) || ("10".equals(printType))) && (paperWidth.equals("58") || paperWidth.equals("80"))) {
                // Transfers and the purchase types take this route only on 58 or 80 paper; a
                // transfer on 808 paper goes on to the A4 route.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("PrintItemNames",getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(paperWidth));
                intent.putExtra("WidthType",paperWidth);
            } else if (paperWidth.equals("110") || paperWidth.equals("58") || paperWidth.equals("80") || paperWidth.equals("888")) {
                // Any remaining type on 110, 58, 80 or 888 paper lands here, including type "1"
                // receipts and types such as "6", "13" or "14" at those widths. Only this branch
                // forwards the share and shop links.
                if ( !StringUtil.isStringNotEmpty(extraInfo) || !BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET)) {
                    intent = new Intent(this, BluetoothActivity.class);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, PrintImmediately110Activity.class);
                }
                JSONObject object = null;
                try {
                    object = new JSONObject(getIntent().getStringExtra("PrintItemNames"));
                    // Field26 is forced to "0" only for product type 3 with print type "1". In
                    // every other case the item names are passed on as re-serialised JSON, or as
                    // received when they do not parse.
                    if (3 == BusiUtil.getProductType() && "1".equals(printType) ) {
                        object.put("Field26", "0");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("PrinterType", printerType);
                intent.putExtra("ShareMiniUrl",getIntent().getStringExtra("ShareMiniUrl"));
                intent.putExtra("ShopMiniUrl",getIntent().getStringExtra("ShopMiniUrl"));
                intent.putExtra("PrintItemNames",object != null ? object.toString() : getIntent().getStringExtra("PrintItemNames"));
                intent.putExtra("IsModel",getIntent().getStringExtra("IsModel"));
                intent.putExtra("PrintIP",getIntent().getStringExtra("PrintIP"));
                intent.putExtra("DeviceName",getIntent().getStringExtra("DeviceName"));
                intent.putExtra("PrintSize", StringUtil.StringToInt(paperWidth));
                intent.putExtra("WidthType",paperWidth);
            } else {
                // The A4 route reverses the default choice. The immediate-print action is used
                // only for types "1" and "9" with both a known address and the permission; every
                // other type goes to BluetoothActivity. Example: an A4 out-stock document (type
                // "6") always opens BluetoothActivity.
                if (StringUtil.isStringNotEmpty(extraInfo) && BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId,BusiUtil.PERM_SET) && (printType.equals("1") || printType.equals("9"))) {
                    // Here the target is resolved by action string, unlike the explicit class
                    // targets used in the other branches.
                    intent = new Intent(WiseActions.PrintImmediatelyActivity_Action);
                } else {
                    intent = new Intent(PrintPreviewAFActivity.this, BluetoothActivity.class);
                }
                // Every document on this route is flagged with A4 set to "1".
                intent.putExtra("A4", "1");
                // WidthType "880" or "5" adds A4RUS, and "881" or "6" adds A4English. hasExtra is
                // checked first because getStringExtra would return null for a missing extra and
                // equals would then throw.
                if (getIntent().hasExtra("WidthType") && (getIntent().getStringExtra("WidthType").equals("880") || getIntent().getStringExtra("WidthType").equals("5"))) {
                    intent.putExtra("A4RUS", "1");
                }
                if (getIntent().hasExtra("WidthType") && (getIntent().getStringExtra("WidthType").equals("881") || getIntent().getStringExtra("WidthType").equals("6"))) {
                    intent.putExtra("A4English", "1");
                }
                // ShowTax is added only when shipFlag is "1", which happens only in sample mode.
                if (shipFlag.equals("1")) {
                    intent.putExtra("ShowTax", shipFlag);
                }
                // Out-stock types also send IsIO and the business label computed in initWebView.
                // If the print view is tapped before the queried document has arrived, the label
                // is still the default "销售".
                if (printType.equals("6") || printType.equals("666")) {
                    intent.putExtra("IsIO", true);
                    intent.putExtra("RelateBusi", bizTypeLabel);
                }
                // PrintSize is fixed at 800 on this route, and the header and footer extras are
                // forwarded only here.
                intent.putExtra("PrintSize", 800);
                intent.putExtra("header",getIntent().getStringExtra("header"));
                intent.putExtra("footer",getIntent().getStringExtra("footer"));
            }
            // With no document text nothing is attached. A sticky post keeps the event available
            // to subscribers that register after this call, such as the screen started below.
            if (StringUtil.isStringNotEmpty(originalData)) {
                try {
                    // 打印数据以粘性事件传递，解析失败时改用 Intent 传递原文
                    EventBus.getDefault().postSticky(new PrintEvent(new JSONObject(originalData)));
                    intent.putExtra("PrintData", "");
                } catch (JSONException jE) {
                    intent.putExtra("PrintData", originalData);
                }
            }
            // Put after the branch extras, so it replaces any PrintIP copied from the incoming
            // Intent; for Intent extras the last put wins.
            intent.putExtra("PrintIP", extraInfo);
            // The target receives the print type as it was read from the Type extra in init.
            intent.putExtra("Type", printType);
            this.startActivity(intent);
        } else {
            // Nothing is started in this case; the user has to tap the print view again once
            // Bluetooth is on.
            bluetoothBusiness.openBluetooth(this);
        }
        loaded = false;
    }

    /**
     * Receives the replies to the queries started in init. Only a BusinessData whose success flag
     * is true is used: its data object becomes originalData and the preview is built. Any other
     * message, a failed reply or a JSON error leaves the page without a document.
     */
    @Override
    public void handle(Object msg, MessageType msgType) {
        try {
            if (msg instanceof BusinessData) {
                BusinessData msgdata = (BusinessData) msg;
                if (msgdata.getData().getBoolean(BusinessData.RP_IsSuccess)) { // 若请求成功
                    // The data object is turned back into text because initWebView and
                    // openBluetooth both work on the string form.
                    originalData = msgdata.getData().getJSONObject(BusinessData.PARAM_DATA).toString(); // 数据的json
                    initWebView(pageUrl);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

	/**
	 * The layout is set before init because init looks up the title bar, the text view, the print
	 * view and the WebView by id.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_printpriviewaf);
		init();
	}
	
	/**
	 * After the superclass teardown, the shared static printData is cleared, so a later preview
	 * shows a passed-in document only if one is set again.
	 */
	@Override
	public void onDestroy(){
		super.onDestroy();
		
		printData = null;
	}

	/**
	 * 返回按钮事件
	 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent evt){
		// Back is consumed and only finishes the screen; every other key keeps the default
		// handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, evt);
	}
	
	/**
	 * Reads the Intent in a fixed order: print settings first, then the page URL, title bar,
	 * listeners, WebView and user switches, and the document source last. This order matters
	 * because initWebView, which the first three sources call at once, needs the URL, the switches
	 * and the WebView already in place.
	 */
	public void init(){
		// Any IsModel extra, whatever its value, switches the screen to sample mode, and the label
		// then reads "打印样例".
		if(getIntent().hasExtra("IsModel")){
			TextView textView = (TextView)findViewById(R.id.tv_print_text);
			textView.setText("打印样例");
		}
		// Both helpers take this activity; the replies to their queries come back through handle.
		saleAndStorageBusiness = new SaleAndStorageBusiness(this);
		bluetoothBusiness = new BluetoothBusiness(this);
		//获取打印机地址
		extraInfo = BusiUtil.getValueFromIntent(getIntent(), "DeviceIP");
		// The PrintIP extra is the fallback when DeviceIP is missing or empty.
		if(StringUtil.isStringEmpty(extraInfo)){
			extraInfo = BusiUtil.getValueFromIntent(getIntent(), "PrintIP");
		}
		printType = BusiUtil.getValueFromIntent(getIntent(), "Type");
		// Read as an int extra, unlike the string extras around it.
		printerType = getIntent().getIntExtra("PrinterType",0);
		//打印纸张的宽度
		if(getIntent().hasExtra("WidthType") && StringUtil.isStringNotEmpty(getIntent().getStringExtra("WidthType"))){
			// Only a non-empty WidthType replaces the empty default, so a missing or empty extra
			// makes every width test below fail.
			paperWidth = getIntent().getStringExtra("WidthType");
		}
		// The page is picked by type, then by width. Example: type "6" with WidthType "80" loads
		// printOut_58_80.html, while type "6" with WidthType "5" loads printOut.html. Types "5",
		// "44", "7", "11", "8" and the borrow and lend types use one page for every width.
		if(printType.equals("1")){
			if(paperWidth.equals("110")){
				pageUrl = "file:///android_asset/printSale110.html";
			}else if(paperWidth.equals("58")){
				pageUrl = "file:///android_asset/printSale58.html";
			}else if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printSale80.html";
			}else if(paperWidth.equals("888")){
				pageUrl = "file:///android_asset/printSale80_big.html";
			}else{
				pageUrl = "file:///android_asset/print.html"; //销售开单
			}
		}else if(printType.equals("9")){
			if(paperWidth.equals("58")){
				pageUrl = "file:///android_asset/printSaleOrder58.html"; //销售订单
			}else if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printSaleOrder80.html";
			}else{
				pageUrl = "file:///android_asset/printSaleOrder.html"; //销售订单
			}
		}else if(printType.equals("2")){
			if(paperWidth.equals("58")){
				pageUrl = "file:///android_asset/printSaleReturn58.html"; //销售退货
			}else if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printSaleReturn80.html";
			}
		}else if(printType.equals("3")){
			if(paperWidth.equals("58")){
				pageUrl = "file:///android_asset/printBuy58.html"; //采购进货
			}else if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printBuy80.html";
			}
		}else if(printType.equals("10")){
			if(paperWidth.equals("58")){
				pageUrl = "file:///android_asset/printBuyOrder58.html"; //采购订单
			}else if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printBuyOrder80.html";
			}
		}else if(printType.equals("4")){
			if(paperWidth.equals("58")){
				pageUrl = "file:///android_asset/printBuyReturn58.html"; //采购退货
			}else if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printBuyReturn80.html";
			}
		}else if(printType.equals("6")){
			if(paperWidth.equals("58") || paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printOut_58_80.html"; //出库单 - 58/80纸
			}else{
				pageUrl = "file:///android_asset/printOut.html"; //出库单
			}
		}else if(printType.equals("5")){
			pageUrl = "file:///android_asset/printIn_58_80.html"; //入库单 - 58/80纸
		}else if(printType.equals("12")){
			if(paperWidth.equals("58") || paperWidth.equals("80") || paperWidth.equals("808")){
				pageUrl = "file:///android_asset/printTransfer_58_80.html"; //调拨单
			}else{
				pageUrl = "file:///android_asset/printTranfer.html"; //调拨单
			}
		}else if(printType.equals("666")){
			if(paperWidth.equals("58") || paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printNotOut_58_80.html";
			}else{
				pageUrl = "file:///android_asset/printNoOut.html"; //未出库单
			}
		}else if(printType.equals("40")){
			// Installation and repair use the 58 page for every width other than 110 and 80.
			if(paperWidth.equals("110")){
				pageUrl = "file:///android_asset/printInstall110.html";
			}else if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printInstall80.html";
			}else{
				pageUrl = "file:///android_asset/printInstall58.html";	//售后安装
			}
		}else if(printType.equals("41")){
			if(paperWidth.equals("110")){
				pageUrl = "file:///android_asset/printRepair110.html";
			}else if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printRepair80.html";
			}else{
				pageUrl = "file:///android_asset/printRepair58.html";	//售后维修
			}
		}else if(printType.equals("44")){
			pageUrl = "file:///android_asset/printStore58_80.html";	//会员充值
		}else if(printType.equals("7")){
			pageUrl = "file:///android_asset/printReceive58_80.html";	//收款单
		}else if(printType.equals("11")){
			pageUrl = "file:///android_asset/printWriteOff58_80.html";	//核销单
		}else if(printType.equals("8")){
			pageUrl = "file:///android_asset/printPay58_80.html";	//付款单
		}else if(printType.equals("13")){
			//按纸张宽度区分模板
			if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printOnlineOrder80.html";
			}else{
				pageUrl = "file:///android_asset/printOnlineOrder58.html";
			}
		}else if(printType.equals("14")){
			//按纸张宽度区分模板
			if(paperWidth.equals("80")){
				pageUrl = "file:///android_asset/printSaleExchange80.html";
			}else{
				pageUrl = "file:///android_asset/printSaleExchange58.html";
			}
		}else if(printType.equals("81")){
			//借入单
			pageUrl = "file:///android_asset/printBorrow_58_80.html";
		}else if(printType.equals("82")){
			//借出单
			pageUrl = "file:///android_asset/printLend_58_80.html";
		}else if(printType.equals("91")){
			//借入归还
			pageUrl = "file:///android_asset/printBorrowReturn_58_80.html";
		}else if(printType.equals("92")){
			//借出归还
			pageUrl = "file:///android_asset/printLendReturn_58_80.html";
		}
		// The current time in milliseconds makes each load's URL distinct, so an older cached copy
		// of the asset page is not reused. Example: printSale58.html becomes
		// printSale58.html?version= followed by that number.
		pageUrl += "?version=" + System.currentTimeMillis();

		titleBar = (TitleBarView)findViewById(R.id.titleBar);
		titleBar.setTitle("打印预览");
		titleBar.setBtnLeftOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				goBack();
			}
		});
		// The template-library button opens its page through PageUtils and leaves this preview
		// open underneath.
		titleBar.setBtnRightFirst(R.drawable.title_print_warehouse,new OnClickListener(){
			@Override
			public void onClick(View v){
				PageUtils.toPrintWarehouse();
			}
		},"模板库");
		// The settings button always closes this preview. Only when IsModel is exactly "1" does it
		// skip opening the settings page; an IsModel extra with any other value shows sample data
		// but still opens settings for printType.
		titleBar.setBtnRightSecond(R.drawable.title_print_set,new OnClickListener(){
			@Override
			public void onClick(View v){
				//判断是否样例进来的
				if("1".equals(getIntent().getStringExtra("IsModel"))){
					finish();
				}else{
					PageUtils.toPrintSetPage(printType);
					finish();
				}
			}
		},"设置");
		// Tapping the print view starts the hand-off in openBluetooth.
		findViewById(R.id.print_model).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				openBluetooth();
			}
		});

		// Looked up before any document source is chosen, since every source except the server
		// query calls initWebView at once.
		webView = (WebView)findViewById(R.id.webView);
		//判断串号与多仓库
		if(UserLoginInfo.getInstances().getIsOpenMultiWarehouse() && !UserLoginInfo.getInstances().getIsOpenSN()){
			// The four switch combinations give the codes listed on serialMode. The value is
			// computed once here and later sent only by the fallback page call.
			serialMode = 1;
		}else if(UserLoginInfo.getInstances().getIsOpenMultiWarehouse() && UserLoginInfo.getInstances().getIsOpenSN()){
			serialMode = 2;
		}else if(!UserLoginInfo.getInstances().getIsOpenMultiWarehouse() && UserLoginInfo.getInstances().getIsOpenSN()){
			serialMode = 3;
		}else{
			serialMode = 4;
		}

		//判断单据折扣开关
		if(UserLoginInfo.getInstances().getIsOpenSaleDetailDiscount()){
			// Read once here. A change to the switch while the screen is open does not reach this
			// flag, although other settings are read again when the page finishes loading.
			discountFlag = "1";
		}
		//红包开关
		if(UserLoginInfo.getInstances().getIsOpenRedPacket()){
			// Like the discount flag, read once here and sent by the type "1" and fallback calls.
			redPacketFlag = "1";
		}

		// Document sources in priority order: a built-in sample for any IsModel extra, then the
		// static printData, then the PrintData extra, and last a server query by BusiId. The first
		// three build the preview at once; the query path waits for handle.
		if(getIntent().hasExtra("IsModel")){
			//样例打印,直接赋值
			String Deposit;
			String RedPacket;
			//根据红包单独设置Mock的总金额
			if(!UserLoginInfo.getInstances().getIsOpenRedPacket()){
				// Sample totals are split so the amounts add up with or without red packets:
				// Deposit 180 with RedPacket 0, or 170 with 10, both summing to 180. The strings
				// are spliced straight into the sample JSON, so they must stay plain numbers.
				Deposit = "180";
				RedPacket = "0";
			}else{
				Deposit = "170";
				RedPacket = "10";
			}
			// Each sample is picked by type and, for some types, width, in step with the page
			// choice. Several samples splice in RedPacket. The out-stock, not-out and transfer
			// samples for wide paper also use Deposit as the FAReceAmt amount. The 110/58/80/888
			// sale sample sets FractionAmt to 0.01 when getOddProcess is non-zero, else 0. Any
			// unlisted type falls back to the generic sale sample.
			if(printType.equals("6") && (paperWidth.equals("58") || paperWidth.equals("80"))){
				//出库单58/80纸张打印样例 - Mock
				originalData = "{\"ClientLink\":\"\",\"IOUser\":\"b6d5aae3-ab95-4083-9f59-8ebf41900e42\",\"InstallAddress\":\"\",\"BusiFileList\":null,\"DeliveryAreaCode\":null,\"LogisticsOrder\":null,\"BranchTel\":null,\"SalePriceIncludingTax\":1,\"BillState\":1,\"BusiFilePath\":null,\"InWarehouseName\":null,\"InstallAreaCode\":null,\"WarehouseName\":\"默认仓库\",\"InstallArea\":null,\"CreateDate\":\"2024-03-28 13:53:08\",\"DisCountAmt\":null,\"PrintCount\":null,\"BusiType\":3,\"InBranchName\":null,\"DeductDeposit\":null,\"ExportPDFCount\":null,\"BranchName\":\"总部\",\"Freight\":null,\"DeliveryType\":null,\"IsOpenTaxRate\":null,\"IONo\":\"CKD20240328000\",\"DetailList\":[{\"BusiId\":\"1D7E2073-38BF-4F08-A657-3613D5E9CFB5\",\"IOId\":\"1FF63F31-9235-4645-BD2B-B26D4999CBC9\",\"MainProductId\":\"F1753ED0-4B0C-4A8D-BB0C-5FDAD7316A6B\",\"ProductName\":\"水洗麻坐垫\",\"BarCode\":\"0000004\",\"IONCount\":0,\"SNList\":null,\"ProductForm\":\"蓝格子\",\"RelateDetailIOId\":\"5227B34D-86C5-4709-92CE-C9A2F796CB22\",\"ProductId\":\"94A48CAC-54BE-4061-90CD-E780315298ED\",\"UnitRatio\":1.000000,\"BusiType\":null,\"UnitWeight\":null,\"IOCount\":1,\"UnitId\":\"ff4430bb-df1b-11ed-9772-000c29449373\",\"QPDays\":null,\"IsOpenQPB\":0,\"TaxRate\":null,\"TaxAmt\":null,\"RelateHasDetailIOId\":null,\"IOYCount\":1,\"PTId\":null,\"CostPrice\":0E-16,\"AfterTaxAmt\":null,\"ProductCode\":\"SP20240328000\",\"CurStoreCount\":-1.0000,\"UnitName\":\"个\",\"CpQPBInfo\":null,\"IOAmt\":null,\"DiscountRate\":null,\"CostAmt\":0E-20,\"WarehousePositionName\":null,\"PropertyList\":\"大号\",\"ProductClassName\":\"默认分类\",\"BusiDetailId\":\"17A84474-0246-4DF0-A103-D07D72353C3C\",\"SNManage\":0,\"IsDecimal\":0,\"IORemark\":\"\",\"DiscountPrice\":null,\"ProductImg\":null,\"Id\":\"3CC5CAC2-1712-409D-8A82-683795E5255E\",\"SalePrice\":null,\"CPQPBRecord\":null},{\"BusiId\":\"1D7E2073-38BF-4F08-A657-3613D5E9CFB5\",\"IOId\":\"1FF63F31-9235-4645-BD2B-B26D4999CBC9\",\"MainProductId\":\"F1753ED0-4B0C-4A8D-BB0C-5FDAD7316A6B\",\"ProductName\":\"水洗麻坐垫\",\"BarCode\":\"0000004\",\"IONCount\":0,\"SNList\":null,\"ProductForm\":\"蓝格子\",\"RelateDetailIOId\":\"7A00A4A1-8069-45D2-9713-2EDF604A1A12\",\"ProductId\":\"63B99AC6-BE09-4AFE-8348-56438A390BA3\",\"UnitRatio\":1.000000,\"BusiType\":null,\"UnitWeight\":null,\"IOCount\":1,\"UnitId\":\"ff4430bb-df1b-11ed-9772-000c29449373\",\"QPDays\":null,\"IsOpenQPB\":0,\"TaxRate\":null,\"TaxAmt\":null,\"RelateHasDetailIOId\":null,\"IOYCount\":1,\"PTId\":null,\"CostPrice\":null,\"AfterTaxAmt\":null,\"ProductCode\":\"SP20240328000\",\"CurStoreCount\":-1.0000,\"UnitName\":\"个\",\"CpQPBInfo\":null,\"IOAmt\":null,\"DiscountRate\":null,\"CostAmt\":null,\"WarehousePositionName\":null,\"PropertyList\":\"中号\",\"ProductClassName\":\"默认分类\",\"BusiDetailId\":\"ED87E5C7-F342-4AC9-A2BC-075BBEB52C9B\",\"SNManage\":0,\"IsDecimal\":0,\"IORemark\":\"\",\"DiscountPrice\":null,\"ProductImg\":null,\"Id\":\"23983122-E5EA-417F-8F13-9D7BE5BAA5B4\",\"SalePrice\":null,\"CPQPBRecord\":null}],\"CreateUserId\":\"b6d5aae3-ab95-4083-9f59-8ebf41900e42\",\"DeliveryArea\":null,\"BranchId\":\"717088A3-2BEE-40A0-A2F5-A5C8738C76C7\",\"LogisticNo\":\"\",\"LogisticCompany\":\"\",\"IOState\":0,\"InstallLinkPhone\":\"\",\"DiscountType\":null,\"IORemark\":\"出库单备注信息\",\"IOUserName\":\"管理员\",\"BusiDate\":\"2024-03-28\",\"SaleOrderNo\":null,\"WOAmt\":null,\"RelateIOId\":\"A53C6862-5B67-4C6A-A1F1-7D949351BFDA\",\"AccountName\":null,\"TotalDisAmt\":null,\"BusiId\":\"1D7E2073-38BF-4F08-A657-3613D5E9CFB5\",\"IOId\":\"1FF63F31-9235-4645-BD2B-B26D4999CBC9\",\"ClientTel\":\"\",\"InstallDateTime\":\"\",\"FractionAmt\":null,\"CRType\":1,\"InsideRemark\":\"\",\"AccountPeriod\":null,\"WriteBack\":0,\"ReceDate\":\"\",\"SaleOrderId\":null,\"TaxAmt\":null,\"OnlineOrderNo\":null,\"IODateSDF\":\"2024-03-28 13:53:06\",\"RedPacket\":null,\"FAReceAmt\":null,\"CRName\":\"默认客户\",\"ReceAddress\":\"\",\"IsLocked\":0,\"WarehouseId\":\"ff46cd99-df1b-11ed-9772-000c29449373\",\"BusiNo\":\"XSD20240328000\",\"CreateUserName\":\"管理员\",\"DiscountRate\":null,\"OnlineOrderId\":null,\"InstallLinkMan\":\"\",\"CRId\":\"ff21a227-df1b-11ed-9772-000c29449373\",\"DisAmt\":null,\"OtherFee\":null,\"IODate\":\"2024-03-28\",\"IsIOOutArrear\":0}";
			}else if(printType.equals("6") && UserLoginInfo.getInstances().getIsOpenQPB()){
				//出库单打印样例 - Mock
				originalData = "{\"LogisticNo\":201823490456,\"DisAmt\":0,\"Deposit\":0,\"OldClientLink\":\"\",\"SaleAmt\":180,\"CreateUserId\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"IORemark\":\"测试数据仅供参考\",\"ClientIsStop\":null,\"CreateDate\":\"2017-11-10 \",\"OtherFee\":0,\"FractionAmt\":0,\"RedPacket\":" + RedPacket
					+ ",\"CRType\":1,\"WriteBack\":0,\"AccountType\":0,\"IsLocked\":0,\"IODate\":\"2017-11-10 09:53:14\",\"BusiDate\":\"2017-11-10\",\"ClientRank\":\"0\",\"Account\":\"\",\"SaleId\":\"BC8359BB-3F5A-4BF4-9565-92B1A0430A4C\"," +
					"\"Freight\":0,\"WarehouseName\":\"默认仓库\",\"SaleUserDel\":0,\"ReceAmt\":0,\"ReceDate\":\"2017-12-12\",\"AccountIsStop\":0,\"SurplusDeposit\":null,\"ClientLink\":\"叶师傅\",\"LogisticAccountId\":\"\",\"CreateUserName\":\"管理员\"," +
					"\"AccountId\":\"C076F923-0CC0-48DD-9F3E-9560FE01D8A2\",\"OldClientTel\":\"\",\"CRName\":\"鑫隆商贸\",\"PayOrderStatus\":1,\"IsRealTimeIO\":1,\"BillType\":0,\"BusiNo\":\"XSD20171110000A\",\"IONo\":\"CKD20171111000A\",\"WarehouseIsStop\":null," +
					"\"LogisticCompany\":\"顺丰速运\",\"BillState\":1,\"DetailList\":[{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":2,\"BarCode\":\"656754\",\"PCCode\":\"20190610\",\"PCEndDate\":\"2019-09-11\",\"LowSalePrice\":0," +
					"\"SaleAmt\":30,\"AfterTaxAmt\":0,\"IORemark\":\"大减价啦\",\"NoReturnCount\":2,\"TaxRate\":100,\"IOCount\":2,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0," +
					"\"SNManage\":1,\"AlreadyIOCount\":2,\"ProductUnitName\":\"件\",\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"水洗麻坐垫\",\"Ext3\":0,\"IsDecimal\":1,\"PropertyList\":\"大号\",\"PTId\":null," +
					"\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":1,\"SaleId\":\"\",\"ProductCode\":\"SP20170328000A\",\"UnitRatio\":1,\"CurStoreCount\":1,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"蓝格子\"," +
					"\"ProductIsDel\":0,\"ProductState\":1,\"ProductId\":\"7DC3AB2A-6652-45EF-9FFF-1DC04E9FD425\",\"NeedReturnCount\":2,\"SalePrice\":15,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1," +
					"\"SerialId\":\"978E19DB-731F-41E8-B0C6-F34E7DC04244\",\"SerialNo\":\"9464\"},{\"SerialRemark\":\"\",\"SerialState\":0,\"SerialId\":\"F5A81C56-B57C-4562-A51A-56A072FAD4B9\"," +
					"\"SerialNo\":\"236\"}],\"Id\":\"39F8B709-3CF3-4679-BC13-B90891DB0137\",\"ProductNameOld\":\"红桌布\"},{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":1,\"BarCode\":\"\"," +
					"\"PCCode\":\"20190511\",\"PCEndDate\":\"2019-09-12\",\"LowSalePrice\":0,\"SaleAmt\":150,\"AfterTaxAmt\":0,\"IORemark\":\"跳楼大甩卖\",\"NoReturnCount\":1,\"TaxRate\":100," +
					"\"IOCount\":1,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0,\"SNManage\":1,\"AlreadyIOCount\":1,\"ProductUnitName\":\"件\"," +
					"\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"蓝色大衣\",\"Ext3\":0,\"IsDecimal\":0,\"PropertyList\":\",,,,,\",\"PTId\":null,\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\"," +
					"\"ProductCode\":\"SP20170322000A\",\"UnitRatio\":1,\"CurStoreCount\":3,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"\",\"ProductIsDel\":0,\"ProductState\":1,\"ProductId\":\"798A19D7-AB10-440E-A68C-74DD84FB789C\"," +
					"\"NeedReturnCount\":1,\"SalePrice\":150,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"11AE4A86-3748-4080-A954-14AA08BE7BE7\",\"SerialNo\":\"2222\"}]," +
					"\"Id\":\"97324F8A-3943-46B6-B23A-8852871BBB2D\",\"ProductNameOld\":\"新序列号\"}],\"ProductCount\":3,\"FAReceAmt\":" + Deposit + ",\"BranchTel\":\"\",\"BranchName\":\"总部\"," +
					"\"ReceAddress\":\"示例省示例市示例区示例路\",\"WarehouseId\":null,\"IsMultiWarehouse\":0,\"TradeTime\":\"\",\"ReceiveAmt\":0,\"DeductDeposit\":null,\"ClientTel\":\"13322222222\",\"TaxAmt\":0," +
					"\"ReturnList\":[],\"SaleUserState\":0,\"DiscountRate\":100,\"IsOpenTaxRate\":0,\"ClientId\":\"B87FA645-C5F0-489C-B9F8-56F58C5C07A4\",\"OnlineOrderId\":null,\"BranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\"," +
					"\"SaleUserBranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\",\"IOUserName\":\"管理员\",\"AccountName\":\"现金\",\"SaleUser\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"SaleUserType\":0," +
					"\"OldClientAddress\":\"\",\"TradeNo\":\"\",\"DiscountType\":0}";
			}else if(printType.equals("6") && !UserLoginInfo.getInstances().getIsOpenQPB()){
				//出库单打印样例 - Mock
				originalData = "{\"LogisticNo\":201823490456,\"DisAmt\":0,\"Deposit\":0,\"OldClientLink\":\"\",\"SaleAmt\":180,\"CreateUserId\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"IORemark\":\"测试数据仅供参考\",\"ClientIsStop\":null,\"CreateDate\":\"2017-11-10 \",\"OtherFee\":0,\"FractionAmt\":0,\"RedPacket\":" + RedPacket
					+ ",\"CRType\":1,\"WriteBack\":0,\"AccountType\":0,\"IsLocked\":0,\"IODate\":\"2017-11-10 09:53:14\",\"BusiDate\":\"2017-11-10\",\"ClientRank\":\"0\",\"Account\":\"\",\"SaleId\":\"BC8359BB-3F5A-4BF4-9565-92B1A0430A4C\"," +
					"\"Freight\":0,\"WarehouseName\":\"默认仓库\",\"SaleUserDel\":0,\"ReceAmt\":0,\"ReceDate\":\"2017-12-12\",\"AccountIsStop\":0,\"SurplusDeposit\":null,\"ClientLink\":\"叶师傅\",\"LogisticAccountId\":\"\",\"CreateUserName\":\"管理员\"," +
					"\"AccountId\":\"C076F923-0CC0-48DD-9F3E-9560FE01D8A2\",\"OldClientTel\":\"\",\"CRName\":\"鑫隆商贸\",\"PayOrderStatus\":1,\"IsRealTimeIO\":1,\"BillType\":0,\"BusiNo\":\"XSD20171110000A\",\"IONo\":\"CKD20171111000A\",\"WarehouseIsStop\":null," +
					"\"LogisticCompany\":\"顺丰速运\",\"BillState\":1,\"DetailList\":[{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":2,\"BarCode\":\"656754\",\"PCCode\":\"\",\"PCEndDate\":\"\",\"LowSalePrice\":0," +
					"\"SaleAmt\":30,\"AfterTaxAmt\":0,\"IORemark\":\"大减价啦\",\"NoReturnCount\":2,\"TaxRate\":100,\"IOCount\":2,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0," +
					"\"SNManage\":1,\"AlreadyIOCount\":2,\"ProductUnitName\":\"件\",\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"水洗麻坐垫\",\"Ext3\":0,\"IsDecimal\":1,\"PropertyList\":\"大号\",\"PTId\":null," +
					"\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":1,\"SaleId\":\"\",\"ProductCode\":\"SP20170328000A\",\"UnitRatio\":1,\"CurStoreCount\":1,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"蓝格子\"," +
					"\"ProductIsDel\":0,\"ProductState\":1,\"ProductId\":\"7DC3AB2A-6652-45EF-9FFF-1DC04E9FD425\",\"NeedReturnCount\":2,\"SalePrice\":15,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1," +
					"\"SerialId\":\"978E19DB-731F-41E8-B0C6-F34E7DC04244\",\"SerialNo\":\"9464\"},{\"SerialRemark\":\"\",\"SerialState\":0,\"SerialId\":\"F5A81C56-B57C-4562-A51A-56A072FAD4B9\"," +
					"\"SerialNo\":\"236\"}],\"Id\":\"39F8B709-3CF3-4679-BC13-B90891DB0137\",\"ProductNameOld\":\"红桌布\"},{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":1,\"BarCode\":\"\"," +
					"\"PCCode\":\"\",\"PCEndDate\":\"\",\"LowSalePrice\":0,\"SaleAmt\":150,\"AfterTaxAmt\":0,\"IORemark\":\"跳楼大甩卖\",\"NoReturnCount\":1,\"TaxRate\":100," +
					"\"IOCount\":1,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0,\"SNManage\":1,\"AlreadyIOCount\":1,\"ProductUnitName\":\"件\"," +
					"\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"蓝色大衣\",\"Ext3\":0,\"IsDecimal\":0,\"PropertyList\":\",,,,,\",\"PTId\":null,\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\"," +
					"\"ProductCode\":\"SP20170322000A\",\"UnitRatio\":1,\"CurStoreCount\":3,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"\",\"ProductIsDel\":0,\"ProductState\":1,\"ProductId\":\"798A19D7-AB10-440E-A68C-74DD84FB789C\"," +
					"\"NeedReturnCount\":1,\"SalePrice\":150,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"11AE4A86-3748-4080-A954-14AA08BE7BE7\",\"SerialNo\":\"2222\"}]," +
					"\"Id\":\"97324F8A-3943-46B6-B23A-8852871BBB2D\",\"ProductNameOld\":\"新序列号\"}],\"ProductCount\":3,\"FAReceAmt\":" + Deposit + ",\"BranchTel\":\"\",\"BranchName\":\"总部\"," +
					"\"ReceAddress\":\"示例省示例市示例区示例路\",\"WarehouseId\":null,\"IsMultiWarehouse\":0,\"TradeTime\":\"\",\"ReceiveAmt\":0,\"DeductDeposit\":null,\"ClientTel\":\"13322222222\",\"TaxAmt\":0," +
					"\"ReturnList\":[],\"SaleUserState\":0,\"DiscountRate\":100,\"IsOpenTaxRate\":0,\"ClientId\":\"B87FA645-C5F0-489C-B9F8-56F58C5C07A4\",\"OnlineOrderId\":null,\"BranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\"," +
					"\"SaleUserBranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\",\"IOUserName\":\"管理员\",\"AccountName\":\"现金\",\"SaleUser\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"SaleUserType\":0," +
					"\"OldClientAddress\":\"\",\"TradeNo\":\"\",\"DiscountType\":0}";
			}else if(printType.equals("666") && (paperWidth.equals("58") || paperWidth.equals("80"))){
				//未出库单58/80纸张打印样例 - Mock
				originalData = "{\"ClientLink\":\"\",\"IOUser\":\"b6d5aae3-ab95-4083-9f59-8ebf41900e42\",\"InstallAddress\":\"\",\"BusiFileList\":null,\"DeliveryAreaCode\":null,\"LogisticsOrder\":null,\"BranchTel\":null,\"SalePriceIncludingTax\":1,\"BusiFilePath\":null,\"InWarehouseName\":null,\"InstallAreaCode\":null,\"WarehouseName\":\"默认仓库\",\"InstallArea\":null,\"CreateDate\":\"2024-03-28 13:44:52\",\"DisCountAmt\":null,\"PrintCount\":null,\"BusiType\":3,\"BillState\":0,\"InBranchName\":null,\"DeductDeposit\":null,\"ExportPDFCount\":null,\"BranchName\":\"总部\",\"Freight\":null,\"DeliveryType\":3,\"IsOpenTaxRate\":null,\"IONo\":\"XSD20240328000\",\"DetailList\":[{\"BusiId\":\"1D7E2073-38BF-4F08-A657-3613D5E9CFB5\",\"IOId\":\"A53C6862-5B67-4C6A-A1F1-7D949351BFDA\",\"MainProductId\":\"F1753ED0-4B0C-4A8D-BB0C-5FDAD7316A6B\",\"ProductName\":\"水洗麻坐垫\",\"BarCode\":\"0000004\",\"IONCount\":1,\"SNList\":null,\"ProductForm\":\"蓝格子\",\"RelateDetailIOId\":null,\"ProductId\":\"94A48CAC-54BE-4061-90CD-E780315298ED\",\"UnitRatio\":1.000000,\"BusiType\":null,\"UnitWeight\":null,\"IOCount\":1,\"UnitId\":\"ff4430bb-df1b-11ed-9772-000c29449373\",\"QPDays\":null,\"IsOpenQPB\":0,\"TaxRate\":null,\"TaxAmt\":null,\"RelateHasDetailIOId\":null,\"IOYCount\":0,\"PTId\":null,\"CostPrice\":0E-16,\"AfterTaxAmt\":null,\"ProductCode\":\"SP20240328000\",\"CurStoreCount\":null,\"UnitName\":\"个\",\"CpQPBInfo\":null,\"IOAmt\":6.0000,\"DiscountRate\":null,\"CostAmt\":0E-20,\"WarehousePositionName\":null,\"PropertyList\":\"大号\",\"ProductClassName\":\"默认分类\",\"BusiDetailId\":\"17A84474-0246-4DF0-A103-D07D72353C3C\",\"SNManage\":0,\"IsDecimal\":0,\"IORemark\":\"\",\"DiscountPrice\":6.0000,\"ProductImg\":null,\"Id\":\"5227B34D-86C5-4709-92CE-C9A2F796CB22\",\"SalePrice\":null,\"CPQPBRecord\":null},{\"BusiId\":\"1D7E2073-38BF-4F08-A657-3613D5E9CFB5\",\"IOId\":\"A53C6862-5B67-4C6A-A1F1-7D949351BFDA\",\"MainProductId\":\"F1753ED0-4B0C-4A8D-BB0C-5FDAD7316A6B\",\"ProductName\":\"水洗麻坐垫\",\"BarCode\":\"0000004\",\"IONCount\":1,\"SNList\":null,\"ProductForm\":\"蓝格子\",\"RelateDetailIOId\":null,\"ProductId\":\"63B99AC6-BE09-4AFE-8348-56438A390BA3\",\"UnitRatio\":1.000000,\"BusiType\":null,\"UnitWeight\":null,\"IOCount\":1,\"UnitId\":\"ff4430bb-df1b-11ed-9772-000c29449373\",\"QPDays\":null,\"IsOpenQPB\":0,\"TaxRate\":null,\"TaxAmt\":null,\"RelateHasDetailIOId\":null,\"IOYCount\":0,\"PTId\":null,\"CostPrice\":null,\"AfterTaxAmt\":null,\"ProductCode\":\"SP20240328000\",\"CurStoreCount\":null,\"UnitName\":\"个\",\"CpQPBInfo\":null,\"IOAmt\":5.0000,\"DiscountRate\":null,\"CostAmt\":null,\"WarehousePositionName\":null,\"PropertyList\":\"中号\",\"ProductClassName\":\"默认分类\",\"BusiDetailId\":\"ED87E5C7-F342-4AC9-A2BC-075BBEB52C9B\",\"SNManage\":0,\"IsDecimal\":0,\"IORemark\":\"\",\"DiscountPrice\":5.0000,\"ProductImg\":null,\"Id\":\"7A00A4A1-8069-45D2-9713-2EDF604A1A12\",\"SalePrice\":null,\"CPQPBRecord\":null}],\"CreateUserId\":\"b6d5aae3-ab95-4083-9f59-8ebf41900e42\",\"DeliveryArea\":null,\"BranchId\":\"717088A3-2BEE-40A0-A2F5-A5C8738C76C7\",\"LogisticNo\":null,\"LogisticCompany\":null,\"IOState\":1,\"InstallLinkPhone\":\"\",\"DiscountType\":null,\"IORemark\":\"待出库单备注信息\",\"IOUserName\":\"管理员\",\"BusiDate\":\"2024-03-28\",\"SaleOrderNo\":null,\"WOAmt\":null,\"RelateIOId\":null,\"AccountName\":null,\"TotalDisAmt\":null,\"BusiId\":\"1D7E2073-38BF-4F08-A657-3613D5E9CFB5\",\"IOId\":\"A53C6862-5B67-4C6A-A1F1-7D949351BFDA\",\"ClientTel\":\"\",\"InstallDateTime\":\"\",\"FractionAmt\":null,\"CRType\":1,\"InsideRemark\":null,\"AccountPeriod\":null,\"WriteBack\":0,\"HasIOList\":[],\"ReceDate\":\"\",\"SaleOrderId\":null,\"TaxAmt\":null,\"OnlineOrderNo\":null,\"IODateSDF\":\"2024-03-28 13:44:54\",\"RedPacket\":null,\"FAReceAmt\":null,\"CRName\":\"默认客户\",\"ReceAddress\":\"\",\"IsLocked\":0,\"WarehouseId\":\"ff46cd99-df1b-11ed-9772-000c29449373\",\"BusiNo\":\"XSD20240328000\",\"CreateUserName\":\"管理员\",\"DiscountRate\":null,\"OnlineOrderId\":null,\"InstallLinkMan\":\"\",\"CRId\":\"ff21a227-df1b-11ed-9772-000c29449373\",\"DisAmt\":null,\"OtherFee\":null,\"IODate\":\"2024-03-28\",\"IsIOOutArrear\":0}";
			}else if(printType.equals("666")){
				//未出库单打印样例 - Mock
				originalData = "{\"LogisticNo\":201823490456,\"DisAmt\":0,\"Deposit\":0,\"OldClientLink\":\"\",\"SaleAmt\":180,\"CreateUserId\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"IORemark\":\"测试数据仅供参考\",\"ClientIsStop\":null,\"CreateDate\":\"2017-11-10 \",\"OtherFee\":0,\"FractionAmt\":0,\"RedPacket\":" + RedPacket
					+",\"CRType\":1,\"WriteBack\":0,\"AccountType\":0,\"IsLocked\":0,\"IODate\":\"2017-11-10 09:53:14\",\"BusiDate\":\"2017-11-10\",\"ClientRank\":\"0\",\"Account\":\"\",\"SaleId\":\"BC8359BB-3F5A-4BF4-9565-92B1A0430A4C\"," +
					"\"Freight\":0,\"WarehouseName\":\"默认仓库\",\"SaleUserDel\":0,\"ReceAmt\":0,\"ReceDate\":\"2017-12-12\",\"AccountIsStop\":0,\"SurplusDeposit\":null,\"ClientLink\":\"叶师傅\",\"LogisticAccountId\":\"\",\"CreateUserName\":\"管理员\"," +
					"\"AccountId\":\"C076F923-0CC0-48DD-9F3E-9560FE01D8A2\",\"OldClientTel\":\"\",\"CRName\":\"鑫隆商贸\",\"PayOrderStatus\":1,\"IsRealTimeIO\":1,\"BillType\":0,\"BusiNo\":\"XSD20171110000A\",\"IONo\":\"CKD20171111000A\",\"WarehouseIsStop\":null," +
					"\"LogisticCompany\":\"顺丰速运\",\"BillState\":0,\"DetailList\":[{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":2,\"BarCode\":\"656754\",\"LowSalePrice\":0,\"SaleAmt\":30,\"AfterTaxAmt\":0,\"IORemark\":\"大减价啦\"," +
					"\"NoReturnCount\":2,\"TaxRate\":100,\"IOCount\":2,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0,\"SNManage\":1,\"AlreadyIOCount\":2,\"ProductUnitName\":\"件\"," +
					"\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"水洗麻坐垫\",\"Ext3\":0,\"IsDecimal\":1,\"PropertyList\":\"大号\",\"PTId\":null,\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":1" +
					",\"SaleId\":\"\",\"ProductCode\":\"SP20170328000A\",\"UnitRatio\":1,\"CurStoreCount\":1,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"蓝格子\",\"ProductIsDel\":0,\"ProductState\":1" +
					",\"ProductId\":\"7DC3AB2A-6652-45EF-9FFF-1DC04E9FD425\",\"NeedReturnCount\":2,\"SalePrice\":15,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"978E19DB-731F-41E8-B0C6-F34E7DC04244\"" +
					",\"SerialNo\":\"9464\"},{\"SerialRemark\":\"\",\"SerialState\":0,\"SerialId\":\"F5A81C56-B57C-4562-A51A-56A072FAD4B9\",\"SerialNo\":\"236\"}],\"Id\":\"39F8B709-3CF3-4679-BC13-B90891DB0137\",\"ProductNameOld\":\"红桌布\"}," +
					"{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":1,\"BarCode\":\"\",\"LowSalePrice\":0,\"SaleAmt\":150,\"AfterTaxAmt\":0,\"IORemark\":\"跳楼大甩卖\",\"NoReturnCount\":1,\"TaxRate\":100,\"IOCount\":1,\"LowerPrice\":0," +
					"\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0,\"SNManage\":1,\"AlreadyIOCount\":1,\"ProductUnitName\":\"件\",\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"蓝色大衣\",\"Ext3\":0,\"IsDecimal\":0," +
					"\"PropertyList\":\",,,,,\",\"PTId\":null,\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\",\"ProductCode\":\"SP20170322000A\",\"UnitRatio\":1,\"CurStoreCount\":3,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"\"," +
					"\"ProductIsDel\":0,\"ProductState\":1,\"ProductId\":\"798A19D7-AB10-440E-A68C-74DD84FB789C\",\"NeedReturnCount\":1,\"SalePrice\":150,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"11AE4A86-3748-4080-A954-14AA08BE7BE7\",\"SerialNo\":\"2222\"}]" +
					",\"Id\":\"97324F8A-3943-46B6-B23A-8852871BBB2D\",\"ProductNameOld\":\"新序列号\"}],\"ProductCount\":3,\"FAReceAmt\":" + Deposit + ",\"BranchTel\":\"\",\"BranchName\":\"总部\",\"ReceAddress\":\"示例省示例市示例区示例路\",\"WarehouseId\":null,\"IsMultiWarehouse\":0" +
					",\"TradeTime\":\"\",\"ReceiveAmt\":0,\"DeductDeposit\":null,\"ClientTel\":\"13322222222\",\"TaxAmt\":0,\"ReturnList\":[],\"SaleUserState\":0,\"DiscountRate\":100,\"IsOpenTaxRate\":0,\"ClientId\":\"B87FA645-C5F0-489C-B9F8-56F58C5C07A4\"," +
					"\"OnlineOrderId\":null,\"BranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\",\"SaleUserBranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\",\"IOUserName\":\"管理员\",\"AccountName\":\"现金\",\"SaleUser\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\"," +
					"\"SaleUserType\":0,\"OldClientAddress\":\"\",\"TradeNo\":\"\",\"DiscountType\":0}";
			}else if(printType.equals("5")){
				//入库单打印样例 - Mock
				originalData = "{\"BusiId\":\"8312B31E-B7BB-4601-A105-2A2DCD6C8AEB\",\"IOUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"BusiFileList\":null,\"IOId\":\"5BF77680-ADC4-4C50-937E-BB8F9AB79DB7\",\"CabinetNoCostList\":null,\"BranchTel\":null,\"CRType\":null,\"SaleId\":null,"
						+"\"InsideRemark\":\"\",\"WarehouseName\":\"默认仓库\",\"CreateDate\":\"2014-05-21 17:19:37\",\"BusiType\":1,\"WriteBack\":0,\"BranchName\":\"总部\",\"IODateSDF\":\"2014-05-21 17:19:57\",\"IONo\":\"RKD20140521000\","
						+"\"DetailList\":[{\"Property4\":null,\"Property3\":null,\"BusiId\":\"8312B31E-B7BB-4601-A105-2A2DCD6C8AEB\",\"Property2\":null,\"IOId\":\"5BF77680-ADC4-4C50-937E-BB8F9AB79DB7\","
						+"\"Property1\":\"大号\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"ProductName\":\"水洗麻坐垫\",\"SerialHeadContent\":\"\",\"BarCode\":\"23333\",\"IONCount\":0.0000,"
						+"\"SNList\":null,\"ProductForm\":\"蓝格子\",\"RelateDetailIOId\":\"6754C97F-2BFC-4CB9-A20B-E00233B48C1C\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"UnitRatio\":1.000000,"
						+"\"BusiType\":null,\"CabinetNo\":null,\"UnitWeight\":null,\"IOCount\":1,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"QPDays\":null,\"IsOpenQPB\":0,\"SerialTailContent\":\"\","
						+"\"RelateHasDetailIOId\":null,\"IOYCount\":1,\"PTId\":null,\"SerialRuleType\":1,\"ProductCode\":\"SP20140513000\",\"CurStoreCount\":1.0000,\"CabinetNoList\":null,\"UnitName\":\"个\","
						+"\"CPQPBInfo\":null,\"WarehousePositionName\":null,\"ProductClassName\":\"默认分类\",\"PropertyList\":\"大号\",\"BusiDetailId\":\"C1CEE1B1-A56D-44D4-BE94-C37304A02247\","
						+"\"CabinetCount\":null,\"SNManage\":0,\"IsDecimal\":0,\"IORemark\":\"\",\"ProductImg\":null,\"Id\":\"FE7B2E4F-C366-4BC0-98C0-78F062F22F88\",\"CPQPBRecord\":null,\"Property5\":null},"
						+"{\"Property4\":null,\"Property3\":null,\"BusiId\":\"8312B31E-B7BB-4601-A105-2A2DCD6C8AEB\",\"Property2\":null,\"IOId\":\"5BF77680-ADC4-4C50-937E-BB8F9AB79DB7\","
						+"\"Property1\":\"小号\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"ProductName\":\"水洗麻坐垫\",\"SerialHeadContent\":\"\",\"BarCode\":\"23333\",\"IONCount\":0.0000,"
						+"\"SNList\":null,\"ProductForm\":\"蓝格子\",\"RelateDetailIOId\":\"20D98287-283C-4645-B3B2-9F18E858CBEB\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"UnitRatio\":1.000000,"
						+"\"BusiType\":null,\"CabinetNo\":null,\"UnitWeight\":null,\"IOCount\":1,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"QPDays\":null,\"IsOpenQPB\":0,\"SerialTailContent\":\"\","
						+"\"RelateHasDetailIOId\":null,\"IOYCount\":1,\"PTId\":null,\"SerialRuleType\":1,\"ProductCode\":\"SP20140513000\",\"CurStoreCount\":1.0000,\"CabinetNoList\":null,\"UnitName\":\"个\","
						+"\"CPQPBInfo\":null,\"WarehousePositionName\":null,\"ProductClassName\":\"默认分类\",\"PropertyList\":\"小号\",\"BusiDetailId\":\"F8801CFE-2755-45D5-AE59-9E733339B44F\","
						+"\"CabinetCount\":null,\"SNManage\":0,\"IsDecimal\":0,\"IORemark\":\"\",\"ProductImg\":null,\"Id\":\"A5765B31-5282-47E7-A298-7756AD301523\",\"CPQPBRecord\":null,\"Property5\":null}],"
						+"\"CRName\":\"默认供应商\",\"IsLocked\":0,\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\","
						+"\"BranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\",\"BusiNo\":\"JHD20140521000\",\"CreateUserName\":\"管理员\",\"CRId\":\"ab8ab163-2c7f-11ef-9470-000c29449373\",\"IOState\":0,"
						+"\"RelateHasIOId\":null,\"IORemark\":\"天天开心\",\"IOUserName\":\"管理员\",\"BusiDate\":null,\"IODate\":\"2014-05-21\",\"RelateIOId\":\"70766D73-490A-47A7-8712-E28B66045F6E\"}";
			}else if(printType.equals("12") && (paperWidth.equals("808") || paperWidth.equals("58") || paperWidth.equals("80"))){
				//调拨单58/80纸张打印样例 - Mock
				originalData = "{\"TranType\":0,\"BusiFileList\":[],\"AccountId\":\"ab9ab963-2c7f-11ef-9470-000c29449373\",\"TranDate\":\"2025-08-27 10:29:29\",\"TranDetails\":" +
						"[{\"SameTranPriceType\":0,\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"ProductName\":\"水洗麻坐垫\",\"BarCode\":\"23333\",\"SNList\":null,\"ProductForm\":\"蓝格子\"," +
						"\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"UnitRatio\":1.000000,\"OutWarehousePositionName\":null,\"InWarehouseIsStop\":0,\"TranCount\":\"1\",\"ProductState\":1,\"TranAmt\":null," +
						"\"ProductCode\":\"SP20250513000\",\"CurStoreCount\":null,\"ProductCostAmt\":2.0790,\"TranRemark\":\"\",\"UnitName\":\"个\",\"InWarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\"," +
						"\"ProductClassName\":\"默认分类\",\"PropertyList\":\"小号\",\"TranPrice\":null,\"SNManage\":0,\"IsDecimal\":0,\"ProductImg\":null,\"OutWarehouseIsStop\":0,\"Id\":\"FD094209-3344-4874-A96B-0C7B9DFCB4E9\"," +
						"\"ProductCostPrice\":2.0790020790},{\"SameTranPriceType\":0,\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"ProductName\":\"水洗麻坐垫\",\"BarCode\":\"23333\",\"SNList\":null,\"ProductForm\":\"蓝格子\"," +
						"\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"UnitRatio\":1.000000,\"OutWarehousePositionName\":null,\"InWarehouseIsStop\":0,\"TranCount\":\"1\",\"ProductState\":1,\"TranAmt\":null,\"ProductCode\":\"SP20250513000\"," +
						"\"CurStoreCount\":null,\"ProductCostAmt\":0.1050,\"TranRemark\":\"\",\"UnitName\":\"个\",\"InWarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"ProductClassName\":\"默认分类\"," +
						"\"PropertyList\":\"大号\",\"TranPrice\":null,\"SNManage\":0,\"IsDecimal\":0,\"ProductImg\":null,\"OutWarehouseIsStop\":0,\"Id\":\"57E17346-44AE-4AA1-8A32-CF5986895556\",\"ProductCostPrice\":0.1049994750}],\"InWarehouseName\":\"合肥仓库\"," +
						"\"TranId\":\"0D43C21E-12EE-420B-B4FA-DCDBAE1F2E5D\",\"CreateDate\":\"2025-08-27 10:28:55\",\"InIsLocked\":\"0\",\"WriteBack\":\"0\",\"AccountBranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\",\"AccountIsStop\":0,\"InBranchName\":\"总部\"," +
						"\"TranUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"InWarehouseIsStop\":0,\"TranUserDel\":0,\"OutBranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\",\"TranUserBranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\"," +
						"\"BranchName\":\"总部\",\"InWarehouseId\":\"95C49B8A-9B2F-4F45-8667-F0328CF22E8C\",\"OutIsLocked\":\"0\",\"TranNo\":\"DBD20250827000\",\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\"," +
						"\"TranRemark\":\"这里是备注\",\"BranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"OutWarehouseName\":\"默认仓库\",\"CreateUserName\":\"管理员\",\"OutBranchName\":\"总部\",\"InBranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\"," +
						"\"TranUserState\":0,\"TranUserName\":\"管理员\",\"IsRealTimeIO\":\"1\",\"ProductCount\":\"2\",\"OutWarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"OutWarehouseIsStop\":0," +
						"\"OtherFee\":10.0000,\"AccountName\":\"现金\"}";
			}else if(printType.equals("12")){
				//调拨单打印样例 - Mock
				originalData = "{\"LogisticNo\":201823490456,\"DisAmt\":0,\"Deposit\":0,\"OldClientLink\":\"\",\"SaleAmt\":180,\"CreateUserId\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"TranRemark\":\"测试数据仅供参考\",\"ClientIsStop\":null,\"CreateDate\":\"2017-11-10 \",\"OtherFee\":0,\"FractionAmt\":0,\"RedPacket\":" + RedPacket
					+",\"WriteBack\":0,\"AccountType\":0,\"IsLocked\":0,\"TranDate\":\"2017-11-10\",\"ClientRank\":\"0\",\"Account\":\"\",\"SaleId\":\"BC8359BB-3F5A-4BF4-9565-92B1A0430A4C\"," +
					"\"Freight\":0,\"OutWarehouseName\":\"默认仓库\",\"InWarehouseName\":\"仓库一\",\"SaleUserDel\":0,\"ReceAmt\":0,\"ReceDate\":\"2017-12-12\",\"AccountIsStop\":0,\"SurplusDeposit\":null,\"ClientLink\":\"叶师傅\"," +
					"\"LogisticAccountId\":\"\",\"CreateUserName\":\"管理员\",\"AccountId\":\"C076F923-0CC0-48DD-9F3E-9560FE01D8A2\",\"OldClientTel\":\"\",\"CRName\":\"鑫隆商贸\",\"PayOrderStatus\":1,\"IsRealTimeIO\":1," +
					"\"BillType\":0,\"TranNo\":\"DBD20171110000A\",\"IONo\":\"CKD20171111000A\",\"WarehouseIsStop\":null,\"LogisticCompany\":\"顺丰速运\",\"BillState\":0,\"TranDetails\":[{\"UnitName\":\"件\",\"WarehouseIsStop\":0," +
					"\"SaleCount\":2,\"BarCode\":\"656754\",\"LowSalePrice\":0,\"SaleAmt\":30,\"AfterTaxAmt\":0,\"TranRemark\":\"大减价啦\",\"NoReturnCount\":2,\"TaxRate\":100,\"TranCount\":2,\"LowerPrice\":0," +
					"\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0,\"SNManage\":1,\"AlreadyIOCount\":2,\"ProductUnitName\":\"件\",\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\"," +
					"\"ProductName\":\"水洗麻坐垫\",\"Ext3\":0,\"IsDecimal\":1,\"PropertyList\":\"大号\",\"PTId\":null,\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\",\"ProductCode\":\"SP20170328000A\"," +
					"\"UnitRatio\":1,\"CurStoreCount\":1,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"蓝格子\",\"ProductIsDel\":0,\"ProductState\":1,\"ProductId\":\"7DC3AB2A-6652-45EF-9FFF-1DC04E9FD425\",\"NeedReturnCount\":2," +
					"\"SalePrice\":15,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"978E19DB-731F-41E8-B0C6-F34E7DC04244\",\"SerialNo\":\"9464\"},{\"SerialRemark\":\"\",\"SerialState\":0," +
					"\"SerialId\":\"F5A81C56-B57C-4562-A51A-56A072FAD4B9\",\"SerialNo\":\"236\"}],\"Id\":\"39F8B709-3CF3-4679-BC13-B90891DB0137\",\"ProductNameOld\":\"红桌布\"},{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":1," +
					"\"BarCode\":\"\",\"LowSalePrice\":0,\"SaleAmt\":150,\"AfterTaxAmt\":0,\"TranRemark\":\"库存不多了\",\"NoReturnCount\":1,\"TaxRate\":100,\"TranCount\":1,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\"," +
					"\"RefPrice\":0,\"SNManage\":1,\"AlreadyIOCount\":1,\"ProductUnitName\":\"件\",\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"蓝色大衣\",\"Ext3\":0,\"IsDecimal\":0,\"PropertyList\":\",,,,,\"," +
					"\"PTId\":null,\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\",\"ProductCode\":\"SP20170322000A\",\"UnitRatio\":1,\"CurStoreCount\":3,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"\",\"ProductIsDel\":0" +
					",\"ProductState\":1,\"ProductId\":\"798A19D7-AB10-440E-A68C-74DD84FB789C\",\"NeedReturnCount\":1,\"SalePrice\":150,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1," +
					"\"SerialId\":\"11AE4A86-3748-4080-A954-14AA08BE7BE7\",\"SerialNo\":\"2222\"}],\"Id\":\"97324F8A-3943-46B6-B23A-8852871BBB2D\",\"ProductNameOld\":\"新序列号\"}],\"ProductCount\":3,\"FAReceAmt\":" + Deposit + ",\"BranchTel\":\"\"," +
					"\"BranchName\":\"总部\",\"ReceAddress\":\"示例省示例市示例区示例路\",\"WarehouseId\":null,\"IsMultiWarehouse\":0,\"TradeTime\":\"\",\"ReceiveAmt\":0,\"DeductDeposit\":null,\"ClientTel\":\"13322222222\",\"TaxAmt\":0," +
					"\"ReturnList\":[],\"SaleUserState\":0,\"DiscountRate\":100,\"IsOpenTaxRate\":0,\"ClientId\":\"B87FA645-C5F0-489C-B9F8-56F58C5C07A4\",\"OnlineOrderId\":null,\"BranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\",\"SaleUserBranchId" +
					"\":\"55F2C07D-018C-42C6-A862-902F35574AD6\",\"TranUserName\":\"管理员\",\"AccountName\":\"现金\",\"SaleUser\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"SaleUserType\":0,\"OldClientAddress\":\"\",\"TradeNo\":\"\",\"DiscountType" +
					"\":0}";
			}else if(printType.equals("40")){
				//售后安装
				//售后单打印样例 - Mock
				originalData = "{\"OrderRemark\":\"111\",\"InstallAddress\":\"123456\",\"BusiFileList\":[{\"FilePath\":null,\"Ext1\":null,\"FileType\":\"image\",\"FileName\":null,\"Id\":\"B62FA3FA-F55D-415C-B0D3-B29C35BAA8DC\"}],"
						+"\"AccountId\":\"57837678-ab55-11ec-ab16-000c29449373\",\"InstallDateTime\":\"2022-05-26 12:00-14:00\",\"InstallDirectorName\":\"管理员\",\"SaleId\":\"0136F725-CE9F-4A79-9E8A-B1A2EF6D0632\","
						+"\"OrderNo\":\"AZD20220526001\",\"InsideRemark\":\"111\",\"SaleUserName\":\"管理员\",\"SaleDate\":\"2022-05-25 14:31:05\",\"WarehouseName\":\"仓库1\",\"FavAmt\":50.0000,"
						+"\"CreateDate\":\"2022-05-26 10:18:01\",\"PrintCount\":null,\"WriteBack\":0,\"InstallAssociateName\":\"管理员\",\"ClientName\":\"公版小程序\",\"InstalledDate\":\"2022-05-26 10:22:26\","
						+"\"InstallDirectorId\":\"d260205b-b75e-40d0-8a48-b9e48aac5e24\",\"AccessoryAmt\":100.0000,\"ClientId\":\"57861f51-ab55-11ec-ab16-000c29449373\",\"ProductUnitNameStr\":\"车\",\"IsDel\":0,"
						+"\"HandleRecordList\":[{\"BusiType\":2,\"InstallAssociateName\":null,\"InstallUserName\":null,\"InstallDirectorName\":\"管理员\",\"OperateSource\":2,\"BusiUserName\":\"管理员\","
						+"\"OrderId\":\"02F6FAF4-8B4B-4EFD-A527-9CCB9E3267EA\",\"BusiNo\":\"AZD20220526001\",\"CreateDate\":\"2022-05-26 10:18:01\"},{\"BusiType\":4,\"InstallAssociateName\":null,"
						+"\"InstallUserName\":null,\"InstallDirectorName\":\"管理员\",\"OperateSource\":2,\"BusiUserName\":\"管理员\",\"OrderId\":\"02F6FAF4-8B4B-4EFD-A527-9CCB9E3267EA\","
						+"\"BusiNo\":\"AZD20220526001\",\"CreateDate\":\"2022-05-26 10:18:01\"},{\"BusiType\":5,\"InstallAssociateName\":null,\"InstallUserName\":null,\"InstallDirectorName\":null,"
						+"\"OperateSource\":2,\"BusiUserName\":\"管理员\",\"OrderId\":\"02F6FAF4-8B4B-4EFD-A527-9CCB9E3267EA\",\"BusiNo\":\"AZD20220526001\",\"CreateDate\":\"2022-05-26 10:19:56\"},"
						+"{\"BusiType\":4,\"InstallAssociateName\":\"管理员\",\"InstallUserName\":null,\"InstallDirectorName\":\"管理员\",\"OperateSource\":2,\"BusiUserName\":\"管理员\","
						+"\"OrderId\":\"02F6FAF4-8B4B-4EFD-A527-9CCB9E3267EA\",\"BusiNo\":\"AZD20220526001\",\"CreateDate\":\"2022-05-26 10:22:20\"},{\"BusiType\":6,\"InstallAssociateName\":\"管理员\","
						+"\"InstallUserName\":null,\"InstallDirectorName\":\"管理员\",\"OperateSource\":2,\"BusiUserName\":\"管理员\",\"OrderId\":\"02F6FAF4-8B4B-4EFD-A527-9CCB9E3267EA\","
						+"\"BusiNo\":\"AZD20220526001\",\"CreateDate\":\"2022-05-26 10:23:00\"}],"
						+"\"LastHandleBusiType\":6,\"InstallAssociateId\":\"784b716a-d43f-4451-9356-89fb958e819e,272289ef-a004-46a7-8e02-f5c43fd21d17,831fabe6-208e-4654-969b-8a43fcd5d3d0,d260205b-b75e-40d0-8a48-b9e48aac5e24\","
						+"\"SaleNo\":\"XSD20220525002\",\"FAReceAmt\":100.0000,\"ReceAmt\":50.0000,\"CreateUserId\":\"d260205b-b75e-40d0-8a48-b9e48aac5e24\",\"WarehouseId\":\"57b07672-ab55-11ec-ab16-000c29449373\","
						+"\"OrderId\":\"02F6FAF4-8B4B-4EFD-A527-9CCB9E3267EA\",\"CreateUserName\":\"管理员\",\"CSAmt\":50.0000,\"SaleUserId\":\"d260205b-b75e-40d0-8a48-b9e48aac5e24\","
						+"\"InstallLinkMan\":\"联系人\",\"IOState\":1,\"InstallLinkPhone\":\"18200000000\",\"ProductCount\":1.0000,"
						+"\"InstallOrderDetails\":[{\"ProductName\":\"百尺竿头\",\"BusiPrice\":0.0000,\"PropertyText5\":null,\"ProductForm\":null,\"PropertyText4\":null,"
						+"\"ProductId\":\"D9EE4C8C-3143-423D-948E-EC9C478A0351\",\"PropertyText3\":\"白色\",\"PropertyText2\":null,\"WarehouseName\":null,"
						+"\"BusiCount\":1.0000,\"BusiRemark\":\"111\",\"PropertyText1\":null,\"ProductSalePrice\":100.0000,\"ProductCode\":\"SP20220525000\","
						+"\"ProductType\":1,\"OrderDetailId\":\"64F9A159-23DE-44CF-8EDA-F428D552021A\",\"UnitName\":\"车\",\"WarehouseId\":null,\"ProductRemark\":null,"
						+"\"OrderId\":\"02F6FAF4-8B4B-4EFD-A527-9CCB9E3267EA\",\"ProductUnit\":\"B4F043DD-6F86-45BC-8F1B-BAA4657B1509\","
						+"\"PropertyList\":\"白色\",\"IOState\":1,\"SNManage\":0,\"BusiAmt\":0.0000,\"ProductImg\":\"https://cdn.example/micro-file-system/custom/images/2022/05/25/AxeWsrKPza/QQ图片20220511193143.jpg\"},"
						+"{\"ProductName\":\"商品已被引用转为配件\",\"BusiPrice\":100.0000,\"PropertyText5\":null,\"ProductForm\":null,\"PropertyText4\":null,"
						+"\"ProductId\":\"F6FA7284-42BB-477C-8D01-6B0272CEEDD9\",\"PropertyText3\":null,\"PropertyText2\":null,\"WarehouseName\":null,"
						+"\"BusiCount\":1.0000,\"BusiRemark\":\"111\",\"PropertyText1\":null,\"ProductSalePrice\":null,\"ProductCode\":\"PJ20220506001\","
						+"\"ProductType\":2,\"OrderDetailId\":\"A5A4EA65-67C0-48B5-8F5E-027BECDE1CC3\",\"UnitName\":\"只\",\"WarehouseId\":null,\"ProductRemark\":null,"
						+"\"OrderId\":\"02F6FAF4-8B4B-4EFD-A527-9CCB9E3267EA\",\"ProductUnit\":\"57abfdb4-ab55-11ec-ab16-000c29449373\","
						+"\"PropertyList\":\"\",\"IOState\":1,\"SNManage\":0,\"BusiAmt\":100.0000,\"ProductImg\":null}],"
						+"\"ProductNameStr\":\"百尺竿头\",\"OrderState\":3,\"AccountName\":\"现金\"}";
			}else if(printType.equals("41")){
				//售后维修
				//售后单打印样例 - Mock
				originalData = "{\"ClientLink\":\"联系人\",\"RepairDateTime\":\"2022-06-02 09:38:24\",\"BusiFileList\":[],\"AccountId\":\"57837678-ab55-11ec-ab16-000c29449373\","
						+"\"SaleDate\":\"2022-05-23 15:09:12\",\"WarehouseName\":\"\",\"CreateDate\":\"2022-06-02 09:38:35\","
						+"\"PrintCount\":null,\"HandleResultStr\":\"维修成功\",\"DistrType\":1,\"ClientName\":\"公版小程序\","
						+"\"ExpressAmt\":2.0000,\"DistrExpressNo\":null,\"ServiceType\":1,\"AccessoryAmt\":12.0000,\"ClientId\":\"57861f51-ab55-11ec-ab16-000c29449373\","
						+"\"ProductUnitNameStr\":\"个\",\"DistrLinkPhone\":\"18200000000\",\"HandleRecordList\":[{\"BusiType\":1,\"RepairDirectorName\":null,\"BusiUserName\":\"管理员\","
						+"\"RepairAssociateName\":null,\"OrderId\":\"F2CA3BDE-20BA-4360-A3E0-37167288D423\",\"BusiNo\":\"WXD20220602000\",\"CreateDate\":\"2022-06-02 09:37:46\"},"
						+"{\"BusiType\":2,\"RepairDirectorName\":\"管理员\",\"BusiUserName\":\"管理员\",\"RepairAssociateName\":\"管理员\",\"OrderId\":\"F2CA3BDE-20BA-4360-A3E0-37167288D423\","
						+"\"BusiNo\":\"WXD20220602000\",\"CreateDate\":\"2022-06-02 09:37:58\"},"
						+"{\"BusiType\":4,\"RepairDirectorName\":\"管理员\",\"BusiUserName\":\"管理员\",\"RepairAssociateName\":\"管理员\",\"OrderId\":\"F2CA3BDE-20BA-4360-A3E0-37167288D423\","
						+"\"BusiNo\":\"WXD20220602000\",\"CreateDate\":\"2022-06-02 09:38:48\"}],\"RepairLinkMan\":\"联系人\","
						+"\"RepairAddress\":\"示例省示例市\",\"FaultId\":\"57d62816-ab55-11ec-ab16-000c29449373\","
						+"\"FaultCSAmt\":100.0000,\"NewSN\":null,\"RepairDate\":\"2022-06-02 09:39:39\",\"SaleNo\":\"XSD20220523011\","
						+"\"ExpectRepairDate\":\"2022-06-02 09:38:24\",\"ReceAmt\":113.0000,\"CreateUserId\":\"d260205b-b75e-40d0-8a48-b9e48aac5e24\","
						+"\"ProductSN\":\"QC-14\",\"OrderId\":\"F2CA3BDE-20BA-4360-A3E0-37167288D423\",\"ClientIsStop\":0,"
						+"\"SaleUserId\":\"d260205b-b75e-40d0-8a48-b9e48aac5e24\","
						+"\"GuaranteeDays\":365,\"RepairDirectorId\":\"d260205b-b75e-40d0-8a48-b9e48aac5e24\",\"IsGuarantee\":0,\"ProductCount\":1.0000,\"ProductNameStr\":\"序列号商品\","
						+"\"FaultName\":\"故障类型1\",\"FaultDesc\":\"无法开机\",\"OrderState\":3,\"AccountName\":\"现金\",\"InExpressNo\":null,"
						+"\"OrderRemark\":\"无法开机，需要维修\",\"SaleId\":\"1DC7E3DB-70C3-4B00-825E-F9AF6C19F17E\",\"RepairAssociateName\":\"管理员\",\"OrderNo\":\"WXD20220602000\","
						+"\"ClientAddress\":\"123456\",\"InsideRemark\":null,\"OutDate\":\"2022-06-02 09:39:39\",\"SaleUserName\":\"管理员\",\"DistrExpressCompany\":null,"
						+"\"FavAmt\":1.0000,\"ClientLinkPhone\":\"18200000000\",\"WriteBack\":0,\"RepairLinkPhone\":\"18200000000\","
						+"\"InDate\":null,\"PJErrorSNIds\":\"\",\"WarehouseIsStop\":null,"
						+"\"RepairOrderDetails\":[{\"MainProductId\":\"AE5934B5-DB90-4AA6-9235-7AA61AB0D2AC\",\"ProductName\":\"序列号商品\",\"BusiPrice\":0.0000,\"PropertyText5\":null,"
						+"\"ProductForm\":null,\"PropertyText4\":null,\"ProductId\":\"9B02B7DC-5E63-46D9-85DF-ED6E69840FBE\","
						+"\"PropertyText3\":null,\"PropertyText2\":null,\"WarehouseName\":\"\",\"BusiCount\":1.0000,\"SingleProductCount\":1,\"BusiRemark\":null,"
						+"\"PropertyText1\":null,\"ProductSalePrice\":null,\"ProductState\":1,\"NewSN\":null,"
						+"\"ProductCode\":\"SP20220523000\",\"ProductType\":1,\"OrderDetailId\":\"02589F43-7FCE-41F2-91B2-FA3B37618510\",\"UnitName\":\"个\","
						+"\"ProductSN\":\"QC-14\",\"WarehouseId\":\"\","
						+"\"ProductRemark\":null,\"OrderId\":\"F2CA3BDE-20BA-4360-A3E0-37167288D423\",\"GuaranteeDays\":null,\"ProductUnit\":\"57ac0caf-ab55-11ec-ab16-000c29449373\","
						+"\"PropertyList\":\"\",\"SNManage\":1,\"BusiAmt\":0.0000,\"ProductImg\":null},"
						+"{\"MainProductId\":\"C3766B30-C829-4E5B-BC21-42BE6E0ED856\",\"ProductName\":\"配件A\",\"BusiPrice\":12.0000,\"PropertyText5\":null,\"ProductForm\":null,"
						+"\"PropertyText4\":null,\"ProductId\":\"33070C91-5B26-4CA4-A3D8-A6E6BAB5D5F2\","
						+"\"PropertyText3\":null,\"PropertyText2\":null,\"WarehouseName\":null,\"BusiCount\":1.0000,\"SingleProductCount\":1,\"BusiRemark\":null,"
						+"\"PropertyText1\":null,\"ProductSalePrice\":null,\"ProductState\":1,\"NewSN\":null,"
						+"\"ProductCode\":\"SP20220510001\",\"ProductType\":2,\"OrderDetailId\":\"F15CA6EE-E8F9-4698-952D-8E51E7DDB41B\","
						+"\"UnitName\":\"车\",\"ProductSN\":\"QC-14\",\"WarehouseId\":null,\"ProductRemark\":null,\"OrderId\":\"F2CA3BDE-20BA-4360-A3E0-37167288D423\","
						+"\"GuaranteeDays\":null,\"ProductUnit\":\"B4F043DD-6F86-45BC-8F1B-BAA4657B1509\","
						+"\"PropertyList\":\"\",\"SNManage\":0,\"BusiAmt\":12.0000,\"ProductImg\":null}],\"ReceDate\":\"2022-06-02 09:38:48\","
						+"\"DistrRemark\":null,\"ClientBusiUserId\":\"D260205B-B75E-40D0-8A48-B9E48AAC5E24\",\"RepairAssociateId\":\"d260205b-b75e-40d0-8a48-b9e48aac5e24\","
						+"\"FAReceAmt\":113.0000,\"HandleResult\":4,\"WarehouseId\":\"\",\"OutWarehouseName\":\"默认仓库\",\"CreateUserName\":\"管理员\","
						+"\"CSAmt\":100.0000,\"ExemptDesc\":\"已维修成功\",\"InExpressCompany\":null,\"RepairDirectorName\":\"管理员\","
						+"\"OutWarehouseId\":\"57b0724c-ab55-11ec-ab16-000c29449373\",\"DistrAddress\":\"123456\",\"DistrLinkMan\":\"联系人\"}";
			}else if(printType.equals("44")){
				//会员充值
				originalData = "{\"ClientName\":\"默认客户\",\"OrderNo\":\"CZ20200708888\",\"BusiUserName\":\"管理员\",\"BusiDate\":\"2023-07-14\",\"OrderAmt\":100,\"GiveAmt\":20,\"TotalAmt\":120,\"OrderRemark\":\"这里是备注\",\"AccountName\":\"现金\"}";
			}else if(printType.equals("9")){
				//销售订单打印样例 - Mock
				originalData = "{\"InstallLocationAddress\":null,\"ClientLink\":\"鑫隆商贸\",\"SaleType\":1,\"BusiFileList\":[],\"FCFAReceAmt\":null,\"DeliveryAreaCode\":\"\",\"RemitDate\":null,"
						+"\"ClientBusiUserIsDel\":null,\"TurnList\":[],\"PrintCount\":null,\"AccountIsStop\":0,\"UpdateDate\":\"2025-05-13 10:35:41\",\"SaleUserType\":0,\"LocationAddress\":\"\","
						+"\"BranchName\":\"总部\",\"SaleDetails\":[{\"ProductName\":\"水洗麻坐垫\",\"SaleRemark\":\"\",\"NoOrderCount\":1.0000,"
						+"\"UnitList\":[{\"PFPrice\":null,\"IsSpecial\":null,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"BarCode\":\"23333\",\"SpecialPrice\":null,\"LowerPrice\":null,"
						+"\"UnitName\":\"个\",\"SalePrice\":null,\"UnitRatio\":1.000000,\"IsMainUnit\":1,\"BuyPrice\":null}],\"SaleCount\":1,\"DestPort\":null,\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"WarehouseName\":\"默认仓库\","
						+"\"UnitWeight\":null,\"IsGift\":0,\"UnitId\":null,\"ProductSalePrice\":null,\"USalePrice\":null,\"ProductState\":1,\"PTId\":null,\"ProductIsInstall\":0,\"NeedReturnCount\":1,"
						+"\"ProductNameOld\":\"水洗麻坐垫\",\"IsSpecial\":0,\"ProductCode\":\"SP20250513000\",\"NoReturnCount\":1,\"SpecialPrice\":null,\"ProductType\":1,\"MainUnitName\":\"个\","
						+"\"SaleAmt\":210.0000,\"RelateSaleDetailId\":null,\"RefPrice\":0.0000,\"SNManage\":0,\"DiscountPrice\":210.0000,\"UPFPrice\":null,\"ProductImg\":null,\"SalePrice\":210.0000,"
						+"\"Id\":\"FEE081C9-BD09-420A-9071-618560F6558C\",\"SaleBasicPrice\":210.0000,\"PriceType\":2,\"ProductUnitName\":\"个\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\","
						+"\"BarCode\":\"23333\",\"LowerPrice\":\"\",\"ProductForm\":\"蓝格子\",\"SaleId\":\"24005A42-4C98-4D11-98AF-08022BB41ECB\",\"ProductLabel\":\"\",\"UnitRatio\":1.000000,"
						+"\"PFPrice2\":null,\"PFPrice1\":null,\"WarehouseIsStop\":0,\"UnitVolume\":null,\"TaxRate\":0,\"TaxAmt\":0.0000,\"OrderCount\":0,\"AfterTaxAmt\":null,\"IsInstall\":null,\"CurStoreCount\":null,"
						+"\"IsLocked\":0,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"LevelClass1\":null,\"DiscountRate\":100.0000,\"PFPrice3\":null,\"Ext2\":null,\"WarehousePositionName\":null,"
						+"\"PFPrice\":\"\",\"Ext1\":1,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"小号\",\"ProductClassName\":\"默认分类\",\"Ext3\":null,\"IsDecimal\":0,\"ProductIsDel\":0},"
						+"{\"ProductName\":\"水洗麻坐垫\",\"SaleRemark\":\"\",\"NoOrderCount\":1.0000,\"UnitList\":[{\"PFPrice\":null,\"IsSpecial\":null,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,"
						+"\"BarCode\":\"23333\",\"SpecialPrice\":null,\"LowerPrice\":null,\"UnitName\":\"个\",\"SalePrice\":null,\"UnitRatio\":1.000000,\"IsMainUnit\":1,\"BuyPrice\":null}],\"SaleCount\":1,\"DestPort\":null,"
						+"\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"WarehouseName\":\"默认仓库\",\"UnitWeight\":null,\"IsGift\":0,\"UnitId\":null,\"ProductSalePrice\":null,\"USalePrice\":null,"
						+"\"ProductState\":1,\"PTId\":null,\"ProductIsInstall\":0,\"NeedReturnCount\":1,\"ProductNameOld\":\"水洗麻坐垫\",\"IsSpecial\":0,\"ProductCode\":\"SP20250513000\",\"NoReturnCount\":1,"
						+"\"SpecialPrice\":null,\"ProductType\":1,\"MainUnitName\":\"个\",\"SaleAmt\":210.0000,\"RelateSaleDetailId\":null,\"RefPrice\":0.0000,\"SNManage\":0,\"DiscountPrice\":210.0000,"
						+"\"UPFPrice\":null,\"ProductImg\":null,\"SalePrice\":210.0000,\"Id\":\"C3BC5715-A825-43B7-BA7A-BBF9FBCDD2A9\",\"SaleBasicPrice\":210.0000,\"PriceType\":2,\"ProductUnitName\":\"个\","
						+"\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"BarCode\":\"23333\",\"LowerPrice\":\"\",\"ProductForm\":\"蓝格子\",\"SaleId\":\"24005A42-4C98-4D11-98AF-08022BB41ECB\","
						+"\"ProductLabel\":\"\",\"UnitRatio\":1.000000,\"PFPrice2\":null,\"PFPrice1\":null,\"WarehouseIsStop\":0,\"UnitVolume\":null,\"TaxRate\":0,\"TaxAmt\":0.0000,\"OrderCount\":0,"
						+"\"AfterTaxAmt\":null,\"IsInstall\":null,\"CurStoreCount\":null,\"IsLocked\":0,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\","
						+"\"LevelClass1\":null,\"DiscountRate\":100.0000,\"PFPrice3\":null,\"Ext2\":null,\"WarehousePositionName\":null,"
						+"\"PFPrice\":\"\",\"Ext1\":2,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"大号\","
						+"\"ProductClassName\":\"默认分类\",\"Ext3\":null,\"IsDecimal\":0,\"ProductIsDel\":0}],\"ClientIsShared\":0,\"TurnBuyState\":0,\"SystemDateTime\":\"2025-05-13 10:36:10\","
						+"\"DeliveryType\":1,\"BillTypeStr\":\"批发\",\"ReceAmt\":0.0000,\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"BranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"IsForeignCurrency\":null,"
						+"\"ClientIsStop\":0,\"Longitude\":null,\"ComitSignUrl\":null,\"ClientRank\":\"0\",\"BusiFileName\":null,\"LogisticAccountName\":null,\"LogisticNo\":null,\"LogisticCompany\":null,"
						+"\"InstallLinkPhone\":\"\",\"ProductCount\":2.0000,\"ClientBranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"NextFollowUpTime\":null,\"InstallLongitude\":null,"
						+"\"CompleteBuyPrice\":null,\"AccountName\":\"现金\",\"ClientType\":null,\"MergeOrderList\":null,\"PayOrderStatus\":1,"
						+"\"InstallDateTime\":\"\",\"FractionAmt\":0.0000,\"SurplusDeposit\":10.0000,\"SaleUserName\":\"管理员\","
						+"\"ReceiveAmt\":0,\"RefundTime\":null,\"ReceiveStatusStr\":\"\",\"RelateSaleNo\":null,"
						+"\"ClientBusiUserId\":\"\",\"TradeTime\":null,\"ReceAddress\":\"示例省示例市示例路1号\",\"IsLocked\":null,"
						+"\"FCReceAmt\":null,\"IsMultiAccount\":0,\"OldClientArea\":\"\",\"WarehouseId\":\"\",\"DiscountRate\":100.0000,\"CreateUserName\":\"管理员\",\"InstallLinkMan\":\"\",\"MergeOrderNo\":\"\","
						+"\"ClientBusiUserType\":null,\"DisAmt\":0.0000,\"SaleUserBranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\",\"OtherFee\":10.0000,\"MergeOrderCount\":null,"
						+"\"InstallAddress\":\"\",\"AccountId\":\"ab9ab963-2c7f-11ef-9470-000c29449373\",\"OldLongitudeLatitude\":\"\",\"SaleRemark\":\"天天开心\","
						+"\"BusiFilePath\":null,\"OldLocationAddress\":\"\",\"Latitude\":null,\"InstallLongitudeLatitude\":null,\"InstallAreaCode\":null,\"WarehouseName\":null,"
						+"\"SaleDate\":\"2015-05-19 10:31:19\",\"InstallArea\":null,\"CreateDate\":\"2025-05-13 10:35:41\",\"CouponAmt\":null,\"RemitCert\":null,\"ClientName\":\"鑫隆商贸\","
						+"\"SaleUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"FollowUpList\":[],\"SOBId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"OldClientAddress\":\"\","
						+"\"ShopOrderStateStr\":null,\"ClientId\":\"30551d26-b4bc-460e-a4c6-402c5a11094d\",\"SaleUserState\":0,\"AuditState\":0,\"LogisticsList\":[],\"BillState\":0,\"IsMultiWarehouse\":1,"
						+"\"Deposit\":10.0000,\"GrossMargin\":null,\"SaleNo\":\"XDD20150519000\",\"IsOpenTaxRate\":0,"
						+"\"DeliveryArea\":\"\",\"PayType\":0,\"SaleAmt\":420.0000,\"LongitudeLatitude\":\"\","
						+"\"ClientBusiUserName\":null,\"DiscountType\":0,\"RemitBankAccountName\":null,\"RemitRemark\":null,\"RemitBankName\":null,"
						+"\"ClientBusiUserStatus\":null,\"TradeNo\":null,\"RemitBankAccount\":null,"
						+"\"ExchangeRate\":null,\"ClientTel\":\"15700000000\",\"IOId\":null,\"OldLatitude\":null,"
						+"\"OldClientAreaCode\":\"\",\"CouponId\":null,\"InstallLatitude\":null,"
						+"\"ReceiveStatus\":null,\"SaleId\":\"24005A42-4C98-4D11-98AF-08022BB41ECB\","
						+"\"InsideRemark\":null,\"ContactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"WriteBack\":0,"
						+"\"RefundNo\":null,\"MergeOrderId\":null,"
						+"\"HasIOList\":[],\"WarehouseIsStop\":null,\"HasNoPaySale\":false,\"ReceDate\":\"2015-05-20\","
						+"\"TaxAmt\":0.0000,\"BillType\":1,\"AuditDate\":null,\"AuditStateStr\":\"未审核\","
						+"\"RedPacket\":0,\"FAReceAmt\":430.0000,\"TotalStoreAmt\":null,\"LogisticFreight\":null,"
						+"\"ShopOrderState\":null,\"OrderPayNo\":null,\"OldClientLink\":\"\","
						+"\"OldLongitude\":null,\"OldClientTel\":\"\",\"SaleUserDel\":0}";
			}else if(printType.equals("7")){
				//收款单
				originalData = "{\"BillDetail\":[{\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"detailtype\":2,\"haswoamt\":0.0000,\"busitype\":3,"
						+"\"woid\":\"19540386-D3F6-4EDF-934C-6A4843A81A3F\",\"busiid\":\"A50EFC3A-2D5C-4251-A7FA-66CFBE4881CA\","
						+"\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"uploaddate\":1747271100000,\"busidatestr\":\"2015-05-15\",\"saleType\":\"1\","
						+"\"createdate\":1747271100000,\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"busino\":\"XSD20150515000\",\"woamt\":200.0000,\"busitypestr\":\"销售\","
						+"\"updatedate\":1747271100000,\"busidate\":1747238400000,\"detailtypestr\":\"\",\"nowoamt\":200.0000,\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"id\":\"CFF066E2-184B-4219-AA8C-868E672DE67E\",\"thiswoamt\":12.0000,\"isdel\":0,\"ext1\":1},"
						+"{\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"detailtype\":1,\"haswoamt\":12.0000,\"busitype\":24,\"woid\":\"19540386-D3F6-4EDF-934C-6A4843A81A3F\","
						+"\"busiid\":\"A713A44E-1B46-4485-9A3A-E25EFB12D1CA\",\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"uploaddate\":1747271100000,"
						+"\"busidatestr\":\"2015-05-15\",\"saleType\":\"1\",\"createdate\":1747271100000,\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"busino\":\"SKD20150515000\","
						+"\"woamt\":12.0000,\"busitypestr\":\"收款单\",\"updatedate\":1747271100000,\"busidate\":1747271076000,\"detailtypestr\":\"\","
						+"\"nowoamt\":0.0000,\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"id\":\"A681A3BA-DD07-40A2-BA67-9F6D9E9BB98D\",\"thiswoamt\":12.0000,\"isdel\":0,\"ext1\":2}],"
						+"\"detail\":{\"businesscode\":\"SKD20150515000\",\"orderplusbusinessname\":\"还款\",\"businessdate\":1747271076000,"
						+"\"clientid\":\"ab8292d8-2c7f-11ef-9470-000c29449373\",\"amtReceivables\":200.0000,\"createdate\":1747271100000,\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\","
						+"\"busifilelist\":[],\"businesstype\":4,\"favamt\":0.0000,\"accountname\":\"现金\",\"updatedate\":1747271100000,"
						+"\"cpwriteoff\":{\"clientid\":\"ab8292d8-2c7f-11ef-9470-000c29449373\",\"woid\":\"19540386-D3F6-4EDF-934C-6A4843A81A3F\","
						+"\"wotypestr\":\"预收冲应收\",\"createdate\":1747271100000,\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"wodatestr\":\"2015-05-15\","
						+"\"updatedate\":1747271100000,\"wouserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"wodatesdf\":\"2015-05-15 09:04:36\","
						+"\"clientname\":\"默认客户\",\"wousername\":\"管理员\",\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"writebackstr\":\"\",\"isdel\":0,\"wodate\":1747271076000,\"createusername\":\"管理员\",\"branchname\":\"总部\",\"billdetail\":[{\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\","
						+"\"detailtype\":2,\"haswoamt\":0.0000,\"busitype\":3,\"woid\":\"19540386-D3F6-4EDF-934C-6A4843A81A3F\",\"busiid\":\"A50EFC3A-2D5C-4251-A7FA-66CFBE4881CA\","
						+"\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"uploaddate\":1747271100000,\"busidatestr\":\"2015-05-15\","
						+"\"saleType\":\"1\",\"createdate\":1747271100000,\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"busino\":\"XSD20150515000\","
						+"\"woamt\":200.0000,\"busitypestr\":\"销售\",\"updatedate\":1747271100000,\"busidate\":1747238400000,\"detailtypestr\":\"\","
						+"\"nowoamt\":200.0000,\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"id\":\"CFF066E2-184B-4219-AA8C-868E672DE67E\",\"thiswoamt\":12.0000,\"isdel\":0,\"ext1\":1},"
						+"{\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"detailtype\":1,\"haswoamt\":12.0000,\"busitype\":24,"
						+"\"woid\":\"19540386-D3F6-4EDF-934C-6A4843A81A3F\",\"busiid\":\"A713A44E-1B46-4485-9A3A-E25EFB12D1CA\","
						+"\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"uploaddate\":1747271100000,\"busidatestr\":\"2015-05-15\","
						+"\"saleType\":\"1\",\"createdate\":1747271100000,\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"busino\":\"SKD20150515000\","
						+"\"woamt\":12.0000,\"busitypestr\":\"收款单\",\"updatedate\":1747271100000,\"busidate\":1747271076000,\"detailtypestr\":\"\","
						+"\"nowoamt\":0.0000,\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"id\":\"A681A3BA-DD07-40A2-BA67-9F6D9E9BB98D\","
						+"\"thiswoamt\":12.0000,\"isdel\":0,\"ext1\":2}],\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\","
						+"\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"uploaddate\":1747271100000,\"auditstate\":1,\"wono\":\"\","
						+"\"createdatestr\":\"2015-05-15 09:05:00\",\"wotype\":1,\"loginClientType\":1,\"saleamt\":12.0000,\"writeback\":0,\"wosource\":2,\"createdatesdf\":\"2015-05-15\"},"
						+"\"businessuserid\":\"98D0C365-C097-4386-9738-1C4DB2AE9A9E\",\"clientname\":\"默认客户\",\"ismultiaccount\":0,\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"payment\":12.0000,\"state\":\"\",\"createusername\":\"管理员\",\"branchname\":\"总部\",\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\","
						+"\"businessusername\":\"管理员\",\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"businessdatestring\":\"2015-05-15\","
						+"\"businessid\":\"A713A44E-1B46-4485-9A3A-E25EFB12D1CA\",\"busiuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"hxlist\":[{\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"detailtype\":2,\"haswoamt\":0.0000,"
						+"\"busitype\":3,\"woid\":\"19540386-D3F6-4EDF-934C-6A4843A81A3F\",\"busiid\":\"A50EFC3A-2D5C-4251-A7FA-66CFBE4881CA\","
						+"\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"uploaddate\":1747271100000,\"busidatestr\":\"2015-05-15\","
						+"\"saleType\":\"1\",\"createdate\":1747271100000,\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"busino\":\"XSD20150515000\","
						+"\"woamt\":200.0000,\"busitypestr\":\"销售\",\"updatedate\":1747271100000,\"busidate\":1747238400000,\"detailtypestr\":\"\","
						+"\"nowoamt\":200.0000,\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"id\":\"CFF066E2-184B-4219-AA8C-868E672DE67E\",\"thiswoamt\":12.0000,\"isdel\":0,"
						+"\"ext1\":1}],\"amtsurplus\":188.0000,\"auditstate\":1,\"createdatestr\":\"2015-05-15\","
						+"\"createdatestring\":\"2015-05-15 09:05:00\",\"writeback\":0,\"businessname\":\"收回欠款\","
						+"\"businessdatestr\":\"2015-05-15 09:04:36\",\"paytype\":0,\"updatedatestr\":\"2015-05-15 09:05:00\"}}";
			}else if(printType.equals("8")){
				//付款单打印样例 - Mock
				originalData = "{\"BillDetail\":[{\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"detailtype\":2,\"haswoamt\":5.0000,"
						+"\"busitype\":0,\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\",\"busiid\":\"a53dec2a-d928-11ef-b6ef-000c29449373\","
						+"\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\",\"uploaddate\":1733815603000,\"busidatestr\":\"\",\"saleType\":\"1\","
						+"\"createdate\":1733815603000,\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\",\"busino\":\"\",\"woamt\":1005.2500,"
						+"\"busitypestr\":\"期初\",\"updatedate\":1733815603000,\"detailtypestr\":\"\",\"nowoamt\":1000.2500,\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\","
						+"\"id\":\"94CC76BA-63C9-4F1D-9F54-8D91C8C871D0\",\"thiswoamt\":5.0000,\"isdel\":0,\"ext1\":1},"
						+"{\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"detailtype\":2,\"haswoamt\":0.0000,\"busitype\":1,"
						+"\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\",\"busiid\":\"CF18854E-D6FF-4E00-A335-3992797B3BD2\","
						+"\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\",\"uploaddate\":1733815603000,\"busidatestr\":\"2014-07-12\","
						+"\"saleType\":\"1\",\"createdate\":1733815603000,\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\",\"busino\":\"JHD20140712000I\","
						+"\"woamt\":0.5000,\"busitypestr\":\"进货\",\"updatedate\":1733815603000,\"busidate\":1720713600000,\"detailtypestr\":\"\","
						+"\"nowoamt\":0.5000,\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"id\":\"FB287B77-2877-488F-942B-10153B58BE7C\",\"thiswoamt\":0.5000,\"isdel\":0,\"ext1\":2},"
						+"{\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"detailtype\":1,\"haswoamt\":5.5000,\"busitype\":25,"
						+"\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\",\"busiid\":\"AAEE9F97-6EBC-452A-BB5C-002BD3A8866F\",\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\","
						+"\"uploaddate\":1733815603000,\"busidatestr\":\"2014-12-10\",\"saleType\":\"1\",\"createdate\":1733815603000,\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\","
						+"\"busino\":\"FKD20141210000I\",\"woamt\":10.0000,\"busitypestr\":\"付款单\",\"updatedate\":1733815603000,\"busidate\":1733815586000,\"detailtypestr\":\"\","
						+"\"nowoamt\":4.5000,\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"id\":\"44812D02-6071-42D2-88AC-685DEC8E7B19\",\"thiswoamt\":5.5000,"
						+"\"isdel\":0,\"ext1\":3}],"
						+"\"detail\":{\"businesscode\":\"FKD20141210000I\",\"businessdate\":1733815586000,\"auditusername\":\"管理员\",\"createdate\":1733815603000,"
						+"\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\",\"busifilelist\":[],\"detailremark\":\"\",\"auditdate\":1733815612000,\"businesstype\":7,\"favamt\":0.0000,\"accountname\":\"现金\","
						+"\"cpwriteoff\":{\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\",\"auditusername\":\"管理员\",\"wotypestr\":\"预付冲应付\",\"createdate\":1733815603000,"
						+"\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\",\"auditdate\":1733815612000,\"wodatestr\":\"2014-12-10\",\"updatedate\":1733815603000,\"wouserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\","
						+"\"wodatesdf\":\"2014-12-10 15:26:26\",\"wousername\":\"管理员\",\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\","
						+"\"writebackstr\":\"\",\"isdel\":0,\"wodate\":1733815586000,\"createusername\":\"管理员\",\"branchname\":\"总部\","
						+"\"billdetail\":[{\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"detailtype\":2,\"haswoamt\":5.0000,\"busitype\":0,"
						+"\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\",\"busiid\":\"a53dec2a-d928-11ef-b6ef-000c29449373\",\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\","
						+"\"uploaddate\":1733815603000,\"busidatestr\":\"\",\"saleType\":\"1\",\"createdate\":1733815603000,\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\","
						+"\"busino\":\"\",\"woamt\":1005.2500,\"busitypestr\":\"期初\",\"updatedate\":1733815603000,\"detailtypestr\":\"\",\"nowoamt\":1000.2500,\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\","
						+"\"id\":\"94CC76BA-63C9-4F1D-9F54-8D91C8C871D0\",\"thiswoamt\":5.0000,\"isdel\":0,\"ext1\":1},"
						+"{\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"detailtype\":2,\"haswoamt\":0.0000,\"busitype\":1,"
						+"\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\",\"busiid\":\"CF18854E-D6FF-4E00-A335-3992797B3BD2\",\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\","
						+"\"uploaddate\":1733815603000,\"busidatestr\":\"2014-07-12\",\"saleType\":\"1\",\"createdate\":1733815603000,\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\","
						+"\"busino\":\"JHD20140712000I\",\"woamt\":0.5000,\"busitypestr\":\"进货\",\"updatedate\":1733815603000,\"busidate\":1720713600000,\"detailtypestr\":\"\","
						+"\"nowoamt\":0.5000,\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"id\":\"FB287B77-2877-488F-942B-10153B58BE7C\",\"thiswoamt\":0.5000,\"isdel\":0,\"ext1\":2},"
						+"{\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"detailtype\":1,\"haswoamt\":5.5000,\"busitype\":25,\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\","
						+"\"busiid\":\"AAEE9F97-6EBC-452A-BB5C-002BD3A8866F\",\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\",\"uploaddate\":1733815603000,"
						+"\"busidatestr\":\"2014-12-10\",\"saleType\":\"1\",\"createdate\":1733815603000,\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\","
						+"\"busino\":\"FKD20141210000I\",\"woamt\":10.0000,\"busitypestr\":\"付款单\",\"updatedate\":1733815603000,\"busidate\":1733815586000,\"detailtypestr\":\"\","
						+"\"nowoamt\":4.5000,\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"id\":\"44812D02-6071-42D2-88AC-685DEC8E7B19\",\"thiswoamt\":5.5000,\"isdel\":0,\"ext1\":3}],"
						+"\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"supplierid\":\"a53dec2a-d928-11ef-b6ef-000c29449373\","
						+"\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\",\"uploaddate\":1733815612000,\"audituser\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"auditstate\":1,\"wono\":\"\","
						+"\"createdatestr\":\"2014-12-10 15:26:43\",\"wotype\":2,\"loginClientType\":1,\"suppliername\":\"默认供应商\",\"saleamt\":5.5000,"
						+"\"writeback\":0,\"wosource\":2,\"createdatesdf\":\"2014-12-10\"},"
						+"\"businessuserid\":\"CEC06F59-145A-4CB9-B61D-A4C67BCA4B02\",\"ismultiaccount\":0,\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"payment\":10.0000,"
						+"\"state\":\"\",\"createusername\":\"管理员\",\"branchname\":\"总部\",\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\","
						+"\"supplierid\":\"a53dec2a-d928-11ef-b6ef-000c29449373\",\"businessusername\":\"管理员\",\"amtpayment\":1030.2300,\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\","
						+"\"businessdatestring\":\"2014-12-10\",\"businessid\":\"AAEE9F97-6EBC-452A-BB5C-002BD3A8866F\",\"audituser\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\","
						+"\"hxlist\":[{\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"detailtype\":2,\"haswoamt\":5.0000,\"busitype\":0,"
						+"\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\",\"busiid\":\"a53dec2a-d928-11ef-b6ef-000c29449373\",\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\","
						+"\"uploaddate\":1733815603000,\"busidatestr\":\"\",\"saleType\":\"1\",\"createdate\":1733815603000,\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\","
						+"\"busino\":\"\",\"woamt\":1005.2500,\"busitypestr\":\"期初\",\"updatedate\":1733815603000,\"detailtypestr\":\"\",\"nowoamt\":1000.2500,"
						+"\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"id\":\"94CC76BA-63C9-4F1D-9F54-8D91C8C871D0\",\"thiswoamt\":5.0000,\"isdel\":0,\"ext1\":1},"
						+"{\"branchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"detailtype\":2,\"haswoamt\":0.0000,\"busitype\":1,"
						+"\"woid\":\"B389E2BD-733B-4525-92C6-A76825E2FF93\",\"busiid\":\"CF18854E-D6FF-4E00-A335-3992797B3BD2\",\"contactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\","
						+"\"uploaddate\":1733815603000,\"busidatestr\":\"2014-07-12\",\"saleType\":\"1\",\"createdate\":1733815603000,\"sobId\":\"825c5afd-d928-11ef-b6ef-000c29449373\","
						+"\"busino\":\"JHD20140712000I\",\"woamt\":0.5000,\"busitypestr\":\"进货\",\"updatedate\":1733815603000,\"busidate\":1720713600000,\"detailtypestr\":\"\","
						+"\"nowoamt\":0.5000,\"createuserid\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"id\":\"FB287B77-2877-488F-942B-10153B58BE7C\",\"thiswoamt\":0.5000,\"isdel\":0,\"ext1\":2}],"
						+"\"auditstate\":1,\"suppliername\":\"默认供应商\",\"createdatestring\":\"2014-12-10 15:26:43\",\"writeback\":0,\"businessname\":\"支付欠款\","
						+"\"businessdatestr\":\"2014-12-10 15:26:26\"}}";
			}else if(printType.equals("13")){
				//线上订单打印样例 - Mock
				originalData = "{\"InstallLocationAddress\":null,\"ClientLink\":\"鑫隆商贸\",\"SaleType\":3,\"BusiFileList\":[],\"FCFAReceAmt\":null,\"DeliveryAreaCode\":\"34-3401-340104\",\"RemitDate\":null," +
						"\"ClientBusiUserIsDel\":\"0\",\"PrintCount\":null,\"AccountIsStop\":null,\"UpdateDate\":\"2018-05-19 08:54:35\",\"SaleUserType\":0,\"LocationAddress\":\"\",\"BranchName\":\"总部\"," +
						"\"SaleDetails\":[{\"ProductName\":\"水洗麻坐垫\",\"SaleRemark\":\"\",\"NoOrderCount\":1.0000,\"UnitList\":[{\"PFPrice\":210.0000,\"IsSpecial\":null," +
						"\"UnitId\":\"a5916da5-d928-11ef-b6ef-000c29449373\",\"IsDecimal\":1,\"BarCode\":\"23333\",\"SpecialPrice\":null,\"LowerPrice\":210.0000,\"UnitName\":\"包\",\"SalePrice\":210.0000," +
						"\"UnitRatio\":1.000000,\"IsMainUnit\":1,\"BuyPrice\":0.0000}],\"SaleCount\":1,\"DestPort\":null,\"ProductId\":\"100FCF1B-198E-4020-8EF1-1736CD50491A\",\"WarehouseName\":\"默认仓库\"," +
						"\"UnitWeight\":null,\"IsGift\":0,\"UnitId\":null,\"ProductSalePrice\":210.0000,\"USalePrice\":210.0000,\"ProductState\":1,\"PTId\":null,\"ProductIsInstall\":0,\"NeedReturnCount\":0," +
						"\"ProductNameOld\":\"水洗麻坐垫\",\"IsSpecial\":0,\"ProductCode\":\"SP20180519000\",\"NoReturnCount\":0,\"SpecialPrice\":null,\"ProductType\":1,\"MainUnitName\":\"包\"," +
						"\"SaleAmt\":210.0000,\"RelateSaleDetailId\":\"B4320FD3-BE58-4711-A393-44D0EC85F119\",\"RefPrice\":0.0000,\"SNManage\":0,\"DiscountPrice\":210.0000,\"UPFPrice\":210.0000," +
						"\"ProductImg\":null,\"SalePrice\":210.0000,\"Id\":\"27AFEE0E-57A3-47D7-B2B5-038E94A82CAC\",\"SaleBasicPrice\":210.0000,\"PriceType\":0,\"ProductUnitName\":\"包\"," +
						"\"MainProductId\":\"8BED176A-1E91-454F-8948-2898270B98AB\",\"BarCode\":\"23333\",\"LowerPrice\":210.0000,\"ProductForm\":\"大号\",\"SaleId\":\"19B93F4E-D9D9-4DF8-BA04-521141F42736\"," +
						"\"ProductLabel\":\"\",\"UnitRatio\":1.000000,\"PFPrice2\":210.0000,\"PFPrice1\":210.0000,\"WarehouseIsStop\":0,\"UnitVolume\":null,\"TaxRate\":0.0000,\"TaxAmt\":0.0000,\"OrderCount\":0," +
						"\"AfterTaxAmt\":null,\"IsInstall\":null,\"CurStoreCount\":10.0000,\"IsLocked\":0,\"WarehouseId\":\"a642866c-d928-11ef-b6ef-000c29449373\",\"LevelClass1\":null,\"DiscountRate\":100.0000," +
						"\"PFPrice3\":210.0000,\"Ext2\":null,\"WarehousePositionName\":null,\"PFPrice\":210.0000,\"Ext1\":1,\"ProductUnit\":\"a5916da5-d928-11ef-b6ef-000c29449373\",\"PropertyList\":\"红色\"," +
						"\"ProductClassName\":\"默认分类\",\"Ext3\":null,\"IsDecimal\":1,\"ProductIsDel\":0},{\"ProductName\":\"水洗麻坐垫\",\"SaleRemark\":\"\",\"NoOrderCount\":1.0000," +
						"\"UnitList\":[{\"PFPrice\":210.0000,\"IsSpecial\":null,\"UnitId\":\"a5916da5-d928-11ef-b6ef-000c29449373\",\"IsDecimal\":1,\"BarCode\":\"23333\",\"SpecialPrice\":null," +
						"\"LowerPrice\":210.0000,\"UnitName\":\"包\",\"SalePrice\":210.0000,\"UnitRatio\":1.000000,\"IsMainUnit\":1,\"BuyPrice\":0.0000}],\"SaleCount\":1,\"DestPort\":null," +
						"\"ProductId\":\"6AE447EA-BF10-46B7-A421-BFB041FC5810\",\"WarehouseName\":\"默认仓库\",\"UnitWeight\":null,\"IsGift\":0,\"UnitId\":null,\"ProductSalePrice\":210.0000," +
						"\"USalePrice\":210.0000,\"ProductState\":1,\"PTId\":null,\"ProductIsInstall\":0,\"NeedReturnCount\":0,\"ProductNameOld\":\"水洗麻坐垫\",\"IsSpecial\":0," +
						"\"ProductCode\":\"SP20180519000\",\"NoReturnCount\":0,\"SpecialPrice\":null,\"ProductType\":1,\"MainUnitName\":\"包\",\"SaleAmt\":210.0000," +
						"\"RelateSaleDetailId\":\"8115D840-2240-4B63-A5E5-B26F49E1E202\",\"RefPrice\":0.0000,\"SNManage\":0,\"DiscountPrice\":210.0000,\"UPFPrice\":210.0000," +
						"\"ProductImg\":null,\"SalePrice\":210.0000,\"Id\":\"CD92E2EE-A51B-46F7-B287-52A5432201E0\",\"SaleBasicPrice\":210.0000,\"PriceType\":0,\"ProductUnitName\":\"包\"," +
						"\"MainProductId\":\"8BED176A-1E91-454F-8948-2898270B98AB\",\"BarCode\":\"23333\",\"LowerPrice\":210.0000,\"ProductForm\":\"大号\",\"SaleId\":\"19B93F4E-D9D9-4DF8-BA04-521141F42736\"," +
						"\"ProductLabel\":\"\",\"UnitRatio\":1.000000,\"PFPrice2\":210.0000,\"PFPrice1\":210.0000,\"WarehouseIsStop\":0,\"UnitVolume\":null,\"TaxRate\":0.0000,\"TaxAmt\":0.0000,\"OrderCount\":0," +
						"\"AfterTaxAmt\":null,\"IsInstall\":null,\"CurStoreCount\":10.0000,\"IsLocked\":0,\"WarehouseId\":\"a642866c-d928-11ef-b6ef-000c29449373\",\"LevelClass1\":null,\"DiscountRate\":100.0000," +
						"\"PFPrice3\":210.0000,\"Ext2\":null,\"WarehousePositionName\":null,\"PFPrice\":210.0000,\"Ext1\":2,\"ProductUnit\":\"a5916da5-d928-11ef-b6ef-000c29449373\",\"PropertyList\":\"蓝色\"," +
						"\"ProductClassName\":\"默认分类\",\"Ext3\":null,\"IsDecimal\":1,\"ProductIsDel\":0}],\"ClientIsShared\":0,\"TurnBuyState\":0,\"SystemDateTime\":\"2018-05-19 08:55:36\",\"DeliveryType\":1," +
						"\"BillTypeStr\":\"批发\",\"ReceAmt\":430.0000,\"CreateUserId\":\"46F4CE48-D97B-445A-AD60-B89375138533\",\"BranchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\"," +
						"\"IsForeignCurrency\":null,\"ClientIsStop\":0,\"Longitude\":null,\"ComitSignUrl\":null,\"ClientRank\":\"0\",\"BusiFileName\":null,\"LogisticAccountName\":null,\"LogisticNo\":null," +
						"\"LogisticCompany\":null,\"InstallLinkPhone\":\"\",\"ProductCount\":2.0000,\"ClientBranchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\",\"NextFollowUpTime\":null,\"InstallLongitude\":null," +
						"\"CompleteBuyPrice\":null,\"AccountName\":null,\"ClientType\":null,\"MergeOrderList\":null,\"PayOrderStatus\":1,\"InstallDateTime\":\"\",\"FractionAmt\":null,\"SurplusDeposit\":0.0000," +
						"\"SaleUserName\":\"管理员\",\"ReceiveAmt\":0,\"RefundTime\":null,\"ReceiveStatusStr\":\"\",\"RelateSaleNo\":\"XSD20180519001\",\"ClientBusiUserId\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\"," +
						"\"TradeTime\":null,\"ReceAddress\":\"示例省示例市示例路1号\",\"IsLocked\":null,\"FCReceAmt\":null,\"IsMultiAccount\":0,\"OldClientArea\":\"\",\"WarehouseId\":\"00000000-0000-0000-0000-000000000000\"," +
						"\"DiscountRate\":100.0000,\"CreateUserName\":null,\"InstallLinkMan\":\"\",\"MergeOrderNo\":\"\",\"ClientBusiUserType\":\"0\",\"DisAmt\":0.0000,\"SaleUserBranchId\":\"a38a8417-d928-11ef-b6ef-000c29449373\"," +
						"\"OtherFee\":10.0000,\"MergeOrderCount\":null,\"InstallAddress\":\"\",\"AccountId\":\"\",\"OldLongitudeLatitude\":\"\",\"SaleRemark\":\"\",\"BusiFilePath\":null,\"OldLocationAddress\":\"\"," +
						"\"Latitude\":null,\"InstallLongitudeLatitude\":null,\"InstallAreaCode\":null,\"WarehouseName\":\"默认仓库\",\"SaleDate\":\"2018-05-19 08:52:38\",\"InstallArea\":null,\"CreateDate\":\"2018-05-19 08:52:38\"," +
						"\"CouponAmt\":null,\"RemitCert\":null,\"ClientName\":\"鑫隆商贸\",\"SaleUser\":\"cec06f59-145a-4cb9-b61d-a4c67bca4b02\",\"FollowUpList\":[],\"SOBId\":\"825c5afd-d928-11ef-b6ef-000c29449373\",\"OldClientAddress\":\"\"," +
						"\"ShopOrderStateStr\":\"待发货\",\"ClientId\":\"a38f097f-d928-11ef-b6ef-000c29449373\",\"SaleUserState\":0,\"AuditState\":1,\"LogisticsList\":[],\"BillState\":2,\"IsMultiWarehouse\":1,\"Deposit\":430.0000," +
						"\"GrossMargin\":null,\"SaleNo\":\"WD20180519002\",\"IsOpenTaxRate\":1,\"DeliveryArea\":\"示例省-示例市-示例区\",\"PayType\":2,\"SaleAmt\":420.0000,\"LongitudeLatitude\":\"\"," +
						"\"ClientBusiUserName\":\"管理员\",\"DiscountType\":0,\"RemitBankAccountName\":null,\"RemitRemark\":null,\"RemitBankName\":null,\"ClientBusiUserStatus\":\"0\",\"TradeNo\":null," +
						"\"RemitBankAccount\":null,\"ExchangeRate\":null,\"ClientTel\":\"15700000000\",\"IOId\":\"7B4417FD-12A1-48DE-940B-875DC3BF0EFE\",\"OldLatitude\":null,\"OldClientAreaCode\":\"\"," +
						"\"CouponId\":null,\"InstallLatitude\":null,\"ReceiveStatus\":null,\"SaleId\":\"19B93F4E-D9D9-4DF8-BA04-521141F42736\",\"InsideRemark\":null,\"ContactId\":\"3f8650f2-c3ac-4d2e-a966-c5b313c28f69\"," +
						"\"WriteBack\":0,\"RefundNo\":null,\"MergeOrderId\":null,\"HasIOList\":[],\"WarehouseIsStop\":null,\"HasNoPaySale\":false,\"ReceDate\":\"2018-05-20\",\"TaxAmt\":0.0000,\"BillType\":1," +
						"\"AuditDate\":1747616060000,\"AuditStateStr\":\"全部转销售\",\"RedPacket\":0,\"FAReceAmt\":430.0000,\"TotalStoreAmt\":0.0000,\"LogisticFreight\":null,\"ShopOrderState\":3,\"OrderPayNo\":\"WD20180519002\"," +
						"\"OldClientLink\":\"\",\"OldLongitude\":null,\"OldClientTel\":\"鑫隆商贸\",\"SaleUserDel\":0}";
			}else if(printType.equals("14")){
				// The exchange sample is one fixed string with no spliced values, so it does not
				// change with the user's switches.
				originalData = "{\"InstallLocationAddress\":null,\"ClientLink\":\"\",\"BusiFileList\":[],\"IsPrint\":null,\"ReturnId\":\"F1E560BC-5C26-4BD5-BEAD-DEEB76682B43\",\"DeliveryAreaCode\":\"\",\"ClientBusiUserIsDel\":null,\"PrintCount\":2,\"LocationAddress\":\"\",\"BranchName\":\"总部\",\"SaleDetails\":[{\"ProductName\":\"水洗麻坐垫\",\"ActivityName\":null,\"ActivityRowId\":null,\"UnitList\":null,\"SaleDetailId\":\"02D40935-1D9E-4F3F-8411-F3191A3C6DC4\",\"SaleCount\":1,\"PropertyText5\":\"\",\"SNList\":null,\"PropertyText4\":\"\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"PropertyText3\":\"\",\"PropertyText2\":\"\",\"WarehouseName\":\"默认仓库\",\"UnitWeight\":null,\"BusiRemark\":\"\",\"IsGift\":0,\"PropertyText1\":\"大号\",\"USalePrice\":\"25.0000\",\"ProductState\":1,\"PTId\":null,\"ProductNameOld\":\"水洗麻坐垫\",\"IsSpecial\":0,\"ProductCode\":\"SP20250513000\",\"IsShelf\":0,\"NoReturnCount\":1,\"SpecialPrice\":null,\"UnitName\":\"个\",\"RefPrice\":3,\"GiftRuleValue\":null,\"DiscountPrice\":10,\"SNManage\":0,\"UPFPrice\":1,\"ProductImg\":null,\"Id\":\"80240429-CC05-4F7D-AC9B-8DD6CB395430\",\"SaleBasicPrice\":null,\"PriceType\":4,\"ActivityNo\":null,\"ReturnDetailId\":\"\",\"ProductUnitName\":\"个\",\"BarCode\":\"23333\",\"ActivityId\":null,\"LowerPrice\":0,\"ProductForm\":\"蓝格子\",\"ExchangeAmt\":10,\"UnitRatio\":1,\"IOCount\":1,\"QPBRecords\":null,\"WarehouseIsStop\":0,\"IsOpenQPB\":0,\"TaxRate\":0,\"TaxAmt\":0,\"AfterTaxAmt\":10,\"IsInstall\":null,\"ExchangePrice\":3,\"IsLocked\":0,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"LevelClass1\":null,\"DiscountRate\":333.33,\"RelateActivityRowId\":null,\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"大号\",\"ProductClassName\":\"默认分类\",\"IsDecimal\":0,\"ExchangeId\":\"0E2FAFFE-B94E-4C9A-B034-9E6664EA74BF\",\"ProductIsDel\":0}],\"DeliveryType\":1,\"BillTypeStr\":\"批发\",\"ExchangeNo\":\"XHD20251222001H\",\"ExchangeOutDetails\":[{\"ProductName\":\"水洗麻坐垫\",\"ActivityName\":null,\"ActivityRowId\":null,\"UnitList\":null,\"SaleDetailId\":\"2AA0E60C-E5DA-4073-ACC5-11E48FD7F460\",\"SaleCount\":1,\"PropertyText5\":\"\",\"SNList\":null,\"PropertyText4\":\"\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"PropertyText3\":\"\",\"PropertyText2\":\"\",\"WarehouseName\":\"默认仓库\",\"UnitWeight\":null,\"BusiRemark\":\"\",\"IsGift\":0,\"PropertyText1\":\"小号\",\"USalePrice\":\"25.0000\",\"ProductState\":1,\"PTId\":null,\"ProductNameOld\":\"水洗麻坐垫\",\"IsSpecial\":0,\"ProductCode\":\"SP20250513000\",\"IsShelf\":0,\"NoReturnCount\":null,\"SpecialPrice\":null,\"UnitName\":\"个\",\"RefPrice\":3,\"DiscountPrice\":10,\"SNManage\":0,\"UPFPrice\":1,\"ProductImg\":null,\"Id\":\"3C9A3AFC-3DCB-4403-B051-25342C5D746E\",\"SaleBasicPrice\":null,\"PriceType\":4,\"ActivityNo\":null,\"ReturnDetailId\":\"\",\"ProductUnitName\":\"个\",\"BarCode\":\"23333\",\"ActivityId\":null,\"LowerPrice\":0,\"ProductForm\":\"蓝格子\",\"ExchangeAmt\":10,\"UnitRatio\":1,\"IOCount\":1,\"QPBRecords\":null,\"WarehouseIsStop\":0,\"IsOpenQPB\":0,\"TaxRate\":0,\"TaxAmt\":0,\"AfterTaxAmt\":10,\"IsInstall\":null,\"ExchangePrice\":3,\"IsLocked\":0,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"LevelClass1\":null,\"DiscountRate\":333.33,\"RelateActivityRowId\":null,\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"小号\",\"ProductClassName\":\"默认分类\",\"IsDecimal\":0,\"ExchangeId\":\"0E2FAFFE-B94E-4C9A-B034-9E6664EA74BF\",\"ProductIsDel\":0}],\"ReceDateStr\":\"2025-12-22 00:00:00\",\"ReceAmt\":12,\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"Longitude\":null,\"ClientRank\":\"0\",\"ExchangeInDetails\":[{\"ProductName\":\"水洗麻坐垫\",\"ActivityName\":null,\"ActivityRowId\":null,\"UnitList\":null,\"SaleDetailId\":\"\",\"SaleCount\":1,\"PropertyText5\":\"\",\"SNList\":null,\"PropertyText4\":\"\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"PropertyText3\":\"\",\"PropertyText2\":\"\",\"WarehouseName\":\"默认仓库\",\"UnitWeight\":null,\"BusiRemark\":\"\",\"IsGift\":0,\"PropertyText1\":\"小号\",\"USalePrice\":\"25.0000\",\"ProductState\":1,\"PTId\":null,\"ProductNameOld\":\"水洗麻坐垫\",\"IsSpecial\":0,\"ProductCode\":\"SP20250513000\",\"IsShelf\":0,\"NoReturnCount\":null,\"SpecialPrice\":null,\"UnitName\":\"个\",\"RefPrice\":3,\"GiftRuleValue\":null,\"DiscountPrice\":10,\"SNManage\":0,\"UPFPrice\":1,\"ProductImg\":null,\"Id\":\"39907443-7EC0-4993-835E-4DAD3A8D94B6\",\"SaleBasicPrice\":null,\"PriceType\":4,\"ActivityNo\":null,\"ReturnDetailId\":\"48103664-AB1E-4D48-B1FE-09FAC97C8260\",\"ProductUnitName\":\"个\",\"BarCode\":\"23333\",\"ActivityId\":null,\"LowerPrice\":0,\"ProductForm\":\"蓝格子\",\"ExchangeAmt\":10,\"UnitRatio\":1,\"IOCount\":1,\"QPBRecords\":null,\"WarehouseIsStop\":0,\"IsOpenQPB\":0,\"TaxRate\":0,\"TaxAmt\":0,\"AfterTaxAmt\":10,\"IsInstall\":null,\"ExchangePrice\":3,\"IsLocked\":0,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"LevelClass1\":null,\"DiscountRate\":333.33,\"RelateActivityRowId\":null,\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"小号\",\"ProductClassName\":\"默认分类\",\"IsDecimal\":0,\"ExchangeId\":\"0E2FAFFE-B94E-4C9A-B034-9E6664EA74BF\",\"ProductIsDel\":0}],\"LogisticNo\":null,\"IOState\":null,\"LogisticCompany\":null,\"InstallLinkPhone\":\"\",\"ProductNameStr4\":\"水洗麻坐垫\",\"ProductNameStr3\":\"水洗麻坐垫\",\"BusiDate\":\"2025-12-22\",\"ProductNameStr2\":\"水洗麻坐垫\",\"ProductNameStr1\":\"水洗麻坐垫\",\"InstallLongitude\":null,\"SaleReturnDetails\":[{\"ProductName\":\"水洗麻坐垫\",\"UnitList\":null,\"SaleDetailId\":\"\",\"SaleCount\":1,\"PropertyText5\":\"\",\"SNList\":null,\"PropertyText4\":\"\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"PropertyText3\":\"\",\"PropertyText2\":\"\",\"WarehouseName\":\"默认仓库\",\"UnitWeight\":null,\"BusiRemark\":\"\",\"IsGift\":0,\"PropertyText1\":\"大号\",\"USalePrice\":\"25.0000\",\"ProductState\":1,\"PTId\":null,\"ProductNameOld\":\"水洗麻坐垫\",\"IsSpecial\":0,\"ProductCode\":\"SP20250513000\",\"IsShelf\":0,\"NoReturnCount\":null,\"SpecialPrice\":null,\"UnitName\":\"个\",\"RefPrice\":3,\"DiscountPrice\":10,\"SNManage\":0,\"UPFPrice\":1,\"ProductImg\":null,\"Id\":\"E06C2798-F684-4C2F-A778-A810F27FC474\",\"SaleBasicPrice\":null,\"PriceType\":4,\"ReturnDetailId\":\"90FDC03B-D6B6-453B-8ADD-6ECFEF8356AF\",\"ProductUnitName\":\"个\",\"BarCode\":\"23333\",\"LowerPrice\":0,\"ProductForm\":\"蓝格子\",\"ExchangeAmt\":10,\"UnitRatio\":1,\"IOCount\":1,\"QPBRecords\":null,\"WarehouseIsStop\":0,\"IsOpenQPB\":0,\"TaxRate\":0,\"TaxAmt\":0,\"AfterTaxAmt\":10,\"ExchangePrice\":3,\"IsLocked\":0,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"LevelClass1\":null,\"DiscountRate\":333.33,\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"大号\",\"ProductClassName\":\"默认分类\",\"IsDecimal\":0,\"ExchangeId\":\"0E2FAFFE-B94E-4C9A-B034-9E6664EA74BF\",\"ProductIsDel\":0}],\"AccountName\":\"现金\",\"ThisReceivables\":0,\"IsSaleReturnWriteBack\":0,\"InstallDateTime\":\"\",\"BusiUserName\":\"管理员\",\"FractionAmt\":0,\"WareHouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"ClientBusiUserId\":\"\",\"ReceAddress\":\"\",\"IsMultiAccount\":0,\"CreateUserName\":\"管理员\",\"DiscountRate\":100,\"ClientLinkTel\":\"\",\"IsRealTimeIO\":1,\"InstallLinkMan\":\"\",\"BusiAmt\":0,\"BusiAmt1\":10,\"BusiAmt2\":10,\"ClientBusiUserType\":null,\"DisAmt\":0,\"InvoiceState\":0,\"OtherFee\":12,\"BusiAmt3\":10,\"SaleTypeIsStop\":0,\"BusiAmt4\":10,\"BusiDateSdf\":\"2025-12-22 10:38:35\",\"InstallAddress\":\"\",\"AccountId\":\"ab9ab963-2c7f-11ef-9470-000c29449373\",\"ProductCount4\":1,\"Latitude\":null,\"InstallAreaCode\":null,\"InstallLongitudeLatitude\":null,\"WarehouseName\":\"默认仓库\",\"ProductCount1\":1,\"InstallArea\":null,\"DisCountAmt\":0,\"CreateDate\":\"2025-12-22 10:38:16\",\"ProductCount3\":1,\"ProductCount2\":1,\"LogisticAccountId\":null,\"ClientName\":\"鑫隆商贸\",\"BusiRemark\":\"\",\"DeliveryUserName\":null,\"ClientId\":\"30551d26-b4bc-460e-a4c6-402c5a11094d\",\"AuditState\":null,\"LogisticsList\":[],\"BillState\":null,\"IsMultiWarehouse\":0,\"SaleNo\":\"XSD20251222001H\",\"IsOpenTaxRate\":0,\"DeliveryArea\":\"\",\"PayType\":0,\"BusiFileCount\":0,\"LongitudeLatitude\":\"\",\"TotalReceiveAmt\":-462,\"ClientBusiUserName\":null,\"DiscountType\":1,\"ClientBusiUserStatus\":null,\"IsSaleWriteBack\":0,\"ReturnNo\":\"XTD20251222001\",\"TotalDisAmt\":-28,\"ClientTel\":\"\",\"InstallLatitude\":null,\"SaleId\":\"d0338e34-a133-41e2-8c1a-ec963414cbbb\",\"ClientAddress\":\"\",\"InsideRemark\":\"\",\"FavAmt\":null,\"WriteBack\":0,\"ReceDate\":\"2025-12-22\",\"AuditUser\":null,\"TaxAmt\":0,\"BillType\":\"1\",\"AuditDate\":null,\"RedPacket\":null,\"FAReceAmt\":12,\"LogisticFreight\":null,\"ClientNo\":\"KH20250513000\",\"WarehouseIdStr\":\"\",\"BusiUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"ExchangeId\":\"0E2FAFFE-B94E-4C9A-B034-9E6664EA74BF\"}";
			}else if(printType.equals("2")){
				//销售退货单打印样例 - Mock
				originalData = "{\"BusiFileList\":[],\"AccountId\":\"ab9ab963-2c7f-11ef-9470-000c29449373\",\"ShopName\":null,\"IsRemain\":0,\"ReturnId\":\"24CE2387-E025-4742-AD9A-42E585F704AB\",\"BranchTel\":null,\"BusiFilePath\":null,\"ReturnUserBranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\",\"WarehouseName\":\"默认仓库\",\"ClientBusiUserIsDel\":null,\"CreateDate\":\"2016-05-26 17:22:20\",\"PrintCount\":0,\"WL_AccountId\":\"\",\"AccountIsStop\":0,\"DeliveryUserBranchId\":null,\"DeliveryUserState\":null,\"ClientName\":\"鑫隆商贸\",\"SaleUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"DeliveryUserName\":null,\"DeliveryUserType\":null,\"ClientId\":\"30551d26-b4bc-460e-a4c6-402c5a11094d\",\"BranchName\":\"总部\",\"SaleDetails\":[{\"ProductUnitName\":\"个\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"ProductName\":\"水洗麻坐垫\",\"ReturnId\":\"24CE2387-E025-4742-AD9A-42E585F704AB\",\"BarCode\":\"23333\",\"IONCount\":1,\"UnitList\":[{\"PFPrice\":null,\"IsSpecial\":\"0\",\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"SpecialPrice\":null,\"UnitName\":\"个\",\"SalePrice\":null,\"UnitRatio\":1.000000,\"IsMainUnit\":1,\"BuyPrice\":null}],\"ProductForm\":\"蓝格子\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"WarehouseName\":\"默认仓库\",\"UnitRatio\":1.000000,\"PTCode\":\"\",\"IsGift\":0,\"WarehouseIsStop\":0,\"TaxAmt\":null,\"TaxRate\":0.0000,\"ProductState\":1,\"ReturnCount\":1,\"PTId\":\"\",\"AfterTaxAmt\":10.0000,\"ReturnRemark\":\"\",\"IsSpecial\":0,\"ProductCode\":\"SP20160513000\",\"ReturnPrice\":10.0000,\"PTName\":\"\",\"SpecialPrice\":null,\"IsLocked\":0,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"LevelClass1\":null,\"ReturnAmt\":10.0000,\"DiscountRate\":100.0000,\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"小号\",\"ProductClassName\":\"默认分类\",\"RefPrice\":null,\"SNManage\":0,\"DiscountPrice\":10.0000,\"IsDecimal\":0,\"ProductImg\":null,\"Id\":\"B5C897C3-B274-40EC-8363-C03B8E5E69E2\",\"SaleBasicPrice\":10.0000,\"PriceType\":4},{\"ProductUnitName\":\"个\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"ProductName\":\"水洗麻坐垫\",\"ReturnId\":\"24CE2387-E025-4742-AD9A-42E585F704AB\",\"BarCode\":\"23333\",\"IONCount\":1,\"UnitList\":[{\"PFPrice\":null,\"IsSpecial\":\"0\",\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"SpecialPrice\":null,\"UnitName\":\"个\",\"SalePrice\":null,\"UnitRatio\":1.000000,\"IsMainUnit\":1,\"BuyPrice\":null}],\"ProductForm\":\"蓝格子\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"WarehouseName\":\"默认仓库\",\"UnitRatio\":1.000000,\"PTCode\":\"\",\"IsGift\":0,\"WarehouseIsStop\":0,\"TaxAmt\":null,\"TaxRate\":0.0000,\"ProductState\":1,\"ReturnCount\":1,\"PTId\":\"\",\"AfterTaxAmt\":10.0000,\"ReturnRemark\":\"\",\"IsSpecial\":0,\"ProductCode\":\"SP20160513000\",\"ReturnPrice\":10.0000,\"PTName\":\"\",\"SpecialPrice\":null,\"IsLocked\":0,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"LevelClass1\":null,\"ReturnAmt\":10.0000,\"DiscountRate\":100.0000,\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"大号\",\"ProductClassName\":\"默认分类\",\"RefPrice\":null,\"SNManage\":0,\"DiscountPrice\":10.0000,\"IsDecimal\":0,\"ProductImg\":null,\"Id\":\"94EC3B0C-51D3-4A2E-B82F-38844ACD1B25\",\"SaleBasicPrice\":10.0000,\"PriceType\":4}],\"ClientIsShared\":0,\"EcAfterSaleOrderId\":null,\"IsMultiWarehouse\":0,\"BillTypeStr\":\"批发\",\"SaleNo\":\"XSD20160526001\",\"IsOpenTaxRate\":0,\"ExchangeNo\":null,\"DeliveryUserId\":null,\"DeliveryUserDel\":null,\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"IsGeneralWarehouse\":0,\"BranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"WL_Fee\":\"\",\"ClientIsStop\":0,\"ComitSignUrl\":null,\"ClientRank\":\"0\",\"BusiFileName\":null,\"ReturnUserName\":\"管理员\",\"ClientBusiUserName\":null,\"IOState\":1,\"ClientBranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"AfterSaleOrderNo\":null,\"ClientBusiUserStatus\":null,\"ReturnUserDel\":0,\"AccountName\":\"现金\",\"ReturnNo\":\"XTD20160526002\",\"OperatorWarehousePerm\":null,\"ReturnUserType\":0,\"IOId\":null,\"WL_Company\":\"\",\"FractionAmt\":0.0000,\"SaleId\":\"39606165-F49B-4F1F-88D3-C94D29E0AB79\",\"InsideRemark\":null,\"WriteBack\":0,\"ReturnUserState\":0,\"WareHouseId\":null,\"WarehouseIsStop\":null,\"RealPayAmt\":25.0000,\"TaxAmt\":0.0000,\"IOStateStr\":\"未入库\",\"ShopId\":null,\"BillType\":1,\"ReturnDate\":\"2016-05-26 17:22:12\",\"ClientBusiUserId\":\"\",\"ReturnRemark\":\"天天开心\",\"OrderUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"EcAfterBranchId\":null,\"FAReceAmt\":25.0000,\"WL_No\":\"\",\"TotalStoreAmt\":null,\"IsLocked\":0,\"IsMultiAccount\":0,\"ReturnAmt\":20.0000,\"CreateUserName\":\"管理员\",\"WarehouseIdStr\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"IsRealTimeIO\":1,\"OnlineOrderId\":null,\"SaleBranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"WL_AccountName\":\"\",\"ClientBusiUserType\":null,\"OtherFee\":5.0000,\"ExchangeId\":null}";
			}else if(printType.equals("81")){
				//借入单打印样例 - Mock
				originalData = "{\"LendUserState\":0,\"LendRemark\":\"这里是备注\",\"BusiFileList\":[],\"LendNo\":\"JRD20250725000\",\"LendState\":0,"
						+"\"OldClientAreaCode\":null,\"BusiUserName\":\"管理员\",\"RelationSaleList\":null,\"RelationsaleSum\":null,"
						+"\"WarehouseName\":\"默认仓库\",\"CreateDate\":\"2025-07-25 10:39:22\",\"CSName\":\"默认供应商\","
						+"\"WriteBack\":0,\"RelationBuyList\":[],\"LendDate\":\"2025-07-25 10:40:19\",\"OldClientAddress\":null,"
						+"\"List\":[{\"LendRemark\":null,\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],\"BarCode\":\"23333\","
						+"\"UnitList\":[{\"BarCode\":\"23333\",\"LowerPrice\":5.0000,\"PFPrice8\":null,\"PFPrice7\":null,\"UnitName\":\"个\","
						+"\"PFPrice4\":null,\"PFPrice3\":null,\"IsMainUnit\":1,\"PFPrice6\":null,\"PFPrice5\":null,\"PFPrice\":3.0000,"
						+"\"PFPrice2\":0.0000,\"PFPrice1\":6.0000,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,"
						+"\"SalePrice\":0.0000,\"BuyPrice\":0.0000}],\"ProductForm\":\"蓝格子\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\","
						+"\"IsMainUnit\":1,\"TurnCount\":null,\"LendAmt\":10.0000,\"ReturnCount\":null,\"IsDel\":0,\"Property\":\"大号\","
						+"\"LendCount\":1,\"ProductCode\":\"SP20250513000\",\"UnitName\":\"个\",\"LendPrice\":10.0000,"
						+"\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"ProductClassName\":\"默认分类\","
						+"\"IsDecimal\":0,\"NReturnCount\":1.0000,\"SNManage\":0,\"ProductImg\":null,\"Id\":\"FC48C26B-FCE0-4616-96E5-CBAE37C973E8\"},"
						+"{\"LendRemark\":null,\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],\"BarCode\":\"23333\","
						+"\"UnitList\":[{\"BarCode\":\"23333\",\"LowerPrice\":5.0000,\"PFPrice8\":null,\"PFPrice7\":null,\"UnitName\":\"个\","
						+"\"PFPrice4\":null,\"PFPrice3\":null,\"IsMainUnit\":1,\"PFPrice6\":null,\"PFPrice5\":null,\"PFPrice\":3.0000,"
						+"\"PFPrice2\":0.0000,\"PFPrice1\":6.0000,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,"
						+"\"SalePrice\":0.0000,\"BuyPrice\":0.0000}],\"ProductForm\":\"蓝格子\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\","
						+"\"IsMainUnit\":1,\"TurnCount\":null,\"LendAmt\":12.0000,\"ReturnCount\":null,\"IsDel\":0,\"Property\":\"小号\","
						+"\"LendCount\":1,\"ProductCode\":\"SP20250513000\",\"UnitName\":\"个\",\"LendPrice\":12.0000,"
						+"\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"ProductClassName\":\"默认分类\","
						+"\"IsDecimal\":0,\"NReturnCount\":1.0000,\"SNManage\":0,\"ProductImg\":null,\"Id\":\"D54C4D3C-3689-439F-BDBD-96DB37EADBF3\"}],"
						+"\"IsDel\":0,\"BranchName\":\"总部\",\"IOStateStr\":\"未入库\",\"LendUserDel\":0,\"ReturnDate\":\"2025-08-01 00:00:00\","
						+"\"BillType\":0,\"LendStateStr\":\"未归还\",\"BillTypeStr\":\"零售\",\"LendType\":1,\"LendWarehouse\":\"入库仓库:\","
						+"\"RelationBuySum\":{\"TaxAmt\":0,\"BuyAmt\":0,\"BuyCount\":0},\"TotalStoreAmt\":null,\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"OldClientArea\":null,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"CreateUserName\":\"管理员\","
						+"\"LendUserType\":0,\"RelationLendReturnSum\":{\"ReturnCount\":0},\"CSId\":\"ab8ab163-2c7f-11ef-9470-000c29449373\","
						+"\"IOState\":1,\"OldClientLink\":null,\"LendUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"ProductCount\":2,"
						+"\"OldClientTel\":null,\"LendId\":\"6E346E88-6518-4785-9B4A-945CDEDFBA16\",\"NoReturnBillDetailList\":[{\"LendRemark\":null,"
						+"\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],\"ProductCode\":\"SP20250513000\",\"BarCode\":\"23333\","
						+"\"UnitList\":[{\"BarCode\":\"23333\",\"LowerPrice\":5.0000,\"PFPrice8\":null,\"PFPrice7\":null,\"UnitName\":\"个\","
						+"\"PFPrice4\":null,\"PFPrice3\":null,\"IsMainUnit\":1,\"PFPrice6\":null,\"PFPrice5\":null,\"PFPrice\":3.0000,"
						+"\"PFPrice2\":0.0000,\"PFPrice1\":6.0000,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,"
						+"\"SalePrice\":0.0000,\"BuyPrice\":0.0000}],\"ProductForm\":\"蓝格子\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\","
						+"\"UnitName\":\"个\",\"LendPrice\":10.0000,\"IsMainUnit\":1,\"WarehousePositionName\":null,"
						+"\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"ProductClassName\":\"默认分类\",\"LendAmt\":10.0000,"
						+"\"IsDecimal\":0,\"NReturnCount\":1.0000,\"SNManage\":0,\"ProductImg\":null,\"IsDel\":0,\"Property\":\"大号\","
						+"\"LendCount\":1.0000},{\"LendRemark\":null,\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],"
						+"\"ProductCode\":\"SP20250513000\",\"BarCode\":\"23333\",\"UnitList\":[{\"BarCode\":\"23333\",\"LowerPrice\":5.0000,"
						+"\"PFPrice8\":null,\"PFPrice7\":null,\"UnitName\":\"个\",\"PFPrice4\":null,\"PFPrice3\":null,\"IsMainUnit\":1,"
						+"\"PFPrice6\":null,\"PFPrice5\":null,\"PFPrice\":3.0000,\"PFPrice2\":0.0000,\"PFPrice1\":6.0000,"
						+"\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"SalePrice\":0.0000,\"BuyPrice\":0.0000}],"
						+"\"ProductForm\":\"蓝格子\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"UnitName\":\"个\","
						+"\"LendPrice\":12.0000,\"IsMainUnit\":1,\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\","
						+"\"ProductClassName\":\"默认分类\",\"LendAmt\":12.0000,\"IsDecimal\":0,\"NReturnCount\":1.0000,\"SNManage\":0,"
						+"\"ProductImg\":null,\"IsDel\":0,\"Property\":\"小号\",\"LendCount\":1.0000}],\"RelationLendReturnList\":[]}";
			}else if(printType.equals("82")){
				//借出单打印样例 - Mock
				originalData = "{\"LendRemark\":\"这里是备注\",\"BusiFileList\":[],\"LendNo\":\"JCD20250708000\",\"LendState\":0,\"BusiUserName\":\"管理员\","
						+"\"RelationSaleList\":[],\"RelationsaleSum\":{\"SaleCount\":0,\"TaxAmt\":0,\"SaleAmt\":0},\"WarehouseName\":\"默认仓库\","
						+"\"CreateDate\":\"2025-07-08 16:54:28\",\"CSName\":\"默认客户\",\"WriteBack\":0,\"RelationBuyList\":null,"
						+"\"LendDate\":\"2025-07-08 16:54:25\",\"List\":[{\"LendRemark\":null,\"ProductName\":\"水洗麻坐垫\","
						+"\"ProductSerialNOList\":[],\"ProductCode\":\"SP20250513000\",\"BarCode\":\"33333\",\"IsDecimal\":0,"
						+"\"UnitList\":[{\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"UnitName\":\"个\",\"IsMainUnit\":1}],"
						+"\"ProductForm\":\"蓝格子\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"UnitName\":\"个\","
						+"\"LendPrice\":10.0000,\"IsMainUnit\":1,\"TurnCount\":null,\"WarehousePositionName\":null,"
						+"\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"ProductClassName\":\"默认分类\",\"LendAmt\":10.0000,"
						+"\"NReturnCount\":1.0000,\"SNManage\":0,\"ReturnCount\":null,\"ProductImg\":null,"
						+"\"Id\":\"E1B05F24-01D8-47B3-AA18-3F11830E3533\",\"IsDel\":0,\"Property\":\"小号\",\"LendCount\":1},"
						+"{\"LendRemark\":null,\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],\"ProductCode\":\"SP20250513000\","
						+"\"BarCode\":\"33333\",\"IsDecimal\":0,\"UnitList\":[{\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\","
						+"\"UnitName\":\"个\",\"IsMainUnit\":1}],\"ProductForm\":\"蓝格子\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\","
						+"\"UnitName\":\"个\",\"LendPrice\":12.0000,\"IsMainUnit\":1,\"TurnCount\":null,\"WarehousePositionName\":null,"
						+"\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"ProductClassName\":\"默认分类\",\"LendAmt\":12.0000,"
						+"\"NReturnCount\":1.0000,\"SNManage\":0,\"ReturnCount\":null,\"ProductImg\":null,"
						+"\"Id\":\"E4AA1324-DC11-4D80-B0A3-DC7688C51F23\",\"IsDel\":0,\"Property\":\"大号\",\"LendCount\":1}],\"IsDel\":0,"
						+"\"BranchName\":\"总部\",\"IOStateStr\":\"未出库\",\"ReturnDate\":\"2025-07-10 00:00:00\",\"BillType\":1,"
						+"\"LendStateStr\":\"未归还\",\"BillTypeStr\":\"批发\",\"LendType\":2,\"LendWarehouse\":\"出库仓库:\","
						+"\"RelationBuySum\":null,\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"CreateUserName\":\"管理员\","
						+"\"RelationLendReturnSum\":{\"ReturnCount\":0},\"CSId\":\"ab8292d8-2c7f-11ef-9470-000c29449373\",\"IOState\":1,"
						+"\"LendUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"LendId\":\"676E76EB-388C-4F75-A4A5-349DB42D71BC\","
						+"\"NoReturnBillDetailList\":[{\"LendRemark\":null,\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],"
						+"\"ProductCode\":\"SP20250513000\",\"UnitList\":[{\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\","
						+"\"UnitName\":\"个\",\"IsMainUnit\":1}],\"ProductForm\":\"蓝格子\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\","
						+"\"UnitName\":\"个\",\"LendPrice\":10.0000,\"IsMainUnit\":1,\"WarehousePositionName\":null,"
						+"\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"ProductClassName\":\"默认分类\",\"LendAmt\":10.0000,"
						+"\"NReturnCount\":1.0000,\"SNManage\":0,\"ProductImg\":null,\"IsDel\":0,\"Property\":\"小号\",\"LendCount\":1.0000},"
						+"{\"LendRemark\":null,\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],\"ProductCode\":\"SP20250513000\","
						+"\"UnitList\":[{\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"UnitName\":\"个\",\"IsMainUnit\":1}],"
						+"\"ProductForm\":\"蓝格子\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"UnitName\":\"个\","
						+"\"LendPrice\":12.0000,\"IsMainUnit\":1,\"WarehousePositionName\":null,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\","
						+"\"ProductClassName\":\"默认分类\",\"LendAmt\":12.0000,\"NReturnCount\":1.0000,\"SNManage\":0,\"ProductImg\":null,"
						+"\"IsDel\":0,\"Property\":\"大号\",\"LendCount\":1.0000}],\"RelationLendReturnList\":[]}";
			}else if(printType.equals("91")){
				//借入归还打印样例 - Mock
				originalData = "{\"WriteBackId\":null,\"BusiFileList\":[],\"ReturnId\":\"8C098136-C220-4281-ADB8-6440F1C405F5\",\"BusiUserName\":\"管理员\","
						+"\"WarehouseName\":\"默认仓库\",\"CreateDate\":\"2025-07-25 10:43:12\",\"CSName\":\"默认供应商\",\"WriteBack\":0,"
						+"\"UpdateDate\":\"2025-07-25 10:43:12\",\"CSNameStr\":\"供应商：\",\"AuditUser\":null,\"IsDel\":0,\"BranchName\":\"总部\","
						+"\"AuditState\":null,\"IOStateStr\":\"未出库\",\"ReturnDate\":\"2025-07-25 10:43:53\",\"AuditDate\":null,"
						+"\"UploadDate\":\"2025-07-25 10:43:12\",\"ReturnRemark\":\"这里是备注\","
						+"\"LendType\":1,\"LendWarehouse\":\"出库仓库：\",\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"BranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\","
						+"\"CreateUserName\":\"管理员\",\"ReturnAmt\":null,\"Ext2\":null,\"Ext1\":null,"
						+"\"Ext3\":null,\"CSId\":\"ab8ab163-2c7f-11ef-9470-000c29449373\",\"IsRealTimeIO\":1,"
						+"\"BillDetailList\":[{\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],\"BarCode\":\"23333\","
						+"\"UnitList\":[{\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"BarCode\":\"23333\","
						+"\"UnitName\":\"个\",\"IsMainUnit\":1}],"
						+"\"ProductForm\":\"蓝格子\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\","
						+"\"CreateDate\":\"2025-07-25 10:43:12\",\"IsMainUnit\":1,"
						+"\"UpDateDate\":\"2025-07-25 10:43:12\",\"ReturnCount\":1,\"LendDetailId\":\"FC48C26B-FCE0-4616-96E5-CBAE37C973E8\","
						+"\"IsDel\":0,\"Property\":\"大号\",\"ReturnRemark\":null,\"ProductCode\":\"SP20250513000\","
						+"\"ReturnPrice\":null,\"UpLoadDate\":\"2025-07-25 10:43:12\",\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"UnitName\":\"个\",\"ReturnAmt\":null,\"Ext2\":null,\"WarehousePositionName\":null,"
						+"\"Ext1\":1,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"Ext3\":null,"
						+"\"ProductClassName\":\"默认分类\",\"IsDecimal\":0,\"SNManage\":0,\"ProductImg\":null},"
						+"{\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],\"BarCode\":\"23333\",\"UnitList\":[{\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\","
						+"\"IsDecimal\":0,\"BarCode\":\"23333\",\"UnitName\":\"个\",\"IsMainUnit\":1}],"
						+"\"ProductForm\":\"蓝格子\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"CreateDate\":\"2025-07-25 10:43:12\","
						+"\"IsMainUnit\":1,\"UpDateDate\":\"2025-07-25 10:43:12\",\"ReturnCount\":1,\"LendDetailId\":\"D54C4D3C-3689-439F-BDBD-96DB37EADBF3\","
						+"\"IsDel\":0,\"Property\":\"小号\",\"ReturnRemark\":null,\"ProductCode\":\"SP20250513000\",\"ReturnPrice\":null,\"UpLoadDate\":\"2025-07-25 10:43:12\","
						+"\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"UnitName\":\"个\",\"ReturnAmt\":null,\"Ext2\":null,\"WarehousePositionName\":null,"
						+"\"Ext1\":2,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"Ext3\":null,\"ProductClassName\":\"默认分类\",\"IsDecimal\":0,\"SNManage\":0,"
						+"\"ProductImg\":null}],\"IOState\":1,\"ProductCount\":2,\"ProductNameStr\":\"水洗麻坐垫、水洗麻坐垫\",\"LendId\":\"6E346E88-6518-4785-9B4A-945CDEDFBA16\","
						+"\"ReturnUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"ReturnNo\":\"JRG20250725000\"}";
			}else if(printType.equals("92")){
				//借出归还打印样例 - Mock
				originalData = "{\"WriteBackId\":null,\"BusiFileList\":[],\"ReturnId\":\"4F56BEF1-326C-496E-B94B-8255F69EBC73\",\"BusiUserName\":\"管理员\","
						+"\"WarehouseName\":\"默认仓库\",\"CreateDate\":\"2025-07-08 17:17:32\",\"CSName\":\"默认客户\",\"WriteBack\":0,"
						+"\"UpdateDate\":\"2025-07-08 17:17:32\",\"CSNameStr\":\"客户：\",\"AuditUser\":null,\"IsDel\":0,\"BranchName\":\"总部\","
						+"\"AuditState\":null,\"IOStateStr\":\"未入库\",\"ReturnDate\":\"2025-07-08 17:17:43\",\"AuditDate\":null,"
						+"\"UploadDate\":\"2025-07-08 17:17:32\",\"ReturnRemark\":\"这里是备注\","
						+"\"LendType\":2,\"LendWarehouse\":\"入库仓库：\",\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"WarehouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"BranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\","
						+"\"CreateUserName\":\"管理员\",\"ReturnAmt\":null,\"Ext2\":null,\"Ext1\":null,"
						+"\"Ext3\":null,\"CSId\":\"ab8292d8-2c7f-11ef-9470-000c29449373\",\"IsRealTimeIO\":1,"
						+"\"BillDetailList\":[{\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],"
						+"\"BarCode\":\"23333\",\"IsDecimal\":0,\"UnitList\":[{\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"UnitName\":\"个\","
						+"\"IsMainUnit\":1}],\"ProductForm\":\"蓝格子\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\","
						+"\"CreateDate\":\"2025-07-08 17:17:32\",\"IsMainUnit\":1,"
						+"\"UpDateDate\":\"2025-07-08 17:17:32\",\"ReturnCount\":1,\"LendDetailId\":\"E1B05F24-01D8-47B3-AA18-3F11830E3533\","
						+"\"IsDel\":0,\"Property\":\"小号\",\"ReturnRemark\":null,\"ProductCode\":\"SP20250513000\",\"ReturnPrice\":null,"
						+"\"UpLoadDate\":\"2025-07-08 17:17:32\",\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"UnitName\":\"个\","
						+"\"ReturnAmt\":null,\"Ext2\":null,\"Ext1\":1,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"Ext3\":null,"
						+"\"ProductClassName\":\"默认分类\",\"SNManage\":0,\"ProductImg\":null},"
						+"{\"ProductName\":\"水洗麻坐垫\",\"ProductSerialNOList\":[],\"BarCode\":\"23333\",\"IsDecimal\":0,"
						+"\"UnitList\":[{\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"UnitName\":\"个\",\"IsMainUnit\":1}],"
						+"\"ProductForm\":\"蓝格子\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"CreateDate\":\"2025-07-08 17:17:32\","
						+"\"IsMainUnit\":1,\"UpDateDate\":\"2025-07-08 17:17:32\",\"ReturnCount\":1,\"LendDetailId\":\"E4AA1324-DC11-4D80-B0A3-DC7688C51F23\","
						+"\"IsDel\":0,\"Property\":\"大号\",\"ReturnRemark\":null,\"ProductCode\":\"SP20250513000\",\"ReturnPrice\":null,"
						+"\"UpLoadDate\":\"2025-07-08 17:17:32\",\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"UnitName\":\"个\","
						+"\"ReturnAmt\":null,\"Ext2\":null,\"Ext1\":2,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"Ext3\":null,"
						+"\"ProductClassName\":\"默认分类\",\"SNManage\":0,\"ProductImg\":null}],\"IOState\":1,"
						+"\"ProductNameStr\":\"水洗麻坐垫、水洗麻坐垫\",\"LendId\":\"676E76EB-388C-4F75-A4A5-349DB42D71BC\","
						+"\"ReturnUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"ReturnNo\":\"JCG20250708000\"}";
			}else if(printType.equals("3")){
				//采购单打印样例 - Mock
				originalData = "{\"BuyOrderNo\":null,\"LadingNo\":null,\"BuyUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"BusiFileList\":[],"
						+"\"AccountId\":\"ab9ab963-2c7f-11ef-9470-000c29449373\",\"CabinetNoCostList\":null,\"BranchTel\":\"\","
						+"\"BusiFilePath\":null,\"Incotem\":\"\",\"BuyRemark\":\"这里是备注\",\"WarehouseName\":\"默认仓库\",\"ReturnList\":[],"
						+"\"CreateDate\":\"2025-08-28 10:07:42\",\"AccountIsStop\":0,\"DeductDeposit\":null,\"LendCreateUserId\":\"\","
						+"\"Currency\":\"美元\",\"BranchName\":\"总部\",\"BuyNo\":\"JHD20250828000\",\"BillState\":null,\"IsOpenTaxRate\":0,"
						+"\"RelationUser\":\"\",\"BuyUserName\":\"管理员\",\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"BuyOrderId\":null,\"BranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"HasWOAmt\":null,"
						+"\"RelationCreateUserId\":\"\",\"BuyUserIsDel\":0,"
						+"\"SupplierId\":\"ab8ab163-2c7f-11ef-9470-000c29449373\",\"BusiFileName\":null,"
						+"\"PayState\":1,\"IOState\":1,\"DiscountType\":0,\"AccountName\":\"现金\",\"TotalDisAmt\":0.0000,"
						+"\"ExchangeRate\":null,\"LendNo\":null,\"IOId\":\"5FE19DEF-70F3-4E33-86FE-0D43566F72B1\",\"CSType\":null,"
						+"\"DiscountAmt\":25.0000,\"BuyDetails\":["
						+"{\"Property4\":null,\"Property3\":null,\"Property2\":null,\"Property1\":\"大号\","
						+"\"ProductName\":\"水洗麻坐垫\",\"UnitList\":null,\"DestPort\":null,\"SNList\":null,\"BuyRemark\":\"\","
						+"\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"IsUpdateNearPrice\":1,"
						+"\"ShippingCompany\":null,\"UnitWeight\":null,\"IsGift\":0,\"AlreadyIOCount\":0.0000,\"CurCountMobile\":null,"
						+"\"ProductState\":1,\"CEPrice\":null,\"ProductCode\":\"SP20250513000\",\"PaymentDate\":null,\"NoReturnCount\":1.0000,"
						+"\"LoadingPort\":null,\"Voyage\":null,"
						+"\"SNManage\":0,\"ProductImg\":null,\"Id\":\"8F44BF60-AE7B-4732-8C47-5E9AE8E3C9DA\",\"PriceType\":0,"
						+"\"Property5\":null,\"ProductUnitName\":\"个\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\","
						+"\"BarCode\":\"23333\",\"AlreadyReturnCount\":0.0000,\"ProductForm\":\"蓝格子\",\"BuyAmt\":13.0000,"
						+"\"UnitRatio\":1.000000,\"CabinetNo\":null,\"WarehouseIsStop\":null,\"CEAmt\":null,"
						+"\"TaxAmt\":0.0000,\"TaxRate\":0.0000,\"BuyPrice\":13.0000,\"AfterTaxAmt\":13.000000000000,\"CabinetNoList\":null,"
						+"\"LevelClass1\":null,\"BuyCount\":1.0000,\"WarehousePositionName\":null,"
						+"\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\","
						+"\"PropertyList\":\"大号\",\"ProductClassName\":\"默认分类\","
						+"\"ArrivalDate\":null,\"IsDecimal\":0,\"BuyId\":\"F248198A-0E35-49A2-9BC3-0F738F21D535\"},"
						+"{\"Property4\":null,\"Property3\":null,\"Property2\":null,\"Property1\":\"小号\","
						+"\"ProductName\":\"水洗麻坐垫\",\"UnitList\":null,\"DestPort\":null,\"SNList\":null,\"BuyRemark\":\"\","
						+"\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"IsUpdateNearPrice\":1,"
						+"\"ShippingCompany\":null,\"UnitWeight\":null,\"IsGift\":0,\"AlreadyIOCount\":0.0000,\"CurCountMobile\":null,"
						+"\"ProductState\":1,\"CEPrice\":null,\"ProductCode\":\"SP20250513000\",\"PaymentDate\":null,\"NoReturnCount\":1.0000,"
						+"\"LoadingPort\":null,\"Voyage\":null,"
						+"\"SNManage\":0,\"ProductImg\":null,\"Id\":\"8EF85BA0-D9C6-4D35-BDD5-2897F06C6B67\",\"PriceType\":0,"
						+"\"Property5\":null,\"ProductUnitName\":\"个\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\","
						+"\"BarCode\":\"23333\",\"AlreadyReturnCount\":0.0000,\"ProductForm\":\"蓝格子\",\"BuyAmt\":12.0000,"
						+"\"UnitRatio\":1.000000,\"CabinetNo\":null,\"WarehouseIsStop\":null,\"CEAmt\":null,"
						+"\"TaxAmt\":0.0000,\"TaxRate\":0.0000,\"BuyPrice\":12.0000,\"AfterTaxAmt\":12.000000000000,\"CabinetNoList\":null,"
						+"\"LevelClass1\":null,\"BuyCount\":1.0000,\"WarehousePositionName\":null,"
						+"\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\","
						+"\"PropertyList\":\"小号\",\"ProductClassName\":\"默认分类\","
						+"\"ArrivalDate\":null,\"IsDecimal\":0,\"BuyId\":\"F248198A-0E35-49A2-9BC3-0F738F21D535\"}],"
						+"\"BuyAmt\":25.0000,\"InsideRemark\":\"\","
						+"\"BuyUserState\":0,\"WriteBack\":0,\"SupplierIsStop\":0,\"CabinetNo\":null,"
						+"\"WareHouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\",\"WarehouseIsStop\":0,\"RealPayAmt\":35.0000,"
						+"\"TaxAmt\":0.0000,\"WarehouseBranchName\":\"总部\",\"IOStateStr\":\"未入库\","
						+"\"InvoiceStateStr\":\"无需开票\",\"FAReceAmt\":35.0000,"
						+"\"IsLocked\":0,\"IsMultiAccount\":0,"
						+"\"CreateUserName\":\"管理员\",\"DiscountRate\":100.0000,"
						+"\"IsRealTimeIO\":1,\"SupplierName\":\"默认供应商\","
						+"\"LendUser\":\"\",\"BuyId\":\"F248198A-0E35-49A2-9BC3-0F738F21D535\",\"LendId\":null,"
						+"\"RelationBranchId\":\"\",\"InvoiceState\":0,\"DisAmt\":0.0000,\"OtherFee\":10.0000,"
						+"\"BuyDate\":\"2025-08-28 10:03:17\"}";
			}else if(printType.equals("4")){
				//采购退货单打印样例 - Mock
				originalData = "{\"BuyUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"BusiFileList\":[],\"AccountId\":\"ab9ab963-2c7f-11ef-9470-000c29449373\","
						+"\"ReturnId\":\"3AFB2EEF-3DD5-47BC-A0B2-3EB80B5245CD\",\"BranchTel\":null,"
						+"\"BusiFilePath\":null,\"ReturnUserBranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\",\"WarehouseName\":\"默认仓库\","
						+"\"CreateDate\":\"2025-08-28 18:17:37\","
						+"\"AccountIsStop\":0,\"BranchName\":\"总部\",\"BuyNo\":\"JHD20250828000\",\"IsOpenTaxRate\":0,\"RelationUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\","
						+"\"ReceAmt\":35.0000,\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"BranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\","
						+"\"RelationCreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"SupplierId\":\"ab8ab163-2c7f-11ef-9470-000c29449373\","
						+"\"BusiFileName\":null,\"ReturnUserName\":\"管理员\",\"IOState\":1,\"DiscountType\":0,"
						+"\"ReturnUserDel\":0,\"AccountName\":\"现金\",\"ReturnNo\":\"JTD20250828000\",\"TotalDisAmt\":0.0000,"
						+"\"IOId\":\"A722557B-0E8E-4402-8812-8915E0852CD9\",\"BusiUserName\":\"管理员\","
						+"\"DiscountAmt\":25.0000,\"BuyDetails\":[{\"ProductUnitName\":\"个\",\"ProductName\":\"水洗麻坐垫\","
						+"\"ReturnId\":\"3AFB2EEF-3DD5-47BC-A0B2-3EB80B5245CD\",\"BarCode\":\"23333\",\"IONCount\":1.0000,"
						+"\"UnitList\":[{\"PFPrice\":1.0000,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"LowerPrice\":3.0000,"
						+"\"UnitName\":\"个\",\"SalePrice\":25.0000,\"UnitRatio\":1.000000,\"IsMainUnit\":1,\"BuyPrice\":18.0000}],"
						+"\"ProductForm\":\"蓝格子\",\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"UnitRatio\":1.000000,\"IsGift\":0,"
						+"\"UnitWeight\":null,\"TaxAmt\":0.0000,\"TaxRate\":0.0000,\"ReturnCount\":1,\"ProductState\":1,\"AfterTaxAmt\":13.0000,"
						+"\"ReturnRemark\":\"\",\"ProductCode\":\"SP20250513000\",\"ReturnPrice\":13.0000,\"LevelClass1\":null,"
						+"\"ReturnAmt\":13.0000,\"WarehousePositionName\":null,"
						+"\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"大号\","
						+"\"ProductClassName\":\"默认分类\",\"SNManage\":0,\"IsDecimal\":0,\"ProductImg\":null,"
						+"\"Id\":\"28DE46E4-7C7F-41AE-9DF0-32C2CE8BAE0A\",\"PriceType\":0,\"ProductIsDel\":0},"
						+"{\"ProductUnitName\":\"个\",\"ProductName\":\"水洗麻坐垫\","
						+"\"ReturnId\":\"3AFB2EEF-3DD5-47BC-A0B2-3EB80B5245CD\",\"BarCode\":\"23333\",\"IONCount\":1.0000,"
						+"\"UnitList\":[{\"PFPrice\":1.0000,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"LowerPrice\":3.0000,"
						+"\"UnitName\":\"个\",\"SalePrice\":25.0000,\"UnitRatio\":1.000000,\"IsMainUnit\":1,\"BuyPrice\":18.0000}],"
						+"\"ProductForm\":\"蓝格子\",\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"UnitRatio\":1.000000,\"IsGift\":0,"
						+"\"UnitWeight\":null,\"TaxAmt\":0.0000,\"TaxRate\":0.0000,\"ReturnCount\":1,\"ProductState\":1,\"AfterTaxAmt\":12.0000,"
						+"\"ReturnRemark\":\"\",\"ProductCode\":\"SP20250513000\",\"ReturnPrice\":12.0000,\"LevelClass1\":null,"
						+"\"ReturnAmt\":12.0000,\"WarehousePositionName\":null,"
						+"\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"小号\","
						+"\"ProductClassName\":\"默认分类\",\"SNManage\":0,\"IsDecimal\":0,\"ProductImg\":null,"
						+"\"Id\":\"921ACEAD-E156-477B-8C96-CEEA917BFDDF\",\"PriceType\":0,\"ProductIsDel\":0}],"
						+"\"WriteBack\":0,\"SupplierIsStop\":0,\"ReturnUserState\":0,\"WareHouseId\":\"ab9ac513-2c7f-11ef-9470-000c29449373\","
						+"\"WarehouseIsStop\":0,\"BuyBranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"TaxAmt\":0.0000,"
						+"\"IOStateStr\":\"未出库\",\"ReturnDate\":\"2025-08-28 18:17:42\",\"ReturnRemark\":\"这里是备注\",\"FAReceAmt\":35.0000,"
						+"\"IsLocked\":0,\"IsMultiAccount\":0,\"CreateUserName\":\"管理员\","
						+"\"ReturnAmt\":25.0000,\"DiscountRate\":100.0000,\"WareHouseBranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\","
						+"\"IsRealTimeIO\":1,\"SupplierName\":\"默认供应商\",\"BuyId\":\"F248198A-0E35-49A2-9BC3-0F738F21D535\","
						+"\"DisAmt\":0.0000,\"OtherFee\":10.0000}";
			}else if(printType.equals("10")){
				//采购订单打印样例 - Mock
				originalData = "{\"BuyUser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"BusiFileList\":[],\"AccountId\":\"ab9ab963-2c7f-11ef-9470-000c29449373\",\"Incotem\":\"\",\"BuyRemark\":\"\",\"TurnList\":[],\"CreateDate\":\"2025-12-10 16:07:38\",\"AccountIsStop\":0,\"UpdateDate\":\"2025-12-10 16:07:38\",\"Currency\":\"美元\",\"BranchName\":\"总部\",\"AuditState\":0,\"BillState\":0,\"BuyNo\":\"JDD20251210000\",\"SupplierBranchId\":\"FA17F60A-2281-4984-B158-5901581E3586\",\"Deposit\":12,\"IsOpenTaxRate\":1,\"BuyUserName\":\"管理员\",\"CreateUserId\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"BranchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"BuyUserIsDel\":0,\"SupplierId\":\"ab8ab163-2c7f-11ef-9470-000c29449373\",\"DiscountType\":0,\"SaleOrderNo\":null,\"SaleOrderBusiUserId\":null,\"AccountName\":\"现金\",\"TotalDisAmt\":0,\"ExchangeRate\":null,\"DiscountAmt\":25,\"SurplusDeposit\":12,\"BuyDetails\":[{\"ProductUnitName\":\"个\",\"ProductName\":\"水洗麻坐垫\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"NoOrderCount\":null,\"SerialHeadContent\":\"\",\"BarCode\":\"23333\",\"UnitList\":[{\"PFPrice\":3,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"LowerPrice\":5,\"UnitName\":\"个\",\"SalePrice\":25,\"UnitRatio\":1,\"IsMainUnit\":1,\"BuyPrice\":18},{\"PFPrice\":36,\"UnitId\":\"ab981e8c-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"LowerPrice\":60,\"UnitName\":\"箱\",\"SalePrice\":null,\"UnitRatio\":12,\"IsMainUnit\":0,\"BuyPrice\":null}],\"DestPort\":null,\"BuyRemark\":\"\",\"ProductForm\":\"蓝格子\",\"BuyAmt\":13,\"ProductId\":\"F52573A1-D0CB-41F4-A891-08D178F54A87\",\"UnitRatio\":1,\"LastNoOrderCount\":null,\"SaleOrderDetailId\":null,\"UnitWeight\":null,\"IsGift\":0,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"CEAmt\":0,\"SerialTailContent\":\"\",\"TaxAmt\":1.18,\"TaxRate\":10,\"ProductState\":1,\"CEPrice\":null,\"SerialRuleType\":1,\"BuyPrice\":13,\"AfterTaxAmt\":13,\"ProductNameOld\":null,\"ProductCode\":\"SP20250513000\",\"NoReturnCount\":1,\"LevelClass1\":null,\"BuyCount\":1,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"大号\",\"ProductClassName\":\"默认分类\",\"UnitCount\":2,\"ArrivalDate\":null,\"SNManage\":0,\"IsDecimal\":0,\"BuyId\":\"71CE8BEE-A1EA-4AB0-B9DB-7C1B1FC3D73E\",\"ProductImg\":null,\"Id\":\"F1CAA531-D335-4A0C-A7CD-E264A838E6B1\"},{\"ProductUnitName\":\"个\",\"ProductName\":\"水洗麻坐垫\",\"MainProductId\":\"8251C149-6681-4584-A4B4-3369962F3BD8\",\"NoOrderCount\":null,\"SerialHeadContent\":\"\",\"BarCode\":\"23333\",\"UnitList\":[{\"PFPrice\":3,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"LowerPrice\":5,\"UnitName\":\"个\",\"SalePrice\":25,\"UnitRatio\":1,\"IsMainUnit\":1,\"BuyPrice\":18},{\"PFPrice\":36,\"UnitId\":\"ab981e8c-2c7f-11ef-9470-000c29449373\",\"IsDecimal\":0,\"LowerPrice\":60,\"UnitName\":\"箱\",\"SalePrice\":null,\"UnitRatio\":12,\"IsMainUnit\":0,\"BuyPrice\":null}],\"DestPort\":null,\"BuyRemark\":\"\",\"ProductForm\":\"蓝格子\",\"BuyAmt\":12,\"ProductId\":\"3EFB3EA6-6C5C-4323-B08D-93006C50D3C0\",\"UnitRatio\":1,\"LastNoOrderCount\":null,\"SaleOrderDetailId\":null,\"UnitWeight\":null,\"IsGift\":0,\"UnitId\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"CEAmt\":0,\"SerialTailContent\":\"\",\"TaxAmt\":1.09,\"TaxRate\":10,\"ProductState\":1,\"CEPrice\":null,\"SerialRuleType\":1,\"BuyPrice\":12,\"AfterTaxAmt\":12,\"ProductNameOld\":null,\"ProductCode\":\"SP20250513000\",\"NoReturnCount\":1,\"LevelClass1\":null,\"BuyCount\":1,\"ProductUnit\":\"ab9844f7-2c7f-11ef-9470-000c29449373\",\"PropertyList\":\"小号\",\"ProductClassName\":\"默认分类\",\"UnitCount\":2,\"ArrivalDate\":null,\"SNManage\":0,\"IsDecimal\":0,\"BuyId\":\"71CE8BEE-A1EA-4AB0-B9DB-7C1B1FC3D73E\",\"ProductImg\":null,\"Id\":\"58EF57F1-A277-483D-BF9E-6EE6408D6ECD\"}],\"BuyAmt\":25,\"BuyUserState\":0,\"WriteBack\":0,\"SupplierIsStop\":0,\"SaleOrderId\":null,\"TaxAmt\":2.27,\"SaleOrderCreateUserId\":null,\"AuditStateStr\":\"未审核\",\"FAReceAmt\":26,\"IsMultiAccount\":0,\"PaymentTerm\":null,\"CreateUserName\":\"管理员\",\"DiscountRate\":100,\"SupplierName\":\"默认供应商\",\"BuyId\":\"71CE8BEE-A1EA-4AB0-B9DB-7C1B1FC3D73E\",\"DisAmt\":0,\"OtherFee\":1,\"BuyDate\":\"2025-12-10 16:07:25\"}";
			}else if(printType.equals("11")){
				//核销单打印样例 - Mock
				originalData = "{\"auditdate\":1757899626000,\"auditstate\":1,\"audituser\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"auditusername\":\"管理员\",\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"branchname\":\"总部\",\"busifilelist\":[],\"clientid\":\"ab8292d8-2c7f-11ef-9470-000c29449373\",\"clientname\":\"默认客户\",\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"createdate\":1757899499000,\"createdatesdf\":\"2025-09-15\",\"createdatestr\":\"2025-09-15 09:24:59\",\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"createusername\":\"管理员\",\"downbilldetail\":[{\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"busidate\":1747238400000,\"busidatestr\":\"2025-05-15\",\"busiid\":\"A50EFC3A-2D5C-4251-A7FA-66CFBE4881CA\",\"busino\":\"XSD20250515000\",\"busitype\":3,\"busitypestr\":\"销售\",\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"createdate\":1757899499000,\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"detailtype\":2,\"detailtypestr\":\"\",\"ext1\":2,\"haswoamt\":12,\"id\":\"6E50E59C-C065-4213-B66E-B2047D4A0D56\",\"isdel\":0,\"nowoamt\":188,\"saleType\":\"1\",\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"thiswoamt\":8,\"updatedate\":1757899499000,\"uploaddate\":1757899499000,\"woamt\":200,\"woid\":\"4EE5A0F8-8E82-4E2F-8F99-4AB2995803EE\"}],\"isdel\":0,\"loginClientType\":1,\"saleamt\":8,\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"upbilldetail\":[{\"branchId\":\"fa17f60a-2281-4984-b158-5901581e3586\",\"busidate\":1756310400000,\"busidatestr\":\"2025-08-28\",\"busiid\":\"dfaf1259-edc9-4738-87bf-0b9796f4360a\",\"busino\":\"XSD20250828000\",\"busitype\":3,\"busitypestr\":\"销售\",\"contactId\":\"9bae696b-8464-4d2e-b454-3f4ed4cf8977\",\"createdate\":1757899499000,\"createuserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"detailtype\":1,\"detailtypestr\":\"\",\"ext1\":1,\"haswoamt\":0,\"id\":\"73DC29D9-67B5-4BE4-8D5E-E3D36834E4B5\",\"isdel\":0,\"nowoamt\":100,\"saleType\":\"1\",\"sobId\":\"6695b189-1426-4751-b695-aebdc59b38ab\",\"thiswoamt\":8,\"updatedate\":1757899499000,\"uploaddate\":1757899499000,\"woamt\":100,\"woid\":\"4EE5A0F8-8E82-4E2F-8F99-4AB2995803EE\"}],\"updatedate\":1757899499000,\"uploaddate\":1757899626000,\"wodate\":1757899596000,\"wodatesdf\":\"2025-09-15 09:26:36\",\"wodatestr\":\"2025-09-15\",\"woid\":\"4EE5A0F8-8E82-4E2F-8F99-4AB2995803EE\",\"wono\":\"HXD20250915000\",\"woremark\":\"\",\"wosource\":1,\"wotype\":1,\"wotypestr\":\"预收冲应收\",\"wouserid\":\"98d0c365-c097-4386-9738-1c4db2ae9a9e\",\"wousername\":\"管理员\",\"writeback\":0,\"writebackstr\":\"\"}";
			}else if(printType.equals("1") && (paperWidth.equals("110") || paperWidth.equals("58") || paperWidth.equals("80") || paperWidth.equals("888"))){
				//销售开单110/58/80纸打印样例 - Mock
				originalData = "{\"ThisReceivables\":\"0\",\"BillTypeStr\":\"批发\",\"TotalReceiveAmt\":\"20\",\"PrintCount\":\"5\",\"AccountList\":[{\"AccountName\":\"现金\",\"AccountAmt\":\"190\"}],\"DisAmt\":0,\"Deposit\":10,\"OldClientLink\":\"\",\"SaleAmt\":180,\"CreateUserId\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"SaleRemark\":\"测试数据仅供参考\",\"ClientIsStop\":null,\"CreateDate\":\"2021-11-10 12:14:12\",\"OtherFee\":10,\"FractionAmt\":\""+(UserLoginInfo.getInstances().getOddProcess()!=0 ? "0.01" : "0")+"\",\"RedPacket\":" + RedPacket
						+",\"WriteBack\":0,\"AccountType\":0,\"IsLocked\":0,\"SaleDate\":\"2017-11-10 09:53:14\",\"ClientRank\":\"0\",\"LogisticAccountName\":\"\",\"SaleId\":\"BC8359BB-3F5A-4BF4-9565-92B1A0430A4C\",\"Freight\":0," +
						"\"WarehouseName\":\"默认仓库\",\"SaleUserDel\":0,\"ReceAmt\":0,\"ReceDate\":\"2017-12-12\",\"AccountIsStop\":0,\"SurplusDeposit\":null,\"ClientLink\":\"叶师傅\",\"LogisticAccountId\":\"\",\"CreateUserName\":\"管理员\"," +
						"\"AccountId\":\"C076F923-0CC0-48DD-9F3E-9560FE01D8A2\",\"OldClientTel\":\"\",\"ClientName\":\"鑫隆商贸\",\"PayOrderStatus\":1,\"IsRealTimeIO\":1,\"BillType\":0,\"SaleNo\":\"XSD20171110000A\",\"WarehouseIsStop\":null," +
						"\"BillState\":0,\"SaleDetails\":[{\"QPBRecords\":[{\"ProductionDate\":\"生产日期：2021-10-12\",\"QPBDays\":\"保质期：10天\"}],\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":2,\"BarCode\":\"656754\",\"LowSalePrice\":0," +
						"\"SaleAmt\":30,\"AfterTaxAmt\":0,\"SaleRemark\":\"大减价啦\",\"NoReturnCount\":2,\"TaxRate\":0,\"IOCount\":2,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0," +
						"\"SNManage\":1,\"AlreadyIOCount\":2,\"ProductUnitName\":\"件\",\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"水洗麻坐垫\",\"Ext3\":0,\"IsDecimal\":1,\"PropertyList\":\"大号\"," +
						"\"PTId\":null,\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\",\"ProductCode\":\"SP20170328000A\",\"UnitRatio\":1,\"CurStoreCount\":1,\"WarehouseName\":\"默认仓库\"," +
						"\"ProductForm\":\"蓝格子\",\"ProductIsDel\":0,\"ProductState\":1,\"ProductId\":\"7DC3AB2A-6652-45EF-9FFF-1DC04E9FD425\",\"NeedReturnCount\":2,\"SalePrice\":15,\"PriceType\":1," +
						"\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"978E19DB-731F-41E8-B0C6-F34E7DC04244\",\"SerialNo\":\"9464\"},{\"SerialRemark\":\"\",\"SerialState\":0,\"SerialId\":\"F5A81C56-B57C-4562-A51A-56A072FAD4B9\"," +
						"\"SerialNo\":\"236\"}],\"Id\":\"39F8B709-3CF3-4679-BC13-B90891DB0137\",\"ProductNameOld\":\"红桌布\"}," +
						"{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":1,\"BarCode\":\"\",\"LowSalePrice\":0,\"SaleAmt\":150,\"AfterTaxAmt\":0,\"SaleRemark\":\"跳楼大甩卖\"," +
						"\"NoReturnCount\":1,\"TaxRate\":0,\"IOCount\":1,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0,\"SNManage\":1,\"AlreadyIOCount\":1,\"ProductUnitName\":\"件\"," +
						"\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"蓝色大衣\",\"Ext3\":0,\"IsDecimal\":0,\"PropertyList\":\"\",\"PTId\":null,\"IsLocked\":0," +
						"\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\",\"ProductCode\":\"SP20170322000A\",\"UnitRatio\":1,\"CurStoreCount\":3,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"\",\"ProductIsDel\":0,\"ProductState\":1," +
						"\"ProductId\":\"798A19D7-AB10-440E-A68C-74DD84FB789C\",\"NeedReturnCount\":1,\"SalePrice\":150,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"11AE4A86-3748-4080-A954-14AA08BE7BE7\"," +
						"\"SerialNo\":\"2222\"}],\"Id\":\"97324F8A-3943-46B6-B23A-8852871BBB2D\",\"ProductNameOld\":\"新序列号\"}],\"ProductCount\":3,\"FAReceAmt\":190,\"BranchTel\":\"\",\"BranchName\":\"总部\"," +
						"\"ReceAddress\":\"示例省示例市示例区示例路\",\"WarehouseId\":null,\"IsMultiWarehouse\":0,\"TradeTime\":\"\",\"ReceiveAmt\":0,\"DeductDeposit\":0,\"ClientTel\":\"13322222222\",\"TaxAmt\":180,\"ReturnList\":[],\"SaleUserState\":0," +
						"\"DiscountRate\":100,\"IsOpenTaxRate\":1,\"ClientId\":\"B87FA645-C5F0-489C-B9F8-56F58C5C07A4\",\"OnlineOrderId\":null,\"BranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\"," +
						"\"SaleUserBranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\",\"SaleUserName\":\"管理员\",\"AccountName\":\"现金\",\"SaleUser\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"SaleUserType\":0," +
						"\"OldClientAddress\":\"\",\"TradeNo\":\"\",\"DiscountType\":0}";
			}else{
				//销售开单打印样例 - Mock
				originalData = "{\"ThisReceivables\":\"0\",\"BillTypeStr\":\"批发\",\"TotalReceiveAmt\":\"20\",\"PrintCount\":\"5\",\"AccountList\":[{\"AccountName\":\"现金\",\"AccountAmt\":\"190\"}],\"DisAmt\":0,\"Deposit\":10,\"OldClientLink\":\"\",\"SaleAmt\":180,\"CreateUserId\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"SaleRemark\":\"测试数据仅供参考\",\"ClientIsStop\":null,\"CreateDate\":\"2017-11-10 \",\"OtherFee\":10,\"FractionAmt\":0,\"RedPacket\":" + RedPacket
					+",\"WriteBack\":0,\"AccountType\":0,\"IsLocked\":0,\"SaleDate\":\"2017-11-10 09:53:14\",\"ClientRank\":\"0\",\"LogisticAccountName\":\"\",\"SaleId\":\"BC8359BB-3F5A-4BF4-9565-92B1A0430A4C\",\"Freight\":0," +
						"\"WarehouseName\":\"默认仓库\",\"SaleUserDel\":0,\"ReceAmt\":0,\"ReceDate\":\"2017-12-12\",\"AccountIsStop\":0,\"SurplusDeposit\":null,\"ClientLink\":\"叶师傅\",\"LogisticAccountId\":\"\",\"CreateUserName\":\"管理员\"," +
						"\"AccountId\":\"C076F923-0CC0-48DD-9F3E-9560FE01D8A2\",\"OldClientTel\":\"\",\"ClientName\":\"鑫隆商贸\",\"PayOrderStatus\":1,\"IsRealTimeIO\":1,\"BillType\":0,\"SaleNo\":\"XSD20171110000A\",\"WarehouseIsStop\":null," +
						"\"BillState\":0,\"SaleDetails\":[{\"QPBRecords\":[{\"ProductionDate\":\"2021-10-12\",\"QPBDays\":\"10\"}],\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":2,\"BarCode\":\"656754\",\"LowSalePrice\":0," +
						"\"SaleAmt\":30,\"AfterTaxAmt\":0,\"SaleRemark\":\"大减价啦\",\"NoReturnCount\":2,\"TaxRate\":0,\"IOCount\":2,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0," +
						"\"SNManage\":1,\"AlreadyIOCount\":2,\"ProductUnitName\":\"件\",\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"水洗麻坐垫\",\"Ext3\":0,\"IsDecimal\":1,\"PropertyList\":\"大号\"," +
						"\"PTId\":null,\"IsLocked\":0,\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\",\"ProductCode\":\"SP20170328000A\",\"UnitRatio\":1,\"CurStoreCount\":1,\"WarehouseName\":\"默认仓库\"," +
						"\"ProductForm\":\"蓝格子\",\"ProductIsDel\":0,\"ProductState\":1,\"ProductId\":\"7DC3AB2A-6652-45EF-9FFF-1DC04E9FD425\",\"NeedReturnCount\":2,\"SalePrice\":15,\"PriceType\":1," +
						"\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"978E19DB-731F-41E8-B0C6-F34E7DC04244\",\"SerialNo\":\"9464\"},{\"SerialRemark\":\"\",\"SerialState\":0,\"SerialId\":\"F5A81C56-B57C-4562-A51A-56A072FAD4B9\"," +
						"\"SerialNo\":\"236\"}],\"Id\":\"39F8B709-3CF3-4679-BC13-B90891DB0137\",\"ProductNameOld\":\"红桌布\"}," +
						"{\"UnitName\":\"件\",\"WarehouseIsStop\":0,\"SaleCount\":1,\"BarCode\":\"\",\"LowSalePrice\":0,\"SaleAmt\":150,\"AfterTaxAmt\":0,\"SaleRemark\":\"跳楼大甩卖\"," +
						"\"NoReturnCount\":1,\"TaxRate\":0,\"IOCount\":1,\"LowerPrice\":0,\"ProductUnit\":\"0D96648F-2F0B-454B-BDC9-296B98468102\",\"RefPrice\":0,\"SNManage\":1,\"AlreadyIOCount\":1,\"ProductUnitName\":\"件\"," +
						"\"WarehouseId\":\"7261110B-F636-42C6-A857-0D2F90D84B8E\",\"ProductName\":\"蓝色大衣\",\"Ext3\":0,\"IsDecimal\":0,\"PropertyList\":\"\",\"PTId\":null,\"IsLocked\":0," +
						"\"TaxAmt\":0,\"IONCount\":0,\"SaleId\":\"\",\"ProductCode\":\"SP20170322000A\",\"UnitRatio\":1,\"CurStoreCount\":3,\"WarehouseName\":\"默认仓库\",\"ProductForm\":\"\",\"ProductIsDel\":0,\"ProductState\":1," +
						"\"ProductId\":\"798A19D7-AB10-440E-A68C-74DD84FB789C\",\"NeedReturnCount\":1,\"SalePrice\":150,\"PriceType\":1,\"SNList\":[{\"SerialRemark\":\"\",\"SerialState\":1,\"SerialId\":\"11AE4A86-3748-4080-A954-14AA08BE7BE7\"," +
						"\"SerialNo\":\"2222\"}],\"Id\":\"97324F8A-3943-46B6-B23A-8852871BBB2D\",\"ProductNameOld\":\"新序列号\"}],\"ProductCount\":3,\"FAReceAmt\":190,\"BranchTel\":\"\",\"BranchName\":\"总部\"," +
						"\"ReceAddress\":\"示例省示例市示例区示例路\",\"WarehouseId\":null,\"IsMultiWarehouse\":0,\"TradeTime\":\"\",\"ReceiveAmt\":0,\"DeductDeposit\":0,\"ClientTel\":\"13322222222\",\"TaxAmt\":180,\"ReturnList\":[],\"SaleUserState\":0," +
						"\"DiscountRate\":100,\"IsOpenTaxRate\":0,\"ClientId\":\"B87FA645-C5F0-489C-B9F8-56F58C5C07A4\",\"OnlineOrderId\":null,\"BranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\"," +
						"\"SaleUserBranchId\":\"55F2C07D-018C-42C6-A862-902F35574AD6\",\"SaleUserName\":\"管理员\",\"AccountName\":\"现金\",\"SaleUser\":\"06E5B0C8-3C6A-4196-A743-FBACEF8C8573\",\"SaleUserType\":0," +
						"\"OldClientAddress\":\"\",\"TradeNo\":\"\",\"DiscountType\":0}";
			}

			//判断含税开关
			if(UserLoginInfo.getInstances().getIsOpenSaleTaxRate()){
				// Either tax-rate switch raises shipFlag. These are the only assignments, so
				// outside sample mode the page always receives "0".
				shipFlag = "1";
			}
			if(UserLoginInfo.getInstances().getIsOpenBuyTaxRate()){
				shipFlag = "1";
			}

			// Sample data is complete in memory, so the preview is built at once without a query.
			initWebView(pageUrl);
		}else if(PrintPreviewAFActivity.printData != null){
			//直接传入的单据数据
			originalData = PrintPreviewAFActivity.printData.toString();
			// The static object is turned into text here; openBluetooth later parses that text
			// again to post the sticky event.
			initWebView(pageUrl);
		}else if(getIntent().hasExtra("PrintData")){
			//通过Intent传入的单据数据
			originalData = getIntent().getStringExtra("PrintData");
			// The PrintData extra is used as given. If it is not JSON, initWebView prints the
			// parse error and still loads the page with the escaped text.
			initWebView(pageUrl);
		}else{
			//获取数据
			String busiId = getIntent().getStringExtra("BusiId");
			// The query is chosen by type: sale orders ("9"), out-stock and not-out stock ("6" and
			// "666") and transfers ("12") have their own calls, and every other type is queried as
			// a sale. Each reply arrives in handle, which builds the preview.
			try{
				//销售订单
				if("9".equals(printType)){
					SaleOrderBusiness saleOrderBusiness = new SaleOrderBusiness(this);
					saleOrderBusiness.querySaleOrderById(busiId,"","1");
				}else if("6".equals(printType) || "666".equals(printType)){
					IOBusiness ibi = new IOBusiness(this);
					ibi.queryIOOutDetail("1", busiId);
				}else if("12".equals(printType)){
					saleAndStorageBusiness.queryTransferById(busiId);
				}else{
					saleAndStorageBusiness.querySaleById(busiId,"","1");
				}
			}catch(JSONException e){
				// A JSONException while building the request is only printed, and the screen then
				// stays on an empty preview.
				e.printStackTrace();
			}
		}
	}
}
