package com.solrenia.seach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;

/**
 * Binding for R.layout.activity_restore: the restored-files screen. contentView holds the list and
 * emptyView the empty-state image and title; only one of them is shown at a time. The concrete
 * subclass supplies setOnClickListener and hands the listener to the clickable views.
 */
public abstract class ActivityRestoreBinding extends ViewDataBinding {
  @NonNull
  public final View restoreBack;

  @NonNull
  public final TextView restoreTitle;

  @NonNull
  public final View contentView;

  @NonNull
  public final RecyclerView restoreList;

  @NonNull
  public final View emptyView;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTitle;

  @Bindable
  public View.OnClickListener mOnClickListener;

  /**
   * _localFieldCount goes straight to ViewDataBinding. The views are the ones the subclass took
   * from the inflated layout.
   */
  public ActivityRestoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View restoreBack,
      TextView restoreTitle,
      View contentView,
      RecyclerView restoreList,
      View emptyView,
      ImageView emptyImage,
      TextView emptyTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.restoreBack = restoreBack;
    this.restoreTitle = restoreTitle;
    this.contentView = contentView;
    this.restoreList = restoreList;
    this.emptyView = emptyView;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_restore, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityRestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_restore, null, false, component);
  }

  /**
   * Wraps a activity_restore view that is already inflated instead of inflating a new one.
   */
  public static ActivityRestoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRestoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRestoreBinding)bind(component, view, R.layout.activity_restore);
  }
}
