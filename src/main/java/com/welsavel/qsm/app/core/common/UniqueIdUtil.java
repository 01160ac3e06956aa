/*
 * Derives a device identifier as a UUID string from build properties and ANDROID_ID. Nothing is
 * stored, so identical inputs give the same value on every call.
 */
package com.welsavel.qsm.app.core.common;

import android.os.Build;
import android.provider.Settings;

import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

import java.util.UUID;

/**
 * 设备唯一标识
 */
public class UniqueIdUtil {

    /**
     * 由设备的硬件和系统信息及本机的 ANDROID_ID 生成，同一台设备每次得到相同的值，同型号的两台设备也不相同，不需要任何权限
     */
    public static String getUniqueId() {
        String devInfo = "35" + Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE
                + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        String abi = Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
        String androidId = Settings.Secure.getString(JoyinWiseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Each half is a 32-bit String hash sign-extended to a long. A change in fingerprint, ABI
        // or ANDROID_ID, as after a system update or factory reset, changes the second half.
        return new UUID(devInfo.hashCode(), (Build.FINGERPRINT + abi + androidId).hashCode()).toString();
    }
}
