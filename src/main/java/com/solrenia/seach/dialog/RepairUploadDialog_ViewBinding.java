/*
 * Binds the single progress text view of RepairUploadDialog, and unbind() nulls it again; a second
 * unbind() throws.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.solrenia.seach.R;

public class RepairUploadDialog_ViewBinding implements Unbinder {
    public RepairUploadDialog target;

    @UiThread
    public RepairUploadDialog_ViewBinding(RepairUploadDialog target) {
        // Uses the dialog as its own view root.
        this(target, target);
    }

    @UiThread
    public RepairUploadDialog_ViewBinding(RepairUploadDialog target, View source) {
        this.target = target;

        // Throws if repair_upload_progress is missing or is not a TextView.
        target.uploadProgress = Utils.findRequiredViewAsType(source, R.id.repair_upload_progress, "field 'uploadProgress'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RepairUploadDialog target = this.target;
        // Throws if unbind() is called after the binding was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the null check above rejects repeat calls.
        this.target = null;

        target.uploadProgress = null;
    }
}
