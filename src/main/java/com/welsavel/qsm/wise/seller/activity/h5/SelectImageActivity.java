/*
 * Runs one image request for an H5 page and reports the result back through JavaScript. onCreate
 * launches either the camera or a content picker, and onActivityResult collects absolute paths
 * into a JSON array, optionally sends a single image through a crop step, and then finishes. The
 * camera and crop output paths survive activity recreation through the saved state. The finished
 * array goes to the web view of the nearest H5 activity below this one.
 */
package com.welsavel.qsm.wise.seller.activity.h5;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.FileUtils;
import com.welsavel.qsm.wise.seller.h5.YYOtherWebView;
import com.welsavel.qsm.wise.seller.h5.YYWebView;

import java.io.File;

import org.json.JSONArray;

/**
 * 为页面拍照（isPick 为 false）或从相册选图（isPick 为 true，最多 canUploadNum 张），
 * isCrop 时对单张图片裁剪，完成后把图片路径列表（json数组）传给打开本界面的H5页面注册的回调函数。
 */
public class SelectImageActivity extends BaseActivity {
    private static final int CAMERA_REQUEST_CODE = 1;
    private static final int PICK_REQUEST_CODE = 2;
    private static final int CROP_REQUEST_CODE = 3;

    private boolean isCrop;
    /**
     * Upper bound on returned paths; it defaults to 1, and only values above 1 ask the picker for
     * multiple selection.
     */
    private int canUploadNum;
    private File cameraFile;
    private File cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCrop = getIntent().getBooleanExtra("isCrop", false);
        canUploadNum = getIntent().getIntExtra("canUploadNum", 1);
        // On recreation, the camera or crop activity started earlier still delivers its result
        // here, so only the file paths are restored and nothing is launched again.
        if (savedInstanceState != null) {
            String cameraPath = savedInstanceState.getString("cameraFile");
            String cropPath = savedInstanceState.getString("cropFile");
            cameraFile = cameraPath == null ? null : new File(cameraPath);
            cropFile = cropPath == null ? null : new File(cropPath);
            return;
        }
        if (getIntent().getBooleanExtra("isPick", false)) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, canUploadNum > 1);
            startActivityForResult(intent, PICK_REQUEST_CODE);
        } else {
            cameraFile = new File(getExternalFilesDir(null), System.currentTimeMillis() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(cameraFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(intent, CAMERA_REQUEST_CODE);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
        if (cropFile != null) {
            outState.putString("cropFile", cropFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancel or failure from the camera, picker or crop closes the screen without calling
        // the page back.
        if (RESULT_OK != resultCode) {
            finish();
            return;
        }
        JSONArray paths = new JSONArray();
        if (CAMERA_REQUEST_CODE == requestCode) {
            paths.put(cameraFile.getAbsolutePath());
        } else if (PICK_REQUEST_CODE == requestCode) {
            // A multiple selection arrives as ClipData, while a single pick may only set getData,
            // so both are checked.
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Stops at canUploadNum; for example, 5 selected images with canUploadNum 3 keep
                // the first 3.
                for (int i = 0; i < clipData.getItemCount() && paths.length() < canUploadNum; i++) {
                    paths.put(FileUtils.getPath(this, clipData.getItemAt(i).getUri()));
                }
            } else if (data.getData() != null) {
                paths.put(FileUtils.getPath(this, data.getData()));
            }
        } else if (CROP_REQUEST_CODE == requestCode) {
            paths.put(cropFile.getAbsolutePath());
        }

        // Cropping happens only for exactly one path from the camera or picker, and only if a crop
        // app accepts the intent; for example, isCrop with two picked images skips cropping and
        // returns both. When a crop starts, the activity stays open and the crop result comes back
        // under CROP_REQUEST_CODE.
        if (isCrop && CROP_REQUEST_CODE != requestCode && 1 == paths.length() && startCrop(paths.optString(0))) {
            return;
        }
        returnToPage(paths);
        finish();
    }

    /**
     * 打开系统裁剪，没有可用的裁剪应用时返回 false
     */
    private boolean startCrop(String path) {
        cropFile = new File(getExternalFilesDir(null), System.currentTimeMillis() + "_crop.jpg");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(getUriForFile(new File(path)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(cropFile));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            startActivityForResult(intent, CROP_REQUEST_CODE);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * 把结果交给下层最近的H5界面的WebView
     */
    private void returnToPage(JSONArray paths) {
        // The array goes inside a single-quoted JavaScript string, so backslashes are doubled
        // first and quotes are escaped after; doing it the other way round would double the
        // backslashes just added. For example, the JSON text ["a'b"] becomes ["a\'b"], which the
        // JS literal turns back into the original.
        String result = paths.toString().replace("\\", "\\\\").replace("'", "\\'");
        // Walks activityList from its last entry backwards and calls back only the first
        // H5WebActivity or H5OtherWebActivity found; if neither is present, the result is dropped.
        for (int i = activityList.size() - 1; i >= 0; i--) {
            Activity activity = activityList.get(i);
            if (activity instanceof H5WebActivity) {
                YYWebView webView = YYWebView.getInstance(this);
                webView.loadUrl(String.format("javascript:%s('%s')", webView.getJsFunctionName(), result));
                return;
            } else if (activity instanceof H5OtherWebActivity) {
                YYOtherWebView webView = YYOtherWebView.getInstance(this);
                webView.loadUrl(String.format("javascript:%s('%s')", webView.getJsFunctionName(), result));
                return;
            }
        }
    }
}
