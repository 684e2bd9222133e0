/*
 * Keeps the preferences file and the single instance in static fields that init sets; every
 * instance method goes straight to that shared file, so the instance holds no state of its own.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings in one private preferences file. init must run before getInstance.
 */
public class AppPreferences {
    public static SharedPreferences preferences;
    public static AppPreferences instance;

    public static void init(Context context) {
        preferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        instance = new AppPreferences();
    }

    /**
     * Returns null until init has run.
     */
    public static AppPreferences getInstance() {
        return instance;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply saves in the background, but getString sees the new value at once.
        preferences.edit().putString(key, value).apply();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
