/* Stand-in for the Glide image loader's entry point (short name b_2): a request manager for a view. */
package d.e.a;

import android.view.View;

public final class b_2 {

    private b_2() {
    }

    /** A request manager whose requests use the view's context. */
    public static RequestManager a(View view) {
        return new RequestManager(view.getContext());
    }
}
