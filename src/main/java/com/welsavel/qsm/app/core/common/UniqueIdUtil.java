package com.welsavel.qsm.app.core.common;

import android.os.Build;

import java.util.UUID;

/**
 * 设备唯一标识
 */
public class UniqueIdUtil {

    /**
     * 由设备的硬件和系统信息生成，同一台设备每次得到相同的值，不需要任何权限
     */
    public static String getUniqueId() {
        String devInfo = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        return new UUID(devInfo.hashCode(), (Build.FINGERPRINT + abi).hashCode()).toString();
    }
}
