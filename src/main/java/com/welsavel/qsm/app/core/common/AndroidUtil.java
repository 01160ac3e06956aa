/*
 * Static helpers for an Android app. They build modal confirmation, tip and progress dialogs, and
 * map numeric or string menu identifiers to drawable icons across three icon sets. They also query
 * device, package, network and display facts, copy and delete files, play short alert sounds, and
 * throttle toasts. Many helpers read global state held in static fields of BaseActivity: the
 * current activity and context, the dialog-shown flag, the shared media player, and the main-page
 * and wifi-only switches, so that class must have filled them before these run. Two device-flavour
 * checks cache their answers in shared preferences, and the toast helpers share one static Toast
 * plus the last message and the time it was shown.
 */
package com.welsavel.qsm.app.core.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.meituan.android.walle.WalleChannelReader;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.utils.Md5Utils;
import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.LocalUserInfo;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.security.MD5;
import com.welsavel.qsm.app.core.views.CustomWebViewClient;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.print.LabelPrintConfirmActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

/**
 * Every member is static and there is no instance state; the static fields further down (pdaSet,
 * the toast throttle fields and the shared Toast) live for the whole process and are shared by all
 * callers.
 */
public class AndroidUtil {

    /**
     * Log tag used by copy and showToast; the delete helpers log under their own literal tag
     * instead.
     */
    private static final String TAG = "AndroidUtil";

    /**
     * Returns a constant false, so any caller that branches on it always takes the non-debug path.
     */
    public static boolean isDebug() {
        return false;
    }

    /**
     * Stores the IsLogout flag in the default shared preferences for this context's package.
     */
    public static void setIsLogout(Context ctx, boolean b) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = settings.edit();
        // commit() writes synchronously and returns only after the value is persisted, so a read
        // made right after this call sees the new value even after a restart.
        editor.putBoolean("IsLogout", b);
        editor.commit();
    }

    /**
     * Shorthand that always inflates alert_queren and keeps the close icon hidden; the Tip
     * argument may hold HTML, handled as described in initDialogWithLayout.
     */
    public static Dialog initDialog(Activity ctx, String content, String Tip, String title, String rightName, String leftName,
                                    DialogInterface.OnClickListener right, DialogInterface.OnClickListener left, boolean isBtnShow, int type) {
        return initDialogWithLayout(R.layout.alert_queren, ctx, content, Tip, title, rightName, leftName, right, left, isBtnShow, type, false);
    }

    /**
     * Same as the overload above, but the caller chooses whether the close icon is shown.
     */
    public static Dialog initDialog(Activity ctx, String content, String Tip, String title, String rightName, String leftName,
                                    DialogInterface.OnClickListener right, DialogInterface.OnClickListener left, boolean isBtnShow, int type, boolean showClose) {
        return initDialogWithLayout(R.layout.alert_queren, ctx, content, Tip, title, rightName, leftName, right, left, isBtnShow, type, showClose);
    }

    /**
     * Variant without a tip line: it passes a null Tip, so the tip view keeps its layout
     * visibility, and fixes type at 1, which gives the two buttons their accent colours.
     */
    public static Dialog initDialog(Activity ctx, String content, String title, String rightName, String leftName,
                                    DialogInterface.OnClickListener right, DialogInterface.OnClickListener left, boolean isBtnShow) {
        return initDialogWithLayout(R.layout.alert_queren, ctx, content, null, title, rightName, leftName, right, left, isBtnShow, 1, false);
    }

    /**
     * No tip line and no close icon, with a caller-chosen type; only type 1 recolours the buttons.
     */
    public static Dialog initDialog(Activity ctx, String content, String title, String rightName, String leftName,
                                    DialogInterface.OnClickListener right, DialogInterface.OnClickListener left, boolean isBtnShow, int type) {
        return initDialogWithLayout(R.layout.alert_queren, ctx, content, null, title, rightName, leftName, right, left, isBtnShow, type, false);
    }

    /**
     * No tip line, with caller-chosen type and close-icon switch; all five initDialog overloads
     * end in the twelve-argument initDialogWithLayout with R.layout.alert_queren.
     */
    public static Dialog initDialog(Activity ctx, String content, String title, String rightName, String leftName,
                                    DialogInterface.OnClickListener right, DialogInterface.OnClickListener left, boolean isBtnShow, int type, boolean showClose) {
        return initDialogWithLayout(R.layout.alert_queren, ctx, content, null, title, rightName, leftName, right, left, isBtnShow, type, showClose);
    }

    /**
     * Builds the icon-headed sure_alert_dialog through the ten-argument initDialogWithLayout with
     * type fixed at 1; tipType 1 swaps in the tip icon and greys the content text.
     */
    public static Dialog initSureDialog(int tipType, Activity ctx, String content, String rightName, String leftName,
                                        DialogInterface.OnClickListener right, DialogInterface.OnClickListener left, boolean isBtnShow) {
        return initDialogWithLayout(tipType, R.layout.sure_alert_dialog, ctx, content, rightName, leftName, right, left, isBtnShow, 1);
    }

    /**
     * Inflates the given layout into an untitled, non-cancelable dialog and wires its two buttons.
     * The dialog is returned without being shown, so the caller must call show(). The layout must
     * contain alert_title, alert_content, alert_content_tip, alert_btn_no, alert_btn_yes and
     * line_mid, plus iv_close when showClose is true, because every lookup is used without a null
     * check. Null title, leftName or rightName keep the text the layout declares. The content is
     * set as plain text; only Tip may be parsed as HTML.
     */
    public static Dialog initDialogWithLayout(int layout, Activity ctx, String content, String Tip, String title, String rightName, String leftName,
                                              DialogInterface.OnClickListener right, DialogInterface.OnClickListener left, boolean isBtnShow, int type, boolean showClose) {
        // Raised before the dialog exists, so other code reading this shared flag treats a dialog
        // as pending; each button lambda lowers it again after dismissing.
        BaseActivity.IsDialogShow = true;
        LayoutInflater inflater = ctx.getLayoutInflater();
        // Inflating with a null parent drops the root's own layout_* attributes; the dialog window
        // created with R.style.dialog supplies the frame instead.
        View layout_queren = inflater.inflate(layout, null); // 获得自定义布局
        final Dialog dialog = new Dialog(ctx, R.style.dialog);
        // Must come before setContentView, because a window feature can only be requested before
        // content is added to the window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout_queren);
        // With outside taps and the back key both disabled, the two buttons and, when shown, the
        // close icon are the only ways to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView alert_title = (TextView) layout_queren.findViewById(R.id.alert_title);
        if (title != null) {
            alert_title.setText(title);
        }

        if (showClose) {
            layout_queren.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            // The close icon only dismisses; it calls neither listener. When the current activity
            // held in BaseActivity.baseAct is a LabelPrintConfirmActivity, that screen is finished
            // as well.
            layout_queren.findViewById(R.id.iv_close).setOnClickListener(v -> {
                dialog.dismiss();
                Activity baseAct = BaseActivity.baseAct;
                if (baseAct instanceof LabelPrintConfirmActivity) {
                    baseAct.finish();
                }
            });
        }
        TextView alert_content = (TextView) layout_queren.findViewById(R.id.alert_content);
        TextView alert_content_tip = (TextView) layout_queren.findViewById(R.id.alert_content_tip);
        // Content is always plain text; a null content shows an empty line.
        alert_content.setText(content);

        // Tip is parsed as HTML only when it is non-empty and contains a closing-tag marker.
        // Example: "a<b>c</b>" contains "</" and is rendered with bold c, while "a<b" has no
        // closing marker and is shown exactly as typed.
        if (StringUtil.isStringNotEmpty(Tip) && Tip.indexOf("</") > -1) {
            int SDK_INT = Build.VERSION.SDK_INT;
            // The overload that takes flags exists from API 24 on; older releases only offer the
            // one-argument form.
            if (SDK_INT >= Build.VERSION_CODES.N) {
                alert_content_tip.setText(Html.fromHtml(Tip, Html.FROM_HTML_MODE_LEGACY));
            } else {
                alert_content_tip.setText(Html.fromHtml(Tip));
            }
        } else {
            // Reached for null, empty or tag-free tips; TextView shows a null text as an empty
            // line.
            alert_content_tip.setText(Tip);
        }

        TextView alert_btn_no = (TextView) layout_queren.findViewById(R.id.alert_btn_no);
        TextView alert_btn_yes = (TextView) layout_queren.findViewById(R.id.alert_btn_yes);
        LinearLayout line_mid = (LinearLayout) layout_queren.findViewById(R.id.line_mid);

        // Only a non-null Tip makes the tip line visible, so an empty string still shows an empty
        // line while null keeps the layout's default visibility.
        if (Tip != null) {
            alert_content_tip.setVisibility(View.VISIBLE);
        }
        if (leftName != null) {
            alert_btn_no.setText(leftName);
        }
        // The listener runs before dismiss, so it still sees the dialog and its views;
        // BUTTON_NEGATIVE is passed as the which argument, letting one listener tell the buttons
        // apart.
        alert_btn_no.setOnClickListener(v -> {
            if (left != null) {
                left.onClick(dialog, Dialog.BUTTON_NEGATIVE);
            }
            dialog.dismiss();
            BaseActivity.IsDialogShow = false;
        });
        // Mirror of the cancel handler with BUTTON_POSITIVE; a null right listener still dismisses
        // the dialog and lowers IsDialogShow.
        alert_btn_yes.setOnClickListener(v -> {
            if (right != null) {
                right.onClick(dialog, Dialog.BUTTON_POSITIVE);
            }
            dialog.dismiss();
            BaseActivity.IsDialogShow = false;
        });

        if (rightName != null) {
            alert_btn_yes.setText(rightName);
        }

        // Type 1 gives the confirm button the selected colour and the cancel button the title
        // colour; every other type keeps the colours from the layout.
        if (type == 1) {
            alert_btn_yes.setTextColor(ctx.getResources().getColor(R.color.btn_select_color));
            alert_btn_no.setTextColor(ctx.getResources().getColor(R.color.dialog_title));
        }

        // Collapses to a single confirm button when there is no confirm listener or the caller
        // asks for it; the cancel button and the divider between the buttons are hidden together.
        if (right == null || isBtnShow) {
            alert_btn_no.setVisibility(View.GONE);
            line_mid.setVisibility(View.GONE);
            // In the single-button case, the confirm text is recoloured to text_color_two unless
            // rightName is one of eleven fixed labels. One of those labels is matched as a
            // substring and the rest exactly, and a null rightName skips the recolour. This runs
            // after the type-1 colouring, so it overrides it. Example: isBtnShow true with an
            // unlisted label gets text_color_two even when type is 1.
            if (isBtnShow && rightName != null
                    && !"申请注销".equals(rightName)
                    && !"立即使用".equals(rightName)
                    && rightName.indexOf("立即更新") < 0
                    && !"立即认证".equals(rightName)
                    && !"去设置".equals(rightName)
                    && !"知道了".equals(rightName)
                    && !"下载客户端".equals(rightName)
                    && !"立即升级".equals(rightName)
                    && !"重新登录".equals(rightName)
                    && !"联系客服".equals(rightName)
                    && !"下载示例家电数码进销存".equals(rightName)
            ) {
                alert_btn_yes.setTextColor(ctx.getResources().getColor(R.color.text_color_two));
            }
        }

        return dialog;
    }

    /**
     * Icon-headed variant: same window flags, button wiring and IsDialogShow handling as the other
     * initDialogWithLayout, but with no title, tip or close icon. The layout must contain
     * alert_content, title_img, alert_btn_no, alert_btn_yes and line_mid.
     */
    public static Dialog initDialogWithLayout(int tipType, int layout, Activity ctx, String content, String rightName, String leftName,
                                              DialogInterface.OnClickListener right, DialogInterface.OnClickListener left, boolean isBtnShow, int type) {
        BaseActivity.IsDialogShow = true;
        LayoutInflater inflater = ctx.getLayoutInflater();
        View layout_queren = inflater.inflate(layout, null); // 获得自定义布局
        final Dialog dialog = new Dialog(ctx, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout_queren);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView alert_content = (TextView) layout_queren.findViewById(R.id.alert_content);
        ImageView title_img = (ImageView) layout_queren.findViewById(R.id.title_img);
        // tipType 1 swaps the header image for dialog_tip_icon and colours the content with
        // about_value; any other value keeps the layout defaults.
        if (tipType == 1) {
            title_img.setImageResource(R.drawable.dialog_tip_icon);
            alert_content.setTextColor(ctx.getResources().getColor(R.color.about_value));
        }
        // Set after the colour change so both apply to the same text; plain text only, no HTML
        // handling here.
        alert_content.setText(content);
        TextView alert_btn_no = (TextView) layout_queren.findViewById(R.id.alert_btn_no);
        TextView alert_btn_yes = (TextView) layout_queren.findViewById(R.id.alert_btn_yes);
        LinearLayout line_mid = (LinearLayout) layout_queren.findViewById(R.id.line_mid);
        if (leftName != null) {
            alert_btn_no.setText(leftName);
        }
        alert_btn_no.setOnClickListener(v -> {
            if (left != null) {
                left.onClick(dialog, Dialog.BUTTON_NEGATIVE);
            }
            dialog.dismiss();
            BaseActivity.IsDialogShow = false;
        });
        alert_btn_yes.setOnClickListener(v -> {
            if (right != null) {
                right.onClick(dialog, Dialog.BUTTON_POSITIVE);
            }
            dialog.dismiss();
            BaseActivity.IsDialogShow = false;
        });
        if (rightName != null) {
            alert_btn_yes.setText(rightName);
        }

        // Type 1 applies the same accent colours as in the other builder and is overridden below
        // in the single-button case.
        if (type == 1) {
            alert_btn_yes.setTextColor(ctx.getResources().getColor(R.color.btn_select_color));
            alert_btn_no.setTextColor(ctx.getResources().getColor(R.color.dialog_title));
        }

        if (right == null || isBtnShow) {
            alert_btn_no.setVisibility(View.GONE);
            line_mid.setVisibility(View.GONE);
            // Here the exempt list has four labels and, unlike the other builder, rightName is not
            // checked for null. A null rightName therefore counts as unlisted and the button text
            // turns text_color_two.
            if (isBtnShow
                    && !"立即使用".equals(rightName)
                    && !"下载客户端".equals(rightName)
                    && !"立即升级".equals(rightName)
                    && !"联系客服".equals(rightName)
            ) {
                alert_btn_yes.setTextColor(ctx.getResources().getColor(R.color.text_color_two));
            }
        }

        return dialog;
    }

    /**
     * Builds a fixed two-button dialog on BaseActivity.baseAct, which must already be set. Like
     * the other builders it raises IsDialogShow and blocks outside taps and the back key, and it
     * returns the dialog unshown.
     */
    public static Dialog initDialogForFiling() {
        BaseActivity.IsDialogShow = true;
        View layout_filing = BaseActivity.baseAct.getLayoutInflater().inflate(R.layout.alert_filing, null);
        final Dialog dialog = new Dialog(BaseActivity.baseAct, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout_filing);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView alert_content_tip = (TextView) layout_filing.findViewById(R.id.alert_content_tip);
        // Tapping the tip text opens a fixed external page through PageUtils.toOpenBrowser; the
        // dialog stays open.
        alert_content_tip.setOnClickListener(v -> PageUtils.toOpenBrowser("https://developers.weixin.qq.com/miniprogram/product/record/guidelines.html"));
        TextView alert_btn_no = (TextView) layout_filing.findViewById(R.id.alert_btn_no);
        TextView alert_btn_yes = (TextView) layout_filing.findViewById(R.id.alert_btn_yes);
        // The cancel button is the only control that dismisses this dialog and lowers
        // IsDialogShow.
        alert_btn_no.setOnClickListener(v -> {
            dialog.dismiss();
            BaseActivity.IsDialogShow = false;
        });
        // The confirm button opens another fixed page and leaves the dialog showing, so
        // IsDialogShow stays true until the cancel button is pressed.
        alert_btn_yes.setOnClickListener(v -> PageUtils.toOpenBrowser("https://mp.weixin.qq.com/"));
        return dialog;
    }

    /**
     * Builds a non-cancelable progress dialog around the iv_syn_load view. Unlike the other
     * builders it leaves IsDialogShow untouched and has no buttons, so the caller must show it and
     * later dismiss it in code.
     */
    public static Dialog initDialogForSyn(int layout, Activity ctx) {
        View layout_syn = ctx.getLayoutInflater().inflate(layout, null);
        Dialog dialog = new Dialog(ctx, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout_syn);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // 同步中的旋转动画
        Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.sync_round);
        // A linear interpolator keeps the rotation at a constant speed, with no easing at the
        // start or end of each cycle.
        animation.setInterpolator(new LinearInterpolator());
        layout_syn.findViewById(R.id.iv_syn_load).startAnimation(animation);
        return dialog;
    }

    /**
     * 取得渠道名，取不到时返回默认渠道
     */
    public static String getChannelName(Context context) {
        // Reads the channel written into the installed APK by the Walle library; when that gives
        // null or an empty string, a fixed default channel is returned instead.
        String result = WalleChannelReader.getChannel(context);

        if (StringUtil.isStringEmpty(result)) {
            result = "app.example";
        }

        return result;
    }

    /**
     * 取得渠道名，取不到时返回默认渠道
     */
    public static String getChannelName(Activity activity) {
        // Same lookup as the Context overload; an Activity is a Context, so both give the same
        // answer for the same install.
        String result = WalleChannelReader.getChannel(activity);

        if (StringUtil.isStringEmpty(result)) {
            result = "app.example";
        }

        return result;
    }

    public static int getScreenWidth(Context context) {
        // Display.getWidth is deprecated but still reports the current display width in pixels;
        // the Activity overload reads DisplayMetrics.widthPixels instead.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width;
        //noinspection deprecation
        width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the metrics in place with the app-usable display size, which can
        // exclude areas taken by system bars.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * getRealMetrics measures the whole physical display, including areas covered by system
     * decorations, so this is usually at least as large as getScreenHeight.
     */
    public static int getScreenRealHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds positive results to the nearest pixel. Example: 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.0, so 28; at density 1.5, 3dp gives 4.5 + 0.5 =
        // 5.0, so 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * Returns a boxed resource id; the getRectIcon methods pass it straight to getDrawable, where
     * it unboxes.
     */
    public static Integer getDefaultIcon() {
        return R.drawable.icon_logo;
    }

    public static int getSDKVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Recursively mirrors an asset path into the file system. AssetManager.list returns the
     * children of a directory and an empty array for a plain file, which is how the two branches
     * are told apart. Directories are created with mkdirs and every child is copied with asset and
     * target paths joined by a slash. Each call catches its own exceptions, so a failing child is
     * printed and its siblings are still copied.
     */
    public static void copyFilesFromAssets(Context context, String assets, String path) {
        try {
            String[] fileNames = context.getAssets().list(assets);
            if (fileNames.length > 0) {//如果是目录
                File file = new File(path);
                file.mkdirs();//递归创建目录
                for (String fileName : fileNames) {
                    // Child names from list() are relative, so both the asset path and the target
                    // path are rebuilt by appending the name. Example: asset "web" with child
                    // "a.js" copies "web/a.js" to path + "/a.js".
                    copyFilesFromAssets(context, assets + "/" + fileName, path + "/" + fileName);
                }
            } else {//如果是文件
                // try-with-resources closes both streams even when a read or write fails partway;
                // the explicit close calls below run only on the success path.
                try (InputStream is = context.getAssets().open(assets);
                     FileOutputStream fos = new FileOutputStream(new File(path))) {
                    // One-kilobyte chunks; read returns -1 at the end of the asset, and each write
                    // uses the exact count read, so a short final chunk is not padded.
                    byte[] buffer = new byte[1024];
                    int byteCount;
                    while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 byte数组
                        fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                    }
                    fos.flush();//刷新缓冲区
                    is.close();
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies one asset into newPath + newName. The two strings are joined without a separator, so
     * newPath must end with one. Example: newPath "/files/db/" and newName "a.db" give
     * "/files/db/a.db". With isClear false an existing target is kept as it is, so the copy runs
     * only the first time; with isClear true the target is deleted first and copied again.
     * Failures are printed, not thrown.
     */
    public static void copy(Context ctx, String oldName, String newPath, String newName, boolean isClear) {
        String file = newPath + newName;
        File mPath = new File(newPath);
        if (!mPath.exists()) {
            // mkdir creates only the last directory level, so the parent of newPath must already
            // exist.
            mPath.mkdir();
        }
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            if (isClear) {
                File system = new File(file);
                if (system.exists()) {
                    system.delete();
                }
            }
            // Existence is checked after the optional delete: with isClear true the copy always
            // runs, and with isClear false an existing file skips it.
            File sqlTemp = new File(file);
            if (!sqlTemp.exists()) {
                LogUtil.d(TAG, "copy " + oldName + " 文件开始");
                LogUtil.d(TAG, "文件目标路径 " + newPath);
                is = ctx.getResources().getAssets().open(oldName);
                fos = new FileOutputStream(file);
                byte[] buffer = new byte[10240];
                int count;
                // Loops while read returns a positive count; end of stream (-1) stops it, and each
                // write uses only the bytes read into the 10 KB buffer.
                while ((count = (is.read(buffer))) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs whether the copy finished, was skipped or failed, closing whichever streams
            // were opened; the end log is written in every case.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                LogUtil.d(TAG, "copy " + oldName + " 文件结束");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when nothing exists at the path; otherwise dispatches to the single-file or
     * directory helper and returns its result unchanged.
     */
    public static boolean delete(String fileName) {
        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        }
        if (file.isFile()) {
            return deleteSingleFile(fileName);
        }
        return deleteDirectory(fileName);
    }

    /**
     * Deletes a directory tree depth first: files are removed, subdirectories recurse, and the
     * first failure stops the walk and returns false, leaving the remaining entries in place. The
     * directory itself is deleted only after all its children are gone.
     */
    private static boolean deleteDirectory(String dirPath) {
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        File dirFile = new File(dirPath);
        if (dirFile.exists() && dirFile.isDirectory()) {
            File[] files = dirFile.listFiles();
            boolean flag = true;
            // Entries that are neither regular files nor directories are skipped and leave flag
            // unchanged.
            for (File file : files) {
                if (file.isFile()) {
                    flag = deleteSingleFile(file.getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                } else if (file.isDirectory()) {
                    flag = deleteDirectory(file.getAbsolutePath());
                    if (!flag) {
                        break;
                    }
                }
            }
            if (!flag) {
                return false;
            }
            // File.delete fails on a non-empty directory, which is why the children are removed
            // before this call.
            if (dirFile.delete()) {
                LogUtil.e("--Method--", "Copy_Delete.deleteDirectory: 删除目录" + dirPath + "成功！");
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * True only when the path is an existing regular file and the delete succeeds; a directory or
     * a missing path returns false without deleting anything.
     */
    private static boolean deleteSingleFile(String filePath) {
        File file = new File(filePath);
        if (file.exists() && file.isFile() && file.delete()) {
            LogUtil.e("--Method--", "Copy_Delete.deleteSingleFile: 删除单个文件" + filePath + "成功！");
            return true;
        }
        return false;
    }

    /**
     * Hides the keyboard attached to the window that holds the given view; the view must be
     * attached to a window for its token to be useful, and flags 0 means no special hide
     * condition.
     */
    public static void hideSoftInput(Activity ctx, View view) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Acts on the view that currently has focus in the activity and does nothing when no view has
     * focus. It asks to show the keyboard and then to hide it, so the last request the input
     * method receives is the hide.
     */
    public static void hideSoftInputFromWindow(Activity ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ctx.getCurrentFocus();
        if (view != null) {
            imm.showSoftInput(view, 0);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Mirror of hideSoftInputFromWindow: it hides first and then asks to show, so the last request
     * for the focused view is the show.
     */
    public static void showSoftInputFromWindow(Activity ctx) {
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = ctx.getCurrentFocus();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 获取OAID
     */
    public static String getOaid() {
        // Delegates to JoyinWiseApplication.getOaid, the same source getDeviceId hashes.
        return JoyinWiseApplication.getOaid();
    }

    /**
     * 设备唯一识别码
     */
    public static String getDeviceId(Context ctx) {
        // Returns "" until the IsAgree preference is true, so no identifier is produced before
        // consent. After that it prefers an MD5 digest of the OAID and falls back to an MD5 digest
        // of UniqueIdUtil.getUniqueId. The two branches hash different inputs with different
        // helpers, so the result changes when an OAID later becomes available.
        String deviceId = "";
        // 是否被同意
        boolean agree = BusiUtil.getSharedPreferencesValue(ctx, "IsAgree", false);
        if (!agree) {
            return deviceId;
        }
        String oaid = JoyinWiseApplication.getOaid();
        if (StringUtil.isStringNotEmpty(oaid)) {
            // Md5Utils comes from the WebView SDK already used here for WebView and WebSettings.
            return Md5Utils.getMD5(oaid);
        }
        try {
            // The fallback hash uses the app's own MD5 helper; any exception from it or from
            // getUniqueId is printed and the method returns the empty string.
            return MD5.md5(UniqueIdUtil.getUniqueId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceId;
    }

    /**
     * 获取本机公网IP及所在地区
     */
    public static void getIPAddress() {
        OkHttpClient client = new OkHttpClient();
        RequestBody body = RequestBody.create(APPConstants.JSON, new JSONObject().toString());
        Request request = new Request.Builder()
                .url("https://whois.pconline.com.cn/ipJson.jsp").post(body).build();
        try {
            Response response = client.newCall(request).execute();
            // Only status 200 is parsed; any other code, including other 2xx codes, goes to the
            // else branch, which closes the body.
            if (response.code() == 200) {
                // body().string() reads the whole response and closes the body, so the 200 path
                // needs no separate close.
                String rpstr = response.body().string();
                LogUtil.d("TAG", "rpstr:" + rpstr);
                // Text with no opening brace at all clears both fields instead of leaving them.
                if (rpstr.indexOf("{") > -1) {
                    // Three cuts isolate the object: keep the text after the first "{", drop the
                    // last two characters, then take from the next "{" through the first "}".
                    // Example: x{y({"ip":"a","pro":"b","city":"c"});} becomes y({...}); then
                    // y({...}) and finally {"ip":"a","pro":"b","city":"c"}, giving ipAddress "bc".
                    // The object must hold no nested braces, since the cut ends at the first
                    // closing brace.
                    String ip = rpstr.substring(rpstr.indexOf("{") + 1);
                    String ipstr = ip.substring(0, ip.length() - 2);
                    ipstr = ipstr.substring(ipstr.indexOf("{"), ipstr.indexOf("}") + 1);
                    JSONObject object = new JSONObject(ipstr);
                    // getString throws when a key is missing; ip is assigned before pro and city
                    // are read, so a missing pro or city leaves the new ip with the old ipAddress.
                    APPConstants.ip = object.getString("ip");
                    APPConstants.ipAddress = object.getString("pro") + object.getString("city");
                } else {
                    APPConstants.ip = "";
                    APPConstants.ipAddress = "";
                }
            } else {
                // Only this branch closes the body explicitly, because the 200 branch already
                // consumed it.
                response.body().close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the first row of the given contact data uri, asking for two columns: display_name goes
     * to ClientName and data1 to LinkPhone. An empty JsonObject comes back when the query returns
     * null or no rows, and the cursor is closed whenever it is non-null.
     */
    public static JsonObject getContact(Context context, Uri uri) {
        String[] projection = {"display_name", "data1"};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        JsonObject contact = new JsonObject();
        // moveToFirst returns false on an empty result, so only a query with at least one row
        // fills the object; any further rows are ignored.
        if (cursor != null && cursor.moveToFirst()) {
            String name = cursor.getString(0);
            contact.addProperty("LinkPhone", cursor.getString(1));
            contact.addProperty("ClientName", name);
        }
        if (cursor != null) {
            cursor.close();
        }
        return contact;
    }

    public static String getOSVersion(Context ctx) {
        String version = "";
        // Build.VERSION.RELEASE is the user-visible release string, not the API level returned by
        // getSDKVersion.
        version = android.os.Build.VERSION.RELEASE;
        return version;
    }

    /**
     * Returns "" for a null or empty versionName; a lookup failure is logged under VersionInfo and
     * also yields "".
     */
    public static String getAppVersionName(Context ctx) {
        String appVersion = "";
        try {
            appVersion = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
            if (appVersion == null || appVersion.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            LogUtil.e("VersionInfo", "Exception", e);
        }
        return appVersion;
    }

    /**
     * Returns this app's own package name as reported by PackageManager, or "" when the lookup
     * fails or the application context is null, since the NullPointerException is caught as well.
     */
    public static String getPakeageName() {
        String appVersion = "";
        try {
            PackageManager manager = JoyinWiseApplication.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(JoyinWiseApplication.getContext().getPackageName(), 0);
            if (info != null) {
                appVersion = info.packageName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Unlike getAppVersionName, a null versionName is passed through as null rather than turned
     * into "".
     */
    public static String getProgramVersionName(Context ctx) {
        String appVersion = "";
        try {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            appVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersion;
    }

    /**
     * Looks up a stored logo marker under userName + "_Circle_ContactLogo" in the
     * APPConstants.SharedPreferences_URL preferences. When the marker is non-empty, the image
     * named userName + "_Circle_LOGO.jpg" is loaded through AsyncImageLoader. A missing marker, a
     * null result or any exception falls back to the default logo, so a drawable is always
     * returned.
     */
    public static Drawable getRectIcon(Context context, String userName) {
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(context, BaseActivity.isHidePicture);
        // Mode 0 is MODE_PRIVATE, so the preference file is readable only by this app.
        SharedPreferences sharedPreferences = context.getSharedPreferences(APPConstants.SharedPreferences_URL, 0);
        String logo = sharedPreferences.getString(userName + "_Circle_ContactLogo", "");
        Drawable drawable = null;
        try {
            if (StringUtil.isStringNotEmpty(logo)) {
                drawable = asyncImageLoader.getLogoFromPhone(userName + "_Circle_LOGO.jpg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable == null) {
            drawable = context.getResources().getDrawable(AndroidUtil.getDefaultIcon());
        }
        return drawable;
    }

    /**
     * Same lookup for the signed-in user: the name comes from UserLoginInfo, then from
     * LocalUserInfo when that is empty. The stored marker must also contain a dot before the file
     * is loaded. Example: a marker "x.jpg" loads the stored image, while "x" goes straight to the
     * default logo.
     */
    public static Drawable getRectIcon(Context context, Activity act) {
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(context, BaseActivity.isHidePicture);
        SharedPreferences sharedPreferences = context.getSharedPreferences(APPConstants.SharedPreferences_URL, 0);
        String userName = UserLoginInfo.getInstances().getUserLoginName();
        if (StringUtil.isStringEmpty(userName)) {
            userName = LocalUserInfo.getInstances(act).getLoginName();
        }
        String logo = sharedPreferences.getString(userName + "_Circle_ContactLogo", "");
        Drawable drawable = null;
        try {
            if (!"".equals(logo) && logo.contains(".")) {
                drawable = asyncImageLoader.getLogoFromPhone(userName + "_Circle_LOGO.jpg");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (drawable == null) {
            drawable = context.getResources().getDrawable(AndroidUtil.getDefaultIcon());
        }
        return drawable;
    }

    /**
     * Maps a numeric menu id to a drawable id, or -1 when that menu has no icon in the current
     * mode. There are three icon sets: household_ when BusiUtil.isHouseholdApp is true, else
     * common_ when BaseActivity.getIsUseNewMainPage is true, else icon_. In every case that tests
     * both flags, the household check comes first and wins. Some cases skip a mode by breaking
     * early or by setting -1, and a few use one set whatever the mode. Unknown ids fall to the
     * default branch and return -1.
     */
    public static int getMenuItemIcon(int MenuId) {
        int id = -1;
        switch (MenuId) {
            case 700:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_700;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_700 : R.drawable.icon_700;
                break;
            case 701:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_701;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_701 : R.drawable.icon_701;
                break;
            // No icon in the household app or on the new main page; only the old page gets
            // icon_801, the others keep -1.
            case 801:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_801;
                break;
            case 802:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_802;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_802 : R.drawable.icon_802;
                break;
            case 101:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_101;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_101 : R.drawable.icon_101;
                break;
            case 102:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_102;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_102 : R.drawable.icon_102;
                break;
            case 103:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_103;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_103 : R.drawable.icon_103;
                break;
            case 104:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_104;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_104 : R.drawable.icon_104;
                break;
            case 105:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_105;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_105 : R.drawable.icon_105;
                break;
            case 106:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_106;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_106 : R.drawable.icon_106;
                break;
            // On the new main page this case keeps -1, because only the household and old-page
            // branches assign a value.
            case 107:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_107;
                } else if (!BaseActivity.getIsUseNewMainPage())
                    id = R.drawable.icon_107;
                break;
            case 109:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_109;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_109 : R.drawable.icon_109;
                break;
            case 110:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_110;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_110 : R.drawable.icon_110;
                break;
            case 111:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_111;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_111 : R.drawable.icon_111;
                break;
            case 112:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_112;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_112 : R.drawable.icon_112;
                break;
            case 113:
                // These menus have no icon on the new main page. The household flag is not
                // checked, so a household app on the old page also gets the icon_ version.
                if (BaseActivity.getIsUseNewMainPage()) {
                    id = -1;
                } else
                    id = R.drawable.icon_113;
                break;
            case 114:
                if (BaseActivity.getIsUseNewMainPage()) {
                    id = -1;
                } else
                    id = R.drawable.icon_114;
                break;
            case 115:
                if (BaseActivity.getIsUseNewMainPage()) {
                    id = -1;
                } else
                    id = R.drawable.icon_115;
                break;
            case 116:
                if (BaseActivity.getIsUseNewMainPage()) {
                    id = -1;
                } else
                    id = R.drawable.icon_116;
                break;
            case 117:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_117;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_117 : R.drawable.icon_117;
                break;
            case 118:
            // Two ids share the 100304 icons; the fall-through from 118 means both are handled by
            // one body.
            case 100304:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_100304;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100304 : R.drawable.icon_100304;
                break;
            case 199:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_199;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_199 : R.drawable.icon_199;
                break;
            case 201:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_201;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_201 : R.drawable.icon_201;
                break;
            // 501 and 5011 likewise share one set of icons.
            case 501:
            case 5011:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_501;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_501 : R.drawable.icon_501;
                break;
            case 505:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_505;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_505 : R.drawable.icon_505;
                break;
            case 506:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_506;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_506 : R.drawable.icon_506;
                break;
            case 507:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_507;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_507 : R.drawable.icon_507;
                break;
            case 508:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_508;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_508 : R.drawable.icon_508;
                break;
            case 509:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_509;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_509 : R.drawable.icon_509;
                break;
            case 510:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_510;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_510 : R.drawable.icon_510;
                break;
            case 511:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_511;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_511 : R.drawable.icon_511;
                break;
            case 512:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_512;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_512 : R.drawable.icon_512;
                break;
            case 513:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_513;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_513 : R.drawable.icon_513;
                break;
            case 514:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_514;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_514 : R.drawable.icon_514;
                break;
            // The household app gets no icon here, while both other modes do.
            case 515:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_515 : R.drawable.icon_515;
                break;
            case 599:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_599;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_599 : R.drawable.icon_599;
                break;
            case 666:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_666;
                break;
            case 810:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_810 : R.drawable.icon_810;
                break;
            case 900:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_900;
                break;
            case 901:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_901;
                break;
            case 902:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_902;
                break;
            case 903:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_903 : R.drawable.icon_903;
                break;
            case 904:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_904;
                break;
            case 905:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_905;
                break;
            case 906:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_906 : R.drawable.icon_906;
                break;
            case 907:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_907;
                break;
            case 908:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_908;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_908 : R.drawable.icon_908;
                break;
            case 909:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_909 : R.drawable.icon_909;
                break;
            // The household flag is ignored, so a household app also gets the common_ or icon_
            // version for this menu.
            case 914:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_914 : R.drawable.icon_914;
                break;
            case 915:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_915 : R.drawable.icon_915;
                break;
            case 916:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_916;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_916 : R.drawable.icon_916;
                break;
            case 917:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_917 : R.drawable.icon_917;
                break;
            case 918:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_918 : R.drawable.icon_918;
                break;
            case 919:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_919;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_919 : R.drawable.icon_919;
                break;
            case 920:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_920 : R.drawable.icon_920;
                break;
            case 1803:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_1803 : R.drawable.icon_1803;
                break;
            case 2031:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_2031;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_2031 : R.drawable.icon_2031;
                break;
            case 2041:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_2041;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_2041 : R.drawable.icon_2041;
                break;
            // Always the household icon, even when BusiUtil.isHouseholdApp is false and whatever
            // the main-page switch says.
            case 3011:
                id = R.drawable.household_icon_3011;
                break;
            case 100103:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_100103;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100103 : R.drawable.icon_100103;
                break;
            case 100104:
                if (BaseActivity.getIsUseNewMainPage()) {
                    id = -1;
                } else
                    id = R.drawable.icon_100104;
                break;
            case 100199:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_100199;
                } else if (!BaseActivity.getIsUseNewMainPage())
                    id = R.drawable.icon_100199;
                break;
            case 100303:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_100303;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100303 : R.drawable.icon_100303;
                break;
            case 100603:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_100603;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100603 : R.drawable.icon_100603;
                break;
            case 100701:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100701 : R.drawable.icon_100701;
                break;
            case 110401:
                id = R.drawable.household_icon_110401;
                break;
            case 110601:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_110601;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_110601 : R.drawable.icon_110601;
                break;
            case 110602:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_110602;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_110602 : R.drawable.icon_110602;
                break;
            case 120501:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_120501;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_120501 : R.drawable.icon_120501;
                break;
            case 120601:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_120601;
                } else if (!BaseActivity.getIsUseNewMainPage())
                    id = R.drawable.icon_120601;
                break;
            case 130101:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130101;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130101 : R.drawable.icon_130101;
                break;
            case 130102:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130102 : R.drawable.icon_130102;
                break;
            case 130103:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130103 : R.drawable.icon_130103;
                break;
            case 130104:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130104 : R.drawable.icon_130104;
                break;
            case 130105:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130105 : R.drawable.icon_130105;
                break;
            case 130106:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130106 : R.drawable.icon_130106;
                break;
            case 130107:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130107;
                } else if (!BaseActivity.getIsUseNewMainPage())
                    id = R.drawable.icon_130107;
                break;
            case 130108:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130108 : R.drawable.icon_130108;
                break;
            case 130109:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130109 : R.drawable.icon_130109;
                break;
            case 130200:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130200;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130200 : R.drawable.icon_130200;
                break;
            case 130201:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130201;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130201 : R.drawable.icon_130201;
                break;
            case 130202:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130202 : R.drawable.icon_130202;
                break;
            case 130203:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130203 : R.drawable.icon_130203;
                break;
            case 130204:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130204 : R.drawable.icon_130204;
                break;
            case 130205:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130205 : R.drawable.icon_130205;
                break;
            case 130301:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130301;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130301 : R.drawable.icon_130301;
                break;
            case 130302:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130302;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130302 : R.drawable.icon_130302;
                break;
            case 130303:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130303 : R.drawable.icon_130303;
                break;
            case 130304:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130304 : R.drawable.icon_130304;
                break;
            case 130305:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130305 : R.drawable.icon_130305;
                break;
            case 130306:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130306;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130306 : R.drawable.icon_130306;
                break;
            case 130307:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130307;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130307 : R.drawable.icon_130307;
                break;
            case 130308:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130308;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130308 : R.drawable.icon_130308;
                break;
            case 130401:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130401;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130401 : R.drawable.icon_130401;
                break;
            case 130402:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130402 : R.drawable.icon_130402;
                break;
            case 130403:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130403 : R.drawable.icon_130403;
                break;
            case 130404:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130404;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130404 : R.drawable.icon_130404;
                break;
            case 130501:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130501;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130501 : R.drawable.icon_130501;
                break;
            case 130502:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130502;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130502 : R.drawable.icon_130502;
                break;
            case 130503:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130503 : R.drawable.icon_130503;
                break;
            case 130504:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130504 : R.drawable.icon_130504;
                break;
            case 130601:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130601;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130601 : R.drawable.icon_130601;
                break;
            case 130602:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130602;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130602 : R.drawable.icon_130602;
                break;
            case 130603:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130603;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130603 : R.drawable.icon_130603;
                break;
            case 130604:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130604;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130604 : R.drawable.icon_130604;
                break;
            case 130701:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130701;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130701 : R.drawable.icon_130701;
                break;
            // These two also use the household icon in every mode.
            case 130801:
                id = R.drawable.household_icon_130801;
                break;
            case 130901:
                id = R.drawable.household_icon_130901;
                break;
            case 130907:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_130907;
                } else if (!BaseActivity.getIsUseNewMainPage())
                    id = R.drawable.icon_130907;
                break;
            case 130999:
                if (BaseActivity.getIsUseNewMainPage()) {
                    id = -1;
                } else
                    id = R.drawable.icon_130999;
                break;
            case 160302:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_160302;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_160302 : R.drawable.icon_160302;
                break;
            case 160602:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_160602 : R.drawable.icon_160602;
                break;
            case 170100:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_170100;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_170100 : R.drawable.icon_170100;
                break;
            case 170101:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_170101 : R.drawable.icon_170101;
                break;
            case 180100:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180100 : R.drawable.icon_180100;
                break;
            case 180101:
                id = R.drawable.household_icon_180101;
                break;
            case 180111:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180111 : R.drawable.icon_180111;
                break;
            case 180201:
                id = R.drawable.household_icon_180201;
                break;
            case 180222:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180222 : R.drawable.icon_180222;
                break;
            case 180333:
                if (BusiUtil.isHouseholdApp()) {
                    break;
                }
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180333 : R.drawable.icon_180333;
                break;
            case 180401:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180401 : R.drawable.icon_180401;
                break;
            case 180501:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180501 : R.drawable.icon_180501;
                break;
            case 180888:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180888 : R.drawable.icon_180888;
                break;
            case 180999:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180999 : R.drawable.icon_180999;
                break;
            case 190111:
                id = R.drawable.household_icon_190111;
                break;
            case 190131:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_190131;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_190131 : R.drawable.icon_190131;
                break;
            case 1002000:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_1002000;
                } else if (!BaseActivity.getIsUseNewMainPage())
                    id = R.drawable.icon_1002000;
                break;
            case 203:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_203;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_203 : R.drawable.icon_203;
                break;
            case 204:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_204;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_204 : R.drawable.icon_204;
                break;
            case 205:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_205;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_205 : R.drawable.icon_205;
                break;
            case 206:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_206;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_206 : R.drawable.icon_206;
                break;
            case 207:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_207;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_207 : R.drawable.icon_207;
                break;
            case 208:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_208;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_208 : R.drawable.icon_208;
                break;
            case 209:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_209;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_209 : R.drawable.icon_209;
                break;
            case 210:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_210;
                } else if (!BaseActivity.getIsUseNewMainPage())
                    id = R.drawable.icon_210;
                break;
            case 301:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_301;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_301 : R.drawable.icon_301;
                break;
            case 302:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_302;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_302 : R.drawable.icon_302;
                break;
            case 303:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_303;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_303 : R.drawable.icon_303;
                break;
            case 450:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_450;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_450 : R.drawable.icon_450;
                break;
            case 451:
                if (BusiUtil.isHouseholdApp() || BaseActivity.getIsUseNewMainPage()) {
                    break;
                }
                id = R.drawable.icon_451;
                break;
            // icon_452 in every mode, including the new main page and the household app.
            case 452:
                id = R.drawable.icon_452;
                break;
            case 555:
                // The gift icons use their own resource names rather than the numbered pattern;
                // the household flag is not checked.
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_gift_icon : R.drawable.gift_icon;
                break;
            case 556:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_556;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_556 : R.drawable.icon_556;
                break;
            case 557:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_557;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_557 : R.drawable.icon_557;
                break;
            case 558:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_558;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_558 : R.drawable.icon_558;
                break;
            case 559:
                // -1 on the new main page, icon_559 otherwise, with no household branch; the next
                // case follows the same rule.
                id = BaseActivity.getIsUseNewMainPage() ? -1 : R.drawable.icon_559;
                break;
            case 560:
                id = BaseActivity.getIsUseNewMainPage() ? -1 : R.drawable.icon_560;
                break;
            case 561:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_561 : R.drawable.icon_561;
                break;
            case 562:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_562;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_562 : R.drawable.icon_562;
                break;
            case 563:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_563;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_563 : R.drawable.icon_563;
                break;
            case 564:
                if (BusiUtil.isHouseholdApp()) {
                    // This menu uses store-settings icons rather than numbered ones, still chosen
                    // by the same three-way rule.
                    id = R.drawable.household_store_set_icon;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_store_set_icon : R.drawable.store_set_icon;
                break;
            case 565:
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_565 : R.drawable.icon_565;
                break;
            case 805:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_805;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_805 : R.drawable.icon_805;
                break;
            case 806:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_806;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_806 : R.drawable.icon_806;
                break;
            case 807:
                if (BusiUtil.isHouseholdApp()) {
                    id = R.drawable.household_icon_807;
                } else
                    id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_807 : R.drawable.icon_807;
                break;
            // Unlisted ids keep the initial -1; callers must treat -1 as no icon, unlike
            // getMenuItemIconByMenuId, which substitutes a fallback.
            default:
                break;
        }
        return id;
    }

    /**
     * String-keyed counterpart of getMenuItemIcon. menuId must not be null, because it is the
     * receiver of every equals call. It is compared against literals and MenuId constants in
     * order, and the first match wins. Unlike the numeric version it never returns -1: any -1,
     * including an unmatched id, becomes icon_101_white on the last line. Several branches reuse
     * icons of other numeric ids, for example lendMenuId gets the 100304 icons.
     */
    public static int getMenuItemIconByMenuId(String menuId) {
        int id;
        if (menuId.equals("565")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_565 : R.drawable.icon_565;
        } else if (menuId.equals(MenuId.clientAIFollowUpMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_120601;
            } else if (!BaseActivity.getIsUseNewMainPage()) {
                id = R.drawable.icon_120601;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.saleOrderShortMenuId)) {
            // Only the household app has an icon; everywhere else id is -1, which the last line
            // turns into the white fallback.
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_110701;
            } else {
                BaseActivity.getIsUseNewMainPage();
                id = -1;
            }
        } else if (menuId.equals("180666")) {
            if (!BusiUtil.isHouseholdApp()) {
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_666 : R.drawable.icon_666;
            } else {
                id = -1;
            }
        } else if (menuId.equals("180111")) {
            if (!BusiUtil.isHouseholdApp()) {
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180111 : R.drawable.icon_180111;
            } else {
                id = -1;
            }
        } else if (menuId.equals("180222")) {
            if (!BusiUtil.isHouseholdApp()) {
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180222 : R.drawable.icon_180222;
            } else {
                id = -1;
            }
        } else if (menuId.equals("180333")) {
            if (!BusiUtil.isHouseholdApp()) {
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180333 : R.drawable.icon_180333;
            } else {
                id = -1;
            }
        } else if (menuId.equals("130999")) {
            if (!BusiUtil.isHouseholdApp()) {
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130999 : R.drawable.icon_130999;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.pointsExchangeMenuId)) {
            // The new-page icon is used only outside the household app; every other combination
            // falls back to icon_101_white.
            if (!BusiUtil.isHouseholdApp() && BaseActivity.getIsUseNewMainPage()) {
                id = R.drawable.common_icon_180402;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.distributionUserManageMenuId)) {
            if (!BusiUtil.isHouseholdApp() && BaseActivity.getIsUseNewMainPage()) {
                id = R.drawable.common_icon_180301;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.moneyClearMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_130701;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130701 : R.drawable.icon_130701;
        } else if (menuId.equals(MenuId.borrowMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_100303;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100303 : R.drawable.icon_100303;
        } else if (menuId.equals(MenuId.lendMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_100304;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100304 : R.drawable.icon_100304;
        } else if (menuId.equals("180102")) {
            if (!BusiUtil.isHouseholdApp()) {
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_810 : R.drawable.icon_810;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.clientVisitMenuId)) {
            if (!BusiUtil.isHouseholdApp()) {
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100701 : R.drawable.icon_100701;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.clientLineMenuId)) {
            if (!BusiUtil.isHouseholdApp()) {
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_170101 : R.drawable.icon_170101;
            } else {
                id = -1;
            }
        } else if (menuId.equals("561")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_561 : R.drawable.icon_561;
        } else if (menuId.equals("515")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_515 : R.drawable.icon_515;
        } else if (menuId.equals("180999")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180999 : R.drawable.icon_180999;
        } else if (menuId.equals("199")) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_199;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_199 : R.drawable.icon_199;
        } else if (menuId.equals("807")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_807 : R.drawable.icon_807;
        } else if (menuId.equals("599")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_599 : R.drawable.icon_599;
        } else if (menuId.equals("588") || menuId.equals(MenuId.mobilePayMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_588 : R.drawable.icon_588;
        } else if (menuId.equals("510")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_510 : R.drawable.icon_510;
        } else if (menuId.equals("511")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_511 : R.drawable.icon_511;
        } else if (menuId.equals("512")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_512 : R.drawable.icon_512;
        } else if (menuId.equals("1803")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_1803 : R.drawable.icon_1803;
        } else if (menuId.equals(MenuId.clientStoredMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180501 : R.drawable.icon_180501;
        } else if (menuId.equals("180888")) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_180888;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180888 : R.drawable.icon_180888;
        } else if (menuId.equals(MenuId.pointsMallMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180401 : R.drawable.icon_180401;
        } else if (menuId.equals(MenuId.couponMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_160602 : R.drawable.icon_160602;
        } else if (menuId.equals(MenuId.weChatSubMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_180100 : R.drawable.icon_180100;
        } else if (menuId.equals(MenuId.logisticsMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_110602;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_110602 : R.drawable.icon_110602;
        } else if (menuId.equals(MenuId.messageMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_807;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_807 : R.drawable.icon_807;
        } else if (menuId.equals(MenuId.costAdjustmentMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_110601;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_110601 : R.drawable.icon_110601;
        } else if (menuId.equals(MenuId.shopManageMenuId)) {
            // Household icon whatever the mode; the same holds for the pj, product, fault-type,
            // install and repair menus below.
            id = R.drawable.household_icon_140999;
        } else if (menuId.equals(MenuId.netProductMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_513;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_513 : R.drawable.icon_513;
        } else if (menuId.equals(MenuId.pjMenuId)) {
            id = R.drawable.household_icon_110401;
        } else if (menuId.equals(MenuId.product01MenuId)) {
            id = R.drawable.household_icon_14010101;
        } else if (menuId.equals(MenuId.product02MenuId)) {
            id = R.drawable.household_icon_14010101;
        } else if (menuId.equals(MenuId.saleMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_101;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_101 : R.drawable.icon_101;
        } else if (menuId.equals(MenuId.gbMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_100199;
            } else if (!BaseActivity.getIsUseNewMainPage()) {
                id = R.drawable.icon_100199;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.saleReturnMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_102;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_102 : R.drawable.icon_102;
        } else if (menuId.equals(MenuId.saleExchangeMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_100103;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_100103 : R.drawable.icon_100103;
        } else if (menuId.equals(MenuId.buyInvoiceMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_120501;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_120501 : R.drawable.icon_120501;
        } else if (menuId.equals(MenuId.saleToOrderMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_107;
            } else if (!BaseActivity.getIsUseNewMainPage()) {
                id = R.drawable.icon_107;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.buyMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_103;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_103 : R.drawable.icon_103;
        } else if (menuId.equals(MenuId.buyReturnMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_104;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_104 : R.drawable.icon_104;
        } else if (menuId.equals(MenuId.invMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_105;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_105 : R.drawable.icon_105;
        } else if (menuId.equals(MenuId.transferMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_106;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_106 : R.drawable.icon_106;
        } else if (menuId.equals(MenuId.querystockcountMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_109;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_109 : R.drawable.icon_109;
        } else if (menuId.equals(MenuId.branchMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_506;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_506 : R.drawable.icon_506;
        } else if (menuId.equals(MenuId.snMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_110;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_110 : R.drawable.icon_110;
        } else if (menuId.equals(MenuId.outMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_111;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_111 : R.drawable.icon_111;
        } else if (menuId.equals(MenuId.inMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_112;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_112 : R.drawable.icon_112;
        } else if (menuId.equals(MenuId.incomeAndPayMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_201;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_201 : R.drawable.icon_201;
        } else if (menuId.equals(MenuId.clientReceiveMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_203;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_203 : R.drawable.icon_203;
        } else if (menuId.equals(MenuId.receiveMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_2031;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_2031 : R.drawable.icon_2031;
        } else if (menuId.equals(MenuId.supplierPayMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_204;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_204 : R.drawable.icon_204;
        } else if (menuId.equals(MenuId.payMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_2041;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_2041 : R.drawable.icon_2041;
        } else if (menuId.equals(MenuId.fundFlowMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_205;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_205 : R.drawable.icon_205;
        } else if (menuId.equals(MenuId.accountTranMunuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_206;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_206 : R.drawable.icon_206;
        } else if (menuId.equals(MenuId.clearanceMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_207;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_207 : R.drawable.icon_207;
        } else if (menuId.equals(MenuId.saleInvoiceMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_208;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_208 : R.drawable.icon_208;
        } else if (menuId.equals(MenuId.costSharingMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_209;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_209 : R.drawable.icon_209;
        } else if (menuId.equals(MenuId.clientMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_301;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_301 : R.drawable.icon_301;
        } else if (menuId.equals(MenuId.supplierMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_302;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_302 : R.drawable.icon_302;
        } else if (menuId.equals(MenuId.royaltyMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_303;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_303 : R.drawable.icon_303;
        } else if (menuId.equals(MenuId.productSaleRankReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130102 : R.drawable.icon_130102;
        } else if (menuId.equals(MenuId.clientSaleRateReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130103 : R.drawable.icon_130103;
        } else if (menuId.equals(MenuId.saleReportByWarehouseMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130109 : R.drawable.icon_130109;
        } else if (menuId.equals(MenuId.saleDetailReportByBillMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130108 : R.drawable.icon_130108;
        } else if (menuId.equals(MenuId.saleReturnReportByProductMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130106 : R.drawable.icon_130106;
        } else if (menuId.equals(MenuId.saleOrderReportByProductMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130107 : R.drawable.icon_130107;
        } else if (menuId.equals(MenuId.onlineOrderAnalMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130602 : R.drawable.icon_130602;
        } else if (menuId.equals(MenuId.onlineOrderAnalStateMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130603 : R.drawable.icon_130603;
        } else if (menuId.equals(MenuId.netOrderReportByProductMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130604 : R.drawable.icon_130604;
        } else if (menuId.equals(MenuId.buyOrderProductReportMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_130200;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130200 : R.drawable.icon_130200;
        } else if (menuId.equals(MenuId.buyTrendReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130201 : R.drawable.icon_130201;
        } else if (menuId.equals(MenuId.productBuyRankReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130202 : R.drawable.icon_130202;
        } else if (menuId.equals(MenuId.buyDetailByBillReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130205 : R.drawable.icon_130205;
        } else if (menuId.equals(MenuId.supplierBuyRateMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130203 : R.drawable.icon_130203;
        } else if (menuId.equals(MenuId.saleBuyMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130301 : R.drawable.icon_130301;
        } else if (menuId.equals(MenuId.stockKeepAnalyseReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130304 : R.drawable.icon_130304;
        } else if (menuId.equals(MenuId.warehouseStockReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130305 : R.drawable.icon_130305;
        } else if (menuId.equals(MenuId.invtakReportForProductMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130308 : R.drawable.icon_130308;
        } else if (menuId.equals(MenuId.transferReportForProductMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130307 : R.drawable.icon_130307;
        } else if (menuId.equals(MenuId.incomeAndPayTreadReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130402 : R.drawable.icon_130402;
        } else if (menuId.equals(MenuId.incomeAndPayRateReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130403 : R.drawable.icon_130403;
        } else if (menuId.equals(MenuId.productPriceTreadMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130503 : R.drawable.icon_130503;
        } else if (menuId.equals(MenuId.productHotMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130504 : R.drawable.icon_130504;
        } else if (menuId.equals(MenuId.deliveryReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130907 : R.drawable.icon_130907;
        } else if (menuId.equals(MenuId.deliveryUserReportMenuId)) {
            // Only the new main page has an icon here; on the old page the last line substitutes
            // the fallback.
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130908 : -1;
        } else if (menuId.equals(MenuId.deliveryBillReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130909 : -1;
        } else if (menuId.equals(MenuId.saleTrendReportMenuId)) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_130101 : R.drawable.icon_130101;
        } else if (menuId.equals(MenuId.profitReportMenuId)) {
            // These report menus use the common_ icon on both the old and new pages and fall back
            // only in the household app.
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130404 : -1;
        } else if (menuId.equals(MenuId.emReportMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130401 : -1;
        } else if (menuId.equals(MenuId.rfmReportMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130601 : -1;
        } else if (menuId.equals(MenuId.saleDetailReportMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130104 : -1;
        } else if (menuId.equals(MenuId.productStockChanageReportMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130302 : -1;
        } else if (menuId.equals(MenuId.productBestSaleMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130501 : -1;
        } else if (menuId.equals(MenuId.productUnableSaleMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130502 : -1;
        } else if (menuId.equals(MenuId.stockTurnAnalyseMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130303 : -1;
        } else if (menuId.equals(MenuId.saleGiftReportMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130105 : -1;
        } else if (menuId.equals(MenuId.buyGiftReportMenuId)) {
            id = !BusiUtil.isHouseholdApp() ? R.drawable.common_icon_130204 : -1;
        } else if (menuId.equals(MenuId.productMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_501;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_501 : R.drawable.icon_501;
        } else if (menuId.equals(MenuId.accountMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_505;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_505 : R.drawable.icon_505;
        } else if (menuId.equals(MenuId.warehouseMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_507;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_507 : R.drawable.icon_507;
        } else if (menuId.equals(MenuId.initMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_508;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_508 : R.drawable.icon_508;
        } else if (menuId.equals(MenuId.saleOrderMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_700;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_700 : R.drawable.icon_700;
        } else if (menuId.equals(MenuId.buyOrderMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_701;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_701 : R.drawable.icon_701;
        } else if (menuId.equals(MenuId.aiBuyOrderMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_1002000;
            } else if (!BaseActivity.getIsUseNewMainPage()) {
                id = R.drawable.icon_1002000;
            } else {
                id = -1;
            }
        } else if (menuId.equals(MenuId.onlineConsultationMenuId)) {
            // Set explicitly to -1, so this menu always shows the white fallback icon.
            id = -1;
        } else if (menuId.equals(MenuId.orderSaleMunuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_908;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_908 : R.drawable.icon_908;
        } else if (menuId.equals(MenuId.qpbMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_916;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_916 : R.drawable.icon_916;
        } else if (menuId.equals(MenuId.qpbtrackMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_919;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_919 : R.drawable.icon_919;
        } else if (menuId.equals(MenuId.faultTypeMenuId)) {
            id = R.drawable.household_icon_190111;
        } else if (menuId.equals(MenuId.installMenuId)) {
            id = R.drawable.household_icon_180101;
        } else if (menuId.equals(MenuId.repairMenuId)) {
            id = R.drawable.household_icon_180201;
        } else if (menuId.equals(MenuId.onlineRepairMenuId)) {
            id = R.drawable.household_icon_1802011;
        } else if (menuId.equals(MenuId.assemblyMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_117;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_117 : R.drawable.icon_117;
        } else if (menuId.equals(MenuId.tjMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_805;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_805 : R.drawable.icon_805;
        } else if (menuId.equals(MenuId.tcMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_802;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_802 : R.drawable.icon_802;
        } else if (menuId.equals(MenuId.mzMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_160302;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_160302 : R.drawable.icon_160302;
        } else if (menuId.equals(MenuId.deliveryMenuId)) {
            if (BusiUtil.isHouseholdApp()) {
                id = R.drawable.household_icon_190131;
            } else
                id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_icon_190131 : R.drawable.icon_190131;
        } else if (menuId.equals(MenuId.deliveryReportMenuId)) {
            id = !BaseActivity.getIsUseNewMainPage() ? R.drawable.household_icon_130907 : -1;
        } else if (menuId.equals("555")) {
            id = BaseActivity.getIsUseNewMainPage() ? R.drawable.common_gift_icon : R.drawable.gift_icon;
        } else {
            id = -1;
        }
        // Example: an unknown id "abc" reaches the final else, id becomes -1, and the method
        // returns icon_101_white.
        return -1 == id ? R.drawable.icon_101_white : id;
    }

    /**
     * Maps a warning type code to a new-main-page icon by exact string match; unknown or null
     * codes return -1 with no fallback.
     */
    public static int getMenuItemIconByWarningType(String type) {
        if ("5".equals(type)) {
            return R.drawable.common_icon_903;
        } else if ("10".equals(type)) {
            return R.drawable.common_icon_914;
        } else if ("100".equals(type)) {
            return R.drawable.common_icon_915;
        } else if ("11".equals(type)) {
            return R.drawable.common_icon_909;
        } else if ("2".equals(type)) {
            return R.drawable.common_icon_906;
        } else if ("12".equals(type)) {
            return R.drawable.common_icon_917;
        } else if ("122".equals(type)) {
            return R.drawable.common_icon_918;
        } else if ("13".equals(type)) {
            return R.drawable.common_icon_920;
        }
        return -1;
    }

    /**
     * Bitmap form of getRectIcon(context, userName), which substitutes the default logo for a
     * missing image. The drawable must be a BitmapDrawable or the cast throws a
     * ClassCastException; null is returned only when the drawable or its bitmap is null.
     */
    public static Bitmap getIcon(Context context, String userName) {
        Drawable drawable = getRectIcon(context, userName);
        if (drawable == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * Same conversion for the signed-in user's icon from getRectIcon(context, act), with the same
     * BitmapDrawable requirement.
     */
    public static Bitmap getIcon(Context context, Activity act) {
        Drawable drawable = getRectIcon(context, act);
        if (drawable == null) {
            return null;
        }
        BitmapDrawable bd = (BitmapDrawable) drawable;
        Bitmap bitmap = bd.getBitmap();
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * False for null or empty names; otherwise PackageManager is asked through
     * BaseActivity.baseContext. GET_UNINSTALLED_PACKAGES also matches apps removed with their data
     * kept, so such an app counts as present.
     */
    public static boolean checkAppIsExist(String packageName) {
        if (StringUtil.isStringEmpty(packageName)) {
            return false;
        } else {
            try {
                BaseActivity.baseContext.getPackageManager()
                        .getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public static boolean isRFIDDevice() {
        // Compares the lowercased Build.MANUFACTURER with one fixed name; isPda instead checks
        // Build.BRAND against the larger pdaSet.
        String brand = Build.MANUFACTURER.toLowerCase();
        if ("idata".equals(brand)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the html in a font tag with a fixed grey colour and loads it as UTF-8 text/html with
     * no base URL. setWebView first clears the background so whatever is behind the WebView shows
     * through.
     */
    public static void loadTransparentHtml(WebView webView, String html) {
        setWebView(webView);
        String body = "<font color='#a6a8ac'>" + html + "</font>";
        webView.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
    }

    public static boolean hasWritePerm(Context mContext) {
        // Before API 23 permissions are granted at install time, so true is returned without a
        // runtime check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else {
            return true;
        }
    }

    /**
     * True when one fixed package is installed, using BaseActivity.baseAct. A flags value of 1
     * asks PackageManager to include activity info, which is not read here; only success or
     * NameNotFoundException matters.
     */
    public static boolean isHaveWework(){
        PackageInfo packageInfo;
        try {
            packageInfo = BaseActivity.baseAct.getPackageManager().getPackageInfo("com.tencent.wework", 1);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * 用于判断web页面能否加载图片
     */
    public static boolean isCanLoadWebPicture(){
        if (!BaseActivity.isJustWifi) {
            return true;
        } else {
            if ("wifi".equals(AndroidUtil.getNetWorkType(BaseActivity.baseAct))) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Same installed-package check through BaseActivity.baseContext, with flags 0; the not-found
     * case is printed and reported as false.
     */
    public static boolean isHaveGaodeMap(){
        PackageInfo packageInfo;
        try {
            packageInfo = BaseActivity.baseContext.getPackageManager().
                    getPackageInfo("com.autonavi.minimap", 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Tests for a fixed package's directory under the system's per-app data folder instead of
     * asking PackageManager; only the existence of the path is checked.
     */
    public static boolean isHaveTencentMap() {
        boolean isExist = false;
        try {
            File file = new File("/data/data/com.tencent.map");
            if (!file.exists()) {
                return false;
            }
            isExist = true;
        } catch (Exception e) {
        }
        return isExist;
    }

    /**
     * Scans the running processes for one named after this package. It returns true unless that
     * process's importance is exactly IMPORTANCE_FOREGROUND, and it also returns true when no such
     * process is listed. Example: a process at IMPORTANCE_VISIBLE counts as background here.
     */
    public static boolean isAppRunBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
            if (info.processName.equals(context.getPackageName())) {
                return info.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return true;
    }

    /**
     * Applies setWebView first, then the display and zoom settings below, and finally installs a
     * CustomWebViewClient built on ctx, which replaces any client set earlier.
     */
    public static void setWebViewClient(WebView webView, Context ctx) {
        setWebView(webView);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        // 设置JS可用
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持缩放
        webView.getSettings().setBuiltInZoomControls(true);
        // 设置显示比例PC版
        webView.getSettings().setUseWideViewPort(true);
        // 设置显示比例手机版
        webView.getSettings().setLoadWithOverviewMode(true);
        // 调整布局的宽度来适应屏幕的宽度
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new CustomWebViewClient(ctx));
    }

    /**
     * Sizes a ListView to show every row at once. Each row view is built from the adapter,
     * measured with unspecified specs via measure(0, 0), and its height added to a running sum.
     * One divider height is then added between each pair of rows. Example: three rows of 40px with
     * 2px dividers give 120 + 2 * 2 = 124px. With no adapter nothing changes; otherwise
     * getLayoutParams must be non-null, so the view must already sit in a parent.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers sit only between rows, so there are count - 1 of them.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Colour 0 is fully transparent (alpha 0), so whatever is behind the WebView shows; utf-8
     * becomes the default encoding for pages that declare none.
     */
    private static void setWebView(WebView webView) {
        webView.setBackgroundColor(0); // 设置背景色
        webView.getSettings().setDefaultTextEncodingName("utf-8");
    }

    /**
     * 播放音频提示
     */
    public static void playAudio(String playId) {
        if (BaseActivity.isPlaying) {
            return;
        } else {
            if ("1".equals(playId)) {
                BaseActivity.player = MediaPlayer.create(BaseActivity.baseContext, R.raw.tip_audio_1);
            } else if ("2".equals(playId)) {
                BaseActivity.player = MediaPlayer.create(BaseActivity.baseContext, R.raw.tip_audio_2);
            } else if ("3".equals(playId)) {
                BaseActivity.player = MediaPlayer.create(BaseActivity.baseContext, R.raw.tip_audio_3);
            } else if ("4".equals(playId)) {
                BaseActivity.player = MediaPlayer.create(BaseActivity.baseContext, R.raw.tip_audio_4);
            } else if ("5".equals(playId)) {
                BaseActivity.player = MediaPlayer.create(BaseActivity.baseContext, R.raw.tip_audio_5);
            } else if ("6".equals(playId)) {
                BaseActivity.player = MediaPlayer.create(BaseActivity.baseContext, R.raw.tip_audio_6);
            } else if ("7".equals(playId)) {
                BaseActivity.player = MediaPlayer.create(BaseActivity.baseContext, R.raw.tip_audio_7);
            } else if ("8".equals(playId)) {
                BaseActivity.player = MediaPlayer.create(BaseActivity.baseContext, R.raw.tip_audio_8);
            }
        }
        if (BaseActivity.player != null) {
            // Looping is off, so the completion listener fires after one play.
            BaseActivity.player.setLooping(false);
            // On completion the player is released and both the shared reference and the flag are
            // cleared, which is what allows the next call to play.
            BaseActivity.player.setOnCompletionListener(mediaPlayer -> {
                BaseActivity.player.release();
                BaseActivity.player = null;
                BaseActivity.isPlaying = false;
            });
            // The flag is raised before start, so any call made while this sound plays returns at
            // the early check.
            BaseActivity.isPlaying = true;
            BaseActivity.player.start();
        }
    }

    /**
     * 创建bitmap对象
     *
     * @param width width
     * @param height height
     * @param config config
     * @return 图片
     */
    public static Bitmap createBitmap(int width, int height , Bitmap.Config config) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static int sp2px(Context context, float value) {
        // Converts with the display's font scale and truncates the result. Example: 14sp at
        // scaledDensity 3.0 gives 42.0, so 42; 14.5sp would give 43.5, so 43.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
        return (int) sp;
    }

    public static boolean isPda() {
        // Lowercases Build.BRAND and looks it up in pdaSet; the match is exact, so a brand string
        // with extra words does not count.
        String brand = AndroidUtil.getDeviceBrand().toLowerCase();
        if (pdaSet.contains(brand)) {
            return true;
        }
        return false;
    }

    /**
     * True when any network listed by the deprecated getAllNetworkInfo is in the CONNECTED state;
     * a null manager, a null list or an empty list all give false.
     */
    public static boolean isNetworkAvailable(Activity act) {
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager connectivityManager = (ConnectivityManager) act.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        // 获取网络连接管理的对象
        NetworkInfo[] infos = connectivityManager.getAllNetworkInfo();
        if (infos != null && infos.length > 0) {
            for (NetworkInfo info : infos) {
                if (info.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null when there is no active network and "wifi" for Wi-Fi. For any other network it
     * returns the lowercased extra info, falling back to the lowercased type name when that is
     * empty. Example: a mobile connection with no extra info returns "mobile".
     */
    public static String getNetWorkType(Context ctx) {
        String ret = null;
        // 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取NetworkInfo对象
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return ret;
        }
        // 返回NetworkInfo的类型
        ret = info.getTypeName().toLowerCase();
        if (!"wifi".equals(ret)) {
            ret = info.getExtraInfo();
            if (StringUtil.isStringEmpty(ret)) {
                ret = info.getTypeName().toLowerCase();
            } else {
                //CMNET,CMWAP
                ret = ret.toLowerCase();
            }
        }
        return ret;
    }

    /**
     * Opens a download page in a browser or app store. On devices whose lowercased manufacturer
     * matches one fixed name, it opens one of three fixed pages: menuId 51 with number 1, menuId
     * 51 with any other number, or any other menuId. Elsewhere menuId 51 always opens the first of
     * two fixed pages, and other menus choose between them by BusiUtil.isZHSMApp. Both paths start
     * the activity from BaseActivity.baseContext.
     */
    public static void toDownloadApp(int menuId, int number) {
        if ("honor".equals(Build.MANUFACTURER.toLowerCase())) {
            String url = "";
            if (menuId == 51) {
                if (number == 1) {
                    url = "https://appmarket-h5.cloud.honor.com/h5/share/latest/index.html?shareId=2003285345945092096";
                } else {
                    url = "https://appmarket-h5.cloud.honor.com/h5/share/latest/index.html?shareId=2003285218413363200";
                }
            } else {
                url = "https://appmarket-h5.cloud.honor.com/h5/share/latest/index.html?shareId=2003284072799121408";
            }
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK is required when an activity is started from a context that
            // is not itself an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseActivity.baseContext.startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = BusiUtil.isZHSMApp() ? Uri.parse("https://xz.app-two.example/") : Uri.parse("https://xz.app-one.example/");
            // menuId 51 overrides the flavour choice made on the previous line and always opens
            // the first page.
            intent.setData(menuId == 51 ? Uri.parse("https://xz.app-one.example/") : uri);
            BaseActivity.baseContext.startActivity(intent);
        }
    }

    public static String getDeviceBrand() {
        // Build.BRAND as reported, not lowercased; isPda lowercases it before the lookup.
        return Build.BRAND;
    }

    public static String getPhoneType() {
        return Build.MANUFACTURER.toLowerCase();
    }

    /**
     * Thirteen lowercase brand names that isPda treats as handheld terminals. The static block
     * below fills the set during class initialisation, which finishes before any static method of
     * this class runs.
     */
    private static Set<String> pdaSet = new HashSet<>();

    static {
        pdaSet.add("idata");
        pdaSet.add("zebra");
        pdaSet.add("urovo");
        pdaSet.add("sunmi");
        pdaSet.add("comet");
        pdaSet.add("newland");
        pdaSet.add("supoin");
        pdaSet.add("autoid");
        pdaSet.add("kaicom");
        pdaSet.add("tang");
        pdaSet.add("heroje");
        pdaSet.add("seuic");
        pdaSet.add("aibao");
    }

    public static String getPhoneMode() {
        // Build.MODEL as reported by the device, with no case change.
        return Build.MODEL;
    }

    /**取得系统日期格式(如："yyyy/MM/dd")**/
    public static String getSystemDateFormat(Context context) {
        // Reads the DATE_FORMAT system setting through the content resolver; an unset value
        // becomes "".
        String dateFormat = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
        return (dateFormat == null) ? "" : dateFormat;
    }

    /**
     * 得到某一年的第一天
     *
     * @param year 指定年份
     * @return 年的第一天
     */
    public static long getYearFirst(int year) {
        // clear() resets every field, including the time of day, so after YEAR is set the calendar
        // holds the first instant of the first day of that year in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        return calendar.getTimeInMillis();
    }

    /**
     * 得到某年最后一天（也就是12月31号）
     *
     * @param year 指定年份
     * @return 年最后一天
     */
    public static long getYearLast(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        // Rolling DAY_OF_YEAR back by one from day 1 wraps within the same year instead of moving
        // to the previous one, so it lands on day 366 in a leap year and day 365 otherwise. The
        // time stays at the start of that day, not its end.
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * Maps the numeric menu codes used by getMenuItemIcon to string menu ids, mostly MenuId
     * constants and a few fixed strings. Example: 107 returns "100303" and 108 returns "100304".
     * Unknown codes return "".
     */
    public static String getMenuIdByType(int type) {
        String id = "";
        switch (type) {
            case 700:
                id = MenuId.saleOrderMenuId;
                break;
            case 701:
                id = MenuId.buyOrderMenuId;
                break;
            // Some codes map to fixed string ids instead of MenuId constants, such as 907 and 908
            // here and 502 to 805 further down.
            case 907:
                id = "1001001";
                break;
            case 908:
                id = "100400";
                break;
            case 101:
                id = MenuId.saleMenuId;
                break;
            case 102:
                id = MenuId.saleReturnMenuId;
                break;
            case 103:
                id = MenuId.buyMenuId;
                break;
            case 104:
                id = MenuId.buyReturnMenuId;
                break;
            case 105:
                id = MenuId.invMenuId;
                break;
            case 106:
                id = MenuId.transferMenuId;
                break;
            case 107:
                id = "100303";
                break;
            case 108:
                id = "100304";
                break;
            case 109:
                id = MenuId.querystockcountMenuId;
                break;
            case 110:
                id = MenuId.snMenuId;
                break;
            case 111:
                id = MenuId.outMenuId;
                break;
            case 112:
                id = MenuId.inMenuId;
                break;
            case 117:
                id = MenuId.assemblyMenuId;
                break;
            case 201:
                id = MenuId.incomeAndPayMenuId;
                break;
            case 513:
                id = MenuId.netProductMenuId;
                break;
            case 556:
                id = MenuId.noticeMenuId;
                break;
            // 601 is listed but assigns nothing, so it returns "" just like an unknown code.
            case 601:
                break;
            case 807:
                id = MenuId.messageMenuId;
                break;
            case 810:
                id = "180102";
                break;
            case 916:
                id = MenuId.QPBMenuId;
                break;
            case 919:
                id = MenuId.qpbtrackMenuId;
                break;
            case 2031:
                id = MenuId.receiveMenuId;
                break;
            case 2041:
                id = MenuId.payMenuId;
                break;
            case 100103:
                id = MenuId.saleExchangeMenuId;
                break;
            case 100701:
                id = MenuId.clientVisitMenuId;
                break;
            case 110401:
                id = MenuId.pjMenuId;
                break;
            case 120501:
                id = MenuId.buyInvoiceMenuId;
                break;
            case 130101:
                id = MenuId.saleTrendReportMenuId;
                break;
            case 130102:
                id = MenuId.productSaleRankReportMenuId;
                break;
            case 130103:
                id = MenuId.clientSaleRateReportMenuId;
                break;
            case 130104:
                id = MenuId.saleDetailReportMenuId;
                break;
            case 130105:
                id = MenuId.saleGiftReportMenuId;
                break;
            case 130109:
                id = MenuId.saleReportByWarehouseMenuId;
                break;
            case 130200:
                id = MenuId.buyOrderProductReportMenuId;
                break;
            case 130201:
                id = MenuId.buyTrendReportMenuId;
                break;
            case 130202:
                id = MenuId.productBuyRankReportMenuId;
                break;
            case 130203:
                id = MenuId.supplierBuyRateMenuId;
                break;
            case 130204:
                id = MenuId.buyGiftReportMenuId;
                break;
            case 130301:
                id = MenuId.saleBuyMenuId;
                break;
            case 130302:
                id = MenuId.productStockChanageReportMenuId;
                break;
            case 130303:
                id = MenuId.stockTurnAnalyseMenuId;
                break;
            case 130304:
                id = MenuId.stockKeepAnalyseReportMenuId;
                break;
            case 130307:
                id = MenuId.transferReportForProductMenuId;
                break;
            case 130308:
                id = MenuId.invtakReportForProductMenuId;
                break;
            case 130401:
                id = MenuId.emReportMenuId;
                break;
            case 130404:
                id = MenuId.profitReportMenuId;
                break;
            case 130501:
                id = MenuId.productBestSaleMenuId;
                break;
            case 130502:
                id = MenuId.productUnableSaleMenuId;
                break;
            case 130601:
                id = MenuId.rfmReportMenuId;
                break;
            case 130701:
                id = MenuId.moneyClearMenuId;
                break;
            case 160302:
                id = MenuId.mzMenuId;
                break;
            case 170101:
                id = MenuId.clientLineMenuId;
                break;
            case 180101:
                id = MenuId.installMenuId;
                break;
            case 180201:
                id = MenuId.repairMenuId;
                break;
            case 190131:
                id = MenuId.deliveryMenuId;
                break;
            case 203:
                id = MenuId.clientReceiveMenuId;
                break;
            case 204:
                id = MenuId.supplierPayMenuId;
                break;
            case 205:
                id = MenuId.fundFlowMenuId;
                break;
            case 206:
                id = MenuId.accountTranMunuId;
                break;
            case 207:
                id = MenuId.clearanceMenuId;
                break;
            case 208:
                id = MenuId.saleInvoiceMenuId;
                break;
            case 209:
                id = MenuId.costSharingMenuId;
                break;
            case 301:
                id = MenuId.clientMenuId;
                break;
            case 302:
                id = MenuId.supplierMenuId;
                break;
            case 303:
                id = MenuId.royaltyMenuId;
                break;
            case 501:
                id = MenuId.productMenuId;
                break;
            case 502:
                id = "140102";
                break;
            case 503:
                id = "140103";
                break;
            case 505:
                id = MenuId.accountMenuId;
                break;
            case 506:
                id = MenuId.branchMenuId;
                break;
            case 507:
                id = MenuId.warehouseMenuId;
                break;
            case 508:
                id = MenuId.initMenuId;
                break;
            case 801:
                id = "1801011";
                break;
            case 802:
                id = "160101";
                break;
            case 803:
                id = "160401";
                break;
            case 804:
                id = "160501";
                break;
            case 805:
                id = "160301";
                break;
            case 100303:
                id = MenuId.borrowMenuId;
                break;
            case 100304:
                id = MenuId.lendMenuId;
                break;
            case 110601:
                id = MenuId.costAdjustmentMenuId;
                break;
            case 110602:
                id = MenuId.logisticsMenuId;
                break;
            default:
                break;
        }
        return id;
    }

    /**
     * Asks the platform whether the activity's window theme is translucent or floating. It reads
     * the internal Window styleable array and calls the hidden
     * ActivityInfo.isTranslucentOrFloating through reflection. Any failure, such as the field or
     * method being unavailable, is printed and reported as false.
     */
    public static boolean isTranslucentOrFloating(Activity activity){
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null);
            // Resolves the window theme attributes against the activity's theme, producing the
            // TypedArray the hidden method expects.
            final TypedArray ta = activity.obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            // A null target works because the method is static; the boxed Boolean result is
            // unboxed by the cast.
            isTranslucentOrFloating = (boolean)m.invoke(null, ta);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    /**
     * Last non-empty message passed to showToast, kept so a repeat can be recognised.
     */
    private static String oldMsg;
    /**
     * Time in milliseconds when showToast last displayed a message; suppressed calls do not update
     * it.
     */
    private static long time;
    /**
     * Minimum gap in milliseconds before the same message may be shown again.
     */
    private static int TimeSpacing = 2000;

    /**
     * Shows msg as a long toast unless it repeats the previous message within TimeSpacing.
     * Example: "A" at 0 ms shows, "A" at 1500 ms is dropped, and "A" at 2100 ms shows because 2100
     * - 0 > 2000. A different message such as "B" shows at once. Null or empty messages are
     * ignored and leave oldMsg unchanged.
     */
    public static void showToast(String msg) {
        if (StringUtil.isStringNotEmpty(msg)) {
            try {
                if (!msg.equals(oldMsg)) {
                    showToastMessage(JoyinWiseApplication.getContext(), msg, Toast.LENGTH_LONG);
                    time = System.currentTimeMillis();
                } else {
                    if (System.currentTimeMillis() - time > TimeSpacing) {
                        showToastMessage(JoyinWiseApplication.getContext(), msg, Toast.LENGTH_LONG);
                        time = System.currentTimeMillis();
                    }
                }
                // Updated on every non-empty call, shown or not, so a different message in between
                // resets the repeat check.
                oldMsg = msg;
            } catch (Exception e) {
                LogUtil.e(TAG, "showToast()异常" + e.toString());
            }
        }
    }

    /**
     * Single Toast shared by the three-argument showToastMessage, created on first use with that
     * call's context.
     */
    private static Toast toast;

    /**
     * 显示toast
     *
     * @param context Activity的this，一般为Activity
     * @param message 要显示的字符串
     */
    public static void showToastMessage(Context context, String message) {
        try {
            Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
            toast.setText(message);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * 显示toast
     *
     * @param context       Activity的this，一般为Activity
     * @param message       要显示的字符串
     * @param durationTimes 设置显示时间int：Toast.LENGTH_LONG;Toast.LENGTH_SHORT
     */
    public static void showToastMessage(Context context, String message, int durationTimes) {
        try {
            if (toast == null) {
                toast = Toast.makeText(context, message, durationTimes);
                toast.setText(message);
                toast.setGravity(Gravity.CENTER, 0, 0);
            } else {
                toast.setText(message);
                toast.setDuration(durationTimes);
            }
            toast.show();
        } catch (Exception e) {
        }
    }

    /**
     * Build property keys probed by isMIUI; the presence of any one is enough.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

    /**
     * Build property keys probed by isHuaWei; again, the presence of any one is enough.
     */
    private static final String KEY_EMUI_API_LEVEL = "ro.build.hw_emui_api_level";
    private static final String KEY_EMUI_VERSION = "ro.build.version.emui";
    private static final String KEY_EMUI_CONFIG_HW_SYS_VERSION = "ro.confg.hw_systemversion";

    /**
     * Cached check: when the IsHuaWei preference exists it is returned without reading any file.
     * Otherwise the build.prop file in the system root directory is loaded, and the result is true
     * if any of the three KEY_EMUI_* properties is present. The answer, or false after a read
     * failure, is stored, so later calls reuse it even across restarts.
     */
    public static boolean isHuaWei() {
        boolean isHuaWei = false;
        if (BusiUtil.getSharedPreferencesHasKey(JoyinWiseApplication.getContext(), "IsHuaWei")) {
            isHuaWei = BusiUtil.getSharedPreferencesValue(JoyinWiseApplication.getContext(), "IsHuaWei", false);
        } else {
            // 读取系统配置信息build.prop
            Properties prop = new Properties();
            try (FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                prop.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
                BusiUtil.setSharedPreferencesValue(JoyinWiseApplication.getContext(), "IsHuaWei", false);
                return false;
            }
            if (prop.getProperty(KEY_EMUI_API_LEVEL, null) != null
                    || prop.getProperty(KEY_EMUI_VERSION, null) != null
                    || prop.getProperty(KEY_EMUI_CONFIG_HW_SYS_VERSION, null) != null) {
                isHuaWei = true;
            }
            BusiUtil.setSharedPreferencesValue(JoyinWiseApplication.getContext(), "IsHuaWei", isHuaWei);
        }
        return isHuaWei;
    }

    /**
     * Same cached pattern under the IsMIUI key, probing the three KEY_MIUI_* properties. A read
     * failure is also cached as false, so the file is not retried.
     */
    public static boolean isMIUI() {
        boolean isMIUI = false;
        if (BusiUtil.getSharedPreferencesHasKey(JoyinWiseApplication.getContext(), "IsMIUI")) {
            isMIUI = BusiUtil.getSharedPreferencesValue(JoyinWiseApplication.getContext(), "IsMIUI", false);
        } else {
            // 读取系统配置信息build.prop
            Properties prop = new Properties();
            try (FileInputStream fis = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
                prop.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
                BusiUtil.setSharedPreferencesValue(JoyinWiseApplication.getContext(), "IsMIUI", false);
                return false;
            }
            if (prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
                    || prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
                    || prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null) {
                isMIUI = true;
            }
            BusiUtil.setSharedPreferencesValue(JoyinWiseApplication.getContext(), "IsMIUI", isMIUI);
        }
        return isMIUI;
    }

    /**
     * Maps a plan code to its icon. The comparison is exact and case-sensitive, so "f1002" or a
     * null code gets the F1001 default.
     */
    public static int getPlanItemIcon(String planCode){
        int resId = R.drawable.common_icon_f1001;
        if ("F1001".equals(planCode)) {
            resId = R.drawable.common_icon_f1001;
        } else if ("F1002".equals(planCode)) {
            resId = R.drawable.common_icon_f1002;
        } else if ("F1003".equals(planCode)) {
            resId = R.drawable.common_icon_f1003;
        } else if ("F1004".equals(planCode)) {
            resId = R.drawable.common_icon_f1004;
        } else if ("G1001".equals(planCode)) {
            resId = R.drawable.common_icon_g1001;
        } else if ("G1002".equals(planCode)) {
            resId = R.drawable.common_icon_g1002;
        } else if ("G1003".equals(planCode)) {
            resId = R.drawable.common_icon_g1003;
        } else if ("G1004".equals(planCode)) {
            resId = R.drawable.common_icon_g1004;
        } else if ("G1005".equals(planCode)) {
            resId = R.drawable.common_icon_g1005;
        } else if ("G1006".equals(planCode)) {
            resId = R.drawable.common_icon_g1006;
        } else if ("G1007".equals(planCode)) {
            resId = R.drawable.common_icon_g1007;
        } else if ("G1008".equals(planCode)) {
            resId = R.drawable.common_icon_g1008;
        }
        return resId;
    }

    /**
     * Crops a square from the bitmap and masks it to a circle. An opaque rounded rectangle with
     * corner radius half its side is drawn first, then the bitmap is drawn with SRC_IN so only
     * pixels inside that shape remain. Tall or square inputs keep their top square; wide inputs
     * keep a horizontally centred one. Example: a 100x60 bitmap gives roundPx 30, clip 20, source
     * rect (20,0,80,60) and a 60x60 output.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap)
    {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float roundPx;
        float left, top, right, bottom, dst_left, dst_top, dst_right, dst_bottom;
        if (width <= height)
        {
            // width/2 is integer division before the float conversion, so an odd side loses half a
            // pixel of radius: a width of 61 gives 30.
            roundPx = width/2;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            // Height is clamped to width so the output is square; with top 0 this keeps the top of
            // a tall image.
            height = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
        }
        else
        {
            roundPx = height/2;
            // Integer division again: a 101x60 input gives clip 20, source rect (20,0,81,60), and
            // that 61-pixel-wide slice is scaled into the 60-pixel output.
            float clip = (width - height) / 2;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            // Width is clamped to height so the output is square.
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }

        // ARGB_8888 keeps an alpha channel, which the transparent area outside the circle needs.
        Bitmap output = createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        // The mask colour never appears in the result, because SRC_IN takes colour from the
        // bitmap; only the mask's opacity matters.
        final int color = 0xff424242;
        final Paint paint = new Paint();
        // The float edges are truncated to int; they are already whole because they come from
        // integer arithmetic.
        final Rect src = new Rect((int)left, (int)top, (int)right, (int)bottom);
        final Rect dst = new Rect((int)dst_left, (int)dst_top, (int)dst_right, (int)dst_bottom);
        final RectF rectF = new RectF(dst);

        paint.setAntiAlias(true);// 设置画笔无锯齿

        // A fully transparent fill means pixels outside the circle stay see-through.
        canvas.drawARGB(0, 0, 0, 0); // 填充整个Canvas

        paint.setColor(color);
        // 画圆角矩形，水平和垂直圆角半径相同
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the destination, here the circle, is opaque,
        // scaled by the destination alpha, so the anti-aliased mask edge gives a soft rim.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));// 设置两张图片相交时的模式
        // The src rect selects the square from the input, and dst maps it onto the whole output,
        // scaling when the two sizes differ.
        canvas.drawBitmap(bitmap, src, dst, paint); //以Mode.SRC_IN模式合并bitmap和已经画好的圆角矩形

        return output;
    }

}
