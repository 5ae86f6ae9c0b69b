/*
 * Frame layout that moves its bound image down over the free height in one timed scroll, lets the
 * player tap it during the scroll, and reports the result to a ScoreCallback. Touches reach
 * trigger through TouchTrigger, which scores by how far the scroll has gone and shows a "+n" label
 * that AnimationEndHider hides later. computeScroll advances the scroll each frame and reports
 * failure once less than failPercent of the travel is left. pause and resume stop the scroll and
 * restart it with a recomputed time. bind must run before start, because start does nothing
 * without the image.
 */
package com.norlenia.cooker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import com.norlenia.cooker.R;

public class DownLayout extends FrameLayout {
	private ImageView image;
	private int viewId = 0;
	private Context context;
	private float factor = 1.3f;
	/**
	 * Pixel distance of one full scroll: layout height minus image height. It starts at 1, so the
	 * division in getClickScore is defined before start.
	 */
	private int travel = 1;
	private int duration = 0;
	/**
	 * Taps counted across all rounds; each one shortens later scroll durations by one percent.
	 */
	private int clickCount = 0;
	/**
	 * Failure is reported when less than this percentage of the travel remains.
	 */
	private int failPercent = 5;
	private int resId = 0;
	/**
	 * While clicked, paused or failed is set, trigger ignores taps; start clears all three.
	 */
	private boolean clicked = false;
	private boolean paused = false;
	private long startTime = 0;
	private long pauseTime = 0;
	private boolean failed = false;
	Animation animation;
	TextView scoreText;

	/**
	 * Scroller instance for scrolling.
	 */
	private Scroller scroller;

	private ScoreCallback listener;

	public DownLayout(Context context) {
		this(context, null);
	}

	public DownLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DownLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		clickCount = 0;
		initViews();

	}

	private void initViews() {
		Typeface tf = Typeface.createFromAsset(context.getAssets(), "num.ttf");

		scoreText = new TextView(context);
		scoreText.setTextSize(30);
		scoreText.setTypeface(tf);
		addView(scoreText);
		scoreText.setVisibility(View.INVISIBLE);
		scroller = new Scroller(context, new AccelerateInterpolator(0.8f));

		animation = AnimationUtils.loadAnimation(context, R.anim.score_punch);

		animation.setAnimationListener(new AnimationEndHider(this));
	}

	/**
	 * Only the first tap of each round counts: the synchronized block and the clicked flag block
	 * any later tap until start. The method stops the scroll and then branches on the shown
	 * drawable. The stop drawable reports 0 and hides the image, add goes through onAddPoint,
	 * double reports twice the position score, red reports a fixed 10 without computing a position
	 * score, and any other drawable reports the position score. Every case except stop and red
	 * plays the punch animation.
	 */
	final void trigger() {
		synchronized (this) {
			if (clicked || paused || failed) {
				return;
			}
			clicked = true;
			clickCount++;
			scroller.abortAnimation();
			// With no listener set, the tap is still used up and the scroll still stops, but
			// nothing is reported.
			if (listener != null) {
				image.clearAnimation();
				Log.d("clic", "" + resId);
				if (resId == R.drawable.cx_opt_stop) {
					listener.onClick(0, viewId, resId);
					image.setVisibility(View.INVISIBLE);
				} else if (resId == R.drawable.cx_opt_add) {
					listener.onAddPoint(getClickScore(), viewId);
					image.startAnimation(animation);
				} else if (resId == R.drawable.cx_opt_double) {
					listener.onClick(getClickScore() * 2, viewId, resId);
					image.startAnimation(animation);
				} else if (resId == R.drawable.cx_opt_red) {
					listener.onClick(10, viewId, resId);
				} else {
					listener.onClick(getClickScore(), viewId, resId);
					image.startAnimation(animation);
				}

			}
		}
	}

	/**
	 * Scores by the percentage of travel covered: below 40 gives 1, below 60 gives 5, below 85
	 * gives 8, and anything higher gives 10. For example, travel 400 and scrollY -300 give 75
	 * percent and a score of 8. It also shows "+score" in the label, with margins taken from the
	 * image's current bounds.
	 */
	private int getClickScore() {
		int score = 1;
		int relateHeight = -this.getScrollY() * 100 / travel;
		if (relateHeight < 40) {
			score = 1;
		} else if (relateHeight < 60) {
			score = 5;
		} else if (relateHeight < 85) {
			score = 8;
		} else {
			score = 10;
		}
		scoreText.setText("+" + score);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) scoreText
				.getLayoutParams();
		params.gravity = Gravity.RIGHT;
		params.setMargins(image.getRight() / 2, image.getTop()
				- image.getHeight() / 6, 0, 0);

		scoreText.setLayoutParams(params);
		scoreText.setVisibility(View.VISIBLE);

		return score;
	}

	/**
	 * Stops the scroll where it is and records the time for resume to use; taps are ignored until
	 * resume or start.
	 */
	public void pause() {
		Log.d("start", "pause" + resId);
		scroller.abortAnimation();
		pauseTime = System.currentTimeMillis();
		paused = true;
	}

	/**
	 * Binds the child image with the given view id and the score listener.
	 * 
	 * @param viewId
	 *            id of the image view to bind
	 * @param factor
	 *            duration factor, used only when positive
	 * @param listener
	 *            the score listener
	 */
	public void bind(int viewId, float factor, ScoreCallback listener) {
		this.viewId = viewId;
		image = (ImageView) this.findViewById(viewId);
		image.setOnClickListener(new ClickNoop(this));
		// This touch listener does the scoring, and its false return leaves the event unconsumed.
		image.setOnTouchListener(new TouchTrigger(this));
		if (factor > 0f) {
			this.factor = factor;
		}
		this.listener = listener;
	}

	/**
	 * Starts a round only when an image is bound and no scroll is running; otherwise the call is
	 * ignored. It resets the flags, shows the given drawable and derives the duration from travel.
	 * For example, travel 500, factor 1.3, clickCount 10 and speed 20 give 500*1.3*80/100 = 520
	 * ms.
	 */
	public void start(int resource, int speed) {
		Log.d("start", "start" + resource);
		if (image != null && scroller.isFinished()) {
			this.resId = resource;
			clicked = false;
			failed = false;
			paused = false;
			image.setVisibility(View.VISIBLE);
			image.setImageResource(resId);
			image.setClickable(true);
			image.clearAnimation();
			// Depends on the view and image already being laid out, since both heights are 0
			// before layout.
			travel = this.getHeight() - image.getHeight();
			duration = (int) (travel * factor * (100 - clickCount - speed / 2) / 100f);
			scroller.startScroll(this.getScrollX(), 0, this.getScrollX(),
					-travel, duration);
			startTime = System.currentTimeMillis();
			pauseTime = System.currentTimeMillis();
			invalidate();
		}
	}

	/**
	 * Continues only a round that is visible, untapped and not failed. The remaining time is 110
	 * percent of the full duration minus the time run before the pause; for example, duration 520
	 * with 200 ms elapsed gives 572-200 = 372 ms. If less than failPercent of the travel remains,
	 * it reports failure instead of scrolling.
	 */
	public void resume() {
		Log.d("start", "resume" + resId + "visible:" + image.getVisibility());
		paused = false;
		if (image.getVisibility() == View.VISIBLE && !clicked && !failed) {
			int time = (int) (duration * 1.1d)
					- (int) (pauseTime - startTime);
			if ((travel + this.getScrollY()) * 100 < failPercent * travel) {
				listener.onFailed(viewId);
				failed = true;
				return;
			}
			// Scrolls from the current offset the rest of the way to -travel.
			scroller.startScroll(getScrollX(), getScrollY(), getScrollX(),
					-travel - this.getScrollY(), time);
			invalidate();
			// Resetting both times makes a later pause measure only from this restart.
			startTime = System.currentTimeMillis();
			pauseTime = System.currentTimeMillis();
		}
	}

	/**
	 * Called while drawing: it moves to the scroller's current offset and invalidates again, so
	 * the next frame continues the scroll. Failure is reported once per round, when less than
	 * failPercent of the travel remains; with travel 400 that happens once y goes below -380.
	 */
	@Override
	public void computeScroll() {
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}
				if ((travel + y) * 100 < failPercent * travel && !failed) {
					listener.onFailed(viewId);
					failed = true;
				}

				// Keep on drawing until the animation has finished.
				invalidate();

			}
		}
	}

	public int getCurHeight() {
		return this.getHeight();
	}

}
