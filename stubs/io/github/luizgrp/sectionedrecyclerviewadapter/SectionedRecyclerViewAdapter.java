/* Stand-in for the SectionedRecyclerViewAdapter library: a RecyclerView adapter whose rows come from an
   ordered set of sections (Section), each inflating its own item layout and binding its own holders. */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Row kinds inside a section: 0 header, 1 item.
    private static final int VIEW_TYPE_QTY = 2;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;

    private LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    // Each section keeps its own view types while it is in the adapter, so holders never cross sections.
    private final Map<Section, Integer> typeBases = new IdentityHashMap<>();
    private final Map<Integer, Section> sectionsByType = new HashMap<>();
    private int nextTypeBase;

    /** Adds the section at the end and returns its tag. */
    public String addSection(Section section) {
        return addSection(sections.size(), section);
    }

    /** Puts the section at index (a section already here moves) and returns its tag. */
    public String addSection(int index, Section section) {
        String tag = tagOf(section);
        List<Map.Entry<String, Section>> entries = new ArrayList<>(sections.entrySet());
        if (tag != null) {
            entries.removeIf(e -> e.getValue() == section);
        } else {
            tag = UUID.randomUUID().toString();
            typeBases.put(section, nextTypeBase);
            sectionsByType.put(nextTypeBase, section);
            nextTypeBase += VIEW_TYPE_QTY;
        }
        entries.add(Math.max(0, Math.min(index, entries.size())), new AbstractMap.SimpleEntry<>(tag, section));
        LinkedHashMap<String, Section> rebuilt = new LinkedHashMap<>();
        for (Map.Entry<String, Section> entry : entries) {
            rebuilt.put(entry.getKey(), entry.getValue());
        }
        sections = rebuilt;
        return tag;
    }

    /** A copy of the sections by tag, in list order. */
    public Map<String, Section> getCopyOfSectionsMap() {
        return new LinkedHashMap<>(sections);
    }

    /** Number of sections. */
    public int getSectionCount() {
        return sections.size();
    }

    /** The section at index. */
    public Section getSection(int index) {
        int i = 0;
        for (Section section : sections.values()) {
            if (i++ == index) {
                return section;
            }
        }
        throw new IndexOutOfBoundsException("Invalid section index: " + index);
    }

    public SectionAdapter getAdapterForSection(Section section) {
        if (tagOf(section) == null) {
            throw new IllegalArgumentException("Invalid section");
        }
        return new SectionAdapter(this, section);
    }

    /** Removes all sections. */
    public void removeAllSections() {
        sections = new LinkedHashMap<>();
        typeBases.clear();
        sectionsByType.clear();
    }

    /** Kind of the row at position inside its section: 0 header, 1 item. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    /** List position of the first row of the section. */
    public int getSectionPosition(Section section) {
        int start = 0;
        for (Section s : sections.values()) {
            if (s == section) {
                return start;
            }
            start += s.getSectionItemsTotal();
        }
        throw new IllegalArgumentException("Invalid section");
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections.values()) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Section section = sectionAt(position);
        boolean header = section.hasHeader() && position == getSectionPosition(section);
        return typeBases.get(section) + (header ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionsByType.get(viewType - viewType % VIEW_TYPE_QTY);
        if (section == null) {
            throw new IllegalArgumentException("Invalid view type: " + viewType);
        }
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext())
                .inflate(header ? section.getHeaderResourceId() : section.getItemResourceId(), parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Section section = sectionAt(position);
        int inSection = position - getSectionPosition(section) - (section.hasHeader() ? 1 : 0);
        if (inSection < 0) {
            section.onBindHeaderViewHolder(holder);
        } else {
            section.onBindItemViewHolder(holder, inSection);
        }
    }

    private Section sectionAt(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            int end = start + section.getSectionItemsTotal();
            if (position >= start && position < end) {
                return section;
            }
            start = end;
        }
        throw new IndexOutOfBoundsException("Invalid position: " + position);
    }

    private String tagOf(Section section) {
        for (Map.Entry<String, Section> entry : sections.entrySet()) {
            if (entry.getValue() == section) {
                return entry.getKey();
            }
        }
        return null;
    }
}
