/*
 * Builds a row of dot ImageViews in a LinearLayout, one per page. As a ViewPager listener it swaps
 * their drawables so that only the dot of the selected page shows the selected shape. The
 * constructor builds the dots and marks selectPosition, onPageSelected repeats the marking for
 * each new page, and the scroll callbacks do nothing.
 */
package com.solrenia.seach.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.solrenia.seach.R;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class PageIndicator implements ViewPager.OnPageChangeListener {

    public List<ImageView> indicators;

    public Drawable selectedDrawable;
    public Drawable unselectedDrawable;

    public PageIndicator(Context context, LinearLayout container, int count, int selectPosition) {
        indicators = new ArrayList<>();
        // Each dot is a 5 dp square with 4 dp on either side; at density 2.0 that gives 10 px with
        // 8 px margins.
        int size = dpToPx(5);

        selectedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator);
        unselectedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_indicator_disable);


        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = dpToPx(4);
        layoutParams.rightMargin = dpToPx(4);
        layoutParams.width = size;
        layoutParams.height = size;

        // With count 3 and selectPosition 1, the dots read unselected, selected, unselected; a
        // selectPosition outside 0 to count-1 leaves none selected.
        for (int i = 0; i < count; ++i) {
            ImageView imageView = new ImageView(context);
            if (i == selectPosition) {
                imageView.setImageDrawable(selectedDrawable);
            } else {
                imageView.setImageDrawable(unselectedDrawable);
            }
            container.addView(imageView, layoutParams);
            indicators.add(imageView);
        }
    }

    private int dpToPx(float dp) {
        return SizeUtils.dp2px(dp);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        int size = indicators.size();
        for (int i = 0; i < size; i++) {
            // Only the index equal to position is selected, so a position beyond the dots marks
            // none.
            if (position == i) {
                indicators.get(position).setImageDrawable(selectedDrawable);
            } else {
                indicators.get(i).setImageDrawable(unselectedDrawable);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
