/*
 * Reads and writes one value in the "prefs" preferences file, with the Kotlin property's name as
 * the key. The getter picks the typed read from the runtime type of the default value, and the
 * setter picks the typed write from the runtime type of the value it is given.
 * AppContextHolder.context must be set before either is called.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.core.AppContextHolder;

import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

/**
 * A preference stored under the property's name in the app's preferences file, read back as the
 * default until it is first written. Handles Boolean, Integer, Long and String values.
 */
public final class PrefDelegate<T> implements ReadWriteProperty<Object, T> {
    public final T defaultValue;

    public PrefDelegate(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    private static SharedPreferences prefs() {
        // The file is looked up again on each access rather than being kept.
        return AppContextHolder.context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T getValue(Object thisRef, KProperty<?> property) {
        SharedPreferences prefs = prefs();
        String key = property.getName();
        Object value;
        // A null default is neither Boolean, Integer nor Long, so it is read with getString. The
        // default also fixes the stored type: the key must have been written with that same type,
        // or SharedPreferences throws a ClassCastException.
        if (defaultValue instanceof Boolean) {
            value = prefs.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = prefs.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = prefs.getLong(key, (Long) defaultValue);
        } else {
            // Every type other than Boolean, Integer and Long is cast to String here, so any other
            // default type fails on this cast.
            value = prefs.getString(key, (String) defaultValue);
        }
        return (T) value;
    }

    @Override
    public void setValue(Object thisRef, KProperty<?> property, T value) {
        SharedPreferences.Editor editor = prefs().edit();
        String key = property.getName();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, (String) value);
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new value.
        editor.apply();
    }
}
