/*
 * Pan and zoom share one Matrix: setImage resets it to the fit-to-width scale, the pinch listener
 * scales it about the fingers, and onTouchEvent translates it, each pushing it back with
 * setImageMatrix. The zoom limits are measured against baseScale, so they are relative to the
 * fitted size, not to the bitmap's pixels.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可拖动、可双指缩放的图片。setImage 后图片按宽度铺满控件，缩放范围为 0.5~5 倍
 */
public class DragOrDoomImageView extends ImageView {
	private static final float MIN_SCALE = 0.5f;
	private static final float MAX_SCALE = 5f;

	private Matrix imageMatrix = new Matrix();
	private float baseScale = 1f;
	private float lastX;
	private float lastY;
	private ScaleGestureDetector scaleDetector;

	public DragOrDoomImageView(Context context) {
		this(context, null);
	}

	public DragOrDoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float[] values = new float[9];
				imageMatrix.getValues(values);
				// Zoom relative to the fitted size, e.g. X scale 1.6 with baseScale 0.4 gives 4.
				float current = values[Matrix.MSCALE_X] / baseScale;
				// Clamps the gesture factor so current × factor stays between 0.5 and 5; at 4, a
				// factor of 1.5 is cut to 5/4 = 1.25, landing exactly on 5.
				float factor = Math.max(MIN_SCALE / current, Math.min(MAX_SCALE / current, detector.getScaleFactor()));
				imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				setImageMatrix(imageMatrix);
				return true;
			}
		});
	}

	public void setImage(Bitmap bitmap) {
		setImageBitmap(bitmap);
		imageMatrix.reset();
		baseScale = 1f;
		// Before layout the view's width is 0, so the bitmap keeps its own size and baseScale
		// stays 1.
		if (bitmap != null && bitmap.getWidth() > 0 && getWidth() > 0) {
			baseScale = (float) getWidth() / bitmap.getWidth();
			imageMatrix.postScale(baseScale, baseScale);
		}
		setImageMatrix(imageMatrix);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				// 单指拖动；双指时只缩放
				if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
					imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
					setImageMatrix(imageMatrix);
				}
				// Updated even while pinching, so a drag after the pinch starts where the finger
				// is instead of jumping.
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_POINTER_UP:
				// 抬起一指后以剩下的手指为拖动起点
				int index = event.getActionIndex() == 0 ? 1 : 0;
				lastX = event.getX(index);
				lastY = event.getY(index);
				break;
		}
		return true;
	}
}
