/*
 * Implements PreferenceStore over Android SharedPreferences opened in private mode. One shared
 * instance is created lazily by getInstance or init, while the public constructors build
 * independent stores. Writes go through putTyped, which picks the editor method from the value's
 * runtime type, and every write method finishes with apply. Reads go through readValue, which
 * supplies a fixed default for each type, and the typed getters unbox its result.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class SharedPrefsStore implements PreferenceStore {
    public static final String DEFAULT_NAME = "shared_preferences";
    public static final Object LOCK = new Object();
    /**
     * Holds whichever store was created first; later getInstance calls with a different name still
     * return it.
     */
    public static PreferenceStore instance = null;
    public SharedPreferences prefs;

    /**
     * Unlike getInstance, each constructor call opens a separate store object.
     */
    public SharedPrefsStore(Context context) {
        prefs = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    public SharedPrefsStore(Context context, String prefsName) {
        prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * The null check and creation both happen under LOCK, so concurrent first calls create one
     * instance; init then also takes the class lock.
     */
    public static PreferenceStore getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null)
                init(context, DEFAULT_NAME);
            return instance;
        }
    }

    public static PreferenceStore getInstance(Context context, String prefsName) {
        synchronized (LOCK) {
            if (instance == null)
                init(context, prefsName);
            return instance;
        }

    }

    /**
     * A null key is ignored. Values of any other type, such as null or Double, are not written.
     * Any Set is stored as a string set without checking its elements.
     */
    private void putTyped(SharedPreferences.Editor editor, String key, Object v) {
        if (key == null)
            return;
        if ((v instanceof Integer))
            editor.putInt(key, ((Integer) v).intValue());
        else if ((v instanceof Long))
            editor.putLong(key, ((Long) v).longValue());
        else if ((v instanceof Boolean))
            editor.putBoolean(key, ((Boolean) v).booleanValue());
        else if ((v instanceof Float))
            editor.putFloat(key, ((Float) v).floatValue());
        else if ((v instanceof Set))
            editor.putStringSet(key, (Set) v);
        else if ((v instanceof String))
            editor.putString(key, String.valueOf(v));
    }

    /**
     * Missing keys read as -1 for INTEGER and LONG, -1.0 for FLOAT, false for BOOLEAN and null for
     * STRING and STRING_SET, so a stored -1 cannot be told apart from an absent key.
     */
    private Object readValue(String key, PreferenceStore.ValueType type) {
        switch (type) {
            default:
                return null;
            case INTEGER:
                return Integer.valueOf(this.prefs.getInt(key, -1));
            case FLOAT:
                return Float.valueOf(this.prefs.getFloat(key, -1.0F));
            case BOOLEAN:
                return Boolean.valueOf(this.prefs.getBoolean(key, false));
            case LONG:
                return Long.valueOf(this.prefs.getLong(key, -1L));
            case STRING:
                return this.prefs.getString(key, null);
            case STRING_SET:
                return this.prefs.getStringSet(key, null);
        }
    }

    /**
     * Creates the shared instance only if none exists; a later call with another name has no
     * effect.
     */
    public static synchronized void init(Context context, String name) {
        if (instance == null)
            instance = new SharedPrefsStore(context, name);
    }

    public void clear() {
        this.prefs.edit().clear().apply();
    }

    public boolean contains(String key) {
        return this.prefs.contains(key);
    }

    public Map<String, ?> getAll() {
        return this.prefs.getAll();
    }

    /**
     * This and the int, long and float getters unbox readValue's result, which is never null for
     * these four types because each read passes a default.
     */
    public boolean getBoolean(String key) {
        return getValue(key, PreferenceStore.ValueType.BOOLEAN);
    }

    public float getFloat(String key) {
        return getValue(key, PreferenceStore.ValueType.FLOAT);
    }

    public int getInt(String key) {
        return getValue(key, PreferenceStore.ValueType.INTEGER);
    }

    public long getLong(String key) {
        return getValue(key, PreferenceStore.ValueType.LONG);
    }

    public <T> T getValue(String key, PreferenceStore.ValueType type) {
        return (T) readValue(key, type);
    }

    public Set<String> getStringSet(String key) {
        return getValue(key, PreferenceStore.ValueType.STRING_SET);
    }

    public String getString(String key) {
        return getValue(key, PreferenceStore.ValueType.STRING);
    }

    /**
     * The key must hold a string set: for a missing key the set is null and calling iterator on it
     * throws NullPointerException. Elements are copied in the returned set's iteration order.
     */
    public List<String> getStringList(String key) {
        ArrayList list = new ArrayList();
        Iterator iterator = ((Set) getValue(key, PreferenceStore.ValueType.STRING_SET)).iterator();
        while (true) {
            if (!iterator.hasNext())
                return list;
            list.add(iterator.next());
        }
    }

    /**
     * All entries share one editor and are applied together at the end; entries putTyped cannot
     * store are skipped without stopping the rest.
     */
    public <T> void putAll(Map<String, T> values) {
        SharedPreferences.Editor editor = this.prefs.edit();
        Iterator iterator = values.entrySet().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                editor.apply();
                return;
            }
            Map.Entry entry = (Map.Entry) iterator.next();
            putTyped(editor, (String) entry.getKey(), entry.getValue());
        }
    }

    /**
     * With a null key or an unsupported value, apply still runs but commits no change.
     */
    public <T> void putValue(String key, T v) {
        SharedPreferences.Editor editor = this.prefs.edit();
        putTyped(editor, key, v);
        editor.apply();
    }

    /**
     * Duplicates in the list collapse to a single entry in the stored set.
     */
    public void putStringList(String key, List<String> values) {
        putSortedStringSet(key, values, new NaturalOrderComparator());
    }

    public void putSortedStringSet(String key, List<String> values, Comparator<String> comparator) {
        // The TreeSet drops elements the comparator finds equal, so ["b", "a", "b"] becomes the
        // set of "a" and "b".
        TreeSet set = new TreeSet(comparator);
        Iterator iterator = values.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                // Written once after all elements are added, replacing any value under the key.
                this.prefs.edit().putStringSet(key, set).apply();
                return;
            }
            set.add(iterator.next());
        }
    }

    public void remove(String key) {
        this.prefs.edit().remove(key).apply();
    }

    /**
     * Removes every listed key in one editor, applied once at the end; an empty list applies an
     * edit with no changes.
     */
    public void removeAll(List<String> keys) {
        SharedPreferences.Editor editor = this.prefs.edit();
        Iterator iterator = keys.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                editor.apply();
                return;
            }
            editor.remove((String) iterator.next());
        }
    }

    public void removeAll(String[] keys) {
        removeAll(Arrays.asList(keys));
    }

    /**
     * Inner class, so each instance keeps a reference to its store. It orders by String.compareTo,
     * which compares UTF-16 code units, so "B" sorts before "a".
     */
    public class NaturalOrderComparator implements Comparator<String> {
        public NaturalOrderComparator() {
        }

        public int compare(String first, String second) {
            return first.compareTo(second);
        }
    }
}
