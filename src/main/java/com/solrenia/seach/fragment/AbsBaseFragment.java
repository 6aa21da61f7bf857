/*
 * Base fragment that inflates whatever layout a subclass names through getLayoutId.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class AbsBaseFragment extends Fragment {


    public AbsBaseFragment() {

    }

    public abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the view comes back unattached, and the fragment manager adds it to the
        // container.
        return inflater.inflate(getLayoutId(), null);
    }
}
