/* Stand-in for the SectionedRecyclerViewAdapter library: the adapter of one section,
   turning item positions inside the section (after its header) into list positions for the notify calls. */
package io.github.luizgrp.sectionedrecyclerviewadapter;


public class SectionAdapter {

    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    public SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /** List position of the section's first row. */
    public int getSectionPosition() {
        return adapter.getSectionPosition(section);
    }

    /** The item at position inside the section was inserted. */
    public void notifyItemInserted(int position) {
        adapter.notifyItemInserted(getSectionPosition() + (section.hasHeader() ? 1 : 0) + position);
    }

    /** The item at position inside the section changed. */
    public void notifyItemChanged(int position) {
        adapter.notifyItemChanged(getSectionPosition() + (section.hasHeader() ? 1 : 0) + position);
    }
}
