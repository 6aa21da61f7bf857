/* Stand-in for blankj AndroidUtilCode's SizeUtils (short name v): dp to pixels with the system display metrics. */
package d.d.a.c;

import android.content.res.Resources;

public final class v {

    private v() {
    }

    /** dp in pixels, rounded. */
    public static int a(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
