// Stand-in for ShanYan's OneKeyLoginListener (the one-key login SDK needs the carrier's service); code and result text.
package com.chuanglan.shanyan_sdk.listener;

public interface OneKeyLoginListener {
    void getOneKeyLoginStatus(int code, String result);
}
