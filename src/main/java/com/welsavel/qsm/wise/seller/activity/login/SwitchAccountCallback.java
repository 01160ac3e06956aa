/*
 * Handles the reply to an account-switch request from the user-select screen. Both outcomes close
 * the dialog passed in and show a short toast. On success the activity's list data is also
 * reloaded and its adapter is told to redraw.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.content.DialogInterface;
import android.widget.Toast;

import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;

import org.json.JSONObject;

class SwitchAccountCallback implements ResultCallBack {
    final LoginUserSelectActivity activity;

    final DialogInterface dialog;

    SwitchAccountCallback(LoginUserSelectActivity act, DialogInterface dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject result) {
        dialog.dismiss();
        this.activity.reloadListData();
        AndroidUtil.showToastMessage(this.activity, "切换成功", Toast.LENGTH_SHORT);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(JSONObject result) {
        dialog.dismiss();
        AndroidUtil.showToastMessage(this.activity, "切换失败", Toast.LENGTH_SHORT);
    }
}
