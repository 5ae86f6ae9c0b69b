/*
 * Reads and changes device settings through a stored Context: Wi-Fi through WifiManager, screen
 * brightness through Settings.System, and mobile data through non-public connectivity methods
 * reached by reflection. Brightness is handled as presets, where getBrightnessLevel maps the
 * current setting onto 0 to 3 and applyBrightnessPreset writes one. Each toggle reads the current
 * state, requests the opposite and returns a state rather than throwing.
 */
package com.norlenia.cooker.push;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SystemSettings {

    private Context context;

    public SystemSettings(Context context) {
        this.context = context;
    }

    /**
     * Reaches the setMobileDataEnabled of the ConnectivityManager's internal mService by
     * reflection. Every failure is printed and swallowed, so toggleMobileData reads the state back
     * to tell whether the change took effect.
     */
    private void setMobileDataEnabled(Context context, boolean enabled) {
        final ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            // Class.forName on the runtime class name gives the concrete class, and
            // getDeclaredField searches only that class, so a field declared on a superclass ends
            // in NoSuchFieldException.
            final Class conmanClass = Class.forName(conman.getClass().getName());
            final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);

            // The object held in mService is read, and its own class is then searched for a
            // declared setMobileDataEnabled(boolean).
            final Object iConnectivityManager = iConnectivityManagerField.get(conman);
            final Class iConnectivityManagerClass = Class.forName(iConnectivityManager
                    .getClass().getName());
            final Method setMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            // setAccessible lets the call go through even when the method is not public.
            setMobileDataEnabledMethod.setAccessible(true);

            // enabled is boxed for the reflective call, and an exception thrown inside the target
            // arrives wrapped in InvocationTargetException.
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enabled);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    private boolean isMobileDataEnabled(Context context) {
        final ConnectivityManager conman = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        try {
            // Follows the same reflection path as setMobileDataEnabled but calls the no-argument
            // getter.
            final Class conmanClass = Class.forName(conman.getClass().getName());
            final Field iConnectivityManagerField = conmanClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);

            final Object iConnectivityManager = iConnectivityManagerField.get(conman);
            final Class iConnectivityManagerClass = Class.forName(iConnectivityManager
                    .getClass().getName());
            final Method getMobileDataEnabledMethod = iConnectivityManagerClass
                    .getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);

            // The returned Object is unboxed; a null result would throw NullPointerException,
            // which none of these catches handle, so it reaches isMobileDataOn.
            return (Boolean) getMobileDataEnabledMethod.invoke(iConnectivityManager);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        // Every caught reflection failure ends here and reports mobile data as off.
        return false;
    }

    /**
     * Brightness runs 0–255. Presets 1 and 2 set 160 and 220, and any other value sets 60, all in
     * manual mode. Preset 3 switches to automatic and keeps the stored level.
     */
    public void applyBrightnessPreset(int preset) {
        // Writing Settings.System values needs the WRITE_SETTINGS permission; without it these
        // calls fail.
        ContentResolver resolver = context.getContentResolver();
        switch (preset) {
            case 1: {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 160);// 0~255
                break;
            }

            case 2: {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 220);
                break;
            }

            case 3: {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
                break;
            }

            // Preset 0 from getBrightnessLevel lands here and writes 60, which reads back as 0.
            default: {
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 60);
                break;
            }
        }
    }

    public boolean isWifiEnabled() {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        return wifiManager.isWifiEnabled();
    }

    /**
     * Returns the requested state, or the old state when setWifiEnabled refuses or throws.
     */
    public boolean toggleWifi() {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // Example: with Wi-Fi on, isEnabled is true and off is requested, so result starts false
        // and goes back to true if setWifiEnabled returns false or throws.
        boolean isEnabled = wifiManager.isWifiEnabled();
        boolean result = !isEnabled;
        try {
            if (!wifiManager.setWifiEnabled(!isEnabled)) {
                result = isEnabled;
            }
        } catch (Exception e) {
            result = isEnabled;
        }

        return result;
    }

    public int getBrightnessLevel() {
        // The mode defaults to manual when it is unset, so only an explicitly automatic setting
        // returns 3, and that check runs before the level is read.
        if (Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            return 3;
        }

        // A missing brightness setting leaves bright at 0, which maps to level 0.
        int bright = 0;
        try {
            bright = Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        // The bands are above 180 for 2, 101 to 180 for 1, and 0 to 100 for 0. The presets 220,
        // 160 and 60 each fall in their own band, so writing a preset and reading it back gives
        // the same number.
        if (bright > 180) {
            return 2;
        } else if (bright > 100) {
            return 1;
        } else {
            return 0;
        }
    }

    public boolean isMobileDataOn() {
        try {
            // Catches what isMobileDataEnabled lets through, such as a null from the getter, and
            // turns it into false.
            return isMobileDataEnabled(context);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the state read back after the change. setMobileDataEnabled swallows its own errors,
     * so a failed change reads back the old state.
     */
    public boolean toggleMobileData() {
        boolean result = false;

        boolean isOn = false;
        try {
            isOn = isMobileDataOn();
        } catch (Exception e) {
            return result;
        }

        try {
            // Example: data on, so isOn is true and off is requested; if the reflective call fails
            // silently, the read-back is still true.
            setMobileDataEnabled(context, !isOn);
            result = isMobileDataOn();
        } catch (Exception e) {
            result = isOn;
        }

        return result;
    }
}
