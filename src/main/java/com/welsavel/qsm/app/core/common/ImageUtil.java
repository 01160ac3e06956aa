/*
 * Downloads images on background threads and writes bitmaps into a "share" folder under the public
 * pictures directory, asking the media scanner to index them. It also reads EXIF rotation, scales
 * a sticker onto a transparent layer, and draws Code 128 barcodes. Both download entry points
 * funnel into download, which differs per caller only in the target directory and in whether the
 * gallery is notified.
 */
package com.welsavel.qsm.app.core.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片工具：下载、保存到相册、读取旋转角度、贴纸水印、条形码
 */
public class ImageUtil {

    /**
     * 下载完成的回调，在下载线程中调用；下载失败时 file 为 null
     */
    public interface IDownloadImageCallBack {
        void onSuccess(File file);
    }

    /**
     * 贴纸位置：1 顶部，2 底部，其他铺满整张图片
     */
    private static final int DIRECTION_TOP = 1;
    private static final int DIRECTION_BOTTOM = 2;

    /**
     * 在新线程中把图片下载到应用缓存目录。notifyGallery 为 true 时下载完成后通知系统相册
     */
    public static void downloadImage(String imageUrl, IDownloadImageCallBack callBack, boolean notifyGallery) {
        Context context = JoyinWiseApplication.getContext();
        download(imageUrl, new File(context.getCacheDir(), "image"), callBack, notifyGallery);
    }

    /**
     * 在新线程中把分享用的图片下载到系统图片目录，供微信等从相册选取。notifyGallery 为 true 时通知系统相册
     */
    public static void downloadImageForShare(String imageUrl, IDownloadImageCallBack callBack, boolean notifyGallery) {
        download(imageUrl, getGalleryDir(), callBack, notifyGallery);
    }

    private static void download(final String imageUrl, final File dir, final IDownloadImageCallBack callBack,
                                 final boolean notifyGallery) {
        new Thread(() -> {
            File file = null;
            try {
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The name comes from the URL's hash in hex, so downloading the same URL again
                // overwrites the same file, while two different URLs can, rarely, collide on one
                // name.
                File target = new File(dir, "img_" + Integer.toHexString(imageUrl.hashCode()) + ".jpg");
                InputStream input = new NetUtil().request(imageUrl);
                OutputStream output = null;
                try {
                    output = new FileOutputStream(target);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                } finally {
                    try {
                        if (output != null) {
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                }
                // file is set only after a full copy, so any exception before this point leaves it
                // null for the callback.
                file = target;
                if (notifyGallery) {
                    notifyGallery(file);
                }
            } catch (Exception e) {
                LogUtil.d("ImageUtil", "图片下载失败：" + imageUrl + " " + e);
            }
            if (callBack != null) {
                callBack.onSuccess(file);
            }
        }).start();
    }

    private static File getGalleryDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "share");
    }

    private static void notifyGallery(File file) {
        // ACTION_MEDIA_SCANNER_SCAN_FILE asks the media scanner to index the file so that it shows
        // up in the gallery.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        JoyinWiseApplication.getContext().sendBroadcast(intent);
    }

    public static Bitmap getBitmap(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 把图片以 JPEG 保存到系统图片目录并通知相册，供微信从相册选取
     */
    public static void saveImageToWXGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        File dir = getGalleryDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Millisecond timestamps keep each saved file name distinct, so repeated saves add files
        // rather than overwrite them.
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream output = new FileOutputStream(file);
            try {
                // Quality 100 gives the least JPEG compression. An IOException is printed and
                // skips the gallery broadcast.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            } finally {
                output.close();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取照片 EXIF 中记录的旋转角度：0、90、180 或 270，读取失败为 0
     */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    // Flipped and transposed orientations fall here and report 0, just like normal
                    // or missing tags.
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 生成 width×height 的透明图层，把贴纸按宽度等比缩放后放在顶部或底部，
     * 其他位置则拉伸铺满整个图层。宽或高不大于 0 时返回原图
     */
    public static Bitmap putWatermarkToCoverage(int width, int height, Bitmap watermark, int direction) {
        if (width <= 0 || height <= 0) {
            return watermark;
        }
        Bitmap coverage = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(coverage);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect dst;
        // The sticker keeps its aspect ratio at the full layer width. A 100×20 sticker on a
        // 500-wide layer gets height 20 × 500 / 100 = 100, so top draws into rows 0 to 100 and
        // bottom into the last 100 rows. Math.max avoids dividing by zero for a zero-width
        // sticker.
        int scaledHeight = watermark.getHeight() * width / Math.max(1, watermark.getWidth());
        if (DIRECTION_TOP == direction) {
            dst = new Rect(0, 0, width, scaledHeight);
        } else if (DIRECTION_BOTTOM == direction) {
            dst = new Rect(0, height - scaledHeight, width, height);
        } else {
            dst = new Rect(0, 0, width, height);
        }
        canvas.drawBitmap(watermark, null, dst, paint);
        return coverage;
    }

    /**
     * Code 128 的 107 个符号（0~102 数据，103~105 起始符 A/B/C，106 终止符），每位数字为条、空交替的模块宽度
     */
    private static final String[] CODE128_PATTERNS = {
            "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
            "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
            "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
            "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
            "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
            "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
            "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
            "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
            "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
            "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
            "114131", "311141", "411131", "211412", "211214", "211232", "2331112"};

    private static final int CODE128_START_B = 104;
    private static final int CODE128_STOP = 106;

    /**
     * 生成 Code 128（B 字符集）条形码图片，白底黑条，条码在图片中水平居中。
     * 只编码 ASCII 32~126 的字符，其他字符跳过；没有可编码的字符时返回 null
     */
    public static Bitmap createBarcode(String content, int width, int height) {
        if (content == null || width <= 0 || height <= 0) {
            return null;
        }
        // Symbols are collected as one string of width digits: start B, one data symbol for each
        // kept character, the checksum symbol and the stop symbol.
        StringBuilder codes = new StringBuilder();
        // The checksum starts at the start code's value 104 and adds each kept character's value
        // times its 1-based position; skipped characters do not advance the position.
        int checksum = CODE128_START_B;
        int position = 0;
        codes.append(CODE128_PATTERNS[CODE128_START_B]);
        for (char c : content.toCharArray()) {
            if (c < 32 || c > 126) {
                continue;
            }
            position++;
            // In set B a character's symbol value is its code minus 32, so space is 0 and "~" is
            // 94.
            codes.append(CODE128_PATTERNS[c - 32]);
            checksum += position * (c - 32);
        }
        if (position == 0) {
            return null;
        }
        // Modulo 103 picks the check symbol: for "AB", 104 + 1 × 33 + 2 × 34 = 205, and 205 % 103
        // = 102.
        codes.append(CODE128_PATTERNS[checksum % 103]);
        codes.append(CODE128_PATTERNS[CODE128_STOP]);

        // Summing every width digit gives the barcode's total width in modules.
        int modules = 0;
        for (int i = 0; i < codes.length(); i++) {
            modules += codes.charAt(i) - '0';
        }
        // When the bitmap is at least as wide as the barcode, integer division gives a whole-pixel
        // module width, so every bar covers whole pixels. Narrower bitmaps get a fractional width
        // that fills the bitmap. For 57 modules in 200 pixels, the module is 3 pixels and the
        // barcode 171 pixels, and x starts at 14.5 to center it.
        float moduleWidth = width >= modules ? width / modules : (float) width / modules;
        float x = (width - moduleWidth * modules) / 2;

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        for (int i = 0; i < codes.length(); i++) {
            float w = (codes.charAt(i) - '0') * moduleWidth;
            // 偶数位为条，奇数位为空
            if (i % 2 == 0) {
                canvas.drawRect(x, 0, x + w, height, paint);
            }
            x += w;
        }
        return bitmap;
    }
}
