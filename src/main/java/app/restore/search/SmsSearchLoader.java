/*
 * Loads text messages from the sms content provider into one section per address. It filters those
 * sections by date range and by a text query over address, body and sender. loadData groups rows
 * newest first and reports progress. search rebuilds the adapter from the passing sections and
 * recomputes the selection state. Each section keeps all its messages in its copy and a display
 * list in getList.
 */
package app.restore.search;

import android.database.Cursor;
import android.net.Uri;

import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.SMSBean;
import com.solrenia.seach.model.SMSection;
import com.solrenia.seach.model.SmsSettingBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class SmsSearchLoader  extends AbstractSearchLoader<AbstractSearchActivity, SMSection, SmsSettingBean> {


    public SmsSearchLoader(AbstractSearchActivity activity) {
        super(activity);
        this.settings = new  SmsSettingBean();
    }


    @Override
    public List<SMSection> search(SectionedRecyclerViewAdapter mSectionedAdapter, String query) {
        List<SMSection> elements = new ArrayList<>();
        this.query = query;
        for (SMSection section : sections) {
            boolean firstMatchingItem = false;
            // query must be non-null, because equals is called on it. An empty query keeps a
            // section when any message passes the date filter and shows the first such message,
            // which is the newest.
            if (query.equals("")) {
                List<Bean> copy = filterBeans(section);
                if (!copy.isEmpty()) {
                    elements.add(section);
                    section.clear();
                    section.getList().add((SMSBean) copy.get(0));
                }
            }    else
            {
                // With a query, every message matching both text and date is shown. The section is
                // cleared only on its first match, so the matches that follow build up its list.
                List<SMSBean> copy = section.getCopy();
                for (SMSBean bean : copy) {
                    boolean matchesQuery = matchesQuery(bean, query);
                    boolean matchesDateFilter = matchesDateFilter(bean);
                    if (matchesQuery && matchesDateFilter) {
                        if (!firstMatchingItem) {
                            section.clear();
                            elements.add(section);
                            firstMatchingItem = true;
                        }
                        section.getList().add(bean);
                    }
                }
            }
        }
        // The adapter is emptied and then refilled. num is summed as each section holds it, since
        // this method does not change it.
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
        SMSBean smsBean = (SMSBean) bean;
        // Address and body are searched case-sensitively, and person is checked only when it is
        // present.
        return query == null || query.equals("")
                || smsBean.getAddress().contains(query)
                || smsBean.getBody().contains(query)
                || (smsBean.getPerson() != null && smsBean.getPerson().contains(query));
    }

    @Override
    public boolean isSearchEnabled() {
        return !settings.appSwitch;
    }

    @Override
    public void loadData() {
        Uri uri = Uri.parse("content://sms/");
        // Rows come newest first, so the first message placed in a section's list is its latest.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{"_id", "address", "person", "body", "date", "type"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        count = cursor.getCount();
        int no = 0;
        while (cursor.moveToNext()) {
            no++;
            // The date column is read as text and then parsed to a long.
            SMSBean smsBean = new SMSBean(cursor.getInt(cursor.getColumnIndex("_id")), Long.parseLong(cursor.getString(cursor.getColumnIndex("date"))), cursor.getString(cursor.getColumnIndex("address")), cursor.getString(cursor.getColumnIndex("person")), cursor.getInt(cursor.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("body")));
            // Rows without an address are dropped, but still count toward the progress below.
            if (smsBean.getAddress() == null) {
            } else {
                SMSection smSection = null;
                // Sections are matched by exact address string using a linear scan.
                for (SMSection s : sections) {
                    if (s.address.equals(smsBean.getAddress())) {
                        smSection = s;
                        break;
                    }
                }
                if (smSection == null) {
                    smSection = new SMSection(activity, smsBean.getAddress(), smsBean.getDate(), new ArrayList<>());
                    sections.add(smSection);
                }
                if (smSection.getList().isEmpty()) {
                    smSection.getList().add(smsBean);
                }
                smSection.getCopy().add(smsBean);
            }
            activity.onRangeChanged(no, count);
        }
        // Gives the listener a final 0-of-0 progress call when the query returned no rows.
        if (count == 0) {
            activity.onRangeChanged(no, count);
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
}
