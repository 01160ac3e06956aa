/*
 * Implements PermissionListener with empty callbacks, so granted, denied and ask-again results are
 * received and ignored; the fragment given to the constructor is not stored.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import com.welsavel.qsm.app.core.permission.PermissionListener;

import java.util.List;

class HomeFragmentPermissionListener implements PermissionListener {
    HomeFragmentPermissionListener(HomeFragment fragment) {

    }

    @Override
    public void onGranted(String[] permission) {
    }

    @Override
    public void onDenied(List<String> deniedPermission) {

    }

    @Override
    public void onAskAgain(List<String> ellowList) {

    }
}
