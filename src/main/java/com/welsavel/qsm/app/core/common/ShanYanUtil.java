package com.welsavel.qsm.app.core.common;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

/**
 * 闪验一键登录
 */
public class ShanYanUtil {

    /**
     * 初始化闪验（首次使用时Application里没有初始化，在用户同意隐私协议后调用）
     */
    public static void initShanYan() {
        // Set before init reports back, as JoyinWiseApplication does: it means init was requested.
        JoyinWiseApplication.isInitShanYan = true;
        OneKeyLoginManager.getInstance().getSiEnable(false);
        OneKeyLoginManager.getInstance().init(JoyinWiseApplication.getContext(), JoyinWiseApplication.shanYan_appId, (code, result) -> {
            LogUtil.e("ShanYanUtil", "初始化code=" + code + "result==" + result);
            // 1022 is the success code; the phone info is then fetched in advance.
            if (code == 1022) {
                OneKeyLoginManager.getInstance().getPhoneInfo((code1, result1) -> {
                });
            }
        });
    }
}
