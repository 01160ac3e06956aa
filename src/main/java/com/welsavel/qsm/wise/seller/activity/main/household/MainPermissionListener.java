/*
 * Implements PermissionListener with empty callbacks, so granted, denied and ask-again results are
 * all ignored; the activity passed to the constructor is not kept.
 */
package com.welsavel.qsm.wise.seller.activity.main.household;

import com.welsavel.qsm.app.core.permission.PermissionListener;

import java.util.List;

class MainPermissionListener implements PermissionListener {
    MainPermissionListener(MainWithFragmentsHouseholdActivity activity) {

    }

    public void onGranted(String[] permission) {
    }

    public void onDenied(List<String> deniedPermission) {
    }

    public void onAskAgain(List<String> ellowList) {
    }
}
