/* Stand-in for blankj AndroidUtilCode's PathUtils: the external storage root. */
package com.blankj.utilcode.util;

import android.os.Environment;

public final class PathUtils {

    private PathUtils() {
    }

    /** Absolute path of the external storage root. */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
