/*
 * Runs a photo or video scan. start stores the scan type and restore flag in statics, and onCreate
 * then sets the title, adds the matching scan fragment with this activity as its listener,
 * preloads two interstitials and opens a progress dialog that cannot be cancelled. The fragment
 * reports back through onScanProgress, onItemSelected and onScanFinished, which write into or
 * dismiss that dialog, so showScanDialog must run before any of them. The back key and the back
 * button both go through an exit dialog that stops the scan in ControllerModel before finishing,
 * and the restore button hands off to RestoreActivity.
 */
package com.solrenia.seach.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.InterstitialAd;
import com.solrenia.seach.R;
import com.solrenia.seach.databinding.ActivityScanBinding;
import com.solrenia.seach.fragment.ScanBaseFragment;
import com.solrenia.seach.fragment.ScanPhotoFragment;
import com.solrenia.seach.fragment.ScanVideoFragment;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;

import app.dialog.CustomDialog;
import app.util.AnalyticsEvents;
import app.util.DialogShower;
import app.util.ads.AdUnit;
import com.orhanobut.hawk.Hawk;

public class ScanActivity extends BaseActivity
        implements
        ScanBaseFragment.OnSelectListener,
        View.OnClickListener {

    /**
     * The type is static so start can set it before the activity exists, and every later start
     * overwrites it. "photo" and "video" each pick a fragment and a title, and any other value
     * adds no fragment and gets the generic file title.
     */
    public static String scanType = "";
    public static boolean isRestoring = false;
    public TextView detailedText;

    public ActivityScanBinding binding;

    public CustomDialog progressDialog;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public static TextView getDetailedText(ScanActivity scanActivity) {
        return scanActivity.detailedText;
    }

    /**
     * startActivity only queues the launch and onCreate runs later on the main thread, so when
     * this is called from the main thread the statics assigned after it are set before onCreate
     * reads them.
     */
    public static void start(Context from, String type, boolean isRestoring) {
        from.startActivity(new Intent(from, ScanActivity.class));
        ScanActivity.scanType = type;
        ScanActivity.isRestoring = isRestoring;
    }

    /**
     * The type can match at most one of the two checks, so at most one fragment is added, and an
     * unknown type leaves the container empty.
     */
    private void addScanFragment() {
        if (scanType.equals("photo")) {
            ScanBaseFragment scanPhotoFragment = ScanPhotoFragment.newInstance(isRestoring);
            scanPhotoFragment.setSelectListener(this);
            addFragment(R.id.scan_container, scanPhotoFragment);
        }
        if (scanType.equals("video")) {
            ScanBaseFragment scanVideoFragment = ScanVideoFragment.newInstance(isRestoring);
            scanVideoFragment.setSelectListener(this);
            addFragment(R.id.scan_container, scanVideoFragment);
        }

    }

    /**
     * The ad is shown only when AdMobManager reports it ready. Otherwise nothing happens and the
     * caller carries on, so an ad that is not loaded never holds up leaving or restoring.
     */
    private void showInterstitialAd(AdUnit adUnit) {
        InterstitialAd interstitialAd = AdMobManager.getInstance(this)
                .getInterstitialAd(this, adUnit, null);
        if (AdMobManager.getInstance(this).isInterstitialReady(interstitialAd)) {
            interstitialAd.show();
        }
    }

    /**
     * Preloading in onCreate gives both ads the whole scan to load before the exit or restore
     * paths ask for them.
     */
    public void loadInterstitialAds() {
        AdMobManager.getInstance(this).preloadInterstitials(this,
                AdUnit.INTERSTITIAL_RESTORE,
                AdUnit.INTERSTITIAL_EXIT_SCAN
        );
    }

    private void showScanDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        // The dialog is built once and reused, so later calls only show it again. Back presses and
        // outside taps cannot close it, so only code closes it, as onScanFinished does.
        if (progressDialog == null) {
            progressDialog = builder.setContentView(R.layout.scan_progress_dialog)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setHeightDp(380)
                    .setWidthDp(300)
                    .build();
        }
        progressDialog.show();
        // Kept in a field because onScanProgress reads it through getDetailedText.
        detailedText = progressDialog.findViewById(R.id.scanning_detailed);

        TemplateView adNative = progressDialog.findViewById(R.id.scan_progress_native);
        AdMobManager.getInstance(this).loadNativeAd(this, adNative, AdUnit.NATIVE_SCANNING);

        ProgressBar bar = progressDialog.findViewById(R.id.scanning_progress);
        bar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_rotate));
    }

    /**
     * Unlike onScanProgress, this sets text without posting to the UI thread, so callers must
     * already be on it. It needs showScanDialog to have run first.
     */
    @Override
    public void onItemSelected(final int count, final int size) {
        TextView detailedText = progressDialog.findViewById(R.id.scanning_detailed);
        TextView ignoreText = progressDialog.findViewById(R.id.tv_ignore);
        // size + "" turns the int into its decimal text, because setText with a bare int would be
        // read as a string resource id.
        ignoreText.setText(size + "");
        detailedText.setText(count + "");
    }

    @Override
    public void onEditModeChanged(boolean isEditing) {
    }

    @Override
    public void onScanProgress(final int count, int size) {
        // Posting to the UI thread lets this be called from a worker thread. Only the count is
        // shown, with a trailing space, so 42 becomes "42 ", and size is ignored.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getDetailedText(ScanActivity.this).setText(count + " ");
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor(getResources().getColor(R.color.barColor));
        // binding must exist before updateTitle writes binding.scanTitle, and showScanDialog runs
        // last so that progressDialog is set for the fragment callbacks.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan);
        binding.setOnClickListener(this);
        updateTitle();
        addScanFragment();
        loadInterstitialAds();
        showScanDialog();
    }

    private void updateTitle() {
        // A null type leaves the title from the layout unchanged.
        if (scanType != null) {
            switch (scanType) {
                case "photo":
                    binding.scanTitle.setText(getString(R.string.scan_photos));
                    break;
                case "video":
                    binding.scanTitle.setText(getString(R.string.scan_videos));
                    break;
                default:
                    binding.scanTitle.setText(getString(R.string.scan_file));
                    break;
            }
        }
    }

    @Override
    public void onScanFinished(int count, int size) {
        progressDialog.dismiss();
        // isUpload is read from Hawk storage and defaults to false. Until it is stored as true,
        // every finished scan shows the repair tip instead of the completion toast, and the
        // analytics event is logged in both cases.
        if (!Hawk.get("isUpload", false)){
            runOnUiThread(()->DialogShower.getInstance().showRepairTipDialog(this));
        }else {
            ToastUtils.showShort(getString(R.string.scan_completed));
        }
        AnalyticsEvents.logEvent(this, "scan_complete");
    }

    @Override
    public void onBackPressedSupport() {
        showExitDialog();
    }

    private void showExitDialog() {

        SweetAlertDialog dialog = new SweetAlertDialog(this,
                6)
                .setTitleText(getResources().getString(R.string.Sign_out))
                .setContentText(getResources().getString(R.string.dialog_content_text))
                .setCancelText(getResources().getString(R.string.dialog_no))
                .setConfirmText(getResources().getString(R.string.dialog_yes))
                .showCancelButton(true);

        if (dialog != null) {
            dialog.show();
            // No only closes the dialog, and the scan keeps running.
            dialog.setCancelClickListener(sweetAlertDialog -> sweetAlertDialog.cancel());

            //点击Yes
            dialog.setConfirmClickListener(sweetAlertDialog -> {
                // Yes stops the scan through ControllerModel's stop flag and resets mediaSize to 0
                // before the ad and finish, so the stop and the reset happen whether or not an ad
                // is shown.
                ControllerModel.setStop(true);
                ControllerModel.mediaSize = 0L;
                sweetAlertDialog.dismiss();
                showInterstitialAd(AdUnit.INTERSTITIAL_EXIT_SCAN);
                finish();
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_back:
                showExitDialog();
                break;
            case R.id.scan_restore:
                // RestoreActivity gets the same scan type, the restore interstitial is shown if it
                // is ready, and this activity stays open.
                RestoreActivity.start(this, scanType);
                showInterstitialAd(AdUnit.INTERSTITIAL_RESTORE);
                break;
        }
    }
}
