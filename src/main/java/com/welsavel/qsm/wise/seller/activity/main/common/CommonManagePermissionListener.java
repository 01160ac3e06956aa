/*
 * Permission listener built with a CommonManageFragment that does not keep the fragment; the
 * granted, denied and ask-again callbacks each return immediately and change nothing.
 */
package com.welsavel.qsm.wise.seller.activity.main.common;

import com.welsavel.qsm.app.core.permission.PermissionListener;

import java.util.List;

/**
 * PermissionListener
 */

class CommonManagePermissionListener implements PermissionListener {

    CommonManagePermissionListener(CommonManageFragment fragment) {

    }

    @Override
    public void onGranted(String[] permissions) {
    }

    @Override
    public void onDenied(List<String> deniedPermissions) {
    }

    @Override
    public void onAskAgain(List<String> permissions) {
    }
}
