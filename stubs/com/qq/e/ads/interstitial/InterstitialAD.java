// Stand-in for the GDT (Tencent) ad SDK, which is not served: an interstitial that always
// answers that there is no ad, so show has nothing to show.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.ADErrorCode;

public class InterstitialAD {

    private static final String TAG = "InterstitialAD";

    private AbstractInterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(AbstractInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(ADErrorCode.NO_AD);
        }
    }

    /** No ad was ever received, so nothing is shown. */
    public void show() {
        Log.d(TAG, "no ad to show");
    }
}
