// Stand-in for Tencent COS's upload request (COS is a remote cloud store, unreachable here, so the file is never read).
package com.tencent.cos.xml.model.object;

import com.tencent.cos.xml.model.CosXmlRequest;

public class PutObjectRequest extends CosXmlRequest {
    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
    }
}
