package com.solrenia.seach.activity;

import com.solrenia.seach.R;

import app.restore.search.SmsSearchLoader;

public class SmsActivity extends AbstractSearchActivity<SmsSearchLoader> {
    @Override
    public void setupViews() {
        bar_text.setText(R.string.main_video);
    }

    @Override
    public void createPresenter() {
        presenter = new SmsSearchLoader(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_page;
    }

    @Override
    public int getProgress() {
        // 3 is the index SmsDetailedActivity passes to getViewer to find this screen's presenter.
        return 3;
    }

    // checkBean calls this before it recounts the section's select, so the state is read afterwards.
    public void onItemSelectChanged(boolean selected) {
        handler.post(presenter::updateSelectionState);
    }

    @Override
    public void cancelScan() {

    }
}
