/* Stand-in for blankj AndroidUtilCode's ToastUtils: short toasts through android.widget.Toast with the
   application context, shown on the main thread whatever thread calls. */
package com.blankj.utilcode.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.function.Function;

public final class ToastUtils {

    private ToastUtils() {
    }

    /** Shows text as a short toast. */
    public static void showShort(CharSequence text) {
        show(context -> text);
    }

    /** Shows a string resource as a short toast. */
    public static void showShort(int resId) {
        show(context -> context.getText(resId));
    }

    private static void show(Function<Context, CharSequence> text) {
        Runnable show = () -> {
            Context context = application();
            Toast.makeText(context, text.apply(context), Toast.LENGTH_SHORT).show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No application", e);
        }
    }
}
