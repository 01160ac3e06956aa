/*
 * All three PermissionListener callbacks have empty bodies, so a granted, denied or ask-again
 * result of the location request runs no code in this class.
 */
package com.welsavel.qsm.wise.seller.views;

import com.welsavel.qsm.app.core.permission.PermissionListener;

import java.util.List;

/**
 * 签到菜单申请定位权限的回调。申请后本次点击结束，授权后再次点击签到即可继续，所以各回调不做处理。
 */
class LocationPermissionListener implements PermissionListener {

    LocationPermissionListener(SecondMenuView view) {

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
