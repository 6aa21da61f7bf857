/*
 * Wires each home button through entry(), which logs an analytics event when one is given and then
 * runs the button's opener. An opener starts an activity, shows an XPopup dialog through popup(),
 * or pushes the offer fragment after making sure a deadline is stored in Hawk. After wiring,
 * onCreate asks once for the contact, SMS, call log and media permissions that are not yet
 * granted.
 */
package com.solrenia.seach;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lxj.xpopup.core.BasePopupView;

import com.solrenia.seach.activity.CalllogsActivity;
import com.solrenia.seach.activity.ContactsActivity;
import com.solrenia.seach.activity.DeepScanActivity;
import com.solrenia.seach.activity.PurchaseActivity;
import com.solrenia.seach.activity.RestoreActivity;
import com.solrenia.seach.activity.ScanActivity;
import com.solrenia.seach.activity.SmsActivity;
import com.solrenia.seach.dialog.MoreDialog;
import com.solrenia.seach.dialog.RefundDialog;
import com.solrenia.seach.dialog.ScoreDialog;
import com.solrenia.seach.fragment.RecBinOfferFragment;
import com.solrenia.seach.model.ControllerModel;

import app.util.AnalyticsEvents;
import app.util.DialogShower;
import com.lxj.xpopup.XPopup;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

/**
 * The home: one entry for each screen or dialog that nothing else opens. It asks for the
 * permissions that the scan and search jobs need.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The request code sent with the permission request, so that its result can be told apart from
     * other requests.
     */
    public static final int PERMISSION_REQUEST = 1;
    // The offer deadline set when none is stored: a day from the first time the offer is shown.
    public static final long OFFER_MILLIS = 24 * 60 * 60 * 1000L;

    /** Brings the home back to the front, closing the screens above it. */
    public static void launch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // With both flags, an existing home in the task is kept and the screens above it finish,
        // instead of a second home being stacked on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(context instanceof Activity)) {
            // A context that is not an Activity has no task to start into, and Android refuses
            // such a start without NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each id must exist in activity_main, or findViewById returns null and wiring the click
        // throws; the photo and video scans log the same event.
        entry(R.id.main_photo_scan, AnalyticsEvents.MAIN_PV, () -> ScanActivity.start(this, ControllerModel.photoType, false));
        entry(R.id.main_video_scan, AnalyticsEvents.MAIN_PV, () -> ScanActivity.start(this, ControllerModel.videoType, false));
        entry(R.id.main_deep_scan, AnalyticsEvents.MAIN_SD, () -> startActivity(new Intent(this, DeepScanActivity.class)));
        // The photo list of RestoreActivity shows recovered photos and videos.
        entry(R.id.main_recovered, null, () -> RestoreActivity.start(this, ControllerModel.photoType));
        entry(R.id.main_contacts, AnalyticsEvents.MAIN_CONTACTS, () -> startActivity(new Intent(this, ContactsActivity.class)));
        entry(R.id.main_sms, null, () -> startActivity(new Intent(this, SmsActivity.class)));
        entry(R.id.main_call_logs, AnalyticsEvents.MAIN_CALL, () -> startActivity(new Intent(this, CalllogsActivity.class)));
        entry(R.id.main_subscription, null, () -> PurchaseActivity.start(this, "main"));
        entry(R.id.main_right_away, null, () -> ControllerModel.startRightAwayActivity(this));
        entry(R.id.main_offer, null, this::showOffer);
        entry(R.id.main_repair, null, () -> DialogShower.getInstance().showRepairDialog(this));
        entry(R.id.main_rating, null, () -> DialogShower.getInstance().showRatingDialog(this, false));
        entry(R.id.main_refund, AnalyticsEvents.MAIN_REFUND, () -> popup(new RefundDialog(this)));
        entry(R.id.main_more_apps, AnalyticsEvents.MAIN_MORE_APP, () -> popup(new MoreDialog(this, this, true)));
        entry(R.id.main_score, AnalyticsEvents.MAIN_SCORE, () -> popup(new ScoreDialog(this)));
        requestPermissions();
    }

    private void entry(int id, String event, Runnable open) {
        // The event is logged before the opener runs, so it is recorded even when opening fails.
        findViewById(id).setOnClickListener(v -> {
            // A null event means the button logs nothing, as for the recovered list and SMS
            // entries.
            if (event != null) {
                AnalyticsEvents.logEvent(this, event);
            }
            open.run();
        });
    }

    private void popup(BasePopupView dialog) {
        // Back closes the dialog but a touch outside does not, so a stray tap cannot dismiss it.
        new XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asCustom(dialog)
                .show();
    }

    // RecBinOfferFragment counts down to the stored foldOverTime deadline.
    private void showOffer() {
        // The deadline is stored only when none exists, so reopening never extends it: first shown
        // at time T, it stays T + 86,400,000 ms when opened again an hour later.
        if (Hawk.get("foldOverTime") == null) {
            Hawk.put("foldOverTime", System.currentTimeMillis() + OFFER_MILLIS);
        }
        // The offer replaces whatever is in main_container, and the back-stack entry lets Back
        // remove it and return to the home.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_container, RecBinOfferFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    private void requestPermissions() {
        List<String> wanted = new ArrayList<>();
        wanted.add(Manifest.permission.READ_CONTACTS);
        wanted.add(Manifest.permission.READ_SMS);
        wanted.add(Manifest.permission.READ_CALL_LOG);
        // From Android 13 (API 33) media reads need the separate image and video permissions;
        // older versions use the broad storage pair instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            wanted.add(Manifest.permission.READ_MEDIA_IMAGES);
            wanted.add(Manifest.permission.READ_MEDIA_VIDEO);
        } else {
            wanted.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            wanted.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        List<String> missing = new ArrayList<>();
        for (String permission : wanted) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted no request is made, so no system dialog appears.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSION_REQUEST);
        }
    }
}
