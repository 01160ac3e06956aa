// Stand-in for ShareSDK's WeChat platform (needs the WeChat app); only its name is used.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
