/*
 * Wraps a private SharedPreferences file holding the login name and expiry date. Each getInstances
 * call builds a new wrapper over the same file, so values written through one wrapper are read by
 * all of them. The password lives only in the static tempPwd and is lost when the process ends.
 */
package com.welsavel.qsm.app.core.bean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本机保存的登录用户信息（登录名、到期日），保存在SharedPreferences中，重启后仍可读取
 */
public class LocalUserInfo {

    private static final String SP_NAME = "LocalUserInfo";
    private static final String KEY_LoginName = "LoginName";
    private static final String KEY_DeadLine = "DeadLine";

    /**
     * 本次登录使用的密码，只在内存中
     */
    public static String tempPwd = "";

    private final SharedPreferences sp;

    private LocalUserInfo(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 数据都在SharedPreferences里，每次取到的实例读写的是同一份数据
     */
    public static LocalUserInfo getInstances(Activity act) {
        return new LocalUserInfo(act);
    }

    /**
     * 当前登录名
     */
    public String getLoginName() {
        // Returns an empty string until a login name has been saved.
        return sp.getString(KEY_LoginName, "");
    }

    public void setLoginName(String loginName) {
        // commit writes to disk on the calling thread before returning.
        sp.edit().putString(KEY_LoginName, loginName).commit();
    }

    /**
     * 到期日
     */
    public void setDeadLine(String deadLine) {
        sp.edit().putString(KEY_DeadLine, deadLine).commit();
    }

    /**
     * 用本机用户表（sys_local_user）中的一行设置当前登录用户
     */
    public void setLocalLoginInfo(JSONObject localUser) throws JSONException {
        // Only login_name is copied; a missing key throws JSONException and leaves the stored name
        // unchanged.
        setLoginName(localUser.getString("login_name"));
    }
}
