package app.store.prefs;

import android.content.Context;

import com.solrenia.seach.App;

import app.prefs.PreferenceStore;
import app.prefs.SharedPrefsStore;

import java.util.Set;

/**
 * Static typed preference access over the app's default SharedPrefsStore. A read is typed by the
 * default's type; a missing key, or one stored with another type, reads as the default.
 */
public class SharedPrefs {

    private static Context storeContext;
    private static PreferenceStore store;

    private SharedPrefs() {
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
        if (key == null || def == null) {
            return def;
        }
        Object value = store().getAll().get(key);
        return def.getClass().isInstance(value) || def instanceof Set && value instanceof Set ? (T) value : def;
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
