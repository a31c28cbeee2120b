/*
 * Slides a row left by scrolling this frame's own content between 0 and the hidden view's width.
 * On release, the row animates open if more than half of the hidden view is uncovered, and closed
 * otherwise. A Scroller drives the open and close animations, and updateStatus turns every change
 * of scroll position into the status callbacks. fastClose snaps the row shut without animation.
 */
package com.jalvivo.artistgallery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Row that slides left to reveal the view behind it: child 0 is the row, child 1 (laid out right
 * of it) the view behind. Status callbacks fire when it ends up open or closed, and onSwiping when
 * a closed row starts to move.
 */
public class SwipeView extends FrameLayout {

	private static final int CLOSE = 0, OPEN = 1, SWIPING = 2;
	private int mStatus = CLOSE;
	private Scroller mScroller;
	private int mTouchSlop;
	private float mDownX, mDownY, mLastX;
	private boolean mDragging;
	private OnSwipeStatusChangeListener mListener;

	public SwipeView(Context context) {
		this(context, null);
	}

	public SwipeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int w = right - left, h = bottom - top;
		// The row fills the whole frame and the hidden view sits just past its right edge, so
		// scrolling by the hidden view's width uncovers it exactly.
		getChildAt(0).layout(0, 0, w, h);
		View behind = getChildAt(1);
		behind.layout(w, 0, w + behind.getMeasuredWidth(), h);
	}

	private int getRange() {
		return getChildAt(1).getWidth();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			checkDrag(ev);
		}
		// Once a drag has begun, returning true takes the rest of the gesture from the children,
		// so a tap still reaches the row but a swipe does not.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = ev.getX();
			mDownY = ev.getY();
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			checkDrag(ev);
			if (mDragging) {
				// Moves the row by the finger's step and clamps the result to 0..range: with range
				// 200 and scrollX 150, a leftward step of 80px gives 230, which is held at 200.
				scrollTo((int) Math.max(0, Math.min(getRange(), getScrollX() + mLastX - ev.getX())), 0);
				mLastX = ev.getX();
				updateStatus();
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Halfway rule: with range 200, a release at scrollX 101 opens the row and a release
			// at 100 closes it.
			if (getScrollX() > getRange() / 2) {
				open();
			} else {
				close();
			}
			mDragging = false;
			break;
		}
		return true;
	}

	/** a horizontal move past the touch slop starts dragging the row */
	private void checkDrag(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		// The horizontal move must exceed both the slop and the vertical move: 20px sideways with
		// 30px down stays a vertical scroll, and the parent keeps it.
		if (!mDragging && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
			mDragging = true;
			mLastX = ev.getX();
			mScroller.forceFinished(true);
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	public void open() {
		smoothScrollTo(getRange());
	}

	public void close() {
		smoothScrollTo(0);
	}

	public void fastClose() {
		mScroller.forceFinished(true);
		scrollTo(0, 0);
		updateStatus();
	}

	private void smoothScrollTo(int x) {
		// Starts from the current scroll position, so a reversal in the middle of an animation
		// continues smoothly; invalidate leads to computeScroll stepping the animation.
		mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), 0);
			invalidate();
			updateStatus();
		}
	}

	private void updateStatus() {
		int pre = mStatus;
		mStatus = getScrollX() == 0 ? CLOSE : getScrollX() == getRange() ? OPEN : SWIPING;
		if (pre == mStatus || mListener == null) {
			return;
		}
		if (mStatus == OPEN) {
			mListener.onOpen(this);
		} else if (mStatus == CLOSE) {
			mListener.onClose(this);
		} else if (pre == CLOSE) {
			mListener.onSwiping(this);
		}
	}

	public void setOnSwipeStatusChangeListener(OnSwipeStatusChangeListener listener) {
		mListener = listener;
	}

	public interface OnSwipeStatusChangeListener {
		void onOpen(SwipeView swipeView);

		void onClose(SwipeView swipeView);

		void onSwiping(SwipeView swipeView);
	}
}
