// Stand-in for Tencent COS's upload task (COS is a remote cloud store, unreachable here); the upload fails and the failure goes to the listener set on it.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;

public class COSXMLUploadTask {
    private final CosXmlRequest request;
    private CosXmlResultListener listener;

    COSXMLUploadTask(CosXmlRequest request) {
        this.request = request;
        // 上传在后台进行，结果晚于 upload() 返回，故监听者可以在之后再设
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onFail(request, new CosXmlClientException("无法连接腾讯云 COS，上传失败"), null);
            }
        });
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
    }
}
