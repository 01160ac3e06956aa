// Stand-in for the ShareSDK PlatformActionListener (the real SDK needs the vendor's service); same three callbacks the project implements.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
