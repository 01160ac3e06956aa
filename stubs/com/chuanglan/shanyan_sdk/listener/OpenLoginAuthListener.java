// Stand-in for ShanYan's OpenLoginAuthListener (the one-key login SDK needs the carrier's service); code and result text.
package com.chuanglan.shanyan_sdk.listener;

public interface OpenLoginAuthListener {
    void getOpenLoginAuthStatus(int code, String result);
}
