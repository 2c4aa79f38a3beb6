/*
 * Wraps the app's private shared-preferences file "prefs", reached through the App singleton.
 * saveValue writes a value with the editor method that matches its runtime type. Any other type,
 * null included, is refused with InvalidClassException.
 */
package ru.renlarel.datingtrue.model;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InvalidClassException;

import ru.renlarel.datingtrue.App;

public class PreferencesHelper {

    public static SharedPreferences getPrefs() {
        return App.getInstance().getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public static void saveValue(String key, Object value) throws InvalidClassException {
        SharedPreferences.Editor editor = getPrefs().edit();
        // The instanceof chain picks the typed put. Example: an Integer is stored with putInt, so
        // it must be read back with getInt, not getLong.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // When the type is refused the editor is dropped without apply, so nothing is written.
            throw new InvalidClassException("Can't save " + (value == null ? "null" : value.getClass().getName()));
        }
        // apply updates the in-memory preferences at once and writes to disk later, so a getPrefs
        // read right after sees the value.
        editor.apply();
    }
}
