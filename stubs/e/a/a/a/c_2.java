/* Stand-in for the SectionedRecyclerViewAdapter library (its short package): the adapter of one section,
   turning item positions inside the section (after its header) into list positions for the notify calls. */
package e.a.a.a;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

public class c_2 {

    private final SectionedRecyclerViewAdapter adapter;
    private final Section section;

    public c_2(SectionedRecyclerViewAdapter adapter, Section section) {
        this.adapter = adapter;
        this.section = section;
    }

    /** List position of the section's first row. */
    public int e() {
        return adapter.getSectionPosition(section);
    }

    /** The item at position inside the section was inserted. */
    public void d(int position) {
        adapter.notifyItemInserted(e() + (section.hasHeader() ? 1 : 0) + position);
    }

    /** The item at position inside the section changed. */
    public void e(int position) {
        adapter.notifyItemChanged(e() + (section.hasHeader() ? 1 : 0) + position);
    }
}
