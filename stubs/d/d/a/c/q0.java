/* Stand-in for blankj AndroidUtilCode's storage path helper (short name q0): the external storage root. */
package d.d.a.c;

import android.os.Environment;

public final class q0 {

    private q0() {
    }

    /** Absolute path of the external storage root. */
    public static String t() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
