/*
 * A ReplacementSpan that draws its text at 11sp inside a rounded outline, in one color resolved
 * from BaseActivity.baseAct's resources. getSize reserves the measured text width plus 30 px. draw
 * strokes a box 20 px wider than the text, starting at x, and draws the text 10 px inside it. Only
 * the paint color is restored after drawing.
 */
package com.welsavel.qsm.app.core.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.style.ReplacementSpan;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.AndroidUtil;

public class HollowBackgroundColorSpan extends ReplacementSpan {
    @ColorInt
    private int strokeColor;
    private int textSize;
    private int baselineOffset;
    private int boxTopOffset;

    /**
     * The color argument is a resource id, resolved at construction time together with the sp and
     * dp sizes.
     */
    public HollowBackgroundColorSpan(int color){
        strokeColor = BaseActivity.baseAct.getResources().getColor(color);
        textSize = AndroidUtil.sp2px(BaseActivity.baseAct,11);
        baselineOffset = AndroidUtil.dip2px(BaseActivity.baseAct,2);
        boxTopOffset = AndroidUtil.dip2px(BaseActivity.baseAct,3);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int paintColor = paint.getColor();
        paint.setColor(strokeColor);
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.STROKE);
        //边框背景的RectF
        RectF rectF = new RectF(x, top + boxTopOffset, x + (int) paint.measureText(text, start, end) + 20, y + 8);
        canvas.drawRoundRect(rectF, 15, 15, paint);
        paint.setColor(strokeColor);
        canvas.drawText(text, start, end, x+10, y - baselineOffset, paint);
        paint.setColor(paintColor);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        //文本前后的空格
        int space = 30;
        // The text size must be set before measuring, so that the width matches the 11sp text that
        // draw renders.
        return (int) paint.measureText(text, start, end) + space;
    }
}
