package com.welsavel.qsm.wise.seller.event;

/**
 * 关闭关联页面后通知上一页面重新加载数据的事件
 */
public class ReloadEvent {
}
