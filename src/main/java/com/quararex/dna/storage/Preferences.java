/*
 * Wraps the private SharedPreferences file "dna_preferences" behind a singleton tied to the
 * application context. All writes go through put, which picks the typed setter from the value's
 * runtime type and commits synchronously. All reads go through getPreference, which looks the key
 * up in getAll() and converts whatever object is stored there.
 */
package com.quararex.dna.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference file. Unset ints read as 0 and unset strings as null; a value stored
 * as an int reads back as its text through getString.
 */
public class Preferences {
    private static Preferences instance;
    private final Context appContext;
    private final SharedPreferences preferences;

    private Preferences(Context appContext) {
        this.appContext = appContext;
        preferences = appContext.getSharedPreferences("dna_preferences", Context.MODE_PRIVATE);
    }

    public static synchronized Preferences getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new instance is made only when none exists or the application context differs, so
        // callers share one object.
        if (instance == null || instance.appContext != appContext) {
            instance = new Preferences(appContext);
        }
        return instance;
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // Anything else, such as a Float or a String, is stored as its toString text.
            editor.putString(key, value.toString());
        }
        editor.commit();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public int getInt(String key) {
        Object value = getPreference(key);
        // Only a stored Integer counts; a Long, or a number saved as text, reads as 0.
        return value instanceof Integer ? (Integer) value : 0;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = getPreference(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public long getLong(String key) {
        Object value = getPreference(key);
        return value instanceof Long ? (Long) value : 0L;
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        Object value = getPreference(key);
        // Any stored type becomes text, so an int 5 reads back as "5".
        return value == null ? defaultValue : String.valueOf(value);
    }

    public Object getPreference(String key) {
        return preferences.getAll().get(key);
    }
}
