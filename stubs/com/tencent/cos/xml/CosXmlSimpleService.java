// Stand-in for Tencent COS's client (COS is a remote cloud store, unreachable here).
package com.tencent.cos.xml;

import android.content.Context;

public class CosXmlSimpleService {
    public CosXmlSimpleService(Context context, CosXmlServiceConfig config) {
    }
}
