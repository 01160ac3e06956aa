/*
 * Forwards straight to the web container: it opens H5WebActivity on the user-list page and
 * finishes itself at once, so it never shows a screen of its own and going back from the web page
 * skips it.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import android.content.Intent;
import android.os.Bundle;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;

/**
 * 用户设置（管理员）：在网页容器中打开用户列表页，在其中新增、修改用户
 */
public class UserSetActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, H5WebActivity.class);
        intent.putExtra("IndexPath", H5Path.USER_LIST);
        startActivity(intent);
        finish();
    }
}
