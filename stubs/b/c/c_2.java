/* Stand-in for the ButterKnife library: the debouncing click listener under its short name, handling the click in a(View). */
package b.c;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public abstract class c_2 extends DebouncingOnClickListener {

    @Override
    public void doClick(View v) {
        a(v);
    }

    public abstract void a(View v);
}
