/*
 * Checks whether the app may post notifications. When it may not and the caller is an Activity, it
 * shows a dialog that can open the system notification settings. A shared-preferences flag per
 * source type limits that dialog to once per type. The flag is written before the dialog appears,
 * so dismissing it still counts as asked.
 */
package com.welsavel.qsm.app.core.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限
 */
public class NotificationUtil {

    private static final String ASKED_KEY = "NotificationSettingAsked_";

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * 通知未开启时提示用户去设置。type 为提示的来源页面，每个来源只提示一次
     */
    public static void OpenNotificationSetting(final Context context, int type) {
        // An Activity is required because an AlertDialog needs a window to attach to. Nothing
        // happens when notifications are already on.
        if (context == null || isNotificationEnabled(context) || !(context instanceof Activity)) {
            return;
        }
        // One key per type, e.g. type 2 gives NotificationSettingAsked_2, so different pages are
        // tracked separately.
        String key = ASKED_KEY + type;
        if (BusiUtil.getSharedPreferencesValue(context, key, false)) {
            return;
        }
        // Stored before showing, so cancelling, backing out or rotating away from the dialog never
        // brings it back for this type.
        BusiUtil.setSharedPreferencesValue(context, key, true);
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("通知权限未开启，将无法及时收到消息提醒，是否去开启？")
                .setNegativeButton("取消", null)
                .setPositiveButton("去开启", (dialog, which) -> gotoSet(context))
                .show();
    }

    /**
     * 打开本应用的系统通知设置页面
     */
    public static void gotoSet(Context context) {
        Intent intent = new Intent();
        // From API 26 the app's own notification page is opened with the package extra. Older
        // versions get the general app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
