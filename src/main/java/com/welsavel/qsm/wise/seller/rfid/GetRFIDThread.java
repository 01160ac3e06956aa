/*
 * Polls the tag buffer of the application's UHFManager on one background thread and passes each
 * tag read to the BackResult set on it. All callers share the single instance. Set flag to true
 * before startThread, and call clearThread to end the loop and drop the instance, so the next
 * getInstance returns a new thread.
 */
package com.welsavel.qsm.wise.seller.rfid;

import com.uhf.base.UHFManager;
import com.welsavel.qsm.wise.seller.JoyinWiseApplication;

/**
 * 循环读取RFID标签的线程（单例）。flag 控制是否继续读取，ifPostMsg 控制是否把读到的标签回传给 BackResult。
 */
public class GetRFIDThread extends Thread {
    private static GetRFIDThread mThread;
    private BackResult backResult;
    // 是否继续读取标签
    private volatile boolean flag = false;
    // 是否回传读取结果
    private volatile boolean ifPostMsg = false;

    public static synchronized GetRFIDThread getInstance() {
        if (mThread == null) {
            mThread = new GetRFIDThread();
        }
        return mThread;
    }

    public void setBackResult(BackResult backResult) {
        this.backResult = backResult;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public void setIfPostMsg(boolean ifPostMsg) {
        this.ifPostMsg = ifPostMsg;
    }

    /**
     * 线程未启动过时才启动，重复点击开始读取不会重复启动
     */
    public synchronized void startThread() {
        // A Thread starts only once. After its loop ends, only a new instance from getInstance can
        // run.
        if (getState() == State.NEW) {
            start();
        }
    }

    /**
     * 停止读取并丢弃实例，下次 getInstance 时重新创建
     */
    public void clearThread() {
        flag = false;
        ifPostMsg = false;
        synchronized (GetRFIDThread.class) {
            // A newer instance that has already replaced this one is left in place.
            if (mThread == this) {
                mThread = null;
            }
        }
    }

    @Override
    public void run() {
        UHFManager uhfManager = JoyinWiseApplication.getInstance().getUhfMangerImpl();
        while (flag) {
            String[] datas = uhfManager.readTagFromBuffer();
            if (datas != null) {
                // A tag read while posting is off is not passed on.
                if (ifPostMsg && backResult != null) {
                    backResult.postResult(datas);
                }
            } else {
                try {
                    // Waits 50 ms when the buffer returns nothing. An interrupt ends the thread.
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }
}
