/*
 * Connects RightAwayPurActivity to its layout: the constructor finds the tv_Free text view and the
 * two buttons under the given root and sends their taps to onSubFree and btnClose, and unbind
 * later undoes all of it. unbind works once, and a second call throws.
 */
package com.solrenia.seach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrenia.seach.R;

public class RightAwayPurActivity_ViewBinding implements Unbinder {
    public RightAwayPurActivity target;

    /**
     * The buttons are kept in fields only so unbind can detach their listeners.
     */
    public View subFreeButton;
    public View closeButton;

    @UiThread
    public RightAwayPurActivity_ViewBinding(RightAwayPurActivity target) {
        // With only the activity given, the search root is the window's decor view, so the
        // activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RightAwayPurActivity_ViewBinding(final RightAwayPurActivity target, View source) {
        this.target = target;

        target.tv_Free = Utils.findRequiredViewAsType(source, R.id.tv_Free, "field 'tv_Free'", TextView.class);
        subFreeButton = Utils.findRequiredView(source, R.id.btnSubFree, "method 'onSubFree'");
        // The debouncing listener lets one tap through and ignores the rest until it re-arms on
        // the next main-thread pass, so a quick double tap calls onSubFree once.
        subFreeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSubFree();
            }
        });
        closeButton = Utils.findRequiredView(source, R.id.btnClose, "method 'btnClose'");
        closeButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClose();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RightAwayPurActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_Free = null;

        // Clearing the listeners drops the anonymous classes' hold on target, so these views no
        // longer keep the activity reachable.
        subFreeButton.setOnClickListener(null);
        subFreeButton = null;
        closeButton.setOnClickListener(null);
        closeButton = null;
    }
}
