package com.norlenia.cooker.view;

/**
 * Settles the icon where it was released in the middle of the screen, with the bottom animation.
 */
class MoveTask implements Runnable {

	final FloatingIcon icon;
	private final float y, x;

	MoveTask(FloatingIcon icon, float y, float x) {
		this.icon = icon;
		this.y = y;
		this.x = x;
	}

	@Override
	public void run() {
		icon.moveTo(x, y, FloatingIcon.BOTTOM);
	}
}
