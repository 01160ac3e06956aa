// Stand-in for Walle's channel reader (the real one reads a channel written into the signed APK); this build has no such APK, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context) {
        return null;
    }
}
