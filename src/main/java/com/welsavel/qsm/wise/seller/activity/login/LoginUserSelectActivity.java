/*
 * Lists the accounts that have logged in on this device, read from the local sys_local_user table,
 * and lets the user switch to one by tapping it or remove one by long-pressing it. A tap first
 * asks the server whether the login name still exists, then logs in again through LoginBusiness
 * with the password or WeChat union id saved in shared preferences. The server's reply arrives in
 * handle(), which may show bill-count prompts before applyLoginInfo() copies the returned Data
 * into static fields of BaseActivity and LoginActivity, the UserLoginInfo and LocalUserInfo
 * singletons, shared preferences and the local table. listData is shared by the adapter, both
 * click handlers, the delete button and reloadListData(), and list positions index straight into
 * it.
 */
package com.welsavel.qsm.wise.seller.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.LocalUserInfo;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPConstants;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.DateUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.app.core.db.LoginUserDBHelper;
import com.welsavel.qsm.app.core.task.CheckNetTask;
import com.welsavel.qsm.app.core.views.MenuView;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.loginregister.RegisterNewActivity;
import com.welsavel.qsm.wise.seller.activity.main.DeadLineActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;
import com.welsavel.qsm.wise.seller.activity.main.common.MainWithFragmentsCommonActivity;
import com.welsavel.qsm.wise.seller.activity.main.household.MainWithFragmentsHouseholdActivity;
import com.welsavel.qsm.wise.seller.activity.pay.ProductPayActivity;
import com.welsavel.qsm.wise.seller.business.LoginBusiness;
import com.welsavel.qsm.wise.seller.h5.YYOtherWebView;
import com.welsavel.qsm.wise.seller.h5.YYWebView;
import com.welsavel.qsm.wise.seller.views.ContentPad;
import com.welsavel.qsm.wise.seller.views.ListViewHeight;
import com.welsavel.qsm.wise.seller.views.Mlistview;
import com.welsavel.qsm.wise.seller.views.WaitLoadDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ Description: 选择用户
 */
public class LoginUserSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private Mlistview listView;
    private LoginBusiness loginBusiness;

    private ListViewHeight listViewHeight;

    /**
     * Built once in init over listData itself, so edits to listData appear after
     * notifyDataSetChanged; showContextPad sets the same instance on the list again after a
     * removal.
     */
    public ArrayAdapter<Map<String, Object>> adapter = null;
    /**
     * One map per saved account, holding the listItemKey columns plus "WXUnionId". Rows with
     * neither a saved password nor a union id are filtered out in reloadListData, so every entry
     * has at least one way to log in.
     */
    public List<Map<String, Object>> listData = new ArrayList<Map<String, Object>>();
    /**
     * Column names copied from each query row into the list maps; reloadListData copies nothing
     * until initListItemKey has filled this.
     */
    public List<String> listItemKey = new ArrayList<String>();
    private Context context;
    /**
     * Set from the tapped row in onItemClick and read later by handle and applyLoginInfo, so these
     * two fields always describe the most recently tapped account.
     */
    private String loginName;
    private String password;
    /**
     * Created in the success callback of the name-existence check; handle dismisses it on both
     * success and failure replies.
     */
    private WaitLoadDialog waitDialog;
    /**
     * Becomes true on the first row tap, even if that login later fails; the back key and the
     * title-bar back button open a main page only when it is set.
     */
    private boolean hasSelectedUser = false;
    private Handler handler = new Handler();
    /**
     * The long-press panel is added to the WindowManager instead of the activity layout, so it is
     * not removed with the activity; onDestroy and showContextPad detach it by hand while it still
     * has a parent.
     */
    private View contentPadView;
    private ContentPad contentPad = null;
    /**
     * Reset and counted in showContextPad; the panel is attached only when it is above zero.
     */
    private int buttonCount = 0;

    /**
     * Order matters: initListItemKey must run before reloadListData, or every row map would be
     * empty, and listData must be filled before the adapter is created. The list height is set
     * twice so the whole list shows inside its scrolling parent.
     */
    @SuppressWarnings("unchecked")
    private void init() {
        TitleBarView barView = (TitleBarView) findViewById(R.id.titleBar);
        barView.setTitle("选择账户");
        listView = (Mlistview) findViewById(R.id.user_list);
        initListItemKey();
        reloadListData();

        // The menu row is left non-clickable and shows no arrow; taps on this row are handled by
        // the listener set on other_user below.
        MenuView btnOtherUser = (MenuView) findViewById(R.id.other_user_menu);
        btnOtherUser.isShowArrow(false);
        btnOtherUser.setClickable(false);
        adapter = getListDataAdapter();
        listView.setAdapter(adapter);
        listViewHeight.setHegiht(listView);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Mirrors onKeyDown: once a row has been tapped, a main page is opened before finishing.
        // The household app gets its own main page; otherwise the new-main-page flag picks between
        // the two common layouts.
        barView.setBtnLeftOnClickListener(v -> {
                Intent intent = new Intent();

                if (hasSelectedUser) {
                    if (BusiUtil.isHouseholdApp()) {
                        intent.setClass(LoginUserSelectActivity.this, MainWithFragmentsHouseholdActivity.class);
                    } else {
                        if (BaseActivity.getIsUseNewMainPage()) {
                            intent.setClass(LoginUserSelectActivity.this, MainWithFragmentsCommonActivity.class);
                        } else {
                            intent.setClass(LoginUserSelectActivity.this, MainWithFragmentsActivity.class);
                        }
                    }

                    startActivity(intent);
                }
                finish();

       });

        // Opens the normal login screen with OtherUser=true so an account not in this list can be
        // used; this screen is not finished and stays under it.
        findViewById(R.id.other_user).setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("OtherUser", true);
                intent.setClass(LoginUserSelectActivity.this, LoginActivity.class);
                startActivity(intent);

        });

        AndroidUtil.setListViewHeightBasedOnChildren(listView);

    }

    /**
     * The adapter wraps listData itself rather than a copy, which is why removals and reloads only
     * need notifyDataSetChanged.
     */
    public ArrayAdapter<Map<String, Object>> getListDataAdapter() {
        return new SelectUserAdapter(this, listData);
    }

    /**
     * Only BusinessData replies are handled, and on success only the ACT_PhoneLogin action. Any
     * JSON error thrown inside, including a reply missing RP_IsSuccess, Data or UserId, is caught
     * at the bottom and only printed.
     */
    @Override
    public void handle(Object data, MessageType type) {
        try {
            if (data instanceof BusinessData) {
                BusinessData busin = (BusinessData) data;
                JSONObject json = busin.getData();
                Boolean success = json.getBoolean(BusinessData.RP_IsSuccess);

                if (success) {
                    waitDialog.dismiss();
                    if (LoginBusiness.ACT_PhoneLogin.equals(busin.getActionName())) {

                        // Cleared here so a stale balance state cannot survive; applyLoginInfo
                        // sets it again from LastBalanceTime when present.
                        BaseActivity.BalanceState = "";

                        Integer nowBillCount = null;
                        if(json.getJSONObject("Data").has("NowBillCount")) {
                            nowBillCount = json.getJSONObject("Data").getInt("NowBillCount");
                        }
                        // Defaults to 1 when the reply omits ProductVersion, so the bill-count
                        // checks below run only when the server sends 3 together with
                        // NowBillCount.
                        int productVersion = 1;
                        if(json.getJSONObject("Data").has("ProductVersion")) {
                            productVersion = json.getJSONObject("Data").getInt("ProductVersion");
                        }
                        final String userId = json.getJSONObject("Data").getString("UserId");

                        if (3 == productVersion && nowBillCount != null) {
                            if (nowBillCount >= APPConstants.MaxBillCount) {
                                // The total count has reached the limit. "立即升级" opens the upgrade
                                // page without logging in; "稍后" calls applyLoginInfo. The return
                                // stops the login from being applied before the user answers.
                                BaseActivity.baseAct.confirm("免费版上限" + APPConstants.MaxBillCount + "张单据，当前单据数已超出，请升级专业版再继续使用。", "专业版不限单据量，且拥有更多实用功能，升级更可免费试用14天。", "单据量已达上限", "立即升级",
                                        "稍后", (dialog, which) -> {
                                            Intent intent2 = new Intent(baseContext, H5WebActivity.class);
                                            intent2.putExtra("IndexPath", "/other/introducepage/index");
                                            startActivity(intent2);
                                        },
                                        (dialog, which) -> {
                                            try {
                                                applyLoginInfo(json);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        });
                                return;
                            } else if (UserLoginInfo.getInstances().getNowMonthBillCount() >= APPConstants.MaxMonthBillCount) {
                                Intent intent2 = new Intent(baseContext, DeadLineActivity.class);
                                intent2.putExtra("IsMonth", true);
                                BaseActivity.baseAct.startActivity(intent2);
                                return;
                            }
                            else if (nowBillCount >= APPConstants.MinBillCount && nowBillCount < APPConstants.MiddleBillCount && !BusiUtil.getSharedPreferencesValue(baseContext, APPConstants.IsShowBillCountTipFirst + userId.toLowerCase(), false)) {

                                BusiUtil.setSharedPreferencesValue(baseContext, APPConstants.IsShowBillCountTipFirst + userId.toLowerCase(), true);
                                BaseActivity.baseAct.confirm("免费版上限" + APPConstants.MaxBillCount + "张单据，您即将达到上限，请尽快升级，以免影响你的使用。", "专业版可无限开单，且拥有多员工协作、多仓库管理等40+实用功能。", "单据量即将达到上限", "立即升级", "稍后",
                                        (dialog, which) -> {
                                            Intent intent2 = new Intent(baseContext, H5WebActivity.class);
                                            intent2.putExtra("IndexPath", "/other/introducepage/index");
                                            startActivity(intent2);
                                        },
                                        (dialog, which) -> {
                                            try {
                                                applyLoginInfo(json);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        });
                                return;
                            }
                            else if (nowBillCount >= APPConstants.MiddleBillCount && nowBillCount < APPConstants.MaxBillCount && !BusiUtil.getSharedPreferencesValue(baseContext, APPConstants.IsShowBillCountTipSecond + userId.toLowerCase(), false)) {
                                BusiUtil.setSharedPreferencesValue(baseContext, APPConstants.IsShowBillCountTipSecond + userId.toLowerCase(), true);
                                BaseActivity.baseAct.confirm("免费版上限" + APPConstants.MaxBillCount + "张单据，您即将达到上限，请尽快升级，以免影响你的使用。", "专业版可无限开单，且拥有多员工协作、多仓库管理等40+实用功能。", "单据量即将达到上限", "立即升级", "稍后",
                                        (dialog, which) -> {
                                            Intent intent2 = new Intent(baseContext, H5WebActivity.class);
                                            intent2.putExtra("IndexPath", "/other/introducepage/index");
                                            startActivity(intent2);
                                        },
                                        (dialog, which) -> {
                                            try {
                                                applyLoginInfo(json);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        });
                                return;
                            }
                        }

                        // Reached when no bill-count prompt applies, including every product
                        // version other than 3.
                        applyLoginInfo(json);
                    }
                } else {
                    // The server's message text is compared exactly, so any change in its wording
                    // falls through to the generic toast.
                    waitDialog.dismiss();
                    if (json.getString(BusinessData.RP_Message).equals("用户名或密码错误，请重新输入")) {
                        // The saved password no longer works. On confirming, the login name and
                        // the failed reply are stored, then the registration screen (household
                        // app) or login/register screen opens for a fresh login.
                        alert("抱歉，该账号密码已修改，登录信息已失效，请重新登录", (dialog, which) -> {
                                SharedPreferences spre = getSharedPreferences(APPConstants.SharedPreferences_URL, MODE_PRIVATE);
                                spre.edit().putString("Phone", loginName).commit();
                                SharedPreferences sp = getSharedPreferences(APPConstants.SP_USERLOGIN_URL, MODE_PRIVATE);
                                sp.edit().putString(loginName, json.toString()).commit();
                                Intent intent = new Intent();
                                if (BusiUtil.isHouseholdApp()) {
                                    intent.setClass(LoginUserSelectActivity.this, RegisterNewActivity.class);
                                } else {
                                    intent.setClass(LoginUserSelectActivity.this, LoginRegisterActivity.class);
                                }
                                startActivity(intent);
                        });

                    } else if (json.getString(BusinessData.RP_Message).equals("该账号未注册，请先注册")) {
                        // An unregistered account only gets an alert; it stays in the list.
                        alert("该账号已无法登录，请选择其他账号");
                    } else
                        AndroidUtil.showToastMessage(this, json.getString(BusinessData.RP_Message), Toast.LENGTH_LONG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The four columns selected by reloadListData's query; the adapter and click handlers read id
     * and login_name from them.
     */
    public void initListItemKey() {
        listItemKey.add("id");
        listItemKey.add("login_name");
        listItemKey.add("login_password");
        listItemKey.add("is_last_login");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mustLogin = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_user_select);

        context = this;

        // Must exist before init, which calls setHegiht on it.
        listViewHeight = new ListViewHeight();
        init();

        new AsyncImageLoader(this, BaseActivity.isHidePicture);
    }

    @Override
    public void onDestroy() {
        // Views added through WindowManager outlive the activity, so the panel is detached here;
        // the parent check skips a panel that was never attached or is already gone, since
        // removing an unattached view throws.
        if (contentPadView != null && contentPadView.getParent() != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeViewImmediate(contentPadView);
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions past the data, such as header or footer rows, are ignored.
        if (position >= listData.size())
            return;
        String deleteId = listData.get(position).get("id").toString();
        hasSelectedUser = true;

        SharedPreferences spre = getSharedPreferences(APPConstants.SharedPreferences_URL, MODE_PRIVATE);
        this.loginName = listData.get(position).get("login_name").toString();
        // An empty result here is expected for accounts saved through WeChat; those log in with
        // the union id instead.
        this.password = spre.getString(this.loginName + "PhonePassword", "");

        // 检测服务器是否连通
        new CheckNetTask().execute("");

        // Without a server connection nothing else happens, but hasSelectedUser is already true.
        if (!JoyinWiseApplication.isServer_can_connection()) {
            AndroidUtil.showToastMessage(BaseActivity.baseContext, "请检查网络后重试", Toast.LENGTH_LONG);
            return;
        }
        // A JSON error while building the body is only printed, and the request is still sent.
        JSONObject json = new JSONObject();
        try {
            json.put("UserLoginName", this.loginName.trim());
            json.put("ProductVersion", BusiUtil.getProductType());
        }catch (JSONException e) {
            e.printStackTrace();
        }
        // Login runs only after the server confirms the name exists; the reply then arrives in
        // handle(). The error callback is empty, so a failed check shows nothing and no wait
        // dialog appears.
        AsyncRequestUtil.getInstance().request(response -> {
            //重新查询登录信息
            BaseActivity.freeIsNeedShowAd = true;
            try {
                final String deviceId = AndroidUtil.getDeviceId(this);
                loginBusiness = new LoginBusiness(this);
                waitDialog = WaitLoadDialog.createDialog(this);
                waitDialog.show();
                String wxUniodId = "";

                // reloadListData puts WXUnionId on every row it keeps, possibly empty, so the
                // non-empty test decides between union-id login and password login.
                if (listData.get(position).containsKey("WXUnionId"))
                    wxUniodId = listData.get(position).get("WXUnionId").toString();
                if (StringUtil.isStringNotEmpty(wxUniodId))
                    loginBusiness.phoneLogin(this.loginName.trim(), this.password, 1, deviceId, wxUniodId);
                else
                    loginBusiness.phoneLogin(this.loginName.trim(), this.password, 1, deviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }, response -> {

        }, json, "User/Common/CheckUserLoginNameIsExist");

    }

    /**
     * Returning true consumes the long press so onItemClick does not also fire for the same touch.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        if (position >= listData.size())
            return false;
        String deleteId = listData.get(position).get("id").toString();
        String deleteLoginName = listData.get(position).get("login_name").toString();
        showContextPad(deleteId, deleteLoginName, position);
        return true;
    }

    /**
     * Runs for every key, not only back: the activity finishes, and a main page opens first if a
     * row was tapped.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (hasSelectedUser) {
            Intent intent = new Intent();
            if (BusiUtil.isHouseholdApp()) {
                intent.setClass(LoginUserSelectActivity.this, MainWithFragmentsHouseholdActivity.class);
            } else {
                if (BaseActivity.getIsUseNewMainPage()) {
                    intent.setClass(LoginUserSelectActivity.this, MainWithFragmentsCommonActivity.class);
                } else {
                    intent.setClass(LoginUserSelectActivity.this, MainWithFragmentsActivity.class);
                }
            }

            startActivity(intent);
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Builds a fresh row view on each call. The first row hides its top divider, the check icon
     * marks the account saved as current in LocalUserInfo, and the logo comes from the cached file
     * when present, otherwise from the saved logo URL with a default icon.
     */
    class SelectUserAdapter extends ArrayAdapter<Map<String, Object>> {
        public SelectUserAdapter(Activity context, List<Map<String, Object>> listData) {
            super(context, 0, listData);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater myInflater = ((Activity) getContext()).getLayoutInflater();
            View view = myInflater.inflate(R.layout.select_user_list_item, null);

            Map<String, Object> data = getItem(position);

            if (position == 0) {
                LinearLayout topDiverDrawer = (LinearLayout) view.findViewById(R.id.top_line);
                topDiverDrawer.setVisibility(View.GONE);
            }

            TextView loginNameText = (TextView) view.findViewById(R.id.login_name);
            String loginName = data.get("login_name").toString();
            loginNameText.setText(loginName);

            ImageView selectIcon = (ImageView) view.findViewById(R.id.select_icon);
            String localLoginName = LocalUserInfo.getInstances(baseAct).getLoginName();
            if (loginName.equals(localLoginName)) {
                selectIcon.setVisibility(View.VISIBLE);
            } else {
                selectIcon.setVisibility(View.GONE);
            }
            ImageView icon = (ImageView) view.findViewById(R.id.icon);

            //判断本地是否载有logo,有用本地的,无则按记录的logo地址加载
            boolean flag3 = false;
            // Cached logo file name, e.g. login name "abc" gives "abc_Circle_LOGO.jpg" under the
            // cache path.
            String IconStr = loginName + "_Circle_LOGO" + ".jpg";
            File logoFile = new File(getCachePath() + IconStr);
            if (logoFile.exists()) {
                flag3 = true;
                icon.setImageBitmap(AndroidUtil.getIcon(context, loginName));
            }
            if (!flag3) {
                //这是一个logo文件地址
                SharedPreferences sp2 = context.getSharedPreferences(APPConstants.SharedPreferences_URL, MODE_PRIVATE);
                String ContactLogo = sp2.getString(loginName + "_Circle_ContactLogo", "");
                AsyncImageLoader.loadImageByPicassoForLogo(baseContext, icon, ContactLogo, AndroidUtil.getDefaultIcon());
            }

            return view;
        }
    }

    /**
     * Builds a two-button panel, delete and cancel, for the long-pressed row; the arguments are
     * captured by the delete listener and used when it is pressed.
     */
    public void showContextPad(final String deleteId, final String deleteLoginName, final int position) {
        contentPad = new ContentPad(this);
        buttonCount = 0;

        contentPad.addButton("删除", R.drawable.btn_select_delete, v -> {
                // Deletes one row by id, with single quotes doubled. If the table holds several
                // rows for this login_name, the next reload shows the one with the next-highest
                // id.
                String sql = "delete  from sys_local_user where id='" + deleteId.replace("'", "''") + "'";

                LoginUserDBHelper.exeSQL(sql);
                // 判断是否在删除当前登录的用户，如果是 要清空之前记录的个人信息

                if (deleteLoginName.equals(LocalUserInfo.getInstances(baseAct).getLoginName())) {
                    SharedPreferences spre = getSharedPreferences(APPConstants.SharedPreferences_URL, MODE_PRIVATE);
                    spre.edit().putString("Phone", "").commit();
                    SharedPreferences sp = getSharedPreferences(APPConstants.SP_USERLOGIN_URL, MODE_PRIVATE);
                    sp.edit().remove(deleteLoginName).commit();

                    logout(true);

                } else {
                    // The position was captured when the panel opened; the list is updated in
                    // place and its height recalculated.
                    listData.remove(position);
                    adapter.notifyDataSetChanged();
                    listView.setAdapter(adapter);
                    listViewHeight.setHegiht(listView);
                    contentPad.hidden();
                }

        }, R.color.white);
        // After the delete button the count is 1, so the panel is always attached below.
        buttonCount++;

        contentPad.addButton("取消", R.drawable.btn_cancel, v -> contentPad.hidden(), R.color.text_color_two);

        if (buttonCount > 0) {
            // Detaches the panel from any earlier long press before a new one replaces it.
            if (contentPadView != null && contentPadView.getParent() != null) {
                ((WindowManager) getSystemService(WINDOW_SERVICE)).removeViewImmediate(contentPadView);
            }
            contentPadView = contentPad.setup();
            runOnUiThread(() -> {
                    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                    // A full-size application panel that takes no focus, anchored at the bottom;
                    // the backdrop alpha is 140 out of 255, so the screen behind shows through.
                    WindowManager.LayoutParams wl = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.RGBA_8888);
                    wl.gravity = Gravity.BOTTOM;
                    wl.width = -1;
                    contentPadView.findViewById(R.id.contentpdpanel).getBackground().setAlpha(140);
                    wm.addView(contentPadView, wl);

            });
            contentPad.setOutsideTouchEnable(true);
        }
    }

    /**
     * Resets per-login static state, stores balance and expiry data, may prompt for payment, then
     * always stores the login data and marks this name as most recently used. The only early exit
     * is the balance-in-progress alert, which skips all storing.
     */
    private void applyLoginInfo(JSONObject json) throws JSONException {
        // 重置BaseActivity中的静态变量
        BaseActivity.isShouldModPassword = false;
        BaseActivity.freeIsNeedShowAd = true;
        BaseActivity.isShowOrderDeadArea = true;
        BaseActivity.isShowOrderAuditArea = true;
        BaseActivity.isShowOrderSetArea = true;

        BaseActivity.isSetWarehouse = 0;
        BaseActivity.isSetPayWay = 0;

        // 获取最后一次结存时间、结存状态
        if (json.getJSONObject("Data").has("LastBalanceTime")) {
            LoginActivity.LastBalanceDate = json.getJSONObject("Data").getString("LastBalanceTime");
            BaseActivity.BalanceState = json.getJSONObject("Data").getString("BalState");
        } else {
            LoginActivity.LastBalanceDate = "";
            BaseActivity.BalanceState = "";
        }
        if (json.getJSONObject("Data").has("LastBalSuccessTime")) {
            LoginActivity.OnceBalanceTime = json.getJSONObject("Data").getString("LastBalSuccessTime");
        } else {
            LoginActivity.OnceBalanceTime = "";
        }
        int ProductVersion = 1;
        if (json.getJSONObject("Data").has("ProductVersion")) {
            ProductVersion = json.getJSONObject("Data").getInt("ProductVersion");
        }
        // Version 3 is treated as never expired, which also makes the IsDeadLine branch below run
        // for it.
        if (3 == ProductVersion) {
            json.getJSONObject("Data").put("IsDeadLine", false);
        }

        if (json.getJSONObject("Data").has("IsDeadLine")) {
            String deadLineDate = json.getJSONObject("Data").getString("DeadLineDateStr");
            // Balance state "2" blocks the login with an alert, after the static resets above but
            // before anything is stored.
            if (BaseActivity.BalanceState.equals("2")) {
                alert("管理员正在进行结存，请稍后登录系统。", (dialog, which) -> dialog.dismiss());
                return;
            }

            Boolean isDeadLine = false;
            if (json.getJSONObject("Data").has("IsDeadLine"))
                isDeadLine = json.getJSONObject("Data").getBoolean("IsDeadLine");

            // The login data and saved reply are stored here unless the account is expired, paid
            // and not one of the listed exceptions.
            if (!isDeadLine || BaseActivity.login_flag || ProductVersion == 3 || ProductVersion == 51 || !json.getJSONObject("Data").has("IsPay") || !json.getJSONObject("Data").getBoolean("IsPay")) {
                UserLoginInfo.getInstances().setLoginInfo(json.getJSONObject("Data"));
                LocalUserInfo.getInstances(baseAct).setDeadLine(deadLineDate);
                BusiUtil.setSharedPreferencesValue(baseContext, "Phone", loginName);
                SharedPreferences sp = getSharedPreferences(APPConstants.SP_USERLOGIN_URL, MODE_PRIVATE);
                sp.edit().putString(loginName, json.toString()).commit();
                BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserLoginName() + "_Circle_ContactLogo");
                UserLoginInfo.getInstances().getContactLogo();
            }

            // 即将到期时提示缴费
            if (!UserLoginInfo.getInstances().getIsDZChannelClient() && !UserLoginInfo.getInstances().getIsYYMJJointVersion() && ( (json.getJSONObject("Data").getBoolean("IsPay") && !isDeadLine && !UserLoginInfo.getInstances().getIsBasicVersion() && DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getDeadLineDate()).compareTo(DateUtil.addDay(new Date(), APPConstants.COUNTDOWN_DAY)) <= 0 && (ProductVersion != 3)) || (!json.getJSONObject("Data").getBoolean("IsPay") && !UserLoginInfo.getInstances().getIsBasicVersion() && DateUtil.parseDateStrToDate(UserLoginInfo.getInstances().getDeadLineDate()).compareTo(DateUtil.addDay(new Date(), APPConstants.COUNTDOWN_DAY)) <= 0 && (ProductVersion != 3)))) {
                String ddld = UserLoginInfo.getInstances().getDeadLineDate();

                if (!BaseActivity.login_flag) {
                    LocalUserInfo.getInstances(baseAct).setLoginName(loginName);
                    UserLoginInfo.getInstances().setUserLoginName(loginName);
                }
                LocalUserInfo.getInstances(baseAct).setDeadLine(deadLineDate);
                BusiUtil.setSharedPreferencesValue(baseContext, "Phone", loginName);

                SharedPreferences sp = getSharedPreferences(APPConstants.SP_USERLOGIN_URL, MODE_PRIVATE);
                sp.edit().putString(loginName, json.toString()).commit();
                //头像备份
                String iconBeforeUrl = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserLoginName() + "_Circle_ContactLogo");
                String iconLoginUrl = UserLoginInfo.getInstances().getContactLogo();
                // The logo URL is stored and reloaded only when no URL was stored before or the
                // new one differs.
                if (StringUtil.isStringEmpty(iconBeforeUrl) || !iconBeforeUrl.equals(iconLoginUrl)) {
                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserLoginName() + "_Circle_ContactLogo", iconLoginUrl);
                    AsyncImageLoader.loadImageByPicassoForLogo(this, (ImageView) findViewById(R.id.icon), iconLoginUrl, AndroidUtil.getDefaultIcon());
                }
                // The dialog does not block: the code after this if/else still runs before the
                // user answers. "继续进入" refreshes login data through SwitchAccountCallback.
                confirm("当前账户将于\"" + ddld + "\" 到期，是否现在前去缴费?", "去缴费", "继续进入", (dialog, which) -> {
                        Intent intent = new Intent();
                        intent.setClass(LoginUserSelectActivity.this, ProductPayActivity.class);
                        startActivity(intent);
                },
                        (dialog, which) -> {
                            LoginUtil.queryLoginData(new SwitchAccountCallback(this, dialog));
                });
            } else {
                if (!BaseActivity.login_flag) {
                    LocalUserInfo.getInstances(baseAct).setLoginName(loginName);
                    UserLoginInfo.getInstances().setUserLoginName(loginName);
                }
                LocalUserInfo.getInstances(baseAct).setDeadLine(deadLineDate);
                BusiUtil.setSharedPreferencesValue(baseContext, "Phone", loginName);
                SharedPreferences sp = getSharedPreferences(APPConstants.SP_USERLOGIN_URL, MODE_PRIVATE);
                sp.edit().putString(loginName, json.toString()).commit();
                String iconBeforeUrl = BusiUtil.getSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserLoginName() + "_Circle_ContactLogo");

                //头像备份
                String iconLoginUrl = UserLoginInfo.getInstances().getContactLogo();
                if (StringUtil.isStringEmpty(iconBeforeUrl) || !iconBeforeUrl.equals(iconLoginUrl)) {

                    BusiUtil.setSharedPreferencesValue(baseContext, UserLoginInfo.getInstances().getUserLoginName() + "_Circle_ContactLogo", iconLoginUrl);
                    AsyncImageLoader.loadImageByPicassoForLogo(this, (ImageView) findViewById(R.id.icon), iconLoginUrl, AndroidUtil.getDefaultIcon());
                }
                // After the refresh, the account list is read again and the adapter notified, so
                // the newly used account moves to the top.
                LoginUtil.queryLoginData(new ResultCallBack() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        // 重新读取用户列表
                        reloadListData();
                        AndroidUtil.showToastMessage(LoginUserSelectActivity.this, "切换成功", Toast.LENGTH_SHORT);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(JSONObject object) {
                        AndroidUtil.showToastMessage(LoginUserSelectActivity.this, "切换失败", Toast.LENGTH_SHORT);
                    }
                });
            }
        } else {
            // Replies without IsDeadLine skip the balance alert, expiry prompt and logo backup,
            // and go straight to the refresh.
            LoginUtil.queryLoginData(new ResultCallBack() {
                @Override
                public void onSuccess(JSONObject object) {
                    // 重新读取用户列表
                    reloadListData();
                    AndroidUtil.showToastMessage(LoginUserSelectActivity.this, "切换成功", Toast.LENGTH_SHORT);
                    adapter.notifyDataSetChanged();
                }

                @Override
                public void onError(JSONObject object) {
                    AndroidUtil.showToastMessage(LoginUserSelectActivity.this, "切换失败", Toast.LENGTH_SHORT);
                }
            });
        }
        // Runs on every path except the balance alert, so UserLoginInfo always ends up holding
        // this reply's Data.
        UserLoginInfo.getInstances().setLoginInfo(json.getJSONObject("Data"));

        // Unlike the earlier reads, ProductVersion is required here; a reply without it throws at
        // this point.
        BusiUtil.setSharedPreferencesValue(JoyinWiseApplication.getContext(), BusiUtil.ProductType_Key, json.getJSONObject("Data").getInt("ProductVersion") + "");

        if (!BaseActivity.login_flag) {
            LocalUserInfo.getInstances(baseAct).setLoginName(loginName);
            UserLoginInfo.getInstances().setUserLoginName(loginName);
        }
        LocalUserInfo.tempPwd = password;
        LoginActivity.IsCanEditData = true;
        LoginActivity.cursobid = json.getJSONObject("Data").getString("SOBId");
        LoginActivity.curbranchid = json.getJSONObject("Data").getString("BranchId");
        LoginActivity.IsShowBalanceMessage = BusiUtil.getValue(json.getJSONObject("Data"), "BalMessageIsShow", false);
        BaseActivity.showOfflineView = true;
        LoginActivity.registerdate = json.getJSONObject("Data").getString("RegisterTime");
        // The two receive-pay flags are keyed by the lower-cased user id and cleared on every
        // switch.
        BusiUtil.setSharedPreferencesValue(baseContext,
                UserLoginInfo.getInstances().getUserId().toLowerCase() + APPConstants.IsReadReceivePayMenu, false);
        BusiUtil.setSharedPreferencesValue(baseContext,
                UserLoginInfo.getInstances().getUserId().toLowerCase() + APPConstants.IsReadReceivePayBottom, false);

        BusiUtil.setSharedPreferencesValue(this, "LastContactId", UserLoginInfo.getInstances().getContactId());

        UserLoginInfo.getInstances().setLoginFlag(BaseActivity.login_flag);
        //登录成功后，更新本条登录名的更新时间，下次启动就是显示在第一条
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        // Updates every row with this login name, not just one id.
        LoginUserDBHelper.exeSQL("update sys_local_user set updateDate='" + formatter.format(new Date(System.currentTimeMillis())) + "' where login_name='" + UserLoginInfo.getInstances().getUserLoginName().replace("'", "''") + "'");


    }

    /**
     * Rebuilds listData from the local table, then recreates both cached WebView singletons.
     * Errors while reading rows are only printed, leaving listData with the rows added so far.
     */
    final void reloadListData() {

        listData.clear();
        try {
            // Keeps only the highest id per login_name, newest updateDate first.
            String sql = "SELECT distinct login_name,id,login_password,is_last_login FROM sys_local_user WHERE id IN (SELECT MAX(id) mid FROM sys_local_user  GROUP BY login_name) ORDER BY updateDate desc";

            JSONArray datas = LoginUserDBHelper.queryJSONArray(sql, null);

            for (int i = 0, size = datas.length(); i < size; i++) {
                Map<String, Object> item = new HashMap<String, Object>();
                for (String key : listItemKey) {
                    if (datas.getJSONObject(i).has(key)) {
                        Object value = datas.getJSONObject(i).get(key);
                        // Nulls and the text "null" are stored as empty strings, so the toString
                        // calls in the adapter and click handlers do not fail on them.
                        if (value == null || "null".equals(value.toString())) {
                            item.put(key, "");
                        } else {
                            item.put(key, value);
                        }
                    }
                }
                SharedPreferences spre = getSharedPreferences(APPConstants.SharedPreferences_URL, MODE_PRIVATE);
                String loginNamePhonePwd = spre.getString(item.get("login_name") + "PhonePassword", "");
                String unionId = spre.getString(item.get("login_name") + "WXUnionId", "");
                //没有密码,也没有因微信登录进入的,则忽略为无效的账户
                if (StringUtil.isStringNotEmpty(loginNamePhonePwd) || StringUtil.isStringNotEmpty(unionId)) {
                    item.put("WXUnionId", unionId);
                    listData.add(item);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 重建内存中的WebView
        YYWebView.clear();
        YYWebView.getInstance(BaseActivity.baseContext);
        YYOtherWebView.clear();
        YYOtherWebView.getInstance(BaseActivity.baseContext);
    }
}
