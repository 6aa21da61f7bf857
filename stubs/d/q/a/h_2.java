/* Stand-in for the Hawk key-value store's facade (short name h_2): hands on to the served com.orhanobut.hawk.Hawk,
   built on first use with the application context and without Conceal encryption (not on the class path). */
package d.q.a;

import android.content.Context;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.NoEncryption;

public final class h_2 {

    private static Context builtWith;

    private h_2() {
    }

    /** The value stored under key, or def when there is none. */
    public static <T> T a(String key, T def) {
        ensureBuilt();
        return Hawk.get(key, def);
    }

    /** Stores value under key; true on success. */
    public static <T> boolean b(String key, T value) {
        ensureBuilt();
        return Hawk.put(key, value);
    }

    /** The value stored under key, or null. */
    public static <T> T c(String key) {
        ensureBuilt();
        return Hawk.get(key);
    }

    // (Re)builds Hawk when it is not built yet or the application changed (a new process or test).
    private static synchronized void ensureBuilt() {
        Context app = application();
        if (Hawk.isBuilt() && app == builtWith) {
            return;
        }
        Hawk.init(app).setEncryption(new NoEncryption()).build();
        builtWith = app;
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application", e);
        }
    }
}
