/*
 * Supplies the sub_carousel_1 image, with Sub_carousel_one as title and Sub_carousel_two as text,
 * to the shared AbsPayFragment layout; the strings are read in onViewCreated.
 */
package com.solrenia.seach.fragment;

import com.solrenia.seach.R;

public class PayOneFragment extends AbsPayFragment {

    @Override
    public int getImageResId() {
        return R.drawable.sub_carousel_1;
    }

    @Override
    public String getContentText() {
        return getString(R.string.Sub_carousel_two);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Sub_carousel_one);
    }
}
