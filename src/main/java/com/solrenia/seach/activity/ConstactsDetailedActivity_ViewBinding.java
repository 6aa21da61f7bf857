/*
 * ButterKnife binder for ConstactsDetailedActivity: the constructor finds the name text and
 * recover layout by id in source and assigns them to the activity, throwing if either is missing
 * or of another type. unbind clears both fields and the target.
 */
package com.solrenia.seach.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.solrenia.seach.R;

public class ConstactsDetailedActivity_ViewBinding implements Unbinder {
  public ConstactsDetailedActivity target;

  @UiThread
  public ConstactsDetailedActivity_ViewBinding(ConstactsDetailedActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConstactsDetailedActivity_ViewBinding(ConstactsDetailedActivity target, View source) {
    this.target = target;

    target.name_text = Utils.findRequiredViewAsType(source, R.id.phone_name_text, "field 'name_text'", TextView.class);
    target.reRecove = Utils.findRequiredViewAsType(source, R.id.recove, "field 'reRecove'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConstactsDetailedActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_text = null;
    target.reRecove = null;
  }
}
