/*
 * ButterKnife binder for AbstractSearchActivity: the constructor looks up each bound view by id in
 * source and assigns it to the matching activity field, and unbind clears those fields.
 * findRequiredViewAsType throws an exception naming the field when a view is missing or of another
 * type. recyclerView is not bound here; the activity sets it itself.
 */
package com.solrenia.seach.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.solrenia.seach.R;

public class AbstractSearchActivity_ViewBinding implements Unbinder {
  public AbstractSearchActivity target;

  @UiThread
  public AbstractSearchActivity_ViewBinding(AbstractSearchActivity target) {
    // With no explicit root, lookups start from the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractSearchActivity_ViewBinding(AbstractSearchActivity target, View source) {
    this.target = target;

    target.bar_text = Utils.findRequiredViewAsType(source, R.id.bar_text, "field 'bar_text'", TextView.class);
    target.scanningDetailed = Utils.findRequiredViewAsType(source, R.id.scanning_detailed, "field 'scanningDetailed'", TextView.class);
    target.tv_noting = Utils.findRequiredViewAsType(source, R.id.tv_noting, "field 'tv_noting'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.scan_progress_bar, "field 'progressBar'", NumberProgressBar.class);
    target.scanning = Utils.findRequiredViewAsType(source, R.id.scanning, "field 'scanning'", TextView.class);
    target.reRecove = Utils.findRequiredViewAsType(source, R.id.recove, "field 'reRecove'", RelativeLayout.class);
    target.rc_list = Utils.findRequiredViewAsType(source, R.id.rc_list, "field 'rc_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractSearchActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bar_text = null;
    target.scanningDetailed = null;
    target.tv_noting = null;
    target.progressBar = null;
    target.scanning = null;
    target.reRecove = null;
    target.rc_list = null;
  }
}
