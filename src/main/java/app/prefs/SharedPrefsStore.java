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

/**
 * A wrapper over Android SharedPreferences. Every write goes through apply, so disk writes happen
 * asynchronously.
 */
public class SharedPrefsStore implements PreferenceStore {
    public static final String DEFAULT_NAME = "shared_preferences";
    public static final Object LOCK = new Object();
    public static PreferenceStore instance = null;
    public SharedPreferences prefs;

    public SharedPrefsStore(Context paramContext) {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = paramContext.getSharedPreferences(DEFAULT_NAME, 0);
    }

    public SharedPrefsStore(Context paramContext, String prefsName) {
        prefs = paramContext.getSharedPreferences(prefsName, 0);
    }

    /**
     * Returns the shared instance and creates it under DEFAULT_NAME only if none exists yet.
     */
    public static PreferenceStore getInstance(Context paramContext) {
        synchronized (LOCK) {
            if (instance == null)
                init(paramContext, DEFAULT_NAME);
            return instance;
        }
    }

    /**
     * The name is used only when no instance exists. Otherwise the existing store is returned
     * whatever name it was created with.
     */
    public static PreferenceStore getInstance(Context paramContext, String prefsName) {
        synchronized (LOCK) {
            if (instance == null)
                init(paramContext, prefsName);
            return instance;
        }

    }

    /**
     * Null keys are ignored, and values of any type not listed are not written. A Set is written
     * as a string set, so its elements must be strings.
     */
    private void putTyped(SharedPreferences.Editor paramEditor, String key, Object v) {
        if (key == null)
            return;
        if ((v instanceof Integer))
            paramEditor.putInt(key, ((Integer) v).intValue());
        else if ((v instanceof Long))
            paramEditor.putLong(key, ((Long) v).longValue());
        else if ((v instanceof Boolean))
            paramEditor.putBoolean(key, ((Boolean) v).booleanValue());
        else if ((v instanceof Float))
            paramEditor.putFloat(key, ((Float) v).floatValue());
        else if ((v instanceof Set))
            paramEditor.putStringSet(key, (Set) v);
        else if ((v instanceof String))
            paramEditor.putString(key, String.valueOf(v));
    }

    /**
     * Missing keys read as -1 for numbers, false for booleans and null for strings and sets.
     */
    private Object readValue(String key, PreferenceStore.ValueType paramValueType) {
        switch (paramValueType) {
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
     * The null check means a later call never replaces the first instance.
     */
    public static synchronized void init(Context paramContext, String name) {
        if (instance == null)
            instance = new SharedPrefsStore(paramContext, name);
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
     * These unbox the readValue defaults, so a missing key gives false or -1 rather than null.
     */
    public boolean getBoolean(String key) {
        return ((Boolean) getValue(key, PreferenceStore.ValueType.BOOLEAN)).booleanValue();
    }

    public float getFloat(String key) {
        return ((Float) getValue(key, PreferenceStore.ValueType.FLOAT)).floatValue();
    }

    public int getInt(String key) {
        return ((Integer) getValue(key, PreferenceStore.ValueType.INTEGER)).intValue();
    }

    public long getLong(String key) {
        return ((Long) getValue(key, PreferenceStore.ValueType.LONG)).longValue();
    }

    public <T> T getValue(String paramString, PreferenceStore.ValueType paramValueType) {
        return (T) readValue(paramString, paramValueType);
    }

    public Set<String> getStringSet(String key) {
        return (Set) getValue(key, PreferenceStore.ValueType.STRING_SET);
    }

    public String getString(String key) {
        return (String) getValue(key, PreferenceStore.ValueType.STRING);
    }

    /**
     * The key must exist, because the set read returns null when it is absent. List order follows
     * the stored set's iteration order.
     */
    public List<String> getStringList(String key) {
        ArrayList localArrayList = new ArrayList();
        Iterator localIterator = ((Set) getValue(key, PreferenceStore.ValueType.STRING_SET)).iterator();
        while (true) {
            if (!localIterator.hasNext())
                return localArrayList;
            localArrayList.add((String) localIterator.next());
        }
    }

    /**
     * All entries share one editor and one apply, so they are applied together.
     */
    public <T> void putAll(Map<String, T> values) {
        SharedPreferences.Editor localEditor = this.prefs.edit();
        Iterator localIterator = values.entrySet().iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                localEditor.apply();
                return;
            }
            Map.Entry localEntry = (Map.Entry) localIterator.next();
            putTyped(localEditor, (String) localEntry.getKey(), localEntry.getValue());
        }
    }

    public <T> void putValue(String key, T v) {
        SharedPreferences.Editor localEditor = this.prefs.edit();
        putTyped(localEditor, key, v);
        localEditor.apply();
    }

    public void putStringList(String paramString, List<String> paramList) {
        putSortedStringSet(paramString, paramList, new NaturalOrderComparator());
    }

    /**
     * Duplicates collapse in the TreeSet. An empty list stores an empty set rather than removing
     * the key.
     */
    public void putSortedStringSet(String key, List<String> paramList, Comparator<String> paramComparator) {
        TreeSet localTreeSet = new TreeSet(paramComparator);
        Iterator localIterator = paramList.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                this.prefs.edit().putStringSet(key, localTreeSet).apply();
                return;
            }
            localTreeSet.add((String) localIterator.next());
        }
    }

    public void remove(String key) {
        this.prefs.edit().remove(key).apply();
    }

    /**
     * All removals share one editor and are applied once.
     */
    public void removeAll(List<String> paramList) {
        SharedPreferences.Editor localEditor = this.prefs.edit();
        Iterator localIterator = paramList.iterator();
        while (true) {
            if (!localIterator.hasNext()) {
                localEditor.apply();
                return;
            }
            localEditor.remove((String) localIterator.next());
        }
    }

    public void removeAll(String[] paramArrayOfString) {
        removeAll(Arrays.asList(paramArrayOfString));
    }

    /**
     * Plain String.compareTo order, so uppercase sorts before lowercase, for example "B" before
     * "a".
     */
    public class NaturalOrderComparator implements Comparator<String> {
        public NaturalOrderComparator() {
        }

        public int compare(String paramString1, String paramString2) {
            return paramString1.compareTo(paramString2);
        }
    }
}
