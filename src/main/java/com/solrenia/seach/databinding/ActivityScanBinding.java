package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.solrenia.seach.R;

/**
 * Binding for R.layout.activity_scan: the scan screen with its back and restore buttons, title and
 * the container the scan fragment goes into. The concrete
 * subclass supplies setOnClickListener and hands the listener to the clickable views.
 */
public abstract class ActivityScanBinding extends ViewDataBinding {
  @NonNull
  public final View scanBack;

  @NonNull
  public final TextView scanTitle;

  @NonNull
  public final View scanRestore;

  @NonNull
  public final FrameLayout scanContainer;

  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views are the ones the subclass took
   * from the inflated layout.
   */
  public ActivityScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View scanBack,
      TextView scanTitle,
      View scanRestore,
      FrameLayout scanContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scanBack = scanBack;
    this.scanTitle = scanTitle;
    this.scanRestore = scanRestore;
    this.scanContainer = scanContainer;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_scan, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_scan, null, false, component);
  }

  /**
   * Wraps a activity_scan view that is already inflated instead of inflating a new one.
   */
  public static ActivityScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityScanBinding)bind(component, view, R.layout.activity_scan);
  }
}
