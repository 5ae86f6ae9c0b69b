/*
 * Listener on the DownLayout punch animation that makes the floating score label invisible again
 * once the animation ends. Start and repeat events are ignored.
 */
package com.norlenia.cooker.view;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndHider implements Animation.AnimationListener {

	final DownLayout layout;

	AnimationEndHider(DownLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		layout.scoreText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
