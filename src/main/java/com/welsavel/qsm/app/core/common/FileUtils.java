/*
 * Turns a Uri returned by a file picker into a local file path. getPath tries, in order, plain
 * file Uris, document Uris from the external storage and media providers, and then any other
 * content Uri. The last two cases read the media DATA column through getDataColumn.
 */
package com.welsavel.qsm.app.core.common;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 文件路径工具
 */
public class FileUtils {

    /**
     * 由选择文件返回的Uri取得文件的本地路径，取不到时返回 null
     */
    public static String getPath(Activity activity, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // 例如 primary:DCIM/a.jpg
                String[] split = docId.split(":");
                // "primary:DCIM/a.jpg" maps to the external storage root plus "/DCIM/a.jpg", while
                // another volume id X gives "/storage/X/DCIM/a.jpg".
                if (!"primary".equalsIgnoreCase(split[0])) {
                    // 其他卷（如SD卡）挂载在 /storage/卷id 下
                    return "/storage/" + split[0] + "/" + split[1];
                }
                return Environment.getExternalStorageDirectory() + "/" + split[1];
            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // 例如 image:38
                String[] split = docId.split(":");
                // Types other than image, video and audio fall back to the generic external Files
                // table.
                Uri contentUri = MediaStore.Files.getContentUri("external");
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // For "image:38" this queries the Images table for the row whose _id is 38.
                return getDataColumn(activity, contentUri, "_id=?", new String[]{split[1]});
            }
        }
        // Document Uris from other providers also reach this query.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(activity, uri, null, null);
        }
        return null;
    }

    private static String getDataColumn(Activity activity, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        // try-with-resources closes the cursor. No row, a missing DATA column or any exception
        // during the query all yield null.
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
