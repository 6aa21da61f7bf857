/*
 * Wires a TipDialog to its views. The title and message text views and the OK button are stored on
 * the dialog, and the OK and cancel views get debounced listeners that call its onViewClicked. The
 * two clickable views are kept so that unbind can remove their listeners before it clears every
 * reference; a second unbind throws.
 */
package com.solrenia.seach.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.solrenia.seach.R;

public class TipDialog_ViewBinding implements Unbinder {
  public TipDialog target;

  public View viewTipOk;

  public View viewTipCancel;

  @UiThread
  public TipDialog_ViewBinding(TipDialog target) {
    this(target, target);
  }

  @UiThread
  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    target.tipTitle = Utils.findRequiredViewAsType(source, R.id.tip_title, "field 'tipTitle'", TextView.class);
    target.tipContent = Utils.findRequiredViewAsType(source, R.id.tip_content, "field 'tipContent'", TextView.class);
    // tip_ok is found once and used twice, as the tipOk field and as a click target, so the error
    // text names both.
    view = Utils.findRequiredView(source, R.id.tip_ok, "field 'tipOk' and method 'onViewClicked'");
    // castView throws if the found view is not a Button.
    target.tipOk = Utils.castView(view, R.id.tip_ok, "field 'tipOk'", Button.class);
    viewTipOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tip_cancel has no field on the dialog, only the click listener.
    view = Utils.findRequiredView(source, R.id.tip_cancel, "method 'onViewClicked'");
    viewTipCancel = view;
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
    TipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tipTitle = null;
    target.tipContent = null;
    target.tipOk = null;

    viewTipOk.setOnClickListener(null);
    viewTipOk = null;
    viewTipCancel.setOnClickListener(null);
    viewTipCancel = null;
  }
}
