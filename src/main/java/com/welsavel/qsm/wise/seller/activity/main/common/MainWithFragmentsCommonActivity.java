/*
 * Reuses the old main screen with three tabs by overriding its factory hooks. getTabs sets the tab
 * order, createFragment supplies the home and workbench fragments, and createPermissionListener
 * supplies a different permission listener. Any tab not handled here, such as the service tab, is
 * built by the parent's createFragment.
 */
package com.welsavel.qsm.wise.seller.activity.main.common;

import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.wise.seller.activity.main.MainBaseFragment;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;

/**
 * 主界面（新版菜单）：首页、工作台、服务三个页签，其余与老版主界面相同
 */
public class MainWithFragmentsCommonActivity extends MainWithFragmentsActivity {

    @Override
    protected int[] getTabs() {
        return new int[]{MainBottomBarWithFragmentsView.TAB_HOME, MainBottomBarWithFragmentsView.TAB_WORKBENCH,
                MainBottomBarWithFragmentsView.TAB_SERVICE};
    }

    @Override
    protected MainBaseFragment createFragment(int tab) {
        if (MainBottomBarWithFragmentsView.TAB_HOME == tab) {
            return new CommonHomeFragment();
        } else if (MainBottomBarWithFragmentsView.TAB_WORKBENCH == tab) {
            return new CommonManageFragment();
        }
        return super.createFragment(tab);
    }

    @Override
    protected PermissionListener createPermissionListener() {
        return new CommonActivityPermissionListener(this);
    }
}
