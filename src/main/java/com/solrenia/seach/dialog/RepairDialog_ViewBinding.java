/*
 * Wires RepairDialog's views: the constructor finds each view under the source root and stores it
 * in the dialog's fields. It also attaches debounced listeners that call the dialog's button
 * methods. unbind() reverses this and may run only once.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.solrenia.seach.R;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Binds RepairDialog's views and routes the three buttons' clicks to its methods of the same name.
 * unbind() undoes all of it.
 */
public class RepairDialog_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind() sets it to null, which is how a repeat call is detected.
     */
    public RepairDialog target;

    /**
     * Button views kept only so unbind() can remove their click listeners.
     */
    public View btnYesView;
    public View btnNoView;
    public View btnSuccessView;

    @UiThread
    public RepairDialog_ViewBinding(RepairDialog target) {
        // With a single argument, the dialog itself is the root the views are searched under.
        this(target, target);
    }

    @UiThread
    public RepairDialog_ViewBinding(final RepairDialog target, View source) {
        this.target = target;

        View view;
        // The view found here is also cast to Button for the field, and kept so unbind() can detach its
        // click listener.
        view = Utils.findRequiredView(source, R.id.dialog_repair_yes, "field 'btnYes' and method 'btnYes'");
        target.btnYes = Utils.castView(view, R.id.dialog_repair_yes, "field 'btnYes'", Button.class);
        btnYesView = view;
        // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks before forwarding
        // to btnYes().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnYes();
            }
        });

        // Same find, cast, keep and listen steps as for the yes button.
        view = Utils.findRequiredView(source, R.id.dialog_repair_no, "field 'btnNo' and method 'btnNo'");
        target.btnNo = Utils.castView(view, R.id.dialog_repair_no, "field 'btnNo'", Button.class);
        btnNoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnNo();
            }
        });

        // Same steps for the success button, which RepairDialog shows only once repair is
        // complete.
        view = Utils.findRequiredView(source, R.id.dialog_repair_success, "field 'btnSuccess' and method 'btnSuccess'");
        target.btnSuccess = Utils.castView(view, R.id.dialog_repair_success, "field 'btnSuccess'", Button.class);
        btnSuccessView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnSuccess();
            }
        });

        // These views get no listeners; findRequiredViewAsType throws if a view is missing from
        // the layout or has another type.
        target.repairTitle = Utils.findRequiredViewAsType(source, R.id.dialog_repair_title, "field 'repairTitle'", TextView.class);
        target.repairTip0 = Utils.findRequiredViewAsType(source, R.id.dialog_repair_tip_0, "field 'repairTip0'", TextView.class);
        target.repairTip1 = Utils.findRequiredViewAsType(source, R.id.dialog_repair_tip_1, "field 'repairTip1'", TextView.class);
        target.repairTip2 = Utils.findRequiredViewAsType(source, R.id.dialog_repair_tip_2, "field 'repairTip2'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.dialog_repair_progress, "field 'progressBar'", MaterialProgressBar.class);
        target.progressSize = Utils.findRequiredViewAsType(source, R.id.dialog_repair_progress_size, "field 'progressSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairDialog target = this.target;
        // A second unbind() fails fast instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields, so the null check above catches any second unbind()
        // call.
        this.target = null;

        target.btnYes = null;
        target.btnNo = null;
        target.btnSuccess = null;
        target.repairTitle = null;
        target.repairTip0 = null;
        target.repairTip1 = null;
        target.repairTip2 = null;
        target.progressBar = null;
        target.progressSize = null;

        // Removing listeners stops the retained button views from calling into the unbound dialog.
        btnYesView.setOnClickListener(null);
        btnYesView = null;
        btnNoView.setOnClickListener(null);
        btnNoView = null;
        btnSuccessView.setOnClickListener(null);
        btnSuccessView = null;
    }
}
