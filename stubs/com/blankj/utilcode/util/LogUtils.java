/* Stand-in for blankj AndroidUtilCode's LogUtils: debug logs through android.util.Log. */
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    /** Logs the contents at debug level under the default tag. */
    public static void d(Object... contents) {
        Log.d(TAG, join(contents));
    }

    /** Logs the contents at debug level under tag. */
    public static void dTag(String tag, Object... contents) {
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
