/*
 * Reads and writes the neverShowAgian flag in the default SharedPreferences, which is false until
 * it is first set.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Context;
import android.preference.PreferenceManager;

import com.zennolix.fingerprint.sensor.pattern.lock.util.Constant;

/**
 * Whether the gallery locker's disclosure was answered "Never".
 */
public class Preferences {
    public static boolean getShow(Context context) {
        // Gives false when the flag was never stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(Constant.neverShowAgian, false);
    }

    public static void setShow(Context context, boolean show) {
        // apply writes in the background and updates the in-memory value at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(Constant.neverShowAgian, show).apply();
    }
}
