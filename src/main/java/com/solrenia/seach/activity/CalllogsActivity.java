/*
 * Call log scan screen: it supplies CallLogSearchLoader as presenter, the shared search layout and
 * the fixed viewer key 5, which CalllogsDetailedActivity uses to find this screen in
 * RecoveryManager.
 */
package com.solrenia.seach.activity;

import com.solrenia.seach.R;

import app.restore.search.CallLogSearchLoader;
import com.orhanobut.hawk.Hawk;

import java.util.Random;

public class CalllogsActivity extends AbstractSearchActivity<CallLogSearchLoader> {
    @Override
    public void createPresenter() {
        presenter = new CallLogSearchLoader(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.search_page;
    }


    @Override
    public void setupViews() {
        bar_text.setText(R.string.main_call);
        String str_count = Hawk.get("sms_count", "");
        // With nothing stored yet, a random count from 65 to 799 is shown with the resource text,
        // since nextInt(735) gives 0 to 734. That text is saved under "sms_count", so later
        // launches show the same text.
        if (str_count.equals("")) {
            Random random = new Random();
            int count = random.nextInt(735) + 65;
            String strScanning = getResources().getString(R.string.scanning_detailed_other);
            scanningDetailed.setText(count + strScanning);
            Hawk.put("sms_count", count + strScanning);
        } else {
            scanningDetailed.setText(str_count);
        }
    }

    @Override
    public int getProgress() {
        return 5;
    }
    /**
     * Left empty, so the base onPaused call to RecoveryViewDefaults does not happen on this
     * screen.
     */
    @Override
    public void onPaused() {
    }
}
