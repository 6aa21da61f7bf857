package com.solrenia.seach.adaper;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.solrenia.seach.activity.AbstractActivity;

/**
 * Pages of a pager screen, made by the activity's createFragment(position). Page i shows the files
 * of type i (albumsByPage key), so there are two pages. Pages get setUserVisibleHint, which
 * AbstractFragment loads its data on.
 */
public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final int PAGE_COUNT = 2;

    public AbstractActivity activity;
    // The fragment shown at each position, also after the manager restored it.
    public SparseArray<Fragment> fragments = new SparseArray<>();

    public MyFragmentPagerAdapter(FragmentManager fm, AbstractActivity activity) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.activity = activity;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return activity.createFragment(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /**
     * The fragment at position, null until the pager has made it.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
