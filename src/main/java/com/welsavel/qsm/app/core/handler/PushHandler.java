package com.welsavel.qsm.app.core.handler;

import android.os.Handler;

/**
 * 推送消息处理器，由 JoyinWiseApplication 持有
 */
public class PushHandler extends Handler {
}
