/*
 * Starts route planning in an external map app toward a given point, or shows a toast when that
 * app is not installed.
 */
package com.welsavel.qsm.app.core.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 地图导航工具
 */
public class MapUtil {

    /**
     * 用高德地图导航到指定地点；未安装高德地图时提示
     *
     * @param name 目的地名称
     * @param lat  纬度
     * @param lng  经度
     */
    public static void turnToGDMap(Context context, String name, String lat, String lng) {
        if (!AndroidUtil.isHaveGaodeMap()) {
            AndroidUtil.showToast("请先安装高德地图");
            return;
        }
        // Only the name is URL-encoded; lat and lng are inserted as given, so they must already be
        // plain numeric strings.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lng
                + "&dname=" + Uri.encode(name) + "&dev=0&t=0"));
        intent.setPackage("com.autonavi.minimap");
        // NEW_TASK lets a non-Activity context, such as the application, start the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
