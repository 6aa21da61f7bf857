/* Stand-in for the XPopup library: a popup view shown in an android.app.Dialog made on its Context (an Activity). */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * The content (getImplLayoutId()) is inflated into this FrameLayout on the first show(), then onCreate()
 * runs once. Every way the window closes (dismiss(), dialog.dismiss(), back, touch outside, the host
 * activity's destruction) ends in onDismiss(), and in onDestroy() when destroyOnDismiss is set.
 */
public class BasePopupView extends FrameLayout {

    /** The window the popup shows in; made by the first show() (again after onDestroy()). */
    public Dialog dialog;

    // Options, set by the builder (XPopup.Builder).
    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput = false;
    public boolean destroyOnDismiss = false;

    // Window placement, set by the subclasses.
    protected int popupGravity = Gravity.CENTER;
    protected int popupWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int popupHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

    private boolean contentCreated;
    private boolean windowReleased;
    private Lifecycle hostLifecycle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable delayedDismiss = this::dismiss;
    private final LifecycleEventObserver hostObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // The host goes away: close the window so it does not leak, and release the popup.
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
            onDestroy();
        }
    };

    public BasePopupView(@NonNull Context context) {
        super(context);
    }

    /** The layout inflated into the popup; 0 for none. */
    public int getImplLayoutId() {
        return 0;
    }

    /** Called once, after the content is inflated and before the window first shows. */
    public void onCreate() {
    }

    /** Called each time the popup is dismissed, after its window has closed. */
    public void onDismiss() {
    }

    /** Shows the popup (builds the window and the content first if needed); returns this popup. */
    public BasePopupView show() {
        if (dialog == null || windowReleased) {
            dialog = createWindow();
            windowReleased = false;
        }
        if (dialog.isShowing()) {
            return this;
        }
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        dialog.getWindow().setSoftInputMode(autoOpenSoftInput
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (!contentCreated) {
            contentCreated = true;
            onCreateContent();
            onCreate();
        }
        dialog.show();
        return this;
    }

    /** Dismisses the popup; does nothing if it is not showing. */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Dismisses the popup after delay milliseconds (if still showing then). */
    public void delayDismiss(long delay) {
        handler.removeCallbacks(delayedDismiss);
        handler.postDelayed(delayedDismiss, delay);
    }

    /**
     * Releases the popup: pending dismissal, the watch on the host activity and the window (a
     * later show() makes a new one; the content and its state are kept).
     */
    public void onDestroy() {
        handler.removeCallbacks(delayedDismiss);
        if (hostLifecycle != null) {
            hostLifecycle.removeObserver(hostObserver);
            hostLifecycle = null;
        }
        if (dialog != null && !dialog.isShowing()) {
            detachFromParent();
            windowReleased = true;
        }
    }

    /** Builds the content: inflates getImplLayoutId() into this view. */
    protected void onCreateContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        }
    }

    private Dialog createWindow() {
        Dialog dialog = new Dialog(getContext()) {
            @Override
            public void onBackPressed() {
                if (dismissOnBackPressed) {
                    BasePopupView.this.dismiss();
                }
            }

            @Override
            public void cancel() {
                // Touch outside (when allowed) or back: the popup's own dismissal, which subclasses may extend.
                BasePopupView.this.dismiss();
            }

            @Override
            public void dismiss() {
                boolean wasShowing = isShowing();
                super.dismiss();
                if (wasShowing) {
                    onDismissed();
                }
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        detachFromParent();
        dialog.setContentView(this);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(popupWidth, popupHeight);
        window.setGravity(popupGravity);
        if (hostLifecycle == null && getContext() instanceof LifecycleOwner) {
            hostLifecycle = ((LifecycleOwner) getContext()).getLifecycle();
            hostLifecycle.addObserver(hostObserver);
        }
        return dialog;
    }

    private void onDismissed() {
        handler.removeCallbacks(delayedDismiss);
        onDismiss();
        if (destroyOnDismiss) {
            onDestroy();
        }
    }

    private void detachFromParent() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
