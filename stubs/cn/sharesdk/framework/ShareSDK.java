// Stand-in for ShareSDK's entry point (the real SDK needs the vendor's service); hands out the named platforms.
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            p = new Platform(name);
            platforms.put(name, p);
        }
        return p;
    }

    /** 授权页由客户端拉起；没有客户端，不需要宿主页面 */
    public static void setActivity(Activity activity) {
    }
}
