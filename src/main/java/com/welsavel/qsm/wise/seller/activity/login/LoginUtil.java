/*
 * Turns a successful login response into app state and navigation. executeLogin resets per-session
 * flags in BaseActivity and stops early when a balance run is in progress. Otherwise it stores
 * login data in UserLoginInfo, LocalUserInfo, shared preferences and the local user table, then
 * either opens DeadLineActivity or runs queryLoginData. queryLoginData chains the permission
 * request and the system-config request. Only after both succeed does the page-package check run
 * and toMainPage open the main screen. executeDemoLogin wraps executeLogin for demo accounts.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.content.Intent;
import android.content.SharedPreferences;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.LocalUserInfo;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.activity.h5.H5HotFixUtil;
import com.welsavel.qsm.wise.seller.activity.main.DeadLineActivity;
import com.welsavel.qsm.wise.seller.activity.main.ManageQuickMenuActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;
import com.welsavel.qsm.wise.seller.activity.main.common.MainWithFragmentsCommonActivity;
import com.welsavel.qsm.wise.seller.activity.main.household.MainWithFragmentsHouseholdActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录成功后的处理：保存登录信息、检查到期、加载权限和系统设置、进入主界面
 */
public class LoginUtil {

    /**
     * 登录成功后调用
     *
     * @param act                 当前界面
     * @param json                User/Login/Login 返回的完整报文
     * @param loginName           登录名
     * @param password            登录密码，为空时不保存
     * @param isShouldModPassword 进入主界面后是否提示修改密码（一键登录使用的是默认密码）
     */
    public static void executeLogin(BaseActivity act, JSONObject json, String loginName, String password, boolean isShouldModPassword) {
        try {
            // Every later value is read from this inner data object, while saveLocalUser stores
            // the full response.
            JSONObject data = json.getJSONObject(BusinessData.PARAM_DATA);
            // 重置BaseActivity中的静态变量
            BaseActivity.isShouldModPassword = isShouldModPassword;
            BaseActivity.freeIsNeedShowAd = true;
            BaseActivity.isShowOrderDeadArea = true;
            BaseActivity.isShowOrderAuditArea = true;
            BaseActivity.isShowOrderSetArea = true;
            BaseActivity.isSetWarehouse = 0;
            BaseActivity.isSetPayWay = 0;

            // 获取最后一次结存时间、结存状态
            if (data.has("LastBalanceTime")) {
                // Without LastBalanceTime, BalState is not read and both values fall back to
                // empty.
                LoginActivity.LastBalanceDate = data.getString("LastBalanceTime");
                BaseActivity.BalanceState = data.getString("BalState");
            } else {
                LoginActivity.LastBalanceDate = "";
                BaseActivity.BalanceState = "";
            }
            LoginActivity.OnceBalanceTime = BusiUtil.getValue(data, "LastBalSuccessTime", "");
            // State "2" blocks the login before any state is stored.
            if ("2".equals(BaseActivity.BalanceState)) {
                // The alert only dismisses itself; the caller stays on its screen and nothing
                // further runs.
                act.alert("管理员正在进行结存，请稍后登录系统。", (dialog, which) -> dialog.dismiss());
                return;
            }
            // Defaults to 1 when ProductVersion is missing; the value is also saved as the
            // ProductType preference below.
            int productVersion = BusiUtil.getValue(data, "ProductVersion", 1);
            // Version 3 accounts never count as expired.
            if (3 == productVersion) {
                data.put("IsDeadLine", false);
            }

            // From here on the response is committed; the later early returns for expiry or the
            // bill limit happen after all session state is stored.
            UserLoginInfo.getInstances().setLoginInfo(data);
            UserLoginInfo.getInstances().setLoginFlag(BaseActivity.login_flag);
            BusiUtil.setSharedPreferencesValue(JoyinWiseApplication.getContext(), BusiUtil.ProductType_Key, productVersion + "");
            // 演示账号（login_flag）不记入本机账号
            if (!BaseActivity.login_flag) {
                saveLocalUser(act, json, loginName, password);
            }
            LocalUserInfo.getInstances(act).setDeadLine(BusiUtil.getValue(data, "DeadLineDateStr", ""));
            // tempPwd is set even for demo logins, which skip saveLocalUser.
            LocalUserInfo.tempPwd = password;
            LoginActivity.IsCanEditData = true;
            LoginActivity.cursobid = BusiUtil.getValue(data, "SOBId", "");
            LoginActivity.curbranchid = BusiUtil.getValue(data, "BranchId", "");
            LoginActivity.IsShowBalanceMessage = BusiUtil.getValue(data, "BalMessageIsShow", false);
            LoginActivity.registerdate = BusiUtil.getValue(data, "RegisterTime", "");
            BaseActivity.showOfflineView = true;
            // Per-user flags are keyed by the lowercased user id plus a suffix and reset on each login.
            String userId = UserLoginInfo.getInstances().getUserId().toLowerCase();
            // For example, user id "AB12" gives keys starting with "ab12", so each account keeps
            // its own read flags.
            BusiUtil.setSharedPreferencesValue(act, userId + APPConstants.IsReadReceivePayMenu, false);
            BusiUtil.setSharedPreferencesValue(act, userId + APPConstants.IsReadReceivePayBottom, false);
            BusiUtil.setSharedPreferencesValue(act, "LastContactId", UserLoginInfo.getInstances().getContactId());
            // 登录成功后不再是首次使用，下次启动时Application直接初始化各SDK
            BusiUtil.setSharedPreferencesValue(act, JoyinWiseApplication.AppIsFirstUse_Key, false);
            AndroidUtil.setIsLogout(act, false);

            // 账户已到期：不进入主界面
            if (BusiUtil.getValue(data, "IsDeadLine", false)) {
                // A missing IsDeadLine counts as not expired, and version 3 was forced to false
                // above, so only other versions can end here; act is not finished.
                act.startActivity(new Intent(act, DeadLineActivity.class));
                return;
            }
            // 免费版当月单据量已达上限：不进入主界面
            if (3 == productVersion && UserLoginInfo.getInstances().getNowMonthBillCount() >= APPConstants.MaxMonthBillCount) {
                // Only version 3 has a monthly bill cap, and the test is >=, so a count equal to
                // MaxMonthBillCount is already blocked.
                Intent intent = new Intent(act, DeadLineActivity.class);
                intent.putExtra("IsMonth", true);
                act.startActivity(intent);
                return;
            }

            // Runs only when neither block applied; toMainPage is reached only through the
            // callback given to checkVueVersion after both queries succeed.
            queryLoginData(new ResultCallBack() {
                @Override
                public void onSuccess(JSONObject response) {
                    // 主界面的页面用到本地页面包：先热更新页面包再进入
                    H5HotFixUtil.checkVueVersion(() -> toMainPage(act));
                }

                @Override
                public void onError(JSONObject response) throws JSONException {
                    // Either query's failure message is shown, and act is not finished, so the
                    // user stays where they are.
                    act.alert(response.getString(BusinessData.RP_Message));
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 演示账号登录（调用方已设置 login_flag）：不保存账号和密码，记下所选的角色后按普通登录处理
     *
     * @param tradeIndex 演示账号所属行业的下标
     * @param roleIndex  演示账号的角色下标
     * @param tradeCode  行业编码，-1 表示不修改
     */
    public static void executeDemoLogin(BaseActivity act, JSONObject json, String loginName, String password, int tradeIndex, int roleIndex, int tradeCode) {
        // Set before executeLogin, so the chosen role is already in place while the login state is
        // built.
        BaseActivity.demoSelectRole = roleIndex;
        executeLogin(act, json, loginName, password, false);
        // Applied after executeLogin returns, including when it stopped early for a balance run or
        // a JSON error.
        if (-1 != tradeCode) {
            UserLoginInfo.getInstances().setTradeId(tradeCode);
        }
    }

    /**
     * 重新查询登录用户的权限（User/User/QueryResource）和系统设置（User/SystemConfig/QueryAllSysConfig），
     * 都成功后回调 onSuccess，任一失败回调 onError
     */
    public static void queryLoginData(ResultCallBack callBack) {
        // The config request is sent only from this request's onSuccess, so config is never
        // requested before permission data is stored.
        AsyncRequestUtil.getInstance().request(new ResultCallBack() {
            @Override
            public void onSuccess(JSONObject resource) throws JSONException {
                UserLoginInfo.getInstances().setPermData(resource.getJSONObject(BusinessData.PARAM_DATA));
                JSONObject params = new JSONObject();
                params.put("IsChangeSOB", false);
                AsyncRequestUtil.getInstance().request(new ResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject config) throws JSONException {
                        UserLoginInfo.getInstances().setConfigData(config.getJSONArray(BusinessData.PARAM_DATA));
                        UserLoginInfo.getInstances().queryUserWarehousePerm();
                        // The menu catalogue is filled only after permissions and config are
                        // stored, and then the caller gets the config response.
                        ManageQuickMenuActivity.fillMenuCatalogue();
                        callBack.onSuccess(config);
                    }

                    @Override
                    public void onError(JSONObject config) throws JSONException {
                        callBack.onError(config);
                    }
                }, params, "User/SystemConfig/QueryAllSysConfig");
            }

            @Override
            public void onError(JSONObject resource) throws JSONException {
                callBack.onError(resource);
            }
        }, new JSONObject(), "User/User/QueryResource");
    }

    /**
     * 保存本机账号：登录名、密码、登录报文，以及本机用户表 sys_local_user
     */
    private static void saveLocalUser(BaseActivity act, JSONObject json, String loginName, String password) throws JSONException {
        LocalUserInfo.getInstances(act).setLoginName(loginName);
        UserLoginInfo.getInstances().setUserLoginName(loginName);
        BusiUtil.setSharedPreferencesValue(act, "Phone", loginName);
        // Login screens read the saved password under the login name plus "PhonePassword".
        if (StringUtil.isStringNotEmpty(password)) {
            // For example, login name "user1" stores under "user1PhonePassword"; an empty password
            // leaves any earlier saved value untouched.
            BusiUtil.setSharedPreferencesValue(act, loginName + "PhonePassword", password);
        }
        SharedPreferences sp = act.getSharedPreferences(APPConstants.SP_USERLOGIN_URL, BaseActivity.MODE_PRIVATE);
        // commit writes synchronously, and the full response is kept with the login name as its
        // key.
        sp.edit().putString(loginName, json.toString()).commit();

        // 登录成功后，更新本条登录名的更新时间，下次启动就是显示在第一条
        String updateDate = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(new Date(System.currentTimeMillis()));
        // All rows are unmarked first, so the row written below is the one left with is_last_login
        // '1'. updateDate uses a pattern with two spaces between date and time, and every row
        // written here gets that same text form.
        LoginUserDBHelper.exeSQL("update sys_local_user set is_last_login = '0'");
        if (null == LoginUserDBHelper.queryJSONObject("select id from sys_local_user where login_name = ?", new String[]{loginName})) {
            // A new row stores the password as given, which may be empty.
            LoginUserDBHelper.exeSQL("insert into sys_local_user(login_name, login_password, is_last_login, updateDate) values(?, ?, '1', ?)",
                    new Object[]{loginName, password, updateDate});
        } else {
            // An empty password (WeChat or SMS-code login) keeps the one already stored.
            LoginUserDBHelper.exeSQL("update sys_local_user set login_password = coalesce(nullif(?, ''), login_password), is_last_login = '1', updateDate = ? where login_name = ?",
                    new Object[]{password, updateDate, loginName});
        }
    }

    /**
     * 按应用类型打开主界面，并关闭登录界面
     */
    private static void toMainPage(BaseActivity act) {
        BaseActivity.isLogin = true;
        Intent intent = new Intent();
        // Household apps always get the household main screen; otherwise getIsUseNewMainPage picks
        // between the two common ones.
        if (BusiUtil.isHouseholdApp()) {
            intent.setClass(act, MainWithFragmentsHouseholdActivity.class);
        } else {
            if (BaseActivity.getIsUseNewMainPage()) {
                intent.setClass(act, MainWithFragmentsCommonActivity.class);
            } else {
                intent.setClass(act, MainWithFragmentsActivity.class);
            }
        }
        act.startActivity(intent);
        // The login activity is finished so that back from the main screen does not return to it.
        act.finish();
    }
}
