/*
 * Builds a custom title bar that inflates R.layout.title_bar into itself. It exposes setters for
 * the left back area, the title texts, a search box, a warehouse picker and five right-side slots.
 * The two-argument constructor caches the child views and wires the back button and search
 * watcher, and most other methods dereference those cached fields. Right slots either fire a
 * caller's listener or open a PopupWindow stored in popupWindow and menu, which is replaced each
 * time one is shown. Share actions read static fields of SendBillActivity to build text for
 * ShareUtil, an SMS intent or the clipboard. Search mode works with the shown flags of slots two
 * and three, so entering search hides those slots and leaving it restores them.
 */
package com.welsavel.qsm.app.core.views;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.StringUtil;
import com.welsavel.qsm.app.core.share.ShareUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.share.SendBillActivity;

import java.util.List;
import java.util.Map;

/*
 * 抬头View
 */
public class TitleBarView extends RelativeLayout implements Handler.Callback {

    /**
     * 仓库名称显示控件
     */
    private TextView warehouseNameView;
    /**
     * 菜单对象
     */
    public PopupWindow popupWindow = null;
    /**
     * Root view of the most recently inflated popup, either the share layout or the menu layout.
     * setMenuTextsize looks up tv_1 in whichever one is current.
     */
    public View menu = null;
    //添加标记
    boolean isSetShareMenu = false;
    // 查询条件是否显示
    private boolean isShowSearch = false;

    /**
     * Wrappers of the five right-side slots, looked up once in the two-argument constructor. The
     * setBtnRight* methods show or hide these wrappers rather than the buttons inside them.
     */
    private LinearLayout rightFirstLayout;
    private LinearLayout rightSecondLayout;
    private LinearLayout rightThirdLayout;
    private LinearLayout rightFourLayout;
    private LinearLayout rightFiveLayout;

    // 右侧第二块按钮是否显示
    private boolean isRightSecondShow = false;

    // 右侧第三块按钮是否显示
    private boolean isRightThirdShow = false;
    /**
     * Assigned in the constructor after the back listeners are wired. setTitleBackNo toggles it
     * together with the title padding.
     */
    private ImageView titleBackIcon = null;

    /**
     * 当前选择的仓库ID
     */
    private String warehouseId = "";
    /**
     * 当前选择的仓库名称
     */
    private String warehouseName = "";

    /**
     * 所属Activity
     */
    private Activity activity;
    /**
     * 查询条件输入框
     */
    private EditText searchInput;
    /**
     * 查询条件输入框外层边框布局
     */
    private RelativeLayout searchContainer;
    /**
     * 抬头文字
     */
    private TextView titleView;
    /**
     * 点此，清空查询条件输入框的按钮
     */
    private LinearLayout clearButton;
    /**
     * Public handle to the left back area. The constructor's click listener on this view leaves
     * search mode when search is shown and otherwise finishes the activity.
     */
    public LinearLayout btnLeft;


    /**
     * 上下文
     */
    private Context context;

    /**
     * 菜单图标
     */
    private ImageView menuIcon;

    /**
     * 返回文字
     */
    private TextView backTextView;
    /**
     * Stays at its layout visibility until setTitleCenter receives non-empty text, which also
     * makes it visible.
     */
    private TextView centerTitleView;
    /**
     * Set only by the three-argument initShareMenu. When true, each opening of the share popup
     * first writes two per-user preferences.
     */
    private boolean isSaveSetting = false;
    /**
     * Shared by all five items of the share popup in full mode. Each branch first checks
     * SendBillActivity.isSuccess and shows a long toast instead of sharing when it is false.
     */
    private View.OnClickListener shareMenuClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.copy_content) {
                if (SendBillActivity.isSuccess) {
                    copyContent();
                } else {
                    AndroidUtil.showToastMessage(context, "获取服务器数据失败，不能复制内容", Toast.LENGTH_LONG);
                }
            } else if (v.getId() == R.id.sms) {
                if (SendBillActivity.isSuccess) {
                    shareBySMS("");
                } else {
                    AndroidUtil.showToastMessage(context, "获取服务器数据失败，不能用短信分享", Toast.LENGTH_LONG);
                }
            } else if (v.getId() == R.id.mail) {
                if (SendBillActivity.isSuccess) {
                    shareBillByEmail();
                } else {
                    AndroidUtil.showToastMessage(context, "获取服务器数据失败，不能用电子邮件分享", Toast.LENGTH_LONG);
                }
            } else if (v.getId() == R.id.qq) {
                if (SendBillActivity.isSuccess) {
                    shareBillToQq();
                } else {
                    AndroidUtil.showToastMessage(context, "获取服务器数据失败，不能分享给QQ好友", Toast.LENGTH_LONG);
                }
            } else if (v.getId() == R.id.wechat) {
                if (SendBillActivity.isSuccess) {
                    shareBillToWeChat();
                } else {
                    AndroidUtil.showToastMessage(context, "获取服务器数据失败，不能分享给微信好友", Toast.LENGTH_LONG);
                }
            }
            // Runs after every branch, and also for an id that matches none of them, so a tap
            // always closes the most recently created popup.
            popupWindow.dismiss();

        }

    };

    /**
     * Builds a share for the wechat item entirely from static state on SendBillActivity and
     * UserLoginInfo. The remark is added only when its text is non-empty and isAddRemark is set;
     * otherwise it is an empty string.
     */
    private void shareBillToWeChat() {
        String remark;
        String remarkContentStr = SendBillActivity.remarkContentView.getText();

        // 是否有备注
        if (StringUtil.isStringNotEmpty(remarkContentStr) && SendBillActivity.isAddRemark)
            remark = "(备注：" + remarkContentStr + ")";
        else
            remark = "";
        // Default body is viewPasswordStr + remark + linkStrForOther. It is replaced by
        // billContentStrForQQWX + remark + a fixed suffix when that string is non-empty, in which
        // case the link is not in the body.
        String content = SendBillActivity.viewPasswordStr + remark
                + SendBillActivity.linkStrForOther;
        if (StringUtil.isStringNotEmpty(SendBillActivity.billContentStrForQQWX)) {
            content = SendBillActivity.billContentStrForQQWX + remark + "。点击查看更多详情";
        }

        // Title falls back to the contact name plus a fixed suffix when billTitle is empty.
        String title = "";
        if (StringUtil.isStringNotEmpty(SendBillActivity.billTitle)) {
            title = SendBillActivity.billTitle;
        } else {
            title = UserLoginInfo.getInstances().getContactName() + "单据分享";
        }
        // The contact's own logo is used when present; otherwise a fixed default image address is
        // used.
        String imageUrl = "";
        if (StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getContactLogo())) {
            imageUrl = UserLoginInfo.getInstances().getContactLogo();
        } else {
            imageUrl = "https://res.example/vant/default_contact_logo.png";
        }
        // Only the part from the first "http" onward is kept. For example, a linkStrForOther of
        // some label text followed by an address becomes just the address, with the label dropped.
        String linkStr = SendBillActivity.linkStrForOther;
        int index = linkStr.indexOf("http");
        linkStr = linkStr.substring(index);
        ShareUtil.shareToWeChartFriend(title, content, linkStr, imageUrl, null);

    }

    /**
     * Builds title, content and image exactly as shareBillToWeChat does. The difference is that
     * SendBillActivity.linkStr is passed as the target as is, not the trimmed linkStrForOther.
     */
    private void shareBillToQq() {
        String remark;
        String remarkContentStr = SendBillActivity.remarkContentView.getText();

        // 是否有备注
        if (StringUtil.isStringNotEmpty(remarkContentStr) && SendBillActivity.isAddRemark)
            remark = "(备注：" + remarkContentStr + ")";
        else
            remark = "";
        String content = SendBillActivity.viewPasswordStr + remark
                + SendBillActivity.linkStrForOther;
        if (StringUtil.isStringNotEmpty(SendBillActivity.billContentStrForQQWX)) {
            content = SendBillActivity.billContentStrForQQWX + remark + "。点击查看更多详情";
        }

        String title = "";
        if (StringUtil.isStringNotEmpty(SendBillActivity.billTitle)) {
            title = SendBillActivity.billTitle;
        } else {
            title = UserLoginInfo.getInstances().getContactName() + "单据分享";
        }
        String imageUrl = "";
        if (StringUtil.isStringNotEmpty(UserLoginInfo.getInstances().getContactLogo())) {
            imageUrl = UserLoginInfo.getInstances().getContactLogo();
        } else {
            imageUrl = "https://res.example/vant/default_contact_logo.png";
        }
        ShareUtil.shareToQQFriend(title, content, SendBillActivity.linkStr, imageUrl, null);
    }

    /**
     * Passes the caller's values straight through. The target goes in ShareUtil's third position
     * and the image in its fourth, the reverse of this method's parameter order.
     */
    public void shareMarketingToQQ(String tittle, String content, String image, String target) {
        ShareUtil.shareToQQFriend(tittle, content, target, image, null);
    }

    /**
     * Same pass-through and argument reordering as shareMarketingToQQ, sent to
     * ShareUtil.shareToWeChartFriend.
     */
    public void shareMarketingToWeChat(String tittle, String content, String image, String target) {
        ShareUtil.shareToWeChartFriend(tittle, content, target, image, null);
    }

    /**
     * Same reordering again, sent to ShareUtil.shareToWeChartMFriend.
     */
    public void shareMarketingToWeXinMoments(String tittle, String content, String image, String target) {
        ShareUtil.shareToWeChartMFriend(tittle, content, target, image, null);
    }

    /**
     * Builds a platform label from the produceName string resource plus a fixed suffix.
     * BusiUtil.isZHSMApp() picks one of two fixed app addresses, and both are passed with the
     * share to ShareUtil.shareByQQZone.
     */
    public void shareMarketingToQZone(String title, String content, String imageUrl, String url) {
        String plantform = super.getResources().getString(R.string.produceName) + "进销存";
        String appUrl = (BusiUtil.isZHSMApp() ? "http://m.brand-one.example" : "http://m.brand-two.example");
        ShareUtil.shareByQQZone(title, content, url, imageUrl, plantform, appUrl);
    }

    /**
     * Reached from the image-only mode of the share popup, where the qq item is the only one given
     * a listener.
     */
    private void shareToQqImage(String path) {
        ShareUtil.shareImageToQQFriend(path);
    }

    /**
     * Copies the bill text to the clipboard using the android.text ClipboardManager and then shows
     * a success toast.
     */
    public void copyContent() {
        String remark;
        // Here the remark wrapper ends with a period, unlike the other shares. The body uses
        // billContentStr rather than viewPasswordStr.
        String remarkContentStr = SendBillActivity.remarkContentView.getText();
        // 是否有备注
        if (StringUtil.isStringNotEmpty(remarkContentStr) && SendBillActivity.isAddRemark)
            remark = "(备注：" + remarkContentStr + ").";
        else
            remark = "";

        // With remark text "r" and isAddRemark true, the result is billContentStr, then "r" inside
        // the fixed label and parentheses, then the period, then linkStrForOther. With an empty
        // remark it is simply billContentStr + linkStrForOther.
        String content = SendBillActivity.billContentStr + remark + SendBillActivity.linkStrForOther;
        // activity is the context cast in the two-argument constructor, so this needs that
        // constructor to have run.
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
        AndroidUtil.showToastMessage(activity, "复制成功", Toast.LENGTH_LONG);
    }

    /**
     * Builds the same billContentStr + remark + linkStrForOther text used by the email share and
     * opens the messaging app with it as sms_body.
     */
    public void shareBySMS(String tel) {
        String remark;
        String remarkContentStr = SendBillActivity.remarkContentView.getText();
        // 是否有备注
        if (StringUtil.isStringNotEmpty(remarkContentStr) && SendBillActivity.isAddRemark)
            remark = "(备注：" + remarkContentStr + ")。";
        else
            remark = "";

        String content = SendBillActivity.billContentStr + remark + SendBillActivity.linkStrForOther;
        // A non-empty tel addresses the message through an smsto: URI with ACTION_SENDTO. An empty
        // or null tel opens an ACTION_VIEW intent typed vnd.android-dir/mms-sms with no recipient,
        // which is the path the share popup takes because it passes "".
        if (StringUtil.isStringNotEmpty(tel)) {
            Uri uri = Uri.parse("smsto:" + tel);
            Intent i = new Intent(Intent.ACTION_SENDTO, uri);
            i.putExtra("sms_body", content);
            activity.startActivity(i);
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.putExtra("sms_body", content);
            i.setType("vnd.android-dir/mms-sms");
            activity.startActivity(i);
        }
    }

    /**
     * 初始化右边第一块按钮，作为分享菜单
     *
     * @param isShowSecond
     */
    public void initShareMenu(final boolean isShowSecond, final String imagePath) {
        // Recording this lets showSearchCondition bring menuIcon back when search mode ends.
        isSetShareMenu = true;
        final ImageButton btnRightFirst = (ImageButton) findViewById(R.id.btnRightFirst);
        final LinearLayout rightFirstLayout = (LinearLayout) findViewById(R.id.ll_first);

        final ImageButton btnRightSecond = (ImageButton) findViewById(R.id.btnRightSecond);
        final LinearLayout rightSecondLayout = (LinearLayout) findViewById(R.id.ll_second);

        // With isShowSecond, the second slot and its button open the popup; otherwise the first
        // slot and its button do. The popup itself is still anchored under btnRightFirst in both
        // cases.
        if (isShowSecond) {
            rightSecondLayout.setOnClickListener(v -> showSharePopupWindow(isShowSecond, imagePath));
            btnRightSecond.setOnClickListener(v -> showSharePopupWindow(isShowSecond, imagePath));
        } else {
            rightFirstLayout.setOnClickListener(v -> showSharePopupWindow(isShowSecond, imagePath));
            btnRightFirst.setOnClickListener(v -> showSharePopupWindow(isShowSecond, imagePath));
        }
    }

    /**
     * 初始化右边第一块按钮，作为分享菜单
     *
     * @param isShowSecond
     */
    public void initShareMenu(final boolean isShowSecond, final String imagePath, final boolean isSaveSetting) {
        // Same wiring as the two-argument overload. It also records whether opening the popup
        // should persist SendBillActivity's download and write-off flags.
        isSetShareMenu = true;
        this.isSaveSetting = isSaveSetting;
        final ImageButton btnRightFirst = (ImageButton) findViewById(R.id.btnRightFirst);
        final LinearLayout rightFirstLayout = (LinearLayout) findViewById(R.id.ll_first);

        final ImageButton btnRightSecond = (ImageButton) findViewById(R.id.btnRightSecond);
        final LinearLayout rightSecondLayout = (LinearLayout) findViewById(R.id.ll_second);

        if (isShowSecond) {
            rightSecondLayout.setOnClickListener(v -> showSharePopupWindow(isShowSecond, imagePath));
            btnRightSecond.setOnClickListener(v -> showSharePopupWindow(isShowSecond, imagePath));
        } else {
            rightFirstLayout.setOnClickListener(v -> showSharePopupWindow(isShowSecond, imagePath));
            btnRightFirst.setOnClickListener(v -> showSharePopupWindow(isShowSecond, imagePath));
        }
    }

    /**
     * Creates a new focusable PopupWindow from share_popup_window on every call and shows it under
     * btnRightFirst at offsets -30 and 10. Listeners are attached after the popup is shown.
     */
    public void showSharePopupWindow(boolean isShowSecond, String imagePath) {
        if (isSaveSetting) {
            // Keys are the lowercased user id plus a fixed suffix, so user id "AB12" yields
            // "ab12_DownloadKey". The stored values are copied from SendBillActivity's static
            // flags at the moment the popup opens.
            String key = UserLoginInfo.getInstances().getUserId().toLowerCase() + "_DownloadKey";
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, key, SendBillActivity.isDownExcel);
            String key2 = UserLoginInfo.getInstances().getUserId().toLowerCase() + "_FiterWriteoffKey";
            BusiUtil.setSharedPreferencesValue(BaseActivity.baseContext, key2, SendBillActivity.isFiterWriteoff);
        }
        // 1.初始化View
        menu = LayoutInflater.from(context).inflate(R.layout.share_popup_window, null);

        // 2.创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // 3.设置透明背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // A transparent drawable lets only the inflated layout's own styling show.
        popupWindow.setBackgroundDrawable(dw);

        // 4.将popupWindow显示在btnRightFirst下方
        popupWindow.showAsDropDown(findViewById(R.id.btnRightFirst), -30, 10);

        //5.设置各Item的监听
        //只是图片的状态下
        if (isShowSecond) {
            // Image-only mode hides copy, sms, mail and wechat. That leaves qq as the only visible
            // item, and it shares the file at imagePath instead of bill text.
            menu.findViewById(R.id.copy_content).setVisibility(View.GONE);
            menu.findViewById(R.id.sms).setVisibility(View.GONE);
            menu.findViewById(R.id.mail).setVisibility(View.GONE);
            menu.findViewById(R.id.qq).setOnClickListener(v -> {
                shareToQqImage(imagePath);
            });
            menu.findViewById(R.id.wechat).setVisibility(View.GONE);
        } else {
            // Full mode routes all five items through shareMenuClickListener, which checks
            // SendBillActivity.isSuccess before acting.
            menu.findViewById(R.id.copy_content).setOnClickListener(shareMenuClickListener);
            menu.findViewById(R.id.sms).setOnClickListener(shareMenuClickListener);
            menu.findViewById(R.id.mail).setOnClickListener(shareMenuClickListener);
            menu.findViewById(R.id.qq).setOnClickListener(shareMenuClickListener);
            menu.findViewById(R.id.wechat).setOnClickListener(shareMenuClickListener);
        }
    }

    /**
     * The subject is the contact name plus a fixed suffix, and the recipient is a fixed address.
     * The body is built like the SMS text, ending the remark with the same closing mark.
     */
    private void shareBillByEmail() {
        String remark;
        String remarkContentStr = SendBillActivity.remarkContentView.getText();
        // 是否有备注且设置添加备注
        if (StringUtil.isStringNotEmpty(remarkContentStr) && SendBillActivity.isAddRemark)
            remark = "(备注：" + remarkContentStr + ")。";
        else
            remark = "";

        String content = SendBillActivity.billContentStr + remark + SendBillActivity.linkStrForOther;

        ShareUtil.shareByEmail(UserLoginInfo.getInstances().getContactName() + "电子对账单", content, "receiver@mail.example");
    }

    /**
     * Shows a dropdown under btnRightThird at offsets -15 and 10, pairing listener.get(i) with
     * listStrs.get(i). listStrs therefore needs at least as many entries as listener. A listener
     * list of size zero or above five matches no branch and leaves every row as the layout defines
     * it.
     */
    public void showMenuPopupWindow(List<View.OnClickListener> listener, List<String> listStrs) {
        // 1.初始化View
        menu = LayoutInflater.from(context).inflate(R.layout.menu_popup_window, null);

        // 2.创建PopupWindow对象，指定宽度和高度
        popupWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        // 3.设置透明背景
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        popupWindow.setBackgroundDrawable(dw);

        // 4.将popupWindow显示在btnRightThird下方
        popupWindow.showAsDropDown(findViewById(R.id.btnRightThird), -15, 10);

        //5.设置各Item的文字和监听
        TextView tv1 = (TextView) menu.findViewById(R.id.tv_1);
        TextView tv2 = (TextView) menu.findViewById(R.id.tv_2);
        TextView tv3 = (TextView) menu.findViewById(R.id.tv_3);
        TextView tv4 = (TextView) menu.findViewById(R.id.tv_4);
        TextView tv5 = (TextView) menu.findViewById(R.id.tv_5);
        // One entry fills tv_1 and hides row ll_2. Two entries fill tv_1 and tv_2. From three
        // upward, rows ll_3 to ll_5 are switched to VISIBLE as they are used; for example, four
        // listeners show rows one to four.
        if (listener.size() == 1) {
            tv1.setText(listStrs.get(0));
            tv1.setOnClickListener(listener.get(0));
            View ll2 = menu.findViewById(R.id.ll_2);
            ll2.setVisibility(View.GONE);
        } else if (listener.size() == 2) {
            tv1.setText(listStrs.get(0));
            tv1.setOnClickListener(listener.get(0));
            tv2.setText(listStrs.get(1));
            tv2.setOnClickListener(listener.get(1));
        } else if (listener.size() == 3) {
            tv1.setText(listStrs.get(0));
            tv1.setOnClickListener(listener.get(0));
            tv2.setText(listStrs.get(1));
            tv2.setOnClickListener(listener.get(1));
            View ll3 = menu.findViewById(R.id.ll_3);
            ll3.setVisibility(View.VISIBLE);
            tv3.setText(listStrs.get(2));
            tv3.setOnClickListener(listener.get(2));
        } else if (listener.size() == 4) {
            tv1.setText(listStrs.get(0));
            tv1.setOnClickListener(listener.get(0));
            tv2.setText(listStrs.get(1));
            tv2.setOnClickListener(listener.get(1));
            View ll3 = menu.findViewById(R.id.ll_3);
            ll3.setVisibility(View.VISIBLE);
            tv3.setText(listStrs.get(2));
            tv3.setOnClickListener(listener.get(2));
            View ll4 = menu.findViewById(R.id.ll_4);
            ll4.setVisibility(View.VISIBLE);
            tv4.setText(listStrs.get(3));
            tv4.setOnClickListener(listener.get(3));
        } else if (listener.size() == 5) {
            tv1.setText(listStrs.get(0));
            tv1.setOnClickListener(listener.get(0));
            tv2.setText(listStrs.get(1));
            tv2.setOnClickListener(listener.get(1));
            View ll3 = menu.findViewById(R.id.ll_3);
            ll3.setVisibility(View.VISIBLE);
            tv3.setText(listStrs.get(2));
            tv3.setOnClickListener(listener.get(2));
            View ll4 = menu.findViewById(R.id.ll_4);
            ll4.setVisibility(View.VISIBLE);
            tv4.setText(listStrs.get(3));
            tv4.setOnClickListener(listener.get(3));
            View ll5 = menu.findViewById(R.id.ll_5);
            ll5.setVisibility(View.VISIBLE);
            tv5.setText(listStrs.get(4));
            tv5.setOnClickListener(listener.get(4));
        }
    }

    /**
     * 设置菜单文字大小
     */
    public void setMenuTextsize() {
        // Does nothing until a popup has been inflated. It sets tv_1 to 10 in TextView's default
        // unit, scaled pixels, and only when the current menu view contains that id.
        if (menu == null)
            return;
        TextView tv1 = (TextView) menu.findViewById(R.id.tv_1);
        if (tv1 != null)
            tv1.setTextSize(10);
    }

    // 查询框是否显示
    public boolean getSearchIsShow() {
        return isShowSearch;
    }

    /**
     * Looks the view up on each call instead of returning rightFourLayout, but both refer to
     * R.id.ll_four.
     */
    public LinearLayout getLLFour() {
        return (LinearLayout) findViewById(R.id.ll_four);
    }

    public EditText getEt_search() {
        return searchInput;
    }

    public TextView getBtnRightFour() {
        return (TextView) findViewById(R.id.btnRightFour);
    }

    /**
     * Replaces the constructor's listener on the same view. After this call, the back area no
     * longer leaves search mode or finishes the activity unless the new listener does so.
     */
    public void setBtnLeftOnClickListener(View.OnClickListener listener) {
        findViewById(R.id.btnLeft).setOnClickListener(listener);
    }

    public LinearLayout getBackLinearLayout() {
        return btnLeft;
    }

    /**
     * 设置Title值.
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * 获取Title值.
     *
     * @return title
     */
    public String getTitle() {
        // Returns the text of titleView, not of centerTitleView.
        return titleView.getText().toString();
    }

    /**
     * 隐藏标题返回箭头
     */
    public void setTitleArrowVisible() {
        // Uses INVISIBLE, so the arrow keeps its space, whereas setTitleBackNo(false) uses GONE
        // and removes it from the layout.
        findViewById(R.id.iv_title_back).setVisibility(View.INVISIBLE);
    }

    /**
     * 设置标题返回图标是否显示
     */
    public void setTitleBackNo(boolean isShow) {
        // Hiding the icon gives the title a 20-pixel left padding in its place. Showing the icon
        // resets the padding to zero on every side.
        if (isShow) {
            titleBackIcon.setVisibility(View.VISIBLE);
            titleView.setPadding(0, 0, 0, 0);
        } else {
            titleBackIcon.setVisibility(View.GONE);
            titleView.setPadding(20, 0, 0, 0);
        }
    }

    /**
     * 设置居中标题，为空时不处理
     */
    public void setTitleCenter(String title) {
        // Null or empty text leaves both the current text and the visibility unchanged.
        if (!TextUtils.isEmpty(title)) {
            centerTitleView.setText(title);
            centerTitleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置查找提示. <br>
     *
     * @param hint 提示文本
     */
    public void setSearchHint(String hint) {
        searchInput.setHint(hint);
    }

    /**
     * 设置第一个按钮是否显示 <br>
     *
     * @param isShow 是否显示
     */
    public void setBtnRightFirstIsShow(boolean isShow) {
        // Checked because the one-argument constructor never assigns rightFirstLayout. The other
        // slot setters skip this check.
        if (null != rightFirstLayout) {
            if (isShow)
                rightFirstLayout.setVisibility(View.VISIBLE);
            else
                rightFirstLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 得到查找框的value
     *
     * @return
     */
    public String getSearchValue() {

        return searchInput.getText().toString();
    }

    /**
     * 获取title的TextView
     *
     * @return TextView title
     */
    public TextView getTxtTitle() {
        return titleView;
    }

    /**
     * 查询事件后的方法.<br>
     *
     * @param listner 查找实现事件的接口
     */
    public void setOnEditorFinishEvent(TextView.OnEditorActionListener listner) {
        // Makes the input itself visible as well as attaching the listener. searchContainer is
        // left unchanged here.
        searchInput.setVisibility(View.VISIBLE);
        searchInput.setOnEditorActionListener(listner);

    }

    /**
     * 得到输入框的对象.<br>
     *
     * @return 输入框的对象
     */
    public EditText getSearchEditText() {
        return searchInput;

    }

    /**
     * 设置查询条件是否显示.<br>
     *
     * @param bool
     */
    public void showSearchCondition(boolean bool, String text) {
        // 是否显示查找条件
        isShowSearch = bool;

        // Entering search swaps the title for the search box and back text, and hides menuIcon.
        // Slots two and three are hidden only if their flags say they were shown; the flags are
        // kept, so the other branch can restore the same slots.
        if (bool) {
            searchContainer.setVisibility(View.VISIBLE);
            searchInput.requestFocus();
            searchInput.setHint(text);
            titleView.setVisibility(View.GONE);
            backTextView.setVisibility(View.VISIBLE);
            menuIcon.setVisibility(View.GONE);
            // The keyboard is requested for whatever view the activity reports as focused. No
            // request is made when nothing has focus.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            View v = activity.getCurrentFocus();
            if (v != null) {
                imm.showSoftInput(v, 0);
            }
            if (isRightSecondShow)
                rightSecondLayout.setVisibility(View.GONE);
            if (isRightThirdShow)
                rightThirdLayout.setVisibility(View.GONE);
        } else {
            searchContainer.setVisibility(View.GONE);
            titleView.setVisibility(View.VISIBLE);
            backTextView.setVisibility(View.GONE);
            // menuIcon reappears only if an initShareMenu overload has been called. Otherwise it
            // stays hidden after the first search.
            if (isSetShareMenu)
                menuIcon.setVisibility(View.VISIBLE);
            if (isRightSecondShow)
                rightSecondLayout.setVisibility(VISIBLE);
            if (isRightThirdShow)
                rightThirdLayout.setVisibility(VISIBLE);
        }

    }

    /**
     * 关闭Popup.<br>
     */
    public void hidePopupWindow() {
        // Safe to call before any popup exists; a popup that is already dismissed is only
        // dismissed again.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 隐藏查询框
     */
    public void hideSearch() {
        // Clears focus and hides the keyboard before calling showSearchCondition(false, ""). This
        // is the same sequence the back button runs while search is shown.
        isShowSearch = false;
        searchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        showSearchCondition(false, "");
    }

    /**
     * 设置查询框value
     */
    public void setSercherValue(String searchValue) {
        // Setting text fires the search watcher, so apostrophes are stripped, the clear button is
        // updated and the cursor moves to the end.
        searchInput.setText(searchValue);
    }

    /**
     * 显示提示
     */
    public void setTip(String info) {
        // Horizontal position is half the display width minus 40, so a 1080-pixel-wide display
        // gives 500. The vertical position is the bottom edge of the first slot in its parent's
        // coordinates.
        WindowManager wn = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int xPos = wn.getDefaultDisplay().getWidth() / 2 - 40;
        int yPos = rightFirstLayout.getBottom();
        showToastAt(xPos, yPos, info, true);
    }

    /**
     * 显示title返回文字
     */
    public void showBackText() {
        // Only changes a hidden back text; one that is already visible is left alone.
        if (backTextView.getVisibility() == View.GONE || backTextView.getVisibility() == View.INVISIBLE) {
            backTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the btnSliding_ll area and shows the back arrow in its place.
     */
    public void changeFirstLeftButtonFromFirstLevelMenuToNormal() {
        findViewById(R.id.btnSliding_ll).setVisibility(View.GONE);
        findViewById(R.id.iv_title_back).setVisibility(View.VISIBLE);
    }


    // 按产品类型设置顶部背景
    public void setTopView() {
        // Product types 51, 2 and 3 each choose a specific background for bottom_line, and any
        // other value uses main_search. The constructor calls this once, right after inflation.
        if (BusiUtil.getProductType() == 51) {
            findViewById(R.id.bottom_line).setBackgroundResource(R.drawable.config_bg);
        } else if (2 == BusiUtil.getProductType()) {
            findViewById(R.id.bottom_line).setBackgroundResource(R.drawable.main_search_manystores);
        } else if (3 == BusiUtil.getProductType()) {
            findViewById(R.id.bottom_line).setBackgroundResource(R.drawable.main_search_free);
        } else {
            findViewById(R.id.bottom_line).setBackgroundResource(R.drawable.main_search);
        }
    }

    /*
     * 设置右边按钮1是否显示
     */
    public void setBtnRightFirst(boolean isShow) {
        // Unlike setBtnRightSecond and setBtnRightThird, this records no flag, so search mode
        // never hides this slot.
        if (isShow) {
            rightFirstLayout.setVisibility(VISIBLE);
        } else {
            rightFirstLayout.setVisibility(GONE);
        }
    }

    public void setBtnRightFirst(int backgroundResourceId, OnClickListener clickListener,
                                 String hotSpotInfo) {

        ImageButton btnRightFirst = (ImageButton) findViewById(R.id.btnRightFirst);
        // Both a non-zero drawable id and a non-null listener are required. If either is missing,
        // the slot is hidden instead of configured.
        if (backgroundResourceId != 0 && clickListener != null) {
            setupRightButton(btnRightFirst, backgroundResourceId, clickListener, rightFirstLayout,
                    hotSpotInfo);
        } else {
            rightFirstLayout.setVisibility(View.GONE);
        }
    }

    public void setBtnRightFirstBackgroundImg(int backgroundResourceId) {

        // An id of 0 is taken as no resource and leaves the current background as it is.
        if (backgroundResourceId != 0) {
            ImageButton btnRightFirst = (ImageButton) findViewById(R.id.btnRightFirst);
            btnRightFirst.setBackgroundResource(backgroundResourceId);
        }
    }

    /**
     * Sets the image content with setImageResource rather than the background, and shows the slot.
     * Any listener already attached is kept.
     */
    public void setBtnRightFirstBackgroundResource(int backgroundResourceId) {

        ImageButton btnRightFirst = (ImageButton) findViewById(R.id.btnRightFirst);
        setupRightImageButton(btnRightFirst, backgroundResourceId, rightFirstLayout);
    }

    public void setBtnRightFirstLLBackgroud(int backgroundResourceId) {

        // Applies to the slot wrapper, not the button inside it, and an id of 0 leaves it
        // unchanged.
        if (backgroundResourceId != 0) {
            rightFirstLayout.setBackgroundResource(backgroundResourceId);
        }
    }


    /**
     * 设置右边按钮3是否显示
     */
    public void setBtnRightThird(boolean isShow) {
        // The flag lets showSearchCondition hide this slot on entering search and restore it on
        // leaving.
        if (isShow) {
            isRightThirdShow = true;
            rightThirdLayout.setVisibility(VISIBLE);
        } else {
            isRightThirdShow = false;
            rightThirdLayout.setVisibility(GONE);
        }
    }

    /**
     * 设置右边按钮3的图片、点击事件和长按提示
     */
    public void setBtnRightThird(int backgroundResourceId, OnClickListener clickListener,
                                 String hotSpotInfo) {
        // The slot is marked as shown before setup, so search mode will hide it and later restore
        // it. Unlike the first-slot variant, there is no check for a zero id or a null listener.
        isRightThirdShow = true;
        ImageButton btnRightThird = (ImageButton) findViewById(R.id.btnRightThird);
        setupRightButton(btnRightThird, backgroundResourceId, clickListener, rightThirdLayout,
                hotSpotInfo);
    }

    /**
     * Makes slot three open the dropdown from showMenuPopupWindow with the given entries, instead
     * of running a single action.
     */
    public void setBtnRightThird(int backgroundResourceId, List<View.OnClickListener> menuClickListener,
                                 List<String> menuTextList, String hotSpotInfo) {
        isRightThirdShow = true;
        ImageButton btnRightThird = (ImageButton) findViewById(R.id.btnRightThird);
        setupRightMenuButton(btnRightThird, backgroundResourceId, rightThirdLayout, menuClickListener, menuTextList, hotSpotInfo);
    }

    /**
     * 设置右边按钮3的图片并显示
     */
    public void setBtnRightThirdBackgroundResource(int backgroundResourceId) {

        ImageButton btnRightThird = (ImageButton) findViewById(R.id.btnRightThird);
        // Shows slot three without setting isRightThirdShow, so search mode leaves this slot
        // untouched.
        setupRightImageButton(btnRightThird, backgroundResourceId, rightThirdLayout);
    }

    /**
     * 设置右边按钮4是否显示
     */
    public void setBtnRightFour(boolean isShow) {
        // Slot four has no shown flag, so search mode never changes its visibility.
        if (isShow) {
            rightFourLayout.setVisibility(VISIBLE);
        } else {
            rightFourLayout.setVisibility(GONE);
        }
    }

    public void setBtnRightFour(String text, OnClickListener clickListener, String hotSpotInfo) {
        TextView btnRightFour = (TextView) findViewById(R.id.btnRightFour);
        // A null text or a null listener hides the slot. An empty string still shows it.
        if (text != null && clickListener != null) {
            setupRightTextButton(btnRightFour, text, clickListener, rightFourLayout, hotSpotInfo);
        } else {
            rightFourLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 设置右边按钮5是否显示
     */
    public void setBtnRightFive(boolean isShow) {
        if (isShow) {
            rightFiveLayout.setVisibility(VISIBLE);
        } else {
            rightFiveLayout.setVisibility(GONE);
        }
    }

    public void setBtnRightFive(String text, OnClickListener clickListener, String hotSpotInfo) {
        TextView btnRightFive = (TextView) findViewById(R.id.btnRightFive);
        // Same rule as slot four: it needs non-null text and a non-null listener, or the slot is
        // hidden.
        if (text != null && clickListener != null) {
            setupRightTextButton(btnRightFive, text, clickListener, rightFiveLayout, hotSpotInfo);
        } else {
            rightFiveLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边按钮2是否显示
     */
    public void setBtnRightSecond(boolean isShow) {
        // Keeps isRightSecondShow in step with the visibility so search mode can restore the slot.
        if (isShow) {
            isRightSecondShow = true;
            rightSecondLayout.setVisibility(View.VISIBLE);
        } else {
            isRightSecondShow = false;
            rightSecondLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置右边按钮2的图片、点击事件和长按提示
     */
    public void setBtnRightSecond(int backgroundResourceId, OnClickListener clickListener,
                                  String hotSpotInfo) {
        // Marks slot two as shown, so search mode will hide and restore it around the search.
        isRightSecondShow = true;
        ImageButton btnRightSecond = (ImageButton) findViewById(R.id.btnRightSecond);
        setupRightButton(btnRightSecond, backgroundResourceId, clickListener, rightSecondLayout,
                hotSpotInfo);
    }

    /**
     * 设置右边按钮2的图片并显示
     */
    public void setBtnRightSecondBackgroundResource(int backgroundResourceId) {

        // Shows slot two without setting isRightSecondShow, so search mode does not manage it.
        ImageButton btnRightSecond = (ImageButton) findViewById(R.id.btnRightSecond);
        setupRightImageButton(btnRightSecond, backgroundResourceId, rightSecondLayout);
    }

    /**
     * Inflates nothing and leaves context, activity and every cached view null. The setters that
     * use those fields need the two-argument constructor.
     */
    public TitleBarView(Context context) {
        super(context);
    }

    /*
     * <br> @param context @param attrs
     */
    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The cast requires the view to be created with an Activity context; any other context
        // fails here with a ClassCastException.
        this.activity = (Activity) context;
        // Inflated with this view as parent and attach set to true, so the layout's views become
        // children here and findViewById works immediately afterwards.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this, true);
        // Runs before the view lookups because it only needs bottom_line, which exists as soon as
        // inflation is done.
        setTopView();
        centerTitleView = (TextView) findViewById(R.id.tvTitleCenter);
        rightFirstLayout = (LinearLayout) findViewById(R.id.ll_first);
        rightSecondLayout = (LinearLayout) findViewById(R.id.ll_second);
        rightThirdLayout = (LinearLayout) findViewById(R.id.ll_third);
        rightFourLayout = (LinearLayout) findViewById(R.id.ll_four);
        rightFiveLayout = (LinearLayout) findViewById(R.id.ll_five);
        // Each slot takes pressed and focused states from its children, so touching the inner
        // button also updates the wrapper's state-based background.
        rightFirstLayout.setAddStatesFromChildren(true);
        rightSecondLayout.setAddStatesFromChildren(true);
        rightThirdLayout.setAddStatesFromChildren(true);
        rightFourLayout.setAddStatesFromChildren(true);
        rightFiveLayout.setAddStatesFromChildren(true);
        searchInput = (EditText) findViewById(R.id.top_search);
        // Shows a search action key on the soft keyboard. What the key does is decided by the
        // listener passed to setOnEditorFinishEvent.
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchContainer = (RelativeLayout) findViewById(R.id.ll_top_search);
        titleView = (TextView) findViewById(R.id.txtTitle);
        clearButton = (LinearLayout) findViewById(R.id.btnClear);
        btnLeft = (LinearLayout) findViewById(R.id.btnLeft);
        menuIcon = (ImageView) findViewById(R.id.menu_icon);
        backTextView = (TextView) findViewById(R.id.txtTitleBack);
        // While search is shown, back closes it and hides the keyboard without finishing.
        // Otherwise it finishes the hosting activity.
        btnLeft.setOnClickListener(v -> {
            if (isShowSearch) {
                searchInput.clearFocus();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // 隐藏软键盘
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                showSearchCondition(false, "");
            } else {
                ((Activity) context).finish();
            }
        });
        // A long press shows "返回" in a small custom toast placed just right of the back area and
        // level with its bottom edge.
        findViewById(R.id.btnLeft).setOnLongClickListener(view -> {
            int left = view.getLeft() + view.getWidth();
            int bottom = view.getBottom();
            showToastAt(left, bottom, "返回", false);
            return true;
        });
        titleBackIcon = (ImageView) findViewById(R.id.iv_title_back);
        // Clearing the text fires the watcher, which then hides this button because the text is
        // now empty.
        clearButton.setOnClickListener(v -> searchInput.setText(""));
        searchInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the box holds text.
                if (StringUtil.isStringNotEmpty(searchInput.getText().toString())) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // Each setText below re-enters this callback once more, with no apostrophe left.
                // Every apostrophe is removed and the rest of the text is kept, e.g. "ab'cd"
                // becomes "abcd".
                if (searchInput.getText().toString().indexOf("'") > -1) {
                    String value = searchInput.getText().toString();
                    // A one-character value containing an apostrophe can only be that apostrophe,
                    // so it is emptied directly. Longer values have the cursor placed at the end
                    // after the rewrite, when any text remains.
                    if (value.length() > 1) {
                        value = value.replace("'", "");
                        searchInput.setText(value);
                        int lenth = searchInput.getText().length();
                        if (lenth > 0)
                            Selection.setSelection(searchInput.getText(), lenth);
                    } else {
                        searchInput.setText("");
                    }
                } else {
                    // With no apostrophe present, the cursor is still forced to the end on every
                    // change, including edits made in the middle of the text.
                    Selection.setSelection(searchInput.getText(),
                            searchInput.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
    }

    /**
     * 设置仓库选择模式，在Title旁显示仓库选择控件<br>
     *
     * @param list         选择列表
     * @param selectedName 初始显示名称
     * @param selectedId   初始选择ID
     */
    public void setWarehouseSelectMode(final List<Map<String, Object>> list, String selectedName, final String selectedId,
                                       final WarehouseSelectListViewInterface listViewOnItemClickListener, String title) {
        // 1.设置标题
        setTitle(title);
        // Looked up here rather than in the constructor. Until this method runs, getWarehouseId
        // and getWarehouseName return their empty defaults.
        warehouseNameView = (TextView) findViewById(R.id.tv_warehouse_name);

        // 2.显示仓库名称控件
        warehouseNameView.setVisibility(View.VISIBLE);
        // Names longer than five characters are cut to five plus "...", so "Main Warehouse"
        // becomes "Main ...". Shorter names are shown as given.
        if (selectedName.length() > 5) {
            selectedName = selectedName.substring(0, 5) + "...";
        }
        // 3.显示默认名称
        warehouseNameView.setText(selectedName);
        // Stores the shortened display text, not the full name, so getWarehouseName would return
        // "Main ..." in the example above.
        warehouseName = selectedName;
        warehouseId = selectedId;
        // 4.点击事件，显示仓库选择弹出框
        warehouseNameView.setOnClickListener(new View.OnClickListener() {
            // Held by the listener so that the selection callback can dismiss the popup. A new
            // popup replaces it on every click.
            private TitleBarSelectPopupWindow selectPopup;

            public void onClick(View v) {
                // 1.初始化View
                selectPopup = new TitleBarSelectPopupWindow(activity, list, (index, contentStr, id) -> {
                    String textString = contentStr;
                    if (contentStr.length() > 5) {
                        textString = contentStr.substring(0, 5) + "...";
                    }
                    warehouseNameView.setText(textString);
                    warehouseName = textString;
                    warehouseId = id;
                    // 点击回调监听
                    listViewOnItemClickListener.onItemClick();
                    // 关闭弹出框
                    selectPopup.dismiss();

                });

                selectPopup.setFocusable(true);

                // Anchored under the warehouse name and shifted 100 pixels to the left.
                selectPopup.showAsDropDown(warehouseNameView, -100, 0);

            }
        });

    }

    public String getWarehouseId() {
        return warehouseId;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    /**
     * 显示气泡
     */
    private void showToastAt(int xPos, int yPos, String text, boolean isAbove) {

        // Inflates R.layout.toast, passing toast_layout_root as the parent for layout parameters.
        // The caller supplies the text and the position.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        TextView textView = (TextView) layout.findViewById(R.id.toast_text);
        textView.setText(text);

        Toast mToast = new Toast(context.getApplicationContext());
        if (isAbove) {
            mToast.setGravity(Gravity.TOP | Gravity.LEFT, xPos, yPos);
        } else {
            mToast.setGravity(Gravity.TOP | Gravity.LEFT, xPos, yPos);
        }

        mToast.setDuration(1000);
        mToast.setView(layout);
        mToast.show();

    }

    /**
     * 覆盖接口，供业务方法回调
     */
    public interface WarehouseSelectListViewInterface {
        // 选着项目时回调
        void onItemClick();
    }

    /**
     * Handles only what == 3, where msg.obj is a NotificationManager and arg1 is the notification
     * id to cancel. A null manager is skipped. Returning false tells the Handler that the message
     * was not consumed, so it also runs its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {

        int what = msg.what;
        if ((what == 3)) {

            NotificationManager notificationManager = (NotificationManager) msg.obj;
            if (null != notificationManager) {
                notificationManager.cancel(msg.arg1);
            }
        }
        return false;
    }


    /**
     * Shows the slot, sets the image as the button background and sends clicks on both the button
     * and its wrapper to the same listener.
     */
    private void setupRightButton(ImageButton btn, int imageId, OnClickListener listener,
                                  LinearLayout layout, final String message) {
        layout.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(imageId);
        btn.setOnClickListener(listener);
        layout.setOnClickListener(listener);
        // The long press on the button shows the message in a toast. It is placed horizontally at
        // half the display width minus 40, so a 720-pixel display gives 320, and vertically at the
        // slot's bottom edge.
        final WindowManager wn = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        btn.setOnLongClickListener(view -> {
            int xPos = wn.getDefaultDisplay().getWidth() / 2 - 40;
            int yPos = layout.getBottom();
            showToastAt(xPos, yPos, message, true);

            return true;
        });
    }

    /**
     * Only the wrapper gets the click and long-click listeners here. The TextView itself gets
     * none, and with setAddStatesFromChildren its presses still show on the wrapper.
     */
    private void setupRightTextButton(TextView btn, String text, OnClickListener listener,
                                      LinearLayout layout, final String message) {
        layout.setVisibility(View.VISIBLE);
        btn.setText(text);
        layout.setOnClickListener(listener);
        final WindowManager wn = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layout.setOnLongClickListener(view -> {
            int xPos = wn.getDefaultDisplay().getWidth() / 2 - 40;
            int yPos = layout.getBottom();
            showToastAt(xPos, yPos, message, true);
            return true;
        });
    }

    /**
     * The button and the wrapper both open the dropdown. The lists are captured by reference, so
     * changes a caller makes to them later appear on the next click.
     */
    private void setupRightMenuButton(ImageButton btn, int imageId, LinearLayout layout,
                                      final List<View.OnClickListener> menuClickListener, final List<String> menuTextList, final String message) {
        layout.setVisibility(View.VISIBLE);
        btn.setBackgroundResource(imageId);
        layout.setOnClickListener(view -> showMenuPopupWindow(menuClickListener, menuTextList));
        btn.setOnClickListener(view -> showMenuPopupWindow(menuClickListener, menuTextList));
        final WindowManager wn = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        btn.setOnLongClickListener(view -> {
            int xPos = wn.getDefaultDisplay().getWidth() / 2 - 40;
            int yPos = layout.getBottom();
            showToastAt(xPos, yPos, message, true);

            return true;
        });
    }

    /**
     * Only shows the slot and sets the image content. Click and long-press behaviour stays as it
     * was set before.
     */
    private void setupRightImageButton(ImageButton btn, int imageId, LinearLayout layout) {
        layout.setVisibility(View.VISIBLE);
        btn.setImageResource(imageId);

    }
}
