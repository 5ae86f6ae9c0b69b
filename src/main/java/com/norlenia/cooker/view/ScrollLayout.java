/*
 * Horizontal pager that lays its children side by side and pages between them by scrolling.
 * onInterceptTouchEvent takes over horizontal drags from children. onTouchEvent follows the finger
 * and, on release, snaps by fling velocity or to the nearest page, while computeScroll drives the
 * Scroller animation. currentScreen is the page index all of these share, and the listener hears
 * it on each snap.
 */
package com.norlenia.cooker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Scroller;

public class ScrollLayout extends ViewGroup {

	private int currentScreen = 0;
	private int initialScreen = 0;

	private Scroller scroller;

	private OnViewChangeListener listener;

	/**
	 * Used to know we have to ignore the gesture
	 */
	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;
	/**
	 * Becomes SCROLLING once this view owns the drag, and intercept then takes every later move.
	 */
	private int touchState = TOUCH_STATE_REST;

	/**
	 * X position of the last event.
	 */
	private float lastX;

	/**
	 * Y position of the last event.
	 */
	private float lastY;

	/**
	 * Touch slop... motions smaller than this are considered for focus.
	 */
	private int touchSlop;

	/**
	 * Minimum finger travel in dp before onTouchEvent starts scrolling; the constructor converts
	 * it to pixels, so 25 at density 2 becomes 50.
	 */
	private int minMove = 25;

	/**
	 * Set when intercept sees a horizontal drag, so onTouchEvent can scroll without waiting for
	 * minMove.
	 */
	private boolean moved = false;

	/**
	 * Can go out and in from the head and tail
	 */
	private boolean spring;

	private VelocityTracker velocityTracker;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(
				context,
				AnimationUtils.loadInterpolator(context,
						android.R.anim.accelerate_interpolator));
		currentScreen = initialScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		final float density = getResources().getDisplayMetrics().density;
		minMove = (int) (minMove * density);
	}

	/**
	 * Picks the page whose centre is nearest; for example, width 1000 and scrollX 1400 give
	 * (1400+500)/1000 = 1.
	 */
	public void snapToCurrent() {
		final int screenWidth = getWidth();
		final int whichScreen = (getScrollX() + screenWidth / 2) / screenWidth;
		snapToScreen(whichScreen);
	}

	/**
	 * Clamps the index to the existing pages, which gives 0 when there are no children. It
	 * animates at 4 ms per pixel, capped at 300 ms, so a delta of 50 takes 200 ms. The listener is
	 * notified even when the view is already in place.
	 */
	public void snapToScreen(int whichScreen) {
		final int displayOldScreen = currentScreen;

		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));

		if (getScrollX() != (whichScreen * getWidth())) {
			currentScreen = whichScreen;
			invalidate();
			final int delta = whichScreen * getWidth() - getScrollX();
			scroller.startScroll(getScrollX(), 0, delta, 0,
					Math.min(Math.abs(delta) * 4, 300));

		}

		if (listener != null) {
			listener.onViewChange(currentScreen);
		}
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// postInvalidate keeps frames coming until the scroller finishes.
			postInvalidate();
		}
	}

	public int getCurScreen() {
		return currentScreen;
	}

	/**
	 * Once a drag is owned, later moves are taken without any checks. A move counts as horizontal
	 * when it passes the touch slop and is more than three times the vertical move; dx 30 with dy
	 * 8 qualifies. Without spring, the drag is taken only if a page exists in that direction. With
	 * spring, the view scrolls itself but does not take the event.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		if ((action == MotionEvent.ACTION_MOVE)
				&& (touchState != TOUCH_STATE_REST)) {
			return true;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			moved = false;
			lastX = x;
			lastY = y;
			// A down while an animation is still running is taken at once, so the user can catch
			// the moving page.
			touchState = scroller.isFinished() ? TOUCH_STATE_REST
					: TOUCH_STATE_SCROLLING;
			break;

		case MotionEvent.ACTION_MOVE:
			final int deltaX = (int) (lastX - x);
			final int deltaY = (int) Math.abs((lastY - y));
			if ((Math.abs(lastX - x) > touchSlop)
					&& Math.abs(lastX - x) > deltaY * 3) {
				moved = true;
				if (spring) {
					scrollBy(deltaX, 0);
				} else {
					boolean canScroll = false;
					if (deltaX < 0) {
						canScroll = currentScreen != 0;

					} else {
						canScroll = currentScreen != getChildCount() - 1;

					}
					if (canScroll) {
						touchState = TOUCH_STATE_SCROLLING;
					}
				}

			}
			lastX = x;
			lastY = y;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			touchState = TOUCH_STATE_REST;
			break;
		}

		return touchState != TOUCH_STATE_REST;
	}

	/**
	 * Places visible children left to right from x 0, and GONE children take no space.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

		int childLeft = 0;
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final int childWidth = child.getMeasuredWidth();
				child.layout(childLeft, 0, childLeft + childWidth,
						child.getMeasuredHeight());
				childLeft += childWidth;
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int width = MeasureSpec.getSize(widthMeasureSpec);

		// The children are given the same width and height as the workspace
		final int count = getChildCount();
		for (int i = 0; i < count; i++) {
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}

		// Applies the scroll for currentScreen again, so a size change keeps the same page in
		// view.
		scrollTo(currentScreen * width, 0);
	}

	/**
	 * Tracks velocity across the whole gesture. Moves are followed only toward an existing page,
	 * and only once they pass minMove or after intercept has marked the drag. On release, a fling
	 * faster than 800 px/s moves one page, with positive velocity going to the previous page;
	 * otherwise the view snaps to the nearest page. The tracker is then recycled.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);

		final int action = event.getAction();
		final float x = event.getX();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			final int deltaX = (int) (lastX - x);
			boolean canScroll = false;
			if (deltaX < 0) {
				canScroll = currentScreen != 0;

			} else {
				canScroll = currentScreen != getChildCount() - 1;

			}
			if ((Math.abs(deltaX) > minMove || moved) && canScroll) {
				scrollBy(deltaX, 0);
				// lastX changes only when the view scrolls, so small moves add up until they pass
				// minMove.
				lastX = x;
			}
			break;
		case MotionEvent.ACTION_UP:
			final VelocityTracker velocityTracker = this.velocityTracker;
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int) velocityTracker.getXVelocity();

			if (velocityX > 800 && currentScreen > 0) {
				// 快速拖到左边;
				snapToScreen(currentScreen - 1);
			} else if (velocityX < -800 && currentScreen < getChildCount() - 1) {
				// 快速拖到右边;
				snapToScreen(currentScreen + 1);
			} else {
				snapToCurrent();
			}

			if (this.velocityTracker != null) {
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}

			touchState = TOUCH_STATE_REST;
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = TOUCH_STATE_REST;
			break;
		}

		return true;
	}

	public void setOnViewChangeListener(OnViewChangeListener listener) {
		this.listener = listener;
	}

	public void setSpring(boolean spring) {
		this.spring = spring;
	}

	/**
	 * Jumps to the clamped page without animation and without notifying the listener.
	 */
	public void setToScreen(int whichScreen) {
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		currentScreen = whichScreen;
		scrollTo(whichScreen * getWidth(), 0);
	}
}
