/*
 * Wraps one SharedPreferences file with typed reads and writes. All writes go through a single
 * lazily created editor held in pendingEditor. Several store calls with deferCommit true therefore
 * accumulate and are written together by commit(), which then drops the editor. put always commits
 * at once. Reads go straight to the preferences, so they do not see writes still pending in the
 * editor.
 */
package de.zalrinia.xrandroid.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.zalrinia.xrandroid.logger.AppLogger;

public class PreferenceStore {

    private static final String logTag = PreferenceStore.class.getSimpleName();

    private final SharedPreferences preferences;
    private SharedPreferences.Editor pendingEditor;

    /**
     * A null file name selects the app's default preferences; otherwise the named file is opened
     * in private mode.
     */
    public PreferenceStore(@NonNull Context context, @Nullable String file) {
        if (file != null) {
            preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        } else {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public PreferenceStore(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Creates the editor only on first use and returns the same one until commit() clears it,
     * which is what lets deferred writes batch up.
     */
    @SuppressLint("CommitPrefEdits")
    private SharedPreferences.Editor getEditor() {
        if (pendingEditor == null) {
            pendingEditor = preferences.edit();
        }
        return pendingEditor;
    }

    @SuppressLint("ApplySharedPref")
    public void commit() {
        // Does nothing when no write is pending. Clearing the field after the synchronous commit
        // makes the next write start a fresh editor.
        if (pendingEditor != null) {
            pendingEditor.commit();
            pendingEditor = null;
        }
    }

    /**
     * The runtime type of the default picks the getter, and the result is boxed back into T. For
     * example, getValue("count", 5) calls getInt and returns 5 when the key is absent. A default
     * of another type, such as a Double, throws IllegalStateException.
     */
    @SuppressWarnings("unchecked")
    public <T> T getValue(String key, @NonNull T def) {
        if (def instanceof String) {
            return (T) preferences.getString(key, (String) def);
        }
        if (def instanceof Long) {
            return (T) Long.valueOf(preferences.getLong(key, (Long) def));
        }
        if (def instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) def));
        }
        if (def instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) def));
        }
        if (def instanceof Float) {
            return (T) Float.valueOf(preferences.getFloat(key, (Float) def));
        }
        throw new IllegalStateException(
                "Illegal type of value, supported types are String, Long," +
                        " Boolean, Integer or Float");
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0);
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Commits at once, since deferCommit is passed as false.
     */
    public <T> void put(String key, @Nullable T value) {
        this.store(key, value, false);
    }

    /**
     * Writes the value; unless {@code deferCommit} is true, the pending
     * changes are committed right away.
     */
    public <T> void store(String key, @Nullable T value, boolean deferCommit) {
        // Null values are skipped; the key is neither written nor removed. With deferCommit
        // true the write stays pending until commit() is called.
        if (value != null) {
            writeValue(getEditor(), key, value);
            // Committing here also flushes any earlier deferred writes, because they share the
            // same editor.
            if (!deferCommit) {
                commit();
            }
        }
    }

    /**
     * Dispatches on the runtime type, matching the types getValue accepts. Any other type is
     * logged and saved as its toString() text, so reading it back needs a String default.
     */
    private <T> void writeValue(SharedPreferences.Editor editor, String key, @NonNull T value) {
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            AppLogger.log(logTag,
                    "Value to store has unsupported type. Using toString(): " +
                            value.toString());
            editor.putString(key, value.toString());
        }
    }

}
