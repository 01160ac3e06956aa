/*
 * Shows the ImageUrl extra full screen on a black background built in code, and closes when the
 * image is tapped. When CanDownload is set, a save label at the bottom centre starts a background
 * thread that downloads the image. Its callback then posts a toast back to the UI thread.
 */
package com.welsavel.qsm.wise.seller.activity.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.AsyncImageLoader;
import com.welsavel.qsm.app.core.common.ImageUtil;

/**
 * 全屏预览图片（ImageUrl），点图片关闭；CanDownload 时可保存到相册
 */
public class PreviewImageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String imageUrl = getIntent().getStringExtra("ImageUrl");

        FrameLayout flMain = new FrameLayout(this);
        flMain.setBackgroundColor(Color.BLACK);

        ImageView ivImage = new ImageView(this);
        ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivImage.setOnClickListener(v -> finish());
        flMain.addView(ivImage, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (getIntent().getBooleanExtra("CanDownload", false)) {
            TextView tvSave = new TextView(this);
            int padding = AndroidUtil.dip2px(this, 16);
            tvSave.setPadding(padding, padding, padding, padding);
            tvSave.setTextColor(Color.WHITE);
            tvSave.setText("保存图片");
            // The download runs on a new thread. The toast is wrapped in runOnUiThread so it is
            // shown on the main thread, whichever thread calls back.
            tvSave.setOnClickListener(v -> new Thread(() -> ImageUtil.downloadImageForShare(imageUrl,
                    file -> runOnUiThread(() -> AndroidUtil.showToast("图片已保存至相册")), true)).start());
            flMain.addView(tvSave, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        }
        setContentView(flMain);

        // Loading starts last, after the view tree has been set as the content.
        AsyncImageLoader.loadImageByPicasso(ivImage, imageUrl, null, this, true, 0, 0, false);
    }
}
