/*
 * Reports whether this device's Bluetooth adapter exists and is switched on, and asks the system
 * to switch it on.
 */
package com.welsavel.qsm.wise.seller.business;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

/**
 * 系统蓝牙的开关状态与打开请求。设备搜索、连接和写数据由 PrintDataBusiness 完成。
 */
public class BluetoothBusiness {
    /** 打开蓝牙的请求码，调用页在 onActivityResult 里按 1 处理 */
    private static final int REQUEST_ENABLE_BLUETOOTH = 1;
    /**
     * Null on a device without Bluetooth, and isOpen checks for that before calling isEnabled.
     */
    private final BluetoothAdapter bluetoothAdapter;

    public BluetoothBusiness(Activity activity) {
        this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 本机有蓝牙且已打开
     */
    public boolean isOpen() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    /**
     * 请系统询问用户打开蓝牙，结果回到 activity 的 onActivityResult（请求码 1）
     */
    public void openBluetooth(Activity activity) {
        // Returns at once. The user's answer arrives later in the activity's onActivityResult with
        // request code 1.
        activity.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH);
    }
}
