/*
 * Abstract binding for the dialog_viewer layout: it holds the restoreButton view and a bindable
 * click listener, and its static inflate and bind methods create or attach a concrete binding.
 * Each overload that takes no component passes DataBindingUtil.getDefaultComponent() and ends in a
 * call that hands R.layout.dialog_viewer to the library. The inflate calls go through
 * ViewDataBinding.inflateInternal and the bind calls through the library's bind. The listener
 * setter is abstract, so the subclass decides how mOnClickListener is stored.
 */
package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

public abstract class DialogViewerBinding extends ViewDataBinding {
  @NonNull
  public final Button restoreButton;

  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * The subclass calls this with the button it found in the inflated layout, and _localFieldCount
   * goes straight to ViewDataBinding.
   */
  public DialogViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button restoreButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.restoreButton = restoreButton;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static DialogViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a null root, LayoutInflater ignores attachToRoot and returns the layout unattached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_viewer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // This form never attaches to a parent, so the caller must add the returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_viewer, null, false, component);
  }

  public static DialogViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogViewerBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogViewerBinding)bind(component, view, R.layout.dialog_viewer);
  }
}
