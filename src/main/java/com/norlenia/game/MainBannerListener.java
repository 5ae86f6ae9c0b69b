/*
 * Banner ad callbacks that ignore both a received ad and an error code, so nothing happens either
 * way.
 */
package com.norlenia.game;

import com.qq.e.ads.banner.AbstractBannerADListener;

class MainBannerListener extends AbstractBannerADListener {

	final MainActivity activity;
	
	MainBannerListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onADReceiv() {
	}

	@Override
	public void onNoAD(int errcode) {
	}
}
