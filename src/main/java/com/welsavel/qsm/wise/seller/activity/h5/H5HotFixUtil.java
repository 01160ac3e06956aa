package com.welsavel.qsm.wise.seller.activity.h5;

import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

/**
 * 本地Vue页面包的位置：应用files目录下的 vue/index.html
 */
public class H5HotFixUtil {
    /**
     * 页面包所在目录，以 / 结尾
     */
    public static final String PATH = JoyinWiseApplication.getContext().getFilesDir().getAbsolutePath() + "/";

    /**
     * 获取页面包入口地址
     */
    public static String getVueFile() {
        return "file://" + PATH + "vue/index.html";
    }
}
