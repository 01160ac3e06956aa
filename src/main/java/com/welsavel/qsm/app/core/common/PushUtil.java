package com.welsavel.qsm.app.core.common;

/**
 * 点击推送后待处理的页面参数，由 PushPageUtil 写入，登录后的主界面读取
 */
public class PushUtil {
    /**
     * 推送类型，0 表示没有待处理的推送
     */
    public static int PushType = 0;
    /**
     * 是否为运营消息
     */
    public static boolean IsMarketingPush = false;
    /**
     * 运营消息要打开的路径
     */
    public static String Path = "";
    /**
     * 运营消息的模块类型
     */
    public static String MoudleType = "";
    /**
     * 报表类推送的日期
     */
    public static String yesterday = "";
}
