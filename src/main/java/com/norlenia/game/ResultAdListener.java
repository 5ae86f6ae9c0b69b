/*
 * Reacts to ResultActivity's interstitial ad: when an ad arrives it stores showIner as 2 and shows
 * the ad at once, and when none arrives it does nothing.
 */
package com.norlenia.game;

import com.norlenia.cooker.push.PrefsUtils;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;

class ResultAdListener extends AbstractInterstitialADListener {
    final ResultActivity activity;

    ResultAdListener(ResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onADReceive() {
        PrefsUtils.putInt(activity, "showIner", 2);
        activity.interstitialAd.show();
    }

    @Override
    public void onNoAD(int arg0) {
    }

}
