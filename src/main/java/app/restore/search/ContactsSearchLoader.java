/*
 * Loads phone numbers from the contacts provider into one section per display name and filters
 * those sections by a text query over name and number. loadData groups the rows and reports
 * progress. search rebuilds the adapter from the matching sections and then recomputes the
 * selection state. No date filter is applied on this path.
 */
package app.restore.search;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.solrenia.seach.activity.AbstractSearchActivity;
import com.solrenia.seach.model.AbstractSection;
import com.solrenia.seach.model.Bean;
import com.solrenia.seach.model.ContactsBean;
import com.solrenia.seach.model.ContactsSection;
import com.solrenia.seach.model.SmsSettingBean;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsSearchLoader extends AbstractSearchLoader<AbstractSearchActivity, ContactsSection, SmsSettingBean> {
    /**
     * These are the phone data columns that loadData projects and reads for every row.
     */
    public static final String NUMBER_COLUMN = ContactsContract.CommonDataKinds.Phone.NUMBER;
    public static final String NAME_COLUMN = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;

    public ContactsSearchLoader(AbstractSearchActivity activity) {
        super(activity);
        this.settings = new SmsSettingBean();
    }

    @Override
    public List<ContactsSection> search(SectionedRecyclerViewAdapter mSectionedAdapter, String query) {
        List<ContactsSection> elements = new ArrayList<>();
        this.query = query;
        for (ContactsSection section : sections) {
            boolean firstMatchingItem = false;
            // An empty query restores every section and shows its first number. copy.get(0) has an
            // element because loadData adds a bean to a section's copy as soon as it creates that
            // section.
            if (query.equals("")) {
                elements.add(section);
                section.clear();
                section.getList().add(section.copy.get(0));
            } else {
                // With a query, every matching number is shown, not just the first. A section with
                // no match is left out of the result.
                List<ContactsBean> copy = section.getCopy();
                for (ContactsBean bean : copy) {
                    boolean matchesQuery = matchesQuery(bean, query);
                    if (matchesQuery) {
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
        // Emptying the adapter before refilling it keeps repeated searches from stacking sections.
        // num is summed as stored and is not updated here.
        mSectionedAdapter.removeAllSections();
        int filteredCount = 0;
        for (AbstractSection element : elements) {
            mSectionedAdapter.addSection(element);
            filteredCount += element.num.get();
        }
        activity.showEmptyState(elements.isEmpty(), filteredCount);
        mSectionedAdapter.notifyDataSetChanged();
        updateSelectionState();
        return elements;
    }

    @Override
    public boolean matchesQuery(Bean bean, String query) {
        ContactsBean contactsBean = (ContactsBean) bean;
        // Case-sensitive substring match on name or number; a null or empty query matches
        // everything.
        return query == null || query.equals("")
                || contactsBean.getName().contains(query)
                || contactsBean.getPhone_number().contains(query);
    }

    @Override
    public boolean isSearchEnabled() {
        return !settings.appSwitch;
    }

    @Override
    public void loadData() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // No sort order is passed, so rows arrive in the provider's default order, and each
        // section's displayed number is whichever row came first.
        Cursor cursor = activity.getContentResolver().query(uri, new String[]{NUMBER_COLUMN, NAME_COLUMN}, null, null, null);
        if (cursor == null) {
            return;
        }
        count = cursor.getCount();
        int no = 0;
        while (cursor.moveToNext()) {
            no++;
            ContactsBean contactsBean = new ContactsBean(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME)), cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)));
            ContactsSection contactsSection = null;
            for (ContactsSection c : sections) {
                // Contacts that share a display name end up in one section, found by a linear
                // scan.
                if (c.name.equals(contactsBean.getName())) {
                    contactsSection = c;
                    break;
                }
            }
            if (contactsSection == null) {
                contactsSection = new ContactsSection(activity, contactsBean.getName(), new ArrayList<>());
                sections.add(contactsSection);
            }
            if (contactsSection.getList().isEmpty()) {
                contactsSection.getList().add(contactsBean);
            }
            contactsSection.getCopy().add(contactsBean);
            activity.onRangeChanged(no, count);
        }
        // With zero rows the loop never runs, so this call still gives the listener a final 0-of-0
        // progress update.
        if (count == 0) {
            activity.onRangeChanged(no, count);
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
    }
}
