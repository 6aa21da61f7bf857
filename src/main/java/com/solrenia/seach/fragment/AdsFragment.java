/*
 * Fragment whose view is the ads_fragment layout, which holds a native ad TemplateView. onCreate
 * adds nothing beyond the base class, and nothing else is set up here.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.ads.nativetemplates.TemplateView;
import com.solrenia.seach.R;

public class AdsFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with attachToRoot false, since the fragment manager places the returned view in
        // container.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ads_fragment, container, false);
        TemplateView template = view.findViewById(R.id.admob_native_AdsFragment);

        return view;
    }
}
