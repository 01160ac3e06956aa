/*
 * Runs the main screen as one content frame whose tab fragments are created the first time they
 * are shown and afterwards only hidden or shown. onCreate registers showTab as the bottom bar's
 * selection callback and then selects index 0, before starting the permission request, the
 * overdue-debt query and any pending push page. Subclasses change the screen through the protected
 * hooks getTabs, createFragment, createBottomBarView and createPermissionListener. Server replies
 * arrive in handle and go to the fragment of whichever tab is showing at that moment, found
 * through currentIndex.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MessageType;
import com.welsavel.qsm.app.core.common.PushUtil;
import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.app.core.permission.PermissionUtils;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.main.common.MainWithFragmentsCommonActivity;
import com.welsavel.qsm.wise.seller.business.SaleAndStorageBusiness;
import com.welsavel.qsm.wise.seller.push.PushPageUtil;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;
import com.welsavel.qsm.wise.seller.views.MainTopBarView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面（老版菜单）：顶部栏、各页签的Fragment、底部按钮栏。
 * 页签：首页（订货版为ERPMainFragment，其它为MainFragment）、管销售、管货、管账、服务。
 * 页签的Fragment第一次选中时创建，之后切换时隐藏、显示（MainBaseFragment在显示时刷新数据）。
 * 业务层返回的进销存状态、序列号开关、客户逾期结果交给当前页签的Fragment处理。
 */
public class MainWithFragmentsActivity extends BaseActivity {

    private MainTopBarView topBarView;
    private MainBottomBarWithFragmentsView bottomBarView;
    /**
     * Tab ids in display order from getTabs. The fragments array runs parallel to it, so index i
     * in both arrays refers to the same tab.
     */
    private int[] tabs;
    private MainBaseFragment[] fragments;
    /**
     * Position of the shown tab in tabs. It stays -1 until showTab first runs, and while it is -1
     * getCurrentFragment returns null.
     */
    private int currentIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 记住当前使用的是新版还是老版菜单（设置里切换菜单时打开另一个主界面），下次登录按此打开
        BusiUtil.setSharedPreferencesValue(this, "IsUseNewMainPage", this instanceof MainWithFragmentsCommonActivity);
        setContentView(R.layout.main_with_fragments);
        topBarView = findViewById(R.id.main_top_bar);
        bottomBarView = createBottomBarView();
        ((FrameLayout) findViewById(R.id.fl_main_bottom)).addView(bottomBarView);
        tabs = getTabs();
        // Sized from tabs before any tab is added to the bar, so showTab can index it for every
        // position the bar reports.
        fragments = new MainBaseFragment[tabs.length];
        for (int tab : tabs) {
            bottomBarView.addTab(tab);
        }
        // The bar reports a position in tabs, not a tab id. showTab uses it to index both tabs and
        // fragments.
        bottomBarView.setOnTabSelectedListener(this::showTab);
        bottomBarView.setSelectedIndex(0);
        PermissionUtils.requestPermissions(this, createPermissionListener(), 1);
        queryClientOverdue();
        openPushPage();
    }

    /**
     * 未登录时点击的推送（启动页记在PushUtil中）：登录后进入主界面时打开其页面，之后清除
     */
    private void openPushPage() {
        // A PushType of 0 means no push is pending, so nothing is opened and the PushUtil fields
        // are left as they are.
        if (0 == PushUtil.PushType) {
            return;
        }
        try {
            JSONObject data = new JSONObject();
            data.put("pushtype", String.valueOf(PushUtil.PushType));
            data.put("productversion", String.valueOf(BusiUtil.getProductType()));
            data.put("path", PushUtil.Path);
            data.put("yesterday", PushUtil.yesterday);
            // pageparam is a JSON object serialized to a string, so the receiver gets nested JSON
            // as text.
            data.put("pageparam", new JSONObject().put("MoudleType", PushUtil.MoudleType).toString());
            new PushPageUtil().excuPushData(data, this, PushUtil.IsMarketingPush ? 1 : 0);
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        // The pending push is cleared even when building the data threw. A push is therefore
        // handled at most once, and a failed one is not tried again the next time this screen
        // opens.
        PushUtil.PushType = 0;
        PushUtil.IsMarketingPush = false;
        PushUtil.Path = "";
        PushUtil.MoudleType = "";
    }

    protected MainBottomBarWithFragmentsView createBottomBarView() {
        return new MainBottomBarWithFragmentsView(this);
    }

    /**
     * 底部按钮栏的页签，按显示顺序
     */
    protected int[] getTabs() {
        return new int[]{MainBottomBarWithFragmentsView.TAB_HOME, MainBottomBarWithFragmentsView.TAB_MANAGE_SALE,
                MainBottomBarWithFragmentsView.TAB_MANAGE_GOODS, MainBottomBarWithFragmentsView.TAB_MANAGE_ACCOUNT,
                MainBottomBarWithFragmentsView.TAB_SERVICE};
    }

    protected MainBaseFragment createFragment(int tab) {
        switch (tab) {
            case MainBottomBarWithFragmentsView.TAB_MANAGE_SALE:
                return new MainManageSaleFragment();
            case MainBottomBarWithFragmentsView.TAB_MANAGE_GOODS:
                return new MainManageStockFragment();
            case MainBottomBarWithFragmentsView.TAB_MANAGE_ACCOUNT:
                return new MainManageAccountingFragment();
            case MainBottomBarWithFragmentsView.TAB_SERVICE:
                return new MainServiceFragment();
            default:
                // Any tab id not matched above, TAB_HOME included, falls through to here. The
                // product type then decides which home fragment class is built.
                return 51 == BusiUtil.getProductType() ? new ERPMainFragment() : new MainFragment();
        }
    }

    protected PermissionListener createPermissionListener() {
        return new MainActivityPermissionListener(this);
    }

    /**
     * 切换到第index个页签：隐藏当前页签，第一次打开时创建并添加，否则显示
     */
    private void showTab(int index) {
        if (index == currentIndex) {
            return;
        }
        // Hiding the old tab and adding or showing the new one go into a single transaction, so
        // both change together on commit.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        // A null slot means this tab has never been opened. Its fragment is created once and kept,
        // so its state survives later tab switches.
        if (fragments[index] == null) {
            fragments[index] = createFragment(tabs[index]);
            transaction.add(R.id.fl_main_content, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // Set before commit, so any reply that reaches handle after this point is routed to the
        // new tab.
        currentIndex = index;
        transaction.commit();
        // 立即创建Fragment的视图，之后到达的业务结果可以交给它处理
        getFragmentManager().executePendingTransactions();
    }

    private MainBaseFragment getCurrentFragment() {
        return currentIndex < 0 ? null : fragments[currentIndex];
    }

    public MainTopBarView getTopBarView() {
        return topBarView;
    }

    public MainBottomBarWithFragmentsView getBottomBarView() {
        return bottomBarView;
    }

    /**
     * 查询客户是否有逾期欠款，结果在handle中交给当前页签
     */
    private void queryClientOverdue() {
        JSONObject params = new JSONObject();
        try {
            // If putting the user id fails, the error is only logged and the request is still
            // sent, with empty params.
            params.put("UserId", UserLoginInfo.getInstances().getUserId());
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        // The reply comes back through handle under this action name.
        new CommonBusiness(this).requestServer(params, APPUrl.URL_AccountPeriod_QueryClientOverdue, CommonBusiness.ACT_AccountPeriod_QueryClientOverdue);
    }

    @Override
    public void handle(Object obj, MessageType messageType) {
        MainBaseFragment fragment = getCurrentFragment();
        // Replies that are not BusinessData, or that arrive before any tab is shown, are dropped.
        if (!(obj instanceof BusinessData) || fragment == null) {
            return;
        }
        BusinessData data = (BusinessData) obj;
        try {
            // Unsuccessful replies are ignored without any message. A reply missing the success
            // flag throws JSONException, which is only logged.
            if (!data.getData().getBoolean(BusinessData.RP_IsSuccess)) {
                return;
            }
            // The action name picks the fragment handler, and any other action is ignored. A reply
            // goes to the tab that is current when it arrives, not to the tab that sent the
            // request.
            if (CommonBusiness.ACT_Query_IO_State.equals(data.getActionName())) {
                fragment.handleQueryIOStateOnSuccess(data);
            } else if (SaleAndStorageBusiness.ACT_Config_Sn.equals(data.getActionName())) {
                fragment.handleQuerySnOnSuccess(data);
            } else if (CommonBusiness.ACT_AccountPeriod_QueryClientOverdue.equals(data.getActionName())) {
                fragment.handleQueryClientOverdueOnSuccess(data);
            }
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
    }
}
