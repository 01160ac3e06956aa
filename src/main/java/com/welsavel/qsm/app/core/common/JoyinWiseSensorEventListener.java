/*
 * Turns sensor readings into a debounced shake signal. Each event's three values are checked
 * against one threshold. A shake is posted to the handler as message 10 only when more than a
 * second has passed since the last posted shake.
 */
package com.welsavel.qsm.app.core.common;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

/**
 * 摇一摇：注册在加速度传感器上，任一方向的加速度超过阈值时向 handler 发送消息 10（0x000a），
 * 一秒内的多次晃动只发送一次
 */
public class JoyinWiseSensorEventListener implements SensorEventListener {

    private static final int SHAKE = 10;

    private static final float THRESHOLD = 17f;

    private static final long INTERVAL = 1000;

    private final Handler handler;

    private long lastShakeTime = 0;

    public JoyinWiseSensorEventListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] values = event.values;
        if (Math.abs(values[0]) > THRESHOLD || Math.abs(values[1]) > THRESHOLD || Math.abs(values[2]) > THRESHOLD) {
            long now = System.currentTimeMillis();
            // The comparison is strict, so a shake exactly 1000 ms after the last one is dropped.
            // lastShakeTime starts at 0, so the first shake passes.
            if (now - lastShakeTime > INTERVAL) {
                lastShakeTime = now;
                handler.sendEmptyMessage(SHAKE);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
