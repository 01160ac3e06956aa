/*
 * Shows three serial-number status options and returns the one the user taps. The current value
 * arrives as the Id extra: empty marks the "all" option, "1" the enabled option and "0" the
 * stopped option. A tap sends Id and Name back under result code 30 and closes the screen.
 */
package com.welsavel.qsm.wise.seller.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.basedata.R;

/**
 * 序列号状态选择
 */

public class SNOpenStateSelectActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBar = null;
    /**
     * Holds the incoming status code. Any value other than empty, "1" or "0" leaves every check
     * mark hidden.
     */
    private String Id = "";

    private void SetChoose() {
        if (StringUtil.isStringEmpty(Id)) {
            ((ImageView) findViewById(R.id.all_select)).setVisibility(View.VISIBLE);
        } else if ("1".equals(Id)) {
            ((ImageView) findViewById(R.id.open_select_img)).setVisibility(View.VISIBLE);
        } else if ("0".equals(Id)) {
            ((ImageView) findViewById(R.id.stop_select_img)).setVisibility(View.VISIBLE);
        }
    }

    private void init() {
        Intent intent = getIntent();
        // Read before SetChoose, which uses it to decide which check mark to show.
        Id = intent.getStringExtra("Id");
        LogUtil.d(TAG, "Id" + Id);
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("序列号状态");
        SetChoose();
        findViewById(R.id.all_ll).setOnClickListener(this);
        findViewById(R.id.open_ll).setOnClickListener(this);
        findViewById(R.id.stop_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        int viewId = v.getId();
        if (viewId == R.id.all_ll) {
            intent.putExtra("Id", "");
            intent.putExtra("Name", "全部");
        } else if (viewId == R.id.stop_ll) {
            intent.putExtra("Id", "0");
            intent.putExtra("Name", "停用");
        } else if (viewId == R.id.open_ll) {
            intent.putExtra("Id", "1");
            intent.putExtra("Name", "启用");
        }
        // The same result code 30 is used for all three choices, so callers tell them apart by the
        // Id extra, which is empty for "all".
        setResult(30, intent);
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sn_open_state_select);
        init();
    }
}
