// Stand-in for the GDT (Tencent) ad SDK, which is not served: banner sizes.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
