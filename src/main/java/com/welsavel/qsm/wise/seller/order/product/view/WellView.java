/*
 * Custom view that draws a white 3×3 grid over its whole area: two vertical lines at one third and
 * two thirds of the width, and two horizontal lines at the same fractions of the height, each 10
 * pixels wide.
 */
package com.welsavel.qsm.wise.seller.order.product.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * 九空格
 */
public class WellView extends View {

    public WellView(Context context) {
        this(context, null);
    }

    public WellView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A new Paint and Path are built on every draw; nothing is kept between frames.
        Paint mPaint = new Paint();

        // 设置画笔样式
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true); // 抗锯齿功能
        mPaint.setDither(true); // 抖动处理
        mPaint.setColor(Color.parseColor("#ffffff"));// 设置画笔颜色

        // 设置画笔的宽度
        mPaint.setStrokeWidth(10);
        // 绘制路径
        Path path = new Path();

        // 从屏幕的左上3分之一处——绘制线1
        path.moveTo(getWidth() / 3, 0);
        // 从屏幕的左下3分之一处——绘制线2
        path.lineTo(getWidth() / 3, getHeight());
        // 在画布上进行绘制绘制
        canvas.drawPath(path, mPaint);

        // The Path is never reset, so each drawPath also strokes the segments added before it. The
        // final picture is still the four lines. Integer division sets their positions: a width of
        // 100 gives 100 / 3 = 33 and 33 * 2 = 66.
        path.moveTo(getWidth() / 3 * 2, 0);
        path.lineTo(getWidth() / 3 * 2, getHeight());
        canvas.drawPath(path, mPaint);

        path.moveTo(0, getHeight() / 3);
        path.lineTo(getWidth(), getHeight() / 3);
        canvas.drawPath(path, mPaint);

        path.moveTo(0, getHeight() / 3 * 2);
        path.lineTo(getWidth(), getHeight() / 3 * 2);
        canvas.drawPath(path, mPaint);
    }

}
