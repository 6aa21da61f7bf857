/*
 * Holds a main-thread Handler and one AndroidDeferredManager as static fields shared by the whole
 * process, so any thread can hand work to the UI thread through post or postDelayed, as MediaUtils
 * does for its toasts.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;

import org.jdeferred.android.AndroidDeferredManager;

public class UiUtils {

    public static final AndroidDeferredManager taskExecutor= new AndroidDeferredManager ();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static int dpToPx(Context context, int dip) {
        // Converts using the display density; the cast truncates, so 1 dp at density 1.5 gives 1
        // px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    public static AndroidDeferredManager getTaskExecutor() {
        return taskExecutor;
    }

    public static void sleep(long value) {
        try {
            Thread.sleep(value);
        } catch (InterruptedException e) {
            // The interrupt is printed and swallowed, and Thread.sleep has already cleared the
            // thread's interrupted flag.
            e.printStackTrace();
        }
    }

    public static void postDelayed(long delay,Runnable runnable){
        mainHandler.postDelayed(runnable,delay);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

}
