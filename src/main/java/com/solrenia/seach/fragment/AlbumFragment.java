package com.solrenia.seach.fragment;

import android.view.View;

import com.solrenia.seach.R;
import com.solrenia.seach.activity.AbstractPagerActivity;

import app.media.task.ImageLoadQueue;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

/**
 * One page of the deep scan: the files of one type as day sections on a grid.
 */
public class AlbumFragment extends AbstractFragment<SectionedRecyclerViewAdapter> {

    public ImageLoadQueue imageQueue = new ImageLoadQueue(this);

    public AlbumFragment() {
        adapter = new SectionedRecyclerViewAdapter();
    }

    @Override
    public int getSpanCount() {
        return 4;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_album;
    }

    @Override
    public void setupViews(View rootView) {
        setupRecyclerView(adapter, R.id.photo_list, getSpanCount(), true);
    }

    /** The page is shown: its albums found so far are grouped into sections. */
    @Override
    public void loadData() {
        ((AbstractPagerActivity) getActivity()).updateProgress();
    }
}
