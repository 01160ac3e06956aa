/*
 * Locates the locally stored web page bundle and keeps it current. checkVueVersion runs on a
 * worker thread and sends the stored version to the server. When the server says to update, it
 * downloads the zip, extracts it into the vue directory and records the new version. It then
 * switches to the main thread to rebuild the cached web views and run the caller's continuation.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.common.APPUrl;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.NetUtil;
import com.welsavel.qsm.app.core.message.MessageSender;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.h5.YYOtherWebView;
import com.welsavel.qsm.wise.seller.h5.YYWebView;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 本地Vue页面包的位置：应用files目录下的 vue/index.html；页面包的热更新
 */
public class H5HotFixUtil {
    /**
     * 页面包所在目录，以 / 结尾
     */
    public static final String PATH = JoyinWiseApplication.getContext().getFilesDir().getAbsolutePath() + "/";

    /**
     * 本地页面包版本号
     */
    public static final String VueVersion_Key = "VueVersion";

    /**
     * 获取页面包入口地址
     */
    public static String getVueFile() {
        return "file://" + PATH + "vue/index.html";
    }

    /**
     * 检查页面包版本（User/Common/CheckVueVersion）：本机没有页面包或版本较旧时下载zip并解压到 PATH + "vue/"，
     * 更新后重建内存中的WebView。无论成功与否，完成后在主线程执行 then
     */
    public static void checkVueVersion(Runnable then) {
        Context context = JoyinWiseApplication.getContext();
        new Thread(() -> {
            boolean updated = false;
            try {
                // Reporting 0 when index.html is missing makes the server treat the device as
                // having no bundle, even if a stored version number remains.
                int localVersion = new File(PATH + "vue/index.html").exists() ? BusiUtil.getSharedPreferencesValue(context, VueVersion_Key, 0) : 0;
                JSONObject response = new MessageSender().sendMessage(null, new JSONObject().put(VueVersion_Key, localVersion), APPUrl.URL_CheckVueVersion);
                JSONObject data = response.optJSONObject(BusinessData.PARAM_DATA);
                if (response.optBoolean(BusinessData.RP_IsSuccess) && data != null && data.optBoolean("IsUpdate")) {
                    unzip(new NetUtil().request(data.getString("DownloadUrl")), new File(PATH + "vue/"));
                    // The version is saved only after extraction, so a failed download or unzip
                    // keeps the old number and the update is tried again next time.
                    BusiUtil.setSharedPreferencesValue(context, VueVersion_Key, data.getInt(VueVersion_Key));
                    updated = true;
                }
            } catch (Exception e) {
                // Any failure, including network or JSON errors, is only logged, so then still
                // runs.
                LogUtil.e(BusiUtil.Log_Tag, "页面包更新失败：" + e);
            }
            // An effectively final copy is needed because the lambda below captures it.
            boolean rebuild = updated;
            // Web views are rebuilt and then is run on the main looper, because Android web views
            // must be used on the UI thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                if (rebuild) {
                    // 重建内存中的WebView，加载新的页面包
                    YYWebView.clear();
                    YYWebView.getInstance(context);
                    YYOtherWebView.clear();
                    YYOtherWebView.getInstance(context);
                }
                then.run();
            });
        }).start();
    }

    private static void unzip(InputStream input, File dir) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(input)) {
            byte[] buffer = new byte[8192];
            // Each extracted file overwrites any existing one, and files not in the zip stay on
            // disk. Directory entries are skipped because parent directories are created for each
            // file.
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.isDirectory()) {
                    continue;
                }
                File file = new File(dir, entry.getName());
                file.getParentFile().mkdirs();
                try (OutputStream output = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, not at the end of the whole
                    // archive.
                    for (int len; (len = zip.read(buffer)) != -1; ) {
                        output.write(buffer, 0, len);
                    }
                }
            }
        }
    }
}
