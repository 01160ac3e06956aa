/*
 * Shows agreement pages in a WebView, with PageType choosing the title and the html file. Values 3
 * and 4 open the collection and sharing lists; any other value, including a missing extra, opens
 * the privacy policy. agreementUrl is also used by UseTipActivity.
 */
package com.welsavel.qsm.wise.seller.activity.register;

import android.os.Bundle;
import android.webkit.WebView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 隐私政策及相关说明。PageType：1、2 隐私政策，3 个人信息收集清单，4 第三方信息共享清单
 */
public class PrivacyActivity extends BaseActivity {
    /**
     * 协议页面的地址：应用所连服务器下的 agreement/
     */
    static String agreementUrl() {
        // The agreement pages sit under the application's web root.
        return APPConstants.WEB_ROOT + "agreement/";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the base class's onCreate already sees false.
        mustLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        String title;
        String page;
        // The default of 1 applies when the extra is absent.
        switch (getIntent().getIntExtra("PageType", 1)) {
            case 3:
                title = "个人信息收集清单";
                page = "personalinfo.html";
                break;
            case 4:
                title = "第三方信息共享清单";
                page = "thirdparty.html";
                break;
            default:
                title = "隐私政策";
                page = "privacy.html";
                break;
        }
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle(title);
        ((WebView) findViewById(R.id.webView)).loadUrl(agreementUrl() + page);
    }
}
