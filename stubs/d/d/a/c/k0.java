/* Stand-in for blankj AndroidUtilCode's LogUtils (short name k0): debug logs through android.util.Log. */
package d.d.a.c;

import android.util.Log;

public final class k0 {

    private static final String TAG = "LogUtils";

    private k0() {
    }

    /** Logs the contents at debug level under the default tag. */
    public static void c(Object... contents) {
        Log.d(TAG, join(contents));
    }

    /** Logs the contents at debug level under tag. */
    public static void f(String tag, Object... contents) {
        Log.d(tag == null || tag.isEmpty() ? TAG : tag, join(contents));
    }

    // Joins the items with spaces; a throwable adds its stack trace.
    private static String join(Object... contents) {
        if (contents == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object o : contents) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(o instanceof Throwable ? Log.getStackTraceString((Throwable) o) : String.valueOf(o));
        }
        return sb.toString();
    }
}
