// Stand-in for Tencent COS's request base (COS is a remote cloud store, unreachable here): the stand-in stores files locally, so the credentials are not checked.
package com.tencent.cos.xml.model;

import com.tencent.qcloud.core.auth.QCloudCredentials;

public abstract class CosXmlRequest {
    public void setCredential(QCloudCredentials credentials) {
    }
}
