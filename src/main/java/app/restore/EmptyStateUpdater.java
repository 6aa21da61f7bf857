/*
 * Switches the restore screen between its content view and its empty view according to whether the
 * scan adapter holds any data. As a Runnable it can be posted to run later, and each run checks
 * the data again.
 */
package app.restore;

import android.view.View;

import com.solrenia.seach.activity.RestoreActivity;

/**
 * Handles empty state visibility changes based on data availability
 */
public class EmptyStateUpdater implements Runnable {
    public final RestoreActivity activity;

    
    public EmptyStateUpdater(RestoreActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // Either branch leaves exactly one of the two views visible, so the screen never shows
        // both or neither after a run.
        if (RestoreActivity.getScanAdapter(activity).getData().isEmpty()) {
            RestoreActivity.getBinding(activity).contentView.setVisibility(View.GONE);
            RestoreActivity.getBinding(activity).emptyView.setVisibility(View.VISIBLE);
        } else {
            RestoreActivity.getBinding(activity).contentView.setVisibility(View.VISIBLE);
            RestoreActivity.getBinding(activity).emptyView.setVisibility(View.GONE);
        }
    }
}
