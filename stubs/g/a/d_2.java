/* Stand-in for a click-debounce helper (short name d_2): marks by key on the uptime clock. */
package g.a;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class d_2 {

    private static final Map<String, Long> MARKS = new HashMap<>();

    private d_2() {
    }

    /** True while the last mark of key is less than duration old; false when key was never marked
        or the clock is behind the mark (a restarted clock). */
    public static synchronized boolean a(TimeUnit unit, long duration, String key) {
        Long mark = MARKS.get(key);
        if (mark == null) {
            return false;
        }
        long elapsed = SystemClock.uptimeMillis() - mark;
        return elapsed >= 0 && elapsed < unit.toMillis(duration);
    }

    /** Marks key now. */
    public static synchronized void e(String key) {
        MARKS.put(key, SystemClock.uptimeMillis());
    }
}
