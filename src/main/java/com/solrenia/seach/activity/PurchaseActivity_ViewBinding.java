/*
 * ButterKnife-style binder for PurchaseActivity. It assigns the two price text views and hooks
 * three buttons to onBtnPur, onFreeClick and btnClose through debouncing listeners that ignore a
 * repeat click fired straight after another. Each button view is kept in a field so that unbind
 * can remove its listener and release it.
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

public class PurchaseActivity_ViewBinding implements Unbinder {
  public PurchaseActivity target;

  public View payView;

  public View subAnnualView;

  public View closeView;

  @UiThread
  public PurchaseActivity_ViewBinding(PurchaseActivity target) {
    // Uses the window's decor view as the lookup root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field or method in the message.
    target.btnSubFree = Utils.findRequiredViewAsType(source, R.id.tv_free, "field 'btnSubFree'", TextView.class);
    target.tv_pur = Utils.findRequiredViewAsType(source, R.id.tv_pur, "field 'tv_pur'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_Pur, "method 'onBtnPur'");
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnPur(v);
      }
    });
    // The R.id.btnSubannual button runs onFreeClick, which buys "restore_data_free".
    view = Utils.findRequiredView(source, R.id.btnSubannual, "method 'onFreeClick'");
    subAnnualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onFreeClick(v);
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
    PurchaseActivity target = this.target;
    // Unbinding twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubFree = null;
    target.tv_pur = null;

    payView.setOnClickListener(null);
    payView = null;
    subAnnualView.setOnClickListener(null);
    subAnnualView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
