// Stand-in for Umeng's OAID callback (the device-id service is absent here).
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
