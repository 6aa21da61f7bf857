/*
 * Connects RepairTipDialog's two buttons. The constructor finds and casts each button and stores
 * it on the dialog. It also attaches a debounced listener that calls the matching method. unbind()
 * clears the fields and listeners and throws if called twice.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.solrenia.seach.R;

public class RepairTipDialog_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind(); null means the binding is already cleared.
     */
    public RepairTipDialog target;

    public View btnYesView;
    public View btnNoView;

    @UiThread
    public RepairTipDialog_ViewBinding(RepairTipDialog target) {
        // The dialog serves as both target and view root.
        this(target, target);
    }

    @UiThread
    public RepairTipDialog_ViewBinding(final RepairTipDialog target, View source) {
        this.target = target;

        View view;
        // Each button is looked up once and kept in a field, so unbind() can later strip its listener.
        view = Utils.findRequiredView(source, R.id.dialog_fragment_yes, "field 'btnYes' and method 'btnYes'");
        target.btnYes = Utils.castView(view, R.id.dialog_fragment_yes, "field 'btnYes'", Button.class);
        btnYesView = view;
        // The debouncing listener filters rapid repeat taps before calling btnYes(), which opens
        // another dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnYes();
            }
        });

        view = Utils.findRequiredView(source, R.id.dialog_fragment_no, "field 'btnNo' and method 'btnNo'");
        target.btnNo = Utils.castView(view, R.id.dialog_fragment_no, "field 'btnNo'", Button.class);
        btnNoView = view;
        // Same debounced wiring, forwarding to btnNo().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnNo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairTipDialog target = this.target;
        // A second unbind() throws instead of running on a null target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnYes = null;
        target.btnNo = null;

        // Listeners are detached from the kept views so they no longer call the dialog after
        // unbinding.
        btnYesView.setOnClickListener(null);
        btnYesView = null;
        btnNoView.setOnClickListener(null);
        btnNoView = null;
    }
}
