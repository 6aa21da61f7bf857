/*
 * Shows one day's albums as a section of a sectioned grid. The constructor fixes the header and
 * item layouts and starts num from the list's size. The header shows the formatted date with
 * getNum(). Binding an item queues a thumbnail request on the owning AlbumFragment's imageQueue
 * and hands that queue to the recovery manager's poll task. Adding an album also redraws the
 * header so the count keeps up. context must be an AlbumFragment, because item binding casts it.
 */
package com.solrenia.seach.model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrenia.seach.R;
import com.solrenia.seach.fragment.AlbumFragment;

import app.recovery.core.RecoveryManager;
import app.recovery.core.RecoveryView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The albums of one day on a page of the deep scan: a header with the day and the count, then a
 * thumbnail per album. context is the page's AlbumFragment.
 */
public class AlbumSection extends AbstractSection<AlbumBean> {

    public AlbumSection(RecoveryView context, long date, ArrayList<AlbumBean> list) {
        super(SectionParameters.builder().headerResourceId(R.layout.item_album_header).itemResourceId(R.layout.item_file_scan).build());
        // Each section takes a new id from the shared ids counter.
        this.id = ids.incrementAndGet();
        this.context = context;
        this.date = date;
        this.list = list;
        num = new AtomicInteger(list.size());
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // A plain holder is enough because binding finds the image through itemView each time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView).setText(dateFormat.format(date) + " (" + getNum() + ")");
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast throws ClassCastException if the section was built with any other RecoveryView.
        AlbumFragment fragment = (AlbumFragment) context;
        ImageView image = holder.itemView.findViewById(R.id.item_scan_image);
        fragment.imageQueue.enqueue(new GlideDateBean(image, list.get(position).getPath()));
        // The queue goes to the poll task on every bind, and only after this bind's request has
        // been queued on it.
        RecoveryManager.getInstance().getPollTask().add(fragment.imageQueue);
    }

    /** The header shows the new count too. */
    @Override
    public void add(AlbumBean t, SectionedRecyclerViewAdapter adapter) {
        super.add(t, adapter);
        // The count sits in the header, so after super.add has placed the item, the header row at
        // the section's position is redrawn.
        adapter.notifyItemChanged(adapter.getAdapterForSection(this).getSectionPosition());
    }

    @Override
    public void doUpdate(SectionedRecyclerViewAdapter adapter, int select, boolean select_all) {
        this.select = select;
    }
}
