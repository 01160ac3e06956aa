/*
 * Starts the MSA SDK and waits for its asynchronous callback. When the device supports OAID, the
 * value is stored on the application, and then the caller is notified.
 */
package com.welsavel.qsm.app.core.utils;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

/**
 * 移动安全联盟（MSA）OAID 获取
 */
public class MdidUtil {

    /**
     * OAID 获取结束（无论是否取到）时回调
     */
    public interface MdidCallBack {
        void onFinish();
    }

    /**
     * 获取 OAID，取到后交给 JoyinWiseApplication.setOaid（空值会被忽略）
     */
    public static void initMdid(Context context, MdidCallBack callBack) {
        // The init code returned here is only logged; results arrive only through the listener.
        int code = MdidSdkHelper.InitSdk(context, true, idSupplier -> {
            if (idSupplier != null && idSupplier.isSupported()) {
                JoyinWiseApplication.setOaid(idSupplier.getOAID());
            }
            callBack.onFinish();
        });
        LogUtil.d("MdidUtil", "MSA初始化返回码：" + code);
    }
}
