/*
 * Supplies the sub_carousel_2 image, with Sub_carousel_three as title and Sub_carousel_four as
 * text, to the shared AbsPayFragment layout; the strings are read in onViewCreated.
 */
package com.solrenia.seach.fragment;

import com.solrenia.seach.R;

public class PayTwoFragment extends AbsPayFragment {
    @Override
    public int getImageResId() {
        return R.drawable.sub_carousel_2;
    }

    @Override
    public String getContentText() {
        return getString(R.string.Sub_carousel_four);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Sub_carousel_three);
    }
}
