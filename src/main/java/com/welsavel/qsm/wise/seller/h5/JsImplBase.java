/*
 * Base for the JS interfaces that pages call. There are two patterns. In the first, a subclass
 * opens a screen through startPage, which turns the page's JSON into intent extras. In the second,
 * it calls waitForPick, opens a picker, and gets the picker's EventBus result in a subscriber that
 * hands it to callBackPage. The shared CommonBus holds the callback function name and the WebViews
 * the result is written to. The static picking field keeps at most one instance registered on
 * EventBus, so the latest caller gets picker results.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.content.Intent;

import com.welsavel.qsm.app.core.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给页面的JS接口的基类，持有所在WebView的 CommonBus
 */
public abstract class JsImplBase {
    // 最后打开选择界面的JS接口：选择界面以EventBus发出的结果只交给它
    private static JsImplBase picking;
    protected CommonBus mCommonBus;

    public JsImplBase() {
    }

    public JsImplBase(CommonBus mCommonBus) {
        this.mCommonBus = mCommonBus;
    }

    /**
     * 把页面传来的json参数逐项放入intent（布尔、整数、小数按原类型，其余按字符串），然后打开界面
     *
     * @param intent 要打开的界面
     * @param json   页面参数
     */
    protected void startPage(Intent intent, String json) {
        // Example: {"Id":"7","Count":2,"Price":1.5,"Ok":true} gives string, int, double and
        // boolean extras. Longs, JSON nulls and nested objects arrive as strings via toString().
        // Malformed JSON is logged, and no page is started.
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.get(key);
                if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else {
                    intent.putExtra(key, value.toString());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // Started from the static BaseActivity.baseAct rather than from a context held here.
        BaseActivity.baseAct.startActivity(intent);
    }

    /**
     * 打开选择界面之前调用：记下页面参数中的回调函数名（jsFunctionName），并由本接口接收选择界面发出的结果
     *
     * @param json 页面参数
     */
    protected void waitForPick(String json) {
        // If jsFunctionName is missing or the JSON fails to parse, the callback name stored
        // earlier in mCommonBus stays in use.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("jsFunctionName")) {
                mCommonBus.setJsFunctionName(jsonObject.getString("jsFunctionName"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Locked on the class because picking is static and shared by all instances. The previous
        // holder is unregistered first so that one picker result is not delivered to two pages. A
        // repeat call from the same instance skips registering, which EventBus would reject as a
        // duplicate.
        synchronized (JsImplBase.class) {
            if (picking != this) {
                if (picking != null) {
                    EventBus.getDefault().unregister(picking);
                }
                EventBus.getDefault().register(this);
                picking = this;
            }
        }
    }

    /**
     * 把选择界面选好的结果（json）交给页面的回调函数，与扫描结果的回传相同
     *
     * @param json 选择的结果
     */
    protected void callBackPage(String json) {
        // Backslashes are doubled before quotes are escaped, so the added backslashes are not
        // doubled again. For example, a'b\c becomes a\'b\\c inside callback('...'). The main
        // WebView is tried first; if neither WebView is set, the result is dropped.
        String js = String.format("javascript:%s('%s')", mCommonBus.getJsFunctionName(), json.replace("\\", "\\\\").replace("'", "\\'"));
        if (mCommonBus.getYYWebView() != null) {
            mCommonBus.getYYWebView().loadUrl(js);
        } else if (mCommonBus.getYYOtherWebView() != null) {
            mCommonBus.getYYOtherWebView().loadUrl(js);
        }
    }
}
