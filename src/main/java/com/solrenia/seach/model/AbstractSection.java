/*
 * Groups beans of one type into a collapsible section of a sectioned RecyclerView adapter and
 * keeps that section's selection state. Each section holds two lists: copy receives every bean
 * added, while list holds only the beans that are shown and counted in num. The adapter sizes the
 * section from list. Selection changes go through update, which runs the subclass's doUpdate later
 * when the RecyclerView is computing its layout, and updateAllSelectBox folds the select values of
 * every section in the adapter into one state for the view. Fields are public and are set by
 * subclass constructors, which must assign list, context and num before the adapter queries the
 * section.
 */
package com.solrenia.seach.model;

import androidx.annotation.NonNull;

import com.solrenia.seach.activity.AbstractPagerActivity;
import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.fragment.AbstractFragment;

import app.recovery.core.RecoveryView;

import io.github.luizgrp.sectionedrecyclerviewadapter.Section;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractSection<T extends Bean> extends Section {

    /**
     * Select values shared with Bean; each section, and the view's overall state, holds one of
     * these three.
     */
    public final static int SELECT_ALL = 1;
    public final static int SELECT_SOME = 2;
    public final static int SELECT_NONE = 3;

    public static AtomicLong ids = new AtomicLong(0);
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public RecoveryView context;
    public List<T> list;
    public List<T> copy = new ArrayList<>();
    public long id;
    public long date;
    public AtomicInteger num;
    public int select = SELECT_NONE;
    public boolean open = true;

    public abstract void doUpdate(SectionedRecyclerViewAdapter adapter, int select, boolean select_all);

    public AbstractSection(@NonNull SectionParameters sectionParameters) {
        super(sectionParameters);
    }

    @Override
    public int getContentItemsTotal() {
        // A closed section reports zero items, so the adapter collapses it without clearing list.
        return open ? list.size() : 0;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Every bean lands in copy, but only beans the activity accepts are appended to list and
     * counted; a rejected bean raises the activity's dirCount instead. The cast to AlbumBean
     * requires the bean to be an album bean.
     */
    public void add(T t, SectionedRecyclerViewAdapter adapter) {
        copy.add(t);
        AbstractPagerActivity activity = ((AbstractPagerActivity) ((AbstractFragment) context).getActivity());
        if (activity.isAlbumAccepted((AlbumBean) t)) {
            int position = list.size();
            list.add(position, t);
            num.incrementAndGet();
            activity.skipCount.incrementAndGet();
            try {
                // The insert is announced only once the section is loaded; a failure in the notify
                // is printed and swallowed, and the bean stays in list.
                if (getState() == State.LOADED) {
                    adapter.getAdapterForSection(this).notifyItemInserted(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            activity.dirCount.incrementAndGet();
        }
    }

    /**
     * Bulk form of add with the same accept rule, but it sends no adapter notification, so the
     * adapter is not told about the new rows here.
     */
    public void addList(ArrayList<AlbumBean> list) {
        copy.addAll((Collection<? extends T>) (Collection) list);
        AbstractPagerActivity activity = ((AbstractPagerActivity) ((AbstractFragment) context).getActivity());
        for (AlbumBean b : list) {
            if (activity.isAlbumAccepted(b)) {
                ((List) this.list).add(b);
                num.incrementAndGet();
                activity.skipCount.incrementAndGet();
            } else {
                activity.dirCount.incrementAndGet();
            }
        }
    }

    public List<T> getCopy() {
        return copy;
    }

    public void clear() {
        list.clear();
    }

    public int getNum() {
        return num.get();
    }

    public long getId() {
        return id;
    }

    public long getDate() {
        return date;
    }

    public boolean hasBuy() {
        return ((AbstractSearchActivity) context).isInAppData();
    }

    public void update(SectionedRecyclerViewAdapter adapter, int select, boolean select_all) {
        // RecyclerView rejects adapter notifications issued while it computes a layout, so the
        // update is posted to run after the current pass.
        if (context.getRecyclerView().isComputingLayout()) {
            context.getRecyclerView().post(new Runnable() {
                @Override
                public void run() {
                    doUpdate(adapter, select, select_all);
                }
            });
        } else {
            doUpdate(adapter, select, select_all);
        }
    }

    public void updateAllSelectBox() {
        Collection<Section> sections = ((SectionedRecyclerViewAdapter) context.getAdapter()).getCopyOfSectionsMap().values();
        int all = 0, none = 0;
        for (Section s : sections) {
            AbstractSection section = (AbstractSection) s;
            if (section.select == SELECT_ALL) {
                all++;
            } else if (section.select == SELECT_NONE) {
                none++;
            }
        }
        // Example: with three sections, two fully selected and one unselected, neither count
        // equals 3, so the state is SELECT_SOME; with no sections both counts equal 0 and the
        // state is SELECT_ALL.
        int size = sections.size();
        if (size == all) {
            context.setState(SELECT_ALL);
        } else if (size == none) {
            context.setState(SELECT_NONE);
        } else {
            context.setState(SELECT_SOME);
        }
    }

}
