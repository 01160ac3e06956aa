// Stand-in for Umeng push's message handler base (the push service is absent here); the project overrides both methods.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** null：不定制，用默认通知样式 */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
