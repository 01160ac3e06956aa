// Stand-in for Tencent COS's transfer manager (COS is a remote cloud store, unreachable here): each upload stores the file in the app's storage (see CosXmlSimpleService).
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.model.object.PutObjectRequest;

public class TransferManager {
    private final CosXmlSimpleService service;

    public TransferManager(CosXmlSimpleService service, TransferConfig config) {
        this.service = service;
    }

    public COSXMLUploadTask upload(PutObjectRequest request, String uploadId) {
        return new COSXMLUploadTask(service, request);
    }
}
