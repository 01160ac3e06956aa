/*
 * An immutable notification holding a sender tag and an action string. Both are fixed in the
 * constructor and only read afterwards.
 */
package com.welsavel.qsm.wise.seller.event;

/**
 * 页面、服务之间通过EventBus传递的通知：tag为发出方（如"LabelPrintService"），action为发生的事（如"print_finish"）
 */
public class BaseEvent {

    private final String tag;

    private final String action;

    public BaseEvent(String tag, String action) {
        this.tag = tag;
        this.action = action;
    }

    public String getTag() {
        return tag;
    }

    public String getAction() {
        return action;
    }
}
