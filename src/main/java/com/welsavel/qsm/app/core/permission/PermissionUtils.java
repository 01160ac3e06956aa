/*
 * Looks up a fixed permission group by request code and checks each permission. If any is missing
 * on an Activity at API 23 or later, it adds a headless PermissionFragment that runs the system
 * request and reports the outcome. The fields set on the fragment before the transaction commits
 * are read in onAttach, which starts the request. onRequestPermissionsResult then picks one of the
 * three listener callbacks and removes the fragment.
 */
package com.welsavel.qsm.app.core.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 权限申请
 */
public class PermissionUtils {

    /**
     * 按请求码申请对应的权限组：
     * 1 存储，4 拨打电话，5 定位，6 录音（含存储），7 相机
     */
    public static void requestPermissions(Context context, PermissionListener listener, int requestCode) {
        // Codes not in the switch, such as 2 or 3, fall back to the storage group, so the array
        // always has at least one entry.
        String[] permissions = getPermissions(requestCode);
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Checks against this process's own pid and uid. A permission that was never requested
            // counts as denied, the same as one the user refused.
            if (context.checkPermission(permission, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // When every permission is already granted, the full requested array is reported and no
        // fragment is created.
        if (denied.isEmpty()) {
            listener.onGranted(permissions);
            return;
        }
        // A missing permission can only be reported as denied here, so onAskAgain is never reached
        // on this path. Below API 23 there is no runtime request to make, and the request below
        // needs an Activity.
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            listener.onDenied(denied);
            return;
        }
        Activity activity = (Activity) context;
        // The fields are set before the add so they exist when onAttach runs. A fragment recreated
        // by the system gets none of them.
        PermissionFragment fragment = new PermissionFragment();
        fragment.listener = listener;
        fragment.permissions = permissions;
        fragment.requestCode = requestCode;
        // The tag includes the request code, e.g. "PermissionFragment5" for location.
        // commitAllowingStateLoss lets the add go through even after the activity has saved its
        // state.
        activity.getFragmentManager().beginTransaction().add(fragment, "PermissionFragment" + requestCode).commitAllowingStateLoss();
    }

    private static String[] getPermissions(int requestCode) {
        switch (requestCode) {
            case 4:
                return new String[]{Manifest.permission.CALL_PHONE};
            case 5:
                return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            case 6:
                return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            case 7:
                return new String[]{Manifest.permission.CAMERA};
            case 1:
            default:
                return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    /**
     * 无界面的 Fragment，用于发起申请并接收结果
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Set only by requestPermissions, so it is null in a system-recreated instance.
         * onRequestPermissionsResult uses that to detect the case.
         */
        PermissionListener listener;
        String[] permissions;
        int requestCode;

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // The guard skips the request for a recreated instance. Passing the stored requestCode
            // makes the result come back with the same code.
            if (permissions != null) {
                requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            List<String> denied = new ArrayList<>();
            List<String> alwaysDenied = new ArrayList<>();
            // 重建后的实例没有回调，直接移除
            if (listener == null || this.permissions == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            // 申请被中断时结果为空，按拒绝处理
            if (grantResults.length == 0) {
                denied.addAll(Arrays.asList(this.permissions));
            }
            // Walks the permissions the system returned, paired by index with grantResults.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    // After a denial, a true rationale flag means the user can still be asked
                    // later. False means the permission can only be enabled from the settings
                    // screen.
                    if (shouldShowRequestPermissionRationale(permissions[i])) {
                        denied.add(permissions[i]);
                    } else {
                        alwaysDenied.add(permissions[i]);
                    }
                }
            }
            // Plain denials take priority over permanent ones. If fine location is denied and
            // coarse location is permanently denied, only onDenied fires, with [fine].
            if (denied.isEmpty() && alwaysDenied.isEmpty()) {
                listener.onGranted(permissions);
            } else if (!denied.isEmpty()) {
                listener.onDenied(denied);
            } else {
                listener.onAskAgain(alwaysDenied);
            }
            // The fragment removes itself after reporting, so a later request with the same code
            // adds a fresh one.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
