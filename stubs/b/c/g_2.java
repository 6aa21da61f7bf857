/* Stand-in for the ButterKnife library: the view lookups under their short names; they hand on to butterknife.internal.Utils. */
package b.c;

import android.view.View;

import butterknife.internal.Utils;

public final class g_2 {

    private g_2() {
    }

    /** Required view as type (Utils.findRequiredViewAsType). */
    public static <T> T c(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    /** Required view (Utils.findRequiredView). */
    public static View a(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    /** Cast view (Utils.castView). */
    public static <T> T a(View view, int id, String who, Class<T> cls) {
        return Utils.castView(view, id, who, cls);
    }
}
