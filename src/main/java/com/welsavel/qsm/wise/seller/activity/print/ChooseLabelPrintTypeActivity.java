/*
 * Offers two choices for what a label prints first, checks the one saved in preferences and
 * returns the tapped choice as LABEL_PRINT_FIRST.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 选择标签首选打印的类型：1首选条形码，2首选商品编号；以RESULT_OK返回LABEL_PRINT_FIRST
 */
public class ChooseLabelPrintTypeActivity extends BaseActivity {

    private static final String[] TYPE_NAMES = {"首选条形码", "首选商品编号"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_print_select);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("首选打印类型");
        ListView listView = (ListView) findViewById(R.id.lv_select);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, TYPE_NAMES));
        // The preference key is prefixed with suffix, and a missing value counts as 1.
        int printFirst = BusiUtil.getSharedPreferencesValue(baseContext, suffix + "LABEL_PRINT_FIRST", 1);
        // Only a stored 2 checks the second row; any other value checks the first.
        listView.setItemChecked(2 == printFirst ? 1 : 0, true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The row position maps to the stored value: row 0 gives 1 and row 1 gives 2.
            intent.putExtra("LABEL_PRINT_FIRST", position + 1);
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
