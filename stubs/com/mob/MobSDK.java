// Stand-in for MobSDK (the vendor's share/sign-in service, absent here); consent has nothing to start.
package com.mob;

public class MobSDK {
    public static void submitPolicyGrantResult(boolean granted) {
    }
}
