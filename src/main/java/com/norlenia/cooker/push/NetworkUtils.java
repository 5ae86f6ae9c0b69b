/*
 * Reports whether the device has a usable network by asking the system connectivity service for
 * its active network; a null context or a missing service gives false instead of throwing.
 */
package com.norlenia.cooker.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    public static final boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager currentNet = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (currentNet == null) {
            return false;
        }
        NetworkInfo networkInfo = currentNet.getActiveNetworkInfo();
        // There is no active network in airplane mode or without any link, so null is checked
        // first; the network must be both connected and available to count.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }

}
