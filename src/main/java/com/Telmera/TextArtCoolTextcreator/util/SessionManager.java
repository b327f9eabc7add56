/*
 * Keeps session values in a private preferences file named by PREF_NAME. getUserDetails returns
 * only the string entries of that file and skips values of any other type.
 */
package com.Telmera.TextArtCoolTextcreator.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The user's session values, kept in their own preferences file.
 */
public class SessionManager {
    private static final String PREF_NAME = "text_art_session";
    SharedPreferences pref;

    public SessionManager(Context context) {
        this.pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new map on each call, so editing the result never writes back to the preferences;
     * an empty file gives an empty map.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        for (Map.Entry<String, ?> entry : this.pref.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                user.put(entry.getKey(), (String) entry.getValue());
            }
        }
        return user;
    }
}
