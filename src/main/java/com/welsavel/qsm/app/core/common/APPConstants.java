/*
 * Holds app-wide settings: server address fields filled at runtime by init, public IP fields,
 * SharedPreferences file and key names, page sizes, free-edition bill limits, and printing and
 * encryption constants. HTTP_SERVER_IP and WEB_ROOT stay null until init runs, so init must be
 * called before any request URL is built from WEB_ROOT. The IP fields and the server fields are
 * plain mutable statics, so whatever writes last wins.
 */
package com.welsavel.qsm.app.core.common;

import com.squareup.okhttp.MediaType;

/**
 * 应用常量
 */
public class APPConstants {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 服务器地址，如 "127.0.0.1:18080/"
     */
    public static String HTTP_SERVER_IP;
    /**
     * 接口根地址：协议 + 服务器地址，以 "/" 结尾，后面直接接 "User/Login/Login" 这样的路径
     */
    public static String WEB_ROOT;

    // 本机公网IP及所在地区（AndroidUtil.getIPAddress 填写）
    public static String ip = "";
    public static String ipAddress = "";

    // SharedPreferences 文件名
    public static final String SharedPreferences_URL = "qsm_shared_preferences";
    public static final String SP_USERLOGIN_URL = "qsm_user_login";

    // SharedPreferences 键
    public static final String SelectServerType = "SelectServerType";
    public static final String CLOSED_USER_GUIDE = "ClosedUserGuide_";
    public static final String CLOSED_USER_GUIDE_NEW = "ClosedUserGuideNew_";
    public static final String IsFirstShowReceiveRedIcon = "_IsFirstShowReceiveRedIcon";
    public static final String SaleHasReceive = "_SaleHasReceive";
    public static final String IsReadReceivePayMenu = "_IsReadReceivePayMenu";
    public static final String IsReadReceivePayBottom = "_IsReadReceivePayBottom";
    public static final String IsShowBillCountTipFirst = "IsShowBillCountTipFirst_";
    public static final String IsShowBillCountTipSecond = "IsShowBillCountTipSecond_";
    public static final String LastClick_Coupon_Date_Key = "LastClickCouponDate_";

    // 分页大小
    public static final int PageMinSize = 10;
    public static final int PageMiddleSize = 20;
    public static final int PageBigSize = 50;

    // 免费版单据量：达到 MinBillCount、MiddleBillCount 时各提示一次，达到 MaxBillCount 时提示升级
    public static final int MinBillCount = 800;
    public static final int MiddleBillCount = 900;
    public static final int MaxBillCount = 1000;
    // 免费版每月单据上限
    public static final int MaxMonthBillCount = 300;
    // 到期前多少天开始提示缴费
    public static final int COUNTDOWN_DAY = 7;

    // 云打印机型号标识
    public static final String CloudPrinterFeiEKey = "FeiECloudPrinter";
    public static final String CloudPrinterXinYeKey = "XinYeCloudPrinter";

    // 打印默认logo
    public static final String DefaultLogoUrl = "https://static.example/images/default_logo.png";

    // 企业微信客服企业ID
    public static final String CorpId = "YOUR_WECHAT_CORP_ID";

    // DES 加密向量
    public static final byte[] initVec = {1, 2, 3, 4, 5, 6, 7, 8};

    /**
     * 设置服务器地址
     *
     * @param protocol 协议，如 "http://"
     * @param serverIp 服务器地址，如 "127.0.0.1:18080/"
     */
    public static void init(String protocol, String serverIp) {
        HTTP_SERVER_IP = serverIp;
        WEB_ROOT = protocol + serverIp + (serverIp.endsWith("/") ? "" : "/");
    }

    /**
     * 设置为北京服务器地址
     */
    public static void initToBeijingService(String protocol, String serverIp) {
        // Delegates unchanged to init, so the result is the same as calling init with these
        // arguments.
        init(protocol, serverIp);
    }
}
