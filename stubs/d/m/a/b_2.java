/* Stand-in for the StatusBarUtil library under its short names; it hands on to app.ui.statusbar.StatusBarUtil. */
package d.m.a;

import android.app.Activity;

import app.ui.statusbar.StatusBarUtil;

public final class b_2 {

    private b_2() {
    }

    /** StatusBarUtil.setColor. */
    public static void g(Activity activity, int color) {
        StatusBarUtil.setColor(activity, color);
    }
}
