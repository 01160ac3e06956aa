package com.welsavel.qsm.wise.seller.h5;

import android.content.Intent;

import com.welsavel.qsm.app.core.activity.BaseActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给页面的JS接口的基类，持有所在WebView的 CommonBus
 */
public abstract class JsImplBase {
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
        BaseActivity.baseAct.startActivity(intent);
    }
}
