/*
 * Changes the login password. save checks the three fields and sends the request. When the server
 * reports success, handle stores the new password in three places so that later logins use it: the
 * shared preference, the local user table and LocalUserInfo.tempPwd. It then clears
 * isShouldModPassword and closes the screen. A failure shows the server's message.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import android.os.Bundle;
import android.widget.EditText;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.LocalUserInfo;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.business.SettingBusiness;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码
 */
public class ModPasswordActivity extends BaseActivity {
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mod_password);
        TitleBarView titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("修改密码");
        oldPasswordEdit = findViewById(R.id.et_old_password);
        newPasswordEdit = findViewById(R.id.et_new_password);
        confirmPasswordEdit = findViewById(R.id.et_confirm_password);
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
    }

    /**
     * Order of checks: old password filled, then new password filled, then confirmation equal to
     * the new password. An empty confirmation fails the equality check, because the new password
     * is already non-empty.
     */
    private void save() {
        String oldPassword = oldPasswordEdit.getText().toString();
        String newPassword = newPasswordEdit.getText().toString();
        if (StringUtil.isStringEmpty(oldPassword)) {
            showToastMessage("请输入原密码");
            return;
        }
        if (StringUtil.isStringEmpty(newPassword)) {
            showToastMessage("请输入新密码");
            return;
        }
        if (!newPassword.equals(confirmPasswordEdit.getText().toString())) {
            showToastMessage("两次输入的新密码不一致");
            return;
        }
        try {
            // Asynchronous; the outcome arrives in handle.
            new SettingBusiness(this).ModPassword(UserLoginInfo.getInstances().getUserId(), oldPassword, newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        try {
            // Responses from other actions are ignored.
            if (obj instanceof BusinessData && SettingBusiness.ACT_UserUpdatePassword.equals(((BusinessData) obj).getActionName())) {
                JSONObject json = ((BusinessData) obj).getData();
                if (json.getBoolean(BusinessData.RP_IsSuccess)) {
                    // The login screens log in again with the password saved under this key.
                    String newPassword = newPasswordEdit.getText().toString();
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserLoginName() + "PhonePassword", newPassword);
                    // 启动页用本机账号表 sys_local_user 中的密码自动登录
                    LoginUserDBHelper.exeSQL("update sys_local_user set login_password = ? where login_name = ?",
                            new Object[]{newPassword, UserLoginInfo.getInstances().getUserLoginName()});
                    // Later code in the session reads this in-memory copy.
                    LocalUserInfo.tempPwd = newPassword;
                    // Cleared so the password-change prompt is not triggered again.
                    isShouldModPassword = false;
                    showToastMessage("密码修改成功");
                    finish();
                } else {
                    // The server message is shown, and the screen stays open for another try.
                    alert(json.getString(BusinessData.RP_Message));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
