/*
 * Writes a list of bitmaps as JPEG files into a QSM folder under the shared Pictures directory and
 * asks the media scanner to index each one. The dialog reports the outcome: its title starts as
 * the success text, and saveToAlbum overwrites the title and message when a write fails. The
 * positive button either dismisses or tries to launch WeChat through IWXAPI, showing a toast when
 * that cannot happen.
 */
package com.welsavel.qsm.wise.seller.activity.share;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 把九宫格图片按列表顺序保存到相册（文件夹QSM），并提示用户打开微信从相册按顺序分享
 */
public class AlbumSaveDialog extends AlertDialog {
    /**
     * Used both as the folder name and as the file name prefix.
     */
    private static final String ALBUM_NAME = "QSM";

    private List<Bitmap> bitmaps;

    /**
     * @param openWeChat 为 true 时对话框提供“打开微信”按钮
     */
    public AlbumSaveDialog(Activity activity, List<Bitmap> bitmaps, boolean openWeChat) {
        super(activity);
        this.bitmaps = bitmaps;
        setTitle("保存成功");
        if (openWeChat) {
            setButton(BUTTON_POSITIVE, "打开微信", (dialog, which) -> openWeChat());
            setButton(BUTTON_NEGATIVE, "取消", (dialog, which) -> dialog.dismiss());
        } else {
            setButton(BUTTON_POSITIVE, "知道了", (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * 依次保存并通知相册；后保存的排在相册前面，所以列表从右下到左上排列。保存失败时改为失败提示
     */
    public void saveToAlbum() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // One timestamp is shared by the whole batch and the index starts at 1, so nine bitmaps
        // give QSM_<time>_1.jpg to QSM_<time>_9.jpg.
        long time = System.currentTimeMillis();
        for (int i = 0; i < bitmaps.size(); i++) {
            File file = new File(dir, ALBUM_NAME + "_" + time + "_" + (i + 1) + ".jpg");
            try (FileOutputStream output = new FileOutputStream(file)) {
                bitmaps.get(i).compress(Bitmap.CompressFormat.JPEG, 100, output);
            } catch (IOException e) {
                e.printStackTrace();
                // The loop stops at the first failed write: files already written stay saved and
                // scanned, and later ones are not written.
                setTitle("保存失败");
                setMessage("图片保存到相册失败，请检查存储权限后重试。");
                return;
            }
            // Sent only after try-with-resources has closed the stream, so the scanner sees the
            // finished file.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    private void openWeChat() {
        IWXAPI api = JoyinWiseApplication.getInstance().getIWXApi();
        // The short-circuit keeps openWXApp from being called on a null api; a false return also
        // shows the toast.
        if (api == null || !api.openWXApp()) {
            AndroidUtil.showToast(getContext().getString(R.string.wechat_client_inavailable));
        }
    }
}
