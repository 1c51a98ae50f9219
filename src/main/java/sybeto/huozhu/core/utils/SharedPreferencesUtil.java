/*
 * Stores values of several types in one private preferences file and reads them back as plain
 * objects. saveData picks the put method from the value's runtime type, so getData returns an
 * Integer, Boolean, Long, Float or String to match.
 */
package sybeto.huozhu.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps values in one preferences file; a value is read back with the type it was saved with.
 */
public class SharedPreferencesUtil {
    public static final String FILE_NAME = "share_data";

    public static void saveData(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, Double included, is stored as its String.valueOf text, and a null
            // value is stored as "null".
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the in-memory map changes at once, so a
        // following getData already sees the value.
        editor.apply();
    }

    public static Object getData(Context context, String key, Object defValue) {
        Object value = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).getAll().get(key);
        // getAll returns the value without the reader naming its type; a missing key gives
        // defValue, and the caller casts.
        return value == null ? defValue : value;
    }
}
