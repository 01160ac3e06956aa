/*
 * The same account drop-down as its parent, used on the code-login screen. Only onDeleteClick
 * differs: it casts the held activity to CodeLoginActivity instead of LoginRegisterActivity.
 */
package com.welsavel.qsm.wise.seller.appwidget;

import android.widget.AdapterView;

import com.welsavel.qsm.wise.seller.activity.loginregister.CodeLoginActivity;

import java.util.List;
import java.util.Map;

/**
 * 新版（验证码）登录页的本地账号下拉框
 */
public class SpinerPopWindowNew<T> extends SpinerPopWindow<T> {

    /**
     * @param type 下拉框样式类型（验证码登录页传 2）
     */
    public SpinerPopWindowNew(CodeLoginActivity activity, List<Map<String, Object>> list, AdapterView.OnItemClickListener clickListener, int type) {
        super(activity, list, clickListener);
    }

    /**
     * Called by the parent's row delete control with that row's "id" value and list position.
     */
    @Override
    protected void onDeleteClick(String loginUserId, int position) {
        ((CodeLoginActivity) activity).setDelectClick(loginUserId, position);
    }
}
