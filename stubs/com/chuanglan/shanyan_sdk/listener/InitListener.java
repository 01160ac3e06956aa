// Stand-in for ShanYan's InitListener (the one-key login SDK needs the carrier's service); code and result text.
package com.chuanglan.shanyan_sdk.listener;

public interface InitListener {
    void getInitStatus(int code, String result);
}
