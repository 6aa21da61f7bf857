package common.storage.core;

/**
 * The same preferences as app.store.prefs.SharedPrefs, under the name that its callers here import.
 */
public class SharedPrefs extends app.store.prefs.SharedPrefs {

    private SharedPrefs() {
    }
}
