/*
 * Handles one image download in a batch: it stamps the saved file's modification time from the
 * image's list position, then counts down the latch the caller waits on.
 */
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

    /**
     * With taskId T, three images and position 2, the time is T - 3000 + 2000 = T - 1000, so
     * earlier positions get older times, all before T.
     */
    @Override
    public final void onSuccess(final File out) {
        // 与 JsImplSysClient.saveImageListToLocal 中的回调相同：按列表顺序设置修改时间后计数
        out.setLastModified(taskId - imageList.length() * 1000 + position * 1000);
        doneLatch.countDown();
    }
}
