package app.prefs;

import android.content.Context;

import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Typed key-value preference access. Instances come from the Factory as SharedPrefsStore objects.
 */
public interface PreferenceStore {
    public enum ValueType { INTEGER, LONG, BOOLEAN, FLOAT, STRING, STRING_SET }
    class Factory {
        /**
         * getDefault and getNamed return one process-wide store, created under whichever name came
         * first. Only create always builds a new store.
         */
        public PreferenceStore getDefault(Context paramContext) {
            return SharedPrefsStore.getInstance(paramContext);
        }

        public PreferenceStore getNamed(Context paramContext, String prefsName) {
            return SharedPrefsStore.getInstance(paramContext, prefsName);
        }

        public PreferenceStore create(Context paramContext, String prefsName) {
            return new SharedPrefsStore(paramContext, prefsName);
        }
    }

    public static final Factory FACTORY = new Factory();

    void clear();
    boolean contains(String paramString);
    Map<String, ?> getAll();
    boolean getBoolean(String paramString);
    float getFloat(String paramString);
    int getInt(String paramString);
    long getLong(String paramString);
    <T> T getValue(String paramString, ValueType type);
    Set<String> getStringSet(String paramString);
    String getString(String paramString);
    List<String> getStringList(String paramString);
    <T> void putAll(Map<String, T> map);
    <T> void putValue(String paramString, T v);
    void putStringList(String paramString, List<String> strList);
    /**
     * Stored as a set, so duplicates are dropped and the comparator decides which strings count as
     * equal.
     */
    void putSortedStringSet(String paramString, List<String> strSet, Comparator<String> comparator);
    void remove(String paramString);
    void removeAll(List<String> list);
    void removeAll(String[] paramArrayOfString);
}
