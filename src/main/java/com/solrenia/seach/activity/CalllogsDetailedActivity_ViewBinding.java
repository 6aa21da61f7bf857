/*
 * ButterKnife binder for CalllogsDetailedActivity: the constructor finds the name, number and
 * recover views by id in source and assigns them to the activity, and unbind clears them. A
 * missing view, or one of another type, throws an exception. recyclerView is set by the activity
 * itself, not here.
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

public class CalllogsDetailedActivity_ViewBinding implements Unbinder {
  public CalllogsDetailedActivity target;

  @UiThread
  public CalllogsDetailedActivity_ViewBinding(CalllogsDetailedActivity target) {
    // Searches from the decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CalllogsDetailedActivity_ViewBinding(CalllogsDetailedActivity target, View source) {
    this.target = target;

    target.name_text = Utils.findRequiredViewAsType(source, R.id.phone_name_text, "field 'name_text'", TextView.class);
    target.num_text = Utils.findRequiredViewAsType(source, R.id.phone_num_text, "field 'num_text'", TextView.class);
    target.reRecove = Utils.findRequiredViewAsType(source, R.id.recove, "field 'reRecove'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalllogsDetailedActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_text = null;
    target.num_text = null;
    target.reRecove = null;
  }
}
