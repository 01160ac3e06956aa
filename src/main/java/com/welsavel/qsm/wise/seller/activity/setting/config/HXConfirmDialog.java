/*
 * Bottom-anchored dialog with three toggle options. Options 2 and 3 can change only while option 1
 * is on, and turning option 1 off also turns both of them off. The state lives in three booleans
 * that callers read through the isOpenConfig getters, and each change swaps the matching icon's
 * background. When getIsIOOutArrearWhiteList is true, the constructor asks the server whether a
 * bill counted in arrears exists. While one does, switching any option on is refused with a toast.
 * The confirm button's action is supplied by the caller through setOnClickConfirmListener.
 */
package com.welsavel.qsm.wise.seller.activity.setting.config;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.common.net.ResultCallBack;
import com.welsavel.qsm.wise.seller.R;

import org.json.JSONException;
import org.json.JSONObject;

public class HXConfirmDialog extends Dialog implements View.OnClickListener {

    private ImageView config1Icon;
    private ImageView config2Icon;
    private ImageView config3Icon;

    private boolean config1Open;
    private boolean config2Open;
    private boolean config3Open;
    /**
     * This stays false until the server reports IsExist as 1. An error response, or no request at
     * all, leaves it false.
     */
    private boolean hasArrearBill = false;

    public boolean isOpenConfig1() {
        return config1Open;
    }

    public boolean isOpenConfig2() {
        return config2Open;
    }

    public boolean isOpenConfig3() {
        return config3Open;
    }

    public HXConfirmDialog(@NonNull Context context) {
        super(context, R.style.BottomPopupWindowDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hx_confirm, null);

        if (UserLoginInfo.getInstances().getIsIOOutArrearWhiteList()) {
            // The request is asynchronous, and its only effect is setting hasArrearBill.
            AsyncRequestUtil.getInstance().request(new ResultCallBack() {
                @Override
                public void onSuccess(JSONObject obj) throws JSONException {
                    JSONObject jData = obj.getJSONObject("Data");
                    hasArrearBill = (jData.getInt("IsExist") == 1);
                }

                @Override
                public void onError(JSONObject obj) throws JSONException {
                }
            }, new JSONObject(), "User//IO/IsExistsIOOutArrearBill");
        }

        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        // The context is cast to Activity to size the dialog to full screen width, so the dialog
        // must be built with an Activity.
        wl.width = AndroidUtil.getScreenWidth((Activity) context);
        window.setAttributes(wl);
        config1Icon = (ImageView) view.findViewById(R.id.iv_config_1);
        config2Icon = (ImageView) view.findViewById(R.id.iv_config_2);
        config3Icon = (ImageView) view.findViewById(R.id.iv_config_3);

        // 设置点击事件
        findViewById(R.id.ll_config_1).setOnClickListener(this);
        findViewById(R.id.ll_config_2).setOnClickListener(this);
        findViewById(R.id.ll_config_3).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_cancel) {
            dismiss();
        } else if (id == R.id.ll_config_1) {
            // Turning option 1 off resets all three icons to unchecked and clears options 2 and 3,
            // so none of them can stay on without option 1.
            if (config1Open) {
                config1Icon.setBackground(getContext().getResources().getDrawable(R.drawable.class_uncheck));
                config2Icon.setBackground(getContext().getResources().getDrawable(R.drawable.class_uncheck));
                config2Open = false;
                config3Icon.setBackground(getContext().getResources().getDrawable(R.drawable.class_uncheck));
                config3Open = false;
            } else {
                if (UserLoginInfo.getInstances().getIsIOOutArrearWhiteList() && hasArrearBill) {
                    AndroidUtil.showToast("存在参与欠款计算的出库单，暂不支持自动核销");
                    return;
                }
                // Turning option 1 on marks it checked and shows options 2 and 3 as hollow
                // circles, meaning they are selectable but still off.
                config1Icon.setBackground(getContext().getResources().getDrawable(R.drawable.wxbind_accout));
                config2Icon.setBackground(getContext().getResources().getDrawable(R.drawable.all_blue_hollow_round));
                config3Icon.setBackground(getContext().getResources().getDrawable(R.drawable.all_blue_hollow_round));
            }
            // The flag flips only after the icons change. A refused switch-on returns earlier, so
            // the state is left as it was.
            config1Open = !config1Open;
        } else if (id == R.id.ll_config_2) {
            // Taps on option 2 are ignored while option 1 is off.
            if (config1Open) {
                //如果这个没开启是不能改这个值的
                if (config2Open) {
                    config2Icon.setBackground(getContext().getResources().getDrawable(R.drawable.all_blue_hollow_round));
                } else {
                    if (UserLoginInfo.getInstances().getIsIOOutArrearWhiteList() && hasArrearBill) {
                        AndroidUtil.showToast("存在参与欠款计算的出库单，暂不支持自动核销");
                        return;
                    }
                    config2Icon.setBackground(getContext().getResources().getDrawable(R.drawable.wxbind_accout));
                }
                config2Open = !config2Open;
            }
        } else if (id == R.id.ll_config_3) {
            // Taps on option 3 are ignored while option 1 is off, with the same arrears check when
            // switching it on.
            if (config1Open) {
                //如果这个没开启是不能改这个值的
                if (config3Open) {
                    config3Icon.setBackground(getContext().getResources().getDrawable(R.drawable.all_blue_hollow_round));
                } else {
                    if (UserLoginInfo.getInstances().getIsIOOutArrearWhiteList() && hasArrearBill) {
                        AndroidUtil.showToast("存在参与欠款计算的出库单，暂不支持自动核销");
                        return;
                    }
                    config3Icon.setBackground(getContext().getResources().getDrawable(R.drawable.wxbind_accout));
                }
                config3Open = !config3Open;
            }
        }
    }

    /**
     * The dialog does not dismiss itself on confirm. The supplied listener must read the getters
     * and dismiss the dialog if needed.
     */
    public void setOnClickConfirmListener(View.OnClickListener listener) {
        findViewById(R.id.btn_confirm).setOnClickListener(listener);
    }
}
