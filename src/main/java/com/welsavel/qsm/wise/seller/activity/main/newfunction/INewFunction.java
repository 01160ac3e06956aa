package com.welsavel.qsm.wise.seller.activity.main.newfunction;

/**
 * 新功能弹窗关闭后的回调
 */
public interface INewFunction {

    /**
     * 新功能弹窗关闭（关闭按钮或确认按钮）后调用，接着显示网店相关弹窗
     */
    void setOnlineStoreDialog();
}
