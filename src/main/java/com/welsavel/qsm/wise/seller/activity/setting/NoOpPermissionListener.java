/*
 * Implements PermissionListener with empty callbacks, so granted, denied and ask-again results are
 * all ignored, and the SettingActivity passed to the constructor is not kept.
 */
package com.welsavel.qsm.wise.seller.activity.setting;

import com.welsavel.qsm.app.core.permission.PermissionListener;

import java.util.List;

class NoOpPermissionListener implements PermissionListener {
    NoOpPermissionListener(SettingActivity activity) {
    }

    @Override
    public void onGranted(String[] permissions) {
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }

    @Override
    public void onAskAgain(List<String> deniedPermissions) {
    }

}
