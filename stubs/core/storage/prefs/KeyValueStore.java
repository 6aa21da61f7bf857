/* Stand-in for the Hawk key-value store under its long name: the same store as d.q.a.h_2, which it hands on to. */
package core.storage.prefs;

import d.q.a.h_2;

public final class KeyValueStore {

    private KeyValueStore() {
    }

    /** The value stored under key, or def when there is none. */
    public static <T> T get(String key, T def) {
        return h_2.a(key, def);
    }
}
