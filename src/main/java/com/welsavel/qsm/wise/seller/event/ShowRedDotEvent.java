/*
 * An immutable notification telling receivers to show or hide a red dot. The type chooses which,
 * and the tag names the entry it belongs to.
 */
package com.welsavel.qsm.wise.seller.event;

/**
 * 显示或隐藏红点的通知：tag为红点所在入口的页面名称（如"PrecautionActivity"、"SaleOrderList"），接收方按包含关系匹配
 */
public class ShowRedDotEvent {

    /**
     * There are only two states, so a receiver that checks for one value can treat everything else
     * as the other.
     */
    public enum EventType {
        EVENT_TYPE_SHOW_RED_DOT,
        EVENT_TYPE_HIDE_RED_DOT
    }

    private final EventType eventType;

    private final String eventTag;

    public ShowRedDotEvent(EventType eventType, String eventTag) {
        this.eventType = eventType;
        this.eventTag = eventTag;
    }

    public EventType getEventType() {
        return eventType;
    }

    public String getEventTag() {
        return eventTag;
    }
}
