/*
 * Drives the app's dialogs end to end under Robolectric by building the home activity, clicking
 * its buttons, and asserting on the popup each click shows. Popups are read as the first child of
 * the newest dialog's content frame, and each click is followed by running the main looper so
 * posted work and callbacks finish before the asserts. The checks cover values the dialogs store
 * in Hawk, the intents they start, the toasts they show and the local broadcasts they send. Static
 * subscription, ad-fill and ad-manager state set by a test is reset in tearDown so the next test
 * starts clean.
 */
package com.solrenia.seach;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.solrenia.seach.activity.ScanActivity;
import com.solrenia.seach.dialog.RatingDialog;
import com.solrenia.seach.dialog.RepairDialog;
import com.solrenia.seach.dialog.RepairTipDialog;
import com.solrenia.seach.dialog.RepairUploadDialog;
import com.solrenia.seach.dialog.TipDialog;
import com.solrenia.seach.model.ControllerModel;
import com.solrenia.seach.util.ads.AdMobManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;

import app.purchase.restore.BillingManager;
import app.util.ads.AdUnit;
import com.orhanobut.hawk.Hawk;
import store.billing.StoreBilling;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The repair, rating, refund, more-apps and score dialogs, opened from the home and after a scan. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * Runs after every test and undoes the static state that tests change: the annual-subscription
     * flag, forced ad fill for the rewarded unit, and the shared ad manager, so the next test
     * builds a new manager with no loaded ads.
     */
    @After
    public void tearDown() {
        ControllerModel.isSubsAnnual = false;
        MobileAds.setTestFill(AdUnit.REWARDED_SPEED.getAdUnitId(), false);
        AdMobManager.instance = null;
        shadowOf(getMainLooper()).idle(); // ButterKnife takes clicks again only once the main thread has turned
    }

    /**
     * Builds MainActivity through its full create, start and resume setup so its views and click
     * handlers are live.
     */
    private static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fails the test if the view has no click listener, because performClick returns false then,
     * and runs the main looper so the handler's posted work finishes before the next assert.
     */
    private static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    /** The popup in the latest shown window. */
    private static View popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The child is the dialog's own layout root, which the tests cast to the dialog class
        // (RepairDialog, TipDialog and so on), so these dialogs are views set as the window
        // content.
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Counts the recorded analytics events named repair_upload; tests compare the count before and
     * after a step because events from earlier steps stay in the list.
     */
    private static long uploadEvents() {
        return FirebaseAnalytics.getInstance(App.getInstance()).getEvents().stream().filter(e -> e.name.equals("repair_upload")).count();
    }

    @Test
    public void scanOffersRepairAndUploadReachesHundred() throws InterruptedException {
        // The photo-scan button only starts ScanActivity, so the intent it started is taken from
        // the home activity and used to build the scan screen by hand.
        MainActivity home = home();
        click(home.findViewById(R.id.main_photo_scan));
        Intent scan = shadowOf(home).getNextStartedActivity();
        Activity scanning = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // The scan runs on a worker thread and reports its end on the main thread.
        for (int i = 0; i < 500 && !(popup() instanceof RepairTipDialog); i++) {
            Thread.sleep(20);
            idle();
        }
        // Waits up to 500 rounds of 20 ms, about 10 s, for the repair tip to become the newest
        // popup, then fails if it never shows.
        assertTrue(popup() instanceof RepairTipDialog);
        boolean[] guide = new boolean[1];
        // Registered before the upload starts so the showGuide broadcast sent when it finishes is
        // caught; the one-element array lets the anonymous receiver set a flag the test can read.
        LocalBroadcastManager.getInstance(scanning).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context c, Intent i) {
                guide[0] = true;
            }
        }, new android.content.IntentFilter("showGuide"));
        // Captured before the upload so the later check proves exactly one new repair_upload
        // event.
        long uploads = uploadEvents();
        click(popup().findViewById(R.id.dialog_fragment_yes));
        RepairUploadDialog upload = (RepairUploadDialog) popup();
        // The upload starts at 3% at once, and one 2 s tick moves it to 16%; the isUpload flag
        // stays false until it completes.
        assertEquals("3%", upload.uploadProgress.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("16%", upload.uploadProgress.getText().toString());
        assertFalse(Hawk.get("isUpload", false));
        for (int tick = 0; tick < 7; tick++) {
            // One tick at a time: each tick posts the next 2 s after it runs.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Seven more 2 s ticks carry the bar from 16% to 100%, which sets isUpload, sends
        // showGuide, logs one event and shows a success tip.
        assertEquals("100%", upload.uploadProgress.getText().toString());
        assertTrue(Hawk.get("isUpload", false));
        assertTrue(guide[0]);
        assertEquals(uploads + 1, uploadEvents());
        TipDialog tip = (TipDialog) popup();
        assertEquals(home.getString(R.string.dialog_fragment_success_title), tip.tipTitle.getText().toString());
        // Pressing OK on the success tip starts MainActivity from the scan screen, not from the
        // home.
        click(tip.tipOk);
        assertEquals(MainActivity.class.getName(),
                shadowOf(scanning).getNextStartedActivity().getComponent().getClassName());
    }

    private static RepairDialog openRepair(MainActivity home) {
        click(home.findViewById(R.id.main_repair));
        return (RepairDialog) popup();
    }

    @Test
    public void subscriberRepairAddsFiveHundredOnceADay() {
        // Sets the subscriber state through the setter; tearDown clears the field directly.
        ControllerModel.setSubsAnnual(true);
        MainActivity home = home();
        RepairDialog repair = openRepair(home);
        click(repair.btnYes);
        // A subscriber's first tap adds 500 KB to the stored RepairSize and shows it with two
        // decimals.
        assertEquals(500f, Hawk.get("RepairSize", 0f), 0.01f);
        assertEquals("500.00KB repaired", repair.progressSize.getText().toString());
        // A second tap on the same day adds nothing and shows the speed-limit toast.
        click(repair.btnYes);
        assertEquals(500f, Hawk.get("RepairSize", 0f), 0.01f);
        assertEquals(home.getString(R.string.dialog_fragment_repair_speed_limit), Toasts.latest());
        repair.dismiss();
        RepairDialog dismissed = repair;
        // A day passes (the stored day moves one back): the boost is given again; 1000 of 1024 KB is not done.
        Date day = Hawk.get(repair.repairDateKey);
        // Moving the stored date back by 86,400,000 ms makes the dialog treat the last boost as
        // yesterday's.
        Hawk.put(repair.repairDateKey, new Date(day.getTime() - 24 * 3600 * 1000L));
        repair = openRepair(home);
        click(repair.btnYes);
        assertEquals(1000f, Hawk.get("RepairSize", 0f), 0.01f);
        assertEquals(View.GONE, repair.btnSuccess.getVisibility());
        // Setting RepairSize past the target and sending updateRepair shows that the open dialog
        // rereads the size on that broadcast and then shows its success button.
        Hawk.put("RepairSize", 1500f);
        LocalBroadcastManager.getInstance(home).sendBroadcast(new Intent(ControllerModel.updateRepair));
        idle();
        assertEquals(View.VISIBLE, repair.btnSuccess.getVisibility());
        // The dismissed dialog listens no more.
        assertEquals(View.GONE, dismissed.btnSuccess.getVisibility());
    }

    @Test
    public void rewardedAdAddsFiftyUpToTenADayAndReachesTarget() {
        // Forces the rewarded-speed ad unit to load so an ad is ready after the first tap.
        MobileAds.setTestFill(AdUnit.REWARDED_SPEED.getAdUnitId(), true);
        Hawk.put("RepairSize", 1000f);
        // Ten rewarded views already counted on today's date hit the daily cap, so the first tap
        // only shows the speed-limit toast.
        Hawk.put("rewardedCountKey", 10);
        Hawk.put("repairDate", new Date());
        MainActivity home = home();
        RepairDialog repair = openRepair(home);
        click(repair.btnYes);
        assertEquals(home.getString(R.string.dialog_fragment_repair_speed_limit), Toasts.latest());
        repair.dismiss();
        // Dropping the count to nine leaves one rewarded view for today.
        Hawk.put("rewardedCountKey", 9);
        repair = openRepair(home);
        click(repair.btnYes);
        // The first tap finds the ad still loading.
        assertEquals(home.getString(R.string.dialog_fragment_repair_no_ad), Toasts.latest());
        // The first tap starts loading; the ad is looked up in the manager by the unit's key and
        // must be loaded before the second tap shows it.
        RewardedAd ad = AdMobManager.getInstance(home).rewardedAds.get(AdUnit.REWARDED_SPEED.getKey());
        assertTrue(ad.isLoaded());
        click(repair.btnYes);
        // Each reward adds 50 KB and counts one view: 1000 becomes 1050, which passes the 1024 KB
        // target, so success shows and the repair button hides.
        ad.simulateReward("repair", 1);
        idle();
        assertEquals(1050f, Hawk.get("RepairSize", 0f), 0.01f);
        assertEquals(10, (int) Hawk.get("rewardedCountKey", 0));
        assertEquals(View.VISIBLE, repair.btnSuccess.getVisibility());
        assertEquals(View.GONE, repair.btnYes.getVisibility());
    }

    @Test
    public void ratingLikeOpensStoreAndNoLikeOffersMail() {
        MainActivity home = home();
        click(home.findViewById(R.id.main_rating));
        View rating = popup();
        click(rating.findViewById(R.id.btn_Like));
        // The store page is started through the application context, so it is read from the
        // application's shadow and not the activity's.
        Intent store = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("play.google.com/store/apps/details?id="));
        // Tapping Like also stores the rated flag.
        assertTrue(ControllerModel.isRating());
        // No Like opens a second popup whose Contact button sends a mail to the address held in
        // the email string resource.
        click(rating.findViewById(R.id.btn_NoLike));
        click(popup().findViewById(R.id.btn_Contact));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(home.getString(R.string.email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // Close on the first rating popup hides its dialog.
        click(rating.findViewById(R.id.btn_Close));
        assertFalse(((RatingDialog) rating).dialog.isShowing());
    }

    @Test
    public void withoutMailAppContactAndRefundOnlyToast() {
        MainActivity home = home();
        // With activity checking on, starting an intent that no installed activity handles throws,
        // which is how a device with no mail app is simulated.
        shadowOf(App.getInstance()).checkActivities(true);
        click(home.findViewById(R.id.main_rating));
        click(popup().findViewById(R.id.btn_NoLike));
        click(popup().findViewById(R.id.btn_Contact));
        // Contact then falls back to an add-a-mailbox toast, and the rating flag stays false
        // because only Like sets it.
        assertEquals(home.getString(R.string.add_a_mailbox), Toasts.latest());
        assertFalse(ControllerModel.isRating());
        click(home.findViewById(R.id.main_refund));
        View refund = popup();
        click(refund.findViewById(R.id.btn_Cancel));
        // Refund's cancel button also only shows a toast (the second one) and leaves the refund
        // popup as the newest window.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(refund, popup());
    }

    @Test
    public void refundMailCarriesStoredOrders() {
        MainActivity home = home();
        // Makes the store billing stub approve the next purchase, so buying the annual plan stores
        // an order whose id is put into the refund mail subject.
        StoreBilling.approveNextPurchase();
        BillingManager.getInstance().purchase(home, ControllerModel.subsSKUSAnnual);
        idle();
        click(home.findViewById(R.id.main_refund));
        click(popup().findViewById(R.id.btn_Refund));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The subject carries the stored order id, and after sending, the popup shows the
        // applied-refund text.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("GPA.TEST-"));
        TextView applied = popup().findViewById(R.id.tv_content1);
        assertEquals(home.getString(R.string.apply_dialog_refund1), applied.getText().toString());
    }

    @Test
    public void moreAppsAndScoreOpenTheStore() {
        MainActivity home = home();
        click(home.findViewById(R.id.main_more_apps));
        click(popup().findViewById(R.id.btn_Go));
        // Go on the more-apps popup opens the derivative URL held by the controller model, started
        // from the application.
        assertEquals(ControllerModel.getInstance().derivativeUrl,
                shadowOf(App.getInstance()).getNextStartedActivity().getDataString());
        click(popup().findViewById(R.id.btn_Close));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.game.humpbackwhale.recover.master"))
                .setPackage("com.android.vending");
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.packageName = "com.android.vending";
        storeApp.activityInfo.name = "Store";
        // Registers a store app for the market intent so it resolves; the score dialog's submit
        // then starts exactly that data URI.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(market, storeApp);
        click(home.findViewById(R.id.main_score));
        click(popup().findViewById(R.id.tvSubmit));
        assertEquals(market.getData(), shadowOf(home).getNextStartedActivity().getData());
        // The score dialog closes itself after opening the store.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
