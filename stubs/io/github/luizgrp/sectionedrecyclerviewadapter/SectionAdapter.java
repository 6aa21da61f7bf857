/* Stand-in for the SectionedRecyclerViewAdapter library: the adapter of one section, the same type as e.a.a.a.c_2. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import e.a.a.a.Section;
import e.a.a.a.c_2;

public class SectionAdapter extends c_2 {

    public SectionAdapter(SectionedRecyclerViewAdapter adapter, Section section) {
        super(adapter, section);
    }
}
