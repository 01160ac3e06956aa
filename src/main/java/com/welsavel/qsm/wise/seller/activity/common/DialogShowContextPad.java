/*
 * Builds a panel in code that sits at the bottom of the window: a grey title row, one clickable
 * row per option and a cancel row, all at full width. Each option row calls the listener supplied
 * for its index. The cancel row, the back key and outside taps all go through cancel(), whose
 * cancel listener forwards to the optional cancelClickListener. normalDismiss closes the panel
 * through dismiss(), which does not trigger that cancel listener.
 */
package com.welsavel.qsm.wise.seller.activity.common;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.common.AndroidUtil;

import java.util.List;

/**
 * 从底部弹出的选项面板：标题、各选项和“取消”。选项点击后面板不自动关闭，由调用方关闭；
 * 点“取消”、返回键或点面板外时执行取消回调。
 */
public class DialogShowContextPad extends Dialog {
    private View.OnClickListener cancelClickListener;

    /**
     * @param title       面板标题
     * @param methodNames 各选项的文字
     * @param methods     各选项的点击事件，与 methodNames 一一对应
     */
    public DialogShowContextPad(Activity activity, String title, List<String> methodNames, View.OnClickListener[] methods) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout llMain = new LinearLayout(activity);
        llMain.setOrientation(LinearLayout.VERTICAL);
        llMain.setBackgroundColor(Color.WHITE);

        TextView tvTitle = createItem(title);
        tvTitle.setTextColor(Color.GRAY);
        llMain.addView(tvTitle);

        // methodNames drives the loop, so methods must hold at least methodNames.size() listeners
        // or the array access throws; any extra listeners are ignored.
        for (int i = 0; i < methodNames.size(); i++) {
            TextView item = createItem(methodNames.get(i));
            item.setOnClickListener(methods[i]);
            llMain.addView(item);
        }

        TextView tvCancel = createItem("取消");
        // This row calls cancel() rather than dismiss(), so it goes through the cancel listener
        // below, the same as back or an outside tap.
        tvCancel.setOnClickListener(v -> cancel());
        llMain.addView(tvCancel);

        setContentView(llMain);
        setCanceledOnTouchOutside(true);
        setOnCancelListener(dialog -> {
            if (cancelClickListener != null) {
                // The cancel row view is passed as the click source, whichever way the dialog was
                // cancelled.
                cancelClickListener.onClick(tvCancel);
            }
        });

        // Bottom gravity and match-parent width make the panel span the full width at the bottom
        // edge.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView createItem(String text) {
        TextView textView = new TextView(getContext());
        int padding = AndroidUtil.dip2px(getContext(), 14);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setText(text);
        return textView;
    }

    /**
     * 设置取消回调
     */
    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    /**
     * 关闭面板，不执行取消回调
     */
    public void normalDismiss() {
        dismiss();
    }
}
