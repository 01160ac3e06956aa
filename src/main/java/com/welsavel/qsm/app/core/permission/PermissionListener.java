package com.welsavel.qsm.app.core.permission;

import java.util.List;

/**
 * 权限申请结果
 */
public interface PermissionListener {
    /**
     * 全部已授权
     */
    void onGranted(String[] permissions);

    /**
     * 被拒绝，下次还可以再申请
     */
    void onDenied(List<String> deniedPermissions);

    /**
     * 被拒绝且勾选了不再询问，需要到设置中开启
     */
    void onAskAgain(List<String> alwaysDeniedPermissions);
}
