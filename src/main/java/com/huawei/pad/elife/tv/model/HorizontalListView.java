/*
 * Lays a ListAdapter's items side by side and scrolls them sideways, creating only the views that
 * cover the visible width. Touch goes through a GestureDetector: drags add to mNextX, flings start
 * MyScroller, and taps become item clicks. Each layout pass compares mNextX with mCurrentX and, in
 * that order, removes views that left the screen, adds adapter views on either side, and places
 * the children. mLeftViewIndex, mRightViewIndex and mDisplayOffset track which positions are shown
 * and where the first one starts. Removed views are queued and handed back to the adapter as
 * convertView.
 */
package com.huawei.pad.elife.tv.model;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：子项从左到右排列，拖动或快速滑动（MyScroller 减速）浏览，单击回调
 * OnItemClickListener。移出屏幕的子项回收给 Adapter 复用。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	/** Deceleration of a fling in px/s². */
	private static final float FLING_DECELERATION = 3000f;

	private ListAdapter mAdapter;

	/** Adapter positions of the views just outside the left and right edges. */
	private int mLeftViewIndex = -1;
	private int mRightViewIndex = 0;

	/** Scroll offset drawn now and the one asked for by the last touch or fling. */
	private int mCurrentX;
	private int mNextX;

	/** Largest scroll offset; known once the last item has been laid out. */
	private int mMaxX = Integer.MAX_VALUE;

	/** Left edge of the first child, relative to this view. */
	private int mDisplayOffset = 0;

	private MyScroller mScroller;

	private GestureDetector mGesture;

	/**
	 * Views taken off screen wait here until fillListRight or fillListLeft passes them to getView
	 * as convertView. poll returns null when the queue is empty, so the adapter then inflates a
	 * new view.
	 */
	private Queue<View> mRemovedViewQueue = new LinkedList<View>();

	/**
	 * Set by the observer and read in onLayout, which rebuilds the children but keeps the scroll
	 * offset.
	 */
	private boolean mDataChanged = false;

	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Only a flag is set here and the rebuild waits for the next layout pass.
			// onInvalidated instead resets the offset to 0 at once.
			synchronized (HorizontalListView.this) {
				mDataChanged = true;
			}
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			reset();
			invalidate();
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		initView(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public HorizontalListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private synchronized void initView(Context context) {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
		// initView also runs from reset and on a data change, so each time a new MyScroller and
		// GestureDetector replace the old ones.
		mScroller = new MyScroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// The old adapter is unregistered so that its changes no longer lay out this view
			// again.
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter always starts at offset 0 with no children.
		reset();
	}

	@Override
	public View getSelectedView() {
		// No selection is kept; setSelection only scrolls.
		return null;
	}

	/** Scrolls so that the item at position is the first one shown. */
	@Override
	public void setSelection(int position) {
		// The offset goes back to 0 first, and the real scroll is posted so that it runs after a
		// layout pass has created children whose width it can read.
		scrollTo(0);
		post(new SelectionRunner(position));
	}

	private class SelectionRunner implements Runnable {
		private final int position;

		SelectionRunner(int position) {
			this.position = position;
		}

		@Override
		public void run() {
			if (getChildCount() > 0 && mAdapter != null && position > 0) {
				// This assumes every item is as wide as the first child: with 200 px items,
				// position 3 scrolls to 600. Position 0 needs nothing more because scrollTo(0)
				// already ran.
				scrollTo(getChildAt(0).getWidth() * position);
			}
		}
	}

	private synchronized void reset() {
		initView(getContext());
		// Children are dropped without being queued for reuse.
		removeAllViewsInLayout();
		requestLayout();
	}

	/** Scrolls to the offset x (px from the first item's left edge). */
	public synchronized void scrollTo(int x) {
		// Stopping the fling keeps the scroller from overwriting mNextX in the next onLayout.
		mScroller.forceFinished(true);
		mNextX = x;
		requestLayout();
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Views without params get the full height and whatever width they want.
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		// A fixed width is used exactly; otherwise the child may be at most as wide as this view.
		// The height is always exact: the given height, or else this view's full height.
		int widthSpec = params.width > 0
				? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST);
		int heightSpec = params.height > 0
				? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		// On a data change the children are discarded and rebuilt at the old offset, so the list
		// keeps its place. mMaxX is back at Integer.MAX_VALUE until the last item is laid out
		// again.
		if (mDataChanged) {
			int oldCurrentX = mCurrentX;
			initView(getContext());
			removeAllViewsInLayout();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		// While a fling runs, the scroller's position replaces any offset from touch.
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		// Clamping also ends a fling at either end. Until the last item has been measured, mMaxX
		// imposes no right limit.
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		// dx is how far the children move right. Scrolling from 100 to 160 gives dx = -60, so
		// everything shifts 60 px left. Removing before filling lets the fill steps reuse freed
		// views in the same pass.
		int dx = mCurrentX - mNextX;
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;
		// A layout is posted for every fling frame until the scroller finishes.
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fillList(final int dx) {
		// With no children both edges start at 0, so the list fills rightward from the left edge.
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		// Children still sit at their old positions here, so dx is added to test where the edge
		// will be after this pass.
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// When the last item is added, mMaxX becomes the offset at which its right edge
				// meets this view's right edge. Example: mCurrentX 0, items reaching 1500 px and a
				// width of 1000 give mMaxX 500. If everything fits, the value is negative and is
				// set to 0.
				mMaxX = mCurrentX + rightEdge - getWidth();
			}
			if (mMaxX < 0) {
				mMaxX = 0;
			}
			mRightViewIndex++;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		// mLeftViewIndex is -1 once the first item is shown, which ends the loop.
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			// mDisplayOffset moves left by each added width so that positionItems starts the row
			// at the new first child.
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		while (child != null && child.getRight() + dx <= 0) {
			// The removed child's width is added so that the next child keeps its place.
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			// Stepping mRightViewIndex back means the item is fetched from the adapter again when
			// it returns.
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			// dx is added once here, after removal and filling have adjusted mDisplayOffset for
			// the children that changed.
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				// Children are placed at top 0 with their measured size; the layout params are not
				// read here.
				child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Children see each event first, and the gesture detector sees every event as well, so a
		// drag that starts on a clickable child still scrolls.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	protected boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		synchronized (HorizontalListView.this) {
			// The velocity is negated because a leftward swipe has a negative velocityX but must
			// raise the offset.
			mScroller.fling(mNextX, -velocityX, 0, mMaxX, FLING_DECELERATION);
		}
		requestLayout();
		return true;
	}

	protected boolean onDown(MotionEvent e) {
		// A touch stops a running fling where it is.
		mScroller.forceFinished(true);
		return true;
	}

	private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			return HorizontalListView.this.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			return HorizontalListView.this.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				// A sideways drag belongs to this list, not to a vertical list around it.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			synchronized (HorizontalListView.this) {
				// distanceX is positive when the finger moves left, which raises the offset and
				// reveals items on the right.
				mNextX += (int) distanceX;
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Rect viewRect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				viewRect.set(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
				if (viewRect.contains((int) e.getX(), (int) e.getY())) {
					// Child i shows position mLeftViewIndex + 1 + i. With mLeftViewIndex 4, the
					// third child (i = 2) is position 7.
					int position = mLeftViewIndex + 1 + i;
					performItemClick(child, position, mAdapter.getItemId(position));
					break;
				}
			}
			return true;
		}
	};
}
