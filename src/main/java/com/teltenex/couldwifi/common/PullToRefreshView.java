/*
 * Turns vertical drags into header or footer tips: onInterceptTouchEvent takes over a gesture once
 * a move past the touch slop can no longer scroll the content, onTouchEvent then sizes the tip to
 * half the drag distance through drag, and release decides whether to refresh. Header and footer
 * each keep their own state: IDLE, PULL_DOWN or PULL_UP once pulled past mHeaderHeight, and
 * REFRESHING after release. While either is REFRESHING, canPull refuses new pulls until the owner
 * calls onHeaderRefreshComplete or onFooterRefreshComplete, which also shrink the tip back to
 * zero. The first inflated child is taken as the content.
 */
package com.teltenex.couldwifi.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one list or scroll view: pulling down at its top shows a header and refreshes, pulling up
 * at its bottom shows a footer and loads more. Header and footer have height 0 until pulled.
 */
public class PullToRefreshView extends LinearLayout {
	private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3;

	private TextView mHeaderView;
	private TextView mFooterView;
	private View mContent;
	private int mHeaderHeight;
	private int mTouchSlop;
	private int mDownY;
	/** PULL_DOWN or PULL_UP while dragging, 0 before the direction is known. */
	private int mDirection;
	private int mHeaderState = IDLE;
	private int mFooterState = IDLE;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// 40 dp in pixels, used both as the threshold a halved pull must reach and as the tip
		// height while refreshing; at density 2 it is 80 px, so the finger must move 160 px.
		mHeaderHeight = (int) (40 * getResources().getDisplayMetrics().density);
		mHeaderView = createTip("下拉刷新");
		mFooterView = createTip("上拉加载更多");
	}

	private TextView createTip(String text) {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setText(text);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		mContent = getChildAt(0);
		// 内容占满剩余高度，头尾在其上下
		LayoutParams lp = (LayoutParams) mContent.getLayoutParams();
		// Height 0 with weight 1 lets the content take whatever height the header and footer
		// leave; its layout params must be LinearLayout.LayoutParams for the cast above.
		lp.height = 0;
		lp.weight = 1;
		// Header goes at index 0 above the content and footer at the end, both at height 0 so
		// nothing shows until a pull.
		addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = y;
				mDirection = 0;
				break;
			case MotionEvent.ACTION_MOVE:
				int deltaY = y - mDownY;
				// Smaller moves, or moves the content can still scroll, stay with the child so
				// taps and normal scrolling keep working.
				if (Math.abs(deltaY) > mTouchSlop && canPull(deltaY)) {
					mDirection = deltaY > 0 ? PULL_DOWN : PULL_UP;
					// Returning true sends the rest of the gesture to onTouchEvent; mDownY is
					// still from ACTION_DOWN, so the drag distance includes the slop already
					// moved.
					return true;
				}
				break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getY();
		switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 子view不处理时由这里接手
				mDownY = y;
				mDirection = 0;
				return true;
			case MotionEvent.ACTION_MOVE:
				drag(y - mDownY);
				return true;
			case MotionEvent.ACTION_UP:
				drag(y - mDownY);
				// The final position is applied before release so a pull that crosses the
				// threshold on the last move still counts.
				release(true);
				return true;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled gesture passes false, so even a tip pulled past the threshold hides
				// without refreshing.
				release(false);
				return true;
		}
		return super.onTouchEvent(e);
	}

	/** True when the content can be pulled that way: nothing to scroll further in it. */
	private boolean canPull(int deltaY) {
		if (mHeaderState == REFRESHING || mFooterState == REFRESHING) {
			return false;
		}
		if (mContent instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) mContent;
			int n = list.getChildCount();
			// An empty list can be pulled either way.
			if (n == 0) {
				return true;
			}
			// Pulling down needs the first item visible with its top not above the top padding;
			// pulling up needs the last item visible with its bottom inside the bottom padding.
			if (deltaY > 0) {
				return list.getFirstVisiblePosition() == 0
						&& list.getChildAt(0).getTop() >= list.getPaddingTop();
			}
			return list.getLastVisiblePosition() == list.getCount() - 1
					&& list.getChildAt(n - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
		}
		// Other content asks the view itself: a pull down (deltaY > 0) checks whether it can still
		// scroll up (-1), a pull up checks down (1).
		return !mContent.canScrollVertically(deltaY > 0 ? -1 : 1);
	}

	private void drag(int deltaY) {
		// The direction is fixed on the first non-zero move the content allows and then kept, so
		// moving back past the start leaves the header at its last height rather than opening the
		// footer.
		if (mDirection == 0 && deltaY != 0 && canPull(deltaY)) {
			mDirection = deltaY > 0 ? PULL_DOWN : PULL_UP;
		}
		// 拉动距离减半
		int pull = Math.abs(deltaY) / 2;
		if (mDirection == PULL_DOWN && deltaY > 0) {
			// With mHeaderHeight 80, a 170 px drag gives pull 85, so the state becomes PULL_DOWN
			// and the text asks to release; a 150 px drag gives 75 and stays IDLE.
			mHeaderState = pull >= mHeaderHeight ? PULL_DOWN : IDLE;
			mHeaderView.setText(pull >= mHeaderHeight ? "松开刷新" : "下拉刷新");
			setTipHeight(mHeaderView, pull);
		} else if (mDirection == PULL_UP && deltaY < 0) {
			mFooterState = pull >= mHeaderHeight ? PULL_UP : IDLE;
			mFooterView.setText(pull >= mHeaderHeight ? "松开加载" : "上拉加载更多");
			setTipHeight(mFooterView, pull);
		}
	}

	/** On release beyond the header height the refresh starts, otherwise the tip hides again. */
	private void release(boolean up) {
		mDirection = 0;
		// Only a state reached by pulling past the threshold, and only on ACTION_UP, starts a
		// refresh; the tip is then held at mHeaderHeight.
		if (mHeaderState == PULL_DOWN && up) {
			mHeaderState = REFRESHING;
			mHeaderView.setText("正在刷新…");
			setTipHeight(mHeaderView, mHeaderHeight);
			if (mOnHeaderRefreshListener != null) {
				mOnHeaderRefreshListener.onHeaderRefresh(this);
			}
		} else if (mFooterState == PULL_UP && up) {
			mFooterState = REFRESHING;
			mFooterView.setText("正在加载…");
			setTipHeight(mFooterView, mHeaderHeight);
			if (mOnFooterRefreshListener != null) {
				mOnFooterRefreshListener.onFooterRefresh(this);
			}
		} else {
			// Otherwise both tips reset, but one already refreshing keeps its text and height
			// until the owner reports completion.
			if (mHeaderState != REFRESHING) {
				onHeaderRefreshComplete();
			}
			if (mFooterState != REFRESHING) {
				onFooterRefreshComplete();
			}
		}
	}

	private void setTipHeight(View tip, int height) {
		LayoutParams lp = (LayoutParams) tip.getLayoutParams();
		lp.height = height;
		tip.setLayoutParams(lp);
	}

	/** 头部刷新完成 */
	public void onHeaderRefreshComplete() {
		mHeaderState = IDLE;
		mHeaderView.setText("下拉刷新");
		setTipHeight(mHeaderView, 0);
	}

	/** 底部加载完成 */
	public void onFooterRefreshComplete() {
		mFooterState = IDLE;
		mFooterView.setText("上拉加载更多");
		setTipHeight(mFooterView, 0);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
