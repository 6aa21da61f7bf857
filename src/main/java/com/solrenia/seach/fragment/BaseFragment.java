/*
 * Fragmentation-based fragment that keeps its host as an Activity on attach, for subclasses to
 * use.
 */
package com.solrenia.seach.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import me.yokeyword.fragmentation.SupportFragment;

public class BaseFragment extends SupportFragment {

  public Activity activity;


  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // The host context must be an Activity, or this cast throws.
    this.activity = (Activity) context;
  }

}
