/*
 * Shows the about page, with its title and the app's version name from
 * AndroidUtil.getAppVersionName prefixed with a version label.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 关于：应用名称与版本号（“我的”页的帮助一栏打开）
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide tv_version.
        setContentView(R.layout.about);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("关于");
        ((TextView) findViewById(R.id.tv_version)).setText("版本 " + AndroidUtil.getAppVersionName(this));
    }
}
