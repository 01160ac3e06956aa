package com.welsavel.qsm.wise.seller.h5;

import com.welsavel.qsm.app.core.common.ImageUtil;

import java.io.File;
import java.util.concurrent.CountDownLatch;

import org.json.JSONArray;

/**
 * 下载图片回调
 */
public final class ImageDownloadCallback implements ImageUtil.IDownloadImageCallBack {
    private final long taskId;
    private final JSONArray imageList;
    private final int position;
    private final CountDownLatch doneLatch;

    public ImageDownloadCallback(long taskId, JSONArray imageList, int position, CountDownLatch doneLatch) {
        this.taskId = taskId;
        this.imageList = imageList;
        this.position = position;
        this.doneLatch = doneLatch;
    }

    @Override
    public final void onSuccess(final File out) {
        JsImplSysClient.access$14400(taskId, imageList, position, doneLatch, out);
    }
}
