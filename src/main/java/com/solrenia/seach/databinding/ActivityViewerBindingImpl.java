/*
 * Concrete video-viewer binding: the views mapBindings found are cast into viewerBack,
 * viewerRestore and playerView, and a dirty-flag word records what to redo. Setting the listener
 * or invalidating marks a bit and schedules a pass; executeBindings takes and clears the bits
 * under the lock and gives one listener to the two buttons, leaving playerView untouched.
 */
package com.solrenia.seach.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solrenia.seach.R;

public class ActivityViewerBindingImpl extends ActivityViewerBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The slot numbers are the indexes the second constructor casts, in the same order.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewer_back, 1);
        sViewsWithIds.put(R.id.viewer_restore, 2);
        sViewsWithIds.put(R.id.player_view, 3);
    }
    // views
    @NonNull
    public final android.view.ViewGroup mboundView0;

    public ActivityViewerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 4 holds the root layout in slot 0 and the views with ids in slots 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ActivityViewerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // playerView comes from slot 3 and must be a PlayerView, or the cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[3]
            );
        this.mboundView0 = (android.view.ViewGroup) bindings[0];
        this.mboundView0.setTag(null);
        // Lets this binding be found again from the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L stands for "everything"; executeBindings resets the flags to 0.
                mDirtyFlags = 0x2L;
        }
        // Only schedules executeBindings; nothing is applied before it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1 (onClickListener) is handled. Other ids return false.
        if (1 == variableId) {
            // Any other object type fails this cast with ClassCastException.
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        // The lock guards mDirtyFlags, which executeBindings reads and zeroes under the same lock.
        synchronized(this) {
            // 0x1L marks the listener dirty; the views get it at the next rebind.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying then zeroing together means a bit set meanwhile is kept for the next pass, not
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // With flags 0x1 from setOnClickListener, 0x1 & 0x3 = 1, so both buttons get the listener;
        // with flags 0 the pass changes nothing.
        if ((dirtyFlags & 0x3L) != 0) {
            // The layout's android:onClick="@{onClickListener}" views: these are the ids onClick
            // handles.
            this.viewerBack.setOnClickListener(onClickListener);
            this.viewerRestore.setOnClickListener(onClickListener);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
