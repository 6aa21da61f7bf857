/*
 * Small SupportActivity base that colours the status bar through StatusBarUtil and adds a fragment
 * to a container.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jaeger.library.StatusBarUtil;

import me.yokeyword.fragmentation.SupportActivity;

public class BaseActivity extends SupportActivity {
    public void setStatusBarColor(int statusBarColor) {
        StatusBarUtil.setColor(this, statusBarColor);
    }

    public void addFragment(int containerId, Fragment fragment) {
        // commit() schedules the transaction instead of running it at once, and it throws if
        // called after the activity has saved its state.
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
