/*
 * Holds process-wide static tracking state: a count that is read or read-and-cleared under the
 * class lock, and a map whose existing keys recordHit marks with 1.
 */
package com.norlenia.cooker.push;

import android.text.TextUtils;

import java.util.Map;

public class TrackerState {

    private static Map hits;
    private static int count = 0;

    public static int getCount() {
        synchronized (TrackerState.class) {
            return count;
        }
    }

    public static void recordHit(String category) {
        // Only categories already present as keys are marked; a null map, an empty category or an
        // unknown key does nothing.
        if (hits != null && !TextUtils.isEmpty(category) && hits.containsKey(category)) {
            hits.put(category, 1);
        }
    }

    public static int resetCount() {
        synchronized (TrackerState.class) {
            // Reading and zeroing under one lock means two concurrent callers cannot both receive
            // the same nonzero count.
            int c = count;
            count = 0;
            return c;
        }
    }

    public static void flush(String category) {
        synchronized (TrackerState.class) {
        }
    }

}
