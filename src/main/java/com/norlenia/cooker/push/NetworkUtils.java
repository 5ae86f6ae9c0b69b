package com.norlenia.cooker.push;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {
    /**
     * True only when the context and ConnectivityManager exist and the active network is both
     * connected and available. Every other case, including no active network, gives false.
     */
    public static final boolean isNetworkAvailable(Context context) {
        boolean defaultValue = false;
        boolean result;
        if (context == null) {
            result = false;
        } else {
            ConnectivityManager currentNet = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected = defaultValue;
            if (currentNet != null) {
                NetworkInfo networkInfo = currentNet.getActiveNetworkInfo();
                connected = defaultValue;
                if (networkInfo != null) {
                    connected = defaultValue;
                    if (networkInfo.isConnected()) {
                        connected = defaultValue;
                        if (networkInfo.isAvailable()) {
                            connected = true;
                        }
                    }
                }
            }

            result = connected;
        }

        return result;
    }

}
