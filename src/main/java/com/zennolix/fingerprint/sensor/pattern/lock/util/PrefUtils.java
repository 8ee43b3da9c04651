package com.zennolix.fingerprint.sensor.pattern.lock.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Reads the settings of the main screen, whose keys and defaults are resources, and keeps the
 * locked apps (package name -> true) in a preferences file of their own.
 */
public class PrefUtils {
    private final Context mContext;
    private final SharedPreferences mPrefs;

    public PrefUtils(Context context) {
        mContext = context;
        mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(int keyResId, int defaultResId) {
        return mPrefs.getBoolean(mContext.getString(keyResId), mContext.getResources().getBoolean(defaultResId));
    }

    /**
     * Null while the setting was never saved.
     */
    public String getString(int keyResId) {
        return mPrefs.getString(mContext.getString(keyResId), null);
    }

    public static SharedPreferences appsPrefs(Context context) {
        return context.getSharedPreferences("locked_apps", Context.MODE_PRIVATE);
    }

    public static Set<String> getLockedApps(Context context) {
        Set<String> apps = new HashSet<>();
        for (Map.Entry<String, ?> entry : appsPrefs(context).getAll().entrySet()) {
            if (Boolean.TRUE.equals(entry.getValue())) {
                apps.add(entry.getKey());
            }
        }
        return apps;
    }

    public static void apply(SharedPreferences.Editor editor) {
        editor.apply();
    }
}
