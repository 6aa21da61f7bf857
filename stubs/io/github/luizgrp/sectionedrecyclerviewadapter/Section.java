/* Stand-in for the SectionedRecyclerViewAdapter library: one section of rows in a
   SectionedRecyclerViewAdapter. Subclasses give the item count, the holder and the binding. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Section {

    public enum State { LOADED }

    private final SectionParameters parameters;

    public Section(SectionParameters sectionParameters) {
        this.parameters = sectionParameters;
    }

    /** Always LOADED: nothing here loads a section's items later. */
    public State getState() {
        return State.LOADED;
    }

    public final int getItemResourceId() {
        return parameters.itemResourceId;
    }

    public final Integer getHeaderResourceId() {
        return parameters.headerResourceId;
    }

    public final boolean hasHeader() {
        return parameters.headerResourceId != null;
    }

    /** Rows the section takes in the list: its header, then its content items. */
    public final int getSectionItemsTotal() {
        return (hasHeader() ? 1 : 0) + getContentItemsTotal();
    }

    /** The holder of the header row (sections with a header layout override this). */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
    }

    public abstract int getContentItemsTotal();

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);
}
