/* Stand-in for the Once library: tags marked done, and whether one was marked within a time span, on the uptime clock. */
package jonathanfinerty.once;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class Once {

    private static final Map<String, Long> MARKS = new HashMap<>();

    private Once() {
    }

    /** True while the last mark of key is less than duration old; false when key was never marked
        or the clock is behind the mark (a restarted clock). */
    public static synchronized boolean beenDone(TimeUnit unit, long duration, String key) {
        Long mark = MARKS.get(key);
        if (mark == null) {
            return false;
        }
        long elapsed = SystemClock.uptimeMillis() - mark;
        return elapsed >= 0 && elapsed < unit.toMillis(duration);
    }

    /** Marks key now. */
    public static synchronized void markDone(String key) {
        MARKS.put(key, SystemClock.uptimeMillis());
    }
}
