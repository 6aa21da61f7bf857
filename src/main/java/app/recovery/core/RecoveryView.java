package app.recovery.core;

import android.os.Handler;
import android.os.Message;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileFilter;

/**
 * A screen (activity or fragment) that shows recovery results. Background tasks report through
 * onResult, which posts to getHandler(); a RecoveryHandler then calls the matching method on the
 * main thread (see RecoveryHandler for the message codes). RecoveryViewDefaults holds the default
 * behaviours that implementations hand on to.
 */
public interface RecoveryView {

    /** Sends message what with obj to this view's handler; safe from any thread. */
    void onResult(int what, Object obj);

    /** Integer form of onResult; by default a progress report like onRangeChanged. */
    default void onResult(int what, int arg) {
        RecoveryViewDefaults.onRangeChanged(this, what, arg);
    }

    /** Progress: current of total done. */
    default void onRangeChanged(int current, int total) {
        RecoveryViewDefaults.onRangeChanged(this, current, total);
    }

    /** Handles a result message (code 1: grouped albums, or any code the handler does not route). */
    void processMessage(Message msg);

    /** Called on each progress message (code 3). */
    void updateProgress();

    /** Called on each tick while the view is running (see prepareScan). */
    void refreshList();

    /** Redraws the list. */
    default void onRefresh() {
        RecoveryViewDefaults.cancelDefault(this);
    }

    /** Starts the periodic refreshList tick by default. */
    void prepareScan();

    /** Ends the scan; by default through the same path as a finished scan (code 4). */
    default void cancelScan() {
        RecoveryViewDefaults.tickDefault(this);
    }

    /** Called when the view comes back (code 5). */
    void onStarted();

    /** Called when the scan ends (code 4), before onFinished. */
    void onPaused();

    /** Called last when the scan ends (code 4). */
    void onFinished();

    /** Select-all state: AbstractSection.SELECT_ALL, SELECT_SOME or SELECT_NONE. */
    void setState(int state);

    void setScanning(boolean scanning);

    boolean isRunning();

    boolean isPositionSelected(int position);

    boolean canRecoverFile(File file);

    /** Key under which the view registers with RecoveryManager. */
    int getProgress();

    /** Time the view was created, in epoch milliseconds. */
    long getElapsedTime();

    Handler getHandler();

    RecyclerView getRecyclerView();

    RecyclerView.Adapter getAdapter();

    FileFilter getFileFilter();
}
