/*
 * Saves and loads string lists in the default SharedPreferences, each encoded as a JSON array
 * string under its key.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Keeps lists of strings in the default SharedPreferences, each as a JSON array under its key.
 */
public class TinyDB {
    private final SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public ArrayList<String> getListString(String key) {
        ArrayList<String> list = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list.
            JSONArray array = new JSONArray(preferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getString(i));
            }
        } catch (JSONException e) {
            // On a parse error the list keeps the elements read before the error, possibly none,
            // and the caller gets no sign that anything went wrong.
            e.printStackTrace();
        }
        return list;
    }

    public void putListString(String key, ArrayList<String> list) {
        // apply updates the in-memory value at once, so a getListString right after this sees the
        // new list, while the disk write happens later.
        preferences.edit().putString(key, new JSONArray(list).toString()).apply();
    }
}
