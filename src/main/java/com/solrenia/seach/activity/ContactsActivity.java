/*
 * Configures one search screen on top of the shared search-activity base by supplying its layout,
 * creating a ContactsSearchLoader bound to this activity as presenter, and filling the header
 * texts, with the detail line saved through Hawk.
 */
package com.solrenia.seach.activity;

import com.solrenia.seach.R;

import app.restore.search.ContactsSearchLoader;
import com.orhanobut.hawk.Hawk;

import java.util.Random;

public class ContactsActivity extends AbstractSearchActivity<ContactsSearchLoader> {

    @Override
    public int getLayoutId() {
        return R.layout.search_page;
    }

    @Override
    public void createPresenter() {
        presenter = new ContactsSearchLoader(ContactsActivity.this);
    }

    @Override
    public void setupViews() {
        bar_text.setText(R.string.main_similar);
        // A random count is picked on the first visit and kept for later ones
        String detail = Hawk.get("sms_count","");
        // Hawk returns the given default when "sms_count" was never put. The stored value is the
        // whole displayed sentence, not just the number.
        if (detail.equals("")) {
            // nextInt(735) yields 0..734, so the shown count lies between 65 and 799.
            int randNum = new Random().nextInt(735) + 65;
            String detail_str = getResources().getString(R.string.scanning_detailed_other);
            scanningDetailed.setText(randNum + detail_str);
            Hawk.put("sms_count",randNum + detail_str);
        } else {
            scanningDetailed.setText(detail);
        }

    }

    @Override
    public int getProgress() {
        return 4;
    }

    @Override
    public void cancelScan() {
    }
}
