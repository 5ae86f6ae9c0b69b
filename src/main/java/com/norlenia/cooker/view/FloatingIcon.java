/*
 * Image view shown as a floating window icon that the user can drag and that snaps to a screen
 * edge when released. Each touch goes first to a GestureDetector using GestureListener and is then
 * checked here. A short still tap hides the icon and performs a click, while a release after
 * moving picks a region and calls moveTo. moveTo swaps in that region's animation through
 * FloatingHandler message 22 and updates the window layout params. The last position is saved to
 * preferences when the view is detached.
 */
package com.norlenia.cooker.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.norlenia.cooker.R;
import com.norlenia.cooker.push.PrefsUtils;

import java.util.Date;

public class FloatingIcon extends ImageView {

	AnimationDrawable leftAnim;
	AnimationDrawable rightAnim;
	AnimationDrawable leftAltAnim;
	AnimationDrawable rightAltAnim;
	AnimationDrawable topAnim;
	AnimationDrawable bottomAnim;
	private AnimationDrawable dragAnim;

	private String xKey = "floatview_x";
	private String yKey = "floatview_y";

	/**
	 * Delays in milliseconds; only delays[0] is read here, to schedule message 21.
	 */
	long[] delays = new long[] { 1000, 1000 * 5, 1000 * 8 };

	/**
	 * Last region the icon snapped to: LEFT, RIGHT, TOP or BOTTOM.
	 */
	int edgeState = LEFT;
	boolean moved = false;

	private GestureDetector gestureDetector;
	WindowManager windowManager;
	WindowManager.LayoutParams params;

	int screenWidth;
	int screenHeight;
	private boolean hidden = false;

	/**
	 * Created with the looper of the thread that constructs the view, and FloatingHandler receives
	 * messages 21 and 22 on it.
	 */
	private Handler handler = new FloatingHandler(this, Looper.myLooper());

	AnimationDrawable currentAnim;
	long downTime = 0;
	long upTime = 0;
	long moveStartTime = 0;
	long moveEndTime = 0;
	float touchX = 0;
	float touchY = 0;
	float rawTouchX = 0;
	float rawTouchY = 0;
	boolean pressed = false;

	/**
	 * Posts a MoveTask after 10 ms on a Handler for the current thread; MoveTask receives y before
	 * x.
	 */
	private void scheduleMove(float x, float y) {
		new Handler().postDelayed(new MoveTask(this, y, x), 10);
	}

	/**
	 * Places the window at (x, y) for the given region. LEFT and RIGHT switch between their two
	 * animations on every call, while TOP, BOTTOM and DRAG switch only if that animation is not
	 * already showing. SHAKE hands off to scheduleMove and does not move now. The offsets start as
	 * the current view size and are replaced by the new drawable's intrinsic size, so the window
	 * is centred on the point; for example, x 0 with width 120 gives params.x -60.
	 */
	final void moveTo(float x, float y, int region) {

		int offsetX = getWidth();
		int offsetY = getHeight();
		switch (region) {
		case FloatingIcon.LEFT:
			edgeState = LEFT;
			if (leftAnim.equals(currentAnim)) {
				offsetX = leftAltAnim.getIntrinsicWidth();
				offsetY = leftAltAnim.getIntrinsicHeight();
				handler.obtainMessage(22, leftAltAnim)
						.sendToTarget();
			} else {
				offsetX = leftAnim.getIntrinsicWidth();
				offsetY = leftAnim.getIntrinsicHeight();
				handler.obtainMessage(22, leftAnim)
						.sendToTarget();
			}

			break;
		case FloatingIcon.BOTTOM:
			edgeState = BOTTOM;
			if (!bottomAnim.equals(currentAnim)) {
				offsetX = bottomAnim.getIntrinsicWidth();
				offsetY = bottomAnim.getIntrinsicHeight();
				handler.obtainMessage(22, bottomAnim)
						.sendToTarget();
			}
			break;
		case FloatingIcon.SHAKE:
			scheduleMove(x, y);
			return;
		case FloatingIcon.DRAG:
			// A drag cancels pending messages 20 and 21 and leaves edgeState unchanged.
			handler.removeMessages(20);
			handler.removeMessages(21);

			if (!dragAnim.equals(currentAnim)) {
				offsetX = dragAnim.getIntrinsicWidth();
				offsetY = dragAnim.getIntrinsicHeight();
				handler.obtainMessage(22, dragAnim)
						.sendToTarget();
			}
			break;
		case FloatingIcon.RIGHT:
			edgeState = RIGHT;
			if (rightAnim.equals(currentAnim)) {
				offsetX = rightAltAnim.getIntrinsicWidth();
				offsetY = rightAltAnim.getIntrinsicHeight();
				handler.obtainMessage(22, rightAltAnim)
						.sendToTarget();
			} else {
				offsetX = rightAnim.getIntrinsicWidth();
				offsetY = rightAnim.getIntrinsicHeight();
				handler.obtainMessage(22, rightAnim)
						.sendToTarget();
			}

			break;
		case FloatingIcon.TOP:
			edgeState = TOP;
			if (!topAnim.equals(currentAnim)) {
				offsetX = topAnim.getIntrinsicWidth();
				offsetY = topAnim.getIntrinsicHeight();
				handler.obtainMessage(22, topAnim)
						.sendToTarget();
			}
			break;
		}

		// Any region code outside the cases above still moves the window, using the current view
		// size as the offset.
		params.x = (int) (x - offsetX / 2);
		params.y = (int) (y - offsetY / 2);
		if (region == BOTTOM) {
			// Snapped to the bottom edge, the icon's top sits at y rather than its centre; a drag keeps
			// it centred on the finger.
			params.y = (int) y;
		}

		windowManager.updateViewLayout(this, params);
	}

	public FloatingIcon(Context context, WindowManager.LayoutParams params) {
		super(context);
		// The animations must exist before currentAnim is chosen below.
		loadAnimations(context);
		gestureDetector = new GestureDetector(new GestureListener(this));
		windowManager = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);
		this.params = params;
		this.setScaleType(ScaleType.FIT_CENTER);
		WindowManager manager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		manager.getDefaultDisplay().getMetrics(metrics);
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		// The starting edge comes from the initial params.x: the left third gives LEFT, the right
		// third gives RIGHT, and anything else gives BOTTOM. For example, a screen width of 1080
		// and x 200 gives LEFT.
		if (this.params.x < screenWidth / 3) {
			currentAnim = leftAnim;
			edgeState = LEFT;
		} else if (this.params.x > (screenWidth * 2 / 3)) {
			currentAnim = rightAnim;
			edgeState = RIGHT;
		} else {
			currentAnim = bottomAnim;
			edgeState = BOTTOM;
		}
		this.setImageDrawable(currentAnim);
		handler.sendEmptyMessageDelayed(21, delays[0]);
	}

	/**
	 * The four side animations are two-frame and play once, drag and bottom loop over two frames,
	 * and top loops a single frame.
	 */
	private void loadAnimations(Context context) {
		Resources re = context.getResources();
		leftAnim = new AnimationDrawable();

		leftAnim.addFrame(re.getDrawable(R.drawable.cx_left_floating), 100);
		leftAnim.addFrame(re.getDrawable(R.drawable.cx_left_floating2), 80);
		leftAnim.setOneShot(true);
		rightAnim = new AnimationDrawable();
		rightAnim.addFrame(re.getDrawable(R.drawable.cx_right_floating), 100);
		rightAnim.addFrame(re.getDrawable(R.drawable.cx_right_floating2), 80);
		rightAnim.setOneShot(true);
		leftAltAnim = new AnimationDrawable();
		leftAltAnim.addFrame(re.getDrawable(R.drawable.cx_left_floating3), 100);
		leftAltAnim.addFrame(re.getDrawable(R.drawable.cx_left_floating4), 80);
		leftAltAnim.setOneShot(true);
		rightAltAnim = new AnimationDrawable();
		rightAltAnim
				.addFrame(re.getDrawable(R.drawable.cx_right_floating3), 100);
		rightAltAnim
				.addFrame(re.getDrawable(R.drawable.cx_right_floating4), 80);
		rightAltAnim.setOneShot(true);

		dragAnim = new AnimationDrawable();
		dragAnim.addFrame(re.getDrawable(R.drawable.snap_off), 100);
		dragAnim.addFrame(re.getDrawable(R.drawable.snap_on), 100);
		dragAnim.setOneShot(false);

		topAnim = new AnimationDrawable();
		topAnim.addFrame(re.getDrawable(R.drawable.top), 100);
		topAnim.setOneShot(false);
		bottomAnim = new AnimationDrawable();
		bottomAnim.addFrame(re.getDrawable(R.drawable.bottom), 100);
		bottomAnim.addFrame(re.getDrawable(R.drawable.bottom2), 100);
		bottomAnim.setOneShot(false);
	}

	public boolean isHidden() {
		return hidden;
	}

	/**
	 * Cancels pending messages 20 and 21 so no timed work runs while hidden; show queues message
	 * 21 again.
	 */
	public void hide() {
		this.hidden = true;
		if (handler != null) {
			handler.removeMessages(20);
			handler.removeMessages(21);
		}
		currentAnim.start();
		currentAnim.stop();
	}

	public void show() {
		hidden = false;
		handler.sendEmptyMessageDelayed(21, delays[0]);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Saves the position under floatview_x and floatview_y, where MainService reads it. Any failure is ignored so detaching always
		// completes.
		try {
			PrefsUtils.putInt(this.getContext(), xKey, params.x);
			PrefsUtils.putInt(this.getContext(), yKey, params.y);
		} catch (Exception e) {

		}
	}

	/**
	 * Region codes for moveTo; each value is distinct.
	 */
	public static final int LEFT = 11;
	public static final int RIGHT = 12;
	public static final int TOP = 13;
	public static final int BOTTOM = 14;
	public static final int DRAG = 10;
	public static final int SHAKE = 15;

	/**
	 * Always consumes the event. On release, a press shorter than 200 ms without movement counts
	 * as a tap: the icon becomes invisible and performClick runs. Otherwise moved is cleared and
	 * the icon snaps by release point: the top band in the middle third goes to TOP, the left
	 * third to LEFT at x 0, the right third to RIGHT at the screen width, and the rest to SHAKE.
	 * For example, on a 1080x1920 screen, a release at (500, 400) has 400 < 548 and 360 < 500 <
	 * 720, so it gives TOP.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		this.gestureDetector.onTouchEvent(event);
		int action = event.getAction();

		if (action == MotionEvent.ACTION_UP) {
			float rawX = event.getRawX();
			float rawY = event.getRawY();
			// The press length is measured with wall-clock time against downTime.
			upTime = new Date().getTime();

			long duration = upTime - downTime;
			if (!moved && duration < 200) {
				this.setVisibility(View.INVISIBLE);
				this.performClick();
			} else {
				moved = false;

				if (rawY < screenHeight * 2 / 7 && rawX > screenWidth / 3
						&& rawX < screenWidth * 2 / 3) {
					moveTo(rawX, 0, FloatingIcon.TOP);
				} else if (rawX < screenWidth / 3) {
					moveTo(0, rawY, FloatingIcon.LEFT);
				} else if (rawX >= screenWidth * 2 / 3) {
					moveTo(screenWidth, rawY, FloatingIcon.RIGHT);
				} else {
					moveTo(rawX, rawY, FloatingIcon.SHAKE);
				}
			}

		}

		return true;

	}
}
