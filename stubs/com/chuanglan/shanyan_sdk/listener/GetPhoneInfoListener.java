// Stand-in for ShanYan's GetPhoneInfoListener (the one-key login SDK needs the carrier's service); code and result text.
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
