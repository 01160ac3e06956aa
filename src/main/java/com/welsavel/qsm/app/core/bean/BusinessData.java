/*
 * Carries one server reply as a JSONObject together with the name of the action that produced it,
 * plus the JSON key names and status values used to read such replies.
 */
package com.welsavel.qsm.app.core.bean;

import org.json.JSONObject;

/**
 * 一次请求的返回数据：服务器返回的JSON和发出请求的action名称
 */
public class BusinessData {
    /** 是否成功 */
    public static final String RP_IsSuccess = "IsSuccess";
    /** 返回消息 */
    public static final String RP_Message = "Message";
    /** 返回状态 */
    public static final String RequstState = "RequstState";
    /** HTTP状态码（MessageSender在非200时写入） */
    public static final String RP_Code = "Code";
    /** 返回数据 */
    public static final String PARAM_DATA = "Data";
    /** 请求超时的返回状态 */
    public static final String TimeOutCode = "-1";
    /** 列表中分组头的标记（有此key的行显示为分组头） */
    public static final String PARAM_ShowHead = "ShowHead";

    /**
     * 服务器返回的数据
     */
    private JSONObject data;

    /**
     * Action名称
     */
    private String actionName;

    public JSONObject getData() {
        return data;
    }

    /**
     * Only the reference is stored, so later changes to the passed JSONObject show through
     * getData.
     */
    public void setData(JSONObject data) {
        this.data = data;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }
}
