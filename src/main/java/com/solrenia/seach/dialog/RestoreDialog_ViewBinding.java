/*
 * Wires a RestoreDialog to its views. Two text views are stored on the dialog, and the watch and
 * pay views get debounced click listeners that call its onViewClicked. The clickable views are
 * kept so that unbind can detach them, and unbind may run only once.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrenia.seach.R;

public class RestoreDialog_ViewBinding implements Unbinder {
  public RestoreDialog target;

  public View viewRestoreWatch;

  public View viewRestorePay;

  @UiThread
  public RestoreDialog_ViewBinding(RestoreDialog target) {
    // Uses the dialog itself as the view root that is searched for the ids.
    this(target, target);
  }

  @UiThread
  public RestoreDialog_ViewBinding(final RestoreDialog target, View source) {
    this.target = target;

    View view;
    target.payTip1 = Utils.findRequiredViewAsType(source, R.id.restore_pay_tip1, "field 'payTip1'", TextView.class);
    target.watchTip = Utils.findRequiredViewAsType(source, R.id.restore_watch_tip, "field 'watchTip'", TextView.class);
    // Throws if the id is absent; the quoted text names the member in that error.
    view = Utils.findRequiredView(source, R.id.restore_watch, "method 'onViewClicked'");
    viewRestoreWatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.restore_pay, "method 'onViewClicked'");
    viewRestorePay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RestoreDialog target = this.target;
    // target also serves as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.payTip1 = null;
    target.watchTip = null;

    viewRestoreWatch.setOnClickListener(null);
    viewRestoreWatch = null;
    viewRestorePay.setOnClickListener(null);
    viewRestorePay = null;
  }
}
