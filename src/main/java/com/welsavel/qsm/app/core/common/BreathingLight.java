/*
 * Pulses an ImageView's opacity without end once start is called.
 */
package com.welsavel.qsm.app.core.common;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

/**
 * 呼吸灯：图片在不透明和半透明之间反复渐变
 */
public class BreathingLight {

    private static final long DURATION = 1200;

    private final ImageView imageView;

    public BreathingLight(ImageView imageView) {
        this.imageView = imageView;
    }

    public void start() {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.3f);
        animation.setDuration(DURATION);
        // REVERSE makes each repeat run backwards, so opacity goes from 1.0 to 0.3 in 1.2 s and
        // back in another 1.2 s. INFINITE keeps the cycle going until the view's animation is
        // cleared or replaced.
        animation.setRepeatMode(Animation.REVERSE);
        animation.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(animation);
    }
}
