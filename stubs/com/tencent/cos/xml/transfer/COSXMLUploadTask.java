// Stand-in for Tencent COS's upload task (COS is a remote cloud store, unreachable here): copies the request's file to <app files>/cos/<bucket>/<cosPath> in the background, then tells the listener set on it; a file that can't be read is a failure.
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class COSXMLUploadTask {
    private volatile CosXmlResultListener listener;

    COSXMLUploadTask(CosXmlSimpleService service, PutObjectRequest request) {
        // 上传在后台进行，结果晚于 upload() 返回，故监听者可以在之后再设
        new Thread(() -> {
            CosXmlClientException failure = null;
            try {
                File target = new File(service.bucketDir(request.bucket), request.cosPath);
                target.getParentFile().mkdirs();
                Files.copy(new File(request.srcPath).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException | RuntimeException e) {
                failure = new CosXmlClientException("上传失败，无法读取文件：" + request.srcPath);
            }
            CosXmlClientException result = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (listener == null) {
                    return;
                }
                if (result == null) {
                    listener.onSuccess(request, new CosXmlResult());
                } else {
                    listener.onFail(request, result, null);
                }
            });
        }).start();
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        this.listener = listener;
    }
}
