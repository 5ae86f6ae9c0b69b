// Stand-in for the GDT (Tencent) ad SDK, which is not served: banner callbacks.
package com.qq.e.ads.banner;

public abstract class AbstractBannerADListener {

    public abstract void onADReceiv();

    public abstract void onNoAD(int errorCode);
}
