package app.store.prefs;

import android.content.Context;

import com.solrenia.seach.App;

import app.prefs.PreferenceStore;
import app.prefs.SharedPrefsStore;

import java.util.Set;

/**
 * Static typed preference access over the app's default SharedPrefsStore. A read is typed by the
 * default's type; a missing key, or one stored with another type, reads as the default.
 * app.storage.prefs.SharedPrefs and common.storage.core.SharedPrefs are the same thing.
 */
public class SharedPrefs {

    private static Context storeContext;
    private static PreferenceStore store;

    protected SharedPrefs() {
    }

    // One store per application context, rebuilt when the application changes (a new process or test).
    private static synchronized PreferenceStore store() {
        Context context = App.getContext();
        if (store == null || context != storeContext) {
            store = PreferenceStore.FACTORY.create(context, SharedPrefsStore.DEFAULT_NAME);
            storeContext = context;
        }
        return store;
    }

    public static <T> T get(String key, T def) {
        PreferenceStore prefs = store();
        if (key == null || def == null || !prefs.contains(key)) {
            return def;
        }
        try {
            Object value;
            if (def instanceof Boolean) value = prefs.getValue(key, PreferenceStore.ValueType.BOOLEAN);
            else if (def instanceof Integer) value = prefs.getValue(key, PreferenceStore.ValueType.INTEGER);
            else if (def instanceof Long) value = prefs.getValue(key, PreferenceStore.ValueType.LONG);
            else if (def instanceof Float) value = prefs.getValue(key, PreferenceStore.ValueType.FLOAT);
            else if (def instanceof Set) value = prefs.getValue(key, PreferenceStore.ValueType.STRING_SET);
            else value = prefs.getAll().get(key);
            return def.getClass().isInstance(value) || def instanceof Set ? (T) value : def;
        } catch (ClassCastException e) {
            // Stored under another type.
            return def;
        }
    }

    /**
     * Booleans, ints, longs, floats, strings and string sets keep their type; any other value is
     * stored as its String.valueOf text, and null removes the key.
     */
    public static <T> void put(String key, T value) {
        if (key == null) {
            return;
        }
        PreferenceStore prefs = store();
        if (value == null) {
            prefs.remove(key);
        } else if (value instanceof Boolean || value instanceof Integer || value instanceof Long
                || value instanceof Float || value instanceof String || value instanceof Set) {
            prefs.putValue(key, value);
        } else {
            prefs.putValue(key, String.valueOf(value));
        }
    }
}
