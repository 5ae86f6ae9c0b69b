// Stand-in for the Umeng analytics SDK, which is not served: events are not reported anywhere, and
// online parameters are read from a local prefs file that a try or a test fills.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    /** Prefs file holding the online parameters, one string per key. */
    public static final String PREFS_NAME = "online_config";

    private static final String TAG = "MobclickAgent";

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }

    /** No server to ask, so the local values stay as they are. */
    public static void updateOnlineConfig(Context context) {
    }

    /** Returns the local value for key, or "" when it is unset. */
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
