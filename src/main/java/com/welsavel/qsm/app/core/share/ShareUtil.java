/*
 * Every listener outcome goes through complete or error, which post to the main-thread handler and
 * do nothing for a null listener. A complete result means the request was handed to the other app,
 * not that the user finished sharing. Image sources may be local paths or strings starting with
 * "http". Remote sources are downloaded first, so the send runs later on whichever thread the
 * download callback uses. WeWork and email entry points take no listener and only show a toast
 * when they fail.
 */
package com.welsavel.qsm.app.core.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.FileUtil;
import com.welsavel.qsm.app.core.common.ImageUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.NetUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.kuaishou.Kuaishou;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享工具：微信（好友、朋友圈、小程序）通过微信开放SDK发送；QQ、QQ空间、快手先经 ShareSDK 判断客户端是否可用，
 * 再交给对应客户端；企业微信、邮件通过系统分享。客户端未安装时提示并以 onError 通知监听者。
 * 监听者的回调都在主线程执行。
 */
public class ShareUtil {
    private static final String TAG = "ShareUtil";
    /** ShareSDK 中分享动作的编号 */
    private static final int ACTION_SHARE = 9;
    /**
     * The ShareSDK platform name reported for the timeline scene. Every other WeChat scene reports
     * Wechat.NAME.
     */
    private static final String WECHAT_MOMENTS = "WechatMoments";
    private static final String QQ = "QQ";
    private static final String QZONE = "QZone";
    /**
     * Package names pin each intent to one app, so no chooser is shown.
     */
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String KUAISHOU_PACKAGE = "com.smile.gifmaker";
    private static final String WEWORK_PACKAGE = "com.tencent.wework";
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    /** 小程序原始id */
    private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
    /**
     * Thumbnails are scaled to this square size in pixels, ignoring the source aspect ratio.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Bound to the main looper. complete, error and withLocalFile post through it to leave
     * download and SDK threads.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Receives a decoded bitmap, or null when loading failed.
     */
    private interface BitmapCallback {
        void onBitmap(Bitmap bitmap);
    }

    private interface FileCallback {
        void onFile(File file);
    }

    /**
     * 微信已安装且版本支持分享到朋友圈
     */
    public static boolean isWXAvailable(Activity activity) {
        // Uses the API instance held by the activity's application. Unlike checkWeChat, it also
        // requires a WeChat version that supports timeline sharing, and it shows no toast.
        IWXAPI api = ((JoyinWiseApplication) activity.getApplication()).getIWXApi();
        return api != null && api.isWXAppInstalled() && api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    /**
     * 分享链接到微信好友
     */
    public static void shareToWeChartFriend(String title, String content, String url, String imgUrl, PlatformActionListener listener) {
        shareWebPage(title, content, url, imgUrl, SendMessageToWX.Req.WXSceneSession, listener);
    }

    /**
     * 分享链接到微信朋友圈
     */
    public static void shareToWeChartMFriend(String title, String content, String url, String imgUrl, PlatformActionListener listener) {
        shareWebPage(title, content, url, imgUrl, SendMessageToWX.Req.WXSceneTimeline, listener);
    }

    /**
     * 分享图片到微信好友
     */
    public static void shareImageToWeChartFriend(String title, String content, String imgUrl, PlatformActionListener listener) {
        shareImage(title, content, imgUrl, SendMessageToWX.Req.WXSceneSession, listener);
    }

    /**
     * 分享图片到微信朋友圈
     */
    public static void shareImageToWeChartMFriend(String title, String content, String imgUrl, PlatformActionListener listener) {
        shareImage(title, content, imgUrl, SendMessageToWX.Req.WXSceneTimeline, listener);
    }

    /**
     * 分享图文到朋友圈：朋友圈图片不带文字，文案先复制到剪贴板，由用户粘贴
     */
    public static void shareTextAndImageToWeChartMFriend(String title, String content, String imgUrl) {
        // A null listener is passed, so a missing client only shows a toast and no callback exists
        // on this path.
        if (!checkWeChat(SendMessageToWX.Req.WXSceneTimeline, null)) {
            return;
        }
        // Empty content skips the clipboard and the toast, but the image share still runs.
        if (StringUtil.isStringNotEmpty(content)) {
            ClipboardManager clipboard = (ClipboardManager) JoyinWiseApplication.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText(title, content));
            AndroidUtil.showToast("文案已复制，分享时粘贴即可");
        }
        shareImage(title, content, imgUrl, SendMessageToWX.Req.WXSceneTimeline, null);
    }

    /**
     * 分享文件到微信好友：先下载文件再发送
     */
    public static void shareFileToWeChartFriend(String title, String fileUrl, PlatformActionListener listener) {
        // The WeChat check runs on the caller's thread so its toast appears at once. The download
        // and the send then run on a new thread.
        if (!checkWeChat(SendMessageToWX.Req.WXSceneSession, listener)) {
            return;
        }
        new Thread(() -> {
            File file;
            try {
                // Files are saved under cache/share. Downloading a file with the same name
                // overwrites the earlier copy.
                File dir = new File(JoyinWiseApplication.getContext().getCacheDir(), "share");
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                String name = Uri.parse(fileUrl).getLastPathSegment();
                // The name is the URL's last path segment, e.g. .../docs/report.pdf gives
                // report.pdf. A URL with no path segment uses the title instead.
                file = new File(dir, StringUtil.isStringNotEmpty(name) ? name : title);
                InputStream input = new NetUtil().request(fileUrl);
                OutputStream output = null;
                // Copies in 8 KB chunks. The finally block closes both streams even when a read or
                // write fails, and that failure then reaches the catch below.
                try {
                    output = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = input.read(buffer)) != -1) {
                        output.write(buffer, 0, len);
                    }
                } finally {
                    if (output != null) {
                        output.close();
                    }
                    input.close();
                }
            } catch (Exception e) {
                LogUtil.d(TAG, "文件下载失败：" + fileUrl + " " + e);
                error(Wechat.NAME, listener, e);
                return;
            }
            // The file becomes a content Uri, and WeChat is granted read access before the request
            // so it can open the file from its own process.
            Uri uri = FileUtil.getImageUri(file.getAbsolutePath());
            JoyinWiseApplication.getContext().grantUriPermission(WECHAT_PACKAGE, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            WXFileObject fileObject = new WXFileObject();
            fileObject.filePath = uri.toString();
            // The description is empty and there is no thumbnail, so the file message carries only
            // its title.
            sendToWeChat(fileObject, title, "", null, SendMessageToWX.Req.WXSceneSession, listener);
        }).start();
    }

    /**
     * 分享小程序给微信好友；isCustomMiniprogram 为"1"时分享商家自有小程序
     */
    public static void shareMiniProgram(String isCustomMiniprogram, String title, String description, String imgUrl,
                                        String path, PlatformActionListener listener, boolean withShareTicket) {
        // Any value other than "1", including null, uses the fixed MINI_PROGRAM_ID.
        String userName = "1".equals(isCustomMiniprogram) ? UserLoginInfo.getInstances().getAppletOriginalId() : MINI_PROGRAM_ID;
        sendMiniProgram(userName, title, description, imgUrl, path, listener, withShareTicket);
    }

    /**
     * 分享商家自有小程序给微信好友
     */
    public static void shareSelfMiniProgram(String title, String description, String imgUrl, String path,
                                            PlatformActionListener listener, boolean withShareTicket) {
        sendMiniProgram(UserLoginInfo.getInstances().getAppletOriginalId(), title, description, imgUrl, path, listener, withShareTicket);
    }

    /**
     * 分享链接到QQ好友
     */
    public static void shareToQQFriend(String title, String content, String url, String imgUrl, PlatformActionListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // QQ receives plain text: title, content and url on separate lines.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
        shareByClient(QQ, "QQ", QQ_PACKAGE, BaseActivity.baseAct, intent, listener);
    }

    /**
     * 分享到QQ空间，附带来源应用名称与地址
     */
    public static void shareByQQZone(String title, String content, String url, String imgUrl, String site, String siteUrl) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        // The site name and site URL share the last line, separated by a space.
        intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url + "\n" + site + " " + siteUrl);
        // QZone uses the QQ package; only the ShareSDK platform being checked differs.
        shareByClient(QZONE, "QQ", QQ_PACKAGE, BaseActivity.baseAct, intent, null);
    }

    /**
     * 分享图片到QQ好友，path 可以是本地路径或网络地址
     */
    public static void shareImageToQQFriend(String path) {
        shareImageToQQFriend(path, null);
    }

    public static void shareImageToQQFriend(String path, PlatformActionListener listener) {
        // Remote images are downloaded first, and the intent is then built and started on the main
        // thread.
        withLocalFile(path, QQ, listener, file -> shareByClient(QQ, "QQ", QQ_PACKAGE, BaseActivity.baseAct, imageIntent(file), listener));
    }

    /**
     * 分享本地图片到快手
     */
    public static void shareToKuaiShou(String imagePath, Context context, PlatformActionListener listener) {
        // There is no download step here, so imagePath must already be a local file.
        if (StringUtil.isStringEmpty(imagePath)) {
            error(Kuaishou.NAME, listener, new IllegalArgumentException("没有可分享的图片"));
            return;
        }
        shareByClient(Kuaishou.NAME, "快手", KUAISHOU_PACKAGE, context, imageIntent(new File(imagePath)), listener);
    }

    /**
     * 分享图片到企业微信
     */
    public static void shareImageForWework(Uri imageUri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // Grants the receiving app read access to the Uri that was passed in.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startShare(intent, WEWORK_PACKAGE, "企业微信");
    }

    /**
     * 分享文字到企业微信
     */
    public static void shareTextForWework(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        startShare(intent, WEWORK_PACKAGE, "企业微信");
    }

    /**
     * 通过邮件分享
     */
    public static void shareByEmail(String subject, String content, String receiver) {
        // ACTION_SENDTO with a mailto: Uri limits matching apps to mail clients and pre-fills the
        // recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + receiver));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // A null package leaves the choice of mail app to the system.
        startShare(intent, null, "邮件");
    }

    private static void shareWebPage(String title, String content, String url, String imgUrl, int scene, PlatformActionListener listener) {
        if (!checkWeChat(scene, listener)) {
            return;
        }
        // If the image is missing or cannot be decoded, the thumbnail is null and the link is
        // still shared without a preview.
        loadBitmap(imgUrl, thumb -> {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            sendToWeChat(webpage, title, content, thumb, scene, listener);
        });
    }

    private static void shareImage(String title, String content, String imgUrl, int scene, PlatformActionListener listener) {
        if (!checkWeChat(scene, listener)) {
            return;
        }
        loadBitmap(imgUrl, bitmap -> {
            // An image message needs the bitmap itself, so a null result ends with onError.
            if (bitmap == null) {
                error(platformName(scene), listener, new IllegalArgumentException("图片加载失败：" + imgUrl));
                return;
            }
            // The full bitmap is used both as the image data and as the source for the thumbnail.
            sendToWeChat(new WXImageObject(bitmap), title, content, bitmap, scene, listener);
        });
    }

    private static void sendMiniProgram(String userName, String title, String description, String imgUrl, String path,
                                        PlatformActionListener listener, boolean withShareTicket) {
        if (!checkWeChat(SendMessageToWX.Req.WXSceneSession, listener)) {
            return;
        }
        loadBitmap(imgUrl, thumb -> {
            WXMiniProgramObject miniProgram = new WXMiniProgramObject();
            // 低版本微信打开的网页
            miniProgram.webpageUrl = path;
            miniProgram.userName = userName;
            miniProgram.path = path;
            miniProgram.withShareTicket = withShareTicket;
            // When LogUtil.isReal() is true, the release mini program opens; otherwise the test
            // version opens.
            miniProgram.miniprogramType = LogUtil.isReal() ? WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                    : WXMiniProgramObject.MINIPROGRAM_TYPE_TEST;
            sendToWeChat(miniProgram, title, description, thumb, SendMessageToWX.Req.WXSceneSession, listener);
        });
    }

    /**
     * 微信未安装时提示并通知监听者
     */
    private static boolean checkWeChat(int scene, PlatformActionListener listener) {
        // Only checks that WeChat is installed. Version support is checked separately by
        // isWXAvailable.
        IWXAPI api = JoyinWiseApplication.getInstance().getIWXApi();
        if (api == null || !api.isWXAppInstalled()) {
            AndroidUtil.showToast(JoyinWiseApplication.getContext().getString(R.string.wechat_client_inavailable));
            // The failure is reported under WechatMoments for the timeline scene and under Wechat
            // otherwise.
            error(platformName(scene), listener, new IllegalStateException("微信客户端未安装"));
            return false;
        }
        return true;
    }

    private static void sendToWeChat(WXMediaMessage.IMediaObject mediaObject, String title, String description, Bitmap thumb,
                                     int scene, PlatformActionListener listener) {
        WXMediaMessage message = new WXMediaMessage(mediaObject);
        message.title = title;
        message.description = description;
        if (thumb != null) {
            message.thumbData = thumbData(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds is the transaction id, which lets a WeChat response be
        // matched to this request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = scene;
        // A true return only means the request reached WeChat. complete is reported even if the
        // user then cancels inside WeChat.
        if (JoyinWiseApplication.getInstance().getIWXApi().sendReq(req)) {
            complete(platformName(scene), listener);
        } else {
            error(platformName(scene), listener, new IllegalStateException("微信分享请求发送失败"));
        }
    }

    private static byte[] thumbData(Bitmap bitmap) {
        // Example: a 1080x720 image becomes a 150x150 JPEG at quality 85, stretched rather than
        // cropped.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, output);
        return output.toByteArray();
    }

    /**
     * 读取本地或网络图片；网络图片在下载线程中回调，取不到时回调 null
     */
    private static void loadBitmap(String pathOrUrl, BitmapCallback callback) {
        // Empty input and local paths call back synchronously, before loadBitmap returns.
        if (StringUtil.isStringEmpty(pathOrUrl)) {
            callback.onBitmap(null);
        } else if (pathOrUrl.startsWith("http")) {
            ImageUtil.downloadImage(pathOrUrl, file -> callback.onBitmap(file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath())), false);
        } else {
            // decodeFile returns null for a missing or unreadable file, which callers treat as a
            // load failure.
            callback.onBitmap(BitmapFactory.decodeFile(pathOrUrl));
        }
    }

    /**
     * 网络图片先下载到本地，再回到主线程交给 callback
     */
    private static void withLocalFile(String pathOrUrl, String platformName, PlatformActionListener listener, FileCallback callback) {
        if (StringUtil.isStringEmpty(pathOrUrl)) {
            error(platformName, listener, new IllegalArgumentException("没有可分享的图片"));
        } else if (pathOrUrl.startsWith("http")) {
            ImageUtil.downloadImageForShare(pathOrUrl, file -> mainHandler.post(() -> {
                // A null file means the download failed, and it ends in onError instead of
                // reaching the callback.
                if (file == null) {
                    error(platformName, listener, new IllegalArgumentException("图片下载失败：" + pathOrUrl));
                } else {
                    callback.onFile(file);
                }
            }), false);
        } else {
            // Local paths call back at once, on the caller's thread.
            callback.onFile(new File(pathOrUrl));
        }
    }

    private static Intent imageIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, FileUtil.getImageUri(file.getAbsolutePath()));
        // The read grant lets the target app open the stream Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }

    /**
     * 经 ShareSDK 判断客户端是否可用，可用时把分享内容交给该客户端
     */
    private static void shareByClient(String platformName, String appName, String packageName, Context context,
                                      Intent intent, PlatformActionListener listener) {
        // isClientValid answers asynchronously, so the intent is only pinned and started inside
        // its callback.
        ShareSDK.getPlatform(platformName).isClientValid(valid -> {
            if (!valid) {
                AndroidUtil.showToast("您还没有安装" + appName + "客户端");
                error(platformName, listener, new IllegalStateException(appName + "客户端未安装"));
                return;
            }
            // With the package pinned, the chooser is skipped. If that app has no matching
            // activity, the ActivityNotFoundException becomes onError.
            intent.setPackage(packageName);
            try {
                context.startActivity(intent);
                complete(platformName, listener);
            } catch (ActivityNotFoundException e) {
                error(platformName, listener, e);
            }
        });
    }

    /**
     * Unlike shareByClient, failures here only show a toast, because these entry points have no
     * listener.
     */
    private static void startShare(Intent intent, String packageName, String appName) {
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        try {
            BaseActivity.baseAct.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AndroidUtil.showToast("没有可用的" + appName + "应用");
        }
    }

    private static String platformName(int scene) {
        // Every scene other than timeline, including session, maps to Wechat.NAME.
        return scene == SendMessageToWX.Req.WXSceneTimeline ? WECHAT_MOMENTS : Wechat.NAME;
    }

    private static void complete(String platformName, PlatformActionListener listener) {
        if (listener != null) {
            // The platform is looked up by name when the posted runnable runs, and the result map
            // is always empty.
            mainHandler.post(() -> listener.onComplete(ShareSDK.getPlatform(platformName), ACTION_SHARE, new HashMap<>()));
        }
    }

    private static void error(String platformName, PlatformActionListener listener, Throwable t) {
        if (listener != null) {
            mainHandler.post(() -> listener.onError(ShareSDK.getPlatform(platformName), ACTION_SHARE, t));
        }
    }
}
