/*
 * ButterKnife-style binder for FreeThreeDayActivity. The constructor assigns the price text view
 * and wires the subscribe and close buttons to onSubFree and btnClose, keeping the button views so
 * unbind can detach them. Clicks go through debouncing listeners, which drop a repeat click fired
 * straight after another.
 */
package com.solrenia.seach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.solrenia.seach.R;

public class FreeThreeDayActivity_ViewBinding implements Unbinder {
  public FreeThreeDayActivity target;

  public View subFreeView;

  public View closeView;

  @UiThread
  public FreeThreeDayActivity_ViewBinding(FreeThreeDayActivity target) {
    // Takes the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreeThreeDayActivity_ViewBinding(final FreeThreeDayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not in the layout, using the quoted text to name the
    // field or method.
    target.tv_Free = Utils.findRequiredViewAsType(source, R.id.tv_Free, "field 'tv_Free'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubFree, "method 'onSubFree'");
    subFreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubFree();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnClose, "method 'btnClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FreeThreeDayActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Free = null;

    subFreeView.setOnClickListener(null);
    subFreeView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
