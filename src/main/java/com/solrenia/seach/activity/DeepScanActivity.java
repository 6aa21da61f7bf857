package com.solrenia.seach.activity;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.solrenia.seach.R;
import com.solrenia.seach.fragment.AbstractFragment;
import com.solrenia.seach.fragment.AlbumFragment;
import com.solrenia.seach.model.AlbumBean;
import com.solrenia.seach.model.AlbumSection;

import app.common.lib.util.StorageDirs;
import app.media.task.BaseTask;
import app.recovery.core.RecoveryView;

import java.io.File;
import java.util.ArrayList;

/**
 * The deep scan: every file of the storage that FileTypeUtil knows, on two pages (page i shows
 * type i: 0 secondary images, 1 photos), grouped by day.
 */
public class DeepScanActivity extends AbstractPagerActivity<AlbumSection> {

    @Override
    public void initData(Bundle bundle) {
        setContentView(R.layout.activity_deep_scan);
        initPager();
        // A page shown again takes its albums queued meanwhile (its fragment loads once per view).
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateProgress();
            }
        });
        startScan();
        // The scan actor hands the storage to a file actor; once it has, the scan ends when the
        // file actors are done (updateScanningState, then tryFinishScan on the tick).
        startScanActor(new BaseTask<RecoveryView>() {
            @Override
            public void execute() {
                startFileActor(createFileActor(new File(getRootPath())));
                DeepScanActivity.this.cancelled = true;
            }
        });
        prepareScan();
    }

    @Override
    public String getRootPath() {
        return StorageDirs.getScanRootPath();
    }

    @Override
    public AbstractFragment createFragment(int position) {
        return new AlbumFragment();
    }

    @Override
    public AlbumSection createSection(RecoveryView callout, long key, ArrayList<AlbumBean> list) {
        return new AlbumSection(callout, key, list);
    }
}
