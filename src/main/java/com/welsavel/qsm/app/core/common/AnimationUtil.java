/*
 * Builds a half-second slide-in animation for a view that is appearing on screen.
 */
package com.welsavel.qsm.app.core.common;

import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * 控件动画
 */
public class AnimationUtil {

    /**
     * 从控件下方移动到控件所在位置（控件出现时使用）
     */
    public static Animation moveToViewLocation() {
        // Y runs from 1.0 to 0.0 of the view's own height, so the view starts one full height
        // below its place and ends there; X does not move.
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(500);
        return animation;
    }
}
