/*
 * Checks, on Robolectric's application context, how PreferenceStore.FACTORY hands out stores and
 * how a store reads, writes and removes typed values and string collections. The factory checks
 * read the backing SharedPreferences files directly to see which file each store writes to. Every
 * test begins with SharedPrefsStore.instance cleared, so the shared store is rebuilt within that
 * test.
 */
package com.solrenia.seach;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import app.prefs.PreferenceStore;
import app.prefs.SharedPrefsStore;

import static org.junit.Assert.*;

/** PreferenceStore's Factory and SharedPrefsStore's typed reads, writes and string lists. */
@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test, so the first getNamed or getDefault call in each test builds the
     * shared store afresh under the name it is given.
     */
    @Before
    public void setUp() {
        SharedPrefsStore.instance = null; // the shared store of an earlier test's application
    }

    @Test
    public void factoryGivesSharedStoreUnderFirstNameAndNewNamedStores() {
        // The first getNamed call fixes the shared store's file name. Later getDefault and
        // getNamed calls, whatever name they pass, return that same instance, so the written value
        // lands in the file "first".
        PreferenceStore shared = PreferenceStore.FACTORY.getNamed(context, "first");
        assertSame(shared, PreferenceStore.FACTORY.getDefault(context));
        assertSame(shared, PreferenceStore.FACTORY.getNamed(context, "second"));
        shared.putValue("k", "v");
        assertEquals("v", context.getSharedPreferences("first", 0).getString("k", null));

        // create bypasses the shared store: each call returns a new instance over the named file,
        // and its writes never reach the shared store's file.
        PreferenceStore own = PreferenceStore.FACTORY.create(context, "own");
        assertNotSame(own, PreferenceStore.FACTORY.create(context, "own"));
        own.putValue("n", 3);
        assertEquals(3, context.getSharedPreferences("own", 0).getInt("n", 0));
        assertFalse(shared.contains("n"));
    }

    @Test
    public void typedReadsGiveStoredValuesOrDefaults() {
        PreferenceStore store = PreferenceStore.FACTORY.getDefault(context);
        // Before any write, numeric reads default to -1, booleans to false, and strings and string
        // sets to null.
        assertEquals(-1, store.getInt("i"));
        assertEquals(-1L, store.getLong("l"));
        assertEquals(-1f, store.getFloat("f"), 0f);
        assertFalse(store.getBoolean("b"));
        assertNull(store.getString("s"));
        assertNull(store.getStringSet("set"));

        Map<String, Object> all = new HashMap<>();
        all.put("i", 7);
        all.put("l", 8L);
        all.put("f", 1.5f);
        all.put("b", true);
        all.put("s", "text");
        all.put("set", new HashSet<>(Arrays.asList("x", "y")));
        // A value of an unsupported type: putAll stores the other six entries and leaves this key
        // out, so getAll holds 6 of the 7 given.
        all.put("skipped", new Object());
        store.putAll(all);
        assertEquals(7, store.getInt("i"));
        assertEquals(8L, store.getLong("l"));
        assertEquals(1.5f, store.getFloat("f"), 0f);
        assertTrue(store.getBoolean("b"));
        assertEquals("text", store.getString("s"));
        assertEquals(new HashSet<>(Arrays.asList("x", "y")), store.getStringSet("set"));
        // getValue with ValueType.INTEGER returns the same stored int, boxed.
        assertEquals(Integer.valueOf(7), store.getValue("i", PreferenceStore.ValueType.INTEGER));
        assertFalse(store.contains("skipped"));
        assertEquals(6, store.getAll().size());

        // Once a key is removed, its read falls back to the default again.
        store.removeAll(new String[]{"i", "l"});
        assertEquals(-1, store.getInt("i"));
        store.remove("s");
        assertNull(store.getString("s"));
        store.clear();
        assertTrue(store.getAll().isEmpty());
    }

    @Test
    public void stringListsAndSortedSetsDropDuplicates() {
        PreferenceStore store = PreferenceStore.FACTORY.create(context, "lists");
        // Duplicates collapse: three items are given and two are stored. The stored order is not
        // checked, so the list is compared as a set.
        store.putStringList("list", Arrays.asList("b", "a", "b"));
        assertEquals(new HashSet<>(Arrays.asList("a", "b")), new HashSet<>(store.getStringList("list")));
        assertEquals(2, store.getStringList("list").size());

        // With a case-insensitive comparator, "Apple" and "apple" count as one, which leaves 2 of
        // the 3.
        store.putSortedStringSet("ci", Arrays.asList("Apple", "apple", "Pear"), String.CASE_INSENSITIVE_ORDER);
        assertEquals(2, store.getStringSet("ci").size());
        // An empty list still creates the key and reads back as an empty list, not null.
        store.putStringList("empty", Arrays.asList());
        assertTrue(store.contains("empty"));
        assertTrue(store.getStringList("empty").isEmpty());
    }
}
