/*
 * A TextSwitcher whose lines of text slide vertically: each new line moves in while the previous
 * one moves out in the same direction, over 1.2 seconds on an accelerating curve. The constructors
 * store the context and register the view as its own factory, so the switcher builds its
 * single-line, ellipsized TextViews through makeView. They then attach one in-animation and one
 * out-animation of the inner VerticalScrollAnimation type. Callers change text through the
 * inherited switcher methods, and next puts the two animations back if they were replaced.
 */
package com.welsavel.qsm.app.core.views;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class AutoVerticalScrollTextView extends TextSwitcher implements
		ViewSwitcher.ViewFactory {
	private VerticalScrollAnimation inAnimation;
	private VerticalScrollAnimation outAnimation;
	private Context context;



	/**
	 * A pure vertical translation built with a Camera, offset by up to one full height of the
	 * switcher.
	 */
	class VerticalScrollAnimation extends Animation {
		private final boolean reverse;
		private final boolean upward;
		private Camera camera;
		private float pivotX;
		private float pivotY;

		public VerticalScrollAnimation(boolean reverse, boolean upward) {
			this.reverse = reverse;
			this.upward = upward;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
										   Transformation transformation) {
			final float fromX = pivotX;
			final float fromY = pivotY;
			final Camera camera = this.camera;
			final Matrix matrix = transformation.getMatrix();
			// With height 100 and upward true, the reverse (incoming) animation moves from offset
			// -100 at t=0 to 0 at t=1, and the forward (outgoing) one moves from 0 to 100.
			final int direction = upward ? 1 : -1;
			camera.save();
			if (reverse) {
				camera.translate(0.0f, direction * pivotY
						* (interpolatedTime - 1.0f), 0.0f);
			} else {
				camera.translate(0.0f, direction * pivotY * interpolatedTime,
						0.0f);
			}

			camera.getMatrix(matrix);
			camera.restore();
			matrix.preTranslate(-fromX, -fromY);
			matrix.postTranslate(fromX, fromY);
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
							   int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);
			camera = new Camera();
			// The pivot uses the switcher's own size, read when the animation starts, not the
			// child's size.
			pivotY = AutoVerticalScrollTextView.this.getHeight();
			pivotX = AutoVerticalScrollTextView.this.getWidth();
		}
	}

	public AutoVerticalScrollTextView(Context context) {
		this(context, null);
	}

	private void initAnimations() {
		setFactory(this);
		inAnimation = createAnimation(true, true);
		outAnimation = createAnimation(false, true);
		this.setInAnimation(inAnimation);
		this.setOutAnimation(outAnimation);
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The context must be stored before initAnimations, because setFactory makes the switcher
		// call makeView right away, and makeView needs it.
		this.context = context;
		initAnimations();
	}

	@Override
	public View makeView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.LEFT);
		textView.setTextSize(14);
		textView.setSingleLine(true);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		return textView;
	}

	/**
	 * restore the in and out animations
	 */
	public void next() {
		// Only animations that were swapped out are reinstalled; the same instances are reused.
		if (getInAnimation() != inAnimation) {
			this.setInAnimation(inAnimation);
		}
		if (getOutAnimation() != outAnimation) {
			this.setOutAnimation(outAnimation);
		}
	}
	/**
	 * set in and out animation
	 *
	 * @param reverse
	 *            animation direction
	 * @param upward
	 *            if upward
	 * @return animation
	 */
	private VerticalScrollAnimation createAnimation(boolean reverse,
													boolean upward) {
		VerticalScrollAnimation animation = new VerticalScrollAnimation(
				reverse, upward);
		animation.setDuration(1200);
		animation.setFillAfter(false);
		animation.setInterpolator(new AccelerateInterpolator());
		return animation;
	}

}
