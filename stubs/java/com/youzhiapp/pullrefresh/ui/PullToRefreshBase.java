// Stand-in for com.youzhiapp.pullrefresh.ui.PullToRefreshBase (the maker's pull-to-refresh library): a vertical
// layout holding the refreshable list made in code, a header shown while refreshing and a footer shown while
// loading more. A downward drag at the top of the list, or doPullRefreshing, calls onPullDownToRefresh; with
// scroll loading enabled and more data expected, a scroll that comes to rest at (or flings towards) the last item
// calls onPullUpToRefresh.
package com.youzhiapp.pullrefresh.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private OnRefreshListener<T> mListener;
	private AbsListView.OnScrollListener mScrollListener;
	private boolean mScrollLoadEnabled;
	private boolean mHasMoreData = true;
	private boolean mPullDownRefreshing;
	private boolean mPullUpRefreshing;
	private CharSequence mLastUpdated;
	private float mDownY = -1;
	private final int mTouchSlop;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mHeader = bar(context);
		mRefreshableView = createRefreshableView(context);
		mFooter = bar(context);
		addView(mHeader);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(mFooter);
		((AbsListView) mRefreshableView).setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mScrollListener != null)
					mScrollListener.onScrollStateChanged(view, scrollState);
				// only a user's scroll that comes to rest at, or flings towards, the last row loads more; a layout never does
				if (scrollState != SCROLL_STATE_TOUCH_SCROLL && mScrollLoadEnabled && mHasMoreData && !mPullDownRefreshing
						&& !mPullUpRefreshing && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1)
					startPullUp();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mScrollListener != null)
					mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	protected abstract T createRefreshableView(Context context);

	private static TextView bar(Context context) {
		TextView t = new TextView(context);
		t.setGravity(Gravity.CENTER);
		int p = (int) (10 * context.getResources().getDisplayMetrics().density);
		t.setPadding(p, p, p, p);
		t.setVisibility(GONE);
		return t;
	}

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setScrollLoadEnabled(boolean enabled) {
		mScrollLoadEnabled = enabled;
	}

	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		mScrollListener = listener;
	}

	public void setHasMoreData(boolean hasMoreData) {
		mHasMoreData = hasMoreData;
		if (!hasMoreData && mScrollLoadEnabled) {
			mFooter.setText("没有更多数据了");
			mFooter.setVisibility(VISIBLE);
		}
	}

	public void setLastUpdatedLabel(CharSequence label) {
		mLastUpdated = label;
	}

	/**
	 * The smoothScroll flag is ignored in this stub: after delayMillis the header simply becomes
	 * visible and onPullDownToRefresh is called, with no scrolling, whereas the library's version
	 * moves the header into view (smoothly when the flag is true) before refreshing.
	 */
	public void doPullRefreshing(boolean smoothScroll, long delayMillis) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				startPullDown();
			}
		}, delayMillis);
	}

	public void onPullDownRefreshComplete() {
		mPullDownRefreshing = false;
		mHeader.setVisibility(GONE);
	}

	public void onPullUpRefreshComplete() {
		mPullUpRefreshing = false;
		if (mHasMoreData)
			mFooter.setVisibility(GONE);
	}

	private void startPullDown() {
		if (mPullDownRefreshing || mPullUpRefreshing)
			return;
		mPullDownRefreshing = true;
		mHasMoreData = true;
		mFooter.setVisibility(GONE);
		mHeader.setText(mLastUpdated == null ? "正在刷新..." : "正在刷新...\n最后更新: " + mLastUpdated);
		mHeader.setVisibility(VISIBLE);
		if (mListener != null)
			mListener.onPullDownToRefresh(this);
	}

	private void startPullUp() {
		mPullUpRefreshing = true;
		mFooter.setText("正在加载...");
		mFooter.setVisibility(VISIBLE);
		if (mListener != null)
			mListener.onPullUpToRefresh(this);
	}

	private boolean isAtTop() {
		AbsListView list = (AbsListView) mRefreshableView;
		return list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
			mDownY = isAtTop() ? ev.getY() : -1;
		else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY >= 0)
			return ev.getY() - mDownY > mTouchSlop;
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN)
			return true;
		if (action == MotionEvent.ACTION_UP && mDownY >= 0 && ev.getY() - mDownY > 3 * mTouchSlop)
			startPullDown();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
			mDownY = -1;
		return true;
	}
}
