// Stand-in for the ShareSDK PlatformDb (the real SDK stores the account a sign-in returned); no sign-in succeeds here, so it holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {
    public String exportData() {
        return "{}";
    }
}
