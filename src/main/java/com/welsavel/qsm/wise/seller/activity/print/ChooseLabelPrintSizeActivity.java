/*
 * Lists the label sizes as a single-choice list, checks the size passed in and returns the size
 * number of the tapped row. getSizeName gives other classes the same number-to-name lookup.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

/**
 * 选择标签尺寸：传入当前尺寸PrintSize，以结果码1返回printSize
 */
public class ChooseLabelPrintSizeActivity extends BaseActivity {

    /** 可选的尺寸编号，与标签打印设置页的编号一致 */
    private static final int[] SIZES = {13, 14, 11, 12, 1, 3, 4, 5, 6, 7, 8, 9, 10};

    /**
     * Parallel to SIZES: the name at each index belongs to the size number at the same index.
     */
    private static final String[] SIZE_NAMES = {"通用57*40mm", "通用40*30mm（不含商品名称）", "通用40*80mm", "通用40*60mm", "通用40*30mm",
            "食品30*20mm", "商超/服装30*20mm", "服装40*80mm", "服装40*60mm", "通用50*80mm", "服装30*40mm", "珠宝 30×25+45mm（F型）", "珠宝 50×15mm"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_print_select);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("标签尺寸");
        ListView listView = (ListView) findViewById(R.id.lv_select);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, SIZE_NAMES));
        int printSize = getIntent().getIntExtra("PrintSize", 13);
        for (int i = 0; i < SIZES.length; i++) {
            // Size 2 is treated as 13, so a PrintSize of 2 checks row 0; a number that is not in
            // SIZES leaves no row checked.
            if (SIZES[i] == (2 == printSize ? 13 : printSize)) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The number comes from SIZES, so a caller that passed 2 gets 13 back after choosing
            // that row.
            intent.putExtra("printSize", SIZES[position]);
            setResult(1, intent);
            finish();
        });
    }

    /**
     * 尺寸编号对应的名称，2与13同为通用57*40mm
     */
    static String getSizeName(int printSize) {
        for (int i = 0; i < SIZES.length; i++) {
            if (SIZES[i] == (2 == printSize ? 13 : printSize)) {
                return SIZE_NAMES[i];
            }
        }
        // Numbers that are not in SIZES give an empty name.
        return "";
    }
}
