// Stand-in for the UHF RFID reader (a hardware module of handheld terminals); no module is present, so power and inventory calls fail.
package com.uhf.base;

import java.util.EnumMap;
import java.util.Map;

public class UHFManager {
    private static final Map<UHFModuleType, UHFManager> instances = new EnumMap<>(UHFModuleType.class);

    private UHFManager() {
    }

    public static synchronized UHFManager getUHFImplSigleInstance(UHFModuleType type) {
        UHFManager m = instances.get(type);
        if (m == null) {
            m = new UHFManager();
            instances.put(type, m);
        }
        return m;
    }

    /** 没有模块可上电 */
    public boolean powerOn() {
        return false;
    }

    public boolean powerOff() {
        return false;
    }

    public boolean startInventoryTag() {
        return false;
    }

    public boolean stopInventory() {
        return false;
    }

    /** 缓冲里读到的标签；没有模块，总是 null */
    public String[] readTagFromBuffer() {
        return null;
    }
}
