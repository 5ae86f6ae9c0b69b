// Stand-in for the GDT (Tencent) ad SDK, which is not served: an app wall with no ads, so
// nothing is shown.
package com.qq.e.ads.appwall;

import android.app.Activity;
import android.util.Log;

public class APPWall {

    private static final String TAG = "APPWall";

    public APPWall(Activity activity, String appId, String posId) {
    }

    public void doShowAppWall() {
        Log.d(TAG, "no ad to show");
    }
}
