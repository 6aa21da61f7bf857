/*
 * Maps a layout id to a fresh binding over an already inflated root view: getDataBinder compares
 * the id with five layouts in turn and builds the matching Impl class from the given component and
 * view.
 */
package com.solrenia.seach;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.databinding.ActivityRestoreBindingImpl;
import com.solrenia.seach.databinding.ActivityScanBindingImpl;
import com.solrenia.seach.databinding.ActivityViewerBindingImpl;
import com.solrenia.seach.databinding.DialogViewerBindingImpl;
import com.solrenia.seach.databinding.FragmentAlbumBindingImpl;

/**
 * The app's layout id to binding table. DataBindingUtil loads this class by name
 * (package name + ".DataBinderMapperImpl").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Each branch passes the view on unchanged; the Impl constructor itself finds the views
        // with ids and fills the binding's fields from them.
        if (layoutId == R.layout.fragment_album) {
            return new FragmentAlbumBindingImpl(component, view);
        } else if (layoutId == R.layout.dialog_viewer) {
            return new DialogViewerBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_scan) {
            return new ActivityScanBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_restore) {
            return new ActivityRestoreBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_viewer) {
            return new ActivityViewerBindingImpl(component, view);
        }
        // Every other layout id falls through to here, so a caller gets null rather than a binding
        // and must handle that case.
        return null;
    }
}
