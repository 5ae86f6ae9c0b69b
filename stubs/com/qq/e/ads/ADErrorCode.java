// Stand-in for the GDT (Tencent) ad SDK, which is not served: the error code its ads report.
package com.qq.e.ads;

public class ADErrorCode {

    /** Passed to onNoAD: this build has no ad to give. */
    public static final int NO_AD = 501;

    private ADErrorCode() {
    }
}
