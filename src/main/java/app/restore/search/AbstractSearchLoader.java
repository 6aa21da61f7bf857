/*
 * Base for loaders that fill sections of beans from the device and filter them by a text query and
 * an optional inclusive date range. Subclasses build the sections list in loadData and rebuild the
 * adapter in search. This class supplies the date filter, the per-section match counting used by
 * buildSections and refresh, and the selection state sent back to the activity. Each shown
 * subclass assigns settings in its constructor, before any filtering reads it.
 */
package app.restore.search;

import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.SettingBean;

import app.recovery.core.RecoveryView;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractSearchLoader<T extends RecoveryView, L extends AbstractSection, S extends  SettingBean> {
    public List<L> sections = new ArrayList<>();

    public T activity;
    public S settings ;
    /**
     * Starts at 3; toggleViewMode flips it between 3 and 1, and any other value becomes 1.
     */
    public int viewMode = 3;

    public int count ;

    public String query  ;

    public AbstractSearchLoader(T activity) {
        this.activity = activity;
    }

    public abstract void loadData();
    public  abstract List<L> search(SectionedRecyclerViewAdapter mSectionedAdapter, String  query )  ;
    public abstract boolean matchesQuery(Bean bean  , String  query);

    public abstract  boolean   isSearchEnabled();

    public int getSpanCount() {
        // Gives four columns whenever at least one section exists, otherwise 0.
        return  sections.isEmpty()  ? 0 : 4  ;
    }

    /**
     * Toggle the view mode (list/grid) and update the UI
     */
    public void toggleViewMode() {
        AbstractSearchActivity smsSearchActivity = (AbstractSearchActivity) activity;
        viewMode = (viewMode == 1) ? 3 : 1;
        smsSearchActivity.onAfterActionBar(viewMode);
    }

    public List<AbstractSection> buildSections() {
        List<AbstractSection> elements = new ArrayList<>();
        // With search disabled no sections are returned, and refresh then reports an empty state
        // with a count of 0.
        if (!isSearchEnabled()) {
            return elements;
        }
        for (L section : sections) {
            boolean firstMatchingItem = false;
            List<Bean> copy = section.getCopy();
            for (Bean bean : copy) {
                boolean matchesQuery = matchesQuery(bean, query);
                // The range check is inclusive at both ends and applies only while onlyDisplay is
                // set.
                boolean matchesDateFilter = !settings.isOnlyDisplay() ||
                        (bean.getDate() >= settings.getTimeStart() && bean.getDate() <= settings.getTimeEnd());
                if (matchesQuery && matchesDateFilter) {
                    // The first match clears the section, resets its counter and adds it once to
                    // the result, with that bean as its only displayed item. Each match, the first
                    // included, raises the counter. For example, 5 beans with 3 matches give one
                    // displayed bean and a num of 3.
                    if (!firstMatchingItem) {
                        section.clear();
                        section.num.set(0);
                        elements.add(section);
                        firstMatchingItem = true;
                        section.getList().add(bean);
                    }
                    section.num.incrementAndGet(); // Increment the match count
                }
            }
        }
        return elements;
    }

    public void refresh(final  SectionedRecyclerViewAdapter mSectionedAdapter  ) {
        // Update the RecyclerView with filtered data
        List<AbstractSection> filteredData = buildSections();
        int filteredCount = 0;
        for (AbstractSection element : filteredData) {
            // Sections are appended to whatever the adapter already holds, because nothing is
            // removed first.
            mSectionedAdapter.addSection(element);
            filteredCount += element .num.get(); // Sum up the match counts
        }
        ((AbstractSearchActivity) activity).showEmptyState(filteredData.isEmpty(), filteredCount);
        mSectionedAdapter.notifyDataSetChanged();

        // The selection state is recomputed 200 ms after the adapter is notified. The runnable
        // then removes itself from the handler.
        activity.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateSelectionState();
                activity.getHandler().removeCallbacks(this);

            }
        } , 200L);
        
    }
    public List<Bean> filterBeans( L section)
    {
        List<Bean> copy = section.copy;
        List<Bean> list = new ArrayList<Bean>();
        for (Bean bean : copy) {
            // Gives an empty list whenever search is disabled, because matchesDateFilter then
            // rejects every bean.
            if (matchesDateFilter(bean)) {
                list.add(bean);
            }
        }
        return list;
    }
    public boolean matchesDateFilter(Bean bean) {
        if (!isSearchEnabled())
            return false;
        if (settings.onlyDisplay ) {
             return bean.getDate() >= settings.getTimeStart() && bean.getDate() <= settings.getTimeEnd();
        }
        return true;
    }

    /**
     * Reports whether all (1), none (3) or only some (2) of the sections are selected.
     */
    public void updateSelectionState() {
        Collection<?> sectionsCollection = ((SectionedRecyclerViewAdapter) activity.getAdapter()).getCopyOfSectionsMap().values();
        int selectedCount = 0;
        int notSelectedCount = 0;
        for (Object o : sectionsCollection ) {
            AbstractSection s = (AbstractSection) o;
            // A select value other than SELECT_ALL or SELECT_NONE counts toward neither total. For
            // example, 2 fully selected and 1 unselected among 3 sections gives SELECT_SOME.
            if (s.select == AbstractSection.SELECT_ALL) {
                selectedCount++;
            } else if (s.select == AbstractSection.SELECT_NONE) {
                notSelectedCount++;
            }
        }
        // With no sections both counts and the size are 0, so the state becomes SELECT_ALL.
        if(sectionsCollection.size() == selectedCount){
            activity.setState(AbstractSection.SELECT_ALL);
        } else if(sectionsCollection.size() == notSelectedCount){
            activity.setState(AbstractSection.SELECT_NONE);
        } else {
            activity.setState(AbstractSection.SELECT_SOME);
        }
    }
    public  L  findSectionById(long id) {
        // Linear scan that returns the first section with that id, or null when none has it.
        for (L sms : sections)
            if (sms.getId()  == id)
                return sms;
        return null;
    }
}
