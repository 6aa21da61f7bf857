/* Stand-in for the ButterKnife library: a click listener that lets one click through per turn of the main thread. */
package butterknife.internal;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click is handled only if no other debounced click was handled since the main thread last got
 * back to its message queue, so a double tap (or two buttons hit at once) runs one handler.
 */
public abstract class DebouncingOnClickListener implements View.OnClickListener {

    /** Queued while a click is being handled; its presence in the queue means "this turn already clicked". */
    private static final Runnable TURN_END = () -> { };
    private static Handler main;

    @Override
    public final void onClick(View v) {
        Handler handler = mainHandler();
        if (handler.hasCallbacks(TURN_END)) {
            return;
        }
        handler.post(TURN_END);
        doClick(v);
    }

    public abstract void doClick(View v);

    private static synchronized Handler mainHandler() {
        // Made again if the main looper was replaced (test runs), so no stale token blocks clicks.
        if (main == null || main.getLooper() != Looper.getMainLooper()) {
            main = new Handler(Looper.getMainLooper());
        }
        return main;
    }
}
