// Stand-in for Tencent COS's client (COS is a remote cloud store, unreachable here): it keeps the app's context, in whose storage the stand-in's buckets lie.
package com.tencent.cos.xml;

import android.content.Context;

import java.io.File;

public class CosXmlSimpleService {
    private final Context context;

    public CosXmlSimpleService(Context context, CosXmlServiceConfig config) {
        this.context = context;
    }

    /** The folder of the app's storage that holds the bucket's objects (cos/&lt;bucket&gt;/). */
    public File bucketDir(String bucket) {
        return new File(new File(context.getFilesDir(), "cos"), bucket);
    }
}
