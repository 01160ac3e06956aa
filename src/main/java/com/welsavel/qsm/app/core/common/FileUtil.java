/*
 * Builds the product photo cache path, creates directories, and turns a file path into a Uri
 * through BaseActivity.getUriForFile.
 */
package com.welsavel.qsm.app.core.common;

import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 商品图片缓存目录，以 "/" 结尾
     */
    public static String getProductPhotoCachePath() {
        String p;
        // From API 29 on, the app's own external files directory is used instead of the shared
        // external storage root.
        if (Build.VERSION.SDK_INT >= 29) {
            p = JoyinWiseApplication.getContext().getExternalFilesDir(null).toString();
        } else {
            p = Environment.getExternalStorageDirectory().toString();
        }
        return p + "/QSM_PRODUCT_PHOTO/";
    }

    /**
     * 目录不存在时创建
     */
    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent directories, and an existing path is left as
            // it is.
            dir.mkdirs();
        }
    }

    /**
     * 文件路径转为可分享给其他应用的 Uri
     */
    public static Uri getImageUri(String filePath) {
        return BaseActivity.getUriForFile(new File(filePath));
    }
}
