/*
 * Shows a single-choice list built from a JSON array passed in the launching intent, then returns
 * the tapped item's ID and name. launchActivityForResult packs the array, the selected ID and a
 * title into extras. onCreate sets the layout, then the title, then inflates one row per entry.
 * Tapping a row sets result code 1 with Type and TypeStr extras and finishes.
 * buildJSONObjectForLaunch builds entries in the ID/Name shape the list reads.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonAssignSelectActivity extends BaseActivity {

    private JSONArray itemArray;

    @SuppressLint("NewApi")
    private void populateList() {
        LinearLayout parent = (LinearLayout) this.findViewById(R.id.ll_list);
        String select = this.getIntent().getStringExtra("Selected");
        try {
            // Malformed JSON, or an entry missing ID or Name, ends the loop at that point; rows
            // already added stay on screen.
            itemArray = new JSONArray(this.getIntent().getStringExtra("Map"));
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject item = itemArray.getJSONObject(i);
                final String id = item.getString("ID");
                final String name = item.getString("Name");

                // An entry with this exact name also reveals the account-type tip.
                if (name.equals("批量收款结算")) {
                    findViewById(R.id.account_type_tip).setVisibility(View.VISIBLE);
                }

                View child = this.getLayoutInflater().inflate(R.layout.item_common_sliding_select, null);
                TextView nameTV = (TextView) child.findViewById(R.id.tv_item_name);
                nameTV.setText(name);
                parent.addView(child);
                // The result code is 1, not RESULT_OK, so the caller's onActivityResult has to
                // check for 1.
                child.setOnClickListener(view -> {
					Intent intent = new Intent();
					intent.putExtra("Type", id);
					intent.putExtra("TypeStr", name);
					CommonAssignSelectActivity.this.setResult(1, intent);
					CommonAssignSelectActivity.this.finish();
				});
                // IDs are compared without regard to case, so every matching row shows the check
                // mark.
                if (select.toLowerCase().equals(id.toLowerCase()))
                    child.findViewById(R.id.iv_item_check).setVisibility(View.VISIBLE);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setupTitle() {
        String title = this.getIntent().getStringExtra("Title");
        ((TitleBarView) this.findViewById(R.id.titleBar)).setTitle(title);
    }

    private void init() {
        this.setupTitle();
        this.populateList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_sliding_select);
        this.init();
    }

    /**
     * The "Map" extra must hold a JSON array of objects with ID and Name keys.
     */
    public static void launchActivityForResult(Activity activity, int requestCode, String title, JSONArray map, String selected) {
        Intent intent = new Intent(activity, CommonAssignSelectActivity.class);
        intent.putExtra("Map", map.toString());
        intent.putExtra("Selected", selected);
        intent.putExtra("Title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds one list entry; if a put fails, the error is only printed and the object may be
     * missing that key.
     */
    public static JSONObject buildJSONObjectForLaunch(String id, String name) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("ID", id);
            ret.put("Name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }
}
