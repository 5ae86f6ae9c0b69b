// Stand-in for the GDT (Tencent) ad SDK, which is not served: an empty banner that always
// answers that there is no ad.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.ads.ADErrorCode;

public class BannerView extends FrameLayout {

    private AbstractBannerADListener listener;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
    }

    /** No ads, so nothing to refresh. */
    public void setRefresh(int seconds) {
    }

    public void setADListener(AbstractBannerADListener listener) {
        this.listener = listener;
    }

    /** Reports right away that there is no ad; the view stays empty. */
    public void loadAD() {
        if (listener != null) {
            listener.onNoAD(ADErrorCode.NO_AD);
        }
    }
}
