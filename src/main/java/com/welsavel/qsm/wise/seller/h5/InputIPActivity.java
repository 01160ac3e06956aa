/*
 * Lets the user type a server address, prefilled from the last saved entry or from the built-in
 * default, and on confirm re-initialises the app's server settings with it, saves it to shared
 * preferences and closes the screen. The layout is built in code, so there is no layout resource
 * to edit.
 */
package com.welsavel.qsm.wise.seller.h5;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.R;

/**
 * 输入服务器地址，把应用指向该服务器
 */
public class InputIPActivity extends BaseActivity {
    // 保存输入过的服务器地址
    private static final String InputServerIP_Key = "InputServerIP";
    private EditText etIp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("设置服务器地址");

        LinearLayout llMain = new LinearLayout(this);
        llMain.setOrientation(LinearLayout.VERTICAL);
        int padding = AndroidUtil.dip2px(this, 16);
        llMain.setPadding(padding, padding, padding, padding);

        etIp = new EditText(this);
        etIp.setHint("服务器地址，如 127.0.0.1:8080");
        etIp.setSingleLine(true);
        // An empty saved value (nothing confirmed yet) falls back to APPConstants.HTTP_SERVER_IP.
        String ip = BusiUtil.getSharedPreferencesValue(this, InputServerIP_Key);
        etIp.setText(StringUtil.isStringNotEmpty(ip) ? ip : APPConstants.HTTP_SERVER_IP);
        llMain.addView(etIp);

        Button btnConfirm = new Button(this);
        btnConfirm.setText("确定");
        btnConfirm.setOnClickListener(v -> saveIP());
        llMain.addView(btnConfirm);

        setContentView(llMain);
    }

    private void saveIP() {
        String ip = etIp.getText().toString().trim();
        if (StringUtil.isStringEmpty(ip)) {
            AndroidUtil.showToast("请输入服务器地址");
            return;
        }
        APPConstants.init(getResources().getString(R.string.server_protocol), ip);
        BusiUtil.setSharedPreferencesValue(this, InputServerIP_Key, ip);
        AndroidUtil.showToast("服务器地址已设置为" + ip);
        finish();
    }
}
