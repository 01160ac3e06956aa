/*
 * Edits one number, the count of labels printed per product, and returns it through the save
 * button in the title bar.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 设置每种商品打印的标签张数：传入并以RESULT_OK返回LABEL_COUNT_SETTING，0（不填）为按库存数量打印
 */
public class LabelPrintCountSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_print_count_setting);
        EditText countText = (EditText) findViewById(R.id.et_labelPrintCount);
        int printCount = getIntent().getIntExtra("LABEL_COUNT_SETTING", 0);
        // A count of 0 or less leaves the field empty instead of showing the number.
        if (printCount > 0) {
            countText.setText(String.valueOf(printCount));
        }
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);
        titleBar.setTitle("打印数量");
        titleBar.setBtnRightFirst(R.drawable.title_finish_btn, v -> {
            Intent intent = new Intent();
            // Whatever was typed is converted with StringUtil.StringToInt and returned under the
            // same key it was read from.
            intent.putExtra("LABEL_COUNT_SETTING", StringUtil.StringToInt(countText.getText().toString()));
            setResult(RESULT_OK, intent);
            finish();
        }, "保存");
    }
}
