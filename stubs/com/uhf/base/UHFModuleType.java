// Stand-in for the UHF RFID SDK's module kinds (the reader is a hardware module absent here).
package com.uhf.base;

public enum UHFModuleType {
    UM_MODULE
}
