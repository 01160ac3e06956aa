// Stand-in for ShareSDK's Kuaishou platform (needs the Kuaishou app); only its name is used.
package cn.sharesdk.kuaishou;

public class Kuaishou {
    public static final String NAME = "Kuaishou";
}
