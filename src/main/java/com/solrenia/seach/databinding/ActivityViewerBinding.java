package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.solrenia.seach.R;

/**
 * Binding for R.layout.activity_viewer: the video viewer with its back and restore buttons and
 * the player view. The concrete
 * subclass supplies setOnClickListener and hands the listener to the clickable views.
 */
public abstract class ActivityViewerBinding extends ViewDataBinding {
  @NonNull
  public final View viewerBack;

  @NonNull
  public final View viewerRestore;

  @NonNull
  public final PlayerView playerView;

  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views are the ones the subclass took
   * from the inflated layout.
   */
  public ActivityViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewerBack,
      View viewerRestore,
      PlayerView playerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewerBack = viewerBack;
    this.viewerRestore = viewerRestore;
    this.playerView = playerView;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_viewer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_viewer, null, false, component);
  }

  /**
   * Wraps a activity_viewer view that is already inflated instead of inflating a new one.
   */
  public static ActivityViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityViewerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityViewerBinding)bind(component, view, R.layout.activity_viewer);
  }
}
