package com.norlenia.cooker.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Plays the icon's animations: 21 and 20 replay the current one in turn (the next after 5 s and
 * 8 s), and 22 shows the animation carried in obj.
 */
class FloatingHandler extends Handler {

	final FloatingIcon icon;

	FloatingHandler(FloatingIcon icon, Looper looper) {
		super(looper);
		this.icon = icon;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 21:
			replay();
			sendEmptyMessageDelayed(20, icon.delays[1]);
			break;
		case 20:
			replay();
			sendEmptyMessageDelayed(21, icon.delays[2]);
			break;
		case 22:
			icon.currentAnim.stop();
			icon.currentAnim = (AnimationDrawable) msg.obj;
			icon.setImageDrawable(icon.currentAnim);
			icon.currentAnim.start();
			// Edge animations play once, so they are replayed from time to time; the others loop.
			if (icon.currentAnim.isOneShot()) {
				removeMessages(20);
				removeMessages(21);
				sendEmptyMessageDelayed(21, icon.delays[0]);
			}
			break;
		default:
			break;
		}
	}

	private void replay() {
		icon.currentAnim.stop();
		icon.currentAnim.start();
	}
}
