/*
 * Loads images for Android views from a local path, from a disk cache, or from the network, and
 * keeps network results on disk so later calls hit the disk first. Cache files live under the
 * product photo cache directory or the QSM_FILE_CACHE directory, named either by the MD5 of the
 * URL or by a caller-given id. Static methods hand display to Picasso and fetch a second copy with
 * OkHttp to fill the cache. Instance methods download on a five-thread pool and deliver results
 * through a Handler to ImageCallback, keeping drawables as soft references in a shared static map.
 * The writers re-encode what they receive: createFile as JPEG, createProductPhotoFile as PNG or
 * downsampled JPEG, and createCircleImageFile as a round PNG.
 */
package com.welsavel.qsm.app.core.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.security.MD5;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okio.Okio;
import okio.Sink;

// 异步加载图片
public class AsyncImageLoader {
    /**
     * Shared by every instance and keyed by the MD5 of the URL. Soft references let the garbage
     * collector drop drawables under memory pressure, so a present key can still hold an empty
     * reference. It is wrapped as a synchronized map because the pool threads in loadDrawable
     * write to it.
     */
    public static Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
    /**
     * Unlike imageCache, this is a plain HashMap with no synchronization.
     */
    public static Map<String, SoftReference<Bitmap>> bitmapImageCache = new HashMap<>();
    /**
     * Set by createProductPhotoFile to the full path it targets, even when that file already
     * exists.
     */
    public String filePath;
    private Context context;

    /**
     * Wraps a stream so that skip moves forward by the full count unless the end is reached. The
     * stream is given to BitmapFactory.decodeStream, and an underlying stream, especially a
     * network one, may skip fewer bytes than asked.
     */
    class SkipInputStream extends FilterInputStream {
        public SkipInputStream(InputStream in) {
            super(in);
        }

        @Override
        public long skip(long n) throws IOException {
            long m = 0L;
            // For example, if n is 100 and in.skip returns 60 and then 0, one byte is read and m
            // becomes 61, and the loop goes on until m reaches 100 or read reports the end.
            while (m < n) {
                long _m = in.skip(n - m);
                if (_m == 0L) {
                    // skip 没有前进时读一个字节，读到最后了就返回
                    if (read() < 0) {
                        return m;
                    }
                    _m = 1L;
                }
                m += _m;
            }
            return m;
        }
    }

    /**
     * Runs synchronously: a network fetch blocks the calling thread until the whole body is on
     * disk. It returns a full-size bitmap, or null for an empty URL or a failed download.
     */
    public static Bitmap getBitmap(String imageUrl) {
        if (StringUtil.isStringEmpty(imageUrl)) return null;

        Bitmap bitmap = null;
        // A value that names an existing file is treated as a local path and decoded directly,
        // with no cache file written.
        File file = new File(imageUrl);
        if (file.exists()) {
            return BitmapFactory.decodeFile(file.getPath());
        }

        String md5Image = "";
        try {
            md5Image = MD5.md5(imageUrl) + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The cache file is named by the MD5 of the URL plus ".jpg", matching the name used by
        // loadImageByPicasso when ie is true.
        File file2 = new File(FileUtil.getProductPhotoCachePath(), md5Image);
        if (file2.exists()) {
            return BitmapFactory.decodeFile(file2.getPath());
        }

        try {
            newDir(FileUtil.getProductPhotoCachePath());

            Request request = new Request.Builder().url(imageUrl).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            final File _file = new File(FileUtil.getProductPhotoCachePath(), md5Image);

            // saveBody returns false for a non-success HTTP status. In that case nothing is cached
            // and null is returned.
            if (!saveBody(okHttpClient.newCall(request).execute(), _file)) {
                return null;
            }

            // _file and file2 point to the same path, so this decodes the body saveBody just
            // wrote.
            bitmap = BitmapFactory.decodeFile(file2.getPath());
        } catch (IOException e) {
            e.printStackTrace();
            // Any partly written cache file is removed so a later call will not treat it as a
            // valid hit.
            file2.delete();
        }

        return bitmap;
    }

    //获取图片宽高
    public static int[] getImageWidthHeight(String filepath) {
        // With inJustDecodeBounds set, decodeFile reads only the header and returns no bitmap, but
        // it fills outWidth and outHeight. For an undecodable file, BitmapFactory leaves them at
        // -1.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filepath, opts);
        return new int[]{opts.outWidth, opts.outHeight};
    }

    /**
     * width must be positive because it is the divisor. For a 1000 px wide file and width 300, the
     * integer ratio is 3. BitmapFactory rounds inSampleSize down to a power of two, so the image
     * decodes at 2, giving 500 px wide.
     */
    private static Bitmap decodeSampled(File f, int width) {
        final int[] imageWidth = getImageWidthHeight(f.getPath());
        //设定最大显示比例
        if(imageWidth[0]>width){
            return decodeScaled(f,imageWidth[0]/width);
        }
        return BitmapFactory.decodeFile(f.getPath());
    }

    /**
     * Writes a successful answer's body to file and returns true; an error answer writes nothing
     * and returns false. The answer is always closed, and a partly written file is deleted.
     */
    private static boolean saveBody(Response response, File file) throws IOException {
        try {
            if (!response.isSuccessful()) {
                return false;
            }
            Sink sink = Okio.sink(file);
            boolean done = false;
            try {
                response.body().source().readAll(sink);
                done = true;
            } finally {
                sink.close();
                if (!done) {
                    file.delete();
                }
            }
            return true;
        } finally {
            response.body().close();
        }
    }

    /**
     * Returns null when any exception is raised while opening or decoding the file.
     */
    private static Bitmap decodeScaled(File f, int scaled) {
        try {
            final FileInputStream fis = new FileInputStream(f);
            fis.close();
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置缩放比例
            options.inSampleSize = scaled;
            options.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel instead of four and drops alpha. This halves memory
            // for the downsampled image.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            return BitmapFactory.decodeFile(f.getPath(), options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Follows the same lookup order as getBitmap(String) and the same cache name, but downsamples
     * each hit through decodeSampled so the decoded width is close to width.
     */
    public static Bitmap getBitmap(String imageUrl, int width) {
        if (StringUtil.isStringEmpty(imageUrl)) return null;

        File file = new File(imageUrl);
        if (file.exists()) {
            return decodeSampled(file, width);
        }

        String md5Image = "";
        try {
            md5Image = MD5.md5(imageUrl) + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file2 = new File(FileUtil.getProductPhotoCachePath(), md5Image);
        if (file2.exists()) {
            return decodeSampled(file2, width);
        }

        try {
            newDir(FileUtil.getProductPhotoCachePath());

            Request request = new Request.Builder().url(imageUrl).build();
            OkHttpClient okHttpClient = new OkHttpClient();
            final File _file = new File(FileUtil.getProductPhotoCachePath(), md5Image);

            if (!saveBody(okHttpClient.newCall(request).execute(), _file)) {
                return null;
            }

            // Returns null if the IOException path runs. There, the cache file is deleted so a
            // broken body is not reused.
            return decodeSampled(file2, width);
        } catch (IOException e) {
            e.printStackTrace();
            file2.delete();
            return null;
        }
    }

    /**
     * Forwards with isPng true, which leads to a 100 dp square resize.
     */
    public static void loadImageByPicasso(ImageView imageView, String imageUrl, Integer resId, Context context) {
        loadImageByPicasso(imageView, imageUrl, resId, context, true);
    }

    //加载产品图片
    public static void loadImageByPicasso(ImageView imageView, String imageUrl, Integer resId, Context context, boolean isPng) {
        // dip2px turns 100 dp into pixels for the current screen density. The target therefore
        // scales with the device, unlike the fixed 100 px used for logos.
        loadImageByPicassoForProduct(imageView, imageUrl, resId, context, isPng,
                AndroidUtil.dip2px(context, 100.0F), AndroidUtil.dip2px(context, 100.0F));
    }

    //加载logo头像
    public static void loadImageByPicassoForLogo(Context context, ImageView imageView, String imageUrl, @Nullable Integer resId) {
        // Resizes to 100 by 100 raw pixels and uses the ".jpg_" cache name, because ie is false.
        loadImageByPicasso(imageView, imageUrl, resId, context, true, 100, 100, false);
    }

    /**
     * Always passes ie as false, so it shares ".jpg_" cache files with
     * loadImageByPicasso(ImageView, String, Context).
     */
    public static void loadImageByPicassoForProduct(ImageView imageView, String imageUrl, @Nullable Integer resId, Context context, boolean isPng, int width, int height) {
        loadImageByPicasso(imageView, imageUrl, resId, context, isPng, width, height, false);
    }

    /**
     * Checks, in order, an empty URL, a local file, the MD5-named cache file, and then the
     * network. Each branch returns before the next. On the network branch, Picasso shows the image
     * while OkHttp downloads a second copy to fill the cache for later calls.
     */
    public static void loadImageByPicasso(ImageView imageView, String imageUrl, @Nullable Integer resId, Context context, boolean isPng, int width, int height, boolean ie) {
        // An empty URL shows the placeholder resource if one is given. Otherwise the view is left
        // untouched.
        if (StringUtil.isStringEmpty(imageUrl)) {
            if (resId != null) {
                imageView.setImageResource(resId);
            }
            return;
        }

        File file = new File(imageUrl);
        if (file.exists()) {
            //直接根据已有path显示，不用判断图片路径
            RequestCreator requestCreator = Picasso.with(context).load(file);
            // Picasso resizes only when both sizes are non-zero, so passing 0 for either side
            // keeps the source size.
            if (width != 0 && height != 0) {
                requestCreator.resize(width, height);
            }
            requestCreator.into(imageView);
            LogUtil.d("ImageLoader", "\u4ece\u672c\u5730\u52a0\u8f7d");
            return;
        }

        String md5Image = "";
        try {
            // The suffix chooses between two separate caches: ".jpg" when ie is true and ".jpg_"
            // when it is false. The same URL can therefore be cached twice under different names.
            if (ie) {
                md5Image = MD5.md5(imageUrl) + ".jpg";
            } else {
                md5Image = MD5.md5(imageUrl) + ".jpg_";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file2 = new File(FileUtil.getProductPhotoCachePath(), md5Image);
        if (file2.exists()) {
            LogUtil.d("ImageLoader", "\u4ece\u7f13\u5b58\u52a0\u8f7d3\uff0cfile Path\uff1a" + file2.getPath() + " imageUrl\uff1a" + imageUrl);
            RequestCreator requestCreator = Picasso.with(context).load(file2);
            if (width != 0 && height != 0) {
                requestCreator.resize(width, height);
            }
            if (resId != null) {
                requestCreator.placeholder(resId);
            }
            requestCreator.into(imageView);
            return;
        }

        // The network is used only when the web-picture setting allows it and write permission is
        // held. Otherwise the view is left untouched and only a log line is written, with no
        // placeholder set.
        if (AndroidUtil.isCanLoadWebPicture() && AndroidUtil.hasWritePerm(context)) {
            LogUtil.d("ImageLoader", "\u4ece\u7f51\u7edc\u52a0\u8f7d2\uff0cfile Path\uff1a" + file2.getPath() + " imageUrl\uff1a" + imageUrl);
            RequestCreator requestCreator = Picasso.with(context).load(imageUrl);
            if (width != 0 && height != 0) {
                requestCreator.resize(width, height);
            }
            if (resId != null) {
                requestCreator.placeholder(resId);
            }
            requestCreator.into(imageView);
            // The cache directory must exist before the asynchronous saveBody opens its file
            // there.
            newDir(FileUtil.getProductPhotoCachePath());

            try {
                Request request = new Request.Builder().url(imageUrl).build();
                OkHttpClient okHttpClient = new OkHttpClient();

                final String finalMd5Image = md5Image;
                // OkHttp runs these callbacks on its own worker thread, not the UI thread. A
                // failure here does not affect what Picasso shows.
                okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        // Removes any file left from this download, so a later lookup does not
                        // treat a partial file as a cache hit.
                        File _file = new File(FileUtil.getProductPhotoCachePath(), finalMd5Image);
                        if (_file.exists()) {
                            _file.delete();
                        }
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        // The result is ignored. A non-success status writes nothing, and a broken
                        // body is deleted inside saveBody.
                        saveBody(response, new File(FileUtil.getProductPhotoCachePath(), finalMd5Image));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.d("ImageLoader", "\u5f00\u542f\u4e86\u4ec5\u5728Wifi\u4e0b\u4e0b\u8f7d\u56fe\u7247");
        }
    }

    /**
     * The parameters are ordered height first, then width. For a 2400 wide by 1800 high image
     * against 600 by 600, halfHeight is 3 and halfWidth is 4, so 3 is returned, and BitmapFactory
     * rounds it down to 2. The result is 1 when both sizes already fit.
     */
    private static int calculateSampleSize(BitmapFactory.Options options, int reqHeight, int reqWidth) {
        // Only reached with the options filled by a bounds-only decode in createProductPhotoFile,
        // so this branch does not run there.
        if (options == null) return -1;
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = (int) ((float) height / (float) reqHeight);
            final int halfWidth = (int) ((float) width / (float) reqWidth);

            // Choose the smallest ratio as inSampleSize value, this will guarantee
            // a final image with both dimensions larger than or equal to the
            // requested height and width.
            inSampleSize = halfHeight > halfWidth ? halfWidth : halfHeight;

        }
        return inSampleSize;
    }

    // 加载头像从手机上
    // 如果手机上没有，则返回 null
    public Drawable getLogoFromPhone(String filename) {
        // Reads from getCachePath(), not from the product photo cache. Returns null when the file
        // is missing or the decode raises an exception.
        File logoFile = new File(getCachePath() + filename);
        LogUtil.d("getLogoFromPhone", getCachePath() + filename);
        Drawable drawable = null;
        try {
            if (logoFile.exists()) {
                LogUtil.d("getLogoFromPhone", "file exists");
                return drawable = Drawable.createFromPath(getCachePath() + filename);
            } else {
                LogUtil.d("getLogoFromPhone", "file not exists");
                return null;
            }

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 异步加载图片
     */
    public Drawable loadDrawable(final ImageView imageView, final String imageUrl, final ImageCallback imageCallback, final boolean isPng) {
        // 如果缓存过就会从缓存中取出图像，ImageCallback接口中方法也不会被执行
        try {
            // The MD5 of the URL is the key into the shared imageCache. A live soft reference
            // returns the drawable at once, without calling the callback.
            final String md5Url = MD5.md5(imageUrl);
            if (imageCache.containsKey(md5Url)) {
                SoftReference<Drawable> softReference = imageCache.get(md5Url);
                // The reference may have been cleared by the garbage collector. In that case the
                // code falls through and loads again.
                if (softReference.get() != null) {
                    LogUtil.i("image asyn", "has cache");
                    return softReference.get();
                }
            }
            LogUtil.i("image asyn", "no cache");

            // The background task loads the drawable, caches it, then posts the callback through
            // the Handler. As a result, imageLoaded runs on the thread whose Looper created this
            // loader.
            executor.submit(new Runnable() {
                public void run() {
                    try {
                        final Drawable drawable = loadProductImageByUrl(imageUrl, isPng);
                        // A null drawable from a failed load is also stored. Its reference then
                        // reads as null, so the next call loads again.
                        imageCache.put(md5Url, new SoftReference<>(drawable));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                LogUtil.i("getView", "handler run");
                                imageCallback.imageLoaded(imageView, drawable, imageUrl);
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.i("tag", "imageurl==Exception" + e.getMessage());
                        e.printStackTrace();
                        // The exception is rethrown inside the pool task. The executor keeps it in
                        // the discarded Future, so the callback is not called.
                        throw new RuntimeException(e);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null means the load is pending and the result will arrive through imageCallback, or that
        // hashing failed before anything was submitted.
        return null;

    }

    /**
     * 从网络下载图片
     */
    public void downPhoto(String imageUrl) {
        // Saves the image to the product photo cache in the background without displaying it.
        // Success or failure is shown to the user as a toast.
        if (StringUtil.isStringEmpty(imageUrl)) {
            return;
        }
        if (AndroidUtil.isCanLoadWebPicture()) {
            FileUtil.createDir(FileUtil.getProductPhotoCachePath());
            Request request = new Request.Builder().url(imageUrl).build();
            OkHttpClient okHttpClient = new OkHttpClient();

            String md5Image = "";
            try {
                String suffix = imageUrl.substring(imageUrl.lastIndexOf("."));
                md5Image = MD5.md5(imageUrl) + (suffix.contains("/") ? "" : suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String finalMd5Image = md5Image;
            // The toasts are shown from OkHttp's worker thread, where these callbacks run.
            okHttpClient.newCall(request).enqueue(new com.squareup.okhttp.Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    AndroidUtil.showToastMessage(context, "\u4fdd\u5b58\u56fe\u7247\u5931\u8d25", Toast.LENGTH_SHORT);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    if (!saveBody(response, new File(FileUtil.getProductPhotoCachePath(), finalMd5Image))) {
                        AndroidUtil.showToastMessage(context, "\u4fdd\u5b58\u56fe\u7247\u5931\u8d25", Toast.LENGTH_SHORT);
                        return;
                    }
                    AndroidUtil.showToastMessage(context, "\u4fdd\u5b58\u56fe\u7247\u6210\u529f", Toast.LENGTH_SHORT);
                }
            });
        }
    }

    /**
     * Uses the context given to the constructor, with the 100 dp square defaults.
     */
    public void loadDrawableByPicasso(ImageView imageView, String imageUrl, Integer resId) {
        loadImageByPicasso(imageView, imageUrl, resId, context);
    }

    /**
     * A simpler variant with no placeholder and no resize. It shares the ".jpg_" cache name with
     * the logo and product overloads, and when the network is not allowed it does nothing and logs
     * nothing.
     */
    public static void loadImageByPicasso(ImageView imageView, String imageUrl, Context context) {
        if (StringUtil.isStringEmpty(imageUrl)) return;

        File file = new File(imageUrl);
        if (file.exists()) {
            Picasso.with(context).load(file).into(imageView);
            LogUtil.d("ImageLoader", "\u4ece\u7f13\u5b58\u52a0\u8f7d1\uff0cfile Path\uff1a" + file.getPath() + " imageUrl\uff1a" + imageUrl);
            return;
        }

        String md5Image = "";
        try {
            // Uses the same name as the ie-false branch of the eight-argument overload, so both
            // read and write the same files.
            md5Image = MD5.md5(imageUrl) + ".jpg_";
        } catch (Exception e) {
            e.printStackTrace();
        }

        File file2 = new File(FileUtil.getProductPhotoCachePath(), md5Image);
        if (file2.exists()) {
            LogUtil.d("ImageLoader", "\u4ece\u7f13\u5b58\u52a0\u8f7d2\uff0cfile Path\uff1a" + file2.getPath() + " imageUrl\uff1a" + imageUrl);
            Picasso.with(context).load(file2).into(imageView);
            return;
        }

        if (AndroidUtil.isCanLoadWebPicture() && AndroidUtil.hasWritePerm(context)) {
            LogUtil.d("ImageLoader", "\u4ece\u7f51\u7edc\u52a0\u8f7d\uff0cfile Path\uff1a" + file2.getPath() + " imageUrl\uff1a" + imageUrl);
            // Picasso fetches for display while OkHttp fetches a separate copy for the disk cache,
            // so the image crosses the network twice on a miss.
            Picasso.with(context).load(imageUrl).into(imageView);
            newDir(FileUtil.getProductPhotoCachePath());

            try {
                Request request = new Request.Builder().url(imageUrl).build();
                OkHttpClient okHttpClient = new OkHttpClient();

                final String finalMd5Image = md5Image;
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }

                    @Override
                    public void onResponse(Response response) throws IOException {
                        saveBody(response, new File(FileUtil.getProductPhotoCachePath(), finalMd5Image));
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The drawable must have a positive intrinsic width and height, because Bitmap.createBitmap
     * rejects sizes of zero or less.
     */
    public Bitmap drawableToBitamp(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        // A non-opaque drawable needs ARGB_8888 to keep its alpha. An opaque one fits in RGB_565
        // at half the memory.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);

        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Shared by all loadDrawable calls on this instance, so at most five downloads run at once and
     * further tasks wait in the queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    /**
     * Handler() binds to the Looper of the thread that builds this loader, so construction must
     * happen on a thread that has one, normally the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * The context is used for toasts, and it is cast to Activity in loadImageByUrl.
     */
    public AsyncImageLoader(Context context, boolean using) {
        super();
        this.context = context;
    }

    /**
     * Runs synchronously on the calling thread. Any failure, including a network error, is
     * rethrown as a RuntimeException.
     */
    public Drawable loadImageFromUrl(String imageUrl) {
        String md5 = "";
        try {
            // 有时候md5会为空
            md5 = hashFileName(imageUrl);
            // Caches under getCachePath() by the bare MD5 with no extension. createFile re-encodes
            // the download as a JPEG at quality 70 before it is read back.
            File file = new File(getCachePath() + md5);
            if (file.exists()) {
                return Drawable.createFromPath(getCachePath() + md5);
            } else {
                // createFile wraps this stream in a SkipInputStream and closes it, so the close on
                // the next line runs a second time.
                InputStream inputstream = new NetUtil().request(imageUrl);
                createFile(md5, inputstream);
                inputstream.close();
                return Drawable.createFromPath(getCachePath() + md5);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }

    }

    /**
     * The file name is the URL's MD5 plus everything from the URL's last dot, for example ".png",
     * or the bare MD5 when that part contains a slash.
     * Returns null when the file is absent and web pictures are off, or on any error. The stream
     * is always closed.
     */
    public Drawable loadProductImageByUrl(String imageUrl, boolean isPng) {
        String md5 = "";
        InputStream inputstream = null;
        try {
            try {
                String suffix = imageUrl.substring(imageUrl.lastIndexOf("."));
                md5 = MD5.md5(imageUrl) + (suffix.contains("/") ? "" : suffix);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Makes sure the cache directory exists before the existence check, so a missing
            // directory reads as a missing file rather than raising an error.
            FileUtil.createDir(FileUtil.getProductPhotoCachePath());

            File file = new File(FileUtil.getProductPhotoCachePath() + md5);
            if (file.exists()) {
                LogUtil.e("exists", "true");
                return Drawable.createFromPath(FileUtil.getProductPhotoCachePath() + md5);
            } else {
                // When web pictures are turned off, nothing is downloaded and null is returned,
                // even though no cached copy exists.
                if (AndroidUtil.isCanLoadWebPicture()) {
                    inputstream = new NetUtil().request(imageUrl);
                    LogUtil.e("\u56fe\u7247\u4fe1\u606f", "imageUrl= " + imageUrl + " :::::" + inputstream.available());
                    createProductPhotoFile(md5, inputstream, isPng);

                    Drawable drawable = Drawable.createFromPath(FileUtil.getProductPhotoCachePath() + md5);
                    return drawable;
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return null;

    }

    /**
     * Always re-downloads: any file with the same name under getCachePath() is deleted first. The
     * new image is written by createProductPhotoFile as a PNG under the product photo cache.
     * Returns false on any exception and true otherwise.
     */
    public boolean loadImageByUrl(String imageUrl, String id, String alert, final String toastAlert) {
        String md5 = "";
        InputStream inputstream = null;
        try {
            LogUtil.d("ImageUtil", id);
            LogUtil.d("ImageUtil", imageUrl);
            // The name comes from the caller's id, not from the URL, so a new URL for the same id
            // replaces the old entry.
            md5 = id + ".png";
            File file = new File(getCachePath() + md5);
            if (file.exists()) {
                file.delete();
            }

            inputstream = new NetUtil().request(imageUrl);
            LogUtil.e("Image", "" + inputstream.available());
            createProductPhotoFile(md5, inputstream, true);
            if (StringUtil.isStringNotEmpty(toastAlert)) {
                ((Activity) context).runOnUiThread(() -> {
                    AndroidUtil.showToastMessage(context, toastAlert, Toast.LENGTH_SHORT);
                });
            }
        } catch (Exception e) {
            LogUtil.d("AsyncImageLoader", "\u4e0b\u8f7d\u5934\u50cf\u5931\u8d25");
            LogUtil.e("AsyncImageLoader", "AsyncImageLoader", e);
            return false;
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return true;

    }

    /**
     * 下载头像，完成后在主线程回调
     */
    public void loadImageByUrlCallBack(String imageUrl, String id, String alert, final ImageCallback imageCallback) {
        // Downloads synchronously, names the file by id plus the URL's extension, and saves it as
        // a PNG. It then posts imageLoaded with a null view and drawable, passing the file name as
        // the third argument. On failure the error is only logged and the callback is not called.
        String md5 = "";
        InputStream inputstream = null;
        try {
            LogUtil.d("ImageUtil", id);
            LogUtil.d("ImageUtil", imageUrl);
            // As in downPhoto, a suffix containing a slash is dropped, so the name is the bare id.
            String suffix = imageUrl.substring(imageUrl.lastIndexOf("."));
            md5 = id + (suffix.contains("/") ? "" : suffix);
            File file = new File(getCachePath() + md5);
            if (file.exists()) {
                file.delete();
            }
            inputstream = new NetUtil().request(imageUrl);
            LogUtil.e("Image", "" + inputstream.available());
            createProductPhotoFile(md5, inputstream, true);

            final String finalMd5 = md5;
            // Posted to the loader's Handler so the callback runs on that Looper's thread, not on
            // the downloading thread.
            handler.post(() -> {
                if (imageCallback != null) {
                    imageCallback.imageLoaded(null, null, finalMd5);
                }
            });
        } catch (Exception e) {
            LogUtil.e("AsyncImageLoader", "AsyncImageLoader \u4e0b\u8f7d\u4f01\u4e1a\u5934\u50cf\u5931\u8d25", e);
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载头像并保存为圆形图片
     */
    public void loadImageByUrlForLogo(String imageUrl, String id, String alert) {
        // The empty check comes after the log lines, so an empty URL is still logged before
        // returning.
        String md5 = "";
        InputStream inputstream = null;
        try {
            LogUtil.d("ImageUtil", id);
            LogUtil.d("ImageUtil", imageUrl);

            if (StringUtil.isStringEmpty(imageUrl)) {
                return;
            }
            String suffix = imageUrl.substring(imageUrl.lastIndexOf("."));
            md5 = id + suffix;
            if (suffix.contains("/") || !imageUrl.contains(".jpg") && !imageUrl.contains(".png")) {
                md5 = id + ".jpg";
            }

            File file = new File(getCachePath() + md5);
            if (file.exists()) {
                file.delete();
            }
            inputstream = new NetUtil().request(imageUrl);
            LogUtil.e("Image", "" + inputstream.available());
            // The name's extension does not control the format: createCircleImageFile always
            // writes a PNG.
            createCircleImageFile(md5, inputstream);
        } catch (Exception e) {
            LogUtil.d("AsyncImageLoader", "\u4e0b\u8f7d\u4f01\u4e1a\u5934\u50cf\u5931\u8d25");
            LogUtil.e("AsyncImageLoader", "AsyncImageLoader", e);
        } finally {
            if (inputstream != null) {
                try {
                    inputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Returns the MD5 of the name, or an empty string when hashing raises an exception.
     */
    private String hashFileName(String fileName) {
        String filePrefix = "";
        try {
            filePrefix = MD5.md5(fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePrefix;

    }

    /**
     * Receives the view, drawable and URL from loadDrawable. loadImageByUrlCallBack passes null,
     * null and the saved file name instead.
     */
    public interface ImageCallback {
        public void imageLoaded(ImageView imageView, Drawable imageDrawable, String imageUrl);
    }

    /**
     * The returned path always ends with a slash, so callers append file names directly.
     */
    public String getCachePath() {
        String p = null;
        // From API 29, the static BaseActivity.baseContext must already be set. The app-specific
        // external directory is used because the shared external root is not freely writable on
        // those versions.
        if (Build.VERSION.SDK_INT >= 29) {
            p = BaseActivity.baseContext.getExternalFilesDir(null).toString();
        } else {
            p = Environment.getExternalStorageDirectory().toString();
        }
        return p + "/QSM_FILE_CACHE/";
    }

    /**
     * Returns true only when the path existed as a non-directory and the second mkdirs succeeded.
     * An existing directory, or one made by the first mkdirs, gives false, and callers in this
     * class ignore the result.
     */
    public static boolean newDir(String filePath) {
        boolean success = false;
        File file;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!file.isDirectory()) {
                success = file.mkdirs();
            }
        } catch (Exception e) {
            LogUtil.e("tag", e.toString());
        }
        return success;

    }

    /**
     * Reads in 10 KB chunks until the end of the stream and returns all bytes in memory, so a very
     * large body becomes one large array.
     */
    public static byte[] readStream(InputStream in) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 10];
        int len = 0;
        while ((len = in.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        // Closes the caller's input stream too, so callers should not expect to read from it
        // afterwards.
        in.close();
        return outStream.toByteArray();
    }

    /**
     * Writes only when the file is absent and returns the round bitmap. It returns null when the
     * name is empty, the file already exists, or any step raises an exception.
     */
    public Bitmap createCircleImageFile(String filename, InputStream inputstream) {
        if (filename != null && filename.length() > 0) {
            FileUtil.createDir(getCachePath());
            File file = new File(getCachePath() + filename);
            FileOutputStream os = null;
            FilterInputStream is = null;
            try {
                if (!file.exists()) {
                    LogUtil.i("image load", "" + filename);
                    is = new SkipInputStream(inputstream);
                    os = new FileOutputStream(file);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    Bitmap roundBitmap = AndroidUtil.toRoundBitmap(bitmap);
                    // PNG is lossless, so the quality argument 0 has no effect on the output. PNG
                    // also keeps the transparent corners of the round bitmap.
                    roundBitmap.compress(Bitmap.CompressFormat.PNG, 0, os);
                    return roundBitmap;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Writes nothing when the file already exists or the name is empty. Failures are only logged,
     * so callers cannot tell whether the file was written.
     */
    public void createFile(String filename, InputStream inputstream) {
        if (filename != null && filename.length() > 0) {
            FileUtil.createDir(getCachePath());
            File file = new File(getCachePath() + filename);
            FileOutputStream os = null;
            FilterInputStream is = null;
            try {
                if (!file.exists()) {
                    LogUtil.i("image load", "" + filename);
                    is = new SkipInputStream(inputstream);
                    os = new FileOutputStream(file);
                    Bitmap bitmap = BitmapFactory.decodeStream(is);
                    // Re-encodes the downloaded image as JPEG at quality 70, so the cached file is
                    // not byte-for-byte the downloaded one.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 70, os);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (is != null)
                        is.close();
                    if (os != null)
                        os.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

    // 创建商品图片文件
    public void createProductPhotoFile(String filename, InputStream inputstream, boolean isPng) throws IOException {
        // Existing files are kept as they are. On any failure, the partly written file is deleted
        // and the error is rethrown as an IOException, so callers do not find a broken cache hit.
        if (filename != null && filename.length() > 0) {
            FileUtil.createDir(FileUtil.getProductPhotoCachePath());
            File file = new File(FileUtil.getProductPhotoCachePath() + filename);
            LogUtil.e("\u56fe\u7247\u4fe1\u606f", "filePath is " + FileUtil.getProductPhotoCachePath() + filename + " ::: inputstream is length = " + inputstream.available());
            // Set before the existence check, so it points at the target even when nothing new is
            // written.
            filePath = FileUtil.getProductPhotoCachePath() + filename;
            FileOutputStream os = null;
            Bitmap bitmap = null;
            try {
                if (!file.exists()) {
                    LogUtil.i("image load", "" + filename);
                    os = new FileOutputStream(file);
                    if (inputstream != null) {
                        // 进行读取数据流,否则就创建失败了
                        try {
                            // The whole body is buffered because decodeByteArray is called twice
                            // when downsampling: first for bounds, then for pixels.
                            byte[] result = readStream(inputstream);
                            if (result != null) {
                                if (!isPng) {
                                    BitmapFactory.Options opts = new BitmapFactory.Options();
                                    opts.inJustDecodeBounds = true;
                                    BitmapFactory.decodeByteArray(result, 0, result.length, opts);
                                    // Only the JPEG path is downsampled toward 600 by 600. For
                                    // example, a 3000 by 2000 image gets 3 from
                                    // calculateSampleSize, which the decoder rounds down to 2. PNG
                                    // images decode at full size.
                                    opts.inSampleSize = calculateSampleSize(opts, 600, 600);
                                    opts.inJustDecodeBounds = false;
                                    LogUtil.e("nmn", "123" + result.length);
                                    LogUtil.e("nmn", "123" + result.length + "\uff1a" + opts);
                                    bitmap = BitmapFactory.decodeByteArray(result, 0, result.length, opts);
                                    LogUtil.e("nmn", "123" + result.length + "\uff1a" + bitmap);
                                } else {
                                    bitmap = BitmapFactory.decodeByteArray(result, 0, result.length);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            inputstream.close();
                        }
                    } else {
                        throw new RuntimeException("stream is null");
                    }

                    // A failed decode leaves bitmap null, so compress throws here. The catch below
                    // then deletes the file and rethrows.
                    if (isPng) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
                    } else {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // The FileOutputStream is opened before decoding, so an empty or partial file may
                // already exist at this point.
                file.delete();
                throw new IOException(ex);
            } finally {
                try {
                    if (os != null)
                        os.close();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }
    }

}
