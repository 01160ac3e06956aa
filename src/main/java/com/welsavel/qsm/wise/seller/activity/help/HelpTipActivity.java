/*
 * Shows the shake_dialog layout and closes when either its confirm button or its close icon is
 * tapped.
 */
package com.welsavel.qsm.wise.seller.activity.help;

import android.os.Bundle;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.wise.seller.R;

public class HelpTipActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shake_dialog);
        findViewById(R.id.btn_confirm).setOnClickListener(view -> finish());
        findViewById(R.id.iv_close).setOnClickListener(view -> finish());
    }
}
