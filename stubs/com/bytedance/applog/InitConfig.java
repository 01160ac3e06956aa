// Stand-in for ByteDance AppLog's start settings (an analytics service, absent here).
package com.bytedance.applog;

public class InitConfig {
    public InitConfig(String appId, String channel) {
    }
}
