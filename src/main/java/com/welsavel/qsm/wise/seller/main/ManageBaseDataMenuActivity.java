/*
 * Builds the store-management menu screen reached through the router path /basedata/main, hiding
 * or showing menu entries by product type, version, edit flag, admin status, menu permissions and
 * store settings. The checks run in sequence, and most of them only hide entries, so a later check
 * never restores something an earlier one hid. The branch and position entries are the exceptions:
 * branch is only ever made visible, and position is set to either visible or gone.
 */
package com.welsavel.qsm.wise.seller.main;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.basedata.R;

@Route(path = "/basedata/main")
public class ManageBaseDataMenuActivity extends BaseActivity {

    private void init() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.titleBar);

        titleBar.setTitle("店铺管理");

        // Product types 1 and 51 hide warehouse and guide only in the basic version. Every other
        // product type hides role and guide.
        if (1 == BusiUtil.getProductType() || 51 == BusiUtil.getProductType()) {
            if (UserLoginInfo.getInstances().getIsBasicVersion()) {
                findViewById(R.id.warehouse_menu).setVisibility(View.GONE);
                findViewById(R.id.guide_menu).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.role_menu).setVisibility(View.GONE);
            findViewById(R.id.guide_menu).setVisibility(View.GONE);
        }

        // Without edit rights, the user and guide entries are hidden.
        if (!LoginActivity.IsCanEditData) {
            findViewById(R.id.user_menu).setVisibility(View.GONE);
            findViewById(R.id.guide_menu).setVisibility(View.GONE);
        }

        // Non-admins lose all admin entries. The account entry and its store heading stay only
        // with view permission on the account menu, and the three init entries and their heading
        // stay only with view permission on the init menu.
        if (UserLoginInfo.getInstances().getIsAdmin() == false) {
            findViewById(R.id.warehouse_menu).setVisibility(View.GONE);
            findViewById(R.id.user_menu).setVisibility(View.GONE);
            findViewById(R.id.role_menu).setVisibility(View.GONE);
            findViewById(R.id.car_warehouse_menu).setVisibility(View.GONE);
            findViewById(R.id.guide_menu).setVisibility(View.GONE);
            boolean  perm = BusiUtil.getPermByMenuId(MenuId.accountMenuId, BusiUtil.PERM_VIEW);
            if(perm == false){
                findViewById(R.id.account_menu).setVisibility(View.GONE);
                findViewById(R.id.tv_store_title).setVisibility(View.GONE);
            }
            boolean  permInit = BusiUtil.getPermByMenuId(MenuId.initMenuId, BusiUtil.PERM_VIEW);
            if(permInit == false){
                findViewById(R.id.init_menu).setVisibility(View.GONE);
                findViewById(R.id.init_receive_menu).setVisibility(View.GONE);
                findViewById(R.id.init_pay_menu).setVisibility(View.GONE);
                findViewById(R.id.tv_init).setVisibility(View.GONE);
            }
        }

        // 是否开启车销仓库
        if (UserLoginInfo.getInstances().getIsOpenQuickSale() == false) {
            findViewById(R.id.car_warehouse_menu).setVisibility(View.GONE);
        }

        // This only ever shows the entry. For anyone who is not a multi-store admin it keeps
        // whatever visibility the layout gives it.
        if(UserLoginInfo.getInstances().getIsManyStoreVersion() && UserLoginInfo.getInstances().getIsAdmin()){
            findViewById(R.id.branch_menu).setVisibility(View.VISIBLE);
        }

        // Visible only when warehouse positions are on, the user is an admin, the product type is
        // not 3 and the version is not basic. Because both branches set it, the layout default
        // never applies.
        if(UserLoginInfo.getInstances().getIsOpenWarehousePosition() &&
                UserLoginInfo.getInstances().getIsAdmin() && !(3 == BusiUtil.getProductType() || UserLoginInfo.getInstances().getIsBasicVersion())){
            findViewById(R.id.position_menu).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.position_menu).setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before init(), since every findViewById call there needs
        // the inflated layout.
        this.setContentView(R.layout.base_data_menu);

        init();
    }
}
