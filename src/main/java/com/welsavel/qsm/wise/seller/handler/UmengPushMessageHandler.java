/*
 * Plays a new-order sound for push messages whose PushParam pushtype is 32 when the logged-in user
 * has online-order voice reminders turned on, then lets the base handler build the notification as
 * usual; custom messages are ignored.
 */
package com.welsavel.qsm.wise.seller.handler;

import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.wise.seller.R;

public class UmengPushMessageHandler extends UmengMessageHandler {
    /**
     * Kept between messages so the previous sound can be released before the next one starts.
     */
    private MediaPlayer mediaPlayer = null;

    @Override
    public void dealWithCustomMessage(Context context, UMessage msg) {

    }

    @Override
    public Notification getNotification(Context context, UMessage msg) {
        try {
            LogUtil.d("UmengPushMessageHandler", msg.getExtra().toString());
            // The PushParam extra holds a JSON string, and its pushtype key decides whether a
            // sound plays.
            JSONObject obj = JSON.parseObject(msg.getExtra().get("PushParam"));
            if (obj.containsKey("pushtype")) {
                String pushType = obj.getString("pushtype");
                if("32".equals(pushType) && UserLoginInfo.getInstances().getOnlineOrderVoiceReminder()) {
                    if (mediaPlayer != null) {
                        // Releasing first avoids piling up players when orders arrive in quick
                        // succession.
                        mediaPlayer.release();
                    }
                    mediaPlayer = MediaPlayer.create(context, R.raw.new_order_audio);
                    mediaPlayer.start();
                }
            }
        } catch (Exception e) {

        }

        // Reached even when parsing or playback throws, so every message still gets the default
        // notification.
        return super.getNotification(context, msg);
    }
}
