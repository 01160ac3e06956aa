/*
 * Shows a single-choice list of property names taken from jsonArrayForProperty, leaving out the
 * one whose number equals HidePropertyId. A property's number is its 1-based position in that
 * array. Tapping a row returns the row's name and number with result code 1 and closes the screen.
 */
package com.welsavel.qsm.wise.seller.activity.print;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 选择标签上打印的商品属性：列出jsonArrayForProperty的属性名，不列HidePropertyId（另一个属性已选的）；
 * 编号从1起，为属性在列表中的位置；以结果码1返回Name和SelectedId
 */
public class SelectPropertyForLabelPrint extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_print_select);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("选择属性");
        // 0 means nothing is selected, since numbers start at 1.
        int selectedId = getIntent().getIntExtra("SelectedId", 0);
        int hideId = getIntent().getIntExtra("HidePropertyId", 0);
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> ids = new ArrayList<>();
        // A null entry is skipped but still uses up its number. Example: three properties with
        // HidePropertyId 2 give names for entries 1 and 3, and ids [1, 3].
        for (int i = 0; jsonArrayForProperty != null && i < jsonArrayForProperty.length(); i++) {
            JSONObject property = jsonArrayForProperty.optJSONObject(i);
            if (property != null && i + 1 != hideId) {
                names.add(property.optString("ColumnShowName"));
                ids.add(i + 1);
            }
        }
        ListView listView = (ListView) findViewById(R.id.lv_select);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // The row is found through ids because hiding an entry shifts list positions. Example: ids
        // [1, 3] with SelectedId 3 check row 1.
        if (ids.contains(selectedId)) {
            listView.setItemChecked(ids.indexOf(selectedId), true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            intent.putExtra("Name", names.get(position));
            intent.putExtra("SelectedId", ids.get(position));
            // Result code 1 signals that a choice was made.
            setResult(1, intent);
            finish();
        });
    }
}
