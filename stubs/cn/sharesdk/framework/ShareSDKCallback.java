// Stand-in for ShareSDK's one-value callback (the real SDK needs the vendor's service).
package cn.sharesdk.framework;

public interface ShareSDKCallback<T> {
    void onCallback(T t);
}
