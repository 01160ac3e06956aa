/*
 * An Android screen for choosing one of three account-period filters: all, normal or overdue. On
 * open it marks the row that matches the code passed in the "Type" extra. A tap on a row sends
 * back the row's code in "Type" and a display label in "TypeStr" under result code 1, then closes.
 * The codes are the empty string for all, "0" for normal and "1" for overdue, and onCreate and
 * onClick must keep the same mapping.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

public class SelectAccountTypeActivity extends BaseActivity implements View.OnClickListener{

    private TitleBarView titleBar = null;
    /**
     * Each row layout contains the check-mark image declared below, and these rows are the only
     * views that get this activity as click listener.
     */
    private RelativeLayout allLayout, normalLayout, overdueLayout;
    private ImageView allCheck, normalCheck, overdueCheck;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_account_type);
        allLayout = (RelativeLayout) findViewById(R.id.rl_all);
        normalLayout = (RelativeLayout) findViewById(R.id.rl_normal);
        overdueLayout = (RelativeLayout) findViewById(R.id.rl_overdue);
        allLayout.setOnClickListener(this);
        normalLayout.setOnClickListener(this);
        overdueLayout.setOnClickListener(this);
        allCheck = (ImageView) findViewById(R.id.iv_all_check);
        normalCheck = (ImageView) findViewById(R.id.iv_normal_check);
        overdueCheck = (ImageView) findViewById(R.id.iv_overdue_check);
        titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("选择账期状态");
        // Picks the row to pre-mark from the caller's current code; a value other than "", "0" or
        // "1" marks no row, so each check mark keeps the visibility set in the layout.
        String checkType = getIntent().getStringExtra("Type");
        if(checkType.equals("")){
            allCheck.setVisibility(View.VISIBLE);
        }else if(checkType.equals("0")){
            normalCheck.setVisibility(View.VISIBLE);
        }else if(checkType.equals("1")){
            overdueCheck.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        // Each branch returns the code under the same mapping onCreate reads, so the caller can
        // pass it back in next time; result code 1 is not RESULT_OK, so the caller must test for
        // 1.
        Intent intent = new Intent();
        int viewId = view.getId();
        // The visibility changes come right before finish(), so they matter only for the short
        // time the screen stays up.
        if(viewId == R.id.rl_all){
            allCheck.setVisibility(View.VISIBLE);
            normalCheck.setVisibility(View.GONE);
            overdueCheck.setVisibility(View.GONE);
            intent.putExtra("Type", "");
            intent.putExtra("TypeStr", "全部");
            setResult(1, intent);
            finish();
        }else if(viewId == R.id.rl_normal){
            allCheck.setVisibility(View.GONE);
            normalCheck.setVisibility(View.VISIBLE);
            overdueCheck.setVisibility(View.GONE);
            intent.putExtra("Type", "0");
            intent.putExtra("TypeStr", "正常");
            setResult(1, intent);
            finish();
        }else if(viewId == R.id.rl_overdue){
            allCheck.setVisibility(View.GONE);
            normalCheck.setVisibility(View.GONE);
            overdueCheck.setVisibility(View.VISIBLE);
            intent.putExtra("Type", "1");
            intent.putExtra("TypeStr", "逾期未还");
            setResult(1, intent);
            finish();
        }
    }
}
