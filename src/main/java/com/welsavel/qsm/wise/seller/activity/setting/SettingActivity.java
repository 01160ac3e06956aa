/*
 * Builds the settings menu and routes each tap to another screen or action. init decides once, on
 * create, which rows appear. It goes by the product type from BusiUtil, the user's admin and
 * basic-version status, a print-setting permission and LoginActivity.IsCanEditData. Each public
 * onClick… handler takes the tapped View and starts an activity, a PageUtils page or, for the
 * update check, an asynchronous version request. Several handlers first record a page-log code
 * through CommonBusiness.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.WiseActions;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5WebActivity;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.activity.main.FirstNoticeActivity;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;
import com.welsavel.qsm.wise.seller.activity.main.common.MainWithFragmentsCommonActivity;
import com.welsavel.qsm.wise.seller.activity.register.PrivacyActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigForFreeActivity;
import com.welsavel.qsm.wise.seller.activity.setting.config.ConfigMainActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @remark 设置界面 MP108
 */
public class SettingActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs the page code MP108 once per creation, before the layout is set.
        new CommonBusiness(baseAct).savePageLog("MP108");
        this.setContentView(R.layout.activity_order_setting);
        // init runs after setContentView because every visibility change uses findViewById on this
        // layout.
        init();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * @remark 初始化
     */
    private void init() {

        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titleBar);
        titleBarView.setTitle("设置");

        LinearLayout printLayout = (LinearLayout) findViewById(R.id.print);
        // 根据权限显示设置按钮
        if (!BusiUtil.getPermByMenuId(MenuId.PrintSetMenuId, BusiUtil.PERM_SET)) {
            printLayout.setVisibility(View.GONE);
        } else {
            printLayout.setVisibility(View.VISIBLE);
        }

        // The online-store row needs all three: product type 51, an admin user, and not the
        // household app.
        if (51 == BusiUtil.getProductType() && UserLoginInfo.getInstances().getIsAdmin() && !BusiUtil.isHouseholdApp()) {
            findViewById(R.id.ll_set_online_store).setVisibility(View.VISIBLE);
        }

        // 管理员可见系统设置栏位
        if (UserLoginInfo.getInstances().getIsAdmin()) {
            findViewById(R.id.ll_config_setting).setVisibility(View.VISIBLE);
        }

        // Balance needs admin rights and LoginActivity.IsCanEditData; onClickWD checks the same
        // edit flag again on tap.
        if ((UserLoginInfo.getInstances().getIsAdmin()) && LoginActivity.IsCanEditData) {
            findViewById(R.id.balance).setVisibility(View.VISIBLE);
        }

        // Product type 51 keeps the layout's text; every other type gets this address.
        if (BusiUtil.getProductType() != 51) {
            ((TextView) findViewById(R.id.tv_web_visit)).setText("访问网页版      web.cloudseller.example");
        }

        if (UserLoginInfo.getInstances().getIsAdmin()) {
            findViewById(R.id.rl_sys_reset).setVisibility(View.VISIBLE);
        }

        // The menu switch is removed for product types 3 and 51 and for basic-version users.
        // Otherwise its label offers the menu other than the one getIsUseNewMainPage reports.
        if (3 == BusiUtil.getProductType() || 51 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion()) {
            findViewById(R.id.line_change_menu).setVisibility(View.GONE);
            findViewById(R.id.ll_change_menu).setVisibility(View.GONE);
        } else {
            if (getIsUseNewMainPage()) {
                ((TextView)findViewById(R.id.tv_change_menu)).setText("切换老版菜单");
            } else {
                ((TextView)findViewById(R.id.tv_change_menu)).setText("切换新版菜单");
            }
        }

    }

    public void onClickBalance(View view) {
        Intent intentPage = new Intent();
        intentPage.setClass(this, H5WebActivity.class);
        // IndexPath selects the page H5WebActivity loads.
        intentPage.putExtra("IndexPath","/basic/sysreset/balance");
        startActivity(intentPage);
    }

    public void onClickChangeMenu(View view) {
        // 切换新旧版菜单
        Intent mIntent = new Intent();
        // The target activity and the page-log code both follow getIsUseNewMainPage; for example,
        // true logs MB16050101 and starts MainWithFragmentsActivity.
        if (getIsUseNewMainPage()) {
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB16050101");
            mIntent.setClass(baseContext, MainWithFragmentsActivity.class);
        } else {
            new CommonBusiness(BaseActivity.baseAct).savePageLog("MB16050102");
            mIntent.setClass(baseContext, MainWithFragmentsCommonActivity.class);
        }

        startActivity(mIntent);
    }

    public void onClickConfigSetting(View view) {
        // 跳转到系统设置页面
        if (BusiUtil.getProductType() == 3) {
            // Product type 3 opens ConfigForFreeActivity; every other type opens
            // ConfigMainActivity.
            ConfigForFreeActivity.launchActivity(this);
        } else {
            ConfigMainActivity.launchActivity(this);
        }
    }

    public void onClickNotice(View view) {
        Intent intent = new Intent();
        intent.setClass(this, FirstNoticeActivity.class);
        startActivity(intent);
    }

    public void onClickOtherSetting(View view) {
        // 跳转到其他设置界面
        Intent intent = new Intent(this, SystemSettingActivity.class);
        startActivity(intent);
    }

    public void onClickPrintSetting(View view) {
        Intent intent = new Intent();
        // Started by action string, so the screen opened is whichever activity declares
        // PrintSelectListView_Action.
        intent.setAction(WiseActions.PrintSelectListView_Action);
        startActivity(intent);
    }

    public void onClickSysReset(View view) {
        PageUtils.toSysReset();
    }

    public void onClickTip1(View view) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        // PageType selects what PrivacyActivity shows; the three tip handlers differ only in the
        // values 2, 3 and 4.
        intent.putExtra("PageType", 2);
        startActivity(intent);
    }

    public void onClickTip2(View view) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("PageType", 3);
        startActivity(intent);
    }

    public void onClickTip3(View view) {
        Intent intent = new Intent(this, PrivacyActivity.class);
        intent.putExtra("PageType", 4);
        startActivity(intent);
    }

    public void onClickUpdateVersion(View view) {
        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB10802");
        // 检查更新
        JSONObject jhTemp = new JSONObject();
        // A JSONException while filling the body is only printed, and the request is still sent
        // with whatever fields were set.
        try {
            jhTemp.put("AppId", BusiUtil.getAppId());
            jhTemp.put("AppVers", AndroidUtil.getAppVersionName(SettingActivity.this));
            // Sent as false here, and updateAppVersion below also receives false, so both steps
            // treat this as a check started by the user's tap.
            jhTemp.put("IsAutoCheck", false);
            jhTemp.put("ChannelId", AndroidUtil.getDeviceId(BaseActivity.baseAct));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The callback runs when the response arrives and reads Data.AppState to choose between
        // asking for storage permission and handing Data to updateAppVersion.
        AsyncRequestUtil.getInstance(this).request(response -> {
            int AppState = response.getJSONObject("Data").getInt("AppState");
            // For AppState 2 or 3 on API 23 and above without WRITE_EXTERNAL_STORAGE, only the
            // permission request with code 1 is made, and no update starts on this tap. Every
            // other case, including older API levels, goes straight to updateAppVersion.
            if ((2 == AppState || 3 == AppState)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && PackageManager.PERMISSION_GRANTED != this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                PermissionUtils.requestPermissions(baseContext, new NoOpPermissionListener(this), 1);
            } else {
                baseAct.updateAppVersion(response.getJSONObject("Data"), false);
            }
        }, jhTemp, "User/Mobile/GetMobileVersion");
    }

    public void onClickVisitWeb(View view) {
        new CommonBusiness(BaseActivity.baseAct).savePageLog("MB10801");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://web.inventory.example");
        // Product type 51 replaces the default address; every other type opens the first one.
        if (BusiUtil.getProductType() == 51) {
            content_url = Uri.parse("https://portal.wholesale.example/web");
        }
        intent.setData(content_url);
        startActivity(intent);
    }

    public void onClickWD(View view) {
        // Stops early with a toast when data editing is not allowed, so neither page opens.
        if (!LoginActivity.IsCanEditData) {
            AndroidUtil.showToast(baseContext.getString(R.string.balance_sob_no_edit));
            return;
        }

        //产品类型为1，并且是未开通公众店，跳转到开通公众店的页面。
        if (1 == BusiUtil.getProductType() && !UserLoginInfo.getInstances().getIsOpenPublicShop()) {
            // 未开通公众店，跳转到公众店开通页面
            PageUtils.toPushlicShopDetail();
        } else {
            // Reached for every product type except type 1 without a public shop.
            PageUtils.toSetOnline(0);
        }
    }
}
