// Stand-in for Umeng push's alias callback (the push service is absent here).
package com.umeng.message.api;

public interface UPushAliasCallback {
    void onMessage(boolean isSuccess, String message);
}
