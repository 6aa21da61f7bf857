package app.common.lib.util;

import android.os.Environment;

/**
 * Root folders on the shared external storage that the scans and the recovery folder hang on.
 */
public class StorageDirs {

    /**
     * The camera's media root (DCIM): the system camera folder and the recovery folder sit in it.
     */
    public static String getMediaRootPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
    }

    /**
     * The pictures root, which holds the system's Screenshots folder.
     */
    public static String getScreenshotRootPath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
    }

    /**
     * Where a full scan starts: the whole shared storage.
     */
    public static String getScanRootPath() {
        return Environment.getExternalStorageDirectory().getPath();
    }
}
