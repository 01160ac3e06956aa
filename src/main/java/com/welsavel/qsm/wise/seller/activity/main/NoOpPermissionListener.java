/*
 * A permission listener whose three callbacks all do nothing. The fragment passed in is neither
 * stored nor used, so results are dropped.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import com.welsavel.qsm.app.core.permission.PermissionListener;

import java.util.List;

class NoOpPermissionListener implements PermissionListener {
    NoOpPermissionListener(ERPMainFragment fragment) {

    }

    @Override
    public void onGranted(String[] grantedPermission) {

    }

    @Override
    public void onDenied(List<String> deniedPermission) {

    }

    @Override
    public void onAskAgain(List<String> rationale) {

    }
}
