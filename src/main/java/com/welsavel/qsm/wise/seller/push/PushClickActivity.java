/*
 * Parses the PushParam extra into a JSONObject and passes it, this activity and the
 * IsMarketingPush flag to PushPageUtil.excuPushData.
 */
package com.welsavel.qsm.wise.seller.push;

import android.app.Activity;
import android.os.Bundle;

import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点击推送通知后打开：把通知附带的推送参数交给 PushPageUtil 打开对应页面，自身不显示界面
 * extras：PushParam 推送参数（JSON，同友盟消息 extra 中的 PushParam），IsMarketingPush 0：系统消息，1：运营消息
 */
public class PushClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String pushParam = getIntent().getStringExtra("PushParam");
        // A missing flag reads as 0, a system message.
        int isMarketingPush = getIntent().getIntExtra("IsMarketingPush", 0);
        if (StringUtil.isStringNotEmpty(pushParam)) {
            try {
                new PushPageUtil().excuPushData(new JSONObject(pushParam), this, isMarketingPush);
            } catch (JSONException e) {
                LogUtil.e("PushClickActivity", "推送参数解析失败：" + pushParam);
            }
        }
        // Reached on every path, including an empty or unparseable PushParam (which is only
        // logged), so the activity never stays open.
        finish();
    }
}
