package com.welsavel.qsm.app.core.common;

/**
 * 业务层发给Activity的消息类型（见BaseActivity.sendMessageToActivity）
 */
public enum MessageType {
    /** 请求成功返回，数据为BusinessData */
    SUCCEED,
    /** 显示等待层 */
    SHOW_PROGRESS_BAR,
    /** 关闭等待层 */
    CLOSE_PROGRESS_BAR,
    /** 弹框显示消息 */
    SHOW_DIALOG,
    /** 没有权限（RequstState 1） */
    NO_PERMISSION,
    /** 登录超时（RequstState 2 或 401） */
    LOGIN_TIMEOUT,
    /** 帐套变更（RequstState 3） */
    SOB_CHANGE,
    /** 正在结转（RequstState 7） */
    BalanceIng,
    /** 用户已被删除（RequstState 8） */
    ERROR_USER_DELETE,
    /** 用户已停用（RequstState 9） */
    ERROR_USER_STOP,
    /** 用户在其它终端登录（RequstState 11） */
    OTHER_LOGIN,
    /** 企业属性发生了变更（RequstState 13） */
    Multi_PROPERTY_CHANGE,
    /** 需要修改密码（RequstState 44） */
    ModePassword
}
