/*
 * Feeds FloatingIcon's touch state from a gesture detector. onDown stamps the time, records the
 * touch point both within the view and on the screen, and clears moved. onScroll sets moved and
 * moves the icon to the finger's raw screen point in DRAG mode.
 */
package com.norlenia.cooker.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Date;

/**
 * Records where and when a touch starts, and drags the icon along with the finger.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

	final FloatingIcon icon;

	GestureListener(FloatingIcon icon) {
		this.icon = icon;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		icon.downTime = new Date().getTime();
		icon.moved = false;
		icon.touchX = e.getX();
		icon.touchY = e.getY();
		icon.rawTouchX = e.getRawX();
		icon.rawTouchY = e.getRawY();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		icon.moved = true;
		icon.moveTo(e2.getRawX(), e2.getRawY(), FloatingIcon.DRAG);
		return true;
	}
}
