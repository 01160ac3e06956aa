/*
 * Draws a dim overlay around a square box centred in the view, plus a white outline around the
 * box. The box size must stay in step with the recognition area of the camera view.
 */
package com.welsavel.qsm.wise.seller.activity.scan;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 盖在相机预览上的取景框：框外半透明遮罩，中间留出与RemoteView识别区相同的240dp方框并描边
 */
public final class ViewfinderView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		// The box side is 240dp converted to pixels, then halved. Example: density 3 gives 720 px
		// and a half of 360, so on a 1080-wide view left is 180 and right is 900.
		int half = (int) (240 * getResources().getDisplayMetrics().density) / 2;
		int left = width / 2 - half;
		int top = height / 2 - half;
		int right = width / 2 + half;
		int bottom = height / 2 + half;
		paint.setStyle(Paint.Style.FILL);
		// Alpha 0x60 is 96 of 255, about 38% black.
		paint.setColor(0x60000000);
		// Four bands cover everything except the box: a full-width top band, left and right strips
		// between top and bottom, and a full-width bottom band.
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		paint.setStyle(Paint.Style.STROKE);
		// The outline is 2dp wide at any density.
		paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
		paint.setColor(Color.WHITE);
		canvas.drawRect(left, top, right, bottom, paint);
	}
}
