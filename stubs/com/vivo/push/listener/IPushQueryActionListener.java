// Stand-in for vivo push's query callback (the vendor's push service is absent here).
package com.vivo.push.listener;

public interface IPushQueryActionListener {
    void onSuccess(String regId);

    void onFail(Integer errCode);
}
