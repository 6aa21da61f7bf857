/*
 * Base for the recovery scan screens. onCreate inflates the subclass layout and registers the
 * activity with RecoveryManager under the key from getProgress(). It then binds views, runs
 * setupViews and builds the sectioned list, and only after that calls createPresenter and
 * loadData, so presenter is null during setupViews. The scan engine reports back through the
 * RecoveryView callbacks, most of which pass this activity to a RecoveryViewDefaults helper, while
 * onRangeChanged and showEmptyState rewrite templated strings with progress and counts. Search
 * keys arrive as messages on handler, and purchases go through the BillingManager singleton, whose
 * listener, like the viewer registration, is dropped in onDestroy.
 */
package com.solrenia.seach.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.solrenia.seach.R;
import com.solrenia.seach.model.ControllerModel;

import app.billing.data.model.BillingTransaction;
import com.jaeger.library.StatusBarUtil;

import app.recovery.core.RecoveryManager;
import app.recovery.core.RecoveryView;
import app.recovery.core.RecoveryViewDefaults;
import app.restore.search.AbstractSearchLoader;
import app.util.AnalyticsEvents;
import app.purchase.restore.BillingManager;
import app.purchase.restore.RestoreCallback;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.io.File;
import java.io.FileFilter;
import java.util.HashMap;
import java.util.Map;

/**
 * T is the loader type a subclass builds in createPresenter. Fields marked BindView are filled by
 * ButterKnife.bind in onCreate, so they are null before that call.
 */
public abstract class AbstractSearchActivity<T extends AbstractSearchLoader> extends AppCompatActivity implements RecoveryView {
    @BindView(R.id.bar_text)
    public TextView bar_text;
    @BindView(R.id.scanning_detailed)
    public TextView scanningDetailed;
    @BindView(R.id.tv_noting)
    public TextView tv_noting;
    @BindView(R.id.scan_progress_bar)
    public NumberProgressBar progressBar;
    @BindView(R.id.scanning)
    public TextView scanning;
    @BindView(R.id.recove)
    public RelativeLayout reRecove;
    /**
     * Set by setupRecyclerView from R.id.rc_list, so after onCreate it holds the same view as
     * rc_list.
     */
    public RecyclerView recyclerView;
    @BindView(R.id.rc_list)
    public RecyclerView rc_list;

    public SectionedRecyclerViewAdapter adapter;
    /**
     * Wall-clock milliseconds taken at the start of onCreate; getElapsedTime returns this value
     * unchanged.
     */
    public long startTime;
    public BillingManager billingManager;
    /**
     * Written by showPurchaseDialog with the runtime class name of the concrete screen.
     */
    public String pageClassName;

    /**
     * Null until createPresenter runs in onCreate; handler checks for that, while the other
     * callers expect it to be set.
     */
    public T presenter;
    public abstract int getLayoutId();

    /**
     * Runs once from onCreate after createPresenter: the loader first loads its data and then
     * refreshes adapter with it.
     */
    private void loadData() {
        presenter.loadData();
        presenter.refresh(adapter);
    }


    /**
     * Looks the list up by id, gives it a fresh vertical LinearLayoutManager and the adapter, and
     * stores it in recyclerView as well as returning it.
     */
    public RecyclerView setupRecyclerView(SectionedRecyclerViewAdapter adapter, int listItemId, int itemCacheSize) {
        recyclerView = findViewById(listItemId);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }
    @Override
    public void onRangeChanged(int current, int total) {
        int progress;
        // Float division keeps the fraction: current 3 of total 8 gives 0.375, which becomes 37
        // after the cast. With total 0 and current 0 the result is NaN, which casts to 0, and the
        // equality below then shows the complete text.
        progress = (int) ((current / (total * 1.0f)) * 100);
        progressBar.setProgress(progress);
        if (current == total) {
            scanning.setText(R.string.scan_complete);
        } else {
            String strScanning = getString(R.string.scanning);
            // replaceAll treats "0" as a regex that matches every 0 character, so each 0 in the
            // resource text becomes the percentage, for example 37.
            String dataStr = strScanning.replaceAll("0", "" + progress);
            scanning.setText(dataStr);
        }
        String strScanning = getString(R.string.scanning_detailed);
        // Only the exact text "0 file" is replaced, for example by "12 item" when current is 12;
        // if the resource lacks that text it is shown unchanged.
        String dataStr = strScanning.replaceAll( "0 file", "" + current + " item");
        scanningDetailed.setText(dataStr);
    }

    @Override
    public void onResult(int idx, Object metaData) {
        RecoveryViewDefaults.sendMessage(this, idx, metaData);
    }

    @Override
    public void processMessage(Message msg) {
        RecoveryViewDefaults.dispatchMessage(this, msg);
    }

    /**
     * Shows either the empty-state text or the list and updates the item count text.
     */
    public void showEmptyState(boolean isEmpty, int expectedCount) {
        // INVISIBLE, unlike GONE, keeps the hidden view's space in the layout, so the other view
        // does not shift.
        if (isEmpty) {
            tv_noting.setVisibility(View.VISIBLE);
            rc_list.setVisibility(View.INVISIBLE);
        } else {
            tv_noting.setVisibility(View.INVISIBLE);
            rc_list.setVisibility(View.VISIBLE);
        }

        if(!isEmpty && presenter.count == expectedCount){
            // A 0 is prefixed so the text always holds at least one. Every 0, including any inside
            // the resource text, becomes the count plus a space, so a count of 12 puts "12 "
            // before the template.
            String strScanning = ("0"+getString(R.string.scanning_detailed));
            String dataStr = strScanning.replaceAll("0", presenter.count + " ");
            scanningDetailed.setText(dataStr);
        }else {
            String strScanning = ("0"+getString(R.string.scanning_detailed));
            String dataStr = strScanning.replaceAll("0", presenter.count + " ");
            scanningDetailed.setText(dataStr);
        }
    }

    @Override
    public boolean isPositionSelected(int pos) {
        return RecoveryViewDefaults.isPositionSelected(this, pos);
    }



    @Override
    public boolean canRecoverFile(File child) {
        return RecoveryViewDefaults.canRecoverFile(this, child);
    }


    @Override
    public void setState(int viewMode) {
        // Only stores the mode on the loader; presenter must already exist.
        presenter.viewMode = viewMode;
    }

    @Override
    public void setScanning(boolean isScanning) {
        // Only the transparency of the recover area changes, 1 while scanning and 0.1 otherwise;
        // its visibility and clicks are untouched here.
        if(isScanning){
            reRecove.setAlpha(1);
        }else{
            reRecove.setAlpha(0.1f);
        }

    }

    /**
     * These RecoveryView callbacks pass this activity to the RecoveryViewDefaults helper named in
     * each body. That helper does not always match the callback's name, so read the call before
     * relying on one.
     */
    @Override
    public void onStarted() {
        RecoveryViewDefaults.finishDefault(this);
    }

    @Override
    public void onPaused() {
        RecoveryViewDefaults.refreshDefault(this);
    }

    @Override
    public void updateProgress() {
        RecoveryViewDefaults.stopDefault(this);
    }

    @Override
    public SectionedRecyclerViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void cancelScan() {
        RecoveryViewDefaults.tickDefault(this);
    }

    @Override
    public boolean isRunning() {
        return RecoveryViewDefaults.isScanning(this);
    }

    /**
     * This value is also the key under which onCreate registers this viewer and onDestroy removes
     * it. Subclasses that override it, as the call log screen does with 5, give other screens a
     * fixed key to look them up.
     */
    @Override
    public int getProgress() {
        return RecoveryViewDefaults.getItemCount(this);
    }

    @Override
    public void onFinished() {
        RecoveryViewDefaults.resetView(this);
    }

    @Override
    public void refreshList() {
        RecoveryViewDefaults.cancelDefault(this);
    }

    @Override
    public void prepareScan() {
        RecoveryViewDefaults.startDefault(this);
    }

    /**
     * Returns the handler field, which runs searches from incoming messages.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public FileFilter getFileFilter() {
        return RecoveryViewDefaults.defaultFileFilter(this);
    }

    public boolean isInAppData(){
        return ControllerModel.isInAppData();
    }

    public void onAfterActionBar(int layoutId){}

    /**
     * Swaps the default title for the custom view layoutId and adds an up arrow with no shadow.
     * When the theme gives no support action bar, it sets nothing and returns null.
     */
    public ActionBar setupActionBar(int layoutId) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {

            actionBar.setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(layoutId);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setElevation(0);
        }
        return actionBar;
    }

    public abstract void setupViews();

    /**
     * Runs a search with the key carried by messages whose what is 1.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A message that arrives before createPresenter has run is dropped with its
                    // key. obj must be a String or the cast fails, and any other what value is
                    // ignored.
                    if (presenter != null) {
                        String key = (String) msg.obj;
                        presenter.search(adapter, key);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Index 0 to 3 selects one of four message strings, and any other index falls back to the
     * first. Confirm starts the "restore_data" purchase through billingManager, so
     * setupPurchaseListener must have run first, which onCreate ensures.
     */
    public void showPurchaseDialog(int index){
        String message = null;
        switch (index){
            case 0:
                message = getResources().getString(R.string.showPurPicDialog);
                break;
            case 1:
                message = getResources().getString(R.string.showPurSMSDialog);
                break;
            case 2:
                message = getResources().getString(R.string.showPurContactsDialog);
                break;
            case 3:
                message = getResources().getString(R.string.showPurCallDialog);
                break;
            default:
                message = getResources().getString(R.string.showPurPicDialog);
                break;
        }
        pageClassName = this.getClass().getName();
        new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                .setTitleText(getResources().getString(R.string.message))
                .setContentText(message)
                .setCancelText(getResources().getString(R.string.PurPic_dialog_no))
                .setConfirmText(getResources().getString(R.string.purchase))
                .showCancelButton(true)
                .setCancelClickListener(dialog -> {
                    dialog.cancel();
                    // Event names end with the concrete screen's class name, so each subclass
                    // reports separately.
                    AnalyticsEvents.logEvent(this, "PV_pur_cancelreturn"+getClass().getName());
                })
                .setConfirmClickListener(dialog -> {
                    dialog.dismiss();
                    billingManager.purchase(this, "restore_data");
                    AnalyticsEvents.logEvent(this, "PV_pur_buy"+getClass().getName());
                }).show();
    }

    /**
     * Takes the BillingManager singleton and registers a callback keyed by this activity;
     * onDestroy removes it with the same key.
     */
    public void setupPurchaseListener() {
        billingManager = BillingManager.getInstance();
        billingManager.addListener(this, new RestoreCallback() {
            @Override
            public boolean handleTransaction(@NonNull BillingTransaction transaction, boolean newPurchase) {
                AnalyticsEvents.logEvent(AbstractSearchActivity.this, "PV_video_pur_success"+getClass().getName());
                // Every list row is redrawn before the base class handles the transaction and
                // supplies the return value.
                getAdapter().notifyDataSetChanged();
                return super.handleTransaction(transaction, newPurchase);
            }

            @Override
            public void onRestoreDone(@NonNull String type, boolean success) {
                super.onRestoreDone(type, success);
            }

            @Override
            public void onRestoreResult(@NonNull BillingManager.PurchaseResult result, int response, boolean restored) {
                super.onRestoreResult(result, response, restored);
                Map<String, String> extras = new HashMap<>();
                extras.put("responseCode", "" + response);
                extras.put("tag", "" + result);
            }
        });
    }
    /**
     * Returns the onCreate timestamp itself, not a duration.
     */
    @Override
    public long getElapsedTime() {
        return startTime;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startTime = System.currentTimeMillis();
        // The layout must be set before ButterKnife.bind, which looks views up in it.
        setContentView(getLayoutId());
        // Register as progress viewer
        RecoveryManager.getInstance().registerViewer(getProgress(), this);
        setupActionBar(R.layout.sms_actionbar_layout);
        ButterKnife.bind(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.barColor));
        // setupViews runs after binding, so it can use bound views, but it runs before adapter and
        // presenter exist.
        setupViews();
        adapter = new SectionedRecyclerViewAdapter();
        recyclerView = setupRecyclerView(adapter, R.id.rc_list, 1);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // createPresenter must come before loadData, which calls into presenter.
        createPresenter();

        loadData();

        setupPurchaseListener();
    }
    public abstract void createPresenter();
    @Override
    public void onDestroy() {
        // Both removals use the same keys as onCreate, so getProgress must return the same value
        // for the viewer to be removed.
        BillingManager.getInstance().removeListener(this);
        RecoveryManager.getInstance().removeViewer(getProgress());
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in setupActionBar arrives as android.R.id.home and closes the
        // screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
