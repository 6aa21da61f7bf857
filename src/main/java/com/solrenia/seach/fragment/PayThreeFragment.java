/*
 * Supplies the sub_carousel_3 image, with Sub_carousel_fives as title and Sub_carousel_six as
 * text, to the shared AbsPayFragment layout; the strings are read in onViewCreated.
 */
package com.solrenia.seach.fragment;

import com.solrenia.seach.R;

public class PayThreeFragment extends AbsPayFragment {
    @Override
    public int getImageResId() {
        return R.drawable.sub_carousel_3;
    }

    @Override
    public String getContentText() {
        return  getString(R.string.Sub_carousel_six);
    }

    @Override
    public String getTitleText() {
        return getString(R.string.Sub_carousel_fives);
    }
}
