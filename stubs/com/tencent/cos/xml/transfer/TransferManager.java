// Stand-in for Tencent COS's transfer manager (COS is a remote cloud store, unreachable here); each upload it starts fails.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {
    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
    }

    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        return new COSXMLUploadTask(request);
    }
}
