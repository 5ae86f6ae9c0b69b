/*
 * Reads and writes typed values in one private preferences file named config, opened anew on each
 * call through getPrefs, with writes going through getEditor and committed synchronously. Readers
 * fall back to the caller's default when the stored value cannot be read, and writers return the
 * commit result. It also holds a check that ends the current process when a class name contains
 * the app's package name but the class sits in a different package.
 */
package com.norlenia.cooker.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Wrappers over the private "config" preferences file. A null context or empty key never
 * throws: getInt, getLong and getBoolean return the default, and the put methods return false.
 */
public class PrefsUtils {

    public static final int getInt(Context context, String key, int value) {
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            try {
                // A value stored under this key with another type makes getInt throw
                // ClassCastException; it is caught so the default comes back instead.
                return prefs.getInt(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    public static final long getLong(Context context, String key, long value) {
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            try {
                return prefs.getLong(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    private static final SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE keeps the file to this app, and every reader and writer in this class
        // shares the same file.
        return context == null ? null : context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static final String getString(Context context, String key, String value) {
        // Unlike the other getters, an empty key or a null context returns null here, not the
        // caller's default.
        String result = null;
        if (!TextUtils.isEmpty(key)) {
            SharedPreferences prefs = getPrefs(context);
            if (prefs != null) {
                // If prefs.getString throws, for example because the key holds a number, the
                // result stays the empty string rather than the default.
                result = "";

                try {
                    result = prefs.getString(key, value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    public static boolean killIfOtherPackage(Context context, Class<?> clazz) {
        // Unlike the other helpers, this one uses context and clazz without a null check, so both
        // must be given.
        String packageName = context.getPackageName();
        String className = clazz.getName();
        // Example: with package com.app, the class com.app.push.X contains the package name but
        // its own package com.app.push differs, so the process is killed; a class directly in
        // com.app passes.
        if (!TextUtils.isEmpty(className) && className.contains(packageName)
                && !packageName.equals(className.subSequence(0, className.lastIndexOf(".")))) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }

        // Every path that returns reports false, whether or not the check matched.
        return false;
    }

    public static final boolean getBoolean(Context context, String key, boolean value) {
        if (TextUtils.isEmpty(key)) {
            return value;
        }
        SharedPreferences prefs = getPrefs(context);
        if (prefs != null) {
            try {
                return prefs.getBoolean(key, value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return value;
    }

    private static final SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return prefs == null ? null : prefs.edit();
    }

    public static final boolean putInt(Context context, String key, int value) {
        // getEditor would also give null for a null context, so either guard alone leads to false.
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            editor.putInt(key, value);
            // commit writes synchronously and returns whether the value reached storage; putLong,
            // putString and putBoolean follow the same pattern.
            return editor.commit();
        }

        return false;
    }

    public static final boolean putLong(Context context, String key, long value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            editor.putLong(key, value);
            return editor.commit();
        }

        return false;
    }

    public static final boolean putString(Context context, String key, String value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            // A null value is passed through, and for SharedPreferences that removes the key.
            editor.putString(key, value);
            return editor.commit();
        }

        return false;
    }

    public static final boolean putBoolean(Context context, String key, boolean value) {
        if (context == null || TextUtils.isEmpty(key)) {
            return false;
        }
        SharedPreferences.Editor editor = getEditor(context);
        if (editor != null) {
            editor.putBoolean(key, value);
            return editor.commit();
        }

        return false;
    }
}
