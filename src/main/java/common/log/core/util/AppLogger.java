package common.log.core.util;

import android.util.Log;

/**
 * Debug log lines under a tag; several message parts are joined with spaces.
 */
public class AppLogger {

    public static void log(String tag, String... messages) {
        StringBuilder line = new StringBuilder();
        for (String message : messages) {
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(message);
        }
        Log.d(tag, line.toString());
    }
}
