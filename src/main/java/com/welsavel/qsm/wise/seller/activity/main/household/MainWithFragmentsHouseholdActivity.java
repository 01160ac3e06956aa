/*
 * Main screen for the household and digital edition. It swaps in the household bottom bar and
 * limits the tabs to home, manage-goods and my. It supplies HomeFragment and MyFragment for their
 * tabs, and every other tab's fragment comes from the parent activity. It keeps the MyFragment it
 * created so that an account-set switch reported to onActivityResult can refresh that page.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import android.content.Intent;

import com.welsavel.qsm.app.core.permission.PermissionListener;
import com.welsavel.qsm.wise.seller.activity.main.MainBaseFragment;
import com.welsavel.qsm.wise.seller.activity.main.MainWithFragmentsActivity;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsHouseholdView;
import com.welsavel.qsm.wise.seller.views.MainBottomBarWithFragmentsView;

/**
 * 家电数码版主界面：首页、管货、我的三个页签，其余与老版主界面相同
 */
public class MainWithFragmentsHouseholdActivity extends MainWithFragmentsActivity {

    private MyFragment myFragment;

    @Override
    protected MainBottomBarWithFragmentsView createBottomBarView() {
        return new MainBottomBarWithFragmentsHouseholdView(this);
    }

    @Override
    public MainBottomBarWithFragmentsHouseholdView getBottomBarView() {
        // The cast holds as long as the parent returns the bar built by createBottomBarView.
        return (MainBottomBarWithFragmentsHouseholdView) super.getBottomBarView();
    }

    @Override
    protected int[] getTabs() {
        return new int[]{MainBottomBarWithFragmentsView.TAB_HOME, MainBottomBarWithFragmentsView.TAB_MANAGE_GOODS,
                MainBottomBarWithFragmentsView.TAB_MY};
    }

    @Override
    protected MainBaseFragment createFragment(int tab) {
        if (MainBottomBarWithFragmentsView.TAB_HOME == tab) {
            return new HomeFragment();
        } else if (MainBottomBarWithFragmentsView.TAB_MY == tab) {
            // Each creation for TAB_MY replaces the kept reference, so onActivityResult refreshes
            // the most recently created MyFragment.
            myFragment = new MyFragment();
            return myFragment;
        }
        return super.createFragment(tab);
    }

    @Override
    protected PermissionListener createPermissionListener() {
        return new MainPermissionListener(this);
    }

    /**
     * "我的"页打开的帐套设置（请求码20）切换帐套后返回25，显示新帐套
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (20 == requestCode && 25 == resultCode) {
            // curSob takes the new set's BalName from the returned intent before the page is
            // refreshed.
            curSob = data.getStringExtra("BalName");
            myFragment.setSobInfo();
        }
    }
}
