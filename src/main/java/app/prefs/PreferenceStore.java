/*
 * Key-value settings interface with typed reads and writes, string-list helpers and bulk removal,
 * plus a Factory that returns SharedPrefsStore instances. ValueType lists the kinds of value
 * getValue can read back.
 */
package app.prefs;

import android.content.Context;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface PreferenceStore {
    public enum ValueType { INTEGER, LONG, BOOLEAN, FLOAT, STRING, STRING_SET }
    class Factory {
        public PreferenceStore getDefault(Context context) {
            return SharedPrefsStore.getInstance(context);
        }

        /**
         * Goes through the shared instance, so the name counts only when no instance exists yet;
         * otherwise the existing store comes back whatever its name.
         */
        public PreferenceStore getNamed(Context context, String prefsName) {
            return SharedPrefsStore.getInstance(context, prefsName);
        }

        /**
         * Builds a new, unshared store on every call, bound to the given name.
         */
        public PreferenceStore create(Context context, String prefsName) {
            return new SharedPrefsStore(context, prefsName);
        }
    }

    public static final Factory FACTORY = new Factory();

    void clear();
    boolean contains(String key);
    Map<String, ?> getAll();
    boolean getBoolean(String key);
    float getFloat(String key);
    int getInt(String key);
    long getLong(String key);
    <T> T getValue(String key, ValueType type);
    Set<String> getStringSet(String key);
    String getString(String key);
    List<String> getStringList(String key);
    <T> void putAll(Map<String, T> map);
    <T> void putValue(String key, T v);
    void putStringList(String key, List<String> strList);
    void putSortedStringSet(String key, List<String> strSet, Comparator<String> comparator);
    void remove(String key);
    void removeAll(List<String> list);
    void removeAll(String[] keys);
}
