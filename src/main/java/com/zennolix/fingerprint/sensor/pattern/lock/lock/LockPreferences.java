package com.zennolix.fingerprint.sensor.pattern.lock.lock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored lock: its type (1 password, 2 pattern, 4 knock; 0 while none was created) and code.
 */
public class LockPreferences {
    public int type;
    public String code;
    private final SharedPreferences mPrefs;

    public LockPreferences(Context context) {
        mPrefs = context.getSharedPreferences("lock", Context.MODE_PRIVATE);
        type = mPrefs.getInt("type", 0);
        code = mPrefs.getString("code", null);
    }

    public void save() {
        mPrefs.edit().putInt("type", type).putString("code", code).apply();
    }
}
