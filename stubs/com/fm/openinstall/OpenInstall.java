// Stand-in for OpenInstall (an install-attribution service, absent here); init has nothing to reach.
package com.fm.openinstall;

import android.content.Context;

public class OpenInstall {
    public static void init(Context context) {
    }
}
