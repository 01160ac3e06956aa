/*
 * Prepares a share in two steps. build copies the text to the clipboard if there is any, creates
 * the album dialog with the bitmaps and saves them to the album; show then displays that dialog.
 * The setters must be called before build, which reads them, and show works only after build has
 * created the dialog.
 */
package com.welsavel.qsm.wise.seller.marketing.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.wise.seller.activity.share.AlbumSaveDialog;

import java.util.List;

/**
 * 朋友圈九宫格分享：文案复制到剪贴板，图片保存到相册，再提示用户到微信朋友圈按顺序分享
 */
public class ShareImageHelper {
    private Activity activity;
    private List<Bitmap> bitmaps;
    private boolean openWeChat;
    private String tipMessage;
    private String copyText;
    private AlbumSaveDialog dialog;

    public ShareImageHelper(Activity activity, List<Bitmap> bitmaps, boolean openWeChat) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.openWeChat = openWeChat;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }

    public void setCopyText(String copyText) {
        this.copyText = copyText;
    }

    /**
     * 复制文案、保存图片并生成提示框
     */
    public void build() {
        // With no copy text, the clipboard is left as it was.
        if (StringUtil.isStringNotEmpty(copyText)) {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("text", copyText));
        }
        dialog = new AlbumSaveDialog(activity, bitmaps, openWeChat);
        // tipMessage is still null if setTipMessage was never called, and it is passed on as is.
        dialog.setMessage(tipMessage);
        dialog.saveToAlbum();
    }

    public void show() {
        dialog.show();
    }
}
