/*
 * Base fragment for the recovery list screens. It holds the adapter, the section list and map, and
 * the file filter, and it meets the RecoveryView contract by passing almost every callback, with
 * itself as argument, to a RecoveryViewDefaults helper. Subclasses supply the layout, span count,
 * setupViews and loadData. loadData runs once per created view, from whichever of onCreateView and
 * setUserVisibleHint first sees the view created while visible. onDestroyView resets both flags,
 * so a recreated view loads again, and every onStart after the first sends MSG_RESTART through
 * onResult.
 */
package com.solrenia.seach.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.model.AbstractSection;

import app.recovery.core.RecoveryHandler;
import app.recovery.core.RecoveryManager;
import app.recovery.core.RecoveryView;
import app.recovery.core.RecoveryViewDefaults;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractFragment<T extends RecyclerView.Adapter> extends Fragment implements RecoveryView {

    public T adapter;

    public List<AbstractSection> sections;
    /**
     * This is a ConcurrentHashMap, so neither keys nor sections may be null.
     */
    public Map<Long, AbstractSection> sectionMap;

    public FileFilter fileFilter;
    public RecoveryManager helper;

    public Handler uiHandler;
    public View rootView;
    /**
     * viewCreated is true between onCreateView and onDestroyView; visibleLoaded records that
     * loadData already ran for the current view.
     */
    public boolean viewCreated, visibleLoaded;

    public long createTime;

    public boolean dataLoaded, firstStart;

    public AbstractFragment() {
        sections = new ArrayList<>();
        sectionMap = new ConcurrentHashMap<>();
        // The first onStart only clears this flag; later ones signal a restart.
        firstStart = true;
    }

    public List<AbstractSection> getSections() {
        return sections;
    }

    public abstract int getSpanCount();

    public abstract int getLayoutId();

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public abstract void loadData();

    /**
     * Needs rootView, so call it from setupViews or later. The item view cache holds spanCount
     * views, and the grid has spanCount columns.
     */
    public RecyclerView setupRecyclerView(SectionedRecyclerViewAdapter adapter, int resId, final int spanCount, boolean spanned) {
        RecyclerView recyclerView = rootView.findViewById(resId);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(spanCount);
        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setNestedScrollingEnabled(false);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        // With spanCount 3 and spanned true, a type 0 item takes a whole row of 3 cells, so three
        // items of any other type that follow it share the next row.
        if (spanned)
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // items of view type 0 fill the whole row, all others take one cell
                    if (adapter.getSectionItemViewType(position) != 0) {
                        return 1;
                    }
                    return spanCount;
                }
            });
        recyclerView.setAdapter(adapter);

        return recyclerView;
    }

    @Override
    public void onResult(int msgType, int arg) {
        RecoveryViewDefaults.onRangeChanged(this, msgType, arg);
    }

    @Override
    public void onResult(int msgType, Object obj) {
        RecoveryViewDefaults.sendMessage(this, msgType, obj);
    }

    @Override
    public void processMessage(Message message) {
        RecoveryViewDefaults.dispatchMessage(this, message);
    }

    public abstract void setupViews(View rootView);

    public void addSection(AbstractSection section) {
        sections.add(section);
    }

    @Override
    public boolean isPositionSelected(int position) {
        return RecoveryViewDefaults.isPositionSelected(this, position);
    }

    @Override
    public boolean canRecoverFile(File file) {
        return RecoveryViewDefaults.canRecoverFile(this, file);
    }

    @Override
    public void setState(int state) {
        RecoveryViewDefaults.applyState(this, state);
    }

    @Override
    public void setScanning(boolean scanning) {
        RecoveryViewDefaults.setSelectionMode(this, scanning);
    }

    @Override
    public Handler getHandler() {
        return uiHandler;
    }

    @Override
    public void updateProgress() {
        RecoveryViewDefaults.stopDefault(this);
    }

    @Override
    public T getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {
        RecoveryViewDefaults.cancelDefault(this);
    }

    @Override
    public boolean isRunning() {
        return RecoveryViewDefaults.isScanning(this);
    }

    @Override
    public int getProgress() {
        return RecoveryViewDefaults.getItemCount(this);
    }

    @Override
    public void onFinished() {
        RecoveryViewDefaults.finishDefault(this);
    }

    @Override
    public void refreshList() {
        RecoveryViewDefaults.refreshDefault(this);
    }

    @Override
    public void prepareScan() {
        RecoveryViewDefaults.startDefault(this);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return RecoveryViewDefaults.defaultRecyclerView(this);
    }

    @Override
    public long getElapsedTime() {
        // createTime is the System.currentTimeMillis value stored when the view was created.
        return createTime;
    }

    @Override
    public FileFilter getFileFilter() {
        return fileFilter;
    }

    @Override
    public void onStarted() {
        RecoveryViewDefaults.onStartedDefault(this);
    }

    @Override
    public void onPaused() {
        RecoveryViewDefaults.onPausedDefault(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        createTime = System.currentTimeMillis();
        helper = RecoveryManager.getInstance();
        // The handler gets the adapter field as it stands now, before setupViews runs.
        uiHandler = new RecoveryHandler(adapter, this);
        // attachToRoot is false because the fragment manager adds the returned view to container.
        rootView = inflater.inflate(getLayoutId(), container, false);
        setupViews(rootView);

        viewCreated = true;
        // getUserVisibleHint is true unless a pager has set it to false, so a fragment shown
        // outside a pager loads here.
        if (getUserVisibleHint() && !visibleLoaded) {
            loadData();
            visibleLoaded = true;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Resetting visibleLoaded makes the next view load its data again.
        visibleLoaded = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (firstStart)
            firstStart = false;
        else onResult(RecoveryHandler.MSG_RESTART, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Covers a fragment made visible after its view exists; if the view is not ready yet,
        // onCreateView does the load instead.
        if (isVisibleToUser && viewCreated && !visibleLoaded) {
            loadData();
            visibleLoaded = true;
        }
    }
}
