/*
 * The main settings screen. Its preferences come from an XML resource, and the lock type entry
 * opens a custom dialog. Whenever any shared preference changes, it re-checks the app lock and
 * screen lock switches and starts AppLockService if either one is on.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.AppLockService;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

/**
 * The main screen: the lock settings, and the entries that open the lock-type chooser, the online
 * themes and the gallery locker. While a lock setting is on, the app lock service runs.
 */
public class MainActivityEvnolor extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static boolean callStateIdle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // This key must exist in the XML resource, or findPreference returns null here.
        findPreference("lock_type").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new CustomDialogClass(MainActivityEvnolor.this).show();
                return true;
            }
        });
        // Registered here and unregistered in onDestroy so the listener does not outlive the
        // activity.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        startServiceIfLocking();
    }

    @Override
    protected void onDestroy() {
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key triggers the check; starting a service that is already running only hands it
        // another start command.
        startServiceIfLocking();
    }

    private void startServiceIfLocking() {
        PrefUtils prefUtils = new PrefUtils(this);
        // Either switch alone is enough, because the service handles app locking and screen-off
        // locking.
        if (prefUtils.getBoolean(R.string.pref_key_EvnoLor, R.bool.pref_def_EvnoLor)
                || prefUtils.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock)) {
            AppLockService.start(this);
        }
    }
}
