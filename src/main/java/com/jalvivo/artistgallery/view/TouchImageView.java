package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView zoomed with two fingers and moved with one; it starts as laid out and switches to a
 * matrix at the first touch.
 */
public class TouchImageView extends ImageView {

	private Matrix mMatrix = new Matrix();
	private ScaleGestureDetector mScaleDetector;
	private float mLastX, mLastY;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				setImageMatrix(mMatrix);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// On the first touch, the matrix produced by the current scale type is copied, so
		// switching to MATRIX does not make the image jump.
		if (getScaleType() != ScaleType.MATRIX) {
			mMatrix.set(getImageMatrix());
			setScaleType(ScaleType.MATRIX);
			setImageMatrix(mMatrix);
		}
		mScaleDetector.onTouchEvent(event);
		// the finger that stays down after a pinch is the one to follow
		int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
		// Single-finger moves pan. Pinches are handled only by the scale detector above.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
			setImageMatrix(mMatrix);
		}
		// Index 1 is used when pointer 0 was just lifted, since the lifted pointer is still in
		// this event. Storing the position on every event makes the next move's delta start at the
		// finger that remains.
		mLastX = event.getX(index);
		mLastY = event.getY(index);
		return true;
	}
}
