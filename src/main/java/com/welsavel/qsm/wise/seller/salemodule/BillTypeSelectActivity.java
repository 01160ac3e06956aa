/*
 * Shows a sale-type picker with three rows: all, retail and wholesale. It marks the row matching
 * the "Id" extra it was started with. On a tap it returns that row's Id and Name with result code
 * 30 and closes. The Id values "", "0" and "1" are the same in both directions, so a returned Id
 * passed back in marks the same row.
 */
package com.welsavel.qsm.wise.seller.salemodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.bill.R;

public class BillTypeSelectActivity extends BaseActivity implements View.OnClickListener {

    private TitleBarView titleBarView = null;

    /**
     * Holds the incoming Id, and is null when the caller passed no "Id" extra.
     */
    private String selectedTypeId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bill_type_select);
        init();
    }
    private void init() {
        Intent preIntent = getIntent();
        selectedTypeId = preIntent.getStringExtra("Id");
        titleBarView=(TitleBarView)this.findViewById(R.id.titleBar);
        titleBarView.setTitle("销售类型");

        this.findViewById(R.id.all_ll).setOnClickListener(this);
        this.findViewById(R.id.sale_ll).setOnClickListener(this);
        this.findViewById(R.id.pf_ll).setOnClickListener(this);

        // Only ever makes an icon visible; nothing in this class hides one.
        updateSelectionIcon();
    }
    private void updateSelectionIcon() {
        if (StringUtil.isStringEmpty(selectedTypeId)) {
            ImageView allHasSelect = (ImageView)this.findViewById(R.id.all_select);
            allHasSelect.setVisibility(View.VISIBLE);
        } else {
            // An Id other than empty, "0" or "1" makes no icon visible.
            if ("0".equals(selectedTypeId)) {
                ImageView saleHasSelect = (ImageView) this.findViewById(R.id.sale_select_img);
                saleHasSelect.setVisibility(View.VISIBLE);
            } else if ("1".equals(selectedTypeId)) {
                ImageView pfHasSelect = (ImageView) this.findViewById(R.id.pf_select_img);
                pfHasSelect.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // A view matching none of the branches below still returns an intent, but one without
        // extras.
        Intent intent = new Intent();
        int viewId = view.getId();
        if (viewId == R.id.all_ll) {
            intent.putExtra("Id", "");
            intent.putExtra("Name", "全部");
        } else if (viewId == R.id.sale_ll) {
            intent.putExtra("Id", "0");
            intent.putExtra("Name", "零售");
        } else if (viewId == R.id.pf_ll) {
            intent.putExtra("Id", "1");
            intent.putExtra("Name", "批发");
        }
        // Every choice uses result code 30, so the caller tells the choices apart only by the Id
        // extra.
        setResult(30, intent);
        finish();
    }
}
