/*
 * Loads the device call log into one section per phone number and filters those sections by date
 * and by a text query over name and number. loadData reads rows newest first and groups them.
 * search rebuilds the adapter from the sections that pass, then recomputes the selection state.
 * Each section keeps every record in its copy and shows only one record in its list.
 */
package app.restore.search;

import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;

import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.CalllogsBean;
import com.solrenia.seach.model.CalllogsSection;
import com.solrenia.seach.model.SmsSettingBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class CallLogSearchLoader extends AbstractSearchLoader<AbstractSearchActivity, CalllogsSection, SmsSettingBean> {

    public CallLogSearchLoader(AbstractSearchActivity activity) {
        super(activity);
        this.settings = new  SmsSettingBean();
    }

    @Override
    public List<CalllogsSection>  search(SectionedRecyclerViewAdapter mSectionedAdapter, String query) {
        List<CalllogsSection> elements = new ArrayList<>();
        this.query = query;
        for (CalllogsSection section : sections) {
            // An empty query keeps a section when any record passes the date filter. The section
            // then shows the first such record, which is the newest given the load order.
            if (query.equals("")) {
                List<Bean> copy = filterBeans(section);
                if (!copy.isEmpty()) {
                        elements.add(section);
                        section.clear();
                        section.getList().add((CalllogsBean) copy.get(0));
                }
            }    else
            {
                List<CalllogsBean> copy = section.getCopy();
                // With a query, only the first record matching both text and date is shown, and
                // the loop stops there.
                for (CalllogsBean bean : copy) {
                        boolean matchesQuery = matchesQuery(bean, query);
                        boolean matchesDateFilter = matchesDateFilter(bean);
                        if (matchesQuery && matchesDateFilter) {
                            section.clear();
                            elements.add(section);
                            section.getList().add(bean);
                            break;
                        }
                }
            }
        }
        // Emptying the adapter before refilling it keeps repeated searches from stacking sections.
        // filteredCount sums num as each section holds it, since this method never changes num.
        mSectionedAdapter.removeAllSections();
        int filteredCount = 0;
        for (AbstractSection element : elements) {
            mSectionedAdapter.addSection(element);
            filteredCount += element.num.get(); // Sum up the match counts
        }
        activity.showEmptyState(elements.isEmpty(), filteredCount);
        mSectionedAdapter.notifyDataSetChanged();
        updateSelectionState();
        return elements;
    }

    @Override
    public boolean matchesQuery(Bean bean, String query) {
        CalllogsBean callLog = (CalllogsBean) bean;
        // Case-sensitive substring match on the cached name or the number; a null or empty query
        // matches every record.
        return query == null || query.equals("")
                || callLog.getName().contains(query)
                || callLog.getNumber().contains(query);

    }

    @Override
    public boolean isSearchEnabled() {
        // Search is enabled exactly when appSwitch is off.
        return !settings.appSwitch;
    }

    @Override
    public void loadData() {
        Uri uri = CallLog.Calls.CONTENT_URI;
        Cursor cur = activity.getContentResolver().query(uri, new String[]{
                        CallLog.Calls.CACHED_NAME,
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.DATE,
                        CallLog.Calls.DURATION,
                        CallLog.Calls.TYPE},
                null, null, "date DESC");
        if (cur == null) {
            return;
        }
        count = cur.getCount();
        int no = 0;
        while (cur.moveToNext()) {
            no++;
            // The date column is read as text and then parsed to a long.
            CalllogsBean callLogs = new CalllogsBean(cur.getString(cur.getColumnIndex(CallLog.Calls.CACHED_NAME)), Long.parseLong(cur.getString(cur.getColumnIndex(CallLog.Calls.DATE))), cur.getString(cur.getColumnIndex(CallLog.Calls.NUMBER)), cur.getInt(cur.getColumnIndex(CallLog.Calls.DURATION)), cur.getInt(cur.getColumnIndex(CallLog.Calls.TYPE)));
            CalllogsSection section = null;
            // Each row scans the sections one by one, so loading costs about rows times sections
            // comparisons.
            for (CalllogsSection s : sections) {
                if (s.phone.equals(callLogs.getNumber())) {
                    section = s;
                    break;
                }
            }
            if (section == null) {
                // A new section takes its name, type and date from the first record seen for that
                // number, which is its newest.
                section = new CalllogsSection(activity, callLogs.getName() , callLogs.getNumber(), callLogs.getType(), callLogs.getDate(), new ArrayList<>());
                sections.add(section);
            }
            /*
             * The displayed list keeps only the first (latest) record;
             * every record goes into the copy.
             */
            if (section.getList().isEmpty()) {
                section.getList().add(callLogs);
            }
           section.getCopy().add(callLogs);
            // Progress is reported after every row as rows done out of the total, for example 1 of
            // 250 up to 250 of 250.
            activity.onRangeChanged(no, count);
        }
        if (!cur.isClosed()) {
            cur.close();
        }

    }

}
